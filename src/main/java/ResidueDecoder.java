/**
 * Reads a residue setup from the bit stream, then decodes residue vectors into per-channel sample
 * arrays. readHeader must run first, because it stores the decoder whose codebooks and bit reader
 * every decode method uses, and it fills in the range, partition size, class count, classbook and
 * per-class pass books. Each decode method zeroes the active channels and reads partition classes
 * into the shared partClasses table on the first of eight passes. On every pass it then adds
 * vectors from that pass's book into the samples. The five decode methods run the same steps, and
 * residueType chooses interleaved or consecutive placement.
 */
public class ResidueDecoder {
  /**
   * Value 0 spreads each vector's elements step positions apart, and 1 or 2 store them
   * consecutively. For any other value, classes are still read on pass 0 but no vectors are read.
   */
  int residueType;
  /**
   * begin and end bound the decoded sample span; end is clipped to the call's length before
   * partitions are counted.
   */
  int begin;
  int end;
  /**
   * Samples per partition, read as the stored value plus one.
   */
  int partSize;
  /**
   * Number of partition classes, used as the base when a classbook symbol is unpacked into
   * per-partition classes.
   */
  int classifications;
  int classbook;
  /**
   * One bitmask per class, where bit p set means the class has a book on pass p.
   */
  int[] cascade;
  /**
   * Flattened class-by-pass table at index class * 8 + pass, holding a codebook number or -1 when
   * that pass adds nothing for the class.
   */
  int[] passBooks;
  /**
   * Indexed by channel and partition; filled on pass 0 and read again by passes 1 to 7, so it must
   * survive across the passes of one call.
   */
  int[][] partClasses;
  VorbisDecoder decoder;

  ResidueDecoder() {
  }

  /**
   * Skips a null array, so a missing row is not an error.
   */
  void clearInts(int[] array) {
    if (array != null) {
      for (int index = 0; index < array.length; index++) {
        array[index] = 0;
      }
    }
  }

  /**
   * Must be called before any decode method, since the decode methods read codebooks through the
   * decoder stored here. The field reads must stay in this order because each consumes bits from
   * the stream.
   */
  void readHeader(VorbisDecoder decoder) {
    this.decoder = decoder;

    residueType = decoder.readBits(16);
    begin = decoder.readBits(24);
    end = decoder.readBits(24);
    partSize = decoder.readBits(24) + 1;
    classifications = decoder.readBits(6) + 1;
    classbook = decoder.readBits(8);
    // Arrays are reused when their size still matches, so a repeated header read does not
    // allocate.
    if (cascade == null || cascade.length != classifications) {
      cascade = new int[classifications];
    }

    for (int r = 0; r < classifications; r++) {
      int accumulator = 0;
      // The mask is sent as three low bits, a flag, then five optional high bits; for example low
      // 5 and high 2 give (2 << 3) | 5 = 21, which sets bits 0, 2 and 4, so passes 0, 2 and 4 get
      // a book.
      int lowBits = decoder.readBits(3);
      boolean hasHigh = decoder.readBit() != 0;
      if (hasHigh) {
        accumulator = decoder.readBits(5);
      }
      cascade[r] = (accumulator << 3) | lowBits;
    }

    if (passBooks == null || passBooks.length != classifications * 8) {
      passBooks = new int[classifications * 8];
    }

    // t >> 3 is the class and t & 7 the pass; for example t = 19 tests bit 3 of cascade[2]. A book
    // number is read from the stream only for set bits, so the reads follow class order, then pass
    // order.
    for (int t = 0; t < classifications * 8; t++) {
      passBooks[t] =
          (cascade[t >> 3] & (1 << (t & 7))) != 0 ? decoder.readBits(8) : -1;
    }
  }

  /**
   * Returns the same array it was given, with samples changed in place. A true entry in noExecute
   * makes a channel untouched: it is neither zeroed nor decoded, and no bits are read for it.
   */
  Segment[] decodeResidue(Segment[] results, int length, boolean[] noExecute) {
    int channels = results.length;
    int classWordsPerCodeWord;
    int len;
    int size;
    int printCounter;

    // Zeroing covers samples 0 to length, not just begin to end, and happens before the classbook
    // check, so an unusable classbook leaves the active channels silent.
    for (int k = 0; k < channels; k++) {
      if (!noExecute[k]) {
        for (int j = 0; j < length; j++) {
          results[k].samples[j] = 0.0f;
        }
      }
    }

    if (!isUsableBook(classbook)) {
      return results;
    }
    classWordsPerCodeWord = decoder.codebooks[classbook].dimensions;
    // For example end 600, length 512 and begin 64 give len 448; with partSize 32 that is 14
    // partitions.
    len = Math.min(end, length) - begin;
    size = partitionCount(len);
    // Rows are cleared when reused, so classes from an earlier call never leak into partitions
    // that this call does not set.
    if (partClasses == null || partClasses.length != channels || partClasses[0].length != size) {
      this.partClasses = new int[channels][size];
    } else {
      for (int k = 0; k < channels; k++) {
        clearInts(partClasses[k]);
      }
    }

    for (int s = 0; s < 8; s++) {
      printCounter = 0;
      while (printCounter < size) {
        // Classes are read only on pass 0, one classbook symbol per active channel at the start of
        // each group of classWordsPerCodeWord partitions.
        if (s == 0) {
          for (int e = 0; e < channels; e++) {
            if (!noExecute[e]) {
              int vectorIndex = decoder.codebooks[classbook].decodeSymbol(decoder);
              // The symbol is unpacked with the last partition as the lowest digit; with 3 classes
              // and 2 per word, symbol 7 gives partition +1 class 7 % 3 = 1, then 7 / 3 = 2 gives
              // partition +0 class 2. Digits past the last partition are discarded.
              for (int j = classWordsPerCodeWord - 1; j >= 0; j--) {
                if (printCounter + j < size) {
                  partClasses[e][printCounter + j] = vectorIndex % classifications;
                }
                vectorIndex /= classifications;
              }
            }
          }
        }
        // Within a group, each partition is decoded for every active channel before the counter
        // moves on, which fixes the order in which vectors are read from the stream.
        for (int j = 0; j < classWordsPerCodeWord; j++) {
          for (int k = 0; k < channels; k++) {
            if (!noExecute[k]) {
              int classification = partClasses[k][printCounter];
              // A negative class, which % yields for a negative symbol, selects no book.
              int bookNumber = classification >= 0 ? passBooks[(classification * 8) + s] : -1;
              if (isUsableBook(bookNumber)) {
                // Partition p starts at begin + p * partSize; for example begin 64 and p 3 give
                // 160.
                int offset = begin + (printCounter * partSize);
                Codebook currCodebook = decoder.codebooks[bookNumber];
                if (residueType == 0) {
                  // With partSize 8 and 2 dimensions, step is 4: vector 0 writes offset+0 and
                  // offset+4, and vector 1 writes offset+1 and offset+5.
                  int stepCount = partSize / currCodebook.dimensions;
                  for (int i = 0; i < stepCount; i++) {
                    float[] vectors = currCodebook.findVector(decoder);
                    for (int d = 0; d < currCodebook.dimensions; d++) {
                      results[k].samples[offset + i + d * stepCount] += vectors[d];
                    }
                  }
                } else if (residueType == 1 || residueType == 2) {
                  // With partSize 8 and 3 dimensions, vectors fill 3, 3 and 2 samples, and the
                  // last vector's third element is dropped.
                  int ii = 0;
                  while (ii < partSize) {
                    float[] vectors = currCodebook.findVector(decoder);
                    for (int d = 0; d < currCodebook.dimensions && ii < partSize; d++) {
                      results[k].samples[offset + ii] += vectors[d];
                      ii += 1;
                    }
                  }
                }
              }
            }
          }
          printCounter += 1;
          // Stops mid-group when the final partition is done, so a short final group reads no
          // extra vectors.
          if (printCounter >= size) {
            break;
          }
        }
      }
    }
    return results;
  }

  /**
   * Runs the same steps as decodeResidue, with the same shared state and the same bit-reading
   * order.
   */
  Segment[] decodeResidueSecond(Segment[] results, int length, boolean[] noExecute) {
    int channels = results.length;
    int classWordsPerCodeWord;
    int len;
    int size;
    int printCounter;
    for (int k = 0; k < channels; k++) {
      if (!noExecute[k]) {
        for (int j = 0; j < length; j++) {
          results[k].samples[j] = 0.0f;
        }
      }
    }
    if (!isUsableBook(classbook)) {
      return results;
    }
    classWordsPerCodeWord = decoder.codebooks[classbook].dimensions;
    len = Math.min(end, length) - begin;
    size = partitionCount(len);
    if (partClasses == null || partClasses.length != channels || partClasses[0].length != size) {
      this.partClasses = new int[channels][size];
    } else {
      for (int k = 0; k < channels; k++) {
        clearInts(partClasses[k]);
      }
    }
    for (int s = 0; s < 8; s++) {
      printCounter = 0;
      while (printCounter < size) {
        if (s == 0) {
          for (int e = 0; e < channels; e++) {
            if (!noExecute[e]) {
              int vectorIndex = decoder.codebooks[classbook].decodeSymbol(decoder);
              for (int j = classWordsPerCodeWord - 1; j >= 0; j--) {
                if (printCounter + j < size) {
                  partClasses[e][printCounter + j] = vectorIndex % classifications;
                }
                vectorIndex /= classifications;
              }
            }
          }
        }
        for (int j = 0; j < classWordsPerCodeWord; j++) {
          for (int k = 0; k < channels; k++) {
            if (!noExecute[k]) {
              int classification = partClasses[k][printCounter];
              int bookNumber = classification >= 0 ? passBooks[(classification * 8) + s] : -1;
              if (isUsableBook(bookNumber)) {
                int offset = begin + (printCounter * partSize);
                Codebook currCodebook = decoder.codebooks[bookNumber];
                if (residueType == 0) {
                  int stepCount = partSize / currCodebook.dimensions;
                  for (int i = 0; i < stepCount; i++) {
                    float[] vectors = currCodebook.findVector(decoder);
                    for (int d = 0; d < currCodebook.dimensions; d++) {
                      results[k].samples[offset + i + d * stepCount] += vectors[d];
                    }
                  }
                } else if (residueType == 1 || residueType == 2) {
                  int ii = 0;
                  while (ii < partSize) {
                    float[] vectors = currCodebook.findVector(decoder);
                    for (int d = 0; d < currCodebook.dimensions && ii < partSize; d++) {
                      results[k].samples[offset + ii] += vectors[d];
                      ii += 1;
                    }
                  }
                }
              }
            }
          }
          printCounter += 1;
          if (printCounter >= size) {
            break;
          }
        }
      }
    }
    return results;
  }

  /**
   * Rejects the -1 pass-book marker, out-of-range numbers and zero-dimension books; the last check
   * keeps the step division and the vector loops from running on an empty vector.
   */
  private boolean isUsableBook(int book) {
    return book >= 0 && book < decoder.codebooks.length && decoder.codebooks[book].dimensions > 0;
  }

  /**
   * Returns 0 when begin is negative, the clipped span is empty or negative, or partSize is not
   * positive, which makes the decode loops read nothing.
   */
  private int partitionCount(int span) {
    if (begin < 0 || span <= 0 || partSize <= 0) {
      return 0;
    }
    // Integer division drops a partial tail: a span of 448 with partSize 48 gives 9 partitions,
    // and the last 16 samples are not decoded.
    return span / partSize;
  }

  /**
   * Zeroes every element and leaves a null array alone.
   */
  void zeroInts(int[] array) {
    if (array != null) {
      for (int index = 0; index < array.length; index++) {
        array[index] = 0;
      }
    }
  }

  void clearIntArray(int[] a) {
    if (a != null) {
      for (int index = 0; index < a.length; index++) {
        a[index] = 0;
      }
    }
  }

  void fillZeros(int[] a) {
    if (a != null) {
      for (int index = 0; index < a.length; index++) {
        a[index] = 0;
      }
    }
  }

  void zeroIntArray(int[] a) {
    if (a != null) {
      for (int index = 0; index < a.length; index++) {
        a[index] = 0;
      }
    }
  }

  /**
   * Runs the same steps as decodeResidue; a true entry in hopefullyOK skips the channel, just as
   * noExecute does there.
   */
  Segment[] decodeResidueThird(Segment[] floatBlocks, int length, boolean[] hopefullyOK) {

    int channels = floatBlocks.length;
    for (int k = 0; k < channels; k++) if (! hopefullyOK[k]) for (int j = 0; j < length; j++) floatBlocks[k].samples[j] = 0f;
    if (!isUsableBook(classbook)) return floatBlocks;
    int classwordsPerCodeword = decoder.codebooks[classbook].dimensions;
    // If end is at or below begin, n is zero or negative and no partitions are read.
    int n = Math.min(end, length) - begin;
    int partitionsToRead = partitionCount(n);
    if (partClasses == null || partClasses.length != channels || partClasses[0].length != partitionsToRead){
      partClasses = new int[channels][partitionsToRead];
    } else {
      for (int k = 0; k < channels; k ++){
        clearInts(partClasses[k]);
      }
    }
    for (int s = 0; s < 8; s++) {
      // for each pass
      int partitionCount = 0;
      while (partitionCount < partitionsToRead) {
        // for each partition
        if (s == 0) {
          // fetch classification data if this is the first pass
          for (int k = 0; k < channels; k++)
            if (! hopefullyOK[k]) { // skip flagged channels
              int temp = decoder.codebooks[classbook].decodeSymbol(decoder);
              for (int i = classwordsPerCodeword - 1; i >= 0; i--) {
                // With 4 classes and 3 per word, symbol 27 gives partition +2 class 3, then 6
                // gives partition +1 class 2, then 1 gives partition +0 class 1.
                if (partitionCount + i < partitionsToRead) partClasses[k][partitionCount + i] = temp % classifications;
                temp = temp / classifications;
              }
            }
        }
        for (int i = 0; i < classwordsPerCodeword; i++) {
          for (int k = 0; k < channels; k++)
            if (! hopefullyOK[k]) {
              int vqclass = partClasses[k][partitionCount];
              int vqbook = vqclass >= 0 ? passBooks[vqclass * 8 + s] : -1; // find this pass'
              // codebook
              if (isUsableBook(vqbook)) {
                // Partition indexes are shared by all channels, so the same offset is used in each
                // channel's samples.
                int offset = begin + partitionCount * partSize;
                Codebook vqCodebook = decoder.codebooks[vqbook];
                if (residueType == 0) {
                  // vector elements are interleaved, step positions apart
                  int step = partSize / vqCodebook.dimensions;
                  for (int j = 0; j < step; j++) {
                    float[] decodedFloats = vqCodebook.findVector(decoder);
                    for (int l = 0; l < vqCodebook.dimensions; l++) {
                      floatBlocks[k].samples[offset + j + l * step] += decodedFloats[l];
                    }
                  }
                } else if (residueType == 1 || residueType == 2) {
                  // vector elements are stored consecutively
                  for (int j = 0; j < partSize; ) {
                    float[] decodedFloats = vqCodebook.findVector(decoder);
                    for (int l = 0; l < vqCodebook.dimensions && j < partSize; l++, j++) {
                      floatBlocks[k].samples[offset + j] += decodedFloats[l];
                    }
                  }
                }
              }
            }
          partitionCount++;

          if (partitionCount >= partitionsToRead)
            break;
        }
      }
    }
    return floatBlocks;
  }

  /**
   * Same steps and stream order as decodeResidueThird.
   */
  Segment[] decodeResidueFourth(Segment[] floatBlocks, int length, boolean[] hopefullyOK) {

    int channels = floatBlocks.length;
    for (int k = 0; k < channels; k++) if (! hopefullyOK[k]) for (int j = 0; j < length; j++) floatBlocks[k].samples[j] = 0f;
    if (!isUsableBook(classbook)) return floatBlocks;
    int classwordsPerCodeword = decoder.codebooks[classbook].dimensions;
    int n = Math.min(end, length) - begin;
    int partitionsToRead = partitionCount(n);
    if (partClasses == null || partClasses.length != channels || partClasses[0].length != partitionsToRead){
      partClasses = new int[channels][partitionsToRead];
    } else {
      for (int k = 0; k < channels; k ++){
        clearInts(partClasses[k]);
      }
    }
    for (int s = 0; s < 8; s++) {
      // for each pass
      int partitionCount = 0;
      while (partitionCount < partitionsToRead) {
        // for each partition
        if (s == 0) {
          // fetch classification data if this is the first pass
          for (int k = 0; k < channels; k++)
            if (! hopefullyOK[k]) { // skip flagged channels
              int temp = decoder.codebooks[classbook].decodeSymbol(decoder);
              for (int i = classwordsPerCodeword - 1; i >= 0; i--) {
                if (partitionCount + i < partitionsToRead) partClasses[k][partitionCount + i] = temp % classifications;
                temp = temp / classifications;
              }
            }
        }
        for (int i = 0; i < classwordsPerCodeword; i++) {
          for (int k = 0; k < channels; k++)
            if (! hopefullyOK[k]) {
              int vqclass = partClasses[k][partitionCount];
              int vqbook = vqclass >= 0 ? passBooks[vqclass * 8 + s] : -1; // find this pass'
              // codebook
              if (isUsableBook(vqbook)) {
                int offset = begin + partitionCount * partSize;
                Codebook vqCodebook = decoder.codebooks[vqbook];
                if (residueType == 0) {
                  // vector elements are interleaved, step positions apart
                  int step = partSize / vqCodebook.dimensions;
                  for (int j = 0; j < step; j++) {
                    float[] decodedFloats = vqCodebook.findVector(decoder);
                    for (int l = 0; l < vqCodebook.dimensions; l++) {
                      floatBlocks[k].samples[offset + j + l * step] += decodedFloats[l];
                    }
                  }
                } else if (residueType == 1 || residueType == 2) {
                  // vector elements are stored consecutively
                  for (int j = 0; j < partSize; ) {
                    float[] decodedFloats = vqCodebook.findVector(decoder);
                    for (int l = 0; l < vqCodebook.dimensions && j < partSize; l++, j++) {
                      floatBlocks[k].samples[offset + j] += decodedFloats[l];
                    }
                  }
                }
              }
            }
          partitionCount++;

          if (partitionCount >= partitionsToRead)
            break;
        }
      }
    }
    return floatBlocks;
  }
  /**
   * Same steps and stream order as decodeResidueThird.
   */
  Segment[] decodeResidueFifth(Segment[] floatBlocks, int length, boolean[] hopefullyOK) {

    int channels = floatBlocks.length;
    for (int k = 0; k < channels; k++) if (! hopefullyOK[k]) for (int j = 0; j < length; j++) floatBlocks[k].samples[j] = 0f;
    if (!isUsableBook(classbook)) return floatBlocks;
    int classwordsPerCodeword = decoder.codebooks[classbook].dimensions;
    int n = Math.min(end, length) - begin;
    int partitionsToRead = partitionCount(n);
    if (partClasses == null || partClasses.length != channels || partClasses[0].length != partitionsToRead){
      partClasses = new int[channels][partitionsToRead];
    } else {
      for (int k = 0; k < channels; k ++){
        clearInts(partClasses[k]);
      }
    }
    for (int s = 0; s < 8; s++) {
      // for each pass
      int partitionCount = 0;
      while (partitionCount < partitionsToRead) {
        // for each partition
        if (s == 0) {
          // fetch classification data if this is the first pass
          for (int k = 0; k < channels; k++)
            if (! hopefullyOK[k]) { // skip flagged channels
              int temp = decoder.codebooks[classbook].decodeSymbol(decoder);
              for (int i = classwordsPerCodeword - 1; i >= 0; i--) {
                if (partitionCount + i < partitionsToRead) partClasses[k][partitionCount + i] = temp % classifications;
                temp = temp / classifications;
              }
            }
        }
        for (int i = 0; i < classwordsPerCodeword; i++) {
          for (int k = 0; k < channels; k++)
            if (! hopefullyOK[k]) {
              int vqclass = partClasses[k][partitionCount];
              int vqbook = vqclass >= 0 ? passBooks[vqclass * 8 + s] : -1; // find this pass'
              // codebook
              if (isUsableBook(vqbook)) {
                int offset = begin + partitionCount * partSize;
                Codebook vqCodebook = decoder.codebooks[vqbook];
                if (residueType == 0) {
                  // vector elements are interleaved, step positions apart
                  int step = partSize / vqCodebook.dimensions;
                  for (int j = 0; j < step; j++) {
                    float[] decodedFloats = vqCodebook.findVector(decoder);
                    for (int l = 0; l < vqCodebook.dimensions; l++) {
                      floatBlocks[k].samples[offset + j + l * step] += decodedFloats[l];
                    }
                  }
                } else if (residueType == 1 || residueType == 2) {
                  // vector elements are stored consecutively
                  for (int j = 0; j < partSize; ) {
                    float[] decodedFloats = vqCodebook.findVector(decoder);
                    for (int l = 0; l < vqCodebook.dimensions && j < partSize; l++, j++) {
                      floatBlocks[k].samples[offset + j] += decodedFloats[l];
                    }
                  }
                }
              }
            }
          partitionCount++;
          // Ends the group early on the last partition, so no vectors past the counted partitions
          // are read.
          if (partitionCount >= partitionsToRead)
            break;
        }
      }
    }
    return floatBlocks;
  }
}
