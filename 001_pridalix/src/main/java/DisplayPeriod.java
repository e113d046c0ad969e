/*
 * Defines six DisplayPeriod constants for ordinals 0 to 5, each storing its ordinal multiplied by
 * a constant and returning it through getId and getIndex. values lists them in a fixed order that
 * is not ordinal order. The static handlers pop a widget id from a ScriptState stack, resolve the
 * widget and use the id's high 16 bits to pick a script context. formatDateTime turns epoch
 * milliseconds into a display string.
 */
import java.util.Date;

public class DisplayPeriod implements Identifiable {

	static DisplayPeriod PERIOD_2;
	static DisplayPeriod PERIOD_1;
	static DisplayPeriod PERIOD_3;
	/**
	 * PERIOD_0 is set by its initializer and the rest in the static block; both run in textual
	 * order during class initialization, before any constant is used.
	 */
	static DisplayPeriod PERIOD_0 = new DisplayPeriod(0);
	static DisplayPeriod PERIOD_4;
	static DisplayPeriod PERIOD_5;
	int value;

	static {
		PERIOD_1 = new DisplayPeriod(1);
		PERIOD_2 = new DisplayPeriod(2);
		PERIOD_3 = new DisplayPeriod(3);
		PERIOD_4 = new DisplayPeriod(4);
		PERIOD_5 = new DisplayPeriod(5);
	}

	@Override
	public int getId(byte aByte) {
		return -1048989149 * value;
	}

	DisplayPeriod(int i) {
		value = i * 207981963;
	}

	/**
	 * The order is 5, 3, 0, 1, 4, 2, so callers must not treat an array position as the ordinal.
	 */
	public static DisplayPeriod[] values() {
		return new DisplayPeriod[]{
				PERIOD_5, PERIOD_3, PERIOD_0, PERIOD_1, PERIOD_4, PERIOD_2
		};
	}

	public int getId() {
		return -1048989149 * value;
	}

	public int getIndex() {
		return value * -1048989149;
	}

	static final void runComponentAction(ScriptState scriptState, byte g) {
		int id = (scriptState.intStack
				[(scriptState.intStackPointer -= -907097457) * 699208815]);
		ObjectDef
				objectDefinition
				= AbstractInterfaceOverlay.getWidgetForId(id, 1554961727);
		// The high 16 bits of the id pick the context; id 0x00050003 uses scriptContexts[5].
		FrameSet scriptContext
				= PackedBitsChange.scriptContexts[id >> 16];
		ComponentAction.run
				(objectDefinition, scriptContext, scriptState, (byte) 63);
	}

	static final void setComponentText(ObjectDef c,
									   ScriptContext scriptContext,
									   ScriptState scriptState, int g) {
		String string
				= ((String)
				scriptState.objectStack
						[(scriptState.objectStackPointer -= 1241736361)
								* 157384601]);
		// The returned args array is discarded here; only the trailing character is trimmed when
		// it is non-null.
		if (Counter.popIntArgs(string, scriptState, (byte) 11) != null)
			string = string.substring(0, string.length() - 1);
		c.textListenerArguments
				= ClientStateController.buildScriptArgs(string, scriptState, -227637675);
		c.hasObjects = true;
	}

	static final void closeInterfaceById(ScriptState scriptState, short eol) {
		int id = (scriptState.intStack
				[(scriptState.intStackPointer -= -907097457) * 699208815]);
		// An id of -1 is popped but ignored.
		if (-1 != id)
			HostNameResolver.toggleState(id, 1622462430);
	}

	static String formatDateTime(long currentTime) {
		// The pattern gives the abbreviated weekday, a day-month-year date with abbreviated month,
		// 24-hour time with seconds, and the time zone.
		return (Clock2.formatDate
				(new Date(currentTime), "EEE dd-MMM-yyyy HH:mm:ss zzz", (byte) 8));
	}
}
