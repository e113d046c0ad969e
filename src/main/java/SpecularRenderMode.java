/*
 * Implements a highlight render mode that works only when cube maps are supported. In that case it
 * precomputes three specular cube maps of differing sharpness and records two display lists that
 * switch tilted texgen on texture unit 1 on and off. The enable hooks run the first list when lit
 * and mark the mode active, and while it is active the scale and offset hooks bind the map chosen
 * by argA to unit 1. The reset, end and restore hooks unbind units 1 and 2, run the second list
 * and clear the flag, or only restore the alpha source when inactive.
 */
import prinevio.OpenGL;

public class SpecularRenderMode extends MaterialShader {
	DisplayList displayList;
	/**
	 * When false, the lists also use texture unit 2, which the enable hooks bind to the renderer's
	 * environment texture. When true, unit 1 alone does the combining.
	 */
	boolean dot3Fallback;
	static final float tiltX = 26.0F;
	static final float tiltY = -12.0F;
	static final float tiltZ = 0.0F;
	static final int mapSize = 128;
	GlCubeTexture[] bumpTextures;
	/**
	 * True from a lit enable until the next reset, end or restore hook. It decides both whether
	 * map binding happens and which teardown path runs.
	 */
	boolean active = false;
	static final int exponentHigh = 128;
	static final int exponentMid = 24;
	static final int exponentLow = 5;
	static final char enableList = 0;
	static final char disableList = 1;

	@Override
	void enableTexture(boolean light) {
		// displayList stays null without cube map support, so both that case and unlit drawing
		// only set the alpha source from the previous stage.
		if (displayList != null && light) {
			if (!dot3Fallback) {
				renderer.setActiveTexture(2);
				renderer.bindTexture(renderer.environmentTexture);
				renderer.setActiveTexture(0);
			}
			displayList.callList(enableList);
			active = true;
		} else
			renderer.setAlphaSource(0, StateCode.PREVIOUS, false);
	}

	@Override
	void setModulateMode(boolean light) {
		// The light flag has no effect here because the combine modes are the same either way.
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.ONE);
	}

	// list 0 switches texture unit 1 to tilted reflection-map texgen, list 1 restores the default state
	void buildDisplayLists() {
		// Two consecutive lists: index 0 is enableList and index 1 is disableList.
		displayList = new DisplayList(renderer, 2);
		displayList.beginList(0);
		renderer.setActiveTexture(1);
		OpenGL.glTexGeni(8192, 9472, 34066);
		OpenGL.glTexGeni(8193, 9472, 34066);
		OpenGL.glTexGeni(8194, 9472, 34066);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glEnable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		// The rotation literals match tiltX, tiltY and tiltZ and are applied about X, then Y, then
		// Z, after a reset to identity.
		OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
		OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		OpenGL.glMatrixMode(5888);
		if (!dot3Fallback) {
			renderer.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
			renderer.setRgbSource(0, StateCode.PREVIOUS, false, false);
			renderer.setActiveTexture(2);
			renderer.setCombineModes(CombineFunc.THREE, CombineFunc.ONE);
			renderer.setRgbSource(0, StateCode.PREVIOUS, false, false);
			renderer.setRgbSource(1, StateCode.PREVIOUS, true, false);
			renderer.setAlphaSource(0, StateCode.PRIMARY_COLOUR, false);
		} else {
			renderer.setCombineModes(CombineFunc.THREE, CombineFunc.ONE);
			renderer.setRgbSource(0, StateCode.TEXTURE, true, false);
			renderer.setAlphaSource(0, StateCode.PRIMARY_COLOUR, false);
		}
		renderer.setActiveTexture(0);
		displayList.endList();
		// Undoes list 0: it disables the three texgen enables, resets the rotated matrix to
		// identity and restores texture-sourced combining.
		displayList.beginList(1);
		renderer.setActiveTexture(1);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		OpenGL.glDisable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
		if (!dot3Fallback) {
			renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
			renderer.setRgbSource(0, StateCode.TEXTURE, false, false);
			renderer.setActiveTexture(2);
			renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
			renderer.setRgbSource(0, StateCode.TEXTURE, false, false);
			renderer.setRgbSource(1, StateCode.PREVIOUS, false, false);
			renderer.setAlphaSource(0, StateCode.TEXTURE, false);
		} else {
			renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
			renderer.setRgbSource(0, StateCode.TEXTURE, false, false);
			renderer.setAlphaSource(0, StateCode.TEXTURE, false);
		}
		renderer.setActiveTexture(0);
		displayList.endList();
	}

	@Override
	void setTexEnvScale(int argA, int argB) {
		if (active) {
			renderer.setActiveTexture(1);
			// argA is one-based: 1, 2 and 3 select the exponent 128, 24 and 5 maps, and any other
			// value falls outside the array.
			renderer.bindTexture(bumpTextures[argA - 1]);
			renderer.setActiveTexture(0);
		}
	}

	@Override
	void resetTextureState() {
		if (active) {
			if (!dot3Fallback) {
				renderer.setActiveTexture(2);
				renderer.bindTexture(null);
			}
			renderer.setActiveTexture(1);
			renderer.bindTexture(null);
			renderer.setActiveTexture(0);
			displayList.callList(disableList);
			active = false;
		} else
			renderer.setAlphaSource(0, StateCode.TEXTURE, false);
		// Combine modes return to TWO, TWO on both branches.
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
	}

	@Override
	boolean supportsMultitexture() {
		return true;
	}

	@Override
	void endPass() {
		if (active) {
			if (!dot3Fallback) {
				renderer.setActiveTexture(2);
				renderer.bindTexture(null);
			}
			renderer.setActiveTexture(1);
			renderer.bindTexture(null);
			renderer.setActiveTexture(0);
			displayList.callList(disableList);
			active = false;
		} else
			renderer.setAlphaSource(0, StateCode.TEXTURE, false);
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
	}

	@Override
	void setTexEnvOffset(int argA, int argB) {
		if (active) {
			renderer.setActiveTexture(1);
			renderer.bindTexture(bumpTextures[argA - 1]);
			renderer.setActiveTexture(0);
		}
	}

	@Override
	void enableEnvMap(boolean light) {
		if (displayList != null && light) {
			if (!dot3Fallback) {
				renderer.setActiveTexture(2);
				renderer.bindTexture(renderer.environmentTexture);
				renderer.setActiveTexture(0);
			}
			displayList.callList(enableList);
			active = true;
		} else
			renderer.setAlphaSource(0, StateCode.PREVIOUS, false);
	}

	@Override
	boolean supportsCombine() {
		return true;
	}

	/**
	 * Acts on whichever texture unit is active, then applies the given texture mode.
	 */
	@Override
	void bindTextureUnit(Texture texture, int i) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(i);
	}

	@Override
	void endPassAlt() {
		if (active) {
			if (!dot3Fallback) {
				renderer.setActiveTexture(2);
				renderer.bindTexture(null);
			}
			renderer.setActiveTexture(1);
			renderer.bindTexture(null);
			renderer.setActiveTexture(0);
			displayList.callList(disableList);
			active = false;
		} else
			renderer.setAlphaSource(0, StateCode.TEXTURE, false);
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
	}

	@Override
	void bindTexture(Texture texture, int i) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(i);
	}

	@Override
	void restoreTexState() {
		if (active) {
			if (!dot3Fallback) {
				renderer.setActiveTexture(2);
				renderer.bindTexture(null);
			}
			renderer.setActiveTexture(1);
			renderer.bindTexture(null);
			renderer.setActiveTexture(0);
			displayList.callList(disableList);
			active = false;
		} else
			renderer.setAlphaSource(0, StateCode.TEXTURE, false);
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
	}

	@Override
	void enableBumpMap(boolean light) {
		if (displayList != null && light) {
			if (!dot3Fallback) {
				renderer.setActiveTexture(2);
				renderer.bindTexture(renderer.environmentTexture);
				renderer.setActiveTexture(0);
			}
			displayList.callList(enableList);
			active = true;
		} else
			renderer.setAlphaSource(0, StateCode.PREVIOUS, false);
	}

	@Override
	void setReplaceMode(boolean light) {
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.ONE);
	}

	@Override
	void setCombineMode(boolean light) {
		renderer.setCombineModes(CombineFunc.TWO, CombineFunc.ONE);
	}

	SpecularRenderMode(OpenGlToolkit toolkit) {
		super(toolkit);
		if (toolkit.cubeMapsSupported) {
			// six-face highlight cube maps for the exponents 128, 24 and 5
			byte[][] sharpMaps = new byte[6][16384];
			byte[][] midMaps = new byte[6][16384];
			byte[][] softMaps = new byte[6][16384];
			// Texel index shared by all six faces, running row by row from 0 to 16383 (j * 128 +
			// k).
			int position = 0;
			Vector3 lightDir = new Vector3(0.0F, -1.0F, 0.0F);
			for (int j = 0; j < 128; j++) {
				for (int k = 0; k < 128; k++) {
					// Texel column and row map to [-1, 1): k = 0 gives -1, k = 64 gives 0 and k =
					// 127 gives about 0.984.
					float u = (2.0F * k) / 128.0F - 1.0F;
					float v = (2.0F * j) / 128.0F - 1.0F;
					// Normalises the direction (u, 1, v). invLength becomes its major-axis
					// component, 1 at the face centre and about 0.58 at a corner.
					float invLength = (float) (1.0 / Math.sqrt(u * u + 1.0F + v * v));
					u *= invLength;
					v *= invLength;
					for (int face = 0; face < 6; face++) {
						Vector3 normal;
						// Each face reorders and negates the same normalised components to give
						// the direction for that texel.
						if (face == 0)
							normal = new Vector3(-invLength, -u, v);
						else if (face == 1)
							normal = new Vector3(invLength, u, v);
						else if (face == 2)
							normal = new Vector3(-u, v, -invLength);
						else if (face == 3)
							normal = new Vector3(-u, -v, invLength);
						else if (face == 4)
							normal = new Vector3(u, invLength, -v);
						else
							normal = new Vector3(u, -invLength, v);
						float intensity = normal.dotAlt(lightDir);
						// Clamped to [0, 1], so negative results give zero.
						intensity = Math.max(0.0F, Math.min(1.0F, intensity));
						int sharp;
						int mid;
						int soft;
						if (intensity > 0.0F) {
							// Scaled by 400 and capped at 255. For example, intensity 0.9 gives 0
							// for exponent 128, 31 for 24 and 236 for 5, while 1.0 gives 255 for
							// all three.
							sharp = Math.min(255, (int) (400.0 * Math.pow(intensity, 128.0)));
							mid = Math.min(255, (int) (400.0 * Math.pow(intensity, 24.0)));
							soft = Math.min(255, (int) (400.0 * Math.pow(intensity, 5.0)));
						} else
							sharp = mid = soft = 0;
						// Values above 127 wrap to negative bytes but keep their low eight bits,
						// matching the UNSIGNED_BYTE packet type passed below.
						sharpMaps[face][position] = (byte) sharp;
						midMaps[face][position] = (byte) mid;
						softMaps[face][position] = (byte) soft;
					}
					position++;
				}
			}
			// Array order matches argA - 1 in the scale and offset hooks.
			bumpTextures = new GlCubeTexture[3];
			bumpTextures[0] = new GlCubeTexture(renderer, Pivot.MIDDLE, PacketType.UNSIGNED_BYTE, 128, false, sharpMaps, Pivot.MIDDLE);
			bumpTextures[1] = new GlCubeTexture(renderer, Pivot.MIDDLE, PacketType.UNSIGNED_BYTE, 128, false, midMaps, Pivot.MIDDLE);
			bumpTextures[2] = new GlCubeTexture(renderer, Pivot.MIDDLE, PacketType.UNSIGNED_BYTE, 128, false, softMaps, Pivot.MIDDLE);
			// Lists are only built here, so without cube maps displayList stays null and the
			// enable hooks never mark the mode active.
			buildDisplayLists();
		}
	}
}
