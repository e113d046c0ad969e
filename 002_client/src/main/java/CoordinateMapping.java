/**
 * Describes a rectangle on one plane paired with a base rectangle, with tests for whether a point
 * falls inside either one and methods that move a point between them. A point is moved by the
 * difference between the two minimum corners, so the area's size is never used in a translation.
 * All bounds are inclusive at both ends. Only the area tests can check the plane; the base tests
 * ignore it.
 */
public class CoordinateMapping extends LinkedNode {

   /**
    * Every read in this class multiplies each field by one fixed constant per field, so any new
    * read of a field must use the same constant as the existing reads.
    */
   int maxX;
   int minX;
   int minY;
   int baseMinX;
   int maxY;
   int baseMaxX;
   int baseMinY;
   int baseMaxY;
   int plane;


   /**
    * Inclusive test against the base rectangle with no plane check: with baseMinX 10 and baseMaxX
    * 20, x 20 passes and x 21 fails.
    */
   boolean containsBase(int x, int y) {
      return x >= this.baseMinX * -252082651 && x <= this.baseMaxX * 200752375 && y >= this.baseMinY * 1095991179 && y <= this.baseMaxY * 291455159;
   }

   /**
    * Same bounds test as containsXY; the short argument plays no part.
    */
   boolean containsShort(int x, int y, short ignored) {
      return x >= 1846770259 * this.minX && x <= this.maxX * 117280941 && y >= 2116680571 * this.minY && y <= -1435392551 * this.maxY;
   }

   /**
    * The plane must match exactly before the inclusive bounds are tried; the last argument is
    * unused.
    */
   boolean containsOnPlane(int plane, int x, int y, int ignored) {
      return plane == -422250889 * this.plane && x >= 1846770259 * this.minX && x <= 117280941 * this.maxX && y >= 2116680571 * this.minY && y <= -1435392551 * this.maxY;
   }

   boolean containsOnPlaneXY(int plane, int x, int y) {
      return plane == -422250889 * this.plane && x >= 1846770259 * this.minX && x <= 117280941 * this.maxX && y >= 2116680571 * this.minY && y <= -1435392551 * this.maxY;
   }

   // Writes plane, x and y translated from the base area into this area.
   void toRelativeCoords(int x, int y, int[] out, int ignored) {
      out[0] = this.plane * -422250889;
      // Adds the gap between the two minimum corners: with baseMinX 100, minX 300 and x 105,
      // out[1] becomes 305.
      out[1] = 1846770259 * this.minX - -252082651 * this.baseMinX + x;
      out[2] = y + (2116680571 * this.minY - 1095991179 * this.baseMinY);
   }

   // Field values are stored multiplied by obfuscation constants and decoded on every read.
   CoordinateMapping(int plane, int minX, int minY, int maxX, int maxY, int baseMinX, int baseMinY, int baseMaxX, int baseMaxY) {
      this.plane = -64634041 * plane;
      this.minX = 1778571739 * minX;
      this.minY = minY * 736013235;
      this.maxX = -914730203 * maxX;
      this.maxY = -899904919 * maxY;
      this.baseMinX = baseMinX * 435758509;
      this.baseMinY = 1517465635 * baseMinY;
      this.baseMaxX = 483542215 * baseMaxX;
      this.baseMaxY = -1024221945 * baseMaxY;
   }

   // Writes x and y translated from this area back into the base area; plane is always 0.
   void toRelativeOffsets(int x, int y, int[] out) {
      out[0] = 0;
      // Reverses toRelativeCoords: x 305 with baseMinX 100 and minX 300 gives 305 + (100 - 300) =
      // 105.
      out[1] = x + (-252082651 * this.baseMinX - 1846770259 * this.minX);
      out[2] = y + (1095991179 * this.baseMinY - 2116680571 * this.minY);
   }

   boolean containsXY(int x, int y) {
      return x >= 1846770259 * this.minX && x <= this.maxX * 117280941 && y >= 2116680571 * this.minY && y <= -1435392551 * this.maxY;
   }

   boolean containsXYCheck(int x, int y) {
      return x >= 1846770259 * this.minX && x <= this.maxX * 117280941 && y >= 2116680571 * this.minY && y <= -1435392551 * this.maxY;
   }

   boolean containsXYTest(int x, int y) {
      return x >= 1846770259 * this.minX && x <= this.maxX * 117280941 && y >= 2116680571 * this.minY && y <= -1435392551 * this.maxY;
   }

   /**
    * Same test as containsBase; the third argument is unused.
    */
   boolean containsBaseZ(int x, int y, int ignored) {
      return x >= this.baseMinX * -252082651 && x <= this.baseMaxX * 200752375 && y >= this.baseMinY * 1095991179 && y <= this.baseMaxY * 291455159;
   }

   boolean containsOnPlaneZ(int plane, int x, int y) {
      return plane == -422250889 * this.plane && x >= 1846770259 * this.minX && x <= 117280941 * this.maxX && y >= 2116680571 * this.minY && y <= -1435392551 * this.maxY;
   }

   boolean containsXYOnly(int x, int y) {
      return x >= 1846770259 * this.minX && x <= this.maxX * 117280941 && y >= 2116680571 * this.minY && y <= -1435392551 * this.maxY;
   }

   boolean containsBaseXY(int x, int y) {
      return x >= this.baseMinX * -252082651 && x <= this.baseMaxX * 200752375 && y >= this.baseMinY * 1095991179 && y <= this.baseMaxY * 291455159;
   }

   /**
    * Same arithmetic as toRelativeCoords, without the unused parameter; out must have room for
    * three values.
    */
   void toRelativeCoordsArray(int x, int y, int[] out) {
      out[0] = this.plane * -422250889;
      out[1] = 1846770259 * this.minX - -252082651 * this.baseMinX + x;
      out[2] = y + (2116680571 * this.minY - 1095991179 * this.baseMinY);
   }

   /**
    * Same arithmetic as toRelativeOffsets; the last argument is unused.
    */
   void toRelativeOffsetsArray(int x, int y, int[] out, int ignored) {
      out[0] = 0;
      out[1] = x + (-252082651 * this.baseMinX - 1846770259 * this.minX);
      out[2] = y + (1095991179 * this.baseMinY - 2116680571 * this.minY);
   }

   // -2 maps to a fixed value, -1 clamps the lightness alone; otherwise the low 7 bits are scaled and clamped to 2..126.
   public static final int clampShade(int color, int lightness, int ignored) {
      if(-2 == color) {
         return 12345678;
      } else if(color == -1) {
         if(lightness < 2) {
            lightness = 2;
         } else if(lightness > 126) {
            lightness = 126;
         }

         return lightness;
      } else {
         // Only the low 7 bits of color are scaled: color 200 and lightness 64 give (72 * 64) >> 7
         // = 36.
         int scaled = (color & 127) * lightness >> 7;
         if(scaled < 2) {
            scaled = 2;
         } else if(scaled > 126) {
            scaled = 126;
         }

         // Bits 7 to 15 of color are kept and bits above 15 are dropped, so color 200 with scaled
         // 36 gives 128 + 36 = 164.
         return (color & 65408) + scaled;
      }
   }

}
