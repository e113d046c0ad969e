/*
 * Builds an OpenGL cube-map texture from six square faces of packed int pixels. Each face is
 * uploaded to its own face target, either with all mip levels or as level 0 only. The other
 * methods forward binding, filter changes and closing to AbstractTexture.
 */
import prinevio.OpenGL;

public class GlCubeMapTexture extends AbstractTexture implements CubeTextureResource {
    /**
     * Value of GL_TEXTURE_CUBE_MAP_POSITIVE_X; adding 0 to 5 gives the six consecutive face
     * targets.
     */
    static final int CUBE_MAP_FACE_BASE = 34069;

    public void activate() {
        super.bind();
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void setFilterModeInternal(Singletons filter) { super.setFilterModeInternal(filter); }

    GlCubeMapTexture(OpenGlToolkit renderer, int size, boolean mipmapped, int[][] faces) {
        // 34067 is GL_TEXTURE_CUBE_MAP; the element count covers size*size texels on each of the
        // six faces, e.g. 384 for size 8.
        super(renderer, 34067, Pivot.TOP, PacketType.UNSIGNED_BYTE, size * size * 6, mipmapped);
        // Swap the red and blue channels of every pixel
        for (int face = 0; face < 6; face++) {
            for (int index = 0; index < faces[face].length; index++) {
                int pixel = faces[face][index];
                // The caller's arrays are rewritten in place; 0x11223344 becomes 0x11443322, and
                // the mask after the shift drops any sign bits.
                faces[face][index] = ((pixel & 0xff) << 16) | (pixel & 0xff00ff00) | ((pixel >> 16) & 0xff);
            }
        }
        // The texture must be bound before the face uploads, because those uploads act on the
        // bound cube map.
        this.renderer.bindTexture(this);
        if (mipmapped) {
            for (int face = 0; face < 6; face++) {
                uploadIntLevels(CUBE_MAP_FACE_BASE + face, size, size, faces[face]);
            }
        } else {
            for (int face = 0; face < 6; face++) {
                OpenGL.glTexImage2Di(CUBE_MAP_FACE_BASE + face, 0, OpenGlToolkit.toGlInternalFormat(this.format, this.layerType), size, size, 0, OpenGlToolkit.toGlPixelFormat(this.format), this.renderer.readPixelType, faces[face], 0);
            }
        }
    }


    @Override
    public void close() {
        super.close();
    }

    public void destroy() {
       super.close();
    }

    public void free() {
        super.close();
    }

    public void bindUnit() {
        super.bind();
    }

    @Override
    public void setFilterMode2(Singletons filter) { super.setFilterModeInternal(filter); }

    public void dispose() {
        super.close();
    }

    @Override
    public void setFilterMode3(Singletons filter) { super.setFilterModeInternal(filter); }

    public void setMipFilter(Singletons filter) {
        super.setFilterModeInternal(filter);
    }
}
