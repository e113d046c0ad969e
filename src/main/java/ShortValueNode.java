/**
 * Wraps one short value in a linked node, and adds a static script op that pushes one computed int
 * onto the script's int stack.
 */
public class ShortValueNode extends LinkedNode {

    public short value;
    public static ArchiveCache indexedArchive;

    public ShortValueNode(short value) {
        this.value = value;
    }

    static final void opPushConfig(ScriptState state, byte b) {
        // Pushes ClientState3.configValue onto the int stack.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = LoginManager.priorityLevel * -1488491643;
    }
}
