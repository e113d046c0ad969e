/**
 * A list node carrying a key, two extra values and a span. Construction, setValues and update all
 * store these four fields, each multiplied by its own constant, and TimelineList multiplies them
 * again by its own constants when reading. The two static methods are script operations that pop a
 * widget id and pass it to different handlers.
 */
public class TimelineEntry extends LinkNode {

    public int key;
    public int extraA;
    public int extraB;
    public int span;

    void setValues(int key, int extraA, int extraB, int span) {
        // The fields are never stored raw, so assign them only through these three members.
        this.key = key * -83864155;
        this.extraA = extraA * -2106100099;
        this.extraB = extraB * -1346832993;
        this.span = span * 630783027;
    }

    TimelineEntry(int key, int extraA, int extraB, int span) {
        this.key = key * -83864155;
        this.extraA = extraA * -2106100099;
        this.extraB = extraB * -1346832993;
        this.span = span * 630783027;
    }

    /**
     * Same steps as setValues.
     */
    void update(int key, int extraA, int extraB, int span, int flags) {
        this.key = key * -83864155;
        this.extraA = extraA * -2106100099;
        this.extraB = extraB * -1346832993;
        this.span = span * 630783027;
    }

    static final void executeScriptOp(ScriptState state, int flags) {
        // Pops a widget id; the id's top 16 bits pick the script context given to
        // ValueTable.applyFrameUpdate.
        int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(id, 2122450164);
        FrameSet context = PackedBitsChange.scriptContexts[id >> 16];
        ValueTable.applyFrameUpdate(widget, context, state, -1057502147);
    }

    /**
     * Pops a widget id the same way as executeScriptOp, but hands off to
     * WidgetScriptOps.applyFromStack.
     */
    static final void executeScriptOpAlt(ScriptState state, int flags) {
        int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(id, -170629282);
        FrameSet context = PackedBitsChange.scriptContexts[id >> 16];
        WidgetScriptOps.applyFromStack(widget, context, state, -2075925509);
    }
}
