import belrebex.ping.Ping;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public final class client extends BaseClient {

	static LinkedCache interfaceCache;
	static int bonusCounter;
	static int cachedIndex;
	static String sessionToken;
	public static int gameState;
	static int minCameraHeight;
	static String partnerId;
	static boolean[] keyPressed;
	public static int npcCount;
	public static ListEntry[] interfaceStack;
	static Map imageCache;
	public static ListEntry[] pendingActions;
	static int reconnectDelay;
	static int lastConnectState;
	static String proxyHost;
	public static final StreamWriter connection;
	public static KeyCache connectionHandler;
	public static RegionLoader worldMap;
	public static volatile boolean isPaused;
	public static Object pauseLock;
	public static int connectStage;
	static int angleBase;
	public static float cameraHeight;
	public static float cameraOrbit;
	public static int cameraOffsetX;
	public static int activeTab;
	public static Object lockObject;
	public static CacheStore3 dragQueue;
	public static int frameCounter;
	static final int VALUE_MASK = 31;
	public static final StreamWriter gameConnection;
	static int scriptEventCountK;
	public static int attackTier;
	static int cameraStartTick;
	static int[] slotLevels;
	static Random random;
	public static int cameraPanLimit;
	static int cameraTargetY;
	static LinkedCache spriteCache;

	@Override
	final void processGame(int check) {
		try {
			if (7 == -990390625 * gameState) {
				return;
			}

			if ((-990390625 * gameState == 1 || StateRanges.isWorldState(-990390625 * gameState, 1080250574) || StateTypes.isMembershipType(-990390625 * gameState, (byte) -51)) && null != SoundSystem.instance) {
				SoundSystem.instance.updateSetting(SoundSystem.instance.getChannel(-81727913), Preferences.current.volumeOption.getValue((byte) 78), 2016595243);
			}

			// The pause handshake wakes whoever waits on lockObject first, then blocks this loop
			// on pauseLock until something notifies it. An interrupt ends the wait early, and the
			// flag is cleared only after waking.
			if (isPaused) {
				synchronized (client.lockObject) {
					client.lockObject.notify();
				}

				synchronized (pauseLock) {
					try {
						pauseLock.wait();
					} catch (InterruptedException interrupted) {
					}
				}

				isPaused = false;
			}

			++frameCounter;
			// This runs on frames 1, 1001, 2001 and so on. It reseeds from the time of day in
			// six-second steps: hour*600 + minute*10 + second/6. For example 13:45:30 gives 7800 +
			// 450 + 5 = 8255, and the range is 0 to 14399.
			if (frameCounter % 1000 == 1) {
				GregorianCalendar calendar = new GregorianCalendar();
				ClockState.timeSeed = calendar.get(11) * 600 + calendar.get(12) * 10 + calendar.get(13) / 6;
				random.setSeed(ClockState.timeSeed);
			}

			gameConnection.tickD(-1712475790);
			connection.tickD(-1712475790);
			refreshSafely(-1629470735);
			if (DisplayHooks.handler != null) {
				DisplayHooks.handler.update(480753029);
			}

			if (null != SoundSystem.instance) {
				SoundSystem.instance.remove((byte) 26);
			}

			PeriodicTasks.tick(1856317991);
			KeyboardInput.entries.reset(1445129782);
			PointerInput.sessionHandle.flush(-1942006312);
			if (null != ToolkitHolder.dataFile) {
				ToolkitHolder.dataFile.trimTo((int) Clock.now(797784268));
			}

			npcCount = 0;
			activeTab = 0;

			// Kinds 2 and 3 go to interfaceStack and kind 0 goes to pendingActions. Each list has
			// a fixed cap (130 and 79), and events past the cap are dropped for this frame.
			for (ListEntry event = KeyboardInput.entries.next(-1875915270); event != null; event = KeyboardInput.entries.next(-1710413042)) {
				int kind = event.getKind((byte) 1);
				if (kind == 2 || kind == 3) {
					if (npcCount * -482754627 < 130) {
						interfaceStack[npcCount * -482754627] = event;
						npcCount -= 1197476971;
					}
				} else if (kind == 0) {
					// Branch order matters. The first branch needs both attackTier of at least 2
					// and the extra held key. The chat branch runs next, then the formatted
					// dispatch, and reset only when none of these match.
					if (Privileges.isEnabled((byte) 47) && event.getSubKind(-871201249) == 28) {
						if (attackTier * -1390382739 >= 2 && KeyboardInput.entries.contains(82, 988168329)) {
							if (ConsolePanel.isReady(1275568844)) {
								ConsoleLauncher.run(279240555);
							} else {
								OverlayTask.show(PlayerState.localPlayer.getLevelFlag(829202153), 464417740);
							}
						} else if (ChatInput.isActive((byte) -111) && (Preferences.current.modeOption.getValue((byte) 0) == 0 || KeyboardInput.entries.contains(86, 2072339569))) {
							ServerInfo.handle(1789093864);
						} else if (Preferences.current.modeOption.getValue((byte) 0) != 0 && !KeyboardInput.entries.contains(86, 1041826546)) {
							NetSession.dispatch(ClientGlobals.format.apply(ScriptArgs.scriptArg, 1751267369), (byte) 80);
						} else {
							InputReset.resetState(2073088692);
						}
					}

					if (860621405 * activeTab < 79) {
						pendingActions[activeTab * 860621405] = event;
						activeTab += 1252202997;
					}
				}
			}

			bonusCounter = 0;

			// Code 6 is summed into bonusCounter and then cleared. Drag codes are queued, and once
			// more than 10 are queued the head entry is cleared so the queue stays bounded.
			for (DragState mouseEvent = PointerInput.sessionHandle.next(1192650155); null != mouseEvent; mouseEvent = PointerInput.sessionHandle.next(1192650155)) {
				int code = mouseEvent.getCode(-971305238);
				if (code == -1) {
					MouseDispatcher.dispatch(mouseEvent, -1532614409);
				} else if (6 == code) {
					bonusCounter += mouseEvent.getAmount(1282169454) * -192170887;
					mouseEvent.clear(1661670264);
				} else if (DragCodes.isDragCode(code, (byte) 52)) {
					dragQueue.put(mouseEvent, -2049268277);
					if (dragQueue.size(848034487) > 10) {
						DragState oldest = (DragState) dragQueue.first(1138931186);
						if (null != oldest) {
							oldest.clear(2065232557);
						}
					}
				}
			}

			if (ChatInput.isActive((byte) 48)) {
				CameraFocus.reset((byte) 59);
			}

			if (StateFlags.isFlaggedKind(gameState * -990390625, (byte) 4)) {
				LoadingScreen.refresh(1112035830);
				Renderer.adjust((short) 173);
			} else if (ViewStates.isVisible(-990390625 * gameState, -1767473201)) {
				worldMap.tryLoadRegion(532229983);
			}

			// Only one state branch runs per frame. The world and membership states tick the game
			// only while the view is not visible.
			if (StateRanges.isWorldState(-990390625 * gameState, 1080250574) && !ViewStates.isVisible(gameState * -990390625, 668259404)) {
				gameTick(-17628014);
				WorldUpdater.apply((byte) 45);
				LoginHandler.processLoginState((short) 200);
			} else if (StateTypes.isMembershipType(gameState * -990390625, (byte) -71) && !ViewStates.isVisible(gameState * -990390625, 647219876)) {
				gameTick(-1063490288);
				LoginHandler.processLoginState((short) 200);
			} else if (gameState * -990390625 == 14) {
				LoginHandler.processLoginState((short) 200);
			} else if (MenuStates.isMenuState(gameState * -990390625, (byte) 25) && !ViewStates.isVisible(gameState * -990390625, -187496195)) {
				ProgressStep.advance((byte) -50);
			} else if (16 == -990390625 * gameState || gameState * -990390625 == 0) {
				LoginHandler.processLoginState((short) 200);
				// Login stages -3, 2 and 15 skip the follow-up below.
				if (-3 != 1364351529 * LoginManager.loginStage && 2 != 1364351529 * LoginManager.loginStage && 1364351529 * LoginManager.loginStage != 15) {
					if (0 == gameState * -990390625) {
						// Login values are copied into the pending fields before either login path
						// reads them.
						LoginManager.pendingBase = -1252269053 * LoginManager.baseValue;
						LoginManager.timerValue = LoginManager.timerBase * 2063089371;
						LoginManager.savedStage = LoginManager.loginStage * 485680565;
						if (LobbyFlags.enabled) {
							SceneObject2.initNetRequest(ServerInfo.request.id * 319091691, ServerInfo.request.url, (byte) 54);
							gameConnection.resetOutput(-314348994);
							Dialogs.showDialog(16, 1878001552);
						} else {
							LoginFlow.apply(LoginManager.reconnectFlag, 1581561920);
						}
					} else {
						LoginFlow.apply(false, 1071829733);
					}
				}
			}

			DisplayHooks.sync(ToolkitHolder.dataFile, -1822029046);
			dragQueue.first(651283956);
			// Decoding waits until a toolkit exists. A ready entry is removed even when its data
			// is null or fails to decode, so it is never retried. Keys must be Integer.
			if (ToolkitHolder.dataFile != null) {
				Iterator iterator = imageCache.entrySet().iterator();

				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					ImageEntry imageEntry = (ImageEntry) entry.getValue();
					if (imageEntry.isReady(-2133499564)) {
						byte[] bytes = imageEntry.getData(207597455);
						if (null != bytes) {
							try {
								BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
								int[] pixels = DefinitionLoader.toPixels(image, -890738863);
								// The image width serves as both width and row stride, because
								// toPixels output is packed with no padding.
								Model sprite = ToolkitHolder.dataFile.create(pixels, 0, image.getWidth(), image.getWidth(), image.getHeight(), -1573076575);
								spriteCache.put(sprite, ((Integer) entry.getKey()).intValue());
							} catch (IOException ioException) {
								Log.report(Messages.decodeError.getString(-81040018), ioException, 910047451);
							}
						}

						iterator.remove();
					}
				}
			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("client.at(").append(')').toString());
		}
	}

	static final void sendTeleportCommand(int plane, int x, int y) {
		// Coordinates are split into a 64-tile block and an offset inside it. For example x = 3222
		// gives block 50 and offset 22, because 50*64 + 22 = 3222. The command is also echoed to
		// stdout.
		String command = "tele " + plane + Delimiters.SEPARATOR + (x >> 6) + Delimiters.SEPARATOR + (y >> 6) + Delimiters.SEPARATOR + (x & 63) + Delimiters.SEPARATOR + (y & 63);
		System.out.println(command);
		CommandRunner.dispatch(command, true, false, 353598719);
	}

	@Override
	final void shutdown(int check) {
		try {
			if (null != Renderer.current && Renderer.current.active) {
				SoundOutput.flush(776741153);
			}

			ScreenRefresher.refresh((byte) 45);
			if (ToolkitHolder.dataFile != null) {
				ToolkitHolder.dataFile.close(-1268928138);
			}

			if (Scene.active && PendingUpload.pending != null) {
				BufferPool.release(SharedBuffers.buffer, PendingUpload.pending, (short) 29175);
				PendingUpload.pending = null;
			}

			// Each connection's output is closed before its flusher is released.
			gameConnection.closeOutput(-1077096665);
			gameConnection.flusher.release(-2117682580);
			connection.closeOutput(-1077096665);
			connection.flusher.release(-2120970058);
			SoundSystem.instance.evict((byte) -95);
			Js5.worker.reset(1155532981);
			MainCache.store.close(-288190676);
			IndexCache.store.close(551465527);
			if (null != connectionHandler) {
				connectionHandler.flush(1785486534);
				connectionHandler = null;
			}

			// Throwable is caught so a failure in the native ping library cannot stop the rest of
			// teardown.
			try {
				Ping.quit();
			} catch (Throwable ignored) {
			}

			ResourceCloser.close((byte) 105);

			try {
				SoundOutput.close((byte) 0);
			} catch (Exception ignored) {
			}

			if (null != BackgroundLoader.instance) {
				BackgroundLoader.instance.flush(-1539224844);
			}

			// The logout reset runs only while a session is open and login is not idle.
			if (sessionOpen && LoginStatus.current != LoginStatuses.idle) {
				SessionLogout.reset(1379378875);
			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("client.ac(").append(')').toString());
		}
	}

	@Override
	public String getStatusString(int check) {
		try {
			// Fields are space-separated. On any failure the partial string built so far is
			// returned, which is at least a single space.
			String status = " ";

			try {
				TileCoord base = worldMap.getPosition((byte) -90);
				status = status + base.localX * 1288271395 + Delimiters.SEPARATOR + base.localY * -1358567155 + Delimiters.SEPARATOR + worldMap.getMapWidth((byte) 16) + Delimiters.SEPARATOR + worldMap.getMapHeight(1452447929) + " ";
				if (null != PlayerState.localPlayer) {
					status = status + Worlds.worldId * -571219077 + Delimiters.SEPARATOR + (1288271395 * base.localX + PlayerState.localPlayer.pathX[0]) + Delimiters.SEPARATOR + (PlayerState.localPlayer.pathY[0] + -1358567155 * base.localY) + " ";
				} else {
					// With no local player, the world id is written into the coordinate slots.
					status = status + Worlds.worldId * -571219077 + Delimiters.SEPARATOR + -571219077 * Worlds.worldId + Delimiters.SEPARATOR + -571219077 * Worlds.worldId + Delimiters.SEPARATOR + " ";
				}

				status = status + Preferences.current.detailOption.getLevel((byte) 5) + " " + Preferences.current.qualityOption.getLevel(2030852984) + " " + DisplayInfo.summary((byte) 1) + " " + mouseX * 390643331 + Delimiters.SEPARATOR + mouseY * 1311449751 + " ";
				status = status + Preferences.current.brightnessOption.getValue(-730178154) + " ";
				status = status + Preferences.current.textureOption.getLevel(946065337) + " ";
				status = status + Preferences.current.shadowOption.getLevel((byte) -7) + " ";
				status = status + Preferences.current.lightingOption.getLevel((byte) 110) + " ";
				status = status + Preferences.current.antiAliasOption.getLevel((byte) -88) + " ";
				// This fixed 0 keeps later fields at their positions.
				status = status + "0 ";
				status = status + -411084671 * ping + " ";
				status = status + gameState * -990390625 + " ";
				if (Defaults.defaults != null) {
					status = status + -1297559227 * Defaults.defaults.value;
				} else {
					status = status + -1;
				}

				status = status + " ";
				if (null != sessionToken) {
					status = status + sessionToken;
				} else {
					status = status + Delimiters.SEPARATOR;
				}
			} catch (Throwable ignored) {
				;
			}

			return status;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("client.e(").append(')').toString());
		}
	}

	// Eases the camera from its recorded start position toward the current target over 100 frames.
	static final void updateCameraSmoothing(int cameraArg) {
		// Fires every frame of a camera transition. At 100 elapsed frames or more, the previous
		// camera mode is recorded and both transition states are reset.
		int elapsed = frameCounter - cameraStartTick * -1046997881;
		if (elapsed >= 100) {
			CameraMode.previous = CameraModes.currentMode(1856126813) * 1913993785;
			CameraTransition.state = -1319426379;
			CameraBlend.state = -1347098327;
		} else {
			// Cubic ease-out: progress = 1 - (100-e)^3 / 1,000,000. So e = 0 gives 0, e = 50 gives
			// 0.875, and e = 100 gives 1.
			float progress = 1.0F - (100 - elapsed) * ((100 - elapsed) * (100 - elapsed)) / 1000000.0F;
			int yawDelta;
			int orbit;
			if (CameraModes.currentMode(1232016484) == 6) {
				Location target = Scene.camera.getTarget(765278332).getLocation(16711935);
				TileCoord base = worldMap.getPosition((byte) -124);
				// 2607.5945876 is 16384 / 2π, which maps radians onto 14-bit angle units (0 to
				// 16383).
				CameraPitch.value = ((int) (Scene.camera.getPitch(1394119142) * 2607.5945876176133D) & 16383) * -1876505251;
				CameraYaw.cameraOffsetY = ((int) (Scene.camera.getYaw((byte) 9) * -2607.5945876176133D) & 16383) * 2014904691;
				ScrollState.scrollY = 0;
				// The eased target distance is derived from the field of view. It is half the pan
				// limit divided by 2·tan(fov/2).
				cameraTargetY = (int) (1446288757 * ClientGlobals.unitScale + ((int) (cameraPanLimit * 989759179 / (4.0D * Math.tan(Scene.camera.getFieldOfView((short) 17320) / 2.0F))) - 1446288757 * ClientGlobals.unitScale) * progress) * 581925015;
				CameraX.value = (int) (progress * (-1737228039 * target.x - base.localX * -1830009344 - -957737193 * CameraOriginX.modelOffset) + -957737193 * CameraOriginX.modelOffset) * 1972900455;
				CameraFocus.focusY = (int) (progress * (-(-1085373881 * target.y) - -382512747 * CameraOriginY.targetOffset) + CameraOriginY.targetOffset * -382512747) * 1136654461;
				CameraZ.value = 1911358641 * (int) (progress * (-871806723 * target.z - base.localY * 198318592 - CameraOriginZ.targetBase * -1246719433) + CameraOriginZ.targetBase * -1246719433);
				// Yaw is masked to 0..16383 before the wrap, so only the upper correction can
				// apply here.
				yawDelta = -(1738804155 * CameraYaw.cameraOffsetY) - CameraOriginYaw.startYaw * -2133118831 & 16383;
				if (yawDelta > 8192) {
					yawDelta -= 16384;
				} else if (yawDelta < -8192) {
					yawDelta += 16384;
				}
			} else {
				int height = (int) cameraHeight;
				// Camera height is kept at least minCameraHeight >> 8. When keyPressed[4] is set,
				// it is also kept at least slotLevels[4] + 128.
				if (minCameraHeight * -583717465 >> 8 > height) {
					height = minCameraHeight * -583717465 >> 8;
				}

				if (keyPressed[4] && 128 + slotLevels[4] > height) {
					height = slotLevels[4] + 128;
				}

				orbit = angleBase * 1066945673 + (int) cameraOrbit & 16383;
				Position position = PlayerState.localPlayer.getPlacement().position;
				// The distance argument is (600 + 3*(height >> 3)) << 2, because + binds tighter
				// than <<. For example height 800 gives (600 + 300) << 2 = 3600.
				CameraControl.setCamera(20800543 * TickState.lastTick, Terrain.computeOffset((int) position.coordX, (int) position.y, -571219077 * Worlds.worldId, -1964377589) - cameraOffsetX * 353081995, -1615391893 * SceneInfo.sceneHeight, height, orbit, 600 + (height >> 3) * 3 << 2, cameraArg, -1342112411);
				CameraX.value = (int) (-957737193 * CameraOriginX.modelOffset + progress * (1939794263 * CameraX.value - -957737193 * CameraOriginX.modelOffset)) * 1972900455;
				CameraFocus.focusY = (int) (progress * (2138259669 * CameraFocus.focusY - -382512747 * CameraOriginY.targetOffset) + -382512747 * CameraOriginY.targetOffset) * 1136654461;
				CameraZ.value = (int) (-1246719433 * CameraOriginZ.targetBase + progress * (CameraZ.value * -2054503343 - CameraOriginZ.targetBase * -1246719433)) * 1911358641;
				CameraPitch.value = (int) ((CameraPitch.value * 1470492405 - CameraOriginPitch.targetAngle * -1434057165) * progress + -1434057165 * CameraOriginPitch.targetAngle) * -1876505251;
				// The yaw difference is wrapped into [-8192, 8192] so the camera turns the short
				// way. For example start 16000 and target 100 gives -15900, which becomes +484.
				yawDelta = 1738804155 * CameraYaw.cameraOffsetY - CameraOriginYaw.startYaw * -2133118831;
				if (yawDelta > 8192) {
					yawDelta -= 16384;
				} else if (yawDelta < -8192) {
					yawDelta += 16384;
				}
			}

			CameraYaw.cameraOffsetY = (int) (yawDelta * progress + CameraOriginYaw.startYaw * -2133118831) * 2014904691;
			// Interpolating toward a negative delta can leave yaw outside 0..16383, so it is
			// masked again.
			CameraYaw.cameraOffsetY = (CameraYaw.cameraOffsetY * 1738804155 & 16383) * 2014904691;
			cameraTargetY = 581925015 * (int) (progress * (cameraTargetY * 1465616167 - 1446288757 * ClientGlobals.unitScale) + ClientGlobals.unitScale * 1446288757);
		}
	}

	// Advances the update-server handshake by one step per call.
	void handleJs5Connection(byte guard) {
		try {
			// The worker stage grows with each failed attempt, so a rise since the last call means
			// a new failure. The backoff delay then grows with the stage and is capped.
			if (Js5.worker.stage * 1750638243 > 1576464003 * lastConnectState) {
				ServerInfo.loginSettings.reset(1765378243);
				reconnectDelay = 1842310810 * Js5.worker.stage - 300073630;
				if (reconnectDelay * -1520200077 > 3000) {
					reconnectDelay = -694083736;
				}

				// The fatal checks run in this order. Each one sets the error game state and stops
				// this call.
				if (1750638243 * Js5.worker.stage >= 2 && Js5.worker.errorCode * -2101064555 == 6) {
					reportError("js5connect_outofdate", (byte) 20);
					gameState = -1756600935;
					return;
				}

				if (1750638243 * Js5.worker.stage >= 1 && Js5.worker.errorCode * -2101064555 == 48) {
					reportError("sessionexpired", (byte) 22);
					gameState = -1756600935;
					return;
				}

				if (1750638243 * Js5.worker.stage >= 4 && -2101064555 * Js5.worker.errorCode == -1) {
					reportDetail("js5crc", "a=" + Js5.worker.sizeA * -1243878339 + "&g=" + -1397216305 * Js5.worker.sizeB, -934921934);
					gameState = -1756600935;
					return;
				}

				// Errors 7 and 9 report a full server. Other positive codes report a connect or
				// proxy failure, and zero or negative codes report I/O. These checks apply only
				// while the flagged state is active.
				if (Js5.worker.stage * 1750638243 >= 4 && StateFlags.isFlaggedKind(-990390625 * gameState, (byte) 4)) {
					if (7 != Js5.worker.errorCode * -2101064555 && 9 != -2101064555 * Js5.worker.errorCode) {
						if (Js5.worker.errorCode * -2101064555 > 0) {
							if (proxyHost == null) {
								reportError("js5connect", (byte) 78);
							} else {
								reportError("js5proxy_" + proxyHost.trim(), (byte) 83);
							}
						} else {
							reportError("js5io", (byte) 84);
						}
					} else {
						reportError("js5connect_full", (byte) 124);
					}

					gameState = -1756600935;
					return;
				}
			}

			// The stages below fall through, so one call can complete several steps.
			lastConnectState = 1699911009 * Js5.worker.stage;
			if (reconnectDelay * -1520200077 > 0) {
				reconnectDelay -= -514195781;
			} else {
				try {
					if (-940943807 * connectStage == 0) {
						Js5Connect.file = ServerInfo.loginSettings.open(-672793657);
						connectStage -= 268387903;
					}

					if (1 == connectStage * -940943807) {
						NetSession.socket = Platform.open(Js5Connect.file, 125000, -282518030);
						// The payload is 4 + 4 bytes of ints plus the token and its terminator, so
						// 9 + length. A 32-character token gives 41 bytes, or 43 with the two
						// header bytes. The length is written as one byte, so the token must stay
						// short enough to fit, and a null token throws.
						int payloadLength = 9 + sessionToken.length();
						PacketBuffer handshake = new PacketBuffer(2 + payloadLength);
						handshake.writeByte(1954940645 * BuildInfo.current.version, (byte) -99);
						handshake.writeByte(payloadLength, (byte) 53);
						handshake.writeInt(798, (byte) -20);
						handshake.writeInt(1, (byte) 19);
						handshake.writeCString(sessionToken, (byte) 16);
						NetSession.socket.write(handshake.data, 0, 2 + payloadLength, 1567629442);
						connectStage -= 268387903;
						ViewStates.startMs = Clock.now(797784268) * -4826236157696958765L;
					}

					if (-940943807 * connectStage == 2) {
						// The server answers with one status byte, and any nonzero value is an
						// error. With no answer within 30 seconds the attempt fails with code
						// 1001.
						if (NetSession.socket.available(1, -2060452730)) {
							byte[] response = new byte[1];
							int readResult = NetSession.socket.read(response, 0, 1, 1801693270);
							if (response[0] != 0) {
								setJs5Error(readResult, (byte) -114);
								return;
							}

							connectStage -= 268387903;
						} else {
							long now = Clock.now(797784268);
							if (now - -783673573795010213L * ViewStates.startMs > 30000L) {
								setJs5Error(1001, (byte) 2);
								return;
							}
						}
					}

					if (-940943807 * connectStage == 3) {
						ModelEntry[] entries = ModelEntry.load((byte) -39);
						// Four bytes are needed per entry, and the read waits until all of them
						// are available.
						int length = entries.length * 4;
						if (NetSession.socket.available(length, -1380890519)) {
							PacketBuffer buffer = new PacketBuffer(length);
							NetSession.socket.read(buffer.data, 0, buffer.data.length, 1801693270);

							for (int index = 0; index < entries.length; ++index) {
								entries[index].apply(buffer.readInt(744580904), 675796738);
							}

							// Low priority is used unless the client is loading, in the world, or
							// in a membership state.
							boolean lowPriority = !StateFlags.isFlaggedKind(gameState * -990390625, (byte) 4) && !StateRanges.isWorldState(-990390625 * gameState, 1080250574) && !StateTypes.isMembershipType(-990390625 * gameState, (byte) 40);
							Js5.worker.submit(NetSession.socket, lowPriority, -1682705302);
							Js5Connect.file = null;
							NetSession.socket = null;
							connectStage = 0;
						}
					}
				} catch (IOException ioException) {
					// An I/O failure at any step restarts the handshake with code 1002.
					setJs5Error(1002, (byte) -30);
					return;
				}

			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("client.fs(").append(')').toString());
		}
	}

	/**
	 * Drops the pending file and socket and restarts at step 0. It also raises the worker stage,
	 * so the next call applies backoff and runs the error checks.
	 */
	void setJs5Error(int code, byte guard) {
		try {
			Js5Connect.file = null;
			NetSession.socket = null;
			connectStage = 0;
			Js5.worker.stage += 470287627;
			Js5.worker.errorCode = -1020125507 * code;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("client.fx(").append(')').toString());
		}
	}

}
