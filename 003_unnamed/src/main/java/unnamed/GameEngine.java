public class GameEngine {

    static final String SEPARATOR = " - ";

    /**
     * Loading-screen display that the polling methods feed text, percentage, stage and tasks to.
     * It is null before FlaggedDefinition.startDownloadThread has run, and it is set back to null
     * when the LOGIN stage is reached and at the end of the COMPLETE stage, so getDisplayProgress,
     * getRenderProgress and the dirty path of flushDisplay need a live display.
     */
    public static GameThread display;

    /**
     * Weight of each archive slot in the ARCHIVE_PROGRESS total, indexed by position in
     * Slots.archives. The 41 entries sum to 100, so when every weighted slot is open and reports
     * 100 each term is 100 * w / 100 = w and the total is exactly 100, which is what ends that
     * stage. The loop indexes this table by slot, so Slots.archives must not be longer than 41
     * entries.
     */
    static final int[] stageWeights = {6, 4, 1, 2, 0, 4, 0, 50, 2, 2, 2, 0, 2, 1, 5, 0, 2, 1, 1, 1, 1, 1, 0, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 2};

    /**
     * Baseline total captured the first time ARCHIVE_PROGRESS reports below 100, so that stage's
     * bar starts from zero instead of from whatever was already cached; a negative read value
     * means no baseline has been taken. Like the other int fields here, it is written with one
     * constant multiplier and read with another, and any new access must reuse the same pair.
     */
    static int progressBase;

    /**
     * Status line handed to the display: the stage's resolved text, followed by a percentage
     * suffix when the current stage has showPercent set.
     */
    static String progressText;

    /**
     * Bar percentage for the display, interpolated inside a stage that has interpolated set, or
     * snapped to the finished stage's end percentage when the stage changes.
     */
    static int progressPercent;

    /**
     * Set by reset and resetToDefaults and cleared when a poll reaches LOGIN, so the saved
     * credentials reach startLogin once per reset; isFinished and isLoadComplete report it.
     */
    static boolean finished;

    /**
     * Variant table built from archive in CHECK_ARCHIVES; it supplies the loading-screen task
     * entries and, through hasVariants, decides where task rotation restarts and whether
     * WAIT_TASKS also waits on the second task. Cleared at COMPLETE together with tasks.
     */
    static VariantTable loader;

    /**
     * Loading-screen tasks, one per entry taken from loader; null until CHECK_ARCHIVES builds
     * them, after an exception from advance during rotation, and after COMPLETE. runTasks and its
     * twins advance every entry at once, while the polling methods switch the display to them one
     * at a time.
     */
    static TaskEntry[] tasks;

    /**
     * Position of the task the display was last switched to; rotation only ever advances task
     * taskIndex + 1, and after a wrap it holds -1 or 0.
     */
    static int taskIndex;

    /**
     * Thread the COMPLETE stage and joinWorkerThread wait on after telling the display to stop.
     */
    static Thread worker;

    /**
     * Archive opened in INIT from ARCHIVE2 or ARCHIVE2_ALT according to useAltCache; it provides
     * the revision stored in PlayerStats.total, the size config and the first LoadAssets, and is
     * released at COMPLETE.
     */
    static ArchiveCache archive2;

    /**
     * Archive opened in INIT whose group readiness forms one quarter of the CHECK_ARCHIVES
     * progress and from which loader is built; released at COMPLETE.
     */
    static ArchiveCache archive;

    /**
     * True when CacheCheck.isAvailable reports false; it selects both the archive opened for
     * archive2 and the slot read for it in CHECK_ARCHIVES, so the two stay in step.
     */
    static boolean useAltCache;

    /**
     * Ordered stage list loaded on the first poll; a stage's index is its position here, which
     * advanceStage uses to step forward. Setting it to null, as reset does, makes the next poll
     * reload it and restart at stages[0].
     */
    static LoadStage[] stages;


    /**
     * Builds a request from the selected world's id at call time and hands it to the sync tracker.
     * Trackers.syncTracker is created in the FINALIZE loading stage, so this must not run before
     * that stage.
     */
    static void sendHandshake() {
        AccessFile packet = Packets.buildRequest("2", client.worldSelection.id, false, -731235374);
        Trackers.syncTracker.readSnapshot(packet, (byte) 2);
    }

    /**
     * Returns the value the CHECK_ARCHIVES stage stores from archive's total file count; before
     * that stage has run it reads whatever the field already held.
     */
    public static int getWorldId() {
        return -332035367 * PathCollisionChecker.instanceCount;
    }

    /**
     * Prepares a fresh load. It sets finished so the next LOGIN transition starts a login, copies
     * the current username and password into the saved slots that login uses, and clears the
     * environment and counters. Dropping the stage list makes the next poll start again at
     * stages[0], and game state 8 also pauses task rotation. SpawnKind.indexLoader is cleared
     * here, so it must be assigned again before the INIT stage calls loadIndex on it.
     */
    public static void reset() {
        finished = true;
        OpComparator.lastLabel = LoginManager.username;
        Scheduler.savedPassword = LoginManager.password;
        EnvironmentInfo.clearEnvironment(false, 1558024227);
        ActionKind.resetCounters(1185041263);
        stages = null;
        SpawnKind.indexLoader = null;
        ConnectionBase.setGameState(8, 1697576531);
    }

    /**
     * Returns the display's scaled counter; with display null, before the download thread starts
     * or after LOGIN or COMPLETE, this throws NullPointerException.
     */
    public static int getDisplayProgress() {
        return display.getCounterScaled(1249316527);
    }

    /**
     * True from a reset until a poll reaches the LOGIN stage and hands the saved credentials to
     * startLogin.
     */
    public static boolean isFinished() {
        return finished;
    }

    /**
     * Polled repeatedly to move the load forward and refresh the loading screen. advanceLoadState
     * may change StageState.current, so the stage is captured before the call and compared
     * afterwards to choose one of three paths: same stage, reached LOGIN, or moved to another
     * stage. When a display exists it then receives the timer stamp, both text lines, the bar
     * value and the stage, and the task rotation runs.
     */
    public static void updateProgress() {
        // On the first poll after start-up or reset the stage list is loaded, the first entry
        // becomes current, and the time the display measures from is stamped.
        if (null == stages) {
            stages = LoadStage.load(-1161701015);
            StageState.current = stages[0];
            ProgressTimer.lastUpdate = Clock.currentTimeAdjusted() * -4239408232456956881L;
        }

        // With no display yet the download thread is started; the text is still computed below,
        // but the push and the rotation only run once display is non-null.
        if (display == null) {
            FlaggedDefinition.startDownloadThread(-1841831168);
        }

        LoadStage previous = StageState.current;
        // The result is treated as 0-100 progress through the current stage and is used only on
        // the same-stage path.
        int percent = ClientStateController.advanceLoadState(-1470906277);
        if (StageState.current == previous) {
            StatusText.text = StageState.current.activeText.resolve(TextUtil.language, 675001878);
            progressText = StatusText.text;
            // For example, a start of 20, an end of 60 and a returned 50 give 20 + 40 * 50 / 100 =
            // 40; integer division truncates, so 33 gives 20 + 1320 / 100 = 33. Without
            // interpolation, progressPercent keeps its previous value.
            if (StageState.current.interpolated) {
                // Interpolate between the stage's start and end percentages
                progressPercent = -522591711 * (864443459 * StageState.current.startPercent + (1274901593 * StageState.current.endPercent - 864443459 * StageState.current.startPercent) * percent / 100);
            }

            // The suffix shows the stored bar value, so on a non-interpolating stage it repeats
            // whatever percentage was last set.
            if (StageState.current.showPercent) {
                progressText = progressText + " - " + progressPercent * -216391199 + "%";
            }
        } else if (StageState.current == LoadStage.LOGIN) {
            // Reaching LOGIN ends the loading screen: the display reference is dropped and game
            // state 11 is set. Because finished is cleared before startLogin, later polls that
            // still see LOGIN do not start another login.
            display = null;
            ConnectionBase.setGameState(11, 1632614830);
            if (finished) {
                finished = false;
                PacketType.startLogin(OpComparator.lastLabel, Scheduler.savedPassword, -1152251481);
            }
        } else {
            // The stage changed to something other than LOGIN, so the finished stage's completion
            // text is shown and the bar snaps to that stage's end percentage.
            StatusText.text = previous.doneText.resolve(TextUtil.language, 1345096149);
            progressText = StatusText.text;
            if (StageState.current.showPercent) {
                progressText = progressText + previous.endPercent * 1274901593 + "%";
            }

            progressPercent = previous.endPercent * 198414713;
            // The timer stamp is renewed only when the stage being left or entered interpolates;
            // between two non-interpolating stages the earlier stamp is kept.
            if (StageState.current.interpolated || previous.interpolated) {
                ProgressTimer.lastUpdate = Clock.currentTimeAdjusted() * -4239408232456956881L;
            }
        }

        // On the poll that reaches LOGIN, display has just been nulled, so nothing is pushed and
        // no task rotates.
        if (null != display) {
            display.configure(1373316385367159503L * ProgressTimer.lastUpdate, StatusText.text, progressText, progressPercent * -216391199, StageState.current, -1404262216);
            // A task is swapped onto the display only when it is the one right after taskIndex,
            // its progress is 100 or more, the game state is not 8 (the value reset sets) and the
            // display is ready. The loop keeps going after taskIndex moves, so several consecutive
            // ready tasks can be switched in one poll. With 3 tasks and no variants: from -1,
            // tasks 0, 1 and 2 are shown in turn, and reaching 2 (length - 1) wraps taskIndex back
            // to -1.
            if (null != tasks) {
                for (int i = 1 + taskIndex * 1128065759; i < tasks.length; ++i) {
                    if (tasks[i].progress(-627935127) >= 100 && i - 1 == taskIndex * 1128065759 && 8 != client.gameState * -990390625 && display.isReady(1225930573)) {
                        try {
                            // If advancing fails, the task list is dropped and this poll ends
                            // before swapTarget; rotation stays off until CHECK_ARCHIVES builds
                            // tasks again.
                            tasks[i].advance(-1216140815);
                        } catch (Exception e) {
                            tasks = null;
                            return;
                        }

                        display.swapTarget(tasks[i], 1222876925);
                        taskIndex += 328290591;
                        // With variants the rotation restarts at task 1 and skips task 0; without
                        // them it restarts at task 0. A single task never wraps, so it is shown
                        // only once.
                        if (taskIndex * 1128065759 >= tasks.length - 1 && tasks.length > 1) {
                            taskIndex = (loader.hasVariants(-1367761983) ? 0 : -1) * 328290591;
                        }
                    }
                }
            }
        }

    }

    /**
     * Runs the same polling sequence as updateProgress step for step: stage-list set-up, progress
     * query, text and bar value for the three stage-change cases, push to the display, then task
     * rotation. Any change to one needs the same change in the other if both callers are to show
     * the same screen.
     */
    public static void updateProgressTick() {
        if (null == stages) {
            stages = LoadStage.load(-1609957000);
            StageState.current = stages[0];
            ProgressTimer.lastUpdate = Clock.currentTimeAdjusted() * -4239408232456956881L;
        }

        if (display == null) {
            FlaggedDefinition.startDownloadThread(1653477930);
        }

        LoadStage previous = StageState.current;
        int percent = ClientStateController.advanceLoadState(-494992024);
        // On this path an interpolating stage recomputes the bar from its start and end bounds on
        // every poll; any other stage keeps the value set earlier.
        if (StageState.current == previous) {
            StatusText.text = StageState.current.activeText.resolve(TextUtil.language, 1098285536);
            progressText = StatusText.text;
            if (StageState.current.interpolated) {
                progressPercent = -522591711 * (864443459 * StageState.current.startPercent + (1274901593 * StageState.current.endPercent - 864443459 * StageState.current.startPercent) * percent / 100);
            }

            if (StageState.current.showPercent) {
                progressText = progressText + " - " + progressPercent * -216391199 + "%";
            }
        } else if (StageState.current == LoadStage.LOGIN) {
            // With display now null, the push block further down is skipped on this poll and on
            // every later one until a new display exists.
            display = null;
            ConnectionBase.setGameState(11, 1502738743);
            if (finished) {
                finished = false;
                PacketType.startLogin(OpComparator.lastLabel, Scheduler.savedPassword, 1854103364);
            }
        } else {
            // On a plain stage change the end percentage of the stage just left becomes the bar
            // value, so a stage that ends at 60 shows 60 on the first poll of the next stage.
            StatusText.text = previous.doneText.resolve(TextUtil.language, 558873546);
            progressText = StatusText.text;
            if (StageState.current.showPercent) {
                progressText = progressText + previous.endPercent * 1274901593 + "%";
            }

            progressPercent = previous.endPercent * 198414713;
            if (StageState.current.interpolated || previous.interpolated) {
                ProgressTimer.lastUpdate = Clock.currentTimeAdjusted() * -4239408232456956881L;
            }
        }

        if (null != display) {
            display.configure(1373316385367159503L * ProgressTimer.lastUpdate, StatusText.text, progressText, progressPercent * -216391199, StageState.current, -2084916052);
            // An exception from advance nulls tasks and returns before swapTarget, so a task whose
            // advance fails is never put on the display.
            if (null != tasks) {
                for (int i = 1 + taskIndex * 1128065759; i < tasks.length; ++i) {
                    if (tasks[i].progress(-434729641) >= 100 && i - 1 == taskIndex * 1128065759 && 8 != client.gameState * -990390625 && display.isReady(1225930573)) {
                        try {
                            tasks[i].advance(-1687758474);
                        } catch (Exception e) {
                            tasks = null;
                            return;
                        }

                        display.swapTarget(tasks[i], 405532164);
                        // Each swap moves taskIndex onto the task just shown, which makes the next
                        // task the only candidate for the following swap.
                        taskIndex += 328290591;
                        if (taskIndex * 1128065759 >= tasks.length - 1 && tasks.length > 1) {
                            taskIndex = (loader.hasVariants(-1367761983) ? 0 : -1) * 328290591;
                        }
                    }
                }
            }
        }

    }


    /**
     * Makes sure the download thread has been started and then, when dirty is true, marks the
     * display dirty. The dirty call dereferences display, so it relies on display being non-null
     * by that point.
     */
    public static void flushDisplay(boolean dirty) {
        if (display == null) {
            FlaggedDefinition.startDownloadThread(511573948);
        }

        if (dirty) {
            display.setDirty(-1899143577);
        }

    }

    /**
     * Carries out the same steps as reset, including game state 8 and clearing
     * SpawnKind.indexLoader, so either method restarts the load the same way.
     */
    public static void resetToDefaults() {
        finished = true;
        OpComparator.lastLabel = LoginManager.username;
        Scheduler.savedPassword = LoginManager.password;
        EnvironmentInfo.clearEnvironment(false, 1697791013);
        ActionKind.resetCounters(1185041263);
        stages = null;
        SpawnKind.indexLoader = null;
        ConnectionBase.setGameState(8, -347198008);
    }

    /**
     * Reads the same scaled counter as getDisplayProgress and likewise needs a non-null display.
     */
    public static int getRenderProgress() {
        return display.getCounterScaled(-850552890);
    }

    /**
     * Advances every loading-screen task once, in array order. Unlike the rotation in the polling
     * methods, an exception from advance is not caught here and stops the loop for the remaining
     * tasks. The array reference is copied to a local first, so the loop keeps the same array even
     * if tasks is replaced during a call.
     */
    public static void runTasks() {
        if (tasks != null) {
            TaskEntry[] entries = tasks;

            for (int i = 0; i < entries.length; ++i) {
                TaskEntry entry = entries[i];
                entry.advance(-1436030291);
            }
        }

    }

    /**
     * Identical to runTasks: one advance per task with no catch, and no effect when tasks is null.
     */
    public static void runTasksAlt() {
        if (tasks != null) {
            TaskEntry[] entries = tasks;

            for (int i = 0; i < entries.length; ++i) {
                TaskEntry entry = entries[i];
                entry.advance(-1257820383);
            }
        }

    }

    /**
     * Moves StageState.current to the next entry of stages by index and always reports 100. A
     * current index of 3 in a list of 10 selects stages[4]; at index 9 the stage stays where it is
     * and the result is still 100. stages must already be loaded, as the first poll does.
     */
    static int advanceStage() {
        int index = StageState.current.index * -33197381;
        if (index < stages.length - 1) {
            StageState.current = stages[index + 1];
        }

        return 100;
    }

    /**
     * Same loop as runTasks over a local copy of the array reference; with tasks null or empty it
     * returns at once.
     */
    public static void runTasksOnce() {
        if (tasks != null) {
            TaskEntry[] entries = tasks;

            for (int i = 0; i < entries.length; ++i) {
                TaskEntry entry = entries[i];
                entry.advance(-1364033787);
            }
        }

    }

    /**
     * Sends the same request as sendHandshake and likewise needs the sync tracker created in
     * FINALIZE.
     */
    static void resendHandshake() {
        AccessFile packet = Packets.buildRequest("2", client.worldSelection.id, false, -731235374);
        Trackers.syncTracker.readSnapshot(packet, (byte) 2);
    }

    /**
     * Third copy of the handshake send; the world id comes from client.worldSelection at call
     * time.
     */
    static void sendHandshakeAgain() {
        AccessFile packet = Packets.buildRequest("2", client.worldSelection.id, false, -731235374);
        Trackers.syncTracker.readSnapshot(packet, (byte) 2);
    }

    /**
     * Reads one-byte opcodes until opcode 0. Opcode 1 is followed by an unsigned short stored as
     * SceneRegion.defaultTextureId, so a later opcode 1 overwrites an earlier one. Any other
     * opcode reads nothing further, so the next byte is taken as the next opcode. Example: bytes
     * 01 00 2A 00 set the value to 42 and stop.
     */
    static void parseSettings(byte[] data) {
        PacketBuffer buf = new PacketBuffer(data);

        while (true) {
            int opcode = buf.readUnsignedByte((byte) -57);
            if (opcode == 0) {
                return;
            }

            if (1 == opcode) {
                SceneRegion.defaultTextureId = buf.readUnsignedShort(-1067047109) * -1965202649;
            }
        }
    }

    /**
     * Uses the same opcode loop as parseSettings, but each opcode 1 passes its unsigned short to
     * ModelCache2.sharedCache.setOffset, so every entry makes its own call. The shared cache is
     * created in the LOAD_PROJECTILES stage and must exist first. Example: 01 00 05 01 00 07 00
     * calls setOffset with 5 and then with 7.
     */
    static void parseMessages(byte[] data) {
        PacketBuffer buf = new PacketBuffer(data);

        while (true) {
            int opcode = buf.readUnsignedByte((byte) -56);
            if (opcode == 0) {
                return;
            }

            if (1 == opcode) {
                int id = buf.readUnsignedShort(-1641206851);
                ModelCache2.sharedCache.setOffset(id, (byte) -6);
            }
        }
    }

    /**
     * Decodes exactly like parseMessages, with the same need for ModelCache2.sharedCache; the
     * loop's only return is on opcode 0.
     */
    static void parseCommands(byte[] data) {
        PacketBuffer buf = new PacketBuffer(data);

        while (true) {
            int opcode = buf.readUnsignedByte((byte) -18);

            if (opcode == 0) {
                return;
            }

            if (1 == opcode) {
                int id = buf.readUnsignedShort(-1767860268);
                ModelCache2.sharedCache.setOffset(id, (byte) -56);
            }
        }
    }

    /**
     * Does the work for the current LoadStage and returns a percentage for it. Each block is
     * guarded by a check on StageState.current; a block still waiting returns early with partial
     * progress (0, 99 or a computed share), and a block that has finished falls through to the
     * final Clock.selectNextEntry result. Blocks store results in static fields that later blocks
     * read, so the stage order fixes the dependency order: archives before definitions, and
     * definitions before the scene and the tracker.
     */
    static int runLoadingStep() {
        // While the launch flag is still 0, an 's' or 'S' from any interface-stack entry passes
        // the flag to readPacketData with 1, sets menuVisible and logs the shortcut; only the
        // first match acts. The COMPLETE stage later reads this flag to decide loggedIn.
        if (ClientState.settings.launchFlag.get((byte) 81) == 0) {
            for (int i = 0; i < -482754627 * client.interfaceStackSize; ++i) {
                if (client.interfaceStack[i].keyChar(-673299883) == 's' || client.interfaceStack[i].keyChar(-89896780) == 'S') {
                    ClientState.settings.readPacketData(ClientState.settings.launchFlag, 1, (byte) 14);
                    client.menuVisible = true;
                    Logger.log(LogLevel.SHORTCUT, (byte) -42);
                    break;
                }
            }
        }

        // INIT creates the loading screen once, returns 0 until the index loader reports its index
        // loaded, and then opens the three early archives.
        if (StageState.current == LoadStage.INIT) {
            if (null == ItemStyle.loadingScreen) {
                ItemStyle.loadingScreen = new LoadingScreen(LoginBackground.image, LoginLogo.image, LoginBox.image, LoginFonts.primary, LoginFonts.secondary);
            }

            // SpawnKind.indexLoader must be set again by this point, because reset clears it.
            if (!SpawnKind.indexLoader.loadIndex(2100332143)) {
                return 0;
            }

            ObjectModelCache.changeWorld(0, null, true, -703437696);
            // When the cache check fails the alternate archive is opened; CHECK_ARCHIVES reads the
            // slot that matches this choice.
            useAltCache = !CacheCheck.isAvailable((byte) 84);
            archive2 = FileSets.open(useAltCache ? UpdateFlag.ARCHIVE2_ALT : UpdateFlag.ARCHIVE2, false, 1, true, true, -1681234689);
            archive = FileSets.open(UpdateFlag.ARCHIVE, false, 1, true, true, 423582260);
            SharedArchives.archive = FileSets.open(UpdateFlag.SHARED, false, 1, true, true, -836152004);
        }

        // Four inputs of up to 100 each are added: the three early archive slots and archive's own
        // groups, which count as 100 once all are ready. Only a sum of 400 means everything is
        // done; otherwise the average is reported, so 100 + 100 + 60 + 40 = 300 gives 75.
        if (LoadStage.CHECK_ARCHIVES == StageState.current) {
            boolean loaded = archive.isAllGroupsReady((short) -7094);
            int percent = Slots.archives[UpdateFlag.ARCHIVE.id(-2022133390)].percent(-2129893392) + Slots.archives[useAltCache ? UpdateFlag.ARCHIVE2_ALT.id(-1807015612) : UpdateFlag.ARCHIVE2.id(-1555926931)].percent(-2129893392) + Slots.archives[UpdateFlag.SHARED.id(-1402064553)].percent(-2129893392) + (loaded ? 100 : archive.loadPercent(-1341938619));
            if (400 != percent) {
                return percent / 4;
            }

            // Once all four inputs are ready, the archive-derived values are recorded and the
            // variant table and loading-screen task list are built.
            PlayerStats.total = archive2.revision(565393559) * -1595320477;
            PathCollisionChecker.instanceCount = archive.getTotalFileCount(-1346735980) * 1483756905;
            BinarySetting.loadSizeConfig(archive2, 1973010235);
            int group = ClientState.settings.taskGroup.get((byte) 4);
            loader = new VariantTable(client.worldSelection, TextUtil.language, archive);
            // Entries come from the task group chosen in the settings, and an empty result retries
            // group 0. If both are empty, tasks is left as it was, and the WAIT_TASKS wait and the
            // rotation have nothing to act on.
            LocEntry[] defs = loader.getShuffledEntriesAlt2(group, -1965182669);
            if (0 == defs.length) {
                defs = loader.getShuffledEntriesAlt2(0, 161426840);
            }

            // One RenderableFactory is shared by every task built below.
            RenderableFactory context = new RenderableFactory(archive2, SharedArchives.archive);
            if (0 < defs.length) {
                tasks = new TaskEntry[defs.length];

                for (int i = 0; i < tasks.length; ++i) {
                    tasks[i] = new LoadingScreenTask(loader.openArchive(1646488585 * defs[i].id, (short) -21858), defs[i].id * -1480909071, defs[i].orientation * 1286171729, context);
                }
            }
        }

        // Creates the first LoadAssets from archive2 and the shared archive; ASSET_PROGRESS and
        // WAIT_TASKS both use it.
        if (LoadStage.CREATE_ASSETS == StageState.current) {
            Registry2.assets = new LoadAssets(archive2, SharedArchives.archive, ObjectFlags.flags(-925116668));
        }

        // Reports completed as a share of total until all assets are done, so 30 of 120 gives 25;
        // once completed reaches total the method falls through.
        if (LoadStage.ASSET_PROGRESS == StageState.current) {
            int completed = Registry2.assets.completed((byte) 0);
            int total = Registry2.assets.total(-1695307276);
            if (completed < total) {
                return 100 * completed / total;
            }
        }

        // Holds at 0 until the first task is at 100, and also the second when there is more than
        // one task and the loader has variants, since rotation restarts at the second task in that
        // case. With no tasks it goes straight on to finishing the assets, loading the data banks
        // and setting game state 17.
        if (LoadStage.WAIT_TASKS == StageState.current) {
            if (null != tasks && tasks.length > 0) {
                if (tasks[0].progress(788669499) < 100) {
                    return 0;
                }

                if (tasks.length > 1 && loader.hasVariants(-1367761983) && tasks[1].progress(-1332432188) < 100) {
                    return 0;
                }
            }

            Registry2.assets.finish(client.font, 201127813);
            ActionKind.loadDataBanks(Canvas2.renderContext, (byte) 6);
            ConnectionBase.setGameState(17, 320218557);
        }

        // Opens every archive the later stages read and stores each in its owner's static field;
        // the two definition archives are opened only when ItemTable.enabled is false.
        if (LoadStage.OPEN_ARCHIVES == StageState.current) {
            ValueCompare.sceneArchive = FileSets.open(UpdateFlag.SCENE, false, 1, false, true, -1099691380);
            Fonts.cache = FileSets.open(UpdateFlag.FONTS, false, 1, false, true, -550413359);
            OpComparator.archive = FileSets.open(UpdateFlag.OP_COMPARATOR, false, 1, false, true, -1701242479);
            Loader2.archive = FileSets.open(UpdateFlag.LOADER2, false, 1, true, true, -1490912984);
            CanvasHolder.archive = FileSets.open(UpdateFlag.CANVAS_HOLDER, false, 1, true, true, -292299851);
            Registry3.archive = FileSets.open(UpdateFlag.REGISTRY3, true, 1, false, true, -979428082);
            Registry.archive = FileSets.open(UpdateFlag.REGISTRY, false, 1, false, true, -428239284);
            ScrollSource.archive = FileSets.open(UpdateFlag.SCROLL_SOURCE, true, 1, false, true, -292535363);
            ValueCompare.extraArchive = FileSets.open(UpdateFlag.VALUE_COMPARE_EXTRA, true, 1, false, true, -310389353);
            DataFiles.archive = FileSets.open(UpdateFlag.DATA_FILES, false, 1, false, true, -1341302293);
            ExtraArchives.archive = FileSets.open(UpdateFlag.EXTRA, false, 1, true, true, 60205820);
            if (!ItemTable.enabled) {
                DefinitionsB.archive = FileSets.open(UpdateFlag.DEFINITIONS_B, true, 1, false, false, -149110351);
                DefinitionsA.archive = FileSets.open(UpdateFlag.DEFINITIONS_A, true, 1, false, false, -869791039);
            }

            LayerSource.archive = FileSets.open(UpdateFlag.LAYER_SOURCE, false, 1, true, true, -1276008882);
            ValueCompare2.archive = FileSets.open(UpdateFlag.VALUE_COMPARE2, false, 1, true, true, -286551901);
            ModeType.archive = FileSets.open(UpdateFlag.MODE_TYPE, false, 1, true, true, 89823802);
            Archive.files = FileSets.open(UpdateFlag.ARCHIVE_FILES, false, 1, true, true, -1278160877);
            ItemDefinitions.archive = FileSets.open(UpdateFlag.ITEM_DEFINITIONS, false, 1, true, true, 610310703);
            DefinitionRegistry.archive = FileSets.open(UpdateFlag.DEFINITION_REGISTRY, false, 1, true, true, -1316736038);
            Clock2.archive = FileSets.open(UpdateFlag.CLOCK2, false, 1, true, true, -1027971406);
            Canvas3.archive = FileSets.open(UpdateFlag.CANVAS3, true, 1, false, true, -1590275897);
            Dispatcher3.archive = FileSets.open(UpdateFlag.DISPATCHER3, false, 1, true, true, -3376608);
            StatusText.archive = FileSets.open(UpdateFlag.STATUS_TEXT, false, 1, true, true, -663685466);
            Escaper2.archive = FileSets.open(UpdateFlag.ESCAPER2, true, 1, true, true, -1284817075);
            ValueAccess.archive = FileSets.open(UpdateFlag.VALUE_ACCESS, false, 1, true, true, 97338697);
            HeightMap.archive = FileSets.open(UpdateFlag.HEIGHT_MAP, true, 1, true, true, -2086171597);
            SupportArchives.archive = FileSets.open(UpdateFlag.SUPPORT, false, 1, true, true, -1823627009);
            Messages.archive = FileSets.open(UpdateFlag.MESSAGES, true, 1, false, true, -527764707);
            Palette.archive = FileSets.open(UpdateFlag.PALETTE, true, 1, false, true, -728427570);
            LoadPriority.archive = FileSets.open(UpdateFlag.LOAD_PRIORITY, true, 1, true, true, 406223017);
            SyncTracker2.archive = FileSets.open(UpdateFlag.SYNC_TRACKER2, true, 2, false, true, -604103285);
        }

        if (LoadStage.ARCHIVE_PROGRESS == StageState.current) {
            // Weighted sum of the download percentages of all open archives
            int total = 0;

            for (int i = 0; i < Slots.archives.length; ++i) {
                if (Slots.archives[i] != null) {
                    total += Slots.archives[i].percent(-2129893392) * stageWeights[i] / 100;
                }
            }

            // Below 100 the first total becomes the baseline, and progress is measured from it: a
            // baseline of 40 and a total of 70 give (70 - 40) * 100 / (100 - 40) = 50. The
            // baseline is only ever taken from a total other than 100, so the divisor is never
            // zero.
            if (100 != total) {
                if (-989266093 * progressBase < 0) {
                    progressBase = total * -1215456037;
                }

                return (total - progressBase * -989266093) * 100 / (100 - -989266093 * progressBase);
            }

            // With every weighted archive complete, the palette is prepared from the scene archive
            // and Registry2.assets is replaced by a LoadAssets over the scene archive, which
            // RESOURCE_PROGRESS then counts.
            Palette2.prepare(ValueCompare.sceneArchive, 394172745);
            Registry2.assets = new LoadAssets(ValueCompare.sceneArchive, SharedArchives.archive, ObjectFlags.flags(-35139350));
        }

        // Returns 0 until the projectile file can be read from HeightMap.archive, then creates the
        // shared cache that parseMessages and parseCommands write to, configures it only when
        // ItemTable.enabled is false, decodes the file and sets game state 1.
        if (LoadStage.LOAD_PROJECTILES == StageState.current) {
            byte[] data = HeightMap.archive.getFile(205991091 * Configs.PROJECTILES.fileId, -1138730241);
            if (data == null) {
                return 0;
            }

            ModelCache2.sharedCache = new ProjectileManager();
            if (!ItemTable.enabled) {
                ModelCache2.sharedCache.configure(50, 7340032, (byte) 0);
            }

            ProjectileLoader.decode(data, 2122823063);
            ConnectionBase.setGameState(1, 1303436117);
        }

        // The null check keeps the palette loader from being rebuilt if this stage is polled more
        // than once.
        if (LoadStage.PALETTE == StageState.current && null == Sprites.palette) {
            Sprites.palette = new NativeLibraryLoader(Palette.archive);
            UpdateFlag.setSink(Sprites.palette, 1987032817);
        }

        // Returns EnvironmentInfo.progress until it reaches 100, then builds the tile definition
        // and the tile structures from HeightMap.archive. PackedTile.definition set here is read
        // again by INTERFACE and by the DEFINITIONS wait in runLoadingStepAlt.
        if (StageState.current == LoadStage.TILES) {
            int progress = EnvironmentInfo.progress(-1026482335);
            if (progress < 100) {
                return progress;
            }

            SceneInit.init(HeightMap.archive.getFile(205991091 * Configs.SCENE_INIT.fileId, -1505903677), -1477997344);
            PackedTile.definition = new TileDefinition(HeightMap.archive);
            ScrollState.value = PackedTile.definition.scroll;
            ModelAssembler.recolourTargets = FlagSettings.terrain.slotValues;
            // The spawn coordinates are copied only when neither terrain value reads -1.
            if (-1 != FlagSettings.terrain.offsetX * 539302731 && -1 != FlagSettings.terrain.rotationDelta * 773213247) {
                client.spawnX = PackedTile.definition.spawnX * 1352991571;
                client.spawnY = -800834143 * PackedTile.definition.spawnY;
            }

            SystemHelper.tileSet = new TileSet(HeightMap.archive);
            IndexSorter2.tileMesh = new TileMesh(HeightMap.archive);
            Platform.tileSprites = new TileSprites(HeightMap.archive);
            Widget2.tileSurface = new TileSurface(HeightMap.archive);
            Coordinates.tileTables = new TileTables(HeightMap.archive);
        }

        // Reports 99 while a file named by the terrain settings is absent from Registry.archive,
        // which keeps the bar just short of done; a terrain value of -1 skips the check.
        if (LoadStage.DEFINITIONS == StageState.current) {
            if (FlagSettings.terrain.spawnRate * -2101309283 != -1 && !Registry.archive.hasFile(-2101309283 * FlagSettings.terrain.spawnRate, 0, (byte) -2)) {
                return 99;
            }

            // Construction order matters because later sets take earlier ones as arguments:
            // TileRenderer needs the tile set from TILES, CompositeSet needs Registry5.baseSet,
            // the combined sets need all five config groups, Lookup needs Registry7.group, the
            // combined set and the tile meshes, and LogLevel.init needs the formatter and scroll
            // state made here. Moving a line up can pass null.
            Dispatcher.formatter = new Formatter(Escaper2.archive);
            SessionHolder.scrollState = new ScrollState(ScrollSource.archive, ValueCompare.extraArchive);
            EntityArray.zoneLoader = new ZoneLoader(client.worldSelection, TextUtil.language, Loader2.archive);
            ViewRenderer.tileRenderer = new TileRenderer(client.worldSelection, TextUtil.language, Loader2.archive, SystemHelper.tileSet);
            CursorLoader.cursors = new CursorSet(client.worldSelection, TextUtil.language, Loader2.archive, ValueCompare.sceneArchive);
            HeightLoader.heightMap = new HeightMap(client.worldSelection, TextUtil.language, ValueCompare2.archive);
            LoginManager.zoneUnit = new ZoneUnit(client.worldSelection, TextUtil.language, Loader2.archive);
            EffectHandlerD.effects = new EffectSet(client.worldSelection, TextUtil.language, Loader2.archive);
            MapLoader.sceneSet = new SceneSet(client.worldSelection, TextUtil.language, Loader2.archive, ValueCompare.sceneArchive);
            CursorImages.loader = new Loader2(client.worldSelection, TextUtil.language, Loader2.archive, ValueCompare.sceneArchive);
            ModelCaches.cache = new ModelCache2(client.worldSelection, TextUtil.language, Loader2.archive, Registry.archive);
            ItemTable.flags = new FlagDefinitions(client.worldSelection, TextUtil.language, Loader2.archive);
            TileEntry.entries = new EntrySet(client.worldSelection, TextUtil.language, Loader2.archive);
            Loader.layer = new Layer(client.worldSelection, TextUtil.language, true, LayerSource.archive, Registry.archive);
            // The layer kept in Loader.layer joins the collision map, while a second, separate
            // Layer built from the same arguments goes into ZoneUnit.extraLayers.
            client.collisionMap.addLayer(Loader.layer, 1114272497);
            ZoneUnit.extraLayers.add(new Layer(client.worldSelection, TextUtil.language, true, LayerSource.archive, Registry.archive), -1263202046);
            ValueCompare2.objects = new ObjectSet(client.worldSelection, TextUtil.language, Loader2.archive, ValueCompare.sceneArchive);
            ModelHolder.models = new ModelSet(client.worldSelection, TextUtil.language, Loader2.archive, ValueCompare.sceneArchive);
            Escaper3.sets = new ModeSet(client.worldSelection, TextUtil.language, true, ModeType.archive, Registry.archive);
            ArchiveCache.mapLoader = new MapLoader(client.worldSelection, TextUtil.language, true, EntityArray.zoneLoader, Archive.files, Registry.archive);
            Registry4.valueAccess = new ValueAccess(client.worldSelection, TextUtil.language, Loader2.archive, true);
            Registry5.baseSet = new BaseSet(client.worldSelection, TextUtil.language, Loader2.archive);
            ScriptDecoder.composite = new CompositeSet(client.worldSelection, TextUtil.language, ItemDefinitions.archive, Fonts.cache, OpComparator.archive, Registry5.baseSet);
            Bounds.bounds = new BoundsSet(client.worldSelection, TextUtil.language, Loader2.archive);
            Registry6.indexSorter = new IndexSorter2(client.worldSelection, TextUtil.language, Loader2.archive);
            DefinitionRegistry.definitions = new RegistryDefinitions(client.worldSelection, TextUtil.language, DefinitionRegistry.archive, Registry.archive);
            Calendar.calendarSet = new CalendarSet(client.worldSelection, TextUtil.language, Clock2.archive, true);
            Messages2.group = new ConfigGroup(client.worldSelection, Configs2.MESSAGES, TextUtil.language, Loader2.archive);
            Registry7.group = new ConfigGroupExt(client.worldSelection, Configs2.REGISTRY7, TextUtil.language, Loader2.archive);
            Registry8.group = new ConfigGroup(client.worldSelection, Configs2.REGISTRY8, TextUtil.language, Loader2.archive);
            Registry9.group = new ConfigGroup(client.worldSelection, Configs2.REGISTRY9, TextUtil.language, Loader2.archive);
            ObjectFlags.group = new ConfigGroup(client.worldSelection, Configs2.OBJECT_FLAGS, TextUtil.language, Loader2.archive);
            Dispatcher3.combinedSets = Options.combine(new ConfigType[]{Messages2.group, Registry7.group, Registry8.group, Registry9.group, ObjectFlags.group}, -1925992225);
            CombinedHolder.combinedSet = new CombinedSet(client.worldSelection, TextUtil.language, Loader2.archive, Dispatcher3.combinedSets);
            Handlers.handler = new Handler();
            Initialiser.init(CanvasHolder.archive, Registry.archive, ValueCompare.sceneArchive, SharedArchives.archive, -664695194);
            SupportLoader.load(SupportArchives.archive, -1444599523);
            Camera.settings = new CameraSettings(TextUtil.language, Dispatcher3.archive, StatusText.archive);
            ViewHolder.view = new View(TextUtil.language, Dispatcher3.archive, StatusText.archive, new ViewOptions());
            Lookups.lookup = new Lookup(Registry7.group, CombinedHolder.combinedSet, IndexSorter2.tileMesh.meshes(481152212));
            SpotAnimation.refreshSettings((byte) -21);
            CompositeRegistry.register(ScriptDecoder.composite, (byte) 2);
            ScriptState.loadScripts(ValueAccess.archive, 1883419594);
            LogLevel.init(Registry.archive, Dispatcher.formatter, SessionHolder.scrollState, 519911122);
            // The Huffman table is built from the file named huffman in DataFiles.archive.
            CursorImages.install(new Huffman(DataFiles.archive.getNamedFile("huffman", "", (byte) -55)), 1175158240);
            CacheFileHolder.mapState = FrameTimer.create(-1104007131);
            SystemStatus.status = new StatusInfo(true);
        }

        // Combines two done-counts and two totals into one percentage, so 50 finished of 200 gives
        // 25; the asset part counts the LoadAssets created at the end of ARCHIVE_PROGRESS.
        if (LoadStage.RESOURCE_PROGRESS == StageState.current) {
            int done = GameThread.countFlags(ValueCompare.sceneArchive, 462328309) + Registry2.assets.completedCount(true, -736321372);
            int total = ResourceCounter.total(1790288168) + Registry2.assets.total(-974957439);
            if (done < total) {
                return 100 * done / total;
            }
        }

        // Initialises the scene from sets built in DEFINITIONS; the collision map's layers include
        // the one added there.
        if (LoadStage.SCENE == StageState.current) {
            Coordinates.initScene(Canvas3.archive, LoginManager.zoneUnit, EffectHandlerD.effects, client.collisionMap.layers(628258647), ValueCompare2.objects, ModelHolder.models, Lookups.lookup, Lookups.lookup);
        }

        // Creates the sync tracker from the messages group, which the handshake methods need,
        // reconfigures four archives and sets pendingAck.
        if (StageState.current == LoadStage.FINALIZE) {
            Trackers.syncTracker = new Tracker(Messages2.group);
            GoFlag.apply(833577882);
            Registry3.archive.configure(false, true, 1186729599);
            ValueCompare.sceneArchive.configure(true, true, 1391181775);
            SharedArchives.archive.configure(true, true, 1723580541);
            DataFiles.archive.configure(true, true, 1824377280);
            client.pendingAck = true;
        }

        // Runs only when the terrain value does not read -1. It returns 0 until the interface
        // loads, and also while any type 5 component that names a file lacks that file in the
        // scene archive.
        if (LoadStage.INTERFACE == StageState.current && -1 != -968761255 * FlagSettings.terrain.lightLevel) {
            if (!InterfaceLoader.load(PackedTile.definition.interfaceId * -968761255, null, (byte) -15)) {
                return 0;
            }

            int ready = 1;

            for (int i = 0; i < Tables.interfaces[PackedTile.definition.interfaceId * -968761255].components.length; ++i) {
                Component2 component = Tables.interfaces[FlagSettings.terrain.lightLevel * -968761255].components[i];
                if (5 == component.type * -235397643 && -1 != component.fileId * 830757257 && !ValueCompare.sceneArchive.hasFile(component.fileId * 830757257, 0, (byte) 25)) {
                    ready = 0;
                }
            }

            if (0 == ready) {
                return 0;
            }
        }

        if (StageState.current == LoadStage.PREPARE) {
            ScenePrep.prepare(true, 236497606);
        }

        // Stops the display and waits for the worker thread. An interrupted wait returns 0 before
        // anything is cleared, so display and worker are still set if the block runs again.
        if (LoadStage.COMPLETE == StageState.current) {
            display.stop((byte) 15);

            try {
                worker.join();
            } catch (InterruptedException e) {
                return 0;
            }

            // Loading-only references are released here; after this, getDisplayProgress,
            // getRenderProgress and the dirty path of flushDisplay fail until a new display
            // exists.
            display = null;
            worker = null;
            archive2 = null;
            archive = null;
            loader = null;
            tasks = null;
            RendererFactory.clearSharedCache((byte) -93);
            // loggedIn mirrors the launch flag as it stood before this step, so it is true after
            // the 's' shortcut; the flag is then passed to readPacketData with 1.
            client.loggedIn = ClientState.settings.launchFlag.get((byte) 73) == 1;
            ClientState.settings.readPacketData(ClientState.settings.launchFlag, 1, (byte) 14);
            // windowMode is reset to 0 when loggedIn, or when it is enabled and the status value
            // lies between 1 and 511: a value of 300 resets it, while 0 or 512 leave it alone.
            if (client.loggedIn) {
                ClientState.settings.readPacketData(ClientState.settings.windowMode, 0, (byte) 14);
            } else if (ClientState.settings.windowMode.enabled && -1297559227 * SystemStatus.status.value < 512 && -1297559227 * SystemStatus.status.value != 0) {
                ClientState.settings.readPacketData(ClientState.settings.windowMode, 0, (byte) 14);
            }

            IntHashTable.writeCacheFile((byte) 62);
            // A loggedIn start applies state change 0 and logs RESET unless the shortcut set
            // menuVisible; otherwise the stored window mode is applied, and STANDARD is logged
            // when that mode is 0.
            if (client.loggedIn) {
                ActionMode.applyStateChange(0, false, -1873394288);
                if (!client.menuVisible) {
                    Logger.log(LogLevel.RESET, (byte) -109);
                }
            } else {
                IndexSorter.setMode(ClientState.settings.windowMode.mode((byte) 33), false, -308652750);
                if (0 == ClientState.settings.windowMode.mode((byte) 37)) {
                    Logger.log(LogLevel.STANDARD, (byte) -43);
                }
            }

            GoFlag2.apply(ClientState.settings.startOption.get((byte) 54), -1, -1, false, -84340549);
            // Registry2.assets here is the scene-archive set from ARCHIVE_PROGRESS, so a second
            // set of assets is finished after the one WAIT_TASKS finished.
            Registry2.assets.finish(client.font, 1453488183);
            ActionKind.loadDataBanks(Canvas2.renderContext, (byte) 124);
            SceneNotifier.announce(ScriptOpcodes2.state, ValueCompare.sceneArchive, 1879676427);
            SceneFrame.enter(ScreenState.READY, 571196800);
        }
        // Stages with nothing to wait for, and stages whose wait is over, return the value of
        // Clock.selectNextEntry.
        return Clock.selectNextEntry(241798166);
    }

    /**
     * Construction always fails: the Error is not a RuntimeException, so the catch never runs and
     * the Error reaches the caller, leaving the class usable only through its static members.
     */
    GameEngine() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hp.<init>(").append(')').toString());
        }
    }

    /**
     * Does the same stage work as runLoadingStep block for block, with one difference: the
     * DEFINITIONS wait checks the file named by PackedTile.definition.requiredFile, which TILES
     * sets, while the terrain's spawn value not reading -1 still decides whether the check runs. A
     * change to any stage has to be made in both methods.
     */
    static int runLoadingStepAlt() {
        if (ClientState.settings.launchFlag.get((byte) -20) == 0) {
            for (int i = 0; i < -482754627 * client.interfaceStackSize; ++i) {
                if (client.interfaceStack[i].keyChar(-667097468) == 's' || client.interfaceStack[i].keyChar(-1809784647) == 'S') {
                    ClientState.settings.readPacketData(ClientState.settings.launchFlag, 1, (byte) 14);
                    client.menuVisible = true;
                    Logger.log(LogLevel.SHORTCUT, (byte) -83);
                    break;
                }
            }
        }

        if (StageState.current == LoadStage.INIT) {
            if (null == ItemStyle.loadingScreen) {
                ItemStyle.loadingScreen = new LoadingScreen(LoginBackground.image, LoginLogo.image, LoginBox.image, LoginFonts.primary, LoginFonts.secondary);
            }

            if (!SpawnKind.indexLoader.loadIndex(2100332143)) {
                return 0;
            }

            ObjectModelCache.changeWorld(0, null, true, -790479330);
            useAltCache = !CacheCheck.isAvailable((byte) 125);
            archive2 = FileSets.open(useAltCache ? UpdateFlag.ARCHIVE2_ALT : UpdateFlag.ARCHIVE2, false, 1, true, true, -1182235022);
            archive = FileSets.open(UpdateFlag.ARCHIVE, false, 1, true, true, -1241282144);
            SharedArchives.archive = FileSets.open(UpdateFlag.SHARED, false, 1, true, true, -857924227);
        }

        // Each of the four inputs tops out at 100, so the exit test is an exact 400; 100 + 100 +
        // 100 + 99 = 399 still reports 99.
        if (LoadStage.CHECK_ARCHIVES == StageState.current) {
            boolean loaded = archive.isAllGroupsReady((short) -31001);
            int percent = Slots.archives[UpdateFlag.ARCHIVE.id(-1529686527)].percent(-2129893392) + Slots.archives[useAltCache ? UpdateFlag.ARCHIVE2_ALT.id(-1451357357) : UpdateFlag.ARCHIVE2.id(-1839657002)].percent(-2129893392) + Slots.archives[UpdateFlag.SHARED.id(-1123595621)].percent(-2129893392) + (loaded ? 100 : archive.loadPercent(-36830887));
            if (400 != percent) {
                return percent / 4;
            }

            PlayerStats.total = archive2.revision(-1930458688) * -1595320477;
            PathCollisionChecker.instanceCount = archive.getTotalFileCount(-1930659251) * 1483756905;
            BinarySetting.loadSizeConfig(archive2, 1860841740);
            int group = ClientState.settings.taskGroup.get((byte) 4);
            loader = new VariantTable(client.worldSelection, TextUtil.language, archive);
            // If the configured group yields no entries, group 0 is tried before the task list is
            // built.
            LocEntry[] defs = loader.getShuffledEntriesAlt2(group, 410710037);
            if (0 == defs.length) {
                defs = loader.getShuffledEntriesAlt2(0, 1635548340);
            }

            RenderableFactory context = new RenderableFactory(archive2, SharedArchives.archive);
            if (0 < defs.length) {
                tasks = new TaskEntry[defs.length];

                for (int i = 0; i < tasks.length; ++i) {
                    tasks[i] = new LoadingScreenTask(loader.openArchive(1646488585 * defs[i].id, (short) -16052), defs[i].id * -1480909071, defs[i].orientation * 1286171729, context);
                }
            }
        }

        if (LoadStage.CREATE_ASSETS == StageState.current) {
            Registry2.assets = new LoadAssets(archive2, SharedArchives.archive, ObjectFlags.flags(1996204826));
        }

        if (LoadStage.ASSET_PROGRESS == StageState.current) {
            int completed = Registry2.assets.completed((byte) 0);
            int total = Registry2.assets.total(-937576330);
            if (completed < total) {
                return 100 * completed / total;
            }
        }

        // A task counts as ready at progress 100 or more; with variants the second task must also
        // be ready, because rotation restarts there.
        if (LoadStage.WAIT_TASKS == StageState.current) {
            if (null != tasks && tasks.length > 0) {
                if (tasks[0].progress(-1383484593) < 100) {
                    return 0;
                }

                if (tasks.length > 1 && loader.hasVariants(-1367761983) && tasks[1].progress(-1339712985) < 100) {
                    return 0;
                }
            }

            Registry2.assets.finish(client.font, -1098758846);
            ActionKind.loadDataBanks(Canvas2.renderContext, (byte) 71);
            ConnectionBase.setGameState(17, 838741338);
        }

        if (LoadStage.OPEN_ARCHIVES == StageState.current) {
            ValueCompare.sceneArchive = FileSets.open(UpdateFlag.SCENE, false, 1, false, true, 92574524);
            Fonts.cache = FileSets.open(UpdateFlag.FONTS, false, 1, false, true, -1703522932);
            OpComparator.archive = FileSets.open(UpdateFlag.OP_COMPARATOR, false, 1, false, true, -2037967212);
            Loader2.archive = FileSets.open(UpdateFlag.LOADER2, false, 1, true, true, -1055758608);
            CanvasHolder.archive = FileSets.open(UpdateFlag.CANVAS_HOLDER, false, 1, true, true, -796848521);
            Registry3.archive = FileSets.open(UpdateFlag.REGISTRY3, true, 1, false, true, 18396908);
            Registry.archive = FileSets.open(UpdateFlag.REGISTRY, false, 1, false, true, -884848559);
            ScrollSource.archive = FileSets.open(UpdateFlag.SCROLL_SOURCE, true, 1, false, true, -799931356);
            ValueCompare.extraArchive = FileSets.open(UpdateFlag.VALUE_COMPARE_EXTRA, true, 1, false, true, -2145888282);
            DataFiles.archive = FileSets.open(UpdateFlag.DATA_FILES, false, 1, false, true, -493553002);
            ExtraArchives.archive = FileSets.open(UpdateFlag.EXTRA, false, 1, true, true, -1903364611);
            if (!ItemTable.enabled) {
                DefinitionsB.archive = FileSets.open(UpdateFlag.DEFINITIONS_B, true, 1, false, false, -424948028);
                DefinitionsA.archive = FileSets.open(UpdateFlag.DEFINITIONS_A, true, 1, false, false, -1603845291);
            }

            LayerSource.archive = FileSets.open(UpdateFlag.LAYER_SOURCE, false, 1, true, true, -2092896672);
            ValueCompare2.archive = FileSets.open(UpdateFlag.VALUE_COMPARE2, false, 1, true, true, -1367754678);
            ModeType.archive = FileSets.open(UpdateFlag.MODE_TYPE, false, 1, true, true, -21889867);
            Archive.files = FileSets.open(UpdateFlag.ARCHIVE_FILES, false, 1, true, true, -771398824);
            ItemDefinitions.archive = FileSets.open(UpdateFlag.ITEM_DEFINITIONS, false, 1, true, true, -1056870819);
            DefinitionRegistry.archive = FileSets.open(UpdateFlag.DEFINITION_REGISTRY, false, 1, true, true, 666986960);
            Clock2.archive = FileSets.open(UpdateFlag.CLOCK2, false, 1, true, true, -1155017127);
            Canvas3.archive = FileSets.open(UpdateFlag.CANVAS3, true, 1, false, true, -508402108);
            Dispatcher3.archive = FileSets.open(UpdateFlag.DISPATCHER3, false, 1, true, true, 113895192);
            StatusText.archive = FileSets.open(UpdateFlag.STATUS_TEXT, false, 1, true, true, -618345196);
            Escaper2.archive = FileSets.open(UpdateFlag.ESCAPER2, true, 1, true, true, 258557917);
            ValueAccess.archive = FileSets.open(UpdateFlag.VALUE_ACCESS, false, 1, true, true, 640955109);
            HeightMap.archive = FileSets.open(UpdateFlag.HEIGHT_MAP, true, 1, true, true, -161021411);
            SupportArchives.archive = FileSets.open(UpdateFlag.SUPPORT, false, 1, true, true, 395837511);
            Messages.archive = FileSets.open(UpdateFlag.MESSAGES, true, 1, false, true, -715886151);
            Palette.archive = FileSets.open(UpdateFlag.PALETTE, true, 1, false, true, 530024725);
            LoadPriority.archive = FileSets.open(UpdateFlag.LOAD_PRIORITY, true, 1, true, true, -278955650);
            SyncTracker2.archive = FileSets.open(UpdateFlag.SYNC_TRACKER2, true, 2, false, true, 235313572);
        }

        if (LoadStage.ARCHIVE_PROGRESS == StageState.current) {
            int total = 0;

            for (int i = 0; i < Slots.archives.length; ++i) {
                if (Slots.archives[i] != null) {
                    total += Slots.archives[i].percent(-2129893392) * stageWeights[i] / 100;
                }
            }

            // With no baseline yet, a first total of 25 becomes the base and reports 0, and a
            // later total of 62 reports (62 - 25) * 100 / 75 = 49.
            if (100 != total) {
                if (-989266093 * progressBase < 0) {
                    progressBase = total * -1215456037;
                }

                return (total - progressBase * -989266093) * 100 / (100 - -989266093 * progressBase);
            }

            Palette2.prepare(ValueCompare.sceneArchive, 1247310256);
            Registry2.assets = new LoadAssets(ValueCompare.sceneArchive, SharedArchives.archive, ObjectFlags.flags(300656866));
        }

        // When ItemTable.enabled is true, configure is skipped and the cache is used exactly as
        // constructed.
        if (LoadStage.LOAD_PROJECTILES == StageState.current) {
            byte[] data = HeightMap.archive.getFile(205991091 * Configs.PROJECTILES.fileId, -1456557399);
            if (data == null) {
                return 0;
            }

            ModelCache2.sharedCache = new ProjectileManager();
            if (!ItemTable.enabled) {
                ModelCache2.sharedCache.configure(50, 7340032, (byte) 0);
            }

            ProjectileLoader.decode(data, 37190948);
            ConnectionBase.setGameState(1, -691229135);
        }

        if (LoadStage.PALETTE == StageState.current && null == Sprites.palette) {
            Sprites.palette = new NativeLibraryLoader(Palette.archive);
            UpdateFlag.setSink(Sprites.palette, 1338266565);
        }

        if (StageState.current == LoadStage.TILES) {
            int progress = EnvironmentInfo.progress(-1904760146);
            if (progress < 100) {
                return progress;
            }

            SceneInit.init(HeightMap.archive.getFile(205991091 * Configs.SCENE_INIT.fileId, -2025744537), -1588440651);
            PackedTile.definition = new TileDefinition(HeightMap.archive);
            ScrollState.value = PackedTile.definition.scroll;
            ModelAssembler.recolourTargets = FlagSettings.terrain.slotValues;
            if (-1 != FlagSettings.terrain.offsetX * 539302731 && -1 != FlagSettings.terrain.rotationDelta * 773213247) {
                client.spawnX = PackedTile.definition.spawnX * 1352991571;
                client.spawnY = -800834143 * PackedTile.definition.spawnY;
            }

            SystemHelper.tileSet = new TileSet(HeightMap.archive);
            IndexSorter2.tileMesh = new TileMesh(HeightMap.archive);
            Platform.tileSprites = new TileSprites(HeightMap.archive);
            Widget2.tileSurface = new TileSurface(HeightMap.archive);
            Coordinates.tileTables = new TileTables(HeightMap.archive);
        }

        // This wait reads PackedTile.definition, so TILES must have built the definition before
        // DEFINITIONS runs.
        if (LoadStage.DEFINITIONS == StageState.current) {
            if (FlagSettings.terrain.spawnRate * -2101309283 != -1 && !Registry.archive.hasFile(-2101309283 * PackedTile.definition.requiredFile, 0, (byte) -45)) {
                return 99;
            }

            Dispatcher.formatter = new Formatter(Escaper2.archive);
            SessionHolder.scrollState = new ScrollState(ScrollSource.archive, ValueCompare.extraArchive);
            EntityArray.zoneLoader = new ZoneLoader(client.worldSelection, TextUtil.language, Loader2.archive);
            ViewRenderer.tileRenderer = new TileRenderer(client.worldSelection, TextUtil.language, Loader2.archive, SystemHelper.tileSet);
            CursorLoader.cursors = new CursorSet(client.worldSelection, TextUtil.language, Loader2.archive, ValueCompare.sceneArchive);
            HeightLoader.heightMap = new HeightMap(client.worldSelection, TextUtil.language, ValueCompare2.archive);
            LoginManager.zoneUnit = new ZoneUnit(client.worldSelection, TextUtil.language, Loader2.archive);
            EffectHandlerD.effects = new EffectSet(client.worldSelection, TextUtil.language, Loader2.archive);
            MapLoader.sceneSet = new SceneSet(client.worldSelection, TextUtil.language, Loader2.archive, ValueCompare.sceneArchive);
            CursorImages.loader = new Loader2(client.worldSelection, TextUtil.language, Loader2.archive, ValueCompare.sceneArchive);
            ModelCaches.cache = new ModelCache2(client.worldSelection, TextUtil.language, Loader2.archive, Registry.archive);
            ItemTable.flags = new FlagDefinitions(client.worldSelection, TextUtil.language, Loader2.archive);
            TileEntry.entries = new EntrySet(client.worldSelection, TextUtil.language, Loader2.archive);
            Loader.layer = new Layer(client.worldSelection, TextUtil.language, true, LayerSource.archive, Registry.archive);
            client.collisionMap.addLayer(Loader.layer, -1361544978);
            ZoneUnit.extraLayers.add(new Layer(client.worldSelection, TextUtil.language, true, LayerSource.archive, Registry.archive), -1338446389);
            ValueCompare2.objects = new ObjectSet(client.worldSelection, TextUtil.language, Loader2.archive, ValueCompare.sceneArchive);
            ModelHolder.models = new ModelSet(client.worldSelection, TextUtil.language, Loader2.archive, ValueCompare.sceneArchive);
            Escaper3.sets = new ModeSet(client.worldSelection, TextUtil.language, true, ModeType.archive, Registry.archive);
            ArchiveCache.mapLoader = new MapLoader(client.worldSelection, TextUtil.language, true, EntityArray.zoneLoader, Archive.files, Registry.archive);
            Registry4.valueAccess = new ValueAccess(client.worldSelection, TextUtil.language, Loader2.archive, true);
            Registry5.baseSet = new BaseSet(client.worldSelection, TextUtil.language, Loader2.archive);
            ScriptDecoder.composite = new CompositeSet(client.worldSelection, TextUtil.language, ItemDefinitions.archive, Fonts.cache, OpComparator.archive, Registry5.baseSet);
            Bounds.bounds = new BoundsSet(client.worldSelection, TextUtil.language, Loader2.archive);
            Registry6.indexSorter = new IndexSorter2(client.worldSelection, TextUtil.language, Loader2.archive);
            DefinitionRegistry.definitions = new RegistryDefinitions(client.worldSelection, TextUtil.language, DefinitionRegistry.archive, Registry.archive);
            Calendar.calendarSet = new CalendarSet(client.worldSelection, TextUtil.language, Clock2.archive, true);
            Messages2.group = new ConfigGroup(client.worldSelection, Configs2.MESSAGES, TextUtil.language, Loader2.archive);
            Registry7.group = new ConfigGroupExt(client.worldSelection, Configs2.REGISTRY7, TextUtil.language, Loader2.archive);
            Registry8.group = new ConfigGroup(client.worldSelection, Configs2.REGISTRY8, TextUtil.language, Loader2.archive);
            Registry9.group = new ConfigGroup(client.worldSelection, Configs2.REGISTRY9, TextUtil.language, Loader2.archive);
            ObjectFlags.group = new ConfigGroup(client.worldSelection, Configs2.OBJECT_FLAGS, TextUtil.language, Loader2.archive);
            Dispatcher3.combinedSets = Options.combine(new ConfigType[]{Messages2.group, Registry7.group, Registry8.group, Registry9.group, ObjectFlags.group}, -1446769746);
            CombinedHolder.combinedSet = new CombinedSet(client.worldSelection, TextUtil.language, Loader2.archive, Dispatcher3.combinedSets);
            Handlers.handler = new Handler();
            Initialiser.init(CanvasHolder.archive, Registry.archive, ValueCompare.sceneArchive, SharedArchives.archive, -562337001);
            SupportLoader.load(SupportArchives.archive, -2041554942);
            Camera.settings = new CameraSettings(TextUtil.language, Dispatcher3.archive, StatusText.archive);
            ViewHolder.view = new View(TextUtil.language, Dispatcher3.archive, StatusText.archive, new ViewOptions());
            Lookups.lookup = new Lookup(Registry7.group, CombinedHolder.combinedSet, IndexSorter2.tileMesh.meshes(1929570224));
            SpotAnimation.refreshSettings((byte) -74);
            CompositeRegistry.register(ScriptDecoder.composite, (byte) 2);
            ScriptState.loadScripts(ValueAccess.archive, 1037066169);
            LogLevel.init(Registry.archive, Dispatcher.formatter, SessionHolder.scrollState, 592389095);
            CursorImages.install(new Huffman(DataFiles.archive.getNamedFile("huffman", "", (byte) 29)), 1433856954);
            CacheFileHolder.mapState = FrameTimer.create(-1104007131);
            SystemStatus.status = new StatusInfo(true);
        }

        if (LoadStage.RESOURCE_PROGRESS == StageState.current) {
            int done = GameThread.countFlags(ValueCompare.sceneArchive, 462328309) + Registry2.assets.completedCount(true, -1556577740);
            int total = ResourceCounter.total(129204486) + Registry2.assets.total(-339012327);
            if (done < total) {
                return 100 * done / total;
            }
        }

        if (LoadStage.SCENE == StageState.current) {
            Coordinates.initScene(Canvas3.archive, LoginManager.zoneUnit, EffectHandlerD.effects, client.collisionMap.layers(458870897), ValueCompare2.objects, ModelHolder.models, Lookups.lookup, Lookups.lookup);
        }

        if (StageState.current == LoadStage.FINALIZE) {
            Trackers.syncTracker = new Tracker(Messages2.group);
            GoFlag.apply(1972383924);
            Registry3.archive.configure(false, true, 1901552489);
            ValueCompare.sceneArchive.configure(true, true, 1681472856);
            SharedArchives.archive.configure(true, true, 1001792765);
            DataFiles.archive.configure(true, true, 1870914979);
            client.pendingAck = true;
        }

        if (LoadStage.INTERFACE == StageState.current && -1 != -968761255 * FlagSettings.terrain.lightLevel) {
            if (!InterfaceLoader.load(PackedTile.definition.interfaceId * -968761255, null, (byte) -4)) {
                return 0;
            }

            int ready = 1;

            // One missing file is enough to hold the stage at 0; the loop still runs to its end.
            for (int i = 0; i < Tables.interfaces[PackedTile.definition.interfaceId * -968761255].components.length; ++i) {
                Component2 component = Tables.interfaces[FlagSettings.terrain.lightLevel * -968761255].components[i];
                if (5 == component.type * -235397643 && -1 != component.fileId * 830757257 && !ValueCompare.sceneArchive.hasFile(component.fileId * 830757257, 0, (byte) 5)) {
                    ready = 0;
                }
            }

            if (0 == ready) {
                return 0;
            }
        }

        if (StageState.current == LoadStage.PREPARE) {
            ScenePrep.prepare(true, 2122399251);
        }

        if (LoadStage.COMPLETE == StageState.current) {
            display.stop((byte) 15);

            // As in runLoadingStep, an interrupted join returns 0 without releasing anything.
            try {
                worker.join();
            } catch (InterruptedException e) {
                return 0;
            }

            display = null;
            worker = null;
            archive2 = null;
            archive = null;
            loader = null;
            tasks = null;
            RendererFactory.clearSharedCache((byte) -29);
            // The launch flag read here already reflects the 's' shortcut handled at the top of
            // this method.
            client.loggedIn = ClientState.settings.launchFlag.get((byte) -33) == 1;
            ClientState.settings.readPacketData(ClientState.settings.launchFlag, 1, (byte) 14);
            if (client.loggedIn) {
                ClientState.settings.readPacketData(ClientState.settings.windowMode, 0, (byte) 14);
            } else if (ClientState.settings.windowMode.enabled && -1297559227 * SystemStatus.status.value < 512 && -1297559227 * SystemStatus.status.value != 0) {
                ClientState.settings.readPacketData(ClientState.settings.windowMode, 0, (byte) 14);
            }

            IntHashTable.writeCacheFile((byte) 124);
            if (client.loggedIn) {
                ActionMode.applyStateChange(0, false, -937674922);
                if (!client.menuVisible) {
                    Logger.log(LogLevel.RESET, (byte) -81);
                }
            } else {
                IndexSorter.setMode(ClientState.settings.windowMode.mode((byte) 55), false, -1906231540);
                if (0 == ClientState.settings.windowMode.mode((byte) -1)) {
                    Logger.log(LogLevel.STANDARD, (byte) -78);
                }
            }

            GoFlag2.apply(ClientState.settings.startOption.get((byte) 44), -1, -1, false, -84340549);
            Registry2.assets.finish(client.font, -451851413);
            ActionKind.loadDataBanks(Canvas2.renderContext, (byte) 47);
            SceneNotifier.announce(ScriptOpcodes2.state, ValueCompare.sceneArchive, -433573747);
            SceneFrame.enter(ScreenState.READY, -1401678662);
        }
        return Clock.selectNextEntry(939480240);
    }

    /**
     * Returns the same stored value as getWorldId.
     */
    public static int getWorldNumber() {
        return -332035367 * PathCollisionChecker.instanceCount;
    }

    /**
     * Returns the finished flag: true from a reset until LOGIN starts the login.
     */
    public static boolean isLoadComplete() {
        return finished;
    }

    /**
     * Returns the value stored from archive2's revision in CHECK_ARCHIVES.
     */
    public static int getPlayerCount() {
        return PlayerStats.total * -722804149;
    }

    /**
     * Same stored revision value as getPlayerCount.
     */
    public static int getPlayerSlots() {
        return PlayerStats.total * -722804149;
    }

    /**
     * Same stored revision value as getPlayerCount.
     */
    public static int getPlayerTotal() {
        return PlayerStats.total * -722804149;
    }

    /**
     * Tells the display to stop, then blocks until the worker thread ends, retrying the join after
     * each interrupt. It therefore never returns early, and because the caught
     * InterruptedException has already cleared the thread's interrupt status, that status is lost.
     * Neither reference is cleared.
     */
    public static void joinWorkerThread() {
        if (display != null) {
            display.stop((byte) 15);
        }

        if (worker != null) {
            while (true) {
                try {
                    worker.join();
                    break;
                } catch (InterruptedException ignored) {
                }
            }
        }

    }

    /**
     * Behaves exactly like joinWorkerThread; with both references null it returns at once.
     */
    public static void joinWorkerThreadSafe() {
        if (display != null) {
            display.stop((byte) 15);
        }

        if (worker != null) {
            while (true) {
                try {
                    worker.join();
                    break;
                } catch (InterruptedException ignored) {
                }
            }
        }

    }

    /**
     * Runs a script through Loader2.runScript, choosing the frame's target script when hasTarget
     * is set and its default script otherwise. Runtime exceptions are rewrapped by GameThread.wrap
     * with a tag naming this method, as in the handlers below.
     */
    static final void runScriptOpcodeA(ScriptState frame, int opcode) {
        try {
            Loader2.runScript((frame.hasTarget ? frame.targetScript : frame.defaultScript).scriptId, frame, (byte) -1);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hp.kw(").append(')').toString());
        }
    }

    /**
     * Hands the whole frame to ScriptDispatch.run and rewraps any runtime failure with this
     * method's tag.
     */
    static final void runScriptOpcodeB(ScriptState frame, byte opcode) {
        try {
            ScriptDispatch.run(frame, 1439844324);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hp.sq(").append(')').toString());
        }
    }

    /**
     * Lowers the int stack pointer and reads type at the new position and argument just above it,
     * then takes a String from the lowered object stack. Type 99 adds the text as a chat log line,
     * 98 passes it to setTextAndLength, and any other type draws it using the type and argument. A
     * non-String object throws ClassCastException, which is rewrapped.
     */
    static final void runScriptPrint(ScriptState frame, int opcode) {
        try {
            frame.intStackPointer -= -1814194914;
            int type = frame.intStack[frame.intStackPointer * 699208815];
            int argument = frame.intStack[frame.intStackPointer * 699208815 + 1];
            String text = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];
            if (99 == type) {
                LocationDefinition.addChatLogLine(text, -2129284073);
            } else if (type == 98) {
                DataLoader.setTextAndLength(text, (byte) 1);
            } else {
                Canvas2.drawText(type, argument, "", "", "", text, 2141605170);
            }

        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hp.tc(").append(')').toString());
        }
    }

    /**
     * Writes one int just below the updated stack pointer: the timer's elapsed value times a fixed
     * factor when the render mode reads 6, otherwise the camera pitch. The cast to int happens
     * before the shift, so 100.9 becomes 100 >> 3 = 12, rounding down.
     */
    static final void pushClientTime(ScriptState frame, int opcode) {
        try {
            if (6 == 1415091209 * RenderMode.mode) {
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = (int) (Timers.timer.elapsed((byte) 122) * 2607.5945876176133) >> 3;
            } else {
                frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = (int) client.cameraPitch >> 3;
            }

        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hp.aiv(").append(')').toString());
        }
    }

    /**
     * Loads the interface with this id and, only if loading succeeded, runs Ops.runAll over all
     * its components with -1; otherwise it returns with no effect and can be called again later.
     */
    static final void openComponent(int value, byte opcode) {
        try {
            if (!InterfaceLoader.load(value, null, (byte) -73)) {
                return;
            }

            Ops.runAll(Tables.interfaces[value].components, -1, -1783186797);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hp.lm(").append(')').toString());
        }
    }

    /**
     * Pops one packed int whose high 16 bits select the interface, so 0x00030005 picks interface
     * 3; BitMath.extract derives the other argument from the same value before FilterTable.apply
     * runs with the frame.
     */
    static final void runScriptCallback(ScriptState frame, byte opcode) {
        try {
            int value = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
            FilterTable.apply(BitMath.extract(value, 670919168), Tables.interfaces[value >> 16], frame, (byte) 39);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hp.il(").append(')').toString());
        }
    }

    /**
     * Flushes the shared IndexData instance; any runtime failure is rewrapped with this method's
     * tag.
     */
    static void disposeChannel(int channel) {
        try {
            IndexData.instance.flush(1873171846);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("hp.o(").append(')').toString());
        }
    }

    static {
        // When ItemTable.enabled is true, the weights of slots 14 and 40 move to slot 0 (6 + 5 + 2
        // = 13), which leaves those slots at 0 and the total still at 100, so ARCHIVE_PROGRESS can
        // reach exactly 100 without them.
        if (ItemTable.enabled) {
            stageWeights[0] += stageWeights[14];
            stageWeights[14] = 0;
            stageWeights[0] += stageWeights[40];
            stageWeights[40] = 0;
        }

        taskIndex = -328290591;
        finished = false;
        progressBase = 1215456037;
    }
}
