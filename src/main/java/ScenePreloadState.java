/**
 * Stage of ScenePreloader.loadData: the scene file is requested, then its data is decoded, then
 * every part is ready. ScenePreloader.loadState holds the current stage, null when no load runs.
 */
public class ScenePreloadState {
	public static ScenePreloadState STATE_REQUESTED = new ScenePreloadState();
	public static ScenePreloadState STATE_LOADED_DATA = new ScenePreloadState();
	public static ScenePreloadState STATE_READY = new ScenePreloadState();

	ScenePreloadState() {
	}
}
