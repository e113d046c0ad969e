/**
 * A target drawn through the renderer's own context. Making it current only refreshes the renderer
 * and always reports success, and size changes reset the renderer defaults only while this target
 * is current.
 */
public abstract class ContextSurface extends SurfaceTarget {
    SurfaceRenderer renderContext;

    @Override
    boolean makeCurrentB() {
        renderContext.refresh();
        return true;
    }

    @Override
    boolean makeCurrent() {
        renderContext.refresh();
        return true;
    }

    @Override
    void onSizeChanged(int newSizeX, int newSizeY) {
        // Resizing a target that is not current leaves the renderer's defaults alone.
        if (this == renderContext.getCurrentTarget(-593453554))
            renderContext.resetDefaults();
    }

    @Override
    boolean makeCurrentE() {
        renderContext.refresh();
        return true;
    }

    @Override
    boolean makeCurrentF() {
        renderContext.refresh();
        return true;
    }

    @Override
    boolean makeCurrentD() {
        renderContext.refresh();
        return true;
    }

    @Override
    void onViewportChanged(int newSizeX, int newSizeY) {
        if (this == renderContext.getCurrentTarget(-415653012))
            renderContext.resetDefaults();
    }

    ContextSurface(SurfaceRenderer renderer) {
        renderContext = renderer;
    }

    @Override
    boolean makeCurrentC() {
        renderContext.refresh();
        return true;
    }

    @Override
    void onBoundsChanged(int newSizeX, int newSizeY) {
        if (this == renderContext.getCurrentTarget(851727969))
            renderContext.resetDefaults();
    }
}
