/**
 * Runs a one-pass levels adjustment (input range, gamma, output range) over a source texture with
 * the "FilterLevels" shader program. loadShaderParams or isReady looks up the program, its five
 * uniforms and its technique, and sets loaded only when every lookup succeeds. The three apply
 * methods then select the technique, bind the program, and upload an oversized triangle plus the
 * level settings from the shared static fields; cleanupPass or finishPass unbinds it. The apply
 * methods use the shader field without a null check, so a successful load must come first.
 * isDefault and isIdentity report when the settings are the defaults.
 */
public class LevelsEffect extends PostEffect
{
	/**
	 * The level settings are static, so every instance shares them and a change reaches the next
	 * apply call of any instance; these defaults (gamma 1, input 0..1, output 0..1) are exactly
	 * what isDefault checks for.
	 */
	public static float gamma = 1.0f;
	public static float inLow = 0.0f;
	public static float inHigh = 1.0f;
	public static float outLow = 0.0f;
	public static float outHigh = 1.0f;

	ShaderProgram shader;

	ShaderUniform sceneTexUniform;
	ShaderUniform gammaUniform;
	ShaderUniform rangesUniform;
	ShaderUniform pixelOffsetUniform;
	ShaderUniform posAndTexCoordsUniform;
	/**
	 * Technique selected on the shader before each bind; a load fails if this handle reports
	 * itself invalid.
	 */
	ColorPalette techAdjust;

	/**
	 * True only after a load in which every uniform and the technique were found; isInitialized
	 * and isRendered both return it, and nothing in this class sets it back to false.
	 */
	boolean loaded;

	public LevelsEffect(NativeToolkit context)
	{
		super(context);
	}

	/**
	 * Same test as isSupported: shaders must be enabled on the toolkit and the toolkit must
	 * support shader effects.
	 */
	boolean hasRequiredCaps() {
		return context.shadersEnabled && context.supportsShaderEffects();
	}

	@Override
	void applyFilterScaled(int pass,
						   FrameBuffer shaderState,
						   Texture sourceTex,
						   RenderTarget targetRender,
						   Texture targetTex,
						   boolean scaled) {

		// Pixel offset in pixels, turned into an NDC shift of 2*offset/size on each axis, so an
		// offset of 0.5 on an 800-wide buffer moves x by 0.00125, half a pixel.
		float zoom = context.getPixelOffset();

		// 1. Get current buffer dimensions for NDC calculation
		float bufferWidth = shaderState.getWidth();
		float bufferHeight = shaderState.getHeight();

		// 2. Full-screen triangle in NDC, shifted by the pixel offset
		float minX = -1.0f + (2.0f * zoom / bufferWidth);
		float minY = 1.0f + (-2.0f * zoom / bufferHeight);
		// With zero offset the vertices (-1,1), (-1,-3) and (3,1) form one triangle that covers
		// the whole -1..1 clip square; since the UVs run 0..2 along the same edges, the screen
		// edges land at UV 1.
		float maxX = 3.0f + (2.0f * zoom / bufferWidth);
		float maxY = -3.0f + (-2.0f * zoom / bufferHeight);
		float minU = 0.0f, minV = 0.0f, maxU = 2.0f, maxV = 2.0f;

		// Oversized triangle covering the screen, interleaved as: x, y, u, v
		float[] posAndTexCoords = {
				minX, minY, minU, minV,
				minX, maxY, minU, maxV,
				maxX, minY, maxU, minV
		};

		// 3. Viewport size and source size for the texture coordinates
		int viewportWidth = (int)bufferWidth;
		int viewportHeight = (int)bufferHeight;

		// When scaled, the sampled texture extent comes from the display surface instead of the
		// buffer, so only part of the source is read.
		int scissorWidth, scissorHeight;

		if (scaled) {
			scissorWidth = context.getDisplaySurface(2130082674).getWidth();
			scissorHeight = context.getDisplaySurface(2011353372).getHeight();
		} else {
			scissorWidth = viewportWidth;
			scissorHeight = viewportHeight;
		}


		// 4. Bind Shader Techniques and Uniforms
		shader.setTechnique(techAdjust);
		shader.bind();
		// The viewport is the truncated buffer size, so texX and texY are 1 for whole-number sizes
		// and leave maxX and maxY in place; texMaxX and texMaxY shrink the far UVs, so a 400-pixel
		// surface in an 800-pixel buffer gives maxU 2*0.5 = 1 and the visible area samples U from
		// 0 to 0.5.
		float texX = (float)viewportWidth / bufferWidth;
		float texY = (float)viewportHeight / bufferHeight;
		float texMaxX = (float)scissorWidth / bufferWidth;
		float texMaxY = (float)scissorHeight / bufferHeight;
		// Scales the far x about the left edge -1: with zero offset and texX 0.5, (3+1)*0.5-1
		// gives 1.
		posAndTexCoords[8] = (posAndTexCoords[8] + 1.0f) * texX - 1.0f; // maxX
		posAndTexCoords[5] = (posAndTexCoords[5] - 1.0f) * texY + 1.0f; // maxY
		posAndTexCoords[10] *= texMaxX; // maxU
		posAndTexCoords[7] *= texMaxY; // maxV

// Finally bind to shader
		shader.setFloatArray(posAndTexCoordsUniform, posAndTexCoords, (byte) 66);
		shader.setTexture(sceneTexUniform, 0, sourceTex, (byte) 1);
		shader.setFloat(gammaUniform, gamma, (byte) -74);
		// Packs input low, input high, output low and output high into one four-component uniform,
		// in that order.
		shader.setVector4(rangesUniform, inLow, inHigh, outLow, outHigh, 1101634881);
		shader.setVector4(pixelOffsetUniform, 0.0f, 0.0f, 0.0f, 0.0f, 1101634881);
		// Viewport and scissor both use the truncated buffer size; the scissor values computed
		// above only affect the UVs.
		context.setViewport(0, 0, viewportWidth, viewportHeight);
		context.setScissor(0, 0, viewportWidth, viewportHeight);
	}

	@Override
	boolean loadShaderParams() {
		// Returns before touching any shader field when shader effects are unavailable.
		if (!isSupported()) return false;

		// Fetches the program by name on every call, so each load replaces the previously held
		// handles.
		shader = context.getShaderProgram("FilterLevels");
		if (shader == null) return false;

		// A missing name or a wrong uniform type fails the load and leaves loaded as it was.
		try {
			sceneTexUniform = shader.getUniform("sceneTex", 1815407832);
			gammaUniform = shader.getUniform("paramsGamma", 1359034106);
			rangesUniform = shader.getUniform("paramsRanges", -1070875018);
			pixelOffsetUniform = shader.getUniform("pixelOffset", 478589942);
			posAndTexCoordsUniform = shader.getUniform("PosAndTexCoords", -941528210);
			techAdjust = shader.getTechnique("techAdjust", 1932520314);
		} catch (ShaderNameException e) {
			return false;
		} catch (ShaderTypeException e) {
			return false;
		}

		// Even when every name is found, an invalid technique fails the load.
		if (!techAdjust.isValid()) return false;

		loaded = true;
		return true;
	}

	@Override
	boolean isReady()
	{
		// Repeats the full lookup of loadShaderParams, so each call re-fetches the program and all
		// handles and sets loaded on success.
		if (!isSupported()) return false;

		shader = context.getShaderProgram("FilterLevels");
		if (shader == null) return false;

		try {
			sceneTexUniform = shader.getUniform("sceneTex", 425564525);
			gammaUniform = shader.getUniform("paramsGamma", 1392156193);
			rangesUniform = shader.getUniform("paramsRanges", 341145390);
			pixelOffsetUniform = shader.getUniform("pixelOffset",-704289152);
			posAndTexCoordsUniform = shader.getUniform("PosAndTexCoords", 2010143011);
			techAdjust = shader.getTechnique("techAdjust", 2080824404);
		} catch (ShaderNameException e) {
			return false;
		} catch (ShaderTypeException e) {
			return false;
		}

		if (!techAdjust.isValid()) return false;

		loaded = true;
		return true;
	}

	boolean isSupported() {
		return this.context.shadersEnabled && this.context.supportsShaderEffects();
	}

	@Override
	boolean isDefault() {
		// Exact float comparisons: any setting that differs from its default, however slightly,
		// makes this false.
		return gamma == 1.0f && inLow == 0.0f && inHigh == 1.0f && outLow == 0.0f && outHigh == 1.0f;
	}
	@Override
	boolean isIdentity() {
		// Same test as isDefault.
		return gamma == 1.0f && inLow == 0.0f && inHigh == 1.0f && outLow == 0.0f && outHigh == 1.0f;
	}

	@Override
	boolean isInitialized() {
		return loaded;
	}

	@Override
	boolean isRendered() {
		return loaded;
	}

	@Override
	int getInputCount() {
		// Every count below is 1: one input texture, one target, one pass.
		return 1;
	}

	@Override
	int getTargetCount() {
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
	int getPassCount() {
		return 1;
	}

	@Override
	int getSampleCount() {
		return 1;
	}

	@Override
	int getSlotCount() {
		return 1;
	}

	@Override
	int getStageCount() {
		return 1;
	}

	@Override
	int getBufferCount() {
		return 1;
	}

	@Override
	int getBorder() {
		return 0;
	}

	@Override
	int getRenderMode() {
		return 0;
	}

	@Override
	void prepare() {
		// Nothing is cached between calls, so there is no state to prepare, size or reset; each
		// apply call rebuilds its data from the buffer size.
		return;
	}

	@Override
	void setBounds(int width, int height) {
		return;
	}

	@Override
	void resize(int width, int height) {
		return;
	}

	@Override
	void reset() {
		return;
	}

	/**
	 * Same geometry and uniform setup as applyFilterScaled; pass, targetRender and targetTex are
	 * not read.
	 */
	@Override
	void applyFilter(int pass,
					 FrameBuffer shaderState,
					 Texture sourceTex,
					 RenderTarget targetRender,
					 Texture targetTex,
					 boolean scaled) {

		float zoom = context.getPixelOffset();

		// Current buffer dimensions for the NDC calculation
		float bufferWidth = shaderState.getWidth();
		float bufferHeight = shaderState.getHeight();

		// Full-screen triangle in NDC, shifted by the pixel offset
		float minX = -1.0f + (2.0f * zoom / bufferWidth);
		float minY = 1.0f + (-2.0f * zoom / bufferHeight);
		float maxX = 3.0f + (2.0f * zoom / bufferWidth);
		float maxY = -3.0f + (-2.0f * zoom / bufferHeight);
		float minU = 0.0f, minV = 0.0f, maxU = 2.0f, maxV = 2.0f;

		// Interleaved as: x, y, u, v
		float[] posAndTexCoords = {
				minX, minY, minU, minV,
				minX, maxY, minU, maxV,
				maxX, minY, maxU, minV
		};

		int viewportWidth = (int)bufferWidth;
		int viewportHeight = (int)bufferHeight;

		int scissorWidth, scissorHeight;

		if (scaled) {
			scissorWidth = context.getDisplaySurface(2036340696).getWidth();
			scissorHeight = context.getDisplaySurface(1975253015).getHeight();
		} else {
			scissorWidth = viewportWidth;
			scissorHeight = viewportHeight;
		}

		shader.setTechnique(techAdjust);
		shader.bind();
		float texX = (float)viewportWidth / bufferWidth;
		float texY = (float)viewportHeight / bufferHeight;
		float texMaxX = (float)scissorWidth / bufferWidth;
		float texMaxY = (float)scissorHeight / bufferHeight;
		posAndTexCoords[8] = (posAndTexCoords[8] + 1.0f) * texX - 1.0f; // maxX
		posAndTexCoords[5] = (posAndTexCoords[5] - 1.0f) * texY + 1.0f; // maxY
		posAndTexCoords[10] *= texMaxX; // maxU
		posAndTexCoords[7] *= texMaxY; // maxV

		shader.setFloatArray(posAndTexCoordsUniform, posAndTexCoords, (byte) 79);
		shader.setTexture(sceneTexUniform, 0, sourceTex, (byte) 1);
		shader.setFloat(gammaUniform, gamma, (byte) 5);
		shader.setVector4(rangesUniform, inLow, inHigh, outLow, outHigh, 1101634881);
		shader.setVector4(pixelOffsetUniform, 0.0f, 0.0f, 0.0f, 0.0f, 1101634881);
		context.setViewport(0, 0, viewportWidth, viewportHeight);
		context.setScissor(0, 0, viewportWidth, viewportHeight);
	}

	/**
	 * Same setup as applyFilter, differing only in the constant arguments passed to the toolkit
	 * and shader calls.
	 */
	@Override
	void applyFilterDirect(int pass,
						   FrameBuffer shaderState,
						   Texture sourceTex,
						   RenderTarget targetRender,
						   Texture targetTex,
						   boolean scaled) {

		float zoom = context.getPixelOffset();

		// Current buffer dimensions for the NDC calculation
		float bufferWidth = shaderState.getWidth();
		float bufferHeight = shaderState.getHeight();

		// Full-screen triangle in NDC, shifted by the pixel offset
		float minX = -1.0f + (2.0f * zoom / bufferWidth);
		float minY = 1.0f + (-2.0f * zoom / bufferHeight);
		float maxX = 3.0f + (2.0f * zoom / bufferWidth);
		float maxY = -3.0f + (-2.0f * zoom / bufferHeight);
		float minU = 0.0f, minV = 0.0f, maxU = 2.0f, maxV = 2.0f;

		// Interleaved as: x, y, u, v
		float[] posAndTexCoords = {
				minX, minY, minU, minV,
				minX, maxY, minU, maxV,
				maxX, minY, maxU, minV
		};

		int viewportWidth = (int)bufferWidth;
		int viewportHeight = (int)bufferHeight;

		int scissorWidth, scissorHeight;

		if (scaled) {
			scissorWidth = context.getDisplaySurface(2122714875).getWidth();
			scissorHeight = context.getDisplaySurface(2071645346).getHeight();
		} else {
			scissorWidth = viewportWidth;
			scissorHeight = viewportHeight;
		}

		shader.setTechnique(techAdjust);
		shader.bind();
		float texX = (float)viewportWidth / bufferWidth;
		float texY = (float)viewportHeight / bufferHeight;
		float texMaxX = (float)scissorWidth / bufferWidth;
		float texMaxY = (float)scissorHeight / bufferHeight;
		posAndTexCoords[8] = (posAndTexCoords[8] + 1.0f) * texX - 1.0f; // maxX
		posAndTexCoords[5] = (posAndTexCoords[5] - 1.0f) * texY + 1.0f; // maxY
		posAndTexCoords[10] *= texMaxX; // maxU
		posAndTexCoords[7] *= texMaxY; // maxV

		shader.setFloatArray(posAndTexCoordsUniform, posAndTexCoords, (byte) 119);
		shader.setTexture(sceneTexUniform, 0, sourceTex, (byte) 1);
		shader.setFloat(gammaUniform, gamma, (byte) -7);
		shader.setVector4(rangesUniform, inLow, inHigh, outLow, outHigh, 1101634881);
		shader.setVector4(pixelOffsetUniform, 0.0f, 0.0f, 0.0f, 0.0f, 1101634881);
		context.setViewport(0, 0, viewportWidth, viewportHeight);
		context.setScissor(0, 0, viewportWidth, viewportHeight);
	}

	@Override
	void cleanupPass(int pass) {
		// Unbinds the program bound by an apply call; shader must already be set by a successful
		// load.
		shader.unbind();
	}

	@Override
	void finishPass(int pass) {
		shader.unbind();
	}

}
