// Stand-in for pridalix.theora.DecoderContext, the Java side of the "pridalix" native Ogg/Vorbis/Theora library (a th_dec_ctx).
package pridalix.theora;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

/**
 * Its constructor only calls native init with the info and setup passed.
 */
public class DecoderContext extends SimplePeer {

    public DecoderContext(TheoraInfo info, SetupInfo setup) {
        this.init(info, setup);
    }

    private native void init(TheoraInfo info, SetupInfo setup);

    public native int getMaxPostProcessingLevel();

    public native void setPostProcessingLevel(int level);

    public native int decodePacketIn(OggPacket packet, GranulePos position);

    public native int decodeFrame(Frame frame);

    public native void granuleFrame(GranulePos position);

    public native double granuleTime(GranulePos position);

    @Override
    protected native void clear();
}
