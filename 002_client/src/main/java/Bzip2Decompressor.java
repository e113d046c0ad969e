/**
 * Decodes bzip2-style compressed blocks from a byte array into a caller's output array, filling it
 * from index zero. Each public entry point locks the one shared CompressedBlockDecoder, resets its
 * cursor fields and runs decodeBlockAlt. For each block, decodeBlockAlt reads the header and
 * Huffman tables through the readBits family and undoes the selector and symbol move-to-front
 * stages and the run-digit coding into the static Bzip2Decoder.blockTable. It then builds inverse
 * Burrows-Wheeler links in that same table and hands off to writeRunsAlt for the final run
 * expansion. Decoding stops at a block header whose first byte is 23, or once the requested output
 * length is filled, and the entry point returns the number of bytes written.
 */
public final class Bzip2Decompressor {
   /**
    * These constants match literals written into the decode loops: 16 windows of 16 move-to-front
    * entries, symbols 0 and 1 as the two run digits, 23-entry limit and base arrays, room for 6
    * tables in tableOrder, a 4096-entry move-to-front area and 50 symbols per selector group.
    */
   static final int MTF_LIST_SIZE = 16;
   static final int RUN_A = 0;
   static final int MAX_CODE_LENGTH = 23;
   static final int GROUP_COUNT = 6;
   static final int RUN_B = 1;
   static final int MTF_ARRAY_SIZE = 4096;
   static final int GROUP_SIZE = 50;
   /**
    * One decoder instance serves every call, so its fields hold the whole in-progress state; the
    * public methods synchronize on it for that reason.
    */
   static CompressedBlockDecoder sharedDecoder = new CompressedBlockDecoder();

   /**
    * Packs the flagged byte values into seqToUnseq in ascending order, so sequence index k names
    * the k-th used byte, and nextSymbol tracks the count. Example: if only bytes 65 and 97 are
    * flagged, seqToUnseq[0] is 65 and seqToUnseq[1] is 97. Same steps as makeMaps.
    */
   static void buildSymbolMap(CompressedBlockDecoder decoder) {
      // Reset so each block's map starts again at sequence index 0.
      decoder.nextSymbol = 0;

      for(int symbol = 0; symbol < 256; ++symbol) {
         if(decoder.inUse[symbol]) {
            decoder.seqToUnseq[decoder.nextSymbol * -1778297115] = (byte)symbol;
            decoder.nextSymbol += 1871804141;
         }
      }

   }

   /**
    * Decodes the stream found at inputStart into output, starting at index 0 and stopping after
    * outputLength bytes or at the end header, and returns the count written. The stream must begin
    * directly with a block header, because the first byte read is tested as one.
    */
   public static int decompress(byte[] output, int outputLength, byte[] input, int inputLength, int inputStart) {
      // The lock covers both the shared decoder and the static block table that every entry point
      // uses.
      synchronized(sharedDecoder) {
         sharedDecoder.blockData = input;
         sharedDecoder.inputPosition = inputStart * 528652795;
         sharedDecoder.outputBuffer = output;
         // inputOffset is the write cursor into output that writeRunsAlt starts from and stores
         // back.
         sharedDecoder.inputOffset = 0;
         // blockLength holds how many output bytes are still wanted; writeRunsAlt stops writing
         // when it reaches zero.
         sharedDecoder.blockLength = outputLength * -1100231601;
         // Clearing the bit buffer and its fill count makes the first readBits call start on a
         // byte boundary at inputStart.
         sharedDecoder.bitCount = 0;
         sharedDecoder.runLength = 0;
         sharedDecoder.crcValue = 0;
         sharedDecoder.outputPosition = 0;
         decodeBlockAlt(sharedDecoder);
         // The return value is the requested length minus what was left unfilled; for example 100
         // requested with 30 left gives 70.
         int written = outputLength - sharedDecoder.blockLength * 1981270703;
         // Dropping both array references keeps the shared decoder from holding the caller's
         // buffers after the call.
         sharedDecoder.blockData = null;
         sharedDecoder.outputBuffer = null;
         return written;
      }
   }

   /**
    * Single-bit read used for flags, unary counts and Huffman code extension; the result is 0 or
    * 1.
    */
   static byte readBit(CompressedBlockDecoder decoder) {
      return (byte)readBits(1, decoder);
   }

   /**
    * Same steps as readBits: returns the next count bits of the input, most significant first.
    */
   static int readBitField(int count, CompressedBlockDecoder decoder) {
      while(decoder.bitCount * 1955245687 < count) {
         decoder.runLength = (decoder.runLength * 1405719763 << 8 | decoder.blockData[decoder.inputPosition * -1921218253] & 255) * -847518885;
         decoder.bitCount -= 213099976;
         decoder.inputPosition += 528652795;
         decoder.crcValue -= 2051430785;
         if(decoder.crcValue * 1314658687 == 0) {
         }
      }

      int value = decoder.runLength * 1405719763 >> decoder.bitCount * 1955245687 - count & (1 << count) - 1;
      decoder.bitCount -= count * 1047104327;
      return value;
   }

   /**
    * Eight-bit read taken from the bit cursor, which may sit in the middle of an input byte, so
    * the result need not match any one input byte.
    */
   static byte readByte(CompressedBlockDecoder decoder) {
      return (byte)readBits(8, decoder);
   }

   /**
    * Same steps and result as decompress, under the same lock, so calls through any of the entry
    * points run one at a time.
    */
   public static int decompressBuffer(byte[] output, int outputLength, byte[] input, int inputLength, int inputStart) {
      synchronized(sharedDecoder) {
         sharedDecoder.blockData = input;
         sharedDecoder.inputPosition = inputStart * 528652795;
         sharedDecoder.outputBuffer = output;
         sharedDecoder.inputOffset = 0;
         sharedDecoder.blockLength = outputLength * -1100231601;
         sharedDecoder.bitCount = 0;
         sharedDecoder.runLength = 0;
         sharedDecoder.crcValue = 0;
         sharedDecoder.outputPosition = 0;
         decodeBlockAlt(sharedDecoder);
         int written = outputLength - sharedDecoder.blockLength * 1981270703;
         sharedDecoder.blockData = null;
         sharedDecoder.outputBuffer = null;
         return written;
      }
   }

   /**
    * Builds canonical Huffman lookup arrays from per-symbol code lengths, for a decode loop that
    * reads minLength bits, appends one bit while the code exceeds limit[length], then takes
    * perm[code - base[length]]. Example: lengths 1, 2, 3, 3 for symbols 0 to 3 give perm 0, 1, 2,
    * 3, limit[1..3] = 0, 2, 7 and base[2..3] = 1, 4. Input bits 110 then read as 1 (above 0), 11 =
    * 3 (above 2), then 110 = 6 (within 7), giving perm[6 - 4], symbol 2.
    */
   static void createDecodeTables(int[] limit, int[] base, int[] perm, byte[] lengths, int minLength, int maxLength, int alphabetSize) {
      int permIndex = 0;
      int length = minLength;

      // perm lists symbols ordered by code length, and by symbol number within one length, which
      // is the order in which canonical codes are assigned.
      while(length <= maxLength) {
         for(int symbol = 0; symbol < alphabetSize; ++symbol) {
            if(lengths[symbol] == length) {
               perm[permIndex] = symbol;
               ++permIndex;
            }
         }

         ++length;
      }

      // Entries 0 to 22 are cleared; a code length above 21 would count into base beyond that
      // range.
      for(int index = 0; index < 23; ++index) {
         base[index] = 0;
      }

      // Counting each length at index length + 1 means that, after the prefix sum, base[n] holds
      // the number of symbols shorter than n, which is the perm index where length-n symbols
      // begin.
      for(int symbol = 0; symbol < alphabetSize; ++symbol) {
         ++base[lengths[symbol] + 1];
      }

      for(int index = 1; index < 23; ++index) {
         base[index] += base[index - 1];
      }

      for(int index = 0; index < 23; ++index) {
         limit[index] = 0;
      }

      // code is the first canonical code of the current length; doubling it after each length
      // gives the first code one bit longer.
      int code = 0;

      // limit[bits] is the largest code of that length. When no symbol has that length, limit is
      // one below the first code, so every code of that length fails the test and one more bit is
      // read.
      for(int bits = minLength; bits <= maxLength; ++bits) {
         int nextCode = code + (base[bits + 1] - base[bits]);
         limit[bits] = nextCode - 1;
         code = nextCode << 1;
      }

      // base turns from a perm start index into an offset that, subtracted from a code of that
      // length, yields the perm index. minLength keeps its prefix count, because when minLength is
      // the true shortest length that count is 0 and the first code of that length is 0.
      for(int bits = minLength + 1; bits <= maxLength; ++bits) {
         base[bits] = (limit[bits - 1] + 1 << 1) - base[bits];
      }

   }

   /**
    * Called once per block after the in-use flags are read; later steps map each move-to-front
    * result through seqToUnseq to get the real byte value.
    */
   static void makeMaps(CompressedBlockDecoder decoder) {
      decoder.nextSymbol = 0;

      for(int symbol = 0; symbol < 256; ++symbol) {
         if(decoder.inUse[symbol]) {
            decoder.seqToUnseq[decoder.nextSymbol * -1778297115] = (byte)symbol;
            decoder.nextSymbol += 1871804141;
         }
      }

   }

   /**
    * Same steps as decompress: output is written from index 0 and the result is the number of
    * bytes written.
    */
   public static int decompressData(byte[] output, int outputLength, byte[] input, int inputLength, int inputStart) {
      synchronized(sharedDecoder) {
         sharedDecoder.blockData = input;
         sharedDecoder.inputPosition = inputStart * 528652795;
         sharedDecoder.outputBuffer = output;
         sharedDecoder.inputOffset = 0;
         sharedDecoder.blockLength = outputLength * -1100231601;
         sharedDecoder.bitCount = 0;
         sharedDecoder.runLength = 0;
         sharedDecoder.crcValue = 0;
         sharedDecoder.outputPosition = 0;
         decodeBlockAlt(sharedDecoder);
         int written = outputLength - sharedDecoder.blockLength * 1981270703;
         sharedDecoder.blockData = null;
         sharedDecoder.outputBuffer = null;
         return written;
      }
   }

   /**
    * Returns the next count bits of blockData, most significant first, from the bit buffer kept in
    * runLength. Whole bytes are shifted in at inputPosition only while fewer than count bits are
    * buffered, so less than one byte is left over between calls. Example: with three buffered bits
    * 101 and count 5, byte 0xF0 is shifted in, eleven bits are held, and the read returns 10111 =
    * 23, leaving six bits. Reading past the end of blockData throws
    * ArrayIndexOutOfBoundsException.
    */
   static int readBits(int count, CompressedBlockDecoder decoder) {
      while(decoder.bitCount * 1955245687 < count) {
         decoder.runLength = (decoder.runLength * 1405719763 << 8 | decoder.blockData[decoder.inputPosition * -1921218253] & 255) * -847518885;
         decoder.bitCount -= 213099976;
         decoder.inputPosition += 528652795;
         decoder.crcValue -= 2051430785;
         if(decoder.crcValue * 1314658687 == 0) {
         }
      }

      // The right shift drops the bits that stay buffered and the mask drops older, already-used
      // bits above the wanted ones. A count of 0 returns 0 without reading a byte.
      int value = decoder.runLength * 1405719763 >> decoder.bitCount * 1955245687 - count & (1 << count) - 1;
      decoder.bitCount -= count * 1047104327;
      return value;
   }

   /**
    * Same steps and result as decompress, including the shared lock.
    */
   public static int decompressBytes(byte[] output, int outputLength, byte[] input, int inputLength, int inputStart) {
      synchronized(sharedDecoder) {
         sharedDecoder.blockData = input;
         sharedDecoder.inputPosition = inputStart * 528652795;
         sharedDecoder.outputBuffer = output;
         sharedDecoder.inputOffset = 0;
         sharedDecoder.blockLength = outputLength * -1100231601;
         sharedDecoder.bitCount = 0;
         sharedDecoder.runLength = 0;
         sharedDecoder.crcValue = 0;
         sharedDecoder.outputPosition = 0;
         decodeBlockAlt(sharedDecoder);
         int written = outputLength - sharedDecoder.blockLength * 1981270703;
         sharedDecoder.blockData = null;
         sharedDecoder.outputBuffer = null;
         return written;
      }
   }

   /**
    * One-bit read, same as readBit.
    */
   static byte readFlag(CompressedBlockDecoder decoder) {
      return (byte)readBits(1, decoder);
   }

   /**
    * Decodes blocks one after another from the decoder's current input position, writing through
    * writeRunsAlt, until the end header or until the output is full. Same steps as decodeBlockAlt,
    * which is the version the public entry points call. All per-block tables live in the decoder,
    * and decoded entries go into the static Bzip2Decoder.blockTable, so only one decode may run at
    * a time.
    */
   static void decodeBlock(CompressedBlockDecoder decoder) {
      int blockIndex = 0;
      int tableIndex = 0;
      int runIndex = 0;
      int symbolIndex = 0;
      int alphaSize = 0;
      int groupTotal = 0;
      int selectorIndex = 0;
      int loopCounter = 0;
      int listIndex = 0;
      int bucketOffset = 0;
      int mtfIndex = 0;
      int blockSize = 0;
      int streamPosition = 0;
      int repeatCount = 0;
      int repeatWeight = 0;
      int codeBits = 0;
      int codeIndex = 0;
      int groupPosition = 0;
      int minLength = 0;
      int[] limit = null;
      int[] base = null;
      int[] perm = null;
      // The block table is allocated on first use and then kept in the static field for later
      // calls; its length bounds how many entries one block can decode.
      decoder.numInUse = 959767319;
      if(Bzip2Decoder.blockTable == null) {
         Bzip2Decoder.blockTable = new int[decoder.numInUse * -1586933152];
      }

      boolean decodeNext = true;

      while(decodeNext) {
         // A block header starting with 23 ends decoding.
         if(readByte(decoder) == 23) {
            return;
         }

         // The nine bytes after the first header byte are read and dropped, moving the cursor past
         // the rest of the block header.
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         // This flag bit is read to keep the cursor in step; decoding does not branch on its
         // value.
         if(readBit(decoder) != 0) {
         }

         // Three bytes, high byte first, form the 24-bit start row that later picks where the
         // inverse transform begins; for example bytes 0x00, 0x01, 0x02 give 258.
         decoder.selectorCount = 0;
         byte firstByte = readByte(decoder);
         decoder.selectorCount = (decoder.selectorCount * 1436873069 << 8 | firstByte & 255) * 375898213;
         byte secondByte = readByte(decoder);
         decoder.selectorCount = (decoder.selectorCount * 1436873069 << 8 | secondByte & 255) * 375898213;
         byte thirdByte = readByte(decoder);
         decoder.selectorCount = (decoder.selectorCount * 1436873069 << 8 | thirdByte & 255) * 375898213;

         // The used-byte set is a two-level bitmap: 16 bits say which 16-value ranges hold any
         // used byte, and 16 more bits follow only for each flagged range.
         for(int group = 0; group < 16; ++group) {
            if(readBit(decoder) == 1) {
               decoder.inUse16[group] = true;
            } else {
               decoder.inUse16[group] = false;
            }
         }

         // Clearing first matters because only set bits are written below and the array carries
         // over from the previous block.
         for(int symbol = 0; symbol < 256; ++symbol) {
            decoder.inUse[symbol] = false;
         }

         for(int group = 0; group < 16; ++group) {
            if(decoder.inUse16[group]) {
               for(int offset = 0; offset < 16; ++offset) {
                  if(readBit(decoder) == 1) {
                     decoder.inUse[group * 16 + offset] = true;
                  }
               }
            }
         }

         makeMaps(decoder);
         // Two symbols are added to the used-byte count: symbols 0 and 1 are run digits, symbol s
         // from 2 to count selects list position s - 1, and count + 1 ends the block. Example:
         // with 10 used bytes the alphabet has 12 symbols and symbol 11 ends the block.
         int alphabetSize = decoder.nextSymbol * -1778297115 + 2;
         // Number of Huffman tables (3 bits), then number of selectors (15 bits), one selector for
         // each 50-symbol group.
         int tableCount = readBits(3, decoder);
         int selectorTotal = readBits(15, decoder);

         // Each selector arrives as a run of 1 bits ended by a 0 bit, and its rank is the number
         // of 1 bits; for example bits 110 give rank 2.
         for(int selector = 0; selector < selectorTotal; ++selector) {
            int rank = 0;

            while(readBit(decoder) != 0) {
               ++rank;
            }

            decoder.tempBlock[selector] = (byte)rank;
         }

         // Undoes move-to-front on table indices: each rank picks the table at that position and
         // moves it to the front. Example with 3 tables: order 0, 1, 2 and rank 2 pick table 2 and
         // leave 2, 0, 1; a following rank 0 picks table 2 again.
         byte[] tableOrder = new byte[6];

         for(byte table = 0; table < tableCount; ++table) {
            tableOrder[table] = table;
         }

         for(int selector = 0; selector < selectorTotal; ++selector) {
            byte rank = decoder.tempBlock[selector];
            byte table = tableOrder[rank];

            for(; rank > 0; --rank) {
               tableOrder[rank] = tableOrder[rank - 1];
            }

            tableOrder[0] = table;
            decoder.blockArray[selector] = table;
         }

         // Code lengths are delta-coded: a 5-bit start value, then for each symbol bit pairs 10
         // (add one) or 11 (subtract one) until a 0 bit, with the running value carried on to the
         // next symbol. Example: start 5 and bits 10 10 0 give this symbol length 7, and the next
         // symbol starts from 7.
         for(int table = 0; table < tableCount; ++table) {
            int codeLength = readBits(5, decoder);

            for(int symbol = 0; symbol < alphabetSize; ++symbol) {
               while(readBit(decoder) != 0) {
                  if(readBit(decoder) == 0) {
                     ++codeLength;
                  } else {
                     --codeLength;
                  }
               }

               decoder.lengths[table][symbol] = (byte)codeLength;
            }
         }

         // Starting shortest at 32 and longest at 0 lets the first symbol set both; each table's
         // shortest length is kept in tableLimits as the first read width when decoding with that
         // table.
         for(int table = 0; table < tableCount; ++table) {
            byte shortest = 32;
            byte longest = 0;

            for(int symbol = 0; symbol < alphabetSize; ++symbol) {
               if(decoder.lengths[table][symbol] > longest) {
                  longest = decoder.lengths[table][symbol];
               }

               if(decoder.lengths[table][symbol] < shortest) {
                  shortest = decoder.lengths[table][symbol];
               }
            }

            createDecodeTables(decoder.limit[table], decoder.base[table], decoder.codeLengths[table], decoder.lengths[table], shortest, longest, alphabetSize);
            decoder.tableLimits[table] = shortest;
         }

         // endOfBlock is the highest symbol. groupNumber starts at -1 and groupRemaining at 0, so
         // the first symbol read loads the table of selector 0.
         int endOfBlock = decoder.nextSymbol * -1778297115 + 1;
         int groupNumber = -1;
         int groupRemaining = 0;

         // mtfSymbols counts how often each byte value is emitted in this block; the counts later
         // become the start rows for the inverse transform.
         for(int value = 0; value <= 255; ++value) {
            decoder.mtfSymbols[value] = 0;
         }

         // The move-to-front list of 256 sequence indices is kept as 16 windows of 16 at the top
         // of a 4096-entry area. Window i starts at groupLengths[i], first at 3840 + 16 * i, so
         // entry 3840 + k holds k. Windows slide toward lower indices as entries move to the
         // front, so one step shifts at most one window instead of all 256 entries.
         int mtfPosition = 4095;

         for(int list = 15; list >= 0; --list) {
            for(int entry = 15; entry >= 0; --entry) {
               decoder.selectors[mtfPosition] = (byte)(list * 16 + entry);
               --mtfPosition;
            }

            decoder.groupLengths[list] = mtfPosition + 1;
         }

         // Loads the first group's table; groupRemaining then counts the symbols left before the
         // next selector takes over.
         int outputCount = 0;
         if(groupRemaining == 0) {
            ++groupNumber;
            groupRemaining = 50;
            byte selected = decoder.blockArray[groupNumber];
            minLength = decoder.tableLimits[selected];
            limit = decoder.limit[selected];
            perm = decoder.codeLengths[selected];
            base = decoder.base[selected];
         }

         --groupRemaining;
         int firstLength = minLength;
         // Canonical decode: read minLength bits, then append one bit at a time until the code is
         // within limit for its length, then map it through base and perm.
         int firstCode = readBits(firstLength, decoder);

         for(; firstCode > limit[firstLength]; ++firstLength, firstCode = firstCode << 1 | readBit(decoder)) {
         }

         int currentSymbol = perm[firstCode - base[firstLength]];

         // Symbols 0 and 1 are run digits; any other symbol s below endOfBlock moves list entry s
         // - 1 to the front and emits its byte.
         while(currentSymbol != endOfBlock) {
            if(currentSymbol != 0 && currentSymbol != 1) {
               int position = currentSymbol - 1;
               byte head;
               // A position inside the first window is handled by shifting that window alone, four
               // entries per pass and then one at a time; for example position 6 takes one
               // four-entry pass and two single moves.
               if(position < 16) {
                  int listStart = decoder.groupLengths[0];
                  head = decoder.selectors[listStart + position];

                  for(; position > 3; position -= 4) {
                     int slot = listStart + position;
                     decoder.selectors[slot] = decoder.selectors[slot - 1];
                     decoder.selectors[slot - 1] = decoder.selectors[slot - 2];
                     decoder.selectors[slot - 2] = decoder.selectors[slot - 3];
                     decoder.selectors[slot - 3] = decoder.selectors[slot - 4];
                  }

                  for(; position > 0; --position) {
                     decoder.selectors[listStart + position] = decoder.selectors[listStart + position - 1];
                  }

                  decoder.selectors[listStart] = head;
               } else {
                  // For a deeper position, the entry is taken out of its window, and every window
                  // from that one down to window 0 slides one slot lower, each taking the last
                  // entry of the window below as its new first entry. The taken entry then goes in
                  // front of window 0. Example: position 20 is window 1, offset 4.
                  int listNumber = position / 16;
                  int listOffset = position % 16;
                  int source = decoder.groupLengths[listNumber] + listOffset;
                  head = decoder.selectors[source];

                  for(; source > decoder.groupLengths[listNumber]; --source) {
                     decoder.selectors[source] = decoder.selectors[source - 1];
                  }

                  ++decoder.groupLengths[listNumber];

                  for(; listNumber > 0; --listNumber) {
                     --decoder.groupLengths[listNumber];
                     decoder.selectors[decoder.groupLengths[listNumber]] = decoder.selectors[decoder.groupLengths[listNumber - 1] + 16 - 1];
                  }

                  --decoder.groupLengths[0];
                  decoder.selectors[decoder.groupLengths[0]] = head;
                  // When window 0 reaches index 0 it has no room to slide, so all 256 entries are
                  // copied back to the top of the area in list order and the window starts are
                  // reset.
                  if(decoder.groupLengths[0] == 0) {
                     int rebuildPosition = 4095;

                     for(int rebuildList = 15; rebuildList >= 0; --rebuildList) {
                        for(int rebuildEntry = 15; rebuildEntry >= 0; --rebuildEntry) {
                           decoder.selectors[rebuildPosition] = decoder.selectors[decoder.groupLengths[rebuildList] + rebuildEntry];
                           --rebuildPosition;
                        }

                        decoder.groupLengths[rebuildList] = rebuildPosition + 1;
                     }
                  }
               }

               // Each emitted byte is counted and stored as the low 8 bits of its block-table
               // entry; the bits above are filled in by the link pass after the block ends.
               ++decoder.mtfSymbols[decoder.seqToUnseq[head & 255] & 255];
               Bzip2Decoder.blockTable[outputCount] = decoder.seqToUnseq[head & 255] & 255;
               ++outputCount;
               // Every 50 symbols the next selector's table takes over; this check comes before
               // each symbol read.
               if(groupRemaining == 0) {
                  ++groupNumber;
                  groupRemaining = 50;
                  byte selected = decoder.blockArray[groupNumber];
                  minLength = decoder.tableLimits[selected];
                  limit = decoder.limit[selected];
                  perm = decoder.codeLengths[selected];
                  base = decoder.base[selected];
               }

               --groupRemaining;
               int length = minLength;
               int nextCode = readBits(length, decoder);

               for(; nextCode > limit[length]; ++length, nextCode = nextCode << 1 | readBit(decoder)) {
               }

               currentSymbol = perm[nextCode - base[length]];
            } else {
               // Run digits form a bijective base-2 number: digit 0 adds the current weight, digit
               // 1 adds twice that, and the weight doubles each step. runTotal starts at -1 and
               // gets one back when the run ends, so the result is the plain sum. Example: digits
               // 0 then 1 give 1 + 4 = 5 copies.
               int runTotal = -1;
               int runWeight = 1;

               while(true) {
                  if(currentSymbol == 0) {
                     runTotal += 1 * runWeight;
                  } else if(currentSymbol == 1) {
                     runTotal += 2 * runWeight;
                  }

                  runWeight *= 2;
                  if(groupRemaining == 0) {
                     ++groupNumber;
                     groupRemaining = 50;
                     byte selected = decoder.blockArray[groupNumber];
                     minLength = decoder.tableLimits[selected];
                     limit = decoder.limit[selected];
                     perm = decoder.codeLengths[selected];
                     base = decoder.base[selected];
                  }

                  --groupRemaining;
                  int length = minLength;
                  int nextCode = readBits(length, decoder);

                  for(; nextCode > limit[length]; ++length, nextCode = nextCode << 1 | readBit(decoder)) {
                  }

                  currentSymbol = perm[nextCode - base[length]];
                  // The first symbol that is not a run digit ends the run; it is already decoded,
                  // so the outer loop goes on with it instead of reading again.
                  if(currentSymbol != 0 && currentSymbol != 1) {
                     ++runTotal;
                     // A run repeats the byte at the front of the list and leaves the list order
                     // as it is.
                     byte runByte = decoder.seqToUnseq[decoder.selectors[decoder.groupLengths[0]] & 255];
                     decoder.mtfSymbols[runByte & 255] += runTotal;

                     for(; runTotal > 0; --runTotal) {
                        Bzip2Decoder.blockTable[outputCount] = runByte & 255;
                        ++outputCount;
                     }
                     break;
                  }
               }
            }
         }

         // Resets the final-stage state so writeRunsAlt starts with no pending run and no current
         // byte.
         decoder.lastSymbolCount = 0;
         decoder.selector = 0;
         decoder.cumulativeCounts[0] = 0;

         // Shifting the counts up by one and summing them makes cumulativeCounts[b] the number of
         // emitted bytes below b, which is b's first row in sorted order. Example: if byte 97
         // appears twice and byte 98 once, rows start at 0 for 97 and 2 for 98.
         for(int entryIndex = 1; entryIndex <= 256; ++entryIndex) {
            decoder.cumulativeCounts[entryIndex] = decoder.mtfSymbols[entryIndex - 1];
         }

         for(int entryIndex = 1; entryIndex <= 256; ++entryIndex) {
            decoder.cumulativeCounts[entryIndex] += decoder.cumulativeCounts[entryIndex - 1];
         }

         // Walking entries in order and writing each index i into the next free row for its byte
         // links every sorted row back to its source position. The link is stored above bit 8,
         // while the low byte keeps that row's own value.
         for(int entryIndex = 0; entryIndex < outputCount; ++entryIndex) {
            byte entryByte = (byte)(Bzip2Decoder.blockTable[entryIndex] & 255);
            Bzip2Decoder.blockTable[decoder.cumulativeCounts[entryByte & 255]] |= entryIndex << 8;
            ++decoder.cumulativeCounts[entryByte & 255];
         }

         // Starts from the row named by the three-byte header value, follows one link, and takes
         // that entry's low byte as the first byte and its upper bits as the next row.
         decoder.currentTable = (Bzip2Decoder.blockTable[decoder.selectorCount * 1436873069] >> 8) * 1649630151;
         decoder.bitBuffer = 0;
         decoder.currentTable = Bzip2Decoder.blockTable[decoder.currentTable * 1834743287] * 1649630151;
         decoder.origPointer = (byte)(decoder.currentTable * 1834743287 & 255) * 1821776201;
         decoder.currentTable = (decoder.currentTable * 1834743287 >> 8) * 1649630151;
         decoder.bitBuffer -= 1898252811;
         // permuteIndex keeps the block's entry count; writeRunsAlt stops when its taken-entry
         // count reaches one more than this.
         decoder.permuteIndex = outputCount * 578896759;
         writeRunsAlt(decoder);
         // Another block is decoded only if this one was used up with no run pending; if the
         // output filled first, decoding stops here.
         if(decoder.bitBuffer * 1593069149 == decoder.permuteIndex * -1688566201 + 1 && decoder.lastSymbolCount * -2144869049 == 0) {
            decodeNext = true;
         } else {
            decodeNext = false;
         }
      }

   }

   /**
    * Same steps as decompress, under the same lock; returns the number of bytes written to output
    * from index 0.
    */
   public static int decompressInto(byte[] output, int outputLength, byte[] input, int inputLength, int inputStart) {
      synchronized(sharedDecoder) {
         sharedDecoder.blockData = input;
         sharedDecoder.inputPosition = inputStart * 528652795;
         sharedDecoder.outputBuffer = output;
         sharedDecoder.inputOffset = 0;
         sharedDecoder.blockLength = outputLength * -1100231601;
         sharedDecoder.bitCount = 0;
         sharedDecoder.runLength = 0;
         sharedDecoder.crcValue = 0;
         sharedDecoder.outputPosition = 0;
         decodeBlockAlt(sharedDecoder);
         int written = outputLength - sharedDecoder.blockLength * 1981270703;
         sharedDecoder.blockData = null;
         sharedDecoder.outputBuffer = null;
         return written;
      }
   }

   // Walks the permutation table and expands runs of four equal bytes followed by a count byte.
   static void writeRuns(CompressedBlockDecoder decoder) {
      // Works on local copies of the decoder state and stores them all back at the end, so the
      // fields show exactly where output stopped.
      byte currentByte = decoder.selector;
      int runRemaining = decoder.lastSymbolCount * -2144869049;
      int decoded = decoder.bitBuffer * 1593069149;
      int previous = decoder.origPointer * -1147262727;
      int[] table = Bzip2Decoder.blockTable;
      int pointer = decoder.currentTable * 1834743287;
      byte[] output = decoder.outputBuffer;
      int outputIndex = decoder.inputOffset * 790977705;
      int remaining = decoder.blockLength * 1981270703;
      int initialRemaining = remaining;
      // end marks the point at which every entry of the block has been taken from the table.
      int end = decoder.permuteIndex * -1688566201 + 1;
      outer:
      while(true) {
         // A pending run is written first. If the output fills in the middle of a run,
         // runRemaining keeps the unwritten count.
         if(runRemaining > 0) {
            while(true) {
               if(remaining == 0) {
                  break outer;
               }

               if(runRemaining == 1) {
                  if(remaining == 0) {
                     runRemaining = 1;
                     break outer;
                  }

                  output[outputIndex] = currentByte;
                  ++outputIndex;
                  --remaining;
                  break;
               }

               output[outputIndex] = currentByte;
               --runRemaining;
               ++outputIndex;
               --remaining;
            }
         }

         // previous holds the byte to be written next; each step reads one more entry to see
         // whether that byte repeats.
         while(true) {
            if(decoded == end) {
               runRemaining = 0;
               break;
            }

            currentByte = (byte)previous;
            int entry = table[pointer];
            byte value = (byte)entry;
            pointer = entry >> 8;
            ++decoded;
            // A different byte ends any repeat: the pending byte is written and the new one waits
            // in previous.
            if(value != previous) {
               previous = value;
               if(remaining == 0) {
                  runRemaining = 1;
                  break;
               }

               output[outputIndex] = currentByte;
               ++outputIndex;
               --remaining;
            } else {
               // Two equal bytes in a row: reading goes on to see whether they reach four. Two or
               // three equal bytes are written as they are, while four are followed by a count of
               // extra copies. Example: A A A A 3 B writes seven A and then continues with B.
               if(decoded != end) {
                  runRemaining = 2;
                  int secondEntry = table[pointer];
                  byte secondValue = (byte)secondEntry;
                  pointer = secondEntry >> 8;
                  if(++decoded == end) {
                     continue outer;
                  }

                  if(secondValue != previous) {
                     previous = secondValue;
                     continue outer;
                  }

                  runRemaining = 3;
                  int thirdEntry = table[pointer];
                  byte thirdValue = (byte)thirdEntry;
                  pointer = thirdEntry >> 8;
                  if(++decoded == end) {
                     continue outer;
                  }

                  if(thirdValue != previous) {
                     previous = thirdValue;
                     continue outer;
                  }

                  // The count byte gives 0 to 255 extra copies, so runRemaining includes the four
                  // bytes already seen; the entry after the count seeds previous.
                  int countEntry = table[pointer];
                  byte extraCount = (byte)countEntry;
                  int nextPointer = countEntry >> 8;
                  ++decoded;
                  runRemaining = (extraCount & 255) + 4;
                  int followEntry = table[nextPointer];
                  previous = (byte)followEntry;
                  pointer = followEntry >> 8;
                  ++decoded;
                  continue outer;
               }

               // A repeated byte at the very end of the block is written once.
               if(remaining == 0) {
                  runRemaining = 1;
                  break;
               }

               output[outputIndex] = currentByte;
               ++outputIndex;
               --remaining;
            }
         }

         break;
      }

      // outputPosition accumulates the bytes written across calls, taken as the drop in remaining
      // during this call.
      int previousCount = decoder.outputPosition * -563060625;
      decoder.outputPosition += (initialRemaining - remaining) * 1731526287;
      if(decoder.outputPosition * -563060625 < previousCount) {
      }

      // The current byte, pending run, taken-entry count, next byte, row pointer, write cursor and
      // remaining length are stored back for the caller to test.
      decoder.selector = currentByte;
      decoder.lastSymbolCount = runRemaining * 1863201911;
      decoder.bitBuffer = decoded * -1898252811;
      decoder.origPointer = previous * 1821776201;
      Bzip2Decoder.blockTable = table;
      decoder.currentTable = pointer * 1649630151;
      decoder.outputBuffer = output;
      decoder.inputOffset = outputIndex * -1897199719;
      decoder.blockLength = remaining * -1100231601;
   }

   /**
    * Any construction throws, so the class is used only through its static members.
    */
   Bzip2Decompressor() throws Throwable {
      throw new Error();
   }

   /**
    * Eight-bit read, same as readByte.
    */
   static byte readOctet(CompressedBlockDecoder decoder) {
      return (byte)readBits(8, decoder);
   }

   /**
    * One-bit read, same as readBit.
    */
   static byte readBitValue(CompressedBlockDecoder decoder) {
      return (byte)readBits(1, decoder);
   }

   // Walks the permutation table and expands runs of four equal bytes followed by a count byte.
   static void writeRunsAlt(CompressedBlockDecoder decoder) {
      // Same steps as writeRuns. The run byte, pending count, row pointer and write cursor all
      // come from decoder fields set by decodeBlockAlt or by an earlier call.
      byte currentByte = decoder.selector;
      int runRemaining = decoder.lastSymbolCount * -2144869049;
      int decoded = decoder.bitBuffer * 1593069149;
      int previous = decoder.origPointer * -1147262727;
      int[] table = Bzip2Decoder.blockTable;
      int pointer = decoder.currentTable * 1834743287;
      byte[] output = decoder.outputBuffer;
      int outputIndex = decoder.inputOffset * 790977705;
      // remaining is compared with zero before each write, so no more than blockLength bytes go
      // into output.
      int remaining = decoder.blockLength * 1981270703;
      int initialRemaining = remaining;
      // end is one past the block's entry count stored in permuteIndex.
      int end = decoder.permuteIndex * -1688566201 + 1;
      outer:
      while(true) {
         // Before any new table entry is read, bytes still owed from a run cut short by a full
         // output are written.
         if(runRemaining > 0) {
            while(true) {
               if(remaining == 0) {
                  break outer;
               }

               if(runRemaining == 1) {
                  if(remaining == 0) {
                     runRemaining = 1;
                     break outer;
                  }

                  output[outputIndex] = currentByte;
                  ++outputIndex;
                  --remaining;
                  break;
               }

               output[outputIndex] = currentByte;
               --runRemaining;
               ++outputIndex;
               --remaining;
            }
         }

         while(true) {
            if(decoded == end) {
               runRemaining = 0;
               break;
            }

            // Each pass turns the waiting byte into the current byte and reads its successor
            // through the link stored above bit 8 of the entry.
            currentByte = (byte)previous;
            int entry = table[pointer];
            byte value = (byte)entry;
            pointer = entry >> 8;
            ++decoded;
            if(value != previous) {
               previous = value;
               if(remaining == 0) {
                  runRemaining = 1;
                  break;
               }

               output[outputIndex] = currentByte;
               ++outputIndex;
               --remaining;
            } else {
               // Repeat detection: after two equal bytes, up to two more entries are checked. The
               // end of the block or a different byte flushes the two or three equal bytes seen so
               // far through the pending-run path.
               if(decoded != end) {
                  runRemaining = 2;
                  int secondEntry = table[pointer];
                  byte secondValue = (byte)secondEntry;
                  pointer = secondEntry >> 8;
                  if(++decoded == end) {
                     continue outer;
                  }

                  if(secondValue != previous) {
                     previous = secondValue;
                     continue outer;
                  }

                  runRemaining = 3;
                  int thirdEntry = table[pointer];
                  byte thirdValue = (byte)thirdEntry;
                  pointer = thirdEntry >> 8;
                  if(++decoded == end) {
                     continue outer;
                  }

                  if(thirdValue != previous) {
                     previous = thirdValue;
                     continue outer;
                  }

                  // Example: a count byte of 0 means exactly four copies, and 255 means 259.
                  int countEntry = table[pointer];
                  byte extraCount = (byte)countEntry;
                  int nextPointer = countEntry >> 8;
                  ++decoded;
                  runRemaining = (extraCount & 255) + 4;
                  int followEntry = table[nextPointer];
                  previous = (byte)followEntry;
                  pointer = followEntry >> 8;
                  ++decoded;
                  continue outer;
               }

               // If the output is full, the current byte is kept as a pending run of one for the
               // caller to see.
               if(remaining == 0) {
                  runRemaining = 1;
                  break;
               }

               output[outputIndex] = currentByte;
               ++outputIndex;
               --remaining;
            }
         }

         break;
      }

      // The difference between the starting and final remaining counts is the number of bytes this
      // call wrote.
      int previousCount = decoder.outputPosition * -563060625;
      decoder.outputPosition += (initialRemaining - remaining) * 1731526287;
      if(decoder.outputPosition * -563060625 < previousCount) {
      }

      // Stored state lets decodeBlockAlt tell a finished block (all entries taken, nothing
      // pending) from a full output.
      decoder.selector = currentByte;
      decoder.lastSymbolCount = runRemaining * 1863201911;
      decoder.bitBuffer = decoded * -1898252811;
      decoder.origPointer = previous * 1821776201;
      Bzip2Decoder.blockTable = table;
      decoder.currentTable = pointer * 1649630151;
      decoder.outputBuffer = output;
      decoder.inputOffset = outputIndex * -1897199719;
      decoder.blockLength = remaining * -1100231601;
   }

   /**
    * One-bit read, same as readBit.
    */
   static byte readBitSignal(CompressedBlockDecoder decoder) {
      return (byte)readBits(1, decoder);
   }

   /**
    * Same steps as readBits: most significant bit first, refilling one byte at a time while too
    * few bits are buffered.
    */
   static int readBitsRaw(int count, CompressedBlockDecoder decoder) {
      while(decoder.bitCount * 1955245687 < count) {
         decoder.runLength = (decoder.runLength * 1405719763 << 8 | decoder.blockData[decoder.inputPosition * -1921218253] & 255) * -847518885;
         decoder.bitCount -= 213099976;
         decoder.inputPosition += 528652795;
         decoder.crcValue -= 2051430785;
         if(decoder.crcValue * 1314658687 == 0) {
         }
      }

      int value = decoder.runLength * 1405719763 >> decoder.bitCount * 1955245687 - count & (1 << count) - 1;
      decoder.bitCount -= count * 1047104327;
      return value;
   }

   /**
    * Same steps as readBits; a count of 0 returns 0 and consumes nothing.
    */
   static int readBitsChecked(int count, CompressedBlockDecoder decoder) {
      while(decoder.bitCount * 1955245687 < count) {
         decoder.runLength = (decoder.runLength * 1405719763 << 8 | decoder.blockData[decoder.inputPosition * -1921218253] & 255) * -847518885;
         decoder.bitCount -= 213099976;
         decoder.inputPosition += 528652795;
         decoder.crcValue -= 2051430785;
         if(decoder.crcValue * 1314658687 == 0) {
         }
      }

      int value = decoder.runLength * 1405719763 >> decoder.bitCount * 1955245687 - count & (1 << count) - 1;
      decoder.bitCount -= count * 1047104327;
      return value;
   }

   /**
    * Same steps as makeMaps: fills seqToUnseq with used byte values in ascending order.
    */
   static void buildSymbolMapCopy(CompressedBlockDecoder decoder) {
      decoder.nextSymbol = 0;

      for(int symbol = 0; symbol < 256; ++symbol) {
         if(decoder.inUse[symbol]) {
            decoder.seqToUnseq[decoder.nextSymbol * -1778297115] = (byte)symbol;
            decoder.nextSymbol += 1871804141;
         }
      }

   }

   /**
    * Decodes each block in four stages: header and tables, symbol decoding into the block table,
    * inverse-transform links, then writeRunsAlt to emit bytes. The loop ends on the end header, or
    * when writeRunsAlt returns with the output full or a run pending. The public entry points call
    * this version.
    */
   static void decodeBlockAlt(CompressedBlockDecoder decoder) {
      int blockIndex = 0;
      int tableIndex = 0;
      int runIndex = 0;
      int symbolIndex = 0;
      int alphaSize = 0;
      int groupTotal = 0;
      int selectorIndex = 0;
      int loopCounter = 0;
      int listIndex = 0;
      int bucketOffset = 0;
      int mtfIndex = 0;
      int blockSize = 0;
      int streamPosition = 0;
      int repeatCount = 0;
      int repeatWeight = 0;
      int codeBits = 0;
      int codeIndex = 0;
      int groupPosition = 0;
      int minLength = 0;
      int[] limit = null;
      int[] base = null;
      int[] perm = null;
      // The block table is created only when the static field is still null, so its size is fixed
      // on the first call.
      decoder.numInUse = 959767319;
      if(Bzip2Decoder.blockTable == null) {
         Bzip2Decoder.blockTable = new int[decoder.numInUse * -1586933152];
      }

      boolean decodeNext = true;

      while(decodeNext) {
         // A block header starting with 23 ends decoding.
         if(readByte(decoder) == 23) {
            return;
         }

         // The rest of the block header is consumed without use; only the first byte decides
         // whether a block follows.
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         if(readBit(decoder) != 0) {
         }

         // The three bytes gathered here name the row the inverse transform starts from.
         decoder.selectorCount = 0;
         byte firstByte = readByte(decoder);
         decoder.selectorCount = (decoder.selectorCount * 1436873069 << 8 | firstByte & 255) * 375898213;
         byte secondByte = readByte(decoder);
         decoder.selectorCount = (decoder.selectorCount * 1436873069 << 8 | secondByte & 255) * 375898213;
         byte thirdByte = readByte(decoder);
         decoder.selectorCount = (decoder.selectorCount * 1436873069 << 8 | thirdByte & 255) * 375898213;

         // First level of the used-byte bitmap: one bit per range of 16 byte values.
         for(int group = 0; group < 16; ++group) {
            if(readBit(decoder) == 1) {
               decoder.inUse16[group] = true;
            } else {
               decoder.inUse16[group] = false;
            }
         }

         for(int symbol = 0; symbol < 256; ++symbol) {
            decoder.inUse[symbol] = false;
         }

         // Second level: for each flagged range, 16 bits mark which of its byte values occur; for
         // example range 4, bit 1 marks byte 65.
         for(int group = 0; group < 16; ++group) {
            if(decoder.inUse16[group]) {
               for(int offset = 0; offset < 16; ++offset) {
                  if(readBit(decoder) == 1) {
                     decoder.inUse[group * 16 + offset] = true;
                  }
               }
            }
         }

         makeMaps(decoder);
         // The alphabet covers the two run digits, one symbol per list position after the first,
         // and the end symbol.
         int alphabetSize = decoder.nextSymbol * -1778297115 + 2;
         int tableCount = readBits(3, decoder);
         int selectorTotal = readBits(15, decoder);

         // Selectors are unary ranks into the table order, saved in tempBlock and then resolved to
         // table numbers in blockArray.
         for(int selector = 0; selector < selectorTotal; ++selector) {
            int rank = 0;

            while(readBit(decoder) != 0) {
               ++rank;
            }

            decoder.tempBlock[selector] = (byte)rank;
         }

         byte[] tableOrder = new byte[6];

         for(byte table = 0; table < tableCount; ++table) {
            tableOrder[table] = table;
         }

         for(int selector = 0; selector < selectorTotal; ++selector) {
            byte rank = decoder.tempBlock[selector];
            byte table = tableOrder[rank];

            for(; rank > 0; --rank) {
               tableOrder[rank] = tableOrder[rank - 1];
            }

            tableOrder[0] = table;
            decoder.blockArray[selector] = table;
         }

         // Lengths for each table are read in turn; the running length carries from symbol to
         // symbol within a table.
         for(int table = 0; table < tableCount; ++table) {
            int codeLength = readBits(5, decoder);

            for(int symbol = 0; symbol < alphabetSize; ++symbol) {
               while(readBit(decoder) != 0) {
                  if(readBit(decoder) == 0) {
                     ++codeLength;
                  } else {
                     --codeLength;
                  }
               }

               decoder.lengths[table][symbol] = (byte)codeLength;
            }
         }

         // Each table's shortest and longest length bound the rows createDecodeTables fills.
         for(int table = 0; table < tableCount; ++table) {
            byte shortest = 32;
            byte longest = 0;

            for(int symbol = 0; symbol < alphabetSize; ++symbol) {
               if(decoder.lengths[table][symbol] > longest) {
                  longest = decoder.lengths[table][symbol];
               }

               if(decoder.lengths[table][symbol] < shortest) {
                  shortest = decoder.lengths[table][symbol];
               }
            }

            createDecodeTables(decoder.limit[table], decoder.base[table], decoder.codeLengths[table], decoder.lengths[table], shortest, longest, alphabetSize);
            decoder.tableLimits[table] = shortest;
         }

         int endOfBlock = decoder.nextSymbol * -1778297115 + 1;
         int groupNumber = -1;
         int groupRemaining = 0;

         for(int value = 0; value <= 255; ++value) {
            decoder.mtfSymbols[value] = 0;
         }

         // Lays out the 16 move-to-front windows at the high end of the selectors area, window 15
         // last.
         int mtfPosition = 4095;

         for(int list = 15; list >= 0; --list) {
            for(int entry = 15; entry >= 0; --entry) {
               decoder.selectors[mtfPosition] = (byte)(list * 16 + entry);
               --mtfPosition;
            }

            decoder.groupLengths[list] = mtfPosition + 1;
         }

         int outputCount = 0;
         if(groupRemaining == 0) {
            ++groupNumber;
            groupRemaining = 50;
            byte selected = decoder.blockArray[groupNumber];
            minLength = decoder.tableLimits[selected];
            limit = decoder.limit[selected];
            perm = decoder.codeLengths[selected];
            base = decoder.base[selected];
         }

         --groupRemaining;
         int firstLength = minLength;
         // The first symbol of the block is decoded before the loop so the loop test can check it
         // against endOfBlock.
         int firstCode = readBits(firstLength, decoder);

         for(; firstCode > limit[firstLength]; ++firstLength, firstCode = firstCode << 1 | readBit(decoder)) {
         }

         int currentSymbol = perm[firstCode - base[firstLength]];

         while(currentSymbol != endOfBlock) {
            if(currentSymbol != 0 && currentSymbol != 1) {
               // list position is symbol minus 1, because symbols 0 and 1 are run digits and
               // position 0 is reached only through runs.
               int position = currentSymbol - 1;
               byte head;
               if(position < 16) {
                  int listStart = decoder.groupLengths[0];
                  head = decoder.selectors[listStart + position];

                  for(; position > 3; position -= 4) {
                     int slot = listStart + position;
                     decoder.selectors[slot] = decoder.selectors[slot - 1];
                     decoder.selectors[slot - 1] = decoder.selectors[slot - 2];
                     decoder.selectors[slot - 2] = decoder.selectors[slot - 3];
                     decoder.selectors[slot - 3] = decoder.selectors[slot - 4];
                  }

                  for(; position > 0; --position) {
                     decoder.selectors[listStart + position] = decoder.selectors[listStart + position - 1];
                  }

                  decoder.selectors[listStart] = head;
               } else {
                  // Example: position 37 is window 2, offset 5; windows 0 to 2 each slide down one
                  // slot.
                  int listNumber = position / 16;
                  int listOffset = position % 16;
                  int source = decoder.groupLengths[listNumber] + listOffset;
                  head = decoder.selectors[source];

                  for(; source > decoder.groupLengths[listNumber]; --source) {
                     decoder.selectors[source] = decoder.selectors[source - 1];
                  }

                  ++decoder.groupLengths[listNumber];

                  for(; listNumber > 0; --listNumber) {
                     --decoder.groupLengths[listNumber];
                     decoder.selectors[decoder.groupLengths[listNumber]] = decoder.selectors[decoder.groupLengths[listNumber - 1] + 16 - 1];
                  }

                  --decoder.groupLengths[0];
                  decoder.selectors[decoder.groupLengths[0]] = head;
                  // Window 0 reaching slot 0 triggers a full rebuild at the top of the area.
                  if(decoder.groupLengths[0] == 0) {
                     int rebuildPosition = 4095;

                     for(int rebuildList = 15; rebuildList >= 0; --rebuildList) {
                        for(int rebuildEntry = 15; rebuildEntry >= 0; --rebuildEntry) {
                           decoder.selectors[rebuildPosition] = decoder.selectors[decoder.groupLengths[rebuildList] + rebuildEntry];
                           --rebuildPosition;
                        }

                        decoder.groupLengths[rebuildList] = rebuildPosition + 1;
                     }
                  }
               }

               // The real byte value comes from seqToUnseq; the list holds sequence indices.
               ++decoder.mtfSymbols[decoder.seqToUnseq[head & 255] & 255];
               Bzip2Decoder.blockTable[outputCount] = decoder.seqToUnseq[head & 255] & 255;
               ++outputCount;
               if(groupRemaining == 0) {
                  ++groupNumber;
                  groupRemaining = 50;
                  byte selected = decoder.blockArray[groupNumber];
                  minLength = decoder.tableLimits[selected];
                  limit = decoder.limit[selected];
                  perm = decoder.codeLengths[selected];
                  base = decoder.base[selected];
               }

               --groupRemaining;
               int length = minLength;
               int nextCode = readBits(length, decoder);

               for(; nextCode > limit[length]; ++length, nextCode = nextCode << 1 | readBit(decoder)) {
               }

               currentSymbol = perm[nextCode - base[length]];
            } else {
               // Example: a single digit 1 gives 2 copies, and digits 1 then 1 give 2 + 4 = 6
               // copies.
               int runTotal = -1;
               int runWeight = 1;

               while(true) {
                  if(currentSymbol == 0) {
                     runTotal += 1 * runWeight;
                  } else if(currentSymbol == 1) {
                     runTotal += 2 * runWeight;
                  }

                  runWeight *= 2;
                  if(groupRemaining == 0) {
                     ++groupNumber;
                     groupRemaining = 50;
                     byte selected = decoder.blockArray[groupNumber];
                     minLength = decoder.tableLimits[selected];
                     limit = decoder.limit[selected];
                     perm = decoder.codeLengths[selected];
                     base = decoder.base[selected];
                  }

                  --groupRemaining;
                  int length = minLength;
                  int nextCode = readBits(length, decoder);

                  for(; nextCode > limit[length]; ++length, nextCode = nextCode << 1 | readBit(decoder)) {
                  }

                  currentSymbol = perm[nextCode - base[length]];
                  if(currentSymbol != 0 && currentSymbol != 1) {
                     ++runTotal;
                     // The repeated byte is the front of window 0, mapped through seqToUnseq.
                     byte runByte = decoder.seqToUnseq[decoder.selectors[decoder.groupLengths[0]] & 255];
                     decoder.mtfSymbols[runByte & 255] += runTotal;

                     for(; runTotal > 0; --runTotal) {
                        Bzip2Decoder.blockTable[outputCount] = runByte & 255;
                        ++outputCount;
                     }
                     break;
                  }
               }
            }
         }

         decoder.lastSymbolCount = 0;
         decoder.selector = 0;
         decoder.cumulativeCounts[0] = 0;

         // Builds each byte value's first row in sorted order from its emission count.
         for(int entryIndex = 1; entryIndex <= 256; ++entryIndex) {
            decoder.cumulativeCounts[entryIndex] = decoder.mtfSymbols[entryIndex - 1];
         }

         for(int entryIndex = 1; entryIndex <= 256; ++entryIndex) {
            decoder.cumulativeCounts[entryIndex] += decoder.cumulativeCounts[entryIndex - 1];
         }

         // After this pass each entry holds its own byte in the low 8 bits and a row link above
         // them.
         for(int entryIndex = 0; entryIndex < outputCount; ++entryIndex) {
            byte entryByte = (byte)(Bzip2Decoder.blockTable[entryIndex] & 255);
            Bzip2Decoder.blockTable[decoder.cumulativeCounts[entryByte & 255]] |= entryIndex << 8;
            ++decoder.cumulativeCounts[entryByte & 255];
         }

         // Seeds writeRunsAlt: the first link is followed here, so output starts from that entry's
         // byte.
         decoder.currentTable = (Bzip2Decoder.blockTable[decoder.selectorCount * 1436873069] >> 8) * 1649630151;
         decoder.bitBuffer = 0;
         decoder.currentTable = Bzip2Decoder.blockTable[decoder.currentTable * 1834743287] * 1649630151;
         decoder.origPointer = (byte)(decoder.currentTable * 1834743287 & 255) * 1821776201;
         decoder.currentTable = (decoder.currentTable * 1834743287 >> 8) * 1649630151;
         decoder.bitBuffer -= 1898252811;
         decoder.permuteIndex = outputCount * 578896759;
         writeRunsAlt(decoder);
         // A full output or a pending run ends the loop; otherwise the next block header is read.
         if(decoder.bitBuffer * 1593069149 == decoder.permuteIndex * -1688566201 + 1 && decoder.lastSymbolCount * -2144869049 == 0) {
            decodeNext = true;
         } else {
            decodeNext = false;
         }
      }

   }

   /**
    * Same steps as createDecodeTables: fills perm, limit and base for a canonical code from
    * per-symbol lengths.
    */
   static void buildDecodeTables(int[] limit, int[] base, int[] perm, byte[] lengths, int minLength, int maxLength, int alphabetSize) {
      int permIndex = 0;
      int length = minLength;

      while(length <= maxLength) {
         for(int symbol = 0; symbol < alphabetSize; ++symbol) {
            if(lengths[symbol] == length) {
               perm[permIndex] = symbol;
               ++permIndex;
            }
         }

         ++length;
      }

      for(int index = 0; index < 23; ++index) {
         base[index] = 0;
      }

      for(int symbol = 0; symbol < alphabetSize; ++symbol) {
         ++base[lengths[symbol] + 1];
      }

      for(int index = 1; index < 23; ++index) {
         base[index] += base[index - 1];
      }

      for(int index = 0; index < 23; ++index) {
         limit[index] = 0;
      }

      int code = 0;

      // Example: lengths 2, 2, 2, 2 give limit[2] = 3 and codes 00 to 11 mapping straight to perm
      // 0 to 3.
      for(int bits = minLength; bits <= maxLength; ++bits) {
         int nextCode = code + (base[bits + 1] - base[bits]);
         limit[bits] = nextCode - 1;
         code = nextCode << 1;
      }

      for(int bits = minLength + 1; bits <= maxLength; ++bits) {
         base[bits] = (limit[bits - 1] + 1 << 1) - base[bits];
      }

   }

   /**
    * Same steps as createDecodeTables, leaving limit, base and perm in the same form for the
    * decode loop.
    */
   static void makeDecodeTables(int[] limit, int[] base, int[] perm, byte[] lengths, int minLength, int maxLength, int alphabetSize) {
      int permIndex = 0;
      int length = minLength;

      while(length <= maxLength) {
         for(int symbol = 0; symbol < alphabetSize; ++symbol) {
            if(lengths[symbol] == length) {
               perm[permIndex] = symbol;
               ++permIndex;
            }
         }

         ++length;
      }

      for(int index = 0; index < 23; ++index) {
         base[index] = 0;
      }

      for(int symbol = 0; symbol < alphabetSize; ++symbol) {
         ++base[lengths[symbol] + 1];
      }

      for(int index = 1; index < 23; ++index) {
         base[index] += base[index - 1];
      }

      for(int index = 0; index < 23; ++index) {
         limit[index] = 0;
      }

      int code = 0;

      // Example: lengths 1, 1 give limit[1] = 1, so bits 0 and 1 decode to perm[0] and perm[1].
      for(int bits = minLength; bits <= maxLength; ++bits) {
         int nextCode = code + (base[bits + 1] - base[bits]);
         limit[bits] = nextCode - 1;
         code = nextCode << 1;
      }

      for(int bits = minLength + 1; bits <= maxLength; ++bits) {
         base[bits] = (limit[bits - 1] + 1 << 1) - base[bits];
      }

   }
}
