/**
 * A value from 0 to 3 with default 1. LIMIT_MAX matches the upper bound in normalize.
 */
public class CountedSlot extends ComponentBase {
	static final int LIMIT_MAX = 3;
	static final int LEVEL_ZERO = 0;
	static final int LEVEL_ONE = 1;

	public int getScaled(byte dummy) {
		try {
			return this.position * 2062865259;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ail.t()");
		}
	}

	public void normalize(int dummy) {
		try {
			// For example, -1 or 4 becomes 1, while 0 through 3 are kept.
			if (this.position * 2062865259 < 0 || this.position * 2062865259 > 3) {
				this.position = this.offset((byte)4) * -1495547581;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ail.f()");
		}
	}

	public CountedSlot(GameStateStore store) {
		super(store);
	}

	@Override
	int offset(byte dummy) {
		try {
			return 1;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ail.y()");
		}
	}

	@Override
	int lookup(int value, short dummy) {
		try {
			// value is ignored: the result is 3 when featureSetting is unsupported, else 1.
			return !FeatureSupport.isSupported(CharFilter.featureSetting.currentValue((byte)-8), -1839336311)?3:1;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ail.c()");
		}
	}

	@Override
	void write(int value, byte dummy) {
		try {
			this.position = -1495547581 * value;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ail.g()");
		}
	}

	@Override
	void setLimit(int value) {
		this.position = -1495547581 * value;
	}

	public int getCount() {
		return this.position * 2062865259;
	}

	@Override
	int capacity() {
		return 1;
	}

	public CountedSlot(int value, GameStateStore store) {
		super(value, store);
	}

	@Override
	int peek(int value) {
		return FeatureSupport.isSupported(CharFilter.featureSetting.currentValue((byte)-96), -2038251286)?1:3;
	}

	@Override
	void setPosition(int value) {
		this.position = -1495547581 * value;
	}

	@Override
	int size() {
		return 1;
	}

	@Override
	void apply(int value) {
		this.position = -1495547581 * value;
	}

	@Override
	int count(int value) {
		return !FeatureSupport.isSupported(CharFilter.featureSetting.currentValue((byte)12), -2112714030)?3:1;
	}
}
