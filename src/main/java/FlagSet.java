/**
 * Declares six boolean flag queries plus set, clear, toggle, lock, unlock and reset operations.
 */
public interface FlagSet {
	boolean hasFlagA();

	void clearFlags();

	void resetState();

	boolean hasFlagB();

	boolean hasFlagC();

	boolean hasFlagD();

	boolean hasFlagE();

	void setFlags();

	void toggleFlags();

	void unlock();

	void lock();

	boolean hasFlagF();
}
