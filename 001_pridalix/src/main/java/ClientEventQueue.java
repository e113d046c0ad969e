/*
 * Wraps client-side actions, script events, log messages, viewport snapshots and custom events
 * into event objects, and hands each one to EventSubmitter.submit with a fixed int that differs
 * per method. It also keeps a bounded FIFO of PendingCallback objects in the shared static
 * pendingCallbacks list. addPendingCallback appends to it, and runPendingCallbacks or
 * flushPendingCallbacks drain it only while the scaled game state is 6 or 19 and a server link
 * exists. The remaining static methods are script-stack helpers that pop an int argument from a
 * ScriptState and push a string result, plus setup of three parallel buffer tables.
 */
import java.util.LinkedList;

public class ClientEventQueue {

    /**
     * Raw LinkedList shared by addPendingCallback and both drain methods; entries are cast back to
     * PendingCallback when polled.
     */
    static LinkedList pendingCallbacks = new LinkedList();
    static int callbackCounter = 0;

    /**
     * Always throws, so the class is used only through its static members.
     */
    ClientEventQueue() throws Throwable {
        throw new Error();
    }

    public static void submitWrappedAction(Variant action) {
        EventSubmitter.submit(new ActionWrapper(action), 1_121_258_285);
    }

    public static void submitScriptEvent(int eventId) {
        // The three script-event methods build the same ActionSender and differ only in the int
        // passed to submit.
        EventSubmitter.submit(new ActionSender(eventId), 249_560_831);
    }

    public static void submitScriptEventSecond(int eventId) {
        EventSubmitter.submit(new ActionSender(eventId), 1_790_966_604);
    }

    public static void submitScriptEventThird(int eventId) {
        EventSubmitter.submit(new ActionSender(eventId), -323_446_261);
    }

    public static void submitLogEvent(Toggle toggle, String message, int toggleState, Throwable error) {
        // The four log-event methods build the same InputSystem from their arguments and differ
        // only in the int passed to submit.
        EventSubmitter.submit(new InputSystem(toggle, message, toggleState, error), 2_087_601_680);
    }

    public static void submitLogEventSecond(Toggle toggle, String message, int toggleState, Throwable error) {
        EventSubmitter.submit(new InputSystem(toggle, message, toggleState, error), 904_986_104);
    }

    public static void submitLogEventThird(Toggle toggle, String message, int toggleState, Throwable error) {
        EventSubmitter.submit(new InputSystem(toggle, message, toggleState, error), 310_872_694);
    }

    public static void submitLogEventFourth(Toggle toggle, String message, int toggleState, Throwable error) {
        EventSubmitter.submit(new InputSystem(toggle, message, toggleState, error), 237_408_217);
    }

    public static void submitViewportEvent(int viewportX, int viewportY, int viewportSize) {
        // Snapshots connection and channel-queue state at the moment of the call: connectStage,
        // delayTicks and pitchLevel are each multiplied by a constant before going into the event,
        // alongside the two full flags and the current count.
        EventSubmitter.submit(new ViewportEvent(viewportX, viewportY, viewportSize, -940_943_807 * client.connectStage, 1_750_638_243 * CountDescriptor.channelQueue.delayTicks,
                -2_101_064_555 * CountDescriptor.channelQueue.pitchLevel, CountDescriptor.channelQueue.isPrimaryFull(), CountDescriptor.channelQueue.isSecondaryFull(-2_080_328_911),
                CounterHolder.counterSource.readCount(454_161_875)), 1_127_231_342);
    }

    public static void submitViewportEventSecond(int viewportX, int viewportY, int viewportSize) {
        EventSubmitter.submit(new ViewportEvent(viewportX, viewportY, viewportSize, -940_943_807 * client.connectStage, 1_750_638_243 * CountDescriptor.channelQueue.delayTicks,
                -2_101_064_555 * CountDescriptor.channelQueue.pitchLevel, CountDescriptor.channelQueue.isPrimaryFull(), CountDescriptor.channelQueue.isSecondaryFull(-1_969_868_528),
                CounterHolder.counterSource.readCount(454_161_875)), -476_002_383);
    }

    public static void submitCustomEvent(CustomEvent customEvent) {
        EventSubmitter.submit(customEvent, -143_306_257);
    }

    static void addPendingCallback(PendingCallback callback) {
        // Trims from the head before adding, so the list holds at most 11 callbacks: with 11
        // queued, the oldest one is removed to leave 10, and the new one makes 11 again. Dropped
        // entries are discarded silently.
        while (pendingCallbacks.size() > 10) {
            pendingCallbacks.remove();
        }

        pendingCallbacks.add(callback);
    }

    public static void runPendingCallbacks() {
        // Outside game states 6 and 19, or with no server link, nothing runs and queued callbacks
        // wait for a later call.
        if ((6 == -990_390_625 * client.gameState || -990_390_625 * client.gameState == 19) && client.serverLink != null) {
            while (true) {
                // poll returns null on an empty list, which ends the loop; each callback is
                // removed before it runs, so one that throws is not retried.
                PendingCallback callback = (PendingCallback) pendingCallbacks.poll();
                if (callback == null) {
                    return;
                }

                callback.run(-1_636_903_030);
            }
        }
    }

    public static void flushPendingCallbacks() {
        if ((6 == -990_390_625 * client.gameState || -990_390_625 * client.gameState == 19) && client.serverLink != null) {
            while (true) {
                PendingCallback callback = (PendingCallback) pendingCallbacks.poll();
                if (callback == null) {
                    return;
                }

                callback.run(-2_107_184_736);
            }
        }
    }

    static final void  executeScriptFrame(ScriptState state, byte dummy) {
        // A paused state reads its frame from altCursor instead of cursor.
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        Component targetComp = frame.currentObject;
        ScriptContext parentCxt = frame.frameSet;
        CacheIndex.executeScriptState(targetComp, parentCxt, state, (byte) -7);
    }

    static final void  pushComponentName(ScriptState state, byte dummy) {
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        Component targetComp = frame.currentObject;
        // Stack pointers are stored multiplied by an encoding constant.
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = targetComp.name;
    }

    static final void  pushComponentPrefix(ScriptState state, int dummy) {
        // Pops one int, the context index; a null context slot pushes an empty string rather than
        // failing.
        int stackId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        if (ContextTable.contexts[stackId] == null) {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
        } else {
            // Only the first component's fullName is read, so the context must have at least one
            // component.
            String ctxTitle = ContextTable.contexts[stackId].components[0].fullName;
            if (ctxTitle == null) {
                state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            } else {
                // Keeps the text before the first character with code 58, or the whole fullName
                // when it has none.
                int colon = ctxTitle.indexOf(58);
                state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = colon < 0 ? ctxTitle : ctxTitle.substring(0, colon);
            }
        }
    }

    public static void initCacheArrays(int[] pool1LogSizes, int[] pool2Datasets, byte dummy) {
        // Either array being null clears all three shared tables together, so they stay in step.
        if (pool1LogSizes == null || pool2Datasets == null) {
            ByteBufferPool.sizes = null;
            BufferCounts.counts = null;
            ToggleState2.buffers = null;
        } else {
            // sizes keeps the caller's array reference itself, so later changes to pool1LogSizes
            // show through.
            ByteBufferPool.sizes = pool1LogSizes;
            // counts starts all zero, and buffers gets one row per entry of sizes, so
            // pool2Datasets must be at least as long as pool1LogSizes. Example: sizes of length 3
            // with pool2Datasets {4, 2, 0} gives rows of 4, 2 and 0 slots, each slot null until
            // filled elsewhere.
            BufferCounts.counts = new int[ByteBufferPool.sizes.length];
            ToggleState2.buffers = new byte[ByteBufferPool.sizes.length][][];

            for (int index = 0; index < ByteBufferPool.sizes.length; index++) {
                ToggleState2.buffers[index] = new byte[pool2Datasets[index]][];
            }
        }
    }

    public static void resetTimestamp(byte dummy) {
        PacketQueue.targetMarkerType = 803911139;
    }

    static void pushResourceName(ScriptState state, int dummy) {
        // Pops a resource id from the int stack, looks it up in resourceIndex and pushes that
        // resource's name onto the object stack.
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ResourceChannelQueue.resourceIndex.getResource(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 108).name;
    }

    static final void pushScriptEntryName(ScriptState state, byte dummy) {
        // Pops an index into localTable.entries and pushes that entry's name; an index outside the
        // array throws ArrayIndexOutOfBoundsException.
        int entryIdx = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = state.localTable.entries[entryIdx].name;
    }

}
