/**
 * Two-state component: only 1 (on) and 0 (off) survive normalisation, and size, count, capacity,
 * peek and lookup always report 1.
 */
public class Rotation extends ComponentBase {

	public static final int STATE_ON = 1;

	public static final int STATE_OFF = 0;

	@Override
	void setPosition(int i) {
		// Every setter stores the value times this factor, and every getter multiplies by
		// 2062865259. Writes in setLimit, apply and write must use the same factor.
		this.position = i * -1495547581;
	}

	public void advanceAgain() {
		// resolve always returns 1, so any stored value outside 0 and 1, such as 2 or -1, becomes
		// 1.
		if(position * 2062865259 != STATE_ON && position * 2062865259 != STATE_OFF) {
			position = offset((byte) 4) * -1495547581;
		}
	}

	@Override
	int offset(byte dummy) {
		try {
			return STATE_ON;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahu.y(").append(')').toString());
		}
	}

	@Override
	void setLimit(int i) {
		this.position = i * -1495547581;
	}

	public int getOffset() {
		return this.position * 2062865259;
	}

	public int getStep() {
		return this.position * 2062865259;
	}

	public int getPhase() {
		return this.position * 2062865259;
	}

	public Rotation(GameStateStore store) {
		super(store);
	}

	public void setAngle(int dummy) {
		try {
			// The argument is ignored. This repeats the normalisation in advance.
			if(2062865259 * this.position != STATE_ON && 2062865259 * this.position != STATE_OFF) {
				this.position = offset((byte) 4) * -1495547581;
			}

		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahu.f(").append(')').toString());
		}
	}

	public int getAngle(int interpolation) {
		try {
			return this.position * 2062865259;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahu.t(").append(')').toString());
		}
	}

	@Override
	void apply(int i) {
		position = i * -1495547581;
	}

	// Any value other than on or off falls back to the resolved default
	public void advance() {
		if(position * 2062865259 != STATE_ON && position * 2062865259 != STATE_OFF) {
			position = offset((byte) 4) * -1495547581;
		}
	}

	public Rotation(int value, GameStateStore store) {
		super(value, store);
	}

	static long lastUpdate;

	@Override
	void write(int i, byte dummy) {
		try {
			position = i * -1495547581;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahu.g(").append(')').toString());
		}
	}

	@Override
	int size() {
		return STATE_ON;
	}

	@Override
	int peek(int dummy) {
		return STATE_ON;
	}

	@Override
	int count(int dummy) {
		return STATE_ON;
	}

	@Override
	int capacity() {
		return STATE_ON;
	}

	@Override
	int lookup(int key, short dummy) {
		try {
			return STATE_ON;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahu.c(").append(')').toString());
		}
	}

	public static Cache sharedCache;

}
