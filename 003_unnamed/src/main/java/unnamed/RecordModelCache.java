/*
 * Caches ResourceRecords decoded from one archive group, keyed by record id, in a LinkedCache of
 * 64 entries, beside a second LinkedCache of 20 for models. Each cache and the index archive are
 * locked on their own object, and they are locked one at a time, never nested. A lookup checks the
 * record cache, then reads and decodes the file, then stores the result. The static members are
 * script-opcode handlers and the per-tick client update gameTick. gameTick reads packets, sends
 * reflection, stats and keep-alive packets, advances camera and cutscene state, drains three
 * widget slot queues and flushes the connection. Every handler rethrows a RuntimeException through
 * GameThread.wrap with a tag naming the member.
 */
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;

public class RecordModelCache {

	final ArchiveCache archive;

	/**
	 * Every access in this class is made while synchronized on this cache itself; entries are
	 * keyed by record id.
	 */
	final LinkedCache recordCache;

	/**
	 * Reads go through a lock on this object, so file reads are taken one at a time.
	 */
	final ArchiveCache archiveIndex;

	LinkedCache modelCache;

	public static ArchiveCache sharedArchive;

	/**
	 * Each cache is released under its own lock in turn. purgeCaches, flushCaches, trimCaches,
	 * clearEntries and invalidateCaches make the same pair of releaseFlagged calls.
	 */
	public void resetCaches() {
		synchronized (recordCache) {
			recordCache.releaseFlagged(1571594818);
		}
		synchronized (modelCache) {
			modelCache.releaseFlagged(1056432318);
		}
	}

	/**
	 * Cache-first lookup. On a miss the file with this id is read from group
	 * Settings3.active.groupId of archiveIndex, decoded and cached. The record cache is not locked
	 * during the read and decode.
	 */
	public ResourceRecord loadRecord(int id, byte unused) {
		try {
			ResourceRecord cached;
			synchronized (this.recordCache) {
				cached = (ResourceRecord) this.recordCache.get(id);
			}

			if (null != cached) return cached;

			byte[] bytes;

			synchronized (this.archiveIndex) {
				bytes = this.archiveIndex.readFileSimple(Settings3.active.groupId * -2054386671, id, (byte) 1);
			}

			ResourceRecord record = new ResourceRecord();
			record.owner = this;
			// When the archive has no bytes, an undecoded record is still cached and returned, so
			// later calls for the id don't read again.
			if (null != bytes) record.decode(new PacketBuffer(bytes), 2104922832);

			synchronized (this.recordCache) {
				this.recordCache.put(record, id);
			}

			return record;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.y(" + ')');
		}
	}

	/**
	 * Passes the id to expireBefore on both caches; evictRecord and removeRecordRange make the
	 * same calls.
	 */
	public void removeRecord(int id) {
		synchronized (this.recordCache) {
			this.recordCache.expireBefore(id, -1652545752);
		}
		synchronized (this.modelCache) {
			this.modelCache.expireBefore(id, -855665973);
		}
	}

	public void removeRecordRange(int from, int to) {
		try {
			synchronized (this.recordCache) {
				this.recordCache.expireBefore(from, -35973517);
			}
			synchronized (this.modelCache) {
				this.modelCache.expireBefore(from, -542662455);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.b(" + ')');
		}
	}

	/**
	 * Resets both caches completely, as clearAllCaches does.
	 */
	public void clearRecord(int id) {
		try {
			synchronized (this.recordCache) {
				this.recordCache.reset(1873171846);
			}
			synchronized (this.modelCache) {
				this.modelCache.reset(1873171846);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.c(" + ')');
		}
	}

	public void purgeCaches() {
		synchronized (this.recordCache) {
			this.recordCache.releaseFlagged(-2144014423);
		}
		synchronized (this.modelCache) {
			this.modelCache.releaseFlagged(-2015277925);
		}
	}

	public void clearAllCaches() {
		synchronized (this.recordCache) {
			this.recordCache.reset(1873171846);
		}
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}
	}

	public void evictRecord(int id) {
		synchronized (this.recordCache) {
			this.recordCache.expireBefore(id, -1660397951);
		}
		synchronized (this.modelCache) {
			this.modelCache.expireBefore(id, -1411117089);
		}
	}

	/**
	 * Same steps as loadRecord, but exceptions pass through without GameThread.wrap.
	 */
	public ResourceRecord getRecord(int id) {
		ResourceRecord cached;
		synchronized (this.recordCache) {
			cached = (ResourceRecord) this.recordCache.get(id);
		}

		if (null != cached) return cached;

		byte[] bytes;

		synchronized (this.archiveIndex) {
			bytes = this.archiveIndex.readFileSimple(Settings3.active.groupId * -2054386671, id, (byte) 1);
		}

		ResourceRecord record = new ResourceRecord();
		record.owner = this;
		if (null != bytes) record.decode(new PacketBuffer(bytes), 1904356644);

		synchronized (this.recordCache) {
			this.recordCache.put(record, id);
		}

		return record;
	}

	public RecordModelCache(ClientHandle clientHandle, Options options, ArchiveCache archiveCache, ArchiveCache archiveCache_2) {
		try {
			this.recordCache = new LinkedCache(64);
			this.modelCache = new LinkedCache(20);
			// The parameters cross over: the second archive becomes archive and the first becomes
			// archiveIndex, which serves every record read.
			this.archive = archiveCache_2;
			this.archiveIndex = archiveCache;
			this.archiveIndex.getFileCountInGroup(-2054386671 * Settings3.active.groupId, -1177239350);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.<init>(" + ')');
		}
	}

	public void flushCaches() {
		synchronized (this.recordCache) {
			this.recordCache.releaseFlagged(3726605);
		}
		synchronized (this.modelCache) {
			this.modelCache.releaseFlagged(9095015);
		}
	}

	public void trimCaches(int id) {
		try {
			synchronized (this.recordCache) {
				this.recordCache.releaseFlagged(1462382635);
			}
			synchronized (this.modelCache) {
				this.modelCache.releaseFlagged(-1039241605);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.g(" + ')');
		}
	}

	public void clearEntries() {
		synchronized (this.recordCache) {
			this.recordCache.releaseFlagged(-72960049);
		}
		synchronized (this.modelCache) {
			this.modelCache.releaseFlagged(1301489563);
		}
	}

	public void invalidateCaches() {
		synchronized (this.recordCache) {
			this.recordCache.releaseFlagged(-165701352);
		}
		synchronized (this.modelCache) {
			this.modelCache.releaseFlagged(-109622040);
		}
	}

	/**
	 * Like runNativeCall, this picks the cursor by useAlternate and hands its object and frame set
	 * to ObjectModelCache.dispatch.
	 */
	static final void runScriptCall(ScriptState frame, byte unused) {
		try {
			FrameCursor ct;
			// useAlternate picks which target is dispatched. The group and entry come from the
			// same FrameCursor.
			if (frame.useAlternate) {
				ct = frame.alternateTarget;
			} else {
				ct = frame.target;
			}
			ObjectModelCache.dispatch(ct.currentObject, ct.frameSet, frame, (byte) -50);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.jc(" + ')');
		}
	}

	static final void executeSwitch(Widget widget, ScriptState frame, byte unused) {
		try {
			frame.intStackPointer -= -907097457;
			// The script pushes a 1-based option number. For example, 3 becomes opIdx 2, so only 1
			// to 10 reach runOption.
			int opIdx = frame.intStack[frame.intStackPointer * 699208815] - 1;
			if (opIdx >= 0 && opIdx <= 9) {
				WidgetActions.runOption(widget, opIdx, frame, (byte) 4);
			} else {
				// An out-of-range option is raised here and reaches the caller wrapped with the
				// "qr.kf(" tag.
				throw new RuntimeException();
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.kf(" + ')');
		}
	}

	static final void checkClientFlag(ScriptState frame, int unused) {
		try {
			boolean isChecked = false;
			String scriptString = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];

			// The hook is consulted only for members. Any Throwable from it, including a result
			// that isn't a Boolean, is swallowed and leaves the answer false.
			if (client.members) try {
				Object obj = ClientHooks.checkHook.invoke(new Object[]{scriptString}, -2033622530);

				if (null != obj) {
					isChecked = (Boolean) obj;
				}
			} catch (Throwable guarded) {

			}

			// Pushes 1 or 0 to the int stack; a null hook result also gives 0.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = (isChecked ? 1 : 0);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.asv(" + ')');
		}
	}

	static final void runNativeCall(ScriptState frame, int unused) {
		try {
			FrameCursor ct;
			if (frame.useAlternate) {
				ct = frame.alternateTarget;
			} else {
				ct = frame.target;
			}
			ScriptNatives.call(ct.currentObject, ct.frameSet, frame, (byte) -113);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.eh(" + ')');
		}
	}

	static final void gameTick(byte unused) {
		try {
			if (client.cycleTimer * -1365367143 > 1) {
				client.cycleTimer -= -1741632087;
				client.effectEventCount = client.cyclesSinceReset * -18613617;
			}

			// The failure flag is cleared before the disconnect is handled, and the rest of the
			// tick is skipped.
			if (client.gameConnection.failed) {
				client.gameConnection.failed = false;
				ConnectionWatch.handleDisconnect(-1537711248);
				return;
			}

			if (!ClientState.paused) TickHooks.poll(-1122662267);

			// At most 100 packets are handled per tick; the loop ends early as soon as
			// processPacket returns false.
			for (int i = 0; i < 100 && PacketReader.processPacket(client.gameConnection, 2123532423); i++);

			// Everything below runs only while gameState equals 6.
			if (6 != client.gameState * -990390625) return;


			while (ReflectionQueue.hasPending((byte) -110)) {
				OutgoingPacket req = RenderTarget.createPacket(PacketType.reflectionReply, client.gameConnection.cipher, 937393876);
				// A zero byte is written before the fields. writeByteAt then receives the number
				// of bytes that writeReflectedFields added after it.
				req.buffer.writeByte(0, (byte) -101);
				int lenBefore = req.buffer.position * -1122588973;

				RenderBenchmark.writeReflectedFields(req.buffer, -1705486225);

				req.buffer.writeByteAt(-1122588973 * req.buffer.position - lenBefore, 85837020);
				client.gameConnection.send(req, 427698158);
			}

			if (null != PendingRequest.current) {
				if (-1 != 129970989 * PendingRequest.current.id) {
					OutgoingPacket req = RenderTarget.createPacket(PacketType.statsReport, client.gameConnection.cipher, 820353602);

					// The search keeps the last valid bean because it does not break, and it runs
					// only when there is no usable bean.
					if (Diagnostics.gcBean == null || !Diagnostics.gcBean.isValid()) {
						try {
							java.util.List<GarbageCollectorMXBean> gcList = ManagementFactory.getGarbageCollectorMXBeans();
							java.util.Iterator<GarbageCollectorMXBean> it = gcList.iterator();

							while (it.hasNext()) {
								GarbageCollectorMXBean gcBean = it.next();
								if (gcBean.isValid()) {
									Diagnostics.gcBean = gcBean;
									client.lastGcUptime = 5450772977886776543L;
									client.lastCollectionTime = 6399675676010815605L;
								}
							}
						} catch (Throwable guarded) {
						}
					}

					long bjRemaining = Clock.currentTimeAdjusted();
					int bt = -1;

					if (Diagnostics.gcBean != null) {
						long collectionTime = Diagnostics.gcBean.getCollectionTime();

						// share of elapsed time spent in garbage collection, in percent
						if (client.lastCollectionTime * -587376231090466781L != -1L) {
							long c = collectionTime - -587376231090466781L * client.lastCollectionTime;
							long t = bjRemaining - 7925309417772191969L * client.lastGcUptime;
							if (0 != t) {
								// For example, 50 ms of collection in 1000 ms gives 5. bt stays -1
								// on the first sample or when no time has passed, and it is then
								// written as the stats byte.
								bt = (int) (c * 100L / t);
							}
						}

						// The current readings are stored so the next report measures only the
						// time since this one.
						client.lastCollectionTime = -6399675676010815605L * collectionTime;
						client.lastGcUptime = bjRemaining * -5450772977886776543L;
					}

					req.buffer.writeId(129970989 * PendingRequest.current.id, -1303193997);
					req.buffer.writeByte(bt, (byte) 91);
					req.buffer.writeValue(-1303242431 * CacheFileHolder.framesPerSecond, (byte) 0);
					client.gameConnection.send(req, 1866120593);

					PendingRequest.current = null;
					// The next request is due 30000 ms after this report; the else branch below
					// issues it once that time is reached.
					AnimatedValue.unusedCounter = (bjRemaining + 30000L) * 8347331881741696823L;
				}
			} else if (Clock.currentTimeAdjusted() >= 1867007974155626119L * AnimatedValue.unusedCounter) {
				PendingRequest.current = client.connectionHandler.request(ServerConfig.primary.endpoint, (byte) -99);
			}

			ScriptRunner.process(-1659967881);
			TickTasks.run(-1126971181);

			DragState dragState = (DragState) client.dragQueue.peek(-739597389);

			if (client.worldMap.getFocus((byte) -1) != null) {
				if (client.cameraModeSetting * 1415091209 == 1) {
					CameraFollow.update(-1692732327);
				} else if (1415091209 * client.cameraModeSetting == 3) {
					TileScene.updateCameraSmoothing(1886801939);
				}
			}

			// Each flag spares its value from halving for a single tick and is then cleared;
			// otherwise velocity and pitch halve every tick.
			if (client.skipDampingX) client.skipDampingX = false;
			else client.cameraVelocityX /= 2.0F;

			if (client.easeDone) client.easeDone = false;
			else client.cameraPitch /= 2.0F;

			if (ConfigTable.isReady(1142564424)) {
				AudioSink.update(1354102297);
			} else {
				if (6 == 1415091209 * client.cameraModeSetting) {
					TileCoord tc = client.worldMap.getBaseTile((byte) -126);
					// The base tile coordinates are shifted left by 9, so a tile step is 512 map
					// units.
					int mapX = tc.localX * 1288271395 << 9;
					int mapY = -1358567155 * tc.localY << 9;

					// On the first run lastUpdate is set to now, so the first dt is about zero.
					if (FrameTimer.lastUpdate * -2071368422564854131L <= 0L) {
						FrameTimer.lastUpdate = Clock.currentTimeAdjusted() * 5223387802423700549L;
					}

					float dt = Clock.currentTimeAdjusted() - FrameTimer.lastUpdate * -2071368422564854131L;
					// The simulation advances in slices of at most step ms. At a rate of 50, step
					// = 20 * 1.25 = 25, so a dt of 60 runs slices of 25, 25 and 10.
					int step = (int) (1000 / FrameRate.get(797782059) * 1.25);

					while (dt > 0.0F) {
						float advance = Math.min(dt, step);
						GameContext.simulation.step(advance / 1000.0F, client.worldMap.getScene((byte) 87).tiles, client.worldMap.getLevel(633742447), mapX, mapY, 828434945);
						dt -= (float) step;
					}

					FrameTimer.lastUpdate = Clock.currentTimeAdjusted() * 5223387802423700549L;
				}
			}

			ScriptOpcodes.refreshLayoutOp((short) -9104);
			// The state is checked again after the layout refresh, and the tick ends if it is no
			// longer 6.
			if (6 != -990390625 * client.gameState) return;

			client.worldMap.getController(-1702235122).update(client.worldMap, (byte) -45);
			ModelOverride.update((byte) -44);

			if (client.idleCounter * 641693143 > 10) {
				client.gameConnection.idleTicks -= 496919669;
			}

			// When the connection's idle tick count passes 2250, it is treated as a disconnect.
			if (-1289833437 * client.gameConnection.idleTicks > 2250) {
				ConnectionWatch.handleDisconnect(-1537711248);
				return;
			}

			if (-940094867 * client.gameState2 == 1) {
				ReplayControl.start(-355335598);
				ScriptActions.updateOtherPlayers((byte) -1);
			} else if (CalendarUtil.sharedShape.handler.handle(dragState, client.pendingActions, 860621405 * client.activeTab, FeatureFlags.input, -1624672664)) {
				VarpCache.logout(false, -1902777309);
			} else {
				if (client.gameState2 * -940094867 == 4 && ActionCheck.matches(client.actionCode * 1065175653, 2010172851)) {
					client.worldMap.applyUpdate(new RegionUpdate(RegionState.RELOAD, null), -858252451);
					client.gameState2 = -1666146614;
				}

				int cycle;

				// Entering this state resets the entity array and the event index, and records the
				// current frame counter as the base for cycle.
				if (2 == client.gameState2 * -940094867 && -990390625 * client.gameState != 19) {
					EntityArray.active.reset(-524365308);
					client.gameState2 = -351736273;
					client.lastCycleBase = 1003865233 * client.frameCounter;
					client.effectIndex = 0;
					client.pendingReset = false;
					SpawnDefinition.applyViewportScale((byte) -17);
				}

				// Events fire in array order while their time is at or before the cycles since the
				// base. The loop stops at the first future event, or when a trigger changes
				// gameState2.
				if (3 == -940094867 * client.gameState2) {
					cycle = client.frameCounter - client.lastCycleBase * 1401846897;

					if (1975132783 * client.effectIndex < ComponentDecoder.widgets.length) {
						do {
							TimedEvent event = ComponentDecoder.widgets[1975132783 * client.effectIndex];
							if (-858759815 * event.time > cycle) {
								break;
							}
							event.trigger(-1633217593);
						} while (3 == -940094867 * client.gameState2 && (client.effectIndex += 2042068111) * 1975132783 < ComponentDecoder.widgets.length);
					}

					if (3 == -940094867 * client.gameState2) {
						for (int i = 0; i < EntityArray.entries.length; ++i) {
							ActiveEntry entry = EntityArray.entries[i];
							if (entry.loaded) {
								RenderQueue.enqueue(entry.getRenderable((short) -11750), true, (byte) -30);
							}
						}
					}
				}
			}

			FrameUpdater.update((byte) -25);
			PathStep.tickTimers(1313862287);
			ScriptUpdateType.processPendingUpdates(358737107);
			ViewUpdater.refresh(false, -2120236055);

			DataSync.sync(LinkList.dataFile, EventQueue2.store, (byte) 4);

			client.cameraDecay -= 354058427;

			// A marker is cleared once clickCooldown reaches 400.
			if (0 != -801289015 * client.markerType) {
				client.clickCooldown -= 603097196;
				if (-2055014495 * client.clickCooldown >= 400) {
					client.markerType = 0;
				}
			}

			if (null != PendingClose.target) {
				client.cooldownC -= 1032144253;
				// The pending close is applied after cooldownC reaches 15 and is then dropped.
				if (-1866275797 * client.cooldownC >= 15) {
					Layout.apply(PendingClose.target, 462123129);
					PendingClose.target = null;
				}
			}

			// These per-tick flags and hover targets start clear each tick.
			client.dragTargetWidget = null;
			client.chatDirty = false;
			client.scrollable = false;

			HoverState.target = null;
			SpawnEntry.setCursorState(null, -1, -1, (byte) -52);

			if (!client.mapLoaded) client.fallbackPlane = -1799841715;

			ScriptFrame.resetAll(1125747356);

			client.cyclesSinceReset -= 1935032815;

			if (client.pendingLogout) {
				OutgoingPacket req = RenderTarget.createPacket(PacketType.positionUpdate, client.gameConnection.cipher, -706924029);
				// Packs three values into one int at bit offsets 28, 14 and 0. Values 1, 2 and 3
				// give (1 << 28) | (2 << 14) | 3 = 268468227.
				req.buffer.writeInt(RenderBenchmark.counter * 944809739 << 28 | ComponentDecoder.loadCount * 896930197 << 14 | AudioSink.lowBits * -1363142711, (byte) 8);
				client.gameConnection.send(req, 1870665695);
				client.pendingLogout = false;
			}

			// drain the three slot queues in order, skipping slots whose widget is no longer attached
			while (true) {
				// Each queue is read only after the one before it is empty, and the loops have no
				// exit except the return at the end of the tick.
				ComponentSlot slot = (ComponentSlot) client.pendingMovement.first(92924250);
				if (slot == null) {
					while (true) {
						ComponentSlot normalSlot = (ComponentSlot) client.normalQueue.first(1387339519);
						if (normalSlot == null) {
							while (true) {
								ComponentSlot eventSlot = (ComponentSlot) client.eventQueue.first(894985932);
								if (eventSlot == null) {
									// The rest of the tick's work runs only once all three queues
									// are empty.
									if (HoverState.target == null) {
										client.cameraMoveState = 0;
									}

									if (null != client.selectedWidget) {
										StackHolder.release((byte) -29);
									}

									ModelOverride.flush((short) 24782);

									if (client.attackTier * -1390382739 > 0 && FeatureFlags.input.isSet(82, 74270990) && FeatureFlags.input.isSet(81, -647781757) && 0 != client.bonusCounter * -831228471) {
										// The level is clamped to 0..3. For example, plane 1 minus
										// a counter of 3 gives -2, which becomes 0.
										int level = ((Player) ComponentLoader.localPlayer).plane - -831228471 * client.bonusCounter;
										if (level < 0) {
											level = 0;
										} else if (level > 3) {
											level = 3;
										}

										TileCoord tc = client.worldMap.getBaseTile((byte) -66);
										int px = ComponentLoader.localPlayer.pathX[0] + 1288271395 * tc.localX;
										int py = tc.localY * -1358567155 + ComponentLoader.localPlayer.pathY[0];
										Palette.showIndicator(level, px, py, 2043068878);
									}

									for (int i = 0; i < 5; ++i) {
										client.frameCounters[i]++;
									}

									// A tracker that has been active for more than 60 seconds
									// triggers the status timeout.
									if (Diagnostics.tracker.active && 4236409871962509975L * Diagnostics.tracker.startTime < Clock.currentTimeAdjusted() - 60000L) {
										StatusTimeout.trigger(1115897098);
									}

									Diagnostics.tracker.update(-1053314472);

									for (TimedMessage timedString = (TimedMessage) client.timedMessages.first(74859048); timedString != null; timedString = (TimedMessage) client.timedMessages.next(1558130717)) {
										// Messages older than 5 seconds are announced with a
										// suffix chosen by state (above zero or exactly zero) and
										// then unlinked. Messages with a negative state are
										// unlinked without an announcement.
										if (-176517887 * timedString.timestamp < Clock.currentTimeAdjusted() / 1000L - 5L) {
											if (timedString.state > 0) {
												RenderContext2.pushMessage(5, 0, "", "", "", timedString.name + UnitFormat.positiveSuffix.get(ScriptArgs.language, 1527424324), 489587519);
											}

											if (timedString.state == 0) {
												RenderContext2.pushMessage(5, 0, "", "", "", timedString.name + UnitFormat.zeroSuffix.get(ScriptArgs.language, 1200707067), 1209701576);
											}

											timedString.unlink((byte) 100);
										}
									}

									client.cameraTimer -= 1638283921;
									if (client.cameraTimer * -823445105 > 505) {
										client.cameraTimer = 0;
										// After 505 ticks a random value 0..7 picks the axes by
										// bit. For example, 5 sets bits 1 and 4, so X and
										// angleBase step but Y does not.
										int walkStyle = (int) (Math.random() * 8.0D);

										if (1 == (walkStyle & 1)) {
											client.cameraDriftX += client.cameraDriftStepX * 98771715;
										}

										if (2 == (walkStyle & 2)) {
											client.cameraDriftY += 940487205 * client.cameraDriftStepY;
										}

										if (4 == (walkStyle & 4)) {
											client.angleBase += client.cameraDriftStepZ * 716490133;
										}
									}

									// Each bound check sets the step to one of two opposite-signed
									// constants. This keeps X between -51 and 55, Y between -64
									// and 55, and angleBase between -42 and 41.
									if (client.cameraDriftX * -1632336959 < -51) {
										client.cameraDriftStepX = 914529494;
									}

									if (client.cameraDriftX * -1632336959 > 55) {
										client.cameraDriftStepX = -914529494;
									}

									if (1033801169 * client.cameraDriftY < -64) {
										client.cameraDriftStepY = -178949574;
									}

									if (1033801169 * client.cameraDriftY > 55) {
										client.cameraDriftStepY = 178949574;
									}

									if (client.angleBase * 1066945673 < -42) {
										client.cameraDriftStepZ = 1945879189;
									}

									if (client.angleBase * 1066945673 > 41) {
										client.cameraDriftStepZ = -1945879189;
									}

									client.cameraTimer2 += 441245301;
									if (client.cameraTimer2 * -167804451 > 506) {
										client.cameraTimer2 = 0;
										// The second sway timer runs after 506 ticks and uses only
										// bits 1 and 2. Its bounds are -65 to 67 for yaw and -20
										// to 12 for pitch offset.
										int dodge = (int) (Math.random() * 8.0D);
										if (1 == (dodge & 1)) {
											client.cameraYaw += -1073102943 * client.cameraYawStep;
										}

										if (2 == (dodge & 2)) {
											client.cameraPitchOffset += client.cameraSwayStepY * 878909873;
										}
									}

									if (-910907785 * client.cameraYaw < -65) {
										client.cameraYawStep = -1989602354;
									}

									if (client.cameraYaw * -910907785 > 67) {
										client.cameraYawStep = 1989602354;
									}

									if (client.cameraPitchOffset * -252159237 < -20) {
										client.cameraSwayStepY = -1593103069;
									}

									if (-252159237 * client.cameraPitchOffset > 12) {
										client.cameraSwayStepY = 1593103069;
									}

									client.gameConnection.stallCounter += 653612531;
									// A keep-alive is sent while stallCounter exceeds 50.
									if (client.gameConnection.stallCounter * 1683835707 > 50) {
										OutgoingPacket req = RenderTarget.createPacket(PacketType.keepAlive, client.gameConnection.cipher, 987279338);
										client.gameConnection.send(req, 995513127);
									}

									if (client.needsMusicReset) {
										WidgetDefinition.sendPacketOnConnection(798728335);
										client.needsMusicReset = false;
									}

									try {
										client.gameConnection.flush((byte) 32);
									} catch (IOException ioexception) {
										ConnectionWatch.handleDisconnect(-1537711248);
									}

									return;
								}

								Widget w = eventSlot.owner;
								if (-851493573 * w.childIndex >= 0) {
									Widget o = IntMath.getWidget(w.parentId * -758478775, -1374394693);
									// A slot is skipped when its widget claims a child index but
									// the parent is missing, has no children, is too short, or
									// holds another widget at that index.
									if (o == null || null == o.children || -851493573 * w.childIndex >= o.children.length || o.children[w.childIndex * -851493573] != w) {
										continue;
									}
								}
								SlotRunner.run(eventSlot, -1819601963);
							}
						}

						Widget w = normalSlot.owner;
						if (-851493573 * w.childIndex >= 0) {
							Widget o = IntMath.getWidget(-758478775 * w.parentId, 1556846345);
							if (o == null || null == o.children || w.childIndex * -851493573 >= o.children.length || o.children[-851493573 * w.childIndex] != w) {
								continue;
							}
						}
						SlotRunner.run(normalSlot, 811552166);
					}
				}

				Widget w = slot.owner;
				if (w.childIndex * -851493573 >= 0) {
					Widget o = IntMath.getWidget(-758478775 * w.parentId, -1374744750);
					if (null == o || o.children == null || w.childIndex * -851493573 >= o.children.length || w != o.children[-851493573 * w.childIndex]) {
						continue;
					}
				}
				SlotRunner.run(slot, 638257571);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.gg(" + ')');
		}
	}

	static final void triggerAnimation(int p1, int p2, byte unused) {
		try {
			// Plays the entry's value only when EntityLookup reports p1 as loaded.
			if (!EntityLookup.isLoaded(p1, null, (byte) -49)) return;
			AnimationPlayer.play(OpTable.entries[p1].value, p2, 1286659166);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.lj(" + ')');
		}
	}

	static void drawFrame(RenderContext2 context, int x, int y, int w, int h, int border, int fill, int flags) {
		try {
			// Fills the whole rectangle with border, then a 16-row title strip and the body with
			// fill, each inset by one pixel. For h = 100 the title covers rows 1 to 16, row 17
			// keeps the border colour, the body covers rows 18 to 98, and row 99 is border.
			context.fillRectangle(x, y, w, h, border, -2021227367);
			context.fillRectangle(x + 1, 1 + y, w - 2, 16, fill, -862341275);
			context.fillRectangle(x + 1, 18 + y, w - 2, h - 19, fill, 1173733407);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "qr.ag(" + ')');
		}
	}

}
