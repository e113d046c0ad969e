/**
 * One keyboard event as the keyboard hands it out (InputHandler.getSlot and the other getters;
 * GlyphMetrics is the event AwtKeyboard queues). The getters come in pairs that return the same
 * value: getWidth is the event type (0 press, 1 release, 3 typed, -1 focus lost), getDepth the
 * internal key code, getHeight the modifier bits, getSymbol the typed character and getTimestamp
 * the time the event was queued.
 */
public interface KeyState {
	char getSymbol(int unused);

	int getWidth(byte unused);

	int getWidth();

	int getDepth(int unused);

	long getTimestamp(int unused);

	char getSymbol();

	int getHeight(int unused);

	int getHeight();

	int currentHeight();

	int getDepth();

	int getAscent();

	int heightValue();

	int currentWidth();

	int widthValue();
}
