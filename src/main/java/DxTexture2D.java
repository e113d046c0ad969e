/*
 * Exposes a Direct3D texture through the Texture interface, with most methods handing the call
 * straight to DxTexture and several interface names mapped onto the same parent method. Surface
 * requests wrap a mip level in a new TextureSurface. Pixel reads go through the device: level 0 of
 * the texture is copied into a temporary render target and downloaded into the toolkit's shared
 * native buffer. From there it is copied into the caller's int array, and the surface and target
 * are released afterward. The four read methods run that same sequence line for line.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSurface;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

/**
 * The toolkit inherited from DxTexture supplies the device pointer and the readback buffer used by
 * the pixel reads, and texturePointer is the texture passed to GetSurfaceLevel.
 */
public class DxTexture2D extends DxTexture implements Texture {
    /**
     * getTextureWidth and getWidth both give DxTexture's width; getHeight and getTextureHeight do
     * the same for height.
     */
    @Override
    public int getTextureWidth() {
        return super.getWidth();
    }

    /**
     * Each call builds a new TextureSurface for the given level, and createSurface does the same.
     */
    @Override
    public RenderSurface getSurface(int level) {
        return new TextureSurface(this, level);
    }

    /**
     * Fills pixels with a width by height region read from (x, y) of the top mip level, one int
     * per pixel, row after row.
     */
    @Override
    public void readPixels(int x, int y, int width, int height, int[] pixels, int offset) {
        // Copy the region into a render target, then read it back through the toolkit's buffer.
        long surface = IDirect3DTexture.GetSurfaceLevel(texturePointer, 0);
        // The temporary target matches the requested region, so StretchRect copies it at the same
        // size without scaling.
        long target = IDirect3DDevice.CreateRenderTarget(toolkit.devicePointer, width, height, 21, 0, 0, true);
        // If StretchRect fails, the array is left unchanged and no error is raised; the surface
        // and target are still released.
        if (DxResult.succeeded(IDirect3DDevice.StretchRect(toolkit.devicePointer, surface, x, y, width, height,
                target, 0, 0, width, height, 1))) {
            // A row pitch of width * 4 bytes leaves no gap between rows, so a 64 by 32 region
            // takes 8192 bytes and yields 2048 ints.
            IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, toolkit.bufferPointer);
            toolkit.buffer.clear();
            // Fills width * height ints starting at pixels[offset]. If the buffer holds fewer ints
            // than that, this throws BufferUnderflowException and the releases below are skipped.
            toolkit.buffer.asIntBuffer().get(pixels, offset, width * height);
        }
        // Both handles are released whether or not the copy succeeded, because each read creates a
        // new render target.
        IUnknown.Release(surface);
        IUnknown.Release(target);
    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    @Override
    public int getWidth() {
        return super.getWidth();
    }

    /**
     * scaleU, mapU, toTextureU and normalizeU all return DxTexture.scaleU for the same argument.
     */
    @Override
    public float scaleU(float f) {
        return super.scaleU(f);
    }

    /**
     * uploadByteData and setByteData pass their arguments unchanged to DxTexture.setByteData.
     */
    @Override
    public void uploadByteData(int x, int y, int width, int height, byte[] data, Pivot format, int offset,
            int stride) {
        super.setByteData(x, y, width, height, data, format, offset, stride);
    }

    /**
     * isPowerOfTwo, hasPowerOfTwoSize, isPow2 and isPowerOfTwoSized all report the same DxTexture
     * check.
     */
    @Override
    public boolean isPowerOfTwo() {
        return super.isPowerOfTwo();
    }

    /**
     * setWrapping, setWrapMode, setRepeat, setAddressMode and setTiling all set the U and V wrap
     * flags through DxTexture.setWrapping.
     */
    @Override
    public void setWrapping(boolean repeatU, boolean repeatV) {
        super.setWrapping(repeatU, repeatV);
    }

    /**
     * dispose, destroy, free and release all end in DxTexture.release.
     */
    @Override
    public void dispose() {
        super.release();
    }

    @Override
    public void setByteData(int x, int y, int width, int height, byte[] data, Pivot format, int offset,
            int stride) {
        super.setByteData(x, y, width, height, data, format, offset, stride);
    }

    @Override
    public int getTextureHeight() {
        return super.getHeight();
    }

    /**
     * getMaxU and its aliases getUScale, getUExtent, getURange, getUFactor, getULimit and getUSpan
     * all return DxTexture.getMaxU.
     */
    @Override
    public float getMaxU() {
        return super.getMaxU();
    }

    @Override
    public float getUScale() {
        return super.getMaxU();
    }

    /**
     * updateContents, refreshContents and syncContents each call DxTexture.updateContents.
     */
    @Override
    public void updateContents() {
        super.updateContents();
    }

    @Override
    public RenderSurface createSurface(int level) {
        return new TextureSurface(this, level);
    }

    @Override
    public float mapU(float f) {
        return super.scaleU(f);
    }

    @Override
    public void destroy() {
        super.release();
    }

    @Override
    public void free() {
        super.release();
    }

    /**
     * uploadIntData, writeIntData and setIntData each pass their arguments, stride included, to
     * DxTexture.setIntData.
     */
    @Override
    public void uploadIntData(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
        super.setIntData(x, y, width, height, pixels, offset, stride);
    }

    /**
     * setFilterMode, setFilter, applyFilter and useFilter all forward to DxTexture.setFilter.
     */
    @Override
    public void setFilterMode(TextureFilter filter) {
        super.setFilter(filter);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * usesMipmaps and hasMipmaps both report DxTexture.hasMipmaps.
     */
    @Override
    public boolean usesMipmaps() {
        return super.hasMipmaps();
    }

    /**
     * Same readback as readPixels, from level 0 through a temporary render target into pixels
     * starting at offset. pixels needs at least offset + width * height entries, or IntBuffer.get
     * throws IndexOutOfBoundsException.
     */
    @Override
    public void copyPixels(int x, int y, int width, int height, int[] pixels, int offset) {
        long surface = IDirect3DTexture.GetSurfaceLevel(texturePointer, 0);
        long target = IDirect3DDevice.CreateRenderTarget(toolkit.devicePointer, width, height, 21, 0, 0, true);
        if (DxResult.succeeded(IDirect3DDevice.StretchRect(toolkit.devicePointer, surface, x, y, width, height,
                target, 0, 0, width, height, 1))) {
            IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, toolkit.bufferPointer);
            toolkit.buffer.clear();
            toolkit.buffer.asIntBuffer().get(pixels, offset, width * height);
        }
        IUnknown.Release(surface);
        IUnknown.Release(target);
    }

    @Override
    public float getUExtent() {
        return super.getMaxU();
    }

    /**
     * mapV, toTextureV and scaleV all give DxTexture.scaleV for the same argument.
     */
    @Override
    public float mapV(float f) {
        return super.scaleV(f);
    }

    @Override
    public float toTextureV(float f) {
        return super.scaleV(f);
    }

    @Override
    public float getURange() {
        return super.getMaxU();
    }

    @Override
    public boolean hasPowerOfTwoSize() {
        return super.isPowerOfTwo();
    }

    @Override
    public boolean isPow2() {
        return super.isPowerOfTwo();
    }

    @Override
    public boolean hasMipmaps() {
        return super.hasMipmaps();
    }

    @Override
    public void setWrapMode(boolean repeatU, boolean repeatV) {
        super.setWrapping(repeatU, repeatV);
    }

    @Override
    public void setRepeat(boolean repeatU, boolean repeatV) {
        super.setWrapping(repeatU, repeatV);
    }

    @Override
    public void setAddressMode(boolean repeatU, boolean repeatV) {
        super.setWrapping(repeatU, repeatV);
    }

    @Override
    public void writeIntData(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
        super.setIntData(x, y, width, height, pixels, offset, stride);
    }

    @Override
    public void refreshContents() {
        super.updateContents();
    }

    @Override
    public void setFilter(TextureFilter filter) {
        super.setFilter(filter);
    }

    @Override
    public void syncContents() {
        super.updateContents();
    }

    /**
     * Identical to readPixels and copyPixels, including the level-0 source and the shared toolkit
     * buffer.
     */
    @Override
    public void downloadPixels(int x, int y, int width, int height, int[] pixels, int offset) {
        long surface = IDirect3DTexture.GetSurfaceLevel(texturePointer, 0);
        long target = IDirect3DDevice.CreateRenderTarget(toolkit.devicePointer, width, height, 21, 0, 0, true);
        if (DxResult.succeeded(IDirect3DDevice.StretchRect(toolkit.devicePointer, surface, x, y, width, height,
                target, 0, 0, width, height, 1))) {
            IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, toolkit.bufferPointer);
            toolkit.buffer.clear();
            toolkit.buffer.asIntBuffer().get(pixels, offset, width * height);
        }
        IUnknown.Release(surface);
        IUnknown.Release(target);
    }

    /**
     * Also identical to readPixels, with the same region size and offset rules.
     */
    @Override
    public void grabPixels(int x, int y, int width, int height, int[] pixels, int offset) {
        long surface = IDirect3DTexture.GetSurfaceLevel(texturePointer, 0);
        long target = IDirect3DDevice.CreateRenderTarget(toolkit.devicePointer, width, height, 21, 0, 0, true);
        if (DxResult.succeeded(IDirect3DDevice.StretchRect(toolkit.devicePointer, surface, x, y, width, height,
                target, 0, 0, width, height, 1))) {
            IDirect3DSurface.Download(target, 0, 0, width, height, width * 4, 16, toolkit.bufferPointer);
            toolkit.buffer.clear();
            toolkit.buffer.asIntBuffer().get(pixels, offset, width * height);
        }
        IUnknown.Release(surface);
        IUnknown.Release(target);
    }

    @Override
    public void applyFilter(TextureFilter filter) {
        super.setFilter(filter);
    }

    /**
     * getMaxV, getVScale, getVExtent, getVRange and getVFactor all return DxTexture.getMaxV.
     */
    @Override
    public float getVScale() {
        return super.getMaxV();
    }

    @Override
    public float getVExtent() {
        return super.getMaxV();
    }

    @Override
    public float getVRange() {
        return super.getMaxV();
    }

    @Override
    public float getUFactor() {
        return super.getMaxU();
    }

    @Override
    public float getMaxV() {
        return super.getMaxV();
    }

    @Override
    public float scaleV(float f) {
        return super.scaleV(f);
    }

    @Override
    public float getULimit() {
        return super.getMaxU();
    }

    @Override
    public float getVFactor() {
        return super.getMaxV();
    }

    @Override
    public float getUSpan() {
        return super.getMaxU();
    }

    @Override
    public void setIntData(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
        super.setIntData(x, y, width, height, pixels, offset, stride);
    }

    @Override
    public boolean isPowerOfTwoSized() {
        return super.isPowerOfTwo();
    }

    @Override
    public float toTextureU(float f) {
        return super.scaleU(f);
    }

    @Override
    public void useFilter(TextureFilter filter) {
        super.setFilter(filter);
    }

    /**
     * Builds the texture through DxTexture with the caller's format, data type and size; the two
     * trailing arguments are the same constants for every DxTexture2D.
     */
    DxTexture2D(DirectXToolkit toolkit, Pivot format, PacketType dataType, int width, int height) {
        super(toolkit, format, dataType, width, height, 1025, 0);
    }

    @Override
    public void setTiling(boolean repeatU, boolean repeatV) {
        super.setWrapping(repeatU, repeatV);
    }

    @Override
    public float normalizeU(float f) {
        return super.scaleU(f);
    }
}
