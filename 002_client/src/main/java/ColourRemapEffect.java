/**
 * Applies a colour-remapping post effect: the scene texture and up to three remap textures are
 * bound to one technique of the "FilterColourRemapping" shader, which mixes them by configurable
 * weights. loadShaderParams or isReady look up the shader, three techniques and the parameters (3D
 * or 2D variants, by renderer support) and set ready on success, which isRendered and
 * isInitialized then report. Each applyFilter variant selects the technique from passCount,
 * uploads weights, remap textures, a screen-covering triangle and the scene texture, then sets
 * viewport and scissor; finishPass and cleanupPass release the shader. The public static weights,
 * weight, passCount and textureSlots are shared by every instance.
 */
public class ColourRemapEffect extends PostEffect {
	/**
	 * Holds exactly three techniques once loaded, indexed by passCount - 1, so remap counts 1 to 3
	 * each have their own technique.
	 */
	ColorPalette[] techniques = null;
	ShaderParameter sceneTexParam;
	ShaderParameter[] remapTexParams;
	ShaderParameter weightingsParam;
	ShaderParameter pixelOffsetParam;
	ShaderParameter posTexParam;
	ShaderProgram shader;
	/**
	 * Sent with weight as the four components of paramsWeightings; isIdentity treats a zero sum
	 * here as nothing to apply.
	 */
	public static float[] weights = { 0.0F,0.0F,0.0F };
	public static float weight = 1.0F;
	/**
	 * Must stay between 1 and 3: it indexes techniques[passCount - 1] and bounds the loop over
	 * textureSlots and remapTexParams, so 0 or 4 throws ArrayIndexOutOfBoundsException.
	 */
	public static int passCount = 1;
	/**
	 * Null slots are skipped when binding; slot i goes to texture unit i + 1 because unit 0
	 * carries the scene.
	 */
	public static TextureSlot[] textureSlots = { null,null,null };
	/**
	 * Set only by a successful load and never cleared here, so a later failed load leaves an
	 * earlier true in place.
	 */
	boolean ready;

	@Override
	int getOutputCount() {
		return 2;
	}

	@Override
	void reset() {
		//do nothing
	}

	@Override
	boolean isRendered() {
		return ready;
	}

	/**
	 * Returns false when filters are off or unsupported, the shader is absent, a lookup throws
	 * GraphicsException or ShaderException, or any technique is invalid; fields assigned before
	 * such a failure keep their new values.
	 */
	@Override
	boolean loadShaderParams() {
		boolean isAvail = isAvailable();
		if(isAvail) {
			shader = renderContext.getShader("FilterColourRemapping");
			if(shader == null) return false;
			try {
				sceneTexParam = shader.getParameter("sceneTex",241032804);
				techniques = new ColorPalette[3];
				remapTexParams = new ShaderParameter[3];
				// The 3D and 2D branches fill the same array slots, so the apply methods need not
				// know which variant was loaded.
				if(renderContext.supports3DTextures) {
					techniques[0] = shader.getTechnique("techRemap3D_1",1808498084);
					techniques[1] = shader.getTechnique("techRemap3D_2",2030078981);
					techniques[2] = shader.getTechnique("techRemap3D_3",1784548221);
					remapTexParams[0] = shader.getParameter("remapTex3D_1",1358253096);
					remapTexParams[1] = shader.getParameter("remapTex3D_2",722911962);
					remapTexParams[2] = shader.getParameter("remapTex3D_3",-350986288);
				}
				else  {
					techniques[0] = shader.getTechnique("techRemap2D_1",2090911577);
					techniques[1] = shader.getTechnique("techRemap2D_2",1993977641);
					techniques[2] = shader.getTechnique("techRemap2D_3",2115200335);
					remapTexParams[0] = shader.getParameter("remapTex2D_1",1594905205);
					remapTexParams[1] = shader.getParameter("remapTex2D_2",1035400511);
					remapTexParams[2] = shader.getParameter("remapTex2D_3",1992081565);
				}
				weightingsParam = shader.getParameter("paramsWeightings",-2068567307);
				pixelOffsetParam = shader.getParameter("pixelOffset",-1296658979);
				posTexParam = shader.getParameter("PosAndTexCoords",625882525);
			}
			catch(GraphicsException ge) {
				return false;
			}
			catch(ShaderException se) { 
				return false;
			}
			// All three techniques must be valid, because passCount may pick any of them at draw
			// time.
			if(techniques [0].isValid() && techniques [1].isValid() && techniques [2].isValid()) { 
				ready = true;
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	void resize(int width, int height) {
		//do nothing
	}

	/**
	 * Releases the shader that an applyFilter variant started with shader.begin().
	 */
	@Override
	void finishPass(int pass) {
		shader.release();
	}

	@Override
	int getBorder() {
		return 0;
	}

	@Override
	void applyFilter(int pass, Surface src, Texture srcTex, DepthTarget srcDepth, Texture dst, boolean scaled) {
		// Needs a prior successful loadShaderParams or isReady, since shader, techniques and every
		// parameter are set only there.
		float scale = renderContext.getScale();
		float srcTexWidth = src.getWidth();
		float srcTexHeight = src.getHeight();
		Texture texture = srcTex;
		// A half-texel style offset in clip units; for scale 0.5 and an 800-wide source, 0.5 * 2 /
		// 800 = 0.00125, and the vertical one is negated because clip-space y points up.
		float renderUlpWidth = scale * 2.0F / srcTexWidth;
		float renderUlpHeight = -scale * 2.0F / srcTexHeight;
		// Three vertices of (x, y, u, v): (-1, 1, 0, 0), (-1, -3, 0, 2) and (3, 1, 2, 0), each
		// shifted by the offset; this one triangle covers the whole -1..1 square, with UVs 0..1
		// inside it.
		float[] posTexCoords = { -1.0F + renderUlpWidth, 1.0F + renderUlpHeight, 0.0F, 0.0F, -1.0F + renderUlpWidth, -3.0F + renderUlpHeight, 0.0F, 2.0F, 3.0F + renderUlpWidth, 1.0F + renderUlpHeight, 2.0F, 0.0F };
		int rcWidth = (int)srcTexWidth;
		int rcHeight = (int)srcTexHeight;
		int texWidth = scaled?renderContext.getSurface(1994340960).getWidth():rcWidth;
		int texHeight = scaled?renderContext.getSurface(2113196402).getHeight():rcHeight;
		// The technique must be chosen and begun before any parameter is set on the shader.
		ColorPalette technique = techniques [passCount - 1];
		shader.useTechnique(technique);
		shader.begin();
		shader.setVector(weightingsParam,weight,weights [0],weights [1],weights [2],1101634881);
		Object lastColourRemapScene = null;
		Object srcSDR = null;
		// Only the first passCount slots are bound; with passCount 2 and slot 1 null, only slot 0
		// is bound, to unit 1.
		for(int i = 0; i < passCount; i++) { 
			if(textureSlots[i] != null) {
				ShaderParameter remapTexParam = remapTexParams[i];
				TextureResource remaTexture = textureSlots[i].getTexture();
				shader.bindTexture(remapTexParam,i + 1,remaTexture,(byte)1);
			}
		}
		// Ratio of truncated to float size; for a whole-number width such as 800.0 it is exactly 1
		// and the positions below stay unchanged.
		float wScale = rcWidth / srcTexWidth;
		float hScale = rcHeight / srcTexHeight;
		float texWScale2 = texWidth / srcTexWidth;
		float texHScale2 = texHeight / srcTexHeight;
		// Rescales the right vertex x about the left edge -1, and the next line the bottom vertex
		// y about the top edge 1, so the triangle shrinks to the truncated size.
		posTexCoords[8] = (posTexCoords[8] + 1.0F) * wScale - 1.0F;
		posTexCoords[5] = (posTexCoords[5] - 1.0F) * hScale + 1.0F;
		// When scaled, texWidth comes from another surface, so UVs stretch by its ratio: a
		// 1024-wide surface over an 800-wide source turns u = 2 into 2.56.
		posTexCoords[10] *= texWScale2;
		posTexCoords[7] *= texHScale2;
		shader.setFloats(posTexParam,posTexCoords,(byte)55);
		// Scene texture always takes unit 0, leaving units 1 to 3 for the remap textures.
		shader.bindTexture(sceneTexParam,0,texture,(byte)1);
		shader.setVector(pixelOffsetParam,0.0F,0.0F,0.0F,0.0F,1101634881);
		// Viewport and scissor use the truncated source size, matching the rescaled triangle.
		renderContext.setViewport(0,0,rcWidth,rcHeight);
		renderContext.setScissor(0,0,rcWidth,rcHeight);
	}

	@Override
	void cleanupPass(int pass) {
		shader.release();
	}

	@Override
	int getBufferCount() {
		return 1;
	}

	@Override
	int getPassCount() {
		return 2;
	}

	@Override
	boolean isReady() {
		boolean isAvail = isAvailable();
		if(isAvail) {
			shader = renderContext.getShader("FilterColourRemapping");
			if(shader == null) return false;
			try {
				sceneTexParam = shader.getParameter("sceneTex",1950487862);
				techniques = new ColorPalette[3];
				remapTexParams = new ShaderParameter[3];
				if(renderContext.supports3DTextures) {
					techniques[0] = shader.getTechnique("techRemap3D_1",1843531377);
					techniques[1] = shader.getTechnique("techRemap3D_2",1800616233);
					techniques[2] = shader.getTechnique("techRemap3D_3",1859491831);
					remapTexParams[0] = shader.getParameter("remapTex3D_1",-1126533660);
					remapTexParams[1] = shader.getParameter("remapTex3D_2",1058578031);
					remapTexParams[2] = shader.getParameter("remapTex3D_3",-373089474);
				}
				else  {
					techniques[0] = shader.getTechnique("techRemap2D_1",2077864376);
					techniques[1] = shader.getTechnique("techRemap2D_2",1977652634);
					techniques[2] = shader.getTechnique("techRemap2D_3",1857585043);
					remapTexParams[0] = shader.getParameter("remapTex2D_1",-1989130908);
					remapTexParams[1] = shader.getParameter("remapTex2D_2",-338811968);
					remapTexParams[2] = shader.getParameter("remapTex2D_3",1830356564);
				}
				weightingsParam = shader.getParameter("paramsWeightings",1233291499);
				pixelOffsetParam = shader.getParameter("pixelOffset",2143043382);
				posTexParam = shader.getParameter("PosAndTexCoords",-1153341059);
			}
			catch(GraphicsException ge) {
				return false;
			}
			catch(ShaderException se) { 
				return false;
			}
			if(techniques [0].isValid() && techniques [1].isValid() && techniques [2].isValid()) { 
				ready = true;
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	boolean isInitialized() {
		return ready;
	}

	@Override
	int getInputCount() {
		return 2;
	}

	@Override
	void prepare() {
		//do nothing
	}

	@Override
	void setBounds(int width, int height) {
		//do nothing
	}

	/**
	 * Same setup as applyFilter; only the surface ids and the byte passed to setFloats differ.
	 */
	@Override
	void applyFilterScaled(int pass, Surface src, Texture srcTex, DepthTarget srcDepth, Texture dst, boolean scaled) {
		float scale = renderContext.getScale();
		float srcTexWidth = src.getWidth();
		float srcTexHeight = src.getHeight();
		Texture texture = srcTex;
		float renderUlpWidth = scale * 2.0F / srcTexWidth;
		float renderUlpHeight = -scale * 2.0F / srcTexHeight;
		float[] posTexCoords = { -1.0F + renderUlpWidth, 1.0F + renderUlpHeight, 0.0F, 0.0F, -1.0F + renderUlpWidth, -3.0F + renderUlpHeight, 0.0F, 2.0F, 3.0F + renderUlpWidth, 1.0F + renderUlpHeight, 2.0F, 0.0F };
		int rcWidth = (int)srcTexWidth;
		int rcHeight = (int)srcTexHeight;
		int texWidth = scaled?renderContext.getSurface(2020961792).getWidth():rcWidth;
		int texHeight = scaled?renderContext.getSurface(2063339431).getHeight():rcHeight;
		ColorPalette technique = techniques [passCount - 1];
		shader.useTechnique(technique);
		shader.begin();
		shader.setVector(weightingsParam,weight,weights [0],weights [1],weights [2],1101634881);
		Object lastColourRemapScene = null;
		Object srcSDR = null;
		for(int i = 0; i < passCount; i++) { 
			if(textureSlots[i] != null) {
				ShaderParameter remapTexParam = remapTexParams[i];
				TextureResource remaTexture = textureSlots[i].getTexture();
				shader.bindTexture(remapTexParam,i + 1,remaTexture,(byte)1);
			}
		}
		float wScale = rcWidth / srcTexWidth;
		float hScale = rcHeight / srcTexHeight;
		float texWScale2 = texWidth / srcTexWidth;
		float texHScale2 = texHeight / srcTexHeight;
		posTexCoords[8] = (posTexCoords[8] + 1.0F) * wScale - 1.0F;
		posTexCoords[5] = (posTexCoords[5] - 1.0F) * hScale + 1.0F;
		posTexCoords[10] *= texWScale2;
		posTexCoords[7] *= texHScale2;
		shader.setFloats(posTexParam,posTexCoords,(byte)12);
		shader.bindTexture(sceneTexParam,0,texture,(byte)1);
		shader.setVector(pixelOffsetParam,0.0F,0.0F,0.0F,0.0F,1101634881);
		renderContext.setViewport(0,0,rcWidth,rcHeight);
		renderContext.setScissor(0,0,rcWidth,rcHeight);
	}

	/**
	 * Same setup as applyFilter and applyFilterScaled, again differing only in the surface ids and
	 * the setFloats byte.
	 */
	@Override
	void applyFilterDirect(int pass, Surface src, Texture srcTex, DepthTarget srcDepth, Texture dst, boolean scaled) {
		float scale = renderContext.getScale();
		float srcTexWidth = src.getWidth();
		float srcTexHeight = src.getHeight();
		Texture texture = srcTex;
		float renderUlpWidth = scale * 2.0F / srcTexWidth;
		float renderUlpHeight = -scale * 2.0F / srcTexHeight;
		float[] posTexCoords = { -1.0F + renderUlpWidth, 1.0F + renderUlpHeight, 0.0F, 0.0F, -1.0F + renderUlpWidth, -3.0F + renderUlpHeight, 0.0F, 2.0F, 3.0F + renderUlpWidth, 1.0F + renderUlpHeight, 2.0F, 0.0F };
		int rcWidth = (int)srcTexWidth;
		int rcHeight = (int)srcTexHeight;
		int texWidth = scaled?renderContext.getSurface(2068989784).getWidth():rcWidth;
		int texHeight = scaled?renderContext.getSurface(2124232252).getHeight():rcHeight;
		ColorPalette technique = techniques [passCount - 1];
		shader.useTechnique(technique);
		shader.begin();
		shader.setVector(weightingsParam,weight,weights [0],weights [1],weights [2],1101634881);
		Object lastColourRemapScene = null;
		Object srcSDR = null;
		for(int i = 0; i < passCount; i++) { 
			if(textureSlots[i] != null) {
				ShaderParameter remapTexParam = remapTexParams[i];
				TextureResource remaTexture = textureSlots[i].getTexture();
				shader.bindTexture(remapTexParam,i + 1,remaTexture,(byte)1);
			}
		}
		float wScale = rcWidth / srcTexWidth;
		float hScale = rcHeight / srcTexHeight;
		float texWScale2 = texWidth / srcTexWidth;
		float texHScale2 = texHeight / srcTexHeight;
		posTexCoords[8] = (posTexCoords[8] + 1.0F) * wScale - 1.0F;
		posTexCoords[5] = (posTexCoords[5] - 1.0F) * hScale + 1.0F;
		posTexCoords[10] *= texWScale2;
		posTexCoords[7] *= texHScale2;
		shader.setFloats(posTexParam,posTexCoords,(byte)78);
		shader.bindTexture(sceneTexParam,0,texture,(byte)1);
		shader.setVector(pixelOffsetParam,0.0F,0.0F,0.0F,0.0F,1101634881);
		renderContext.setViewport(0,0,rcWidth,rcHeight);
		renderContext.setScissor(0,0,rcWidth,rcHeight);
	}

	@Override
	int getSlotCount() {
		return 2;
	}

	@Override
	int getStageCount() {
		return 1;
	}

	@Override
	boolean isIdentity() {
		// True if any one condition holds: weight exactly 1.0, the three weights summing to 0, or
		// all three slots null; with the initial statics (weight 1.0, weights zero, slots null) it
		// is true.
		return (weight == 1.0F) || (weights [0] + weights [1] + weights [2] == 0.0F) || (textureSlots[0] == null && textureSlots[1] == null && textureSlots[2] == null);
	}

	/**
	 * Both the renderer flag and its support check must pass before any shader lookup is tried.
	 */
	boolean isAvailable() {
		return renderContext.filtersEnabled && renderContext.isSupported();
	}

	public ColourRemapEffect(NativeToolkit context) {
		super(context);
		// Parameters stay null until a load succeeds.
		remapTexParams = null;
	}

	@Override
	int getTargetCount() {
		return 2;
	}

	@Override
	int getLayerCount() {
		return 2;
	}

	@Override
	int getSampleCount() {
		return 2;
	}

	@Override
	int getRenderMode() {
		return 0;
	}

	@Override
	boolean isDefault() {
		// Same expression as isIdentity, so the two always agree for the same static values.
		return (weight == 1.0F) || (weights [0] + weights [1] + weights [2] == 0.0F) || (textureSlots[0] == null && textureSlots[1] == null && textureSlots[2] == null);
	}
}
