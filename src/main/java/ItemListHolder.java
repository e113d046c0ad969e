/*
 * Keeps a mutable ArrayList of Mover objects created in the constructor. Its many add, remove and
 * contains variants all act on that one list and ignore any extra index, flag or priority
 * argument. The list getters hand out the live list itself, so changes made through them show up
 * in the holder. Two static helpers are also kept here: one applies a model transform for the
 * local player, the other switches an actor's animation by movement speed.
 */
import java.util.ArrayList;
import java.util.List;

public class ItemListHolder {

	/**
	 * The widget op script op 14 (EntryCache.applyDestination) runs on the cursor's widget (001
	 * RecentEntryList copy: ScriptComponentOps.execute). NOT IN THE TREE: what it does; throws.
	 */
	static final void animate(ObjectDef widget, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("ItemListHolder.animate: the widget op of script op 14 is not in the tree");
	}
    /**
     * Duplicates are allowed; add appends to the end and remove drops only the first equal
     * element.
     */
    List items;
    SoundEmitterManager emitterManager;

    void removeItem(Mover item) {
        items.remove(item);
    }

    void addItem(Mover item) {
        items.add(item);
    }

    void removeItemIndexed(Mover item, int index) {
        // The index is ignored; this behaves exactly like removeItem.
        items.remove(item);
    }

    List getItemsByIndex(int index) {
        return items;
    }

    boolean containsItemFlagged(Mover item, byte flag) {
        return items.contains(item);
    }

    void appendItem(Mover item) {
        items.add(item);
    }

    boolean hasItem(Mover item) {
        return items.contains(item);
    }

    void insertItem(Mover item) {
        items.add(item);
    }

    void pushItem(Mover item, int priority) {
        items.add(item);
    }

    List getItems() {
        return items;
    }

    List getItemList() {
        return items;
    }

    List getItemSnapshot() {
        // Returns the live list itself, so later adds and removes are visible through it.
        return items;
    }

    List getItemView() {
        return items;
    }

    ItemListHolder(SoundEmitterManager effectManager) {
        this.emitterManager = effectManager;
        this.items = new ArrayList<Mover>();
    }

    static final void applyClientState(ScriptState scriptState, int dummy) {
        // Always acts on the local player.
        ClientScriptOps.applyModelTransform(scriptState, ComponentLoader.localPlayer, (byte) 126);
    }

    // Switches the actor to the animation mapped for the given mode, if it differs from the current one.
    static void updateFrameIndex(ActorBase actor, int modeId, int dummy) {
        // Actors without a speed-to-animation table are left unchanged.
        if (actor.animIdsBySpeed != null) {
            MoveSpeed mode = (MoveSpeed) RectRegion.findById(LinkedNode.getDefaultTypes(2104627105), modeId, (byte) -4);
            // The mode's index selects the entry in animIdsBySpeed, so the table must be long
            // enough for every mode.
            int animationId = actor.animIdsBySpeed[mode.getIndex((short) 593)];
            // Calling this again with the same mode does not restart the running sequence.
            if (animationId != actor.animator.getSequenceIdChecked(-275069225)) {
                // The new sequence starts at the animator's current delay, and the actor's path
                // length at the moment of the switch is stored, scaled, in animStartPathLength.
                actor.animator.startSequenceAt(animationId, actor.animator.getDelay(-390300990), 1201849661);
                actor.animStartPathLength = actor.pathLength * -2052224653;
            }
        }
    }
}
