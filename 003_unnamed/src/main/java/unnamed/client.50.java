import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public final class client extends GameShell {

	public static boolean members;

	public static int affiliateId;

	public static int colorIndex;

	static CacheTable interfaceCache;

	public static Color[] colourPalette;

	public static String customParam;

	static int bonusCounter;

	static boolean autoLogin2;

	static int cachedIndex;

	static String sessionToken;

	public static int gameState;

	static String partnerId;

	static long startTime;

	static boolean hasAdvertising;

	public static boolean autoSave;

	public static int npcCount;

	public static InputEvent[] interfaceStack;

	static Map imageCache;

	public static InputEvent[] pendingActions;

	public static final NetworkEndpoint primaryEndpoint;

	public static int chunkCount;

	public static WorldMap worldMap;

	/**
	 * This is volatile so the frame thread sees a pause request set from another thread.
	 */
	public static volatile boolean isPaused;

	public static Object pauseLock;

	static boolean busy;

	public static byte[] rsaKey;

	static String referrer;

	public static int activeTab;

	static int areaX;

	static int areaY;

	public static int baseWidth;

	public static int baseHeight;

	public static Object lockObject;

	public static NodeQueue dragQueue;

	public static int frameCounter;

	public static int cachedSize;

	static String baseUrl;

	public static boolean flagLoginHost;

	static final int VALUE_MASK = 31;

	public static SceneType activeScene = null;

	public static final NetworkEndpoint secondaryEndpoint;

	public static String gameLanguage;

	public static boolean autoLogin;

	public static int attackTier;

	static Random random;

	static CacheTable spriteCache;

	public static boolean isHighRes;

	/**
	 * Reads the applet parameters and launches the shell.
	 */
	@Override
	public final void startClient() {
		// When the startup check fails, nothing below runs: no parameter is read and the shell is
		// never launched.
		if (!isStartupAllowed(-1888594801)) {
			return;
		}

		String suffix = "";
		AppletParameter[] parameters = ParameterTypes.getTypes((byte) 58);

		for (int i = 0; i < parameters.length; ++i) {
			AppletParameter parameterType = parameters[i];
			String value = AppletHolder.applet.getParameter(parameterType.key);
			if (value != null) {
				// Parameter keys are numeric strings. Any numeric value that fails
				// Integer.parseInt throws here, is not caught, and stops the startup.
				switch (Integer.parseInt(parameterType.key)) {
					case 1:
						ScriptArgs.world = Options.parseWorld(Integer.parseInt(value), 2103446208);
						break;
					case 2:
						if (value.equalsIgnoreCase(Constants.TRUE)) {
							members = true;
						} else {
							members = false;
						}
						break;
					case 3:
					case 15:
					case 22:
					case 23:
						break;
					case 4:
						chunkCount = Integer.parseInt(value) * -1037900971;
						break;
					case 5:
						// Cases 5 and 33 compare case-sensitively; the other boolean parameters
						// ignore case.
						if (value.equals(Constants.TRUE)) {
							autoLogin = true;
						} else {
							autoLogin = false;
						}
						break;
					case 6:
						baseUrl = value;
						break;
					case 7:
						LaunchSettings.startupArgument = value;
						break;
					case 8:
						colorIndex = Integer.parseInt(value) * -529762517;
						// An index outside colourPalette is reset to 0, so later palette lookups
						// stay in bounds. colourPalette must already be set when this runs.
						if (colorIndex * -1630892157 < 0 || colorIndex * -1630892157 >= colourPalette.length) {
							colorIndex = 0;
						}
						break;
					case 9:
						suffix = value;
						break;
					case 10:
						partnerId = value;
						break;
					case 11:
						if (value != null) {
							rsaKey = BufferTransform.decode(Codec.parseHex(value, -2033896147), (byte) 57);
							// A decoded key shorter than 16 bytes is discarded and left null.
							if (rsaKey.length < 16) {
								rsaKey = null;
							}
						}
						break;
					case 12:
						BufferTransform.mode = SoundPlayer.lookupMode(Integer.parseInt(value), (byte) -53);
						// Only PLAIN, GZIP, XOR and DEFAULT are accepted. Any other result,
						// including null, falls back to DEFAULT.
						if (Modes.PLAIN != BufferTransform.mode && BufferTransform.mode != Modes.GZIP && BufferTransform.mode != Modes.XOR && Modes.DEFAULT != BufferTransform.mode) {
							BufferTransform.mode = Modes.DEFAULT;
						}
						break;
					case 13:
						ClientFlags.primary = new NetRequest();
						ClientFlags.primary.port = Integer.parseInt(value) * 1896193219;
						break;
					case 14:
						DisplayConfig.frameRate = Integer.parseInt(value) * 845566257;
						break;
					case 16:
						// Cases 16 and 29 share this request and create it lazily, so host and
						// port can arrive in either order without one overwriting the other.
						if (ClientFlags.secondary == null) {
							ClientFlags.secondary = new NetRequest();
						}
						ClientFlags.secondary.host = value;
						break;
					case 17:
						Branding.logo = value;
						break;
					case 18:
						if (value.equalsIgnoreCase(Constants.TRUE)) {
							flagLoginHost = true;
						} else {
							flagLoginHost = false;
						}
						break;
					case 20:
						referrer = value;
						// A referrer longer than 100 characters is dropped entirely rather than
						// truncated.
						if (referrer.length() > 100) {
							referrer = null;
						}
						break;
					case 24:
						cachedIndex = Integer.parseInt(value) * 821075645;
						break;
					case 25:
						gameLanguage = value;
						break;
					case 26:
						customParam = value;
						break;
					case 27:
						if (value.equalsIgnoreCase(Constants.TRUE)) {
							busy = true;
						} else {
							busy = false;
						}
						break;
					case 28:
						// Cases 28 and 34 fill the same request in the same order-independent way.
						// Case 13, by contrast, always replaces ClientFlags.primary.
						if (null == Endpoints.primary) {
							Endpoints.primary = new NetRequest();
						}
						Endpoints.primary.port = Integer.parseInt(value) * 1896193219;
						break;
					case 29:
						if (ClientFlags.secondary == null) {
							ClientFlags.secondary = new NetRequest();
						}
						ClientFlags.secondary.port = Integer.parseInt(value) * 1896193219;
						break;
					case 30:
						activeScene = SceneTypeLookup.getScene(Integer.parseInt(value), -1704900061);
						if (SceneType.MAIN == activeScene) {
							SpriteRegistry.mode = SlotEnum.DEFAULT;
						} else {
							SpriteRegistry.mode = SlotEnum.ALL;
						}
						break;
					case 31:
						// This flag can only be switched on here; a non-true value leaves its
						// earlier setting.
						if (value.equalsIgnoreCase(Constants.TRUE)) {
							isHighRes = true;
						}
						break;
					case 32:
						ActionCondition.bufferCache = (ConnectionState) CacheCodec.decode(ConnectionState.forCode((byte) -12), Integer.parseInt(value), (byte) 65);
						// LOGIN is mapped to GAME. Any other state the current platform does not
						// support falls back to IDLE.
						if (ActionCondition.bufferCache == ConnectionState.LOGIN) {
							ActionCondition.bufferCache = ConnectionState.GAME;
						} else if (!ActionCondition.bufferCache.supports(Platform.current, -1709626809) && ActionCondition.bufferCache != ConnectionState.IDLE) {
							ActionCondition.bufferCache = ConnectionState.IDLE;
						}
						break;
					case 33:
						if (value.equals(Constants.TRUE)) {
							autoSave = true;
						} else {
							autoSave = false;
						}
						break;
					case 34:
						if (Endpoints.primary == null) {
							Endpoints.primary = new NetRequest();
						}
						Endpoints.primary.host = value;
						break;
					case 35:
						if (value.equalsIgnoreCase(Constants.TRUE)) {
							hasAdvertising = true;
						} else {
							hasAdvertising = false;
						}
						break;
					case 36:
						cachedSize = Integer.parseInt(value) * -1167595391;
						break;
					case 37:
						sessionToken = value;
						break;
					case 38:
						DefinitionLoader.staticsUrl = value;
						break;
					case 39:
						if (value.equalsIgnoreCase(Constants.TRUE)) {
						}
						break;
					case 40:
						affiliateId = Integer.parseInt(value) * -1669960207;
						break;
					case 41:
						if (value.equalsIgnoreCase(Constants.TRUE)) {
							autoLogin2 = true;
						} else {
							autoLogin2 = false;
						}
						break;
					case 42:
						WorldConfig.worldId = Integer.parseInt(value) * 1707589373;
						break;
					default:
						// An unexpected key is reported and skipped, and the remaining parameters
						// are still read.
						ErrorReporter.report("", new RuntimeException(), -213882216);
						break;
				}
			}
		}

		// An absent partner parameter becomes the empty string, never null.
		if (partnerId == null) {
			partnerId = "";
		}
		// Parameter 30 must be supplied. activeScene starts null, and only case 30 sets it, so
		// without it this line throws a NullPointerException.
		DefinitionLoader2 definitions = new DefinitionLoader2(942850345 * baseWidth, 1399684575 * baseHeight, areaX * -1414192793, -491815685 * areaY, activeScene.key);
		// This is set before launch, and the frame methods read it when reporting image decode
		// errors.
		ClientHolder.instance = this;
		String tType = BufferTransform.mode.label;
		int offset = 1695919201 * BufferTransform.mode.offset + 32;
		// With a suffix, the label becomes label + "_" + suffix (for example "_beta" appended) and
		// the offset is forced to 0.
		if (!suffix.equals("")) {
			tType += "_" + suffix;
			offset = 0;
		}

		launch(definitions, activeScene.mode, tType, offset, LoginManager.getMaximumSlot(9547532), 798, 1, autoLogin2, (byte) -17);
	}

	/**
	 * Whether the given type is 6, 14 or 19.
	 */
	public static boolean isRestrictedType2(int type) {
		return type == 6 || 19 == type || type == 14;
	}

	@Override
	final void processFrameLate() {
		if (7 == -990390625 * gameState) {
			return;
		}

		if ((-990390625 * gameState == 1 || Branding.isEnabled(-990390625 * gameState, 1080250574) || CalendarDate.isMembershipType(-990390625 * gameState, (byte) 12)) && null != ModelCache2.sharedCache) {
			ModelCache2.sharedCache.submit(ModelCache2.sharedCache.createTask(656833619), ConfigHolder.current.taskSetting.getValue((byte) 9), 2016595243);
		}

		// Wake the waiting thread and block until it releases this one again.
		if (isPaused) {
			synchronized (client.lockObject) {
				client.lockObject.notify();
			}

			synchronized (pauseLock) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
				}
			}

			isPaused = false;
		}

		++client.frameCounter;
		// The generator is reseeded on frames 1, 1001, 2001 and so on. The seed counts 6-second
		// steps since midnight, from 0 to 14399; at 13:45:30 it is 13*600 + 45*10 + 30/6 = 8255.
		if (client.frameCounter % 1000 == 1) {
			GregorianCalendar calendar = new GregorianCalendar();
			SpawnKind.seed = calendar.get(11) * 600 + calendar.get(12) * 10 + calendar.get(13) / 6;
			random.setSeed(SpawnKind.seed);
		}

		secondaryEndpoint.tickD(-1712475790);
		primaryEndpoint.tickD(-1712475790);
		refreshSafely(911646251);
		if (ItemStyle.current != null) {
			ItemStyle.current.process(1630275710);
		}

		if (null != ModelCache2.sharedCache) {
			ModelCache2.sharedCache.tick((byte) 110);
		}

		Timer.tickTimers(1902189895);
		FeatureFlags.queue.process(-888486241);
		ClientStateSync.sessionHandle.flush(-78345406);
		if (null != LinkList.dataFile) {
			LinkList.dataFile.flushTo((int) Clock.now(797784268));
		}

		// Both counters restart every frame, so the arrays are refilled from index 0 and any slots
		// past the counts hold stale events.
		npcCount = 0;
		activeTab = 0;

		for (InputEvent event = FeatureFlags.queue.next(-1936910338); event != null; event = FeatureFlags.queue.next(-2091252773)) {
			int kind = event.getKind((byte) 1);
			if (kind == 2 || kind == 3) {
				// At most 130 kind-2 or kind-3 events are kept per frame. Further ones are still
				// taken off the queue but are lost.
				if (npcCount * -482754627 < 130) {
					interfaceStack[npcCount * -482754627] = event;
					npcCount -= 1197476971;
				}
			} else if (kind == 0) {
				if (InputFocus.isActive((byte) 0) && event.getCode(-871201249) == 28) {
					if (attackTier * -1390382739 >= 2 && FeatureFlags.queue.hasKey(82, 550325233)) {
						if (ConfigTable.isReady(1137155082)) {
							KeyShortcuts.flush(850765692);
						} else {
							OverlayTask.show(ConstantNames.overlayId.resolve(829202153), 795718504);
						}
					} else if (SessionStatus.check((byte) 51) && (ConfigHolder.current.cache.getValue((byte) 0) == 0 || FeatureFlags.queue.hasKey(86, 2090655823))) {
						ClientFlags.applyFlags(1789093864);
					} else if (ConfigHolder.current.cache.getValue((byte) 0) == 0 || FeatureFlags.queue.hasKey(86, -2029186405)) {
						Toggle.resetState(2073088692);
					} else {
						Codec.dispatch(UnitFormat.defaultFormat.format(ScriptArgs.world, 153498807), (byte) 75);
					}
				}

				// At most 79 kind-0 events are kept per frame, with the same overflow rule as
				// above.
				if (860621405 * activeTab < 79) {
					pendingActions[activeTab * 860621405] = event;
					activeTab += 1252202997;
				}
			}
		}

		// This sums the amounts of this frame's action-6 states only.
		bonusCounter = 0;

		for (DragState dragState = ClientStateSync.sessionHandle.next(1192650155); null != dragState; dragState = ClientStateSync.sessionHandle.next(1192650155)) {
			int action = dragState.getAction(-971305238);
			// An action of -1 returns the state to its pool. Action 6 adds its amount to
			// bonusCounter and is released. Drag actions are queued, and any other action is left
			// untouched.
			if (action == -1) {
				DragPool.release(dragState, -1532614409);
			} else if (6 == action) {
				bonusCounter += dragState.getAmount(-1444979382) * -192170887;
				dragState.release(1917842703);
			} else if (DragTypes.isDragType(action, (byte) -80)) {
				dragQueue.add(dragState, -1874377212);
				// After each add that pushes the queue above 10, one entry is taken out and
				// released, so the queue stays at 10.
				if (dragQueue.size(1760329624) > 10) {
					DragState evicted = (DragState) dragQueue.take(1935166489);
					if (null != evicted) {
						evicted.release(2082294472);
					}
				}
			}
		}

		if (SessionStatus.check((byte) -89)) {
			Bounds.update((byte) 40);
		}

		if (RecordEntry.isFlaggedKind(gameState * -990390625, (byte) 4)) {
			MessageBus.flush(1327246967);
			Sequencer.advance((short) 173);
		} else if (Layout.hasFlag(-990390625 * gameState, -124126333)) {
			worldMap.tryLoadRegion(-1184616596);
		}

		// The first matching state wins, so at most one of these branches runs per frame and their
		// order decides precedence.
		if (Branding.isEnabled(-990390625 * gameState, 1080250574) && !Layout.hasFlag(gameState * -990390625, 25728091)) {
			gameTick(158355558);
			Options.reset((byte) 110);
			LoginHandler.processLoginState((short) 200);
		} else if (CalendarDate.isMembershipType(gameState * -990390625, (byte) 11) && !Layout.hasFlag(gameState * -990390625, 1186858064)) {
			gameTick(763719717);
			LoginHandler.processLoginState((short) 200);
		} else if (gameState * -990390625 == 14) {
			LoginHandler.processLoginState((short) 200);
		} else if (DateFormat.isSpecialType(gameState * -990390625, (byte) 56) && !Layout.hasFlag(gameState * -990390625, 1471265088)) {
			Recovery.attempt((byte) -47);
		} else if (16 == -990390625 * gameState || gameState * -990390625 == 0) {
			LoginHandler.processLoginState((short) 200);
			// Login states -3, 2 and 15 skip this block.
			if (-3 != 1364351529 * LoginManager.state && 2 != 1364351529 * LoginManager.state && 1364351529 * LoginManager.state != 15) {
				// Only state 0 saves the login snapshot. It then connects to ClientFlags.config
				// and opens dialog 16 when preferences are ready, and otherwise applies the
				// pending environment flag.
				if (0 == gameState * -990390625) {
					LoginManager.targetState = -1252269053 * LoginManager.baseState;
					LoginManager.savedState = LoginManager.pendingState * 2063089371;
					LoginManager.stateSnapshot = LoginManager.state * 485680565;

					if (Preferences.ready) {
						SceneObject2.initNetRequest(ClientFlags.config.port * 319091691, ClientFlags.config.host, (byte) 105);
						secondaryEndpoint.resetOutput(-169323893);
						DialogUi.showDialog(16, 2133018153);
					} else {
						EnvironmentInfo.applyEnvironment(LoginManager.pendingFlag, 2031667217);
					}
				} else {
					EnvironmentInfo.applyEnvironment(false, 186818038);
				}
			}
		}

		ItemStyle.apply(LinkList.dataFile, -1822029046);
		dragQueue.take(868863411);
		// Images are turned into sprites only while dataFile exists; until then, pending entries
		// wait in imageCache.
		if (LinkList.dataFile != null) {
			Iterator iterator = imageCache.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				ImageEntry imageEntry = (ImageEntry) entry.getValue();
				if (imageEntry.isReady(-2008450624)) {
					byte[] bytes = imageEntry.getBytes(1078856689);
					if (null != bytes) {
						try {
							BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
							int[] pixels = DefinitionLoader.toPixels(image, -444265383);
							Model sprite = LinkList.dataFile.createImage(pixels, 0, image.getWidth(), image.getWidth(), image.getHeight(), -1573076575);
							// imageCache keys are Integer ids, and the sprite is stored in
							// spriteCache under that same id.
							spriteCache.put(sprite, ((Integer) entry.getKey()).intValue());
						} catch (IOException e) {
							ErrorReporter.report(ClientHolder.instance.getStatusString(-81040018), e, -2022784622);
						}
					}

					// A ready entry is removed whether it decoded, had no bytes or failed, so it
					// is never retried. Entries that are not ready stay for a later frame.
					iterator.remove();
				}
			}
		}

	}

	@Override
	final void processFrameEarly() {
		// In state 7 the whole frame is skipped, including pause handling and queue draining.
		if (7 == -990390625 * gameState) {
			return;
		}

		if ((gameState * -990390625 == 1 || Branding.isEnabled(-990390625 * gameState, 1080250574) || CalendarDate.isMembershipType(gameState * -990390625, (byte) -18)) && null != ModelCache2.sharedCache) {
			ModelCache2.sharedCache.submit(ModelCache2.sharedCache.createTask(1888611445), ConfigHolder.current.taskSetting.getValue((byte) 118), 2016595243);
		}

		// Wake the waiting thread and block until it releases this one again.
		if (isPaused) {
			synchronized (client.lockObject) {
				client.lockObject.notify();
			}

			synchronized (pauseLock) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
				}
			}

			isPaused = false;
		}

		++client.frameCounter;
		if (client.frameCounter % 1000 == 1) {
			GregorianCalendar calendar = new GregorianCalendar();
			SpawnKind.seed = calendar.get(11) * 600 + calendar.get(12) * 10 + calendar.get(13) / 6;
			random.setSeed(SpawnKind.seed);
		}

		secondaryEndpoint.tickD(-1712475790);
		primaryEndpoint.tickD(-1712475790);
		refreshSafely(1018620804);
		if (ItemStyle.current != null) {
			ItemStyle.current.process(-491111930);
		}

		if (null != ModelCache2.sharedCache) {
			ModelCache2.sharedCache.tick((byte) 48);
		}

		Timer.tickTimers(1600953642);
		FeatureFlags.queue.process(1012085769);
		ClientStateSync.sessionHandle.flush(-781080718);
		if (null != LinkList.dataFile) {
			LinkList.dataFile.flushTo((int) Clock.now(797784268));
		}

		npcCount = 0;
		activeTab = 0;

		for (InputEvent event = FeatureFlags.queue.next(-1948503007); event != null; event = FeatureFlags.queue.next(-1870019294)) {
			int kind = event.getKind((byte) 1);
			if (kind == 2 || kind == 3) {
				// The 130-slot limit for kind-2 and kind-3 events applies here as well.
				if (npcCount * -482754627 < 130) {
					interfaceStack[npcCount * -482754627] = event;
					npcCount -= 1197476971;
				}
			} else if (kind == 0) {
				if (InputFocus.isActive((byte) -4) && event.getCode(-871201249) == 28) {
					if (attackTier * -1390382739 >= 2 && FeatureFlags.queue.hasKey(82, 1120933875)) {
						if (ConfigTable.isReady(1151021992)) {
							KeyShortcuts.flush(122121689);
						} else {
							OverlayTask.show(ConstantNames.overlayId.resolve(829202153), 1072817436);
						}
					} else if (SessionStatus.check((byte) 20) && (ConfigHolder.current.cache.getValue((byte) 0) == 0 || FeatureFlags.queue.hasKey(86, 419141647))) {
						ClientFlags.applyFlags(1789093864);
					} else if (ConfigHolder.current.cache.getValue((byte) 0) == 0 || FeatureFlags.queue.hasKey(86, 919033829)) {
						Toggle.resetState(2073088692);
					} else {
						Codec.dispatch(UnitFormat.defaultFormat.format(ScriptArgs.world, 794185804), (byte) 41);
					}
				}

				// The 79-slot limit for kind-0 events applies here as well.
				if (860621405 * activeTab < 79) {
					pendingActions[activeTab * 860621405] = event;
					activeTab += 1252202997;
				}
			}
		}

		bonusCounter = 0;

		for (DragState dragState = ClientStateSync.sessionHandle.next(1192650155); null != dragState; dragState = ClientStateSync.sessionHandle.next(1192650155)) {
			int action = dragState.getAction(-971305238);
			if (action == -1) {
				DragPool.release(dragState, -1532614409);
			} else if (6 == action) {
				bonusCounter += dragState.getAmount(-1373748854) * -192170887;
				dragState.release(1756197965);
			} else if (DragTypes.isDragType(action, (byte) -10)) {
				dragQueue.add(dragState, -1657314325);
				// The queue is held at 10 entries here in the same way as in processFrameLate.
				if (dragQueue.size(1822850582) > 10) {
					DragState evicted = (DragState) dragQueue.take(810575234);
					if (null != evicted) {
						evicted.release(1812203574);
					}
				}
			}
		}

		if (SessionStatus.check((byte) -99)) {
			Bounds.update((byte) 62);
		}

		if (RecordEntry.isFlaggedKind(gameState * -990390625, (byte) 4)) {
			MessageBus.flush(1392998419);
			Sequencer.advance((short) 173);
		} else if (Layout.hasFlag(-990390625 * gameState, -414367223)) {
			worldMap.tryLoadRegion(1539605040);
		}

		if (Branding.isEnabled(-990390625 * gameState, 1080250574) && !Layout.hasFlag(gameState * -990390625, -1743449390)) {
			gameTick(270199897);
			Options.reset((byte) 7);
			LoginHandler.processLoginState((short) 200);
		} else if (CalendarDate.isMembershipType(gameState * -990390625, (byte) -9) && !Layout.hasFlag(gameState * -990390625, -151340331)) {
			gameTick(-2032159567);
			LoginHandler.processLoginState((short) 200);
		} else if (gameState * -990390625 == 14) {
			LoginHandler.processLoginState((short) 200);
		} else if (DateFormat.isSpecialType(gameState * -990390625, (byte) 72) && !Layout.hasFlag(gameState * -990390625, 675924674)) {
			Recovery.attempt((byte) -55);
		} else if (16 == -990390625 * gameState || gameState * -990390625 == 0) {
			LoginHandler.processLoginState((short) 200);

			if (-3 != 1364351529 * LoginManager.state && 2 != 1364351529 * LoginManager.state && 1364351529 * LoginManager.state != 15) {
				if (0 == gameState * -990390625) {
					LoginManager.targetState = -1252269053 * LoginManager.baseState;
					LoginManager.savedState = LoginManager.pendingState * 2063089371;
					LoginManager.stateSnapshot = LoginManager.state * 485680565;

					// Branches are written in the opposite order to processFrameLate, but the
					// outcome for each value of Preferences.ready is the same.
					if (!Preferences.ready) {
						EnvironmentInfo.applyEnvironment(LoginManager.pendingFlag, 1553224992);
					} else {
						SceneObject2.initNetRequest(ClientFlags.config.port * 319091691, ClientFlags.config.host, (byte) 109);
						secondaryEndpoint.resetOutput(-694058320);
						DialogUi.showDialog(16, -1414555239);
					}
				} else {
					EnvironmentInfo.applyEnvironment(false, 1728446189);
				}
			}
		}

		ItemStyle.apply(LinkList.dataFile, -1822029046);
		dragQueue.take(829047570);
		if (LinkList.dataFile != null) {
			Iterator iterator = imageCache.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				ImageEntry imageEntry = (ImageEntry) entry.getValue();
				if (imageEntry.isReady(-1985746190)) {
					byte[] bytes = imageEntry.getBytes(340292765);
					if (null != bytes) {
						try {
							BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
							int[] pixels = DefinitionLoader.toPixels(image, 568835537);
							Model sprite = LinkList.dataFile.createImage(pixels, 0, image.getWidth(), image.getWidth(), image.getHeight(), -1573076575);
							spriteCache.put(sprite, ((Integer) entry.getKey()).intValue());
						} catch (IOException e) {
							ErrorReporter.report(ClientHolder.instance.getStatusString(-81040018), e, -475131418);
						}
					}

					// As in processFrameLate, a ready entry is dropped even when decoding failed.
					iterator.remove();
				}
			}
		}

	}
}
