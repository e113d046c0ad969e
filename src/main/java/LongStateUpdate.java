/**
 * Holds an int slot and a long value read from a PacketBuffer and passes them to
 * TypedValueTable.setLongEntry. All three read variants read the int, then the long, and all five
 * apply variants make the same call. resetScriptState does not touch these fields.
 */
public class LongStateUpdate extends LookupUpdate {

	SequenceTracker owner;
	int slot;
	long value;

	@Override
	void readStandard(PacketBuffer buffer) {
		slot = buffer.readInt(1158112527) * 1233464987;
		// The int must precede the long in the payload; swapping the reads would misparse both
		// fields.
		value = buffer.readLong((byte) -77) * -6941059213467597423L;
	}

	@Override
	void readTagged(PacketBuffer buffer, int i) {
		slot = buffer.readInt(792302001) * 1233464987;
		value = buffer.readLong((byte) -33) * -6941059213467597423L;
	}

	@Override
	void applyTagged(TypedValueTable table, byte i) {
		table.setLongEntry(slot * -1866463341, value * -7435633629864420495L);
	}

	LongStateUpdate(SequenceTracker tracker) {
		owner = tracker;
	}

	@Override
	void applySecondary(TypedValueTable table) {
		table.setLongEntry(slot * -1866463341, value * -7435633629864420495L);
	}

	@Override
	void applyPrimary(TypedValueTable table) {
		table.setLongEntry(slot * -1866463341, value * -7435633629864420495L);
	}

	@Override
	void applyTertiary(TypedValueTable table) {
		table.setLongEntry(slot * -1866463341, value * -7435633629864420495L);
	}

	@Override
	void readExtended(PacketBuffer buffer) {
		slot = buffer.readInt(926525826) * 1233464987;
		value = buffer.readLong((byte) -87) * -6941059213467597423L;
	}

	@Override
	void applyQuaternary(TypedValueTable table) {
		table.setLongEntry(slot * -1866463341, value * -7435633629864420495L);
	}

	final static void resetScriptState(ScriptState script, int i) {
		// Both parameters are ignored; only ScriptState.handlePendingAction runs.
		ScriptState.handlePendingAction(-986243804);
	}
}
