/**
 * Builds layered octave noise as bytes in a flat array, one width*height slice per layer. Each
 * fill method walks the layers and moves the offset forward one slice at a time, handing each
 * slice to accumulateNoiseOctaves. That method asks the NoiseSampler for one octave at a time,
 * adds each octave into the slice and then adds 127. createNoiseBytes allocates the zeroed array
 * and fills it from offset 0.
 */
public class NoiseGenerator {
   static void fillNoiseRows(int width, int height, int depth, int octaves, NoiseSampler source, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence, byte[] output, int offset) {
      for (int layer = 0; layer < depth; layer++) {
         accumulateNoiseOctaves(layer, width, height, depth, octaves, source, frequencyX, frequencyY, frequencyZ, amplitude, persistence, output, offset);
         offset += width * height;
      }
   }

   /**
    * Creating an instance always throws, so the class is used only through its static methods.
    */
   NoiseGenerator() throws Throwable {
      throw new Error();
   }

   static void accumulateNoiseOctaves(int layer, int width, int height, int depth, int octaves, NoiseSampler source, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence, byte[] output, int offset) {
      int layerSize = width * height;
      // One buffer serves every octave, which relies on fillPerlin writing all width*height
      // entries each time.
      float[] samples = new float[layerSize];

      for (int octave = 0; octave < octaves; octave++) {
         int index = offset;
         // The frequency is divided by the grid size, so with width 64 and frequencyX 4 the
         // sampler gets scaleX 0.0625.
         source.fillPerlin(layer, width, height, depth, frequencyX / width, frequencyY / height, frequencyZ / depth, amplitude * 127.0F, samples, 0);

         for (int i = 0; i < layerSize; i++) {
            // The float sum is truncated toward zero and then wraps into a byte, so 100 + 50.7
            // gives 150 and is stored as -106.
            output[index] = (byte)((int)(output[index] + samples[i]));
            index++;
         }

         // Each octave doubles the frequency and scales the amplitude by the persistence.
         frequencyX *= 2.0F;
         frequencyY *= 2.0F;
         frequencyZ *= 2.0F;
         // With a persistence of 0.5, successive octaves use amplitudes 1, 0.5 and 0.25.
         amplitude *= persistence;
      }

      int biasIndex = offset;

      // Shift the summed samples up by 127.
      for (int i = 0; i < layerSize; i++) {
         // The compound assignment also wraps, so a sum of 0 becomes 127 and a sum of 10 becomes
         // -119.
         output[biasIndex] += 127;
         biasIndex++;
      }
   }

   static void fillNoiseGrid(int width, int height, int depth, int octaves, NoiseSampler source, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence, byte[] output, int offset) {
      for (int layer = 0; layer < depth; layer++) {
         accumulateNoiseOctaves(layer, width, height, depth, octaves, source, frequencyX, frequencyY, frequencyZ, amplitude, persistence, output, offset);
         offset += width * height;
      }
   }

   public static byte[] createNoiseBytes(int width, int height, int depth, int octaves, NoiseSampler source, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence) {
      byte[] output = new byte[width * height * depth];
      // The slices are added to rather than overwritten, so the new array must start at zero.
      fillNoiseGrid(width, height, depth, octaves, source, frequencyX, frequencyY, frequencyZ, amplitude, persistence, output, 0);
      return output;
   }

   static void fillNoiseLayer(int width, int height, int depth, int octaves, NoiseSampler source, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence, byte[] output, int offset) {
      for (int layer = 0; layer < depth; layer++) {
         accumulateNoiseOctaves(layer, width, height, depth, octaves, source, frequencyX, frequencyY, frequencyZ, amplitude, persistence, output, offset);
         offset += width * height;
      }
   }

   static void fillNoiseSlab(int width, int height, int depth, int octaves, NoiseSampler source, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float persistence, byte[] output, int offset) {
      for (int layer = 0; layer < depth; layer++) {
         accumulateNoiseOctaves(layer, width, height, depth, octaves, source, frequencyX, frequencyY, frequencyZ, amplitude, persistence, output, offset);
         offset += width * height;
      }
   }
}
