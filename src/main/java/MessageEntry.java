/**
 * Holds an int id and a string read from a PacketBuffer, the int first; every read variant decodes
 * that same layout. Every apply variant passes the scaled id and the text to
 * TypedValueTable.setStringEntryOrAdd.
 */
public class MessageEntry extends LookupUpdate {
	final AttributeList owner;
	/**
	 * Stored multiplied by one constant when read, and multiplied by another at each use before
	 * being passed on.
	 */
	int value;
	/**
	 * Whatever readStringBytes returned, passed on unchanged.
	 */
	String text;

	@Override
	void applyPrimary(TypedValueTable table) {
		table.setStringEntryOrAdd(-497554895 * value, text, 2116242893);
	}

	MessageEntry(AttributeList list) {
		try {
			owner = list;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ala.<init>(" + ')');
		}
	}

	@Override
	void readTagged(PacketBuffer buffer, int i) {
		try {
			value = buffer.readInt(1139946314) * 1312108241;
			text = buffer.readStringBytes(-217825197);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ala.y(" + ')');
		}
	}

	@Override
	void readStandard(PacketBuffer buffer) {
		value = buffer.readInt(667781786) * 1312108241;
		text = buffer.readStringBytes(-217825197);
	}

	@Override
	void readExtended(PacketBuffer buffer) {
		value = buffer.readInt(1795155149) * 1312108241;
		text = buffer.readStringBytes(-217825197);
	}

	@Override
	void applySecondary(TypedValueTable table) {
		table.setStringEntryOrAdd(-497554895 * value, text, 2116242893);
	}

	@Override
	void applyTertiary(TypedValueTable table) {
		table.setStringEntryOrAdd(-497554895 * value, text, 2116242893);
	}

	@Override
	void applyTagged(TypedValueTable table, byte i) {
		try {
			table.setStringEntryOrAdd(-497554895 * value, text, 2116242893);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ala.c(" + ')');
		}
	}

	@Override
	void applyQuaternary(TypedValueTable table) {
		table.setStringEntryOrAdd(-497554895 * value, text, 2116242893);
	}
}
