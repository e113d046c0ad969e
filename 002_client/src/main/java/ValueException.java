/**
 * A checked exception holding one int that each getter returns multiplied by the same constant;
 * its constructor always throws Error, so no instance is ever returned.
 */
public class ValueException extends Exception {
	int value;

	public int getLevel(int level) {
		return value * -854217613;
	}

	// Not meant to be instantiated
	ValueException() throws Throwable {
		throw new Error();
	}

	public int getCount() {
		return value * -854217613;
	}

	public int getIndex() {
		return value * -854217613;
	}

	public int getTotal() {
		return value * -854217613;
	}

	public int getWidth() {
		return value * -854217613;
	}

	static int counter;
}
