/*
 * Keeps a bounded FIFO queue of pooled events that holds at most 10, dropping the oldest when
 * full. Each call to prepareFrame or finishFrame takes one event from the head and sends it as a
 * QUEUED_EVENT packet on the main session, then recycles the event. The four readiness checks
 * share one test: they report false only when the queue is empty and the scaled updateTime is no
 * more than 2000 behind Clock.currentTimeAdjustedCopy(). The per-entry write methods all write
 * just the event's button as an opcode, and the size and count methods return 1.
 */
import java.util.LinkedList;
import java.util.Queue;

public class QueuedSpriteUpdateEncoder extends SpriteUpdateEncoder {

	/**
	 * Holds PooledEvent objects and is kept at 10 or fewer by queueRequest and queueRequestOnly.
	 */
	Queue requestQueue = new LinkedList();

	void queueRequest(PooledEvent request, byte unused) {
		requestQueue.add(request);
		// Adding an 11th event pushes the size to 11, so the poll drops the oldest and the 10
		// newest are kept.
		if (requestQueue.size() > 10)
			requestQueue.poll();
	}

	@Override
	void writeCompact(PacketBuffer writer, PointerEvent event) {
		sendRequestPacket(writer, (PooledEvent) event, (byte) 7);
	}

	@Override
	void finishFrame(byte unused) {
		// poll removes the head, or yields null on an empty queue, and then nothing is sent.
		PooledEvent event = (PooledEvent) requestQueue.poll();
		if (event != null) {
			OutgoingPacket packet = ChannelFactory.createChannel(
					ComponentType2.QUEUED_EVENT, client.mainSession.channelSlot,
					-83358455);
			// The header puts the type above the lowest button bit, e.g. type 3 with button 2
			// gives 6 and with button 1 gives 7.
			packet.packetWriter.writeHeader(
					event.getTypeByte((byte) -87) << 1
							| event.getButton(-1124081290) & 1, (byte) 35);
			// The inherited computeElapsedPadded receives 65535 here, where
			// PolledSpriteUpdateEncoder passes 32767.
			packet.packetWriter.writeDataInt(
					computeElapsedPadded(event, 65535, -1486616158), 69157122);
			// x fills the low 16 bits and y sits above them, e.g. x 10 and y 2 give 131082; unlike
			// the polled encoder, neither value is clamped first.
			packet.packetWriter.writePosition(event.getX(-934034603)
					| event.getY(-1741108815) << 16, (byte) 76);
			client.mainSession.enqueue(packet, 1788582378);
			// The event is recycled only after all of its fields have been written into the
			// packet.
			event.recycleAt(2009882264);
		}
	}

	@Override
	boolean canEncode(byte unused) {
		// Stays true while any event is queued, even when updateTime is recent.
		if (requestQueue.isEmpty()
				&& 2477041022554422619L * updateTime >= Clock
						.currentTimeAdjustedCopy() - 2000L)
			return false;
		return true;
	}

	@Override
	OutgoingPacket allocateBuffer(byte unused) {
		return ChannelFactory.createChannel(ComponentType2.QUEUED_BATCH,
				client.mainSession.channelSlot, -269445276);
	}

	void sendRequestPacket(PacketBuffer writer,
			PooledEvent request, byte unused) {
		// Only the button goes into the writer; the other fields of the event are sent solely by
		// the frame methods.
		writer.writeOpcode(request.getButton(-1320672520), (byte) 42);
	}

	@Override
	void prepareFrame() {
		// Runs the same steps as finishFrame, so either call consumes one queued event.
		PooledEvent event = (PooledEvent) requestQueue.poll();
		if (event != null) {
			OutgoingPacket packet = ChannelFactory.createChannel(
					ComponentType2.QUEUED_EVENT, client.mainSession.channelSlot,
					-120380508);
			packet.packetWriter.writeHeader(
					event.getTypeByte((byte) -116) << 1
							| event.getButton(-1784853642) & 1, (byte) 49);
			packet.packetWriter.writeDataInt(
					computeElapsedPadded(event, 65535, -2093151396), 261170327);
			packet.packetWriter.writePosition(event.getX(-934034603)
					| event.getY(-1274071388) << 16, (byte) 31);
			client.mainSession.enqueue(packet, 1592558946);
			event.recycleAt(1941728945);
		}
	}

	@Override
	void writeExtraData(PacketBuffer writer, PointerEvent event, int unused) {
		sendRequestPacket(writer, (PooledEvent) event, (byte) 7);
	}

	@Override
	boolean hasBuffer() {
		// Applies the same test as canEncode.
		if (requestQueue.isEmpty()
				&& 2477041022554422619L * updateTime >= Clock
						.currentTimeAdjustedCopy() - 2000L)
			return false;
		return true;
	}

	@Override
	boolean isFull() {
		if (requestQueue.isEmpty()
				&& 2477041022554422619L * updateTime >= Clock
						.currentTimeAdjustedCopy() - 2000L)
			return false;
		return true;
	}

	@Override
	boolean isReady() {
		if (requestQueue.isEmpty()
				&& 2477041022554422619L * updateTime >= Clock
						.currentTimeAdjustedCopy() - 2000L)
			return false;
		return true;
	}

	QueuedSpriteUpdateEncoder() {
	}

	/**
	 * Has the same effect as queueRequest and keeps the same limit of 10.
	 */
	void queueRequestOnly(PooledEvent request) {
		requestQueue.add(request);
		if (requestQueue.size() > 10)
			requestQueue.poll();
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
	void writeFull(PacketBuffer writer, PointerEvent event) {
		sendRequestPacket(writer, (PooledEvent) event, (byte) 7);
	}

	@Override
	OutgoingPacket getCurrentBuffer() {
		return ChannelFactory.createChannel(ComponentType2.QUEUED_BATCH,
				client.mainSession.channelSlot, -201718458);
	}

	@Override
	void writeExtended(PacketBuffer writer, PointerEvent event) {
		sendRequestPacket(writer, (PooledEvent) event, (byte) 7);
	}

	@Override
	int getMaxEntrySize(int unused) {
		return 1;
	}

	static final void pushInterfaceValue(ScriptState scriptState,
			int unused) {
		// scriptTarget must be a ValueScriptTarget or the cast throws ClassCastException; its
		// value is stored in the slot just below the adjusted pointer.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457)
				* 699208815 - 1] = ((ValueScriptTarget) scriptState.scriptTarget)
				.getValue(-1453489901);
	}

	static final void pushOne(ScriptState scriptState, int unused) {
		// Moves intStackPointer in the same way as pushInterfaceValue, then stores the constant 1.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457)
				* 699208815 - 1] = 1;
	}
}
