import java.awt.Color;
import java.io.IOException;

public final class client extends GameShell {
	public static boolean members;
	public static int affiliateId;
	public static int colorIndex;
	public static Color[] colourPalette;
	public static String customParam;
	public static int gameState2;
	static boolean autoLogin2;
	static int cachedIndex;
	static String sessionToken;
	public static int gameState3;
	static String partnerId;
	public static int cycleTimer;
	public static boolean statusFlag;
	static boolean hasAdvertising;
	public static boolean autoSave;
	public static HashTable npcList;
	public static int entityCount2;
	public static int npcCount2;
	public static int[] npcIndices;
	public static final StreamWriter connection;
	public static int chunkCount;
	public static RegionLoader worldMap;
	static boolean busy;
	public static byte[] rsaKey;
	static int cameraDecay;
	static String referrer;
	static int cameraMode;
	static boolean needsMusicReset;
	static int areaX;
	static int areaY;
	public static int baseWidth;
	public static int baseHeight;
	public static Object lockObject;
	public static Player[] npcs;
	public static int frameCounter;
	public static int statusValue;
	public static HintMarker[] effects;
	public static Widget selectedWidget;
	public static int cachedSize;
	static String baseUrl;
	public static boolean flagLoginHost;
	public static ClientHandle activeScene = null;
	public static LinkedNode[] npcNodes;
	static int lastResetCycle;
	public static CacheStore3 eventQueue;
	static CacheStore3 pendingMovement;
	static CacheStore3 normalQueue;
	public static String gameLanguage;
	public static boolean autoLogin;
	static MessageList timedMessages;
	public static int cyclesSinceReset;
	public static boolean isHighRes;

	final void gameTick(int junk) {
        try {
            // Every read of gameState3 goes through the factor -990390625 and every read of
            // loginStep through -674336203. New reads must use the same factor, or the comparisons
            // with 2, 9, 3, 15, 49 and 52 never match.
            if ((gameState3 * -990390625 == 2 && !ActorFlags.isActive((byte) 22)) || (gameState3 * -990390625 == 9 && LoginManager.reconnectStep * 1364351529 == 42) || (gameState3 * -990390625 == 3 && (-674336203 * LoginManager.loginStep == 49 || -674336203 * LoginManager.loginStep == 52)) || gameState3 * -990390625 == 15) {
                if (cycleTimer * -1365367143 > 1) {
                    cycleTimer -= -1741632087;
                    lastResetCycle = -18613617 * cyclesSinceReset;
                }

                if (!TickFlags.skipUpdate) {
                    SceneUpdater.tick(-1836918729);
                }

                // In state 3 the tick runs during login steps 49 and 52, but packets are not read
                // then. The loop body is empty because readPacket does the work and returns false
                // when no more packets are available.
                if (gameState3 * -990390625 != 3 || -674336203 * LoginManager.loginStep != 49 && -674336203 * LoginManager.loginStep != 52) {
                    // Handle at most 100 incoming packets per tick
                    for (int packetIndex = 0;
                         packetIndex < 100 && ObjectDef.readPacket(connection, 2099249690); packetIndex++) {
                        ;
                    }
                }
            }

            ActionKind.process(-1787108547);
            InputState.poll((byte)-122);
            cameraDecay -= 354058427;
            TypeFilter.reset(-1, -1, (byte)85);
            FloorDef.select(null, -1, -1, (byte)-38);
            ScriptFrame.update(1054653414);
            cyclesSinceReset -= 1935032815;

            for (int index = 0; index < entityCount2 * 1729232761; index++) {
                PlayerNpc npc = (PlayerNpc)npcNodes[index].value;
                if (null != npc) {
                    byte behaviour = npc.type.behaviour;
                    if (0 != (behaviour & 1)) {
                        int size = npc.getSize((byte)64);
                        // Bit 1 of behaviour gates all per-tick work. Bit 2 lets an idle NPC with
                        // no queued steps wander with a 10-in-1000 chance per tick, by a rounded
                        // offset of -5 to 5 tiles on each axis.
                        if ((behaviour & 2) != 0 && -1338638973 * npc.queuedSteps == 0 && Math.random() * 1000.0 < 10.0) {
                            int dx = (int)Math.round(Math.random() * 10.0 - 5.0);
                            int dy = (int)Math.round(Math.random() * 10.0 - 5.0);
                            // A zero offset on both axes produces no target.
                            if (0 != dx || dy != 0) {
                                int targetX = npc.pathX[0] + dx;
                                int targetY = dy + npc.pathY[0];
                                int clampedX;
                                if (targetX < 0) {
                                    clampedX = 0;
                                } else if (targetX > worldMap.getWidth((byte)-48) - size - 1) {
                                    clampedX = worldMap.getWidth((byte)38) - size - 1;
                                }

                                int clampedY;
                                if (targetY < 0) {
                                    clampedY = 0;
                                } else if (targetY > worldMap.getLength(1642562845) - size - 1) {
                                    clampedY = worldMap.getLength(1611766638) - size - 1;
                                }
                            }
                        }

                        MovementHandler.updateMovement(npc, true, -58800731);
                        int motion = ActorMotion.step(npc, (byte)-72);
                        ActorAnimator.animate(npc, 1570280743);
                        SceneUpdater.placeNpc(npc, -1945633751 * Cycles.current, Timing.delta * -1733548681, motion, 452024689);
                        ActorEffects.update(npc, Cycles.current * -1945633751, -1423436593);
                        ActorOverlay.update(npc, -133977339);
                        // Each obtain is paired with a release after applyTransform, so the matrix
                        // must not be kept past this block.
                        Matrix4 matrix = Matrix4.obtain();
                        matrix.setRotation(Angles.convert(npc.pitch.getValue((byte)1)), Angles.convert(npc.yaw.getValue((byte)1)), Angles.convert(npc.roll.getValue((byte)1)));
                        npc.applyTransform(matrix);
                        matrix.release();
                    }
                }
            }

            if ((11 == gameState3 * -990390625 || 9 == -990390625 * gameState3 || gameState3 * -990390625 == 2 || 15 == -990390625 * gameState3) && (!ActorFlags.isActive((byte)-43) || 9 == -990390625 * gameState3 && 1364351529 * LoginManager.reconnectStep == 42 || 3 == gameState3 * -990390625 && (49 == -674336203 * LoginManager.loginStep || 52 == -674336203 * LoginManager.loginStep)) && !CutsceneState.isActive(-1175841299)) {
                if (1 == Settings.viewMode * 1415091209) {
                    CameraControl.updateFollow(-133597908);
                } else {
                    TileScene.updateCamera(1886801939);
                }

                // Rebuild the region when the local player comes near its edge
                if (1939794263 * ByteUtil.displayFlags >> 9 < 14 || 1939794263 * ByteUtil.displayFlags >> 9 >= worldMap.getWidth((byte)-25) - 14 || ScriptHandler.counter * -2054503343 >> 9 < 14 || -2054503343 * ScriptHandler.counter >> 9 >= worldMap.getLength(-976809682) - 14) {
                    worldMap.rebuild(new RegionRebuild(RebuildReason.DEFAULT, null), -1183309721);
                }
            }

            ComponentSlot slot;
            // The three queues are drained completely, in this order. Slots are removed before the
            // check, so a slot whose widget is no longer at childIndex in its parent is dropped,
            // not retried.
            while (null != (slot = (ComponentSlot)pendingMovement.removeFirst(479681401))) {
                Widget widget = slot.widget;
                if (widget.childIndex * -851493573 >= 0) {
                    Widget parent = GameStateHolder.getWidget(-758478775 * widget.parentId, -876481003);
                    if (null == parent || parent.children == null || widget.childIndex * -851493573 >= parent.children.length || parent.children[widget.childIndex * -851493573] != widget) {
                        continue;
                    }
                }

                DefinitionLoader2.runScript(slot, -319593999);
            }

            while (null != (slot = (ComponentSlot)normalQueue.removeFirst(666916777))) {
                Widget widget = slot.widget;
                if (-851493573 * widget.childIndex >= 0) {
                    Widget parent = GameStateHolder.getWidget(widget.parentId * -758478775, 12183828);
                    if (null == parent || parent.children == null || widget.childIndex * -851493573 >= parent.children.length || widget != parent.children[widget.childIndex * -851493573]) {
                        continue;
                    }
                }

                DefinitionLoader2.runScript(slot, -1552365501);
            }

            while (null != (slot = (ComponentSlot)eventQueue.removeFirst(1389587018))) {
                Widget widget = slot.widget;
                if (-851493573 * widget.childIndex >= 0) {
                    Widget parent = GameStateHolder.getWidget(-758478775 * widget.parentId, 795361522);
                    if (null == parent || parent.children == null || widget.childIndex * -851493573 >= parent.children.length || parent.children[-851493573 * widget.childIndex] != widget) {
                        continue;
                    }
                }

                DefinitionLoader2.runScript(slot, 1830334306);
            }

            if (null != selectedWidget) {
                RenderResult.refresh((byte)-2);
            }

            // This runs on every frame where frameCounter is a multiple of 1500, including 0. The
            // counter is not advanced here.
            if (frameCounter % 1500 == 0) {
                AnimatedValue.update(-1084567324);
            }

            if (-990390625 * gameState3 == 2 && !ActorFlags.isActive((byte)3) || 9 == gameState3 * -990390625 && LoginManager.reconnectStep * 1364351529 == 42 || 3 == -990390625 * gameState3 && (49 == -674336203 * LoginManager.loginStep || LoginManager.loginStep * -674336203 == 52) || 15 == -990390625 * gameState3) {
                ModelOverride.update((short)29302);
            }

            FrameTasks.run(-1782427764);
            if (needsMusicReset) {
                WidgetDefinition.reset(798728335);
                // Cleared after the reset, so each request causes exactly one reset.
                needsMusicReset = false;
            }

            // Clock.now is in milliseconds. A ping still pending 60 seconds after sending times
            // out.
            if (PingState.current.pending && 4236409871962509975L * PingState.current.sentAt < Clock.now(797784268) - 60000L) {
                PingHandler.timeout(413334781);
            }

            for (TimedMessage message = (TimedMessage)timedMessages.first(74859048); null != message; message = (TimedMessage)timedMessages.next(1847876763)) {
                // Message times are compared in seconds. Entries older than 5 seconds are
                // announced once and unlinked. A positive status uses the active text, zero uses
                // the inactive text, and a negative status is unlinked silently.
                if (message.time * -176517887 < Clock.now(797784268) / 1000L - 5L) {
                    if (message.status > 0) {
                        DrawContext.addMessage(5, 0, "", "", "", message.name + UnitFormat.activeText.get(ScriptArgs.language, -288568525), 1233200989);
                    }

                    if (message.status == 0) {
                        DrawContext.addMessage(5, 0, "", "", "", message.name + UnitFormat.inactiveText.get(ScriptArgs.language, 762410344), 1541896805);
                    }

                    message.unlink((byte)100);
                }
            }

            if (gameState3 * -990390625 == 2 && !ActorFlags.isActive((byte)87) || gameState3 * -990390625 == 9 && 1364351529 * LoginManager.reconnectStep == 42 || -990390625 * gameState3 == 3 && (LoginManager.loginStep * -674336203 == 49 || 52 == -674336203 * LoginManager.loginStep) || -990390625 * gameState3 == 15) {
                // Outside state 9, a missing stream forces a disconnect. In state 9 the tick
                // carries on without one.
                if (gameState3 * -990390625 != 9 && connection.getStream((byte)30) == null) {
                    SessionControl.disconnect(false, 828586339);
                } else {
                    if (null != connection) {
                        connection.idleTicks += 653612531;
                        // Send a keep-alive once the connection has been idle for a while
                        if (1683835707 * connection.idleTicks > 50) {
                            OutgoingPacket packet = PacketFactory.create(PacketType.KEEPALIVE, connection.cipher, -538292551);
                            connection.queue(packet, 350909785);
                        }

                        try {
                            connection.flush((byte)58);
                        } catch (IOException ioException) {
                            // A flush failure in state 9 closes only the connection; in any other
                            // state it ends the session.
                            if (9 == gameState3 * -990390625) {
                                connection.close(-1077096665);
                            } else {
                                SessionControl.disconnect(false, 1857602244);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeException) {
            throw GameThread.wrap(runtimeException, "client.gn(" + ')');
        }
    }

    static final void updateNpcPriorities() {
        int playerCount = ActorState.count * -1022106177;
        int[] playerIndices = ActorState.indices;
        int crowdSetting = ClientRoot.options.crowdSetting.getValue((byte) -26);
        // Only crowd options 0 and 1 can mark the scene crowded, above 50 and 200 players
        // respectively; any other option never does.
        boolean crowded = (1 == crowdSetting && playerCount > 200) || (0 == crowdSetting && playerCount > 50);

        for(int index = 0; index < playerCount; ++index) {
            Player player = npcs[playerIndices[index]];
            if(!player.isVisible(-1711866494)) {
                // Every excluded branch stores this same value, so later passes treat hidden,
                // off-map and invisible actors alike.
                player.priority = -679556521;
            } else if(player.hidden) {
                player.priority = -679556521;
            } else {
                player.updateBounds(2000168498);
                if(player.minX < 0 || player.minY < 0 || player.maxX >= worldMap.getWidth((byte) 50) || player.maxY >= worldMap.getLength(-699075265)) {
                    player.priority = -679556521;
                } else {
                    // Low detail applies only when the appearance is crowdable and the scene is
                    // crowded.
                    player.lowDetail = !!player.appearance.crowdable & crowded;
                    if(PlayerList.localPlayer == player) {
                        player.priority = 1467927127;
                    } else {
                        int priority = 0;
                        if(!player.onScreen) {
                            ++priority;
                        }

                        if(!player.animation.isDefault(1416892878)) {
                            priority += 2;
                        }

                        // Shift binds looser than minus, so this adds (5 - size) << 2. Size 1 adds
                        // 16 and size 2 adds 12. An on-screen, idle, size-1, unhighlighted player
                        // in camera mode 0 scores 0 + 16 + 32 + 256 = 304 and is stored as 305.
                        priority += 5 - player.getSize((byte) 64) << 2;
                        if(!player.highlighted && !player.favourite) {
                            if(1967831557 * cameraMode == 0) {
                                priority += 32;
                            } else {
                                priority += 128;
                            }

                            priority += 256;
                        } else {
                            priority += 512;
                        }

                        player.priority = 679556521 * (1 + priority);
                    }
                }
            }
        }

        for(int index = 0; index < npcCount2 * -640536251; ++index) {
            PlayerNpc npc = (PlayerNpc)((LinkedNode)npcList.get(npcIndices[index])).value;
            if(npc.isReady((byte) 1) && npc.type.isShown(TickUtil.current, TickUtil.current, -1022601618)) {
                npc.updateBounds(2000168498);
                if(npc.minX < 0 || npc.minY < 0 || npc.maxX >= worldMap.getWidth((byte) 70) || npc.maxY >= worldMap.getLength(-26536242)) {
                    npc.priority = -679556521;
                } else {
                    // crowdSetting is reused here as the NPC priority accumulator, so after the
                    // player loop it no longer holds the crowd option.
                    crowdSetting = 0;
                    if(!npc.onScreen) {
                        ++crowdSetting;
                    }

                    if(!npc.animation.isDefault(1609764917)) {
                        crowdSetting += 2;
                    }

                    crowdSetting += 5 - npc.getSize((byte) 64) << 2;
                    if(cameraMode * 1967831557 == 0) {
                        if(npc.type.clickable) {
                            crowdSetting += 64;
                        } else {
                            crowdSetting += 128;
                        }
                    } else if(1967831557 * cameraMode == 1) {
                        if(npc.type.clickable) {
                            crowdSetting += 32;
                        } else {
                            crowdSetting += 64;
                        }
                    }

                    if(npc.type.alwaysOnTop) {
                        crowdSetting += 1024;
                    } else if(!npc.type.lowPriority) {
                        crowdSetting += 256;
                    }

                    npc.priority = (crowdSetting + 1) * 679556521;
                }
            } else {
                npc.priority = -679556521;
            }
        }

        // Raise the priority of actors that carry a hint marker
        for(int index = 0; index < effects.length; ++index) {
            HintMarker marker = effects[index];
            if(null != marker) {
                if(1 == 757792979 * marker.type) {
                    LinkedNode node = (LinkedNode)npcList.get(marker.targetIndex * -713420169);
                    if(node != null) {
                        PlayerNpc npc = (PlayerNpc)node.value;
                        // Only actors that already hold a non-negative priority get the boost, so
                        // excluded actors stay excluded.
                        if(-829931879 * npc.priority >= 0) {
                            npc.priority += 162351104;
                        }
                    }
                } else if(10 == marker.type * 757792979) {
                    Player player = npcs[-713420169 * marker.targetIndex];
                    // The local player is never boosted, since it already gets a fixed priority
                    // above.
                    if(player != null && player != PlayerList.localPlayer && player.priority * -829931879 >= 0) {
                        player.priority += 162351104;
                    }
                }
            }
        }

    }

    @Override
    public final void readAppletParameters() {
        // Applet parameters are read only when canStart allows it. Each shape key is both the
        // parameter name and, parsed as an integer, the case selector, so a non-numeric key throws
        // NumberFormatException.
        if (this.canStart(-1879056529)) {
            String subName = "";
            ShapeType[] shapes = ModelDefinition.values((byte) 77);

            for (int i = 0; i < shapes.length; i++) {
                ShapeType shape = shapes[i];
                String parameter = ComponentTypes.applet.getParameter(shape.key);
                // Absent parameters leave their fields unchanged.
                if (parameter != null) {
                    switch (Integer.parseInt(shape.key)) {
                        case 1:
                            ScriptArgs.language = ConfigSource.forId(Integer.parseInt(parameter), 1903752157);
                            break;
                        case 2:
                            if (parameter.equalsIgnoreCase(ConstantNames.ENABLED)) {
                                members = true;
                            } else {
                                members = false;
                            }
                            break;
                        case 3:
                        // These keys are accepted but ignored.
                        case 15:
                        case 22:
                        case 23:
                            break;
                        case 4:
                            chunkCount = Integer.parseInt(parameter) * -1037900971;
                            break;
                        case 5:
                            // This comparison is case-sensitive, unlike the other ENABLED checks
                            // apart from case 33.
                            if (parameter.equals(ConstantNames.ENABLED)) {
                                autoLogin = true;
                            } else {
                                autoLogin = false;
                            }
                            break;
                        case 6:
                            baseUrl = parameter;
                            break;
                        case 7:
                            SiteInfo.address = parameter;
                            break;
                        case 8:
                            colorIndex = Integer.parseInt(parameter) * -529762517;
                            // An index outside the palette falls back to 0.
                            if (-1630892157 * colorIndex < 0 || -1630892157 * colorIndex >= colourPalette.length) {
                                colorIndex = 0;
                            }
                            break;
                        case 9:
                            subName = parameter;
                            break;
                        case 10:
                            partnerId = parameter;
                            break;
                        case 11:
                            if (parameter != null) {
                                rsaKey = BufferTransform.unpack(StringDecoder.decode(parameter, -2109636255), (byte) 115);
                                // A decoded key shorter than 16 bytes is discarded to null.
                                if (rsaKey.length < 16) {
                                    rsaKey = null;
                                }
                            }
                            break;
                        case 12:
                            BufferTransform.game = GameTypeList.forId(Integer.parseInt(parameter), (byte) -58);
                            // Any game type other than BETA, QA, WIP or LIVE becomes LIVE.
                            if (GameType.BETA != BufferTransform.game && BufferTransform.game != GameType.QA && BufferTransform.game != GameType.WIP && GameType.LIVE != BufferTransform.game) {
                                BufferTransform.game = GameType.LIVE;
                            }
                            break;
                        case 13:
                            // Parameter 13 always replaces primaryServer with a new request. The
                            // secondary server (16/29) and ServerSettings.server (28/34) are
                            // created on first use instead, so their address and id can arrive in
                            // either order.
                            ClientFlags.primaryServer = new NetRequest();
                            ClientFlags.primaryServer.id = Integer.parseInt(parameter) * 1896193219;
                            break;
                        case 14:
                            ClientOptions.siteId = Integer.parseInt(parameter) * 845566257;
                            break;
                        case 16:
                            if (ClientFlags.secondaryServer == null) {
                                ClientFlags.secondaryServer = new NetRequest();
                            }

                            ClientFlags.secondaryServer.address = parameter;
                            break;
                        case 17:
                            ClientInfo.settingsString = parameter;
                            break;
                        case 18:
                            if (parameter.equalsIgnoreCase(ConstantNames.ENABLED)) {
                                flagLoginHost = true;
                            } else {
                                flagLoginHost = false;
                            }
                            break;
                        case 20:
                            referrer = parameter;
                            // A referrer longer than 100 characters is dropped.
                            if (referrer.length() > 100) {
                                referrer = null;
                            }
                            break;
                        case 24:
                            cachedIndex = Integer.parseInt(parameter) * 821075645;
                            break;
                        case 25:
                            gameLanguage = parameter;
                            break;
                        case 26:
                            customParam = parameter;
                            break;
                        case 27:
                            if (parameter.equalsIgnoreCase(ConstantNames.ENABLED)) {
                                busy = true;
                            } else {
                                busy = false;
                            }
                            break;
                        case 28:
                            if (null == ServerSettings.server) {
                                ServerSettings.server = new NetRequest();
                            }

                            ServerSettings.server.id = Integer.parseInt(parameter) * 1896193219;
                            break;
                        case 29:
                            if (ClientFlags.secondaryServer == null) {
                                ClientFlags.secondaryServer = new NetRequest();
                            }

                            ClientFlags.secondaryServer.id = Integer.parseInt(parameter) * 1896193219;
                            break;
                        case 30:
                            activeScene = SceneLookup.forId(Integer.parseInt(parameter), -1253906654);
                            if (ClientHandle.DEFAULT == activeScene) {
                                SpriteRegistry.mode = SlotEnum.PRIMARY;
                            } else {
                                SpriteRegistry.mode = SlotEnum.SECONDARY;
                            }
                            break;
                        case 31:
                            if (parameter.equalsIgnoreCase(ConstantNames.ENABLED)) {
                                // This parameter can only turn high resolution on, never off.
                                isHighRes = true;
                            }
                            break;
                        case 32:
                            ActionCondition.detail = (ConnectionState) CacheCodec.lookup(ConnectionState.values((byte) -82), Integer.parseInt(parameter), (byte) 25);
                            // UNSET becomes STANDARD. Any other mode the current platform does not
                            // support falls back to SAFE.
                            if (ActionCondition.detail == ConnectionState.UNSET) {
                                ActionCondition.detail = ConnectionState.STANDARD;
                            } else if (!(ActionCondition.detail.supports(Platform.CURRENT, -1709626809)
                                    || ActionCondition.detail == ConnectionState.SAFE)) {
                                ActionCondition.detail = ConnectionState.SAFE;
                            }
                            break;
                        case 33:
                            if (parameter.equals(ConstantNames.ENABLED)) {
                                autoSave = true;
                            } else {
                                autoSave = false;
                            }
                            break;
                        case 34:
                            if (ServerSettings.server == null) {
                                ServerSettings.server = new NetRequest();
                            }

                            ServerSettings.server.address = parameter;
                            break;
                        case 35:
                            if (parameter.equalsIgnoreCase(ConstantNames.ENABLED)) {
                                hasAdvertising = true;
                            } else {
                                hasAdvertising = false;
                            }
                            break;
                        case 36:
                            cachedSize = Integer.parseInt(parameter) * -1167595391;
                            break;
                        case 37:
                            sessionToken = parameter;
                            break;
                        case 38:
                            ComponentParserA.extraParameter = parameter;
                            break;
                        case 39:
                            if (parameter.equalsIgnoreCase(ConstantNames.ENABLED)) {

                            }
                            break;
                        case 40:
                            affiliateId = Integer.parseInt(parameter) * -1669960207;
                            break;
                        case 41:
                            if (parameter.equalsIgnoreCase(ConstantNames.ENABLED)) {
                                autoLogin2 = true;
                            } else {
                                autoLogin2 = false;
                            }
                            break;
                        case 42:
                            DisplayConfig.modeFlag = Integer.parseInt(parameter) * 1707589373;
                            break;
                        default:
                            // An unknown key is reported and the loop continues with the next
                            // parameter.
                            ErrorReporter.report("", new RuntimeException(), 2126667671);
                            break;
                    }
                }
            }

            if (partnerId == null) {
                partnerId = "";
            }

            // activeScene starts null and is set only by parameter 30, which must therefore be
            // present before this line dereferences it.
            DefinitionLoader2 playerLoader = new DefinitionLoader2(942850345 * baseWidth, 1399684575 * baseHeight, areaX * -1414192793, -491815685 * areaY, activeScene.code);
            ClientInstance.instance = this;
            String gameName = BufferTransform.game.name;
            // The port offset is the game type's offset plus 32. A non-empty sub name appends "_"
            // and the sub name to the game name and sets the offset to 0.
            int portOffset = 1695919201 * BufferTransform.game.portOffset + 32;
            if (!subName.equals("")) {
                gameName = gameName + "_" + subName;
                portOffset = 0;
            }

            startApplication(playerLoader, activeScene.id, gameName, portOffset, LoginManager.getMaximumSlot(9547532), 798, 1, autoLogin2, (byte) -30);
        }
    }

    static final void buildTileCounts(int plane) {
        int playerCountMax = ActorState.count * -1022106177;
        int[] playerIds = ActorState.indices;
        int[][] tileCount = worldMap.getPriorityGrid((byte) 11);
        int[][] tileHits = worldMap.getCountGrid((short) 641);

        int total;
        if (-940094867 * gameState2 == 3) {
            total = EntityArray.entries.length;
        } else {
            total = playerCountMax + npcCount2 * -640536251;
        }

        // Outside state 3, players and NPCs share one index range: indices below playerCountMax
        // are players, and the rest map to npcIndices[i - playerCountMax].
        for (int i = 0; i < total; i++) {
            Actor entity;
            // In state 3 only the active flag filters entries; the plane and priority checks below
            // apply only to players and NPCs.
            if (3 == -940094867 * gameState2) {
                LocRenderable loc = EntityArray.entries[i];
                if (!loc.active) {
                    continue;
                }

                entity = loc.getActor((short) -4614);
            } else {
                if (i < playerCountMax) {
                    entity = npcs[playerIds[i]];
                } else {
                    entity = (Actor)((LinkedNode)npcList.get(npcIndices[i - playerCountMax])).value;
                }

                if (entity.plane != plane || entity.priority * -829931879 < 0) {
                    continue;
                }
            }

            int size = entity.getSize((byte) 64);
            Position position = entity.getTransform().position;
            // Only actors standing exactly on a tile (or tile corner for even sizes) are counted
            boolean evenSize = (size & 1) == 0;
            if (evenSize) {
                if (((int) position.x & 0x1FF) != 0 || ((int) position.y & 0x1FF) != 0) {
                    continue;
                }
            } else {
                if (256 != ((int) position.x & 0x1FF) || ((int) position.y & 0x1FF) != 256) {
                    continue;
                }
            }

            if (1 == size) {
                int tileX = (int) position.x >> 9;
                int tileY = (int) position.y >> 9;
                // Each tile keeps the highest priority seen and how many actors share it. A
                // strictly higher priority resets the hit count to 1, and an equal one adds to it.
                if (entity.priority * -829931879 > tileCount[tileX][tileY]) {
                    tileCount[tileX][tileY] = -829931879 * entity.priority;
                    tileHits[tileX][tileY] = 1;
                } else if (tileCount[tileX][tileY] == -829931879 * entity.priority) {
                    ++tileHits[tileX][tileY];
                }

            } else {
                // The radius reaches from the centre into every footprint tile without spilling
                // into the next. For size 2 at x = 5120 the radius is 316, so tiles 4804>>9 = 9
                // through 5436>>9 = 10 are covered. For size 3 at x = 5376 it is 572, covering
                // tiles 9 through 11.
                int radius = 256 * (size - 1) + 60;
                int minTileX = (int) position.x - radius >> 9;
                int minTileY = (int) position.y - radius >> 9;
                int maxTileX = (int) position.x + radius >> 9;
                int maxTileY = (int) position.y + radius >> 9;

                // Tile indices are not checked against the grid size here, so every counted actor
                // must lie inside the map grids.
                for (int tileX = minTileX; tileX <= maxTileX; ++tileX) {
                    for (int tileY = minTileY; tileY <= maxTileY; ++tileY) {
                        if (-829931879 * entity.priority > tileCount[tileX][tileY]) {
                            tileCount[tileX][tileY] = -829931879 * entity.priority;
                            tileHits[tileX][tileY] = 1;
                        } else if (entity.priority * -829931879 == tileCount[tileX][tileY]) {
                            ++tileHits[tileX][tileY];
                        }
                    }
                }
            }
        }

    }

}
