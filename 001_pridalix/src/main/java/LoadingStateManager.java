/**
 * Runs the client's start-up as a sequence of LoadStage steps, with the active stage held in
 * LoadStageHolder.current. An update method is called repeatedly. It fetches the stage list on
 * first use and asks advanceLoadState for the current stage's progress, from 0 to 100. It then
 * turns that into a title, a status line and a percent, and hands them to musicFader. Each stage
 * block either returns early with partial progress, so it runs again on the next call, or does its
 * work and falls through. Later stages read archives, loaders and defaults that earlier stages
 * stored in shared statics, so stage order matters. The class also holds settings-saving helpers
 * and a few script-op handlers.
 */
public class LoadingStateManager {
    /**
     * Set in the CONNECT stage from Settings.isHighDetailAvailable. It picks the low-detail or
     * normal loading-image archive there. FETCH_LOADING_SCREEN uses it to pick the matching
     * progress tracker, so both stages read the same choice.
     */
    static boolean useLowDetail;
    /**
     * Stage list fetched on first use by the update methods. Setting it to null, as both reset
     * methods do, makes the next update fetch it again and restart from stages[0].
     */
    static LoadStage[] stages;
    /**
     * One loading-screen task per table entry, built in FETCH_LOADING_SCREEN. It is left untouched
     * when that stage finds no entries. It is set to null when a task's start throws inside the
     * update loop, and by CLEANUP.
     */
    static LoadTask[] loadTasks;
    /**
     * Position of the most recently started task, stored scaled by a constant. The update loop
     * will only start the task directly after this position.
     */
    static int loadTaskIndex = -328290591;   // -1 once decoded
    /**
     * Table built from stageArchive in FETCH_LOADING_SCREEN. Its hasVariants result decides both
     * where the task rotation wraps to and whether SHOW_LOADING_SCREEN waits for a second task.
     */
    static VariantTable variantTable;
    /**
     * Weighted archive progress captured on the first LOAD_ARCHIVE_INDICES pass that has not yet
     * reached 100, stored scaled by a constant. A negative reading means nothing has been captured
     * yet.
     */
    static int baseProgress = 1215456037;    // -1 once decoded
    /**
     * Loading-screen data archive opened at CONNECT. Later stages read its group readiness, file
     * count and variant table. CLEANUP drops it.
     */
    static IndexedArchive stageArchive;
    /**
     * Receives the title, status, percent and current stage on every update. While it is null the
     * update methods call FlaggedEntry.startWorkerThread. It is cleared at DONE and in CLEANUP,
     * and the shutdown methods call stop on it.
     */
    public static MusicFader musicFader;
    /**
     * Thread that CLEANUP and the shutdown methods wait on with join. Only CLEANUP sets it back to
     * null.
     */
    static Thread loadThread;
    /**
     * Stage title, rebuilt on each update, with the percent appended when the current stage has
     * showPercent set.
     */
    static String statusText;
    /**
     * Bar value stored scaled by a constant. It is written as an interpolated value while an
     * interpolated stage runs, and as the finished stage's end percent when the stage changes.
     */
    static int progressPercent;
    static final String SEPARATOR = " - ";

    /**
     * Set by resetLoadState and clearLoadState and consumed once at DONE. A login request is
     * therefore made only for a load that one of those methods started.
     */
    static boolean loadingActive = false;

    // Per-archive weights, in percent, of the archive index loading progress
    static int[] stageWeights;

    /**
     * Loading-image archive, low-detail or normal according to useLowDetail, opened at CONNECT. It
     * feeds the file counter, the size config and the first LoadingScreen, and CLEANUP drops it.
     */
    static IndexedArchive primaryArchive;

    static {
        // The listed weights add up to exactly 100: 6+4+1+2+4+50+2+2+2+2+1+5+2 makes 83, fifteen
        // slots of 1 bring it to 98, and slot 40 adds 2. The weighted sum in LOAD_ARCHIVE_INDICES
        // can therefore reach 100 only when every weighted tracker reports 100. Slots that are not
        // listed stay 0 and never count.
        stageWeights = new int[41];
        stageWeights[0] = 6;
        stageWeights[1] = 4;
        stageWeights[2] = 1;
        stageWeights[3] = 2;
        stageWeights[5] = 4;
        stageWeights[7] = 50;
        stageWeights[8] = 2;
        stageWeights[9] = 2;
        stageWeights[10] = 2;
        stageWeights[12] = 2;
        stageWeights[13] = 1;
        stageWeights[14] = 5;
        stageWeights[16] = 2;
        stageWeights[17] = 1;
        stageWeights[18] = 1;
        stageWeights[19] = 1;
        stageWeights[20] = 1;
        stageWeights[21] = 1;
        stageWeights[23] = 1;
        stageWeights[24] = 1;
        stageWeights[25] = 1;
        stageWeights[26] = 1;
        stageWeights[27] = 1;
        stageWeights[28] = 1;
        stageWeights[29] = 1;
        stageWeights[30] = 1;
        stageWeights[31] = 1;
        stageWeights[36] = 1;
        stageWeights[40] = 2;
        // In low-memory mode the weights of slots 14 and 40 move into slot 0, so slot 0 becomes
        // 6+5+2 = 13 and the total stays 100.
        if (ScriptStrings.lowMemory) {
            stageWeights[0] = stageWeights[0] + stageWeights[14];
            stageWeights[14] = 0;
            stageWeights[0] = stageWeights[0] + stageWeights[40];
            stageWeights[40] = 0;
        }
    }

    /**
     * Opens the preferences file keyed by "2" and the active scene's name, then writes
     * SettingsRegistry.storedSettings into it. storedSettings is assigned in FINALIZE_ARCHIVES, so
     * this must not run before that stage. sendLoginRequest and sendLoginRequestCopy have the same
     * body.
     */
    static void sendStatusRequest() {
        AccessFile cacheFile = CacheFileHolder.openPreferencesFile("2", client.activeScene.name, false);
        SettingsRegistry.storedSettings.save(cacheFile, (byte) 2);
    }

    /**
     * Reads PathCollisionChecker.instanceCount through a scaling constant. FETCH_LOADING_SCREEN
     * fills that field from stageArchive.getTotalFileCount, so it holds nothing meaningful before
     * that stage completes.
     */
    public static int getStageIndex() {
        return -332035367 * PathCollisionChecker.instanceCount;
    }

    /**
     * Restarts loading from scratch and arms loadingActive, so that reaching DONE triggers a login
     * with the default credentials set here.
     */
    public static void resetLoadState() {
        loadingActive = true;
        LoginState.pendingUsername = ClientGlobals.defaultUsername;
        LoginForm.pendingPassword = ClientGlobals.defaultPassword;
        Session.logoutAll(false, 1558024227);
        ActionKind.resetCounters(1185041263);
        // With stages and indexLoader both null, the next update fetches the stage list again from
        // stages[0] and builds a new IndexLoader in the CONNECT stage.
        stages = null;
        SpawnKind.indexLoader = null;
        // The update methods' task rotation starts no task while the client's game state reads 8,
        // so tasks stay paused until some other state is set.
        ConnectionBase.setGameState(8, 1697576531);
    }

    /**
     * Returns musicFader's tick sum, so musicFader must be non-null. It is null before the worker
     * exists and after DONE or CLEANUP.
     */
    public static int getLoadProgress() {
        return musicFader.getTickSum(1249316527);
    }

    public static boolean isLoadingActive() {
        return loadingActive;
    }

    /**
     * Called once per frame while loading. The stage seen before advanceLoadState runs is compared
     * with the one after it, to tell "still working", "just finished" and "all done" apart.
     */
    public static void updateLoadProgressPrimary() {
        // The stage start time is reset here and on every switch into or out of an interpolated
        // stage. musicFader receives it, scaled back, on every update.
        if (stages == null) {
            stages = LoadStage.getStages(-1161701015);
            LoadStageHolder.current = stages[0];
            StageTimer.stageStartTime = Clock.currentTimeAdjustedCopy() * -4239408232456956881L;
        }
        // The worker is started only when no fader exists yet. The later null check guards the
        // case where the fader is still missing during this call.
        if (musicFader == null) {
            FlaggedEntry.startWorkerThread(-1841831168);
        }
        // Captured before advancing so a stage change made during advanceLoadState can be
        // detected.
        LoadStage stage = LoadStageHolder.current;
        int progress = advanceLoadState();
        // The stage did not change: show its in-progress text. In an interpolated stage the
        // percent moves between the stage's start and end values in proportion to progress. For
        // example, start 20, end 40 and progress 50 give 20 + 20*50/100 = 30.
        if (LoadStageHolder.current == stage) {
            UiText.loadingTitle = LoadStageHolder.current.loadingText.get(TextUtil.language, 675001878);
            statusText = UiText.loadingTitle;
            if (LoadStageHolder.current.interpolated) {
                progressPercent = -522591711 * (864443459 * LoadStageHolder.current.startPercent
                                + (1274901593 * LoadStageHolder.current.endPercent
                                - 864443459 * LoadStageHolder.current.startPercent) * progress
                                / 100);
            }
            // In-progress text is the title, the separator, the percent and a percent sign.
            if (LoadStageHolder.current.showPercent) {
                statusText = statusText + SEPARATOR + progressPercent * -216391199 + "%";
            }
        } else if (LoadStageHolder.current == LoadStage.DONE) {
            musicFader = null;
            ConnectionBase.setGameState(11, 1632614830);
            if (loadingActive) {
                loadingActive = false;
                LoginHandler.requestLogin(LoginState.pendingUsername, LoginForm.pendingPassword, -1152251481);
            }
        } else {
            // The stage advanced. The finished stage's completeText and its end percent are shown,
            // so the bar lands on that stage's final value before the next stage starts reporting.
            UiText.loadingTitle = stage.completeText.get(TextUtil.language, 1345096149);
            statusText = UiText.loadingTitle;
            if (LoadStageHolder.current.showPercent) {
                statusText = statusText + stage.endPercent * 1274901593 + "%";
            }
            progressPercent = stage.endPercent * 198414713;
            // The timer restarts when either the old or the new stage is interpolated, so timing
            // for an interpolated stage always starts at its own beginning.
            if (LoadStageHolder.current.interpolated || stage.interpolated) {
                StageTimer.stageStartTime = Clock.currentTimeAdjustedCopy() * -4239408232456956881L;
            }
        }
        // Pushes the start time, title, status text, percent and current stage to the fader on
        // every update, including the update that makes the stage change.
        if (musicFader != null) {
            musicFader.setTrack(1373316385367159503L * StageTimer.stageStartTime, UiText.loadingTitle, statusText, progressPercent * -216391199, LoadStageHolder.current, -1404262216);
            if (loadTasks != null) {
                // Scans from one past the last started task. Only the task directly after
                // loadTaskIndex can start, and only once its own progress reaches 100.
                for (int i = 1 + loadTaskIndex * 1128065759; i < loadTasks.length; i++) {
                    if (loadTasks[i].getProgress(-627935127) >= 100
                            && i - 1 == loadTaskIndex * 1128065759
                            && 8 != client.gameState * -990390625
                            && musicFader.isTrackReady(1225930573)) {
                        // A task whose start throws disables the whole rotation: loadTasks becomes
                        // null and the update returns without reaching the index change below.
                        try {
                            loadTasks[i].start(-1216140815);
                        } catch (Exception exception) {
                            loadTasks = null;
                            return;
                        }
                        // The started task is handed to the fader and the index moves onto it.
                        // Because the loop continues, the next task is checked again in the same
                        // pass.
                        musicFader.swapTrack(loadTasks[i], 1222876925);
                        loadTaskIndex += 328290591;
                        // Wraps the rotation when the last task has started and there is more than
                        // one. With 3 tasks, reaching index 2 resets the index to 0 if the table
                        // has variants, so task 1 starts next; otherwise it resets to -1 and task
                        // 0 starts next.
                        if (loadTaskIndex * 1128065759 >= loadTasks.length - 1
                                && loadTasks.length > 1) {
                            loadTaskIndex = (variantTable.hasVariants(-1367761983) ? 0 : -1) * 328290591;
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows updateLoadProgressPrimary step for step, except that it advances through
     * advanceLoadStateCopy, whose audio-defaults stage parses with readCacheEntryPacketAlt.
     */
    public static void updateLoadProgressSecondary() {
        if (stages == null) {
            stages = LoadStage.getStages(-1609957000);
            LoadStageHolder.current = stages[0];
            StageTimer.stageStartTime = Clock.currentTimeAdjustedCopy() * -4239408232456956881L;
        }
        // As in the primary update, no fader means the worker thread is started before any stage
        // runs.
        if (musicFader == null) {
            FlaggedEntry.startWorkerThread(1653477930);
        }
        LoadStage stage = LoadStageHolder.current;
        // Progress from the copy state machine. It is compared below against the stage captured
        // just before the call.
        int progress = advanceLoadStateCopy();
        if (LoadStageHolder.current == stage) {
            UiText.loadingTitle = LoadStageHolder.current.loadingText.get(TextUtil.language, 1098285536);
            statusText = UiText.loadingTitle;
            if (LoadStageHolder.current.interpolated) {
                progressPercent = -522591711 * (864443459 * LoadStageHolder.current.startPercent
                                + (1274901593 * LoadStageHolder.current.endPercent
                                - 864443459 * LoadStageHolder.current.startPercent) * progress
                                / 100);
            }
            if (LoadStageHolder.current.showPercent) {
                statusText = statusText + SEPARATOR + progressPercent * -216391199 + "%";
            }
        } else if (LoadStageHolder.current == LoadStage.DONE) {
            // Reaching DONE both releases the fader and, if a reset armed loadingActive, hands the
            // pending credentials to LoginHandler.
            musicFader = null;
            ConnectionBase.setGameState(11, 1502738743);
            if (loadingActive) {
                loadingActive = false;
                LoginHandler.requestLogin(LoginState.pendingUsername, LoginForm.pendingPassword, 1854103364);
            }
        } else {
            UiText.loadingTitle = stage.completeText.get(TextUtil.language, 558873546);
            statusText = UiText.loadingTitle;
            if (LoadStageHolder.current.showPercent) {
                statusText = statusText + stage.endPercent * 1274901593 + "%";
            }
            progressPercent = stage.endPercent * 198414713;
            if (LoadStageHolder.current.interpolated || stage.interpolated) {
                StageTimer.stageStartTime = Clock.currentTimeAdjustedCopy() * -4239408232456956881L;
            }
        }
        if (musicFader != null) {
            musicFader.setTrack(1373316385367159503L * StageTimer.stageStartTime, UiText.loadingTitle, statusText, progressPercent * -216391199, LoadStageHolder.current, -2084916052);
            if (loadTasks != null) {
                // Tasks start strictly in order: the i - 1 test admits only the successor of the
                // last started task.
                for (int i = 1 + loadTaskIndex * 1128065759; i < loadTasks.length; i++) {
                    if (loadTasks[i].getProgress(-434729641) >= 100
                            && i - 1 == loadTaskIndex * 1128065759
                            && 8 != client.gameState * -990390625
                            && musicFader.isTrackReady(1225930573)) {
                        try {
                            loadTasks[i].start(-1687758474);
                        } catch (Exception exception) {
                            // Giving up on the whole rotation after one failed start keeps a
                            // broken task from being retried on every frame.
                            loadTasks = null;
                            return;
                        }
                        musicFader.swapTrack(loadTasks[i], 405532164);
                        loadTaskIndex += 328290591;
                        // Wrapping needs at least two tasks. With a single task the index stays on
                        // it and no further start is attempted.
                        if (loadTaskIndex * 1128065759 >= loadTasks.length - 1
                                && loadTasks.length > 1) {
                            loadTaskIndex = (variantTable.hasVariants(-1367761983) ? 0 : -1) * 328290591;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the worker thread if no fader exists. When fadeOut is true it then calls
     * requestFadeOut, which needs musicFader to be non-null by that point.
     */
    public static void processPendingLoad(boolean fadeOut) {
        if (musicFader == null) {
            FlaggedEntry.startWorkerThread(511573948);
        }
        if (fadeOut) {
            musicFader.requestFadeOut(-1899143577);
        }
    }

    /**
     * Same steps as resetLoadState: arms loadingActive, restores the default credentials, logs
     * out, resets counters and forces a full restart at stage 0 with a new IndexLoader.
     */
    public static void clearLoadState() {
        loadingActive = true;
        LoginState.pendingUsername = ClientGlobals.defaultUsername;
        LoginForm.pendingPassword = ClientGlobals.defaultPassword;
        Session.logoutAll(false, 1697791013);
        ActionKind.resetCounters(1185041263);
        stages = null;
        SpawnKind.indexLoader = null;
        ConnectionBase.setGameState(8, -347198008);
    }

    /**
     * Same as getLoadProgress: returns musicFader's tick sum and requires a non-null fader.
     */
    public static int getLoadStatusCode() {
        return musicFader.getTickSum(-850552890);
    }

    /**
     * Starts every task in array order and does nothing when loadTasks is null. Unlike the update
     * loop, an exception from start propagates out to the caller.
     */
    public static void runLoadTasks() {
        if (loadTasks != null) {
            for (LoadTask task : loadTasks) {
                task.start(-1436030291);
            }
        }
    }

    /**
     * Same loop as runLoadTasks: starts each task from index 0 regardless of loadTaskIndex.
     */
    public static void runLoadTasksFrom() {
        if (loadTasks != null) {
            for (LoadTask task : loadTasks) {
                task.start(-1257820383);
            }
        }
    }

    /**
     * Moves to the next stage in the list, or stays on the last one, and reports 100 in either
     * case. It needs stages to be set and the current stage to carry its own position in that
     * list.
     */
    static int advanceToNextState() {
        int index = -33197381 * LoadStageHolder.current.index;
        if (index < stages.length - 1) {
            LoadStageHolder.current = stages[index + 1];
        }
        return 100;
    }

    /**
     * Same as runLoadTasks: starts all tasks, propagating any exception a start throws.
     */
    public static void runAllLoadTasks() {
        if (loadTasks != null) {
            for (LoadTask task : loadTasks) {
                task.start(-1364033787);
            }
        }
    }

    /**
     * Writes storedSettings to the "2" preferences file for the active scene. It depends on
     * FINALIZE_ARCHIVES having assigned storedSettings.
     */
    static void sendLoginRequest() {
        AccessFile cacheFile = CacheFileHolder.openPreferencesFile("2", client.activeScene.name, false);
        SettingsRegistry.storedSettings.save(cacheFile, (byte) 2);
    }

    /**
     * Same body as sendLoginRequest.
     */
    static void sendLoginRequestCopy() {
        AccessFile cacheFile = CacheFileHolder.openPreferencesFile("2", client.activeScene.name, false);
        SettingsRegistry.storedSettings.save(cacheFile, (byte) 2);
    }

    /**
     * Parses an opcode stream that ends at a 0 byte. Opcode 1 is followed by an unsigned short
     * that becomes SceneRegion.defaultTextureId. Any other nonzero opcode reads no operand, so it
     * is consumed as a single byte.
     */
    static void readConfigPacket(byte[] data) {
        PacketBuffer reader = new PacketBuffer(data);
        while (true) {
            int opcode = reader.readUnsignedByte((byte) -57);
            if (opcode == 0) break;
            if (1 == opcode) {
                SceneRegion.defaultTextureId = reader.readUnsignedShort(-1067047109) * -1965202649;
            }
        }
    }

    /**
     * Same opcode layout as readConfigPacket, but the short after opcode 1 goes to
     * ModelCache2.sharedCache.setOffset. The shared cache must therefore exist before this runs,
     * as LOAD_AUDIO_DEFAULTS ensures.
     */
    static void readCacheEntryPacket(byte[] data) {
        PacketBuffer reader = new PacketBuffer(data);
        while (true) {
            int opcode = reader.readUnsignedByte((byte) -56);
            if (opcode == 0) break;
            if (1 == opcode) {
                int value = reader.readUnsignedShort(-1641206851);
                ModelCache2.sharedCache.setOffset(value, (byte) -6);
            }
        }
    }

    /**
     * Same parse as readCacheEntryPacket: a 0 ends the stream and the short after opcode 1 becomes
     * the shared cache offset. advanceLoadStateCopy calls this one.
     */
    static void readCacheEntryPacketAlt(byte[] data) {
        PacketBuffer reader = new PacketBuffer(data);
        while (true) {
            int opcode = reader.readUnsignedByte((byte) -18);
            if (opcode == 0) break;
            if (1 == opcode) {
                int value = reader.readUnsignedShort(-1767860268);
                ModelCache2.sharedCache.setOffset(value, (byte) -56);
            }
        }
    }

    /**
     * Does the work of the current stage and returns its progress from 0 to 100. Returning early
     * keeps the stage in place so the same block runs again next frame. Each block is keyed to a
     * single stage, so one call runs at most the blocks that match the current stage.
     */
    static int advanceLoadState() {
        // While safe mode is off, an 's' or 'S' among the pending key events turns it on and
        // records that it was forced. The loop stops at the first match, so one press logs one
        // event.
        if (ClientState.settings.safeModeSetting.getValue((byte) 81) == 0) {
            for (int i = 0; i < -482754627 * client.interfaceStackSize; i++) {
                if (client.keyEvents[i].getKeyChar(-673299883) == 's'
                        || client.keyEvents[i].getKeyChar(-89896780) == 'S') {
                    ClientState.settings.set(ClientState.settings.safeModeSetting, 1);
                    client.safeModeForced = true;
                    EventLog.log(ClientEvent.SAFE_MODE_KEY_PRESSED, (byte) -42);
                    break;
                }
            }
        }
        // CONNECT. The IndexLoader is built once and kept across calls, so repeated frames
        // continue the same index download instead of starting new ones. The stage reports 0 until
        // loadIndex succeeds.
        if (LoadStageHolder.current == LoadStage.CONNECT) {
            if (SpawnKind.indexLoader == null) {
                SpawnKind.indexLoader = new IndexLoader(Network.socketFactory, NetworkConfig.connectionInfo,
                        ScriptFlags.requestQueue, RsaKeys.exponent, RsaKeys.modulus);
            }
            if (!SpawnKind.indexLoader.loadIndex(2100332143)) {
                return 0;
            }
            // Runs once the index is loaded. It opens the three archives the loading screen itself
            // needs: images, screen data and shared resources.
            ObjectModelCache.changeWorld(0, null, true, -703437696);
            useLowDetail = !Settings.isHighDetailAvailable((byte) 84);
            primaryArchive = ArchiveOpener.loadModelBundle(useLowDetail ? VariantKind.LOADING_IMAGES_LOW : VariantKind.LOADING_IMAGES,
                    false, 1, true, true, -1681234689);
            stageArchive = ArchiveOpener.loadModelBundle(VariantKind.LOADING_SCREEN_DATA, false, 1, true, true, 423582260);
            ResourceArchives.sharedResourceArchive = ArchiveOpener.loadModelBundle(VariantKind.SHARED_RESOURCES, false, 1, true, true, -836152004);
        }
        // Each of the four sources reports 0 to 100, so 400 means everything is fetched. For
        // example, 100 + 100 + 50 + 70 = 320 reports 320/4 = 80.
        if (LoadStage.FETCH_LOADING_SCREEN == LoadStageHolder.current) {
            boolean ready = stageArchive.isAllGroupsReady((short) -7094);
            int progress = ArchiveProgress.trackers[VariantKind.LOADING_SCREEN_DATA.getIdWith(-2022133390)].getProgress(-2129893392);
            progress += ArchiveProgress.trackers[useLowDetail ? VariantKind.LOADING_IMAGES_LOW.getIdWith(-1807015612) : VariantKind.LOADING_IMAGES.getIdWith(-1555926931)].getProgress(-2129893392);
            progress += ArchiveProgress.trackers[VariantKind.SHARED_RESOURCES.getIdWith(-1402064553)].getProgress(-2129893392);
            progress += ready ? 100 : stageArchive.getCompletionPercentAlt2(-1341938619);
            if (400 != progress) {
                return progress / 4;
            }
            // Runs only once all four sources are at 100. It records file counts and builds the
            // variant table and the tasks from the fully available archives.
            LoadCounters.counter = primaryArchive.getTotalFileCount(565393559) * -1595320477;
            PathCollisionChecker.instanceCount = stageArchive.getTotalFileCount(-1346735980) * 1483756905;
            BinarySetting.loadSizeConfig(primaryArchive, 1973010235);
            int mode = ClientState.settings.loadingScreenSetting.getValue((byte) 4);
            variantTable = new VariantTable(client.activeScene, TextUtil.language, stageArchive);
            // Entries for the player's loading-screen setting are tried first. If that mode yields
            // none, mode 0 is used instead.
            TileCoord[] tiles = variantTable.getShuffledEntriesAlt2(mode, -1965182669);
            if (tiles.length == 0) {
                tiles = variantTable.getShuffledEntriesAlt2(0, 161426840);
            }
            RenderableFactory renderableFactory = new RenderableFactory(primaryArchive, ResourceArchives.sharedResourceArchive);
            // With no entries at all, loadTasks is left unchanged and SHOW_LOADING_SCREEN does not
            // wait for any task.
            if (tiles.length > 0) {
                loadTasks = new LoadTask[tiles.length];
                for (int i = 0; i < loadTasks.length; i++) {
                    // Each task gets the definition named by its entry's originX, its originY and
                    // originZ values, and the shared RenderableFactory.
                    loadTasks[i] = new LoadingScreenTask(variantTable.loadDefinition(tiles[i].originX * 1646488585, (short) -21858), -1480909071 * tiles[i].originY, tiles[i].originZ * 1286171729, renderableFactory);
                }
            }
        }
        // Builds the first loading screen from the image and shared archives. It completes in one
        // pass.
        if (LoadStageHolder.current == LoadStage.INIT_LOADING_SCREEN) {
            LoadingScreens.screen = new LoadingScreen(primaryArchive, ResourceArchives.sharedResourceArchive, ScreenDefaults.getDefaultDimensions(-925116668));
        }
        // Reports the screen's load fraction until all its parts are in. For example, 3 of 12
        // loaded gives 25. A total of 0 skips the wait.
        if (LoadStage.LOAD_LOADING_SCREEN == LoadStageHolder.current) {
            int loaded = LoadingScreens.screen.getLoadedCount((byte) 0);
            int total = LoadingScreens.screen.getTotalCount(-1695307276);
            if (loaded < total) {
                return 100 * loaded / total;
            }
        }
        if (LoadStage.SHOW_LOADING_SCREEN == LoadStageHolder.current) {
            // Holds this stage until task 0 is complete, and also task 1 when there are several
            // tasks and the table has variants. This matches the index the rotation wraps back to.
            if (loadTasks != null && loadTasks.length > 0) {
                if (loadTasks[0].getProgress(788669499) < 100) {
                    return 0;
                }
                if (loadTasks.length > 1 && variantTable.hasVariants(-1367761983) && loadTasks[1].getProgress(-1332432188) < 100) {
                    return 0;
                }
            }
            // Presents the screen, loads cached archives into the renderer and sets game state 17,
            // which lifts the state-8 pause on task rotation.
            LoadingScreens.screen.present(client.graphicsTarget, 201127813);
            CacheManager.loadCachedArchives(GraphicsState.renderer, (byte) 6);
            ConnectionBase.setGameState(17, 320218557);
        }
        // Opens every content archive in one pass. Their download progress is tracked per slot and
        // summed in the next stage.
        if (LoadStage.OPEN_ARCHIVES == LoadStageHolder.current) {
            ModelArchives.modelArchive = ArchiveOpener.loadModelBundle(VariantKind.MODELS, false, 1, false, true, -1099691380);
            WorldMapImages.imageArchive = ArchiveOpener.loadModelBundle(VariantKind.WORLD_MAP_IMAGES, false, 1, false, true, -550413359);
            LoginState.worldMapGroundArchive = ArchiveOpener.loadModelBundle(VariantKind.WORLD_MAP_GROUND, false, 1, false, true, -1701242479);
            ConfigLoader.configArchive = ArchiveOpener.loadModelBundle(VariantKind.CONFIG, false, 1, true, true, -1490912984);
            InterfaceArchives.interfaceArchive = ArchiveOpener.loadModelBundle(VariantKind.INTERFACES, false, 1, true, true, -292299851);
            SoundArchives.soundEffectArchive = ArchiveOpener.loadModelBundle(VariantKind.SOUND_EFFECTS, true, 1, false, true, -979428082);
            AssetArchives.assetArchive = ArchiveOpener.loadModelBundle(VariantKind.ASSETS, false, 1, false, true, -428239284);
            TextureArchives.definitionArchive = ArchiveOpener.loadModelBundle(VariantKind.TEXTURE_DEFINITIONS, true, 1, false, true, -292535363);
            ModelArchives.textureArchive = ArchiveOpener.loadModelBundle(VariantKind.TEXTURES, true, 1, false, true, -310389353);
            BinaryArchives.binaryArchive = ArchiveOpener.loadModelBundle(VariantKind.BINARY, false, 1, false, true, -1341302293);
            EffectArchives.effectArchive = ArchiveOpener.loadModelBundle(VariantKind.EFFECTS, false, 1, true, true, 60205820);
            // Music and ambient sound archives are opened only outside low-memory mode.
            if (!ScriptStrings.lowMemory) {
                MusicArchives.musicArchive = ArchiveOpener.loadModelBundle(VariantKind.MUSIC, true, 1, false, false, -149110351);
                AmbientArchives.ambientArchive = ArchiveOpener.loadModelBundle(VariantKind.AMBIENT_SOUND, true, 1, false, false, -869791039);
            }
            EntityArchives.entityArchive = ArchiveOpener.loadModelBundle(VariantKind.ENTITIES, false, 1, true, true, -1276008882);
            MiscResources.phraseArchive = ArchiveOpener.loadModelBundle(VariantKind.PHRASES, false, 1, true, true, -286551901);
            ItemArchives.itemArchive = ArchiveOpener.loadModelBundle(VariantKind.ITEMS, false, 1, true, true, 89823802);
            ObjectArchives.objectArchive = ArchiveOpener.loadModelBundle(VariantKind.OBJECTS, false, 1, true, true, -1278160877);
            WorldMapArchives.dataArchive = ArchiveOpener.loadModelBundle(VariantKind.WORLD_MAP_DATA, false, 1, true, true, 610310703);
            Animations.animationArchive = ArchiveOpener.loadModelBundle(VariantKind.ANIMATIONS, false, 1, true, true, -1316736038);
            SpotAnimArchives.spotAnimArchive = ArchiveOpener.loadModelBundle(VariantKind.SPOT_ANIMS, false, 1, true, true, -1027971406);
            ScriptArchives.scriptArchive = ArchiveOpener.loadModelBundle(VariantKind.SCRIPTS, true, 1, false, true, -1590275897);
            FontArchives.fontMetricArchive = ArchiveOpener.loadModelBundle(VariantKind.FONT_METRICS, false, 1, true, true, -3376608);
            UiText.fontGlyphArchive = ArchiveOpener.loadModelBundle(VariantKind.FONT_GLYPHS, false, 1, true, true, -663685466);
            ParticleArchives.particleArchive = ArchiveOpener.loadModelBundle(VariantKind.PARTICLES, true, 1, true, true, -1284817075);
            SkyboxLoader.skyboxArchive = ArchiveOpener.loadModelBundle(VariantKind.SKYBOXES, false, 1, true, true, 97338697);
            PhraseLoader.defaultsArchive = ArchiveOpener.loadModelBundle(VariantKind.DEFAULTS, true, 1, true, true, -2086171597);
            CursorArchives.cursorArchive = ArchiveOpener.loadModelBundle(VariantKind.CURSORS, false, 1, true, true, -1823627009);
            ExtraArchives.extraArchive = ArchiveOpener.loadModelBundle(VariantKind.EXTRAS, true, 1, false, true, -527764707);
            NativeArchives.nativeArchive = ArchiveOpener.loadModelBundle(VariantKind.NATIVE_LIBRARIES, true, 1, false, true, -728427570);
            ShaderArchives.shaderArchive = ArchiveOpener.loadModelBundle(VariantKind.SHADERS, true, 1, true, true, 406223017);
            SupplementaryArchives.supplementaryArchive = ArchiveOpener.loadModelBundle(VariantKind.SUPPLEMENTARY, true, 2, false, true, -604103285);
        }
        // Weighted sum of every non-null tracker. Each term is truncated, so a tracker at 50% with
        // weight 5 adds 2. The sum reaches 100 only when every weighted tracker is complete.
        if (LoadStage.LOAD_ARCHIVE_INDICES == LoadStageHolder.current) {
            int i = 0;
            for (int j = 0; j < ArchiveProgress.trackers.length; j++) {
                if (ArchiveProgress.trackers[j] != null) {
                    i += ArchiveProgress.trackers[j].getProgress(-2129893392) * stageWeights[j] / 100;
                }
            }
            // The first incomplete reading becomes the base, and later readings are rescaled from
            // it. With a base of 40 and a sum of 70, the stage reports 30*100/60 = 50, so the bar
            // starts this stage at 0 rather than at the base.
            if (100 != i) {
                if (-989266093 * baseProgress < 0) {
                    baseProgress = i * -1215456037;
                }
                return (i - baseProgress * -989266093) * 100 / (100 - -989266093 * baseProgress);
            }
            // Once every index is in, the native loader is preloaded from the model archive. The
            // loading screen is rebuilt from the model archive, and later stages count its parts.
            NativeLibraryLoader.preload(ModelArchives.modelArchive, 394172745);
            LoadingScreens.screen = new LoadingScreen(ModelArchives.modelArchive, ResourceArchives.sharedResourceArchive, ScreenDefaults.getDefaultDimensions(-35139350));
        }
        // Waits, reporting 0, until the audio defaults file is available in the defaults archive.
        if (LoadStage.LOAD_AUDIO_DEFAULTS == LoadStageHolder.current) {
            byte[] data = PhraseLoader.defaultsArchive.getFirstFile(205991091 * ConfigType.AUDIO.id, -1138730241);
            if (data == null) {
                return 0;
            }
            // A new ProjectileManager becomes the shared cache before the file is parsed. It is
            // sized with initialize only outside low-memory mode. Game state 1 is set once parsing
            // is done.
            ModelCache2.sharedCache = new ProjectileManager();
            if (!ScriptStrings.lowMemory) {
                ModelCache2.sharedCache.initialize(50, 7340032);
            }
            readCacheEntryPacket(data);
            ConnectionBase.setGameState(1, 1303436117);
        }
        // Created once. If the instance already exists, this stage does nothing and falls through.
        if (LoadStage.INIT_NATIVE_LOADER == LoadStageHolder.current && NativeLibraryLoader.instance == null) {
            NativeLibraryLoader.instance = new NativeLibraryLoader(NativeArchives.nativeArchive);
            VariantKind.setHandler(NativeLibraryLoader.instance, 1987032817);
        }
        // Reports the native library load percent until it reaches 100. The graphics defaults are
        // read only after that.
        if (LoadStageHolder.current == LoadStage.LOAD_NATIVE_LIBRARIES) {
            int i = EnvironmentInfo.loadNativeLibraries(-1026482335);
            if (i < 100) {
                return i;
            }
            // The defaults built here (FlagSettings.terrain, varDefaults, mapDefaults) are needed
            // by INIT_DEFINITIONS, so this stage must come before it.
            readConfigPacket(PhraseLoader.defaultsArchive.getFirstFile(205991091 * ConfigType.GRAPHICS.id, -1505903677));
            FlagSettings.terrain = new TerrainDefinition(PhraseLoader.defaultsArchive);
            TextureProvider.colourTable = FlagSettings.terrain.slotIds;
            ModelAssembler.recolourTargets = FlagSettings.terrain.slotValues;
            // The view offsets are copied only when neither terrain value reads as -1. Otherwise
            // the client keeps its current offsets.
            if (-1 != FlagSettings.terrain.offsetX * 539302731 && -1 != FlagSettings.terrain.rotationDelta * 773213247) {
                client.viewOffsetX = FlagSettings.terrain.offsetX * 1352991571;
                client.viewOffsetY = -800834143 * FlagSettings.terrain.rotationDelta;
            }
            MapDefaultsHolder.mapDefaults = new MapDefaults(PhraseLoader.defaultsArchive);
            VarpLoader.varDefaults = new VarDefaults(PhraseLoader.defaultsArchive);
            ChatDefaultsHolder.chatDefaults = new ChatDefaults(PhraseLoader.defaultsArchive);
            WorldMapDefaultsHolder.worldMapDefaults = new WorldMapDefaults(PhraseLoader.defaultsArchive);
            ScriptSystem.scriptDefaults = new ScriptDefaults(PhraseLoader.defaultsArchive);
        }
        // Reports 99 while the asset file named by the terrain's spawnRate is still missing. A
        // spawnRate of -1 skips the wait.
        if (LoadStage.INIT_DEFINITIONS == LoadStageHolder.current) {
            if (FlagSettings.terrain.spawnRate * -2101309283 != -1
                    && !AssetArchives.assetArchive.isFileReady(
                            -2101309283 * FlagSettings.terrain.spawnRate, 0, (byte) -2)) {
                return 99;
            }
            // Later constructors take earlier loaders as arguments, so this order must be kept.
            Particles.particleLoader = new ParticleLoader(ParticleArchives.particleArchive);
            Textures.provider = new TextureProvider(TextureArchives.definitionArchive, ModelArchives.textureArchive);
            ScenePreloader.paramLoader = new ParamLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            Areas.areaLoader = new AreaLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, MapDefaultsHolder.mapDefaults);
            Overlays.overlayLoader = new OverlayLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, ModelArchives.modelArchive);
            Phrases.phraseLoader = new PhraseLoader(client.activeScene, TextUtil.language, MiscResources.phraseArchive);
            ClientGlobals.typeListLoader = new TypeListLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            StageRunner.hitmarkLoader = new HitmarkLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            ObjectLoader.kitLoader = new AppearanceKitLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, ModelArchives.modelArchive);
            GlobalLoaders.configLoader = new ConfigLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, ModelArchives.modelArchive);
            Sounds.soundLoader = new SoundLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, AssetArchives.assetArchive);
            ScriptStrings.enumLoader = new EnumLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            Inventories.inventoryLoader = new InventoryLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            // Two separate EntityDefinitionLoader instances are built. The first is stored and
            // registered with definitionRegistry; a second one is added to loaderRegistry.
            EntityLoaders.entityLoader = new EntityDefinitionLoader(client.activeScene, TextUtil.language, true, EntityArchives.entityArchive, AssetArchives.assetArchive);
            client.definitionRegistry.setEntityLoader(EntityLoaders.entityLoader, 1114272497);
            TypeListLoader.loaderRegistry.add(new EntityDefinitionLoader(client.activeScene, TextUtil.language, true, EntityArchives.entityArchive, AssetArchives.assetArchive), -1263202046);
            MiscResources.lightLoader = new LightLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, ModelArchives.modelArchive);
            RenderAnims.renderAnimLoader = new RenderAnimLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, ModelArchives.modelArchive);
            ItemLoaders.itemLoader = new ItemLoader(client.activeScene, TextUtil.language, true, ItemArchives.itemArchive, AssetArchives.assetArchive);
            // ObjectLoader receives the ParamLoader built earlier in this block, so that loader
            // must be created first.
            Archive.objectLoader = new ObjectLoader(client.activeScene, TextUtil.language, true, ScenePreloader.paramLoader, ObjectArchives.objectArchive, AssetArchives.assetArchive);
            Skyboxes.skyboxLoader = new SkyboxLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, true);
            MapLabels.labelLoader = new MapLabelLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            // The world map loader takes the label loader built on the line before, plus three
            // world map archives opened in OPEN_ARCHIVES.
            WorldMaps.worldMapLoader = new WorldMapLoader(client.activeScene, TextUtil.language, WorldMapArchives.dataArchive, WorldMapImages.imageArchive, LoginState.worldMapGroundArchive, MapLabels.labelLoader);
            Quests.questLoader = new QuestLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            Varps.varpLoader = new VarpLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            Animations.animationLoader = new AnimationLoader(client.activeScene, TextUtil.language, Animations.animationArchive, AssetArchives.assetArchive);
            SpotAnims.spotAnimLoader = new SpotAnimLoader(client.activeScene, TextUtil.language, SpotAnimArchives.spotAnimArchive, true);
            PlayerVarTypes.loader = new StandardVarTypeLoader(client.activeScene, VarDomain.PLAYER, TextUtil.language, ConfigLoader.configArchive);
            ClientVarTypes.loader = new BitVarTypeLoader(client.activeScene, VarDomain.CLIENT, TextUtil.language, ConfigLoader.configArchive);
            NpcVarTypes.loader = new StandardVarTypeLoader(client.activeScene, VarDomain.NPC, TextUtil.language, ConfigLoader.configArchive);
            ClanVarTypes.loader = new StandardVarTypeLoader(client.activeScene, VarDomain.CLAN, TextUtil.language, ConfigLoader.configArchive);
            ScreenDefaults.worldVarTypeLoader = new StandardVarTypeLoader(client.activeScene, VarDomain.WORLD, TextUtil.language, ConfigLoader.configArchive);
            // The five domain loaders are grouped by domain. VarBitLoader, built next, needs that
            // mapping.
            FontArchives.varTypesByDomain = VarTypeMaps.mapByDomain(new VarTypeLoader[]{
                    PlayerVarTypes.loader, ClientVarTypes.loader,
                    NpcVarTypes.loader, ClanVarTypes.loader,
                    ScreenDefaults.worldVarTypeLoader}, -1925992225);
            VarBits.loader = new VarBitLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, FontArchives.varTypesByDomain);
            VarProviders.provider = new DefaultVarProvider();
            DataStores.initDataStores(InterfaceArchives.interfaceArchive, AssetArchives.assetArchive, ModelArchives.modelArchive, ResourceArchives.sharedResourceArchive, -664695194);
            CanvasSetup.setCanvas(CursorArchives.cursorArchive, -1444599523);
            Fonts.fontLoader = new FontLoader(TextUtil.language, FontArchives.fontMetricArchive, UiText.fontGlyphArchive);
            ByteRangeSetting.textRenderer = new TextRenderer(TextUtil.language, FontArchives.fontMetricArchive, UiText.fontGlyphArchive, new GlyphCache());
            // The variable manager is sized from varDefaults, which is built in
            // LOAD_NATIVE_LIBRARIES, so that stage must come first.
            VarState.manager = new VarManager(ClientVarTypes.loader, VarBits.loader, VarpLoader.varDefaults.getEntryTotal(481152212));
            DisplaySettings.applyDisplaySettings((byte) -21);
            Screens.setCurrentScreen(WorldMaps.worldMapLoader, (byte) 2);
            ScriptState.resetEngineState(SkyboxLoader.skyboxArchive, 1883419594);
            ClientEvent.setGlobalRefs(AssetArchives.assetArchive, Particles.particleLoader, Textures.provider, 519911122);
            // The Huffman table comes from the file named "huffman" in the binary archive and is
            // installed through GlobalLoaders.setHuffman.
            Huffman huffman = new Huffman(BinaryArchives.binaryArchive.getFileByName("huffman", "", (byte) -55));
            GlobalLoaders.setHuffman(huffman, 1175158240);
            CacheFileHolder.mapState = FrameTimer.create(-1104007131);
            SystemInfoHolder.systemInfo = new MachineInfo(true);
        }
        // Progress is the model archive's count plus the screen's ready parts, divided by the
        // required count plus the screen's total. For example, 30 + 10 ready out of 70 + 10 gives
        // 50.
        if (LoadStage.LOAD_RESOURCES == LoadStageHolder.current) {
            int i = MusicFader.getArchiveProgress(ModelArchives.modelArchive, 462328309) + LoadingScreens.screen.countReady(true, -736321372);
            int total = ResourceTotals.getRequiredCount(1790288168) + LoadingScreens.screen.getTotalCount(-974957439);
            if (i < total) {
                return 100 * i / total;
            }
        }
        // Script setup passes the same VarState.manager in both of its last two argument
        // positions.
        if (LoadStage.INIT_SCRIPTS == LoadStageHolder.current) {
            ScriptSystem.initScripts(ScriptArchives.scriptArchive, ClientGlobals.typeListLoader, StageRunner.hitmarkLoader,
                    client.definitionRegistry.getEntityLoader(628258647), MiscResources.lightLoader,
                    RenderAnims.renderAnimLoader, VarState.manager, VarState.manager);
        }
        // Stored settings are built here from the player variable loader. Both preference-writing
        // helpers need them. loadingComplete is set after the listed archive caches are cleared.
        if (LoadStageHolder.current == LoadStage.FINALIZE_ARCHIVES) {
            SettingsRegistry.storedSettings = new StoredSettings(PlayerVarTypes.loader);
            PlayerPackets.sendPlayerPacket(833577882);
            SoundArchives.soundEffectArchive.clearCachesA(false, true, 1186729599);
            ModelArchives.modelArchive.clearCachesA(true, true, 1391181775);
            ResourceArchives.sharedResourceArchive.clearCachesA(true, true, 1723580541);
            BinaryArchives.binaryArchive.clearCachesA(true, true, 1824377280);
            client.loadingComplete = true;
        }
        // Runs only when the terrain's lightLevel is not -1. That value is used as the interface
        // index to load.
        if (LoadStage.LOAD_LOGIN_INTERFACE == LoadStageHolder.current
                && -1 != -968761255 * FlagSettings.terrain.lightLevel) {
            if (!InterfaceLoader.loadInterface(FlagSettings.terrain.lightLevel * -968761255, null, (byte) -15)) {
                return 0;
            }
            boolean allLoaded = true;
            // The stage stays at 0 until every component of defType 5 with a model id has its
            // model file ready. Components of other types, or with a model id of -1, are skipped.
            for (int i = 0; i < Interfaces.loaded[FlagSettings.terrain.lightLevel * -968761255].components.length; i++) {
                ObjectDefinition definition = Interfaces.loaded[
                        FlagSettings.terrain.lightLevel * -968761255].components[i];
                if (definition.defType * -235397643 == 5
                        && -1 != definition.modelId * 830757257
                        && !ModelArchives.modelArchive.isFileReady(definition.modelId * 830757257, 0, (byte) 25)) {
                    allLoaded = false;
                }
            }
            if (!allLoaded) {
                return 0;
            }
        }
        // Resets the scene with the true flag in one pass.
        if (LoadStageHolder.current == LoadStage.RESET_SCENE) {
            SceneControl.resetScene(true, 236497606);
        }
        // If join is interrupted, the stage reports 0 and retries next frame. That retry calls
        // stop on the fader again and releases nothing until the thread has ended.
        if (LoadStage.CLEANUP == LoadStageHolder.current) {
            musicFader.stop((byte) 15);
            try {
                loadThread.join();
            } catch (InterruptedException interruptedexception) {
                return 0;
            }
            // After the thread ends, every loading-screen reference is dropped and the primary
            // cache is cleared.
            musicFader = null;
            loadThread = null;
            primaryArchive = null;
            stageArchive = null;
            variantTable = null;
            loadTasks = null;
            Caches.clearPrimaryCache((byte) -93);
            // safeMode takes the setting's current value. The setting is then forced to 1 before
            // IntHashTable.writeCacheFile is called.
            client.safeMode = ClientState.settings.safeModeSetting.getValue((byte) 73) == 1;
            ClientState.settings.set(ClientState.settings.safeModeSetting, 1);
            // Display mode 0 is chosen in safe mode, or when display mode was auto-selected and
            // cpuStepping reads below 512 but not 0.
            if (client.safeMode) {
                ClientState.settings.set(ClientState.settings.displayModeSetting, 0);
            } else if (ClientState.settings.displayModeSetting.autoSelected
                    && -1297559227 * SystemInfoHolder.systemInfo.cpuStepping < 512
                    && -1297559227 * SystemInfoHolder.systemInfo.cpuStepping != 0) {
                ClientState.settings.set(ClientState.settings.displayModeSetting, 0);
            }
            IntHashTable.writeCacheFile((byte) 62);
            // Safe mode opens in window mode 0. It logs SAFE_MODE_ACTIVE only if safe mode did not
            // come from the 's' key. Otherwise the display mode setting picks the window mode, and
            // mode 0 is logged.
            if (client.safeMode) {
                LoadMode.applyWindowMode(0, false, -1873394288);
                if (!client.safeModeForced) {
                    EventLog.log(ClientEvent.SAFE_MODE_ACTIVE, (byte) -109);
                }
            } else {
                LoadMode.applyWindowMode(ClientState.settings.displayModeSetting.getValue((byte) 33), false, -308652750);
                if (ClientState.settings.displayModeSetting.getValue((byte) 37) == 0) {
                    EventLog.log(ClientEvent.DISPLAY_MODE_MINIMAL, (byte) -43);
                }
            }
            // Applies the chosen resolution and presents the loading screen. It then loads cached
            // archives, sprite models and entries into the renderer.
            DisplayModes.apply(ClientState.settings.resolutionSetting.getValue((byte) 54), -1, -1, false, -84340549);
            LoadingScreens.screen.present(client.graphicsTarget, 1453488183);
            CacheManager.loadCachedArchives(GraphicsState.renderer, (byte) 124);
            LruCache.loadSpriteModels(GraphicsState.renderer, ModelArchives.modelArchive, 1879676427);
            Entries.setEntries(EntrySources.entries, 571196800);
        }
        // Blocks that finish, and stages with no block here, end at this call. Its result is the
        // progress the update methods receive.
        return Clock.selectNextEntry(241798166);
    }

    /**
     * Always throws, so the class is never instantiated and only its static members are used.
     */
    LoadingStateManager() throws Throwable {
        throw new Error();
    }

    /**
     * Same stage machine as advanceLoadState, except that the audio defaults are parsed with
     * readCacheEntryPacketAlt. Changes to one stage should be made in both methods.
     */
    static int advanceLoadStateCopy() {
        if (ClientState.settings.safeModeSetting.getValue((byte) -20) == 0) {
            for (int i = 0; i < -482754627 * client.interfaceStackSize; i++) {
                if (client.keyEvents[i].getKeyChar(-667097468) == 's'
                        || client.keyEvents[i].getKeyChar(-1809784647) == 'S') {
                    ClientState.settings.set(ClientState.settings.safeModeSetting, 1);
                    client.safeModeForced = true;
                    EventLog.log(ClientEvent.SAFE_MODE_KEY_PRESSED, (byte) -83);
                    break;
                }
            }
        }
        // Reports 0 until the single shared IndexLoader has finished its index download.
        if (LoadStageHolder.current == LoadStage.CONNECT) {
            if (SpawnKind.indexLoader == null) {
                SpawnKind.indexLoader = new IndexLoader(Network.socketFactory, NetworkConfig.connectionInfo, ScriptFlags.requestQueue, RsaKeys.exponent, RsaKeys.modulus);
            }
            if (!SpawnKind.indexLoader.loadIndex(2100332143)) {
                return 0;
            }
            ObjectModelCache.changeWorld(0, null, true, -790479330);
            useLowDetail = !Settings.isHighDetailAvailable((byte) 125);
            primaryArchive = ArchiveOpener.loadModelBundle(useLowDetail ? VariantKind.LOADING_IMAGES_LOW : VariantKind.LOADING_IMAGES, false, 1, true, true, -1182235022);
            stageArchive = ArchiveOpener.loadModelBundle(VariantKind.LOADING_SCREEN_DATA, false, 1, true, true, -1241282144);
            ResourceArchives.sharedResourceArchive = ArchiveOpener.loadModelBundle(VariantKind.SHARED_RESOURCES, false, 1, true, true, -857924227);
        }
        // The four sources each count up to 100, and the stage completes only at a sum of 400.
        if (LoadStage.FETCH_LOADING_SCREEN == LoadStageHolder.current) {
            boolean ready = stageArchive.isAllGroupsReady((short) -31001);
            int progress = ArchiveProgress.trackers[VariantKind.LOADING_SCREEN_DATA.getIdWith(-1529686527)].getProgress(-2129893392);
            progress += ArchiveProgress.trackers[useLowDetail ? VariantKind.LOADING_IMAGES_LOW.getIdWith(-1451357357) : VariantKind.LOADING_IMAGES.getIdWith(-1839657002)].getProgress(-2129893392);
            progress += ArchiveProgress.trackers[VariantKind.SHARED_RESOURCES.getIdWith(-1123595621)].getProgress(-2129893392);
            progress += ready ? 100 : stageArchive.getCompletionPercentAlt2(-36830887);
            if (400 != progress) {
                return progress / 4;
            }
            LoadCounters.counter = primaryArchive.getTotalFileCount(-1930458688) * -1595320477;
            PathCollisionChecker.instanceCount = stageArchive.getTotalFileCount(-1930659251) * 1483756905;
            BinarySetting.loadSizeConfig(primaryArchive, 1860841740);
            int mode = ClientState.settings.loadingScreenSetting.getValue((byte) 4);
            variantTable = new VariantTable(client.activeScene, TextUtil.language, stageArchive);
            TileCoord[] tiles = variantTable.getShuffledEntriesAlt2(mode, 410710037);
            if (tiles.length == 0) {
                tiles = variantTable.getShuffledEntriesAlt2(0, 1635548340);
            }
            RenderableFactory renderableFactory = new RenderableFactory(primaryArchive, ResourceArchives.sharedResourceArchive);
            if (tiles.length > 0) {
                loadTasks = new LoadTask[tiles.length];
                for (int i = 0; i < loadTasks.length; i++) {
                    loadTasks[i] = new LoadingScreenTask(variantTable.loadDefinition(tiles[i].originX * 1646488585, (short) -16052), -1480909071 * tiles[i].originY, tiles[i].originZ * 1286171729, renderableFactory);
                }
            }
        }
        if (LoadStageHolder.current == LoadStage.INIT_LOADING_SCREEN) {
            LoadingScreens.screen = new LoadingScreen(primaryArchive, ResourceArchives.sharedResourceArchive, ScreenDefaults.getDefaultDimensions(1996204826));
        }
        // Returns loaded*100/total while parts are missing. For example, 6 of 8 gives 75.
        if (LoadStage.LOAD_LOADING_SCREEN == LoadStageHolder.current) {
            int loaded = LoadingScreens.screen.getLoadedCount((byte) 0);
            int total = LoadingScreens.screen.getTotalCount(-937576330);
            if (loaded < total) {
                return 100 * loaded / total;
            }
        }
        if (LoadStage.SHOW_LOADING_SCREEN == LoadStageHolder.current) {
            // Waits for task 0, and for task 1 when there are several tasks and the table has
            // variants.
            if (loadTasks != null && loadTasks.length > 0) {
                if (loadTasks[0].getProgress(-1383484593) < 100) {
                    return 0;
                }
                if (loadTasks.length > 1 && variantTable.hasVariants(-1367761983) && loadTasks[1].getProgress(-1339712985) < 100) {
                    return 0;
                }
            }
            LoadingScreens.screen.present(client.graphicsTarget, -1098758846);
            CacheManager.loadCachedArchives(GraphicsState.renderer, (byte) 71);
            ConnectionBase.setGameState(17, 838741338);
        }
        if (LoadStage.OPEN_ARCHIVES == LoadStageHolder.current) {
            ModelArchives.modelArchive = ArchiveOpener.loadModelBundle(VariantKind.MODELS, false, 1, false, true, 92574524);
            WorldMapImages.imageArchive = ArchiveOpener.loadModelBundle(VariantKind.WORLD_MAP_IMAGES, false, 1, false, true, -1703522932);
            LoginState.worldMapGroundArchive = ArchiveOpener.loadModelBundle(VariantKind.WORLD_MAP_GROUND, false, 1, false, true, -2037967212);
            ConfigLoader.configArchive = ArchiveOpener.loadModelBundle(VariantKind.CONFIG, false, 1, true, true, -1055758608);
            InterfaceArchives.interfaceArchive = ArchiveOpener.loadModelBundle(VariantKind.INTERFACES, false, 1, true, true, -796848521);
            SoundArchives.soundEffectArchive = ArchiveOpener.loadModelBundle(VariantKind.SOUND_EFFECTS, true, 1, false, true, 18396908);
            AssetArchives.assetArchive = ArchiveOpener.loadModelBundle(VariantKind.ASSETS, false, 1, false, true, -884848559);
            TextureArchives.definitionArchive = ArchiveOpener.loadModelBundle(VariantKind.TEXTURE_DEFINITIONS, true, 1, false, true, -799931356);
            ModelArchives.textureArchive = ArchiveOpener.loadModelBundle(VariantKind.TEXTURES, true, 1, false, true, -2145888282);
            BinaryArchives.binaryArchive = ArchiveOpener.loadModelBundle(VariantKind.BINARY, false, 1, false, true, -493553002);
            EffectArchives.effectArchive = ArchiveOpener.loadModelBundle(VariantKind.EFFECTS, false, 1, true, true, -1903364611);
            if (!ScriptStrings.lowMemory) {
                MusicArchives.musicArchive = ArchiveOpener.loadModelBundle(VariantKind.MUSIC, true, 1, false, false, -424948028);
                AmbientArchives.ambientArchive = ArchiveOpener.loadModelBundle(VariantKind.AMBIENT_SOUND, true, 1, false, false, -1603845291);
            }
            EntityArchives.entityArchive = ArchiveOpener.loadModelBundle(VariantKind.ENTITIES, false, 1, true, true, -2092896672);
            MiscResources.phraseArchive = ArchiveOpener.loadModelBundle(VariantKind.PHRASES, false, 1, true, true, -1367754678);
            ItemArchives.itemArchive = ArchiveOpener.loadModelBundle(VariantKind.ITEMS, false, 1, true, true, -21889867);
            ObjectArchives.objectArchive = ArchiveOpener.loadModelBundle(VariantKind.OBJECTS, false, 1, true, true, -771398824);
            WorldMapArchives.dataArchive = ArchiveOpener.loadModelBundle(VariantKind.WORLD_MAP_DATA, false, 1, true, true, -1056870819);
            Animations.animationArchive = ArchiveOpener.loadModelBundle(VariantKind.ANIMATIONS, false, 1, true, true, 666986960);
            SpotAnimArchives.spotAnimArchive = ArchiveOpener.loadModelBundle(VariantKind.SPOT_ANIMS, false, 1, true, true, -1155017127);
            ScriptArchives.scriptArchive = ArchiveOpener.loadModelBundle(VariantKind.SCRIPTS, true, 1, false, true, -508402108);
            FontArchives.fontMetricArchive = ArchiveOpener.loadModelBundle(VariantKind.FONT_METRICS, false, 1, true, true, 113895192);
            UiText.fontGlyphArchive = ArchiveOpener.loadModelBundle(VariantKind.FONT_GLYPHS, false, 1, true, true, -618345196);
            ParticleArchives.particleArchive = ArchiveOpener.loadModelBundle(VariantKind.PARTICLES, true, 1, true, true, 258557917);
            SkyboxLoader.skyboxArchive = ArchiveOpener.loadModelBundle(VariantKind.SKYBOXES, false, 1, true, true, 640955109);
            PhraseLoader.defaultsArchive = ArchiveOpener.loadModelBundle(VariantKind.DEFAULTS, true, 1, true, true, -161021411);
            CursorArchives.cursorArchive = ArchiveOpener.loadModelBundle(VariantKind.CURSORS, false, 1, true, true, 395837511);
            ExtraArchives.extraArchive = ArchiveOpener.loadModelBundle(VariantKind.EXTRAS, true, 1, false, true, -715886151);
            NativeArchives.nativeArchive = ArchiveOpener.loadModelBundle(VariantKind.NATIVE_LIBRARIES, true, 1, false, true, 530024725);
            ShaderArchives.shaderArchive = ArchiveOpener.loadModelBundle(VariantKind.SHADERS, true, 1, true, true, -278955650);
            SupplementaryArchives.supplementaryArchive = ArchiveOpener.loadModelBundle(VariantKind.SUPPLEMENTARY, true, 2, false, true, 235313572);
        }
        // The sum uses stageWeights, whose listed values total 100, so only complete trackers can
        // end the stage.
        if (LoadStage.LOAD_ARCHIVE_INDICES == LoadStageHolder.current) {
            int i = 0;
            for (int j = 0; j < ArchiveProgress.trackers.length; j++) {
                if (ArchiveProgress.trackers[j] != null) {
                    i += ArchiveProgress.trackers[j].getProgress(-2129893392) * stageWeights[j] / 100;
                }
            }
            // With a captured base of 20 and a sum of 60, the stage reports 40*100/80 = 50.
            if (100 != i) {
                if (-989266093 * baseProgress < 0) {
                    baseProgress = i * -1215456037;
                }
                return (i - baseProgress * -989266093) * 100 / (100 - -989266093 * baseProgress);
            }
            NativeLibraryLoader.preload(ModelArchives.modelArchive, 1247310256);
            LoadingScreens.screen = new LoadingScreen(ModelArchives.modelArchive, ResourceArchives.sharedResourceArchive, ScreenDefaults.getDefaultDimensions(300656866));
        }
        // No parsing or game-state change happens until the audio defaults file is available.
        if (LoadStage.LOAD_AUDIO_DEFAULTS == LoadStageHolder.current) {
            byte[] data = PhraseLoader.defaultsArchive.getFirstFile(205991091 * ConfigType.AUDIO.id, -1456557399);
            if (data == null) {
                return 0;
            }
            ModelCache2.sharedCache = new ProjectileManager();
            if (!ScriptStrings.lowMemory) {
                ModelCache2.sharedCache.initialize(50, 7340032);
            }
            readCacheEntryPacketAlt(data);
            ConnectionBase.setGameState(1, -691229135);
        }
        if (LoadStage.INIT_NATIVE_LOADER == LoadStageHolder.current && NativeLibraryLoader.instance == null) {
            NativeLibraryLoader.instance = new NativeLibraryLoader(NativeArchives.nativeArchive);
            VariantKind.setHandler(NativeLibraryLoader.instance, 1338266565);
        }
        if (LoadStageHolder.current == LoadStage.LOAD_NATIVE_LIBRARIES) {
            int i = EnvironmentInfo.loadNativeLibraries(-1904760146);
            if (i < 100) {
                return i;
            }
            // TerrainDefinition, MapDefaults and VarDefaults built here are read in
            // INIT_DEFINITIONS, so this must stay in the stage before it.
            readConfigPacket(PhraseLoader.defaultsArchive.getFirstFile(205991091 * ConfigType.GRAPHICS.id, -2025744537));
            FlagSettings.terrain = new TerrainDefinition(PhraseLoader.defaultsArchive);
            TextureProvider.colourTable = FlagSettings.terrain.slotIds;
            ModelAssembler.recolourTargets = FlagSettings.terrain.slotValues;
            if (-1 != FlagSettings.terrain.offsetX * 539302731 && -1 != FlagSettings.terrain.rotationDelta * 773213247) {
                client.viewOffsetX = FlagSettings.terrain.offsetX * 1352991571;
                client.viewOffsetY = -800834143 * FlagSettings.terrain.rotationDelta;
            }
            MapDefaultsHolder.mapDefaults = new MapDefaults(PhraseLoader.defaultsArchive);
            VarpLoader.varDefaults = new VarDefaults(PhraseLoader.defaultsArchive);
            ChatDefaultsHolder.chatDefaults = new ChatDefaults(PhraseLoader.defaultsArchive);
            WorldMapDefaultsHolder.worldMapDefaults = new WorldMapDefaults(PhraseLoader.defaultsArchive);
            ScriptSystem.scriptDefaults = new ScriptDefaults(PhraseLoader.defaultsArchive);
        }
        if (LoadStage.INIT_DEFINITIONS == LoadStageHolder.current) {
            // Returning 99 keeps the stage in place while the asset file named by spawnRate is not
            // ready.
            if (FlagSettings.terrain.spawnRate * -2101309283 != -1
                    && !AssetArchives.assetArchive.isFileReady(-2101309283 * FlagSettings.terrain.spawnRate, 0, (byte) -45)) {
                return 99;
            }
            Particles.particleLoader = new ParticleLoader(ParticleArchives.particleArchive);
            Textures.provider = new TextureProvider(TextureArchives.definitionArchive, ModelArchives.textureArchive);
            ScenePreloader.paramLoader = new ParamLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            Areas.areaLoader = new AreaLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, MapDefaultsHolder.mapDefaults);
            Overlays.overlayLoader = new OverlayLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, ModelArchives.modelArchive);
            Phrases.phraseLoader = new PhraseLoader(client.activeScene, TextUtil.language, MiscResources.phraseArchive);
            ClientGlobals.typeListLoader = new TypeListLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            StageRunner.hitmarkLoader = new HitmarkLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            ObjectLoader.kitLoader = new AppearanceKitLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, ModelArchives.modelArchive);
            GlobalLoaders.configLoader = new ConfigLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, ModelArchives.modelArchive);
            Sounds.soundLoader = new SoundLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, AssetArchives.assetArchive);
            ScriptStrings.enumLoader = new EnumLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            Inventories.inventoryLoader = new InventoryLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            EntityLoaders.entityLoader = new EntityDefinitionLoader(client.activeScene, TextUtil.language, true, EntityArchives.entityArchive, AssetArchives.assetArchive);
            client.definitionRegistry.setEntityLoader(EntityLoaders.entityLoader, -1361544978);
            TypeListLoader.loaderRegistry.add(new EntityDefinitionLoader(client.activeScene, TextUtil.language, true, EntityArchives.entityArchive, AssetArchives.assetArchive), -1338446389);
            MiscResources.lightLoader = new LightLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, ModelArchives.modelArchive);
            RenderAnims.renderAnimLoader = new RenderAnimLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, ModelArchives.modelArchive);
            ItemLoaders.itemLoader = new ItemLoader(client.activeScene, TextUtil.language, true, ItemArchives.itemArchive, AssetArchives.assetArchive);
            Archive.objectLoader = new ObjectLoader(client.activeScene, TextUtil.language, true, ScenePreloader.paramLoader, ObjectArchives.objectArchive, AssetArchives.assetArchive);
            Skyboxes.skyboxLoader = new SkyboxLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, true);
            MapLabels.labelLoader = new MapLabelLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            WorldMaps.worldMapLoader = new WorldMapLoader(client.activeScene, TextUtil.language, WorldMapArchives.dataArchive, WorldMapImages.imageArchive, LoginState.worldMapGroundArchive, MapLabels.labelLoader);
            Quests.questLoader = new QuestLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            Varps.varpLoader = new VarpLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive);
            Animations.animationLoader = new AnimationLoader(client.activeScene, TextUtil.language, Animations.animationArchive, AssetArchives.assetArchive);
            SpotAnims.spotAnimLoader = new SpotAnimLoader(client.activeScene, TextUtil.language, SpotAnimArchives.spotAnimArchive, true);
            PlayerVarTypes.loader = new StandardVarTypeLoader(client.activeScene, VarDomain.PLAYER, TextUtil.language, ConfigLoader.configArchive);
            ClientVarTypes.loader = new BitVarTypeLoader(client.activeScene, VarDomain.CLIENT, TextUtil.language, ConfigLoader.configArchive);
            NpcVarTypes.loader = new StandardVarTypeLoader(client.activeScene, VarDomain.NPC, TextUtil.language, ConfigLoader.configArchive);
            ClanVarTypes.loader = new StandardVarTypeLoader(client.activeScene, VarDomain.CLAN, TextUtil.language, ConfigLoader.configArchive);
            ScreenDefaults.worldVarTypeLoader = new StandardVarTypeLoader(client.activeScene, VarDomain.WORLD, TextUtil.language, ConfigLoader.configArchive);
            FontArchives.varTypesByDomain = VarTypeMaps.mapByDomain(new VarTypeLoader[]{
                PlayerVarTypes.loader, ClientVarTypes.loader,
                NpcVarTypes.loader, ClanVarTypes.loader,
                ScreenDefaults.worldVarTypeLoader}, -1446769746);
            VarBits.loader = new VarBitLoader(client.activeScene, TextUtil.language, ConfigLoader.configArchive, FontArchives.varTypesByDomain);
            VarProviders.provider = new DefaultVarProvider();
            DataStores.initDataStores(InterfaceArchives.interfaceArchive, AssetArchives.assetArchive, ModelArchives.modelArchive, ResourceArchives.sharedResourceArchive, -562337001);
            CanvasSetup.setCanvas(CursorArchives.cursorArchive, -2041554942);
            Fonts.fontLoader = new FontLoader(TextUtil.language, FontArchives.fontMetricArchive, UiText.fontGlyphArchive);
            ByteRangeSetting.textRenderer = new TextRenderer(TextUtil.language, FontArchives.fontMetricArchive, UiText.fontGlyphArchive, new GlyphCache());
            VarState.manager = new VarManager(ClientVarTypes.loader, VarBits.loader, VarpLoader.varDefaults.getEntryTotal(1929570224));
            DisplaySettings.applyDisplaySettings((byte) -74);
            Screens.setCurrentScreen(WorldMaps.worldMapLoader, (byte) 2);
            ScriptState.resetEngineState(SkyboxLoader.skyboxArchive, 1037066169);
            ClientEvent.setGlobalRefs(AssetArchives.assetArchive, Particles.particleLoader, Textures.provider, 592389095);
            Huffman huffman = new Huffman(BinaryArchives.binaryArchive.getFileByName("huffman", "", (byte) 29));
            GlobalLoaders.setHuffman(huffman, 1433856954);
            CacheFileHolder.mapState = FrameTimer.create(-1104007131);
            SystemInfoHolder.systemInfo = new MachineInfo(true);
        }
        // Parts from the model archive and the loading screen are counted together against one
        // combined total.
        if (LoadStage.LOAD_RESOURCES == LoadStageHolder.current) {
            int i = MusicFader.getArchiveProgress(ModelArchives.modelArchive, 462328309) + LoadingScreens.screen.countReady(true, -1556577740);
            int total = ResourceTotals.getRequiredCount(129204486) + LoadingScreens.screen.getTotalCount(-339012327);
            if (i < total) {
                return 100 * i / total;
            }
        }
        if (LoadStage.INIT_SCRIPTS == LoadStageHolder.current) {
            ScriptSystem.initScripts(ScriptArchives.scriptArchive, ClientGlobals.typeListLoader, StageRunner.hitmarkLoader,
                    client.definitionRegistry.getEntityLoader(458870897), MiscResources.lightLoader,
                    RenderAnims.renderAnimLoader, VarState.manager, VarState.manager);
        }
        if (LoadStageHolder.current == LoadStage.FINALIZE_ARCHIVES) {
            SettingsRegistry.storedSettings = new StoredSettings(PlayerVarTypes.loader);
            PlayerPackets.sendPlayerPacket(1972383924);
            SoundArchives.soundEffectArchive.clearCachesA(false, true, 1901552489);
            ModelArchives.modelArchive.clearCachesA(true, true, 1681472856);
            ResourceArchives.sharedResourceArchive.clearCachesA(true, true, 1001792765);
            BinaryArchives.binaryArchive.clearCachesA(true, true, 1870914979);
            client.loadingComplete = true;
        }
        // When lightLevel reads -1, this stage does nothing and falls through.
        if (LoadStage.LOAD_LOGIN_INTERFACE == LoadStageHolder.current
                && -1 != -968761255 * FlagSettings.terrain.lightLevel) {
            if (!InterfaceLoader.loadInterface(FlagSettings.terrain.lightLevel * -968761255, null, (byte) -4)) {
                return 0;
            }
            boolean allLoaded = true;
            for (int i = 0; i < Interfaces.loaded[FlagSettings.terrain.lightLevel * -968761255].components.length; i++) {
                ObjectDefinition definition = Interfaces.loaded[
                        FlagSettings.terrain.lightLevel * -968761255].components[i];
                if (definition.defType * -235397643 == 5
                        && -1 != definition.modelId * 830757257
                        && !ModelArchives.modelArchive.isFileReady(definition.modelId * 830757257, 0, (byte) 5)) {
                    allLoaded = false;
                }
            }
            if (!allLoaded) {
                return 0;
            }
        }
        if (LoadStageHolder.current == LoadStage.RESET_SCENE) {
            SceneControl.resetScene(true, 2122399251);
        }
        // Stops the fader, joins the thread and drops the loading references. It then fixes safe
        // mode and display mode, writes the cache file and presents the final screen.
        if (LoadStage.CLEANUP == LoadStageHolder.current) {
            musicFader.stop((byte) 15);
            try {
                loadThread.join();
            } catch (InterruptedException interruptedexception) {
                return 0;
            }
            musicFader = null;
            loadThread = null;
            primaryArchive = null;
            stageArchive = null;
            variantTable = null;
            loadTasks = null;
            Caches.clearPrimaryCache((byte) -29);
            client.safeMode = ClientState.settings.safeModeSetting.getValue((byte) -33) == 1;
            ClientState.settings.set(ClientState.settings.safeModeSetting, 1);
            if (client.safeMode) {
                ClientState.settings.set(ClientState.settings.displayModeSetting, 0);
            } else if (ClientState.settings.displayModeSetting.autoSelected
                    && -1297559227 * SystemInfoHolder.systemInfo.cpuStepping < 512
                    && -1297559227 * SystemInfoHolder.systemInfo.cpuStepping != 0) {
                ClientState.settings.set(ClientState.settings.displayModeSetting, 0);
            }
            IntHashTable.writeCacheFile((byte) 124);
            if (client.safeMode) {
                LoadMode.applyWindowMode(0, false, -937674922);
                if (!client.safeModeForced) {
                    EventLog.log(ClientEvent.SAFE_MODE_ACTIVE, (byte) -81);
                }
            } else {
                LoadMode.applyWindowMode(ClientState.settings.displayModeSetting.getValue((byte) 55), false, -1906231540);
                if (ClientState.settings.displayModeSetting.getValue((byte) -1) == 0) {
                    EventLog.log(ClientEvent.DISPLAY_MODE_MINIMAL, (byte) -78);
                }
            }
            DisplayModes.apply(ClientState.settings.resolutionSetting.getValue((byte) 44), -1, -1, false, -84340549);
            LoadingScreens.screen.present(client.graphicsTarget, -451851413);
            CacheManager.loadCachedArchives(GraphicsState.renderer, (byte) 47);
            LruCache.loadSpriteModels(GraphicsState.renderer, ModelArchives.modelArchive, -433573747);
            Entries.setEntries(EntrySources.entries, -1401678662);
        }
        return Clock.selectNextEntry(939480240);
    }

    /**
     * Same as getStageIndex: the stageArchive file count recorded in FETCH_LOADING_SCREEN, read
     * through a scaling constant.
     */
    public static int getStageIndexAlt() {
        return -332035367 * PathCollisionChecker.instanceCount;
    }

    /**
     * Same value as isLoadingActive.
     */
    public static boolean isLoadingActiveAlt() {
        return loadingActive;
    }

    /**
     * Reads LoadCounters.counter through a scaling constant. FETCH_LOADING_SCREEN fills that field
     * from primaryArchive.getTotalFileCount.
     */
    public static int getLoadedCount() {
        return -722804149 * LoadCounters.counter;
    }

    /**
     * Same read as getLoadedCount.
     */
    public static int getLoadedCountAlt() {
        return -722804149 * LoadCounters.counter;
    }

    /**
     * Same read as getLoadedCount.
     */
    public static int getLoadedCountAltTwo() {
        return -722804149 * LoadCounters.counter;
    }

    /**
     * Stops the fader if one exists, then waits for the load thread. Unlike CLEANUP, it clears no
     * fields afterwards.
     */
    public static void shutdownLoadThread() {
        if (musicFader != null) {
            musicFader.stop((byte) 15);
        }
        if (loadThread != null) {
            // An interrupt is ignored and join is tried again, so this returns only once the
            // thread has ended.
            while (true) {
                try {
                    loadThread.join();
                    break;
                } catch (InterruptedException interruptedexception) {
                }
            }
        }
    }

    /**
     * Same as shutdownLoadThread: stops the fader and joins the thread, retrying through
     * interrupts.
     */
    public static void shutdownLoadThreadCopy() {
        if (musicFader != null) {
            musicFader.stop((byte) 15);
        }
        if (loadThread != null) {
            while (true) {
                try {
                    loadThread.join();
                    break;
                } catch (InterruptedException interruptedexception) {
                }
            }
        }
    }

    /**
     * Takes the component from the secondary or primary frame, as chosen by useSecondaryFrame, and
     * passes it to ConfigLoader.dispatchIndexedOp.
     */
    static final void executeScriptBranch(ScriptState state, int ignored) {
        ScriptFrame frame = state.useSecondaryFrame ? state.secondaryFrame : state.primaryFrame;
        ObjectDefinition definition = frame.component;
        ConfigLoader.dispatchIndexedOp(definition, state, (byte) -1);
    }

    /**
     * Hands the whole script state to ClientTimer.pushEntityMatch.
     */
    static final void executeScriptCall(ScriptState state, byte ignored) {
        ClientTimer.pushEntityMatch(state, 1439844324);
    }

    /**
     * Reads the int at the new stack top as an opcode and the one above it as an argument, and
     * pops a string. Opcode 99 sends the string to the console and 98 passes it to
     * ScenePreloader.setText. Any other opcode adds a message, with the opcode and argument as its
     * first two parameters.
     */
    static final void executeSendMessage(ScriptState state, int ignored) {
        state.intStackPointer -= -1814194914;
        int opcode = state.intStack[699208815 * state.intStackPointer];
        int arg = state.intStack[699208815 * state.intStackPointer + 1];
        String string = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        if (99 == opcode) {
            ObjectDefinition4.sendConsoleMessage(string);
        } else if (opcode == 98) {
            ScenePreloader.setText(string, (byte) 1);
        } else {
            Renderer.addMessage(opcode, arg, "", "", "", string, 2141605170);
        }
    }

    /**
     * Writes one int to the new top of the int stack. In camera mode 6 it is the camera's yaw
     * times a constant; in other modes it is the client's pitch. Either value is then shifted
     * right by 3, which divides by 8 and rounds toward negative infinity.
     */
    static final void executeGetFloatSetting(ScriptState state, int ignored) {
        if (6 == 1415091209 * client.cameraModeSetting) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (CameraState.camera.getYaw((byte) 122) * 2607.5945876176133) >> 3;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) client.cameraPitch >> 3;
        }
    }

    /**
     * If the interface at the given index loads, its component tree is updated with -1. Otherwise
     * nothing happens, and the caller must try again later.
     */
    static final void refreshInterfaceComponents(int index, byte ignored) {
        if (InterfaceLoader.loadInterface(index, null, (byte) -73)) {
            WidgetUpdater.updateWidgetTree(Interfaces.loaded[index].components, -1, -1783186797);
        }
    }

    /**
     * Pops a packed component id. Its upper 16 bits select the loaded interface used as the script
     * context, so 0x00030005 runs in interface 3.
     */
    static final void executeFindComponent(ScriptState state, byte ignored) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDefinition definition = Widgets.getWidgetForId(packed, 670919168);
        ScriptContext context = Interfaces.loaded[packed >> 16];
        ComponentScripts.runComponentScript(definition, context, state, (byte) 39);
    }

    /**
     * Flushes the shared sound cache held in SoundCaches.cache.
     */
    static void flushSoundCache(int ignored) {
        SoundCaches.cache.flush(1873171846);
    }
}
