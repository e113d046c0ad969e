/**
 * Node of a doubly linked list keyed by a long; a null previous marks a node that is in no list.
 * unlink joins the two neighbours and clears both links. The isLinked methods test that marker.
 * The static helpers alongside serve a script stack, a fixed mode list and ClientTimer.
 */
public class LinkedNode {

	public LinkedNode next;
	public long key;
	public LinkedNode previous;

	public void unlink(byte dummy) {
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			next = null;
			previous = null;
		}
	}

	public boolean isLinked() {
		if (previous != null)
			return true;
		return false;
	}

	public boolean isLinkedAlt1(short dummy) {
		if (previous != null)
			return true;
		return false;
	}

	public void unlinkAlt() {
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			next = null;
			previous = null;
		}
	}

	public boolean isLinkedAlt2() {
		if (previous != null)
			return true;
		return false;
	}

	static final void pushPlayerCount(ScriptState scriptState, int dummy) {
		scriptState.intStack[((scriptState.stackPointer -= 907097457) * 699208815) - 1] = ScriptOps2.counter * 204786143;
	}

	public static ActorMode[] getSelectableModes(int dummy) {
		return new ActorMode[] { ActorMode.FIRST, ActorMode.SECOND,
				ActorMode.THIRD, ActorMode.FOURTH, ActorMode.FIFTH };
	}

	/**
	 * Zero and negative values are dropped. A multiple of ten is queued as two values, for example
	 * 30 becomes 29 then 1.
	 */
	public static final void queueLongValue(long value) {
		if (value > 0L)
			if (value % 10L == 0L) {
				ClientTimer.addValue(value - 1L);
				ClientTimer.addValue(1L);
			} else
				ClientTimer.addValue(value);
	}
}
