/**
 * Three fixed instances, NONE, HALF and FULL, describe how an item of a given size is placed
 * inside a space. Three identical methods turn that choice into a start offset. The class also
 * holds script handlers that read from and push onto a ScriptState's int and object stacks, and a
 * helper that queues a settings message. loadFrame restores a caller's script state from the frame
 * stack.
 */
public class Alignment {

	final static Alignment NONE;

	final static Alignment HALF;

	final static Alignment FULL;

	static String label;

	// The available space is never taken as smaller than the applet's minimum width.
	public int offsetFor(int size, int available, byte unused) {
		int space = CacheFileHolder.canvasPreferredWidth * 390643331 > available ? 390643331 * CacheFileHolder.canvasPreferredWidth : available;
		// FULL places the item at the far end, and HALF centres it with truncating division: size
		// 200 in a space of 765 gives 565 and 282. A size larger than the space gives negative
		// offsets; size 800 gives -35 and -17.
		return NONE == this ? 0 : (this == FULL ? space - size : HALF == this ? (space - size) / 2 : 0);
	}

	/**
	 * values, allValues and valueArray each build a new array in the order NONE, HALF, FULL, so a
	 * caller may change the returned array without affecting the others.
	 */
	public static Alignment[] valueArray() {
		return new Alignment[] { NONE, HALF, FULL };
	}

	/**
	 * Same result as offsetFor; outerOffset below is another copy.
	 */
	public int innerOffset(int size, int available) {
		int space = CacheFileHolder.canvasPreferredWidth * 390643331 > available ? 390643331 * CacheFileHolder.canvasPreferredWidth : available;
		return NONE == this ? 0 : (this == FULL ? space - size : HALF == this ? (space - size) / 2 : 0);
	}

	/**
	 * Here only the static block calls it. The offset methods compare by identity with the three
	 * constants, so any other instance gets offset 0.
	 */
	Alignment() {
	}

	public static Alignment[] allValues() {
		return new Alignment[] { NONE, HALF, FULL };
	}

	public static Alignment[] values() {
		return new Alignment[] { NONE, HALF, FULL };
	}

	public int outerOffset(int size, int available) {
		int space = CacheFileHolder.canvasPreferredWidth * 390643331 > available ? 390643331 * CacheFileHolder.canvasPreferredWidth : available;
		return NONE == this ? 0 : (this == FULL ? space - size : HALF == this ? (space - size) / 2 : 0);
	}

	/**
	 * Moves the int pointer by twice the step that pushIndexedValue uses, then reads the two slots
	 * upward from there as an id and a flag. The flag counts only when it is exactly 1. The string
	 * that ClientReset.toStringSigned builds from the pair is pushed onto the object stack.
	 */
	static final void pushFlagCheck(ScriptState frame, byte unused) {
		try {
			frame.intStackPointer -= -1814194914;
			int id = frame.intStack[frame.intStackPointer * 699208815];
			boolean flag = 1 == frame.intStack[frame.intStackPointer * 699208815 + 1];
			frame.objectStack[(frame.objectStackPointer += 1241736361) * 157384601 - 1] = ClientReset.toStringSigned(id, flag);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kq.up(").append(')').toString());
		}
	}

	/**
	 * Pops an index and pushes the matching entry of frame.typedValues.stringValues; an index
	 * outside that array fails and is rethrown through GameThread.wrap.
	 */
	static final void pushIndexedValue(ScriptState frame, int unused) {
		try {
			int index = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			frame.objectStack[(frame.objectStackPointer += 1241736361) * 157384601 - 1] = frame.typedValues.stringValues[index];
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kq.zo(").append(')').toString());
		}
	}

	/**
	 * Takes the kind 14 entry for key 0 and schedules its expiry, then stores first as xPos and
	 * second as yPos.
	 */
	static void queueSetting(int first, int second, byte unused) {
		try {
			KindEntry message = KindEntry.getOrCreate(14, 0L);
			message.scheduleExpiry(1089706237);
			message.xPos = 704441463 * first;
			message.yPos = -833062867 * second;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kq.an(").append(')').toString());
		}
	}

	static final void loadFrame(ScriptState frame, byte unused) {
		try {
			// A switchDepth of zero means no saved frame exists, so the call returns and leaves
			// every field of frame unchanged.
			if (0 == frame.switchDepth * -193343869) {
				return;
			} else {
				ValueTable table = frame.frameStack[(frame.switchDepth -= 792424491) * -193343869];
				// currentScript must be set first, because opcodes and intOperands are read from
				// the newly restored script.
				frame.currentScript = table.parent;
				frame.opcodes = frame.currentScript.operandTypes;
				frame.intOperands = frame.currentScript.intLocals;
				// The remaining values come from the saved table itself, not from the script.
				frame.priority = table.seed * 1751949413;
				frame.intLocals = table.offsets;
				frame.objectLocals = table.values;
				frame.longLocals = table.timestamps;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kq.ad(").append(')').toString());
		}
	}

	static {
		NONE = new Alignment();
		HALF = new Alignment();
		FULL = new Alignment();
	}
}
