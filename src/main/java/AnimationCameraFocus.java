/**
 * Keeps a camera focus point tied to an animation object looked up in the camera's world, and
 * builds look-at matrices aimed at that point. attachEntity and addEntity read the object
 * reference, a fixed offset and a bound flag from a packet, and setAnimation sets the same three
 * directly. setBrightness and setScale copy the object's current point into overlayTransform and
 * pass it, with baseTransform and initialOffset, to the camera. Each model getter adds
 * currentOffset to baseTransform or overlayTransform, rotating it by the object's quaternion when
 * bound, and returns a pooled vector. The draw methods aim from the camera's model position at
 * getCachedModel.
 */
public class AnimationCameraFocus extends RenderableBase {
	/**
	 * Written in place by setFrom and readFrom and never replaced, so each new offset overwrites
	 * the old components.
	 */
	Vector3 currentOffset = new Vector3();
	/**
	 * Created once in the constructor and, in this class, only handed on to applyCameraAlt.
	 */
	Vector3 initialOffset;
	/**
	 * While true, every model getter calls getPalette on animation, so animation must be non-null
	 * whenever this is set, or those getters throw NullPointerException.
	 */
	boolean bound;
	/**
	 * isLoaded and isReady check only the x of this vector, so both report false while x is still
	 * NaN.
	 */
	Vector3 baseTransform = new Vector3(Float.NaN, Float.NaN, Float.NaN);
	/**
	 * Starts as NaN until setBrightness or setScale copies a point into it; getModel and
	 * getTertiaryModel build from it.
	 */
	Vector3 overlayTransform = new Vector3(Float.NaN, Float.NaN, Float.NaN);
	/**
	 * Null means no animation, and setBrightness and setScale then return at once.
	 */
	ClientSource animation;

	@Override
	public boolean isLoaded(int i) {
		return !Float.isNaN(baseTransform.x);
	}

	public void advanceAnimation(int i) {
		// Looks the animation up again in the world by its own source and code and replaces the
		// reference with the result, which may differ from the old object or be null.
		if (null != animation)
			animation = camera.getWorld(-2114398835).findComponentObjectIndexed(animation.getSource((byte) -81), animation.getCode((short) -8458), 837950060);
	}

	@Override
	public boolean isReady() {
		return !Float.isNaN(baseTransform.x);
	}

	@Override
	public void setBrightness(float f, int i) {
		if (null == animation)
			return;
		// With no animation this returns before touching overlayTransform, so the last overlay
		// position stays in place.
		overlayTransform.setFrom(animation.getLabel(829202153).toPoint((byte) 29));
		camera.applyCameraAlt(false, f, baseTransform, camera.getOrientation(-1516559071), overlayTransform, initialOffset, (byte) -104);
	}

	public AnimationCameraFocus(CameraBase camera) {
		super(camera);
		initialOffset = new Vector3();
	}

	@Override
	public void drawModel(Coordinate coordinate, Matrix matrix, int i, int j, float f, int k) {
		// Eye and target are both shifted by -i on x and -j on z and have y negated, so lookAt
		// works in that shifted, y-flipped frame with +y as up. Example: eye (100, 50, 200) with
		// i=64, j=128 becomes (36, -50, 72).
		Vector3 eye = Vector3.obtainCopy(camera.getModelPosition(32852));
		eye.x -= i;
		eye.z -= j;
		eye.y *= -1.0F;
		Vector3 target = getCachedModel((byte) 92);
		target.x -= i;
		target.z -= j;
		target.y *= -1.0F;
		matrix.setLookAt(eye.x, eye.y, eye.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
		// Both vectors go back to the pool here and must not be used afterwards.
		eye.recycle();
		target.recycle();
	}

	/**
	 * The animation is dereferenced below, so null throws NullPointerException after the fields
	 * are already set.
	 */
	public void setAnimation(ClientSource animation, Vector3 offset, boolean bound, byte b) {
		this.animation = animation;
		currentOffset.setFrom(offset);
		this.bound = bound;
		// The returned label is discarded, so this line has no effect on this object's state.
		animation.getLabel(829202153);
	}

	@Override
	public Vector3 getModel(int i) {
		// Unlike getPrimaryModel, getSecondaryModel and getCachedModel, this starts from
		// overlayTransform. The caller owns the returned vector, while the offset copy is recycled
		// here.
		Vector3 result = Vector3.obtainCopy(overlayTransform);
		Vector3 offset = Vector3.obtainCopy(currentOffset);
		if (bound)
			offset.rotateByQuaternion(animation.getPalette((byte) -12));
		result.add(offset);
		offset.recycle();
		return result;
	}

	/**
	 * Returns the live field rather than a copy, so a caller's changes affect isLoaded, isReady
	 * and every getter built on baseTransform; getRawBaseTransform behaves the same.
	 */
	public Vector3 getBaseTransform(int i) {
		return baseTransform;
	}

	@Override
	public void attachEntity(PacketBuffer descriptor, int i) {
		// The packet order is a lookup-mode byte, an unsigned short id, the offset, then the bound
		// byte; addEntity reads the same layout, so both must change together.
		ToggleMode mode = OutgoingPacketType.fromId(descriptor.readUnsignedByte((byte) -70), -1730888521);
		int id = descriptor.readUnsignedShort(-918365281);
		animation = camera.getWorld(-826771881).findComponentObjectIndexed(mode, id, 837950060);
		currentOffset.readFrom(descriptor);
		// Only descriptor type 1 binds the offset to the animation; any other type leaves it
		// fixed.
		if (descriptor.readUnsignedByte((byte) -83) == 1)
			this.bound = true;
		else
			this.bound = false;
	}

	@Override
	public void setScale(float f) {
		if (null == animation)
			return;
		overlayTransform.setFrom(animation.getLabel(829202153).toPoint((byte) 79));
		camera.applyCameraAlt(false, f, baseTransform, camera.getOrientation(-1315348107), overlayTransform, initialOffset, (byte) -94);
	}

	@Override
	public void drawShadow(Coordinate coordinate, Matrix matrix, int i, int j, float f) {
		Vector3 eye = Vector3.obtainCopy(camera.getModelPosition(32852));
		eye.x -= i;
		eye.z -= j;
		eye.y *= -1.0F;
		// Same eye and target shift as drawModel; the target from getCachedModel is pooled and is
		// recycled below.
		Vector3 target = getCachedModel((byte) 16);
		target.x -= i;
		target.z -= j;
		target.y *= -1.0F;
		matrix.setLookAt(eye.x, eye.y, eye.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);

		eye.recycle();
		target.recycle();
	}

	@Override
	public Vector3 getPrimaryModel() {
		// Example with bound false: base (10, 0, 5) plus offset (2, 1, 0) gives (12, 1, 5); the
		// caller must recycle the result. getSecondaryModel and getCachedModel compute the same
		// value.
		Vector3 result = Vector3.obtainCopy(baseTransform);
		Vector3 offset = Vector3.obtainCopy(currentOffset);
		if (bound)
			offset.rotateByQuaternion(animation.getPalette((byte) -50));
		result.add(offset);
		offset.recycle();
		return result;
	}

	@Override
	public Vector3 getSecondaryModel() {
		Vector3 result = Vector3.obtainCopy(baseTransform);
		Vector3 offset = Vector3.obtainCopy(currentOffset);
		if (bound)
			offset.rotateByQuaternion(animation.getPalette((byte) 84));
		result.add(offset);
		offset.recycle();
		return result;
	}

	@Override
	public Vector3 getTertiaryModel() {
		// Same as getModel: starts from overlayTransform, so it stays NaN until setBrightness or
		// setScale has run.
		Vector3 result = Vector3.obtainCopy(overlayTransform);
		Vector3 offset = Vector3.obtainCopy(currentOffset);
		if (bound)
			offset.rotateByQuaternion(animation.getPalette((byte) -4));
		result.add(offset);
		offset.recycle();
		return result;
	}

	@Override
	public Vector3 getCachedModel(byte b) {
		Vector3 result = Vector3.obtainCopy(baseTransform);
		Vector3 offset = Vector3.obtainCopy(currentOffset);
		if (bound)
			offset.rotateByQuaternion(animation.getPalette((byte) 43));
		result.add(offset);
		offset.recycle();
		return result;
	}

	@Override
	public void drawOverlay(Coordinate coordinate, Matrix matrix, int i, int j, float f) {
		Vector3 eye = Vector3.obtainCopy(camera.getModelPosition(32852));
		eye.x -= i;
		eye.z -= j;
		eye.y *= -1.0F;
		Vector3 target = getCachedModel((byte) 72);
		target.x -= i;
		target.z -= j;
		target.y *= -1.0F;
		matrix.setLookAt(eye.x, eye.y, eye.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
		eye.recycle();
		target.recycle();
	}

	@Override
	public void drawOutline(Coordinate coordinate, Matrix matrix, int i, int j, float f) {
		Vector3 eye = Vector3.obtainCopy(camera.getModelPosition(32852));
		eye.x -= i;
		eye.z -= j;
		eye.y *= -1.0F;
		Vector3 target = getCachedModel((byte) 52);
		target.x -= i;
		target.z -= j;
		target.y *= -1.0F;
		matrix.setLookAt(eye.x, eye.y, eye.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
		eye.recycle();
		target.recycle();
	}

	@Override
	public void addEntity(PacketBuffer descriptor) {
		ToggleMode mode = OutgoingPacketType.fromId(descriptor.readUnsignedByte((byte) -37), -1823646374);
		int i = descriptor.readUnsignedShort(-1276299042);
		// The id read above is matched in the world together with the mode; if nothing is found
		// the reference becomes whatever the lookup returns, while the offset and bound flag are
		// still read.
		animation = camera.getWorld(-1574780720).findComponentObjectIndexed(mode, i, 837950060);
		currentOffset.readFrom(descriptor);
		if (descriptor.readUnsignedByte((byte) -40) == 1)
			this.bound = true;
		else
			this.bound = false;
	}

	@Override
	public void drawHighlight(Coordinate coordinate, Matrix matrix, int i, int j, float f) {
		Vector3 eye = Vector3.obtainCopy(camera.getModelPosition(32852));
		eye.x -= i;
		eye.z -= j;
		eye.y *= -1.0F;
		Vector3 target = getCachedModel((byte) 52);
		target.x -= i;
		target.z -= j;
		target.y *= -1.0F;
		matrix.setLookAt(eye.x, eye.y, eye.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
		eye.recycle();
		target.recycle();
	}

	public void stepAnimation() {
		if (null != animation)
			animation = camera.getWorld(-1746109591).findComponentObjectIndexed(animation.getSource((byte) -5), animation.getCode((short) -10977), 837950060);
	}

	public Vector3 getRawBaseTransform() {
		return baseTransform;
	}
}
