/**
 * Base for effects bound to a slot. Subclasses advance their state through the step methods, apply
 * it to a coordinate and a matrix through the apply methods, and reload their parameters from a
 * PacketBuffer. The static factories choose the subclass from a ToggleState3 value and pass the
 * buffer to its constructor.
 */
public abstract class TransformEffect extends QueueNode {
   public int slot;

   public abstract void stepFloat(float delta, int unused);

   public abstract void applyTransform(Coordinate coordinate, Matrix matrix, Matrix4x4 matrix4);

   public abstract void applyTransformFlagged(Coordinate coordinate, Matrix matrix, Matrix4x4 matrix4, byte unused);

   /**
    * Type STATE_OFF (0) makes an OscillatingEffect and STATE_ON (1) a RotationEffect; any other yields null, so callers must check the
    * result.
    */
   public static TransformEffect createEffect(int slot, ToggleState3 type, PacketBuffer params) {
      if(type == ToggleState3.STATE_OFF) {
         return new OscillatingEffect(slot, params);
      } else if(type == ToggleState3.STATE_ON) {
         return new RotationEffect(slot, params);
      } else {
         return null;
      }
   }

   public abstract void stepDelta(float delta);

   public abstract void stepRate(float delta);

   public abstract void applyTransformAlt(Coordinate coordinate, Matrix matrix, Matrix4x4 matrix4);

   public abstract void readParams(PacketBuffer params);

   public abstract void applyTransformFinal(Coordinate coordinate, Matrix matrix, Matrix4x4 matrix4);

   TransformEffect(int slot) {
      // The slot is stored multiplied by a constant rather than as passed.
      this.slot = slot * -1337412643;
   }

   public abstract void readState(PacketBuffer params, int unused);

   /**
    * Same mapping as createEffect, including the null result for any other type.
    */
   public static TransformEffect createEffectAlt(int slot, ToggleState3 type, PacketBuffer params) {
      if(type == ToggleState3.STATE_OFF) {
         return new OscillatingEffect(slot, params);
      } else if(type == ToggleState3.STATE_ON) {
         return new RotationEffect(slot, params);
      } else {
         return null;
      }
   }
}
