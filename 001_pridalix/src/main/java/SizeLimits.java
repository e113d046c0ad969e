/**
 * Two int limit constants and a script handler that sets a widget's lighting from the script int
 * stack; the constructor throws, so only the static members are used. applyColorState moves the
 * stack pointer once and reads ten slots upward from that index. It clamps the first three into
 * 0..2816 and the next three into 0..255, packs those three into one colour, and copies the last
 * four unclamped. It then passes the widget to SlotTable.markVisibleWidget.
 */
public class SizeLimits {
	public static final int LIMIT_SMALL = 1700;
	public static final int LIMIT_LARGE = 125000;

	SizeLimits() throws Throwable {
		throw new Error();
	}

	static final void applyColorState(Widget widget,
			ScriptContext context, ScriptState state, int i) {
		state.intStackPointer -= -481039978;
		widget.colorStateDirty = true;
		widget.lightX = (Math.max(Math.min(
				(state.intStack[(state.intStackPointer * 699208815)]), 2816),
				0) * -1902631291);
		widget.lightY = (Math.max(Math.min(
				(state.intStack[1 + state.intStackPointer * 699208815]),
				2816), 0) * -1197502455);
		widget.lightZ = (Math.max(Math.min((state.intStack[2 + 699208815
				* state.intStackPointer]), 2816), 0) * -598153233);
		// Clamping each channel to 0..255 keeps the shifted fields from overlapping: red 300,
		// green 128, blue -5 become 255, 128, 0 and pack to 0xFF8000 before the final multiply.
		int red = Math.max(Math.min(
				(state.intStack[699208815 * state.intStackPointer + 3]), 255),
				0);
		int green = Math.max(Math.min(
				(state.intStack[state.intStackPointer * 699208815 + 4]),
				255), 0);
		int blue = Math.max(Math.min(
				(state.intStack[state.intStackPointer * 699208815 + 5]), 255),
				0);
		widget.lightColour = -2092041419 * (red << 16 | green << 8 | blue);
		widget.lightAngleX = (state.intStack[6 + state.intStackPointer
				* 699208815] * 1641480815);
		widget.lightAngleY = (1716812907 * (state.intStack[state.intStackPointer
				* 699208815 + 7]));
		widget.lightZoom = (-1140564717 * (state.intStack[699208815
				* state.intStackPointer + 8]));
		widget.lightDepth = (126136255 * (state.intStack[9
				+ 699208815 * state.intStackPointer]));
		SlotTable.markVisibleWidget(widget, 721998930);
	}
}
