/**
 * Keeps one shader object per render mode in a sixteen-slot table and switches between them,
 * ending the old shader before starting the new one. The stored mode carries the lighting flag in
 * its top bit, so every lookup masks that bit off. setRenderMode is the main entry point, and the
 * bind and support queries forward to the shader in the current or given slot.
 */
public class RenderStateManager {
	TerrainLayerCache terrainTextures;
	MaterialShader[] modes;
	int currentMode;
	/**
	 * Last arguments given to the active mode. When the mode is unchanged, the texture environment
	 * scale is only sent again if one of these differs.
	 */
	int lastArgA = 0;
	int lastArgB = 0;
	OpenGlToolkit renderer;
	MaterialMode mode3;
	
	boolean bindActiveTexture(Texture texture, int i) {
		if (currentMode == 0)
			return false;
		modes[currentMode & 0x7fffffff].bindTextureUnit(texture, i);
		return true;
	}
	
	RenderStateManager(OpenGlToolkit toolkit) {
		currentMode = 0;
		renderer = toolkit;
		terrainTextures = new TerrainLayerCache(toolkit);
		// Only slots 1 to 9 are filled below and 0 means no mode. The other slots stay null, so
		// the index queries need a filled slot.
		modes = new MaterialShader[16];
		
		modes[1] = new SpecularRenderMode(toolkit);
		modes[2] = new MaterialMode(toolkit, terrainTextures, 2);
		modes[4] = new MaterialMode(toolkit, terrainTextures, 4);
		modes[5] = new MaterialMode(toolkit, terrainTextures, 5);
		modes[6] = new ToggleRenderMode(toolkit);
		modes[7] = new SphereMapTexGen(toolkit);
		modes[3] = mode3 = new MaterialMode(toolkit, 3);
		modes[8] = new MaterialMode(toolkit, terrainTextures, 8);
		modes[9] = new MaterialMode(toolkit, terrainTextures, 9);
		// Slot 9 is checked after slot 8 may have been replaced, so an unsupported slot 9 can end
		// up sharing mode 4's shader.
		if (!modes[8].supportsMultitexture())
			modes[8] = modes[4];
		if (!modes[9].supportsMultitexture())
			modes[9] = modes[8];
	}
	
	void setRenderMode(int mode, int argA, int argB, boolean light, boolean config) {
		config &= renderer.supportsExtendedModes();
		// without extended mode support, modes 4, 8 and 9 fall back to mode 2
		if (!config && (mode == 4 || mode == 8 || mode == 9)) {
			// Mode 4 collapses to mode 2 with both arguments equal to argA, e.g. (4, 3, 7) becomes
			// (2, 3, 3).
			if (mode == 4)
				argB = argA;
			mode = 2;
		}
		// Lit and unlit runs of one mode count as different modes, e.g. lit mode 2 is stored as
		// 0x80000002 and forces a full switch.
		if (mode != 0 && light)
			mode |= 0x80000000;
		if (currentMode != mode) {
			// terminates current mode
			if (currentMode != 0)
				modes[currentMode & 0x7fffffff].resetTextureState();
			
			// starts new mode
			if (mode != 0) {
				modes[mode & 0x7fffffff].enableTexture(light);
				modes[mode & 0x7fffffff].setModulateMode(light);
				modes[mode & 0x7fffffff].setTexEnvScale(argA, argB);
			}
			currentMode = mode;
			lastArgA = argA;
			lastArgB = argB;
		} else if (currentMode != 0) {
			// if mode unchanged, call appropriate modulate method
			modes[currentMode & 0x7fffffff].setModulateMode(light);
			if (lastArgA != argA || lastArgB != argB) {
				modes[currentMode & 0x7fffffff].setTexEnvScale(argA, argB);
				lastArgA = argA;
				lastArgB = argB;
			}
		}
	}
	
	boolean bindActiveTextureAlt(Texture texture, int i) {
		if (currentMode == 0)
			return false;
		modes[currentMode & 0x7fffffff].bindTextureUnit(texture, i);
		return true;
	}
	
	boolean isModeSupported(int i) {
		return modes[i].supportsMultitexture();
	}
	
	boolean isModeSupportedAlt(int i) {
		return modes[i].supportsMultitexture();
	}
	
	boolean isModeSupportedSecond(int i) {
		return modes[i].supportsMultitexture();
	}
	
	boolean isModeSupportedThird(int i) {
		return modes[i].supportsMultitexture();
	}
	
	boolean isModeSupportedFourth(int i) {
		return modes[i].supportsMultitexture();
	}
	
	void setRenderModeAlt(int mode, int argA, int argB, boolean b, boolean config) {
		setRenderMode(mode, argA, argB, b, config);
	}
	
	void setRenderModeSecond(int mode, int argA, int argB, boolean b, boolean config) {
		setRenderMode(mode, argA, argB, b, config);
	}
	
	boolean bindActiveTextureSecond(Texture texture, int i) {
		return bindActiveTexture(texture, i);
	}
}
