/**
 * The camera controller kinds CameraBase.createController builds: DEFAULT (value 0, a
 * TargetSceneRenderer), routeMode (1, a PathRenderer; the follow-target mode) and the three spline
 * controllers FREE, STATIC and TRACK (2 to 4).
 * Holds five shared instances with values 0 to 4, and only values 2, 3 and 4 are flagged. The
 * value field is stored scaled, so the lookups compare against the scaled-back value.
 */
public class CameraControllerType {
	/**
	 * Assigned in the static block further down, which runs after DEFAULT's initializer, so all
	 * five instances exist once the class is initialised.
	 */
	public static CameraControllerType routeMode;
	public static CameraControllerType DEFAULT = new CameraControllerType(0, false);
	static CameraControllerType FREE;
	static CameraControllerType STATIC;
	static CameraControllerType TRACK;
	public int value;
	boolean flagged;

	/**
	 * Checks DEFAULT, routeMode, FREE, STATIC and TRACK against i in that order and returns the
	 * first match, or null when i matches none of the five.
	 */
	public static CameraControllerType forValue(int i) {
		if (DEFAULT.value * -585764257 == i)
			return DEFAULT;
		if (routeMode.value * -585764257 == i)
			return routeMode;
		if (i == -585764257 * FREE.value)
			return FREE;
		if (i == -585764257 * STATIC.value)
			return STATIC;
		if (i == TRACK.value * -585764257)
			return TRACK;
		return null;
	}

	/**
	 * The argument is ignored; only FREE, STATIC and TRACK return true.
	 */
	public boolean isFlagged(int i) {
		return flagged;
	}

	/**
	 * Same lookup and order as forValue.
	 */
	public static CameraControllerType forValueCopy(int i) {
		if (DEFAULT.value * -585764257 == i)
			return DEFAULT;
		if (routeMode.value * -585764257 == i)
			return routeMode;
		if (i == -585764257 * FREE.value)
			return FREE;
		if (i == -585764257 * STATIC.value)
			return STATIC;
		if (i == TRACK.value * -585764257)
			return TRACK;
		return null;
	}

	public boolean isFlaggedOne() {
		return flagged;
	}

	/**
	 * Same lookup and order as forValue, with null for no match.
	 */
	public static CameraControllerType forCode(int i) {
		if (DEFAULT.value * -585764257 == i)
			return DEFAULT;
		if (routeMode.value * -585764257 == i)
			return routeMode;
		if (i == -585764257 * FREE.value)
			return FREE;
		if (i == -585764257 * STATIC.value)
			return STATIC;
		if (i == TRACK.value * -585764257)
			return TRACK;
		return null;
	}

	public static CameraControllerType forKey(int i) {
		if (DEFAULT.value * -585764257 == i)
			return DEFAULT;
		if (routeMode.value * -585764257 == i)
			return routeMode;
		if (i == -585764257 * FREE.value)
			return FREE;
		if (i == -585764257 * STATIC.value)
			return STATIC;
		if (i == TRACK.value * -585764257)
			return TRACK;
		return null;
	}

	CameraControllerType(int i, boolean bool) {
		value = 469428639 * i;
		flagged = bool;
	}

	public boolean isFlaggedTwo() {
		return flagged;
	}

	static {
		routeMode = new CameraControllerType(1, false);
		FREE = new CameraControllerType(2, true);
		STATIC = new CameraControllerType(3, true);
		TRACK = new CameraControllerType(4, true);
	}

	/**
	 * Script op: reads from altCursor while the state is paused, else from cursor, and hands that
	 * cursor's current object and frame set to popStringArg.
	 */
	static final void dispatchCommand(ScriptState state, int i) {
		FrameCursor frameCursor = (state.paused ? state.altCursor : state.cursor);
		AsyncRequestQueue.popStringArg(frameCursor.currentObject, frameCursor.frameSet, state, 1985184446);
	}

	/**
	 * Script op: takes a table id and a char index from the top two int slots, then pushes that
	 * table's char at the index in their place.
	 */
	static final void getCharFromTable(ScriptState state, int i) {
		state.intStackPointer -= -1814194914;
		int tableId = state.intStack[699208815 * state.intStackPointer];
		int charIndex = state.intStack[1 + state.intStackPointer * 699208815];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (CharTableHolder.charTables
				.getTable(tableId, -1737837609).chars[charIndex]);
	}

	/**
	 * Draws the entity's display name at left + 3, top. It switches to highlightColor when the
	 * mouse lies strictly inside the box from left to left + width and from one pixel above the
	 * font's ascent down to its descent. With left 10 and width 50, only x values 11 to 59
	 * qualify.
	 */
	static void drawTextHighlight(int mouseX, int mouseY, int left, int unusedA, int width, int unusedB, int top,
			NamedQueue entity, MarkupTextRenderer renderer, BitmapFont font, int color, int highlightColor, int unusedC) {
		if (mouseX > left && mouseX < left + width && mouseY > top - font.ascent * -882716659 - 1
				&& mouseY < top + 392776641 * font.descent)
			color = highlightColor;
		renderer.drawRandomAlphaTextCentred(PalettedFontRenderer.getDisplayName(entity, (byte) 116), left + 3, top, color, 0,
				client.random, CameraResetter.lastFlag, IntConstants.rasterizers,
				QualityLevel.spriteHeights, 911615668);
	}
}
