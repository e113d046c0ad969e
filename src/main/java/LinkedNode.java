/**
 * Node of a doubly linked list that carries a long key. Unlinking rewires the neighbours around
 * the node and nulls both of its links, and a node counts as linked exactly when previous is
 * non-null. Static helpers for scripts are attached, plus one that passes a positive value to
 * CameraRefresher.sleepMillis in one or two calls.
 */
public class LinkedNode {

    public LinkedNode next;
    public LinkedNode previous;
    public long key;

    public void unlink(byte ignore) {
        // A node with a null previous is left alone; otherwise next must also be non-null, or the
        // splice throws NullPointerException.
        if (null == previous) {
            return;
        }
        previous.next = next;
        next.previous = previous;
        next = null;
        previous = null;
    }

    public boolean isLinked() {
        if (previous == null) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isLinked(short ignore) {
        if (previous == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same splice as unlink(byte).
     */
    public void unlink() {
        if (null == previous) {
            return;
        }
        previous.next = next;
        next.previous = previous;
        next = null;
        previous = null;
    }

    public boolean isLinkedAlt() {
        if (previous == null) {
            return false;
        } else {
            return true;
        }
    }

    static final void pushStaticIntField(ScriptState script, int dummy) {
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 204786143 * ScriptOps2.counter;
    }

    public static MoveSpeed[] getDefaultTypes(int ignore) {
        return new MoveSpeed[]{MoveSpeed.STATIONARY, MoveSpeed.CRAWL, MoveSpeed.WALK,
            MoveSpeed.RUN, MoveSpeed.TELEPORT};
    }

    /**
     * A value ending in 0 is split into value - 1 and 1, e.g. 30 becomes 29 then 1; other positive
     * values go in a single call, and zero or negative values do nothing.
     */
    public static final void emitLongDigits(long value) {
        if (value <= 0L) {
            return;
        }
        if (value % 10L == 0L) {
            CameraRefresher.sleepMillis(value - 1L);
            CameraRefresher.sleepMillis(1L);
        } else {
            CameraRefresher.sleepMillis(value);
        }
    }

	static void clearAll(int dummy) {
		throw new IllegalStateException("LinkedNode.clearAll: what it does is not in the tree");
	}
}
