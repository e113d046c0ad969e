/**
 * Scene entity that never moves. Movement, facing, combat and status hooks throw
 * IllegalStateException, and isOccluder, checkC and checkD always return false.
 */
public abstract class StaticSceneEntity extends SceneEntityBase {
	@Override
	final boolean checkC() {
		return false;
	}

	/**
	 * Turns the transform's world x and z into tile coordinates by right-shifting them by the
	 * scene's tile shift. It then has collectTileLights fill tilesOut for that tile and returns
	 * its result. collectLights and gatherLights repeat this exact computation, so a change here
	 * must be copied there.
	 */
	@Override
	int getLights(PositionedNode[] tilesOut, byte ascending) {
		Vector3 pos = this.getTransform().translation;
		return this.collectTileLights((int) pos.x >> this.scene.tileShift * -405895385, (int) pos.z >> -405895385 * this.scene.tileShift, tilesOut, -331245589);
	}

	/**
	 * The answer depends on what else occupies this tile on the entity's level, so the node lookup
	 * comes first.
	 */
	@Override
	boolean isOccluded(RenderToolkit context, int tick) {
		Vector3 pos = this.getTransform().translation;
		PooledNode node = this.scene.getNodeAt(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> this.scene.tileShift * -405895385, (short) -28307);
		// A blocking payload shares the tile, so the visibility test is given the sum of that
		// payload's animation frame and this entity's own frame. A null node or a non-blocking
		// payload falls through to the plain tile test.
		if (node != null && node.payload.blocking) {
			return this.scene.occlusionTester.isLocVisible(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift, node.payload.getAnimFrame(775717737) + this.getAnimFrame(775717737));
		} else {
			// With no blocking occupant, the only question is whether the tile itself is open.
			return this.scene.occlusionTester.isTileOpen(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift);
		}
	}

	/**
	 * Reads the scene's openTiles grid at this entity's tile. The tile coordinates are shifted by
	 * the scene base and offset by gridRadius to land inside the array, and a tile outside that
	 * window raises ArrayIndexOutOfBoundsException. isInView performs the same lookup.
	 */
	@Override
	boolean isVisible(byte bool) {
		Vector3 pos = this.getTransform().translation;
		return this.scene.openTiles[1049061363 * this.scene.gridRadius + ((int) pos.x >> -405895385 * this.scene.tileShift) - 912745075 * this.scene.baseX][((int) pos.z >> -405895385 * this.scene.tileShift) - 2130938517 * this.scene.baseZ + 1049061363 * this.scene.gridRadius];
	}

	/**
	 * Uses the same tile-occupant logic as isOccluded and isBlockedFromView; only the extra
	 * argument to the node lookup differs.
	 */
	@Override
	boolean isHidden(RenderToolkit renderer) {
		Vector3 pos = this.getTransform().translation;
		PooledNode node = this.scene.getNodeAt(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> this.scene.tileShift * -405895385, (short) -2912);
		if (node != null && node.payload.blocking) {
			return this.scene.occlusionTester.isLocVisible(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift, node.payload.getAnimFrame(775717737) + this.getAnimFrame(775717737));
		} else {
			return this.scene.occlusionTester.isTileOpen(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift);
		}
	}

	/**
	 * The position is set once here, and addToScene, setLevel and update all throw, so this class
	 * itself never moves the entity.
	 */
	StaticSceneEntity(SceneData sceneData, int x, int y, int z, int level, int typeId) {
		super(sceneData);
		// Both level and typeId are narrowed to byte, so values above 127 wrap; a level of 130,
		// for example, is stored as -126. typeId is kept in renderLevel.
		this.level = (byte) level;
		this.renderLevel = (byte) typeId;
		this.setPosition(new Vector3(x, y, z));
	}

	/**
	 * Marked final so that no subclass can override it and make a static entity movable.
	 */
	@Override
	final void addToScene(RenderToolkit context, SceneEntityBase target, int targetX, int targetY, int targetZ, boolean appearRight, int walkSpeed) {
		throw new IllegalStateException();
	}

	@Override
	final void setLevel(int degrees) {
		throw new IllegalStateException();
	}

	@Override
	boolean isInView() {
		Vector3 pos = this.getTransform().translation;
		return this.scene.openTiles[1049061363 * this.scene.gridRadius + ((int) pos.x >> -405895385 * this.scene.tileShift) - 912745075 * this.scene.baseX][((int) pos.z >> -405895385 * this.scene.tileShift) - 2130938517 * this.scene.baseZ + 1049061363 * this.scene.gridRadius];
	}

	@Override
	final void reset() {
		throw new IllegalStateException();
	}

	@Override
	final void emitA(RenderToolkit context, SceneEntityBase attacker, int attacks, int damage, int health, boolean critical) {
		throw new IllegalStateException();
	}

	@Override
	final void emitB(RenderToolkit context, SceneEntityBase healer, int healAmount, int currentHealth, int maxHealth, boolean critical) {
		throw new IllegalStateException();
	}

	@Override
	final void emitC(RenderToolkit context, SceneEntityBase source, int effectType, int currentHp, int maxHp, boolean isHeal) {
		throw new IllegalStateException();
	}

	@Override
	final void clearState() {
		throw new IllegalStateException();
	}

	@Override
	final void emitD(RenderToolkit context, SceneEntityBase source, int status, int currentHp, int maxHp, boolean critical) {
		throw new IllegalStateException();
	}

	@Override
	final void update() {
		throw new IllegalStateException();
	}

	@Override
	final boolean isOccluder(int modelHeight) {
		return false;
	}

	/**
	 * Performs the same tile-light collection as getLights.
	 */
	@Override
	int collectLights(PositionedNode[] tilesOut) {
		Vector3 pos = this.getTransform().translation;
		return this.collectTileLights((int) pos.x >> this.scene.tileShift * -405895385, (int) pos.z >> -405895385 * this.scene.tileShift, tilesOut, -331245589);
	}

	@Override
	int gatherLights(PositionedNode[] tilesOut) {
		Vector3 pos = this.getTransform().translation;
		return this.collectTileLights((int) pos.x >> this.scene.tileShift * -405895385, (int) pos.z >> -405895385 * this.scene.tileShift, tilesOut, -331245589);
	}

	@Override
	final void emitE(RenderToolkit context, SceneEntityBase target, int attacks, int buffAmount, int maxHp, boolean isNew) {
		throw new IllegalStateException();
	}

	@Override
	final boolean checkD() {
		return false;
	}

	/**
	 * This is the third copy of the tile-occupant test shared with isOccluded and isHidden, so
	 * keep all three in step.
	 */
	@Override
	boolean isBlockedFromView(RenderToolkit context) {
		Vector3 pos = this.getTransform().translation;
		PooledNode node = this.scene.getNodeAt(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> this.scene.tileShift * -405895385, (short) 21253);
		if (node != null && node.payload.blocking) {
			return this.scene.occlusionTester.isLocVisible(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift, node.payload.getAnimFrame(775717737) + this.getAnimFrame(775717737));
		} else {
			return this.scene.occlusionTester.isTileOpen(this.level, (int) pos.x >> -405895385 * this.scene.tileShift, (int) pos.z >> -405895385 * this.scene.tileShift);
		}
	}
}
