/*
 * Decodes a subtitle stream carried in Ogg packets into the most recent cue (a start time, an end
 * time and a text string), along with a track name and type taken from the stream's first packet.
 * Five packet callbacks run the same parse against the inherited packetCount: processPacket,
 * handleHeaderPacket, handleDataPacket, handleEndPacket and handleGranule. Packet 0 sets timebase,
 * samplesPerUnit, name and trackType. Packets while packetCount is at most 8 must carry the 128
 * flag bit. Later type-0 packets overwrite startTime, endTime and text. Once packet 0 has been
 * seen, a track whose type is not "SUB" returns early from every further packet, and the getters
 * only expose these fields.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public class OggSubtitleTrack extends OggStreamNode {
	/**
	 * Start of the latest cue, computed as start * samplesPerUnit / timebase; each accepted type-0
	 * packet overwrites it.
	 */
	float startTime;

	/**
	 * Serves both as the index of the header packet and as the zero value that timebase and
	 * samplesPerUnit must not equal.
	 */
	static final int FIRST_PACKET_TYPE = 0;

	/**
	 * Divisor for cue times, read from packet 0 and stored scaled; it is read back as -1990565371
	 * * timebase and must not be zero.
	 */
	int timebase;

	/**
	 * Flag bit that the first byte of every packet must have while packetCount is at most 8; a
	 * packet without it throws IllegalStateException.
	 */
	static final int MAX_PACKET_TYPE = 128;

	String text;

	String name;

	/**
	 * Read from the second 16-byte field of packet 0; any value other than "SUB" makes all later
	 * packets return before parsing.
	 */
	String trackType;

	/**
	 * Returns the latest cue's end; the byte argument is not used.
	 */
	public float getEndTime(byte dummy) {
		try {
			return endTime;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amy.q(" + ')');
		}
	}

	/**
	 * Runs the same parse as handleHeaderPacket, but any RuntimeException is rethrown through
	 * GameThread.wrap tagged with this method. Non-zero packet types after the header phase leave
	 * the fields untouched.
	 */
	@Override
	void processPacket(OggPacket packet, int dummy) {
		try {
			// The filter only applies after packet 0, because trackType is read there; before that
			// it is null, and "SUB".equals(null) would otherwise reject the header itself.
			if (packetCount * 1735377151 > 0 && !"SUB".equals(trackType)) {
				return;
			}
			PacketBuffer packetBuff = new PacketBuffer(packet.getData());
			// The first byte is the packet type; readUnsignedByte gives 0 to 255, so bit 128 is
			// tested directly.
			int msgType = packetBuff.readUnsignedByte((byte) -116);
			if (packetCount * 1735377151 <= 8) {
				if ((msgType & MAX_PACKET_TYPE) == 0) {
					throw new IllegalStateException();
				} else if (1735377151 * packetCount == FIRST_PACKET_TYPE) {
					// Advances past a fixed stretch of bytes between the type byte and the two
					// varints.
					packetBuff.position += 997621549;
					timebase = packetBuff.readVarInt((byte) -55) * -1427170611;
					samplesPerUnit = packetBuff.readVarInt((byte) -14) * 241379129;
					if (-1990565371 * timebase == 0 || FIRST_PACKET_TYPE == samplesPerUnit * 1281988361) {
						throw new IllegalStateException();
					}
					// name and trackType are fixed 16-byte fields, each copied into a 16-byte
					// buffer and read as a string from it; resetting position to 0 lets the second
					// field reuse the same buffer.
					PacketBuffer nameBuff = new PacketBuffer(16);
					packetBuff.readBytes(nameBuff.data, 0, 16, (byte) 76);
					name = nameBuff.readStringBytes(-217825197);
					nameBuff.position = FIRST_PACKET_TYPE;
					packetBuff.readBytes(nameBuff.data, 0, 16, (byte) -22);
					trackType = nameBuff.readStringBytes(-217825197);
				}
			} else if (0 != msgType) {
			} else {
				// The cue layout is three longs, then a varint text length, then the text bytes.
				long startTimestamp = packetBuff.readLong((byte) 2);
				long timeLength = packetBuff.readLong((byte) 2);
				long endTimestamp = packetBuff.readLong((byte) 2);
				// The cue is accepted only when all three longs are non-negative and the third
				// does not exceed the first; anything else throws.
				if (startTimestamp >= 0L && timeLength >= 0L && endTimestamp >= 0L && endTimestamp <= startTimestamp) {
					// The long product is cast to float before dividing. For example, start 3000,
					// samplesPerUnit 1 and timebase 1000 give 3.0, and a timeLength of 1500 makes
					// endTime 4.5.
					startTime = (float) (startTimestamp * (1281988361 * samplesPerUnit)) / (-1990565371
							* timebase);
					endTime = (float) ((startTimestamp + timeLength) * (1281988361 * samplesPerUnit))
							/ (-1990565371 * timebase);
					// The length must be non-negative and fit in the bytes left after the current
					// position, so the decoded range stays inside the packet data.
					int msgLength = packetBuff.readVarInt((byte) 21);
					if (msgLength < 0 || msgLength > packetBuff.data.length
							- -1122588973 * packetBuff.position) {
						throw new IllegalStateException();
					} else {
						text = SpawnDefinition.decodeUtf8(packetBuff.data, -1122588973 * packetBuff.position, msgLength, -1573536768);
					}
				} else {
					throw new IllegalStateException();
				}
				if (0 != (msgType | MAX_PACKET_TYPE)) {
					return;
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amy.c(" + ')');
		}
	}

	/**
	 * getName, getRawName, getTitle and getLabel all return the first 16-byte field of packet 0,
	 * or null before it has been parsed.
	 */
	String getName(byte dummy) {
		try {
			return name;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amy.l(" + ')');
		}
	}

	/**
	 * getStartTime, getStartSeconds and getStartOffset return the same startTime field; the int
	 * argument is ignored.
	 */
	public float getStartTime(int dummy) {
		try {
			return startTime;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amy.s(" + ')');
		}
	}

	/**
	 * getText, getContent and getValue all return the text of the latest cue, which is null until
	 * one has been parsed.
	 */
	public String getText() {
		return text;
	}

	public String getContent() {
		return text;
	}

	/**
	 * Nothing to prepare, since the packet callbacks fill in all of the state.
	 */
	@Override
	void prepare(int known) {
		try {
			return;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amy.b(" + ')');
		}
	}

	/**
	 * Parses one packet by the shared layout: it reads header packets while packetCount is at most
	 * 8 and cue packets after that. Layout errors surface as a plain IllegalStateException,
	 * without wrapping.
	 */
	@Override
	void handleHeaderPacket(OggPacket packet) {
		if (1735377151 * packetCount > 0 && !"SUB".equals(trackType)) {
			return;
		}
		PacketBuffer buffer = new PacketBuffer(packet.getData());
		int packetType = buffer.readUnsignedByte((byte) -97);
		// Every packet up to index 8 is checked for the flag bit, but only index 0 has its fields
		// read.
		if (1735377151 * packetCount <= 8) {
			if ((MAX_PACKET_TYPE & packetType) == 0) {
				throw new IllegalStateException();
			}
			if (1735377151 * packetCount == FIRST_PACKET_TYPE) {
				buffer.position += 997621549;
				timebase = buffer.readVarInt((byte) 57) * -1427170611;
				samplesPerUnit = buffer.readVarInt((byte) 79) * 241379129;
				// A zero timebase would make every cue time a division by zero, and a zero
				// samplesPerUnit would make every time zero, so both are rejected here.
				if (-1990565371 * timebase == FIRST_PACKET_TYPE
						|| FIRST_PACKET_TYPE == 1281988361 * samplesPerUnit) {
					throw new IllegalStateException();
				}
				PacketBuffer strBuf = new PacketBuffer(16);
				buffer.readBytes(strBuf.data, 0, 16, (byte) 46);
				name = strBuf.readStringBytes(-217825197);
				strBuf.position = FIRST_PACKET_TYPE;
				buffer.readBytes(strBuf.data, 0, 16, (byte) 20);
				trackType = strBuf.readStringBytes(-217825197);
			}
		} else {
			// After the header phase only type 0 carries a cue; other types leave startTime,
			// endTime and text as they were.
			if (0 == packetType) {
				long startTimestamp = buffer.readLong((byte) 2);
				long timeLength = buffer.readLong((byte) 2);
				long endTimestamp = buffer.readLong((byte) 2);
				if (startTimestamp < 0L || timeLength < 0L || endTimestamp < 0L || endTimestamp > startTimestamp) {
					throw new IllegalStateException();
				}
				// Cue times rely on timebase and samplesPerUnit from packet 0; while both are
				// still 0, the float division 0/0 yields NaN.
				startTime = (float) (startTimestamp * (1281988361 * samplesPerUnit)) / (-1990565371
						* timebase);
				endTime = (float) ((startTimestamp + timeLength) * (1281988361 * samplesPerUnit)) / (-1990565371
						* timebase);
				int length = buffer.readVarInt((byte) -13);
				if (length < 0 || length > buffer.data.length - -1122588973 * buffer.position) {
					throw new IllegalStateException();
				}
				// text is replaced, not appended, so it only ever holds the latest cue's string.
				text = SpawnDefinition.decodeUtf8(buffer.data, -1122588973 * buffer.position, length, 70573785);
			}
			if (0 != (packetType | MAX_PACKET_TYPE)) {
				return;
			}
		}
	}

	String getRawName() {
		return name;
	}

	/**
	 * Binds the track to its Ogg stream state; the fields stay at their defaults until packet 0 is
	 * parsed.
	 */
	OggSubtitleTrack(OggStreamState streamState) {
		super(streamState);
	}

	/**
	 * Repeats handleHeaderPacket's parse, so header and cue packets are treated the same whichever
	 * of these callbacks receives them.
	 */
	@Override
	void handleDataPacket(OggPacket tagPacket) {
		if (1735377151 * packetCount > 0 && !"SUB".equals(trackType)) {
			return;
		}
		PacketBuffer buffer = new PacketBuffer(tagPacket.getData());
		int packetType = buffer.readUnsignedByte((byte) -112);
		if (1735377151 * packetCount <= 8) {
			if ((MAX_PACKET_TYPE & packetType) == 0) {
				throw new IllegalStateException();
			}
			if (1735377151 * packetCount == FIRST_PACKET_TYPE) {
				buffer.position += 997621549;
				timebase = buffer.readVarInt((byte) 101) * -1427170611;
				samplesPerUnit = buffer.readVarInt((byte) -11) * 241379129;
				if (-1990565371 * timebase == FIRST_PACKET_TYPE
						|| FIRST_PACKET_TYPE == 1281988361 * samplesPerUnit) {
					throw new IllegalStateException();
				}
				PacketBuffer strBuf = new PacketBuffer(16);
				buffer.readBytes(strBuf.data, 0, 16, (byte) -32);
				name = strBuf.readStringBytes(-217825197);
				strBuf.position = FIRST_PACKET_TYPE;
				buffer.readBytes(strBuf.data, 0, 16, (byte) -79);
				trackType = strBuf.readStringBytes(-217825197);
			}
		} else {
			if (0 == packetType) {
				long startTimestamp = buffer.readLong((byte) 2);
				long timeLength = buffer.readLong((byte) 2);
				long endTimestamp = buffer.readLong((byte) 2);
				if (startTimestamp < 0L || timeLength < 0L || endTimestamp < 0L || endTimestamp > startTimestamp) {
					throw new IllegalStateException();
				}
				startTime = (float) (startTimestamp * (1281988361 * samplesPerUnit)) / (-1990565371
						* timebase);
				endTime = (float) ((startTimestamp + timeLength) * (1281988361 * samplesPerUnit)) / (-1990565371
						* timebase);
				int length = buffer.readVarInt((byte) -56);
				if (length < 0 || length > buffer.data.length - -1122588973 * buffer.position) {
					throw new IllegalStateException();
				}
				text = SpawnDefinition.decodeUtf8(buffer.data, -1122588973 * buffer.position, length, -1450454959);
			}
			if (0 != (packetType | MAX_PACKET_TYPE)) {
				return;
			}
		}
	}

	/**
	 * Leaves the header fields and the last cue in place; nothing is cleared.
	 */
	@Override
	void reset() {
	}

	/**
	 * No closing work is done when the stream finishes.
	 */
	@Override
	void finish() {
	}

	public String getValue(int dummy) {
		try {
			return text;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amy.v(" + ')');
		}
	}

	String getTitle() {
		return name;
	}

	String getLabel() {
		return name;
	}

	public float getStartSeconds() {
		return startTime;
	}

	public float getStartOffset() {
		return startTime;
	}

	/**
	 * Returns the same value as getEndTime.
	 */
	public float getEndSeconds() {
		return endTime;
	}

	/**
	 * End of the latest cue, computed as (start + timeLength) * samplesPerUnit / timebase.
	 */
	float endTime;

	/**
	 * Multiplier for cue times from packet 0, stored scaled and read back as 1281988361 *
	 * samplesPerUnit; it must not be zero.
	 */
	int samplesPerUnit;

	/**
	 * Runs the identical parse again, so a change to the packet layout must be repeated in all
	 * five callbacks to keep them in step.
	 */
	@Override
	void handleEndPacket(OggPacket packet) {
		if (1735377151 * packetCount > 0 && !"SUB".equals(trackType)) {
			return;
		}
		PacketBuffer buffer = new PacketBuffer(packet.getData());
		int packetType = buffer.readUnsignedByte((byte) -52);
		if (1735377151 * packetCount <= 8) {
			if ((MAX_PACKET_TYPE & packetType) == 0) {
				throw new IllegalStateException();
			}
			if (1735377151 * packetCount == FIRST_PACKET_TYPE) {
				buffer.position += 997621549;
				timebase = buffer.readVarInt((byte) -82) * -1427170611;
				samplesPerUnit = buffer.readVarInt((byte) 47) * 241379129;
				if (-1990565371 * timebase == FIRST_PACKET_TYPE
						|| FIRST_PACKET_TYPE == 1281988361 * samplesPerUnit) {
					throw new IllegalStateException();
				}
				PacketBuffer strBuf = new PacketBuffer(16);
				buffer.readBytes(strBuf.data, 0, 16, (byte) 75);
				name = strBuf.readStringBytes(-217825197);
				strBuf.position = FIRST_PACKET_TYPE;
				buffer.readBytes(strBuf.data, 0, 16, (byte) 117);
				trackType = strBuf.readStringBytes(-217825197);
			}
		} else {
			if (0 == packetType) {
				long startTimestamp = buffer.readLong((byte) 2);
				long timeLength = buffer.readLong((byte) 2);
				long endTimestamp = buffer.readLong((byte) 2);
				if (startTimestamp < 0L || timeLength < 0L || endTimestamp < 0L || endTimestamp > startTimestamp) {
					throw new IllegalStateException();
				}
				startTime = (float) (startTimestamp * (1281988361 * samplesPerUnit)) / (-1990565371
						* timebase);
				endTime = (float) ((startTimestamp + timeLength) * (1281988361 * samplesPerUnit)) / (-1990565371
						* timebase);
				int length = buffer.readVarInt((byte) -21);
				if (length < 0 || length > buffer.data.length - -1122588973 * buffer.position) {
					throw new IllegalStateException();
				}
				text = SpawnDefinition.decodeUtf8(buffer.data, -1122588973 * buffer.position, length, -1038925607);
			}
			if (0 != (packetType | MAX_PACKET_TYPE)) {
				return;
			}
		}
	}

	/**
	 * Reads only packet.getData(); timing comes from the three longs in the payload.
	 */
	@Override
	void handleGranule(OggPacket packet) {
		if (1735377151 * packetCount > 0 && !"SUB".equals(trackType)) {
			return;
		}
		PacketBuffer buffer = new PacketBuffer(packet.getData());
		int packetType = buffer.readUnsignedByte((byte) -81);
		if (1735377151 * packetCount <= 8) {
			if ((MAX_PACKET_TYPE & packetType) == 0) {
				throw new IllegalStateException();
			}
			if (1735377151 * packetCount == FIRST_PACKET_TYPE) {
				buffer.position += 997621549;
				timebase = buffer.readVarInt((byte) 61) * -1427170611;
				samplesPerUnit = buffer.readVarInt((byte) 24) * 241379129;
				if (-1990565371 * timebase == FIRST_PACKET_TYPE
						|| FIRST_PACKET_TYPE == 1281988361 * samplesPerUnit) {
					throw new IllegalStateException();
				}
				PacketBuffer strBuf = new PacketBuffer(16);
				buffer.readBytes(strBuf.data, 0, 16, (byte) 85);
				name = strBuf.readStringBytes(-217825197);
				strBuf.position = FIRST_PACKET_TYPE;
				buffer.readBytes(strBuf.data, 0, 16, (byte) -60);
				trackType = strBuf.readStringBytes(-217825197);
			}
		} else {
			if (0 == packetType) {
				long startTimestamp = buffer.readLong((byte) 2);
				long timeLength = buffer.readLong((byte) 2);
				long endTimestamp = buffer.readLong((byte) 2);
				if (startTimestamp < 0L || timeLength < 0L || endTimestamp < 0L || endTimestamp > startTimestamp) {
					throw new IllegalStateException();
				}
				startTime = (float) (startTimestamp * (1281988361 * samplesPerUnit)) / (-1990565371
						* timebase);
				endTime = (float) ((startTimestamp + timeLength) * (1281988361 * samplesPerUnit)) / (-1990565371
						* timebase);
				int length = buffer.readVarInt((byte) -43);
				if (length < 0 || length > buffer.data.length - -1122588973 * buffer.position) {
					throw new IllegalStateException();
				}
				text = SpawnDefinition.decodeUtf8(buffer.data, -1122588973 * buffer.position, length, -1467748315);
			}
			if (0 != (packetType | MAX_PACKET_TYPE)) {
				return;
			}
		}
	}
}
