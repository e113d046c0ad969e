/**
 * Reads a count-prefixed list of 3D segments from a PacketBuffer into seven parallel arrays, where
 * index i of each array belongs to segment i, and flattens them into a per-plane table in
 * client.curveData. Each build method makes the same table: two rows per segment, start then end,
 * each row holding x, y, z and the segment's flags. The table replaces whatever that plane held.
 * The static methods are script ops on ScriptState stacks and client state; tick always throws
 * IllegalStateException.
 */
public class ClientTimer {

    int[] startX;
    int[] startY;
    int[] startZ;
    int[] flags;
    int[] endX;
    int[] endY;
    int[] endZ;
    static int sharedCount;

    /**
     * Run once per drawn scene frame unless the caller skips the timer (ColourComponents; twin
     * ScriptOpReset names it NpcTracker.updateTrackedNpcs). What it does is not in the tree.
     */
    static void tick(int dummy) {
        throw new IllegalStateException("ClientTimer.tick: what the per-frame update does is not in the tree");
    }

    // Each segment becomes two rows: its start point and its end point, both carrying the segment's flags.
    void buildSegmentTable(int plane) {
        // Worked case: two segments give four rows, with rows 0 and 1 for segment 0's start and
        // end and rows 2 and 3 for segment 1; zero segments give an empty table that still
        // replaces the plane's entry.
        int[][] segments = new int[startX.length << 1][4];
        for (int index = 0; index < startX.length; index++) {
            segments[2 * index][0] = startX[index];
            segments[2 * index][1] = startY[index];
            segments[index * 2][2] = startZ[index];
            segments[index * 2][3] = flags[index];
            segments[1 + 2 * index][0] = endX[index];
            segments[2 * index + 1][1] = endY[index];
            segments[1 + index * 2][2] = endZ[index];
            segments[1 + index * 2][3] = flags[index];
        }
        client.curveData[plane] = segments;
    }

    ClientTimer(PacketBuffer reader) {
        // The count is an unsigned short, so a reader yields 0 to 65535 segments.
        int count = reader.readUnsignedShort(-1951198430);
        startX = new int[count];
        startY = new int[count];
        startZ = new int[count];
        flags = new int[count];
        endX = new int[count];
        endY = new int[count];
        endZ = new int[count];
        for (int i = 0; i < count; i++) {
            // Horizontal coordinates are stored offset by 5120.
            startX[i] = reader.readUnsignedShort(-1452074325) - 5120;
            startZ[i] = reader.readUnsignedShort(-1869563635) - 5120;
            // Stream order per segment is x, z, y for the start, then the same for the end, then
            // flags, and reads must keep that order. A raw x of 5000 gives -120, so x and z span
            // -5120 to 60415. y is signed and has no offset.
            startY[i] = reader.readShortSignedE(-398189042);
            endX[i] = reader.readUnsignedShort(-1437477540) - 5120;
            endZ[i] = reader.readUnsignedShort(-972324189) - 5120;
            endY[i] = reader.readShortSignedE(-398189042);
            flags[i] = reader.readShortSignedE(-398189042);
        }
    }

    /**
     * Builds the same table as buildSegmentTable and ignores its second argument.
     */
    void buildSegmentTableWithFlag(int plane, int unused) {
        int[][] segments = new int[startX.length << 1][4];
        for (int index = 0; index < startX.length; index++) {
            segments[2 * index][0] = startX[index];
            segments[2 * index][1] = startY[index];
            segments[index * 2][2] = startZ[index];
            segments[index * 2][3] = flags[index];
            segments[1 + 2 * index][0] = endX[index];
            segments[2 * index + 1][1] = endY[index];
            segments[1 + index * 2][2] = endZ[index];
            segments[1 + index * 2][3] = flags[index];
        }
        client.curveData[plane] = segments;
    }

    void buildSegmentTableCopy(int plane) {
        int[][] segments = new int[startX.length << 1][4];
        for (int index = 0; index < startX.length; index++) {
            segments[2 * index][0] = startX[index];
            segments[2 * index][1] = startY[index];
            segments[index * 2][2] = startZ[index];
            segments[index * 2][3] = flags[index];
            segments[1 + 2 * index][0] = endX[index];
            segments[2 * index + 1][1] = endY[index];
            segments[1 + index * 2][2] = endZ[index];
            segments[1 + index * 2][3] = flags[index];
        }
        client.curveData[plane] = segments;
    }

    static final void processPendingOp(ScriptState state, byte unused) {
        // A paused state reads currentObject from altCursor, otherwise from cursor.
        ExperienceTable.handlePendingSpawn((state.paused ? state.altCursor : state.cursor).currentObject, state, (byte) 73);
    }

    static final void pushEntityMatch(ScriptState state, int unused) {
        // Pops two ints at once: the lower slot is the entity id and the one above it is the
        // expected value.
        state.intStackPointer -= -1814194914;
        int entityId = state.intStack[state.intStackPointer * 699208815];
        int expected = state.intStack[state.intStackPointer * 699208815 + 1];
        LinkedNodeWithPosition entry = (LinkedNodeWithPosition) client.subInterfaces.takeByKey(entityId);
        // A missing entry pushes 0, as does an entry whose x, once scaled, differs from the
        // expected value.
        if (entry != null && expected == entry.x * -1927888807) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }
    }

    static final void handleOpenWidget(ScriptState state, int unused) {
        RenderableBase.resetClientState(ColorProgressOverlay.getPaddingSize(670189316), 1953816834);
    }

    static final void pushClientValue(ScriptState state, byte unused) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.counterValue;
    }
}
