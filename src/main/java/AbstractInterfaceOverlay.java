/**
 * Base for a loading overlay laid out by a LayoutConfig, with glyph sprites and font metrics taken
 * from two archives under one asset id. The areAssetsReady variants report whether both files are
 * present, the loadModels variants then build fontRenderer, and the text methods place the box by
 * the layout's alignment, call drawBar and drawOverlay, and write CacheFlag.transition's name
 * centred in it. computeProgressPercent turns the transition index into a smoothly rising value
 * through lastTickCount and lastTickTime, and the text methods read lastTickTime too. Static
 * helpers run script stack operations, resolve widgets by packed id and count unloaded object
 * models in delta-encoded placement data.
 */
public abstract class AbstractInterfaceOverlay implements OverlayApi {

    ArchiveCache fontArchive;
    /**
     * Transition index seen at the last change, stored multiplied; compared with the current index
     * to detect a change.
     */
    int lastTickCount;
    /**
     * Clock time of the last index change, stored multiplied; drives the interpolation and the
     * 10000-unit timeout in the text methods.
     */
    long lastTickTime;
    /**
     * Null until a loadModels variant runs; every text-drawing method dereferences it.
     */
    MarkupTextRenderer fontRenderer;
    LayoutConfig layout;
    ArchiveCache spriteArchive;

    abstract void drawBase(boolean active, int x, int y);

    /**
     * Returns 100 times the transition index, or while waiting a value between that and 100 times
     * the pending step. A call that sees a new index, or index 0, records the index and the
     * current time and returns 100 * index, so interpolation starts only on a later call.
     */
    int computeProgressPercent() {
        int current = CacheFlag.transition.getScaledIndex(-1926482969);
        int result = 100 * current;
        if (current == lastTickCount * 825851117 && current != 0) {
            int pending = CacheFlag.transition.stepFor(109795475);
            if (pending > current) {
                long remaining = lastTickTime * 7519609445568614557L - CacheFlag.transition.getSequence(-1945383083);
                if (remaining > 0L) {
                    // interpolate towards the pending percentage while waiting
                    long expected = 10000L * remaining;
                    // expected is 10000 * remaining / current * (pending - current); with current
                    // 2, pending 4 and remaining 300 it is 3,000,000. Dividing by current is safe
                    // here because the branch requires current != 0.
                    expected /= (long) current;
                    expected *= (long) (pending - current);
                    long elapsed = 10000L * (Clock.currentTimeAdjustedCopy() - 7519609445568614557L * lastTickTime);
                    if (elapsed < expected) {
                        // With those numbers and 150 elapsed, elapsed is 1,500,000 and the result
                        // is 200 + 1,500,000 * 2 * 100 / 3,000,000 = 300, halfway from 200 to 400;
                        // once elapsed reaches expected, the value holds at 100 * pending.
                        result = (int) ((long) (current * 100) + elapsed * (long) (pending - current) * 100L / expected);
                    } else {
                        result = 100 * pending;
                    }
                }
            }
        } else {
            // Recording the index and time here restarts the interpolation clock at each index
            // change.
            lastTickCount = current * 1186480357;
            lastTickTime = Clock.currentTimeAdjustedCopy() * 7543640099388192181L;
        }

        return result;
    }

    @Override
    public void loadModels(byte dummy) {
        // The font metrics and glyph sprites come from different archives but share one asset id,
        // so check areAssetsReady first.
        BitmapFont metrics = TextRenderer.loadFont(fontArchive, layout.assetId * -595748097, 992037004);
        // Each call builds a new renderer from the metrics plus the sprite array read from
        // spriteArchive, and replaces fontRenderer.
        fontRenderer = LinkList.dataFile.createFont(metrics, (PalettedSprite[]) SpriteLoader.loadSpriteArrayByIdAlt(spriteArchive, -595748097 * layout.assetId), true);
    }

    /**
     * Both archives are queried with the same asset id, and the second check runs even when the
     * first fails, so each call asks both archives.
     */
    @Override
    public boolean areAssetsReady(byte dummy) {
        boolean ready = true;
        if (!spriteArchive.hasFileStrict(layout.assetId * -595748097, 1777453412)) {
            ready = false;
        }

        if (!fontArchive.hasFileStrict(layout.assetId * -595748097, 1417303408)) {
            ready = false;
        }

        return ready;
    }

    @Override
    public void loadModelsAlt() {
        // Same font build as loadModels.
        BitmapFont metrics = TextRenderer.loadFont(fontArchive, -595748097 * layout.assetId, -1534866546);
        fontRenderer = LinkList.dataFile.createFont(metrics, (PalettedSprite[]) SpriteLoader.loadSpriteArrayByIdAlt(spriteArchive, -595748097 * layout.assetId), true);
    }

    abstract void drawOverlay(boolean active, int x, int y, int dummy);

    /**
     * Same computation as computeProgressPercent, reading and updating the same two fields.
     */
    int computeProgressPercentFor(int target) {
        int current = CacheFlag.transition.getScaledIndex(-1910044642);
        int result = 100 * current;
        if (current == lastTickCount * 825851117 && current != 0) {
            int pending = CacheFlag.transition.stepFor(-262754036);
            if (pending > current) {
                long remaining = lastTickTime * 7519609445568614557L - CacheFlag.transition.getSequence(-524052362);
                if (remaining > 0L) {
                    long expected = 10000L * remaining;
                    expected /= (long) current;
                    expected *= (long) (pending - current);
                    long elapsed = 10000L * (Clock.currentTimeAdjustedCopy() - 7519609445568614557L * lastTickTime);
                    if (elapsed < expected) {
                        result = (int) ((long) (current * 100) + elapsed * (long) (pending - current) * 100L / expected);
                    } else {
                        result = 100 * pending;
                    }
                }
            }
        } else {
            lastTickCount = current * 1186480357;
            lastTickTime = Clock.currentTimeAdjustedCopy() * 7543640099388192181L;
        }

        return result;
    }

    @Override
    public void drawLabelText(boolean active) {
        // x is the alignment offset of the layout width within client.baseWidth plus layout.x; y
        // is found the same way from the vertical alignment, the height and client.baseHeight.
        int x = layout.alignment.offsetFor(-1405914751 * layout.width, 942850345 * client.baseWidth, (byte) 118) + 1522143741 * layout.x;
        int y = layout.verticalAlignment.computeOffset(-559149691 * layout.height, 1399684575 * client.baseHeight, 2147332327) + -624129321 * layout.y;
        // drawBar runs before drawOverlay, so whatever the overlay paints lands over the bar.
        this.drawBar(active, x, y, -1345627539);
        this.drawOverlay(active, x, y, 1715257295);
        String text = CacheFlag.transition.getName(393908240);
        // Once more than 10000 clock units pass since lastTickTime, the transition config index is
        // shown in brackets after the name. lastTickTime moves only when computeProgressPercent
        // sees an index change, so the suffix depends on that method being called.
        if (Clock.currentTimeAdjustedCopy() - lastTickTime * 7519609445568614557L > 10000L) {
            text = text + " (" + CacheFlag.transition.getConfig((byte) 106).index * -33197381 + ")";
        }

        // The text is centred at the box's horizontal middle and drawn 4 below its vertical
        // middle, shifted further by layout.textYOffset.
        fontRenderer.drawCenteredTextPlain(text, -1405914751 * layout.width / 2 + x, y + -559149691 * layout.height / 2 + 4 + layout.textYOffset * -54418923, -521174257 * layout.textColour, -1, 2004540040);
    }

    abstract void drawBar(boolean active, int x, int y, int dummy);

    @Override
    public boolean areAssetsReadyChecked() {
        // Same two-archive check as areAssetsReady.
        boolean ready = true;
        if (!spriteArchive.hasFileStrict(layout.assetId * -595748097, 1888817768)) {
            ready = false;
        }

        if (!fontArchive.hasFileStrict(layout.assetId * -595748097, 970025365)) {
            ready = false;
        }

        return ready;
    }

    @Override
    public boolean areAssetsReadyAlt() {
        // Same two-archive check as areAssetsReady.
        boolean ready = true;
        if (!spriteArchive.hasFileStrict(layout.assetId * -595748097, 2028748158)) {
            ready = false;
        }

        if (!fontArchive.hasFileStrict(layout.assetId * -595748097, 90146308)) {
            ready = false;
        }

        return ready;
    }

    @Override
    public void drawTextWithTimer(boolean active) {
        // Same layout, bar, overlay and text steps as drawLabelText.
        int x = layout.alignment.offsetFor(-1405914751 * layout.width, 942850345 * client.baseWidth, (byte) 38) + 1522143741 * layout.x;
        int y = layout.verticalAlignment.computeOffset(-559149691 * layout.height, 1399684575 * client.baseHeight, 2112804470) + -624129321 * layout.y;
        this.drawBar(active, x, y, -1345627539);
        this.drawOverlay(active, x, y, 1715257295);
        String text = CacheFlag.transition.getName(-996754032);
        if (Clock.currentTimeAdjustedCopy() - lastTickTime * 7519609445568614557L > 10000L) {
            text = text + " (" + CacheFlag.transition.getConfig((byte) 127).index * -33197381 + ")";
        }

        fontRenderer.drawCenteredTextPlain(text, -1405914751 * layout.width / 2 + x, y + -559149691 * layout.height / 2 + 4 + layout.textYOffset * -54418923, -521174257 * layout.textColour, -1, -904932804);
    }

    @Override
    public void loadModelsDefault() {
        // Same font build as loadModels.
        BitmapFont metrics = TextRenderer.loadFont(fontArchive, layout.assetId * -595748097, -1027587574);
        fontRenderer = LinkList.dataFile.createFont(metrics, (PalettedSprite[]) SpriteLoader.loadSpriteArrayByIdAlt(spriteArchive, -595748097 * layout.assetId), true);
    }

    @Override
    public void drawTimedText(boolean active, int dummy) {
        // Same layout, bar, overlay and text steps as drawLabelText.
        int x = layout.alignment.offsetFor(-1405914751 * layout.width, 942850345 * client.baseWidth, (byte) 36) + 1522143741 * layout.x;
        int y = layout.verticalAlignment.computeOffset(-559149691 * layout.height, 1399684575 * client.baseHeight, 2087677152) + -624129321 * layout.y;
        this.drawBar(active, x, y, -1345627539);
        this.drawOverlay(active, x, y, 1715257295);
        String text = CacheFlag.transition.getName(-1409821314);
        if (Clock.currentTimeAdjustedCopy() - lastTickTime * 7519609445568614557L > 10000L) {
            text = text + " (" + CacheFlag.transition.getConfig((byte) 42).index * -33197381 + ")";
        }

        fontRenderer.drawCenteredTextPlain(text, -1405914751 * layout.width / 2 + x, y + -559149691 * layout.height / 2 + 4 + layout.textYOffset * -54418923, -521174257 * layout.textColour, -1, 1843563008);
    }

    abstract void drawIcon(boolean active, int x, int y);

    abstract void drawBorder(boolean active, int x, int y);

    @Override
    public void loadModelsChecked() {
        // Same font build as loadModels.
        BitmapFont metrics = TextRenderer.loadFont(fontArchive, layout.assetId * -595748097, 1228915483);
        fontRenderer = LinkList.dataFile.createFont(metrics, (PalettedSprite[]) SpriteLoader.loadSpriteArrayByIdAlt(spriteArchive, -595748097 * layout.assetId), true);
    }

    abstract void drawHighlight(boolean active, int x, int y);

    abstract void drawLabel(boolean active, int x, int y);

    abstract void drawCursor(boolean active, int x, int y);

    AbstractInterfaceOverlay(ArchiveCache sprites, ArchiveCache fonts, LayoutConfig config) {
        // Only stores the three references; fontRenderer stays null until a loadModels variant is
        // called.
        spriteArchive = sprites;
        fontArchive = fonts;
        layout = config;
    }

    static final void pushWidgetState(ScriptState state, short dummy) {
        // Pops a packed widget id whose high 16 bits select the interface, e.g. 327683 >> 16 = 5.
        // getWidgetForId runs first, so the context read next may have just been loaded; widget is
        // null if that load fails.
        int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef widget = getWidgetForId(id, 1551312681);
        FrameSet context = PackedBitsChange.scriptContexts[id >> 16];
        InputDevice.setWidgetBounds(widget, context, state, 16711935);
    }

    static final void ensureConnected(ScriptState state, int dummy) {
        // The camera resets whenever FrameSet.isGameStateActive reports false.
        if (!FrameSet.isGameStateActive((byte) 9)) {
            RunLevel.resetFrameCounters(2070393355);
        }
    }

    static final void pushLocalPlayerInfo(ScriptState state, byte dummy) {
        // Pushes two results: an id from the style returned by VectorPhysics2.getStyleOrDefault
        // onto the int stack, then the cached player name onto the object stack.
        ModeValue stringStack = VectorPhysics2.getStyleOrDefault(223494919);
        String playerName = ListenerAdapter.getCachedName(-1435852751);
        if (null == playerName) {
            // A missing name becomes an empty string, so this call never pushes null onto the
            // object stack.
            playerName = "";
        }

        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = stringStack.getId((byte) -5);
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = playerName;
    }

    /**
     * Walks delta-encoded object placements. It returns how many definitions failed the model
     * check and records the last such plane value in check.value.
     */
    public static final int drawCompressedTiles(LocDefinitionLoader loader, byte[] data, int occluderX, int occluderY, int occluderW, int occluderH, ProgressBar check, ProgressBar missingModel, byte dummy) {
        int result = 0;
        PacketBuffer reader = new PacketBuffer(data);
        // plane starts at -1 and adds each delta, so a first delta of 5 selects definition 4 and a
        // following delta of 2 selects 6.
        int plane = -1;

        while (true) {
            // a zero delta ends the data
            int planeDelta = reader.readSmartSumB(2054321985);
            if (planeDelta == 0) {
                return result;
            }

            plane += planeDelta;
            // Positions restart at 0 for each definition and are themselves delta-encoded.
            int packedPos = 0;

            boolean skip = false;
            while (true) {
                if (skip) {
                    // consume the remaining entries of this definition
                    int remainingValue = reader.readSmartUnsignedC(-980135880);
                    if (remainingValue == 0) {
                        break;
                    }

                    reader.readUnsignedByte((byte) -81);
                    continue;
                }

                int skipValue = reader.readSmartUnsignedC(-420140452);
                if (0 == skipValue) {
                    break;
                }

                // Each value adds value - 1 to the position, so a value of 1 repeats the previous
                // tile.
                packedPos += skipValue - 1;
                // The low 6 bits give the z offset and the next 6 give the x offset; packedPos 130
                // yields localZ 2 and localX 2.
                int localZ = packedPos & 63;
                int localX = packedPos >> 6 & 63;
                // Example byte 29: orientation is 29 & 3 = 1, and 29 >> 2 gives flags 7.
                int flags = reader.readUnsignedByte((byte) -60);
                int orientation = flags & 3;
                flags >>= 2;
                int tileX = localX + occluderX;
                int tileZ = localZ + occluderY;
                LocationDefinition def = loader.getDefinitionE(plane, (byte) 1);
                int radiusX;
                int radiusZ;
                // Odd orientations swap the definition's x and y sizes.
                if (0 == (orientation & 1)) {
                    radiusX = -1086302661 * def.sizeX;
                    radiusZ = -1929245781 * def.sizeY;
                } else {
                    radiusX = -1929245781 * def.sizeY;
                    radiusZ = def.sizeX * -1086302661;
                }

                // The placement must start below the width and height limits, and its far edge
                // must lie above 0.
                if (tileX < occluderW && tileZ < occluderH && radiusX + tileX > 0 && radiusZ + tileZ > 0 && (
                        flags != LocShape.TYPE_22.typeId * -1466713983
                                || ClientState.settings.hints.readValue(189950448) != 0
                                || -1533557733 * def.mapIconId != 0
                                || 1 == def.blockType * -771975595
                                || def.interactable
                )) {

                    // Reached only for placements inside the area; TYPE_22 shapes get here only
                    // when the settings hint is nonzero, the map icon is nonzero, the block type
                    // is 1 or the definition is interactable.
                    if (!def.checkModelsLoaded(missingModel, 475009696)) {
                        check.value = plane * 1612448315;
                        ++result;
                    }

                    // Set after the first placement that passes, loaded or not, so the rest of
                    // this definition's entries are read and dropped and each definition adds at
                    // most one to result.
                    skip = true;
                }
            }
        }
    }

    /**
     * Resolves a packed widget id through PackedBitsChange.scriptContexts, asking
     * EventDispatcher.ensureLoaded for the interface when its context or its frame is missing.
     */
    public static ObjectDef getWidgetForId(int id, int dummy) {
        // The shift keeps the sign, so a negative id gives a negative index and the array read
        // below throws ArrayIndexOutOfBoundsException.
        int interfaceId = id >> 16;
        if (PackedBitsChange.scriptContexts[interfaceId] == null || PackedBitsChange.scriptContexts[interfaceId].getFrame(id, 953634714) == null) {
            boolean loaded;
            loaded = EventDispatcher.ensureLoaded(interfaceId, null, (byte) -87);
            // A failed load returns null; after a successful one the frame is looked up again and
            // may still be null.
            if (!loaded) {
                return null;
            }
        }

        return PackedBitsChange.scriptContexts[interfaceId].getFrame(id, 2066609119);
    }
}
