/**
 * Renders a four-stage bloom through the FilterBloom shader program. Stage 0 runs the bright pass
 * from the full-size input into a 256-pixel square, stages 1 and 2 blur that square horizontally
 * and then vertically, and stage 3 composites the blurred result with the scene at full surface
 * size. isUsable or isLoaded must succeed first, because they fill the shader, uniform and
 * technique fields the render methods use and set loaded, which isPrepared and loadShader report.
 * Each render method picks the technique for its stage index, binds textures and the static tuning
 * values, fits one oversized triangle to the area being written, and sets viewport and clip;
 * endPass and finishPass reset the shader afterwards.
 */
public class BloomEffect
extends Filter
{
	/**
	 * Blur sample spacing in surface pixels; stages 1 and 2 divide it by the surface width or
	 * height, so 1.0 on a 1024-wide surface sends 1/1024 in sampleSize.
	 */
	public static float blurStep = 1.0f;
	/**
	 * Side in pixels of the square that stages 0 to 2 write into; it is also sent to the shader as
	 * a fraction of the surface size.
	 */
	static final int TEXTURE_SIZE = 256;
	/**
	 * These tuning values are static, so every instance shares them. Every stage sends them in the
	 * params uniform as (threshold, bloomFactor, intensity, 0).
	 */
	public static float bloomFactor = 0.25f;
	public static float intensity = 1.0f;
	public static float threshold = 1.0f;

	/**
	 * Set by isUsable or isLoaded; the render and pass methods dereference it, so it must be
	 * non-null before they run.
	 */
	ShaderProgram shader;
	ShaderUniform sceneTexUniform;
	ShaderUniform bloomTexUniform;
	ShaderUniform paramsUniform;
	ShaderUniform sampleSizeUniform;
	ShaderUniform pixelOffsetUniform;
	ShaderUniform posUniform;

	/**
	 * Fetched from the shader by name during loading; all five must create their shaders for
	 * loading to succeed.
	 */
	ShaderPass fullscreenTechnique;
	ShaderPass brightpassTechnique;
	ShaderPass blurTechnique;
	ShaderPass compositeTechnique;
	ShaderPass defaultTechnique;

	/**
	 * Becomes true only after every lookup and shader creation in isUsable or isLoaded has
	 * succeeded; a failure leaves it as it was.
	 */
	boolean loaded;

	/**
	 * Needs both shader support and extension support on the context; loading stops here
	 * otherwise, before any shader is requested.
	 */
	boolean canRender2()
	{
		if (!renderContext.shaderSupported) {
			return false;
		}
		return renderContext.hasExtensionSupport();
	}

	/**
	 * Sets up one stage, chosen by index 0 to 3, before it is drawn; any other index selects no
	 * technique and keeps the full-surface viewport and scissor.
	 */
	@Override
	void renderFiltered(int index, RenderTarget surface, Texture uiInput,
			DepthBufferResource sceneInput, Texture target, boolean renderPass) {
		float scale = renderContext.getPixelOffset();
		float width = surface.getWidth();
		float height = surface.getHeight();
		Texture toneMapped = uiInput;
		// Converts the pixel offset to clip space, where one pixel is 2/width wide: scale 0.5 on a
		// 1024-wide surface gives about 0.00098. The y shift has the opposite sign.
		float xBias = scale * 2.0f / width;
		float yBias = -scale * 2.0f / height;
		// Fullscreen triangle: x, y, u, v per vertex
		float[] quadPlus2 = new float[] {
				-1.0f + xBias, 1.0f + yBias, 0, 0,
				-1.0f + xBias, -3.0f + yBias, 0, 2,
				3.0f + xBias, 1.0f + yBias, 2, 0,
		};
		int scissorWidth = (int)width;
		int scissorHeight = (int)height;
		// Source size in pixels comes from a context render target when renderPass is set, and
		// from the surface otherwise. It is read before stage 0 shrinks the scissor, so the bright
		// pass samples the whole source while writing only the square.
		int texWidth = renderPass ? renderContext.getRenderTarget(2008274435).getWidth() : scissorWidth;
		int texHeight = renderPass ? renderContext.getRenderTarget(2052410066).getHeight() : scissorHeight;
		if (index == 0) {
			scissorWidth = TEXTURE_SIZE;
			scissorHeight = TEXTURE_SIZE;
			shader.setTarget(brightpassTechnique);
			shader.activate();
		} else
		if (index == 1) {
			scissorWidth = TEXTURE_SIZE;
			scissorHeight = TEXTURE_SIZE;
			// The blur stages read back the square written by the stage before, so the source size
			// becomes the square too.
			texWidth = scissorWidth;
			texHeight = scissorHeight;
			shader.setTarget(blurTechnique);
			shader.activate();
			// Horizontal step: blurStep 1 on a 1024-wide surface gives (1/1024, 0). Stage 2 uses
			// the same program with the step along y instead.
			shader.setVector2(sampleSizeUniform, blurStep/width, 0.0f, -575490173);
		} else
		if (index == 2) {
			scissorWidth = TEXTURE_SIZE;
			scissorHeight = TEXTURE_SIZE;
			texWidth = scissorWidth;
			texHeight = scissorHeight;
			shader.setTarget(blurTechnique);
			shader.activate();
			shader.setVector2(sampleSizeUniform, 0.0f, blurStep/height, -1505644427);
		} else
		if (index == 3) {
			// Stage 3 swaps the inputs: target is sampled as the scene on unit 0, and uiInput, the
			// blurred square, as bloomTex on unit 1. Scissor and source size stay at the surface
			// size.
			shader.setTarget(compositeTechnique);
			toneMapped = target;
			shader.setTexture(bloomTexUniform, 1, uiInput, (byte)1);
			shader.activate();
		}

		// These are the ratios of the written area and the source area to the surface. On a
		// 1024x1024 surface, stages 1 and 2 give 256/1024 = 0.25 for all four; stage 3 gives 1.
		float texScaleU = scissorWidth / width;
		float texScaleV = scissorHeight / height;
		float surfScaleU = texWidth / width;
		float surfScaleV = texHeight / height;
		// Fit the triangle to the viewport and the used part of the source texture
		quadPlus2[2 * 4 + 0] = (quadPlus2[2 * 4 + 0] + 1.0f) * texScaleU - 1.0f;
		quadPlus2[1 * 4 + 1] = (quadPlus2[1 * 4 + 1] - 1.0f) * texScaleV + 1.0f;
		// With surfScaleU 0.25, vertex 2's u becomes 0.5, so u runs from 0 to 0.25 across the
		// drawn strip and samples only the 256-pixel square of the source.
		quadPlus2[2 * 4 + 2] *= surfScaleU;
		quadPlus2[1 * 4 + 3] *= surfScaleV;
		shader.setFloatArray(posUniform, quadPlus2, (byte)88);
		shader.setTexture(sceneTexUniform, 0, toneMapped, (byte)1);
		shader.setVector4(paramsUniform, threshold, bloomFactor, intensity, 0.0f, 1101634881);
		// z and w give the bloom square as a fraction of the surface, for example 256/1024 = 0.25.
		shader.setVector4(pixelOffsetUniform, 0.0f, 0.0f, (float)TEXTURE_SIZE/width, (float)TEXTURE_SIZE/height, 1101634881);
		// The viewport covers the surface and the scissor matches the area written; for stage 3
		// both are the surface size truncated to int.
		renderContext.setViewport(0, 0, (int)width, (int)height);
		renderContext.setClip(0, 0, scissorWidth, scissorHeight);
	}

	/**
	 * Performs the same stage setup as renderFiltered, step for step; only the numeric arguments
	 * passed to the context and shader calls differ.
	 */
	@Override
	void renderFilteredBase(int index, RenderTarget surface, Texture uiInput,
			DepthBufferResource sceneInput, Texture target, boolean renderPass) {
		float scale = renderContext.getPixelOffset();
		float width = surface.getWidth();
		float height = surface.getHeight();
		Texture toneMapped = uiInput;
		float xBias = scale * 2.0f / width;
		float yBias = -scale * 2.0f / height;
		// Fullscreen triangle: x, y, u, v per vertex
		float[] quadPlus2 = new float[] {
				-1.0f + xBias, 1.0f + yBias, 0, 0,
				-1.0f + xBias, -3.0f + yBias, 0, 2,
				3.0f + xBias, 1.0f + yBias, 2, 0,
		};
		int scissorWidth = (int)width;
		int scissorHeight = (int)height;
		int texWidth = renderPass ? renderContext.getRenderTarget(2020156406).getWidth() : scissorWidth;
		int texHeight = renderPass ? renderContext.getRenderTarget(2074430876).getHeight() : scissorHeight;
		if (index == 0) {
			scissorWidth = TEXTURE_SIZE;
			scissorHeight = TEXTURE_SIZE;
			shader.setTarget(brightpassTechnique);
			shader.activate();
		} else
		if (index == 1) {
			scissorWidth = TEXTURE_SIZE;
			scissorHeight = TEXTURE_SIZE;
			texWidth = scissorWidth;
			texHeight = scissorHeight;
			shader.setTarget(blurTechnique);
			shader.activate();
			shader.setVector2(sampleSizeUniform, blurStep/width, 0.0f, -684892024);
		} else
		if (index == 2) {
			scissorWidth = TEXTURE_SIZE;
			scissorHeight = TEXTURE_SIZE;
			texWidth = scissorWidth;
			texHeight = scissorHeight;
			shader.setTarget(blurTechnique);
			shader.activate();
			shader.setVector2(sampleSizeUniform, 0.0f, blurStep/height, -1086781572);
		} else
		if (index == 3) {
			shader.setTarget(compositeTechnique);
			toneMapped = target;
			shader.setTexture(bloomTexUniform, 1, uiInput, (byte)1);
			shader.activate();
		}

		float texScaleU = scissorWidth / width;
		float texScaleV = scissorHeight / height;
		float surfScaleU = texWidth / width;
		float surfScaleV = texHeight / height;
		// Fit the triangle to the viewport and the used part of the source texture
		quadPlus2[2 * 4 + 0] = (quadPlus2[2 * 4 + 0] + 1.0f) * texScaleU - 1.0f;
		quadPlus2[1 * 4 + 1] = (quadPlus2[1 * 4 + 1] - 1.0f) * texScaleV + 1.0f;
		quadPlus2[2 * 4 + 2] *= surfScaleU;
		quadPlus2[1 * 4 + 3] *= surfScaleV;
		shader.setFloatArray(posUniform, quadPlus2, (byte)47);
		shader.setTexture(sceneTexUniform, 0, toneMapped, (byte)1);
		shader.setVector4(paramsUniform, threshold, bloomFactor, intensity, 0.0f, 1101634881);
		shader.setVector4(pixelOffsetUniform, 0.0f, 0.0f, (float)TEXTURE_SIZE/width, (float)TEXTURE_SIZE/height, 1101634881);
		renderContext.setViewport(0, 0, (int)width, (int)height);
		renderContext.setClip(0, 0, scissorWidth, scissorHeight);
	}

	/**
	 * Performs the same stage setup as renderFiltered, step for step; only the numeric arguments
	 * passed to the context and shader calls differ.
	 */
	@Override
	void renderFilteredAt(int index, RenderTarget surface, Texture uiInput,
			DepthBufferResource sceneInput, Texture target, boolean renderPass) {
		float scale = renderContext.getPixelOffset();
		float width = surface.getWidth();
		float height = surface.getHeight();
		Texture toneMapped = uiInput;
		float xBias = scale * 2.0f / width;
		float yBias = -scale * 2.0f / height;
		// Fullscreen triangle: x, y, u, v per vertex
		float[] quadPlus2 = new float[] {
				-1.0f + xBias, 1.0f + yBias, 0, 0,
				-1.0f + xBias, -3.0f + yBias, 0, 2,
				3.0f + xBias, 1.0f + yBias, 2, 0,
		};
		int scissorWidth = (int)width;
		int scissorHeight = (int)height;
		int texWidth = renderPass ? renderContext.getRenderTarget(1983603851).getWidth() : scissorWidth;
		int texHeight = renderPass ? renderContext.getRenderTarget(2132913457).getHeight() : scissorHeight;
		if (index == 0) {
			scissorWidth = TEXTURE_SIZE;
			scissorHeight = TEXTURE_SIZE;
			shader.setTarget(brightpassTechnique);
			shader.activate();
		} else
		if (index == 1) {
			scissorWidth = TEXTURE_SIZE;
			scissorHeight = TEXTURE_SIZE;
			texWidth = scissorWidth;
			texHeight = scissorHeight;
			shader.setTarget(blurTechnique);
			shader.activate();
			shader.setVector2(sampleSizeUniform, blurStep/width, 0.0f, -476313613);
		} else
		if (index == 2) {
			scissorWidth = TEXTURE_SIZE;
			scissorHeight = TEXTURE_SIZE;
			texWidth = scissorWidth;
			texHeight = scissorHeight;
			shader.setTarget(blurTechnique);
			shader.activate();
			shader.setVector2(sampleSizeUniform, 0.0f, blurStep/height, -1257492625);
		} else
		if (index == 3) {
			shader.setTarget(compositeTechnique);
			toneMapped = target;
			shader.setTexture(bloomTexUniform, 1, uiInput, (byte)1);
			shader.activate();
		}

		float texScaleU = scissorWidth / width;
		float texScaleV = scissorHeight / height;
		float surfScaleU = texWidth / width;
		float surfScaleV = texHeight / height;
		// Fit the triangle to the viewport and the used part of the source texture
		quadPlus2[2 * 4 + 0] = (quadPlus2[2 * 4 + 0] + 1.0f) * texScaleU - 1.0f;
		quadPlus2[1 * 4 + 1] = (quadPlus2[1 * 4 + 1] - 1.0f) * texScaleV + 1.0f;
		quadPlus2[2 * 4 + 2] *= surfScaleU;
		quadPlus2[1 * 4 + 3] *= surfScaleV;
		shader.setFloatArray(posUniform, quadPlus2, (byte)101);
		shader.setTexture(sceneTexUniform, 0, toneMapped, (byte)1);
		shader.setVector4(paramsUniform, threshold, bloomFactor, intensity, 0.0f, 1101634881);
		shader.setVector4(pixelOffsetUniform, 0.0f, 0.0f, (float)TEXTURE_SIZE/width, (float)TEXTURE_SIZE/height, 1101634881);
		renderContext.setViewport(0, 0, (int)width, (int)height);
		renderContext.setClip(0, 0, scissorWidth, scissorHeight);
	}

	/**
	 * Loads the shader, looks up six uniforms and the techniques by name, then creates each
	 * technique's shaders. A missing shader, a lookup exception or a failed creation returns
	 * false; fields assigned before the failure keep their new values while loaded stays
	 * unchanged.
	 */
	@Override
	boolean isUsable()
	{
		if (!canRender2()) {
			return false;
		}
		shader = renderContext.loadShader("FilterBloom");
		if (shader == null) {
			return false;
		}
		try {
			sceneTexUniform = shader.getUniform("sceneTex", -293406305);
			bloomTexUniform = shader.getUniform("bloomTex1", -419733132);
			paramsUniform = shader.getUniform("params", -1865775297);
			sampleSizeUniform = shader.getUniform("sampleSize", 797077991);
			pixelOffsetUniform = shader.getUniform("pixelOffsetAndBloomScale", -918834563);
			posUniform = shader.getUniform("PosAndTexCoords", -1289668874);
			shader.getTechnique("test", 2134374986);
			fullscreenTechnique = shader.getTechnique("techFullscreenTri", 1822386816);
			brightpassTechnique = shader.getTechnique("brightpass", 2027159824);
			blurTechnique = shader.getTechnique("blur", 1959993073);
			compositeTechnique = shader.getTechnique("composite", 2046895184);
			defaultTechnique = shader.getTechnique("techDefault", 1989245022);
		} catch (ShaderException e) {
			return false;
		} catch (ShaderLookupException e) {
			return false;
		}
		// Creation runs in a fixed order and stops at the first failure, so later techniques are
		// left uncreated.
		if (!fullscreenTechnique.createShaders()) {
			return false;
		}
		if (!brightpassTechnique.createShaders()) {
			return false;
		}
		if (!blurTechnique.createShaders()) {
			return false;
		}
		if (!compositeTechnique.createShaders()) {
			return false;
		}
		if (!defaultTechnique.createShaders()) {
			return false;
		}
		loaded = true;
		return true;
	}

	@Override
	boolean isNeutral()
	{
		return false;
	}

	/**
	 * Runs the same load sequence as isUsable, with the same results and side effects; only the
	 * numeric lookup arguments differ.
	 */
	@Override
	boolean isLoaded()
	{
		if (!canRender2()) {
			return false;
		}
		shader = renderContext.loadShader("FilterBloom");
		if (shader == null) {
			return false;
		}
		try {
			sceneTexUniform = shader.getUniform("sceneTex", 1372365720);
			bloomTexUniform = shader.getUniform("bloomTex1", 223073641);
			paramsUniform = shader.getUniform("params", -453630569);
			sampleSizeUniform = shader.getUniform("sampleSize", -1851377788);
			pixelOffsetUniform = shader.getUniform("pixelOffsetAndBloomScale", -1034568076);
			posUniform = shader.getUniform("PosAndTexCoords", 708348451);
			shader.getTechnique("test", 1992926972);
			fullscreenTechnique = shader.getTechnique("techFullscreenTri", 2138706726);
			brightpassTechnique = shader.getTechnique("brightpass", 2003239170);
			blurTechnique = shader.getTechnique("blur", 1873427722);
			compositeTechnique = shader.getTechnique("composite", 1996303374);
			defaultTechnique = shader.getTechnique("techDefault", 1816262374);
		} catch (ShaderException e) {
			return false;
		} catch (ShaderLookupException e) {
			return false;
		}
		if (!fullscreenTechnique.createShaders()) {
			return false;
		}
		if (!brightpassTechnique.createShaders()) {
			return false;
		}
		if (!blurTechnique.createShaders()) {
			return false;
		}
		if (!compositeTechnique.createShaders()) {
			return false;
		}
		if (!defaultTechnique.createShaders()) {
			return false;
		}
		loaded = true;
		return true;
	}

	@Override
	void prepare()
	{
	}

	@Override
	void onResize(int width, int height)
	{
	}

	@Override
	void reset()
	{
	}

	@Override
	int getInputCount()
	{
		return 0;
	}

	@Override
	int getOutputCount()
	{
		return 0;
	}

	@Override
	int getStageCount()
	{
		return 0;
	}

	/**
	 * The minimum and maximum pass counts are both 4, matching the stage indices 0 to 3 that the
	 * render methods handle.
	 */
	@Override
	int getMaxPasses()
	{
		return 4;
	}

	@Override
	int getBatchSize()
	{
		return 0;
	}

	@Override
	int getChannelCount()
	{
		return 0;
	}

	@Override
	int getMinPasses()
	{
		return 4;
	}

	@Override
	int getLayerCount()
	{
		return 0;
	}

	@Override
	int getOffset()
	{
		return 1;
	}

	@Override
	int getSlotCount()
	{
		return 0;
	}

	/**
	 * isPrepared and loadShader only report the flag set by a successful isUsable or isLoaded;
	 * neither loads anything itself.
	 */
	@Override
	boolean isPrepared()
	{
		return loaded;
	}

	@Override
	boolean loadShader()
	{
		return loaded;
	}

	/**
	 * Needs shader to be non-null, which requires an isUsable or isLoaded call that got past the
	 * shader load.
	 */
	@Override
	 void endPass(int pass) {
		shader.reset();
	}

	@Override
	 void finishPass(int pass) {
		shader.reset();
	}

	@Override
	int getBorder()
	{
		return 1;
	}

	@Override
	boolean isIdentity()
	{
		return false;
	}

	@Override
	void setViewport(int width, int height)
	{
	}

	/**
	 * Nothing is loaded here; the shader fields stay null until isUsable or isLoaded runs.
	 */
	public BloomEffect(NativeToolkit context)
	{
		super(context);
	}

}
