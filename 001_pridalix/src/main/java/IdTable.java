/**
 * Loads a table of id/value pairs from a named group of an indexed archive, one file per pair,
 * each read as a key, a short value and a flag byte; load and loadAlt do the same steps. The count
 * field is stored through one constant and read through another, so any code that changes it must
 * use the constructor's store constant, as the skip branch does. The class also holds a font
 * loader, a script step that writes the current object definition's sequence id to the int stack,
 * and a reset of the shared event-sync caches.
 */
public class IdTable {
    public int count;
    public int[] ids;
    public int[] values;
    static ObjectDefinition objectDefinition;

    public static IdTable load(IndexedArchive archive, String name, boolean keepFlagged) {
        // A result of -1 means no group has this name, and an empty table is returned rather than
        // null.
        int index = archive.findGroupByName(name, -1439608890);
        if (-1 == index) {
            return new IdTable(0);
        }
        int[] entries = archive.getFileIds(index, 1943337863);
        // Arrays are sized for every file in the group, so dropped entries leave unused trailing
        // slots while the shrinking count ends the loop early.
        IdTable table = new IdTable(entries.length);
        int i = 0;
        int entryIndex = 0;
        while (i < -709255331 * table.count) {
            Packet reader = new Packet(archive.getFile(index, entries[entryIndex++], (byte) 1));
            int id = reader.readKey(1397485269);
            int value = reader.readShort(-1494331398);
            int flag = reader.readByte((byte) -71);
            // Flagged entries are dropped unless requested
            if (!keepFlagged && 1 == flag) {
                // Shrinks count with the constructor's store constant and leaves i unchanged, so
                // the next file fills this slot; entryIndex has already moved on. Files A, B (flag
                // 1), C give ids[0]=A, ids[1]=C.
                table.count -= 2062068981;
                continue;
            }
            table.ids[i] = id;
            table.values[i] = value;
            i++;
        }
        return table;
    }

    public static IdTable loadAlt(IndexedArchive archive, String name, boolean keepFlagged) {
        int index = archive.findGroupByName(name, 1334579505);
        if (-1 == index) {
            return new IdTable(0);
        }
        int[] entries = archive.getFileIds(index, 1668126307);
        IdTable table = new IdTable(entries.length);
        int i = 0;
        int entryIndex = 0;
        while (i < -709255331 * table.count) {
            Packet reader = new Packet(archive.getFile(index, entries[entryIndex++], (byte) 1));
            int id = reader.readKey(1695211388);
            int value = reader.readShort(-1498253853);
            int flag = reader.readByte((byte) -126);
            if (!keepFlagged && 1 == flag) {
                table.count -= 2062068981;
                continue;
            }
            table.ids[i] = id;
            table.values[i] = value;
            i++;
        }
        return table;
    }

    public IdTable(int size) {
        count = size * 2062068981;
        ids = new int[count * -709255331];
        values = new int[-709255331 * count];
    }

    public static BitmapFont loadFontMetrics(IndexedArchive archive, int group, int file, byte unused) {
        byte[] data = archive.getFile(group, file, (byte) 1);
        // Returns null when the archive yields no bytes for this group and file, so callers must
        // check.
        if (data == null) {
            return null;
        }
        return new BitmapFont(data);
    }

    static final void pushSequenceId(ScriptState scriptState, int unused) {
        // The alternate frame's definition is used when useAltFrame is set.
        ScriptFrame scriptFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        ObjectDefinition definition = scriptFrame.definition;
        // The stack pointer is adjusted first, and the value goes into the slot just below the new
        // pointer.
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = definition.sequenceId * -511601167;
    }

    public static void resetCaches(int unused) {
        ClientEventSync.secondaryCache.clear(854449333);
        ClientEventSync.primaryCache.clear(-48606054);
        // syncTime is reset and pending raised after both caches are emptied.
        ClientEventSync.syncTime = 1974047018513102335L;
        ClientEventSync.pending = true;
    }
}
