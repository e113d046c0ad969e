import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements AudioDecoder {
    int channelCount;

    boolean headersDecoded;
    int shortBlockSize;
    FloatBlock shortWindow;
    FloatBlock shortTwiddleA;
    FloatBlock shortTwiddleB;
    int[] shortBitReverse;
    int longBlockSize;
    FloatBlock longWindow;
    FloatBlock longTwiddleA;
    FloatBlock longTwiddleB;
    int[] longBitReverse;
    // previous block data
    FloatBlock[] previousBlocks;
    int previousBlockSize;
    int previousOverlap;
    boolean[] previousChannelUnused;

    int[] modeMappings;
    boolean[] modeBlockFlags;
    // current block data
    FloatBlock[] currentBlocks;

    boolean[] noResidueFlags;
    boolean[] residueScratch;
    List pendingPackets = new ArrayList<>();
    // packet decoding
    byte[] inputBuffer;
    int bitIndex;
    int bytePosition;
    boolean headerReady;
    SetupReader[] setups;
    FloorSetup[] floors;
    ResidueDecoder[] residues;
    boolean[] noResidueOriginal;

    int getChannelCount()
    {
        if (headersDecoded)
        {
            return channelCount;
        }
        throw new RuntimeException("");
    }

    float decodeVorbisFloat2(int packed)
    {
        int mantissa = packed & 2097151;
        int sign = packed & Integer.MIN_VALUE;
        int exponent = (packed & 2145386496) >> 21;
        if (sign != 0)
        {
            mantissa = -mantissa;
        }

        return (float) (mantissa * Math.pow(2.0D, (double) (exponent - 788)));
    }

    int readBit()
    {
        int bit = inputBuffer[bytePosition] >> bitIndex & 1;
        ++bitIndex;
        bytePosition += bitIndex >> 3;
        bitIndex &= 7;
        return bit;
    }

    boolean isOggSHeader(PacketBuffer packet) {
        if (packet.readByteAt((byte) -108) == 79 && packet.readByteAt((byte) -7) == 103 &&
                packet.readByteAt((byte) -45) == 103 && packet.readByteAt((byte) -81) == 83) {
            return true;
        }
        return false;
    }

    boolean decodePacket(byte[] packetData, int offset, int length,
                                 AtomicReference output) {
        if (packetData == null) {
            throw new RuntimeException("");
        }

        if (offset + length > packetData.length) {
            return false;
        }

        setInputBuffer(packetData, offset);
        if (readBit2() != 0) {
            decodeHeaders(packetData, offset);
            return false;
        }

        if (!isEnded()) {
            throw new RuntimeException();
        }

        int modeIndex = readBitsFromBuffer(ilog(modeMappings.length - 1));
        if (modeIndex < 0 || modeIndex >= modeMappings.length
                || modeIndex >= modeBlockFlags.length) {
            return false;
        }
        boolean longBlock = modeBlockFlags[modeIndex];
        int blockSize = longBlock ? longBlockSize : shortBlockSize;

        boolean windowShapeIn = false;
        boolean windowShapeOut = false;
        if (longBlock) {
            windowShapeIn = readBit2() != 0;
            windowShapeOut = readBit2() != 0;
        }

        // Calcular janelas
        int halfBlock = blockSize >> 1;

        int windowLeftBegin;
        int windowLeftMid;
        int windowLeftEnd;

        if (longBlock && !windowShapeIn) {
            windowLeftBegin = (blockSize >> 2) - (shortBlockSize >> 2);
            windowLeftMid = (blockSize >> 2) + (shortBlockSize >> 2);
            windowLeftEnd = shortBlockSize >> 1;
        } else {
            windowLeftBegin = 0;
            windowLeftMid = halfBlock;
            windowLeftEnd = blockSize >> 1;
        }

        int windowRightBegin;
        int windowRightMid;
        int windowRightEnd;

        if (longBlock && !windowShapeOut) {
            windowRightBegin = blockSize - (blockSize >> 2) -
                    (shortBlockSize >> 2);
            windowRightMid = blockSize - (blockSize >> 2) +
                    (shortBlockSize >> 2);
            windowRightEnd = shortBlockSize >> 1;
        } else {
            windowRightBegin = halfBlock;
            windowRightMid = blockSize;
            windowRightEnd = blockSize >> 1;
        }

        // Decodificar floors
        SetupReader setup = setups[modeMappings[modeIndex]];

        if (noResidueFlags == null || noResidueFlags.length != channelCount) {
            noResidueFlags = new boolean[channelCount];
            noResidueOriginal = new boolean[channelCount];
        }

        for (int channel = 0; channel < channelCount; channel++) {
            int group = setup.channelMapping != null ?
                    setup.channelMapping[channel] : 0;
            int floorIndex2 = setup.floorIndices[group];
            noResidueFlags[channel] = !floors[floorIndex2].isChannelSilent(channel);
            noResidueOriginal[channel] = noResidueFlags[channel];
        }

        // Propagar informação de no-residue nos cantos de acoplamento
        for (int i = 0; i < setup.entryCount; i++) {
            if (!noResidueFlags[setup.couplingMagnitudes[i]] ||
                    !noResidueFlags[setup.couplingAngles[i]]) {
                noResidueFlags[setup.couplingMagnitudes[i]] = false;
                noResidueFlags[setup.couplingAngles[i]] = false;
            }
        }

        if (residueScratch == null || residueScratch.length != channelCount) {
            residueScratch = new boolean[channelCount];
        }

        for (int group = 0; group < setup.groupCount; group++) {
            int posInGroup = 0;
            for (int channel = 0; channel < channelCount; channel++) {
                int c = setup.channelMapping != null ?
                        setup.channelMapping[channel] : group;
                if (c == group) {
                    residueScratch[posInGroup++] = noResidueFlags[channel];
                }
            }

            ResidueDecoder codebook = residues[setup.residueIndices[group]];
            FloatBlock[] result = null;

            if (codebook.residueType == 2) {
                // Tipo 2: canais intercalados num único vetor
                FloatBlock[] tempBuffer = createBlockArray(1, channelCount * blockSize);
                for (int i = 0; i < blockSize; i++) {
                    for (int channel = 0; channel < channelCount; channel++) {
                        try {
                            tempBuffer[0].data[i * channelCount + channel] =
                                    currentBlocks[channel].data[i];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }

                tempBuffer = codebook.decodeResidueFifth(tempBuffer, blockSize >> 1,
                        residueScratch);

                result = currentBlocks;
                for (int i = 0; i < blockSize; i++) {
                    for (int channel = 0; channel < channelCount; channel++) {
                        try {
                            result[channel].data[i] =
                                    tempBuffer[0].data[channel + i * channelCount];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }

                releaseBlocks(tempBuffer);
                tempBuffer = null;
            } else {
                result = codebook.decodeResidueFifth(currentBlocks, blockSize >> 1,
                        residueScratch);
            }

            // Distribuir resultado de volta aos canais
            if (setup.channelMapping != null) {
                posInGroup = 0;
                for (int channel = 0; channel < channelCount; channel++) {
                    int c = setup.channelMapping[channel];
                    if (c == group) {
                        currentBlocks[channel] = result[posInGroup++];
                    }
                }
            } else {
                if (currentBlocks != result) {
                    releaseBlocks(currentBlocks);
                }
                currentBlocks = result;
            }
        }

        // Stereo decoupling (inverse channel coupling)
        for (int entry = setup.entryCount - 1; entry >= 0; entry--) {
            FloatBlock magnitude = currentBlocks[setup.couplingMagnitudes[entry]];
            FloatBlock angle = currentBlocks[setup.couplingAngles[entry]];
            for (int i = 0; i < magnitude.size; i++) {
                float mag = magnitude.data[i];
                float ang = angle.data[i];
                float mag2;
                float ang2;
                if (mag > 0.0F) {
                    if (ang > 0.0F) {
                        mag2 = mag;
                        ang2 = mag - ang;
                    } else {
                        ang2 = mag;
                        mag2 = mag + ang;
                    }
                } else {
                    if (ang > 0.0F) {
                        mag2 = mag;
                        ang2 = mag + ang;
                    } else {
                        ang2 = mag;
                        mag2 = mag - ang;
                    }
                }
                magnitude.data[i] = mag2;
                angle.data[i] = ang2;
            }
        }

        // Dot product entre floor e residue, depois inverse MDCT
        for (int i = 0; i < noResidueFlags.length; i++) {
            noResidueFlags[i] = noResidueOriginal[i];
        }

        for (int channel = 0; channel < channelCount; channel++) {
            if (!noResidueFlags[channel]) {
                int group = setup.channelMapping != null ?
                        setup.channelMapping[channel] : 0;
                int floorIndex2 = setup.floorIndices[group];
                floors[floorIndex2].resetChannel(channel);
                floors[floorIndex2].applyFloor(currentBlocks[channel], blockSize >> 1,
                        channel);
            }
        }

        for (int channel = 0; channel < channelCount; channel++) {
            if (noResidueFlags[channel]) {
                for (int i = blockSize >> 1; i < blockSize; i++) {
                    currentBlocks[channel].data[i] = 0.0F;
                }
            } else {
                int halfBlock2 = blockSize >> 1;
                int quarterBlock = blockSize >> 2;
                int eighthBlock = blockSize >> 3;

                FloatBlock data = currentBlocks[channel];
                for (int i = 0; i < halfBlock2; i++) {
                    data.data[i] = data.data[i] * 0.5F;
                }

                for (int i = halfBlock2; i < blockSize; i++) {
                    data.data[i] = -data.data[blockSize - i - 1];
                }

                FloatBlock twiddleA = longBlock ? longTwiddleA : shortTwiddleA;
                FloatBlock janela = longBlock ? longWindow : shortWindow;
                FloatBlock twiddleB = longBlock ? longTwiddleB : shortTwiddleB;
                int[] bitrev = longBlock ? longBitReverse : shortBitReverse;

                // IMDCT pre-twiddle
                for (int i = 0; i < quarterBlock; i++) {
                    float a = data.data[4 * i] - data.data[blockSize - 4 * i - 1];
                    float b = data.data[4 * i + 2] - data.data[blockSize - 4 * i - 3];
                    float c = twiddleA.data[2 * i];
                    float d = twiddleA.data[2 * i + 1];
                    data.data[blockSize - 4 * i - 1] = a * c - b * d;
                    data.data[blockSize - 4 * i - 3] = a * d + b * c;
                }

                // IMDCT butterfly stage 0
                for (int i = 0; i < eighthBlock; i++) {
                    float a = data.data[halfBlock2 + 3 + 4 * i];
                    float b = data.data[halfBlock2 + 1 + 4 * i];
                    float c = data.data[4 * i + 3];
                    float d = data.data[4 * i + 1];

                    data.data[halfBlock2 + 3 + 4 * i] = a + c;
                    data.data[halfBlock2 + 1 + 4 * i] = b + d;

                    float e = twiddleA.data[halfBlock2 - 4 - 4 * i];
                    float f = twiddleA.data[halfBlock2 - 3 - 4 * i];

                    data.data[4 * i + 3] = (a - c) * e - (b - d) * f;
                    data.data[4 * i + 1] = (b - d) * e + (a - c) * f;
                }

                // IMDCT multi-stage FFT
                int log2n = BitUtils.floorLog2(blockSize - 1, 133859307);
                for (int i = 0; i < log2n - 3; i++) {
                    int a2 = blockSize >> i + 2;
                    int b2 = 8 << i;
                    for (int j = 0; j < 2 << i; j++) {
                        int c2 = blockSize - a2 * 2 * j;
                        int d2 = blockSize - a2 * (2 * j + 1);
                        for (int k = 0; k < blockSize >> i + 4; k++) {
                            float e2 = data.data[c2 - 1 - 4 * k];
                            float f2 = data.data[c2 - 3 - 4 * k];
                            float g1 = data.data[d2 - 1 - 4 * k];
                            float h1 = data.data[d2 - 3 - 4 * k];

                            data.data[c2 - 1 - 4 * k] = e2 + g1;
                            data.data[c2 - 3 - 4 * k] = f2 + h1;
                            float i1 = twiddleA.data[k * b2];
                            float j1 = twiddleA.data[k * b2 + 1];

                            data.data[d2 - 1 - 4 * k] = (e2 - g1) * i1 - (f2 - h1) * j1;
                            data.data[d2 - 3 - 4 * k] = (f2 - h1) * i1 + (e2 - g1) * j1;
                        }
                    }
                }

                // IMDCT bit-reverse
                for (int i = 1; i < eighthBlock - 1; i++) {
                    int j = bitrev[i];
                    if (i < j) {
                        int ii = 8 * i;
                        int jj = 8 * j;
                        float temp = data.data[ii + 1];
                        data.data[ii + 1] = data.data[jj + 1];
                        data.data[jj + 1] = temp;
                        temp = data.data[ii + 3];
                        data.data[ii + 3] = data.data[jj + 3];
                        data.data[jj + 3] = temp;
                        temp = data.data[ii + 5];
                        data.data[ii + 5] = data.data[jj + 5];
                        data.data[jj + 5] = temp;
                        temp = data.data[ii + 7];
                        data.data[ii + 7] = data.data[jj + 7];
                        data.data[jj + 7] = temp;
                    }
                }

                // IMDCT post-twiddle reordering
                for (int i = 0; i < halfBlock2; i++) {
                    data.data[i] = data.data[2 * i + 1];
                }

                for (int i = 0; i < eighthBlock; i++) {
                    data.data[blockSize - 1 - 2 * i] = data.data[4 * i];
                    data.data[blockSize - 2 - 2 * i] = data.data[4 * i + 1];
                    data.data[blockSize - quarterBlock - 1 - 2 * i] = data.data[4 * i + 2];
                    data.data[blockSize - quarterBlock - 2 - 2 * i] = data.data[4 * i + 3];
                }

                // IMDCT post-twiddle
                for (int i = 0; i < eighthBlock; i++) {
                    float a = twiddleB.data[2 * i];
                    float b = twiddleB.data[2 * i + 1];
                    float c = data.data[halfBlock2 + 2 * i];
                    float d = data.data[halfBlock2 + 2 * i + 1];
                    float e = data.data[blockSize - 2 - 2 * i];
                    float f = data.data[blockSize - 1 - 2 * i];
                    float g = b * (c - e) + a * (d + f);

                    data.data[halfBlock2 + 2 * i] = (c + e + g) * 0.5F;
                    data.data[blockSize - 2 - 2 * i] = (c + e - g) * 0.5F;
                    g = b * (d + f) - a * (c - e);
                    data.data[halfBlock2 + 2 * i + 1] = (d - f + g) * 0.5F;
                    data.data[blockSize - 1 - 2 * i] = (-d + f + g) * 0.5F;
                }

                // IMDCT window
                for (int i = 0; i < quarterBlock; i++) {
                    data.data[i] = data.data[2 * i + halfBlock2] * janela.data[2 * i] +
                            data.data[2 * i + 1 + halfBlock2] * janela.data[2 * i + 1];
                    data.data[halfBlock2 - 1 - i] = data.data[2 * i + halfBlock2] *
                            janela.data[2 * i + 1] -
                            data.data[2 * i + 1 + halfBlock2] *
                                    janela.data[2 * i];
                }

                for (int i = 0; i < quarterBlock; i++) {
                    data.data[blockSize - quarterBlock + i] = -data.data[i];
                }

                for (int i = 0; i < quarterBlock; i++) {
                    data.data[i] = data.data[quarterBlock + i];
                }

                for (int i = 0; i < quarterBlock; i++) {
                    data.data[quarterBlock + i] = -data.data[quarterBlock - i - 1];
                }

                for (int i = 0; i < quarterBlock; i++) {
                    data.data[halfBlock2 + i] = data.data[blockSize - i - 1];
                }

                // Janela em rampa esquerda e direita
                for (int i = windowLeftBegin; i < windowLeftMid; i++) {
                    float a = (float) Math.sin((i - windowLeftBegin + 0.5) / windowLeftEnd * 0.5 *
                            3.141592653589793);
                    currentBlocks[channel].data[i] *= (float) Math.sin(
                            1.5707963267948966 * a * a);
                }

                for (int i = windowRightBegin; i < windowRightMid; i++) {
                    float a = (float) Math.sin((i - windowRightBegin + 0.5) / windowRightEnd * 0.5 *
                            3.141592653589793 + 1.5707963267948966);
                    currentBlocks[channel].data[i] *= (float) Math.sin(
                            1.5707963267948966 * a * a);
                }
            }
        }

        FloatBlock[] result = null;

        // Janela sobrepõe e soma o bloco anterior
        if (previousBlockSize > 0) {
            int size = previousBlockSize + blockSize >> 2;
            result = createBlockArray(channelCount, size);

            for (int channel = 0; channel < channelCount; channel++) {
                if (!previousChannelUnused[channel]) {
                    for (int i = 0; i < previousOverlap; i++) {
                        int prevIdx = (previousBlockSize >> 1) + i;
                        result[channel].data[i] += previousBlocks[channel].data[prevIdx];
                    }
                }

                if (!noResidueFlags[channel]) {
                    for (int i = windowLeftBegin; i < blockSize >> 1; i++) {
                        int resultIdx = result[channel].size - (blockSize >> 1) + i;
                        result[channel].data[resultIdx] += currentBlocks[channel].data[i];
                    }
                }
            }
        }

        // Swap current and previous blocks
        FloatBlock[] swap = previousBlocks;
        previousBlocks = currentBlocks;
        currentBlocks = swap;

        // Atualizar estado
        previousBlockSize = blockSize;
        previousOverlap = windowRightMid - (blockSize >> 1);
        previousChannelUnused = noResidueFlags;

        output.set(result);
        return true;
    }

    int getBytePosition() {
        return bytePosition;
    }

    void advanceState() {
        if (getState() != DecoderState.STATE_CLOSED) {
            decodeNext();
            if (getState() == DecoderState.STATE_HEADER) {
                setState(DecoderState.STATE_PACKET);
            }
        }
    }

    void queuePacket(PacketBuffer packet) {
        pendingPackets.add(packet);
    }

    boolean isHeaderReady() {
        return headerReady;
    }

    void resetState() {
        if (getState() != DecoderState.STATE_CLOSED) {
            decodeNext();
            if (getState() == DecoderState.STATE_HEADER) {
                setState(DecoderState.STATE_PACKET);
            }
        }
    }

    void addPendingPacket(PacketBuffer packet) {
        pendingPackets.add(packet);
    }

    int toClampedSample(float value) {
        int result = (int) (value * 32767.0F + 32768.0F);
        if (result > 65535) {
            return 65535;
        } else {
            return result < 0 ? 0 : result;
        }
    }
}
