/*
 * Creates a one-dimensional texture from byte data and lets callers switch its horizontal wrap
 * between two modes; the context binds the texture before each GL call.
 */
import prinevio.OpenGL;

public class GlTexture1D extends GlTexture {

    int length;

    GlTexture1D(OpenGlToolkit context, Pivot format, PacketType type, int length, byte[] data, Pivot dataFormat) {
        super(context, 3552, format, type, length, false);
        this.length = length;
        this.context.bindTexture(this);
        // Byte-aligned unpacking for the upload, then back to the default alignment of 4
        OpenGL.glPixelStorei(3317, 1);
        // Reads length texels from data, starting at offset 0.
        OpenGL.glTexImage1Dub(target, 0, OpenGlToolkit.toGlInternalFormat(format, type), this.length, 0, OpenGlToolkit.toGlPixelFormat(dataFormat), 5121, data, 0);
        OpenGL.glPixelStorei(3317, 4);
        setLinearFilteringThird(true);
    }

    void setWrapS(boolean repeat) {
        context.bindTexture(this);
        // Sets one of two wrap values chosen by the repeat flag; setWrapSAlt behaves identically.
        OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
    }

    void setWrapSAlt(boolean repeat) {
        context.bindTexture(this);
        OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
    }
}
