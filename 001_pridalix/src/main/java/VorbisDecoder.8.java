import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements AudioDecoder {
    int channelCount;
    int currentSample;
    Packet currentPacket;
    List<Packet> pendingPackets = new ArrayList<>();
    int skipCount;
    int firstEnd;
    Endianness endianness;
    int lastEnd;
    int longBlockSize;
    float limitSeconds;
    boolean loopEnabled;
    FloatBlock[] blockCache;
    int previousBlockSize;
    boolean hasData;
    List<Packet> segments = new ArrayList<>();
    int pendingBytes;
    int carryBytes;
    int packetCount;
    boolean idleReported;
    List<Integer> segmentSizes;
    int sampleCursor;
    int firstIndex;
    int lastIndex;
    int currentIndex;
    boolean skipping;
    int endGranule;
    DecoderReporter reporter;
    int loopCount;
    int loopLimit;
    List<Integer> segmentStarts;
    AtomicReference<FloatBlock[]> decodeResult;
    int cumulativeSamples;
    List<Packet> outputReady;
    WidgetSupport outputType;
    int totalSamples;
    boolean limited;

    void pumpFirst() {
        // Seconds come from integer division, so at 44100 Hz a limit of 3.0 stops only once
        // totalSamples reaches 176400 (4 > 3.0). The sample rate is used only when limited is set.
        if (getState() == DecoderState.ENDED || getState() == DecoderState.IDLE || limited && totalSamples / getSampleRate() > limitSeconds) {
            return;
        }
        // At most one queued packet is handed over per call, and only while not busy. Decoding of
        // what is already buffered still runs afterwards.
        if (!isBusy()) {
            Packet nextPacket = pendingPackets != null && !pendingPackets.isEmpty() ? pendingPackets.get(0) : null;
            if (nextPacket == null) {
                // IDLE is reported once per empty spell. idleReported is cleared as soon as a
                // packet is taken again.
                if (!idleReported) {
                    setState(DecoderState.IDLE);
                    reporter.report(1983044408);
                    idleReported = true;
                }
                return;
            }
            idleReported = false;
            hasData = true;
            pendingPackets.remove(0);
            submitPacket(nextPacket);
        }

        decodePendingPackets();
    }

    void pumpSecond() {
        // This is the same gating as pumpFirst: it ends on ENDED, IDLE or when past the time
        // limit.
        if (getState() == DecoderState.ENDED || getState() == DecoderState.IDLE || limited && totalSamples / getSampleRate() > limitSeconds) {
            return;
        }
        if (!isBusy()) {
            Packet nextPacket = pendingPackets != null && !pendingPackets.isEmpty() ? pendingPackets.get(0) : null;
            if (nextPacket == null) {
                if (!idleReported) {
                    setState(DecoderState.IDLE);
                    reporter.report(2125992962);
                    idleReported = true;
                }
                return;
            }
            idleReported = false;
            hasData = true;
            pendingPackets.remove(0);
            submitPacket(nextPacket);
        }

        decodePendingPackets();
    }

    boolean matchesVorbis(byte[] data, int offset, int expectedByte) {
        // offset + 6 must lie inside data, or the comparisons throw
        // ArrayIndexOutOfBoundsException.
        if (data[offset] != expectedByte) {
            return false;
        }
        // packet type byte followed by the six ASCII bytes 'v','o','r','b','i','s'
        return data[offset + 1] == 118 && data[offset + 2] == 111 && data[offset + 3] == 114 && data[offset + 4] == 98 && data[offset + 5] == 105 && data[offset + 6] == 115;
    }

    synchronized void flushPending() {
        int readPos = currentPacket != null ? currentPacket.position * -1122588973 : 0;
        int totalSegmentBytes = 0;
        for (Packet segment : segments) {
            totalSegmentBytes += segment.position * -1122588973;
        }

        if (currentPacket != null) {
            // If the room left after the read position cannot hold the new segments, the
            // unconsumed bytes (carryBytes before the position, pendingBytes in all) move to the
            // start of a bigger buffer.
            if (currentPacket.data.length - (currentPacket.position * -1122588973) < totalSegmentBytes) {
                Packet newPacket = allocateOutputBuffer(totalSegmentBytes + pendingBytes);
                newPacket.write(currentPacket.data, currentPacket.position * -1122588973 - carryBytes, pendingBytes, (byte) 0);
                currentPacket.release(-686816004);
                currentPacket = newPacket;
                readPos = carryBytes;
            }
        } else {
            currentPacket = allocateOutputBuffer(totalSegmentBytes);
            pendingBytes = 0;
            readPos = 0;
        }

        for (Packet segment : segments) {
            currentPacket.write(segment.data, 0, segment.position * -1122588973, (byte) 0);
            pendingBytes += segment.position * -1122588973;
            segment.release(838371316);
        }
        // Rewinds by carryBytes so a page that was cut off last time is parsed again from its
        // start.
        currentPacket.position = (readPos - (carryBytes)) * 416850267;
        carryBytes = 0;

        segments.clear();
        while (hasData && currentPacket.position * -1122588973 < currentPacket.data.length && (!limited || !(totalSamples / getSampleRate() > limitSeconds))) {
            // less than a full page header left: keep the rest for the next call
            if (currentPacket == null || pendingBytes < 27) {
                if (currentPacket != null) {
                    carryBytes = pendingBytes;
                    currentPacket.position += pendingBytes * 416850267;
                }
                hasData = false;
                break;
            }

            int startPos = currentPacket.position * -1122588973;
            int sampleCount = 0;
            int writtenCount = 0;

            boolean matched = checkPageHeader(currentPacket);
            if (!matched) {
                break;
            }

            ++packetCount;
            if (endGranule < 0) {
                ++skipCount;
            }

            segmentStarts.clear();
            segmentSizes.clear();

            currentPacket.readByte((byte) -4);
            int headerType = currentPacket.readByte((byte) -79);
            // This is a little-endian 32-bit value, so bytes 10 27 00 00 (hex) give 10000. The top
            // byte is not masked, so it supplies the sign.
            int lastSample = (currentPacket.readByte((byte) -102) & 0xff) | ((currentPacket.readByte((byte) -84) & 0xff) << 8) | ((currentPacket.readByte((byte) -73) & 0xff) << 16) | (currentPacket.readByte((byte) -99) << 24);
            sampleCount = lastSample - sampleCount;
            currentPacket.position -= 1920330320;
            int segmentCount = currentPacket.readByte((byte) -31);
            int dataStart = currentPacket.position * -1122588973;
            int segPos = dataStart + segmentCount;

            // If the segment table runs past the buffered bytes, the whole page is kept as carry
            // and parsing stops until more data arrives.
            if (segPos > startPos + pendingBytes) {
                currentPacket.position = (startPos + pendingBytes) * 416850267;
                carryBytes = currentPacket.position * -1122588973 - startPos;
                hasData = false;
            }

            int segSize = segPos;
            int segBytes = 0;
            if (hasData) {
                for (int s = 0; s < segmentCount; ++s) {
                    int segLen = currentPacket.data[dataStart++] & 0xff;
                    segPos += segLen;
                    segBytes += segLen;
                    if (segPos > startPos + pendingBytes) {
                        currentPacket.position = (startPos + pendingBytes) * 416850267;
                        carryBytes = currentPacket.position * -1122588973 - startPos;
                        hasData = false;
                        break;
                    }
                    // By Ogg lacing, a length below 255 ends a packet. Lacing values 255, 255, 10
                    // make one entry of 520 bytes.
                    if (segLen < 255) {
                        segmentStarts.add(segSize);
                        segmentSizes.add(segBytes);
                        segSize = segPos;
                        segBytes = 0;
                    }
                }
            }

            if (hasData) {
                int savedPos = segPos;
                int idx = -1;
                Iterator<Integer> startIter = segmentStarts.iterator();
                Iterator<Integer> sizeIter = segmentSizes.iterator();
                boolean usedSample = false;
                currentSample = 0;

                while (startIter.hasNext()) {
                    segSize = startIter.next();
                    segBytes = sizeIter.next();
                    ++idx;

                    // Packets on pages before skipCount are not decoded. Their page's sample count
                    // is added to sampleCursor once per page.
                    if (isEnded() && skipping && packetCount < skipCount && idx < endGranule) {
                        sampleCursor += usedSample ? 0 : sampleCount;
                        usedSample = true;
                        continue;
                    }

                    decodeResult.set(null);
                    boolean success = decodePacket(currentPacket.data, segSize, segBytes, decodeResult);
                    FloatBlock[] blocks = decodeResult.get();

                    if (success && (!skipping || packetCount >= skipCount || idx >= endGranule)) {
                        if (blocks != null) {
                            int outCount = blocks[0].length;
                            cumulativeSamples += outCount;
                            // Header flag 4 marks the last page, so decoded samples beyond its
                            // granule are trimmed. With cumulativeSamples 1100 and lastSample
                            // 1000, 100 samples are cut.
                            if (cumulativeSamples > lastSample && headerType == 4) {
                                currentSample = cumulativeSamples - lastSample - currentSample;
                                outCount -= currentSample;
                                // Keeps the trim within the block and the output count from going
                                // negative.
                                if (currentSample > blocks[0].length) {
                                    currentSample = blocks[0].length;
                                }
                                if (outCount < 0) {
                                    outCount = 0;
                                }
                            }

                            int startSample = 0;
                            int bytesNeeded = samplesToBytes(outCount) * blocks.length;
                            // Drops leading samples before firstEnd. A block that lies wholly
                            // before it only advances the cursor and is freed here, because
                            // continue skips the release at the loop end.
                            if (skipping && sampleCursor < firstEnd) {
                                int saved = bytesNeeded;
                                bytesNeeded -= samplesToBytes(firstEnd - sampleCursor);
                                if (bytesNeeded <= 0) {
                                    sampleCursor += bytesToSamples2(saved);
                                    releaseBlocks(blocks);
                                    blocks = null;
                                    continue;
                                }
                                startSample += firstEnd - sampleCursor;
                            }

                            // Past lastEnd, while looping is on and its limit allows, the tail is
                            // cut. A block wholly past it is dropped.
                            if (sampleCursor + outCount > lastEnd && (loopLimit < loopCount || loopCount < 0) && loopEnabled) {
                                bytesNeeded -= samplesToBytes(sampleCursor + outCount - lastEnd - 1);
                                if (bytesNeeded <= 0) {
                                    releaseBlocks(blocks);
                                    blocks = null;
                                    continue;
                                }
                            }

                            int writeChannels = getLength();
                            // When there are more output channels than decoded ones, extra
                            // channels repeat source channels by modulo. Mono to stereo turns 400
                            // bytes into 800.
                            if (getChannelCount() < getLength()) {
                                int fill = getLength() - getChannelCount();
                                bytesNeeded += bytesNeeded / getChannelCount() * fill;
                            }

                            Packet out = allocateOutputBuffer(bytesNeeded);
                            for (int s = startSample; s < outCount; ++s) {
                                boolean inSkipped = skipping;
                                if (loopCount != 0) {
                                    // The first time the cursor reaches firstEnd, it fixes
                                    // firstIndex and endGranule for later loop skipping and ends
                                    // skipping.
                                    if (sampleCursor == firstEnd) {
                                        if (firstIndex < 0) {
                                            firstIndex = currentIndex;
                                            endGranule = idx;
                                        }
                                        skipping = false;
                                    }
                                    if (sampleCursor == lastEnd && lastIndex < 0) {
                                        lastIndex = currentIndex;
                                    }
                                    if (sampleCursor > lastEnd && (loopLimit < loopCount || loopCount < 0) && loopEnabled) {
                                        inSkipped = true;
                                    }
                                }

                                // Samples are written outside skipping or inside the
                                // firstEnd..lastEnd window. Otherwise only the cursor moves.
                                if (!inSkipped || sampleCursor >= firstEnd && sampleCursor <= lastEnd) {
                                    for (int ch = 0; ch < writeChannels; ++ch) {
                                        float value;
                                        if (ch < blocks.length) {
                                            value = blocks[ch].samples[s];
                                        } else {
                                            value = blocks[ch % getChannelCount()].samples[s];
                                        }

                                        if (outputType == WidgetSupport.SHORT) {
                                            int sampleValue = floatToShortSample(value);
                                            if (endianness == Endianness.LITTLE) {
                                                out.writeShortOrdered(sampleValue, (byte) -110);
                                            } else {
                                                out.writeShort(sampleValue);
                                            }
                                        } else if (outputType == WidgetSupport.SAMPLE16) {
                                            int sampleValue = floatToSample16(value);
                                            if (endianness == Endianness.LITTLE) {
                                                out.writeShortOrdered(sampleValue, (byte) -33);
                                            } else {
                                                out.writeShort(sampleValue);
                                            }
                                        } else if (outputType == WidgetSupport.SIGNED_BYTE) {
                                            int sampleValue = floatToSignedByte(value);
                                            out.writeByte(sampleValue, (byte) 97);
                                        } else if (outputType == WidgetSupport.UNSIGNED_BYTE) {
                                            int sampleValue = floatToUnsignedByte2(value);
                                            out.writeByte(sampleValue, (byte) -53);
                                        }
                                    }
                                    ++sampleCursor;
                                    ++writtenCount;
                                } else {
                                    ++sampleCursor;
                                    // Skipped samples may not exceed the page's sample count.
                                    if (++writtenCount > sampleCount) {
                                        throw new RuntimeException();
                                    }
                                }
                            }

                            // The running total and the ready list change together under the
                            // list's lock.
                            synchronized (outputReady) {
                                // The count is per output channel, so it matches the rate used for
                                // the time limit.
                                totalSamples += bytesToSamples2(out.position * -1122588973) / getLength();
                                outputReady.add(out);
                            }
                        }
                    } else if (isEnded()) {
                        previousBlockSize = 0;
                        // The cache is rebuilt only when it is missing or its shape differs from
                        // channelCount × longBlockSize.
                        if (blockCache == null || blockCache != null && (blockCache.length != channelCount || blockCache[0].length != longBlockSize)) {
                            if (blockCache != null) {
                                releaseBlocks(blockCache);
                            }
                            blockCache = allocateBlocks(channelCount, longBlockSize);
                        }
                    }

                    releaseBlocks(blocks);
                    blocks = null;
                }

                // Leaves the position at the end of the page's packet data and removes the whole
                // page from pendingBytes.
                currentPacket.position = savedPos * 416850267;
                pendingBytes -= savedPos - startPos;
            }
        }
    }
}
