/*
 * Queues outgoing packets in a linked list, keeps a running count of queued bytes, and batches
 * packets into one output buffer that is written to the current connection. The enqueueSegment,
 * appendSegment and pushSegment methods record each packet's length and rewind its buffer. The
 * flush methods then copy packets into outputBuffer until the queue is empty or the next packet
 * won't fit, write that batch once, and release each copied packet. The request setters swap the
 * connection and pass the host to a background worker started in the constructor. The rate methods
 * roll the byte counters over every 50 frames.
 */
import java.io.IOException;

public class OutgoingPacketQueue {
	static final int TIMEOUT_MS = 15000;
	ConnectionBase connection;
	LinkedNodeList segments = new LinkedNodeList();
	/**
	 * Running total of queued packet lengths. Appending adds a packet's length, flushing subtracts
	 * it, and clearing resets it to 0. No flush runs while it is not positive.
	 */
	public int pendingBytes = 0;
	int bytesWritten;
	int lastBytesThisTick;
	int bytesThisTick;
	int bytesPerSecond;
	int idleTicks;
	/**
	 * Batch buffer of 1700 bytes, so a single flush writes at most this much and leaves any later
	 * packets queued for the next flush.
	 */
	PacketBuffer outputBuffer = new PacketBuffer(1700);
	CipheredBitBuffer inBuffer = new CipheredBitBuffer(15000);
	TypeConstant currentPacket = null;
	public boolean busy;
	public int stallCounter;
	int pendingOffset = 0;
	boolean ready = true;
	StreamCipher source;
	ClientPlane worker;
	public StreamCipher cipher;
	TypeConstant thirdLastPacket;
	TypeConstant secondLastPacket;
	TypeConstant lastPacket;
	int errorCount = 0;
	public static ArchiveCache indexedArchive;

	OutgoingPacketQueue() {
		this.busy = false;
		this.stallCounter = 0;
		this.worker = new ClientPlane();
		// The worker runs on a daemon thread at the lowest priority, so it does not keep the JVM
		// from exiting.
		Thread thread = new Thread(this.worker);
		thread.setDaemon(true);
		thread.setPriority(1);
		thread.start();
	}

	final void resetQueue(int dummy) {
		// Drops every queued packet without writing it, and zeroes pendingBytes so that the flush
		// guard sees an empty queue.
		this.segments.clearAll(-179021825);
		this.pendingBytes = 0;
	}

	/**
	 * Unlike closeRequest, this forgets the connection without disconnecting it; the worker host
	 * is cleared to null in both cases.
	 */
	void abortRequest() {
		this.connection = null;
		this.worker.setHost((String) null, (byte) -91);
	}

	public final void enqueueSegment(OutgoingPacket packet) {
		this.segments.linkLast(packet, -1572425459);
		// Records the buffer's write position as the packet length, then rewinds the buffer so a
		// flush can copy from offset 0. That same length is added to pendingBytes here and
		// subtracted when the packet is flushed.
		packet.position = packet.buffer.position * 540683253;
		packet.buffer.position = 0;
		this.pendingBytes += 1915077463 * packet.position;
	}

	void detachRequest() {
		this.connection = null;
		this.worker.setHost((String) null, (byte) -108);
	}

	/**
	 * Replaces the connection without closing any previous one, and hands the target host to the
	 * worker.
	 */
	void setRequest(ConnectionBase connection, String target) {
		this.connection = connection;
		this.worker.setHost(target, (byte) -41);
	}

	void closeRequest(int dummy) {
		// Disconnects before dropping the reference. With no connection, it only clears the worker
		// host.
		if (this.connection != null) {
			this.connection.disconnect(-332207635);
			this.connection = null;
		}

		this.worker.setHost((String) null, (byte) -38);
	}

	void resetRequest(int dummy) {
		this.connection = null;
		this.worker.setHost((String) null, (byte) -119);
	}

	public ConnectionBase getRequest(byte dummy) {
		return this.connection;
	}

	public final void flushPendingData(byte dummy) throws IOException {
		// Does nothing without a connection or with an empty queue. Example with a 1700-byte
		// buffer and queued packets of 1000, 600 and 300 bytes: the first two are copied, using
		// 1600 bytes. The 300-byte packet needs more than the 100 bytes left, so 1600 bytes are
		// written and the 300-byte packet stays queued and counted in pendingBytes.
		if (null != this.connection && -1018844879 * this.pendingBytes > 0) {
			// Restarting at 0 means each write contains only the packets copied during this call.
			this.outputBuffer.position = 0;

			// Packs queued packets into the output buffer; writes it once the queue is empty or the next packet does not fit.
			while (true) {
				OutgoingPacket packet = (OutgoingPacket) this.segments.getPrevious(-739597389);
				if (packet == null || packet.position * -1298017625 > this.outputBuffer.data.length - this.outputBuffer.position * -1122588973) {
					this.connection.write(this.outputBuffer.data, 0, this.outputBuffer.position * -1122588973, 1863022078);
					this.bytesWritten += this.outputBuffer.position * 1006294365;
					// A completed write resets stallCounter to 0.
					this.stallCounter = 0;
					return;
				}

				// The bytes are copied and the length subtracted before the packet is unlinked and
				// released, so a packet leaves the queue only once its bytes are in the batch.
				this.outputBuffer.writeBytes(packet.buffer.data, 0, -1298017625 * packet.position, (byte) 0);
				this.pendingBytes -= 1915077463 * packet.position;
				packet.unlink((byte) 50);
				packet.buffer.release(1112849610);
				packet.release(1608940308);
			}

		}
	}

	/**
	 * Performs the same batching and write as flushPendingData; only the constant arguments passed
	 * to the calls differ.
	 */
	public final void flushPendingBuffer() throws IOException {
		if (null != this.connection && -1018844879 * this.pendingBytes > 0) {
			this.outputBuffer.position = 0;

			while (true) {
				OutgoingPacket packet = (OutgoingPacket) this.segments.getPrevious(-739597389);
				if (packet == null || packet.position * -1298017625 > this.outputBuffer.data.length - this.outputBuffer.position * -1122588973) {
					this.connection.write(this.outputBuffer.data, 0, this.outputBuffer.position * -1122588973, 1704833795);
					this.bytesWritten += this.outputBuffer.position * 1006294365;
					this.stallCounter = 0;
					return;
				}

				this.outputBuffer.writeBytes(packet.buffer.data, 0, -1298017625 * packet.position, (byte) 0);
				this.pendingBytes -= 1915077463 * packet.position;
				packet.unlink((byte) -18);
				packet.buffer.release(-686737032);
				packet.release(2096674561);
			}

		}
	}

	/**
	 * Performs the same batching and write as flushPendingData; only the constant arguments
	 * differ.
	 */
	public final void flushRemaining() throws IOException {
		if (null != this.connection && -1018844879 * this.pendingBytes > 0) {
			this.outputBuffer.position = 0;

			while (true) {
				OutgoingPacket packet = (OutgoingPacket) this.segments.getPrevious(-739597389);
				if (packet == null || packet.position * -1298017625 > this.outputBuffer.data.length - this.outputBuffer.position * -1122588973) {
					this.connection.write(this.outputBuffer.data, 0, this.outputBuffer.position * -1122588973, -121393276);
					this.bytesWritten += this.outputBuffer.position * 1006294365;
					this.stallCounter = 0;
					return;
				}

				this.outputBuffer.writeBytes(packet.buffer.data, 0, -1298017625 * packet.position, (byte) 0);
				this.pendingBytes -= 1915077463 * packet.position;
				packet.unlink((byte) 46);
				packet.buffer.release(2002377125);
				packet.release(890127428);
			}

		}
	}

	void updateTransferRate() {
		// On every 50th frame, bytesWritten moves into bytesPerSecond and bytesThisTick moves into
		// lastBytesThisTick, and both counters restart at 0. On other frames nothing changes, so
		// frame 100 rolls the counters over and frame 101 does not.
		if (0 == client.frameCounter % 50) {
			this.bytesPerSecond = this.bytesWritten * -1598739701;
			this.bytesWritten = 0;
			this.lastBytesThisTick = 1090700025 * this.bytesThisTick;
			this.bytesThisTick = 0;
		}

	}

	/**
	 * Performs the same steps as enqueueSegment.
	 */
	public final void appendSegment(OutgoingPacket packet) {
		this.segments.linkLast(packet, -1604564639);
		packet.position = packet.buffer.position * 540683253;
		packet.buffer.position = 0;
		this.pendingBytes += 1915077463 * packet.position;
	}

	/**
	 * Performs the same rollover as updateTransferRate.
	 */
	void updateTransferRateTick() {
		if (0 == client.frameCounter % 50) {
			this.bytesPerSecond = this.bytesWritten * -1598739701;
			this.bytesWritten = 0;
			this.lastBytesThisTick = 1090700025 * this.bytesThisTick;
			this.bytesThisTick = 0;
		}

	}

	/**
	 * Performs the same steps as closeRequest.
	 */
	void closeAndClear() {
		if (this.connection != null) {
			this.connection.disconnect(-712276625);
			this.connection = null;
		}

		this.worker.setHost((String) null, (byte) -115);
	}

	/**
	 * Performs the same rollover as updateTransferRate.
	 */
	void updateTransferRateSample() {
		if (0 == client.frameCounter % 50) {
			this.bytesPerSecond = this.bytesWritten * -1598739701;
			this.bytesWritten = 0;
			this.lastBytesThisTick = 1090700025 * this.bytesThisTick;
			this.bytesThisTick = 0;
		}

	}

	/**
	 * Performs the same steps as setRequest.
	 */
	void replaceRequest(ConnectionBase connection, String target) {
		this.connection = connection;
		this.worker.setHost(target, (byte) -14);
	}

	/**
	 * Performs the same steps as resetQueue.
	 */
	final void clearSegments() {
		this.segments.clearAll(248110653);
		this.pendingBytes = 0;
	}

	void assignRequest(ConnectionBase connection, String target) {
		this.connection = connection;
		this.worker.setHost(target, (byte) -38);
	}

	/**
	 * Performs the same steps as setRequest; the tag is not stored.
	 */
	void setRequestWithTag(ConnectionBase connection, String target, int tag) {
		this.connection = connection;
		this.worker.setHost(target, (byte) -23);
	}

	/**
	 * Performs the same rollover as updateTransferRate.
	 */
	void updateTransferRateStep(int dummy) {
		if (0 == client.frameCounter % 50) {
			this.bytesPerSecond = this.bytesWritten * -1598739701;
			this.bytesWritten = 0;
			this.lastBytesThisTick = 1090700025 * this.bytesThisTick;
			this.bytesThisTick = 0;
		}

	}

	/**
	 * Performs the same steps as enqueueSegment.
	 */
	public final void pushSegment(OutgoingPacket packet, int dummy) {
		this.segments.linkLast(packet, -1908689716);
		packet.position = packet.buffer.position * 540683253;
		packet.buffer.position = 0;
		this.pendingBytes += 1915077463 * packet.position;
	}

	public ConnectionBase getCurrentRequest() {
		return this.connection;
	}

	static final void runTargetScript(ScriptState state, byte dummy) {
		// While the state is paused, the alternate cursor supplies the object and frame set that
		// are run.
		FrameCursor target = state.paused ? state.altCursor : state.cursor;
		WidgetScripts.execute(target.currentObject, target.frameSet, true, 0, state, (byte) -89);
	}

	static final void pushSettingValue(ScriptState state, int dummy) {
		int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.timers.checkPermission(value,
				(short) 758);
	}

	public static void setLevel(int level, int dummy) {
		// Every level change also resets ObjectDef's model cache.
		ObjectDef.cameraTimer = level * -1578099769;
		ObjectDef.modelCache.reset(1873171846);
	}

    Object takeStatus(byte dummy) {
		throw new IllegalStateException("OutgoingPacketQueue.takeStatus: what it does is not in the tree");
    }
}
