/**
 * Holds two int limits and a script helper that copies lighting parameters from a script's int
 * stack onto an ObjectDef. The constructor throws, so the class is used only through its static
 * members. applyDrawParams reads ten consecutive stack ints, marks the definition as having draw
 * params and then passes it to SlotTable.markVisibleWidget.
 */
public class GraphicsConstants {

    public static final int LIMIT_SMALL = 1700;

    public static final int LIMIT_LARGE = 125000;

    GraphicsConstants() throws Throwable {
        throw new Error();
    }

    static final void applyDrawParams(ObjectDef objectDef, FrameSet frameSet, ScriptState scriptstate, int i) {
        scriptstate.intStackPointer -= -481039978;
        objectDef.drawParamsSet = true;
        // Each of the three positions is clamped to 0..2816, so an input of 3000 becomes 2816 and
        // -5 becomes 0.
        objectDef.lightX = Math.max(Math.min(scriptstate.intStack[scriptstate.intStackPointer * 699208815], 2816), 0) * -1902631291;
        objectDef.lightY = Math.max(Math.min(scriptstate.intStack[1 + scriptstate.intStackPointer * 699208815], 2816), 0) * -1197502455;
        objectDef.lightZ = (Math.max(Math.min(scriptstate.intStack[2 + 699208815 * scriptstate.intStackPointer], 2816), 0) * -598153233);
        // The next three values are each clamped to 0..255 and packed high to low into one int;
        // inputs 300, 128 and -1 give 0xFF8000.
        objectDef.lightColour = -2092041419
                * (Math.max(Math.min(scriptstate.intStack[scriptstate.intStackPointer * 699208815 + 3], 255), 0) << 16 | Math
                .max(Math.min(scriptstate.intStack[scriptstate.intStackPointer * 699208815 + 4], 255), 0) << 8 | Math.max(Math.min(scriptstate.intStack[scriptstate.intStackPointer * 699208815 + 5], 255), 0));
        // The last four values are stored without any clamping.
        objectDef.lightAngleX = (scriptstate.intStack[6 + scriptstate.intStackPointer * 699208815] * 1641480815);
        objectDef.lightAngleY = 1716812907 * scriptstate.intStack[scriptstate.intStackPointer * 699208815 + 7];
        objectDef.lightZoom = (scriptstate.intStack[699208815 * scriptstate.intStackPointer + 8] * -1140564717);
        objectDef.lightDepth = 126136255 * scriptstate.intStack[9 + 699208815 * scriptstate.intStackPointer];
        SlotTable.markVisibleWidget(objectDef, 721998930);
    }
}
