/**
 * Six fixed run statuses with the codes IDLE -2, ABORT -3, START 2, RUN 3, FAIL 20 and FINISH 21.
 * The code is stored scaled, and getValue, getId and getCode each return the same product of it.
 * closeWidget is a script op that takes the sub-interface entry keyed by the popped id and passes
 * it to TypeConstant.unregisterIfEmpty when its y field reads 3. Runtime errors are rewrapped by
 * GameThread.wrap with a method tag.
 */
public class RunStatus implements Identifiable {

    static final RunStatus FAIL;
    public static final RunStatus ABORT;
    static final RunStatus START;
    static final RunStatus FINISH;
    public static final RunStatus RUN;
    public static final RunStatus IDLE;
    final int code;

    static {
        IDLE = new RunStatus(-2);
        ABORT = new RunStatus(-3);
        START = new RunStatus(2);
        RUN = new RunStatus(3);
        FINISH = new RunStatus(21);
        FAIL = new RunStatus(20);
    }

    public int getValue() {
        return -684991125 * this.code;
    }

    @Override
    public int getId(byte unused) {
        try {
            return -684991125 * this.code;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wr.c(" + ')');
        }
    }

    RunStatus(int value) {
        try {
            this.code = (value * 554526531);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wr.<init>(" + ')');
        }
    }

    public int getCode() {
        return -684991125 * this.code;
    }

    static final void closeWidget(ScriptState frame, int unused) {
        try {
            frame.intStackPointer -= -907097457;
            int id = frame.intStack[699208815 * frame.intStackPointer];
            LinkedNodeWithPosition entry = (LinkedNodeWithPosition) client.subInterfaces.takeByKey(id);
            // A null entry, meaning nothing was stored under id, or any other y value skips the
            // unregister step.
            if (entry != null && 3 == entry.y * -2062342497) {
                TypeConstant.unregisterIfEmpty(entry, true, true, -1876765963);
            }

        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wr.tv(" + ')');
        }
    }
}
