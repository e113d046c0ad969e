/**
 * Sets one signed byte at a position that is read as an unsigned short (0 to 65535). The short
 * comes first on the wire, then the byte, in all three readers.
 */
public class SetByteValueChange extends LookupUpdate {
    SequenceTracker owner;
    byte byteValue;
    int value;

    @Override
    void applyTertiary(TypedValueTable class337) {
	class337.setFlagByte(value * -1034001661, byteValue, (byte) 11);
    }

    SetByteValueChange(SequenceTracker class312) {
	owner = class312;
	value = 769155157;
    }

    @Override
    void applyTagged(TypedValueTable class337, byte i) {
	class337.setFlagByte(value * -1034001661, byteValue, (byte) -16);
    }

    @Override
    void readExtended(PacketBuffer class587_sub4) {
	value = class587_sub4.readUnsignedShort(-1725748412) * -769155157;
	byteValue = class587_sub4.readByte(-1299456775);
    }

    @Override
    void readStandard(PacketBuffer class587_sub4) {
	value = class587_sub4.readUnsignedShort(-981496687) * -769155157;
	byteValue = class587_sub4.readByte(-1583217730);
    }

    @Override
    void applyQuaternary(TypedValueTable class337) {
	class337.setFlagByte(value * -1034001661, byteValue, (byte) -66);
    }

    @Override
    void readTagged(PacketBuffer class587_sub4, int i) {
	value = class587_sub4.readUnsignedShort(-919806807) * -769155157;
	byteValue = class587_sub4.readByte(-312577993);
    }

    @Override
    void applyPrimary(TypedValueTable class337) {
	class337.setFlagByte(value * -1034001661, byteValue, (byte) -86);
    }

    @Override
    void applySecondary(TypedValueTable class337) {
	class337.setFlagByte(value * -1034001661, byteValue, (byte) 98);
    }
}
