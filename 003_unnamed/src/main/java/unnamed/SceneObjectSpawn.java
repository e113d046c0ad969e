/**
 * A world event that places a SpriteEntity on a tile. The constructor unpacks the tile coordinates
 * from one int and reads an unsigned byte into spanCount, which the spawn methods use as the
 * level. Each spawn method builds the entity at that tile, raising it one level where the
 * collision map marks a bridge, and stores it in client.entityList keyed by the packed tile.
 */
public class SceneObjectSpawn extends WorldEvent {
	final int spanCount;

	final int tileX;

	final int tileY;

	@Override
	public void spawn() {
		// x and y are 256 plus the tile value under a fixed multiplier; both feed the terrain
		// height lookup and the entity position.
		int x = 256 + this.tileX * 1617566208;
		int y = 256 + this.tileY * 1623505408;
		// Levels below 3 move up one where isBridge reports the tile, so level 0 on a bridge
		// becomes 1, while level 3 stays 3.
		int level = this.spanCount * -1450258135;
		if (level < 3 && client.worldMap.getCollisionMap(1215191686).isBridge(this.tileX * -1632619251, this.tileY * -89103779, (byte)-44)) {
			++level;
		}

		// The height passed is the terrain height at x, y on the read level, not the
		// bridge-adjusted one, minus the height offset; the tile is given as both start and end of
		// the x and y ranges.
		SpriteEntity entity = new SpriteEntity(client.worldMap.getScene((byte)-1), this.id * -630320095, 0, -1450258135 * this.spanCount, level, x, Terrain.getHeight(x, y, this.spanCount * -1450258135, -1137057909) - this.heightOffset * 973472505, y, this.tileX * -1632619251, this.tileX * -1632619251, this.tileY * -89103779, this.tileY * -89103779, this.delay * 1526807939, false, 0);
		// Keyed by the tile, x in the high 16 bits and y in the low ones.
		client.entityList.put(new EventEntry(entity), this.tileX * -1632619251 << 16 | this.tileY * -89103779);
	}

	@Override
	public void respawn() {
		int x = 256 + this.tileX * 1617566208;
		int y = 256 + this.tileY * 1623505408;
		int level = this.spanCount * -1450258135;
		if (level < 3 && client.worldMap.getCollisionMap(283649242).isBridge(this.tileX * -1632619251, this.tileY * -89103779, (byte)-112)) {
			++level;
		}

		SpriteEntity entity = new SpriteEntity(client.worldMap.getScene((byte)-1), this.id * -630320095, 0, -1450258135 * this.spanCount, level, x, Terrain.getHeight(x, y, this.spanCount * -1450258135, -1670451288) - this.heightOffset * 973472505, y, this.tileX * -1632619251, this.tileX * -1632619251, this.tileY * -89103779, this.tileY * -89103779, this.delay * 1526807939, false, 0);
		client.entityList.put(new EventEntry(entity), this.tileX * -1632619251 << 16 | this.tileY * -89103779);
	}

	SceneObjectSpawn(PacketBuffer buffer) {
		super(buffer);
		try {
			// The high 16 bits carry x and the low 16 carry y, e.g. 0x00320041 gives x 50 and y
			// 65; the unsigned shift keeps x non-negative even when the top bit is set.
			int packed = buffer.readInt(262742401);
			this.tileX = 1722982853 * (packed >>> 16);
			this.tileY = (packed & '\uffff') * -1978301963;
			this.spanCount = buffer.readUnsignedByte((byte)-67) * -644588775;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ako.<init>(").append(')').toString());
		}
	}

	@Override
	public void spawnAt(int check) {
		try {
			int x = 256 + this.tileX * 1617566208;
			int y = 256 + this.tileY * 1623505408;
			int level = this.spanCount * -1450258135;
			if (level < 3 && client.worldMap.getCollisionMap(-1677141922).isBridge(this.tileX * -1632619251, this.tileY * -89103779, (byte)-46)) {
				++level;
			}

			SpriteEntity entity = new SpriteEntity(client.worldMap.getScene((byte)-1), this.id * -630320095, 0, -1450258135 * this.spanCount, level, x, Terrain.getHeight(x, y, this.spanCount * -1450258135, -1397560328) - this.heightOffset * 973472505, y, this.tileX * -1632619251, this.tileX * -1632619251, this.tileY * -89103779, this.tileY * -89103779, this.delay * 1526807939, false, 0);
			client.entityList.put(new EventEntry(entity), this.tileX * -1632619251 << 16 | this.tileY * -89103779);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ako.c(").append(')').toString());
		}
	}
}
