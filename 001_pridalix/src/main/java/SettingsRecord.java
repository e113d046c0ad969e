/**
 * Decodes a settings record from a PacketBuffer as opcode-tagged fields and also hosts static
 * client routines. Each read loop takes unsigned-byte opcodes until it reads a zero and hands
 * every other opcode to decodeOpcode, which fills scale, intArray, heightOffset, toggleState or
 * lifetime. Opcode 6 reads and drops a short, and any other unknown opcode consumes no bytes. The
 * static methods reset session state, run script stack operations and file cache requests under a
 * hash-and-key lookup.
 */
public class SettingsRecord {
	int[] intArray;
	int heightOffset;
	int scale = 1308676999;
	ToggleState2 toggleState;
	int lifetime;
	static boolean flag;

	/**
	 * Same loop as readOpcodes and its variants; they differ only in the unused byte passed to
	 * readUnsignedByte.
	 */
	void decodeAll(PacketBuffer buffer, int i) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -50);
			// Zero ends the record and is never passed to decodeOpcode.
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, 1464336348);
		}
	}

	/**
	 * Opcode 4 reads a one-byte id and looks up the ToggleState2 through EnumLookup.findById; the
	 * int argument is not read.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode, int i) {
		if (1 == opcode)
			scale = buffer.readInt(-1505052997) * -1308676999;
		else if (2 == opcode) {
			// The count is one unsigned byte, so 0 to 255 ints follow; a zero count leaves an
			// empty array that replaces any earlier one.
			intArray = (new int[buffer.readUnsignedByte((byte) -104)]);
			for (int index = 0; index < intArray.length; index++)
				intArray[index] = buffer.readInt(-1553538383);
		} else if (3 == opcode)
			heightOffset = buffer.readUnsignedByte((byte) -45) * 1292088465;
		else if (4 == opcode)
			toggleState = ((ToggleState2) (EnumLookup.findById
					(Mapping.getId(303471981), buffer.readUnsignedByte((byte) -49),
							(byte) -34)));
		else if (opcode == 5)
			lifetime = buffer.readUnsignedShort(-1943868580) * 553976317;
		else if (6 == opcode)
			buffer.readUnsignedShort(303360636);
	}

	/**
	 * heightOffset, lifetime and toggleState get non-zero starting values here, and scale comes
	 * from its field initializer; intArray stays null until opcode 2 is read.
	 */
	SettingsRecord() {
		heightOffset = -1292088465;
		toggleState = ToggleState2.defaultState;
		lifetime = -553976317;
	}

	void readOpcodes(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -114);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, 1464336348);
		}
	}

	void readOpcodesLate(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -55);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, 1464336348);
		}
	}

	void readOpcodesEarly(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -49);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, 1464336348);
		}
	}

	void readOpcodesSafe(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -19);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, 1464336348);
		}
	}

	void readOpcodesBuffered(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -128);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, 1464336348);
		}
	}

	/**
	 * Maps the same opcodes to the same fields as decodeOpcode and differs only in the unused
	 * arguments passed to the buffer reads.
	 */
	void decodeOpcodeAlt(PacketBuffer buffer, int opcode) {
		if (1 == opcode)
			scale = buffer.readInt(-1871078995) * -1308676999;
		else if (2 == opcode) {
			intArray = (new int[buffer.readUnsignedByte((byte) -41)]);
			for (int index = 0; index < intArray.length; index++)
				intArray[index] = buffer.readInt(-1758267763);
		} else if (3 == opcode)
			heightOffset = buffer.readUnsignedByte((byte) -42) * 1292088465;
		else if (4 == opcode)
			toggleState = ((ToggleState2) (EnumLookup.findById
					(Mapping.getId(-1794844113), buffer.readUnsignedByte((byte) -31),
							(byte) 37)));
		else if (opcode == 5)
			lifetime = buffer.readUnsignedShort(288881009) * 553976317;
		else if (6 == opcode)
			buffer.readUnsignedShort(-56747999);
	}

	static void resetClientState(int i) {
		// StartupHandler.resetClientState runs only when client.gameState times the constant
		// equals zero.
		if (-990390625 * client.gameState == 0)
			StartupHandler.resetClientState(-1529064726);
		client.screenBuffer.clear();
		ViewportController.resetSessionState(2051386195);
		CodeEnum.sceneReset = true;
		EffectSub14.reset(699208815);
		for (int index = 0; index < client.interfaceCache.length; index++)
			client.interfaceCache[index] = null;
		client.sceneReady = false;
		// Each camera value gets a random offset: Math.random() * 100.0 cast to int gives 0 to 99,
		// and minus 50 gives -50 to 49.
		client.cameraOffsetX
				= ((int) (Math.random() * 100.0) - 50) * -547517375;
		client.cameraDriftY
				= ((int) (Math.random() * 110.0) - 55) * 1727589169;
		client.angleBase
				= ((int) (Math.random() * 80.0) - 40) * -2130122311;
		client.cameraPitch
				= ((int) (Math.random() * 120.0) - 60) * -2121460921;
		// This range is not centred: 0 to 29 minus 20 gives -20 to 9.
		client.cameraYaw
				= ((int) (Math.random() * 30.0) - 20) * 11247667;
		// The mask wraps negatives into 0 to 16383; for example -1 becomes 16383 and 79 stays 79.
		client.cameraRoll
				= ((int) (Math.random() * 160.0) - 80 & 0x3fff);
		CameraProjection.resetCounters((byte) 82);
		// Clears 2048 player slots, so client.players must hold at least that many.
		for (int index = 0; index < 2048; index++)
			client.players[index] = null;
		ComponentLoader.localPlayer = null;
		client.chatCount = 0;
		client.projectileCount = 0;
		client.npcList.emptyCache(458523609);
		client.spotAnimList.clearNodes(-977248529);
		client.npcList.emptyCache(-395351611);
		client.menuQueue.clearMenu((byte) -16);
		client.varTable.clearTable(-698076910);
		PendingLists.pendingList = new NodeList2();
		PendingLists.activeList = new NodeList2();
		ReadAheadStream.instanceTotal = 0;
		RequestType.sharedCount = 0;
		ErrorFormatter.errorCount = 0;
		PendingQueue.queueSize = 0;
		PendingCount.pendingCount = 0;
		CacheFile.fileCount = 0;
		LinkCountHolder.linkCount = 0;
		PacketSizeType.instanceCount = 0;
		ClientFlags.flagCount = 0;
		FrameTimer.frameCount = 0;
		if (560603547 * client.pendingAction != -1)
			Movement.clearSlot(client.pendingAction * 560603547,
					1607184682);
		// When a node reports isLinkedAlt1 false, iteration restarts from the list head instead of
		// following that node; an empty list ends the loop.
		for (ObjectNode node
				= ((ObjectNode)
				client.pendingNodes.getFirst(-1678482645));
			 node != null;
			 node = ((ObjectNode)
					 client.pendingNodes.getNextNode(-227594626))) {
			if (!node.isLinkedAlt1((short) -15417)) {
				node = ((ObjectNode)
						client.pendingNodes.getFirst(-1019223975));
				if (node == null)
					break;
			}
			IncomingPacketHandler.processNode(node, true,
					false, -1842230584);
		}
		client.loadedRegion = 182362989;
		// The table is replaced only after each pending node has gone through
		// IncomingPacketHandler.processNode above.
		client.pendingNodes = new CacheTable(8);
		CharFilter.reset(-712338671);
		client.currentObject = null;
		// Each of the eight slots is reset to a null text, a false flag and a value of -1.
		for (int index = 0; index < 8; index++) {
			client.slotTexts[index] = null;
			client.slotFlags[index] = false;
			client.slotValues[index] = -1;
		}
		RecordDefinition.clearResource(270107499);
		client.resetPending = true;
		// Marks all 112 entries dirty.
		for (int index = 0; index < 112; index++)
			client.dirtyFlags[index] = true;
		for (int index = 0; index < 6; index++)
			client.placementInfos[index]
					= new LocationFlags();
		client.tabManager.getTab(-431806187).open((byte) 84);
		client.refreshPending = true;
		// the four tables share one buffer
		short[] shorts = new short[256];
		// Since all four fields hold the same array, a write through any one of them is seen
		// through the other three.
		ItemDefinition3.shortTable = shorts;
		ModelSource.shortTable = shorts;
		LocationDefinition.shortTable = shorts;
		AudioResampler.shortTable = shorts;
		Buffer2.text
				= ErrorFormatter.formatter.format(LocaleHolder.localeKey,
				115648392);
		ClientState.settings.setValue(ClientState.settings.stateFieldA,
				ClientState.settings.stateFieldB.getValue(-2089654104));
		client.resetCounter = 0;
		ReadAheadStream.resetCaches(1886960676);
		SceneState.sceneBuffer = null;
		AnimatedFloat.timestamp = 0L;
	}

	/**
	 * Compares the int at the moved pointer with the one after it; when the first is <= the
	 * second, counter advances by the counterStack entry for the current priority, and otherwise
	 * execution falls through.
	 */
	static final void skipIfLessEqual(ScriptState state, int i) {
		state.intStackPointer -= -1814194914;
		if (state.intStack[state.intStackPointer * 699208815]
				<= state.intStack[(699208815 * state.intStackPointer + 1)])
			state.counter
					+= -829191489 * state.counterStack[(-630397633
					* state.priority)];
	}

	/**
	 * The top 16 bits of the id select the context: id 0x00050003 gives id >> 16 = 5, so
	 * contexts[5] is used.
	 */
	static final void executeInterfaceOp(ScriptState state, int i) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDefinition object = AbstractInterfaceOverlay.getWidgetForId(id, -1511387890);
		ScriptContext context = ContextTable.contexts[id >> 16];
		CameraControl.applyComponent(object, context, state, -1784491732);
	}

	static final void executeComponentOp(ScriptState state, int i) {
		// A paused state reads its component and context from altCursor instead of cursor.
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		ObjectDefinition object = frame.currentObject;
		ScriptContext context = frame.frameSet;
		ScriptStrings.setComponentTextArray(object, context, state, (byte) 68);
	}

	/**
	 * Does nothing when the scaled login state equals 6; otherwise it clears the render buffer,
	 * resets the scene renderer and flushes the cache sender, in that order.
	 */
	public static final void refreshOnStateChange(int i) {
		if (6 != LoginManager.loginState * 1123023865) {
			ImageDecoder.renderBuffer.clear();
			SceneRenderer.reset(2076618287);
			CacheSender.flush(788978260);
		}
	}

	/**
	 * A null request is ignored. Every other request is linked into the LRU list before a node is
	 * chosen.
	 */
	static void cacheEntry(CacheRequest request, byte i) {
		if (request != null) {
			CacheManager.lruList.linkBefore(request, -2031264313);
			CacheManager.cacheCounter += 568231377;
			Object object = null;
			CacheNode node;
			// A bypass request, or one whose key equals the empty string, gets a fresh node that
			// is never stored in cacheNodes.
			if (request.bypass || "".equals(request.key)) {
				node = new CacheNode(request.key);
				CacheManager.cacheSize -= 61786465;
			} else {
				long hash = request.hash * -6206983926156095341L;
				// walk the entries with this hash until the key matches
				for (node = ((CacheNode)
						CacheManager.cacheNodes.findNode(hash));
					 (node != null
							 && !node.name.equals(request.key));
					 node = ((CacheNode)
							 CacheManager.cacheNodes.findNextWithKey
									 (-2107792362)))
					continue;
				// With no match in cacheNodes, a softCache node is reused only if its name equals
				// the key, or else a new one is made; either way it is stored under the hash.
				if (node == null) {
					node = (CacheNode) CacheManager.softCache.get(hash);
					if (node != null
							&& !node.name.equals(request.key))
						node = null;
					if (node == null)
						node = new CacheNode(request.key);
					CacheManager.cacheNodes.putNode(node, hash);
					CacheManager.cacheSize -= 61786465;
				}
			}
			// Only when addEntry returns true is the node queued through MusicTrack.queueNode.
			if (node.addEntry(request, -1199430641))
				MusicTrack.queueNode(node, -1866463341);
		}
	}

	static final void executeRangeOp
			(ObjectDefinition object, ScriptContext context,
			 ScriptState state, byte i) {
		state.intStackPointer -= -1814194914;
		int index = 10;
		// Casting to byte keeps the low 8 bits: 300 becomes 44, and -1 stays -1; both bytes go to
		// setCacheEntry with the fixed index 10.
		byte[] first = {(byte) state.intStack[state.intStackPointer * 699208815]};
		byte[] second = {(byte) state.intStack[(699208815 * state.intStackPointer + 1)]};
		ClientUtilities.setCacheEntry(object, index, first, second, state, (byte) 6);
	}
}
