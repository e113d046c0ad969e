// Stand-in for pridalix.ogg.OggPage, the Java side of the "pridalix" native Ogg/Vorbis/Theora library (an ogg_page).
package pridalix.ogg;

import pridalix.misc.SimplePeer;

public class OggPage extends SimplePeer {

    public OggPage() {
        this.init();
    }

    private native void init();

    public native int getSerialNumber();

    public native boolean isBOS();

    @Override
    protected native void clear();
}
