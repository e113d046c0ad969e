/**
 * Base of the OpenGL material modes that RenderStateManager keeps in its slots (the subclasses
 * were written against it as RenderMode, Shader, MaterialShader or TexGenEffect). Each mode sets
 * up and tears down the texture-unit state of one kind of surface on the toolkit in renderer.
 */
public abstract class MaterialShader {
	OpenGlToolkit renderer;

	MaterialShader(OpenGlToolkit toolkit) {
		renderer = toolkit;
	}

	abstract void enableTexture(boolean light);

	abstract void resetTextureState();

	abstract void setModulateMode(boolean light);

	abstract void setTexEnvScale(int argA, int argB);

	abstract void setTexEnvOffset(int argA, int argB);

	abstract void bindTexture(Texture texture, int i);

	abstract void bindTextureUnit(Texture texture, int i);

	abstract boolean supportsMultitexture();

	abstract boolean supportsCombine();

	abstract void enableEnvMap(boolean light);

	abstract void enableBumpMap(boolean light);

	abstract void setCombineMode(boolean light);

	abstract void setReplaceMode(boolean light);

	abstract void restoreTexState();

	abstract void endPass();

	abstract void endPassAlt();
}
