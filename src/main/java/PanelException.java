/**
 * Exception whose constructor ignores its arguments and keeps an empty message; drawPanel picks
 * the alternate cursor while paused.
 */
public final class PanelException extends Exception {

	PanelException(String message, int code, int detail) {
		super("");
	}

	static final void drawPanel(ScriptState frame, byte flags) {
		FrameCursor target = frame.paused ? frame.altCursor : frame.cursor;
		ArraySorter.setPendingStringCommand(target.currentObject, target.frameSet, frame, -216057105);
	}
}
