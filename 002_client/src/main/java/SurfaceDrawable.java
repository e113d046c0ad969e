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

	public abstract int getQueryResult(int x, int y);

	public abstract int getAttributeValue(int x, int y);

	public abstract int getLimit(int x, int y);

	public static int sharedCount;
}
