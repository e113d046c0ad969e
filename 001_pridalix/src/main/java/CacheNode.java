/**
 * Node of a doubly linked list that can splice itself out by joining its neighbours, plus a script
 * operation that sets an object definition's model from the script's int stack, marks the widget
 * and may invalidate it.
 */
public class CacheNode extends LinkedNode {
    public CacheNode previous;
    public long key;
    public CacheNode next;
    public static SpriteRenderer spriteRenderer;
    
    public void unlink(int i) {
        // A null next marks a detached node, so a repeat call does nothing; when next is set,
        // previous must be set too.
        if (next != null) {
            next.previous = previous;
            previous.next = next;
            // Clearing both links makes a later unlink a no-op.
            previous = null;
            next = null;
        }
    }
    
    /**
     * Same splice as unlink.
     */
    public void unlinkSelf() {
        if (next != null) {
            next.previous = previous;
            previous.next = next;
            previous = null;
            next = null;
        }
    }
    
    static final void runScriptOp(ObjectDef def, ScriptContext context,
                                  ScriptState script, byte i) {
        // The model type is fixed before the id is read, so both change together.
        def.modelType = 1417510625;
        // pops the top value from the script's int stack
        def.modelId
            = script.intStack[(script.intStackPointer -= -907097457)
                               * 699208815] * 338364161;
        SlotTable.markVisibleWidget(def, -731713319);
        // Invalidation happens only when the scaled keySeed equals -1 and the context does not
        // suppress updates.
        if (-851493573 * def.keySeed == -1
            && !context.suppressUpdate)
            Widgets.invalidate(766496395 * def.id, -336215054);
    }
}
