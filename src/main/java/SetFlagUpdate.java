/**
 * Reads a 2-byte index and a one-byte flag from a PacketBuffer, then sets that boolean flag in a
 * TypedValueTable. The three readers parse the same way, and the five apply methods make the same
 * setBoolFlag call, differing only in their last byte argument. The index is kept multiplied by
 * the readers' constant and multiplied by another when passed on.
 */
public class SetFlagUpdate extends LookupUpdate {

    @Override
    void applyQuaternary(TypedValueTable lookup) {
        lookup.setBoolFlag(index * 1353273741, flag, (byte) -30);
    }

    @Override
    void applySecondary(TypedValueTable lookup) {
        lookup.setBoolFlag(index * 1353273741, flag, (byte) -45);
    }

    @Override
    void applyTagged(TypedValueTable lookup, byte i) {
        lookup.setBoolFlag(index * 1353273741, flag, (byte) -2);
    }

    boolean flag;
    int index;
    SequenceTracker owner;

    @Override
    void readStandard(PacketBuffer buffer) {
        // A 2-byte index comes first and then one flag byte, the same in all three readers.
        index = buffer.readUnsignedShort(-860786746) * 1154439493;
        // Only a byte equal to 1 gives true; 0, 2 or any other value gives false.
        flag = buffer.readUnsignedByte((byte) -55) == 1;
    }

    @Override
    void readExtended(PacketBuffer buffer) {
        index = buffer.readUnsignedShort(-2147462978) * 1154439493;
        flag = buffer.readUnsignedByte((byte) -40) == 1;
    }

    @Override
    void applyPrimary(TypedValueTable lookup) {
        lookup.setBoolFlag(index * 1353273741, flag, (byte) -71);
    }

    SetFlagUpdate(SequenceTracker owner) {
        this.owner = owner;
        // This is -1 times the readers' multiplier, the same stored form that reading an index of
        // -1 would give.
        index = -1154439493;
    }

    @Override
    void applyTertiary(TypedValueTable lookup) {
        lookup.setBoolFlag(index * 1353273741, flag, (byte) -19);
    }

    @Override
    void readTagged(PacketBuffer buffer, int i) {
        index = buffer.readUnsignedShort(-1259931427) * 1154439493;
        flag = buffer.readUnsignedByte((byte) -43) == 1;
    }
}
