/*
 * Binds OpenGL rendering to an AWT Canvas through a native surface handle, and caches the canvas
 * width and height in the fields that the getters return. Each activation and make-current method
 * first selects the handle with setSurface and only then calls the superclass. Each resize hook
 * tells OpenGL that the surface resized, re-reads the canvas size and then runs the superclass
 * hook. Releasing frees the handle and sets it to zero, after which every method that needs the
 * handle throws IllegalStateException.
 */
import prinevio.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class CanvasSurfaceDrawable extends ContextSurface {
	int width;
	OpenGL openGL;
	/**
	 * Zero means there is no surface; the release methods set it to zero and do nothing when it
	 * already is zero.
	 */
	long surfaceHandle;
	Canvas canvas;
	int height;
	CanvasSurfaceDrawable
		(OpenGlToolkit renderer, Canvas canvas, long surfaceHandle) {
		super(renderer);
		this.canvas = canvas;
		openGL = renderer.openGl;
		this.surfaceHandle = surfaceHandle;
		// The getters only return the cached fields, so those fields have to be filled here before
		// the object is used.
		updateSizeFromCanvas();
	}

	CanvasSurfaceDrawable
		(OpenGlToolkit renderer, Canvas canvas) {
		// The handle comes from prepareSurface on the renderer's OpenGL for this canvas.
		this(renderer, canvas,
				renderer.openGl.prepareSurface(canvas));
	}

	@Override
	public int getWidth() {
		return width;

	}

	@Override
	void onResize(int newWidth, int newHeight) {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		openGL.surfaceResized(surfaceHandle);
		// The cached size is updated before the superclass hook runs, so the fields already hold
		// the new size when it does.
		updateSizeFromCanvas();
		super.onResize(newWidth, newHeight);

	}

	@Override
	public int getQueryResult(int x, int y) {
		// Always returns 0, whatever the arguments; getSampleCount, getAttributeValue and getLimit
		// do the same.
		return 0;

	}

	void refreshSize() {
		// Height and width are read from one getSize call, so they describe the same moment;
		// updateSizeFromCanvas and syncSize do exactly the same.
		Dimension dimension = canvas.getSize();
		height = dimension.height;
		width = dimension.width;

	}

	@Override
	public int presentFrame() {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		// Swaps the canvas surface and always returns 0; swapBuffers and flushFrame behave
		// identically.
		openGL.swapBuffers(surfaceHandle);
		return 0;

	}

	@Override
	public int getHeight() {
		return height;

	}

	@Override
	boolean activateSurface() {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		// The && short-circuits: if OpenGL cannot select this surface, the superclass step is
		// skipped and false is returned.
		return openGL.setSurface(surfaceHandle)
			   && super.activateSurface();

	}

	@Override
	boolean unbindSurface() {
		// Makes no OpenGL call and always reports success.
		return true;

	}

	@Override
	public void releaseSurface() {
		if(surfaceHandle != 0L) {
			openGL.releaseSurface(canvas, surfaceHandle);
			// Setting the handle to zero makes a second release do nothing, and makes every method
			// that checks the handle throw from then on.
			surfaceHandle = 0L;
		}

	}

	public int getWidthSecond() {
		return width;

	}

	public int getWidthThird() {
		return width;

	}

	public int getWidthFourth() {
		return width;

	}

	public int getHeightOfCanvas() {
		return height;

	}

	public int getHeightSecond() {
		return height;

	}

	@Override
	boolean makeCurrentB() {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		return openGL.setSurface(surfaceHandle)
			   && super.makeCurrentB();

	}

	@Override
	boolean makeCurrentC() {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		return openGL.setSurface(surfaceHandle)
			   && super.makeCurrentC();

	}

	@Override
	boolean makeCurrentD() {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		return openGL.setSurface(surfaceHandle)
			   && super.makeCurrentD();

	}

	@Override
	boolean makeCurrentE() {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		return openGL.setSurface(surfaceHandle)
			   && super.makeCurrentE();

	}

	@Override
	public int swapBuffers() {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		openGL.swapBuffers(surfaceHandle);
		return 0;

	}

	boolean unbindSurfaceAlt() {
		return true;

	}

	void updateSizeFromCanvas() {
		Dimension dimension = canvas.getSize();
		height = dimension.height;
		width = dimension.width;

	}

	public void releaseSurfaceAlt() {
		if(surfaceHandle != 0L) {
			openGL.releaseSurface(canvas, surfaceHandle);
			surfaceHandle = 0L;
		}

	}

	@Override
	public int getSampleCount(int x, int y) {
		return 0;

	}

	@Override
	void onViewportChange(int newWidth, int newHeight) {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		openGL.surfaceResized(surfaceHandle);
		updateSizeFromCanvas();
		super.onViewportChange(newWidth, newHeight);

	}

	@Override
	public int flushFrame() {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		openGL.swapBuffers(surfaceHandle);
		return 0;

	}

	boolean unbindSurfaceSecond() {
		return true;

	}

	@Override
	void onSizeChange(int newWidth, int newHeight) {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		openGL.surfaceResized(surfaceHandle);
		updateSizeFromCanvas();
		super.onSizeChange(newWidth, newHeight);

	}

	@Override
	public int getAttributeValue(int x, int y) {
		return 0;

	}

	@Override
	public int getLimit(int x, int y) {
		return 0;

	}

	void syncSize() {
		Dimension dimension = canvas.getSize();
		height = dimension.height;
		width = dimension.width;

	}

	@Override
	boolean makeCurrentF() {
		if(surfaceHandle == 0L)
			throw new IllegalStateException("");
		return openGL.setSurface(surfaceHandle)
			   && super.makeCurrentF();

	}
}
