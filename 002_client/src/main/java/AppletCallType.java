/**
 * Each constant names one applet method: its id becomes the method name "_" plus the id, which
 * AppletBridge then calls on CameraState.applet.
 */
public class AppletCallType {
	public static AppletCallType FUNCTION_15;
	public static AppletCallType FUNCTION_7;
	public static AppletCallType FUNCTION_9;
	public static AppletCallType FUNCTION_13;
	public static AppletCallType FUNCTION_8;
	public static AppletCallType FUNCTION_4;
	public static AppletCallType FUNCTION_2;
	public static AppletCallType FUNCTION_10;
	public static AppletCallType FUNCTION_3;
	public static AppletCallType FUNCTION_12;
	public static AppletCallType FUNCTION_6;
	public static AppletCallType FUNCTION_1;
	public static AppletCallType FUNCTION_5;
	/**
	 * Holds the constructor's id multiplied by a fixed constant rather than the id itself. Each
	 * key method multiplies it by a second constant before printing it, so read it only through
	 * those methods.
	 */
	int typeId;
	public static AppletCallType FUNCTION_11;
	static AppletCallType FUNCTION_16;
	/**
	 * Created by its own field initializer, which runs before the static block. The block then
	 * builds the other sixteen constants, so ids 1 to 17 each get exactly one instance.
	 */
	public static AppletCallType FUNCTION_14 = new AppletCallType(14);
	static AppletCallType FUNCTION_17;
	static {
		FUNCTION_7 = new AppletCallType(7);
		FUNCTION_2 = new AppletCallType(2);
		FUNCTION_13 = new AppletCallType(13);
		FUNCTION_8 = new AppletCallType(8);
		FUNCTION_4 = new AppletCallType(4);
		FUNCTION_5 = new AppletCallType(5);
		FUNCTION_10 = new AppletCallType(10);
		FUNCTION_3 = new AppletCallType(3);
		FUNCTION_12 = new AppletCallType(12);
		FUNCTION_6 = new AppletCallType(6);
		FUNCTION_1 = new AppletCallType(1);
		FUNCTION_15 = new AppletCallType(15);
		FUNCTION_9 = new AppletCallType(9);
		FUNCTION_11 = new AppletCallType(11);
		FUNCTION_16 = new AppletCallType(16);
		FUNCTION_17 = new AppletCallType(17);
	}
	AppletCallType(int i) {
	typeId = i * -271067027;
	}
	/**
	 * getIdKey, getMethodKey, getMethodName, getSlotKey and getFieldKey all return the same
	 * string: an underscore followed by the number computed from typeId. Callers get identical
	 * keys whichever method they use.
	 */
	public String getIdKey() {
	return "_" + typeId * 1407054181;
	}
	/**
	 * Passes this constant's method name and args to AppletBridge.callWithArgs on
	 * CameraState.applet. The result or Throwable goes straight to the caller, and time is
	 * ignored.
	 */
	public Object invokeApplet(Object[] args, int time) throws Throwable {
		return AppletBridge.callWithArgs(CameraState.applet, this.getMethodName(-17560120), args, -808570264);
	}
	public String getMethodKey() {
	return "_" + typeId * 1407054181;
	}
	/**
	 * Makes the no-argument call and discards both its result and any Throwable, Errors included,
	 * so a failed applet call is invisible to the caller.
	 */
	public void invokeSilently(int unused) {
	try {
		callAppletMethod((byte) 109);
	} catch (Throwable e) {
	}
	}
	public String getMethodName(int unused) {
	return "_" + typeId * 1407054181;
	}
	/**
	 * This is the no-argument path behind invokeSilently, runAppletCallSilently and
	 * runAppletCallQuietly. Its byte parameter has no effect, so the different bytes those callers
	 * pass change nothing.
	 */
	public Object callAppletMethod(byte unused) throws Throwable {
		return AppletBridge.call(CameraState.applet, getMethodName(-382769751), 168166191);
	}
	/**
	 * The argument version of invokeSilently: it goes through invokeApplet, and both the result
	 * and any Throwable are dropped.
	 */
	public void invokeWithArgsSilently(Object[] args, int unused) {
	try {
		invokeApplet(args, -2043729130);
	} catch (Throwable e) {
	}
	}
	public String getSlotKey() {
	return "_" + typeId * 1407054181;
	}
	public String getFieldKey() {
	return "_" + typeId * 1407054181;
	}

	/**
	 * callAppletDefault and callAppletFallback make exactly the same AppletBridge.call as
	 * callAppletMethod. Neither tries anything else when that call fails; both pass the Throwable
	 * on.
	 */
	public Object callAppletDefault() throws Throwable {
		return AppletBridge.call(CameraState.applet, this.getMethodName(1356817688), 168166191);
	}
	public Object callAppletFallback() throws Throwable {
		return AppletBridge.call(CameraState.applet, this.getMethodName(412712104), 168166191);
	}

	public void runAppletCallSilently() {
     try {
              callAppletMethod((byte) 98);
    } catch (Throwable e) {
     }
	}
	public void runAppletCallQuietly() {
     try {
              callAppletMethod((byte) 114);
    } catch (Throwable e) {
     }
	}
/**
 * Holds the monitor of ModelBuilder.requestCounter while calling getCount, so the read cannot
 * interleave with any other block synchronized on that object.
 */
public static int getSyncedCount(byte unused) {
  synchronized (ModelBuilder.requestCounter) {
      return ModelBuilder.requestCounter
          .getCount(-2010690008);
  }
}

/**
 * The first read takes the top of the int stack as x and the next takes y, so a script must push y
 * before x. Both go to ScriptExecutor.setSlot with the fixed slot 10.
 */
static final void executeOpcodeTen(ObjectDef objectDef, ScriptState scriptState, int i) {
int x = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
int y = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
int slot = 10;
ScriptExecutor.setSlot(objectDef, slot, x, y, scriptState, (byte) -33);
}

/**
 * Pushes a fixed-shape record. It has five ints (id, baseValue, count, baseExtra, extraValue) and
 * three strings (primaryText, name, secondaryText), in that order.
 */
static final void pushSubState(ScriptState state, int arg1) {
PendingEntry sub = SceneObjectInfo2.pollPendingEntry(-1122588973);
  if (sub != null) {
      state.intStack[(state.intStackPointer -= 907097457)* 699208815 - 1] = sub.id * 794305413;
      state.intStack[(state.intStackPointer -= 907097457)
                           * 699208815 - 1] = sub.baseValue * 429679879;
      state.objectStack[(state.objectStackPointer += 1241736361)
                              * 157384601 - 1] = sub.primaryText;
      state.intStack[(state.intStackPointer -= 907097457)
                           * 699208815 - 1] = sub.getCountShort((short) -29287);
      state.objectStack[(state.objectStackPointer += 1241736361)
                              * 157384601 - 1] = sub.getName(337946075);
      state.intStack[(state.intStackPointer -= 907097457)
                           * 699208815 - 1] = sub.baseExtra * 321340685;
      state.intStack[(state.intStackPointer -= 907097457)
                           * 699208815 - 1] = sub.extraValue * -744001881;
      state.objectStack[(state.objectStackPointer += 1241736361)
                              * 157384601 - 1] = sub.secondaryText;
  } else {
      // With no pending entry the same eight slots get placeholders: -1 for the id, 0 for the
      // other ints and empty strings. Scripts stay aligned with the layout and can test the id for
      // -1.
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
public static void updateDisplayState(int unused) {
// The stage list is built lazily on the first call. Its first stage becomes current, and the start
// time is taken for the transition update.
if (null == CacheFlag.states) {
  CacheFlag.states
      = LoadStage.getStages(-3429978);
  LoadStage.current
      = CacheFlag.states[0];
  LoadStage.startTime = (Clock.currentTimeAdjusted() * -4239408232456956881L);
}
if (CacheFlag.transition == null) {
FlaggedDefinition.startDownloadThread(101934661);
}
// The stage is saved before advanceLoadState so that comparing it afterwards shows whether that
// call moved to another stage.
LoadStage mode = LoadStage.current;
int loadState = ClientStateController.advanceLoadState(-1956617456);
  if (LoadStage.current == mode) {
      LoadStage.loadingTitle = LoadStage.current.loadingText
                                  .get(TextUtil.language,
                                               -1153363739);
      CacheFlag.progressText = LoadStage.loadingTitle;
      // For an interpolated stage the percent is the start plus the start-to-end span times
      // loadState over 100, with integer division. For example, start 20, end 60 and loadState 50
      // give 20 + 40 * 50 / 100 = 40.
      if (LoadStage.current.interpolated)
          CacheFlag.progressPercent =
              -522591711 * (((864443459 * LoadStage.current.startPercent)
                             + (((LoadStage.current.endPercent * 1274901593)
                                 - (LoadStage.current.startPercent * 864443459))
                                * loadState) / 100));
      if (LoadStage.current.showPercent)
          CacheFlag.progressText
              = (CacheFlag.progressText + " - "
                 + CacheFlag.progressPercent * -216391199 + "%");
  } else if (LoadStage.current == LoadStage.DONE) {
      // On reaching DONE the transition is dropped and the game state becomes 11. The loading flag
      // is cleared before the prompt opens, so the prompt opens at most once.
      CacheFlag.transition = null;
      ConnectionBase.setGameState(11, 992846134);
      if (CacheFlag.loading) {
          CacheFlag.loading = false;
          ComponentType2.openTextPrompt(ChannelPriorityComparator.promptTitle,
                                       CameraRefresher.promptMessage, -130599674);
      }
  } else {
      // For any other stage change, the title shows the completed text of the stage just left, and
      // the percent jumps to that stage's end value.
      LoadStage.loadingTitle = mode.completeText
                                  .get(TextUtil.language,
                                               -429197217);
      CacheFlag.progressText = LoadStage.loadingTitle;
      if (LoadStage.current.showPercent)
          CacheFlag.progressText
              = (CacheFlag.progressText
                 + mode.endPercent * 1274901593 + "%");
      CacheFlag.progressPercent = mode.endPercent * 198414713;
      // The start time restarts if either stage interpolates, so the time passed to the transition
      // counts from this change.
      if (LoadStage.current.interpolated || mode.interpolated)
          LoadStage.startTime
              = Clock.currentTimeAdjusted() * -4239408232456956881L;
  }
if (null != CacheFlag.transition) {
  CacheFlag.transition
      .update((1373316385367159503L * LoadStage.startTime),
                  LoadStage.loadingTitle, CacheFlag.progressText,
                  CacheFlag.progressPercent * -216391199,
                  LoadStage.current, -1667340181);
  if (null != CacheFlag.tasks) {
      // Scanning starts just after taskIndex. A task runs only when it is the next one in order,
      // reports at least 100, the game state is not 8 and the transition is ready.
      for (int i = 1 + CacheFlag.taskIndex * 1128065759;
           i < CacheFlag.tasks.length; i++) {
          if ((CacheFlag.tasks[i].getProgress(-1861072167)
               >= 100)
              && (i - 1 == CacheFlag.taskIndex * 1128065759
                  && (8
                      != client.gameState * -990390625)
                  && (CacheFlag.transition.isReady(1225930573)))) {
              try {
                  CacheFlag.tasks[i].execute(-1509526762);
              } catch (Exception exception) {
                  // A failing task throws away the whole queue and ends the loop, and taskIndex is
                  // left unchanged.
                  CacheFlag.tasks = null;
                  break;
              }
              CacheFlag.transition.onTaskComplete(CacheFlag
                                                      .tasks[i],
                                                  738127966);
              // Because the index advances here, the following task can pass the check on the next
              // iteration, so several finished tasks may run in one call.
              CacheFlag.taskIndex += 328290591;
              // At the last task of a queue with two or more tasks, the index wraps to 0 or -1
              // depending on hasBaseType. The next scan then starts at task 1 or task 0.
              if (CacheFlag.taskIndex * 1128065759
                      >= (CacheFlag.tasks.length
                          - 1)
                  && CacheFlag.tasks.length > 1)
                  CacheFlag.taskIndex
                      = ((CacheFlag.locVariants.hasBaseType(-1367761983) ? 0
                          : -1) * 328290591);
          }
      }
  }
}
}
}
