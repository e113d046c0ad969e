/**
 * Exposes long values and boolean checks keyed by x and y, two int size queries, and reset, tick,
 * advance and stopTimer controls.
 */
public interface ClockSource {
	boolean checkA(int x, int y, long value);

	boolean checkB(int x, int y, long value);

	long getA(int x, int y);

	boolean checkC(int x, int y, long value);

	int getCount();

	void reset();

	void tick();

	long getB(int x, int y);

	long getC(int x, int y);

	long getD(int x, int y);

	long getE(int x, int y);

	int getSize();

	void advance();

	void stopTimer();
}
