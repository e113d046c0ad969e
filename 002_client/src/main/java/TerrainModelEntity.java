/**
 * Places a model of up to three parts (a body plus left and right wheel parts, each looked up by
 * id in DefinitionLoaders.modelEntries) on the scene terrain, and answers hit tests, height and
 * animation-state queries for it. Every build variant runs the same steps. It first moves the
 * entity's y to match any tile node or blocker offset under it. Only when that offset is zero does
 * it tilt a context matrix to heightmap samples taken at four corners. It then applies that
 * matrix, combined with each part's own transform, to the right wheel, left wheel and body models.
 * Each build stores the largest part size in modelHeight, and the next build uses it as the corner
 * spacing; it also sets busy when any part needs a refresh, which the animation queries return.
 * The hit tests compose the same matrices without tilting, and the static scratchMatrix is shared
 * by all instances and refilled before each use.
 */
public class TerrainModelEntity extends ModelEntity {

	public TerrainModelEntity(SceneRegion scene, int plane, int heightPlane,
			int x, int y, int z) {
		super(scene, plane, heightPlane, x, y, z);
		// With modelHeight 0 the first build samples all four heights at the entity's own x and z,
		// so pitch and roll are skipped until a part size has been recorded.
		modelHeight = 0;
		busy = false;
		initState(3, 1652463216);
		// Fills trackWidth, axleHeight, wheelRadius and spinSpeed, which every build passes on to
		// getModel for each part.
		randomizeParamsB(-758933030);
	}

	/**
	 * Both the spawn and update hooks are empty; the entity's state changes through the build
	 * methods and the public fields.
	 */
	@Override
	void onSpawn(RenderContext2 context) {
	}

	@Override
	void onUpdate(RenderContext2 context, byte guard) {
	}

	/**
	 * All five overlay getters return null, so no overlay is produced for this entity in any
	 * state.
	 */
	@Override
	public EntityOverlay getAltOverlay(RenderContext2 context) {
		return null;
	}

	@Override
	public EntityOverlay getDeathOverlay(RenderContext2 context) {
		return null;
	}

	@Override
	public EntityOverlay getHitOverlay(RenderContext2 context) {
		return null;
	}

	@Override
	public EntityOverlay getIdleOverlay(RenderContext2 context) {
		return null;
	}

	@Override
	public EntityOverlay getOverlay(RenderContext2 context, byte guard) {
		return null;
	}

	/**
	 * Decoded groundOffset minus getClearance, which is -10 in this class, so the result is
	 * groundOffset plus 10; a ground offset of -5 gives 5.
	 */
	@Override
	public int getTopHeight() {
		return groundOffset * -996237723 - getClearance(775717737);
	}

	/**
	 * Same formula as getTopHeight, so top and base report the same height.
	 */
	@Override
	public int getBaseHeight() {
		return groundOffset * -996237723 - getClearance(775717737);
	}

	/**
	 * Tests whether point x,y falls on any part: the context matrix is set from the entity
	 * transform and shifted by -10 on y, matching the y - 10 used by the builds, then the body,
	 * left wheel and right wheel are tested in that order, and the first hit returns true.
	 */
	@Override
	boolean testHitC(RenderContext2 buffer, int x, int y, short guard) {
		// The context's matrix is overwritten here, so whatever a caller left in it is replaced.
		Matrix matrix = buffer.getMatrix();
		matrix.setTransform(getTransform());
		matrix.translate(0.0f, -10.0f, 0.0f);
		// The body is fetched without checking its id against -1, unlike the wheels, and getModel
		// gets zeros where the builds pass the random wheel parameters.
		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -78).getModel(buffer, 131072, 13273919 * bodyOffset, null, null, 0, 0, 0, 0, 1704188042);
		if (model != null) {
			// A null part transform counts as identity; scratchMatrix becomes the part transform
			// times the entity matrix, so each part is tested where it is placed.
			if (null == bodyTransform)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			if (model.intersects(x, y, scratchMatrix, true, 0))
				return true;
		}

		// A decoded left wheel id of -1 means that part is absent and its test is skipped.
		if (1752047907 * leftWheelModelId != -1) {
			Model model2 = DefinitionLoaders.modelEntries.getEntry(1752047907 * leftWheelModelId, (byte) -102).getModel(buffer, 131072, leftWheelOffset * -577889755, null, null, 0, 0, 0, 0,
					1979195116);
			if (null != model2) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				if (model2.intersects(x, y, scratchMatrix, true, 0))
					return true;
			}
		}

		// The right wheel is tested last, under the same -1 rule as the left wheel.
		if (1485691949 * rightWheelModelId != -1) {
			Model model2 = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -55).getModel(buffer, 131072, rightWheelOffset * -169848043, null, null, 0, 0, 0, 0,
					2124907856);
			if (model2 != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				if (model2.intersects(x, y, scratchMatrix, true, 0))
					return true;
			}
		}

		// Reached when no part reports a hit, including when every getModel call returned null.
		return false;
	}

	/**
	 * Same three-part hit test as testHitC: the entity matrix is shifted by -10 on y, then body,
	 * left and right wheel are tested in turn with scratchMatrix holding each part's combined
	 * transform.
	 */
	@Override
	boolean testHitAlt(RenderContext2 buffer, int x, int y) {
		Matrix matrix = buffer.getMatrix();
		matrix.setTransform(getTransform());
		matrix.translate(0.0f, -10.0f, 0.0f);
		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -30).getModel(buffer, 131072, 13273919 * bodyOffset, null, null, 0, 0, 0, 0, 1816567002);
		if (model != null) {
			if (null == bodyTransform)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			if (model.intersects(x, y, scratchMatrix, true, 0))
				return true;
		}

		// The left wheel is skipped when its decoded id is -1, and the right wheel below follows
		// the same rule.
		if (1752047907 * leftWheelModelId != -1) {
			Model model2 = DefinitionLoaders.modelEntries.getEntry(1752047907 * leftWheelModelId, (byte) -124).getModel(buffer, 131072, leftWheelOffset * -577889755, null, null, 0, 0, 0, 0,
					1987790629);
			if (null != model2) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				if (model2.intersects(x, y, scratchMatrix, true, 0))
					return true;
			}
		}

		if (1485691949 * rightWheelModelId != -1) {
			Model model2 = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -121).getModel(buffer, 131072, rightWheelOffset * -169848043, null, null, 0, 0, 0, 0,
					2116445437);
			if (model2 != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				if (model2.intersects(x, y, scratchMatrix, true, 0))
					return true;
			}
		}

		// False only after every present part missed or had no model.
		return false;
	}

	/**
	 * Builds the render transform and applies it to each part's model, returning a pooled
	 * RenderEntry; buildModelAlt and buildModelB through buildModelG repeat these steps and differ
	 * only in the pass-through arguments to the lookups.
	 */
	@Override
	RenderEntry buildModel(RenderContext2 context, int guard) {
		// Works on a copy of the position so that y can be adjusted before setPosition; the copy
		// is released after the tilt block.
		Vector3 vector = Vector3.copyOf((getTransform().position));
		// Shifting right by 9 divides world x and z by 512 to get the cell queried in getTileNode
		// and getBlocker; x 1300 gives cell 2.
		PooledNode node = scene.getTileNode(plane, (int) vector.x >> 9, (int) vector.z >> 9, (short) -4826);
		BlockerEntity blocker = scene.getBlocker(plane, (int) vector.x >> 9, (int) vector.z >> 9, 132941107);
		int offset = 0;
		// Only a node whose entity has affectsHeight contributes, and that entity's getClearance
		// becomes the offset.
		if (null != node && node.entity.affectsHeight)
			offset = node.entity.getClearance(775717737);

		// A blocker wins when its heightOffset exceeds -offset: node clearance 0 with blocker
		// heightOffset 5 gives offset -5, while node clearance -8 with heightOffset 5 keeps -8,
		// since 5 is not above 8.
		if (blocker != null && blocker.heightOffset > -offset)
			offset = -blocker.heightOffset;

		// Acts only on a change: y moves by the difference between the new and stored offsets
		// (going from 0 to -5 shifts y by -5), and the new offset is stored encoded, so repeated
		// builds over the same cell leave the position alone.
		if (offset != -996237723 * groundOffset) {
			vector.y += (float) (offset - -996237723 * groundOffset);
			setPosition(vector);
			groundOffset = offset * -1538792595;
		}

		// The context matrix is reset and rebuilt from identity on every call.
		Matrix matrix = context.getMatrix();
		matrix.setIdentity();
		// Tilting happens only when the stored ground offset is zero, that is, when no node or
		// blocker raised the entity; otherwise the matrix gets only the translation after this
		// block.
		if (0 == -996237723 * groundOffset) {
			// tilt to the terrain sampled at the four corners around the model
			int roll = 0;
			int pitch = 0;
			int yaw = 0;
			Heightmap layer = scene.heightmaps[heightPlane];
			// The corner spacing is the part size stored by the previous build, doubled: a stored
			// size of 40 gives wheelbase 80 and samples at plus or minus 40 on x and z. This
			// trackWidth local shadows the field only inside the block.
			int wheelbase = 1865518971 * modelHeight << 1;
			int trackWidth = wheelbase;
			int halfZ = -wheelbase / 2;
			int halfX = -trackWidth / 2;
			// height0, height2, height3 and height5 are the heightmap values at (x-h, z-h), (x+h,
			// z-h), (x-h, z+h) and (x+h, z+h), where h is half the wheelbase.
			int height0 = layer.getHeight(halfZ + (int) vector.x, halfX + (int) vector.z, (short) -9859);
			int height1 = wheelbase / 2;
			int halfZ2 = -trackWidth / 2;
			int height2 = layer.getHeight(height1 + (int) vector.x, halfZ2 + (int) vector.z, (short) 18373);
			int halfZ3 = -wheelbase / 2;
			int halfX2 = trackWidth / 2;
			int height3 = layer.getHeight(halfZ3 + (int) vector.x, halfX2 + (int) vector.z, (short) 8282);
			int height4 = wheelbase / 2;
			int halfX3 = trackWidth / 2;
			int height5 = layer.getHeight(height4 + (int) vector.x, halfX3 + (int) vector.z, (short) 10072);
			// Each edge takes the lower of its two corners: front is the z-h edge, back the z+h
			// edge, left the x+h edge and right the x-h edge.
			int front = height0 < height2 ? height0 : height2;
			int back = height3 < height5 ? height3 : height5;
			int left = height2 < height5 ? height2 : height5;
			int right = height0 < height3 ? height0 : height3;
			if (trackWidth != 0) {
				// atan2 of the height difference over the spacing gives the slope in radians,
				// which is scaled to an integer and masked into 0..16383. A front minus back of
				// -10 over 80 gives about -324, which the mask wraps to 16060; a level edge gives
				// 0 and adds no rotation.
				pitch = (int) (Math.atan2(front - back, trackWidth) * 2607.5945876176133D) & 0x3fff;
				if (pitch != 0)
					matrix.rotate(1.0f, 0.0f, 0.0f, AngleMath.toRadiansAlt(pitch));
			}
			// Roll uses right minus left over the wheelbase and is applied about z with its sign
			// flipped.
			if (0 != wheelbase) {
				roll = (int) (Math.atan2(right - left, (wheelbase)) * 2607.5945876176133D) & 0x3fff;
				if (0 != roll)
					matrix.rotate(0.0f, 0.0f, 1.0f, AngleMath.toRadiansAlt(-roll));
			}
			// Takes the lower of the two diagonal sums and halves it: with height2+height3 = 220
			// and height5+height0 = 210 the midpoint is 105, and the matrix is moved on y by 105
			// minus the integer y held in yaw.
			int heightMid = height3 + height2 < height5 + height0 ? height2 + height3 : height5 + height0;
			yaw = (heightMid >> 1) - (int) vector.y;
			if (0 != yaw)
				matrix.translate(0.0f, yaw, 0.0f);
		}
		// The copy goes back to its pool, and position is read again from getTransform rather than
		// from the released vector.
		vector.release();
		Vector3 position = getTransform().position;
		// The entity position, with y lowered by 10 as in the hit tests, is applied after any tilt
		// and vertical shift.
		matrix.translate(position.x, position.y - 10.0f, position.z);
		// The entry is obtained before the parts are processed and returned at the end; the part
		// models are written through modelSlots.
		RenderEntry result = RenderEntryPool.obtainPooledObject(true, -1412526552);
		// busy and modelHeight are rebuilt on every call: any part needing a refresh sets busy,
		// and modelHeight ends as the largest part size, which the next call uses for corner
		// spacing.
		busy = false;
		modelHeight = 0;
		// The right wheel goes first and writes its size directly, since modelHeight was just
		// zeroed; getModel receives the decoded trackWidth, axleHeight, wheelRadius and spinSpeed
		// fields, not the tilt block's local.
		if (-1 != 1485691949 * rightWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -7).getModel(context, 526336, -169848043 * rightWheelOffset, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
					196564855 * wheelRadius, -2058977235 * spinSpeed, 2004493599);
			if (model != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				// Each part writes to its own slot: body 0, left wheel 1, right wheel 2.
				model.applyTransform(scratchMatrix, modelSlots[2], 0);
				busy |= model.needsRefresh();
				modelHeight = model.getSize() * 1542191027;
			}
		}

		if (-1 != 1752047907 * leftWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -27).getModel(context, 526336, -577889755 * leftWheelOffset, null, null, trackWidth * 688879721,
					axleHeight * 1440824139, 196564855 * wheelRadius, spinSpeed * -2058977235, 1979303788);
			if (model != null) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[1], 0);
				busy |= model.needsRefresh();
				// The left wheel and body only raise the stored size: sizes 30, 45 and 40 for
				// right, left and body leave modelHeight at 45.
				if (model.getSize() > modelHeight * 1865518971)
					modelHeight = model.getSize() * 1542191027;
			}
		}

		// The body is always fetched; its id is never compared with -1.
		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -13).getModel(context, 526336, bodyOffset * 13273919, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
				196564855 * wheelRadius, spinSpeed * -2058977235, 1950203324);
		if (model != null) {
			if (bodyTransform == null)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			model.applyTransform(scratchMatrix, modelSlots[0], 0);
			busy |= model.needsRefresh();
			if (model.getSize() > modelHeight * 1865518971)
				modelHeight = model.getSize() * 1542191027;
		}

		return result;
	}

	/**
	 * Same build steps as buildModel, using buffer as the render context: move to the node or
	 * blocker offset, tilt when resting on terrain, then transform the right wheel, left wheel and
	 * body in that order.
	 */
	@Override
	RenderEntry buildModelAlt(RenderContext2 buffer) {
		Vector3 vector = Vector3.copyOf((getTransform().position));
		PooledNode node = scene.getTileNode(plane, (int) vector.x >> 9, (int) vector.z >> 9, (short) 4002);
		BlockerEntity blocker = scene.getBlocker(plane, (int) vector.x >> 9, (int) vector.z >> 9, -749756427);
		int offset = 0;
		if (null != node && node.entity.affectsHeight)
			offset = node.entity.getClearance(775717737);

		if (blocker != null && blocker.heightOffset > -offset)
			offset = -blocker.heightOffset;

		// The stored offset is compared in decoded form and rewritten encoded only when it
		// differs, so the y shift is applied once per change.
		if (offset != -996237723 * groundOffset) {
			vector.y += (float) (offset - -996237723 * groundOffset);
			setPosition(vector);
			groundOffset = offset * -1538792595;
		}

		Matrix matrix = buffer.getMatrix();
		matrix.setIdentity();
		if (0 == -996237723 * groundOffset) {
			// tilt to the terrain sampled at the four corners around the model
			int roll = 0;
			int pitch = 0;
			int yaw = 0;
			Heightmap layer = scene.heightmaps[heightPlane];
			// Spacing again comes from the previous build's largest part size; a size of 25 gives
			// wheelbase 50 and samples 25 units each way.
			int wheelbase = 1865518971 * modelHeight << 1;
			int trackWidth = wheelbase;
			int halfZ = -wheelbase / 2;
			int halfX = -trackWidth / 2;
			int height0 = layer.getHeight(halfZ + (int) vector.x, halfX + (int) vector.z, (short) 23083);
			int height1 = wheelbase / 2;
			int halfZ2 = -trackWidth / 2;
			int height2 = layer.getHeight(height1 + (int) vector.x, halfZ2 + (int) vector.z, (short) 10278);
			int halfZ3 = -wheelbase / 2;
			int halfX2 = trackWidth / 2;
			int height3 = layer.getHeight(halfZ3 + (int) vector.x, halfX2 + (int) vector.z, (short) 14162);
			int height4 = wheelbase / 2;
			int halfX3 = trackWidth / 2;
			int height5 = layer.getHeight(height4 + (int) vector.x, halfX3 + (int) vector.z, (short) 7598);
			int front = height0 < height2 ? height0 : height2;
			int back = height3 < height5 ? height3 : height5;
			int left = height2 < height5 ? height2 : height5;
			int right = height0 < height3 ? height0 : height3;
			if (trackWidth != 0) {
				pitch = (int) (Math.atan2(front - back, trackWidth) * 2607.5945876176133D) & 0x3fff;
				if (pitch != 0)
					matrix.rotate(1.0f, 0.0f, 0.0f, AngleMath.toRadiansAlt(pitch));
			}
			if (0 != wheelbase) {
				roll = (int) (Math.atan2(right - left, (wheelbase)) * 2607.5945876176133D) & 0x3fff;
				if (0 != roll)
					matrix.rotate(0.0f, 0.0f, 1.0f, AngleMath.toRadiansAlt(-roll));
			}
			int heightMid = height3 + height2 < height5 + height0 ? height2 + height3 : height5 + height0;
			yaw = (heightMid >> 1) - (int) vector.y;
			if (0 != yaw)
				matrix.translate(0.0f, yaw, 0.0f);
		}
		vector.release();
		Vector3 position = getTransform().position;
		matrix.translate(position.x, position.y - 10.0f, position.z);
		RenderEntry result = RenderEntryPool.obtainPooledObject(true, -1146590607);
		// Clearing here means that if every part returns a null model, busy ends false and
		// modelHeight 0, and the next build samples at a single point.
		busy = false;
		modelHeight = 0;
		if (-1 != 1485691949 * rightWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -88).getModel(buffer, 526336, -169848043 * rightWheelOffset, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
					196564855 * wheelRadius, -2058977235 * spinSpeed, 1975599034);
			if (model != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[2], 0);
				busy |= model.needsRefresh();
				modelHeight = model.getSize() * 1542191027;
			}
		}

		if (-1 != 1752047907 * leftWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -59).getModel(buffer, 526336, -577889755 * leftWheelOffset, null, null, trackWidth * 688879721,
					axleHeight * 1440824139, 196564855 * wheelRadius, spinSpeed * -2058977235, 1904737772);
			if (model != null) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[1], 0);
				busy |= model.needsRefresh();
				if (model.getSize() > modelHeight * 1865518971)
					modelHeight = model.getSize() * 1542191027;
			}
		}

		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -89).getModel(buffer, 526336, bodyOffset * 13273919, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
				196564855 * wheelRadius, spinSpeed * -2058977235, 2123890739);
		if (model != null) {
			if (bodyTransform == null)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			model.applyTransform(scratchMatrix, modelSlots[0], 0);
			busy |= model.needsRefresh();
			if (model.getSize() > modelHeight * 1865518971)
				modelHeight = model.getSize() * 1542191027;
		}

		return result;
	}

	/**
	 * Constant -10 for any tick; the three height getters subtract it, which adds 10 to the ground
	 * offset.
	 */
	@Override
	public int getClearance(int tick) {
		return -10;
	}

	/**
	 * Never airborne, blocking or moving; these answers do not depend on any field.
	 */
	@Override
	boolean isAirborne() {
		return false;
	}

	/**
	 * Animation state comes only from busy, which the last build set if any part model reported
	 * needsRefresh; before the first build it is false from the constructor.
	 */
	@Override
	boolean isAnimating() {
		return busy;
	}

	@Override
	boolean isBusy() {
		return busy;
	}

	@Override
	boolean isBlocking(byte flag) {
		return false;
	}

	@Override
	boolean isMoving() {
		return false;
	}

	/**
	 * Both clearance getters return the same -10 as getClearance.
	 */
	@Override
	public int getClearanceAbove() {
		return -10;
	}

	@Override
	public int getClearanceBelow() {
		return -10;
	}

	/**
	 * Another copy of the buildModel pipeline; its result and side effects on position,
	 * groundOffset, busy and modelHeight match buildModel.
	 */
	@Override
	RenderEntry buildModelB(RenderContext2 context) {
		Vector3 vector = Vector3.copyOf((getTransform().position));
		PooledNode node = scene.getTileNode(plane, (int) vector.x >> 9, (int) vector.z >> 9, (short) -355);
		BlockerEntity blocker = scene.getBlocker(plane, (int) vector.x >> 9, (int) vector.z >> 9, 1613925144);
		int offset = 0;
		if (null != node && node.entity.affectsHeight)
			offset = node.entity.getClearance(775717737);

		if (blocker != null && blocker.heightOffset > -offset)
			offset = -blocker.heightOffset;

		// If a blocker appears under the entity, with heightOffset 12 over a plain cell, the
		// offset becomes -12, y drops by 12, and this build skips tilting.
		if (offset != -996237723 * groundOffset) {
			vector.y += (float) (offset - -996237723 * groundOffset);
			setPosition(vector);
			groundOffset = offset * -1538792595;
		}

		Matrix matrix = context.getMatrix();
		matrix.setIdentity();
		if (0 == -996237723 * groundOffset) {
			// tilt to the terrain sampled at the four corners around the model
			int roll = 0;
			int pitch = 0;
			int yaw = 0;
			Heightmap layer = scene.heightmaps[heightPlane];
			int wheelbase = 1865518971 * modelHeight << 1;
			int trackWidth = wheelbase;
			int halfZ = -wheelbase / 2;
			int halfX = -trackWidth / 2;
			int height0 = layer.getHeight(halfZ + (int) vector.x, halfX + (int) vector.z, (short) 4051);
			int height1 = wheelbase / 2;
			int halfZ2 = -trackWidth / 2;
			int height2 = layer.getHeight(height1 + (int) vector.x, halfZ2 + (int) vector.z, (short) -22572);
			int halfZ3 = -wheelbase / 2;
			int halfX2 = trackWidth / 2;
			int height3 = layer.getHeight(halfZ3 + (int) vector.x, halfX2 + (int) vector.z, (short) 7980);
			int height4 = wheelbase / 2;
			int halfX3 = trackWidth / 2;
			// Opposite corners give the diagonal pairs height0 with height5 and height2 with
			// height3, used for the midpoint below.
			int height5 = layer.getHeight(height4 + (int) vector.x, halfX3 + (int) vector.z, (short) 10292);
			int front = height0 < height2 ? height0 : height2;
			int back = height3 < height5 ? height3 : height5;
			int left = height2 < height5 ? height2 : height5;
			int right = height0 < height3 ? height0 : height3;
			if (trackWidth != 0) {
				pitch = (int) (Math.atan2(front - back, trackWidth) * 2607.5945876176133D) & 0x3fff;
				if (pitch != 0)
					matrix.rotate(1.0f, 0.0f, 0.0f, AngleMath.toRadiansAlt(pitch));
			}
			if (0 != wheelbase) {
				roll = (int) (Math.atan2(right - left, (wheelbase)) * 2607.5945876176133D) & 0x3fff;
				if (0 != roll)
					matrix.rotate(0.0f, 0.0f, 1.0f, AngleMath.toRadiansAlt(-roll));
			}
			int heightMid = height3 + height2 < height5 + height0 ? height2 + height3 : height5 + height0;
			yaw = (heightMid >> 1) - (int) vector.y;
			if (0 != yaw)
				matrix.translate(0.0f, yaw, 0.0f);
		}
		vector.release();
		Vector3 position = getTransform().position;
		matrix.translate(position.x, position.y - 10.0f, position.z);
		RenderEntry result = RenderEntryPool.obtainPooledObject(true, -578384213);
		// Part sizes from this call replace the previous ones, so a part whose model fails to load
		// no longer widens the next sampling spacing.
		busy = false;
		modelHeight = 0;
		if (-1 != 1485691949 * rightWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -120).getModel(context, 526336, -169848043 * rightWheelOffset, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
					196564855 * wheelRadius, -2058977235 * spinSpeed, 1915708103);
			if (model != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[2], 0);
				busy |= model.needsRefresh();
				modelHeight = model.getSize() * 1542191027;
			}
		}

		if (-1 != 1752047907 * leftWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -62).getModel(context, 526336, -577889755 * leftWheelOffset, null, null, trackWidth * 688879721, axleHeight * 1440824139,
					196564855 * wheelRadius, spinSpeed * -2058977235, 1767698680);
			if (model != null) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[1], 0);
				busy |= model.needsRefresh();
				if (model.getSize() > modelHeight * 1865518971)
					modelHeight = model.getSize() * 1542191027;
			}
		}

		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -128).getModel(context, 526336, bodyOffset * 13273919, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
				196564855 * wheelRadius, spinSpeed * -2058977235, 2109721965);
		if (model != null) {
			if (bodyTransform == null)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			model.applyTransform(scratchMatrix, modelSlots[0], 0);
			busy |= model.needsRefresh();
			if (model.getSize() > modelHeight * 1865518971)
				modelHeight = model.getSize() * 1542191027;
		}

		return result;
	}

	/**
	 * Same pipeline as buildModel: terrain offset, optional tilt, then right wheel, left wheel and
	 * body applied to slots 2, 1 and 0.
	 */
	@Override
	RenderEntry buildModelC(RenderContext2 context) {
		Vector3 vector = Vector3.copyOf((getTransform().position));
		PooledNode node = scene.getTileNode(plane, (int) vector.x >> 9, (int) vector.z >> 9, (short) 6629);
		BlockerEntity blocker = scene.getBlocker(plane, (int) vector.x >> 9, (int) vector.z >> 9, -1782932198);
		int offset = 0;
		if (null != node && node.entity.affectsHeight)
			offset = node.entity.getClearance(775717737);

		if (blocker != null && blocker.heightOffset > -offset)
			offset = -blocker.heightOffset;

		if (offset != -996237723 * groundOffset) {
			vector.y += (float) (offset - -996237723 * groundOffset);
			setPosition(vector);
			groundOffset = offset * -1538792595;
		}

		Matrix matrix = context.getMatrix();
		matrix.setIdentity();
		if (0 == -996237723 * groundOffset) {
			// tilt to the terrain sampled at the four corners around the model
			int roll = 0;
			int pitch = 0;
			int yaw = 0;
			Heightmap layer = scene.heightmaps[heightPlane];
			// With no build yet (modelHeight 0), all four samples hit the centre point, front
			// equals back and left equals right, and both angle checks are skipped because the
			// spacing is 0.
			int wheelbase = 1865518971 * modelHeight << 1;
			int trackWidth = wheelbase;
			int halfZ = -wheelbase / 2;
			int halfX = -trackWidth / 2;
			int height0 = layer.getHeight(halfZ + (int) vector.x, halfX + (int) vector.z, (short) 23809);
			int height1 = wheelbase / 2;
			int halfZ2 = -trackWidth / 2;
			int height2 = layer.getHeight(height1 + (int) vector.x, halfZ2 + (int) vector.z, (short) 12169);
			int halfZ3 = -wheelbase / 2;
			int halfX2 = trackWidth / 2;
			int height3 = layer.getHeight(halfZ3 + (int) vector.x, halfX2 + (int) vector.z, (short) 1361);
			int height4 = wheelbase / 2;
			int halfX3 = trackWidth / 2;
			int height5 = layer.getHeight(height4 + (int) vector.x, halfX3 + (int) vector.z, (short) 4174);
			int front = height0 < height2 ? height0 : height2;
			int back = height3 < height5 ? height3 : height5;
			int left = height2 < height5 ? height2 : height5;
			int right = height0 < height3 ? height0 : height3;
			// The checks against 0 spacing guard atan2 from an all-zero input that would otherwise
			// yield an angle of 0 anyway, and they avoid pushing identity rotations.
			if (trackWidth != 0) {
				pitch = (int) (Math.atan2(front - back, trackWidth) * 2607.5945876176133D) & 0x3fff;
				if (pitch != 0)
					matrix.rotate(1.0f, 0.0f, 0.0f, AngleMath.toRadiansAlt(pitch));
			}
			if (0 != wheelbase) {
				roll = (int) (Math.atan2(right - left, (wheelbase)) * 2607.5945876176133D) & 0x3fff;
				if (0 != roll)
					matrix.rotate(0.0f, 0.0f, 1.0f, AngleMath.toRadiansAlt(-roll));
			}
			int heightMid = height3 + height2 < height5 + height0 ? height2 + height3 : height5 + height0;
			yaw = (heightMid >> 1) - (int) vector.y;
			if (0 != yaw)
				matrix.translate(0.0f, yaw, 0.0f);
		}
		vector.release();
		Vector3 position = getTransform().position;
		matrix.translate(position.x, position.y - 10.0f, position.z);
		RenderEntry result = RenderEntryPool.obtainPooledObject(true, 1669469919);
		busy = false;
		modelHeight = 0;
		if (-1 != 1485691949 * rightWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -45).getModel(context, 526336, -169848043 * rightWheelOffset, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
					196564855 * wheelRadius, -2058977235 * spinSpeed, 1614156509);
			if (model != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[2], 0);
				busy |= model.needsRefresh();
				modelHeight = model.getSize() * 1542191027;
			}
		}

		if (-1 != 1752047907 * leftWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -109).getModel(context, 526336, -577889755 * leftWheelOffset, null, null, trackWidth * 688879721, axleHeight * 1440824139,
					196564855 * wheelRadius, spinSpeed * -2058977235, 2021269552);
			if (model != null) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[1], 0);
				busy |= model.needsRefresh();
				if (model.getSize() > modelHeight * 1865518971)
					modelHeight = model.getSize() * 1542191027;
			}
		}

		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -112).getModel(context, 526336, bodyOffset * 13273919, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
				196564855 * wheelRadius, spinSpeed * -2058977235, 1734814849);
		if (model != null) {
			if (bodyTransform == null)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			model.applyTransform(scratchMatrix, modelSlots[0], 0);
			busy |= model.needsRefresh();
			if (model.getSize() > modelHeight * 1865518971)
				modelHeight = model.getSize() * 1542191027;
		}

		return result;
	}

	/**
	 * Same pipeline as buildModel; the tile node offset, blocker rule and tilt sampling are
	 * unchanged.
	 */
	@Override
	RenderEntry buildModelD(RenderContext2 context) {
		Vector3 vector = Vector3.copyOf((getTransform().position));
		PooledNode node = scene.getTileNode(plane, (int) vector.x >> 9, (int) vector.z >> 9, (short) 3618);
		BlockerEntity blocker = scene.getBlocker(plane, (int) vector.x >> 9, (int) vector.z >> 9, 2061790751);
		int offset = 0;
		if (null != node && node.entity.affectsHeight)
			offset = node.entity.getClearance(775717737);

		// The comparison is strict, so a blocker whose heightOffset equals -offset leaves the
		// node's offset in place.
		if (blocker != null && blocker.heightOffset > -offset)
			offset = -blocker.heightOffset;

		if (offset != -996237723 * groundOffset) {
			vector.y += (float) (offset - -996237723 * groundOffset);
			setPosition(vector);
			groundOffset = offset * -1538792595;
		}

		Matrix matrix = context.getMatrix();
		matrix.setIdentity();
		if (0 == -996237723 * groundOffset) {
			// tilt to the terrain sampled at the four corners around the model
			int roll = 0;
			int pitch = 0;
			int yaw = 0;
			Heightmap layer = scene.heightmaps[heightPlane];
			int wheelbase = 1865518971 * modelHeight << 1;
			int trackWidth = wheelbase;
			int halfZ = -wheelbase / 2;
			int halfX = -trackWidth / 2;
			int height0 = layer.getHeight(halfZ + (int) vector.x, halfX + (int) vector.z, (short) 4903);
			int height1 = wheelbase / 2;
			int halfZ2 = -trackWidth / 2;
			int height2 = layer.getHeight(height1 + (int) vector.x, halfZ2 + (int) vector.z, (short) -3171);
			int halfZ3 = -wheelbase / 2;
			int halfX2 = trackWidth / 2;
			int height3 = layer.getHeight(halfZ3 + (int) vector.x, halfX2 + (int) vector.z, (short) 21735);
			int height4 = wheelbase / 2;
			int halfX3 = trackWidth / 2;
			int height5 = layer.getHeight(height4 + (int) vector.x, halfX3 + (int) vector.z, (short) 22103);
			int front = height0 < height2 ? height0 : height2;
			int back = height3 < height5 ? height3 : height5;
			int left = height2 < height5 ? height2 : height5;
			int right = height0 < height3 ? height0 : height3;
			if (trackWidth != 0) {
				pitch = (int) (Math.atan2(front - back, trackWidth) * 2607.5945876176133D) & 0x3fff;
				if (pitch != 0)
					matrix.rotate(1.0f, 0.0f, 0.0f, AngleMath.toRadiansAlt(pitch));
			}
			if (0 != wheelbase) {
				roll = (int) (Math.atan2(right - left, (wheelbase)) * 2607.5945876176133D) & 0x3fff;
				if (0 != roll)
					matrix.rotate(0.0f, 0.0f, 1.0f, AngleMath.toRadiansAlt(-roll));
			}
			int heightMid = height3 + height2 < height5 + height0 ? height2 + height3 : height5 + height0;
			// If the terrain midpoint sits 6 below y, the shift is -6; when it equals y, no
			// translation is added.
			yaw = (heightMid >> 1) - (int) vector.y;
			if (0 != yaw)
				matrix.translate(0.0f, yaw, 0.0f);
		}
		vector.release();
		Vector3 position = getTransform().position;
		matrix.translate(position.x, position.y - 10.0f, position.z);
		RenderEntry result = RenderEntryPool.obtainPooledObject(true, 1621201965);
		busy = false;
		modelHeight = 0;
		if (-1 != 1485691949 * rightWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -94).getModel(context, 526336, -169848043 * rightWheelOffset, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
					196564855 * wheelRadius, -2058977235 * spinSpeed, 1741732389);
			if (model != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[2], 0);
				busy |= model.needsRefresh();
				modelHeight = model.getSize() * 1542191027;
			}
		}

		if (-1 != 1752047907 * leftWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -78).getModel(context, 526336, -577889755 * leftWheelOffset, null, null, trackWidth * 688879721, axleHeight * 1440824139,
					196564855 * wheelRadius, spinSpeed * -2058977235, 1977939276);
			if (model != null) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[1], 0);
				busy |= model.needsRefresh();
				if (model.getSize() > modelHeight * 1865518971)
					modelHeight = model.getSize() * 1542191027;
			}
		}

		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -81).getModel(context, 526336, bodyOffset * 13273919, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
				196564855 * wheelRadius, spinSpeed * -2058977235, 2115963277);
		if (model != null) {
			if (bodyTransform == null)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			model.applyTransform(scratchMatrix, modelSlots[0], 0);
			busy |= model.needsRefresh();
			if (model.getSize() > modelHeight * 1865518971)
				modelHeight = model.getSize() * 1542191027;
		}

		return result;
	}

	/**
	 * Same pipeline as buildModel, producing the same matrix composition and slot assignments.
	 */
	@Override
	RenderEntry buildModelE(RenderContext2 context) {
		Vector3 vector = Vector3.copyOf((getTransform().position));
		PooledNode node = scene.getTileNode(plane, (int) vector.x >> 9, (int) vector.z >> 9, (short) -7280);
		BlockerEntity blocker = scene.getBlocker(plane, (int) vector.x >> 9, (int) vector.z >> 9, -222909054);
		int offset = 0;
		if (null != node && node.entity.affectsHeight)
			offset = node.entity.getClearance(775717737);

		if (blocker != null && blocker.heightOffset > -offset)
			offset = -blocker.heightOffset;

		if (offset != -996237723 * groundOffset) {
			vector.y += (float) (offset - -996237723 * groundOffset);
			setPosition(vector);
			groundOffset = offset * -1538792595;
		}

		Matrix matrix = context.getMatrix();
		matrix.setIdentity();
		if (0 == -996237723 * groundOffset) {
			// tilt to the terrain sampled at the four corners around the model
			int roll = 0;
			int pitch = 0;
			int yaw = 0;
			Heightmap layer = scene.heightmaps[heightPlane];
			int wheelbase = 1865518971 * modelHeight << 1;
			int trackWidth = wheelbase;
			int halfZ = -wheelbase / 2;
			int halfX = -trackWidth / 2;
			int height0 = layer.getHeight(halfZ + (int) vector.x, halfX + (int) vector.z, (short) -2725);
			int height1 = wheelbase / 2;
			int halfZ2 = -trackWidth / 2;
			int height2 = layer.getHeight(height1 + (int) vector.x, halfZ2 + (int) vector.z, (short) -651);
			int halfZ3 = -wheelbase / 2;
			int halfX2 = trackWidth / 2;
			int height3 = layer.getHeight(halfZ3 + (int) vector.x, halfX2 + (int) vector.z, (short) -1952);
			int height4 = wheelbase / 2;
			int halfX3 = trackWidth / 2;
			int height5 = layer.getHeight(height4 + (int) vector.x, halfX3 + (int) vector.z, (short) 5061);
			int front = height0 < height2 ? height0 : height2;
			int back = height3 < height5 ? height3 : height5;
			int left = height2 < height5 ? height2 : height5;
			int right = height0 < height3 ? height0 : height3;
			if (trackWidth != 0) {
				pitch = (int) (Math.atan2(front - back, trackWidth) * 2607.5945876176133D) & 0x3fff;
				if (pitch != 0)
					matrix.rotate(1.0f, 0.0f, 0.0f, AngleMath.toRadiansAlt(pitch));
			}
			if (0 != wheelbase) {
				// A roll value of 0 after masking (a level left and right, or a slope too small to
				// reach 1 unit) adds no rotation.
				roll = (int) (Math.atan2(right - left, (wheelbase)) * 2607.5945876176133D) & 0x3fff;
				if (0 != roll)
					matrix.rotate(0.0f, 0.0f, 1.0f, AngleMath.toRadiansAlt(-roll));
			}
			int heightMid = height3 + height2 < height5 + height0 ? height2 + height3 : height5 + height0;
			yaw = (heightMid >> 1) - (int) vector.y;
			if (0 != yaw)
				matrix.translate(0.0f, yaw, 0.0f);
		}
		vector.release();
		Vector3 position = getTransform().position;
		matrix.translate(position.x, position.y - 10.0f, position.z);
		RenderEntry result = RenderEntryPool.obtainPooledObject(true, -281990089);
		busy = false;
		modelHeight = 0;
		if (-1 != 1485691949 * rightWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -92).getModel(context, 526336, -169848043 * rightWheelOffset, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
					196564855 * wheelRadius, -2058977235 * spinSpeed, 1769861562);
			if (model != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[2], 0);
				busy |= model.needsRefresh();
				modelHeight = model.getSize() * 1542191027;
			}
		}

		if (-1 != 1752047907 * leftWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -24).getModel(context, 526336, -577889755 * leftWheelOffset, null, null, trackWidth * 688879721, axleHeight * 1440824139,
					196564855 * wheelRadius, spinSpeed * -2058977235, 1752011356);
			if (model != null) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[1], 0);
				busy |= model.needsRefresh();
				// A size equal to the current maximum leaves modelHeight unchanged because the
				// test is strictly greater.
				if (model.getSize() > modelHeight * 1865518971)
					modelHeight = model.getSize() * 1542191027;
			}
		}

		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -1).getModel(context, 526336, bodyOffset * 13273919, null, null, 688879721 * trackWidth, axleHeight * 1440824139, 196564855 * wheelRadius,
				spinSpeed * -2058977235, 1755245251);
		if (model != null) {
			if (bodyTransform == null)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			model.applyTransform(scratchMatrix, modelSlots[0], 0);
			busy |= model.needsRefresh();
			if (model.getSize() > modelHeight * 1865518971)
				modelHeight = model.getSize() * 1542191027;
		}

		return result;
	}

	/**
	 * Returns the same busy flag as isAnimating and isBusy.
	 */
	@Override
	boolean isMovingAnim(byte guard) {
		return busy;
	}

	/**
	 * Same pipeline as buildModel; it returns the pooled entry after updating the part slots.
	 */
	@Override
	RenderEntry buildModelF(RenderContext2 context) {
		Vector3 vector = Vector3.copyOf((getTransform().position));
		PooledNode node = scene.getTileNode(plane, (int) vector.x >> 9, (int) vector.z >> 9, (short) 7079);
		BlockerEntity blocker = scene.getBlocker(plane, (int) vector.x >> 9, (int) vector.z >> 9, -998203499);
		int offset = 0;
		if (null != node && node.entity.affectsHeight)
			offset = node.entity.getClearance(775717737);

		if (blocker != null && blocker.heightOffset > -offset)
			offset = -blocker.heightOffset;

		if (offset != -996237723 * groundOffset) {
			vector.y += (float) (offset - -996237723 * groundOffset);
			// setPosition receives the copied vector with only y changed; x and z stay as read at
			// the start.
			setPosition(vector);
			groundOffset = offset * -1538792595;
		}

		Matrix matrix = context.getMatrix();
		matrix.setIdentity();
		if (0 == -996237723 * groundOffset) {
			// tilt to the terrain sampled at the four corners around the model
			int roll = 0;
			int pitch = 0;
			int yaw = 0;
			Heightmap layer = scene.heightmaps[heightPlane];
			int wheelbase = 1865518971 * modelHeight << 1;
			int trackWidth = wheelbase;
			int halfZ = -wheelbase / 2;
			int halfX = -trackWidth / 2;
			int height0 = layer.getHeight(halfZ + (int) vector.x, halfX + (int) vector.z, (short) 359);
			int height1 = wheelbase / 2;
			int halfZ2 = -trackWidth / 2;
			int height2 = layer.getHeight(height1 + (int) vector.x, halfZ2 + (int) vector.z, (short) 8241);
			int halfZ3 = -wheelbase / 2;
			int halfX2 = trackWidth / 2;
			int height3 = layer.getHeight(halfZ3 + (int) vector.x, halfX2 + (int) vector.z, (short) 16122);
			int height4 = wheelbase / 2;
			int halfX3 = trackWidth / 2;
			int height5 = layer.getHeight(height4 + (int) vector.x, halfX3 + (int) vector.z, (short) 12633);
			int front = height0 < height2 ? height0 : height2;
			int back = height3 < height5 ? height3 : height5;
			int left = height2 < height5 ? height2 : height5;
			int right = height0 < height3 ? height0 : height3;
			if (trackWidth != 0) {
				pitch = (int) (Math.atan2(front - back, trackWidth) * 2607.5945876176133D) & 0x3fff;
				if (pitch != 0)
					matrix.rotate(1.0f, 0.0f, 0.0f, AngleMath.toRadiansAlt(pitch));
			}
			if (0 != wheelbase) {
				roll = (int) (Math.atan2(right - left, (wheelbase)) * 2607.5945876176133D) & 0x3fff;
				if (0 != roll)
					matrix.rotate(0.0f, 0.0f, 1.0f, AngleMath.toRadiansAlt(-roll));
			}
			int heightMid = height3 + height2 < height5 + height0 ? height2 + height3 : height5 + height0;
			yaw = (heightMid >> 1) - (int) vector.y;
			if (0 != yaw)
				matrix.translate(0.0f, yaw, 0.0f);
		}
		vector.release();
		Vector3 position = getTransform().position;
		matrix.translate(position.x, position.y - 10.0f, position.z);
		// The pool flag and argument match the other builds apart from the pass-through value.
		RenderEntry result = RenderEntryPool.obtainPooledObject(true, 1176260807);
		busy = false;
		modelHeight = 0;
		if (-1 != 1485691949 * rightWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -19).getModel(context, 526336, -169848043 * rightWheelOffset, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
					196564855 * wheelRadius, -2058977235 * spinSpeed, 1993975834);
			if (model != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[2], 0);
				busy |= model.needsRefresh();
				modelHeight = model.getSize() * 1542191027;
			}
		}

		if (-1 != 1752047907 * leftWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -44).getModel(context, 526336, -577889755 * leftWheelOffset, null, null, trackWidth * 688879721, axleHeight * 1440824139,
					196564855 * wheelRadius, spinSpeed * -2058977235, 1882644283);
			if (model != null) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[1], 0);
				busy |= model.needsRefresh();
				if (model.getSize() > modelHeight * 1865518971)
					modelHeight = model.getSize() * 1542191027;
			}
		}

		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -64).getModel(context, 526336, bodyOffset * 13273919, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
				196564855 * wheelRadius, spinSpeed * -2058977235, 1666340480);
		if (model != null) {
			if (bodyTransform == null)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			model.applyTransform(scratchMatrix, modelSlots[0], 0);
			busy |= model.needsRefresh();
			if (model.getSize() > modelHeight * 1865518971)
				modelHeight = model.getSize() * 1542191027;
		}

		return result;
	}

	// int fields are stored multiplied by a constant and decoded at each read
	public int groundOffset=0;

	/**
	 * Encoded random value: 0..9 when the detail setting reads 1 and 0..19 otherwise; it is the
	 * fourth random argument passed to getModel.
	 */
	int spinSpeed;

	/**
	 * Same three-part hit test as testHit: body first, then the left and right wheels when their
	 * decoded ids are not -1, each under its part transform times the shifted entity matrix.
	 */
	@Override
	boolean testHitB(RenderContext2 buffer, int x, int y) {
		Matrix matrix = buffer.getMatrix();
		matrix.setTransform(getTransform());
		matrix.translate(0.0f, -10.0f, 0.0f);
		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -58).getModel(buffer, 131072, 13273919 * bodyOffset, null, null, 0, 0, 0, 0, 1820248477);
		if (model != null) {
			if (null == bodyTransform)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			if (model.intersects(x, y, scratchMatrix, true, 0))
				return true;
		}

		if (1752047907 * leftWheelModelId != -1) {
			Model model2 = DefinitionLoaders.modelEntries.getEntry(1752047907 * leftWheelModelId, (byte) -61).getModel(buffer, 131072, leftWheelOffset * -577889755, null, null, 0, 0, 0, 0,
					1806520191);
			if (null != model2) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				// Any hit ends the search early, so when parts overlap, the later ones are not
				// tested.
				if (model2.intersects(x, y, scratchMatrix, true, 0))
					return true;
			}
		}

		if (1485691949 * rightWheelModelId != -1) {
			Model model2 = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -110).getModel(buffer, 131072, rightWheelOffset * -169848043, null, null, 0, 0, 0, 0,
					2105236156);
			if (model2 != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				if (model2.intersects(x, y, scratchMatrix, true, 0))
					return true;
			}
		}

		return false;
	}

	/**
	 * Ignores tick and gives the same groundOffset plus 10 as getTopHeight and getBaseHeight.
	 */
	@Override
	public int getRelativeHeight(int tick) {
		return groundOffset * -996237723 - getClearance(775717737);
	}

	/**
	 * Encoded random value in 16..18, set by the randomize methods and passed to getModel by the
	 * builds.
	 */
	int wheelRadius;

	/**
	 * Set by the builds when any part model needs a refresh; read by isAnimating, isBusy and
	 * isMovingAnim.
	 */
	boolean busy;

	/**
	 * Encoded largest part size from the last build; doubled, it becomes the terrain sampling
	 * spacing for the next build.
	 */
	int modelHeight;

	/**
	 * Encoded part ids; a decoded -1 marks an absent wheel, which the builds, hit tests and extent
	 * getters skip.
	 */
	public int leftWheelModelId = 1435953525;

	public int rightWheelModelId = 679947355;

	/**
	 * Encoded body id, used by every build, hit test and extent getter without a -1 check.
	 */
	public int bodyModelId;

	/**
	 * Encoded per-part values passed as the third getModel argument for the matching part.
	 */
	public int leftWheelOffset;

	public int rightWheelOffset;

	public int bodyOffset;

	/**
	 * Shared by all instances; each hit test and build refills it from a part transform or
	 * identity before multiplying, so no value carries over between parts.
	 */
	static Matrix scratchMatrix = new Matrix();
	/**
	 * Per-part placements applied before the entity matrix; a null transform is treated as
	 * identity.
	 */
	public Matrix bodyTransform = null;
	public Matrix leftWheelTransform = null;
	public Matrix rightWheelTransform = null;

	/**
	 * Encoded random value in 32..35; getModel receives this field, not the tilt block's local of
	 * the same name.
	 */
	int trackWidth;

	/**
	 * Encoded random value in 3..4, passed to getModel by every build.
	 */
	int axleHeight;

	/**
	 * Draws each parameter as a base plus a truncated random offset: Math.random() * 4.0 lies in
	 * [0, 4) and truncates to 0..3, so trackWidth is 32..35; each value is stored encoded.
	 */
	void randomizeParams() {
		trackWidth = 2136315865 * (32 + (int) (Math.random() * 4.0));
		axleHeight = -247138717 * (3 + (int) (Math.random() * 2.0));
		wheelRadius = 114995783 * (16 + (int) (Math.random() * 3.0));
		// The spinSpeed range depends on detailSetting: a value of 1 limits it to 0..9, while any
		// other value allows 0..19.
		if (ClientState.settings.detailSetting.getValue((byte) 58) == 1)
			spinSpeed = 1870122917 * (int) (Math.random() * 10.0);
		else
			spinSpeed = 1870122917 * (int) (Math.random() * 20.0);
	}

	/**
	 * Same draws and ranges as randomizeParams; only the argument passed to getValue differs.
	 */
	void randomizeParamsA() {
		trackWidth = 2136315865 * (32 + (int) (Math.random() * 4.0));
		axleHeight = -247138717 * (3 + (int) (Math.random() * 2.0));
		wheelRadius = 114995783 * (16 + (int) (Math.random() * 3.0));
		if (ClientState.settings.detailSetting.getValue((byte) 62) == 1)
			spinSpeed = 1870122917 * (int) (Math.random() * 10.0);
		else
			spinSpeed = 1870122917 * (int) (Math.random() * 20.0);
	}

	/**
	 * Called by the constructor; same ranges as randomizeParams, with guard unused in the body.
	 */
	void randomizeParamsB(int guard) {
		trackWidth = 2136315865 * (32 + (int) (Math.random() * 4.0));
		axleHeight = -247138717 * (3 + (int) (Math.random() * 2.0));
		wheelRadius = 114995783 * (16 + (int) (Math.random() * 3.0));
		if (ClientState.settings.detailSetting.getValue((byte) 108) == 1)
			spinSpeed = 1870122917 * (int) (Math.random() * 10.0);
		else
			spinSpeed = 1870122917 * (int) (Math.random() * 20.0);
	}

	/**
	 * Builds a new matrix on each call: a random rotation about the y axis, a shift along x, then
	 * a second, independent random rotation about y.
	 */
	public static Matrix createRandomTransform() {
		Matrix matrix = new Matrix();
		// Math.random() times 2π gives an angle uniform in [0, 2π).
		matrix.setRotation(0.0f, 1.0f, 0.0f, (float) (Math.random() * 3.141592653589793 * 2.0));
		// (0.5 + 0.5r) lies in [0.5, 1), so the shift falls in [0, 128); r = 0.5 gives 0.75 × 256
		// - 128 = 64.
		matrix.translate((float) (0.5 + 0.5 * Math.random()) * 256.0f - 128.0f, 0.0f, 0.0f);
		matrix.rotate(0.0f, 1.0f, 0.0f, (float) (Math.random() * 3.141592653589793 * 2.0));
		return matrix;
	}

	/**
	 * Identical steps to createRandomTransform, returning a fresh matrix.
	 */
	public static Matrix createRandomTransformA() {
		Matrix matrix = new Matrix();
		matrix.setRotation(0.0f, 1.0f, 0.0f, (float) (Math.random() * 3.141592653589793 * 2.0));
		matrix.translate((float) (0.5 + 0.5 * Math.random()) * 256.0f - 128.0f, 0.0f, 0.0f);
		matrix.rotate(0.0f, 1.0f, 0.0f, (float) (Math.random() * 3.141592653589793 * 2.0));
		return matrix;
	}

	/**
	 * Same pipeline as buildModel; the tile node, blocker and heightmap queries use the entity's
	 * plane and heightPlane as in the other builds.
	 */
	@Override
	RenderEntry buildModelG(RenderContext2 context) {
		Vector3 vector = Vector3.copyOf((getTransform().position));
		PooledNode node = scene.getTileNode(plane, (int) vector.x >> 9, (int) vector.z >> 9, (short) -706);
		BlockerEntity blocker = scene.getBlocker(plane, (int) vector.x >> 9, (int) vector.z >> 9, 237126394);
		int offset = 0;
		if (null != node && node.entity.affectsHeight)
			offset = node.entity.getClearance(775717737);

		if (blocker != null && blocker.heightOffset > -offset)
			offset = -blocker.heightOffset;

		if (offset != -996237723 * groundOffset) {
			vector.y += (float) (offset - -996237723 * groundOffset);
			setPosition(vector);
			groundOffset = offset * -1538792595;
		}

		Matrix matrix = context.getMatrix();
		matrix.setIdentity();
		if (0 == -996237723 * groundOffset) {
			// tilt to the terrain sampled at the four corners around the model
			int roll = 0;
			int pitch = 0;
			int yaw = 0;
			// heightmaps is indexed by heightPlane, while the tile and blocker queries above use
			// plane, so the two can differ for the same entity.
			Heightmap layer = scene.heightmaps[heightPlane];
			int wheelbase = 1865518971 * modelHeight << 1;
			int trackWidth = wheelbase;
			int halfZ = -wheelbase / 2;
			int halfX = -trackWidth / 2;
			int height0 = layer.getHeight(halfZ + (int) vector.x, halfX + (int) vector.z, (short) 4315);
			int height1 = wheelbase / 2;
			int halfZ2 = -trackWidth / 2;
			int height2 = layer.getHeight(height1 + (int) vector.x, halfZ2 + (int) vector.z, (short) -1802);
			int halfZ3 = -wheelbase / 2;
			int halfX2 = trackWidth / 2;
			int height3 = layer.getHeight(halfZ3 + (int) vector.x, halfX2 + (int) vector.z, (short) 7102);
			int height4 = wheelbase / 2;
			int halfX3 = trackWidth / 2;
			int height5 = layer.getHeight(height4 + (int) vector.x, halfX3 + (int) vector.z, (short) 11328);
			int front = height0 < height2 ? height0 : height2;
			int back = height3 < height5 ? height3 : height5;
			int left = height2 < height5 ? height2 : height5;
			int right = height0 < height3 ? height0 : height3;
			if (trackWidth != 0) {
				pitch = (int) (Math.atan2(front - back, trackWidth) * 2607.5945876176133D) & 0x3fff;
				if (pitch != 0)
					matrix.rotate(1.0f, 0.0f, 0.0f, AngleMath.toRadiansAlt(pitch));
			}
			if (0 != wheelbase) {
				roll = (int) (Math.atan2(right - left, (wheelbase)) * 2607.5945876176133D) & 0x3fff;
				if (0 != roll)
					matrix.rotate(0.0f, 0.0f, 1.0f, AngleMath.toRadiansAlt(-roll));
			}
			int heightMid = height3 + height2 < height5 + height0 ? height2 + height3 : height5 + height0;
			yaw = (heightMid >> 1) - (int) vector.y;
			if (0 != yaw)
				matrix.translate(0.0f, yaw, 0.0f);
		}
		vector.release();
		Vector3 position = getTransform().position;
		matrix.translate(position.x, position.y - 10.0f, position.z);
		// As in the other builds, the entry is taken from the pool before the part models are
		// applied.
		RenderEntry result = RenderEntryPool.obtainPooledObject(true, -669722545);
		busy = false;
		modelHeight = 0;
		if (-1 != 1485691949 * rightWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -126).getModel(context, 526336, -169848043 * rightWheelOffset, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
					196564855 * wheelRadius, -2058977235 * spinSpeed, 1738495176);
			if (model != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[2], 0);
				busy |= model.needsRefresh();
				modelHeight = model.getSize() * 1542191027;
			}
		}

		if (-1 != 1752047907 * leftWheelModelId) {
			Model model = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -93).getModel(context, 526336, -577889755 * leftWheelOffset, null, null, trackWidth * 688879721, axleHeight * 1440824139,
					196564855 * wheelRadius, spinSpeed * -2058977235, 2050176589);
			if (model != null) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				model.applyTransform(scratchMatrix, modelSlots[1], 0);
				busy |= model.needsRefresh();
				if (model.getSize() > modelHeight * 1865518971)
					modelHeight = model.getSize() * 1542191027;
			}
		}

		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -17).getModel(context, 526336, bodyOffset * 13273919, null, null, 688879721 * trackWidth, axleHeight * 1440824139,
				196564855 * wheelRadius, spinSpeed * -2058977235, 1627014973);
		if (model != null) {
			if (bodyTransform == null)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			model.applyTransform(scratchMatrix, modelSlots[0], 0);
			busy |= model.needsRefresh();
			if (model.getSize() > modelHeight * 1865518971)
				modelHeight = model.getSize() * 1542191027;
		}

		return result;
	}

	/**
	 * Identical to createRandomTransform.
	 */
	public static Matrix createRandomTransformB() {
		Matrix matrix = new Matrix();
		matrix.setRotation(0.0f, 1.0f, 0.0f, (float) (Math.random() * 3.141592653589793 * 2.0));
		matrix.translate((float) (0.5 + 0.5 * Math.random()) * 256.0f - 128.0f, 0.0f, 0.0f);
		matrix.rotate(0.0f, 1.0f, 0.0f, (float) (Math.random() * 3.141592653589793 * 2.0));
		return matrix;
	}

	/**
	 * Identical to createRandomTransform as well.
	 */
	public static Matrix createRandomTransformC() {
		Matrix matrix = new Matrix();
		matrix.setRotation(0.0f, 1.0f, 0.0f, (float) (Math.random() * 3.141592653589793 * 2.0));
		matrix.translate((float) (0.5 + 0.5 * Math.random()) * 256.0f - 128.0f, 0.0f, 0.0f);
		matrix.rotate(0.0f, 1.0f, 0.0f, (float) (Math.random() * 3.141592653589793 * 2.0));
		return matrix;
	}

	/**
	 * Returns the largest decoded extent among the body entry and any wheel whose id is not -1;
	 * with body 50, left 60 and an absent right wheel it gives 60. It reads cache entry extents
	 * rather than loaded model sizes, so it needs no render context.
	 */
	@Override
	int getMaxModelHeight(byte guard) {
		// The body extent is the starting maximum and is never skipped.
		int boundsExtent = -2086834849 * DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -56).extent;
		if (-1 != leftWheelModelId * 1752047907) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -8);
			if (entry.extent * -2086834849 > boundsExtent)
				boundsExtent = entry.extent * -2086834849;
		}

		if (-1 != 1485691949 * rightWheelModelId) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -13);
			if (-2086834849 * entry.extent > boundsExtent)
				boundsExtent = -2086834849 * entry.extent;
		}

		return boundsExtent;
	}

	/**
	 * Same maximum over body and present wheel extents as getMaxModelHeight.
	 */
	@Override
	int getMaxHeightA() {
		int boundsExtent = -2086834849 * DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -106).extent;
		if (-1 != leftWheelModelId * 1752047907) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -4);
			if (entry.extent * -2086834849 > boundsExtent)
				boundsExtent = entry.extent * -2086834849;
		}

		if (-1 != 1485691949 * rightWheelModelId) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -98);
			if (-2086834849 * entry.extent > boundsExtent)
				boundsExtent = -2086834849 * entry.extent;
		}

		return boundsExtent;
	}

	/**
	 * Same extent maximum; a wheel extent equal to the current maximum leaves it unchanged.
	 */
	@Override
	int getMaxHeightC() {
		int boundsExtent = -2086834849 * DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -118).extent;
		if (-1 != leftWheelModelId * 1752047907) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -42);
			if (entry.extent * -2086834849 > boundsExtent)
				boundsExtent = entry.extent * -2086834849;
		}

		if (-1 != 1485691949 * rightWheelModelId) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -96);
			if (-2086834849 * entry.extent > boundsExtent)
				boundsExtent = -2086834849 * entry.extent;
		}

		return boundsExtent;
	}

	/**
	 * Same extent maximum as getMaxModelHeight, over the body and wheels whose ids are not -1.
	 */
	@Override
	int getMaxHeightD() {
		int boundsExtent = -2086834849 * DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -89).extent;
		if (-1 != leftWheelModelId * 1752047907) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -28);
			if (entry.extent * -2086834849 > boundsExtent)
				boundsExtent = entry.extent * -2086834849;
		}

		if (-1 != 1485691949 * rightWheelModelId) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -75);
			if (-2086834849 * entry.extent > boundsExtent)
				boundsExtent = -2086834849 * entry.extent;
		}

		return boundsExtent;
	}

	/**
	 * Same extent maximum; with both wheels absent it returns the body extent alone.
	 */
	@Override
	int getMaxHeightE() {
		int boundsExtent = -2086834849 * DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -38).extent;
		if (-1 != leftWheelModelId * 1752047907) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -35);
			if (entry.extent * -2086834849 > boundsExtent)
				boundsExtent = entry.extent * -2086834849;
		}

		if (-1 != 1485691949 * rightWheelModelId) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -18);
			if (-2086834849 * entry.extent > boundsExtent)
				boundsExtent = -2086834849 * entry.extent;
		}

		return boundsExtent;
	}

	/**
	 * Same extent maximum as the other height getters.
	 */
	@Override
	int getPeakHeight() {
		int boundsExtent = -2086834849 * DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -40).extent;
		if (-1 != leftWheelModelId * 1752047907) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(leftWheelModelId * 1752047907, (byte) -107);
			if (entry.extent * -2086834849 > boundsExtent)
				boundsExtent = entry.extent * -2086834849;
		}

		if (-1 != 1485691949 * rightWheelModelId) {
			CacheEntry entry = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -98);
			if (-2086834849 * entry.extent > boundsExtent)
				boundsExtent = -2086834849 * entry.extent;
		}

		return boundsExtent;
	}

	/**
	 * Tests point x,y against the body, then the left and right wheels, each placed by its part
	 * transform times the entity transform shifted by -10 on y, and returns true at the first
	 * intersection.
	 */
	@Override
	boolean testHit(RenderContext2 buffer, int x, int y) {
		Matrix matrix = buffer.getMatrix();
		matrix.setTransform(getTransform());
		matrix.translate(0.0f, -10.0f, 0.0f);
		// The zeros in place of the random wheel parameters mean hit testing uses the part models
		// without those per-instance values.
		Model model = DefinitionLoaders.modelEntries.getEntry(bodyModelId * -1056422905, (byte) -55).getModel(buffer, 131072, bodyOffset * 13273919, null, null, 0, 0, 0, 0, 1820888974);
		if (model != null) {
			if (null == bodyTransform)
				scratchMatrix.setIdentity();
			else
				scratchMatrix.copyFrom(bodyTransform);
			scratchMatrix.multiply(matrix);
			if (model.intersects(x, y, scratchMatrix, true, 0))
				return true;
		}

		if (1752047907 * leftWheelModelId != -1) {
			Model model2 = DefinitionLoaders.modelEntries.getEntry(1752047907 * leftWheelModelId, (byte) -69).getModel(buffer, 131072, leftWheelOffset * -577889755, null, null, 0, 0, 0, 0, 2138902540);
			if (null != model2) {
				if (leftWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(leftWheelTransform);
				scratchMatrix.multiply(matrix);
				if (model2.intersects(x, y, scratchMatrix, true, 0))
					return true;
			}
		}

		// The right wheel is checked only when its decoded id is not -1 and its model loaded.
		if (1485691949 * rightWheelModelId != -1) {
			Model model2 = DefinitionLoaders.modelEntries.getEntry(rightWheelModelId * 1485691949, (byte) -109).getModel(buffer, 131072, rightWheelOffset * -169848043, null, null, 0, 0, 0, 0, 1916018750);
			if (model2 != null) {
				if (rightWheelTransform == null)
					scratchMatrix.setIdentity();
				else
					scratchMatrix.copyFrom(rightWheelTransform);
				scratchMatrix.multiply(matrix);
				if (model2.intersects(x, y, scratchMatrix, true, 0))
					return true;
			}
		}

		// False when no loaded part intersects the point.
		return false;
	}
}
