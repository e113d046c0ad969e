/**
 * Draws a widget whose label shows the progress of CacheFlag.timer, leaving the actual shapes to
 * subclasses through abstract draw hooks. The areAssetsReady variants check that the file numbered
 * entry.offsetY is ready in both archives. The loadModels variants then build textRenderer from
 * that file, so a load call has to come before any draw call. getProgressPercent samples the timer
 * and smooths movement from its current toward its target progress, and the same sample time
 * decides when the draw methods append the current task id. The static helpers serve script
 * execution and the decoding of encoded loc lists.
 */
public abstract class TimedWidgetOverlay implements LoadingComponent {
    IndexedArchive secondaryArchive;
    /**
     * Progress value seen at the most recent change, written through one multiplier and read back
     * through another; paired with lastSampleTime.
     */
    int lastSampleValue;
    /**
     * Clock time at which lastSampleValue was last replaced; drives both the interpolation and the
     * ten-second task-id suffix in the draw methods.
     */
    long lastSampleTime;
    /**
     * Built by the loadModels variants; null until one of them has run, so drawing before that
     * fails.
     */
    TextRenderer2 textRenderer;
    SceneEntry entry;
    IndexedArchive primaryArchive;

    abstract void drawBackground(boolean active, int x, int y);

    /**
     * Returns progress times 100, so 40 comes back as 4000, moved toward the target when possible.
     * A new sample is taken whenever the timer's progress differs from the stored value or is
     * zero; only while it stays unchanged does the method estimate how far toward the target it
     * has moved.
     */
    int getProgressPercent() {
        int current = CacheFlag.timer.getProgress(-1926482969);
        int percent = current * 100;
        if(current == 825851117 * lastSampleValue && 0 != current) {
            int target = CacheFlag.timer.getTargetProgress(109795475);
            if(target > current) {
                // Time from the timer's last update to the moment the current value was first
                // sampled, used as how long reaching current took.
                long stageDuration = 7519609445568614557L * lastSampleTime - CacheFlag.timer.getLastUpdateTime(-1945383083);
                if(stageDuration > 0L) {
                    // Assumes each remaining unit takes as long as the earlier ones did on
                    // average, scaled by 10000 to keep precision in integer division; e.g. current
                    // 40, target 60 and stageDuration 2000 give 20 * (20000000 / 40) = 10000000.
                    long expected = (long)(target - current) * (10000L * stageDuration / (long)current);
                    long elapsed = (Clock.currentTimeMillis(797784268) - 7519609445568614557L * lastSampleTime) * 10000L;
                    // interpolate between the current and the target progress
                    if(elapsed < expected) {
                        // Continuing the example, 500 ms after sampling elapsed is 5000000, so
                        // percent = 4000 + 5000000 * 20 * 100 / 10000000 = 5000, halfway from 40
                        // to 60.
                        percent = (int)((long)(100 * current) + elapsed * (long)(target - current) * 100L / expected);
                    } else {
                        // Once the estimated time has passed, the value is capped at the target
                        // instead of running past it.
                        percent = target * 100;
                    }
                }
            }
        } else {
            // Restarts the estimate: the new value and the present time become the reference
            // point, and this call returns the raw value times 100.
            lastSampleValue = 1186480357 * current;
            lastSampleTime = 7543640099388192181L * Clock.currentTimeMillis(797784268);
        }

        return percent;
    }

    @Override
    public void loadModels(byte unused) {
        // Font and sprites both come from file entry.offsetY, one from each archive; this is the
        // same file that areAssetsReady checks.
        BitmapFont font = FontLoader.loadFont(primaryArchive, entry.offsetY * -595748097, 992037004);
        textRenderer = Renderers.renderer.createTextRenderer(font, (IndexedSprite[])(IndexedSprite[]) ResourceFactory.loadSprites(secondaryArchive, -595748097 * entry.offsetY), true);
    }

    @Override
    public boolean areAssetsReady(byte unused) {
        // Both archives are queried even when the first is not ready; the result is true only if
        // both report the file ready.
        boolean ready = true;
        if(!secondaryArchive.isFileReadyAlt(-595748097 * entry.offsetY, 1777453412)) {
            ready = false;
        }

        if(!primaryArchive.isFileReadyAlt(entry.offsetY * -595748097, 1417303408)) {
            ready = false;
        }

        return ready;
    }

    @Override
    public void loadModelsDefault() {
        BitmapFont font = FontLoader.loadFont(primaryArchive, entry.offsetY * -595748097, -1534866546);
        textRenderer = Renderers.renderer.createTextRenderer(font, (IndexedSprite[])(IndexedSprite[]) ResourceFactory.loadSprites(secondaryArchive, -595748097 * entry.offsetY), true);
    }

    abstract void drawForeground(boolean active, int x, int y, int unused);

    /**
     * Same sampling and interpolation as getProgressPercent on the same two fields, so a call to
     * either refreshes the sample that both use.
     */
    int getProgressPercentOffset(int unused) {
        int current = CacheFlag.timer.getProgress(-1910044642);
        int percent = current * 100;
        if(current == 825851117 * lastSampleValue && 0 != current) {
            int target = CacheFlag.timer.getTargetProgress(-262754036);
            if(target > current) {
                long stageDuration = 7519609445568614557L * lastSampleTime - CacheFlag.timer.getLastUpdateTime(-524052362);
                if(stageDuration > 0L) {
                    long expected = (long)(target - current) * (10000L * stageDuration / (long)current);
                    long elapsed = (Clock.currentTimeMillis(797784268) - 7519609445568614557L * lastSampleTime) * 10000L;
                    if(elapsed < expected) {
                        percent = (int)((long)(100 * current) + elapsed * (long)(target - current) * 100L / expected);
                    } else {
                        percent = target * 100;
                    }
                }
            }
        } else {
            lastSampleValue = 1186480357 * current;
            lastSampleTime = 7543640099388192181L * Clock.currentTimeMillis(797784268);
        }

        return percent;
    }

    @Override
    public void drawLabelText(boolean active) {
        // Position comes from the entry's resolvers, given its size and the client's base size,
        // plus the entry's own offset fields.
        int x = entry.xResolver.resolveX(entry.rotation * -1405914751, client.baseWidth * 942850345, (byte)118) + entry.entryId * 1522143741;
        int y = entry.yResolver.resolveY(entry.sizeY * -559149691, client.baseHeight * 1399684575, 2147332327) + -624129321 * entry.sizeX;
        // The label is drawn first, then the foreground, then the text.
        drawLabel(active, x, y, -1345627539);
        drawForeground(active, x, y, 1715257295);
        String text = CacheFlag.timer.getStatusText(393908240);
        // If the progress value has not changed for more than 10 seconds, the current task id is
        // appended in parentheses; lastSampleTime only moves when a progress method runs, so
        // without such calls the suffix appears ten seconds after the last one.
        if(Clock.currentTimeMillis(797784268) - 7519609445568614557L * lastSampleTime > 10000L) {
            text = text + " (" + CacheFlag.timer.getCurrentTask((byte)106).taskId * -33197381 + ")";
        }

        // Text is centred on half of entry.rotation across and half of entry.sizeY down, shifted
        // by 4 plus entry.offsetX; entry.priority and -1 are passed on unchanged.
        textRenderer.drawCenteredTextPlain(text, x + entry.rotation * -1405914751 / 2, y + entry.sizeY * -559149691 / 2 + 4 + entry.offsetX * -54418923, entry.priority * -521174257, -1, 2004540040);
    }

    abstract void drawLabel(boolean active, int x, int y, int unused);

    @Override
    public boolean areAssetsReadyAlt() {
        boolean ready = true;
        if(!secondaryArchive.isFileReadyAlt(-595748097 * entry.offsetY, 1888817768)) {
            ready = false;
        }

        if(!primaryArchive.isFileReadyAlt(entry.offsetY * -595748097, 970025365)) {
            ready = false;
        }

        return ready;
    }

    @Override
    public boolean areAssetsReadyChecked() {
        boolean ready = true;
        if(!secondaryArchive.isFileReadyAlt(-595748097 * entry.offsetY, 2028748158)) {
            ready = false;
        }

        if(!primaryArchive.isFileReadyAlt(entry.offsetY * -595748097, 90146308)) {
            ready = false;
        }

        return ready;
    }

    @Override
    public void drawTextWithTimer(boolean active) {
        // Same layout and drawing steps as drawLabelText.
        int x = entry.xResolver.resolveX(entry.rotation * -1405914751, client.baseWidth * 942850345, (byte)38) + entry.entryId * 1522143741;
        int y = entry.yResolver.resolveY(entry.sizeY * -559149691, client.baseHeight * 1399684575, 2112804470) + -624129321 * entry.sizeX;
        drawLabel(active, x, y, -1345627539);
        drawForeground(active, x, y, 1715257295);
        String text = CacheFlag.timer.getStatusText(-996754032);
        if(Clock.currentTimeMillis(797784268) - 7519609445568614557L * lastSampleTime > 10000L) {
            text = text + " (" + CacheFlag.timer.getCurrentTask((byte)127).taskId * -33197381 + ")";
        }

        textRenderer.drawCenteredTextPlain(text, x + entry.rotation * -1405914751 / 2, y + entry.sizeY * -559149691 / 2 + 4 + entry.offsetX * -54418923, entry.priority * -521174257, -1, -904932804);
    }

    @Override
    public void loadModelsAlt() {
        BitmapFont font = FontLoader.loadFont(primaryArchive, entry.offsetY * -595748097, -1027587574);
        textRenderer = Renderers.renderer.createTextRenderer(font, (IndexedSprite[])(IndexedSprite[]) ResourceFactory.loadSprites(secondaryArchive, -595748097 * entry.offsetY), true);
    }

    @Override
    public void drawTimedText(boolean active, int unused) {
        // Same layout and drawing steps as drawLabelText.
        int x = entry.xResolver.resolveX(entry.rotation * -1405914751, client.baseWidth * 942850345, (byte)36) + entry.entryId * 1522143741;
        int y = entry.yResolver.resolveY(entry.sizeY * -559149691, client.baseHeight * 1399684575, 2087677152) + -624129321 * entry.sizeX;
        drawLabel(active, x, y, -1345627539);
        drawForeground(active, x, y, 1715257295);
        String text = CacheFlag.timer.getStatusText(-1409821314);
        if(Clock.currentTimeMillis(797784268) - 7519609445568614557L * lastSampleTime > 10000L) {
            text = text + " (" + CacheFlag.timer.getCurrentTask((byte)42).taskId * -33197381 + ")";
        }

        textRenderer.drawCenteredTextPlain(text, x + entry.rotation * -1405914751 / 2, y + entry.sizeY * -559149691 / 2 + 4 + entry.offsetX * -54418923, entry.priority * -521174257, -1, 1843563008);
    }

    abstract void drawTooltip(boolean active, int x, int y);

    abstract void drawHighlight(boolean active, int x, int y);

    @Override
    public void loadModelsChecked() {
        BitmapFont font = FontLoader.loadFont(primaryArchive, entry.offsetY * -595748097, 1228915483);
        textRenderer = Renderers.renderer.createTextRenderer(font, (IndexedSprite[])(IndexedSprite[]) ResourceFactory.loadSprites(secondaryArchive, -595748097 * entry.offsetY), true);
    }

    abstract void drawIcon(boolean active, int x, int y);

    abstract void drawBorder(boolean active, int x, int y);

    abstract void drawCursor(boolean active, int x, int y);

    /**
     * Archives and entry are stored as given; nothing is loaded until a loadModels variant runs.
     */
    TimedWidgetOverlay(IndexedArchive secondaryArchive, IndexedArchive primaryArchive, SceneEntry entry) {
        this.secondaryArchive = secondaryArchive;
        this.primaryArchive = primaryArchive;
        this.entry = entry;
    }

    static final void openInterface(ScriptState state, short unused) {
        // Pops one int, a packed widget id whose upper 16 bits select the frame set; e.g. 327683
        // (5 << 16 | 3) selects frame set 5.
        int packedId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        InterfaceOps.openWidget(getWidgetByPacked(packedId, 1551312681), InterfaceStore.frameSets[packedId >> 16], state, 16711935);
    }

    static final void ensureConnected(ScriptState state, int unused) {
        // Resets the frame counters only when the game state is not active; otherwise does
        // nothing.
        if(!FrameSet.isGameStateActive((byte)9)) {
            GameLoop.resetFrameCounters(2070393355);
        }

    }

    static final void pushPlayerName(ScriptState state, byte unused) {
        ModeValue mode = Settings.getFallbackSetting(223494919);
        String name = NameCache.getCachedName(-1435852751);
        // A missing cached name is pushed as an empty string, so the object stack gets a string
        // and not null.
        if(null == name) {
            name = "";
        }

        // Pushes two results: the fallback setting's value on the int stack and the name on the
        // object stack, each written to the slot just below the moved pointer.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = mode.getValue((byte)-5);
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = name;
    }

    /**
     * Walks an encoded loc list and returns how many locs inside the area still lack loaded
     * models. The data is a series of groups, each a large-smart id delta (0 ends the list)
     * followed by position entries up to a 0 smart; each loc counted sets progress.value to its
     * id.
     */
    public static final int decodeAndPlaceLocs(LocDefinitionLoader loader, byte[] data, int baseX, int baseY, int maxX, int maxY, ProgressBar progress, ProgressBar modelProgress, byte unused) {
        int pending = 0;
        Buffer buffer = new Buffer(data);
        // Starts at -1 so that a first delta of 1 yields id 0.
        int locId = -1;

        while(true) {
            int idDelta = buffer.readLargeSmart(2054321985);
            // The end marker is the only way out of the outer loop; the count gathered so far is
            // returned.
            if(0 == idDelta) {
                return pending;
            }

            locId += idDelta;
            int position = 0;
            boolean placed = false;

            while(true) {
                // The skipped positions are still read so the buffer stays aligned with the next
                // group: a smart, and if it is nonzero, its attribute byte.
                if(placed) {
                    // the remaining positions of an already counted loc are skipped
                    if(buffer.readSmart(-980135880) == 0) {
                        break;
                    }
                    buffer.readUnsignedByte((byte)-81);
                    continue;
                }

                int positionDelta = buffer.readSmart(-420140452);
                if(0 == positionDelta) {
                    break;
                }

                // Deltas are stored plus one so that 0 can mark the group's end; e.g. a first
                // delta of 130 gives position 129, which is localX 2 and localY 1 (129 = 2 * 64 +
                // 1). Bits above the low 12 are not used here.
                position += positionDelta - 1;
                int localY = position & 63;
                int localX = position >> 6 & 63;
                // The low 2 bits of the byte give the rotation and the remaining bits give the
                // shape.
                int attributes = buffer.readUnsignedByte((byte)-60);
                // Example: byte 42 gives rotation 2 and shape 10.
                int rotation = attributes & 3;
                int shape = attributes >> 2;
                int x = localX + baseX;
                int y = baseY + localY;
                LocationDefinition definition = loader.getDefinitionE(locId, (byte)1);
                int width;
                int length;
                // For odd rotations the x and y sizes are swapped before the bounds test.
                if((rotation & 1) == 0) {
                    width = definition.sizeX * -1086302661;
                    length = definition.sizeY * -1929245781;
                } else {
                    width = definition.sizeY * -1929245781;
                    length = definition.sizeX * -1086302661;
                }

                // The loc counts only if its footprint overlaps the area below maxX and maxY and
                // above 0. For the FILTERED shape it also needs a nonzero setting, a map icon,
                // blockType 1, or the blocking flag.
                if(x < maxX && y < maxY && width + x > 0 && y + length > 0 && (shape != LocShape.FILTERED.id * -1466713983 || 0 != ClientState.clientNode.subNode.getSettingValue(189950448) || 0 != -1533557733 * definition.mapIconId || 1 == definition.blockType * -771975595 || definition.isBlocking)) {
                    // Only the result of checkModelsLoaded decides whether the loc adds to
                    // pending.
                    boolean modelsLoaded = definition.checkModelsLoaded(modelProgress, 475009696);
                    if(!modelsLoaded) {
                        progress.value = locId * 1612448315;
                        ++pending;
                    }

                    // Set even when the models were loaded, so each loc id is checked at most once
                    // within its group.
                    placed = true;
                }
            }
        }
    }

    public static ObjectDef getWidgetByPacked(int packedId, int unused) {
        int groupId = packedId >> 16;
        // Uses the cached frame set when it already holds the frame; otherwise tries loadFrameSet
        // and, if that returns true, looks the frame up again. Returns null when the load returns
        // false.
        return null != InterfaceStore.frameSets[groupId] && InterfaceStore.frameSets[groupId].getFrame(packedId, 953634714) != null || EventDispatcher.loadFrameSet(groupId, null, (byte)-87)?InterfaceStore.frameSets[groupId].getFrame(packedId, 2066609119):null;
    }
}
