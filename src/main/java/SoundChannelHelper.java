/**
 * The flush InputDevice.flushFirst/Second/Third forward to with their own constants. NOT IN THE
 * TREE: what it flushes (nothing calls the three), so flush throws.
 */
public class SoundChannelHelper {

	static void flush(int value, short dummy) {
		throw new IllegalStateException("SoundChannelHelper.flush: what it flushes is not in the tree");
	}
}
