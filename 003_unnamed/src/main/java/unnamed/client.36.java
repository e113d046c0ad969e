import java.awt.Container;
import java.awt.Insets;
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.Iterator;
import java.util.List;

/**
 * Holds all client state in static fields, so one JVM hosts one client.
 */
public final class client extends AppletBase {

	static int actionTargetId;
	public static int gameState2;
	static int bonusCounter;
	static int cameraYawStep;
	public static int gameState;
	static int effectIndex;
	static int cameraYaw;
	public static int frameCounter;
	public static EntitySlot[] entityCache;
	static int idleCounter;
	static boolean resizeFlag;
	public static PendingAction[] pendingActions;
	static long lastCollectionTime;
	public static int entityCount2;
	public static KeyCache id;
	public static RegionLoader regionLoader;
	static int[] frameCounters;
	static int lastCycleBase;
	public static boolean pendingReset;
	static int cameraDriftX;
	static int cameraDriftStepX;
	static int cameraDriftY;
	static int cameraDriftStepY;
	static int angleBase;
	static int cameraDriftStepZ;
	static int cameraTimer;
	static int cameraPitchOffset;
	static int cameraSwayStepY;
	static int cameraTimer2;
	static int cameraDecay;
	static float primaryDelta;
	static boolean primaryDeltaFresh;
	static boolean secondaryDeltaFresh;
	public static int activeTab;
	static int clickCooldown;
	static int cooldownC;
	static boolean needsMusicReset;
	static boolean fullscreen;
	public static int baseWidth;
	public static int baseHeight;
	public static Player[] npcs;
	static int markerType;
	public static NodeDeque dragQueue;
	static float secondaryDelta;
	static boolean pendingLogout;
	public static int gameCycle;
	public static int optionIndex;
	public static boolean mapLoaded;
	static int lastMapId;
	public static int actionCode;
	public static volatile int pendingAction;
	static int fallbackPlane;
	public static Widget selectedWidget;
	static Widget dragTargetWidget;
	static boolean scrollable;
	public static boolean[] dirtyFlags;
	static int cameraMoveState;
	public static final GameConnection gameConnection = new GameConnection();
	public static SlotEntry[] npcSlots;
	static int effectEventCount;
	public static NodeDeque pendingMovement;
	static NodeDeque eventQueue;
	static NodeDeque normalQueue;
	static boolean chatDirty;
	public static int attackTier;
	public static HashTable cacheTable;
	static NodeList timedMessages;
	public static int cyclesSinceReset;
	static long lastGcUptime;

	/**
	 * Runs one client cycle. It resets the session and returns when the connection is flagged
	 * ready, on idle timeout, or when a flush fails.
	 */
	static final void updateGame() {
		if (frameCounter * -1365367143 > 1) {
			frameCounter -= -1741632087;
			effectEventCount = -18613617 * cyclesSinceReset;
		}
		if (gameConnection.ready) {
			gameConnection.ready = false;
			SessionReset.reset(-1537711248);
			return;
		}
		if (!ConfigFlags.ready) ResourceLoader.ensureLoaded(-1018097291);
		// At most 100 retries per cycle, so a persistent send error cannot stall the update.
		for (int attempt = 0; attempt < 100 && ObjectDef.handleSendError(gameConnection, 2068063465); attempt++);
		if (6 != -990390625 * gameState) return;
		while (PacketQueue.hasPending((byte) -104)) {
			NetRequest packetRequest = PacketFactory.create(PacketType.QUEUED_EVENT, gameConnection.cipher, 1109493513);
			packetRequest.payload.writeMask(0, (byte) -69);
			// start is read after the placeholder is written and before encodeTarget, so the size
			// written afterwards counts only the bytes encodeTarget added.
			int start = -1122588973 * packetRequest.payload.size;
			TargetMode.encodeTarget(packetRequest.payload, -2020282043);
			packetRequest.payload.writeSize(-1122588973 * packetRequest.payload.size - start, 30845869);
			gameConnection.enqueueThird(packetRequest, 770099613);
		}
		if (RequestHolder.pending != null) {
			if (-1 != 129970989 * RequestHolder.pending.slotId) {
				NetRequest packetRequest = PacketFactory.create(PacketType.GC_REPORT, gameConnection.cipher, 868131289);
				long gcPercent;
				if (GcMonitor.bean == null || !GcMonitor.bean.isValid()) {
					try {
						List<GarbageCollectorMXBean> beans = ManagementFactory.getGarbageCollectorMXBeans();
						Iterator iterator = beans.iterator();
						// The loop does not break, so the last valid bean in the list wins.
						// Picking a bean also resets both baselines. Any Throwable leaves the bean
						// null, and gcLoad then stays -1.
						while (iterator.hasNext()) {
							GarbageCollectorMXBean candidate = (GarbageCollectorMXBean) iterator.next();
							if (candidate.isValid()) {
								GcMonitor.bean = candidate;
								lastGcUptime = 5450772977886776543L;
								lastCollectionTime = 6399675676010815605L;
							}
						}
					} catch (Throwable ignored) {
					}
				}
				long now = Clock.now(797784268);
				// Share of elapsed time spent in garbage collection since the last report, or -1 if unknown
				int gcLoad = -1;
				if (GcMonitor.bean != null) {
					long collectionTime = GcMonitor.bean.getCollectionTime();
					if (-587376231090466781L * lastCollectionTime != -1L) {
						long collectedDelta = collectionTime - lastCollectionTime * -587376231090466781L;
						long elapsed = now - lastGcUptime * 7925309417772191969L;
						// A zero interval is skipped to avoid division by zero. Example: 150 ms
						// collected over 3000 ms gives 150 * 100 / 3000 = 5.
						if (0L != elapsed) {
							gcPercent = collectedDelta * 100L / elapsed;
							gcLoad = (int) gcPercent;
						}
					}

					// Baselines move forward on every report, even when no percentage could be
					// computed.
					lastCollectionTime = -6399675676010815605L * collectionTime;
					lastGcUptime = now * -5450772977886776543L;
				}

				packetRequest.payload.writeIntMixed(129970989 * RequestHolder.pending.slotId, -1320347631);
				packetRequest.payload.writeMask(gcLoad, (byte) 57);
				packetRequest.payload.writeFlag(reportedValue * -1303242431, (byte) 0);
				gameConnection.enqueueThird(packetRequest, 472099459);
				RequestHolder.pending = null;
				// The next report is requested only once the clock passes now + 30000, so reports
				// are spaced at least that far apart.
				AnimatedValue.unusedCounter = (long) (30000 + now) * 8347331881741696823L;
			}
		} else if (Clock.now(797784268) >= AnimatedValue.unusedCounter * 1867007974155626119L) {
			RequestHolder.pending = id.create(ClientFlags.slotSet.slot, (byte) -78);
		}
		ScriptRunner.tick(1072443883);
		Housekeeper.run(-1530949090);
		DragState dragState = (DragState) dragQueue.poll(-739597389);
		if (regionLoader.getRenderer((byte) -1) != null) {
			if (Messages.mode * 1415091209 == 1) ChatHandler.handleOne(967224793);
			else if (1415091209 * Messages.mode == 3) TileScene.setCameraSmoothing(1886801939);

		}
		// Each delta halves on every cycle it is not refreshed: 8.0 becomes 4.0, 2.0, then 1.0.
		// The fresh flag is consumed, so decay starts on the following cycle.
		if (primaryDeltaFresh) {
			primaryDeltaFresh = false;
		} else {
			primaryDelta /= 2.0F;
		}
		if (secondaryDeltaFresh) {
			secondaryDeltaFresh = false;
		} else {
			secondaryDelta /= 2.0F;
		}
		if (ConfigTable.isReady(1070567095)) {
			AudioSink.flush(-826735911);
		} else if (6 == 1415091209 * Messages.mode) {
			TileCoord position = regionLoader.getPosition((byte) -2);
			// Shifting by 9 scales tile coordinates by 512. Local tile 3 becomes 1536.
			int sceneX = position.localX * 1288271395 << 9;
			int sceneY = -1358567155 * position.localY << 9;
			// Seeding lastTick with the current time on first use makes pendingTime about zero, so
			// the first pass draws nothing.
			if(Throttle.lastTick * -2071368422564854131L <= 0L) {
				Throttle.lastTick = Clock.now(797784268) * 5223387802423700549L;
			}

			float pendingTime = Clock.now(797784268) - Throttle.lastTick * -2071368422564854131L;
			// Catch-up is drawn in slices of at most step ms. If getFrameTime returns 20, step =
			// (int)(1.25 * 50) = 62, so 150 ms pending draws slices of 62, 62 and 26. getFrameTime
			// must not return 0, or the integer division throws.
			int step = (int) (1.25D * (double) (1000 / CollisionMap.getFrameTime(85876480)));
			while (pendingTime > 0.0F) {
				float slice = Math.min(pendingTime, (float) step);
				Graphics2.renderer.draw(slice / 1000.0F, regionLoader.getPendingScene((byte) 96).source, regionLoader.getCollisionMap(1891621215), sceneX, sceneY, -146897358);
				pendingTime -= (float) step;
			}
			Throttle.lastTick = Clock.now(797784268) * 5223387802423700549L;
		}
		ScriptOpcodes.refreshLayoutOp((short) 10138);
		// Checked again because the calls since the first check may have moved the game out of
		// state 6.
		if (6 != -990390625 * gameState) return;
		regionLoader.getUpdate(-416715681).apply(regionLoader, (byte) -73);
		ModelOverride.process((byte) -55);
		if (idleCounter * 641693143 > 10) gameConnection.idleCount -= 496919669;
		// The session resets once the idle count exceeds 2250.
		if (-1289833437 * gameConnection.idleCount > 2250) {
			SessionReset.reset(-1537711248);
		} else {
			if (-940094867 * gameState2 == 1) {
				ModeHelper.clearOp(-355335598);
				ScriptActions.updateOtherPlayers((byte) -1);
			} else if (CalendarUtil.dragHandler.condition.matchesAny(dragState, pendingActions, activeTab * 860621405, FeatureFlags.keyState, -1624672664)) {
				VarpCache.logout(false, -2091064684);
			} else {
				if (gameState2 * -940094867 == 4 && Gate.check(actionCode * 1065175653, 1753437205)) {
					regionLoader.applyUpdate(new ViewUpdate(Defaults.empty, null), -1328442671);
					gameState2 = -1666146614;
				}
				int elapsedCycles;
				if (2 == gameState2 * -940094867 && -990390625 * gameState != 19) {
					EntityArray.pool.clear(-926646122);
					gameState2 = -351736273;
					lastCycleBase = 1003865233 * gameCycle;
					effectIndex = 0;
					pendingReset = false;
					OverlayDef.restoreView((byte) 88);
				}
				if (3 == -940094867 * gameState2) {
					elapsedCycles = gameCycle - lastCycleBase * 1401846897;
					if (1975132783 * effectIndex < ComponentDecoder.widgets.length) {
						// This do-while sits inside an if because its body runs before the bound
						// is tested. Listeners fire in array order until the first one whose
						// deadline is later than the elapsed cycles. The array must therefore be
						// sorted by deadline, or a due listener behind a later one waits. The
						// condition re-checks gameState2 because a fired listener may change it.
						do {
							Listener listener = ComponentDecoder.widgets[1975132783 * effectIndex];
							if (-858759815 * listener.deadline > elapsedCycles) break;
							listener.fire(-1379899387);
						} while (3 == -940094867 * gameState2 && (effectIndex += 2042068111) * 1975132783 < ComponentDecoder.widgets.length);
					}
					if (3 == -940094867 * gameState2) {
						for (int index = 0; index < EntityArray.entities.length; index++) {
							LocRenderable entity = EntityArray.entities[index];
							if (entity.loaded) {
								UiRenderer.draw(entity.getRenderable((short) -30076), true, (byte) 30);
							}
						}
					}
				}
			}
			Notifier.notifyAll((byte) 2);
			ConfigState.unused(1141419122);
			ActionKind.processUpdates(-769853810);
			Screen.setVisible(false, -2120236055);
			Sync.sync(ChannelSync.dataFile, EventQueue2.pendingBuffer, (byte) 4);
			cameraDecay -= 354058427;
			if (0 != -801289015 * markerType) {
				clickCooldown -= 603097196;
				// The marker clears once clickCooldown reaches 400.
				if (-2055014495 * clickCooldown >= 400) markerType = 0;
			}
			if (null != LocationFactory.menu) {
				cooldownC -= 1032144253;
				// The menu closes once cooldownC reaches 15.
				if (-1866275797 * cooldownC >= 15) {
					Layout.close(LocationFactory.menu, -417862596);
					LocationFactory.menu = null;
				}
			}
			// Hover and drag state is cleared before the queues drain. cameraMoveState is then
			// zeroed only if nothing set a tooltip during the drain.
			dragTargetWidget = null;
			chatDirty = false;
			scrollable = false;
			Tooltip.current = null;
			FloorDef.setContext(null, -1, -1, (byte) -24);
			if (!mapLoaded) {
				fallbackPlane = -1799841715;
			}

			ScriptState.reset(-60388207);
			cyclesSinceReset -= 1935032815;
			if (pendingLogout) {
				NetRequest packetRequest = PacketFactory.create(PacketType.PACKED_SETTINGS, gameConnection.cipher, 424478767);
				// Packs three fields into one int: modeId from bit 28, loadCount from bit 14,
				// volume in the low bits. The fields overlap unless volume and loadCount stay
				// under 16384 and modeId under 16. Example: mode 1, count 2, volume 3 gives
				// 268435456 + 32768 + 3 = 268468227.
				packetRequest.payload.writeInt(944809739 * TargetMode.modeId << 28 | 896930197 * ComponentDecoder.loadCount << 14 | -1363142711 * AudioSink.volume, (byte) 117);
				gameConnection.enqueueThird(packetRequest, 1961761087);
				pendingLogout = false;
			}
			// Drain the three slot queues, skipping slots whose widget is no longer attached to its parent
			while (true) {
				ComponentSlot eventSlot = (ComponentSlot) eventQueue.next(761844099);
				if (eventSlot == null) {
					while (true) {
						ComponentSlot normalSlot = (ComponentSlot) normalQueue.next(201257017);
						if (normalSlot == null) {
							while (true) {
								ComponentSlot movementSlot = (ComponentSlot) pendingMovement.next(683300909);
								// Everything below runs once, after the event, normal and movement
								// queues are empty, in that order. This branch holds the drain
								// loops' only exit, so the per-cycle work never runs while a queue
								// still holds slots.
								if (movementSlot == null) {
									if (Tooltip.current == null) cameraMoveState = 0;
									if (null != selectedWidget) StackHolder.update((byte) -70);
									ModelOverride.dispatch((short) 2105);
									if (attackTier * -1390382739 > 0 && FeatureFlags.keyState.isPressedWith(82, 322506673) && FeatureFlags.keyState.isPressedWith(81, 1464946458) && 0 != bonusCounter * -831228471) {
										int level = ((Player) StateHolder.localPlayer).level - bonusCounter * -831228471;
										// Clamped to 0..3. Level 5 with bonus 1 gives 4, which
										// becomes 3.
										if (level < 0) level = 0;
										else if (level > 3) level = 3;
										TileCoord position = regionLoader.getPosition((byte) -43);
										Palette.renderPalette(level, StateHolder.localPlayer.lastHitTimes[0] + 1288271395 * position.localX, position.localY * -1358567155 + StateHolder.localPlayer.hitDelays[0], 1997913280);
									}
									int roll;
									for (roll = 0; roll < 5; roll++) {
										frameCounters[roll]++;
									}
									// Runs the scheduler only while the ticker is active and its
									// last time is over 60000 ms old.
									if (GcMonitor.ticker.active && 4236409871962509975L * GcMonitor.ticker.lastTime < Clock.now(797784268) - 60000L) {
										Scheduler.run(562776884);
									}
									GcMonitor.ticker.tick(-1514098825);
									for (TimedMessage message = (TimedMessage) timedMessages.first(74859048); message != null; message = (TimedMessage) timedMessages.next(2147045145)) {
										// time is compared in seconds against now / 1000 - 5, so a
										// message expires once it is more than 5 seconds old. A
										// negative type adds no chat line but still expires.
										if (-176517887 * message.time < Clock.now(797784268) / 1000L - 5L) {
											if (message.type > 0) DrawContext.addMessage(5, 0, "", "", "", message.text + UnitFormat.suffixA.format(ScriptArgs.key, -960756142), 1787795328);
											if (message.type == 0) DrawContext.addMessage(5, 0, "", "", "", message.text + UnitFormat.suffixB.format(ScriptArgs.key, 102931107), 826148207);
											message.expire((byte) 100);
										}
									}
									// Randomly drift the camera offsets, reversing direction at the bounds
									cameraTimer -= 1638283921;
									if (cameraTimer * -823445105 > 505) {
										cameraTimer = 0;
										// roll is 0 to 7 and each bit picks an axis to step. Roll
										// 5 (binary 101) moves X and the angle but not Y. Each
										// step keeps its sign until the value passes a bound,
										// which flips it.
										roll = (int) (Math.random() * 8.0D);
										if ((roll & 1) == 1) {
											cameraDriftX += cameraDriftStepX * 98771715;
										}
										if ((roll & 2) == 2) {
											cameraDriftY += cameraDriftStepY * 940487205;
										}
										if (4 == (roll & 4)) {
											angleBase += cameraDriftStepZ * 716490133;
										}
									}
									if (cameraDriftX * -1632336959 < -51) {
										cameraDriftStepX = 914529494;
									}
									if (cameraDriftX * -1632336959 > 55) {
										cameraDriftStepX = -914529494;
									}
									if (1033801169 * cameraDriftY < -64) {
										cameraDriftStepY = -178949574;
									}
									if (1033801169 * cameraDriftY > 55) {
										cameraDriftStepY = 178949574;
									}
									if (angleBase * 1066945673 < -42) {
										cameraDriftStepZ = 1945879189;
									}
									if (angleBase * 1066945673 > 41) {
										cameraDriftStepZ = -1945879189;
									}
									cameraTimer2 += 441245301;
									if (cameraTimer2 * -167804451 > 506) {
										cameraTimer2 = 0;
										roll = (int) (Math.random() * 8.0D);
										if ((roll & 1) == 1) {
											cameraYaw += -1073102943 * cameraYawStep;
										}
										if ((roll & 2) == 2) {
											cameraPitchOffset += 878909873 * cameraSwayStepY;
										}
									}
									if (-910907785 * cameraYaw < -65) {
										cameraYawStep = -1989602354;
									}
									if (cameraYaw * -910907785 > 67) {
										cameraYawStep = 1989602354;
									}
									if (cameraPitchOffset * -252159237 < -20) {
										cameraSwayStepY = -1593103069;
									}
									if (-252159237 * cameraPitchOffset > 12) {
										cameraSwayStepY = 1593103069;
									}
									gameConnection.pingCounter += 653612531;
									NetRequest keepAlive;
									if (gameConnection.pingCounter * 1683835707 > 50) {
										keepAlive = PacketFactory.create(PacketType.KEEP_ALIVE, gameConnection.cipher, -667021666);
										gameConnection.enqueueThird(keepAlive, 726019239);
									}
									if (needsMusicReset) {
										Ticker2.reset(798728335);
										needsMusicReset = false;
									}
									// A failed flush resets the session. This cycle ends either
									// way.
									try {
										gameConnection.flushPending((byte) -56);
									} catch (IOException e) {
										SessionReset.reset(-1537711248);
									}
									return;
								}
								Widget owner = movementSlot.owner;
								// A negative slotNo skips the check. Otherwise the slot is dropped
								// silently unless the parent exists, has children and holds this
								// exact widget at slotNo, so slots for detached widgets are never
								// scheduled.
								if (-851493573 * owner.slotNo >= 0) {
									Widget parent = IntMath.find(owner.parentId * -758478775, -296750119);
									if (parent == null || null == parent.children || -851493573 * owner.slotNo >= parent.children.length || parent.children[owner.slotNo * -851493573] != owner) {
										continue;
									}
								}
								DefinitionLoader2.schedule(movementSlot, -807623613);
							}
						}

						Widget owner = normalSlot.owner;
						if (-851493573 * owner.slotNo >= 0) {
							Widget parent = IntMath.find(-758478775 * owner.parentId, -1781918133);
							if (parent == null || null == parent.children || owner.slotNo * -851493573 >= parent.children.length || parent.children[-851493573 * owner.slotNo] != owner) {
								continue;
							}
						}

						DefinitionLoader2.schedule(normalSlot, 2085091726);
					}
				}

				Widget owner = eventSlot.owner;
				if (owner.slotNo * -851493573 >= 0) {
					Widget parent = IntMath.find(-758478775 * owner.parentId, -1581089024);
					if (null == parent || parent.children == null || owner.slotNo * -851493573 >= parent.children.length || owner != parent.children[-851493573 * owner.slotNo]) {
						continue;
					}
				}

				DefinitionLoader2.schedule(eventSlot, -1886579817);
			}
		}
	}

	/**
	 * No-op unless a map is loaded. Drop targets are scheduled before the parent is closed and the
	 * map state cleared.
	 */
	public static void queueLevelEvent() {
		if(!mapLoaded)
			return;

		Widget parent = Finder.findComponent(ConfigRoot.activeId * 1316084265, actionTargetId * -1748971109, (byte) 118);
		if (null != parent && null != parent.dropTargets) {
			ComponentSlot componentSlot = new ComponentSlot();
			componentSlot.owner = parent;
			componentSlot.slots = parent.dropTargets;
			DefinitionLoader2.schedule(componentSlot, -540114602);
		}

		fallbackPlane = -1799841715;
		lastMapId = 1808466237;
		mapLoaded = false;
		if (parent != null) Layout.close(parent, 87499049);

	}

	/**
	 * One byte for cc, then value.
	 */
	public static void queueCommand(int cc, int value) {
		NetRequest packetRequest = PacketFactory.create(PacketType.COMMAND, gameConnection.cipher, 760287566);
		packetRequest.payload.writeByte(cc, (byte) -30);
		packetRequest.payload.writeInt2(value, -582933245);
		gameConnection.enqueueThird(packetRequest, 712170048);
	}

	/**
	 * displayMode 3 uses a dedicated canvas. It is released whenever the mode or requested size
	 * changes, then recreated at width by height. If creation fails, the viewport fallback runs
	 * and no sizing below happens.
	 */
	static void resizeWindow(int mode, int displayMode, int width, int height, boolean repaintOnly) {
		if (Graphics2.ready && FullscreenHolder.canvas != null && (displayMode != 3 || Viewport.tileX * 1507809647 != width || 326339899 * Registry3.tileY != height)) {
			Releaser.release(VarpCache.buffer, FullscreenHolder.canvas, (short) 15874);
			FullscreenHolder.canvas = null;
		}

		int index;
		if (Graphics2.ready && 3 == displayMode && FullscreenHolder.canvas == null) {
			FullscreenHolder.canvas = Creator.create(VarpCache.buffer, width, height, 0, 0, (byte) -29);
			if (FullscreenHolder.canvas != null) {
				Viewport.tileX = 2024809871 * width;
				Registry3.tileY = -160971789 * height;
				ClientUtil.notify((byte) 63);
			}
		}

		if (3 == displayMode && (!Graphics2.ready || FullscreenHolder.canvas == null)) {
			SlotKind.applyViewportSize(mode, ClientRoot.configHolder.config.getTop((byte) 39), -1, -1, true, -1490413051);
		} else {
			Container container = Frames.getContainer((byte) 29);
			// Size comes from the dedicated canvas first, then the host minus its insets, then the
			// container. A non-positive result is replaced, so later layout never sees zero or
			// negative dimensions.
			if (FullscreenHolder.canvas != null) {
				clientWidth = width * 2085919209;
				ScriptHandler.lastIndex = height * -2120236055;
			} else if (host != null) {
				Insets insets = host.getInsets();
				clientWidth = (host.getSize().width - (insets.right + insets.left)) * 2085919209;
				ScriptHandler.lastIndex = (host.getSize().height - (insets.top + insets.bottom)) * -2120236055;
			} else {
				clientWidth = container.getSize().width * 2085919209;
				ScriptHandler.lastIndex = container.getSize().height * -2120236055;
			}

			if (968216153 * clientWidth <= 0) {
				clientWidth = 2085919209;
			}

			if (-1204599719 * ScriptHandler.lastIndex <= 0) {
				ScriptHandler.lastIndex = -2120236055;
			}

			if (1 != displayMode) {
				AppletBase.resetScale(-1156504213);
			} else {
				windowWidth = baseWidth * -337743389;
				// Mode 1 centres the base size horizontally. A client width of 1000 with a base
				// width of 800 gives offsetX 100.
				offsetX = 986660447 * ((clientWidth * 968216153 - 942850345 * baseWidth) / 2);
				windowHeight = -1755443207 * baseHeight;
				offsetY = 0;
			}

			if (ActionCondition.bufferCache != ConnectionState.DEFAULT && 390643331 * windowWidth < 1024 && windowHeight * 1311449751 < 768) {
			}

			// With repaintOnly the canvas keeps its size and position and is only repainted.
			if (!repaintOnly) {
				CursorImages.canvas.setSize(390643331 * windowWidth, 1311449751 * windowHeight);
				ChannelSync.dataFile.attach(CursorImages.canvas, windowWidth * 390643331, windowHeight * 1311449751, (byte) -72);
				if (host == container) {
					Insets insets = host.getInsets();
					CursorImages.canvas.setLocation(insets.left + offsetX * -1929863777, insets.top + offsetY * -19777067);
				} else {
					CursorImages.canvas.setLocation(-1929863777 * offsetX, -19777067 * offsetY);
				}
			} else {
				Painter.paint((byte) 121);
			}

			if (displayMode >= 2) {
				fullscreen = true;
			} else {
				fullscreen = false;
			}

			Appearance.refresh(-1750228374);
			if (pendingAction * 560603547 != -1) {
				ByteUtil.setFlag(true, 1867196990);
			}

			if (SessionFactory.current(-1713558116).value((byte) 84) != null && (DateFormat.isSpecialType(gameState * -990390625, (byte) -11) || CalendarDate.isMembershipType(gameState * -990390625, (byte) 36))) {
				SessionView.show(SessionFactory.current(1013020332), (byte) 97);
			}

			index = 0;

			while (true) {
				// dirtyFlags must have at least 112 entries.
				if (112 <= index) {
					layoutDirty = true;
					break;
				}

				dirtyFlags[index] = true;
				++index;
			}

		}
	}

	/**
	 * Write order and encodings define the payload layout. Reordering them changes what is sent.
	 */
	static void queueSwapMessage(Widget first, Widget second) {
		NetRequest packetRequest = PacketFactory.create(PacketType.WIDGET_SWAP, gameConnection.cipher, -655273833);
		packetRequest.payload.writeInt(first.srcId * 766496395, (byte) 63);
		packetRequest.payload.writeOffset(first.slotNo * -851493573, 327476892);
		packetRequest.payload.writeValue(first.dstId * 1717968391, -1590127964);
		packetRequest.payload.writeByte(second.srcId * 766496395, (byte) 19);
		packetRequest.payload.writeInt2(second.dstId * 1717968391, -582933245);
		packetRequest.payload.writeValue(second.slotNo * -851493573, -1275161042);
		gameConnection.enqueueThird(packetRequest, 1571585963);
	}

	/**
	 * Does nothing once dataFile is null. It is nulled last, so the steps above can still use it
	 * and a second call is a no-op.
	 */
	static void disposeResources() {
		if (ChannelSync.dataFile != null) {
			regionLoader.releaseRenderer((short) -14610);
			TextUtil.clearSession((byte) 3);
			Resources.clearAll(1548083878);
			OnDemandLoader.remote((byte) -71);
			regionLoader.createAnimator((byte) 0);
			Pools.clearAll(584868077);
			GameLogic.allocateFlags(605076422);
			Scenes.setActive(false, (byte) -10);
			Slots.clearSlots(-1797789825);
			ModeHelper.reset(1651387559);
			Flusher.flushAll((short) -17032);

			int index;
			for (index = 0; index < entityCache.length; index++) {
				if (entityCache[index] != null) {
					entityCache[index].data = null;
				}

			}

			index = 0;

			while (true) {
				if (2048 <= index) {
					// npcs must hold at least 2048 entries, and every npcSlots entry below
					// entityCount2 must be non-null.
					for (index = 0; index < entityCount2 * 1729232761; index++) {
						PlayerNpc playerNpc = (PlayerNpc) npcSlots[index].value;
						if (playerNpc != null) {
							for (int part = 0; part < playerNpc.modelParts.length; part++) {
								playerNpc.modelParts[part] = null;
							}
						}
					}

					cacheTable.clear(-1447098527);
					ChannelSync.dataFile.close(-1268928138);
					ChannelSync.dataFile = null;
					break;
				}

				Player player = npcs[index];
				if (player != null) {
					for (int part = 0; part < player.modelParts.length; part++) {
						player.modelParts[part] = null;
					}
				}

				++index;
			}

		}
	}

	static void sendItemUse(Widget widget) {
		if(!mapLoaded)
			return;

		// Drag targets are scheduled only when the parent is found. The action packet is sent
		// either way.
		if (widget.dragTargets != null) {
			Widget parent = Finder.findComponent(ConfigRoot.activeId * 1316084265, actionTargetId * -1748971109, (byte) 103);
			if (null != parent) {
				ComponentSlot componentSlot = new ComponentSlot();
				componentSlot.owner = widget;
				componentSlot.target = parent;
				componentSlot.slots = widget.dragTargets;
				DefinitionLoader2.schedule(componentSlot, 2050602801);
			}
		}

		NetRequest packetRequest = PacketFactory.create(PacketType.WIDGET_ACTION, gameConnection.cipher, -332159084);
		packetRequest.payload.writeOffset(-1748971109 * actionTargetId, 47623430);
		packetRequest.payload.writeByte(1316084265 * ConfigRoot.activeId, (byte) -99);
		packetRequest.payload.writeIntMixed(-448716309 * lastMapId, -1168102931);
		packetRequest.payload.writeInt(766496395 * widget.srcId, (byte) 109);
		packetRequest.payload.writeIntMixed(widget.slotNo * -851493573, -1647744320);
		packetRequest.payload.writeOffset(1717968391 * widget.dstId, 1730270740);
		gameConnection.enqueueThird(packetRequest, 1401252400);
	}

	// Groups the digits and colours the number by magnitude, abbreviating large values
	static final String formatNumberColored(int number) {
		// Separators are inserted every three digits from the right. The length thresholds include
		// them. With a one-character separator, 1234567 becomes "1,234,567" (length 9) and shows
		// "1,234" with the K suffix. 12345678 becomes "12,345,678" and shows "12" with the M
		// suffix.
		String text1 = Integer.toString(number);

		for (int index = text1.length() - 3; index > 0; index -= 3) {
			text1 = text1.substring(0, index) + Colors.SEPARATOR + text1.substring(index);
		}

		if (text1.length() > 9) return " " + Config.colorize(65408, 1710837198) + text1.substring(0, text1.length() - 8) + UnitFormat.suffixMega.format(ScriptArgs.key, -929110147) + " (" + text1 + ")" + Colors.COLOR_END;
		else if (text1.length() > 6) return " " + Config.colorize(16777215, -973074683) + text1.substring(0, text1.length() - 4) + UnitFormat.suffixK.format(ScriptArgs.key, -306626253) + " (" + text1 + ")" + Colors.COLOR_END;
		else return " " + Config.colorize(16776960, 309436445) + text1 + Colors.COLOR_END;

    }


}
