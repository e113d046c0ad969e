/**
 * Holds the fields of one friend-list entry and a group of static script ops that work only on the
 * ScriptState stacks and client statics. The main op, sendPrefixedMessage, takes a chat string and
 * removes at most one channel prefix, then at most one mode prefix. It checks English first and
 * the user's language second, then queues an OutgoingPacket of type73 carrying both ids and the
 * rest of the text. The other ops push fixed or derived ints, set a flip flag, or pass the current
 * object to DialogState. No field of the entry is read here.
 */
public class FriendListEntry {

	FriendListEntry() {
	}

	public int pendingIndex;
	public String name;
	public boolean pinned;
	public String previousName;
	public int pendingCount;
	public int pendingOffset;
	public boolean favourite;
	public String worldName;
	public int pendingTimeout;
	public String note;

	static final void applyPendingState(ScriptState state, int dummy) {
		// paused picks altCursor, and otherwise cursor is used.
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		// Whichever cursor was chosen, only its currentObject and the state reach
		// DialogState.setAnimationFrame.
		ObjectDef objectDef = frame.currentObject;
		DialogState.setAnimationFrame(objectDef, state, -1590152393);
	}

	static final void pushHasSessionFlag(ScriptState state, byte dummy) {
		// Pushes 1 when a pending entry exists and 0 otherwise. Only in the first case does the
		// entry also become the state's activeContext.
		if (null != MixerTask.pendingEntry) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
			state.activeContext = MixerTask.pendingEntry;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}
	}

	static final void sendPrefixedMessage(ScriptState state, int dummy) {
		// The string is taken from the object stack before the gate, so it is consumed even when
		// nothing is sent.
		String text = ((String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601]);
		// Java grouping makes this attackTier-nonzero OR ((!sceneReady OR chatFilterOverride) AND
		// NOT hideAllPrivate). If the whole test fails, the op sends no packet.
		if (-1390382739 * client.attackTier != 0
				|| (!client.sceneReady || client.chatFilterOverride) && !client.hideAllPrivate) {
			// Matching runs on a lowercased copy while substring cuts the original, so the body
			// keeps its own casing. For example, with a 2-character prefix, "xyHello" keeps
			// "Hello".
			String prefixMatch = text.toLowerCase();
			int prefixId = 0;
			// The English prefixes are tried in order 0 to 11 and the first match wins. With no
			// match, prefixId stays 0, the same id an explicit prefix 0 gives, but the text is
			// left uncut.
			if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_0
					.get(Language.EN, 1960420293))) {
				prefixId = 0;
				text = text.substring(
						LocalizedText.CHANNEL_PREFIX_0
								.get(Language.EN, -431529172)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_1
					.get(Language.EN, 89170769))) {
				prefixId = 1;
				text = text.substring(
						LocalizedText.CHANNEL_PREFIX_1
								.get(Language.EN, 1067597062)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_2
					.get(Language.EN, 1326323197))) {
				prefixId = 2;
				text = text.substring(
						LocalizedText.CHANNEL_PREFIX_2
								.get(Language.EN, 1961942873)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_3
					.get(Language.EN, 1077081899))) {
				prefixId = 3;
				text = text.substring(
						LocalizedText.CHANNEL_PREFIX_3
								.get(Language.EN, 756009594)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_4
					.get(Language.EN, -1273363688))) {
				prefixId = 4;
				text = text.substring(
						LocalizedText.CHANNEL_PREFIX_4
								.get(Language.EN, -1276455169)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_5
					.get(Language.EN, 1940806567))) {
				prefixId = 5;
				text = text.substring(
						LocalizedText.CHANNEL_PREFIX_5
								.get(Language.EN, 1860149907)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_6
					.get(Language.EN, 1712647815))) {
				prefixId = 6;
				text = text.substring(
						LocalizedText.CHANNEL_PREFIX_6
								.get(Language.EN, 1877065477)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_7
					.get(Language.EN, 1155652527))) {
				prefixId = 7;
				text = text.substring(
						LocalizedText.CHANNEL_PREFIX_7
								.get(Language.EN, 1342595968)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_8
					.get(Language.EN, 494105381))) {
				prefixId = 8;
				text = text.substring(
						LocalizedText.CHANNEL_PREFIX_8
								.get(Language.EN, -325920496)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_9
					.get(Language.EN, -202940992))) {
				prefixId = 9;
				text = text
						.substring(
								LocalizedText.CHANNEL_PREFIX_9
										.get(Language.EN,
												1206685663)
										.length());
			} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_10
					.get(Language.EN, 735848334))) {
				prefixId = 10;
				text = text
						.substring(
								LocalizedText.CHANNEL_PREFIX_10
										.get(Language.EN,
												-186091208)
										.length());
			} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_11
					.get(Language.EN, -773001985))) {
				prefixId = 11;
				text = text
						.substring(
								LocalizedText.CHANNEL_PREFIX_11
										.get(Language.EN,
												1987614353)
										.length());
			} else if (TextUtil.language != Language.EN) {
				if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_0
						.get(TextUtil.language, 1131015481))) {
					prefixId = 0;
					text = text.substring(
							LocalizedText.CHANNEL_PREFIX_0
									.get(TextUtil.language,
											1381832396)
									.length());
				} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_1
						.get(TextUtil.language, -1592341456))) {
					prefixId = 1;
					text = text.substring(
							LocalizedText.CHANNEL_PREFIX_1
									.get(TextUtil.language,
											-1120336328)
									.length());
				} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_2
						.get(TextUtil.language, 2140601377))) {
					prefixId = 2;
					text = text.substring(
							LocalizedText.CHANNEL_PREFIX_2
									.get(TextUtil.language,
											1027423852)
									.length());
				} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_3
						.get(TextUtil.language, 679818592))) {
					prefixId = 3;
					text = text.substring(
							LocalizedText.CHANNEL_PREFIX_3
									.get(TextUtil.language,
											1290517427)
									.length());
				} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_4
						.get(TextUtil.language, -1216544225))) {
					prefixId = 4;
					text = text.substring(
							LocalizedText.CHANNEL_PREFIX_4
									.get(TextUtil.language,
											1538349798)
									.length());
				} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_5
						.get(TextUtil.language, -1178399983))) {
					prefixId = 5;
					text = text.substring(
							LocalizedText.CHANNEL_PREFIX_5
									.get(TextUtil.language,
											1274525656)
									.length());
				} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_6
						.get(TextUtil.language, 490691122))) {
					prefixId = 6;
					text = text.substring(
							LocalizedText.CHANNEL_PREFIX_6
									.get(TextUtil.language,
											-1044373149)
									.length());
				} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_7
						.get(TextUtil.language, 1164568911))) {
					prefixId = 7;
					text = text
							.substring(
									LocalizedText.CHANNEL_PREFIX_7
											.get(TextUtil.language,
													236873080)
											.length());
				} else if (prefixMatch.startsWith(LocalizedText.CHANNEL_PREFIX_8
						.get(TextUtil.language, 972136598))) {
					prefixId = 8;
					text = text.substring(
							LocalizedText.CHANNEL_PREFIX_8
									.get(TextUtil.language,
											-1497227880)
									.length());
				} else if (prefixMatch
						.startsWith(LocalizedText.CHANNEL_PREFIX_9.get(
								TextUtil.language, 1926034605))) {
					prefixId = 9;
					text = text.substring(
							LocalizedText.CHANNEL_PREFIX_9
									.get(TextUtil.language,
											-1203761067)
									.length());
				} else if (prefixMatch
						.startsWith(LocalizedText.CHANNEL_PREFIX_10.get(
								TextUtil.language, 60706932))) {
					prefixId = 10;
					text = text
							.substring(
									LocalizedText.CHANNEL_PREFIX_10
											.get(TextUtil.language,
													881773062)
											.length());
				} else if (prefixMatch
						.startsWith(LocalizedText.CHANNEL_PREFIX_11.get(
								TextUtil.language, 628276016))) {
					prefixId = 11;
					text = text
							.substring(
									LocalizedText.CHANNEL_PREFIX_11
											.get(TextUtil.language,
													1144907514)
											.length());
				}
			}
			// The copy is lowercased again from the already-cut text, so the mode prefix must come
			// after the channel prefix. For example, channel prefix 3 followed by mode prefix 2
			// gives ids 3 and 2.
			prefixMatch = text.toLowerCase();
			// Mode ids run from 1 to 5. A 0 means no mode prefix matched, in either language.
			int specialId = 0;
			if (prefixMatch.startsWith(LocalizedText.MODE_PREFIX_1
					.get(Language.EN, 1197025292))) {
				specialId = 1;
				text = text.substring(
						LocalizedText.MODE_PREFIX_1
								.get(Language.EN, 1258167325)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.MODE_PREFIX_2
					.get(Language.EN, -882936445))) {
				specialId = 2;
				text = text.substring(
						LocalizedText.MODE_PREFIX_2
								.get(Language.EN, 1695101366)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.MODE_PREFIX_3
					.get(Language.EN, -1181928401))) {
				specialId = 3;
				text = text.substring(
						LocalizedText.MODE_PREFIX_3
								.get(Language.EN, -1094555789)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.MODE_PREFIX_4
					.get(Language.EN, -875325530))) {
				specialId = 4;
				text = text.substring(
						LocalizedText.MODE_PREFIX_4
								.get(Language.EN, 583357590)
								.length());
			} else if (prefixMatch.startsWith(LocalizedText.MODE_PREFIX_5
					.get(Language.EN, 1216858372))) {
				specialId = 5;
				text = text.substring(
						LocalizedText.MODE_PREFIX_5
								.get(Language.EN, -461830616)
								.length());
			} else if (TextUtil.language != Language.EN) {
				if (prefixMatch.startsWith(LocalizedText.MODE_PREFIX_1
						.get(TextUtil.language, -15755818))) {
					specialId = 1;
					text = text.substring(
							LocalizedText.MODE_PREFIX_1
									.get(TextUtil.language,
											-26992938)
									.length());
				} else if (prefixMatch.startsWith(LocalizedText.MODE_PREFIX_2
						.get(TextUtil.language, 816564544))) {
					specialId = 2;
					text = text.substring(
							LocalizedText.MODE_PREFIX_2
									.get(TextUtil.language,
											1061235956)
									.length());
				} else if (prefixMatch.startsWith(LocalizedText.MODE_PREFIX_3
						.get(TextUtil.language, 2118325572))) {
					specialId = 3;
					text = text.substring(
							LocalizedText.MODE_PREFIX_3
									.get(TextUtil.language,
											796294827)
									.length());
				} else if (prefixMatch.startsWith(LocalizedText.MODE_PREFIX_4
						.get(TextUtil.language, -556855203))) {
					specialId = 4;
					text = text.substring(
							LocalizedText.MODE_PREFIX_4
									.get(TextUtil.language,
											1889262440)
									.length());
				} else if (prefixMatch.startsWith(LocalizedText.MODE_PREFIX_5
						.get(TextUtil.language, 708179277))) {
					specialId = 5;
					text = text.substring(
							LocalizedText.MODE_PREFIX_5
									.get(TextUtil.language,
											630696499)
									.length());
				}
			}
			// The same queue supplies the cipher for the new packet and later receives it, so both
			// calls use one instance.
			OutgoingPacketQueue sessionUsername = SceneMarkers.getActiveInterfaceSet(482880208);
			OutgoingPacket message = RenderTarget.createPacket(
					OutgoingPacketType.type73,
					sessionUsername.cipher, 500978320);
			// A 0 byte is written before dispatchPos is taken, so dispatchPos is the position just
			// after it.
			message.buffer.writeByte(0, (byte) -44);
			int dispatchPos = -1122588973 * message.buffer.position;
			message.buffer.writeByte(prefixId, (byte) 81);
			message.buffer.writeByte(specialId, (byte) -59);
			SteeringBehaviour.putString(message.buffer, text,
					-291218282);
			// The count of bytes written after that leading 0 byte is passed to writeByteAt once
			// the ids and the string are in place. For example, if position is 12 and dispatchPos
			// is 3, it passes 9.
			message.buffer.writeByteAt(
					-1122588973 * message.buffer.position - dispatchPos,
					675426421);
			// The packet is queued only after that count is written, so the packet is complete
			// when it joins the queue.
			sessionUsername.pushSegment(message, 1454509621);
		}
	}

	static final void pushConstant100(ScriptState state, byte dummy) {
		// Always pushes 100 and reads nothing from the stack.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 100;
	}

	static final void setFlagFromStack(ObjectDef objectDef,
			FrameSet ctx, ScriptState state, int dummy) {
		// Only a popped value of exactly 1 sets horizontalFlip. Any other value, 0 or 2 included,
		// clears it.
		objectDef.horizontalFlip = (state.intStack[((state.intStackPointer -= -907097457) * 699208815)] == 1);
	}
}
