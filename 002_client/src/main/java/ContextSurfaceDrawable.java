/**
 * Every activation hook on this drawable calls applySurfaceState on the shared OpenGlToolkit and
 * reports success with true. Each of the three size hooks (resize, size change, viewport change)
 * asks the toolkit to refresh the surface size only when this drawable is the toolkit's active
 * target, so resizing an inactive surface sends nothing to the context.
 */
public abstract class ContextSurfaceDrawable extends SurfaceDrawable {
	OpenGlToolkit context;

	boolean activateSurfaceOnDraw() {
		context.applySurfaceState();
		return true;

	}

	boolean activateSurfaceOnBind() {
		context.applySurfaceState();
		return true;

	}

	@Override
	void onResize(int newWidth, int newHeight) {
		if(this == context.getActiveTarget(-593453554))
			context.refreshSurfaceSize();

	}

	boolean activateSurfaceOnClear() {
		context.applySurfaceState();
		return true;

	}

	@Override
	boolean activateSurface() {
		context.applySurfaceState();
		return true;

	}

	boolean activateSurfaceOnCopy() {
		context.applySurfaceState();
		return true;

	}

	@Override
	void onSizeChange(int newWidth, int newHeight) {
		if(this == context.getActiveTarget(-415653012))
			context.refreshSurfaceSize();

	}

	ContextSurfaceDrawable(OpenGlToolkit renderer) {
		context = renderer;

	}

	boolean activateSurfaceOnRead() {
		context.applySurfaceState();
		return true;

	}

	@Override
	void onViewportChange(int newWidth, int newHeight) {
		if(this == context.getActiveTarget(851727969))
			context.refreshSurfaceSize();

	}
}
