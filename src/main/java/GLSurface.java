/*
 * Wraps a native GL surface handle made for an AWT Canvas and drives it through the toolkit's
 * OpenGL object. The six bind-style methods (activateSurface, bind, makeCurrent, attach, enable,
 * select) each make the handle current and then call the toolkit's onSurfaceBound. The three
 * present methods each swap the handle's buffers. The three resize callbacks notify GL, re-read
 * the canvas size and tell the toolkit when this surface is its render target. Once releaseSurface
 * or destroy has freed the handle, every one of these calls throws IllegalStateException.
 */
import prinevio.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class GLSurface extends SurfaceDrawable {
	@Override public int getHeight() {
		return height;
	}

	@Override public int getLimit(int x, int y) {
		return 0;
	}

	@Override boolean unbindSurface() {
		return true;
	}

	/**
	 * detach, unbind and unbindSurface return true without any GL call.
	 */
	boolean detach() {
		return true;
	}

	public void destroy() {
		if (released)
			throw new IllegalStateException();
		gl.releaseSurface(canvas, surface);
		released = true;
	}

	/**
	 * newWidth and newHeight are not read; updateSize takes the size from canvas.getSize(), so the
	 * cached size is the canvas's own at the time of the call.
	 */
	@Override void onViewportChange(int newWidth, int newHeight) {
		if (released)
			throw new IllegalStateException();
		gl.surfaceResized(surface);
		updateSize();
		// Only the toolkit's current render target triggers onSurfaceResized; any other surface
		// just refreshes its cached size.
		if (this == context.getRenderTarget(1847974877))
			context.onSurfaceResized();
	}

	/**
	 * Takes an already prepared handle. gl is copied from context.openGl once, so this surface
	 * keeps that object. updateSize fills width and height before first use.
	 */
	GLSurface(OpenGlToolkit context, Canvas canvas, long surface) {
		this.context = context;
		this.canvas = canvas;
		gl = context.openGl;
		this.surface = surface;
		updateSize();
	}

	/**
	 * No path clears this flag, so a released surface cannot be reused, and a second release
	 * throws rather than freeing the handle twice.
	 */
	boolean released = false;

	void updateSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}

	void refreshSize() {
		Dimension size = canvas.getSize();
		height = size.height;
		width = size.width;
	}

	@Override void onSizeChange(int newWidth, int newHeight) {
		if (released)
			throw new IllegalStateException();
		gl.surfaceResized(surface);
		updateSize();
		if (this == context.getRenderTarget(-160079600))
			context.onSurfaceResized();
	}

	boolean unbind() {
		return true;
	}

	@Override public int flushFrame() {
		if (released)
			throw new IllegalStateException();
		gl.swapBuffers(surface);
		return 0;
	}

	@Override public int presentFrame() {
		if (released)
			throw new IllegalStateException();
		gl.swapBuffers(surface);
		return 0;
	}

	/**
	 * Like getLimit, getQueryResult and getAttributeValue, this returns 0 for any coordinates.
	 */
	@Override public int getSampleCount(int x, int y) {
		return 0;
	}

	@Override public int getQueryResult(int x, int y) {
		return 0;
	}

	public int getDisplayWidth() {
		return width;
	}

	int width;

	@Override public int getAttributeValue(int x, int y) {
		return 0;
	}

	boolean bind() {
		if (released)
			throw new IllegalStateException();
		gl.setSurface(surface);
		context.onSurfaceBound();
		return true;
	}

	public int getSurfaceWidth() {
		return width;
	}

	@Override public int getWidth() {
		return width;
	}

	/**
	 * Has the toolkit's OpenGL prepare a handle for the canvas, then delegates to the
	 * three-argument constructor.
	 */
	GLSurface(OpenGlToolkit context, Canvas canvas) {
		this(context, canvas, context.openGl.prepareSurface(canvas));
	}

	@Override public void releaseSurface() {
		if (released)
			throw new IllegalStateException();
		gl.releaseSurface(canvas, surface);
		released = true;
	}

	public int getBufferWidth() {
		return width;
	}

	public int getSurfaceHeight() {
		return height;
	}

	int height;

	boolean makeCurrent() {
		if (released)
			throw new IllegalStateException();
		gl.setSurface(surface);
		context.onSurfaceBound();
		return true;
	}

	boolean attach() {
		if (released)
			throw new IllegalStateException();
		gl.setSurface(surface);
		context.onSurfaceBound();
		return true;
	}

	OpenGL gl;

	@Override boolean activateSurface() {
		if (released)
			throw new IllegalStateException();
		gl.setSurface(surface);
		context.onSurfaceBound();
		return true;
	}

	@Override public int swapBuffers() {
		if (released)
			throw new IllegalStateException();
		gl.swapBuffers(surface);
		return 0;
	}

	@Override void onResize(int newWidth, int newHeight) {
		if (released)
			throw new IllegalStateException();
		gl.surfaceResized(surface);
		updateSize();
		if (this == context.getRenderTarget(2147380385))
			context.onSurfaceResized();
	}

	long surface;

	Canvas canvas;

	public int getBufferHeight() {
		return height;
	}

	OpenGlToolkit context;

	boolean enable() {
		if (released)
			throw new IllegalStateException();
		gl.setSurface(surface);
		context.onSurfaceBound();
		return true;
	}

	boolean select() {
		if (released)
			throw new IllegalStateException();
		gl.setSurface(surface);
		context.onSurfaceBound();
		return true;
	}
}
