/**
 * Decodes one player's update block from a shared PacketBuffer, reading one section for each bit
 * set in the flag mask and passing each section's fields to the Player's setters. Because every
 * section reads from the same buffer position, the sections must be read in exactly the order
 * shown. The other static methods are script handlers: they take arguments from a ScriptState's
 * int or object stack, act on a component or record, and in some cases put a result back on the
 * stack. resetFrameState runs a fixed per-frame sequence of queue flush, dirty-flag rotation and
 * cursor selection.
 */
public class UpdateMaskHandler {
	public static final int TYPE_4 = 4;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_5 = 5;
	public static final int TYPE_3 = 3;
	public static final int TYPE_6 = 6;

	UpdateMaskHandler() throws Throwable {
		throw new Error();
	}

	/**
	 * Only sections whose bit is set in flags read any bytes, so a section's position depends on
	 * which earlier bits are set. index picks this entity's slot in the MobSyncDecoder buffer
	 * arrays.
	 */
	static final void applyUpdateMasks(PacketBuffer buf, int index, Player p, int flags, int dummy) {
		int count;
		int n;
		int i;

		if (0 != (flags & 1048576)) {
			// The store is cleared first, so this section replaces the whole set. The 2097152
			// section below adds entries without clearing.
			p.variableStore.clear(1533403264);
			buf.position += 833700534;
			count = buf.data[(buf.position += 416850267) * -1122588973 - 1] & 255;

			for (n = 0; n < count; ++n) {
				// Each entry starts with a type byte, which ClassLookup resolves to a
				// CameraRefresher. The entry decoder then reads a value whose layout depends on
				// that type, so entries can differ in length.
				i = buf.readUnsignedByteSub((byte) 38);
				CameraRefresher cameraInfo = (CameraRefresher) ClassLookup.lookupEnumByName(CameraRefresher.class, i, -865173763);
				SlotKey entry = ClientRegistryHolder.entryDecoder.decodeEntry(buf, cameraInfo, 16711680);
				p.variableStore.putObject(1338230141 * entry.slot, entry.key, -1652060178);
			}
		}

		if (0 != (flags & 128)) {
			i = buf.readShortSubA(-407203243);
			// The unsigned 65535 is mapped to -1 before it is stored. The spot sections below do
			// the same with their ids.
			if (i == 65535) {
				i = -1;
			}

			p.idleAnimId = 712942059 * i;
		}

		if ((flags & 2097152) != 0) {
			buf.position += 833700534;
			count = buf.data[(buf.position += 416850267) * -1122588973 - 1] & 255;

			for (n = 0; n < count; ++n) {
				i = buf.readUnsignedByteFlip(165994715);
				CameraRefresher v = (CameraRefresher) ClassLookup.lookupEnumByName(CameraRefresher.class, i, -1556999591);
				SlotKey val = ClientRegistryHolder.entryDecoder.decodeEntry(buf, v, 16711680);
				p.variableStore.putObject(val.slot * 1338230141, val.key, -1652060178);
			}
		}

		if (0 != (flags & 65536)) {
			String tooltipString = buf.readStringBytes(-217825197);
			i = buf.readUnsignedByte((byte) -10);
			// The low bit of the effects byte decides whether the text also goes to the chat log.
			// The overhead say call runs either way.
			if ((i & 1) != 0) {
				SceneObjectCache.addChatMessage(2, i, p.getFullNameChecked(true, (short) 8192), p.getName(false, (short) -11874), p.displayName, tooltipString);
			}

			p.say(tooltipString, 0, 0, (byte) 78);
		}

		if ((flags & 131072) != 0) {
			p.flagged = buf.readUnsignedByteFlip(2242182) == 1;
		}

		if ((flags & 4194304) != 0) {
			int spotId = buf.readUnsignedShortLE((byte) 1);
			int spotDelay = buf.readUnsignedMedium(1606051484);
			if (65535 == spotId) {
				spotId = -1;
			}

			int settings = buf.readUnsignedByteFlip(-677991150);
			// The settings byte packs three fields: bits 0-2 are rotation, bits 3-6 are height (15
			// becomes -1), and bit 7 is the flag. For example, 154 (10011010) gives rotation 2,
			// height 19&15=3 and flag true.
			int rotation = settings & 7;
			int height = settings >> 3 & 15;
			if (height == 15) {
				height = -1;
			}

			boolean flag = (settings >> 7 & 1) == 1;
			// The sixth argument picks the slot. This section uses slot 3, and the other spot
			// sections use 1, 4, 2 and 0, with different read variants.
			p.updateSlotSimple(spotId, spotDelay, rotation, height, flag, 3, (byte) 88);
		}

		if ((flags & 524288) != 0) {
			count = buf.readUnsignedByteSub((byte) 55);
			int[] ids = new int[count];
			int[] values = new int[count];

			for (n = 0; n < count; ++n) {
				i = buf.readUnsignedShortLE((byte) 1);
				// both top bits set: the id continues in a second short
				if (49152 == (i & '\uc000')) {
					int low = buf.readUnsignedShortLE((byte) 1);
					// For example, a first short of 0xC001 followed by 5 gives an id of
					// 0xC0010005. The two marker bits stay set in the stored id.
					ids[n] = i << 16 | low;
				} else {
					ids[n] = i;
				}

				values[n] = buf.readShortSubA(-407203243);
			}

			// ids and values are parallel arrays of length count, so a count of 0 passes two empty
			// arrays.
			p.setPartOverrides(ids, values, -1022159091);
		}

		if (0 != (flags & 64)) {
			p.forceMoveStartX = buf.readByteFlipped() * 1835919165;
			p.forceMoveStartY = buf.readByteFlipped() * 1602302103;
			p.forceMoveEndX = buf.readByteSub128(-699089464) * 451914809;
			p.forceMoveEndY = buf.readByteSub128(-2057960107) * -1111583507;
			p.startCycle = (buf.readShortSubA(-407203243) + client.frameCounter) * 980825455;
			p.endCycle = (buf.readUnsignedShort(-2142808747) + client.frameCounter) * -1963941257;
			p.forceMoveDirection = buf.readShortA2((byte) 1) * 1138142599;
			// The four offsets were read as signed bytes. They only become absolute here, when
			// element 0 of lastHitTimes and hitDelays is added after all seven fields have been
			// read.
			p.forceMoveStartX += 1835919165 * p.lastHitTimes[0];
			p.forceMoveStartY += 1602302103 * p.hitDelays[0];
			p.forceMoveEndX += p.lastHitTimes[0] * 451914809;
			p.forceMoveEndY += -1111583507 * p.hitDelays[0];
			p.hitCycle = -1172375253;
			p.hitStartCycle = 0;
		}

		// The char literal is bit 32768 (0x8000).
		if ((flags & '耀') != 0) {
			count = buf.readUnsignedByteSub((byte) -64);
			int[] effectAppearances = new int[count];
			int[] effectVariants = new int[count];
			int[] effectCharges = new int[count];

			// Each effect is an int, then an unsigned byte, then a short, stored into three
			// parallel arrays at the same index.
			for (n = 0; n < count; ++n) {
				effectAppearances[n] = buf.readInt(-1208820159);
				effectVariants[n] = buf.readUnsignedByteNeg((byte) 77);
				effectCharges[n] = buf.readShortSubA(-407203243);
			}

			ConnectionPacketQueue.applyEffects(p, effectAppearances, effectVariants, effectCharges, (byte) 0);
		}

		if ((flags & 262144) != 0) {
			p.tintHue = buf.readByteSub128(1577496103);
			p.tintSaturation = buf.readByteFlipped();
			p.tintLuminance = buf.readByteNegC();
			p.moveFlag = (byte) buf.readUnsignedByteFlip(231049656);
			// Both timers are stored relative to client.frameCounter at decode time.
			p.lastAnimTimer = (client.frameCounter + buf.readShortSubA(-407203243)) * -1415900447;
			p.animSetId = (client.frameCounter + buf.readShortA2((byte) 1)) * -1696802061;
		}

		if ((flags & 16384) != 0) {
			count = buf.readUnsignedByte((byte) -58);
			byte[] headIconData = new byte[count];
			PacketBuffer headIcons = new PacketBuffer(headIconData);
			// The section is length-prefixed. Its bytes are copied out and kept per index in
			// headIconBuffers before readEmotes parses them.
			buf.readBytesSub(headIconData, 0, count, (byte) -82);
			MobSyncDecoder.headIconBuffers[index] = headIcons;
			p.readEmotes(headIcons, (byte) 89);
		}

		if (0 != (flags & 512)) {
			int spotId = buf.readUnsignedShort(-1102655909);
			int spotDelay = buf.readUnsignedMedium(-1938018506);
			if (spotId == 65535) {
				spotId = -1;
			}

			int settings = buf.readUnsignedByteNeg((byte) 113);
			int rotation = settings & 7;
			int height = settings >> 3 & 15;
			if (15 == height) {
				height = -1;
			}

			boolean flag = (settings >> 7 & 1) == 1;
			p.updateSlotSimple(spotId, spotDelay, rotation, height, flag, 1, (byte) 23);
		}

		if (0 != (flags & 8388608)) {
			int spotId = buf.readUnsignedShortLE((byte) 1);
			int spotDelay = buf.readUnsignedMedium(-2085638928);
			if (65535 == spotId) {
				spotId = -1;
			}

			int settings = buf.readUnsignedByte((byte) -63);
			int rotation = settings & 7;
			int height = settings >> 3 & 15;
			if (15 == height) {
				height = -1;
			}

			boolean flag = 1 == (settings >> 7 & 1);
			p.updateSlotSimple(spotId, spotDelay, rotation, height, flag, 4, (byte) 62);
		}

		if ((flags & 1) != 0) {
			count = buf.readUnsignedByte((byte) -107);
			byte[] extData = new byte[count];
			PacketBuffer extBuffer = new PacketBuffer(extData);
			// This uses the same length-prefixed pattern as the head-icon section, but the bytes
			// are kept in extendedBuffers and parsed by readInfoBlock.
			buf.readBytesE(extData, 0, count, -1844601193);
			MobSyncDecoder.extendedBuffers[index] = extBuffer;
			p.readInfoBlock(extBuffer, -684878535);
		}

		if ((flags & 2) != 0) {
			// This section holds two lists, each led by its own count byte: first the hit entries,
			// then the bar entries.
			count = buf.readUnsignedByteFlip(1069295283);
			if (count > 0) {
				for (n = 0; n < count; ++n) {
					int soakType = -1;
					int hitValue = -1;
					int soakValue = -1;
					int hitType = buf.readSmartUnsignedC(-2081486836);
					// 32767 marks an entry that carries a second type/value pair
					if (32767 == hitType) {
						hitType = buf.readSmartUnsignedC(502254538);
						hitValue = buf.readSmartUnsignedC(-2012533222);
						soakType = buf.readSmartUnsignedC(-454616897);
						soakValue = buf.readSmartUnsignedC(-1550098446);
					} else if (hitType != 32766) {
						hitValue = buf.readSmartUnsignedC(1926938350);
					} else {
						hitType = -1;
						hitValue = buf.readUnsignedByteSub((byte) -28);
					}

					int hitDelay = buf.readSmartUnsignedC(1125917009);
					p.insertSlotEntry(hitType, hitValue, soakType, soakValue, client.frameCounter, hitDelay, (byte) 14);
				}
			}

			count = buf.readUnsignedByteNeg((byte) 28);
			if (count > 0) {
				for (n = 0; n < count; ++n) {
					int barId = buf.readSmartUnsignedC(1850652221);
					int barTime = buf.readSmartUnsignedC(-1252585636);
					// A time of 32767 removes the bar for barId instead of queueing one. The end
					// fill is read only when the time is above 0; otherwise it equals startFill.
					if (32767 != barTime) {
						int barDelay = buf.readSmartUnsignedC(-1812792526);
						int startFill = buf.readUnsignedByteNeg((byte) 78);
						int endFill = barTime > 0 ? buf.readUnsignedByteNeg((byte) 8) : startFill;
						p.queueSpotAnim(barId, client.frameCounter, barTime, barDelay, startFill, endFill, (short) 3443);
					} else {
						p.removeSpotAnim(barId, 962033185);
					}
				}
			}
		}

		if ((flags & 4) != 0) {
			int[] slotMobs = new int[4];

			// Four ints are read first, then one flipped byte, which is passed as the last
			// positional argument.
			for (n = 0; n < 4; ++n) {
				slotMobs[n] = buf.readInt(801071238);
			}

			client.setAnimation(p, slotMobs, buf.readUnsignedByteFlip(221418989), false);
		}

		if (0 != (flags & 4096)) {
			p.dead = buf.readUnsignedByteSub((byte) -7) == 1;
		}

		if ((flags & 8) != 0) {
			p.idleTimer = buf.readUnsignedShort(-861712881) * -679069305;
			// This check depends on hitCycle, which the forced-movement section may already have
			// set earlier in this same call.
			if (-1338638973 * p.hitCycle == 0) {
				p.faceAngle(p.idleTimer * -782091209, (byte) 1);
				p.idleTimer = 679069305;
			}
		}

		if (0 != (flags & 1024)) {
			String teztB = buf.readStringBytes(-217825197);
			// Here the chat log only gets the text for the local player, whereas the 65536 section
			// decides by a flag bit.
			if (ComponentLoader.localPlayer == p) {
				SceneObjectCache.addChatMessage(2, 0, p.getFullNameChecked(true, (short) 8192), p.getName(false, (short) 15242), p.displayName, teztB);
			}

			p.say(teztB, 0, 0, (byte) 74);
		}

		if (0 != (flags & 256)) {
			int spotId = buf.readShortA2((byte) 1);
			int spotDelay = buf.readInt(739414774);
			if (spotId == 65535) {
				spotId = -1;
			}

			int settings = buf.readUnsignedByte((byte) -84);
			int rotation = settings & 7;
			int height = settings >> 3 & 15;
			if (height == 15) {
				height = -1;
			}

			boolean flag = (settings >> 7 & 1) == 1;
			p.updateSlotSimple(spotId, spotDelay, rotation, height, flag, 2, (byte) 102);
		}

		if (0 != (flags & 16)) {
			int spotId = buf.readShortA2((byte) 1);
			int spotDelay = buf.readInt(452993856);
			if (65535 == spotId) {
				spotId = -1;
			}

			int settings = buf.readUnsignedByteNeg((byte) 119);
			int rotation = settings & 7;
			int height = settings >> 3 & 15;
			if (height == 15) {
				height = -1;
			}

			boolean flag = (settings >> 7 & 1) == 1;
			p.updateSlotSimple(spotId, spotDelay, rotation, height, flag, 0, (byte) 13);
		}

	}

	static final void executeStringCommand(ObjectDef tab, FrameSet group, ScriptState state, int dummy) {
		// The command string comes from the top of the object stack. When popIntArgs returns
		// non-null, the last character is cut off before the args are built.
		String cmd = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		if (Counter.popIntArgs(cmd, state, (byte) 104) != null) {
			cmd = cmd.substring(0, cmd.length() - 1);
		}

		tab.scriptArgs = ClientStateController.buildScriptArgs(cmd, state, -1089492741);
		tab.hasObjects = true;
	}

	static final void initChunkState(ScriptState state, int arg) {
		// A new Record is created each call. Its values array is sized from the definition's entry
		// count, so it always matches the loaded definition.
		state.record = new Record();
		state.record.key = state.intStack[(state.intStackPointer -= -907097457) * 699208815] * -235743285;
		state.record.entry = ClientStateController.definitionLoader.getDefinition(state.record.key * -1727719965, (byte) 41);
		state.record.values = new int[state.record.entry.getEntryCount(-888580222)];
	}

	static final void findMatchingSceneEntry(ScriptState state, int idx) {
		int wantWidth = 1507809647 * client.fullscreenWidth;
		int wantHeight = client.fullscreenHeight * 326339899;

		int resIndex = -1;
		if (GameFlags.fullscreenSupported) {
			CoordBox[] resolutions = DimensionsLoader.getValidResolutions(-1571309460);

			// The first resolution whose originZ equals the width and whose originX equals the
			// height wins. -1 is stored when none match or fullscreen is not supported.
			for (int cvar = 0; cvar < resolutions.length; ++cvar) {
				CoordBox resolution = resolutions[cvar];
				if (-923075615 * resolution.originZ == wantWidth && resolution.originX * -2038264259 == wantHeight) {
					resIndex = cvar;
					break;
				}
			}
		}

		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = resIndex;
	}

	static final void openInterfaceFromStack(ScriptState state, int dummy) {
		int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(packed, 242961176);
		// The high 16 bits of the packed id index the group's script context. The full id looks up
		// the widget.
		FrameSet record = PackedBitsChange.scriptContexts[packed >> 16];
		ListenerScripts.setListener(def, record, false, 2, state, (byte) -57);
	}

	static final void resetFrameState(int dummy) {
		// The order matters here. The queue is flushed and the pending group refreshed before the
		// dirty flags are copied to previousVisibleFlags and then cleared.
		AlwaysOnToggle.flushQueue(LinkList.dataFile, client.frameCounter);

		if (-1 != client.pendingAction * 560603547) {
			CacheFlag.refreshComponentGroup(client.pendingAction * 560603547, (byte) -94);
		}

		int i;
		for (i = 0; i < client.rectCount * -121919659; ++i) {
			client.previousVisibleFlags[i] = client.dirtyFlags[i];
			client.dirtyFlags[i] = false;
		}

		client.lastDrawCycle = -550878787 * client.frameCounter;
		// When an action is pending, rectCount is reset to 0, so the next frame's flag loop
		// processes no rects.
		if (client.pendingAction * 560603547 != -1) {
			client.rectCount = 0;
			Buffer2.renderMinimapOverlay((byte) 77);
		}

		LinkList.dataFile.resetState();
		VarType.handleClickDispatch(LinkList.dataFile, -118148685);
		// The cursor falls back in order: override, then fallbackPlane, then defaultPlane. Each
		// step applies only if the previous one gave -1.
		i = AppearanceUtil.getCursorOverride((byte) 16);
		if (-1 == i) {
			i = client.fallbackPlane * 1930665851;
		}

		if (-1 == i) {
			i = client.defaultPlane * -646122909;
		}

		BoundingBox.updateCursor(i, (byte) -18);
		client.cameraDecay = 0;
	}

	static final void pushComponentText(ScriptState state, int arg) {
		int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(packed, 684167804);
		// A null pendingText still pushes a value, the empty string, so the object stack always
		// grows by exactly one.
		if (def.pendingText == null) {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
		} else {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = def.pendingText;
		}
	}
}
