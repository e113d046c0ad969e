/**
 * Public display fields plus static script handlers. The handlers run a component's object-def
 * script, report a pending session, push the constant 100, set a definition's enabled flag, and
 * send chat. sendPrefixedChatMessage pops a string and may return early depending on client chat
 * state. Otherwise it strips an optional channel prefix, then an optional mode prefix, each tried
 * in the default language and then in the fallback language. It queues a chat packet carrying
 * channel, mode and the remaining text.
 */
public class FriendListEntry
{
static final void runWidgetScript(ScriptState state, int unused) {
		// usePrimary chooses which component's objectDef is run; the same state is passed through
		// to the script.
		ObjectDefScripts.run((state.usePrimary ? state.primaryComponent : state.secondaryComponent).objectDef, state, -1590152393);
}

static final void pushHasCachedSession(ScriptState state, byte unused) {
		// With a pending session, 1 is pushed and the session is stored in state.cachedSession for
		// later handlers. Otherwise 0 is pushed and cachedSession keeps its earlier value.
		if(null != SessionCache.pendingSession) {
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
				state.cachedSession = SessionCache.pendingSession;
		} else
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
}

static final void sendPrefixedChatMessage(ScriptState state, int unused) {
		String message = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		// Returns without sending only when attackTier times its constant is 0 and either chat is
		// enabled and not muted, or chat is blocked. Any other tier always reaches the send.
		if(0 == -1390382739 * client.attackTier && (client.chatEnabled && !client.chatMuted || client.chatBlocked))
				return;
		else {
				// Matching uses the lower-cased copy, but the cut is made from the original
				// message by the prefix text's length, so the text that is sent keeps its case.
				String lowered = message.toLowerCase();
				byte channel;
				// channel prefix: the default language is tried first, then the fallback language
				if(lowered.startsWith(TextEntry.channelPrefix0.getText(Language.defaultLanguage, 1960420293))) {
						// The chain stops at the first match: a message starting with
						// channelPrefix3's text gets channel 3 and loses exactly that many leading
						// characters. If one prefix text starts with another, the earlier entry in
						// the chain wins.
						channel = 0;
						message = message.substring(TextEntry.channelPrefix0.getText(Language.defaultLanguage, -431529172).length());
				} else if(lowered.startsWith(TextEntry.channelPrefix1.getText(Language.defaultLanguage, 89170769))) {
						channel = 1;
						message = message.substring(TextEntry.channelPrefix1.getText(Language.defaultLanguage, 1067597062).length());
				} else if(lowered.startsWith(TextEntry.channelPrefix2.getText(Language.defaultLanguage, 1326323197))) {
						channel = 2;
						message = message.substring(TextEntry.channelPrefix2.getText(Language.defaultLanguage, 1961942873).length());
				} else if(lowered.startsWith(TextEntry.channelPrefix3.getText(Language.defaultLanguage, 1077081899))) {
						channel = 3;
						message = message.substring(TextEntry.channelPrefix3.getText(Language.defaultLanguage, 756009594).length());
				} else if(lowered.startsWith(TextEntry.channelPrefix4.getText(Language.defaultLanguage, -1273363688))) {
						channel = 4;
						message = message.substring(TextEntry.channelPrefix4.getText(Language.defaultLanguage, -1276455169).length());
				} else if(lowered.startsWith(TextEntry.channelPrefix5.getText(Language.defaultLanguage, 1940806567))) {
						channel = 5;
						message = message.substring(TextEntry.channelPrefix5.getText(Language.defaultLanguage, 1860149907).length());
				} else if(lowered.startsWith(TextEntry.channelPrefix6.getText(Language.defaultLanguage, 1712647815))) {
						channel = 6;
						message = message.substring(TextEntry.channelPrefix6.getText(Language.defaultLanguage, 1877065477).length());
				} else if(lowered.startsWith(TextEntry.channelPrefix7.getText(Language.defaultLanguage, 1155652527))) {
						channel = 7;
						message = message.substring(TextEntry.channelPrefix7.getText(Language.defaultLanguage, 1342595968).length());
				} else if(lowered.startsWith(TextEntry.channelPrefix8.getText(Language.defaultLanguage, 494105381))) {
						channel = 8;
						message = message.substring(TextEntry.channelPrefix8.getText(Language.defaultLanguage, -325920496).length());
				} else if(lowered.startsWith(TextEntry.channelPrefix9.getText(Language.defaultLanguage, -202940992))) {
						channel = 9;
						message = message.substring(TextEntry.channelPrefix9.getText(Language.defaultLanguage, 1206685663).length());
				} else if(lowered.startsWith(TextEntry.channelPrefix10.getText(Language.defaultLanguage, 735848334))) {
						channel = 10;
						message = message.substring(TextEntry.channelPrefix10.getText(Language.defaultLanguage, -186091208).length());
				} else if(lowered.startsWith(TextEntry.channelPrefix11.getText(Language.defaultLanguage, -773001985))) {
						channel = 11;
						message = message.substring(TextEntry.channelPrefix11.getText(Language.defaultLanguage, 1987614353).length());
				} else if(TextUtil.fallbackLanguage != Language.defaultLanguage) {
						if(lowered.startsWith(TextEntry.channelPrefix0.getText(TextUtil.fallbackLanguage, 1131015481))) {
								channel = 0;
								message = message.substring(TextEntry.channelPrefix0.getText(TextUtil.fallbackLanguage, 1381832396).length());
						} else if(lowered.startsWith(TextEntry.channelPrefix1.getText(TextUtil.fallbackLanguage, -1592341456))) {
								channel = 1;
								message = message.substring(TextEntry.channelPrefix1.getText(TextUtil.fallbackLanguage, -1120336328).length());
						} else if(lowered.startsWith(TextEntry.channelPrefix2.getText(TextUtil.fallbackLanguage, 2140601377))) {
								channel = 2;
								message = message.substring(TextEntry.channelPrefix2.getText(TextUtil.fallbackLanguage, 1027423852).length());
						} else if(lowered.startsWith(TextEntry.channelPrefix3.getText(TextUtil.fallbackLanguage, 679818592))) {
								channel = 3;
								message = message.substring(TextEntry.channelPrefix3.getText(TextUtil.fallbackLanguage, 1290517427).length());
						} else if(lowered.startsWith(TextEntry.channelPrefix4.getText(TextUtil.fallbackLanguage, -1216544225))) {
								channel = 4;
								message = message.substring(TextEntry.channelPrefix4.getText(TextUtil.fallbackLanguage, 1538349798).length());
						} else if(lowered.startsWith(TextEntry.channelPrefix5.getText(TextUtil.fallbackLanguage, -1178399983))) {
								channel = 5;
								message = message.substring(TextEntry.channelPrefix5.getText(TextUtil.fallbackLanguage, 1274525656).length());
						} else if(lowered.startsWith(TextEntry.channelPrefix6.getText(TextUtil.fallbackLanguage, 490691122))) {
								channel = 6;
								message = message.substring(TextEntry.channelPrefix6.getText(TextUtil.fallbackLanguage, -1044373149).length());
						} else if(lowered.startsWith(TextEntry.channelPrefix7.getText(TextUtil.fallbackLanguage, 1164568911))) {
								channel = 7;
								message = message.substring(TextEntry.channelPrefix7.getText(TextUtil.fallbackLanguage, 236873080).length());
						} else if(lowered.startsWith(TextEntry.channelPrefix8.getText(TextUtil.fallbackLanguage, 972136598))) {
								channel = 8;
								message = message.substring(TextEntry.channelPrefix8.getText(TextUtil.fallbackLanguage, -1497227880).length());
						} else if(lowered.startsWith(TextEntry.channelPrefix9.getText(TextUtil.fallbackLanguage, 1926034605))) {
								channel = 9;
								message = message.substring(TextEntry.channelPrefix9.getText(TextUtil.fallbackLanguage, -1203761067).length());
						} else if(lowered.startsWith(TextEntry.channelPrefix10.getText(TextUtil.fallbackLanguage, 60706932))) {
								channel = 10;
								message = message.substring(TextEntry.channelPrefix10.getText(TextUtil.fallbackLanguage, 881773062).length());
						} else if(lowered.startsWith(TextEntry.channelPrefix11.getText(TextUtil.fallbackLanguage, 628276016))) {
								channel = 11;
								message = message.substring(TextEntry.channelPrefix11.getText(TextUtil.fallbackLanguage, 1144907514).length());
						} else
								channel = 0;
				} else
						channel = 0;

				// lowered has to be rebuilt from the shortened message; otherwise startsWith would
				// test the text that still holds the channel prefix.
				lowered = message.toLowerCase();
				// No mode prefix maps to 0, so 0 appears only when neither language's mode
				// prefixes match, and at most one mode prefix is removed.
				byte mode = 0;
				// mode prefix, checked the same way after the channel prefix is stripped
				if(lowered.startsWith(TextEntry.modePrefix1.getText(Language.defaultLanguage, 1197025292))) {
						mode = 1;
						message = message.substring(TextEntry.modePrefix1.getText(Language.defaultLanguage, 1258167325).length());
				} else if(lowered.startsWith(TextEntry.modePrefix2.getText(Language.defaultLanguage, -882936445))) {
						mode = 2;
						message = message.substring(TextEntry.modePrefix2.getText(Language.defaultLanguage, 1695101366).length());
				} else if(lowered.startsWith(TextEntry.modePrefix3.getText(Language.defaultLanguage, -1181928401))) {
						mode = 3;
						message = message.substring(TextEntry.modePrefix3.getText(Language.defaultLanguage, -1094555789).length());
				} else if(lowered.startsWith(TextEntry.modePrefix4.getText(Language.defaultLanguage, -875325530))) {
						mode = 4;
						message = message.substring(TextEntry.modePrefix4.getText(Language.defaultLanguage, 583357590).length());
				} else if(lowered.startsWith(TextEntry.modePrefix5.getText(Language.defaultLanguage, 1216858372))) {
						mode = 5;
						message = message.substring(TextEntry.modePrefix5.getText(Language.defaultLanguage, -461830616).length());
				} else if(TextUtil.fallbackLanguage != Language.defaultLanguage) {
						if(lowered.startsWith(TextEntry.modePrefix1.getText(TextUtil.fallbackLanguage, -15755818))) {
								mode = 1;
								message = message.substring(TextEntry.modePrefix1.getText(TextUtil.fallbackLanguage, -26992938).length());
						} else if(lowered.startsWith(TextEntry.modePrefix2.getText(TextUtil.fallbackLanguage, 816564544))) {
								mode = 2;
								message = message.substring(TextEntry.modePrefix2.getText(TextUtil.fallbackLanguage, 1061235956).length());
						} else if(lowered.startsWith(TextEntry.modePrefix3.getText(TextUtil.fallbackLanguage, 2118325572))) {
								mode = 3;
								message = message.substring(TextEntry.modePrefix3.getText(TextUtil.fallbackLanguage, 796294827).length());
						} else if(lowered.startsWith(TextEntry.modePrefix4.getText(TextUtil.fallbackLanguage, -556855203))) {
								mode = 4;
								message = message.substring(TextEntry.modePrefix4.getText(TextUtil.fallbackLanguage, 1889262440).length());
						} else if(lowered.startsWith(TextEntry.modePrefix5.getText(TextUtil.fallbackLanguage, 708179277))) {
								mode = 5;
								message = message.substring(TextEntry.modePrefix5.getText(TextUtil.fallbackLanguage, 630696499).length());
						}
				}

				// The packet is created on the connection of the queue returned here and then
				// pushed onto that same queue.
				OutgoingPacketQueue packetQueue = ParticleEmitter.getActiveInterfaceSet(482880208);
				OutgoingPacket out = RenderTarget.createPacket(ComponentType2.chatPacket, packetQueue.connection, 500978320);

				// placeholder length byte, patched once the payload is written
				out.buffer.writeByte(0,(byte) -44);
				// posOffset is the position just after the placeholder, so the difference taken
				// later counts only channel, mode and string bytes. For example, if putString
				// writes 6 bytes, writeByteAt receives 2 + 6 = 8.
				int posOffset = out.buffer.position * -1122588973;

				out.buffer.writeByte(channel,(byte) 81);
				out.buffer.writeByte(mode,(byte) -59);
				SteeringBehaviour.putString(out.buffer, message, -291218282);
				out.buffer.writeByteAt(out.buffer.position * -1122588973 - posOffset, 675426421);
				// The packet is only queued here; this method does not flush it.
				packetQueue.pushSegment(out, 1454509621);

		}
}

static final void pushConstant100(ScriptState state, byte unused) {
		// Pushes 100 and pops nothing, so the stack grows by one.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 100;
}

static final void setFlagFromStack(ObjectDef def, FrameSet frames, ScriptState state, int unused) {
		// Only a popped value of exactly 1 sets enabled; 0, 2 or any negative value clears it.
		def.enabled = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
}
    /**
     * These instance fields are not read by any of the static handlers above.
     */
    public int slotIndex;
    public String caption129;
    public boolean hidden130;
    public String tooltip131;
    public int width;
    public int height;
    public boolean locked134;
    public String text135;
    public int slot;
    public String name137;

    FriendListEntry() {}

}
