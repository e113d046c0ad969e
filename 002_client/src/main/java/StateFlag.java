/**
 * Groups two static instances, built from the values 0 and 1, with static helpers that share a
 * script state: handlers that take the active frame cursor (the alternate one while paused) or a
 * record field and pass it on or write it to the int stack, an event dispatch that attaches a
 * target only for the length of the call, and a linear lookup by id.
 */
public class StateFlag {

    static StateFlag flagA = new StateFlag(0);
    static StateFlag flagB = new StateFlag(1);

    StateFlag(int value) {
    }

    /**
     * Scans in array order and returns the first entry whose scaled id equals value, or null if no
     * entry matches or the array is empty.
     */
    public static ConstantTable findByValue(int value, int dummy) {
        ConstantTable[] items = LocalEntityRegistry.getDefaultTypes((short) 255);

        for (int index = 0; index < items.length; ++index) {
            if (items[index].id * 291175351 == value) {
                return items[index];
            }
        }

        return null;
    }

    public static void dispatchEvent(ControlEvent event, int x, int y, ActionSource source, TargetEntity target, int dummy) {
        ScriptState state = FileChooserTask.borrowState(802825213);
        state.target = target;
        ConstantsHolder.dispatch(event, x, y, state, 970020945);
        state.target = null;
    }

    static final void executeMovementOp(ScriptState state, int dummy) {
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        Mover.updateSceneCamera(cursor.currentObject, cursor.frameSet, state, (byte) 75);
    }

    static final void pushWidgetValue(ScriptState state, int dummy) {
        ObjectDef def = (state.paused ? state.altCursor : state.cursor).currentObject;
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -691135603 * def.ambientScale;
    }

    static final void pushByteField(ScriptState state, byte dummy) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.record.byteValue;
    }

    static boolean markFlagSet(byte dummy) {
        client.stateCounter -= 2078320029;
        client.stateFlagSet = true;
        return true;
    }
}
