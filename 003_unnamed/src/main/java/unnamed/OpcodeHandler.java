/**
 * Decodes incoming per-player update blocks and implements several script-stack operations and a
 * per-frame client refresh. decodeUpdateMask reads each block whose bit is set in the update mask
 * from one shared PacketBuffer, in a fixed order, and applies the result to a Player; because
 * every block advances the same cursor, the order of the bit checks must match the order of the
 * bytes. The script helpers pop operands from a ScriptState's int or object stack and push results
 * back onto it. resetClientState rolls dirty-rectangle flags forward, refreshes any pending
 * component group and chooses the cursor.
 */
public class OpcodeHandler {

	public static final int FLAG_VALUE_4 = 4;

	public static final int FLAG_VALUE_1 = 1;

	public static final int FLAG_VALUE_2 = 2;

	public static final int FLAG_VALUE_5 = 5;

	public static final int FLAG_VALUE_3 = 3;

	public static final int FLAG_VALUE_6 = 6;

	/**
	 * Construction always ends in an Error: the catch clause handles only RuntimeException, so the
	 * thrown Error passes through it.
	 */
	OpcodeHandler() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException wrapped) {
			throw GameThread.wrap(wrapped, new StringBuilder().append("mt.<init>(").append(')').toString());
		}
	}

	/**
	 * Each mask bit selects one block, read straight from cursor in the order below, whatever
	 * order the bits have in the mask. Five of the blocks (bits 16, 256, 512, 4194304 and 8388608)
	 * share one slot layout and differ only in their read methods and in the slot index, 0 to 4,
	 * passed to updateSlotChecked. actorIndex is used only to store the raw inline buffers of the
	 * 16384 and 1 blocks.
	 */
	static final void decodeUpdateMask(PacketBuffer cursor, int actorIndex, Player actor, int updateMask, int overheadDelta) {
		try {
			if ((updateMask & 1048576) != 0) {
				// The attribute map is cleared first, so this block replaces the player's whole
				// attribute set rather than adding to it.
				actor.attributes.clear(1533403264);
				// two bytes are skipped before the unsigned count byte
				cursor.offset += 833700534;
				// Masking with 255 makes the count byte unsigned, so it ranges from 0 to 255, and
				// a count of 0 leaves the map empty.
				int entryCount = cursor.payload[(cursor.position += 416850267) * -1122588973 - 1] & 255;
				for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
					int groupKey = cursor.readUnsignedByte((byte) 38);
					// The key is resolved to an entry type, and that type tells the decoder how
					// many bytes the value takes, so a key that fails to resolve desynchronises
					// the rest of the packet.
					CameraRefresher bootstrapEntry = (CameraRefresher) ClassLookup.lookupEnumByName(CameraRefresher.class, groupKey, -865173763);
					SceneRenderer bootstrapRequest = Registry.attributeDecoder.decode(cursor, bootstrapEntry, 16711680);
					actor.attributes.put(1338230141 * bootstrapRequest.id, bootstrapRequest.value, -1652060178);
				}
			}

			if ((updateMask & 128) != 0) {
				int idleAnimId = cursor.readUnsignedShort(-407203243);
				// 65535 is the no-animation marker and becomes -1; for example, bytes FF FF give
				// -1 rather than 65535.
				if (idleAnimId == 65535) {
					idleAnimId = -1;
				}
				actor.idleAnimId = idleAnimId * 712942059;
			}

			if ((updateMask & 2097152) != 0) {
				// two bytes are skipped before the unsigned count byte
				cursor.offset += 833700534;
				// Same layout as the 1048576 block, but the map is not cleared, so entries are
				// merged into or overwrite the existing attributes, and keys are read with
				// readByte rather than readUnsignedByte.
				int autoloadEntryCount = cursor.payload[(cursor.position += 416850267) * -1122588973 - 1] & 255;
				for (int entryIndex = 0; entryIndex < autoloadEntryCount; entryIndex++) {
					int groupKey = cursor.readByte(165994715);
					CameraRefresher bootstrapEntry = (CameraRefresher) ClassLookup.lookupEnumByName(CameraRefresher.class, groupKey, -1556999591);
					SceneRenderer bootstrapRequest = Registry.attributeDecoder.decode(cursor, bootstrapEntry, 16711680);
					actor.attributes.put(1338230141 * bootstrapRequest.id, bootstrapRequest.value, -1652060178);
				}
			}

			if ((updateMask & 65536) != 0) {
				String spoken = cursor.readStringBytes(-217825197);
				int encodedChatType = cursor.readSmart((byte) -10);
				// Bit 0 of the chat type decides whether the text is also posted to the chat log;
				// the overhead text is shown in either case.
				if ((encodedChatType & 1) != 0) {
					RenderContext2.sendChatMessage(2, encodedChatType, actor.getFullNameChecked(true, (short) 8192), actor.getName(false, (short) -11874), actor.name, spoken, 1647007416);
				}
				actor.say(spoken, 0, 0, (byte) 78);
			}

			if ((updateMask & 131072) != 0) {
				// Only a byte equal to exactly 1 sets the flag; any other value clears it.
				actor.flagged = cursor.readByte(2242182) == 1;
			}

			if ((updateMask & 4194304) != 0) {
				int slotId = cursor.readUShortAlt2((byte) 1);
				int renderMode = cursor.readUnsignedMedium(1606051484);
				if (65535 == slotId) {
					slotId = -1;
				}

				int overheadValue = cursor.readByte(-677991150);
				// The byte packs three fields: bits 0 to 2 are modifier flags, bits 3 to 6 the
				// presentation mode (15 becomes -1), and bit 7 the visibility flag. For example,
				// 154 (binary 10011010) gives flags 2, mode 3 and visible true.
				int modifierFlags = overheadValue & 7;
				int presentationMode = overheadValue >> 3 & 15;
				if (presentationMode == 15) {
					presentationMode = -1;
				}

				boolean visible = (overheadValue >> 7 & 1) == 1;
				actor.updateSlotChecked(slotId, renderMode, modifierFlags, presentationMode, visible, 3, (byte) 88);
			}

			if ((updateMask & 524288) != 0) {
				int triggerCount = cursor.readUnsignedByte((byte) 55);
				int[] triggerSlots = new int[triggerCount];
				int[] triggerData = new int[triggerCount];

				for (int triggerIndex = 0; triggerIndex < triggerCount; triggerIndex++) {
					int encodedSlot = cursor.readUShortAlt2((byte) 1);
					// When both top bits of the short are set (mask 49152), a second short follows
					// and the two form a 32-bit slot; for example, 0xC005 and then 0x0010 give
					// 0xC0050010. Otherwise the short is used as is.
					if (49152 == (encodedSlot & 49152)) {
						int extendedSlot = cursor.readUShortAlt2((byte) 1);
						triggerSlots[triggerIndex] = extendedSlot | encodedSlot << 16;
					} else {
						triggerSlots[triggerIndex] = encodedSlot;
					}

					triggerData[triggerIndex] = cursor.readUnsignedShort(-407203243);
				}

				actor.setPartIds(triggerSlots, triggerData, -1022159091);
			}

			if (0 != (updateMask & 64)) {
				// The four coordinates arrive relative to the player; the additions below add
				// element 0 of lastHitTimes and hitDelays, so each read must happen before its
				// matching addition.
				actor.forceMoveStartX = cursor.readShortSignedE(-10957) * 1835919165;
				actor.forceMoveStartY = cursor.readShortSignedE(-18439) * 1602302103;
				actor.forceMoveEndX = cursor.readShortAlt(-699089464) * 451914809;
				actor.forceMoveEndY = cursor.readShortAlt(-2057960107) * -1111583507;
				// Both timings are sent as delays and are made absolute by adding the current
				// client.frameCounter.
				actor.stanceIndex = (cursor.readUnsignedShort(-407203243) + client.frameCounter) * 980825455;
				actor.animationId = (cursor.readUShortAlt3(-2142808747) + client.frameCounter) * -1963941257;
				actor.tickCounter = cursor.readUShortAlt((byte) 1) * 1138142599;
				actor.forceMoveStartX += actor.lastHitTimes[0] * 1835919165;
				actor.forceMoveStartY += actor.hitDelays[0] * 1602302103;
				actor.forceMoveEndX += actor.lastHitTimes[0] * 451914809;
				actor.forceMoveEndY += actor.hitDelays[0] * -1111583507;
				actor.hitCycle = -1172375253;
				// Resetting hitStartCycle here makes the forced movement count from zero after
				// every update.
				actor.hitStartCycle = 0;
			}

			if ((updateMask & 32768) != 0) {
				int animUpdateCount = cursor.readUnsignedByte((byte) -64);
				int[] animSlots = new int[animUpdateCount];
				int[] animIds = new int[animUpdateCount];
				int[] animMeta = new int[animUpdateCount];
				// Each entry is one int, one unsigned byte and one unsigned short, gathered into
				// three parallel arrays of equal length for applyEffects.
				for (int animIndex = 0; animIndex < animUpdateCount; animIndex++) {
					animSlots[animIndex] = cursor.readInt(-1208820159);
					animIds[animIndex] = cursor.readUByteAlt((byte) 77);
					animMeta[animIndex] = cursor.readUnsignedShort(-407203243);
				}

				ConnectionPacketQueue.applyEffects(actor, animSlots, animIds, animMeta, (byte) 0);
			}

			if ((updateMask & 262144) != 0) {
				actor.priority = cursor.readShortAlt(1577496103);
				actor.weightClass = cursor.readShortSignedE(-27260);
				actor.movementType = cursor.readByteAlt(-252082651);
				actor.moveFlag = (byte) cursor.readByte(231049656);
				// As in the 64 block, both timers are stored as frameCounter plus the received
				// delay.
				actor.lastAnimTimer = (client.frameCounter + cursor.readUnsignedShort(-407203243)) * -1415900447;
				actor.animSetId = (client.frameCounter + cursor.readUShortAlt((byte) 1)) * -1696802061;
			}

			if ((updateMask & 16384) != 0) {
				// The length is a smart value, and exactly that many bytes are copied into a
				// private buffer, so the main cursor skips the block even if readEmotes reads less
				// than all of it.
				int encodedPayloadLength = cursor.readSmart((byte) -58);
				byte[] inlinePayload = new byte[encodedPayloadLength];
				PacketBuffer inlineBuffer = new PacketBuffer(inlinePayload);
				cursor.readBytes(inlinePayload, 0, encodedPayloadLength, (byte) -82);
				// The buffer is kept in headIconBuffers under actorIndex as well as parsed, so a
				// later decode for the same index overwrites it.
				MobSyncDecoder.headIconBuffers[actorIndex] = inlineBuffer;
				actor.readEmotes(inlineBuffer, (byte) 89);
			}

			if (0 != (updateMask & 512)) {
				int slotId = cursor.readUShortAlt3(-1102655909);
				int renderMode = cursor.readUnsignedMedium(-1938018506);
				if (slotId == 65535) {
					slotId = -1;
				}

				int overheadValue = cursor.readUByteAlt((byte) 113);
				int modifierFlags = overheadValue & 7;
				int presentationMode = overheadValue >> 3 & 15;
				if (15 == presentationMode) {
					presentationMode = -1;
				}

				boolean visible = (overheadValue >> 7 & 1) == 1;
				actor.updateSlotChecked(slotId, renderMode, modifierFlags, presentationMode, visible, 1, (byte) 23);
			}

			if (0 != (updateMask & 8388608)) {
				int slotId = cursor.readUShortAlt2((byte) 1);
				int renderMode = cursor.readUnsignedMedium(-2085638928);
				if (65535 == slotId) {
					slotId = -1;
				}

				// The overhead value here is read as a smart and may exceed 255; only bits 0 to 7
				// are used, and any higher bits are ignored.
				int overheadValue = cursor.readSmart((byte) -63);
				int modifierFlags = overheadValue & 7;
				int presentationMode = overheadValue >> 3 & 15;
				if (15 == presentationMode) {
					presentationMode = -1;
				}

				boolean visible = 1 == (overheadValue >> 7 & 1);
				actor.updateSlotChecked(slotId, renderMode, modifierFlags, presentationMode, visible, 4, (byte) 62);
			}

			if ((updateMask & 1) != 0) {
				int infoPayloadLength = cursor.readSmart((byte) -107);
				byte[] inlinePayload = new byte[infoPayloadLength];
				PacketBuffer inlineBuffer = new PacketBuffer(inlinePayload);
				// Same shape as the 16384 block, but the bytes are copied with readBytesE and kept
				// in extendedBuffers.
				cursor.readBytesE(inlinePayload, 0, infoPayloadLength, -1844601193);
				MobSyncDecoder.extendedBuffers[actorIndex] = inlineBuffer;
				actor.readInfoBlock(inlineBuffer, -684878535);
			}

			if ((updateMask & 2) != 0) {
				// The count is read with readByte, and the guard skips the loop when it is zero or
				// negative.
				int insertedSlotCount = cursor.readByte(1069295283);
				if (insertedSlotCount > 0) {
					for (int entryIndex = 0; entryIndex < insertedSlotCount; entryIndex++) {
						int modifierFlags = -1;
						int presentationMode = -1;
						int renderMode = -1;
						int slotId = cursor.readSmart((byte) -2081486836);
						int slotData;
						// Slot id 32767 escapes to an extended entry that carries explicit slot,
						// data, modifier and render values; 32766 means no slot (-1) with a
						// one-byte data value; any other id is followed by a single smart data
						// value. Fields that are not sent stay at -1.
						if (32767 == slotId) {
							slotId = cursor.readSmart((byte) 502254538);
							slotData = cursor.readSmart((byte) -2012533222);
							modifierFlags = cursor.readSmart((byte) -454616897);
							renderMode = cursor.readSmart((byte) -1550098446);
						} else if (slotId != 32766) {
							slotData = cursor.readSmart((byte) 1926938350);
						} else {
							slotId = -1;
							slotData = cursor.readUnsignedByte((byte) -28);
						}

						int sourceIndex = cursor.readSmart((byte) 1125917009);
						actor.insertSlotEntry(slotId, slotData, modifierFlags, renderMode, client.frameCounter, sourceIndex, (byte) 14);
					}
				}

				// The second list queues or removes spot animations per slot; it is always read
				// when bit 2 is set, even when the first list is empty.
				int queuedSlotRemovalCount = cursor.readUByteAlt((byte) 28);
				if (queuedSlotRemovalCount > 0) {
					for (int entryIndex = 0; entryIndex < queuedSlotRemovalCount; entryIndex++) {
						int slotId = cursor.readSmart((byte) 1850652221);
						int spotAnimId = cursor.readSmart((byte) -1252585636);
						// A spot-animation id of 32767 means remove the slot, and nothing more is
						// read for that entry.
						if (32767 != spotAnimId) {
							int renderMode = cursor.readSmart((byte) -1812792526);
							int presetMode = cursor.readUByteAlt((byte) 78);
							// The override byte is present only for ids above 0; otherwise the
							// preset value is reused, so for id 0 one fewer byte is read.
							int overrideMode = spotAnimId > 0 ? cursor.readUByteAlt((byte) 8) : presetMode;
							actor.queueSpotAnim(slotId, client.frameCounter, spotAnimId, renderMode, presetMode, overrideMode, (short) 3443);
						} else {
							actor.removeSpotAnim(slotId, 962033185);
						}
					}
				}
			}

			if ((updateMask & 4) != 0) {
				int[] actionSlots = new int[4];
				// Exactly four ints are read, followed by one priority byte.
				for (int actionIndex = 0; actionIndex < 4; actionIndex++) {
					actionSlots[actionIndex] = cursor.readInt(801071238);
				}

				int serverPriority = cursor.readByte(221418989);
				StringUtil.setActions(actor, actionSlots, serverPriority, false, (byte) 19);
			}

			if (0 != (updateMask & 4096)) {
				actor.dead = cursor.readUnsignedByte((byte) -7) == 1;
			}

			if ((updateMask & 8) != 0) {
				actor.idleTimer = cursor.readUShortAlt3(-861712881) * -679069305;
				// When hitCycle reads as zero, the facing angle is applied at once and the stored
				// field is overwritten.
				if (-1338638973 * actor.hitCycle == 0) {
					actor.faceAngle(actor.idleTimer * -782091209, (byte) 1);
					actor.idleTimer = 679069305;
				}
			}

			if (0 != (updateMask & 1024)) {
				String spokenText = cursor.readStringBytes(-217825197);
				// The chat log gets an entry only when the speaker is the local player; the
				// overhead text is shown for every speaker.
				if (ComponentLoader.localPlayer == actor) {
					RenderContext2.sendChatMessage(2, 0, actor.getFullNameChecked(true, (short) 8192), actor.getName(false, (short) 15242), actor.name, spokenText, 647290551);
				}

				actor.say(spokenText, 0, 0, (byte) 74);
			}

			if (0 != (updateMask & 256)) {
				int slotId = cursor.readUShortAlt((byte) 1);
				// This block and the 16 block read the render value with readIntAlt, where the
				// other slot blocks use readUnsignedMedium.
				int renderMode = cursor.readIntAlt((byte) 739414774);
				if (slotId == 65535) {
					slotId = -1;
				}

				int overheadValue = cursor.readSmart((byte) -84);
				int modifierFlags = overheadValue & 7;
				int presentationMode = overheadValue >> 3 & 15;
				if (presentationMode == 15) {
					presentationMode = -1;
				}

				boolean visible = (overheadValue >> 7 & 1) == 1;
				actor.updateSlotChecked(slotId, renderMode, modifierFlags, presentationMode, visible, 2, (byte) 102);
			}

			if (0 != (updateMask & 16)) {
				int slotId = cursor.readUShortAlt((byte) 1);
				int renderMode = cursor.readIntAlt((byte) 452993856);
				if (65535 == slotId) {
					slotId = -1;
				}

				int overheadValue = cursor.readUByteAlt((byte) 119);
				int modifierFlags = overheadValue & 7;
				int presentationMode = overheadValue >> 3 & 15;
				if (presentationMode == 15) {
					presentationMode = -1;
				}

				boolean visible = (overheadValue >> 7 & 1) == 1;
				actor.updateSlotChecked(slotId, renderMode, modifierFlags, presentationMode, visible, 0, (byte) 13);
			}
		} catch (RuntimeException wrapped) {
			throw GameThread.wrap(wrapped, new StringBuilder().append("mt.k(").append(')').toString());
		}
	}

	/**
	 * Pops one string from the object stack, and if popTrailingArgs returns a non-null result,
	 * drops its last character before building the listener arguments; it then marks the target as
	 * having a listener.
	 */
	static final void setNameFromStack(ObjectDef target, FrameSet widgetFlags, ScriptState frame, int targetSlot) {
		try {
			String widgetName = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];
			if (ScriptArgs.popTrailingArgs(widgetName, frame, (byte) 104) != null) {
				widgetName = widgetName.substring(0, widgetName.length() - 1);
			}

			target.listenerArgs = ListenerFactory.build(widgetName, frame, -1089492741);
			target.hasListener = true;
		} catch (RuntimeException wrapped) {
			throw GameThread.wrap(wrapped, new StringBuilder().append("mt.lb(").append(')').toString());
		}
	}

	/**
	 * Replaces the frame's state with a new IntArrayState and fills it in order: the key popped
	 * from the int stack, then the source looked up by that key, then a values array sized to that
	 * source. Each step depends on the one before.
	 */
	static final void createIntArrayFromStack(ScriptState frame, int ignored) {
		try {
			frame.state = new IntArrayState();
			frame.state.key = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815] * -235743285;
			frame.state.source = ScriptHandler.sceneHandle.lookup(frame.state.key * -1727719965, (byte) 41);
			frame.state.values = new int[frame.state.source.size(-888580222)];
		} catch (RuntimeException wrapped) {
			throw GameThread.wrap(wrapped, new StringBuilder().append("mt.aeo(").append(')').toString());
		}
	}

	/**
	 * Pushes the index of the first world whose originZ and originX match the current world id and
	 * flags; the scan stops at the first match. The result is -1 when the world list is not loaded
	 * or when nothing matches.
	 */
	static final void findMatchingWorldIndex(ScriptState frame, int ignored) {
		try {
			int targetWorldId = 1507809647 * Coordinate.currentWorldId;
			int targetWorldFlags = Registry3.worldFlags * 326339899;
			int matchingIndex = -1;
			if (GameContext.worldListLoaded) {
				CoordBox[] worldCandidates = WorldList.getWorlds(-1571309460);
				for (int candidateIndex = 0; candidateIndex < worldCandidates.length; candidateIndex++) {
					CoordBox candidate = worldCandidates[candidateIndex];
					if (-923075615 * candidate.originZ == targetWorldId && candidate.originX * -2038264259 == targetWorldFlags) {
						matchingIndex = candidateIndex;
						break;
					}
				}
			}

			// This push happens on every path, so the int stack always grows by exactly one.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = matchingIndex;
		} catch (RuntimeException wrapped) {
			throw GameThread.wrap(wrapped, new StringBuilder().append("mt.ahj(").append(')').toString());
		}
	}

	static final void invokeLookupById(ScriptState frame, int ignored) {
		try {
			// The packed id selects both the widget and, through its high 16 bits, the op group;
			// for example, 0x00030005 uses group 3.
			int packedValue = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			ScriptRunner.handleComponentOp(AbstractInterfaceOverlay.getWidgetForId(packedValue, 242961176), OpTable.groups[packedValue >> 16], false, 2, frame, (byte) -57);
		} catch (RuntimeException wrapped) {
			throw GameThread.wrap(wrapped, new StringBuilder().append("mt.hj(").append(')').toString());
		}
	}

	/**
	 * Runs the per-frame client refresh in sequence: flush the input queue, refresh the pending
	 * group, roll the dirty flags forward, dispatch clicks, then pick the cursor.
	 */
	static final void resetClientState(int ignored) {
		try {
			AlwaysOnToggle.flushQueue(LinkList.dataFile, client.frameCounter);

			if (-1 != client.pendingAction * 560603547) {
				CacheFlag.refreshComponentGroup(client.pendingAction * 560603547, (byte) -94);
			}

			for (int rectIndex = 0; rectIndex < client.rectCount * -121919659; rectIndex++) {
				// Each flag is copied to previousVisibleFlags before it is cleared, so the last
				// frame's state remains readable.
				client.previousVisibleFlags[rectIndex] = client.dirtyFlags[rectIndex];
				client.dirtyFlags[rectIndex] = false;
			}

			client.activeLayer = -550878787 * client.activeLayer;
			if (client.pendingAction * 560603547 != -1) {
				// rectCount is zeroed only after the loop, because the loop bound reads it.
				client.rectCount = 0;
				ClassRef.refresh((byte) 77);
			}

			LinkList.dataFile.update();
			VarType.handleClickDispatch(LinkList.dataFile, -118148685);
			int cursorId = StringUtil.getCursorOverride((byte) 16);
			// The cursor falls back in order: the override, then fallbackPlane, then defaultPlane,
			// each used only while the value so far is -1.
			if (-1 == cursorId) {
				cursorId = client.fallbackPlane * 1930665851;
			}

			if (-1 == cursorId) {
				cursorId = client.defaultPlane * -646122909;
			}

			BoundingBox.updateCursor(cursorId, (byte) -18);
			// cameraDecay is reset after the cursor update, at the end of each pass.
			client.cameraDecay = 0;
		} catch (RuntimeException wrapped) {
			throw GameThread.wrap(wrapped, new StringBuilder().append("mt.ig(").append(')').toString());
		}
	}

	static final void pushDisplayName(ScriptState frame, int ignored) {
		try {
			Widget targetWidget = AbstractInterfaceOverlay.getWidgetForId(frame.intStack[(frame.intStackPointer -= -907097457) * 699208815], 684167804);
			// A null display name is pushed as an empty string, so the object stack grows by one
			// in both branches.
			if (targetWidget.displayName == null) {
				frame.objectStack[(frame.objectStackPointer += 1241736361) * 157384601 - 1] = "";
			} else {
				frame.objectStack[(frame.objectStackPointer += 1241736361) * 157384601 - 1] = targetWidget.displayName;
			}
		} catch (RuntimeException wrapped) {
			throw GameThread.wrap(wrapped, new StringBuilder().append("mt.su(").append(')').toString());
		}
	}

}
