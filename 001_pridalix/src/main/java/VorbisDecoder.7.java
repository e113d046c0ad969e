import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements Decoder {
	private static final double PI = 3.141592653589793d;
	private static final double HALF_PI = 1.5707963267948966d;

	int channelCount;
	boolean[] blockFlags;
	int[] modeMappings;
	int shortBlockSize;
	int longBlockSize;
	SetupReader[] setups;
	FloorSetup[] floors;
	ResidueDecoder[] residueDecoders;
	FloatBlock[] previousBlocks;
	FloatBlock[] currentBlocks;
	int previousBlockSize;
	int previousOverlap;
	boolean[] previousNoResidue;
	boolean[] noResidue;
	boolean[] originalNoResidue;
	boolean[] channelsToDecode;
	EventSink eventSink;

	int blockLength;
	boolean starvationReported;
	boolean latencyLimited;
	float maxLatency;
	boolean hasDecoded;

	List pendingPackets = new ArrayList<>();

	FloatBlock shortTwiddle;
	FloatBlock longTwiddle;
	FloatBlock shortPostTwiddle;
	FloatBlock longPostTwiddle;
	FloatBlock shortWindow;
	FloatBlock longWindow;
	int[] shortBitReverse;
	int[] longBitReverse;

	boolean decodePacket(byte[] bytes, int offset, int length, AtomicReference pcm) {
		int leftStart;
		int leftEnd;
		int leftLength;
		int rightStart;
		int rightEnd;
		int rightLength;

		if (bytes == null) {
			throw new RuntimeException("");
		}
		// A range past the end of the array returns false before any decoder state is touched.
		if (offset + length > bytes.length) {
			return false;
		}
		else {
			setInputBuffer(bytes, offset);
			// Vorbis header packets have the packet-type bit set; they are parsed here and yield
			// no audio, so the caller gets false.
			if (readBit2() != 0) {
				decodeHeaders(bytes, offset);
				return false;
			}
			if (!isEnded()) {
				throw new RuntimeException();
			}
			// The mode number takes ilog(modeCount - 1) bits, so a single mode reads zero bits.
			int modeNumber = readBitsFromBuffer(ilog(modeMappings.length - 1));

			int blockSize;
			boolean previousFlag = false;
			boolean nextFlag = false;
			// Only long blocks carry the previous and next window flags; a short block always uses
			// full half-length slopes.
			if (blockFlags[modeNumber]) {
				blockSize = longBlockSize;
				previousFlag = readBit2() != 0;
				nextFlag = readBit2() != 0;
			}
			else {
				blockSize = shortBlockSize;
			}
			int modeIndex = modeMappings[modeNumber];

			int blockSizeHalf = blockSize >> 1;

			// A long block next to a short one uses a short window slope on that side
			if (!blockFlags[modeNumber] || previousFlag) {
				leftStart = 0;
				leftEnd = blockSizeHalf;
				leftLength = blockSize >> 1;
			}
			else {
				// The short slope is centred on the quarter point: blockSize 2048 and short 256
				// give 448..576, length 128.
				leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
				leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
				leftLength = shortBlockSize >> 1;
			}

			if (!blockFlags[modeNumber] || nextFlag) {
				rightStart = blockSizeHalf;
				rightEnd = blockSize;
				rightLength = blockSize >> 1;
			}
			else {
				// This mirrors the left side around the three-quarter point: 2048 and 256 give
				// 1472..1600.
				rightStart = (blockSize - (blockSize >> 2)) - (shortBlockSize >> 2);
				rightEnd = (blockSize - (blockSize >> 2)) + (shortBlockSize >> 2);
				rightLength = shortBlockSize >> 1;
			}

			SetupReader setup = setups[modeIndex];
			if (noResidue == null || noResidue.length != channelCount) {
				noResidue = new boolean[channelCount];
				originalNoResidue = new boolean[channelCount];
			}

			for (int i = 0; i < channelCount; i++) {
				int channelGroup = 0;
				if (setup.channelGroups != null) {
					channelGroup = setup.channelGroups[i];
				}
				FloorSetup floor = floors[setup.groupFloors[channelGroup]];
				noResidue[i] = !floor.hasData(i);
				originalNoResidue[i] = noResidue[i];
			}

			// Inverse coupling mixes both channels of a pair, so if either has floor data, both
			// must get residue.
			for (int i = 0; i < setup.entryCount; i++) {
				if (!noResidue[setup.couplingMagnitude[i]] || !noResidue[setup.couplingAngle[i]]) {
					noResidue[setup.couplingMagnitude[i]] = false;
					noResidue[setup.couplingAngle[i]] = false;
				}
			}

			if (channelsToDecode == null || channelsToDecode.length != channelCount) {
				channelsToDecode = new boolean[channelCount];
			}

			// channelsToDecode is packed per group, in channel order, so its index matches the
			// residue vector of that group rather than the channel number.
			for (int i = 0; i < setup.groupCount; i++) {
				int selected = 0;
				for (int j = 0; j < channelCount; j++) {
					int channelGroup = i;
					if (setup.channelGroups != null) {
						channelGroup = setup.channelGroups[j];
					}
					if (channelGroup == i) {
						channelsToDecode[selected++] = noResidue[j];
					}
				}

				ResidueDecoder residueDecoder = residueDecoders[setup.groupResidues[i]];
				FloatBlock[] decodedResidue;
				if (residueDecoder.residueType == 2) {
					// Residue type 2 decodes all channels interleaved into a single vector
					FloatBlock[] decodeBlocks = createBlockArray(1, channelCount * blockSize);
					for (int j = 0; j < blockSize; j++) {
						for (int k = 0; k < channelCount; k++) {
							try {
								decodeBlocks[0].data[j * channelCount + k] = currentBlocks[k].data[j];
							}
							catch(ArrayIndexOutOfBoundsException e) {
								e.printStackTrace();
							}
						}
					}

					decodeBlocks = residueDecoder.decodeResidueFifth(decodeBlocks, blockSize >> 1, channelsToDecode);
					decodedResidue = currentBlocks;
					for (int j = 0; j < blockSize; j++) {
						for (int k = 0; k < channelCount; k++) {
							try {
								decodedResidue[k].data[j] = decodeBlocks[0].data[channelCount * j + k];
							}
							catch(ArrayIndexOutOfBoundsException e) {
								e.printStackTrace();
							}
						}
					}

					recycleBlocks(decodeBlocks);
				}
				else {
					decodedResidue = residueDecoder.decodeResidueFifth(currentBlocks, blockSize >> 1, channelsToDecode);
				}

				// With channel groups, only this group's channels take the decoded blocks.
				// Otherwise the whole array is replaced, and the old one is recycled unless the
				// decoder returned it.
				if (setup.channelGroups != null) {
					selected = 0;

					for (int j = 0; j < channelCount; j++) {
						int channelGroup = setup.channelGroups[j];
						if (channelGroup == i) {
							currentBlocks[j] = decodedResidue[selected++];
						}
					}
				}
				else {
					if (currentBlocks != decodedResidue) {
						recycleBlocks(currentBlocks);
					}
					currentBlocks = decodedResidue;
				}
			}

			// Inverse channel coupling, last coupling step first
			for (int step = setup.entryCount - 1; step >= 0; step--) {
				FloatBlock magnitudeBlock = currentBlocks[setup.couplingMagnitude[step]];
				FloatBlock angleBlock = currentBlocks[setup.couplingAngle[step]];

				for (int i = 0; i < magnitudeBlock.length; i++) {
					float magnitude = magnitudeBlock.data[i];
					float angle = angleBlock.data[i];
					float newMagnitude;
					float newAngle;
					if (magnitude > 0.0f) {
						if (angle > 0.0f) {
							newMagnitude = magnitude;
							newAngle = magnitude - angle;
						}
						else {
							newAngle = magnitude;
							newMagnitude = magnitude + angle;
						}
					}
					else if (angle > 0.0f) {
						newMagnitude = magnitude;
						newAngle = magnitude + angle;
					}
					else {
						newAngle = magnitude;
						newMagnitude = magnitude - angle;
					}

					magnitudeBlock.data[i] = newMagnitude;
					angleBlock.data[i] = newAngle;
				}
			}

			// The widened flags were only for residue decoding; the floor stage must skip channels
			// that have no floor of their own.
			for (int i = 0; i < noResidue.length; i++) {
				noResidue[i] = originalNoResidue[i];
			}

			for (int channel = 0; channel < channelCount; channel++) {
				if (!noResidue[channel]) {
					int channelGroup = 0;
					if (setup.channelGroups != null) {
						channelGroup = setup.channelGroups[channel];
					}

					int floorIndex = setup.groupFloors[channelGroup];
					floors[floorIndex].clearChannel(channel);
					floors[floorIndex].synthesizeChannel(currentBlocks[channel], blockSize >> 1, channel);
				}
			}

			for (int channel = 0; channel < channelCount; channel++) {
				if (noResidue[channel]) {
					// A silent channel is skipped by both overlap-add loops below, so its data is
					// never added to the output.
					for (int i = blockSize >> 1; i < blockSize; i++) {
						currentBlocks[channel].data[i] = 0.0f;
					}
				}
				else {
					int halfSize = blockSize >> 1;
					int quarterSize = blockSize >> 2;
					int eighthSize = blockSize >> 3;
					FloatBlock blockX = currentBlocks[channel];

					for (int i = 0; i < halfSize; i++) {
						blockX.data[i] *= 0.5f;
					}

					// The upper half becomes the lower half reversed and negated: with blockSize
					// 8, X[4] = -X[3] and X[7] = -X[0].
					for (int i = halfSize; i < blockSize; i++) {
						blockX.data[i] = -blockX.data[blockSize - i - 1];
					}

					FloatBlock blockT;
					FloatBlock blockW;
					FloatBlock bT;
					int[] br;

					// MDCT algorithm
					if (blockFlags[modeNumber]) {
						blockT = longTwiddle;
						blockW = longWindow;
						bT = longPostTwiddle;
						br = longBitReverse;
					}
					else {
						blockT = shortTwiddle;
						blockW = shortWindow;
						bT = shortPostTwiddle;
						br = shortBitReverse;
					}

					for (int i = 0; i < quarterSize; i++) {
						float x0 = blockX.data[4 * i] - blockX.data[blockSize - 4 * i - 1];
						float x1 = blockX.data[4 * i + 2] - blockX.data[blockSize - 4 * i - 3];
						float w0 = blockT.data[2 * i];
						float w1 = blockT.data[2 * i + 1];
						blockX.data[blockSize - 4 * i - 1] = x0 * w0 - x1 * w1;
						blockX.data[blockSize - 4 * i - 3] = x0 * w1 + x1 * w0;
					}

					for (int i = 0; i < eighthSize; i++) {
						float x0 = blockX.data[halfSize + 3 + 4 * i];
						float x1 = blockX.data[halfSize + 1 + 4 * i];
						float x2 = blockX.data[4 * i + 3];
						float x3 = blockX.data[4 * i + 1];
						blockX.data[halfSize + 3 + 4 * i] = x0 + x2;
						blockX.data[halfSize + 1 + 4 * i] = x1 + x3;
						float w0 = blockT.data[halfSize - 4 - 4 * i];
						float w1 = blockT.data[halfSize - 3 - 4 * i];
						blockX.data[4 * i + 3] = (x0 - x2) * w0 - (x1 - x3) * w1;
						blockX.data[4 * i + 1] = (x1 - x3) * w0 + (x0 - x2) * w1;
					}

					// The butterfly loop below runs log - 3 passes; each pass halves the step and
					// doubles the twiddle stride.
					int log = BitMath.floorLog2(blockSize - 1, 133859307);

					for (int i = 0; i < log - 3; i++) {
						int step = blockSize >> (i + 2);
						int twiddleStride = 8 << i;
						for (int j = 0; j < 2 << i; j++) {
							int base0 = blockSize - step * 2 * j;
							int base1 = blockSize - step * (2 * j + 1);
							for (int k = 0; k < blockSize >> (i + 4); k++) {
								int k4 = 4 * k;
								float x0 = blockX.data[base0 - 1 - k4];
								float x1 = blockX.data[base0 - 3 - k4];
								float x2 = blockX.data[base1 - 1 - k4];
								float x3 = blockX.data[base1 - 3 - k4];
								blockX.data[base0 - 1 - k4] = x0 + x2;
								blockX.data[base0 - 3 - k4] = x1 + x3;
								float w0 = blockT.data[k * twiddleStride];
								float w1 = blockT.data[k * twiddleStride + 1];
								blockX.data[base1 - 1 - k4] = (x0 - x2) * w0 - (x1 - x3) * w1;
								blockX.data[base1 - 3 - k4] = (x1 - x3) * w0 + (x0 - x2) * w1;
							}
						}
					}

					// Swapping only when i < reversed exchanges each pair once; a second swap
					// would undo it.
					for (int i = 1; i < eighthSize - 1; i++) {
						int reversed = br[i];
						if (i < reversed) {
							int a = 8 * i;
							int b = 8 * reversed;
							float swap = blockX.data[a + 1];
							blockX.data[a + 1] = blockX.data[b + 1];
							blockX.data[b + 1] = swap;
							swap = blockX.data[a + 3];
							blockX.data[a + 3] = blockX.data[b + 3];
							blockX.data[b + 3] = swap;
							swap = blockX.data[a + 5];
							blockX.data[a + 5] = blockX.data[b + 5];
							blockX.data[b + 5] = swap;
							swap = blockX.data[a + 7];
							blockX.data[a + 7] = blockX.data[b + 7];
							blockX.data[b + 7] = swap;
						}
					}

					for (int i = 0; i < halfSize; i++) {
						blockX.data[i] = blockX.data[2 * i + 1];
					}

					for (int i = 0; i < eighthSize; i++) {
						blockX.data[blockSize - 1 - 2 * i] = blockX.data[4 * i];
						blockX.data[blockSize - 2 - 2 * i] = blockX.data[4 * i + 1];
						blockX.data[blockSize - quarterSize - 1 - 2 * i] = blockX.data[4 * i + 2];
						blockX.data[blockSize - quarterSize - 2 - 2 * i] = blockX.data[4 * i + 3];
					}

					for (int i = 0; i < eighthSize; i++) {
						float w0 = bT.data[2 * i];
						float w1 = bT.data[2 * i + 1];
						float x0 = blockX.data[halfSize + 2 * i];
						float x1 = blockX.data[halfSize + 2 * i + 1];
						float x2 = blockX.data[blockSize - 2 - 2 * i];
						float x3 = blockX.data[blockSize - 1 - 2 * i];
						float temp2 = w1 * (x0 - x2) + w0 * (x1 + x3);
						blockX.data[halfSize + 2 * i] = (x0 + x2 + temp2) * 0.5f;
						blockX.data[blockSize - 2 - 2 * i] = (x0 + x2 - temp2) * 0.5f;
						temp2 = w1 * (x1 + x3) - w0 * (x0 - x2);
						blockX.data[halfSize + 2 * i + 1] = (x1 - x3 + temp2) * 0.5f;
						blockX.data[blockSize - 1 - 2 * i] = (-x1 + x3 + temp2) * 0.5f;
					}

					for (int i = 0; i < quarterSize; i++) {
						blockX.data[i] = blockX.data[2 * i + halfSize] * blockW.data[2 * i]
								+ blockX.data[2 * i + 1 + halfSize] * blockW.data[2 * i + 1];
						blockX.data[halfSize - 1 - i] = blockX.data[2 * i + halfSize] * blockW.data[2 * i + 1]
								- blockX.data[2 * i + 1 + halfSize] * blockW.data[2 * i];
					}

					for (int i = 0; i < quarterSize; i++) {
						blockX.data[blockSize - quarterSize + i] = -blockX.data[i];
					}

					for (int i = 0; i < quarterSize; i++) {
						blockX.data[i] = blockX.data[quarterSize + i];
					}

					for (int i = 0; i < quarterSize; i++) {
						blockX.data[quarterSize + i] = -blockX.data[quarterSize - i - 1];
					}

					for (int i = 0; i < quarterSize; i++) {
						blockX.data[halfSize + i] = blockX.data[blockSize - i - 1];
					}

					// Apply the Vorbis power-sine window on both slopes
					for (int i = leftStart; i < leftEnd; i++) {
						float x0 = (float) Math.sin((i - leftStart + 0.5d) / leftLength * 0.5d * PI);
						currentBlocks[channel].data[i] *= (float) Math.sin(HALF_PI * x0 * x0);
					}

					for (int i = rightStart; i < rightEnd; i++) {
						float x0 = (float) Math.sin((i - rightStart + 0.5d) / rightLength * 0.5d * PI + HALF_PI);
						currentBlocks[channel].data[i] *= (float) Math.sin(HALF_PI * x0 * x0);
					}
				}
			}

			FloatBlock[] pcmBuffer = null;

			// Overlap-add the tail of the previous block with the head of this one
			if (previousBlockSize > 0) {
				// The output covers half of each block's half: previous 256 and current 2048 give
				// 576 samples. The first packet leaves pcm null but still returns true, because it
				// only primes the overlap.
				int outputSize = (previousBlockSize + blockSize) >> 2;
				pcmBuffer = createBlockArray(channelCount, outputSize);
				for (int channel = 0; channel < channelCount; channel++) {
					if (!previousNoResidue[channel]) {
						for (int sample = 0; sample < previousOverlap; sample++) {
							int index = (previousBlockSize >> 1) + sample;
							pcmBuffer[channel].data[sample] += previousBlocks[channel].data[index];
						}
					}

					if (!noResidue[channel]) {
						for (int sample = leftStart; sample < blockSize >> 1; sample++) {
							// The head of the current block is aligned to the end of the output,
							// at outputSize - blockSize / 2 + sample.
							int index = pcmBuffer[channel].length - (blockSize >> 1) + sample;
							pcmBuffer[channel].data[index] += currentBlocks[channel].data[sample];
						}
					}
				}
			}

			// The arrays are swapped rather than copied, so the blocks read next time are the ones
			// just written.
			FloatBlock[] swapBlocks = previousBlocks;
			previousBlocks = currentBlocks;
			currentBlocks = swapBlocks;
			previousBlockSize = blockSize;
			// This is how far the right slope extends past the middle: with a short slope on 2048
			// and 256 it is 576; otherwise it is the full half.
			previousOverlap = rightEnd - (blockSize >> 1);
			previousNoResidue = noResidue;

			pcm.set(pcmBuffer);
			return true;
		}
	}

	/**
	 * Nothing is decoded once the decoder has ended or stalled. A stall is reported only once
	 * until a packet is taken again.
	 */
	void pumpQueue() {
		if (getState() == DecoderState.ENDED || getState() == DecoderState.STALLED) {
			return;
		}
		// When latency is limited, decoding waits while blockLength divided by the sample rate
		// exceeds maxLatency.
		if (!latencyLimited || !(blockLength / getSampleRate() > maxLatency)) {
			if (!isBusy()) {
				QueuedPacket queuedPacket;
				if (pendingPackets != null && !pendingPackets.isEmpty()) {
					queuedPacket = (QueuedPacket) pendingPackets.get(0);
				}
				else {
					queuedPacket = null;
				}

				if (queuedPacket == null) {
					if (!starvationReported) {
						setState(DecoderState.STALLED);
						eventSink.notifyStall(561050347);
						starvationReported = true;
					}
					return;
				}

				// Taking a packet clears the starvation flag, so a later empty queue reports a
				// stall again.
				starvationReported = false;
				hasDecoded = true;
				pendingPackets.remove(0);
				decodeAudioPacket(queuedPacket);
			}
			decodePendingPackets();
		}
	}

	/**
	 * This follows the same steps as pumpQueue, differing only in the value passed with the stall
	 * notice.
	 */
	void pumpQueueAgain() {
		if (getState() == DecoderState.ENDED || getState() == DecoderState.STALLED) {
			return;
		}
		if (!latencyLimited || !(blockLength / getSampleRate() > maxLatency)) {
			if (!isBusy()) {
				QueuedPacket queuedPacket;
				if (pendingPackets != null && !pendingPackets.isEmpty()) {
					queuedPacket = (QueuedPacket) pendingPackets.get(0);
				}
				else {
					queuedPacket = null;
				}

				if (queuedPacket == null) {
					if (!starvationReported) {
						setState(DecoderState.STALLED);
						eventSink.notifyStall(675349422);
						starvationReported = true;
					}
					return;
				}

				starvationReported = false;
				hasDecoded = true;
				pendingPackets.remove(0);
				decodeAudioPacket(queuedPacket);
			}
			decodePendingPackets();
		}
	}

}
