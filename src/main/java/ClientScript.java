/**
 * Decodes a compiled script from a byte buffer into per-operand arrays, local and argument counts,
 * and integer lookup tables. The constructor first parses the fixed header and tables stored near
 * the end of the buffer, along with the name at offset zero. It then walks from just after the
 * name up to the header start. For each operand it reads a two-byte index into the opcode list,
 * then a payload whose shape depends on that opcode. Payloads land in parallel arrays keyed by
 * operand position: integers in intLocals, resolved configs, strings and longs in objectLocals,
 * and the final opcode in operandTypes. The static helper picks a frame cursor from a script state
 * and hands its object and frame set to the widget selection handler.
 */
public class ClientScript extends QueueNode {
    /**
     * Opcode for each operand position, sized from the header's type count; the per-operand
     * readers may replace the opcode read from the stream before storing it here.
     */
    public InstructionOpcode[] operandTypes;
    public ControlEvent actionType;
    /**
     * Holds the two-byte header value multiplied by a fixed constant, not the raw count; the other
     * count fields follow the same pattern, each with its own constant.
     */
    public int intLocalCount;
    /**
     * Integer payload per operand position, created lazily at operandTypes.length on first use, so
     * it stays null when no operand stores an integer.
     */
    public int[] intLocals;
    /**
     * Object payload per operand position: resolved config nodes, interned strings or boxed longs;
     * created lazily like intLocals and null if no operand needs it.
     */
    public Object[] objectLocals;
    public int longArgCount;
    public int objectArgCount;
    public int stringLocalCount;
    public int intArgCount;
    public String name;
    public int objectLocalCount;
    /**
     * One table per entry in the trailer, each mapping a 4-byte int key to an IntValueNode; left
     * unassigned when the trailer's table count is zero.
     */
    public CacheTable[] nodeTables;
    /**
     * Lookup source for config operands; must be assigned before any operand reader runs, which
     * the constructor does as its first step.
     */
    ConfigSource resolver;

    /**
     * Parses header and trailer, reads the name from offset zero, allocates operandTypes and
     * returns the header's start offset, which marks where operand data ends. Layout, with L the
     * buffer length and T the trailer size: operands from the name up to L-2-T-16, then a 4-byte
     * type count and six 2-byte counts (16 bytes), then T bytes of tables, then T itself in the
     * last two bytes. Example: L=100 with one one-entry table gives T=1+2+8=11 and a header start
     * of 100-2-11-12-4=71.
     */
    int readHeader(PacketBuffer bytes) {
        // the header sits at the end of the buffer, before a two-byte trailer length
        bytes.position = (bytes.data.length - 2) * 416850267;
        int trailerSize = bytes.readUnsignedShort(-1456621692);
        // The 12 covers the six 2-byte counts and the 4 covers the type count, so headerStart is
        // where the 4-byte type count begins; a trailer size too large for the buffer gives a
        // negative start.
        int headerStart = bytes.data.length - 2 - trailerSize - 12 - 4;
        bytes.position = headerStart * 416850267;
        // Number of operand slots; it becomes the length of operandTypes and of the lazily created
        // payload arrays, so it must cover every operand in the stream.
        int typeCount = bytes.readInt(1226211754);
        this.intLocalCount = bytes.readUnsignedShort(-1595673110) * 1270581091;
        this.objectLocalCount = bytes.readUnsignedShort(-2127325262) * 810346197;
        this.stringLocalCount = bytes.readUnsignedShort(-2048249430) * -576897257;
        this.intArgCount = bytes.readUnsignedShort(-955446825) * -199680899;
        this.objectArgCount = bytes.readUnsignedShort(-1424307067) * -869559009;
        this.longArgCount = bytes.readUnsignedShort(-1666505153) * 671828827;
        // Read as an unsigned byte, so there are at most 255 tables; zero skips table parsing
        // entirely.
        int count = bytes.readUnsignedByte((byte) -45);
        if (count > 0) {
            this.nodeTables = new CacheTable[count];
            for (int index = 0; index < count; index++) {
                int size = bytes.readUnsignedShort(-2035047185);
                // Capacity is derived from the entry count through ModelDecoder.nextPowerOfTwo; a
                // count of zero still creates and stores an empty table.
                CacheTable table = new CacheTable(ModelDecoder.nextPowerOfTwo(size, -916897511));
                this.nodeTables[index] = table;
                // Post-decrement runs the body exactly size times, for example three times for a
                // size of 3.
                while (size-- > 0) {
                    // Keys and values are both full 4-byte ints. Each value is wrapped in an
                    // IntValueNode and filed under its key.
                    int key = bytes.readInt(2100326925);
                    int value = bytes.readInt(1692403368);
                    table.putNode(new IntValueNode(value), key);
                }
            }
        }
        // The name is stored at the very start, so the cursor is rewound to zero; after this read
        // the position sits on the first operand, where the constructor's loop begins.
        bytes.position = 0;
        this.name = bytes.readNullableString(419684);
        // Only the array is allocated here; its slots are filled by the operand readers in stream
        // order.
        this.operandTypes = new InstructionOpcode[typeCount];
        // Returned as the exclusive end of the operand region.
        return headerStart;
    }

    /**
     * Reads a 2-byte index and maps it to an opcode from the given list. An index at or past the
     * list's end throws a RuntimeException with an empty message, which aborts construction.
     * Example: with 300 opcodes, index 299 is returned and index 300 throws.
     */
    InstructionOpcode readTypeAtIndex(PacketBuffer bytes, InstructionOpcode[] availableTypes, int flag) {
        int index = bytes.readUnsignedShort(-1076392456);
        if (index >= 0 && index < availableTypes.length) {
            return availableTypes[index];
        }
        throw new RuntimeException("");
    }

    /**
     * Parses the same end-of-buffer header and trailer as readHeader, including the name read and
     * the operandTypes allocation; this is the variant the constructor calls, and its return value
     * bounds the operand loop.
     */
    int readHeaderFlagged(PacketBuffer bytes, byte flag) {
        bytes.position = (bytes.data.length - 2) * 416850267;
        int trailerSize = bytes.readUnsignedShort(-2078821836);
        // Same arithmetic as readHeader: a 40-byte buffer whose table section is only the zero
        // count byte (T=1) gives a start of 40-2-1-12-4=21.
        int headerStart = bytes.data.length - 2 - trailerSize - 12 - 4;
        bytes.position = headerStart * 416850267;
        int typeCount = bytes.readInt(274214061);
        this.intLocalCount = bytes.readUnsignedShort(-1016905168) * 1270581091;
        this.objectLocalCount = bytes.readUnsignedShort(-1667335205) * 810346197;
        this.stringLocalCount = bytes.readUnsignedShort(-1279388872) * -576897257;
        this.intArgCount = bytes.readUnsignedShort(-1248160483) * -199680899;
        this.objectArgCount = bytes.readUnsignedShort(-1871046753) * -869559009;
        this.longArgCount = bytes.readUnsignedShort(-966317633) * 671828827;
        // Each table's size field is an unsigned short, so one table holds at most 65535 entries
        // of 8 bytes each.
        int count = bytes.readUnsignedByte((byte) -38);
        if (count > 0) {
            this.nodeTables = new CacheTable[count];
            for (int index = 0; index < count; index++) {
                int size = bytes.readUnsignedShort(-1267016409);
                CacheTable table = new CacheTable(ModelDecoder.nextPowerOfTwo(size, -367579484));
                this.nodeTables[index] = table;
                while (size-- > 0) {
                    int key = bytes.readInt(1144346419);
                    int value = bytes.readInt(1315578671);
                    table.putNode(new IntValueNode(value), key);
                }
            }
        }
        // Without this rewind the position would stay past the header after the trailer reads, and
        // the constructor's loop would read no operands at all.
        bytes.position = 0;
        this.name = bytes.readNullableString(419684);
        // Sized to the type count, so the constructor's operand index must stay below it, or the
        // array stores in readOperand throw ArrayIndexOutOfBoundsException.
        this.operandTypes = new InstructionOpcode[typeCount];
        return headerStart;
    }

    /**
     * Reads the payload for one operand and records its opcode at the given position. Config kinds
     * read a kind byte, a 2-byte index resolved through resolver, and one more byte. The 905 kind
     * reads a subtype byte, then an int, a string or a long. The 292 and 317 kinds read a 2-byte
     * index resolved with getConfigB plus a byte. Every other opcode reads one int or one unsigned
     * byte.
     */
    void readOperand(PacketBuffer bytes, int index, InstructionOpcode type, byte flag) {
        // Both payload arrays are sized to the operand slot count, so index must be below the
        // header's type count.
        int operandCount = this.operandTypes.length;
        if (type == InstructionOpcode.OPCODE_987 || type == InstructionOpcode.OPCODE_316) {
            // The kind is found by a one-byte id among DataType.allVariants.
            DataType mode = ((DataType) RectRegion.findById(
                DataType.allVariants((byte) 48), bytes.readUnsignedByte((byte) -11), (byte) 40));
            int resolveIndex = bytes.readUnsignedShort(-1113436209);
            if (this.objectLocals == null)
                this.objectLocals = new Object[operandCount];
            // The config node comes from the resolver, so the resolver field must already be set.
            this.objectLocals[index] = this.resolver.getNodeWithSub(mode, resolveIndex, 1121731060);
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            // These kinds fill both arrays at the same index: the object slot holds the resolved
            // node and the int slot holds the trailing byte.
            this.intLocals[index] = bytes.readUnsignedByte((byte) -11);
        } else if (InstructionOpcode.OPCODE_905 == type) {
            // the concrete kind of a dynamic operand is stored in the stream
            CameraRefresher timer = ((CameraRefresher) RectRegion.findById
                (CameraRefresher.getValuesFor(821219017), bytes.readUnsignedByte((byte) -93), (byte) -83));
            // Dispatch is on the subtype's ordinal multiplied by a constant; only results 0, 1 and
            // 2 are accepted, and any other value throws.
            switch ((timer.ordinal * 64028237)) {
            case 0:
                if (this.intLocals == null)
                    this.intLocals = new int[operandCount];
                // The stored opcode is rewritten, so later code sees OPCODE_981 for an int operand
                // rather than the stream's 905.
                type = InstructionOpcode.OPCODE_981;
                this.intLocals[index] = bytes.readInt(75082851);
                break;
            case 1:
                if (this.objectLocals == null)
                    this.objectLocals = new Object[operandCount];
                // Interning makes equal strings share one instance; for this subtype the opcode
                // stays 905.
                this.objectLocals[index] = bytes.readCString().intern();
                break;
            case 2:
                if (this.objectLocals == null)
                    this.objectLocals = new Object[operandCount];
                type = InstructionOpcode.OPCODE_1024;
                // The long is autoboxed into a Long in the object array, and the opcode becomes
                // OPCODE_1024.
                this.objectLocals[index] = bytes.readLong((byte) -77);
                break;
            default:
                throw new RuntimeException();
            }
        } else if (InstructionOpcode.OPCODE_292 != type && type != InstructionOpcode.OPCODE_317) {
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            // The opcode's flag selects the width: when set, a 4-byte int is read; when clear or
            // when the type is null, a single unsigned byte (0 to 255) is read.
            if (null != type && type.flag)
                this.intLocals[index] = bytes.readInt(996642721);
            else
                this.intLocals[index] = bytes.readUnsignedByte((byte) -20);
        } else {
            // 292 and 317 resolve a 2-byte index with getConfigB instead of a kind-based lookup,
            // then read a trailing byte into the int slot, as the config kinds above do.
            int resolveIndex = bytes.readUnsignedShort(-1292658664);
            if (this.objectLocals == null)
                this.objectLocals = new Object[operandCount];
            this.objectLocals[index] = this.resolver.getConfigB(resolveIndex, (byte) 98);
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            this.intLocals[index] = bytes.readUnsignedByte((byte) -41);
        }
        // Stored last, so if any read above throws, this slot keeps its previous value, which is
        // null for a new array.
        this.operandTypes[index] = type;
    }

    /**
     * Same lookup as readTypeAtIndex without the extra argument: a 2-byte index selects an opcode,
     * and an out-of-range index throws. For example, an empty list makes every index throw.
     */
    InstructionOpcode readTypeByIndex(PacketBuffer bytes, InstructionOpcode[] availableTypes) {
        int index = bytes.readUnsignedShort(-1042397619);
        if (index >= 0 && index < availableTypes.length) {
            return availableTypes[index];
        }
        throw new RuntimeException("");
    }

    /**
     * Parses the header layout described at readHeader with the same reads and side effects:
     * counts, tables, name and a fresh operandTypes array, which replaces any earlier one.
     */
    int readHeaderCompact(PacketBuffer bytes) {
        bytes.position = (bytes.data.length - 2) * 416850267;
        int trailerSize = bytes.readUnsignedShort(-945524113);
        int headerStart = bytes.data.length - 2 - trailerSize - 12 - 4;
        bytes.position = headerStart * 416850267;
        // Read as a signed 4-byte int; a negative value makes the array allocation below throw
        // NegativeArraySizeException.
        int typeCount = bytes.readInt(598181867);
        this.intLocalCount = bytes.readUnsignedShort(-1030712062) * 1270581091;
        this.objectLocalCount = bytes.readUnsignedShort(-1241338845) * 810346197;
        this.stringLocalCount = bytes.readUnsignedShort(-1043258179) * -576897257;
        this.intArgCount = bytes.readUnsignedShort(-1715216102) * -199680899;
        this.objectArgCount = bytes.readUnsignedShort(-1221120195) * -869559009;
        this.longArgCount = bytes.readUnsignedShort(-1651619404) * 671828827;
        // A table count of zero leaves nodeTables as it was, which is null on a newly built
        // object.
        int count = bytes.readUnsignedByte((byte) -97);
        if (count > 0) {
            this.nodeTables = new CacheTable[count];
            for (int index = 0; index < count; index++) {
                int size = bytes.readUnsignedShort(-1010767333);
                CacheTable table = new CacheTable(ModelDecoder.nextPowerOfTwo(size, 1178867868));
                this.nodeTables[index] = table;
                while (size-- > 0) {
                    int key = bytes.readInt(1313693653);
                    int value = bytes.readInt(109694721);
                    table.putNode(new IntValueNode(value), key);
                }
            }
        }
        // The name is read after the trailer, so the final position lands just past the name.
        bytes.position = 0;
        this.name = bytes.readNullableString(419684);
        this.operandTypes = new InstructionOpcode[typeCount];
        return headerStart;
    }

    /**
     * Consumes one operand payload from the buffer and fills intLocals, objectLocals and
     * operandTypes at index, using the same per-opcode rules as readOperand.
     */
    void writeOperand(PacketBuffer bytes, int index, InstructionOpcode type) {
        int operandCount = this.operandTypes.length;
        if (type == InstructionOpcode.OPCODE_987 || type == InstructionOpcode.OPCODE_316) {
            DataType mode = ((DataType) RectRegion.findById(
                DataType.allVariants((byte) 19), bytes.readUnsignedByte((byte) -118), (byte) 38));
            int resolveIndex = bytes.readUnsignedShort(-2123941304);
            if (this.objectLocals == null)
                this.objectLocals = new Object[operandCount];
            // Resolution goes through the shared resolver field; if that field is null, this line
            // throws NullPointerException.
            this.objectLocals[index] = this.resolver.getNodeWithSub(mode, resolveIndex, 2050554599);
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            this.intLocals[index] = bytes.readUnsignedByte((byte) -35);
        } else if (InstructionOpcode.OPCODE_905 == type) {
            CameraRefresher timer = ((CameraRefresher) RectRegion.findById
                (CameraRefresher.getValuesFor(1468148314), bytes.readUnsignedByte((byte) -104), (byte) -21));
            // Case 0 yields an int, case 1 a string and case 2 a long; the case picks which array
            // is filled and which opcode is stored.
            switch ((timer.ordinal * 64028237)) {
            case 0:
                if (this.intLocals == null)
                    this.intLocals = new int[operandCount];
                type = InstructionOpcode.OPCODE_981;
                this.intLocals[index] = bytes.readInt(64253095);
                break;
            case 1:
                if (this.objectLocals == null)
                    this.objectLocals = new Object[operandCount];
                this.objectLocals[index] = bytes.readCString().intern();
                break;
            case 2:
                if (this.objectLocals == null)
                    this.objectLocals = new Object[operandCount];
                // OPCODE_1024 replaces 905, so the stored opcode marks a long-valued slot.
                type = InstructionOpcode.OPCODE_1024;
                this.objectLocals[index] = bytes.readLong((byte) -74);
                break;
            default:
                throw new RuntimeException();
            }
        } else if (InstructionOpcode.OPCODE_292 != type && type != InstructionOpcode.OPCODE_317) {
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            // A flagged opcode consumes 4 bytes and an unflagged one 1 byte, which shifts where
            // the next operand's 2-byte type index is read.
            if (null != type && type.flag)
                this.intLocals[index] = bytes.readInt(800588763);
            else
                this.intLocals[index] = bytes.readUnsignedByte((byte) -120);
        } else {
            int resolveIndex = bytes.readUnsignedShort(-1005964128);
            if (this.objectLocals == null)
                this.objectLocals = new Object[operandCount];
            // Resolved once at load time; the object stored is whatever getConfigB returns for
            // that index.
            this.objectLocals[index] = this.resolver.getConfigB(resolveIndex, (byte) 18);
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            this.intLocals[index] = bytes.readUnsignedByte((byte) -32);
        }
        this.operandTypes[index] = type;
    }

    /**
     * Parses the trailing header as readHeader does and returns the offset where the 16-byte fixed
     * block begins.
     */
    int readHeaderExtended(PacketBuffer bytes) {
        bytes.position = (bytes.data.length - 2) * 416850267;
        int trailerSize = bytes.readUnsignedShort(-1872184931);
        // For a trailer with two empty tables, T is 1+2+2=5, so a 64-byte buffer gives
        // 64-2-5-12-4=41.
        int headerStart = bytes.data.length - 2 - trailerSize - 12 - 4;
        bytes.position = headerStart * 416850267;
        int typeCount = bytes.readInt(2030446038);
        this.intLocalCount = bytes.readUnsignedShort(-1324957244) * 1270581091;
        this.objectLocalCount = bytes.readUnsignedShort(-1280356254) * 810346197;
        this.stringLocalCount = bytes.readUnsignedShort(-1851741764) * -576897257;
        this.intArgCount = bytes.readUnsignedShort(-1337294296) * -199680899;
        this.objectArgCount = bytes.readUnsignedShort(-979851441) * -869559009;
        this.longArgCount = bytes.readUnsignedShort(-1637939861) * 671828827;
        // Tables are read back to back, each as a 2-byte size followed by that many key/value
        // pairs.
        int count = bytes.readUnsignedByte((byte) -81);
        if (count > 0) {
            this.nodeTables = new CacheTable[count];
            for (int index = 0; index < count; index++) {
                int size = bytes.readUnsignedShort(-855552207);
                CacheTable table = new CacheTable(ModelDecoder.nextPowerOfTwo(size, 912739647));
                this.nodeTables[index] = table;
                while (size-- > 0) {
                    int key = bytes.readInt(859842942);
                    int value = bytes.readInt(261199038);
                    table.putNode(new IntValueNode(value), key);
                }
            }
        }
        // Rewound after the trailer so that the name, and then the operands, are read from the
        // front.
        bytes.position = 0;
        this.name = bytes.readNullableString(419684);
        this.operandTypes = new InstructionOpcode[typeCount];
        return headerStart;
    }

    /**
     * Parses the header once more: fills the six counts and the tables, reads the name, sizes
     * operandTypes and returns the end of the operand region.
     */
    int readHeaderWide(PacketBuffer bytes) {
        bytes.position = (bytes.data.length - 2) * 416850267;
        int trailerSize = bytes.readUnsignedShort(-1407953175);
        int headerStart = bytes.data.length - 2 - trailerSize - 12 - 4;
        bytes.position = headerStart * 416850267;
        // The type count comes before the six 2-byte counts, which follow in the order int locals,
        // object locals, string locals, int args, object args, long args.
        int typeCount = bytes.readInt(1645472962);
        this.intLocalCount = bytes.readUnsignedShort(-1847925457) * 1270581091;
        this.objectLocalCount = bytes.readUnsignedShort(-1805230637) * 810346197;
        this.stringLocalCount = bytes.readUnsignedShort(-1799607562) * -576897257;
        this.intArgCount = bytes.readUnsignedShort(-847609429) * -199680899;
        this.objectArgCount = bytes.readUnsignedShort(-1367424668) * -869559009;
        this.longArgCount = bytes.readUnsignedShort(-1218964409) * 671828827;
        int count = bytes.readUnsignedByte((byte) -58);
        if (count > 0) {
            this.nodeTables = new CacheTable[count];
            for (int index = 0; index < count; index++) {
                int size = bytes.readUnsignedShort(-2132715592);
                // One table per declared index; nodeTables[i] corresponds to the i-th table in the
                // trailer.
                CacheTable table = new CacheTable(ModelDecoder.nextPowerOfTwo(size, -1797765184));
                this.nodeTables[index] = table;
                while (size-- > 0) {
                    int key = bytes.readInt(519640032);
                    int value = bytes.readInt(1795325973);
                    table.putNode(new IntValueNode(value), key);
                }
            }
        }
        bytes.position = 0;
        this.name = bytes.readNullableString(419684);
        // Any earlier operandTypes array is replaced, not resized.
        this.operandTypes = new InstructionOpcode[typeCount];
        return headerStart;
    }

    /**
     * Maps a 2-byte index to an opcode in availableTypes and throws when the index is at or past
     * its length; the buffer advances by two bytes either way, since the read comes before the
     * check.
     */
    InstructionOpcode readTypeByIndexChecked(PacketBuffer bytes, InstructionOpcode[] availableTypes) {
        int index = bytes.readUnsignedShort(-2097835558);
        if (index >= 0 && index < availableTypes.length) {
            return availableTypes[index];
        }
        throw new RuntimeException("");
    }

    /**
     * Reads one operand's payload into the slot at index, following the same opcode rules as
     * readOperand; the opcode and the bytes that follow decide how many bytes are consumed.
     */
    void storeOperand(PacketBuffer bytes, int index, InstructionOpcode type) {
        int operandCount = this.operandTypes.length;
        // OPCODE_987 and OPCODE_316 share one path: a kind byte, a 2-byte index and a trailing
        // byte, 4 bytes in all.
        if (type == InstructionOpcode.OPCODE_987 || type == InstructionOpcode.OPCODE_316) {
            DataType mode = ((DataType) RectRegion.findById(
                DataType.allVariants((byte) 64), bytes.readUnsignedByte((byte) -89), (byte) -28));
            int resolveIndex = bytes.readUnsignedShort(-965012424);
            if (this.objectLocals == null)
                this.objectLocals = new Object[operandCount];
            this.objectLocals[index] = this.resolver.getNodeWithSub(mode, resolveIndex, 946067221);
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            this.intLocals[index] = bytes.readUnsignedByte((byte) -52);
        } else if (InstructionOpcode.OPCODE_905 == type) {
            CameraRefresher timer = ((CameraRefresher) RectRegion.findById
                (CameraRefresher.getValuesFor(1771445624), bytes.readUnsignedByte((byte) -84), (byte) -30));
            // An unrecognised subtype throws a bare RuntimeException and leaves this slot unset.
            switch ((timer.ordinal * 64028237)) {
            case 0:
                if (this.intLocals == null)
                    this.intLocals = new int[operandCount];
                type = InstructionOpcode.OPCODE_981;
                this.intLocals[index] = bytes.readInt(745643690);
                break;
            case 1:
                if (this.objectLocals == null)
                    this.objectLocals = new Object[operandCount];
                // The string subtype keeps opcode 905, so a slot that ends with 905 in
                // operandTypes holds a String.
                this.objectLocals[index] = bytes.readCString().intern();
                break;
            case 2:
                if (this.objectLocals == null)
                    this.objectLocals = new Object[operandCount];
                type = InstructionOpcode.OPCODE_1024;
                this.objectLocals[index] = bytes.readLong((byte) -109);
                break;
            default:
                throw new RuntimeException();
            }
        } else if (InstructionOpcode.OPCODE_292 != type && type != InstructionOpcode.OPCODE_317) {
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            // Variable width: 4 bytes when the opcode's flag is set, otherwise 1.
            if (null != type && type.flag)
                this.intLocals[index] = bytes.readInt(2144516022);
            else
                this.intLocals[index] = bytes.readUnsignedByte((byte) -116);
        } else {
            int resolveIndex = bytes.readUnsignedShort(-1791413362);
            if (this.objectLocals == null)
                this.objectLocals = new Object[operandCount];
            // Unlike the config kinds above, no kind byte comes before the index, so this path
            // consumes 3 bytes.
            this.objectLocals[index] = this.resolver.getConfigB(resolveIndex, (byte) 50);
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            this.intLocals[index] = bytes.readUnsignedByte((byte) -46);
        }
        this.operandTypes[index] = type;
    }

    /**
     * Builds a script from an encoded buffer. It stores the resolver, parses the header, tables
     * and name, then decodes operands in order until the position reaches the header start. Each
     * operand is a 2-byte opcode index followed by its payload, stored in consecutive slots
     * starting from 0.
     */
    public ClientScript(PacketBuffer bytes, ConfigSource resolver) {
        this.resolver = resolver;
        // Must run before the loop: it allocates operandTypes, leaves the position just after the
        // name, and returns the bound where the loop stops.
        int operandsEnd = readHeaderFlagged(bytes, (byte) 55);
        int index = 0;
        // The opcode list that the 2-byte indices refer to; its order fixes the meaning of every
        // index in the stream.
        InstructionOpcode[] availableTypes = ClientScriptOps.getAllOpcodes(-2113683012);
        // operands run from the start of the buffer up to the header
        while (-1122588973 * bytes.position < operandsEnd) {
            // The type index is consumed first, then readOperand reads its payload; an
            // out-of-range index aborts construction with a RuntimeException.
            InstructionOpcode type = readTypeAtIndex(bytes, availableTypes, 1156129076);
            readOperand(bytes, index, type, (byte) -25);
            // Slots are dense: the n-th operand in the stream goes to slot n, so a script with 5
            // operands fills slots 0 to 4 and needs a type count of at least 5.
            index++;
        }
    }

    /**
     * Reads one operand in the same format as readOperand, writing into the shared payload arrays
     * at index and recording the opcode, which may have been rewritten.
     */
    void assignOperand(PacketBuffer bytes, int index, InstructionOpcode type) {
        int operandCount = this.operandTypes.length;
        if (type == InstructionOpcode.OPCODE_987 || type == InstructionOpcode.OPCODE_316) {
            DataType mode = ((DataType) RectRegion.findById(
                DataType.allVariants((byte) 64), bytes.readUnsignedByte((byte) -14), (byte) -41));
            // Index into the resolver, read as an unsigned short (0 to 65535).
            int resolveIndex = bytes.readUnsignedShort(-1061394598);
            if (this.objectLocals == null)
                this.objectLocals = new Object[operandCount];
            this.objectLocals[index] = this.resolver.getNodeWithSub(mode, resolveIndex, 1338905161);
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            this.intLocals[index] = bytes.readUnsignedByte((byte) -46);
        } else if (InstructionOpcode.OPCODE_905 == type) {
            CameraRefresher timer = ((CameraRefresher) RectRegion.findById
                (CameraRefresher.getValuesFor(646358475), bytes.readUnsignedByte((byte) -114), (byte) 27));
            // Case 2 reads 8 bytes and stores a Long; case 0 reads 4 bytes and stores an int; case
            // 1 reads a string.
            switch ((timer.ordinal * 64028237)) {
            case 0:
                if (this.intLocals == null)
                    this.intLocals = new int[operandCount];
                type = InstructionOpcode.OPCODE_981;
                this.intLocals[index] = bytes.readInt(678128860);
                break;
            case 1:
                if (this.objectLocals == null)
                    this.objectLocals = new Object[operandCount];
                // Strings are read inline from the operand stream rather than through the
                // resolver.
                this.objectLocals[index] = bytes.readCString().intern();
                break;
            case 2:
                if (this.objectLocals == null)
                    this.objectLocals = new Object[operandCount];
                type = InstructionOpcode.OPCODE_1024;
                this.objectLocals[index] = bytes.readLong((byte) -105);
                break;
            default:
                throw new RuntimeException();
            }
        } else if (InstructionOpcode.OPCODE_292 != type && type != InstructionOpcode.OPCODE_317) {
            // Because of lazy creation, the first integer operand allocates the whole array and
            // later operands reuse it.
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            if (null != type && type.flag)
                this.intLocals[index] = bytes.readInt(950418940);
            else
                this.intLocals[index] = bytes.readUnsignedByte((byte) -8);
        } else {
            int resolveIndex = bytes.readUnsignedShort(-2051825281);
            if (this.objectLocals == null)
                this.objectLocals = new Object[operandCount];
            // The object slot gets the resolver's result, and the int slot at the same index gets
            // the following byte.
            this.objectLocals[index] = this.resolver.getConfigB(resolveIndex, (byte) 73);
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            this.intLocals[index] = bytes.readUnsignedByte((byte) -83);
        }
        this.operandTypes[index] = type;
    }

    /**
     * Parses the trailing header again with the same reads as readHeader; the position ends just
     * past the name, and the method returns the header start.
     */
    int readHeaderSized(PacketBuffer bytes) {
        bytes.position = (bytes.data.length - 2) * 416850267;
        int trailerSize = bytes.readUnsignedShort(-1987833536);
        // With a 200-byte buffer and a 27-byte trailer (one table of three entries: 1+2+24), the
        // header starts at 200-2-27-12-4=155.
        int headerStart = bytes.data.length - 2 - trailerSize - 12 - 4;
        bytes.position = headerStart * 416850267;
        int typeCount = bytes.readInt(1390480586);
        this.intLocalCount = bytes.readUnsignedShort(-2080013715) * 1270581091;
        this.objectLocalCount = bytes.readUnsignedShort(-988137732) * 810346197;
        this.stringLocalCount = bytes.readUnsignedShort(-2140304166) * -576897257;
        this.intArgCount = bytes.readUnsignedShort(-1068269331) * -199680899;
        this.objectArgCount = bytes.readUnsignedShort(-1165356730) * -869559009;
        this.longArgCount = bytes.readUnsignedShort(-891272432) * 671828827;
        // The byte after the six counts gives the number of tables.
        int count = bytes.readUnsignedByte((byte) -43);
        if (count > 0) {
            this.nodeTables = new CacheTable[count];
            for (int index = 0; index < count; index++) {
                int size = bytes.readUnsignedShort(-1434356784);
                CacheTable table = new CacheTable(ModelDecoder.nextPowerOfTwo(size, 774649495));
                this.nodeTables[index] = table;
                while (size-- > 0) {
                    int key = bytes.readInt(1960925386);
                    int value = bytes.readInt(1841865119);
                    // Each pair is filed as soon as it is read, so tables fill in stream order.
                    table.putNode(new IntValueNode(value), key);
                }
            }
        }
        // Rewinding to zero for the name also makes the caller's operand loop start right after
        // it.
        bytes.position = 0;
        this.name = bytes.readNullableString(419684);
        this.operandTypes = new InstructionOpcode[typeCount];
        return headerStart;
    }

    /**
     * Decodes one operand as readOperand does: the opcode chooses how many bytes to read and which
     * of intLocals and objectLocals receive them, and the final opcode goes into operandTypes.
     */
    void putOperand(PacketBuffer bytes, int index, InstructionOpcode type) {
        int operandCount = this.operandTypes.length;
        if (type == InstructionOpcode.OPCODE_987 || type == InstructionOpcode.OPCODE_316) {
            DataType mode = ((DataType) RectRegion.findById(
                DataType.allVariants((byte) 38), bytes.readUnsignedByte((byte) -40), (byte) -119));
            int resolveIndex = bytes.readUnsignedShort(-1316281943);
            if (this.objectLocals == null)
                this.objectLocals = new Object[operandCount];
            this.objectLocals[index] = this.resolver.getNodeWithSub(mode, resolveIndex, 1809132338);
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            // The trailing byte is stored beside the resolved node, at the same slot of the int
            // array.
            this.intLocals[index] = bytes.readUnsignedByte((byte) -24);
        } else if (InstructionOpcode.OPCODE_905 == type) {
            CameraRefresher timer = ((CameraRefresher) RectRegion.findById
                (CameraRefresher.getValuesFor(914255246), bytes.readUnsignedByte((byte) -119), (byte) -79));
            // Only the three handled subtypes are valid; any other throws before operandTypes is
            // updated.
            switch ((timer.ordinal * 64028237)) {
            case 0:
                if (this.intLocals == null)
                    this.intLocals = new int[operandCount];
                type = InstructionOpcode.OPCODE_981;
                this.intLocals[index] = bytes.readInt(1608941733);
                break;
            case 1:
                if (this.objectLocals == null)
                    this.objectLocals = new Object[operandCount];
                this.objectLocals[index] = bytes.readCString().intern();
                break;
            case 2:
                if (this.objectLocals == null)
                    this.objectLocals = new Object[operandCount];
                type = InstructionOpcode.OPCODE_1024;
                // Boxed as a Long in the object array; the opcode becomes OPCODE_1024.
                this.objectLocals[index] = bytes.readLong((byte) -73);
                break;
            default:
                throw new RuntimeException();
            }
        } else if (InstructionOpcode.OPCODE_292 != type && type != InstructionOpcode.OPCODE_317) {
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            // type.flag is read only after a null check, so a null opcode falls back to the
            // one-byte read.
            if (null != type && type.flag)
                this.intLocals[index] = bytes.readInt(1317372154);
            else
                this.intLocals[index] = bytes.readUnsignedByte((byte) -13);
        } else {
            int resolveIndex = bytes.readUnsignedShort(-1072779380);
            if (this.objectLocals == null)
                this.objectLocals = new Object[operandCount];
            // Resolved through getConfigB, without the kind byte that the 987 and 316 path reads.
            this.objectLocals[index] = this.resolver.getConfigB(resolveIndex, (byte) 112);
            if (this.intLocals == null)
                this.intLocals = new int[operandCount];
            this.intLocals[index] = bytes.readUnsignedByte((byte) -37);
        }
        // Recorded after the payload, with any subtype rewrite already applied.
        this.operandTypes[index] = type;
    }


    /**
     * Picks altCursor while the state is paused and cursor otherwise, then forwards that cursor's
     * current object and frame set, together with the state, to
     * ScriptHandlers2.applyWidgetSelection.
     */
    static final void applyLocationState(ScriptState state, int dummy) {
        FrameCursor frameState;
        if (state.paused) {
            frameState = state.altCursor;
        } else {
            frameState = state.cursor;
        }

        // Both values come from the same chosen cursor, so fields from the two cursors are never
        // mixed.
        ObjectDef objectDef = frameState.currentObject;
        FrameSet context = frameState.frameSet;

        // Nothing is returned; any effect of this method comes from inside the handler call.
        ScriptHandlers2.applyWidgetSelection(objectDef, context, state, 1128720951);
    }
}
