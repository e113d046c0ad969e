/*
 * Keeps a CPU render target as an int pixel array and a float depth array of width times height
 * entries, with both dimensions stored encoded. The activation methods (activateSurface, bind,
 * select, attach, activate, enable) pass the decoded size and both arrays to the renderer and set
 * ready; unbindSurface, deactivate and detach only clear ready. The three resize callbacks
 * reallocate only when the size changes, and reallocation re-targets the renderer only while ready
 * is set. All four factory methods return an ImageSurface.
 */
import java.awt.Canvas;

public abstract class SoftwareSurface extends SurfaceDrawable {
	/**
	 * Replaces both arrays rather than clearing them, so earlier contents are dropped. For
	 * example, 640 by 480 gives 307200 entries in each array, and a zero dimension gives empty
	 * arrays.
	 */
	void allocateBuffers(short code) {
		pixels = new int[height * 504232377 * (width * 790773021)];
		depths = new float[height * 504232377 * (width * 790773021)];
		// The new arrays reach the renderer only here or on the next activateSurface, bind or similar
		// call, so an inactive surface is not re-targeted.
		if (ready)
			renderer.setRenderTarget(width * 790773021, height * 504232377, pixels, depths);
	}
	
	/**
	 * Setting ready here is what keeps later reallocations pointing the renderer at the live
	 * arrays.
	 */
	@Override final boolean activateSurface() {
		renderer.setRenderTarget(width * 790773021, height * 504232377, pixels, depths);
		ready = true;
		return true;
	}

	final boolean select() {
		renderer.setRenderTarget(width * 790773021, height * 504232377, pixels, depths);
		ready = true;
		return true;
	}

	/**
	 * No renderer call is made; clearing ready only stops later reallocations from re-targeting
	 * it.
	 */
	@Override final boolean unbindSurface() {
		ready = false;
		return true;
	}

	final boolean bind() {
		renderer.setRenderTarget(width * 790773021, height * 504232377, pixels, depths);
		ready = true;
		return true;
	}

	/**
	 * Sizes are stored multiplied by 1077177653 and read back with the multipliers noted on the
	 * fields. pixels and depths stay null until allocateBuffers runs, as ImageSurface's
	 * constructor does.
	 */
	SoftwareSurface(SoftwareRenderer renderer, Canvas canvas, int newWidth, int newHeight) {
		this.canvas = canvas;
		this.renderer = renderer;
		width = 1077177653 * newWidth;
		height = newHeight * 1257127049;
	}

	final boolean attach() {
		renderer.setRenderTarget(width * 790773021, height * 504232377, pixels, depths);
		ready = true;
		return true;
	}

	final boolean activate() {
		renderer.setRenderTarget(width * 790773021, height * 504232377, pixels, depths);
		ready = true;
		return true;
	}

	final boolean enable() {
		renderer.setRenderTarget(width * 790773021, height * 504232377, pixels, depths);
		ready = true;
		return true;
	}

	/**
	 * Compares decoded sizes, so a call with the current size keeps the arrays and their contents.
	 * For example, 640x480 to 640x480 does nothing, while 640x480 to 800x600 reallocates both
	 * arrays at 480000 entries.
	 */
	@Override final void onResize(int newWidth, int newHeight) {
		if (newWidth != width * 790773021 || height * 504232377 != newHeight) {
			width = 1077177653 * newWidth;
			height = newHeight * 1257127049;
			allocateBuffers((short) 6051);
		}

	}

	final boolean deactivate() {
		ready = false;
		return true;
	}

	final boolean detach() {
		ready = false;
		return true;
	}

	/**
	 * True from an activation method until the next unbindSurface, deactivate or detach.
	 */
	boolean ready;

	/**
	 * Uses the same size check and reallocation as onResize.
	 */
	@Override final void onViewportChange(int newWidth, int newHeight) {
		if (newWidth != width * 790773021 || height * 504232377 != newHeight) {
			width = 1077177653 * newWidth;
			height = newHeight * 1257127049;
			allocateBuffers((short) 1071);
		}

	}

	float[] depths;

	/**
	 * createRenderTarget, createImageTarget, createCachedImageTarget and createFallbackTarget are
	 * interchangeable; each builds a new ImageSurface from the same arguments.
	 */
	static SoftwareSurface createRenderTarget(SoftwareRenderer renderer, Canvas canvas, int width, int height) {
		return new ImageSurface(renderer, canvas, width, height);
	}

	static SoftwareSurface createImageTarget(SoftwareRenderer renderer, Canvas canvas, int width, int height) {
		return new ImageSurface(renderer, canvas, width, height);
	}

	static SoftwareSurface createCachedImageTarget(SoftwareRenderer renderer, Canvas canvas, int width, int height) {
		return new ImageSurface(renderer, canvas, width, height);
	}

	/**
	 * resizeBuffers and recreateBuffers repeat allocateBuffers; ImageSurface overrides both.
	 */
	void resizeBuffers() {
		pixels = new int[height * 504232377 * (width * 790773021)];
		depths = new float[height * 504232377 * (width * 790773021)];
		if (ready)
			renderer.setRenderTarget(width * 790773021, height * 504232377, pixels, depths);
	}

	/**
	 * Uses the same size check and reallocation as onResize.
	 */
	@Override final void onSizeChange(int newWidth, int newHeight) {
		if (newWidth != width * 790773021 || height * 504232377 != newHeight) {
			width = 1077177653 * newWidth;
			height = newHeight * 1257127049;
			allocateBuffers((short) 18169);
		}

	}

	static SoftwareSurface createFallbackTarget(SoftwareRenderer renderer, Canvas canvas, int width, int height) {
		return new ImageSurface(renderer, canvas, width, height);
	}

	SoftwareRenderer renderer;

	void recreateBuffers() {
		pixels = new int[height * 504232377 * (width * 790773021)];
		depths = new float[height * 504232377 * (width * 790773021)];
		if (ready)
			renderer.setRenderTarget(width * 790773021, height * 504232377, pixels, depths);
	}

	/**
	 * Each width or height getter decodes the field the same way, so the getters in each group
	 * return identical values.
	 */
	public int getSurfaceHeight() {
		return height * 504232377;
	}

	public int getDisplayWidth() {
		return width * 790773021;
	}

	public int getSurfaceWidth() {
		return width * 790773021;
	}

	// kept encoded; multiply by 790773021 to read
	int width;

	public int getBufferHeight() {
		return height * 504232377;
	}

	// kept encoded; multiply by 504232377 to read
	int height;

	public int getBufferWidth() {
		return width * 790773021;
	}

	@Override public int getHeight() {
		return height * 504232377;
	}

	@Override public int getWidth() {
		return width * 790773021;
	}

	Canvas canvas;

	int[] pixels;
}
