/**
 * Holds a flag's active and repeating states plus a duration and count, all fixed at construction.
 * Duration and count are stored multiplied, and each getter applies its own multiplier before
 * returning, so callers should use the getters and not the fields. Static helpers format a date,
 * sort parallel arrays and install two caches.
 */
public class TimedFlagState {
    boolean active;
    int duration;

    /**
     * Return a boolean value containing the state of the flag.
     *
     */
    public boolean isActive() {
        return active;
    }

    public int getDurationAt( int dontCareValueA ){ return  ( duration * -777697319 );}


    public int getCountAt     ( int dontCareValueB ) { return ( count * 372757721           ); }
    public boolean isActiveAt ( int dontCareValueD ) { return active                                   ; }
    public boolean isRepeatingAt(int dontCareValueF){return( repeating                                        ); }


    int count;
    boolean repeating;

    public int getDuration(  ){ return  ( duration * -777697319 );}

    TimedFlagState(final int durationArg, final int countArg, final boolean activeArg, final boolean repeatingArg) {
        this.duration  = -1019950999  * durationArg ;
        this.count = -2074383511 *countArg;
        this.active  = activeArg ;
        this.repeating  = repeatingArg ;
    }

    /**
     * Return an boolean value containing the state of the flag.
     *
     */
    public boolean isActiveFlag(){ return active   ; }

    public boolean isActiveState(){ return active   ; }

    public int getCount (  ) { return ( count * 372757721           ); }

    public boolean isActiveValue(){ return active    ; }

    public boolean isRepeating(){return repeating   ; }

    public boolean isRepeatingFlag(){return repeating   ; }

    public boolean isRepeatingState(){return repeating   ; }

    public boolean isRepeatingValue(){return repeating   ; }

    /**
     * Style 3 goes to PackedLocation.formatDate, but only after the calendar has been set and
     * read. Other styles give day-month-year, with the month name taken from monthNames[style].
     */
    public static String formatDate(long time, int style, int unused) {
        CalendarSync.setTime(time);
        int day = CalendarHolder.calendar.get(5);
        int month = CalendarHolder.calendar.get(2);
        int year = CalendarHolder.calendar.get(1);
        if (3 == style)
            return PackedLocation.formatDate(time, style, 44878964);
        // Starting with Integer.toString forces string concatenation, so day 7 becomes "0" + 7 =
        // "07" and not a numeric sum.
        return Integer.toString(day / 10) + day % 10 + "-"
                + CalendarHolder.monthNames[style][month] + "-"
                + year;
    }
    // Quicksorts keys and their parallel values by key.
    static void sortByKey(long[] keys, Object[] values, int lo, int hi, int unused) {
        if (lo < hi) {
            // The middle key becomes the pivot and is swapped to hi along with its value, which
            // keeps keys and values paired.
            int mid = (hi + lo) / 2;
            int store = lo;
            long pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            Object pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            // At odd j the test is keys[j] < pivot + 1, meaning at most pivot, and at even j it is
            // strictly less, so equal keys are spread across both sides. The mask is 0 for
            // Long.MAX_VALUE because pivot + 1 would overflow.
            int mask = Long.MAX_VALUE == pivot ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                if (keys[j] < pivot + (j & mask)) {
                    long tmpKey = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmpKey;
                    Object tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }
            // The pivot and its value are placed at store, so the recursion below leaves out that
            // final slot.
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            sortByKey(keys, values, lo, store - 1, 305383363);
            sortByKey(keys, values, store + 1, hi, 305383363);
        }
    }
    /**
     * Both caches go into static fields of other classes, so they are shared everywhere and
     * replaced by the next call.
     */
    public static void setCaches(ResourceCache primaryCache,
                                 ResourceCache secondaryCache,
                                 int unused, int unused2) {
        ActiveTarget.primaryCache = primaryCache;
        SteeringBehaviour.secondaryCache = secondaryCache;
    }
}
