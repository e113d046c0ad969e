/**
 * Declares a sink's settings, key tests through accepts and offer, slot and pick lookups, size and
 * count queries, and reset, clear, flush, close and finish steps.
 */
public interface Sink {
	void reset();

	void setLimit(int limit);

	void setFlags(boolean enabled, short mask);

	void setMode(int mode);

	boolean accepts(long key);

	int getSlot(byte index);

	void setActive(boolean active);

	void flush();

	void close();

	boolean offer(long key);

	void clear();

	void rewind();

	void trim();

	int pick(int index);

	int size();

	int count();

	void finish();

	int capacity();
}
