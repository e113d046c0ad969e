/**
 * Defines nine chat flag constants, with ids 0 to 8, and keeps each one's id as a scaled value.
 * The class also holds static client helpers. pushPlayerInfo takes two ints off the script stack,
 * looks up a ChatMessage with them, and pushes that message's fields back onto the int and object
 * stacks. addFriend checks a name against a size limit, the ignore list, the friend list and the
 * local player before it queues an outgoing packet. The other helpers refresh color tables on
 * request, pass the active script frame to a field setter, and apply opcode-tagged config data.
 */
public class ChatFlags {
   public static ChatFlags publicFlag;
   public static ChatFlags privateFlag;
   static ChatFlags tradeFlag;
   public static ChatFlags clanFlag;
   static ChatFlags gameFlag;
   static ChatFlags noneFlag = new ChatFlags(0);
   public static ChatFlags friendFlag;
   static ChatFlags ignoreFlag;
   static ChatFlags moderatorFlag;
   int value;

   static {
		// noneFlag already has id 0 from its initializer, and this block gives the other eight
		// flags ids 1 through 8, so no two flags share an id.
		privateFlag = new ChatFlags(1);
		tradeFlag = new ChatFlags(2);
		clanFlag = new ChatFlags(3);
		friendFlag = new ChatFlags(4);
		publicFlag = new ChatFlags(5);
		gameFlag = new ChatFlags(6);
		ignoreFlag = new ChatFlags(7);
		moderatorFlag = new ChatFlags(8);
	}

   ChatFlags(int id) {
      // value holds the id times a fixed multiplier, not the raw id, so it must not be compared
      // directly with plain ids such as 0 to 8.
      this.value = id * -1016037201;
   }

   public static void clearPendingFlags(boolean colors, boolean palette, short dummy) {
      // The two flags are independent, so either refresh, both or neither may run. Each refresh
      // lowers its own reference counter before it rebuilds its table.
      if(colors) {
         ColorPalette.cacheRefsA -= 1917803575;
         NamedItemTable.initColorTable(520448055);
      }

      if(palette) {
         ColorPalette.cacheRefsB -= 724831091;
         ReleaseHelper.initColorTables(567943621);
      }

   }

   static final void pushPlayerInfo(ScriptState state, int dummy) {
      // The pointer is adjusted to consume two ints. The value at the new pointer and the value in
      // the slot after it are the two keys passed to lookupEntry.
      state.intStackPointer -= -1814194914;
      ChatMessage info = InstructionOpcode.lookupEntry(state.intStack[699208815 * state.intStackPointer], state.intStack[699208815 * state.intStackPointer + 1], (byte) -50);
      // Whether or not a message is found, four ints and five strings are pushed in the same
      // order: receivedTime, clientTick, sequence, name, displayName, prefix, suffix, icon, text.
      // Scripts can therefore read fixed stack positions.
      if (null != info) {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 214524209 * info.receivedTime;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -448294031 * info.clientTick;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 341371255 * info.sequence;
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = info.name != null ? info.name : "";
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = info.displayName != null ? info.displayName : "";
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = info.prefix != null ? info.prefix : "";
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = info.suffix != null ? info.suffix : "";
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = info.icon * 1756795789;
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = info.text != null ? info.text : "";
      } else {
         // When no message is found, -1 is pushed where receivedTime would go, followed by zeros
         // and empty strings, so the stack keeps the same shape as in the found case.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
      }

   }

   /**
    * A null name returns silently. When the count in client.idleTicks reaches the limit (400 if
    * client.isHighRes, else 100), the full-list text is shown; for example, 100 entries in low-res
    * mode is already full. Every other rejection is also shown as a type 4 message and returns
    * before any packet is built.
    */
   public static final void addFriend(String name, boolean flag, int dummy) {
		int limit = client.isHighRes ? 400 : 100;
		if (null == name) {
			return;
		} else if (client.idleTicks * -1191209937 >= limit) {
			SceneObjectCache.sendTaggedMessage(4,
					client.isHighRes ? LocalizedText.IGNORES_FULL_MEMBER.get(TextUtil.language, 1247292819)
							: LocalizedText.IGNORES_FULL.get(TextUtil.language, 464879909));
		} else {
			// Names are compared in sanitized form. If the input sanitizes to null, nothing is
			// sent and no message is shown.
			String sanitized = TypeId.sanitizeText(name, WallObject.actionType, (byte) 0);
			if (sanitized == null) {
				return;
			}
			// Both the current name and the old name of each ignore entry are matched, so a
			// renamed player is still caught.
			for (int index = 0; index < -1191209937 * client.idleTicks; ++index) {
				PlayerEntry info = client.ignores[index];
				String sanitizedName = TypeId.sanitizeText(info.name, WallObject.actionType, (byte) 36);
				if (sanitizedName != null && sanitizedName.equals(sanitized)) {
					SceneObjectCache.sendTaggedMessage(4, name + LocalizedText.ALREADY_IGNORED.get(TextUtil.language, -715551311));
					return;
				}

				if (null != info.oldName) {
					sanitizedName = TypeId.sanitizeText(info.oldName, WallObject.actionType, (byte) -52);
					if (null != sanitizedName && sanitizedName.equals(sanitized)) {
						SceneObjectCache.sendTaggedMessage(4,
								name + LocalizedText.ALREADY_IGNORED.get(TextUtil.language, -142368847));
						return;
					}
				}
			}

			// Friends are matched by current name and by previous name. A match shows the raw name
			// between the REMOVE_FRIEND prefix and suffix texts.
			for (int index = 0; index < client.friendCount * -1754808429; ++index) {
				FriendListEntry info = client.friends[index];
				String sanitizedName = TypeId.sanitizeText(info.name, WallObject.actionType, (byte) -2);
				if (sanitizedName != null && sanitizedName.equals(sanitized)) {
					SceneObjectCache.sendTaggedMessage(4,
							LocalizedText.REMOVE_FRIEND_PREFIX.get(TextUtil.language, 1290985046) + name
									+ LocalizedText.REMOVE_FRIEND_SUFFIX.get(TextUtil.language, 1204524523));
					return;
				}

				if (null != info.previousName) {
					sanitizedName = TypeId.sanitizeText(info.previousName, WallObject.actionType, (byte) -19);
					if (null != sanitizedName && sanitizedName.equals(sanitized)) {
						SceneObjectCache.sendTaggedMessage(4,
								LocalizedText.REMOVE_FRIEND_PREFIX.get(TextUtil.language, -1601066344) + name
										+ LocalizedText.REMOVE_FRIEND_SUFFIX.get(TextUtil.language, -1170295332));
						return;
					}
				}
			}

			if (TypeId.sanitizeText(ComponentLoader.localPlayer.displayName, WallObject.actionType, (byte) -22).equals(sanitized)) {
				SceneObjectCache.sendTaggedMessage(4, LocalizedText.CANNOT_IGNORE_SELF.get(TextUtil.language, 288412215));
			} else {
				OutgoingPacketQueue connection = SceneMarkers.getActiveInterfaceSet(506135201);
				OutgoingPacket message = RenderTarget.createPacket(OutgoingPacketType.type44, connection.cipher,
						1172036445);
				// The size byte must be computed from the same name passed to writeCString below,
				// or the message body will not match its length.
				message.buffer.writeByte(QueuedInputListener.encodedStringLength(name, (byte) 15) + 1, (byte) -35);
				// The packet carries the raw name, not its sanitized form, followed by one byte
				// that is 1 when flag is set and 0 otherwise.
				message.buffer.writeCString(name, (byte) 16);
				message.buffer.writeByte(flag ? 1 : 0, (byte) -58);
				connection.pushSegment(message, 1449453475);
			}
		}
	}

   static final void invokeSceneScript(ScriptState state, int dummy) {
      // A paused state takes its object and frame set from altCursor; otherwise the regular cursor
      // supplies them.
      FrameCursor frame = state.paused ? state.altCursor : state.cursor;
      IdentifiableLookup.popIntToField(frame.currentObject, frame.frameSet, state, (byte) 90);
   }

   // Reads opcode-tagged entries until opcode 0.
   static void readConfigEntries(byte[] data, int dummy) {
      PacketBuffer reader = new PacketBuffer(data);

      while(true) {
         // Any opcode other than 0 or 1 has no payload here and is skipped. The loop ends only on
         // opcode 0, so the data must end with that terminator.
         int opcode = reader.readUnsignedByte((byte) -82);
         if(opcode == 0) {
            return;
         }

         if(1 == opcode) {
            // Opcode 1 carries a two-byte unsigned id, which goes straight to
            // curveOwner.setCurrentIndex. Each such entry makes its own call.
            int configId = reader.readUnsignedShort(-1139379265);
            IndexedCache.curveOwner.setCurrentIndex(configId, (byte) 28);
         }
      }
   }
}
