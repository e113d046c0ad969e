package pridalix.theora;

import pridalix.misc.SimplePeer;

/**
 * Small wrapper class for the th&#95;comment object. It contains users comments.
 * 
 */
public class TheoraComment extends SimplePeer{

  public TheoraComment() {
    this.init();
    // A zero peer after init means no native object, so construction throws.
    if(this.isReleased())
      throw new IllegalStateException();
  }

  private native void init();

  @Override
  protected native void clear();

}
