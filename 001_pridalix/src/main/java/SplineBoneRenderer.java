/**
 * Aims a camera at a point on a spline. The path is parsed from a PacketBuffer in setTarget or
 * bindTexture, and slopeMovement supplies the parameter at which pointAtSegmentParameter samples
 * it. Every draw method builds the same look-at matrix. The eye is the camera controller's
 * position and the target is the spline point. Both are shifted by the x/z offsets and flipped in
 * y, and the view is rolled by the given angle. The Vector3 getters return a sampled spline point
 * as floats. isReady and isLoaded hold the renderer back until both sources exist and
 * slopeMovement reports visible; brightness and opacity are ignored.
 */
public class SplineBoneRenderer extends AbstractRenderer {

   /**
    * Source of the parameter at which splinePath is sampled. It is null after construction, and
    * isReady and isLoaded return false while it is null.
    */
   SlopeMovement slopeMovement;
   /**
    * Replaced by a freshly parsed path on each setTarget or bindTexture call, which changes the
    * point every draw method aims at.
    */
   SplinePath splinePath;


   /**
    * The length argument is not read. The result is the spline point at slopeMovement's current
    * slope, and this is the only bone location the draw methods use.
    */
   double[] getBoneLocation1(int length) {
      return this.splinePath.pointAtSegmentParameter(this.slopeMovement.getCurrentSlope((byte)105));
   }

   /**
    * Samples the spline the same way as getBoneLocation1, with a different byte passed to
    * getCurrentSlope.
    */
   double[] getBoneLocation2() {
      return this.splinePath.pointAtSegmentParameter(this.slopeMovement.getCurrentSlope((byte)14));
   }

   double[] getBoneLocation3() {
      return this.splinePath.pointAtSegmentParameter(this.slopeMovement.getCurrentSlope((byte)75));
   }

   double[] getBoneLocation4() {
      return this.splinePath.pointAtSegmentParameter(this.slopeMovement.getCurrentSlope((byte)81));
   }

   double[] getBoneLocation5() {
      return this.splinePath.pointAtSegmentParameter(this.slopeMovement.getCurrentSlope((byte)124));
   }

   double[] getBoneLocation6() {
      return this.splinePath.pointAtSegmentParameter(this.slopeMovement.getCurrentSlope((byte)65));
   }

   /**
    * Both sources start null, so isReady is false until a path has been received and slopeMovement
    * is set.
    */
   public SplineBoneRenderer(CameraBase cameraController) {
      super(cameraController);
      this.splinePath = null;
      this.slopeMovement = null;
   }

   // Builds a look-at from the camera position towards the current spline point, rolled around the view direction.
   @Override
   public void drawBatch(WorldState world, Matrix matrix, int offsetX, int offsetZ, float roll) {
      // The eye array is edited in place. Subtracting offsetX and offsetZ from x and z puts it in
      // the same local frame as the target, which gets the same shift below.
      double[] eye = this.cameraController.getModelAngles(1999606225);
      eye[0] -= (double)offsetX;
      eye[2] -= (double)offsetZ;
      double[] target = this.getBoneLocation1(-677707540);
      target[0] -= (double)offsetX;
      target[2] -= (double)offsetZ;
      // Y is negated on both points after the offsets, so direction and setLookAt use the same
      // flipped vertical axis. Flipping only one point would tilt the view.
      eye[1] *= -1.0D;
      target[1] *= -1.0D;
      Vector3 direction = Vector3.obtainZero();
      direction.x = (float)(target[0] - eye[0]);
      direction.y = (float)(target[1] - eye[1]);
      direction.z = (float)(target[2] - eye[2]);
      // Unit length matters because the roll quaternion is built about this axis, and the cross
      // products below rely on it to give an up vector perpendicular to the view.
      direction.normalize();
      Quaternion rollRotation = new Quaternion();
      rollRotation.setRotationFromVector(direction, roll);
      Vector3 up = Vector3.obtainFromComponentsAlt(0.0F, 1.0F, 0.0F);
      // Worked example: with direction (0,0,1), side = direction × (0,1,0) = (-1,0,0), and up =
      // side × direction = (0,1,0). A level view therefore keeps world up, while a pitched
      // direction yields an up pitched with it.
      Vector3 side = Vector3.crossOf(direction, up);
      up = Vector3.crossOf(side, direction);
      // Roll is applied only after up is perpendicular to direction, so rotating about direction
      // keeps it perpendicular. With roll 0, up is unchanged.
      up.rotateByQuaternion(rollRotation);
      matrix.setLookAt(eye[0], eye[1], eye[2], target[0], target[1], target[2], up.x, up.y, up.z);
      // Released only after setLookAt has copied its components.
      up.recycle();
   }

   @Override
   public void drawOutline(WorldState world, Matrix matrix, int offsetX, int offsetZ, float roll) {
      // Same construction as drawBatch: offset the eye and spline target, flip y, derive a
      // perpendicular up vector and roll it.
      double[] eye = this.cameraController.getModelAngles(2005202324);
      eye[0] -= (double)offsetX;
      eye[2] -= (double)offsetZ;
      double[] target = this.getBoneLocation1(-76032170);
      target[0] -= (double)offsetX;
      target[2] -= (double)offsetZ;
      eye[1] *= -1.0D;
      target[1] *= -1.0D;
      Vector3 direction = Vector3.obtainZero();
      direction.x = (float)(target[0] - eye[0]);
      direction.y = (float)(target[1] - eye[1]);
      direction.z = (float)(target[2] - eye[2]);
      direction.normalize();
      Quaternion rollRotation = new Quaternion();
      rollRotation.setRotationFromVector(direction, roll);
      Vector3 up = Vector3.obtainFromComponentsAlt(0.0F, 1.0F, 0.0F);
      Vector3 side = Vector3.crossOf(direction, up);
      up = Vector3.crossOf(side, direction);
      up.rotateByQuaternion(rollRotation);
      matrix.setLookAt(eye[0], eye[1], eye[2], target[0], target[1], target[2], up.x, up.y, up.z);
      up.recycle();
   }

   @Override
   public void drawShadow(WorldState world, Matrix matrix, int offsetX, int offsetZ, float roll) {
      // Identical to drawBatch; world is not read here either.
      double[] eye = this.cameraController.getModelAngles(2036450513);
      eye[0] -= (double)offsetX;
      eye[2] -= (double)offsetZ;
      double[] target = this.getBoneLocation1(1733304196);
      target[0] -= (double)offsetX;
      target[2] -= (double)offsetZ;
      eye[1] *= -1.0D;
      target[1] *= -1.0D;
      Vector3 direction = Vector3.obtainZero();
      direction.x = (float)(target[0] - eye[0]);
      direction.y = (float)(target[1] - eye[1]);
      direction.z = (float)(target[2] - eye[2]);
      direction.normalize();
      Quaternion rollRotation = new Quaternion();
      rollRotation.setRotationFromVector(direction, roll);
      Vector3 up = Vector3.obtainFromComponentsAlt(0.0F, 1.0F, 0.0F);
      Vector3 side = Vector3.crossOf(direction, up);
      up = Vector3.crossOf(side, direction);
      up.rotateByQuaternion(rollRotation);
      matrix.setLookAt(eye[0], eye[1], eye[2], target[0], target[1], target[2], up.x, up.y, up.z);
      up.recycle();
   }

   @Override
   public void drawQuad(WorldState world, Matrix matrix, int offsetX, int offsetZ, float roll, int mode) {
      // mode does not affect the result; the matrix is built exactly as in drawBatch.
      double[] eye = this.cameraController.getModelAngles(2025172309);
      eye[0] -= (double)offsetX;
      eye[2] -= (double)offsetZ;
      double[] target = this.getBoneLocation1(-973437095);
      target[0] -= (double)offsetX;
      target[2] -= (double)offsetZ;
      eye[1] *= -1.0D;
      target[1] *= -1.0D;
      Vector3 direction = Vector3.obtainZero();
      direction.x = (float)(target[0] - eye[0]);
      direction.y = (float)(target[1] - eye[1]);
      direction.z = (float)(target[2] - eye[2]);
      direction.normalize();
      Quaternion rollRotation = new Quaternion();
      rollRotation.setRotationFromVector(direction, roll);
      Vector3 up = Vector3.obtainFromComponentsAlt(0.0F, 1.0F, 0.0F);
      Vector3 side = Vector3.crossOf(direction, up);
      up = Vector3.crossOf(side, direction);
      up.rotateByQuaternion(rollRotation);
      matrix.setLookAt(eye[0], eye[1], eye[2], target[0], target[1], target[2], up.x, up.y, up.z);
      up.recycle();
   }

   @Override
   public void drawOverlay(WorldState world, Matrix matrix, int offsetX, int offsetZ, float roll) {
      // Identical to drawBatch.
      double[] eye = this.cameraController.getModelAngles(2034636348);
      eye[0] -= (double)offsetX;
      eye[2] -= (double)offsetZ;
      double[] target = this.getBoneLocation1(1884069437);
      target[0] -= (double)offsetX;
      target[2] -= (double)offsetZ;
      eye[1] *= -1.0D;
      target[1] *= -1.0D;
      Vector3 direction = Vector3.obtainZero();
      direction.x = (float)(target[0] - eye[0]);
      direction.y = (float)(target[1] - eye[1]);
      direction.z = (float)(target[2] - eye[2]);
      direction.normalize();
      Quaternion rollRotation = new Quaternion();
      rollRotation.setRotationFromVector(direction, roll);
      Vector3 up = Vector3.obtainFromComponentsAlt(0.0F, 1.0F, 0.0F);
      Vector3 side = Vector3.crossOf(direction, up);
      up = Vector3.crossOf(side, direction);
      up.rotateByQuaternion(rollRotation);
      matrix.setLookAt(eye[0], eye[1], eye[2], target[0], target[1], target[2], up.x, up.y, up.z);
      up.recycle();
   }

   /**
    * No-op: the renderer only sets view matrices, so brightness has nothing to act on.
    */
   @Override
   public void setBrightness(float value) {}

   @Override
   public void setOpacity(float value, int mode) {}

   @Override
   public boolean isReady(int mode) {
      // The draw and getter methods dereference both fields, so they should only run once this
      // returns true. mode is not read.
      return this.splinePath != null && this.slopeMovement != null && this.slopeMovement.isVisible((byte)14);
   }

   @Override
   public boolean isLoaded() {
      // Same null checks as isReady, with a different byte passed to isVisible.
      return this.splinePath != null && this.slopeMovement != null && this.slopeMovement.isVisible((byte)31);
   }

   @Override
   public void setTarget(PacketBuffer buffer) {
      // Discards the previous path and parses a new one from the buffer. bindTexture does the same
      // and ignores mode.
      this.splinePath = new SplinePath(buffer);
   }

   @Override
   public void bindTexture(PacketBuffer buffer, int mode) {
      this.splinePath = new SplinePath(buffer);
   }

   @Override
   public Vector3 getVertexBuffer(byte mode) {
      // Returns a vector from obtainZero filled with the spline point, narrowed from double to
      // float. mode is not read.
      Vector3 position = Vector3.obtainZero();
      double[] point = this.splinePath.pointAtSegmentParameter(this.slopeMovement.getCurrentSlope((byte)126));
      position.x = (float)point[0];
      position.y = (float)point[1];
      position.z = (float)point[2];
      return position;
   }

   @Override
   public Vector3 getIndexBuffer() {
      Vector3 position = Vector3.obtainZero();
      // Same conversion as getVertexBuffer, with a different byte passed to getCurrentSlope.
      double[] point = this.splinePath.pointAtSegmentParameter(this.slopeMovement.getCurrentSlope((byte)111));
      position.x = (float)point[0];
      position.y = (float)point[1];
      position.z = (float)point[2];
      return position;
   }

   @Override
   public Vector3 getFrameBuffer() {
      Vector3 position = Vector3.obtainZero();
      double[] point = this.splinePath.pointAtSegmentParameter(this.slopeMovement.getCurrentSlope((byte)6));
      position.x = (float)point[0];
      position.y = (float)point[1];
      position.z = (float)point[2];
      return position;
   }

   @Override
   public Vector3 getDepthBuffer() {
      // Delegates to getVertexBuffer, which ignores its argument, so this returns the same point
      // as getVertexBuffer and getSurface.
      return this.getVertexBuffer((byte)33);
   }

   @Override
   public Vector3 getSurface(int mode) {
      return this.getVertexBuffer((byte)100);
   }

}
