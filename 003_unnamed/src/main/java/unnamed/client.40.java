import java.awt.Color;
import java.awt.Point;
import java.util.Calendar;

/**
 * Static client state. init copies applet parameters into these fields before launching.
 */
public final class client extends AppletShell {
    public static boolean members;
    public static int affiliateId;
    public static int colorIndex;
    public static Color[] colourPalette;
    public static String customParam;
    static boolean autoLogin2;
    static int cachedIndex;
    static String sessionToken;
    public static LocationFilter defaultLocFilter;
    static String partnerId;
    static boolean hasAdvertising;
    public static boolean autoSave;
    public static NodeTable npcList;
    public static int npcCount2;
    public static int[] npcIndices;
    public static final StreamWriter connection;
    public static int chunkCount;
    public static WorldMap worldMap;
    static boolean busy;
    static boolean showDebugOverlay;
    /**
     * This is null unless parameter 11 decodes to at least 16 bytes.
     */
    public static byte[] rsaKey;
    static boolean easeDone;
    public static boolean cameraDirty;
    static String referrer;
    static int markerX;
    static int markerY;
    static int clickCooldown;
    static int areaX;
    static int areaY;
    public static int baseWidth;
    public static int baseHeight;
    public static Object sharedObject;
    public static Player[] npcs;
    static int markerType;
    static float cameraPitch;
    public static Widget hoveredWidget;
    public static int canvasTag;
    public static volatile int pendingAction;
    public static int cachedSize;
    static String baseUrl;
    public static boolean flagLoginHost;
    public static NodeTable actorList;
    public static ClientHandle activeScene = null;
    static boolean busy2;
    public static final StreamWriter gameConnection;
    static int chatEventCount;
    public static String gameLanguage;
    public static boolean autoLogin;
    static Calendar calendar;
    public static boolean isHighRes;

    static void drawDebugOverlay2(int offsetX, int offsetY, Widget widget) {
        int textX = offsetX + widget.xPos * 1520272877;
        int textY = 15 + offsetY;
        if (showDebugOverlay) {
            int fpsColour = -256;
            // Frame rates below 20 are drawn in the warning colour instead of the normal one.
            if (-1303242431 * fpsCount < 20) {
                fpsColour = -65536;
            }

            BoundedCounter.sharedState.drawText("Fps:" + -1303242431 * fpsCount + " (" + frameTimeMs * -1242009319 + " ms)",
                    textX, textY, fpsColour, -1, (byte) 19);
            textY += 15;
            Runtime runtime = Runtime.getRuntime();
            long totalKb = runtime.totalMemory() / 1024L;
            long usedKb = totalKb - runtime.freeMemory() / 1024L;
            int memColour = -256;
            // 262144 KB is 256 MB. Usage above that is drawn in the warning colour.
            if (usedKb > 262144L) {
                memColour = -65536;
            }

            BoundedCounter.sharedState.drawText("Mem:" + usedKb + "/" + totalKb + "k", textX, textY, memColour, -1, (byte) 45);
            textY += 15;
            long latency = client.gameConnection.flusher.sampleLatency(-273779713);
            String gamePing;
            // A sample of -1 means no latency has been measured yet, and "N/A" is shown.
            if (-1L == latency) {
                gamePing = "N/A";
            } else {
                gamePing = latency + "ms";
                if (latency > 500L) {
                    // Pings over 500 ms are wrapped in colour tags. The trailing tag sets the
                    // colour for the rest of the line.
                    gamePing = PacketDecoder.colorTag(16711680, 1764489780) + gamePing + PacketDecoder.colorTag(16776960, 1809206585);
                }
            }

            BoundedCounter.sharedState.drawText("Game: In:" + client.gameConnection.bytesIn * 1024765681 + "B/s " + "Out:" + client.gameConnection.bytesOut * 442555181 + "B/s " + "Ping:" + gamePing, textX, textY, -256, -1, (byte) 35);
            textY += 15;
            latency = client.connection.flusher.sampleLatency(-1194618975);
            String lobbyPing;
            if (-1L == latency) {
                lobbyPing = "N/A";
            } else {
                lobbyPing = latency + "ms";
                if (latency > 500L) {
                    lobbyPing = PacketDecoder.colorTag(16711680, 244420984) + lobbyPing + PacketDecoder.colorTag(16776960, 1441831977);
                }
            }

            BoundedCounter.sharedState.drawText("Lobby: In:" + client.connection.bytesIn * 1024765681 + "B/s " + "Out:" + client.connection.bytesOut * 442555181 + "B/s " + "Ping:" + lobbyPing, textX, textY, -256, -1, (byte) -105);
            textY += 15;
            int offheapKb = LinkList.dataFile.remainingBytes() / 1024;
            // Off-heap data above 65536 KB (64 MB) is drawn in the warning colour.
            BoundedCounter.sharedState.drawText("Offheap:" + offheapKb + "k", textX, textY, offheapKb > 65536 ? -65536 : -256, -1, (byte) 10);
            textY += 15;
            int total = 0;
            int hits = 0;
            int misses = 0;

            for (int index = 0; index < Utf8Sizer.entries.length; ++index) {
                if (null != Utf8Sizer.entries[index] && Utf8Sizer.entries[index].isLoaded(1380536058)) {
                    total += Utf8Sizer.entries[index].getTotal(-547514232);
                    hits += Utf8Sizer.entries[index].getHits((byte) 1);
                    misses += Utf8Sizer.entries[index].getMisses(121767907);
                }
            }

            // A zero total only happens when no entry is loaded. It is mapped to 0 so nothing
            // divides by zero.
            int missPercent = 0 == total ? 0 : misses * 100 / total;
            // The rate is scaled by 10000 so it can be formatted with two fixed decimals. For
            // example, 987 hits out of 1000 gives 9870. The missPercent is a plain whole
            // percentage.
            int hitRate = 0 == total ? 0 : 10000 * hits / total;
            String cacheLine = "Cache:" + ScriptArgs.formatFixed(hitRate, 2, true, Options.defaultLabel, 1716170296) + "% (" + missPercent + "%)";
            GameContext.font.drawString(cacheLine, textX, textY, -256, -1, (byte) -110);
            textY += 12;
        }

    }

    public static final void sendChat(String message, int type) {
        StreamWriter writer = SessionFactory.openSession(-670215470);
        NetRequest request = PacketFactory.create(PacketType.CHAT, writer.isaac, -5501517);
        // The size is written first and is one more than the UTF-8 byte length of the message. It
        // is followed by the type and then the text.
        request.payload.write(1 + Utf8Util.utf8Length(message, (byte) 94), (byte) -14);
        request.payload.writeIntValue(type, 970824071);
        request.payload.writeString(message, (byte) 16);
        writer.enqueueThird(request, 1396189187);
    }

    static final String formatQuantity(int amount) {
        String text = Integer.toString(amount);

        // insert a separator every three digits from the right
        for (int position = text.length() - 3; position > 0; position -= 3) {
            text = text.substring(0, position) + Strings.COMMA + text.substring(position);
        }

        // The lengths here count the inserted separators. With a one-character separator, 12345678
        // becomes "12,345,678" (10 characters), so this branch cuts off the last 8 characters and
        // shows "12" plus the mega unit, with the full text in brackets.
        if (text.length() > 9) {
            return " " + PacketDecoder.colorTag(65408, -245540433) + text.substring(0, text.length() - 8)
                    + UnitFormat.mega.format(ScriptArgs.worldId, 2111449908) + " (" + text + ")" + Strings.COLOR_END;
        } else {
            // Strings of 7 to 9 characters, such as "100,000" (100000), lose their last 4
            // characters and show "100" plus the kilo unit. Anything shorter is shown in full.
            // Each branch uses its own colour tag and closes it with COLOR_END.
            return text.length() > 6 ? " " + PacketDecoder.colorTag(16777215, -635439401) + text.substring(0, text.length() - 4) + UnitFormat.kilo.format(ScriptArgs.worldId, 1598301665) + " (" + text + ")" + Strings.COLOR_END : " " + PacketDecoder.colorTag(16776960, 837304670) + text + Strings.COLOR_END;
        }
    }

    static void updateCursor(int cursorId) {
        if (ClientRoot.ConfigHolder.settings.getValue(795178948) == 0) {
            cursorId = -1;
        }

        // This is the cursor currently applied, and nothing is changed when it is requested again.
        // When the setting is 0, the request is turned into -1, so only the default cursor is
        // used.
        if (-606542695 * canvasTag == cursorId) {
            return;
        }

        if (cursorId != -1) {
            ConfigEntry3 entry = CursorLoader.cache.load(cursorId, (byte) 3);
            Definition definition = entry.getDefinitionAt(-858448345);
            if (definition != null) {
                ComponentParserG.cursorHost.setcustomcursor(LoaderConfig.image, definition.getImage(true), definition.getWidth(), definition.getHeight(),
                        new Point(1504290923 * entry.offsetX, -1562722511 * entry.offsetY));
                canvasTag = -1455345751 * cursorId;
            } else {
                // If the definition has no image, the request falls back to the default cursor
                // below. The custom cursor is only cleared if one is currently set.
                cursorId = -1;
            }
        }

        if (cursorId == -1 && -1 != canvasTag * -606542695) {
            ComponentParserG.cursorHost.setcustomcursor(LoaderConfig.image, null, -1, -1, new Point());
            canvasTag = 1455345751;
        }

    }

    static final void drawMarker(int x, int y, int width, int height) {
        int drawX = -1161383927 * markerX;
        int drawY = markerY * 697617469;
        if (1 == -801289015 * markerType) {
            // clickCooldown / 100 picks the frame. Type 2 uses the frames that start 4 entries
            // later. The sprite is drawn 8 pixels up and to the left of the marker point.
            SpriteBank.markers[clickCooldown * -2055014495 / 100].draw(drawX - 8, drawY - 8);
        }

        if (markerType * -801289015 == 2) {
            SpriteBank.markers[clickCooldown * -2055014495 / 100 + 4].draw(drawX - 8, drawY - 8);
        }

    }

    public static boolean isCombatStyle(int style) {
        return style == 11 || style == 13 || style == 3 || 4 == style || style == 15 || 12 == style || 5 == style;
    }

    static final void drawPointer(boolean force) {
        DataLoader.triggerSpotAnim(pendingAction * 560603547, pointerX * 390643331, 1311449751 * pointerY, force, (byte) 15);
    }

    static void syncNpcModel(ActorBase actor, int slot) {
        if (null != actor.spotAnimIds) {
            SlotRef slotRef = (SlotRef) CacheCodec.decode(BaseObject.getDefaultType(1524008129), slot, (byte) -31);
            int sequence = actor.spotAnimIds[slotRef.getIndex((short) 593)];
            // The sequence is only restarted when it differs, so an animation already playing
            // keeps its progress.
            if (sequence != actor.animator.currentSequence(-1716397890)) {
                actor.animator.setSequence(sequence, actor.animator.getPriority(-914882471), -260554329);
                actor.hitStartCycle = actor.hitCycle * -2052224653;
            }
        }

    }

    public static void drawTileObjects(int plane, int x, int y, int layer, int shape, int rotation, int clickX, int clickY) {
        // The last row and column are excluded, so x and y must each stay at least one below the
        // map size.
        if (x >= 0 && y >= 0 && x < worldMap.getMapWidth((byte) 56) - 1 && y < worldMap.getMapHeight(65586526) - 1) {
            if (worldMap.getRenderer((byte) -1) == null) {
                return;
            }

            if (layer == 0) {
                LocationCoder primary = (LocationCoder) worldMap.getRenderer((byte) -1).getPrimaryObject(plane, x, y, -529643458);
                LocationCoder secondary = (LocationCoder) worldMap.getRenderer((byte) -1).getSecondaryObject(plane, x, y, 1228346075);
                // Shape 2 skips the primary wall object, but the secondary object is always
                // handled.
                if (null != primary && 2 != shape) {
                    if (primary instanceof WallObject) {
                        ((WallObject) primary).renderer.handleClick(clickX, clickY, 1525123000);
                    } else {
                        Logger.highlight(plane, layer, x, y, primary.getInfo((byte) 6), rotation, shape, clickX, clickY, (byte) -86);
                    }
                }

                if (null != secondary) {
                    if (secondary instanceof WallObject) {
                        ((WallObject) secondary).renderer.handleClick(clickX, clickY, 1714717628);
                    } else {
                        Logger.highlight(plane, layer, x, y, secondary.getInfo((byte) 6), rotation, shape, clickX, clickY, (byte) -90);
                    }
                }
            } else if (1 == layer) {
                LocationCoder decor = (LocationCoder) worldMap.getRenderer((byte) -1).getDecorObject(plane, x, y, 648866084);
                if (decor != null) {
                    if (decor instanceof DecorObject) {
                        ((DecorObject) decor).renderer.handleClick(clickX, clickY, 1130156693);
                    } else {
                        int info = decor.getInfo((byte) 6);
                        // Shapes 4 and 5 use the rotation as given, and shape 6 adds 4 to it.
                        // Shape 7 uses the opposite rotation, so rotation 3 gives 4 + 1 = 5. Shape
                        // 8 highlights both. Any other shape highlights nothing.
                        if (4 != shape && shape != 5) {
                            if (6 == shape) {
                                Logger.highlight(plane, layer, x, y, info, rotation + 4, 4, clickX, clickY, (byte) -94);
                            } else if (7 == shape) {
                                Logger.highlight(plane, layer, x, y, info, 4 + (rotation + 2 & 3), 4, clickX, clickY, (byte) -27);
                            } else if (8 == shape) {
                                Logger.highlight(plane, layer, x, y, info, 4 + rotation, 4, clickX, clickY, (byte) -59);
                                Logger.highlight(plane, layer, x, y, info, 4 + (2 + rotation & 3), 4, clickX, clickY, (byte) -36);
                            }
                        } else {
                            Logger.highlight(plane, layer, x, y, info, rotation, 4, clickX, clickY, (byte) -98);
                        }
                    }
                }
            } else if (2 == layer) {
                LocationCoder ground = (LocationCoder) worldMap.getRenderer((byte) -1).getGroundObject(plane, x, y, defaultLocFilter, -1743114992);
                if (null != ground) {
                    // Shape 11 is handled as shape 10 for ground objects.
                    if (shape == 11) {
                        shape = 10;
                    }

                    if (ground instanceof GroundObject) {
                        ((GroundObject) ground).renderer.handleClick(clickX, clickY, -601558959);
                    } else {
                        Logger.highlight(plane, layer, x, y, ground.getInfo((byte) 6), rotation, shape, clickX, clickY, (byte) -94);
                    }
                }
            } else if (3 == layer) {
                LocationCoder scenic = (LocationCoder) worldMap.getRenderer((byte) -1).getScenicObject(plane, x, y, -1381907698);
                if (scenic != null) {
                    if (scenic instanceof SceneEntity) {
                        ((SceneEntity) scenic).renderer.handleClick(clickX, clickY, -424910497);
                    } else {
                        Logger.highlight(plane, layer, x, y, scenic.getInfo((byte) 6), rotation, shape, clickX, clickY, (byte) -61);
                    }
                }
            }

        }
    }

    static void drawWidgetTree(Widget[] widgets, Widget parent, boolean force) {
        // A zero width or height falls back to the parent's xPos or yPos.
        int width = 1554622895 * parent.width != 0 ? 1554622895 * parent.width : 1520272877 * parent.xPos;
        int height = 0 != 1634154709 * parent.height ? 1634154709 * parent.height : 1524635299 * parent.yPos;
        // Order of drawing: the widgets, then the parent's children, then any attachment
        // animation. Players and NPCs are only drawn when this parent is the hovered widget.
        EntityRenderer.renderWidgetArray(widgets, parent.uid * 766496395, width, height, force, -2144562987);
        if (parent.children != null) {
            EntityRenderer.renderWidgetArray(parent.children, 766496395 * parent.uid, width, height, force, -1460112885);
        }

        MessageFactory attachment = (MessageFactory) actorList.get(766496395 * parent.uid);
        if (null != attachment) {
            DataLoader.triggerSpotAnim(-1927888807 * attachment.offset, width, height, force, (byte) 18);
        }

        if (parent == hoveredWidget) {
            int count = -1022106177 * ActorState.count;
            int[] indices = ActorState.indices;

            int index;
            for (index = 0; index < count; ++index) {
                // Slots listed in indices may be empty, so they are checked for null.
                Player player = npcs[indices[index]];
                if (player != null) {
                    player.renderAt(width, height, force, -575570766);
                }
            }

            for (index = 0; index < -640536251 * npcCount2; ++index) {
                int npcIndex = npcIndices[index];
                LinkedNode entry = (LinkedNode) npcList.get(npcIndex);
                if (null != entry) {
                    ((ActorBase) entry.value).renderAt(width, height, force, -554920872);
                }
            }
        }

    }

    static final void clearCollisionFlags2() {
        // The grid is indexed [x][y], and every cell is set to 0.
        int[][] flags = worldMap.getViewCenter((byte) -111);
        int width = worldMap.getMapWidth((byte) -48);
        int height = worldMap.getMapHeight(-982646744);

        for (int column = 0; column < width; ++column) {
            int[] row = flags[column];

            for (int cell = 0; cell < height; ++cell) {
                row[cell] = 0;
            }
        }

    }

    static final void drawObjectModel(int groupId, int x, int y, boolean force) {
        // An invalid group returns before definitions is indexed.
        if (!Sprites.isValid(groupId, null, (byte) -57)) {
            return;
        }

        EntityRenderer.renderWidgetArray(OpTable.definitions[groupId].components, -1, x, y, force, -1218434946);
    }

    static ActorBase findNpcAtTile(int plane, int x, int y) {
        ArraySorter tile = worldMap.getRenderer((byte) -1).tiles[plane][x][y];
        if (null == tile) {
            return null;
        } else {
            ActorBase best = null;
            int bestArea = -1;

            for (LinkNode node = tile.head; node != null; node = node.next) {
                AbstractModel model = node.value;
                if (model instanceof ActorBase) {
                    ActorBase actor = (ActorBase) model;
                    // The footprint is measured in units where one tile is 512 (hence >> 9). Size
                    // 1 gives a half-extent of 252, so an actor centred at 256 spans 4..508 and
                    // covers only tile 0. Size 2 gives 508, so an actor centred at 512 spans
                    // 4..1020 and covers tiles 0 and 1.
                    int halfSize = (actor.getFootprintSizeB((byte) 64) - 1) * 256 + 252;
                    Position center = actor.getBounds().center;
                    // The cast applies before the subtraction, and the subtraction before the
                    // shift. The arithmetic shift rounds negative coordinates down, not toward
                    // zero.
                    int minX = (int) center.x - halfSize >> 9;
                    int minY = (int) center.z - halfSize >> 9;
                    int maxX = (int) center.x + halfSize >> 9;
                    int maxY = halfSize + (int) center.z >> 9;
                    if (minX <= x && minY <= y && maxX >= x && maxY >= y) {
                        // This counts the tiles from (x, y) to the actor's far corner. The actor
                        // reaching furthest beyond the clicked tile wins, and on a tie the first
                        // one in the list is kept.
                        int area = (maxY + 1 - y) * (1 + maxX - x);
                        if (area > bestArea) {
                            bestArea = area;
                            best = actor;
                        }
                    }
                }
            }

            return best;
        }
    }

    @Override
    public final void init() {
        try {
            if (!isAppletReady(-1595566302)) {
                return;
            }

            String suffix = "";
            ShapeType[] types = ModelDefinition.getTypes((byte) 22);

            for (int index = 0; index < types.length; ++index) {
                ShapeType type = types[index];
                String parameter = ComponentTypes.applet.getParameter(type.key);
                if (parameter != null) {
                    // The parameter key is parsed as an integer. A non-numeric key or value throws
                    // NumberFormatException, which is wrapped by the catch below.
                    switch (Integer.parseInt(type.key)) {
                        case 1:
                            ScriptArgs.worldId = Options.resolveWorld(Integer.parseInt(parameter), 1912827308);
                            break;
                        case 2:
                            if (parameter.equalsIgnoreCase(Strings.TRUE)) {
                                members = true;
                            } else {
                                members = false;
                            }
                            break;
                        // Keys 3, 15, 22 and 23 are accepted but have no effect, so they do not
                        // reach the warning in default.
                        case 3:
                        case 15:
                        case 22:
                        case 23:
                            break;
                        case 4:
                            chunkCount = Integer.parseInt(parameter) * -1037900971;
                            break;
                        case 5:
                            // This comparison is case-sensitive, unlike most boolean parameters
                            // here, which use equalsIgnoreCase.
                            if (parameter.equals(Strings.TRUE)) {
                                autoLogin = true;
                            } else {
                                autoLogin = false;
                            }
                            break;
                        case 6:
                            baseUrl = parameter;
                            break;
                        case 7:
                            LauncherSettings.launcherVersion = parameter;
                            break;
                        case 8:
                            colorIndex = Integer.parseInt(parameter) * -529762517;
                            // An index outside the palette falls back to entry 0.
                            if (-1630892157 * colorIndex < 0 || -1630892157 * colorIndex >= colourPalette.length) {
                                colorIndex = 0;
                            }
                            break;
                        case 9:
                            suffix = parameter;
                            break;
                        case 10:
                            partnerId = parameter;
                            break;
                        case 11:
                            if (parameter != null) {
                                rsaKey = BufferTransform.decode(TextCodec.toBytes(parameter, 493469693), (byte) 76);
                                // A decoded rsaKey shorter than 16 bytes is discarded and left
                                // null.
                                if (rsaKey.length < 16) {
                                    rsaKey = null;
                                }
                            }
                            break;
                        case 12:
                            BufferTransform.displayMode = SoundPlayer.fromCode(Integer.parseInt(parameter), (byte) -30);
                            // Only four display modes are kept. Every other code is replaced by
                            // FALLBACK.
                            if (DisplayModes.DEFAULT != BufferTransform.displayMode && BufferTransform.displayMode != DisplayModes.FIXED && BufferTransform.displayMode != DisplayModes.RESIZABLE && DisplayModes.FALLBACK != BufferTransform.displayMode) {
                                BufferTransform.displayMode = DisplayModes.FALLBACK;
                            }
                            break;
                        case 13:
                            // A fresh address is created every time, and only its port is set from
                            // this parameter.
                            ClientFlags.primaryServer = new ServerAddress();
                            ClientFlags.primaryServer.port = Integer.parseInt(parameter) * 1896193219;
                            break;
                        case 14:
                            ClientSettings.timeout = Integer.parseInt(parameter) * 845566257;
                            break;
                        case 16:
                            // Keys 16 and 29 share one lazily created address, so host and port
                            // may arrive in either order. Keys 28 and 34 work the same way for the
                            // proxy endpoint.
                            if (ClientFlags.secondaryServer == null) {
                                ClientFlags.secondaryServer = new ServerAddress();
                            }
                            ClientFlags.secondaryServer.host = parameter;
                            break;
                        case 17:
                            LoginParams.username = parameter;
                            break;
                        case 18:
                            if (parameter.equalsIgnoreCase(Strings.TRUE)) {
                                flagLoginHost = true;
                            } else {
                                flagLoginHost = false;
                            }
                            break;
                        case 20:
                            referrer = parameter;
                            // A referrer longer than 100 characters is dropped entirely rather
                            // than shortened.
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
                            if (parameter.equalsIgnoreCase(Strings.TRUE)) {
                                busy = true;
                            } else {
                                busy = false;
                            }
                            break;
                        case 28:
                            if (null == ProxySettings.endpoint) {
                                ProxySettings.endpoint = new ServerAddress();
                            }
                            ProxySettings.endpoint.port = Integer.parseInt(parameter) * 1896193219;
                            break;
                        case 29:
                            if (ClientFlags.secondaryServer == null) {
                                ClientFlags.secondaryServer = new ServerAddress();
                            }
                            ClientFlags.secondaryServer.port = Integer.parseInt(parameter) * 1896193219;
                            break;
                        case 30:
                            activeScene = DefinitionsA.lookupHandle(Integer.parseInt(parameter), -1516657650);
                            if (ClientHandle.STANDARD == activeScene) {
                                SpriteRegistry.slotMode = SlotEnum.DEFAULT;
                            } else {
                                SpriteRegistry.slotMode = SlotEnum.ALL;
                            }
                            break;
                        case 31:
                            // This parameter can only switch isHighRes on. A value other than true
                            // leaves it unchanged.
                            if (parameter.equalsIgnoreCase(Strings.TRUE)) {
                                isHighRes = true;
                            }
                            break;
                        case 32:
                            ActionCondition.bufferCache = (ConnectionState) CacheCodec.decode(ConnectionState.forCode((byte) -34), Integer.parseInt(parameter), (byte) 70);
                            // NONE is replaced by LOCAL. A mode that is not compatible with the
                            // default profile is forced to REMOTE.
                            if (ActionCondition.bufferCache == ConnectionState.NONE) {
                                ActionCondition.bufferCache = ConnectionState.LOCAL;
                            } else if (!ActionCondition.bufferCache.isCompatible(SpriteBank.defaultProfile, -1709626809) && ActionCondition.bufferCache != ConnectionState.REMOTE) {
                                ActionCondition.bufferCache = ConnectionState.REMOTE;
                            }
                            break;
                        case 33:
                            // This comparison is case-sensitive, like key 5.
                            if (parameter.equals(Strings.TRUE)) {
                                autoSave = true;
                            } else {
                                autoSave = false;
                            }
                            break;
                        case 34:
                            if (ProxySettings.endpoint == null) {
                                ProxySettings.endpoint = new ServerAddress();
                            }
                            ProxySettings.endpoint.host = parameter;
                            break;
                        case 35:
                            if (parameter.equalsIgnoreCase(Strings.TRUE)) {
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
                            ComponentParserA.cookieValue = parameter;
                            break;
                        case 39:
                            if (parameter.equalsIgnoreCase(Strings.TRUE)) {
                            }
                            break;
                        case 40:
                            affiliateId = Integer.parseInt(parameter) * -1669960207;
                            break;
                        case 41:
                            if (parameter.equalsIgnoreCase(Strings.TRUE)) {
                                autoLogin2 = true;
                            } else {
                                autoLogin2 = false;
                            }
                            break;
                        case 42:
                            PreferenceStore.sizeHint = Integer.parseInt(parameter) * 1707589373;
                            break;
                        default:
                            Log.warn("", new RuntimeException(), -978169335);
                    }
                }
            }

            // partnerId is never left null after parameter parsing.
            if (partnerId == null) {
                partnerId = "";
            }

            // activeScene is dereferenced here and at the launch call, so parameter 30 must have
            // set it.
            DefinitionLoader2 loader = new DefinitionLoader2(942850345 * baseWidth, 1399684575 * baseHeight, areaX * -1414192793, -491815685 * areaY, activeScene.sceneType);
            ClientBridge.owner = this;
            String title = BufferTransform.displayMode.label;
            int offset = 1695919201 * BufferTransform.displayMode.id + 32;
            // A non-empty suffix is appended to the mode label and sets the offset to 0. Otherwise
            // the offset is the mode id plus 32.
            if (!suffix.equals("")) {
                title = title + "_" + suffix;
                offset = 0;
            }

            launch(loader, activeScene.sceneId, title, offset, LoginManager.getMaximumSlot(9547532), 798, 1, autoLogin2, (byte) -72);
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, new StringBuilder().append("client.init(").append(')').toString());
        }
    }

    public static void clampWidgetScroll(Widget[] widgets, int groupId, int x, int y, boolean force) {
        for (int index = 0; index < widgets.length; ++index) {
            Widget widget = widgets[index];
            if (null != widget && -758478775 * widget.groupId == groupId) {
                WidgetUpdater.updateWidget(widget, x, y, force, 1033920901);
                CacheLoadTask.updateScroll(widget, x, y, 1444296290);
                // The maximum is checked before the minimum. When the content is smaller than the
                // view, the limit is negative, so scroll ends up at 0.
                if (widget.scrollX * 2033429787 > widget.width * 1554622895 - 1520272877 * widget.xPos) {
                    widget.scrollX = 1651385085 * widget.width - 1950675351 * widget.xPos;
                }

                if (widget.scrollX * 2033429787 < 0) {
                    widget.scrollX = 0;
                }

                if (171582871 * widget.scrollY > widget.height * 1634154709 - 1524635299 * widget.yPos) {
                    widget.scrollY = widget.height * 1596004979 - widget.yPos * -781078315;
                }

                if (171582871 * widget.scrollY < 0) {
                    widget.scrollY = 0;
                }

                // Only widgets whose layoutMode is 0 have their children laid out again after the
                // scroll changes.
                if (0 == -235397643 * widget.layoutMode) {
                    WidgetLayout.layoutChildren(widgets, widget, force, -2091050091);
                }
            }
        }

    }

    public static final void beginFade() {
        if (easeDone) {
            return;
        }

        // This moves the pitch halfway toward -24, for example from 0 to -12. easeDone makes it
        // run once until something clears the flag.
        cameraPitch += (-24.0F - cameraPitch) / 2.0F;
        cameraDirty = true;
        easeDone = true;
    }
}
