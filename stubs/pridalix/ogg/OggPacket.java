// Stand-in for pridalix.ogg.OggPacket, the Java side of the "pridalix" native Ogg/Vorbis/Theora library (an ogg_packet).
package pridalix.ogg;

import pridalix.misc.SimplePeer;

public class OggPacket extends SimplePeer {

    public OggPacket() {
        this.init();
    }

    private native void init();

    public native byte[] getData();

    public native boolean isTheora();

    public native boolean isVorbis();

    public native int isKeyFrame();

    @Override
    protected native void clear();
}
