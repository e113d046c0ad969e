/**
 * Holds two strings. Each of the three read methods fills firstString and then secondString from
 * consecutive readNullableString calls, so the buffer must hold them in that order.
 */
public class StringPair {
	public String firstString;
	public String secondString;

	void readStrings(LittleEndianReader buffer) {
		firstString = buffer.readNullableString(286615275);
		secondString = buffer.readNullableString(1500877345);
	}

	void readStringsAlt(LittleEndianReader buffer, int unused) {
		firstString = buffer.readNullableString(1515129813);
		secondString = buffer.readNullableString(1269554924);
	}

	StringPair() {
	}

	void readStringsBase(LittleEndianReader buffer) {
		firstString = buffer.readNullableString(918156639);
		secondString = buffer.readNullableString(-149524327);
	}

	/**
	 * Replaces the top int in place with the looked-up height, so the stack depth does not
	 * change.
	 */
	static void lookupStat(ScriptState state, short dummy) {
		state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs
				.getEntryAt(state.intStack[699208815 * state.intStackPointer - 1],
						(byte) 101).height * 2010934235;
	}

	public static void getStatEntry(int locationId, int randomizer) {
		// Schedules expiry on the kind 4 entry for locationId, creating it through getOrCreate;
		// randomizer is not read.
		KindEntry.getOrCreate(4, locationId).scheduleExpiry(
				1348619449);
	}
}
