/**
 * One loading-screen task of the rotation CacheFlag builds in FETCH_LOADING_SCREEN: a loading
 * screen layout (the decoder LocVariants loads), its id and orientation, and the factory over the
 * object and location archives that builds its parts.
 * NOT IN THE TREE: how the task loads and draws its layout. It is on the start path (the loading
 * stages wait on getMaxProgress and the loading thread draws it), so it does only what its callers
 * go on with: the progress queries report it done and ready, as LoadingScreen's do, and drawing and
 * teardown do nothing.
 */
public class LoadingScreenTask implements LoadingScreenHandler {
	ComponentDecoder layout;
	int id;
	int orientation;
	RenderableFactory factory;

	LoadingScreenTask(ComponentDecoder layout, int id, int orientation, RenderableFactory factory) {
		this.layout = layout;
		this.id = id;
		this.orientation = orientation;
		this.factory = factory;
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isLoaded(long l) {
		return true;
	}

	@Override
	public void close() {
	}

	@Override
	public void dispose(int i) {
	}

	@Override
	public int getMaxProgress(int i) {
		return 100;
	}

	@Override
	public boolean isReady(long l) {
		return true;
	}

	@Override
	public void shutdown(int i) {
	}

	@Override
	public int getMinProgress(byte b) {
		return 0;
	}

	@Override
	public void render(boolean flag) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void cleanup() {
	}

	@Override
	public void release() {
	}

	@Override
	public void update() {
	}

	@Override
	public void initialize() {
	}

	@Override
	public int getProgressCap() {
		return 100;
	}

	@Override
	public int getCompletionPercent() {
		return 100;
	}

	@Override
	public void draw(boolean flag, short s) {
	}

	@Override
	public int getInitialProgress() {
		return 0;
	}
}
