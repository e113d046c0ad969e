/**
 * Maps each int key to its index in the constructor's array through an open-addressed, linearly
 * probed table. Its int array holds pairs: slot s keeps the key at 2s and the index at 2s+1, and
 * -1 marks an empty slot. The three find methods share one probe loop. Static script ops, a
 * paired-array quicksort and a settings-file writer sit alongside.
 */
public class IntHashTable {

    int[] table;

    public int findValue(int key) {
        // The slot count is a power of two, so the mask wraps each probe and keeps negative keys
        // in range.
        int mask = (table.length >> 1) - 1;
        int idx = key & mask;

        while (true) {
            int value = table[1 + (idx + idx)];
            // At least one slot stays empty, so -1 ends every search for an absent key.
            if (value == -1) return -1;
            if (key == table[idx + idx]) return value;
            idx = idx + 1 & mask;
        }
    }

    public int findValueWithFlag(int key, int flag) {
        int mask = (table.length >> 1) - 1;
        int idx = key & mask;
        while (true) {
            int value = this.table[1 + (idx + idx)];
            if (value == -1) return -1;
            if (key == this.table[idx + idx]) return value;
            idx = idx + 1 & mask;
        }
    }

    public int findValueAlt(int key) {
        int mask = (table.length >> 1) - 1;
        int idx = key & mask;

        while (true) {
            int value = table[1 + (idx + idx)];
            if (value == -1) return -1;
            if (key == table[idx + idx]) return value;
            idx = idx + 1 & mask;
        }
    }

    public IntHashTable(int[] keys) {
        int capacity;
        // With 4 keys the limit is 6 and capacity runs 1, 2, 4, 8, giving 16 ints; with no keys
        // capacity stays 1.
        for (capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
            ;
        }

        this.table = new int[capacity + capacity];

        for (int i = 0; i < capacity + capacity; ++i) {
            this.table[i] = -1;
        }

        for (int idx = 0; idx < keys.length; ++idx) {
            int slot = keys[idx] & capacity - 1;

            // A repeated key lands further along its probe path, so lookups return its first
            // index.
            while (-1 != this.table[slot + slot + 1]) {
                slot = 1 + slot & capacity - 1;
            }

            this.table[slot + slot] = keys[idx];
            this.table[1 + (slot + slot)] = idx;
        }
    }

    static final void executeSetFlag(ObjectDef widget, FrameSet seqType, ScriptState state, int dummy) {
        widget.hidden = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
        SlotTable.markVisibleWidget(widget, 281551248);
        if (-1 == -851493573 * widget.childIndex && !seqType.flag) {
            SlotType.sendInterfaceEvent(widget.id * 766496395, (byte) -1);
        }
    }

    static final void executeCallback(ScriptState script, int dummy) {
        FrameCursor cursor = script.paused ? script.altCursor : script.cursor;
        ClientConstants.setTextValue(cursor.currentObject, cursor.frameSet, script, (byte) 40);
    }

    static final void lookupParam(ScriptState script, short dummy) {
        int i = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = TimingUtils.paramTable.find(i, -1998203815);
    }

    /**
     * Sorts mapFiles ascending over the inclusive range offset to length, moving archiveIds in
     * step.
     */
    public static void quickSortPairs(int[] mapFiles, int[] archiveIds, int offset, int length, int dummy) {
        if(offset < length) {
            int mid = (length + offset) / 2;
            int store = offset;
            int pivotKey = mapFiles[mid];
            mapFiles[mid] = mapFiles[length];
            mapFiles[length] = pivotKey;
            int pivot = archiveIds[mid];
            archiveIds[mid] = archiveIds[length];
            archiveIds[length] = pivot;
            // When the pivot is Integer.MAX_VALUE, adding 1 would overflow, so the tie-break is
            // turned off.
            int tieBreak = Integer.MAX_VALUE == pivotKey?0:1;

            for(int j = offset; j < length; ++j) {
                // At odd j an element equal to the pivot also goes left, which splits runs of
                // equal keys across both sides: with pivot 5, a 5 at j=3 moves left but a 5 at j=2
                // does not.
                if(mapFiles[j] < pivotKey + (tieBreak & j)) {
                    int temp = mapFiles[j];
                    mapFiles[j] = mapFiles[store];
                    mapFiles[store] = temp;
                    temp = archiveIds[j];
                    archiveIds[j] = archiveIds[store];
                    archiveIds[store++] = temp;
                }
            }

            mapFiles[length] = mapFiles[store];
            mapFiles[store] = pivotKey;
            archiveIds[length] = archiveIds[store];
            archiveIds[store] = pivot;
            quickSortPairs(mapFiles, archiveIds, offset, store - 1, 1990779204);
            quickSortPairs(mapFiles, archiveIds, store + 1, length, 1785996220);
        }
    }

    public static void writeCacheFile(byte dummy) {
        AccessFile file = null;

        try {
            file = AwtKeyboard.openPreferenceFile("", client.currentProduct.name, true, -731235374);
            PacketBuffer dst = ClientState.settings.serializeForClient(-1363053931);
            file.write(dst.data, 0, dst.position * -1122588973, -977329987);
        } catch (Exception e) {
            ;
        }

        // Closing runs in its own try, so a failed write still closes the file; a failed open
        // leaves file null and skips the close.
        try {
            if (null != file) {
                file.close(-1345658008);
            }
        } catch (Exception e) {
            ;
        }

    }

    static final void executeFloatOp(ScriptState state, int dummy) throws EmptyException {
        // Pops an int and divides it by 1000, so 2500 becomes 2.5F.
        SceneLoader.renderer.setMoveSpeed(state.intStack[(state.intStackPointer -= -907097457) * 699208815] / 1000.0F, -1569288371);
    }
}
