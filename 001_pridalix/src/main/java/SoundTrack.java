/**
 * Streams one sound track into a playback source. Integer fields hold values
 * scaled by fixed multipliers; every read multiplies by the matching inverse.
 */
public class SoundTrack {

	int channelCount;
	/**
	 * Current volume. The fade step in updateVolumeTick moves it toward targetVolume. It is a
	 * factor of both the output gain computed in recalcGain and the per-sample scale in
	 * writeSourceGains.
	 */
	float volume;
	int loopStart;
	boolean looping;
	/**
	 * recalcGain sets this whenever it stores a changed masterVolume. reset and resetAlt clear it,
	 * and isGainDirty reports it.
	 */
	boolean gainDirty;
	BlockSource sourceBlocks;
	float pitch;
	int blockIndex;
	/**
	 * Serves as the limit on loopCount: passes go on while loopCount is below it, and a negative
	 * value removes the limit. decoder.configure receives it only for looping tracks.
	 */
	int loopEnd;
	/**
	 * Output source returned by cacheIndex.createSource. loadTrack creates one only when this is
	 * null, and reset keeps it, so it carries over between tracks until fillStreamFromSource
	 * releases it.
	 */
	Object handle;
	/**
	 * fillBlockBuffers queues a packet only while this is true and clears it right after, so it
	 * acts as a one-packet permit. loadTrack sets it for whole-array data.
	 */
	boolean paused;
	/**
	 * Counts buffers produced in the current loop pass. It also serves as the block index asked of
	 * the actor track source; a loop wrap sets it back to 0.
	 */
	int elapsedTicks;
	/**
	 * Set by processBuffers once enough buffers are ready. The fill methods write nothing to the
	 * output source until it is true, and reset clears it.
	 */
	boolean started;
	/**
	 * beginPlayback turns this on and reaching DONE turns it off; notifyListener does nothing
	 * while it is false.
	 */
	boolean fading;
	/**
	 * While true, the fill methods skip writing to the output source; reset leaves it as it is.
	 */
	boolean suspended;
	AudioDecoder decoder;
	int trackId;
	int blockByteOffset;
	float masterVolume;
	CacheIndex cacheIndex;
	/**
	 * Absolute byte positions in sourceData where each block begins. They are index-aligned with
	 * blockSizes and blockSourceIds.
	 */
	int[] blockOffsets;
	int readPosition;
	/**
	 * Inverse of actorDriven when the source is an ActorMotionController. Loop trimming, pass
	 * counting and the loop part of the DONE test run only when it is false.
	 */
	boolean directMode;
	float gainScale;
	int[] blockSizes;
	ChatFlags state;
	/**
	 * Write cursor of the voices ring. processBuffers fills this slot and then moves the cursor
	 * on, modulo voices.length.
	 */
	int activeBufferIndex;
	/**
	 * Per-channel factors: two entries, all 1.0 after loadTrack. writeSourceGains alternates
	 * through them per sample, and recalcGain and hasAudibleChannels use them to find the loudest
	 * channel.
	 */
	float[] channelGains;
	byte[] sourceData;
	int[] blockSourceIds;
	/**
	 * Slot count of the voices ring, and the number of filled slots that lets playback start.
	 */
	int minBuffered;
	Object source;
	int loopCount;
	int streamBlockIndex;
	/**
	 * Sample count at which a loop pass ends. Once sampleCounter reaches it, the buffer gets an
	 * endOffset and the pass counters restart.
	 */
	int loopStartOffset;
	float fadeStartVolume;
	int blockCount;
	/**
	 * Ring of decoded buffers shared by the producer (processBuffers, at activeBufferIndex) and
	 * the consumer (the fill methods, at bufferIndex). A null slot is empty.
	 */
	ActorUtils[] voices;
	/**
	 * fadeStartTime and fadeEndTime bound the current fade; setVolumeFadeDelayed sets both to 0
	 * when a volume is applied at once.
	 */
	long fadeEndTime;
	/**
	 * Byte size of each decoder request, and the count the output source must report before
	 * fillStreamFromSource releases it.
	 */
	int streamBufferSize;
	boolean actorDriven;
	int sampleCount;
	boolean endOfStream;
	int dataOffset;
	/**
	 * Samples counted in the current loop pass. It is compared with loopStart to trim replayed
	 * passes and with loopStartOffset to end a pass.
	 */
	int sampleCounter = 0;
	/**
	 * Read cursor of the voices ring, advanced by the fill methods when a buffer is used up.
	 */
	int bufferIndex;
	/**
	 * Grows by every fetched buffer's sample count and is zeroed only by reset, not by a loop
	 * wrap. A decoded buffer is kept only while this is ahead of sampleCounter.
	 */
	int fractionalCounter = 0;
	/**
	 * Volume the fade is heading to; notifyListener waits until volume equals it.
	 */
	float targetVolume;
	/**
	 * Bytes of the buffer at bufferIndex already written to the output source; it returns to 0
	 * when that buffer is finished.
	 */
	int pendingBytes = 0;
	BlockListener listener;
	long fadeStartTime;

	/**
	 * Builds an idle track. The decoder must be assigned before reset runs, because reset calls
	 * decoder.reset(). reset then clears the playback fields and sets masterVolume to -1. state is
	 * left at CREATED, since reset never touches it.
	 */
	public SoundTrack(AudioManager manager, int bufferSize, int minBuffers, AudioDecoder decoder, CacheIndex cacheIndex) {
		this.blockIndex = 0;
		this.activeBufferIndex = 0;
		this.blockByteOffset = 0;
		this.targetVolume = 0.0F;
		this.fadeEndTime = 0L;
		this.fadeStartTime = 0L;
		this.fadeStartVolume = 0.0F;
		this.elapsedTicks = 0;
		this.loopCount = 0;
		this.cacheIndex = cacheIndex;
		this.setState(ChannelState.CREATED, (byte)67);
		this.streamBufferSize = -525542209 * bufferSize;
		this.minBuffered = -808495473 * minBuffers;
		this.decoder = decoder;
		this.bufferIndex = 0;
		this.paused = false;
		// Gives the decoder a callback bound to this track; this is the only place it is set.
		this.decoder.setCallback(new DecoderCallback(this));
		this.reset((byte)-1);
	}

	/**
	 * Parses a track header and prepares the block tables, voices ring and decoder for one play.
	 * It returns false when there is no header data, or when the output source cannot be created,
	 * in which case state becomes DONE. A header whose first four bytes do not match throws.
	 * Volume, pitch, trackId and the loop settings are stored before parsing.
	 */
	boolean loadTrack(byte[] sourceData, BlockSource sourceBlocks, int id, float volume, boolean fade, boolean looping, int loopEnd, float pitch, Object source, int dummy) {
		synchronized(this) {
			// A non-null sourceBlocks takes priority and clears sourceData, so the track streams
			// block by block. Otherwise the whole byte array is used, and sourceBlocks keeps
			// whatever it held, which is null after reset.
			if(sourceBlocks != null) {
				this.sourceData = null;
				this.sourceBlocks = sourceBlocks;
			} else {
				this.sourceData = sourceData;
			}

			this.source = source;
			this.trackId = 82284117 * id;
			this.volume = volume;
			this.looping = looping;
			this.loopEnd = loopEnd * -1732581921;
			this.pitch = pitch;
			// The header comes from the whole array when there is one, else from block 0 of the
			// block source. When neither yields bytes, the method returns false without touching
			// the decoder.
			byte[] direclyStream = null;
			if(this.sourceData != null) {
				direclyStream = this.sourceData;
			} else if(this.sourceBlocks != null) {
				this.streamBlockIndex = 0;
				direclyStream = this.sourceBlocks.getBlock(this.streamBlockIndex * -407203243, -1040389090);
			}

			if(direclyStream != null) {

				PacketBuffer buff0 = new PacketBuffer(direclyStream);
				// stream header magic
				if(buff0.readUnsignedByte((byte)-70) != 74 || buff0.readUnsignedByte((byte)-56) != 65 || buff0.readUnsignedByte((byte)-109) != 71 || buff0.readUnsignedByte((byte)-43) != 65) {
					throw new RuntimeException("");
				}

				// Five ints follow the four header bytes, in this order: loopStart,
				// loopStartOffset, channelCount, sampleCount, blockCount.
				this.loopStart = buff0.readInt(1449452345) * 1103784419;
				this.loopStartOffset = -2070795811 * buff0.readInt(407462561);
				this.channelCount = 198226273 * buff0.readInt(341434782);
				this.sampleCount = buff0.readInt(1925458243) * -1409714925;
				this.blockCount = buff0.readInt(1513632642) * -1782354509;
				// The output source is created only when none exists. A handle kept from an
				// earlier track is reused without this header's sample count, channel count or
				// pitch.
				if(this.handle == null) {
					this.handle = this.cacheIndex.createSource(1896652059 * this.sampleCount, -548687199 * this.channelCount, this.decoder.getFormat(), this.decoder.getSampleRate(), -1773366465 * this.streamBufferSize, this.pitch, (byte)-23);
					// A null handle means the source could not be made; the track moves to DONE
					// and the call reports failure.
					if(this.handle == null) {
						this.setState(ChannelState.DONE, (byte)-110);
						boolean playSound = false;
						return playSound;
					}
				}

				// The three arrays are sized by blockCount. For block i, the table gives its size
				// and the id used to fetch it from the block source.
				this.blockOffsets = new int[2034567547 * this.blockCount];
				this.blockSizes = new int[2034567547 * this.blockCount];
				this.blockSourceIds = new int[2034567547 * this.blockCount];
				int blkOffs = -1122588973 * buff0.position + -903328808 * this.blockCount;

				// Offsets are cumulative from the first block's start. With a start of S and sizes
				// 100 and 250, blocks 0 and 1 begin at S and S+100, and blkOffs ends at S+350.
				for(int i = 0; i < 2034567547 * this.blockCount; ++i) {
					this.blockOffsets[i] = blkOffs;
					this.blockSizes[i] = buff0.readInt(736047996);
					this.blockSourceIds[i] = buff0.readInt(895548658);
					blkOffs += this.blockSizes[i];
				}

				this.dataOffset = buff0.length * 797990349;
				// The ring gets exactly minBuffered slots, so a full ring meets the start
				// threshold in processBuffers.
				this.voices = new ActorUtils[this.minBuffered * 1238042735];

				// Two unit gains are set whatever channelCount says; writeSourceGains cycles
				// through these two per sample.
				this.channelGains = new float[2];

				for(int i = 0; i < this.channelGains.length; ++i) {
					this.channelGains[i] = 1.0F;
				}

				// Only an ActorMotionController source can make the track actor-driven. For any
				// other source, actorDriven stays false as reset left it, and directMode keeps its
				// earlier value.
				if(this.source instanceof ActorMotionController) {
					TrackSource trackSource = ((ActorMotionController)this.source).getSource((byte)-2);
					this.actorDriven = trackSource.isDriven(-1959729048);
					this.directMode = !this.actorDriven;
				}

				// The loop limit passed to the decoder is 0 for a non-looping track; the loop
				// start and pass length come from the header.
				this.decoder.configure(this.directMode, this.looping ? 1073944095 * this.loopEnd : 0, this.loopStart * 1194075083, 9664117 * this.loopStartOffset);
				// In block mode, the rest of block 0 from dataOffset on is copied into a pooled
				// array and queued at once. The cursor then moves past block 0, so
				// fillBlockBuffers continues with the next id. In whole-array mode, paused is set
				// instead, so the first fillBlockBuffers call queues block 0.
				if(this.sourceBlocks != null) {
					int remaining = buff0.data.length - this.dataOffset * 839218975;
					byte[] body = ByteBufferPool.acquire(remaining, true, 1065469251);
					System.arraycopy(buff0.data, this.dataOffset * 839218975, body, 0, remaining);
					buff0.data = body;
					buff0.length = remaining * 416850267;
					this.decoder.queuePacket(buff0);
					this.streamBlockIndex -= 2030183683;
				} else {
					this.paused = true;
				}

				boolean loaded = true;
				return loaded;
			} else {
				// This branch is reached only when direclyStream is null, so it always returns
				// false.
				boolean loaded = direclyStream != null;
				return loaded;
			}
		}
	}

	/**
	 * Returns the track to its empty state under the lock. Every buffer in voices is released
	 * before the array is dropped, and the decoder is reset. masterVolume becomes -1, so
	 * processBuffers cannot start playback until recalcGain stores a real gain. state, handle,
	 * directMode, suspended, channelGains and the constructor's sizes are left as they are.
	 */
	void reset(byte par1) {
		synchronized(this) {
			this.sourceData = null;
			this.trackId = 0;
			this.volume = 0.0F;
			this.gainScale = 0.0F;
			this.looping = false;
			this.loopEnd = 0;
			this.pitch = 1.0F;
			this.sourceBlocks = null;
			this.streamBlockIndex = 0;
			this.readPosition = 0;
			int i;
			if(this.voices != null) {
				for(i = 0; i < this.voices.length; ++i) {
					if(this.voices[i] != null) {
						this.voices[i].release(114248661);
					}
				}
			}

			this.voices = null;
			this.actorDriven = false;
			this.bufferIndex = 0;
			this.loopStart = 0;
			this.loopStartOffset = 0;
			this.sampleCount = 0;
			this.channelCount = 0;
			this.blockCount = 0;
			this.blockOffsets = null;
			this.blockSizes = null;
			this.blockSourceIds = null;
			this.dataOffset = 0;
			this.fading = false;
			this.decoder.reset();
			this.paused = false;
			this.listener = null;
			this.source = null;
			this.pendingBytes = 0;
			this.sampleCounter = 0;
			this.fractionalCounter = 0;
			this.endOfStream = false;
			this.blockIndex = 0;
			this.activeBufferIndex = 0;
			this.started = false;
			this.blockByteOffset = 0;
			// -1 is the same not-audible marker that recalcGain stores; processBuffers requires a
			// non-negative value to start.
			this.setMasterVolumeSync(-1.0F, -101422450);
			this.gainDirty = false;
			this.targetVolume = 0.0F;
			this.fadeEndTime = 0L;
			this.fadeStartTime = 0L;
			this.fadeStartVolume = 0.0F;
			this.elapsedTicks = 0;
			this.loopCount = 0;
		}
	}

	/**
	 * Repeats reset's clearing steps in the same order; the two must clear the same fields to stay
	 * interchangeable.
	 */
	void resetAlt() {
		synchronized(this) {
			this.sourceData = null;
			this.trackId = 0;
			this.volume = 0.0F;
			this.gainScale = 0.0F;
			this.looping = false;
			this.loopEnd = 0;
			this.pitch = 1.0F;
			this.sourceBlocks = null;
			this.streamBlockIndex = 0;
			this.readPosition = 0;
			int i;
			if(this.voices != null) {
				for(i = 0; i < this.voices.length; ++i) {
					if(this.voices[i] != null) {
						this.voices[i].release(694249798);
					}
				}
			}

			this.voices = null;
			this.actorDriven = false;
			this.bufferIndex = 0;
			this.loopStart = 0;
			this.loopStartOffset = 0;
			this.sampleCount = 0;
			this.channelCount = 0;
			this.blockCount = 0;
			this.blockOffsets = null;
			this.blockSizes = null;
			this.blockSourceIds = null;
			this.dataOffset = 0;
			this.fading = false;
			this.decoder.reset();
			this.paused = false;
			this.listener = null;
			this.source = null;
			this.pendingBytes = 0;
			this.sampleCounter = 0;
			this.fractionalCounter = 0;
			this.endOfStream = false;
			this.blockIndex = 0;
			this.activeBufferIndex = 0;
			this.started = false;
			this.blockByteOffset = 0;
			this.setMasterVolumeSync(-1.0F, 2002794257);
			this.gainDirty = false;
			this.targetVolume = 0.0F;
			this.fadeEndTime = 0L;
			this.fadeStartTime = 0L;
			this.fadeStartVolume = 0.0F;
			this.elapsedTicks = 0;
			this.loopCount = 0;
		}
	}

	/**
	 * Moves the track to PLAYING when its state ranks at or above PREPARING and is not PLAYING
	 * already. A track that never reached PREPARING stays where it is. Runs under the lock.
	 */
	public void stopIfRunning() {
		synchronized(this) {
			if(this.getState(1424633044) != ChannelState.PLAYING && this.getState(1424633044).value * -131410353 >= ChannelState.PREPARING.priority * -131410353) {
				this.setState(ChannelState.PLAYING, (byte)-36);
			}

		}
	}

	/**
	 * Same guarded move to PLAYING as stopIfRunning, under the lock.
	 */
	public void playIfPrepared() {
		synchronized(this) {
			if(this.getState(1424633044) != ChannelState.PLAYING && this.getState(1424633044).value * -131410353 >= ChannelState.PREPARING.priority * -131410353) {
				this.setState(ChannelState.PLAYING, (byte)15);
			}

		}
	}

	/**
	 * Same guarded move to PLAYING as stopIfRunning, under the lock.
	 */
	public void playIfPreparedAlt(byte dummy) {
		synchronized(this) {
			if(this.getState(1424633044) != ChannelState.PLAYING && this.getState(1424633044).value * -131410353 >= ChannelState.PREPARING.priority * -131410353) {
				this.setState(ChannelState.PLAYING, (byte)47);
			}

		}
	}

	/**
	 * Runs beginPlayback under the lock; the state rule lives there.
	 */
	void stopSafely(short dummy) {
		synchronized(this) {
			this.beginPlayback(-923647901);
		}
	}

	/**
	 * Runs beginPlayback under the lock.
	 */
	void beginPlaybackSync() {
		synchronized(this) {
			this.beginPlayback(252224898);
		}
	}

	/**
	 * Runs beginPlayback under the lock.
	 */
	void beginPlaybackSyncAlt() {
		synchronized(this) {
			this.beginPlayback(523171773);
		}
	}

	/**
	 * Runs beginPlayback under the lock.
	 */
	void beginPlaybackSyncAlt2() {
		synchronized(this) {
			this.beginPlayback(-1182063510);
		}
	}

	/**
	 * Same as yieldToPlayer.
	 */
	public void yieldToPlayerAlt() {
		if(this.getState(1424633044).value * -131410353 >= ChannelState.PREPARED.priority * -131410353
				&& this.getState(1424633044).value * -131410353 < ChannelState.PLAYING.priority * -131410353 && this.hasAudibleChannels((byte)51)) {
			synchronized(this) {
				this.decoder.flush();
				this.processBuffers((byte)3);
			}

			Thread.yield();
		}

	}

	/**
	 * Acts only between PREPARED (included) and PLAYING (excluded), and only while some channel is
	 * audible. It then flushes the decoder and runs one processBuffers pass under the lock, and
	 * yields the thread after leaving the lock so other threads can take the monitor. The state
	 * and audibility tests run before the lock is taken.
	 */
	public void yieldToPlayer() {
		if(this.getState(1424633044).value * -131410353 >= ChannelState.PREPARED.priority * -131410353
				&& this.getState(1424633044).value * -131410353 < ChannelState.PLAYING.priority * -131410353 && this.hasAudibleChannels((byte)4)) {
			synchronized(this) {
				this.decoder.flush();
				this.processBuffers((byte)3);
			}

			Thread.yield();
		}

	}

	/**
	 * Runs one updateVolumeTick under the lock.
	 */
	public void updateVolumeSync() {
		synchronized(this) {
			this.updateVolumeTick(-840541017);
		}
	}

	/**
	 * Runs one updateVolumeTick under the lock, like updateVolumeSync.
	 */
	public void updateVolumeLocked(short dummy) {
		synchronized(this) {
			this.updateVolumeTick(850824054);
		}
	}

	void setPaused(boolean flag, int dummy) {
		this.paused = flag;
	}

	/**
	 * Producer side of the voices ring. When the decoder reports finished, it fills the slot at
	 * activeBufferIndex, either by replaying block elapsedTicks from the actor track source or by
	 * fetching a decoded packet. Loop bookkeeping may drop that buffer or mark its start or end
	 * offset. It then counts filled slots to decide STARTED, and sets DONE once the ring is empty
	 * and input and loops are spent. The callers shown here hold the lock.
	 */
	void processBuffers(byte dummy) {
		if(this.voices != null) {
			boolean idle = true;
			DecoderState state = this.decoder.getDecoderState();
			// Nothing is produced unless the decoder reports finished; the start and done checks
			// below run either way.
			if(this.decoder.isFinished()) {
				// Replay branch: an actor-driven track whose source already holds block
				// elapsedTicks uses a copy of that block instead of decoded data.
				if(this.actorDriven && this.isBlockReady(this.elapsedTicks * 1522903737, -601877397)) {
					// A filled slot has not been drained by the consumer yet, so nothing is
					// produced this pass.
					if(this.voices[1970900497 * this.activeBufferIndex] == null) {
						PacketBuffer buffer = this.copySourceBlock(1522903737 * this.elapsedTicks, -2091049739);
						if(buffer != null) {
							this.voices[1970900497 * this.activeBufferIndex] = new ActorUtils(this, buffer, false);
							int bytesPerSample = this.decoder.getBytesPerSample();
							// Sample count of the buffer: its byte length divided by bytes per
							// sample, then passed through the decoder's conversion. The division
							// drops a partial sample.
							int numSamples = this.decoder.toSampleCount(this.voices[this.activeBufferIndex * 1970900497].packet.length * -1122588973 / bytesPerSample);
							this.sampleCounter += numSamples * -1114752347;
							// On passes after the first (loopCount above 0), buffers ending before
							// loopStart are dropped. The one that crosses loopStart gets a
							// startOffset, so output resumes at loopStart.
							if(this.directMode == false && this.looping && -198756045 * this.loopCount > 0) {
								if(-604037843 * this.sampleCounter < 1194075083 * this.loopStart) {
									this.voices[this.activeBufferIndex * 1970900497] = null;
								} else if(this.sampleCounter * -604037843 >= 1194075083 * this.loopStart && this.sampleCounter * -604037843
										- numSamples < 1194075083 * this.loopStart) {
									// Example: loopStart 500, a 300-sample buffer bringing
									// sampleCounter to 600; the buffer starts 200 samples in, at
									// byte offset toBlockOffset(200 * bytesPerSample).
									this.voices[this.activeBufferIndex * 1970900497].startOffset = this.decoder.toBlockOffset(
											(numSamples - (this.sampleCounter * -604037843 - 1194075083 * this.loopStart)) * bytesPerSample) * -237913565;
								}
							}

							// elapsedTicks advances before the pass-end test here; if this buffer
							// ends the pass, the wrap below zeroes it anyway.
							this.elapsedTicks += 559365001;
							// Pass end: sampleCounter has reached loopStartOffset and loops
							// remain, or loopEnd is negative. Example: loopStartOffset 1000 and a
							// 300-sample buffer taking sampleCounter to 1100 give an overrun of
							// 100. So 200 samples are kept, endOffset becomes toBlockOffset(200 *
							// bytesPerSample), and the pass counters restart.
							if(this.directMode == false && this.looping && this.sampleCounter * -604037843 >= 9664117 * this.loopStartOffset
									&& (this.loopCount * -198756045 < 1073944095 * this.loopEnd || this.loopEnd * 1073944095 < 0)) {
								int overrun = -604037843 * this.sampleCounter - this.loopStartOffset * 9664117;
								int remaining = numSamples - overrun;
								this.voices[this.activeBufferIndex * 1970900497].endOffset = this.decoder.toBlockOffset(bytesPerSample * remaining) * -1026588475;
								this.elapsedTicks = 0;
								this.sampleCounter = 0;
								this.loopCount += 244804091;
							}

							// The cursor moves only past a kept buffer; a slot cleared by trimming
							// is refilled on a later pass. Example with 3 slots: index 2 moves to
							// 0.
							if(this.voices[this.activeBufferIndex * 1970900497] != null) {
								this.activeBufferIndex -= 2122112271;
								this.activeBufferIndex = this.activeBufferIndex * 1970900497 % this.voices.length * -2122112271;
							}
						}
					}
				} else if(!this.isBlockSourceReady(-1996619052) || !this.actorDriven) {
					int available = this.decoder.getAvailableSamples();
					// Size of each decoder request, from streamBufferSize bytes through the
					// decoder's toSampleCount.
					int requestSize = this.decoder.toSampleCount(-1773366465 * this.streamBufferSize);
					if(this.endOfStream == false && this.voices[1970900497 * this.activeBufferIndex] == null) {
						// A packet is fetched only while the decoder is not IDLE and reports
						// samples available.
						if(state != DecoderState.IDLE && available > 0) {
							PacketBuffer direct = this.fetchBuffer(requestSize, (byte)-30);
							if(direct != null) {
								this.voices[1970900497 * this.activeBufferIndex] = new ActorUtils(this, direct, false);
							} else {
								this.voices[1970900497 * this.activeBufferIndex] = null;
							}

							// numBytes stays 0 after a failed fetch, so numSamples is 0 and the
							// loop counters below do not move.
							int numBytes = 0;
							if(this.voices[this.activeBufferIndex * 1970900497] != null) {
								numBytes = this.voices[this.activeBufferIndex * 1970900497].packet.length * -1122588973;
							}

							int bytesPerSample = this.decoder.getBytesPerSample();
							int numSamples = this.decoder.toSampleCount(numBytes / bytesPerSample);
							// The buffer is kept only when fractionalCounter, which takes every
							// fetch, is now ahead of sampleCounter; otherwise the else branch
							// empties the slot. Example: both counters at 0 and a null fetch give
							// 0 > 0, false, so the slot stays empty.
							this.fractionalCounter += numSamples * 280913281;
							if(this.fractionalCounter * -1558193535 > -604037843 * this.sampleCounter) {
								this.sampleCounter += -1114752347 * numSamples;
								available -= numSamples;
								if(this.directMode == false && this.looping && -198756045 * this.loopCount > 0) {
									if(-604037843 * this.sampleCounter < this.loopStart * 1194075083) {
										this.voices[this.activeBufferIndex * 1970900497] = null;
									} else if(-604037843 * this.sampleCounter >= 1194075083 * this.loopStart
											&& -604037843 * this.sampleCounter - numSamples < 1194075083 * this.loopStart) {
										this.voices[this.activeBufferIndex * 1970900497].startOffset = this.decoder.toBlockOffset(
												bytesPerSample * (numSamples - (-604037843 * this.sampleCounter - this.loopStart * 1194075083))) * -237913565;
									}
								}

								if(this.voices[1970900497 * this.activeBufferIndex] != null) {
									// A decoded buffer is copied to the actor track source when
									// that source lacks block elapsedTicks. The replay branch
									// reads this copy back on later passes.
									if(this.actorDriven &&
											!this.isBlockReady(this.elapsedTicks * 1522903737, -1379389293)) {
										this.copyPacketToListener(this.voices[this.activeBufferIndex * 1970900497].packet, -264019346);
									}

									// This is the same test as the replay branch above.
									if(this.directMode == false && this.looping && -604037843 * this.sampleCounter >= 9664117 * this.loopStartOffset && (
											-198756045 * this.loopCount < 1073944095 * this.loopEnd || this.loopEnd * 1073944095 < 0)) {
										int overrun = this.sampleCounter * -604037843 - this.loopStartOffset * 9664117;
										int remaining = numSamples - overrun;
										this.voices[1970900497 * this.activeBufferIndex].endOffset = this.decoder.toBlockOffset(remaining * bytesPerSample) * -1026588475;
										this.elapsedTicks = 0;
										this.loopCount += 244804091;
										this.sampleCounter = 0;
									} else {
										this.elapsedTicks += 559365001;
									}

									this.activeBufferIndex -= 2122112271;
									this.activeBufferIndex = this.activeBufferIndex * 1970900497 % this.voices.length * -2122112271;
								}
							} else {
								this.voices[1970900497 * this.activeBufferIndex] = null;
							}
						} else if(DecoderState.IDLE == state && this.looping && this.directMode == false && (this.loopCount * -198756045
								< this.loopEnd * 1073944095 || this.loopEnd * 1073944095 < 0)) {
							this.decoder.setRequestMore(true);
						}
					}
				}
			}

			// Counts filled slots; idle stays true only when every slot is empty.
			int bufferedCount = 0;

			int blockNo;
			for(blockNo = 0; blockNo < this.voices.length; ++blockNo) {
				if(this.voices[blockNo] != null) {
					++bufferedCount;
					idle = false;
				}
			}

			// Playback starts once. masterVolume must be non-negative, and either the ring is full
			// or the decoder is IDLE or FINISHED. Example: with 4 slots, 3 filled and the decoder
			// in neither state, it keeps waiting.
			if(!this.started && this.getMasterVolume(323918990) >= 0.0F &&
					(bufferedCount >= this.minBuffered * 1238042735 || DecoderState.IDLE == state || DecoderState.FINISHED == state)) {
				this.started = true;
				this.setState(ChannelState.STARTED, (byte)91);
			}

			// DONE needs the decoder finished, an empty ring and spent input (complete actor
			// source, endOfStream or an IDLE decoder). It also needs no loops left: either not
			// looping, or not direct with a non-negative loopEnd that loopCount has reached. A
			// negative loopEnd, or a looping track in directMode, never passes this test.
			if(this.decoder.isFinished() && idle && (this.isBlockSourceReady(-1996619052) || this.endOfStream || DecoderState.IDLE == state) && (
					!this.looping || this.directMode == false && 1073944095 * this.loopEnd >= 0 && this.loopCount * -198756045 >= 1073944095 * this.loopEnd)) {

				this.setState(ChannelState.DONE, (byte)-10);
				this.fading = false;
				// An actor-driven track also marks its track source finished.
				if(this.actorDriven) {
					this.stopIfRunningAlt2(-1723068649);
				}

			}
		}
	}

	/**
	 * True only when the source is an ActorMotionController whose track source holds the given
	 * block index; any other source gives false.
	 */
	boolean isBlockReady(int blockIndex, int dummy) {
		if(this.source != null && this.source instanceof ActorMotionController) {
			ActorMotionController controller = (ActorMotionController)this.source;
			TrackSource trackSource = controller.getSource((byte)-2);
			return trackSource.hasBlock(blockIndex, -1889504476);
		} else {
			return false;
		}
	}

	/**
	 * Same steps as fillBlockBuffers, under the lock.
	 */
	void fillBlockBuffersSync() {
		synchronized(this) {
			int blocksLeft = this.getAvailableBytes(737978560);
			if(!this.actorDriven || blocksLeft <= 1522903737
					* this.elapsedTicks || !this.decoder.isFinished()) {

				DecoderState decState = this.decoder.getDecoderState();
				if(this.paused && decState != DecoderState.FINISHED) {
					if(this.sourceData != null) {
						if(-619461831 * this.blockIndex >= 2034567547 * this.blockCount) {
							this.decoder.queuePacket(null);
							this.blockIndex = 0;
						} else {
							if(this.readPosition * -766031921 < this.dataOffset * 839218975) {
								this.readPosition = this.dataOffset * 977887153;
							}

							this.readPosition = -580100305 * (this.blockOffsets[-619461831 * this.blockIndex] + -1832862037 * this.blockByteOffset);
							int count = this.blockSizes[-619461831 * this.blockIndex];
							int chunk = count;
							int chunkEnd = -1832862037 * this.blockByteOffset + chunk > count ? this.blockOffsets[this.blockIndex * -619461831] + count :
									chunk + this.readPosition * -766031921;

							this.blockByteOffset += (this.readPosition * -766031921 + chunk > this.sourceData.length ? this.sourceData.length - this.readPosition * -766031921 : chunk) * -1855370237;
							PacketBuffer packet = new PacketBuffer(chunkEnd - -766031921 * this.readPosition, true);
							if(this.sourceData == null) {
								throw new RuntimeException("");
							}

							if(packet.data == null) {
								throw new RuntimeException("");
							}

							packet.writeBytes(this.sourceData, -766031921 * this.readPosition, chunkEnd - this.readPosition * -766031921, (byte)0);
							this.decoder.queuePacket(packet);
							this.setPaused(false, -1389720791);
							if(-1832862037 * this.blockByteOffset >= count) {
								this.blockIndex += 550517513;
								this.blockByteOffset = 0;
							}
						}
					} else if(this.sourceBlocks != null) {
						if(-407203243 * this.streamBlockIndex >= this.blockCount * 2034567547) {
							this.streamBlockIndex = 0;
							this.decoder.queuePacket(null);
						} else {

							byte[] block = this.sourceBlocks.getBlock(this.blockSourceIds[-407203243 * this.streamBlockIndex], -1675591962);
							if(block != null) {
								PacketBuffer blockPacket = new PacketBuffer(block);
								blockPacket.length = block.length * 416850267;
								this.decoder.queuePacket(blockPacket);
								this.setPaused(false, 595479194);
								this.streamBlockIndex -= 2030183683;
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Pushes channelGains to the listener only when all of these hold: fading is on, the state is
	 * between PREPARED (included) and DONE (excluded), a listener is set, and the fade has settled
	 * so targetVolume equals volume.
	 */
	void notifyListener(int dummy) {
		if(this.fading && this.getState(1424633044).value * -131410353 >= ChannelState.PREPARED.priority * -131410353
				&& this.getState(1424633044).value * -131410353 < ChannelState.DONE.priority * -131410353) {
			if(this.listener != null && this.targetVolume == this.volume) {
				this.listener.applyGains(this.source, this.channelGains, null, -1436080405);
			}

		}
	}

	/**
	 * Stores a copy of the packet's first position bytes in the actor track source, carrying the
	 * length field over unchanged; other sources are ignored. Same steps as copyPacketToListener.
	 */
	void writePacket(PacketBuffer packet) {
		if(this.source != null && this.source instanceof ActorMotionController) {
			ActorMotionController controller = (ActorMotionController)this.source;
			TrackSource motion = controller.getSource((byte)-2);
			byte[] data = new byte[packet.position * -1122588973];
			System.arraycopy(packet.data, 0, data, 0, -1122588973 * packet.position);
			PacketBuffer buffered = new PacketBuffer(data);
			buffered.length = packet.length * 1;
			motion.pushPacket(buffered, 793719757);
		}
	}

	/**
	 * Same as writePacket.
	 */
	void writePacketAlt(PacketBuffer packet) {
		if(this.source != null && this.source instanceof ActorMotionController) {
			ActorMotionController controller = (ActorMotionController)this.source;
			TrackSource motion = controller.getSource((byte)-2);
			byte[] data = new byte[packet.position * -1122588973];
			System.arraycopy(packet.data, 0, data, 0, -1122588973 * packet.position);
			PacketBuffer buffered = new PacketBuffer(data);
			buffered.length = packet.length * 1;
			motion.pushPacket(buffered, 793719757);
		}
	}

	/**
	 * Same as writePacket.
	 */
	void writePacketAlt2(PacketBuffer packet) {
		if(this.source != null && this.source instanceof ActorMotionController) {
			ActorMotionController controller = (ActorMotionController)this.source;
			TrackSource motion = controller.getSource((byte)-2);
			byte[] data = new byte[packet.position * -1122588973];
			System.arraycopy(packet.data, 0, data, 0, -1122588973 * packet.position);
			PacketBuffer buffered = new PacketBuffer(data);
			buffered.length = packet.length * 1;
			motion.pushPacket(buffered, 793719757);
		}
	}

	float getVolume(byte dummy) {
		return this.volume;
	}

	/**
	 * Delegates to setVolumeFadeDelayed.
	 */
	void setVolumeFade(float volume, int fadeTime) {
		this.setVolumeFadeDelayed(volume, fadeTime, -1817994208);
	}

	/**
	 * Same rule as setVolumeFadeDelayed: a non-positive fadeTime applies newVolume at once,
	 * otherwise a fade is set up from the current volume.
	 */
	void setVolumeFadeAlt(float newVolume, int fadeTime) {
		if(fadeTime <= 0) {
			this.volume = newVolume;
			this.targetVolume = this.volume;
			this.fadeStartTime = 0L;
			this.fadeEndTime = 0L;
		} else {
			this.fadeStartVolume = this.volume;
			this.targetVolume = newVolume;
			this.fadeStartTime = Clock.currentTimeAdjustedCopy() * -8465812706699345407L;
			this.fadeEndTime = 8206031279824504451L * (this.fadeStartTime * -5223091730339758591L + fadeTime);
		}

	}

	/**
	 * Consumer side of the voices ring, under the lock. It skips when suspended, when there is no
	 * handle, before started, or when the slot at bufferIndex is empty. Otherwise it scales part
	 * of that buffer in place with writeSourceGains and writes it to the output source, from
	 * pendingBytes on, honouring startOffset and endOffset. One call writes from at most one
	 * buffer.
	 */
	public void fillStreamFromSourceSync() {
		synchronized(this) {
			if(!this.suspended && this.handle != null) {
				int playPos = this.cacheIndex.getBufferedCount(this.handle, (byte)-10);
				if(playPos > 0 && this.voices != null) {
					ActorUtils activeBuffer = this.voices[this.bufferIndex * -26631689];
					if(activeBuffer != null && this.started) {
						// The write count is the smaller of the count reported by cacheIndex and
						// the unwritten rest of the packet. Example: a 4096-byte packet with
						// pendingBytes 3000 and a reported 2048 gives 1096.
						int writeOffset = -1718435107 * this.pendingBytes + playPos > activeBuffer.packet.length * -1122588973 ?
								activeBuffer.packet.length * -1122588973 - -1718435107 * this.pendingBytes : playPos;
						// When this write would cross a non-negative startOffset, pendingBytes
						// jumps to it, skipping the bytes before it. The count is then worked out
						// again from the new position.
						if(-1718435107 * this.pendingBytes < activeBuffer.startOffset * -2076064373 && -1718435107 * this.pendingBytes + writeOffset > activeBuffer.startOffset * -2076064373) {
							if(activeBuffer.startOffset * -2076064373 >= 0) {
								this.pendingBytes += activeBuffer.startOffset * 1718706055 - 1 * this.pendingBytes;
								writeOffset = playPos + this.pendingBytes * -1718435107 > activeBuffer.packet.length * -1122588973 ?
										activeBuffer.packet.length * -1122588973 - -1718435107 * this.pendingBytes : playPos;
							}
						}

						// A non-negative endOffset caps the write so it stops at the pass end; a
						// negative one means no end mark. Example: endOffset 2000 and pendingBytes
						// 1500 cut a 1000-byte count to 500.
						if(-1718435107 * this.pendingBytes + writeOffset > activeBuffer.endOffset * -2011693555 && activeBuffer.endOffset * -2011693555 >= 0) {
							writeOffset = activeBuffer.endOffset * -2011693555 - this.pendingBytes * -1718435107;
						}

						// Gains are applied to the same array just before it is handed over. The
						// third argument is an exclusive end position, not a length.
						this.writeSourceGains(activeBuffer.packet.data, this.pendingBytes * -1718435107, -1718435107 * this.pendingBytes + writeOffset, (byte)-66);
						this.cacheIndex.writeSource(this.
								handle, activeBuffer.packet.data, -1718435107 * this.pendingBytes, writeOffset, (short)4907);
						this.pendingBytes += writeOffset * 1964975477;
						playPos -= writeOffset;
						// The buffer is finished when the whole packet or its endOffset has been
						// written. It is then released and its slot emptied for processBuffers to
						// refill, the read cursor moves on modulo voices.length, and pendingBytes
						// returns to 0.
						if(-1718435107 * this.pendingBytes >= -1122588973 * activeBuffer.packet.length || this.pendingBytes * -1718435107 >= activeBuffer.endOffset * -2011693555 && activeBuffer.endOffset * -2011693555 >= 0) {
							activeBuffer.release(1717184270);
							this.voices[-26631689 * this.bufferIndex] = null;
							this.bufferIndex -= -1281322951;
							this.bufferIndex = this.bufferIndex * -26631689 % this.voices.length * 1281322951;
							this.pendingBytes = 0;
						}

					}
				}
			}
		}
	}

	/**
	 * Same as isBlockSourceReady.
	 */
	boolean isBlockSourceReadyAlt() {
		synchronized(this) {
			boolean ready;
			if(this.source != null && this.source instanceof ActorMotionController) {
				ActorMotionController controller = (ActorMotionController)this.source;
				TrackSource trackSource = controller.getSource((byte)-2);
				if(trackSource != null) {
					ready = trackSource.isComplete((byte)0);
					return ready;
				}
			}

			ready = false;
			return ready;
		}
	}

	/**
	 * True only while the state is PLAYING.
	 */
	boolean isStateReady(int dummy) {
		return ChannelState.PLAYING == this.state;
	}

	public void updateVolumeSyncAlt() {
		synchronized(this) {
			this.updateVolumeTick(-1053457771);
		}
	}

	public ChatFlags getState(int dummy) {
		return this.state;
	}

	void setState(ChatFlags state, byte dummy) {
		this.state = state;
	}

	void setStateAlt(ChatFlags state) {
		this.state = state;
	}

	/**
	 * -1 means not audible or not computed yet; reset and recalcGain store it.
	 */
	public float getMasterVolume(int dummy) {
		return this.masterVolume;
	}

	/**
	 * Teardown used once the state is RELEASED. If the decoder is DRAINED and the output source
	 * reports at least streamBufferSize, the source is released and state returns to CREATED. With
	 * no handle, state returns to CREATED directly. A lower count keeps both. reset then runs
	 * after the lock block on every call, whatever the decoder state.
	 */
	void fillStreamFromSource(int dummy) {
		synchronized(this) {
			if(this.decoder.getDecoderState() == DecoderState.DRAINED) {
				if(this.handle != null) {
					int playPos = this.cacheIndex.getBufferedCount(this.handle, (byte)-37);
					if(playPos >= -1773366465 * this.streamBufferSize) {
						this.cacheIndex.releaseSource(this.handle, 809044576);
						this.handle = null;
						this.setState(ChannelState.CREATED, (byte)-1);
					}
				} else {
					this.setState(ChannelState.CREATED, (byte)17);
				}

			}
		}
		this.reset((byte)-1);
	}

	boolean isStateDone(int dummy) {
		return this.state == ChannelState.DONE;
	}

	/**
	 * Same as notifyListener.
	 */
	void notifyListenerNow() {
		if(this.fading && this.getState(1424633044).value * -131410353 >= ChannelState.PREPARED.priority * -131410353 && this.getState(1424633044)
				.value * -131410353 < ChannelState.DONE.priority * -131410353) {
			if(this.listener != null && this.targetVolume == this.volume) {
				this.listener.applyGains(this.source, this.channelGains, null, 738665994);
			}

		}
	}

	/**
	 * Scales samples of data in place, from start up to len, which is an exclusive end position
	 * also bounded by data.length. Each sample is multiplied by gainScale * volume * its channel's
	 * gain. 16-bit samples are little-endian, low byte first; 8-bit samples are signed bytes; any
	 * other bit depth throws. The channel index starts at 0 on each call.
	 */
	void writeSourceGains(byte[] data, int start, int len, byte dummy) {
		int skip = start;
		int chan = 0;
		int bitDepth = this.decoder.getFormat().bitDepth * 1566598137;

		while(skip < data.length && skip < len) {
			float gain = this.gainScale * this.volume * this.channelGains[chan];
			if(16 == bitDepth) {
				// Example: bytes 0x00, 0x40 give 16384; a gain of 0.5 makes 8192, stored back as
				// 0x00, 0x20. The int cast drops any fraction toward zero.
				int sample = (data[1 + skip] << 8) + (data[skip] & 255);
				sample = (int)((float)sample * gain);
				data[skip++] = (byte)sample;
				data[skip++] = (byte)(sample >> 8);
			} else {
				if(8 != bitDepth) {
					throw new RuntimeException("");
				}

				byte sample8 = data[skip];
				// Example: -100 with gain 0.5 becomes -50.
				sample8 = (byte)((float)sample8 * gain);
				data[skip++] = sample8;
			}

			// The channel index alternates per sample across the entries of channelGains.
			++chan;
			chan %= this.channelGains.length;
		}

	}

	/**
	 * Same as writeSourceGains.
	 */
	void writeSourceGainsAlt(byte[] data, int start, int len) {
		int skip = start;
		int chan = 0;
		int bitDepth = this.decoder.getFormat().bitDepth * 1566598137;

		while(skip < data.length && skip < len) {
			float gain = this.gainScale * this.volume * this.channelGains[chan];
			if(16 == bitDepth) {
				int sample = (data[1 + skip] << 8) + (data[skip] & 255);
				sample = (int)((float)sample * gain);
				data[skip++] = (byte)sample;
				data[skip++] = (byte)(sample >> 8);
			} else {
				if(8 != bitDepth) {
					throw new RuntimeException("");
				}

				byte sample8 = data[skip];
				sample8 = (byte)((float)sample8 * gain);
				data[skip++] = sample8;
			}

			++chan;
			chan %= this.channelGains.length;
		}

	}

	/**
	 * Called from processBuffers to keep each newly decoded buffer in the actor track source for
	 * later replay. The fill methods later scale the voice's own array in place with
	 * writeSourceGains, so the stored block is built on a fresh array holding the unscaled bytes.
	 */
	void copyPacketToListener(PacketBuffer packet, int dummy) {
		if(this.source != null && this.source instanceof ActorMotionController) {
			ActorMotionController controller = (ActorMotionController)this.source;
			TrackSource motion = controller.getSource((byte)-2);
			byte[] data = new byte[packet.position * -1122588973];
			System.arraycopy(packet.data, 0, data, 0, -1122588973 * packet.position);
			PacketBuffer buffered = new PacketBuffer(data);
			buffered.length = packet.length * 1;
			motion.pushPacket(buffered, 793719757);
		}
	}

	/**
	 * Same as requestPrepare.
	 */
	public void requestPrepareSafe() {
		if(this.getState(1424633044).value * -131410353 >= ChannelState.PREPARING.priority * -131410353) {
			throw new RuntimeException("");
		} else {
			this.setState(ChannelState.PREPARING, (byte)-95);
		}
	}

	/**
	 * Same as requestPrepare.
	 */
	public void requestPrepareAlt() {
		if(this.getState(1424633044).value * -131410353 >= ChannelState.PREPARING.priority * -131410353) {
			throw new RuntimeException("");
		} else {
			this.setState(ChannelState.PREPARING, (byte)-17);
		}
	}

	/**
	 * Same steps as processBuffers.
	 */
	void processBuffersAlt() {
		if(this.voices != null) {
			boolean idle = true;
			DecoderState state = this.decoder.getDecoderState();
			if(this.decoder.isFinished()) {
				if(this.actorDriven && this.isBlockReady(this.elapsedTicks * 1522903737, 1482572414)) {
					if(this.voices[1970900497 * this.activeBufferIndex] == null) {
						PacketBuffer buffer = this.copySourceBlock(1522903737 * this.elapsedTicks, -2091049739);
						if(buffer != null) {
							this.voices[1970900497 * this.activeBufferIndex] = new ActorUtils(this, buffer, false);
							int bytesPerSample = this.decoder.getBytesPerSample();
							int numSamples = this.decoder.toSampleCount(this.voices[this.activeBufferIndex * 1970900497].packet.length * -1122588973 / bytesPerSample);
							this.sampleCounter += numSamples * -1114752347;
							if(this.directMode == false && this.looping && -198756045 * this.loopCount > 0) {
								if(-604037843 * this.sampleCounter < 1194075083 * this.loopStart) {
									this.voices[this.activeBufferIndex * 1970900497] = null;
								} else if(this.sampleCounter * -604037843 >= 1194075083 * this.loopStart && this.sampleCounter * -604037843
										- numSamples < 1194075083 * this.loopStart) {
									this.voices[this.activeBufferIndex * 1970900497].startOffset = this.decoder.toBlockOffset(
											(numSamples - (this.sampleCounter * -604037843 - 1194075083 * this.loopStart)) * bytesPerSample) * -237913565;
								}
							}

							this.elapsedTicks += 559365001;
							if(this.directMode == false && this.looping && this.sampleCounter * -604037843 >= 9664117 * this.loopStartOffset
									&& (this.loopCount * -198756045 < 1073944095 * this.loopEnd || this.loopEnd * 1073944095 < 0)) {
								int overrun = -604037843 * this.sampleCounter - this.loopStartOffset * 9664117;
								int remaining = numSamples - overrun;
								this.voices[this.activeBufferIndex * 1970900497].endOffset = this.decoder.toBlockOffset(bytesPerSample * remaining) * -1026588475;
								this.elapsedTicks = 0;
								this.sampleCounter = 0;
								this.loopCount += 244804091;
							}

							if(this.voices[this.activeBufferIndex * 1970900497] != null) {
								this.activeBufferIndex -= 2122112271;
								this.activeBufferIndex = this.activeBufferIndex * 1970900497 % this.voices.length * -2122112271;
							}
						}
					}
				} else if(!this.isBlockSourceReady(-1996619052) || !this.actorDriven) {
					int available = this.decoder.getAvailableSamples();
					int requestSize = this.decoder.toSampleCount(-1773366465 * this.streamBufferSize);
					if(this.endOfStream == false && this.voices[1970900497 * this.activeBufferIndex] == null) {
						if(state != DecoderState.IDLE && available > 0) {
							PacketBuffer direct = this.fetchBuffer(requestSize, (byte)24);
							if(direct != null) {
								this.voices[1970900497 * this.activeBufferIndex] = new ActorUtils(this, direct, false);
							} else {
								this.voices[1970900497 * this.activeBufferIndex] = null;
							}

							int numBytes = 0;
							if(this.voices[this.activeBufferIndex * 1970900497] != null) {
								numBytes = this.voices[this.activeBufferIndex * 1970900497].packet.length * -1122588973;
							}

							int bytesPerSample = this.decoder.getBytesPerSample();
							int numSamples = this.decoder.toSampleCount(numBytes / bytesPerSample);
							this.fractionalCounter += numSamples * 280913281;
							if(this.fractionalCounter * -1558193535 > -604037843 * this.sampleCounter) {
								this.sampleCounter += -1114752347 * numSamples;
								available -= numSamples;
								if(this.directMode == false && this.looping && -198756045 * this.loopCount > 0) {
									if(-604037843 * this.sampleCounter < this.loopStart * 1194075083) {
										this.voices[this.activeBufferIndex * 1970900497] = null;
									} else if(-604037843 * this.sampleCounter >= 1194075083 * this.loopStart
											&& -604037843 * this.sampleCounter - numSamples < 1194075083 * this.loopStart) {
										this.voices[this.activeBufferIndex * 1970900497].startOffset = this.decoder.toBlockOffset(
												bytesPerSample * (numSamples - (-604037843 * this.sampleCounter - this.loopStart * 1194075083))) * -237913565;
									}
								}

								if(this.voices[1970900497 * this.activeBufferIndex] != null) {
									if(this.actorDriven &&
											!this.isBlockReady(this.elapsedTicks * 1522903737, -1598458503)) {
										this.copyPacketToListener(this.voices[this.activeBufferIndex * 1970900497].packet, -201838059);
									}

									if(this.directMode == false && this.looping && -604037843 * this.sampleCounter >= 9664117 * this.loopStartOffset && (
											-198756045 * this.loopCount < 1073944095 * this.loopEnd || this.loopEnd * 1073944095 < 0)) {
										int overrun = this.sampleCounter * -604037843 - this.loopStartOffset * 9664117;
										int remaining = numSamples - overrun;
										this.voices[1970900497 * this.activeBufferIndex].endOffset = this.decoder.toBlockOffset(remaining * bytesPerSample) * -1026588475;
										this.elapsedTicks = 0;
										this.loopCount += 244804091;
										this.sampleCounter = 0;
									} else {
										this.elapsedTicks += 559365001;
									}

									this.activeBufferIndex -= 2122112271;
									this.activeBufferIndex = this.activeBufferIndex * 1970900497 % this.voices.length * -2122112271;
								}
							} else {
								this.voices[1970900497 * this.activeBufferIndex] = null;
							}
						} else if(DecoderState.IDLE == state && this.looping && this.directMode == false && (this.loopCount * -198756045
								< this.loopEnd * 1073944095 || this.loopEnd * 1073944095 < 0)) {
							this.decoder.setRequestMore(true);
						}
					}
				}
			}

			int bufferedCount = 0;

			int blockNo;
			for(blockNo = 0; blockNo < this.voices.length; ++blockNo) {
				if(this.voices[blockNo] != null) {
					++bufferedCount;
					idle = false;
				}
			}

			if(!this.started && this.getMasterVolume(323918990) >= 0.0F &&
					(bufferedCount >= this.minBuffered * 1238042735 || DecoderState.IDLE == state || DecoderState.FINISHED == state)) {
				this.started = true;
				this.setState(ChannelState.STARTED, (byte)73);
			}

			if(this.decoder.isFinished() && idle && (this.isBlockSourceReady(-1996619052) || this.endOfStream || DecoderState.IDLE == state) && (
					!this.looping || this.directMode == false && 1073944095 * this.loopEnd >= 0 && this.loopCount * -198756045 >= 1073944095 * this.loopEnd)) {

				this.setState(ChannelState.DONE, (byte)-32);
				this.fading = false;
				if(this.actorDriven) {
					this.stopIfRunningAlt2(-1080322589);
				}

			}
		}
	}

	/**
	 * Reads the given block from the actor track source and returns a new buffer sized to that
	 * block's position, holding a copy of it; null for other sources. readBlock must return a
	 * block, since its position is read without a check.
	 */
	PacketBuffer getPacketCopy(int blockIndex) {
		if(this.source != null && this.source instanceof ActorMotionController) {
			ActorMotionController controller = (ActorMotionController)this.source;
			TrackSource trackSource = controller.getSource((byte)-2);
			PacketBuffer block = trackSource.readBlock(blockIndex, (byte)4);
			PacketBuffer copy = new PacketBuffer(-1122588973 * block.position, true);
			copy.copyFrom(block, -357424547);
			return copy;
		} else {
			return null;
		}
	}

	/**
	 * Same steps as getPacketCopy; the replay branch of processBuffers uses this to fill a slot.
	 */
	PacketBuffer copySourceBlock(int blockIndex, int dummy) {
		if(this.source != null && this.source instanceof ActorMotionController) {
			ActorMotionController controller = (ActorMotionController)this.source;
			TrackSource trackSource = controller.getSource((byte)-2);
			PacketBuffer block = trackSource.readBlock(blockIndex, (byte)4);
			PacketBuffer copy = new PacketBuffer(-1122588973 * block.position, true);
			copy.copyFrom(block, 1094059004);
			return copy;
		} else {
			return null;
		}
	}

	/**
	 * Under the lock, marks the actor track source finished; processBuffers calls this when an
	 * actor-driven track reaches DONE. Other sources, or a null track source, are skipped.
	 */
	void stopIfRunningAlt2(int dummy) {
		synchronized(this) {
			if(this.source != null && this.source instanceof ActorMotionController) {
				ActorMotionController controller = (ActorMotionController)this.source;
				TrackSource trackSource = controller.getSource((byte)-2);
				if(trackSource != null) {
					trackSource.setFinished(true, 1046685123);
				}
			}

		}
	}

	/**
	 * Same as stopIfRunningAlt2.
	 */
	void finishSource() {
		synchronized(this) {
			if(this.source != null && this.source instanceof ActorMotionController) {
				ActorMotionController controller = (ActorMotionController)this.source;
				TrackSource trackSource = controller.getSource((byte)-2);
				if(trackSource != null) {
					trackSource.setFinished(true, -1419607684);
				}
			}

		}
	}

	/**
	 * Same as stopIfRunningAlt2.
	 */
	void finishSourceAlt() {
		synchronized(this) {
			if(this.source != null && this.source instanceof ActorMotionController) {
				ActorMotionController controller = (ActorMotionController)this.source;
				TrackSource trackSource = controller.getSource((byte)-2);
				if(trackSource != null) {
					trackSource.setFinished(true, 190239082);
				}
			}

		}
	}

	/**
	 * Same as stopIfRunningAlt2.
	 */
	void finishSourceAlt2() {
		synchronized(this) {
			if(this.source != null && this.source instanceof ActorMotionController) {
				ActorMotionController controller = (ActorMotionController)this.source;
				TrackSource trackSource = controller.getSource((byte)-2);
				if(trackSource != null) {
					trackSource.setFinished(true, -1896288354);
				}
			}

		}
	}

	/**
	 * Same as stopIfRunningAlt2.
	 */
	void finishSourceAlt3() {
		synchronized(this) {
			if(this.source != null && this.source instanceof ActorMotionController) {
				ActorMotionController controller = (ActorMotionController)this.source;
				TrackSource trackSource = controller.getSource((byte)-2);
				if(trackSource != null) {
					trackSource.setFinished(true, -905141733);
				}
			}

		}
	}

	/**
	 * Feeds the decoder at most one packet per call, under the lock. It skips when the track is
	 * actor-driven, the decoder reports finished and the actor source already holds more blocks
	 * than elapsedTicks, since replay can serve those. It then acts only while paused is true and
	 * the decoder is not FINISHED. Whole-array data is cut at blockOffsets; block-source data is
	 * fetched by id.
	 */
	void fillBlockBuffers(int dummy) {
		synchronized(this) {
			int blocksLeft = this.getAvailableBytes(1448216758);
			if(!this.actorDriven || blocksLeft <= 1522903737
					* this.elapsedTicks || !this.decoder.isFinished()) {

				DecoderState decState = this.decoder.getDecoderState();
				if(this.paused && decState != DecoderState.FINISHED) {
					if(this.sourceData != null) {
						// Past the last block, a null packet is queued and the cursor rewinds to
						// block 0, so a later loop starts from the top.
						if(-619461831 * this.blockIndex >= 2034567547 * this.blockCount) {
							this.decoder.queuePacket(null);
							this.blockIndex = 0;
						} else {
							if(this.readPosition * -766031921 < this.dataOffset * 839218975) {
								this.readPosition = this.dataOffset * 977887153;
							}

							// Example: offsets [40, 140], sizes [100, 60], block 0 at byte offset
							// 0. readPosition is 40, chunkEnd is 140, and a 100-byte packet is
							// queued. blockByteOffset then reaches 100, so the cursor moves to
							// block 1 at offset 0.
							this.readPosition = -580100305 * (this.blockOffsets[-619461831 * this.blockIndex] + -1832862037 * this.blockByteOffset);
							int count = this.blockSizes[-619461831 * this.blockIndex];
							int chunk = count;
							// chunk equals the whole block size, so the first branch applies only
							// when blockByteOffset is already positive; the chunk then ends at the
							// block's end.
							int chunkEnd = -1832862037 * this.blockByteOffset + chunk > count ? this.blockOffsets[this.blockIndex * -619461831] + count :
									chunk + this.readPosition * -766031921;

							// The byte offset grows by the chunk, or by what is left of sourceData
							// when the chunk would run past its end.
							this.blockByteOffset += (this.readPosition * -766031921 + chunk > this.sourceData.length ? this.sourceData.length - this.readPosition * -766031921 : chunk) * -1855370237;
							PacketBuffer packet = new PacketBuffer(chunkEnd - -766031921 * this.readPosition, true);
							if(this.sourceData == null) {
								throw new RuntimeException("");
							}

							if(packet.data == null) {
								throw new RuntimeException("");
							}

							packet.writeBytes(this.sourceData, -766031921 * this.readPosition, chunkEnd - this.readPosition * -766031921, (byte)0);
							this.decoder.queuePacket(packet);
							// Clearing paused stops this method queueing again until paused is set
							// true once more.
							this.setPaused(false, 736343180);
							if(-1832862037 * this.blockByteOffset >= count) {
								this.blockIndex += 550517513;
								this.blockByteOffset = 0;
							}
						}
					} else if(this.sourceBlocks != null) {
						// Same end-of-blocks rule in block mode: rewind the cursor and queue a
						// null packet.
						if(-407203243 * this.streamBlockIndex >= this.blockCount * 2034567547) {
							this.streamBlockIndex = 0;
							this.decoder.queuePacket(null);
						} else {

							// A null block leaves the cursor and paused unchanged, so the same id
							// is requested again on the next call.
							byte[] block = this.sourceBlocks.getBlock(this.blockSourceIds[-407203243 * this.streamBlockIndex], -1266512579);
							if(block != null) {
								PacketBuffer blockPacket = new PacketBuffer(block);
								blockPacket.length = block.length * 416850267;
								this.decoder.queuePacket(blockPacket);
								this.setPaused(false, -1580500010);
								this.streamBlockIndex -= 2030183683;
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Same as updateVolumeTick.
	 */
	void updateVolumeFull() {
		if(this.getState(1424633044).value * -131410353 >= -131410353 * ChannelState.PREPARED.priority) {
			if(this.getState(1424633044) == ChannelState.RELEASED) {
				this.fillStreamFromSource(-588716737);
			} else {
				this.fillBlockBuffers(807381154);
				long now;
				float progress;
				float dur;
				if(this.targetVolume != this.volume) {
					now = Clock.currentTimeAdjustedCopy();
					if(now > 4338833118226675755L * this.fadeEndTime) {
						this.volume = this.targetVolume;
					} else {
						progress = this.targetVolume - this.fadeStartVolume;
						dur = (float)(4338833118226675755L * this.fadeEndTime - -5223091730339758591L * this.fadeStartTime);
						float speed = progress / dur;
						this.volume = this.fadeStartVolume + speed * (float)(now - -5223091730339758591L * this.fadeStartTime);
						this.volume = Math.max(0.0F, Math.min(1.0F, this.volume));
					}
				}

				this.recalcGain(-1469632655);
				if(this.getState(1424633044).value * -131410353 < ChannelState.PLAYING.priority * -131410353) {
					this.notifyListener(396709536);
				}

			}
		}
	}

	/**
	 * Number of blocks the actor track source holds, or 0 for other sources. fillBlockBuffers
	 * compares it with elapsedTicks.
	 */
	int getAvailableBytes(int dummy) {
		if(this.source != null && this.source instanceof ActorMotionController) {
			ActorMotionController controller = (ActorMotionController)this.source;
			TrackSource trackSource = controller.getSource((byte)-2);
			return trackSource.getBlockCount(-227659182);
		} else {
			return 0;
		}
	}

	/**
	 * Sets masterVolume under the lock, like setMasterVolumeSync.
	 */
	void setMasterVolume(float newVal) {
		synchronized(this) {
			this.masterVolume = newVal;
		}
	}

	void setMasterVolumeAlt(float newVal) {
		synchronized(this) {
			this.masterVolume = newVal;
		}
	}

	/**
	 * Recomputes the output gain as the envelope weight times volume times the largest channel
	 * gain. Without an envelope the weight is 1, and with no channel gains the largest gain counts
	 * as 1. The result is -1 when hasAudibleChannels reports silence. Example: weight 0.8, volume
	 * 0.5 and gains [1.0, 0.6] give 0.4. channelGains must be non-null here, as loadTrack leaves
	 * it.
	 */
	void recalcGain(int dummy) {
		AnimatedFloat envelope = this.cacheIndex.getEnvelopes((byte)0).getEnvelope(-667877635 * this.trackId, -2123694275);
		// Without an envelope the sample scale and the weight both default to 1.
		this.gainScale = envelope != null ? envelope.getCombinedValue(16711680) : 1.0F;
		float gain = envelope != null ? envelope.getCombinedWeight(-298136565) : 1.0F;
		gain *= this.volume;
		// With entries present, the search starts from 0, so the largest gain is floored at 0.
		float highGain = this.channelGains.length > 0 ? 0.0F : 1.0F;

		int i;
		for(i = 0; i < this.channelGains.length; ++i) {
			if(this.channelGains[i] > highGain) {
				highGain = this.channelGains[i];
			}
		}

		gain *= highGain;
		if(!this.hasAudibleChannels((byte)29)) {
			gain = -1.0F;
		}

		// A value is stored, and gainDirty set, only when it differs from the current
		// masterVolume.
		if(this.getMasterVolume(323918990) != gain) {
			this.setMasterVolumeSync(gain, -928586723);
			this.gainDirty = true;
		}

	}

	public float getMasterVolumeCopy() {
		return this.masterVolume;
	}

	public float getMasterVolumeAlt() {
		return this.masterVolume;
	}

	public boolean isGainDirty(int dummy) {
		return this.gainDirty;
	}

	public boolean isGainDirtyAlt() {
		return this.gainDirty;
	}

	/**
	 * Same guarded move to PLAYING as stopIfRunning.
	 */
	public void stopIfRunningAlt() {
		synchronized(this) {
			if(this.getState(1424633044) != ChannelState.PLAYING && this.getState(1424633044).value * -131410353 >= ChannelState.PREPARING
					.priority * -131410353) {
				this.setState(ChannelState.PLAYING, (byte)65);
			}

		}
	}

	/**
	 * A non-positive fadeTime sets volume and targetVolume at once and zeroes both fade times.
	 * Otherwise the fade runs from the current volume to newVolume, between now and now + fadeTime
	 * in Clock.currentTimeAdjustedCopy units; updateVolumeTick performs it. Example: now 5000 and
	 * fadeTime 250 give an end time of 5250.
	 */
	void setVolumeFadeDelayed(float newVolume, int fadeTime, int dummy) {
		if(fadeTime <= 0) {
			this.volume = newVolume;
			this.targetVolume = this.volume;
			this.fadeStartTime = this.fadeEndTime = 0L;
		} else {
			this.fadeStartVolume = this.volume;
			this.targetVolume = newVolume;
			this.fadeStartTime = Clock.currentTimeAdjustedCopy() * -8465812706699345407L;
			this.fadeEndTime = 8206031279824504451L * (-5223091730339758591L * this.fadeStartTime + fadeTime);
		}

	}

	Object getSourceLocked() {
		return this.source;
	}

	/**
	 * True when the actor track source exists and reports complete; false for other sources or a
	 * null track source. Takes the lock, so calls from processBuffers re-enter a monitor the
	 * caller already holds.
	 */
	boolean isBlockSourceReady(int dummy) {
		synchronized(this) {
			boolean ready;
			if(this.source != null && this.source instanceof ActorMotionController) {
				ActorMotionController controller = (ActorMotionController)this.source;
				TrackSource trackSource = controller.getSource((byte)-2);
				if(trackSource != null) {
					ready = trackSource.isComplete((byte)0);
					return ready;
				}
			}

			ready = false;
			return ready;
		}
	}

	boolean isStateReadyAlt() {
		return ChannelState.PLAYING == this.state;
	}

	boolean isStateDoneAlt() {
		return this.state == ChannelState.DONE;
	}

	/**
	 * Audible when some channel's volume * gain reaches 1e-5. A near-silent volume still counts
	 * when some gain and targetVolume both reach 1e-5, so a fade-in from 0 stays audible. Example:
	 * volume 0, targetVolume 0.7 and gains [1, 1] give true. A null channelGains gives false.
	 */
	boolean hasAudibleChannels(byte dummy) {
		if(this.channelGains == null) {
			return false;
		}

		float loudest = 0.0F;
		float peak = 0.0F;
		for(int i = 0; i < this.channelGains.length; ++i) {
			float channelGain = this.channelGains[i];
			if(this.volume * channelGain > loudest) {
				loudest = this.volume * channelGain;
			}

			if(channelGain > peak) {
				peak = channelGain;
			}
		}

		if(loudest < 1e-05F) {
			if(peak >= 1e-05F && this.targetVolume >= 1e-05F) {
				return true;
			}

			return false;
		}

		return true;
	}

	/**
	 * Same as stopIfRunningAlt2: under the lock, marks the actor track source finished.
	 */
	void notifyListenerLocked() {
		synchronized(this) {
			if(this.source != null && this.source instanceof ActorMotionController) {
				ActorMotionController controller = (ActorMotionController)this.source;
				TrackSource motion = controller.getSource((byte)-2);
				if(motion != null) {
					motion.setFinished(true, -296042010);
				}
			}

		}
	}

	boolean isStateActive() {
		return ChannelState.PLAYING == this.state;
	}

	/**
	 * Same as recalcGain.
	 */
	void recalcGainAlt() {
		AnimatedFloat envelope = this.cacheIndex.getEnvelopes((byte)0).getEnvelope(-667877635 * this.trackId, -1197053067);
		this.gainScale = envelope != null ? envelope.getCombinedValue(16711680) : 1.0F;
		float gain = envelope != null ? envelope.getCombinedWeight(-298136565) : 1.0F;
		gain *= this.volume;
		float highGain = this.channelGains.length > 0 ? 0.0F : 1.0F;

		int i;
		for(i = 0; i < this.channelGains.length; ++i) {
			if(this.channelGains[i] > highGain) {
				highGain = this.channelGains[i];
			}
		}

		gain *= highGain;
		if(!this.hasAudibleChannels((byte)117)) {
			gain = -1.0F;
		}

		if(this.getMasterVolume(323918990) != gain) {
			this.setMasterVolumeSync(gain, 677717326);
			this.gainDirty = true;
		}

	}

	/**
	 * Same as recalcGain.
	 */
	void recalcGainAlt2() {
		AnimatedFloat envelope = this.cacheIndex.getEnvelopes((byte)0).getEnvelope(-667877635 * this.trackId, -1473930136);
		this.gainScale = envelope != null ? envelope.getCombinedValue(16711680) : 1.0F;
		float gain = envelope != null ? envelope.getCombinedWeight(-298136565) : 1.0F;
		gain *= this.volume;
		float highGain = this.channelGains.length > 0 ? 0.0F : 1.0F;

		int i;
		for(i = 0; i < this.channelGains.length; ++i) {
			if(this.channelGains[i] > highGain) {
				highGain = this.channelGains[i];
			}
		}

		gain *= highGain;
		if(!this.hasAudibleChannels((byte)108)) {
			gain = -1.0F;
		}

		if(this.getMasterVolume(323918990) != gain) {
			this.setMasterVolumeSync(gain, -321222406);
			this.gainDirty = true;
		}

	}

	/**
	 * Same as recalcGain.
	 */
	void recalcGainAlt3() {
		AnimatedFloat envelope = this.cacheIndex.getEnvelopes((byte)0).getEnvelope(-667877635 * this.trackId, -1511791794);
		this.gainScale = envelope != null ? envelope.getCombinedValue(16711680) : 1.0F;
		float gain = envelope != null ? envelope.getCombinedWeight(-298136565) : 1.0F;
		gain *= this.volume;
		float highGain = this.channelGains.length > 0 ? 0.0F : 1.0F;

		int i;
		for(i = 0; i < this.channelGains.length; ++i) {
			if(this.channelGains[i] > highGain) {
				highGain = this.channelGains[i];
			}
		}

		gain *= highGain;
		if(!this.hasAudibleChannels((byte)81)) {
			gain = -1.0F;
		}

		if(this.getMasterVolume(323918990) != gain) {
			this.setMasterVolumeSync(gain, 754793831);
			this.gainDirty = true;
		}

	}

	/**
	 * Stores the listener and pushes the current channel gains to it at once, with none of
	 * notifyListener's state or fade checks. A null listener just clears the field.
	 */
	void setListener(BlockListener iface, byte par2) {
		this.listener = iface;
		if(this.listener != null) {
			this.listener.applyGains(this.source, this.channelGains, null, 1283157097);
		}

	}

	/**
	 * Same as setListener.
	 */
	void setListenerAlt(BlockListener iface) {
		this.listener = iface;
		if(this.listener != null) {
			this.listener.applyGains(this.source, this.channelGains, null, 1297300927);
		}

	}

	Object getSource(byte dummy) {
		return this.source;
	}

	public ChatFlags getPlaybackState() {
		return this.state;
	}

	/**
	 * Same steps as fillBlockBuffers, under the lock.
	 */
	void fillBlockBuffersAlt() {
		synchronized(this) {
			int blocksLeft = this.getAvailableBytes(1649431271);
			if(!this.actorDriven || blocksLeft <= 1522903737
					* this.elapsedTicks || !this.decoder.isFinished()) {

				DecoderState decState = this.decoder.getDecoderState();
				if(this.paused && decState != DecoderState.FINISHED) {
					if(this.sourceData != null) {
						if(-619461831 * this.blockIndex >= 2034567547 * this.blockCount) {
							this.decoder.queuePacket(null);
							this.blockIndex = 0;
						} else {
							if(this.readPosition * -766031921 < this.dataOffset * 839218975) {
								this.readPosition = this.dataOffset * 977887153;
							}

							this.readPosition = -580100305 * (this.blockOffsets[-619461831 * this.blockIndex] + -1832862037 * this.blockByteOffset);
							int count = this.blockSizes[-619461831 * this.blockIndex];
							int chunk = count;
							int chunkEnd = -1832862037 * this.blockByteOffset + chunk > count ? this.blockOffsets[this.blockIndex * -619461831] + count :
									chunk + this.readPosition * -766031921;

							this.blockByteOffset += (this.readPosition * -766031921 + chunk > this.sourceData.length ? this.sourceData.length - this.readPosition * -766031921 : chunk) * -1855370237;
							PacketBuffer packet = new PacketBuffer(chunkEnd - -766031921 * this.readPosition, true);
							if(this.sourceData == null) {
								throw new RuntimeException("");
							}

							if(packet.data == null) {
								throw new RuntimeException("");
							}

							packet.writeBytes(this.sourceData, -766031921 * this.readPosition, chunkEnd - this.readPosition * -766031921, (byte)0);
							this.decoder.queuePacket(packet);
							this.setPaused(false, -530116429);
							if(-1832862037 * this.blockByteOffset >= count) {
								this.blockIndex += 550517513;
								this.blockByteOffset = 0;
							}
						}
					} else if(this.sourceBlocks != null) {
						if(-407203243 * this.streamBlockIndex >= this.blockCount * 2034567547) {
							this.streamBlockIndex = 0;
							this.decoder.queuePacket(null);
						} else {

							byte[] block = this.sourceBlocks.getBlock(this.blockSourceIds[-407203243 * this.streamBlockIndex], -1417518084);
							if(block != null) {
								PacketBuffer blockPacket = new PacketBuffer(block);
								blockPacket.length = block.length * 416850267;
								this.decoder.queuePacket(blockPacket);
								this.setPaused(false, -208699439);
								this.streamBlockIndex -= 2030183683;
							}
						}
					}
				}

			}
		}
	}

	/**
	 * While set, the fill methods write nothing; reset does not clear it.
	 */
	void setSuspended() {
		this.suspended = true;
	}

	/**
	 * Same as getAvailableBytes.
	 */
	int getAvailableBlocks() {
		if(this.source != null && this.source instanceof ActorMotionController) {
			ActorMotionController controller = (ActorMotionController)this.source;
			TrackSource trackSource = controller.getSource((byte)-2);
			return trackSource.getBlockCount(-1858199021);
		} else {
			return 0;
		}
	}

	void clearSuspended() {
		this.suspended = false;
	}

	void clearSuspendedFlag(int dummy) {
		this.suspended = false;
	}

	/**
	 * One control tick, from PREPARED upward only. RELEASED hands off to the teardown in
	 * fillStreamFromSource. Any other state feeds the decoder through fillBlockBuffers, steps the
	 * fade, recomputes the gain and, below PLAYING, offers the gains to the listener.
	 */
	void updateVolumeTick(int dummy) {
		if(this.getState(1424633044).value * -131410353 >= -131410353 * ChannelState.PREPARED.priority) {
			if(this.getState(1424633044) == ChannelState.RELEASED) {
				this.fillStreamFromSource(-588716737);
			} else {
				this.fillBlockBuffers(-1041373638);
				long now;
				float progress;
				float dur;
				// Linear fade from fadeStartVolume to targetVolume, clamped to 0..1; once the end
				// time has passed, volume snaps to targetVolume. Example: start 0.2, target 1.0,
				// times 1000 to 1400, now 1100. The speed is 0.8 / 400 = 0.002, so volume is 0.2 +
				// 0.002 * 100 = 0.4.
				if(this.targetVolume != this.volume) {
					now = Clock.currentTimeAdjustedCopy();
					if(now > 4338833118226675755L * this.fadeEndTime) {
						this.volume = this.targetVolume;
					} else {
						progress = this.targetVolume - this.fadeStartVolume;
						dur = (float)(4338833118226675755L * this.fadeEndTime - -5223091730339758591L * this.fadeStartTime);
						float speed = progress / dur;
						this.volume = this.fadeStartVolume + speed * (float)(now - -5223091730339758591L * this.fadeStartTime);
						this.volume = Math.max(0.0F, Math.min(1.0F, this.volume));
					}
				}

				// The gain is recomputed after the fade step, so masterVolume reflects this tick's
				// volume.
				this.recalcGain(242872919);
				if(this.getState(1424633044).value * -131410353 < ChannelState.PLAYING.priority * -131410353) {
					this.notifyListener(396709536);
				}

			}
		}
	}

	float getVolumeLevel() {
		return this.volume;
	}

	float getVolumeCopy() {
		return this.volume;
	}

	/**
	 * Same as notifyListener.
	 */
	void notifyListenerLate() {
		if(this.fading && this.getState(1424633044).value * -131410353 >= ChannelState.PREPARED.priority * -131410353 && this.getState(1424633044)
				.value * -131410353 < ChannelState.DONE.priority * -131410353) {
			if(this.listener != null && this.targetVolume == this.volume) {
				this.listener.applyGains(this.source, this.channelGains, null, 2034182146);
			}

		}
	}

	/**
	 * Same as notifyListener.
	 */
	void notifyListenerAlt2() {
		if(this.fading && this.getState(1424633044).value * -131410353 >= ChannelState.PREPARED.priority * -131410353 && this.getState(1424633044)
				.value * -131410353 < ChannelState.DONE.priority * -131410353) {
			if(this.listener != null && this.targetVolume == this.volume) {
				this.listener.applyGains(this.source, this.channelGains, null, 1422022867);
			}

		}
	}

	/**
	 * All masterVolume writes in reset and recalcGain go through this locked setter.
	 */
	void setMasterVolumeSync(float newVal, int dummy) {
		synchronized(this) {
			this.masterVolume = newVal;
		}
	}

	void clearSuspendedAlt() {
		this.suspended = false;
	}

	/**
	 * Same steps as processBuffers.
	 */
	void processBuffersLocked() {
		if(this.voices != null) {
			boolean idle = true;
			DecoderState state = this.decoder.getDecoderState();
			if(this.decoder.isFinished()) {
				if(this.actorDriven && this.isBlockReady(this.elapsedTicks * 1522903737, 48455410)) {
					if(this.voices[1970900497 * this.activeBufferIndex] == null) {
						PacketBuffer buffer = this.copySourceBlock(1522903737 * this.elapsedTicks, -2091049739);
						if(buffer != null) {
							this.voices[1970900497 * this.activeBufferIndex] = new ActorUtils(this, buffer, false);
							int bytesPerSample = this.decoder.getBytesPerSample();
							int numSamples = this.decoder.toSampleCount(this.voices[this.activeBufferIndex * 1970900497].packet.length * -1122588973 / bytesPerSample);
							this.sampleCounter += numSamples * -1114752347;
							if(this.directMode == false && this.looping && -198756045 * this.loopCount > 0) {
								if(-604037843 * this.sampleCounter < 1194075083 * this.loopStart) {
									this.voices[this.activeBufferIndex * 1970900497] = null;
								} else if(this.sampleCounter * -604037843 >= 1194075083 * this.loopStart && this.sampleCounter * -604037843
										- numSamples < 1194075083 * this.loopStart) {
									this.voices[this.activeBufferIndex * 1970900497].startOffset = this.decoder.toBlockOffset(
											(numSamples - (this.sampleCounter * -604037843 - 1194075083 * this.loopStart)) * bytesPerSample) * -237913565;
								}
							}

							this.elapsedTicks += 559365001;
							if(this.directMode == false && this.looping && this.sampleCounter * -604037843 >= 9664117 * this.loopStartOffset
									&& (this.loopCount * -198756045 < 1073944095 * this.loopEnd || this.loopEnd * 1073944095 < 0)) {
								int overrun = -604037843 * this.sampleCounter - this.loopStartOffset * 9664117;
								int remaining = numSamples - overrun;
								this.voices[this.activeBufferIndex * 1970900497].endOffset = this.decoder.toBlockOffset(bytesPerSample * remaining) * -1026588475;
								this.elapsedTicks = 0;
								this.sampleCounter = 0;
								this.loopCount += 244804091;
							}

							if(this.voices[this.activeBufferIndex * 1970900497] != null) {
								this.activeBufferIndex -= 2122112271;
								this.activeBufferIndex = this.activeBufferIndex * 1970900497 % this.voices.length * -2122112271;
							}
						}
					}
				} else if(!this.isBlockSourceReady(-1996619052) || !this.actorDriven) {
					int available = this.decoder.getAvailableSamples();
					int requestSize = this.decoder.toSampleCount(-1773366465 * this.streamBufferSize);
					if(this.endOfStream == false && this.voices[1970900497 * this.activeBufferIndex] == null) {
						if(state != DecoderState.IDLE && available > 0) {
							PacketBuffer direct = this.fetchBuffer(requestSize, (byte)-87);
							if(direct != null) {
								this.voices[1970900497 * this.activeBufferIndex] = new ActorUtils(this, direct, false);
							} else {
								this.voices[1970900497 * this.activeBufferIndex] = null;
							}

							int numBytes = 0;
							if(this.voices[this.activeBufferIndex * 1970900497] != null) {
								numBytes = this.voices[this.activeBufferIndex * 1970900497].packet.length * -1122588973;
							}

							int bytesPerSample = this.decoder.getBytesPerSample();
							int numSamples = this.decoder.toSampleCount(numBytes / bytesPerSample);
							this.fractionalCounter += numSamples * 280913281;
							if(this.fractionalCounter * -1558193535 > -604037843 * this.sampleCounter) {
								this.sampleCounter += -1114752347 * numSamples;
								available -= numSamples;
								if(this.directMode == false && this.looping && -198756045 * this.loopCount > 0) {
									if(-604037843 * this.sampleCounter < this.loopStart * 1194075083) {
										this.voices[this.activeBufferIndex * 1970900497] = null;
									} else if(-604037843 * this.sampleCounter >= 1194075083 * this.loopStart
											&& -604037843 * this.sampleCounter - numSamples < 1194075083 * this.loopStart) {
										this.voices[this.activeBufferIndex * 1970900497].startOffset = this.decoder.toBlockOffset(
												bytesPerSample * (numSamples - (-604037843 * this.sampleCounter - this.loopStart * 1194075083))) * -237913565;
									}
								}

								if(this.voices[1970900497 * this.activeBufferIndex] != null) {
									if(this.actorDriven &&
											!this.isBlockReady(this.elapsedTicks * 1522903737, -480451708)) {
										this.copyPacketToListener(this.voices[this.activeBufferIndex * 1970900497].packet, -540378929);
									}

									if(this.directMode == false && this.looping && -604037843 * this.sampleCounter >= 9664117 * this.loopStartOffset && (
											-198756045 * this.loopCount < 1073944095 * this.loopEnd || this.loopEnd * 1073944095 < 0)) {
										int overrun = this.sampleCounter * -604037843 - this.loopStartOffset * 9664117;
										int remaining = numSamples - overrun;
										this.voices[1970900497 * this.activeBufferIndex].endOffset = this.decoder.toBlockOffset(remaining * bytesPerSample) * -1026588475;
										this.elapsedTicks = 0;
										this.loopCount += 244804091;
										this.sampleCounter = 0;
									} else {
										this.elapsedTicks += 559365001;
									}

									this.activeBufferIndex -= 2122112271;
									this.activeBufferIndex = this.activeBufferIndex * 1970900497 % this.voices.length * -2122112271;
								}
							} else {
								this.voices[1970900497 * this.activeBufferIndex] = null;
							}
						} else if(DecoderState.IDLE == state && this.looping && this.directMode == false && (this.loopCount * -198756045
								< this.loopEnd * 1073944095 || this.loopEnd * 1073944095 < 0)) {
							this.decoder.setRequestMore(true);
						}
					}
				}
			}

			int bufferedCount = 0;

			int blockNo;
			for(blockNo = 0; blockNo < this.voices.length; ++blockNo) {
				if(this.voices[blockNo] != null) {
					++bufferedCount;
					idle = false;
				}
			}

			if(!this.started && this.getMasterVolume(323918990) >= 0.0F &&
					(bufferedCount >= this.minBuffered * 1238042735 || DecoderState.IDLE == state || DecoderState.FINISHED == state)) {
				this.started = true;
				this.setState(ChannelState.STARTED, (byte)1);
			}

			if(this.decoder.isFinished() && idle && (this.isBlockSourceReady(-1996619052) || this.endOfStream || DecoderState.IDLE == state) && (
					!this.looping || this.directMode == false && 1073944095 * this.loopEnd >= 0 && this.loopCount * -198756045 >= 1073944095 * this.loopEnd)) {

				this.setState(ChannelState.DONE, (byte)-85);
				this.fading = false;
				if(this.actorDriven) {
					this.stopIfRunningAlt2(925778362);
				}

			}
		}
	}

	void setPausedAlt(boolean flag) {
		this.paused = flag;
	}

	void setPausedAlt2(boolean flag) {
		this.paused = flag;
	}

	/**
	 * Same steps as fillStreamFromSourceSync.
	 */
	public void fillStreamLocked() {
		synchronized(this) {
			if(!this.suspended && this.handle != null) {
				int playPos = this.cacheIndex.getBufferedCount(this.handle, (byte)32);
				if(playPos > 0 && this.voices != null) {
					ActorUtils activeBuffer = this.voices[this.bufferIndex * -26631689];
					if(activeBuffer != null && this.started) {
						int writeOffset = -1718435107 * this.pendingBytes + playPos > activeBuffer.packet.length * -1122588973 ?
								activeBuffer.packet.length * -1122588973 - -1718435107 * this.pendingBytes : playPos;
						if(-1718435107 * this.pendingBytes < activeBuffer.startOffset * -2076064373 && -1718435107 * this.pendingBytes + writeOffset > activeBuffer.startOffset * -2076064373) {
							if(activeBuffer.startOffset * -2076064373 >= 0) {
								this.pendingBytes += activeBuffer.startOffset * 1718706055 - 1 * this.pendingBytes;
								writeOffset = playPos + this.pendingBytes * -1718435107 > activeBuffer.packet.length * -1122588973 ?
										activeBuffer.packet.length * -1122588973 - -1718435107 * this.pendingBytes : playPos;
							}
						}

						if(-1718435107 * this.pendingBytes + writeOffset > activeBuffer.endOffset * -2011693555 && activeBuffer.endOffset * -2011693555 >= 0) {
							writeOffset = activeBuffer.endOffset * -2011693555 - this.pendingBytes * -1718435107;
						}

						this.writeSourceGains(activeBuffer.packet.data, this.pendingBytes * -1718435107, -1718435107 * this.pendingBytes + writeOffset, (byte)-54);
						this.cacheIndex.writeSource(this.
								handle, activeBuffer.packet.data, -1718435107 * this.pendingBytes, writeOffset, (short)-6239);
						this.pendingBytes += writeOffset * 1964975477;
						playPos -= writeOffset;
						if(-1718435107 * this.pendingBytes >= -1122588973 * activeBuffer.packet.length || this.pendingBytes * -1718435107 >= activeBuffer.endOffset * -2011693555 && activeBuffer.endOffset * -2011693555 >= 0) {
							activeBuffer.release(541422600);
							this.voices[-26631689 * this.bufferIndex] = null;
							this.bufferIndex -= -1281322951;
							this.bufferIndex = this.bufferIndex * -26631689 % this.voices.length * 1281322951;
							this.pendingBytes = 0;
						}

					}
				}
			}
		}
	}

	/**
	 * Moves a track below PREPARING up to PREPARING. A track already at or above it throws, so the
	 * step cannot repeat until the state falls back, for example to CREATED in
	 * fillStreamFromSource.
	 */
	public void requestPrepare(byte dummy) {
		if(this.getState(1424633044).value * -131410353 >= ChannelState.PREPARING.priority * -131410353) {
			throw new RuntimeException("");
		} else {
			this.setState(ChannelState.PREPARING, (byte)-87);
		}
	}

	/**
	 * Same as notifyListener.
	 */
	void notifyListenerAlt() {
		if(this.fading && this.getState(1424633044).value * -131410353 >= ChannelState.PREPARED.priority * -131410353 && this.getState(1424633044)
				.value * -131410353 < ChannelState.DONE.priority * -131410353) {
			if(this.listener != null && this.targetVolume == this.volume) {
				this.listener.applyGains(this.source, this.channelGains, null, -1018100710);
			}

		}
	}

	Object getSourceObject() {
		return this.source;
	}

	/**
	 * Same as setListener.
	 */
	void setListenerTwo(BlockListener iface) {
		this.listener = iface;
		if(this.listener != null) {
			this.listener.applyGains(this.source, this.channelGains, null, 1720915442);
		}

	}

	/**
	 * Release request, valid only from PREPARING upward; lower states throw. It drops the source
	 * reference and sets RELEASED, which the next updateVolumeTick turns into teardown and reset
	 * through fillStreamFromSource.
	 */
	public void stopSafely2(int dummy) {
		if(this.getState(1424633044).value * -131410353 < ChannelState.PREPARING.priority * -131410353) {
			throw new RuntimeException("");
		} else {
			this.source = null;
			this.setState(ChannelState.RELEASED, (byte)80);
		}
	}

	/**
	 * Same as isBlockReady.
	 */
	boolean isBlockReadyAlt(int blockIndex) {
		if(this.source != null && this.source instanceof ActorMotionController) {
			ActorMotionController controller = (ActorMotionController)this.source;
			TrackSource trackSource = controller.getSource((byte)-2);
			return trackSource.hasBlock(blockIndex, -1777151574);
		} else {
			return false;
		}
	}

	/**
	 * From a state ranked below PREPARED, and not PLAYING, moves to PREPARED, turns fading on,
	 * offers gains to the listener and computes the gain. fading must be on first, because
	 * notifyListener does nothing without it. Higher states are left alone.
	 */
	void beginPlayback(int dummy) {
		if(this.getState(1424633044) != ChannelState.PLAYING && this.getState(1424633044).value * -131410353
				< ChannelState.PREPARED.priority * -131410353) {
			this.setState(ChannelState.PREPARED, (byte)-49);
			this.fading = true;
			this.notifyListener(396709536);
			this.recalcGain(-990515566);
		}

	}

	/**
	 * Same as getAvailableBytes.
	 */
	int getBlockCountAlt() {
		if(this.source != null && this.source instanceof ActorMotionController) {
			ActorMotionController controller = (ActorMotionController)this.source;
			TrackSource trackSource = controller.getSource((byte)-2);
			return trackSource.getBlockCount(-1152876176);
		} else {
			return 0;
		}
	}

	public ChatFlags currentState() {
		return this.state;
	}

	/**
	 * Same as yieldToPlayer, with the audibility test checked after the state test.
	 */
	public void yieldIfAudible(int dummy) {
		if(this.getState(1424633044).value * -131410353 >= ChannelState.PREPARED.priority * -131410353 && this.getState(1424633044)
				.value * -131410353 < ChannelState.PLAYING.priority * -131410353) {
			if(this.hasAudibleChannels((byte)73)) {
				synchronized(this) {
					this.decoder.flush();
					this.processBuffers((byte)3);
				}

				Thread.yield();
			}
		}
	}

	void setSuspendedFlag(int dummy) {
		this.suspended = true;
	}

	boolean isStateActiveSync() {
		return ChannelState.PLAYING == this.state;
	}

	/**
	 * Asks the decoder for a packet of the given size; processBuffers passes the request size
	 * derived from streamBufferSize. A null result leaves the ring slot empty.
	 */
	PacketBuffer fetchBuffer(int size, byte dummy) {
		return this.decoder.getPacket(size);
	}

	/**
	 * Passes blockIndex straight to decoder.getPacket, the same call fetchBuffer makes with a
	 * size.
	 */
	PacketBuffer getSourceBlock(int blockIndex) {
		return this.decoder.getPacket(blockIndex);
	}

	PacketBuffer fetchBufferAlt(int size) {
		return this.decoder.getPacket(size);
	}

	/**
	 * Same as setListener.
	 */
	void setListenerLate(BlockListener iface) {
		this.listener = iface;
		if(this.listener != null) {
			this.listener.applyGains(this.source, this.channelGains, null, 526313560);
		}

	}

	/**
	 * Same steps as fillStreamFromSourceSync.
	 */
	public void fillStreamFromSourceAlt(int dummy) {
		synchronized(this) {
			if(!this.suspended && this.handle != null) {
				int playPos = this.cacheIndex.getBufferedCount(this.handle, (byte)24);
				if(playPos > 0 && this.voices != null) {
					ActorUtils activeBuffer = this.voices[this.bufferIndex * -26631689];
					if(activeBuffer != null && this.started) {
						int writeOffset = -1718435107 * this.pendingBytes + playPos > activeBuffer.packet.length * -1122588973 ?
								activeBuffer.packet.length * -1122588973 - -1718435107 * this.pendingBytes : playPos;
						if(-1718435107 * this.pendingBytes < activeBuffer.startOffset * -2076064373 && -1718435107 * this.pendingBytes + writeOffset > activeBuffer.startOffset * -2076064373) {
							if(activeBuffer.startOffset * -2076064373 >= 0) {
								this.pendingBytes += activeBuffer.startOffset * 1718706055 - 1 * this.pendingBytes;
								writeOffset = playPos + this.pendingBytes * -1718435107 > activeBuffer.packet.length * -1122588973 ?
										activeBuffer.packet.length * -1122588973 - -1718435107 * this.pendingBytes : playPos;
							}
						}

						if(-1718435107 * this.pendingBytes + writeOffset > activeBuffer.endOffset * -2011693555 && activeBuffer.endOffset * -2011693555 >= 0) {
							writeOffset = activeBuffer.endOffset * -2011693555 - this.pendingBytes * -1718435107;
						}

						this.writeSourceGains(activeBuffer.packet.data, this.pendingBytes * -1718435107, -1718435107 * this.pendingBytes + writeOffset, (byte)-10);
						this.cacheIndex.writeSource(this.
								handle, activeBuffer.packet.data, -1718435107 * this.pendingBytes, writeOffset, (short)14686);
						this.pendingBytes += writeOffset * 1964975477;
						playPos -= writeOffset;
						if(-1718435107 * this.pendingBytes >= -1122588973 * activeBuffer.packet.length || this.pendingBytes * -1718435107 >= activeBuffer.endOffset * -2011693555 && activeBuffer.endOffset * -2011693555 >= 0) {
							activeBuffer.release(-954214135);
							this.voices[-26631689 * this.bufferIndex] = null;
							this.bufferIndex -= -1281322951;
							this.bufferIndex = this.bufferIndex * -26631689 % this.voices.length * 1281322951;
							this.pendingBytes = 0;
						}

					}
				}
			}
		}
	}

	/**
	 * Uses the alternate cursor while the script state is paused, else the main one. It hands that
	 * frame's current object and frame set, with the state, to ScriptException.applyStringOperand.
	 */
	static final void executeScriptJump(ScriptState state, byte dummy) {
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		ObjectDefinition definition = frame.currentObject;
		ScriptContext context = frame.frameSet;
		ScriptException.applyStringOperand(definition, context, state, (byte)34);
	}

	/**
	 * Pushes exactly one entry on the object stack: the client name passed through
	 * RenderConfig.formatName, or a literal when there is no name. The pointer is bumped first and
	 * the value lands one below it, on the new top.
	 */
	static final void pushClientName(ScriptState state, byte dummy) {
		if(client.clientName != null) {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = RenderConfig.formatName(client.clientName, 2008144069);
		} else {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
		}

	}

	/**
	 * While the table exists and shortCursor is below frameCount, pushes the next table entry
	 * masked to its low 16 bits and advances the cursor; otherwise pushes -1. Example: an entry of
	 * -2 is pushed as 65534.
	 */
	static final void pushClientShort(ScriptState cs, byte dummy) {
		if(LocDefinitionLoader.shortTable != null && -2107859613 * Loader.shortCursor < FrameCursor.frameCount * 738198797) {
			cs.intStack[(cs.intStackPointer -= 907097457) * 699208815 - 1] = LocDefinitionLoader.
					shortTable[(Loader.shortCursor += 280087627) * -2107859613 -
					1] & '\uffff';
		} else {
			cs.intStack[(cs.intStackPointer -= 907097457) * 699208815 - 1] = -1;
		}

	}

	/**
	 * Pops the int stack, moving the pointer opposite to a push and reading at the new pointer.
	 * The value is stored in intVars at the slot that localIndices gives for the current priority.
	 */
	static final void storeScriptInt(ScriptState cs, short dummy) {
		cs.intVars[cs.localIndices[-630397633 * cs.priority]] = cs.intStack[(cs.intStackPointer -= -907097457) * 699208815];
	}

	/**
	 * Pushes the counter from the settings' counterSource onto the int stack, using the same push
	 * step as pushClientShort.
	 */
	static final void pushCurrentCount(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.counterSource.getCounter(67941841);
	}
}
