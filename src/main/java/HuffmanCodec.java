/**
 * Converts byte strings to and from prefix codes defined by a per-symbol array of code lengths.
 * The constructor gives each symbol with a nonzero length a code, stored left-aligned in an int,
 * and builds a flat array tree in which a clear bit moves to the next slot and a set bit follows
 * the index stored in the current slot. The encoding methods pack those codes into a byte array
 * starting from the most significant bit, and the decoding methods walk the tree bit by bit to
 * recover a requested number of symbols. The class also holds static helpers for a sprite cache,
 * an outgoing packet and script-stack handlers.
 */
public class HuffmanCodec {

    /**
     * Flat decoding tree; slot 0 is the root. For an inner node at index i, tree[i] holds the
     * index of the child for bit 1, and the child for bit 0 sits at i + 1. A leaf slot holds the
     * complement of its symbol, so it is negative, while child indexes are positive.
     */
    int[] tree;

    /**
     * Code length in bits for each byte value, where 0 means the symbol has no code; it is the
     * constructor's argument array itself, not a copy.
     */
    byte[] lengths;

    /**
     * Code for each byte value, left-aligned so that its first bit is bit 31 of the int and any
     * bits below its length are zero.
     */
    int[] entries;

    public static client clientInstance;

    // Walks the decoding tree one bit at a time, most significant bit first;
    // negative tree entries are leaves holding the complemented symbol.
    int decompress(byte[] src, int srcOffset, byte[] dest, int destOffset, int length, short dummy) {
        // Asking for zero symbols returns 0 without reading src at all.
        if (length == 0) {
            return 0;
        } else {
            // Node is not reset at byte boundaries, so a code can continue from one source byte
            // into the next.
            int node = 0;
            int destEnd = destOffset + length;
            int srcPos = srcOffset;

            while (true) {
                byte bits = src[srcPos];
                // The byte is signed, so a negative value means bit 7, the first bit of this byte,
                // is set.
                if (bits < 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf7;
                if ((leaf7 = this.tree[node]) < 0) {
                    // Complementing the negative leaf recovers the symbol; decoding stops as soon
                    // as length symbols have been written, even partway through a byte.
                    dest[destOffset++] = (byte) (~leaf7);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    // After a leaf the next bit starts a new code from the root.
                    node = 0;
                }

                if ((bits & 0x40) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf6;
                if ((leaf6 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf6);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if ((bits & 0x20) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf5;
                if ((leaf5 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf5);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if (0 != (bits & 0x10)) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf4;
                if ((leaf4 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf4);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if ((bits & 0x8) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf3;
                if ((leaf3 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf3);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if ((bits & 0x4) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf2;
                if ((leaf2 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf2);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if (0 != (bits & 0x2)) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf1;
                if ((leaf1 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf1);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if (0 != (bits & 0x1)) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf0;
                if ((leaf0 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf0);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                // Only reached once all eight bits of this byte are used; running past the end of
                // src throws ArrayIndexOutOfBoundsException.
                ++srcPos;
            }

            // Counts the byte where decoding stopped as consumed. With codes 0, 10 and 11 and
            // source byte 0x58 (01011000), three symbols finish at bit 3 of the first byte, srcPos
            // is still srcOffset, and the result is 1.
            return srcPos + 1 - srcOffset;
        }
    }

    /**
     * Performs the same most-significant-bit-first tree walk as decompress and returns the number
     * of source bytes it touched.
     */
    int decode(byte[] src, int srcOffset, byte[] dest, int destOffset, int length) {
        if (length == 0) {
            return 0;
        } else {
            int node = 0;
            int destEnd = destOffset + length;
            int srcPos = srcOffset;

            while (true) {
                byte bits = src[srcPos];
                if (bits < 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf7;
                if ((leaf7 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf7);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if ((bits & 0x40) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf6;
                if ((leaf6 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf6);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if ((bits & 0x20) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf5;
                if ((leaf5 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf5);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if (0 != (bits & 0x10)) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf4;
                if ((leaf4 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf4);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if ((bits & 0x8) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf3;
                if ((leaf3 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf3);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if ((bits & 0x4) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf2;
                if ((leaf2 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf2);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if (0 != (bits & 0x2)) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf1;
                if ((leaf1 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf1);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if (0 != (bits & 0x1)) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf0;
                if ((leaf0 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf0);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                ++srcPos;
            }

            return srcPos + 1 - srcOffset;
        }
    }

    /**
     * Writes the codes of length source bytes into dest starting at destOffset and returns the
     * number of bytes written, counting a partly filled last byte. bitPos is an absolute bit index
     * into dest, so every code starts at bitPos & 7 within byte bitPos >> 3.
     */
    int compress(byte[] src, int srcOffset, int length, byte[] dest, int destOffset) {
        int current = 0;
        int bitPos;
        int srcEnd = length + srcOffset;
        for (bitPos = destOffset << 3; srcOffset < srcEnd; ++srcOffset) {
            int symbol = src[srcOffset] & 0xff;
            int code = this.entries[symbol];
            byte codeLength = this.lengths[symbol];
            // A byte value whose length is 0 has no code, so it cannot be encoded and the
            // RuntimeException message is that value.
            if (0 == codeLength) {
                throw new RuntimeException(symbol + "");
            }

            int byteIndex = bitPos >> 3;
            int shift = bitPos & 0x7;
            // Keep the bits already written to this byte unless the code starts on a byte boundary.
            int carry = current & -shift >> 31;
            // Index of the last byte this code touches. For example, a 10-bit code at shift 3
            // covers bits 3..12, so lastByte is byteIndex + (10 + 3 - 1 >> 3) = byteIndex + 1.
            int lastByte = (codeLength + shift - 1 >> 3) + byteIndex;
            // Shifting the left-aligned code right by shift + 24 places its top 8 - shift bits
            // just below the bits already in the byte. With code 10 (0x80000000) at shift 1 this
            // gives 0x40, and then code 11 (0xC0000000) at shift 3 gives 0x18, ORed with 0x40 to
            // make 0x58.
            current = carry | code >>> (shift += 24);
            dest[byteIndex] = (byte) current;
            // Each further byte the code reaches takes the next 8 bits of the code; these bytes
            // are overwritten rather than ORed, so whatever dest held there is discarded.
            if (byteIndex < lastByte) {
                ++byteIndex;
                current = code >>> (shift -= 8);
                dest[byteIndex] = (byte) current;
                if (byteIndex < lastByte) {
                    ++byteIndex;
                    current = code >>> (shift -= 8);
                    dest[byteIndex] = (byte) current;
                    if (byteIndex < lastByte) {
                        ++byteIndex;
                        current = code >>> (shift -= 8);
                        dest[byteIndex] = (byte) current;
                        if (byteIndex < lastByte) {
                            ++byteIndex;
                            current = code << -shift;
                            dest[byteIndex] = (byte) current;
                        }
                    }
                }
            }

            // Advancing by the code length leaves current as the partial last byte, which the next
            // code ORs into.
            bitPos += codeLength;
        }

        // Rounds the end bit position up to whole bytes; three codes of lengths 1, 2 and 2 end at
        // bit 5 past the start, giving 1.
        return (bitPos + 7 >> 3) - destOffset;
    }

    /**
     * Uses the same bit-packing steps as compress and returns the same byte count.
     */
    int encode(byte[] src, int srcOffset, int length, byte[] dest, int destOffset) {
        int current = 0;
        int bitPos;
        int srcEnd = length + srcOffset;
        for (bitPos = destOffset << 3; srcOffset < srcEnd; ++srcOffset) {
            int symbol = src[srcOffset] & 0xff;
            int code = this.entries[symbol];
            byte codeLength = this.lengths[symbol];
            if (0 == codeLength) {
                throw new RuntimeException(symbol + "");
            }

            int byteIndex = bitPos >> 3;
            int shift = bitPos & 0x7;
            int carry = current & -shift >> 31;
            int lastByte = (codeLength + shift - 1 >> 3) + byteIndex;
            current = carry | code >>> (shift += 24);
            dest[byteIndex] = (byte) current;
            if (byteIndex < lastByte) {
                ++byteIndex;
                current = code >>> (shift -= 8);
                dest[byteIndex] = (byte) current;
                if (byteIndex < lastByte) {
                    ++byteIndex;
                    current = code >>> (shift -= 8);
                    dest[byteIndex] = (byte) current;
                    if (byteIndex < lastByte) {
                        ++byteIndex;
                        current = code >>> (shift -= 8);
                        dest[byteIndex] = (byte) current;
                        if (byteIndex < lastByte) {
                            ++byteIndex;
                            current = code << -shift;
                            dest[byteIndex] = (byte) current;
                        }
                    }
                }
            }

            bitPos += codeLength;
        }

        return (bitPos + 7 >> 3) - destOffset;
    }

    /**
     * Uses the same bit-packing steps as compress and returns the same byte count.
     */
    int encodeBytes(byte[] src, int srcOffset, int length, byte[] dest, int destOffset, int dummy) {
        int current = 0;
        int bitPos;
        int srcEnd = length + srcOffset;
        for (bitPos = destOffset << 3; srcOffset < srcEnd; ++srcOffset) {
            int symbol = src[srcOffset] & 0xff;
            int code = this.entries[symbol];
            byte codeLength = this.lengths[symbol];
            if (0 == codeLength) {
                throw new RuntimeException(symbol + "");
            }

            int byteIndex = bitPos >> 3;
            int shift = bitPos & 0x7;
            int carry = current & -shift >> 31;
            int lastByte = (codeLength + shift - 1 >> 3) + byteIndex;
            current = carry | code >>> (shift += 24);
            dest[byteIndex] = (byte) current;
            if (byteIndex < lastByte) {
                ++byteIndex;
                current = code >>> (shift -= 8);
                dest[byteIndex] = (byte) current;
                if (byteIndex < lastByte) {
                    ++byteIndex;
                    current = code >>> (shift -= 8);
                    dest[byteIndex] = (byte) current;
                    if (byteIndex < lastByte) {
                        ++byteIndex;
                        current = code >>> (shift -= 8);
                        dest[byteIndex] = (byte) current;
                        if (byteIndex < lastByte) {
                            ++byteIndex;
                            current = code << -shift;
                            dest[byteIndex] = (byte) current;
                        }
                    }
                }
            }

            bitPos += codeLength;
        }

        return (bitPos + 7 >> 3) - destOffset;
    }

    /**
     * Uses the same bit-packing steps as compress and returns the same byte count.
     */
    int pack(byte[] src, int srcOffset, int length, byte[] dest, int destOffset) {
        int current = 0;
        int bitPos;
        int srcEnd = length + srcOffset;
        for (bitPos = destOffset << 3; srcOffset < srcEnd; ++srcOffset) {
            int symbol = src[srcOffset] & 0xff;
            int code = this.entries[symbol];
            byte codeLength = this.lengths[symbol];
            if (0 == codeLength) {
                throw new RuntimeException(symbol + "");
            }

            int byteIndex = bitPos >> 3;
            int shift = bitPos & 0x7;
            int carry = current & -shift >> 31;
            int lastByte = (codeLength + shift - 1 >> 3) + byteIndex;
            current = carry | code >>> (shift += 24);
            dest[byteIndex] = (byte) current;
            if (byteIndex < lastByte) {
                ++byteIndex;
                current = code >>> (shift -= 8);
                dest[byteIndex] = (byte) current;
                if (byteIndex < lastByte) {
                    ++byteIndex;
                    current = code >>> (shift -= 8);
                    dest[byteIndex] = (byte) current;
                    if (byteIndex < lastByte) {
                        ++byteIndex;
                        current = code >>> (shift -= 8);
                        dest[byteIndex] = (byte) current;
                        if (byteIndex < lastByte) {
                            ++byteIndex;
                            current = code << -shift;
                            dest[byteIndex] = (byte) current;
                        }
                    }
                }
            }

            bitPos += codeLength;
        }

        return (bitPos + 7 >> 3) - destOffset;
    }

    /**
     * Performs the same tree walk as decompress and returns the number of source bytes touched.
     */
    int unpack(byte[] src, int srcOffset, byte[] dest, int destOffset, int length) {
        if (length == 0) {
            return 0;
        } else {
            int node = 0;
            int destEnd = destOffset + length;
            int srcPos = srcOffset;

            while (true) {
                byte bits = src[srcPos];
                if (bits < 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf7;
                if ((leaf7 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf7);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if ((bits & 0x40) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf6;
                if ((leaf6 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf6);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if ((bits & 0x20) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf5;
                if ((leaf5 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf5);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if (0 != (bits & 0x10)) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf4;
                if ((leaf4 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf4);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if ((bits & 0x8) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf3;
                if ((leaf3 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf3);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if ((bits & 0x4) != 0) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf2;
                if ((leaf2 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf2);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if (0 != (bits & 0x2)) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf1;
                if ((leaf1 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf1);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                if (0 != (bits & 0x1)) {
                    node = this.tree[node];
                } else {
                    ++node;
                }

                int leaf0;
                if ((leaf0 = this.tree[node]) < 0) {
                    dest[destOffset++] = (byte) (~leaf0);
                    if (destOffset >= destEnd) {
                        break;
                    }

                    node = 0;
                }

                ++srcPos;
            }

            return srcPos + 1 - srcOffset;
        }
    }

    // Builds canonical codes from the per-symbol code lengths and the matching decoding tree.
    public HuffmanCodec(byte[] codeLengths) {
        int count = codeLengths.length;
        this.entries = new int[count];
        this.lengths = codeLengths;
        // Next free code for each length 1..32, left-aligned like entries. Slot 0 stays 0 and is
        // read only when a length-1 code runs out.
        int[] nextCodes = new int[33];
        // Starts small and doubles whenever the walk reaches an index past the end.
        this.tree = new int[8];
        // One past the highest slot used so far; a new branch for bit 1 is placed there.
        int nextNode = 0;

        // Worked example: lengths {1, 2, 2} give codes 0, 10 and 11 (0x00000000, 0x80000000,
        // 0xC0000000) and the tree {2, -1, 4, -2, -3, 0, 0, 0}, where slot 1 is symbol 0, slot 3
        // is symbol 1 and slot 4 is symbol 2.
        for (int symbol = 0; symbol < count; ++symbol) {
            byte length = codeLengths[symbol];
            // Symbols of length 0 get no code and no leaf, and their entries slot stays 0.
            if (length != 0) {
                // Lowest bit that a code of this length can use in left-aligned form; for length 2
                // this is 1 << 30.
                int mask = 1 << 32 - length;
                int code = nextCodes[length];
                this.entries[symbol] = code;
                int nextCode;
                // When that last bit is clear, the next code of the same length is this code with
                // the bit set, its sibling in the tree.
                if (0 == (code & mask)) {
                    nextCode = code | mask;
                    // A shorter free code equal to this one is a prefix of the code just taken, so
                    // it is no longer free; it moves to its sibling or, if it was already the
                    // sibling, to the next free code of the length below, as when length 1's 0 is
                    // bumped to 1 after code 10 is assigned.
                    for (int shorter = length - 1; shorter >= 1; --shorter) {
                        int shorterCode = nextCodes[shorter];
                        if (code != shorterCode) {
                            break;
                        }

                        int shorterMask = 1 << 32 - shorter;
                        if ((shorterCode & shorterMask) != 0) {
                            nextCodes[shorter] = nextCodes[shorter - 1];
                            break;
                        }

                        nextCodes[shorter] = shorterCode | shorterMask;
                    }
                } else {
                    // When the last bit is already set, the sibling is used too, so the next code
                    // of this length continues from the next free code one bit shorter.
                    nextCode = nextCodes[length - 1];
                }

                nextCodes[length] = nextCode;

                // Longer free codes that equal the code just taken begin with it, so they move to
                // the same next code.
                for (int longer = length + 1; longer <= 32; ++longer) {
                    if (code == nextCodes[longer]) {
                        nextCodes[longer] = nextCode;
                    }
                }

                int node = 0;

                // Follows the code bit by bit from the root: a set bit follows or creates the
                // bit-1 child and a clear bit steps to the next slot.
                for (int depth = 0; depth < length; ++depth) {
                    int bitMask = Integer.MIN_VALUE >>> depth;
                    if ((code & bitMask) != 0) {
                        // Zero means no bit-1 child yet, since index 0 is the root and is never a
                        // child.
                        if (this.tree[node] == 0) {
                            this.tree[node] = nextNode;
                        }

                        node = this.tree[node];
                    } else {
                        ++node;
                    }

                    // New slots come from Java's zeroed arrays, so they read as unassigned.
                    if (node >= this.tree.length) {
                        int[] grown = new int[this.tree.length * 2];

                        for (int index = 0; index < this.tree.length; ++index) {
                            grown[index] = this.tree[index];
                        }

                        this.tree = grown;
                    }

                    bitMask >>>= 1;
                }

                // The complement makes the leaf negative for every symbol from 0 up, which is how
                // the decoders tell leaves from child indexes.
                this.tree[node] = ~symbol;
                if (node >= nextNode) {
                    nextNode = 1 + node;
                }
            }
        }

    }

    /**
     * Returns the cached sprite for id, or on a miss builds one from the archive by one of two
     * paths chosen by CacheFlag.enabled and caches it under id.
     */
    public static SpriteRenderer loadCachedSprite(ArchiveCache archive, int id, int dummy) {
        SpriteRenderer rasterizer = (SpriteRenderer) LocModelDefLoader.cache.get(id);
        if (rasterizer == null) {
            if (CacheFlag.enabled) {
                rasterizer = LinkList.dataFile.createSprite(SpriteLoader.loadSpriteById(archive, id), true);
            } else {
                rasterizer = NodeChainIterator.decodeImage(archive.readFirstFile(id, -2070404876), 1225647260);
            }

            LocModelDefLoader.cache.put(rasterizer, id);
        }

        return rasterizer;
    }

    /**
     * Type must be 0 or 1 to pick the packet type; any other value leaves packet null, and the
     * first buffer write throws NullPointerException.
     */
    static OutgoingPacket openWidgetSession(int x, int y, int type, byte dummy) {
        OutgoingPacket packet = null;
        if (type == 0) {
            packet = RenderTarget.createPacket(OutgoingPacketType.type5, client.gameConnection.cipher, -706037642);
        }

        if (type == 1) {
            packet = RenderTarget.createPacket(OutgoingPacketType.type121, client.gameConnection.cipher, 1395803503);
        }

        TileCoord position = client.worldMap.getPosition((byte) -88);
        // Writes y, then x, each offset by the world map position's local coordinate, followed by
        // a 1 or 0 byte from the active check.
        packet.buffer.writeShort(y + -1358567155 * position.localY, -2139128763);
        packet.buffer.writeShort(x + 1288271395 * position.localX, -1459081473);
        packet.buffer.writeByte(ActiveState.isActive(707076310) ? 1 : 0, (byte) 16);
        // Also records the coordinates on the minimap renderer and clears its alternate-sprite
        // flag before resetting the timer.
        MinimapRenderer.flagX = x * -32269325;
        MinimapRenderer.flagY = y * 1619147927;
        MinimapRenderer.flagAltSprite = false;
        MarkupText.resetTimer(-575840448);
        return packet;
    }

    static final void sendInterfaceOpen(ScriptState state, byte dummy) {
        // While the state is paused the alternate cursor is used instead of the main one.
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        VarType.updateComponentState(cursor.currentObject, cursor.frameSet, state, (byte) 79);
    }

    static final void invokeScriptOp(ScriptState state, int dummy) {
        // While the state is paused the alternate cursor is used instead of the main one.
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        NewsFetcher.setWidgetIntArray(cursor.currentObject, state, 1745393384);
    }

    static final void pushFlagCheck(ScriptState state, byte dummy) {
        // Reads an item id from the int stack slot at the adjusted pointer.
        int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // Writes 1 when the item definition's scaled stackable value equals 1, otherwise 0.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ArchiveCache.sharedPool.getItemDefinition(id, (byte) -110).stackable * -429286691 == 1 ? 1 : 0;
    }

    /**
     * Counts exact char matches over the whole sequence; an empty sequence gives 0.
     */
    static int countChar(CharSequence sequence, char target, byte dummy) {
        int count = 0;
        int length = sequence.length();

        for (int index = 0; index < length; ++index) {
            if (sequence.charAt(index) == target) {
                ++count;
            }
        }

        return count;
    }

    public static void submitRequest(int id, int dummy) {
        // Gets or creates the entry of kind 7 for id and schedules its expiry.
        KindEntry.getOrCreate(7, id).scheduleExpiry(1762619408);
    }
}
