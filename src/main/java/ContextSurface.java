/**
 * Base for surfaces that render through an OpenGlToolkit: each activation variant calls the
 * toolkit's makeCurrent and reports true. Each of the three resize callbacks asks the toolkit to
 * handle the resize only when this surface is the toolkit's currentTarget, so resizing a surface
 * that is not current leaves the toolkit untouched. The toolkit reference is set once by the
 * constructor and is read by subclasses.
 */
public abstract class ContextSurface extends SurfaceDrawable {
    OpenGlToolkit renderContext;

    boolean makeCurrentB() {
        renderContext.makeCurrent();
        return true;
    }

    @Override
    boolean activateSurface() {
        renderContext.makeCurrent();
        return true;
    }

    @Override
    void onResize(int newSizeX, int newSizeY) {
        if (this == renderContext.currentTarget)
            renderContext.onSurfaceResized();
    }

    boolean makeCurrentE() {
        renderContext.makeCurrent();
        return true;
    }

    boolean makeCurrentF() {
        renderContext.makeCurrent();
        return true;
    }

    boolean makeCurrentD() {
        renderContext.makeCurrent();
        return true;
    }

    @Override
    void onViewportChange(int newSizeX, int newSizeY) {
        if (this == renderContext.currentTarget)
            renderContext.onSurfaceResized();
    }

    ContextSurface(OpenGlToolkit renderer) {
        renderContext = renderer;
    }

    boolean makeCurrentC() {
        renderContext.makeCurrent();
        return true;
    }

    @Override
    void onSizeChange(int newSizeX, int newSizeY) {
        if (this == renderContext.currentTarget)
            renderContext.onSurfaceResized();
    }
}
