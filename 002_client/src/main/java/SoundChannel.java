/**
 * Plays one sound: load reads a header and segment table from in-memory bytes or a SegmentProvider
 * and opens an output line through calendar. streamSegments then feeds segment bytes to the
 * AudioDecoder, decodeBuffers turns decoder output (or packets already held by the source's
 * AudioSource) into a ring of LocationHelper voices, and fillSample applies gain to the voice at
 * the read slot and writes it to the line. State is a ChatFlags value compared by its value order,
 * moving from IDLE through PREPARED, STARTED and PLAYING to STOPPED, FINISHED or DISPOSED. Most
 * entry points lock on the instance because pumping, filling and control calls share the ring, its
 * indices, the state and the fade fields. updatePlayback drives the fade and the gain, and
 * releaseSource plus reset return the channel to IDLE for reuse.
 */
public class SoundChannel {
    /**
     * Ring of decoded chunks, sized in load from bufferCount; a null slot is empty, decodeBuffers
     * fills the slot at bufferWriteIndex and fillSample drains the slot at bufferReadIndex.
     */
    LocationHelper[] voices;
    /**
     * Set in load from the source AudioSource's isStreamed; while set, decodeBuffers prefers
     * packets the AudioSource already holds over fresh decoder output.
     */
    boolean sourced;
    /**
     * While set, every fillSample variant returns before touching the line, so decoding can
     * continue but nothing is written.
     */
    boolean paused;
    /**
     * Ring slot fillSample is draining; it moves on only after the whole voice, or its part up to
     * delay, has been written.
     */
    int bufferReadIndex;
    /**
     * Ring slot decodeBuffers fills next; it moves on only when the new voice is kept, so a voice
     * discarded before loopStart leaves the slot free for the next try.
     */
    int bufferWriteIndex;
    /**
     * Segment of rawData that streamSegments is slicing; segmentPos is how far into that segment
     * the slices have reached.
     */
    int segmentIndex;
    int segmentPos;
    /**
     * Byte offset into rawData where the next slice starts, set from segmentOffsets plus
     * segmentPos.
     */
    int pendingBytes;
    /**
     * Next SegmentProvider segment to fetch; load moves it past segment 0 because that segment
     * also carried the header.
     */
    int pendingSegment;
    /**
     * Gate for streamSegments: load sets it for in-memory data, every successful feed clears it,
     * and setStreaming, setStreamingFlag or setStreamingAlt must set it again before the next
     * feed.
     */
    boolean active;
    /**
     * Set by play2 and cleared when decodeBuffers marks the sound FINISHED; the notifyListener
     * family reports gains only while it is set.
     */
    boolean armed;
    /**
     * Becomes true once decodeBuffers has enough voices queued; fillSample writes nothing before
     * that, so playback starts with a full ring.
     */
    boolean ready;
    /**
     * Set when a gain update changes level; only reset clears it.
     */
    boolean changed;
    /**
     * Key used to look up a per-sound override in the calendar settings during gain updates.
     */
    int soundId;
    /**
     * Current playback volume; the fade code in updatePlayback moves it toward fadeTarget and
     * clamps it to 0..1.
     */
    float volume;
    /**
     * Override scale taken from the settings override, or 1.0 without one; mixBuffer multiplies
     * each sample by it.
     */
    float gainFactor;
    /**
     * Per-channel multipliers, two entries all 1.0 after load; mixBuffer steps through them sample
     * by sample, and isAudible treats a null array as silent.
     */
    float[] channelGains;
    boolean looping;
    /**
     * Loop limit compared against loopCount; a negative value lets looping go on without end, and
     * load passes it to configureLoop only when looping is set.
     */
    int loopEnd;
    /**
     * Gain handed to calendar.openLine when the line is first opened.
     */
    float baseGain;
    /**
     * Frame position read from the header; on repeat passes, audio before it is dropped or skipped
     * through a voice's timer.
     */
    int loopStart;
    /**
     * Frame position read from the header at which a pass ends; the voice crossing it gets a delay
     * so fillSample stops there.
     */
    int loopStartOffset;
    int channelCount;
    int sampleRate;
    /**
     * Number of entries in the segment table; the three arrays below have that length.
     */
    int segmentCount;
    int[] segmentOffsets;
    int[] segmentSizes;
    int[] segmentIds;
    /**
     * Reader position after the header and table, where segment data begins inside the first
     * segment.
     */
    int headerSize;
    /**
     * Frames counted since the last loop point; compared with loopStart and loopStartOffset and
     * reset to 0 at each loop.
     */
    int writtenCount = 0;
    /**
     * Running total of frames decoded on the decoder path.
     */
    int accumulated = 0;
    /**
     * When true, decodeBuffers stops decoding new voices and the finish check may pass; reset
     * clears it.
     */
    boolean endOfStream;
    /**
     * Whole sound held in memory when load is given no SegmentProvider; null on the provider path.
     */
    byte[] rawData;
    /**
     * Owner passed to load; when it is an ActorMotionController, its AudioSource supplies and
     * stores packets and is told when playback ends.
     */
    Object source;
    /**
     * Index of the next AudioSource packet decodeBuffers reads; reset to 0 at each loop point.
     */
    int silenceCounter;
    /**
     * Number of loop passes started, compared with loopEnd.
     */
    int loopCount;
    SegmentProvider segmentSource;
    ChatFlags state;
    /**
     * Fade start and end times on the Clock.now scale; both are 0 when no fade is running.
     */
    long fadeStartTime;
    long fadeEndTime;
    float fadeStartVolume;
    float fadeTarget;
    /**
     * Output line from calendar.openLine; kept across reset and closed only by releaseSource.
     */
    Object handle;
    ChannelListener listener;
    /**
     * Gain last computed by updateGain; -1 means not audible or just reset, and decodeBuffers will
     * not mark the channel ready while it is negative.
     */
    float level;
    /**
     * Byte count used as the decode target per voice and as the free space releaseSource needs
     * before it closes the line.
     */
    int sizeLimit;
    /**
     * Opposite of sourced when the source is an ActorMotionController; loop bookkeeping in
     * decodeBuffers runs only while it is false.
     */
    boolean buffered;

    /**
     * Starts the channel in IDLE with fades and loop counters cleared, stores the decoder, and
     * attaches a DecoderCallback bound to this channel.
     */
    public SoundChannel(AudioContext context, int sizeLimit, int bufferCount, AudioDecoder stream, CalendarSync calendar) {
        segmentIndex = 0;
        bufferWriteIndex = 0;
        segmentPos = 0;
        fadeTarget = 0.0F;
        fadeEndTime = 0L;
        fadeStartTime = 0L;
        fadeStartVolume = 0.0F;
        silenceCounter = 0;
        loopCount = 0;
        this.calendar = calendar;
        setState(ChatFlags.IDLE, (byte) 67);
        this.sizeLimit = -525542209 * sizeLimit;
        this.bufferCount = -808495473 * bufferCount;
        this.stream = stream;
        bufferReadIndex = 0;
        active = false;
        // The stream must be stored before this line and before reset, because both call methods
        // on it.
        this.stream.setCallback(new DecoderCallback(this));
        // reset clears every remaining field and sets level to -1, so a new channel counts as
        // inaudible until a gain update.
        reset((byte) -1);
    }

    /**
     * Reports the current channelGains to the listener only while armed and STARTED <= state <
     * FINISHED, and only when no fade is running (fadeTarget equals volume).
     */
    void notifyListenerFinal() {
		if (armed && getState(1424633044).value * -131410353 >= ChatFlags.STARTED.value * -131410353 && getState(1424633044).value * -131410353 < ChatFlags.FINISHED.value * -131410353) {
			if (null != listener && fadeTarget == volume) {
				listener.onGainsChanged(source, channelGains, null, 2034182146);
			}
		}
	}

    /**
     * Reports channelGains to the listener only while armed, with STARTED <= state < FINISHED and
     * no fade in progress; play2 and updatePlayback call it.
     */
    void notifyListener(int unused) {
		if (armed && getState(1424633044).value * -131410353 >= ChatFlags.STARTED.value * -131410353 && getState(1424633044).value * -131410353 < ChatFlags.FINISHED.value * -131410353) {
			if (null != listener && fadeTarget == volume) {
				listener.onGainsChanged(source, channelGains, null, -1436080405);
			}
		}
	}

    /**
     * Byte offset already written from the voice at bufferReadIndex; fillSample resets it to 0
     * when it moves to the next slot.
     */
    int pendingOffset = 0;

    /**
     * Asks the source's AudioSource whether it holds a packet at segmentIdx; a null or other kind
     * of source fails the instanceof test and gives false.
     */
    boolean hasLoopAt(int segmentIdx) {
		if (null != source && source instanceof ActorMotionController) {
			ActorMotionController channel = (ActorMotionController) source;
			AudioSource src = channel.getSource((byte) -2);
			return src.hasPacket(segmentIdx, -1777151574);
		}
		return false;
	}

    void setState(ChatFlags newState, byte unused) {
		this.state = newState;
	}

    public ChatFlags getState(int unused) {
		return this.state;
	}

    /**
     * A non-positive duration sets volume at once and zeroes both times, so updatePlayback sees
     * fadeTarget equal to volume and skips fading; otherwise the current volume becomes the start
     * point.
     */
    void fadeToWithDelay(float targetVolume, int durationTicks, int initialDelayTicks) {
        if (durationTicks <= 0) {
            volume = targetVolume;
            fadeTarget = volume;
            fadeStartTime = 0L;
            fadeEndTime = 0L;
            return;
        }
        fadeStartVolume = volume;
        fadeTarget = targetVolume;
        fadeStartTime = Clock.now(797784268) * -8465812706699345407L;
        // End time is the start time plus durationTicks; starting at 1000 with 400 gives an end of
        // 1400.
        fadeEndTime = 8206031279824504451L * (fadeStartTime * -5223091730339758591L + durationTicks);
    }

    /**
     * Number of packets the source's AudioSource holds, or 0 without an ActorMotionController
     * source.
     */
    int getSourceLength(int unused) {
		if (source != null && source instanceof ActorMotionController) {
			ActorMotionController channel = (ActorMotionController) source;
			AudioSource src = channel.getSource((byte) -2);
			return src.getPacketCount(-227659182);
		}
		return 0;
	}

    /**
     * Builds a new DataBuffer sized from the stored packet's position and writes the packet into
     * it; returns null without an ActorMotionController source.
     */
    DataBuffer getSourceSlice(int srcIndex) {
		if (null != source && source instanceof ActorMotionController) {
			ActorMotionController channel = (ActorMotionController) source;
			AudioSource src = channel.getSource((byte) -2);
			DataBuffer full = src.getPacket(srcIndex, (byte) 4);
			DataBuffer copy = new DataBuffer(full.position * -1122588973, true);
			copy.writeBuffer(full, -357424547);
			return copy;
		}
		return null;
	}

    /**
     * Same test as hasLoopAt; decodeBuffers uses it to choose between stored packets and decoding.
     */
    boolean isSegmentReady(int segmentIdx, int unused) {
		if (null != source && source instanceof ActorMotionController) {
			ActorMotionController channel = (ActorMotionController) source;
			AudioSource src = channel.getSource((byte) -2);
			return src.hasPacket(segmentIdx, -1889504476);
		}
		return false;
	}

    boolean isFinished(int unused) {
		return state == ChatFlags.FINISHED;
	}

    AudioDecoder stream;
    /**
     * Same computation as updateGain: override lookup, gainFactor, then level from volume,
     * override scale and the largest channel gain.
     */
    void recomputeGain() {
		AnimatedValue override = calendar.getSettings((byte) 0).getOverride(-667877635 * soundId, -1197053067);
		gainFactor = override != null ? override.getAbsoluteValue(16711680) : 1.0F;
		float overrideVolume = override != null ? override.getCombinedValue(-298136565) : 1.0F;
		float baseVolume = volume * overrideVolume;
		// Starts at 1.0 only for an empty gain array, so the volume then passes through unscaled;
		// otherwise the loop finds the largest entry.
		float maxChannelGain = channelGains.length > 0 ? 0.0F : 1.0F;
		for (int i = 0; i < channelGains.length; i++) {
			if (channelGains[i] > maxChannelGain) {
				maxChannelGain = channelGains[i];
			}
		}
		float finalGain = baseVolume * maxChannelGain;
		// An inaudible channel gets -1, which keeps decodeBuffers from marking it ready.
		if (!isAudible((byte) 117)) {
			finalGain = -1.0F;
		}
		// level and changed are touched only when the value moves, so a repeated call with the
		// same inputs sets nothing.
		if (getBalance(323918990) != finalGain) {
			setLevelLocked(finalGain, 677717326);
			changed = true;
		}
	}

    CalendarSync calendar;
    /**
     * Works only while STARTED <= state < STOPPED and the channel is audible; steps the decoder
     * and refills the voice ring under the lock.
     */
    public void pumpAndYield() {
		if (getState(1424633044).value * -131410353 >= ChatFlags.STARTED.value * -131410353 && getState(1424633044).value * -131410353 < ChatFlags.STOPPED.value * -131410353 && this.isAudible((byte) 4)) {
			synchronized (this) {
				stream.update();
				decodeBuffers((byte) 3);
			}
			// Yields after the lock is released, giving fillSample and control calls a chance to
			// take it.
			Thread.yield();
		}
	}

    /**
     * Same as pumpAndYield.
     */
    public void pumpAndYieldChecked(int unused) {
		if (getState(1424633044).value * -131410353 >= ChatFlags.STARTED.value * -131410353 && getState(1424633044).value * -131410353 < ChatFlags.STOPPED.value * -131410353 && this.isAudible((byte) 73)) {
			synchronized (this) {
				stream.update();
				decodeBuffers((byte) 3);
			}
			Thread.yield();
		}
	}

    /**
     * Same as pumpAndYield.
     */
    public void pumpAndYieldAlt() {
		if (getState(1424633044).value * -131410353 >= ChatFlags.STARTED.value * -131410353 && getState(1424633044).value * -131410353 < ChatFlags.STOPPED.value * -131410353 && this.isAudible((byte) 51)) {
			synchronized (this) {
				stream.update();
				decodeBuffers((byte) 3);
			}
			Thread.yield();
		}
	}

    boolean isStoppedState(int unused) {
		return ChatFlags.STOPPED == state;
	}

    void setStateLocked(ChatFlags newState) {
		this.state = newState;
	}

    /**
     * Returns the AudioSource packet count, or 0 without an ActorMotionController source.
     */
    int getPlaybackPositionLocked() {
        if (source != null && source instanceof ActorMotionController) {
            ActorMotionController channel = (ActorMotionController) source;
            AudioSource src = channel.getSource((byte) -2);
            return src.getPacketCount(-1152876176);
        }
        return 0;
    }

    /**
     * Silent when channelGains is null; otherwise silent only when no gain times volume clears the
     * first test and either every gain is below 1e-5 or fadeTarget is below 1e-5.
     */
    boolean isAudible(byte unused) {
		if (channelGains == null) {
			return false;
		}
		float maxGain = 0.0F;
		float totalGain = 0.0F;
		for (int i = 0; i < channelGains.length; i++) {
			float gain = channelGains[i];
			if (gain * volume > maxGain) {
				maxGain = gain;
			}
			if (gain > totalGain) {
				totalGain = gain;
			}
		}
		// With gains {1, 1} and volume 0, maxGain stays 0 while totalGain is 1, so the result is
		// false at fadeTarget 0 but true at fadeTarget 0.5, which keeps a fade-in audible.
		if (maxGain < 1.0E-5F) {
			if (totalGain < 1.0E-5F || fadeTarget < 1.0E-5F) {
				return false;
			}
		}
		return true;
	}

    int getSourceSampleCount() {
        if (source != null && source instanceof ActorMotionController) {
            ActorMotionController channel = (ActorMotionController) source;
            AudioSource src = channel.getSource((byte) -2);
            return src.getPacketCount(-1858199021);
        }
        return 0;
    }

    Object getSource(byte unused) {
		return source;
	}

    /**
     * Same as getSourceSlice: a new DataBuffer built from packet index of the AudioSource, or null
     * without one.
     */
    DataBuffer readSourceSegment(int index, int unused) {
        if (null != source && source instanceof ActorMotionController) {
            ActorMotionController chan = (ActorMotionController) source;
            AudioSource src = chan.getSource((byte) -2);
            DataBuffer raw = src.getPacket(index, (byte) 4);
            DataBuffer copy = new DataBuffer(raw.position * -1122588973, true);
            copy.writeBuffer(raw, 1094059004);
            return copy;
        }
        return null;
    }

    /**
     * Same as fadeTo.
     */
    void fadeToLevel(float targetVolume, int durationTicks) {
		if (durationTicks <= 0) {
			volume = targetVolume;
			fadeTarget = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			fadeStartVolume = volume;
			fadeTarget = targetVolume;
			fadeStartTime = Clock.now(797784268) * -8465812706699345407L;
			fadeEndTime = 8206031279824504451L * (fadeStartTime * -5223091730339758591L + durationTicks);
		}
	}

    /**
     * Under the lock, reports AudioSource.isComplete; false with no ActorMotionController source
     * or a null AudioSource.
     */
    boolean isSourceReady(int unused) {
        synchronized (this) {
            if (source != null && source instanceof ActorMotionController) {
                ActorMotionController channel = (ActorMotionController) source;
                AudioSource src = channel.getSource((byte) -2);
                if (src != null) {
                    return src.isComplete((byte) 0);
                }
            }
            return false;
        }
    }

    /**
     * Marks the source's AudioSource finished via setFinished(true); does nothing when there is no
     * such source.
     */
    void notifyListenerUnlocked() {
		synchronized (this) {
			if (null != source && source instanceof ActorMotionController) {
				ActorMotionController channel = (ActorMotionController) source;
				AudioSource dataSource = channel.getSource((byte) -2);
				if (dataSource != null) {
					dataSource.setFinished(true, 190239082);
				}
			}
		}
	}

    void notifyListenerAlt() {
		synchronized (this) {
			if (null != source && source instanceof ActorMotionController) {
				ActorMotionController channel = (ActorMotionController) source;
				AudioSource dataSource = channel.getSource((byte) -2);
				if (dataSource != null) {
					dataSource.setFinished(true, -905141733);
				}
			}
		}
	}

    void notifyListenerSafe() {
		synchronized (this) {
			if (null != source && source instanceof ActorMotionController) {
				ActorMotionController channel = (ActorMotionController) source;
				AudioSource dataSource = channel.getSource((byte) -2);
				if (dataSource != null) {
					dataSource.setFinished(true, -296042010);
				}
			}
		}
	}

    /**
     * Same feeding logic as streamSegments, with an else branch in place of the early return on
     * the provider path.
     */
    void streamSegmentsAlt() {
        synchronized (this) {
            int srcLength = getSourceLength(1649431271);
            // A sourced channel whose AudioSource already holds a packet at silenceCounter plays
            // from packets, so nothing is fed while the decoder is open.
            if (sourced && srcLength > 1522903737 * silenceCounter && stream.isOpen()) {
                return;
            }
            KindCode code = stream.getStatus();
            if (active && code != KindCode.FAILED) {
                if (rawData != null) {
                    if ((-619461831 * segmentIndex) >= (segmentCount * 2034567547)) {
                        stream.feed(null);
                        segmentIndex = 0;
                        return;
                    }
                    if ((pendingBytes * -766031921) < (839218975 * headerSize)) {
                        pendingBytes = 977887153 * headerSize;
                    }
                    pendingBytes = -580100305 * (segmentOffsets[-619461831 * segmentIndex] + -1832862037 * segmentPos);
                    int segSize = segmentSizes[-619461831 * segmentIndex];
                    int remaining = segSize;
                    int endOffset = -1832862037 * segmentPos + remaining > segSize ? segmentOffsets[segmentIndex * -619461831] + segSize : remaining + pendingBytes * -766031921;
                    segmentPos += (pendingBytes * -766031921 + remaining > rawData.length ? rawData.length - pendingBytes * -766031921 : remaining) * -1855370237;
                    DataBuffer slice = new DataBuffer(endOffset - -766031921 * pendingBytes, true);
                    if (null == rawData) {
                        throw new RuntimeException("");
                    } else if (null == slice.payload) {
                        throw new RuntimeException("");
                    } else {
                        slice.writeBytes(rawData, -766031921 * pendingBytes, endOffset - pendingBytes * -766031921, (byte) 0);
                        stream.feed(slice);
                        setStreaming(false, -530116429);
                        if (-1832862037 * segmentPos >= segSize) {
                            segmentIndex += 550517513;
                            segmentPos = 0;
                        }
                    }
                } else if (segmentSource != null) {
                    if ((-407203243 * pendingSegment) >= (2034567547 * segmentCount)) {
                        pendingSegment = 0;
                        stream.feed(null);
                    } else {
                        byte[] segBytes = segmentSource.getSegment(segmentIds[-407203243 * pendingSegment], -1417518084);
                        if (segBytes != null) {
                            DataBuffer raw = new DataBuffer(segBytes);
                            raw.position = segBytes.length * 416850267;
                            stream.feed(raw);
                            setStreaming(false, -208699439);
                            pendingSegment -= 2030183683;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the listener and at once reports the current gains to it, without the armed or state
     * checks of notifyListener.
     */
    void setListenerLocked(ChannelListener newListener) {
		this.listener = newListener;
		if (this.listener != null) {
			this.listener.onGainsChanged(source, channelGains, null, 526313560);
		}
	}

    /**
     * Stops fillSample from writing until a clearPaused variant runs.
     */
    void setPaused() {
		paused = true;
	}

    void clearPausedFlag(int unused) {
		paused = false;
	}

    void fadeTo(float targetVolume, int durationTicks) {
		if (durationTicks <= 0) {
			volume = targetVolume;
			fadeTarget = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			fadeStartVolume = volume;
			fadeTarget = targetVolume;
			fadeStartTime = Clock.now(797784268) * -8465812706699345407L;
			fadeEndTime = 8206031279824504451L * (fadeStartTime * -5223091730339758591L + durationTicks);
		}
	}

    boolean isSourceReadyLocked() {
        synchronized (this) {
            if (source != null && source instanceof ActorMotionController) {
                ActorMotionController channel = (ActorMotionController) source;
                AudioSource src = channel.getSource((byte) -2);
                if (src != null) {
                    return src.isComplete((byte) 0);
                }
            }
            return false;
        }
    }

    /**
     * Copies the first position bytes of packet into a new array and hands that DataBuffer to
     * AudioSource.addPacket, so the caller's buffer is not the one stored.
     */
    void forwardPacket(DataBuffer packet, int unused) {
		if (null != source && source instanceof ActorMotionController) {
			ActorMotionController channel = (ActorMotionController) source;
			AudioSource dataSource = channel.getSource((byte) -2);
			byte[] payload = new byte[-1122588973 * packet.position];
			System.arraycopy(packet.payload, 0, payload, 0, packet.position * -1122588973);
			DataBuffer copy = new DataBuffer(payload);
			copy.position = packet.position * 1;
			dataSource.addPacket(copy, 793719757);
		}
	}

    void forwardPacketAlt(DataBuffer packet) {
		if (null != source && source instanceof ActorMotionController) {
			ActorMotionController channel = (ActorMotionController) source;
			AudioSource dataSource = channel.getSource((byte) -2);
			byte[] payload = new byte[-1122588973 * packet.position];
			System.arraycopy(packet.payload, 0, payload, 0, packet.position * -1122588973);
			DataBuffer copy = new DataBuffer(payload);
			copy.position = packet.position * 1;
			dataSource.addPacket(copy, 793719757);
		}
	}

    float getVolume(byte unused) {
		return this.volume;
	}

    /**
     * Scales samples of buffer in place from startOffset up to limit or the array end, whichever
     * comes first; channelGains must hold at least one entry.
     */
    void mixBuffer(byte[] buffer, int startOffset, int limit, byte unused) {
		int index = startOffset;
		int gainIndex = 0;
		int bitsPerSample = 1566598137 * stream.getFormat().bitsPerSample;
		while (index < buffer.length && index < limit) {
			float gain;
			// Each sample's gain is gainFactor times volume times the gain of its channel; with
			// 0.5, 0.8 and 1.0 a sample is multiplied by 0.4.
			gain = gainFactor * volume * channelGains[gainIndex];
			// 16-bit samples are read low byte first and scaled linearly by the gain, so 1000
			// at gain 0.5 becomes 500. 8-bit samples scale linearly. Any other depth throws.
			if (16 == bitsPerSample) {
				int combined = (int) (((buffer[1 + index] << 8) + (buffer[index] & 255)) * gain);
				buffer[index++] = (byte) combined;
				buffer[index++] = (byte) (combined >> 8);
			} else if (8 == bitsPerSample) {
				byte scaled = (byte) (int) (buffer[index] * gain);
				buffer[index++] = scaled;
			} else {
				throw new RuntimeException("");
			}
			// The channel index steps once per sample and wraps, so with two gains the samples
			// alternate between channel 0 and channel 1.
			gainIndex++;
			gainIndex %= channelGains.length;
		}
	}

    public float getMix() {
        return this.level;
    }

    /**
     * Moves to STOPPED only from PREPARED or a later state; before PREPARED, or when already
     * STOPPED, the call does nothing.
     */
    public void stopUnlocked() {
        synchronized (this) {
            if (getState(1424633044) == ChatFlags.STOPPED) {
                return;
            }
            if (getState(1424633044).value * -131410353 < ChatFlags.PREPARED.value * -131410353) {
                return;
            }
            setState(ChatFlags.STOPPED, (byte) 65);
        }
    }

    int bufferCount;
    /**
     * Sets level under the lock so readers of getBalance see a whole update.
     */
    void setLevel(float newLevel) {
        synchronized (this) {
            this.level = newLevel;
        }
    }

    void setLevelAlt(float newLevel) {
        synchronized (this) {
            this.level = newLevel;
        }
    }

    void setStreamingFlag(boolean flag) {
		this.active = flag;
	}

    /**
     * Prepares a sound for playback and returns true when ready; returns false when no header
     * bytes are available yet or the line cannot be opened, and throws on a bad header.
     */
    boolean load(byte[] data, SegmentProvider segmentProvider, int soundId, float gainFactor, boolean inMemory, boolean looping, int loopEndSample, float baseGain, Object sourceHandle, int flags) {
        synchronized (this) {
            // A SegmentProvider wins over data: rawData is cleared and segments are fetched on
            // demand.
            if (null != segmentProvider) {
                rawData = null;
                segmentSource = segmentProvider;
            } else {
                rawData = data;
            }
            source = sourceHandle;
            this.soundId = soundId * 82284117;
            volume = gainFactor;
            this.looping = looping;
            loopEnd = -1732581921 * loopEndSample;
            this.baseGain = baseGain;
            byte[] raw = null;
            // The header comes from rawData itself or from provider segment 0.
            if (null != rawData) {
                raw = rawData;
            } else if (segmentSource != null) {
                pendingSegment = 0;
                raw = segmentSource.getSegment(pendingSegment * -407203243, -1040389090);
            }
            // No bytes yet (such as a provider segment not loaded) gives false with nothing set up
            // beyond the stored parameters.
            if (raw == null) {
                return raw != null;
            }
            DataBuffer header = new DataBuffer(raw);
            // Checks the four-byte header magic.
            if (header.readUnsignedByte((byte) -70) == 74 && header.readUnsignedByte((byte) -56) == 65 && header.readUnsignedByte((byte) -109) == 71 && header.readUnsignedByte((byte) -43) == 65) {
                // Five header ints follow the magic in this order: loopStart, loopStartOffset,
                // sampleRate, channelCount and segmentCount.
                loopStart = header.readInt(1449452345) * 1103784419;
                loopStartOffset = header.readInt(407462561) * -2070795811;
                sampleRate = header.readInt(341434782) * 198226273;
                channelCount = header.readInt(1925458243) * -1409714925;
                segmentCount = header.readInt(1513632642) * -1782354509;
                // An existing line is reused across loads; a failed open puts the channel in
                // FINISHED.
                if (handle == null) {
                    handle = calendar.openLine(channelCount * 1896652059, sampleRate * -548687199, this.stream.getFormat(), this.stream.getLayout(), -1773366465 * sizeLimit, baseGain, (byte) -23);
                    if (handle == null) {
                        setState(ChatFlags.FINISHED, (byte) -110);
                        return false;
                    }
                }
                segmentOffsets = new int[segmentCount * 2034567547];
                segmentSizes = new int[segmentCount * 2034567547];
                segmentIds = new int[segmentCount * 2034567547];
                // Segment data starts at cursor, and each offset is the running sum of earlier
                // sizes from there.
                int cursor = -1122588973 * header.position + -903328808 * segmentCount;
                for (int i = 0; i < 2034567547 * segmentCount; i++) {
                    segmentOffsets[i] = cursor;
                    segmentSizes[i] = header.readInt(736047996);
                    segmentIds[i] = header.readInt(895548658);
                    // With cursor 60 and sizes 100 and 50, the offsets become 60 and 160.
                    cursor += segmentSizes[i];
                }
                // Marks where segment data starts, just after the table the loop has read.
                headerSize = header.position * 797990349;
                voices = new LocationHelper[1238042735 * bufferCount];
                // Every load resets the gains to two channels at 1.0.
                channelGains = new float[2];
                for (int c = 0; c < channelGains.length; c++) {
                    channelGains[c] = 1.0F;
                }
                // For other kinds of source, sourced and buffered keep their reset values of
                // false.
                if (source instanceof ActorMotionController) {
                    ActorMotionController chan = (ActorMotionController) source;
                    sourced = chan.getSource((byte) -2).isStreamed(-1959729048);
                    buffered = !sourced;
                }
                // The loop end reaches the decoder only when looping is on; otherwise 0 is passed.
                stream.configureLoop(buffered, this.looping ? 1073944095 * loopEnd : 0, loopStart * 1194075083, 9664117 * loopStartOffset);
                if (null != segmentSource) {
                    // Provider path: the bytes after the header in segment 0 are copied into a
                    // pooled array and fed first, and pendingSegment moves on so streamSegments
                    // fetches the next segment.
                    int remaining = header.payload.length - headerSize * 839218975;
                    byte[] chunk = ByteBufferPool.acquire(remaining, true, 1065469251);
                    System.arraycopy(header.payload, headerSize * 839218975, chunk, 0, remaining);
                    header.payload = chunk;
                    header.position = remaining * 416850267;
                    stream.feed(header);
                    pendingSegment -= 2030183683;
                } else {
                    // In-memory path: opens the gate so the first streamSegments call feeds a
                    // slice.
                    active = true;
                }
                return true;
            }
            // Bytes that do not start with the magic throw.
            throw new RuntimeException("");
        }
    }

    Object getSourceDataAlt() {
		return source;
	}

    Object getSourceData() {
		return source;
	}

    /**
     * Returns level, the value written by the gain update; getMix and getLevel return the same
     * field.
     */
    public float getBalance(int unused) {
		return level;
	}

    /**
     * Same as setListenerLocked.
     */
    void setListenerSecond(ChannelListener newListener) {
        this.listener = newListener;
        if (this.listener != null) {
            this.listener.onGainsChanged(source, channelGains, null, 1297300927);
        }
    }

    void flushListener() {
		if (armed && getState(1424633044).value * -131410353 >= ChatFlags.STARTED.value * -131410353 && getState(1424633044).value * -131410353 < ChatFlags.FINISHED.value * -131410353) {
			if (null != listener && fadeTarget == volume) {
				listener.onGainsChanged(source, channelGains, null, 738665994);
			}
		}
	}

    /**
     * Same as reset: clears playback data, the voice ring and counters, resets the decoder, and
     * sets level to -1 while keeping the line and the state.
     */
    void resetLocked() {
		synchronized (this) {
			rawData = null;
			soundId = 0;
			volume = 0.0F;
			gainFactor = 0.0F;
			looping = false;
			loopEnd = 0;
			baseGain = 1.0F;
			segmentSource = null;
			pendingSegment = 0;
			pendingBytes = 0;
			if (null != voices) {
				for (int i = 0; i < voices.length; i++) {
					if (voices[i] != null) {
						voices[i].resetState(694249798);
					}
				}
			}
			voices = null;
			sourced = false;
			bufferReadIndex = 0;
			loopStart = 0;
			loopStartOffset = 0;
			channelCount = 0;
			sampleRate = 0;
			segmentCount = 0;
			segmentOffsets = null;
			segmentSizes = null;
			segmentIds = null;
			headerSize = 0;
			armed = false;
			// The decoder is reset along with the channel, so the next load starts it fresh.
			stream.reset();
			active = false;
			listener = null;
			source = null;
			pendingOffset = 0;
			writtenCount = 0;
			accumulated = 0;
			endOfStream = false;
			segmentIndex = 0;
			bufferWriteIndex = 0;
			ready = false;
			segmentPos = 0;
			// Level -1 marks the channel inaudible until the next gain update.
			setLevelLocked(-1.0F, 2002794257);
			changed = false;
			fadeTarget = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeStartVolume = 0.0F;
			silenceCounter = 0;
			loopCount = 0;
		}
	}

    void setListenerAlt(ChannelListener newListener) {
        this.listener = newListener;
        if (this.listener != null) {
            this.listener.onGainsChanged(source, channelGains, null, 1720915442);
        }
    }

    void setLevelLocked(float newLevel, int unused) {
        synchronized (this) {
            this.level = newLevel;
        }
    }

    boolean isFinishedCheck() {
		return state == ChatFlags.FINISHED;
	}

    /**
     * Acts only once the decoder reports CLOSED: an open line is closed and the channel goes IDLE
     * when the line has at least sizeLimit bytes free, and a channel with no line goes IDLE at
     * once.
     */
    void releaseSource(int unused) {
		synchronized (this) {
			if (stream.getStatus() == KindCode.CLOSED) {
				if (handle != null) {
					// When the line has less free space than sizeLimit, it stays open and the
					// state is not changed, so a later call tries again.
					if (calendar.available(handle, (byte) -37) >= -1773366465 * sizeLimit) {
						calendar.closeLine(handle, 809044576);
						handle = null;
						setState(ChatFlags.IDLE, (byte) -1);
					}
				} else {
					setState(ChatFlags.IDLE, (byte) 17);
				}
			}
		}
		// reset runs whether or not the line was closed, clearing the playback data either way.
		reset((byte) -1);
	}

    /**
     * Asks the decoder for up to targetLength of output; may return null.
     */
    DataBuffer readSegment(int targetLength, byte unused) {
		return stream.decode(targetLength);
	}

    /**
     * updatePlayback under the lock.
     */
    public void updatePlaybackSync2() {
		synchronized (this) {
			updatePlayback(-1053457771);
		}
	}

    boolean isStoppedAgain() {
		return ChatFlags.STOPPED == state;
	}

    /**
     * play2 under the lock.
     */
    void playCheckedSync() {
		synchronized (this) {
			play2(252224898);
		}
	}

    void playGuarded(short unused) {
		synchronized (this) {
			play2(-923647901);
		}
	}

    public float getLevel() {
        return this.level;
    }

    /**
     * Same writing logic as fillSample, with the ready check nested.
     */
    public void fillSample2() {
		synchronized (this) {
			if (paused) {
				return;
			}
			if (null == handle) {
				return;
			}
			int bytesFree = calendar.available(handle, (byte) -10);
			if (bytesFree <= 0) {
				return;
			}
			if (null != voices && voices[bufferReadIndex * -26631689] != null) {
				if (ready) {
					int chunkSize = bytesFree + -1718435107 * pendingOffset > -1122588973 * voices[bufferReadIndex * -26631689].buffer.position ? voices[bufferReadIndex * -26631689].buffer.position * -1122588973 - -1718435107 * pendingOffset : bytesFree;
					if (-1718435107 * pendingOffset < voices[bufferReadIndex * -26631689].timer * -2076064373 && chunkSize + -1718435107 * pendingOffset > voices[-26631689 * bufferReadIndex].timer * -2076064373 && -2076064373 * voices[-26631689 * bufferReadIndex].timer >= 0) {
						pendingOffset += voices[bufferReadIndex * -26631689].timer * 1718706055 - 1 * pendingOffset;
						chunkSize = bytesFree + pendingOffset * -1718435107 > -1122588973 * voices[-26631689 * bufferReadIndex].buffer.position ? voices[bufferReadIndex * -26631689].buffer.position * -1122588973 - -1718435107 * pendingOffset : bytesFree;
					}
					if (-1718435107 * pendingOffset + chunkSize > voices[bufferReadIndex * -26631689].delay * -2011693555 && voices[-26631689 * bufferReadIndex].delay * -2011693555 >= 0) {
						chunkSize = voices[bufferReadIndex * -26631689].delay * -2011693555 - pendingOffset * -1718435107;
					}
					mixBuffer(voices[-26631689 * bufferReadIndex].buffer.payload, pendingOffset * -1718435107, -1718435107 * pendingOffset + chunkSize, (byte) -66);
					calendar.write(handle, voices[-26631689 * bufferReadIndex].buffer.payload, -1718435107 * pendingOffset, chunkSize, (short) 4907);
					pendingOffset += chunkSize * 1964975477;
					bytesFree -= chunkSize;
					if (-1718435107 * pendingOffset >= voices[-26631689 * bufferReadIndex].buffer.position * -1122588973 || (pendingOffset * -1718435107 >= voices[bufferReadIndex * -26631689].delay * -2011693555 && -2011693555 * voices[-26631689 * bufferReadIndex].delay >= 0)) {
						voices[-26631689 * bufferReadIndex].resetState(1717184270);
						voices[bufferReadIndex * -26631689] = null;
						bufferReadIndex += 1281322951;
						bufferReadIndex = -26631689 * bufferReadIndex % voices.length * 1281322951;
						pendingOffset = 0;
					}
				}
			}
		}
	}

    /**
     * Works only at STARTED or later: a DISPOSED channel is released, otherwise segments are fed,
     * the fade advances, the gain is updated and the listener is told while the state is before
     * STOPPED.
     */
    void updatePlayback(int unused) {
		if (getState(1424633044).value * -131410353 >= -131410353 * ChatFlags.STARTED.value) {
			// dispose sets DISPOSED, and this branch needs DISPOSED to rank at or above STARTED
			// for the release to happen.
			if (getState(1424633044) == ChatFlags.DISPOSED) {
				releaseSource(-588716737);
			} else {
				streamSegments(-1041373638);
				if (fadeTarget != volume) {
					long now = Clock.now(797784268);
					// Past the end time the fade snaps to its target, which ends the fade because
					// fadeTarget then equals volume.
					if (now > 4338833118226675755L * fadeEndTime) {
						volume = fadeTarget;
					} else {
						// Linear fade: from 0.2 to 1.0 between times 1000 and 1400, the rate is
						// 0.002 per unit, so at 1200 the volume is 0.6.
						float rate = (fadeTarget - fadeStartVolume) / (fadeEndTime * 4338833118226675755L - -5223091730339758591L * fadeStartTime);
						volume = fadeStartVolume + rate * (now - -5223091730339758591L * fadeStartTime);
						// Clamped to 0..1, so fade targets outside that range stop at the bound.
						volume = Math.max(0.0F, Math.min(1.0F, volume));
					}
				}
				updateGain(242872919);
				// STOPPED and later states get no gain report.
				if (getState(1424633044).value * -131410353 < ChatFlags.STOPPED.value * -131410353) {
					notifyListener(396709536);
				}
			}
		}
	}

    /**
     * Same as readSegment.
     */
    DataBuffer getSourceAtAlt(int index) {
		return stream.decode(index);
	}

    public ChatFlags getStateSnapshot() {
        return this.state;
    }

    void setPausedFlag(int unused) {
		paused = true;
	}

    float getVolumeRaw() {
		return volume;
	}

    /**
     * Same writing logic as fillSample.
     */
    public void fillSample3() {
		synchronized (this) {
			if (paused) {
				return;
			}
			if (null == handle) {
				return;
			}
			int bytesFree = calendar.available(handle, (byte) 32);
			if (bytesFree <= 0) {
				return;
			}
			if (null != voices && voices[bufferReadIndex * -26631689] != null) {
				if (ready) {
					int chunkSize = bytesFree + -1718435107 * pendingOffset > -1122588973 * voices[bufferReadIndex * -26631689].buffer.position ? voices[bufferReadIndex * -26631689].buffer.position * -1122588973 - -1718435107 * pendingOffset : bytesFree;
					if (-1718435107 * pendingOffset < voices[bufferReadIndex * -26631689].timer * -2076064373 && chunkSize + -1718435107 * pendingOffset > voices[-26631689 * bufferReadIndex].timer * -2076064373 && -2076064373 * voices[-26631689 * bufferReadIndex].timer >= 0) {
						pendingOffset += voices[bufferReadIndex * -26631689].timer * 1718706055 - 1 * pendingOffset;
						chunkSize = bytesFree + pendingOffset * -1718435107 > -1122588973 * voices[-26631689 * bufferReadIndex].buffer.position ? voices[bufferReadIndex * -26631689].buffer.position * -1122588973 - -1718435107 * pendingOffset : bytesFree;
					}
					if (-1718435107 * pendingOffset + chunkSize > voices[bufferReadIndex * -26631689].delay * -2011693555 && voices[-26631689 * bufferReadIndex].delay * -2011693555 >= 0) {
						chunkSize = voices[bufferReadIndex * -26631689].delay * -2011693555 - pendingOffset * -1718435107;
					}
					mixBuffer(voices[-26631689 * bufferReadIndex].buffer.payload, pendingOffset * -1718435107, -1718435107 * pendingOffset + chunkSize, (byte) -54);
					calendar.write(handle, voices[-26631689 * bufferReadIndex].buffer.payload, -1718435107 * pendingOffset, chunkSize, (short) -6239);
					pendingOffset += chunkSize * 1964975477;
					bytesFree -= chunkSize;
					if (-1718435107 * pendingOffset >= voices[-26631689 * bufferReadIndex].buffer.position * -1122588973 || (pendingOffset * -1718435107 >= voices[bufferReadIndex * -26631689].delay * -2011693555 && -2011693555 * voices[-26631689 * bufferReadIndex].delay >= 0)) {
						voices[-26631689 * bufferReadIndex].resetState(541422600);
						voices[bufferReadIndex * -26631689] = null;
						bufferReadIndex += 1281322951;
						bufferReadIndex = -26631689 * bufferReadIndex % voices.length * 1281322951;
						pendingOffset = 0;
					}
				}
			}
		}
	}

    void setStreaming(boolean flag, int unused) {
		this.active = flag;
	}

    /**
     * Adds at most one voice per call, from a stored AudioSource packet or a decoder chunk, then
     * checks whether playback can start or has finished; returns at once before load builds the
     * ring.
     */
    void decodeBuffers(byte unused) {
        if (voices == null) {
            return;
        }
        boolean allNull = true;
        KindCode streamKind = stream.getStatus();
        if (stream.isOpen()) {
            // The packet path needs a sourced channel and a stored packet at silenceCounter, and a
            // packet is read only when the write slot is free.
            if (sourced && isSegmentReady(silenceCounter * 1522903737, -601877397)) {
                if (voices[1970900497 * bufferWriteIndex] == null) {
                    DataBuffer srcPacket = readSourceSegment(1522903737 * silenceCounter, -2091049739);
                    if (null != srcPacket) {
                        voices[1970900497 * bufferWriteIndex] = new LocationHelper(this, srcPacket, false);
                        int bytesPerFrame = stream.getFrameSize();
                        // Frames in the packet are its byte count divided by the frame size,
                        // passed through the decoder's toFrames.
                        int numFrames = stream.toFrames(voices[bufferWriteIndex * 1970900497].buffer.position * -1122588973 / bytesPerFrame);
                        writtenCount += numFrames * -1114752347;
                        // On repeat passes of an unbuffered loop, audio before loopStart is
                        // dropped and the voice that crosses it gets a timer.
                        if (false == buffered && looping && -198756045 * loopCount > 0) {
                            if (-604037843 * writtenCount < 1194075083 * loopStart) {
                                // The whole voice lies before loopStart, so its slot is cleared
                                // and the write index stays put.
                                voices[bufferWriteIndex * 1970900497] = null;
                            } else if (writtenCount * -604037843 >= 1194075083 * loopStart && writtenCount * -604037843 - numFrames < 1194075083 * loopStart) {
                                // The timer is the frames of this voice that lie before
                                // loopStart, turned into bytes. For example, with 512 frames,
                                // writtenCount 1200, loopStart 1000 and 4-byte frames, that is
                                // 1248 bytes before toBytes.
                                voices[bufferWriteIndex * 1970900497].timer = stream.toBytes((numFrames - (writtenCount * -604037843 - 1194075083 * loopStart)) * bytesPerFrame) * -237913565;
                            }
                        }
                        // The packet index moves on even when the voice was dropped, so the next
                        // call reads the following packet.
                        silenceCounter += 559365001;
                        // At the loop point, with loops left or no limit (negative loopEnd), the
                        // voice gets a delay and the counters restart for the next pass.
                        if (false == buffered && looping && writtenCount * -604037843 >= 9664117 * loopStartOffset && (loopCount * -198756045 < 1073944095 * loopEnd || loopEnd * 1073944095 < 0)) {
                            // tailFrames counts the frames of this voice up to loopStartOffset:
                            // with 512 frames, writtenCount 1100 and loopStartOffset 1000, that is
                            // 412.
                            int tailFrames = numFrames - (-604037843 * writtenCount - loopStartOffset * 9664117);
                            voices[bufferWriteIndex * 1970900497].delay = stream.toBytes(bytesPerFrame * tailFrames) * -1026588475;
                            silenceCounter = 0;
                            writtenCount = 0;
                            loopCount += 244804091;
                        }
                        // The write slot advances only when a voice was kept.
                        if (null != voices[bufferWriteIndex * 1970900497]) {
                            bufferWriteIndex -= 2122112271;
                            bufferWriteIndex = bufferWriteIndex * 1970900497 % voices.length * -2122112271;
                        }
                    }
                }
            } else if (!isSourceReady(-1996619052) || !sourced) {
                int remainingFrames = stream.getAvailable();
                // Each decode asks for sizeLimit bytes' worth of frames.
                int numFrames = stream.toFrames(-1773366465 * sizeLimit);
                // Decoding stops after endOfStream and waits while the write slot is still full.
                if (false == endOfStream && voices[1970900497 * bufferWriteIndex] == null) {
                    // Needs the decoder not ENDED and frames available; otherwise the branch below
                    // may rewind for another loop pass.
                    if (streamKind != KindCode.ENDED && remainingFrames > 0) {
                        DataBuffer decPacket = readSegment(numFrames, (byte) -30);
                        // A null decode leaves the slot empty and counts zero frames.
                        voices[1970900497 * bufferWriteIndex] = null != decPacket ? new LocationHelper(this, decPacket, false) : null;
                        int voiceSize = voices[bufferWriteIndex * 1970900497] != null ? voices[bufferWriteIndex * 1970900497].buffer.position * -1122588973 : 0;
                        int bytesPerFrame = stream.getFrameSize();
                        int decoded = stream.toFrames(voiceSize / bytesPerFrame);
                        accumulated += decoded * 280913281;
                        // When accumulated is not ahead of writtenCount, the chunk is not counted
                        // and its slot is cleared below.
                        if (accumulated * -1558193535 > -604037843 * writtenCount) {
                            writtenCount += -1114752347 * decoded;
                            int tailFrames = remainingFrames - decoded;
                            if (!buffered && looping && -198756045 * loopCount > 0) {
                                if (-604037843 * writtenCount < loopStart * 1194075083) {
                                    // The decoded chunk lies wholly before loopStart on a repeat
                                    // pass, so it is dropped.
                                    voices[bufferWriteIndex * 1970900497] = null;
                                } else if (-604037843 * writtenCount >= 1194075083 * loopStart && -604037843 * writtenCount - decoded < 1194075083 * loopStart) {
                                    voices[bufferWriteIndex * 1970900497].timer = stream.toBytes(bytesPerFrame * (decoded - (-604037843 * writtenCount - loopStart * 1194075083))) * -237913565;
                                }
                            }
                            if (voices[1970900497 * bufferWriteIndex] != null) {
                                // When the source lacks a packet at silenceCounter, a copy of this
                                // decoded chunk is handed to the AudioSource.
                                if (sourced && !isSegmentReady(silenceCounter * 1522903737, -1379389293)) {
                                    forwardPacket(voices[bufferWriteIndex * 1970900497].buffer, -264019346);
                                }
                                // This uses the same loop-point test as the packet path.
                                if (!buffered && looping && -604037843 * writtenCount >= loopStartOffset * 9664117 && (loopCount * -198756045 < loopEnd * 1073944095 || loopEnd * 1073944095 < 0)) {
                                    // Frames of this chunk up to the loop point: 512 decoded,
                                    // writtenCount 1100 and loopStartOffset 1000 give 412, and
                                    // toBytes of 412 times the frame size becomes the delay.
                                    int skipFrames = decoded - (-604037843 * writtenCount - 9664117 * loopStartOffset);
                                    voices[1970900497 * bufferWriteIndex].delay = stream.toBytes(skipFrames * bytesPerFrame) * -1026588475;
                                    silenceCounter = 0;
                                    loopCount += 244804091;
                                    writtenCount = 0;
                                } else {
                                    silenceCounter += 559365001;
                                }
                                // A kept voice always advances the write slot on this path.
                                bufferWriteIndex -= 2122112271;
                                bufferWriteIndex = bufferWriteIndex * 1970900497 % voices.length * -2122112271;
                            }
                        } else {
                            voices[1970900497 * bufferWriteIndex] = null;
                        }
                    } else if (KindCode.ENDED == streamKind && looping && false == buffered && (loopCount * -198756045 < loopEnd * 1073944095 || loopEnd * 1073944095 < 0)) {
                        stream.rewind(true);
                    }
                }
            }
        }
        // Counts queued voices; allNull stays true only when every slot is empty.
        int filledCount = 0;
        for (int v = 0; v < voices.length; v++) {
            if (voices[v] != null) {
                filledCount++;
                allNull = false;
            }
        }
        // Playback starts once the gain is non-negative and the ring holds bufferCount voices, or
        // earlier when the decoder has ENDED or FAILED, so a short sound still plays.
        if (!ready && getBalance(323918990) >= 0.0F && (filledCount >= bufferCount * 1238042735 || KindCode.ENDED == streamKind || KindCode.FAILED == streamKind)) {
            ready = true;
            setState(ChatFlags.PLAYING, (byte) 91);
        }
        // Finishes when the ring is empty, input is exhausted (source complete, endOfStream or
        // decoder ENDED), and looping is off or an unbuffered loop has used its non-negative
        // loopEnd.
        if (stream.isOpen() && allNull && (isSourceReady(-1996619052) || endOfStream || KindCode.ENDED == streamKind) && (!looping || !buffered && loopCount * -198756045 >= loopEnd * 1073944095 && 1073944095 * loopEnd >= 0)) {
            setState(ChatFlags.FINISHED, (byte) -10);
            armed = false;
            if (sourced) {
                notifyListenerLocked(-1723068649);
            }
        }
    }

    /**
     * Same as decodeBuffers.
     */
    void decodeBuffersAlt() {
        if (voices == null) {
            return;
        }
        boolean allNull = true;
        KindCode streamKind = stream.getStatus();
        if (stream.isOpen()) {
            if (sourced && isSegmentReady(silenceCounter * 1522903737, 1482572414)) {
                if (voices[1970900497 * bufferWriteIndex] == null) {
                    DataBuffer srcPacket = readSourceSegment(1522903737 * silenceCounter, -2091049739);
                    if (null != srcPacket) {
                        voices[1970900497 * bufferWriteIndex] = new LocationHelper(this, srcPacket, false);
                        int bytesPerFrame = stream.getFrameSize();
                        int numFrames = stream.toFrames(voices[bufferWriteIndex * 1970900497].buffer.position * -1122588973 / bytesPerFrame);
                        writtenCount += numFrames * -1114752347;
                        if (false == buffered && looping && -198756045 * loopCount > 0) {
                            if (-604037843 * writtenCount < 1194075083 * loopStart) {
                                voices[bufferWriteIndex * 1970900497] = null;
                            } else if (writtenCount * -604037843 >= 1194075083 * loopStart && writtenCount * -604037843 - numFrames < 1194075083 * loopStart) {
                                voices[bufferWriteIndex * 1970900497].timer = stream.toBytes((numFrames - (writtenCount * -604037843 - 1194075083 * loopStart)) * bytesPerFrame) * -237913565;
                            }
                        }
                        silenceCounter += 559365001;
                        if (false == buffered && looping && writtenCount * -604037843 >= 9664117 * loopStartOffset && (loopCount * -198756045 < 1073944095 * loopEnd || loopEnd * 1073944095 < 0)) {
                            int tailFrames = numFrames - (-604037843 * writtenCount - loopStartOffset * 9664117);
                            voices[bufferWriteIndex * 1970900497].delay = stream.toBytes(bytesPerFrame * tailFrames) * -1026588475;
                            silenceCounter = 0;
                            writtenCount = 0;
                            loopCount += 244804091;
                        }
                        if (null != voices[bufferWriteIndex * 1970900497]) {
                            bufferWriteIndex -= 2122112271;
                            bufferWriteIndex = bufferWriteIndex * 1970900497 % voices.length * -2122112271;
                        }
                    }
                }
            } else if (!isSourceReady(-1996619052) || !sourced) {
                int remainingFrames = stream.getAvailable();
                int numFrames = stream.toFrames(-1773366465 * sizeLimit);
                if (false == endOfStream && voices[1970900497 * bufferWriteIndex] == null) {
                    if (streamKind != KindCode.ENDED && remainingFrames > 0) {
                        DataBuffer decPacket = readSegment(numFrames, (byte) 24);
                        voices[1970900497 * bufferWriteIndex] = null != decPacket ? new LocationHelper(this, decPacket, false) : null;
                        int voiceSize = voices[bufferWriteIndex * 1970900497] != null ? voices[bufferWriteIndex * 1970900497].buffer.position * -1122588973 : 0;
                        int bytesPerFrame = stream.getFrameSize();
                        int decoded = stream.toFrames(voiceSize / bytesPerFrame);
                        accumulated += decoded * 280913281;
                        if (accumulated * -1558193535 > -604037843 * writtenCount) {
                            writtenCount += -1114752347 * decoded;
                            int tailFrames = remainingFrames - decoded;
                            if (!buffered && looping && -198756045 * loopCount > 0) {
                                if (-604037843 * writtenCount < loopStart * 1194075083) {
                                    voices[bufferWriteIndex * 1970900497] = null;
                                } else if (-604037843 * writtenCount >= 1194075083 * loopStart && -604037843 * writtenCount - decoded < 1194075083 * loopStart) {
                                    voices[bufferWriteIndex * 1970900497].timer = stream.toBytes(bytesPerFrame * (decoded - (-604037843 * writtenCount - loopStart * 1194075083))) * -237913565;
                                }
                            }
                            if (voices[1970900497 * bufferWriteIndex] != null) {
                                if (sourced && !isSegmentReady(silenceCounter * 1522903737, -1598458503)) {
                                    forwardPacket(voices[bufferWriteIndex * 1970900497].buffer, -201838059);
                                }
                                if (!buffered && looping && -604037843 * writtenCount >= 9664117 * loopStartOffset && (loopCount * -198756045 < loopEnd * 1073944095 || loopEnd * 1073944095 < 0)) {
                                    int skipFrames = decoded - (-604037843 * writtenCount - 9664117 * loopStartOffset);
                                    voices[1970900497 * bufferWriteIndex].delay = stream.toBytes(skipFrames * bytesPerFrame) * -1026588475;
                                    silenceCounter = 0;
                                    loopCount += 244804091;
                                    writtenCount = 0;
                                } else {
                                    silenceCounter += 559365001;
                                }
                                bufferWriteIndex -= 2122112271;
                                bufferWriteIndex = bufferWriteIndex * 1970900497 % voices.length * -2122112271;
                            }
                        } else {
                            voices[1970900497 * bufferWriteIndex] = null;
                        }
                    } else if (KindCode.ENDED == streamKind && looping && false == buffered && (loopCount * -198756045 < loopEnd * 1073944095 || loopEnd * 1073944095 < 0)) {
                        stream.rewind(true);
                    }
                }
            }
        }
        int filledCount = 0;
        for (int v = 0; v < voices.length; v++) {
            if (voices[v] != null) {
                filledCount++;
                allNull = false;
            }
        }
        if (!ready && getBalance(323918990) >= 0.0F && (filledCount >= bufferCount * 1238042735 || KindCode.ENDED == streamKind || KindCode.FAILED == streamKind)) {
            ready = true;
            setState(ChatFlags.PLAYING, (byte) 73);
        }
        if (stream.isOpen() && allNull && (isSourceReady(-1996619052) || endOfStream || KindCode.ENDED == streamKind) && (!looping || !buffered && loopCount * -198756045 >= loopEnd * 1073944095 && 1073944095 * loopEnd >= 0)) {
            setState(ChatFlags.FINISHED, (byte) -32);
            armed = false;
            if (sourced) {
                notifyListenerLocked(-1080322589);
            }
        }
    }

    float getVolumeSnapshot() {
		return volume;
	}

    /**
     * Same as mixBuffer.
     */
    void mixBufferChecked(byte[] buffer, int startOffset, int limit) {
		int index = startOffset;
		int gainIndex = 0;
		int bitsPerSample = 1566598137 * stream.getFormat().bitsPerSample;
		while (index < buffer.length && index < limit) {
			float gain;
			gain = gainFactor * volume * channelGains[gainIndex];
			if (16 == bitsPerSample) {
				int combined = (int) (((buffer[1 + index] << 8) + (buffer[index] & 255)) * gain);
				buffer[index++] = (byte) combined;
				buffer[index++] = (byte) (combined >> 8);
			} else if (8 == bitsPerSample) {
				byte scaled = (byte) (int) (buffer[index] * gain);
				buffer[index++] = scaled;
			} else {
				throw new RuntimeException("");
			}
			gainIndex++;
			gainIndex %= channelGains.length;
		}
	}

    public ChatFlags getCurrentState() {
		return this.state;
	}

    /**
     * Same as decodeBuffers.
     */
    void decodeBuffersLocked() {
        if (voices == null) {
            return;
        }
        boolean allNull = true;
        KindCode streamKind = stream.getStatus();
        if (stream.isOpen()) {
            if (sourced && isSegmentReady(silenceCounter * 1522903737, 48455410)) {
                if (voices[1970900497 * bufferWriteIndex] == null) {
                    DataBuffer srcPacket = readSourceSegment(1522903737 * silenceCounter, -2091049739);
                    if (null != srcPacket) {
                        voices[1970900497 * bufferWriteIndex] = new LocationHelper(this, srcPacket, false);
                        int bytesPerFrame = stream.getFrameSize();
                        int numFrames = stream.toFrames(voices[bufferWriteIndex * 1970900497].buffer.position * -1122588973 / bytesPerFrame);
                        writtenCount += numFrames * -1114752347;
                        if (false == buffered && looping && -198756045 * loopCount > 0) {
                            if (-604037843 * writtenCount < 1194075083 * loopStart) {
                                voices[bufferWriteIndex * 1970900497] = null;
                            } else if (writtenCount * -604037843 >= 1194075083 * loopStart && writtenCount * -604037843 - numFrames < 1194075083 * loopStart) {
                                voices[bufferWriteIndex * 1970900497].timer = stream.toBytes((numFrames - (writtenCount * -604037843 - 1194075083 * loopStart)) * bytesPerFrame) * -237913565;
                            }
                        }
                        silenceCounter += 559365001;
                        if (false == buffered && looping && writtenCount * -604037843 >= 9664117 * loopStartOffset && (loopCount * -198756045 < 1073944095 * loopEnd || loopEnd * 1073944095 < 0)) {
                            int tailFrames = numFrames - (-604037843 * writtenCount - loopStartOffset * 9664117);
                            voices[bufferWriteIndex * 1970900497].delay = stream.toBytes(bytesPerFrame * tailFrames) * -1026588475;
                            silenceCounter = 0;
                            writtenCount = 0;
                            loopCount += 244804091;
                        }
                        if (null != voices[bufferWriteIndex * 1970900497]) {
                            bufferWriteIndex -= 2122112271;
                            bufferWriteIndex = bufferWriteIndex * 1970900497 % voices.length * -2122112271;
                        }
                    }
                }
            } else if (!isSourceReady(-1996619052) || !sourced) {
                int remainingFrames = stream.getAvailable();
                int numFrames = stream.toFrames(-1773366465 * sizeLimit);
                if (false == endOfStream && voices[1970900497 * bufferWriteIndex] == null) {
                    if (streamKind != KindCode.ENDED && remainingFrames > 0) {
                        DataBuffer decPacket = readSegment(numFrames, (byte) -87);
                        voices[1970900497 * bufferWriteIndex] = null != decPacket ? new LocationHelper(this, decPacket, false) : null;
                        int voiceSize = voices[bufferWriteIndex * 1970900497] != null ? voices[bufferWriteIndex * 1970900497].buffer.position * -1122588973 : 0;
                        int bytesPerFrame = stream.getFrameSize();
                        int decoded = stream.toFrames(voiceSize / bytesPerFrame);
                        accumulated += decoded * 280913281;
                        if (accumulated * -1558193535 > -604037843 * writtenCount) {
                            writtenCount += -1114752347 * decoded;
                            int tailFrames = remainingFrames - decoded;
                            if (!buffered && looping && -198756045 * loopCount > 0) {
                                if (-604037843 * writtenCount < loopStart * 1194075083) {
                                    voices[bufferWriteIndex * 1970900497] = null;
                                } else if (-604037843 * writtenCount >= 1194075083 * loopStart && -604037843 * writtenCount - decoded < 1194075083 * loopStart) {
                                    voices[bufferWriteIndex * 1970900497].timer = stream.toBytes(bytesPerFrame * (decoded - (-604037843 * writtenCount - loopStart * 1194075083))) * -237913565;
                                }
                            }
                            if (voices[1970900497 * bufferWriteIndex] != null) {
                                if (sourced && !isSegmentReady(silenceCounter * 1522903737, -480451708)) {
                                    forwardPacket(voices[bufferWriteIndex * 1970900497].buffer, -540378929);
                                }
                                if (!buffered && looping && -604037843 * writtenCount >= 9664117 * loopStartOffset && (loopCount * -198756045 < loopEnd * 1073944095 || loopEnd * 1073944095 < 0)) {
                                    int skipFrames = decoded - (-604037843 * writtenCount - 9664117 * loopStartOffset);
                                    voices[1970900497 * bufferWriteIndex].delay = stream.toBytes(skipFrames * bytesPerFrame) * -1026588475;
                                    silenceCounter = 0;
                                    loopCount += 244804091;
                                    writtenCount = 0;
                                } else {
                                    silenceCounter += 559365001;
                                }
                                bufferWriteIndex -= 2122112271;
                                bufferWriteIndex = bufferWriteIndex * 1970900497 % voices.length * -2122112271;
                            }
                        } else {
                            voices[1970900497 * bufferWriteIndex] = null;
                        }
                    } else if (KindCode.ENDED == streamKind && looping && false == buffered && (loopCount * -198756045 < loopEnd * 1073944095 || loopEnd * 1073944095 < 0)) {
                        stream.rewind(true);
                    }
                }
            }
        }
        int filledCount = 0;
        for (int v = 0; v < voices.length; v++) {
            if (voices[v] != null) {
                filledCount++;
                allNull = false;
            }
        }
        if (!ready && getBalance(323918990) >= 0.0F && (filledCount >= bufferCount * 1238042735 || KindCode.ENDED == streamKind || KindCode.FAILED == streamKind)) {
            ready = true;
            setState(ChatFlags.PLAYING, (byte) 1);
        }
        if (stream.isOpen() && allNull && (isSourceReady(-1996619052) || endOfStream || KindCode.ENDED == streamKind) && (!looping || !buffered && loopCount * -198756045 >= loopEnd * 1073944095 && 1073944095 * loopEnd >= 0)) {
            setState(ChatFlags.FINISHED, (byte) -85);
            armed = false;
            if (sourced) {
                notifyListenerLocked(925778362);
            }
        }
    }

    /**
     * Same as forwardPacket.
     */
    void forwardPacketCopyAlt(DataBuffer packet) {
		if (null != source && source instanceof ActorMotionController) {
			ActorMotionController channel = (ActorMotionController) source;
			AudioSource dataSource = channel.getSource((byte) -2);
			byte[] payload = new byte[-1122588973 * packet.position];
			System.arraycopy(packet.payload, 0, payload, 0, packet.position * -1122588973);
			DataBuffer copy = new DataBuffer(payload);
			copy.position = packet.position * 1;
			dataSource.addPacket(copy, 793719757);
		}
	}

    /**
     * Same as updateGain.
     */
    void recomputeGainAlt2() {
		AnimatedValue override = calendar.getSettings((byte) 0).getOverride(-667877635 * soundId, -1511791794);
		gainFactor = override != null ? override.getAbsoluteValue(16711680) : 1.0F;
		float overrideVolume = override != null ? override.getCombinedValue(-298136565) : 1.0F;
		float baseVolume = volume * overrideVolume;
		float maxChannelGain = channelGains.length > 0 ? 0.0F : 1.0F;
		for (int i = 0; i < channelGains.length; i++) {
			if (channelGains[i] > maxChannelGain) {
				maxChannelGain = channelGains[i];
			}
		}
		float finalGain = baseVolume * maxChannelGain;
		if (!isAudible((byte) 81)) {
			finalGain = -1.0F;
		}
		if (getBalance(323918990) != finalGain) {
			setLevelLocked(finalGain, 754793831);
			changed = true;
		}
	}

    /**
     * play2 under the lock.
     */
    void playAlt() {
		synchronized (this) {
			play2(-1182063510);
		}
	}

    /**
     * Reads changed without clearing it; only reset clears it.
     */
    public boolean hasChanged(int unused) {
		return changed;
	}

    public boolean hasChangedFlag() {
		return changed;
	}

    void setListener(ChannelListener newListener, byte unused) {
		this.listener = newListener;
		if (this.listener != null) {
			this.listener.onGainsChanged(source, channelGains, null, 1283157097);
		}
	}

    void setStreamingAlt(boolean flag) {
		this.active = flag;
	}

    /**
     * Same as updateGain.
     */
    void recomputeGainAlt() {
		AnimatedValue override = calendar.getSettings((byte) 0).getOverride(-667877635 * soundId, -1473930136);
		gainFactor = override != null ? override.getAbsoluteValue(16711680) : 1.0F;
		float overrideVolume = override != null ? override.getCombinedValue(-298136565) : 1.0F;
		float baseVolume = volume * overrideVolume;
		float maxChannelGain = channelGains.length > 0 ? 0.0F : 1.0F;
		for (int i = 0; i < channelGains.length; i++) {
			if (channelGains[i] > maxChannelGain) {
				maxChannelGain = channelGains[i];
			}
		}
		float finalGain = baseVolume * maxChannelGain;
		if (!isAudible((byte) 108)) {
			finalGain = -1.0F;
		}
		if (getBalance(323918990) != finalGain) {
			setLevelLocked(finalGain, -321222406);
			changed = true;
		}
	}

    /**
     * Passes its argument to the decoder as the requested length, like readSegment.
     */
    DataBuffer getSourceAt(int offsetMs) {
        return stream.decode(offsetMs);
    }

    boolean isStoppedCheck() {
		return ChatFlags.STOPPED == state;
	}

    /**
     * Same as updatePlayback, without taking the lock.
     */
    void updatePlaybackUnlocked() {
		if (getState(1424633044).value * -131410353 >= -131410353 * ChatFlags.STARTED.value) {
			if (getState(1424633044) == ChatFlags.DISPOSED) {
				releaseSource(-588716737);
			} else {
				streamSegments(807381154);
				if (fadeTarget != volume) {
					long now = Clock.now(797784268);
					if (now > 4338833118226675755L * fadeEndTime) {
						volume = fadeTarget;
					} else {
						float rate = (fadeTarget - fadeStartVolume) / (fadeEndTime * 4338833118226675755L - -5223091730339758591L * fadeStartTime);
						volume = fadeStartVolume + rate * (now - -5223091730339758591L * fadeStartTime);
						volume = Math.max(0.0F, Math.min(1.0F, volume));
					}
				}
				updateGain(-1469632655);
				if (getState(1424633044).value * -131410353 < ChatFlags.STOPPED.value * -131410353) {
					notifyListener(396709536);
				}
			}
		}
	}

    /**
     * Starts playback once: ignored when STOPPED or already at STARTED or later, otherwise sets
     * STARTED, arms the channel, reports gains and updates the gain.
     */
    void play2(int unused) {
		if (getState(1424633044) == ChatFlags.STOPPED) {
			return;
		}
		if (getState(1424633044).value * -131410353 >= ChatFlags.STARTED.value * -131410353) {
			return;
		}
		setState(ChatFlags.STARTED, (byte) -49);
		// armed must be set before notifyListener, which reports nothing while it is false.
		armed = true;
		notifyListener(396709536);
		updateGain(-990515566);
	}

    /**
     * Same as stopUnlocked.
     */
    public void stopLocked() {
		synchronized (this) {
			if (getState(1424633044) == ChatFlags.STOPPED) {
				return;
			}
			if (getState(1424633044).value * -131410353 < ChatFlags.PREPARED.value * -131410353) {
				return;
			}
			setState(ChatFlags.STOPPED, (byte) -36);
		}
	}

    void notifyListenerOnly() {
		synchronized (this) {
			if (null != source && source instanceof ActorMotionController) {
				ActorMotionController channel = (ActorMotionController) source;
				AudioSource dataSource = channel.getSource((byte) -2);
				if (dataSource != null) {
					dataSource.setFinished(true, -1896288354);
				}
			}
		}
	}

    /**
     * Same feeding logic as streamSegments.
     */
    void streamSegmentsLocked() {
        synchronized (this) {
            int srcLength = getSourceLength(737978560);
            if (sourced && srcLength > 1522903737 * silenceCounter && stream.isOpen()) {
                return;
            }
            KindCode code = stream.getStatus();
            if (active && code != KindCode.FAILED) {
                if (rawData != null) {
                    if ((-619461831 * segmentIndex) >= (segmentCount * 2034567547)) {
                        stream.feed(null);
                        segmentIndex = 0;
                        return;
                    }
                    if ((pendingBytes * -766031921) < (839218975 * headerSize)) {
                        pendingBytes = 977887153 * headerSize;
                    }
                    pendingBytes = -580100305 * (segmentOffsets[-619461831 * segmentIndex] + -1832862037 * segmentPos);
                    int segSize = segmentSizes[-619461831 * segmentIndex];
                    int remaining = segSize;
                    int endOffset = -1832862037 * segmentPos + remaining > segSize ? segmentOffsets[segmentIndex * -619461831] + segSize : remaining + pendingBytes * -766031921;
                    segmentPos += (pendingBytes * -766031921 + remaining > rawData.length ? rawData.length - pendingBytes * -766031921 : remaining) * -1855370237;
                    DataBuffer slice = new DataBuffer(endOffset - -766031921 * pendingBytes, true);
                    if (null == rawData) {
                        throw new RuntimeException("");
                    } else if (null == slice.payload) {
                        throw new RuntimeException("");
                    } else {
                        slice.writeBytes(rawData, -766031921 * pendingBytes, endOffset - pendingBytes * -766031921, (byte) 0);
                        stream.feed(slice);
                        setStreaming(false, -1389720791);
                        if (-1832862037 * segmentPos >= segSize) {
                            segmentIndex += 550517513;
                            segmentPos = 0;
                        }
                    }
                } else if (segmentSource != null) {
                    if ((-407203243 * pendingSegment) >= (2034567547 * segmentCount)) {
                        pendingSegment = 0;
                        stream.feed(null);
                    } else {
                        byte[] segBytes = segmentSource.getSegment(segmentIds[-407203243 * pendingSegment], -1675591962);
                        if (segBytes != null) {
                            DataBuffer raw = new DataBuffer(segBytes);
                            raw.position = segBytes.length * 416850267;
                            stream.feed(raw);
                            setStreaming(false, 595479194);
                            pendingSegment -= 2030183683;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the loaded sound, counters, fade and voice ring, calling resetState on each voice,
     * resets the decoder and sets level to -1; the line handle and state are left for
     * releaseSource.
     */
    void reset(byte unused) {
		synchronized (this) {
			rawData = null;
			soundId = 0;
			volume = 0.0F;
			gainFactor = 0.0F;
			looping = false;
			loopEnd = 0;
			baseGain = 1.0F;
			segmentSource = null;
			pendingSegment = 0;
			pendingBytes = 0;
			if (null != voices) {
				for (int i = 0; i < voices.length; i++) {
					if (voices[i] != null) {
						voices[i].resetState(114248661);
					}
				}
			}
			voices = null;
			sourced = false;
			bufferReadIndex = 0;
			loopStart = 0;
			loopStartOffset = 0;
			channelCount = 0;
			sampleRate = 0;
			segmentCount = 0;
			segmentOffsets = null;
			segmentSizes = null;
			segmentIds = null;
			headerSize = 0;
			armed = false;
			stream.reset();
			active = false;
			listener = null;
			source = null;
			pendingOffset = 0;
			writtenCount = 0;
			accumulated = 0;
			endOfStream = false;
			segmentIndex = 0;
			bufferWriteIndex = 0;
			ready = false;
			segmentPos = 0;
			setLevelLocked(-1.0F, -101422450);
			changed = false;
			fadeTarget = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeStartVolume = 0.0F;
			silenceCounter = 0;
			loopCount = 0;
		}
	}

    /**
     * Marks the source's AudioSource finished, like notifyListenerLocked.
     */
    void setLoop() {
		synchronized (this) {
			if (null != source && source instanceof ActorMotionController) {
				ActorMotionController channel = (ActorMotionController) source;
				AudioSource dataSource = channel.getSource((byte) -2);
				if (dataSource != null) {
					dataSource.setFinished(true, -1419607684);
				}
			}
		}
	}

    void clearPaused2() {
		paused = false;
	}

    void clearPaused() {
		paused = false;
	}

    /**
     * Feeds the decoder one piece per call, either a slice of rawData or the next provider
     * segment, and only while active is set and the decoder has not FAILED.
     */
    void streamSegments(int unused) {
        synchronized (this) {
            int srcLength = getSourceLength(1448216758);
            if (sourced && srcLength > 1522903737 * silenceCounter && stream.isOpen()) {
                return;
            }
            KindCode code = stream.getStatus();
            if (active && code != KindCode.FAILED) {
                if (rawData != null) {
                    // Every segment has been fed: a null feed goes to the decoder and segmentIndex
                    // restarts at 0.
                    if ((-619461831 * segmentIndex) >= (segmentCount * 2034567547)) {
                        stream.feed(null);
                        segmentIndex = 0;
                        return;
                    }
                    if ((pendingBytes * -766031921) < (839218975 * headerSize)) {
                        pendingBytes = 977887153 * headerSize;
                    }
                    // The slice starts segmentPos bytes into the current segment; for a segment at
                    // offset 40 and segmentPos 0 it starts at byte 40.
                    pendingBytes = -580100305 * (segmentOffsets[-619461831 * segmentIndex] + -1832862037 * segmentPos);
                    int segSize = segmentSizes[-619461831 * segmentIndex];
                    int remaining = segSize;
                    // For a segment at offset 40 of size 100 read from its start, the slice ends
                    // at 140, so it covers the whole segment.
                    int endOffset = -1832862037 * segmentPos + remaining > segSize ? segmentOffsets[segmentIndex * -619461831] + segSize : remaining + pendingBytes * -766031921;
                    // The advance is cut at the end of rawData: with 120 bytes, a start of 40 and
                    // size 100, segmentPos moves by 80.
                    segmentPos += (pendingBytes * -766031921 + remaining > rawData.length ? rawData.length - pendingBytes * -766031921 : remaining) * -1855370237;
                    DataBuffer slice = new DataBuffer(endOffset - -766031921 * pendingBytes, true);
                    if (null == rawData) {
                        throw new RuntimeException("");
                    } else if (null == slice.payload) {
                        throw new RuntimeException("");
                    } else {
                        // Copies the slice bytes out of rawData into a new DataBuffer before
                        // handing it to the decoder.
                        slice.writeBytes(rawData, -766031921 * pendingBytes, endOffset - pendingBytes * -766031921, (byte) 0);
                        stream.feed(slice);
                        // Clears the gate, so the next slice waits until active is set again.
                        setStreaming(false, 736343180);
                        // Moves to the next segment once the whole segment has been fed.
                        if (-1832862037 * segmentPos >= segSize) {
                            segmentIndex += 550517513;
                            segmentPos = 0;
                        }
                    }
                } else if (segmentSource != null) {
                    // Past the last segment, a null feed goes to the decoder and the count
                    // restarts.
                    if ((-407203243 * pendingSegment) >= (2034567547 * segmentCount)) {
                        pendingSegment = 0;
                        stream.feed(null);
                        return;
                    }
                    // The provider is asked by the segment's id from the table; a null result
                    // means the segment is not available yet, and pendingSegment stays so the next
                    // call asks again.
                    byte[] segBytes = segmentSource.getSegment(segmentIds[-407203243 * pendingSegment], -1266512579);
                    if (segBytes != null) {
                        DataBuffer raw = new DataBuffer(segBytes);
                        // The buffer's position is set from the array length, so the decoder
                        // receives the whole segment.
                        raw.position = segBytes.length * 416850267;
                        stream.feed(raw);
                        setStreaming(false, -1580500010);
                        pendingSegment -= 2030183683;
                    }
                }
            }
        }
    }

    /**
     * level is volume times the override scale times the largest channel gain. For example, 0.5 ×
     * 0.8 × 1.0 = 0.4. With no override, gainFactor is 1.0 and the scale is 1.0. A channel that is
     * not audible gets -1. changed is set only when the level actually moves.
     */
    void updateGain(int unused) {
		AnimatedValue override = calendar.getSettings((byte) 0).getOverride(-667877635 * soundId, -2123694275);
		gainFactor = override != null ? override.getAbsoluteValue(16711680) : 1.0F;
		float overrideVolume = override != null ? override.getCombinedValue(-298136565) : 1.0F;
		float baseVolume = volume * overrideVolume;
		float maxChannelGain = channelGains.length > 0 ? 0.0F : 1.0F;
		for (int i = 0; i < channelGains.length; i++) {
			if (channelGains[i] > maxChannelGain) {
				maxChannelGain = channelGains[i];
			}
		}
		float finalGain = baseVolume * maxChannelGain;
		if (!isAudible((byte) 29)) {
			finalGain = -1.0F;
		}
		if (getBalance(323918990) != finalGain) {
			setLevelLocked(finalGain, -928586723);
			changed = true;
		}
	}

    boolean isStoppedCheckAgain() {
		return ChatFlags.STOPPED == state;
	}

    /**
     * play2 under the lock.
     */
    void playCheckedUnlocked() {
		synchronized (this) {
			play2(523171773);
		}
	}

    /**
     * Same as stopUnlocked.
     */
    public void stopCheckedUnlock() {
		synchronized (this) {
			if (getState(1424633044) == ChatFlags.STOPPED) {
				return;
			}
			if (getState(1424633044).value * -131410353 < ChatFlags.PREPARED.value * -131410353) {
				return;
			}
			setState(ChatFlags.STOPPED, (byte) 15);
		}
	}

    /**
     * Same checks and report as notifyListener.
     */
    void notifyListenerGuarded() {
		if (armed && getState(1424633044).value * -131410353 >= ChatFlags.STARTED.value * -131410353 && getState(1424633044).value * -131410353 < ChatFlags.FINISHED.value * -131410353) {
			if (null != listener && fadeTarget == volume) {
				listener.onGainsChanged(source, channelGains, null, -1018100710);
			}
		}
	}

    void notifyListenerDup() {
		if (armed && getState(1424633044).value * -131410353 >= ChatFlags.STARTED.value * -131410353 && getState(1424633044).value * -131410353 < ChatFlags.FINISHED.value * -131410353) {
			if (null != listener && fadeTarget == volume) {
				listener.onGainsChanged(source, channelGains, null, 1422022867);
			}
		}
	}

    /**
     * Writes at most one chunk per call: returns when paused, with no line or no free space, and
     * writes only when ready and a voice waits at bufferReadIndex.
     */
    public void fillSample(int unused) {
        synchronized (this) {
            if (paused) {
                return;
            }
            if (null == handle) {
                return;
            }
            int bytesFree = calendar.available(handle, (byte) 24);
            if (bytesFree <= 0) {
                return;
            }
            if (null != voices && voices[bufferReadIndex * -26631689] != null && ready) {
                // Chunk is the smaller of free space and the voice's unwritten bytes: a 4096-byte
                // voice at offset 3500 with 1000 bytes free gives 596.
                int chunkSize = bytesFree + -1718435107 * pendingOffset > -1122588973 * voices[bufferReadIndex * -26631689].buffer.position ? voices[bufferReadIndex * -26631689].buffer.position * -1122588973 - -1718435107 * pendingOffset : bytesFree;
                // When a non-negative timer lies ahead inside this chunk, the offset jumps to the
                // timer and the chunk is recomputed, so bytes before loopStart are never played.
                if (-1718435107 * pendingOffset < voices[bufferReadIndex * -26631689].timer * -2076064373 && chunkSize + -1718435107 * pendingOffset > voices[-26631689 * bufferReadIndex].timer * -2076064373 && -2076064373 * voices[-26631689 * bufferReadIndex].timer >= 0) {
                    pendingOffset += voices[bufferReadIndex * -26631689].timer * 1718706055 - 1 * pendingOffset;
                    chunkSize = bytesFree + pendingOffset * -1718435107 > -1122588973 * voices[-26631689 * bufferReadIndex].buffer.position ? voices[bufferReadIndex * -26631689].buffer.position * -1122588973 - -1718435107 * pendingOffset : bytesFree;
                }
                // A non-negative delay cuts the chunk at the loop point: offset 0, chunk 2000 and
                // delay 1648 leave 1648.
                if (-1718435107 * pendingOffset + chunkSize > voices[bufferReadIndex * -26631689].delay * -2011693555 && voices[-26631689 * bufferReadIndex].delay * -2011693555 >= 0) {
                    chunkSize = voices[bufferReadIndex * -26631689].delay * -2011693555 - pendingOffset * -1718435107;
                }
                // Gain is applied in place just before the same bytes are written; the offset only
                // moves forward, so each byte is scaled at most once.
                mixBuffer(voices[-26631689 * bufferReadIndex].buffer.payload, pendingOffset * -1718435107, -1718435107 * pendingOffset + chunkSize, (byte) -10);
                calendar.write(handle, voices[-26631689 * bufferReadIndex].buffer.payload, -1718435107 * pendingOffset, chunkSize, (short) 14686);
                pendingOffset += chunkSize * 1964975477;
                bytesFree -= chunkSize;
                // The voice is done when all its bytes are written or the delay is reached; its
                // slot is emptied so decodeBuffers can refill it.
                if (-1718435107 * pendingOffset >= voices[-26631689 * bufferReadIndex].buffer.position * -1122588973 || (pendingOffset * -1718435107 >= voices[bufferReadIndex * -26631689].delay * -2011693555 && -2011693555 * voices[-26631689 * bufferReadIndex].delay >= 0)) {
                    voices[-26631689 * bufferReadIndex].resetState(-954214135);
                    voices[bufferReadIndex * -26631689] = null;
                    bufferReadIndex += 1281322951;
                    // The read index wraps modulo voices.length, following the write index around
                    // the ring.
                    bufferReadIndex = -26631689 * bufferReadIndex % voices.length * 1281322951;
                    pendingOffset = 0;
                }
            }
        }
    }

    /**
     * Same as forwardPacket.
     */
    void forwardPacketCopy(DataBuffer packet) {
		if (null != source && source instanceof ActorMotionController) {
			ActorMotionController channel = (ActorMotionController) source;
			AudioSource dataSource = channel.getSource((byte) -2);
			byte[] payload = new byte[-1122588973 * packet.position];
			System.arraycopy(packet.payload, 0, payload, 0, packet.position * -1122588973);
			DataBuffer copy = new DataBuffer(payload);
			copy.position = packet.position * 1;
			dataSource.addPacket(copy, 793719757);
		}
	}

    /**
     * updatePlayback under the lock.
     */
    public void updatePlaybackSync() {
		synchronized (this) {
			updatePlayback(-840541017);
		}
	}

    public void stopSync(byte unused) {
        synchronized (this) {
            if (getState(1424633044) == ChatFlags.STOPPED) {
                return;
            }
            if (getState(1424633044).value * -131410353 < ChatFlags.PREPARED.value * -131410353) {
                return;
            }
            setState(ChatFlags.STOPPED, (byte) 47);
        }
    }

    /**
     * updatePlayback under the lock.
     */
    public void flushSafely(short unused) {
		synchronized (this) {
			updatePlayback(850824054);
		}
	}

    /**
     * Throws before PREPARED; otherwise drops the source and sets DISPOSED, and the next
     * updatePlayback then releases the line and resets the channel.
     */
    public void dispose(int unused) {
		if (getState(1424633044).value * -131410353 < ChatFlags.PREPARED.value * -131410353) {
			throw new RuntimeException("");
		}
		source = null;
		setState(ChatFlags.DISPOSED, (byte) 80);
	}

    /**
     * Marks the source's AudioSource finished; decodeBuffers calls it when a sourced channel
     * reaches FINISHED.
     */
    void notifyListenerLocked(int unused) {
		synchronized (this) {
			if (null != source && source instanceof ActorMotionController) {
				ActorMotionController channel = (ActorMotionController) source;
				AudioSource dataSource = channel.getSource((byte) -2);
				if (dataSource != null) {
					dataSource.setFinished(true, 1046685123);
				}
			}
		}
	}

    /**
     * Moves an unprepared channel to PREPARED; throws when it is already at PREPARED or later.
     */
    public void playFromStart() {
		if (getState(1424633044).value * -131410353 >= ChatFlags.PREPARED.value * -131410353) {
			throw new RuntimeException("");
		}
		setState(ChatFlags.PREPARED, (byte) -17);
	}

    /**
     * Same as playFromStart.
     */
    public void arm(byte unused) {
		if (getState(1424633044).value * -131410353 >= ChatFlags.PREPARED.value * -131410353) {
			throw new RuntimeException("");
		}
		setState(ChatFlags.PREPARED, (byte) -87);
	}

    /**
     * Same as playFromStart.
     */
    public void armAgain() {
		if (getState(1424633044).value * -131410353 >= ChatFlags.PREPARED.value * -131410353) {
			throw new RuntimeException("");
		}
		setState(ChatFlags.PREPARED, (byte) -95);
	}

    /**
     * Runs the component of the secondary target when useSecondary is set, else of the primary
     * target, passing its parent and the script state.
     */
    static final void runTargetComponent(ScriptState execution, byte unused) {
        ScriptTarget target = execution.useSecondary ? execution.secondaryTarget : execution.primaryTarget;
        ScriptException.handleComponent(target.component, target.parent, execution, (byte) 34);
    }

    /**
     * Stores the formatted display name in the next object stack slot, or an empty string when
     * there is no display name.
     */
    static final void pushFormattedName(ScriptState execution, byte unused) {
        if (null != client.displayName) {
            execution.objectStack[(execution.objectStackPointer += 1241736361) * 157384601 - 1] = NameFormatter.format(client.displayName,
                    2008144069);
        } else {
            execution.objectStack[(execution.objectStackPointer += 1241736361) * 157384601 - 1] = "";
        }
    }

    /**
     * Stores the next ShortTable value in an int stack slot while the cursor is below the frame
     * count, else -1.
     */
    static final void pushNextShort(ScriptState execution, byte unused) {
        if (ShortTable.values != null && -2107859613 * ShortTableCursor.index < FrameCursor.frameCount * 738198797) {
            // Masking with 0xffff reads the short as unsigned, so a stored -1 becomes 65535 and
            // stays apart from the -1 meaning no value.
            execution.intStack[(execution.intStackPointer -= 907097457) * 699208815 - 1] = ShortTable.values[(ShortTableCursor.index += 280087627)
                    * -2107859613 - 1] & 0xffff;
        } else {
            execution.intStack[(execution.intStackPointer -= 907097457) * 699208815 - 1] = -1;
        }
    }

    /**
     * Stores the current preference option value in an int stack slot.
     */
    static final void pushOptionValue(ScriptState execution, int unused) {
        execution.intStack[(execution.intStackPointer -= 907097457) * 699208815 - 1] = ClientPreferences.preferences.option.getValue(67941841);
    }

    /**
     * Moves the value at the top of the int stack into the local whose index the operand at
     * execution.priority gives.
     */
    static final void storeIntLocal(ScriptState execution, short unused) {
        execution.intLocals[execution.intOperands[-630397633 * execution.priority]] = execution.intStack[(execution.intStackPointer -= -907097457)
                * 699208815];
    }
}
