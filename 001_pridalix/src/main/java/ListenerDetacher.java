/*
 * Acts as an EntryListener: on evict, update or remove, it stops and drops every
 * ActorMotionController in the effect manager's getSpritesB collection whose source is the given
 * object. removeEntriesForSource and clearEntriesForTarget run the same loop. Two static script
 * handlers are also kept here.
 */
import java.util.Iterator;

class ListenerDetacher implements EntryListener {

    EffectManager2 effectManager;

    @Override
    public void onEvict(Object obj) {
        removeEntriesForListener((ChannelSource) obj, -1789105566);
    }

    void removeEntriesForListener(ChannelSource listener, int mask) {
        // Removing through Iterator.remove avoids the ConcurrentModificationException a java.util
        // collection would throw if it were changed during the loop.
        Iterator it = effectManager.getSpritesB((byte) 24).iterator();
        while (it.hasNext()) {
            ActorMotionController entry = (ActorMotionController) it.next();
            // Matching is by reference, so an equal but distinct source is kept.
            if (entry.getSource((byte) -2) == listener) {
                // Each entry is stopped before it leaves the collection.
                entry.stop(1270993021);
                it.remove();
            }
        }
    }

    @Override
    public void onUpdate(Object obj, int flag) {
        // The flag is ignored, so an update detaches entries exactly as an eviction does.
        removeEntriesForListener((ChannelSource) obj, -1752137398);
    }

    void removeEntriesForSource(ChannelSource source) {
        Iterator it = effectManager.getSpritesB((byte) 24).iterator();
        while (it.hasNext()) {
            ActorMotionController entry = (ActorMotionController) it.next();
            if (entry.getSource((byte) -2) == source) {
                entry.stop(1270993021);
                it.remove();
            }
        }
    }

    void clearEntriesForTarget(ChannelSource target) {
        Iterator it = effectManager.getSpritesB((byte) 24).iterator();
        while (it.hasNext()) {
            ActorMotionController entry = (ActorMotionController) it.next();
            if (entry.getSource((byte) -2) == target) {
                entry.stop(1270993021);
                it.remove();
            }
        }
    }

    ListenerDetacher(EffectManager2 manager) {
        this.effectManager = manager;
    }

    @Override
    public void onRemove(Object obj) {
        removeEntriesForListener((ChannelSource) obj, -1660402002);

    }

    static final void runStringCommand(ScriptState scriptState, int dummy) {
        // Pops a string; anything else on top of the object stack throws ClassCastException.
        String command = (String) scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361) * 157384601];
        CommandNode.execute(command, (byte) 1);
    }

    static final void openWidgetByComponent(ScriptState scriptState, byte dummy) {
        int componentId = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        ObjectDefinition widget = WidgetLookup.getWidgetForId(componentId, -1723328067);
        // As in the other widget handlers, the high 16 bits of the id pick the script context.
        ScriptContext context = ContextTable.scriptContexts[componentId >> 16];
        SceneRegion.scriptSetWidgetTransform(widget, context, scriptState, (byte) 126);
    }

}
