/**
 * Keeps a value in 0..2 with a default of 2, gated by readings from context.stats. When such a
 * reading is 0, each normalize variant forces the value to 0, isSet and isEnabled return false,
 * and checkAccess, resolveAccess and checkPermission answer 3 instead of 1. Setters scale their
 * argument by one constant and getters read it back with another. Two static helpers do not touch
 * the field: rotateCoordinate, and applyPendingSession, which in game state 15 queues a packet and
 * resets the status fields.
 */
public class RangedSlot extends ModeSetting {
	public static final int KIND_ZERO = 0;
	public static final int KIND_ONE = 1;
	public static final int KIND_TWO = 2;

	public static int okCount;

	@Override
	void assignValue(int value) {
		this.value = -1495547581 * value;
	}

	public void normalizeFirst() {
		if (context.stats.getValue((byte)118) == 0) {
			this.value = 0;
		}

		// The range check runs after the zeroing, so a forced 0 passes. A value reading 3 or -1 is
		// reset to 2.
		if (this.value * 2062865259 < 0 || this.value * 2062865259 > 2) {
			this.value = this.getDefaultValue((byte)4) * -1495547581;
		}

	}

	public void normalizeSecond() {
		if (context.stats.getValue((byte)109) == 0) {
			this.value = 0;
		}

		if (this.value * 2062865259 < 0 || this.value * 2062865259 > 2) {
			this.value = this.getDefaultValue((byte)4) * -1495547581;
		}

	}

	@Override
	int getDefaultValue(byte dummy) {
		try {
			return 2;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aij.y()");
		}
	}

	@Override
	int getLimit() {
		return 2;
	}

	@Override
	public int checkPermission(int value, short dummy) {
		try {
			// checkAccess and resolveAccess follow the same rule: 3 when the stats reading is 0,
			// otherwise 1, and the value argument is ignored.
			return context.stats.getValue((byte)96) == 0?3:1;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aij.c()");
		}
	}

	@Override
	void setRawValue(int value, byte dummy) {
		try {
			this.value = value * -1495547581;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aij.g()");
		}
	}

	public int getScaled(int dummy) {
		try {
			return 2062865259 * this.value;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aij.z()");
		}
	}

	public boolean isSet() {
		if (context.stats.getValue((byte)49) == 0) {
			return false;
		} else {
			return true;
		}
	}

	public void normalize(byte dummy) {
		try {
			if (context.stats.getValue((byte)27) == 0) {
				this.value = 0;
			}

			if (this.value * 2062865259 < 0 || this.value * 2062865259 > 2) {
				this.value = this.getDefaultValue((byte)4) * -1495547581;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aij.f()");
		}
	}

	@Override
	int getMaxValue() {
		return 2;
	}

	@Override
	public int checkAccess(int value) {
		return context.stats.getValue((byte)81) == 0?3:1;
	}

	public boolean isEnabled(int dummy) {
		try {
			if (context.stats.getValue((byte)117) == 0) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aij.t()");
		}
	}

	@Override
	void storeValue(int value) {
		this.value = -1495547581 * value;
	}

	@Override
	void setValue(int value) {
		this.value = -1495547581 * value;
	}

	@Override
	public int resolveAccess(int value) {
		return context.stats.getValue((byte)79) == 0?3:1;
	}

	public void normalizeThird() {
		if (context.stats.getValue((byte)40) == 0) {
			this.value = 0;
		}

		if (this.value * 2062865259 < 0 || this.value * 2062865259 > 2) {
			this.value = this.getDefaultValue((byte)4) * -1495547581;
		}

	}

	public void normalizeFourth() {
		if (context.stats.getValue((byte)60) == 0) {
			this.value = 0;
		}

		if (this.value * 2062865259 < 0 || this.value * 2062865259 > 2) {
			this.value = this.getDefaultValue((byte)4) * -1495547581;
		}

	}

	public RangedSlot(GameStateStore store) {
		super(store);
	}

	public RangedSlot(int value, GameStateStore store) {
		super(value, store);
	}

	public int getCount() {
		return 2062865259 * this.value;
	}

	// rotates a coordinate inside a 4096-unit square by the quarter turns in the low two bits
	public static int rotateCoordinate(int x, int y, int rotation, int dummy) {
		try {
			// Only the low two bits count. Rotation 5 acts as 1 and gives 4095 - x, rotation 2
			// gives 4095 - y, and rotation 3 returns x.
			int turns = rotation & 3;
			return 0 == turns?y:(1 == turns?4095 - x:(2 == turns?4095 - y:x));
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aij.g()");
		}
	}

	public static void applyPendingSession(int dummy) {
		try {
			// Outside game state 15 the method returns without building or sending anything.
			if (-990390625 * client.gameState != 15) {
				return;
			}
			// The packet is created with the connection's own cipher and queued on that same
			// connection before the status fields change.
			OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type34, client.connection.cipher, 90177189);
			client.connection.pushSegment(request, 216672661);
			// After the request is queued, the ping status is set to MODE_MINUS_THREE and the
			// status text is cleared.
			PingLoop.status = ModeValue.MODE_MINUS_THREE;
			ScriptCommands.statusText = null;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aij.i()");
		}
	}
}
