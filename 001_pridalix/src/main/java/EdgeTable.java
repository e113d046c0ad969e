/**
 * Decodes a packed list of edges from a PacketBuffer into seven parallel arrays, then reshapes
 * them into the two-rows-per-edge table stored in client.edgeLinks. The constructor must run
 * before any of the three build methods, which produce the same layout and store it at the slot
 * named by their first argument. The static handlers read or write the ScriptState int stack and
 * share no state with the edge arrays.
 */
public class EdgeTable {

    /**
     * Index k of each array describes edge k. The x and z arrays hold coordinates offset by -5120,
     * and the value and extra arrays hold raw ints.
     */
    int[] x0Values;
    int[] value0Values;
    int[] z0Values;
    int[] extraValues;
    int[] x1Values;
    int[] value1Values;
    int[] z1Values;

    /**
     * Edge k becomes row 2k (start: x0, value0, z0, extra) and row 2k+1 (end: x1, value1, z1,
     * extra), so both rows carry the same extra. With 3 edges the table has 6 rows, and edge 1
     * fills rows 2 and 3. Any earlier table at client.edgeLinks[i] is replaced.
     */
    void buildLinks(int i) {
        int[][] links = new int[x0Values.length << 1][4];
        for (int index = 0; index < x0Values.length; index++) {
            links[2 * index][0] = x0Values[index];
            links[2 * index][1] = value0Values[index];
            links[index * 2][2] = z0Values[index];
            links[index * 2][3] = extraValues[index];
            links[1 + 2 * index][0] = x1Values[index];
            links[2 * index + 1][1] = value1Values[index];
            links[1 + index * 2][2] = z1Values[index];
            links[1 + index * 2][3] = extraValues[index];
        }
        client.edgeLinks[i] = links;
    }

    EdgeTable(PacketBuffer stream) {
        // The count is one unsigned byte, so there are at most 255 edges. A count of zero gives
        // empty arrays and an empty link table.
        int edgeCount = stream.readUnsignedByte(-1951198430);
        x0Values = new int[edgeCount];
        value0Values = new int[edgeCount];
        z0Values = new int[edgeCount];
        extraValues = new int[edgeCount];
        x1Values = new int[edgeCount];
        value1Values = new int[edgeCount];
        z1Values = new int[edgeCount];
        for (int i = 0; i < edgeCount; i++) {
            // Each record has a fixed order: x0, z0, value0, x1, z1, value1, extra. The unsigned
            // shorts are shifted by 5120, giving a range of -5120 to 60415.
            x0Values[i] = stream.readUnsignedShort(-1452074325) - 5120;
            z0Values[i] = stream.readUnsignedShort(-1869563635) - 5120;
            value0Values[i] = stream.readInt(-398189042);
            x1Values[i] = stream.readUnsignedShort(-1437477540) - 5120;
            z1Values[i] = stream.readUnsignedShort(-972324189) - 5120;
            value1Values[i] = stream.readInt(-398189042);
            extraValues[i] = stream.readInt(-398189042);
        }
    }

    void buildLinksWithRange(int i, int range) {
        int[][] links = new int[x0Values.length << 1][4];
        for (int index = 0; index < x0Values.length; index++) {
            links[2 * index][0] = x0Values[index];
            links[2 * index][1] = value0Values[index];
            links[index * 2][2] = z0Values[index];
            links[index * 2][3] = extraValues[index];
            links[1 + 2 * index][0] = x1Values[index];
            links[2 * index + 1][1] = value1Values[index];
            links[1 + index * 2][2] = z1Values[index];
            links[1 + index * 2][3] = extraValues[index];
        }
        client.edgeLinks[i] = links;
    }

    void buildLinksAlt(int i) {
        int[][] links = new int[x0Values.length << 1][4];
        for (int index = 0; index < x0Values.length; index++) {
            links[2 * index][0] = x0Values[index];
            links[2 * index][1] = value0Values[index];
            links[index * 2][2] = z0Values[index];
            links[index * 2][3] = extraValues[index];
            links[1 + 2 * index][0] = x1Values[index];
            links[2 * index + 1][1] = value1Values[index];
            links[1 + index * 2][2] = z1Values[index];
            links[1 + index * 2][3] = extraValues[index];
        }
        client.edgeLinks[i] = links;
    }

    static int lastSerial;

    static final void handleHoverTarget(ScriptState state, byte i) {
        // Takes the primary frame when usePrimaryFrame is set and the secondary frame otherwise.
        ScriptFrame frame = state.usePrimaryFrame ? state.primaryFrame : state.secondaryFrame;
        ObjectDefinition definition = frame.definition;
        ExperienceTable.selectWidget(definition, state, (byte) 73);
    }

    static final void checkEntryVersion(ScriptState state, int i) {
        // Pops two ints: a key for client.actorList and a value to compare against the found
        // entry's x.
        state.intStackPointer -= -1814194914;
        int key = state.intStack[state.intStackPointer * 699208815];
        int version = state.intStack[1 + state.intStackPointer * 699208815];
        LinkedNodeWithPosition entry = (LinkedNodeWithPosition) client.actorList.takeByKey(key);
        // Pushes 1 only when an entry exists and its x matches. A missing entry or a mismatch
        // pushes 0, so exactly one result is added.
        if (entry != null && version == entry.x * -1927888807) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }
    }

    static final void sendIdCommand(ScriptState state, int i) {
        RenderableBase.resetClientState(WidgetBorderLookup.getBorderWidth(670189316), 1953816834);
    }

    static final void pushCurrentValue(ScriptState state, byte i) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.currentValue;
    }
}
