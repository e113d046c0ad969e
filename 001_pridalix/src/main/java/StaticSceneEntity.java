/**
 * Scene entity that never moves. Movement, facing, combat and status hooks throw
 * IllegalStateException, and the solid, passable and attack checks always return false.
 */
public abstract class StaticSceneEntity extends SceneEntityBase {
	@Override
	final boolean isSolid() {
		return false;
	}

	@Override
	int countReachableTiles(TileNode[] tilesOut, byte ascending) {
		Vector3 pos = this.getTransform().position;
		// The tile is the world position shifted right by the scene's tile shift. The three
		// tile-count methods all collect from this same tile.
		return this.collectTiles((int) pos.x >> this.scene.tileShift * -405895385, (int) pos.z >> -405895385 * this.scene.tileShift, tilesOut, -331245589);
	}

	@Override
	boolean canMoveTo(RenderContext2 context, int tick) {
		Vector3 pos = this.getTransform().position;
		PooledNode node = this.scene.getNodeAt(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> this.scene.tileShift * -405895385, (short) -28307);
		// With a blocking occupant on the tile, the path check uses both footprints added
		// together. With no node, or a non-blocking occupant, only the single tile is checked.
		if (node != null && node.payload.blocking) {
			return this.scene.occlusionTester.isLocVisible(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift, node.payload.getFootprint(775717737) + this.getFootprint(775717737));
		} else {
			return this.scene.occlusionTester.isTileOpen(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift);
		}
	}

	@Override
	boolean isTileOpen(byte bool) {
		Vector3 pos = this.getTransform().position;
		// Indexes openTiles by tile minus the scene base plus the offset on each axis. A position
		// outside the loaded area throws ArrayIndexOutOfBoundsException. isWalkable reads the same
		// cell.
		return this.scene.openTiles[1049061363 * this.scene.gridRadius + ((int) pos.x >> -405895385 * this.scene.tileShift) - 912745075 * this.scene.baseX][((int) pos.z >> -405895385 * this.scene.tileShift) - 2130938517 * this.scene.baseZ + 1049061363 * this.scene.gridRadius];
	}

	@Override
	boolean canMoveToNeighbour(RenderContext2 renderer) {
		Vector3 pos = this.getTransform().position;
		PooledNode node = this.scene.getNodeAt(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> this.scene.tileShift * -405895385, (short) -2912);
		if (node != null && node.payload.blocking) {
			return this.scene.occlusionTester.isLocVisible(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift, node.payload.getFootprint(775717737) + this.getFootprint(775717737));
		} else {
			return this.scene.occlusionTester.isTileOpen(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift);
		}
	}

	StaticSceneEntity(SceneData sceneData, int x, int y, int z, int level, int typeId) {
		super(sceneData);
		// Level and type are narrowed to byte, so values outside -128..127 wrap.
		this.level = (byte) level;
		this.type = (byte) typeId;
		this.setPosition(new Vector3(x, y, z));
	}

	@Override
	final void setMovementTarget(RenderContext2 context, SceneEntityBase target, int targetX, int targetY, int targetZ, boolean appearRight, int walkSpeed) {
		// Final, so a subclass cannot bring movement back for a static entity.
		throw new IllegalStateException();
	}

	@Override
	final void setFacing(int degrees) {
		throw new IllegalStateException();
	}

	@Override
	boolean isWalkable() {
		Vector3 pos = this.getTransform().position;
		return this.scene.openTiles[1049061363 * this.scene.gridRadius + ((int) pos.x >> -405895385 * this.scene.tileShift) - 912745075 * this.scene.baseX][((int) pos.z >> -405895385 * this.scene.tileShift) - 2130938517 * this.scene.baseZ + 1049061363 * this.scene.gridRadius];
	}

	@Override
	final void stopMovement() {
		throw new IllegalStateException();
	}

	@Override
	final void applyDamage(RenderContext2 context, SceneEntityBase attacker, int attacks, int damage, int health, boolean critical) {
		throw new IllegalStateException();
	}

	@Override
	final void applyHeal(RenderContext2 context, SceneEntityBase healer, int healAmount, int currentHealth, int maxHealth, boolean critical) {
		throw new IllegalStateException();
	}

	@Override
	final void applyEffect(RenderContext2 context, SceneEntityBase source, int effectType, int currentHp, int maxHp, boolean isHeal) {
		throw new IllegalStateException();
	}

	@Override
	final void resetAnimation() {
		throw new IllegalStateException();
	}

	@Override
	final void applyStatus(RenderContext2 context, SceneEntityBase source, int status, int currentHp, int maxHp, boolean critical) {
		throw new IllegalStateException();
	}

	@Override
	final void clearStatus() {
		throw new IllegalStateException();
	}

	@Override
	final boolean isPassable(int modelHeight) {
		return false;
	}

	@Override
	int countPathTiles(TileNode[] tilesOut) {
		Vector3 pos = this.getTransform().position;
		return this.collectTiles((int) pos.x >> this.scene.tileShift * -405895385, (int) pos.z >> -405895385 * this.scene.tileShift, tilesOut, -331245589);
	}

	@Override
	int countAlternatePathTiles(TileNode[] tilesOut) {
		Vector3 pos = this.getTransform().position;
		return this.collectTiles((int) pos.x >> this.scene.tileShift * -405895385, (int) pos.z >> -405895385 * this.scene.tileShift, tilesOut, -331245589);
	}

	@Override
	final void applyBuff(RenderContext2 context, SceneEntityBase target, int attacks, int buffAmount, int maxHp, boolean isNew) {
		throw new IllegalStateException();
	}

	@Override
	final boolean canAttack() {
		return false;
	}

	@Override
	boolean canReach(RenderContext2 context) {
		Vector3 pos = this.getTransform().position;
		PooledNode node = this.scene.getNodeAt(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> this.scene.tileShift * -405895385, (short) 21253);
		if (node != null && node.payload.blocking) {
			return this.scene.occlusionTester.isLocVisible(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift, node.payload.getFootprint(775717737) + this.getFootprint(775717737));
		} else {
			return this.scene.occlusionTester.isTileOpen(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift);
		}
	}
}
