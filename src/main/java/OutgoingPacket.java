/**
 * Builds outgoing packets around a CipheredBitBuffer, recycling packet objects through a static
 * pool of up to 300. takeFromPool makes a new packet when the pool is empty. create sizes the
 * buffer from the descriptor and writes the ciphered type byte first. createEmpty gives a
 * CipheredBitBuffer(5000) with no descriptor, cipher or header byte. release, recycle and
 * returnToPool all put the packet back unless the pool is full.
 */
public class OutgoingPacket extends LinkedNode {

	public int position;
	public CipheredBitBuffer buffer;
	OutgoingPacketType descriptor;
	int type;
	static OutgoingPacket[] pool = new OutgoingPacket[300];
	static int poolSize;
	public static NativeLibraryLoader listeners;

	public static OutgoingPacket createEmpty() {
		OutgoingPacket packet = takeFromPool();
		packet.descriptor = null;
		packet.type = 0;
		// A new buffer replaces whatever a pooled packet held, so no bytes from its last use carry
		// over.
		packet.buffer = new CipheredBitBuffer(5000);
		return packet;
	}

	public void release(int dummy) {
		// When the pool already holds pool.length packets, this one is not kept.
		if (poolSize * 676389761 >= pool.length)
			return;
		pool[(poolSize -= 1896129407) * 676389761 - 1] = this;
	}

	static OutgoingPacket takeFromPool() {
		if (poolSize * 676389761 == 0)
			return new OutgoingPacket();
		return (pool[(poolSize -= -1896129407) * 676389761]);
	}

	public static OutgoingPacket createEmptyAlt() {
		OutgoingPacket packet = takeFromPool();
		packet.descriptor = null;
		packet.type = 0;
		packet.buffer = new CipheredBitBuffer(5000);
		return packet;
	}

	// The descriptor's size value picks the buffer capacity; -1 and -2 mark variable sizes.
	static public OutgoingPacket create(OutgoingPacketType descriptor, StreamCipher source) {
		OutgoingPacket packet = takeFromPool();
		packet.descriptor = descriptor;
		packet.type = 916408005 * descriptor.typeValue;
		// Traced: -1 gives 260, -2 gives 10000, up to 18 gives 20, up to 98 gives 100, anything
		// larger gives 260; a size of 50 gets 100.
		if (packet.type * 1931536215 == -1)
			packet.buffer = new CipheredBitBuffer(260);
		else if (-2 == packet.type * 1931536215)
			packet.buffer = new CipheredBitBuffer(
					10000);
		else if (packet.type * 1931536215 <= 18)
			packet.buffer = new CipheredBitBuffer(20);
		else if (packet.type * 1931536215 <= 98)
			packet.buffer = new CipheredBitBuffer(100);
		else
			packet.buffer = new CipheredBitBuffer(
					260);
		// The cipher is set before the type byte is written, so writeCipheredByte works with this
		// packet's source.
		packet.buffer.setCipher(source,
				-1427057645);
		packet.buffer.writeCipheredByte(packet.descriptor.typeId * 1904253997, (byte) 71);
		// position restarts at 0 for each created packet, including pooled ones.
		packet.position = 0;
		return packet;
	}

	static public OutgoingPacket createAlt(OutgoingPacketType descriptor, StreamCipher source) {
		OutgoingPacket packet = takeFromPool();
		packet.descriptor = descriptor;
		packet.type = 916408005 * descriptor.typeValue;
		if (packet.type * 1931536215 == -1)
			packet.buffer = new CipheredBitBuffer(260);
		else if (-2 == packet.type * 1931536215)
			packet.buffer = new CipheredBitBuffer(
					10000);
		else if (packet.type * 1931536215 <= 18)
			packet.buffer = new CipheredBitBuffer(20);
		else if (packet.type * 1931536215 <= 98)
			packet.buffer = new CipheredBitBuffer(100);
		else
			packet.buffer = new CipheredBitBuffer(
					260);
		packet.buffer.setCipher(source, -137640808);
		packet.buffer.writeCipheredByte(packet.descriptor.typeId * 1904253997, (byte) 106);
		packet.position = 0;
		return packet;
	}

	public static OutgoingPacket createEmptyAlt2() {
		OutgoingPacket packet = takeFromPool();
		packet.descriptor = null;
		packet.type = 0;
		packet.buffer = new CipheredBitBuffer(5000);
		return packet;
	}

	OutgoingPacket() {
	}

	static OutgoingPacket takeFromPoolAlt() {
		if (poolSize * 676389761 == 0)
			return new OutgoingPacket();
		return (pool[(poolSize -= -1896129407) * 676389761]);
	}

	public static OutgoingPacket createEmptyAlt3() {
		OutgoingPacket packet = takeFromPool();
		packet.descriptor = null;
		packet.type = 0;
		packet.buffer = new CipheredBitBuffer(5000);
		return packet;
	}

	public void recycle() {
		if (poolSize * 676389761 >= pool.length)
			return;
		pool[(poolSize -= 1896129407) * 676389761 - 1] = this;
	}

	public void returnToPool() {
		if (poolSize * 676389761 >= pool.length)
			return;
		pool[(poolSize -= 1896129407) * 676389761 - 1] = this;
	}

	/**
	 * The handle's upper 16 bits select the FrameSet before DualDefinitionCache.setIntFromStack
	 * works on the widget.
	 */
	final static void execSetInterface(ScriptState script, byte dummy) {
		int widgetHandle = (script.intStack[(script.intStackPointer -= -907097457) * 699208815]);
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetHandle, 145270048);
		FrameSet fileset = PackedBitsChange.scriptContexts[widgetHandle >> 16];
		DualDefinitionCache.setIntFromStack(widget, fileset, script, 2143283752);
	}

	static {
		// The pool starts empty, so the first takes build new packets.
		poolSize = 0;
	}
}
