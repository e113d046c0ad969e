/**
 * Holds fixed render values, plus a few script ops that read arguments from or push results onto a
 * ScriptState's int stack and hand them to other subsystems. The constructor throws, so the class
 * is used only through its static members.
 */
public class RenderConstants {

	public static final int WHITE_RGB = 16777215;
	public static final float SHADOW_INTENSITY = 0.69921875F;
	public static final float LIGHT_SCALE = 1.1523438F;
	public static final int DEFAULT_MODE = 0;
	public static final float PITCH_SCALE = 1.2F;
	public static final int MIN_PITCH = -50;
	public static final int MIN_YAW = -50;
	public static final int SKY_COLOR = 13156520;
	public static final int TEXTURE_SIZE = 2816;
	static final int MAX_DRAW_DISTANCE = 5000;
	public static final int MIN_ELEVATION = -60;
	public static final int SHADOW_TEXTURE_SIZE = 2816;
	public static final int LIGHT_TEXTURE_SIZE = 2816;

	RenderConstants() throws Throwable {
		throw new Error();
	}

	static final void runComponentAction(ScriptState state, byte unused) {
		// A paused state reads its alternate cursor instead of the current one.
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;

		ClientConfigBlock.queueMessage(frame.currentObject, frame.frameSet, state, (byte) 105);
	}

	static final void pushClientValue(ScriptState state, int unused) {
		// the stack pointer is stored encoded; this subtraction advances it by one slot
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1426514705 * client.affiliateId;
	}

	static String colorTag(int rgb, int unused) {
		// There is no zero padding: 16711680 gives "<col=ff0000>" but 255 gives "<col=ff>".
		return "<col=" + Integer.toHexString(rgb) + ">";
	}

	static final void playSoundEffect(ScriptState state, int unused) throws EmptyException {
		state.intStackPointer -= -1814194914;
		int soundId = state.intStack[state.intStackPointer * 699208815];
		int rawVolume = state.intStack[state.intStackPointer * 699208815 + 1];
		// Script volumes are in thousandths, so 500 becomes 0.5.
		float volume = (float) rawVolume / 1000.0F;
		SceneLoader.renderer.setEffect(soundId, volume, (byte) -34);
	}

	static final void sendComponentEvent(ScriptState state, int unused) {
		state.intStackPointer -= 1573674925;
		int parent = state.intStack[state.intStackPointer * 699208815];
		int child = state.intStack[state.intStackPointer * 699208815 + 1];
		int value = state.intStack[state.intStackPointer * 699208815 + 2];
		// Parent goes in the high 16 bits and child in the low: parent 5, child 3 gives 327683,
		// and a child that is negative or wider than 16 bits would overlap the parent bits.
		ViewportEffect.handleComponentAction(2, child | parent << 16, value, "", 1113515068);
	}

	public static boolean isNotSpecialType(int type, int unused) {
		// Only types 1 and 7 give false.
		return 1 != type && 7 != type;
	}
}
