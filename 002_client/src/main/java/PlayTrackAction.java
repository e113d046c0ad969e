/**
 * Reads a track id and a volume from an action buffer. Each of the three action callbacks asks the
 * shared audio cache to prepare that track. Each of the four status checks asks the cache to play
 * it at the stored volume and then returns true at once.
 */
public class PlayTrackAction extends ClientEffect {
    int trackId;
    int volume;

    @Override
    boolean isDone() {
        // playTrack runs again on every poll of this check, and the check never reports anything
        // but true.
        AudioGlobals.cache.playTrack(trackId * -1062771895, 1658943723 * volume, 849868509);
        return true;
    }

    @Override
    public void onActionC(int i) {
        AudioGlobals.cache.prepareTrack(-1062771895 * trackId, (byte) -126);
    }

    @Override
    boolean isReady(int i) {
        AudioGlobals.cache.playTrack(trackId * -1062771895, 1658943723 * volume, 849868509);
        return true;
    }

    @Override
    public void onActionA() {
        AudioGlobals.cache.prepareTrack(-1062771895 * trackId, (byte) -99);
    }

    @Override
    public void onActionB() {
        AudioGlobals.cache.prepareTrack(-1062771895 * trackId, (byte) -126);
    }

    PlayTrackAction(ActionBuffer buffer) {
        super(buffer);
        // The track id is read as an unsigned short and then the volume as an unsigned byte, and
        // this order fixes the buffer layout. Both fields are kept scaled by a constant, and each
        // use applies a second constant before passing the value on.
        this.trackId = -1791033607 * buffer.readUnsignedShort(-1063688556);
        this.volume = buffer.readUnsignedByte((byte) -77) * 1538879427;
    }

    @Override
    boolean isComplete() {
        AudioGlobals.cache.playTrack(trackId * -1062771895, 1658943723 * volume, 849868509);
        return true;
    }

    @Override
    boolean canStart() {
        AudioGlobals.cache.playTrack(trackId * -1062771895, 1658943723 * volume, 849868509);
        return true;
    }

    // Drops the top value of the int stack.
    static final void popInt(ScriptState state, byte b) {
        state.intStackPointer -= -907097457;
    }

    public static int instanceCount;

    public static boolean isFeatureEnabled(byte b) {
        // Returns the global flag and ignores the byte argument.
        return FeatureFlags.enabled;
    }

}
