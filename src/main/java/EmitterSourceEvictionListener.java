/*
 * Keeps a SoundEmitterManager's channel list free of channels whose source has gone. Every cache
 * callback (evict, update, remove) and both extra entry points run the same loop over
 * owner.getSpritesB: each Mover whose target is the given ChannelSource is stopped and then
 * dropped from that collection. owner is set only by the constructor and must be non-null before
 * any callback fires. Two static script ops share the class but not its state.
 */
import java.util.Iterator;

class EmitterSourceEvictionListener implements EntryListener {

    SoundEmitterManager owner;

    @Override
    public void onEvict(Object attachment) {
        removeListenerEntries((ChannelSource) attachment, -1789105566);
    }

    // Stops and removes every channel fed by the given source.
    void removeListenerEntries(ChannelSource listener, int unused) {
        Iterator iterator = owner.getSpritesB((byte) 24).iterator();
        while (iterator.hasNext()) {
            Mover channel = (Mover) iterator.next();
            // Targets are compared by identity, so an equal but distinct source leaves its
            // channels playing.
            if (channel.getTarget((byte) -2) == listener) {
                channel.stop(1270993021);
                // Removing through the iterator lets the loop keep walking the collection it is
                // shrinking. A channel is stopped before it leaves the list.
                iterator.remove();
            }
        }
    }

    @Override
    public void onUpdate(Object attachment, int unused) {
        removeListenerEntries((ChannelSource) attachment, -1752137398);
    }

    void unregisterListener(ChannelSource listener) {
        Iterator iterator = owner.getSpritesB((byte) 24).iterator();
        while (iterator.hasNext()) {
            Mover channel = (Mover) iterator.next();
            if (channel.getTarget((byte) -2) == listener) {
                channel.stop(1270993021);
                iterator.remove();
            }
        }
    }

    void detachListener(ChannelSource listener) {
        Iterator iterator = owner.getSpritesB((byte) 24).iterator();
        while (iterator.hasNext()) {
            Mover channel = (Mover) iterator.next();
            if (channel.getTarget((byte) -2) == listener) {
                channel.stop(1270993021);
                iterator.remove();
            }
        }
    }

    EmitterSourceEvictionListener(SoundEmitterManager owner) {
        this.owner = owner;
    }

    @Override
    public void onRemove(Object attachment) {
        removeListenerEntries((ChannelSource) attachment, -1660402002);
    }

    static final void pushStringCommand(ScriptState state, int unused) {
        // The string taken from the object stack goes straight to
        // FlagSettings.removeMatchingEntry.
        FlagSettings.removeMatchingEntry((String) state.objectStack[
            (state.objectStackPointer -= 1241736361) * 157384601], (byte) 1);
    }

    static final void executeHandlerOp(ScriptState state, byte unused) {
        int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // The id's upper 16 bits pick the script context. For example, id 0x00050003 gives id >>
        // 16 = 5, so it uses scriptContexts[5].
        SceneRegion.scriptSetWidgetTransform(AbstractInterfaceOverlay.getWidgetForId(id, -1723328067),
            PackedBitsChange.scriptContexts[id >> 16], state, (byte) 126);
    }
}
