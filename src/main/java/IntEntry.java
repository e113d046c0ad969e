/**
 * Decodes an index from a PacketBuffer and, when applied, removes the entry at that index from an
 * AttributeList through removeAt. Each decode variant reads an unsigned short into value, one
 * unsigned byte it ignores, and a marker byte. For any marker other than 255, it moves position
 * back by a constant and reads a long, which is dropped. The constructor seeds value with a
 * constant, so an apply before any decode still passes a set index.
 */
public class IntEntry extends EntryDelta {
	final DimensionsLoader owner;
	int value;

	@Override
	void decodeEntry(PacketBuffer buffer) {
		value = buffer.readUnsignedShort(-1466167826) * -2076800649;
		buffer.readUnsignedByte((byte) -121);
		if (buffer.readUnsignedByte((byte) -46) != 255) {
			// Only the position change from this rewind and the long read matters; the long itself
			// is not kept.
			buffer.position -= 416850267;
			buffer.readLong((byte) -81);
		}
	}

	@Override
	void decodeWithIndex(PacketBuffer buffer, int i) {
		try {
			value = buffer.readUnsignedShort(-1038177181) * -2076800649;
			buffer.readUnsignedByte((byte) -71);
			if (buffer.readUnsignedByte((byte) -119) != 255) {
				buffer.position -= 416850267;
				buffer.readLong((byte) -126);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alh.y(" + ')');
		}
	}

	@Override
	void applyToPlayerEntries(AttributeList attributes, int i) {
		try {
			// value is multiplied by a read constant before use, so removeAt gets the index
			// decoded earlier.
			attributes.removeAt(-1508433849 * value, (byte) 89);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alh.c(" + ')');
		}
	}

	IntEntry(DimensionsLoader loader) {
		try {
			owner = loader;
			value = 2076800649;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alh.<init>(" + ')');
		}
	}

	@Override
	void decodeBaseEntry(PacketBuffer buffer) {
		value = buffer.readUnsignedShort(-1408676280) * -2076800649;
		buffer.readUnsignedByte((byte) -125);
		if (buffer.readUnsignedByte((byte) -34) != 255) {
			buffer.position -= 416850267;
			buffer.readLong((byte) -64);
		}
	}

	@Override
	void applyEntry(AttributeList attributes) {
		attributes.removeAt(-1508433849 * value, (byte) 78);
	}

	@Override
	void decodeAltEntry(PacketBuffer buffer) {
		value = buffer.readUnsignedShort(-1850136080) * -2076800649;
		buffer.readUnsignedByte((byte) -112);
		if (buffer.readUnsignedByte((byte) -98) != 255) {
			buffer.position -= 416850267;
			buffer.readLong((byte) -40);
		}
	}

	@Override
	void applyNewEntry(AttributeList attributes) {
		attributes.removeAt(-1508433849 * value, (byte) 41);
	}

	@Override
	void applyAddEntry(AttributeList attributes) {
		attributes.removeAt(-1508433849 * value, (byte) 21);
	}
}
