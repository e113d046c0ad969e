/**
 * Produces a sine-wave offset along or about one axis. The step methods advance phase by delta
 * times rate, and each apply method takes sin(phase) times amplitude and, depending on mode,
 * either translates the coordinate and the matrix along x, y or z, or rotates only the matrix
 * about x, y or z. The constructors and the read methods load the mode, amplitude and rate, but
 * not phase, so reloading parameters keeps the wave's current position.
 */
public class OscillatingEffect extends TransformEffect {
   ActionMode mode;
   /**
    * Phase added per unit of delta; phase is in radians, since it goes straight into Math.sin.
    */
   float rate;
   /**
    * Peak size of the offset, which always lies between -amplitude and +amplitude.
    */
   float amplitude;
   /**
    * Starts at 0, so an apply before any step yields sin(0) = 0 and no movement.
    */
   float phase;

   @Override
   public void stepFloat(float delta, int unused) {
      // Example: rate 2 and delta 0.5 add 1 to phase, giving a wave of about 0.841; with amplitude
      // 10 the offset is about 8.41.
      this.phase += delta * this.rate;
   }

   /**
    * Reads an unsigned mode byte, then amplitude, then rate; readState and readParams read the
    * same three values in the same order.
    */
   OscillatingEffect(int slot, PacketBuffer params) {
      super(slot);
      this.mode = ValueStreamDecoder.fromId(params.readUnsignedByte((byte) -115), -646489107);
      this.amplitude = params.readFloat((short) -2485);
      this.rate = params.readFloat((short) -23213);
   }

   @Override
   public void applyTransformFinal(Coordinate c, Matrix matrix, Matrix4x4 matrix4) {
      // The result lies in [-1, 1] and is recomputed on every call, so apply never changes the
      // wave itself.
      float wave = (float)Math.sin((double)this.phase);
      // Any mode other than these six leaves both the coordinate and the matrix unchanged.
      // FIRST to SIXTH (mode bytes 0 to 5): translate x, y, z, then rotate x, y, z.
      if(ActionMode.FIRST == this.mode) {
         // The float sum is cast to int, which truncates toward zero, before being stored back;
         // the matrix receives the untruncated offset.
         c.coordX = -803389817 * (int)(wave * this.amplitude + (float)(c.coordX * 1149708087));
         matrix.translate(wave * this.amplitude, 0.0F, 0.0F);
      } else if(ActionMode.SECOND == this.mode) {
         c.coordY = (int)((float)(c.coordY * -1070422445) + wave * this.amplitude) * -1833923109;
         matrix.translate(0.0F, wave * this.amplitude, 0.0F);
      } else if(this.mode == ActionMode.THIRD) {
         c.coordZ = -614486767 * (int)(wave * this.amplitude + (float)(1022944241 * c.coordZ));
         matrix.translate(0.0F, 0.0F, wave * this.amplitude);
      } else if(ActionMode.FOURTH == this.mode) {
         // Rotation modes change only the matrix and leave the coordinate as it is.
         matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F, wave * this.amplitude);
      } else if(this.mode == ActionMode.FIFTH) {
         matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, wave * this.amplitude);
      } else if(ActionMode.SIXTH == this.mode) {
         matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, wave * this.amplitude);
      }

   }

   @Override
   public void applyTransformFlagged(Coordinate c, Matrix matrix, Matrix4x4 matrix4, byte unused) {
      float wave = (float)Math.sin((double)this.phase);
      if(ActionMode.FIRST == this.mode) {
         c.coordX = -803389817 * (int)(wave * this.amplitude + (float)(c.coordX * 1149708087));
         matrix.translate(wave * this.amplitude, 0.0F, 0.0F);
      } else if(ActionMode.SECOND == this.mode) {
         c.coordY = (int)((float)(c.coordY * -1070422445) + wave * this.amplitude) * -1833923109;
         matrix.translate(0.0F, wave * this.amplitude, 0.0F);
      } else if(this.mode == ActionMode.THIRD) {
         c.coordZ = -614486767 * (int)(wave * this.amplitude + (float)(1022944241 * c.coordZ));
         matrix.translate(0.0F, 0.0F, wave * this.amplitude);
      } else if(ActionMode.FOURTH == this.mode) {
         matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F, wave * this.amplitude);
      } else if(this.mode == ActionMode.FIFTH) {
         matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, wave * this.amplitude);
      } else if(ActionMode.SIXTH == this.mode) {
         matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, wave * this.amplitude);
      }

   }

   @Override
   public void readState(PacketBuffer params, int unused) {
      // Replaces mode, amplitude and rate but keeps phase, so the wave continues from its current
      // position.
      this.mode = ValueStreamDecoder.fromId(params.readUnsignedByte((byte) -103), -646489107);
      this.amplitude = params.readFloat((short) -17977);
      this.rate = params.readFloat((short) -836);
   }

   @Override
   public void stepDelta(float delta) {
      // Same update as stepFloat.
      this.phase += delta * this.rate;
   }

   @Override
   public void stepRate(float delta) {
      // Same update as stepFloat.
      this.phase += delta * this.rate;
   }

   /**
    * Builds the effect from values instead of a buffer; phase still starts at 0.
    */
   public OscillatingEffect(int slot, ActionMode mode, float amplitude, float rate) {
      super(slot);
      this.mode = mode;
      this.amplitude = amplitude;
      this.rate = rate;
   }

   @Override
   public void applyTransformAlt(Coordinate c, Matrix matrix, Matrix4x4 matrix4) {
      float wave = (float)Math.sin((double)this.phase);
      if(ActionMode.FIRST == this.mode) {
         c.coordX = -803389817 * (int)(wave * this.amplitude + (float)(c.coordX * 1149708087));
         matrix.translate(wave * this.amplitude, 0.0F, 0.0F);
      } else if(ActionMode.SECOND == this.mode) {
         c.coordY = (int)((float)(c.coordY * -1070422445) + wave * this.amplitude) * -1833923109;
         matrix.translate(0.0F, wave * this.amplitude, 0.0F);
      } else if(this.mode == ActionMode.THIRD) {
         c.coordZ = -614486767 * (int)(wave * this.amplitude + (float)(1022944241 * c.coordZ));
         matrix.translate(0.0F, 0.0F, wave * this.amplitude);
      } else if(ActionMode.FOURTH == this.mode) {
         matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F, wave * this.amplitude);
      } else if(this.mode == ActionMode.FIFTH) {
         matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, wave * this.amplitude);
      } else if(ActionMode.SIXTH == this.mode) {
         matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, wave * this.amplitude);
      }

   }

   @Override
   public void applyTransform(Coordinate c, Matrix matrix, Matrix4x4 matrix4) {
      float wave = (float)Math.sin((double)this.phase);
      if(ActionMode.FIRST == this.mode) {
         c.coordX = -803389817 * (int)(wave * this.amplitude + (float)(c.coordX * 1149708087));
         matrix.translate(wave * this.amplitude, 0.0F, 0.0F);
      } else if(ActionMode.SECOND == this.mode) {
         c.coordY = (int)((float)(c.coordY * -1070422445) + wave * this.amplitude) * -1833923109;
         matrix.translate(0.0F, wave * this.amplitude, 0.0F);
      } else if(this.mode == ActionMode.THIRD) {
         c.coordZ = -614486767 * (int)(wave * this.amplitude + (float)(1022944241 * c.coordZ));
         matrix.translate(0.0F, 0.0F, wave * this.amplitude);
      } else if(ActionMode.FOURTH == this.mode) {
         matrix.rotateAboutAxis(1.0F, 0.0F, 0.0F, wave * this.amplitude);
      } else if(this.mode == ActionMode.FIFTH) {
         matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, wave * this.amplitude);
      } else if(ActionMode.SIXTH == this.mode) {
         matrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, wave * this.amplitude);
      }

   }

   @Override
   public void readParams(PacketBuffer params) {
      // Same reads and field order as readState.
      this.mode = ValueStreamDecoder.fromId(params.readUnsignedByte((byte) -33), -646489107);
      this.amplitude = params.readFloat((short) 1129);
      this.rate = params.readFloat((short) -19955);
   }
}
