/*
 * Wraps an AWT Canvas as a drawing surface. The short constructor asks the toolkit's OpenGL
 * wrapper to prepare a native surface handle for the canvas, and that handle is then used for
 * every make-current, buffer-swap and resize call. Width and height are copied from
 * canvas.getSize() at construction and on each resize callback, so the getters return that cached
 * snapshot rather than the live canvas size. A handle of 0 marks the surface as released: release
 * and dispose set it, and after that the make-current, swap and resize methods throw
 * IllegalStateException.
 */
import prinevio.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class CanvasSurface extends ContextSurface {
    /**
     * Cached canvas width. It changes only through the updateSizeFromCanvas variants, not when the
     * canvas itself is resized.
     */
    int width;
    OpenGL gl;
    /**
     * Native surface handle from prepareSurface. 0 means released.
     */
    long surface;
    Canvas canvas;
    int height;

    CanvasSurface(OpenGlToolkit renderer,
            Canvas canvas, long surface) {
        super(renderer);
        this.canvas = canvas;
        gl = renderer.openGL;
        this.surface = surface;
        // The size is read here so the getters are valid before the first resize callback; canvas
        // must already be assigned.
        updateSizeFromCanvasB();
    }

    CanvasSurface(OpenGlToolkit renderer,
            Canvas canvas) {
        this(renderer, canvas,
                (renderer.openGL.prepareSurface(canvas)));
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    void onBoundsChanged(int width, int height) {
        // A released surface cannot be resized.
        if (surface == 0L)
            throw new IllegalStateException("");
        // The wrapper is told about the resize first, then the cached size is re-read. The
        // superclass gets the width and height passed in, which may differ from the re-read canvas
        // size.
        gl.surfaceResized(surface);
        updateSizeFromCanvasB();
        super.onSizeChanged(width, height);
    }

    @Override
    public int getSwapResultB(int sizeX, int sizeY) {
        // Always 0, whatever the arguments.
        return 0;
    }

    void updateSizeFromCanvas() {
        // Both fields come from one getSize() snapshot, so width and height always belong
        // together.
        Dimension canvasSize = canvas.getSize();
        height = canvasSize.height;
        width = canvasSize.width;
    }

    @Override
    public int swapBuffers() {
        if (surface == 0L)
            throw new IllegalStateException("");
        // The swap result is always reported as 0.
        gl.swapBuffers(surface);
        return 0;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    boolean makeCurrent() {
        if (surface == 0L)
            throw new IllegalStateException("");
        // Short-circuit: super.makeCurrent() runs only if setSurface succeeded, and both must
        // succeed for a true result.
        if (gl.setSurface(surface) && super.makeCurrent())
            return true;
        return false;
    }

    @Override
    boolean unbindAndReturn() {
        // Nothing is unbound here; it just reports success.
        return true;
    }

    @Override
    public void release() {
        // Idempotent: zeroing the handle makes a second release do nothing and makes the guarded
        // methods throw.
        if (surface != 0L) {
            gl.releaseSurface(canvas, surface);
            surface = 0L;
        }
    }

    @Override
    public int getWidthB() {
        return width;
    }

    @Override
    public int getWidthC() {
        return width;
    }

    @Override
    public int getWidthD() {
        return width;
    }

    @Override
    public int getHeightB() {
        return height;
    }

    @Override
    public int getHeightC() {
        return height;
    }

    @Override
    boolean makeCurrentB() {
        if (surface == 0L)
            throw new IllegalStateException("");
        if (gl.setSurface(surface) && super.makeCurrent())
            return true;
        return false;
    }

    @Override
    boolean makeCurrentC() {
        if (surface == 0L)
            throw new IllegalStateException("");
        if (gl.setSurface(surface) && super.makeCurrent())
            return true;
        return false;
    }

    @Override
    boolean makeCurrentD() {
        if (surface == 0L)
            throw new IllegalStateException("");
        if (gl.setSurface(surface) && super.makeCurrent())
            return true;
        return false;
    }

    @Override
    boolean makeCurrentE() {
        if (surface == 0L)
            throw new IllegalStateException("");
        if (gl.setSurface(surface) && super.makeCurrent())
            return true;
        return false;
    }

    @Override
    public int swapBuffersB() {
        if (surface == 0L)
            throw new IllegalStateException("");
        gl.swapBuffers(surface);
        return 0;
    }

    @Override
    boolean unbindAndReturnB() {
        return true;
    }

    /**
     * Same snapshot logic as updateSizeFromCanvas; the constructor and the resize callbacks use
     * this variant.
     */
    void updateSizeFromCanvasB() {
        Dimension canvasSize = canvas.getSize();
        height = canvasSize.height;
        width = canvasSize.width;
    }

    @Override
    public void dispose() {
        // Same as release, so calling either one after the other is harmless.
        if (surface != 0L) {
            gl.releaseSurface(canvas, surface);
            surface = 0L;
        }
    }

    @Override
    public int getSwapResult(int sizeX, int sizeY) {
        return 0;
    }

    @Override
    void onViewportChanged(int width, int height) {
        if (surface == 0L)
            throw new IllegalStateException("");
        gl.surfaceResized(surface);
        updateSizeFromCanvasB();
        super.onSizeChanged(width, height);
    }

    @Override
    public int swapBuffersC() {
        if (surface == 0L)
            throw new IllegalStateException("");
        gl.swapBuffers(surface);
        return 0;
    }

    @Override
    boolean unbindAndReturnC() {
        return true;
    }

    @Override
    void onSizeChanged(int width, int height) {
        if (surface == 0L)
            throw new IllegalStateException("");
        gl.surfaceResized(surface);
        updateSizeFromCanvasB();
        super.onSizeChanged(width, height);
    }

    @Override
    public int getSwapResultC(int sizeX, int sizeY) {
        return 0;
    }

    @Override
    public int getSwapResultD(int sizeX, int sizeY) {
        return 0;
    }

    void updateSizeFromCanvasC() {
        Dimension canvasSize = canvas.getSize();
        height = canvasSize.height;
        width = canvasSize.width;
    }

    @Override
    boolean makeCurrentF() {
        if (surface == 0L)
            throw new IllegalStateException("");
        if (gl.setSurface(surface) && super.makeCurrent())
            return true;
        return false;
    }
}
