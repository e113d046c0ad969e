/**
 * Holds a camera rotation as a staged targetRotation and a committed currentRotation. addEntity
 * and attachEntity read a new target from a PacketBuffer, and setScale or setBrightness copy it
 * into current. The Quaternion setters write the target and commit it in one step. Each draw
 * method combines the inverse of currentRotation with the camera's model position into a view
 * matrix; that position is offset in x/z and flipped in y. The point getters return a spot 1000
 * units along the rotated z axis from the camera position.
 */
public class RotationRenderer extends RenderableBase {

   /**
    * Staging rotation. It is overwritten component by component, either from a buffer or from a
    * passed quaternion, and becomes visible to drawing only when committed.
    */
   Quaternion targetRotation;
   /**
    * Committed rotation read by every draw method and by most getters. In this class only
    * copyFromOther changes it.
    */
   Quaternion currentRotation;


   /**
    * Builds a new six-element array on every call, so callers may modify it; mode is not read.
    */
   public static ActionMode[] getDirections(int mode) {
      return new ActionMode[]{ActionMode.FIRST, ActionMode.SECOND, ActionMode.THIRD, ActionMode.FOURTH, ActionMode.FIFTH, ActionMode.SIXTH};
   }

   public RotationRenderer(CameraBase cameraController) {
      super(cameraController);
      this.currentRotation = new Quaternion();
      // An all-NaN target marks "nothing received". Committing it before any addEntity makes
      // currentRotation.w NaN, so isReady and isLoaded become false.
      this.targetRotation = new Quaternion(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
   }

   // Places the camera at its position with the inverse of the current rotation.
   @Override
   public void drawHighlight(Coordinate world, Matrix matrix, int offsetX, int offsetZ, float roll) {
      // The pooled vector is edited in place with the offsets and y flip, and is recycled at the
      // end.
      Vector3 position = Vector3.obtainCopy(this.camera.getModelPosition(32852));
      position.x -= (float)offsetX;
      position.z -= (float)offsetZ;
      position.y *= -1.0F;
      // The camera's placement is built as rotation then translation, and the whole matrix is then
      // inverted to serve as the view transform. roll and world are not read.
      matrix.setRotation(Quaternion.inverseCopy(this.currentRotation));
      matrix.translateVec(position);
      matrix.invert();
      position.recycle();
   }

   @Override
   public void drawOutline(Coordinate world, Matrix matrix, int offsetX, int offsetZ, float roll) {
      // Same view matrix as drawHighlight.
      Vector3 position = Vector3.obtainCopy(this.camera.getModelPosition(32852));
      position.x -= (float)offsetX;
      position.z -= (float)offsetZ;
      position.y *= -1.0F;
      matrix.setRotation(Quaternion.inverseCopy(this.currentRotation));
      matrix.translateVec(position);
      matrix.invert();
      position.recycle();
   }

   @Override
   public void drawShadow(Coordinate world, Matrix matrix, int offsetX, int offsetZ, float roll) {
      Vector3 position = Vector3.obtainCopy(this.camera.getModelPosition(32852));
      position.x -= (float)offsetX;
      position.z -= (float)offsetZ;
      position.y *= -1.0F;
      matrix.setRotation(Quaternion.inverseCopy(this.currentRotation));
      matrix.translateVec(position);
      matrix.invert();
      position.recycle();
   }

   @Override
   public void drawModel(Coordinate world, Matrix matrix, int offsetX, int offsetZ, float roll, int mode) {
      // Same as drawHighlight; mode and roll are not read.
      Vector3 position = Vector3.obtainCopy(this.camera.getModelPosition(32852));
      position.x -= (float)offsetX;
      position.z -= (float)offsetZ;
      position.y *= -1.0F;
      matrix.setRotation(Quaternion.inverseCopy(this.currentRotation));
      matrix.translateVec(position);
      matrix.invert();
      position.recycle();
   }

   @Override
   public void drawOverlay(Coordinate world, Matrix matrix, int offsetX, int offsetZ, float roll) {
      Vector3 position = Vector3.obtainCopy(this.camera.getModelPosition(32852));
      position.x -= (float)offsetX;
      position.z -= (float)offsetZ;
      position.y *= -1.0F;
      matrix.setRotation(Quaternion.inverseCopy(this.currentRotation));
      matrix.translateVec(position);
      matrix.invert();
      position.recycle();
   }

   @Override
   public void setScale(float value) {
      // Commits the staged rotation no matter what value is; setBrightness does the same no matter
      // what its arguments are.
      this.currentRotation.copyFromOther(this.targetRotation);
   }

   @Override
   public void setBrightness(float value, int mode) {
      this.currentRotation.copyFromOther(this.targetRotation);
   }

   @Override
   public boolean isLoaded(int mode) {
      // Only w is tested, so any committed rotation with a finite w counts as loaded; isReady uses
      // the same test.
      return !Float.isNaN(this.currentRotation.w);
   }

   @Override
   public boolean isReady() {
      return !Float.isNaN(this.currentRotation.w);
   }

   @Override
   public void addEntity(PacketBuffer buffer) {
      // Only stages the rotation; drawing sees it after setScale or setBrightness commits it.
      // attachEntity does the same and ignores mode.
      this.targetRotation.readFrom(buffer);
   }

   @Override
   public void attachEntity(PacketBuffer buffer, int mode) {
      this.targetRotation.readFrom(buffer);
   }

   @Override
   public Vector3 getCachedModel(byte mode) {
      // Worked example: with currentRotation as the identity, the point stays (0,0,1000) and the y
      // flip leaves it unchanged, so the result is the camera position plus 1000 in z. Unlike the
      // draw methods, the added camera position is neither offset nor y-flipped.
      Vector3 point = new Vector3(0.0F, 0.0F, 1000.0F);
      point.rotateByQuaternion(Quaternion.inverseCopy(this.currentRotation));
      point.y *= -1.0F;
      point.add(this.camera.getModelPosition(32852));
      return point;
   }

   public Quaternion getRotation() {
      // Returns a new Quaternion object built from currentRotation rather than the field itself.
      // getCurrentRotation, getRotationCopy and getRotationByte do the same.
      return new Quaternion(this.currentRotation);
   }

   public Quaternion getCurrentRotation() {
      return new Quaternion(this.currentRotation);
   }

   public Quaternion getRotationCopy() {
      return new Quaternion(this.currentRotation);
   }

   public void applyRotation(Quaternion rotation) {
      // Copies the four components into the existing target rather than keeping a reference to
      // rotation, then commits at once, so later edits to rotation do not reach this renderer.
      this.targetRotation.w = rotation.w;
      this.targetRotation.x = rotation.x;
      this.targetRotation.y = rotation.y;
      this.targetRotation.z = rotation.z;
      this.currentRotation.copyFromOther(this.targetRotation);
   }

   public void setTargetRotation(Quaternion rotation) {
      // Same stage-and-commit as applyRotation.
      this.targetRotation.w = rotation.w;
      this.targetRotation.x = rotation.x;
      this.targetRotation.y = rotation.y;
      this.targetRotation.z = rotation.z;
      this.currentRotation.copyFromOther(this.targetRotation);
   }

   public void setTargetRotationSync(Quaternion rotation, byte mode) {
      // Same as applyRotation; mode is not read.
      this.targetRotation.w = rotation.w;
      this.targetRotation.x = rotation.x;
      this.targetRotation.y = rotation.y;
      this.targetRotation.z = rotation.z;
      this.currentRotation.copyFromOther(this.targetRotation);
   }

   public void setTargetRotationCopy(Quaternion rotation) {
      this.targetRotation.w = rotation.w;
      this.targetRotation.x = rotation.x;
      this.targetRotation.y = rotation.y;
      this.targetRotation.z = rotation.z;
      this.currentRotation.copyFromOther(this.targetRotation);
   }

   public Quaternion getRotationByte(byte mode) {
      return new Quaternion(this.currentRotation);
   }

   public void setRotationNow(Quaternion rotation) {
      this.targetRotation.w = rotation.w;
      this.targetRotation.x = rotation.x;
      this.targetRotation.y = rotation.y;
      this.targetRotation.z = rotation.z;
      this.currentRotation.copyFromOther(this.targetRotation);
   }

   @Override
   public Vector3 getPrimaryModel() {
      // Same point as getCachedModel, derived from the committed rotation.
      Vector3 point = new Vector3(0.0F, 0.0F, 1000.0F);
      point.rotateByQuaternion(Quaternion.inverseCopy(this.currentRotation));
      point.y *= -1.0F;
      point.add(this.camera.getModelPosition(32852));
      return point;
   }

   @Override
   public Vector3 getSecondaryModel() {
      Vector3 point = new Vector3(0.0F, 0.0F, 1000.0F);
      point.rotateByQuaternion(Quaternion.inverseCopy(this.currentRotation));
      point.y *= -1.0F;
      point.add(this.camera.getModelPosition(32852));
      return point;
   }

   @Override
   public Vector3 getTertiaryModel() {
      Vector3 point = new Vector3(0.0F, 0.0F, 1000.0F);
      // Uses targetRotation, so the result reflects a rotation read from a buffer even before
      // setScale or setBrightness commits it.
      point.rotateByQuaternion(Quaternion.inverseCopy(this.targetRotation));
      point.y *= -1.0F;
      point.add(this.camera.getModelPosition(32852));
      return point;
   }

   @Override
   public Vector3 getModel(int mode) {
      Vector3 point = new Vector3(0.0F, 0.0F, 1000.0F);
      // Same as getTertiaryModel; mode is not read.
      point.rotateByQuaternion(Quaternion.inverseCopy(this.targetRotation));
      point.y *= -1.0F;
      point.add(this.camera.getModelPosition(32852));
      return point;
   }

}
