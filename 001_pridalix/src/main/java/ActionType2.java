/**
 * Holds eight shared instances, each pairing a type code and an action id, both stored multiplied
 * by fixed int constants, with a name. Three Identifiable getters return the stored id times one
 * further constant, and three more getters plus toString return the name. Two static helpers sit
 * beside them: one unlinks entries of the client's node list by a 16-bit field of their key, the
 * other hands a script frame's current object and frame set to FrameOps.
 */
public class ActionType2 implements Identifiable {
    public static ActionType2 TYPE_2;
    static ActionType2 TYPE_5;
    int typeCode;
    public static ActionType2 TYPE_0;
    static ActionType2 TYPE_6;
    /**
     * Initialized in its declaration, which runs before the static block below, so TYPE_1 is
     * already set when TYPE_3's array is built.
     */
    public static ActionType2 TYPE_1
        = new ActionType2(1, 0, "", "");
    public static ActionType2 TYPE_7;
    public static ActionType2 TYPE_3;
    String name;
    int actionId;
    static ActionType2 TYPE_4;

    static {
        TYPE_5 = new ActionType2(5, 1, "", "");
        TYPE_6 = new ActionType2(6, 2, "", "");
        TYPE_0 = new ActionType2(0, 3, "", "");
        TYPE_4 = new ActionType2(4, 4, "", "");
        TYPE_2 = new ActionType2(2, 5, "", "");
        TYPE_7 = new ActionType2(7, 6, "", "");
        TYPE_3 = new ActionType2(3, -1, "", "", true,
                                 new ActionType2[]{TYPE_1, TYPE_5, TYPE_6,
                                                   TYPE_4, TYPE_0});
    }

    @Override
    public String toString() {
        return name;
    }

    ActionType2
        (int typeCode, int actionId, String label, String name,
         boolean flag, ActionType2[] children) {
        this.typeCode = 2013395987 * typeCode;
        this.actionId = actionId * 2007875959;
        this.name = name;
    }

    @Override
    public int getId(byte dummy) {
        return -280926137 * actionId;
    }

    public String getLabel() {
        return name;
    }

    @Override
    public int getIdValue() {
        return -280926137 * actionId;
    }

    public String getLabelText() {
        return name;
    }

    @Override
    public int getIdCode() {
        return -280926137 * actionId;
    }

    ActionType2(int typeCode, int actionId, String label, String name) {
        this.typeCode = typeCode * 2013395987;
        this.actionId = 2007875959 * actionId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // Unlinks every queued node whose key carries the given value in its top 16 bits
    static void clearQueuedByKey(int key, int flags) {
        for (LinkedNode node
                 = client.nodeList.first(-490650477);
             node != null;
             node = client.nodeList.next(-1429300764)) {
            // The mask leaves a value from 0 to 65535, so a negative or larger key matches no
            // node.
            if ((((-1335069911031386367L * node.key) >> 48) & 0xffffL)
                == key)
                node.unlink((byte) 55);
        }
    }

    static final void handleActionOp(ScriptState state, int dummy) {
        // A paused state reads from its alternate cursor instead of the main one.
        FrameCursor frame
            = (state.paused ? state.altCursor : state.cursor);
        FrameTarget target = frame.currentObject;
        FrameContext context = frame.frameSet;
        FrameOps.apply(target, context, state, -47503952);
    }
}
