/**
 * Keeps two shared instances, first and second, each storing its constructor id multiplied by
 * 1093977721, and maps an int back to one of them by comparing it with the stored value times
 * -588069943, yielding null on no match. Static helpers alongside it edit the script int stack,
 * reset client connection state and place a cached node.
 */
public class BinaryState {
	public static BinaryState first = new BinaryState(0);

	public static BinaryState second = new BinaryState(1);

	int stateId;

	static int defaultStateId;

	/**
	 * Checks first before second; any id matching neither scaled value returns null. The three
	 * methods after it run the same test.
	 */
	public static BinaryState fromIdFirst(int id) {
		if (id == -588069943 * first.stateId) {
			return first;
		}
		if (id == second.stateId * -588069943) {
			return second;
		}
		return null;
	}

	BinaryState(int stateId) {
		this.stateId = 1093977721 * stateId;
	}

	public static BinaryState fromIdSecond(int id) {
		if (id == -588069943 * first.stateId) {
			return first;
		}
		if (id == second.stateId * -588069943) {
			return second;
		}
		return null;
	}

	public static BinaryState fromIdThird(int id) {
		if (id == -588069943 * first.stateId) {
			return first;
		}
		if (id == second.stateId * -588069943) {
			return second;
		}
		return null;
	}

	public static BinaryState fromIdFourth(int id) {
		if (id == -588069943 * first.stateId) {
			return first;
		}
		if (id == second.stateId * -588069943) {
			return second;
		}
		return null;
	}

	/**
	 * Overwrites the top int-stack slot in place: the value there is taken as a definition id and
	 * becomes 1 if that definition matches TimingUtils.currentMode, else 0, so the stack pointer
	 * does not move.
	 */
	static void evaluateCondition(ScriptState state, int unused) {
		state.intStack[699208815 * state.intStackPointer - 1] = DefinitionRegistry.loader
				.getDefinition(
						state.intStack[699208815 * state.intStackPointer - 1],
						(byte) 110).matches(TimingUtils.currentMode,
						(byte) 38) ? 1 : 0;
	}

	static final void resetClientState(byte mode) {
		client.actionCode = 1737271443;
		client.gameState2 = 1314410341;
		client.connection2 = null;
		MinimapRenderer2.resetSceneState((byte) -32);
	}

	static void resetAndPlace(int low, int high, int x, int y,
			short unused) {
		// The cache key puts high in the upper 32 bits and low in the lower, e.g. high 1 and low 5
		// give 4294967301. The node is marked dirty before its position changes.
		PlacementNode node = NodeFactory.getOrCreateCached(
				20, (long) high << 32 | low);
		node.markDirty();
		node.xPos = x * 704441463;
		node.yPos = -833062867 * y;
	}

	static final void refreshCurrentInterface(ScriptState state, byte unused) {
		FrameCursor frame = state.paused ? state.altCursor
				: state.cursor;
		ObjectDef def = frame.currentObject;
		AnimationFrame.refresh(def, state, 365352315);
	}
}
