/**
 * Keeps a point at a fixed local offset from a moving route point, turning that offset with the
 * route's heading and tilting it so the point stays above the terrain. configure, configureCopy
 * and configureWithSeed take the route, offset, base rotation, alignment flag and speed threshold
 * as arguments, and bindModel, addModel and removeModel read the same settings from a packet. Each
 * drawTerrain, drawOverlay or drawFloor call first tilts the persistent rotation against the
 * height grid, then eases renderRotation toward the heading-aligned target and refreshes anchor
 * before handing position, anchor and lookAt to the camera controller. The coordinate getters all
 * report position plus the offset turned by renderRotation, in different shapes. Temporary vectors
 * and quaternions come from pools and are handed back once used. stripPrefixOpcode is a separate
 * static script operation that shares no state with the rest.
 */
public class PathRenderer extends Movement {

	/**
	 * Plane of the route's current point, refreshed on every terrain pass; it selects the
	 * height-grid plane and becomes the level of the PackedCoord values returned by getLightSource
	 * and getLightAt.
	 */
	int pathIndex;

	/**
	 * Offset from the anchor in the attachment's own frame; it is copied in by configure or read
	 * from a packet, and getLocalOffset and getLocalOffsetRef return this same instance.
	 */
	Vector3 localOffset = new Vector3();

	/**
	 * Base orientation; the terrain search changes it in place, so the tilt it finds carries over
	 * to later frames.
	 */
	public Quaternion rotation = new Quaternion();

	/**
	 * Route being followed; while it is null the draw methods return at once.
	 */
	ClientSource route;

	boolean alignToHeading;

	/**
	 * Speed threshold for getAlignedRotation: when the route's velocity is shorter than the value
	 * derived from it, the heading comes from the route's own facing instead.
	 */
	int minPathLength = 594325544;

	/**
	 * Starts as NaN, so isVisible and isReady report false until x holds a number; the same vector
	 * is passed to applyCameraAlt.
	 */
	Vector3 position = new Vector3(Float.NaN, Float.NaN, Float.NaN);

	/**
	 * NaN until a draw call copies the route's current point into it; getRotatedOffset and
	 * getPositionWithRotation measure the offset from here.
	 */
	Vector3 anchor = new Vector3(Float.NaN, Float.NaN, Float.NaN);

	Vector3 lookAt = new Vector3();

	/**
	 * Smoothed rotation used by every coordinate getter; each draw call slerps it toward the
	 * aligned target.
	 */
	Quaternion renderRotation = new Quaternion();

	public static ArrayDefinitionLoader sceneResource;

	static int sceneValue;

	/**
	 * Sets all settings, then runs the terrain snap at once, so the first draw starts from an
	 * orientation that is already tilted; route must be non-null because its label is read
	 * straight away.
	 */
	public void configure(ClientSource path, Vector3 offset, Quaternion rot, boolean aligned, int minPath, int[][][] heights, TileFlagMap collision, int sceneX, int sceneY) {
		route = path;
		localOffset.setFrom(offset);
		rotation.copyFrom(rot);
		alignToHeading = aligned;
		minPathLength = minPath * -834546995;
		pathIndex = -2088283035 * route.getLabel(829202153).level;
		snapToTerrainSeeded(heights, collision, sceneX, sceneY, 1767342331);
	}

	public float getHeading() {
		return DialogState.getElevationAngle(rotation, 1989561570);
	}

	/**
	 * Looks the route up again in the world by its source and code; whatever the lookup returns
	 * replaces it, null included.
	 */
	public void refreshRoute(int dummy) {
		if (null != route) {
			route = cameraController.getWorld(-764785117).findComponentObjectIndexed(route.getSource((byte) -125), route.getCode((short) 15981), 837950060);
		}
	}

	@Override
	public boolean isVisible(byte dummy) {
		return !Float.isNaN(position.x);
	}

	/**
	 * Builds base rotation times a yaw about +Y. The heading comes from the route's velocity, or
	 * from +Z turned by the route's palette quaternion when the velocity is too short; y is zeroed
	 * so only horizontal direction counts. Example: velocity (1, 0, 1) gives atan2(1, 1) = π/4.
	 * The caller owns the pooled copy and must return it.
	 */
	Quaternion getAlignedRotation(byte dummy) {
		Quaternion rot = Quaternion.acquireCopy(rotation);
		if (alignToHeading) {
			Vector3 velocity = route.getBuffer(2146146191);
			if (velocity.length() < 556165637 * minPathLength) {
				velocity = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
				velocity.rotateByQuaternion(route.getPalette((byte) 81));
			}
			velocity.y = 0;
			float heading = (float) Math.atan2(velocity.x, velocity.z);
			velocity.recycle();
			Quaternion yaw = new Quaternion();
			yaw.setAxisAngle(0.0F, 1.0F, 0.0F, heading);
			rot.multiply(yaw);
		}
		return rot;
	}

	/**
	 * Runs the same steps as snapToTerrainSeeded.
	 */
	void adjustHeight(int[][][] heights, TileFlagMap collision, int sceneX, int sceneY) {
		if (isVisible((byte) 120) && (cameraController.isPanEnabled(880764930) || cameraController.isRotateEnabled(-1788337590))) {
			PackedCoord point = route.getLabel(829202153);
			pathIndex = -2088283035 * point.level;
			int plane = -105586697 * pathIndex;
			boolean useBridge = true;
			// Plane 3 never looks for bridges. A bridge flag on the anchor's tile raises the plane
			// by one and turns off the later per-sample bridge check, so the plane is not raised
			// twice.
			if (-105586697 * pathIndex == 3) {
				useBridge = false;
			} else if (collision != null && collision.isBridgeTileChecked((-1737228039 * point.coordX - sceneX) >> 9, (-871806723 * point.coordZ - sceneY) >> 9, (byte) -108)) {
				plane = pathIndex * -105586697 + 1;
				useBridge = false;
			}
			if (cameraController.isRotateEnabled(-2118554049) && null != heights) {
				float height = sampleHeight(heights, collision, sceneX, sceneY, plane, useBridge, 1509794244);
				if (Float.isNaN(height)) {
					return;
				}
				// A search runs only when the first sample is positive; zero or negative keeps the
				// rotation as it is.
				if (height > 0.0F) {
					// π is the upper bound of the search.
					float startAngle = 3.1415927F;
					Vector3 topVector = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
					topVector.rotateByQuaternion(rotation);
					Vector3 flatTop = Vector3.obtainFromComponents(topVector.x, 0.0F, topVector.z);
					flatTop.normalize();
					// Lower bound is the present angle between the rotated forward vector and its
					// horizontal projection.
					float angle = Vector3.angleBetween(topVector, flatTop);

					// bisect the tilt so the offset point ends up just above the terrain
					for (int i = 0; i < 10; i++) {
						// Each pass turns about the local X axis by half the gap between the
						// bounds, negated while the sample stays positive, then samples again.
						// Example: angle 0.2, startAngle π gives halfRange ≈ 1.47; if the sample
						// stays positive, angle moves up to ≈ 1.67, otherwise startAngle moves
						// down to ≈ 1.67. After ten passes the gap is about 1/1024 of where it
						// began.
						float midAngle = (angle + startAngle) / 2.0F;
						float halfRange = midAngle - angle;
						float step = halfRange;
						if (height > 0.0F) {
							step *= -1.0F;
						}

						Vector3 rotAxis = Vector3.obtainFromComponents(1.0F, 0.0F, 0.0F);
						rotAxis.rotateByQuaternion(rotation);
						Quaternion adjust = Quaternion.borrowIdentity();
						adjust.setRotationFromVector(rotAxis, step);
						// Changes the stored rotation in place and renormalizes it, so rounding
						// drift does not pile up across passes.
						rotation.multiply(adjust);
						rotation.normalize();
						rotAxis.recycle();
						adjust.returnToPool();

						height = sampleHeight(heights, collision, sceneX, sceneY, plane, useBridge, 11709568);
						// If a turn moves the sample point off the grid, the search stops and
						// keeps the rotation it has reached.
						if (Float.isNaN(height)) {
							return;
						}

						if (height > 0.0F) {
							angle += halfRange;
						} else {
							startAngle -= halfRange;
						}
					}
				}
			}
		}
	}

	/**
	 * One frame of tracking: tilt against terrain, slerp renderRotation toward the aligned target
	 * by the controller's move speed, refresh anchor, then let the controller update position and
	 * lookAt. drawOverlay and drawFloor repeat these steps in the same order.
	 */
	@Override
	public void drawTerrain(float delta, int[][][] heights, TileFlagMap collision, int sceneX, int sceneY, byte dummy) {
		if (null == route) {
			return;
		}
		snapToTerrainSeeded(heights, collision, sceneX, sceneY, 2050069433);
		Quaternion target = getAlignedRotation((byte) -60);
		renderRotation.slerp(target, cameraController.getMoveSpeed(624984743));
		// If the blend yields NaN, the target is copied in whole so later frames start from a
		// usable value.
		if (Float.isNaN(renderRotation.w)) {
			renderRotation.copyFrom(target);
		}
		// The target was taken from the pool by getAlignedRotation, so it goes back after its last
		// use.
		target.returnToPool();
		anchor.setFrom(route.getLabel(829202153).toPoint((byte) -114));
		cameraController.applyCameraAlt(true, delta, position, cameraController.getOrientation(2084423561), anchor, lookAt, (byte) -99);
	}

	/**
	 * Returns a new vector equal to position plus localOffset turned by renderRotation; the
	 * temporary rotated copy goes back to the pool.
	 */
	@Override
	public Vector3 getTileData() {
		Vector3 rotated = Vector3.obtainCopy(localOffset);
		rotated.rotateByQuaternion(renderRotation);
		Vector3 out = Vector3.sumOf(position, rotated);
		rotated.recycle();
		return out;
	}

	public PathRenderer(CameraBase camera) {
		super(camera);
	}

	@Override
	public Vector3 getTileTable(int dummy) {
		Vector3 rotated = Vector3.obtainCopy(localOffset);
		rotated.rotateByQuaternion(renderRotation);
		Vector3 result = Vector3.sumOf(position, rotated);
		rotated.recycle();
		return result;
	}

	/**
	 * Copies the world point from getTileTable into a new three-element double array ordered x, y,
	 * z.
	 */
	@Override
	public double[] getVertexColors(short dummy) {
		double[] coords = new double[3];
		Vector3 frame = getTileTable(1783314768);
		coords[0] = frame.x;
		coords[1] = frame.y;
		coords[2] = frame.z;
		return coords;
	}

	@Override
	public void drawOverlay(float delta, int[][][] heights, TileFlagMap collision, int sceneX, int sceneY) {
		if (null == route) {
			return;
		}
		snapToTerrainSeeded(heights, collision, sceneX, sceneY, 1791523308);
		Quaternion target = getAlignedRotation((byte) -104);
		renderRotation.slerp(target, cameraController.getMoveSpeed(1768167916));
		if (Float.isNaN(renderRotation.w)) {
			renderRotation.copyFrom(target);
		}
		target.returnToPool();
		anchor.setFrom(route.getLabel(829202153).toPoint((byte) -66));
		cameraController.applyCameraAlt(true, delta, position, cameraController.getOrientation(-1043835179), anchor, lookAt, (byte) -89);
	}

	/**
	 * Same computation as getAlignedRotation.
	 */
	Quaternion getAlignedRotationCopy() {
		Quaternion rot = Quaternion.acquireCopy(rotation);
		if (alignToHeading) {
			Vector3 velocity = route.getBuffer(2146146191);
			if (velocity.length() < 556165637 * minPathLength) {
				velocity = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
				velocity.rotateByQuaternion(route.getPalette((byte) -20));
			}
			velocity.y = 0;
			float heading = (float) Math.atan2(velocity.x, velocity.z);
			velocity.recycle();
			Quaternion yaw = new Quaternion();
			yaw.setAxisAngle(0.0F, 1.0F, 0.0F, heading);
			rot.multiply(yaw);
		}
		return rot;
	}

	public Vector3 getLocalOffset(int dummy) {
		return localOffset;
	}

	public float getHeadingRadians(int dummy) {
		return DialogState.getElevationAngle(rotation, 1917245236);
	}

	public float getYaw(short dummy) {
		return Attribute.getHeadingAngle(rotation, (byte) -68);
	}

	public Vector3 getLocalOffsetRef() {
		return localOffset;
	}

	/**
	 * Always returns zero.
	 */
	@Override
	public float getHeightAt(int dummy) {
		return 0.0F;
	}

	/**
	 * Reads, in this order: unsigned byte mode, unsigned short id, offset vector, rotation, a flag
	 * byte where only 1 turns alignment on, and an unsigned short speed threshold; the route is
	 * then looked up from mode and id. addModel and removeModel read the same layout.
	 */
	@Override
	public void bindModel(PacketBuffer packet, int dummy) {
		ToggleMode mode = OutgoingPacketType.fromId(packet.readUnsignedByte((byte) -18), -1925361711);
		int id = packet.readUnsignedShort(-1610335344);
		localOffset.readFrom(packet);
		rotation.readFrom(packet);
		if (packet.readUnsignedByte((byte) -70) == 1) {
			alignToHeading = true;
		} else {
			alignToHeading = false;
		}
		minPathLength = packet.readUnsignedShort(-1762828999) * -834546995;
		route = cameraController.getWorld(-611059383).findComponentObjectIndexed(mode, id, 837950060);
	}

	public Vector3 getCurrentPosition(byte dummy) {
		return position;
	}

	@Override
	public void drawFloor(float delta, int[][][] heights, TileFlagMap collision, int sceneX, int sceneY) {
		if (null == route) {
			return;
		}
		snapToTerrainSeeded(heights, collision, sceneX, sceneY, 1911921524);
		Quaternion target = getAlignedRotation((byte) -36);
		renderRotation.slerp(target, cameraController.getMoveSpeed(-1855424770));
		if (Float.isNaN(renderRotation.w)) {
			renderRotation.copyFrom(target);
		}
		target.returnToPool();
		anchor.setFrom(route.getLabel(829202153).toPoint((byte) -9));
		cameraController.applyCameraAlt(true, delta, position, cameraController.getOrientation(368850659), anchor, lookAt, (byte) -24);
	}

	@Override
	public Vector3 getWallTable() {
		Vector3 rotated = Vector3.obtainCopy(localOffset);
		rotated.rotateByQuaternion(renderRotation);
		Vector3 result = Vector3.sumOf(position, rotated);
		rotated.recycle();
		return result;
	}

	public void configureCopy(ClientSource path, Vector3 offset, Quaternion rot, boolean aligned, int minPath, int[][][] heights, TileFlagMap collision, int sceneX, int sceneY) {
		route = path;
		localOffset.setFrom(offset);
		rotation.copyFrom(rot);
		alignToHeading = aligned;
		minPathLength = minPath * -834546995;
		pathIndex = -2088283035 * route.getLabel(829202153).level;
		snapToTerrainSeeded(heights, collision, sceneX, sceneY, 1996912389);
	}

	@Override
	public PackedCoord getLightSource() {
		Vector3 frame = getTileTable(1493501987);
		// Level comes from pathIndex; the coordinates are the world point's components truncated
		// toward zero.
		PackedCoord point = new PackedCoord(pathIndex * -105586697, (int) frame.x, (int) frame.y, (int) frame.z);
		frame.recycle();
		return point;
	}

	@Override
	public float getFogDepth() {
		return 0.0F;
	}

	@Override
	public void placeLocation(Coordinate coord, int sceneX, int sceneY) {
		Vector3 frame = getTileTable(1250039016);
		coord.coordX = ((int) frame.x - sceneX) * -803389817;
		coord.coordY = -1833923109 * (int) (-frame.y);
		coord.coordZ = ((int) frame.z - sceneY) * -614486767;
		frame.recycle();
	}

	@Override
	public void addModel(PacketBuffer packet) {
		ToggleMode mode = OutgoingPacketType.fromId(packet.readUnsignedByte((byte) -26), -1620004384);
		int id = packet.readUnsignedShort(-1793593408);
		localOffset.readFrom(packet);
		rotation.readFrom(packet);
		if (packet.readUnsignedByte((byte) -119) == 1) {
			alignToHeading = true;
		} else {
			alignToHeading = false;
		}
		minPathLength = packet.readUnsignedShort(-936418694) * -834546995;
		route = cameraController.getWorld(-1097715539).findComponentObjectIndexed(mode, id, 837950060);
	}

	/**
	 * Projects localOffset through the heading-aligned rotation from the anchor, then returns
	 * (1024 - terrain height under that point) - point.coordY. A positive result is the case the tilt
	 * search rotates away from. Returns NaN when the point's tile or its +1 neighbour is outside
	 * the height grid.
	 */
	float sampleHeight(int[][][] heights, TileFlagMap collision, int sceneX, int sceneY, int plane, boolean checkBridge, int dummy) {
		// Samples with the heading-aligned rotation, not renderRotation, so the search tests the
		// orientation it is adjusting rather than the smoothed one.
		Quaternion rot = getAlignedRotation((byte) -113);
		Vector3 offset = getRotatedOffset(rot, (short) 9368);
		rot.returnToPool();
		// Subtraction binds tighter than the shift, so this is (x - sceneX) >> 9, giving 512 units
		// per tile; x = 1280 with sceneX = 0 falls in tile 2.
		int tileX = (int) offset.x - sceneX >> 9;
		int tileZ = (int) offset.z - sceneY >> 9;
		// The +1 bounds are needed because the interpolation below reads the next tile corner in
		// both directions.
		if (tileX >= 0 && tileZ >= 0 && tileX + 1 < heights[0].length && 1 + tileZ < heights[0][0].length) {
			int searchPlane = plane;
			if (checkBridge && collision != null && collision.isBridgeTileChecked(tileX, tileZ, (byte) -76)) {
				searchPlane = plane + 1;
			}
			// The remainders weight the four corners, and dividing by 262144 (512 × 512) brings
			// the sum back to one height. Example: remX = 256, remZ = 0 gives the mean of the two
			// corners along x.
			long remX = (long) offset.x % 512L;
			long remZ = (long) offset.z % 512L;
			// bilinear interpolation of the four surrounding tile corner heights
			float height = -((heights[searchPlane][tileX][tileZ] * (512L - remX) * (512L - remZ) + heights[searchPlane][tileX + 1][tileZ] * remX * (512L - remZ) + heights[searchPlane][tileX][tileZ + 1] * (512L - remX) * remZ + heights[searchPlane][tileX + 1][tileZ + 1] * remX * remZ) / 262144L - 1024L) - offset.y;
			offset.recycle();
			return height;
		}
		offset.recycle();
		return Float.NaN;
	}

	/**
	 * Same test as isVisible.
	 */
	@Override
	public boolean isReady() {
		return !Float.isNaN(position.x);
	}

	/**
	 * getMatrixValues and getVertexData build the same array as this method.
	 */
	@Override
	public double[] getNormals() {
		double[] coords = new double[3];
		Vector3 frame = getTileTable(-2099048419);
		coords[0] = frame.x;
		coords[1] = frame.y;
		coords[2] = frame.z;
		return coords;
	}

	@Override
	public double[] getMatrixValues() {
		double[] coords = new double[3];
		Vector3 frame = getTileTable(195713597);
		coords[0] = frame.x;
		coords[1] = frame.y;
		coords[2] = frame.z;
		return coords;
	}

	@Override
	public double[] getVertexData() {
		double[] coords = new double[3];
		Vector3 frame = getTileTable(365632121);
		coords[0] = frame.x;
		coords[1] = frame.y;
		coords[2] = frame.z;
		return coords;
	}

	@Override
	public PackedCoord getLightAt(int dummy) {
		Vector3 frame = getTileTable(-1902691786);
		PackedCoord point = new PackedCoord(pathIndex * -105586697, (int) frame.x, (int) frame.y, (int) frame.z);
		frame.recycle();
		return point;
	}

	/**
	 * Same sample as sampleHeight, written with an early exit when out of bounds; sampleHeightC
	 * and sampleHeightD are identical.
	 */
	float sampleHeightB(int[][][] heights, TileFlagMap collision, int sceneX, int sceneY, int plane, boolean useBridge) {
		Quaternion rotation = getAlignedRotation((byte) -78);
		Vector3 offset = getRotatedOffset(rotation, (short) 2700);
		rotation.returnToPool();
		int tileX = (int) offset.x - sceneX >> 9;
		int tileZ = (int) offset.z - sceneY >> 9;
		if (tileX < 0 || tileZ < 0 || tileX + 1 >= heights[0].length || 1 + tileZ >= heights[0][0].length) {
			offset.recycle();
			return Float.NaN;
		}
		int level = plane;
		if (useBridge && collision != null && collision.isBridgeTileChecked(tileX, tileZ, (byte) -128)) {
			level = plane + 1;
		}
		long remX = (long) offset.x % 512L;
		long remZ = (long) offset.z % 512L;
		float result = -((heights[level][tileX][tileZ] * (512L - remX) * (512L - remZ) + heights[level][tileX + 1][tileZ] * remX * (512L - remZ) + heights[level][tileX][1 + tileZ] * (512L - remX) * remZ + heights[level][tileX + 1][tileZ + 1] * remX * remZ) / 262144L - 1024L) - offset.y;
		offset.recycle();
		return result;
	}

	@Override
	public void applyLocation(Coordinate coord, int sceneX, int sceneY, int dummy) {
		Vector3 frame = getTileTable(-553484874);
		coord.coordX = ((int) frame.x - sceneX) * -803389817;
		coord.coordY = -1833923109 * (int) (-frame.y);
		coord.coordZ = ((int) frame.z - sceneY) * -614486767;
		frame.recycle();
	}

	/**
	 * Same lookup as refreshRoute; rebuildRouteAlt repeats it.
	 */
	public void rebuildRoute() {
		if (null != route) {
			route = cameraController.getWorld(-484197503).findComponentObjectIndexed(route.getSource((byte) -95), route.getCode((short) 18033), 837950060);
		}
	}

	public void rebuildRouteAlt() {
		if (null != route) {
			route = cameraController.getWorld(-302219158).findComponentObjectIndexed(route.getSource((byte) -50), route.getCode((short) -18453), 837950060);
		}
	}

	/**
	 * Shares bindModel's packet layout and overwrites every setting, including route.
	 */
	@Override
	public void removeModel(PacketBuffer packet) {
		ToggleMode mode = OutgoingPacketType.fromId(packet.readUnsignedByte((byte) -99), -2084490839);
		int id = packet.readUnsignedShort(-1559566453);
		localOffset.readFrom(packet);
		rotation.readFrom(packet);
		if (packet.readUnsignedByte((byte) -99) == 1) {
			alignToHeading = true;
		} else {
			alignToHeading = false;
		}
		minPathLength = packet.readUnsignedShort(-1139030055) * -834546995;
		route = cameraController.getWorld(-1103032696).findComponentObjectIndexed(mode, id, 837950060);
	}

	/**
	 * Same terrain tilt as snapToTerrainSeeded, which is the variant that configure and the draw
	 * methods call.
	 */
	void snapToTerrain(int[][][] heights, TileFlagMap collision, int sceneX, int sceneY) {
		if (isVisible((byte) 110) && (cameraController.isPanEnabled(682056686) || cameraController.isRotateEnabled(-655341690))) {
			PackedCoord point = route.getLabel(829202153);
			pathIndex = -2088283035 * point.level;
			int plane = -105586697 * pathIndex;
			boolean useBridge = true;
			if (-105586697 * pathIndex == 3) {
				useBridge = false;
			} else if (collision != null && collision.isBridgeTileChecked((-1737228039 * point.coordX - sceneX) >> 9, (-871806723 * point.coordZ - sceneY) >> 9, (byte) -47)) {
				plane = pathIndex * -105586697 + 1;
				useBridge = false;
			}
			if (cameraController.isRotateEnabled(-1678249991) && null != heights) {
				float height = sampleHeight(heights, collision, sceneX, sceneY, plane, useBridge, 388870251);
				if (Float.isNaN(height)) {
					return;
				}
				if (height > 0.0F) {
					float startAngle = 3.1415927F;
					Vector3 topVector = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
					topVector.rotateByQuaternion(rotation);
					Vector3 flatTop = Vector3.obtainFromComponents(topVector.x, 0.0F, topVector.z);
					flatTop.normalize();
					float angle = Vector3.angleBetween(topVector, flatTop);

					// bisect the tilt so the offset point ends up just above the terrain
					for (int i = 0; i < 10; i++) {
						float midAngle = (angle + startAngle) / 2.0F;
						float halfRange = midAngle - angle;
						float step = halfRange;
						if (height > 0.0F) {
							step *= -1.0F;
						}

						Vector3 rotAxis = Vector3.obtainFromComponents(1.0F, 0.0F, 0.0F);
						rotAxis.rotateByQuaternion(rotation);
						Quaternion adjust = Quaternion.borrowIdentity();
						adjust.setRotationFromVector(rotAxis, step);
						rotation.multiply(adjust);
						rotation.normalize();
						rotAxis.recycle();
						adjust.returnToPool();

						height = sampleHeight(heights, collision, sceneX, sceneY, plane, useBridge, 114700296);
						if (Float.isNaN(height)) {
							return;
						}

						if (height > 0.0F) {
							angle += halfRange;
						} else {
							startAngle -= halfRange;
						}
					}
				}
			}
		}
	}

	/**
	 * Needs position to be set and panning or rotation allowed by the controller; the tilt search
	 * itself runs only when rotation is allowed and a height grid is given.
	 */
	void snapToTerrainSeeded(int[][][] heights, TileFlagMap collision, int sceneX, int sceneY, int dummy) {
		if (isVisible((byte) 12) && (cameraController.isPanEnabled(-1879845206) || cameraController.isRotateEnabled(-253776246))) {
			PackedCoord point = route.getLabel(829202153);
			pathIndex = -2088283035 * point.level;
			int plane = -105586697 * pathIndex;
			boolean useBridge = true;
			if (-105586697 * pathIndex == 3) {
				useBridge = false;
			} else if (collision != null && collision.isBridgeTileChecked((-1737228039 * point.coordX - sceneX) >> 9, (-871806723 * point.coordZ - sceneY) >> 9, (byte) -54)) {
				plane = pathIndex * -105586697 + 1;
				useBridge = false;
			}
			if (cameraController.isRotateEnabled(-505517383) && null != heights) {
				float height = sampleHeight(heights, collision, sceneX, sceneY, plane, useBridge, 1919686627);
				if (Float.isNaN(height)) {
					return;
				}
				if (height > 0.0F) {
					float startAngle = 3.1415927F;
					Vector3 topVector = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
					topVector.rotateByQuaternion(rotation);
					Vector3 flatTop = Vector3.obtainFromComponents(topVector.x, 0.0F, topVector.z);
					flatTop.normalize();
					float angle = Vector3.angleBetween(topVector, flatTop);

					// bisect the tilt so the offset point ends up just above the terrain
					for (int i = 0; i < 10; i++) {
						float midAngle = (angle + startAngle) / 2.0F;
						float halfRange = midAngle - angle;
						float step = halfRange;
						if (height > 0.0F) {
							step *= -1.0F;
						}

						Vector3 rotAxis = Vector3.obtainFromComponents(1.0F, 0.0F, 0.0F);
						rotAxis.rotateByQuaternion(rotation);
						Quaternion adjust = Quaternion.borrowIdentity();
						adjust.setRotationFromVector(rotAxis, step);
						rotation.multiply(adjust);
						rotation.normalize();
						rotAxis.recycle();
						adjust.returnToPool();

						height = sampleHeight(heights, collision, sceneX, sceneY, plane, useBridge, 1136198912);
						if (Float.isNaN(height)) {
							return;
						}

						if (height > 0.0F) {
							angle += halfRange;
						} else {
							startAngle -= halfRange;
						}
					}
				}
			}
		}
	}

	float sampleHeightC(int[][][] heights, TileFlagMap collision, int sceneX, int sceneY, int plane, boolean useBridge) {
		Quaternion rot = getAlignedRotation((byte) -60);
		Vector3 offset = getRotatedOffset(rot, (short) 15997);
		rot.returnToPool();
		int tileX = (int) offset.x - sceneX >> 9;
		int tileZ = (int) offset.z - sceneY >> 9;
		if (tileX < 0 || tileZ < 0 || tileX + 1 >= heights[0].length || 1 + tileZ >= heights[0][0].length) {
			offset.recycle();
			return Float.NaN;
		}
		int level = plane;
		if (useBridge && collision != null && collision.isBridgeTileChecked(tileX, tileZ, (byte) -112)) {
			level = plane + 1;
		}
		long remX = (long) offset.x % 512L;
		long remZ = (long) offset.z % 512L;
		float result = -((heights[level][tileX][tileZ] * (512L - remX) * (512L - remZ) + heights[level][tileX + 1][tileZ] * remX * (512L - remZ) + heights[level][tileX][1 + tileZ] * (512L - remX) * remZ + heights[level][tileX + 1][tileZ + 1] * remX * remZ) / 262144L - 1024L) - offset.y;
		offset.recycle();
		return result;
	}

	float sampleHeightD(int[][][] heights, TileFlagMap collision, int sceneX, int sceneY, int plane, boolean useBridge) {
		Quaternion rot = getAlignedRotation((byte) -44);
		Vector3 offset = getRotatedOffset(rot, (short) 16413);
		rot.returnToPool();
		int tileX = (int) offset.x - sceneX >> 9;
		int tileZ = (int) offset.z - sceneY >> 9;
		if (tileX < 0 || tileZ < 0 || tileX + 1 >= heights[0].length || 1 + tileZ >= heights[0][0].length) {
			offset.recycle();
			return Float.NaN;
		}
		int level = plane;
		if (useBridge && collision != null && collision.isBridgeTileChecked(tileX, tileZ, (byte) -65)) {
			level = plane + 1;
		}
		long remX = (long) offset.x % 512L;
		long remZ = (long) offset.z % 512L;
		float result = -((heights[level][tileX][tileZ] * (512L - remX) * (512L - remZ) + heights[level][tileX + 1][tileZ] * remX * (512L - remZ) + heights[level][tileX][1 + tileZ] * (512L - remX) * remZ + heights[level][tileX + 1][tileZ + 1] * remX * remZ) / 262144L - 1024L) - offset.y;
		offset.recycle();
		return result;
	}

	/**
	 * Places the offset from anchor using a caller-supplied rotation, unlike the getters, which
	 * use position and renderRotation; the caller recycles the result.
	 */
	Vector3 getPositionWithRotation(Quaternion rot) {
		Vector3 rotated = Vector3.obtainCopy(localOffset);
		rotated.rotateByQuaternion(rot);
		Vector3 result = Vector3.sumOf(anchor, rotated);
		rotated.recycle();
		return result;
	}

	public Vector3 getTargetPosition() {
		return position;
	}

	public void configureWithSeed(ClientSource path, Vector3 offset, Quaternion rot, boolean aligned, int minPath, int[][][] heights, TileFlagMap collision, int sceneX, int sceneY, byte dummy) {
		route = path;
		localOffset.setFrom(offset);
		rotation.copyFrom(rot);
		alignToHeading = aligned;
		minPathLength = minPath * -834546995;
		pathIndex = -2088283035 * route.getLabel(829202153).level;
		snapToTerrainSeeded(heights, collision, sceneX, sceneY, 1898049753);
	}

	public float getHeadingDegrees() {
		return DialogState.getElevationAngle(rotation, 2100596099);
	}

	/**
	 * Same as getPositionWithRotation; the sampling methods use it to test candidate rotations.
	 */
	Vector3 getRotatedOffset(Quaternion rot, short dummy) {
		Vector3 rotated = Vector3.obtainCopy(localOffset);
		rotated.rotateByQuaternion(rot);
		Vector3 result = Vector3.sumOf(anchor, rotated);
		rotated.recycle();
		return result;
	}

	/**
	 * Returns the same Attribute.getHeadingAngle result as getYaw and getRoll.
	 */
	public float getPitch() {
		return Attribute.getHeadingAngle(rotation, (byte) -54);
	}

	public float getRoll() {
		return Attribute.getHeadingAngle(rotation, (byte) -26);
	}

	// pops a string, drops a 7-character tag prefix if present and pushes whether the rest is valid
	static final void stripPrefixOpcode(ScriptState state, byte dummy) {
		// Takes the top string off the object stack, moving the pointer down by one slot.
		String string = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		// The prefix is checked against the tags produced for indices 0 and 1.
		if (string.startsWith(SpriteUpdateEncoder.formatImageTag(0, 1354910052)) || string.startsWith(SpriteUpdateEncoder.formatImageTag(1, 1354910052))) {
			string = string.substring(7);
		}
		// Writes 1 or 0 from client.isIgnoredName on the remaining text into the new top int slot.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.isIgnoredName(string) ? 1 : 0;
	}
}
