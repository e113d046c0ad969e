/**
 * Client-side camera entity that tracks an {@link ClientSource} target.
 *
 * <p>Each camera instance keeps a smoothed orientation and positional
 * offsets. The camera optionally follows the target's heading.</p>
 */
public class Camera extends BaseEntity {

    /** Cached plane (level) of the tracked entity. */
    int plane;
    /** Local camera position offset. */
    final Vector3 position;
    /** Entity currently driving the camera. */
    ClientSource target;
    /** Whether the camera heading follows the entity heading. */
    boolean followHeading;
    /** Minimum length below which the heading comes from the target's facing instead. */
    int minDistance;
    /** Camera orientation. */
    public final Quaternion orientation;
    /** World-space focus point, NaN until the first smoothing pass. */
    final Vector3 focus;
    /** Target point passed to the smoothing routine. */
    final Vector3 offset;
    /** Passed to the smoothing routine. */
    final Vector3 upAxis;
    /** Smoothed transform applied at render time. */
    final Quaternion smoothedTransform;
    public static Cache2 sharedRegistry;
    static int sharedCounter;

    /** Reconfigure the camera with a new target, position and orientation. */
    public void configure(ClientSource target, Vector3 position, Quaternion orientation, boolean followHeading, int minDistance, int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ) {
	this.target = target;
	this.position.setFrom(position);
	this.orientation.copyFrom(orientation);
	this.followHeading = followHeading;
	// Every write to minDistance uses this factor, and the only read, in the heading check, uses
	// 556165637. Keep all writes and that read consistent.
	this.minDistance = minDistance * -834546995;
	// Every write to plane uses this factor, and every read uses -105586697. The terrain pass
	// re-reads the level anyway, so this only matters if that pass is skipped.
	this.plane = this.target.getLabel(829202153).level * -2088283035;
	// This runs after orientation is replaced, so the terrain correction applies to the new
	// orientation. It does nothing until the first smoothing pass has filled focus.
	this.adjustToTerrainCore(heights, collisionMap, originX, originZ, 1767342331);
    }

    /** Reconfigure the camera with a new target, position and orientation. */
    public void configureChecked(ClientSource target, Vector3 position, Quaternion orientation, boolean followHeading, int minDistance, int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ, byte dummy) {
	try {
	    this.target = target;
	    this.position.setFrom(position);
	    this.orientation.copyFrom(orientation);
	    this.followHeading = followHeading;
	    this.minDistance = minDistance * -834546995;
	    this.plane = this.target.getLabel(829202153).level * -2088283035;
	    this.adjustToTerrainCore(heights, collisionMap, originX, originZ, 1898049753);
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.j(" + ')');
	}
    }

    /** Angle derived from the orientation. */
    public float getYaw() {
	return MathUtil.angleFromVector(this.orientation, 1989561570);
    }

    /** Recreate the target reference using the registered factory. */
    public void refreshTarget(int dummy) {
	try {
	    if (null != this.target) {
		// Rebuilds the target from its own source and code through the current factory. A null
		// target stays null.
		this.target = Registry3.getFactory(-764785117).create(this.target.getSource((byte)-125), this.target.getCode((short)15981), 837950060);
	    }

	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.a(" + ')');
	}
    }

    /** Focus is considered valid whenever the focus vector is defined. */
    @Override
    public boolean hasFocus(byte dummy) {
	try {
	    return !Float.isNaN(this.focus.x);
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.c(" + ')');
	}
    }

    /** Build the view transform, turned to the target heading when following it. */
    Quaternion buildViewTransform(byte dummy) {
	try {
	    // The copy keeps orientation untouched. The caller owns the result and must release it.
	    Quaternion transform = Quaternion.acquireCopy(this.orientation);
	    if (this.followHeading) {
		Vector3 heading = this.target.getBuffer(2146146191);
		// A heading shorter than the threshold is too short to give a stable direction, so the
		// target's facing (unit +z turned by its palette) is used instead.
		if (heading.length() < 556165637 * this.minDistance) {
		    heading = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
		    heading.rotateByQuaternion(this.target.getPalette((byte)81));
		}

		// Dropping y keeps only the horizontal direction, so the rotation below is a pure yaw.
		heading.y = 0.0F;
		// Measured from +z toward +x. For example, heading (1, 0, 1) gives atan2(1, 1) = π/4.
		float angle = (float)Math.atan2((double)heading.x, (double)heading.z);
		heading.recycle();
		Quaternion rotation = new Quaternion();
		rotation.setAxisAngle(0.0F, 1.0F, 0.0F, angle);
		transform.multiply(rotation);
	    }

	    return transform;
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.r(" + ')');
	}
    }

    /** Tilt the orientation until the eye point clears the terrain. */
    void adjustToTerrain(int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ) {
	// focus is NaN until the first smoothCamera call, so no terrain adjustment runs before the
	// camera has been smoothed once.
	if (this.hasFocus((byte)120) && (Registry3.isTerrainEnabled(880764930) || Registry3.isCollisionEnabled(-1788337590))) {
	    PackedCoord coord = this.target.getLabel(829202153);
	    this.plane = coord.level * -2088283035;
	    int level = this.plane * -105586697;
	    boolean checkUpper = null != collisionMap;
	    // On level 3 the tile above is never consulted, because that would need level 4.
	    if (-105586697 * this.plane == 3) {
		checkUpper = false;
	    } else if (null != collisionMap && collisionMap.isBlocked(coord.coordX * -1737228039 - originX >> 9, coord.coordZ * -871806723 - originZ >> 9, (byte)-108)) {
		level = this.plane * -105586697 + 1;
		checkUpper = false;
	    }

	    if (Registry3.isCollisionEnabled(-2118554049) && null != heights) {
		float depth = this.sampleHeight(heights, collisionMap, originX, originZ, level, checkUpper, 1509794244);
		if (Float.isNaN(depth)) {
		    return;
		}

		// A positive value means the eye has not cleared the terrain. Only then is the orientation
		// searched for a pitch.
		if (depth > 0.0F) {
		    float upper = 3.1415927F;
		    Vector3 forward = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
		    forward.rotateByQuaternion(this.orientation);
		    Vector3 flat = Vector3.obtainFromComponents(forward.x, 0.0F, forward.z);
		    flat.normalize();
		    // The search interval runs from the current angle to the horizontal up to π. Each pass
		    // halves it, so after 10 passes its width is at most π / 1024, about 0.003 rad.
		    float lower = Vector3.angleBetween(forward, flat);

		    // Bisect the pitch angle over a fixed number of steps
		    for(int iteration = 0; iteration < 10; ++iteration) {
			float step = (lower + upper) / 2.0F;
			// step becomes (upper - lower) / 2, the half-width of the remaining interval.
			step -= lower;
			float rotationAngle = step;
			// Rotates against the local x axis while the eye is still blocked, and back the other
			// way once it is clear.
			if (depth > 0.0F) {
			    rotationAngle = -step;
			}

			Vector3 axis = Vector3.obtainFromComponents(1.0F, 0.0F, 0.0F);
			axis.rotateByQuaternion(this.orientation);
			Quaternion rotation = Quaternion.acquire();
			rotation.setRotationFromVector(axis, rotationAngle);
			// The rotation is multiplied into orientation, so rotations from successive passes add
			// up rather than replace each other.
			this.orientation.multiply(rotation);
			this.orientation.normalize();
			axis.recycle();
			rotation.release();
			depth = this.sampleHeight(heights, collisionMap, originX, originZ, level, checkUpper, 11709568);
			// Leaving the map stops the search, and orientation keeps the rotations applied so
			// far.
			if (Float.isNaN(depth)) {
			    return;
			}

			if (depth > 0.0F) {
			    lower += step;
			} else {
			    upper -= step;
			}
		    }
		}
	    }
	}

    }

    /** Adjust to the terrain, then update the smoothed transform and the focus. */
    @Override
    public void apply(float delta, int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ, byte dummy) {
	try {
	    if (null == this.target) {
		return;
	    }

	    // The terrain pass runs before the view is built, so the view uses the corrected
	    // orientation. It samples against offset, which still holds the previous frame's target
	    // point.
	    this.adjustToTerrainCore(heights, collisionMap, originX, originZ, 2050069433);
	    Quaternion view = this.buildViewTransform((byte)-60);
	    this.smoothedTransform.slerp(view, Registry3.getSmoothing(624984743));
	    // A NaN after lerp, from either transform, would stick permanently. Snapping to the
	    // unsmoothed view recovers from it.
	    if (Float.isNaN(this.smoothedTransform.x)) {
		this.smoothedTransform.copyFrom(view);
	    }

	    // Released only after its last use by lerp or set.
	    view.release();
	    // offset must be set before smoothCamera, which moves focus toward it.
	    this.offset.setFrom(this.target.getLabel(829202153).toPoint((byte)-114));
	    Registry3.smoothCamera(true, delta, this.focus, Registry3.getFocusOffset(2084423561), this.offset, this.upAxis, (byte)-99);
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.y(" + ')');
	}
    }

    /** Compute the camera's world-space eye position. */
    @Override
    public Vector3 computeEyePosition() {
	// Uses the smoothed transform and the smoothed focus, unlike computeEyePositionFrom, which
	// uses the raw target point.
	Vector3 rotated = Vector3.obtainCopy(this.position);
	rotated.rotateByQuaternion(this.smoothedTransform);
	Vector3 eye = Vector3.sumOf(this.focus, rotated);
	rotated.recycle();
	return eye;
    }

    /** Create a camera bound to the provided entity context. */
    public Camera(EntityContext context) {
	super(context);
	try {
	    this.position = new Vector3();
	    this.orientation = new Quaternion();
	    this.minDistance = 594325544;
	    // NaN marks "not yet smoothed". hasFocus and isFocusValid test only the x component.
	    this.focus = new Vector3(Float.NaN, Float.NaN, Float.NaN);
	    this.offset = new Vector3(Float.NaN, Float.NaN, Float.NaN);
	    this.upAxis = new Vector3();
	    this.smoothedTransform = new Quaternion();
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.<init>(" + ')');
	}
    }

    /** Compute the camera's world-space position. */
    @Override
    public Vector3 getPosition(int dummy) {
	try {
	    Vector3 rotated = Vector3.obtainCopy(this.position);
	    rotated.rotateByQuaternion(this.smoothedTransform);
	    Vector3 eye = Vector3.sumOf(this.focus, rotated);
	    rotated.recycle();
	    return eye;
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.b(" + ')');
	}
    }

    /** Compute the camera's world-space position as an array. */
    @Override
    public double[] getPositionArray(short dummy) {
	try {
	    double[] coords = new double[3];
	    Vector3 point = this.getPosition(1783314768);
	    coords[0] = (double)point.x;
	    coords[1] = (double)point.y;
	    coords[2] = (double)point.z;
	    return coords;
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.g(" + ')');
	}
    }

    /** Adjust to the terrain, then update the smoothed transform and the focus. */
    @Override
    public void draw(float delta, int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ) {
	if (null == this.target) {
	    return;
	}

	this.adjustToTerrainCore(heights, collisionMap, originX, originZ, 1791523308);
	Quaternion view = this.buildViewTransform((byte)-104);
	this.smoothedTransform.slerp(view, Registry3.getSmoothing(1768167916));
	if (Float.isNaN(this.smoothedTransform.x)) {
	    this.smoothedTransform.copyFrom(view);
	}

	view.release();
	this.offset.setFrom(this.target.getLabel(829202153).toPoint((byte)-66));
	Registry3.smoothCamera(true, delta, this.focus, Registry3.getFocusOffset(-1043835179), this.offset, this.upAxis, (byte)-89);
    }

    /** Build the view transform, turned to the target heading when following it. */
    Quaternion buildHeadingTransform() {
	Quaternion transform = Quaternion.acquireCopy(this.orientation);
	if (this.followHeading) {
	    Vector3 heading = this.target.getBuffer(2146146191);
	    if (heading.length() < 556165637 * this.minDistance) {
		heading = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
		heading.rotateByQuaternion(this.target.getPalette((byte)-20));
	    }

	    heading.y = 0.0F;
	    float angle = (float)Math.atan2((double)heading.x, (double)heading.z);
	    heading.recycle();
	    Quaternion rotation = new Quaternion();
	    rotation.setAxisAngle(0.0F, 1.0F, 0.0F, angle);
	    transform.multiply(rotation);
	}

	return transform;
    }

    /** Expose the local position vector. */
    public Vector3 getPositionRef(int dummy) {
	try {
	    return this.position;
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.ad(" + ')');
	}
    }

    /** Angle derived from the orientation. */
    public float getPitch(int dummy) {
	try {
	    return MathUtil.angleFromVector(this.orientation, 1917245236);
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.aj(" + ')');
	}
    }

    /** Angle derived from the orientation. */
    public float getTilt(short dummy) {
	try {
	    return Angles.angleOf(this.orientation, (byte)-68);
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.as(" + ')');
	}
    }

    /** Provide a raw reference to the local position vector. */
    public Vector3 getPositionVector() {
	return this.position;
    }

    /** Always zero for this camera. */
    @Override
    public float getSpeed(int dummy) {
	try {
	    return 0.0F;
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.i(" + ')');
	}
    }

    /** Read the camera state from the given packet buffer. */
    @Override
    public void readState(PacketBuffer buffer, int dummy) {
	try {
	    // Wire order: ubyte source id, ushort code, position, orientation, ubyte follow flag,
	    // ushort minimum distance. Each readState variant must keep this order.
	    ModelData source = PacketType.fromId(buffer.readUnsignedByte((byte)-18), -1925361711);
	    int code = buffer.readUnsignedShort(-1610335344);
	    this.position.readFrom(buffer);
	    this.orientation.readFrom(buffer);
	    // Only the value 1 turns heading following on. Any other byte turns it off.
	    if (buffer.readUnsignedByte((byte)-70) == 1) {
		this.followHeading = true;
	    } else {
		this.followHeading = false;
	    }

	    this.minDistance = -834546995 * buffer.readUnsignedShort(-1762828999);
	    // The target is created last, after all fields have been read.
	    this.target = Registry3.getFactory(-611059383).create(source, code, 837950060);
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.k(" + ')');
	}
    }

    /** Expose the cached focus vector. */
    public Vector3 getFocusVector(byte dummy) {
	try {
	    return this.focus;
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.ap(" + ')');
	}
    }

    /** Adjust to the terrain, then update the smoothed transform and the focus. */
    @Override
    public void drawLate(float delta, int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ) {
	if (null == this.target) {
	    return;
	}

	this.adjustToTerrainCore(heights, collisionMap, originX, originZ, 1911921524);
	Quaternion view = this.buildViewTransform((byte)-36);
	this.smoothedTransform.slerp(view, Registry3.getSmoothing(-1855424770));
	if (Float.isNaN(this.smoothedTransform.x)) {
	    this.smoothedTransform.copyFrom(view);
	}

	view.release();
	this.offset.setFrom(this.target.getLabel(829202153).toPoint((byte)-9));
	Registry3.smoothCamera(true, delta, this.focus, Registry3.getFocusOffset(368850659), this.offset, this.upAxis, (byte)-24);
    }

    /** Compute the camera's world-space eye position. */
    @Override
    public Vector3 computeLookPosition() {
	Vector3 rotated = Vector3.obtainCopy(this.position);
	rotated.rotateByQuaternion(this.smoothedTransform);
	Vector3 eye = Vector3.sumOf(this.focus, rotated);
	rotated.recycle();
	return eye;
    }

    /** Reconfigure the camera with a new target, position and orientation. */
    public void reset(ClientSource target, Vector3 position, Quaternion orientation, boolean followHeading, int minDistance, int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ) {
	this.target = target;
	this.position.setFrom(position);
	this.orientation.copyFrom(orientation);
	this.followHeading = followHeading;
	this.minDistance = minDistance * -834546995;
	this.plane = this.target.getLabel(829202153).level * -2088283035;
	this.adjustToTerrainCore(heights, collisionMap, originX, originZ, 1996912389);
    }

    /** Expose the camera's world coordinate. */
    @Override
    public PackedCoord getLocation() {
	Vector3 point = this.getPosition(1493501987);
	// The plane comes from the last configure or terrain pass. Coordinates are truncated toward
	// zero.
	PackedCoord coord = new PackedCoord(this.plane * -105586697, (int)point.x, (int)point.y, (int)point.z);
	point.recycle();
	return coord;
    }

    /** Always zero for this camera. */
    @Override
    public float getAngle() {
	return 0.0F;
    }

    /** Write the camera position, relative to the given origin, into the point. */
    @Override
    public void toScreenPoint(WorldState screenPoint, int originX, int originZ) {
	Vector3 point = this.getPosition(1250039016);
	// x and z are made relative to the origin. y is negated, matching the sign convention of the
	// height samples.
	screenPoint.positionX = -803389817 * ((int)point.x - originX);
	screenPoint.positionY = -1833923109 * (int)(-point.y);
	screenPoint.positionZ = -614486767 * ((int)point.z - originZ);
	point.recycle();
    }

    /** Read the camera state from the given packet buffer. */
    @Override
    public void readStateFast(PacketBuffer buffer) {
	ModelData source = PacketType.fromId(buffer.readUnsignedByte((byte)-26), -1620004384);
	int code = buffer.readUnsignedShort(-1793593408);
	this.position.readFrom(buffer);
	this.orientation.readFrom(buffer);
	if (buffer.readUnsignedByte((byte)-119) == 1) {
	    this.followHeading = true;
	} else {
	    this.followHeading = false;
	}

	this.minDistance = -834546995 * buffer.readUnsignedShort(-936418694);
	this.target = Registry3.getFactory(-1097715539).create(source, code, 837950060);
    }

    /** Height of the interpolated terrain above the eye point, or NaN outside the map. */
    float sampleHeight(int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ, int level, boolean checkUpper, int dummy) {
	try {
	    Quaternion view = this.buildViewTransform((byte)-113);
	    Vector3 eye = this.computeEyePositionFrom(view, (short)9368);
	    view.release();
	    int tileX = (int)eye.x - originX >> 9;
	    int tileZ = (int)eye.z - originZ >> 9;
	    // The +1 bounds are needed because interpolation reads the next tile in x and z. Sizes
	    // come from heights[0], so every level, including level + 1, must be at least that size.
	    // The arithmetic shift makes negative offsets negative, so they are rejected here.
	    // Example: eye.x = 1300 with originX = 512 gives (788 >> 9) = tile 1.
	    if (tileX >= 0 && tileZ >= 0 && tileX + 1 < heights[0].length && 1 + tileZ < heights[0][0].length) {
		int sampleLevel = level;
		// Where the eye's own tile is blocked, the level above is sampled.
		if (checkUpper && collisionMap.isBlocked(tileX, tileZ, (byte)-76)) {
		    sampleLevel = 1 + level;
		}

		// The position within the tile, in 0..511 for non-negative coordinates. Example: 1300 %
		// 512 = 276.
		long fracX = (long)eye.x % 512L;
		long fracZ = (long)eye.z % 512L;
		// Bilinear interpolation of the four corner heights
		float height = -(((512L - fracZ) * (heights[sampleLevel][tileX][tileZ] * (512L - fracX)) + (512L - fracZ) * (heights[sampleLevel][1 + tileX][tileZ] * fracX) + fracZ * ((512L - fracX) * heights[sampleLevel][tileX][1 + tileZ]) + heights[sampleLevel][tileX + 1][tileZ + 1] * fracX * fracZ) / 262144L - 1024L) - eye.y;
		eye.recycle();
		return height;
	    } else {
		eye.recycle();
		return Float.NaN;
	    }
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.e(" + ')');
	}
    }

    /** Focus is considered valid whenever the focus vector is defined. */
    @Override
    public boolean isFocusValid() {
	return !Float.isNaN(this.focus.x);
    }

    /** Compute the camera's world-space position as an array. */
    @Override
    public double[] getEyeArray() {
	double[] coords = new double[3];
	Vector3 point = this.getPosition(-2099048419);
	coords[0] = (double)point.x;
	coords[1] = (double)point.y;
	coords[2] = (double)point.z;
	return coords;
    }

    /** Compute the camera's world-space position as an array. */
    @Override
    public double[] getLookArray() {
	double[] coords = new double[3];
	Vector3 point = this.getPosition(195713597);
	coords[0] = (double)point.x;
	coords[1] = (double)point.y;
	coords[2] = (double)point.z;
	return coords;
    }

    /** Compute the camera's world-space position as an array. */
    @Override
    public double[] getBaseArray() {
	double[] coords = new double[3];
	Vector3 point = this.getPosition(365632121);
	coords[0] = (double)point.x;
	coords[1] = (double)point.y;
	coords[2] = (double)point.z;
	return coords;
    }

    /** Expose the camera's world coordinate. */
    @Override
    public PackedCoord getTile(int dummy) {
	try {
	    Vector3 point = this.getPosition(-1902691786);
	    PackedCoord coord = new PackedCoord(this.plane * -105586697, (int)point.x, (int)point.y, (int)point.z);
	    point.recycle();
	    return coord;
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.d(" + ')');
	}
    }

    /** Write the camera position, relative to the given origin, into the point. */
    @Override
    public void toScreenPointChecked(WorldState screenPoint, int originX, int originZ, int dummy) {
	try {
	    Vector3 point = this.getPosition(-553484874);
	    screenPoint.positionX = -803389817 * ((int)point.x - originX);
	    screenPoint.positionY = -1833923109 * (int)(-point.y);
	    screenPoint.positionZ = -614486767 * ((int)point.z - originZ);
	    point.recycle();
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.n(" + ')');
	}
    }

    /** Rebind the tracked target using the current factory. */
    public void rebindTarget() {
	if (null != this.target) {
	    this.target = Registry3.getFactory(-484197503).create(this.target.getSource((byte)-95), this.target.getCode((short)18033), 837950060);
	}

    }

    /** Reload the target reference from the registry. */
    public void reloadTarget() {
	if (null != this.target) {
	    this.target = Registry3.getFactory(-302219158).create(this.target.getSource((byte)-50), this.target.getCode((short)-18453), 837950060);
	}

    }

    /** Read the camera state from the given packet buffer. */
    @Override
    public void readStateCompact(PacketBuffer buffer) {
	ModelData source = PacketType.fromId(buffer.readUnsignedByte((byte)-99), -2084490839);
	int code = buffer.readUnsignedShort(-1559566453);
	this.position.readFrom(buffer);
	this.orientation.readFrom(buffer);
	if (buffer.readUnsignedByte((byte)-99) == 1) {
	    this.followHeading = true;
	} else {
	    this.followHeading = false;
	}

	this.minDistance = -834546995 * buffer.readUnsignedShort(-1139030055);
	this.target = Registry3.getFactory(-1103032696).create(source, code, 837950060);
    }

    /** Tilt the orientation until the eye point clears the terrain. */
    void adjustToTerrainSeeded(int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ) {
	if (this.hasFocus((byte)110) && (Registry3.isTerrainEnabled(682056686) || Registry3.isCollisionEnabled(-655341690))) {
	    PackedCoord coord = this.target.getLabel(829202153);
	    this.plane = coord.level * -2088283035;
	    int level = this.plane * -105586697;
	    boolean checkUpper = null != collisionMap;
	    if (-105586697 * this.plane == 3) {
		checkUpper = false;
	    } else if (null != collisionMap && collisionMap.isBlocked(coord.coordX * -1737228039 - originX >> 9, coord.coordZ * -871806723 - originZ >> 9, (byte)-47)) {
		level = this.plane * -105586697 + 1;
		checkUpper = false;
	    }

	    if (Registry3.isCollisionEnabled(-1678249991) && null != heights) {
		float depth = this.sampleHeight(heights, collisionMap, originX, originZ, level, checkUpper, 388870251);
		if (Float.isNaN(depth)) {
		    return;
		}

		if (depth > 0.0F) {
		    float upper = 3.1415927F;
		    Vector3 forward = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
		    forward.rotateByQuaternion(this.orientation);
		    Vector3 flat = Vector3.obtainFromComponents(forward.x, 0.0F, forward.z);
		    flat.normalize();
		    float lower = Vector3.angleBetween(forward, flat);

		    // Bisect the pitch angle over a fixed number of steps
		    for(int iteration = 0; iteration < 10; ++iteration) {
			float step = (lower + upper) / 2.0F;
			step -= lower;
			float rotationAngle = step;
			if (depth > 0.0F) {
			    rotationAngle = -step;
			}

			Vector3 axis = Vector3.obtainFromComponents(1.0F, 0.0F, 0.0F);
			axis.rotateByQuaternion(this.orientation);
			Quaternion rotation = Quaternion.acquire();
			rotation.setRotationFromVector(axis, rotationAngle);
			this.orientation.multiply(rotation);
			this.orientation.normalize();
			axis.recycle();
			rotation.release();
			depth = this.sampleHeight(heights, collisionMap, originX, originZ, level, checkUpper, 114700296);
			if (Float.isNaN(depth)) {
			    return;
			}

			if (depth > 0.0F) {
			    lower += step;
			} else {
			    upper -= step;
			}
		    }
		}
	    }
	}

    }

    /** Tilt the orientation until the eye point clears the terrain. */
    void adjustToTerrainCore(int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ, int dummy) {
	try {
	    if (this.hasFocus((byte)12) && (Registry3.isTerrainEnabled(-1879845206) || Registry3.isCollisionEnabled(-253776246))) {
		PackedCoord coord = this.target.getLabel(829202153);
		this.plane = coord.level * -2088283035;
		int level = this.plane * -105586697;
		boolean checkUpper = null != collisionMap;
		if (-105586697 * this.plane == 3) {
		    checkUpper = false;
		} else if (null != collisionMap && collisionMap.isBlocked(coord.coordX * -1737228039 - originX >> 9, coord.coordZ * -871806723 - originZ >> 9, (byte)-54)) {
		    level = this.plane * -105586697 + 1;
		    checkUpper = false;
		}

		if (Registry3.isCollisionEnabled(-505517383) && null != heights) {
		    float depth = this.sampleHeight(heights, collisionMap, originX, originZ, level, checkUpper, 1919686627);
		    if (Float.isNaN(depth)) {
			return;
		    }

		    if (depth > 0.0F) {
			float upper = 3.1415927F;
			Vector3 forward = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
			forward.rotateByQuaternion(this.orientation);
			Vector3 flat = Vector3.obtainFromComponents(forward.x, 0.0F, forward.z);
			flat.normalize();
			float lower = Vector3.angleBetween(forward, flat);

			// Bisect the pitch angle over a fixed number of steps
			for(int iteration = 0; iteration < 10; ++iteration) {
			    float step = (lower + upper) / 2.0F;
			    step -= lower;
			    float rotationAngle = step;
			    if (depth > 0.0F) {
				rotationAngle = -step;
			    }

			    Vector3 axis = Vector3.obtainFromComponents(1.0F, 0.0F, 0.0F);
			    axis.rotateByQuaternion(this.orientation);
			    Quaternion rotation = Quaternion.acquire();
			    rotation.setRotationFromVector(axis, rotationAngle);
			    this.orientation.multiply(rotation);
			    this.orientation.normalize();
			    axis.recycle();
			    rotation.release();
			    depth = this.sampleHeight(heights, collisionMap, originX, originZ, level, checkUpper, 1136198912);
			    if (Float.isNaN(depth)) {
				return;
			    }

			    if (depth > 0.0F) {
				lower += step;
			    } else {
				upper -= step;
			    }
			}
		    }
		}
	    }
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.h(" + ')');
	}
    }

    /** Height of the interpolated terrain above the eye point, or NaN outside the map. */
    float sampleGround(int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ, int level, boolean checkUpper) {
	Quaternion view = this.buildViewTransform((byte)-78);
	Vector3 eye = this.computeEyePositionFrom(view, (short)2700);
	view.release();
	int tileX = (int)eye.x - originX >> 9;
	int tileZ = (int)eye.z - originZ >> 9;
	if (tileX >= 0 && tileZ >= 0 && tileX + 1 < heights[0].length && 1 + tileZ < heights[0][0].length) {
	    int sampleLevel = level;
	    if (checkUpper && collisionMap.isBlocked(tileX, tileZ, (byte)-128)) {
		sampleLevel = 1 + level;
	    }

	    long fracX = (long)eye.x % 512L;
	    long fracZ = (long)eye.z % 512L;
	    float height = -(((512L - fracZ) * (heights[sampleLevel][tileX][tileZ] * (512L - fracX)) + (512L - fracZ) * (heights[sampleLevel][1 + tileX][tileZ] * fracX) + fracZ * ((512L - fracX) * heights[sampleLevel][tileX][1 + tileZ]) + heights[sampleLevel][tileX + 1][tileZ + 1] * fracX * fracZ) / 262144L - 1024L) - eye.y;
	    eye.recycle();
	    return height;
	} else {
	    eye.recycle();
	    return Float.NaN;
	}
    }

    /** Height of the interpolated terrain above the eye point, or NaN outside the map. */
    float sampleCeiling(int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ, int level, boolean checkUpper) {
	Quaternion view = this.buildViewTransform((byte)-60);
	Vector3 eye = this.computeEyePositionFrom(view, (short)15997);
	view.release();
	int tileX = (int)eye.x - originX >> 9;
	int tileZ = (int)eye.z - originZ >> 9;
	if (tileX >= 0 && tileZ >= 0 && tileX + 1 < heights[0].length && 1 + tileZ < heights[0][0].length) {
	    int sampleLevel = level;
	    if (checkUpper && collisionMap.isBlocked(tileX, tileZ, (byte)-112)) {
		sampleLevel = 1 + level;
	    }

	    long fracX = (long)eye.x % 512L;
	    long fracZ = (long)eye.z % 512L;
	    float height = -(((512L - fracZ) * (heights[sampleLevel][tileX][tileZ] * (512L - fracX)) + (512L - fracZ) * (heights[sampleLevel][1 + tileX][tileZ] * fracX) + fracZ * ((512L - fracX) * heights[sampleLevel][tileX][1 + tileZ]) + heights[sampleLevel][tileX + 1][tileZ + 1] * fracX * fracZ) / 262144L - 1024L) - eye.y;
	    eye.recycle();
	    return height;
	} else {
	    eye.recycle();
	    return Float.NaN;
	}
    }

    /** Height of the interpolated terrain above the eye point, or NaN outside the map. */
    float sampleWater(int[][][] heights, CollisionMap2 collisionMap, int originX, int originZ, int level, boolean checkUpper) {
	Quaternion view = this.buildViewTransform((byte)-44);
	Vector3 eye = this.computeEyePositionFrom(view, (short)16413);
	view.release();
	int tileX = (int)eye.x - originX >> 9;
	int tileZ = (int)eye.z - originZ >> 9;
	if (tileX >= 0 && tileZ >= 0 && tileX + 1 < heights[0].length && 1 + tileZ < heights[0][0].length) {
	    int sampleLevel = level;
	    if (checkUpper && collisionMap.isBlocked(tileX, tileZ, (byte)-65)) {
		sampleLevel = 1 + level;
	    }

	    long fracX = (long)eye.x % 512L;
	    long fracZ = (long)eye.z % 512L;
	    float height = -(((512L - fracZ) * (heights[sampleLevel][tileX][tileZ] * (512L - fracX)) + (512L - fracZ) * (heights[sampleLevel][1 + tileX][tileZ] * fracX) + fracZ * ((512L - fracX) * heights[sampleLevel][tileX][1 + tileZ]) + heights[sampleLevel][tileX + 1][tileZ + 1] * fracX * fracZ) / 262144L - 1024L) - eye.y;
	    eye.recycle();
	    return height;
	} else {
	    eye.recycle();
	    return Float.NaN;
	}
    }

    /** Compute the eye point for the given transform, relative to the target point. */
    Vector3 computeWorldPoint(Quaternion transform) {
	Vector3 rotated = Vector3.obtainCopy(this.position);
	rotated.transform(transform);
	Vector3 point = Vector3.sumOf(this.offset, rotated);
	rotated.recycle();
	return point;
    }

    /** Expose the raw focus vector for callers that need it. */
    public Vector3 getTargetVector() {
	return this.focus;
    }

    /** Compute the eye point for the given transform, relative to the target point. */
    Vector3 computeEyePositionFrom(Quaternion transform, short dummy) {
	try {
	    Vector3 rotated = Vector3.obtainCopy(this.position);
	    rotated.transform(transform);
	    Vector3 point = Vector3.sumOf(this.offset, rotated);
	    rotated.recycle();
	    return point;
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.ah(" + ')');
	}
    }

    /** Angle derived from the orientation. */
    public float getRoll() {
	return MathUtil.angleFromVector(this.orientation, 2100596099);
    }

    /** Angle derived from the orientation. */
    public float getZoom() {
	return Angles.angleOf(this.orientation, (byte)-54);
    }

    /** Angle derived from the orientation. */
    public float getDistance() {
	return Angles.angleOf(this.orientation, (byte)-26);
    }

    /** Script handler: pops a string, strips a leading tag and pushes whether it matches. */
    static final void executeStringMatch(ScriptState frame, byte dummy) {
	try {
	    String text = (String)frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];
	    // Only the first 7 characters are removed, so this relies on both tags being exactly that
	    // long.
	    if (text.startsWith(SpriteUpdateEncoder.formatImageTag(0, 1354910052)) || text.startsWith(SpriteUpdateEncoder.formatImageTag(1, 1354910052))) {
		text = text.substring(7);
	    }

	    // Pops one string and pushes one int: 1 for a match, else 0.
	    frame.ints[(frame.intStackPointer -= 907097457) * 699208815 - 1] = StringUtil.matches(text, -942883096)?1:0;
	} catch (RuntimeException e) {
	    throw GameThread.wrap(e, "adq.yd(" + ')');
	}
    }
}
