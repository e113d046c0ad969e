/*
 * Owns a software framebuffer, an int pixel array and a float depth array of width times height
 * entries each, and binds them to a RenderToolkit as its draw target. The flush methods bind the
 * current arrays and set dirty, and the clearDirty methods only clear it. The resize methods
 * compare the requested size with the stored one and reallocate only on a change. Reallocation
 * rebinds the new arrays straight away when dirty is set. Width and height are stored scaled by
 * one constant and read back through another, so every access must use those same factors.
 */
import java.awt.Canvas;

public abstract class ImageBuffer extends CameraOffsets {
	/**
	 * Written as the real width times 1077177653; every read multiplies by 790773021 to get the
	 * value handed to the toolkit or callers.
	 */
	int width;

	final RenderToolkit source;

	int[] pixels;

	final Canvas canvas;

	/**
	 * Scaled like width: written as height times 1257127049, read as height times 504232377.
	 */
	int height;

	/**
	 * One float per pixel, the same length as pixels and always replaced together with it.
	 */
	float[] depth;

	/**
	 * Set by each flush method after binding the arrays and cleared by the clearDirty methods;
	 * reallocation rebinds only while it is set.
	 */
	boolean dirty;

	// Hands the pixel and depth buffers to the toolkit.
	@Override
	final boolean flushA() {
		this.source.setTarget(this.width * 790773021, this.height * 504232377, this.pixels, this.depth);
		this.dirty = true;
		return true;
	}

	/**
	 * Replaces both arrays with fresh zero-filled ones sized to the current width times height,
	 * e.g. 640 by 480 gives 307200 entries each.
	 */
	void reallocate(short check) {
		try {
			this.pixels = new int[this.height * 504232377 * (this.width * 790773021)];
			this.depth = new float[this.height * 504232377 * (this.width * 790773021)];
			// Rebinding is needed only when the old arrays were already handed to the toolkit;
			// otherwise the next flush binds the new ones.
			if (this.dirty) {
				this.source.setTarget(this.width * 790773021, this.height * 504232377, this.pixels, this.depth);
			}
		} catch (RuntimeException e) {
			// Runtime failures such as NegativeArraySizeException from a negative size are
			// rethrown through GameThread.wrap with a tag for this method; OutOfMemoryError is not
			// a RuntimeException and passes through unwrapped.
			throw GameThread.wrap(e, new StringBuilder().append("akx.o(").append(')').toString());
		}

	}

	@Override
	final boolean flushQ() {
		this.source.setTarget(this.width * 790773021, this.height * 504232377, this.pixels, this.depth);
		this.dirty = true;
		return true;
	}

	/**
	 * All getHeight and getWidth variants return the stored field times its read factor; they
	 * differ only in name and in whether runtime exceptions are wrapped.
	 */
	@Override
	public int getHeightP() {
		return this.height * 504232377;
	}

	@Override
	public int getHeightC() {
		try {
			return this.height * 504232377;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akx.c(").append(')').toString());
		}
	}

	@Override
	public int getHeightX() {
		return this.height * 504232377;
	}

	@Override
	final boolean clearDirty() {
		try {
			this.dirty = false;
			return true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akx.d(").append(')').toString());
		}
	}

	@Override
	public int getWidthI() {
		return this.width * 790773021;
	}

	@Override
	public int getWidthN() {
		return this.width * 790773021;
	}

	@Override
	public int getWidthK() {
		return this.width * 790773021;
	}

	@Override
	final boolean flushG() {
		try {
			this.source.setTarget(this.width * 790773021, this.height * 504232377, this.pixels, this.depth);
			this.dirty = true;
			return true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akx.g(").append(')').toString());
		}
	}

	/**
	 * Stores the sizes scaled but allocates nothing: pixels and depth stay null until a resize to
	 * a different size or a direct reallocate call, and a resize to the constructed size leaves
	 * them null.
	 */
	ImageBuffer(RenderToolkit source, Canvas canvas, int width, int height) {
		try {
			this.canvas = canvas;
			this.source = source;
			this.width = width * 1077177653;
			this.height = height * 1257127049;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akx.<init>(").append(')').toString());
		}
	}

	@Override
	final boolean flushL() {
		this.source.setTarget(this.width * 790773021, this.height * 504232377, this.pixels, this.depth);
		this.dirty = true;
		return true;
	}

	@Override
	public int getWidthY() {
		try {
			return this.width * 790773021;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akx.y(").append(')').toString());
		}
	}

	@Override
	final boolean flushS() {
		this.source.setTarget(this.width * 790773021, this.height * 504232377, this.pixels, this.depth);
		this.dirty = true;
		return true;
	}

	@Override
	final boolean flushM() {
		this.source.setTarget(this.width * 790773021, this.height * 504232377, this.pixels, this.depth);
		this.dirty = true;
		return true;
	}

	// Reallocates the buffers only when the size actually changes.
	@Override
	final void resizeH(int width, int height) {
		try {
			// Example: with 640 by 480 stored, a call with 640 by 480 does nothing, while 800 by
			// 480 rescales both fields and rebuilds both arrays.
			if (width != 790773021 * this.width || this.height * 504232377 != height) {
				this.width = width * 1077177653;
				this.height = height * 1257127049;
				this.reallocate((short)6051);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akx.h(").append(')').toString());
		}

	}

	@Override
	final boolean clearDirtyT() {
		this.dirty = false;
		return true;
	}

	@Override
	final boolean clearDirtyZ() {
		this.dirty = false;
		return true;
	}

	/**
	 * Each create factory returns a new BufferedImageCanvas built from the same four arguments.
	 */
	static ImageBuffer createW(RenderToolkit toolkit, Canvas canvas, int width, int height) {
		return new BufferedImageCanvas(toolkit, canvas, width, height);
	}

	static ImageBuffer createJ(RenderToolkit toolkit, Canvas canvas, int width, int height) {
		return new BufferedImageCanvas(toolkit, canvas, width, height);
	}

	static ImageBuffer createAz(RenderToolkit toolkit, Canvas canvas, int width, int height) {
		return new BufferedImageCanvas(toolkit, canvas, width, height);
	}

	static ImageBuffer createAc(RenderToolkit toolkit, Canvas canvas, int width, int height) {
		return new BufferedImageCanvas(toolkit, canvas, width, height);
	}

	/**
	 * Same steps as reallocate, without wrapping runtime exceptions.
	 */
	void reallocateAa() {
		this.pixels = new int[this.height * 504232377 * (this.width * 790773021)];
		this.depth = new float[this.height * 504232377 * (this.width * 790773021)];
		if (this.dirty) {
			this.source.setTarget(this.width * 790773021, this.height * 504232377, this.pixels, this.depth);
		}

	}

	void reallocateAi() {
		this.pixels = new int[this.height * 504232377 * (this.width * 790773021)];
		this.depth = new float[this.height * 504232377 * (this.width * 790773021)];
		if (this.dirty) {
			this.source.setTarget(this.width * 790773021, this.height * 504232377, this.pixels, this.depth);
		}

	}

	@Override
	final void resizeE(int width, int height) {
		if (width != 790773021 * this.width || this.height * 504232377 != height) {
			this.width = width * 1077177653;
			this.height = height * 1257127049;
			this.reallocate((short)1071);
		}

	}

	@Override
	final void resizeAh(int width, int height) {
		if (width != 790773021 * this.width || this.height * 504232377 != height) {
			this.width = width * 1077177653;
			this.height = height * 1257127049;
			this.reallocate((short)18169);
		}

	}
}
