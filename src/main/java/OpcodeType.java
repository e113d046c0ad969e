/**
 * Holds ten OpcodeType constants made from -5 to -1, 2, 3, 7, 9 and 37, each stored in opcode
 * multiplied by a constant; getOpcode, getId and getCode all return the same product. Both array
 * methods build a new ten-element array in one fixed order. The static helpers act on other state:
 * one pushes client.energyPercent onto a ScriptState int stack, one splices a node into a linked
 * list, one clears ScriptUtil.cache.
 */
public class OpcodeType implements Identifiable {
	public static OpcodeType NEG_5;
	static OpcodeType NEG_4;
	public static OpcodeType NEG_3;
	static OpcodeType NEG_1;
	int opcode;
	public static OpcodeType POS_2;
	static OpcodeType POS_3;
	static OpcodeType POS_7;
	static OpcodeType POS_9;
	static OpcodeType POS_37;
	public static OpcodeType NEG_2;

	public int getOpcode() {
		return opcode * -1620606789;
	}

	@Override
	public int getId(byte dummy) {
		return opcode * -1620606789;
	}

	OpcodeType(int i) {
		opcode = 1404486771 * i;
	}

	public static OpcodeType[] getAllOpcodeTypes() {
		return (new OpcodeType[]{OpcodeType.POS_7, OpcodeType.POS_37, OpcodeType.NEG_5, OpcodeType.POS_3, OpcodeType.NEG_3, OpcodeType.NEG_4, OpcodeType.NEG_2, OpcodeType.POS_2, OpcodeType.POS_9, OpcodeType.NEG_1});
	}

	public int getCode() {
		return opcode * -1620606789;
	}

	public static OpcodeType[] getAllOpcodeTypesCopy() {
		return (new OpcodeType[]{OpcodeType.POS_7, OpcodeType.POS_37, OpcodeType.NEG_5, OpcodeType.POS_3, OpcodeType.NEG_3, OpcodeType.NEG_4, OpcodeType.NEG_2, OpcodeType.POS_2, OpcodeType.POS_9, OpcodeType.NEG_1});
	}

	static {
		NEG_1 = new OpcodeType(-1);
		NEG_2 = new OpcodeType(-2);
		NEG_3 = new OpcodeType(-3);
		NEG_4 = new OpcodeType(-4);
		NEG_5 = new OpcodeType(-5);
		POS_2 = new OpcodeType(2);
		POS_3 = new OpcodeType(3);
		POS_7 = new OpcodeType(7);
		POS_9 = new OpcodeType(9);
		POS_37 = new OpcodeType(37);
	}

	static final void pushCycleCount(ScriptState state, int dummy) {
		// The pointer moves opposite to the pop in Product.pushPlayerName, and the value lands one
		// slot below the new scaled pointer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.energyPercent * 105467897;
	}

	// Links node into the list directly before position.
	public static void insertAfter(QueueNode node, QueueNode position, int dummy) {
		// A node that is already linked is unlinked first, so its old neighbours are not left
		// pointing at it. The position node must be linked, because its previousDual is
		// dereferenced.
		if (node.previousDual != null)
			node.unlink(774733140);
		node.previousDual = position.previousDual;
		node.nextDual = position;
		// position.previousDual is copied above before the last statement overwrites it with node;
		// doing that overwrite first would make node its own previous.
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public static void flushCache(byte dummy) {
		ScriptUtil.cache.clearAll((byte) 65);
	}
}
