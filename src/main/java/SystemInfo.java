/**
 * Holds two ints and two booleans given to the constructor and returns them through getters; the
 * variants that take an extra int ignore it and return the same values as the plain ones. Besides
 * this it offers a date formatter, an in-place quicksort of a long array that moves a parallel
 * object array along with it, and a setter that hands two archive caches to GroupLoader.
 */
public class SystemInfo {
    boolean enabled;
    int primary;
    boolean secondaryEnabled;
    int secondary;

    public boolean isEnabled() {
        return enabled;
    }

    public int getPrimaryFor(int dummy) {
        return primary * -777697319;
    }

    public int getSecondaryFor(int dummy) {
        return secondary * 372757721;
    }

    public boolean isEnabledFor(int dummy) {
        return enabled;
    }

    public boolean isSecondaryEnabledFor(int dummy) {
        return secondaryEnabled;
    }

    public int getPrimary() {
        return primary * -777697319;
    }

    SystemInfo(int memoryMb, int processorCount, boolean isArm, boolean isWindows) {
        primary = memoryMb * -1019950999;
        secondary = processorCount * -2074383511;
        enabled = isArm;
        secondaryEnabled = isWindows;
    }

    public boolean isEnabledA() {
        return enabled;
    }

    public boolean isEnabledB() {
        return enabled;
    }

    public int getSecondary() {
        return secondary * 372757721;
    }

    public boolean isEnabledC() {
        return enabled;
    }

    public boolean isSecondaryEnabled() {
        return secondaryEnabled;
    }

    public boolean isSecondaryEnabledA() {
        return secondaryEnabled;
    }

    public boolean isSecondaryEnabledB() {
        return secondaryEnabled;
    }

    public boolean isSecondaryEnabledC() {
        return secondaryEnabled;
    }

    // formats as dd-month-yyyy, or delegates for style 3
    public static String formatTimestamp(long timestamp, int style, int unused) {
        // The calendar is set and its fields are read even for style 3, whose result comes
        // entirely from TileCoord.formatDate.
        CalendarSync.setTime(timestamp);
        int day = client.calendar.get(5);
        int month = client.calendar.get(2);
        int year = client.calendar.get(1);
        if (3 == style) {
            return TileCoord.formatDate(timestamp, style, 44878964);
        }
        // The day is padded to two digits by writing tens and units apart: day 7 gives "0" + 7 =
        // "07". style also picks the row of month names, so it must be a valid row index.
        return (Integer.toString(day / 10) + day % 10 + "-" + LocalCalendar.monthNames[style][month] + "-" + year);
    }

    // quicksort on the keys, moving the parallel values along
    static void sortByKey(long[] ls, Object[] objects, int low, int high, int unused) {
        if (low < high) {
            // The middle key is swapped to the end as the pivot, and its value moves with it, so
            // the two arrays stay paired.
            int mid = (high + low) / 2;
            int store = low;
            long pivot = ls[mid];
            ls[mid] = ls[high];
            ls[high] = pivot;
            Object pivotValue = objects[mid];
            objects[mid] = objects[high];
            objects[high] = pivotValue;
            // Adding j & 1 sends keys equal to the pivot left on odd j and right on even j, which
            // spreads runs of equal keys over both sides; when the pivot is Long.MAX_VALUE the
            // mask is 0, so pivot + 1 cannot overflow.
            int mask = (Long.MAX_VALUE == pivot) ? 0 : 1;
            for (int j = low; j < high; j++) {
                if (ls[j] < pivot + (j & mask)) {
                    long temp = ls[j];
                    ls[j] = ls[store];
                    ls[store] = temp;
                    Object tempValue = objects[j];
                    objects[j] = objects[store];
                    objects[store++] = tempValue;
                }
            }
            // The pivot goes into slot store, its final place, and then the parts on each side of
            // it are sorted on their own; ranges with fewer than two elements return at once.
            ls[high] = ls[store];
            ls[store] = pivot;
            objects[high] = objects[store];
            objects[store] = pivotValue;
            sortByKey(ls, objects, low, store - 1, 305383363);
            sortByKey(ls, objects, store + 1, high, 305383363);
        }
    }

    /**
     * Only first and second are stored; a and dummy are not read.
     */
    public static void setArchives(ArchiveCache first, ArchiveCache second, int a, int dummy) {
        GroupLoader.entryArchive = first;
        GroupLoader.nodeArchive = second;
    }
}
