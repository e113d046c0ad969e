/**
 * Holds a record of a type byte, a count and a name, and hosts static helpers: two write results
 * into a ScriptState int stack, one turns a quaternion's rotation of the unit Z axis into a
 * heading angle, and one clears a config slot and its script context.
 */
public class Attribute {
	public byte type;
	public int count;
	public String name;

	Attribute() {
	}

	/**
	 * Reads an id from the int stack and looks it up with findRegionById. It writes the entry's
	 * sizeX times a fixed factor back into the stack, or 0 when no entry is found.
	 */
	static final void pushItemCount(ScriptState state, int i) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		GroundOverlay inventoryitem = MinimapController.findRegionById(id);
		if (inventoryitem == null)
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		else
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = inventoryitem.sizeX * -1481975547;
	}

	public static float getHeadingAngle(Quaternion quaternion, byte b) {
		Vector3 vector = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, 1.0F);
		vector.rotateByQuaternion(quaternion);
		double d = Math.atan2(vector.y, vector.x);
		vector.recycle();
		// atan2 returns values in (-π, π], so negative angles are shifted up by 2π to give [0,
		// 2π). For example, -π/2 becomes 3π/2, about 4.712.
		if (d < 0.0)
			d = 3.141592653589793 + (3.141592653589793 + d);
		return (float) d;
	}

	public static void clearEntry(int i, int dummy) {
		// An index of -1 means no entry. A set flag keeps the slot and its context.
		if (i != -1 && !ScriptStrings.flags[i]) {
			ResizeOption.configArchive.clearSlot(i, -254722065);
			PackedBitsChange.scriptContexts[i] = null;
		}
	}

	static final void pushReachable(ScriptState state, byte i) {
		state.intStackPointer -= -1814194914;
		int source = state.intStack[699208815 * state.intStackPointer];
		int target = state.intStack[1 + 699208815 * state.intStackPointer];
		FrameCursor frame;
		// While the state is paused, the location is applied to altCursor instead of cursor.
		if (state.paused)
			frame = state.altCursor;
		else
			frame = state.cursor;
		// Short-circuiting means setFromLocation is never called when target is -1, and the result
		// is 0.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (-1 != target && frame.setFromLocation(source, target) ? 1 : 0);
	}
}
