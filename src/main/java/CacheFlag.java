/**
 * Static state for the staged cache loader: the current LoadStage state, the loading tasks
 * shown while archives download, and the progress text and percent handed to the transition
 * screen. It is never instantiated.
 */
public class CacheFlag {
   // Whether HuffmanCodec.loadCachedSprite builds a sprite through the toolkit (else decodes the
   // file as an image); script op EventDispatcher.pushFalseOrTrue pushes it. Nothing in the tree sets it.
   static boolean enabled;

   static boolean altLayout;
   /**
    * Stage list from LoadStage.getStages, walked in order. Null means the next updateLoadProgress
    * or pollLoadProgress call rebuilds it and restarts at its first entry. advanceState indexes it
    * with LoadStage.current.index, so that index must be a valid position in this array.
    */
   static LoadStage[] states;
   /**
    * One handler per loc variant entry picked in FETCH_LOADING_SCREEN. It is assigned only when at
    * least one entry exists. It is set to null when a shutdown throws during the swap loop in
    * updateLoadProgress or pollLoadProgress, and again in CLEANUP.
    */
   static LoadingScreenHandler[] tasks;
   // Registered hooks run by BitmapTextRenderer.invokeCallbacks; whatever registers them is not in the tree.
   static Callback[] callbacks;
   /**
    * Held in stored form and read back by multiplying with 1128065759. The read value is the
    * position in tasks of the handler last swapped into the transition. The swap loop only accepts
    * the handler right after it.
    */
   static int taskIndex;
   /**
    * Built over locArchive in FETCH_LOADING_SCREEN. hasBaseType decides two things: whether
    * SHOW_LOADING_SCREEN also waits for tasks[1], and whether the task rotation wraps back to 0 or
    * to -1.
    */
   static LocVariants locVariants;
   /**
    * Baseline for LOAD_ARCHIVE_INDICES. It holds the weighted percent seen on the first call of
    * that stage, so the reported progress starts near 0 even when some archives were already
    * complete.
    */
   static int minPercent;
   /**
    * Opened at CONNECT and measured in FETCH_LOADING_SCREEN, where it also supplies the file count
    * behind getCachedSize and the source for locVariants. CLEANUP sets it to null.
    */
   static ArchiveCache locArchive;
   /**
    * Loading-screen thread that receives the title, text, percent and stage through configure and
    * draws the swapped-in tasks. startDownloadThread is called whenever this is null at the start
    * of a progress update. DONE and CLEANUP set it to null.
    */
   public static GameThread transition;
   /**
    * Joined by CLEANUP and by both waitForLoadThread variants. CLEANUP joins it without a null
    * check, and only CLEANUP sets it back to null.
    */
   static Thread loadThread;
   /**
    * Text handed to transition.configure. It is the stage title, with a percent appended when the
    * stage's showPercent flag is set.
    */
   static String progressText;
   /**
    * Held in stored form and read by multiplying with -216391199, both for the text suffix and for
    * the value passed to configure.
    */
   static int progressPercent;
   /**
    * Held in stored form. FETCH_LOADING_SCREEN sets it from objArchive's file count, and
    * getRevision, getRevisionB and getRevisionC read it back.
    */
   static int objectCount;
   /**
    * Captured from LoginManager by resetLoader or resetLoaderState, together with savedPassword.
    * DONE hands both to openTextPrompt only while loading is still true.
    */
   static String savedUsername;
   static String savedPassword;
   /**
    * Placed between the title and the percent when the stage has not changed. The stage-changed
    * branch appends the number without it.
    */
   static final String SEPARATOR;
   /**
    * Set true by resetLoader and resetLoaderState. DONE sets it back to false before
    * openTextPrompt, so the prompt opens at most once per reset.
    */
   static boolean loading;
   static int[] channelWeights;
   /**
    * Opened at CONNECT as OBJS_ALT or OBJS depending on altLayout. It feeds objectCount,
    * loadSizeConfig, the RenderableFactory shared by all tasks and the first AudioMixerState.
    * CLEANUP sets it to null.
    */
   static ArchiveCache objArchive;


   static {
      SEPARATOR = " - ";
      // One weight per version part, indexed like ArchiveSlots.archives. The weights add up to
      // 100, so the weighted sum in LOAD_ARCHIVE_INDICES only reaches 100 when every weighted part
      // reports 100. The array must be at least as long as ArchiveSlots.archives, because that loop indexes
      // it by the same i.
      channelWeights = new int[] {6, 4, 1, 2, 0, 4, 0, 50, 2, 2, 2, 0, 2, 1, 5, 0, 2, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 2};
      // In low-memory mode the weights of parts 14 and 40 are folded into part 0, so the total
      // stays 100. Part 0 then weighs 6 + 5 + 2 = 13, and parts 14 and 40 no longer count.
      if(client.lowMemory) {
         channelWeights[0] += channelWeights[14];
         channelWeights[14] = 0;
         channelWeights[0] += channelWeights[40];
         channelWeights[40] = 0;
      }

      // both counters start at -1 (stored in encoded form)
      taskIndex = -328290591;
      // Stays false until resetLoader or resetLoaderState runs, so openTextPrompt is not opened at
      // DONE on a first load.
      loading = false;
      // Starts negative, which LOAD_ARCHIVE_INDICES reads as "no baseline captured yet".
      minPercent = 1215456037;
   }

   /**
    * Queues the same action that sendReconnectRequest and sendLoginRequest queue. It needs
    * PingState.current (the var sync tracker), which is only created in the FINALIZE_ARCHIVES step.
    */
   static void sendBootRequest() {
      // The opened AccessFile goes straight to loadState with tag 2. PingState.current must
      // already exist or this line throws.
      AccessFile action = CacheFileHolder.openPreferencesFile("2", client.currentProduct.name, false);
      PingState.current.loadState(action, (byte)2);
   }

   /**
    * Reads the count stored from locArchive's total file count in the FETCH_LOADING_SCREEN step.
    */
   public static int getCachedSize() {
      // The multiplication turns the stored field back into the count. It returns the same value
      // as getCachedSizeCopy.
      return -332035367 * PathCollisionChecker.instanceCount;
   }

   /**
    * Restarts loading from the first state. Clearing states makes the next progress update rebuild
    * the state list. Clearing indexLoader makes CONNECT build a new IndexLoader. The saved
    * username and password are handed to openTextPrompt when loading reaches DONE.
    */
   public static void resetLoader() {
      loading = true;
      savedUsername = LoginManager.username;
      savedPassword = LoginManager.password;
      // Logs out with false before the loader state is cleared. The clearing steps below then
      // force a full restart from the first stage.
      ClientReset.logoutAll(false, 1558024227);
      ActionKind.resetCounters(1185041263);
      states = null;
      SpawnKind.indexLoader = null;
      // Game state 8 also stops the task rotation in updateLoadProgress and pollLoadProgress,
      // because their swap condition requires the read game state to differ from 8.
      ConnectionBase.setGameState(8, 1697576531);
   }

   /**
    * Dereferences transition with no null check, so call this only while a transition exists. It
    * is cleared on DONE and in CLEANUP.
    */
   public static int getLoadProgress() {
      return transition.getCounterScaled(1249316527);
   }

   /**
    * Returns the same flag as isLoadingActive: true from a reset until DONE.
    */
   public static boolean isLoading() {
      return loading;
   }

   /**
    * Drives one tick of the load. It builds the stage list if needed, lets advanceLoadState run
    * the current stage and return its progress, then picks one of three branches: the stage is
    * unchanged, the stage reached DONE, or the stage moved on. Each branch sets the title, text
    * and percent. Last, it hands these to the transition and may rotate the loading-screen tasks.
    */
   public static void updateLoadProgress() {
      // This is true on the first call and after a reset. The list is rebuilt, the stage is set to
      // its first entry and the stage start time is recorded.
      if(null == states) {
         states = LoadStage.getStages(-1161701015);
         LoadStage.current = states[0];
         LoadStage.startTime = Clock.currentTimeAdjusted() * -4239408232456956881L;
      }

      // This is checked on every call, so a progress update can never reach the configure step
      // below without having called startDownloadThread first.
      if(transition == null) {
         FlaggedDefinition.startDownloadThread(-1841831168);
      }

      // previousState is captured before advanceLoadState. Comparing it with LoadStage.current
      // afterwards shows whether that call moved to another stage.
      LoadStage previousState = LoadStage.current;
      // stepProgress is used only in the unchanged-stage branch, as the 0 to 100 fraction across
      // that stage's start-to-end percent range.
      int stepProgress = ClientStateController.advanceLoadState(-1470906277);
      if(LoadStage.current == previousState) {
         LoadStage.loadingTitle = LoadStage.current.loadingText.get(TextUtil.language, 675001878);
         progressText = LoadStage.loadingTitle;
         if(LoadStage.current.interpolated) {
            // Linear interpolation on read values, with integer division. For example, a start of
            // 20, an end of 40 and a stepProgress of 50 give 20 + 20 * 50 / 100 = 30. A
            // stepProgress of 33 gives 20 + 660 / 100 = 26.
            progressPercent = -522591711 * (864443459 * LoadStage.current.startPercent + (LoadStage.current.endPercent * 1274901593 - LoadStage.current.startPercent * 864443459) * stepProgress / 100);
         }

         if(LoadStage.current.showPercent) {
            // With the title "Loading" and a read percent of 30, the text becomes "Loading - 30%".
            progressText = progressText + SEPARATOR + progressPercent * -216391199 + '%';
         }
      } else if(LoadStage.current == LoadStage.DONE) {
         // After this, the configure block below is skipped, and getLoadProgress would throw until
         // a new transition exists.
         transition = null;
         ConnectionBase.setGameState(11, 1632614830);
         // On a first load, loading is false, so only the game state changes here.
         if(loading) {
            loading = false;
            OutgoingPacketType.openTextPrompt(savedUsername, savedPassword, -1152251481);
         }
      } else {
         // On a stage change, the text shown is the finished stage's completeText, not the new
         // stage's loadingText.
         LoadStage.loadingTitle = previousState.completeText.get(TextUtil.language, 1345096149);
         progressText = LoadStage.loadingTitle;
         if(LoadStage.current.showPercent) {
            // The showPercent flag comes from the new stage, but the number comes from
            // previousState's endPercent.
            progressText = progressText + previousState.endPercent * 1274901593 + '%';
         }

         // The bar jumps to the finished stage's end percent. If the new stage is interpolated,
         // the next unchanged tick recomputes it from the new stage's start.
         progressPercent = previousState.endPercent * 198414713;
         if(LoadStage.current.interpolated || previousState.interpolated) {
            // The start time is restarted so that timing passed to configure counts from the
            // change whenever either stage uses interpolation.
            LoadStage.startTime = Clock.currentTimeAdjusted() * -4239408232456956881L;
         }
      }

      if(null != transition) {
         // The start time and percent are read back from their stored forms before being passed
         // on, together with the title, text and current stage.
         transition.configure(1373316385367159503L * LoadStage.startTime, LoadStage.loadingTitle, progressText, progressPercent * -216391199, LoadStage.current, -1404262216);
         if(null != tasks) {
            // The loop starts at the task after taskIndex. Before any swap taskIndex reads -1, so
            // the first candidate is tasks[0].
            for(int taskNo = 1 + taskIndex * 1128065759; taskNo < tasks.length; ++taskNo) {
               // A task is swapped in only when all of these hold: its getMaxProgress is at least
               // 100, it is exactly the next one after taskIndex, the read game state is not 8,
               // and the transition reports isReady. A swap raises taskIndex, so the next
               // iteration's taskNo can also pass, and several tasks can be swapped in one call.
               if(tasks[taskNo].getMaxProgress(-627935127) >= 100 && taskNo - 1 == taskIndex * 1128065759 && 8 != client.gameState * -990390625 && transition.isReady(1225930573)) {
                  try {
                     // shutdown is called on the task before swapTarget hands that same task to
                     // the transition.
                     tasks[taskNo].shutdown(-1216140815);
                  } catch (Exception e) {
                     // Any exception from shutdown drops every task. Later calls then skip the
                     // rotation because tasks is null.
                     tasks = null;
                     return;
                  }

                  transition.swapTarget(tasks[taskNo], 1222876925);
                  taskIndex += 328290591;
                  if(taskIndex * 1128065759 >= tasks.length - 1 && tasks.length > 1) {
                     // The rotation wraps once the last task has been reached. With 3 tasks,
                     // taskIndex reaching 2 resets it to 0 when hasBaseType is true, so the next
                     // candidate is tasks[1] and tasks[0] is not shown again. Otherwise it resets
                     // to -1 and tasks[0] comes next. With one task there is no wrap.
                     taskIndex = (locVariants.hasBaseType(-1367761983)?0:-1) * 328290591;
                  }
               }
            }
         }
      }

   }

   /**
    * Runs the same steps as updateLoadProgress, with the same three branches, the same transition
    * update and the same task rotation. Both share every static field, so calling either one
    * advances the same load.
    */
   public static void pollLoadProgress() {
      if(null == states) {
         states = LoadStage.getStages(-1609957000);
         LoadStage.current = states[0];
         LoadStage.startTime = Clock.currentTimeAdjusted() * -4239408232456956881L;
      }

      if(transition == null) {
         FlaggedDefinition.startDownloadThread(1653477930);
      }

      LoadStage previousState = LoadStage.current;
      // Calls advanceLoadState even when the stage list was just built, so the first stage's work
      // starts on this same call.
      int stepProgress = ClientStateController.advanceLoadState(-494992024);
      if(LoadStage.current == previousState) {
         LoadStage.loadingTitle = LoadStage.current.loadingText.get(TextUtil.language, 1098285536);
         progressText = LoadStage.loadingTitle;
         if(LoadStage.current.interpolated) {
            // Integer division truncates. With a start of 0, an end of 10 and a stepProgress of
            // 99, the result is 0 + 10 * 99 / 100 = 9, so a stage shows its end percent only after
            // it moves on.
            progressPercent = -522591711 * (864443459 * LoadStage.current.startPercent + (LoadStage.current.endPercent * 1274901593 - LoadStage.current.startPercent * 864443459) * stepProgress / 100);
         }

         if(LoadStage.current.showPercent) {
            progressText = progressText + SEPARATOR + progressPercent * -216391199 + '%';
         }
      } else if(LoadStage.current == LoadStage.DONE) {
         // Clearing transition here also makes the next progress update call startDownloadThread
         // again.
         transition = null;
         ConnectionBase.setGameState(11, 1502738743);
         if(loading) {
            loading = false;
            OutgoingPacketType.openTextPrompt(savedUsername, savedPassword, 1854103364);
         }
      } else {
         LoadStage.loadingTitle = previousState.completeText.get(TextUtil.language, 558873546);
         progressText = LoadStage.loadingTitle;
         if(LoadStage.current.showPercent) {
            progressText = progressText + previousState.endPercent * 1274901593 + '%';
         }

         // Same jump as in updateLoadProgress: the percent becomes the finished stage's end
         // percent, whether or not that stage was interpolated.
         progressPercent = previousState.endPercent * 198414713;
         if(LoadStage.current.interpolated || previousState.interpolated) {
            LoadStage.startTime = Clock.currentTimeAdjusted() * -4239408232456956881L;
         }
      }

      if(null != transition) {
         transition.configure(1373316385367159503L * LoadStage.startTime, LoadStage.loadingTitle, progressText, progressPercent * -216391199, LoadStage.current, -2084916052);
         if(null != tasks) {
            for(int taskNo = 1 + taskIndex * 1128065759; taskNo < tasks.length; ++taskNo) {
               if(tasks[taskNo].getMaxProgress(-434729641) >= 100 && taskNo - 1 == taskIndex * 1128065759 && 8 != client.gameState * -990390625 && transition.isReady(1225930573)) {
                  try {
                     tasks[taskNo].shutdown(-1687758474);
                  } catch (Exception e) {
                     tasks = null;
                     return;
                  }

                  transition.swapTarget(tasks[taskNo], 405532164);
                  taskIndex += 328290591;
                  if(taskIndex * 1128065759 >= tasks.length - 1 && tasks.length > 1) {
                     // Uses the same wrap rule as updateLoadProgress, so SHOW_LOADING_SCREEN's
                     // check of tasks[1] matches which task the rotation returns to.
                     taskIndex = (locVariants.hasBaseType(-1367761983)?0:-1) * 328290591;
                  }
               }
            }
         }
      }

   }

   /**
    * Makes sure a transition exists, then marks it dirty when enabled is true. With false, only
    * the null check and startDownloadThread can run.
    */
   public static void setLoadingEnabled(boolean enabled) {
      if(transition == null) {
         FlaggedDefinition.startDownloadThread(511573948);
      }

      if(enabled) {
         // This dereferences transition right after startDownloadThread was called for a null
         // transition.
         transition.setDirty(-1899143577);
      }

   }

   /**
    * Runs the same steps as resetLoader: it saves the credentials, logs out, clears the stage list
    * and index loader, and sets game state 8.
    */
   public static void resetLoaderState() {
      loading = true;
      savedUsername = LoginManager.username;
      savedPassword = LoginManager.password;
      ClientReset.logoutAll(false, 1697791013);
      ActionKind.resetCounters(1185041263);
      states = null;
      SpawnKind.indexLoader = null;
      ConnectionBase.setGameState(8, -347198008);
   }

   /**
    * Returns the same value as getLoadProgress and needs the same non-null transition.
    */
   public static int getLoadCompletion() {
      return transition.getCounterScaled(-850552890);
   }

   /**
    * Calls shutdown on every loading-screen task in array order. Unlike the swap loop, an
    * exception from shutdown is not caught here and propagates to the caller, leaving later tasks
    * untouched.
    */
   public static void flushTasks() {
      if(CacheFlag.tasks != null) {
         LoadingScreenHandler[] taskList = CacheFlag.tasks;

         for(int i = 0; i < taskList.length; ++i) {
            LoadingScreenHandler task = taskList[i];
            // FETCH_LOADING_SCREEN fills every slot of tasks, so task is not null for an array
            // built there.
            task.shutdown(-1436030291);
         }
      }

   }

   /**
    * Moves LoadStage.current to the next entry of states, and stays on the last entry once it is
    * reached. It reports 100 in either case. states must be non-null and contain the current stage
    * at the read index.
    */
   static int advanceState() {
      int index = LoadStage.current.index * -33197381;
      if(index < states.length - 1) {
         LoadStage.current = states[index + 1];
      }

      return 100;
   }

   /**
    * Runs the same loop as flushTasks, with the same uncaught-exception behaviour.
    */
   public static void flushTasksSecond() {
      if(CacheFlag.tasks != null) {
         LoadingScreenHandler[] taskList = CacheFlag.tasks;

         for(int i = 0; i < taskList.length; ++i) {
            LoadingScreenHandler task = taskList[i];
            task.shutdown(-1257820383);
         }
      }

   }

   /**
    * Like flushTasks, this calls shutdown on each task. No other method is called on the tasks
    * here.
    */
   public static void runTasks() {
      if(CacheFlag.tasks != null) {
         LoadingScreenHandler[] taskList = CacheFlag.tasks;

         for(int i = 0; i < taskList.length; ++i) {
            LoadingScreenHandler task = taskList[i];
            task.shutdown(-1364033787);
         }
      }

   }

   /**
    * Queues the same action as sendBootRequest and needs the same PingState.current created in
    * FINALIZE_ARCHIVES.
    */
   static void sendReconnectRequest() {
      AccessFile action = CacheFileHolder.openPreferencesFile("2", client.currentProduct.name, false);
      PingState.current.loadState(action, (byte)2);
   }

   /**
    * Same body as sendReconnectRequest, with the same precondition on PingState.current.
    */
   static void sendLoginRequest() {
      AccessFile action = CacheFileHolder.openPreferencesFile("2", client.currentProduct.name, false);
      PingState.current.loadState(action, (byte)2);
   }

   /**
    * Reads an opcode stream that must end with a 0 opcode. Opcode 1 is followed by an unsigned
    * short stored into SceneRegion.defaultTextureId, and a later opcode 1 overwrites an earlier
    * one. Any other nonzero opcode is skipped without reading a payload.
    */
   static void readMasterSetting(byte[] data) {
      PacketBuffer stream = new PacketBuffer(data);

      while(true) {
         int opcode = stream.readUnsignedByte((byte) -57);
         if(opcode == 0) {
            return;
         }

         if(1 == opcode) {
            SceneRegion.defaultTextureId = stream.readUnsignedShort(-1067047109) * -1965202649;
         }
      }
   }

   /**
    * Each opcode 1 names one file id to prefetch through IndexedCache.curveOwner, which must exist
    * first; LOAD_AUDIO_DEFAULTS creates it. Other nonzero opcodes read no payload.
    */
   static void readPrefetchFiles(byte[] data) {
      PacketBuffer stream = new PacketBuffer(data);

      while(true) {
         int opcode = stream.readUnsignedByte((byte) -56);
         if(opcode == 0) {
            return;
         }

         if(1 == opcode) {
            // The id is read as an unsigned short, so it lies in 0 to 65535 before it is handed to
            // the sound emitter manager.
            int fileId = stream.readUnsignedShort(-1641206851);
            IndexedCache.curveOwner.setCurrentIndex(fileId, (byte) -6);
         }
      }
   }

   /**
    * Parses the same format as readPrefetchFiles and has the same dependency on
    * IndexedCache.curveOwner. Only the tag bytes passed to the reader and to setCurrentIndex
    * differ.
    */
   static void readPrefetchFilesAlt(byte[] data) {
      PacketBuffer stream = new PacketBuffer(data);

      while(true) {
         int opcode = stream.readUnsignedByte((byte) -18);
         if(opcode == 0) {
            return;
         }

         if(1 == opcode) {
            int fileId = stream.readUnsignedShort(-1767860268);
            IndexedCache.curveOwner.setCurrentIndex(fileId, (byte) -56);
         }
      }
   }

   /**
    * Does the work for the current loading state and returns its progress. Each block checks
    * LoadStage.current, which does not change in here, so exactly one block runs per call. An
    * early return leaves the step to be retried on the next call. States are ordered so that every
    * block finds the fields earlier steps assigned.
    */
   static int advanceLoadPhase() {
      // While the login setting is still 0, a lower- or upper-case 's' from any widget source sets
      // it to 1 and sets client.safeModeKeyPressed. CLEANUP later reads that flag to choose the
      // reconnect path.
      if(ClientState.settings.titles.getValueFor((byte) 81) == 0) {
         // The count of this frame's key events is stored in encoded form, so the bound multiplies
         // it back before the loop.
         for(int i = 0; i < -482754627 * client.frameKeyEventCount; ++i) {
            if(client.frameKeyEvents[i].getSymbol(-673299883) == 115 || client.frameKeyEvents[i].getSymbol(-89896780) == 83) {
               // Once the setting is 1, the enclosing check fails on later calls, so the key is
               // honoured at most once per load.
               ClientState.settings.readPacketData(ClientState.settings.titles, 1, (byte) 14);
               client.safeModeKeyPressed = true;
               LocationHelper.queueRequest(CallbackSource.KEY_OVERRIDE, (byte) -42);
               // The break stops after the first matching key, so KEY_OVERRIDE is queued once even
               // if several key events match.
               break;
            }
         }
      }

      // Reports 0 until the index has loaded. Then it opens the three base archives that
      // FETCH_LOADING_SCREEN waits on.
      if(LoadStage.current == LoadStage.CONNECT) {
         // One IndexLoader is created and reused across retries of CONNECT until resetLoader or
         // resetLoaderState clears it.
         if(SpawnKind.indexLoader == null) {
            SpawnKind.indexLoader = new IndexLoader(client.updateWorker, client.remoteLoader, ScriptFlags.requestQueue, LoginHandler.publicExponent, LoginHandler.secondaryModulus);
         }

         // Returning 0 leaves the archives below unopened until the index reports it has loaded.
         if(!SpawnKind.indexLoader.loadIndex(2100332143)) {
            return 0;
         }

         ObjectModelCache.changeWorld(0, null, true, -703437696);
         // altLayout is fixed here. FETCH_LOADING_SCREEN reads it to pick which version part to
         // watch, so it must match the archive opened for objArchive.
         altLayout = !DisplayBase.isNativeDisplay((byte) 84);
         // All three base archives are opened with the same flags (false, 1, true, true).
         // FETCH_LOADING_SCREEN waits for their index progress.
         objArchive = ExtendedLocation.loadTexture(altLayout?UpdateFlag.OBJS_ALT:UpdateFlag.OBJS, false, 1, true, true, -1681234689);
         locArchive = ExtendedLocation.loadTexture(UpdateFlag.LOCS, false, 1, true, true, 423582260);
         Location.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.LOCATIONS, false, 1, true, true, -836152004);
      }

      // Adds four 0 to 100 parts (the three index progresses and locArchive's load) and continues
      // only at exactly 400. Before that it reports the average, so 100 + 100 + 50 + 30 = 280
      // reports 70.
      if(LoadStage.FETCH_LOADING_SCREEN == LoadStage.current) {
         boolean allReady = locArchive.isFullyLoaded((short) -7094);
         // The fourth part counts as 100 once locArchive reports fully loaded, and uses its scaled
         // load percent until then.
         int progress = ArchiveSlots.archives[UpdateFlag.LOCS.getScaledId(-2022133390)].getIndexProgress(-2129893392) + ArchiveSlots.archives[altLayout?UpdateFlag.OBJS_ALT.getScaledId(-1807015612):UpdateFlag.OBJS.getScaledId(-1555926931)].getIndexProgress(-2129893392) + ArchiveSlots.archives[UpdateFlag.LOCATIONS.getScaledId(-1402064553)].getIndexProgress(-2129893392) + (allReady?100:locArchive.getLoadPercentScaled(-1341938619));
         if(400 != progress) {
            return progress / 4;
         }

         // Both counts are stored in encoded form. getRevision and getCachedSize read them back.
         CacheFlag.objectCount = objArchive.getFileCount(565393559) * -1595320477;
         PathCollisionChecker.instanceCount = locArchive.getFileCount(-1346735980) * 1483756905;
         BinarySetting.loadSizeConfig(objArchive, 1973010235);
         // The world value from the notes setting picks which variants are offered. World 0 is the
         // fallback when that world has none.
         int world = ClientState.settings.notes.getValue((byte) 4);
         locVariants = new LocVariants(client.currentProduct, TextUtil.language, locArchive);
         LocEntry[] entries = locVariants.getShuffledVariantsOffset(world, -1965182669);
         if(entries.length == 0) {
            entries = locVariants.getShuffledVariantsOffset(0, 161426840);
         }

         // One RenderableFactory over objArchive and the locations archive is shared by every task
         // built below.
         RenderableFactory ops = new RenderableFactory(objArchive, Location.indexedArchive);
         // When no variant exists even for world 0, tasks is not assigned. SHOW_LOADING_SCREEN
         // then skips its wait, and both progress updates skip the rotation if tasks is null.
         if(entries.length > 0) {
            tasks = new LoadingScreenHandler[entries.length];

            for(int i = 0; i < tasks.length; ++i) {
               // Each task gets the variant's definition plus its id and orientation, each read
               // back from its stored form.
               tasks[i] = new LoadingScreenTask(locVariants.loadDefinition(entries[i].type * 1646488585, (short) -21858), entries[i].id * -1480909071, entries[i].orientation * 1286171729, ops);
            }
         }
      }

      if(LoadStage.current == LoadStage.INIT_LOADING_SCREEN) {
         // Built over objArchive and the locations archive. LOAD_LOADING_SCREEN counts this
         // state's entries, and SHOW_LOADING_SCREEN fills it.
         ScriptHandlers.audioMixerState = new AudioMixerState(objArchive, Location.indexedArchive, ViewportController.getDefaultDimensions(-925116668));
      }

      if(LoadStage.LOAD_LOADING_SCREEN == LoadStage.current) {
         int done = ScriptHandlers.audioMixerState.countAll((byte) 0);
         int total = ScriptHandlers.audioMixerState.getMaxEntryCount(-1695307276);
         if(done < total) {
            // Reports done as a percentage of total, so 3 of 12 gives 25. When total is 0, done <
            // total is false and no division runs.
            return 100 * done / total;
         }
      }

      if(LoadStage.SHOW_LOADING_SCREEN == LoadStage.current) {
         if(null != tasks && tasks.length > 0) {
            // Holds the stage until the first task reports at least 100, because the rotation
            // starts by swapping in tasks[0].
            if(tasks[0].getMaxProgress(788669499) < 100) {
               return 0;
            }

            // When hasBaseType is true, the wrap returns to tasks[1], so that task must also be
            // ready before the stage continues.
            if(tasks.length > 1 && locVariants.hasBaseType(-1367761983) && tasks[1].getMaxProgress(-1332432188) < 100) {
               return 0;
            }
         }

         // Fills the mixer state with client.font and loads the data banks before switching to
         // game state 17. CLEANUP repeats the fill and load after the mixer is rebuilt.
         ScriptHandlers.audioMixerState.fillEntries(client.font, 201127813);
         ActionKind.loadDataBanks(LinkList.dataFile, (byte) 6);
         ConnectionBase.setGameState(17, 320218557);
      }

      // Only opens the archives. LOAD_ARCHIVE_INDICES measures their download through the weighted
      // version parts.
      if(LoadStage.OPEN_ARCHIVES == LoadStage.current) {
         ArchiveSlots.models = ExtendedLocation.loadTexture(UpdateFlag.MODELS, false, 1, false, true, -1099691380);
         DefinitionRecord.archive = ExtendedLocation.loadTexture(UpdateFlag.CACHE_EXTRA, false, 1, false, true, -550413359);
         ArchiveSlots.cacheAux = ExtendedLocation.loadTexture(UpdateFlag.CACHE_AUX, false, 1, false, true, -1701242479);
         DefinitionLoader5.sharedArchive = ExtendedLocation.loadTexture(UpdateFlag.CONFIG, false, 1, true, true, -1490912984);
         ResizeOption.configArchive = ExtendedLocation.loadTexture(UpdateFlag.HINTS, false, 1, true, true, -292299851);
         UrlStreamTask.archive = ExtendedLocation.loadTexture(UpdateFlag.SPRITES, true, 1, false, true, -979428082);
         OutgoingPacketQueue.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.COMMON, false, 1, false, true, -428239284);
         ArchiveSlots.providerIndex = ExtendedLocation.loadTexture(UpdateFlag.PROVIDER_INDEX, true, 1, false, true, -292535363);
         ArchiveSlots.providerData = ExtendedLocation.loadTexture(UpdateFlag.PROVIDER_DATA, true, 1, false, true, -310389353);
         ScriptHandlers2.archive = ExtendedLocation.loadTexture(UpdateFlag.BINARY, false, 1, false, true, -1341302293);
         RsaHandshakeReader.archive = ExtendedLocation.loadTexture(UpdateFlag.SPARE, false, 1, true, true, 60205820);
         // In low-memory mode the animations and palettes archives are not opened, and their
         // fields keep whatever they held before.
         if(!client.lowMemory) {
            ArchiveSlots.animationArchive = ExtendedLocation.loadTexture(UpdateFlag.ANIMATIONS, true, 1, false, false, -149110351);
            Kind2.archive = ExtendedLocation.loadTexture(UpdateFlag.PALETTES, true, 1, false, false, -869791039);
         }

         IdentityKit.sharedArchive = ExtendedLocation.loadTexture(UpdateFlag.LOC_DEFS, false, 1, true, true, -1276008882);
         ColorPalette.archive = ExtendedLocation.loadTexture(UpdateFlag.OBJECT_DEFS, false, 1, true, true, -286551901);
         DebugCommand.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.ANIMATION_DEFS, false, 1, true, true, 89823802);
         ArchiveSlots.modelCacheArchive = ExtendedLocation.loadTexture(UpdateFlag.MODEL_CACHE, false, 1, true, true, -1278160877);
         ScriptConstants.mainCacheArchive = ExtendedLocation.loadTexture(UpdateFlag.CACHE_MAIN, false, 1, true, true, 610310703);
         CollisionMath.archive = ExtendedLocation.loadTexture(UpdateFlag.DEF_LOADER, false, 1, true, true, -1316736038);
         ArchiveSlots.resourceGroupArchive = ExtendedLocation.loadTexture(UpdateFlag.RESOURCE_GROUP, false, 1, true, true, -1027971406);
         ArchiveSlots.offsetArchive = ExtendedLocation.loadTexture(UpdateFlag.OFFSETS, true, 1, false, true, -1590275897);
         ArchiveSlots.resourceArchive = ExtendedLocation.loadTexture(UpdateFlag.RESOURCES, false, 1, true, true, -3376608);
         ArchiveSlots.resourceIndexArchive = ExtendedLocation.loadTexture(UpdateFlag.RESOURCE_INDEX, false, 1, true, true, -663685466);
         CpuidRecord.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.CONFIG_CACHE, true, 1, true, true, -1284817075);
         LanguageConfigList.configArchive = ExtendedLocation.loadTexture(UpdateFlag.GAME_STATE, false, 1, true, true, 97338697);
         ObjectDefinitionLoader.sharedArchive = ExtendedLocation.loadTexture(UpdateFlag.SETTINGS, true, 1, true, true, -2086171597);
         ArchiveSlots.canvasArchive = ExtendedLocation.loadTexture(UpdateFlag.CANVAS, false, 1, true, true, -1823627009);
         ArchiveSlots.drawableArchive = ExtendedLocation.loadTexture(UpdateFlag.DRAWABLES, true, 1, false, true, -527764707);
         MarkupTextRenderer.archive = ExtendedLocation.loadTexture(UpdateFlag.LISTENERS, true, 1, false, true, -728427570);
         ScriptHelper.archive = ExtendedLocation.loadTexture(UpdateFlag.SCRIPTS, true, 1, true, true, 406223017);
         // This is the only archive here opened with 2 as the third argument. All the others pass
         // 1.
         ArchiveSlots.effectArchive = ExtendedLocation.loadTexture(UpdateFlag.EFFECTS, true, 2, false, true, -604103285);
      }

      if(LoadStage.LOAD_ARCHIVE_INDICES == LoadStage.current) {
         int weighted = 0;

         for(int i = 0; i < ArchiveSlots.archives.length; ++i) {
            if(ArchiveSlots.archives[i] != null) {
               // Each part contributes its percent times its weight, divided by 100 and rounded
               // down. With weight 50 at 60% that is 30. Parts that are null add nothing.
               weighted += ArchiveSlots.archives[i].getIndexProgress(-2129893392) * channelWeights[i] / 100;
            }
         }

         if(100 != weighted) {
            if(-989266093 * minPercent < 0) {
               // The baseline is captured on the first call of this stage. Since it is taken only
               // when weighted is not 100, it stays below 100 and the divisor below is positive.
               minPercent = weighted * -1215456037;
            }

            // Progress is rescaled from the baseline to 100. With a baseline of 40 and weighted at
            // 70, the result is (70 - 40) * 100 / (100 - 40) = 50.
            return (weighted - minPercent * -989266093) * 100 / (100 - -989266093 * minPercent);
         }

         // The mixer state is rebuilt over the models archive. The earlier one from INIT_LOADING_SCREEN
         // used objArchive.
         MinimapHints.readHintIdsB(ArchiveSlots.models);
         ScriptHandlers.audioMixerState = new AudioMixerState(ArchiveSlots.models, Location.indexedArchive, ViewportController.getDefaultDimensions(-35139350));
      }

      // Reports 0 until the boot file is available. The new SoundEmitterManager must exist before the
      // config entries are read, and readPrefetchFiles uses it.
      if(LoadStage.LOAD_AUDIO_DEFAULTS == LoadStage.current) {
         // Reads the first file of the settings archive for ConfigType.type1. Until it is
         // available the stage reports 0, and nothing below runs.
         byte[] configData = ObjectDefinitionLoader.sharedArchive.readFirstFile(205991091 * ConfigType.type1.id, -1138730241);
         if(configData == null) {
            return 0;
         }

         IndexedCache.curveOwner = new SoundEmitterManager();
         if(!client.lowMemory) {
            // The sound emitter manager is sized with initWithSize only outside low-memory mode.
            // In low-memory mode it is used as constructed.
            IndexedCache.curveOwner.initWithSize(50, 7340032, (byte) 0);
         }

         ChatFlags.readConfigEntries(configData, 2122823063);
         // Game state 1 is set only after readConfigEntries has consumed the config data.
         ConnectionBase.setGameState(1, 1303436117);
      }

      // The null test keeps a single NativeLibraryLoader even if this stage runs more than once.
      // setSink receives that same loader.
      if(LoadStage.INIT_NATIVE_LOADER == LoadStage.current && OutgoingPacket.listeners == null) {
         OutgoingPacket.listeners = new NativeLibraryLoader(MarkupTextRenderer.archive);
         UpdateFlag.setSink(OutgoingPacket.listeners, 1987032817);
      }

      // Waits for ConfigSaver to reach 100. Then it builds the terrain and the settings-backed
      // banks that INIT_DEFINITIONS and INIT_SCRIPTS depend on.
      if(LoadStage.current == LoadStage.LOAD_NATIVE_LIBRARIES) {
         int progress = ClientReset.loadNativeLibraries(-1026482335);
         if(progress < 100) {
            return progress;
         }

         // The type2 config override is applied before the TileDefinition is read from the same
         // settings archive.
         LocModel.loadConfigOverride(ObjectDefinitionLoader.sharedArchive.readFirstFile(205991091 * ConfigType.type2.id, -1505903677), -1477997344);
         FlagSettings.terrain = new TileDefinition(ObjectDefinitionLoader.sharedArchive);
         // Both recolour tables point at grids owned by the terrain object, so they change with
         // it.
         ColourTables.recolourSources = FlagSettings.terrain.shortGrid;
         ModelBuilder.recolorTable = FlagSettings.terrain.layeredGrid;
         // The base width and height are overridden only when neither terrain value reads -1.
         // Otherwise the client keeps its current size.
         if(-1 != FlagSettings.terrain.startX * 539302731 && -1 != FlagSettings.terrain.range * 773213247) {
            client.baseWidth = FlagSettings.terrain.startX * 1352991571;
            client.baseHeight = -800834143 * FlagSettings.terrain.range;
         }

         ModelWidget.configLoader = new ConfigDefinition(ObjectDefinitionLoader.sharedArchive);
         SettingsLoader.componentTable = new LookupTable(ObjectDefinitionLoader.sharedArchive);
         ConfigHolder.objectBank = new SourceListDefinition(ObjectDefinitionLoader.sharedArchive);
         DateUtil.sharedHolder = new HandlerDefinition(ObjectDefinitionLoader.sharedArchive);
         MinimapController.regionTable = new ScriptDecoder(ObjectDefinitionLoader.sharedArchive);
      }

      if(LoadStage.INIT_DEFINITIONS == LoadStage.current) {
         // While the terrain's duration names a file that the common archive does not yet have,
         // the stage reports 99. That keeps the bar short of 100 without moving on. A duration of
         // -1 skips the wait.
         if(FlagSettings.terrain.duration * -2101309283 != -1 && !OutgoingPacketQueue.indexedArchive.hasFile(-2101309283 * FlagSettings.terrain.duration, 0, (byte) -2)) {
            return 99;
         }

         NamedItemTable.configCache = new TextureInfoList(CpuidRecord.indexedArchive);
         ConditionPair.handler = new TextureProvider(ArchiveSlots.providerIndex, ArchiveSlots.providerData);
         ClientStateController.paramEntryLoader = new ParamEntryLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.actorAnimationSetLoader = new ActorAnimationSetLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ModelWidget.configLoader);
         ClientStateController.modelCacheLoader = new DefinitionLoader6(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
         LoadingScreen.objectDefinitionLoader = new ObjectDefinitionLoader(client.currentProduct, TextUtil.language, ColorPalette.archive);
         LoginManager.loginConnection = new GroupEntryCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.definitionCache = new DefinitionCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         ObjectModelCache.manager = new DualDefinitionCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
         ActorBase.headbarDefinitions = new DefinitionLoader5(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
         ScriptUtil.cache = new IndexedCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, OutgoingPacketQueue.indexedArchive);
         ScriptStrings.inventoryTypes = new InventoryTypeLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         AbstractStreamDecoder.cache = new StreamCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         // Two separate LocDefinitionLoader instances are built from the same arguments. This one
         // is shared and given to the world map, and the one on the next lines is scheduled on
         // GroupEntryCache.cacheInstance.
         ArchiveLoader.sharedState = new LocDefinitionLoader(client.currentProduct, TextUtil.language, true, IdentityKit.sharedArchive, OutgoingPacketQueue.indexedArchive);
         client.worldMap.setCollision(ArchiveLoader.sharedState, 1114272497);
         GroupEntryCache.cacheInstance.scheduleEvent(new LocDefinitionLoader(client.currentProduct, TextUtil.language, true, IdentityKit.sharedArchive, OutgoingPacketQueue.indexedArchive), -1263202046);
         CameraOffsetHolder.objectDefinitions = new GroupCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
         ClientStateController.locModelDefLoader = new LocModelDefLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
         AnimationLoader.npcTypes = new AnimationLoader(client.currentProduct, TextUtil.language, true, DebugCommand.indexedArchive, OutgoingPacketQueue.indexedArchive);
         ArchiveCache.sharedPool = new ObjectModelCache(client.currentProduct, TextUtil.language, true, ClientStateController.paramEntryLoader, ArchiveSlots.modelCacheArchive, OutgoingPacketQueue.indexedArchive);
         ConnectionPacketQueue.languageConfigs = new LanguageConfigList(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, true);
         UpdateThread.definitionCache = new DefinitionCache2(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         // CacheLoader takes UpdateThread.definitionCache, so DefinitionCache2 must be built on
         // the line before it.
         MessageMode.handler = new CacheLoader(client.currentProduct, TextUtil.language, ScriptConstants.mainCacheArchive, DefinitionRecord.archive, ArchiveSlots.cacheAux, UpdateThread.definitionCache);
         ClientStateController.configBlockCache = new ConfigBlockCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.settingsLoader = new SettingsLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         CollisionMath.definitionLoader = new SpotAnimTypeLoader(client.currentProduct, TextUtil.language, CollisionMath.archive, OutgoingPacketQueue.indexedArchive);
         ShapeMask.resourceGroup = new ResourceGroup(client.currentProduct, TextUtil.language, ArchiveSlots.resourceGroupArchive, true);
         // The five stores differ only in their loader class and DataType. The renderer map below
         // groups them by config type.
         ClientStateController.varStoreA = new FirstDefinitionLoader(client.currentProduct, DataType.dataType0, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.varStoreB = new SecondDefinitionLoader(client.currentProduct, DataType.dataType1, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.varStoreC = new FirstDefinitionLoader(client.currentProduct, DataType.dataType9, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.varStoreD = new FirstDefinitionLoader(client.currentProduct, DataType.dataType14, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.varStoreE = new FirstDefinitionLoader(client.currentProduct, DataType.dataType10, TextUtil.language, DefinitionLoader5.sharedArchive);
         // The renderer map needs all five region objects created above, and regionObjectF takes
         // the map. Crypto then needs regionObjectB, regionObjectF and the component table from
         // LOAD_NATIVE_LIBRARIES.
         Drawable.renderers = DefinitionStore.indexByConfigType(new DefinitionStore[] {ClientStateController.varStoreA, ClientStateController.varStoreB, ClientStateController.varStoreC, ClientStateController.varStoreD, ClientStateController.varStoreE});
         SortOrder.regionObject = new BitConfigCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, Drawable.renderers);
         AsyncRequestQueue.handler = new SpriteResolver();
         MinimapHints.initHintConfig(ResizeOption.configArchive, OutgoingPacketQueue.indexedArchive, ArchiveSlots.models, Location.indexedArchive, -664695194);
         StringTriple.setCanvasHolder(ArchiveSlots.canvasArchive, -1444599523);
         ClientStateController.charCodeTableLoader = new CharCodeTableLoader(TextUtil.language, ArchiveSlots.resourceArchive, ArchiveSlots.resourceIndexArchive);
         ClientStateController.definitionLoader = new DefinitionLoader(TextUtil.language, ArchiveSlots.resourceArchive, ArchiveSlots.resourceIndexArchive, new TextResolver());
         // Crypto is built from varStoreB, the bit config cache and the entry total of the
         // component table made in LOAD_NATIVE_LIBRARIES.
         TimingUtils.crypto = new Crypto(ClientStateController.varStoreB, SortOrder.regionObject, SettingsLoader.componentTable.getEntryTotal(481152212));
         SpotAnimation.refreshSettings((byte) -21);
         ItemIterator.setActiveSession(MessageMode.handler, (byte) 2);
         ScriptState.initGameState(LanguageConfigList.configArchive, 1883419594);
         Variant.setGlobalRefs(OutgoingPacketQueue.indexedArchive, NamedItemTable.configCache, ConditionPair.handler, 519911122);
         // The "huffman" entry of the binary archive backs the HuffmanCodec installed as the
         // string byte encoder. That archive was opened in OPEN_ARCHIVES.
         StringCodec.setByteEncoder(new HuffmanCodec(ScriptHandlers2.archive.readNamedEntry("huffman", "", (byte) -55)));
         CacheFileHolder.mapState = FrameTimer.create(-1104007131);
         // CLEANUP reads this MachineInfo's cpuStepping when deciding whether to reset the
         // variables setting.
         SystemInfoHolder.systemInfo = new MachineInfo(true);
      }

      if(LoadStage.LOAD_RESOURCES == LoadStage.current) {
         // The sprite flags in the models archive and the mixer entries are counted together. With
         // 30 of 60 done the stage reports 50, and a total of 0 skips the division.
         int loaded = GameThread.countFlags(ArchiveSlots.models, 462328309) + ScriptHandlers.audioMixerState.countEntries(true, -736321372);
         int total = CameraHelper.getDefaultLevel(1790288168) + ScriptHandlers.audioMixerState.getMaxEntryCount(-974957439);
         if(loaded < total) {
            return 100 * loaded / total;
         }
      }

      if(LoadStage.INIT_SCRIPTS == LoadStage.current) {
         // Applies the offsets archive using the loaders built in INIT_DEFINITIONS and the world
         // map's collision. Crypto is passed for both of the last two parameters.
         CameraOffsetHolder.applyOffsets(ArchiveSlots.offsetArchive, LoginManager.loginConnection, ClientStateController.definitionCache, client.worldMap.getCollision(628258647), CameraOffsetHolder.objectDefinitions, ClientStateController.locModelDefLoader, TimingUtils.crypto, TimingUtils.crypto);
      }

      if(LoadStage.current == LoadStage.FINALIZE_ARCHIVES) {
         // PingState.current is created only here. sendBootRequest, sendReconnectRequest and
         // sendLoginRequest all dereference it.
         PingState.current = new SyncTracker(ClientStateController.varStoreA);
         ToggleState3.sendPlayerPacket(833577882);
         // The sprites archive is cleared with (false, true), while the models, locations and
         // binary archives use (true, true).
         UrlStreamTask.archive.clearCaches(false, true, 1186729599);
         ArchiveSlots.models.clearCaches(true, true, 1391181775);
         Location.indexedArchive.clearCaches(true, true, 1723580541);
         ScriptHandlers2.archive.clearCaches(true, true, 1824377280);
         client.pendingAck = true;
      }

      // Skipped when the terrain's speed reads -1. Otherwise the stage waits until that interface
      // group is loaded.
      if(LoadStage.LOAD_LOGIN_INTERFACE == LoadStage.current && -1 != -968761255 * FlagSettings.terrain.speed) {
         if(!EventDispatcher.ensureLoaded(FlagSettings.terrain.speed * -968761255, null, (byte) -15)) {
            return 0;
         }

         boolean ready = true;

         for(int i = 0; i < PackedBitsChange.scriptContexts[FlagSettings.terrain.speed * -968761255].frames.length; ++i) {
            ObjectDef objectDef = PackedBitsChange.scriptContexts[FlagSettings.terrain.speed * -968761255].frames[i];
            // A frame blocks the stage when its widget type is 5, its sprite id is not -1 and the
            // models archive lacks that sprite. The loop checks every frame and does not stop at
            // the first miss.
            if(objectDef.widgetType * -235397643 == 5 && -1 != objectDef.spriteId * 830757257 && !ArchiveSlots.models.hasFile(objectDef.spriteId * 830757257, 0, (byte) 25)) {
               ready = false;
            }
         }

         if(!ready) {
            return 0;
         }
      }

      if(LoadStage.current == LoadStage.RESET_SCENE) {
         StoredValueEffect.reloadScene(true, 236497606);
      }

      if(LoadStage.CLEANUP == LoadStage.current) {
         // transition and loadThread are dereferenced without null checks, so both must still be
         // set when CLEANUP runs.
         transition.stop((byte) 15);

         try {
            loadThread.join();
         } catch (InterruptedException e) {
            // An interrupted join reports 0 and leaves everything set. The next call stops the
            // transition and joins again.
            return 0;
         }

         // The loading-screen thread, its archives, variants and tasks are dropped here, once the
         // load thread has ended.
         transition = null;
         loadThread = null;
         objArchive = null;
         locArchive = null;
         locVariants = null;
         tasks = null;
         RenderFactory.clearPrimaryCache((byte) -93);
         // Safe mode is on when the titles setting already read 1, for example after the 's' key
         // set it. The next line writes 1 either way.
         client.safeMode = ClientState.settings.titles.getValueFor((byte) 73) == 1;
         ClientState.settings.readPacketData(ClientState.settings.titles, 1, (byte) 14);
         if(client.safeMode) {
            ClientState.settings.readPacketData(ClientState.settings.variables, 0, (byte) 14);
         } else if(ClientState.settings.variables.fromDefault && -1297559227 * SystemInfoHolder.systemInfo.cpuStepping < 512 && -1297559227 * SystemInfoHolder.systemInfo.cpuStepping != 0) {
            ClientState.settings.readPacketData(ClientState.settings.variables, 0, (byte) 14);
         }

         // The cache file is written after the settings changes above, so it records the values
         // just set.
         IntHashTable.writeCacheFile((byte) 62);
         if(client.safeMode) {
            ActionMode.applyStateChange(0, false, -1873394288);
            // When the key press caused safe mode, KEY_OVERRIDE was already queued, so
            // RECONNECT_NOTICE is queued only for safe mode from a stored setting.
            if(!client.safeModeKeyPressed) {
               LocationHelper.queueRequest(CallbackSource.RECONNECT_NOTICE, (byte) -109);
            }
         } else {
            // Outside safe mode the state change uses the raw variables value. A raw value of 0
            // also queues SESSION_NOTICE.
            ActionMode.applyStateChange(ClientState.settings.variables.getRawValue((byte) 33), false, -308652750);
            if(ClientState.settings.variables.getRawValue((byte) 37) == 0) {
               LocationHelper.queueRequest(CallbackSource.SESSION_NOTICE, (byte) -43);
            }
         }

         client.applyDisplayMode(ClientState.settings.magic.getTriStateByFlag((byte) 54), -1, -1, false);
         // The mixer was rebuilt over the models archive in LOAD_ARCHIVE_INDICES, so it is filled
         // again here, before the icon sprites and sprite array are set.
         ScriptHandlers.audioMixerState.fillEntries(client.font, 1453488183);
         ActionKind.loadDataBanks(LinkList.dataFile, (byte) 124);
         BoundedCache.loadIconSprites(LinkList.dataFile, ArchiveSlots.models, 1879676427);
         QualityLevel.setSpriteArray(MinimapHints.nameIconModels, 571196800);
      }

      // A stage that finished its work in this call, including stages with no block here, reports
      // whatever Clock.selectNextEntry returns.
      return Clock.selectNextEntry(241798166);
   }

   /**
    * The constructor always throws, so the class has only static members in use.
    */
   CacheFlag() throws Throwable {
      throw new Error();
   }

   /**
    * Runs the same stage blocks as advanceLoadPhase, with one difference: LOAD_ARCHIVE_INDICES
    * reads hint ids through readHintIdsC instead of readHintIdsB. Both methods share the static
    * fields, minPercent included.
    */
   static int advanceLoadPhaseRetry() {
      if(ClientState.settings.titles.getValueFor((byte) -20) == 0) {
         for(int i = 0; i < -482754627 * client.frameKeyEventCount; ++i) {
            if(client.frameKeyEvents[i].getSymbol(-667097468) == 115 || client.frameKeyEvents[i].getSymbol(-1809784647) == 83) {
               ClientState.settings.readPacketData(ClientState.settings.titles, 1, (byte) 14);
               client.safeModeKeyPressed = true;
               LocationHelper.queueRequest(CallbackSource.KEY_OVERRIDE, (byte) -83);
               break;
            }
         }
      }

      // Shares SpawnKind.indexLoader with advanceLoadPhase, so an index loader created by either
      // method is reused by the other.
      if(LoadStage.current == LoadStage.CONNECT) {
         if(SpawnKind.indexLoader == null) {
            SpawnKind.indexLoader = new IndexLoader(client.updateWorker, client.remoteLoader, ScriptFlags.requestQueue, LoginHandler.publicExponent, LoginHandler.secondaryModulus);
         }

         if(!SpawnKind.indexLoader.loadIndex(2100332143)) {
            return 0;
         }

         ObjectModelCache.changeWorld(0, null, true, -790479330);
         altLayout = !DisplayBase.isNativeDisplay((byte) 125);
         objArchive = ExtendedLocation.loadTexture(altLayout?UpdateFlag.OBJS_ALT:UpdateFlag.OBJS, false, 1, true, true, -1182235022);
         locArchive = ExtendedLocation.loadTexture(UpdateFlag.LOCS, false, 1, true, true, -1241282144);
         Location.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.LOCATIONS, false, 1, true, true, -857924227);
      }

      if(LoadStage.FETCH_LOADING_SCREEN == LoadStage.current) {
         boolean allReady = locArchive.isFullyLoaded((short) -31001);
         int progress = ArchiveSlots.archives[UpdateFlag.LOCS.getScaledId(-1529686527)].getIndexProgress(-2129893392) + ArchiveSlots.archives[altLayout?UpdateFlag.OBJS_ALT.getScaledId(-1451357357):UpdateFlag.OBJS.getScaledId(-1839657002)].getIndexProgress(-2129893392) + ArchiveSlots.archives[UpdateFlag.LOCATIONS.getScaledId(-1123595621)].getIndexProgress(-2129893392) + (allReady?100:locArchive.getLoadPercentScaled(-36830887));
         // As in advanceLoadPhase, only exactly 400 moves on. 399 reports 99, because integer
         // division truncates.
         if(400 != progress) {
            return progress / 4;
         }

         CacheFlag.objectCount = objArchive.getFileCount(-1930458688) * -1595320477;
         PathCollisionChecker.instanceCount = locArchive.getFileCount(-1930659251) * 1483756905;
         BinarySetting.loadSizeConfig(objArchive, 1860841740);
         int world = ClientState.settings.notes.getValue((byte) 4);
         locVariants = new LocVariants(client.currentProduct, TextUtil.language, locArchive);
         LocEntry[] entries = locVariants.getShuffledVariantsOffset(world, 410710037);
         if(entries.length == 0) {
            entries = locVariants.getShuffledVariantsOffset(0, 1635548340);
         }

         RenderableFactory ops = new RenderableFactory(objArchive, Location.indexedArchive);
         if(entries.length > 0) {
            tasks = new LoadingScreenHandler[entries.length];

            for(int i = 0; i < tasks.length; ++i) {
               tasks[i] = new LoadingScreenTask(locVariants.loadDefinition(entries[i].type * 1646488585, (short) -16052), entries[i].id * -1480909071, entries[i].orientation * 1286171729, ops);
            }
         }
      }

      if(LoadStage.current == LoadStage.INIT_LOADING_SCREEN) {
         ScriptHandlers.audioMixerState = new AudioMixerState(objArchive, Location.indexedArchive, ViewportController.getDefaultDimensions(1996204826));
      }

      if(LoadStage.LOAD_LOADING_SCREEN == LoadStage.current) {
         int done = ScriptHandlers.audioMixerState.countAll((byte) 0);
         int total = ScriptHandlers.audioMixerState.getMaxEntryCount(-937576330);
         if(done < total) {
            return 100 * done / total;
         }
      }

      if(LoadStage.SHOW_LOADING_SCREEN == LoadStage.current) {
         if(null != tasks && tasks.length > 0) {
            if(tasks[0].getMaxProgress(-1383484593) < 100) {
               return 0;
            }

            if(tasks.length > 1 && locVariants.hasBaseType(-1367761983) && tasks[1].getMaxProgress(-1339712985) < 100) {
               return 0;
            }
         }

         ScriptHandlers.audioMixerState.fillEntries(client.font, -1098758846);
         ActionKind.loadDataBanks(LinkList.dataFile, (byte) 71);
         ConnectionBase.setGameState(17, 838741338);
      }

      if(LoadStage.OPEN_ARCHIVES == LoadStage.current) {
         ArchiveSlots.models = ExtendedLocation.loadTexture(UpdateFlag.MODELS, false, 1, false, true, 92574524);
         DefinitionRecord.archive = ExtendedLocation.loadTexture(UpdateFlag.CACHE_EXTRA, false, 1, false, true, -1703522932);
         ArchiveSlots.cacheAux = ExtendedLocation.loadTexture(UpdateFlag.CACHE_AUX, false, 1, false, true, -2037967212);
         DefinitionLoader5.sharedArchive = ExtendedLocation.loadTexture(UpdateFlag.CONFIG, false, 1, true, true, -1055758608);
         ResizeOption.configArchive = ExtendedLocation.loadTexture(UpdateFlag.HINTS, false, 1, true, true, -796848521);
         UrlStreamTask.archive = ExtendedLocation.loadTexture(UpdateFlag.SPRITES, true, 1, false, true, 18396908);
         OutgoingPacketQueue.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.COMMON, false, 1, false, true, -884848559);
         ArchiveSlots.providerIndex = ExtendedLocation.loadTexture(UpdateFlag.PROVIDER_INDEX, true, 1, false, true, -799931356);
         ArchiveSlots.providerData = ExtendedLocation.loadTexture(UpdateFlag.PROVIDER_DATA, true, 1, false, true, -2145888282);
         ScriptHandlers2.archive = ExtendedLocation.loadTexture(UpdateFlag.BINARY, false, 1, false, true, -493553002);
         RsaHandshakeReader.archive = ExtendedLocation.loadTexture(UpdateFlag.SPARE, false, 1, true, true, -1903364611);
         if(!client.lowMemory) {
            ArchiveSlots.animationArchive = ExtendedLocation.loadTexture(UpdateFlag.ANIMATIONS, true, 1, false, false, -424948028);
            Kind2.archive = ExtendedLocation.loadTexture(UpdateFlag.PALETTES, true, 1, false, false, -1603845291);
         }

         IdentityKit.sharedArchive = ExtendedLocation.loadTexture(UpdateFlag.LOC_DEFS, false, 1, true, true, -2092896672);
         ColorPalette.archive = ExtendedLocation.loadTexture(UpdateFlag.OBJECT_DEFS, false, 1, true, true, -1367754678);
         DebugCommand.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.ANIMATION_DEFS, false, 1, true, true, -21889867);
         ArchiveSlots.modelCacheArchive = ExtendedLocation.loadTexture(UpdateFlag.MODEL_CACHE, false, 1, true, true, -771398824);
         ScriptConstants.mainCacheArchive = ExtendedLocation.loadTexture(UpdateFlag.CACHE_MAIN, false, 1, true, true, -1056870819);
         CollisionMath.archive = ExtendedLocation.loadTexture(UpdateFlag.DEF_LOADER, false, 1, true, true, 666986960);
         ArchiveSlots.resourceGroupArchive = ExtendedLocation.loadTexture(UpdateFlag.RESOURCE_GROUP, false, 1, true, true, -1155017127);
         ArchiveSlots.offsetArchive = ExtendedLocation.loadTexture(UpdateFlag.OFFSETS, true, 1, false, true, -508402108);
         ArchiveSlots.resourceArchive = ExtendedLocation.loadTexture(UpdateFlag.RESOURCES, false, 1, true, true, 113895192);
         ArchiveSlots.resourceIndexArchive = ExtendedLocation.loadTexture(UpdateFlag.RESOURCE_INDEX, false, 1, true, true, -618345196);
         CpuidRecord.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.CONFIG_CACHE, true, 1, true, true, 258557917);
         LanguageConfigList.configArchive = ExtendedLocation.loadTexture(UpdateFlag.GAME_STATE, false, 1, true, true, 640955109);
         ObjectDefinitionLoader.sharedArchive = ExtendedLocation.loadTexture(UpdateFlag.SETTINGS, true, 1, true, true, -161021411);
         ArchiveSlots.canvasArchive = ExtendedLocation.loadTexture(UpdateFlag.CANVAS, false, 1, true, true, 395837511);
         ArchiveSlots.drawableArchive = ExtendedLocation.loadTexture(UpdateFlag.DRAWABLES, true, 1, false, true, -715886151);
         MarkupTextRenderer.archive = ExtendedLocation.loadTexture(UpdateFlag.LISTENERS, true, 1, false, true, 530024725);
         ScriptHelper.archive = ExtendedLocation.loadTexture(UpdateFlag.SCRIPTS, true, 1, true, true, -278955650);
         ArchiveSlots.effectArchive = ExtendedLocation.loadTexture(UpdateFlag.EFFECTS, true, 2, false, true, 235313572);
      }

      if(LoadStage.LOAD_ARCHIVE_INDICES == LoadStage.current) {
         int weighted = 0;

         for(int i = 0; i < ArchiveSlots.archives.length; ++i) {
            if(ArchiveSlots.archives[i] != null) {
               weighted += ArchiveSlots.archives[i].getIndexProgress(-2129893392) * channelWeights[i] / 100;
            }
         }

         if(100 != weighted) {
            if(-989266093 * minPercent < 0) {
               // The same minPercent is used in both advance methods, so a baseline captured by
               // one applies to the other.
               minPercent = weighted * -1215456037;
            }

            return (weighted - minPercent * -989266093) * 100 / (100 - -989266093 * minPercent);
         }

         // Same order as in advanceLoadPhase: the hint ids come first, then the mixer state is
         // rebuilt over the models archive.
         MinimapHints.readHintIdsC(ArchiveSlots.models);
         ScriptHandlers.audioMixerState = new AudioMixerState(ArchiveSlots.models, Location.indexedArchive, ViewportController.getDefaultDimensions(300656866));
      }

      if(LoadStage.LOAD_AUDIO_DEFAULTS == LoadStage.current) {
         byte[] configData = ObjectDefinitionLoader.sharedArchive.readFirstFile(205991091 * ConfigType.type1.id, -1456557399);
         if(configData == null) {
            return 0;
         }

         IndexedCache.curveOwner = new SoundEmitterManager();
         if(!client.lowMemory) {
            IndexedCache.curveOwner.initWithSize(50, 7340032, (byte) 0);
         }

         ChatFlags.readConfigEntries(configData, 37190948);
         ConnectionBase.setGameState(1, -691229135);
      }

      if(LoadStage.INIT_NATIVE_LOADER == LoadStage.current && OutgoingPacket.listeners == null) {
         OutgoingPacket.listeners = new NativeLibraryLoader(MarkupTextRenderer.archive);
         UpdateFlag.setSink(OutgoingPacket.listeners, 1338266565);
      }

      if(LoadStage.current == LoadStage.LOAD_NATIVE_LIBRARIES) {
         int progress = ClientReset.loadNativeLibraries(-1904760146);
         if(progress < 100) {
            return progress;
         }

         LocModel.loadConfigOverride(ObjectDefinitionLoader.sharedArchive.readFirstFile(205991091 * ConfigType.type2.id, -2025744537), -1588440651);
         FlagSettings.terrain = new TileDefinition(ObjectDefinitionLoader.sharedArchive);
         ColourTables.recolourSources = FlagSettings.terrain.shortGrid;
         ModelBuilder.recolorTable = FlagSettings.terrain.layeredGrid;
         if(-1 != FlagSettings.terrain.startX * 539302731 && -1 != FlagSettings.terrain.range * 773213247) {
            client.baseWidth = FlagSettings.terrain.startX * 1352991571;
            client.baseHeight = -800834143 * FlagSettings.terrain.range;
         }

         ModelWidget.configLoader = new ConfigDefinition(ObjectDefinitionLoader.sharedArchive);
         SettingsLoader.componentTable = new LookupTable(ObjectDefinitionLoader.sharedArchive);
         ConfigHolder.objectBank = new SourceListDefinition(ObjectDefinitionLoader.sharedArchive);
         DateUtil.sharedHolder = new HandlerDefinition(ObjectDefinitionLoader.sharedArchive);
         MinimapController.regionTable = new ScriptDecoder(ObjectDefinitionLoader.sharedArchive);
      }

      if(LoadStage.INIT_DEFINITIONS == LoadStage.current) {
         // Reports 99 until the common archive has the terrain's duration file, exactly as
         // advanceLoadPhase does.
         if(FlagSettings.terrain.duration * -2101309283 != -1 && !OutgoingPacketQueue.indexedArchive.hasFile(-2101309283 * FlagSettings.terrain.duration, 0, (byte) -45)) {
            return 99;
         }

         NamedItemTable.configCache = new TextureInfoList(CpuidRecord.indexedArchive);
         ConditionPair.handler = new TextureProvider(ArchiveSlots.providerIndex, ArchiveSlots.providerData);
         ClientStateController.paramEntryLoader = new ParamEntryLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.actorAnimationSetLoader = new ActorAnimationSetLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ModelWidget.configLoader);
         ClientStateController.modelCacheLoader = new DefinitionLoader6(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
         LoadingScreen.objectDefinitionLoader = new ObjectDefinitionLoader(client.currentProduct, TextUtil.language, ColorPalette.archive);
         LoginManager.loginConnection = new GroupEntryCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.definitionCache = new DefinitionCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         ObjectModelCache.manager = new DualDefinitionCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
         ActorBase.headbarDefinitions = new DefinitionLoader5(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
         ScriptUtil.cache = new IndexedCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, OutgoingPacketQueue.indexedArchive);
         ScriptStrings.inventoryTypes = new InventoryTypeLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         AbstractStreamDecoder.cache = new StreamCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         ArchiveLoader.sharedState = new LocDefinitionLoader(client.currentProduct, TextUtil.language, true, IdentityKit.sharedArchive, OutgoingPacketQueue.indexedArchive);
         client.worldMap.setCollision(ArchiveLoader.sharedState, -1361544978);
         GroupEntryCache.cacheInstance.scheduleEvent(new LocDefinitionLoader(client.currentProduct, TextUtil.language, true, IdentityKit.sharedArchive, OutgoingPacketQueue.indexedArchive), -1338446389);
         CameraOffsetHolder.objectDefinitions = new GroupCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
         ClientStateController.locModelDefLoader = new LocModelDefLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
         AnimationLoader.npcTypes = new AnimationLoader(client.currentProduct, TextUtil.language, true, DebugCommand.indexedArchive, OutgoingPacketQueue.indexedArchive);
         ArchiveCache.sharedPool = new ObjectModelCache(client.currentProduct, TextUtil.language, true, ClientStateController.paramEntryLoader, ArchiveSlots.modelCacheArchive, OutgoingPacketQueue.indexedArchive);
         ConnectionPacketQueue.languageConfigs = new LanguageConfigList(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, true);
         UpdateThread.definitionCache = new DefinitionCache2(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         MessageMode.handler = new CacheLoader(client.currentProduct, TextUtil.language, ScriptConstants.mainCacheArchive, DefinitionRecord.archive, ArchiveSlots.cacheAux, UpdateThread.definitionCache);
         ClientStateController.configBlockCache = new ConfigBlockCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.settingsLoader = new SettingsLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
         CollisionMath.definitionLoader = new SpotAnimTypeLoader(client.currentProduct, TextUtil.language, CollisionMath.archive, OutgoingPacketQueue.indexedArchive);
         ShapeMask.resourceGroup = new ResourceGroup(client.currentProduct, TextUtil.language, ArchiveSlots.resourceGroupArchive, true);
         ClientStateController.varStoreA = new FirstDefinitionLoader(client.currentProduct, DataType.dataType0, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.varStoreB = new SecondDefinitionLoader(client.currentProduct, DataType.dataType1, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.varStoreC = new FirstDefinitionLoader(client.currentProduct, DataType.dataType9, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.varStoreD = new FirstDefinitionLoader(client.currentProduct, DataType.dataType14, TextUtil.language, DefinitionLoader5.sharedArchive);
         ClientStateController.varStoreE = new FirstDefinitionLoader(client.currentProduct, DataType.dataType10, TextUtil.language, DefinitionLoader5.sharedArchive);
         Drawable.renderers = DefinitionStore.indexByConfigType(new DefinitionStore[] {ClientStateController.varStoreA, ClientStateController.varStoreB, ClientStateController.varStoreC, ClientStateController.varStoreD, ClientStateController.varStoreE});
         SortOrder.regionObject = new BitConfigCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, Drawable.renderers);
         AsyncRequestQueue.handler = new SpriteResolver();
         MinimapHints.initHintConfig(ResizeOption.configArchive, OutgoingPacketQueue.indexedArchive, ArchiveSlots.models, Location.indexedArchive, -562337001);
         StringTriple.setCanvasHolder(ArchiveSlots.canvasArchive, -2041554942);
         ClientStateController.charCodeTableLoader = new CharCodeTableLoader(TextUtil.language, ArchiveSlots.resourceArchive, ArchiveSlots.resourceIndexArchive);
         ClientStateController.definitionLoader = new DefinitionLoader(TextUtil.language, ArchiveSlots.resourceArchive, ArchiveSlots.resourceIndexArchive, new TextResolver());
         TimingUtils.crypto = new Crypto(ClientStateController.varStoreB, SortOrder.regionObject, SettingsLoader.componentTable.getEntryTotal(1929570224));
         SpotAnimation.refreshSettings((byte) -74);
         ItemIterator.setActiveSession(MessageMode.handler, (byte) 2);
         ScriptState.initGameState(LanguageConfigList.configArchive, 1037066169);
         Variant.setGlobalRefs(OutgoingPacketQueue.indexedArchive, NamedItemTable.configCache, ConditionPair.handler, 592389095);
         StringCodec.setByteEncoder(new HuffmanCodec(ScriptHandlers2.archive.readNamedEntry("huffman", "", (byte) 29)));
         CacheFileHolder.mapState = FrameTimer.create(-1104007131);
         SystemInfoHolder.systemInfo = new MachineInfo(true);
      }

      if(LoadStage.LOAD_RESOURCES == LoadStage.current) {
         int loaded = GameThread.countFlags(ArchiveSlots.models, 462328309) + ScriptHandlers.audioMixerState.countEntries(true, -1556577740);
         int total = CameraHelper.getDefaultLevel(129204486) + ScriptHandlers.audioMixerState.getMaxEntryCount(-339012327);
         // loaded < total fails once total is reached, so the stage then falls through and reports
         // Clock.selectNextEntry.
         if(loaded < total) {
            return 100 * loaded / total;
         }
      }

      if(LoadStage.INIT_SCRIPTS == LoadStage.current) {
         CameraOffsetHolder.applyOffsets(ArchiveSlots.offsetArchive, LoginManager.loginConnection, ClientStateController.definitionCache, client.worldMap.getCollision(458870897), CameraOffsetHolder.objectDefinitions, ClientStateController.locModelDefLoader, TimingUtils.crypto, TimingUtils.crypto);
      }

      if(LoadStage.current == LoadStage.FINALIZE_ARCHIVES) {
         PingState.current = new SyncTracker(ClientStateController.varStoreA);
         ToggleState3.sendPlayerPacket(1972383924);
         UrlStreamTask.archive.clearCaches(false, true, 1901552489);
         ArchiveSlots.models.clearCaches(true, true, 1681472856);
         Location.indexedArchive.clearCaches(true, true, 1001792765);
         ScriptHandlers2.archive.clearCaches(true, true, 1870914979);
         client.pendingAck = true;
      }

      if(LoadStage.LOAD_LOGIN_INTERFACE == LoadStage.current && -1 != -968761255 * FlagSettings.terrain.speed) {
         if(!EventDispatcher.ensureLoaded(FlagSettings.terrain.speed * -968761255, null, (byte) -4)) {
            return 0;
         }

         boolean ready = true;

         for(int i = 0; i < PackedBitsChange.scriptContexts[FlagSettings.terrain.speed * -968761255].frames.length; ++i) {
            ObjectDef objectDef = PackedBitsChange.scriptContexts[FlagSettings.terrain.speed * -968761255].frames[i];
            if(objectDef.widgetType * -235397643 == 5 && -1 != objectDef.spriteId * 830757257 && !ArchiveSlots.models.hasFile(objectDef.spriteId * 830757257, 0, (byte) 5)) {
               ready = false;
            }
         }

         if(!ready) {
            return 0;
         }
      }

      if(LoadStage.current == LoadStage.RESET_SCENE) {
         StoredValueEffect.reloadScene(true, 2122399251);
      }

      if(LoadStage.CLEANUP == LoadStage.current) {
         transition.stop((byte) 15);

         try {
            // An interrupt returns 0 here as well, so CLEANUP is retried and stop runs again on
            // the next call.
            loadThread.join();
         } catch (InterruptedException e) {
            return 0;
         }

         transition = null;
         loadThread = null;
         objArchive = null;
         locArchive = null;
         locVariants = null;
         tasks = null;
         RenderFactory.clearPrimaryCache((byte) -29);
         // Safe mode is decided from the titles setting read before the line that writes 1 into
         // it.
         client.safeMode = ClientState.settings.titles.getValueFor((byte) -33) == 1;
         ClientState.settings.readPacketData(ClientState.settings.titles, 1, (byte) 14);
         if(client.safeMode) {
            ClientState.settings.readPacketData(ClientState.settings.variables, 0, (byte) 14);
         } else if(ClientState.settings.variables.fromDefault && -1297559227 * SystemInfoHolder.systemInfo.cpuStepping < 512 && -1297559227 * SystemInfoHolder.systemInfo.cpuStepping != 0) {
            ClientState.settings.readPacketData(ClientState.settings.variables, 0, (byte) 14);
         }

         IntHashTable.writeCacheFile((byte) 124);
         if(client.safeMode) {
            ActionMode.applyStateChange(0, false, -937674922);
            if(!client.safeModeKeyPressed) {
               LocationHelper.queueRequest(CallbackSource.RECONNECT_NOTICE, (byte) -81);
            }
         } else {
            ActionMode.applyStateChange(ClientState.settings.variables.getRawValue((byte) 55), false, -1906231540);
            if(ClientState.settings.variables.getRawValue((byte) -1) == 0) {
               LocationHelper.queueRequest(CallbackSource.SESSION_NOTICE, (byte) -78);
            }
         }

         client.applyDisplayMode(ClientState.settings.magic.getTriStateByFlag((byte) 44), -1, -1, false);
         ScriptHandlers.audioMixerState.fillEntries(client.font, -451851413);
         ActionKind.loadDataBanks(LinkList.dataFile, (byte) 47);
         BoundedCache.loadIconSprites(LinkList.dataFile, ArchiveSlots.models, -433573747);
         QualityLevel.setSpriteArray(MinimapHints.nameIconModels, -1401678662);
      }

      return Clock.selectNextEntry(939480240);
   }

   /**
    * Returns the same value as getCachedSize.
    */
   public static int getCachedSizeCopy() {
      return -332035367 * PathCollisionChecker.instanceCount;
   }

   /**
    * Same flag as isLoading.
    */
   public static boolean isLoadingActive() {
      return loading;
   }

   /**
    * Reads the count stored from objArchive's total file count in FETCH_LOADING_SCREEN. getRevisionB
    * and getRevisionC return the same value.
    */
   public static int getRevision() {
      return -722804149 * CacheFlag.objectCount;
   }

   public static int getRevisionB() {
      return -722804149 * CacheFlag.objectCount;
   }

   public static int getRevisionC() {
      return -722804149 * CacheFlag.objectCount;
   }

   /**
    * Stops the transition if one exists, then keeps joining loadThread after each interrupt, so it
    * returns only after that thread has ended. It leaves transition and loadThread set, unlike
    * CLEANUP.
    */
   public static void waitForLoadThread() {
      if(transition != null) {
         transition.stop((byte) 15);
      }

      if(loadThread != null) {
         while(true) {
            try {
               loadThread.join();
               break;
            } catch (InterruptedException e) {
               ;
            }
         }
      }

   }

   /**
    * Same steps as waitForLoadThread.
    */
   public static void waitForLoadThreadAgain() {
      if(transition != null) {
         transition.stop((byte) 15);
      }

      if(loadThread != null) {
         while(true) {
            try {
               loadThread.join();
               break;
            } catch (InterruptedException e) {
               ;
            }
         }
      }

   }

   static final void executeScriptOp(ScriptState state, int dummy) {
      // paused selects altCursor, otherwise cursor.
      FrameCursor target = state.paused ? state.altCursor : state.cursor;
      // The object under the chosen cursor is dispatched with the whole script state.
      DefinitionLoader5.dispatchIndexedOp(target.currentObject, state, (byte) -1);
   }

   static final void executeScriptSecondaryOp(ScriptState state, byte dummy) {
      // Delegates to ClientTimer.pushEntityMatch with this script state.
      ClientTimer.pushEntityMatch(state, 1439844324);
   }

   /**
    * Pops two ints and one object. The first int is the type and the second is the argument. Type
    * 99 adds a chat log line, type 98 sets the preloader text, and any other type posts a chat
    * message that carries the type and argument.
    */
   static final void executeStringOp(ScriptState state, int dummy) {
      state.intStackPointer -= -1814194914;
      int type = state.intStack[699208815 * state.intStackPointer];
      int argument = state.intStack[699208815 * state.intStackPointer + 1];
      // The top object is cast to String, so any other object there throws ClassCastException.
      String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      if(99 == type) {
         LocationDefinition.addChatLogLine(text, -2129284073);
      } else if(type == 98) {
         ScenePreloader.setText(text, (byte) 1);
      } else {
         // The argument is used only in this branch, and the three name fields are passed as empty
         // strings.
         SceneObjectCache.addChatMessage(type, argument, "", "", "", text);
      }

   }

   /**
    * Pushes one int. When cameraModeSetting is 6 it comes from the scene camera's yaw, otherwise from
    * cameraPitch. The >> 3 floors toward negative infinity: 100 gives 12 and -1 gives -1.
    */
   static final void pushScaledFloat(ScriptState state, int dummy) {
      if(6 == client.cameraModeSetting * 1415091209) {
         // The cast truncates toward zero before the shift. For example, a product of 100.7
         // becomes 100, and 100 >> 3 is 12.
         state.intStack[699208815 * (state.intStackPointer -= 907097457) - 1] = (int)(SceneLoader.renderer.getYaw((byte) 122) * 2607.5945876176133D) >> 3;
      } else {
         state.intStack[699208815 * (state.intStackPointer -= 907097457) - 1] = (int)client.cameraPitch >> 3;
      }

   }

   /**
    * Updates the widget tree from the group's frames when ensureLoaded reports the group loaded.
    * Otherwise it does nothing.
    */
   static final void refreshComponentGroup(int groupId, byte dummy) {
      if(!EventDispatcher.ensureLoaded(groupId, null, (byte) -73)) {
         ;
      } else {
         client.updateWidgetTree(PackedBitsChange.scriptContexts[groupId].frames, -1);
      }
   }

   static final void executeSwitchOp(ScriptState state, byte dummy) {
      int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The popped value carries the group in its upper bits: 327683 >> 16 is 5, so
      // scriptContexts[5] is used. The full value is passed to getWidgetForId.
      ScriptUtils.popTargetPosition(AbstractInterfaceOverlay.getWidgetForId(packed, 670919168), PackedBitsChange.scriptContexts[packed >> 16], state, (byte) 39);
   }

   static void flushStream(int dummy) {
      // Resets the shared event queue held by EventHolder.eventQueue.
      EventHolder.eventQueue.reset(1873171846);
   }
}
