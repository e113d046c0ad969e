/**
 * Whether the chat input has the keyboard.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class ChatInput {

	static boolean isActive(byte dummy) {
		return false;
	}
}
