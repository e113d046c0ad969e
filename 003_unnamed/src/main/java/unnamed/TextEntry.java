/**
 * An entry carrying only text. Every push variant copies it into entrywriter.text.
 */
public class TextEntry extends EntryBase {
	final EntryList owner;
	String text;

	@Override
	void pushQuaternary(EntryWriter entrywriter) {
		entrywriter.text = text;
	}

	@Override
	void read(PacketBuffer buffer, int i) {
		try {
			text = buffer.readStringBytes(-217825197);
			// The trailing int is read only to advance the buffer. Dropping it would misalign
			// whatever is read next.
			buffer.readInt(260334411);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alb.y(" + ')');
		}
	}

	@Override
	void pushChecked(EntryWriter entrywriter, byte i) {
		try {
			entrywriter.text = text;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alb.c(" + ')');
		}
	}

	@Override
	void readSecondary(PacketBuffer buffer) {
		text = buffer.readStringBytes(-217825197);
		buffer.readInt(2055071882);
	}

	@Override
	void push(EntryWriter entrywriter) {
		entrywriter.text = text;
	}

	@Override
	void pushSecondary(EntryWriter entrywriter) {
		entrywriter.text = text;
	}

	@Override
	void pushTertiary(EntryWriter entrywriter) {
		entrywriter.text = text;
	}

	@Override
	void readPlain(PacketBuffer buffer) {
		text = buffer.readStringBytes(-217825197);
		buffer.readInt(1752437733);
	}

	TextEntry(EntryList entrylist) {
		try {
			owner = entrylist;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alb.<init>(" + ')');
		}
	}

	static void setCounterAndRefresh(int counter, int i) {
		try {
			// The counter is stored scaled by this constant. The refresh runs after the store so
			// the hint marker sees the new value.
			CounterHolder.counter = counter * -738833127;
			HintMarker.instance.refresh(1873171846);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alb.c(" + ')');
		}
	}

	static final void popWidgetValue(Widget widget, Context context,
			ScriptState scriptstate, int i) {
		try {
			// Takes one int from the script stack into widgetValue, scaled by this constant. The
			// context argument is not used.
			widget.widgetValue = (scriptstate.intStack[(scriptstate.intStackPointer -= -907097457) * 699208815] * 1685846455);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alb.jp(" + ')');
		}
	}
}
