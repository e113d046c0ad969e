/**
 * Holds an index and a three-coordinate origin, and carries two script helpers. One passes the
 * active frame cursor's object and frame set to QualityLevel.applyTextWithTokens, using altCursor
 * while the script is paused. The other reads two stack ints and pushes
 * SoundEmitterManager.getEffectValue of them.
 */
public class CoordBox {

	int index;

	public int originX;

	public int originY;

	public int originZ;

	static int counter;

	CoordBox() {
	}

	static final void runPathOp(ScriptState scriptstate, int i) {
		FrameCursor frameCursor = scriptstate.paused ? scriptstate.altCursor : scriptstate.cursor;
		QualityLevel.applyTextWithTokens(frameCursor.currentObject, frameCursor.frameSet, scriptstate, 1889712399);
	}

	static final void runPairOp(ScriptState scriptstate, int i) {
		scriptstate.intStackPointer -= -1814194914;
		int first = scriptstate.intStack[scriptstate.intStackPointer * 699208815];
		int second = scriptstate.intStack[1 + scriptstate.intStackPointer * 699208815];
		scriptstate.intStack[(scriptstate.intStackPointer -= 907097457) * 699208815 - 1] = SoundEmitterManager.getEffectValue(first, second, true, 1915807210);
	}
}
