// Stand-in for pridalix.theora.TheoraInfo, the Java side of the "pridalix" native Ogg/Vorbis/Theora library (a th_info).
package pridalix.theora;

import pridalix.misc.SimplePeer;

public class TheoraInfo extends SimplePeer {

    public int frameWidth;
    public int frameHeight;
    public int fpsNumerator;
    public int fpsDenominator;

    public TheoraInfo() {
        this.init();
    }

    private native void init();

    @Override
    protected native void clear();
}
