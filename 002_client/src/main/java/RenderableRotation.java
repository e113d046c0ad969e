/**
 * Keeps a renderable's rotation as two quaternions: targetRotation, filled by packets or the
 * setters, and currentRotation, which the draw and model-position methods read. targetRotation
 * starts as all NaN; every setter, setScale and setBrightness copy it into currentRotation, so
 * readiness follows whether that copy holds a real w. Reading a packet only fills targetRotation,
 * which reaches currentRotation on the next setter, setScale or setBrightness call. The draw
 * methods rotate the matrix by the conjugate of currentRotation, translate it to the camera's
 * model position relative to the absolute offsets, and push it; the model getters place a point
 * 1000 units along +z, rotated the same way and offset by that position.
 */
public class RenderableRotation extends RenderableBase {
	/**
	 * The rotation that drawing and most model getters use; it changes only when targetRotation is
	 * copied into it.
	 */
	Quaternion currentRotation = new Quaternion();
	/**
	 * NaN in every component marks that no rotation has arrived yet; copying it into
	 * currentRotation makes isReady and isLoaded return false.
	 */
	Quaternion targetRotation = new Quaternion(Float.NaN, Float.NaN, Float.NaN, Float.NaN);

	@Override
	public void setScale(float theScale) {
		// The scale value is not read; the call only brings currentRotation up to the latest
		// target.
		currentRotation.copyFrom(targetRotation);
	}

	@Override
	public boolean isReady() {
		// Tests only w, because a target is either all NaN or fully written by a setter or packet
		// read.
		return !Float.isNaN(currentRotation.w);
	}

	public void setTargetRotation(Quaternion theRotation) {
		// Copies the four components instead of keeping theRotation, so later changes to the
		// caller's object do not reach this field.
		targetRotation.w = theRotation.w;
		targetRotation.x = theRotation.x;
		targetRotation.y = theRotation.y;
		targetRotation.z = theRotation.z;
		// Copying straight into currentRotation makes the new rotation visible to the next draw
		// without waiting for setScale or setBrightness.
		currentRotation.copyFrom(targetRotation);
	}

	public void setTargetRotationIndexed(Quaternion theRotation, byte ignored) {
		targetRotation.w = theRotation.w;
		targetRotation.x = theRotation.x;
		targetRotation.y = theRotation.y;
		targetRotation.z = theRotation.z;
		currentRotation.copyFrom(targetRotation);
	}

	public void setTargetRotationAlt(Quaternion theRotation) {
		targetRotation.w = theRotation.w;
		targetRotation.x = theRotation.x;
		targetRotation.y = theRotation.y;
		targetRotation.z = theRotation.z;
		currentRotation.copyFrom(targetRotation);
	}

	public Quaternion copyCurrentRotation() {
		// Returns a newly constructed Quaternion rather than the field reference, so callers
		// cannot swap out currentRotation.
		return new Quaternion(currentRotation);
	}

	public Quaternion copyCurrentRotationIndexed(byte ignored) {
		return new Quaternion(currentRotation);
	}

	@Override
	public void drawModel(Coordinate theCoord, Matrix theMatrix, int absOffsetX, int absOffsetZ, float ignored1, int ignored2) {
		// Camera position shifted into the local frame: with absOffsetX 100 and a camera x of 130,
		// theOffset.x becomes 30, and a y of 5 becomes -5.
		Vector3 theOffset = Vector3.fromArray(camera.getModelPosition(32852));
		theOffset.x -= absOffsetX;
		theOffset.z -= absOffsetZ;
		theOffset.y *= -1.0f;
		// The rotation is applied before the translation, and the order changes the resulting
		// matrix; for a unit quaternion the conjugate is the inverse rotation.
		theMatrix.rotate(Quaternion.conjugatedCopy(currentRotation));
		theMatrix.translateVec(theOffset);
		theMatrix.push();
		// theOffset is recycled only after translateVec has read it.
		theOffset.recycle();
	}

	@Override
	public void attachEntity(PacketBuffer theData, int ignored) {
		// Only the target is filled here; currentRotation keeps its old value until a setter,
		// setScale or setBrightness copies it over.
		targetRotation.readFrom(theData);
	}

	@Override
	public Vector3 getCachedModel(byte ignored) {
		// With an identity currentRotation, the point stays (0, 0, 1000); negating y leaves 0, and
		// the camera's model position is then added.
		Vector3 result = new Vector3(0.0f, 0.0f, 1000.0f);
		result.rotateByQuaternion(Quaternion.conjugatedCopy(currentRotation));
		result.y *= -1.0f;
		result.addPosition(camera.getModelPosition(32852));
		return result;
	}

	@Override
	public boolean isLoaded(int ignored) {
		return !Float.isNaN(currentRotation.w);
	}

	@Override
	public Vector3 getPrimaryModel() {
		Vector3 result = new Vector3(0.0f, 0.0f, 1000.0f);
		result.rotateByQuaternion(Quaternion.conjugatedCopy(currentRotation));
		result.y *= -1.0f;
		result.addPosition(camera.getModelPosition(32852));
		return result;
	}

	@Override
	public Vector3 getSecondaryModel() {
		Vector3 result = new Vector3(0.0f, 0.0f, 1000.0f);
		result.rotateByQuaternion(Quaternion.conjugatedCopy(currentRotation));
		result.y *= -1.0f;
		result.addPosition(camera.getModelPosition(32852));
		return result;
	}

	@Override
	public void setBrightness(float theFade, int ignored) {
		currentRotation.copyFrom(targetRotation);
	}

	@Override
	public void addEntity(PacketBuffer theData) {
		targetRotation.readFrom(theData);
	}

	@Override
	public Vector3 getTertiaryModel() {
		Vector3 result = new Vector3(0.0f, 0.0f, 1000.0f);
		// Reads targetRotation, not currentRotation, so the result reflects a packet-read rotation
		// even before it has been copied into use.
		result.rotateByQuaternion(Quaternion.conjugatedCopy(targetRotation));
		result.y *= -1.0f;
		result.addPosition(camera.getModelPosition(32852));
		return result;
	}

	public RenderableRotation(CameraBase theCamera) {
		super(theCamera);
	}

	public void setTargetRotationAlt2(Quaternion theRotation) {
		targetRotation.w = theRotation.w;
		targetRotation.x = theRotation.x;
		targetRotation.y = theRotation.y;
		targetRotation.z = theRotation.z;
		currentRotation.copyFrom(targetRotation);
	}

	@Override
	public Vector3 getModel(int ignored) {
		Vector3 result = new Vector3(0.0f, 0.0f, 1000.0f);
		// Like getTertiaryModel, this uses targetRotation rather than the rotation used for
		// drawing.
		result.rotateByQuaternion(Quaternion.conjugatedCopy(targetRotation));
		result.y *= -1.0f;
		result.addPosition(camera.getModelPosition(32852));
		return result;
	}

	public void setTargetRotationAlt3(Quaternion theRotation) {
		targetRotation.w = theRotation.w;
		targetRotation.x = theRotation.x;
		targetRotation.y = theRotation.y;
		targetRotation.z = theRotation.z;
		currentRotation.copyFrom(targetRotation);
	}

	public Quaternion copyCurrentRotationAlt() {
		return new Quaternion(currentRotation);
	}

	public Quaternion copyCurrentRotationAlt2() {
		return new Quaternion(currentRotation);
	}

	@Override
	public void drawOverlay(Coordinate theCoord, Matrix theMatrix, int absOffsetX, int absOffsetZ, float ignored1) {
		Vector3 theOffset = Vector3.fromArray(camera.getModelPosition(32852));
		theOffset.x -= absOffsetX;
		theOffset.z -= absOffsetZ;
		theOffset.y *= -1.0f;
		theMatrix.rotate(Quaternion.conjugatedCopy(currentRotation));
		theMatrix.translateVec(theOffset);
		theMatrix.push();
		theOffset.recycle();
	}

	@Override
	public void drawOutline(Coordinate theCoord, Matrix theMatrix, int absOffsetX, int absOffsetZ, float ignored1) {
		Vector3 theOffset = Vector3.fromArray(camera.getModelPosition(32852));
		theOffset.x -= absOffsetX;
		theOffset.z -= absOffsetZ;
		theOffset.y *= -1.0f;
		theMatrix.rotate(Quaternion.conjugatedCopy(currentRotation));
		theMatrix.translateVec(theOffset);
		theMatrix.push();
		theOffset.recycle();
	}

	@Override
	public void drawShadow(Coordinate theCoord, Matrix theMatrix, int absOffsetX, int absOffsetZ, float ignored1) {
		Vector3 theOffset = Vector3.fromArray(camera.getModelPosition(32852));
		theOffset.x -= absOffsetX;
		theOffset.z -= absOffsetZ;
		theOffset.y *= -1.0f;
		theMatrix.rotate(Quaternion.conjugatedCopy(currentRotation));
		theMatrix.translateVec(theOffset);
		theMatrix.push();
		theOffset.recycle();
	}

	@Override
	public void drawHighlight(Coordinate theCoord, Matrix theMatrix, int absOffsetX, int absOffsetZ, float ignored1) {
		Vector3 theOffset = Vector3.fromArray(camera.getModelPosition(32852));
		theOffset.x -= absOffsetX;
		theOffset.z -= absOffsetZ;
		theOffset.y *= -1.0f;
		theMatrix.rotate(Quaternion.conjugatedCopy(currentRotation));
		theMatrix.translateVec(theOffset);
		theMatrix.push();
		theOffset.recycle();
	}

	public static RenderLayer[] getDefaultSlots(int ignored) {
		// Builds a new array on each call, so a caller can change its copy without affecting
		// others.
		return new RenderLayer[]{RenderLayer.SURFACE, RenderLayer.OVERLAY, RenderLayer.SCENERY, RenderLayer.BACKDROP, RenderLayer.HIGHEST, RenderLayer.MODE_6};
	}
}
