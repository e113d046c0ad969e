/**
 * Abstract queue node whose subclasses supply reading, peeking, resetting and state checks; it
 * only fixes capacity at construction.
 */
public abstract class AbstractCodec extends QueueNode {
	abstract Object read();

	abstract Object readFrom(byte i);

	abstract Object peek();

	abstract boolean isEmpty();

	abstract boolean isSet(int i);

	abstract boolean isReady();

	abstract boolean isValid();

	final int capacity;

	abstract Object reset();

	/**
	 * Keeps the given size scaled in capacity.
	 */
	AbstractCodec(int i) {
		try {
			capacity = i * 1255259285;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amx.<init>(" + ')');
		}
	}
}
