public interface ModelFactory {
	SceneNode createModel(ToggleMode mode, int index);

	/**
	 * Takes subIndex before index, while the other factories take index only.
	 */
	SceneNode createModelWithExtra(ToggleMode mode, int subIndex, int index);

	SceneNode createLayer(ToggleMode mode, int index);

	SceneNode createOverlay(ToggleMode mode, int index);

	/**
	 * A reset DefinitionLoader6.resetClientState runs on entering the game (twin ModelCacheLoader:
	 * SessionCounters.resetCounters). What it resets is not in the tree.
	 */
	static void reset(int dummy) {
		throw new IllegalStateException("ModelFactory.reset: what it resets is not in the tree");
	}
}
