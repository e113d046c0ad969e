/**
 * Spawns an object at a tile packed into one int: the constructor splits it into tile X (high 16
 * bits) and tile Y (low 16 bits), then reads the plane. Each action hook turns the tile into scene
 * coordinates and raises the render level by one on a bridge tile below level 3. It then builds a
 * SpawnedObject whose height is the collision-flag value minus the height offset, and puts it on
 * the client event queue keyed by tile.
 */
public class ObjectSpawnEffect extends ObjectEffect {
	int plane;
	int tileX;
	int tileY;

	@Override
	public void onActionB() {
		// x and z feed both the height lookup and the event, so they must come from the same tile
		// as the key.
		int x = 256 + tileX * 1617566208;
		int z = 256 + tileY * 1623505408;
		int level = -1450258135 * plane;
		// Only levels 0 to 2 are raised, so the level stays at most 3; the unchanged plane is
		// still passed to the event separately.
		if (level < 3
				&& client.cacheManager.getTileFlags(1215191686).isBridge(
						-1632619251 * tileX, -89103779 * tileY,
						(byte) -44))
			level++;
		SpawnedObject event = new SpawnedObject(
				client.cacheManager.getScene((byte) -1), (-630320095
						* objectId),
				0,
				-1450258135 * plane,
				level,
				x,
				(TerrainUtil
						.getCollisionFlags(x, z, -1450258135 * plane,
								-1137057909) - 973472505 * heightOffset),
				z, -1632619251 * tileX, tileX * -1632619251,
				-89103779 * tileY, tileY * -89103779,
				1526807939 * rotation, false, 0);
		// The key holds tile X in the upper 16 bits and tile Y in the lower 16; e.g. X 3200, Y
		// 3100 gives 3200 << 16 | 3100 = 209718300.
		client.eventQueue.put(
				new SpawnedObjectNode(event),
				((tileX * -1632619251) << 16) | (-89103779 * tileY));
	}

	@Override
	public void onActionA() {
		int x = 256 + tileX * 1617566208;
		int z = 256 + tileY * 1623505408;
		int level = -1450258135 * plane;
		if (level < 3
				&& client.cacheManager.getTileFlags(283649242).isBridge(
						-1632619251 * tileX, -89103779 * tileY,
						(byte) -112))
			level++;
		SpawnedObject event = new SpawnedObject(
				client.cacheManager.getScene((byte) -1), (-630320095
						* objectId),
				0,
				-1450258135 * plane,
				level,
				x,
				(TerrainUtil
						.getCollisionFlags(x, z, -1450258135 * plane,
								-1670451288) - 973472505 * heightOffset),
				z, -1632619251 * tileX, tileX * -1632619251,
				-89103779 * tileY, tileY * -89103779,
				1526807939 * rotation, false, 0);
		client.eventQueue.put(
				new SpawnedObjectNode(event),
				((tileX * -1632619251) << 16) | (-89103779 * tileY));
	}

	ObjectSpawnEffect(PacketBuffer buffer) {
		super(buffer);
		int value = buffer.readInt(262742401);
		// >>> 16 keeps the top half without sign extension and & 0xffff keeps the bottom half;
		// e.g. 0x0C800C1C gives X 3200 and Y 3100.
		tileX = 1722982853 * (value >>> 16);
		tileY = (value & 0xffff) * -1978301963;
		plane = buffer.readByte((byte) -67) * -644588775;
	}

	@Override
	public void onActionC(int ticks) {
		int x = 256 + tileX * 1617566208;
		int z = 256 + tileY * 1623505408;
		int level = -1450258135 * plane;
		if (level < 3
				&& client.cacheManager.getTileFlags(-1677141922).isBridge(
						-1632619251 * tileX, -89103779 * tileY,
						(byte) -46))
			level++;
		SpawnedObject event = new SpawnedObject(
				client.cacheManager.getScene((byte) -1), (-630320095
						* objectId),
				0,
				-1450258135 * plane,
				level,
				x,
				(TerrainUtil
						.getCollisionFlags(x, z, -1450258135 * plane,
								-1397560328) - 973472505 * heightOffset),
				z, -1632619251 * tileX, tileX * -1632619251,
				-89103779 * tileY, tileY * -89103779,
				1526807939 * rotation, false, 0);
		client.eventQueue.put(
				new SpawnedObjectNode(event),
				((tileX * -1632619251) << 16) | (-89103779 * tileY));
	}
}
