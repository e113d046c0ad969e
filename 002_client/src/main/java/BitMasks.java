/**
 * Holds fixed int constants, two mask tables and two script handlers that read operands from a
 * ScriptState. runScriptOpenMenu takes two strings from adjacent object-stack slots and one int,
 * which becomes true only when it is 1, and passes them to PacketSender.sendStringPacket.
 * runScriptDrawSprite reads four adjacent int slots for the renderer's draw call. The constructor
 * throws, so only the static members can be used.
 */
public class BitMasks {
	public static final int modeNone = 0;
	public static int[] smallBitMasks = { 3, 7, 15};
	public static final int bitsSixteen = 16;
	public static final int bitsThirtyTwo = 32;
	public static int[] largeBitMasks = { 2047, 16383, 65535};
	public static final int maskThirteen = 8191;
	public static final int sizeSixtyFour = 64;
	public static final int bitsSixteenAlt = 16;
	public static final int modeOne = 1;
	public static final int mask10 = 1023;
	public static final int modeTwo = 2;
	public static final int modeZeroAlt = 0;
	public static final int bitsEight = 8;
	public static final int modeTwoAlt = 2;

	BitMasks() throws Throwable {
		throw new Error();
	}

	static final void runScriptOpenMenu(ScriptState state, int dummy) {
		state.objectStackPointer -= -1811494574;
		PacketSender.sendStringPacket((String) state.objectStack[state.objectStackPointer * 157384601], (String) state.objectStack[state.objectStackPointer * 157384601 + 1], "", state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1, false, -1199430641);
	}

	static final void runScriptDrawSprite(ScriptState state, int dummy) {
		state.intStackPointer -= 666577468;
		int x = state.intStack[699208815 * state.intStackPointer];
		int y = state.intStack[state.intStackPointer * 699208815 + 1];
		int opacity = state.intStack[2 + 699208815 * state.intStackPointer];
		int height = state.intStack[3 + 699208815 * state.intStackPointer];
		// The third slot, opacity, is passed late among the fixed arguments, after the fourth
		// slot.
		IndexedCache.renderer.draw(CameraResetter.DEFAULT, x, y, height, SlotKind.DEFAULT.getId(1712305781), ScriptOps.DEFAULT, 0.0F, 0.0F, null, 0, 256, opacity, 885995795);
	}
}
