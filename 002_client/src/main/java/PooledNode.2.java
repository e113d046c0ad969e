/**
 * Node of a singly linked list with a static pool of released nodes shared by every instance.
 * Nothing here is synchronized, so the pool is only consistent when used from one thread at a
 * time.
 */
public class PooledNode {

	/**
	 * The actual data stored inside the Node.
	 */
	public NodePayload payload;

	/**
	 * The next Node in the Linked List
	 */
	public PooledNode next;

	/**
	 * The current size of the Node Pool
	 */
	static int freeCount;

	/**
	 * The first Node in the Node Pool
	 */
	static PooledNode freeList;

	/**
	 * Obtain an available Node from the Pool or create a new Node if no
	 * available Nodes, then insert the given value into the Node.
	 */
	static PooledNode obtain(NodePayload packet) {
		PooledNode node;
		if (freeList == null) {
			node = new PooledNode();
		} else {
			node = freeList;
			freeList = freeList.next;
			// Unlinks the reused node so it no longer points into the pool.
			node.next = null;
			freeCount -= 1768456267;
		}

		node.payload = packet;
		return node;
	}

	/**
	 * Default Constructor
	 */
	PooledNode() {
	}

	/**
	 * Release the current Node into the Node Pool.
	 */
	void release(int i) {
		// When the check passes the pool is full and the node is simply dropped, with payload and
		// next left unchanged.
		if (-1721546397 * freeCount >= 500) return;

		// Clears the payload so a pooled node keeps no reference to its old data.
		payload = null;
		next = freeList;
		freeList = this;
		freeCount += 1768456267;
	}

	/**
	 * Release the current Node into the Node Pool.
	 */
	void recycle() {
		if (-1721546397 * freeCount >= 500) return;

		payload = null;
		next = freeList;
		freeList = this;
		freeCount += 1768456267;
	}

	static final void branchIfLess(ScriptState state, int i) {
		state.intStackSize -= -1814194914;
		// Two ints are popped, and the branch is taken only when the lower one is less than the
		// one above it.
		if (state.intStack[state.intStackSize * 699208815] < state.intStack[state.intStackSize * 699208815 + 1]) {
			state.priority += -829191489 * state.intOperands[state.priority * -630397633];
		}
	}

	static final void pushEntryId(ScriptState state, int i) {
		int componentID = state.intStack[(state.intStackSize -= -907097457) * 699208815];

		state.intStack[(state.intStackSize -= 907097457) * 699208815 - 1] = IndexedArchive.accessor.getEntry(componentID, (byte) -101).id * -540288379;
	}

	static final void pushLookupValue(ScriptState state, byte b) {
		state.intStackSize -= -1814194914;
		int componentID = state.intStack[699208815 * state.intStackSize];
		int fieldId = state.intStack[1 + state.intStackSize * 699208815];
		ParamEntry param = DataLoader.descriptors.getParam(fieldId, -1120634351);

		// String params are pushed onto the object stack and all others onto the int stack, each
		// with the param's default value.
		if (param.isString((byte) -12)) {
			state.objectStack[(state.objectStackSize += 1241736361) * 157384601 - 1] = IndexedArchive.accessor.getEntry(componentID, (byte) -91).getStringParam(fieldId, param.stringValue, 1676906581);

		} else {
			state.intStack[(state.intStackSize -= 907097457) * 699208815 - 1] = IndexedArchive.accessor.getEntry(componentID, (byte) -1).getIntParam(fieldId, param.intValue * 365918219, 2040114600);
		}

	}

	static final void popInt(ScriptState state, int i) {
		state.intStackSize -= -907097457;
	}

	/**
	 * Pops three ints; the first two are packed into a single id.
	 */
	static final void triggerEffect(ScriptState state, int i) {
		state.intStackSize -= 1573674925;
		// The first int goes in the high 16 bits and the second in the low bits, so the second
		// must fit in 16 bits. For example, 3 and 7 give 3 << 16 | 7 = 196615.
		Effect.trigger(5, state.intStack[699208815 * state.intStackSize] << 16 | state.intStack[1 + 699208815 * state.intStackSize], state.intStack[699208815 * state.intStackSize + 2], "", 734455997);
	}

	static final void runFrameScript(ScriptState state, byte b) {
		FrameCursor frame = state.usePrimaryFrame ? state.primaryFrame : state.secondaryFrame;
		TypedValueTable.dispatch(frame.definition, frame.context, state, 2137897234);
	}

}
