import java.awt.Canvas;

/**
 * Static helpers only; the constructor always throws.
 */
public class DefaultRendererFactory {
	DefaultRendererFactory() throws Throwable {
		throw new Error();
	}

	/**
	 * Same result as createRenderer; kept as a separate entry point.
	 */
	public static RenderContext2 createDefaultRenderer(Canvas canvas, ConfigCache ui, FrameCallback client, int arg3) {
		return DefaultRendererFactory.createRenderer(canvas, ui, client, arg3);
	}

	public static RenderContext2 createRenderer(Canvas canvas, ConfigCache ui, FrameCallback client, int arg3) {
		return new SoftwareRenderer(canvas, ui, client, arg3);
	}
}
