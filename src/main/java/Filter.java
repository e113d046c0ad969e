/**
 * Abstract base for a rendering filter that keeps the NativeToolkit given to its constructor for
 * subclasses to use. Subclasses supply the abstract hooks for shaders, resizing, viewports, passes
 * and filtered rendering. The concrete queries answer from one of two sources: the initialized
 * flag (isEnabled, canDraw, canRun) or the subclass's isUsable result (checkLoaded, isSupported,
 * isReady, canUse, isInitialized, checkAvailable). By default a filter reports exactly one pass,
 * zero offset and border, and does nothing on cleanup.
 */
public abstract class Filter {
	protected NativeToolkit renderContext;
	/**
	 * Starts false, and nothing in this class assigns it, so the three flag-based queries return
	 * false until other code sets it.
	 */
	boolean initialized;

	abstract void endPass(int passIndex);

	abstract boolean isUsable();

	abstract void onResize(int width, int height);

	abstract boolean loadShader();

	abstract boolean isPrepared();

	boolean isEnabled() {
		return initialized;
	}

	abstract void renderFilteredBase(int width, RenderTarget channel,
			Texture dest, DepthBufferResource rt, Texture src, boolean flag);

	abstract void renderFilteredAt(int width, RenderTarget channel,
			Texture dest, DepthBufferResource rt, Texture src, boolean flag);

	boolean canDraw() {
		return initialized;
	}

	boolean checkLoaded() {
		return isUsable();
	}

	boolean isSupported() {
		return isUsable();
	}

	Filter(NativeToolkit renderContext) {
		this.renderContext = renderContext;
	}

	abstract void renderFiltered(int pass, RenderTarget channel,
			Texture dest, DepthBufferResource rt,
			Texture src, boolean flag);

	abstract void finishPass(int passIndex);

	abstract boolean isIdentity();

	abstract int getSlotCount();

	abstract int getStageCount();

	 int getOffset() {
		return 0;
	}

	abstract int getLayerCount();

	abstract int getChannelCount();

	int getBorder() {
		return 0;
	}

	abstract int getOutputCount();

	abstract int getBatchSize();

	abstract void reset();

	 /**
	  * With getMinPasses this default fixes the pass range at exactly one; overriding only one of
	  * them can leave a maximum below the minimum.
	  */
	 int getMaxPasses() {
		return 1;
	}

	 int getMinPasses() {
		return 1;
	}

	abstract int getInputCount();

	boolean isReady() {
		return this.isUsable();
	}

	 void cleanup() {
	}

	abstract void prepare();

	boolean canUse() {
		return this.isUsable();
	}

	abstract boolean isLoaded();

	boolean isInitialized() {
		return this.isUsable();
	}

	 boolean canRun() {
		return this.initialized;
	}

	abstract void setViewport(int width, int height);

	abstract boolean isNeutral();

	boolean checkAvailable() {
		return this.isUsable();
	}
}
