/**
 * Draws the component's vertex buffer with the NativeToolkit's fixed-function texture stages
 * rather than a shader program. Every draw goes through applyRenderState, which resets state and
 * lets applyTextureState put the sprite texture and its matrix on unit 0 and submit combine
 * commands for units 0 and 1. It then binds the buffer and layout and draws. The masked entry
 * points (clear, update, initialise) first set up unit 1 with secondaryBuffer, the mask matrix and
 * COMBINE_MASK, while shutdown and finish draw without it.
 */
final public class FixedFunctionComponent extends RenderComponentBase
{

	void applyRenderState() {
		renderContext.resetState();
		applyTextureState();
		renderContext.setVertexBuffer(0, vertexBuffer);
		renderContext.bindVertexLayout(resource);
		renderContext.drawArrays(DrawMode.TRIANGLES, depth, 2);
	}

	@Override
	public void shutdown() {
		applyRenderState();

	}

	@Override
	public void clear() {
		renderContext.setActiveTexture(1);
		renderContext.bindTexture(secondaryBuffer);
		renderContext.getTextureMatrix().copyFrom(maskTexMatrix);
		renderContext.setTextureTransform(Rank.RANK_0);
		renderContext.setSources(EnumValue.ONE, EnumValue.TWO);
		renderContext.submitCommand(0, RenderCommand.COMBINE_MASK);
		applyRenderState();
		// Slot 1 is selected again after the draw so that restoreState acts on the mask slot.
		renderContext.setActiveTexture(1);
		renderContext.restoreState();

	}

	@Override
	public void resize(int mode, int colour) {
		// Unlike ShaderComponent, the mode is not decoded here: the toolkit gets it unchanged,
		// together with the colour.
		renderContext.setTextureMode(mode);
		renderContext.setTextureEnvColour(colour);
	}

	public FixedFunctionComponent(NativeToolkit renderContext) {
		super(renderContext);
	}

	void applyRenderStateB() {
		renderContext.resetState();
		applyTextureState();
		renderContext.setVertexBuffer(0, vertexBuffer);
		renderContext.bindVertexLayout(resource);
		renderContext.drawArrays(DrawMode.TRIANGLES, depth, 2);
	}

	@Override
	public void handleInput(int mode, int colour) {
		renderContext.setTextureMode(mode);
		renderContext.setTextureEnvColour(colour);
	}

	void applyTextureState() {
		// wvpMatrix is passed to flipMatrixY before it is set, and identity fills the first two
		// matrix slots while wvpMatrix goes in the third.
		renderContext.flipMatrixY(wvpMatrix);
		renderContext.setMatrices(Matrix4x4.IDENTITY, Matrix4x4.IDENTITY, wvpMatrix);
		renderContext.setActiveTexture(0);
		renderContext.bindTexture(buffer);
		renderContext.submitCommand(0, RenderCommand.COMBINE_PRIMARY);
		renderContext.submitCommandSimple(0, RenderCommand.COMBINE_PRIMARY);
		renderContext.submitCommand(1, RenderCommand.COMBINE_SECONDARY);
		renderContext.submitCommandSimple(1, RenderCommand.COMBINE_SECONDARY);
		renderContext.getTextureMatrix().copyFrom(spriteTexMatrix);
		renderContext.setTextureTransform(Rank.RANK_0);
	}

	@Override
	public void update() {
		renderContext.setActiveTexture(1);
		renderContext.bindTexture(secondaryBuffer);
		renderContext.getTextureMatrix().copyFrom(maskTexMatrix);
		renderContext.setTextureTransform(Rank.RANK_0);
		renderContext.setSources(EnumValue.ONE, EnumValue.TWO);
		renderContext.submitCommand(0, RenderCommand.COMBINE_MASK);
		applyRenderState();
		renderContext.setActiveTexture(1);
		renderContext.restoreState();

	}

	@Override
	public void initialise() {
		renderContext.setActiveTexture(1);
		renderContext.bindTexture(secondaryBuffer);
		renderContext.getTextureMatrix().copyFrom(maskTexMatrix);
		renderContext.setTextureTransform(Rank.RANK_0);
		renderContext.setSources(EnumValue.ONE, EnumValue.TWO);
		renderContext.submitCommand(0, RenderCommand.COMBINE_MASK);
		applyRenderState();
		renderContext.setActiveTexture(1);
		renderContext.restoreState();

	}

	@Override
	public void finish() {
		applyRenderState();

	}

}
