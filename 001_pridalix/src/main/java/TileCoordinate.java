/**
 * Holds tile position and object fields, and judges sameness of place by world X, world Y and
 * plane only; the three comparison methods share one body. On both sides of each comparison a
 * field is multiplied by the same odd constant, which is one-to-one on int, so a test matches
 * exactly when the stored values are equal. The static script commands read from altCursor while
 * the state is paused and from the main cursor otherwise.
 */
public class TileCoordinate {
	int flags;
	int worldX;
	int worldY;
	int type;
	int rotation;
	int sizeX;
	int id;
	int level;
	int sizeY;
	int tileX;
	int tileZ;
	int plane;
	boolean isSamePlace(final TileCoordinate other) {
		// Other fields such as level, rotation and size are ignored, so different objects on one
		// tile compare equal.
		return worldX * 598189091 == other.worldX * 598189091 && -1248352503 * other.worldY == -1248352503 * worldY && other.plane * -1371741287 == -1371741287 * plane;
	}

	boolean isSamePlaceChecked(final TileCoordinate other, int dummy) {
		return worldX * 598189091 == other.worldX * 598189091 && -1248352503 * other.worldY == -1248352503 * worldY && other.plane * -1371741287 == -1371741287 * plane;
	}

	boolean isSamePlaceOther(final TileCoordinate other) {
		return worldX * 598189091 == other.worldX * 598189091 && -1248352503 * other.worldY == -1248352503 * worldY && other.plane * -1371741287 == -1371741287 * plane;
	}

	TileCoordinate() {
		/* empty */
	}

	static final void pushCurrentLevel(ScriptState state, int dummy) {
		final FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		final ObjectDef definition = frame.currentObject;
		// The pointer moves by a constant before the write to scaled index - 1, pushing the
		// object's spriteValue read through its multiplier.
		state.intStack[((state.intStackPointer -= 907097457) * 699208815) - 1] = definition.spriteValue * 139596189;
	}

	static final void callPlugin(ScriptState state, int dummy) throws ScriptException {
		// Pops three values and passes them to the display handler.
		state.intStackPointer -= 1573674925;
		// After the pointer moves, the three values are read at the new scaled index and the two
		// slots after it, in that order.
		DisplayHandlers.displayHandler.handle(state.intStack[state.intStackPointer * 699208815], state.intStack[1 + state.intStackPointer * 699208815], state.intStack[2 + state.intStackPointer * 699208815], 668136595);
	}

	static final void performAction(ScriptState state, int dummy) {
		final FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		final ObjectDef definition = frame.currentObject;
		final ScriptContext context = frame.frameSet;
		VectorPhysics2.loadComponentText(definition, context, state, 13989900);
	}
}
