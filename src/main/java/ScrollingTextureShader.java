/*
 * Animates a scrolling, frame-stepped texture on texture unit 1 while unit 0 keeps the texture the
 * caller binds. The constructor records list 0, which enables coordinate generation on unit 1, and
 * list 1, which disables it. The three enable methods play list 0 and, with a single texture, bind
 * heightTexture to unit 1; the four end methods play list 1 and unbind unit 1. Between them,
 * setTexEnvScale or setTexEnvOffset loads planes computed from flag bits and renderer.time and
 * selects the animation frame.
 */
import prinevio.OpenGL;

public class ScrollingTextureShader extends MaterialShader {
	/**
	 * Scratch coefficients shared across instances; each upload in setTexEnvScale and
	 * setTexEnvOffset writes all four entries first.
	 */
	static float[] texGenParams = new float[4];
	static final char CHAR_ONE = (char) 1;
	DisplayList displayList;
	TerrainLayerCache terrainTextures;
	static final char CHAR_ZERO = (char) 0;

	/**
	 * Binds to whichever unit is active and sets its texture mode; bindTextureUnit does the same.
	 */
	@Override
	void bindTexture(Texture texture, int i) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(i);
	}

	@Override
	boolean supportsMultitexture() {
		return true;
	}

	@Override
	void bindTextureUnit(Texture texture, int i) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(i);
	}

	@Override
	void setModulateMode(boolean bool) {
		/* empty */
	}

	@Override
	void resetTextureState() {
		displayList.callList((char) 1);
		renderer.setActiveTexture(1);
		renderer.bindTexture(null);
		renderer.setActiveTexture(0);
	}

	@Override
	void enableEnvMap(boolean bool) {
		displayList.callList((char) 0);
		if (terrainTextures.useSingleTexture) {
			renderer.setActiveTexture(1);
			renderer
					.bindTexture(terrainTextures.heightTexture);
			renderer.setActiveTexture(0);
		}
	}

	ScrollingTextureShader(OpenGlToolkit glRenderer,
			TerrainLayerCache terraintextures) {
		super(glRenderer);
		terrainTextures = terraintextures;
		// list 0 turns on texture coordinate generation for unit 1, list 1 turns it off
		displayList = new DisplayList(glRenderer, 2);
		displayList.beginList((char) 0);
		renderer.setActiveTexture(1);
		// Checked while recording: the third generated coordinate is set up only in the
		// single-texture case, and list 1 disables it under the same condition.
		if (terrainTextures.useSingleTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glEnable(3170);
		}
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glTexGeni(8193, 9472, 9216);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		renderer.setActiveTexture(0);
		displayList.endList();
		displayList.beginList((char) 1);
		renderer.setActiveTexture(1);
		if (terrainTextures.useSingleTexture)
			OpenGL.glDisable(3170);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		renderer.setActiveTexture(0);
		displayList.endList();
	}

	@Override
	void setTexEnvScale(int flags, int arg) {
		// Bits 0-1 set the scroll speed, bits 3-4 the frame speed, bit 6 the scale and bit 7 which
		// plane coefficient gets it. Example: flags = 0x49 gives scrollSpeed = -0.001, frameSpeed = 0.001 and
		// scale = 1/1024; without bit 6 the scale is 1/2048.
		float scrollSpeed = -0.0005F * ((flags & 0x3) + 1);
		float frameSpeed = 5.0E-4F * ((flags >> 3 & 0x3) + 1);
		float scale = (flags & 0x40) == 0 ? 4.8828125E-4F : 9.765625E-4F;
		boolean scaleOnX = (flags & 0x80) != 0;
		renderer.setActiveTexture(1);
		// Bit 7 decides whether the first plane takes x or z. The second plane always takes y plus
		// the scrolling offset.
		if (scaleOnX) {
			texGenParams[0] = scale;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = scale;
			texGenParams[3] = 0.0F;
		}
		OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
		texGenParams[0] = 0.0F;
		texGenParams[1] = scale;
		texGenParams[2] = 0.0F;
		// Java's % keeps the dividend's sign, so with negative scrollSpeed and a non-negative time the
		// offset wraps within (-1, 0] rather than growing with time.
		texGenParams[3] = renderer.time * scrollSpeed % 1.0F;
		OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
		if (!terrainTextures.useSingleTexture) {
			// without volume textures the animation steps through 16 frames
			int frame = (int) (frameSpeed * renderer.time * 16.0F);
			// The % 16 wraps the growing frame count; e.g. frameSpeed 0.0005 and time 3000 give
			// 24, so layerTextures[8].
			renderer
					.bindTexture(terrainTextures.layerTextures[frame
							% 16]);
		} else {
			// A single texture takes the phase as a constant term instead; e.g. time 2500 and
			// frameSpeed 0.0005 give 1.25 % 1 = 0.25.
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = renderer.time * frameSpeed % 1.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		}
		// Leaves unit 0 active, as the enable and end methods also do.
		renderer.setActiveTexture(0);
	}

	@Override
	boolean supportsCombine() {
		return true;
	}

	@Override
	void enableBumpMap(boolean bool) {
		displayList.callList((char) 0);
		if (terrainTextures.useSingleTexture) {
			renderer.setActiveTexture(1);
			renderer
					.bindTexture(terrainTextures.heightTexture);
			renderer.setActiveTexture(0);
		}
	}

	@Override
	void setCombineMode(boolean bool) {
		/* empty */
	}

	@Override
	void setReplaceMode(boolean bool) {
		/* empty */
	}

	@Override
	void enableTexture(boolean bool) {
		displayList.callList((char) 0);
		if (terrainTextures.useSingleTexture) {
			renderer.setActiveTexture(1);
			renderer
					.bindTexture(terrainTextures.heightTexture);
			renderer.setActiveTexture(0);
		}
	}

	@Override
	void endPassAlt() {
		displayList.callList((char) 1);
		renderer.setActiveTexture(1);
		renderer.bindTexture(null);
		renderer.setActiveTexture(0);
	}

	@Override
	void restoreTexState() {
		displayList.callList((char) 1);
		renderer.setActiveTexture(1);
		renderer.bindTexture(null);
		renderer.setActiveTexture(0);
	}

	@Override
	void setTexEnvOffset(int flags, int arg) {
		float scrollSpeed = -0.0005F * ((flags & 0x3) + 1);
		float frameSpeed = 5.0E-4F * ((flags >> 3 & 0x3) + 1);
		float scale = (flags & 0x40) == 0 ? 4.8828125E-4F : 9.765625E-4F;
		boolean scaleOnX = (flags & 0x80) != 0;
		renderer.setActiveTexture(1);
		if (scaleOnX) {
			texGenParams[0] = scale;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = scale;
			texGenParams[3] = 0.0F;
		}
		OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
		texGenParams[0] = 0.0F;
		texGenParams[1] = scale;
		texGenParams[2] = 0.0F;
		// Example: time 2500 with scrollSpeed -0.001 gives -2.5 % 1 = -0.5.
		texGenParams[3] = renderer.time * scrollSpeed % 1.0F;
		OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
		if (!terrainTextures.useSingleTexture) {
			int frame = (int) (frameSpeed * renderer.time * 16.0F);
			renderer
					.bindTexture(terrainTextures.layerTextures[frame
							% 16]);
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = renderer.time * frameSpeed % 1.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		}
		renderer.setActiveTexture(0);
	}

	@Override
	void endPass() {
		displayList.callList((char) 1);
		renderer.setActiveTexture(1);
		renderer.bindTexture(null);
		renderer.setActiveTexture(0);
	}
}
