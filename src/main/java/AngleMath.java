/**
 * Fixed-point angle helpers in which a full turn is 16384 units, so masking with 16383 wraps any
 * int angle into one turn. The static block fills sine and cosine tables scaled by 16384, and two
 * methods convert units to radians.
 */
public class AngleMath {
   public static final int eighthTurn = 2048;
   public static final int angleMask = 16383;
   public static final int angleShift = 14;
   public static final double angleUnitsPerRadian = 2607.5945876176133;
   public static final int angleRange = 16384;
   public static final int sevenEighthsTurn = 14336;
   public static final int anglePrecisionBits = 14;
   public static final int sixteenthTurn = 1024;
   public static final int sinTableSize = 16384;
   public static final int halfTurn = 8192;
   public static final int quarterTurn = 4096;
   public static final int anglePeriodMask = 16383;
   public static final int fiveEighthsTurn = 10240;
   public static final int threeQuarterTurn = 12288;
   public static final int cosTableSize = 16384;
   public static final int threeEighthsTurn = 6144;
   public static int[] sinTable = new int[16384];
   public static int[] cosTable = new int[16384];

   static {
      byte precisionBits = 14;
      double step = 6.283185307179586 / (1 << precisionBits);

      for (int index = 0; index < 16384; index++) {
         // The int cast truncates toward zero. Index 4096, a quarter turn, stores 16384 in
         // sinTable and 0 in cosTable.
         sinTable[index] = (int) ((1 << precisionBits) * Math.sin(step * index));
         cosTable[index] = (int) ((1 << precisionBits) * Math.cos(step * index));
      }

   }

   /**
    * Always throws, so no instance can be built and only the static members are usable.
    */
   AngleMath() throws Throwable {
      throw new Error();
   }

   public static float angleToRadians(int angle) {
      angle &= 16383;
      return (float) ((double) ((float) angle / (1 << 14)) * 6.283185307179586);
   }

   public static float angleToRadiansWrapped(int angle) {
      // Identical to angleToRadians. The mask wraps -4096 to 12288, which gives about 4.712
      // radians.
      angle &= 16383;
      return (float) ((double) ((float) angle / (1 << 14)) * 6.283185307179586);
   }
}
