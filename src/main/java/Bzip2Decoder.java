/**
 * Decompresses bzip2-style blocks from a byte array into a caller's buffer. Each public entry
 * point locks the one shared CompressionBlockDecoder, loads it with the input, the read position
 * and the output room, and runs decodeStreamAlt, which loops over blocks. For each block it reads
 * the in-use byte bitmap, the coding-table selectors and the delta-coded Huffman lengths, builds
 * lookup arrays with createHuffmanTables, and decodes symbols into the static blockTable while
 * undoing the zero-run and move-to-front steps. It then links blockTable into an inverse
 * Burrows–Wheeler chain that emitRunsAlt walks, expanding byte runs into the output and saving its
 * position in the decoder. The decode loops read every bit through readBitsB, and several methods
 * repeat the same body under other names.
 */
public final class Bzip2Decoder {
    static final int MTF_SUB_SIZE = 16;
    static final int ZERO_VALUE = 0;
    static final int ALPHABET_BOUND = 23;
    static final int MAX_TABLES = 6;
    static final int ONE_VALUE = 1;
    static final int MTF_BUFFER_SIZE = 4096;
    static final int GROUP_SIZE = 50;
    /**
     * The single decoder whose fields carry the bit reader, the tables and the output cursor
     * between the helpers. Every public entry point locks on it, so concurrent calls run one at a
     * time instead of interleaving writes to its fields.
     */
    static CompressionBlockDecoder sharedDecoder = new CompressionBlockDecoder();
    /**
     * The block being decoded, as unsorted symbols (bzip2's tt); allocated on first use.
     */
    static int[] blockTable;

    /**
     * Packs the bytes flagged in inUseSymbols into mtfSymbols in ascending order, so a decoded
     * move-to-front index maps back to a real byte value. If only bytes 65 and 97 are flagged,
     * mtfSymbols starts 65, 97. The decode loops derive the Huffman alphabet size and the
     * end-of-block symbol from the count left in inUseCount.
     */
    static void buildSymbolMap(CompressionBlockDecoder decoder) {
        // Reset first because the bitmap differs per block and the list is rebuilt from scratch
        // each time.
        decoder.inUseCount = 0;
        int i = 0;
        while (i < 256) {
            if (decoder.inUseSymbols[i]) {
                decoder.mtfSymbols[decoder.inUseCount * -1778297115] = (byte) i;
                decoder.inUseCount += 1871804141;
            }
            i++;
        }
    }

    /**
     * Decodes from input starting at byte readStart into output starting at index 0, writing at
     * most outputOffset bytes. It returns the argument minus the room left afterwards, which is
     * the number of bytes produced.
     */
    public static int decompressChunk(byte[] output, int outputOffset, byte[] input, int inputStart, int readStart) {
        // The lock serialises use of both the shared decoder and the static blockTable for callers
        // entering here. Every field set below is reset because it still holds the previous call's
        // bit buffer and output cursor.
        synchronized (sharedDecoder) {
            sharedDecoder.inputBytes = input;
            sharedDecoder.readPosition = readStart * 528652795;
            sharedDecoder.outputBuffer = output;
            sharedDecoder.outputOffset = outputOffset * -1100231601;
            // Zeroing the buffered bits and counters stops leftover bits from an earlier call
            // being read as the start of this input; streamBlockCount seeds the write index that
            // emitRunsAlt starts from.
            sharedDecoder.blockLength = 0;
            sharedDecoder.inputOffset = 0;
            sharedDecoder.streamBlockCount = 0;
            sharedDecoder.inputBuffer = 0;
            sharedDecoder.blockIndex = 0;
            decodeStreamAlt(sharedDecoder);
            // emitRunsAlt stores the remaining room back into outputOffset, so subtracting it from
            // the argument gives the bytes written; room 100 with 30 left returns 70.
            outputOffset -= sharedDecoder.outputOffset * 1981270703;
            // Clearing the arrays keeps the shared decoder from holding the caller's buffers
            // reachable after the call.
            sharedDecoder.inputBytes = null;
            sharedDecoder.outputBuffer = null;
        }
        return outputOffset;
    }

    /**
     * Returns the next single bit, 0 or 1, from the shared bit buffer.
     */
    static byte readBitA(CompressionBlockDecoder decoder) {
        return (byte) readBitsB(1, decoder);
    }

    /**
     * Returns the next numBits bits, most significant first. It tops up inputBuffer one input byte
     * at a time until enough bits are buffered, then shifts the wanted bits down. With the four
     * buffered bits 1011 and numBits 3, the shift by one and mask 7 give 101, which is 5, and one
     * bit stays buffered. Running past the end of inputBytes throws
     * ArrayIndexOutOfBoundsException, because nothing else bounds readPosition.
     */
    static int readBits(int numBits, CompressionBlockDecoder decoder) {
        while (decoder.blockLength * 1955245687 < numBits) {
            // The mask keeps the byte in 0..255 so sign extension of a negative byte cannot set
            // high bits in the buffer.
            int nextByte = decoder.inputBytes[decoder.readPosition * -1921218253] & 255;
            // Older bits move up eight places and the new byte fills the low end, so the oldest
            // unread bit stays highest.
            decoder.inputBuffer = ((decoder.inputBuffer * 1405719763) << 8 | nextByte) * -847518885;
            decoder.blockLength -= 213099976;
            decoder.readPosition += 528652795;
            decoder.inputOffset -= 2051430785;
            nextByte = decoder.inputOffset;
        }
        // The available count minus numBits is how far the wanted bits sit above the bottom, and
        // the mask keeps exactly numBits of them; consumed bits above them are discarded by the
        // mask.
        int value = decoder.inputBuffer * 1405719763 >> (decoder.blockLength * 1955245687) - numBits & (1 << numBits) - 1;
        // Consuming bits only shrinks the count; the stale high bits left in inputBuffer are
        // masked away by later reads.
        decoder.blockLength -= numBits * 1047104327;
        return value;
    }

    /**
     * Returns the next eight bits as a byte, so values 128 and above come back negative and
     * callers mask with 255 when they need 0..255.
     */
    static byte readByteA(CompressionBlockDecoder decoder) {
        return (byte) readBitsB(8, decoder);
    }

    /**
     * Same body as decompressChunk: it locks, resets the shared decoder, runs decodeStreamAlt and
     * returns the number of bytes written to output.
     */
    public static int decompressChunkAlt(byte[] output, int outputOffset, byte[] input, int inputStart, int readStart) {
        synchronized (sharedDecoder) {
            sharedDecoder.inputBytes = input;
            sharedDecoder.readPosition = readStart * 528652795;
            sharedDecoder.outputBuffer = output;
            sharedDecoder.outputOffset = outputOffset * -1100231601;
            sharedDecoder.blockLength = 0;
            sharedDecoder.inputOffset = 0;
            sharedDecoder.streamBlockCount = 0;
            sharedDecoder.inputBuffer = 0;
            sharedDecoder.blockIndex = 0;
            decodeStreamAlt(sharedDecoder);
            outputOffset -= sharedDecoder.outputOffset * 1981270703;
            sharedDecoder.inputBytes = null;
            sharedDecoder.outputBuffer = null;
        }
        return outputOffset;
    }

    /**
     * Builds canonical-Huffman decode arrays from one table's code lengths. symbolmap lists
     * symbols ordered by length and then by value, limit[len] is the largest code of that length,
     * and base[len] is subtracted from a code to index symbolmap. Lengths 1, 2, 2 for symbols 0,
     * 1, 2 give symbolmap 0, 1, 2, limit[1]=0, limit[2]=3 and base[2]=1, so code 0 decodes to
     * symbol 0 and codes 10 and 11 decode to symbols 1 and 2. Each length must be at most 21,
     * because base[length+1] is indexed, and limit and base need 23 entries.
     */
    static void createHuffmanTables(int[] limit, int[] base, int[] symbolmap, byte[] codeLengths, int minLen, int maxLen, int alphaSize) {
        // Sorting symbols by length, and by value within a length, is the order the
        // code-minus-base index relies on.
        int idx = 0;
        int length = minLen;
        while (length <= maxLen) {
            int i = 0;
            while (i < alphaSize) {
                if (codeLengths[i] == length) {
                    symbolmap[idx] = i;
                    idx++;
                }
                i++;
            }
            length++;
        }
        // base first serves as a histogram: base[len+1] counts symbols of length len, so the
        // prefix sum below leaves base[len] as the number of symbols shorter than len.
        for (int j = 0; j < 23; j++) {
            base[j] = 0;
        }
        int k = 0;
        while (k < alphaSize) {
            base[codeLengths[k] + 1] = base[codeLengths[k] + 1] + 1;
            k++;
        }
        for (k = 1; k < 23; k++) {
            base[k] = base[k] + base[k - 1];
        }
        // Entries of limit outside minLen..maxLen stay zero.
        for (k = 0; k < 23; k++) {
            limit[k] = 0;
        }
        // acc walks the canonical code space. Adding the count for a length gives one past that
        // length's last code, and doubling gives the first code of the next length. In the
        // example, length 1 gives 1 so limit[1]=0 and acc becomes 2; length 2 adds 2 to reach 4,
        // so limit[2]=3.
        int acc = 0;
        k = minLen;
        while (k <= maxLen) {
            int value = acc + (base[k + 1] - base[k]);
            acc = value;
            limit[k] = value - 1;
            acc <<= 1;
            k++;
        }
        // This turns base from a count into an offset. The first code of length k is
        // (limit[k-1]+1)*2, and subtracting the number of shorter symbols makes code minus base[k]
        // the symbolmap position; in the example base[2] = 2 - 1 = 1. base[minLen] stays zero
        // because no symbol is shorter.
        for (k = minLen + 1; k <= maxLen; k++) {
            base[k] = ((limit[k - 1] + 1) << 1) - base[k];
        }
    }

    /**
     * Same as buildSymbolMap; this is the variant both decode loops call right after the in-use
     * bitmap has been read.
     */
    static void buildSymbolMapAlt(CompressionBlockDecoder decoder) {
        decoder.inUseCount = 0;
        int i = 0;
        while (i < 256) {
            if (decoder.inUseSymbols[i]) {
                decoder.mtfSymbols[decoder.inUseCount * -1778297115] = (byte) i;
                decoder.inUseCount += 1871804141;
            }
            i++;
        }
    }

    /**
     * Same body as decompressChunk: a locked reset of the shared decoder, a run of
     * decodeStreamAlt, and the count of bytes produced.
     */
    public static int decompressChunkSecond(byte[] output, int outputOffset, byte[] input, int inputStart, int readStart) {
        synchronized (sharedDecoder) {
            sharedDecoder.inputBytes = input;
            sharedDecoder.readPosition = readStart * 528652795;
            sharedDecoder.outputBuffer = output;
            sharedDecoder.outputOffset = outputOffset * -1100231601;
            sharedDecoder.blockLength = 0;
            sharedDecoder.inputOffset = 0;
            sharedDecoder.streamBlockCount = 0;
            sharedDecoder.inputBuffer = 0;
            sharedDecoder.blockIndex = 0;
            decodeStreamAlt(sharedDecoder);
            outputOffset -= sharedDecoder.outputOffset * 1981270703;
            sharedDecoder.inputBytes = null;
            sharedDecoder.outputBuffer = null;
        }
        return outputOffset;
    }

    /**
     * Same bit reader as readBits, and the one every byte and bit helper routes through, so the
     * buffer, bit count and read position it updates are the bit state shared by the whole decode.
     */
    static int readBitsB(int numBits, CompressionBlockDecoder decoder) {
        while (decoder.blockLength * 1955245687 < numBits) {
            int nextByte = decoder.inputBytes[decoder.readPosition * -1921218253] & 255;
            decoder.inputBuffer = ((decoder.inputBuffer * 1405719763) << 8 | nextByte) * -847518885;
            decoder.blockLength -= 213099976;
            decoder.readPosition += 528652795;
            decoder.inputOffset -= 2051430785;
            nextByte = decoder.inputOffset;
        }
        int value = decoder.inputBuffer * 1405719763 >> (decoder.blockLength * 1955245687) - numBits & (1 << numBits) - 1;
        decoder.blockLength -= numBits * 1047104327;
        return value;
    }

    /**
     * Same body as decompressChunk, returning how many bytes decodeStreamAlt wrote into output.
     */
    public static int decompressChunkThird(byte[] output, int outputOffset, byte[] input, int inputStart, int readStart) {
        synchronized (sharedDecoder) {
            sharedDecoder.inputBytes = input;
            sharedDecoder.readPosition = readStart * 528652795;
            sharedDecoder.outputBuffer = output;
            sharedDecoder.outputOffset = outputOffset * -1100231601;
            sharedDecoder.blockLength = 0;
            sharedDecoder.inputOffset = 0;
            sharedDecoder.streamBlockCount = 0;
            sharedDecoder.inputBuffer = 0;
            sharedDecoder.blockIndex = 0;
            decodeStreamAlt(sharedDecoder);
            outputOffset -= sharedDecoder.outputOffset * 1981270703;
            sharedDecoder.inputBytes = null;
            sharedDecoder.outputBuffer = null;
        }
        return outputOffset;
    }

    /**
     * Returns one bit through readBitsB.
     */
    static byte readBitB(CompressionBlockDecoder decoder) {
        return (byte) readBitsB(1, decoder);
    }

    /**
     * Decodes blocks into the static blockTable and emits each one through emitRunsAlt. It stops
     * when a header begins with ALPHABET_BOUND, or when emitRunsAlt stops with symbols or copies
     * still pending because the output room ran out. Per block it reads the header, the in-use
     * bitmap, the selectors and the code lengths. It then Huffman-decodes the symbols, undoes the
     * run and move-to-front coding, and links the block for the inverse walk. Its body matches
     * decodeStreamAlt, which the public entry points call.
     */
    static void decodeStream(CompressionBlockDecoder decoder) {
        int minLen = 0;
        int[] limit = null;
        int[] base = null;
        int[] perm = null;
        decoder.originPointer = 959767319;
        // blockTable is static and allocated only on the first call, sized from originPointer;
        // later calls and every block reuse the same array.
        if (blockTable == null) {
            blockTable = new int[decoder.originPointer * -1586933152];
        }
        // The loop repeats while isEnd is true, and that happens only after a block has been
        // emitted completely.
        boolean isEnd = true;
        while (isEnd) {
            // A first byte equal to ALPHABET_BOUND ends decoding without touching the output
            // state; any other value is taken as the start of a block header.
            byte magic1 = readByteA(decoder);
            if (magic1 == ALPHABET_BOUND) {
                break;
            }
            // These nine bytes and the one bit that follow are read only to move the bit position
            // onto the three-byte start index; nothing later looks at these locals.
            byte magic2 = readByteA(decoder);
            byte magic3 = readByteA(decoder);
            byte magic4 = readByteA(decoder);
            byte magic5 = readByteA(decoder);
            byte compressionVersion = readByteA(decoder);
            byte blockMode = readByteA(decoder);
            byte blockSize0 = readByteA(decoder);
            byte blockSize1 = readByteA(decoder);
            byte blockSize2 = readByteA(decoder);
            byte blockSize3 = readBitA(decoder);
            // Three bytes are shifted in high byte first to form selectorCount, which is later the
            // blockTable slot where the inverse walk begins. Each byte is masked with 255 because
            // readByteA returns signed values; bytes 0, 1, 2 give 258.
            decoder.selectorCount = 0;
            int i = readByteA(decoder);
            decoder.selectorCount = ((decoder.selectorCount * 1436873069 << 8) | i & 255) * 375898213;
            i = readByteA(decoder);
            decoder.selectorCount = ((decoder.selectorCount * 1436873069 << 8) | i & 255) * 375898213;
            i = readByteA(decoder);
            decoder.selectorCount = ((decoder.selectorCount * 1436873069 << 8) | i & 255) * 375898213;
            byte bit;
            // The first 16 bits say which of the 16 ranges of 16 byte values carry a bitmap.
            // inUseSymbols is cleared next so that only bits read for this block count.
            for (i = 0; i < 16; i++) {
                bit = readBitA(decoder);
                if (bit == (byte) 1) {
                    decoder.inUseGroupFlags[i] = true;
                } else {
                    decoder.inUseGroupFlags[i] = false;
                }
            }
            for (i = 0; i < 256; i++) {
                decoder.inUseSymbols[i] = false;
            }
            // Each flagged range has 16 more bits marking single bytes, with byte value range*16
            // plus the bit index, so range 4 bit 1 is byte 65. Unflagged ranges read no bits and
            // their bytes stay unused.
            for (int group = 0; group < 16; group++) {
                if (decoder.inUseGroupFlags[group]) {
                    for (int bitIndex = 0; bitIndex < 16; bitIndex++) {
                        bit = readBitA(decoder);
                        if (bit == (byte) 1) {
                            decoder.inUseSymbols[(group * 16) + bitIndex] = true;
                        }
                    }
                }
            }
            buildSymbolMapAlt(decoder);
            // The alphabet is the two run symbols 0 and 1, then the in-use bytes as move-to-front
            // index plus one, then end-of-block. With 3 used bytes, alphaSize is 5 and
            // end-of-block is 4.
            int alphaSize = (decoder.inUseCount * -1778297115) + 2;
            // A 3-bit table count and a 15-bit selector count follow. pos below has room for six
            // tables, so the table count must not exceed six.
            int numGroups = readBitsB(3, decoder);
            int numSelectors = readBitsB(15, decoder);
            int selectorIndex = 0;
            // Each selector is unary coded: j counts 1 bits up to the first 0, so the bits 110
            // store 2. blockAux needs room for numSelectors entries.
            while (selectorIndex < numSelectors) {
                int j = 0;
                while (true) {
                    bit = readBitA(decoder);
                    if (bit == (byte) 0) {
                        decoder.blockAux[selectorIndex] = (byte) j;
                        selectorIndex++;
                        break;
                    }
                    j++;
                }
            }
            // This undoes move-to-front on the selectors. pos starts as 0..numGroups-1, and each
            // stored index picks an entry that moves to the front and becomes the table for one
            // 50-symbol group. With pos 0, 1, 2 and index 2, the result is table 2 and pos becomes
            // 2, 0, 1.
            byte[] pos = new byte[6];
            for (byte v = (byte) 0; v < numGroups; v = (byte) (v + 1)) {
                pos[v] = v;
            }
            for (i = 0; i < numSelectors; i++) {
                byte v = decoder.blockAux[i];
                byte tmp = pos[v];
                while (v > 0) {
                    pos[v] = pos[v - 1];
                    v--;
                }
                pos[0] = tmp;
                decoder.block[i] = tmp;
            }
            // Each table's lengths are delta coded from a 5-bit start. A 0 bit assigns the current
            // length to the next symbol, 10 raises the length by one and 11 lowers it by one.
            // Start 5 followed by 10 0 0 11 0 gives lengths 6, 6, 5 to three symbols.
            for (int t = 0; t < numGroups; t++) {
                int curr = readBitsB(5, decoder);
                int symbol = 0;
                while (symbol < alphaSize) {
                    while (true) {
                        bit = readBitA(decoder);
                        if (bit == (byte) 0) {
                            decoder.codeLengthsBytes[t][symbol] = (byte) curr;
                            symbol++;
                            break;
                        }
                        bit = readBitA(decoder);
                        if (bit == (byte) 0) {
                            curr++;
                            continue;
                        }
                        curr--;
                    }
                }
            }
            // minCodeLength starts at 32 and maxCodeLength at 0, so the scan finds each table's
            // real range. The minimum is stored as the first number of bits read for every symbol
            // decoded with that table.
            for (int t = 0; t < numGroups; t++) {
                int minCodeLength = 32;
                byte maxCodeLength = (byte) 0;
                for (i = 0; i < alphaSize; i++) {
                    if (decoder.codeLengthsBytes[t][i] > maxCodeLength) {
                        maxCodeLength = decoder.codeLengthsBytes[t][i];
                    }
                    if (decoder.codeLengthsBytes[t][i] < minCodeLength) {
                        minCodeLength = decoder.codeLengthsBytes[t][i];
                    }
                }
                createHuffmanTables(decoder.limits[t], decoder.bases[t], decoder.codeLengths[t], decoder.codeLengthsBytes[t], minCodeLength, maxCodeLength, alphaSize);
                decoder.tableBaseLengths[t] = minCodeLength;
            }
            // groupNo starts at -1 and groupPos at 0, so the first decode switches to the table
            // named by selector 0.
            int EOB = (decoder.inUseCount * -1778297115) + 1;
            int groupNo = -1;
            int groupPos = 0;
            // symbolPermutation counts how often each byte value occurs in the block, and is
            // cleared here because it is filled per block.
            for (i = 0; i <= 255; i++) {
                decoder.symbolPermutation[i] = 0;
            }
            // The 256 byte indices are laid out in the last 256 of the 4096 selector slots as 16
            // rows of 16, with inUseGroups[row] as each row's start and row 0 as the front. The
            // free space before row 0 lets a symbol move to the front by stepping a start back
            // rather than shifting the whole list.
            int mtfIndex = 4095;
            for (int row = 15; row >= 0; row--) {
                for (int column = 15; column >= 0; column--) {
                    decoder.selectors[mtfIndex] = (byte) ((row * 16) + column);
                    mtfIndex--;
                }
                decoder.inUseGroups[row] = mtfIndex + 1;
            }
            // lastShadow counts the symbols written to blockTable and ends as the block length.
            int lastShadow = 0;
            // Every 50 decoded symbols, the next selector picks which table's minimum length,
            // limit, symbol map and base are used; block must hold a selector for each group
            // decoded.
            if (groupPos == 0) {
                groupNo++;
                groupPos = 50;
                byte gSel = decoder.block[groupNo];
                minLen = decoder.tableBaseLengths[gSel];
                limit = decoder.limits[gSel];
                perm = decoder.codeLengths[gSel];
                base = decoder.bases[gSel];
            }
            groupPos--;
            // Huffman-decode the next symbol with the current group's tables
            int codeLen = minLen;
            // Reading starts with the table's shortest length and extends by one bit while the
            // code exceeds that length's limit; code minus base then indexes the symbol map.
            int code = readBitsB(codeLen, decoder);
            while (code > limit[codeLen]) {
                codeLen++;
                code = (code << 1) | readBitA(decoder);
            }
            int nextSym = perm[code - base[codeLen]];
            // Symbols are handled until end-of-block, which itself is never stored in blockTable.
            while (nextSym != EOB) {
                if (nextSym == 0 || nextSym == 1) {
                    // run of the front MTF symbol, length coded in bijective base 2
                    int es = -1;
                    // es starts at -1 and each run symbol adds its digit times runWeight; the
                    // increment after the loop adds one back. Symbols 1 then 0 give -1 + 2 + 2 =
                    // 3, so the run is 4; a single 0 gives a run of 1.
                    int runWeight = 1;
                    do {
                        if (nextSym == 0) {
                            es += 1 * runWeight;
                        } else if (nextSym == 1) {
                            es += 2 * runWeight;
                        }
                        runWeight *= 2;
                        // Run symbols use up group positions like any other symbol, so the table
                        // switch is checked here too.
                        if (groupPos == 0) {
                            groupNo++;
                            groupPos = 50;
                            byte gSel = decoder.block[groupNo];
                            minLen = decoder.tableBaseLengths[gSel];
                            limit = decoder.limits[gSel];
                            perm = decoder.codeLengths[gSel];
                            base = decoder.bases[gSel];
                        }
                        groupPos--;
                        codeLen = minLen;
                        code = readBitsB(codeLen, decoder);
                        while (code > limit[codeLen]) {
                            codeLen++;
                            code = (code << 1) | readBitA(decoder);
                        }
                        // The loop ends at the first symbol that is not a run symbol, and the
                        // outer loop handles that symbol without reading it again.
                        nextSym = perm[code - base[codeLen]];
                    } while (nextSym == 0 || nextSym == 1);
                    es++;
                    // The run repeats the byte at the front of the move-to-front list, mapped
                    // through mtfSymbols and masked because the stored byte is signed; the list
                    // itself is unchanged. The byte's count grows by the run length before the
                    // copies are stored.
                    i = decoder.mtfSymbols[decoder.selectors[decoder.inUseGroups[0]] & 255];
                    decoder.symbolPermutation[i & 255] += es;
                    for (; es > 0; es--) {
                        blockTable[lastShadow] = i & 255;
                        lastShadow++;
                    }
                } else {
                    // Any other symbol is a move-to-front index plus one: the chosen entry moves
                    // to the front and its byte is stored once.
                    int v = nextSym - 1;
                    byte mtfValue;
                    // Indices below 16 stay inside row 0, so the entries ahead of it shift back
                    // one place, four per step and then one at a time. For v=6 one four-step pass
                    // moves slots 5..2 up, and two single steps move slots 1 and 0.
                    if (v < 16) {
                        int pp = decoder.inUseGroups[0];
                        mtfValue = decoder.selectors[pp + v];
                        for (; v > 3; v -= 4) {
                            int shiftPos = pp + v;
                            decoder.selectors[shiftPos] = decoder.selectors[shiftPos - 1];
                            decoder.selectors[shiftPos - 1] = decoder.selectors[shiftPos - 2];
                            decoder.selectors[shiftPos - 2] = decoder.selectors[shiftPos - 3];
                            decoder.selectors[shiftPos - 3] = decoder.selectors[shiftPos - 4];
                        }
                        for (; v > 0; v--) {
                            decoder.selectors[pp + v] = decoder.selectors[(pp + v) - 1];
                        }
                        decoder.selectors[pp] = mtfValue;
                    } else {
                        // Larger indices name row lno and offset off. The entry is removed by
                        // closing the gap in its row, the row's start moves forward one, and each
                        // earlier row hands its last entry to the front of the next row, so every
                        // row keeps 16 entries. Row 0's start then steps back one to take the
                        // moved entry; v=37 is row 2, offset 5.
                        int lno = v / 16;
                        int off = v % 16;
                        int shiftPos = decoder.inUseGroups[lno] + off;
                        mtfValue = decoder.selectors[shiftPos];
                        for (; shiftPos > decoder.inUseGroups[lno]; shiftPos--) {
                            decoder.selectors[shiftPos] = decoder.selectors[shiftPos - 1];
                        }
                        decoder.inUseGroups[lno]++;
                        for (; lno > 0; lno--) {
                            decoder.inUseGroups[lno]--;
                            decoder.selectors[decoder.inUseGroups[lno]] = decoder.selectors[decoder.inUseGroups[lno - 1] + 16 - 1];
                        }
                        decoder.inUseGroups[0]--;
                        decoder.selectors[decoder.inUseGroups[0]] = mtfValue;
                        // Once row 0 starts at slot 0 there is no room left to step back. Copying
                        // from the highest slot downward never overwrites an entry before it is
                        // read, because every entry moves only to a higher slot.
                        if (decoder.inUseGroups[0] == 0) {
                            // compact the MTF list back to the end of the buffer
                            mtfIndex = 4095;
                            for (int row = 15; row >= 0; row--) {
                                for (int column = 15; column >= 0; column--) {
                                    decoder.selectors[mtfIndex] = decoder.selectors[decoder.inUseGroups[row] + column];
                                    mtfIndex--;
                                }
                                decoder.inUseGroups[row] = mtfIndex + 1;
                            }
                        }
                    }
                    // The byte is counted and stored in the low 8 bits of the next blockTable
                    // slot; the high bits receive links later.
                    decoder.symbolPermutation[decoder.mtfSymbols[mtfValue & 255] & 255]++;
                    blockTable[lastShadow] = decoder.mtfSymbols[mtfValue & 255] & 255;
                    lastShadow++;
                    // The next symbol is read with the same group switch and one-bit code
                    // extension used above.
                    if (groupPos == 0) {
                        groupNo++;
                        groupPos = 50;
                        byte gSel = decoder.block[groupNo];
                        minLen = decoder.tableBaseLengths[gSel];
                        limit = decoder.limits[gSel];
                        perm = decoder.codeLengths[gSel];
                        base = decoder.bases[gSel];
                    }
                    groupPos--;
                    codeLen = minLen;
                    code = readBitsB(codeLen, decoder);
                    while (code > limit[codeLen]) {
                        codeLen++;
                        code = (code << 1) | readBitA(decoder);
                    }
                    nextSym = perm[code - base[codeLen]];
                }
            }
            // Clearing the pending run and the held byte gives emitRunsAlt a fresh start for the
            // new block.
            decoder.runLength = 0;
            decoder.randomFlag = (byte) 0;
            // cumulative becomes each byte value's start in sorted order, with cumulative[b] the
            // number of bytes in the block smaller than b. Counts of 2 for byte 0 and 1 for byte 1
            // give 0, 2, 3.
            decoder.cumulative[0] = 0;
            for (i = 1; i <= 256; i++) {
                decoder.cumulative[i] = decoder.symbolPermutation[i - 1];
            }
            for (i = 1; i <= 256; i++) {
                decoder.cumulative[i] = decoder.cumulative[i] + decoder.cumulative[i - 1];
            }
            // For each position k, its byte b takes the next free sorted slot for b and stores k
            // above bit 8 there, while each slot's low byte keeps its own value. Block bytes 1, 0
            // give slot 1 the link 0 and slot 0 the link 1.
            for (int k = 0; k < lastShadow; k++) {
                i = (byte) (blockTable[k] & 255);
                blockTable[decoder.cumulative[i & 255]] |= k << 8;
                decoder.cumulative[i & 255]++;
            }
            // The walk starts from the link stored at slot selectorCount; the entry there supplies
            // the first byte in tableCount and the next position in symbolCount.
            decoder.symbolCount = (blockTable[decoder.selectorCount * 1436873069] >> 8) * 1649630151;
            decoder.bitCount = 0;
            decoder.symbolCount = blockTable[decoder.symbolCount * 1834743287] * 1649630151;
            decoder.tableCount = (byte) (decoder.symbolCount * 1834743287 & 255) * 1821776201;
            decoder.symbolCount = (decoder.symbolCount * 1834743287 >> 8) * 1649630151;
            decoder.bitCount -= 1898252811;
            // remainingBits holds the block length, so emitRunsAlt can tell when every symbol has
            // been walked.
            decoder.remainingBits = lastShadow * 578896759;
            emitRunsAlt(decoder);
            // The loop moves to another block only when emitRunsAlt walked past the last symbol
            // and left no copies pending. If the output filled first, the loop ends with the walk
            // state saved in the decoder fields.
            if ((decoder.bitCount * 1593069149) == (decoder.remainingBits * -1688566201) + 1 && (decoder.runLength * -2144869049) == 0) {
                isEnd = true;
            } else {
                isEnd = false;
            }
        }
    }

    /**
     * Same body as decompressChunk, returning the number of bytes decoded into output.
     */
    public static int decompressChunkFourth(byte[] output, int outputOffset, byte[] input, int inputStart, int readStart) {
        synchronized (sharedDecoder) {
            sharedDecoder.inputBytes = input;
            sharedDecoder.readPosition = readStart * 528652795;
            sharedDecoder.outputBuffer = output;
            sharedDecoder.outputOffset = outputOffset * -1100231601;
            sharedDecoder.blockLength = 0;
            sharedDecoder.inputOffset = 0;
            sharedDecoder.streamBlockCount = 0;
            sharedDecoder.inputBuffer = 0;
            sharedDecoder.blockIndex = 0;
            decodeStreamAlt(sharedDecoder);
            outputOffset -= sharedDecoder.outputOffset * 1981270703;
            sharedDecoder.inputBytes = null;
            sharedDecoder.outputBuffer = null;
        }
        return outputOffset;
    }

    /**
     * Walks the inverse chain in blockTable and undoes the run step in which four equal bytes are
     * followed by a count of extra copies, writing into outputBuffer until the block ends or the
     * room runs out. All walk and output state is loaded into locals and stored back at the end,
     * so a call that stops on a full buffer can resume. The walked bytes A A A A 3 B give seven A
     * and then B.
     */
    static void emitRuns(CompressionBlockDecoder decoder) {
        // lastShadow is the byte being repeated and write_count the copies still owed; cftabPos is
        // the next byte already taken from the chain.
        byte lastShadow = decoder.randomFlag;
        int write_count = decoder.runLength * -2144869049;
        int nextSym = decoder.bitCount * 1593069149;
        int cftabPos = decoder.tableCount * -1147262727;
        int[] tt = blockTable;
        int tPos = decoder.symbolCount * 1834743287;
        byte[] z = decoder.outputBuffer;
        int zPos = decoder.streamBlockCount * 790977705;
        int zLen = decoder.outputOffset * 1981270703;
        int save_nblock = zLen;
        // last is one past the block length: nextSym also counts the byte taken before the first
        // call, so reaching last means every symbol has been used.
        int last = (decoder.remainingBits * -1688566201) + 1;
        loop1:
        while (true) {
            // A pending run is flushed first. If the room is smaller than the run, the loop stops
            // and write_count keeps the rest; three copies with room for two leave 1.
            if (write_count > 0) {
                while (true) {
                    if (zLen == 0) {
                        break loop1;
                    }
                    if (write_count == 1) {
                        if (zLen == 0) {
                            write_count = 1;
                            break loop1;
                        }
                        z[zPos] = lastShadow;
                        zPos++;
                        zLen--;
                        break;
                    }
                    z[zPos] = lastShadow;
                    write_count--;
                    zPos++;
                    zLen--;
                }
            }
            // Each step reads tt[tPos], whose low byte is the next byte and whose high bits give
            // the position after it.
            while (true) {
                // With every symbol used there is nothing pending, and the block is complete.
                if (nextSym == last) {
                    write_count = 0;
                    break;
                }
                lastShadow = (byte) cftabPos;
                tPos = tt[tPos];
                int k1 = (byte) tPos;
                tPos >>= 8;
                nextSym++;
                // A byte that differs from the held one ends the held byte's run at length one, so
                // the held byte is written directly and the new byte is held.
                if (k1 != cftabPos) {
                    cftabPos = k1;
                    // Without room, the held byte becomes a one-copy pending run for the next
                    // call.
                    if (zLen == 0) {
                        write_count = 1;
                        break;
                    }
                    z[zPos] = lastShadow;
                    zPos++;
                    zLen--;
                } else {
                    // Two equal bytes mean at least two copies are owed. Up to two more equal
                    // bytes raise the count to three, and a fourth means the next chain byte
                    // counts extra copies. The byte after that is held, and loop1 flushes the
                    // copies. If the chain ends during these steps, the copies counted so far are
                    // flushed as they are.
                    if (nextSym != last) {
                        write_count = 2;
                        tPos = tt[tPos];
                        int k2 = (byte) tPos;
                        tPos >>= 8;
                        if (++nextSym != last) {
                            if (k2 != cftabPos) {
                                // A differing byte ends the run at two copies and becomes the held
                                // byte.
                                cftabPos = k2;
                            } else {
                                write_count = 3;
                                tPos = tt[tPos];
                                k2 = (byte) tPos;
                                tPos >>= 8;
                                if (++nextSym != last) {
                                    if (k2 != cftabPos) {
                                        cftabPos = k2;
                                    } else {
                                        tPos = tt[tPos];
                                        k2 = (byte) tPos;
                                        tPos >>= 8;
                                        nextSym++;
                                        // The count byte is masked to 0..255, so one run can reach
                                        // 259 copies.
                                        write_count = (k2 & 255) + 4;
                                        tPos = tt[tPos];
                                        cftabPos = (byte) tPos;
                                        tPos >>= 8;
                                        nextSym++;
                                    }
                                }
                            }
                        }
                        continue loop1;
                    }
                    // Reached when the held byte equals a byte that was the block's last symbol;
                    // the held byte is written once and the next pass sees the end.
                    if (zLen == 0) {
                        write_count = 1;
                        break;
                    }
                    z[zPos] = lastShadow;
                    zPos++;
                    zLen--;
                }
            }
            break;
        }
        int shadow0 = decoder.blockIndex * -563060625;
        // blockIndex accumulates the bytes this call wrote, measured as the room used up.
        decoder.blockIndex += (save_nblock - zLen) * 1731526287;
        shadow0 = decoder.blockIndex;
        // Every local is stored back so that the next call, or the block loop's end test, sees
        // where the walk and the output stopped.
        decoder.randomFlag = lastShadow;
        decoder.runLength = write_count * 1863201911;
        decoder.bitCount = nextSym * -1898252811;
        decoder.tableCount = cftabPos * 1821776201;
        // tt was read from blockTable at the start, so this store leaves the same array in place.
        blockTable = tt;
        decoder.symbolCount = tPos * 1649630151;
        decoder.outputBuffer = z;
        decoder.streamBlockCount = zPos * -1897199719;
        decoder.outputOffset = zLen * -1100231601;
    }

    /**
     * Any attempt to construct the class throws Error, so it is used only through its static
     * methods.
     */
    Bzip2Decoder() throws Throwable {
        throw new Error();
    }

    /**
     * Returns eight bits as a signed byte through readBitsB.
     */
    static byte readByteB(CompressionBlockDecoder decoder) {
        return (byte) readBitsB(8, decoder);
    }

    /**
     * Returns one bit through readBitsB.
     */
    static byte readBitC(CompressionBlockDecoder decoder) {
        return (byte) readBitsB(1, decoder);
    }

    /**
     * Same walk and run expansion as emitRuns, loading and saving the same decoder fields; both
     * decode loops call this version once per finished block.
     */
    static void emitRunsAlt(CompressionBlockDecoder decoder) {
        // These locals mirror the decoder fields for the whole walk and are written back together
        // at the end.
        byte lastShadow = decoder.randomFlag;
        int write_count = decoder.runLength * -2144869049;
        int nextSym = decoder.bitCount * 1593069149;
        int cftabPos = decoder.tableCount * -1147262727;
        int[] tt = blockTable;
        int tPos = decoder.symbolCount * 1834743287;
        byte[] z = decoder.outputBuffer;
        int zPos = decoder.streamBlockCount * 790977705;
        int zLen = decoder.outputOffset * 1981270703;
        int save_nblock = zLen;
        int last = (decoder.remainingBits * -1688566201) + 1;
        loop1:
        while (true) {
            // Copies owed from the previous step, or from an earlier call that ran out of room, go
            // out before any new chain byte is read.
            if (write_count > 0) {
                while (true) {
                    if (zLen == 0) {
                        break loop1;
                    }
                    if (write_count == 1) {
                        if (zLen == 0) {
                            write_count = 1;
                            break loop1;
                        }
                        z[zPos] = lastShadow;
                        zPos++;
                        zLen--;
                        break;
                    }
                    z[zPos] = lastShadow;
                    write_count--;
                    zPos++;
                    zLen--;
                }
            }
            while (true) {
                // Reaching last clears write_count, which the block loop's end test requires to be
                // zero.
                if (nextSym == last) {
                    write_count = 0;
                    break;
                }
                lastShadow = (byte) cftabPos;
                tPos = tt[tPos];
                int k1 = (byte) tPos;
                tPos >>= 8;
                nextSym++;
                // When the byte differs, the held byte is a run of one and is written straight
                // away if there is room.
                if (k1 != cftabPos) {
                    cftabPos = k1;
                    if (zLen == 0) {
                        write_count = 1;
                        break;
                    }
                    z[zPos] = lastShadow;
                    zPos++;
                    zLen--;
                } else {
                    // Equal bytes build up a run that loop1 flushes, at two, three or count+4
                    // copies.
                    if (nextSym != last) {
                        write_count = 2;
                        tPos = tt[tPos];
                        int k2 = (byte) tPos;
                        tPos >>= 8;
                        if (++nextSym != last) {
                            if (k2 != cftabPos) {
                                cftabPos = k2;
                            } else {
                                write_count = 3;
                                tPos = tt[tPos];
                                k2 = (byte) tPos;
                                tPos >>= 8;
                                if (++nextSym != last) {
                                    if (k2 != cftabPos) {
                                        cftabPos = k2;
                                    } else {
                                        tPos = tt[tPos];
                                        k2 = (byte) tPos;
                                        tPos >>= 8;
                                        nextSym++;
                                        // Four equal bytes were seen, so this chain byte is the
                                        // count of extra copies; a count of 0 still gives four.
                                        write_count = (k2 & 255) + 4;
                                        tPos = tt[tPos];
                                        cftabPos = (byte) tPos;
                                        tPos >>= 8;
                                        nextSym++;
                                    }
                                }
                            }
                        }
                        continue loop1;
                    }
                    if (zLen == 0) {
                        write_count = 1;
                        break;
                    }
                    z[zPos] = lastShadow;
                    zPos++;
                    zLen--;
                }
            }
            break;
        }
        int shadow0 = decoder.blockIndex * -563060625;
        // The room used, save_nblock minus zLen, is added to the running output total.
        decoder.blockIndex += (save_nblock - zLen) * 1731526287;
        shadow0 = decoder.blockIndex;
        decoder.randomFlag = lastShadow;
        decoder.runLength = write_count * 1863201911;
        decoder.bitCount = nextSym * -1898252811;
        decoder.tableCount = cftabPos * 1821776201;
        blockTable = tt;
        decoder.symbolCount = tPos * 1649630151;
        decoder.outputBuffer = z;
        decoder.streamBlockCount = zPos * -1897199719;
        decoder.outputOffset = zLen * -1100231601;
    }

    /**
     * Returns one bit through readBitsB.
     */
    static byte readBitD(CompressionBlockDecoder decoder) {
        return (byte) readBitsB(1, decoder);
    }

    /**
     * Same body as readBits, working on the same bit buffer, bit count and read position in the
     * decoder.
     */
    static int readBitsC(int numBits, CompressionBlockDecoder decoder) {
        while (decoder.blockLength * 1955245687 < numBits) {
            int nextByte = decoder.inputBytes[decoder.readPosition * -1921218253] & 255;
            decoder.inputBuffer = ((decoder.inputBuffer * 1405719763) << 8 | nextByte) * -847518885;
            decoder.blockLength -= 213099976;
            decoder.readPosition += 528652795;
            decoder.inputOffset -= 2051430785;
            nextByte = decoder.inputOffset;
        }
        int value = decoder.inputBuffer * 1405719763 >> (decoder.blockLength * 1955245687) - numBits & (1 << numBits) - 1;
        decoder.blockLength -= numBits * 1047104327;
        return value;
    }

    /**
     * Same body as readBits: MSB-first bits from the decoder's shared buffer, refilled a byte at a
     * time.
     */
    static int readBitsD(int numBits, CompressionBlockDecoder decoder) {
        while (decoder.blockLength * 1955245687 < numBits) {
            int nextByte = decoder.inputBytes[decoder.readPosition * -1921218253] & 255;
            decoder.inputBuffer = ((decoder.inputBuffer * 1405719763) << 8 | nextByte) * -847518885;
            decoder.blockLength -= 213099976;
            decoder.readPosition += 528652795;
            decoder.inputOffset -= 2051430785;
            nextByte = decoder.inputOffset;
        }
        int value = decoder.inputBuffer * 1405719763 >> (decoder.blockLength * 1955245687) - numBits & (1 << numBits) - 1;
        decoder.blockLength -= numBits * 1047104327;
        return value;
    }

    /**
     * Same as buildSymbolMap: ascending in-use bytes into mtfSymbols, with inUseCount rebuilt from
     * zero.
     */
    static void buildSymbolMapB(CompressionBlockDecoder decoder) {
        decoder.inUseCount = 0;
        int i = 0;
        while (i < 256) {
            if (decoder.inUseSymbols[i]) {
                decoder.mtfSymbols[decoder.inUseCount * -1778297115] = (byte) i;
                decoder.inUseCount += 1871804141;
            }
            i++;
        }
    }

    /**
     * The block loop that every public entry point runs; its body matches decodeStream, which
     * describes the steps in more detail.
     */
    static void decodeStreamAlt(CompressionBlockDecoder decoder) {
        int minLen = 0;
        int[] limit = null;
        int[] base = null;
        int[] perm = null;
        decoder.originPointer = 959767319;
        // Allocated once and shared by all later calls and blocks.
        if (blockTable == null) {
            blockTable = new int[decoder.originPointer * -1586933152];
        }
        boolean isEnd = true;
        while (isEnd) {
            // ALPHABET_BOUND as a first byte stops the loop before any header fields are read.
            byte magic1 = readByteA(decoder);
            if (magic1 == ALPHABET_BOUND) {
                break;
            }
            byte magic2 = readByteA(decoder);
            byte magic3 = readByteA(decoder);
            byte magic4 = readByteA(decoder);
            byte magic5 = readByteA(decoder);
            byte compressionVersion = readByteA(decoder);
            byte blockMode = readByteA(decoder);
            byte blockSize0 = readByteA(decoder);
            byte blockSize1 = readByteA(decoder);
            byte blockSize2 = readByteA(decoder);
            byte blockSize3 = readBitA(decoder);
            // The start index for the inverse walk is built from three bytes, high byte first.
            decoder.selectorCount = 0;
            int i = readByteA(decoder);
            decoder.selectorCount = ((decoder.selectorCount * 1436873069 << 8) | i & 255) * 375898213;
            i = readByteA(decoder);
            decoder.selectorCount = ((decoder.selectorCount * 1436873069 << 8) | i & 255) * 375898213;
            i = readByteA(decoder);
            decoder.selectorCount = ((decoder.selectorCount * 1436873069 << 8) | i & 255) * 375898213;
            byte bit;
            // Range flags come first, then per-byte flags for each flagged range only.
            for (i = 0; i < 16; i++) {
                bit = readBitA(decoder);
                if (bit == (byte) 1) {
                    decoder.inUseGroupFlags[i] = true;
                } else {
                    decoder.inUseGroupFlags[i] = false;
                }
            }
            for (i = 0; i < 256; i++) {
                decoder.inUseSymbols[i] = false;
            }
            for (int group = 0; group < 16; group++) {
                if (decoder.inUseGroupFlags[group]) {
                    for (int bitIndex = 0; bitIndex < 16; bitIndex++) {
                        bit = readBitA(decoder);
                        if (bit == (byte) 1) {
                            decoder.inUseSymbols[(group * 16) + bitIndex] = true;
                        }
                    }
                }
            }
            buildSymbolMapAlt(decoder);
            // Two more than the in-use count: the run symbols, the shifted indices and
            // end-of-block.
            int alphaSize = (decoder.inUseCount * -1778297115) + 2;
            int numGroups = readBitsB(3, decoder);
            int numSelectors = readBitsB(15, decoder);
            int selectorIndex = 0;
            while (selectorIndex < numSelectors) {
                int j = 0;
                while (true) {
                    bit = readBitA(decoder);
                    if (bit == (byte) 0) {
                        decoder.blockAux[selectorIndex] = (byte) j;
                        selectorIndex++;
                        break;
                    }
                    j++;
                }
            }
            // Selectors are move-to-front coded over the table numbers, and block receives the
            // resulting table for each 50-symbol group.
            byte[] pos = new byte[6];
            for (byte v = (byte) 0; v < numGroups; v = (byte) (v + 1)) {
                pos[v] = v;
            }
            for (i = 0; i < numSelectors; i++) {
                byte v = decoder.blockAux[i];
                byte tmp = pos[v];
                while (v > 0) {
                    pos[v] = pos[v - 1];
                    v--;
                }
                pos[0] = tmp;
                decoder.block[i] = tmp;
            }
            // Lengths for each table start from a 5-bit value and change by one on each 10 or 11
            // pair.
            for (int t = 0; t < numGroups; t++) {
                int curr = readBitsB(5, decoder);
                int symbol = 0;
                while (symbol < alphaSize) {
                    while (true) {
                        bit = readBitA(decoder);
                        if (bit == (byte) 0) {
                            decoder.codeLengthsBytes[t][symbol] = (byte) curr;
                            symbol++;
                            break;
                        }
                        bit = readBitA(decoder);
                        if (bit == (byte) 0) {
                            curr++;
                            continue;
                        }
                        curr--;
                    }
                }
            }
            // Each table gets decode arrays and keeps its shortest length as its first read size.
            for (int t = 0; t < numGroups; t++) {
                int minCodeLength = 32;
                byte maxCodeLength = (byte) 0;
                for (i = 0; i < alphaSize; i++) {
                    if (decoder.codeLengthsBytes[t][i] > maxCodeLength) {
                        maxCodeLength = decoder.codeLengthsBytes[t][i];
                    }
                    if (decoder.codeLengthsBytes[t][i] < minCodeLength) {
                        minCodeLength = decoder.codeLengthsBytes[t][i];
                    }
                }
                createHuffmanTables(decoder.limits[t], decoder.bases[t], decoder.codeLengths[t], decoder.codeLengthsBytes[t], minCodeLength, maxCodeLength, alphaSize);
                decoder.tableBaseLengths[t] = minCodeLength;
            }
            int EOB = (decoder.inUseCount * -1778297115) + 1;
            int groupNo = -1;
            int groupPos = 0;
            for (i = 0; i <= 255; i++) {
                decoder.symbolPermutation[i] = 0;
            }
            // Rows 15 down to 0 fill slots 4095 down to 3840, so row 0 begins at 3840 holding byte
            // index 0.
            int mtfIndex = 4095;
            for (int row = 15; row >= 0; row--) {
                for (int column = 15; column >= 0; column--) {
                    decoder.selectors[mtfIndex] = (byte) ((row * 16) + column);
                    mtfIndex--;
                }
                decoder.inUseGroups[row] = mtfIndex + 1;
            }
            int lastShadow = 0;
            // The first selector is loaded before any symbol is read.
            if (groupPos == 0) {
                groupNo++;
                groupPos = 50;
                byte gSel = decoder.block[groupNo];
                minLen = decoder.tableBaseLengths[gSel];
                limit = decoder.limits[gSel];
                perm = decoder.codeLengths[gSel];
                base = decoder.bases[gSel];
            }
            groupPos--;
            // Huffman-decode the next symbol with the current group's tables
            int codeLen = minLen;
            int code = readBitsB(codeLen, decoder);
            while (code > limit[codeLen]) {
                codeLen++;
                code = (code << 1) | readBitA(decoder);
            }
            int nextSym = perm[code - base[codeLen]];
            // End-of-block, the in-use count plus one, ends the loop.
            while (nextSym != EOB) {
                if (nextSym == 0 || nextSym == 1) {
                    // run of the front MTF symbol, length coded in bijective base 2
                    int es = -1;
                    // Run symbols form a bijective base-2 number, least significant digit first;
                    // 0, 0 gives a run of 3.
                    int runWeight = 1;
                    do {
                        if (nextSym == 0) {
                            es += 1 * runWeight;
                        } else if (nextSym == 1) {
                            es += 2 * runWeight;
                        }
                        runWeight *= 2;
                        if (groupPos == 0) {
                            groupNo++;
                            groupPos = 50;
                            byte gSel = decoder.block[groupNo];
                            minLen = decoder.tableBaseLengths[gSel];
                            limit = decoder.limits[gSel];
                            perm = decoder.codeLengths[gSel];
                            base = decoder.bases[gSel];
                        }
                        groupPos--;
                        codeLen = minLen;
                        code = readBitsB(codeLen, decoder);
                        while (code > limit[codeLen]) {
                            codeLen++;
                            code = (code << 1) | readBitA(decoder);
                        }
                        nextSym = perm[code - base[codeLen]];
                    } while (nextSym == 0 || nextSym == 1);
                    es++;
                    // The run byte is the front of the list at selectors[inUseGroups[0]], mapped
                    // to a real byte.
                    i = decoder.mtfSymbols[decoder.selectors[decoder.inUseGroups[0]] & 255];
                    decoder.symbolPermutation[i & 255] += es;
                    for (; es > 0; es--) {
                        blockTable[lastShadow] = i & 255;
                        lastShadow++;
                    }
                } else {
                    // v is the move-to-front position, 1 or more here, since position 0 is only
                    // ever coded as a run.
                    int v = nextSym - 1;
                    byte mtfValue;
                    if (v < 16) {
                        int pp = decoder.inUseGroups[0];
                        mtfValue = decoder.selectors[pp + v];
                        for (; v > 3; v -= 4) {
                            int shiftPos = pp + v;
                            decoder.selectors[shiftPos] = decoder.selectors[shiftPos - 1];
                            decoder.selectors[shiftPos - 1] = decoder.selectors[shiftPos - 2];
                            decoder.selectors[shiftPos - 2] = decoder.selectors[shiftPos - 3];
                            decoder.selectors[shiftPos - 3] = decoder.selectors[shiftPos - 4];
                        }
                        for (; v > 0; v--) {
                            decoder.selectors[pp + v] = decoder.selectors[(pp + v) - 1];
                        }
                        decoder.selectors[pp] = mtfValue;
                    } else {
                        // A far position shifts one entry across each row boundary instead of
                        // moving every entry in between.
                        int lno = v / 16;
                        int off = v % 16;
                        int shiftPos = decoder.inUseGroups[lno] + off;
                        mtfValue = decoder.selectors[shiftPos];
                        for (; shiftPos > decoder.inUseGroups[lno]; shiftPos--) {
                            decoder.selectors[shiftPos] = decoder.selectors[shiftPos - 1];
                        }
                        decoder.inUseGroups[lno]++;
                        for (; lno > 0; lno--) {
                            decoder.inUseGroups[lno]--;
                            decoder.selectors[decoder.inUseGroups[lno]] = decoder.selectors[decoder.inUseGroups[lno - 1] + 16 - 1];
                        }
                        decoder.inUseGroups[0]--;
                        decoder.selectors[decoder.inUseGroups[0]] = mtfValue;
                        if (decoder.inUseGroups[0] == 0) {
                            // compact the MTF list back to the end of the buffer
                            mtfIndex = 4095;
                            for (int row = 15; row >= 0; row--) {
                                for (int column = 15; column >= 0; column--) {
                                    decoder.selectors[mtfIndex] = decoder.selectors[decoder.inUseGroups[row] + column];
                                    mtfIndex--;
                                }
                                decoder.inUseGroups[row] = mtfIndex + 1;
                            }
                        }
                    }
                    // The byte's count feeds cumulative below, and its value goes into the low
                    // bits of the slot.
                    decoder.symbolPermutation[decoder.mtfSymbols[mtfValue & 255] & 255]++;
                    blockTable[lastShadow] = decoder.mtfSymbols[mtfValue & 255] & 255;
                    lastShadow++;
                    if (groupPos == 0) {
                        groupNo++;
                        groupPos = 50;
                        byte gSel = decoder.block[groupNo];
                        minLen = decoder.tableBaseLengths[gSel];
                        limit = decoder.limits[gSel];
                        perm = decoder.codeLengths[gSel];
                        base = decoder.bases[gSel];
                    }
                    groupPos--;
                    codeLen = minLen;
                    code = readBitsB(codeLen, decoder);
                    while (code > limit[codeLen]) {
                        codeLen++;
                        code = (code << 1) | readBitA(decoder);
                    }
                    nextSym = perm[code - base[codeLen]];
                }
            }
            decoder.runLength = 0;
            decoder.randomFlag = (byte) 0;
            decoder.cumulative[0] = 0;
            // cumulative[0] stays 0 and each later entry adds the counts of all smaller bytes.
            for (i = 1; i <= 256; i++) {
                decoder.cumulative[i] = decoder.symbolPermutation[i - 1];
            }
            for (i = 1; i <= 256; i++) {
                decoder.cumulative[i] = decoder.cumulative[i] + decoder.cumulative[i - 1];
            }
            // High bits receive each slot's successor, turning the sorted order into a chain
            // through the block.
            for (int k = 0; k < lastShadow; k++) {
                i = (byte) (blockTable[k] & 255);
                blockTable[decoder.cumulative[i & 255]] |= k << 8;
                decoder.cumulative[i & 255]++;
            }
            // The first link, its byte and its successor are loaded before emitRunsAlt starts the
            // walk.
            decoder.symbolCount = (blockTable[decoder.selectorCount * 1436873069] >> 8) * 1649630151;
            decoder.bitCount = 0;
            decoder.symbolCount = blockTable[decoder.symbolCount * 1834743287] * 1649630151;
            decoder.tableCount = (byte) (decoder.symbolCount * 1834743287 & 255) * 1821776201;
            decoder.symbolCount = (decoder.symbolCount * 1834743287 >> 8) * 1649630151;
            decoder.bitCount -= 1898252811;
            decoder.remainingBits = lastShadow * 578896759;
            emitRunsAlt(decoder);
            // The loop moves to the next block only when this one was emitted completely with
            // nothing owed.
            if ((decoder.bitCount * 1593069149) == (decoder.remainingBits * -1688566201) + 1 && (decoder.runLength * -2144869049) == 0) {
                isEnd = true;
            } else {
                isEnd = false;
            }
        }
    }

    /**
     * Same construction as createHuffmanTables. Four symbols that all have length 2 give symbolmap
     * 0..3, limit[2]=3 and base[2]=0, so codes 00 to 11 decode straight to symbols 0 to 3.
     */
    static void createHuffmanTablesB(int[] limit, int[] base, int[] symbolmap, byte[] codeLengths, int minLen, int maxLen, int alphaSize) {
        int idx = 0;
        int length = minLen;
        while (length <= maxLen) {
            int i = 0;
            while (i < alphaSize) {
                if (codeLengths[i] == length) {
                    symbolmap[idx] = i;
                    idx++;
                }
                i++;
            }
            length++;
        }
        for (int j = 0; j < 23; j++) {
            base[j] = 0;
        }
        int k = 0;
        while (k < alphaSize) {
            base[codeLengths[k] + 1] = base[codeLengths[k] + 1] + 1;
            k++;
        }
        for (k = 1; k < 23; k++) {
            base[k] = base[k] + base[k - 1];
        }
        for (k = 0; k < 23; k++) {
            limit[k] = 0;
        }
        int acc = 0;
        k = minLen;
        while (k <= maxLen) {
            int value = acc + (base[k + 1] - base[k]);
            acc = value;
            limit[k] = value - 1;
            acc <<= 1;
            k++;
        }
        for (k = minLen + 1; k <= maxLen; k++) {
            base[k] = ((limit[k - 1] + 1) << 1) - base[k];
        }
    }

    /**
     * Same construction as createHuffmanTables. Lengths 2, 1, 3, 3 for symbols 0..3 give symbolmap
     * 1, 0, 2, 3, limits 0, 2, 7 and bases 0, 1, 4 for lengths 1 to 3. Code 10 (2) then maps to
     * symbolmap[1], which is symbol 0, and code 111 (7) maps to symbolmap[3], which is symbol 3.
     */
    static void createHuffmanTablesC(int[] limit, int[] base, int[] symbolmap, byte[] codeLengths, int minLen, int maxLen, int alphaSize) {
        int idx = 0;
        int length = minLen;
        while (length <= maxLen) {
            int i = 0;
            while (i < alphaSize) {
                if (codeLengths[i] == length) {
                    symbolmap[idx] = i;
                    idx++;
                }
                i++;
            }
            length++;
        }
        for (int j = 0; j < 23; j++) {
            base[j] = 0;
        }
        int k = 0;
        while (k < alphaSize) {
            base[codeLengths[k] + 1] = base[codeLengths[k] + 1] + 1;
            k++;
        }
        for (k = 1; k < 23; k++) {
            base[k] = base[k] + base[k - 1];
        }
        for (k = 0; k < 23; k++) {
            limit[k] = 0;
        }
        int acc = 0;
        k = minLen;
        while (k <= maxLen) {
            int value = acc + (base[k + 1] - base[k]);
            acc = value;
            limit[k] = value - 1;
            acc <<= 1;
            k++;
        }
        for (k = minLen + 1; k <= maxLen; k++) {
            base[k] = ((limit[k - 1] + 1) << 1) - base[k];
        }
    }
}
