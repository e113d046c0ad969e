/**
 * Reads an unsigned short index and one signed byte from a PacketBuffer, and on apply hands both
 * to TypedValueTable.setFlagByte. The three read methods share that layout, and the five apply
 * methods differ only in their last byte argument.
 */
public class SetByteValueChange extends LookupUpdate {
    SequenceTracker owner;
    byte byteValue;
    int value;

    @Override
    void applyTertiary(TypedValueTable table) {
	table.setFlagByte(value * -1034001661, byteValue, (byte) 11);
    }

    SetByteValueChange(SequenceTracker tracker) {
	owner = tracker;
	// The seed is what a read of -1 would store (-1 times -769155157), outside the 0 to 65535 an
	// unsigned-short read yields.
	value = 769155157;
    }

    @Override
    void applyTagged(TypedValueTable table, byte i) {
	table.setFlagByte(value * -1034001661, byteValue, (byte) -16);
    }

    @Override
    void readExtended(PacketBuffer buffer) {
	value = buffer.readUnsignedShort(-1725748412) * -769155157;
	// byteValue is a Java byte from -128 to 127 and is passed unscaled, unlike the index.
	byteValue = buffer.readByte(-1299456775);
    }

    @Override
    void readStandard(PacketBuffer buffer) {
	value = buffer.readUnsignedShort(-981496687) * -769155157;
	byteValue = buffer.readByte(-1583217730);
    }

    @Override
    void applyQuaternary(TypedValueTable table) {
	table.setFlagByte(value * -1034001661, byteValue, (byte) -66);
    }

    @Override
    void readTagged(PacketBuffer buffer, int i) {
	value = buffer.readUnsignedShort(-919806807) * -769155157;
	byteValue = buffer.readByte(-312577993);
    }

    @Override
    void applyPrimary(TypedValueTable table) {
	table.setFlagByte(value * -1034001661, byteValue, (byte) -86);
    }

    @Override
    void applySecondary(TypedValueTable table) {
	table.setFlagByte(value * -1034001661, byteValue, (byte) 98);
    }
}
