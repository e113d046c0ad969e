/**
 * Sets up a two-stage texture combiner on the device for each render mode, then applies a common
 * base state. Blended modes take stage-0 colour from the texture and alpha from the previous
 * stage, with combine modes ONE and TWO. Textured and default modes read both channels from the
 * texture, with ONE and ONE. Stage 1 passes the previous result through in every mode. Fogged, lit
 * and shadowed variants repeat their plain mode's settings. Each setup ends in applyBaseState,
 * which binds vertexBuffer, sets the texture matrix from matrix, disables depth and sets a full
 * viewport. Transform setters pass the given matrix with the view and projection matrices to
 * multiplyMatrices. Resets call setupDefault(0).
 */
public class GlRenderContext extends RenderContext {
	@Override
	public void setupBlended(int i) {
		device.setActiveTexture(0);
		device.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		device.setColorSource(0, StateCode.TEXTURE);
		device.setAlphaSource(0, StateCode.PREVIOUS);
		device.setColorSource(1, StateCode.PREVIOUS);
		device.setAlphaSource(1, StateCode.PREVIOUS);
		applyBaseState();
	}

	@Override
	public void setTransform(Matrix transform) {
		device.multiplyMatrices(transform, device.viewMatrix, device.projectionMatrix);
	}

	@Override
	public void setupTextured(boolean bool) {
		device.setActiveTexture(0);
		device.setColorSource(0, StateCode.TEXTURE);
		device.setAlphaSource(0, StateCode.TEXTURE);
		device.setColorSource(1, StateCode.PREVIOUS);
		device.setAlphaSource(1, StateCode.PREVIOUS);
		device.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
		applyBaseState();
	}

	void applyBaseState() {
		device.bindVertexBuffer(vertexBuffer);
		device.getTextureMatrix().set(matrix);
		device.setDepthMode(DepthMode.DISABLED);
		device.setViewport(ViewportMode.FULL, viewportX, viewportY, viewportWidth, viewportHeight);
	}

	@Override
	public void setupDefault(int i) {
		device.setActiveTexture(0);
		device.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
		device.setColorSource(0, StateCode.TEXTURE);
		device.setAlphaSource(0, StateCode.TEXTURE);
		device.setColorSource(1, StateCode.PREVIOUS);
		device.setAlphaSource(1, StateCode.PREVIOUS);
		applyBaseState();
	}

	@Override
	public void setupTexturedFogged(boolean bool) {
		device.setActiveTexture(0);
		device.setColorSource(0, StateCode.TEXTURE);
		device.setAlphaSource(0, StateCode.TEXTURE);
		device.setColorSource(1, StateCode.PREVIOUS);
		device.setAlphaSource(1, StateCode.PREVIOUS);
		device.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
		applyBaseState();
	}

	@Override
	public void setupBlendedFogged(int i) {
		device.setActiveTexture(0);
		device.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		device.setColorSource(0, StateCode.TEXTURE);
		device.setAlphaSource(0, StateCode.PREVIOUS);
		device.setColorSource(1, StateCode.PREVIOUS);
		device.setAlphaSource(1, StateCode.PREVIOUS);
		applyBaseState();
	}

	@Override
	public void reset() {
		setupDefault(0);
	}

	public GlRenderContext(GlDevice glDevice) {
		super(glDevice);
	}

	@Override
	public void setFogTransform(Matrix transform) {
		device.multiplyMatrices(transform, device.viewMatrix, device.projectionMatrix);
	}

	@Override
	public void setLightTransform(Matrix transform) {
		device.multiplyMatrices(transform, device.viewMatrix, device.projectionMatrix);
	}

	@Override
	public void resetFog() {
		setupDefault(0);
	}

	@Override
	public void setupTexturedLit(boolean bool) {
		device.setActiveTexture(0);
		device.setColorSource(0, StateCode.TEXTURE);
		device.setAlphaSource(0, StateCode.TEXTURE);
		device.setColorSource(1, StateCode.PREVIOUS);
		device.setAlphaSource(1, StateCode.PREVIOUS);
		device.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
		applyBaseState();
	}

	void applyBaseState2() {
		device.bindVertexBuffer(vertexBuffer);
		device.getTextureMatrix().set(matrix);
		device.setDepthMode(DepthMode.DISABLED);
		device.setViewport(ViewportMode.FULL, viewportX, viewportY, viewportWidth, viewportHeight);
	}

	@Override
	public void setupDefaultFogged(int i) {
		device.setActiveTexture(0);
		device.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
		device.setColorSource(0, StateCode.TEXTURE);
		device.setAlphaSource(0, StateCode.TEXTURE);
		device.setColorSource(1, StateCode.PREVIOUS);
		device.setAlphaSource(1, StateCode.PREVIOUS);
		applyBaseState();
	}

	@Override
	public void setupDefaultLit(int i) {
		device.setActiveTexture(0);
		device.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
		device.setColorSource(0, StateCode.TEXTURE);
		device.setAlphaSource(0, StateCode.TEXTURE);
		device.setColorSource(1, StateCode.PREVIOUS);
		device.setAlphaSource(1, StateCode.PREVIOUS);
		applyBaseState();
	}

	void applyBaseState3() {
		device.bindVertexBuffer(vertexBuffer);
		device.getTextureMatrix().set(matrix);
		device.setDepthMode(DepthMode.DISABLED);
		device.setViewport(ViewportMode.FULL, viewportX, viewportY, viewportWidth, viewportHeight);
	}

	@Override
	public void setupBlendedLit(int i) {
		device.setActiveTexture(0);
		device.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		device.setColorSource(0, StateCode.TEXTURE);
		device.setAlphaSource(0, StateCode.PREVIOUS);
		device.setColorSource(1, StateCode.PREVIOUS);
		device.setAlphaSource(1, StateCode.PREVIOUS);
		applyBaseState();
	}

	@Override
	public void setupBlendedShadowed(int i) {
		device.setActiveTexture(0);
		device.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		device.setColorSource(0, StateCode.TEXTURE);
		device.setAlphaSource(0, StateCode.PREVIOUS);
		device.setColorSource(1, StateCode.PREVIOUS);
		device.setAlphaSource(1, StateCode.PREVIOUS);
		applyBaseState();
	}

	@Override
	public void resetLighting() {
		setupDefault(0);
	}

	@Override
	public void resetShadows() {
		setupDefault(0);
	}

	@Override
	public void resetBlending() {
		setupDefault(0);
	}

	@Override
	public void resetTexturing() {
		setupDefault(0);
	}

	@Override
	public void resetAll() {
		setupDefault(0);
	}
}
