/**
 * Holds a seed, stored scaled, with one int and two short arrays, and hosts static helpers: two
 * script ops that push an int, a linear search for a ServerBuild by read-back index that returns
 * null on no match, and a call that schedules expiry on kind 11's entry for an id.
 */
public class LocCustomisation {
	long seed;
	int[] intData;
	short[] shortsA;
	short[] shortsB;

	public LocCustomisation(long seed, int[] intData, short[] shortsA, short[] shortsB) {
		this.seed = seed * -7827749326502383659L;
		this.intData = intData;
		this.shortsA = shortsA;
		this.shortsB = shortsB;
	}

	static final void pushComponentWidth(ScriptState state, int unused) {
		// A paused script reads through altCursor instead of cursor.
		ObjectDef def = (state.paused ? state.altCursor : state.cursor).currentObject;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1520272877 * def.layoutWidth;
	}

	static final void pushSoundEnabled(ScriptState state, byte b) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815
				- 1] = ClientState.settings.friends.isReady((byte) 66) && RenderToolkit.audio.isAvailable() ? 1 : 0;
	}

	public static ServerBuild findById(int id, byte b) {
		ServerBuild[] modes = ServerBuild.all();
		for (int index = 0; index < modes.length; ++index) {
			ServerBuild mode = modes[index];
			if (id == mode.index * 1695919201) {
				return mode;
			}
		}
		return null;
	}

	public static void openWidgetOverlay(int id, byte b) {
		KindEntry.getOrCreate(11, id).scheduleExpiry(2012285623);
	}
}
