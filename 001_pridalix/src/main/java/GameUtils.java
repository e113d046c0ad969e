/**
 * Holds shared constants and static helpers, so it is never instantiated. Most helpers serve
 * script operations: they read arguments from, or store a result into, the int stack of a
 * ScriptState, indexing it by intStackPointer times a fixed multiplier. Two helpers are plain
 * functions: one builds a colour tag string and one tests a mode value.
 */
public class GameUtils {
	public static final int WHITE_COLOUR = 16777215;
	public static final float SCALE_A = 0.69921875F;
	public static final float SCALE_B = 1.1523438F;
	public static final int ZERO_VALUE = 0;
	public static final float SCALE_C = 1.2F;
	public static final int MIN_OFFSET = -50;
	public static final int MIN_OFFSET_ALT = -50;
	public static final int MAGIC_COLOUR = 13156520;
	public static final int SMALL_LIMIT = 2816;
	static final int MAX_LIMIT = 5000;
	public static final int NEG_OFFSET = -60;
	public static final int LIMIT_A = 2816;
	public static final int LIMIT_B = 2816;

	/**
	 * The constructor always throws an Error, so every member here is reached statically.
	 */
	GameUtils() throws Throwable {
		throw new Error();
	}

	static final void runCallbackFromFrame(ScriptState scriptState,
			byte unused) {
		// useAltFrame true selects primaryFrame, false selects secondaryFrame.
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.primaryFrame
				: scriptState.secondaryFrame;
		ObjectDef target = frame.target;
		ScriptContext context = frame.context;
		ClientConfigBlock.queueMessage(target, context, scriptState, (byte) 105);
	}

	static final void pushClientCounter(ScriptState scriptState,
			int unused) {
		scriptState.intStack[(scriptState.intStackPointer -= 907097457)
				* 699208815 - 1] = client.affiliateId * 1426514705;
	}

	static String colourTag(int colour, int unused) {
		// Integer.toHexString gives lowercase hex with no leading zeros, e.g. colour 16777215
		// gives "<col=ffffff>" and colour 255 gives "<col=ff>".
		return "<col="
				+ Integer.toHexString(colour) + ">";
	}

	static final void setSoundVolume(ScriptState scriptState,
			int unused) throws SoundException {
		scriptState.intStackPointer -= -1814194914;
		int soundId = scriptState.intStack[699208815 * scriptState.intStackPointer];
		// The stored int is in thousandths, e.g. 500 becomes a volume of 0.5F.
		float volume = scriptState.intStack[scriptState.intStackPointer
				* 699208815 + 1] / 1000.0F;
		SoundSystem.audioPlayer.playSound(soundId, volume, (byte) -34);
	}

	static final void sendPacketWithPair(ScriptState scriptState,
			int unused) {
		scriptState.intStackPointer -= 1573674925;
		int high = scriptState.intStack[699208815 * scriptState.intStackPointer];
		int low = scriptState.intStack[scriptState.intStackPointer * 699208815
				+ 1];
		int value = scriptState.intStack[2
				+ scriptState.intStackPointer * 699208815];
		// Packs two stack values into one int, e.g. high 3 and low 7 give 196615; low must fit in
		// 16 bits to stay apart from high.
		WidgetActionQueue.queueWidgetAction(2, low | high << 16, value, "",
				1113515068);
	}

	public static boolean isSpecialMode(int mode, int unused) {
		// Only modes 1 and 7 give false; every other value gives true.
		if (1 != mode && 7 != mode)
			return true;
		else
			return false;
	}

}
