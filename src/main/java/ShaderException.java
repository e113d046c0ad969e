/**
 * Thrown when a shader program cannot be loaded, compiled or linked (the message carries the
 * driver's log). The effect that catches it runs without that shader.
 */
public class ShaderException extends RuntimeException {
	public ShaderException(String message) {
		super(message);
	}
}
