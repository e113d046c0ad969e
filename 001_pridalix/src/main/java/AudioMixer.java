/*
 * Mixes several ring-buffered PCM sources into one output ring buffer and writes the result to a
 * Java Sound SourceDataLine, next to a few static client helpers for scripts, the viewport and
 * spot animations. The constructor obtains, opens and starts the line and allocates the buffers.
 * Each drain method clears pendingBytes and calls mixSources, which adds every source that has
 * data into outputBuffer starting at writePosition. The drain loop then sends that span to the
 * line and zeroes it. Sources sit in a shared list that the add and remove methods change, and
 * availableBytes, set by the refresh methods, caps how much each mix may produce.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class AudioMixer {


	/**
	 * Set to true only at the very end of the constructor, after the line is started and both
	 * buffers exist; the refresh methods do nothing while it is false.
	 */
	boolean open;

	/**
	 * One-sample scratch array reused on every mixed sample to read the value already in the
	 * output; its length is the sample size in bytes set in the constructor.
	 */
	byte[] sampleBuffer;
	/**
	 * Raw list of AudioRingBuffer sources; a mix pass walks it twice, once to size the mix and
	 * once to sum into the output.
	 */
	List sources;
	int channelCount;
	/**
	 * Bytes mixed but not yet written: a mix sets it and the drain loop counts it down. Reads
	 * multiply it by one constant and updates by another, so compare it only through those same
	 * expressions.
	 */
	int pendingBytes;
	/**
	 * Byte offset in outputBuffer where the next mix starts and the next line write begins; it
	 * wraps modulo the buffer length.
	 */
	int writePosition;

	/**
	 * Output line opened in the constructor; drain loops write to it and the refresh methods query
	 * its free space.
	 */
	SourceDataLine line;
	/**
	 * Ring buffer the sources are summed into, sized to the constructor's bufferSize; written
	 * spans are zeroed so each mix adds onto silence.
	 */
	byte[] outputBuffer;

	/**
	 * Output rate; a source whose scale differs from it is read through the interpolating path.
	 */
	float sampleRate;
	int sampleSizeBits;
	/**
	 * Line free space from the last refresh; mixes are capped at it, so a stale or zero value
	 * shortens or skips the next mix.
	 */
	int availableBytes;
	AudioCacheIndex owner;

	/**
	 * Copies the line's free byte count into availableBytes when the line is open; otherwise the
	 * old value stays, so refresh before a drain to size the next mix.
	 */
	void refreshAvailableBytes() {
		if (open && line != null)
			this.availableBytes = line.available() * 1026715777;
		else 
			// No lines is opened.
			return;
	}

	/**
	 * Clears, mixes, then writes the mixed span in at most two chunks. With a 4096-byte buffer,
	 * writePosition 4000 and 200 bytes pending, the first pass writes 96 bytes to the end, wraps
	 * writePosition to 0, and the second writes the other 104.
	 */
	void drainOutput() {
		// Cleared first so that when the mix returns early with no source data, the loop below
		// writes nothing.
		this.pendingBytes = 0;

		mixSources(281871685);

		while (-407307893 * this.pendingBytes > 0) {
			int length = -407307893 * this.pendingBytes;

			// SourceDataLine.write takes one contiguous range, so a span that reaches the end of
			// the array is cut there and the rest goes in the next pass.
			if (length + 18261295 * this.writePosition >= this.outputBuffer.length)
				length = this.outputBuffer.length - 18261295 * this.writePosition;

			// SourceDataLine.write blocks until the line has taken the bytes, so this call can
			// wait on the audio device.
			this.line.write(this.outputBuffer, 18261295 * this.writePosition,
					length);

			// Zero what was sent: the mix adds into existing bytes, so leftovers would be summed
			// into the next round.
			for (int i = 0; i < length; i++)
				this.outputBuffer[this.writePosition * 18261295 + i] = 0;

			this.writePosition += length * -61292081;
			// Wraps the advanced position back to the start of the array once it reaches the end.
			this.writePosition = 18261295 * this.writePosition
					% this.outputBuffer.length * -61292081;
			// Count down by what was written; the loop ends when nothing is pending.
			this.pendingBytes -= length * 1189733923;
		}
	}

	/**
	 * Runs the same clear, mix and write loop as drainOutput, with chunks limited only by the end
	 * of the buffer.
	 */
	void drainOutputWithHint(int maxChunkSizeHint) {
		this.pendingBytes = 0;

		mixSources(92825617);

		while (-407307893 * this.pendingBytes > 0) {
			int maxCopyLength = -407307893 * this.pendingBytes;

			// Same end-of-array cut as in drainOutput.
			if (maxCopyLength + 18261295 * this.writePosition >= this.outputBuffer.length)
				maxCopyLength = this.outputBuffer.length - 18261295 * this.writePosition;

			this.line.write(this.outputBuffer, 18261295 * this.writePosition,
					maxCopyLength);

			// Zeroes the sent bytes so the next mix starts from silence.
			for (int i = 0; i < maxCopyLength; i++)
				this.outputBuffer[this.writePosition * 18261295 + i] = 0;

			this.writePosition += maxCopyLength * -61292081;
			this.writePosition = 18261295 * this.writePosition
					% this.outputBuffer.length * -61292081;
			this.pendingBytes -= maxCopyLength * 1189733923;
		}
	}

	/**
	 * Sizes one mix as the smallest positive byte count any source can supply, capped by the
	 * line's free space, then adds that many bytes from every source whose count reaches it into
	 * outputBuffer at writePosition. The count is finally stored in pendingBytes. The whole pass
	 * holds this object's monitor. Sources with no data are left out this round and keep their
	 * state.
	 */
	void mixSources(int flags) {
		synchronized (this) {
			int minimumFrameBytes = Integer.MAX_VALUE;

			// Bytes per output frame, sample bytes times channel count, held as a double so the
			// rounding below divides without truncation.
			double frameSize = this.sampleSizeBits * 1526422189 / 8 * (this.channelCount * 1481255951);
			boolean hasActiveSources = false;

			Iterator iterator = this.sources.iterator();

			while (iterator.hasNext()) {
				AudioRingBuffer source = (AudioRingBuffer) iterator.next();
				// Readable bytes in this source: its buffer length less its available field.
				int availableBytes = source.buffer.length
						- -1631390273 * source.available;

				// For a source at another rate, convert its byte count into output bytes and round
				// up to whole output frames; for example 1001 bytes with 4-byte frames becomes
				// ceil(1001 / 4) * 4 = 1004.
				if (this.sampleRate != source.scale) {
					availableBytes = (int) (availableBytes * (this.sampleRate / source.scale));
					availableBytes = (int) (frameSize * Math
							.ceil(availableBytes / frameSize));
				}

				// The converted count is stored on the source so the second pass can check whether
				// it has enough data.
				source.underrunCount = -1293621645 * availableBytes;

				// Counts of zero or less are ignored, so one silent source does not stop the rest
				// from mixing.
				if (availableBytes > 0 && availableBytes < minimumFrameBytes) {
					hasActiveSources = true;
					minimumFrameBytes = availableBytes;
				}
			}

			// Never mix more than the line can currently accept.
			if (minimumFrameBytes > -1575104639 * this.availableBytes)
				minimumFrameBytes = -1575104639 * this.availableBytes;

			// Returns before touching any buffer, so pendingBytes keeps whatever the caller set.
			if (minimumFrameBytes == 0 || !hasActiveSources)
				// No valid audio sources to mix into the output buffer
				return;
			else{
				int bytesPerSample = this.sampleSizeBits * 1526422189 / 8;

				Iterator iterator2 = this.sources.iterator();

				while (iterator2.hasNext()) {
					AudioRingBuffer source = (AudioRingBuffer) iterator2.next();

					// Each source that qualifies starts at the same writePosition, so the sources'
					// samples land on the same output bytes and add together.
					if (source.underrunCount * -581882181 >= minimumFrameBytes) {

						int outputIndex = 18261295 * this.writePosition;

						// Bytes per source sample, from the source's bit depth.
						int frameBytes = source.frameBits * -532090641 / 8;

						double sourceSampleIndex = 0.0D;

						int channel = 0;

						double sampleRateRatio = this.sampleRate;
						double sourceSampleRate = source.scale;

						// Read position captured once; the interpolating path indexes relative to
						// it and moves the source only after the loop.
						int sourceReadOffset = 933265429 * source.readCount;

						// Iterate over the given minimum frame amount
						for (int processedBytes = 0; -581882181
								* source.underrunCount > 0
								&& processedBytes < minimumFrameBytes;) {

							// Read the current sample at the output position
							short sourceSample = 0;
							// Each pass mixes one sample: read the existing output sample, get a
							// source sample, add with clamping and write the result back.
							short existingSample = 0;

							byte[] existingFrame = this.sampleBuffer;

							// Little-endian assembly; the compound |= narrows to short, so for
							// 16-bit samples the top byte carries the sign.
							for (int i = 0; i < existingFrame.length; i++) {
								existingFrame[i] = outputBuffer[i + outputIndex];
								existingSample |= ((existingFrame[i] & 0xff) << i * 8);
							}

							// sourceSampleIndex counts output frames, and multiplying it by source
							// rate over output rate gives a fractional source frame position.
							if (source.scale != this.sampleRate) { // If the
																	// remote
																	// sample
																	// rate
																	// mismatches
																	// our
																	// target
																	// rate
								// Do interpolation
								byte[] sourceFrame = new byte[frameBytes];

								// With a source at 22050 and output at 44100, output frame 5 maps
								// to source position 2.5.
								float offset = (float) (sourceSampleRate * (sourceSampleIndex / sampleRateRatio));

								// The value named ceil holds Math.floor(offset), so floor below
								// becomes the fractional part of the position.
								float ceil = (float) Math.floor(offset);
								float floor = 0;

								short floorAudioSample = 0;
								short ceilAudioSample = 0;

								int floorIndex = (int) Math.floor(offset);
								int ceilIndex = (int) Math.ceil(offset);

								// Byte offset of this channel's sample in frame floorIndex:
								// channel times sample bytes plus frame times channels times
								// sample bytes. With 2-byte samples, a channel term of 2, channel
								// 1 and frame 2, that gives 2 + 8 = 10.
								floorIndex = sourceFrame.length * channel
										+ sourceFrame.length
										* (source.channelCount * -135599627)
										* floorIndex;
								ceilIndex = channel * sourceFrame.length
										+ ceilIndex
										* (source.channelCount * -135599627 * sourceFrame.length);

								floorIndex += sourceReadOffset;
								ceilIndex += sourceReadOffset;

								// Wrap both offsets into the source ring buffer.
								floorIndex = floorIndex
										% source.buffer.length;
								ceilIndex = ceilIndex
										% source.buffer.length;

								// Assemble both neighbouring samples little-endian, the same way
								// as the output sample.
								for (int i = 0; i < sourceFrame.length; i++) {
									sourceFrame[i] = source.buffer[floorIndex
											+ i];
									floorAudioSample |= ((sourceFrame[i] & 0xff) << 8 * i);
								}

								for (int i = 0; i < sourceFrame.length; i++) {
									sourceFrame[i] = source.buffer[ceilIndex
											+ i];
									ceilAudioSample |= ((sourceFrame[i] & 0xff) << 8 * i);
								}

								// Fraction between the two samples; a value outside [0, 1] throws.
								floor = offset - ceil;

								if (floor < 0 || floor > 1) {

									throw new RuntimeException("");
								}

								float diff = ceilAudioSample
										- floorAudioSample;

								// Linear interpolation: floor sample 100, ceil sample 200 and
								// fraction 0.25 give 100 + 100 * 0.25 = 125.
								sourceSample = (short) (diff * floor + floorAudioSample);

								// Channels cycle through the source's channel count, and the frame
								// position steps only after the last channel, so all channels of
								// one frame share an offset.
								channel += 1;
								channel %= (source.channelCount * -135599627);

								if (channel == 0) {

									sourceSampleIndex += 1.0D;
								}
							}
							else {
								// Equal rates: read the sample at the source's read position, then
								// advance that position by one sample at once. It wraps at the
								// buffer end, and available is moved by the same amount.
								byte[] sampleBuffer = new byte[frameBytes];

								for (int i = 0; i < sampleBuffer.length; i++) {
									sampleBuffer[i] = source.buffer[i
											+ 933265429 * source.readCount];
									sourceSample |= ((sampleBuffer[i] & 0xff) << i * 8);
								}

								source.readCount += frameBytes * 1578061629;
								source.readCount = 933265429
										* source.readCount
										% source.buffer.length * 1578061629;
								source.available += frameBytes * -1036518849;
							}

							// Perform saturation
							int mixedSample = sourceSample + existingSample;

							// Saturate to signed 16-bit: 30000 + 10000 = 40000 becomes 32767
							// instead of wrapping to a negative value.
							if (mixedSample > 32767)
								mixedSample = 32767;

							if (mixedSample < -32768)
								mixedSample = -32768;

							// Write the mixed sample back into the output buffer
							this.outputBuffer[outputIndex] = (byte) mixedSample;
							// Low byte first, matching the little-endian format the constructor
							// opens; two bytes cover the largest sample size the constructor
							// allows.
							this.outputBuffer[outputIndex + 1] = (byte) (mixedSample >> 8);

							// Output moves on one sample and wraps within the ring buffer.
							outputIndex += bytesPerSample;
							outputIndex %= this.outputBuffer.length;

							// Progress is counted in source-sample bytes toward the chosen mix
							// length.
							processedBytes += frameBytes;
						}

						// If the output and input rates mismatch determine read
						// index that source should use for next run
						if (this.sampleRate != source.scale) {
							// After an interpolated pass, advance the source by the share of the
							// mix it supplied, rounded up to whole output frames; at half the
							// output rate, 1000 mixed bytes advance it by 500.
							double deltaRatio = sourceSampleRate / sampleRateRatio;
							double relativePosition = deltaRatio * minimumFrameBytes;

							int alignedDelta = (int) (frameSize * Math
									.ceil(relativePosition / frameSize));

							source.readCount += alignedDelta * 1578061629;
							source.readCount = 933265429
									* source.readCount
									% source.buffer.length * 1578061629;
							source.available += alignedDelta * -1036518849;
						}
					}
				}

				// Set only when something was mixed, telling the drain loop how many bytes after
				// writePosition to send.
				this.pendingBytes = 1189733923 * minimumFrameBytes;
			}

			return;
		}
	}

	/**
	 * Appends a source for the next mix. A source added twice is listed twice and so is summed
	 * twice per mix.
	 */
	void addSource(AudioRingBuffer audioRingBuffer, byte b) {
		this.sources.add(audioRingBuffer);
	}

	/**
	 * Same guarded refresh of availableBytes from the line's free space.
	 */
	void refreshAvailableCount(int ignored) {
		if (open && line != null)
			this.availableBytes = line.available() * 1026715777;
		else 
			// No lines is opened.
			return;
	}

	/**
	 * Another copy of the guarded free-space refresh; a closed mixer keeps its previous value.
	 */
	void refreshAvailableSpace() {	
		if (open && line != null)
			this.availableBytes = line.available() * 1026715777;
		else 
			// No lines is opened.
			return;
	}

	/**
	 * ArrayList.remove drops only the first matching entry, so a source added twice stays in the
	 * mix once.
	 */
	void removeSource(AudioRingBuffer audioRingBuffer, short shit) {
		this.sources.remove(audioRingBuffer);
	}

	/**
	 * Same two-pass mix as mixSources, taking no argument and also holding this object's monitor
	 * for the whole pass.
	 */
	void mixSourcesLinear() {
		synchronized (this) {
			int minimumFrameBytes = Integer.MAX_VALUE;

			// Output frame size in bytes, used to round converted counts up to whole frames.
			double frameSize = this.sampleSizeBits * 1526422189 / 8 * (this.channelCount * 1481255951);
			boolean hasActiveSources = false;

			Iterator iterator = this.sources.iterator();

			while (iterator.hasNext()) {
				AudioRingBuffer source = (AudioRingBuffer) iterator.next();
				int availableBytes = source.buffer.length
						- -1631390273 * source.available;

				if (this.sampleRate != source.scale) {
					availableBytes = (int) (availableBytes * (this.sampleRate / source.scale));
					availableBytes = (int) (frameSize * Math
							.ceil(availableBytes / frameSize));
				}

				source.underrunCount = -1293621645 * availableBytes;

				if (availableBytes > 0 && availableBytes < minimumFrameBytes) {
					hasActiveSources = true;
					minimumFrameBytes = availableBytes;
				}
			}

			// Caps the mix at the line's current free space.
			if (minimumFrameBytes > -1575104639 * this.availableBytes)
				minimumFrameBytes = -1575104639 * this.availableBytes;

			// Nothing to mix: return without changing pendingBytes.
			if (minimumFrameBytes == 0 || !hasActiveSources)
				// No valid audio sources to mix into the output buffer
				return;
			else{
				int bytesPerSample = this.sampleSizeBits * 1526422189 / 8;

				Iterator iterator2 = this.sources.iterator();

				while (iterator2.hasNext()) {
					AudioRingBuffer source = (AudioRingBuffer) iterator2.next();

					// Sources whose stored count reaches the mix length are summed, all starting
					// at the same output position.
					if (source.underrunCount * -581882181 >= minimumFrameBytes) {

						int outputIndex = 18261295 * this.writePosition;

						int frameBytes = source.frameBits * -532090641 / 8;

						double sourceSampleIndex = 0.0D;

						int channel = 0;

						double sampleRateRatio = this.sampleRate;
						double sourceSampleRate = source.scale;

						int sourceReadOffset = 933265429 * source.readCount;

						// Iterate over the given minimum frame amount
						for (int processedBytes = 0; -581882181
								* source.underrunCount > 0
								&& processedBytes < minimumFrameBytes;) {

							// Read the current sample at the output position
							short sourceSample = 0;
							short existingSample = 0;

							byte[] existingFrame = this.sampleBuffer;

							for (int i = 0; i < existingFrame.length; i++) {
								existingFrame[i] = outputBuffer[i + outputIndex];
								existingSample |= ((existingFrame[i] & 0xff) << i * 8);
							}

							if (source.scale != this.sampleRate) { // If the
																	// remote
																	// sample
																	// rate
																	// mismatches
																	// our
																	// target
																	// rate
								// Do interpolation
								byte[] sourceFrame = new byte[frameBytes];

								float offset = (float) (sourceSampleRate * (sourceSampleIndex / sampleRateRatio));

								float ceil = (float) Math.floor(offset);
								float floor = 0;

								short floorAudioSample = 0;
								short ceilAudioSample = 0;

								int floorIndex = (int) Math.floor(offset);
								int ceilIndex = (int) Math.ceil(offset);

								// Byte offset of this channel's sample within the chosen source
								// frame, before adding the read position.
								floorIndex = sourceFrame.length * channel
										+ sourceFrame.length
										* (source.channelCount * -135599627)
										* floorIndex;
								ceilIndex = channel * sourceFrame.length
										+ ceilIndex
										* (source.channelCount * -135599627 * sourceFrame.length);

								floorIndex += sourceReadOffset;
								ceilIndex += sourceReadOffset;

								floorIndex = floorIndex
										% source.buffer.length;
								ceilIndex = ceilIndex
										% source.buffer.length;

								for (int i = 0; i < sourceFrame.length; i++) {
									sourceFrame[i] = source.buffer[floorIndex
											+ i];
									floorAudioSample |= ((sourceFrame[i] & 0xff) << 8 * i);
								}

								for (int i = 0; i < sourceFrame.length; i++) {
									sourceFrame[i] = source.buffer[ceilIndex
											+ i];
									ceilAudioSample |= ((sourceFrame[i] & 0xff) << 8 * i);
								}

								// Fractional part of the position; out-of-range values throw.
								floor = offset - ceil;

								if (floor < 0 || floor > 1) {

									throw new RuntimeException("");
								}

								float diff = ceilAudioSample
										- floorAudioSample;

								sourceSample = (short) (diff * floor + floorAudioSample);

								channel += 1;
								channel %= (source.channelCount * -135599627);

								if (channel == 0) {

									sourceSampleIndex += 1.0D;
								}
							}
							else {
								byte[] sampleBuffer = new byte[frameBytes];

								for (int i = 0; i < sampleBuffer.length; i++) {
									sampleBuffer[i] = source.buffer[i
											+ 933265429 * source.readCount];
									sourceSample |= ((sampleBuffer[i] & 0xff) << i * 8);
								}

								source.readCount += frameBytes * 1578061629;
								source.readCount = 933265429
										* source.readCount
										% source.buffer.length * 1578061629;
								source.available += frameBytes * -1036518849;
							}

							// Perform saturation
							int mixedSample = sourceSample + existingSample;

							// Clamp the sum to the signed 16-bit range.
							if (mixedSample > 32767)
								mixedSample = 32767;

							if (mixedSample < -32768)
								mixedSample = -32768;

							// Write the mixed sample back into the output buffer
							this.outputBuffer[outputIndex] = (byte) mixedSample;
							this.outputBuffer[outputIndex + 1] = (byte) (mixedSample >> 8);

							outputIndex += bytesPerSample;
							outputIndex %= this.outputBuffer.length;

							processedBytes += frameBytes;
						}

						// If the output and input rates mismatch determine read
						// index that source should use for next run
						if (this.sampleRate != source.scale) {
							// Advance an interpolated source by its share of the mix, rounded up
							// to whole output frames.
							double deltaRatio = sourceSampleRate / sampleRateRatio;
							double relativePosition = deltaRatio * minimumFrameBytes;

							int alignedDelta = (int) (frameSize * Math
									.ceil(relativePosition / frameSize));

							source.readCount += alignedDelta * 1578061629;
							source.readCount = 933265429
									* source.readCount
									% source.buffer.length * 1578061629;
							source.available += alignedDelta * -1036518849;
						}
					}
				}

				// Tells the drain loop how many mixed bytes to send.
				this.pendingBytes = 1189733923 * minimumFrameBytes;
			}

			return;
		}
	}

	/**
	 * Guarded free-space refresh, identical in effect to refreshAvailableBytes.
	 */
	void refreshAvailableLength() {
		if (open && line != null)
			this.availableBytes = line.available() * 1026715777;

		else 
			// No lines is opened.
			return;
	}

	/**
	 * Removes the first matching entry; the source leaves every later mix.
	 */
	void removeSourceQueued(AudioRingBuffer audioRingBuffer) {
		this.sources.remove(audioRingBuffer);
	}

	/**
	 * Same drain loop; like the other drain methods it calls mixSources, not mixSourcesLinear or
	 * mixSourcesResampled.
	 */
	void drainOutputQueued() {
		this.pendingBytes = 0;

		mixSources(-138059969);

		while (-407307893 * this.pendingBytes > 0) {
			int length = -407307893 * this.pendingBytes;

			// Cut the chunk at the end of the array so each write is contiguous.
			if (length + 18261295 * this.writePosition >= this.outputBuffer.length)
				length = this.outputBuffer.length - 18261295 * this.writePosition;

			this.line.write(this.outputBuffer, 18261295 * this.writePosition,
					length);

			for (int i = 0; i < length; i++)
				this.outputBuffer[this.writePosition * 18261295 + i] = 0;

			this.writePosition += length * -61292081;
			this.writePosition = 18261295 * this.writePosition
					% this.outputBuffer.length * -61292081;
			this.pendingBytes -= length * 1189733923;
		}
	}

	/**
	 * Another clear, mix and write loop identical to drainOutput.
	 */
	void drainOutputBuffered() {
		this.pendingBytes = 0;

		mixSources(-238885951);

		while (-407307893 * this.pendingBytes > 0) {
			int length = -407307893 * this.pendingBytes;

			if (length + 18261295 * this.writePosition >= this.outputBuffer.length)
				length = this.outputBuffer.length - 18261295 * this.writePosition;

			this.line.write(this.outputBuffer, 18261295 * this.writePosition,
					length);

			// Zero the sent bytes before the next mix adds into them.
			for (int i = 0; i < length; i++)
				this.outputBuffer[this.writePosition * 18261295 + i] = 0;

			this.writePosition += length * -61292081;
			this.writePosition = 18261295 * this.writePosition
					% this.outputBuffer.length * -61292081;
			this.pendingBytes -= length * 1189733923;
		}
	}

	/**
	 * Same drain loop again, wrapping writePosition after each chunk.
	 */
	void drainOutputSegments() {
		this.pendingBytes = 0;

		mixSources(434255570);

		while (-407307893 * this.pendingBytes > 0) {
			int length = -407307893 * this.pendingBytes;

			if (length + 18261295 * this.writePosition >= this.outputBuffer.length)
				length = this.outputBuffer.length - 18261295 * this.writePosition;

			this.line.write(this.outputBuffer, 18261295 * this.writePosition,
					length);

			// Zeroing keeps the ring buffer silent wherever nothing has been mixed.
			for (int i = 0; i < length; i++)
				this.outputBuffer[this.writePosition * 18261295 + i] = 0;

			this.writePosition += length * -61292081;
			this.writePosition = 18261295 * this.writePosition
					% this.outputBuffer.length * -61292081;
			this.pendingBytes -= length * 1189733923;
		}
	}

	/**
	 * Third copy of the two-pass mix, synchronized on this object like the others.
	 */
	void mixSourcesResampled() {
		synchronized (this) {
			int minimumFrameBytes = Integer.MAX_VALUE;

			double frameSize = this.sampleSizeBits * 1526422189 / 8 * (this.channelCount * 1481255951);
			boolean hasActiveSources = false;

			Iterator iterator = this.sources.iterator();

			while (iterator.hasNext()) {
				AudioRingBuffer source = (AudioRingBuffer) iterator.next();
				int availableBytes = source.buffer.length
						- -1631390273 * source.available;

				if (this.sampleRate != source.scale) {
					availableBytes = (int) (availableBytes * (this.sampleRate / source.scale));
					availableBytes = (int) (frameSize * Math
							.ceil(availableBytes / frameSize));
				}

				source.underrunCount = -1293621645 * availableBytes;

				if (availableBytes > 0 && availableBytes < minimumFrameBytes) {
					hasActiveSources = true;
					minimumFrameBytes = availableBytes;
				}
			}

			// The line's free space bounds the mix length.
			if (minimumFrameBytes > -1575104639 * this.availableBytes)
				minimumFrameBytes = -1575104639 * this.availableBytes;

			if (minimumFrameBytes == 0 || !hasActiveSources)
				// No valid audio sources to mix into the output buffer
				return;
			else{
				int bytesPerSample = this.sampleSizeBits * 1526422189 / 8;

				Iterator iterator2 = this.sources.iterator();

				while (iterator2.hasNext()) {
					AudioRingBuffer source = (AudioRingBuffer) iterator2.next();

					if (source.underrunCount * -581882181 >= minimumFrameBytes) {

						int outputIndex = 18261295 * this.writePosition;

						int frameBytes = source.frameBits * -532090641 / 8;

						double sourceSampleIndex = 0.0D;

						int channel = 0;

						double sampleRateRatio = this.sampleRate;
						double sourceSampleRate = source.scale;

						int sourceReadOffset = 933265429 * source.readCount;

						// Iterate over the given minimum frame amount
						for (int processedBytes = 0; -581882181
								* source.underrunCount > 0
								&& processedBytes < minimumFrameBytes;) {

							// Read the current sample at the output position
							short sourceSample = 0;
							short existingSample = 0;

							byte[] existingFrame = this.sampleBuffer;

							for (int i = 0; i < existingFrame.length; i++) {
								existingFrame[i] = outputBuffer[i + outputIndex];
								existingSample |= ((existingFrame[i] & 0xff) << i * 8);
							}

							if (source.scale != this.sampleRate) { // If the
																	// remote
																	// sample
																	// rate
																	// mismatches
																	// our
																	// target
																	// rate
								// Do interpolation
								byte[] sourceFrame = new byte[frameBytes];

								float offset = (float) (sourceSampleRate * (sourceSampleIndex / sampleRateRatio));

								float ceil = (float) Math.floor(offset);
								float floor = 0;

								short floorAudioSample = 0;
								short ceilAudioSample = 0;

								int floorIndex = (int) Math.floor(offset);
								int ceilIndex = (int) Math.ceil(offset);

								floorIndex = sourceFrame.length * channel
										+ sourceFrame.length
										* (source.channelCount * -135599627)
										* floorIndex;
								ceilIndex = channel * sourceFrame.length
										+ ceilIndex
										* (source.channelCount * -135599627 * sourceFrame.length);

								floorIndex += sourceReadOffset;
								ceilIndex += sourceReadOffset;

								floorIndex = floorIndex
										% source.buffer.length;
								ceilIndex = ceilIndex
										% source.buffer.length;

								for (int i = 0; i < sourceFrame.length; i++) {
									sourceFrame[i] = source.buffer[floorIndex
											+ i];
									floorAudioSample |= ((sourceFrame[i] & 0xff) << 8 * i);
								}

								for (int i = 0; i < sourceFrame.length; i++) {
									sourceFrame[i] = source.buffer[ceilIndex
											+ i];
									ceilAudioSample |= ((sourceFrame[i] & 0xff) << 8 * i);
								}

								floor = offset - ceil;

								if (floor < 0 || floor > 1) {

									throw new RuntimeException("");
								}

								float diff = ceilAudioSample
										- floorAudioSample;

								sourceSample = (short) (diff * floor + floorAudioSample);

								channel += 1;
								channel %= (source.channelCount * -135599627);

								if (channel == 0) {

									sourceSampleIndex += 1.0D;
								}
							}
							else {
								byte[] sampleBuffer = new byte[frameBytes];

								for (int i = 0; i < sampleBuffer.length; i++) {
									sampleBuffer[i] = source.buffer[i
											+ 933265429 * source.readCount];
									sourceSample |= ((sampleBuffer[i] & 0xff) << i * 8);
								}

								source.readCount += frameBytes * 1578061629;
								source.readCount = 933265429
										* source.readCount
										% source.buffer.length * 1578061629;
								source.available += frameBytes * -1036518849;
							}

							// Perform saturation
							int mixedSample = sourceSample + existingSample;

							// Saturate to 32767 on overflow.
							if (mixedSample > 32767)
								mixedSample = 32767;

							if (mixedSample < -32768)
								mixedSample = -32768;

							// Write the mixed sample back into the output buffer
							this.outputBuffer[outputIndex] = (byte) mixedSample;
							this.outputBuffer[outputIndex + 1] = (byte) (mixedSample >> 8);

							outputIndex += bytesPerSample;
							outputIndex %= this.outputBuffer.length;

							processedBytes += frameBytes;
						}

						// If the output and input rates mismatch determine read
						// index that source should use for next run
						if (this.sampleRate != source.scale) {
							// Moves a resampled source forward by its consumed bytes, rounded to
							// output frames.
							double deltaRatio = sourceSampleRate / sampleRateRatio;
							double relativePosition = deltaRatio * minimumFrameBytes;

							int alignedDelta = (int) (frameSize * Math
									.ceil(relativePosition / frameSize));

							source.readCount += alignedDelta * 1578061629;
							source.readCount = 933265429
									* source.readCount
									% source.buffer.length * 1578061629;
							source.available += alignedDelta * -1036518849;
						}
					}
				}

				this.pendingBytes = 1189733923 * minimumFrameBytes;
			}

			return;
		}
	}

	/**
	 * Guarded free-space refresh, again a no-op while the mixer is closed.
	 */
	void refreshAvailableFrames() {
		if (open && line != null)
			this.availableBytes = line.available() * 1026715777;
		else 
			// No lines is opened.
			return;
	}

	/**
	 * Appends a source; duplicates are allowed and are mixed once per entry.
	 */
	void addSourceQueued(AudioRingBuffer audioRingBuffer) {
		this.sources.add(audioRingBuffer);
	}

	/**
	 * Opens a signed little-endian PCM line at the given rate and buffer size, using the sample
	 * size and channel count assigned just above. It throws when the sample size exceeds 16 bits.
	 * It returns with open still false when the line cannot be obtained or opened.
	 */
	AudioMixer(AudioCacheIndex audioCacheIndex, float sampleRate, int bufferSize) {
		this.owner = audioCacheIndex;
		this.sampleSizeBits = -2091806128;
		this.channelCount = -1969846818;
		this.sources = new ArrayList();

		// open is false on a freshly built object, so this branch always runs.
		if (!this.open) {
			this.sampleRate = sampleRate;

			if (this.sampleSizeBits * 1526422189 > 16) {
				// Only allow sample sizes of a maximum of 16 bits for the mixer
				throw new RuntimeException("");
			}

			try {
				AudioFormat audioformat = new AudioFormat(this.sampleRate,
						this.sampleSizeBits * 1526422189,
						1481255951 * this.channelCount, true, false);

				try {
					// Asks AudioSystem for a SourceDataLine that supports this format and buffer
					// size; an unsupported combination throws IllegalArgumentException and leaves
					// the mixer closed.
					DataLine.Info info = new DataLine.Info(
							SourceDataLine.class, audioformat, bufferSize);

					this.line = (SourceDataLine) AudioSystem.getLine(info);
				} catch (IllegalArgumentException e) {

					// If the given parameters didn't result into a line
					return;
				}

				// Opening or starting can throw LineUnavailableException, caught below; that also
				// leaves open false and no buffers allocated.
				this.line.open(audioformat, bufferSize);

				this.line.start(); // Let the line start flushing its contents

			} catch (LineUnavailableException e) {
				// In case a line can not be retrieved from the audio system
				return;
			}

			// Buffers are allocated only after the line has started, so open being true means both
			// exist.
			this.outputBuffer = new byte[bufferSize];
			this.sampleBuffer = new byte[this.sampleSizeBits * 1526422189 / 8];
			this.writePosition = 0;

			this.open = true;
		}
	}

	/**
	 * Removes the first matching entry from the source list.
	 */
	void removeSourceDetached(AudioRingBuffer audioRingBuffer) {
		this.sources.remove(audioRingBuffer);

	}

	/**
	 * Resets both model pools, each inside a block synchronized on that pool, so a reset cannot
	 * overlap other code locking the same pool.
	 */
	public static void clearCaches(int ignored) {
		synchronized (ModelBuilder.poolA) {
			ModelBuilder.poolA.reset(1873171846);
		}

		synchronized (ModelBuilder.poolB) {
			ModelBuilder.poolB.reset(1873171846);
		}
	}

	/**
	 * Takes a widget id from the script's int stack and resolves the widget. It also looks up the
	 * script context indexed by the id's top 16 bits and passes both with the script state to
	 * ReleaseHelper.resetFlagAndRefresh.
	 */
	static final void runWidgetOpcode(ScriptState arg, int arg1) {
		int interfaceID = arg.intStack[(arg.intStackPointer -= -907097457) * 699208815];
		ObjectDefinition interfaceDefinition = AbstractInterfaceOverlay.
				getWidgetForId(interfaceID, -700923310);
		ScriptContext context = ScriptContextRegistry.scriptContexts[interfaceID >> 16];

		ReleaseHelper.resetFlagAndRefresh(interfaceDefinition, context, arg, (byte) -106);
	}

	static final void pushGameTick(ScriptState arg, int arg1) {
		// Moves the stack pointer and writes ViewportController.sharedCount, through its
		// multiplier, into the slot just below it.
		arg.intStack[(arg.intStackPointer -= 907097457) * 699208815 - 1] = ViewportController.sharedCount * 827961375;
	}

	/**
	 * Stores the camera matrices and screen offsets in CacheManager; the projection is created on
	 * the first call and copied into afterwards, while the view is set every time.
	 */
	static void setViewport(Matrix viewMatrix, Matrix42 projectionMatrix,
			int offsetX, int offsetY, byte arg4) {
		if (CacheManager.projection == null)
			CacheManager.projection = new Matrix42(projectionMatrix);
		else 
			CacheManager.projection.copyFrom(projectionMatrix);

		CacheManager.view.set(viewMatrix);
		CacheManager.offsetX = offsetX * -1004918199;
		CacheManager.offsetY = offsetY * -547251009;
	}

	static final void runModelOpcode(ScriptState scriptState, int arg1) {
		// Same stack read as runWidgetOpcode; the id's top 16 bits select the script context.
		int param = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		ObjectDefinition def = AbstractInterfaceOverlay.getWidgetForId(param, 1061349783);
		ScriptContext context = ScriptContextRegistry.scriptContexts[param >> 16];

		ObjectDefinition5.setTrimmedString(def, context, scriptState, -1015058522);
	}

	/**
	 * Keeps up to two sprites per spot animation: spriteA, started once, and spriteB, respawned
	 * after random delays. Both are placed at the midpoint of the spot's start and end
	 * coordinates. When the spot's size is zero, the client state value is zero or its plane
	 * differs from nextPlane, spriteA is faded out and released.
	 */
	static void updateSpotAnimation(SpotAnimation spot, int nextPlane,
			int arg2, int arg3, int timestep, int arg5) {
		// Does nothing unless the spot has a single sprite id or a list of sprite ids.
		if (-1 != -2074105691 * spot.spriteId || spot.spriteIds != null) {
			int alpha = -724264279 * spot.delay;

			if (-643829979 * spot.size != 0
					&& ClientState.stateEntry.stateValue.getValue((byte) 64) != 0
							&& 1598079981 * spot.plane == nextPlane) {
				// Drop a spriteA that has finished or stopped so the branch below can start a
				// fresh one on this call.
				if (spot.spriteA != null
						&& (spot.spriteA.getState((byte) -94) == ActorState.FINISHED || spot.spriteA
						.getState((byte) -97) == ActorState.STOPPED)) {

					SpriteDrawer.spriteManager.release(spot.spriteA, (byte) 63);

					spot.spriteA = null;
				}

				if (spot.spriteA == null) {
					if (-2074105691 * spot.spriteId >= 0) {
						int scale = 256;

						// Midpoint: start 100 and end 300 give 100 + 0.5 * 200 = 200.
						int posX = (int) (418867299 * spot.startX + 0.5F
								* (1207422147
								* spot.endX - 418867299
								* spot.startX));

						int posY = (int) ((1359100045
								* spot.endY - 1030630493
								* spot.startY) * 0.5F 
								+ 1030630493
								* spot.startY);

						spot.positionA.x = posX;
						spot.positionA.y = posY;

						// Create a sprite
						spot.spriteA = SpriteDrawer.spriteManager.createSprite(
								ClientState2.stateA, spot, spot.spriteId
								* -2074105691, -1, 0, ColorSet.colorSetA
								.resolveColors(1969524028), RenderTools.DEFAULT,
								spot.elevation * -88026547,
								-643829979 * spot.size,
								spot.positionA, 0, scale, false, 711118902);

						if (spot.spriteA != null) {
							// Alpha divided by 255 sets the volume: 255 gives 1.0 and 128 about
							// 0.5.
							float opacity = (float) alpha / 255.0F;

							spot.spriteA.setVolume(opacity, 150, (byte) -74);
							spot.spriteA.play((byte) 84);
						}
					}
				}
				else {
					// A spriteA that is still running just follows the current midpoint.
					int posX = (int) (spot.startX * 418867299 + (1207422147 
							* spot.endX - 418867299
							* spot.startX) * 0.5F);
					int posY = (int) (spot.startY * 1030630493 + 0.5F
							* (spot.endY * 1359100045 - 1030630493
							* spot.startY));

					spot.positionA.x = posX;
					spot.positionA.y = posY;
				}

				if (spot.spriteB == null) {
					// While no spriteB exists, each call lowers the countdown by the timestep; a
					// spawn happens once it reaches zero or below.
					if (spot.spriteIds != null && (spot.spawnCountdown 
							-= 452758757
							* timestep) * 2128761069 <= 0) {
						// Scale is 256 when both bounds read 256, otherwise a random value from
						// the lower bound up to, but not including, the upper one.
						int spriteScale = spot.maxColor * -1778336959 == 256 
								&& spot.minColor * 1920497005 == 256 ? 256
										: (int) (Math.random() * (spot.maxColor
												* -1778336959 - 1920497005
												* spot.minColor)) + 1920497005
												* spot.minColor;

										// Random pick among the spot's sprite ids, always a valid
										// index because Math.random stays below 1.
										int spriteIndex = (int) (Math.random() * spot.spriteIds.length);

										int posX = (int) (spot.startX
												* 418867299 + 0.5F * (spot.endX
												* 1207422147 - 418867299
												* spot.startX));

										int posY = (int) (1030630493
												* spot.startY + (1359100045
												* spot.endY - 1030630493
												* spot.startY) * 0.5F);

										spot.positionB.x = posX;
										spot.positionB.y = posY;

										// Get the sprite to create
										spot.spriteB = SpriteDrawer.spriteManager.createSprite(
												ClientState2.stateB, spot, spot.spriteIds[spriteIndex], 
												0, alpha,
												ColorSet.colorSetB.resolveColors(1756308750), 
												RenderTools.DEFAULT, -88026547
												* spot.elevation, spot.size
												* -643829979 + -88026547 
												* spot.elevation, spot.positionB, 0,
												spriteScale, false, 627485808);

										if (spot.spriteB != null) {
											spot.spriteB.play((byte) 93);
										}

										// Next spawn delay is random between the min and max
										// delays, stored through the countdown's multiplier.
										spot.spawnCountdown = (spot.minDelay 
												* -1139078545
												+ (int) (Math.random()
												* (spot.maxDelay 
												* -1115229847
												- spot.minDelay 
												* -1139078545))) 
												* 452758757;
					}
				}
				else {
					// A live spriteB tracks the current midpoint as well.
					int posX = (int) (418867299
							* spot.startX + 0.5F 
							* (spot.endX * 1207422147
							- spot.startX 
							* 418867299));
					int posY = (int) (0.5F * (spot.endY 
							* 1359100045 - spot.startY 
							* 1030630493) + spot.startY
							* 1030630493);

					spot.positionB.x = posX;
					spot.positionB.y = posY;

					// Release a finished or stopped spriteB so a later call can spawn another once
					// the countdown runs out.
					if (spot.spriteB.getState((byte) -11) == ActorState.FINISHED 
							|| spot.spriteB
							.getState((byte) -31) == ActorState.STOPPED) {
						SpriteDrawer.spriteManager.release(spot.spriteB, (byte) 105);
						spot.spriteB = null;
					}
				}
			}
			else if (spot.spriteA != null) {
				// spriteA fades out before it is released and cleared.
				spot.spriteA.fadeOut(100, -1516325787);

				SpriteDrawer.spriteManager.release(spot.spriteA, (byte) 112);
				spot.spriteA = null;
			}
		}

	}

	/**
	 * Takes an item id from the script's int stack and writes back the definition's unnotedId when
	 * both notedId and unnotedId are non-negative, and the id itself otherwise.
	 */
	static final void pushVarbitValue(ScriptState arg, byte arg1) {
		int itemID = arg.intStack[(arg.intStackPointer -= -907097457) *  699208815];
		ItemDefinition3 itemDef = Archive.itemDefinitions.definition(itemID, (byte) -28);

		if (-243904887 * itemDef.notedId >= 0 && 800949205 * itemDef.unnotedId >= 0)
			arg.intStack[(arg.intStackPointer -= 907097457) *  699208815 - 1] = itemDef.unnotedId * 800949205;
		else
			arg.intStack[(arg.intStackPointer -= 907097457) *  699208815 - 1] = itemID;
	}



}
