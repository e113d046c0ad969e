/**
 * Holds a day, month and year, and carries static script-stack handlers. One handler turns a date
 * on the int stack into a day index and another pushes a component's locked flag; a static test
 * matches a fixed set of type codes.
 */
public class CalendarDate {
	public final int year;
	public final int month;
	public final int day;

	/**
	 * True only for 2, 9, 10 and 18.
	 */
	public static boolean isMembershipType(int i, byte dummy) {
		try {
			return (((2 == i) || (18 == i)) || (i == 9) || (10 == i));
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					("zx.fr(" + ')'));
		}
	}

	CalendarDate(int day, int month, int year) {
		try {
			// Each field stores its argument multiplied by a constant, so the fields do not hold
			// the raw values.
			this.day = -468327879 * day;
			this.month = 650514961 * month;
			this.year = 876567729 * year;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					("zx.<init>(" + ')'));
		}
	}

	static final void computeEpochDay(ScriptState opcode, byte dummy) {
		try {
			opcode.intStackPointer -= 1573674925;
			// The three values come from consecutive int slots starting at the scaled pointer,
			// with day in the lowest slot.
			int day = opcode.intStack[699208815 * opcode.intStackPointer];
			int month = opcode.intStack[699208815 * opcode.intStackPointer + 1];
			int year = opcode.intStack[2 + 699208815 * opcode.intStackPointer];
			int result = DateUtil.toDayIndex(TileLight.toEpochMillis(
					0, 0, 12,
					day, month, year,
					(byte) 0));
			// For a year before 1970, such as 1969, the pushed value is one less than the index
			// DateUtil.toDayIndex returned.
			if (year < 1970)
				result--;
			opcode.intStack[(opcode.intStackPointer -= 907097457) * 699208815
					- 1] = result;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					("zx.apb(" + ')'));
		}
	}

	static final void pushMembersFlag(ScriptState opcode, short dummy) {
		try {
			int id = opcode.intStack[(opcode.intStackPointer -= -907097457)
					* 699208815];
			// Pushes 1 when the stat's members-only flag is set, otherwise 0.
			opcode.intStack[(opcode.intStackPointer -= 907097457) * 699208815
					- 1] = SettingsLoader.componentTable.entries[id].locked ? 1 : 0;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					("zx.ye(" + ')'));
		}
	}
}
