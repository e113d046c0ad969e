import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public final class client extends GameShell {

	static String sessionToken;
	public static int gameState;
	static long lastTickTime;
	static int minimapAngleOffset;
	static boolean debugFlag;
	public static boolean resizeRequested;
	public static boolean pendingAck;
	public static HashTable npcList;
	static boolean recentHttpActivity;
	public static RegionLoader worldMap;
	static boolean showDebugOverlay;
	public static float cameraOrbit;
	static int rectCount;
	public static float[] screenPos;
	static long resizeDeadline;
	public static Player[] npcs;
	public static boolean menuOpen;
	static ComponentParserI modelStore;
	public static SessionHandle sessionHandle;
	public static int frameCounter;
	public static volatile int pendingAction;
	public static HintMarker[] hintMarkers;
	static int layerCount;
	public static ClientHandle activeScene = null;
	static HashTable objectCache;
	static boolean visibleFlags[];
	static Rectangle clipRects[];
	public static int attackTier;
	static int debugMode;

	public static PackedTile lookupObjectDef(Widget widget) {
		// key: child index in the low half, group id in the high half
		PackedTile tile = (PackedTile)objectCache.get(widget.childIndex * -851493573 + ((long)(widget.groupId * 766496395) << 32));
		// When no override is cached for this widget, its own defaultConfig is used.
		return tile != null ? tile : widget.defaultConfig;
	}

	/**
	 * Returns the ancestor depth levels up. A depth of 0 gives null. A sentinel config, or a chain
	 * that ends early, gives the placeholder widget GameLogic.pendingQueue instead of null.
	 */
	static Widget getAncestor(Widget widget) {
		PackedTile tile = lookupObjectDef(widget);
		if(tile.isSentinel(-566608502)) {
			return GameLogic.pendingQueue;
		}
		int depth = tile.getDepth((byte)-13);
		if(depth == 0) {
			return null;
		}
		for(int i = 0; i < depth; ++i) {
			widget = InterfaceManager.getParent(InterfaceLoader.getGroup(widget.groupId * 766496395, (byte)6), widget, 979878138);
			if(null == widget) {
				return GameLogic.pendingQueue;
			}
		}
		return widget;
	}

	public static final void sendFriendMessage(String name, String message) {
		ServerConnection connection = ConnectionManager.getCurrent(-1907931195);
		OutgoingPacket packet = PacketBuilder.create(ClientPacket.friendMessage, connection.cipher, 968405958);
		// The message is cut to 30 characters before its encoded length is measured, so the length
		// prefix matches what is written.
		if(message.length() > 30) {
			message = message.substring(0, 30);
		}

		// The length covers both strings and has to precede them. The message is written before
		// the name.
		packet.buffer.writeLength(StringEncoding.encodedLength(name, (byte)83) + StringEncoding.encodedLength(message, (byte)-8), (byte)84);
		packet.buffer.writeString(message, (byte)16);
		packet.buffer.writeString(name, (byte)16);
		connection.send(packet, 489727739);
	}

	/**
	 * A fixed size turns autoSize off, and the refresh applies the new size.
	 */
	static final void setViewport(int width, int height) {
		SessionState.fixedWidth = width * -32269325;
		SessionState.fixedHeight = height * 1619147927;
		SessionState.autoSize = false;
		ClientConstants.refreshViewport(-847964949);
	}

	@Override
	final void init2() {
		Frame probeFrame = new Frame(" ");
		probeFrame.pack();
		probeFrame.dispose();
		// getAncestor returns this widget, so it has to exist before any widget lookup runs.
		GameLogic.pendingQueue = new Widget();
		DisplayManager.resetDisplay(-1067428197);
		BufferPool.configure(new int[]{20, 260, 2048, 5120, 10240, 75000, 100000, 153600},
			new int[]{1000, 100, 1000, 250, 500, 100, 100, 10},
			(byte)-63);
		Position.initPool(100);
		Matrix4.initPool(10);
		Transform.initPool(100, (byte)0);
		Pivot.initPool(100, (byte)45);
		if(ActionCondition.bufferCache != ConnectionState.LIVE) {
			ComponentDecoder.chunkData = new byte[50][];
		}

		ClientRoot.config = PreferencesLoader.load(-2114292970);
		if(ClientRoot.config.compatibilityMode.getValue((byte)41) == 1) {
			ActorRegistry.enabled = false;
		}

		// Startup modes 3 and 4 are set back to 0 straight away, so later reads of startupMode see
		// the default.
		switch(ClientRoot.config.startupMode.getValue((byte)-30)) {
		case 3:
			ClientStateSync.safeMode = true;
			ClientRoot.config.setOption(ClientRoot.config.startupMode, 0, (byte)14);
			Logger.log(LogLevel.SAFE_MODE, (byte)-35);
			break;
		case 4:
			ClientStateSync.lowMemory = true;
			ClientRoot.config.setOption(ClientRoot.config.startupMode, 0, (byte)14);
			Logger.log(LogLevel.LOW_MEMORY, (byte)-107);
			break;
		default:
			break;
		}

		// LIVE and internal modes take the host from the applet code base, and internal ones also
		// derive the ports from worldId. LOCAL points the game, lobby and content servers at
		// localHost. Any other mode leaves the host and ports unchanged.
		if(ActionCondition.bufferCache == ConnectionState.LIVE) {
			ClientFlags.gameServer.host = ComponentTypes.applet.getCodeBase().getHost();
		} else if(ActionCondition.bufferCache.matches(ModeGroup.internal, -1709626809)) {
			ClientFlags.gameServer.host = ComponentTypes.applet.getCodeBase().getHost();
			ClientFlags.gameServer.port = ClientFlags.gameServer.worldId * 1509940959 - 2034982080;
			ClientFlags.gameServer.securePort = -1938136131 * ClientFlags.gameServer.worldId + 2043916848;
		} else if(ActionCondition.bufferCache == ConnectionState.LOCAL) {
			ClientFlags.gameServer.host = ClientConstants.localHost;
			LobbyConfig.server.host = ClientConstants.localHost;
			ClientFlags.contentServer.host = ClientConstants.localHost;
			ClientFlags.gameServer.port = -2034982080 + ClientFlags.gameServer.worldId * 1509940959;
			ClientFlags.gameServer.securePort = -1938136131 * ClientFlags.gameServer.worldId + 2043916848;
		}

		NetworkSetup.init((byte)44);
		ClientFlags.currentServer = ClientFlags.gameServer;
		RequestQueues.requests = new RequestPool();
		Definitions.items = new ItemDefinitions();
		// activeScene starts out null, so it must be assigned before init2 runs or this line
		// fails.
		Loaders.remote = new RemoteLoader(ClientFlags.contentServer.host, ClientFlags.contentServer.getActivePort(2086857653), -630495941 * activeScene.id);
		if(ClientHandle.DEFAULT == activeScene) {
			debugFlag = false;
		}

		// one colour table shared by all definition types
		short[] colorMap = new short[256];
		ItemDef.colorMap = colorMap;
		SceneObjectDef.colorMap = colorMap;
		ColorTables.colorMap = colorMap;
		SharedPalette.colorMap = colorMap;

		// If the system clipboard cannot be obtained, clipboard keeps its previous value and
		// start-up continues.
		try {
			MenuHandler.clipboard = CanvasHost.getContainer((byte)29).getToolkit().getSystemClipboard();
		} catch (Exception ex) {
			;
		}

		FeatureFlags.features = RenderFactory.create(LoaderConfig.parameters, -881458817);
		ClientStateSync.hostBridge = HostBridge.create(LoaderConfig.parameters, true, 1161159406);
		// The meta index is only built when a cache data file was opened.
		if(null != cacheDataFile) {
			ActorState.metaIndex = new KeyRef(255, cacheDataFile, cacheIndexFile, 2000000);
		}

		Graphics2.camera = new EntityUpdateReader(modelStore);

		// If any camera setter throws, the remaining setters are skipped and the camera keeps
		// whatever was already applied. Position and look are capped at 99999 on each axis, and
		// velocities are unbounded.
		try {
			Graphics2.camera.setMode(SceneTypeA.FREE, -610245256);
			Graphics2.camera.setPositionMode(SceneTypeB.ABSOLUTE, false, -1818762219);
			Graphics2.camera.setLookMode(SceneTypeC.ABSOLUTE, false, 1039174963);
			Graphics2.camera.setPositionMode(SceneTypeB.ABSOLUTE, false, -2127853213);
			Graphics2.camera.setPositionLimit(Position.create(99999.0F, 99999.0F, 99999.0F), -840774357);
			Graphics2.camera.setVelocityLimit(Position.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 1557956996);
			Graphics2.camera.setLookLimit(Position.create(99999.0F, 99999.0F, 99999.0F), 1035134092);
			Graphics2.camera.setLookVelocityLimit(Position.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte)45);
		} catch (PlaceholderException ex) {
			;
		}

		ArrayUtil2.register(ComponentTypes.applet, InputHandlers.listener, 319545091);
		// The debug overlay is on for every connection mode except LIVE and STAGING.
		if(ActionCondition.bufferCache != ConnectionState.LIVE && ActionCondition.bufferCache != ConnectionState.STAGING) {
			showDebugOverlay = true;
		}

		statusText = UnitFormat.loadingText.get(LanguageSettings.current, -1049426153);
		FileCache.worker = new CacheStore2();
		new Thread(FileCache.worker).start();
		UpdateEncoder.host = new CanvasHost();
	}

	/**
	 * LIVE uses fixed content-server ports, while internal and LOCAL derive lobby and content
	 * ports from worldId. restoreConnectionPorts and reloadConnectionPorts have the same body and
	 * must be changed together.
	 */
	static void resetConnectionPorts() {
		if(ConnectionState.LIVE == ActionCondition.bufferCache) {
			ClientFlags.contentServer.port = 260930415;
			ClientFlags.contentServer.securePort = -945058512;
		} else if(ActionCondition.bufferCache.matches(ModeGroup.internal, -1709626809)) {
			LobbyConfig.server.port = LobbyConfig.server.worldId * 1509940959 - 2034982080;
			LobbyConfig.server.securePort = 2043916848 + LobbyConfig.server.worldId * -1938136131;
			ClientFlags.contentServer.port = -2034982080 + 1509940959 * ClientFlags.contentServer.worldId;
			ClientFlags.contentServer.securePort = -1938136131 * ClientFlags.contentServer.worldId - 24856032;
		} else if(ActionCondition.bufferCache == ConnectionState.LOCAL) {
			LobbyConfig.server.port = LobbyConfig.server.worldId * 1509940959 - 2034982080;
			LobbyConfig.server.securePort = LobbyConfig.server.worldId * -1938136131 + 2043916848;
			ClientFlags.contentServer.port = -2034982080 + ClientFlags.contentServer.worldId * 1509940959;
			ClientFlags.contentServer.securePort = ClientFlags.contentServer.worldId * -1938136131 - 24856032;
		}

	}

	static void restoreConnectionPorts() {
		if(ConnectionState.LIVE == ActionCondition.bufferCache) {
			ClientFlags.contentServer.port = 260930415;
			ClientFlags.contentServer.securePort = -945058512;
		} else if(ActionCondition.bufferCache.matches(ModeGroup.internal, -1709626809)) {
			LobbyConfig.server.port = LobbyConfig.server.worldId * 1509940959 - 2034982080;
			LobbyConfig.server.securePort = 2043916848 + LobbyConfig.server.worldId * -1938136131;
			ClientFlags.contentServer.port = -2034982080 + 1509940959 * ClientFlags.contentServer.worldId;
			ClientFlags.contentServer.securePort = -1938136131 * ClientFlags.contentServer.worldId - 24856032;
		} else if(ActionCondition.bufferCache == ConnectionState.LOCAL) {
			LobbyConfig.server.port = LobbyConfig.server.worldId * 1509940959 - 2034982080;
			LobbyConfig.server.securePort = LobbyConfig.server.worldId * -1938136131 + 2043916848;
			ClientFlags.contentServer.port = -2034982080 + ClientFlags.contentServer.worldId * 1509940959;
			ClientFlags.contentServer.securePort = ClientFlags.contentServer.worldId * -1938136131 - 24856032;
		}

	}

	static void reloadConnectionPorts() {
		if(ConnectionState.LIVE == ActionCondition.bufferCache) {
			ClientFlags.contentServer.port = 260930415;
			ClientFlags.contentServer.securePort = -945058512;
		} else if(ActionCondition.bufferCache.matches(ModeGroup.internal, -1709626809)) {
			LobbyConfig.server.port = LobbyConfig.server.worldId * 1509940959 - 2034982080;
			LobbyConfig.server.securePort = 2043916848 + LobbyConfig.server.worldId * -1938136131;
			ClientFlags.contentServer.port = -2034982080 + 1509940959 * ClientFlags.contentServer.worldId;
			ClientFlags.contentServer.securePort = -1938136131 * ClientFlags.contentServer.worldId - 24856032;
		} else if(ActionCondition.bufferCache == ConnectionState.LOCAL) {
			LobbyConfig.server.port = LobbyConfig.server.worldId * 1509940959 - 2034982080;
			LobbyConfig.server.securePort = LobbyConfig.server.worldId * -1938136131 + 2043916848;
			ClientFlags.contentServer.port = -2034982080 + ClientFlags.contentServer.worldId * 1509940959;
			ClientFlags.contentServer.securePort = ClientFlags.contentServer.worldId * -1938136131 - 24856032;
		}

	}

	/**
	 * Nothing is drawn when the widget has no sprite for the active toolkit.
	 */
	static void drawMinimapSprite(Widget widget, int x, int y) {
		MinimapSprite sprite = widget.getSprite(Toolkits.active, (byte)-103);
		if(null == sprite) {
			return;
		}
		// The clip is set to the widget bounds before drawing so a rotated sprite cannot spill
		// outside the widget.
		Toolkits.active.setClip(x, y, x + 1520272877 * widget.width, y + widget.height * 1524635299);
		// Render modes 3 and up draw the sprite unrotated.
		if(-1497146763 * SessionState.renderMode < 3) {
			int angle;
			if(1415091209 * CameraSettings.mode == 6) {
				// camera yaw in radians converted to 0..16383 angle units
				angle = (int)-(Graphics2.camera.getYaw((byte)90) * 2607.5945876176133);
			} else {
				// Outside camera mode 6 the minimap follows cameraOrbit rather than the live
				// camera yaw. The value is negated so the map turns opposite to the camera.
				angle = (int)-cameraOrbit;
			}
			// The sum wraps to 0..16383 and is then scaled by 4, giving 0..65532. For example an
			// angle of 4096 becomes 16384.
			int rotation = (minimapAngleOffset * -1821815570 + angle & 0x3fff) << 2;
			Minimap.renderer.drawRotated(x + widget.width * 1520272877 / 2.0F, widget.height * 1524635299 / 2.0F + y, 4277, rotation, sprite.image, x, y);
		} else {
			Toolkits.active.drawMasked(-16777216, sprite.image, x, y);
		}
	}

	@Override
	final void drawFrame(byte frameFlag) {
		try {
			// State 7 skips the whole frame, including timing, the sleep and the ack.
			if(7 == -990390625 * gameState) {
				return;
			}
			// elapsed must be taken before lastTickTime is overwritten on the next line. Both
			// values are in milliseconds.
			long elapsed = Clock.nanoTime((byte)-82) / 1000000L - lastTickTime * -4194925874794900141L;
			lastTickTime = Clock.nanoTime((byte)-45) / 1000000L * -6191841987161639205L;
			if(UnitFormat.isInteractiveState(-990390625 * gameState, 1376531558)) {
				// A resizeDeadline of 0 means no resize is pending. Once the deadline passes, the
				// current window mode is applied again.
				if(0L != resizeDeadline * -5528567146254635889L && TimeUtil.currentTimeMillis(797784268) > -5528567146254635889L * resizeDeadline) {
					SceneTypeC.setWindowMode(ScriptOpcodes2.getWindowMode((byte)1), -1, -1, false, -84340549);
				} else if(!Toolkits.active.isFullscreen() && windowFocused) {
					FocusHandler.handleFocus((byte)31);
				}
			}
			if(null == FullscreenManager.current) {
				Container container = CanvasHost.getContainer((byte)29);
				int width = container.getSize().width;
				int height = container.getSize().height;
				// When drawing straight into the frame, its borders are subtracted so the size
				// compared is the client area only.
				if(container == gameFrame) {
					Insets insets = gameFrame.getInsets();
					width -= insets.left + insets.right;
					height -= insets.top + insets.bottom;
				}
				if(width != canvasWidth * 968216153 || height != -1204599719 * ScriptHandler.lastIndex || resizeRequested) {
					// A missing toolkit, or one that needs a reset, forces a full display reset
					// instead of just recording the new size.
					if(Toolkits.active != null && !Toolkits.active.needsReset()) {
						canvasWidth = 2085919209 * width;
						ScriptHandler.lastIndex = height * -2120236055;
					} else {
						DisplayManager.resetDisplay(-1093017111);
					}
					// settle the window mode half a second after the last resize
					resizeDeadline = (TimeUtil.currentTimeMillis(797784268) + 500L) * -5963960525746687377L;
					resizeRequested = false;
				}
			}
			if(Graphics2.exitRequested && FullscreenManager.current != null && !WindowState.locked && UnitFormat.isInteractiveState(-990390625 * gameState, 1972624118)) {
				SceneTypeC.setWindowMode(ClientRoot.config.windowMode.getValue((byte)99), -1, -1, false, -84340549);
			}
			boolean fullRedraw = false;
			// The request is consumed here, so a full redraw happens once per request.
			if(redrawRequested) {
				redrawRequested = false;
				fullRedraw = true;
			}
			if(fullRedraw) {
				ScreenRedraw.redrawAll((byte)15);
			}
			if(Toolkits.active != null && Toolkits.active.isFullscreen() || ScriptOpcodes2.getWindowMode((byte)1) != 1) {
				Overlay.update((byte)-4);
			}
			if(LoginStates.isLoginState(gameState * -990390625, (byte)4)) {
				LoginScreen.draw(fullRedraw, -1144496647);
			} else if(GameStates.isInGame(-990390625 * gameState, -117345048)) {
				GameView.draw(1484135129);
			} else if(LobbyStates.isLobby(gameState * -990390625, (byte)-97)) {
				GameView.draw(-646902168);
			} else if(LoadingStates.isLoading(-990390625 * gameState, -1397532701)) {
				// first stage fills 0-50%, second stage 50-100%
				if(worldMap.getStage(1898796242) == LoadStage.DOWNLOADING) {
					// Worked numbers: a download at 60 shows 30%, and decoding at 60 shows 50 + 30
					// = 80%.
					int percent = worldMap.getDownloadProgress(1752924624) / 2;
					MessageBox.draw(UnitFormat.loadingText.get(LanguageSettings.current, -1146217403) + ClientConstants.spacer + "(" + percent + "%)", true, Toolkits.active, Fonts.plain, FontData.plain, -719109981);
				} else if(worldMap.getStage(1898796242) == LoadStage.DECODING) {
					int percent = 50 + worldMap.getDecodeProgress((byte)-1) / 2;
					MessageBox.draw(UnitFormat.loadingText.get(LanguageSettings.current, -1214708072) + ClientConstants.spacer + "(" + percent + "%)", true, Toolkits.active, Fonts.plain, FontData.plain, 1515912037);
				} else {
					MessageBox.draw(UnitFormat.loadingText.get(LanguageSettings.current, 1062279389), true, Toolkits.active, Fonts.plain, FontData.plain, 478549857);
				}
			} else if(gameState * -990390625 == 6) {
				ConnectionScreen.update(elapsed);
			} else if(-990390625 * gameState == 16) {
				MessageBox.draw(UnitFormat.connectionLost.get(LanguageSettings.current, -387945826) + ClientConstants.spacer + UnitFormat.reconnecting.get(LanguageSettings.current, -1057164505), false, Toolkits.active, Fonts.plain, FontData.plain,
					294829503);
			} else if(0 == -990390625 * gameState) {
				MessageBox.draw(UnitFormat.pleaseWait.get(LanguageSettings.current, -1292924665), false, Toolkits.active, Fonts.plain, FontData.plain, 3083799);
			}
			if(3 == 837896455 * debugMode) {
				for(int i = 0; i < rectCount * -121919659; ++i) {
					Rectangle rect = clipRects[i];
					if(visibleFlags[i]) {
						Toolkits.active.drawRect(rect.x, rect.y, rect.width, rect.height, -65281, -155566476);
					} else {
						Toolkits.active.drawRect(rect.x, rect.y, rect.width, rect.height, -16711936, -1710555172);
					}
				}
			}
			if(DebugOverlay.isVisible((byte)-22)) {
				InterfaceManager.drawOverlay(Toolkits.active, -243350009);
			}
			// Presenting is skipped on login and loading screens and while pendingAction is -1.
			if(!LoginStates.isLoginState(gameState * -990390625, (byte)4) && !LoadingStates.isLoading(gameState * -990390625, -549984084) && -1 != pendingAction * 560603547) {
				try {
					Toolkits.active.flush();
					Toolkits.active.present(-933730991);
				} catch (RenderException ex) {
					ErrorReporter.report(ex.getMessage() + " " + getErrorContext(-81040018), ex, 1447688326);
					// On a render failure, toolkit level 3 records the error code and falls back
					// to toolkit 1. Every other level falls back to 0.
					switch(ClientRoot.config.toolkit.getLevel((byte)24)) {
					case 3:
						ToolkitErrors.record(ex.getErrorCode(-129869945), -1052771717);
						ToolkitSwitcher.switchToolkit(1, false, -1653725295);
						break;
					default:
						ToolkitSwitcher.switchToolkit(0, false, -550562618);
						break;
					}
				}
			}
			FrameSync.update(601342808);
			int frameRate = ClientRoot.config.frameRate.getValue((byte)67);
			// Frame-rate settings 0-3 sleep 15, 10, 5 and 2 ms. Any other value does not sleep at
			// all.
			if(frameRate == 0) {
				Sleeper.sleep(15L);
			} else if(frameRate == 1) {
				Sleeper.sleep(10L);
			} else if(frameRate == 2) {
				Sleeper.sleep(5L);
			} else if(3 == frameRate) {
				Sleeper.sleep(2L);
			}
			if(pendingAck) {
				AckHandler.send((byte)-31);
			}
			// Startup mode 1 is cleared the first time state 11 is reached with a pending action,
			// so the notice is shown only once.
			if(ClientRoot.config.startupMode.getValue((byte)6) == 1 && 11 == -990390625 * gameState && -1 != pendingAction * 560603547) {
				ClientRoot.config.setOption(ClientRoot.config.startupMode, 0, (byte)14);
				SafeModeNotice.show((byte)28);
			}
			return;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, new StringBuilder().append("client.az(").append(')').toString());
		}
	}

	public static void drawLetterbox() {
		if(null != FullscreenManager.current) {
			return;
		}

		int left = marginLeft * -1929863777;
		int top = -19777067 * marginTop;
		int right = 968216153 * canvasWidth - contentWidth * 390643331 - left;
		int bottom = -1204599719 * ScriptHandler.lastIndex - 1311449751 * contentHeight - top;
		// Black bars fill whatever part of the canvas the content area does not cover. Nothing is
		// drawn in fullscreen.
		if(left > 0 || right > 0 || top > 0 || bottom > 0) {
			try {
				Container container = CanvasHost.getContainer((byte)29);
				int insetLeft = 0;
				int insetTop = 0;
				if(container == gameFrame) {
					Insets insets = gameFrame.getInsets();
					insetLeft = insets.left;
					insetTop = insets.top;
				}

				Graphics graphics = container.getGraphics();
				graphics.setColor(Color.black);
				if(left > 0) {
					graphics.fillRect(insetLeft, insetTop, left, ScriptHandler.lastIndex * -1204599719);
				}

				if(top > 0) {
					graphics.fillRect(insetLeft, insetTop, 968216153 * canvasWidth, top);
				}

				if(right > 0) {
					graphics.fillRect(insetLeft + canvasWidth * 968216153 - right, insetTop, right, ScriptHandler.lastIndex * -1204599719);
				}

				if(bottom > 0) {
					graphics.fillRect(insetLeft, ScriptHandler.lastIndex * -1204599719 + insetTop - bottom, canvasWidth * 968216153, bottom);
				}
			} catch (Exception ex) {
				;
			}

		}
	}

	@Override
	public String getDebugInfo() {
		String info = " ";
		try {
			PacketBit position = worldMap.getPosition((byte)-82);
			info = info + position.baseX * 1288271395 + ClientConstants.separator + position.baseY * -1358567155 + ClientConstants.separator + worldMap.getMapWidth((byte)-55) + ClientConstants.separator
				+ worldMap.getMapHeight(-1206542618) + " ";
			if(null != GameState.localPlayer) {
				info = info + Config.plane * -571219077 + ClientConstants.separator + (1288271395 * position.baseX + GameState.localPlayer.pathX[0]) + ClientConstants.separator
					+ (GameState.localPlayer.pathY[0] + -1358567155 * position.baseY) + " ";
			} else {
				// Without a local player, the plane is repeated where the coordinates would go.
				info = info + Config.plane * -571219077 + ClientConstants.separator + -571219077 * Config.plane + ClientConstants.separator + -571219077 * Config.plane + ClientConstants.separator + " ";
			}

			info = info + ClientRoot.config.toolkit.getLevel((byte)33) + " " + ClientRoot.config.antiAliasing.getLevel(881644925) + " " + ScriptOpcodes2.getWindowMode((byte)1) + " " + contentWidth * 390643331
				+ ClientConstants.separator + contentHeight * 1311449751 + " ";
			info = info + ClientRoot.config.brightness.getValue(120073317) + " ";
			info = info + ClientRoot.config.particles.getLevel(946065337) + " ";
			info = info + ClientRoot.config.shadows.getLevel((byte)-35) + " ";
			info = info + ClientRoot.config.textures.getLevel((byte)71) + " ";
			info = info + ClientRoot.config.drawDistance.getLevel((byte)-87) + " ";
			info = info + "0 ";
			info = info + -411084671 * buildNumber + " ";
			info = info + gameState * -990390625 + " ";
			if(MemoryConfig.activeWorld != null) {
				info = info + -1297559227 * MemoryConfig.activeWorld.id;
			} else {
				info = info + -1;
			}

			info = info + " ";
			if(null != sessionToken) {
				info = info + sessionToken;
			} else {
				info = info + ClientConstants.separator;
			}
		} catch (Throwable ex) {
			;
		}

		return info;
	}

	@Override
	public String getStatusInfo() {
		String info = " ";
		try {
			PacketBit position = worldMap.getPosition((byte)-122);
			info = info + position.baseX * 1288271395 + ClientConstants.separator + position.baseY * -1358567155 + ClientConstants.separator + worldMap.getMapWidth((byte)81) + ClientConstants.separator
				+ worldMap.getMapHeight(-888221943) + " ";
			if(null != GameState.localPlayer) {
				info = info + Config.plane * -571219077 + ClientConstants.separator + (1288271395 * position.baseX + GameState.localPlayer.pathX[0]) + ClientConstants.separator
					+ (GameState.localPlayer.pathY[0] + -1358567155 * position.baseY) + " ";
			} else {
				info = info + Config.plane * -571219077 + ClientConstants.separator + -571219077 * Config.plane + ClientConstants.separator + -571219077 * Config.plane + ClientConstants.separator + " ";
			}

			info = info + ClientRoot.config.toolkit.getLevel((byte)-48) + " " + ClientRoot.config.antiAliasing.getLevel(1887815931) + " " + ScriptOpcodes2.getWindowMode((byte)1) + " " + contentWidth * 390643331
				+ ClientConstants.separator + contentHeight * 1311449751 + " ";
			info = info + ClientRoot.config.brightness.getValue(-1122807763) + " ";
			info = info + ClientRoot.config.particles.getLevel(946065337) + " ";
			info = info + ClientRoot.config.shadows.getLevel((byte)4) + " ";
			info = info + ClientRoot.config.textures.getLevel((byte)81) + " ";
			info = info + ClientRoot.config.drawDistance.getLevel((byte)-108) + " ";
			info = info + "0 ";
			info = info + -411084671 * buildNumber + " ";
			info = info + gameState * -990390625 + " ";
			if(MemoryConfig.activeWorld != null) {
				info = info + -1297559227 * MemoryConfig.activeWorld.id;
			} else {
				info = info + -1;
			}

			info = info + " ";
			if(null != sessionToken) {
				info = info + sessionToken;
			} else {
				info = info + ClientConstants.separator;
			}
		} catch (Throwable ex) {
			;
		}

		return info;
	}

	/**
	 * isLoadingStage holds the same set of states, so both must change together.
	 */
	static boolean isLoadingState(int state) {
		return 8 == state || 17 == state || 1 == state;
	}

	static boolean isLoadingStage(int state) {
		return 8 == state || 17 == state || 1 == state;
	}

	static boolean isInGameState(int state) {
		return state == 11 || 2 == state || state == 9 || state == 6;
	}

	/**
	 * isLobbyStage holds the same set of states, so both must change together.
	 */
	static boolean isLobbyState(int state) {
		return state == 13 || state == 18 || state == 19 || state == 10 || state == 5;
	}

	static final void drawEffects(int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cameraX, int cameraY) {
		HintMarker[] markers = client.hintMarkers;

		for(int i = 0; i < markers.length; ++i) {
			HintMarker marker = markers[i];
			// Only markers of type 2 are drawn here.
			if(marker != null && 757792979 * marker.type == 2) {
				Projection.worldToScreen(-111610311 * marker.targetX, -855342625 * marker.targetY, marker.targetHeight * 1787909613, 0, marker.offset * 968842130, false, false,
					825654753);
				// blink on a 20-frame cycle
				if(screenPos[0] > -1.0F && frameCounter % 20 < 10) {
					// The icon is shown for the first 10 frames of each 20. It is drawn 12 px left
					// of and 28 px above the projected point, offset by the viewport origin.
					Sprites.hintIcons[187651275 * marker.iconIndex].draw((int)(screenPos[0] + viewportX - 12.0F), (int)(screenPos[1] + viewportY - 28.0F));
				}
			}
		}

	}

	static boolean isLobbyStage(int state) {
		return state == 13 || state == 18 || state == 19 || state == 10 || state == 5;
	}

	public static boolean isSpecialType(int state) {
		return state == 11 || state == 13 || state == 3 || 4 == state || state == 15 || 12 == state || 5 == state;
	}

	/**
	 * Turns each facing slot of the actor toward its target, which can be a tile, an entry in npcs
	 * or an entry in npcList.
	 */
	static final void faceTargets(Actor actor) {
		if(null == actor.targetIds && actor.targetAngles == null) {
			return;
		}
		boolean allDone = true;
		PacketBit position = client.worldMap.getPosition((byte)-40);

		for(int i = 0; i < actor.targetIds.length; ++i) {
			int target = -1;
			if(actor.targetIds != null) {
				target = actor.targetIds[i];
			}

			// The -1 check has to come before the tile test below, because -1 has every bit set
			// and would also match the 0xc0000000 tile pattern.
			if(target == -1) {
				if(!actor.setFacing(i, -1, 689664915)) {
					allDone = false;
				}
			} else {
				allDone = false;
				int offsetX = 0;
				int offsetY = 0;
				Position origin = actor.getTransform().translation;
				int dx;
				int dy;
				// A target with both top bits set is a tile. The low 28 bits hold tileX above bit
				// 14 and tileY in bits 0-13. Tiles are 512 units wide and 256 is the centre, so
				// tileX - baseX = 10 gives 256 + 10 * 512 = 5376.
				if(-1073741824 == (target & 0xc0000000)) {
					// packed tile coordinate: x in the high bits, y in the low 14 bits
					int packed = target & 0xfffffff;
					int tileX = packed >> 14;
					int tileY = packed & 0x3fff;
					dx = (int)origin.x - (256 + (tileX - 1288271395 * position.baseX) * 512);
					dy = (int)origin.y - (256 + (tileY - position.baseY * -1358567155) * 512);
				} else if(0 != (target & 0x8000)) {
					// An empty npcs slot clears that facing slot and moves on rather than aborting
					// the other slots.
					Player player = client.npcs[target & 0x7fff];
					if(null == player) {
						actor.setFacing(i, -1, 1748408361);
						continue;
					}

					Position other = player.getTransform().translation;
					dx = (int)origin.x - (int)other.x;
					dy = (int)origin.y - (int)other.y;
				} else {
					LinkedNode node = (LinkedNode)client.npcList.get(target);
					if(null == node) {
						actor.setFacing(i, -1, 928709458);
						continue;
					}

					Position other = ((PlayerNpc)node.value).getTransform().translation;
					dx = (int)origin.x - (int)other.x;
					dy = (int)origin.y - (int)other.y;
				}

				// When the actor stands exactly on the target there is no direction, so the
				// previous facing is kept. atan2(dx, dy) measures from the y axis. For example dx
				// > 0, dy = 0 gives pi/2, which becomes 4096 after scaling and the 0x3fff mask.
				if(0 != dx || dy != 0) {
					actor.setFacing(i, (int)(Math.atan2(dx, dy) * 2607.5945876176133) & 0x3fff, -396846930);
				}
			}
		}

		// The targets are cleared only when every slot was -1 and setFacing accepted it. Any real
		// target keeps the arrays so they are re-aimed on the next call.
		if(allDone) {
			actor.targetIds = null;
			actor.targetAngles = null;
		}
	}
}
