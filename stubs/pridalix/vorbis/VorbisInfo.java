// Stand-in for pridalix.vorbis.VorbisInfo, the Java side of the "pridalix" native Ogg/Vorbis/Theora library (a vorbis_info).
package pridalix.vorbis;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class VorbisInfo extends SimplePeer {

    public int channels;
    public int rate;

    public VorbisInfo() {
        this.init();
    }

    private native void init();

    public native int headerIn(VorbisComment comment, OggPacket packet);

    @Override
    protected native void clear();
}
