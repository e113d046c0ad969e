import java.awt.Canvas;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The software toolkit (mode 0; RendererFactory/RenderFactory make it). It draws into an int[]
 * raster of 0xRRGGBB pixels with a float[] depth buffer beside it; the raster is the one the bound
 * surface or render target handed over through setRenderTarget: one SoftwareSurface per canvas
 * (an ImageSurface, which shows the raster on the canvas through a BufferedImage over the same
 * array) or a SoftwareRenderTarget. The fonts (PalettedFontRenderer), the sprites (SoftwareSprite) and
 * the masks (SoftwareShapeMask) draw straight into pixels within the clip fields.
 * <p>
 * The 2D blend modes: 0 writes the colour, 1 blends it over the raster by the alpha in its top
 * byte, 2 adds it, scaled by that alpha.
 * <p>
 * The tree holds no software model, sky texture or render-to-sprite class, so
 * createModel, createSprite, createRasterizer and createSkyTexture decline
 * (throw or return null as the hardware toolkits do for what they cannot make), project leaves its
 * output alone, the light, fog, depth, filter and texture setters keep nothing, and the supports*
 * queries say false.
 */
public class SoftwareRenderer extends RenderToolkit {
    ConfigCache textureSource;
    FrameCallback frameCallback;
    Hashtable canvasSurfaces = new Hashtable();
    SurfaceDrawable canvasSurface;
    /**
     * Render targets bound with bindRenderTarget, innermost last; when none is bound the canvas
     * surface owns the raster.
     */
    RenderTarget[] targetStack = new RenderTarget[8];
    int targetDepth;
    int[] pixels;
    float[] depthBuffer;
    /**
     * Row length of pixels (read as width * 239525307 by the fonts and sprites).
     */
    int width;
    int height;
    // read as clipLeft * 2130443791, clipTop * 1917421327, clipRight * -450824743, clipBottom * 308815095
    int clipLeft;
    int clipTop;
    int clipRight;
    int clipBottom;
    int viewportX;
    int viewportY;
    int viewportWidth;
    int viewportHeight;
    Matrix matrix = new Matrix();
    Matrix scratchMatrix = new Matrix();
    Matrix cameraMatrix = new Matrix();
    Matrix4x4 projection = new Matrix4x4();
    Matrix4x4 scratchProjection = new Matrix4x4();

    /**
     * The arguments RendererFactory.createCanvasRenderer passes: the canvas to draw on, the texture
     * source, the frame callback, and the canvas size. The canvas gets its surface at once and
     * becomes the current one.
     */
    SoftwareRenderer(Canvas canvas, ConfigCache configCache, FrameCallback callback, int width, int height) {
        textureSource = configCache;
        frameCallback = callback;
        // RequirementCondition.createRenderer may pass no canvas; the toolkit then has no surface
        // until setViewportSize and setActiveCanvas give it one.
        if (canvas != null) {
            registerCanvas(canvas, SoftwareSurface.createRenderTarget(this, canvas, width, height), -621574986);
            setActiveCanvas(canvas, 2027412958);
        }
    }

    /**
     * The four-argument form 003 DefaultRendererFactory.createRenderer (the 003 copy of RendererFactory, which
     * nothing calls) builds: one int where the twins pass width and height. NOT IN THE TREE: what the int is,
     * so it throws.
     */
    SoftwareRenderer(Canvas canvas, ConfigCache configCache, FrameCallback callback, int size) {
        throw new IllegalStateException("SoftwareRenderer.<init>(Canvas, ConfigCache, FrameCallback, int): what the single int sets is not in the tree");
    }

    void registerCanvas(Canvas canvas, SurfaceDrawable surface, int dummy) {
        canvasSurfaces.put(canvas, surface);
    }

    /**
     * Makes the surface of canvas the one drawn and shown; it hands its raster over through
     * setRenderTarget.
     */
    @Override
    public void setActiveCanvas(Canvas canvas, int dummy) {
        SurfaceDrawable surface = (SurfaceDrawable) canvasSurfaces.get(canvas);
        if (surface == null) {
            throw new RuntimeException("");
        }
        if (canvasSurface != null && canvasSurface != surface && targetDepth == 0) {
            canvasSurface.unbindSurface();
        }
        canvasSurface = surface;
        if (targetDepth == 0) {
            surface.activateSurface();
        }
    }

    /**
     * Called by the bound surface or render target with its size and arrays. The clip and the
     * viewport are reset to the whole raster.
     */
    void setRenderTarget(int width, int height, int[] pixels, float[] depthBuffer) {
        this.width = width * 243687283;
        this.height = height;
        this.pixels = pixels;
        this.depthBuffer = depthBuffer;
        resetClip();
        viewportX = 0;
        viewportY = 0;
        viewportWidth = width;
        viewportHeight = height;
    }

    /**
     * No software path in the tree locks the raster, so the sprites' tiled draws always proceed.
     */
    boolean isLocked() {
        return false;
    }

    @Override
    public void close(int dummy) {
        for (Enumeration surfaces = canvasSurfaces.elements(); surfaces.hasMoreElements();) {
            ((SurfaceDrawable) surfaces.nextElement()).releaseSurface();
        }
        canvasSurfaces.clear();
        canvasSurface = null;
        targetDepth = 0;
        pixels = null;
        depthBuffer = null;
    }

    /**
     * The software toolkit takes no native heap.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isReady(int dummy) {
        return true;
    }

    @Override
    public NativeHeapNode createBuffer(int size) {
        return null;
    }

    @Override
    public void setBuffer(NativeHeapNode buffer) {
    }

    @Override
    public void setTimeout(int millis) {
    }

    @Override
    public void setBufferSize(int size) {
    }

    @Override
    public void setZoomRange(float near, float far) {
    }

    /**
     * Flag 1 fills the clip area of the raster with colour, flag 2 resets the depth there.
     */
    @Override
    public void clear(int flags, int colour) {
        int left = clipLeft * 2130443791;
        int top = clipTop * 1917421327;
        int right = clipRight * -450824743;
        int bottom = clipBottom * 308815095;
        int stride = width * 239525307;
        for (int y = top; y < bottom; y++) {
            int index = y * stride + left;
            for (int x = left; x < right; x++, index++) {
                if ((flags & 1) != 0 && pixels != null) {
                    pixels[index] = colour;
                }
                if ((flags & 2) != 0 && depthBuffer != null) {
                    depthBuffer[index] = Float.MAX_VALUE;
                }
            }
        }
    }

    /**
     * Shows the raster of the current canvas on it, then tells the frame callback.
     */
    @Override
    public void swapBuffers(int dummy) throws CounterException {
        if (canvasSurface != null) {
            canvasSurface.swapBuffers();
        }
        if (frameCallback != null) {
            frameCallback.onFrame((byte) 87);
        }
    }

    /**
     * Every draw writes the raster at once, so there is nothing to flush.
     */
    @Override
    public void flush() {
    }

    /**
     * Sets the clip, cut to the raster.
     */
    @Override
    public void setClip(int left, int top, int right, int bottom) {
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        if (right > width * 239525307) {
            right = width * 239525307;
        }
        if (bottom > height) {
            bottom = height;
        }
        restoreClip(left, top, right, bottom);
    }

    /**
     * Puts back a clip read with getClip, as it was.
     */
    void restoreClip(int left, int top, int right, int bottom) {
        clipLeft = left * -969592593;
        clipTop = top * 381585391;
        clipRight = right * 1997027945;
        clipBottom = bottom * 1378999495;
    }

    @Override
    public void resetClip() {
        restoreClip(0, 0, width * 239525307, height);
    }

    /**
     * Writes left, top, right and bottom.
     */
    @Override
    public void getClip(int[] clip) {
        clip[0] = clipLeft * 2130443791;
        clip[1] = clipTop * 1917421327;
        clip[2] = clipRight * -450824743;
        clip[3] = clipBottom * 308815095;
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
    public void setViewport(int x, int y, int width, int height) {
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
    }

    /**
     * Writes one pixel of the raster in the given blend mode.
     */
    void plot(int index, int colour, int mode) {
        if (mode == 0) {
            pixels[index] = colour;
            return;
        }
        int alpha = colour >>> 24;
        if (mode == 1) {
            if (alpha == 255) {
                pixels[index] = colour;
            } else if (alpha != 0) {
                int inverse = 256 - alpha;
                int dest = pixels[index];
                pixels[index] = ((colour & 0xff00ff) * alpha + (dest & 0xff00ff) * inverse & 0xff00ff00 | (colour & 0xff00) * alpha + (dest & 0xff00) * inverse & 0xff0000) >>> 8;
            }
            return;
        }
        if (alpha == 0) {
            return;
        }
        int dest = pixels[index];
        int red = (dest >> 16 & 0xff) + ((colour >> 16 & 0xff) * alpha >> 8);
        int green = (dest >> 8 & 0xff) + ((colour >> 8 & 0xff) * alpha >> 8);
        int blue = (dest & 0xff) + ((colour & 0xff) * alpha >> 8);
        pixels[index] = (red > 255 ? 255 : red) << 16 | (green > 255 ? 255 : green) << 8 | (blue > 255 ? 255 : blue);
    }

    void plotClipped(int x, int y, int colour, int mode) {
        if (x >= clipLeft * 2130443791 && x < clipRight * -450824743 && y >= clipTop * 1917421327 && y < clipBottom * 308815095) {
            plot(x + y * (width * 239525307), colour, mode);
        }
    }

    @Override
    public void fillRect(int x, int y, int width, int height, int colour, int mode) {
        if (pixels == null) {
            return;
        }
        int left = x < clipLeft * 2130443791 ? clipLeft * 2130443791 : x;
        int top = y < clipTop * 1917421327 ? clipTop * 1917421327 : y;
        int right = x + width > clipRight * -450824743 ? clipRight * -450824743 : x + width;
        int bottom = y + height > clipBottom * 308815095 ? clipBottom * 308815095 : y + height;
        int stride = this.width * 239525307;
        for (int row = top; row < bottom; row++) {
            int index = row * stride + left;
            for (int column = left; column < right; column++) {
                plot(index++, colour, mode);
            }
        }
    }

    @Override
    public void fillRectangle(int x, int y, int width, int height, int colour, int dummy) {
        fillRect(x, y, width, height, colour, 1);
    }

    @Override
    public void fillRectAlpha(int x, int y, int width, int height, int colour, int mode) {
        fillRect(x, y, width, height, colour, mode);
    }

    @Override
    public void fillRectSolid(int x, int y, int width, int height, int colour, int mode) {
        fillRect(x, y, width, height, colour, mode);
    }

    /**
     * The outline of the width by height box at x, y: its top and bottom rows and its left and
     * right columns.
     */
    @Override
    public void drawRect(int x, int y, int width, int height, int colour, int mode) {
        if (width <= 0 || height <= 0) {
            return;
        }
        drawHorizontalLine(x, y, width, colour, mode);
        if (height > 1) {
            drawHorizontalLine(x, y + height - 1, width, colour, mode);
        }
        if (height > 2) {
            drawVerticalLine(x, y + 1, height - 2, colour, mode);
            if (width > 1) {
                drawVerticalLine(x + width - 1, y + 1, height - 2, colour, mode);
            }
        }
    }

    @Override
    public void drawRectangle(int x, int y, int width, int height, int colour, int dummy) {
        drawRect(x, y, width, height, colour, 1);
    }

    @Override
    public void drawRectAlpha(int x, int y, int width, int height, int colour, int dummy) {
        drawRect(x, y, width, height, colour, 1);
    }

    @Override
    public void fillCircleAlpha(int x, int y, int radius, int colour, int dummy) {
        for (int dy = -radius; dy <= radius; dy++) {
            int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
            drawHorizontalLine(x - half, y + dy, half * 2 + 1, colour, 1);
        }
    }

    @Override
    public void drawHorizontalLine(int x, int y, int length, int colour, byte dummy) {
        drawHorizontalLine(x, y, length, colour, 1);
    }

    /**
     * The row of length pixels from x, y in blend mode mode.
     */
    @Override
    public void drawHorizontalLine(int x, int y, int length, int colour, int mode) {
        if (pixels == null || y < clipTop * 1917421327 || y >= clipBottom * 308815095) {
            return;
        }
        int left = x < clipLeft * 2130443791 ? clipLeft * 2130443791 : x;
        int right = x + length > clipRight * -450824743 ? clipRight * -450824743 : x + length;
        int index = y * (width * 239525307) + left;
        for (int column = left; column < right; column++) {
            plot(index++, colour, mode);
        }
    }

    @Override
    public void drawVerticalLine(int x, int y, int length, int colour, byte dummy) {
        drawVerticalLine(x, y, length, colour, 1);
    }

    /**
     * The column of length pixels from x, y in blend mode mode.
     */
    @Override
    public void drawVerticalLine(int x, int y, int length, int colour, int mode) {
        if (pixels == null || x < clipLeft * 2130443791 || x >= clipRight * -450824743) {
            return;
        }
        int top = y < clipTop * 1917421327 ? clipTop * 1917421327 : y;
        int bottom = y + length > clipBottom * 308815095 ? clipBottom * 308815095 : y + length;
        int stride = width * 239525307;
        for (int row = top; row < bottom; row++) {
            plot(row * stride + x, colour, mode);
        }
    }

    /**
     * The line from x1, y1 to x2, y2, both ends included.
     */
    @Override
    public void drawPlainLine(int x1, int y1, int x2, int y2, int colour, int mode) {
        drawLinePattern(x1, y1, x2, y2, colour, mode, null, 0, 0, 1, 0, 0);
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2, int colour, int dummy) {
        drawPlainLine(x1, y1, x2, y2, colour, 1);
    }

    /**
     * The line drawn as a square of width pixels moved along it.
     */
    @Override
    public void drawThickLine(int x1, int y1, int x2, int y2, int colour, int width, int mode) {
        if (pixels == null) {
            return;
        }
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        int stepX = x1 < x2 ? 1 : -1;
        int stepY = y1 < y2 ? 1 : -1;
        int error = dx - dy;
        int offset = width / 2;
        while (true) {
            fillRect(x1 - offset, y1 - offset, width, width, colour, mode);
            if (x1 == x2 && y1 == y2) {
                break;
            }
            int doubled = error * 2;
            if (doubled > -dy) {
                error -= dy;
                x1 += stepX;
            }
            if (doubled < dx) {
                error += dx;
                y1 += stepY;
            }
        }
    }

    @Override
    public void drawLineMasked(int x1, int y1, int x2, int y2, int colour, int mode, ShapeMask mask, int maskX, int maskY) {
        drawLinePattern(x1, y1, x2, y2, colour, mode, mask, maskX, maskY, 1, 0, 0);
    }

    @Override
    public void drawDashedLine(int x1, int y1, int x2, int y2, int colour, int mode, int dash, int gap, int offset) {
        drawLinePattern(x1, y1, x2, y2, colour, mode, null, 0, 0, dash, gap, offset);
    }

    @Override
    public void drawDashedLineMasked(int x1, int y1, int x2, int y2, int colour, int mode, ShapeMask mask, int maskX, int maskY, int dash, int gap, int offset) {
        drawLinePattern(x1, y1, x2, y2, colour, mode, mask, maskX, maskY, dash, gap, offset);
    }

    /**
     * Steps along the line one pixel at a time. Of every dash + gap pixels (counted from offset)
     * the first dash are drawn; with a mask only pixels inside it are drawn.
     */
    void drawLinePattern(int x1, int y1, int x2, int y2, int colour, int mode, ShapeMask mask, int maskX, int maskY, int dash, int gap, int offset) {
        if (pixels == null) {
            return;
        }
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        int stepX = x1 < x2 ? 1 : -1;
        int stepY = y1 < y2 ? 1 : -1;
        int error = dx - dy;
        int period = dash + gap;
        int position = period > 0 ? offset % period : 0;
        if (position < 0) {
            position += period;
        }
        while (true) {
            if ((gap == 0 || position < dash) && (mask == null || isInMask(mask, x1 - maskX, y1 - maskY))) {
                plotClipped(x1, y1, colour, mode);
            }
            if (x1 == x2 && y1 == y2) {
                break;
            }
            if (period > 0 && ++position >= period) {
                position = 0;
            }
            int doubled = error * 2;
            if (doubled > -dy) {
                error -= dy;
                x1 += stepX;
            }
            if (doubled < dx) {
                error += dx;
                y1 += stepY;
            }
        }
    }

    /**
     * A mask made by createTextureSource covers, on row y, lineLengths[y] pixels from
     * lineStarts[y].
     */
    static boolean isInMask(ShapeMask mask, int x, int y) {
        SoftwareShapeMask rows = (SoftwareShapeMask) mask;
        if (y < 0 || y >= rows.lineStarts.length) {
            return false;
        }
        int start = rows.lineStarts[y];
        return x >= start && x < start + rows.lineLengths[y];
    }

    /**
     * Fills the area of the mask, placed at maskX, maskY, with colour (blend mode 1).
     */
    @Override
    public void fillMask(int colour, ShapeMask mask, int maskX, int maskY) {
        SoftwareShapeMask rows = (SoftwareShapeMask) mask;
        for (int y = 0; y < rows.lineStarts.length; y++) {
            drawHorizontalLine(maskX + rows.lineStarts[y], maskY + y, rows.lineLengths[y], colour, 1);
        }
    }

    /**
     * Filled through PolygonRasterizer, the tree's software polygon filler: flat in colour1,
     * blended by its alpha, without depth (the tree has no shaded or depth-tested software
     * triangle).
     */
    @Override
    public void drawTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode) {
        PolygonRasterizer.drawPolygon(this, new int[] { x1, y1, x2, y2, x3, y3 }, colour1, null, null);
    }

    @Override
    public ShapeMask createTextureSource(int width, int height, int[] lineStarts, int[] lineEnds) {
        return new SoftwareShapeMask(width, height, lineStarts, lineEnds);
    }

    /**
     * SoftwareSprite has no concrete subclass in the tree, so no software sprite can be made. This
     * form is on the start path (the CLEANUP load stage makes the minimap hint sprites with it), so
     * it gives null, which those callers keep; the other forms throw.
     */
    @Override
    public SpriteRenderer createSprite(SpriteBase sprite, boolean alpha) {
        return null;
    }

    @Override
    public SpriteRenderer createSprite(int[] pixels, int offset, int scanline, int width, int height, int dummy) {
        throw new RuntimeException("");
    }

    @Override
    public SpriteRenderer createSprite(int[] pixels, int offset, int scanline, int width, int height, boolean alpha) {
        throw new RuntimeException("");
    }

    @Override
    public SpriteRenderer createSprite(int x, int y, int width, int height, boolean alpha) {
        throw new RuntimeException("");
    }

    @Override
    public SpriteRenderer createSprite(int width, int height, boolean mipmap, boolean alpha) {
        throw new RuntimeException("");
    }

    @Override
    public SpriteRenderer createRasterizer(int width, int height, boolean alpha, int dummy) {
        throw new RuntimeException("");
    }

    /**
     * Paletted glyphs (PalettedSprite) make a PalettedFontRenderer drawing into this raster; each
     * glyph's own width and height are its cell. The paletted font has no alpha variant, so alpha
     * is not used; glyphs of another kind have no software font in the tree (the cast fails).
     */
    @Override
    public MarkupTextRenderer createFont(BitmapFont font, SpriteBase[] glyphs, boolean alpha) {
        int[] widths = new int[glyphs.length];
        int[] heights = new int[glyphs.length];
        PalettedSprite[] paletted = new PalettedSprite[glyphs.length];
        for (int i = 0; i < glyphs.length; i++) {
            paletted[i] = (PalettedSprite) glyphs[i];
            widths[i] = paletted[i].width;
            heights[i] = paletted[i].height;
        }
        return new PalettedFontRenderer(this, font, paletted, widths, heights);
    }

    /**
     * No software model class is in the tree.
     */
    @Override
    public Model createModel(ModelData data, int flags, int cacheSize, int ambient, int contrast) {
        throw new RuntimeException("");
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    @Override
    public void setMatrix(Matrix matrix) {
        this.matrix.copyFrom(matrix);
    }

    @Override
    public Matrix getScratchMatrix() {
        return scratchMatrix;
    }

    @Override
    public Matrix getCameraMatrix() {
        return cameraMatrix;
    }

    @Override
    public void setCameraMatrix(Matrix matrix) {
        cameraMatrix.copyFrom(matrix);
    }

    @Override
    public Matrix4x4 createMatrix() {
        return new Matrix4x4();
    }

    @Override
    public Matrix4x4 getProjection() {
        return projection;
    }

    @Override
    public Matrix4x4 getScratchProjection() {
        return scratchProjection;
    }

    @Override
    public void setProjection(Matrix4x4 projection) {
        this.projection = new Matrix4x4(projection);
    }

    /**
     * Without a software 3D pipeline nothing is projected; out is left as it was.
     */
    @Override
    public void project(int x, int y, int z, float[] out) {
    }

    @Override
    public void project(float x, float y, float z, float[] out) {
    }

    @Override
    public void projectPointUnclamped(int x, int y, int z, float[] out) {
    }

    @Override
    public void setLight(int colour, float ambient, float diffuse, float x, float y, float z) {
    }

    @Override
    public void setLight(int colour, float ambient, float diffuse, int x, int y, int z) {
    }

    @Override
    public void setAmbientIntensity(float intensity) {
    }

    @Override
    public void setAmbient(int colour, int alpha, int mode) {
    }

    @Override
    public void setFog(int colour, int start, int end) {
    }

    @Override
    public void setFog(float red, float green, float blue, float start, float end) {
    }

    @Override
    public void setFogEnabled(boolean enabled) {
    }

    @Override
    public void setDepthWrite(boolean enabled) {
    }

    @Override
    public void setDepthTest(boolean enabled) {
    }

    @Override
    public void setFilter(boolean enabled) {
    }

    /**
     * No software sky texture is in the tree.
     */
    @Override
    public InterpolatedValue createSkyTexture(int id) {
        return null;
    }

    @Override
    public void setTexture(InterpolatedValue texture) {
    }

    @Override
    public InterpolatedValue interpolate(InterpolatedValue from, InterpolatedValue to, float t, InterpolatedValue out) {
        return t < 0.5F ? from : to;
    }

    @Override
    public void setTextureTransform(float a, float b, float c, float d, float e) {
    }

    @Override
    public boolean supportsEffects() {
        return false;
    }

    @Override
    public boolean isHighDetail() {
        return false;
    }

    @Override
    public boolean supportsFog() {
        return false;
    }

    @Override
    public boolean supportsOverlays() {
        return false;
    }

    @Override
    public boolean supportsBlendTextures() {
        return false;
    }

    @Override
    public boolean supportsTextureTransform() {
        return false;
    }

    @Override
    public int getFeatureLevel() {
        return 0;
    }

    @Override
    public String getRendererName() {
        return "";
    }

    @Override
    public RendererInfo getRendererInfo() {
        return new RendererInfo(0, "Software", 0, "", 0L, false);
    }

    /**
     * The state kept by pushState and restored by popState and restoreState is the 3D state, which
     * the software toolkit does not use.
     */
    @Override
    public void pushState() {
    }

    @Override
    public void popState() {
    }

    @Override
    public void restoreState() {
    }

    @Override
    public void resetState() {
    }

    @Override
    public void beginFrame() {
    }

    @Override
    public void beginSubRaster() {
    }

    @Override
    public void addEffects(RenderHelper effects) {
    }

    /**
     * The innermost bound render target, or null when the canvas surface is drawn.
     */
    @Override
    public RenderTarget getRenderTarget(int dummy) {
        return targetDepth == 0 ? null : targetStack[targetDepth - 1];
    }

    @Override
    public RenderTarget createRenderTarget() {
        return new SoftwareRenderTarget(this);
    }

    @Override
    public RenderTarget createFramebuffer() {
        return new SoftwareRenderTarget(this);
    }

    /**
     * A depth surface to attach to a SoftwareRenderTarget beside its IntRaster.
     */
    @Override
    public DepthBufferResource createDepthBuffer(int width, int height) {
        return new SoftwareDepthBuffer(width, height);
    }

    /**
     * Draws into target until unbindRenderTarget; the target hands over its arrays.
     */
    @Override
    public void bindRenderTarget(RenderTarget target, int dummy) {
        if (targetDepth >= targetStack.length) {
            throw new RuntimeException("");
        }
        if (targetDepth > 0) {
            targetStack[targetDepth - 1].unbindSurface();
        } else if (canvasSurface != null) {
            canvasSurface.unbindSurface();
        }
        targetStack[targetDepth++] = target;
        target.activateSurface();
    }

    /**
     * Ends drawing into target (the innermost bound one) and returns to the target bound before
     * it, or to the canvas surface.
     */
    @Override
    public void unbindRenderTarget(RenderTarget target, byte dummy) {
        if (targetDepth == 0 || targetStack[targetDepth - 1] != target) {
            throw new RuntimeException("");
        }
        target.unbindSurface();
        targetStack[--targetDepth] = null;
        if (targetDepth > 0) {
            targetStack[targetDepth - 1].activateSurface();
        } else if (canvasSurface != null) {
            canvasSurface.activateSurface();
        }
    }

    @Override
    public boolean isRedrawNeeded() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean canActivate() {
        return false;
    }

    @Override
    public void deactivate() {
    }

    @Override
    public boolean isDisplayActive() {
        return false;
    }

    @Override
    public boolean enableDisplay() {
        return false;
    }

    @Override
    public void disableDisplay() {
    }

    @Override
    public boolean isDeferred() {
        return false;
    }

    @Override
    public void restoreLighting() {
    }

    @Override
    public void setSceneRendering(boolean enabled) {
    }

    @Override
    public boolean hasPendingScene() {
        return false;
    }

    @Override
    public void drawPendingScene() {
    }

    @Override
    public void flushScene() {
    }

    @Override
    public boolean isOcclusionActive() {
        return false;
    }

    @Override
    public void endOcclusion() {
    }

    /**
     * Canvases get and drop their surfaces at any time (canvasSurfaces).
     */
    @Override
    public boolean hasSurface() {
        return true;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public int compareFlags(int flags, int wanted) {
        return wanted & ~flags;
    }

    @Override
    public int mergeFlags(int flags, int other) {
        return flags | other;
    }

    @Override
    public void removeCanvas(Canvas canvas, byte dummy) {
        SurfaceDrawable surface = (SurfaceDrawable) canvasSurfaces.remove(canvas);
        if (surface == null) {
            return;
        }
        if (surface == canvasSurface) {
            if (targetDepth == 0) {
                surface.unbindSurface();
            }
            canvasSurface = null;
        }
        surface.releaseSurface();
    }

    /**
     * Nothing is queued for deletion in the software toolkit.
     */
    @Override
    public void flushPendingDeletes(int cycle) {
    }

    /**
     * Runs in the client loop on every size change. What the toolkit answers is not in the tree;
     * false lets the client go on recording the new size (its surface is resized through
     * setViewportSize).
     */
    @Override
    public boolean needsReset() {
        return false;
    }

    /**
     * The software toolkit takes no native memory (isValid is false).
     */
    @Override
    int getMemoryUsage() {
        return 0;
    }

    /**
     * Read by the region loader when a scene is built. What the toolkit answers is not in the tree;
     * false leaves the zoom and the scene flags as they are.
     */
    @Override
    public boolean adjustsScene() {
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public PositionedNode createLight(int x, int y, int z, int size, int index, float weight) {
        return new PositionedNode(x, y, z, size, index, weight);
    }

    /**
     * supportsOverlays is false, so no overlay is set.
     */
    @Override
    public void setOverlays(StackOpcodes first, float firstWeight, StackOpcodes second, float secondWeight, StackOpcodes third, float thirdWeight) {
    }

    @Override
    public void setTint(float red, float green, float blue, int dummy) {
    }

    /**
     * No software overlay material is in the tree.
     */
    @Override
    public StackOpcodes createMaterial(int[] pixels) {
        return null;
    }

    /**
     * Gives canvas a surface of width by height (a new one for a canvas seen the first time); the
     * current canvas's surface hands over its new raster.
     */
    @Override
    public void setViewportSize(Canvas canvas, int width, int height, byte dummy) {
        SurfaceDrawable surface = (SurfaceDrawable) canvasSurfaces.get(canvas);
        if (surface == null) {
            registerCanvas(canvas, SoftwareSurface.createRenderTarget(this, canvas, width, height), -621574986);
        } else {
            surface.onResize(width, height);
        }
    }
}
