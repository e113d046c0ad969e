/*
 * Drives a fade on texture unit 1, computed from fogDepth and fogOffset, on top of a noise texture
 * on unit 0 whose animation follows renderer.time. The constructor records two display lists. List
 * 0 is played by enableTexture, enableBumpMap and enableEnvMap and switches on coordinate
 * generation and the unit 1 combine setup; list 1 is played by endPass, endPassAlt,
 * restoreTexState and resetTextureState and switches them back. When fogDepth is positive the
 * enable methods also load a depth plane and bind the gradient texture, and setTexEnvOffset or
 * setTexEnvScale picks the noise frame. Each enable call pushes a matrix that the following end
 * call pops, so the two must come in pairs.
 */
import prinevio.OpenGL;

public class DepthFadeShader extends MaterialShader {
	/**
	 * Holds the list pair recorded by setupCombiner; each setupCombiner variant replaces it with a
	 * newly recorded pair.
	 */
	DisplayList displayList;
	static final char CHAR_ZERO = (char) 0;
	static final char CHAR_ONE = (char) 1;
	TerrainLayerCache terrainTextures;
	/**
	 * Scratch plane coefficients shared by every instance and method; each user writes all four
	 * entries before passing the array to glTexGenfv, so no value carries over between calls.
	 */
	static float[] texGenParams = { 0.0F, 0.0F, 0.0F, 0.0F };
	/**
	 * Two-texel ramp built in the constructor and bound to unit 1 only while fogDepth is positive.
	 */
	GlTexture1D gradientTexture;

	/**
	 * Records the same two lists as setupCombiner into a new DisplayList and replaces displayList
	 * with it.
	 */
	void setupCombinerC() {
		displayList = new DisplayList(renderer, 2);
		displayList.beginList(CHAR_ZERO);
		renderer.setActiveTexture(1);
		renderer.setCombineModes(CombineFunc.ONE, CombineFunc.THREE);
		renderer.setRgbSource(0, StateCode.PREVIOUS, false, false);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		renderer.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 2.0F);
		if (terrainTextures.useSingleTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473,
					new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}
		displayList.endList();
		displayList.beginList(CHAR_ONE);
		renderer.setActiveTexture(1);
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
		renderer.setRgbSource(0, StateCode.TEXTURE, false, false);
		OpenGL.glDisable(3168);
		renderer.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 1.0F);
		if (terrainTextures.useSingleTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}
		displayList.endList();
	}

	@Override
	void setTexEnvOffset(int layer, int effect) {
		if ((layer & 1) == 1) {
			if (terrainTextures.useSingleTexture) {
				renderer
						.bindTexture(terrainTextures.noiseTexture);
				texGenParams[0] = 0.0F;
				texGenParams[1] = 0.0F;
				texGenParams[2] = 0.0F;
				texGenParams[3] = (renderer.time
						% 4000 / 4000.0F);
				OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
			} else {
				// Multiplying by 16 before the integer division matters: dividing first would give
				// 0 for every time, since time % 4000 is always below 4000.
				int frame = renderer.time % 4000
						* 16 / 4000;
				renderer
						.bindTexture(terrainTextures.noiseTextures[frame]);
			}
		} else if (terrainTextures.useSingleTexture) {
			renderer
					.bindTexture(terrainTextures.noiseTexture);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		} else
			renderer
					.bindTexture(terrainTextures.noiseTextures[0]);
	}

	@Override
	void enableTexture(boolean light) {
		if (renderer.fogDepth > 0) {
			// For fogDepth 1000 and fogOffset 200, f = -0.0005 and the plane becomes (0, 0,
			// -0.0005, 0.15), so the generated coordinate changes by 0.5 over each fogDepth of z.
			float f = -0.5F / renderer.fogDepth;
			renderer.setActiveTexture(1);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = f;
			texGenParams[3] = (f * renderer.fogOffset
					+ 0.25F);
			// Loading identity around the plane upload keeps the current matrix from being applied
			// to the coefficients; push and pop leave the caller's matrix as it was.
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
			OpenGL.glPopMatrix();
			// The end methods put these back to 1.0 and 0.0.
			renderer.setFadeParams(0.5F,
					renderer.fogDepth);
			renderer.bindTexture(gradientTexture);
			renderer.setActiveTexture(0);
		}
		displayList.callList(CHAR_ZERO);
		// Pushed here and popped by whichever end method follows. Skipping that call would leave
		// the stack one level deeper and the 0.25 scale still in effect.
		OpenGL.glMatrixMode(5890);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void restoreTexState() {
		// Undoes an enable call in reverse: list 1, then the unit 1 texture and fade parameters,
		// then the combine modes and the pushed matrix. fogDepth must not change between the two
		// calls, or the unit 1 cleanup runs without its setup or is skipped.
		displayList.callList(CHAR_ONE);
		if (renderer.fogDepth > 0) {
			renderer.setActiveTexture(1);
			renderer.bindTexture(null);
			renderer.setFadeParams(1.0F, 0.0F);
			renderer.setActiveTexture(0);
		}
		// Applies to unit 0, which is active again after list 1 and the block above.
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}

	@Override
	boolean supportsCombine() {
		return true;
	}

	@Override
	void enableBumpMap(boolean light) {
		if (renderer.fogDepth > 0) {
			float f = -0.5F / renderer.fogDepth;
			renderer.setActiveTexture(1);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = f;
			texGenParams[3] = (f * renderer.fogOffset
					+ 0.25F);
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
			OpenGL.glPopMatrix();
			renderer.setFadeParams(0.5F,
					renderer.fogDepth);
			renderer.bindTexture(gradientTexture);
			renderer.setActiveTexture(0);
		}
		displayList.callList(CHAR_ZERO);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void setCombineMode(boolean light) {
		renderer.setCombineModes(CombineFunc.THREE, CombineFunc.TWO);
	}

	@Override
	void bindTexture(Texture texture, int i) {
		/* empty */
	}

	@Override
	void setModulateMode(boolean light) {
		renderer.setCombineModes(CombineFunc.THREE, CombineFunc.TWO);
	}

	@Override
	boolean supportsMultitexture() {
		return true;
	}

	@Override
	void endPassAlt() {
		displayList.callList(CHAR_ONE);
		if (renderer.fogDepth > 0) {
			renderer.setActiveTexture(1);
			renderer.bindTexture(null);
			renderer.setFadeParams(1.0F, 0.0F);
			renderer.setActiveTexture(0);
		}
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Records the same two lists as setupCombiner into a new DisplayList and replaces displayList
	 * with it.
	 */
	void setupCombinerA() {
		displayList = new DisplayList(renderer, 2);
		displayList.beginList(CHAR_ZERO);
		renderer.setActiveTexture(1);
		renderer.setCombineModes(CombineFunc.ONE, CombineFunc.THREE);
		renderer.setRgbSource(0, StateCode.PREVIOUS, false, false);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		renderer.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 2.0F);
		if (terrainTextures.useSingleTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473,
					new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}
		displayList.endList();
		displayList.beginList(CHAR_ONE);
		renderer.setActiveTexture(1);
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
		renderer.setRgbSource(0, StateCode.TEXTURE, false, false);
		OpenGL.glDisable(3168);
		renderer.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 1.0F);
		if (terrainTextures.useSingleTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}
		displayList.endList();
	}

	@Override
	void endPass() {
		displayList.callList(CHAR_ONE);
		if (renderer.fogDepth > 0) {
			renderer.setActiveTexture(1);
			renderer.bindTexture(null);
			renderer.setFadeParams(1.0F, 0.0F);
			renderer.setActiveTexture(0);
		}
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void setTexEnvScale(int effect, int arg) {
		// Same selection as setTexEnvOffset, keyed on the low bit of its first argument.
		if ((effect & 1) == 1) {
			if (terrainTextures.useSingleTexture) {
				renderer
						.bindTexture(terrainTextures.noiseTexture);
				texGenParams[0] = 0.0F;
				texGenParams[1] = 0.0F;
				texGenParams[2] = 0.0F;
				texGenParams[3] = (renderer.time
						% 4000 / 4000.0F);
				OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
			} else {
				// without volume textures the animation steps through 16 frames
				int frame = renderer.time % 4000
						* 16 / 4000;
				renderer
						.bindTexture(terrainTextures.noiseTextures[frame]);
			}
		} else if (terrainTextures.useSingleTexture) {
			renderer
					.bindTexture(terrainTextures.noiseTexture);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		} else
			renderer
					.bindTexture(terrainTextures.noiseTextures[0]);
	}

	DepthFadeShader(OpenGlToolkit glRenderer,
			TerrainLayerCache layerCache) {
		super(glRenderer);
		terrainTextures = layerCache;
		// setupCombiner reads terrainTextures.useSingleTexture, so the field must be assigned
		// first.
		setupCombiner();
		OpenGlToolkit currentRenderer = renderer;
		Pivot format = Pivot.MIDDLE;
		PacketType layerType = PacketType.BYTE;
		// two texels: 0 and 255
		byte[] data = new byte[2];
		data[1] = (byte) -1;
		// Builds the texture from the two bytes above, with a width of 2.
		gradientTexture = (new GlTexture1D(currentRenderer,
				format, layerType, 2, data,
				Pivot.MIDDLE));
		gradientTexture.setWrapS(false);
	}

	void setupCombiner() {
		// list 0 sets up texture unit 1 for the fade pass, list 1 restores the defaults
		displayList = new DisplayList(renderer, 2);
		displayList.beginList(CHAR_ZERO);
		renderer.setActiveTexture(1);
		renderer.setCombineModes(CombineFunc.ONE, CombineFunc.THREE);
		renderer.setRgbSource(0, StateCode.PREVIOUS, false, false);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		renderer.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 2.0F);
		// Evaluated once, while recording. The extra generated coordinates go into list 0 only in
		// the single-texture case, and list 1 disables them under the same condition, so later
		// changes to useSingleTexture are not seen until the lists are recorded again.
		if (terrainTextures.useSingleTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473,
					new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}
		displayList.endList();
		displayList.beginList(CHAR_ONE);
		renderer.setActiveTexture(1);
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
		renderer.setRgbSource(0, StateCode.TEXTURE, false, false);
		OpenGL.glDisable(3168);
		renderer.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 1.0F);
		if (terrainTextures.useSingleTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}
		displayList.endList();
	}

	/**
	 * Records the same two lists as setupCombiner into a new DisplayList and replaces displayList
	 * with it.
	 */
	void setupCombinerB() {
		displayList = new DisplayList(renderer, 2);
		displayList.beginList(CHAR_ZERO);
		renderer.setActiveTexture(1);
		renderer.setCombineModes(CombineFunc.ONE, CombineFunc.THREE);
		renderer.setRgbSource(0, StateCode.PREVIOUS, false, false);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		renderer.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 2.0F);
		if (terrainTextures.useSingleTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473,
					new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}
		displayList.endList();
		displayList.beginList(CHAR_ONE);
		renderer.setActiveTexture(1);
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
		renderer.setRgbSource(0, StateCode.TEXTURE, false, false);
		OpenGL.glDisable(3168);
		renderer.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 1.0F);
		if (terrainTextures.useSingleTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}
		displayList.endList();
	}

	@Override
	void resetTextureState() {
		// Same teardown as restoreTexState.
		displayList.callList(CHAR_ONE);
		if (renderer.fogDepth > 0) {
			renderer.setActiveTexture(1);
			renderer.bindTexture(null);
			renderer.setFadeParams(1.0F, 0.0F);
			renderer.setActiveTexture(0);
		}
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void setReplaceMode(boolean light) {
		renderer.setCombineModes(CombineFunc.THREE, CombineFunc.TWO);
	}

	@Override
	void enableEnvMap(boolean light) {
		if (renderer.fogDepth > 0) {
			float f = -0.5F / renderer.fogDepth;
			renderer.setActiveTexture(1);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = f;
			texGenParams[3] = (f * renderer.fogOffset
					+ 0.25F);
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
			OpenGL.glPopMatrix();
			renderer.setFadeParams(0.5F,
					renderer.fogDepth);
			renderer.bindTexture(gradientTexture);
			renderer.setActiveTexture(0);
		}
		displayList.callList(CHAR_ZERO);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void bindTextureUnit(Texture texture, int i) {
		/* empty */
	}
}
