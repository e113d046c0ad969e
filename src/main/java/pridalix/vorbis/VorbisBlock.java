package pridalix.vorbis;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class VorbisBlock extends SimplePeer
{
	public VorbisBlock( final DSPState state )
	{
		this.init( state );
		
		// Construction fails when native init set no pointer, so no block exists without a native
		// object.
		if ( this.isReleased() )
			throw new IllegalStateException();
	}
	
	/**
	 * Initialize the block using the synthesizer state
	 * @param state the synthesizer to get some data to initialize it
	 */
	private native void init( final DSPState state );
	
	/**
	 * Synthesizes an audio packet
	 * \param packet the packet to synthesize
	 * \return the native result code
	 */
	public native int synthesis( final OggPacket packet );
	
	/**
	 * Reached through release or dispose only while the pointer is nonzero.
	 */
	@Override
	protected native void clear();
}
