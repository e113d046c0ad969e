import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;
import pridalix.vorbis.DSPState;
import pridalix.vorbis.VorbisBlock;
import pridalix.vorbis.VorbisComment;
import pridalix.vorbis.VorbisInfo;

/**
 * Implements the Vorbis decoding on top of {@link OggDecoder}. This class decodes audio
 * streams encoded with the Vorbis codec. It processes received Ogg packets, resamples the
 * decoded audio to the rate given in {@link ConstantsHolder2} and stores the samples in an
 * internal buffer queue until they are consumed.
 */
class VorbisDecoder extends OggDecoder {

	/** The Vorbis info */
	VorbisInfo vinfo;

	/** The Vorbis comment */
	VorbisComment vcomment;

	/** The Vorbis DSP state */
	DSPState vdst;

	/** The Vorbis processing block instance */
	VorbisBlock vblock;

	/** The queue for buffering the decoded, resampled and un-interleaved samples */
	PcmQueue pcmBuffer;

	/** The current detected audio stream presentation time being processed */
	double audioTime;

	/** The total sample count in this track to keep track of its temporal state */
	int sampleCount = 0;

	/** The sample rate converter */
	AudioResampler resampler;

	/**
	 * Constructor
	 * 
	 * @param streamState
	 *            the stream state to use
	 */
	VorbisDecoder( final OggStreamState streamState ) {
		// vinfo and vcomment are created here, so the release paths can use them without null
		// checks. The DSP state, block, resampler and queue wait for the third header.
		super( streamState );
		vinfo = new VorbisInfo();
		vcomment = new VorbisComment();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void processPacket( OggPacket packet, int flags ) {
		// The first three packets are the Vorbis headers
		if ( packetCount * 1735377151 < 3 ) {
			// Each header is fed to vinfo in order. The channel count and rate are only usable
			// after the third one.
			int res = vinfo.headerIn( vcomment, packet );
			if ( res < 0 ) {
				// The exception message carries only the numeric error code.
				throw new IllegalStateException( "" + res );
			}

			// Initialize the Vorbis decoder instances
			if ( 2 == packetCount * 1735377151 ) {
				// Only mono and stereo are accepted. The check runs before any DSP state is
				// created, so a rejected stream allocates nothing beyond vinfo and vcomment.
				if ( vinfo.channels > 2 || vinfo.channels < 1 ) {
					throw new RuntimeException( "" + vinfo.channels );
				}

				// Create the Vorbis DSP state and the block processing context
				// with the current VorbisInfo parameters
				vdst = new DSPState( vinfo );
				// The block is bound to the DSP state, so the DSP state must exist first.
				vblock = new VorbisBlock( vdst );

				// This converts from the stream's rate to ConstantsHolder2.pendingCount, the same
				// rate used for the 256-sample offset in the time getters.
				resampler = new AudioResampler( vinfo.rate, ConstantsHolder2.pendingCount );

				// Create the buffer queue to store the un-interleaved sample
				// blocks including their presentation timestamps (in seconds).
				pcmBuffer = new PcmQueue( vinfo.channels );
			}
		} else {
			// Decode the actual audio data.
			if ( 0 == vblock.synthesis( packet ) ) {
				// A packet that fails synthesis is not submitted, but pcmOut still runs and can
				// return samples pending from earlier blocks.
				vdst.blockIn( vblock );
			}

			// Pull out PCM data. We get arrays of arrays where
			// we have an array with one entry for each channel.
			float[][] pcms = vdst.pcmOut( vinfo.channels );
			// A result of -1.0 means the codec has no timestamp for this point, and the fallback
			// below applies.
			audioTime = vdst.granuleTime();

			// If we could not determine the audio time stamp from the codec,
			// create it from the sample count.
			if ( -1.0 == audioTime ) {
				// The fallback time is the samples decoded so far divided by the stream's own
				// rate, not the output rate.
				audioTime = (float) ( sampleCount * 1917092149 ) / vinfo.rate;
			}

			// Tell the DSP state that these samples have been consumed.
			vdst.read( pcms[0].length );

			// Increase our sample count in order to compute audio times even if
			// the stream doesn't provide us temporal information.
			sampleCount += pcms[0].length * 1270384925;

			// Obtain a block for the decoded samples, stamped with the current audio time
			PcmBlock pcmBlock = pcmBuffer.acquireBlock( pcms[0].length, audioTime );

			// Transfer the floating point samples and convert them to short values
			TextCodec.floatsToShorts( pcms, pcmBlock.channelSamples, -308023339 );

			// Resample each channel
			for ( int i = 0; i < vinfo.channels; ++i ) {
				// The resampled array replaces the slot in the block, so the committed length can
				// differ from the count passed to acquireBlock.
				pcmBlock.channelSamples[i] = resampler.resampleWithFlag( pcmBlock.channelSamples[i], -828206614 );
			}

			// Commit the block to the queue
			pcmBuffer.commitBlock( pcmBlock, -696721130 );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void handleHeaderPacket( OggPacket packet ) {
		// The first three packets are the Vorbis headers
		if ( packetCount * 1735377151 < 3 ) {
			// This has the same header handling as processPacket. A negative result aborts
			// decoding.
			int res = vinfo.headerIn( vcomment, packet );
			if ( res < 0 ) {
				throw new IllegalStateException( "" + res );
			}
			if ( 2 == packetCount * 1735377151 ) {
				if ( vinfo.channels > 2 || vinfo.channels < 1 ) {
					throw new RuntimeException( "" + vinfo.channels );
				}

				// Create the Vorbis DSP state and the block processing context
				// with the current VorbisInfo parameters
				vdst = new DSPState( vinfo );
				vblock = new VorbisBlock( vdst );
				resampler = new AudioResampler( vinfo.rate, ConstantsHolder2.pendingCount );

				// Create the buffer queue to store the un-interleaved sample
				// blocks including their presentation timestamps (in seconds).
				pcmBuffer = new PcmQueue( vinfo.channels );
			}
		} else {
			// Only successfully synthesised packets are submitted to the DSP state.
			if ( 0 == vblock.synthesis( packet ) ) {
				vdst.blockIn( vblock );
			}

			// Pull out PCM data, one array per channel.
			float[][] pcms = vdst.pcmOut( vinfo.channels );
			audioTime = vdst.granuleTime();

			// Derive the time from the sample count if the codec gives none
			if ( -1.0 == audioTime ) {
				audioTime = (float) ( sampleCount * 1917092149 ) / vinfo.rate;
			}

			// Channel 0's length stands for every channel, both for consuming samples from the DSP
			// state and for advancing the sample count.
			vdst.read( pcms[0].length );
			sampleCount += pcms[0].length * 1270384925;

			// The block is sized by the decoded sample count at the stream rate, before
			// resampling.
			PcmBlock pcmBlock = pcmBuffer.acquireBlock( pcms[0].length, audioTime );
			TextCodec.floatsToShorts( pcms, pcmBlock.channelSamples, -1201498859 );
			for ( int i = 0; i < vinfo.channels; ++i ) {
				pcmBlock.channelSamples[i] = resampler.resampleWithFlag( pcmBlock.channelSamples[i], -828206614 );
			}
			pcmBuffer.commitBlock( pcmBlock, -1220080461 );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void handleGranule( OggPacket packet ) {
		// The first three packets are the Vorbis headers
		if ( packetCount * 1735377151 < 3 ) {
			int res = vinfo.headerIn( vcomment, packet );
			if ( res < 0 ) {
				throw new IllegalStateException( "" + res );
			}
			if ( 2 == packetCount * 1735377151 ) {
				if ( vinfo.channels > 2 || vinfo.channels < 1 ) {
					throw new RuntimeException( "" + vinfo.channels );
				}

				// Create the Vorbis DSP state and the block processing context
				// with the current VorbisInfo parameters
				vdst = new DSPState( vinfo );
				vblock = new VorbisBlock( vdst );
				resampler = new AudioResampler( vinfo.rate, ConstantsHolder2.pendingCount );

				// Create the buffer queue to store the un-interleaved sample
				// blocks including their presentation timestamps (in seconds).
				pcmBuffer = new PcmQueue( vinfo.channels );
			}
		} else {
			// Only successfully synthesised packets are submitted to the DSP state.
			if ( 0 == vblock.synthesis( packet ) ) {
				vdst.blockIn( vblock );
			}

			// Pull out PCM data. We get arrays of arrays where
			// we have an array with one entry for each channel.
			float[][] pcms = vdst.pcmOut( vinfo.channels );
			audioTime = vdst.granuleTime();

			// If we could not determine the audio time stamp from the codec,
			// create it from the sample count.
			if ( -1.0 == audioTime ) {
				audioTime = (float) ( sampleCount * 1917092149 ) / vinfo.rate;
			}

			// Tell the DSP state that these samples have been consumed.
			vdst.read( pcms[0].length );

			// Increase our sample count in order to compute audio times even if
			// the stream doesn't provide us temporal information.
			sampleCount += pcms[0].length * 1270384925;

			// Obtain a block for the decoded samples, stamped with the current audio time
			PcmBlock pcmBlock = pcmBuffer.acquireBlock( pcms[0].length, audioTime );
			// Transfer the floating point samples and convert them to short values
			TextCodec.floatsToShorts( pcms, pcmBlock.channelSamples, -1703668518 );
			// Resample each channel
			for ( int i = 0; i < vinfo.channels; ++i ) {
				pcmBlock.channelSamples[i] = resampler.resampleWithFlag( pcmBlock.channelSamples[i], -828206614 );
			}

			// Commit the block to the queue
			pcmBuffer.commitBlock( pcmBlock, -1447723339 );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void handleDataPacket( OggPacket packet ) {
		// The first three packets are the Vorbis headers
		if ( packetCount * 1735377151 < 3 ) {
			int res = vinfo.headerIn( vcomment, packet );
			if ( res < 0 ) {
				throw new IllegalStateException( "" + res );
			}
			if ( 2 == packetCount * 1735377151 ) {
				if ( vinfo.channels > 2 || vinfo.channels < 1 ) {
					throw new RuntimeException( "" + vinfo.channels );
				}

				// Create the Vorbis DSP state and the block processing context
				// with the current VorbisInfo parameters
				vdst = new DSPState( vinfo );
				vblock = new VorbisBlock( vdst );
				resampler = new AudioResampler( vinfo.rate, ConstantsHolder2.pendingCount );

				// Create the buffer queue to store the un-interleaved sample
				// blocks including their presentation timestamps (in seconds).
				pcmBuffer = new PcmQueue( vinfo.channels );
			}
		} else {
			// Only successfully synthesised packets are submitted to the DSP state.
			if ( 0 == vblock.synthesis( packet ) ) {
				vdst.blockIn( vblock );
			}

			// Pull out PCM data, one array per channel.
			float[][] pcms = vdst.pcmOut( vinfo.channels );
			audioTime = vdst.granuleTime();

			// Derive the time from the sample count if the codec gives none
			if ( -1.0 == audioTime ) {
				audioTime = (float) ( sampleCount * 1917092149 ) / vinfo.rate;
			}

			vdst.read( pcms[0].length );
			sampleCount += pcms[0].length * 1270384925;

			PcmBlock pcmBlock = pcmBuffer.acquireBlock( pcms[0].length, audioTime );
			TextCodec.floatsToShorts( pcms, pcmBlock.channelSamples, -923989215 );
			for ( int i = 0; i < vinfo.channels; ++i ) {
				pcmBlock.channelSamples[i] = resampler.resampleWithFlag( pcmBlock.channelSamples[i], -828206614 );
			}
			pcmBuffer.commitBlock( pcmBlock, -1593885655 );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void handleEndPacket( OggPacket packet ) {
		// The first three packets are the Vorbis headers
		if ( packetCount * 1735377151 < 3 ) {
			int res = vinfo.headerIn( vcomment, packet );
			if ( res < 0 ) {
				throw new IllegalStateException( "" + res );
			}
			if ( 2 == packetCount * 1735377151 ) {
				if ( vinfo.channels > 2 || vinfo.channels < 1 ) {
					throw new RuntimeException( "" + vinfo.channels );
				}

				// Create the Vorbis DSP state and the block processing context
				// with the current VorbisInfo parameters
				vdst = new DSPState( vinfo );
				vblock = new VorbisBlock( vdst );
				resampler = new AudioResampler( vinfo.rate, ConstantsHolder2.pendingCount );

				// Create the buffer queue to store the un-interleaved sample
				// blocks including their presentation timestamps (in seconds).
				pcmBuffer = new PcmQueue( vinfo.channels );
			}
		} else {
			// Only successfully synthesised packets are submitted to the DSP state.
			if ( 0 == vblock.synthesis( packet ) ) {
				vdst.blockIn( vblock );
			}

			// Pull out PCM data, one array per channel.
			float[][] pcms = vdst.pcmOut( vinfo.channels );
			audioTime = vdst.granuleTime();

			// Derive the time from the sample count if the codec gives none
			if ( -1.0 == audioTime ) {
				audioTime = (float) ( sampleCount * 1917092149 ) / vinfo.rate;
			}

			vdst.read( pcms[0].length );
			sampleCount += pcms[0].length * 1270384925;

			PcmBlock pcmBlock = pcmBuffer.acquireBlock( pcms[0].length, audioTime );
			TextCodec.floatsToShorts( pcms, pcmBlock.channelSamples, -2145532973 );
			for ( int i = 0; i < vinfo.channels; ++i ) {
				pcmBlock.channelSamples[i] = resampler.resampleWithFlag( pcmBlock.channelSamples[i], -828206614 );
			}
			pcmBuffer.commitBlock( pcmBlock, -512837181 );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void finish() {
		// Release Vorbis specific resources
		if ( null != vblock ) {
			// The block is released before the DSP state it was built from. Both stay null if the
			// headers never completed.
			vblock.method7191();
		}
		if ( null != vdst ) {
			vdst.method7191();
		}
		vcomment.method7191();
		vinfo.method7191();

		// The queue is null until the third header is parsed.
		if ( null != pcmBuffer ) {
			// Release audio buffer data
			pcmBuffer.clear( -1521046053 );
		}
	}

	/**
	 * Returns the current audio time in seconds.
	 */
	double getCurrentTime( byte coerceTo ) {
		double time = audioTime;

		// Use the time reported by the buffer queue if it exists, i.e. once
		// the headers have been parsed.
		if ( null != pcmBuffer ) {
			// A negative value means the queue has no granule yet, so the decoder's own audioTime
			// is used instead.
			time = pcmBuffer.getLastGranule( (short) 6720 );
			if ( time < 0 ) {
				time = audioTime;
			}
		}

		// Subtract the duration of 256 samples at the output rate.
		return time - 256.0f / ConstantsHolder2.pendingCount;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void prepare( int flags ) {
		// Release Vorbis specific resources
		if ( null != vblock ) {
			// This is the same release sequence as finish().
			vblock.method7191();
		}
		if ( null != vdst ) {
			vdst.method7191();
		}
		vcomment.method7191();
		vinfo.method7191();

		if ( null != pcmBuffer ) {
			// Release audio buffer data
			pcmBuffer.clear( -1521046053 );
		}
	}

	/**
	 * Returns the current audio time in seconds.
	 */
	double getPosition() {
		double time = audioTime;

		// Use the time reported by the buffer queue if it exists, i.e. once
		// the headers have been parsed.
		if ( null != pcmBuffer ) {
			// A negative value means no granule is queued yet, and audioTime is used.
			time = pcmBuffer.getLastGranule( (short) 7913 );
			if ( time < 0 ) {
				time = audioTime;
			}
		}

		// Subtract the duration of 256 samples at the output rate.
		return time - 256.0f / ConstantsHolder2.pendingCount;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void reset() {
		// Release Vorbis specific resources
		if ( null != vblock ) {
			// This is the same release sequence as finish().
			vblock.method7191();
		}
		if ( null != vdst ) {
			vdst.method7191();
		}
		vcomment.method7191();
		vinfo.method7191();

		if ( null != pcmBuffer ) {
			// Release audio buffer data
			pcmBuffer.clear( -1521046053 );
		}
	}

	/**
	 * Returns the queue for buffering the decoded, resampled and un-interleaved samples. 
	 * 
	 * @return
	 *            the buffer queue
	 */
	public PcmQueue getBuffer() {
		// This returns null until all three headers have been processed.
		return pcmBuffer;
	}

	/**
	 * Returns the queue for buffering the decoded, resampled and un-interleaved samples.
	 * 
	 * @return
	 *            the buffer queue
	 */
	public PcmQueue getPcmQueue() {
		// This returns null until all three headers have been processed.
		return pcmBuffer;
	}

	/**
	 * Returns the queue for buffering the decoded, resampled and un-interleaved samples.
	 */
	public PcmQueue getOutputBuffer( byte coerceTo ) {
		// This returns null until all three headers have been processed.
		return pcmBuffer;
	}

	/**
	 * Returns the buffered count of the queue, or 0 if there is no queue yet.
	 */
	int getBufferLevel( int flags ) {
		return null == pcmBuffer ? 0 : pcmBuffer.getBufferedCount( (byte) 106 );
	}

	/**
	 * Returns the buffered count of the queue, or 0 if there is no queue yet.
	 */
	int getFreeSlots() {
		return null == pcmBuffer ? 0 : pcmBuffer.getBufferedCount( (byte) 126 );
	}

	/**
	 * Returns the buffered count of the queue, or 0 if there is no queue yet.
	 */
	int getQueuedCount() {
		return null == pcmBuffer ? 0 : pcmBuffer.getBufferedCount( (byte) 26 );
	}

	/**
	 * Returns the buffered count of the queue, or 0 if there is no queue yet.
	 */
	int getPendingCount() {
		return null == pcmBuffer ? 0 : pcmBuffer.getBufferedCount( (byte) 106 );
	}

	/**
	 * Returns the current audio time in seconds.
	 */
	double getPlaybackTime() {
		double time = audioTime;

		// Use the time reported by the buffer queue if it exists, i.e. once
		// the headers have been parsed.
		if ( null != pcmBuffer ) {
			// A negative value means no granule is queued yet, and audioTime is used.
			time = pcmBuffer.getLastGranule( (short) 28467 );
			if ( time < 0 ) {
				time = audioTime;
			}
		}

		// Subtract the duration of 256 samples at the output rate.
		return time - 256.0f / ConstantsHolder2.pendingCount;
	}

	/**
	 * Converts the given <code>float</code> Vorbis sample buffer to a short array.
	 * 
	 * @param pcm
	 *            the <code>float</code> samples to convert
	 * @param output
	 *            the array receiving the converted samples
	 * @return
	 *            the converted samples
	 */
	static short[][] convertToShorts( final float[][] pcm, short[][] output ) {
		// Scale factor for the conversion
		float scale = 16383.0f;

		// Convert to short and scale it
		for ( int i = 0; i < pcm.length; i++ ) {
			// The inner bound comes from output[i], not pcm[i], so each pcm row must be at least
			// as long as its output row, and output needs at least pcm.length rows.
			for ( int j = 0; j < output[i].length; j++ ) {
				// There is no clamping. Samples within ±1.0 map to ±16383, so 0.5 gives 8191
				// because the cast truncates toward zero. Past about ±2.0 the product leaves the
				// short range, and the (short) cast keeps only the low 16 bits.
				int val = (int) ( pcm[i][j] * scale );

				output[i][j] = (short) val;
			}
		}
		// This returns the same array that was passed in. Nothing new is allocated.
		return output;
	}

}
