/**
 * Precomputes sine and cosine for 16384 angles, each index times one fixed radian step, into float
 * lookup tables when the class loads.
 */
public class TrigTables {
   static final float[] sinTable = new float[16384];
   static final float[] cosTable = new float[16384];

   static {
      double step = 3.834951969714103E-4D;

      for(int i = 0; i < 16384; ++i) {
         sinTable[i] = (float)Math.sin(i * step);
         cosTable[i] = (float)Math.cos(i * step);
      }

   }

   TrigTables() throws Throwable {
      throw new Error();
   }
}
