/**
 * The audio holder RenderToolkit.audio that the sound-enabled script op (LocCustomisation.pushSoundEnabled)
 * asks whether sound is available. NOT IN THE TREE: what makes it available; isAvailable throws.
 */
public class AudioDevice {

	boolean isAvailable() {
		throw new IllegalStateException("AudioDevice.isAvailable: what makes audio available is not in the tree");
	}
}
