/**
 * Told by a hardware toolkit each time it has shown a frame.
 */
public interface FrameCallback {
    void onFrame(byte dummy);
}
