/*
 * Creates the default renderer: both static methods return a new SoftwareRenderer built from the
 * given canvas, config cache, frame callback and size, and the constructor throws an Error, so no
 * instance is made.
 */
import java.awt.Canvas;

public class DefaultRendererFactory {
	DefaultRendererFactory() throws Throwable {
		throw new Error();
	}

	public static RenderToolkit createDefaultRenderer(Canvas canvas, ConfigCache configCache, FrameCallback callback, int size) {
		return DefaultRendererFactory.createRenderer(canvas, configCache, callback, size);
	}

	public static RenderToolkit createRenderer(Canvas canvas, ConfigCache configCache, FrameCallback callback, int size) {
		return new SoftwareRenderer(canvas, configCache, callback, size);
	}
}
