/**
 * Reads one definition record from a LittleEndianReader in a fixed layout. The layout is three
 * nullable strings, then two unsigned-short counts, then countA StringPair entries followed by
 * countB entries. All seven read methods fill the same fields in that same order and differ only
 * in the int arguments they pass to the reader and to StringPair. A record is rebuilt completely
 * by whichever read method runs last, so earlier contents are overwritten. A separate static
 * helper expires old entries in two ModelBuilder caches, locking each cache on its own.
 */
public class DefinitionRecord {

	public String title;
	/**
	 * Null rather than an empty array when the stream's first count is zero, so callers must check
	 * for null before taking the length.
	 */
	public StringPair[] entriesA;
	public String subtitle;
	public String notes;
	/**
	 * Follows the same null-when-zero rule as entriesA, using the second count read from the
	 * stream.
	 */
	public StringPair[] entriesB;
	public static ArchiveCache archive;

	void readRecord1(LittleEndianReader packet, int i) {
		// The strings are read as subtitle, title, notes, which differs from the field declaration
		// order; swapping these calls would assign each string to the wrong field.
		subtitle = packet.readNullableString(-510517771);
		title = packet.readNullableString(-115027524);
		notes = packet.readNullableString(748972718);

		// Both counts come before any pair data. For example, counts 2 and 0 mean that two pairs
		// are read next into entriesA and entriesB stays null.
		int countA = packet.readUnsignedShortValue(-731318551);
		int countB = packet.readUnsignedShortValue(-731318551);

		// A zero count allocates nothing, so the loop below runs no times and the field holds
		// null.
		entriesA = 0 == countA ? null : new StringPair[countA];
		entriesB = 0 == countB ? null : new StringPair[countB];

		// Each pair consumes its strings from the same reader, so every A entry must be read
		// before any B entry for the stream to stay aligned.
		for (int index = 0; index < countA; ++index) {
			entriesA[index] = new StringPair();
			entriesA[index].readStringsAlt(packet, 1639930973);
		}

		for (int index = 0; index < countB; ++index) {
			entriesB[index] = new StringPair();
			entriesB[index].readStringsAlt(packet, 1465519545);
		}

	}

	void readRecord2(LittleEndianReader packet) {
		// Uses the same layout as readRecord1 (subtitle, title, notes, two counts, A pairs, B
		// pairs); only the int arguments differ.
		subtitle = packet.readNullableString(-1469393351);
		title = packet.readNullableString(-1670549097);
		notes = packet.readNullableString(-848064177);
		int countA = packet.readUnsignedShortValue(-731318551);
		int countB = packet.readUnsignedShortValue(-731318551);
		entriesA = 0 == countA ? null : new StringPair[countA];
		entriesB = 0 == countB ? null : new StringPair[countB];

		for (int value = 0; value < countA; value++) {
			entriesA[value] = new StringPair();
			entriesA[value].readStringsAlt(packet, 928122502);
		}

		for (int value = 0; value < countB; value++) {
			entriesB[value] = new StringPair();
			entriesB[value].readStringsAlt(packet, -333575292);
		}

	}

	void readRecord3(LittleEndianReader packet) {
		// Same read order as the other record readers; changing it here alone would misread any
		// stream written in the shared layout.
		subtitle = packet.readNullableString(708071819);
		title = packet.readNullableString(-1125141242);
		notes = packet.readNullableString(-1142720424);
		int countA = packet.readUnsignedShortValue(-731318551);
		int countB = packet.readUnsignedShortValue(-731318551);
		entriesA = 0 == countA ? null : new StringPair[countA];
		entriesB = 0 == countB ? null : new StringPair[countB];

		for (int value = 0; value < countA; value++) {
			entriesA[value] = new StringPair();
			entriesA[value].readStringsAlt(packet, 881157679);
		}

		for (int value = 0; value < countB; value++) {
			entriesB[value] = new StringPair();
			entriesB[value].readStringsAlt(packet, 435800437);
		}

	}

	void readRecord4(LittleEndianReader packet) {
		// Again subtitle, title, notes, then the two counts; a zero count leaves the matching
		// array null.
		subtitle = packet.readNullableString(1255327318);
		title = packet.readNullableString(319178413);
		notes = packet.readNullableString(-1068680226);
		int countA = packet.readUnsignedShortValue(-731318551);
		int countB = packet.readUnsignedShortValue(-731318551);
		entriesA = 0 == countA ? null : new StringPair[countA];
		entriesB = 0 == countB ? null : new StringPair[countB];

		for (int value = 0; value < countA; value++) {
			entriesA[value] = new StringPair();
			entriesA[value].readStringsAlt(packet, 725444873);
		}

		for (int value = 0; value < countB; value++) {
			entriesB[value] = new StringPair();
			entriesB[value].readStringsAlt(packet, 1761181533);
		}

	}

	void readRecord5(LittleEndianReader packet) {
		// Same layout; all three strings are taken through readNullableString, so any of them may
		// come back null.
		subtitle = packet.readNullableString(-2096184924);
		title = packet.readNullableString(-1128514472);
		notes = packet.readNullableString(193661691);
		int countA = packet.readUnsignedShortValue(-731318551);
		int countB = packet.readUnsignedShortValue(-731318551);
		entriesA = 0 == countA ? null : new StringPair[countA];
		entriesB = 0 == countB ? null : new StringPair[countB];

		for (int value = 0; value < countA; value++) {
			entriesA[value] = new StringPair();
			entriesA[value].readStringsAlt(packet, 1434048237);
		}

		for (int value = 0; value < countB; value++) {
			entriesB[value] = new StringPair();
			entriesB[value].readStringsAlt(packet, 1129905034);
		}

	}

	DefinitionRecord() {
	}

	void readRecord6(LittleEndianReader packet) {
		// Same layout; the A pairs are read in full before the B pairs.
		subtitle = packet.readNullableString(-2138900858);
		title = packet.readNullableString(1261627933);
		notes = packet.readNullableString(-890079036);
		int countA = packet.readUnsignedShortValue(-731318551);
		int countB = packet.readUnsignedShortValue(-731318551);
		entriesA = 0 == countA ? null : new StringPair[countA];
		entriesB = 0 == countB ? null : new StringPair[countB];

		for (int value = 0; value < countA; value++) {
			entriesA[value] = new StringPair();
			entriesA[value].readStringsAlt(packet, 175692652);
		}

		for (int value = 0; value < countB; value++) {
			entriesB[value] = new StringPair();
			entriesB[value].readStringsAlt(packet, 1453796480);
		}
	}

	void readRecord7(LittleEndianReader packet) {
		// Same layout; nothing from an earlier read survives, because every field is assigned
		// again.
		subtitle = packet.readNullableString(1744660795);
		title = packet.readNullableString(-1461820354);
		notes = packet.readNullableString(-1822948297);
		int countA = packet.readUnsignedShortValue(-731318551);
		int countB = packet.readUnsignedShortValue(-731318551);
		entriesA = 0 == countA ? null : new StringPair[countA];
		entriesB = 0 == countB ? null : new StringPair[countB];

		for (int value = 0; value < countA; value++) {
			entriesA[value] = new StringPair();
			entriesA[value].readStringsAlt(packet, 10944974);
		}

		for (int value = 0; value < countB; value++) {
			entriesB[value] = new StringPair();
			entriesB[value].readStringsAlt(packet, 2069205826);
		}

	}

	/**
	 * Expires entries before i in both caches. Each cache is locked on its own object for the
	 * duration of its call, and the two locks are taken one after the other, never held together.
	 */
	public static void clearCaches(int i, int j) {
		synchronized (ModelBuilder.modelCache) {
			ModelBuilder.modelCache.expireBefore(i, -2115073495);
		}
		synchronized (ModelBuilder.simpleCache) {
			ModelBuilder.simpleCache.expireBefore(i, -249687141);
		}
	}

}
