/**
 * Decides whether an axis-aligned 3D box overlaps an integer screen rectangle once the box is
 * projected to the screen. Each of the four public methods runs the same steps with identical
 * code. It writes the box's eight corners into the static scratch arrays and transforms each
 * corner by the matrix values, read as a column-major 4x4. It drops corners that fail the clip
 * test, divides by clip w, then scales and offsets into screen space. The kept corners give a
 * screen bounding rectangle, which is tested for strict overlap with the caller's rectangle.
 */
public class ProjectedBox {
   /**
    * The six bounds are read only as corner coordinates, and nothing checks that each min is at
    * most its max. Swapped bounds still produce the same eight corners.
    */
   public float minY;
   public float maxX;
   public float minZ;
   public float minX;
   public float maxY;
   public float maxZ;
   /**
    * Scratch storage for the eight corners, shared by all instances. In a corner index, bit 0
    * picks maxX over minX, bit 1 picks maxY over minY and bit 2 picks maxZ over minZ.
    */
   static float[] cornerX = new float[8];
   static float[] cornerY = new float[8];
   static float[] cornerZ = new float[8];

   // Projects the eight box corners and tests their screen bounds against the given rectangle.
   public boolean projectedBoxOverlaps(int x, int y, int width, int height, Matrix42 matrix, float originX, float originY, float scaleX, float scaleY) {
      // Stays false unless at least one corner passes the clip test, so a box whose corners all
      // fail it is reported as not overlapping.
      boolean visible = false;
      // Starts at the largest and smallest finite floats so the first kept corner sets both the
      // minimum and the maximum on each axis.
      float minScreenX = 3.4028235E38F;
      float maxScreenX = -3.4028235E38F;
      float minScreenY = 3.4028235E38F;
      float maxScreenY = -3.4028235E38F;
      // Corner 5 is binary 101, so it gets maxX, minY and maxZ. The fill order does not affect the
      // result, because min and max are taken over all kept corners.
      cornerX[0] = this.minX;
      cornerY[0] = this.minY;
      cornerZ[0] = this.minZ;
      cornerX[1] = this.maxX;
      cornerY[1] = this.minY;
      cornerZ[1] = this.minZ;
      cornerX[2] = this.minX;
      cornerY[2] = this.maxY;
      cornerZ[2] = this.minZ;
      cornerX[3] = this.maxX;
      cornerY[3] = this.maxY;
      cornerZ[3] = this.minZ;
      cornerX[4] = this.minX;
      cornerY[4] = this.minY;
      cornerZ[4] = this.maxZ;
      cornerX[5] = this.maxX;
      cornerY[5] = this.minY;
      cornerZ[5] = this.maxZ;
      cornerX[6] = this.minX;
      cornerY[6] = this.maxY;
      cornerZ[6] = this.maxZ;
      cornerX[7] = this.maxX;
      cornerY[7] = this.maxY;
      cornerZ[7] = this.maxZ;

      float px;
      float py;
      float pz;
      float clipZ;
      float clipW;
      float screenX;
      float screenY;
      for (int corner = 0; corner < 8; corner++) {
         px = cornerX[corner];
         py = cornerY[corner];
         pz = cornerZ[corner];
         // Matrix rows 2 and 3 are computed for every corner, while rows 0 and 1 are computed only
         // for corners that pass the test below.
         clipZ = matrix.values[2] * px + matrix.values[6] * py + matrix.values[10] * pz + matrix.values[14];
         clipW = matrix.values[3] * px + matrix.values[7] * py + matrix.values[11] * pz + matrix.values[15];
         // Keeps a corner when clip z is at least minus clip w, the z >= -w side of the near clip
         // plane. Corners that fail are skipped rather than clipped to the plane, so a box
         // crossing that plane is bounded by its kept corners alone.
         if (clipZ >= -clipW) {
            screenX = matrix.values[0] * px + matrix.values[4] * py + matrix.values[8] * pz + matrix.values[12];
            screenY = matrix.values[1] * px + matrix.values[5] * py + matrix.values[9] * pz + matrix.values[13];
            // Applies the perspective divide, then the viewport mapping. With an identity matrix,
            // origin (320, 240) and scale (320, -240), corner (0.5, -0.5, 0) gets clip w 1. That
            // gives screenX = 320 + 320*0.5 = 480 and screenY = 240 + -240*-0.5 = 360.
            screenX = originX + scaleX * screenX / clipW;
            screenY = originY + scaleY * screenY / clipW;
            if (screenX < minScreenX) {
               minScreenX = screenX;
            }

            if (screenX > maxScreenX) {
               maxScreenX = screenX;
            }

            if (screenY < minScreenY) {
               minScreenY = screenY;
            }

            if (screenY > maxScreenY) {
               maxScreenY = screenY;
            }

            visible = true;
         }
      }

      // The corner variables are reused for the rectangle's edges.
      px = (float) x;
      py = (float) y;
      pz = (float) (x + width);
      clipZ = (float) (y + height);
      // The comparisons are strict on both axes. A rectangle at x 0 with width 100 against a
      // minScreenX of 100 gives 100 > 100, which is false, so edges that only touch do not count
      // as overlap.
      if (visible && pz > minScreenX && px < maxScreenX && clipZ > minScreenY && py < maxScreenY) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same steps and result as projectedBoxOverlaps for the same arguments; no parameter is used
    * differently, so changing one overlap method leaves the others behaving as before.
    */
   public boolean projectedBoxOverlapsOffset(int x, int y, int width, int height, Matrix42 matrix, float originX, float originY, float scaleX, float scaleY) {
      boolean visible = false;
      float minScreenX = 3.4028235E38F;
      float maxScreenX = -3.4028235E38F;
      float minScreenY = 3.4028235E38F;
      float maxScreenY = -3.4028235E38F;
      // Refills the shared corner arrays from this box, replacing whatever an earlier call on any
      // instance left there.
      cornerX[0] = this.minX;
      cornerY[0] = this.minY;
      cornerZ[0] = this.minZ;
      cornerX[1] = this.maxX;
      cornerY[1] = this.minY;
      cornerZ[1] = this.minZ;
      cornerX[2] = this.minX;
      cornerY[2] = this.maxY;
      cornerZ[2] = this.minZ;
      cornerX[3] = this.maxX;
      cornerY[3] = this.maxY;
      cornerZ[3] = this.minZ;
      cornerX[4] = this.minX;
      cornerY[4] = this.minY;
      cornerZ[4] = this.maxZ;
      cornerX[5] = this.maxX;
      cornerY[5] = this.minY;
      cornerZ[5] = this.maxZ;
      cornerX[6] = this.minX;
      cornerY[6] = this.maxY;
      cornerZ[6] = this.maxZ;
      cornerX[7] = this.maxX;
      cornerY[7] = this.maxY;
      cornerZ[7] = this.maxZ;

      float px;
      float py;
      float pz;
      float clipZ;
      float clipW;
      float screenX;
      float screenY;
      for (int corner = 0; corner < 8; corner++) {
         px = cornerX[corner];
         py = cornerY[corner];
         pz = cornerZ[corner];
         clipZ = matrix.values[2] * px + matrix.values[6] * py + matrix.values[10] * pz + matrix.values[14];
         clipW = matrix.values[3] * px + matrix.values[7] * py + matrix.values[11] * pz + matrix.values[15];
         // A corner with clip w 0 and clip z at least 0 passes this test. Dividing by that w below
         // then yields infinity, or NaN when the numerator is also zero. NaN fails every
         // comparison that follows, so it leaves the bounds unchanged.
         if (clipZ >= -clipW) {
            screenX = matrix.values[0] * px + matrix.values[4] * py + matrix.values[8] * pz + matrix.values[12];
            screenY = matrix.values[1] * px + matrix.values[5] * py + matrix.values[9] * pz + matrix.values[13];
            screenX = originX + scaleX * screenX / clipW;
            screenY = originY + scaleY * screenY / clipW;
            if (screenX < minScreenX) {
               minScreenX = screenX;
            }

            if (screenX > maxScreenX) {
               maxScreenX = screenX;
            }

            if (screenY < minScreenY) {
               minScreenY = screenY;
            }

            if (screenY > maxScreenY) {
               maxScreenY = screenY;
            }

            visible = true;
         }
      }

      px = (float) x;
      py = (float) y;
      pz = (float) (x + width);
      clipZ = (float) (y + height);
      if (visible && pz > minScreenX && px < maxScreenX && clipZ > minScreenY && py < maxScreenY) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same code path as projectedBoxOverlaps; scaleX and scaleY enter only the viewport mapping,
    * exactly as in the other methods.
    */
   public boolean projectedBoxOverlapsScaled(int x, int y, int width, int height, Matrix42 matrix, float originX, float originY, float scaleX, float scaleY) {
      boolean visible = false;
      float minScreenX = 3.4028235E38F;
      float maxScreenX = -3.4028235E38F;
      float minScreenY = 3.4028235E38F;
      float maxScreenY = -3.4028235E38F;
      cornerX[0] = this.minX;
      cornerY[0] = this.minY;
      cornerZ[0] = this.minZ;
      cornerX[1] = this.maxX;
      cornerY[1] = this.minY;
      cornerZ[1] = this.minZ;
      cornerX[2] = this.minX;
      cornerY[2] = this.maxY;
      cornerZ[2] = this.minZ;
      cornerX[3] = this.maxX;
      cornerY[3] = this.maxY;
      cornerZ[3] = this.minZ;
      cornerX[4] = this.minX;
      cornerY[4] = this.minY;
      cornerZ[4] = this.maxZ;
      cornerX[5] = this.maxX;
      cornerY[5] = this.minY;
      cornerZ[5] = this.maxZ;
      cornerX[6] = this.minX;
      cornerY[6] = this.maxY;
      cornerZ[6] = this.maxZ;
      cornerX[7] = this.maxX;
      cornerY[7] = this.maxY;
      cornerZ[7] = this.maxZ;

      float px;
      float py;
      float pz;
      float clipZ;
      float clipW;
      float screenX;
      float screenY;
      for (int corner = 0; corner < 8; corner++) {
         px = cornerX[corner];
         py = cornerY[corner];
         pz = cornerZ[corner];
         clipZ = matrix.values[2] * px + matrix.values[6] * py + matrix.values[10] * pz + matrix.values[14];
         clipW = matrix.values[3] * px + matrix.values[7] * py + matrix.values[11] * pz + matrix.values[15];
         if (clipZ >= -clipW) {
            screenX = matrix.values[0] * px + matrix.values[4] * py + matrix.values[8] * pz + matrix.values[12];
            screenY = matrix.values[1] * px + matrix.values[5] * py + matrix.values[9] * pz + matrix.values[13];
            screenX = originX + scaleX * screenX / clipW;
            screenY = originY + scaleY * screenY / clipW;
            if (screenX < minScreenX) {
               minScreenX = screenX;
            }

            if (screenX > maxScreenX) {
               maxScreenX = screenX;
            }

            if (screenY < minScreenY) {
               minScreenY = screenY;
            }

            if (screenY > maxScreenY) {
               maxScreenY = screenY;
            }

            visible = true;
         }
      }

      px = (float) x;
      py = (float) y;
      pz = (float) (x + width);
      clipZ = (float) (y + height);
      // Returns true only when some corner was kept and the spans overlap on both axes. A
      // rectangle of zero width still overlaps when its x lies strictly between minScreenX and
      // maxScreenX.
      if (visible && pz > minScreenX && px < maxScreenX && clipZ > minScreenY && py < maxScreenY) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Gives the same result as the other three overlap methods for the same arguments.
    */
   public boolean projectedBoxOverlapsWide(int x, int y, int width, int height, Matrix42 matrix, float originX, float originY, float scaleX, float scaleY) {
      boolean visible = false;
      float minScreenX = 3.4028235E38F;
      float maxScreenX = -3.4028235E38F;
      float minScreenY = 3.4028235E38F;
      float maxScreenY = -3.4028235E38F;
      cornerX[0] = this.minX;
      cornerY[0] = this.minY;
      cornerZ[0] = this.minZ;
      cornerX[1] = this.maxX;
      cornerY[1] = this.minY;
      cornerZ[1] = this.minZ;
      cornerX[2] = this.minX;
      cornerY[2] = this.maxY;
      cornerZ[2] = this.minZ;
      cornerX[3] = this.maxX;
      cornerY[3] = this.maxY;
      cornerZ[3] = this.minZ;
      cornerX[4] = this.minX;
      cornerY[4] = this.minY;
      cornerZ[4] = this.maxZ;
      cornerX[5] = this.maxX;
      cornerY[5] = this.minY;
      cornerZ[5] = this.maxZ;
      cornerX[6] = this.minX;
      cornerY[6] = this.maxY;
      cornerZ[6] = this.maxZ;
      cornerX[7] = this.maxX;
      cornerY[7] = this.maxY;
      cornerZ[7] = this.maxZ;

      float px;
      float py;
      float pz;
      float clipZ;
      float clipW;
      float screenX;
      float screenY;
      for (int corner = 0; corner < 8; corner++) {
         px = cornerX[corner];
         py = cornerY[corner];
         pz = cornerZ[corner];
         clipZ = matrix.values[2] * px + matrix.values[6] * py + matrix.values[10] * pz + matrix.values[14];
         clipW = matrix.values[3] * px + matrix.values[7] * py + matrix.values[11] * pz + matrix.values[15];
         if (clipZ >= -clipW) {
            screenX = matrix.values[0] * px + matrix.values[4] * py + matrix.values[8] * pz + matrix.values[12];
            screenY = matrix.values[1] * px + matrix.values[5] * py + matrix.values[9] * pz + matrix.values[13];
            // A negative scale flips that axis. Min and max are tracked after scaling, so the
            // bounds stay ordered either way.
            screenX = originX + scaleX * screenX / clipW;
            screenY = originY + scaleY * screenY / clipW;
            if (screenX < minScreenX) {
               minScreenX = screenX;
            }

            if (screenX > maxScreenX) {
               maxScreenX = screenX;
            }

            if (screenY < minScreenY) {
               minScreenY = screenY;
            }

            if (screenY > maxScreenY) {
               maxScreenY = screenY;
            }

            visible = true;
         }
      }

      px = (float) x;
      py = (float) y;
      pz = (float) (x + width);
      clipZ = (float) (y + height);
      if (visible && pz > minScreenX && px < maxScreenX && clipZ > minScreenY && py < maxScreenY) {
         return true;
      } else {
         return false;
      }
   }
}
