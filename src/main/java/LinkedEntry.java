/**
 * A node of a doubly linked list; its three detach methods each unlink it from its neighbours and
 * clear both of its links, and it also holds one script operation.
 */
public class LinkedEntry extends LinkedNode {

    public LinkedEntry prev;
    public LinkedEntry next;
    public static int linkCount = 0;

    /**
     * Only an entry with prev set is touched. The code assumes next is set whenever prev is, or
     * next.prev throws; a repeated call does nothing because prev is then null.
     */
    public void detach() {
        if (prev != null) {
            prev.next = next;
            next.prev = prev;
            next = null;
            prev = null;
        }
    }

    /**
     * Same steps as detach.
     */
    public void detachLinks(int flags) {
        if (this.prev != null) {
            this.prev.next = this.next;
            this.next.prev = this.prev;
            this.next = null;
            this.prev = null;
        }
    }

    public void removeLinks() {
        if (this.prev != null) {
            this.prev.next = this.next;
            this.next.prev = this.prev;
            this.next = null;
            this.prev = null;
        }
    }

    static final void executeScriptOpTertiary(ScriptState state, short altFlag) {
        // Pops one int from the script's int stack as a widget id; its top 16 bits select the
        // script context passed along with the widget.
        int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(id, -1607557510);
        FrameSet context = PackedBitsChange.scriptContexts[id >> 16];
        WidgetScriptOpsExtra.applyExtraFromStack(widget, context, state, -1267427584);
    }
}
