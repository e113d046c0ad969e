/*
 * Creates a three-dimensional GL texture, either uploading byte data or only allocating storage,
 * then turns on linear filtering. It can also copy rectangles from the current read buffer into
 * one depth slice. width, height and depth keep the sizes used for the upload.
 */
import prinevio.OpenGL;

public class Texture3D extends GlTexture {
	int width;
	int height;
	int depth;
	
	Texture3D(OpenGlToolkit toolkit, Pivot textureformat, PacketType layertype, int texWidth, int texHeight, int texDepth, byte[] data, Pivot dataFormat) {
		// The parent receives the product of the three sizes; 4 x 4 x 2 gives 32.
		super(toolkit, 32879, textureformat, layertype, texWidth * texHeight * texDepth, false);
		width = texWidth;
		height = texHeight;
		depth = texDepth;
		// The upload acts on the bound texture, so binding must come first.
		context.bindTexture(this);
		// unpack alignment 1 while uploading byte data, then back to the default 4
		OpenGL.glPixelStorei(3317, 1);
		// Internal format comes from format and type, pixel format from dataFormat.
		OpenGL.glTexImage3Dub(target, 0, OpenGlToolkit.toGlInternalFormat(format, type), this.width, height, depth, 0, OpenGlToolkit.toGlPixelFormat(dataFormat), 5121, data,
				      0);
		OpenGL.glPixelStorei(3317, 4);
		setLinearFilteringThird(true);
	}
	
	Texture3D(OpenGlToolkit toolkit, Pivot textureformat, PacketType layertype, int texWidth, int texHeight, int texDepth) {
		super(toolkit, 32879, textureformat, layertype, texWidth * texHeight * texDepth, false);
		width = texWidth;
		height = texHeight;
		depth = texDepth;
		context.bindTexture(this);
		// Null data allocates storage without filling it, using the texture's own format as pixel
		// format.
		OpenGL.glTexImage3Dub(target, 0, OpenGlToolkit.toGlInternalFormat(format, type), width, height, depth, 0, OpenGlToolkit.toGlPixelFormat(format), 5121, null, 0);
		setLinearFilteringThird(true);
	}
	
	void copySubImage3D(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int x, int y) {
		context.bindTexture(this);
		// Takes x and y last but passes them before the sizes, in the GL call's order; the
		// rectangle lands in slice zOffset at xOffset, yOffset.
		OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, copyWidth, copyHeight);
		OpenGL.glFlush();
	}
	
	/**
	 * Same steps and result as copySubImage3D.
	 */
	void copySubImage3DSwapped(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int x, int y) {
		context.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, copyWidth, copyHeight);
		OpenGL.glFlush();
	}
}
