/**
 * Holds five shared instances with values 0 to 4, and only values 2, 3 and 4 are flagged. The
 * value field is stored scaled, so the lookups compare against the scaled-back value.
 */
public class ModeType3 {
	public static ModeType3 modeOne;
	public static ModeType3 modeZero = new ModeType3(0, false);
	static ModeType3 modeTwo;
	static ModeType3 modeThree;
	static ModeType3 modeFour;
	// The five kinds CameraBase.createController builds (which of modes 0..4 each is, no file
	// shows) and the modes callers compare getSceneType with (DEFAULT: the one whose controller is a
	// TargetSceneRenderer, routeMode: a PathRenderer); next free values, flag not in the tree.
	static ModeType3 SPLINE;
	static ModeType3 ORBIT;
	static ModeType3 FREE;
	static ModeType3 STATIC;
	static ModeType3 TRACK;
	static ModeType3 DEFAULT;
	static ModeType3 routeMode;
	static ModeType3 TARGET_MODE;
	public int value;
	boolean flagged;

	/**
	 * Returns null for any value outside 0 to 4. The three methods below test the same instances
	 * in the same order.
	 */
	public static ModeType3 forValue(int i) {
		if (modeZero.value * -585764257 == i)
			return modeZero;
		if (modeOne.value * -585764257 == i)
			return modeOne;
		if (i == -585764257 * modeTwo.value)
			return modeTwo;
		if (i == -585764257 * modeThree.value)
			return modeThree;
		if (i == modeFour.value * -585764257)
			return modeFour;
		return null;
	}

	public boolean isFlagged(int i) {
		return flagged;
	}

	public static ModeType3 forValueCopy(int i) {
		if (modeZero.value * -585764257 == i)
			return modeZero;
		if (modeOne.value * -585764257 == i)
			return modeOne;
		if (i == -585764257 * modeTwo.value)
			return modeTwo;
		if (i == -585764257 * modeThree.value)
			return modeThree;
		if (i == modeFour.value * -585764257)
			return modeFour;
		return null;
	}

	public boolean isFlaggedOne() {
		return flagged;
	}

	public static ModeType3 forCode(int i) {
		if (modeZero.value * -585764257 == i)
			return modeZero;
		if (modeOne.value * -585764257 == i)
			return modeOne;
		if (i == -585764257 * modeTwo.value)
			return modeTwo;
		if (i == -585764257 * modeThree.value)
			return modeThree;
		if (i == modeFour.value * -585764257)
			return modeFour;
		return null;
	}

	public static ModeType3 forKey(int i) {
		if (modeZero.value * -585764257 == i)
			return modeZero;
		if (modeOne.value * -585764257 == i)
			return modeOne;
		if (i == -585764257 * modeTwo.value)
			return modeTwo;
		if (i == -585764257 * modeThree.value)
			return modeThree;
		if (i == modeFour.value * -585764257)
			return modeFour;
		return null;
	}

	ModeType3(int i, boolean bool) {
		value = 469428639 * i;
		flagged = bool;
	}

	public boolean isFlaggedTwo() {
		return flagged;
	}

	static {
		modeOne = new ModeType3(1, false);
		modeTwo = new ModeType3(2, true);
		modeThree = new ModeType3(3, true);
		modeFour = new ModeType3(4, true);
		SPLINE = new ModeType3(5, false);
		ORBIT = new ModeType3(6, false);
		FREE = new ModeType3(7, false);
		STATIC = new ModeType3(8, false);
		TRACK = new ModeType3(9, false);
		DEFAULT = new ModeType3(10, false);
		routeMode = new ModeType3(11, false);
		TARGET_MODE = new ModeType3(12, false);
	}

	static final void dispatchCommand(ScriptState state, int i) {
		FrameCursor framecursor = (state.paused ? state.altCursor : state.cursor);
		AsyncRequestQueue.popStringArg(framecursor.currentObject, framecursor.frameSet, state, 1985184446);
	}

	static final void getCharFromTable(ScriptState state, int i) {
		// Pops a table id and an index and pushes one char. An index outside the table's chars
		// throws.
		state.intStackPointer -= -1814194914;
		int tableId = state.intStack[699208815 * state.intStackPointer];
		int charIndex = state.intStack[1 + state.intStackPointer * 699208815];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (CharTableHolder.charTables
				.getTable(tableId, -1737837609).chars[charIndex]);
	}

	static void drawTextHighlight(int mouseX, int mouseY, int left, int unusedA, int width, int unusedB, int top,
			NamedQueue entity, TextRenderer2 renderer, BitmapFont font, int color, int highlightColor, int unusedC) {
		// Highlights only when the mouse is strictly inside the label box. The box spans from
		// ascent plus one above top down to descent below it.
		if (mouseX > left && mouseX < left + width && mouseY > top - font.ascent * -882716659 - 1
				&& mouseY < top + 392776641 * font.descent)
			color = highlightColor;
		// The label is drawn 3 pixels right of the box edge.
		renderer.drawRandomAlphaTextCentred(FontRendererSub1.getDisplayName(entity, (byte) 116), left + 3, top, color, 0,
				client.random, CameraResetter.lastFlag, IntConstants.rasterizers,
				QualityLevel.spriteHeights, 911615668);
	}
}
