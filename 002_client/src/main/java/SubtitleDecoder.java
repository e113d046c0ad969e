/*
 * Decodes a subtitle stream carried in Ogg packets. The first packet gives a granule rate pair
 * plus 16-byte language and codec names, and later packets whose flag byte is zero give one timed
 * cue: start granule, duration, backlink and length-prefixed UTF-8 text. The five packet callbacks
 * run the same parse. It branches on the inherited packetCount and stores the latest cue in shared
 * fields that the getters return unchanged. The first packet must be parsed before any cue,
 * because cue times are divided by the granule rate it sets.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public class SubtitleDecoder extends StreamDecoder {
    /**
     * Filled from the first 16-byte name field of the first packet. It stays null until that
     * packet is parsed.
     */
    String language;
    /**
     * Start of the latest cue in seconds, computed as start granule times the rate denominator
     * over the rate numerator.
     */
    float startTime;
    /**
     * End of the latest cue in seconds, from start granule plus duration with the same scale as
     * startTime.
     */
    float endTime;
    String text;
    /**
     * Stored as the read int times one constant and always read back times another constant. Any
     * new write has to keep this pairing.
     */
    int granuleNumerator;
    /**
     * Uses the same store-and-read-back pairing as granuleNumerator, with its own two constants.
     */
    int granuleDenominator;
    /**
     * Second 16-byte name from the first packet. Once past the first packet, only the value "SUB"
     * lets packets be parsed.
     */
    String codecName;
    static final int DEFAULT_FLAGS = 0;
    /**
     * Same value as the high bit that every packet in the header range must set in its first byte.
     */
    static final int HEADER_FLAG = 128;

    /**
     * Parses one packet, taking the header or cue path by packetCount. Example: a decoded rate of
     * 1000 over 1, start granule 2500 and duration 1500 give startTime 2.5 and endTime 4.0.
     */
    @Override
    void handleHeaderPacket(OggPacket packet) {
        // On the first packet codecName is not yet known, so that packet is always parsed. After
        // it, a stream not named "SUB" is ignored.
        if (packetCount * 1735377151 > 0 && !"SUB".equals(codecName))
            return;
        PacketBuffer buffer = new PacketBuffer(packet.getData());
        // Read unsigned, so the flag is in 0..255 and the 128 test below checks only the top bit.
        int packetFlag = buffer.readUnsignedByte((byte) -81);
        // Packets while the scaled count is at most 8 are treated as headers. Only the very first
        // one reads fields.
        if (packetCount * 1735377151 <= 8) {
            // A header-range packet without the top flag bit is rejected rather than read as a
            // cue.
            if ((packetFlag & 128) == 0)
                throw new IllegalStateException();
            if (1735377151 * packetCount == 0) {
                // The position is kept in the same scaled form used at the length check. The jump
                // moves reading forward to the rate fields.
                buffer.position += 997621549;
                granuleNumerator = buffer.readInt((byte) 61) * -1427170611;
                granuleDenominator = buffer.readInt((byte) 24) * 241379129;
                // A zero numerator would make the second divisor zero, and a zero denominator
                // would collapse every cue time to zero, so both are refused.
                if (granuleNumerator * -1990565371 == 0 || 0 == granuleDenominator * 1281988361)
                    throw new IllegalStateException();
                // One 16-byte scratch buffer is reused for both names.
                PacketBuffer stringBuffer = new PacketBuffer(16);
                buffer.readBytes(stringBuffer.data, 0, 16, (byte) 85);
                language = stringBuffer.readString(-217825197);
                // readString advanced the scratch position. Without this reset, the codec name
                // would be decoded from where the language string ended.
                stringBuffer.position = 0;
                buffer.readBytes(stringBuffer.data, 0, 16, (byte) -60);
                codecName = stringBuffer.readString(-217825197);
            }
        } else {
            // In the cue range only packets with flag 0 carry timing and text. Other flag values
            // leave the previous cue fields untouched.
            if (0 == packetFlag) {
                long startGranule = buffer.readLong((byte) 2);
                long duration = buffer.readLong((byte) 2);
                long backlink = buffer.readLong((byte) 2);
                // The backlink cannot reach before the start granule. Negative values are refused
                // because the times are divided as signed numbers.
                if (startGranule < 0L || duration < 0L || backlink < 0L
                        || backlink > startGranule)
                    throw new IllegalStateException();
                // The product is taken in long before the float cast, so a large granule is not
                // cut to int range first.
                startTime = (float) (startGranule * (granuleDenominator * 1281988361))
                        / (float) (granuleNumerator * -1990565371);
                endTime = (float) ((startGranule + duration) * (granuleDenominator * 1281988361))
                        / (float) (granuleNumerator * -1990565371);
                // The length must fit in the bytes left after the three longs. For example, 20
                // bytes remaining allow lengths 0 to 20.
                int textLength = buffer.readInt((byte) -43);
                if (textLength < 0
                        || textLength > (buffer.data.length
                                         - -1122588973 * buffer.position))
                    throw new IllegalStateException();
                // The text starts at the decoded read position, straight after the length field.
                text = TextCodec.decodeUtf8(buffer.data, -1122588973 * buffer.position,
                        textLength, -1467748315);
            }
            if (0 != (packetFlag | 128))
                return;
        }
    }

    /**
     * Returns endTime of the most recent cue; the argument does not affect the result.
     */
    public float getEndTime(byte i) {
        return endTime;
    }

    /**
     * Runs the same header and cue parse as handleHeaderPacket, writing the same shared fields.
     */
    @Override
    void handlePacket(OggPacket packet, int i) {
        // the first packets are headers with the granule rate and two 16-byte names, later ones carry timed text
        if (packetCount * 1735377151 > 0 && !"SUB".equals(codecName))
            return;
        // The buffer wraps the packet's own byte array, so the length check below is against that
        // array's size.
        PacketBuffer buffer = new PacketBuffer(packet.getData());
        int packetFlag = buffer.readUnsignedByte((byte) -116);
        if (packetCount * 1735377151 <= 8) {
            if ((packetFlag & 128) == 0)
                throw new IllegalStateException();
            if (1735377151 * packetCount == 0) {
                buffer.position += 997621549;
                granuleNumerator = buffer.readInt((byte) -55) * -1427170611;
                granuleDenominator = buffer.readInt((byte) -14) * 241379129;
                if (granuleNumerator * -1990565371 == 0 || 0 == granuleDenominator * 1281988361)
                    throw new IllegalStateException();
                PacketBuffer stringBuffer = new PacketBuffer(16);
                buffer.readBytes(stringBuffer.data, 0, 16, (byte) 76);
                language = stringBuffer.readString(-217825197);
                stringBuffer.position = 0;
                buffer.readBytes(stringBuffer.data, 0, 16, (byte) -22);
                codecName = stringBuffer.readString(-217825197);
            }
        } else {
            // A cue parsed here overwrites the values set by any other callback, because all of
            // them share the same fields.
            if (0 == packetFlag) {
                long startGranule = buffer.readLong((byte) 2);
                long duration = buffer.readLong((byte) 2);
                long backlink = buffer.readLong((byte) 2);
                if (startGranule < 0L || duration < 0L || backlink < 0L
                        || backlink > startGranule)
                    throw new IllegalStateException();
                startTime = (float) (startGranule * (granuleDenominator * 1281988361))
                        / (float) (granuleNumerator * -1990565371);
                endTime = (float) ((startGranule + duration) * (granuleDenominator * 1281988361))
                        / (float) (granuleNumerator * -1990565371);
                int textLength = buffer.readInt((byte) 21);
                if (textLength < 0
                        || textLength > (buffer.data.length
                                         - -1122588973 * buffer.position))
                    throw new IllegalStateException();
                text = TextCodec.decodeUtf8(buffer.data, -1122588973 * buffer.position,
                        textLength, -1573536768);
            }
            if (0 != (packetFlag | 128))
                return;
        }
    }

    /**
     * Performs the same parse as handleHeaderPacket, so feeding a packet through this callback has
     * the same effect on the fields.
     */
    @Override
    void handleDataPacket(OggPacket packet) {
        if (packetCount * 1735377151 > 0 && !"SUB".equals(codecName))
            return;
        PacketBuffer buffer = new PacketBuffer(packet.getData());
        int packetFlag = buffer.readUnsignedByte((byte) -97);
        if (packetCount * 1735377151 <= 8) {
            if ((packetFlag & 128) == 0)
                throw new IllegalStateException();
            if (1735377151 * packetCount == 0) {
                buffer.position += 997621549;
                granuleNumerator = buffer.readInt((byte) 57) * -1427170611;
                granuleDenominator = buffer.readInt((byte) 79) * 241379129;
                if (granuleNumerator * -1990565371 == 0 || 0 == granuleDenominator * 1281988361)
                    throw new IllegalStateException();
                PacketBuffer stringBuffer = new PacketBuffer(16);
                buffer.readBytes(stringBuffer.data, 0, 16, (byte) 46);
                language = stringBuffer.readString(-217825197);
                stringBuffer.position = 0;
                buffer.readBytes(stringBuffer.data, 0, 16, (byte) 20);
                codecName = stringBuffer.readString(-217825197);
            }
        } else {
            // As in the other callbacks, times are only valid once the first packet has set a
            // nonzero rate.
            if (0 == packetFlag) {
                long startGranule = buffer.readLong((byte) 2);
                long duration = buffer.readLong((byte) 2);
                long backlink = buffer.readLong((byte) 2);
                if (startGranule < 0L || duration < 0L || backlink < 0L
                        || backlink > startGranule)
                    throw new IllegalStateException();
                startTime = (float) (startGranule * (granuleDenominator * 1281988361))
                        / (float) (granuleNumerator * -1990565371);
                endTime = (float) ((startGranule + duration) * (granuleDenominator * 1281988361))
                        / (float) (granuleNumerator * -1990565371);
                int textLength = buffer.readInt((byte) -13);
                if (textLength < 0
                        || textLength > (buffer.data.length
                                         - -1122588973 * buffer.position))
                    throw new IllegalStateException();
                text = TextCodec.decodeUtf8(buffer.data, -1122588973 * buffer.position,
                        textLength, 70573785);
            }
            if (0 != (packetFlag | 128))
                return;
        }
    }

    /**
     * Returns the language read from the first packet, or null before it.
     */
    String getLanguage(byte i) {
        return language;
    }

    /**
     * Returns startTime of the latest cue; the argument plays no part.
     */
    public float getStartTime(int i) {
        return startTime;
    }

    /**
     * Needs no setup, since all state is filled in by the packet callbacks.
     */
    @Override
    void prepare(int i) {
        /* empty */
    }

    /**
     * Performs the same parse as handleHeaderPacket, so an end packet may still carry a cue and
     * update the fields.
     */
    @Override
    void handleEndPacket(OggPacket packet) {
        if (packetCount * 1735377151 > 0 && !"SUB".equals(codecName))
            return;
        PacketBuffer buffer = new PacketBuffer(packet.getData());
        int packetFlag = buffer.readUnsignedByte((byte) -112);
        if (packetCount * 1735377151 <= 8) {
            if ((packetFlag & 128) == 0)
                throw new IllegalStateException();
            if (1735377151 * packetCount == 0) {
                buffer.position += 997621549;
                granuleNumerator = buffer.readInt((byte) 101) * -1427170611;
                granuleDenominator = buffer.readInt((byte) -11) * 241379129;
                if (granuleNumerator * -1990565371 == 0 || 0 == granuleDenominator * 1281988361)
                    throw new IllegalStateException();
                PacketBuffer stringBuffer = new PacketBuffer(16);
                buffer.readBytes(stringBuffer.data, 0, 16, (byte) -32);
                language = stringBuffer.readString(-217825197);
                stringBuffer.position = 0;
                buffer.readBytes(stringBuffer.data, 0, 16, (byte) -79);
                codecName = stringBuffer.readString(-217825197);
            }
        } else {
            if (0 == packetFlag) {
                long startGranule = buffer.readLong((byte) 2);
                long duration = buffer.readLong((byte) 2);
                long backlink = buffer.readLong((byte) 2);
                if (startGranule < 0L || duration < 0L || backlink < 0L
                        || backlink > startGranule)
                    throw new IllegalStateException();
                startTime = (float) (startGranule * (granuleDenominator * 1281988361))
                        / (float) (granuleNumerator * -1990565371);
                endTime = (float) ((startGranule + duration) * (granuleDenominator * 1281988361))
                        / (float) (granuleNumerator * -1990565371);
                // The length is read after the three longs, and its bound uses the position
                // reached at that point.
                int textLength = buffer.readInt((byte) -56);
                if (textLength < 0
                        || textLength > (buffer.data.length
                                         - -1122588973 * buffer.position))
                    throw new IllegalStateException();
                text = TextCodec.decodeUtf8(buffer.data, -1122588973 * buffer.position,
                        textLength, -1450454959);
            }
            if (0 != (packetFlag | 128))
                return;
        }
    }

    /**
     * Same language field as getLanguage, getLanguageCode and getLanguageId.
     */
    String getLanguageTag() {
        return language;
    }

    /**
     * Leaves every field as it is, so the last cue stays readable after finishing.
     */
    @Override
    void finish() {
        /* empty */
    }

    /**
     * Clears nothing. startTime, endTime, text and the rate pair keep their previous values after
     * a reset.
     */
    @Override
    void reset() {
        /* empty */
    }

    /**
     * Returns the decoded text of the latest cue, or null if no cue was parsed.
     */
    public String getPayloadText(int i) {
        return text;
    }

    String getLanguageCode() {
        return language;
    }

    String getLanguageId() {
        return language;
    }

    /**
     * Same value as getStartTime and getBeginTime.
     */
    public float getStartSeconds() {
        return startTime;
    }

    public float getBeginTime() {
        return startTime;
    }

    /**
     * Same value as getEndTime.
     */
    public float getStopTime() {
        return endTime;
    }

    /**
     * Performs the same parse as handleHeaderPacket. Which callback receives a packet does not
     * change how it is decoded.
     */
    @Override
    void handleGranule(OggPacket packet) {
        if (packetCount * 1735377151 > 0 && !"SUB".equals(codecName))
            return;
        PacketBuffer buffer = new PacketBuffer(packet.getData());
        int packetFlag = buffer.readUnsignedByte((byte) -52);
        if (packetCount * 1735377151 <= 8) {
            if ((packetFlag & 128) == 0)
                throw new IllegalStateException();
            if (1735377151 * packetCount == 0) {
                buffer.position += 997621549;
                granuleNumerator = buffer.readInt((byte) -82) * -1427170611;
                granuleDenominator = buffer.readInt((byte) 47) * 241379129;
                if (granuleNumerator * -1990565371 == 0 || 0 == granuleDenominator * 1281988361)
                    throw new IllegalStateException();
                PacketBuffer stringBuffer = new PacketBuffer(16);
                buffer.readBytes(stringBuffer.data, 0, 16, (byte) 75);
                language = stringBuffer.readString(-217825197);
                stringBuffer.position = 0;
                buffer.readBytes(stringBuffer.data, 0, 16, (byte) 117);
                codecName = stringBuffer.readString(-217825197);
            }
        } else {
            // A zero flag here means a timed cue, the same rule the other callbacks apply.
            if (0 == packetFlag) {
                long startGranule = buffer.readLong((byte) 2);
                long duration = buffer.readLong((byte) 2);
                long backlink = buffer.readLong((byte) 2);
                if (startGranule < 0L || duration < 0L || backlink < 0L
                        || backlink > startGranule)
                    throw new IllegalStateException();
                startTime = (float) (startGranule * (granuleDenominator * 1281988361))
                        / (float) (granuleNumerator * -1990565371);
                endTime = (float) ((startGranule + duration) * (granuleDenominator * 1281988361))
                        / (float) (granuleNumerator * -1990565371);
                int textLength = buffer.readInt((byte) -21);
                if (textLength < 0
                        || textLength > (buffer.data.length
                                         - -1122588973 * buffer.position))
                    throw new IllegalStateException();
                text = TextCodec.decodeUtf8(buffer.data, -1122588973 * buffer.position,
                        textLength, -1038925607);
            }
            if (0 != (packetFlag | 128))
                return;
        }
    }

    /**
     * Same text field as getPayloadText and getRawText.
     */
    public String getText() {
        return text;
    }

    public String getRawText() {
        return text;
    }

    /**
     * Passes the Ogg stream state to StreamDecoder. The fields stay at their defaults until a
     * packet arrives.
     */
    SubtitleDecoder(OggStreamState os) {
        super(os);
    }
}
