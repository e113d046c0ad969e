/**
 * Builds outgoing packets. Each factory takes an instance from ChannelPool and gives it a fresh
 * PacketBuffer. For a typed packet it also attaches the cipher and writes the type's opcode.
 * Untyped packets get a 5000-byte buffer with no type, cipher or opcode. A static array of up to
 * 300 instances backs obtainPooled and the release and recycle methods, with pooledCount as the
 * count shared by all of them.
 */
public class OutgoingPacket extends LinkedNode {
    static int pooledCount;
    int typeId;
    public PacketBuffer buffer;
    PacketSizeType type;
    /**
     * Shared store for released packets, with at most 300 slots.
     */
    static OutgoingPacket[] pool = new OutgoingPacket[300];
    public int offset;
    public static NativeLibraryLoader itemLookup;

    static {
        pooledCount = 0;
    }

    public static OutgoingPacket createEmpty() {
        OutgoingPacket entry = ChannelPool.obtainPacket(1509216347);
        entry.type = null;
        entry.typeId = 0;
        // Each empty packet gets a newly allocated 5000-byte buffer in place of whatever buffer
        // the pooled instance held.
        entry.buffer = new PacketBuffer(5000);
        return entry;
    }

    public void release(int unused) {
        // This instance is stored only while the pool has room; otherwise the call stores nothing.
        if (676389761 * pooledCount < pool.length) {
            pool[(pooledCount -= 1896129407) * 676389761 - 1] = this;
        }
    }

    static OutgoingPacket obtainPooled() {
        // An empty pool yields a new instance instead of failing.
        if (676389761 * pooledCount == 0) {
            return new OutgoingPacket();
        }
        // Otherwise returns the entry at the updated count index, and that slot is not cleared.
        return pool[(pooledCount -= -1896129407) * 676389761];
    }

    public static OutgoingPacket createEmptyAlt() {
        OutgoingPacket entry = ChannelPool.obtainPacket(1405371953);
        entry.type = null;
        entry.typeId = 0;
        entry.buffer = new PacketBuffer(5000);
        return entry;
    }

    // Buffer capacity depends on the packet's size class (-1 and -2 are variable sizes).
    public static OutgoingPacket create(PacketSizeType type, IsaacCipher cipher) {
        OutgoingPacket entry = ChannelPool.obtainPacket(1204822127);
        entry.type = type;
        // typeId copies the type's size, and that size decides the buffer capacity below.
        entry.typeId = 916408005 * type.size;
        // For example, a compared size of 50 fails the -1 and -2 tests and the <= 18 test, so it
        // gets 100 bytes; a size of 120 reaches the last branch and gets 260 bytes.
        if (1931536215 * entry.typeId == -1) {
            entry.buffer = new PacketBuffer(260);
        } else if (-2 == entry.typeId * 1931536215) {
            entry.buffer = new PacketBuffer(10000);
        } else if (1931536215 * entry.typeId <= 18) {
            entry.buffer = new PacketBuffer(20);
        } else if (1931536215 * entry.typeId <= 98) {
            entry.buffer = new PacketBuffer(100);
        } else {
            entry.buffer = new PacketBuffer(260);
        }
        // The cipher is set before the opcode, so writeOpcode runs with this cipher already
        // attached.
        entry.buffer.setCipher(cipher, -1427057645);
        entry.buffer.writeOpcode(entry.type.opcode * 1904253997, (byte) 71);
        // Every new typed packet starts with offset 0.
        entry.offset = 0;
        return entry;
    }

    /**
     * Builds the packet the same way as create, differing only in the argument values passed to
     * ChannelPool and writeOpcode.
     */
    public static OutgoingPacket createAlt(PacketSizeType type, IsaacCipher cipher) {
        OutgoingPacket entry = ChannelPool.obtainPacket(1015115107);
        entry.type = type;
        entry.typeId = 916408005 * type.size;
        if (1931536215 * entry.typeId == -1) {
            entry.buffer = new PacketBuffer(260);
        } else if (-2 == entry.typeId * 1931536215) {
            entry.buffer = new PacketBuffer(10000);
        } else if (1931536215 * entry.typeId <= 18) {
            entry.buffer = new PacketBuffer(20);
        } else if (1931536215 * entry.typeId <= 98) {
            entry.buffer = new PacketBuffer(100);
        } else {
            entry.buffer = new PacketBuffer(260);
        }
        entry.buffer.setCipher(cipher, -137640808);
        entry.buffer.writeOpcode(entry.type.opcode * 1904253997, (byte) 106);
        entry.offset = 0;
        return entry;
    }

    public static OutgoingPacket createEmptyAlt2() {
        OutgoingPacket entry = ChannelPool.obtainPacket(1926952750);
        entry.type = null;
        entry.typeId = 0;
        entry.buffer = new PacketBuffer(5000);
        return entry;
    }

    OutgoingPacket() {
    }

    static OutgoingPacket obtainPooledAlt() {
        if (676389761 * pooledCount == 0) {
            return new OutgoingPacket();
        }
        return pool[(pooledCount -= -1896129407) * 676389761];
    }

    public static OutgoingPacket createEmptyAlt3() {
        OutgoingPacket entry = ChannelPool.obtainPacket(1500402063);
        entry.type = null;
        entry.typeId = 0;
        entry.buffer = new PacketBuffer(5000);
        return entry;
    }

    public void recycle() {
        // Same body as release.
        if (676389761 * pooledCount < pool.length) {
            pool[(pooledCount -= 1896129407) * 676389761 - 1] = this;
        }
    }

    public void recycleAlt() {
        if (676389761 * pooledCount < pool.length) {
            pool[(pooledCount -= 1896129407) * 676389761 - 1] = this;
        }
    }

    static final void setIntFromStackOp(ScriptState state, byte unused) {
        // Pops a widget id; its upper 16 bits select the ScriptContext that is passed along with
        // the widget.
        int widgetId = state.intStack[(state.stackPointer -= -907097457) * 699208815];
        ObjectDefinition objectDef = WidgetLookup.getWidgetForId(widgetId, 145270048);
        ScriptContext context = ContextLookupUpdate.contexts[widgetId >> 16];
        IntStackOps.setIntFromStack(objectDef, context, state, 2143283752);
    }
}
