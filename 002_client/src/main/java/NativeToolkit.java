import java.awt.Canvas;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import belrebex.memory.heap.NativeHeap;

/**
 * The state shared by the hardware toolkits (OpenGlToolkit, D3DToolkit): fixed-function lighting,
 * fog, blending and texture-stage state, the viewport and clip, and the device capabilities. The
 * apply* methods push one piece of that state to the device.
 */
public abstract class NativeToolkit extends RenderContext2 {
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
    Matrix42 viewMatrix;
    Matrix42 modelViewMatrix;
    int activeTextureUnit;
    Matrix42[] textureMatrices;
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
    Matrix42 orthoMatrix = new Matrix42();
    /**
     * Scratch matrix the shader terrain layers copy a caller's affine transform into
     * (setFromAffine) before handing it to the shader; nothing keeps its value between draws.
     */
    Matrix42 workMatrix = new Matrix42();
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

    public abstract void setMatrices(Matrix42 world, Matrix42 view, Matrix42 projection);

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

    public abstract void flipMatrixY(Matrix42 matrix);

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
    final Matrix42 getTextureMatrix() {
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

    final Matrix42 getViewMatrix() {
        return viewMatrix;
    }

    final Matrix42 getModelViewMatrix() {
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
     * The bits of wanted that a model built with flags lacks (RenderContext2's contract, as the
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
            }
            canvasSurface = null;
        }
        surface.releaseSurface();
    }
}
