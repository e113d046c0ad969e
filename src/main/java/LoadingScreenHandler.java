/**
 * A screen shown while the client loads. The loading-screen thread draws the current one each
 * frame, cross-fades from the previous one and asks it whether it is done.
 */
public interface LoadingScreenHandler {
	void reset();

	boolean isLoaded(long l);

	void close();

	void dispose(int i);

	int getMaxProgress(int i);

	boolean isReady(long l);

	void shutdown(int i);

	int getMinProgress(byte b);

	void render(boolean flag);

	void destroy();

	void cleanup();

	void release();

	void update();

	void initialize();

	int getProgressCap();

	int getCompletionPercent();

	void draw(boolean flag, short s);

	int getInitialProgress();
}
