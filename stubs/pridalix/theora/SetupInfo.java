// Stand-in for pridalix.theora.SetupInfo, the Java side of the "pridalix" native Ogg/Vorbis/Theora library (a th_setup_info).
package pridalix.theora;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class SetupInfo extends SimplePeer {

    public native int decodeHeader(TheoraInfo info, TheoraComment comment, OggPacket packet);

    @Override
    protected native void clear();
}
