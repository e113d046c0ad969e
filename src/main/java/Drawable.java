/**
 * Something a toolkit draws into: a canvas surface (SurfaceDrawable) or an off-screen target
 * (RenderTarget). The hardware toolkits make the current one active before drawing.
 */
public abstract class Drawable {
    // The five definition stores keyed by their DataType (DefinitionStore.indexByConfigType).
    static java.util.Map renderers;

    public abstract int getWidth();

    public abstract int getHeight();

    abstract boolean activateSurface();

    abstract boolean unbindSurface();

    public abstract void releaseSurface();
}
