/**
 * Registers the applet-side helper at the end of initGameLoop.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class ConfigLookup {

	static void load(java.applet.Applet applet, Object settings, int dummy) {
	}
}
