package pridalix.vorbis;

import pridalix.misc.SimplePeer;

/**
 * Small wrapper for the vorbis&#95;dsp&#95;state object. A dsp state wrapps
 * some actions. You may read blocks or generate PCM samples. 
 *
 */
public class DSPState extends SimplePeer {
  public DSPState(VorbisInfo vi) {
    // The dsp state is built from vi, and a zero peer after init makes construction throw.
    this.init(vi);
    if (this.isPeerNull())
      throw new IllegalStateException();
  }

  private native void init(VorbisInfo vi);

  public native void blockIn(VorbisBlock vb);

  public native float[][] pcmOut(int val);

  public native void read(int val);

  public native double granuleTime();

  @Override
  protected native void clear();
}
