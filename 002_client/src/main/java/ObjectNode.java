public class ObjectNode extends LinkedNode
{
	public Object value;
	public ObjectNode(Object value) {
		this.value = value;
	}

	/**
	 * Resets world state, drops both cached nodes, clears both caches and nulls every cell of the
	 * 3 by 4 scene and ground grids.
	 */
	static void resetSceneCaches(int i) {
		WorldStateNode.resetWorldState(-1877164846);
		SceneCaches.cachedNode1 = null;
		SpriteUpdateEncoder.cachedNode2 = null;
		SceneCaches.cacheA.clear(1213410975);
		SceneCaches.cacheB.clear(-643900931);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 4; column++) {
				SceneCaches.sceneEntries[row][column] = null;
				SceneCaches.groundEntries[row][column] = null;
			}
		}
	}
}
