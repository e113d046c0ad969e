/*
 * Builds a cube-map texture of six square faces in one of three ways: upload int pixel data
 * (optionally with mipmaps), upload byte pixel data in a caller-given format, or allocate empty
 * faces. Each constructor binds the texture through the shared context before its per-face
 * uploads, then sets linear filtering. Views of a given face and mip level come from the two
 * binding factories.
 */
import prinevio.OpenGL;

public class GlCubeTexture extends GlTexture {

    /**
     * Face target values are consecutive from positive X (34069) to negative Z (34074), so 34069 +
     * i in the constructors walks the faces in that order.
     */
    static final int cubeFaceNegativeZ = 34074;
    static final int cubeFaceNegativeX = 34070;
    int faceSize;
    static final int cubeFaceNegativeY = 34072;
    static final int cubeFacePositiveZ = 34073;
    static final int cubeFacePositiveX = 34069;
    static final int cubeFacePositiveY = 34071;

    /**
     * Wraps this texture, a face and a mip level in a new view; createBindingAlt does the same.
     */
    GlTextureView createBinding(int face, int level) {
        return new GlTextureView(this, face, level);
    }

    GlCubeTexture(OpenGlToolkit context, Pivot format, PacketType type, int faceSize, boolean mipmaps, int[][] faces) {
        // The size passed up is the texel count of all six faces; for example, faceSize 64 gives
        // 64*64*6 = 24576.
        super(context, 34067, format, type, faceSize * faceSize * 6, mipmaps);
        this.faceSize = faceSize;
        // Binding must come first, because the GL uploads below act on the currently bound
        // texture.
        this.context.bindTexture(this);
        if (mipmaps) {
            // faces needs at least six arrays, one per face in target order.
            for (int i = 0; i < 6; i++) {
                uploadIntMipmaps(34069 + i, OpenGlToolkit.toGlInternalFormat(format, type), faceSize, faceSize, 32993, this.context.readPixelType, faces[i]);
            }
        } else {
            for (int i = 0; i < 6; i++) {
                OpenGL.glTexImage2Di(34069 + i, 0, OpenGlToolkit.toGlInternalFormat(format, type), faceSize, faceSize, 0, 32993, this.context.readPixelType, faces[i], 0);
            }
        }
        setLinearFilteringThird(true);
    }

    GlCubeTexture(OpenGlToolkit context, Pivot format, PacketType type, int faceSize, boolean mipmaps, byte[][] faces, Pivot fmt) {
        super(context, 34067, format, type, faceSize * faceSize * 6, mipmaps);
        this.faceSize = faceSize;
        this.context.bindTexture(this);
        for (int i = 0; i < 6; i++) {
            OpenGL.glTexImage2Dub(34069 + i, 0, OpenGlToolkit.toGlInternalFormat(format, type), faceSize, faceSize, 0, OpenGlToolkit.toGlPixelFormat(fmt), 5121, faces[i], 0);
        }
        setLinearFilteringThird(true);
    }

    GlCubeTexture(OpenGlToolkit context, Pivot format, PacketType type, int faceSize) {
        super(context, 34067, format, type, faceSize * faceSize * 6, false);
        this.faceSize = faceSize;
        this.context.bindTexture(this);
        // Allocates storage for each face without uploading pixel data
        for (int i = 0; i < 6; i++) {
            OpenGL.glTexImage2Dub(34069 + i, 0, OpenGlToolkit.toGlInternalFormat(format, type), faceSize, faceSize, 0, OpenGlToolkit.toGlPixelFormat(format), 5121, null, 0);
        }
        setLinearFilteringThird(true);
    }

    GlTextureView createBindingAlt(int face, int level) {
        return new GlTextureView(this, face, level);
    }
}
