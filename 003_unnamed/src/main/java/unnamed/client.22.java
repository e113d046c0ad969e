import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;

public final class client extends AppletBase {
    public static int gameState2;
    static int bonusCounter;
    static int cameraSwayStepX;
    public static int gameState;
    static int listenerIndex;
    static int cameraYaw;
    public static int frameDelay;
    static int idleCounter;
    public static ActionSlot[] pendingActions;
    static long lastCollectionTime;
    static int[] minX;
    public static KeyCache connectionHandler;
    public static RegionLoader worldMap;
    static int[] frameCounters;
    static int listenerStartCycle;
    public static boolean mapLoaded;
    public static int defaultPlane;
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
    static int ticksSinceDraw;
    static float cameraVelocityX;
    static boolean skipDampingX;
    static boolean easeDone;
    static int[] maxY;
    static int rectCount;
    public static int activeTab;
    public static int detailLevel;
    static int clickCooldown;
    static int cooldownC;
    static int mapRegionX;
    static int[] maxHeight;
    static int[] maxX;
    static boolean needsMusicReset;
    static int[] minY;
    static int markerType;
    public static CacheStore3 dragQueue;
    static float cameraPitch;
    static boolean pendingLogout;
    public static int frameCounter;
    public static int chatIndex;
    public static boolean mapLoaded2;
    public static int expectedWorld;
    public static volatile int pendingAction;
    static int fallbackPlane;
    static boolean clampEnabled;
    public static Widget selectedWidget;
    static Widget dragTargetWidget;
    static boolean scrollable;
    public static boolean[] visibleFlags;
    static int dragHoverTicks;
    public static final StreamWriter gameConnection;
    static int[] slotValues;
    static int delayResetCycle;
    public static CacheStore3 eventQueue;
    static CacheStore3 pendingMovement;
    static CacheStore3 normalQueue;
    static int lastDrawCycle;
    static boolean[] previousVisibleFlags;
    static boolean chatDirty;
    public static int privilegeLevel;
    public static short wrapOffset;
    static int lastMouseX;
    public static int mapOriginX;
    public static int mapOriginY;
    static ScriptQueue gameState3;
    public static int cyclesSinceReset;
    static long lastGcUptime;

    static final void processFrame() {
        if (-1365367143 * frameDelay > 1) {
            frameDelay -= -1741632087;
            delayResetCycle = cyclesSinceReset * -18613617;
        }
        if (gameConnection.connectionLost) {
            gameConnection.connectionLost = false;
            LoginHandler.onConnectionLost(-1537711248);
            return;
        }
        if (!ClientFlags.skipStartup) {
            StartupTask.run(-1684464311);
        }
        // Drains at most 100 pending send errors per frame, so a burst cannot stall the frame; the
        // remainder waits for later frames.
        for (int packets = 0; packets < 100 && PacketHandler.handleSendError(gameConnection, 2146416334); packets++) {}
        // Everything below runs only in game state 6; any other state ends the frame after network
        // upkeep.
        if (6 != -990390625 * gameState) {
            return;
        }
        // Each pass builds one input-event packet. A zero length byte is written first and patched
        // once the events are known, so the length counts only the event bytes.
        while (InputQueue.hasPending((byte) -3)) {
            NetRequest request = PacketFactory.create(ClientPacket.inputEvents, gameConnection.cipher, 1075608678);
            request.buffer.writeByte(0, (byte) 17);
            int start = -1122588973 * request.buffer.offset;
            TargetMode.writeEvents(request.buffer, -2134690336);
            // The length is the bytes written since the placeholder. If the offset is 10 after the
            // placeholder and 25 after the events, 15 is written.
            request.buffer.writeLengthByte(-1122588973 * request.buffer.offset - start, -1043545518);
            gameConnection.enqueueThird(request, 1029729922);
        }
        if (PerformanceProbe.pendingRequest != null) {
            if (-1 != 129970989 * PerformanceProbe.pendingRequest.token) {
                NetRequest request = PacketFactory.create(ClientPacket.performanceReport, gameConnection.cipher, 585075795);
                // The bean is looked up again whenever it is missing or no longer valid. With no
                // break, the last valid bean in the list wins. Any failure is swallowed and gcBean
                // keeps its old value.
                if (Toggle.gcBean == null || !Toggle.gcBean.isValid()) {
                    try {
                        for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
                            if (bean.isValid()) {
                                Toggle.gcBean = bean;
                                lastGcUptime = 5450772977886776543L;
                                lastCollectionTime = 6399675676010815605L;
                            }
                        }
                    } catch (Throwable ignored) {}
                }
                long now = Clock.currentTimeMillis(797784268);
                // Stays -1 when there is no bean, no previous sample, or no time has passed, so
                // the report still goes out without a percentage.
                int gcPercent = -1;
                if (Toggle.gcBean != null) {
                    long collectionTime = Toggle.gcBean.getCollectionTime();
                    if (lastCollectionTime * -587376231090466781L != -1L) {
                        // share of the elapsed time spent in garbage collection since the last report
                        long collectionDelta = collectionTime - -587376231090466781L * lastCollectionTime;
                        long timeDelta = now - 7925309417772191969L * lastGcUptime;
                        if (0L != timeDelta) {
                            // Collection time over wall time since the last report, as a whole
                            // percent. For example, 30 ms of collection over 3000 ms gives 1.
                            gcPercent = (int) (collectionDelta * 100L / timeDelta);
                        }
                    }
                    // The baseline is stored even on the first sample, so the next report has a
                    // delta to work from.
                    lastCollectionTime = -6399675676010815605L * collectionTime;
                    lastGcUptime = now * -5450772977886776543L;
                }
                request.buffer.writeShort(129970989 * PerformanceProbe.pendingRequest.token, -1642451048);
                request.buffer.writeByte(gcPercent, (byte) -80);
                request.buffer.writeMedium(fps * -1303242431, (byte) 0);
                gameConnection.enqueueThird(request, 1209359209);
                PerformanceProbe.pendingRequest = null;
                // The next probe request is not made until 30 seconds after this report.
                AnimatedValue.unusedCounter = (30000L + now) * 8347331881741696823L;
            }
        } else if (Clock.currentTimeMillis(797784268) >= AnimatedValue.unusedCounter * 1867007974155626119L) {
            PerformanceProbe.pendingRequest = connectionHandler.request(ProbeKind.performance.value, (byte) -85);
        }
        ScriptRunner.run(1494445019);
        SoundManager.update(671758925);
        DragState dragState = (DragState) dragQueue.poll(-739597389);
        if (worldMap.getRenderer((byte) -1) != null) {
            if (Settings.displayMode * 1415091209 == 1) {
                FollowCamera.update(753419100);
            } else if (1415091209 * Settings.displayMode == 3) {
                TileScene.updateCameraSmoothing(1886801939);
            }
        }
        // These flags last for one frame: the velocity halves every frame unless something set the
        // flag since the last one.
        if (skipDampingX) {
            skipDampingX = false;
        } else {
            cameraVelocityX /= 2.0F;
        }
        if (easeDone) {
            easeDone = false;
        } else {
            cameraPitch /= 2.0F;
        }
        if (ConfigTable.isReady(2110698804)) {
            AudioSink.update(-1767459718);
        } else if (6 == 1415091209 * Settings.displayMode) {
            TileCoord position = worldMap.getPosition((byte) -123);
            int baseX = position.localX * 1288271395 << 9;
            int baseY = -1358567155 * position.localY << 9;
            // A first use, or a cleared timestamp, starts the clock now, so that frame simulates
            // no time.
            if (SceneTimer.tileTimestamp * -2071368422564854131L <= 0L) {
                SceneTimer.tileTimestamp = Clock.currentTimeMillis(797784268) * 5223387802423700549L;
            }
            float elapsed = Clock.currentTimeMillis(797784268) - SceneTimer.tileTimestamp * -2071368422564854131L;
            // This is a fixed simulation step in ms. At 50 fps it is 1000 / 50 * 1.25 = 25, so 60
            // ms elapsed runs steps of 25, 25 and 10.
            int step = (int) (1000 / FrameRate.getTargetFps(151229865) * 1.25);
            for (; elapsed > 0.0F; elapsed -= (float) step) {
                float delta = Math.min(elapsed, step);
                Particles.system.advance(delta / 1000.0F, worldMap.getPendingScene((byte) 84).tiles,
                        worldMap.getCollisionMap(855500639), baseX, baseY, -360487226);
            }
            // The timestamp is reset to now, so the time spent simulating is not simulated again
            // next frame.
            SceneTimer.tileTimestamp = Clock.currentTimeMillis(797784268) * 5223387802423700549L;
        }
        ScriptOpcodes.refreshLayoutOp((short) 13489);
        // The state is checked again because the scripts and updates above may have left game
        // state 6.
        if (6 != -990390625 * gameState) {
            return;
        }
        worldMap.getAnimator(-796211538).animate(worldMap, (byte) -114);
        ModelOverride.beginFrame((byte) -6);
        if (idleCounter * 641693143 > 10) {
            gameConnection.idleTicks -= 496919669;
        }
        // More than 2250 idle ticks counts as a lost connection.
        if (-1289833437 * gameConnection.idleTicks > 2250) {
            LoginHandler.onConnectionLost(-1537711248);
            return;
        }
        if (-940094867 * gameState2 == 1) {
            RenderResult.loadingTick(-355335598);
            ScriptActions.updateOtherPlayers((byte) -1);
        } else if (CalendarUtil.instance.handler.process(dragState, pendingActions, activeTab * 860621405, FeatureFlags.keyboard, -1624672664)) {
            VarpCache.logout(false, -1940849221);
        } else {
            // Phase 4 waits for the expected world to start, then forces a region reload and moves
            // to the next phase.
            if (gameState2 * -940094867 == 4 && World.start(expectedWorld * 1065175653, -2041727728)) {
                worldMap.applyUpdate(new RegionUpdate(UpdateKind.reload, null), -370478109);
                gameState2 = -1666146614;
            }
            // Phase 2 clears active entities, records the start cycle and rewinds the listener
            // cursor before phase 3 runs.
            if (2 == gameState2 * -940094867 && -990390625 * gameState != 19) {
                EntityArray.active.clear(-710261226);
                gameState2 = -351736273;
                listenerStartCycle = 1003865233 * frameCounter;
                listenerIndex = 0;
                mapLoaded = false;
                OverlayDef.restoreView((byte) 42);
            }
            if (3 == -940094867 * gameState2) {
                // This is the number of frames since phase 3 began.
                int elapsed = frameCounter - listenerStartCycle * 1401846897;
                // Listeners fire in array order until one whose delay has not yet elapsed. The
                // array must be sorted by delay, or later due listeners wait behind it.
                // listenerIndex carries over between frames.
                if (1975132783 * listenerIndex < ComponentDecoder.widgets.length) {
                    do {
                        Listener listener = ComponentDecoder.widgets[1975132783 * listenerIndex];
                        if (-858759815 * listener.delay > elapsed) {
                            break;
                        }
                        listener.fire(-1252758476);
                    } while (3 == -940094867 * gameState2 && (listenerIndex += 2042068111) * 1975132783 < ComponentDecoder.widgets.length);
                }
                if (3 == -940094867 * gameState2) {
                    for (int index = 0; index < EntityArray.locs.length; index++) {
                        LocRenderable loc = EntityArray.locs[index];
                        if (loc.visible) {
                            SceneQueue.add(loc.getRenderable((short) -3731), true, (byte) -26);
                        }
                    }
                }
            }
        }
        HintArrows.tick((byte) -96);
        PathStep.tickTimers(2130044382);
        ActionKind.processUpdates(372927563);
        Tooltip.refresh(false, -2120236055);
        InterfaceRenderer.renderRoot(LinkList.dataFile, MouseState.cursor, (byte) 4);
        ticksSinceDraw -= 354058427;
        if (0 != -801289015 * markerType) {
            clickCooldown -= 603097196;
            // The marker is cleared once its cooldown reaches 400.
            if (-2055014495 * clickCooldown >= 400) {
                markerType = 0;
            }
        }
        if (null != QueueState.pendingItem) {
            cooldownC -= 1032144253;
            // The pending item is released after 15 ticks.
            if (-1866275797 * cooldownC >= 15) {
                Layout.release(QueueState.pendingItem, 767545755);
                QueueState.pendingItem = null;
            }
        }
        // Hover and drag state is cleared here so that the dispatch below can set it afresh for
        // this frame.
        dragTargetWidget = null;
        chatDirty = false;
        scrollable = false;
        HoverState.hoveredWidget = null;
        FloorDef.setContext(null, -1, -1, (byte) -95);
        if (!mapLoaded2) {
            fallbackPlane = -1799841715;
        }
        ScriptFrame.tick(779562454);
        cyclesSinceReset -= 1935032815;
        if (pendingLogout) {
            NetRequest request = PacketFactory.create(ClientPacket.tileSelection, gameConnection.cipher, 1306719687);
            // Packs the plane into bits 28 and up, x into bits 14-27 and y into bits 0-13. Plane
            // 1, x 3200, y 3200 gives 320867456. x and y must stay below 16384, or they spill into
            // the next field.
            request.buffer.writeInt(944809739 * TargetMode.selectedPlane << 28 | 896930197 * ComponentDecoder.selectedX << 14 | -1363142711 * AudioSink.selectedY, (byte) 8);
            gameConnection.enqueueThird(request, 1610488411);
            pendingLogout = false;
        }
        // Three queues drain in order: movement, then normal, then events. Once movement is empty
        // it is not revisited this frame, so slots added to it later wait for the next frame.
        while (true) {
            ComponentSlot movementSlot = (ComponentSlot) pendingMovement.removeFirst(255292553);
            // The events loop below is the only way out of this loop, and it always ends the frame
            // with a return.
            if (movementSlot == null) {
                while (true) {
                    ComponentSlot normalSlot = (ComponentSlot) normalQueue.removeFirst(1001115517);
                    if (normalSlot == null) {
                        while (true) {
                            ComponentSlot eventSlot = (ComponentSlot) eventQueue.removeFirst(1206493667);
                            if (eventSlot == null) {
                                if (HoverState.hoveredWidget == null) {
                                    dragHoverTicks = 0;
                                }
                                if (null != selectedWidget) {
                                    DragHandler.process((byte) -7);
                                }
                                ModelOverride.endFrame((short) 30753);
                                // With both keys held, privilege above 0 and a nonzero bonus, the
                                // player moves to their plane minus the bonus, clamped to 0..3, at
                                // their current world tile.
                                if (privilegeLevel * -1390382739 > 0 && FeatureFlags.keyboard.isKeyDown(82, 1808918529) && FeatureFlags.keyboard.isKeyDown(81, 959513116)
                                        && 0 != bonusCounter * -831228471) {
                                    int plane = ((Player) ConstantNames.localPlayer).plane - bonusCounter * -831228471;
                                    if (plane < 0) {
                                        plane = 0;
                                    } else if (plane > 3) {
                                        plane = 3;
                                    }
                                    TileCoord position = worldMap.getPosition((byte) -28);
                                    Palette.teleport(plane, ConstantNames.localPlayer.pathX[0] + 1288271395 * position.localX, position.localY * -1358567155 + ConstantNames.localPlayer.pathY[0],
                                            1275964260);
                                }
                                // All five frame counters advance once per frame.
                                for (int index = 0; index < 5; index++) {
                                    frameCounters[index]++;
                                }
                                // A ping still active after 60 seconds restarts the connection.
                                if (Toggle.pingState.active && 4236409871962509975L * Toggle.pingState.startTime < Clock.currentTimeMillis(797784268) - 60000L) {
                                    Reconnector.restart(1618678437);
                                }
                                Toggle.pingState.update(-1773853785);
                                for (TimedMessage message = (TimedMessage) gameState3.first(74859048); message != null; message = (TimedMessage) gameState3.next(1474656569)) {
                                    // Timestamps are in seconds, so messages more than 5 seconds
                                    // old are announced and removed. Status above 0 gets the
                                    // active suffix and status 0 the inactive suffix. Negative
                                    // status is removed silently.
                                    if (-176517887 * message.timestamp < Clock.currentTimeMillis(797784268) / 1000L - 5L) {
                                        if (message.status > 0) {
                                            DrawContext.addMessage(5, 0, "", "", "", message.name + Strings.activeSuffix.get(ScriptArgs.language, -1007406739), 1155790914);
                                        }
                                        if (message.status == 0) {
                                            DrawContext.addMessage(5, 0, "", "", "", message.name + Strings.inactiveSuffix.get(ScriptArgs.language, 199258406), 1983258922);
                                        }
                                        message.remove((byte) 100);
                                    }
                                }
                                // random camera drift, bounced back inside fixed limits
                                cameraTimer -= 1638283921;
                                if (cameraTimer * -823445105 > 505) {
                                    cameraTimer = 0;
                                    // Each of the three low bits of a value 0..7 picks one axis on
                                    // its own, so any subset of axes, from none to all, steps at
                                    // once.
                                    int drift = (int) (Math.random() * 8.0);
                                    if ((drift & 1) == 1) {
                                        cameraDriftX += cameraDriftStepX * 98771715;
                                    }
                                    if ((drift & 2) == 2) {
                                        cameraDriftY += cameraDriftStepY * 940487205;
                                    }
                                    if (4 == (drift & 4)) {
                                        angleBase += cameraDriftStepZ * 716490133;
                                    }
                                }
                                // Limits are -51..55 for X, -64..55 for Y and -42..41 for the
                                // angle. The step only flips after a limit is crossed, so a value
                                // can overshoot by one step.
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
                                // The sway works like the drift above on its own timer. Yaw is
                                // kept within -65..67 and the pitch offset within -20..12.
                                if (cameraTimer2 * -167804451 > 506) {
                                    cameraTimer2 = 0;
                                    int sway = (int) (Math.random() * 8.0);
                                    if ((sway & 1) == 1) {
                                        cameraYaw += -1073102943 * cameraSwayStepX;
                                    }
                                    if (2 == (sway & 2)) {
                                        cameraPitchOffset += 878909873 * cameraSwayStepY;
                                    }
                                }
                                if (-910907785 * cameraYaw < -65) {
                                    cameraSwayStepX = -1989602354;
                                }
                                if (cameraYaw * -910907785 > 67) {
                                    cameraSwayStepX = 1989602354;
                                }
                                if (cameraPitchOffset * -252159237 < -20) {
                                    cameraSwayStepY = -1593103069;
                                }
                                if (-252159237 * cameraPitchOffset > 12) {
                                    cameraSwayStepY = 1593103069;
                                }
                                gameConnection.keepAliveTicks += 653612531;
                                // Nothing in this method resets keepAliveTicks, so a keep-alive is
                                // queued every frame while it stays above 50.
                                if (gameConnection.keepAliveTicks * 1683835707 > 50) {
                                    NetRequest request = PacketFactory.create(ClientPacket.keepAlive, gameConnection.cipher, -176014593);
                                    gameConnection.enqueueThird(request, 1942852843);
                                }
                                if (needsMusicReset) {
                                    WidgetDefinition.sendPacketOnConnection(798728335);
                                    needsMusicReset = false;
                                }
                                try {
                                    // A failed flush is handled like any other lost connection.
                                    gameConnection.flushPending((byte) 23);
                                } catch (IOException e) {
                                    LoginHandler.onConnectionLost(-1537711248);
                                }
                                return;
                            }
                            // A slot whose owner is a child is dropped unless that child is still
                            // at its index in its parent's children. Slots for removed or replaced
                            // widgets never dispatch.
                            Widget eventOwner = eventSlot.owner;
                            if (-851493573 * eventOwner.childIndex >= 0) {
                                Widget parent = IntMath.getWidget(eventOwner.parentId * -758478775, 205868909);
                                if (parent == null || null == parent.children || -851493573 * eventOwner.childIndex >= parent.children.length
                                        || parent.children[eventOwner.childIndex * -851493573] != eventOwner) {
                                    continue;
                                }
                            }
                            DefinitionLoader2.dispatch(eventSlot, 154234835);
                        }
                    }
                    Widget normalOwner = normalSlot.owner;
                    if (-851493573 * normalOwner.childIndex >= 0) {
                        Widget parent = IntMath.getWidget(-758478775 * normalOwner.parentId, -1982886320);
                        if (parent == null || null == parent.children || normalOwner.childIndex * -851493573 >= parent.children.length
                                || parent.children[-851493573 * normalOwner.childIndex] != normalOwner) {
                            continue;
                        }
                    }
                    DefinitionLoader2.dispatch(normalSlot, -1123383907);
                }
            }
            Widget movementOwner = movementSlot.owner;
            if (movementOwner.childIndex * -851493573 >= 0) {
                Widget parent = IntMath.getWidget(-758478775 * movementOwner.parentId, -611144610);
                if (null == parent || parent.children == null || movementOwner.childIndex * -851493573 >= parent.children.length
                        || movementOwner != parent.children[-851493573 * movementOwner.childIndex]) {
                    continue;
                }
            }
            DefinitionLoader2.dispatch(movementSlot, -1747309938);
        }
    }

    /**
     * Ends an interface-only frame: processes the pending action, rolls the visibility flags,
     * presents the frame, draws the overlay and sets the cursor.
     */
    static final void finishInterfaceFrame() {
        FrameRenderer.begin(LinkList.dataFile, frameCounter);
        if (-1 != pendingAction * 560603547) {
            ActionMenu.process(pendingAction * 560603547, (byte) 28);
        }
        // Last frame's flags are kept in previousVisibleFlags and the current ones cleared for
        // this frame's rectangles.
        for (int index = 0; index < rectCount * -121919659; index++) {
            previousVisibleFlags[index] = visibleFlags[index];
            visibleFlags[index] = false;
        }
        lastDrawCycle = -550878787 * frameCounter;
        // A processed action also resets the rectangle count and the menu, after the flags above
        // are rolled.
        if (pendingAction * 560603547 != -1) {
            rectCount = 0;
            Menu.reset((byte) 47);
        }
        LinkList.dataFile.present();
        Overlay.draw(LinkList.dataFile, 749258031);
        int cursor = CursorTracker.getCursor((byte) 16);
        // The cursor falls back from the tracker, to fallbackPlane, to defaultPlane; -1 at each
        // step means unset.
        if (-1 == cursor) {
            cursor = fallbackPlane * 1930665851;
        }
        if (-1 == cursor) {
            cursor = defaultPlane * -646122909;
        }
        Cursor.set(cursor, (byte) 17);
        // The counter is reset after each draw, so the next frame counts ticks from here.
        ticksSinceDraw = 0;
    }

    /**
     * Same as finishInterfaceFrame, after rendering the world for display modes 2 and 4 via
     * Palette and mode 5 via FixedRenderer. Other modes render nothing here. The picker is reset,
     * and scene lights follow the local player.
     */
    static final void finishWorldFrameA(long time) {
        if (worldMap.getRenderer((byte) -1) != null) {
            if (1415091209 * Settings.displayMode != 2 && 1415091209 * Settings.displayMode != 4) {
                if (1415091209 * Settings.displayMode == 5) {
                    FixedRenderer.render(time);
                }
            } else {
                Palette.renderFrame(time);
            }
        }
        FrameRenderer.begin(LinkList.dataFile, frameCounter);
        if (560603547 * pendingAction != -1) {
            ActionMenu.process(pendingAction * 560603547, (byte) 23);
        }
        for (int index = 0; index < rectCount * -121919659; index++) {
            previousVisibleFlags[index] = visibleFlags[index];
            visibleFlags[index] = false;
        }
        lastDrawCycle = frameCounter * -550878787;
        Picker.reset(-1, -1, (byte) -2);
        if (560603547 * pendingAction != -1) {
            rectCount = 0;
            Menu.reset((byte) 70);
        }
        LinkList.dataFile.present();
        Overlay.draw(LinkList.dataFile, -307713562);
        int cursor = CursorTracker.getCursor((byte) 16);
        if (cursor == -1) {
            cursor = fallbackPlane * 1930665851;
        }
        if (cursor == -1) {
            cursor = -646122909 * defaultPlane;
        }
        Cursor.set(cursor, (byte) 32);
        // Half the player's footprint in 512-unit tiles, so lights sit at its centre. Size 2 gives
        // 512.
        int offset = ConstantNames.localPlayer.getSize((byte) 64) << 8;
        Position position = ConstantNames.localPlayer.getTransform().position;
        // The ticks since the last draw are passed in before the counter is cleared.
        SceneLights.update(((Player) ConstantNames.localPlayer).plane, (int) position.x + offset, (int) position.z + offset, ticksSinceDraw * -797688947, 969729381);
        ticksSinceDraw = 0;
    }

    /**
     * Identical to finishWorldFrameA.
     */
    static final void finishWorldFrameB(long time) {
        if (worldMap.getRenderer((byte) -1) != null) {
            if (1415091209 * Settings.displayMode != 2 && 1415091209 * Settings.displayMode != 4) {
                if (1415091209 * Settings.displayMode == 5) {
                    FixedRenderer.render(time);
                }
            } else {
                Palette.renderFrame(time);
            }
        }
        FrameRenderer.begin(LinkList.dataFile, frameCounter);
        if (560603547 * pendingAction != -1) {
            ActionMenu.process(pendingAction * 560603547, (byte) -21);
        }
        for (int index = 0; index < rectCount * -121919659; index++) {
            previousVisibleFlags[index] = visibleFlags[index];
            visibleFlags[index] = false;
        }
        lastDrawCycle = frameCounter * -550878787;
        Picker.reset(-1, -1, (byte) 95);
        if (560603547 * pendingAction != -1) {
            rectCount = 0;
            Menu.reset((byte) 106);
        }
        LinkList.dataFile.present();
        Overlay.draw(LinkList.dataFile, 95410110);
        int cursor = CursorTracker.getCursor((byte) 16);
        if (cursor == -1) {
            cursor = fallbackPlane * 1930665851;
        }
        if (cursor == -1) {
            cursor = -646122909 * defaultPlane;
        }
        Cursor.set(cursor, (byte) -9);
        int offset = ConstantNames.localPlayer.getSize((byte) 64) << 8;
        Position position = ConstantNames.localPlayer.getTransform().position;
        SceneLights.update(((Player) ConstantNames.localPlayer).plane, (int) position.x + offset, (int) position.z + offset, ticksSinceDraw * -797688947, 994225938);
        ticksSinceDraw = 0;
    }

    /**
     * Identical to finishWorldFrameA.
     */
    static final void finishWorldFrameC(long time) {
        if (worldMap.getRenderer((byte) -1) != null) {
            if (1415091209 * Settings.displayMode != 2 && 1415091209 * Settings.displayMode != 4) {
                if (1415091209 * Settings.displayMode == 5) {
                    FixedRenderer.render(time);
                }
            } else {
                Palette.renderFrame(time);
            }
        }
        FrameRenderer.begin(LinkList.dataFile, frameCounter);
        if (560603547 * pendingAction != -1) {
            ActionMenu.process(pendingAction * 560603547, (byte) 26);
        }
        for (int index = 0; index < rectCount * -121919659; index++) {
            previousVisibleFlags[index] = visibleFlags[index];
            visibleFlags[index] = false;
        }
        lastDrawCycle = frameCounter * -550878787;
        Picker.reset(-1, -1, (byte) 62);
        if (560603547 * pendingAction != -1) {
            rectCount = 0;
            Menu.reset((byte) 87);
        }
        LinkList.dataFile.present();
        Overlay.draw(LinkList.dataFile, 1751095266);
        int cursor = CursorTracker.getCursor((byte) 16);
        if (cursor == -1) {
            cursor = fallbackPlane * 1930665851;
        }
        if (cursor == -1) {
            cursor = -646122909 * defaultPlane;
        }
        Cursor.set(cursor, (byte) 78);
        int offset = ConstantNames.localPlayer.getSize((byte) 64) << 8;
        Position position = ConstantNames.localPlayer.getTransform().position;
        SceneLights.update(((Player) ConstantNames.localPlayer).plane, (int) position.x + offset, (int) position.z + offset, ticksSinceDraw * -797688947, 858416650);
        ticksSinceDraw = 0;
    }

    /**
     * Mode 0 drops the tile settings, mode 1 sets level 0 and refreshes any live scene, and other
     * modes use the detail level minus 4.
     */
    public static final void loadMapRegions() {
        int mode = ClientRoot.options.renderSetting.get(-2123274709);
        if (0 == mode) {
            worldMap.setTileSettingsAt((byte[][][]) null, -2097715134);
            RenderMode.apply(0, (byte) 65);
        } else if (1 == mode) {
            AnimationFrameSet.setLevel((byte) 0, 898456655);
            RenderMode.apply(512, (byte) 52);
            if (worldMap.getRenderer((byte) -1) != null) {
                GameEngine.refreshScene(-1883767504);
            }
        } else {
            // The value is masked to one byte. Detail 6 gives 2, while detail 3 gives 255, which
            // casts back to -1.
            AnimationFrameSet.setLevel((byte) (detailLevel * -703818175 - 4 & 0xff), 1355918931);
            RenderMode.apply(2, (byte) 11);
        }
        // The cycle at which the regions were set is recorded.
        mapRegionX = 623757483 * Config.cycle;
    }

    /**
     * Fills every tile on all 4 planes with one value, allocating the array at the current map
     * size if absent.
     */
    static final void fillTileData(byte value) {
        byte[][][] settings = worldMap.getTileSettingsAt(-1849824783);
        if (null == settings) {
            settings = new byte[4][worldMap.getMapWidth((byte) 53)][worldMap.getMapHeight(1793288496)];
            worldMap.setTileSettingsAt(settings, -1799704497);
        }
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < worldMap.getMapWidth((byte) 17); x++) {
                for (int y = 0; y < worldMap.getMapHeight(1895736256); y++) {
                    settings[plane][x][y] = value;
                }
            }
        }
    }

    /**
     * True only for kinds 2, 9, 10 and 18.
     */
    public static boolean isSpecialKind(int kind) {
        return 2 == kind || 18 == kind || kind == 9 || 10 == kind;
    }

    /**
     * Picks the spot animation indexed by the varp's value. The animation restarts only when the
     * id changes, keeping the current frame and restamping the hit start cycle.
     */
    static void updateActorAnimation(ActorBase actor, int varpId) {
        if (null != actor.spotAnimIds) {
            VarpEntry entry = (VarpEntry) CacheCodec.lookup(BaseObject.getVarpTable(1245555570), varpId, (byte) 35);
            int animationId = actor.spotAnimIds[entry.getValue((short) 593)];
            if (animationId != actor.animator.getAnimationId(-859596408)) {
                actor.animator.setAnimation(animationId, actor.animator.getFrame(817535864), -184374319);
                actor.hitStartCycle = actor.hitCycle * -2052224653;
            }
        }
    }

    /**
     * Identical to fillTileData.
     */
    static final void fillTileFlags2(byte value) {
        byte[][][] settings = worldMap.getTileSettingsAt(293273078);
        if (null == settings) {
            settings = new byte[4][worldMap.getMapWidth((byte) 27)][worldMap.getMapHeight(-1225264856)];
            worldMap.setTileSettingsAt(settings, -1727529261);
        }
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < worldMap.getMapWidth((byte) 4); x++) {
                for (int y = 0; y < worldMap.getMapHeight(-1522796138); y++) {
                    settings[plane][x][y] = value;
                }
            }
        }
    }

    /**
     * Replaces all five bound arrays with zeroed arrays of the given size, losing the previous
     * contents.
     */
    static final void allocateSlotsA(int size) {
        maxHeight = new int[size];
        minX = new int[size];
        maxX = new int[size];
        maxY = new int[size];
        minY = new int[size];
    }

    /**
     * Identical to allocateSlotsA.
     */
    static final void allocateSlotsB(int size) {
        maxHeight = new int[size];
        minX = new int[size];
        maxX = new int[size];
        maxY = new int[size];
        minY = new int[size];
    }

    /**
     * Identical to allocateSlotsA.
     */
    static final void allocateSlotsC(int size) {
        maxHeight = new int[size];
        minX = new int[size];
        maxX = new int[size];
        maxY = new int[size];
        minY = new int[size];
    }

    static boolean isModelVisible(Widget widget) {
        // With clamping on, the model is hidden when the object's packed value is nonzero or the
        // widget has no action bits. Otherwise the widget's own flag decides.
        if (clampEnabled) {
            if (lookupObjectDef(widget).packed * 808248393 != 0) {
                return false;
            }
            if (widget.actionMask * -235397643 == 0) {
                return false;
            }
        }
        return widget.modelVisible;
    }
}
