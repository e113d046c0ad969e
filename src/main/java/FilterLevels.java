/**
 * Full-screen levels filter. The five settings are static, so every instance renders with the same
 * shared values.
 */
public class FilterLevels extends Filter {
	/**
	 * These defaults are the values isIdentity and isNeutral compare against, using exact float
	 * equality.
	 */
	public static float inLow = 0.0F;
	public static float inHigh = 1.0F;
	public static float outLow = 0.0F;
	public static float outHigh = 1.0F;
	public static float gamma = 1.0F;
	/**
	 * Set by loadShader or isUsable and null until one of them reaches the shader load; the three
	 * render methods and endPass and finishPass call methods on shader, so one of the loaders must
	 * have succeeded first.
	 */
	ShaderProgram shader;
	ShaderUniform sceneTexParam;
	ShaderUniform paramsGammaParam;
	ShaderUniform paramsRangesParam;
	ShaderUniform pixelOffsetParam;
	ShaderUniform posAndTexCoordsParam;
	ShaderPass techAdjust;
	/**
	 * Only a load that completes every lookup and shader creation sets this flag, and nothing here
	 * clears it; isLoaded and isPrepared return it.
	 */
	boolean ready;

	@Override
	boolean loadShader() {
		// Any failure (no capability, no shader of this name, a failed uniform or technique
		// lookup, or failed shader creation) returns false and leaves ready unchanged, though
		// handles assigned before the failure stay in their fields.
		if (this.canLoadEffect()) {
			this.shader = renderContext
					.loadShader("FilterLevels");
			if (this.shader == null) {
				return false;
			}

			try {
				this.sceneTexParam = shader.getUniform("sceneTex", 425564525);
				this.paramsGammaParam = shader.getUniform("paramsGamma",
						1392156193);
				this.paramsRangesParam = shader.getUniform("paramsRanges",
						341145390);
				this.pixelOffsetParam = shader.getUniform("pixelOffset",
						-704289152);
				this.posAndTexCoordsParam = shader.getUniform(
						"PosAndTexCoords", 2010143011);

				this.techAdjust = shader.getTechnique("techAdjust",
						2080824404);
			} catch (ShaderException exception) {
				return false;
			} catch (ShaderLookupException exception) {
				return false;
			}

			// A successful lookup is not enough: the technique's shaders must also be created
			// before the filter counts as ready.
			if (!this.techAdjust.createShaders()) {
				return false;
			}

			this.ready = true;
			return true;
		}
		return false;
	}

	/**
	 * Both conditions are needed: an unavailable context or one without extension support returns
	 * false before any loading.
	 */
	boolean canLoadEffect() {
		// The ternary equals shaderSupported && hasExtensionSupport(), so hasExtensionSupport is
		// not called when shaderSupported is false.
		return !this.renderContext.shaderSupported || !this.renderContext
				.hasExtensionSupport() ? false : true;
	}

	public FilterLevels(NativeToolkit renderContext) {
		super(renderContext);
	}

	@Override
	void renderFilteredBase(int index,
			RenderTarget channel, Texture channelInput, DepthBufferResource rt,
			Texture extraInput, boolean flag) {
		// Same clip-space shift for y: scale 0.5 and height 600 give about -0.00167.
		float scale = this.renderContext.getPixelOffset();
		float width = (float) channel.getWidth();
		float height = (float) channel.getHeight();

		// Shift of scale pixels in clip space, where one pixel spans 2/width. For example, scale
		// 0.5 and width 800 give 0.00125. The y shift is negated because clip-space y points up.
		float scaledWidth = scale * 2.0F / width;
		float scaledHeight = -scale * 2.0F / height;
		// Oversized triangle covering the viewport: x, y, u, v per vertex.
		float[] pos = new float[] { -1.0F + scaledWidth, 1.0F + scaledHeight,
				0.0F, 0.0F, -1.0F + scaledWidth, -3.0F + scaledHeight, 0.0F,
				2.0F, 3.0F + scaledWidth, 1.0F + scaledHeight, 2.0F, 0.0F };
		// The casts truncate toward zero, so for a whole-number size such as 800.0 the width ratio
		// below is exactly 1 and the right vertex keeps its position.
		int channelWidth = (int) width;
		int channelHeight = (int) height;
		// With flag set, texture coordinates follow the source channel's size instead of this
		// channel's.
		int w2 = flag
				? this.renderContext.getRenderTarget(2036340696).getWidth()
				: channelWidth;
		// Width and height come from two separately looked-up render targets; with flag false both
		// equal this channel's size, so the texture-coordinate ratios are 1 and u and v reach
		// exactly 1 at the edges.
		int h2 = flag
				? this.renderContext.getRenderTarget(1975253015).getHeight()
				: channelHeight;
		// The technique is selected and the program activated before any uniform is set, so the
		// values below go to this technique.
		this.shader.setTarget(this.techAdjust);
		this.shader.activate();
		float widthRatio = (float) channelWidth / width;
		float heightRatio = (float) channelHeight / height;
		float w2Ratio = (float) w2 / width;
		float h2Ratio = (float) h2 / height;
		// Scales the right vertex's x about the left edge (-1), so that edge stays fixed and a
		// ratio of 1 changes nothing.
		pos[8] = pos[8] + 1.0F;
		pos[8] = pos[8] * widthRatio;
		pos[8] = pos[8] - 1.0F;
		// Scales the bottom vertex's y about the top edge (+1) in the same way.
		pos[5] = pos[5] - 1.0F;
		pos[5] = pos[5] * heightRatio;
		pos[5] = pos[5] + 1.0F;
		// u and v span 0 to 2 across the oversized triangle, so at the viewport edge they reach
		// w2/width and h2/height. For example, w2 400 and width 800 sample up to u 0.5.
		pos[10] = pos[10] * w2Ratio;
		pos[7] = pos[7] * h2Ratio;
		// All twelve floats, three vertices of x, y, u, v, go up in one array upload.
		this.shader.setFloatArray(this.posAndTexCoordsParam, pos,
				(byte) 79);
		this.shader.setTexture(this.sceneTexParam, 0, channelInput,
				(byte) 1);
		// The gamma and range values are read from the shared static fields on each render, so a
		// change takes effect on the next call without any reload.
		this.shader.setFloat(this.paramsGammaParam, gamma, (byte) 5);
		this.shader.setVector4(this.paramsRangesParam, inLow, inHigh, outLow,
				outHigh, 1101634881);
		// Always zeros here; the pixel shift is applied through the vertex positions computed
		// above.
		this.shader.setVector4(this.pixelOffsetParam, 0.0F, 0.0F, 0.0F, 0.0F,
				1101634881);
		// Viewport and scissor both cover the channel's whole-pixel size.
		this.renderContext.setViewport(0, 0, channelWidth, channelHeight);
		this.renderContext.setClip(0, 0, channelWidth, channelHeight);
	}

	@Override
	boolean isUsable() {
		// Repeats the loadShader sequence. Because the base class's checkLoaded, isSupported,
		// isReady, canUse, isInitialized and checkAvailable call this, each of those queries loads
		// the shader again and reassigns every handle.
		if (this.canLoadEffect()) {
			this.shader = renderContext
					.loadShader("FilterLevels");
			if (this.shader == null) {
				return false;
			}

			try {
				this.sceneTexParam = this.shader.getUniform("sceneTex",
						1815407832);
				this.paramsGammaParam = this.shader.getUniform("paramsGamma",
						1359034106);
				this.paramsRangesParam = this.shader.getUniform("paramsRanges",
						-1070875018);
				this.pixelOffsetParam = this.shader.getUniform("pixelOffset",
						478589942);
				this.posAndTexCoordsParam = this.shader.getUniform(
						"PosAndTexCoords", -941528210);
				this.techAdjust = this.shader.getTechnique("techAdjust",
						1932520314);
			} catch (ShaderException exception) {
				return false;
			} catch (ShaderLookupException exception) {
				return false;
			}

			if (!this.techAdjust.createShaders()) {
				return false;
			}

			this.ready = true;
			return true;
		}

		return false;
	}

	/**
	 * Nothing size-dependent is kept between calls; each render method reads the channel size
	 * afresh.
	 */
	@Override
	void onResize(int newWidth, int newHeight) {
	}

	@Override
	void reset() {
	}

	@Override
	int getMaxPasses() {
		return 1;
	}

	/**
	 * Computes the same geometry and uniforms as renderFilteredBase; only the render-target ids
	 * and the byte arguments passed to the shader calls differ.
	 */
	@Override
	void renderFiltered(int index,
			RenderTarget channel, Texture channelInput, DepthBufferResource rt,
			Texture extraInput, boolean flag) {
		float scale = this.renderContext.getPixelOffset();
		float width = (float) channel.getWidth();
		float height = (float) channel.getHeight();
		float scaledWidth = scale * 2.0F / width;
		float scaledHeight = -scale * 2.0F / height;
		// Oversized triangle covering the viewport: x, y, u, v per vertex.
		float[] pos = new float[] { -1.0F + scaledWidth, 1.0F + scaledHeight,
				0.0F, 0.0F, -1.0F + scaledWidth, -3.0F + scaledHeight, 0.0F,
				2.0F, 3.0F + scaledWidth, 1.0F + scaledHeight, 2.0F, 0.0F };
		int channelWidth = (int) width;
		int channelHeight = (int) height;
		int w2 = flag
				? this.renderContext.getRenderTarget(2130082674).getWidth()
				: channelWidth;
		int h2 = flag
				? this.renderContext.getRenderTarget(2011353372).getHeight()
				: channelHeight;
		this.shader.setTarget(this.techAdjust);
		this.shader.activate();
		float widthRatio = (float) channelWidth / width;
		float heightRatio = (float) channelHeight / height;
		float w2Ratio = (float) w2 / width;
		float h2Ratio = (float) h2 / height;
		// Traced with width ratio 1: pos[8] = 3 + s becomes 4 + s, stays 4 + s, then returns to 3
		// + s, so only a fractional size moves the vertex.
		pos[8] = pos[8] + 1.0F;
		pos[8] = pos[8] * widthRatio;
		pos[8] = pos[8] - 1.0F;
		pos[5] = pos[5] - 1.0F;
		pos[5] = pos[5] * heightRatio;
		pos[5] = pos[5] + 1.0F;
		// With w2 400 and width 800, pos[10] goes from 2 to 1 and the viewport edge samples u 0.5.
		pos[10] = pos[10] * w2Ratio;
		pos[7] = pos[7] * h2Ratio;
		this.shader.setFloatArray(this.posAndTexCoordsParam, pos,
				(byte) 66);
		this.shader.setTexture(this.sceneTexParam, 0, channelInput,
				(byte) 1);
		this.shader.setFloat(this.paramsGammaParam, gamma, (byte) -74);
		this.shader.setVector4(this.paramsRangesParam, inLow, inHigh, outLow,
				outHigh, 1101634881);
		this.shader.setVector4(this.pixelOffsetParam, 0.0F, 0.0F, 0.0F, 0.0F,
				1101634881);
		this.renderContext.setViewport(0, 0, channelWidth, channelHeight);
		this.renderContext.setClip(0, 0, channelWidth, channelHeight);
	}

	@Override
	int getOffset() {
		return 0;
	}

	@Override
	int getMinPasses() {
		return 1;
	}

	/**
	 * True only when all five shared settings equal their defaults exactly; gamma 1.2, or inHigh
	 * 0.9999, makes it false.
	 */
	@Override
	boolean isIdentity() {
		return gamma != 1.0F || inLow != 0.0F || inHigh != 1.0F || outLow != 0.0F
				|| outHigh != 1.0F ? false : true;
	}

	@Override
	int getSlotCount() {
		return 1;
	}

	@Override
	boolean isLoaded() {
		// Reflects only a past successful load, and unlike isUsable it never triggers one.
		return this.ready;
	}

	@Override
	void renderFilteredAt(int index,
			RenderTarget channel, Texture channelInput, DepthBufferResource rt,
			Texture extraInput, boolean flag) {
		// A third copy of the same vertex and uniform setup, with its own render-target ids and
		// byte arguments.
		float scale = this.renderContext.getPixelOffset();
		float width = (float) channel.getWidth();
		float height = (float) channel.getHeight();
		float scaledWidth = scale * 2.0F / width;
		float scaledHeight = -scale * 2.0F / height;
		// Oversized triangle covering the viewport: x, y, u, v per vertex.
		float[] pos = new float[] { -1.0F + scaledWidth, 1.0F + scaledHeight,
				0.0F, 0.0F, -1.0F + scaledWidth, -3.0F + scaledHeight, 0.0F,
				2.0F, 3.0F + scaledWidth, 1.0F + scaledHeight, 2.0F, 0.0F };
		int channelWidth = (int) width;
		int channelHeight = (int) height;
		int w2 = flag
				? this.renderContext.getRenderTarget(2122714875).getWidth()
				: channelWidth;
		int h2 = flag
				? this.renderContext.getRenderTarget(2071645346).getHeight()
				: channelHeight;
		this.shader.setTarget(this.techAdjust);
		this.shader.activate();
		float widthRatio = (float) channelWidth / width;
		float heightRatio = (float) channelHeight / height;
		float w2Ratio = (float) w2 / width;
		float h2Ratio = (float) h2 / height;
		pos[8] = pos[8] + 1.0F;
		pos[8] = pos[8] * widthRatio;
		pos[8] = pos[8] - 1.0F;
		pos[5] = pos[5] - 1.0F;
		pos[5] = pos[5] * heightRatio;
		pos[5] = pos[5] + 1.0F;
		pos[10] = pos[10] * w2Ratio;
		pos[7] = pos[7] * h2Ratio;
		this.shader.setFloatArray(this.posAndTexCoordsParam, pos,
				(byte) 119);
		this.shader.setTexture(this.sceneTexParam, 0, channelInput,
				(byte) 1);
		this.shader.setFloat(this.paramsGammaParam, gamma, (byte) -7);
		this.shader.setVector4(this.paramsRangesParam, inLow, inHigh, outLow,
				outHigh, 1101634881);
		this.shader.setVector4(this.pixelOffsetParam, 0.0F, 0.0F, 0.0F, 0.0F,
				1101634881);
		this.renderContext.setViewport(0, 0, channelWidth, channelHeight);
		this.renderContext.setClip(0, 0, channelWidth, channelHeight);
	}

	@Override
	void prepare() {
	}

	@Override
	void setViewport(int left, int top) {
	}

	/**
	 * Same test as isIdentity, so the two always agree.
	 */
	@Override
	boolean isNeutral() {
		return gamma != 1.0F || inLow != 0.0F || inHigh != 1.0F || outLow != 0.0F
				|| outHigh != 1.0F ? false : true;
	}

	@Override
	int getStageCount() {
		return 1;
	}

	@Override
	void endPass(int index) {
		// Resets the shader after a pass; finishPass does the same, so either call ends the pass,
		// and neither is safe before a load has set shader.
		this.shader.reset();
	}

	@Override
	int getInputCount() {
		return 1;
	}

	@Override
	boolean isPrepared() {
		return this.ready;
	}

	@Override
	int getChannelCount() {
		return 1;
	}

	@Override
	int getBatchSize() {
		return 1;
	}

	@Override
	int getLayerCount() {
		return 1;
	}

	@Override
	int getOutputCount() {
		return 1;
	}

	@Override
	int getBorder() {
		return 0;
	}

	@Override
	void finishPass(int index) {
		this.shader.reset();
	}

	boolean canRenderEffect() {
		// Same condition as canLoadEffect.
		return !this.renderContext.shaderSupported || !this.renderContext
				.hasExtensionSupport() ? false : true;
	}
}
