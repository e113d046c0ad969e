/**
 * Defines a fixed set of 31 constants, each pairing an opcode with an id, and lets callers look
 * one up by id. The constructor stores both numbers multiplied by fixed constants. Both lookup
 * methods scan the array from ResourceTypes.values and compare the wanted value with each entry's
 * id after a further multiplication, returning the first match or null. allValues lists every
 * constant once in a new array.
 */
public class ResourceType {
    
    /**
     * Arguments are opcode then id, and the name carries the opcode: TYPE_OP_5 has opcode 5 and id
     * 20, and TYPE_OP_20 has opcode 20 and id 255.
     */
    static final ResourceType TYPE_OP_5 = new ResourceType(5, 20);
    static final ResourceType TYPE_OP_3 = new ResourceType(3, 0);
    static final ResourceType TYPE_OP_1 = new ResourceType(1, 41);
    static final ResourceType TYPE_OP_13 = new ResourceType(13, 1);
    static final ResourceType TYPE_OP_0 = new ResourceType(0, 10);
    static final ResourceType TYPE_OP_12 = new ResourceType(12, 11);
    static final ResourceType TYPE_OP_22 = new ResourceType(22, 12);
    static final ResourceType TYPE_OP_29 = new ResourceType(29, 13);
    static final ResourceType TYPE_OP_14 = new ResourceType(14, 14);
    static final ResourceType TYPE_OP_18 = new ResourceType(18, 15);
    static final ResourceType TYPE_OP_19 = new ResourceType(19, 16);
    static final ResourceType TYPE_OP_21 = new ResourceType(21, 51);
    static final ResourceType TYPE_OP_8 = new ResourceType(8, 3);
    static final ResourceType TYPE_OP_27 = new ResourceType(27, 22);
    static final ResourceType TYPE_OP_11 = new ResourceType(11, 30);
    static final ResourceType TYPE_OP_7 = new ResourceType(7, 31);
    static final ResourceType TYPE_OP_17 = new ResourceType(17, 32);
    static final ResourceType TYPE_OP_6 = new ResourceType(6, 53);
    static final ResourceType TYPE_OP_26 = new ResourceType(26, 40);
    static final ResourceType TYPE_OP_4 = new ResourceType(4, 17);
    static final ResourceType TYPE_OP_16 = new ResourceType(16, 42);
    static final ResourceType TYPE_OP_28 = new ResourceType(28, 60);
    static final ResourceType TYPE_OP_24 = new ResourceType(24, 50);
    static final ResourceType TYPE_OP_30 = new ResourceType(30, 43);
    static final ResourceType TYPE_OP_10 = new ResourceType(10, 52);
    static final ResourceType TYPE_OP_2 = new ResourceType(2, 2);
    static final ResourceType TYPE_OP_9 = new ResourceType(9, 21);
    static final ResourceType TYPE_OP_15 = new ResourceType(15, 61);
    static final ResourceType TYPE_OP_25 = new ResourceType(25, 33);
    static final ResourceType TYPE_OP_20 = new ResourceType(20, 255);
    static final ResourceType TYPE_OP_23 = new ResourceType(23, 70);

    public final int opcode;
    int id;

    ResourceType(int opcode, int id) {
        try {
            // Both numbers are stored multiplied by fixed constants, so in general the fields do
            // not hold the raw arguments and must not be compared with them directly.
            this.opcode = opcode * -173664787;
            this.id = id * -1138033541;
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zm.<init>(" + ')');
        }
    }

    public static ResourceType findByKey(int value) {
        ResourceType[] entries = ResourceTypes.values(-1505970425);

        for (int i = 0; i < entries.length; i++) {
            ResourceType entry = entries[i];

            // Compares against id times 1942061747, not against id itself; the first entry in
            // array order that matches wins, and null means no entry matched.
            if (value == 1942061747 * entry.id) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Same scan and comparison as findByKey, over the array from ResourceTypes.values.
     */
    public static ResourceType findByValue(int value) {
        ResourceType[] entries = ResourceTypes.values(-1976862930);

        for (int i = 0; i < entries.length; i++) {
            ResourceType entry = entries[i];

            if (value == 1942061747 * entry.id) {
                return entry;
            }
        }

        return null;
    }

    static ResourceType[] allValues() {
        // Builds a new array on every call, holding each of the 31 constants exactly once in an
        // order unrelated to their opcodes, so a caller may reorder or overwrite it without
        // affecting others.
        return new ResourceType[]{TYPE_OP_7, TYPE_OP_27, TYPE_OP_16, TYPE_OP_10, TYPE_OP_1, TYPE_OP_5, TYPE_OP_21, TYPE_OP_29, TYPE_OP_3, TYPE_OP_0, TYPE_OP_12, TYPE_OP_25, TYPE_OP_28, TYPE_OP_6, TYPE_OP_19, TYPE_OP_18, TYPE_OP_11, TYPE_OP_2, TYPE_OP_4, TYPE_OP_8, TYPE_OP_22, TYPE_OP_23, TYPE_OP_17, TYPE_OP_13, TYPE_OP_9, TYPE_OP_30, TYPE_OP_20, TYPE_OP_14, TYPE_OP_24, TYPE_OP_26, TYPE_OP_15};
    }
}
