/**
 * Holds a single look-at point for the camera. target is set from a packed coordinate or read from
 * a stream, current is the point actually looked at, and velocity goes with them into the camera
 * update. current starts as NaN, which marks it as unplaced; the first setTarget copies target
 * into it, and until then isLoaded and isReady return false. setBrightness and setScale hand
 * current, target and velocity to the camera's applyCameraAlt. Each draw method builds a look-at
 * matrix from the camera's model position toward current.
 */
public class PointCameraTarget extends RenderableBase {

	/**
	 * A NaN x in current means unplaced, and setTarget, isLoaded and isReady all test for it.
	 */
	Vector3 current;
	Vector3 target;
	/**
	 * velocity is zeroed when current is first placed, and otherwise changes only through
	 * applyCameraAlt.
	 */
	Vector3 velocity;

	@Override
	public Vector3 getCachedModel(byte dummy) {
		return Vector3.obtainCopy(current);
	}

	// Jumps straight to the first target; later targets are approached by the camera's smoothing.
	public void setTarget(PackedCoord location, byte dummy) {
		// Each product is worked out in 32-bit int arithmetic, which wraps on overflow, and is
		// only then widened to float.
		target.x = -1737228039 * location.coordX;
		target.y = -1085373881 * location.coordY;
		target.z = -871806723 * location.coordZ;
		if (Float.isNaN(current.x)) {
			current.setFrom(target);
			velocity.setZero();
		}
	}

	@Override
	public void setBrightness(float delta, int dummy) {
		// Passes the same arguments as setScale, apart from the orientation and trailing integers.
		camera.applyCameraAlt(false, delta, current, camera.getOrientation(-665666004), target,
				velocity, (byte) -66);
	}

	@Override
	public void drawOutline(Coordinate coordinate, Matrix matrix, int offsetX, int offsetZ, float delta) {
		// Copies are taken so the camera's position and this.current stay untouched. x and z are
		// shifted by the offsets and y is negated, so a camera at (1000, 50, 2000) with offsets
		// 960 and 1984 becomes (40, -50, 16).
		Vector3 camera = Vector3.obtainCopy(this.camera.getModelPosition(32852));
		camera.x -= offsetX;
		camera.z -= offsetZ;
		camera.y *= -1.0F;
		Vector3 current = Vector3.obtainCopy(this.current);
		current.x -= offsetX;
		current.z -= offsetZ;
		current.y *= -1.0F;
		// Up is +y.
		matrix.setLookAt(camera.x, camera.y, camera.z, current.x, current.y, current.z, 0f, 1f, 0f);
		// Both temporary copies go back through recycle once the matrix is set.
		camera.recycle();
		current.recycle();
	}

	@Override
	public void drawModel(Coordinate coordinate, Matrix matrix, int offsetX, int offsetZ, float delta, int dummy) {
		// Same look-at construction as drawOutline.
		Vector3 camera = Vector3.obtainCopy(this.camera.getModelPosition(32852));
		camera.x -= offsetX;
		camera.z -= offsetZ;
		camera.y *= -1.0F;
		Vector3 current = Vector3.obtainCopy(this.current);
		current.x -= offsetX;
		current.z -= offsetZ;
		current.y *= -1.0F;
		matrix.setLookAt(camera.x, camera.y, camera.z, current.x, current.y, current.z, 0f, 1f, 0f);
		camera.recycle();
		current.recycle();
	}

	@Override
	public void setScale(float delta) {
		camera.applyCameraAlt(false, delta, current, camera.getOrientation(-934944845), target,
				velocity, (byte) -93);
	}

	@Override
	public void drawShadow(Coordinate coordinate, Matrix matrix, int offsetX, int offsetZ, float delta) {
		// Same look-at construction as drawOutline.
		Vector3 camera = Vector3.obtainCopy(this.camera.getModelPosition(32852));
		camera.x -= offsetX;
		camera.z -= offsetZ;
		camera.y *= -1.0F;
		Vector3 current = Vector3.obtainCopy(this.current);
		current.x -= offsetX;
		current.z -= offsetZ;
		current.y *= -1.0F;
		matrix.setLookAt(camera.x, camera.y, camera.z, current.x, current.y, current.z, 0f, 1f, 0f);
		camera.recycle();
		current.recycle();
	}

	@Override
	public void attachEntity(PacketBuffer stream, int dummy) {
		// Only target is read, so if setTarget was never called, current stays NaN and isLoaded
		// stays false.
		target.readFrom(stream);
	}

	@Override
	public boolean isLoaded(int dummy) {
		return !Float.isNaN(current.x);
	}

	@Override
	public boolean isReady() {
		return !Float.isNaN(current.x);
	}

	@Override
	public Vector3 getPrimaryModel() {
		return Vector3.obtainCopy(current);
	}

	@Override
	public Vector3 getSecondaryModel() {
		return Vector3.obtainCopy(current);
	}

	@Override
	public Vector3 getTertiaryModel() {
		// getTertiaryModel and getModel return target, while the other getters return current.
		return Vector3.obtainCopy(target);
	}

	@Override
	public void addEntity(PacketBuffer stream) {
		target.readFrom(stream);
	}

	@Override
	public void drawOverlay(Coordinate coordinate, Matrix matrix, int offsetX, int offsetZ, float delta) {
		// Same look-at construction as drawOutline.
		Vector3 camera = Vector3.obtainCopy(this.camera.getModelPosition(32852));
		camera.x -= offsetX;
		camera.z -= offsetZ;
		camera.y *= -1.0F;
		Vector3 current = Vector3.obtainCopy(this.current);
		current.x -= offsetX;
		current.z -= offsetZ;
		current.y *= -1.0F;
		matrix.setLookAt(camera.x, camera.y, camera.z, current.x, current.y, current.z, 0f, 1f, 0f);
		camera.recycle();
		current.recycle();
	}

	@Override
	public Vector3 getModel(int dummy) {
		return Vector3.obtainCopy(target);
	}

	public void setTarget(PackedCoord location) {
		target.x = -1737228039 * location.coordX;
		target.y = -1085373881 * location.coordY;
		target.z = -871806723 * location.coordZ;
		if (Float.isNaN(current.x)) {
			current.setFrom(target);
			velocity.setZero();
		}
	}

	@Override
	public void drawHighlight(Coordinate coordinate, Matrix matrix, int offsetX, int offsetZ, float delta) {
		// Same look-at construction as drawOutline.
		Vector3 camera = Vector3.obtainCopy(this.camera.getModelPosition(32852));
		camera.x -= offsetX;
		camera.z -= offsetZ;
		camera.y *= -1.0F;
		Vector3 current = Vector3.obtainCopy(this.current);
		current.x -= offsetX;
		current.z -= offsetZ;
		current.y *= -1.0F;
		matrix.setLookAt(camera.x, camera.y, camera.z, current.x, current.y, current.z, 0f, 1f, 0f);
		camera.recycle();
		current.recycle();
	}

	public PointCameraTarget(CameraBase camera) {
		super(camera);
		// current and target start as NaN, while velocity starts at zero.
		current = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		target = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		velocity = new Vector3();
	}
}
