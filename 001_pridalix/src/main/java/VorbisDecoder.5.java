import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Decodes Ogg-paged Vorbis audio into PCM buffers in one of four 8- or 16-bit formats. It supports
 * an optional seek start sample, a loop end sample and a cap on buffered duration.
 */
public class VorbisDecoder implements AudioSource {
    int channelCount;
    int trimSamples;
    int maxBitrate;
    int nominalBitrate;
    FloatBlock shortTwiddleB;
    DataBuffer packetBuffer;
    DecoderState decoderState = DecoderState.INITIAL;
    FloatBlock longTwiddleA;
    int seekPageCount;
    int startSample;
    Endianness endianness;
    int endSample;
    int shortBlockSize;
    int longBlockSize;
    Codebook[] codebooks;
    int[] modeMappings;
    boolean[] modeBlockFlags;
    float durationLimit;
    boolean loopEnabled;
    FloatBlock longTwiddleC;
    FloatBlock[] spareBlocks;
    int spareBlockPosition;
    FloatBlock[] outputBlocks;
    FloatBlock shortTwiddleA;
    int minBitrate;
    FloatBlock shortTwiddleC;
    boolean hasHeader;
    FloatBlock longTwiddleB;
    int sampleRate;
    int[] shortBitReverse;
    int[] longBitReverse;
    boolean packetPending;
    List pendingChunks = new ArrayList<>();
    int pendingBytes;
    int carryBytes;
    int pageCount;
    List segmentLengths;
    ResidueDecoder[] residueDecoders;
    int sampleCursor;
    int startStreamIndex;
    int endStreamIndex;
    int streamIndex;
    boolean seekPending;
    int bytePosition;
    int startPacketIndex;
    int loopLimit;
    int loopCounter;
    List segmentOffsets;
    MappingSetup[] mappings;
    AtomicReference decodeResult;
    int decodedSamples;
    List outputPackets;
    WidgetSupport outputType;
    int bufferedSamples;
    static List codebookCache = new ArrayList<>();
    FloorSetup[] floorSetups;
    boolean limitDuration;
    byte[] inputBuffer;
    int bitIndex;

    /**
     * Moves queued chunks into packetBuffer, parses every complete page and decodes its packets
     * into outputPackets. A page that has not fully arrived is kept as carryBytes and parsed again
     * from its start on the next call. Synchronized because pendingChunks and packetBuffer are
     * shared state.
     */
    synchronized void decodePendingPackets() {
        int readPosition = packetBuffer != null ? packetBuffer.position * -1122588973 : 0;
        int incomingBytes = 0;
        Iterator iterator = pendingChunks.iterator();
        while (iterator.hasNext()) {
            DataBuffer chunk = (DataBuffer) iterator.next();
            incomingBytes += chunk.position * -1122588973;
        }
        if (packetBuffer != null) {
            // Grows only when the free space cannot hold the new chunks. The new buffer starts
            // with the pendingBytes unconsumed bytes, copied from carryBytes before the current
            // position. With readPosition set to carryBytes, the rewind below lands on 0, the
            // first byte of the carried page.
            if (packetBuffer.data.length - packetBuffer.position * -1122588973 < incomingBytes) {
                DataBuffer grown = obtainBuffer(incomingBytes + pendingBytes);
                grown.writeBytes(packetBuffer.data,
                        packetBuffer.position * -1122588973 - carryBytes, pendingBytes, (byte) 0);
                packetBuffer.release(1138486325);
                packetBuffer = grown;
                readPosition = carryBytes;
            }
        } else {
            // On the first call the buffer is sized to exactly the incoming bytes.
            packetBuffer = obtainBuffer(incomingBytes);
            pendingBytes = 0;
            readPosition = 0;
        }
        iterator = pendingChunks.iterator();
        while (iterator.hasNext()) {
            DataBuffer chunk = (DataBuffer) iterator.next();
            packetBuffer.writeBytes(chunk.data, 0, chunk.position * -1122588973,
                    (byte) 0);
            pendingBytes += chunk.position * -1122588973;
            // Each chunk is released right after its bytes are copied; the list is cleared once
            // all are copied.
            chunk.release(431522253);
        }
        // Rewinds over the carried partial page so its header is parsed again now that more bytes
        // exist.
        packetBuffer.position = (readPosition - carryBytes) * 416850267;
        carryBytes = 0;
        pendingChunks.clear();
        // bufferedSamples / getSampleRate() is integer division, so the cap compares whole seconds
        // only. For example, 44099 samples at 44100 Hz count as 0 seconds.
        while (packetPending && packetBuffer.position * -1122588973 < packetBuffer.data.length
                && (!limitDuration || !(bufferedSamples / getSampleRate() > durationLimit))) {
            // 27 bytes is the fixed part of a page header
            if (packetBuffer == null || pendingBytes < 27) {
                // Fewer than a header's worth of bytes remain. They are remembered as carry and
                // the position is moved past them, so the next call's rewind brings them back.
                if (packetBuffer != null) {
                    carryBytes = pendingBytes;
                    packetBuffer.position += pendingBytes * 416850267;
                }
                packetPending = false;
                break;
            }
            int pageStart = packetBuffer.position * -1122588973;
            int pageSamples = 0;
            int skippedSamples = 0;
            if (!checkPacketHeader(packetBuffer)) {
                break;
            }
            pageCount++;
            if (startPacketIndex < 0) {
                seekPageCount++;
            }
            segmentOffsets.clear();
            segmentLengths.clear();
            packetBuffer.readByte((byte) -32);
            int headerType = packetBuffer.readByte((byte) -4);
            // Only four bytes of the granule position are assembled, little-endian. The top byte
            // is not masked, so it sign-extends.
            int granulePosition = packetBuffer.readByte((byte) -72) & 0xff
                    | (packetBuffer.readByte((byte) -95) & 0xff) << 8
                    | (packetBuffer.readByte((byte) -119) & 0xff) << 16
                    | packetBuffer.readByte((byte) -116) << 24;
            pageSamples = granulePosition - pageSamples;
            packetBuffer.position -= 1920330320;
            int segmentCount = packetBuffer.readByte((byte) -49);
            int tablePosition = packetBuffer.position * -1122588973;
            int pageEnd = tablePosition + segmentCount;
            // The segment table itself runs past the received bytes, so the whole page is deferred
            // as carry.
            if (pageEnd > pageStart + pendingBytes) {
                packetBuffer.position = (pageStart + pendingBytes) * 416850267;
                carryBytes = packetBuffer.position * -1122588973 - pageStart;
                packetPending = false;
            }
            int segmentStart = pageEnd;
            int segmentLength = 0;
            if (packetPending) {
                // lacing values: a value below 255 ends a packet
                for (int segment = 0; segment < segmentCount; segment++) {
                    int lacing = packetBuffer.data[tablePosition++] & 0xff;
                    pageEnd += lacing;
                    segmentLength += lacing;
                    // Packet data runs past the received bytes. Parsing stops and the page is
                    // deferred as carry, keeping any packets already listed from being decoded
                    // twice.
                    if (pageEnd > pageStart + pendingBytes) {
                        packetBuffer.position = (pageStart + pendingBytes) * 416850267;
                        carryBytes = packetBuffer.position * -1122588973 - pageStart;
                        packetPending = false;
                        break;
                    }
                    // Only packets that end on this page are queued. Trailing 255-valued segments
                    // at the page end are not added to segmentOffsets.
                    if (lacing < 255) {
                        segmentOffsets.add(Integer.valueOf(segmentStart));
                        segmentLengths.add(Integer.valueOf(segmentLength));
                        segmentStart = pageEnd;
                        segmentLength = 0;
                    }
                }
            }
            if (packetPending) {
                // The end of the lacing data is where the next page starts; it is applied after
                // all packets are handled.
                int nextPagePosition = pageEnd;
                int packetIndex = -1;
                Iterator offsetIterator = segmentOffsets.iterator();
                Iterator lengthIterator = segmentLengths.iterator();
                boolean skipCounted = false;
                trimSamples = 0;
                while (offsetIterator.hasNext()) {
                    Integer offset = (Integer) offsetIterator.next();
                    Integer length = (Integer) lengthIterator.next();
                    packetIndex++;
                    // While seeking, packets before startPacketIndex on pages before seekPageCount
                    // are skipped without decoding. The page's sample count is added to
                    // sampleCursor once per page, guarded by skipCounted.
                    if (isReady() && seekPending && pageCount < seekPageCount && packetIndex < startPacketIndex) {
                        VorbisDecoder self = this;
                        self.sampleCursor += skipCounted ? 0 : pageSamples;
                        skipCounted = true;
                        continue;
                    }
                    decodeResult.set(null);
                    boolean decoded = decodeAudioPacket(packetBuffer.data, offset, length,
                            decodeResult);
                    FloatBlock[] blocks = (FloatBlock[]) decodeResult.get();
                    if (decoded && (!seekPending || pageCount >= seekPageCount || packetIndex >= startPacketIndex)) {
                        if (blocks != null) {
                            int sampleCount = blocks[0].length;
                            decodedSamples += sampleCount;
                            // Header type exactly 4 marks the last page. Samples decoded beyond
                            // the granule position are trimmed from this packet, and both trim and
                            // remaining count are clamped to the block length and zero.
                            if (decodedSamples > granulePosition && headerType == 4) {
                                trimSamples = decodedSamples - granulePosition - trimSamples;
                                sampleCount -= trimSamples;
                                if (trimSamples > blocks[0].length) {
                                    trimSamples = blocks[0].length;
                                }
                                if (sampleCount < 0) {
                                    sampleCount = 0;
                                }
                            }
                            int firstSample = 0;
                            int byteCount = samplesToBytes(sampleCount) * blocks.length;
                            // Drops leading samples before startSample. If the whole packet lies
                            // before it, only the cursor advances and the blocks are released.
                            if (seekPending && sampleCursor < startSample) {
                                int fullByteCount = byteCount;
                                byteCount -= samplesToBytes(startSample - sampleCursor);
                                if (byteCount <= 0) {
                                    sampleCursor += bytesToSamples(fullByteCount);
                                    releaseBlocks(blocks);
                                    Object object = null;
                                    continue;
                                }
                                firstSample += startSample - sampleCursor;
                            }
                            // When looping is active and this packet crosses endSample, the bytes
                            // past endSample are cut from the output size. If nothing remains, the
                            // packet is dropped.
                            if (sampleCursor + sampleCount > endSample && (loopCounter < loopLimit || loopLimit < 0) && loopEnabled) {
                                byteCount -= samplesToBytes(sampleCursor + sampleCount - endSample - 1);
                                if (byteCount <= 0) {
                                    releaseBlocks(blocks);
                                    Object object = null;
                                    continue;
                                }
                            }
                            int outputChannels = getOutputChannelCount();
                            // Up-mixing scales the byte count per added channel. For example, 100
                            // bytes of mono become 200 bytes for two output channels.
                            if (getChannelCount() < getOutputChannelCount()) {
                                int extraChannels = getOutputChannelCount() - getChannelCount();
                                byteCount += byteCount / getChannelCount() * extraChannels;
                            }
                            DataBuffer output = obtainBuffer(byteCount);
                            for (int sample = firstSample; sample < sampleCount; sample++) {
                                // The first time the cursor reaches startSample, the stream and
                                // packet indexes are recorded once and seeking ends. Samples past
                                // endSample are skipped while the loop is active.
                                boolean skipping = seekPending;
                                if (loopLimit != 0) {
                                    if (sampleCursor == startSample) {
                                        if (startStreamIndex < 0) {
                                            startStreamIndex = streamIndex;
                                            startPacketIndex = packetIndex;
                                        }
                                        seekPending = false;
                                    }
                                    if (sampleCursor == endSample && endStreamIndex < 0) {
                                        endStreamIndex = streamIndex;
                                    }
                                    if (sampleCursor > endSample && (loopCounter < loopLimit || loopLimit < 0) && loopEnabled) {
                                        skipping = true;
                                    }
                                }
                                if (!skipping || sampleCursor >= startSample && sampleCursor <= endSample) {
                                    for (int channel = 0; channel < outputChannels; channel++) {
                                        float value;
                                        if (channel < blocks.length) {
                                            value = blocks[channel].data[sample];
                                        } else {
                                            // extra output channels repeat the source channels
                                            value = blocks[channel % getChannelCount()].data[sample];
                                        }
                                        // 16-bit formats write two bytes per channel in the chosen
                                        // endianness. 8-bit formats write one byte and ignore
                                        // endianness.
                                        if (outputType == WidgetSupport.PCM16_SIGNED) {
                                            int pcm = toPcm16Signed(value);
                                            if (endianness == Endianness.LITTLE) {
                                                output.writeShortLittleEndian(pcm, (byte) 97);
                                            } else {
                                                output.writeShortBigEndian(pcm);
                                            }
                                        } else if (outputType == WidgetSupport.PCM16_UNSIGNED) {
                                            int pcm = toPcm16Unsigned(value);
                                            if (endianness == Endianness.LITTLE) {
                                                output.writeShortLittleEndian(pcm, (byte) -1);
                                            } else {
                                                output.writeShortBigEndian(pcm);
                                            }
                                        } else if (outputType == WidgetSupport.PCM8_SIGNED) {
                                            int pcm = toPcm8Signed(value);
                                            output.writeByte(pcm, (byte) -9);
                                        } else if (outputType == WidgetSupport.PCM8_UNSIGNED) {
                                            int pcm = toPcm8Unsigned(value);
                                            output.writeByte(pcm, (byte) 13);
                                        }
                                    }
                                    sampleCursor++;
                                    skippedSamples++;
                                } else {
                                    sampleCursor++;
                                    // More skipped samples than the page declared means the page
                                    // and the cursor disagree, so decoding aborts.
                                    if (++skippedSamples > pageSamples) {
                                        throw new RuntimeException();
                                    }
                                }
                            }
                            synchronized (outputPackets) {
                                // Counts samples per output channel. The counter and the list
                                // change together under the list's lock, so a reader holding that
                                // lock sees matching values.
                                bufferedSamples += bytesToSamples(output.position * -1122588973) / getOutputChannelCount();
                                outputPackets.add(output);
                            }
                        }
                    } else if (isReady()) {
                        // After a failed decode, the spare blocks are reset. They are reallocated
                        // only if the channel count or long block size no longer match.
                        spareBlockPosition = 0;
                        if (spareBlocks == null || spareBlocks != null
                                && (spareBlocks.length != channelCount || spareBlocks[0].length != longBlockSize)) {
                            if (spareBlocks != null) {
                                releaseBlocks(spareBlocks);
                            }
                            spareBlocks = allocateBlocks(channelCount, longBlockSize);
                        }
                    }
                    // Blocks are released on every path that reaches here; the early continue
                    // paths release them themselves.
                    releaseBlocks(blocks);
                    Object o = null;
                }
                packetBuffer.position = nextPagePosition * 416850267;
                // The consumed page length is removed from the unconsumed byte count.
                pendingBytes -= nextPagePosition - pageStart;
            }
        }
    }

    void setInputBuffer(byte[] data, int offset) {
        inputBuffer = data;
        bytePosition = offset;
        bitIndex = 0;
    }

    /**
     * Unpacks a Vorbis packed float. Bits 0-20 are the mantissa, bits 21-30 the exponent biased by
     * 788, and bit 31 the sign. For example, mantissa 1 with exponent 788 gives 1.0.
     */
    float readVorbisFloat(int bits) {
        int mantissa = bits & 0x1fffff;
        int sign = bits & 0x80000000;
        int exponent = (bits & 0x7fe00000) >> 21;
        if (sign != 0) {
            mantissa = -mantissa;
        }
        return (float) (mantissa * Math.pow(2.0, exponent - 788));
    }

    int getBitOffset() {
        return bytePosition;
    }

    void setBitSource(byte[] data, int offset) {
        inputBuffer = data;
        bytePosition = offset;
        bitIndex = 0;
    }

    void loadBitSource(byte[] data, int offset) {
        inputBuffer = data;
        bytePosition = offset;
        bitIndex = 0;
    }

    /**
     * Number of bits needed to hold value. For example, 7 gives 3, 8 gives 4, and 0 or any
     * negative value gives 0.
     */
    int ilog(int value) {
        int bits = 0;
        for (; value > 0; value >>= 1) {
            bits++;
        }
        return bits;
    }

    @Override
    public DecoderState getState() {
        return decoderState;
    }

    boolean isPacketPending() {
        return packetPending;
    }

    /**
     * The codebook count is 8 bits plus 1, so 1 to 256. A cached set is reused only when the
     * cached entry has max and min bitrate 0 and the same count, channels, sample rate and nominal
     * bitrate. Otherwise the codebooks are parsed and appended to the static cache shared by all
     * decoders; this method only adds to it.
     */
    void readCodebooks() {
        int count = readBits(8) + 1;
        Iterator iterator = codebookCache.iterator();
        CodebookCacheEntry entry;
        do {
            if (!iterator.hasNext()) {
                codebooks = new Codebook[count];
                for (int index = 0; index < count; index++) {
                    if (codebooks[index] == null) {
                        codebooks[index] = new Codebook();
                    }
                    codebooks[index].readFrom(this);
                }
                CodebookCacheEntry created = new CodebookCacheEntry(channelCount, sampleRate, maxBitrate, minBitrate, nominalBitrate, codebooks);
                codebookCache.add(created);
                return;
            }
            entry = (CodebookCacheEntry) iterator.next();
        } while (entry.maxBitrate != 0 || entry.minBitrate != 0 || entry.codebooks.length != count
                || entry.channelCount != channelCount || entry.sampleRate != sampleRate || entry.nominalBitrate != nominalBitrate);
        // a matching stream was seen before: reuse its codebooks and only skip over the bits
        codebooks = entry.codebooks;
        for (int index = 0; index < codebooks.length; index++) {
            codebooks[index].skipFrom(this);
        }
    }

    @Override
    public int getLength() {
        return computeLength();
    }

    /**
     * Same cache lookup and fallback parsing as readCodebooks.
     */
    void loadCodebooks() {
        int count = readBits(8) + 1;
        Iterator iterator = codebookCache.iterator();
        CodebookCacheEntry entry;
        do {
            if (!iterator.hasNext()) {
                codebooks = new Codebook[count];
                for (int index = 0; index < count; index++) {
                    if (codebooks[index] == null) {
                        codebooks[index] = new Codebook();
                    }
                    codebooks[index].readFrom(this);
                }
                CodebookCacheEntry created = new CodebookCacheEntry(channelCount, sampleRate, maxBitrate, minBitrate, nominalBitrate, codebooks);
                codebookCache.add(created);
                return;
            }
            entry = (CodebookCacheEntry) iterator.next();
        } while (entry.maxBitrate != 0 || entry.minBitrate != 0 || entry.codebooks.length != count
                || entry.channelCount != channelCount || entry.sampleRate != sampleRate || entry.nominalBitrate != nominalBitrate);
        codebooks = entry.codebooks;
        for (int index = 0; index < codebooks.length; index++) {
            codebooks[index].skipFrom(this);
        }
    }

    /**
     * Same cache lookup and fallback parsing as readCodebooks.
     */
    void parseCodebooks() {
        int count = readBits(8) + 1;
        Iterator iterator = codebookCache.iterator();
        CodebookCacheEntry entry;
        do {
            if (!iterator.hasNext()) {
                codebooks = new Codebook[count];
                for (int index = 0; index < count; index++) {
                    if (codebooks[index] == null) {
                        codebooks[index] = new Codebook();
                    }
                    codebooks[index].readFrom(this);
                }
                CodebookCacheEntry created = new CodebookCacheEntry(channelCount, sampleRate, maxBitrate, minBitrate, nominalBitrate, codebooks);
                codebookCache.add(created);
                return;
            }
            entry = (CodebookCacheEntry) iterator.next();
        } while (entry.maxBitrate != 0 || entry.minBitrate != 0 || entry.codebooks.length != count
                || entry.channelCount != channelCount || entry.sampleRate != sampleRate || entry.nominalBitrate != nominalBitrate);
        codebooks = entry.codebooks;
        for (int index = 0; index < codebooks.length; index++) {
            codebooks[index].skipFrom(this);
        }
    }

    /**
     * Scales by 127 and truncates toward zero, then clamps. For example, 0.5 gives 63 and -1.0
     * gives -127; -128 needs a value below about -1.0079.
     */
    int floatToSignedByte(float value) {
        int sample = (int) (value * 127.0F);
        if (sample > 127) {
            return 127;
        }
        if (sample < -128) {
            return -128;
        }
        return sample;
    }

    /**
     * Only runs until the setup header marks the decoder ready; after that every call is a no-op
     * apart from resetting decodedSamples. A type 3 header is recognised and otherwise ignored.
     */
    void decodeHeader(byte[] data, int offset) {
        decodedSamples = 0;
        if (!isReady()) {
            if (data == null) {
                throw new RuntimeException("");
            }
            int headerType = 0;
            if (matchesVorbis(data, offset, 1)) {
                headerType = 1;
            } else if (matchesVorbis(data, offset, 3)) {
                headerType = 3;
            } else {
                if (!matchesVorbis(data, offset, 5)) {
                    throw new RuntimeException("" + headerType);
                }
                headerType = 5;
            }
            if (headerType == 1) {
                // identification header
                attachBitSource(data, offset + 7);
                // Version must be 0 or the header is rejected.
                int version = readBits(32);
                channelCount = readBits(8);
                sampleRate = readBits(32);
                maxBitrate = readBits(32);
                nominalBitrate = readBits(32);
                minBitrate = readBits(32);
                int shortExponent = readBits(4);
                int longExponent = readBits(4);
                // For example, exponents 8 and 11 give blocks of 256 and 2048 samples.
                shortBlockSize = 1 << shortExponent;
                longBlockSize = 1 << longExponent;
                int framing = 1 << readBits(1);
                if (version != 0 || framing == 0) {
                    throw new RuntimeException("");
                }
                // Block sizes are limited to 64 short and 8192 long, and the short size may not
                // exceed the long size.
                if (channelCount == 0 || sampleRate == 0 || shortExponent < 6 || longExponent > 13
                        || shortExponent > longExponent) {
                    throw new RuntimeException("");
                }
                hasHeader = true;
                // Counts identification headers; the count is stored as startStreamIndex and
                // endStreamIndex while decoding.
                streamIndex++;
            } else if (headerType != 3 && headerType == 5) {
                // setup header
                if (!matchesVorbis(data, offset, 5)) {
                    throw new RuntimeException("");
                }
                attachBitSource(data, offset + 7);
                if (outputBlocks != null) {
                    releaseBlocks(outputBlocks);
                    outputBlocks = null;
                }
                // Per-channel output blocks are sized for the long block, and any earlier set is
                // released first.
                outputBlocks = allocateBlocks(channelCount, longBlockSize);
                // Pass 0 builds the short-block tables, pass 1 the long-block tables. For a
                // 256-sample block, the first two tables hold 64 cosine/sine pairs each, the third
                // holds 32 pairs, and the bit-reversal table has 32 entries.
                for (int pass = 0; pass < 2; pass++) {
                    int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
                    int half = blockSize >> 1;
                    int quarter = blockSize >> 2;
                    int eighth = blockSize >> 3;
                    FloatBlock twiddleA = allocateBlock(half);
                    for (int index = 0; index < quarter; index++) {
                        twiddleA.data[2 * index] = (float) Math.cos(4 * index * 3.141592653589793 / blockSize);
                        twiddleA.data[2 * index + 1] = -(float) Math.sin(4 * index * 3.141592653589793
                                / blockSize);
                    }
                    FloatBlock twiddleB = allocateBlock(half);
                    for (int index = 0; index < quarter; index++) {
                        twiddleB.data[2 * index] = (float) Math.cos((2 * index + 1) * 3.141592653589793
                                / (2 * blockSize));
                        twiddleB.data[2 * index + 1] = (float) Math.sin((2 * index + 1)
                                * 3.141592653589793 / (2 * blockSize));
                    }
                    FloatBlock twiddleC = allocateBlock(quarter);
                    for (int index = 0; index < eighth; index++) {
                        twiddleC.data[2 * index] = (float) Math.cos((4 * index + 2) * 3.141592653589793
                                / blockSize);
                        twiddleC.data[2 * index + 1] = -(float) Math.sin((4 * index + 2)
                                * 3.141592653589793 / blockSize);
                    }
                    int[] bitReverse = new int[eighth];
                    int bitCount = BitMath.countBits(eighth - 1, 133859307);
                    for (int index = 0; index < eighth; index++) {
                        bitReverse[index] = AudioException.reverseBits(index, bitCount, -1992306521);
                    }
                    if (pass != 0) {
                        longTwiddleA = twiddleA;
                        longTwiddleB = twiddleB;
                        longTwiddleC = twiddleC;
                        longBitReverse = bitReverse;
                    } else {
                        shortTwiddleA = twiddleA;
                        shortTwiddleB = twiddleB;
                        shortTwiddleC = twiddleC;
                        shortBitReverse = bitReverse;
                    }
                }
                setupCodebooks();
                // time domain transforms are read and ignored
                int count = readBits(6) + 1;
                for (int index = 0; index < count; index++) {
                    readBits(16);
                }
                count = readBits(6) + 1;
                // Arrays are kept when the count is unchanged, and their existing elements are
                // read in again.
                if (floorSetups == null || floorSetups.length != count) {
                    floorSetups = new FloorSetup[count];
                }
                for (int index = 0; index < count; index++) {
                    if (floorSetups[index] == null) {
                        floorSetups[index] = new FloorSetup();
                    }
                    floorSetups[index].read(this, channelCount);
                }
                int residueCount = readBits(6) + 1;
                if (residueDecoders == null || residueDecoders.length != residueCount) {
                    residueDecoders = new ResidueDecoder[residueCount];
                }
                for (int index = 0; index < residueCount; index++) {
                    if (residueDecoders[index] == null) {
                        residueDecoders[index] = new ResidueDecoder();
                    }
                    residueDecoders[index].read(this);
                }
                int mappingCount = readBits(6) + 1;
                if (mappings == null || mappings.length != mappingCount) {
                    mappings = new MappingSetup[mappingCount];
                }
                for (int index = 0; index < mappingCount; index++) {
                    if (mappings[index] == null) {
                        mappings[index] = new MappingSetup();
                    }
                    mappings[index].read(this);
                }
                int modeCount = readBits(6) + 1;
                // Each mode reads a block flag and two 16-bit fields that are discarded, then an
                // 8-bit mapping index that must name an existing mapping.
                modeBlockFlags = new boolean[modeCount];
                modeMappings = new int[modeCount];
                for (int index = 0; index < modeCount; index++) {
                    modeBlockFlags[index] = readBit() != 0;
                    readBits(16);
                    readBits(16);
                    modeMappings[index] = readBits(8);
                    if (modeMappings[index] >= mappingCount) {
                        throw new RuntimeException("");
                    }
                }
                // Ready is set only after the full setup header is read, which stops later header
                // calls from rebuilding the tables.
                setReady(true);
                return;
            }
        }
    }
}
