/**
 * Base class for post-processing effects: holds the toolkit shared with subclasses and an active
 * flag, and declares the load, state, size, pass and count hooks a subclass supplies. isLoaded,
 * isLoadedOk, canLoad, canRender, canApply and canFilter all call loadShaderParams, so each check
 * redoes the subclass's shader load instead of reading cached state.
 */
public abstract class PostEffect
{
	protected NativeToolkit context;

	PostEffect(NativeToolkit context)
	{
		this.context = context;
	}

	/**
	 * Nothing in this class writes active, so isEnabled, isVisible and isActive return false until
	 * other code sets it.
	 */
	boolean active;

	boolean isEnabled() { return active; }
	boolean isVisible() { return active; }
	boolean isActive() { return active; }
	boolean isLoaded() { return loadShaderParams(); }
	boolean isLoadedOk() { return loadShaderParams(); }
	boolean canLoad() { return loadShaderParams(); }
	boolean canRender() { return loadShaderParams(); }
	boolean canApply() { return loadShaderParams(); }
	boolean canFilter() { return loadShaderParams(); }

	abstract boolean isReady();
	abstract boolean isInitialized();
	abstract boolean isRendered();

	abstract boolean loadShaderParams();

	abstract boolean isDefault();
	abstract boolean isIdentity();

	abstract void prepare();
	abstract void setBounds(int width, int height);
	abstract void resize(int width, int height);
	abstract void reset();

	abstract void cleanupPass(int pass);
	abstract void finishPass(int pass);

	abstract void applyFilter(int pass, FrameBuffer frameBuffer,
			Texture sourceTex, RenderTarget target,
			Texture targetTex, boolean scaled);

	abstract void applyFilterDirect(int pass, FrameBuffer frameBuffer,
			Texture sourceTex, RenderTarget target,
			Texture targetTex, boolean scaled);

	abstract void applyFilterScaled(int pass, FrameBuffer frameBuffer,
			Texture sourceTex, RenderTarget target,
			Texture targetTex, boolean scaled);

	int getBufferCount() { return 1; }
	int getStageCount() { return 1; }
	int getBorder() { return 0; }
	abstract int getInputCount();
	abstract int getTargetCount();
	abstract int getLayerCount();
	abstract int getOutputCount();
	abstract int getPassCount();
	abstract int getSampleCount();
	abstract int getSlotCount();
	int getRenderMode() { return 0; }

	void onRelease() {} // Default no-op
}
