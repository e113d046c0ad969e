/**
 * Defines a fixed set of option constants, each built from a code, an index and a display text.
 * The constructors store the code and index multiplied by constants, and getCode, getIndex and
 * getId multiply the stored fields by other constants, so callers should read them only through
 * these accessors. toString, getLabel, getText and getDisplayName each return the text argument.
 * Two static helpers are also here: one unlinks object-cache nodes by id, and one forwards an
 * interface action from whichever frame cursor is active.
 */
public class OptionType implements Identifiable {
    public static OptionType OPTION_F;
    static OptionType OPTION_B;
    int opcode;
    public static OptionType OPTION_D;
    static OptionType OPTION_C;
    /**
     * Initialised at its declaration, which runs before the static block, so it is already set
     * when OPTION_ALL's member array is built.
     */
    public static OptionType OPTION_NONE = new OptionType(1, 0, "", "");
    public static OptionType OPTION_G;
    public static OptionType OPTION_ALL;
    String label;
    int rank;
    static OptionType OPTION_E;

    static {
        OPTION_B = new OptionType(5, 1, "", "");
        OPTION_C = new OptionType(6, 2, "", "");
        OPTION_D = new OptionType(0, 3, "", "");
        OPTION_E = new OptionType(4, 4, "", "");
        OPTION_F = new OptionType(2, 5, "", "");
        OPTION_G = new OptionType(7, 6, "", "");
        // Must come last, because its member array reads the constants assigned above it.
        OPTION_ALL = new OptionType(
                3,
                -1,
                "",
                "",
                true,
                new OptionType[] { OPTION_NONE, OPTION_B, OPTION_C, OPTION_E, OPTION_D });
    }

    @Override
    public String toString() {
        return label;
    }

    OptionType(int code, int index, String name, String text, boolean grouped, OptionType[] members) {

        opcode = code * 2013395987;
        rank = index * 2007875959;
        label = text;

    }

    @Override
    public int getId(byte dummy) {
        return -280926137 * rank;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return -280926137 * rank;
    }

    public String getText() {
        return label;
    }

    public int getCode() {
        return 1936010779 * opcode;
    }

    OptionType(int code, int index, String name, String text) {
        this.opcode = code * 2013395987;
        this.rank = 2007875959 * index;
        this.label = text;
    }

    public String getDisplayName() {
        return label;
    }

    // Unlinks every pending node whose key carries the given id in its top 16 bits.
    static void expireEntriesById(int id, int dummy) {
        for (LinkedNode node = client.objectCache.firstNode(-490650477); null != node; node = client.objectCache
                .nextNode(-1429300764))
            if ((-1335069911031386367L * node.key >> 48 & 65535L) == id)
                node.unlink((byte) 55);

    }

    static final void handleInterfaceAction(ScriptState state, int dummy) {

        // A paused state takes its object and frame set from the alternate cursor instead.
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;

        ConditionPair.setWidgetToggle(frame.currentObject, frame.frameSet, state, -47503952);

    }

}
