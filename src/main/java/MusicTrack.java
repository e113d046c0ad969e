// Streams JAGA-formatted audio data to an output handle; integer fields are kept multiplied by fixed constants.
public class MusicTrack {

	/**
	 * Supplies the output handle through createSound, then reports its free space, takes written
	 * samples and closes it. Its mixer supplies the gain curve for groupId.
	 */
	CalendarSync cache;

	/**
	 * Gates updateCounter. load sets it for inline data, and each submitted packet clears it, so
	 * at most one packet is sent per ready signal.
	 */
	boolean ready;

	/**
	 * Inline JAGA bytes. load leaves this null whenever a ByteSource is given.
	 */
	byte[] data;

	/**
	 * Holds the track as files: the header is in file 0, and later files are fetched by the ids
	 * from the segment table.
	 */
	ByteSource source;

	/**
	 * Position in ids of the next file updateCounter reads from source. load sets it past file 0,
	 * whose audio part it submits directly.
	 */
	int sourceCursor;

	/**
	 * Byte offset in data where the next block submitted by updateCounter starts.
	 */
	int bufferedPos;

	/**
	 * Ring of chunks waiting for output. tickSegments fills the slot at index, and cancelAll
	 * drains the slot at readIndex and then releases it.
	 */
	LocationHelper[] channels;

	ChatFlags state;

	/**
	 * Current track level. A fade in stopLocked moves it toward targetVolume and clamps it to
	 * 0..1.
	 */
	float volume;

	/**
	 * Level a fade ends at. stopLocked fades only while volume differs from it.
	 */
	float targetVolume;

	long fadeStartTime;

	long fadeEndTime;

	float fadeFrom;

	/**
	 * Key for the mixer curve looked up by refreshVolume.
	 */
	int groupId;

	/**
	 * First header integer. On every pass after the first, tickSegments drops samples before this
	 * sample count.
	 */
	int threshold;

	/**
	 * Second header integer. tickSegments ends a pass once the pass's sample count reaches it.
	 */
	int sampleRate;

	int blockSize;

	int sampleCount;

	int segmentCount;

	/**
	 * Byte offset in data of each segment, parallel to lengths and ids.
	 */
	int[] offsets;

	int[] lengths;

	/**
	 * File id of each segment, used when reading from source.
	 */
	int[] ids;

	/**
	 * Buffer position just past the segment table, where audio bytes begin.
	 */
	int dataStart;

	boolean playing;

	/**
	 * Set when the owner's target already holds the whole track. In that case tickSegments replays
	 * chunks from the target instead of decoding new ones.
	 */
	boolean streaming;

	FalloffEvaluator listener;

	Object owner;

	/**
	 * Last output level computed by refreshVolume. It is -1 when inaudible or after reset. Despite
	 * the getter names, this is the value getSpeed and getPlaybackRate return.
	 */
	float speed;

	/**
	 * Raised whenever refreshVolume stores a new level, and cleared by reset.
	 */
	boolean dirty;

	/**
	 * Byte size of each chunk read from the stream. consumeSegmentsAndReset also uses it as the
	 * free space needed before closing the handle.
	 */
	int bufferSize;

	/**
	 * Opposite of streaming for a Mover owner. While true, all loop-pass handling in tickSegments
	 * is off.
	 */
	boolean silent;

	/**
	 * Loop pass limit, compared with loopCount. A negative value allows unlimited passes, and
	 * setLoop gets 0 when looping is off.
	 */
	int maxBytes;

	/**
	 * Number of loop passes completed so far.
	 */
	int loopCount;

	/**
	 * Combined value of the mixer curve. It multiplies every sample in applyGain.
	 */
	float gain;

	boolean looping;

	float rate;

	/**
	 * Ring slot that tickSegments fills next.
	 */
	int index;

	/**
	 * Output handle from cache.createSound. It stays open across reset and is null when none is
	 * open.
	 */
	Object handle;

	/**
	 * Samples counted in the current loop pass. It returns to zero at each pass end.
	 */
	int accumulated;

	/**
	 * Total samples decoded on the decode path. Unlike accumulated, it is not reset at pass ends.
	 */
	int consumed;

	/**
	 * Chunk counter within the pass. It is also the chunk key passed to the owner's target.
	 */
	int ticks;

	/**
	 * While true, cancelAll, reset2 and reset3 write nothing to the handle.
	 */
	boolean paused;

	/**
	 * Ring slot that cancelAll drains next.
	 */
	int readIndex;

	/**
	 * Latched once the ring first fills or the stream finishes or halts. cancelAll writes nothing
	 * until then.
	 */
	boolean finished;

	/**
	 * When true, tickSegments reads no more chunks, and the track may end once the ring is empty.
	 */
	boolean sourceDone;

	/**
	 * Per-channel levels, both 1.0 after load. refreshVolume uses the largest one, and applyGain
	 * applies them in rotation.
	 */
	float[] channelVolumes;

	/**
	 * Capacity of the channels ring, which load sizes from this value. tickSegments also sets
	 * finished once this many slots hold chunks.
	 */
	int maxSegments;

	/**
	 * Per-tick driver, active only from clanFlag upward. moderatorFlag tears the track down; every
	 * other state feeds the stream, advances the fade and refreshes the level.
	 */
	void stopLocked(int i) {
		try {
			// The states are compared by their ordering value, so every state at or after clanFlag
			// passes.
			if (state.value * -131410353 >= -131410353 * ChatFlags.clanFlag.value) {
				if (state == ChatFlags.moderatorFlag) {
					// Teardown takes over the whole tick, so no new packets are fed and no fade is
					// advanced.
					consumeSegmentsAndReset(-588716737);
				} else {
					// Feeds the next packet before the level is recomputed.
					updateCounter(-1041373638);
					if (targetVolume != volume) {
						long now = Clock.currentTimeAdjusted();
						// Once the fade end has passed, the level snaps to the target, so a late
						// tick never overshoots.
						if (now > fadeEndTime * 4338833118226675755L) {
							volume = targetVolume;
						} else {
							// progress is the change per millisecond. With fadeFrom 0.2, target
							// 1.0 and a 400 ms fade it is 0.002, so 100 ms in the volume is 0.4.
							float progress = (targetVolume - fadeFrom) / (fadeEndTime * 4338833118226675755L - fadeStartTime * -5223091730339758591L);
							volume = fadeFrom + progress * (now - fadeStartTime * -5223091730339758591L);
							volume = Math.max(0.0f, Math.min(1.0f, volume));
						}
					}
					// Runs after the fade step, so speed reflects this tick's volume.
					refreshVolume(242872919);
					// The listener hears about level changes only in states before gameFlag.
					if (state.value * -131410353 < ChatFlags.gameFlag.value * -131410353) {
						notifyListener(396709536);
					}
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.v(").append(')').toString());
		}
	}

	/**
	 * Parses a JAGA header from the inline array, or from the source's first file when source is
	 * non-null (a source wins over data). Returns false when those bytes are not available yet, or
	 * when no output handle can be opened (state becomes ignoreFlag). Throws when the first four
	 * bytes are not "JAGA".
	 */
	boolean load(byte[] data, ByteSource source, int groupId, float volume, boolean flag, boolean looping, int maxBytes, float rate, Object owner, int i) {
		try {
			synchronized (this) {
				// A non-null source clears data, so updateCounter later takes the source branch.
				if (null != source) {
					this.data = null;
					this.source = source;
				} else {
					this.data = data;
				}
				this.owner = owner;
				this.groupId = groupId * 82284117;
				this.volume = volume;
				this.looping = looping;
				this.maxBytes = maxBytes * -1732581921;
				this.rate = rate;
				// The data parameter is reused to hold the header bytes from whichever input
				// applies.
				data = null;
				if (null != this.data) {
					data = this.data;
				} else if (this.source != null) {
					sourceCursor = 0;
					// The header is read from file 0, because sourceCursor was just set to 0.
					data = this.source.readRange(sourceCursor * -407203243, -1040389090);
				}
				if (data != null) {
					PacketBuffer buffer = new PacketBuffer(data);
					// "JAGA" header
					if (buffer.readUnsignedByte((byte) -70) == 'J' && buffer.readUnsignedByte((byte) -56) == 'A'
							&& buffer.readUnsignedByte((byte) -109) == 'G' && buffer.readUnsignedByte((byte) -43) == 'A') {
						// Five integers follow the magic, in order: threshold, sampleRate,
						// blockSize, sampleCount and segmentCount.
						threshold = buffer.readInt(1449452345) * 1103784419;
						sampleRate = buffer.readInt(407462561) * -2070795811;
						blockSize = buffer.readInt(341434782) * 198226273;
						sampleCount = buffer.readInt(1925458243) * -1409714925;
						segmentCount = buffer.readInt(1513632642) * -1782354509;
						// An already-open handle is reused, so a reload does not create a second
						// output.
						if (handle == null) {
							handle = cache.createSound(sampleCount * 1896652059, blockSize * -548687199, stream.getSampleType(), stream.getByteOrder(), -1773366465 * bufferSize, this.rate, (byte) -23);
							if (handle == null) {
								setState(ChatFlags.ignoreFlag, (byte) -110);
								return false;
							}
						}
						offsets = new int[segmentCount * 2034567547];
						lengths = new int[segmentCount * 2034567547];
						ids = new int[segmentCount * 2034567547];
						// off starts past the segment table, which holds two integers per segment.
						// Each offset is the previous one plus that segment's length, so lengths
						// 100 and 50 give offsets off and off+100.
						int off = -1122588973 * buffer.position + -903328808 * segmentCount;
						for (int segment = 0; segment < 2034567547 * segmentCount; ++segment) {
							offsets[segment] = off;
							lengths[segment] = buffer.readInt(736047996);
							ids[segment] = buffer.readInt(895548658);
							off += lengths[segment];
						}
						dataStart = buffer.position * 797990349;
						// The ring is created fresh on every load, while reset releases the old
						// one.
						channels = new LocationHelper[1238042735 * maxSegments];
						channelVolumes = new float[2];
						for (int channel = 0; channel < channelVolumes.length; ++channel) {
							channelVolumes[channel] = 1.0f;
						}
						// For a Mover owner, a complete target means replaying from it
						// (streaming), and otherwise the track is decoded with loop handling
						// active.
						if (this.owner instanceof Mover) {
							streaming = ((Mover) this.owner).getTarget((byte) -2).isComplete(-1959729048);
							silent = !streaming;
						}
						// When looping is off, the stream gets 0 as the pass limit.
						stream.setLoop(silent, this.looping ? 1073944095 * this.maxBytes : 0, this.threshold * 1194075083, 9664117 * sampleRate);
						if (null != this.source) {
							// Whatever follows the segment table in file 0 is audio. It is moved
							// into a pooled array and submitted at once.
							int audioLength = buffer.data.length - dataStart * 839218975;
							byte[] audioData = ByteBufferPool.acquire(audioLength, true, 1065469251);
							System.arraycopy(buffer.data, dataStart * 839218975, audioData, 0, audioLength);
							buffer.data = audioData;
							// The position is set to the full length, so the buffer counts as
							// filled.
							buffer.position = audioLength * 416850267;
							stream.submitPacket(buffer);
							// Moves the cursor past file 0, so updateCounter next reads the
							// following file.
							sourceCursor -= 2030183683;
						} else {
							// For inline data, ready lets the first updateCounter call submit
							// segment 0. The source path leaves ready false.
							ready = true;
						}
						return true;
					} else {
						// A bad magic throws, and the catch below wraps the exception.
						throw new RuntimeException("");
					}
				} else {
					// Reached only when data is null, so this returns false. That covers a source
					// whose header file is not available yet.
					return data != null;
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.p(").append(')').toString());
		}
	}

	/**
	 * True only in gameFlag, which requestStop and its variants set.
	 */
	boolean isStopped(int opcode) {
		try {
			return ChatFlags.gameFlag == state;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.b(").append(')').toString());
		}
	}

	/**
	 * Recomputes the output level. A missing curve gives gain 1.0 and a volume factor of 1.0. The
	 * loudest channel counts, and an empty channel array counts as 1.0. For example, curve volume
	 * 0.5, volume 0.8 and channels 1.0 and 0.6 give 0.4. An inaudible track gets -1. dirty is
	 * raised only when the level changes.
	 */
	void refreshVolume(int gainSet) {
		try {
			// Without a curve for groupId, gain and the weight both default to 1.0.
			AnimatedFloat curve = cache.getMixer((byte) 0).getObject(-667877635 * groupId, -2123694275);
			gain = curve != null ? curve.getCombinedValue(16711680) : 1.0f;
			float scaled = (curve != null ? curve.getCombinedWeight(-298136565) : 1.0f) * volume;
			float chVol = channelVolumes.length > 0 ? 0.0f : 1.0f;
			for (int i = 0; i < channelVolumes.length; ++i) {
				if (channelVolumes[i] > chVol) {
					chVol = channelVolumes[i];
				}
			}
			float finalVol = scaled * chVol;
			// An inaudible track stores -1, which tickSegments treats as not ready to finish.
			if (!hasAudibleOutput((byte) 29)) {
				finalVol = -1.0f;
			}
			// The level and dirty change only when the new level differs from the stored one.
			if (getSpeed(323918990) != finalVol) {
				setTarget(finalVol, -928586723);
				dirty = true;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.m(").append(')').toString());
		}
	}

	float getVolumeCopy() {
		return volume;
	}

	float getVolume(byte b) {
		try {
			return volume;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.k(").append(')').toString());
		}
	}

	/**
	 * Same computation as refreshVolume, without the exception wrapping.
	 */
	void refreshGain() {
		AnimatedFloat curve = cache.getMixer((byte) 0).getObject(-667877635 * groupId, -1197053067);
		gain = curve != null ? curve.getCombinedValue(16711680) : 1.0f;
		float scaled = (curve != null ? curve.getCombinedWeight(-298136565) : 1.0f) * volume;
		float chVol = channelVolumes.length > 0 ? 0.0f : 1.0f;
		for (int i = 0; i < channelVolumes.length; ++i) {
			if (channelVolumes[i] > chVol) {
				chVol = channelVolumes[i];
			}
		}
		float finalVol = scaled * chVol;
		if (!hasAudibleOutput((byte) 117)) {
			finalVol = -1.0f;
		}
		if (getSpeed(323918990) != finalVol) {
			setTarget(finalVol, 677717326);
			dirty = true;
		}
	}

	/**
	 * Same read as fetchBuffer, with no exception wrapping.
	 */
	PacketBuffer getBufferA(int size) {
		return stream.readSamples(size);
	}

	boolean isStoppedNow2() {
		return ChatFlags.gameFlag == state;
	}

	/**
	 * Stores the level in speed, not a separate target, under the track lock.
	 */
	void setTarget(float target, int i) {
		try {
			synchronized (this) {
				speed = target;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.t(").append(')').toString());
		}
	}

	/**
	 * In moderatorFlag, once the stream is drained, the handle is closed only when at least
	 * bufferSize bytes are free. With no handle, the state returns to privateFlag at once. reset runs
	 * on every call, whether or not the handle was closed.
	 */
	void consumeSegmentsAndReset(int i) {
		try {
			synchronized (this) {
				// Nothing closes until the stream reports DRAINING.
				if (stream.getState() == KindCode.DRAINING) {
					if (handle != null) {
						// The handle's free space must reach bufferSize before it is stopped, so
						// the last chunk can still play out.
						int remaining = cache.getStreamPosition(handle, (byte) -37);
						if (remaining >= -1773366465 * bufferSize) {
							cache.stopStream(handle, 809044576);
							handle = null;
							setState(ChatFlags.privateFlag, (byte) -1);
						}
					} else {
						setState(ChatFlags.privateFlag, (byte) 17);
					}
				}
			}
			// Runs outside the block but on every call. reset takes the lock itself.
			reset((byte) -1);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.w(").append(')').toString());
		}
	}

	boolean isStoppedNow() {
		return ChatFlags.gameFlag == state;
	}

	/**
	 * Starts in privateFlag with every playback field idle. bufferSize and maxSegments are kept
	 * for every later load.
	 */
	public MusicTrack(StateKind context, int bufferSize, int maxSegments, ScriptContext stream, CalendarSync cache) {
		try {
			fadeSteps = 0;
			accumulated = 0;
			consumed = 0;
			segmentIndex = 0;
			index = 0;
			offsetInSegment = 0;
			targetVolume = 0.0f;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeFrom = 0.0f;
			ticks = 0;
			loopCount = 0;
			this.cache = cache;
			setState(ChatFlags.privateFlag, (byte) 67);
			this.bufferSize = -525542209 * bufferSize;
			this.maxSegments = -808495473 * maxSegments;
			// stream is assigned before setListener and reset, because reset calls stream.stop().
			this.stream = stream;
			readIndex = 0;
			ready = false;
			// The adapter gives the stream a way to call back into this track.
			this.stream.setListener(new ListenerAdapter(this));
			reset((byte) -1);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.<init>(").append(')').toString());
		}
	}

	/**
	 * Moves to tradeFlag. This is only allowed from a state ordered before tradeFlag; otherwise it
	 * throws.
	 */
	public void rewind(byte b) {
		try {
			// Throws when the track is already at or past tradeFlag, so rewind can be applied only
			// once per cycle.
			if (getState(1424633044).value * -131410353 >= ChatFlags.tradeFlag.value * -131410353) {
				throw new RuntimeException("");
			}
			setState(ChatFlags.tradeFlag, (byte) -87);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.d(").append(')').toString());
		}
	}

	/**
	 * Same check and move to tradeFlag as rewind(byte), without the exception wrapping.
	 */
	public void rewind() {
		if (state.value * -131410353 >= ChatFlags.tradeFlag.value * -131410353) {
			throw new RuntimeException("");
		}
		setState(ChatFlags.tradeFlag, (byte) -95);
	}

	/**
	 * Same as rewind().
	 */
	public void rewindB() {
		if (state.value * -131410353 >= ChatFlags.tradeFlag.value * -131410353) {
			throw new RuntimeException("");
		}
		setState(ChatFlags.tradeFlag, (byte) -17);
	}

	/**
	 * Runs one stopLocked(int) tick under the track lock.
	 */
	public void pause(short unused) {
		try {
			synchronized (this) {
				stopLocked(850824054);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.u(").append(')').toString());
		}
	}

	/**
	 * True only in ignoreFlag. tickSegments enters that state when output ends, and load enters it
	 * when no handle opens.
	 */
	boolean isPlayingState() {
		return state == ChatFlags.ignoreFlag;
	}

	/**
	 * Clears the playback fields to idle under the lock but keeps state, handle, paused, cache,
	 * stream, bufferSize and maxSegments. Each chunk left in the ring is released through
	 * resetState before the ring is dropped.
	 */
	void reset(byte b) {
		try {
			synchronized (this) {
				data = null;
				groupId = 0;
				volume = 0.0f;
				gain = 0.0f;
				looping = false;
				maxBytes = 0;
				rate = 1.0f;
				source = null;
				sourceCursor = 0;
				bufferedPos = 0;
				if (null != channels) {
					for (int i = 0; i < channels.length; ++i) {
						if (channels[i] != null) {
							channels[i].resetState(114248661);
						}
					}
				}
				channels = null;
				streaming = false;
				readIndex = 0;
				threshold = 0;
				sampleRate = 0;
				sampleCount = 0;
				blockSize = 0;
				segmentCount = 0;
				offsets = null;
				lengths = null;
				ids = null;
				dataStart = 0;
				playing = false;
				stream.stop();
				ready = false;
				listener = null;
				owner = null;
				fadeSteps = 0;
				accumulated = 0;
				consumed = 0;
				sourceDone = false;
				segmentIndex = 0;
				index = 0;
				finished = false;
				offsetInSegment = 0;
				// speed becomes -1, so the next refreshVolume that finds an audible level stores
				// it and raises dirty.
				setTarget(-1.0f, -101422450);
				dirty = false;
				targetVolume = 0.0f;
				fadeEndTime = 0L;
				fadeStartTime = 0L;
				fadeFrom = 0.0f;
				ticks = 0;
				loopCount = 0;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.ao(").append(')').toString());
		}
	}

	/**
	 * With ms 0 or less the level jumps at once and the fade is cleared. Otherwise it fades from
	 * the current volume: volume 0.2, target 1.0 and ms 400 fade over 400 ms from now.
	 */
	void setVolumeFade(float targetGain, int ms) {
		if (ms <= 0) {
			volume = targetGain;
			targetVolume = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			fadeFrom = volume;
			targetVolume = targetGain;
			// Uses the same clock that stopLocked reads to advance the fade.
			fadeStartTime = Clock.currentTimeAdjusted() * -8465812706699345407L;
			fadeEndTime = 8206031279824504451L * (fadeStartTime * -5223091730339758591L + ms);
		}
	}

	/**
	 * Returns speed, the last output level, not a playback rate.
	 */
	public float getPlaybackRateValue() {
		return speed;
	}

	void refreshVolumeB() {
		AnimatedFloat curve = cache.getMixer((byte) 0).getObject(-667877635 * groupId, -1473930136);
		gain = curve != null ? curve.getCombinedValue(16711680) : 1.0f;
		float scaled = (curve != null ? curve.getCombinedWeight(-298136565) : 1.0f) * volume;
		float chVol = channelVolumes.length > 0 ? 0.0f : 1.0f;
		for (int i = 0; i < channelVolumes.length; ++i) {
			if (channelVolumes[i] > chVol) {
				chVol = channelVolumes[i];
			}
		}
		float finalVol = scaled * chVol;
		if (!hasAudibleOutput((byte) 108)) {
			finalVol = -1.0f;
		}
		if (getSpeed(323918990) != finalVol) {
			setTarget(finalVol, -321222406);
			dirty = true;
		}
	}

	/**
	 * Asks the owner's target whether it holds the chunk with this key. It is false without a
	 * Mover owner.
	 */
	boolean isSegmentReady(int index, int selector) {
		try {
			if (null != owner && owner instanceof Mover) {
				return ((Mover) owner).getTarget((byte) -2).hasRange(index, -1889504476);
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.ac(").append(')').toString());
		}
	}

	void tickSegments(byte b) {
		try {
			// Does nothing before load or after reset, since channels is null then.
			if (channels == null) {
				return;
			}
			boolean emptyAllChannels = true;
			// Snapshot of the stream state, reused by the end checks below.
			KindCode streamCheck = stream.getState();
			if (stream.isReady()) {
				// Replay path: the target already holds chunk ticks, so it is copied instead of
				// decoded.
				if (streaming && isSegmentReady(ticks * 1522903737, -601877397)) {
					// Only an empty slot is filled, so a chunk not yet written out is never
					// overwritten.
					if (channels[1970900497 * index] == null) {
						PacketBuffer streamedData = copyBuffer(1522903737 * ticks, -2091049739);
						if (null != streamedData) {
							channels[1970900497 * index] = new LocationHelper(this, streamedData, false);
							int bytesPerSample = stream.getOutputChannels();
							// Byte length is divided by the output channel count, then converted
							// to a sample count.
							int chunkSamples = stream.bytesToSamples(channels[index * 1970900497].handle.position * -1122588973 / bytesPerSample);
							accumulated += chunkSamples * -1114752347;
							// After the first pass, each loop restarts at threshold. Chunks lying
							// wholly before threshold are dropped, and the chunk that crosses it
							// gets a loopStart. With threshold 10000 and a 2000-sample chunk
							// ending at 10500, loopStart is the byte offset of 1500 samples.
							if (false == silent && this.looping && -198756045 * loopCount > 0) {
								if (-604037843 * accumulated < 1194075083 * threshold) {
									channels[index * 1970900497] = null;
								} else if (accumulated * -604037843 >= 1194075083 * threshold && accumulated * -604037843 - chunkSamples < 1194075083 * threshold) {
									channels[index * 1970900497].timer = stream.samplesToBytes((chunkSamples - (accumulated * -604037843 - 1194075083 * threshold)) * bytesPerSample) * -237913565;
								}
							}
							// ticks moves on before the pass-end check, so the next call asks for
							// the next chunk.
							ticks += 559365001;
							// A pass ends when accumulated reaches sampleRate and passes remain.
							// With sampleRate 20000 and a 2000-sample chunk lifting accumulated to
							// 20500, remainder is 1500 and delay becomes that many samples' bytes.
							if (false == silent && this.looping && accumulated * -604037843 >= 9664117 * sampleRate && (loopCount * -198756045 < 1073944095 * maxBytes || 1073944095 * maxBytes < 0)) {
								int remainder = chunkSamples - (-604037843 * accumulated - sampleRate * 9664117);
								channels[index * 1970900497].delay = stream.samplesToBytes(bytesPerSample * remainder) * -1026588475;
								ticks = 0;
								accumulated = 0;
								loopCount += 244804091;
							}
							// A chunk dropped before threshold leaves the slot free, so the write
							// slot does not advance.
							if (null != channels[index * 1970900497]) {
								index -= 2122112271;
								// Wraps the write slot around the ring length.
								index = index * 1970900497 % channels.length * -2122112271;
							}
						}
					}
				} else if (!isOwnerReady(-1996619052) || !streaming) {
					int samplesReady = stream.getBufferedSamples();
					// Each read asks for as many samples as bufferSize bytes hold.
					int chunkSamples = stream.bytesToSamples(-1773366465 * bufferSize);
					if (false == sourceDone && channels[1970900497 * index] == null) {
						if (streamCheck != KindCode.FINISHED && samplesReady > 0) {
							// A null read leaves the slot empty and counts 0 bytes.
							PacketBuffer streamedData = fetchBuffer(chunkSamples, (byte) -30);
							channels[1970900497 * index] = null != streamedData ? new LocationHelper(this, streamedData, false) : null;
							int totalBytes = channels[index * 1970900497] != null ? channels[index * 1970900497].handle.position * -1122588973 : 0;
							int bytesPerSample = stream.getOutputChannels();
							int consumedSamples = stream.bytesToSamples(totalBytes / bytesPerSample);
							consumed += consumedSamples * 280913281;
							// Keeps the chunk only while total decoded samples exceed the pass
							// count. On the first pass a 0-sample read leaves them equal, and the
							// slot is cleared.
							if (consumed * -1558193535 > -604037843 * accumulated) {
								accumulated += -1114752347 * consumedSamples;
								int remaining = samplesReady - consumedSamples;
								if (!silent && this.looping && -198756045 * loopCount > 0) {
									if (-604037843 * accumulated < threshold * 1194075083) {
										channels[index * 1970900497] = null;
									} else if (-604037843 * accumulated >= 1194075083 * threshold && -604037843 * accumulated - consumedSamples < 1194075083 * threshold) {
										channels[index * 1970900497].timer = stream.samplesToBytes(bytesPerSample * (consumedSamples - (-604037843 * accumulated - threshold * 1194075083))) * -237913565;
									}
								}
								if (channels[1970900497 * index] != null) {
									// A chunk the target does not hold yet is copied to it, so
									// later passes can replay it.
									if (streaming && !isSegmentReady(ticks * 1522903737, -1379389293)) {
										writeToOwner(channels[index * 1970900497].handle, -264019346);
									}
									// Same pass-end rule as the streaming path.
									if (!silent && this.looping && -604037843 * accumulated >= 9664117 * sampleRate && (-198756045 * loopCount < 1073944095 * maxBytes || 1073944095 * maxBytes < 0)) {
										int overshoot = consumedSamples - (accumulated * -604037843 - sampleRate * 9664117);
										channels[1970900497 * index].delay = stream.samplesToBytes(overshoot * bytesPerSample) * -1026588475;
										ticks = 0;
										loopCount += 244804091;
										accumulated = 0;
									} else {
										// Unlike the replay path, ticks advances only when no pass
										// ended.
										ticks += 559365001;
									}
									index -= 2122112271;
									index = index * 1970900497 % channels.length * -2122112271;
								}
							} else {
								// An empty or uncounted read frees the slot again.
								channels[1970900497 * index] = null;
							}
						} else if (KindCode.FINISHED == streamCheck) {
							// An ended stream with passes left is flagged through restart(true).
							if (looping && false == silent && (loopCount * -198756045 < maxBytes * 1073944095 || maxBytes * 1073944095 < 0)) {
								// The stream is restarted only while passes remain.
								stream.restart(true);
							}
						}
					}
				}
			}
			// Counts the filled slots, both for the finished check and the empty-ring check.
			int remaining = 0;
			for (int i = 0; i < channels.length; ++i) {
				if (channels[i] != null) {
					++remaining;
					emptyAllChannels = false;
				}
			}
			// Latches finished once, moving to publicFlag, but only while the level is not -1.
			if (!finished && getSpeed(323918990) >= 0.0f && (remaining >= 1238042735 * maxSegments || KindCode.FINISHED == streamCheck || KindCode.HALTED == streamCheck)) {
				finished = true;
				setState(ChatFlags.publicFlag, (byte) 91);
			}
			// The track may end only when the ring is empty and no more input is coming.
			if (stream.isReady() && emptyAllChannels && (isOwnerReady(-1996619052) || sourceDone || KindCode.FINISHED == streamCheck)) {
				// Ends when not looping, or when not silent and a non-negative limit is reached. A
				// looping silent track never ends here.
				if (!looping || !silent && loopCount * -198756045 >= maxBytes * 1073944095 && 1073944095 * maxBytes >= 0) {
					setState(ChatFlags.ignoreFlag, (byte) -10);
					playing = false;
					if (streaming) {
						// A replayed track marks the owner's target cacheable when it ends.
						flushOwnerLocked(-1723068649);
					}
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.ah(").append(')').toString());
		}
	}

	/**
	 * Requires tradeFlag or later. owner is cleared first, so nothing more is stored to or marked
	 * on the owner's target before teardown in moderatorFlag.
	 */
	public void stopPlayback(int i) {
		try {
			if (state.value * -131410353 >= ChatFlags.tradeFlag.value * -131410353) {
				owner = null;
				setState(ChatFlags.moderatorFlag, (byte) 80);
			} else {
				throw new RuntimeException("");
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.i(").append(')').toString());
		}
	}

	/**
	 * Copies the filled bytes into a fresh array, so the target keeps them unscaled even after
	 * applyGain later scales the chunk in place.
	 */
	void writeToOwner(PacketBuffer src, int fakeout) {
		try {
			if (null != owner && owner instanceof Mover) {
				ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
				byte[] copy = new byte[-1122588973 * src.position];
				System.arraycopy(src.data, 0, copy, 0, src.position * -1122588973);
				PacketBuffer dst = new PacketBuffer(copy);
				// Carries the source position over, so the copy reads as filled to the same
				// length.
				dst.position = 1 * src.position;
				target.writeBuffer(dst, 793719757);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.at(").append(')').toString());
		}
	}

	/**
	 * Marks the owner's target cacheable under the track lock. Nothing happens without a Mover
	 * owner or a target.
	 */
	void flushOwnerLocked(int i) {
		try {
			synchronized (this) {
				if (null != owner && owner instanceof Mover) {
					ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
					if (target != null) {
						target.setCacheable(true, 1046685123);
					}
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.aq(").append(')').toString());
		}
	}

	/**
	 * A new listener is evaluated at once with the current owner and channel levels. null detaches
	 * it.
	 */
	void setListener(FalloffEvaluator r, byte b) {
		try {
			listener = r;
			if (listener != null) {
				listener.evaluateFalloff(owner, channelVolumes, null, 1283157097);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.s(").append(')').toString());
		}
	}

	public ChatFlags getState(int i) {
		try {
			return state;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.y(").append(')').toString());
		}
	}

	/**
	 * Audible when some channel level times volume reaches 1e-5, or when volume is near zero but a
	 * channel level and a nonzero target mean a fade-in. Volume 0, target 0.5 and channels 1.0
	 * give true. A null or empty array gives false.
	 */
	boolean hasAudibleOutput(byte b) {
		try {
			if (channelVolumes == null) {
				return false;
			}
			float chVol = 0.0f;
			float trackVol = 0.0f;
			for (int i = 0; i < channelVolumes.length; ++i) {
				float value = channelVolumes[i];
				if (volume * value > chVol) {
					chVol = volume * value;
				}
				if (value > trackVol) {
					trackVol = value;
				}
			}
			if (chVol < 1.0E-5f) {
				if (trackVol >= 1.0E-5f && targetVolume >= 1.0E-5f) {
					return true;
				}
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.q(").append(')').toString());
		}
	}

	/**
	 * Scales samples in place. Channels are interleaved and rotate once per sample. 16-bit samples
	 * are signed little-endian and are scaled linearly by the gain; 8-bit samples are signed
	 * and scaled linearly. Any other depth throws. With gain 0.5, a 16-bit 1000 becomes 500 and an
	 * 8-bit 100 becomes 50.
	 */
	void applyGain(byte[] samples, int offset, int end, byte b) {
		try {
			int pos = offset;
			int channel = 0;
			// Bit depth comes from the stream's sample type.
			int bitDepth = stream.getSampleType().size * 1566598137;
			// Stops at end or at the array end, whichever comes first.
			while (pos < samples.length && pos < end) {
				float finalGain = gain * volume * channelVolumes[channel];
				if (16 == bitDepth) {
					// The high byte keeps its sign and the low byte is masked, which rebuilds a
					// signed 16-bit value.
					int raw = (samples[1 + pos] << 8) + (samples[pos] & 255);
					// The product is truncated toward zero, and its low 16 bits are written back.
					int scaled = (int) ((float) raw * finalGain);
					samples[pos++] = (byte) scaled;
					samples[pos++] = (byte) (scaled >> 8);
				} else {
					if (8 != bitDepth) {
						throw new RuntimeException("");
					}
					int s = samples[pos];
					byte scaled = (byte) (int) ((float) s * finalGain);
					samples[pos++] = scaled;
				}
				++channel;
				// Moves to the next channel level after each sample frame element.
				channel %= channelVolumes.length;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.aj(").append(')').toString());
		}
	}

	/**
	 * Reads up to size samples from the stream, in the form tickSegments stores in the ring.
	 */
	PacketBuffer fetchBuffer(int size, byte b) {
		try {
			return stream.readSamples(size);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.as(").append(')').toString());
		}
	}

	/**
	 * Same body as updateCounter, without the exception wrapping.
	 */
	void updateCounterAlt() {
		synchronized (this) {
			int totalSamples = getBufferedCount(1649431271);
			if (streaming && totalSamples > 1522903737 * ticks && stream.isReady()) {
				return;
			}
			KindCode state = stream.getState();
			if (ready && state != KindCode.HALTED) {
				if (data != null) {
					if (-619461831 * segmentIndex >= segmentCount * 2034567547) {
						stream.submitPacket(null);
						segmentIndex = 0;
					} else {
						if (bufferedPos * -766031921 < 839218975 * dataStart) {
							bufferedPos = 977887153 * dataStart;
						}
						bufferedPos = -580100305 * (offsets[-619461831 * segmentIndex] + -1832862037 * offsetInSegment);
						int segLen = lengths[-619461831 * segmentIndex];
						int end = segLen;
						if (segLen + -1832862037 * offsetInSegment > segLen) {
							end = offsets[segmentIndex * -619461831] + segLen;
						} else {
							end += bufferedPos * -766031921;
						}
						int advance = segLen + bufferedPos * -766031921 > data.length ? data.length - bufferedPos * -766031921 : segLen;
						offsetInSegment += advance * -1855370237;
						PacketBuffer block = new PacketBuffer(end - -766031921 * bufferedPos, true);
						if (null == data) {
							throw new RuntimeException("");
						}
						if (null == block.data) {
							throw new RuntimeException("");
						}
						block.writeBytes(data, -766031921 * bufferedPos, end - bufferedPos * -766031921, (byte) 0);
						stream.submitPacket(block);
						setReady(false, -530116429);
						if (-1832862037 * offsetInSegment >= segLen) {
							segmentIndex += 550517513;
							offsetInSegment = 0;
						}
					}
				} else if (source != null) {
					if (-407203243 * sourceCursor >= 2034567547 * segmentCount) {
						sourceCursor = 0;
						stream.submitPacket(null);
					} else {
						byte[] raw = source.readRange(ids[-407203243 * sourceCursor], -1417518084);
						if (raw != null) {
							PacketBuffer block = new PacketBuffer(raw);
							block.position = 416850267 * raw.length;
							stream.submitPacket(block);
							setReady(false, -208699439);
							sourceCursor -= 2030183683;
						}
					}
				}
			}
		}
	}

	/**
	 * Sets ready, which decides whether updateCounter submits another packet.
	 */
	void setReady(boolean r, int fakeout) {
		try {
			ready = r;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.ap(").append(')').toString());
		}
	}

	/**
	 * Notifies only while playing, in states from clanFlag up to but not including ignoreFlag,
	 * and with no fade in progress.
	 */
	void notifyListener(int fakeout) {
		try {
			if (playing && state.value * -131410353 >= ChatFlags.clanFlag.value * -131410353 && state.value * -131410353 < ChatFlags.ignoreFlag.value * -131410353 && null != listener) {
				if (targetVolume == volume) {
					listener.evaluateFalloff(owner, channelVolumes, null, -1436080405);
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.a(").append(')').toString());
		}
	}

	public float getPlaybackRate() {
		return speed;
	}

	Object getOwner(byte b) {
		try {
			return owner;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.au(").append(')').toString());
		}
	}

	/**
	 * Returns the last output level stored by refreshVolume, or -1 after reset.
	 */
	public float getSpeed(int i) {
		try {
			return speed;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.f(").append(')').toString());
		}
	}

	/**
	 * Same check as isOwnerReady, without the exception wrapping.
	 */
	boolean isOwnerReady2() {
		synchronized (this) {
			if (owner != null && owner instanceof Mover) {
				ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
				if (target != null) {
					return target.isIdle((byte) 0);
				}
			}
			return false;
		}
	}

	public boolean isChanged() {
		return dirty;
	}

	public ChatFlags getStateCurrent() {
		return state;
	}

	Object getOwnerRef() {
		return owner;
	}

	/**
	 * Same as setListener.
	 */
	void attachListenerThird(FalloffEvaluator listener) {
		this.listener = listener;
		if (this.listener != null) {
			this.listener.evaluateFalloff(owner, channelVolumes, null, 526313560);
		}
	}

	/**
	 * Runs begin under the track lock.
	 */
	void stopLockedQuiet() {
		synchronized (this) {
			begin(252224898);
		}
	}

	/**
	 * Same scaling as applyGain, without the exception wrapping.
	 */
	void applyGainRange(byte[] samples, int offset, int end) {
		int pos = offset;
		int channel = 0;
		int bitDepth = stream.getSampleType().size * 1566598137;
		while (pos < samples.length && pos < end) {
			float finalGain = gain * volume * channelVolumes[channel];
			if (16 == bitDepth) {
				int raw = (samples[1 + pos] << 8) + (samples[pos] & 255);
				int scaled = (int) ((float) raw * finalGain);
				samples[pos++] = (byte) scaled;
				samples[pos++] = (byte) (scaled >> 8);
			} else {
				if (8 != bitDepth) {
					throw new RuntimeException("");
				}
				int s = samples[pos];
				byte scaled = (byte) (int) ((float) s * finalGain);
				samples[pos++] = scaled;
			}
			++channel;
			channel %= channelVolumes.length;
		}
	}

	/**
	 * Reads the chunk keyed by size, which is the ticks value, from the owner's target into a
	 * fresh buffer of its filled length. Without a Mover owner it returns null.
	 */
	PacketBuffer copyBuffer(int size, int fakeout) {
		try {
			if (null != owner && owner instanceof Mover) {
				PacketBuffer payload = ((Mover) owner).getTarget((byte) -2).readBuffer(size, (byte) 4);
				PacketBuffer network = new PacketBuffer(-1122588973 * payload.position, true);
				network.copyFrom(payload, 1094059004);
				return network;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.az(").append(')').toString());
		}
	}

	/**
	 * Length of the owner's target, or 0 without a Mover owner.
	 */
	int getSegmentCount() {
		if (owner != null && owner instanceof Mover) {
			return ((Mover) owner).getTarget((byte) -2).getLength(-1858199021);
		} else {
			return 0;
		}
	}

	/**
	 * Length of the owner's target. updateCounter compares it with ticks to decide whether to skip
	 * decoding.
	 */
	int getBufferedCount(int i) {
		try {
			if (owner != null && owner instanceof Mover) {
				return ((Mover) owner).getTarget((byte) -2).getLength(-227659182);
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.aa(").append(')').toString());
		}
	}

	/**
	 * Same as flushOwnerLocked, without the exception wrapping.
	 */
	void stopLocked2() {
		synchronized (this) {
			if (null != owner && owner instanceof Mover) {
				ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
				if (target != null) {
					target.setCacheable(true, -1419607684);
				}
			}
		}
	}

	/**
	 * True only in ignoreFlag, like isPlayingState.
	 */
	boolean isActive(int opcode) {
		try {
			return state == ChatFlags.ignoreFlag;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.g(").append(')').toString());
		}
	}

	public boolean isDirty(int opcode) {
		try {
			return dirty;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.z(").append(')').toString());
		}
	}

	float getGainValue() {
		return volume;
	}

	/**
	 * Does nothing in gameFlag or from clanFlag on. playing is set before notifyListener because
	 * notifyListener requires it.
	 */
	void begin(int opcode) {
		try {
			if (getState(1424633044) == ChatFlags.gameFlag) {
				return;
			}
			if (getState(1424633044).value * -131410353 >= ChatFlags.clanFlag.value * -131410353) {
				return;
			}
			// Moving to clanFlag opens the tick window in stopLocked and update.
			setState(ChatFlags.clanFlag, (byte) -49);
			playing = true;
			notifyListener(396709536);
			// Computes the level at once instead of waiting for the next tick.
			refreshVolume(-990515566);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.j(").append(')').toString());
		}
	}

	/**
	 * Byte offset already written from the chunk at readIndex. It returns to 0 when the slot is
	 * released.
	 */
	int fadeSteps;

	/**
	 * Runs begin under the track lock.
	 */
	void resume(short unused) {
		try {
			synchronized (this) {
				begin(-923647901);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.x(").append(')').toString());
		}
	}

	/**
	 * Same fade setup as setVolumeFade, with exception wrapping.
	 */
	void setVolumeFaded(float targetGain, int ms, int fakeout) {
		try {
			if (ms <= 0) {
				volume = targetGain;
				targetVolume = volume;
				fadeStartTime = 0L;
				fadeEndTime = 0L;
			} else {
				fadeFrom = volume;
				targetVolume = targetGain;
				fadeStartTime = Clock.currentTimeAdjusted() * -8465812706699345407L;
				fadeEndTime = 8206031279824504451L * (fadeStartTime * -5223091730339758591L + ms);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.n(").append(')').toString());
		}
	}

	/**
	 * Despite its name, same body as updateCounter, without the exception wrapping.
	 */
	void tickSegmentsAlt() {
		synchronized (this) {
			int totalSamples = getBufferedCount(737978560);
			if (streaming && totalSamples > 1522903737 * ticks && stream.isReady()) {
				return;
			}
			KindCode state = stream.getState();
			if (ready && state != KindCode.HALTED) {
				if (data != null) {
					if (-619461831 * segmentIndex >= segmentCount * 2034567547) {
						stream.submitPacket(null);
						segmentIndex = 0;
					} else {
						if (bufferedPos * -766031921 < 839218975 * dataStart) {
							bufferedPos = 977887153 * dataStart;
						}
						bufferedPos = -580100305 * (offsets[-619461831 * segmentIndex] + -1832862037 * offsetInSegment);
						int segLen = lengths[-619461831 * segmentIndex];
						int end = segLen;
						if (segLen + -1832862037 * offsetInSegment > segLen) {
							end = offsets[segmentIndex * -619461831] + segLen;
						} else {
							end += bufferedPos * -766031921;
						}
						int advance = segLen + bufferedPos * -766031921 > data.length ? data.length - bufferedPos * -766031921 : segLen;
						offsetInSegment += advance * -1855370237;
						PacketBuffer block = new PacketBuffer(end - -766031921 * bufferedPos, true);
						if (null == data) {
							throw new RuntimeException("");
						}
						if (null == block.data) {
							throw new RuntimeException("");
						}
						block.writeBytes(data, -766031921 * bufferedPos, end - bufferedPos * -766031921, (byte) 0);
						stream.submitPacket(block);
						setReady(false, -1389720791);
						if (-1832862037 * offsetInSegment >= segLen) {
							segmentIndex += 550517513;
							offsetInSegment = 0;
						}
					}
				} else if (source != null) {
					if (-407203243 * sourceCursor >= 2034567547 * segmentCount) {
						sourceCursor = 0;
						stream.submitPacket(null);
					} else {
						byte[] raw = source.readRange(ids[-407203243 * sourceCursor], -1675591962);
						if (raw != null) {
							PacketBuffer block = new PacketBuffer(raw);
							block.position = 416850267 * raw.length;
							stream.submitPacket(block);
							setReady(false, 595479194);
							sourceCursor -= 2030183683;
						}
					}
				}
			}
		}
	}

	/**
	 * Writes ready, the updateCounter gate, not paused.
	 */
	void setSuspendedFlag(boolean flag) {
		ready = flag;
	}

	void flushOwner2() {
		synchronized (this) {
			if (null != owner && owner instanceof Mover) {
				ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
				if (target != null) {
					target.setCacheable(true, 190239082);
				}
			}
		}
	}

	/**
	 * Same condition and call as notifyListener.
	 */
	void refreshGainB() {
		if (playing && state.value * -131410353 >= ChatFlags.clanFlag.value * -131410353 && state.value * -131410353 < ChatFlags.ignoreFlag.value * -131410353 && null != listener) {
			if (targetVolume == volume) {
				listener.evaluateFalloff(owner, channelVolumes, null, 2034182146);
			}
		}
	}

	/**
	 * Sets paused to true, which stops the output writers.
	 */
	void clearSuspended2(int fakeout) {
		try {
			paused = true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.r(").append(')').toString());
		}
	}

	public ChatFlags getStateValue() {
		return state;
	}

	/**
	 * Same body as tickSegments, without the exception wrapping.
	 */
	void tickSegmentsC() {
		if (channels == null) {
			return;
		}
		boolean emptyAllChannels = true;
		KindCode streamCheck = stream.getState();
		if (stream.isReady()) {
			if (streaming && isSegmentReady(ticks * 1522903737, 48455410)) {
				if (channels[1970900497 * index] == null) {
					PacketBuffer streamedData = copyBuffer(1522903737 * ticks, -2091049739);
					if (null != streamedData) {
						channels[1970900497 * index] = new LocationHelper(this, streamedData, false);
						int bytesPerSample = stream.getOutputChannels();
						int chunkSamples = stream.bytesToSamples(channels[index * 1970900497].handle.position * -1122588973 / bytesPerSample);
						accumulated += chunkSamples * -1114752347;
						if (false == silent && this.looping && -198756045 * loopCount > 0) {
							if (-604037843 * accumulated < 1194075083 * threshold) {
								channels[index * 1970900497] = null;
							} else if (accumulated * -604037843 >= 1194075083 * threshold && accumulated * -604037843 - chunkSamples < 1194075083 * threshold) {
								channels[index * 1970900497].timer = stream.samplesToBytes((chunkSamples - (accumulated * -604037843 - 1194075083 * threshold)) * bytesPerSample) * -237913565;
							}
						}
						ticks += 559365001;
						if (false == silent && this.looping && accumulated * -604037843 >= 9664117 * sampleRate && (loopCount * -198756045 < 1073944095 * maxBytes || 1073944095 * maxBytes < 0)) {
							int remainder = chunkSamples - (-604037843 * accumulated - sampleRate * 9664117);
							channels[index * 1970900497].delay = stream.samplesToBytes(bytesPerSample * remainder) * -1026588475;
							ticks = 0;
							accumulated = 0;
							loopCount += 244804091;
						}
						if (null != channels[index * 1970900497]) {
							index -= 2122112271;
							index = index * 1970900497 % channels.length * -2122112271;
						}
					}
				}
			} else if (!isOwnerReady(-1996619052) || !streaming) {
				int samplesReady = stream.getBufferedSamples();
				int chunkSamples = stream.bytesToSamples(-1773366465 * bufferSize);
				if (false == sourceDone && channels[1970900497 * index] == null) {
					if (streamCheck != KindCode.FINISHED && samplesReady > 0) {
						PacketBuffer streamedData = fetchBuffer(chunkSamples, (byte) -87);
						channels[1970900497 * index] = null != streamedData ? new LocationHelper(this, streamedData, false) : null;
						int totalBytes = channels[index * 1970900497] != null ? channels[index * 1970900497].handle.position * -1122588973 : 0;
						int bytesPerSample = stream.getOutputChannels();
						int consumedSamples = stream.bytesToSamples(totalBytes / bytesPerSample);
						consumed += consumedSamples * 280913281;
						if (consumed * -1558193535 > -604037843 * accumulated) {
							accumulated += -1114752347 * consumedSamples;
							int remaining = samplesReady - consumedSamples;
							if (!silent && this.looping && -198756045 * loopCount > 0) {
								if (-604037843 * accumulated < threshold * 1194075083) {
									channels[index * 1970900497] = null;
								} else if (-604037843 * accumulated >= 1194075083 * threshold && -604037843 * accumulated - consumedSamples < 1194075083 * threshold) {
									channels[index * 1970900497].timer = stream.samplesToBytes(bytesPerSample * (consumedSamples - (-604037843 * accumulated - threshold * 1194075083))) * -237913565;
								}
							}
							if (channels[1970900497 * index] != null) {
								if (streaming && !isSegmentReady(ticks * 1522903737, -480451708)) {
									writeToOwner(channels[index * 1970900497].handle, -540378929);
								}
								if (!silent && this.looping && -604037843 * accumulated >= 9664117 * sampleRate && (-198756045 * loopCount < 1073944095 * maxBytes || 1073944095 * maxBytes < 0)) {
									int overshoot = consumedSamples - (accumulated * -604037843 - sampleRate * 9664117);
									channels[1970900497 * index].delay = stream.samplesToBytes(overshoot * bytesPerSample) * -1026588475;
									ticks = 0;
									loopCount += 244804091;
									accumulated = 0;
								} else {
									ticks += 559365001;
								}
								index -= 2122112271;
								index = index * 1970900497 % channels.length * -2122112271;
							}
						} else {
							channels[1970900497 * index] = null;
						}
					} else if (KindCode.FINISHED == streamCheck) {
						if (looping && false == silent && (loopCount * -198756045 < maxBytes * 1073944095 || maxBytes * 1073944095 < 0)) {
							stream.restart(true);
						}
					}
				}
			}
		}
		int remaining = 0;
		for (int i = 0; i < channels.length; ++i) {
			if (channels[i] != null) {
				++remaining;
				emptyAllChannels = false;
			}
		}
		if (!finished && getSpeed(323918990) >= 0.0f && (remaining >= 1238042735 * maxSegments || KindCode.FINISHED == streamCheck || KindCode.HALTED == streamCheck)) {
			finished = true;
			setState(ChatFlags.publicFlag, (byte) 1);
		}
		if (stream.isReady() && emptyAllChannels && (isOwnerReady(-1996619052) || sourceDone || KindCode.FINISHED == streamCheck)) {
			if (!looping || !silent && loopCount * -198756045 >= maxBytes * 1073944095 && 1073944095 * maxBytes >= 0) {
				setState(ChatFlags.ignoreFlag, (byte) -85);
				playing = false;
				if (streaming) {
					flushOwnerLocked(925778362);
				}
			}
		}
	}

	/**
	 * Runs begin under the track lock.
	 */
	void stopLocked3() {
		synchronized (this) {
			begin(523171773);
		}
	}

	/**
	 * Same as notifyListener.
	 */
	void notifyIfAudible() {
		if (playing && state.value * -131410353 >= ChatFlags.clanFlag.value * -131410353 && state.value * -131410353 < ChatFlags.ignoreFlag.value * -131410353 && null != listener) {
			if (targetVolume == volume) {
				listener.evaluateFalloff(owner, channelVolumes, null, 1422022867);
			}
		}
	}

	/**
	 * Decoder that packets are submitted to and samples are read back from. It also reports its
	 * state and sample conversions.
	 */
	ScriptContext stream;

	/**
	 * Writes ready, like setSuspendedFlag.
	 */
	void setSuspendedLater(boolean flag) {
		ready = flag;
	}

	/**
	 * Sets the state with no ordering check, like setState.
	 */
	void setStateDirect(ChatFlags newState) {
		state = newState;
	}

	/**
	 * Pumps and ticks under the lock only in states from clanFlag up to but not including
	 * gameFlag, and only when audible. The thread yields after the lock is released.
	 */
	public void update() {
		if (state.value * -131410353 >= ChatFlags.clanFlag.value * -131410353 && state.value * -131410353 < ChatFlags.gameFlag.value * -131410353) {
			if (hasAudibleOutput((byte) 4)) {
				synchronized (this) {
					// play and tickSegments share the lock, so a concurrent reset cannot clear
					// channels midway.
					stream.play();
					tickSegments((byte) 3);
				}
				// Yields only after the lock is released.
				Thread.yield();
			}
		}
	}

	/**
	 * Ignored before tradeFlag or when already in gameFlag.
	 */
	public void requestStop() {
		synchronized (this) {
			if (state == ChatFlags.gameFlag) {
				return;
			}
			// States before tradeFlag are skipped, so a stop cannot jump ahead of rewind.
			if (state.value * -131410353 < ChatFlags.tradeFlag.value * -131410353) {
				return;
			}
			setState(ChatFlags.gameFlag, (byte) 15);
		}
	}

	/**
	 * Index of the next segment updateCounter sends from inline data.
	 */
	int segmentIndex;

	/**
	 * Same as notifyListener.
	 */
	void notifyIfActive() {
		if (playing && state.value * -131410353 >= ChatFlags.clanFlag.value * -131410353 && state.value * -131410353 < ChatFlags.ignoreFlag.value * -131410353) {
			if (null != listener) {
				if (targetVolume == volume) {
					listener.evaluateFalloff(owner, channelVolumes, null, 738665994);
				}
			}
		}
	}

	/**
	 * Bytes of the current segment already submitted.
	 */
	int offsetInSegment;

	/**
	 * Same as update, with exception wrapping.
	 */
	public void updateIfAudible(int opcode) {
		try {
			if (state.value * -131410353 >= ChatFlags.clanFlag.value * -131410353 && state.value * -131410353 < ChatFlags.gameFlag.value * -131410353) {
				if (hasAudibleOutput((byte) 73)) {
					synchronized (this) {
						stream.play();
						tickSegments((byte) 3);
					}
					Thread.yield();
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.e(").append(')').toString());
		}
	}

	/**
	 * Sets paused, which halts the output writers.
	 */
	void suspendFlagSet() {
		paused = true;
	}

	/**
	 * Plain assignment with no checks. Callers enforce the state ordering.
	 */
	void setState(ChatFlags newState, byte unused) {
		try {
			state = newState;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.c(").append(')').toString());
		}
	}

	/**
	 * Clears paused so the writers resume.
	 */
	void suspendFlagClear() {
		paused = false;
	}

	void flushOwner3() {
		synchronized (this) {
			if (null != owner && owner instanceof Mover) {
				ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
				if (target != null) {
					target.setCacheable(true, -1896288354);
				}
			}
		}
	}

	/**
	 * True only when the owner is a Mover whose target exists and reports idle.
	 */
	boolean isOwnerReady(int opcode) {
		try {
			synchronized (this) {
				if (owner != null && owner instanceof Mover) {
					ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
					if (target != null) {
						return target.isIdle((byte) 0);
					}
				}
				return false;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.ai(").append(')').toString());
		}
	}

	/**
	 * Same as copyBuffer, without the exception wrapping.
	 */
	PacketBuffer copyBufferB(int size) {
		if (null != owner && owner instanceof Mover) {
			PacketBuffer payload = ((Mover) owner).getTarget((byte) -2).readBuffer(size, (byte) 4);
			PacketBuffer network = new PacketBuffer(-1122588973 * payload.position, true);
			network.copyFrom(payload, -357424547);
			return network;
		} else {
			return null;
		}
	}

	/**
	 * Clears paused so the output writers run again.
	 */
	void clearSuspended(int opcode) {
		try {
			paused = false;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.h(").append(')').toString());
		}
	}

	/**
	 * Same reset as reset(byte), without the exception wrapping.
	 */
	void clearAll() {
		synchronized (this) {
			data = null;
			groupId = 0;
			volume = 0.0f;
			gain = 0.0f;
			looping = false;
			maxBytes = 0;
			rate = 1.0f;
			source = null;
			sourceCursor = 0;
			bufferedPos = 0;
			if (null != channels) {
				for (int i = 0; i < channels.length; ++i) {
					if (channels[i] != null) {
						channels[i].resetState(694249798);
					}
				}
			}
			channels = null;
			streaming = false;
			readIndex = 0;
			threshold = 0;
			sampleRate = 0;
			sampleCount = 0;
			blockSize = 0;
			segmentCount = 0;
			offsets = null;
			lengths = null;
			ids = null;
			dataStart = 0;
			playing = false;
			stream.stop();
			ready = false;
			listener = null;
			owner = null;
			fadeSteps = 0;
			accumulated = 0;
			consumed = 0;
			sourceDone = false;
			segmentIndex = 0;
			index = 0;
			finished = false;
			offsetInSegment = 0;
			setTarget(-1.0f, 2002794257);
			dirty = false;
			targetVolume = 0.0f;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeFrom = 0.0f;
			ticks = 0;
			loopCount = 0;
		}
	}

	/**
	 * Runs begin under the track lock.
	 */
	void stopLocked5() {
		synchronized (this) {
			begin(-1182063510);
		}
	}

	boolean isStoppedNow3() {
		return ChatFlags.gameFlag == state;
	}

	/**
	 * Writes speed under the lock, like setTarget.
	 */
	void setSpeedA(float v) {
		synchronized (this) {
			speed = v;
		}
	}

	/**
	 * Same as setListener.
	 */
	void setListenerAlt(FalloffEvaluator r) {
		listener = r;
		if (listener != null) {
			listener.evaluateFalloff(owner, channelVolumes, null, 1297300927);
		}
	}

	/**
	 * Same as setListener.
	 */
	void setListenerB(FalloffEvaluator r) {
		listener = r;
		if (listener != null) {
			listener.evaluateFalloff(owner, channelVolumes, null, 1720915442);
		}
	}

	/**
	 * Same copy into the owner's target as writeToOwner.
	 */
	void writeCopyA(PacketBuffer src) {
		if (null != owner && owner instanceof Mover) {
			ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
			byte[] copy = new byte[-1122588973 * src.position];
			System.arraycopy(src.data, 0, copy, 0, src.position * -1122588973);
			PacketBuffer dst = new PacketBuffer(copy);
			dst.position = 1 * src.position;
			target.writeBuffer(dst, 793719757);
		}
	}

	/**
	 * Same as setVolumeFade.
	 */
	void setVolumeFadeAlt(float targetGain, int ms) {
		if (ms <= 0) {
			volume = targetGain;
			targetVolume = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			fadeFrom = volume;
			targetVolume = targetGain;
			fadeStartTime = Clock.currentTimeAdjusted() * -8465812706699345407L;
			fadeEndTime = 8206031279824504451L * (fadeStartTime * -5223091730339758591L + ms);
		}
	}

	/**
	 * Same as setSpeedA.
	 */
	void setSpeedB(float v) {
		synchronized (this) {
			speed = v;
		}
	}

	/**
	 * Same as requestStop.
	 */
	public void stopSafe() {
		synchronized (this) {
			if (state == ChatFlags.gameFlag) {
				return;
			}
			if (state.value * -131410353 < ChatFlags.tradeFlag.value * -131410353) {
				return;
			}
			setState(ChatFlags.gameFlag, (byte) -36);
		}
	}

	/**
	 * Same as requestStop.
	 */
	public void stopSafeB() {
		synchronized (this) {
			if (state == ChatFlags.gameFlag) {
				return;
			}
			if (state.value * -131410353 < ChatFlags.tradeFlag.value * -131410353) {
				return;
			}
			setState(ChatFlags.gameFlag, (byte) 65);
		}
	}

	/**
	 * Same as writeToOwner.
	 */
	void writeCopyB(PacketBuffer src) {
		if (null != owner && owner instanceof Mover) {
			ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
			byte[] copy = new byte[-1122588973 * src.position];
			System.arraycopy(src.data, 0, copy, 0, src.position * -1122588973);
			PacketBuffer dst = new PacketBuffer(copy);
			dst.position = 1 * src.position;
			target.writeBuffer(dst, 793719757);
		}
	}

	/**
	 * Same as isSegmentReady.
	 */
	boolean isSegmentReadyAlt(int index) {
		if (null != owner && owner instanceof Mover) {
			return ((Mover) owner).getTarget((byte) -2).hasRange(index, -1777151574);
		} else {
			return false;
		}
	}

	/**
	 * Same as update.
	 */
	public void updateAudible() {
		if (state.value * -131410353 >= ChatFlags.clanFlag.value * -131410353 && state.value * -131410353 < ChatFlags.gameFlag.value * -131410353) {
			if (hasAudibleOutput((byte) 51)) {
				synchronized (this) {
					stream.play();
					tickSegments((byte) 3);
				}
				Thread.yield();
			}
		}
	}

	/**
	 * Writes one slice of the chunk at readIndex to the output handle, limited by the handle's
	 * free space.
	 */
	public void cancelAll(int opcode) {
		try {
			synchronized (this) {
				if (paused) {
					return;
				}
				if (null == handle) {
					return;
				}
				// Free space on the handle. With none, nothing is written this call.
				int remaining = cache.getStreamPosition(handle, (byte) 24);
				if (remaining <= 0) {
					return;
				}
				// Output starts only once finished is latched, so the ring is primed first.
				if (null != channels && channels[readIndex * -26631689] != null && finished) {
					int actualLen = remaining;
					// Limits the slice to the bytes left in the chunk.
					if (-1718435107 * fadeSteps + remaining > -1122588973 * channels[readIndex * -26631689].handle.position) {
						actualLen = channels[readIndex * -26631689].handle.position * -1122588973 - -1718435107 * fadeSteps;
					}
					// When the slice would cross the chunk's loop start, writing jumps there.
					// Chunk 4000 bytes, timer 3000, fadeSteps 0 and free space 2000 give fadeSteps
					// 3000 and a 1000-byte slice.
					if (-1718435107 * fadeSteps < channels[readIndex * -26631689].timer * -2076064373 && actualLen + -1718435107 * fadeSteps > channels[-26631689 * readIndex].timer * -2076064373) {
						// Only a non-negative timer is honoured.
						if (-2076064373 * channels[-26631689 * readIndex].timer >= 0) {
							fadeSteps += channels[readIndex * -26631689].timer * 1718706055 - 1 * fadeSteps;
							if (remaining + fadeSteps * -1718435107 > -1122588973 * channels[-26631689 * readIndex].handle.position) {
								actualLen = channels[readIndex * -26631689].handle.position * -1122588973 - -1718435107 * fadeSteps;
							} else {
								actualLen = remaining;
							}
						}
					}
					// A non-negative delay marks where the pass ends, so the slice stops there.
					if (-1718435107 * fadeSteps + actualLen > channels[readIndex * -26631689].delay * -2011693555 && channels[-26631689 * readIndex].delay * -2011693555 >= 0) {
						actualLen = channels[readIndex * -26631689].delay * -2011693555 - -1718435107 * fadeSteps;
					}
					// Scales only the bytes about to be written, in place.
					applyGain(channels[-26631689 * readIndex].handle.data, -1718435107 * fadeSteps, -1718435107 * fadeSteps + actualLen, (byte) -10);
					cache.writeSamples(handle, channels[-26631689 * readIndex].handle.data, -1718435107 * fadeSteps, actualLen, (short) 14686);
					fadeSteps += actualLen * 1964975477;
					remaining -= actualLen;
					// The chunk is done at its end or at its delay, and bytes after a delay are
					// dropped. The slot is released and readIndex wraps around the ring.
					if (-1718435107 * fadeSteps >= channels[-26631689 * readIndex].handle.position * -1122588973 || fadeSteps * -1718435107 >= channels[readIndex * -26631689].delay * -2011693555 && channels[-26631689 * readIndex].delay * -2011693555 >= 0) {
						channels[-26631689 * readIndex].resetState(-954214135);
						channels[readIndex * -26631689] = null;
						readIndex += 1281322951;
						readIndex = -26631689 * readIndex % channels.length * 1281322951;
						fadeSteps = 0;
					}
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.ad(").append(')').toString());
		}
	}

	static final void opPlayTrack(ScriptState frame, byte b) {
		try {
			// A paused frame reads from altCursor instead of cursor.
			FrameCursor call = frame.paused ? frame.altCursor : frame.cursor;
			ItemLookup.applyStackString(call.currentObject, call.frameSet, frame, (byte) 34);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.nd(").append(')').toString());
		}
	}

	/**
	 * Same as getSegmentCount.
	 */
	int getSegmentCount2() {
		if (owner != null && owner instanceof Mover) {
			return ((Mover) owner).getTarget((byte) -2).getLength(-1152876176);
		} else {
			return 0;
		}
	}

	/**
	 * Same as requestStop, with exception wrapping.
	 */
	public void stopLocked(byte b) {
		try {
			synchronized (this) {
				if (state == ChatFlags.gameFlag) {
					return;
				}
				if (state.value * -131410353 < ChatFlags.tradeFlag.value * -131410353) {
					return;
				}
				setState(ChatFlags.gameFlag, (byte) 47);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.l(").append(')').toString());
		}
	}

	/**
	 * Clears paused.
	 */
	void suspendFlagClear2() {
		paused = false;
	}

	/**
	 * Same body as tickSegments, without the exception wrapping.
	 */
	void tickSegmentsB() {
		if (channels == null) {
			return;
		}
		boolean emptyAllChannels = true;
		KindCode streamCheck = stream.getState();
		if (stream.isReady()) {
			if (streaming && isSegmentReady(ticks * 1522903737, 1482572414)) {
				if (channels[1970900497 * index] == null) {
					PacketBuffer streamedData = copyBuffer(1522903737 * ticks, -2091049739);
					if (null != streamedData) {
						channels[1970900497 * index] = new LocationHelper(this, streamedData, false);
						int bytesPerSample = stream.getOutputChannels();
						int chunkSamples = stream.bytesToSamples(channels[index * 1970900497].handle.position * -1122588973 / bytesPerSample);
						accumulated += chunkSamples * -1114752347;
						if (false == silent && this.looping && -198756045 * loopCount > 0) {
							if (-604037843 * accumulated < 1194075083 * threshold) {
								channels[index * 1970900497] = null;
							} else if (accumulated * -604037843 >= 1194075083 * threshold && accumulated * -604037843 - chunkSamples < 1194075083 * threshold) {
								channels[index * 1970900497].timer = stream.samplesToBytes((chunkSamples - (accumulated * -604037843 - 1194075083 * threshold)) * bytesPerSample) * -237913565;
							}
						}
						ticks += 559365001;
						if (false == silent && this.looping && accumulated * -604037843 >= 9664117 * sampleRate && (loopCount * -198756045 < 1073944095 * maxBytes || 1073944095 * maxBytes < 0)) {
							int remainder = chunkSamples - (-604037843 * accumulated - sampleRate * 9664117);
							channels[index * 1970900497].delay = stream.samplesToBytes(bytesPerSample * remainder) * -1026588475;
							ticks = 0;
							accumulated = 0;
							loopCount += 244804091;
						}
						if (null != channels[index * 1970900497]) {
							index -= 2122112271;
							index = index * 1970900497 % channels.length * -2122112271;
						}
					}
				}
			} else if (!isOwnerReady(-1996619052) || !streaming) {
				int samplesReady = stream.getBufferedSamples();
				int chunkSamples = stream.bytesToSamples(-1773366465 * bufferSize);
				if (false == sourceDone && channels[1970900497 * index] == null) {
					if (streamCheck != KindCode.FINISHED && samplesReady > 0) {
						PacketBuffer streamedData = fetchBuffer(chunkSamples, (byte) 24);
						channels[1970900497 * index] = null != streamedData ? new LocationHelper(this, streamedData, false) : null;
						int totalBytes = channels[index * 1970900497] != null ? channels[index * 1970900497].handle.position * -1122588973 : 0;
						int bytesPerSample = stream.getOutputChannels();
						int consumedSamples = stream.bytesToSamples(totalBytes / bytesPerSample);
						consumed += consumedSamples * 280913281;
						if (consumed * -1558193535 > -604037843 * accumulated) {
							accumulated += -1114752347 * consumedSamples;
							int remaining = samplesReady - consumedSamples;
							if (!silent && this.looping && -198756045 * loopCount > 0) {
								if (-604037843 * accumulated < threshold * 1194075083) {
									channels[index * 1970900497] = null;
								} else if (-604037843 * accumulated >= 1194075083 * threshold && -604037843 * accumulated - consumedSamples < 1194075083 * threshold) {
									channels[index * 1970900497].timer = stream.samplesToBytes(bytesPerSample * (consumedSamples - (-604037843 * accumulated - threshold * 1194075083))) * -237913565;
								}
							}
							if (channels[1970900497 * index] != null) {
								if (streaming && !isSegmentReady(ticks * 1522903737, -1598458503)) {
									writeToOwner(channels[index * 1970900497].handle, -201838059);
								}
								if (!silent && this.looping && -604037843 * accumulated >= 9664117 * sampleRate && (-198756045 * loopCount < 1073944095 * maxBytes || 1073944095 * maxBytes < 0)) {
									int overshoot = consumedSamples - (accumulated * -604037843 - sampleRate * 9664117);
									channels[1970900497 * index].delay = stream.samplesToBytes(overshoot * bytesPerSample) * -1026588475;
									ticks = 0;
									loopCount += 244804091;
									accumulated = 0;
								} else {
									ticks += 559365001;
								}
								index -= 2122112271;
								index = index * 1970900497 % channels.length * -2122112271;
							}
						} else {
							channels[1970900497 * index] = null;
						}
					} else if (KindCode.FINISHED == streamCheck) {
						if (looping && false == silent && (loopCount * -198756045 < maxBytes * 1073944095 || maxBytes * 1073944095 < 0)) {
							stream.restart(true);
						}
					}
				}
			}
		}
		int remaining = 0;
		for (int i = 0; i < channels.length; ++i) {
			if (channels[i] != null) {
				++remaining;
				emptyAllChannels = false;
			}
		}
		if (!finished && getSpeed(323918990) >= 0.0f && (remaining >= 1238042735 * maxSegments || KindCode.FINISHED == streamCheck || KindCode.HALTED == streamCheck)) {
			finished = true;
			setState(ChatFlags.publicFlag, (byte) 73);
		}
		if (stream.isReady() && emptyAllChannels && (isOwnerReady(-1996619052) || sourceDone || KindCode.FINISHED == streamCheck)) {
			if (!looping || !silent && loopCount * -198756045 >= maxBytes * 1073944095 && 1073944095 * maxBytes >= 0) {
				setState(ChatFlags.ignoreFlag, (byte) -32);
				playing = false;
				if (streaming) {
					flushOwnerLocked(-1080322589);
				}
			}
		}
	}

	/**
	 * Same body as cancelAll, without the exception wrapping.
	 */
	public void reset2() {
		synchronized (this) {
			if (paused) {
				return;
			}
			if (null == handle) {
				return;
			}
			int remaining = cache.getStreamPosition(handle, (byte) -10);
			if (remaining <= 0) {
				return;
			}
			if (null != channels && channels[readIndex * -26631689] != null && finished) {
				int actualLen = remaining;
				if (-1718435107 * fadeSteps + remaining > -1122588973 * channels[readIndex * -26631689].handle.position) {
					actualLen = channels[readIndex * -26631689].handle.position * -1122588973 - -1718435107 * fadeSteps;
				}
				if (-1718435107 * fadeSteps < channels[readIndex * -26631689].timer * -2076064373 && actualLen + -1718435107 * fadeSteps > channels[-26631689 * readIndex].timer * -2076064373) {
					if (-2076064373 * channels[-26631689 * readIndex].timer >= 0) {
						fadeSteps += channels[readIndex * -26631689].timer * 1718706055 - 1 * fadeSteps;
						if (remaining + fadeSteps * -1718435107 > -1122588973 * channels[-26631689 * readIndex].handle.position) {
							actualLen = channels[readIndex * -26631689].handle.position * -1122588973 - -1718435107 * fadeSteps;
						} else {
							actualLen = remaining;
						}
					}
				}
				if (-1718435107 * fadeSteps + actualLen > channels[readIndex * -26631689].delay * -2011693555 && channels[-26631689 * readIndex].delay * -2011693555 >= 0) {
					actualLen = channels[readIndex * -26631689].delay * -2011693555 - -1718435107 * fadeSteps;
				}
				applyGain(channels[-26631689 * readIndex].handle.data, -1718435107 * fadeSteps, -1718435107 * fadeSteps + actualLen, (byte) -66);
				cache.writeSamples(handle, channels[-26631689 * readIndex].handle.data, -1718435107 * fadeSteps, actualLen, (short) 4907);
				fadeSteps += actualLen * 1964975477;
				remaining -= actualLen;
				if (-1718435107 * fadeSteps >= channels[-26631689 * readIndex].handle.position * -1122588973 || fadeSteps * -1718435107 >= channels[readIndex * -26631689].delay * -2011693555 && channels[-26631689 * readIndex].delay * -2011693555 >= 0) {
					channels[-26631689 * readIndex].resetState(1717184270);
					channels[readIndex * -26631689] = null;
					readIndex += 1281322951;
					readIndex = -26631689 * readIndex % channels.length * 1281322951;
					fadeSteps = 0;
				}
			}
		}
	}

	/**
	 * Runs one stopLocked(int) tick under the track lock.
	 */
	public void syncVolume() {
		synchronized (this) {
			stopLocked(-840541017);
		}
	}

	/**
	 * Same as syncVolume.
	 */
	public void syncVolumeB() {
		synchronized (this) {
			stopLocked(-1053457771);
		}
	}

	/**
	 * Same as fetchBuffer.
	 */
	PacketBuffer getBufferB(int size) {
		return stream.readSamples(size);
	}

	/**
	 * Same body as cancelAll, without the exception wrapping.
	 */
	public void reset3() {
		synchronized (this) {
			if (paused) {
				return;
			}
			if (null == handle) {
				return;
			}
			int remaining = cache.getStreamPosition(handle, (byte) 32);
			if (remaining <= 0) {
				return;
			}
			if (null != channels && channels[readIndex * -26631689] != null && finished) {
				int actualLen = remaining;
				if (-1718435107 * fadeSteps + remaining > -1122588973 * channels[readIndex * -26631689].handle.position) {
					actualLen = channels[readIndex * -26631689].handle.position * -1122588973 - -1718435107 * fadeSteps;
				}
				if (-1718435107 * fadeSteps < channels[readIndex * -26631689].timer * -2076064373 && actualLen + -1718435107 * fadeSteps > channels[-26631689 * readIndex].timer * -2076064373) {
					if (-2076064373 * channels[-26631689 * readIndex].timer >= 0) {
						fadeSteps += channels[readIndex * -26631689].timer * 1718706055 - 1 * fadeSteps;
						if (remaining + fadeSteps * -1718435107 > -1122588973 * channels[-26631689 * readIndex].handle.position) {
							actualLen = channels[readIndex * -26631689].handle.position * -1122588973 - -1718435107 * fadeSteps;
						} else {
							actualLen = remaining;
						}
					}
				}
				if (-1718435107 * fadeSteps + actualLen > channels[readIndex * -26631689].delay * -2011693555 && channels[-26631689 * readIndex].delay * -2011693555 >= 0) {
					actualLen = channels[readIndex * -26631689].delay * -2011693555 - -1718435107 * fadeSteps;
				}
				applyGain(channels[-26631689 * readIndex].handle.data, -1718435107 * fadeSteps, -1718435107 * fadeSteps + actualLen, (byte) -54);
				cache.writeSamples(handle, channels[-26631689 * readIndex].handle.data, -1718435107 * fadeSteps, actualLen, (short) -6239);
				fadeSteps += actualLen * 1964975477;
				remaining -= actualLen;
				if (-1718435107 * fadeSteps >= channels[-26631689 * readIndex].handle.position * -1122588973 || fadeSteps * -1718435107 >= channels[readIndex * -26631689].delay * -2011693555 && channels[-26631689 * readIndex].delay * -2011693555 >= 0) {
					channels[-26631689 * readIndex].resetState(541422600);
					channels[readIndex * -26631689] = null;
					readIndex += 1281322951;
					readIndex = -26631689 * readIndex % channels.length * 1281322951;
					fadeSteps = 0;
				}
			}
		}
	}

	/**
	 * Same as flushOwnerLocked.
	 */
	void flushOwner4() {
		synchronized (this) {
			if (null != owner && owner instanceof Mover) {
				ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
				if (target != null) {
					target.setCacheable(true, -296042010);
				}
			}
		}
	}

	/**
	 * Submits at most one packet per call: one inline segment, or one source file.
	 */
	void updateCounter(int fakeout) {
		try {
			synchronized (this) {
				int totalSamples = getBufferedCount(1448216758);
				// While replaying and the target holds more than ticks, no new decoding is needed.
				if (streaming && totalSamples > 1522903737 * ticks && stream.isReady()) {
					return;
				}
				KindCode state = stream.getState();
				// Only when ready is set and the stream is not halted.
				if (ready && state != KindCode.HALTED) {
					if (data != null) {
						// Once every segment is sent, null is submitted and sending restarts at
						// segment 0.
						if (-619461831 * segmentIndex >= segmentCount * 2034567547) {
							stream.submitPacket(null);
							segmentIndex = 0;
						} else {
							if (bufferedPos * -766031921 < 839218975 * dataStart) {
								bufferedPos = 977887153 * dataStart;
							}
							// Start of the block: the segment offset plus what was already sent
							// from it.
							bufferedPos = -580100305 * (offsets[-619461831 * segmentIndex] + -1832862037 * offsetInSegment);
							int segLen = lengths[-619461831 * segmentIndex];
							int end = segLen;
							// Both branches give the segment end. With offsetInSegment 0,
							// bufferedPos equals the segment offset.
							if (segLen + -1832862037 * offsetInSegment > segLen) {
								end = offsets[segmentIndex * -619461831] + segLen;
							} else {
								end += bufferedPos * -766031921;
							}
							// The advance is clamped to the bytes left in data.
							int advance = segLen + bufferedPos * -766031921 > data.length ? data.length - bufferedPos * -766031921 : segLen;
							offsetInSegment += advance * -1855370237;
							PacketBuffer block = new PacketBuffer(end - -766031921 * bufferedPos, true);
							if (null == data) {
								throw new RuntimeException("");
							}
							if (null == block.data) {
								throw new RuntimeException("");
							}
							block.writeBytes(data, -766031921 * bufferedPos, end - bufferedPos * -766031921, (byte) 0);
							stream.submitPacket(block);
							// Clearing ready limits sending to one packet until ready is set
							// again.
							setReady(false, 736343180);
							// A segment at offset 40 with length 100 is sent as bytes 40 to 139.
							// offsetInSegment then reaches 100, so the next segment follows.
							if (-1832862037 * offsetInSegment >= segLen) {
								segmentIndex += 550517513;
								offsetInSegment = 0;
							}
						}
					} else if (source != null) {
						// Once every file is read, the cursor resets and null is submitted.
						if (-407203243 * sourceCursor >= 2034567547 * segmentCount) {
							sourceCursor = 0;
							stream.submitPacket(null);
						} else {
							// A null read leaves the cursor and ready unchanged, so the next call
							// retries the same file.
							byte[] raw = source.readRange(ids[-407203243 * sourceCursor], -1266512579);
							if (raw != null) {
								PacketBuffer block = new PacketBuffer(raw);
								block.position = 416850267 * raw.length;
								stream.submitPacket(block);
								setReady(false, -1580500010);
								sourceCursor -= 2030183683;
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.o(").append(')').toString());
		}
	}

	/**
	 * Same as refreshVolume, without the exception wrapping.
	 */
	void refreshGainD() {
		AnimatedFloat curve = cache.getMixer((byte) 0).getObject(-667877635 * groupId, -1511791794);
		gain = curve != null ? curve.getCombinedValue(16711680) : 1.0f;
		float scaled = (curve != null ? curve.getCombinedWeight(-298136565) : 1.0f) * volume;
		float chVol = channelVolumes.length > 0 ? 0.0f : 1.0f;
		for (int i = 0; i < channelVolumes.length; ++i) {
			if (channelVolumes[i] > chVol) {
				chVol = channelVolumes[i];
			}
		}
		float finalVol = scaled * chVol;
		if (!hasAudibleOutput((byte) 81)) {
			finalVol = -1.0f;
		}
		if (getSpeed(323918990) != finalVol) {
			setTarget(finalVol, 754793831);
			dirty = true;
		}
	}

	/**
	 * Same tick as stopLocked(int), without the exception wrapping.
	 */
	void refreshGainE() {
		if (state.value * -131410353 >= -131410353 * ChatFlags.clanFlag.value) {
			if (state == ChatFlags.moderatorFlag) {
				consumeSegmentsAndReset(-588716737);
			} else {
				updateCounter(807381154);
				if (targetVolume != volume) {
					long now = Clock.currentTimeAdjusted();
					if (now > fadeEndTime * 4338833118226675755L) {
						volume = targetVolume;
					} else {
						float progress = (targetVolume - fadeFrom) / (fadeEndTime * 4338833118226675755L - fadeStartTime * -5223091730339758591L);
						volume = fadeFrom + progress * (now - fadeStartTime * -5223091730339758591L);
						volume = Math.max(0.0f, Math.min(1.0f, volume));
					}
				}
				refreshVolume(-1469632655);
				if (state.value * -131410353 < ChatFlags.gameFlag.value * -131410353) {
					notifyListener(396709536);
				}
			}
		}
	}

	/**
	 * Same as flushOwnerLocked.
	 */
	void flushOwner5() {
		synchronized (this) {
			if (null != owner && owner instanceof Mover) {
				ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
				if (target != null) {
					target.setCacheable(true, -905141733);
				}
			}
		}
	}

	/**
	 * Same as notifyListener.
	 */
	void notifyIfPlaying() {
		if (playing && state.value * -131410353 >= ChatFlags.clanFlag.value * -131410353 && state.value * -131410353 < ChatFlags.ignoreFlag.value * -131410353) {
			if (null != listener) {
				if (targetVolume == volume) {
					listener.evaluateFalloff(owner, channelVolumes, null, -1018100710);
				}
			}
		}
	}

	/**
	 * Same as writeToOwner.
	 */
	void writeCopyC(PacketBuffer src) {
		if (null != owner && owner instanceof Mover) {
			ResourceHandle target = ((Mover) owner).getTarget((byte) -2);
			byte[] copy = new byte[-1122588973 * src.position];
			System.arraycopy(src.data, 0, copy, 0, src.position * -1122588973);
			PacketBuffer dst = new PacketBuffer(copy);
			dst.position = 1 * src.position;
			target.writeBuffer(dst, 793719757);
		}
	}

	/**
	 * Returns owner.
	 */
	Object getOwnerRef2() {
		return owner;
	}

	static final void opPushString(ScriptState frame, byte b) {
		try {
			if (null != ClientException.localPlayerName) {
				// Claims a new object-stack slot and stores the formatted local player name there,
				// or an empty string when the name is null.
				frame.objectStack[(frame.objectStackPointer += 1241736361) * 157384601 - 1] = TextUtil.format(ClientException.localPlayerName, 2008144069);
			} else {
				frame.objectStack[(frame.objectStackPointer += 1241736361) * 157384601 - 1] = "";
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.xe(").append(')').toString());
		}
	}

	static final void opPushChar(ScriptState frame, byte b) {
		try {
			if (LocDefinitionLoader.matchingIds != null && -2107859613 * FrameCursor.position < FrameCursor.frameCount * 738198797) {
				// Pushes the next id from matchingIds, kept to its low 16 bits, so the range is 0
				// to 65535. When the list is null or used up, -1 is pushed.
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = LocDefinitionLoader.matchingIds[(FrameCursor.position += 280087627) * -2107859613 - 1] & 65535;
			} else {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = -1;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.adi(").append(')').toString());
		}
	}

	static final void opPushRandom(ScriptState frame, int fakeout) {
		try {
			// Pushes the current value of settings.bank.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.bank.getValue(67941841);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.apo(").append(')').toString());
		}
	}

	static final void opStoreLocal(ScriptState frame, short sh) {
		try {
			// Pops the top int and stores it in the local whose index is the operand at
			// frame.priority.
			frame.intLocals[frame.intOperands[-630397633 * frame.priority]] = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("op.aa(").append(')').toString());
		}
	}

}
