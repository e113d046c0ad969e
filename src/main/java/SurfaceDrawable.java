/**
 * A drawable that owns a presentable surface. Its subclasses report size changes and present
 * frames.
 */
public abstract class SurfaceDrawable extends Drawable {
	public abstract int swapBuffers();

	public abstract int presentFrame();

	public abstract int getSampleCount(int x, int y);

	abstract void onResize(int newWidth, int newHeight);

	abstract void onViewportChange(int newWidth, int newHeight);

	abstract void onSizeChange(int newWidth, int newHeight);

	public abstract int flushFrame();

	SurfaceDrawable() {
		/* empty */
	}

	/**
	 * The toolkit a Direct3D surface (D3DSwapChainTarget) belongs to; the OpenGL surfaces keep
	 * their own.
	 */
	NativeToolkit toolkit;

	SurfaceDrawable(NativeToolkit toolkit) {
		this.toolkit = toolkit;
	}

	/**
	 * The base part of binding a surface: the toolkit sends the viewport and scissor for it, as
	 * the OpenGL surfaces do through onSurfaceBound.
	 */
	boolean endPass() {
		toolkit.applyTargetState();
		return true;
	}

	/**
	 * The base part of a resize: when this surface is the current target, the toolkit sends its
	 * viewport and scissor again, as the OpenGL surfaces do through onSurfaceResized.
	 */
	void onSizeChanged(int newWidth, int newHeight) {
		if (this == toolkit.currentTarget) {
			toolkit.refreshTargetSize();
		}
	}

	public abstract int getQueryResult(int x, int y);

	public abstract int getAttributeValue(int x, int y);

	public abstract int getLimit(int x, int y);

	public static int sharedCount;
}
