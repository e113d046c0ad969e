/**
 * A fixed set of codes. code is stored encoded, and all three getters decode it with the same
 * multiplier, so they return the same value.
 */
public class SlotType implements LevelSource {

    static final SlotType FAIL;
    public static final SlotType ABORT;
    static final SlotType START;
    static final SlotType FINISH;
    public static final SlotType RUN;
    public static final SlotType IDLE;
    final int code;

    static {
        IDLE = new SlotType(-2);
        ABORT = new SlotType(-3);
        START = new SlotType(2);
        RUN = new SlotType(3);
        FINISH = new SlotType(21);
        FAIL = new SlotType(20);
    }

    @Override
    public int getValue() {
        return -684991125 * this.code;
    }

    @Override
    public int getValueFor(byte unused) {
        try {
            return -684991125 * this.code;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wr.c(" + ')');
        }
    }

    SlotType(int value) {
        try {
            this.code = (value * 554526531);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wr.<init>(" + ')');
        }
    }

    @Override
    public int getCode() {
        return -684991125 * this.code;
    }

    static final void closeWidget(ScriptFrame frame, int unused) {
        try {
            frame.intStackSize -= -907097457;
            int id = frame.intStack[699208815 * frame.intStackSize];
            MessageFactory entry = (MessageFactory) client.actorList.get(id);
            // A missing id, or any state other than 3, leaves the interface as it is.
            if (entry != null && 3 == entry.state * -2062342497) {
                ServerPacket.closeInterface(entry, true, true, -1876765963);
            }

        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wr.tv(" + ')');
        }
    }
}
