import java.awt.Frame;

/**
 * In this class every read of a field uses one fixed factor and every write another, for example
 * segmentProgress is read with -492678247 and advanced with -1865461591. New code must reuse the
 * factors already used for that field.
 */
public final class client extends AppletBase {

	public static int plane;
	public static int gameState2;
	static boolean debugFlag;
	static int loadCounter;
	public static HashTable npcList;
	static int frameCounter3;
	public static int npcCount2;
	public static int[] npcIndices;
	public static RegionLoader worldMap;
	static boolean showDebugOverlay;
	static int activeMenu;
	public static int cameraX;
	public static int cameraY;
	public static int[][][] curveData;
	public static int curveIndexA;
	public static int accelStart;
	public static int accelEnd;
	static boolean hasFrameEvents;
	static boolean wasWrapped;
	static int expectedWorld;
	public static Object lockObject;
	public static Player[] npcs;
	static ComponentParserI modelStore;
	public static GameStateHolder effects2;
	public static volatile int pendingAction;
	public static ClientContext activeScene = null;
	static int animationEventCount;
	public static int reportedLevel;
	static int chatEventCount;
	public static int sampleIndex;
	public static int curveIndexB;
	static int chatAddCount;
	public static int segmentProgress;

	// Sets every tile setting on all four planes to the given value.
	static final void fillOverlay(byte value) {
		byte[][][] tiles = worldMap.getTileSettingsAt(1057701051);
		// With no settings array yet, one sized 4 x map width x map height is created and stored
		// before filling.
		if (null == tiles) {
			tiles = new byte[4][worldMap.getMapWidth((byte) 53)][worldMap.getMapHeight(-424219814)];
			worldMap.setTileSettingsAt(tiles, -2025142820);
		}

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < worldMap.getMapWidth((byte) -73); j++) {
				for (int k = 0; k < worldMap.getMapHeight(2040045599); k++) {
					tiles[i][j][k] = value;
				}
			}
		}
	}

	/**
	 * Applies the current mode first, then resyncs only when Config.currentPlane differs from
	 * expectedWorld.
	 */
	static final void syncWorld() {
		ModeHandler.apply(ModeDefaults.current, (byte) 31);
		if (Config.currentPlane * -571219077 != expectedWorld * -170200975) {
			WorldSync.resync(147650003);
		}

	}

	/**
	 * Refreshes present players from playerIndices, npcs whose key is found in npcList, and only
	 * when gameState2 reads 3, every loaded EntityArray entry. Null players and missing keys are
	 * skipped.
	 */
	static final void refreshNpcsAndObjects() {
		int[] localIndices = ActorState.playerIndices;

		int index;
		Player player;
		for (index = 0; index < ActorState.playerCount * -1022106177; index++) {
			player = npcs[localIndices[index]];
			if (null != player) {
				player.refresh(1638072090);
			}
		}

		for (index = 0; index < -640536251 * npcCount2; index++) {
			long key = npcIndices[index];
			LinkedNode node = (LinkedNode) npcList.get(key);
			if (node != null) {
				((ActorBase) node.value).refresh(1638072090);
			}
		}

		if (3 == gameState2 * -940094867) {
			for (index = 0; index < EntityArray.entries.length; index++) {
				LocRenderable renderable = EntityArray.entries[index];
				if (renderable.loaded) {
					renderable.getRenderable((short) 294).refresh(1638072090);
				}
			}
		}

	}

	/**
	 * Same passes as refreshNpcsAndObjects; only the argument given to getRenderable differs.
	 */
	static final void refreshNpcsAndObjectsMid() {
		int[] localIndices = ActorState.playerIndices;

		int index;
		Player player;
		for (index = 0; index < ActorState.playerCount * -1022106177; index++) {
			player = npcs[localIndices[index]];
			if (null != player) {
				player.refresh(1638072090);
			}
		}

		for (index = 0; index < -640536251 * npcCount2; index++) {
			long key = npcIndices[index];
			LinkedNode node = (LinkedNode) npcList.get(key);
			if (node != null) {
				((ActorBase) node.value).refresh(1638072090);
			}
		}

		if (3 == gameState2 * -940094867) {
			for (index = 0; index < EntityArray.entries.length; index++) {
				LocRenderable renderable = EntityArray.entries[index];
				if (renderable.loaded) {
					renderable.getRenderable((short) -15114).refresh(1638072090);
				}
			}
		}

	}

	/**
	 * Same passes as refreshNpcsAndObjects; only the argument given to getRenderable differs.
	 */
	static final void refreshNpcsAndObjectsHigh() {
		int[] localIndices = ActorState.playerIndices;

		int index;
		Player player;
		for (index = 0; index < ActorState.playerCount * -1022106177; index++) {
			player = npcs[localIndices[index]];
			if (null != player) {
				player.refresh(1638072090);
			}
		}

		for (index = 0; index < -640536251 * npcCount2; index++) {
			long key = npcIndices[index];
			LinkedNode node = (LinkedNode) npcList.get(key);
			if (node != null) {
				((ActorBase) node.value).refresh(1638072090);
			}
		}

		if (3 == gameState2 * -940094867) {
			for (index = 0; index < EntityArray.entries.length; index++) {
				LocRenderable renderable = EntityArray.entries[index];
				if (renderable.loaded) {
					renderable.getRenderable((short) 238).refresh(1638072090);
				}
			}
		}

	}

	/**
	 * The packet is built with this stream's cipher and queued on that same stream.
	 */
	static void sendCurrentSlot() {
		StreamWriter stream = SessionFactory.current(-1938950811);
		NetRequest packet = PacketFactory.create(PacketType.slotUpdate, stream.cipher, 723769593);
		packet.buffer.put(activeMenu * -1469450421, (byte) -18);
		stream.enqueueThird(packet, 1241291590);
	}

	// Prints and runs a teleport command: plane, region x/y (coordinate >> 6) and local x/y (coordinate & 63).
	static final void logTeleport(int plane, int x, int y) {
		// For x = 3222 the region is 3222 >> 6 = 50 and the local x is 3222 & 63 = 22.
		String command = "tele " + plane + TextConstants.separator + (x >> 6) + TextConstants.separator + (y >> 6) + TextConstants.separator + (x & 63) + TextConstants.separator + (y & 63);
		System.out.println(command);
		EntityContext.runCommand(command, true, false, 353598719);
	}

	// Builds the cached list of usable screen modes: at least 800x600, one entry per resolution
	// (the highest bit depth wins), limited by the current window mode, sorted by pixel count.
	public static ScreenMode[] getDisplayModes() {
		// Built once. An empty result is still a non-null array, so nothing is rebuilt until
		// cachedEntries is cleared, even if the window mode changes.
		if (null == ClientStateSync.cachedEntries) {
			ScreenMode[] candidates = IdentityFilter.listModes(VarpCache.buffer, (byte) 83);
			ScreenMode[] filtered = new ScreenMode[candidates.length];
			int count = 0;
			int mode = ClientRoot.preferences.windowMode.getMode((byte) 15);

			for (int index = 0; index < candidates.length; index++) {
				ScreenMode entry = candidates[index];
				// A depth of 0 or less passes, as does 24 or more. Window mode 2 allows nothing
				// above 800x600, so only exactly 800x600 survives. Mode 1 caps at 1024x768.
				if ((entry.bitDepth * 1869280135 <= 0 || 1869280135 * entry.bitDepth >= 24) && entry.width * -923075615 >= 800
						&& -2038264259 * entry.height >= 600
						&& (2 != mode || -923075615 * entry.width <= 800 && entry.height * -2038264259 <= 600)
						&& (1 != mode || entry.width * -923075615 <= 1024 && entry.height * -2038264259 <= 768)) {
					int j = 0;

					// Linear search of the modes kept so far. On a width and height match the
					// entry with the higher depth wins, and on equal depth the first one stays.
					while (true) {
						if (j >= count) {
							filtered[count] = entry;
							++count;
							break;
						}

						ScreenMode other = filtered[j];
						if (entry.width * -923075615 == other.width * -923075615 && -2038264259 * entry.height == -2038264259 * other.height) {
							if (entry.bitDepth * 1869280135 > 1869280135 * other.bitDepth) {
								filtered[j] = entry;
							}
							break;
						}

						j++;
					}
				}
			}

			ClientStateSync.cachedEntries = new ScreenMode[count];
			System.arraycopy(filtered, 0, ClientStateSync.cachedEntries, 0, count);
			int[] sortKeys = new int[ClientStateSync.cachedEntries.length];

			for (int index = 0; index < ClientStateSync.cachedEntries.length; index++) {
				ScreenMode entry = ClientStateSync.cachedEntries[index];
				// The sort key is the pixel count, so 800x600 gives 480000 and 1024x768 gives
				// 786432.
				sortKeys[index] = -2038264259 * entry.height * (entry.width * -923075615);
			}

			ArraySorter.sortByKeys(sortKeys, ClientStateSync.cachedEntries, (byte) -58);
		}

		return ClientStateSync.cachedEntries;
	}

	@Override
	final void initialise(int crc) {
		try {
			Frame frame = new Frame(" ");
			frame.pack();
			frame.dispose();
			GameLogic.pendingQueue = new Widget();
			Bootstrap.init(-1395453349);
			// Sizes and counts pair by index, so 20-byte buffers get 1000 and 153600-byte buffers
			// get 10. Both arrays must stay the same length.
			BufferPool.configure(new int[] { 20, 260, 2048, 5120, 10240, 75000, 100000, 153600 }, new int[] { 1000, 100, 1000, 250, 500, 100, 100, 10 }, (byte) -48);
			Position.initCache(100);
			TransformCache.initCache(10);
			LoginController.processInput(100, (byte) 0);
			Pivot.resetArrays(100, (byte) 31);
			if (ActionCondition.bufferCache != ConnectionState.live) {
				ComponentDecoder.chunkData = new byte[50][];
			}

			ClientRoot.preferences = Registry2.load(-2028520273);
			if (ClientRoot.preferences.registrySetting.getValue((byte) 16) == 1) {
				ActorRegistry.enabled = false;
			}

			// 3 sets safe mode and 4 sets low memory. Each resets startupMode to 0, so the flag is
			// not read as set again. Other values change nothing.
			switch (ClientRoot.preferences.startupMode.getValue((byte) -11)) {
				case 3:
					ClientStateSync.safeMode = true;
					ClientRoot.preferences.setValue(ClientRoot.preferences.startupMode, 0, (byte) 14);
					Logger.report(LogLevel.safeMode, (byte) -91);
					break;
				case 4:
					ClientStateSync.lowMemory = true;
					ClientRoot.preferences.setValue(ClientRoot.preferences.startupMode, 0, (byte) 14);
					Logger.report(LogLevel.lowMemory, (byte) -20);
			}

			// Live uses the codebase host and keeps its ports. The test group also derives port
			// and altPort from the server id. Local points the game, aux and file servers at
			// localHost.
			if (ActionCondition.bufferCache == ConnectionState.live) {
				ClientFlags.gameServer.host = ComponentTypes.applet.getCodeBase().getHost();
			} else if (ActionCondition.bufferCache.belongsTo(Formatter2.testGroup, -1709626809)) {
				ClientFlags.gameServer.host = ComponentTypes.applet.getCodeBase().getHost();
				ClientFlags.gameServer.port = ClientFlags.gameServer.id * 1509940959 - 2034982080;
				ClientFlags.gameServer.altPort = -1938136131 * ClientFlags.gameServer.id + 2043916848;
			} else if (ActionCondition.bufferCache == ConnectionState.local) {
				ClientFlags.gameServer.host = TextConstants.localHost;
				ServerConfig.auxServer.host = TextConstants.localHost;
				ClientFlags.fileServer.host = TextConstants.localHost;
				ClientFlags.gameServer.port = -2034982080 + ClientFlags.gameServer.id * 1509940959;
				ClientFlags.gameServer.altPort = -1938136131 * ClientFlags.gameServer.id + 2043916848;
			}

			NetworkSetup.prepare((byte) 38);
			ClientFlags.activeServer = ClientFlags.gameServer;
			RequestHolder.pool = new RequestPool();
			DefinitionHolder.items = new ItemDefinitions();
			LoaderHolder.remoteLoader = new RemoteLoader(ClientFlags.fileServer.host, ClientFlags.fileServer.getPort(722966011), -630495941 * activeScene.code);
			if (ClientContext.defaultContext == activeScene) {
				debugFlag = false;
			}

			// One 256-entry array is shared by four definition types, so a write through any of
			// them is seen by all.
			short[] palette = new short[256];
			ItemDef.recolorPalette = palette;
			SceneObjectDef.recolorPalette = palette;
			ModelDef.recolorPalette = palette;
			TextureDef.recolorPalette = palette;

			// If the clipboard cannot be obtained the failure is ignored and clipboard stays
			// unset.
			try {
				MenuHandler.clipboard = CanvasHolder.getComponent((byte) 29).getToolkit().getSystemClipboard();
			} catch (Exception ignored) {
			}

			FeatureFlags.renderer = RenderFactory.create(LoaderConfig.defaults, 186202882);
			ClientStateSync.sessionHandle = ClientActions.createRenderer(LoaderConfig.defaults, true, 950140132);
			if (null != cacheData) {
				MoveState.masterIndex = new KeyRef(255, cacheData, cacheIndex, 2000000);
			}

			GameContext.updateReader = new EntityUpdateReader(modelStore);

			// Soft limits are 99999 per axis and hard limits are infinite. On PlaceholderException
			// the setters that already ran keep their effect.
			try {
				GameContext.updateReader.setPrimaryType(SceneTypeA.defaultType, -2089809310);
				GameContext.updateReader.setSecondaryType(SceneTypeB.defaultType, false, -1398766828);
				GameContext.updateReader.setMarker(StateMarkerB.defaultMarker, false, 1179357158);
				GameContext.updateReader.setSecondaryType(SceneTypeB.defaultType, false, -1967839165);
				GameContext.updateReader.setPositionSoftLimit(Position.create(99999.0F, 99999.0F, 99999.0F), -1099120114);
				GameContext.updateReader.setPositionHardLimit(Position.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 1510356366);
				GameContext.updateReader.setLookSoftLimit(Position.create(99999.0F, 99999.0F, 99999.0F), 985896755);
				GameContext.updateReader.setLookHardLimit(Position.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 60);
			} catch (PlaceholderException ex) {
			}

			ConfigLookup.load(ComponentTypes.applet, EnvironmentInfo.settings, -883341095);
			// The overlay is turned on for every connection state except live and alternate.
			if (ActionCondition.bufferCache != ConnectionState.live && ActionCondition.bufferCache != ConnectionState.alternate) {
				showDebugOverlay = true;
			}

			startupResource = UnitFormat.factory.create(ScriptArgs.defaults, 1799045672);
			FileCache.cacheInstance = new CacheStore2();
			// The cache store runs on its own thread from here on.
			new Thread(FileCache.cacheInstance).start();
			UpdateEncoder.sharedState = new CanvasHolder();
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "client.as(" + ')');
		}

	}

	// Moves the camera along two cubic curves: one for its position, one for the point it looks at.
	public static final void updateCameraSpline() {
		if (-1 != curveIndexA * -815689987 && -1054485477 * curveIndexB != -1) {
			// The step runs linearly from accelStart to accelEnd across the segment. With start
			// 100, end 300 and progress 32768, step = (200 * 32768 >> 16) + 100 = 200.
			int step = ((-533356609 * accelEnd - 58099207 * accelStart) * (-492678247 * segmentProgress) >> 16) + 58099207 * accelStart;
			segmentProgress += -1865461591 * step;
			// Once progress reaches the end it is pinned there. hasFrameEvents is true only on the
			// first frame that arrives at the end, because wasWrapped stays set on later frames.
			if (-492678247 * segmentProgress >= 65535) {
				segmentProgress = -1076252841;
				if (!wasWrapped) {
					hasFrameEvents = true;
				} else {
					hasFrameEvents = false;
				}

				wasWrapped = true;
			} else {
				hasFrameEvents = false;
				wasWrapped = false;
			}

			float t = -492678247 * segmentProgress / 65535.0F;
			float[] sampleA = new float[3];
			int idx = -1811810682 * sampleIndex;

			int axis;
			for (axis = 0; axis < 3; ++axis) {
				int v0 = curveData[curveIndexA * -815689987][idx][axis] * 3;
				int v1 = 3 * curveData[-815689987 * curveIndexA][1 + idx][axis];
				int v2 = 3 * (curveData[curveIndexA * -815689987][idx + 2][axis] - (curveData[curveIndexA * -815689987][idx + 3][axis] - curveData[curveIndexA * -815689987][idx + 2][axis]));
				int v3 = curveData[curveIndexA * -815689987][idx][axis];
				// The cubic passes through row idx at t = 0 and row idx + 2 at t = 1, while rows
				// idx + 1 and idx + 3 only shape the bend. Each segment therefore needs four rows
				// from idx on.
				sampleA[axis] = v3 + t * (v1 - v0 + t * ((v1 + (curveData[curveIndexA * -815689987][2 + idx][axis] - v3) - v2) * t + (v2 + (v0 - (v1 * 2)))));
			}

			TileCoord tile = worldMap.getPosition((byte) -34);
			ByteUtil.displayFlags = ((int) sampleA[0] - -1830009344 * tile.localX) * 1972900455;
			Bounds.cameraY = (int) sampleA[1] * -1136654461;
			ScriptHandler.counter = 1911358641 * ((int) sampleA[2] - 198318592 * tile.localY);
			float[] sampleB = new float[3];
			int idxB = plane * 105633350;

			for (axis = 0; axis < 3; ++axis) {
				int w0 = curveData[-1054485477 * curveIndexB][idxB][axis] * 3;
				int w1 = 3 * curveData[curveIndexB * -1054485477][1 + idxB][axis];
				int w2 = (curveData[-1054485477 * curveIndexB][2 + idxB][axis] - (curveData[curveIndexB * -1054485477][idxB + 3][axis] - curveData[-1054485477 * curveIndexB][2 + idxB][axis])) * 3;
				int w3 = curveData[curveIndexB * -1054485477][idxB][axis];
				sampleB[axis] = w3 + (w1 - w0 + t * (t * (w1 + (curveData[curveIndexB * -1054485477][idxB + 2][axis] - w3) - w2) + (w0 - (w1 * 2) + w2))) * t;
			}

			float dx = sampleB[0] - sampleA[0];
			// The y difference is negated before pitch is taken.
			float dy = -1.0F * (sampleB[1] - sampleA[1]);
			float dw = sampleB[2] - sampleA[2];
			// 2607.5945876176133 is 16384 / (2 * pi), so angles come out in 16384 units per turn,
			// and & 16383 wraps them into 0..16383.
			ScrollState.pitch = ((int) (Math.atan2(dy, Math.sqrt(dw * dw + dx * dx)) * 2607.5945876176133) & 16383) * -1876505251;
			CameraOffsets.yaw = ((int) (-Math.atan2(dx, dw) * 2607.5945876176133) & 16383) * 2014904691;
			// Column 3 is interpolated linearly between rows idx and idx + 2, scaled by progress
			// >> 16.
			ScrollCounter.offset = 1425216235 * (curveData[curveIndexA * -815689987][idx][3] + (segmentProgress * -492678247 * (curveData[-815689987 * curveIndexA][idx + 2][3] - curveData[-815689987 * curveIndexA][idx][3]) >> 16));
		}
	}

	static final void updateCameraTarget() {
		int baseX = 256 + QueueHolder.cameraTileX * -1115262464;
		int baseZ = -1240858112 * CameraTileHolder.cameraTileZ + 256;
		int targetY = BufferHolder.getTileHeight(baseX, baseZ, Config.currentPlane * -571219077, -1588345379) - UnitFormat.cameraHeight * -880430523;
		int dxA;

		// A moveFactor of 100 or more snaps straight to the target. Below that, each axis moves
		// distance * moveFactor / 1000 + moveStep per call, so distance 1000, factor 50 and step 2
		// move 52, never past the target.
		if (CameraSpeed.moveFactor * -2020907897 >= 100) {
			ByteUtil.displayFlags = -1743624448 + QueueHolder.cameraTileX * 1696325120;
			ScriptHandler.counter = -554475008 * CameraTileHolder.cameraTileZ - 318459648;
			Bounds.cameraY = (BufferHolder.getTileHeight(ByteUtil.displayFlags * 1939794263, ScriptHandler.counter * -2054503343, Config.currentPlane * -571219077, -1961414999) - UnitFormat.cameraHeight * -880430523) * 1136654461;
		} else {
			if (ByteUtil.displayFlags * 1939794263 < baseX) {
				ByteUtil.displayFlags += 1972900455 * ((baseX - ByteUtil.displayFlags * 1939794263) * (-2020907897 * CameraSpeed.moveFactor) / 1000 + 24517429 * CameraMotion.moveStep);
				if (1939794263 * ByteUtil.displayFlags > baseX) {
					ByteUtil.displayFlags = baseX * 1972900455;
				}
			}

			if (ByteUtil.displayFlags * 1939794263 > baseX) {
				ByteUtil.displayFlags -= 1972900455 * (-2020907897 * CameraSpeed.moveFactor * (1939794263 * ByteUtil.displayFlags - baseX) / 1000 + 24517429 * CameraMotion.moveStep);
				if (ByteUtil.displayFlags * 1939794263 < baseX) {
					ByteUtil.displayFlags = baseX * 1972900455;
				}
			}

			if (Bounds.cameraY * 2138259669 < targetY) {
				Bounds.cameraY += ((targetY - 2138259669 * Bounds.cameraY) * (CameraSpeed.moveFactor * -2020907897) / 1000 + CameraMotion.moveStep * 24517429) * 1136654461;
				if (2138259669 * Bounds.cameraY > targetY) {
					Bounds.cameraY = targetY * 1136654461;
				}
			}

			if (2138259669 * Bounds.cameraY > targetY) {
				Bounds.cameraY -= 1136654461 * (CameraMotion.moveStep * 24517429 + -2020907897 * CameraSpeed.moveFactor * (2138259669 * Bounds.cameraY - targetY) / 1000);
				if (2138259669 * Bounds.cameraY < targetY) {
					Bounds.cameraY = 1136654461 * targetY;
				}
			}

			if (ScriptHandler.counter * -2054503343 < baseZ) {
				ScriptHandler.counter += (-2020907897 * CameraSpeed.moveFactor * (baseZ - -2054503343 * ScriptHandler.counter) / 1000 + 24517429 * CameraMotion.moveStep) * 1911358641;
				if (-2054503343 * ScriptHandler.counter > baseZ) {
					ScriptHandler.counter = baseZ * 1911358641;
				}
			}

			if (-2054503343 * ScriptHandler.counter > baseZ) {
				ScriptHandler.counter -= (-2020907897 * CameraSpeed.moveFactor * (-2054503343 * ScriptHandler.counter - baseZ) / 1000 + 24517429 * CameraMotion.moveStep) * 1911358641;
				if (-2054503343 * ScriptHandler.counter < baseZ) {
					ScriptHandler.counter = baseZ * 1911358641;
				}
			}
		}

		int altX = 256 + -2037837312 * LookTarget.tileX;
		int altZ = 256 + ListNode.lookTileZ * -1948560896;
		int altY = BufferHolder.getTileHeight(altX, altZ, -571219077 * Config.currentPlane, -1365676522) - PacketType.lookHeight * 153895051;
		dxA = altX - 1939794263 * ByteUtil.displayFlags;
		int dyA = altY - 2138259669 * Bounds.cameraY;
		int dzA = altZ - -2054503343 * ScriptHandler.counter;
		// Pitch is held within 1024..3072, which is 22.5 to 67.5 degrees at 16384 units per turn.
		int pitch = (int) (Math.atan2(dyA, (int) Math.sqrt(dxA * dxA + dzA * dzA)) * 2607.5945876176133) & 16383;
		int yaw = (int) (Math.atan2(dxA, dzA) * -2607.5945876176133) & 16383;
		if (pitch < 1024) {
			pitch = 1024;
		}

		if (pitch > 3072) {
			pitch = 3072;
		}

		if (1470492405 * ScrollState.pitch < pitch) {
			// The gap is shifted down by 3 and the step shifted back up, so pitch moves in
			// multiples of 8. The clamp below stops it overshooting.
			ScrollState.pitch += -1876505251 * (ModeType.lookFactor * -604848205 * (pitch - 1470492405 * ScrollState.pitch >> 3) / 1000 + CameraLook.lookStep * -1077096665 << 3);
			if (ScrollState.pitch * 1470492405 > pitch) {
				ScrollState.pitch = pitch * -1876505251;
			}
		}

		if (ScrollState.pitch * 1470492405 > pitch) {
			ScrollState.pitch -= -1876505251 * ((ScrollState.pitch * 1470492405 - pitch >> 3) * (-604848205 * ModeType.lookFactor) / 1000 + CameraLook.lookStep * -1077096665 << 3);
			if (ScrollState.pitch * 1470492405 < pitch) {
				ScrollState.pitch = pitch * -1876505251;
			}
		}

		// Turn the shorter way round the 16384-unit circle.
		int yawDiff = yaw - 1738804155 * CameraOffsets.yaw;
		if (yawDiff > 8192) {
			yawDiff -= 16384;
		}

		if (yawDiff < -8192) {
			yawDiff += 16384;
		}

		// With the arithmetic shift, gaps of 0..7 give 0 and no turn, while gaps of -1..-8 give
		// -1, so small negative gaps still turn.
		int yawHalf = yawDiff >> 3;
		if (yawHalf > 0) {
			CameraOffsets.yaw += (-1077096665 * CameraLook.lookStep + -604848205 * ModeType.lookFactor * yawHalf / 1000 << 3) * 2014904691;
			// Yaw is wrapped back into 0..16383 after each step.
			CameraOffsets.yaw = (1738804155 * CameraOffsets.yaw & 16383) * 2014904691;
		}

		if (yawHalf < 0) {
			CameraOffsets.yaw -= 2014904691 * (ModeType.lookFactor * -604848205 * -yawHalf / 1000 + CameraLook.lookStep * -1077096665 << 3);
			CameraOffsets.yaw = (1738804155 * CameraOffsets.yaw & 16383) * 2014904691;
		}

		int yawCheck = yaw - CameraOffsets.yaw * 1738804155;
		if (yawCheck > 8192) {
			yawCheck -= 16384;
		}

		if (yawCheck < -8192) {
			yawCheck += 16384;
		}

		// Snap to the target when the step overshot it.
		if (yawCheck < 0 && yawHalf > 0 || yawCheck > 0 && yawHalf < 0) {
			CameraOffsets.yaw = yaw * 2014904691;
		}

		// Cleared here because updateCameraSpline sets this offset.
		ScrollCounter.offset = 0;
	}

	/**
	 * Offsets from the map origin below 0 become 0, and offsets at or past the map edge are set to
	 * the map size.
	 */
	public static final void setCameraTile(int x, int y) {
		TileCoord tile = worldMap.getPosition((byte) -58);
		int xInTile = x - tile.localX * 1288271395;
		if (xInTile < 0) {
			xInTile = 0;
		} else if (xInTile >= worldMap.getMapWidth((byte) 30)) {
			xInTile = worldMap.getMapWidth((byte) 40);
		}

		int yInTile = y - -1358567155 * tile.localY;
		if (yInTile < 0) {
			yInTile = 0;
		} else if (yInTile >= worldMap.getMapHeight(-629283904)) {
			yInTile = worldMap.getMapHeight(492223479);
		}

		ArchiveCache.resetCameraPosition((short) 2308);
		// The current camera x and z are saved before the new target replaces them.
		EventQueue2.savedCameraX = 1281561545 * ByteUtil.displayFlags;
		CameraSnapshot.savedCameraZ = 798306867 * ScriptHandler.counter;
		// Tiles are 512 units wide and 256 is the centre, so x = 10 gives 5376.
		cameraX = -1080419289 * (256 + (xInTile << 9));
		cameraY = ((yInTile << 9) + 256) * 1249960331;
		Settings.cameraMode = 980034333;
		TileScene.cameraStep = -1319426379;
		ConditionalWaitTask.triggerCount = -1347098327;
	}

	static final void redrawScreen(boolean redraw) {
		DataLoader.redraw(pendingAction * 560603547, frameWidth * 390643331, 1311449751 * frameHeight, redraw, (byte) 29);
	}

}
