/**
 * Rotates by alpha about the Z axis. The step methods do nothing, so alpha changes only through
 * setters or reads.
 */
public class RotationEffect extends TransformEffect {
   /**
    * The rotation angle, passed unchanged to rotateAboutAxis on every apply; it is replaced whole,
    * never accumulated.
    */
   float alpha;

   /**
    * Only matrix is changed; coordinate and matrix4 are ignored, as in applyTransformFlagged,
    * applyTransformFinal and applyTransform.
    */
   @Override
   public void applyTransformAlt(Coordinate coordinate, Matrix matrix, Matrix4x4 matrix4) {
      matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, this.alpha);
   }

   RotationEffect(int slot, PacketBuffer params) {
      super(slot);
      this.alpha = 0.0F;
      // Consumes exactly one float from params, the same as readParams and readState.
      this.alpha = params.readFloat((short) -9229);
   }

   /**
    * Same effect as setAlpha; the int argument is ignored.
    */
   public void setAlphaWithFlag(float alpha, int unused) {
      this.alpha = alpha;
   }

   @Override
   public void stepFloat(float delta, int unused) {
   }

   @Override
   public void applyTransformFlagged(Coordinate coordinate, Matrix matrix, Matrix4x4 matrix4, byte unused) {
      matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, this.alpha);
   }

   /**
    * Reads one float, so alpha must sit at the buffer's current position; after reading 0.5, later
    * applies rotate by 0.5 about Z.
    */
   @Override
   public void readState(PacketBuffer params, int unused) {
      this.alpha = params.readFloat((short) -8986);
   }

   @Override
   public void applyTransformFinal(Coordinate coordinate, Matrix matrix, Matrix4x4 matrix4) {
      matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, this.alpha);
   }

   @Override
   public void stepDelta(float delta) {
   }

   @Override
   public void stepRate(float delta) {
   }

   @Override
   public void readParams(PacketBuffer params) {
      this.alpha = params.readFloat((short) -12348);
   }

   @Override
   public void applyTransform(Coordinate coordinate, Matrix matrix, Matrix4x4 matrix4) {
      matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, this.alpha);
   }

   /**
    * Builds the effect without a buffer; the angle is given directly, and the zero set first is
    * replaced at once.
    */
   public RotationEffect(int slot, float alpha) {
      super(slot);
      this.alpha = 0.0F;
      this.alpha = alpha;
   }

   public void setAlpha(float alpha) {
      this.alpha = alpha;
   }
}
