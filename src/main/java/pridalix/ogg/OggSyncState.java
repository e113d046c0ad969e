package pridalix.ogg;

import pridalix.misc.SimplePeer;

/**
 * Small wrapper model of the ogg&#95;sync&#95;state object.
 * If you're working with an ogg bitstream you may use this object
 * to synchronize it. When it got a packet/page it may be retrieved.
 *  
 */
public class OggSyncState extends SimplePeer {

  public OggSyncState() {
    this.init();
    // Native init returns nothing, so success is judged by the peer; zero aborts construction.
    if (this.isReleased())
      throw new IllegalStateException();
  }

  private native void init();


  public native boolean write(byte[] data, int length);

  public native long pageSeek(OggPage page);

  public native int pageOut(OggPage page);

  public native boolean reset();

  @Override
  protected native void clear();
}
