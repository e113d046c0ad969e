/**
 * Holds two ints read from a PacketBuffer and hands them to TypedValueTable.setIntEntryOrAdd as
 * its two arguments. Every read variant reads the same two ints in the same order, and every apply
 * variant makes the same call. Two static script helpers sit alongside and share no state with the
 * fields.
 */
public class IntStateUpdate extends LookupUpdate {
	int firstValue;

	@Override
	void readExtended(PacketBuffer buffer) {
		// Order matters: the first int becomes firstValue, the first argument of setIntEntryOrAdd,
		// and the second int becomes secondValue.
		firstValue = 1515306215 * buffer.readInt(352253362);
		secondValue = 1343897051 * buffer.readInt(152147743);

	}

	int secondValue;

	@Override
	void readTagged(PacketBuffer buffer, int i) {
		firstValue = 1515306215 * buffer.readInt(1489708736);
		secondValue = 1343897051 * buffer.readInt(2031120463);

	}

	static int instanceCount = 0;
	SequenceTracker owner;

	IntStateUpdate(SequenceTracker tracker) {
		owner = tracker;
	}

	@Override
	void applyTagged(TypedValueTable table, byte i) {
		table.setIntEntryOrAdd(-2120378665 * firstValue, 761362003 * secondValue, (byte) -1);
	}

	@Override
	void readStandard(PacketBuffer buffer) {
		firstValue = 1515306215 * buffer.readInt(2115636501);
		secondValue = 1343897051 * buffer.readInt(1994368832);
	}

	@Override
	void applyPrimary(TypedValueTable table) {
		table.setIntEntryOrAdd(-2120378665 * firstValue, 761362003 * secondValue, (byte) -1);
	}

	@Override
	void applySecondary(TypedValueTable table) {
		table.setIntEntryOrAdd(-2120378665 * firstValue, 761362003 * secondValue, (byte) -1);
	}

	@Override
	void applyTertiary(TypedValueTable table) {
		table.setIntEntryOrAdd(-2120378665 * firstValue, 761362003 * secondValue, (byte) -1);
	}

	@Override
	void applyQuaternary(TypedValueTable table) {
		table.setIntEntryOrAdd(-2120378665 * firstValue, 761362003 * secondValue, (byte) -1);
	}

	public static void invokeSubEntry(int id, int unused) {
		// Always uses kind 6 with the given id; the second parameter is ignored.
		KindEntry.getOrCreate(6, id).scheduleExpiry(1666146076);
	}

	static final void execSetLinkedWidget(ScriptState script, short i) {
		int packed = (script.intStack[(script.intStackPointer -= -907097457) * 699208815]);
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(packed, 1983914463);
		// The handle's upper 16 bits select the FrameSet, as in the other widget opcodes, before
		// popWidgetValue takes its value from the script.
		FrameSet frameSet = PackedBitsChange.scriptContexts[packed >> 16];
		TextEntry.popWidgetValue(widget, frameSet, script, 1985723263);
	}
}
