/**
 * Reports loading progress for one path by asking NativeLibraryLoader for its percentage, and also
 * holds static helpers for scripts and cache shutdown. The four progress methods share one rule. A
 * CodedException is reported through SortKeyComparator.reportError and sets failed, after which
 * they return 100 without querying the loader again. The static helpers write results onto a
 * ScriptState int stack, wait for cache threads to end, or load and record per-index model data.
 */
public class EventDispatcher implements LoadProgressSource {
    /**
     * Once true it stays true, since no code here clears it, so a failed path reads as complete
     * for the life of the object.
     */
    boolean failed;
    String path;
    static int sharedValue;

    boolean isFailedFlag(int arg) {
        return this.failed;
    }

    @Override
    public int getPercentage(byte arg) {
        // A failed load reports 100 so that progress waits do not stall on it.
        if (this.failed)
            return 100;
        try {
            // Errors surface as CodedException. The catch reports the error and then sets failed,
            // so the report happens only on the first failing call.
            return NativeLibraryLoader.instance.getPercentageLoaded(this.path, -1282219598);
        } catch (CodedException ex) {
            SortKeyComparator.reportError(Toggle.FIRST, ex.message, ex.errorCode * -1402223757,
                    ex.getCause(), (byte) -53);
            this.failed = true;
            return 100;
        }
    }

    boolean isFailedState() {
        return this.failed;
    }

    /**
     * Forces every progress method to return 100 from now on.
     */
    void markFailed(int arg) {
        this.failed = true;
    }

    @Override
    public int getProgress() {
        if (this.failed)
            return 100;
        try {
            return NativeLibraryLoader.instance.getPercentageLoaded(this.path, 534802758);
        } catch (CodedException ex) {
            SortKeyComparator.reportError(Toggle.FIRST, ex.message, ex.errorCode * -1402223757,
                    ex.getCause(), (byte) 94);
            this.failed = true;
            return 100;
        }
    }

    @Override
    public int getPercentLoaded() {
        if (this.failed)
            return 100;
        try {
            return NativeLibraryLoader.instance.getPercentageLoaded(this.path, -987069075);
        } catch (CodedException ex) {
            SortKeyComparator.reportError(Toggle.FIRST, ex.message, ex.errorCode * -1402223757,
                    ex.getCause(), (byte) 61);
            this.failed = true;
            return 100;
        }
    }

    @Override
    public int getCompletion() {
        if (this.failed)
            return 100;
        try {
            return NativeLibraryLoader.instance.getPercentageLoaded(this.path, -1658389532);
        } catch (CodedException ex) {
            SortKeyComparator.reportError(Toggle.FIRST, ex.message, ex.errorCode * -1402223757,
                    ex.getCause(), (byte) -37);
            this.failed = true;
            return 100;
        }
    }

    EventDispatcher(String path) {
        this.path = path;
    }

    @Override
    public DialogState getDialogState() {
        return DialogState.DEFAULT;
    }

    boolean isFailedCheck() {
        return this.failed;
    }

    @Override
    public DialogState getState(int arg) {
        return DialogState.DEFAULT;
    }

    boolean isFailedAgain() {
        return this.failed;
    }

    public static void dispatchControlEvent(ControlEvent event, int x, int y, int z) {
        // Runs the event with a freshly allocated script state, passing x and y through.
        ScriptRunner.run(event, x, y, FileChooserTask.allocateState(1149037155), 1774376212);
    }

    // The stack pointer is stored in encoded form; these constants adjust it by one slot.
    static final void pushFalseOrTrue(ScriptState arg, int dummy) {
        arg.intStack[(arg.intStackPointer -= 907097457) * 699208815 - 1] = CacheFlag.enabled ? 1 : 0;
    }

    static final void pushFlagValue(ScriptState arg, int dummy) {
        // Reads an entry from the int stack, maps it through getFlagValue and writes the result
        // back the way pushFalseOrTrue does. A negative result throws before the write, leaving
        // the pointer as the read adjusted it.
        int flag = FullScreenController.getFlagValue(arg.intStack[(arg.intStackPointer -= -907097457) * 699208815], 293004914);
        if (flag < 0)
            throw new RuntimeException();
        arg.intStack[(arg.intStackPointer -= 907097457) * 699208815 - 1] = flag;
    }

    public static void waitForCacheThreads(byte arg) {
        // Stops the transition first, then joins the load thread. The join is retried after each
        // interrupt, so the method returns only once the thread has ended, and the interrupt is
        // discarded.
        if (CacheFlag.transition != null)
            CacheFlag.transition.stop((byte) 15);
        if (CacheFlag.loadThread != null) {
            while (true) {
                try {
                    CacheFlag.loadThread.join();
                    break;
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    static final void pushSizeModeSet(ScriptState arg, int dummy) {
        // Pushes 1 when a resize option is set, otherwise 0.
        arg.intStack[(arg.intStackPointer -= 907097457) * 699208815 - 1] = null != ResizeOption.current ? 1 : 0;
    }

    public static boolean ensureLoaded(int missingFlag, int[] dummy, byte arg) {
        // A set flag means this index was loaded before, so the load is skipped.
        if (ScriptStrings.flags[missingFlag])
            return true;
        PackedBitsChange.scriptContexts[missingFlag] = ObjectDef.loadModels(missingFlag, dummy,
                PackedBitsChange.scriptContexts[missingFlag], false);
        // On a null result the flag stays false, so a later call tries the load again.
        if (PackedBitsChange.scriptContexts[missingFlag] == null)
            return false;
        ScriptStrings.flags[missingFlag] = true;
        return true;
    }
}
