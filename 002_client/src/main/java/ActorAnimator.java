/*
 * Keeps an owner and one list of Mover channels, and maps an actor's looked-up direction to a
 * sequence to play. Every add, remove and contains method works on that single list and ignores
 * its flag or byte argument. Every getter returns the list object itself, so changes made through
 * a returned list show up in later calls. The two static methods act on actors and script state,
 * not on an instance.
 */
import java.util.ArrayList;
import java.util.List;

public class ActorAnimator {

    CurveOwner owner;
    /**
     * Raw ArrayList made by the constructor; adds append without checking, so a channel can sit in
     * it twice, and a remove takes out only its first match.
     */
    List entries;

    void removeEntry(Mover channel) {
        entries.remove(channel);
    }

    void addEntry(Mover channel) {
        entries.add(channel);
    }

    void removeEntryWithFlag(Mover channel, int flag) {
        entries.remove(channel);
    }

    List getEntriesByFlag(int flag) {
        return entries;
    }

    boolean containsEntryWithFlag(Mover channel, byte unused) {
        return entries.contains(channel);
    }

    void addEntryCopy(Mover channel) {
        entries.add(channel);
    }

    boolean containsEntry(Mover channel) {
        return entries.contains(channel);
    }

    void addEntryOnce(Mover channel) {
        entries.add(channel);
    }

    void addEntryWithFlag(Mover channel, int flag) {
        entries.add(channel);
    }

    List getEntries() {
        return entries;
    }

    List getEntriesView() {
        return entries;
    }

    List getEntriesSnapshot() {
        return entries;
    }

    List getEntriesList() {
        return entries;
    }

    ActorAnimator(CurveOwner owner) {
        this.owner = owner;
        entries = new ArrayList();
    }

    static final void showMenuPrompt(ScriptState state, int unused) {
        ClientScriptOps.applyModelTransform(state, DecoderUtil.currentActor, (byte) 126);
    }

    // Switches the actor to the sequence mapped to the looked-up direction, if it differs from the current one.
    static void updateSequenceFrame(ActorBase actor, int key, int unused) {
        if (null != actor.directionSequences) {
            DirectionTable direction = (DirectionTable) RectRegion.findById(
                LinkedNode.getDefaultTypes(2104627105), key, (byte) -4);
            int index = actor.directionSequences[direction.getDirection((short) 593)];
            if (index != actor.sequencePlayer.getSequenceId(-275069225)) {
                actor.sequencePlayer.play(index, actor.sequencePlayer.getFrame(-390300990), 1201849661);
                actor.hitStartCycle = actor.hitCycle * -2052224653;
            }
        }
    }
}
