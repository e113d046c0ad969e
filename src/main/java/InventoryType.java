/**
 * Decodes one inventory definition from an opcode stream and also carries a few unrelated static
 * helpers. Each decode loop reads one opcode byte at a time and stops at 0. Opcode 2 sets size,
 * and opcode 4 reads count key/value pairs of unsigned shorts into the parallel keys and values
 * arrays. Both count and size are stored multiplied, matching how every read in this class uses
 * them. The static members either prepare the ping display state, hand out a pooled slot, or run
 * one of two script ops that pop a packed interface id.
 */
public class InventoryType extends QueueNode implements Decodable {
    
    public int count;
    public int keys[];
    public int values[];
    public int size;
    
    /**
     * Zero times any multiplier is zero, so a definition that never sees opcode 2 or 4 keeps size
     * 0 and leaves keys and values null.
     */
    InventoryType() {
        try {
            this.count = 0;
            this.size = 0;
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zk.<init>(" + ')');
        }
    }
    
    /**
     * Same loop as decodeChecked, except that a RuntimeException leaves unwrapped. Any opcode
     * other than 2 or 4 reads no payload bytes.
     */
    void decodeAll(PacketBuffer buffer) {
        for(;;) {
            int header = buffer.readUnsignedByte((byte) -111);
            if(header == 0) return;
            decodeOpcode(buffer, header, 16711935);
        }
    }
    
    void decodeChecked(PacketBuffer buffer, int extra) {
        try {
            for(;;) {
                int header = buffer.readUnsignedByte((byte) -81);
                if(header == 0) return;
                decodeOpcode(buffer, header, 16711935);
            }
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zk.y(" + ')');
        }
    }
    
    /**
     * Opcode 4 replaces the arrays instead of appending to them. For a count byte of 3 it
     * allocates two arrays of length 3 and reads six shorts, alternating key then value.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode, int extra) {
        try {
            if (opcode == 2) {
                this.size = buffer.readUnsignedShort(-1324566550) * 300240711;
            } else if (opcode == 4) {
                this.count = buffer.readUnsignedByte((byte) -60) * -485971087;
                this.keys = new int[-2065648239 * this.count];
                this.values = new int[-2065648239 * this.count];
                for (int i = 0; i < -2065648239 * this.count; i++) {
                    this.keys[i] = buffer.readUnsignedShort(-855897365);
                    this.values[i] = buffer.readUnsignedShort(-1571988123);
                }
            }
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zk.c(" + ')');
        }
    }
    
    /**
     * The same reads as decodeOpcode, without the wrapping catch.
     */
    void decodeField(PacketBuffer buffer, int opcode) {
        if (opcode == 2) {
            this.size = buffer.readUnsignedShort(-1214098251) * 300240711;
        } else if (opcode == 4) {
            this.count = buffer.readUnsignedByte((byte) -128) * -485971087;
            this.keys = new int[-2065648239 * this.count];
            this.values = new int[-2065648239 * this.count];
            for (int i = 0; i < -2065648239 * this.count; i++) {
                this.keys[i] = buffer.readUnsignedShort(-888037927);
                this.values[i] = buffer.readUnsignedShort(-1681733317);
            }
        }
    }
    
    public static void refreshIfDirty(boolean dirty, int extra) {
        try {
            // Creation is attempted whenever current is null, even when dirty is false; only the
            // reset depends on dirty.
            if (PingState.current == null) Platform2.createDisplay(-1772637049);
            if (dirty) {
                PingState.current.resetSyncState(-1775213031);
            }
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zk.d(" + ')');
        }
    }
    
    static PooledSlot acquireBuffer(short extra) {
        try {
            // Reuses the last pooled slot and lowers pooledCount by one encoded step. A new slot
            // is allocated only when the pool is empty, and that new slot is not counted.
            PooledSlot node = (PooledSlot) PooledSlot.pool.pollLast(-1312366578);
            if (null != node) {
                PooledSlot.pooledCount -= -1817149471;
                return node;
            }
            return new PooledSlot();
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zk.g(" + ')');
        }
    }
    
    static final void executeSetOp(ScriptState state, int extra) {
        try {
            // Pops one packed int from the script stack: the upper 16 bits select an entry of
            // PackedBitsChange.scriptContexts and the low bits go with it to the action.
            int opcode = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
            ScriptActions.setBoolFlag(AbstractInterfaceOverlay.getWidgetForId(opcode, 1608183627), PackedBitsChange.scriptContexts[opcode >> 16], state, -957725401);
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zk.fw(" + ')');
        }
    }
    
    static final void executeCommandOp(ScriptState state, int extra) {
        try {
            // Uses the same pop and the same split of the id as executeSetOp, but hands the result
            // to ScriptCommands.applyCommand.
            int opcode = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
            ScriptCommands.applyCommand(AbstractInterfaceOverlay.getWidgetForId(opcode, -870368957), PackedBitsChange.scriptContexts[opcode >> 16], state, (byte) -34);
        } catch (RuntimeException rte) {
            throw GameThread.wrap(rte, "zk.cb(" + ')');
        }
    }
}
