/**
 * Whether the developer keys are enabled.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class Privileges {

	static boolean isEnabled(byte dummy) {
		return false;
	}
}
