/**
 * Node of a doubly linked list, with prev and next links and a sortKey. It offers two unlinking
 * methods with the same logic, unlinkNode, which wraps failures, and remove, which does not. The
 * static cache field is not touched by the shown code.
 */
public class ListNode extends LinkedNode {
    public ListNode prev;

    public long sortKey;

    public ListNode next;

    public static Model cache;

    public void unlinkNode(int dummy) {
        try {
            // A null next is taken to mean the node is not linked, so the method returns without
            // checking prev. If next is set, prev must be set as well, or the cast and write below
            // throw.
            if (this.next == null) {
                return;
            }

            ((ListNode) this.next).prev = prev;
            ((ListNode) prev).next = this.next;
            // Clearing both links makes a second call a no-op.
            prev = null;
            this.next = null;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "age.a(" + ')');
        }
    }

    public void remove() {
        if (next == null) {
            return;
        }

        ((ListNode) next).prev = prev;
        ((ListNode) prev).next = next;
        prev = null;
        next = null;
    }

    /**
     * Sets a fixed modelType, then sets offsetX from the value read off the int stack and marks
     * the widget. When the scaled rawHash is -1 and the context is not local, it also calls
     * StringPair.getStatEntry with the scaled widget id.
     */
    static final void applyStackValue(Widget widget, Context context, ScriptState frame, byte dummy) {
        try {
            widget.modelType = 1417510625;
            widget.offsetX = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815] * 338364161;
            SlotTable.markVisibleWidget(widget, -731713319);
            if (-851493573 * widget.rawHash == -1 && !context.isLocal) {
                StringPair.getStatEntry(766496395 * widget.id, -336215054);
            }

        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "age.dc(" + ')');
        }
    }
}
