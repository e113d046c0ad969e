/**
 * Holds per-script arrays and a pool reference, plus two static stack handlers: one joins the
 * string taken from the object stack with an int from the int stack, formatted by
 * RenderConfig2.formatNumber, and the other stores an int-stack value in opcodeExtra before
 * calling SlotTable.markVisibleWidget.
 */
public class ScriptLocals {

	Object[] objectArray;

	LinkedPool linkedPool;

	int hashSeed = 1541160365;

	int[] intArray;

	long[] longArray;

	static SharedPool sharedPool;

	ScriptLocals() {
	}

	static final void concatStringWithInt(ScriptState scriptState,
			int unused) {
		String text = (String) scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361)
				* 157384601];
		int value = scriptState.intStack[(scriptState.intStackPointer -= -907097457)
				* 699208815];
		scriptState.objectStack[(scriptState.objectStackPointer += 1241736361)
				* 157384601 - 1] = text
				+ RenderConfig2.formatNumber(value, true, (byte) 81);
	}

	static final void setFieldFromStack(ObjectDef definition,
			ScriptContext context, ScriptState scriptState, int unused) {
		definition.opcodeExtra = scriptState.intStack[(scriptState.intStackPointer -= -907097457)
				* 699208815] * 1848845951;
		SlotTable.markVisibleWidget(definition, 966766769);
	}
}
