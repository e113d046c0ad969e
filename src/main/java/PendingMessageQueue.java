/*
 * Sends pointer events to the server through the SpriteUpdateEncoder hooks. Events enter a bounded
 * queue, and each finishFrame or prepareFrame call takes the oldest one, pushes it as its own
 * type40 packet on client.gameConnection and recycles it. The readiness hooks report work while
 * events are queued or while the last update lies more than 2000 behind Clock. The per-entry hooks
 * use type27 packets with a one-byte entry.
 */
import java.util.LinkedList;
import java.util.Queue;

/**
 * Sends queued raw pointer events (PooledPointerEvent), one per call. Holds at most ten, and the
 * oldest is dropped on overflow.
 */
public class PendingMessageQueue extends SpriteUpdateEncoder {

    /**
     * A LinkedList used first in, first out: add at the tail and poll from the head.
     */
    final Queue queue;

    /**
     * Adds at the tail, then drops the head once size exceeds 10, so the eleventh event evicts the
     * oldest. addMessage does the same without the wrapping.
     */
    void queueMessage(PooledPointerEvent message, byte dummy) {
        try {
            queue.add(message);
            if (queue.size() > 10) {
                queue.poll();
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahr.as(" + ')');
        }
    }

    @Override
    void writeUpdate(PacketBuffer buffer, PointerEvent state) {
        writeMessage(buffer, (PooledPointerEvent) state, (byte) 7);
    }

    @Override
    void finishFrame(byte dummy) {
        try {
            // Null when the queue is empty, in which case nothing is sent.
            PooledPointerEvent message = (PooledPointerEvent) queue.poll();
            if (null == message) {
                return;
            }
            OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type40, client.gameConnection.cipher, -83358455);
            // Type is shifted up and bit 0 carries the low bit of the button; type 2 with button 1
            // gives 2<<1|1 = 5.
            request.buffer.writeByte(message.getTypeByte((byte) -87) << 1 | message.getButton(-1124081290) & 1, (byte) 35);
            request.buffer.writeMixedShort(computeElapsedPadded(message, 65535, -1486616158), 69157122);
            // x goes into the low 16 bits and y into the high 16; x = 300 and y = 200 give 300 |
            // 200<<16 = 13107500. x must fit in 16 bits to stay out of y's half.
            request.buffer.writeInt(message.getXAt(-934034603) | message.getYAt(-1741108815) << 16, (byte) 76);
            client.gameConnection.pushSegment(request, 1788582378);
            // Recycled only after the packet holds every value read from the event.
            message.recycleAt(2009882264);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahr.n(" + ')');
        }
    }

    @Override
    boolean canEncode(byte dummy) {
        try {
            // True when events are waiting, or when the scaled updateTime is more than 2000 behind
            // Clock.currentTimeAdjusted(); hasBuffer, isFull and isReady test the same condition.
            return !queue.isEmpty() || this.updateTime * 2477041022554422619L < Clock.currentTimeAdjusted() - 2000L;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahr.k(" + ')');
        }
    }

    @Override
    OutgoingPacket allocateBuffer(byte dummy) {
        try {
            return RenderTarget.createPacket(OutgoingPacketType.type27, client.gameConnection.cipher, -269445276);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahr.p(" + ')');
        }
    }

    /**
     * The entry is one byte, the button, which matches the size 1 that getMaxEntrySize reports.
     */
    void writeMessage(PacketBuffer buffer, PooledPointerEvent message, byte dummy) {
        try {
            buffer.writeByte(message.getButton(-1320672520), (byte) 42);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahr.at(" + ')');
        }
    }

    @Override
    void prepareFrame() {
        // Same steps as finishFrame, without the exception wrapping.
        PooledPointerEvent message = (PooledPointerEvent) queue.poll();
        if (null == message) {
            return;
        }
        OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type40, client.gameConnection.cipher, -120380508);
        request.buffer.writeByte(message.getTypeByte((byte) -116) << 1 | message.getButton(-1784853642) & 1, (byte) 49);
        request.buffer.writeMixedShort(computeElapsedPadded(message, 65535, -2093151396), 261170327);
        request.buffer.writeInt(message.getXAt(-934034603) | message.getYAt(-1274071388) << 16, (byte) 31);
        client.gameConnection.pushSegment(request, 1592558946);
        message.recycleAt(1941728945);
    }

    @Override
    void writeExtraData(PacketBuffer buffer, PointerEvent state, int dummy) {
        try {
            writeMessage(buffer, (PooledPointerEvent) state, (byte) 7);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahr.i(" + ')');
        }
    }

    @Override
    boolean hasBuffer() {
        return !queue.isEmpty() || this.updateTime * 2477041022554422619L < Clock.currentTimeAdjusted() - 2000L;
    }

    @Override
    boolean isFull() {
        return !queue.isEmpty() || this.updateTime * 2477041022554422619L < Clock.currentTimeAdjusted() - 2000L;
    }

    @Override
    boolean isReady() {
        return !queue.isEmpty() || this.updateTime * 2477041022554422619L < Clock.currentTimeAdjusted() - 2000L;
    }

    PendingMessageQueue() {
        super();
        try {
            this.queue = new LinkedList();
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahr.<init>(" + ')');
        }
    }

    void addMessage(PooledPointerEvent message) {
        queue.add(message);
        if (queue.size() > 10) {
            queue.poll();
        }
    }

    @Override
    int getUpdateCount() {
        return 1;
    }

    @Override
    int getFrameIndex() {
        return 1;
    }

    @Override
    void encodeUpdate(PacketBuffer buffer, PointerEvent state) {
        writeMessage(buffer, (PooledPointerEvent) state, (byte) 7);
    }

    @Override
    OutgoingPacket getCurrentBuffer() {
        return RenderTarget.createPacket(OutgoingPacketType.type27, client.gameConnection.cipher, -201718458);
    }

    @Override
    void appendUpdate(PacketBuffer buffer, PointerEvent state) {
        writeMessage(buffer, (PooledPointerEvent) state, (byte) 7);
    }

    @Override
    int getMaxEntrySize(int dummy) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahr.d(" + ')');
        }
    }

    /**
     * Moves intStackPointer, then writes the result read from frame.location into the slot one
     * below the new scaled pointer. frame.location must be an ObjectGroup, or the cast fails and
     * is wrapped.
     */
    static final void pushHandlerResult(ScriptState frame, int arg) {
        try {
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ((ObjectGroup) frame.location).getResult(-1453489901);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahr.aua(" + ')');
        }
    }

    /**
     * Same stack step as pushHandlerResult, storing the constant 1.
     */
    static final void pushOne(ScriptState frame, int arg) {
        try {
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 1;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahr.avk(" + ')');
        }
    }

}
