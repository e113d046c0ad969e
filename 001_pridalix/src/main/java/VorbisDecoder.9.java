import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements AudioSource {
	List pendingBuffers = new ArrayList();
	int previousBlockSize;
	int longBlockSize;
	DataBuffer currentBuffer;
	int loopCount;
	boolean moreBlocks;
	int packetCount;
	int carryBytes;
	List segmentLengths;
	List readyBuffers;
	int pendingBytes;
	int firstEnd;
	int firstIndex;
	int blockLength;
	int endTrim;
	int endGranule;
	DecoderState state = DecoderState.CREATED;
	int sampleCursor;
	boolean loopEnabled;
	int maxSampleCount;
	float maxDurationSeconds;
	WidgetSupport sampleFormat;
	Endianness byteOrder;
	FloatBlock[] blockArray;
	boolean loopPending;
	int lastEnd;
	int blockEndLimit;
	List segmentStarts;
	boolean limitDuration;
	int currentIndex;
	AtomicReference decodedBlocks;
	int cumulativeSamples;
	int granuleOffset;
	static LruCache blockPool;
	int channelCount;
	int skipCount;

	/**
	 * Appends the pending buffers to the current buffer and decodes every complete page in it,
	 * queueing the converted samples in {@code readyBuffers}.
	 */
	synchronized void flushPending2() {
		int pendingTotal = 0;
		int readPosition = currentBuffer != null ? currentBuffer.position * -1122588973 : 0;
		Iterator iterator = pendingBuffers.iterator();
		while (iterator.hasNext()) {
			DataBuffer pending = (DataBuffer) iterator.next();
			pendingTotal += pending.position * -1122588973;
		}
		if (currentBuffer != null) {
			if (currentBuffer.data.length - currentBuffer.position * -1122588973 < pendingTotal) {
				// The new buffer holds the pendingBytes not yet consumed plus all new data; those
				// bytes start carryBytes before the old read position.
				DataBuffer merged = allocateBuffer(pendingTotal + pendingBytes);
				merged.writeBytes(currentBuffer.data,
						currentBuffer.position * -1122588973 - carryBytes,
						pendingBytes, (byte) 0);
				currentBuffer.release(-1528372967);
				currentBuffer = merged;
				readPosition = carryBytes;
			}
		} else {
			currentBuffer = allocateBuffer(pendingTotal);
			pendingBytes = 0;
			readPosition = 0;
		}
		iterator = pendingBuffers.iterator();
		while (iterator.hasNext()) {
			DataBuffer pending = (DataBuffer) iterator.next();
			currentBuffer.writeBytes(pending.data, 0,
					pending.position * -1122588973, (byte) 0);
			pendingBytes += pending.position * -1122588973;
			pending.release(2138845792);
		}
		// Steps back by carryBytes so that a page cut short on the previous call is parsed again
		// from its first byte.
		currentBuffer.position = (readPosition - carryBytes) * 416850267;
		carryBytes = 0;
		pendingBuffers.clear();
		// Decoding stops when the producer flags no more data, when the read position reaches the
		// end of the array, or, with a duration limit, once queued output (blockLength frames
		// divided by the sample rate) exceeds maxDurationSeconds.
		while (moreBlocks && (currentBuffer.position * -1122588973
							  < currentBuffer.data.length)
			   && (!limitDuration || !(blockLength / this.getSampleRate() > maxDurationSeconds))) {
			// a page header needs at least 27 bytes
			if (currentBuffer == null || pendingBytes < 27) {
				// A partial header stays in the buffer as carryBytes, so the next call can re-read
				// it once more data has arrived.
				if (currentBuffer != null) {
					carryBytes = pendingBytes;
					currentBuffer.position += pendingBytes * 416850267;
				}
				moreBlocks = false;
				break;
			}
			int pageStart = currentBuffer.position * -1122588973;
			int granuleDelta = 0;
			int samplesWritten = 0;
			if (!syncToPage(currentBuffer)) {
				break;
			}
			packetCount++;
			if (endGranule < 0) {
				skipCount++;
			}
			segmentStarts.clear();
			segmentLengths.clear();
			currentBuffer.readByte((byte) -113);
			int headerType = currentBuffer.readByte((byte) -44);
			// 32-bit little-endian granule position
			int granule = (currentBuffer.readByte((byte) -92) & 0xff)
					| (currentBuffer.readByte((byte) -114) & 0xff) << 8
					| (currentBuffer.readByte((byte) -66) & 0xff) << 16
					| currentBuffer.readByte((byte) -119) << 24;
			granuleDelta = granule - granuleDelta;
			currentBuffer.position -= 1920330320;
			int segmentCount = currentBuffer.readByte((byte) -7);
			int tableOffset = currentBuffer.position * -1122588973;
			int dataEnd = tableOffset + segmentCount;
			// The segment table runs past the bytes received, so the page is carried over whole
			// and decoding waits for more input.
			if (dataEnd > pageStart + pendingBytes) {
				currentBuffer.position = (pageStart + pendingBytes) * 416850267;
				carryBytes = currentBuffer.position * -1122588973 - pageStart;
				moreBlocks = false;
			}
			int packetStart = dataEnd;
			int packetLength = 0;
			if (moreBlocks) {
				for (int segment = 0; segment < segmentCount; segment++) {
					int lacing = currentBuffer.data[tableOffset++] & 0xff;
					dataEnd += lacing;
					packetLength += lacing;
					// Packet data runs past the received bytes; the same carry-over applies, and
					// no packet from this page is decoded.
					if (dataEnd > pageStart + pendingBytes) {
						currentBuffer.position = (pageStart + pendingBytes) * 416850267;
						carryBytes = currentBuffer.position * -1122588973 - pageStart;
						moreBlocks = false;
						break;
					}
					// a lacing value below 255 ends a packet
					if (lacing < 255) {
						segmentStarts.add(Integer.valueOf(packetStart));
						segmentLengths.add(Integer.valueOf(packetLength));
						packetStart = dataEnd;
						packetLength = 0;
					}
				}
			}
			if (moreBlocks) {
				int nextPage = dataEnd;
				int packetIndex = -1;
				Iterator startIterator = segmentStarts.iterator();
				Iterator lengthIterator = segmentLengths.iterator();
				endTrim = 0;
				boolean granuleCounted = false;
				while (startIterator.hasNext()) {
					Integer start = (Integer) startIterator.next();
					Integer length = (Integer) lengthIterator.next();
					packetIndex++;
					// On a loop restart, packets before the loop start point are not decoded; the
					// cursor advances by the page's granule delta once per page, not once per
					// packet.
					if (this.isEnded() && loopPending
						&& packetCount < skipCount
						&& packetIndex < endGranule) {
						sampleCursor += granuleCounted ? 0 : granuleDelta;
						granuleCounted = true;
					} else {
						decodedBlocks.set(null);
						boolean decoded = decodeBlock(currentBuffer.data, start.intValue(),
								length.intValue(), decodedBlocks);
						FloatBlock[] blocks = (FloatBlock[]) decodedBlocks.get();
						if (decoded
							&& (!loopPending || packetCount >= skipCount
								|| packetIndex >= endGranule)) {
							if (blocks != null) {
								int frameCount = blocks[0].sampleCount;
								cumulativeSamples += frameCount;
								// Header type 4 marks the final page, so samples past its granule
								// are trimmed. For example, 1100 samples decoded against granule
								// 1024 (with endTrim at 0) trims 76 frames.
								if (cumulativeSamples > granule && headerType == 4) {
									endTrim = cumulativeSamples - granule - endTrim;
									frameCount -= endTrim;
									if (endTrim > blocks[0].sampleCount)
										endTrim = blocks[0].sampleCount;
									if (frameCount < 0)
										frameCount = 0;
								}
								int firstFrame = 0;
								int byteCount = samplesToBytes(frameCount);
								byteCount *= blocks.length;
								// Output before the loop start is dropped. If a whole block lies
								// before it, only the cursor advances and the block is released.
								if (loopPending && sampleCursor < granuleOffset) {
									int fullByteCount = byteCount;
									byteCount -= samplesToBytes(granuleOffset - sampleCursor);
									if (byteCount <= 0) {
										sampleCursor += bytesToSamples2(fullByteCount);
										releaseBlocks(blocks);
										continue;
									}
									firstFrame += granuleOffset - sampleCursor;
								}
								// Bytes past the loop end are cut only while loops remain
								// (loopCount below zero means loop forever).
								if (sampleCursor + frameCount > lastEnd
									&& (blockEndLimit < loopCount || loopCount < 0)
									&& loopEnabled) {
									byteCount -= samplesToBytes(sampleCursor + frameCount - lastEnd - 1);
									if (byteCount <= 0) {
										releaseBlocks(blocks);
										continue;
									}
								}
								int outputChannels = this.getLength();
								// Extra output channels repeat source channels by index modulo the
								// channel count. Stereo to six channels turns 4096 bytes into 4096
								// + 2048 × 4 = 12288.
								if (this.getChannelCount() < this.getLength()) {
									int extraChannels = this.getLength() - this.getChannelCount();
									byteCount += byteCount / this.getChannelCount() * extraChannels;
								}
								DataBuffer output = allocateBuffer(byteCount);
								for (int frame = firstFrame; frame < frameCount; frame++) {
									boolean skipping = loopPending;
									if (loopCount != 0) {
										if (sampleCursor == granuleOffset) {
											if (firstEnd < 0) {
												firstEnd = currentIndex;
												endGranule = packetIndex;
											}
											loopPending = false;
										}
										if (sampleCursor == lastEnd && firstIndex < 0) {
											firstIndex = currentIndex;
										}
										if (sampleCursor > lastEnd
											&& (blockEndLimit < loopCount || loopCount < 0)
											&& loopEnabled) {
											skipping = true;
										}
									}
									if (!skipping
										|| sampleCursor >= granuleOffset && sampleCursor <= lastEnd) {
										for (int channel = 0; channel < outputChannels; channel++) {
											float sample;
											if (channel < blocks.length)
												sample = blocks[channel].samples[frame];
											else
												sample = blocks[channel % this.getChannelCount()].samples[frame];
											if (sampleFormat == WidgetSupport.SIGNED_16) {
												int value = floatToShortSample(sample);
												if (byteOrder == Endianness.BIG_ENDIAN)
													output.writeShortBigEndian(value, (byte) -102);
												else
													output.writeShortLittleEndian(value);
											} else if (sampleFormat == WidgetSupport.UNSIGNED_16) {
												int value = floatToSample16(sample);
												if (byteOrder == Endianness.BIG_ENDIAN)
													output.writeShortBigEndian(value, (byte) -75);
												else
													output.writeShortLittleEndian(value);
											} else if (sampleFormat == WidgetSupport.SIGNED_8) {
												int value = floatToSignedByte(sample);
												output.writeByte(value, (byte) -70);
											} else if (sampleFormat == WidgetSupport.UNSIGNED_8) {
												int value = floatToUnsignedByte2(sample);
												output.writeByte(value, (byte) -44);
											}
										}
										sampleCursor++;
										samplesWritten++;
									} else {
										sampleCursor++;
										if (++samplesWritten > granuleDelta)
											throw new RuntimeException();
									}
								}
								// blockLength counts queued frames per output channel. It is only
								// changed under the readyBuffers lock, the same lock
								// drainReadyBuffers uses.
								synchronized (readyBuffers) {
									blockLength += bytesToSamples2(output.position * -1122588973)
											/ getLength();
									readyBuffers.add(output);
								}
							}
						} else if (this.isEnded()) {
							previousBlockSize = 0;
							if (blockArray == null || (blockArray != null
													   && (blockArray.length != channelCount
														   || blockArray[0].sampleCount != longBlockSize))) {
								if (blockArray != null)
									releaseBlocks(blockArray);
								blockArray = createBlockArray(channelCount, longBlockSize);
							}
						}
						releaseBlocks(blocks);
					}
				}
				currentBuffer.position = nextPage * 416850267;
				pendingBytes -= nextPage - pageStart;
			}
		}
	}

	/**
	 * Scales by 32767 and clamps to the signed 16-bit range, so -1.0 maps to -32767, not -32768.
	 * NaN casts to 0.
	 */
	int clampToInt16(float f) {
		int value = (int) (f * 32767.0F);
		if (value > 32767)
			value = 32767;
		else if (value < -32768)
			value = -32768;
		return value;
	}

	int clampToInt16Copy(float f) {
		int value = (int) (f * 32767.0F);
		if (value > 32767)
			value = 32767;
		else if (value < -32768)
			value = -32768;
		return value;
	}

	/**
	 * Offset-binary conversion: 0.0 maps to 32768, 1.0 to 65535 and -1.0 to 1, clamped to
	 * 0..65535.
	 */
	int toUnsigned16(float f) {
		int value = (int) (f * 32767.0F + 32768.0F);
		if (value > 65535)
			value = 65535;
		else if (value < 0)
			value = 0;
		return value;
	}

	@Override
	public Endianness getByteOrder() {
		return byteOrder;
	}

	@Override
	public DecoderState getState() {
		return state;
	}

	/**
	 * Counts bits up to the highest set bit: 5 gives 3. Zero and negative values give 0.
	 */
	int bitLength2(int value) {
		int bits = 0;
		for (; value > 0; value >>= 1)
			bits++;
		return bits;
	}

	/**
	 * 1.0 maps to 127 and -1.0 to -127; results are clamped to -128..127.
	 */
	int toInt8(float f) {
		int value = (int) (f * 127.0F);
		if (value > 127)
			value = 127;
		else if (value < -128)
			value = -128;
		return value;
	}

	FloatBlock[] createBlocks(int count, int size) {
		FloatBlock[] floatblocks = new FloatBlock[count];
		for (int index = 0; index < floatblocks.length; index++)
			floatblocks[index] = claimBuffer(size);
		return floatblocks;
	}

	/**
	 * Takes a free pooled block of exactly {@code size} samples, else the smallest larger one,
	 * else creates and pools a new block.
	 */
	FloatBlock obtainBlock(int size) {
		// An exact size match ends the scan. A larger block keeps its full array, zeroed, but
		// reports only size samples.
		synchronized (blockPool) {
			FloatBlock best = null;
			FloatBlock block = (FloatBlock) blockPool.first(-1853971347);
			int bestLength = size;
			while (block != null) {
				if ((block.samples.length > size)
					&& (!block.inUse)
					&& ((best == null)
						|| (block.samples.length < bestLength))) {
					best = block;
					bestLength = best.samples.length;
				}
				if ((block.samples.length == size)
					&& (!block.inUse))
					break;
				block = (FloatBlock) blockPool.next((byte) 55);
			}
			if (block == null)
				block = best;
			if (block != null) {
				for (int index = 0; index < block.samples.length; index++)
					block.samples[index] = 0.0F;
				block.sampleCount = size;
			} else {
				block = new FloatBlock(this);
				int key = 0;
				boolean found = false;
				// New blocks take the lowest free key from 0 to 999; the search stops at 1000 even
				// if that key is taken. The pool weight is the float array's size in bytes.
				while (!found && key < 1000) {
					if (blockPool.get(key) != null)
						key++;
					else
						found = true;
				}
				block.cacheKey = key;
				float[] fs = new float[size];
				block.samples = fs;
				block.inUse = true;
				block.sampleCount = size;
				blockPool.prune(-2102305590);
				blockPool.put(block, block.cacheKey, fs.length * 4, (byte) 124);
			}
			block.inUse = true;
			FloatBlock result = block;
			return result;
		}
	}

	int toUnsigned16Copy(float f) {
		int value = (int) (f * 32767.0F + 32768.0F);
		if (value > 65535)
			value = 65535;
		else if (value < 0)
			value = 0;
		return value;
	}

	/**
	 * Fills up to `samples` worth of bytes from the queue, so the result is shorter when the queue
	 * runs dry. A partly used buffer is shifted to offset 0 and put back at the head.
	 */
	DataBuffer drainReadyBuffers(int samples) {
		DataBuffer output = allocateBuffer(this.samplesToBytes(samples));
		int remaining = samples;
		synchronized (readyBuffers) {
			while (!readyBuffers.isEmpty()) {
				DataBuffer ready = (DataBuffer) readyBuffers.remove(0);
				blockLength -= (bytesToSamples2(ready.position * -1122588973)
								/ this.getLength());
				int maxBytes = this.samplesToBytes(remaining);
				int copied = ((ready.position * -1122588973 < maxBytes)
							  ? -1122588973 * ready.position
							  : maxBytes);
				output.writeBytes(ready.data, 0, copied, (byte) 0);
				remaining -= bytesToSamples2(copied);
				int left = (ready.position * -1122588973) - copied;
				if (left != 0) {
					System.arraycopy(ready.data, copied, ready.data, 0, left);
					ready.position = left * 416850267;
					blockLength += bytesToSamples2(left) / this.getLength();
					readyBuffers.add(0, ready);
				} else
					ready.release(-594507909);
				if (remaining <= 0)
					break;
			}
			// The ENDING state becomes IDLE only once every queued buffer has been drained.
			if (readyBuffers.isEmpty()
				&& getState() == DecoderState.ENDING)
				setState(DecoderState.IDLE);
			return output;
		}
	}

	@Override
	public void setFormat(int rate, WidgetSupport widgetsupport, Endianness endianness, int maxSamples) {
		// maxSampleCount is stored even when the format is rejected and an exception is thrown.
		maxSampleCount = maxSamples;
		if (this.isFormatSupported(rate, widgetsupport, endianness)) {
			sampleFormat = widgetsupport;
			byteOrder = endianness;
		} else
			throw new RuntimeException("");
	}

	DataBuffer drainReadyBuffersCopy(int samples) {
		DataBuffer output = allocateBuffer(this.samplesToBytes(samples));
		int remaining = samples;
		synchronized (readyBuffers) {
			while (!readyBuffers.isEmpty()) {
				DataBuffer ready = (DataBuffer) readyBuffers.remove(0);
				blockLength -= (bytesToSamples2(ready.position * -1122588973)
								/ this.getLength());
				int maxBytes = this.samplesToBytes(remaining);
				int copied = ((ready.position * -1122588973 < maxBytes)
							  ? -1122588973 * ready.position
							  : maxBytes);
				output.writeBytes(ready.data, 0, copied, (byte) 0);
				remaining -= bytesToSamples2(copied);
				int left = (ready.position * -1122588973) - copied;
				if (left != 0) {
					System.arraycopy(ready.data, copied, ready.data, 0, left);
					ready.position = left * 416850267;
					blockLength += bytesToSamples2(left) / this.getLength();
					readyBuffers.add(0, ready);
				} else
					ready.release(1551372377);
				if (remaining <= 0)
					break;
			}
			if (readyBuffers.isEmpty()
				&& getState() == DecoderState.ENDING)
				setState(DecoderState.IDLE);
			return output;
		}
	}

	DataBuffer createBuffer(int size) {
		return new DataBuffer(size, true);
	}

	int getQueuedBytes() {
		return blockLength;
	}

	@Override
	public void setLoopRange(boolean bool, int count, int start, int end) {
		loopEnabled = bool;
		loopCount = count;
		granuleOffset = start;
		lastEnd = end;
	}

	@Override
	public void setLoopRangeB(boolean bool, int count, int start, int end) {
		loopEnabled = bool;
		loopCount = count;
		granuleOffset = start;
		lastEnd = end;
	}

	@Override
	public void setLoopRangeC(boolean bool, int count, int start, int end) {
		loopEnabled = bool;
		loopCount = count;
		granuleOffset = start;
		lastEnd = end;
	}

	@Override
	public void setLoopRangeD(boolean bool, int count, int start, int end) {
		loopEnabled = bool;
		loopCount = count;
		granuleOffset = start;
		lastEnd = end;
	}

	@Override
	public WidgetSupport getSampleFormat() {
		return sampleFormat;
	}

	@Override
	public void setActive(boolean bool) {
		// Deactivating always resets playback. Activating only takes effect from IDLE, and clears
		// state first.
		if (!bool)
			resetPlayback();
		else if (getState() == DecoderState.IDLE) {
			clearAll(true);
			setState(DecoderState.ACTIVE);
		}
	}

	@Override
	public WidgetSupport getSampleFormatCopy() {
		return sampleFormat;
	}
}
