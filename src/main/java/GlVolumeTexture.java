/*
 * Builds an OpenGL 3D texture from a tightly packed byte volume. Level 0 is uploaded in one call
 * and, when mipmapped, the lower levels are generated afterwards. The other methods forward
 * binding, filtering and closing to AbstractTexture.
 */
import prinevio.OpenGL;

public class GlVolumeTexture extends AbstractTexture implements VolumeTextureResource {
    /**
     * Stored as given, since no power-of-two padding is applied here.
     */
    int width3d;
    int height3d;
    int depth3d;

    public void setMipFilter(Singletons filter) {
        super.setFilterModeInternal(filter);
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void close() {
       super.close();
    }

    public void dispose() {
        super.close();
    }

    public void free() {
        super.close();
    }

    @Override
    public void setFilterModeInternal(Singletons filter) { super.setFilterModeInternal(filter); }

    GlVolumeTexture(OpenGlToolkit renderer, Pivot format, int width, int height, int depth, boolean mipmapped, byte[] pixels) {
        // 32879 is GL_TEXTURE_3D; the element count is width*height*depth, e.g. 512 for an 8x8x8
        // volume.
        super(renderer, 32879, format, PacketType.UNSIGNED_BYTE, width * height * depth, mipmapped);
        this.width3d = width;
        this.height3d = height;
        this.depth3d = depth;
        this.renderer.bindTexture(this);
        // Alignment 1 lets byte rows of any length be read unpadded; the default of 4 is restored
        // after the upload.
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glTexImage3Dub(this.glTarget, 0, OpenGlToolkit.toGlInternalFormat(this.format, this.layerType), this.width3d, this.height3d, this.depth3d, 0, OpenGlToolkit.toGlPixelFormat(this.format), 5121, pixels, 0);
        OpenGL.glPixelStorei(3317, 4);
        if (mipmapped) {
            // Mipmaps are built from the uploaded level 0, so this step must follow the upload.
            generateMipmaps();
        }
    }



    public void bindUnit() {
        super.bind();
    }



    public void activate() {
        super.bind();
    }




    @Override
    public void setFilterMode2(Singletons filter) { super.setFilterModeInternal(filter); }


    @Override
    public void setFilterMode3(Singletons filter) { super.setFilterModeInternal(filter); }

    public void destroy() {
        super.close();
    }
}
