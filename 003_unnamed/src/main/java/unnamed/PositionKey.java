/**
 * Holds twelve int fields and three identical tests that match two keys on id, level and tag
 * alone, plus static handlers that work on a script frame's int stack. The cursor-based handlers
 * use the frame's alternate cursor while it is paused and its main cursor otherwise. Each handler
 * rethrows any RuntimeException wrapped by GameThread.wrap with a short tag.
 */
public class PositionKey {

	int tileX;

	int tileY;

	int plane;

	int width;

	int height;

	int count;

	int id;

	int state;

	int tag;

	int level;

	int index;

	int packed;

	/**
	 * Both sides are multiplied by the same odd constant, which is one-to-one in wrapping int
	 * arithmetic, so each clause is plain field equality and the other nine fields play no part;
	 * matchesKey and isSameKey return the same result.
	 */
	boolean equalsKey(PositionKey other) {
		return 598189091 * this.id == other.id * 598189091 && -1248352503 * other.level == -1248352503 * this.level && other.tag * -1371741287 == -1371741287 * this.tag;
	}

	boolean matchesKey(PositionKey other, int unused) {
		try {
			return this.id * 598189091 == other.id * 598189091 && -1248352503 * other.level == -1248352503 * this.level && other.tag * -1371741287 == -1371741287 * this.tag;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "tj.y(" + ')');
		}
	}

	boolean isSameKey(PositionKey other) {
		return this.id * 598189091 == other.id * 598189091 && -1248352503 * other.level == -1248352503 * this.level && other.tag * -1371741287 == -1371741287 * this.tag;
	}

	PositionKey() {
		try {
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "tj.<init>(" + ')');
		}
	}

	static final void pushObjectSize(ScriptState scriptFrame, int unused) {
		try {
			FrameCursor target = scriptFrame.paused ? scriptFrame.altCursor : scriptFrame.cursor;
			ObjectDef widget = target.currentObject;
			scriptFrame.intStackPointer -= 907097457;
			// The slot just below the adjusted pointer is overwritten with the current object's
			// spriteValue, read through its multiplier.
			scriptFrame.intStack[scriptFrame.intStackPointer * 699208815 - 1] = 139596189 * widget.spriteValue;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "tj.qx(" + ')');
		}
	}

	static final void invokeAction(ScriptState scriptFrame, int unused) throws PlaceholderException {
		try {
			scriptFrame.intStackPointer -= 1573674925;
			// The three arguments sit in consecutive slots starting at the adjusted pointer and
			// are passed to the handler in stack order.
			int first = scriptFrame.intStack[scriptFrame.intStackPointer * 699208815];
			int second = scriptFrame.intStack[1 + scriptFrame.intStackPointer * 699208815];
			int third = scriptFrame.intStack[scriptFrame.intStackPointer * 699208815 + 2];
			GameContext.handler.invoke(first, second, third, 668136595);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "tj.alg(" + ')');
		}
	}

	static final void runLocAction(ScriptState frame, int unused) {
		try {
			FrameCursor target = frame.paused ? frame.altCursor : frame.cursor;
			LocActions.runLocAction(target.currentObject, target.frameSet, frame, 13989900);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "tj.lk(" + ')');
		}
	}
}
