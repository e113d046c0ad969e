/**
 * Holds one codebook read from a bit stream: a codeword length per entry, a binary decode tree
 * built from those lengths, and optionally a row of float values per entry. readCodebook and
 * parseCodebook read the header and the lengths, call buildCodeTree to give each used entry a
 * prefix codeword in entry order and lay the codewords into the tree array, then read quantized
 * values and expand them into vectors. decodeSymbol and the walks shaped like it follow tree one
 * bit at a time to an entry index, and the vector getters index vectors with that result. Each
 * parse also records how far the stream moved, so the skip methods can later advance by the same
 * amount. All methods share the instance fields, so a parse must run before any decoding.
 */
public class Codebook {
  /**
   * Flattened decode tree: a nonnegative slot is an internal node whose 0 branch is the next slot
   * and whose 1 branch is the index the slot holds; a negative slot is a leaf holding the bitwise
   * complement of an entry index.
   */
  int[] tree;
  /**
   * Codeword length in bits for each entry, from 1 to 32; a 0 marks an entry that gets no codeword
   * and no leaf.
   */
  int[] codeLengths;
  /**
   * Raw quantized values, each valueBits wide; vectors are expanded from them as multiplicand
   * times delta plus minimum.
   */
  int[] multiplicands;

  /**
   * Entry count from the header; it sizes codeLengths, the codeword table and vectors.
   */
  int entryCount;
  
  /**
   * Bytes and bits the last parse consumed, measured from the stream position at its start; both
   * stay 0 until a parse runs, so an earlier skip reads nothing.
   */
  int extraBytes=0;
  int dimensions;
  int extraBits=0;
  /**
   * One row of dimensions floats per entry, indexed by decoded entry number; left unset when the
   * lookup type read is 0.
   */
  float[][] vectors;

  Codebook() {}

  // Largest integer whose exp-th power does not exceed n.
  static int integerRoot(int n, int exp) {
    // Starts one above the floating-point estimate so that rounding in Math.pow cannot leave the
    // answer too low, then steps down until the power fits; for n=10 and exp=2 it starts at 4, 16
    // is too big, and 3 gives 9, which fits.
    int result = (int) Math.pow(n, 1.0 / exp) + 1;
    while (true) {
      int power = 1;
      int base = result;
      int i = exp;
      // Computes result^exp by squaring: each odd exponent bit multiplies base into power, and the
      // loop ends with i at 1, so the top bit is applied after it; for result 4 and exp 3 one pass
      // gives power 4 and base 16, then 4*16=64.
      for (; i > 1; i >>= 1) {
        if ((i & 1) != 0) {
          power *= base;
        }
        base *= base;
      }
      // An exponent of 0 skips the loop with i at 0, so power stays 1; readCodebook rejects zero
      // dimensions before it asks for a root.
      power = i == 1 ? power * base : power;
      if (power <= n) {
        break;
      }
      --result;
    }
    return result;
  }

  /**
   * Advances the stream by as many bits as the last parse on this instance consumed, so a codebook
   * of the same size can be passed over.
   */
  void skipLeftover(VorbisDecoder stream) {
    stream.readBits(8 * extraBytes + extraBits);
  }

  /**
   * Reads one bit per internal node: a 1 jumps to the stored index, a 0 moves to the next slot,
   * and the first negative slot ends the walk, its complement being the entry; with tree [2, ~0,
   * 4, ~1, ~2], bits 1 then 0 go from 0 to 2 to 3 and return 1.
   */
  int decodeSymbol(VorbisDecoder stream) {
    int idx = 0;
    while (tree[idx] >= 0) {
      if (stream.readBit() != 0) {
        idx = tree[idx];
      } else {
        idx += 1;
      }
    }
    return ~tree[idx];
  }

  // Assigns codewords from the code lengths and builds the binary decode tree.
  void buildCodeTree() {
    // table receives each entry's codeword left-aligned in 32 bits, so the first code bit is bit
    // 31; state[len] holds the next free codeword of length len in the same form, and all start at
    // 0.
    int[] table = new int[entryCount];
    int[] state = new int[33];
    // For lengths 1, 2, 2 this gives 0, 10 and 11: the first entry takes 0 and moves the free
    // codeword of every longer length to 10..., the second takes 10 and moves state[2] to 11, and
    // the third takes 11.
    for (int i = 0; i < entryCount; i++) {
      int length = this.codeLengths[i];
      if (length != 0) {
        // tagMask is the last bit of a length-bit codeword in this alignment, for example 1<<30
        // for length 2.
        int tagMask = 1 << (32 - length);
        int assigned = state[length];
        table[i] = assigned;
        int newVal;
        // A free codeword ending in 0 leaves its sibling ending in 1 as the next free one; any
        // shorter length whose free codeword was this same prefix must move past it, flipping a 0
        // ending to 1 or taking the value one level shorter.
        if ((tagMask & assigned) == 0) {
          newVal = tagMask | assigned;
          for (int j = length - 1; j >= 1; --j) {
            int shortcut = state[j];
            if (shortcut != assigned) {
              break;
            }
            tagMask = 1 << (32 - j);
            if ((shortcut & tagMask) != 0) {
              state[j] = state[j - 1];
              break;
            }
            state[j] = shortcut | tagMask;
          }
        } else {
          // A free codeword ending in 1 was the last at its depth, so the next free one of this
          // length comes from the free codeword one bit shorter.
          newVal = state[length - 1];
        }
        state[length] = newVal;
        // Longer lengths whose free codeword was the prefix just used move to the new value, so no
        // later codeword begins with an assigned one.
        for (int k = length + 1; k <= 32; k++) {
          int state2 = state[k];
          if (state2 == assigned) {
            state[k] = newVal;
          }
        }
      }
    }

    // The tree starts with 8 zero slots; a 0 in an internal slot means its 1 branch is not placed
    // yet, and last is one past the highest slot used, where a new 1 branch goes.
    this.tree = new int[8];
    int last = 0;
    for (int i = 0; i < entryCount; i++) {
      int length = codeLengths[i];
      if (length != 0) {
        int assigned = table[i];
        int node = 0;
        int bitMask = Integer.MIN_VALUE;
        for (int j = 0; j < length; j++) {
          // A 1 bit follows the right branch, placing it at last the first time; a 0 bit steps to
          // the next slot, which is why each node's 0 child sits right after it.
          if ((assigned & bitMask) != 0) {
            if (tree[node] == 0) {
              tree[node] = last;
            }
            node = tree[node];
          } else {
            node += 1;
          }
          // Doubles the array when the walk lands past its end; the new slots are 0, so they read
          // as unplaced.
          if (node >= tree.length) {
            int[] temp = new int[tree.length * 2];
            for (int k = 0; k < tree.length; k++) {
              temp[k] = tree[k];
            }
            tree = temp;
          }
          bitMask >>>= 1;
        }
        // The slot where the walk ends becomes entry i's leaf; for codewords 0, 10 and 11 the
        // array begins [2, ~0, 4, ~1, ~2].
        tree[node] = ~i;
        if (node >= last) {
          last = node + 1;
        }
      }
    }
  }
  
  /**
   * Gives the largest integer whose exp-th power is at most n, by the same steps as integerRoot;
   * readCodebook uses it for the per-dimension value count of lookup type 1, for example 3 for 9
   * entries in 2 dimensions.
   */
  static int intRoot(int n, int exp) {
    int result = (int) Math.pow(n, 1.0 / exp) + 1;
    while (true) {
      int power = 1;
      int base = result;
      int i = exp;
      for (; i > 1; i >>= 1) {
        if ((i & 1) != 0) {
          power *= base;
        }
        base *= base;
      }
      power = i == 1 ? power * base : power;
      if (power <= n) {
        break;
      }
      --result;
    }
    return result;
  }

  /**
   * Repeats the codeword assignment and tree layout of buildCodeTree, replacing tree with one
   * built from the current codeLengths.
   */
  void rebuildCodeTree() {
    int[] table = new int[entryCount];
    int[] state = new int[33];
    for (int i = 0; i < entryCount; i++) {
      int length = codeLengths[i];
      if (length != 0) {
        int tagMask = 1 << (32 - length);
        int assigned = state[length];
        table[i] = assigned;
        int newVal;
        if ((tagMask & assigned) == 0) {
          newVal = tagMask | assigned;
          for (int j = length - 1; j >= 1; --j) {
            int shortcut = state[j];
            if (shortcut != assigned) {
              break;
            }
            tagMask = 1 << (32 - j);
            if ((shortcut & tagMask) != 0) {
              state[j] = state[j - 1];
              break;
            }
            state[j] = shortcut | tagMask;
          }
        } else {
          newVal = state[length - 1];
        }
        state[length] = newVal;
        for (int k = length + 1; k <= 32; k++) {
          int state2 = state[k];
          if (state2 == assigned) {
            state[k] = newVal;
          }
        }
      }
    }

    this.tree = new int[8];
    int last = 0;
    for (int i = 0; i < entryCount; i++) {
      int length = codeLengths[i];
      if (length != 0) {
        int assigned = table[i];
        int node = 0;
        int bitMask = Integer.MIN_VALUE;
        for (int j = 0; j < length; j++) {
          if ((assigned & bitMask) != 0) {
            if (tree[node] == 0) {
              tree[node] = last;
            }
            node = tree[node];
          } else {
            node += 1;
          }
          if (node >= tree.length) {
            int[] temp = new int[tree.length * 2];
            for (int k = 0; k < tree.length; k++) {
              temp[k] = tree[k];
            }
            tree = temp;
          }
          bitMask >>>= 1;
        }
        tree[node] = ~i;
        if (node >= last) {
          last = node + 1;
        }
      }
    }
  }
  
  /**
   * Decodes one entry with decodeSymbol and returns the stored row for it; vectors must have been
   * set by a parse whose lookup type was above 0.
   */
  float[] lookupVector(VorbisDecoder stream) {
    return vectors[decodeSymbol(stream)];
  }

  /**
   * Returns the same stored row as lookupVector for the next decoded entry.
   */
  float[] findVector(VorbisDecoder stream) {
    return vectors[decodeSymbol(stream)];
  }


  /**
   * Returns the stored row of vectors for the entry decodeSymbol reads.
   */
  float[] selectVector(VorbisDecoder stream) {
    return vectors[decodeSymbol(stream)];
  }

  /**
   * Reads in a fixed order: 24 bits that are read and dropped, 16 bits of dimensions, 24 bits of
   * entry count, the code lengths, then the optional vector data, and last it records how far the
   * stream moved.
   */
  void readCodebook(VorbisDecoder stream) {
    int startPos = stream.getBitOffset();
    int startByte = stream.getBufferPosition();
    
    stream.readBits(24);
    dimensions = stream.readBits(16);
    entryCount = stream.readBits(24);
    // The array is reused when its size already matches; both length modes below write every
    // entry, so no old value survives.
    if (codeLengths == null || codeLengths.length != entryCount) {
      codeLengths = new int[entryCount];
    }
    
    //Load Codelengths
    if (stream.readBit() != 0) {
      // Ordered mode: the length starts at a 5-bit value plus 1 and rises by one per run, and each
      // run counts the next entries taking that length; 5 entries, start 2 and runs 2 and 3 give
      // 2, 2, 3, 3, 3, while a run of 0 just skips a length.
      int count=0;
      int entry = stream.readBits(5);
      entry += 1;
      while (count < entryCount) {
        // Lengths over 32 are rejected because codewords are built in a 32-bit int and state has
        // 33 slots.
        if (entry > 32) {
          throw new IllegalArgumentException("Invalid codebook code length");
        }
        // The run count's width comes from RectEntry.highestBitIndex on the entries still left; a
        // run larger than those is rejected so count never passes entryCount.
        int len = stream.readBits(RectEntry.highestBitIndex(entryCount - count, 133859307));
        if (len > entryCount - count) {
          throw new IllegalArgumentException("Invalid codebook code length run");
        }
        for (int k = 0; k < len; k++)
          codeLengths[count++] = entry;
        entry += 1;
      }
    } else {
      // Otherwise each entry has a 5-bit length plus 1; when the flag is set, a leading bit of 0
      // marks the entry unused with length 0 and no length is read.
      boolean unorderedFlag = stream.readBit() != 0;
      for (int j = 0; j < entryCount; j++) {
        if (unorderedFlag && stream.readBit() == 0) {

          codeLengths[j] = 0;
        } else {
          codeLengths[j] = 1 + stream.readBits(5);
        }
      }
    }

    // The tree depends only on the code lengths, so it is built before the vector data is read.
    buildCodeTree();
    
    /* vector data */
    int vectorType = stream.readBits(4);
    // Type 0 carries no vector data and leaves multiplicands and vectors untouched.
    if (vectorType > 0) {
      // Minimum and step arrive as 32-bit fields decoded by unpackFloat; each multiplicand then
      // takes 1 to 16 bits, and the sequence flag makes each dimension add onto the one before.
      float minValue = stream.unpackFloat(stream.readBits(32));
      float deltaValue = stream.unpackFloat(stream.readBits(32));
      int valueBits = 1 + stream.readBits(4);
      boolean sequenceFlag = stream.readBit() != 0;
      int lookupValuesCount;
      // Type 1 stores only the per-dimension value count, the largest v with v^dimensions at most
      // entryCount, shared by all dimensions; any other type stores one value per entry and
      // dimension, a product checked in long so it fits an int.
      if (vectorType == 1) {
        if (dimensions == 0) {
          throw new IllegalArgumentException("Invalid codebook dimensions");
        }
        lookupValuesCount = intRoot(entryCount, dimensions);
      } else {
        long total = (long) entryCount * dimensions;
        if (total > Integer.MAX_VALUE) {
          throw new IllegalArgumentException("Invalid codebook lookup size");
        }
        lookupValuesCount = (int) total;
      }

      multiplicands = new int[lookupValuesCount];
      
      for (int i = 0; i < lookupValuesCount; i++) {
        multiplicands[i] = stream.readBits(valueBits);
      }
      
      vectors = new float[entryCount][dimensions];
      if (vectorType == 1) {
        // Type 1 splits the entry index into base lookupValuesCount digits, the lowest for the
        // first dimension: with 3 values and 2 dimensions, entry 5 uses value 2 (5 % 3) and then
        // value 1 (5 / 3 % 3).
        for (int i = 0; i < entryCount; i++) {
          float last = 0.0F;
          int indexDiv = 1;
          for (int j = 0; j < dimensions; j++) {
            int multiplicand_offset = (i / indexDiv) % lookupValuesCount;
            float value = multiplicands[multiplicand_offset] * deltaValue + minValue + last;
            vectors[i][j] = value;
            // With the sequence flag, last carries the previous dimension's value forward, so the
            // row accumulates; without it last stays 0.
            if (sequenceFlag) {
              last = value;
            }
            indexDiv *= lookupValuesCount;
          }
        }
      } else {
        // Other types take each row's values in order starting at i * dimensions.
        for (int i = 0; i < entryCount; i++) {
          float last = 0.0F;
          int multiplicand_offset = i * dimensions;
          for (int j = 0; j < dimensions; j++) {
            float value = multiplicands[multiplicand_offset] * deltaValue + minValue + last;
            vectors[i][j] = value;
            if (sequenceFlag) {
              last = value;
            }
            multiplicand_offset += 1;
          }
        }
      }
    }
    
    // Remember how much was consumed so the codebook can be skipped later
    extraBits = stream.getBitOffset() - startPos;
    // Both differences are taken against positions saved before the first read, and skipLeftover
    // turns them into 8 * extraBytes + extraBits bits.
    extraBytes = stream.getBufferPosition() - startByte;
  }

  /**
   * Builds the same codewords and tree layout as buildCodeTree from codeLengths, replacing tree.
   */
  void buildLookupTree() {
    int[] table = new int[entryCount];
    int[] state = new int[33];
    for (int i = 0; i < entryCount; i++) {
      int length = this.codeLengths[i];
      if (length != 0) {
        int tagMask = 1 << (32 - length);
        int assigned = state[length];
        table[i] = assigned;
        int newVal;
        if ((tagMask & assigned) == 0) {
          newVal = tagMask | assigned;
          for (int j = length - 1; j >= 1; --j) {
            int shortcut = state[j];
            if (shortcut != assigned) {
              break;
            }
            tagMask = 1 << (32 - j);
            if ((shortcut & tagMask) != 0) {
              state[j] = state[j - 1];
              break;
            }
            state[j] = shortcut | tagMask;
          }
        } else {
          newVal = state[length - 1];
        }
        state[length] = newVal;
        for (int k = length + 1; k <= 32; k++) {
          int state2 = state[k];
          if (state2 == assigned) {
            state[k] = newVal;
          }
        }
      }
    }

    this.tree = new int[8];
    int last = 0;
    for (int i = 0; i < entryCount; i++) {
      int length = codeLengths[i];
      if (length != 0) {
        int assigned = table[i];
        int node = 0;
        int bitMask = Integer.MIN_VALUE;
        for (int j = 0; j < length; j++) {
          if ((assigned & bitMask) != 0) {
            if (tree[node] == 0) {
              tree[node] = last;
            }
            node = tree[node];
          } else {
            node += 1;
          }
          if (node >= tree.length) {
            int[] temp = new int[tree.length * 2];
            for (int k = 0; k < tree.length; k++) {
              temp[k] = tree[k];
            }
            tree = temp;
          }
          bitMask >>>= 1;
        }
        tree[node] = ~i;
        if (node >= last) {
          last = node + 1;
        }
      }
    }
  }
  
  /**
   * Reads and drops 8 * extraBytes + extraBits bits, as skipLeftover does.
   */
  void skipRemainder(VorbisDecoder stream) {
    stream.readBits(8 * extraBytes + extraBits);
  }

  /**
   * Builds the same codewords and tree layout as buildCodeTree from codeLengths, replacing tree.
   */
  void buildHuffmanTree() {
    int[] table = new int[entryCount];
    int[] state = new int[33];
    for (int i = 0; i < entryCount; i++) {
      int length = codeLengths[i];
      if (length != 0) {
        int tagMask = 1 << (32 - length);
        int assigned = state[length];
        table[i] = assigned;
        int newVal;
        if ((tagMask & assigned) == 0) {
          newVal = tagMask | assigned;
          for (int j = length - 1; j >= 1; --j) {
            int shortcut = state[j];
            if (shortcut != assigned) {
              break;
            }
            tagMask = 1 << (32 - j);
            if ((shortcut & tagMask) != 0) {
              state[j] = state[j - 1];
              break;
            }
            state[j] = shortcut | tagMask;
          }
        } else {
          newVal = state[length - 1];
        }
        state[length] = newVal;
        for (int k = length + 1; k <= 32; k++) {
          int state2 = state[k];
          if (state2 == assigned) {
            state[k] = newVal;
          }
        }
      }
    }

    this.tree = new int[8];
    int last = 0;
    for (int i = 0; i < entryCount; i++) {
      int length = codeLengths[i];
      if (length != 0) {
        int assigned = table[i];
        int node = 0;
        int bitMask = Integer.MIN_VALUE;
        for (int j = 0; j < length; j++) {
          if ((assigned & bitMask) != 0) {
            if (tree[node] == 0) {
              tree[node] = last;
            }
            node = tree[node];
          } else {
            node += 1;
          }
          if (node >= tree.length) {
            int[] temp = new int[tree.length * 2];
            for (int k = 0; k < tree.length; k++) {
              temp[k] = tree[k];
            }
            tree = temp;
          }
          bitMask >>>= 1;
        }
        tree[node] = ~i;
        if (node >= last) {
          last = node + 1;
        }
      }
    }
  }

  /**
   * Returns the stored row of vectors for the entry decodeSymbol reads.
   */
  float[] pickVector(VorbisDecoder stream) {
    return vectors[decodeSymbol(stream)];
  }

  /**
   * Same walk as decodeSymbol: a 1 bit jumps to the stored index, a 0 bit steps to the next slot,
   * and the first negative slot's complement is the entry.
   */
  int decodeLeaf(VorbisDecoder stream) {
    int idx = 0;
    while (tree[idx] >= 0) {
      if (stream.readBit() != 0) {
        idx = tree[idx];
      } else {
        idx += 1;
      }
    }
    return ~tree[idx];
  }

  /**
   * Same search as integerRoot: start one above the Math.pow estimate and step down until
   * result^root is at most value.
   */
  static int intRootAlt(int value, int root) {
    int result = (int) Math.pow(value, 1.0 / (double) root) + 1;
    while (true) {
      int power = 1;
      int base = result;
      int i = root;
      for (; i > 1; i >>= 1) {
        if ((i & 1) != 0) {
          power *= base;
        }
        base *= base;
      }
      if (i == 1) {
        power *= base;
      }
      if (power <= value) {
        break;
      }
      --result;
    }
    return result;
  }

  /**
   * Returns the stored row of vectors for the entry decodeSymbol reads.
   */
  float[] getVector(VorbisDecoder stream) {
    return vectors[decodeSymbol(stream)];
  }

  /**
   * Returns the stored row of vectors for the entry decodeSymbol reads.
   */
  float[] fetchVector(VorbisDecoder stream) {
    return vectors[decodeSymbol(stream)];
  }


  /**
   * Parses a codebook with the same reads, checks and vector expansion as readCodebook, building
   * the tree between the lengths and the vector data.
   */
  void parseCodebook(VorbisDecoder stream) {
    int startPos = stream.getBitOffset();
    int startByte = stream.getBufferPosition();
    
    stream.readBits(24);
    dimensions = stream.readBits(16);
    entryCount = stream.readBits(24);
    if (codeLengths == null || codeLengths.length != entryCount) {
      codeLengths = new int[entryCount];
    }
    
    //Load Codelengths
    if (stream.readBit() != 0) {
      int count=0;
      int entry = stream.readBits(5);
      entry += 1;
      while (count < entryCount) {
        if (entry > 32) {
          throw new IllegalArgumentException("Invalid codebook code length");
        }
        // As in readCodebook, a run may not exceed the entries still left.
        int len = stream.readBits(RectEntry.highestBitIndex(entryCount - count, 133859307));
        if (len > entryCount - count) {
          throw new IllegalArgumentException("Invalid codebook code length run");
        }
        for (int k = 0; k < len; k++)
          codeLengths[count++] = entry;
        entry += 1;
      }
    } else {
      boolean unorderedFlag = stream.readBit() != 0;
      for (int j = 0; j < entryCount; j++) {
        if (unorderedFlag && stream.readBit() == 0) {

          codeLengths[j] = 0;
        } else {
          codeLengths[j] = 1 + stream.readBits(5);
        }
      }
    }

    buildCodeTree();
    
    /* vector data */
    int vectorType = stream.readBits(4);
    if (vectorType > 0) {
      float minValue = stream.unpackFloat(stream.readBits(32));
      float deltaValue = stream.unpackFloat(stream.readBits(32));
      int valueBits = 1 + stream.readBits(4);
      boolean sequenceFlag = stream.readBit() != 0;
      int lookupValuesCount;
      if (vectorType == 1) {
        if (dimensions == 0) {
          throw new IllegalArgumentException("Invalid codebook dimensions");
        }
        lookupValuesCount = intRoot(entryCount, dimensions);
      } else {
        long total = (long) entryCount * dimensions;
        if (total > Integer.MAX_VALUE) {
          throw new IllegalArgumentException("Invalid codebook lookup size");
        }
        lookupValuesCount = (int) total;
      }

      multiplicands = new int[lookupValuesCount];
      
      for (int i = 0; i < lookupValuesCount; i++) {
        multiplicands[i] = stream.readBits(valueBits);
      }
      
      vectors = new float[entryCount][dimensions];
      if (vectorType == 1) {
        for (int i = 0; i < entryCount; i++) {
          float last = 0.0F;
          int indexDiv = 1;
          for (int j = 0; j < dimensions; j++) {
            // Each dimension takes the next base lookupValuesCount digit of the entry index.
            int multiplicand_offset = (i / indexDiv) % lookupValuesCount;
            float value = multiplicands[multiplicand_offset] * deltaValue + minValue + last;
            vectors[i][j] = value;
            if (sequenceFlag) {
              last = value;
            }
            indexDiv *= lookupValuesCount;
          }
        }
      } else {
        for (int i = 0; i < entryCount; i++) {
          float last = 0.0F;
          int multiplicand_offset = i * dimensions;
          for (int j = 0; j < dimensions; j++) {
            float value = multiplicands[multiplicand_offset] * deltaValue + minValue + last;
            vectors[i][j] = value;
            if (sequenceFlag) {
              last = value;
            }
            multiplicand_offset += 1;
          }
        }
      }
    }
    
    // Remember how much was consumed so the codebook can be skipped later
    extraBits = stream.getBitOffset() - startPos;
    // Records what this parse consumed for the skip methods.
    extraBytes = stream.getBufferPosition() - startByte;
  }

  /**
   * Same walk as decodeSymbol, returning the complement of the first leaf reached.
   */
  int decodeEntry(VorbisDecoder stream) {
    int idx = 0;
    while (tree[idx] >= 0) {
      if (stream.readBit() != 0) {
        idx = tree[idx];
      } else {
        idx += 1;
      }
    }
    return ~tree[idx];
  }

  /**
   * Returns the stored row of vectors for the entry decodeSymbol reads.
   */
  float[] resolveVector(VorbisDecoder stream)
  {
    return vectors[decodeSymbol(stream)];
  }

};
