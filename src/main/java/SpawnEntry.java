/**
 * Holds a spawn entry decoded from a PacketBuffer and hosts small static helpers. decodeEntryA and
 * decodeEntryB read one identical field sequence and pass the values to the constructor, which
 * stores each numeric argument multiplied by a constant; both channel getters report VALUE_5. The
 * remaining statics work independently of one another.
 */
public class SpawnEntry implements ChannelSource
{
	
	public int index;
	
	public Alignment alignment;
	
	public SpawnKind kind;
	
	public int level;
	
	public int scale;
	
	public int elevation;
	
	public int angle;
	
	public int sizeX;
	
	public int sizeY;
	
	public int priority;
	
	public boolean flag;

	/**
	 * Numeric arguments are stored as wrapped products with fixed constants rather than as passed;
	 * alignment, kind and flag are stored unchanged.
	 */
	SpawnEntry(int index, Alignment alignment, SpawnKind kind, int level, int scale, int elevation, int angle, int sizeY, int priority, int sizeX, boolean flag) {
		this.index = index * 144420305;
		this.alignment = alignment;
		this.kind = kind;
		this.level = -591871969 * level;
		this.scale = 70440369 * scale;
		this.elevation = elevation * -337045881;
		this.angle = 1357118317 * angle;
		this.sizeY = -961158635 * sizeY;
		this.priority = priority * -740324139;
		this.sizeX = sizeX * -1550265555;
		this.flag = flag;
	}

	@Override
	public ValueType getChannelA() {
		return ValueType.VALUE_5;
	}
	
	@Override
	public ValueType getChannelB(byte dummy) {
		return ValueType.VALUE_5;
	}
	
	/**
	 * Reads an unsigned byte, two unsigned bytes indexing the Alignment and SpawnKind value
	 * arrays, two readShortSignedE values, two unsigned shorts, three ints and a final byte; flag
	 * is true only when that byte is exactly 1, so 0 or 2 give false.
	 */
	public static SpawnEntry decodeEntryA(PacketBuffer buffer)
	{
		int index = buffer.readUnsignedByte((byte) -60);
		Alignment alignment = SlotKind.alignmentValues(1286402912)[buffer.readUnsignedByte((byte) -19)];
		SpawnKind kind = Kind.spawnKinds((byte) -69)[buffer.readUnsignedByte((byte) -81)];
		int level = buffer.readShortSignedE(-398189042);
		int scale = buffer.readShortSignedE(-398189042);
		int elevation = buffer.readUnsignedShort(-978493115);
		int angle = buffer.readUnsignedShort(-1594209214);
		int sizeX = buffer.readInt(352796476);
		int sizeY = buffer.readInt(605712587);
		int priority = buffer.readInt(44897672);
		boolean flag = (buffer.readUnsignedByte(((byte) -14)) == 1);
		return new SpawnEntry(index, alignment, kind, level, scale, elevation, angle, sizeX, sizeY, priority, flag);
	}

	/**
	 * Same reads in the same order as decodeEntryA.
	 */
	public static SpawnEntry decodeEntryB(PacketBuffer buffer)
	{
		int index = buffer.readUnsignedByte((byte) -123);
		Alignment alignment = SlotKind.alignmentValues(2039847279)[buffer.readUnsignedByte((byte) -102)];
		SpawnKind kind = Kind.spawnKinds((byte) 36)[buffer.readUnsignedByte((byte) -22)];
		int level = buffer.readShortSignedE(-398189042);
		int scale = buffer.readShortSignedE(-398189042);
		int elevation = buffer.readUnsignedShort(-2063603868);
		int angle = buffer.readUnsignedShort(-1302454869);
		int sizeX = buffer.readInt(122854823);
		int sizeY = buffer.readInt(2072973371);
		int priority = buffer.readInt(1267859351);
		boolean flag = (buffer.readUnsignedByte(((byte) -1)) == 1);
		return new SpawnEntry(index, alignment, kind, level, scale, elevation, angle, sizeX, sizeY, priority, flag);
	}

	static final void pushSpawnWidth(ScriptState state, int dummy) {
		// state.location must be an ActorBase, otherwise the cast throws ClassCastException.
		state.intStack[699208815 * (state.intStackPointer -= 907097457) - 1] = 2064734151 * ((ActorBase) state.location).loadedId;
	}

	public static int parseDecimal(CharSequence text, byte dummy) {
		return IntParser.parseIntRadix(text, 10, true, -1490635087);
	}

	/**
	 * A node that is still linked (nextDual non-null) is unlinked first so it never sits in two
	 * lists. Its own links are set before its neighbours' because the last two lines reach the
	 * neighbours through them: for A<->B, inserting N before B sets N.next=B and N.prev=A, then
	 * B.prev=N and A.next=N.
	 */
	public static void insertBefore(QueueNode node, QueueNode before, int dummy) {
		if (node.nextDual != null) {
			node.unlink(-1367126673);
		}
		node.nextDual = before;
		node.previousDual = before.previousDual;
		node.nextDual.previousDual = node;
		node.previousDual.nextDual = node;
	}

	public static final void sendMessagePacket(String message, int channel, byte dummy) {
		OutgoingPacketQueue queue = SceneMarkers.getActiveInterfaceSet(-1159473322);
		OutgoingPacket descriptor = RenderTarget.createPacket(OutgoingPacketType.type85, queue.cipher, 1475629658);
		// The leading byte is the encoded message length plus the four bytes of channel. The order
		// of writes has to match what the receiver reads.
		descriptor.buffer.writeByte(4 + QueuedInputListener.encodedStringLength(message, (byte) 29), (byte) 43);
		descriptor.buffer.writeIntBE(channel);
		descriptor.buffer.writeCString(message, (byte) 16);
		// The packet is pushed only after every field has been written.
		queue.pushSegment(descriptor, 1233846603);
	}

	static void setCursorState(ObjectDef definition, int x, int y, byte dummy) {
		ClientFlags.cursorDefinition = definition;
		client.hoverX = 432461055 * x;
		client.hoverY = -1930826637 * y;
	}

	public static ModeEnum[] getDefaultDrawModes(int dummy) {
		// A new array is built on each call, so a caller may change it without affecting others.
		return new ModeEnum[]{ModeEnum.VALUE_2, ModeEnum.VALUE_0, ModeEnum.VALUE_1};
	}
}
