/*
 * Holds a native comment peer; construction throws IllegalStateException when native init leaves
 * it reporting released.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;

public class VorbisComment extends SimplePeer {

  public VorbisComment(){
    this.init();
    if (this.isReleased())
      throw new IllegalStateException();
  }

  private native void init();

  @Override
  protected native void clear();
}
