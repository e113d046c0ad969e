/**
 * Reads a key pair and a list of typed state nodes, then applies them to a TypedValueTable whose
 * key and capacity hint match.
 */
public class SequenceTracker {
	/**
	 * Constant representing a value of eight.
	 */
	static final int kindEight = 8;

	/**
	 * Constant representing a value of five.
	 */
	static final int kindFive = 5;

	/**
	 * Key read from the input, compared against the table's capacity hint.
	 */
	int storedKey = -1600621365;

	/**
	 * Constant representing a value of one.
	 */
	static final int kindOne = 1;

	/**
	 * Constant representing a value of two.
	 */
	static final int kindTwo = 2;

	/**
	 * Constant representing a value of three.
	 */
	static final int kindThree = 3;

	/**
	 * Constant representing a value of four.
	 */
	static final int kindFour = 4;

	/**
	 * Constant representing a value of six.
	 */
	static final int kindSix = 6;

	/**
	 * Constant representing a value of seven.
	 */
	static final int kindSeven = 7;

	/**
	 * Constant representing a value of eleven.
	 */
	static final int kindEleven = 11;

	/**
	 * The state nodes read from the input.
	 */
	LinkedNodeList stateList = new LinkedNodeList();

	/**
	 * Constant representing a value of nine.
	 */
	static final int kindNine = 9;

	/**
	 * Constant representing a value of ten.
	 */
	static final int kindTen = 10;

	/**
	 * Key read from the input, compared against the table's key.
	 */
	long trackedKey;

	/**
	 * Constant representing a value of twelve.
	 */
	static final int kindTwelve = 12;

	/**
	 * Constant representing a value of thirteen.
	 */
	static final int kindThirteen = 13;

	/**
	 * Constant representing a value of fourteen.
	 */
	static final int kindFourteen = 14;

	public void completeFrame(TypedValueTable table) {
		// Throws before any node runs, so a mismatching table is left unchanged.
		if (table.pendingLong * -5830939312763135975L != trackedKey * 8218816987419424211L || 1406423231 * table.capacityHint != 204255005 * storedKey) {
			throw new RuntimeException("");
		}

		// Nodes are visited with the previous-direction cursor, and loading links them with
		// linkLast. Changing either side changes the order in which they apply.
		for (LookupUpdate node = (LookupUpdate) stateList.getPrevious(-739597389); node != null; node = (LookupUpdate) stateList.advanceCursorPrev(632011594)) {
			node.applyTagged(table, (byte) 2);
		}

		// Adjusted only after every node has applied. Both multipliers are odd, so the checked
		// product changes, and a second call on an otherwise unchanged table fails the check.
		table.capacityHint -= 1136189633;
	}

	void loadEntries(PacketBuffer input, byte unused) {
		// The long key comes first, then the int, then the type bytes.
		trackedKey = input.readLong((byte) -101) * -6284022551085684133L;
		storedKey = input.readInt(1039221704) * 1600621365;

		// A type byte of 0 ends the list. Each node reads its own data straight after its type
		// byte, so the stream has to be consumed in this order.
		for (int type = input.readUnsignedByte((byte) -75); type != 0; type = input.readUnsignedByte((byte) -68)) {
			LookupUpdate node;

			// Which update class each of the other types is, is not in the tree: StateNodeVariant
			// stands for those and throws when it is read.
			if (type == 3) {
				node = new StateNodeVariant(this, 3);
			} else if (1 == type) {
				node = new StateNodeVariant(this, 1);
			} else if (type == 13) {
				node = new StateNodeVariant(this, 13);
			} else if (4 == type) {
				node = new StateNodeVariant(this, 4);
			} else if (type == 6) {
				node = new StateNodeVariant(this, 6);
			} else if (5 == type) {
				node = new StateNodeVariant(this, 5);
			} else if (2 == type) {
				node = new StateNodeVariant(this, 2);
			} else if (7 == type) {
				node = new StateNodeVariant(this, 7);
			} else if (14 == type) {
				node = new StateNodeVariant(this, 14);
			} else if (type == 8) {
				node = new IntStateUpdate(this);
			} else if (type == 9) {
				node = new LongStateUpdate(this);
			} else if (type == 10) {
				node = new StateNodeVariant(this, 10);
			} else if (type == 11) {
				node = new PackedBitsChange(this);
			} else {
				if (type != 12) {
					// Any type outside 1 to 14 throws. Nodes already linked stay in stateList.
					throw new RuntimeException("");
				}

				node = new StateNodeVariant(this, 12);
			}

			node.readTagged(input, 1621964376);
			stateList.linkLast(node, -2026365135);
		}
	}

	/**
	 * Performs the same check, node walk and adjustment as completeFrame.
	 */
	public void completeFrameWithIndex(TypedValueTable table, int unused) {
		if (table.pendingLong * -5830939312763135975L != trackedKey * 8218816987419424211L || 1406423231 * table.capacityHint != 204255005 * storedKey) {
			throw new RuntimeException("");
		}

		for (LookupUpdate node = (LookupUpdate) stateList.getPrevious(-739597389); node != null; node = (LookupUpdate) stateList.advanceCursorPrev(-1979392700)) {
			node.applyTagged(table, (byte) 121);
		}

		table.capacityHint -= 1136189633;
	}

	public SequenceTracker(PacketBuffer input) {
		loadEntries(input, (byte) -58);
	}

	/**
	 * Matches loadEntries and has to stay in step with it. It appends to stateList without
	 * clearing it first.
	 */
	void readEntriesCopy(PacketBuffer input) {
		trackedKey = input.readLong((byte) -91) * -6284022551085684133L;
		storedKey = input.readInt(316278720) * 1600621365;

		for (int type = input.readUnsignedByte((byte) -47); type != 0; type = input.readUnsignedByte((byte) -55)) {
			LookupUpdate node;

			if (type == 3) {
				node = new StateNodeVariant(this, 3);
			} else if (1 == type) {
				node = new StateNodeVariant(this, 1);
			} else if (type == 13) {
				node = new StateNodeVariant(this, 13);
			} else if (4 == type) {
				node = new StateNodeVariant(this, 4);
			} else if (type == 6) {
				node = new StateNodeVariant(this, 6);
			} else if (5 == type) {
				node = new StateNodeVariant(this, 5);
			} else if (2 == type) {
				node = new StateNodeVariant(this, 2);
			} else if (7 == type) {
				node = new StateNodeVariant(this, 7);
			} else if (14 == type) {
				node = new StateNodeVariant(this, 14);
			} else if (type == 8) {
				node = new IntStateUpdate(this);
			} else if (type == 9) {
				node = new LongStateUpdate(this);
			} else if (type == 10) {
				node = new StateNodeVariant(this, 10);
			} else if (type == 11) {
				node = new PackedBitsChange(this);
			} else {
				if (type != 12) {
					throw new RuntimeException("");
				}

				node = new StateNodeVariant(this, 12);
			}

			node.readTagged(input, 423994689);
			stateList.linkLast(node, -2014605108);
		}
	}

	public void completeFrameAlt(TypedValueTable table) {
		if (table.pendingLong * -5830939312763135975L != trackedKey * 8218816987419424211L || 1406423231 * table.capacityHint != 204255005 * storedKey) {
			throw new RuntimeException("");
		}

		for (LookupUpdate node = (LookupUpdate) stateList.getPrevious(-739597389); node != null; node = (LookupUpdate) stateList.advanceCursorPrev(-2117565611)) {
			node.applyTagged(table, (byte) 7);
		}

		table.capacityHint -= 1136189633;
	}

	/**
	 * Pops three ints and queues a widget event of type 10 from them with an empty message.
	 */
	static final void sendChatLine(ScriptState state, int unused) {
		state.intStackPointer -= 1573674925;
		// The first popped value goes into the high 16 bits, so 5 and 3 give 327683. The second
		// has to fit in 0 to 65535 or it overwrites those high bits.
		ViewportEffect.handleComponentAction(10, state.intStack[699208815 * state.intStackPointer] << 16 | state.intStack[699208815 * state.intStackPointer + 1], state.intStack[state.intStackPointer * 699208815 + 2], "", -347668165);
	}
}
