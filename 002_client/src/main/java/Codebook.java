/**
 * Parses a codebook header from a VorbisDecoder bit stream into codeword lengths, a prefix-code
 * decoding tree and optional lookup vectors, then decodes entries from the same stream by walking
 * that tree. readCodebook reads dimensions, entry count and lengths, calls buildCodeTree to turn
 * the lengths into codewords and the flat codeTree array, and fills vectors from the lookup
 * parameters. decodeCodeword and the lookupVector methods read that state, so readCodebook must
 * run first. readCodebook also stores how far the stream moved, and skipPayload consumes that same
 * number of bits. Methods whose names end in Copy and a number repeat the steps of the method they
 * are named after.
 */
public class Codebook {
    /**
     * Flat decoding tree built by buildCodeTree. A non-negative slot is an internal node: its
     * bit-0 child is the next slot, and its bit-1 child is the slot index stored in it. A negative
     * slot is a leaf holding the bitwise complement of an entry number.
     */
    int[] codeTree;
    /**
     * Codeword length in bits for each entry, from 1 to 32; 0 marks an entry that gets no codeword
     * and never appears in codeTree.
     */
    int[] codewordLengths;
    /**
     * Raw quantized lookup values: integerRoot(entryCount, dimensions) of them for lookup type 1,
     * otherwise entryCount times dimensions.
     */
    int[] valueMultiplicands;
    int entryCount;
    /**
     * With bitOffset, the distance the stream moved during the last readCodebook; both stay 0
     * until then.
     */
    int byteOffset = 0;
    int dimensions;
    /**
     * Bit-offset part of that distance, which skipPayload adds unchanged to byteOffset times 8.
     */
    int bitOffset = 0;
    /**
     * One row of dimensions floats per entry, filled only for a non-zero lookup type; it is left
     * untouched when the lookup type is 0.
     */
    float[][] vectors;

    Codebook() {
    }

    // Largest candidate whose root-th power does not exceed value.
    static int integerRoot(int value, int root) {
        // Math.pow can land just below an exact root through rounding, so the guess starts one
        // higher and the loop steps down. For value 81 and root 4 it starts at 4; 4^4 = 256 is too
        // big, and 3^4 = 81 is accepted.
        int candidate = (int) Math.pow(value, 1.0 / root) + 1;
        while (true) {
            // Raises candidate to root by squaring: each odd exponent bit multiplies the current
            // base into result. For any root of at least 1 the loop exits with exponent at 1, and
            // the check below applies that last factor. For root 3, result becomes c, base becomes
            // c squared, and the final step gives c cubed.
            int base = candidate;
            int exponent = root;
            int result = 1;
            while (exponent > 1) {
                if ((exponent & 1) != 0)
                    result *= base;
                base *= base;
                exponent >>= 1;
            }
            if (exponent == 1)
                result *= base;
            // Counting down, the first candidate whose power fits is returned. For root 1 the
            // guess is value + 1, which fails once, so the result is value itself.
            if (result <= value)
                break;
            candidate--;
        }
        return candidate;
    }

    void skipPayload(VorbisDecoder decoder) {
        // Consumes byteOffset*8 + bitOffset bits, the distance the last readCodebook measured,
        // without interpreting them. The stream ends where it would after parsing a header of that
        // size.
        decoder.readBits(byteOffset * 8 + bitOffset);
    }

    int decodeCodeword(VorbisDecoder decoder) {
        int node;
        // Starts at the root and reads one bit per internal node: a 1 bit jumps to the index
        // stored in the slot, and a 0 bit moves to the next slot, until a negative slot is
        // reached. With codes 0, 10 and 11 the tree starts [2, -1, 4, -2, -3], and bits 1,1 go
        // from slot 0 to 2 to 4 and stop.
        for (node = 0; codeTree[node] >= 0; node = decoder.readBitB() != 0 ? codeTree[node] : node + 1) {
        }
        // Undoes the complement stored at the leaf to give the entry number, for example ~(-3) =
        // 2.
        return ~codeTree[node];
    }

    // Assigns codewords from the lengths, then lays them out as a decoding tree.
    void buildCodeTree() {
        // Each entry's code is kept left-aligned in an int, so bit 31 is the first bit read from
        // the stream.
        int[] codewords = new int[entryCount];
        // table[n] is the next unused codeword of length n, left-aligned. All slots start at 0, so
        // the first entry with a non-zero length takes the all-zeros code.
        int[] table = new int[33];
        for (int entry = 0; entry < entryCount; entry++) {
            int length = codewordLengths[entry];
            if (length != 0) {
                // Selects the last bit of a length-bit prefix: length 1 gives bit 31, and length
                // 32 gives bit 0.
                int mask = 1 << 32 - length;
                int code = table[length];
                codewords[entry] = code;
                int newMask;
                // If the code ends in 0, its sibling ending in 1 is still free and becomes the
                // next code for this length. Otherwise that sibling is taken too, and the next
                // code is whatever the next shorter length would hand out.
                if ((code & mask) == 0) {
                    newMask = code | mask;
                    // A shorter length whose next code equals the one just used would now hand out
                    // a prefix of it, so each such length is advanced. A slot ending in 0 gets its
                    // final bit set and the walk continues to length j-1. A slot ending in 1 takes
                    // table[j-1] and the walk stops.
                    int j = length - 1;
                    for (;;) {
                        if (j < 1)
                            break;
                        int candidate = table[j];
                        if (candidate != code)
                            break;
                        int candidateMask = 1 << 32 - j;
                        if ((candidate & candidateMask) != 0) {
                            table[j] = table[j - 1];
                            break;
                        }
                        table[j--] = candidate | candidateMask;
                    }
                } else
                    newMask = table[length - 1];
                table[length] = newMask;
                // Longer lengths that were waiting to extend the code just used are moved to
                // extend newMask, so no later codeword starts with it. With lengths 1, 2, 2, entry
                // 0 gets 0 and longer slots move to 10. Entry 1 then gets 10, table[2] becomes 11
                // and table[1] drops to 0. Entry 2 gets 11.
                for (int k = length + 1; k <= 32; k++) {
                    if (table[k] == code)
                        table[k] = newMask;
                }
            }
        }
        // The second pass builds the tree from the codewords; the array starts at 8 slots and
        // doubles whenever a step lands past its end.
        codeTree = new int[8];
        // size is one past the highest slot used so far, and a newly made bit-1 child is placed
        // there.
        int size = 0;
        for (int entry = 0; entry < entryCount; entry++) {
            int length = codewordLengths[entry];
            if (length != 0) {
                int codeword = codewords[entry];
                int node = 0;
                int mask = Integer.MIN_VALUE;
                for (int bit = 0; bit < length; bit++) {
                    // A 1 bit follows the right-child link stored in the slot, creating it on
                    // first use; a slot holds 0 until its right child is made. A 0 bit moves to
                    // the adjacent slot.
                    if ((codeword & mask) != 0) {
                        if (codeTree[node] == 0)
                            codeTree[node] = size;
                        node = codeTree[node];
                    } else
                        node++;
                    // This is checked after every step, so the slot used by the next bit, or by
                    // the leaf, always exists.
                    if (node >= codeTree.length) {
                        int[] grown = new int[codeTree.length * 2];
                        for (int i = 0; i < codeTree.length; i++)
                            grown[i] = codeTree[i];
                        codeTree = grown;
                    }
                    mask >>>= 1;
                }
                // Leaves hold ~entry, which is negative for every entry number from 0 up, so
                // decodeCodeword can tell them apart from links.
                codeTree[node] = ~entry;
                if (node >= size)
                    size = node + 1;
            }
        }
    }

    float[] lookupVector(VorbisDecoder decoder) {
        // Decodes one entry and returns its row of vectors itself, not a copy, so a caller that
        // changes it changes the codebook.
        return vectors[decodeCodeword(decoder)];
    }

    /**
     * Same lookup as lookupVector.
     */
    float[] lookupVectorCopy1(VorbisDecoder decoder) {
        return vectors[decodeCodeword(decoder)];
    }

    /**
     * Same steps as integerRoot.
     */
    static int integerRootCopy1(int value, int root) {
        int candidate = (int) Math.pow(value, 1.0 / root) + 1;
        while (true) {
            int base = candidate;
            int exponent = root;
            int result = 1;
            while (exponent > 1) {
                if ((exponent & 1) != 0)
                    result *= base;
                base *= base;
                exponent >>= 1;
            }
            if (exponent == 1)
                result *= base;
            if (result <= value)
                break;
            candidate--;
        }
        return candidate;
    }

    /**
     * Same steps as buildCodeTree, replacing codeTree in the same way.
     */
    void buildCodeTreeCopy1() {
        int[] codewords = new int[entryCount];
        int[] table = new int[33];
        for (int entry = 0; entry < entryCount; entry++) {
            int length = codewordLengths[entry];
            if (length != 0) {
                int mask = 1 << 32 - length;
                int code = table[length];
                codewords[entry] = code;
                int newMask;
                if ((code & mask) == 0) {
                    newMask = code | mask;
                    int j = length - 1;
                    for (;;) {
                        if (j < 1)
                            break;
                        int candidate = table[j];
                        if (candidate != code)
                            break;
                        int candidateMask = 1 << 32 - j;
                        if ((candidate & candidateMask) != 0) {
                            table[j] = table[j - 1];
                            break;
                        }
                        table[j--] = candidate | candidateMask;
                    }
                } else
                    newMask = table[length - 1];
                table[length] = newMask;
                for (int k = length + 1; k <= 32; k++) {
                    if (table[k] == code)
                        table[k] = newMask;
                }
            }
        }
        codeTree = new int[8];
        int size = 0;
        for (int entry = 0; entry < entryCount; entry++) {
            int length = codewordLengths[entry];
            if (length != 0) {
                int codeword = codewords[entry];
                int node = 0;
                int mask = Integer.MIN_VALUE;
                for (int bit = 0; bit < length; bit++) {
                    if ((codeword & mask) != 0) {
                        if (codeTree[node] == 0)
                            codeTree[node] = size;
                        node = codeTree[node];
                    } else
                        node++;
                    if (node >= codeTree.length) {
                        int[] grown = new int[codeTree.length * 2];
                        for (int i = 0; i < codeTree.length; i++)
                            grown[i] = codeTree[i];
                        codeTree = grown;
                    }
                    mask >>>= 1;
                }
                codeTree[node] = ~entry;
                if (node >= size)
                    size = node + 1;
            }
        }
    }

    /**
     * Same lookup as lookupVector.
     */
    float[] lookupVectorCopy2(VorbisDecoder decoder) {
        return vectors[decodeCodeword(decoder)];
    }

    void readCodebook(VorbisDecoder decoder) {
        // Both positions are recorded first, so that the distance consumed can be stored at the
        // end for skipPayload.
        int startBitOffset = decoder.getBitOffset();
        int startBufferPosition = decoder.getBufferPosition();
        // A 24-bit field is read and not kept.
        decoder.readBits(24);
        dimensions = decoder.readBits(16);
        entryCount = decoder.readBits(24);
        // The lengths array is reused when the entry count matches and replaced otherwise; both
        // branches below rewrite every slot either way.
        if (codewordLengths == null || codewordLengths.length != entryCount)
            codewordLengths = new int[entryCount];
        boolean ordered = decoder.readBitB() != 0;
        // Ordered lengths arrive as runs. The first length is a 5-bit value plus one; each run
        // gives how many following entries share the current length, and the length then grows by
        // one. A start length of 2 with runs 1 and 3 over 4 entries gives 2, 3, 3, 3.
        if (ordered) {
            int current = 0;
            int currentLength = decoder.readBits(5) + 1;
            while (current < entryCount) {
                // The width of each run count comes from BitUtil.bitLength of the number of
                // entries still left. A count larger than that remainder is rejected with an
                // exception.
                int runLength = decoder.readBits(BitUtil.bitLength(entryCount - current, 133859307));
                if (runLength > entryCount - current)
                    throw new IllegalStateException();
                for (int i = 0; i < runLength; i++)
                    codewordLengths[current++] = currentLength;
                currentLength++;
            }
        } else {
            // In sparse form each entry is preceded by a flag bit, and a 0 flag leaves that entry
            // unused with length 0. Otherwise every entry carries a 5-bit length minus one.
            boolean sparse = decoder.readBitB() != 0;
            for (int i = 0; i < entryCount; i++) {
                if (sparse && decoder.readBitB() == 0)
                    codewordLengths[i] = 0;
                else
                    codewordLengths[i] = decoder.readBits(5) + 1;
            }
        }
        // Must come after all lengths are read and before any decoding, since decodeCodeword walks
        // the tree built here.
        buildCodeTree();
        // Lookup type 0 ends the parse with no vectors read. Type 1 shares one value set across
        // all dimensions; any other value reads one raw value per component.
        int lookupType = decoder.readBits(4);
        if (lookupType > 0) {
            // minimum and delta scale each raw value: a component is value * delta + minimum, plus
            // the previous component when sequenceP is set.
            float minimum = decoder.unpackFloatB(decoder.readBits(32));
            float delta = decoder.unpackFloatB(decoder.readBits(32));
            int valueBits = decoder.readBits(4) + 1;
            boolean sequenceP = decoder.readBitB() != 0;
            // The product is taken as a long so that an entry count times dimensions beyond the
            // int range is rejected before any array is sized from it.
            long vectorSize = (long) entryCount * dimensions;
            if (vectorSize > Integer.MAX_VALUE)
                throw new IllegalStateException();
            int lookupValues;
            // For type 1 each dimension picks from the same lookupValues values, so lookupValues
            // to the power dimensions must cover the entries: 81 entries in 4 dimensions give 3
            // values.
            if (lookupType == 1)
                lookupValues = integerRoot(entryCount, dimensions);
            else
                lookupValues = (int) vectorSize;
            valueMultiplicands = new int[lookupValues];
            for (int i = 0; i < lookupValues; i++)
                valueMultiplicands[i] = decoder.readBits(valueBits);
            vectors = new float[entryCount][dimensions];
            if (lookupType == 1) {
                for (int entry = 0; entry < entryCount; entry++) {
                    float last = 0.0F;
                    int divisor = 1;
                    for (int d = 0; d < dimensions; d++) {
                        // Reads the entry number as base-lookupValues digits, lowest first, one
                        // digit per dimension. With 3 values, entry 5 gives indices 2, 1, 0, 0.
                        int index = entry / divisor % lookupValues;
                        float current = valueMultiplicands[index] * delta + minimum + last;
                        vectors[entry][d] = current;
                        // With sequenceP each component adds the one before it, making the row a
                        // running sum; otherwise last stays 0.
                        if (sequenceP)
                            last = current;
                        divisor *= lookupValues;
                    }
                }
            } else {
                for (int i = 0; i < entryCount; i++) {
                    float last = 0.0F;
                    // The non-type-1 layout stores values row by row, with entry i's values
                    // starting at i * dimensions.
                    int index = i * dimensions;
                    for (int d = 0; d < dimensions; d++) {
                        float current = valueMultiplicands[index] * delta + minimum + last;
                        vectors[i][d] = current;
                        if (sequenceP)
                            last = current;
                        index++;
                    }
                }
            }
        }
        // This stored distance is what skipPayload later consumes.
        bitOffset = decoder.getBitOffset() - startBitOffset;
        byteOffset = decoder.getBufferPosition() - startBufferPosition;
    }

    /**
     * Same lookup as lookupVector.
     */
    float[] lookupVectorCopy3(VorbisDecoder decoder) {
        return vectors[decodeCodeword(decoder)];
    }

    /**
     * Same steps as readCodebook, still calling buildCodeTree and integerRoot.
     */
    void readCodebookCopy1(VorbisDecoder decoder) {
        int startBitOffset = decoder.getBitOffset();
        int startBufferPosition = decoder.getBufferPosition();
        decoder.readBits(24);
        dimensions = decoder.readBits(16);
        entryCount = decoder.readBits(24);
        if (codewordLengths == null || codewordLengths.length != entryCount)
            codewordLengths = new int[entryCount];
        boolean ordered = decoder.readBitB() != 0;
        if (ordered) {
            int current = 0;
            int currentLength = decoder.readBits(5) + 1;
            while (current < entryCount) {
                int runLength = decoder.readBits(BitUtil.bitLength(entryCount - current, 133859307));
                if (runLength > entryCount - current)
                    throw new IllegalStateException();
                for (int i = 0; i < runLength; i++)
                    codewordLengths[current++] = currentLength;
                currentLength++;
            }
        } else {
            boolean sparse = decoder.readBitB() != 0;
            for (int i = 0; i < entryCount; i++) {
                if (sparse && decoder.readBitB() == 0)
                    codewordLengths[i] = 0;
                else
                    codewordLengths[i] = decoder.readBits(5) + 1;
            }
        }
        buildCodeTree();
        int lookupType = decoder.readBits(4);
        if (lookupType > 0) {
            float minimum = decoder.unpackFloatB(decoder.readBits(32));
            float delta = decoder.unpackFloatB(decoder.readBits(32));
            int valueBits = decoder.readBits(4) + 1;
            boolean sequenceP = decoder.readBitB() != 0;
            long vectorSize = (long) entryCount * dimensions;
            if (vectorSize > Integer.MAX_VALUE)
                throw new IllegalStateException();
            int lookupValues;
            if (lookupType == 1)
                lookupValues = integerRoot(entryCount, dimensions);
            else
                lookupValues = (int) vectorSize;
            valueMultiplicands = new int[lookupValues];
            for (int i = 0; i < lookupValues; i++)
                valueMultiplicands[i] = decoder.readBits(valueBits);
            vectors = new float[entryCount][dimensions];
            if (lookupType == 1) {
                for (int entry = 0; entry < entryCount; entry++) {
                    float last = 0.0F;
                    int divisor = 1;
                    for (int d = 0; d < dimensions; d++) {
                        int index = entry / divisor % lookupValues;
                        float current = valueMultiplicands[index] * delta + minimum + last;
                        vectors[entry][d] = current;
                        if (sequenceP)
                            last = current;
                        divisor *= lookupValues;
                    }
                }
            } else {
                for (int i = 0; i < entryCount; i++) {
                    float last = 0.0F;
                    int index = i * dimensions;
                    for (int d = 0; d < dimensions; d++) {
                        float current = valueMultiplicands[index] * delta + minimum + last;
                        vectors[i][d] = current;
                        if (sequenceP)
                            last = current;
                        index++;
                    }
                }
            }
        }
        bitOffset = decoder.getBitOffset() - startBitOffset;
        byteOffset = decoder.getBufferPosition() - startBufferPosition;
    }

    /**
     * Same steps as buildCodeTree.
     */
    void buildCodeTreeCopy2() {
        int[] codewords = new int[entryCount];
        int[] table = new int[33];
        for (int entry = 0; entry < entryCount; entry++) {
            int length = codewordLengths[entry];
            if (length != 0) {
                int mask = 1 << 32 - length;
                int code = table[length];
                codewords[entry] = code;
                int newMask;
                if ((code & mask) == 0) {
                    newMask = code | mask;
                    int j = length - 1;
                    for (;;) {
                        if (j < 1)
                            break;
                        int candidate = table[j];
                        if (candidate != code)
                            break;
                        int candidateMask = 1 << 32 - j;
                        if ((candidate & candidateMask) != 0) {
                            table[j] = table[j - 1];
                            break;
                        }
                        table[j--] = candidate | candidateMask;
                    }
                } else
                    newMask = table[length - 1];
                table[length] = newMask;
                for (int k = length + 1; k <= 32; k++) {
                    if (table[k] == code)
                        table[k] = newMask;
                }
            }
        }
        codeTree = new int[8];
        int size = 0;
        for (int entry = 0; entry < entryCount; entry++) {
            int length = codewordLengths[entry];
            if (length != 0) {
                int codeword = codewords[entry];
                int node = 0;
                int mask = Integer.MIN_VALUE;
                for (int bit = 0; bit < length; bit++) {
                    if ((codeword & mask) != 0) {
                        if (codeTree[node] == 0)
                            codeTree[node] = size;
                        node = codeTree[node];
                    } else
                        node++;
                    if (node >= codeTree.length) {
                        int[] grown = new int[codeTree.length * 2];
                        for (int i = 0; i < codeTree.length; i++)
                            grown[i] = codeTree[i];
                        codeTree = grown;
                    }
                    mask >>>= 1;
                }
                codeTree[node] = ~entry;
                if (node >= size)
                    size = node + 1;
            }
        }
    }

    /**
     * Same bit count consumed as skipPayload.
     */
    void skipPayloadCopy1(VorbisDecoder decoder) {
        decoder.readBits(byteOffset * 8 + bitOffset);
    }

    /**
     * Same steps as buildCodeTree.
     */
    void buildCodeTreeCopy3() {
        int[] codewords = new int[entryCount];
        int[] table = new int[33];
        for (int entry = 0; entry < entryCount; entry++) {
            int length = codewordLengths[entry];
            if (length != 0) {
                int mask = 1 << 32 - length;
                int code = table[length];
                codewords[entry] = code;
                int newMask;
                if ((code & mask) == 0) {
                    newMask = code | mask;
                    int j = length - 1;
                    for (;;) {
                        if (j < 1)
                            break;
                        int candidate = table[j];
                        if (candidate != code)
                            break;
                        int candidateMask = 1 << 32 - j;
                        if ((candidate & candidateMask) != 0) {
                            table[j] = table[j - 1];
                            break;
                        }
                        table[j--] = candidate | candidateMask;
                    }
                } else
                    newMask = table[length - 1];
                table[length] = newMask;
                for (int k = length + 1; k <= 32; k++) {
                    if (table[k] == code)
                        table[k] = newMask;
                }
            }
        }
        codeTree = new int[8];
        int size = 0;
        for (int entry = 0; entry < entryCount; entry++) {
            int length = codewordLengths[entry];
            if (length != 0) {
                int codeword = codewords[entry];
                int node = 0;
                int mask = Integer.MIN_VALUE;
                for (int bit = 0; bit < length; bit++) {
                    if ((codeword & mask) != 0) {
                        if (codeTree[node] == 0)
                            codeTree[node] = size;
                        node = codeTree[node];
                    } else
                        node++;
                    if (node >= codeTree.length) {
                        int[] grown = new int[codeTree.length * 2];
                        for (int i = 0; i < codeTree.length; i++)
                            grown[i] = codeTree[i];
                        codeTree = grown;
                    }
                    mask >>>= 1;
                }
                codeTree[node] = ~entry;
                if (node >= size)
                    size = node + 1;
            }
        }
    }

    /**
     * Same lookup as lookupVector.
     */
    float[] lookupVectorCopy4(VorbisDecoder decoder) {
        return vectors[decodeCodeword(decoder)];
    }

    /**
     * Same lookup as lookupVector.
     */
    float[] lookupVectorCopy5(VorbisDecoder decoder) {
        return vectors[decodeCodeword(decoder)];
    }

    /**
     * Same steps as integerRoot.
     */
    static int integerRootCopy2(int value, int root) {
        int candidate = (int) Math.pow(value, 1.0 / root) + 1;
        while (true) {
            int base = candidate;
            int exponent = root;
            int result = 1;
            while (exponent > 1) {
                if ((exponent & 1) != 0)
                    result *= base;
                base *= base;
                exponent >>= 1;
            }
            if (exponent == 1)
                result *= base;
            if (result <= value)
                break;
            candidate--;
        }
        return candidate;
    }

    /**
     * Same tree walk as decodeCodeword.
     */
    int decodeCodewordCopy1(VorbisDecoder decoder) {
        int node;
        for (node = 0; codeTree[node] >= 0; node = decoder.readBitB() != 0 ? codeTree[node] : node + 1) {
        }
        return ~codeTree[node];
    }

    /**
     * Same tree walk as decodeCodeword.
     */
    int decodeCodewordCopy2(VorbisDecoder decoder) {
        int node;
        for (node = 0; codeTree[node] >= 0; node = decoder.readBitB() != 0 ? codeTree[node] : node + 1) {
        }
        return ~codeTree[node];
    }

    /**
     * Same lookup as lookupVector.
     */
    float[] lookupVectorCopy6(VorbisDecoder decoder) {
        return vectors[decodeCodeword(decoder)];
    }
}
