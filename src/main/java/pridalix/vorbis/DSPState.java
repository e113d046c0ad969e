package pridalix.vorbis;

import pridalix.misc.SimplePeer;

public class DSPState extends SimplePeer
{
	public DSPState( final VorbisInfo info )
	{
		this.init( info );
		
		// If native init stored no pointer, peer is still zero. Throwing here means no instance
		// exists without its native state.
		if ( this.isReleased() )
			throw new IllegalStateException();
	}
	
	/**
	 * Initialize it using a VorbisInfo
	 */
	private native void init( final VorbisInfo info );
	
	/**
	 * Pass a VorbisBlock containing audio data to be synthesized
	 * @param block the block to process
	 */
	public native void blockIn( final VorbisBlock block );
	
	/**
	 * Retrieve up to count samples for output in a per-channel buffer of floating point PCM samples
	 * \param count the maximum number of samples to read
	 * \return the samples, one array per channel
	 */
	public native float[][] pcmOut( final int count );
	
	/**
	 * After reading a set of PCM samples, it's necessary to inform the synthesis engine how many have been read so the internal state can be stepped forward.
	 * \param sampleCount the number of samples read
	 */
	public native void read( final int sampleCount );
	
	/**
	 * Returns the current granule position as time.
	 */
	public native double granuleTime();
	
	/**
	 * Frees the native state. SimplePeer calls it only while the pointer is nonzero.
	 */
	@Override
	protected native void clear();
}
