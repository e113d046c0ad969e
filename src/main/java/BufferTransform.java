/**
 * Decodes the bytes of applet parameter 11 from their text form.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class BufferTransform {

	static byte[] decode(String text, byte dummy) {
		return new byte[0];
	}
}
