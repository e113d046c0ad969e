/**
 * Reads one unsigned short from a PacketBuffer, and on apply asks the table to remove the entry at
 * that value through removeAt. The five apply methods differ only in the last argument. A static
 * routine also resets several login and status fields to fixed constants and clears the status
 * text.
 */
public class RemoveEntryChange extends LookupUpdate {
    SequenceTracker owner;
    int value;

    @Override
    void applyTertiary(TypedValueTable table) {
	table.removeAt(value * -2137028595, 1500880195);
    }

    RemoveEntryChange(SequenceTracker tracker) {
	owner = tracker;
	// The seed equals what a read of -1 would store (-1 times -1187248443). An unsigned-short read
	// gives only 0 to 65535, so an apply before any read passes a value no read can produce.
	value = 1187248443;
    }

    @Override
    void applyTagged(TypedValueTable table, byte i) {
	table.removeAt(value * -2137028595, -1844374171);
    }

    @Override
    void readExtended(PacketBuffer buffer) {
	value = buffer.readUnsignedShort(-1748500622) * -1187248443;
    }

    @Override
    void readStandard(PacketBuffer buffer) {
	value = buffer.readUnsignedShort(-1800536965) * -1187248443;
    }

    @Override
    void applyQuaternary(TypedValueTable table) {
	table.removeAt(value * -2137028595, 1702810679);
    }

    @Override
    void readTagged(PacketBuffer buffer, int i) {
	value = buffer.readUnsignedShort(-1442988987) * -1187248443;
    }

    @Override
    void applyPrimary(TypedValueTable table) {
	table.removeAt(value * -2137028595, -1076359145);
    }

    @Override
    void applySecondary(TypedValueTable table) {
	table.removeAt(value * -2137028595, 251507122);
    }

    static void resetClientDefaults(byte unused) {
	LoginController.loginState = ScriptUtil3.first;
	LoginController.loginReturn = OpcodeType.NEG_2;
	PlacedEntity.codedValue = CodedValue.valueNeg2;
	LoginController.authState = RunStatus.IDLE;
	PingLoop.status = ModeValue.defaultValue;
	MapRegionUtil.codeEnum = CodeEnum2.fallbackEntry;
	ScriptCommands.statusText = null;
    }
}
