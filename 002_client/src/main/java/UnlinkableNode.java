/**
 * A node with its own previous and next links that can splice itself out of a doubly linked chain,
 * plus a static script handler that resolves a packed int into a component.
 */
public class UnlinkableNode extends LinkNode {
    public UnlinkableNode previous;
    public UnlinkableNode next;
    public static int count;

    public void unlink2() {
        // A null previous marks the node as unlinked, so repeat calls do nothing; when previous is
        // set, next must also be non-null.
        if (null != previous) {
            previous.next = next;
            next.previous = previous;
            next = null;
            previous = null;
        }
    }

    public void unlinkWithFlag(int flag) {
        if (null != previous) {
            previous.next = next;
            next.previous = previous;
            next = null;
            previous = null;
        }

    }

    public void unlinkSafe() {
        if (null != previous) {
            previous.next = next;
            next.previous = previous;
            next = null;
            previous = null;
        }
    }

    static final void executeOpC(ScriptState state, short unused) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ErrorFormatter.handleComponent(ComponentLookup.getWidgetByPacked(packed, -1607557510), PackedBitsChange.scriptContexts[packed >> 16], state, -1267427584);
    }
}
