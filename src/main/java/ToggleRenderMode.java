/**
 * Drives the renderer's toggle state from the shader hooks. The enable hooks switch it on whatever
 * the light flag, the reset, end and restore hooks switch it off, and the bind hooks pass the
 * texture and mode straight to the renderer. The modulate, combine, replace, scale and offset
 * hooks do nothing, so arguments and lighting have no effect here.
 */
public class ToggleRenderMode extends MaterialShader {
	@Override
	void endPassAlt() {
		renderer.setToggleState(false);
	}

	@Override
	void endPass() {
		renderer.setToggleState(false);
	}

	@Override
	boolean supportsMultitexture() {
		return true;
	}

	@Override
	void setModulateMode(boolean light) {
		/* empty */
	}

	@Override
	void setTexEnvScale(int argA, int argB) {
		/* empty */
	}

	@Override
	void setCombineMode(boolean light) {
		/* empty */
	}

	@Override
	void enableEnvMap(boolean light) {
		renderer.setToggleState(true);
	}

	@Override
	void enableBumpMap(boolean light) {
		renderer.setToggleState(true);
	}

	@Override
	void setReplaceMode(boolean light) {
		/* empty */
	}

	@Override
	void restoreTexState() {
		renderer.setToggleState(false);
	}

	@Override
	boolean supportsCombine() {
		return true;
	}

	@Override
	void setTexEnvOffset(int argA, int argB) {
		/* empty */
	}

	@Override
	void bindTextureUnit(Texture texture, int textureMode) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(textureMode);
	}

	ToggleRenderMode(OpenGlToolkit toolkit) {
		super(toolkit);
	}

	@Override
	void bindTexture(Texture texture, int textureMode) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(textureMode);
	}

	@Override
	void resetTextureState() {
		renderer.setToggleState(false);
	}

	@Override
	void enableTexture(boolean light) {
		renderer.setToggleState(true);
	}
}
