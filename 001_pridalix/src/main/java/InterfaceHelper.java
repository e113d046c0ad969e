/**
 * Implements a Huffman-style prefix coder for bytes, plus a few static client helpers. The
 * constructor turns a table of per-symbol bit lengths into left-aligned codes in codes and a flat
 * decoding tree in tree. The encoding methods read codes and codeLengths to pack symbols into a
 * bit stream, and the decoding methods walk tree to recover them, so the encoder and decoder must
 * be built from the same length table. The encoding methods all share one body, and so do the
 * decoding methods. The remaining static methods cache sprites, build a position packet, run small
 * script steps on a ScriptState, count characters and schedule an entry's expiry.
 */
public class InterfaceHelper {

	/**
	 * Bit length of each symbol's code, indexed by symbol value; zero means the symbol has no code
	 * and cannot be encoded.
	 */
	byte[] codeLengths;
	/**
	 * Flat decoding tree. An internal slot holds the index of its 1-child, its 0-child is the next
	 * slot, and a leaf holds ~symbol, which is negative; slot 0 is the root.
	 */
	int[] tree;
	/**
	 * Code of each symbol, stored left-aligned so that its first bit is bit 31 of the int.
	 */
	int[] codes;
	public static client clientInstance;

	// Walks the decoding tree bit by bit (most significant first) until dstEnd symbols are written; returns bytes consumed.
	int decompressBlock(byte[] src, int srcPos, byte[] dst, int dstPos, int dstEnd, short unused) {
		// A zero count returns before src is read, so an empty src is accepted.
		if (dstEnd == 0) {
			return 0;
		}
		// node carries over between source bytes, so a code may straddle a byte boundary; it goes
		// back to the root after each symbol.
		int node = 0;
		// dstEnd arrives as a symbol count and becomes an exclusive end index here.
		dstEnd += dstPos;
		int srcIdx = srcPos;
		while (true) {
			byte bits = src[srcIdx];
			// A negative byte means bit 7 is set. Each bit test follows tree[node] on a 1 and
			// steps to node+1 on a 0.
			if (bits < 0) {
				node = tree[node];
			} else {
				node++;
			}
			int value;
			// A negative slot is a leaf, and ~value restores the symbol. Example with lengths
			// {1,2,2} (codes 0, 10, 11): byte 0x58 = 01011000 yields 0, 1, 2 after five bits, and
			// with a count of 3 the walk stops there, ignoring the last three bits.
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 64) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 32) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 16) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 8) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 4) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 2) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 1) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			srcIdx++;
		}
		// The byte where decoding stopped counts as consumed even if it stopped mid-byte; the
		// example above returns 1.
		return srcIdx + 1 - srcPos;
	}

	/**
	 * Same tree walk and return value as decompressBlock.
	 */
	int decompress(byte[] src, int srcPos, byte[] dst, int dstPos, int dstEnd) {
		if (dstEnd == 0) {
			return 0;
		}
		int node = 0;
		dstEnd += dstPos;
		int srcIdx = srcPos;
		while (true) {
			byte bits = src[srcIdx];
			if (bits < 0) {
				node = tree[node];
			} else {
				node++;
			}
			int value;
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 64) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 32) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 16) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 8) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 4) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 2) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 1) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			srcIdx++;
		}
		return srcIdx + 1 - srcPos;
	}

	// Writes the code of each source byte into dst as a bit stream; returns the number of bytes written.
	int encodeBits(byte[] src, int srcOffset, int srcLength, byte[] dst, int dstOffset) {
		// acc mirrors the byte currently being filled, so the next code can OR its bits into it
		// without rereading dst.
		int acc = 0;
		// Positions are counted in bits. dstOffset is a byte offset, so the first code starts
		// byte-aligned and old contents of dst are overwritten, not merged.
		int bitPos = dstOffset << 3;
		srcLength += srcOffset;
		while (srcOffset < srcLength) {
			int symbol = src[srcOffset] & 255;
			int code = codes[symbol];
			int length = codeLengths[symbol];
			// A symbol with no code stops encoding with a RuntimeException whose message is the
			// symbol value; bytes already written stay in dst.
			if (length == 0) {
				throw new RuntimeException("" + symbol);
			}
			int byteIdx = bitPos >> 3;
			int shift = bitPos & 7;
			// -shift >> 31 is 0 when shift is 0 and -1 otherwise, so acc is cleared at a fresh
			// byte and kept when the previous code left a partial byte.
			acc &= -shift >> 31;
			// Index of the byte holding the code's last bit; a 32-bit code starting at shift 7
			// reaches four bytes further, which is why up to five writes follow.
			int lastByte = byteIdx + (shift + length - 1 >> 3);
			// With 24 added, code >>> shift moves the code's top 8 - shift bits into the low end
			// of the byte, after the shift bits already used.
			shift += 24;
			dst[byteIdx] = (byte) (acc |= code >>> shift);
			if (byteIdx < lastByte) {
				byteIdx++;
				// Each following byte takes the next eight code bits, and the byte cast drops the
				// higher ones.
				shift -= 8;
				dst[byteIdx] = (byte) (acc = code >>> shift);
				if (byteIdx < lastByte) {
					byteIdx++;
					shift -= 8;
					dst[byteIdx] = (byte) (acc = code >>> shift);
					if (byteIdx < lastByte) {
						byteIdx++;
						shift -= 8;
						dst[byteIdx] = (byte) (acc = code >>> shift);
						if (byteIdx < lastByte) {
							byteIdx++;
							shift -= 8;
							// A fifth byte occurs only when shift started at 1 to 7, so shift is
							// now negative and the remaining low code bits are shifted left
							// instead.
							dst[byteIdx] = (byte) (acc = code << -shift);
						}
					}
				}
			}
			// Example with codes 0 (length 1), 10 and 11 (length 2): bit positions 0, 1 and 3
			// write 0x00, then 0x40, then 0x58 = 01011000, and bitPos ends at 5.
			bitPos += length;
			srcOffset++;
		}
		// Rounds the final bit position up to a whole byte so a partial last byte counts; the
		// example returns 1.
		return (bitPos + 7 >> 3) - dstOffset;
	}

	/**
	 * Same packing as encodeBits, returning the bytes written from dstOffset.
	 */
	int encodeBitsAt(byte[] src, int srcOffset, int srcLength, byte[] dst, int dstOffset) {
		int acc = 0;
		int bitPos = dstOffset << 3;
		srcLength += srcOffset;
		while (srcOffset < srcLength) {
			int symbol = src[srcOffset] & 255;
			int code = codes[symbol];
			int length = codeLengths[symbol];
			if (length == 0) {
				throw new RuntimeException("" + symbol);
			}
			int byteIdx = bitPos >> 3;
			int shift = bitPos & 7;
			acc &= -shift >> 31;
			int lastByte = byteIdx + (shift + length - 1 >> 3);
			shift += 24;
			dst[byteIdx] = (byte) (acc |= code >>> shift);
			if (byteIdx < lastByte) {
				byteIdx++;
				shift -= 8;
				dst[byteIdx] = (byte) (acc = code >>> shift);
				if (byteIdx < lastByte) {
					byteIdx++;
					shift -= 8;
					dst[byteIdx] = (byte) (acc = code >>> shift);
					if (byteIdx < lastByte) {
						byteIdx++;
						shift -= 8;
						dst[byteIdx] = (byte) (acc = code >>> shift);
						if (byteIdx < lastByte) {
							byteIdx++;
							shift -= 8;
							dst[byteIdx] = (byte) (acc = code << -shift);
						}
					}
				}
			}
			bitPos += length;
			srcOffset++;
		}
		return (bitPos + 7 >> 3) - dstOffset;
	}

	/**
	 * Same packing as encodeBits, returning the bytes written from dstOffset.
	 */
	int encodeBitsRange(byte[] src, int srcOffset, int srcLength, byte[] dst, int dstOffset, int unused) {
		int acc = 0;
		int bitPos = dstOffset << 3;
		srcLength += srcOffset;
		while (srcOffset < srcLength) {
			int symbol = src[srcOffset] & 255;
			int code = codes[symbol];
			int length = codeLengths[symbol];
			if (length == 0) {
				throw new RuntimeException("" + symbol);
			}
			int byteIdx = bitPos >> 3;
			int shift = bitPos & 7;
			acc &= -shift >> 31;
			int lastByte = byteIdx + (shift + length - 1 >> 3);
			shift += 24;
			dst[byteIdx] = (byte) (acc |= code >>> shift);
			if (byteIdx < lastByte) {
				byteIdx++;
				shift -= 8;
				dst[byteIdx] = (byte) (acc = code >>> shift);
				if (byteIdx < lastByte) {
					byteIdx++;
					shift -= 8;
					dst[byteIdx] = (byte) (acc = code >>> shift);
					if (byteIdx < lastByte) {
						byteIdx++;
						shift -= 8;
						dst[byteIdx] = (byte) (acc = code >>> shift);
						if (byteIdx < lastByte) {
							byteIdx++;
							shift -= 8;
							dst[byteIdx] = (byte) (acc = code << -shift);
						}
					}
				}
			}
			bitPos += length;
			srcOffset++;
		}
		return (bitPos + 7 >> 3) - dstOffset;
	}

	/**
	 * Same packing as encodeBits, returning the bytes written from dstOffset.
	 */
	int encodeBitsSimple(byte[] src, int srcOffset, int srcLength, byte[] dst, int dstOffset) {
		int acc = 0;
		int bitPos = dstOffset << 3;
		srcLength += srcOffset;
		while (srcOffset < srcLength) {
			int symbol = src[srcOffset] & 255;
			int code = codes[symbol];
			int length = codeLengths[symbol];
			if (length == 0) {
				throw new RuntimeException("" + symbol);
			}
			int byteIdx = bitPos >> 3;
			int shift = bitPos & 7;
			acc &= -shift >> 31;
			int lastByte = byteIdx + (shift + length - 1 >> 3);
			shift += 24;
			dst[byteIdx] = (byte) (acc |= code >>> shift);
			if (byteIdx < lastByte) {
				byteIdx++;
				shift -= 8;
				dst[byteIdx] = (byte) (acc = code >>> shift);
				if (byteIdx < lastByte) {
					byteIdx++;
					shift -= 8;
					dst[byteIdx] = (byte) (acc = code >>> shift);
					if (byteIdx < lastByte) {
						byteIdx++;
						shift -= 8;
						dst[byteIdx] = (byte) (acc = code >>> shift);
						if (byteIdx < lastByte) {
							byteIdx++;
							shift -= 8;
							dst[byteIdx] = (byte) (acc = code << -shift);
						}
					}
				}
			}
			bitPos += length;
			srcOffset++;
		}
		return (bitPos + 7 >> 3) - dstOffset;
	}

	/**
	 * Same tree walk and return value as decompressBlock.
	 */
	int decompressWithTree(byte[] src, int srcPos, byte[] dst, int dstPos, int dstEnd) {
		if (dstEnd == 0) {
			return 0;
		}
		int node = 0;
		dstEnd += dstPos;
		int srcIdx = srcPos;
		while (true) {
			byte bits = src[srcIdx];
			if (bits < 0) {
				node = tree[node];
			} else {
				node++;
			}
			int value;
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 64) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 32) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 16) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 8) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 4) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 2) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			if ((bits & 1) != 0) {
				node = tree[node];
			} else {
				node++;
			}
			if ((value = tree[node]) < 0) {
				dst[dstPos++] = (byte) (~value);
				if (dstPos >= dstEnd) {
					break;
				}
				node = 0;
			}
			srcIdx++;
		}
		return srcIdx + 1 - srcPos;
	}

	// Assigns a code to each symbol from its bit length and builds the decoding tree;
	// leaves hold the complemented symbol so they are negative.
	public InterfaceHelper(byte[] codeLengths) {
		int count = codeLengths.length;
		this.codes = new int[count];
		this.codeLengths = codeLengths;
		// nextCodes[len] is the next free left-aligned code for each length from 1 to 32; index 0
		// stays 0 and is read once all length-1 codes are used up.
		int[] nextCodes = new int[33];
		// Starts with eight slots and doubles whenever a walk steps past the end.
		this.tree = new int[8];
		int nextNode = 0;
		for (int sym = 0; sym < count; sym++) {
			int len = codeLengths[sym];
			if (len != 0) {
				// Lowest bit of a len-bit code in left-aligned form; for len 1 it is bit 31.
				int bit = 1 << 32 - len;
				// For lengths {1,2,2}: symbol 0 takes 0 and moves lengths 1 to 32 to 0x80000000;
				// symbol 1 takes 10, length 1 falls back to nextCodes[0] and length 2 moves to 11;
				// symbol 2 takes 11.
				int code = nextCodes[len];
				this.codes[sym] = code;
				int newCode;
				// With that bit clear, the next code of this length is this code plus one; shorter
				// lengths whose next code was this same value are advanced too, carrying upward as
				// in binary addition.
				if ((code & bit) == 0) {
					newCode = code | bit;
					for (int j = len - 1; j >= 1; j--) {
						int other = nextCodes[j];
						if (code != other) {
							break;
						}
						int bit2 = 1 << 32 - j;
						if ((other & bit2) != 0) {
							nextCodes[j] = nextCodes[j - 1];
							break;
						}
						nextCodes[j] = other | bit2;
					}
				} else {
					// With the bit set, the code was the last under its prefix, so the next code
					// of this length becomes the next code one bit shorter.
					newCode = nextCodes[len - 1];
				}
				nextCodes[len] = newCode;
				// Longer lengths still pointing at this code move to newCode, so they start past
				// it and no code becomes a prefix of another.
				for (int k = len + 1; k <= 32; k++) {
					if (code == nextCodes[k]) {
						nextCodes[k] = newCode;
					}
				}
				int node = 0;
				// Walks from the root and creates a 1-child at nextNode the first time it is
				// needed; a 0 bit uses node+1, so nextNode must stay past every slot already used.
				for (int b = 0; b < len; b++) {
					int mask = Integer.MIN_VALUE >>> b;
					if ((code & mask) != 0) {
						if (this.tree[node] == 0) {
							this.tree[node] = nextNode;
						}
						node = this.tree[node];
					} else {
						node++;
					}
					// Growth copies every slot into an array twice as large, so existing indices
					// stay valid.
					if (node >= this.tree.length) {
						int[] newTree = new int[this.tree.length * 2];
						for (int m = 0; m < this.tree.length; m++) {
							newTree[m] = this.tree[m];
						}
						this.tree = newTree;
					}
					mask >>>= 1;
				}
				// For {1,2,2} the tree ends as tree[0]=2, tree[1]=~0, tree[2]=4, tree[3]=~1,
				// tree[4]=~2.
				this.tree[node] = ~sym;
				// Moves nextNode past this leaf so that a later 1-child is never placed on it.
				if (node >= nextNode) {
					nextNode = node + 1;
				}
			}
		}
	}

	/**
	 * Returns the sprite cached under id, loading it on a miss and storing it so later calls hit
	 * the cache; CacheFlag.useSpriteLoader chooses between the sprite loader and decoding the
	 * archive file directly.
	 */
	public static SpriteRenderer getDefinition(ArchiveCache archive, int id, int unused) {
		SpriteRenderer spriteRenderer = (SpriteRenderer) SpriteLoaderGroup.spriteCache.get(id);
		if (spriteRenderer == null) {
			if (CacheFlag.useSpriteLoader) {
				spriteRenderer = Canvas2.spriteSource.load(SpriteLoader.loadSpriteById(archive, id), true);
			} else {
				spriteRenderer = NodeChainIterator.decodeImage(archive.getFile(id, -2070404876), 1225647260);
			}
			SpriteLoaderGroup.spriteCache.put(spriteRenderer, id);
		}
		return spriteRenderer;
	}

	static OutgoingPacket createOption(int x, int y, int type, byte unused) {
		OutgoingPacket action = null;
		// Only types 0 and 1 select a packet; for any other value action stays null, so callers
		// must pass one of these two.
		if (type == 0) {
			action = ChannelFactory.createChannel(PacketSizeType.SIZE_A, client.clientState.stream, -706037642);
		}
		if (type == 1) {
			action = ChannelFactory.createChannel(PacketSizeType.SIZE_B, client.clientState.stream, 1395803503);
		}
		PackedLocation location = client.positionProvider.currentPosition((byte) -88);
		// y is written before x, each combined with the current position's local offset, followed
		// by one byte that is 1 when the ClientFlags check passes.
		action.buffer.writeInt(y + location.localY * -1358567155, -2139128763);
		action.buffer.writeInt(x + location.localX * 1288271395, -1459081473);
		action.buffer.writeByte(ClientFlags.isFlagEnabled(707076310) ? 1 : 0, (byte) 16);
		// After the packet is filled, records the target in the hint and minimap state, clears
		// hintActive and resets the timer.
		HintState.hintOffsetX = -32269325 * x;
		MinimapRenderer.flagY = y * 1619147927;
		HintState.hintActive = false;
		MarkupText.resetTimer(-575840448);
		return action;
	}

	/**
	 * Uses the frame chosen by usePrimaryFrame and passes its object definition and context to
	 * InteractionHandler.handleInteraction.
	 */
	static final void applyTargetAction(ScriptState scriptState, byte unused) {
		ScriptFrame frame = scriptState.usePrimaryFrame ? scriptState.primaryFrame : scriptState.secondaryFrame;
		ObjectDefinition objectDef = frame.objectDef;
		ScriptContext context = frame.context;
		InteractionHandler.handleInteraction(objectDef, context, scriptState, (byte) 79);
	}

	/**
	 * Same frame choice as applyTargetAction, but passes only the object definition to
	 * NewsLoader.storeScriptArrayElement.
	 */
	static final void applyTargetFallback(ScriptState scriptState, int unused) {
		ScriptFrame frame = scriptState.usePrimaryFrame ? scriptState.primaryFrame : scriptState.secondaryFrame;
		ObjectDefinition objectDef = frame.objectDef;
		NewsLoader.storeScriptArrayElement(objectDef, scriptState, 1745393384);
	}

	/**
	 * Takes an entry id from the int stack and looks it up in Archive.entryTable. It then writes 1
	 * back to the stack when the entry's scaled flagValue equals 1, otherwise 0; the stack pointer
	 * is adjusted before each access.
	 */
	static final void executeFlagCheck(ScriptState scriptState, byte unused) {
		int entryId = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = Archive.entryTable
				.getEntry(entryId, (byte) -110).flagValue * -429286691 == 1 ? 1 : 0;
	}

	/**
	 * Counts exact matches of c over the whole sequence; an empty sequence gives 0.
	 */
	static int countChar(CharSequence charsequence, char c, byte unused) {
		int count = 0;
		int length = charsequence.length();
		for (int i = 0; i < length; i++) {
			if (charsequence.charAt(i) == c) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Fetches or creates the KindEntry for 7 and x, then schedules its expiry.
	 */
	public static void resetEntry(int x, int unused) {
		KindEntry entry = KindEntry.getOrCreate(7, x);
		entry.scheduleExpiry(1762619408);
	}
}
