/**
 * Places up to three stacked models, a base, an optional middle and an optional top, each taken
 * from an item definition in ArchiveCache.sharedPool, as one scene entity. Every render entry
 * point repeats one pipeline: raise or lower the entity to the elevation given by a blocking tile
 * node or a ground decoration under it, tilt it to the terrain when that elevation is zero, build
 * a placement matrix, then draw top, middle and base into bounds slots 2, 1 and 0 while recording
 * animation and the tallest model height. That height, kept in modelHeight, sizes the terrain
 * footprint sampled on the next render, so the first render after construction samples a single
 * point. The point tests rebuild a matrix from the transform alone and probe base, middle and top
 * in that order, stopping at the first hit. Each method that uses the static scratchTransform
 * resets it before use, so nothing carries over between layers or instances.
 */
public class LayeredModelEntity extends StaticSceneEntity {
	// Integer fields are stored scaled by fixed multipliers; every read and
	// write applies the matching factor.
	public int baseModelFlags;
	/**
	 * Top layer id. When its unscaled value reads -1, every render and hit test skips the top
	 * layer and the getMaxModelHeight variants ignore its bound height.
	 */
	public int topModelId = 679947355;
	/**
	 * Tallest model height from the most recent render. It is reset to 0 at the start of each
	 * render and raised by each layer that draws. The next render's terrain tilt uses twice this
	 * value as the side of its footprint, so a model 100 high is sampled at corners 100 units out
	 * on both x and z.
	 */
	int modelHeight;
	public int middleModelFlags;
	public int topModelFlags;
	public int middleModelId;
	/**
	 * One matrix shared by every instance. Each layer copies its own transform, or identity, into
	 * it and multiplies by the placement matrix just before the draw or intersect call that
	 * consumes it, so its contents only matter between those two steps.
	 */
	static Matrix scratchTransform = new Matrix();
	/**
	 * Per-layer local transforms for base, middle and top; null stands for identity. They are only
	 * read, through copyFrom into scratchTransform, so whoever assigns one keeps it as its own
	 * matrix.
	 */
	public Matrix baseTransform = null;
	public Matrix middleTransform = null;
	public Matrix topTransform = null;
	/**
	 * Elevation last applied to the position's y. Render methods compare the new elevation with it
	 * and move y only by the difference, so repeated frames on the same tile do not stack offsets;
	 * while it reads nonzero the terrain tilt is skipped.
	 */
	public int heightOffset;
	/**
	 * True when any model drawn in the latest render reported hasAnimation. It is cleared at the
	 * start of each render and is what hasDecal, isAnimated and isPassable return.
	 */
	boolean animated;
	/**
	 * Base layer id. Unlike top and middle it has no -1 check, so every render, every hit test and
	 * every getMaxModelHeight variant looks it up.
	 */
	public int baseModelId;
	/**
	 * Spawn parameters rolled by the randomizeSpawn variants. All four are passed unscaled to
	 * every render-time getModel call after the two null arguments; the hit tests pass zeros in
	 * those positions instead.
	 */
	int spawnSpread;
	int spawnRadius;
	int spawnHeight;
	int spawnCount;

	/**
	 * Draws all layers for this pass and returns a pooled PathCollisionChecker obtained before
	 * drawing. Its effects carry into later calls: the position may move, heightOffset, animated
	 * and modelHeight are rewritten, and bounds slots 0 to 2 receive the draws. The other render
	 * methods below repeat these steps, differing only in the extra constant arguments they pass.
	 */
	@Override
	PathCollisionChecker renderFrame(RenderToolkit renderer, int dummy) {
		// A pooled copy, so adding to its y leaves the transform untouched until setPosition is
		// called. It is recycled once the tilt block no longer needs it.
		Vector3 position
			= Vector3.obtainCopy(this.getTransform().translation);
		// Shifting by 9 turns world units into tile indices at 512 units per tile: x 1300 gives
		// tile 2. The shift floors, so x -1 gives tile -1.
		PooledNode tile
			= (this.scene.getNodeAt
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, (short) -4826));
		// The ground decoration is looked up on the same tile. Its result is cast to
		// TileSceneEntity, so whatever the scene stores there must be of that type.
		TileSceneEntity surface
			= (TileSceneEntity) (this.scene.getGroundDecoration
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, 132941107));
		int elevation = 0;
		// Only a blocking tile node contributes; its getAnimFrame value becomes the starting
		// elevation, otherwise elevation stays 0.
		if (null != tile
		    && tile.payload.blocking)
			elevation = tile.payload
				   .getAnimFrame(775717737);
		// Elevation ends as the lower of its current value and -cost. Example: the tile gives -20
		// and the decoration cost is 30; 30 > 20, so elevation becomes -30. With no tile and cost
		// 0 the test 0 > 0 fails and elevation stays 0.
		if (null != surface
		    && surface.cost > -elevation)
			elevation = -surface.cost;
		// Moves y by the change since the last applied elevation, then stores the new one.
		// Example: stored 0 and new -30 adds -30 to y; the next frame sees -30 again and does
		// nothing; a return to 0 adds 30 back.
		if (elevation != -996237723 * this.heightOffset) {
			position.y
				+= (float) (elevation - -996237723 * this.heightOffset);
			this.setPosition(position);
			this.heightOffset = -1538792595 * elevation;
		}
		// The renderer's scratch matrix is reset so that tilt, ground shift and translation all
		// start from identity; it then serves as the placement matrix for all three layers.
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setIdentity();
		// The tilt only applies when the elevation is zero; any nonzero elevation from a tile or
		// decoration leaves the matrix untilted.
		if (-996237723 * this.heightOffset == 0) {
			// Tilt the models to follow the terrain under their footprint.
			HeightMap heightMap = this.scene.heights[(this
								      .renderLevel)];
			boolean firstFlag = false;
			boolean secondFlag = false;
			boolean thirdFlag = false;
			// The footprint side is twice the previous render's modelHeight, so the corners sit at
			// plus and minus modelHeight on x and z. On the first render modelHeight is 0: all
			// four samples hit the centre and both atan2 branches are skipped.
			int width = 1865518971 * this.modelHeight << 1;
			int length = width;
			int swX = -width / 2;
			int swZ = -length / 2;
			int swHeight = (heightMap.getHeight
				    ((int) position.x + swX,
				     (int) position.z + swZ, (short) -9859));
			int seX = width / 2;
			int seZ = -length / 2;
			int seHeight = (heightMap.getHeight
				     ((int) position.x + seX,
				      seZ + (int) position.z,
				      (short) 18373));
			int nwX = -width / 2;
			int nwZ = length / 2;
			int nwHeight = (heightMap.getHeight
				     (nwX + (int) position.x,
				      (int) position.z + nwZ,
				      (short) 8282));
			int neX = width / 2;
			int neZ = length / 2;
			int neHeight = (heightMap.getHeight
				     (neX + (int) position.x,
				      neZ + (int) position.z,
				      (short) 10072));
			// Each edge takes the lower of its two corners, so one raised corner does not lift
			// that edge. Example: sw 30 and se 10 give south 10.
			int southHeight = swHeight < seHeight ? swHeight : seHeight;
			int northHeight = nwHeight < neHeight ? nwHeight : neHeight;
			int eastHeight = seHeight < neHeight ? seHeight : neHeight;
			int westHeight = swHeight < nwHeight ? swHeight : nwHeight;
			if (length != 0) {
				// Slope between the south and north edges over the footprint, multiplied by the
				// fixed factor and masked to 0..16383. Example: south 40, north 0, length 200:
				// atan2 gives 0.1974, times the factor is 514.7, cast to 514. A reversed slope
				// gives -514, which the mask turns into 15870.
				int pitch = ((int) (Math.atan2((double) (southHeight - northHeight),
								     (double) length)
						     * 2607.5945876176133)
					     & 0x3fff);
				// A zero angle skips the rotation, leaving the matrix unchanged on level ground.
				if (pitch != 0)
					matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (pitch)));
			}
			if (width != 0) {
				// Same conversion across the west and east edges over the width. The masked roll
				// is negated before it is converted to radians, unlike the pitch.
				int roll = ((int) (Math.atan2((double) (westHeight - eastHeight),
								     (double) width)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (roll != 0)
					matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (-roll)));
			}
			// Vertical shift from the lower diagonal pair: the smaller of ne+sw and nw+se, halved,
			// minus the current y. Example: ne 10, sw 30, nw 20, se 10 give sums 40 and 30, so 30
			// >> 1 = 15; with y at 12 the shift is 3. The shift floors, so a sum of -31 halves to
			// -16.
			int groundHeight = neHeight + swHeight;
			if (nwHeight + seHeight < groundHeight)
				groundHeight = seHeight + nwHeight;
			groundHeight = (groundHeight >> 1) - (int) position.y;
			if (groundHeight != 0)
				matrix.translate(0.0F, (float) groundHeight, 0.0F);
		}
		// Returned to the pool after its last use. The translation below is reread from the
		// transform, which setPosition may have changed above.
		position.recycle();
		Vector3 translation = this.getTransform().translation;
		// Places the layers at the entity's translation with 10 subtracted from y, on top of the
		// tilt and ground shift already in the matrix.
		matrix.translate(translation.x,
				    (translation.y - 10.0F),
				    translation.z);
		// Obtained from the pool before drawing and returned as is; nothing in this method
		// modifies it.
		PathCollisionChecker result = PathCollisionChecker.obtain(true, -1412526552);
		// Reset only after the tilt has read the previous modelHeight, so the next render's
		// footprint reflects only models drawn in this call. If no layer draws, modelHeight stays
		// 0 and the next render takes no tilt.
		this.animated = false;
		this.modelHeight = 0;
		// Top layer first; skipped when its id reads -1.
		if (-1 != LayeredModelEntity.this.topModelId * 1485691949) {
			// Fetched with the unscaled spawn parameters; a null result skips this layer entirely,
			// leaving its bounds slot undrawn.
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.topModelId
				    * 1485691949,
				    (byte) -7).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, (688879721
						 * this.spawnSpread),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 2004493599));
			if (null != model) {
				// The layer's own transform, or identity when it has none, is copied into the
				// shared scratchTransform and then combined with the placement matrix.
				if (null == this.topTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				// Top draws into slot 2, middle into slot 1 and base into slot 0. These are the
				// three slots the constructor reserves with resizeBounds(3, …).
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[2],
						   0);
				// The non-short-circuit OR keeps any earlier true while still calling hasAnimation
				// for every drawn model.
				this.animated
					= this.animated | model.hasAnimation();
				// The top layer is the first to draw after the reset, so it sets modelHeight
				// outright; the later layers only raise it.
				this.modelHeight
					= model.getHeight() * 1542191027;
			}
		}
		// Middle layer, skipped when its id reads -1; same transform handling as the top layer,
		// drawing into bounds slot 1.
		if (-1 != LayeredModelEntity.this.middleModelId * 1752047907) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.middleModelId
				    * 1752047907,
				    (byte) -27).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null,
				    (688879721 * this.spawnSpread),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1979303788));
			if (null != model) {
				if (null == this.middleTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[1],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				// Compares unscaled heights and stores the larger one scaled. Example: top 80,
				// middle 120: 120 > 80, so modelHeight becomes 120.
				if (model.getHeight()
				    > 1865518971 * this.modelHeight)
					this.modelHeight
						= model.getHeight() * 1542191027;
			}
		}
		// No -1 guard here: the base layer is always requested, and its definition is dereferenced
		// directly.
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * LayeredModelEntity.this.baseModelId,
			    (byte) -13).getModel
			   (renderer, 526336,
			    13273919 * LayeredModelEntity.this.baseModelFlags,
			    null, null, 688879721 * this.spawnSpread,
			    1440824139 * this.spawnRadius, 196564855 * this.spawnHeight,
			    this.spawnCount * -2058977235, 1950203324));
		// A null base model leaves slot 0 undrawn and keeps whatever modelHeight the layers above
		// set.
		if (null != model) {
			if (null == this.baseTransform)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			model.draw(LayeredModelEntity.scratchTransform,
					   this.bounds[0], 0);
			this.animated = this.animated | model.hasAnimation();
			// After this step modelHeight is the largest height among the layers that returned a
			// model, or 0 if none did.
			if (model.getHeight() > 1865518971 * this.modelHeight)
				this.modelHeight = model.getHeight() * 1542191027;
		}
		return result;
	}

	/**
	 * Unscaled heightOffset minus getAnimFrame. With this class's getAnimFrame returning -10, an
	 * elevation of -30 gives -20 and the starting elevation 0 gives 10. getLayer and getMaxX
	 * compute the same value.
	 */
	public int getMinX(int dummy) {
		return this.heightOffset * -996237723 - this.getAnimFrame(775717737);
	}

	@Override
	boolean isSolid(byte dummy) {
		return false;
	}

	@Override
	boolean isCached() {
		return false;
	}

	/**
	 * Neither this nor getRenderable supplies a CylinderRegion; callers receive null here and from
	 * getRenderableA, B and C.
	 */
	@Override
	public CylinderRegion getRenderableD(RenderToolkit renderer, byte dummy) {
		return null;
	}

	@Override
	public CylinderRegion getRenderable(RenderToolkit renderer) {
		return null;
	}

	/**
	 * Runs the same pipeline as renderFrame: elevation snapping, terrain tilt, placement, then the
	 * top, middle, base draw order into bounds slots 2, 1 and 0. Because every render pass
	 * rewrites heightOffset, animated and modelHeight, calling several passes in one frame leaves
	 * the values from the last one.
	 */
	@Override
	PathCollisionChecker renderOverlay(RenderToolkit renderer) {
		Vector3 position
			= Vector3.obtainCopy(this.getTransform().translation);
		PooledNode tile
			= (this.scene.getNodeAt
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, (short) 4002));
		TileSceneEntity surface
			= (TileSceneEntity) (this.scene.getGroundDecoration
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, -749756427));
		int elevation = 0;
		if (null != tile
		    && tile.payload.blocking)
			elevation = tile.payload
				.getAnimFrame(775717737);
		if (null != surface
		    && surface.cost > -elevation)
			elevation = -surface.cost;
		// Example with no blocking tile and a decoration of cost 12: elevation is -12; from a
		// stored 0, y moves by -12 and heightOffset then reads -12, which also turns off the tilt
		// below.
		if (elevation != -996237723 * this.heightOffset) {
			position.y
				+= (float) (elevation - -996237723 * this.heightOffset);
			this.setPosition(position);
			this.heightOffset = -1538792595 * elevation;
		}
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setIdentity();
		if (-996237723 * this.heightOffset == 0) {
			// Tilt the models to follow the terrain under their footprint.
			HeightMap heightMap = this.scene.heights[(this
								      .renderLevel)];
			boolean firstFlag = false;
			boolean secondFlag = false;
			boolean thirdFlag = false;
			// With modelHeight 64 from the previous pass, width and length are 128 and the corners
			// sit 64 units out; each sample adds those offsets to the integer parts of position x
			// and z.
			int width = 1865518971 * this.modelHeight << 1;
			int length = width;
			int swX = -width / 2;
			int swZ = -length / 2;
			int swHeight = (heightMap.getHeight
				    ((int) position.x + swX,
				     (int) position.z + swZ,
				     (short) 23083));
			int seX = width / 2;
			int seZ = -length / 2;
			int seHeight = (heightMap.getHeight
				     ((int) position.x + seX,
				      seZ + (int) position.z,
				      (short) 10278));
			int nwX = -width / 2;
			int nwZ = length / 2;
			int nwHeight = (heightMap.getHeight
				     (nwX + (int) position.x,
				      (int) position.z + nwZ,
				      (short) 14162));
			int neX = width / 2;
			int neZ = length / 2;
			int neHeight = (heightMap.getHeight
				     (neX + (int) position.x,
				      neZ + (int) position.z,
				      (short) 7598));
			int southHeight = swHeight < seHeight ? swHeight : seHeight;
			int northHeight = nwHeight < neHeight ? nwHeight : neHeight;
			int eastHeight = seHeight < neHeight ? seHeight : neHeight;
			int westHeight = swHeight < nwHeight ? swHeight : nwHeight;
			if (length != 0) {
				// A flat footprint gives atan2(0, length) = 0, so pitch is 0 and no rotation is
				// applied.
				int pitch = ((int) (Math.atan2((double) (southHeight - northHeight),
								     (double) length)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (pitch != 0)
					matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (pitch)));
			}
			if (width != 0) {
				int roll = ((int) (Math.atan2((double) (westHeight - eastHeight),
								     (double) width)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (roll != 0)
					matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (-roll)));
			}
			// Example with negative heights: ne -40, sw -10, nw -30, se -30 give sums -50 and -60;
			// -60 >> 1 is -30, and with y at -25 the shift is -5.
			int groundHeight = neHeight + swHeight;
			if (nwHeight + seHeight < groundHeight)
				groundHeight = seHeight + nwHeight;
			groundHeight = (groundHeight >> 1) - (int) position.y;
			if (groundHeight != 0)
				matrix.translate(0.0F, (float) groundHeight, 0.0F);
		}
		position.recycle();
		Vector3 translation = this.getTransform().translation;
		matrix.translate(translation.x,
				    (translation.y - 10.0F),
				    translation.z);
		PathCollisionChecker result = PathCollisionChecker.obtain(true, -1146590607);
		// Cleared before any draw so this pass reports only its own models; the tilt above has
		// already used the old modelHeight.
		this.animated = false;
		this.modelHeight = 0;
		// Top layer, drawn into slot 2 and setting modelHeight when its model is present.
		if (-1 != LayeredModelEntity.this.topModelId * 1485691949) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.topModelId
				    * 1485691949,
				    (byte) -88).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, (688879721
						 * this.spawnSpread),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1975599034));
			if (null != model) {
				if (null == this.topTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[2],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				this.modelHeight
					= model.getHeight() * 1542191027;
			}
		}
		// Middle layer, drawn into slot 1; it can only raise modelHeight set by the top layer.
		if (-1 != LayeredModelEntity.this.middleModelId * 1752047907) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.middleModelId
				    * 1752047907,
				    (byte) -59).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null, (this.spawnSpread * 688879721),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1904737772));
			if (null != model) {
				if (null == this.middleTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[1],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				if (model.getHeight()
				    > 1865518971 * this.modelHeight)
					this.modelHeight
						= model.getHeight() * 1542191027;
			}
		}
		// The base layer is always requested and draws into slot 0.
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * LayeredModelEntity.this.baseModelId,
			    (byte) -89).getModel
			   (renderer, 526336,
			    13273919 * LayeredModelEntity.this.baseModelFlags,
			    null, null, 688879721 * this.spawnSpread,
			    1440824139 * this.spawnRadius, 196564855 * this.spawnHeight,
			    this.spawnCount * -2058977235, 2123890739));
		if (null != model) {
			if (null == this.baseTransform)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			model.draw(LayeredModelEntity.scratchTransform,
					   this.bounds[0], 0);
			this.animated = this.animated | model.hasAnimation();
			if (model.getHeight() > 1865518971 * this.modelHeight)
				this.modelHeight = model.getHeight() * 1542191027;
		}
		return result;
	}

	/**
	 * Does nothing for this entity; the render methods do the per-frame work.
	 */
	@Override
	void prepareFrame(RenderToolkit renderer, byte dummy) {
		/* empty */
	}

	/**
	 * Largest unscaled boundHeight among the base definition and the middle and top definitions
	 * whose ids do not read -1. Example: base 120, no middle, top 200 gives 200. It reads
	 * definition data rather than drawn models, so it depends neither on modelHeight nor on
	 * getModel returning a model.
	 */
	int getMaxModelHeight(byte dummy) {
		ItemDef definition
			= ArchiveCache.sharedPool
			      .getItemDefinition(-1056422905 * this.baseModelId,
					   (byte) -56);
		int maxHeight = definition.boundHeight * -2086834849;
		// A middle id reading -1 leaves the base height as the running maximum.
		if (-1 != LayeredModelEntity.this.middleModelId
			  * 1752047907) {
			ItemDef middleDefinition = (ArchiveCache.sharedPool
						     .getItemDefinition
						     (this.middleModelId
						      * 1752047907,
						      (byte) -8));
			if (-2086834849 * middleDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * middleDefinition.boundHeight;
		}
		// The top definition replaces the maximum only when strictly larger; equal heights keep
		// the earlier one.
		if (-1 != this.topModelId * 1485691949) {
			ItemDef topDefinition = (ArchiveCache.sharedPool
						     .getItemDefinition
						     (1485691949 * this.topModelId,
						      (byte) -13));
			if (-2086834849 * topDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * topDefinition.boundHeight;
		}
		return maxHeight;
	}

	/**
	 * Reports whether point x, y hits any layer, trying base, then middle, then top and returning
	 * on the first hit. The matrix comes from the transform with 10 subtracted from y and has no
	 * elevation snapping or terrain tilt, and models are fetched with zero spawn parameters and a
	 * different first numeric argument from the render calls.
	 */
	@Override
	boolean testOverlap(RenderToolkit renderer, int x, int y, short dummy) {
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setFromTransform(this.getTransform());
		matrix.translate(0.0F, -10.0F, 0.0F);
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * this.baseModelId,
			    (byte) -78).getModel
			   (renderer, 131072, 13273919 * this.baseModelFlags,
			    null, null, 0, 0, 0, 0, 1704188042));
		// A null base model is passed over, and the test goes on to middle and top.
		if (model != null) {
			if (this.baseTransform == null)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			if (model.intersects(x, y,
					       LayeredModelEntity
						   .scratchTransform,
					       true, 0))
				return true;
		}
		// Reuses the same local; the middle model replaces the base one only after the base test
		// is finished.
		if (-1 != this.middleModelId * 1752047907) {
			model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (this.middleModelId * 1752047907,
				    (byte) -102).getModel
				   (renderer, 131072,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null, 0, 0, 0, 0, 1979195116));
			if (model != null) {
				if (this.middleTransform == null)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this
								.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				if (model.intersects(x, y,
						       (LayeredModelEntity
							    .scratchTransform),
						       true, 0))
					return true;
			}
		}
		// The top layer is tested last, so a point covered by both base and top returns true on
		// the base test.
		if (-1 != this.topModelId * 1485691949) {
			model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (this.topModelId * 1485691949,
				    (byte) -55).getModel
				   (renderer, 131072,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, 0, 0, 0, 0, 2124907856));
			if (model != null) {
				if (this.topTransform == null)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				if (model.intersects(x, y,
						       (LayeredModelEntity
							    .scratchTransform),
						       true, 0))
					return true;
			}
		}
		// False only when every present layer either missed or returned no model.
		return false;
	}

	/**
	 * Same maximum of unscaled bound heights as getMaxModelHeight: base always, middle and top
	 * only when their ids do not read -1.
	 */
	int getMaxModelHeightB() {
		ItemDef definition
			= ArchiveCache.sharedPool
			      .getItemDefinition(-1056422905 * this.baseModelId,
					   (byte) -40);
		int maxHeight = definition.boundHeight * -2086834849;
		if (-1 != LayeredModelEntity.this.middleModelId
			  * 1752047907) {
			ItemDef middleDefinition = (ArchiveCache.sharedPool
						     .getItemDefinition
						     (this.middleModelId
						      * 1752047907,
						      (byte) -107));
			if (-2086834849 * middleDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * middleDefinition.boundHeight;
		}
		if (-1 != this.topModelId * 1485691949) {
			ItemDef topDefinition = (ArchiveCache.sharedPool
						     .getItemDefinition
						     (1485691949 * this.topModelId,
						      (byte) -98));
			if (-2086834849 * topDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * topDefinition.boundHeight;
		}
		return maxHeight;
	}

	/**
	 * Another run of the renderFrame pipeline. It changes the same entity state, so the order in
	 * which passes run decides which pass's modelHeight the next tilt uses.
	 */
	@Override
	PathCollisionChecker renderShadow(RenderToolkit renderer) {
		Vector3 position
			= Vector3.obtainCopy(this.getTransform().translation);
		PooledNode tile
			= (this.scene.getNodeAt
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, (short) -355));
		TileSceneEntity surface
			= (TileSceneEntity) (this.scene.getGroundDecoration
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, 1613925144));
		int elevation = 0;
		if (null != tile
		    && tile.payload.blocking)
			elevation = tile.payload
				.getAnimFrame(775717737);
		if (null != surface
		    && surface.cost > -elevation)
			elevation = -surface.cost;
		// Elevation here is the lower of the blocking tile's value and -cost: a tile at -5 with a
		// decoration of cost 3 keeps -5, since 3 > 5 fails.
		if (elevation != -996237723 * this.heightOffset) {
			position.y
				+= (float) (elevation - -996237723 * this.heightOffset);
			this.setPosition(position);
			this.heightOffset = -1538792595 * elevation;
		}
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setIdentity();
		if (-996237723 * this.heightOffset == 0) {
			// Tilt the models to follow the terrain under their footprint.
			HeightMap heightMap = this.scene.heights[(this
								      .renderLevel)];
			boolean firstFlag = false;
			boolean secondFlag = false;
			boolean thirdFlag = false;
			// The shift doubles the unscaled height to get the footprint side, so a modelHeight of
			// 0 means a single-point sample.
			int width = 1865518971 * this.modelHeight << 1;
			int length = width;
			int swX = -width / 2;
			int swZ = -length / 2;
			int swHeight = (heightMap.getHeight
				    ((int) position.x + swX,
				     (int) position.z + swZ,
				     (short) 4051));
			int seX = width / 2;
			int seZ = -length / 2;
			int seHeight = (heightMap.getHeight
				     ((int) position.x + seX,
				      seZ + (int) position.z,
				      (short) -22572));
			int nwX = -width / 2;
			int nwZ = length / 2;
			int nwHeight = (heightMap.getHeight
				     (nwX + (int) position.x,
				      (int) position.z + nwZ,
				      (short) 7980));
			int neX = width / 2;
			int neZ = length / 2;
			int neHeight = (heightMap.getHeight
				     (neX + (int) position.x,
				      neZ + (int) position.z,
				      (short) 10292));
			int southHeight = swHeight < seHeight ? swHeight : seHeight;
			int northHeight = nwHeight < neHeight ? nwHeight : neHeight;
			int eastHeight = seHeight < neHeight ? seHeight : neHeight;
			int westHeight = swHeight < nwHeight ? swHeight : nwHeight;
			if (length != 0) {
				int pitch = ((int) (Math.atan2((double) (southHeight - northHeight),
								     (double) length)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (pitch != 0)
					matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (pitch)));
			}
			if (width != 0) {
				// Example: west 0, east 50, width 400: atan2(-50, 400) is -0.1244, times the
				// factor is -324.3, cast to -324; the mask gives 16060, and -16060 is what gets
				// converted to radians.
				int roll = ((int) (Math.atan2((double) (westHeight - eastHeight),
								     (double) width)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (roll != 0)
					matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (-roll)));
			}
			int groundHeight = neHeight + swHeight;
			if (nwHeight + seHeight < groundHeight)
				groundHeight = seHeight + nwHeight;
			groundHeight = (groundHeight >> 1) - (int) position.y;
			if (groundHeight != 0)
				matrix.translate(0.0F, (float) groundHeight, 0.0F);
		}
		position.recycle();
		Vector3 translation = this.getTransform().translation;
		matrix.translate(translation.x,
				    (translation.y - 10.0F),
				    translation.z);
		PathCollisionChecker result = PathCollisionChecker.obtain(true, -578384213);
		// animated is cleared before the draws, so hasDecal, isAnimated and isPassable report only
		// the models drawn in this pass.
		this.animated = false;
		this.modelHeight = 0;
		if (-1 != LayeredModelEntity.this.topModelId * 1485691949) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.topModelId
				    * 1485691949,
				    (byte) -120).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, (688879721
						 * this.spawnSpread),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1915708103));
			if (null != model) {
				if (null == this.topTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[2],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				this.modelHeight
					= model.getHeight() * 1542191027;
			}
		}
		if (-1 != LayeredModelEntity.this.middleModelId * 1752047907) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.middleModelId
				    * 1752047907,
				    (byte) -62).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null, (this.spawnSpread * 688879721),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1767698680));
			if (null != model) {
				if (null == this.middleTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[1],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				if (model.getHeight()
				    > 1865518971 * this.modelHeight)
					this.modelHeight
						= model.getHeight() * 1542191027;
			}
		}
		// The base layer is always requested here, even when top and middle were skipped.
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * LayeredModelEntity.this.baseModelId,
			    (byte) -128).getModel
			   (renderer, 526336,
			    13273919 * LayeredModelEntity.this.baseModelFlags,
			    null, null, 688879721 * this.spawnSpread,
			    1440824139 * this.spawnRadius, 196564855 * this.spawnHeight,
			    this.spawnCount * -2058977235, 2109721965));
		if (null != model) {
			if (null == this.baseTransform)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			model.draw(LayeredModelEntity.scratchTransform,
					   this.bounds[0], 0);
			this.animated = this.animated | model.hasAnimation();
			if (model.getHeight() > 1865518971 * this.modelHeight)
				this.modelHeight = model.getHeight() * 1542191027;
		}
		return result;
	}

	/**
	 * Constant -10. getMinX, getLayer and getMaxX subtract it, so they come out as the unscaled
	 * heightOffset plus 10.
	 */
	@Override
	public int getAnimFrame(int dummy) {
		return -10;
	}

	@Override
	boolean isDynamic() {
		return false;
	}

	/**
	 * Reports the animated flag from the latest render; false before the first render.
	 */
	@Override
	boolean hasDecal() {
		return this.animated;
	}

	@Override
	boolean isAnimated() {
		return this.animated;
	}

	/**
	 * Returns the same constant -10 as getAnimFrame and getHeightOffset.
	 */
	@Override
	public int getFrameCount() {
		return -10;
	}

	@Override
	public int getHeightOffset() {
		return -10;
	}

	/**
	 * Passes the scene and coordinates to the superclass, then sets middleModelId to its starting
	 * stored value and zeroes heightOffset and modelHeight, so the first render applies no
	 * elevation change and samples the terrain at a single point.
	 */
	public LayeredModelEntity(SceneData scene, int plane, int level,
				       int x, int y, int z) {
		super(scene, plane, level, x, y, z);
		this.middleModelId = 1435953525;
		this.heightOffset = 0;
		this.modelHeight = 0;
		this.animated = false;
		// Three slots, one per layer. The renders index bounds[0..2].
		this.resizeBounds(3, 1652463216);
		// Spawn parameters are rolled once here; every later render reuses them until a
		// randomizeSpawn variant runs again.
		this.randomizeSpawnC(-758933030);
	}

	@Override
	public CylinderRegion getRenderableA(RenderToolkit renderer) {
		return null;
	}

	@Override
	public CylinderRegion getRenderableB(RenderToolkit renderer) {
		return null;
	}

	@Override
	public CylinderRegion getRenderableC(RenderToolkit renderer) {
		return null;
	}

	/**
	 * Same value as getMinX and getMaxX: unscaled heightOffset minus getAnimFrame.
	 */
	public int getLayer() {
		return this.heightOffset * -996237723 - this.getAnimFrame(775717737);
	}

	public int getMaxX() {
		return this.heightOffset * -996237723 - this.getAnimFrame(775717737);
	}

	/**
	 * Third copy of the bound-height maximum; only the ids and definition data decide the result.
	 */
	int getMaxModelHeightC() {
		ItemDef definition
			= ArchiveCache.sharedPool
			      .getItemDefinition(-1056422905 * this.baseModelId,
					   (byte) -106);
		int maxHeight = definition.boundHeight * -2086834849;
		if (-1 != LayeredModelEntity.this.middleModelId
			  * 1752047907) {
			ItemDef middleDefinition = (ArchiveCache.sharedPool
						     .getItemDefinition
						     (this.middleModelId
						      * 1752047907,
						      (byte) -4));
			if (-2086834849 * middleDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * middleDefinition.boundHeight;
		}
		if (-1 != this.topModelId * 1485691949) {
			ItemDef topDefinition = (ArchiveCache.sharedPool
						     .getItemDefinition
						     (1485691949 * this.topModelId,
						      (byte) -98));
			if (-2086834849 * topDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * topDefinition.boundHeight;
		}
		return maxHeight;
	}

	/**
	 * Same steps as renderFrame; only the pool and lookup arguments differ.
	 */
	@Override
	PathCollisionChecker renderSide(RenderToolkit renderer) {
		Vector3 position
			= Vector3.obtainCopy(this.getTransform().translation);
		PooledNode tile
			= (this.scene.getNodeAt
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, (short) 6629));
		TileSceneEntity surface
			= (TileSceneEntity) (this.scene.getGroundDecoration
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, -1782932198));
		int elevation = 0;
		if (null != tile
		    && tile.payload.blocking)
			elevation = tile.payload
				.getAnimFrame(775717737);
		if (null != surface
		    && surface.cost > -elevation)
			elevation = -surface.cost;
		// The stored value is compared unscaled with the fresh elevation, so an unchanged surface
		// leaves the position alone on every frame.
		if (elevation != -996237723 * this.heightOffset) {
			position.y
				+= (float) (elevation - -996237723 * this.heightOffset);
			this.setPosition(position);
			this.heightOffset = -1538792595 * elevation;
		}
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setIdentity();
		if (-996237723 * this.heightOffset == 0) {
			// Tilt the models to follow the terrain under their footprint.
			HeightMap heightMap = this.scene.heights[(this
								      .renderLevel)];
			boolean firstFlag = false;
			boolean secondFlag = false;
			boolean thirdFlag = false;
			// Doubling happens after the multiply by the read factor, since the shift binds more
			// loosely than the product.
			int width = 1865518971 * this.modelHeight << 1;
			int length = width;
			int swX = -width / 2;
			int swZ = -length / 2;
			int swHeight = (heightMap.getHeight
				    ((int) position.x + swX,
				     (int) position.z + swZ,
				     (short) 23809));
			int seX = width / 2;
			int seZ = -length / 2;
			int seHeight = (heightMap.getHeight
				     ((int) position.x + seX,
				      seZ + (int) position.z,
				      (short) 12169));
			int nwX = -width / 2;
			int nwZ = length / 2;
			int nwHeight = (heightMap.getHeight
				      (nwX + (int) position.x,
				       (int) position.z + nwZ,
				       (short) 1361));
			int neX = width / 2;
			int neZ = length / 2;
			int neHeight = (heightMap.getHeight
				      (neX + (int) position.x,
				       neZ + (int) position.z,
				       (short) 4174));
			int southHeight = swHeight < seHeight ? swHeight : seHeight;
			int northHeight = nwHeight < neHeight ? nwHeight : neHeight;
			int eastHeight = seHeight < neHeight ? seHeight : neHeight;
			int westHeight = swHeight < nwHeight ? swHeight : nwHeight;
			if (length != 0) {
				int pitch = ((int) (Math.atan2((double) (southHeight - northHeight),
								     (double) length)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (pitch != 0)
					matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (pitch)));
			}
			if (width != 0) {
				int roll = ((int) (Math.atan2((double) (westHeight - eastHeight),
								     (double) width)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (roll != 0)
					matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (-roll)));
			}
			// Taking the lower diagonal means one raised corner alone cannot lift the shift: ne
			// 100 and sw 0, nw 0 and se 0 give sums 100 and 0, so the base of the shift is 0.
			int groundHeight = neHeight + swHeight;
			if (nwHeight + seHeight < groundHeight)
				groundHeight = seHeight + nwHeight;
			groundHeight = (groundHeight >> 1) - (int) position.y;
			if (groundHeight != 0)
				matrix.translate(0.0F, (float) groundHeight, 0.0F);
		}
		position.recycle();
		Vector3 translation = this.getTransform().translation;
		matrix.translate(translation.x,
				    (translation.y - 10.0F),
				    translation.z);
		PathCollisionChecker result = PathCollisionChecker.obtain(true, 1669469919);
		this.animated = false;
		this.modelHeight = 0;
		// Top layer; when its model is present it fixes modelHeight for this pass before middle
		// and base compare against it.
		if (-1 != LayeredModelEntity.this.topModelId * 1485691949) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.topModelId
				    * 1485691949,
				    (byte) -45).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, (688879721
						 * this.spawnSpread),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1614156509));
			if (null != model) {
				if (null == this.topTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[2],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				this.modelHeight
					= model.getHeight() * 1542191027;
			}
		}
		if (-1 != LayeredModelEntity.this.middleModelId * 1752047907) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.middleModelId
				    * 1752047907,
				    (byte) -109).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null, (this.spawnSpread * 688879721),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 2021269552));
			if (null != model) {
				if (null == this.middleTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[1],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				if (model.getHeight()
				    > 1865518971 * this.modelHeight)
					this.modelHeight
						= model.getHeight() * 1542191027;
			}
		}
		// The base model draws last, into slot 0, and may still raise modelHeight above the top
		// and middle heights.
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * LayeredModelEntity.this.baseModelId,
			    (byte) -112).getModel
			   (renderer, 526336,
			    13273919 * LayeredModelEntity.this.baseModelFlags,
			    null, null, 688879721 * this.spawnSpread,
			    1440824139 * this.spawnRadius, 196564855 * this.spawnHeight,
			    this.spawnCount * -2058977235, 1734814849));
		if (null != model) {
			if (null == this.baseTransform)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			model.draw(LayeredModelEntity.scratchTransform,
					   this.bounds[0], 0);
			this.animated = this.animated | model.hasAnimation();
			if (model.getHeight() > 1865518971 * this.modelHeight)
				this.modelHeight = model.getHeight() * 1542191027;
		}
		return result;
	}

	/**
	 * Same elevation, tilt and three-layer draw as renderFrame, returning its own pooled checker.
	 */
	@Override
	PathCollisionChecker renderTop(RenderToolkit renderer) {
		Vector3 position
			= Vector3.obtainCopy(this.getTransform().translation);
		PooledNode tile
			= (this.scene.getNodeAt
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, (short) 3618));
		TileSceneEntity surface
			= (TileSceneEntity) (this.scene.getGroundDecoration
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, 2061790751));
		int elevation = 0;
		if (null != tile
		    && tile.payload.blocking)
			elevation = tile.payload
				.getAnimFrame(775717737);
		if (null != surface
		    && surface.cost > -elevation)
			elevation = -surface.cost;
		// When a tile at -8 is removed and elevation falls back to 0, y gains 8 and heightOffset
		// reads 0 again, so the terrain tilt resumes on this same call.
		if (elevation != -996237723 * this.heightOffset) {
			position.y
				+= (float) (elevation - -996237723 * this.heightOffset);
			this.setPosition(position);
			this.heightOffset = -1538792595 * elevation;
		}
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setIdentity();
		if (-996237723 * this.heightOffset == 0) {
			// Tilt the models to follow the terrain under their footprint.
			HeightMap heightMap = this.scene.heights[(this
								      .renderLevel)];
			boolean firstFlag = false;
			boolean secondFlag = false;
			boolean thirdFlag = false;
			// The footprint uses the height left by whichever render ran last, not the height this
			// call will draw.
			int width = 1865518971 * this.modelHeight << 1;
			int length = width;
			int swX = -width / 2;
			int swZ = -length / 2;
			int swHeight = (heightMap.getHeight
				    ((int) position.x + swX,
				     (int) position.z + swZ,
				     (short) 4903));
			int seX = width / 2;
			int seZ = -length / 2;
			int seHeight = (heightMap.getHeight
				     ((int) position.x + seX,
				      seZ + (int) position.z,
				      (short) -3171));
			int nwX = -width / 2;
			int nwZ = length / 2;
			int nwHeight = (heightMap.getHeight
				      (nwX + (int) position.x,
				       (int) position.z + nwZ,
				       (short) 21735));
			int neX = width / 2;
			int neZ = length / 2;
			int neHeight = (heightMap.getHeight
				      (neX + (int) position.x,
				       neZ + (int) position.z,
				       (short) 22103));
			int southHeight = swHeight < seHeight ? swHeight : seHeight;
			int northHeight = nwHeight < neHeight ? nwHeight : neHeight;
			int eastHeight = seHeight < neHeight ? seHeight : neHeight;
			int westHeight = swHeight < nwHeight ? swHeight : nwHeight;
			if (length != 0) {
				// Example: south 0, north 100, length 100: atan2(-100, 100) is -0.7854, times the
				// factor is -2048; the mask gives 14336.
				int pitch = ((int) (Math.atan2((double) (southHeight - northHeight),
								     (double) length)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (pitch != 0)
					matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (pitch)));
			}
			if (width != 0) {
				int roll = ((int) (Math.atan2((double) (westHeight - eastHeight),
								     (double) width)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (roll != 0)
					matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (-roll)));
			}
			int groundHeight = neHeight + swHeight;
			if (nwHeight + seHeight < groundHeight)
				groundHeight = seHeight + nwHeight;
			groundHeight = (groundHeight >> 1) - (int) position.y;
			if (groundHeight != 0)
				matrix.translate(0.0F, (float) groundHeight, 0.0F);
		}
		position.recycle();
		Vector3 translation = this.getTransform().translation;
		matrix.translate(translation.x,
				    (translation.y - 10.0F),
				    translation.z);
		// Obtained before drawing and handed back without use.
		PathCollisionChecker result = PathCollisionChecker.obtain(true, 1621201965);
		this.animated = false;
		this.modelHeight = 0;
		// Top layer, skipped when its id reads -1.
		if (-1 != LayeredModelEntity.this.topModelId * 1485691949) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.topModelId
				    * 1485691949,
				    (byte) -94).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, (688879721
						 * this.spawnSpread),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1741732389));
			if (null != model) {
				if (null == this.topTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[2],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				this.modelHeight
					= model.getHeight() * 1542191027;
			}
		}
		if (-1 != LayeredModelEntity.this.middleModelId * 1752047907) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.middleModelId
				    * 1752047907,
				    (byte) -78).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null, (this.spawnSpread * 688879721),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1977939276));
			if (null != model) {
				if (null == this.middleTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[1],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				if (model.getHeight()
				    > 1865518971 * this.modelHeight)
					this.modelHeight
						= model.getHeight() * 1542191027;
			}
		}
		// The base is fetched without an id check and drawn when a model comes back.
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * LayeredModelEntity.this.baseModelId,
			    (byte) -81).getModel
			   (renderer, 526336,
			    13273919 * LayeredModelEntity.this.baseModelFlags,
			    null, null, 688879721 * this.spawnSpread,
			    1440824139 * this.spawnRadius, 196564855 * this.spawnHeight,
			    this.spawnCount * -2058977235, 2115963277));
		if (null != model) {
			if (null == this.baseTransform)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			model.draw(LayeredModelEntity.scratchTransform,
					   this.bounds[0], 0);
			this.animated = this.animated | model.hasAnimation();
			if (model.getHeight() > 1865518971 * this.modelHeight)
				this.modelHeight = model.getHeight() * 1542191027;
		}
		return result;
	}

	/**
	 * Same pipeline as renderFrame: snap to elevation, tilt on level placement, translate, then
	 * draw top, middle and base.
	 */
	@Override
	PathCollisionChecker renderBase(RenderToolkit renderer) {
		Vector3 position
			= Vector3.obtainCopy(this.getTransform().translation);
		PooledNode tile
			= (this.scene.getNodeAt
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, (short) -7280));
		TileSceneEntity surface
			= (TileSceneEntity) (this.scene.getGroundDecoration
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, -222909054));
		int elevation = 0;
		if (null != tile
		    && tile.payload.blocking)
			elevation = tile.payload
				.getAnimFrame(775717737);
		if (null != surface
		    && surface.cost > -elevation)
			elevation = -surface.cost;
		// Only a changed elevation calls setPosition, so a stationary entity on an unchanged tile
		// makes no position update per frame.
		if (elevation != -996237723 * this.heightOffset) {
			position.y
				+= (float) (elevation - -996237723 * this.heightOffset);
			this.setPosition(position);
			this.heightOffset = -1538792595 * elevation;
		}
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setIdentity();
		if (-996237723 * this.heightOffset == 0) {
			// Tilt the models to follow the terrain under their footprint.
			HeightMap heightMap = this.scene.heights[(this
								      .renderLevel)];
			boolean firstFlag = false;
			boolean secondFlag = false;
			boolean thirdFlag = false;
			// A modelHeight of 32 gives width 64 and corner offsets of 32.
			int width = 1865518971 * this.modelHeight << 1;
			int length = width;
			int swX = -width / 2;
			int swZ = -length / 2;
			int swHeight = (heightMap.getHeight
				    ((int) position.x + swX,
				     (int) position.z + swZ,
				     (short) -2725));
			int seX = width / 2;
			int seZ = -length / 2;
			int seHeight = (heightMap.getHeight
				     ((int) position.x + seX,
				      seZ + (int) position.z,
				      (short) -651));
			int nwX = -width / 2;
			int nwZ = length / 2;
			int nwHeight = (heightMap.getHeight
				      (nwX + (int) position.x,
				       (int) position.z + nwZ,
				       (short) -1952));
			int neX = width / 2;
			int neZ = length / 2;
			int neHeight = (heightMap.getHeight
				      (neX + (int) position.x,
				       neZ + (int) position.z,
				       (short) 5061));
			int southHeight = swHeight < seHeight ? swHeight : seHeight;
			int northHeight = nwHeight < neHeight ? nwHeight : neHeight;
			int eastHeight = seHeight < neHeight ? seHeight : neHeight;
			int westHeight = swHeight < nwHeight ? swHeight : nwHeight;
			if (length != 0) {
				int pitch = ((int) (Math.atan2((double) (southHeight - northHeight),
								     (double) length)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (pitch != 0)
					matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (pitch)));
			}
			if (width != 0) {
				int roll = ((int) (Math.atan2((double) (westHeight - eastHeight),
								     (double) width)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (roll != 0)
					matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (-roll)));
			}
			// Example: all four corners at 50 with y at 50 give sums 100 and 100, so the shift is
			// 0 and no translate is applied.
			int groundHeight = neHeight + swHeight;
			if (nwHeight + seHeight < groundHeight)
				groundHeight = seHeight + nwHeight;
			groundHeight = (groundHeight >> 1) - (int) position.y;
			if (groundHeight != 0)
				matrix.translate(0.0F, (float) groundHeight, 0.0F);
		}
		position.recycle();
		Vector3 translation = this.getTransform().translation;
		matrix.translate(translation.x,
				    (translation.y - 10.0F),
				    translation.z);
		PathCollisionChecker result = PathCollisionChecker.obtain(true, -281990089);
		// Cleared here so stale animation from an earlier pass does not leak into this one.
		this.animated = false;
		this.modelHeight = 0;
		if (-1 != LayeredModelEntity.this.topModelId * 1485691949) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.topModelId
				    * 1485691949,
				    (byte) -92).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, (688879721
						 * this.spawnSpread),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1769861562));
			if (null != model) {
				if (null == this.topTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[2],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				this.modelHeight
					= model.getHeight() * 1542191027;
			}
		}
		if (-1 != LayeredModelEntity.this.middleModelId * 1752047907) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.middleModelId
				    * 1752047907,
				    (byte) -24).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null, (this.spawnSpread * 688879721),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1752011356));
			if (null != model) {
				if (null == this.middleTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[1],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				if (model.getHeight()
				    > 1865518971 * this.modelHeight)
					this.modelHeight
						= model.getHeight() * 1542191027;
			}
		}
		// The base layer is always requested, like in every other render pass.
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * LayeredModelEntity.this.baseModelId,
			    (byte) -1).getModel
			   (renderer, 526336,
			    13273919 * LayeredModelEntity.this.baseModelFlags,
			    null, null, 688879721 * this.spawnSpread,
			    1440824139 * this.spawnRadius, 196564855 * this.spawnHeight,
			    this.spawnCount * -2058977235, 1755245251));
		if (null != model) {
			if (null == this.baseTransform)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			model.draw(LayeredModelEntity.scratchTransform,
					   this.bounds[0], 0);
			this.animated = this.animated | model.hasAnimation();
			if (model.getHeight() > 1865518971 * this.modelHeight)
				this.modelHeight = model.getHeight() * 1542191027;
		}
		return result;
	}

	/**
	 * Passable exactly when the latest render drew an animated model; false before the first
	 * render because the constructor clears animated.
	 */
	@Override
	boolean isPassable(byte dummy) {
		return this.animated;
	}

	/**
	 * Another run of the renderFrame pipeline with its own pool and lookup arguments.
	 */
	@Override
	PathCollisionChecker renderLabel(RenderToolkit renderer) {
		Vector3 position
			= Vector3.obtainCopy(this.getTransform().translation);
		PooledNode tile
			= (this.scene.getNodeAt
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, (short) 7079));
		TileSceneEntity surface
			= (TileSceneEntity) (this.scene.getGroundDecoration
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, -998203499));
		// Without a blocking tile or a positive decoration cost, elevation stays 0 and the terrain
		// tilt applies.
		int elevation = 0;
		if (null != tile
		    && tile.payload.blocking)
			elevation = tile.payload
				.getAnimFrame(775717737);
		if (null != surface
		    && surface.cost > -elevation)
			elevation = -surface.cost;
		if (elevation != -996237723 * this.heightOffset) {
			position.y
				+= (float) (elevation - -996237723 * this.heightOffset);
			this.setPosition(position);
			this.heightOffset = -1538792595 * elevation;
		}
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setIdentity();
		if (-996237723 * this.heightOffset == 0) {
			// Tilt the models to follow the terrain under their footprint.
			HeightMap heightMap = this.scene.heights[(this
								      .renderLevel)];
			boolean firstFlag = false;
			boolean secondFlag = false;
			boolean thirdFlag = false;
			// Footprint from the previous render's modelHeight; 0 on the first call gives a point
			// sample and no rotation.
			int width = 1865518971 * this.modelHeight << 1;
			int length = width;
			int swX = -width / 2;
			int swZ = -length / 2;
			int swHeight = (heightMap.getHeight
				    ((int) position.x + swX,
				     (int) position.z + swZ,
				     (short) 359));
			int seX = width / 2;
			int seZ = -length / 2;
			int seHeight = (heightMap.getHeight
				     ((int) position.x + seX,
				      seZ + (int) position.z,
				      (short) 8241));
			int nwX = -width / 2;
			int nwZ = length / 2;
			int nwHeight = (heightMap.getHeight
				      (nwX + (int) position.x,
				       (int) position.z + nwZ,
				       (short) 16122));
			int neX = width / 2;
			int neZ = length / 2;
			int neHeight = (heightMap.getHeight
				      (neX + (int) position.x,
				       neZ + (int) position.z,
				       (short) 12633));
			int southHeight = swHeight < seHeight ? swHeight : seHeight;
			int northHeight = nwHeight < neHeight ? nwHeight : neHeight;
			int eastHeight = seHeight < neHeight ? seHeight : neHeight;
			int westHeight = swHeight < nwHeight ? swHeight : nwHeight;
			if (length != 0) {
				int pitch = ((int) (Math.atan2((double) (southHeight - northHeight),
								     (double) length)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (pitch != 0)
					matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (pitch)));
			}
			if (width != 0) {
				int roll = ((int) (Math.atan2((double) (westHeight - eastHeight),
								     (double) width)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (roll != 0)
					matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (-roll)));
			}
			// The shift is measured from the current y, which already includes any elevation delta
			// applied above.
			int groundHeight = neHeight + swHeight;
			if (nwHeight + seHeight < groundHeight)
				groundHeight = seHeight + nwHeight;
			groundHeight = (groundHeight >> 1) - (int) position.y;
			if (groundHeight != 0)
				matrix.translate(0.0F, (float) groundHeight, 0.0F);
		}
		position.recycle();
		Vector3 translation = this.getTransform().translation;
		matrix.translate(translation.x,
				    (translation.y - 10.0F),
				    translation.z);
		PathCollisionChecker result = PathCollisionChecker.obtain(true, 1176260807);
		// Reset so this pass records only its own models.
		this.animated = false;
		this.modelHeight = 0;
		// Top layer first, into slot 2.
		if (-1 != LayeredModelEntity.this.topModelId * 1485691949) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.topModelId
				    * 1485691949,
				    (byte) -19).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, (688879721
						 * this.spawnSpread),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1993975834));
			if (null != model) {
				if (null == this.topTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[2],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				this.modelHeight
					= model.getHeight() * 1542191027;
			}
		}
		if (-1 != LayeredModelEntity.this.middleModelId * 1752047907) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.middleModelId
				    * 1752047907,
				    (byte) -44).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null, (this.spawnSpread * 688879721),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1882644283));
			if (null != model) {
				if (null == this.middleTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[1],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				if (model.getHeight()
				    > 1865518971 * this.modelHeight)
					this.modelHeight
						= model.getHeight() * 1542191027;
			}
		}
		// The base layer draws into slot 0 whether or not the other layers were present.
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * LayeredModelEntity.this.baseModelId,
			    (byte) -64).getModel
			   (renderer, 526336,
			    13273919 * LayeredModelEntity.this.baseModelFlags,
			    null, null, 688879721 * this.spawnSpread,
			    1440824139 * this.spawnRadius, 196564855 * this.spawnHeight,
			    this.spawnCount * -2058977235, 1666340480));
		if (null != model) {
			if (null == this.baseTransform)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			model.draw(LayeredModelEntity.scratchTransform,
					   this.bounds[0], 0);
			this.animated = this.animated | model.hasAnimation();
			if (model.getHeight() > 1865518971 * this.modelHeight)
				this.modelHeight = model.getHeight() * 1542191027;
		}
		return result;
	}

	/**
	 * Fourth copy of the bound-height maximum over base, middle and top definitions.
	 */
	int getMaxModelHeightD() {
		ItemDef definition
			= ArchiveCache.sharedPool
			      .getItemDefinition(-1056422905 * this.baseModelId,
					   (byte) -118);
		int maxHeight = definition.boundHeight * -2086834849;
		if (-1 != LayeredModelEntity.this.middleModelId
			  * 1752047907) {
			ItemDef middleDefinition = (ArchiveCache.sharedPool
						      .getItemDefinition
						      (this.middleModelId
						       * 1752047907,
						       (byte) -42));
			if (-2086834849 * middleDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * middleDefinition.boundHeight;
		}
		if (-1 != this.topModelId * 1485691949) {
			ItemDef topDefinition = (ArchiveCache.sharedPool
						      .getItemDefinition
						      (1485691949 * this.topModelId,
						       (byte) -96));
			if (-2086834849 * topDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * topDefinition.boundHeight;
		}
		return maxHeight;
	}

	/**
	 * Does nothing for this entity.
	 */
	@Override
	void onTick(RenderToolkit renderer) {
		/* empty */
	}

	/**
	 * Same point test as testOverlap: base, middle, then top against a matrix built from the
	 * transform with 10 subtracted from y, true on the first intersect.
	 */
	@Override
	boolean isVisible(RenderToolkit renderer, int x, int y) {
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setFromTransform(this.getTransform());
		matrix.translate(0.0F, -10.0F, 0.0F);
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * this.baseModelId,
			    (byte) -55).getModel
			   (renderer, 131072, 13273919 * this.baseModelFlags,
			    null, null, 0, 0, 0, 0, 1820888974));
		// A null base model skips straight to the middle and top tests.
		if (model != null) {
			if (this.baseTransform == null)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			if (model.intersects(x, y,
					       LayeredModelEntity
						   .scratchTransform,
					       true, 0))
				return true;
		}
		// Middle test runs only when its id does not read -1.
		if (-1 != this.middleModelId * 1752047907) {
			model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (this.middleModelId * 1752047907,
				    (byte) -69).getModel
				   (renderer, 131072,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null, 0, 0, 0, 0, 2138902540));
			if (model != null) {
				if (this.middleTransform == null)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this
								.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				if (model.intersects(x, y,
						       (LayeredModelEntity
							    .scratchTransform),
						       true, 0))
					return true;
			}
		}
		if (-1 != this.topModelId * 1485691949) {
			model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (this.topModelId * 1485691949,
				    (byte) -109).getModel
				   (renderer, 131072,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, 0, 0, 0, 0, 1916018750));
			if (model != null) {
				if (this.topTransform == null)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				if (model.intersects(x, y,
						       (LayeredModelEntity
							    .scratchTransform),
						       true, 0))
					return true;
			}
		}
		// False when no present layer intersected the point.
		return false;
	}

	/**
	 * Same three-layer point test as testOverlap and isVisible; the first layer whose intersect
	 * returns true ends the search.
	 */
	@Override
	boolean checkA(RenderToolkit renderer, int x, int y) {
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setFromTransform(this.getTransform());
		matrix.translate(0.0F, -10.0F, 0.0F);
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * this.baseModelId,
			    (byte) -30).getModel
			   (renderer, 131072, 13273919 * this.baseModelFlags,
			    null, null, 0, 0, 0, 0, 1816567002));
		if (model != null) {
			if (this.baseTransform == null)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			if (model.intersects(x, y,
					       LayeredModelEntity
						   .scratchTransform,
					       true, 0))
				return true;
		}
		// The local is reused for the middle model once the base test has finished.
		if (-1 != this.middleModelId * 1752047907) {
			model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (this.middleModelId * 1752047907,
				    (byte) -124).getModel
				   (renderer, 131072,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null, 0, 0, 0, 0, 1987790629));
			if (model != null) {
				if (this.middleTransform == null)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this
								.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				if (model.intersects(x, y,
						       (LayeredModelEntity
							    .scratchTransform),
						       true, 0))
					return true;
			}
		}
		if (-1 != this.topModelId * 1485691949) {
			model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (this.topModelId * 1485691949,
				    (byte) -121).getModel
				   (renderer, 131072,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, 0, 0, 0, 0, 2116445437));
			if (model != null) {
				if (this.topTransform == null)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				if (model.intersects(x, y,
						       (LayeredModelEntity
							    .scratchTransform),
						       true, 0))
					return true;
			}
		}
		return false;
	}

	/**
	 * Same three-layer point test again: transform-only matrix, zero spawn parameters, base then
	 * middle then top.
	 */
	@Override
	boolean checkB(RenderToolkit renderer, int x, int y) {
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setFromTransform(this.getTransform());
		matrix.translate(0.0F, -10.0F, 0.0F);
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * this.baseModelId,
			    (byte) -58).getModel
			   (renderer, 131072, 13273919 * this.baseModelFlags,
			    null, null, 0, 0, 0, 0, 1820248477));
		if (model != null) {
			if (this.baseTransform == null)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			if (model.intersects(x, y,
					       LayeredModelEntity
						   .scratchTransform,
					       true, 0))
				return true;
		}
		if (-1 != this.middleModelId * 1752047907) {
			model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (this.middleModelId * 1752047907,
				    (byte) -61).getModel
				   (renderer, 131072,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null, 0, 0, 0, 0, 1806520191));
			if (model != null) {
				if (this.middleTransform == null)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this
								.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				if (model.intersects(x, y,
						       (LayeredModelEntity
							    .scratchTransform),
						       true, 0))
					return true;
			}
		}
		// Top is tried last, after base and middle have missed.
		if (-1 != this.topModelId * 1485691949) {
			model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (this.topModelId * 1485691949,
				    (byte) -110).getModel
				   (renderer, 131072,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, 0, 0, 0, 0, 2105236156));
			if (model != null) {
				if (this.topTransform == null)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				if (model.intersects(x, y,
						       (LayeredModelEntity
							    .scratchTransform),
						       true, 0))
					return true;
			}
		}
		return false;
	}

	/**
	 * Rolls the four spawn parameters. The int cast applies to the whole sum, so spread lies in
	 * 32..35, radius in 3..4 and height in 16..18; for example r = 0.9 gives spread (int)35.6 =
	 * 35.
	 */
	void randomizeSpawn() {
		this.spawnSpread = (int) (32.0 + Math.random() * 4.0) * 2136315865;
		this.spawnRadius = (int) (3.0 + Math.random() * 2.0) * -247138717;
		this.spawnHeight = (int) (16.0 + Math.random() * 3.0) * 114995783;
		// When the sounds setting reports state 1, count lies in 0..9; otherwise it lies in 0..19.
		if (ClientState.settings.sounds
			.getState((byte) 58)
		    == 1)
			this.spawnCount = (int) (Math.random() * 10.0) * 1870122917;
		else
			this.spawnCount = (int) (Math.random() * 20.0) * 1870122917;
	}

	/**
	 * Same ranges as randomizeSpawn: spread 32..35, radius 3..4, height 16..18.
	 */
	void randomizeSpawnB() {
		this.spawnSpread = (int) (32.0 + Math.random() * 4.0) * 2136315865;
		this.spawnRadius = (int) (3.0 + Math.random() * 2.0) * -247138717;
		this.spawnHeight = (int) (16.0 + Math.random() * 3.0) * 114995783;
		// The count range depends on the sounds setting state: 0..9 when it is 1, 0..19 otherwise.
		if (ClientState.settings.sounds
			.getState((byte) 62)
		    == 1)
			this.spawnCount = (int) (Math.random() * 10.0) * 1870122917;
		else
			this.spawnCount = (int) (Math.random() * 20.0) * 1870122917;
	}

	/**
	 * Same rolls as randomizeSpawn; this is the variant the constructor calls, so a new entity
	 * always starts with parameters in these ranges.
	 */
	void randomizeSpawnC(int dummy) {
		this.spawnSpread = (int) (32.0 + Math.random() * 4.0) * 2136315865;
		this.spawnRadius = (int) (3.0 + Math.random() * 2.0) * -247138717;
		this.spawnHeight = (int) (16.0 + Math.random() * 3.0) * 114995783;
		if (ClientState.settings.sounds
			.getState((byte) 108)
		    == 1)
			this.spawnCount = (int) (Math.random() * 10.0) * 1870122917;
		else
			this.spawnCount = (int) (Math.random() * 20.0) * 1870122917;
	}

	/**
	 * Builds a new matrix on every call: a random rotation about Y in [0, 2π), a translation along
	 * x, then a second random rotation about Y.
	 */
	public static Matrix createRandomTransform() {
		Matrix matrix = new Matrix();
		matrix.setAxisAngle(0.0F, 1.0F, 0.0F,
				    (float) (Math.random() * 3.141592653589793
					     * 2.0));
		// (0.5 + 0.5r) * 256 lies in [128, 256), so the x translation offset - 128 lies in [0,
		// 128); r = 0.5 gives 192 and a translation of 64.
		float offset
			= (float) (0.5F + 0.5 * Math.random()) * 256.0F;
		matrix.translate(offset - 128.0F, 0.0F, 0.0F);
		matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F,
				    (float) (Math.random() * 3.141592653589793
					     * 2.0));
		return matrix;
	}

	/**
	 * Same construction as createRandomTransform: random Y rotation, x translation in [0, 128),
	 * second random Y rotation, returned as a new matrix.
	 */
	public static Matrix createRandomTransformB() {
		Matrix matrix = new Matrix();
		matrix.setAxisAngle(0.0F, 1.0F, 0.0F,
				    (float) (Math.random() * 3.141592653589793
					     * 2.0));
		float offset
			= (float) (0.5F + 0.5 * Math.random()) * 256.0F;
		matrix.translate(offset - 128.0F, 0.0F, 0.0F);
		matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F,
				    (float) (Math.random() * 3.141592653589793
					     * 2.0));
		return matrix;
	}

	/**
	 * Same elevation, tilt and three-layer draw as renderFrame for its pass.
	 */
	@Override
	PathCollisionChecker renderIcon(RenderToolkit renderer) {
		Vector3 position
			= Vector3.obtainCopy(this.getTransform().translation);
		PooledNode tile
			= (this.scene.getNodeAt
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, (short) -706));
		TileSceneEntity surface
			= (TileSceneEntity) (this.scene.getGroundDecoration
			   (this.level, (int) position.x >> 9,
			    (int) position.z >> 9, 237126394));
		int elevation = 0;
		if (null != tile
		    && tile.payload.blocking)
			elevation = tile.payload
				.getAnimFrame(775717737);
		if (null != surface
		    && surface.cost > -elevation)
			elevation = -surface.cost;
		// Example with a blocking tile at -16 and a decoration of cost 20: 20 > 16, so elevation
		// is -20 and y moves by the difference from the stored value.
		if (elevation != -996237723 * this.heightOffset) {
			position.y
				+= (float) (elevation - -996237723 * this.heightOffset);
			this.setPosition(position);
			this.heightOffset = -1538792595 * elevation;
		}
		Matrix matrix = renderer.getScratchMatrix();
		matrix.setIdentity();
		if (-996237723 * this.heightOffset == 0) {
			// Tilt the models to follow the terrain under their footprint.
			HeightMap heightMap = this.scene.heights[(this
								      .renderLevel)];
			boolean firstFlag = false;
			boolean secondFlag = false;
			boolean thirdFlag = false;
			// Corners are sampled modelHeight units out on each axis from the integer position.
			int width = 1865518971 * this.modelHeight << 1;
			int length = width;
			int swX = -width / 2;
			int swZ = -length / 2;
			int swHeight = (heightMap.getHeight
				    ((int) position.x + swX,
				     (int) position.z + swZ,
				     (short) 4315));
			int seX = width / 2;
			int seZ = -length / 2;
			int seHeight = (heightMap.getHeight
				     ((int) position.x + seX,
				      seZ + (int) position.z,
				      (short) -1802));
			int nwX = -width / 2;
			int nwZ = length / 2;
			int nwHeight = (heightMap.getHeight
				      (nwX + (int) position.x,
				       (int) position.z + nwZ,
				       (short) 7102));
			int neX = width / 2;
			int neZ = length / 2;
			int neHeight = (heightMap.getHeight
				      (neX + (int) position.x,
				       neZ + (int) position.z,
				       (short) 11328));
			int southHeight = swHeight < seHeight ? swHeight : seHeight;
			int northHeight = nwHeight < neHeight ? nwHeight : neHeight;
			int eastHeight = seHeight < neHeight ? seHeight : neHeight;
			int westHeight = swHeight < nwHeight ? swHeight : nwHeight;
			if (length != 0) {
				int pitch = ((int) (Math.atan2((double) (southHeight - northHeight),
								     (double) length)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (pitch != 0)
					matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (pitch)));
			}
			if (width != 0) {
				int roll = ((int) (Math.atan2((double) (westHeight - eastHeight),
								     (double) width)
						     * 2607.5945876176133)
					     & 0x3fff);
				if (roll != 0)
					matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F,
							    (AngleMath
							     .angleToRadiansWrapped
							     (-roll)));
			}
			// With sums of 64 and 63 the lower is 63, and 63 >> 1 gives 31 before y is subtracted.
			int groundHeight = neHeight + swHeight;
			if (nwHeight + seHeight < groundHeight)
				groundHeight = seHeight + nwHeight;
			groundHeight = (groundHeight >> 1) - (int) position.y;
			if (groundHeight != 0)
				matrix.translate(0.0F, (float) groundHeight, 0.0F);
		}
		position.recycle();
		Vector3 translation = this.getTransform().translation;
		matrix.translate(translation.x,
				    (translation.y - 10.0F),
				    translation.z);
		PathCollisionChecker result = PathCollisionChecker.obtain(true, -669722545);
		// Cleared so this pass reports only its own models.
		this.animated = false;
		this.modelHeight = 0;
		if (-1 != LayeredModelEntity.this.topModelId * 1485691949) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.topModelId
				    * 1485691949,
				    (byte) -126).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.topModelFlags
				    * -169848043,
				    null, null, (688879721
						 * this.spawnSpread),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 1738495176));
			if (null != model) {
				if (null == this.topTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.topTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[2],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				this.modelHeight
					= model.getHeight() * 1542191027;
			}
		}
		if (-1 != LayeredModelEntity.this.middleModelId * 1752047907) {
			Model model
				= (ArchiveCache.sharedPool.getItemDefinition
				   (LayeredModelEntity.this.middleModelId
				    * 1752047907,
				    (byte) -93).getModel
				   (renderer, 526336,
				    LayeredModelEntity.this.middleModelFlags
				    * -577889755,
				    null, null, (this.spawnSpread * 688879721),
				    1440824139 * this.spawnRadius,
				    196564855 * this.spawnHeight,
				    -2058977235 * this.spawnCount, 2050176589));
			if (null != model) {
				if (null == this.middleTransform)
					LayeredModelEntity.scratchTransform
						.setIdentity();
				else
					LayeredModelEntity.scratchTransform
						.copyFrom(this.middleTransform);
				LayeredModelEntity.scratchTransform
					.multiply(matrix);
				model.draw((LayeredModelEntity
							.scratchTransform),
						   this.bounds[1],
						   0);
				this.animated
					= this.animated | model.hasAnimation();
				if (model.getHeight()
				    > 1865518971 * this.modelHeight)
					this.modelHeight
						= model.getHeight() * 1542191027;
			}
		}
		// Always requested; drawn into slot 0 when a model comes back.
		Model model
			= (ArchiveCache.sharedPool.getItemDefinition
			   (-1056422905 * LayeredModelEntity.this.baseModelId,
			    (byte) -17).getModel
			   (renderer, 526336,
			    13273919 * LayeredModelEntity.this.baseModelFlags,
			    null, null, 688879721 * this.spawnSpread,
			    1440824139 * this.spawnRadius, 196564855 * this.spawnHeight,
			    this.spawnCount * -2058977235, 1627014973));
		if (null != model) {
			if (null == this.baseTransform)
				LayeredModelEntity.scratchTransform
					.setIdentity();
			else
				LayeredModelEntity.scratchTransform
					.copyFrom(this.baseTransform);
			LayeredModelEntity.scratchTransform
				.multiply(matrix);
			model.draw(LayeredModelEntity.scratchTransform,
					   this.bounds[0], 0);
			this.animated = this.animated | model.hasAnimation();
			if (model.getHeight() > 1865518971 * this.modelHeight)
				this.modelHeight = model.getHeight() * 1542191027;
		}
		return result;
	}

	/**
	 * Same random construction again: Y rotation, x translation in [0, 128), second Y rotation, in
	 * a freshly allocated matrix.
	 */
	public static Matrix createRandomTransformC() {
		Matrix matrix = new Matrix();
		matrix.setAxisAngle(0.0F, 1.0F, 0.0F,
				    (float) (Math.random() * 3.141592653589793
					     * 2.0));
		float offset
			= (float) (0.5F + 0.5 * Math.random()) * 256.0F;
		matrix.translate(offset - 128.0F, 0.0F, 0.0F);
		matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F,
				    (float) (Math.random() * 3.141592653589793
					     * 2.0));
		return matrix;
	}

	/**
	 * Identical construction: each call allocates its own matrix, so the result is never the
	 * shared scratchTransform.
	 */
	public static Matrix createRandomTransformD() {
		Matrix matrix = new Matrix();
		matrix.setAxisAngle(0.0F, 1.0F, 0.0F,
				    (float) (Math.random() * 3.141592653589793
					     * 2.0));
		float offset
			= (float) (0.5F + 0.5 * Math.random()) * 256.0F;
		matrix.translate(offset - 128.0F, 0.0F, 0.0F);
		matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F,
				    (float) (Math.random() * 3.141592653589793
					     * 2.0));
		return matrix;
	}

	/**
	 * Fifth copy of the maximum bound height; base always counts, middle and top only when their
	 * ids do not read -1.
	 */
	int getMaxModelHeightE() {
		ItemDef definition
			= ArchiveCache.sharedPool
			      .getItemDefinition(-1056422905 * this.baseModelId,
					   (byte) -89);
		int maxHeight = definition.boundHeight * -2086834849;
		if (-1 != LayeredModelEntity.this.middleModelId
			  * 1752047907) {
			ItemDef middleDefinition = (ArchiveCache.sharedPool
						      .getItemDefinition
						      (this.middleModelId
						       * 1752047907,
						       (byte) -28));
			if (-2086834849 * middleDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * middleDefinition.boundHeight;
		}
		if (-1 != this.topModelId * 1485691949) {
			ItemDef topDefinition = (ArchiveCache.sharedPool
						      .getItemDefinition
						      (1485691949 * this.topModelId,
						       (byte) -75));
			if (-2086834849 * topDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * topDefinition.boundHeight;
		}
		return maxHeight;
	}

	/**
	 * Sixth copy of the same maximum; a top bound of 90 under a base bound of 150 leaves the
	 * result at 150.
	 */
	int getMaxModelHeightF() {
		ItemDef definition
			= ArchiveCache.sharedPool
			      .getItemDefinition(-1056422905 * this.baseModelId,
					   (byte) -38);
		int maxHeight = definition.boundHeight * -2086834849;
		if (-1 != LayeredModelEntity.this.middleModelId
			  * 1752047907) {
			ItemDef middleDefinition = (ArchiveCache.sharedPool
						      .getItemDefinition
						      (this.middleModelId
						       * 1752047907,
						       (byte) -35));
			if (-2086834849 * middleDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * middleDefinition.boundHeight;
		}
		if (-1 != this.topModelId * 1485691949) {
			ItemDef topDefinition = (ArchiveCache.sharedPool
						      .getItemDefinition
						      (1485691949 * this.topModelId,
						       (byte) -18));
			if (-2086834849 * topDefinition.boundHeight > maxHeight)
				maxHeight = -2086834849 * topDefinition.boundHeight;
		}
		return maxHeight;
	}
}
