/**
 * Abstract base for events that report a timestamp, x/y offsets, category and weight values; it
 * declares those accessors and the recycle hooks that subclasses implement. Its static helpers
 * stand alone: isAllowed asks an object definition whether the model for a shape is ready, and
 * isValidMode accepts only modes 0, 1 and 2.
 */
public abstract class PointerEvent extends Node {

    // Shapes 11 and 5 to 8 are checked with the model of shapes 10 and 4.
    static final boolean isAllowed(ObjectDefinitionList definitions,
                                   int id, int currentType, int unused) {
        ObjectDefinition definition = definitions.getDefinitionE(id, (byte) 1);
        // Shape 11 becomes 10, and the next test leaves 10 alone because it lies outside 5 to 8.
        // Shapes such as 0 or 9 pass through unchanged, and the last parameter is never read.
        if (currentType == 11) {
            currentType = 10;
        }
        if (currentType >= 5 && currentType <= 8) {
            currentType = 4;
        }
        return definition.isModelReady(currentType, 209461514);
    }

    public abstract long getTimestamp();

    public abstract int getCategory(int tag);

    public abstract int getOffsetX(int searchIndex);

    public abstract long getTimestampAt(int index);

    public abstract int getOffsetY(int searchIndex);

    public abstract void release(int index);

    public abstract int getWeight();

    public abstract int getPriority();

    public abstract int getRank();

    public abstract int getGroup();

    public abstract void recycle();

    public abstract int getPosX();

    public abstract int getPosXAlt();

    public abstract int getFlagsYCopy();

    public abstract int getPosXCopy();

    public abstract int getPosYAlt();

    public abstract void recycleCopy();

    public abstract long getTimestampAlt();

    public abstract long getTimestampCopy();

    public abstract long getTimestampLong();

    public abstract int getFlagsY();

    public abstract void recycleAlt();

    public abstract int getGroupCopy();

    public abstract int getGroupAlt();

    public abstract int getWeightFor(int key);

    PointerEvent() {
    }

    public static boolean isValidMode(int mode) {
        // True for MODE_NONE, MODE_A and MODE_B. MODE_C to MODE_F and MODE_INVALID give false.
        // isValidModeAlt is identical.
        return mode == 0 || mode == 1 || mode == 2;
    }

    public static boolean isValidModeAlt(int mode) {
        return mode == 0 || mode == 1 || mode == 2;
    }

    public static final int MODE_NONE = 0;
    public static final int MODE_B = 2;
    public static final int MODE_INVALID = -1;
    public static final int MODE_E = 6;
    static final int MODE_A = 1;
    static final int MODE_F = 5;
    static final int MODE_C = 3;
    static final int MODE_D = 4;
}
