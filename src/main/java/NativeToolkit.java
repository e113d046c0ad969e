import java.awt.Canvas;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import belrebex.memory.heap.NativeHeap;

/**
 * The state shared by the hardware toolkits (OpenGlToolkit, D3DToolkit): fixed-function lighting,
 * fog, blending and texture-stage state, the viewport and clip, and the device capabilities. The
 * apply* methods push one piece of that state to the device.
 * NOT IN THE TREE: the hardware toolkits' part of most RenderToolkit methods (drawing, matrices,
 * lights and fog, state stacks, scene and display switches, render targets): neither OpenGlToolkit
 * nor D3DToolkit has them, so they throw here. Written from the tree: the viewport, clip and depth
 * test setters (state field + apply*), the mask, sprite and font makers (MaskSprite,
 * NativeToolkitSprite, AtlasTextRenderer), point lights, the shader config parse and the canvas
 * surfaces.
 */
public abstract class NativeToolkit extends RenderToolkit {
    /**
     * The texture source the toolkit was made with; the terrain batches read their texture
     * definitions from it (textureSource.getTextureInfo).
     */
    ConfigCache textureSource;
    /**
     * The archive the toolkit was made with; loadResource reads the shader files from its "gl"
     * and "dx" groups.
     */
    ArchiveCache shaderArchive;
    FrameCallback frameCallback;
    int antialiasingMode;
    boolean fixedFunction;
    int maxTextureUnits;
    int maxLights;
    int maxPointLights;
    boolean multisampleSupported;
    boolean floatMultisampleSupported;
    boolean cubeMapsSupported;
    boolean volumeTexturesSupported;
    boolean renderTargetsSupported;
    boolean multipleRenderTargets;
    boolean framebufferObjectSupported;
    boolean framebufferBlitSupported;
    boolean framebufferMultisampleSupported;
    boolean blendFuncSeparateSupported;
    boolean extendedFormatsSupported;
    boolean isMac;
    SurfaceDrawable canvasSurface;
    Hashtable canvasSurfaces = new Hashtable();
    Drawable currentTarget;
    int targetOffsetX;
    int targetOffsetY;
    int viewportX;
    int viewportY;
    int viewportWidth;
    int viewportHeight;
    float depthRangeNear;
    float depthRangeFar;
    int clipLeft;
    int clipTop;
    int clipRight;
    int clipBottom;
    boolean scissorEnabled;
    int scissorX;
    int scissorY;
    int scissorWidth;
    int scissorHeight;
    Matrix4x4 viewMatrix;
    Matrix4x4 modelViewMatrix;
    int activeTextureUnit;
    Matrix4x4[] textureMatrices;
    Rank[] texCoordModes;
    CombineFunc[] rgbCombineFunctions;
    CombineFunc[] alphaCombineFunctions;
    int textureEnvColour;
    boolean alphaTestEnabled;
    byte alphaReference;
    boolean blendEnabled;
    PhaseCode blendMode;
    int alphaBlendMode;
    boolean depthTestEnabled;
    boolean depthWriteEnabled;
    boolean depthWriteAllowed;
    boolean fogEnabled;
    boolean fogAllowed;
    boolean fogActive;
    int fogColour;
    float nearPlane;
    float farPlane;
    float fogOffset;
    float fogDepth;
    float fogStart;
    float fogEnd;
    boolean lightingEnabled;
    boolean lightingSuppressed;
    boolean sunEnabled;
    float lightRed;
    float lightGreen;
    float lightBlue;
    float ambientIntensity;
    float diffuseIntensity;
    float backLightIntensity;
    float[] sunDirection;
    float[] fillDirection;
    int pointLightCount;
    PositionedNode[] pointLights;
    ByteBuffer pixelBuffer;
    /**
     * Scratch buffer the batch and mesh classes fill before uploading it; scratchBufferAddress is
     * its native address and channelOrder tells in which order they write the colour bytes.
     */
    ByteBuffer scratchBuffer;
    long scratchBufferAddress;
    int channelOrder;
    sun.misc.Unsafe unsafe;
    RenderComponentBase componentBase;
    /**
     * Queues the 2D textured quads (sprites, glyphs) of the fixed-function path; drawn by flush.
     */
    QuadBatch spriteBatch;
    /**
     * Scratch projection the sprite renderers rebuild from identity for each draw (pixel units to
     * clip space); nothing keeps its value between draws.
     */
    Matrix4x4 orthoMatrix = new Matrix4x4();
    /**
     * Scratch matrix the shader terrain layers copy a caller's affine transform into
     * (setFromAffine) before handing it to the shader; nothing keeps its value between draws.
     */
    Matrix4x4 workMatrix = new Matrix4x4();
    /**
     * The native heap the vertex data of the terrain batches and buffer objects is allocated from
     * (nativeHeap.method947(size, false)). The client makes it with createBuffer and hands it over
     * with setBuffer right after the toolkit is made, because isValid is true.
     */
    NativeHeap nativeHeap;
    VertexBufferResource drawState;
    VertexBufferBase renderState;
    long pixelBufferAddress;
    boolean shaderPipelineActive;
    int textureMemory;
    int bufferMemory;
    int renderbufferMemory;
    /**
     * Whether the post-processing filters (BloomEffect, FilterLevels, FilterColourRemap) may load
     * their shaders; hasExtensionSupport must hold too. Nothing in the tree sets it.
     */
    boolean shaderSupported;
    /**
     * The batched sprite renderer the 2D quad batch binds each run's texture through
     * (QuadBatch.flush). Nothing in the tree makes it.
     */
    SpriteRendererBase spriteRenderer;
    /**
     * Number of matrices each shader terrain layer keeps in its pool. Nothing in the tree sets it.
     */
    int matrixPoolSize;
    /**
     * The terrain tile size the terrain grids scale their texture coordinates by
     * (1 / (scale * 128)). Nothing in the tree sets it.
     */
    int scale;
    /**
     * The shift from terrain units to the shader terrain grid's mask cells. Nothing in the tree sets
     * it.
     */
    int colorDepthBits;
    /**
     * Whether the terrain layers may use volume textures (besides volumeTexturesSupported).
     * Nothing in the tree sets it.
     */
    boolean volumeTexturesEnabled;

    /**
     * The texture source, the antialiasing mode and the frame callback are read back by the
     * subclasses and the batch classes (D3DToolkit tests antialiasingMode right after this returns).
     */
    NativeToolkit(ConfigCache configCache, FrameCallback callback, ArchiveCache archive, int antialiasing, int type) {
        textureSource = configCache;
        shaderArchive = archive;
        frameCallback = callback;
        antialiasingMode = antialiasing;
    }

    abstract Texture createTexture(int width, int height, boolean mipmap, int[] pixels, int offset, int scanline);

    /**
     * Copies a width x height image (rows stride pixels apart from offset) into the top-left corner
     * of a new paddedWidth x paddedHeight array; the rest stays 0. The texture classes use it to pad
     * an image to power-of-two sizes and scale their texture coordinates by width / paddedWidth.
     * A stride of 0 means rows of width pixels, as for the texture uploads.
     */
    final int[] resampleInts(int width, int height, int paddedWidth, int paddedHeight, int[] pixels, int offset, int stride, int dummy) {
        int[] padded = new int[paddedWidth * paddedHeight];
        if (stride == 0)
            stride = width;
        for (int row = 0; row < height; row++)
            System.arraycopy(pixels, offset + row * stride, padded, row * paddedWidth, width);
        return padded;
    }

    /**
     * Same as resampleInts for byte pixels of components bytes each; stride counts pixels.
     */
    final byte[] resampleBytes(int width, int height, int paddedWidth, int paddedHeight, byte[] pixels, int offset, int stride, int components, byte dummy) {
        byte[] padded = new byte[paddedWidth * paddedHeight * components];
        if (stride == 0)
            stride = width;
        for (int row = 0; row < height; row++)
            System.arraycopy(pixels, offset + row * stride * components, padded, row * paddedWidth * components, width * components);
        return padded;
    }

    /**
     * Same as resampleInts for float pixels of components floats each; stride counts pixels.
     */
    final float[] resampleFloats(int width, int height, int paddedWidth, int paddedHeight, float[] pixels, int offset, int stride, int components, int dummy) {
        float[] padded = new float[paddedWidth * paddedHeight * components];
        if (stride == 0)
            stride = width;
        for (int row = 0; row < height; row++)
            System.arraycopy(pixels, offset + row * stride * components, padded, row * paddedWidth * components, width * components);
        return padded;
    }

    public abstract boolean hasVertexShaders();

    public abstract boolean hasFragmentShaders();

    public abstract void drawIndexed(DrawMode mode, int firstVertex, int vertexCount, int indexOffset, int primitiveCount);

    abstract void present(int x, int y) throws CounterException;

    public abstract void finish();

    abstract Texture createFloatTexture(Pivot format, int width, int height, boolean mipmap, float[] data, int offset, int scanline);

    public abstract float getPixelOffset();

    abstract SurfaceDrawable createSurface(Canvas canvas, int width, int height);

    abstract void setMultisample(boolean enabled);

    public abstract RenderTargetResource createColorBuffer(int width, int height, Pivot format, PacketType type, int samples);

    public abstract void setVertexBuffer(int slot, VertexBufferResource buffer);

    abstract void setAlphaSource(int stage, StateCode source, boolean invert);

    abstract void setRgbSource(int stage, StateCode source, boolean invert, boolean alpha);

    abstract void applyLighting();

    abstract void applyViewport();

    abstract void applyScissor();

    abstract void applyScissorEnabled();

    /**
     * Sets viewport and clip again for the target just made current.
     */
    abstract void applyTargetState();

    /**
     * Sets viewport and clip again after the size of the bound target changed.
     */
    abstract void refreshTargetSize();

    public abstract void bindVertexLayout(VertexBufferBase layout);

    public abstract void setMatrices(Matrix4x4 world, Matrix4x4 view, Matrix4x4 projection);

    abstract void applyRgbCombine();

    abstract void applyAlphaCombine();

    abstract void applyDepthTest();

    abstract void applyDepthWrite();

    abstract void applyAmbient();

    abstract void applyLightColours();

    abstract void applyLightDirections();

    abstract void applyPointLights();

    abstract boolean supportsFormat(Pivot format, PacketType type);

    abstract Texture createEmptyTexture(Pivot format, PacketType type, int width, int height);

    abstract VertexBufferResource createVertexBuffer(boolean dynamic);

    abstract RenderTextureResource createTargetTexture(Pivot format, PacketType type, int width, int height);

    abstract void applyColorMask(int mask);

    public abstract void disableTextureTarget();

    abstract void applyTextureMatrix();

    public abstract void flipMatrixY(Matrix4x4 matrix);

    public abstract DepthBufferResource createMultisampleDepthBuffer(int width, int height, int samples);

    abstract void applyBlendMode();

    abstract void applyBlendEnabled();

    public abstract void setDitherEnabled(boolean enabled);

    abstract void applyFog();

    abstract void applyFogEnabled();

    abstract IndexBufferResource createIndexBuffer(boolean dynamic);

    abstract VertexBufferBase createVertexLayout(SlotPacker[] elements);

    abstract void setIndexBuffer(IndexBufferResource buffer);

    public abstract void drawArrays(DrawMode mode, int firstVertex, int vertexCount);

    abstract Texture createByteTexture(Pivot format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline);

    /**
     * A tightly packed byte image from index 0.
     */
    final Texture createByteTexture(Pivot format, int width, int height, boolean mipmap, byte[] data) {
        return createByteTexture(format, width, height, mipmap, data, 0, 0);
    }

    /**
     * A tightly packed int image from index 0.
     */
    final Texture createIntTexture(int width, int height, boolean mipmap, int[] pixels) {
        return createTexture(width, height, mipmap, pixels, 0, 0);
    }

    abstract CubeTextureResource createCubeMap(int size, boolean mipmap, int[][] faces);

    abstract void drawIndexed(IndexBufferResource buffer, DrawMode mode, int firstVertex, int vertexCount, int indexOffset, int primitiveCount);

    public abstract String getCapabilities();

    public abstract ShaderProgram loadShader(String name);

    public abstract int[] readPixels(int x, int y, int width, int height);

    abstract VolumeTextureResource createVolumeTexture(Pivot format, int width, int height, int depth, boolean mipmap, byte[] data);

    abstract void applyAlphaTest();

    abstract void applyPolygonMode(int mode);

    abstract void applyTextureEnvColour();

    abstract void applyDirectionalLights();

    public abstract void copyFrontToBack();

    abstract boolean isVolumeFormatSupported(Pivot format, PacketType type);

    /**
     * The base part of the baseline state; OpenGlToolkit and D3DToolkit set their device defaults
     * first and then call this. The base code of the hardware toolkit is not in the tree, so
     * nothing more is done here.
     */
    void applyDefaultState() {
    }

    /**
     * The base part of the teardown; the subclasses call it before releasing their context or
     * device.
     */
    void releaseResources() {
    }

    /**
     * The animation clock the texture-animating shaders read (time % 4000, time * speed % 1): the
     * cycle last passed to flushPendingDeletes, which the subclasses mask to be non-negative.
     */
    int time;

    /**
     * The base part of the per-cycle cleanup; the subclasses delete or release the objects queued
     * from other threads first and then call this with the cycle, kept as the animation clock.
     */
    public synchronized void flushPendingDeletes(int cycle) {
        time = cycle;
    }

    /**
     * The base part of releasing the device objects before a device reset (D3DToolkit releases its
     * tracked resources first).
     */
    void releaseResourceHandles() {
    }

    /**
     * The base part of rebuilding the device objects after a device reset (D3DToolkit recreates
     * its tracked resources first).
     */
    void releaseAllResources() {
    }

    /**
     * Lets the subclasses call super.finalize() without handling Throwable.
     */
    public void finalize() {
    }

    /**
     * Uploads the directional lights when the device keeps them apart (D3DToolkit); OpenGlToolkit
     * has nothing to do.
     */
    abstract void enableLights();

    /**
     * Makes activeTextureUnit the unit the next texture-stage calls act on (glActiveTexture in
     * OpenGlToolkit). Direct3D addresses the stage by index, so the base does nothing.
     */
    void applyActiveTexture() {
    }

    /**
     * Selects the texture unit that the texture, combine and texture-matrix state apply to.
     */
    final void setActiveTexture(int unit) {
        activeTextureUnit = unit;
        applyActiveTexture();
    }

    /**
     * Binds texture on the active unit (its own bind makes the device call); null unbinds the unit
     * (disableTextureTarget).
     */
    final void bindTexture(TextureResource texture) {
        if (texture == null) {
            disableTextureTarget();
        } else {
            texture.bind();
        }
    }

    /**
     * The texture matrix of the active unit; the caller fills it, then setTextureTransform applies
     * it.
     */
    final Matrix4x4 getTextureMatrix() {
        return textureMatrices[activeTextureUnit];
    }

    /**
     * The 2D blend mode as the software renderer's plot reads it: 0 opaque, 1 alpha, any other
     * value additive.
     */
    final void setBlendModeIndex(int mode) {
        this.blendMode = mode == 0 ? PhaseCode.OPAQUE : (mode == 1 ? PhaseCode.ALPHA : PhaseCode.ADDITIVE);
        this.applyBlendMode();
    }

    final Matrix4x4 getViewMatrix() {
        return viewMatrix;
    }

    final Matrix4x4 getModelViewMatrix() {
        return modelViewMatrix;
    }

    /**
     * Sets how the active unit's texture coordinates are transformed and loads its texture matrix.
     */
    final void setTextureTransform(Rank mode) {
        texCoordModes[activeTextureUnit] = mode;
        applyTextureMatrix();
    }

    /**
     * Sets the RGB and alpha combine functions of the active unit.
     */
    final void setCombineModes(CombineFunc rgb, CombineFunc alpha) {
        rgbCombineFunctions[activeTextureUnit] = rgb;
        alphaCombineFunctions[activeTextureUnit] = alpha;
        applyRgbCombine();
        applyAlphaCombine();
    }

    /**
     * Moves the viewport and the clip by the offset of the area drawn into on the current target.
     */
    final void setRenderOffset(int x, int y) {
        targetOffsetX = x;
        targetOffsetY = y;
        applyViewport();
        applyScissor();
    }

    /**
     * Writes left, top, right and bottom of the clip.
     */
    @Override
    public void getClip(int[] clip) {
        clip[0] = clipLeft;
        clip[1] = clipTop;
        clip[2] = clipRight;
        clip[3] = clipBottom;
    }

    /**
     * Writes x, y, width and height.
     */
    @Override
    public void getViewport(int[] viewport) {
        viewport[0] = viewportX;
        viewport[1] = viewportY;
        viewport[2] = viewportWidth;
        viewport[3] = viewportHeight;
    }

    @Override
    public void setAmbientIntensity(float intensity) {
        ambientIntensity = intensity;
        applyAmbient();
    }

    /**
     * Turns fixed-function lighting on or off (applyLighting leaves it off while it is suppressed).
     */
    final void setLighting(boolean enabled) {
        lightingEnabled = enabled;
        applyLighting();
    }

    /**
     * Turns the scissor test on or off (the rectangle is the clip, see applyScissor).
     */
    final void setScissorEnabled(boolean enabled) {
        scissorEnabled = enabled;
        applyScissorEnabled();
    }

    /**
     * The file name in the archive group group ("gl" or "dx"), or null when there is none.
     */
    final byte[] loadResource(String group, String name) {
        return shaderArchive.readNamedEntryA(group, name);
    }

    final boolean isFixedFunction() {
        return fixedFunction;
    }

    /**
     * Bytes held by textures, buffers and renderbuffers, as the resource classes count them.
     */
    final int getMemoryUsage() {
        return textureMemory + bufferMemory + renderbufferMemory;
    }

    /**
     * Keeps the surface made for canvas, so that setActiveCanvas can make it current.
     */
    final void registerSurface(Canvas canvas, SurfaceDrawable surface, int dummy) {
        canvasSurfaces.put(canvas, surface);
    }

    /**
     * Makes the surface registered for canvas the one drawn and shown, as the software toolkit
     * does: while the canvas surface is the current target (no render target bound over it) the
     * old one is unbound and the new one becomes current and is activated.
     */
    @Override
    public void setActiveCanvas(Canvas canvas, int dummy) {
        SurfaceDrawable surface = (SurfaceDrawable) canvasSurfaces.get(canvas);
        if (surface == null) {
            throw new RuntimeException("");
        }
        boolean onCanvas = currentTarget == null || currentTarget == canvasSurface;
        if (canvasSurface != null && canvasSurface != surface && onCanvas) {
            canvasSurface.unbindSurface();
        }
        canvasSurface = surface;
        if (onCanvas) {
            currentTarget = surface;
            surface.activateSurface();
        }
    }

    /**
     * The hardware toolkits take a native heap (their vertex data is allocated from nativeHeap).
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * A node holding a new native heap of size bytes, for setBuffer.
     */
    @Override
    public NativeHeapNode createBuffer(int size) {
        return new NativeHeapNodeFirst(size);
    }

    @Override
    public void setBuffer(NativeHeapNode buffer) {
        nativeHeap = ((NativeHeapNodeFirst) buffer).nativeHeap;
    }

    /**
     * Gives canvas a surface of width by height (a new one made by createSurface for a canvas seen
     * the first time), as the software toolkit does; a known surface is resized.
     */
    @Override
    public void setViewportSize(Canvas canvas, int width, int height, byte dummy) {
        SurfaceDrawable surface = (SurfaceDrawable) canvasSurfaces.get(canvas);
        if (surface == null) {
            registerSurface(canvas, createSurface(canvas, width, height), 988286242);
        } else {
            surface.onResize(width, height);
        }
    }

    /**
     * The bits of wanted that a model built with flags lacks (RenderToolkit's contract, as the
     * software toolkit computes it).
     */
    @Override
    public int compareFlags(int flags, int wanted) {
        return wanted & ~flags;
    }

    @Override
    public int mergeFlags(int flags, int other) {
        return flags | other;
    }

    /**
     * Drops the surface registered for canvas and releases it, as the software toolkit does; a
     * surface that is the current canvas surface is unbound first when it is the current target.
     */
    @Override
    public void removeCanvas(Canvas canvas, byte dummy) {
        SurfaceDrawable surface = (SurfaceDrawable) canvasSurfaces.remove(canvas);
        if (surface == null) {
            return;
        }
        if (surface == canvasSurface) {
            if (currentTarget == surface) {
                surface.unbindSurface();
                currentTarget = null;
            }
            canvasSurface = null;
        }
        surface.releaseSurface();
    }

    /**
     * Sets the viewport and applies it, as OpenGlToolkit.resetViewport does for the whole target.
     */
    @Override
    public void setViewport(int x, int y, int width, int height) {
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
        applyViewport();
    }

    /**
     * Sets the clip and applies it as the scissor rectangle (applyScissor reads the clip).
     */
    @Override
    public void setClip(int left, int top, int right, int bottom) {
        clipLeft = left;
        clipTop = top;
        clipRight = right;
        clipBottom = bottom;
        applyScissor();
    }

    /**
     * The clip covers the whole current target again.
     */
    @Override
    public void resetClip() {
        setClip(0, 0, currentTarget.getWidth(), currentTarget.getHeight());
    }

    @Override
    public void setDepthTest(boolean enabled) {
        depthTestEnabled = enabled;
        applyDepthTest();
    }

    @Override
    public void close(int dummy) {
        throw new IllegalStateException("NativeToolkit.close: the hardware toolkits' close is not in the tree");
    }

    @Override
    public boolean isReady() {
        throw new IllegalStateException("NativeToolkit.isReady: the hardware toolkits' isReady is not in the tree");
    }

    @Override
    public boolean isReady(int dummy) {
        throw new IllegalStateException("NativeToolkit.isReady: the hardware toolkits' isReady is not in the tree");
    }

    @Override
    public void setTimeout(int millis) {
        throw new IllegalStateException("NativeToolkit.setTimeout: the hardware toolkits' setTimeout is not in the tree");
    }

    @Override
    public void setBufferSize(int size) {
        throw new IllegalStateException("NativeToolkit.setBufferSize: the hardware toolkits' setBufferSize is not in the tree");
    }

    @Override
    public void setZoomRange(float near, float far) {
        throw new IllegalStateException("NativeToolkit.setZoomRange: the hardware toolkits' setZoomRange is not in the tree");
    }

    @Override
    public void swapBuffers(int dummy) {
        throw new IllegalStateException("NativeToolkit.swapBuffers: the hardware toolkits' swapBuffers is not in the tree");
    }

    @Override
    public void flush() {
        throw new IllegalStateException("NativeToolkit.flush: the hardware toolkits' flush is not in the tree");
    }

    @Override
    public void fillRect(int x, int y, int width, int height, int colour, int mode) {
        throw new IllegalStateException("NativeToolkit.fillRect: the hardware toolkits' fillRect is not in the tree");
    }

    @Override
    public void fillRectangle(int x, int y, int width, int height, int colour, int dummy) {
        throw new IllegalStateException("NativeToolkit.fillRectangle: the hardware toolkits' fillRectangle is not in the tree");
    }

    @Override
    public void fillRectAlpha(int x, int y, int width, int height, int colour, int mode) {
        throw new IllegalStateException("NativeToolkit.fillRectAlpha: the hardware toolkits' fillRectAlpha is not in the tree");
    }

    @Override
    public void fillRectSolid(int x, int y, int width, int height, int colour, int mode) {
        throw new IllegalStateException("NativeToolkit.fillRectSolid: the hardware toolkits' fillRectSolid is not in the tree");
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int colour, int mode) {
        throw new IllegalStateException("NativeToolkit.drawRect: the hardware toolkits' drawRect is not in the tree");
    }

    @Override
    public void drawRectangle(int x, int y, int width, int height, int colour, int dummy) {
        throw new IllegalStateException("NativeToolkit.drawRectangle: the hardware toolkits' drawRectangle is not in the tree");
    }

    @Override
    public void drawRectAlpha(int x, int y, int width, int height, int colour, int dummy) {
        throw new IllegalStateException("NativeToolkit.drawRectAlpha: the hardware toolkits' drawRectAlpha is not in the tree");
    }

    @Override
    public void fillCircleAlpha(int x, int y, int radius, int colour, int dummy) {
        throw new IllegalStateException("NativeToolkit.fillCircleAlpha: the hardware toolkits' fillCircleAlpha is not in the tree");
    }

    @Override
    public void drawHorizontalLine(int x, int y, int length, int colour, byte dummy) {
        throw new IllegalStateException("NativeToolkit.drawHorizontalLine: the hardware toolkits' drawHorizontalLine is not in the tree");
    }

    @Override
    public void drawHorizontalLine(int x, int y, int length, int colour, int dummy) {
        throw new IllegalStateException("NativeToolkit.drawHorizontalLine: the hardware toolkits' drawHorizontalLine is not in the tree");
    }

    @Override
    public void drawVerticalLine(int x, int y, int length, int colour, byte dummy) {
        throw new IllegalStateException("NativeToolkit.drawVerticalLine: the hardware toolkits' drawVerticalLine is not in the tree");
    }

    @Override
    public void drawVerticalLine(int x, int y, int length, int colour, int dummy) {
        throw new IllegalStateException("NativeToolkit.drawVerticalLine: the hardware toolkits' drawVerticalLine is not in the tree");
    }

    @Override
    public void drawPlainLine(int x1, int y1, int x2, int y2, int colour, int mode) {
        throw new IllegalStateException("NativeToolkit.drawPlainLine: the hardware toolkits' drawPlainLine is not in the tree");
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2, int colour, int dummy) {
        throw new IllegalStateException("NativeToolkit.drawLine: the hardware toolkits' drawLine is not in the tree");
    }

    @Override
    public void drawThickLine(int x1, int y1, int x2, int y2, int colour, int width, int mode) {
        throw new IllegalStateException("NativeToolkit.drawThickLine: the hardware toolkits' drawThickLine is not in the tree");
    }

    @Override
    public void drawLineMasked(int x1, int y1, int x2, int y2, int colour, int mode, ShapeMask mask, int maskX, int maskY) {
        throw new IllegalStateException("NativeToolkit.drawLineMasked: the hardware toolkits' drawLineMasked is not in the tree");
    }

    @Override
    public void drawDashedLine(int x1, int y1, int x2, int y2, int colour, int mode, int dash, int gap, int offset) {
        throw new IllegalStateException("NativeToolkit.drawDashedLine: the hardware toolkits' drawDashedLine is not in the tree");
    }

    @Override
    public void drawDashedLineMasked(int x1, int y1, int x2, int y2, int colour, int mode, ShapeMask mask, int maskX, int maskY, int dash, int gap, int offset) {
        throw new IllegalStateException("NativeToolkit.drawDashedLineMasked: the hardware toolkits' drawDashedLineMasked is not in the tree");
    }

    @Override
    public void fillMask(int colour, ShapeMask mask, int maskX, int maskY) {
        throw new IllegalStateException("NativeToolkit.fillMask: the hardware toolkits' fillMask is not in the tree");
    }

    @Override
    public void drawTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode) {
        throw new IllegalStateException("NativeToolkit.drawTriangle: the hardware toolkits' drawTriangle is not in the tree");
    }

    /**
     * A mask of rows (row y covers lineEnds[y] pixels from lineStarts[y]) as a MaskSprite texture.
     */
    @Override
    public ShapeMask createTextureSource(int width, int height, int[] lineStarts, int[] lineEnds) {
        return MaskSprite.createMaskSprite(this, width, height, lineStarts, lineEnds);
    }

    @Override
    public SpriteRenderer createSprite(SpriteBase sprite, boolean alpha) {
        throw new IllegalStateException("NativeToolkit.createSprite: the hardware toolkits' createSprite is not in the tree");
    }

    /**
     * A sprite on a texture made from the pixels (NativeToolkitSprite).
     */
    @Override
    public SpriteRenderer createSprite(int[] pixels, int offset, int scanline, int width, int height, int dummy) {
        return new NativeToolkitSprite(this, width, height, pixels, offset, scanline);
    }

    @Override
    public SpriteRenderer createSprite(int[] pixels, int offset, int scanline, int width, int height, boolean alpha) {
        return new NativeToolkitSprite(this, width, height, pixels, offset, scanline);
    }

    @Override
    public SpriteRenderer createSprite(int x, int y, int width, int height, boolean alpha) {
        throw new IllegalStateException("NativeToolkit.createSprite: the hardware toolkits' createSprite is not in the tree");
    }

    @Override
    public SpriteRenderer createSprite(int width, int height, boolean mipmap, boolean alpha) {
        throw new IllegalStateException("NativeToolkit.createSprite: the hardware toolkits' createSprite is not in the tree");
    }

    @Override
    public SpriteRenderer createRasterizer(int width, int height, boolean alpha, int dummy) {
        throw new IllegalStateException("NativeToolkit.createRasterizer: the hardware toolkits' createRasterizer is not in the tree");
    }

    /**
     * The glyph atlas font of the hardware toolkits (AtlasTextRenderer) from paletted glyphs, as
     * the software toolkit takes them.
     */
    @Override
    public MarkupTextRenderer createFont(BitmapFont font, SpriteBase[] glyphs, boolean alpha) {
        PalettedSprite[] paletted = new PalettedSprite[glyphs.length];
        for (int i = 0; i < glyphs.length; i++) {
            paletted[i] = (PalettedSprite) glyphs[i];
        }
        return new AtlasTextRenderer(this, font, paletted, alpha);
    }

    @Override
    public Model createModel(ModelData data, int flags, int cacheSize, int ambient, int contrast) {
        throw new IllegalStateException("NativeToolkit.createModel: the hardware toolkits' createModel is not in the tree");
    }

    @Override
    public Matrix getMatrix() {
        throw new IllegalStateException("NativeToolkit.getMatrix: the hardware toolkits' getMatrix is not in the tree");
    }

    @Override
    public void setMatrix(Matrix matrix) {
        throw new IllegalStateException("NativeToolkit.setMatrix: the hardware toolkits' setMatrix is not in the tree");
    }

    @Override
    public Matrix getScratchMatrix() {
        throw new IllegalStateException("NativeToolkit.getScratchMatrix: the hardware toolkits' getScratchMatrix is not in the tree");
    }

    @Override
    public Matrix getCameraMatrix() {
        throw new IllegalStateException("NativeToolkit.getCameraMatrix: the hardware toolkits' getCameraMatrix is not in the tree");
    }

    @Override
    public void setCameraMatrix(Matrix matrix) {
        throw new IllegalStateException("NativeToolkit.setCameraMatrix: the hardware toolkits' setCameraMatrix is not in the tree");
    }

    @Override
    public Matrix4x4 createMatrix() {
        throw new IllegalStateException("NativeToolkit.createMatrix: the hardware toolkits' createMatrix is not in the tree");
    }

    @Override
    public Matrix4x4 getProjection() {
        throw new IllegalStateException("NativeToolkit.getProjection: the hardware toolkits' getProjection is not in the tree");
    }

    @Override
    public Matrix4x4 getScratchProjection() {
        throw new IllegalStateException("NativeToolkit.getScratchProjection: the hardware toolkits' getScratchProjection is not in the tree");
    }

    @Override
    public void setProjection(Matrix4x4 projection) {
        throw new IllegalStateException("NativeToolkit.setProjection: the hardware toolkits' setProjection is not in the tree");
    }

    @Override
    public void project(int x, int y, int z, float[] out) {
        throw new IllegalStateException("NativeToolkit.project: the hardware toolkits' project is not in the tree");
    }

    @Override
    public void project(float x, float y, float z, float[] out) {
        throw new IllegalStateException("NativeToolkit.project: the hardware toolkits' project is not in the tree");
    }

    @Override
    public void projectPointUnclamped(int x, int y, int z, float[] out) {
        throw new IllegalStateException("NativeToolkit.projectPointUnclamped: the hardware toolkits' projectPointUnclamped is not in the tree");
    }

    @Override
    public void setLight(int colour, float ambient, float diffuse, float x, float y, float z) {
        throw new IllegalStateException("NativeToolkit.setLight: the hardware toolkits' setLight is not in the tree");
    }

    @Override
    public void setLight(int colour, float ambient, float diffuse, int x, int y, int z) {
        throw new IllegalStateException("NativeToolkit.setLight: the hardware toolkits' setLight is not in the tree");
    }

    @Override
    public void setAmbient(int colour, int alpha, int mode) {
        throw new IllegalStateException("NativeToolkit.setAmbient: the hardware toolkits' setAmbient is not in the tree");
    }

    @Override
    public void setFog(int colour, int start, int end) {
        throw new IllegalStateException("NativeToolkit.setFog: the hardware toolkits' setFog is not in the tree");
    }

    @Override
    public void setFog(float red, float green, float blue, float start, float end) {
        throw new IllegalStateException("NativeToolkit.setFog: the hardware toolkits' setFog is not in the tree");
    }

    @Override
    public void setFogEnabled(boolean enabled) {
        throw new IllegalStateException("NativeToolkit.setFogEnabled: the hardware toolkits' setFogEnabled is not in the tree");
    }

    @Override
    public void setDepthWrite(boolean enabled) {
        throw new IllegalStateException("NativeToolkit.setDepthWrite: the hardware toolkits' setDepthWrite is not in the tree");
    }

    @Override
    public void setFilter(boolean enabled) {
        throw new IllegalStateException("NativeToolkit.setFilter: the hardware toolkits' setFilter is not in the tree");
    }

    @Override
    public InterpolatedValue createSkyTexture(int id) {
        throw new IllegalStateException("NativeToolkit.createSkyTexture: the hardware toolkits' createSkyTexture is not in the tree");
    }

    @Override
    public void setTexture(InterpolatedValue texture) {
        throw new IllegalStateException("NativeToolkit.setTexture: the hardware toolkits' setTexture is not in the tree");
    }

    @Override
    public void setTextureTransform(float a, float b, float c, float d, float e) {
        throw new IllegalStateException("NativeToolkit.setTextureTransform: the hardware toolkits' setTextureTransform is not in the tree");
    }

    @Override
    public boolean supportsEffects() {
        throw new IllegalStateException("NativeToolkit.supportsEffects: the hardware toolkits' supportsEffects is not in the tree");
    }

    @Override
    public boolean isHighDetail() {
        throw new IllegalStateException("NativeToolkit.isHighDetail: the hardware toolkits' isHighDetail is not in the tree");
    }

    @Override
    public boolean supportsFog() {
        throw new IllegalStateException("NativeToolkit.supportsFog: the hardware toolkits' supportsFog is not in the tree");
    }

    @Override
    public boolean supportsOverlays() {
        throw new IllegalStateException("NativeToolkit.supportsOverlays: the hardware toolkits' supportsOverlays is not in the tree");
    }

    @Override
    public boolean supportsBlendTextures() {
        throw new IllegalStateException("NativeToolkit.supportsBlendTextures: the hardware toolkits' supportsBlendTextures is not in the tree");
    }

    @Override
    public boolean supportsTextureTransform() {
        throw new IllegalStateException("NativeToolkit.supportsTextureTransform: the hardware toolkits' supportsTextureTransform is not in the tree");
    }

    @Override
    public int getFeatureLevel() {
        throw new IllegalStateException("NativeToolkit.getFeatureLevel: the hardware toolkits' getFeatureLevel is not in the tree");
    }

    @Override
    public String getRendererName() {
        throw new IllegalStateException("NativeToolkit.getRendererName: the hardware toolkits' getRendererName is not in the tree");
    }

    @Override
    public void pushState() {
        throw new IllegalStateException("NativeToolkit.pushState: the hardware toolkits' pushState is not in the tree");
    }

    @Override
    public void popState() {
        throw new IllegalStateException("NativeToolkit.popState: the hardware toolkits' popState is not in the tree");
    }

    @Override
    public void restoreState() {
        throw new IllegalStateException("NativeToolkit.restoreState: the hardware toolkits' restoreState is not in the tree");
    }

    @Override
    public void resetState() {
        throw new IllegalStateException("NativeToolkit.resetState: the hardware toolkits' resetState is not in the tree");
    }

    @Override
    public void beginFrame() {
        throw new IllegalStateException("NativeToolkit.beginFrame: the hardware toolkits' beginFrame is not in the tree");
    }

    @Override
    public void beginSubRaster() {
        throw new IllegalStateException("NativeToolkit.beginSubRaster: the hardware toolkits' beginSubRaster is not in the tree");
    }

    @Override
    public void addEffects(RenderHelper effects) {
        throw new IllegalStateException("NativeToolkit.addEffects: the hardware toolkits' addEffects is not in the tree");
    }

    @Override
    public Drawable getRenderTarget(int dummy) {
        throw new IllegalStateException("NativeToolkit.getRenderTarget: the hardware toolkits' getRenderTarget is not in the tree");
    }

    @Override
    public RenderTarget createRenderTarget() {
        throw new IllegalStateException("NativeToolkit.createRenderTarget: the hardware toolkits' createRenderTarget is not in the tree");
    }

    @Override
    public void bindRenderTarget(RenderTarget target, int dummy) {
        throw new IllegalStateException("NativeToolkit.bindRenderTarget: the hardware toolkits' bindRenderTarget is not in the tree");
    }

    @Override
    public void unbindRenderTarget(RenderTarget target, byte dummy) {
        throw new IllegalStateException("NativeToolkit.unbindRenderTarget: the hardware toolkits' unbindRenderTarget is not in the tree");
    }

    @Override
    public boolean isRedrawNeeded() {
        throw new IllegalStateException("NativeToolkit.isRedrawNeeded: the hardware toolkits' isRedrawNeeded is not in the tree");
    }

    @Override
    public boolean isActive() {
        throw new IllegalStateException("NativeToolkit.isActive: the hardware toolkits' isActive is not in the tree");
    }

    @Override
    public boolean canActivate() {
        throw new IllegalStateException("NativeToolkit.canActivate: the hardware toolkits' canActivate is not in the tree");
    }

    @Override
    public void deactivate() {
        throw new IllegalStateException("NativeToolkit.deactivate: the hardware toolkits' deactivate is not in the tree");
    }

    @Override
    public boolean isDisplayActive() {
        throw new IllegalStateException("NativeToolkit.isDisplayActive: the hardware toolkits' isDisplayActive is not in the tree");
    }

    @Override
    public boolean enableDisplay() {
        throw new IllegalStateException("NativeToolkit.enableDisplay: the hardware toolkits' enableDisplay is not in the tree");
    }

    @Override
    public void disableDisplay() {
        throw new IllegalStateException("NativeToolkit.disableDisplay: the hardware toolkits' disableDisplay is not in the tree");
    }

    @Override
    public boolean isDeferred() {
        throw new IllegalStateException("NativeToolkit.isDeferred: the hardware toolkits' isDeferred is not in the tree");
    }

    @Override
    public void restoreLighting() {
        throw new IllegalStateException("NativeToolkit.restoreLighting: the hardware toolkits' restoreLighting is not in the tree");
    }

    @Override
    public void setSceneRendering(boolean enabled) {
        throw new IllegalStateException("NativeToolkit.setSceneRendering: the hardware toolkits' setSceneRendering is not in the tree");
    }

    @Override
    public boolean hasPendingScene() {
        throw new IllegalStateException("NativeToolkit.hasPendingScene: the hardware toolkits' hasPendingScene is not in the tree");
    }

    @Override
    public void drawPendingScene() {
        throw new IllegalStateException("NativeToolkit.drawPendingScene: the hardware toolkits' drawPendingScene is not in the tree");
    }

    @Override
    public void flushScene() {
        throw new IllegalStateException("NativeToolkit.flushScene: the hardware toolkits' flushScene is not in the tree");
    }

    @Override
    public boolean isOcclusionActive() {
        throw new IllegalStateException("NativeToolkit.isOcclusionActive: the hardware toolkits' isOcclusionActive is not in the tree");
    }

    @Override
    public void endOcclusion() {
        throw new IllegalStateException("NativeToolkit.endOcclusion: the hardware toolkits' endOcclusion is not in the tree");
    }

    @Override
    public boolean hasSurface() {
        throw new IllegalStateException("NativeToolkit.hasSurface: the hardware toolkits' hasSurface is not in the tree");
    }

    @Override
    public boolean isLoaded() {
        throw new IllegalStateException("NativeToolkit.isLoaded: the hardware toolkits' isLoaded is not in the tree");
    }

    @Override
    public boolean needsReset() {
        throw new IllegalStateException("NativeToolkit.needsReset: the hardware toolkits' needsReset is not in the tree");
    }

    @Override
    public boolean adjustsScene() {
        throw new IllegalStateException("NativeToolkit.adjustsScene: the hardware toolkits' adjustsScene is not in the tree");
    }

    @Override
    public void setEnabled(boolean enabled) {
        throw new IllegalStateException("NativeToolkit.setEnabled: the hardware toolkits' setEnabled is not in the tree");
    }

    @Override
    public PositionedNode createLight(int x, int y, int z, int size, int index, float weight) {
        return new PositionedNode(x, y, z, size, index, weight);
    }

    @Override
    public void setOverlays(StackOpcodes first, float firstWeight, StackOpcodes second, float secondWeight, StackOpcodes third, float thirdWeight) {
        throw new IllegalStateException("NativeToolkit.setOverlays: the hardware toolkits' setOverlays is not in the tree");
    }

    @Override
    public StackOpcodes createMaterial(int[] pixels) {
        throw new IllegalStateException("NativeToolkit.createMaterial: the hardware toolkits' createMaterial is not in the tree");
    }

    @Override
    public void setTint(float red, float green, float blue, int dummy) {
        throw new IllegalStateException("NativeToolkit.setTint: the hardware toolkits' setTint is not in the tree");
    }

    /**
     * The combine functions of the active unit for the fixed-function sprite component.
     */
    void setSources(EnumValue rgb, EnumValue alpha) {
        throw new IllegalStateException("NativeToolkit.setSources: the sprite component's combine functions are not in the tree");
    }

    /**
     * Sets RGB combine argument index of the active unit to command.
     */
    void submitCommand(int index, RenderCommand command) {
        throw new IllegalStateException("NativeToolkit.submitCommand: the sprite component's RGB combine arguments are not in the tree");
    }

    /**
     * Sets alpha combine argument index of the active unit to command.
     */
    void submitCommandSimple(int index, RenderCommand command) {
        throw new IllegalStateException("NativeToolkit.submitCommandSimple: the sprite component's alpha combine arguments are not in the tree");
    }

    /**
     * The 2D state the sprite batch draws in (OpenGlToolkit has its own).
     */
    void beginDraw() {
        throw new IllegalStateException("NativeToolkit.beginDraw: this toolkit's 2D draw state is not in the tree");
    }

    /**
     * Sets the active unit's combine functions for sprite texture mode mode (OpenGlToolkit has its
     * own).
     */
    void setTextureMode(int mode) {
        throw new IllegalStateException("NativeToolkit.setTextureMode: this toolkit's sprite texture modes are not in the tree");
    }

    /**
     * The colour the sprite texture modes combine with.
     */
    final void setTextureEnvColour(int colour) {
        textureEnvColour = colour;
        applyTextureEnvColour();
    }

    void setStreamCount(int count) {
        throw new IllegalStateException("NativeToolkit.setStreamCount: the vertex stream count is not in the tree");
    }

    /**
     * The matrix the quad batch loads identity into before its draws.
     */
    Matrix4x4 getTransforms() {
        throw new IllegalStateException("NativeToolkit.getTransforms: the batch transform is not in the tree");
    }

    /**
     * The second test (after shaderSupported) the post-processing filters make before loading.
     */
    boolean hasExtensionSupport() {
        throw new IllegalStateException("NativeToolkit.hasExtensionSupport: the filters' extension test is not in the tree");
    }

    /**
     * The toolkit's shared index buffer, grown to hold at least count indices.
     */
    IndexBufferResource ensureBufferCapacity(int count) {
        throw new IllegalStateException("NativeToolkit.ensureBufferCapacity: the shared index buffer is not in the tree");
    }

    TextureResource getEnvironmentMap() {
        throw new IllegalStateException("NativeToolkit.getEnvironmentMap: the environment map is not in the tree");
    }

    /**
     * The camera matrix in the 4x4 form the shader terrain layers send (its translation is the eye
     * position).
     */
    Matrix4x4 getCameraTransform() {
        throw new IllegalStateException("NativeToolkit.getCameraTransform: the 4x4 camera matrix is not in the tree");
    }

    Matrix4x4 getInverseViewMatrix() {
        throw new IllegalStateException("NativeToolkit.getInverseViewMatrix: the inverse view matrix is not in the tree");
    }

    Matrix4x4 getModelMatrix() {
        throw new IllegalStateException("NativeToolkit.getModelMatrix: the model matrix is not in the tree");
    }

    Matrix4x4 getViewProjectionMatrix() {
        throw new IllegalStateException("NativeToolkit.getViewProjectionMatrix: the view-projection matrix is not in the tree");
    }

    /**
     * The index of the render pass being drawn (the texture matrix is sent on pass 0 only).
     */
    int getRenderPass() {
        throw new IllegalStateException("NativeToolkit.getRenderPass: the render pass counter is not in the tree");
    }

    /**
     * The shader config (ArchiveLoader) in a "gl" or "dx" shader file.
     */
    final ArchiveLoader parseShaderConfig(byte[] data) {
        try {
            return new ArchiveLoader(data);
        } catch (ConfigFileException e) {
            throw new IllegalStateException("NativeToolkit.parseShaderConfig: what the toolkit does with a config that does not parse is not in the tree", e);
        }
    }

    void setPostProcessing(boolean enabled) {
        throw new IllegalStateException("NativeToolkit.setPostProcessing: the post-processing switch is not in the tree");
    }

    void setDepthMode(int mode) {
        throw new IllegalStateException("NativeToolkit.setDepthMode: the depth mode switch is not in the tree");
    }
}
