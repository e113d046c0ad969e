public interface ModelFactory {
	SceneNode createModel(ToggleMode mode, int index);

	/**
	 * Takes subIndex before index, while the other factories take index only.
	 */
	SceneNode createModelWithExtra(ToggleMode mode, int subIndex, int index);

	SceneNode createLayer(ToggleMode mode, int index);

	SceneNode createOverlay(ToggleMode mode, int index);
}
