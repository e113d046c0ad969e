/**
 * The ISAAC keystream that ciphers packet opcodes on the game connection: the login builds one from
 * the session seeds for each direction. nextKey hands out the results from the last one down and
 * refills all 256 once they are used up; peekKey returns the next key without using it.
 */
public class StreamCipher {
   int count;
   int[] results = new int[256];
   int[] memory = new int[256];
   int accumulator;
   int lastResult;
   int counter;

   public StreamCipher(int[] seeds) {
      for(int index = 0; index < seeds.length; ++index) {
         this.results[index] = seeds[index];
      }

      this.init();
   }

   public final int nextKey(int unused) {
      if(this.count == 0) {
         this.generate();
         this.count = 256;
      }

      return this.results[--this.count];
   }

   public final int peekKey(int unused) {
      if(this.count == 0) {
         this.generate();
         this.count = 256;
      }

      return this.results[this.count - 1];
   }

   final void generate() {
      this.lastResult += ++this.counter;

      for(int index = 0; index < 256; ++index) {
         int previous = this.memory[index];
         switch(index & 3) {
         case 0:
            this.accumulator ^= this.accumulator << 13;
            break;
         case 1:
            this.accumulator ^= this.accumulator >>> 6;
            break;
         case 2:
            this.accumulator ^= this.accumulator << 2;
            break;
         case 3:
            this.accumulator ^= this.accumulator >>> 16;
         }

         this.accumulator += this.memory[index + 128 & 255];
         int value = this.memory[(previous & 1020) >> 2] + this.accumulator + this.lastResult;
         this.memory[index] = value;
         this.lastResult = this.memory[(value >> 8 & 1020) >> 2] + previous;
         this.results[index] = this.lastResult;
      }

   }

   final void init() {
      int a = -1640531527;
      int b = -1640531527;
      int c = -1640531527;
      int d = -1640531527;
      int e = -1640531527;
      int f = -1640531527;
      int g = -1640531527;
      int h = -1640531527;

      for(int round = 0; round < 4; ++round) {
         a ^= b << 11; d += a; b += c;
         b ^= c >>> 2; e += b; c += d;
         c ^= d << 8; f += c; d += e;
         d ^= e >>> 16; g += d; e += f;
         e ^= f << 10; h += e; f += g;
         f ^= g >>> 4; a += f; g += h;
         g ^= h << 8; b += g; h += a;
         h ^= a >>> 9; c += h; a += b;
      }

      // Two passes: the first mixes in the seeds held in results, the second mixes the memory it
      // produced.
      for(int pass = 0; pass < 2; ++pass) {
         int[] source = pass == 0 ? this.results : this.memory;

         for(int index = 0; index < 256; index += 8) {
            a += source[index]; b += source[index + 1]; c += source[index + 2]; d += source[index + 3];
            e += source[index + 4]; f += source[index + 5]; g += source[index + 6]; h += source[index + 7];
            a ^= b << 11; d += a; b += c;
            b ^= c >>> 2; e += b; c += d;
            c ^= d << 8; f += c; d += e;
            d ^= e >>> 16; g += d; e += f;
            e ^= f << 10; h += e; f += g;
            f ^= g >>> 4; a += f; g += h;
            g ^= h << 8; b += g; h += a;
            h ^= a >>> 9; c += h; a += b;
            this.memory[index] = a; this.memory[index + 1] = b; this.memory[index + 2] = c; this.memory[index + 3] = d;
            this.memory[index + 4] = e; this.memory[index + 5] = f; this.memory[index + 6] = g; this.memory[index + 7] = h;
         }
      }

      this.generate();
      this.count = 256;
   }
}
