/**
 * Spawns an animated object on a tile. The constructor reads a packed tile coordinate and a
 * stepCount byte. Each of the three onAction variants computes a world point for the tile, raises
 * the level passed as task when the tile is a bridge, builds an AnimatedEntity and stores it in
 * client.entityList under a key made from the tile coordinates. objectId, heightOffset and
 * rotation come from ObjectEffect.
 */
public class TileSpotAnimationEffect extends ObjectEffect
{
    int stepCount;
    int originTileX;
    int originTileY;
    
    @Override
    public void onActionB() {
        // The constant 256 is added after the tile coordinate is scaled, offsetting the point from
        // the tile's corner on both axes.
        final int worldX = originTileX * 1617566208 + 256;
        final int worldY = 256 + originTileY * 1623505408;
        // task starts at stepCount and rises by one only when it is below 3 and the flag map
        // reports a bridge at the tile; for example, stepCount 1 on a bridge tile gives 2, while
        // stepCount 3 stays 3.
        int task = stepCount * -1450258135;
        if (task < 3 && client.worldMap.getTileFlagMap(1215191686).isBridgeTileChecked(-1632619251 * originTileX, -89103779 * originTileY, (byte)(-44))) {
            ++task;
        }
        // Ground height is sampled at the world point on stepCount, not on task, and heightOffset
        // is subtracted from it; the tile x and y are each passed twice.
        final AnimatedEntity object = new AnimatedEntity(client.worldMap.getRenderer((byte) -1), -630320095 * objectId, 0, stepCount * -1450258135, task, worldX, client.getTileHeight(worldX, worldY, stepCount * -1450258135) - heightOffset * 973472505, worldY, -1632619251 * originTileX, originTileX * -1632619251, -89103779 * originTileY, originTileY * -89103779, 1526807939 * rotation, false, 0);
        // The key puts tile x in the upper 16 bits and y in the lower, so x 3200 and y 3200 give
        // 3200 << 16 | 3200 = 209718400.
        client.entityList.putNode(new EventEntry(object), -1632619251 * originTileX << 16 | -89103779 * originTileY);
    }
    
    @Override
	public void onActionA() {
    	final int worldX = originTileX * 1617566208 + 256;
        final int worldY = 256 + originTileY * 1623505408;
        int task = stepCount * -1450258135;
        if (task < 3 && client.worldMap.getTileFlagMap(283649242).isBridgeTileChecked(-1632619251 * originTileX, -89103779 * originTileY, (byte)(-112))) {
            ++task;
        }
        final AnimatedEntity object = new AnimatedEntity(client.worldMap.getRenderer((byte) -1), -630320095 * objectId, 0, stepCount * -1450258135, task, worldX, client.getTileHeight(worldX, worldY, stepCount * -1450258135) - heightOffset * 973472505, worldY, -1632619251 * originTileX, originTileX * -1632619251, -89103779 * originTileY, originTileY * -89103779, 1526807939 * rotation, false, 0);
        client.entityList.putNode(new EventEntry(object), -1632619251 * originTileX << 16 | -89103779 * originTileY);
	}
    
	TileSpotAnimationEffect(final PacketBuffer buffer) {
        super(buffer);
        // Tile coordinates are packed as x in the high half and y in the low half
        final int packedTile = buffer.readInt(262742401);
        // The unsigned shift keeps x in 0–65535 even when the top bit of the packed int is set.
        this.originTileX = 1722982853 * (packedTile >>> 16);
        this.originTileY = (packedTile & 0xFFFF) * -1978301963;
        // stepCount is a single unsigned byte in 0–255, though the bridge increment applies only
        // when it is below 3.
        this.stepCount = buffer.readUnsignedByte((byte)(-67)) * -644588775;
	}
	
	@Override
	public void onActionC(final int unused) {
		final int worldX = originTileX * 1617566208 + 256;
        final int worldY = 256 + originTileY * 1623505408;
        int task = stepCount * -1450258135;
        if (task < 3 && client.worldMap.getTileFlagMap(-1677141922).isBridgeTileChecked(-1632619251 * originTileX, -89103779 * originTileY, (byte)(-46))) {
            ++task;
        }
        final AnimatedEntity object = new AnimatedEntity(client.worldMap.getRenderer((byte) -1), -630320095 * objectId, 0, stepCount * -1450258135, task, worldX, client.getTileHeight(worldX, worldY, stepCount * -1450258135) - heightOffset * 973472505, worldY, -1632619251 * originTileX, originTileX * -1632619251, -89103779 * originTileY, originTileY * -89103779, 1526807939 * rotation, false, 0);
        client.entityList.putNode(new EventEntry(object), -1632619251 * originTileX << 16 | -89103779 * originTileY);
	}
	
}
