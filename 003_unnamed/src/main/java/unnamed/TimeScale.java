/*
 * Defines six fixed TimeScale instances, created in the static initializer, each holding a scaled
 * code that getId, getIndex and getRaw all return the same way. The class also carries static
 * script handlers that pop from ScriptState stacks, plus a helper that formats a millisecond
 * timestamp as readable text.
 */
import java.util.Date;

public class TimeScale implements Identifiable {

	static final TimeScale TWO_UNIT;
	static final TimeScale ONE_UNIT;
	static final TimeScale THREE_UNIT;
	static final TimeScale ZERO_UNIT;
	static final TimeScale FOUR_UNIT;
	static final TimeScale FIVE_UNIT;
	final int value;

	@Override
	public int getId(byte unused) {
		try {
			return value * -1048989149;
		} catch(RuntimeException cause) {
			throw GameThread.wrap(cause, "st.c(" + ')');
		}
	}

	static {
		ZERO_UNIT = new TimeScale(0);
		ONE_UNIT = new TimeScale(1);
		TWO_UNIT = new TimeScale(2);
		THREE_UNIT = new TimeScale(3);
		FOUR_UNIT = new TimeScale(4);
		FIVE_UNIT = new TimeScale(5);
	}

	TimeScale(int value) {
		try {
			this.value = 207981963 * value;
		} catch(RuntimeException cause) {
			throw GameThread.wrap(cause, "st.<init>(" + ')');
		}
	}

	public static TimeScale[] values() {
		// The returned order differs from the order of creation, so callers must not treat an
		// array position as the code.
		return new TimeScale[] {FIVE_UNIT, THREE_UNIT, ZERO_UNIT, ONE_UNIT, FOUR_UNIT, TWO_UNIT};
	}
	
	public int getIndex() {
		return value * -1048989149;
	}

	public int getRaw() {
		return value * -1048989149;
	}

	static final void pushLookup(ScriptState scriptState, byte unused) {
		try {
			int value = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
			// The popped value is split: value >> 16 picks the row, for example 196615 >> 16 is 3,
			// and the masked value is passed alongside it. A negative value gives a negative row
			// index, which is rethrown wrapped.
			VectorHelper.buildTileCounts(BitMath.mask(value, 1554961727), Tables.rows[value >> 16], scriptState, (byte) 63);
		} catch(RuntimeException cause) {
			throw GameThread.wrap(cause, "st.ie(" + ')');
		}
	}

	static final void setTextFromStack(Component2 widget, Context context, ScriptState state, int unused) {
		try {
			String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
			// When parseCoords returns non-null, the final character is dropped before the text is
			// decoded.
			if(Parser.parseCoords(text, state, (byte) 11) != null) {
				text = text.substring(0, text.length() - 1);
			}

			widget.text = EffectHandlerD.decodeString(text, state, -1119304919);
			widget.dirty = true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "st.lh(" + ')');
		}
	}

	static final void releaseHandle(ScriptState state, short unused) {
		try {
			int handle = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			// A handle of -1 means there is nothing to release, so it is skipped.
			if(-1 != handle) {
				Registry3.release(handle, 1622462430);
			}
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "st.asr(" + ')');
		}

	}

	static String formatDate(long time) {
		try {
			// Formats epoch milliseconds with weekday, day-month-year, 24-hour time and time zone.
			return DateFormatter.format(new Date(time), "EEE dd-MMM-yyyy HH:mm:ss zzz", (byte) 8);
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "st.nd(" + ')');
		}
	}
}
