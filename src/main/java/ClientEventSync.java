/*
 * Takes pointer events from a shared queue and key actions from the client, and turns them, with
 * camera, focus and settings state, into outgoing packets. The drain methods lock the queue,
 * adjust each event by the canvas's on-screen position and pass events inside the canvas to
 * queuedEncoder; the queueEntry methods pass events to directEncoder only in the game states
 * ListenerAdapter.isSpecialType accepts. The flush methods run mouse dispatch and both encoders,
 * then write packets for pending key actions, a throttled camera angle, a focus change and, while
 * client.initialized is false, the settings block. lastTimestamp, lastFocus and cooldown carry
 * from one flush to the next, and the reset methods restore lastTimestamp and lastFocus.
 */
import java.awt.Point;
import java.util.LinkedList;
import java.util.Queue;

public class ClientEventSync {

	/**
	 * Fed by the drain methods; directEncoder is fed by queueEntry and queueEntryB. The flush
	 * methods encode both.
	 */
	static PendingMessageQueue	queuedEncoder;
	
	/**
	 * Stored multiplied like the other ints: read as cooldown * -824775569. Each flush counts it
	 * down, and the camera packet waits until it reaches zero or below.
	 */
	static int					cooldown				= 0;
	/**
	 * Read back as lastTimestamp * 9082445004794263041L when a flush measures the gap to the first
	 * pending action. The reset methods write this same stored value again.
	 */
	static long					lastTimestamp			= 1974047018513102335L;
	static PolledSpriteUpdateEncoder	directEncoder			= new PolledSpriteUpdateEncoder();
	/**
	 * Every method here that polls this queue holds its lock while doing so.
	 */
	static Queue				queue;
	static {
		queuedEncoder = new PendingMessageQueue();
		queue = new LinkedList();
	}

	/**
	 * Starts true, so a focused window sends no focus packet on the first flush; only a change
	 * from the last reported value sends one.
	 */
	static boolean	lastFocus	= true;

	static void drainPending() {
		synchronized (queue) {
			// p stays null while the canvas is hidden, and every event polled in that pass is then
			// recycled.
			Point p = null;
			if (ClientDisplay.canvas.isShowing()) {
				p = ClientDisplay.canvas.getLocationOnScreen();
			}
			for (;;) {
				PooledPointerEvent e = (PooledPointerEvent) queue.poll();
				if (e == null) {
					break;
				}
				// Events taken while the canvas is hidden or the window is unfocused are recycled
				// and go to neither encoder.
				if (null == p || !ClientDisplay.canvas.isShowing() || !CacheFileHolder.windowFocused) {
					e.recycleAt(1942308189);
					continue;
				}
				// Adjusts the event by the canvas's screen location before the bounds test below
				// compares it with the canvas width and height.
				e.moveBy(p, -1196005387);
				// Only non-press events with 0 <= x < width and 0 <= y < height go on to an
				// encoder.
				if (!e.isPressEventByte((byte) 0)
						&& e.getXAt(-934034603) < CacheFileHolder.canvasPreferredWidth * 390643331
						&& e.getYAt(-1151628027) < 1311449751 * CacheFileHolder.canvasHeight
						&& e.getXAt(-934034603) >= 0
						&& e.getYAt(-1153877603) >= 0) {
					int weight = e.getCodeAt(-971305238);
					// Code -1 goes to queueUpdateTimed; any other code goes to queueMessage only
					// when SessionUtil.isValidMode accepts it.
					if (e.getCodeAt(-971305238) == -1) {
						queuedEncoder.queueUpdateTimed(e, 1940452749);
					}
					else if (SessionUtil.isValidMode(weight, (byte) -4)) {
						queuedEncoder.queueMessage(e, (byte) 31);
					}
				}
			}
		}
	}

	/**
	 * The listener is added only when PingService.startThread returns true.
	 */
	public static void startIfNeeded() {
		if (PingService.startThread()) {
			PingService.addListener(new QueuedInputListener());
		}
	}

	/**
	 * Same steps as drainPending.
	 */
	static void drainPendingAlt() {
		synchronized (queue) {
			Point p = null;
			if (ClientDisplay.canvas.isShowing()) {
				p = ClientDisplay.canvas.getLocationOnScreen();
			}
			for (;;) {
				PooledPointerEvent e = (PooledPointerEvent) queue.poll();
				if (e == null) {
					break;
				}
				if (null == p || !ClientDisplay.canvas.isShowing() || !CacheFileHolder.windowFocused) {
					e.recycleAt(1977597540);
					continue;
				}
				e.moveBy(p, -1927922070);
				if (!e.isPressEventByte((byte) 0)
						&& e.getXAt(-934034603) < CacheFileHolder.canvasPreferredWidth * 390643331
						&& e.getYAt(-1524796845) < 1311449751 * CacheFileHolder.canvasHeight
						&& e.getXAt(-934034603) >= 0
						&& e.getYAt(-2058241144) >= 0) {
					int weight = e.getCodeAt(-971305238);
					if (e.getCodeAt(-971305238) == -1) {
						queuedEncoder.queueUpdateTimed(e, 1940452749);
					}
					else if (SessionUtil.isValidMode(weight, (byte) 9)) {
						queuedEncoder.queueMessage(e, (byte) 31);
					}
				}
			}
		}
	}

	public static void shutdownIcmp() {
		VariantSetting.shutdownIcmpService(1960688767);
	}

	/**
	 * Always throws, so the class is used only through its statics.
	 */
	ClientEventSync() throws Throwable {
		throw new Error();
	}

	public static void shutdownIcmpSecond() {
		VariantSetting.shutdownIcmpService(1763876977);
	}

	public static void shutdownIcmpThird() {
		VariantSetting.shutdownIcmpService(1477075266);
	}

	/**
	 * Clears both encoders' tracking state and restores the carried timestamp and focus values.
	 * cooldown is left as it is, so a running camera throttle continues.
	 */
	public static void resetState() {
		directEncoder.clearTrackingState(81102156);
		queuedEncoder.clearTrackingState(119238345);
		lastTimestamp = 1974047018513102335L;
		lastFocus = true;
	}

	public static void resetStateB() {
		directEncoder.clearTrackingState(224770100);
		queuedEncoder.clearTrackingState(-230182999);
		lastTimestamp = 1974047018513102335L;
		lastFocus = true;
	}

	/**
	 * The two encoders run before any packet is written. The packets then follow in a fixed order:
	 * key actions, camera, focus, settings.
	 */
	public static void flushEvents() {
		ScriptHelper.dispatchMouseEvents(-190350706);

		directEncoder.encodeUpdates(-907969475);

		queuedEncoder.encodeUpdates(-514280017);

		// No action packet is written when the count is zero. The count goes out as a short, and
		// each action adds one depth byte and a 3-byte time delta.
		if (860621405 * client.pendingActionCount > 0) {
			var outpack = RenderTarget.createPacket(OutgoingPacketType.type9, client.connection.cipher,
					245009621);

			outpack.buffer.writeShort(client.pendingActionCount * -852481676, -612008085);

			for (int i = 0; i < 860621405 * client.pendingActionCount; ++i) {
				KeyState evt = client.pendingActions[i];

				// The delta is clamped to 16777215, the largest value 3 bytes hold, so writeMedium
				// keeps it whole; a gap of 20,000,000 is sent as 16777215. The first action after
				// a reset is measured from the reset value.
				long delta = evt.getTimestamp(-298902978) - 9082445004794263041L * lastTimestamp;
				if (delta > 16777215L) {
					delta = 16777215L;
				}

				// Stores this action's time with the write multiplier, so the next action's delta
				// is measured from it.
				lastTimestamp = -1974047018513102335L * evt.getTimestamp(-216299431);
				outpack.buffer.writeByte(evt.getDepth(-871201249), (byte) 45);
				outpack.buffer.writeMedium((int) delta, 16777472);
			}

			client.connection.pushSegment(outpack, 1549458713);
		}

		if (-824775569 * cooldown > 0) {
			cooldown -= 1730146959;
		}

		// Sends only when the camera is dirty and the cooldown has run out, then reloads the
		// cooldown and clears the flag. A change made during the cooldown stays dirty and is sent
		// on a later flush.
		if (client.cameraDirty && -824775569 * cooldown <= 0) {
			cooldown = 243200812;
			client.cameraDirty = false;

			int mX = 0;
			int mY = 0;
			// In mode 6 with a scene type other than CameraControllerType.routeMode, mX and mY
			// stay 0 and the packet is still sent.
			if (1415091209 * client.cameraModeSetting == 6) {
				if (SceneLoader.renderer.getSceneType(157384601) == CameraControllerType.routeMode) {
					SceneEntityBase target = (SceneEntityBase) (Object) SceneLoader.renderer.getControllerAlt(765278332);

					mX = BoundedCache.getHeadingAngle(target.getTransform().rotation, (byte) -20) >> 3;

					// mY is (3072 - heading >> 3) % 2048. A shifted heading of 512 gives 2560 %
					// 2048 = 512, and 0 gives 1024.
					int angle = 1024;
					mY = (angle * 3 - (TextResolver.getHeadingAngle(target.getTransform().rotation, -1306786836) >> 3))
							% (2 * angle);
				}
			}
			else {
				// Casts pitch and orbit to int, then shifts right by 3; a pitch of 1024.7 becomes
				// 1024, then 128.
				mX = (int) client.cameraPitch >> 3;
				mY = (int) client.cameraOrbit >> 3;
			}

			var outpack = RenderTarget.createPacket(OutgoingPacketType.type120, client.connection.cipher,
					801374013);
			// mX goes out as a 3-byte medium and mY through writeShortLEB.
			outpack.buffer.writeMedium(mX, 1432306345);
			outpack.buffer.writeShortLEB(mY, -582933245);
			client.connection.pushSegment(outpack, 834764464);
		}

		if (CacheFileHolder.windowFocused != lastFocus) {
			lastFocus = CacheFileHolder.windowFocused;
			var outpack = RenderTarget.createPacket(OutgoingPacketType.type19,
					client.connection.cipher, 1513139746);
			// One byte: 1 when focused, 0 when not.
			outpack.buffer.writeByte(CacheFileHolder.windowFocused ? 1 : 0, (byte) -47);
			client.connection.pushSegment(outpack, 689788086);
		}

		if (!client.initialized) {
			var outpack = RenderTarget.createPacket(OutgoingPacketType.type66,
					client.connection.cipher, 1728941567);
			// Writes a 0 byte, then records the position just after it. After the settings bytes
			// are copied, writeByteAt receives the number of bytes written since that position; 40
			// settings bytes give 40.
			outpack.buffer.writeByte(0, (byte) 10);

			int pos = outpack.buffer.position * -1122588973;
			PacketBuffer buf = ClientState.settings.serializeForClient(-1363053931);

			outpack.buffer.writeBytes(buf.data, 0, buf.position * -1122588973, (byte) 0);
			outpack.buffer.writeByteAt(
					outpack.buffer.position * -1122588973 - pos, -12269803);

			client.connection.pushSegment(outpack, 1536042962);
			// Set after the push, so the settings block goes out on each flush only while this
			// flag is false.
			client.initialized = true;
		}
	}

	/**
	 * Events arriving in a game state isSpecialType rejects are recycled and not encoded.
	 */
	public static void queueEntry(PointerEvent e) {
		if (!ListenerAdapter.isSpecialType(-990390625 * client.gameState, (byte) 73)) {
			e.recycleAt(1697024478);
			return;
		}
		directEncoder.queueUpdateTimed(e, 1940452749);
	}

	/**
	 * Same steps as drainPending.
	 */
	static void drainPendingB() {
		synchronized (queue) {
			Point p = null;
			if (ClientDisplay.canvas.isShowing()) {
				p = ClientDisplay.canvas.getLocationOnScreen();
			}
			for (;;) {
				PooledPointerEvent e = (PooledPointerEvent) queue.poll();
				if (e == null) {
					break;
				}
				if (null == p || !ClientDisplay.canvas.isShowing() || !CacheFileHolder.windowFocused) {
					e.recycleAt(2035821623);
					continue;
				}
				e.moveBy(p, -1129044677);
				if (!e.isPressEventByte((byte) 0)
						&& e.getXAt(-934034603) < CacheFileHolder.canvasPreferredWidth * 390643331
						&& e.getYAt(-2096669484) < 1311449751 * CacheFileHolder.canvasHeight
						&& e.getXAt(-934034603) >= 0
						&& e.getYAt(-1448116063) >= 0) {
					int weight = e.getCodeAt(-971305238);
					if (e.getCodeAt(-971305238) == -1) {
						queuedEncoder.queueUpdateTimed(e, 1940452749);
					}
					else if (SessionUtil.isValidMode(weight, (byte) -76)) {
						queuedEncoder.queueMessage(e, (byte) 31);
					}
				}
			}
		}
	}

	/**
	 * Same routing as queueEntry.
	 */
	public static void queueEntryB(PointerEvent e) {
		if (!ListenerAdapter.isSpecialType(-990390625 * client.gameState, (byte) 2)) {
			e.recycleAt(2076823836);
			return;
		}
		directEncoder.queueUpdateTimed(e, 1940452749);
	}

	/**
	 * Recycles every queued event, holding the lock until poll returns null.
	 */
	public static void clearQueue() {
		synchronized (queue) {
			for (;;) {
				PooledPointerEvent b = (PooledPointerEvent) queue.poll();
				if (b == null) {
					return;
				}
				b.recycleAt(2128219624);
			}
		}
	}

	/**
	 * Same resets as resetState.
	 */
	public static void resetStateC() {
		directEncoder.clearTrackingState(974884036);
		queuedEncoder.clearTrackingState(192674520);
		lastTimestamp = 1974047018513102335L;
		lastFocus = true;
	}

	/**
	 * Same steps and packet order as flushEvents.
	 */
	public static void flushEventsB() {
		ScriptHelper.dispatchMouseEvents(-2122450631);

		directEncoder.encodeUpdates(-1381568452);

		queuedEncoder.encodeUpdates(-116128566);

		if (860621405 * client.pendingActionCount > 0) {
			var outpack = RenderTarget.createPacket(OutgoingPacketType.type9, client.connection.cipher,
					-543393807);

			outpack.buffer.writeShort(client.pendingActionCount * -852481676, -2123821650);

			for (int i = 0; i < 860621405 * client.pendingActionCount; ++i) {
				KeyState evt = client.pendingActions[i];

				long delta = evt.getTimestamp(427494687) - 9082445004794263041L * lastTimestamp;
				if (delta > 16777215L) {
					delta = 16777215L;
				}

				lastTimestamp = -1974047018513102335L * evt.getTimestamp(-746581536);
				outpack.buffer.writeByte(evt.getDepth(-871201249), (byte) -19);
				outpack.buffer.writeMedium((int) delta, 16777472);
			}

			client.connection.pushSegment(outpack, 1665035376);
		}

		if (-824775569 * cooldown > 0) {
			cooldown -= 1730146959;
		}

		if (client.cameraDirty && -824775569 * cooldown <= 0) {
			cooldown = 243200812;
			client.cameraDirty = false;

			int mX = 0;
			int mY = 0;
			if (1415091209 * client.cameraModeSetting == 6) {
				if (SceneLoader.renderer.getSceneType(157384601) == CameraControllerType.routeMode) {
					SceneEntityBase target = (SceneEntityBase) (Object) SceneLoader.renderer.getControllerAlt(765278332);

					mX = BoundedCache.getHeadingAngle(target.getTransform().rotation, (byte) -46) >> 3;

					int angle = 1024;
					mY = (angle * 3 - (TextResolver.getHeadingAngle(target.getTransform().rotation, -1306786836) >> 3))
							% (2 * angle);
				}
			}
			else {
				mX = (int) client.cameraPitch >> 3;
				mY = (int) client.cameraOrbit >> 3;
			}

			var outpack = RenderTarget.createPacket(OutgoingPacketType.type120, client.connection.cipher,
					1254201229);
			outpack.buffer.writeMedium(mX, 1198426829);
			outpack.buffer.writeShortLEB(mY, -582933245);
			client.connection.pushSegment(outpack, 1626455709);
		}

		if (CacheFileHolder.windowFocused != lastFocus) {
			lastFocus = CacheFileHolder.windowFocused;
			var outpack = RenderTarget.createPacket(OutgoingPacketType.type19,
					client.connection.cipher, -871212854);
			outpack.buffer.writeByte(CacheFileHolder.windowFocused ? 1 : 0, (byte) 52);
			client.connection.pushSegment(outpack, 557073940);
		}

		if (!client.initialized) {
			var outpack = RenderTarget.createPacket(OutgoingPacketType.type66,
					client.connection.cipher, 1858583297);
			outpack.buffer.writeByte(0, (byte) -47);

			int pos = outpack.buffer.position * -1122588973;
			PacketBuffer buf = ClientState.settings.serializeForClient(-1363053931);

			outpack.buffer.writeBytes(buf.data, 0, buf.position * -1122588973, (byte) 0);
			outpack.buffer.writeByteAt(
					outpack.buffer.position * -1122588973 - pos, 297986334);

			client.connection.pushSegment(outpack, 1954647141);
			client.initialized = true;
		}
	}

	public static void startIfNeededB() {
		if (PingService.startThread()) {
			PingService.addListener(new QueuedInputListener());
		}
	}

	/**
	 * Same steps and packet order as flushEvents.
	 */
	public static void flushEventsC() {
		ScriptHelper.dispatchMouseEvents(-1036059579);

		directEncoder.encodeUpdates(-1312513155);

		queuedEncoder.encodeUpdates(1986015627);

		if (860621405 * client.pendingActionCount > 0) {
			var outpack = RenderTarget.createPacket(OutgoingPacketType.type9, client.connection.cipher,
					163401175);

			outpack.buffer.writeShort(client.pendingActionCount * -852481676, -848222032);

			for (int i = 0; i < 860621405 * client.pendingActionCount; ++i) {
				KeyState evt = client.pendingActions[i];

				long delta = evt.getTimestamp(969559547) - 9082445004794263041L * lastTimestamp;
				if (delta > 16777215L) {
					delta = 16777215L;
				}

				lastTimestamp = -1974047018513102335L * evt.getTimestamp(-445689676);
				outpack.buffer.writeByte(evt.getDepth(-871201249), (byte) -75);
				outpack.buffer.writeMedium((int) delta, 16777472);
			}

			client.connection.pushSegment(outpack, 1286544006);
		}

		if (-824775569 * cooldown > 0) {
			cooldown -= 1730146959;
		}

		if (client.cameraDirty && -824775569 * cooldown <= 0) {
			cooldown = 243200812;
			client.cameraDirty = false;

			int mX = 0;
			int mY = 0;
			if (1415091209 * client.cameraModeSetting == 6) {
				if (SceneLoader.renderer.getSceneType(157384601) == CameraControllerType.routeMode) {
					SceneEntityBase target = (SceneEntityBase) (Object) SceneLoader.renderer.getControllerAlt(765278332);

					mX = BoundedCache.getHeadingAngle(target.getTransform().rotation, (byte) -117) >> 3;

					int angle = 1024;
					mY = (angle * 3 - (TextResolver.getHeadingAngle(target.getTransform().rotation, -1306786836) >> 3))
							% (2 * angle);
				}
			}
			else {
				mX = (int) client.cameraPitch >> 3;
				mY = (int) client.cameraOrbit >> 3;
			}

			var outpack = RenderTarget.createPacket(OutgoingPacketType.type120, client.connection.cipher,
					1517000425);
			outpack.buffer.writeMedium(mX, 1051923916);
			outpack.buffer.writeShortLEB(mY, -582933245);
			client.connection.pushSegment(outpack, 474140310);
		}

		if (CacheFileHolder.windowFocused != lastFocus) {
			lastFocus = CacheFileHolder.windowFocused;
			var outpack = RenderTarget.createPacket(OutgoingPacketType.type19,
					client.connection.cipher, 1539662576);
			outpack.buffer.writeByte(CacheFileHolder.windowFocused ? 1 : 0, (byte) -106);
			client.connection.pushSegment(outpack, 1980765153);
		}

		if (!client.initialized) {
			var outpack = RenderTarget.createPacket(OutgoingPacketType.type66,
					client.connection.cipher, 1938394429);
			outpack.buffer.writeByte(0, (byte) -56);

			int pos = outpack.buffer.position * -1122588973;
			PacketBuffer buf = ClientState.settings.serializeForClient(-1363053931);

			outpack.buffer.writeBytes(buf.data, 0, buf.position * -1122588973, (byte) 0);
			outpack.buffer.writeByteAt(
					outpack.buffer.position * -1122588973 - pos, 1235207880);

			client.connection.pushSegment(outpack, 72120121);
			client.initialized = true;
		}
	}

	/**
	 * Sorts keys over the inclusive range lo..hi and swaps vals in step, so each short stays with
	 * its key. The middle element is the pivot; it is parked at hi and placed at i once the loop
	 * has moved the smaller keys in front of i. For keys b,a,c the pivot a goes to the end,
	 * neither b nor c moves, and a returns to index 0.
	 */
	static void sortPairs(String[] keys, short[] vals, int lo, int hi, int dummy) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int i = lo;
			String pivotKey = keys[mid];
			keys[mid] = keys[hi];
			keys[hi] = pivotKey;
			short pivotVal = vals[mid];
			vals[mid] = vals[hi];
			vals[hi] = pivotVal;
			int j = lo;
			for (; j < hi; j++) {
				// A null pivot moves every element to the left side. With a non-null pivot, null
				// keys stay right.
				if (pivotKey == null || keys[j] != null && keys[j].compareTo(pivotKey) < (j & 0x1)) {
					String k = keys[j];
					keys[j] = keys[i];
					keys[i] = k;
					short v = vals[j];
					vals[j] = vals[i];
					vals[i++] = v;
				}
			}
			keys[hi] = keys[i];
			keys[i] = pivotKey;
			vals[hi] = vals[i];
			vals[i] = pivotVal;
			// The pivot's final index i is left out of both recursive calls.
			sortPairs(keys, vals, lo, i - 1, -948908303);
			sortPairs(keys, vals, i + 1, hi, -2094027411);
		}
	}

	static final void applyRetexture(ObjectDef def, FrameSet frames, ScriptState state, byte ignored) {
		// Pops three ints: the first of the three popped values is the slot, and the next two are
		// cast to short, so only their low 16 bits are kept. The values are consumed even when the
		// slot is rejected.
		state.intStackPointer -= 1573674925;
		int slot = state.intStack[699208815 * state.intStackPointer];
		short off = (short) state.intStack[1 + state.intStackPointer * 699208815];
		short on = (short) state.intStack[2 + 699208815 * state.intStackPointer];
		// Only slots 0 to 4 are applied. Any other slot leaves the component unchanged.
		if (slot >= 0 && slot < 5) {
			def.setRetexture3(slot, off, on, (byte) -13);
			SlotTable.markVisibleWidget(def, 867459659);
			// The cached fetch is made only for a component whose childIndex reads as -1 while
			// frames.flag is false.
			if (-851493573 * def.childIndex == -1 && !frames.flag) {
				CacheTable.fetchCached(def.id * 766496395, slot, 766496395);
			}
		}
	}

	static final void applyTrim(ScriptState state, int ignored) {
		// While the state is paused, the alternate cursor's object and frame set are used.
		FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
		ValueType.handleStringCommand(cursor.currentObject, cursor.frameSet, state, -998671931);
	}

	public static NamedEntry createNamedEntry(String key, int value, int ignored) {
		NamedEntry entry = new NamedEntry();
		entry.name = key;
		// Stored multiplied, as the ints are here.
		entry.value = -416535463 * value;
		return entry;
	}

	/**
	 * This reuses the pool head when one exists. next is cleared so the node no longer links into
	 * the free list, and pooledCount drops to match.
	 */
	static PooledNode createPooledNode(AreaEntity payload, int ignored) {
		PooledNode node;
		if (PooledNode.pool == null) {
			node = new PooledNode();
		}
		else {
			node = PooledNode.pool;
			PooledNode.pool = PooledNode.pool.next;
			node.next = null;
			PooledNode.pooledCount -= 1768456267;
		}
		// Set on both new and reused nodes, so a node taken from the pool carries the new payload.
		node.payload = payload;
		return node;
	}
}
