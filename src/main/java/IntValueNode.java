/**
 * Holds one int multiplied by a constant, and has a script helper that overwrites an int stack
 * entry with a looked-up widget definition's x.
 */
public class IntValueNode extends LinkedNode {

    public int storedValue;

    public IntValueNode(int value) {
        this.storedValue = 1768181565 * value;
    }

    static final void pushLookupField(ScriptState state, int unused) {
        state.intStackPointer -= -907097457;
        int widgetId = state.intStack[state.intStackPointer * 699208815];
        ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(widgetId, -530142942);
        // This adjustment is equal and opposite to the first, so the pointer ends where it was on
        // entry.
        state.intStackPointer -= 907097457;
        state.intStack[state.intStackPointer * 699208815 - 1] = -511601167 * def.x;
    }

}
