/**
 * Holds three scaled origin coordinates, plus two script handlers that pop arguments from the
 * shared int stack and push one result back.
 */
public class OriginCoord {

	public int originZ;
	public int originY;
	public int originX;

	OriginCoord(int x, int y, int z) {
		originX = x * -468327879;
		originY = 650514961 * y;
		originZ = z * 876567729;
	}

	/**
	 * True only for types 2, 9, 10 and 18.
	 */
	public static boolean isSpecialType(int type, byte dummy) {
		if (2 != type && 18 != type && type != 9 && 10 != type) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Pops three ints (day, month, year), converts noon of that date to milliseconds and pushes
	 * the day number. Years before 1970 get one day subtracted.
	 */
	static final void pushEpochDay(ScriptState state, byte unused) {
		state.intStackPointer -= 1573674925;
		int day = state.intStack[699208815 * state.intStackPointer];
		int month = state.intStack[699208815 * state.intStackPointer + 1];
		int year = state.intStack[2 + 699208815 * state.intStackPointer];
		long millis = TileLight.toEpochMillis(0, 0, 12, day, month, year,
				(byte) 0);
		int dayCount = DateHelper.dayFromMillis(millis);
		if (year < 1970) {
			dayCount--;
		}
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = dayCount;
	}

	/**
	 * Pops an index and pushes 1 if that flag state is enabled, else 0, so the stack depth is
	 * unchanged overall.
	 */
	static final void pushFlagState(ScriptState state, short unused) {
		int index = state.intStack[(state.intStackPointer -= -907097457)
				* 699208815];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.flagStates[index].enabled ? 1
				: 0;
	}
}
