/**
 * An entry carrying only text. Every apply variant copies it into entrywriter.label.
 */
public class TextEntry extends LookupUpdate {
	final AttributeList owner;
	/**
	 * Set by every read variant from readStringBytes and copied unchanged by each apply.
	 */
	String text;

	@Override
	void applyQuaternary(TypedValueTable entrywriter) {
		entrywriter.label = text;
	}

	@Override
	void readTagged(PacketBuffer buffer, int dummy) {
		try {
			// Every read variant then reads and discards one int, so the buffer moves past it;
			// dropping that read would leave the following data misaligned.
			text = buffer.readStringBytes(-217825197);
			buffer.readInt(260334411);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alb.y(" + ')');
		}
	}

	@Override
	void applyTagged(TypedValueTable entrywriter, byte i) {
		try {
			entrywriter.label = text;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alb.c(" + ')');
		}
	}

	@Override
	void readExtended(PacketBuffer buffer) {
		text = buffer.readStringBytes(-217825197);
		buffer.readInt(2055071882);
	}

	@Override
	void applyPrimary(TypedValueTable entrywriter) {
		entrywriter.label = text;
	}

	@Override
	void applySecondary(TypedValueTable entrywriter) {
		entrywriter.label = text;
	}

	@Override
	void applyTertiary(TypedValueTable entrywriter) {
		entrywriter.label = text;
	}

	@Override
	void readStandard(PacketBuffer buffer) {
		text = buffer.readStringBytes(-217825197);
		buffer.readInt(1752437733);
	}

	TextEntry(AttributeList entrylist) {
		try {
			owner = entrylist;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alb.<init>(" + ')');
		}
	}

	/**
	 * Stores counter multiplied by a constant into ModelCache.counter, then resets
	 * ModelCache.cache, in that order.
	 */
	static void setCounterAndRefresh(int counter, int dummy) {
		try {
			ModelCache.counter = counter * -738833127;
			ModelCache.cache.reset(1873171846);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alb.c(" + ')');
		}
	}

	static final void popWidgetValue(ObjectDef widget, FrameSet context,
			ScriptState scriptstate, int dummy) {
		try {
			// Adjusts intStackPointer by a constant, reads intStack at the pointer times a second
			// constant, and stores that int times a third constant in widget.ambientLight.
			widget.ambientLight = (scriptstate.intStack[(scriptstate.intStackPointer -= -907097457) * 699208815] * 1685846455);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alb.jp(" + ')');
		}
	}
}
