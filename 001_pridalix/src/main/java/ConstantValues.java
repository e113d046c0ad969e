/**
 * Holds four small int constants and a static counter, plus two script handlers on a ScriptState:
 * one writes two client menu values onto the int stack, the other takes a string from the object
 * stack and stores the built text on an ObjectDef.
 */
public class ConstantValues {
    public static final int VALUE_THREE = 3;
    public static final int VALUE_FOUR = 4;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_ONE = 1;
    public static int counter;

    /**
     * Always throws, so no instance can be made; every member is used statically.
     */
    ConstantValues() throws Throwable {
        throw new Error();
    }

    static final void pushViewportSize(ScriptState state, int dummy) {
        // The stack pointer is adjusted before each write, so the two values go into two
        // successive int stack slots.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.menuEntryCount * 1727263537;
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 2058380639 * client.menuGroupCount;
    }

    static final void setComponentString(ObjectDef definition, FrameSet context, ScriptState state, byte dummy) {
        String s = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        // When Counter.popIntArgs returns non-null for the string, its last character is dropped
        // before the text is built and hasObjects is set.
        if (Counter.popIntArgs(s, state, (byte) 43) != null) {
            s = s.substring(0, s.length() - 1);
        }
        definition.textValue = ClientStateController.buildScriptArgs(s, state, -227637675);
        definition.hasObjects = true;
    }




}
