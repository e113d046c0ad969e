/**
 * Every read variant parses an int and then a string, and every push variant emits the same
 * putText. A format change must touch all overrides.
 */
public class MessageEntry extends StateUpdate {
	final AttributeList owner;
	int value;
	String text;

	@Override
	void applyStateOne(TypedValueTable entrywriter) {
		// value is held scaled by the read constant 1312108241, and every push multiplies by
		// -497554895. Change both together.
		entrywriter.setStringEntryOrAdd(-497554895 * value, text, 2116242893);
	}

	MessageEntry(AttributeList entrylist) {
		try {
			owner = entrylist;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ala.<init>(" + ')');
		}
	}

	@Override
	void readStateFlagged(PacketBuffer buffer, int i) {
		try {
			// The int comes before the string. This order must match the stream.
			value = buffer.readInt(1139946314) * 1312108241;
			text = buffer.readStringBytes(-217825197);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ala.y(" + ')');
		}
	}

	@Override
	void readState(PacketBuffer buffer) {
		value = buffer.readInt(667781786) * 1312108241;
		text = buffer.readStringBytes(-217825197);
	}

	@Override
	void readStateAlt(PacketBuffer buffer) {
		value = buffer.readInt(1795155149) * 1312108241;
		text = buffer.readStringBytes(-217825197);
	}

	@Override
	void applyStateTwo(TypedValueTable entrywriter) {
		entrywriter.setStringEntryOrAdd(-497554895 * value, text, 2116242893);
	}

	@Override
	void applyStateThree(TypedValueTable entrywriter) {
		entrywriter.setStringEntryOrAdd(-497554895 * value, text, 2116242893);
	}

	@Override
	void applyState(TypedValueTable entrywriter, byte i) {
		try {
			entrywriter.setStringEntryOrAdd(-497554895 * value, text, 2116242893);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ala.c(" + ')');
		}
	}

	@Override
	void applyStateFour(TypedValueTable entrywriter) {
		entrywriter.setStringEntryOrAdd(-497554895 * value, text, 2116242893);
	}
}
