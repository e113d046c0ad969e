/*
 * Decodes one Vorbis logical stream from Ogg packets into queued 16-bit audio. The first three
 * packets are fed to vorbisInfo.headerIn, and the third also builds the DSP state, block,
 * resampler and output queue. Every later packet is synthesized into float PCM, scaled to shorts,
 * resampled per channel to AudioConstants.RATE, and enqueued on audioSink with a stream position.
 * Several handler overrides repeat this same decode, and three methods release the same resources
 * in the same order. Playback time prefers the queue's own clock over the last decoded position.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;
import pridalix.vorbis.DSPState;
import pridalix.vorbis.VorbisBlock;
import pridalix.vorbis.VorbisComment;
import pridalix.vorbis.VorbisInfo;

public class VorbisStreamDecoder extends OggStreamNode {
	/**
	 * Created eagerly, unlike the decoding objects, so the release methods call them without a
	 * null check.
	 */
	VorbisInfo vorbisInfo = new VorbisInfo();
	VorbisComment vorbisComment = new VorbisComment();
	/**
	 * The four decoding objects below stay null until the third header packet, so audio packets
	 * must not arrive before it.
	 */
	DSPState dspState;
	AudioResampler resampler;
	VorbisBlock vorbisBlock;
	QueuedAudioStream audioSink;
	/**
	 * Stream time in seconds of the most recently decoded block, passed to the sink with each
	 * block and used as a fallback clock.
	 */
	double position;
	int sampleCount;

	VorbisStreamDecoder(OggStreamState streamState) {
		super(streamState);
	}

	// Scales float PCM samples into 16-bit range.
	static short[][] convertToShort(float[][] src, short[][] dst) {
		for (int i = 0; i < src.length; i++) {
			for (int j = 0; j < dst[i].length; j++) {
				dst[i][j] = (short) (int) (src[i][j] * 16383.0F);
			}
		}
		return dst;
	}

	@Override
	void processPacket(OggPacket packet, int dummy) {
		// After the three header packets, every packet carries audio data.
		if (packetCount * 1735377151 >= 3) {
			// Only a packet that synthesis accepts with 0 is pushed into the DSP state. pcmOut is
			// still read either way, so earlier buffered output is drained.
			if (vorbisBlock.synthesis(packet) == 0) {
				dspState.blockIn(vorbisBlock);
			}
			float[][] pcm = dspState.pcmOut(vorbisInfo.channels);
			// granuleTime returns -1.0 when no time is known. The fallback divides the accumulated
			// sample counter by the stream rate, using float division.
			position = dspState.granuleTime();
			if (position == -1.0) {
				position = (float) (sampleCount * 1917092149) / vorbisInfo.rate;
			}
			// Consumes exactly the frames taken from pcmOut, with pcm[0].length used as the frame
			// count for every channel.
			dspState.read(pcm[0].length);
			sampleCount += pcm[0].length * 1270384925;
			// The sink supplies a block sized to the decoded frame count and tagged with its
			// position.
			ShortGridNode block = audioSink.obtainBlock(pcm[0].length, position);
			convertToShort(pcm, block.shortGrid);
			for (int k = 0; k < vorbisInfo.channels; k++) {
				// The resampled array replaces the row, so a channel's length may change from the
				// decoded frame count.
				block.shortGrid[k] = resampler.resampleWithFlag(block.shortGrid[k], -828206614);
			}
			audioSink.enqueueBlock(block, -696721130);
		} else {
			// Each header packet updates vorbisInfo and vorbisComment, and a negative return
			// aborts with the code as the message.
			int result = vorbisInfo.headerIn(vorbisComment, packet);
			if (result < 0) {
				throw new IllegalStateException("" + result);
			}
			// Runs once, on the third header, when vorbisInfo is complete. Mono and stereo pass,
			// and any other channel count throws.
			if (2 == 1735377151 * packetCount) {
				if (vorbisInfo.channels > 2 || vorbisInfo.channels < 1) {
					throw new RuntimeException("" + vorbisInfo.channels);
				}
				// Order matters: DSPState needs the filled info, and VorbisBlock needs the
				// DSPState.
				dspState = new DSPState(vorbisInfo);
				vorbisBlock = new VorbisBlock(dspState);
				// Converts from the stream's own rate to the fixed output rate. The sink is sized
				// to the validated channel count.
				resampler = new AudioResampler(vorbisInfo.rate, AudioConstants.RATE);
				audioSink = new QueuedAudioStream(vorbisInfo.channels);
			}
		}
	}

	/**
	 * Falls back to position when there is no sink yet or the sink reports a negative time.
	 */
	double getPlaybackTime() {
		double d = position;
		if (audioSink != null) {
			d = audioSink.getPlaybackTime((short) 7913);
			if (d < 0.0) {
				d = position;
			}
		}
		// Subtracts 256 frames' worth of time at AudioConstants.RATE, computed in float, from the
		// chosen time.
		return d - (float) 256 / AudioConstants.RATE;
	}

	@Override
	void prepare(int dummy) {
		// The null checks cover a stream released before its third header, when these objects were
		// never built. The order is block, DSP, comment, info, then sink.
		if (vorbisBlock != null) {
			vorbisBlock.release();
		}
		if (dspState != null) {
			dspState.release();
		}
		vorbisComment.release();
		vorbisInfo.release();
		if (audioSink != null) {
			audioSink.release(-1521046053);
		}
	}

	@Override
	void handleHeaderPacket(OggPacket packet) {
		// Same header-or-audio logic as processPacket. Only the tag passed to enqueueBlock
		// differs.
		if (packetCount * 1735377151 >= 3) {
			if (vorbisBlock.synthesis(packet) == 0) {
				dspState.blockIn(vorbisBlock);
			}
			float[][] pcm = dspState.pcmOut(vorbisInfo.channels);
			position = dspState.granuleTime();
			if (position == -1.0) {
				position = (float) (sampleCount * 1917092149) / vorbisInfo.rate;
			}
			dspState.read(pcm[0].length);
			sampleCount += pcm[0].length * 1270384925;
			ShortGridNode block = audioSink.obtainBlock(pcm[0].length, position);
			convertToShort(pcm, block.shortGrid);
			for (int channel = 0; channel < vorbisInfo.channels; channel++) {
				block.shortGrid[channel] = resampler.resampleWithFlag(block.shortGrid[channel], -828206614);
			}
			audioSink.enqueueBlock(block, -1447723339);
		} else {
			int result = vorbisInfo.headerIn(vorbisComment, packet);
			if (result < 0) {
				throw new IllegalStateException("" + result);
			}
			if (2 == 1735377151 * packetCount) {
				if (vorbisInfo.channels > 2 || vorbisInfo.channels < 1) {
					throw new RuntimeException("" + vorbisInfo.channels);
				}
				dspState = new DSPState(vorbisInfo);
				vorbisBlock = new VorbisBlock(dspState);
				resampler = new AudioResampler(vorbisInfo.rate, AudioConstants.RATE);
				audioSink = new QueuedAudioStream(vorbisInfo.channels);
			}
		}
	}

	/**
	 * Returns null until the third header has created the sink.
	 */
	public QueuedAudioStream getAudioStream(byte dummy) {
		return audioSink;
	}

	@Override
	void handleDataPacket(OggPacket packet) {
		// Identical decode path to processPacket, apart from the enqueue tag.
		if (packetCount * 1735377151 >= 3) {
			if (vorbisBlock.synthesis(packet) == 0) {
				dspState.blockIn(vorbisBlock);
			}
			float[][] pcm = dspState.pcmOut(vorbisInfo.channels);
			position = dspState.granuleTime();
			if (position == -1.0) {
				position = (float) (sampleCount * 1917092149) / vorbisInfo.rate;
			}
			dspState.read(pcm[0].length);
			sampleCount += pcm[0].length * 1270384925;
			ShortGridNode block = audioSink.obtainBlock(pcm[0].length, position);
			convertToShort(pcm, block.shortGrid);
			for (int channel = 0; channel < vorbisInfo.channels; channel++) {
				block.shortGrid[channel] = resampler.resampleWithFlag(block.shortGrid[channel], -828206614);
			}
			audioSink.enqueueBlock(block, -1220080461);
		} else {
			int result = vorbisInfo.headerIn(vorbisComment, packet);
			if (result < 0) {
				throw new IllegalStateException("" + result);
			}
			if (2 == 1735377151 * packetCount) {
				if (vorbisInfo.channels > 2 || vorbisInfo.channels < 1) {
					throw new RuntimeException("" + vorbisInfo.channels);
				}
				dspState = new DSPState(vorbisInfo);
				vorbisBlock = new VorbisBlock(dspState);
				resampler = new AudioResampler(vorbisInfo.rate, AudioConstants.RATE);
				audioSink = new QueuedAudioStream(vorbisInfo.channels);
			}
		}
	}

	@Override
	void handleEndPacket(OggPacket packet) {
		// Identical decode path to processPacket, apart from the enqueue tag.
		if (packetCount * 1735377151 >= 3) {
			if (vorbisBlock.synthesis(packet) == 0) {
				dspState.blockIn(vorbisBlock);
			}
			float[][] pcm = dspState.pcmOut(vorbisInfo.channels);
			position = dspState.granuleTime();
			if (position == -1.0) {
				position = (float) (sampleCount * 1917092149) / vorbisInfo.rate;
			}
			dspState.read(pcm[0].length);
			sampleCount += pcm[0].length * 1270384925;
			ShortGridNode block = audioSink.obtainBlock(pcm[0].length, position);
			convertToShort(pcm, block.shortGrid);
			for (int channel = 0; channel < vorbisInfo.channels; channel++) {
				block.shortGrid[channel] = resampler.resampleWithFlag(block.shortGrid[channel], -828206614);
			}
			audioSink.enqueueBlock(block, -1593885655);
		} else {
			int result = vorbisInfo.headerIn(vorbisComment, packet);
			if (result < 0) {
				throw new IllegalStateException("" + result);
			}
			if (2 == 1735377151 * packetCount) {
				if (vorbisInfo.channels > 2 || vorbisInfo.channels < 1) {
					throw new RuntimeException("" + vorbisInfo.channels);
				}
				dspState = new DSPState(vorbisInfo);
				vorbisBlock = new VorbisBlock(dspState);
				resampler = new AudioResampler(vorbisInfo.rate, AudioConstants.RATE);
				audioSink = new QueuedAudioStream(vorbisInfo.channels);
			}
		}
	}

	@Override
	void reset() {
		if (vorbisBlock != null) {
			vorbisBlock.release();
		}
		if (dspState != null) {
			dspState.release();
		}
		vorbisComment.release();
		vorbisInfo.release();
		if (audioSink != null) {
			audioSink.release(-1521046053);
		}
	}

	@Override
	void handleGranule(OggPacket packet) {
		// Identical decode path to processPacket, apart from the enqueue tag.
		if (packetCount * 1735377151 >= 3) {
			if (vorbisBlock.synthesis(packet) == 0) {
				dspState.blockIn(vorbisBlock);
			}
			float[][] pcm = dspState.pcmOut(vorbisInfo.channels);
			position = dspState.granuleTime();
			if (position == -1.0) {
				position = (float) (sampleCount * 1917092149) / vorbisInfo.rate;
			}
			dspState.read(pcm[0].length);
			sampleCount += pcm[0].length * 1270384925;
			ShortGridNode block = audioSink.obtainBlock(pcm[0].length, position);
			convertToShort(pcm, block.shortGrid);
			for (int channel = 0; channel < vorbisInfo.channels; channel++) {
				block.shortGrid[channel] = resampler.resampleWithFlag(block.shortGrid[channel], -828206614);
			}
			audioSink.enqueueBlock(block, -512837181);
		} else {
			int result = vorbisInfo.headerIn(vorbisComment, packet);
			if (result < 0) {
				throw new IllegalStateException("" + result);
			}
			if (2 == 1735377151 * packetCount) {
				if (vorbisInfo.channels > 2 || vorbisInfo.channels < 1) {
					throw new RuntimeException("" + vorbisInfo.channels);
				}
				dspState = new DSPState(vorbisInfo);
				vorbisBlock = new VorbisBlock(dspState);
				resampler = new AudioResampler(vorbisInfo.rate, AudioConstants.RATE);
				audioSink = new QueuedAudioStream(vorbisInfo.channels);
			}
		}
	}

	/**
	 * Same fallback and 256-frame offset as getPlaybackTime().
	 */
	double getPlaybackTime(byte dummy) {
		double d = position;
		if (audioSink != null) {
			d = audioSink.getPlaybackTime((short) 6720);
			if (d < 0.0) {
				d = position;
			}
		}
		return d - (float) 256 / AudioConstants.RATE;
	}

	@Override
	void finish() {
		if (vorbisBlock != null) {
			vorbisBlock.release();
		}
		if (dspState != null) {
			dspState.release();
		}
		vorbisComment.release();
		vorbisInfo.release();
		if (audioSink != null) {
			audioSink.release(-1521046053);
		}
	}

	int getQueuedCount(int dummy) {
		// Reports 0 before the sink exists, otherwise the sink's queued count.
		return audioSink == null ? 0 : audioSink.getQueuedCount((byte) 106);
	}

	/**
	 * Identical computation to getPlaybackTime(), differing only in the tag passed to the sink.
	 */
	double getCurrentTime() {
		double d = position;
		if (audioSink != null) {
			d = audioSink.getPlaybackTime((short) 28467);
			if (d < 0.0) {
				d = position;
			}
		}
		return d - (float) 256 / AudioConstants.RATE;
	}

	int getQueuedCount() {
		// Reports 0 until the third header creates the sink.
		return audioSink == null ? 0 : audioSink.getQueuedCount((byte) 26);
	}

	public QueuedAudioStream getAudioStream() {
		// Returns null until the third header creates the sink.
		return audioSink;
	}

	public QueuedAudioStream getStream() {
		// Returns null until the third header creates the sink.
		return audioSink;
	}

	int queuedCount() {
		// Reports 0 until the third header creates the sink.
		return audioSink == null ? 0 : audioSink.getQueuedCount((byte) 106);
	}

	int bufferedCount() {
		// Reports 0 until the third header creates the sink, and otherwise asks the sink with a
		// different tag than the other count methods.
		return audioSink == null ? 0 : audioSink.getQueuedCount((byte) 126);
	}
}
