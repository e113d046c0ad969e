public class MapRegionUtil {
    public static final int regionBitsX = 15;
    public static final int regionBitsY = 15;
    public static final int regionSize = 32768;
    static CodeEnum2 codeEnum;
    static EntityTracker[] entityTrackers;
    static int chunkCount;

    MapRegionUtil() throws Throwable {
        throw new Error();
    }

    static void runSortRange(ScriptState state, int unused) {
        int count = state.intStack[699208815 * state.intStackPointer - 3];
        int keysIndex = state.intStack[699208815 * state.intStackPointer - 2];
        int valuesIndex = state.intStack[state.intStackPointer * 699208815 - 1];
        state.intStackPointer -= 1573674925;
        if (count > state.intArgs[keysIndex]) {
            throw new RuntimeException();
        }
        if (count > state.intArgs[valuesIndex]) {
            throw new RuntimeException();
        }
        if (keysIndex == valuesIndex) {
            throw new RuntimeException();
        }
        IntHashTable.quickSortPairs(state.localIntStacks[keysIndex], state.localIntStacks[valuesIndex], 0, count - 1, 1995694130);
    }
    public static boolean isPrintable(char c, int unused) {
        if (c > '\u0000' && c < '\u0080' || c >= '\u00a0' && c <= '\u00ff') {
            return true;
        }
        if ('\u0000' != c) {
            char[] cp1252Chars = Windows1252Codec.EXTENDED_CHARS;
            for (int index = 0; index < cp1252Chars.length; index++) {
                char compareChar = cp1252Chars[index];
                if (c == compareChar) {
                    return true;
                }
            }
        }
        return false;
    }
    static final void refreshRegions(int x, int y, int width, int height, byte unused) {
        ScriptTaskUtil.drawViewport(LinkList.dataFile, -296307796);
        SceneNode.drawSpriteLabels(x, y, width, height, 256, 256, 548274057);
        StoredValueEffect.drawEntityOverlays(x, y, width, height, 256, 256, 712573504);
        IntParser.drawHintArrows(x, y, width, height, 256, 256, -48257175);
        ByteRingBuffer.drawClickMarker(x, y, width, height, -2133133038);
    }
    public static final int getCollisionFlags(int x, int y, int level, int unused) {
        if (client.worldMap.getRenderer((byte) -1) == null) {
            return 0;
        } else {
            int tileX = x >> 9;
            int tileY = y >> 9;
            if (tileX >= 0 && tileY >= 0 && tileX <= client.worldMap.getWidthTiles((byte) -13) - 1 && tileY <= client.worldMap.getHeightTiles(1275101595)
                    - 1) {
                int plane = level;
                if (level < 3 && (client.worldMap.getTileFlagMap(-231296523).tileFlags[1][tileX][tileY] & 2) != 0) {
                    plane = level + 1;
                }
                return client.worldMap.getRenderer((byte) -1).heights[plane].getHeight(x, y, (short) 24436);
            } else {
                return 0;
            }
        }
    }
    public static void initResourceArrays(int unused) {
        PackedBitsChange.scriptContexts = new FrameSet[ResizeOption.configArchive.getGroupCountAlt((byte) 37)];
        ScriptStrings.flags = new boolean[ResizeOption.configArchive.getGroupCountAlt((byte) -14)];
    }

    static final void pushCycleCount(ScriptState state, int unused) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1841121535 * LoginManager.capacity;
    }
    static boolean loadAllResources(byte unused) {
        boolean allLoaded = true;
        if (TooltipRenderer.frameSprite == null) {
            if (ArchiveSlots.models.hasFileStrict(TooltipRenderer.frameSpriteId * -1033629365, 1983281739)) {
                TooltipRenderer.frameSprite = SpriteLoader.loadSpriteById(ArchiveSlots.models,
                        TooltipRenderer.frameSpriteId * -1033629365);
            } else {
                allLoaded = false;
            }
        }
        if (null == TooltipRenderer.fillSprite) {
            if (ArchiveSlots.models.hasFileStrict(-208350895 * ModeEnum.instanceCount, 366270165)) {
                TooltipRenderer.fillSprite = SpriteLoader.loadSpriteById(ArchiveSlots.models,
                        ModeEnum.instanceCount * -208350895);
            } else {
                allLoaded = false;
            }
        }
        if (TooltipRenderer.backgroundSprite == null) {
            if (ArchiveSlots.models.hasFileStrict(TooltipRenderer.cornerSpriteId * 320133221, 367042934)) {
                TooltipRenderer.backgroundSprite = SpriteLoader.loadSpriteById(ArchiveSlots.models,
                        320133221 * TooltipRenderer.cornerSpriteId);
            } else {
                allLoaded = false;
            }
        }
        if (ClientReset.fontMetrics == null) {
            if (ArchiveSlots.resourceGroupArchive.hasFileStrict(1719230321 * TooltipRenderer.fontId, 1217938759)) {
                ClientReset.fontMetrics = TextRenderer.loadFont(ArchiveSlots.resourceGroupArchive,
                        TooltipRenderer.fontId * 1719230321, -543267298);
            } else {
                allLoaded = false;
            }
        }
        if (null == TooltipRenderer.glyphSprites) {
            if (ArchiveSlots.models
                    .hasFileStrict(TooltipRenderer.fontId * 1719230321, 1933939880)) {
                TooltipRenderer.glyphSprites = SpriteLoader.loadSpriteArrayByIdAlt(
                        ArchiveSlots.models, 1719230321 * TooltipRenderer.fontId);
            } else {
                allLoaded = false;
            }
        }
        return allLoaded;
    }
}
