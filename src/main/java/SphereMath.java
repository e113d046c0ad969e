/**
 * Finds where a line meets a sphere by solving a quadratic in the distance t along the line.
 * Results go into a two-slot output array: both slots null for a miss, one point for a touch, or
 * two points for a crossing. The three methods perform the same computation.
 */
public class SphereMath {
   // Two-slot output of intersectLineSphere shared by its callers (the camera line-of-sight op).
   static Vector3[] intersections = new Vector3[2];

   SphereMath() throws Throwable {
      throw new Error();
   }

   public static void intersectLineSphere(Vector3 lineOrigin, Vector3 lineDirection, Vector3 sphereCenter, float sphereRadius, Vector3[] output) {
      // The leading coefficient is taken as 1, so the points lie on the sphere only when
      // lineDirection has unit length.
      Vector3 diff = Vector3.difference(lineOrigin, sphereCenter);
      float discriminant = Vector3.dotOfAlt(diff, diff) - sphereRadius * sphereRadius;
      float b = Vector3.dotOfAlt(lineDirection, diff);
      float delta = b * b - discriminant;
      // A negative delta means the line misses the sphere, so both slots are cleared.
      if (delta < 0.0F) {
         Vector3[] cleared = output;
         output[1] = null;
         cleared[0] = null;
      } else {
         // Example: origin (0,0,0), direction (1,0,0), center (0,0,0), radius 2. This gives a zero
         // difference, c = -4, b = 0 and delta = 4, whose root is 2, so t = -2 and t = 2 yield
         // (-2,0,0) and (2,0,0). output[0] always holds the smaller t.
         if (delta >= 9.765625E-4F) {
            delta = (float)Math.sqrt((double)delta);
            output[0] = Vector3.obtainZero();
            output[0].setFrom(lineOrigin);
            output[0].add(Vector3.scaled(Vector3.obtainCopy(lineDirection), -b - delta));
            output[1] = Vector3.obtainZero();
            output[1].setFrom(lineOrigin);
            output[1].add(Vector3.scaled(Vector3.obtainCopy(lineDirection), -b + delta));
         } else {
            // A non-negative delta below the threshold is treated as a tangent, giving a single
            // point at t = -b and a null second slot.
            output[0] = Vector3.obtainZero();
            output[0].setFrom(lineOrigin);
            output[0].add(Vector3.scaled(Vector3.obtainCopy(lineDirection), -b));
            output[1] = null;
         }

      }
   }
   
   /**
    * Same computation as intersectLineSphere, returning early on a miss.
    */
   public static void intersectLineSphereAlt(Vector3 lineOrigin, Vector3 lineDirection, Vector3 sphereCenter, float sphereRadius, Vector3[] output) {
      Vector3 vectorToCenter = Vector3.difference(lineOrigin, sphereCenter);
      float d = Vector3.dotOfAlt(vectorToCenter, vectorToCenter) - (sphereRadius * sphereRadius);
      float dotProduct = Vector3.dotOfAlt(lineDirection, vectorToCenter);
      float discriminant = (dotProduct * dotProduct) - d;

      if (discriminant < 0.0F) {
         output[0] = output[1] = null;
         return;
      }

      if (discriminant >= 9.765625E-4F) {
         discriminant = (float) Math.sqrt(discriminant);
         output[0] = Vector3.obtainZero();
         output[0].setFrom(lineOrigin);
         output[0].add(Vector3.scaled(Vector3.obtainCopy(lineDirection), -dotProduct - discriminant));
         output[1] = Vector3.obtainZero();
         output[1].setFrom(lineOrigin);
         output[1].add(Vector3.scaled(Vector3.obtainCopy(lineDirection), -dotProduct + discriminant));
      } else {
         output[0] = Vector3.obtainZero();
         output[0].setFrom(lineOrigin);
         output[0].add(Vector3.scaled(Vector3.obtainCopy(lineDirection), -dotProduct));
         output[1] = null;
      }
   }
   
   /**
    * Same computation again, with identical miss and tangent handling.
    */
   public static void intersectLineSphereAlt2(Vector3 lineOrigin, Vector3 lineDirection, Vector3 sphereCenter, float sphereRadius, Vector3[] output) {
      Vector3 diff = Vector3.difference(lineOrigin, sphereCenter);
      float c = Vector3.dotOfAlt(diff, diff) - (sphereRadius * sphereRadius);
      float b = Vector3.dotOfAlt(lineDirection, diff);
      float delta = (b * b) - c;

      if (delta < 0.0F) {
         output[0] = output[1] = null;
         return;
      }

      if (delta >= 9.765625E-4F) {
         delta = (float) Math.sqrt(delta);
         output[0] = Vector3.obtainZero();
         output[0].setFrom(lineOrigin);
         output[0].add(Vector3.scaled(Vector3.obtainCopy(lineDirection), -b - delta));
         output[1] = Vector3.obtainZero();
         output[1].setFrom(lineOrigin);
         output[1].add(Vector3.scaled(Vector3.obtainCopy(lineDirection), -b + delta));
      } else {
         output[0] = Vector3.obtainZero();
         output[0].setFrom(lineOrigin);
         output[0].add(Vector3.scaled(Vector3.obtainCopy(lineDirection), -b));
         output[1] = null;
      }
   }
}
