/**
 * A 2D texture made by a hardware toolkit (NativeToolkit.createTexture and the other 2D creators).
 * getMaxU/getMaxV are the texture coordinates of the used area; toU/toV turn a pixel position into
 * a texture coordinate.
 */
public interface Texture extends TextureResource {
    int getWidth();

    int getHeight();

    float getMaxU();

    float getMaxV();

    float toU(float x);

    float toV(float y);

    void setWrap(boolean wrapU, boolean wrapV);

    void setFilterMode(Singletons filter);

    boolean isPowerOfTwo();

    void readPixels(int x, int y, int width, int height, int[] pixels, int offset);

    void writePixels(int x, int y, int width, int height, int[] pixels, int offset, int scanline);

    void writeBytes(int x, int y, int width, int height, byte[] data, Pivot format, int offset, int scanline);
}
