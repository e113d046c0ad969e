// Stand-in for pridalix.theora.GranulePos, the Java side of the "pridalix" native Ogg/Vorbis/Theora library (a granule position).
package pridalix.theora;

import pridalix.misc.SimplePeer;

public class GranulePos extends SimplePeer {

    public GranulePos() {
        this.init();
    }

    private native void init();

    @Override
    protected native void clear();
}
