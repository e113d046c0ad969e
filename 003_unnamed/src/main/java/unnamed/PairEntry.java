/**
 * Holds a pair of ints read from a PacketBuffer, first then second, each kept multiplied by a
 * constant; every read variant decodes that same layout. Every apply variant multiplies them by
 * other constants and passes them to TypedValueTable.setIntEntryOrAdd. The static helpers dispatch
 * a kind 6 message for an id and handle a component id taken from a script stack.
 */
public class PairEntry extends LookupUpdate {
	final AttributeList owner;
	int first;
	int second;

	@Override
	void readExtended(PacketBuffer buffer) {
		// Buffer order decides the fields: the earlier int becomes first.
		first = buffer.readInt(352253362) * 1515306215;
		second = buffer.readInt(152147743) * 1343897051;
	}

	@Override
	void readTagged(PacketBuffer buffer, int i) {
		try {
			first = buffer.readInt(1489708736) * 1515306215;
			second = buffer.readInt(2031120463) * 1343897051;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alc.y(" + ')');
		}
	}

	PairEntry(AttributeList entrylist) {
		try {
			owner = entrylist;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alc.<init>(" + ')');
		}
	}

	@Override
	void applyTagged(TypedValueTable entrywriter, byte i) {
		try {
			entrywriter.setIntEntryOrAdd(-2120378665 * first, second * 761362003,
					(byte) -1);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alc.c(" + ')');
		}
	}

	@Override
	void readStandard(PacketBuffer buffer) {
		first = buffer.readInt(2115636501) * 1515306215;
		second = buffer.readInt(1994368832) * 1343897051;
	}

	@Override
	void applySecondary(TypedValueTable entrywriter) {
		entrywriter.setIntEntryOrAdd(-2120378665 * first, second * 761362003, (byte) -1);
	}

	@Override
	void applyTertiary(TypedValueTable entrywriter) {
		entrywriter.setIntEntryOrAdd(-2120378665 * first, second * 761362003, (byte) -1);
	}

	@Override
	void applyQuaternary(TypedValueTable entrywriter) {
		entrywriter.setIntEntryOrAdd(-2120378665 * first, second * 761362003, (byte) -1);
	}

	@Override
	void applyPrimary(TypedValueTable entrywriter) {
		entrywriter.setIntEntryOrAdd(-2120378665 * first, second * 761362003, (byte) -1);
	}

	public static void openInterface(int id, int i) {
		try {
			MessageFactory.create(6, id).dispatch(1666146076);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alc.x(" + ')');
		}
	}

	static final void popAndOpen(ScriptState scriptstate, short i) {
		try {
			// intStackPointer is adjusted by a constant first, and the id is read at the pointer
			// times a second constant.
			int componentId = scriptstate.intStack[(scriptstate.intStackPointer -= -907097457) * 699208815];
			Widget definition = IntMath.extractBits(componentId, 1983914463);
			// The top 16 bits choose the context: 0x00050003 >> 16 selects contexts[5]. A negative
			// id gives a negative index, which throws and is then wrapped.
			Context contextdefinition = (Tables.contexts[componentId >> 16]);
			// popWidgetValue reads one more int from the same stack into the widget's
			// ambientLight.
			TextEntry.popWidgetValue(definition, contextdefinition, scriptstate,
					1985723263);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alc.jy(" + ')');
		}
	}

	static int counter;
}
