/**
 * Maps the ids 0 and 1 to two shared instances, OFF and ON, which the static initializer builds
 * once; forValue and forId turn an id back into its instance and return null for any other id. The
 * class also holds static helpers that take operands from a ScriptState's int stack and push an
 * int or string result.
 */
public class ToggleState {
	static ToggleState OFF;
	public static ToggleState ON;
	public int value;

	/**
	 * Checks OFF first, so id 0 returns OFF, 1 returns ON, and 2 returns null.
	 */
	static ToggleState forValue(int id) {
		if (id == OFF.value * -490615323) {
			return OFF;
		} else {
			return ON.value * -490615323 == id ? ON : null;
		}
	}

	ToggleState(int id) {
		this.value = 1542760429 * id;
	}

	static {
		OFF = new ToggleState(0);
		ON = new ToggleState(1);
	}

	/**
	 * Uses the same mapping as forValue.
	 */
	static ToggleState forId(int id) {
		if (id == OFF.value * -490615323) {
			return OFF;
		} else {
			return ON.value * -490615323 == id ? ON : null;
		}
	}

	static final void pushHasFlag(ScriptState state, int dummy) {
		int flag = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		FrameCursor cursor;
		// A paused state reads through altCursor instead of cursor; pushStringField makes the same
		// choice.
		if (state.paused) {
			cursor = state.altCursor;
		} else {
			cursor = state.cursor;
		}

		// Pushes 1 when setFromLocationC accepts the flag taken from the stack, and 0 otherwise.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = cursor.setFromLocationC(flag, -1, -179466022) ? 1 : 0;
	}

	static final void pushLookupValue(ScriptState state, byte dummy) {
		// Takes a widget id from the stack and pushes the spriteId of the ObjectDef it resolves
		// to.
		ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -165050630);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = def.spriteId * 830757257;
	}

	static final void adjustIntStackPointer(ScriptState state, byte dummy) {
		// Only moves intStackPointer; no stack slot is read or written.
		state.intStackPointer -= -240519989;
	}

	static final void pushCurrentValue(ScriptState state, byte dummy) {
		// Pushes the code of the renderer type reported by SceneLoader.renderer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = SceneLoader.renderer.getRendererType((short)-23773).code * -1523835469;
	}

	static final void pushStringField(ScriptState state, int dummy) {
		ObjectDef def = (state.paused ? state.altCursor : state.cursor).currentObject;
		int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// Script indices are 1-based, so 1 reads actions[0]; an index past the array's end, a
		// missing actions array or a null action pushes an empty string instead.
		index = -1 + index;
		if (null != def.actions && index < def.actions.length && def.actions[index] != null) {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = def.actions[index];
		} else {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
		}

	}
}
