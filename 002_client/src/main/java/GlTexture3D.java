/*
 * Wraps an OpenGL 3D texture (32879, GL_TEXTURE_3D) whose storage is created in the constructor,
 * either filled from unsigned-byte data or left unfilled. Slices are then filled by copying from
 * the current read buffer. Every method binds the texture through the renderer before its GL
 * calls, because those calls act on whichever texture is bound.
 */
import prinevio.OpenGL;

public class GlTexture3D extends GlTexture {

    int width;
    int height;
    int depth;

    GlTexture3D(OpenGlToolkit glRenderer, TextureFormat textureFormat, TextureDataType textureDataType, int width, int height, int depth, byte[] data, TextureFormat dataFormat) {
        // The base class receives the texel count width * height * depth, so a 16x16x16 texture
        // passes 4096.
        super(glRenderer, 32879, textureFormat, textureDataType, width * height * depth, false);
        this.width = width;
        this.height = height;
        this.depth = depth;
        renderer.bindTexture(this);
        // The unpack alignment (3317, GL_UNPACK_ALIGNMENT) is set to 1 so byte rows whose length
        // isn't a multiple of 4 are read without row padding. It is put back to GL's default of 4
        // right after the upload.
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glTexImage3Dub
                (target, 0, OpenGlToolkit.getInternalFormat(format, dataType), this.width, this.height, this.depth, 0,
                        OpenGlToolkit.getPixelFormat(dataFormat), 5121, data, 0);
        OpenGL.glPixelStorei(3317, 4);
        setLinearFilteringThird(true);
    }

    GlTexture3D(OpenGlToolkit glRenderer, TextureFormat textureFormat, TextureDataType textureDataType, int width, int height, int depth) {
        super(glRenderer, 32879, textureFormat, textureDataType, width * height * depth, false);
        this.width = width;
        this.height = height;
        this.depth = depth;
        renderer.bindTexture(this);
        // A null data array allocates the storage without filling it.
        OpenGL.glTexImage3Dub
                (target, 0, OpenGlToolkit.getInternalFormat(format, dataType), this.width, this.height, this.depth, 0,
                        OpenGlToolkit.getPixelFormat(format), 5121, null, 0);
        setLinearFilteringThird(true);
    }

    void copySubImage
            (int xOffset, int yOffset, int zOffset, int width, int height, int sourceX, int sourceY) {
        renderer.bindTexture(this);
        // Copies the width x height area at sourceX, sourceY of the read buffer into slice zOffset
        // at xOffset, yOffset. glFlush then submits the copy at once.
        OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, sourceX, sourceY, width, height);
        OpenGL.glFlush();
    }

    void copySubImageAlt
            (int xOffset, int yOffset, int zOffset, int width, int height, int sourceX, int sourceY) {
        renderer.bindTexture(this);
        OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, sourceX, sourceY, width, height);
        OpenGL.glFlush();
    }
}
