/*
 * Wraps a native stream-state peer bound to a serial number: pages go in through pageIn, and
 * packets are taken or peeked through packetOut and packetPeek, all as native calls.
 */
package pridalix.ogg;

import pridalix.misc.SimplePeer;

/**
 * Small wrapper model of the ogg&#95;stream&#95;state object.
 * 
 */
public class OggStreamState extends SimplePeer{

  public OggStreamState(int serialNo) {
    // Native init reports failure by returning false, so construction stops before a peerless
    // object escapes.
    if (! this.init(serialNo))
      throw new IllegalStateException();
  }

  private native boolean init(int serialNo);

  public native boolean isEOS();

  public native boolean pageIn(OggPage ogpage);

  public native int packetOut(OggPacket ogpacket);

  public native int packetOut();

  public native int packetPeek(OggPacket ogpacket);

  public native int packetPeek();

  public native boolean resetSerialNo(int serialNo);

  public native boolean reset();

  @Override
  protected native void clear();
}
