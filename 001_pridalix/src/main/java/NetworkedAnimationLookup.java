/**
 * Holds span, phase, flags and indexed values as scaled integers and sends them to the server as a
 * state-sync packet on the client's game connection. Setters store a value times one constant, and
 * each send method reads it back through a different constant before writing it. The three send
 * methods write the same eight fields in the same order and differ only in their trailing
 * arguments, so a layout change in one has to be repeated in the other two. Two static helpers
 * serve other callers: one answers a script stack query and one hands out pointer events from a
 * shared pool.
 */
public class NetworkedAnimationLookup extends AnimationLookup implements StateSender {

    public void setSpan(int i, int pad) {
        // Stored scaled; the send methods turn it back by multiplying with -165597401.
        span = i * -1922609001;
    }

    @Override
    public void sendFullState(int i) {
        // Write order fixes the packet layout: medium C, short A, int E, medium D, little-endian
        // medium B, little-endian int span, mixed-order int flags, reversed int phase.
        OutgoingPacket channel = PacketFactory.createChannel(ComponentType2.stateSync, client.gameConnection.cipher, 782172777);
        channel.buffer.writeMedium(valueC * 32498375, (byte) -32);
        channel.buffer.writeShort(valueA * 1941170795);
        channel.buffer.writeInt(valueE * 96985669, (byte) 35);
        channel.buffer.writeMedium(valueD * -1677215179, (byte) -76);
        channel.buffer.writeMediumLE(valueB * 429695673, 16777472);
        channel.buffer.writeIntLE(span * -165597401, (byte) 54);
        channel.buffer.writeIntMixed(flags * 113013051, 776497344);
        channel.buffer.writeIntReversed(phase * -1001580495, 2124730945);
        // The packet is queued on the connection, not written out in this call.
        client.gameConnection.queuePacket(channel, 1036519940);
    }

    public void setPhase(int i, byte pad) {
        phase = -378322735 * i;
    }

    public void mergeFlags(int i, int pad) {
        // Decodes the current flags, ORs in the new bits and re-encodes, so bits only accumulate
        // and none are cleared. For example, flags 0b0101 merged with 0b0010 give 0b0111.
        flags = (flags * 113013051 | i) * -1114030093;
    }

    @Override
    public void sendPartialState() {
        OutgoingPacket channel = PacketFactory.createChannel(ComponentType2.stateSync, client.gameConnection.cipher, 1954872244);
        channel.buffer.writeMedium(valueC * 32498375, (byte) -17);
        channel.buffer.writeShort(valueA * 1941170795);
        channel.buffer.writeInt(valueE * 96985669, (byte) 102);
        channel.buffer.writeMedium(valueD * -1677215179, (byte) -66);
        channel.buffer.writeMediumLE(valueB * 429695673, 16777472);
        channel.buffer.writeIntLE(span * -165597401, (byte) 57);
        channel.buffer.writeIntMixed(flags * 113013051, 755270260);
        channel.buffer.writeIntReversed(phase * -1001580495, 1683270089);
        client.gameConnection.queuePacket(channel, 530556155);
    }

    /**
     * Index 0 is capped at 32767 and every other index at 8388607 (2^23 − 1). The caps only limit
     * from above, so negative values pass unchanged. Only indexes 0, 1, 3 and 5 reach a field; for
     * any other index the value is clamped and then dropped. For example, index 1 with 9000000
     * stores 8388607 in valueB, and index 0 with 40000 stores 32767 in valueA, which is later
     * written as a short.
     */
    public void applyIndexedValue(int valueIndex, int value, int count) {
        // Index 0 holds a 16-bit value; the others are clamped to 24 bits.
        if (valueIndex == 0 && value > 32767) {
            value = 32767;
        } else if (value > 8388607) {
            value = 8388607;
        }
        switch (valueIndex) {
            case 0:
                valueA = value * -636325309;
                break;
            case 1:
                valueB = value * -1609907319;
                break;
            case 3:
                valueC = value * 308297463;
                break;
            case 5:
                valueD = value * -1411561443;
                break;
        }
    }

    public void setSpanAlt(int value) {
        span = value * -1922609001;
    }

    @Override
    public void sendDefaultState() {
        OutgoingPacket channel = PacketFactory.createChannel(ComponentType2.stateSync, client.gameConnection.cipher, 74620720);
        channel.buffer.writeMedium(valueC * 32498375, (byte) -17);
        channel.buffer.writeShort(valueA * 1941170795);
        channel.buffer.writeInt(valueE * 96985669, (byte) 105);
        channel.buffer.writeMedium(valueD * -1677215179, (byte) -68);
        channel.buffer.writeMediumLE(valueB * 429695673, 16777472);
        channel.buffer.writeIntLE(span * -165597401, (byte) -85);
        channel.buffer.writeIntMixed(flags * 113013051, 1273865972);
        channel.buffer.writeIntReversed(phase * -1001580495, -1551316091);
        client.gameConnection.queuePacket(channel, 1501131450);
    }

    public void setPhaseA(int i) {
        phase = -378322735 * i;
    }

    public void setPhaseB(int i) {
        phase = -378322735 * i;
    }

    public void mergeFlagsAlt(int i) {
        flags = (flags * 113013051 | i) * -1114030093;
    }

    public void setPhaseC(int i) {
        phase = -378322735 * i;
    }

    /**
     * Same clamping and index rules as applyIndexedValue; valueE cannot be set through either
     * method.
     */
    public void applyIndexedValueShort(int valueIndex, int value) {
        // Index 0 holds a 16-bit value; the others are clamped to 24 bits.
        if (valueIndex == 0 && value > 32767) {
            value = 32767;
        } else if (value > 8388607) {
            value = 8388607;
        }
        switch (valueIndex) {
            case 0:
                valueA = value * -636325309;
                break;
            case 1:
                valueB = value * -1609907319;
                break;
            case 3:
                valueC = value * 308297463;
                break;
            case 5:
                valueD = value * -1411561443;
                break;
        }
    }

    /**
     * The two pointer adjustments are equal and opposite, so the stack pointer ends where it
     * started. The component id is read at the first adjusted position, and the widget's shadowB
     * value is written to the slot just below the restored pointer.
     */
    static final void pushDefinitionField(ScriptState scriptState, byte pad) {
        int componentId = (scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815]);
        ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(componentId, -1709496215);
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = def.shadowB * 1497640929;
    }

    /**
     * The whole take-or-create step runs under the pool array's lock. The counter in CallbackQueue
     * is read and changed only inside that lock here. When the counter decodes to zero, a new
     * event is allocated; otherwise the counter steps once and the entry at the new index is
     * reused.
     */
    public static PooledPointerEvent obtainPooledNode(int x, int y, int type, int button, int extra) {
        PooledPointerEvent result;
        synchronized (PooledPointerEvent.pool) {
            PooledPointerEvent node;
            // Reuse a pooled event when one is available.
            if (CallbackQueue.callbackCounter * 505551127 == 0) {
                node = new PooledPointerEvent();
            } else {
                node = PooledPointerEvent.pool[(CallbackQueue.callbackCounter -= 862760615) * 505551127];
            }
            node.x = x * -1983470909;
            node.y = y * 1962629811;
            node.type = type * 734576291;
            node.button = button * 1293106675;
            // The timestamp is taken when the event is handed out, not when it was pooled.
            node.timestamp = Clock.currentTimeAdjustedCopy() * 817968010230822899L;
            result = node;
        }
        return result;
    }
}
