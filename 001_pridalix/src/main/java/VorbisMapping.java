/**
 * Reads a setup block bit by bit from a VorbisDecoder into per-group and per-entry tables, and
 * stores the decoder in a field. readSetup and readSetupSecond read the same fields in the same
 * order: a skipped 16-bit value, the group count, optional entry pairs, two skipped bits, optional
 * per-channel classes, then a book pair per group. Arrays are reused and zeroed when their length
 * already matches, and replaced otherwise, so repeated reads with the same counts do not allocate.
 * The count of set-bit positions from countBits sizes each entry field.
 */
public class VorbisMapping {
   // number of bits needed to hold the value
   int countBits(int value) {
      int bits;
      // Shifts right until the value reaches zero: 5 (binary 101) gives 3, 0 gives 0, and any
      // negative value gives 0 because the loop body never runs.
      for(bits = 0; value > 0; ++bits) {
         value >>= 1;
      }

      return bits;
   }

   /**
    * Uses the same loop as countBits and gives the same result.
    */
   int countBitsSecond(int value) {
      int bits;
      for(bits = 0; value > 0; ++bits) {
         value >>= 1;
      }

      return bits;
   }

   int countBitsThird(int value) {
      int bits;
      for(bits = 0; value > 0; ++bits) {
         value >>= 1;
      }

      return bits;
   }

   int countBitsFourth(int value) {
      int bits;
      for(bits = 0; value > 0; ++bits) {
         value >>= 1;
      }

      return bits;
   }

   /**
    * Ranges from 1 to 16: one flag bit selects either 1 or a 4-bit value plus one.
    */
   int groupCount;
   /**
    * Holds one entry per group, read as the second of three 8-bit fields.
    */
   int[] groupMasterBooks;
   int[] groupSubBooks;
   /**
    * Is 0 when the entry flag is clear and 1 to 256 otherwise; when it is 0, the entry arrays keep
    * their previous contents.
    */
   int entryCount;
   /**
    * entryValues and entryDeltas are parallel arrays, and each entry is read as a pair of fields
    * of countBits(channels - 1) bits.
    */
   int[] entryValues;
   int[] entryDeltas;
   /**
    * Holds one 4-bit class per channel when groupCount exceeds 1.
    */
   int[] partitionClasses = null;
   VorbisDecoder decoder;

   VorbisMapping() {
   }

   /**
    * Zeroes the array in place so a reused buffer keeps no values from the previous read; a null
    * array is ignored.
    */
   void clearArray(int[] array) {
      if (array != null) {
         for(int index = 0; index < array.length; ++index) {
            array[index] = 0;
         }
      }

   }

   void clearArraySecond(int[] array) {
      if (array != null) {
         for(int index = 0; index < array.length; ++index) {
            array[index] = 0;
         }
      }

   }

   /**
    * Every read advances the decoder, so the order of the reads below fixes the layout of the
    * block.
    */
   void readSetup(VorbisDecoder reader) {
      this.decoder = reader;
      int channels = this.decoder.getChannelCount();
      this.decoder.readBits(16);
      // For example, flag 1 followed by the 4-bit value 0011 gives groupCount 4.
      this.groupCount = this.decoder.readBit() != 0 ? this.decoder.readBits(4) + 1 : 1;
      if (this.decoder.readBit() != 0) {
         this.entryCount = this.decoder.readBits(8) + 1;
         if (this.entryValues == null || this.entryValues.length != this.entryCount) {
            this.entryValues = new int[this.entryCount];
         } else {
            this.clearArray(this.entryValues);
         }

         if (this.entryDeltas != null && this.entryDeltas.length == this.entryCount) {
            this.clearArray(this.entryDeltas);
         } else {
            this.entryDeltas = new int[this.entryCount];
         }

         for(int step = 0; step < this.entryCount; ++step) {
            // Field width follows the channel count: 2 channels give countBits(1) = 1 bit, and 6
            // channels give countBits(5) = 3 bits.
            this.entryValues[step] = this.decoder.readBits(this.countBitsThird(channels - 1));
            this.entryDeltas[step] = this.decoder.readBits(this.countBitsThird(channels - 1));
         }
      } else {
         this.entryCount = 0;
      }

      this.decoder.readBits(2);
      // Per-channel classes are read only when there is more than one group. With one group,
      // partitionClasses is null, as before the first read.
      if (this.groupCount > 1) {
         this.partitionClasses = new int[channels];

         for(int channel = 0; channel < channels; ++channel) {
            this.partitionClasses[channel] = this.decoder.readBits(4);
         }
      } else {
         this.partitionClasses = null;
      }

      if (this.groupMasterBooks != null && this.groupMasterBooks.length == this.groupCount) {
         this.clearArray(this.groupMasterBooks);
      } else {
         this.groupMasterBooks = new int[this.groupCount];
      }

      if (this.groupSubBooks != null && this.groupSubBooks.length == this.groupCount) {
         this.clearArray(this.groupSubBooks);
      } else {
         this.groupSubBooks = new int[this.groupCount];
      }

      for(int group = 0; group < this.groupCount; ++group) {
         // The first 8-bit field of each group is read and discarded, which keeps the bit position
         // in step.
         this.decoder.readBits(8);
         this.groupMasterBooks[group] = this.decoder.readBits(8);
         this.groupSubBooks[group] = this.decoder.readBits(8);
      }

   }

   /**
    * Reads the same sequence as readSetup and follows the same array reuse rules.
    */
   void readSetupSecond(VorbisDecoder reader) {
      this.decoder = reader;
      int channels = this.decoder.getChannelCount();
      this.decoder.readBits(16);
      this.groupCount = this.decoder.readBit() != 0 ? this.decoder.readBits(4) + 1 : 1;
      if (this.decoder.readBit() != 0) {
         this.entryCount = this.decoder.readBits(8) + 1;
         if (this.entryValues == null || this.entryValues.length != this.entryCount) {
            this.entryValues = new int[this.entryCount];
         } else {
            this.clearArray(this.entryValues);
         }

         if (this.entryDeltas != null && this.entryDeltas.length == this.entryCount) {
            this.clearArray(this.entryDeltas);
         } else {
            this.entryDeltas = new int[this.entryCount];
         }

         for(int step = 0; step < this.entryCount; ++step) {
            this.entryValues[step] = this.decoder.readBits(this.countBitsThird(channels - 1));
            this.entryDeltas[step] = this.decoder.readBits(this.countBitsThird(channels - 1));
         }
      } else {
         this.entryCount = 0;
      }

      this.decoder.readBits(2);
      if (this.groupCount > 1) {
         this.partitionClasses = new int[channels];

         for(int channel = 0; channel < channels; ++channel) {
            this.partitionClasses[channel] = this.decoder.readBits(4);
         }
      } else {
         this.partitionClasses = null;
      }

      if (this.groupMasterBooks != null && this.groupMasterBooks.length == this.groupCount) {
         this.clearArray(this.groupMasterBooks);
      } else {
         this.groupMasterBooks = new int[this.groupCount];
      }

      if (this.groupSubBooks != null && this.groupSubBooks.length == this.groupCount) {
         this.clearArray(this.groupSubBooks);
      } else {
         this.groupSubBooks = new int[this.groupCount];
      }

      for(int group = 0; group < this.groupCount; ++group) {
         this.decoder.readBits(8);
         this.groupMasterBooks[group] = this.decoder.readBits(8);
         this.groupSubBooks[group] = this.decoder.readBits(8);
      }

   }
}
