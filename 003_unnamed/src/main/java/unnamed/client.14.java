import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;

/**
 * Client main loop. gameTick serves the loading and login states, and updateFrame2 serves the
 * in-game frame. Almost all state is static and shared by both paths.
 */
public final class client extends AppletBase
{
    public static int gameState;
    public static int entityCount2;
    public static int attackTier;
    static int bonusCounter;
    static int clickCooldown;
    static int keyEventCount;
    public static PendingAction[] pendingActions;
    static boolean scrollable;
    static boolean skipDampingX;
    public static int activeTab;
    static int cameraMoveState;
    static boolean chatDirty;
    static float cameraVelocityX;
    static int[] menuKeyFlags;
    static Widget dragTargetWidget;
    static int cooldownC;
    public static KeyCache connectionHandler;
    static boolean pendingLogout;
    static float cameraPitch;
    static int effectIndex;
    public static int gameState2;
    public static LinkedNode[] entitySlots;
    public static int cyclesSinceReset;
    static int[] frameCounters;
    public static RegionLoader worldMap;
    public static final StreamWriter connection;
    public static final StreamWriter gameConnection;
    static int effectEventCount;
    public static int actionCode;
    public static Widget selectedWidget;
    public static int cycleTimer;
    static boolean easeDone;
    static long lastGcUptime;
    static int cameraTimer2;
    public static CacheStore3 pendingMovement;
    static int lastCycleBase;
    static boolean needsMusicReset;
    /**
     * Null until a scene is assigned, and both submit methods read it.
     */
    public static ClientHandle activeScene = null;
    public static boolean mapLoaded;
    static int idleCounter;
    static CacheStore3 eventQueue;
    static int cameraDecay;
    static long lastCollectionTime;
    static int cameraPitchOffset;
    static int cameraTimer;
    public static CacheStore3 dragQueue;
    static CacheStore3 normalQueue;
    public static int frameCounter;
    static int cameraYaw;
    static int markerType;
    static int cameraSwayStepY;
    static int angleBase;
    static int cameraYawStep;
    static int cameraDriftStepZ;
    static int cameraDriftX;
    static int cameraDriftStepY;
    static int cameraDriftStepX;
    static int fallbackPlane;
    public static int chatIndex;
    static int cameraDriftY;
    public static boolean pendingReset;
    static NodeList timedMessages;

    /**
     * Sends a request built from activeScene.host over the ping loop. activeScene starts as null
     * and must be set before this is called.
     */
    public static void submitPlayerInfo()
    {
        Escaper request = EscaperFactory.create("2", activeScene.host, true, -731235374);

        ClientState.pingLoop.write(request, 1615958943);
    }

    /**
     * Returns at once for an invalid configuration. A factory that is not ready is dispatched
     * instead of drawing, while a null factory draws directly.
     */
    final static void processWidgetClick(MessageFactory factory, int configuration, int x, int y, int width, int height, int left, int top, int right, int bottom)
    {
        if (!Sprites.isValidIndex(configuration, null, (byte) -2))
        {
            return;
        } else if (null != factory && !factory.isReady(1411843974))
        {
            ServerPacket.dispatch(factory, true, false, -1837708758);
        } else
        {
            Context component = OpTable.contexts[configuration];

            drawWidgetTree(component, component.getChildren((byte) 87), -1, x, y, width, height, left, top, right, bottom);

        }
    }

    /**
     * Builds the same kind of request from activeScene.host, so activeScene must be set first.
     */
    public static void submitPlayerStatus()
    {
        Escaper request = EscaperFactory.create("2", activeScene.host, true, -731235374);

        ClientState.pingLoop.write(request, 774452905);
    }

    /**
     * Per-tick work outside the in-game frame. It covers network retries, NPC updates, the camera
     * near region edges, widget listener queues, presence messages and keepalives. Several blocks
     * are gated on the same set of gameState and login conditions, so a change to that set has to
     * be made in every copy.
     */
    final void gameTick()
    {

        if ((2 == gameState * -990390625 && !Context.isAvailable((byte) -2) ||
                9 == gameState * -990390625 && 42 == LoginManager.loginMode * 1364351529) ||
                3 == gameState * -990390625 && (49 == LoginManager.loginStep * -674336203 || 52 == -674336203 * LoginManager.loginStep) || 15 == gameState * -990390625)
        {
            if (cycleTimer * -1365367143 > 1)
            {
                cycleTimer -= -1741632087;
                effectEventCount = -18613617 * cyclesSinceReset;
            }

            if (!ConfigHolder.loaded)
            {
                Scheduler.tick(-1606919626);
            }

            if (3 != gameState * -990390625 || 49 != LoginManager.loginStep * -674336203 && 52 != -674336203 * LoginManager.loginStep)
            {
                // At most 100 retries per tick. The loop stops at the first call that returns
                // false, so a failing connection cannot stall the tick.
                for (int attempt = 0; attempt < 100; attempt++)
                {
                    if (!ObjectDef.handleSendError(connection, 2071131551))
                    {
                        break;
                    }
                }
            }
        }

        ActionKind.processUpdates(-1904311167);
        KeyQueue.flush((byte) -54);
        cameraDecay -= 354058427;
        HoverState.set(-1, -1, (byte) -26);
        FloorDef.setContext(null, -1, -1, (byte) -119);
        HoverCache.clear(714051605);
        cyclesSinceReset -= 1935032815;

        for (int slotIndex = 0; slotIndex < entityCount2 * 1729232761; ++slotIndex)
        {
            PlayerNpc npc = (PlayerNpc) entitySlots[slotIndex].value;
            if (null != npc)
            {
                byte flags = npc.definition.flags;

                // Only entries with flag bit 1 are updated. Bit 2 additionally enables the random
                // wander below.
                if (0 != (flags & 1))
                {
                    int size = npc.getFootprintSizeB((byte) 64);

                    // Wander is attempted with about a 1% chance per tick (10 in 1000), and only
                    // while hitCycle is zero. Each offset is rounded from the range -5 to 5, and a
                    // zero offset on both axes is skipped.
                    if ((flags & 2) != 0 && -1338638973 * npc.hitCycle == 0 && Math.random() * 1000.0D < 10.0D)
                    {
                        int dx = (int) Math.round(Math.random() * 10.0D - 5.0D);
                        int dy = (int) Math.round(Math.random() * 10.0D - 5.0D);

                        if (0 != dx || dy != 0)
                        {
                            int targetX = npc.lastHitTimes[0] + dx;
                            int targetY = dy + npc.hitDelays[0];

                            // The target is clamped so the whole footprint stays on the map. With
                            // a width of 104 and a size of 2, x runs from 0 to 101.
                            if (targetX < 0)
                            {
                                targetX = 0;
                            } else if (targetX > worldMap.getMapWidth((byte) -46) - size - 1)
                            {
                                targetX = worldMap.getMapWidth((byte) 48) - size - 1;
                            }

                            if (targetY < 0)
                            {
                                targetY = 0;
                            } else if (targetY > worldMap.getMapHeight(-1309427486) - size - 1)
                            {
                                targetY = worldMap.getMapHeight(-1493636506) - size - 1;
                            }
                        }
                    }

                    PlayerSync.sync(npc, true, -1215944994);
                    int step = MoveHelper.computeStep(npc, (byte) -52);

                    Lookup.resetAnimation(npc, 1011876009);
                    Scheduler.update(npc, -1945633751 * NpcIndex.cycle, FrameInfo.elapsed * -1733548681, step, 452024689);
                    ProjectileGroup.render(npc, NpcIndex.cycle * -1945633751, 300224129);
                    ComponentParserC.apply(npc, -1703996296);
                    // Each transform is released right after it is applied, so none is kept from
                    // one entity to the next.
                    Matrix4 transform = Matrix4.create();


                    transform.set(TrigTable.lookup(npc.yawInterp.updateValue((byte) 1)), TrigTable.lookup(npc.zOffsetInterp.updateValue((byte) 1)), TrigTable.lookup(npc.xOffsetInterp.updateValue((byte) 1)));

                    npc.applyTransform(transform);

                    transform.release();
                }
            }
        }

        if ((11 == gameState * -990390625 || 9 == gameState * -990390625 || gameState * -990390625 == 2 || 15 == gameState * -990390625) && (!Context.isAvailable((byte) 3) || 9 == gameState * -990390625 && 1364351529 * LoginManager.loginMode == 42 || 3 == gameState * -990390625 && (49 == -674336203 * LoginManager.loginStep || 52 == -674336203 * LoginManager.loginStep)) &&
                !LoginController.isBlocked(-187321714))
        {
            if (1 == Settings.cameraMode * 1415091209)
            {
                ScriptHandler.updateCamera(-1918201229);
            } else
            {
                TileScene.updateCamera(1886801939);
            }

            // Camera coordinates shifted right by 9 are tile units. An event is posted while the
            // camera is within 14 tiles of any map edge. With a width of 104, tile 90 or higher
            // triggers it.
            if (1939794263 * ScriptArgs.cameraX >> 9 < 14 || 1939794263 * ScriptArgs.cameraX >> 9 >= worldMap.getMapWidth((byte) -30) - 14 || ScriptBody.cameraY * -2054503343 >> 9 < 14 || -2054503343 * ScriptBody.cameraY >> 9 >= worldMap.getMapHeight(531118604) - 14)
            {
                worldMap.postEvent(new ActionEvent(EventCodes.REGION_EDGE, null), -1744731114);
            }
        }

        ComponentSlot slot;

        // Listeners whose widget is no longer attached to its parent are skipped.
        while ((slot = (ComponentSlot) eventQueue.poll(2080281055)) != null)
        {
            Widget widget = slot.owner;

            if (-851493573 * widget.index >= 0)
            {
                Widget parent = WidgetLookup.getParent(-758478775 * widget.parentId, 259239018);
                // A widget counts as attached only if its parent exists, has a children array, the
                // index is within that array, and the slot at that index holds this same widget.
                if (null == parent || parent.children == null || widget.index * -851493573 >= parent.children.length || parent.children[widget.index * -851493573] != widget)
                {
                    continue;
                }
            }

            LayoutEngine.dispatch(slot, 1980948527);
        }

        do
        {
            ComponentSlot normalSlot = (ComponentSlot) normalQueue.poll(851986390);

            if (null == normalSlot)
            {
                break;
            }

            Widget widget = normalSlot.owner;

            if (-851493573 * widget.index >= 0)
            {
                Widget parent = WidgetLookup.getParent(widget.parentId * -758478775, 1034099189);
                if (null == parent || parent.children == null || widget.index * -851493573 >= parent.children.length || widget != parent.children[widget.index * -851493573])
                {
                    continue;
                }
            }

            LayoutEngine.dispatch(normalSlot, -442777595);
        } while (true);
        do
        {
            ComponentSlot pendingSlot = (ComponentSlot) pendingMovement.poll(877357061);

            if (null == pendingSlot)
            {
                break;
            }

            Widget widget = pendingSlot.owner;

            if (-851493573 * widget.index >= 0)
            {
                Widget parent = WidgetLookup.getParent(-758478775 * widget.parentId, -1589931387);
                if (null == parent || parent.children == null || widget.index * -851493573 >= parent.children.length || parent.children[-851493573 * widget.index] != widget)
                {
                    continue;
                }
            }

            LayoutEngine.dispatch(pendingSlot, -1136963340);
        } while (true);

        if (null != selectedWidget)
        {
            WidgetDrag.process((byte) -74);
        }

        // Cleanup runs on frames that are multiples of 1500, including frame 0.
        if (frameCounter % 1500 == 0)
        {
            ClientTimers.periodicCleanup(-1979574498);
        }

        if (-990390625 * gameState == 2 && !Context.isAvailable((byte) -7) || 9 == gameState * -990390625 && LoginManager.loginMode * 1364351529 == 42 || 3 == -990390625 * gameState && (49 == -674336203 * LoginManager.loginStep || LoginManager.loginStep * -674336203 == 52) || 15 == -990390625 * gameState)
        {
            Tasks.runPending((short) 20374);
        }

        SceneUpdater.update(-35479409);

        // The reset runs once per request, and the flag is then cleared.
        if (needsMusicReset)
        {
            ComponentSlot2.resetMusic(798728335);
            needsMusicReset = false;
        }

        // Times out when the last ping is more than 60 seconds old.
        if (ClientState.pingLoop.active && 4236409871962509975L * ClientState.pingLoop.lastPing < Clock.now(797784268) - 60000L)
        {
            ClientFlags.handleTimeout(1743475881);
        }

        for (TimedMessage message = (TimedMessage) timedMessages.first(74859048); null != message; message = (TimedMessage) timedMessages.next(2073223446))
        {
            // Timestamps are in seconds. Entries older than 5 seconds are announced and then
            // removed. A positive state uses the online suffix, zero the offline suffix, and a
            // negative state is removed without a message.
            if (message.timestamp * -176517887 < Clock.now(797784268) / 1000L - 5L)
            {
                if (message.state > 0)
                {
                    Messages.add(5, 0, "", "", "", message.name + Palette.onlineSuffix.get(ClientSource.language, -1418811355), 2067146359);
                }

                if (message.state == 0)
                {
                    Messages.add(5, 0, "", "", "", message.name + Palette.offlineSuffix.get(ClientSource.language, -770633031), 542331958);
                }

                message.remove((byte) 100);
            }
        }

        if (2 == gameState * -990390625 && !Context.isAvailable((byte) -86) || 9 == gameState * -990390625 && 1364351529 * LoginManager.loginMode == 42 || -990390625 * gameState == 3 && (-674336203 * LoginManager.loginStep == 49 || 52 == -674336203 * LoginManager.loginStep) || -990390625 * gameState == 15)
        {
            // Outside state 9, a missing socket ends the client. Inside state 9, a failed flush
            // only closes the output, while in other states it exits.
            if (9 != -990390625 * gameState && connection.getSocket((byte) 70) == null)
            {
                Environment.exit(false, 1236641052);
            } else if (null != connection)
            {
                connection.counter += 653612531;
                // A keepalive is queued once the counter passes 50.
                if (connection.counter * 1683835707 > 50)
                {
                    NetRequest request = PacketFactory.build(PacketType.KEEPALIVE,
                            connection.cipher, 195142667);
                    connection.enqueueThird(request, 1352747215);
                }

                try
                {
                    connection.flushPending((byte) 31);
                } catch (IOException ex)
                {
                    if (gameState * -990390625 == 9)
                    {
                        connection.closeOutput(-1077096665);
                    } else
                    {
                        Environment.exit(false, 859106304);
                    }
                }
            }
        }
    }

    /**
     * The viewport is marked invalid before the camera update, so the new origin is picked up.
     */
    final static void setViewportOrigin(int x, int y)
    {
        Viewport.originX = x * -32269325;
        Viewport.originY = y * 1619147927;
        Viewport.valid = false;
        Camera.update(-715172991);
    }

    /**
     * Applies the volume option with the label in the current language.
     */
    public static void setMusicVolume(int volume, boolean muted)
    {
        TabBar.setOption(volume, Palette.volumeLabel.get(ClientSource.language, -1273254689), muted, 760266038);
    }

    /**
     * In-game frame. Most of it runs only while gameState is 6, and the state is checked again
     * after the client hooks run. The network flush comes last so that every packet queued during
     * the frame goes out together.
     */
    final static void updateFrame2()
    {
        if (-1365367143 * cycleTimer > 1)
        {
            cycleTimer -= -1741632087;
            effectEventCount = cyclesSinceReset * -18613617;
        }

        // A requested close is consumed here and ends the frame's processing.
        if (gameConnection.closeRequested)
        {
            gameConnection.closeRequested = false;
            Engine.disconnect(-1537711248);
        } else
        {
            if (!ConfigHolder.loaded)
            {
                Scheduler.tick(-1857003336);
            }

            for (int attempt = 0; attempt < 100; ++attempt)
            {
                if (!ObjectDef.handleSendError(gameConnection, 2095489027))
                {
                    break;
                }
            }

            if (6 != -990390625 * gameState)
            {
                return;
            }

            // Each pass builds one input packet, and this repeats until the queue reports nothing
            // pending.
            while (NetRequestQueue.hasPending((byte) -102))
            {
                NetRequest request = PacketFactory.build(PacketType.INPUT_EVENTS, gameConnection.cipher, -485326998);
                // A zero byte is written first. previous marks where the event data starts. The
                // number of bytes InputEvents.write adds is then passed to writeByteLength.
                request.payload.writeByte(0, (byte) -54);
                int previous = -1122588973 * request.payload.position;
                InputEvents.write(request.payload, -1798990132);
                request.payload.writeByteLength(-1122588973 * request.payload.position - previous, -1828233339);
                gameConnection.enqueueThird(request, 1879575995);
            }

            if (ReportHolder.pending != null)
            {
                if (-1 != 129970989 * ReportHolder.pending.code)
                {
                    NetRequest request = PacketFactory.build(PacketType.PERFORMANCE, gameConnection.cipher, 1046696313);
                    // The GC bean is looked up only when none is held or the held one is no longer
                    // valid. If several beans are valid, the last one in the list is kept. Any
                    // failure is swallowed, and the report is then sent with gcPercent -1.
                    if (ClientState.gcBean == null || !ClientState.gcBean.isValid())
                    {
                        try
                        {
                            for (GarbageCollectorMXBean gcBean : ManagementFactory.getGarbageCollectorMXBeans())
                            {
                                if (gcBean.isValid())
                                {
                                    ClientState.gcBean = gcBean;
                                    lastGcUptime = 5450772977886776543L;
                                    lastCollectionTime = 6399675676010815605L;
                                }
                            }
                        } catch (Throwable t)
                        {
                        }
                    }

                    long now = Clock.now(797784268);
                    // Percentage of wall time spent in garbage collection since the last sample, or -1.
                    int gcPercent = -1;
                    if (ClientState.gcBean != null)
                    {
                        long collectionTime = ClientState.gcBean.getCollectionTime();
                        if (lastCollectionTime * -587376231090466781L != -1L)
                        {
                            long gcTimeDiff = collectionTime - -587376231090466781L * lastCollectionTime;
                            long gcTimestampDiff = now - 7925309417772191969L * lastGcUptime;
                            if (0L != gcTimestampDiff)
                            {
                                // Share of elapsed wall time spent in GC since the previous
                                // sample. For example, 50 ms of collection over 1000 ms gives 5. A
                                // zero time difference leaves the value at -1 rather than dividing
                                // by zero.
                                gcPercent = (int) (gcTimeDiff * 100L / gcTimestampDiff);
                            }
                        }

                        // Both baselines are replaced on every sample, so the next percentage
                        // covers only the interval since this report.
                        lastCollectionTime = -6399675676010815605L * collectionTime;
                        lastGcUptime = now * -5450772977886776543L;
                    }

                    request.payload.writeShort(129970989 * ReportHolder.pending.code, -1219247456);
                    request.payload.writeByte(gcPercent, (byte) -36);
                    request.payload.writeShortLE(fps * -1303242431, (byte) 0);
                    gameConnection.enqueueThird(request, 1763202122);
                    ReportHolder.pending = null;
                    // The next performance report becomes due 30 seconds after this one was sent.
                    ClientTimers.nextReportTime = (30000L + now) * 8347331881741696823L;
                }
            } else if (Clock.now(797784268) >= ClientTimers.nextReportTime * 1867007974155626119L)
            {
                ReportHolder.pending = connectionHandler.createReport(ReportType.PERFORMANCE.code, (byte) -109);
            }


            Sound.update(394273506);
            Music.update(93024059);

            DragState dragState = (DragState) dragQueue.peek(-739597389);




            if (worldMap.getActiveRegion((byte) -1) != null)
            {

                if (Settings.cameraMode * 1415091209 == 1)
                {
                    ScriptHandler.updateCamera(-1300143780);
                } else if (1415091209 * Settings.cameraMode == 3)
                {
                    TileScene.updateCamera(1886801939);
                }
            }

            // Each skip flag suppresses damping for exactly one frame and is then cleared.
            // Otherwise the value halves every frame, for example 8, 4, 2.
            if (skipDampingX)
            {
                skipDampingX = false;
            } else
            {
                cameraVelocityX /= 2.0F;
            }

            if (easeDone)
            {
                easeDone = false;
            } else
            {
                cameraPitch /= 2.0F;
            }

            if (ConfigTable.isEnabled(1505249145))
            {
                ListenerPosition.reset(1721994096);
            } else if (6 == 1415091209 * Settings.cameraMode)
            {
                TileCoord tile = worldMap.getBaseTile((byte) -93);
                // Shifting tile coordinates left by 9 multiplies them by 512 and converts them to
                // the units the effects use. Tile 3 becomes 1536.
                int localX = 1288271395 * tile.localX << 9;
                int localY = -1358567155 * tile.localY << 9;



                // On the first pass there is no earlier time, so the baseline is set to now.
                // Without this, the first backlog would be the whole clock value.
                if (UpdatePoint.lastUpdate * -2071368422564854131L <= 0L)
                {
                    UpdatePoint.lastUpdate = Clock.now(797784268) * 5223387802423700549L;
                }

                // Advance the effects in steps no longer than 1.25 frames.
                float remaining = (float) (Clock.now(797784268) - UpdatePoint.lastUpdate * -2071368422564854131L);
                // Step length is 1.25 frame times in milliseconds. At 50 fps that is 1000 / 50 =
                // 20, and 20 * 1.25 = 25 ms. A 60 ms backlog is then advanced as 25, 25 and 10 ms.
                int step = (int) ((double) (1000 / FrameTimer.getFps(-258970757)) * 1.25D);
                for (; remaining > 0.0F; remaining -= (float) step)
                {
                    float elapsedTime = Math.min(remaining, step);
                    Graphics2.effects.update(elapsedTime / 1000.0F, worldMap.getScene((byte) 124).terrain, worldMap.getPlane(-1806620247), localX, localY, -210357221);
                }

                // The baseline moves to the current time after the backlog has been consumed.
                UpdatePoint.lastUpdate = Clock.now(797784268) * 5223387802423700549L;
            }

            ClientHooks.process((short) 13347);
            // Checked again because the steps above can leave the state other than 6. In that case
            // the rest of the frame is skipped.
            if (6 != -990390625 * gameState)
            {
                return;
            }

            worldMap.getUpdater(-1348405551).update(worldMap, (byte) 0);
            Tasks.runScheduled((byte) -104);
            // The timeout counter advances only while idleCounter is above 10. The connection is
            // dropped once the counter passes 2250.
            if (idleCounter * 641693143 > 10)
            {
                gameConnection.timeoutCounter -= 496919669;
            }

            if (-1289833437 * gameConnection.timeoutCounter > 2250)
            {
                Engine.disconnect(-1537711248);
                return;
            }

            if (-940094867 * gameState2 == 1)
            {
                CutsceneLoader.load(-355335598);
                ScriptActions.runPending((byte) -1);
            } else if (InterfaceRoot.handler.input.process(dragState, pendingActions, activeTab * 860621405, FeatureFlags.keys, -1624672664))
            {
                InputHandler.reset(false, -1911786973);
            } else
            {


                if (4 == gameState2 * -940094867 && TrackPlayer.isFinished(actionCode * 1065175653, -1461612749))
                {
                    worldMap.postEvent(new ActionEvent(EventCodes.TRACK_FINISHED, null), 297727148);
                    gameState2 = -1666146614;
                }

                // Phase 2 starts the sequence and moves to phase 3. This happens only when
                // gameState is not 19. It records the starting frame and rewinds the event index
                // to 0.
                if (2 == gameState2 * -940094867 && -990390625 * gameState != 19)
                {
                    EntityArray.sequence.start(-1488676733);
                    gameState2 = -351736273;
                    lastCycleBase = 1003865233 * frameCounter;
                    effectIndex = 0;
                    pendingReset = false;
                    CutsceneState.reset((byte) -15);
                }

                if (3 == -940094867 * gameState2)
                {
                    // Events fire in array order while their time is no later than the frames
                    // elapsed since the start. The loop stops at the first later event, so events
                    // must be sorted by time. It also stops as soon as a fired event leaves phase
                    // 3.
                    int elapsed = frameCounter - lastCycleBase * 1401846897;
                    if (1975132783 * effectIndex < SceneScript.events.length)
                    {
                        do
                        {
                            Listener event = SceneScript.events[1975132783 * effectIndex];
                            if (-858759815 * event.time > elapsed)
                            {
                                break;
                            }

                            event.fire(-259353266);
                        } while (3 == -940094867 * gameState2 && (effectIndex += 2042068111) * 1975132783 < SceneScript.events.length);
                    }

                    if (3 == -940094867 * gameState2)
                    {
                        for (int locIndex = 0; locIndex < EntityArray.locs.length; ++locIndex)
                        {
                            LocRenderable loc = EntityArray.locs[locIndex];
                            if (loc.active)
                            {
                                int locId = loc.getId((short) -17068);

                                ViewHelper.refresh(locId, true, (byte) 40);
                            }
                        }
                    }
                }
            }

            Overlays.update((byte) -83);
            HintArrows.update(-1120554430);
            ActionKind.processUpdates(413008637);
            MenuState.update(false, -2120236055);

            ScriptEvents.process(ScriptFrame.current, QueueHolder.queue, (byte) 4);
            cameraDecay -= 354058427;

            if (0 != -801289015 * markerType)
            {
                // The marker is cleared once the cooldown reaches 400.
                clickCooldown -= 603097196;
                if (clickCooldown * -2055014495 >= 400)
                {
                    markerType = 0;
                }
            }

            if (null != PendingWidget.widget)
            {
                cooldownC -= 1032144253;
                // The pending widget is closed after the counter reaches 15.
                if (cooldownC * -1866275797 >= 15)
                {
                    WidgetEvents.close(PendingWidget.widget, 91694182);
                    PendingWidget.widget = null;
                }
            }

            // Per-frame hover and drag results are cleared before the listener queues run again.
            dragTargetWidget = null;
            chatDirty = false;
            scrollable = false;
            MoveHelper.target = null;

            FloorDef.setContext(null, -1, -1, (byte) -63);
            if (!mapLoaded)
            {
                fallbackPlane = -1799841715;
            }

            HoverCache.clear(1035809227);
            cyclesSinceReset -= 1935032815;
            if (pendingLogout)
            {
                NetRequest request = PacketFactory.build(PacketType.POSITION,
                        gameConnection.cipher, 1464251158);

                // Packs the plane at bit 28 and up, regionX at bits 14 to 27, and regionY in the
                // low 14 bits. Plane 1, x 3, y 5 packs to 268435456 + 49152 + 5 = 268484613. Each
                // field fits only while regionX and regionY stay below 16384.
                request.payload.writeInt(944809739 * InputEvents.plane << 28 | (896930197 * SceneScript.regionX << 14) | -1363142711 * ListenerPosition.regionY, (byte) 87);
                gameConnection.enqueueThird(request, 631589602);
                pendingLogout = false;
            }


            // The body runs exactly once, and the final break is its only exit.
            while (true)
            {
                ComponentSlot slot;

                // Listeners whose widget is no longer attached to its parent are skipped.
                while ((slot = (ComponentSlot) eventQueue.poll(1691949830)) != null)
                {
                    Widget widget = slot.owner;
                    if (-851493573 * widget.index >= 0)
                    {
                        Widget parent = WidgetLookup.getParent(-758478775 * widget.parentId, -939011277);
                        if (null == parent || parent.children == null || widget.index * -851493573 >= parent.children.length || widget != parent.children[-851493573 * widget.index])
                        {
                            continue;
                        }
                    }

                    LayoutEngine.dispatch(slot, -2057121653);
                }

                do
                {
                    ComponentSlot normalSlot = (ComponentSlot) normalQueue.poll(108815861);

                    if (null == normalSlot)
                    {
                        break;
                    }

                    Widget widget = normalSlot.owner;

                    if (-851493573 * widget.index >= 0)
                    {
                        Widget parent = WidgetLookup.getParent(-758478775 * widget.parentId, 1483391257);
                        if (null == parent || parent.children == null || widget.index * -851493573 >= parent.children.length || parent.children[-851493573 * widget.index] != widget)
                        {
                            continue;
                        }
                    }

                    LayoutEngine.dispatch(normalSlot, -871699267);
                } while (true);
                do
                {
                    ComponentSlot pendingSlot = (ComponentSlot) pendingMovement.poll(1615687882);

                    if (null == pendingSlot)
                    {
                        break;
                    }

                    Widget widget = pendingSlot.owner;
                    if (-851493573 * widget.index >= 0)
                    {
                        Widget parent = WidgetLookup.getParent(widget.parentId * -758478775, 958547386);
                        if (parent == null || null == parent.children || -851493573 * widget.index >= parent.children.length || parent.children[widget.index * -851493573] != widget)
                        {
                            continue;
                        }
                    }

                    LayoutEngine.dispatch(pendingSlot, -40143920);
                } while (true);

                if (MoveHelper.target == null)
                {
                    cameraMoveState = 0;
                }

                if (null != selectedWidget)
                {
                    WidgetDrag.process((byte) -86);
                }

                Tasks.runPending((short) 1876);
                // Both keys 82 and 81 must be held, attackTier must be positive and bonusCounter
                // must be nonzero. The marker level is clamped to 0 to 3.
                if (-1390382739 * attackTier > 0 && FeatureFlags.keys.isPressed(82, -1672947625) && FeatureFlags.keys.isPressed(81, 1614156681) && 0 != bonusCounter * -831228471)
                {
                    int level = ((Player) PlayerRegistry.localPlayer).level - bonusCounter * -831228471;

                    if (level < 0)
                    {
                        level = 0;
                    } else if (level > 3)
                    {
                        level = 3;
                    }

                    TileCoord tile = worldMap.getBaseTile((byte) -27);

                    MapMarkers.add(level, PlayerRegistry.localPlayer.lastHitTimes[0] + 1288271395 * tile.localX, PlayerRegistry.localPlayer.hitDelays[0] + -1358567155 * tile.localY, 1235414679);
                }

                // frameCounters must hold at least five entries.
                for (int counterIndex = 0; counterIndex < 5; ++counterIndex)
                {
                    ++frameCounters[counterIndex];
                }

                if (ClientState.pingLoop.active && 4236409871962509975L * ClientState.pingLoop.lastPing < Clock.now(797784268) - 60000L)
                {
                    ClientFlags.handleTimeout(1508453591);
                }

                ClientState.pingLoop.tick(-1692811107);

                for (TimedMessage message = (TimedMessage) timedMessages.first(74859048); message != null; message = (TimedMessage) timedMessages.next(1617499477))
                {
                    if (-176517887 * message.timestamp < Clock.now(797784268) / 1000L - 5L)
                    {
                        if (message.state > 0)
                        {
                            Messages.add(5, 0, "", "", "", message.name + Palette.onlineSuffix.get(ClientSource.language, -682572732), 1082521328);
                        }

                        if (message.state == 0)
                        {
                            Messages.add(5, 0, "", "", "", message.name + Palette.offlineSuffix.get(ClientSource.language, 244026252), 703643002);
                        }

                        message.remove((byte) 100);
                    }
                }

                // Idle camera drift: occasionally nudge the drift offsets and bounce them between limits.
                cameraTimer -= 1638283921;

                if (cameraTimer * -823445105 > 505)
                {
                    cameraTimer = 0;
                    // A random value from 0 to 7 picks which of the three drift axes step this
                    // time. Each bit is tested separately.
                    int driftAxes = (int) (Math.random() * 8.0D);

                    if ((driftAxes & 1) == 1)
                    {
                        cameraDriftX += cameraDriftStepX * 98771715;
                    }

                    if ((driftAxes & 2) == 2)
                    {
                        cameraDriftY += cameraDriftStepY * 940487205;
                    }

                    if (4 == (driftAxes & 4))
                    {
                        angleBase += cameraDriftStepZ * 716490133;
                    }
                }

                // Crossing a lower or upper limit switches the step to its other value, so the
                // drift bounces between the limits.
                if (cameraDriftX * -1632336959 < -51)
                {
                    cameraDriftStepX = 914529494;
                }

                if (cameraDriftX * -1632336959 > 55)
                {
                    cameraDriftStepX = -914529494;
                }

                if (1033801169 * cameraDriftY < -64)
                {
                    cameraDriftStepY = -178949574;
                }

                if (1033801169 * cameraDriftY > 55)
                {
                    cameraDriftStepY = 178949574;
                }

                if (angleBase * 1066945673 < -42)
                {
                    cameraDriftStepZ = 1945879189;
                }

                if (angleBase * 1066945673 > 41)
                {
                    cameraDriftStepZ = -1945879189;
                }

                cameraTimer2 += 441245301;

                if (cameraTimer2 * -167804451 > 506)
                {
                    cameraTimer2 = 0;
                    // Only bits 1 and 2 are used, so sway touches at most yaw and pitch offset.
                    int swayAxes = (int) (Math.random() * 8.0D);

                    if ((swayAxes & 1) == 1)
                    {
                        cameraYaw += -1073102943 * cameraYawStep;
                    }

                    if (2 == (swayAxes & 2))
                    {
                        cameraPitchOffset += 878909873 * cameraSwayStepY;
                    }

                }

                if (-910907785 * cameraYaw < -65)
                {
                    cameraYawStep = -1989602354;
                }

                if (cameraYaw * -910907785 > 67)
                {
                    cameraYawStep = 1989602354;
                }

                if (cameraPitchOffset * -252159237 < -20)
                {
                    cameraSwayStepY = -1593103069;
                }

                if (-252159237 * cameraPitchOffset > 12)
                {
                    cameraSwayStepY = 1593103069;
                }

                gameConnection.counter += 653612531;
                if (gameConnection.counter * 1683835707 > 50)
                {
                    NetRequest request = PacketFactory.build(PacketType.KEEPALIVE, gameConnection.cipher, 327679778);
                    gameConnection.enqueueThird(request, 1164533753);
                }

                if (needsMusicReset)
                {
                    ComponentSlot2.resetMusic(798728335);
                    needsMusicReset = false;
                }

                try
                {
                    gameConnection.flushPending((byte) -6);
                } catch (
                        IOException ex)
                {
                    Engine.disconnect(-1537711248);
                }

                break;
            }
        }
    }


}
