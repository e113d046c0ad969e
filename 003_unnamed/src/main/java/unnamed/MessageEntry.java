/**
 * Every read variant parses an int and then a string, and every push variant emits the same
 * putText. A format change must touch all overrides.
 */
public class MessageEntry extends EntryBase {
	final EntryList owner;
	int value;
	String text;

	@Override
	void push(EntryWriter entrywriter) {
		// value is held scaled by the read constant 1312108241, and every push multiplies by
		// -497554895. Change both together.
		entrywriter.putText(-497554895 * value, text, 2116242893);
	}

	MessageEntry(EntryList entrylist) {
		try {
			owner = entrylist;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ala.<init>(" + ')');
		}
	}

	@Override
	void read(PacketBuffer buffer, int i) {
		try {
			// The int comes before the string. This order must match the stream.
			value = buffer.readInt(1139946314) * 1312108241;
			text = buffer.readStringBytes(-217825197);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ala.y(" + ')');
		}
	}

	@Override
	void readPlain(PacketBuffer buffer) {
		value = buffer.readInt(667781786) * 1312108241;
		text = buffer.readStringBytes(-217825197);
	}

	@Override
	void readSecondary(PacketBuffer buffer) {
		value = buffer.readInt(1795155149) * 1312108241;
		text = buffer.readStringBytes(-217825197);
	}

	@Override
	void pushSecondary(EntryWriter entrywriter) {
		entrywriter.putText(-497554895 * value, text, 2116242893);
	}

	@Override
	void pushTertiary(EntryWriter entrywriter) {
		entrywriter.putText(-497554895 * value, text, 2116242893);
	}

	@Override
	void pushChecked(EntryWriter entrywriter, byte i) {
		try {
			entrywriter.putText(-497554895 * value, text, 2116242893);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ala.c(" + ')');
		}
	}

	@Override
	void pushQuaternary(EntryWriter entrywriter) {
		entrywriter.putText(-497554895 * value, text, 2116242893);
	}
}
