/**
 * Nine fixed int-valued instances store their number scaled in value and read it back through
 * three identical getValue forms. Static helpers fill the script int stack and decode text into
 * bytes.
 */
public class IntEnum implements IntValued {
	static IntEnum SEVEN;
	public static IntEnum MINUS_TWO = new IntEnum(-2);
	public static IntEnum MINUS_THREE = new IntEnum(-3);
	static IntEnum SIX;
	static IntEnum FOUR;
	static IntEnum FIVE;
	public static IntEnum THREE;
	static IntEnum TWO = new IntEnum(2);
	static IntEnum EIGHT;
	int value;

	static {
		THREE = new IntEnum(3);
		FOUR = new IntEnum(4);
		FIVE = new IntEnum(5);
		SIX = new IntEnum(6);
		SEVEN = new IntEnum(7);
		EIGHT = new IntEnum(8);
	}

	IntEnum(int id) {
		value = -971384661 * id;
	}

	@Override
	public int getValue(byte i) {
		return 1011048963 * value;
	}

	@Override
	public int getValue2() {
		return 1011048963 * value;
	}

	@Override
	public int getValue() {
		return 1011048963 * value;
	}

	/**
	 * Builds a fresh array on each call, in this fixed order rather than numeric order.
	 */
	public static IntEnum[] getOrderedValues() {
		return new IntEnum[] { FOUR, THREE, EIGHT, MINUS_THREE, SIX, SEVEN,
				TWO, MINUS_TWO, FIVE };
	}

	static final void pushCacheValue(ScriptState state, int i) {
		int id = (state.intStack[((state.intStackPointer -= -907097457)
				* 699208815)]);
		(state.intStack[((state.intStackPointer -= 907097457) * 699208815)
				- 1]) = (Archive.definitionLoader.getDefinition(id, (byte) -66)
				.cacheValue * -355053187);
	}

	/**
	 * Each four-character group yields up to three bytes in the Base64 bit layout, and a short
	 * final group stops early. Six characters, for example: the first group writes three bytes,
	 * the second lacks a third character, writes one byte and breaks, so 4 is returned, the count
	 * of bytes written from offset.
	 */
	static int decodeBase64(String string, byte[] output, int offset, int dummy) {
		int start = offset;
		int length = string.length();
		for (int pos = 0; pos < length; pos += 4) {
			int c0 = NodeList2.getCharCode(
					string.charAt(pos), 546974796);
			int c1 = ((pos + 1 < length) ? (NodeList2
					.getCharCode(string.charAt(pos + 1), 201667349)) : -1);
			int c2 = ((pos + 2 < length) ? (NodeList2
					.getCharCode(string.charAt(pos + 2), 121319051)) : -1);
			int c3 = ((3 + pos < length) ? (NodeList2
					.getCharCode(string.charAt(pos + 3), 986791723)) : -1);
			output[offset++] = (byte) (c0 << 2 | c1 >>> 4);
			if (c2 == -1)
				break;
			output[offset++] = (byte) ((c1 & 0xf) << 4 | c2 >>> 2);
			if (-1 == c3)
				break;
			output[offset++] = (byte) ((c2 & 0x3) << 6 | c3);
		}
		return offset - start;
	}

	static final void pushNodeFieldAt(ScriptState state, byte i) {
		int index = (state.intStack[((state.intStackPointer -= -907097457)
				* 699208815)]);
		// when an override value is set, it takes index 0 before the table entries
		if (-1 != 560603547 * client.pendingAction) {
			// With a pending action set, index 0 returns it, and index 3 becomes 2: firstNode,
			// then two nextNode calls reach the third node.
			if (index == 0) {
				(state.intStack[((state.intStackPointer -= 907097457)
						* 699208815) - 1]) = (client.pendingAction * 560603547);
				return;
			}
			index--;
		}
		PointNode node = ((PointNode) client.nodeTable
				.firstNode(-1083588440));
		while (index-- > 0)
			node = ((PointNode) client.nodeTable
					.nextNode(-2113418803));
		(state.intStack[((state.intStackPointer -= 907097457) * 699208815)
				- 1]) = (-1927888807 * node.x);
	}
}
