/**
 * Holds two ScriptAction constants, first built with 0 and second with 1, whose constructor
 * ignores its argument, together with static script helpers. findByIdentifier scans the default
 * ConstantTable array for a matching id. executeScriptWithSource attaches an ActionEntity to a
 * newly allocated ScriptState while ScriptRunner.run executes. The push helpers write a value from
 * the current frame or node onto the int stack.
 */
public class ScriptAction {
    ScriptAction(int id) {
    }

    static ScriptAction second;

    public static ConstantTable findByIdentifier(int identifier, int opaque) {
        ConstantTable[] types = LocalEntityRegistry.getDefaultTypes((short) 255);
        for (int index = 0; index < types.length; index++) {
            // The stored id is scaled before the comparison, and the first match wins; null comes
            // back if nothing matches.
            if (types[index].id * 291175351 == identifier) {
                return types[index];
            }
        }
        return null;
    }

    static {
        second = new ScriptAction(1);
    }

    public static void executeScriptWithSource(ControlEvent actionType, int arg1, int identifier, ActionSource info, ActionEntity dockingNode, int opaque) {
        ScriptState scriptState = FileChooserTask.allocateState(802825213);
        scriptState.activeScript = dockingNode;
        ScriptRunner.run(actionType, arg1, identifier, scriptState, 970020945);
        // Clears the reference once run returns, so the state no longer points at dockingNode.
        scriptState.activeScript = null;
    }

    static ScriptAction first = new ScriptAction(0);

    static final void dispatchSelectedAction(ScriptState script, int opaque) {
        // A paused script reads from altCursor instead of cursor.
        FrameCursor frame = script.paused ? script.altCursor : script.cursor;
        ObjectDef definition = frame.currentObject;
        FrameSet context = frame.frameSet;
        ComponentActions.applyAction(definition, context, script, (byte) 75);
    }

    static final void pushComponentValue(ScriptState script, int opaque) {
        FrameCursor frame = script.paused ? script.altCursor : script.cursor;
        ObjectDef definition = frame.currentObject;
        // Stores the scaled modelAngleY in the slot that the adjusted stack pointer selects.
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = -691135603 * definition.modelAngleY;
    }

    static final void pushSlotByte(ScriptState script, byte opaque) {
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = script.currentNode.flags;
    }

    /**
     * Always returns true after lowering interfaceUpdateCount by a fixed amount and setting
     * needsMusicReset.
     */
    static boolean enableClientFlag(byte opaque) {
        client.interfaceUpdateCount -= 2078320029;
        client.needsMusicReset = true;
        return true;
    }
}
