/**
 * Decodes a definition record from a PacketBuffer as a run of one-byte opcodes ended by 0, with
 * readField (or its single-step twin readOptionField) turning each opcode into one field: 1 an
 * int, 2 a byte-counted int array, 3 a byte, 4 a ToggleState2 looked up by id, 5 a short, and 6 a
 * short that is read and dropped. The read* loops differ only in the argument they pass to
 * readUnsignedByte, so any of them decodes the same layout. Static routines sit alongside: a full
 * wipe of per-session client state, menu-entry grouping, and script handlers that pop operands
 * from a ScriptState's stacks.
 */
public class ClientConfigBlock {
	/**
	 * Filled by opcode 2, whose leading unsigned byte sets the length, so it holds 0 to 255 ints
	 * and is empty when that byte is 0.
	 */
	int[] values;

	int sizeFactor;

	/**
	 * Keeps this initial value unless opcode 1 appears in the stream.
	 */
	int primaryValue = 1308676999;

	/**
	 * Starts as BufferPoolHolder.defaultPool; opcode 4 replaces it with whatever
	 * RectRegion.findById returns, and a result of another type throws ClassCastException at the
	 * cast.
	 */
	ToggleState2 bufferPool;

	int secondaryValue;

	/**
	 * The flag packet TYPE_87 sets; OffsetPlacement.layoutTooltip opens no menu for two entries whose
	 * default is the cancel entry while it is set (the first-commit reader names it hideCancelOnly on
	 * this holder, whose only static boolean this is).
	 */
	static boolean enabled;

	/**
	 * Loops until a 0 opcode byte; a stream with no terminating 0 keeps reading until PacketBuffer
	 * itself fails.
	 */
	void readOptions(PacketBuffer stream, int unused) {
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -50);
			if (0 == opcode) {
				return;
			}

			this.readField(stream, opcode, 1464336348);
		}
	}

	/**
	 * Handles one opcode; repeating an opcode overwrites the earlier value, and an opcode above 6
	 * reads no payload, so any bytes it carries are taken as the next opcode.
	 */
	void readField(PacketBuffer stream, int opcode, int unused) {
		if (1 == opcode) {
			// The field stores the read int times -1308676999, wrapping in 32 bits, not the raw
			// value.
			this.primaryValue = stream.readInt(-1505052997) * -1308676999;
		} else if (2 == opcode) {
			// The array is allocated before its ints are read, so a count byte of 3 makes the next
			// 12 bytes three ints, and the new array replaces any earlier one.
			this.values = new int[stream.readUnsignedByte((byte) -104)];

			for (int index = 0; index < this.values.length; ++index) {
				this.values[index] = stream.readInt(-1553538383);
			}
		} else if (3 == opcode) {
			this.sizeFactor = stream.readUnsignedByte((byte) -45) * 1292088465;
		} else if (4 == opcode) {
			// The read byte is the id looked up in the table that Record.getDefaultModes returns.
			this.bufferPool = (ToggleState2) RectRegion.findById(Record
					.getDefaultModes(303471981), stream
					.readUnsignedByte((byte) -49), (byte) -34);
		} else if (opcode == 5) {
			this.secondaryValue = stream.readUnsignedShort(-1943868580) * 553976317;
		} else if (6 == opcode) {
			// value is read and discarded
			stream.readUnsignedShort(303360636);
		}
	}

	/**
	 * Sets the defaults that opcodes 3, 4 and 5 overwrite; fields whose opcode never appears keep
	 * these values.
	 */
	ClientConfigBlock() {
		this.sizeFactor = -1292088465;
		this.bufferPool = BufferPoolHolder.defaultPool;
		this.secondaryValue = -553976317;
	}

	void readParams(PacketBuffer stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -114);
			if (0 == opcode) {
				return;
			}

			this.readField(stream, opcode, 1464336348);
		}
	}

	void readEntries(PacketBuffer stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -55);
			if (opcode == 0) {
				break;
			}

			this.readField(stream, opcode, 1464336348);
		}

	}

	void readHeaders(PacketBuffer stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -49);
			if (opcode == 0) {
				break;
			}

			this.readField(stream, opcode, 1464336348);
		}

	}

	void readSettings(PacketBuffer stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -19);
			if (0 == opcode) {
				break;
			}

			this.readField(stream, opcode, 1464336348);
		}

	}

	void readExtras(PacketBuffer stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -128);
			if (0 == opcode) {
				break;
			}

			this.readField(stream, opcode, 1464336348);
		}

	}

	/**
	 * Decodes the same six opcodes with the same effects as readField but handles only one, so the
	 * caller must read the opcode byte and stop on 0 itself.
	 */
	void readOptionField(PacketBuffer stream, int opcode) {
		if (opcode == 1) {
			this.primaryValue = stream.readInt(-1871078995) * -1308676999;
		} else if (opcode == 2) {
			this.values = new int[stream.readUnsignedByte((byte) -41)];

			for (int index = 0; index < this.values.length; ++index) {
				this.values[index] = stream.readInt(-1758267763);
			}
		} else if (opcode == 3) {
			this.sizeFactor = stream.readUnsignedByte((byte) -42) * 1292088465;
		} else if (opcode == 4) {
			this.bufferPool = (ToggleState2) RectRegion.findById(Record
					.getDefaultModes(-1794844113), stream
					.readUnsignedByte((byte) -31), (byte) 37);
		} else if (opcode == 5) {
			this.secondaryValue = stream.readUnsignedShort(288881009) * 553976317;
		} else if (opcode == 6) {
			stream.readUnsignedShort(-56747999);
		}

	}

	/**
	 * Resets session state in a fixed sequence: closes the connection request, clears players,
	 * NPCs, caches, scene lists and counters, then tears down the open interface tree before
	 * replacing the root id and table, so the teardown still sees the old tree.
	 */
	static void resetClientState(int unused) {
		// The startup state is reset too only while the game state field, multiplied back, is 0.
		if (-990390625 * client.gameState == 0) {
			StartupState.resetClientState(-1529064726);
		}

		client.connection.closeRequest(-1077096665);
		ViewportController.resetSessionState(2051386195);
		LookupEnum.forceReload = true;
		SlotEffect.initPendingQueue(699208815);

		int index;
		for (index = 0; index < client.effects.length; ++index) {
			client.effects[index] = null;
		}

		client.targetingMode = false;
		// random camera offsets for the new session
		client.cameraDriftX = ((int) (Math.random() * 100.0D) - 50) * -547517375;
		client.cameraDriftY = ((int) (Math.random() * 110.0D) - 55)
				* 1727589169;
		client.angleBase = ((int) (Math.random() * 80.0D) - 40) * -2130122311;
		client.cameraYaw = ((int) (Math.random() * 120.0D) - 60)
				* -2121460921;
		// This range is 0 to 29 minus 20, so -20 to 9.
		client.cameraPitchOffset = ((int) (Math.random() * 30.0D) - 20)
				* 11247667;
		// The pitch is -80 to 79 masked to 14 bits, so -80 becomes 16384 - 80 = 16304 and never
		// stays negative.
		client.cameraPitch = (int) (Math.random() * 160.0D) - 80 & 16383;
		CameraBase.resetSharedCounters((byte) 82);

		// Clears 2048 player slots, so client.players must hold at least that many.
		for (index = 0; index < 2048; ++index) {
			client.players[index] = null;
		}

		ComponentLoader.localPlayer = null;
		client.npcIndexCount = 0;
		client.entityCount2 = 0;
		client.objectCache.emptyCache(458523609);
		client.effectQueue.clearAll(-977248529);
		client.npcList.emptyCache(-395351611);
		client.floatingTexts.clear((byte) -16);
		client.locCache.emptyCache(-698076910);
		TemporaryLoc.temporaryLocs = new LinkedNodeList();
		TemporaryLoc.persistentLocs = new LinkedNodeList();
		ActionKind.sceneX = 0;
		ActionKind.sharedTick = 0;
		ErrorFormatter.errorCount = 0;
		ActivityTracker.activeCount = 0;
		PendingTracker.pendingCount = 0;
		ActionQueue.queueCount = 0;
		CountedLinkNode.count = 0;
		OutgoingPacketType.instanceCount = 0;
		Transform2D.nextId = 0;
		ModeType.sharedCounter = 0;
		// The current root interface is cleared by its id before being replaced, unless that id is
		// -1.
		if (560603547 * client.rootInterfaceId != -1) {
			Movement.clearSlot(client.rootInterfaceId * 560603547,
					1607184682);
		}

		LinkedNodeWithPosition node;
		// Each sub-interface node goes to TypeConstant.unregisterIfEmpty; if the cursor node is no
		// longer linked when reached, iteration restarts from the first node, and the loop ends
		// when the table is empty.
		for (node = (LinkedNodeWithPosition) client.subInterfaces.firstNode(-1678482645); null != node; node = (LinkedNodeWithPosition) client.subInterfaces
				.nextNode(-227594626)) {
			if (!node.isLinked((short) -15417)) {
				node = (LinkedNodeWithPosition) client.subInterfaces.firstNode(-1019223975);
				if (null == node) {
					break;
				}
			}

			TypeConstant.unregisterIfEmpty(node, true, false, -1842230584);
		}

		// A new table of 8 is built only after the teardown loop, so nodes still left in the old
		// table are dropped.
		client.rootInterfaceId = 182362989;
		client.subInterfaces = new CacheTable(8);
		MapRegionUtil.initResourceArrays(-712338671);
		client.loadingWidget = null;

		// Clears all 8 mode slots: names to null, hidden flags off, cursor index to -1.
		for (int slot = 0; slot < 8; ++slot) {
			client.modeNames[slot] = null;
			client.hiddenFlags[slot] = false;
			client.cursorIndex[slot] = -1;
		}

		RecordDefinition.clearResource(270107499);
		client.cursorEnabled = true;

		// Marks all 112 flags dirty.
		for (int slot = 0; slot < 112; ++slot) {
			client.dirtyFlags[slot] = true;
		}

		for (int slot = 0; slot < 6; ++slot) {
			client.trackedSlots[slot] = new LocationFlags();
		}

		client.worldMap.getAnimator(-431806187).enableReset((byte) 84);
		client.needsRedraw = true;
		// A single 256-entry array is shared by four holders, so a write through any of them is
		// seen by all.
		short[] sharedShorts = new short[256];
		Widget.recolorPalette = sharedShorts;
		LocDefinitionLoader.shortArray = sharedShorts;
		LocationDefinition.colorLookup = sharedShorts;
		AudioResampler.sharedBuffer = sharedShorts;
		LittleEndianReader.sharedString = LocalizedText.DEFAULT_TEXT.get(
				TextUtil.language, 115648392);
		ClientState.settings.readPacketData(ClientState.settings.wardrobe,
				ClientState.settings.wardrobeCopy
						.getRawValueC(-2089654104), (byte) 14);
		client.interfaceUpdateCount = 0;
		CircularStreamBuffer.clearCaches(1886960676);
		MapState.pendingBlock = null;
		AnimatedFloat.lastUpdateTime = 0L;
	}

	/**
	 * Pops two ints and, if the deeper one is at most the top one, adds the current instruction's
	 * int operand to priority, moving execution by that amount.
	 */
	static final void branchIfLessEqual(ScriptState state, int unused) {
		state.intStackPointer -= -1814194914;
		if (state.intStack[state.intStackPointer * 699208815] <= state.intStack[699208815 * state.intStackPointer + 1]) {
			state.priority += -829191489 * state.intOperands[-630397633 * state.priority];
		}

	}

	/**
	 * Pops a packed id; its high 16 bits select the script context, so 0x00050003 uses context 5.
	 */
	static final void invokeScript(ScriptState state, int unused) {
		int packedId = state.intStack[(state.intStackPointer -= -907097457)
				* 699208815];
		ScriptCommands.updateScrollPosition(AbstractInterfaceOverlay
				.getWidgetForId(packedId, -1511387890), PackedBitsChange.scriptContexts[packedId >> 16],
				state, -1784491732);
	}

	static final void sendWidgetUpdate(ScriptState state, int unused) {
		// A paused state reads its current object and frame set from altCursor instead of cursor.
		FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
		ScriptStrings.setComponentTextArray(cursor.currentObject, cursor.frameSet, state,
				(byte) 68);
	}

	/**
	 * Unless the login state is 6, closes the active connection request, resets frame counters and
	 * rechecks the login state, in that order.
	 */
	public static final void checkLogout(int unused) {
		if (6 != LoginManager.loginState * 1123023865) {
			LoginManager.activeConnection.closeRequest(-1077096665);
			RunLevel.resetFrameCounters(2076618287);
			VarpCache.checkLoginState(788978260);
		}

	}

	/**
	 * Appends the entry to the menu list, then finds or makes the NamedQueue for its group: an
	 * unlocked entry with a non-empty group reuses a record keyed by its scaled endTicks, first
	 * from groupTable, then from groupCache, and builds one only when neither has a matching name;
	 * locked or ungrouped entries always get a new record.
	 */
	static void addToCache(TimeRange entry, byte unused) {
		// A null entry changes nothing, not even the menu counters.
		if (null == entry) {
			return;
		}

		MenuRenderer.menuEntries.linkLast(entry, -2031264313);
		client.menuEntryCount += 568231377;
		Object unusedObject = null;
		NamedQueue record;
		if (!entry.locked && !"".equals(entry.group)) {
			long hash = entry.endTicks * -6206983926156095341L;

			// Different group names can share a key, so records under the key are walked until one
			// has this entry's group name.
			for (record = (NamedQueue) MenuRenderer.groupTable.takeByKey(hash); record != null
					&& !record.name.equals(entry.group); record = (NamedQueue) MenuRenderer.groupTable
					.takeNextByKey(-2107792362)) {
				;
			}

			if (record == null) {
				record = (NamedQueue) MenuRenderer.groupCache.get(hash);
				// A cached record under the same key but with another name is discarded.
				if (null != record && !record.name.equals(entry.group)) {
					record = null;
				}

				if (null == record) {
					record = new NamedQueue(entry.group);
				}

				MenuRenderer.groupTable.putNode(record, hash);
				client.menuGroupCount -= 61786465;
			}
		} else {
			record = new NamedQueue(entry.group);
			client.menuGroupCount -= 61786465;
		}

		// The record is placed at the head only when addOrMerge returns true.
		if (record.addOrMerge(entry, -1199430641)) {
			MusicResetRotatingImage.insertHead(record, -1866463341);
		}

	}

	/**
	 * Pops two ints, truncates each to one byte, and passes them as one-byte arrays with the
	 * constant 10 to LoginClient.setCachedBytes for objectDef.
	 */
	static final void queueMessage(ObjectDef objectDef, FrameSet frameSet,
			ScriptState state, byte unused) {
		state.intStackPointer -= -1814194914;
		LoginClient
				.setCachedBytes(
						objectDef,
						10,
						new byte[] { (byte) state.intStack[state.intStackPointer
								* 699208815] },
						new byte[] { (byte) state.intStack[699208815
								* state.intStackPointer + 1] }, state,
						(byte) 6);
	}
}
