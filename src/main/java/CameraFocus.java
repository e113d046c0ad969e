/**
 * Reset by the client's main tick while the chat input has the keyboard.
 * NOT IN THE TREE: what is reset. The tick runs on the start path (tickGame while loading), so
 * reset does nothing.
 */
public class CameraFocus {
	static void reset(byte dummy) {
	}
}
