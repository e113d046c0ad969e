/**
 * One tile of the scene on one level: the wall and decoration slots, the ground object, the chain
 * of entities standing on it, the tile it is linked to (the bridge tile of the level above) and
 * the occluder slopes and offsets the occlusion tester merges into quads.
 */
public class SceneTile {
	byte level;
	short slopeA;
	short offsetA;
	short slopeB;
	short offsetB;
	SceneTile linked;
	SceneEntityBase groundObject;
	TileSceneEntity wall;
	TileSceneEntity secondaryWall;
	SceneEntityBase wallDecoration;
	SceneEntityBase secondaryWallDecoration;
	PooledNode firstNode;

	SceneTile(int level) {
		this.level = (byte) level;
	}
}
