/**
 * A value the session reset (ClientConfigBlock.resetClientState; 001 SettingsRecord calls it
 * SceneState.sceneBuffer) drops to null; no file reads it or shows its type.
 */
public class MapState {
	static Object pendingBlock;
}
