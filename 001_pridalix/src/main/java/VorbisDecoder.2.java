import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements AudioDecoder {
    int maxSampleCount;
    boolean[] channelUnused;
    FloatBlock[] previousBlocks;
    DecoderState state = DecoderState.INITIAL;
    int shortBlockSize;
    static LruCache lruCache;
    FloatBlock shortTwiddle;
    FloorSetup[] floorSetups;
    int loopCount;
    SetupReader[] setups;
    WidgetSupport widgetSupport;
    int previousOverlap;
    int channelCount;
    FloatBlock[] currentBlocks;
    ResidueDecoder[] residueDecoders;
    int[] shortBitReverse;
    boolean[] blockFlags;
    FloatBlock shortPostTwiddle;
    Endianness endianness;
    boolean rangeFlag;
    int previousBlockSize;
    int longBlockSize;
    int lastEnd;
    FloatBlock longPreTwiddle;
    int[] longBitReverse;
    FloatBlock shortPreTwiddle;
    FloatBlock longPostTwiddle;
    int granuleOffset;
    int blockLength;
    int[] modeMappings;
    FloatBlock longTwiddle;
    boolean[] channelUnusedCopy;
    boolean[] previousSkipped;
    boolean[] couplingFlags;

    boolean decodeBlock(byte[] data, int offset, int length, AtomicReference result) {
        if (data == null) throw new RuntimeException("");
        if (offset + length > data.length) return false;
        else {
            setInputBuffer(data, offset);
            int headerFlag = readBit2();
            if (headerFlag != 0) {
                decodeHeaders(data, offset);
                return false;
            } else if (!isEnded()) throw new RuntimeException();
            else {
                int modeIndex = readBitsFromBuffer(ilog(modeMappings.length - 1));
                if (modeIndex < 0 || modeIndex >= modeMappings.length || modeIndex >= blockFlags.length) {
                    return false;
                }
                int setupIndex = modeMappings[modeIndex];
                if (setupIndex < 0 || setupIndex >= setups.length) {
                    return false;
                }
                boolean longBlock = blockFlags[modeIndex];
                int blockSize = longBlock ? longBlockSize : shortBlockSize;
                boolean leftFlag = false;
                boolean rightFlag = false;
                if (longBlock) {
                    leftFlag = readBit2() != 0;
                    rightFlag = readBit2() != 0;
                }

                int dftSize = blockSize >> 1;
                int leftStart;
                int leftEnd;
                int leftWindowSize;
                if (longBlock && !leftFlag) {
                    leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
                    leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
                    leftWindowSize = shortBlockSize >> 1;
                } else {
                    leftStart = 0;
                    leftEnd = dftSize;
                    leftWindowSize = blockSize >> 1;
                }

                int rightStart;
                int rightEnd;
                int rightWindowSize;
                if (longBlock && !rightFlag) {
                    rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
                    rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
                    rightWindowSize = shortBlockSize >> 1;
                } else {
                    rightStart = dftSize;
                    rightEnd = blockSize;
                    rightWindowSize = blockSize >> 1;
                }

                SetupReader setup = setups[setupIndex];
                if (channelUnused == null || channelUnused.length != channelCount) {
                    channelUnused = new boolean[channelCount];
                    channelUnusedCopy = new boolean[channelCount];
                }

                int channel;
                int mapping;
                int floorNumber;
                for (channel = 0; channel < channelCount; ++channel) {
                    mapping = setup.channelMapping != null ? setup.channelMapping[channel] : 0;
                    floorNumber = setup.floorNumbers[mapping];
                    channelUnused[channel] = !floorSetups[floorNumber].readChannel(channel);
                    channelUnusedCopy[channel] = channelUnused[channel];
                }

                for (channel = 0; channel < setup.entryCount; ++channel) {
                    if (!channelUnused[setup.couplingMagnitude[channel]] || !channelUnused[setup.couplingAngle[channel]]) {
                        channelUnused[setup.couplingMagnitude[channel]] = false;
                        channelUnused[setup.couplingAngle[channel]] = false;
                    }
                }

                if (couplingFlags == null || couplingFlags.length != channelCount) {
                    couplingFlags = new boolean[channelCount];
                }

                for (channel = 0; channel < setup.groupCount; ++channel) {
                    int groupIndex = 0;

                    for (mapping = 0; mapping < channelCount; ++mapping) {
                        floorNumber = setup.channelMapping != null ? setup.channelMapping[mapping] : channel;
                        if (floorNumber == channel) {
                            couplingFlags[groupIndex++] = channelUnused[mapping];
                        }
                    }

                    FloatBlock[] decodedBlock;
                    ResidueDecoder residueDecoder = residueDecoders[setup.residueNumbers[channel]];
                    if (residueDecoder.residueType == 2) {
                        int j;
                        // type 2 residue is decoded over all channels interleaved into one block
                        decodedBlock = createBlockArray(1, channelCount * blockSize);

                        int k;
                        for (j = 0; j < blockSize; ++j) {
                            for (k = 0; k < channelCount; ++k) {
                                try {
                                    decodedBlock[0].samples[j * channelCount + k] = currentBlocks[k].samples[j];
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        decodedBlock = residueDecoder.decodeResidueFifth(decodedBlock, blockSize >> 1, couplingFlags);

                        for (j = 0; j < blockSize; ++j) {
                            for (k = 0; k < channelCount; ++k) {
                                try {
                                    currentBlocks[k].samples[j] = decodedBlock[0].samples[j * channelCount + k];
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        releaseBlocks(decodedBlock);
                        decodedBlock = currentBlocks;
                    } else {
                        decodedBlock = residueDecoder.decodeResidueFifth(currentBlocks, blockSize >> 1, couplingFlags);
                    }

                    if (setup.channelMapping != null) {
                        groupIndex = 0;

                        for (mapping = 0; mapping < channelCount; ++mapping) {
                            floorNumber = setup.channelMapping[mapping];
                            if (floorNumber == channel) {
                                currentBlocks[mapping] = decodedBlock[groupIndex++];
                            }
                        }
                    } else {
                        if (currentBlocks != decodedBlock) {
                            releaseBlocks(currentBlocks);
                        }

                        currentBlocks = decodedBlock;
                    }
                }

                // inverse channel coupling
                for (channel = setup.entryCount - 1; channel >= 0; --channel) {
                    FloatBlock magnitudeBlock = currentBlocks[setup.couplingMagnitude[channel]];
                    FloatBlock angleBlock = currentBlocks[setup.couplingAngle[channel]];

                    for (mapping = 0; mapping < magnitudeBlock.length; ++mapping) {
                        float magnitude = magnitudeBlock.samples[mapping];
                        float angleValue = angleBlock.samples[mapping];
                        float output;
                        float secondary;
                        if (magnitude > 0.0F) {
                            if (angleValue > 0.0F) {
                                output = magnitude;
                                secondary = magnitude - angleValue;
                            } else {
                                output = magnitude + angleValue;
                                secondary = magnitude;
                            }
                        } else if (angleValue > 0.0F) {
                            output = magnitude;
                            secondary = magnitude + angleValue;
                        } else {
                            output = magnitude - angleValue;
                            secondary = magnitude;
                        }

                        magnitudeBlock.samples[mapping] = output;
                        angleBlock.samples[mapping] = secondary;
                    }
                }

                int i;
                for (channel = 0; channel < channelUnused.length; ++channel) {
                    channelUnused[channel] = channelUnusedCopy[channel];
                }

                for (channel = 0; channel < channelCount; ++channel) {
                    if (!channelUnused[channel]) {
                        mapping = setup.channelMapping != null ? setup.channelMapping[channel] : 0;
                        floorNumber = setup.floorNumbers[mapping];
                        floorSetups[floorNumber].computeCurve(channel);
                        floorSetups[floorNumber].applyCurve(currentBlocks[channel], blockSize >> 1, channel);
                    }
                }

                // inverse MDCT and windowing per channel
                FloatBlock buffer;
                FloatBlock preTwiddle;
                for (channel = 0; channel < channelCount; ++channel) {
                    if (channelUnused[channel]) {
                        for (i = blockSize >> 1; i < blockSize; ++i) {
                            currentBlocks[channel].samples[i] = 0.0F;
                        }
                    } else {
                        int halfSize = blockSize >> 1;
                        int quarterSize = blockSize >> 2;
                        i = blockSize >> 3;
                        buffer = currentBlocks[channel];

                        for (floorNumber = 0; floorNumber < halfSize; ++floorNumber) {
                            buffer.samples[floorNumber] *= 0.5F;
                        }

                        for (floorNumber = halfSize; floorNumber < blockSize; ++floorNumber) {
                            buffer.samples[floorNumber] = -buffer.samples[blockSize - floorNumber - 1];
                        }

                        preTwiddle = longBlock ? longTwiddle : shortTwiddle;
                        FloatBlock finalTwiddle = longBlock ? longPreTwiddle : shortPostTwiddle;
                        FloatBlock postTwiddle = longBlock ? longPostTwiddle : shortPreTwiddle;
                        int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

                        float temp;
                        float preTwiddleReal;
                        float preTwiddleImag;
                        float a;
                        float b;
                        float c;
                        float d;
                        int index;
                        for (floorNumber = 0; floorNumber < quarterSize; ++floorNumber) {
                            a = buffer.samples[4 * floorNumber]
                                - buffer.samples[blockSize - 4 * floorNumber - 1];
                            b = buffer.samples[4 * floorNumber + 2]
                                - buffer.samples[blockSize - 4 * floorNumber - 3];
                            c = preTwiddle.samples[2 * floorNumber];
                            d = preTwiddle.samples[2 * floorNumber + 1];
                            temp = a * c - b * d;
                            preTwiddleImag = a * d + b * c;
                            index = blockSize - 4 * floorNumber - 1;
                            buffer.samples[index] = temp;
                            index = blockSize - 4 * floorNumber - 3;
                            buffer.samples[index] = preTwiddleImag;
                        }

                        for (floorNumber = 0; floorNumber < i; ++floorNumber) {
                            temp = buffer.samples[halfSize + 3 + 4 * floorNumber];
                            a = buffer.samples[halfSize + 1 + 4 * floorNumber];
                            b = buffer.samples[3 + 4 * floorNumber];
                            c = buffer.samples[4 * floorNumber + 1];
                            index = halfSize + 3 + 4 * floorNumber;
                            buffer.samples[index] = temp + b;
                            index = halfSize + 1 + 4 * floorNumber;
                            buffer.samples[index] = a + c;
                            d = preTwiddle.samples[halfSize - 4 - 4 * floorNumber];
                            preTwiddleReal = preTwiddle.samples[halfSize - 3 - 4 * floorNumber];
                            buffer.samples[3 + 4 * floorNumber] = (temp - b) * d - (a - c) * preTwiddleReal;
                            buffer.samples[4 * floorNumber + 1] = (a - c) * d + (temp - b) * preTwiddleReal;
                        }

                        int log2Size = BitMath.floorLog2(blockSize - 1, 133859307);

                        int butterflyOffset;
                        int twiddleIndex;
                        for (floorNumber = 0; floorNumber < log2Size - 3; ++floorNumber) {
                            int subSize = blockSize >> floorNumber + 2;
                            butterflyOffset = 8 << floorNumber;

                            for (twiddleIndex = 0; twiddleIndex < 2 << floorNumber; ++twiddleIndex) {
                                int index1 = blockSize - subSize * 2 * twiddleIndex;
                                int index2 = blockSize - subSize * (2 * twiddleIndex + 1);

                                for (int m = 0; m < blockSize >> floorNumber + 4; ++m) {
                                    int step = 4 * m;
                                    float upperFirst = buffer.samples[index1 - 1 - step];
                                    float upperSecond = buffer.samples[index1 - 3 - step];
                                    float lowerFirst = buffer.samples[index2 - 1 - step];
                                    float lowerSecond = buffer.samples[index2 - 3 - step];
                                    index = index1 - 1 - step;
                                    buffer.samples[index] = upperFirst + lowerFirst;
                                    index = index1 - 3 - step;
                                    buffer.samples[index] = upperSecond + lowerSecond;
                                    float twiddleReal = preTwiddle.samples[m * butterflyOffset];
                                    float twiddleImag = preTwiddle.samples[m * butterflyOffset + 1];
                                    buffer.samples[index2 - 1 - step] = (upperFirst - lowerFirst) * twiddleReal - (upperSecond - lowerSecond) * twiddleImag;
                                    buffer.samples[index2 - 3 - step] = (upperSecond - lowerSecond) * twiddleReal + (upperFirst - lowerFirst) * twiddleImag;
                                }
                            }
                        }

                        for (floorNumber = 1; floorNumber < i - 1; ++floorNumber) {
                            butterflyOffset = bitReverse[floorNumber];
                            if (floorNumber < butterflyOffset) {
                                index = 8 * floorNumber;
                                twiddleIndex = 8 * butterflyOffset;
                                temp = buffer.samples[index + 1];
                                buffer.samples[index + 1] = buffer.samples[twiddleIndex + 1];
                                buffer.samples[twiddleIndex + 1] = temp;
                                temp = buffer.samples[index + 3];
                                buffer.samples[index + 3] = buffer.samples[twiddleIndex + 3];
                                buffer.samples[twiddleIndex + 3] = temp;
                                temp = buffer.samples[index + 5];
                                buffer.samples[index + 5] = buffer.samples[twiddleIndex + 5];
                                buffer.samples[twiddleIndex + 5] = temp;
                                temp = buffer.samples[index + 7];
                                buffer.samples[index + 7] = buffer.samples[twiddleIndex + 7];
                                buffer.samples[twiddleIndex + 7] = temp;
                            }
                        }

                        for (floorNumber = 0; floorNumber < halfSize; ++floorNumber) {
                            buffer.samples[floorNumber] = buffer.samples[2 * floorNumber + 1];
                        }

                        for (floorNumber = 0; floorNumber < i; ++floorNumber) {
                            butterflyOffset = 4 * floorNumber;
                            buffer.samples[blockSize - 1 - 2 * floorNumber] = buffer.samples[butterflyOffset];
                            buffer.samples[blockSize - 2 - 2 * floorNumber] = buffer.samples[butterflyOffset + 1];
                            index = blockSize - quarterSize - 1 - 2 * floorNumber;
                            twiddleIndex = 4 * floorNumber;
                            buffer.samples[index] = buffer.samples[twiddleIndex + 2];
                            index = blockSize - quarterSize - 2 - 2 * floorNumber;
                            buffer.samples[index] = buffer.samples[twiddleIndex + 3];
                        }

                        for (floorNumber = 0; floorNumber < i; ++floorNumber) {
                            a = postTwiddle.samples[2 * floorNumber];
                            b = postTwiddle.samples[2 * floorNumber + 1];
                            c = buffer.samples[halfSize + 2 * floorNumber];
                            d = buffer.samples[halfSize + 2 * floorNumber + 1];
                            preTwiddleReal = buffer.samples[blockSize - 2 - 2 * floorNumber];
                            preTwiddleImag = buffer.samples[blockSize - 1 - 2 * floorNumber];
                            float rotated = b * (c - preTwiddleReal) + a * (d + preTwiddleImag);
                            index = halfSize + 2 * floorNumber;
                            buffer.samples[index] = (c + preTwiddleReal + rotated) * 0.5F;
                            index = blockSize - 2 - 2 * floorNumber;
                            buffer.samples[index] = (c + preTwiddleReal - rotated) * 0.5F;
                            rotated = b * (d + preTwiddleImag) - a * (c - preTwiddleReal);
                            index = halfSize + 2 * floorNumber + 1;
                            buffer.samples[index] = (d - preTwiddleImag + rotated) * 0.5F;
                            index = blockSize - 1 - 2 * floorNumber;
                            buffer.samples[index] = (-d + preTwiddleImag + rotated) * 0.5F;
                        }

                        for (floorNumber = 0; floorNumber < quarterSize; ++floorNumber) {
                            buffer.samples[floorNumber] = buffer.samples[2 * floorNumber + halfSize] * finalTwiddle.samples[2 * floorNumber] + buffer.samples[2 * floorNumber + 1 + halfSize] * finalTwiddle.samples[2 * floorNumber + 1];
                            buffer.samples[halfSize - 1 - floorNumber] = buffer.samples[2 * floorNumber + halfSize] * finalTwiddle.samples[2 * floorNumber + 1] - buffer.samples[2 * floorNumber + 1 + halfSize] * finalTwiddle.samples[2 * floorNumber];
                        }

                        for (floorNumber = 0; floorNumber < quarterSize; ++floorNumber) {
                            buffer.samples[blockSize - quarterSize + floorNumber] = -buffer.samples[floorNumber];
                        }

                        for (floorNumber = 0; floorNumber < quarterSize; ++floorNumber) {
                            buffer.samples[floorNumber] = buffer.samples[quarterSize + floorNumber];
                        }

                        for (floorNumber = 0; floorNumber < quarterSize; ++floorNumber) {
                            buffer.samples[quarterSize + floorNumber] = -buffer.samples[quarterSize - floorNumber - 1];
                        }

                        for (floorNumber = 0; floorNumber < quarterSize; ++floorNumber) {
                            buffer.samples[halfSize + floorNumber] = buffer.samples[blockSize - floorNumber - 1];
                        }

                        for (floorNumber = leftStart; floorNumber < leftEnd; ++floorNumber) {
                            float windowValue = (float) Math.sin((floorNumber - leftStart + 0.5) / leftWindowSize * 0.5 * Math.PI);
                            currentBlocks[channel].samples[floorNumber] *= (float) Math.sin(Math.PI / 2 * windowValue * windowValue);
                        }

                        for (floorNumber = rightStart; floorNumber < rightEnd; ++floorNumber) {
                            float windowValue = (float) Math.sin((floorNumber - rightStart + 0.5) / rightWindowSize * 0.5 * Math.PI
                                + Math.PI / 2);
                            currentBlocks[channel].samples[floorNumber] *= (float) Math.sin(Math.PI / 2 * windowValue * windowValue);
                        }
                    }
                }

                // overlap-add with the previous block
                FloatBlock[] overlapped = null;
                if (previousBlockSize > 0) {
                    int outputSize = previousBlockSize + blockSize >> 2;
                    overlapped = createBlockArray(channelCount, outputSize);

                    for (channel = 0; channel < channelCount; ++channel) {
                        if (!previousSkipped[channel]) {
                            for (i = 0; i < previousOverlap; ++i) {
                                floorNumber = (previousBlockSize >> 1) + i;
                                overlapped[channel].samples[i] += previousBlocks[channel].samples[floorNumber];
                            }
                        }

                        if (!channelUnused[channel]) {
                            for (i = leftStart; i < blockSize >> 1; ++i) {
                                floorNumber = overlapped[channel].length - (blockSize >> 1) + i;
                                overlapped[channel].samples[floorNumber] += currentBlocks[channel].samples[i];
                            }
                        }
                    }
                }

                FloatBlock[] swap = previousBlocks;
                previousBlocks = currentBlocks;
                currentBlocks = swap;
                previousBlockSize = blockSize;
                previousOverlap = rightEnd - (blockSize >> 1);
                previousSkipped = channelUnused;
                result.set(overlapped);
                return true;
            }
        }
    }

    @Override
    public void configure(int config, WidgetSupport widgetSupport, Endianness endianness, int maxSampleCount) {
        this.maxSampleCount = maxSampleCount;
        if (configureCheck(config, widgetSupport, endianness)) {
            this.widgetSupport = widgetSupport;
            this.endianness = endianness;
        } else {
            throw new RuntimeException("");
        }
    }

    void releaseBuffer(FloatBlock buffer) {
        if (buffer != null) {
            synchronized (lruCache) {
                buffer.inUse = false;
            }
        }

    }

    @Override
    public int getLength2() {
        return getBlockLength();
    }

    @Override
    public int bytesToSamples2(int bytes) {
        return bytes / (getSampleFormatCopy().bitWidth * 1566598137 / 8);
    }

    SampleBuffer allocateBuffer(int size) {
        return new SampleBuffer(size, true);
    }

    int floatToSignedByte(float sample) {
        int value = (int) (sample * 127.0F);
        if (value > 127) {
            value = 127;
        }

        if (value < -128) {
            value = -128;
        }

        return value;
    }

    int floatToUnsignedByte2(float sample) {
        int value = (int) (sample * 127.0F + 128.0F);
        if (value > 255) {
            value = 255;
        }

        if (value < 0) {
            value = 0;
        }

        return value;
    }

    @Override
    public int samplesToBytes2(int samples) {
        return samples * (getSampleFormatCopy().bitWidth * 1566598137 / 8);
    }

    SampleBuffer allocateOutputBuffer(int size) {
        return new SampleBuffer(size, true);
    }

    int getBlockLength() {
        return blockLength;
    }

    @Override
    public void configureRange(boolean rangeFlag, int loopCount, int granuleOffset, int lastEnd) {
        this.rangeFlag = rangeFlag;
        this.loopCount = loopCount;
        this.granuleOffset = granuleOffset;
        this.lastEnd = lastEnd;
    }

    int bitLength(int value) {
        int bits;
        for (bits = 0; value > 0; value >>= 1) {
            ++bits;
        }

        return bits;
    }

    void updateState() {
        if (getState() != DecoderState.ENDED) {
            decodeNext();
            if (getState() == DecoderState.NEEDS_RESET) {
                configureState(DecoderState.RESET);
            }

        }
    }

    @Override
    public DecoderState getState2() {
        return state;
    }
}
