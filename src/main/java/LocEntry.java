/**
 * Holds a type, id and orientation, each stored multiplied by its own constant. It also has static
 * helpers: a test that is true only for the type codes 2, 9, 10 and 18, and two script steps that
 * push a day index and a locked flag.
 */
public class LocEntry {
    public int orientation;
    public int id;
    public int type;

    LocEntry(int type, int id, int orientation) {
        this.type = -468327879 * type;
        this.id = 650514961 * id;
        this.orientation = orientation * 876567729;
    }

    public static boolean isWallShape(int type, byte cycleDelta) {
        return 2 == type || 18 == type || type == 9 || 10 == type;
    }

    static final void pushDayIndex(ScriptState state, byte cycleDelta) {
        state.intStackPointer -= 1573674925;

        int day = state.intStack[699208815 * state.intStackPointer];
        int month = state.intStack[699208815 * state.intStackPointer + 1];
        int year = state.intStack[2 + 699208815 * state.intStackPointer];
        long millis = TileLight.toEpochMillis(0, 0, 12, day, month, year, (byte) 0);
        int dayIndex = DateUtil.toDayIndex(millis);

        // Dates in years before 1970 have one subtracted from the day index.
        if (year < 1970) {
            dayIndex -= 1;
        }

        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = dayIndex;
    }

    static final void pushObjectFlag(ScriptState state, short ignored) {
        int objectId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // Pushes 1 when the component entry at objectId is locked, else 0.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = SettingsLoader.componentTable.entries[objectId].locked ? 1 : 0;
    }
}
