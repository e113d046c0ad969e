import java.awt.Canvas;

/**
 * The rendering toolkit. The software, OpenGL (OpenGlToolkit) and Direct3D (D3DToolkit) toolkits
 * implement it; ToolkitFactory makes one per mode. The active one is kept in Canvas2.renderContext.
 */
public abstract class RenderToolkit {
    /** The audio holder LocCustomisation.pushSoundEnabled asks; no file sets it. */
    static AudioDevice audio;
    /**
     * Read as contextId * 2136987825 and put into the model and sprite cache keys, so that entries
     * built by one toolkit are not handed to another.
     */
    int contextId;

    public abstract void close(int dummy);

    /**
     * True when the toolkit can take a native heap (createBuffer makes one of the given size in
     * bytes, setBuffer hands it to the toolkit).
     */
    public abstract boolean isValid();

    /**
     * Asked before the display mode is applied (HintConfig.setDisplayMode).
     */
    public abstract boolean isReady();

    public abstract boolean isReady(int dummy);

    public abstract NativeHeapNode createBuffer(int size);

    public abstract void setBuffer(NativeHeapNode buffer);

    public abstract void setTimeout(int millis);

    public abstract void setBufferSize(int size);

    public abstract void setZoomRange(float near, float far);

    /**
     * Clears the buffers chosen by flags (1 colour, 2 depth) to colour.
     */
    public abstract void clear(int flags, int colour);

    public abstract void swapBuffers(int dummy) throws CounterException;

    public abstract void flush();

    public abstract void setClip(int left, int top, int right, int bottom);

    public abstract void resetClip();

    public abstract void getClip(int[] clip);

    public abstract void getViewport(int[] viewport);

    public abstract void setViewport(int x, int y, int width, int height);

    public abstract void fillRect(int x, int y, int width, int height, int colour, int mode);

    public abstract void fillRectangle(int x, int y, int width, int height, int colour, int dummy);

    public abstract void fillRectAlpha(int x, int y, int width, int height, int colour, int mode);

    public abstract void fillRectSolid(int x, int y, int width, int height, int colour, int mode);

    public abstract void drawRect(int x, int y, int width, int height, int colour, int mode);

    public abstract void drawRectangle(int x, int y, int width, int height, int colour, int dummy);

    public abstract void drawRectAlpha(int x, int y, int width, int height, int colour, int dummy);

    public abstract void fillCircleAlpha(int x, int y, int radius, int colour, int dummy);

    public abstract void drawHorizontalLine(int x, int y, int length, int colour, byte dummy);

    public abstract void drawHorizontalLine(int x, int y, int length, int colour, int dummy);

    public abstract void drawVerticalLine(int x, int y, int length, int colour, byte dummy);

    public abstract void drawVerticalLine(int x, int y, int length, int colour, int dummy);

    public abstract void drawPlainLine(int x1, int y1, int x2, int y2, int colour, int mode);

    public abstract void drawLine(int x1, int y1, int x2, int y2, int colour, int dummy);

    public abstract void drawThickLine(int x1, int y1, int x2, int y2, int colour, int width, int mode);

    public abstract void drawLineMasked(int x1, int y1, int x2, int y2, int colour, int mode, ShapeMask mask, int maskX, int maskY);

    public abstract void drawDashedLine(int x1, int y1, int x2, int y2, int colour, int mode, int dash, int gap, int offset);

    public abstract void drawDashedLineMasked(int x1, int y1, int x2, int y2, int colour, int mode, ShapeMask mask, int maskX, int maskY, int dash, int gap, int offset);

    public abstract void fillMask(int colour, ShapeMask mask, int maskX, int maskY);

    public abstract void drawTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode);

    public abstract ShapeMask createTextureSource(int width, int height, int[] lineStarts, int[] lineEnds);

    public abstract SpriteRenderer createSprite(SpriteBase sprite, boolean alpha);

    public abstract SpriteRenderer createSprite(int[] pixels, int offset, int scanline, int width, int height, int dummy);

    public abstract SpriteRenderer createSprite(int[] pixels, int offset, int scanline, int width, int height, boolean alpha);

    public abstract SpriteRenderer createSprite(int x, int y, int width, int height, boolean alpha);

    public abstract SpriteRenderer createSprite(int width, int height, boolean mipmap, boolean alpha);

    public abstract SpriteRenderer createRasterizer(int width, int height, boolean alpha, int dummy);

    /**
     * Makes a font renderer from the font metrics and one glyph sprite per character.
     */
    public abstract MarkupTextRenderer createFont(BitmapFont font, SpriteBase[] glyphs, boolean alpha);

    public abstract Model createModel(ModelData data, int flags, int cacheSize, int ambient, int contrast);

    public abstract Matrix getMatrix();

    public abstract void setMatrix(Matrix matrix);

    public abstract Matrix getScratchMatrix();

    public abstract Matrix getCameraMatrix();

    public abstract void setCameraMatrix(Matrix matrix);

    public abstract Matrix4x4 createMatrix();

    public abstract Matrix4x4 getProjection();

    public abstract Matrix4x4 getScratchProjection();

    public abstract void setProjection(Matrix4x4 projection);

    public abstract void project(int x, int y, int z, float[] out);

    public abstract void project(float x, float y, float z, float[] out);

    public abstract void projectPointUnclamped(int x, int y, int z, float[] out);

    public abstract void setLight(int colour, float ambient, float diffuse, float x, float y, float z);

    public abstract void setLight(int colour, float ambient, float diffuse, int x, int y, int z);

    public abstract void setAmbientIntensity(float intensity);

    public abstract void setAmbient(int colour, int alpha, int mode);

    public abstract void setFog(int colour, int start, int end);

    public abstract void setFog(float red, float green, float blue, float start, float end);

    public abstract void setFogEnabled(boolean enabled);

    public abstract void setDepthWrite(boolean enabled);

    public abstract void setDepthTest(boolean enabled);

    public abstract void setFilter(boolean enabled);

    public abstract InterpolatedValue createSkyTexture(int id);

    public abstract void setTexture(InterpolatedValue texture);

    /**
     * Picks between two sky textures for a blend at t (0 gives from, 1 gives to).
     */
    public abstract InterpolatedValue interpolate(InterpolatedValue from, InterpolatedValue to, float t, InterpolatedValue out);

    public abstract void setTextureTransform(float a, float b, float c, float d, float e);

    public abstract boolean supportsEffects();

    public abstract boolean isHighDetail();

    public abstract boolean supportsFog();

    public abstract boolean supportsOverlays();

    public abstract boolean supportsBlendTextures();

    public abstract boolean supportsTextureTransform();

    public abstract int getFeatureLevel();

    public abstract String getRendererName();

    public abstract RendererInfo getRendererInfo();

    public abstract void pushState();

    public abstract void popState();

    public abstract void restoreState();

    public abstract void resetState();

    public abstract void beginFrame();

    public abstract void beginSubRaster();

    public abstract void addEffects(RenderHelper effects);

    public abstract Drawable getRenderTarget(int dummy);

    public abstract RenderTarget createRenderTarget();

    public abstract RenderTarget createFramebuffer();

    /**
     * A depth buffer to attach to a frame buffer made by createFramebuffer.
     */
    public abstract DepthBufferResource createDepthBuffer(int width, int height);

    public abstract void bindRenderTarget(RenderTarget target, int dummy);

    public abstract void unbindRenderTarget(RenderTarget target, byte dummy);

    public abstract boolean isRedrawNeeded();

    public abstract boolean isActive();

    public abstract boolean canActivate();

    public abstract void deactivate();

    public abstract boolean isDisplayActive();

    public abstract boolean enableDisplay();

    public abstract void disableDisplay();

    public abstract boolean isDeferred();

    public abstract void restoreLighting();

    public abstract void setSceneRendering(boolean enabled);

    public abstract boolean hasPendingScene();

    public abstract void drawPendingScene();

    public abstract void flushScene();

    public abstract boolean isOcclusionActive();

    public abstract void endOcclusion();

    public abstract boolean hasSurface();

    public abstract boolean isLoaded();

    /**
     * Returns the bits of wanted that a model built with flags lacks; 0 when it can be reused.
     */
    public abstract int compareFlags(int flags, int wanted);

    public abstract int mergeFlags(int flags, int other);

    /**
     * Gives canvas a surface of width by height, or resizes the one it has.
     */
    public abstract void setViewportSize(Canvas canvas, int width, int height, byte dummy);

    /**
     * Makes the surface of canvas the one drawn and shown.
     */
    public abstract void setActiveCanvas(Canvas canvas, int dummy);

    /**
     * Drops the surface of canvas.
     */
    public abstract void removeCanvas(Canvas canvas, byte dummy);

    /**
     * The per-cycle cleanup the client runs once a frame with the current time: the hardware
     * toolkits delete or release the objects queued from other threads.
     */
    public abstract void flushPendingDeletes(int cycle);

    /**
     * Asked when the canvas size changed: true makes the client rebuild the display instead of
     * only recording the new size.
     */
    public abstract boolean needsReset();

    /**
     * Bytes of native memory the toolkit holds (the client's debug overlay shows it as "Offheap").
     */
    abstract int getMemoryUsage();

    /**
     * When true the region loader lowers the zoom and raises the scene flags by one for this
     * toolkit.
     */
    public abstract boolean adjustsScene();

    /**
     * Takes the debug toggle (client.forceOverlay) of debug command 28.
     */
    public abstract void setEnabled(boolean enabled);

    /**
     * A point light at x, y, z of the given size, index and weight.
     */
    public abstract PositionedNode createLight(int x, int y, int z, int size, int index, float weight);

    /**
     * The three ground overlay materials (a null material is an empty slot) with their weights.
     */
    public abstract void setOverlays(StackOpcodes first, float firstWeight, StackOpcodes second, float secondWeight, StackOpcodes third, float thirdWeight);

    /**
     * An overlay material made from the 256 by 16 pixels of a sprite, or null when the toolkit
     * has none.
     */
    public abstract StackOpcodes createMaterial(int[] pixels);

    /**
     * The tint of the active scene tile (SceneRegion.applyTileTint).
     */
    public abstract void setTint(float red, float green, float blue, int dummy);

    /**
     * Draws the model's interaction bounds (a BoundsVisibility box) under the matrix into the
     * picking bounds. What a toolkit does here is not in the tree.
     */
    public void renderBox(Matrix matrix, PathCollisionChecker bounds, BoundsVisibility box) {
        throw new IllegalStateException("RenderToolkit.renderBox: the box draw is not in the tree");
    }

    /**
     * Whether screen point x, y hits the BoundsVisibility box under the matrix. The test is not in
     * the tree.
     */
    public boolean hitTestBox(int x, int y, Matrix matrix, BoundsVisibility box, int dummy) {
        throw new IllegalStateException("RenderToolkit.hitTestBox: the box hit test is not in the tree");
    }
}
