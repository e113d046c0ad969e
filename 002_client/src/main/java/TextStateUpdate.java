/**
 * Carries an optional long key and a nullable string read from a PacketBuffer. Each of the three
 * read variants parses the same layout. Each of the five apply variants appends the same key and
 * text, with a 0 argument, to the given TypedValueTable.
 */
public class TextStateUpdate extends LookupUpdate {
	String text;

	@Override
	void applySecondary(TypedValueTable tyv) {
		tyv.appendEntry(-855583943413698351L * key, text, 0, 425044399);
	}

	// A first byte of 255 means no key follows; otherwise the byte is re-read as part of the key.
	@Override
	void readTagged(PacketBuffer buffer, int i) {
		if (buffer.readUnsignedByte((byte) -52) != 255) {
			buffer.position -= 416850267;
			key = buffer.readLong((byte) -64) * -7856737561516840911L;
		}
		text = buffer.readNullableString(419684);
	}

	@Override
	void applyTertiary(TypedValueTable tyv) {
		tyv.appendEntry(-855583943413698351L * key, text, 0, 425044399);

	}

	long key;

	@Override
	void readStandard(PacketBuffer buffer) {
		// Same layout as readTagged. When the first byte is 255, key is left as it was, so a fresh
		// update keeps the constructor's initial key.
		if (buffer.readUnsignedByte((byte) -100) != 255) {
			buffer.position -= 416850267;
			key = buffer.readLong((byte) -125) * -7856737561516840911L;
		}
		text = buffer.readNullableString(419684);
	}

	@Override
	void readExtended(PacketBuffer buffer) {
		if (buffer.readUnsignedByte((byte) -87) != 255) {
			buffer.position -= 416850267;
			key = buffer.readLong((byte) -50) * -7856737561516840911L;
		}
		text = buffer.readNullableString(419684);
	}

	SequenceTracker owner;

	/**
	 * text starts null, so an apply before any read appends a null text.
	 */
	TextStateUpdate(SequenceTracker tracker) {
		owner = tracker;
		key = 7856737561516840911L;
		text = null;
	}

	@Override
	void applyPrimary(TypedValueTable tyv) {
		tyv.appendEntry(-855583943413698351L * key, text, 0, 425044399);
	}

	static int[] sharedValues = null;

	@Override
	void applyTagged(TypedValueTable tyv, byte i) {
		tyv.appendEntry(-855583943413698351L * key, text, 0, 425044399);
	}

	@Override
	void applyQuaternary(TypedValueTable tyv) {
		tyv.appendEntry(-855583943413698351L * key, text, 0, 425044399);
	}
}
