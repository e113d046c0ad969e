/*
 * Loads SpriteSlotDecoder definitions by id from the primary archive and keeps them in a
 * synchronized LinkedCache, with several methods that clear, reset or expire entries in that cache
 * and a second LinkedCache. Each cache is locked on its own object, so loads and maintenance calls
 * on the same cache do not interleave. The file also holds static script operations that read the
 * paused or active cursor of a ScriptState, a per-tick client update, an interface refresh and a
 * box-drawing helper. The per-tick update works through network packets, the camera, scene phases
 * and widget task queues, then flushes the connection before it returns.
 */
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.Iterator;

public class DefinitionLoader5 {
  ArchiveCache secondaryArchive;
  /**
   * Decoded definitions keyed by id; getDefinition and lookupDefinition read and fill it, and the
   * maintenance methods below clear or expire it. Built with the argument 64.
   */
  LinkedCache spriteSlotCache = new LinkedCache(64);
  ArchiveCache primaryArchive;
  /**
   * Built with the argument 20. The shown methods only clear or expire it, always just after the
   * same operation on spriteSlotCache.
   */
  LinkedCache secondaryCache = new LinkedCache(20);
  public static ArchiveCache sharedArchive;

  /**
   * Locks each cache in turn, never both at once, so the two caches are not cleared as one atomic
   * step; spriteSlotCache is always handled first.
   */
  public void clearCaches() {
    synchronized (spriteSlotCache) {
      spriteSlotCache.releaseFlagged(1571594818);
    }

    synchronized (secondaryCache) {
      secondaryCache.releaseFlagged(1056432318);
    }
  }

  /**
   * Cache-first load. On a miss, the raw bytes come from primaryArchive under its own lock and a
   * new decoder is built and cached. No lock is held across the read and decode, so two callers
   * that miss the same id each decode and put their own definition. When the archive returns null
   * the definition is still created, linked to this loader, cached and returned, just without
   * decoding.
   */
  public SpriteSlotDecoder getDefinition(int id, byte dummy) {
    SpriteSlotDecoder definition;
    synchronized (spriteSlotCache) {
      definition = (SpriteSlotDecoder)spriteSlotCache.get(id);
    }

    if (definition != null) {
      return definition;
    } else {
      byte[] data;
      synchronized (primaryArchive) {
        data = primaryArchive.readFileSimple(BitMask.MASK_20.value * -2054386671, id, (byte)1);
      }

      definition = new SpriteSlotDecoder();
      // The loader is set before decoding so the decoder can reach this loader while decodeAll
      // runs.
      definition.loader = this;
      if (data != null) {
        definition.decodeAll(new PacketBuffer(data), 2104922832);
      }

      synchronized (spriteSlotCache) {
        spriteSlotCache.put(definition, id);
      }

      return definition;
    }
  }

  /**
   * Passes the id to expireBefore on both caches, each under its own lock.
   */
  public void removeDefinition(int id) {
    synchronized (spriteSlotCache) {
      spriteSlotCache.expireBefore(id, -1652545752);
    }

    synchronized (secondaryCache) {
      secondaryCache.expireBefore(id, -855665973);
    }
  }

  /**
   * Same cache steps as removeDefinition and evictDefinition, with different trailing arguments.
   */
  public void removeEntry(int id, int dummy) {
    synchronized (spriteSlotCache) {
      spriteSlotCache.expireBefore(id, -35973517);
    }

    synchronized (secondaryCache) {
      secondaryCache.expireBefore(id, -542662455);
    }
  }

  /**
   * Calls reset on both caches with the same argument, one lock at a time; softClearCaches does
   * exactly the same.
   */
  public void trimCaches(int dummy) {
    synchronized (spriteSlotCache) {
      spriteSlotCache.reset(1873171846);
    }

    synchronized (secondaryCache) {
      secondaryCache.reset(1873171846);
    }
  }

  public void resetCaches() {
    synchronized (spriteSlotCache) {
      spriteSlotCache.releaseFlagged(-2144014423);
    }

    synchronized (secondaryCache) {
      secondaryCache.releaseFlagged(-2015277925);
    }

  }

  public void softClearCaches() {
    synchronized (spriteSlotCache) {
      spriteSlotCache.reset(1873171846);
    }

    synchronized (secondaryCache) {
      secondaryCache.reset(1873171846);
    }

  }

  public void evictDefinition(int id) {
    synchronized (spriteSlotCache) {
      spriteSlotCache.expireBefore(id, -1660397951);
    }

    synchronized (secondaryCache) {
      secondaryCache.expireBefore(id, -1411117089);
    }
  }

  /**
   * Same load path as getDefinition: cache hit first, then archive read, decode only when bytes
   * exist, and put. Only the argument passed to decodeAll differs.
   */
  public SpriteSlotDecoder lookupDefinition(int id) {
    SpriteSlotDecoder definition;
    synchronized (spriteSlotCache) {
      definition = (SpriteSlotDecoder)spriteSlotCache.get(id);
    }

    if (definition != null) {
      return definition;
    } else {
      byte[] data;
      synchronized (primaryArchive) {
        data = primaryArchive.readFileSimple(BitMask.MASK_20.value * -2054386671, id, (byte)1);
      }

      definition = new SpriteSlotDecoder();
      definition.loader = this;
      if (data != null) {
        definition.decodeAll(new PacketBuffer(data), 1904356644);
      }

      synchronized (spriteSlotCache) {
        spriteSlotCache.put(definition, id);
      }

      return definition;
    }
  }

  /**
   * The variant and archiveManager arguments are not stored. The call below queries the primary
   * archive for the same group expression that the definition loads read from.
   */
  public DefinitionLoader5(Product variant, Language archiveManager, ArchiveCache primary, ArchiveCache secondary) {
    this.secondaryArchive = secondary;
    this.primaryArchive = primary;
    this.primaryArchive.getFileCountInGroup(-2054386671 * BitMask.MASK_20.value, -1177239350);
  }

  public void flushCaches() {
    synchronized (spriteSlotCache) {
      spriteSlotCache.releaseFlagged(3726605);
    }

    synchronized (secondaryCache) {
      secondaryCache.releaseFlagged(9095015);
    }

  }

  /**
   * Calls releaseFlagged on both caches like the other flush methods; the id is not passed to
   * either cache.
   */
  public void flushCachesFor(int id) {
    synchronized (spriteSlotCache) {
      spriteSlotCache.releaseFlagged(1462382635);
    }

    synchronized (secondaryCache) {
      secondaryCache.releaseFlagged(-1039241605);
    }

  }

  public void purgeCaches() {
    synchronized (spriteSlotCache) {
      spriteSlotCache.releaseFlagged(-72960049);
    }

    synchronized (secondaryCache) {
      secondaryCache.releaseFlagged(1301489563);
    }

  }

  public void invalidateCaches() {
    synchronized (spriteSlotCache) {
      spriteSlotCache.releaseFlagged(-165701352);
    }

    synchronized (secondaryCache) {
      secondaryCache.releaseFlagged(-109622040);
    }

  }

   /**
    * A paused state runs against altCursor, otherwise against cursor. The frame's current object
    * and frame set go to setStringFromStack.
    */
   static final void dispatchScriptOp(ScriptState state, byte dummy) {
      FrameCursor frame = state.paused ? state.altCursor : state.cursor;
      ObjectDef definition = frame.currentObject;
      FrameSet context = frame.frameSet;
      CacheIndexSub2.setStringFromStack(definition, context, state, (byte)-50);
   }
   static final void dispatchIndexedOp(ObjectDef definition, ScriptState state, byte dummy) {
      // Pops one int and turns a 1-based stack value into a 0-based index. For example, a value of
      // 1 gives index 0 and a value of 10 gives 9, while 0 or 11 fall outside 0..9 and throw
      // RuntimeException.
      state.intStackPointer -= -907097457;
      int index = state.intStack[state.intStackPointer * 699208815] - 1;
      if(index >= 0 && index <= 9) {
         LinkedNodeListIterator.markDisabled(definition, index, state, (byte)4);
      } else {
         throw new RuntimeException();
      }
   }
   static final void runHookCheck(ScriptState state, int dummy) {
      boolean result = false;
      // Pops the name from the object stack before any check, so the entry is consumed even when
      // client.members is false.
      String name = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      // Non-member clients skip the call and always write 0.
      if(client.members) {
         try {
            Object val = AppletMethod.METHOD_3.invokeWithArgs(new Object[]{name}, -2033622530);
            if(val != null) {
               // Only a non-null result is read. A non-Boolean result throws ClassCastException,
               // which the catch below absorbs, so the written value stays 0.
               result = ((Boolean)val).booleanValue()?true:false;
            }
         } catch (Throwable e) {
         }

      }

      // Writes 1 for true and 0 for false or any failure.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = result?1:0;
   }
   static final void dispatchWidgetOp(ScriptState state, int dummy) {
      // Uses the same paused/active cursor choice as dispatchScriptOp, but hands the frame's
      // object to hideObject.
      FrameCursor frame = state.paused ? state.altCursor : state.cursor;
      ObjectDef definition = frame.currentObject;
      FrameSet context = frame.frameSet;
      ReleaseHelper.hideObject(definition, context, state, (byte)-113);
   }

   static final void updateGameState(byte dummy) {
      if(-1365367143 * client.cycleTimer > 1) {
         client.cycleTimer -= -1741632087;
         client.effectEventCount = client.cyclesSinceReset * -18613617;
      }

      // A lost connection is consumed (back to login) and nothing else runs on this call.
      if(client.gameConnection.busy) {
         client.gameConnection.busy = false;
         client.startLoginFlow();
      } else {
         // Pending requests are cleared on each tick where no menu is open.
         if(!client.menuOpen) {
            ScriptCommands2.clearPendingRequests(-1122662267);
         }

         int i;
         // Handles at most 100 packets per call and stops early once tryProcessPacket returns
         // false, so a backlog is spread over later ticks.
         for(i = 0; i < 100 && CanvasStore.tryProcessPacket(client.gameConnection, 2123532423); ++i) {
            ;
         }

         // Everything below runs only while the game state, as read here, equals 6; otherwise the
         // method returns at the final else.
         if(6 == -990390625 * client.gameState) {
            while(UrlStreamTask.hasPendingEntry((byte) -110)) {
               OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type69, client.gameConnection.cipher, 937393876);
               // A placeholder byte of 0 is written first and the position after it is recorded.
               // Once the request body is written, writeByteAt stores the body length in that
               // slot. For example, a 12-byte body leaves the placeholder set to 12.
               packet.buffer.writeByte(0, (byte) -101);
               int start = -1122588973 * packet.buffer.position;
               ScriptOps.applyReflectiveRequest(packet.buffer, -1705486225);
               packet.buffer.writeByteAt(-1122588973 * packet.buffer.position - start, 85837020);
               client.gameConnection.pushSegment(packet, 427698158);
            }

            // A probe whose hash reads as -1 is left in place and checked again on later ticks.
            // Only when no probe exists and the scheduled time has passed is a new request
            // started.
            if(client.probeLookup != null) {
               if(-1 != 129970989 * client.probeLookup.hash) {
                  OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type90, client.gameConnection.cipher, 820353602);
                  // Looks for a collector bean only when none is held or the held one is no longer
                  // valid. The loop does not break, so the last valid bean found is kept, and the
                  // stored samples are replaced for the new bean.
                  if(TextureSlotDefinition.gcBean == null || !TextureSlotDefinition.gcBean.isValid()) {
                     try {
                        Iterator iterator = ManagementFactory.getGarbageCollectorMXBeans().iterator();

                        while(iterator.hasNext()) {
                           GarbageCollectorMXBean bean = (GarbageCollectorMXBean)iterator.next();
                           if(bean.isValid()) {
                              TextureSlotDefinition.gcBean = bean;
                              client.lastGcUptime = 5450772977886776543L;
                              client.lastCollectionTime = 6399675676010815605L;
                           }
                        }
                     } catch (Throwable ignored) {
                        ;
                     }
                  }

                  long now = Clock.currentTimeAdjustedCopy();
                  // Percentage of time spent in garbage collection since the previous sample, or -1 if unknown
                  int gcPercent = -1;
                  if(TextureSlotDefinition.gcBean != null) {
                     long collectionTime = TextureSlotDefinition.gcBean.getCollectionTime();
                     // The first sample after a bean is chosen only records values, so gcPercent
                     // stays -1. Later, with 50 ms of collection over 1000 ms elapsed, it becomes
                     // 50 * 100 / 1000 = 5. A zero elapsed time also leaves -1.
                     if(client.lastCollectionTime * -587376231090466781L != -1L) {
                        long collectionDelta = collectionTime - -587376231090466781L * client.lastCollectionTime;
                        long elapsed = now - 7925309417772191969L * client.lastGcUptime;
                        if(0L != elapsed) {
                           gcPercent = (int)(collectionDelta * 100L / elapsed);
                        }
                     }

                     // The current sample becomes the baseline for the next report.
                     client.lastCollectionTime = -6399675676010815605L * collectionTime;
                     client.lastGcUptime = now * -5450772977886776543L;
                  }

                  // Report layout: the probe hash as a short, gcPercent as one byte (-1 when
                  // unknown), then the frame rate as a medium.
                  packet.buffer.writeShort(129970989 * client.probeLookup.hash, -1303193997);
                  packet.buffer.writeByte(gcPercent, (byte) 91);
                  packet.buffer.writeMedium(CacheFileHolder.framesPerSecond * -1303242431, (byte)0);
                  client.gameConnection.pushSegment(packet, 1866120593);
                  // Clearing the probe and setting the next time 30000 ms after now means the next
                  // lookup starts no sooner than 30 seconds later.
                  client.probeLookup = null;
                  AnimatedFloat.lastUpdateTime = (30000L + now) * 8347331881741696823L;
               }
            } else if(Clock.currentTimeAdjustedCopy() >= AnimatedFloat.lastUpdateTime * 1867007974155626119L) {
               client.probeLookup = client.connectionHandler.request(SortedEntryList.currentTarget.host, (byte) -99);
            }

            ScriptRunner.run(-1659967881);
            SoundManager.update(-1126971181);
            // The previous drag event is used later by the handler's isSatisfied check.
            PointerEvent state = (PointerEvent)client.dragQueue.getPrevious(-739597389);
            // Camera modes 1 and 3 update only when the world map has a renderer.
            if(client.worldMap.getRenderer((byte) -1) != null) {
               if(client.cameraModeSetting * 1415091209 == 1) {
                  FollowCamera.update(-1692732327);
               } else if(1415091209 * client.cameraModeSetting == 3) {
                  SceneRegion.updateCameraFromSpline(1886801939);
               }
            }

            // Each flag lets one tick skip the halving and is then cleared. Without it the value
            // halves every tick, for example 8, then 4, then 2.
            if(client.skipDampingX) {
               client.skipDampingX = false;
            } else {
               client.cameraVelocityX /= 2.0F;
            }

            if(client.easeDone) {
               client.easeDone = false;
            } else {
               client.cameraPitch /= 2.0F;
            }

            // Camera mode 6 particles tick only when the bit reader is disabled.
            if(CameraState.isBitReaderEnabled(1142564424)) {
               AudioSink.update(1354102297);
            } else if(6 == 1415091209 * client.cameraModeSetting) {
               TileCoord location = client.worldMap.getPosition((byte) -126);
               // Shifting by 9 scales local tile coordinates by 512, so a localX of 3 gives 1536.
               int tileX = location.localX * 1288271395 << 9;
               int tileY = -1358567155 * location.localY << 9;
               // On first use the particle clock starts at now, so the first elapsed span is close
               // to zero.
               if(client.particleTime * -2071368422564854131L <= 0L) {
                  client.particleTime = Clock.currentTimeAdjustedCopy() * 5223387802423700549L;
               }

               float f = Clock.currentTimeAdjustedCopy() - client.particleTime * -2071368422564854131L;
               // Builds the step size in milliseconds from the frame delay. For a delay of 20 this
               // gives 1000 / 20 = 50, then 62 after the 1.25 factor and the int cast.
               i = 1000 / TileFlagMap.getFrameDelay(797782059);
               i = (int)((double)i * 1.25D);

               // The elapsed time is fed to the renderer in chunks no larger than the step. With
               // 150 ms and a step of 62, the ticks are 62, 62 and 26 ms.
               for(; f > 0.0F; f -= (float)i) {
                  float step = Math.min(f, (float)i);
                  SceneLoader.renderer.tick(step / 1000.0F, client.worldMap.getScene((byte) 87).tiles, client.worldMap.getTileFlagMap(633742447), tileX, tileY, 828434945);
               }

               // The clock is reset after ticking so that the next call only covers time elapsed
               // since now.
               client.particleTime = Clock.currentTimeAdjustedCopy() * 5223387802423700549L;
            }

            ScriptCommands.refreshInterfaceState((short)-9104);
            // The game state is checked again here; if it no longer reads as 6, the method returns
            // at the matching else without flushing.
            if(6 == -990390625 * client.gameState) {
               client.worldMap.getAnimator(-1702235122).refreshTileAnimated(client.worldMap, (byte)-45);
               SceneModelData.processPendingEntities((byte)-44);
               if(client.idleCounter * 641693143 > 10) {
                  client.gameConnection.idleTicks -= 496919669;
               }

               // Past this idle count the client goes back to login and the rest of the tick is skipped.
               if(-1289833437 * client.gameConnection.idleTicks > 2250) {
                  client.startLoginFlow();
                  return;
               }

               // Phase 1 refreshes lookups and other players. Otherwise, a satisfied input handler
               // logs out, and only when it is not satisfied do the phase 4, 2 and 3 steps below
               // run.
               if(-940094867 * client.scenePhase == 1) {
                  ItemLookup.clearLookup(-355335598);
                  ScriptActions.updateOtherPlayers((byte)-1);
               } else if(DateUtil.sharedHolder.handler.isSatisfied(state, client.pendingActions, client.pendingActionCount * 860621405, InputHandler.keyboard, -1624672664)) {
                  VarpCache.logout(false, -1902777309);
               } else {
                  // Phase 4 waits until World.start succeeds for the current scene, then queues a
                  // reload update and changes the phase.
                  if(client.scenePhase * -940094867 == 4 && World.start(client.currentSceneId * 1065175653, 2010172851)) {
                     client.worldMap.applyUpdate(new RegionUpdate(RegionState.RELOAD, null), -858252451);
                     client.scenePhase = -1666146614;
                  }

                  // Entering from phase 2 (unless the game state reads as 19) clears active
                  // entities, stores the start frame and rewinds effectIndex to 0 so the effect
                  // list replays from its start.
                  if(2 == client.scenePhase * -940094867 && -990390625 * client.gameState != 19) {
                     EntityArray.active.clear(-524365308);
                     client.scenePhase = -351736273;
                     client.sceneStartFrame = 1003865233 * client.frameCounter;
                     client.effectIndex = 0;
                     client.pendingReset = false;
                     SpawnDefinition.applyViewportScale((byte)-17);
                  }

                  if(3 == -940094867 * client.scenePhase) {
                     // Effects fire in array order while their sequenceId is no later than the
                     // elapsed frames. With elapsed 10 and ids 4, 9 and 12, the first two run and
                     // effectIndex stays on the third until a later tick. The index persists
                     // across ticks, and it advances only while the phase is still 3.
                     int elapsedTicks = client.frameCounter - client.sceneStartFrame * 1401846897;
                     if(1975132783 * client.effectIndex < ComponentDecoder.effects.length) {
                        do {
                           ClientEffect effect = ComponentDecoder.effects[1975132783 * client.effectIndex];
                           if(-858759815 * effect.sequenceId > elapsedTicks) {
                              break;
                           }

                           effect.onActionC(-1633217593);
                        } while(3 == -940094867 * client.scenePhase && (client.effectIndex += 2042068111) * 1975132783 < ComponentDecoder.effects.length);
                     }

                     // Sequence models are updated only if no effect moved the phase away from 3.
                     if(3 == -940094867 * client.scenePhase) {
                        for(i = 0; i < ScenePreloader.sequenceModels.length; ++i) {
                           SpotAnimation model = ScenePreloader.sequenceModels[i];
                           if(model.initialized) {
                              ActorBase renderable = model.getActiveEntity((short) -11750);
                              client.updateActor(renderable, true);
                           }
                        }
                     }
                  }
               }

               client.refreshNpcsAndObjects();
               PathStep.tickTimers(1313862287);
               ScriptUpdateType.processPendingUpdates(358737107);
               Tooltip.refresh(false, -2120236055);
               InterfaceTextEffect.loadMapRegion(LinkList.dataFile, NamedItemTable.configCache, (byte) 4);
               client.cameraDecay -= 354058427;
               // A nonzero marker ages each tick and is cleared once its age reaches 400.
               if(-801289015 * client.markerType != 0) {
                  client.markerAge -= 603097196;
                  if(-2055014495 * client.markerAge >= 400) {
                     client.markerType = 0;
                  }
               }

               if(SpanTable.objectDef != null) {
                  client.cooldownC -= 1032144253;
                  // After the cooldown reaches 15, the held object is marked and released, so this
                  // happens once per assignment.
                  if(-1866275797 * client.cooldownC >= 15) {
                     SlotTable.markVisibleWidget(SpanTable.objectDef, 462123129);
                     SpanTable.objectDef = null;
                  }
               }

               // Hover, drag and cursor state are reset before the task queues run, because those
               // tasks may set them again on this tick.
               client.dragTargetWidget = null;
               client.chatDirty = false;
               client.dragAreaSet = false;
               client.hoveredWidget = null;
               SpawnEntry.setCursorState(null, -1, -1, (byte)-52);
               if(!client.targetingMode) {
                  client.widgetCursor = -1799841715;
               }

               ValueTable.tick(1125747356);
               client.cyclesSinceReset -= 1935032815;
               if(client.mapClickPending) {
                  OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type39, client.gameConnection.cipher, -706924029);
                  // Packs three values into one int at bit offsets 28, 14 and 0. If the three
                  // values read as 1, 2 and 3, the result is (1 << 28) | (2 << 14) | 3 =
                  // 268468227. The pending flag is cleared only after the packet is queued.
                  packet.buffer.writeInt(944809739 * ScriptOps.pendingCount << 28 | 896930197 * ComponentDecoder.sequence << 14 | -1363142711 * ComponentDecoder.selectedY, (byte) 8);
                  client.gameConnection.pushSegment(packet, 1870665695);
                  client.mapClickPending = false;
               }

               // Drains eventQueue fully, then normalQueue, then pendingMovement. Once a queue
               // runs empty it is not polled again on this call, and the end-of-tick steps run
               // only after all three are empty.
               while(true) {
                  ComponentSlot task = (ComponentSlot)client.eventQueue.pollHead(92924250);
                  ObjectDef node;
                  if(task == null) {
                     while(true) {
                        task = (ComponentSlot)client.normalQueue.pollHead(1387339519);
                        if(task == null) {
                           while(true) {
                              task = (ComponentSlot)client.pendingMovement.pollHead(894985932);
                              if(task == null) {
                                 // With no widget hovered after the queues have run, the camera
                                 // move state returns to 0.
                                 if(client.hoveredWidget == null) {
                                    client.cameraMoveState = 0;
                                 }

                                 if(client.dragSourceWidget != null) {
                                    client.updatePointerEvent();
                                 }

                                 SceneModelData.processMouseClick((short)24782);
                                 // Needs a positive attack tier, both key codes held and a nonzero
                                 // wheel rotation. The target level is the local player's level
                                 // minus the rotation, clamped to 0..3; for example, level 3 with
                                 // rotation -2 gives 5, which is clamped to 3.
                                 if(client.attackTier * -1390382739 > 0 && InputHandler.keyboard.isPressedWith(82, 74270990) && InputHandler.keyboard.isPressedWith(81, -647781757) && client.mouseWheelRotation * -831228471 != 0) {
                                    i = ComponentLoader.localPlayer.level - client.mouseWheelRotation * -831228471;
                                    if(i < 0) {
                                       i = 0;
                                    } else if(i > 3) {
                                       i = 3;
                                    }

                                    TileCoord location = client.worldMap.getPosition((byte) -66);
                                    // The target tile is the player's first path tile plus the
                                    // map's local offset.
                                    MarkupTextRenderer.sendTeleportCommand(i, ComponentLoader.localPlayer.pathTileX[0] + 1288271395 * location.localX, location.localY * -1358567155 + ComponentLoader.localPlayer.pathTileZ[0], 2043068878);
                                 }

                                 // All five shake phases advance every tick.
                                 for(i = 0; i < 5; ++i) {
                                    ++client.shakeOffsets[i];
                                 }

                                 // A report is requested when a full sync is pending and the last
                                 // sync is more than 60000 ms old.
                                 if(PingState.current.pendingFull && 4236409871962509975L * PingState.current.lastSyncTime < Clock.currentTimeAdjustedCopy() - 60000L) {
                                    MouseInputDevice.sendReportRequest(1115897098);
                                 }

                                 // The flush runs on every tick, whether or not a report was
                                 // requested.
                                 PingState.current.flushPending(-1053314472);

                                 for(FriendLoginNotice message = (FriendLoginNotice)client.friendLoginNotices.takeFirst(74859048); message != null; message = (FriendLoginNotice)client.friendLoginNotices.nextCursor(1558130717)) {
                                    // Messages older than 5 seconds are posted and then disposed.
                                    // A world greater than 0 uses formatterA and world 0 uses
                                    // formatterB. A negative world is disposed without a post.
                                    if(-176517887 * message.time < Clock.currentTimeAdjustedCopy() / 1000L - 5L) {
                                       if(message.world > 0) {
                                          SceneObjectCache.addChatMessage(5, 0, "", "", "", message.name + LocalizedText.ACTIVE_TEXT.get(TextUtil.language, 1527424324));
                                       }

                                       if(message.world == 0) {
                                          SceneObjectCache.addChatMessage(5, 0, "", "", "", message.name + LocalizedText.INACTIVE_TEXT.get(TextUtil.language, 1200707067));
                                       }

                                       message.unlinkAlt((byte)100);
                                    }
                                 }

                                 // Every 505-plus ticks a random value from 0 to 7 picks which
                                 // drift axes move: bit 1 for X, bit 2 for Y and bit 4 for the
                                 // angle, so 5 moves X and the angle.
                                 client.cameraDriftTimer -= 1638283921;
                                 if(client.cameraDriftTimer * -823445105 > 505) {
                                    client.cameraDriftTimer = 0;
                                    i = (int)(Math.random() * 8.0D);
                                    if((i & 1) == 1) {
                                       client.cameraDriftX += client.cameraDriftStepX * 98771715;
                                    }

                                    if((i & 2) == 2) {
                                       client.cameraDriftY += client.cameraDriftStepY * 940487205;
                                    }

                                    if(4 == (i & 4)) {
                                       client.angleBase += client.cameraDriftStepZ * 716490133;
                                    }
                                 }

                                 // When an axis passes its lower or upper bound, its step is set
                                 // to one of two opposite stored values so the drift turns back.
                                 // The bounds differ per axis.
                                 if(client.cameraDriftX * -1632336959 < -51) {
                                    client.cameraDriftStepX = 914529494;
                                 }

                                 if(client.cameraDriftX * -1632336959 > 55) {
                                    client.cameraDriftStepX = -914529494;
                                 }

                                 if(1033801169 * client.cameraDriftY < -64) {
                                    client.cameraDriftStepY = -178949574;
                                 }

                                 if(1033801169 * client.cameraDriftY > 55) {
                                    client.cameraDriftStepY = 178949574;
                                 }

                                 if(client.angleBase * 1066945673 < -42) {
                                    client.cameraDriftStepZ = 1945879189;
                                 }

                                 if(client.angleBase * 1066945673 > 41) {
                                    client.cameraDriftStepZ = -1945879189;
                                 }

                                 client.cameraSwayTimer += 441245301;
                                 // Sway works like drift with a 506 threshold, but only bits 1 and
                                 // 2 are used, for yaw and pitch offset.
                                 if(client.cameraSwayTimer * -167804451 > 506) {
                                    client.cameraSwayTimer = 0;
                                    i = (int)(Math.random() * 8.0D);
                                    if((i & 1) == 1) {
                                       client.cameraYaw += -1073102943 * client.cameraYawStep;
                                    }

                                    if(2 == (i & 2)) {
                                       client.cameraPitchOffset += 878909873 * client.cameraSwayStepY;
                                    }
                                 }

                                 if(-910907785 * client.cameraYaw < -65) {
                                    client.cameraYawStep = -1989602354;
                                 }

                                 if(client.cameraYaw * -910907785 > 67) {
                                    client.cameraYawStep = 1989602354;
                                 }

                                 if(client.cameraPitchOffset * -252159237 < -20) {
                                    client.cameraSwayStepY = -1593103069;
                                 }

                                 if(-252159237 * client.cameraPitchOffset > 12) {
                                    client.cameraSwayStepY = 1593103069;
                                 }

                                 client.gameConnection.stallCounter += 653612531;
                                 // Past 50, a keepAlive packet is queued on every tick, since the
                                 // counter is not reset here.
                                 if(client.gameConnection.stallCounter * 1683835707 > 50) {
                                    OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.keepAlive, client.gameConnection.cipher, 987279338);
                                    client.gameConnection.pushSegment(packet, 995513127);
                                 }

                                 if(client.needsMusicReset) {
                                    WidgetDefinition.sendPacketOnConnection(798728335);
                                    client.needsMusicReset = false;
                                 }

                                 // Every path that reaches the end returns here. A failed flush
                                 // sends the client back to login.
                                 try {
                                    client.gameConnection.flushPendingData((byte)32);
                                    return;
                                 } catch (IOException ioException) {
                                    client.startLoginFlow();
                                    return;
                                 }
                              }

                              // A task whose owner claims a child index is skipped if the parent
                              // widget is gone, has no children, is too short, or holds a
                              // different node at that index. This keeps stale widgets from being
                              // flushed. Owners with a negative index are always flushed.
                              node = task.owner;
                              if(-851493573 * node.childIndex >= 0) {
                                 ObjectDef parent = AbstractInterfaceOverlay.getWidgetForId(node.parentId * -758478775, -1374394693);
                                 if(parent == null || parent.children == null || -851493573 * node.childIndex >= parent.children.length || parent.children[node.childIndex * -851493573] != node) {
                                    continue;
                                 }
                              }

                              LabelBounds.flushRequests(task, -1819601963);
                           }
                        }

                        // Same staleness check as for pendingMovement, applied to normalQueue
                        // tasks; continue polls normalQueue again.
                        node = task.owner;
                        if(-851493573 * node.childIndex >= 0) {
                           ObjectDef parent = AbstractInterfaceOverlay.getWidgetForId(-758478775 * node.parentId, 1556846345);
                           if(parent == null || parent.children == null || node.childIndex * -851493573 >= parent.children.length || parent.children[-851493573 * node.childIndex] != node) {
                              continue;
                           }
                        }

                        LabelBounds.flushRequests(task, 811552166);
                     }
                  }

                  // Same staleness check for eventQueue tasks; continue returns to polling
                  // eventQueue.
                  node = task.owner;
                  if(-851493573 * node.childIndex >= 0) {
                     ObjectDef parent = AbstractInterfaceOverlay.getWidgetForId(-758478775 * node.parentId, -1374744750);
                     if(parent == null || parent.children == null || node.childIndex * -851493573 >= parent.children.length || node != parent.children[-851493573 * node.childIndex]) {
                        continue;
                     }
                  }

                  LabelBounds.flushRequests(task, 638257571);
               }
            } else {
               return;
            }
         } else {
            return;
         }
      }
   }

   static final void refreshInterface(int interfaceId, int value, byte dummy) {
      // The scripts of the interface's frames run only when ensureLoaded reports the interface as
      // loaded, and they receive the given value.
      if(EventDispatcher.ensureLoaded(interfaceId, null, (byte) -49)) {
         GroupCache.dispatchWidgetScripts(PackedBitsChange.scriptContexts[interfaceId].frames, value, 1286659166);
      }
   }

   /**
    * Fills the whole box with outerColor, then paints a 16-pixel header strip and a body with
    * innerColor, both inset by 1 pixel. A 1-pixel row of outerColor is left at y + 17, along with
    * a 1-pixel border. For a 100x50 box at 0,0, the header covers rows 1..16, the body covers rows
    * 18..48, and row 49 and columns 0 and 99 stay outerColor.
    */
   static void drawBorderedBox(RenderToolkit context, int x, int y, int width, int height, int outerColor, int innerColor, int dummy) {
      context.fillRectangle(x, y, width, height, outerColor, -2021227367);
      context.fillRectangle(x + 1, 1 + y, width - 2, 16, innerColor, -862341275);
      context.fillRectangle(x + 1, 18 + y, width - 2, height - 19, innerColor, 1173733407);
   }
}
