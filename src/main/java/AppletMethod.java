/**
 * Represents a set of numbered applet callbacks and invokes them through AppletBridge. Each
 * constant turns its number into a lookup name made of an underscore followed by the index read
 * back through the multiplier. The invoke methods pass CameraState.applet and the built name to
 * AppletBridge.call or callWithArgs. The Quietly variants wrap these calls and discard any
 * Throwable, so a callback that fails or is missing produces no error. The class also holds
 * unrelated static helpers: a locked count of the model cache, two script-stack operations, and
 * the loading-screen update, which steps through load stages and then through the loader tasks.
 */
public class AppletMethod {

   // Stored multiplied by an odd constant; reads multiply by its inverse.
   int index;

   public static AppletMethod METHOD_14 = new AppletMethod(14);

   public static AppletMethod METHOD_7 = new AppletMethod(7);

   public static AppletMethod METHOD_2 = new AppletMethod(2);

   public static AppletMethod METHOD_13 = new AppletMethod(13);

   public static AppletMethod METHOD_8 = new AppletMethod(8);

   public static AppletMethod METHOD_4 = new AppletMethod(4);

   public static AppletMethod METHOD_5 = new AppletMethod(5);

   public static AppletMethod METHOD_10 = new AppletMethod(10);

   public static AppletMethod METHOD_3 = new AppletMethod(3);

   public static AppletMethod METHOD_12 = new AppletMethod(12);

   public static AppletMethod METHOD_6 = new AppletMethod(6);

   public static AppletMethod METHOD_1 = new AppletMethod(1);

   public static AppletMethod METHOD_15 = new AppletMethod(15);

   public static AppletMethod METHOD_9 = new AppletMethod(9);

   public static AppletMethod METHOD_11 = new AppletMethod(11);

   static AppletMethod METHOD_16 = new AppletMethod(16);

   static AppletMethod METHOD_17 = new AppletMethod(17);

   AppletMethod(int index) {
      this.index = index * -271067027;
   }

   public String getLookupName() {
      return "_" + this.index * 1407054181;
   }

   public Object invokeWithArgs(Object[] args, int dummy) throws Throwable {
      // The argument array is forwarded as given, and any Throwable thrown by the bridge reaches
      // the caller.
      return AppletBridge.callWithArgs(CameraState.applet, this.buildLookupName(-17560120), args, -808570264);
   }

   public String getLookupNameAlt() {
      return "_" + this.index * 1407054181;
   }

   public void invokeQuietly(int dummy) {
      // Catches every Throwable, including Errors, so the caller cannot tell whether the callback
      // ran or failed.
      try {
         this.invokeNoArgs((byte) 109);
      } catch (Throwable ignored) {
         ;
      }

   }

   public String buildLookupName(int dummy) {
      return "_" + this.index * 1407054181;
   }

   public Object invokeNoArgs(byte dummy) throws Throwable {
      return AppletBridge.call(CameraState.applet, this.buildLookupName(-382769751), 168166191);
   }

   public void invokeWithArgsQuietly(Object[] args, int dummy) {
      try {
         this.invokeWithArgs(args, -2043729130);
      } catch (Throwable ignored) {
         ;
      }

   }

   public String getLookupNameCopy() {
      return "_" + this.index * 1407054181;
   }

   public String getLookupNameCopy2() {
      return "_" + this.index * 1407054181;
   }

   public Object invokeNoArgsAlt() throws Throwable {
      return AppletBridge.call(CameraState.applet, this.buildLookupName(1356817688), 168166191);
   }

   public Object invokeNoArgsAlt2() throws Throwable {
      return AppletBridge.call(CameraState.applet, this.buildLookupName(412712104), 168166191);
   }

   public void invokeNoArgsQuietly() {
      try {
         this.invokeNoArgs((byte) 98);
      } catch (Throwable ignored) {
         ;
      }

   }

   public void invokeNoArgsQuietlyAlt() {
      try {
         this.invokeNoArgs((byte) 114);
      } catch (Throwable ignored) {
         ;
      }

   }

   /**
    * Counts the model cache (ModelBuilder.modelCache) while holding its monitor, so the read cannot overlap other code that
    * synchronizes on it.
    */
   public static int readLockedCounter(byte dummy) {
      int count;
      synchronized (ModelBuilder.modelCache) {
         count = ModelBuilder.modelCache.countNonEmpty(-2010690008);
      }
      return count;
   }

   static final void runTwoArgOp(ObjectDef definition, ScriptState state, int dummy) {
      int kind = 10;
      // Reads two ints from the int stack, one after the other. The first value read becomes the
      // first argument to ScriptExecutor.setSlot, so swapping these two lines would swap the
      // arguments. The kind passed is always 10.
      int first = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      int second = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ScriptExecutor.setSlot(definition, kind, first, second, state, (byte) -33);
   }

   static final void pushObjectInfo(ScriptState state, int dummy) {
      // Writes eight values, five ints and three strings, in a fixed interleaved order. This
      // happens whether or not an entry is pending, so a script reading the stacks finds the same
      // layout either way.
      FlaggedEntryOverride entry = TextureInfo.pollPendingEntry(-1122588973);
      if(entry != null) {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = entry.sizeValue * 794305413;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = entry.flags * 429679879;
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = entry.displayName;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = entry.getSizeOrDefault((short)-29287);
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = entry.getNameOrDefault(337946075);
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = entry.stateIndex * 321340685;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = entry.defaultLevel * -744001881;
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = entry.altName;
      } else {
         // When no entry is pending, the first int is -1, every other int is 0 and every string is
         // empty.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
      }

   }

   public static void updateLoadingScreen(int dummy) {
      // Runs only on the first call: it builds the stage list, makes the first stage current and
      // records its start time.
      if(CacheFlag.states == null) {
         CacheFlag.states = LoadStage.getStages(-3429978);
         LoadStage.current = CacheFlag.states[0];
         LoadStage.startTime = Clock.currentTimeAdjusted() * -4239408232456956881L;
      }
      // Starts the download thread on any call where no transition object exists yet.
      if(CacheFlag.transition == null) {
         FlaggedDefinition.startDownloadThread(101934661);
      }
      // Computing the progress may advance the current stage.
      LoadStage previousStage = LoadStage.current;
      int progress = ClientStateController.advanceLoadState(-1956617456);
      // When the stage has not changed, the stage's loading text is shown. For an interpolated
      // stage, the progress value (0 to 100) is mapped linearly between the stage's decoded start
      // and end percent. For example, a stage running from 20 to 60 at progress 50 gives 20 + 40 *
      // 50 / 100 = 40.
      if(LoadStage.current == previousStage) {
         LoadStage.loadingTitle = LoadStage.current.loadingText.get(TextUtil.language,
               -1153363739);
         CacheFlag.progressText = LoadStage.loadingTitle;
         if(LoadStage.current.interpolated) {
            CacheFlag.progressPercent = -522591711 * (864443459 * LoadStage.current.startPercent + (1274901593
                  * LoadStage.current.endPercent - 864443459 * LoadStage.current.startPercent)
                  * progress / 100);
         }
         if(LoadStage.current.showPercent) {
            CacheFlag.progressText = CacheFlag.progressText + " - " + CacheFlag.progressPercent * -216391199 + "%";
         }
      } else if(LoadStage.current == LoadStage.DONE) {
         CacheFlag.transition = null;
         ConnectionBase.setGameState(11, 992846134);
         if(CacheFlag.loading) {
            CacheFlag.loading = false;
            OutgoingPacketType.openTextPrompt(CacheFlag.savedUsername, CacheFlag.savedPassword, -130599674);
         }
      } else {
         // When the stage has advanced, the finished stage's completion text and its end percent
         // are shown. The timer restarts if either stage is interpolated, so the new stage's
         // interpolation starts from now.
         LoadStage.loadingTitle = previousStage.completeText.get(TextUtil.language, -429197217);
         CacheFlag.progressText = LoadStage.loadingTitle;
         if(LoadStage.current.showPercent) {
            CacheFlag.progressText = CacheFlag.progressText + previousStage.endPercent * 1274901593 + "%";
         }
         CacheFlag.progressPercent = previousStage.endPercent * 198414713;
         if(LoadStage.current.interpolated || previousStage.interpolated) {
            LoadStage.startTime = Clock.currentTimeAdjusted() * -4239408232456956881L;
         }
      }
      // The transition receives the start time, title, text, percent and current stage on each
      // call, after the stage handling above has updated them.
      if(CacheFlag.transition != null) {
         CacheFlag.transition.configure(1373316385367159503L * LoadStage.startTime, LoadStage.loadingTitle,
               CacheFlag.progressText, CacheFlag.progressPercent * -216391199, LoadStage.current, -1667340181);
         if(CacheFlag.tasks != null) {
            // Loads the next element once the one before it has finished.
            for(int index = 1 + CacheFlag.taskIndex * 1128065759; index < CacheFlag.tasks.length; index++) {
               // A task is advanced to only when it reports at least 100, directly follows
               // taskIndex, the game state is not 8 and the transition is ready. Because taskIndex
               // is incremented inside the loop, the next task is adjacent again, so several
               // finished tasks can be passed in a single call.
               if(CacheFlag.tasks[index].getMaxProgress(-1861072167) >= 100
                     && index - 1 == CacheFlag.taskIndex * 1128065759 && 8 != client.gameState * -990390625
                     && CacheFlag.transition.isReady(1225930573)) {
                  try {
                     CacheFlag.tasks[index].shutdown(-1509526762);
                  } catch(Exception exception) {
                     // If shutdown throws, the whole task list is dropped and the update stops.
                     CacheFlag.tasks = null;
                     return;
                  }
                  CacheFlag.transition.swapTarget(CacheFlag.tasks[index], 738127966);
                  CacheFlag.taskIndex += 328290591;
                  // When the index reaches the last task and there is more than one task, it wraps
                  // back. It becomes 0 when locVariants has a base type and -1 otherwise, so the
                  // next loop starts at task 1 or task 0 respectively.
                  if(CacheFlag.taskIndex * 1128065759 >= CacheFlag.tasks.length - 1
                        && CacheFlag.tasks.length > 1) {
                     CacheFlag.taskIndex = (CacheFlag.locVariants.hasBaseType(-1367761983) ? 0 : -1) * 328290591;
                  }
               }
            }
            return;
         }
      }
   }

}
