/**
 * Fixed set of nine instances, each holding a code given at construction and read back through
 * Identifiable.getId and two other getters. values() gathers all nine in a fixed order that is not
 * the order of their codes. The class also holds script helpers that read from and write to a
 * ScriptState's int stack, plus a decoder that fills a byte array from a string, four characters
 * at a time.
 */
public class CodeEnum2 implements Identifiable {

	static CodeEnum2 seven;

	public static CodeEnum2 minusTwo = new CodeEnum2(-2);

	public static CodeEnum2 minusThree = new CodeEnum2(-3);

	static CodeEnum2 six;

	static CodeEnum2 five;

	static CodeEnum2 four;

	public static CodeEnum2 three;

	static CodeEnum2 two = new CodeEnum2(2);

	static CodeEnum2 eight;

	// The entry DiskCacheIndex.getDefaultEntry (and 003 LoginController.getSocialState, whose status holder is
	// MapRegionUtil.codeEnum) falls back to when none is set; no line of the tree sets it.
	static CodeEnum2 fallbackEntry;

	int code;

	static {
		three = new CodeEnum2(3);
		four = new CodeEnum2(4);
		five = new CodeEnum2(5);
		six = new CodeEnum2(6);
		seven = new CodeEnum2(7);
		eight = new CodeEnum2(8);
	}

	CodeEnum2(int i) {
		code = i * -971384661;
	}

	@Override
	public int getId(byte i) {
		return code * 1011048963;
	}

	public int getCode() {
		return code * 1011048963;
	}

	public int getIndex() {
		return code * 1011048963;
	}

	public static CodeEnum2[] values() {
		// A new array is built on every call, so a caller can change it without touching the
		// static fields.
		return new CodeEnum2[] { four, three, eight, minusThree, six, seven, two, minusTwo, five };
	}

	static final void pushLookupValue(ScriptState scriptstate, int i) {
		int key = scriptstate.intStack[(scriptstate.intStackPointer -= -907097457) * 699208815];
		// The value of the entry found for the key is written back onto the int stack for the
		// script to read.
		scriptstate.intStack[(scriptstate.intStackPointer -= 907097457) * 699208815 - 1] = (DefinitionStore.loader.lookup(key, (byte) -66).value * -355053187);
	}

	/**
	 * Writes from offset i into bs and returns the number of bytes written. Example: characters
	 * whose LinkedNodeList.getCharCode values are 1, 2, 3 and 4 give 1<<2|0 = 4, (2&0xf)<<4|0 = 32
	 * and (3&0x3)<<6|4 = 196, which is stored as -60.
	 */
	static int decodeBase64(String string, byte[] bs, int i, int check) {
		int start = i;
		int length = string.length();
		int pos = 0;
		while (pos < length) {
			int first = (LinkedNodeList.getCharCode(string.charAt(pos), 546974796));
			int second = (pos + 1 < length ? LinkedNodeList.getCharCode(string.charAt(pos + 1), 201667349) : -1);
			int third = (pos + 2 < length ? LinkedNodeList.getCharCode(string.charAt(2 + pos), 121319051) : -1);
			int fourth = (pos + 3 < length ? LinkedNodeList.getCharCode(string.charAt(3 + pos), 986791723) : -1);
			bs[i++] = (byte) (first << 2 | second >>> 4);
			// A group cut short stops the loop: with only three characters left, two bytes are
			// written and decoding ends.
			if (third == -1) break;
			bs[i++] = (byte) ((second & 0xf) << 4 | third >>> 2);
			if (-1 == fourth) break;
			bs[i++] = (byte) ((third & 0x3) << 6 | fourth);
			pos += 4;
		}
		return i - start;
	}

	static final void pushNodeAt(ScriptState scriptstate, byte i) {
		int index = scriptstate.intStack[(scriptstate.intStackPointer -= -907097457) * 699208815];
		LinkedNodeWithPosition entry;
		// When a root interface id is set, it takes index 0 and the sub-interfaces are shifted
		// down by one.
		if (-1 != 560603547 * client.rootInterfaceId) {
			if (0 == index) {
				scriptstate.intStack[(scriptstate.intStackPointer -= 907097457) * 699208815 - 1] = client.rootInterfaceId * 560603547;
				return;
			}
			index--;
		}
		// Steps through client.subInterfaces from its first node, index more times, and pushes the
		// x of the node it reaches.
		entry = ((LinkedNodeWithPosition) client.subInterfaces.firstNode(-1083588440));
		while (index-- > 0)
			entry = (LinkedNodeWithPosition) client.subInterfaces.nextNode(-2113418803);
		scriptstate.intStack[(scriptstate.intStackPointer -= 907097457) * 699208815 - 1] = (-1927888807 * entry.x);
	}
}
