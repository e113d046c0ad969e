/**
 * Holds nineteen shared instances, each created once at class initialisation with a small integer
 * code, and returns them in a fresh array from two listing methods with the same body. The
 * constructor stores the code multiplied by one constant, and three getters with the same body
 * read it back through another. Two static script helpers are also here: one releases an actor's
 * keyed ambient sound, and one computes a scaled ratio on the script integer stack.
 */
public class CodedValue implements Identifiable {

	static CodedValue value4;

	public static CodedValue valueNeg3;

	int code;

	public static CodedValue value3;

	static CodedValue value21;

	static CodedValue value5;

	static CodedValue value6;

	static CodedValue value7;

	static CodedValue value8;

	static CodedValue value9;

	static CodedValue value10;

	static CodedValue value20;

	static CodedValue value2;

	static CodedValue value30;

	static CodedValue value31;

	static CodedValue value32;

	static CodedValue value33;

	static CodedValue value34;

	static CodedValue value38;

	/**
	 * Its field initialiser runs before the static block below, so this instance is created first.
	 */
	public static CodedValue valueNeg2 = new CodedValue(-2);

	static {
		valueNeg3 = new CodedValue(-3);
		value2 = new CodedValue(2);
		value3 = new CodedValue(3);
		value4 = new CodedValue(4);
		value5 = new CodedValue(5);
		value6 = new CodedValue(6);
		value7 = new CodedValue(7);
		value8 = new CodedValue(8);
		value9 = new CodedValue(9);
		value10 = new CodedValue(10);
		value20 = new CodedValue(20);
		value21 = new CodedValue(21);
		value30 = new CodedValue(30);
		value31 = new CodedValue(31);
		value32 = new CodedValue(32);
		value33 = new CodedValue(33);
		value34 = new CodedValue(34);
		value38 = new CodedValue(38);
	}

	/**
	 * Builds a new array on each call, so callers may change it. The order is fixed but not
	 * sorted, and each of the nineteen instances appears once.
	 */
	public static CodedValue[] getAllValues() {
		return (new CodedValue[] { value2, value9, value38, value7, value5, value8, value34, value6, valueNeg3, value21, valueNeg2, value30, value32, value31, value3, value10, value4, value33, value20 });

	}

	@Override
	public int getId(byte i) {
		return code * 524067073;
	}

	public int getCodeValue() {
		return code * 524067073;
	}

	public int getCodeNumber() {
		return code * 524067073;
	}

	CodedValue(int i) {
		code = i * -586916095;
	}

	public static CodedValue[] getAllValuesCopy() {
		return (new CodedValue[] { value2, value9, value38, value7, value5, value8, value34, value6, valueNeg3, value21, valueNeg2, value30, value32, value31, value3, value10, value4, value33, value20 });

	}

	public static void releaseEntry(ActorBase actor, byte i) {
		// Takes the effect keyed by the actor's scaled server index out of keyedEffects; if there
		// is none, nothing else happens.
		AmbientSound effect = (AmbientSound) AmbientSound.keyedEffects.takeByKey(1695059859 * actor.serverIndex);
		if (null != effect) {
			if (effect.primaryChannel != null) {
				// The primary channel is started moving, registered with curveOwner and then
				// dropped from the effect, before the effect itself is unlinked.
				effect.primaryChannel.beginMove(100, -1516325787);
				IndexedCache.curveOwner.registerSprite(effect.primaryChannel, (byte) 90);
				effect.primaryChannel = null;
			}
			effect.unlink((byte) -31);
		}
	}

	static final void computeProportion(ScriptState state, int i) {
		// Reads three neighbouring stack slots as value, divisor and multiplier, then writes one
		// result back.
		state.intStackPointer -= 1573674925;
		long l = (long) state.intStack[699208815 * state.intStackPointer];
		long divisor = (long) state.intStack[state.intStackPointer * 699208815 + 1];
		long multiplier = (long) state.intStack[699208815 * state.intStackPointer + 2];
		// Multiplies in long before dividing so the product cannot overflow int: 7, 3 and 200 give
		// 1400 / 3 = 466, truncated. A zero divisor throws ArithmeticException.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (l * multiplier / divisor);
	}
}
