/**
 * Fills four int fields from a ConfigStream of opcode-tagged records and holds two static helpers
 * over shared client state. Each decode loop reads opcode bytes until a zero byte and passes every
 * nonzero opcode to decodeField. The five loops differ only in the tag they pass on.
 */
public class ConfigDecoder {
	public int firstValue = 0;
	public int secondValue;
	public int thirdValue;
	public int extraValue;

	void decodeField(ConfigStream stream, int opcode, int unused) {

		if (opcode == 1) {
			// Opcode 1 reads an unsigned byte, 2 and 3 an unsigned short, and 4 a full int; a
			// repeated opcode overwrites the earlier value.
			this.firstValue = stream.readUnsignedByte((byte) -74) * 569968579;
		} else if (2 == opcode) {
			this.secondValue = stream.readUnsignedShort(-1521821476) * -418684631;
		} else if (3 == opcode) {
			this.thirdValue = stream.readUnsignedShort(-1733008919) * 686121219;
		} else if (4 == opcode) {
			this.extraValue = stream.readInt(-398189042) * 1225340427;
		}

	}

	void decodeLoop(ConfigStream stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -57);
			if (0 == opcode) {
				break;
			}

			decodeField(stream, opcode, -24426300);
		}
	}

	void decodeLoopOffset(ConfigStream stream, int unused) {
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -127);
			if (0 == opcode) {
				break;
			}

			decodeField(stream, opcode, 125752858);
		}
	}

	void decodeLoopAlt(ConfigStream stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -101);
			if (0 == opcode) {
				break;
			}

			decodeField(stream, opcode, -2098288308);
		}
	}

	void decodeLoopAlt2(ConfigStream stream) {
		while (true) {
			int opcode = stream.readUnsignedByte((byte) -22);
			if (0 == opcode) {
				break;
			}

			decodeField(stream, opcode, -310473553);
		}
	}

	ConfigDecoder() {
		this.extraValue = 0;
		this.thirdValue = 721950720;
		this.secondValue = 1527334912;
	}

	void decodeLoopAlt3(ConfigStream stream) {
		while (true) {
			int opcode = stream.readUnsignedByte((byte) -74);
			if (0 == opcode) {
				break;
			}

			decodeField(stream, opcode, 1429420023);
		}
	}

	static void clearStaticCache(int unused) {
		ClientCache.cache.clear(258567046);
	}

	/**
	 * Resumes the shared WorldState iterator and returns the first node whose definition, looked
	 * up by seed, exists, is enabled and matches both condition contexts. The iterator is left
	 * just past that node, so the next call carries on from there. Returns null if either shared
	 * reference is null or the iterator runs out.
	 */
	public static SeededNode nextActiveSub(int unused) {
		if (null != WorldState.activeList && null != WorldState.activeIterator) {
			for (SeededNode next = (SeededNode) WorldState.activeIterator
					.next(); null != next; next = (SeededNode) WorldState.activeIterator.next()) {
				ObjectDefinition2 definition = WorldState.definitions.get(next.seed * -1984453913,
						-1076781741);
				if (null != definition && definition.enabled && definition
						.matchesConditionsAlt(WorldState.conditionContext1, WorldState.conditionContext2, (short) 11574)) {
					return next;
				}
			}

		}
		return null;
	}
}
