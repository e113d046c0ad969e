/**
 * Defines the contract for pointer events: getters for position, timestamp, button code and
 * category, plus recycle hooks that concrete events implement. The button codes getCode returns
 * are declared here. Two static checks accept only 0, 1 or 2. A helper normalizes a location type
 * before asking a loaded definition whether its model is ready.
 */
public abstract class PointerEvent extends LinkedNode {

	public static final int CODE_RIGHT_DOWN;
	public static final int CODE_WHEEL;
	public static final int CODE_LEFT_DOWN;
	public static final int CODE_MOVE;
	static final int CODE_MIDDLE_DOWN;
	static final int CODE_LEFT_UP;
	static final int CODE_MIDDLE_UP;
	static final int CODE_RIGHT_UP;

	public abstract long getTimestamp();

	PointerEvent() {}

	public abstract int getXAt(int i);

	public abstract int getYAt(int i);

	public abstract int getCategory(int i);

	public abstract long getTimestampAt(int i);

	public abstract void recycleAt(int i);

	public abstract int getCategoryAlt();

	public abstract int getCodeAlt();

	public abstract int getCodeSecond();

	public abstract int getXSecond();

	public abstract int getXAlt();

	public abstract int getX();

	public abstract void recycle();

	public abstract void recycleAlt();

	public abstract int getYSecond();

	public abstract int getCode();

	public abstract long getTimestampB();

	public abstract int getY();

	public abstract int getYAlt();

	public abstract long getTimestampC();

	public abstract int getCategoryThird();

	public abstract int getCategorySecond();

	public abstract void recycleB();

	public abstract long getTimestampLate();

	public abstract int getCodeAt(int i);

	public static boolean isSupportedModeA(int i) {
		if (i != 0 && i != 1 && i != 2)
			return false;
		return true;
	}

	public static boolean isSupportedModeB(int i) {
		if (i != 0 && i != 1 && i != 2)
			return false;
		return true;
	}

	static {
		// These finals get their values here rather than at declaration, so they are not
		// compile-time constants and cannot be used as case labels.
		CODE_WHEEL = 6;
		CODE_LEFT_UP = 3;
		CODE_LEFT_DOWN = 0;
		CODE_MIDDLE_DOWN = 1;
		CODE_MOVE = -1;
		CODE_RIGHT_DOWN = 2;
		CODE_RIGHT_UP = 5;
		CODE_MIDDLE_UP = 4;
	}

	static final boolean isModelReadyAt(LocDefinitionLoader loader, int id, int type, int extra) {
		LocationDefinition definition = loader.getDefinitionE(id, (byte) 1);
		// Type 11 is checked as 10 and types 5 through 8 as 4, so type 7 asks isModelReady about
		// type 4, while 9 passes through unchanged.
		if (type == 11)
			type = 10;
		if (type >= 5 && type <= 8)
			type = 4;
		return definition.isModelReady(type, 209461514);
	}
}
