package pridalix.vorbis;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

/**
 * Small wrapper class for a vorbis block which are used inside of audio packets.
 * 
 */
public class VorbisBlock extends SimplePeer {

  public VorbisBlock(DSPState vd) {
    // Built on an existing dsp state; a zero peer after init makes the constructor throw.
    this.init(vd);
    if(this.isPeerNull())
      throw new IllegalStateException();
  }

  private native void init(DSPState vd);

  public native int synthesis(OggPacket op);

  @Override
  protected native void clear();
}
