/**
 * What an action trigger (ActionSourceTrigger) acts on: a tile and an object id, as the
 * trigger-packet handler (client, 003 TileCoord) builds it. The script run it starts gets the entity
 * resolved from it (001 ScriptAction.executeScriptWithSource: ClickInfo / SubjectEntity).
 * NOT IN THE TREE: how the entity at the tile is found; getTargetEntity throws.
 */
public class ActionSource {
	TileCoord tile;
	int objectId;

	ActionSource(TileCoord tile, int objectId) {
		this.tile = tile;
		this.objectId = objectId;
	}

	ActionEntity getTargetEntity(int dummy) {
		throw new IllegalStateException("ActionSource.getTargetEntity: how the entity at the tile is found is not in the tree");
	}
}
