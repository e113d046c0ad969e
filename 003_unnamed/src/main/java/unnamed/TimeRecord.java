/**
 * Holds a day and a month count with two flags, and hosts static helpers for date text, a
 * parallel-array quicksort and setting two shared caches. The constructor multiplies day and month
 * by constants, and the getters multiply by paired constants to read them back. The many boolean
 * accessors return active or visible unchanged. The static helpers use no instance state.
 */
public class TimeRecord {

    boolean active;
    /**
     * Never the raw day: the constructor stores day * -1019950999, and getDay and getDayValue
     * return it times -777697319.
     */
    int day;
    boolean visible;
    /**
     * Stored as month * -2074383511 and read through getMonth or getMonthValue with the multiplier
     * 372757721.
     */
    int month;

    /**
     * isValid, isEnabled, isReady, isOpen and isActive all return active; isVisible, isLocked,
     * isHidden, isFrozen and isPinned all return visible.
     */
    public boolean isValid() {
        return this.active;
    }

    public int getDay(int unused) {
        try {
            return -777697319 * this.day;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wu.y(" + ')');
        }
    }

    public int getMonth(int unused) {
        try {
            return this.month * 372757721;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wu.c(" + ')');
        }
    }

    public boolean isActive(int unused) {
        try {
            return this.active;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wu.b(" + ')');
        }
    }

    public boolean isVisible(int unused) {
        try {
            return this.visible;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wu.g(" + ')');
        }
    }

    public int getDayValue() {
        return -777697319 * this.day;
    }

    TimeRecord(int day, int month, boolean active, boolean visible) {
        try {
            this.day = (day * -1019950999);
            this.month = (month * -2074383511);
            this.active = active;
            this.visible = visible;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wu.<init>(" + ')');
        }
    }

    public boolean isEnabled() {
        return this.active;
    }

    public boolean isReady() {
        return this.active;
    }

    public int getMonthValue() {
        return this.month * 372757721;
    }

    public boolean isOpen() {
        return this.active;
    }

    public boolean isLocked() {
        return this.visible;
    }

    public boolean isHidden() {
        return this.visible;
    }

    public boolean isFrozen() {
        return this.visible;
    }

    public boolean isPinned() {
        return this.visible;
    }

    public static String formatDate(long time, int format, int unused) {
        try {
            OpManager.setTime(time);
            // Calendar fields 5, 2 and 1 are read after OpManager.setTime(time) is called, and
            // they are read even when format 3 then hands off to TileCoord.formatDate.
            int dayOfMonth = Calendar2.calendar.get(5);
            int monthIndex = Calendar2.calendar.get(2);
            int year = Calendar2.calendar.get(1);
            if (3 == format) {
                return TileCoord.formatDate(time, format, 44878964);
            } else {
                // Any format other than 3 is used as an index into Calendar2.monthNames, so it
                // must be a valid row, and monthIndex must fall inside that row.
                String[] monthNames = Calendar2.monthNames[format];
                // The day always gets two digits: day 7 gives "0" + 7 = "07" and day 23 gives
                // "23". A dash, the month name, another dash and the year follow.
                return Integer.toString(dayOfMonth / 10) + dayOfMonth % 10 + "-" + monthNames[monthIndex] + "-" + year;
            }
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wu.y(" + ')');
        }
    }

    /**
     * Sorts keys ascending between low and high inclusive, applying every swap to values as well
     * so each value stays paired with its key. A range with low >= high returns at once.
     */
    static void sortByKey(long[] keys, Object[] values, int low, int high, int unused) {
        try {
            if (low < high) {
                int store = low;
                // The middle element becomes the pivot and is parked at high, so the partition
                // loop only scans low to high - 1.
                long pivot = keys[(low + high) / 2];
                keys[(low + high) / 2] = keys[high];
                keys[high] = pivot;
                Object pivotValue = values[(low + high) / 2];
                values[(low + high) / 2] = values[high];
                values[high] = pivotValue;
                // Adding 1 to a pivot of Long.MAX_VALUE would wrap to Long.MIN_VALUE, so in that
                // case the tie-break is switched off.
                int tieBreak = Long.MAX_VALUE == pivot ? 0 : 1;

                for (int index = low; index < high; ++index) {
                    // Keys equal to the pivot go left only at odd indexes. With pivot 5, a key of
                    // 5 at index 3 passes 5 < 6 and moves left, while a key of 5 at index 4 fails
                    // 5 < 5 and stays right, which spreads runs of equal keys over both sides.
                    if (keys[index] < pivot + (long) (index & tieBreak)) {
                        long key = keys[index];
                        keys[index] = keys[store];
                        keys[store] = key;
                        Object value = values[index];
                        values[index] = values[store];
                        values[store++] = value;
                    }
                }

                // The pivot is swapped into store, its final place; the recursion below leaves
                // that slot out.
                keys[high] = keys[store];
                keys[store] = pivot;
                values[high] = values[store];
                values[store] = pivotValue;
                sortByKey(keys, values, low, store - 1, 305383363);
                sortByKey(keys, values, store + 1, high, 305383363);
            }
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wu.s(" + ')');
        }
    }

    public static void setSources(ArrayCache primary, ArrayCache secondary, int unused, int unusedCheck) {
        try {
            // Both statics are replaced outright, and null arguments are stored without any check.
            DataSources.source = primary;
            EffectHandlerB.cache = secondary;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wu.y(" + ')');
        }
    }
}
