/*
 * Decodes a subtitle stream carried in Ogg packets and keeps the stream's language and codec plus
 * the start time, end time and text of the latest cue. The five packet callbacks
 * (parseHeaderPacket, parsePacket, parsePacketB, parsePacketC and parsePacketD) run the same
 * steps. Each reads a type byte. While the scaled packetIndex is in the header range, the packet
 * must carry the 0x80 bit, and the first header supplies the granule rate, language and codec.
 * Later type-0 packets are decoded into a timed cue. The header fields are shared state that the
 * cue branch divides by and gates on, so the first header must be parsed before any cue, and each
 * new cue overwrites the last.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public class OggSubtitleStream extends OggCodecBase {
	/**
	 * Filled from the first 16-byte text block of the first header, and null until then.
	 */
	String language;
	/**
	 * Taken from the second 16-byte block of the first header. A packet is processed only when the
	 * index test passes or this equals "SUB".
	 */
	String codec;
	/**
	 * Start of the most recent cue, overwritten by every type-0 packet that passes validation.
	 */
	float startTime;
	float endTime;
	String text;
	/**
	 * Written as the value read times one constant and always read back multiplied by another
	 * constant. The header check rejects zero for exactly that read-back product.
	 */
	int granuleNumerator;
	int granuleDenominator;
	/**
	 * Matches the 0x80 bit that header-range packets must carry.
	 */
	static final int PACKET_TYPE_BOS = 128;
	/**
	 * Matches the type byte value that marks a cue packet.
	 */
	static final int PACKET_TYPE_DATA = 0;

	/**
	 * Ignores its argument and returns the end of the latest cue.
	 */
	public float getEndTime(byte i) {
		return endTime;
	}

	@Override
	void parseHeaderPacket(OggPacket oggpacket, int i) {
		// String.equals on the literal returns false for a null codec, so until the first header
		// sets codec, only the index test can let a packet through.
		if (packetIndex * 1735377151 <= 0 || "SUB".equals(codec)) {
			PacketBuffer bytereader = new PacketBuffer(oggpacket.getData());
			// The first byte is the packet type, and its high bit marks header packets.
			int packetType = bytereader.readUnsignedByte((byte) -116);
			if (packetIndex * 1735377151 <= 8) {
				// A header-range packet without the 0x80 bit is treated as malformed and aborts
				// parsing.
				if ((packetType & 0x80) == 0)
					throw new IllegalStateException();
				// first header: granule rate, then language and codec fields
				if (1735377151 * packetIndex == 0) {
					// Moves the reader past leading header bytes so that it lands on the two rate
					// integers.
					bytereader.position += 997621549;
					granuleNumerator = bytereader.readInt((byte) -55)
							* -1427170611;
					granuleDenominator = bytereader.readInt((byte) -14)
							* 241379129;
					// Tests the same products later used as divisor and multiplier, so a zero rate
					// fails here instead of producing infinite or NaN times.
					if (-1990565371 * granuleNumerator == 0
							|| (granuleDenominator * 1281988361) == 0)
						throw new IllegalStateException();
					// One 16-byte scratch reader is filled twice: first with the language block,
					// then with the codec block.
					PacketBuffer stringReader = new PacketBuffer(16);
					bytereader.readBytes(stringReader.buffer, 0, 16, (byte) 76);
					language = stringReader.readString();
					// Rewinds so that the second readString starts at the front of the refilled
					// buffer rather than where the first string stopped.
					stringReader.position = 0;
					bytereader.readBytes(stringReader.buffer, 0, 16,
							(byte) -22);
					codec = stringReader.readString();
				}
			} else {
				// text packet: start, duration and backlink granules, then the text
				if (packetType == 0) {
					// Start granule of the cue. The next two longs are its duration and its
					// backlink.
					long l = bytereader.readLong((byte) 2);
					long duration = bytereader.readLong((byte) 2);
					long backlink = bytereader.readLong((byte) 2);
					// Negative values, or a backlink beyond the start granule, mean a corrupt
					// packet.
					if (l < 0L || duration < 0L || backlink < 0L || backlink > l)
						throw new IllegalStateException();
					// Converts granules with the header rate, multiplying in long before the float
					// cast. For example, start granule 300 with read-back denominator 1 and
					// numerator 100 gives 300 * 1 / 100 = 3.0.
					startTime = ((float) (l * (granuleDenominator * 1281988361)) / (float) (-1990565371 * granuleNumerator));
					// Uses start plus duration at the same rate. With duration 150 in the example
					// above, endTime is 450 / 100 = 4.5.
					endTime = ((float) ((l + duration) * (granuleDenominator * 1281988361)) / (float) (-1990565371 * granuleNumerator));
					int textLength = bytereader.readInt((byte) 21);
					// The length must fit in the bytes left after the reader's position, so the
					// decode stays inside the packet. A negative length is also rejected.
					if (textLength < 0
							|| (textLength > (bytereader.buffer.length
									- -1122588973 * bytereader.position)))
						throw new IllegalStateException();
					// Decodes textLength bytes starting at the reader's position, which follows
					// the length field.
					text = ItemDefinition
							.decodeUtf8(bytereader.buffer, (-1122588973
									* bytereader.position), textLength, -1573536768);
				}
				if ((packetType | 0x80) != 0)
					return;
			}
		}
	}

	/**
	 * Returns the same field as getLanguageCode, getLanguageTag and getLanguageLabel, and ignores
	 * its argument.
	 */
	String getLanguage(byte i) {
		return language;
	}

	/**
	 * Ignores its argument and returns the same value as getStartTimeSeconds and
	 * getStartTimeMillis.
	 */
	public float getStartTime(int i) {
		return startTime;
	}

	public String getText() {
		return text;
	}

	/**
	 * Returns the same field as getText and getText(int).
	 */
	public String getTextContent() {
		return text;
	}

	/**
	 * No setup is needed here, because every field is filled from packets.
	 */
	@Override
	void onStreamStart(int i) {
	}

	@Override
	void parsePacket(OggPacket oggpacket) {
		// Follows the same steps as parseHeaderPacket, so a change to the packet layout has to be
		// made in all five parse methods.
		if (packetIndex * 1735377151 <= 0 || "SUB".equals(codec)) {
			PacketBuffer bytereader = new PacketBuffer(oggpacket.getData());
			int i = bytereader.readUnsignedByte((byte) -97);
			// Header-range packets get the header checks. All later packets go to the cue branch,
			// where only type 0 is read and other types are passed over.
			if (packetIndex * 1735377151 <= 8) {
				if ((i & 0x80) == 0)
					throw new IllegalStateException();
				// first header: granule rate, then language and codec fields
				if (1735377151 * packetIndex == 0) {
					bytereader.position += 997621549;
					granuleNumerator = bytereader.readInt((byte) 57)
							* -1427170611;
					granuleDenominator = bytereader.readInt((byte) 79)
							* 241379129;
					if (-1990565371 * granuleNumerator == 0
							|| (granuleDenominator * 1281988361) == 0)
						throw new IllegalStateException();
					PacketBuffer stringReader = new PacketBuffer(16);
					bytereader.readBytes(stringReader.buffer, 0, 16, (byte) 46);
					// Language is read before codec because the two 16-byte blocks sit in that
					// order in the header.
					language = stringReader.readString();
					stringReader.position = 0;
					bytereader.readBytes(stringReader.buffer, 0, 16, (byte) 20);
					codec = stringReader.readString();
				}
			} else {
				// text packet: start, duration and backlink granules, then the text
				if (i == 0) {
					long l = bytereader.readLong((byte) 2);
					long duration = bytereader.readLong((byte) 2);
					long backlink = bytereader.readLong((byte) 2);
					if (l < 0L || duration < 0L || backlink < 0L || backlink > l)
						throw new IllegalStateException();
					startTime = ((float) (l * (granuleDenominator * 1281988361)) / (float) (-1990565371 * granuleNumerator));
					endTime = ((float) ((l + duration) * (granuleDenominator * 1281988361)) / (float) (-1990565371 * granuleNumerator));
					int textLength = bytereader.readInt((byte) -13);
					if (textLength < 0
							|| (textLength > (bytereader.buffer.length
									- -1122588973 * bytereader.position)))
						throw new IllegalStateException();
					text = ItemDefinition
							.decodeUtf8(bytereader.buffer, (-1122588973
									* bytereader.position), textLength, 70573785);
				}
				if ((i | 0x80) != 0)
					return;
			}
		}
	}

	String getLanguageCode() {
		return language;
	}

	/**
	 * Every subtitle field stays unset until packets arrive, so the getters return null or zero
	 * before then.
	 */
	OggSubtitleStream(OggStreamState oggstreamstate) {
		super(oggstreamstate);
	}

	@Override
	void parsePacketB(OggPacket oggpacket) {
		// Differs from parsePacket only in the constant arguments passed to the reader calls.
		if (packetIndex * 1735377151 <= 0 || "SUB".equals(codec)) {
			PacketBuffer bytereader = new PacketBuffer(oggpacket.getData());
			int i = bytereader.readUnsignedByte((byte) -112);
			if (packetIndex * 1735377151 <= 8) {
				// Header packets after the first pass this check but have nothing else read from
				// them.
				if ((i & 0x80) == 0)
					throw new IllegalStateException();
				// first header: granule rate, then language and codec fields
				if (1735377151 * packetIndex == 0) {
					bytereader.position += 997621549;
					granuleNumerator = bytereader.readInt((byte) 101)
							* -1427170611;
					granuleDenominator = bytereader.readInt((byte) -11)
							* 241379129;
					if (-1990565371 * granuleNumerator == 0
							|| (granuleDenominator * 1281988361) == 0)
						throw new IllegalStateException();
					PacketBuffer stringReader = new PacketBuffer(16);
					bytereader.readBytes(stringReader.buffer, 0, 16,
							(byte) -32);
					language = stringReader.readString();
					stringReader.position = 0;
					bytereader.readBytes(stringReader.buffer, 0, 16,
							(byte) -79);
					codec = stringReader.readString();
				}
			} else {
				// text packet: start, duration and backlink granules, then the text
				if (i == 0) {
					long l = bytereader.readLong((byte) 2);
					long duration = bytereader.readLong((byte) 2);
					long backlink = bytereader.readLong((byte) 2);
					if (l < 0L || duration < 0L || backlink < 0L || backlink > l)
						throw new IllegalStateException();
					// startTime and endTime are always written together, so the getters never mix
					// one cue's start with another's end.
					startTime = ((float) (l * (granuleDenominator * 1281988361)) / (float) (-1990565371 * granuleNumerator));
					endTime = ((float) ((l + duration) * (granuleDenominator * 1281988361)) / (float) (-1990565371 * granuleNumerator));
					int textLength = bytereader.readInt((byte) -56);
					if (textLength < 0
							|| (textLength > (bytereader.buffer.length
									- -1122588973 * bytereader.position)))
						throw new IllegalStateException();
					text = ItemDefinition
							.decodeUtf8(bytereader.buffer, (-1122588973
									* bytereader.position), textLength, -1450454959);
				}
				if ((i | 0x80) != 0)
					return;
			}
		}
	}

	/**
	 * Nothing is cleared at stream end, so the last cue and header fields stay readable.
	 */
	@Override
	void onStreamEnd() {
	}

	/**
	 * Leaves every field as it was, including the rate and codec that gate later packets.
	 */
	@Override
	void onStreamReset() {
	}

	/**
	 * Ignores its argument and returns the latest cue text.
	 */
	public String getText(int i) {
		return text;
	}

	/**
	 * Same value as getLanguage and getLanguageCode.
	 */
	String getLanguageTag() {
		return language;
	}

	String getLanguageLabel() {
		return language;
	}

	public float getStartTimeSeconds() {
		return startTime;
	}

	/**
	 * Returns startTime unchanged, the same value as getStartTimeSeconds.
	 */
	public float getStartTimeMillis() {
		return startTime;
	}

	/**
	 * Same value as getEndTime, with no argument.
	 */
	public float getEndTimeSeconds() {
		return endTime;
	}

	@Override
	void parsePacketC(OggPacket oggpacket) {
		// Same steps as parsePacket, so the header must still come first for the rate and codec
		// checks to pass.
		if (packetIndex * 1735377151 <= 0 || "SUB".equals(codec)) {
			PacketBuffer bytereader = new PacketBuffer(oggpacket.getData());
			int i = bytereader.readUnsignedByte((byte) -52);
			if (packetIndex * 1735377151 <= 8) {
				if ((i & 0x80) == 0)
					throw new IllegalStateException();
				// first header: granule rate, then language and codec fields
				if (1735377151 * packetIndex == 0) {
					bytereader.position += 997621549;
					granuleNumerator = bytereader.readInt((byte) -82)
							* -1427170611;
					granuleDenominator = bytereader.readInt((byte) 47)
							* 241379129;
					if (-1990565371 * granuleNumerator == 0
							|| (granuleDenominator * 1281988361) == 0)
						throw new IllegalStateException();
					PacketBuffer stringReader = new PacketBuffer(16);
					bytereader.readBytes(stringReader.buffer, 0, 16, (byte) 75);
					language = stringReader.readString();
					stringReader.position = 0;
					bytereader.readBytes(stringReader.buffer, 0, 16,
							(byte) 117);
					codec = stringReader.readString();
				}
			} else {
				// text packet: start, duration and backlink granules, then the text
				if (i == 0) {
					long l = bytereader.readLong((byte) 2);
					long duration = bytereader.readLong((byte) 2);
					long backlink = bytereader.readLong((byte) 2);
					if (l < 0L || duration < 0L || backlink < 0L || backlink > l)
						throw new IllegalStateException();
					startTime = ((float) (l * (granuleDenominator * 1281988361)) / (float) (-1990565371 * granuleNumerator));
					endTime = ((float) ((l + duration) * (granuleDenominator * 1281988361)) / (float) (-1990565371 * granuleNumerator));
					// Read after the three granule longs. The check below keeps the decode inside
					// the buffer.
					int textLength = bytereader.readInt((byte) -21);
					if (textLength < 0
							|| (textLength > (bytereader.buffer.length
									- -1122588973 * bytereader.position)))
						throw new IllegalStateException();
					text = ItemDefinition
							.decodeUtf8(bytereader.buffer, (-1122588973
									* bytereader.position), textLength, -1038925607);
				}
				if ((i | 0x80) != 0)
					return;
			}
		}
	}

	@Override
	void parsePacketD(OggPacket oggpacket) {
		// Same steps again: the type byte picks the header branch or the cue branch, and only type
		// 0 updates the cue.
		if (packetIndex * 1735377151 <= 0 || "SUB".equals(codec)) {
			PacketBuffer bytereader = new PacketBuffer(oggpacket.getData());
			int i = bytereader.readUnsignedByte((byte) -81);
			if (packetIndex * 1735377151 <= 8) {
				if ((i & 0x80) == 0)
					throw new IllegalStateException();
				// first header: granule rate, then language and codec fields
				if (1735377151 * packetIndex == 0) {
					bytereader.position += 997621549;
					granuleNumerator = bytereader.readInt((byte) 61)
							* -1427170611;
					granuleDenominator = bytereader.readInt((byte) 24)
							* 241379129;
					if (-1990565371 * granuleNumerator == 0
							|| (granuleDenominator * 1281988361) == 0)
						throw new IllegalStateException();
					PacketBuffer stringReader = new PacketBuffer(16);
					bytereader.readBytes(stringReader.buffer, 0, 16, (byte) 85);
					language = stringReader.readString();
					stringReader.position = 0;
					bytereader.readBytes(stringReader.buffer, 0, 16,
							(byte) -60);
					codec = stringReader.readString();
				}
			} else {
				// text packet: start, duration and backlink granules, then the text
				if (i == 0) {
					long l = bytereader.readLong((byte) 2);
					long duration = bytereader.readLong((byte) 2);
					long backlink = bytereader.readLong((byte) 2);
					if (l < 0L || duration < 0L || backlink < 0L || backlink > l)
						throw new IllegalStateException();
					// These times are valid only after a header has set a nonzero rate.
					startTime = ((float) (l * (granuleDenominator * 1281988361)) / (float) (-1990565371 * granuleNumerator));
					endTime = ((float) ((l + duration) * (granuleDenominator * 1281988361)) / (float) (-1990565371 * granuleNumerator));
					int textLength = bytereader.readInt((byte) -43);
					if (textLength < 0
							|| (textLength > (bytereader.buffer.length
									- -1122588973 * bytereader.position)))
						throw new IllegalStateException();
					text = ItemDefinition
							.decodeUtf8(bytereader.buffer, (-1122588973
									* bytereader.position), textLength, -1467748315);
				}
				if ((i | 0x80) != 0)
					return;
			}
		}
	}
}
