/**
 * Holds static helpers: sleeps that swallow interruption, delay scheduling built on them, a
 * weighted neighbourhood average over hash noise, and script-stack handlers that report an active
 * node, run a widget action and look up a value. The five scheduleDelay methods share one body
 * that calls sleepQuietly, and the class cannot be instantiated.
 */
public class TickUtils {

    public static ByteDecryptor byteDecryptor;

    static final void sleepQuietly(long millis) {
        try {
            // An interrupt ends the sleep early and the exception is swallowed, so callers cannot
            // tell a short sleep from a full one.
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    static final void sleepSilently(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    static final int smoothPixel(int x, int y, int ignored) {
        int half = ModeType.hashNoise(x - 1, y - 1, -16711936) + ModeType.hashNoise(x + 1, y - 1, -16711936) + ModeType.hashNoise(x - 1, y + 1, -16711936) + ModeType.hashNoise(x + 1, y + 1, -16711936);
        int center = ModeType.hashNoise(x - 1, y, -16711936) + ModeType.hashNoise(x + 1, y, -16711936) + ModeType.hashNoise(x, y - 1, -16711936) + ModeType.hashNoise(x, y + 1, -16711936);
        int current = ModeType.hashNoise(x, y, -16711936);
        // Corners weigh 1/16 each, edge neighbours 1/8 each and the centre 1/4, summing to 1; each
        // group is summed before dividing, so truncation happens once per group. With all noise at
        // 100: 400/16 + 400/8 + 100/4 = 25 + 50 + 25 = 100.
        return half / 16 + center / 8 + current / 4;
    }

    static final void pushTargetPresent(ScriptState state, int ignored) {
        // When no node is active, 0 is written and state.activeNode keeps its previous value.
        if (DebugCommand.activeNode != null) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
            state.activeNode = DebugCommand.activeNode;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }
    }

    static final void executeWidgetAction(ScriptState state, int ignored) {
        // A paused state reads from the alternate cursor instead of the current one.
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;

        ObjectDef definition = frame.currentObject;
        ScriptContext context = frame.frameSet;
        RegionLoader.runSetFlag(definition, context, state, -1794366649);
    }

    // Delays that are a multiple of ten are split into two sleeps.
    public static final void scheduleDelay(long delay) {
        // Zero or negative delays return at once without sleeping.
        if (delay <= 0L) {
            return;
        } else {
            if (delay % 10L == 0L) {
                // For 30 ms this sleeps 29 ms then 1 ms, so the total still equals the requested
                // delay.
                sleepQuietly(delay - 1L);
                sleepQuietly(1L);
            } else {
                sleepQuietly(delay);
            }

        }
    }

    public static final void scheduleDelayAlt(long delay) {
        if (delay <= 0L) {
            return;
        } else {
            if (delay % 10L == 0L) {
                sleepQuietly(delay - 1L);
                sleepQuietly(1L);
            } else {
                sleepQuietly(delay);
            }

        }
    }

    public static final void scheduleDelayBuffered(long delay) {
        if (delay <= 0L) {
            return;
        } else {
            if (delay % 10L == 0L) {
                sleepQuietly(delay - 1L);
                sleepQuietly(1L);
            } else {
                sleepQuietly(delay);
            }

        }
    }

    public static final void scheduleDelayChecked(long delay) {
        if (delay <= 0L) {
            return;
        } else {
            if (delay % 10L == 0L) {
                sleepQuietly(delay - 1L);
                sleepQuietly(1L);
            } else {
                sleepQuietly(delay);
            }

        }
    }

    public static final void scheduleDelayLogged(long delay) {
        if (delay <= 0L) {
            return;
        } else {
            if (delay % 10L == 0L) {
                sleepQuietly(delay - 1L);
                sleepQuietly(1L);
            } else {
                sleepQuietly(delay);
            }

        }
    }

    TickUtils() throws Throwable {
        // Always throws, so the class is used only through its static members.
        throw new Error();
    }

    static final void pushLookupValue(ScriptState state, int ignored) {
        int key = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // The value field of the entry the error reporter returns for the key read above is
        // written back to the int stack.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ScriptStrings.errorReporter.lookup(key, (byte) 74).value * -1180325257;
    }
}
