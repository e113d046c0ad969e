/**
 * Reads or writes a contiguous run of bits inside a packed int, using a bit range and a resolved
 * target loaded from a byte stream. decode or load reads opcodes until a zero byte and hands each
 * one to decodeEntry. decodeEntry looks up a record and either sets offset and width (type 12) or
 * resolves target through owner's entries (type 4). extractBits and the four insert methods
 * combine offset and width to pick a mask from the shared static masks table and shift it into
 * place. Before any decode both fields are 0, so the bit methods work on bit 0 alone with mask 1.
 * Two static helpers unrelated to the bit field sit alongside: one forwards paired string and int
 * arrays to SceneNode, the other formats amounts.
 */
public class BitField implements BitWriter {

	/**
	 * Set only by a type 12 entry in decodeEntry or loadEntry, and multiplied by a constant
	 * wherever it is read as a shift.
	 */
	int offset;

	/**
	 * Set together with offset by a type 12 entry, and used only inside the mask index, never as a
	 * shift by itself.
	 */
	int width;

	/**
	 * Shared by every instance and filled once with 32 entries, so a mask index outside 0 to 31
	 * throws ArrayIndexOutOfBoundsException.
	 */
	static int[] masks;

	/**
	 * Nothing in this class assigns it; it is only passed into PanelException when an insert value
	 * is out of range.
	 */
	String sourceName;

	/**
	 * Replaced by each type 4 entry that finds a matching ModelRef, and left unchanged when the
	 * lookup misses and allowMissing is true.
	 */
	public TargetRef target;

	OwnerRef owner;

	public int value;

	BitField() {
	}

	/**
	 * The terminating zero byte is consumed but not dispatched. A RuntimeException from any entry
	 * is rethrown through GameThread.wrap, leaving the buffer partly read.
	 */
	void decode(PacketBuffer buffer, boolean allowMissing, int unused) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) -61);
				if (0 == opcode) {
					return;
				}
				decodeEntry(buffer, opcode, allowMissing, (byte) 1);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ku.y(").append(')').toString());
		}
	}

	void decodeEntry(PacketBuffer buffer, int opcode, boolean allowMissing, byte unused) {
		try {
			// The opcode only selects a record, and the record's type decides which bytes follow.
			ConfigRecord record = (ConfigRecord) CacheCodec.find(ConfigLookup.values(-51986400), opcode, (byte) 49);
			// Types other than 4 and 12 read nothing after the opcode, so the next byte is taken
			// as the next opcode.
			switch (1014330753 * record.type) {
			case 4: {
				int typeId = buffer.readUnsignedByte((byte) -123);
				ConfigTypes type = (ConfigTypes) CacheCodec.find(DataType.allVariants((byte) 64), typeId, (byte) 36);
				if (type == null) {
					throw new IllegalStateException("");
				}
				// The key is read even when no ModelRef matches, which keeps the buffer on the
				// next opcode when allowMissing lets the miss through.
				int key = buffer.readInt(747328403);
				ModelRef ref = (ModelRef) owner.entries.get(type);
				if (null != ref) {
					target = ref.resolve(key, 802561109);
				} else if (!allowMissing) {
					throw new IllegalStateException("");
				}
				break;
			}
			case 12:
				// Two unsigned bytes, each 0 to 255, read first into offset and then into width.
				offset = buffer.readUnsignedByte((byte) -114) * 1110952387;
				width = buffer.readUnsignedByte((byte) -99) * -337190059;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ku.c(").append(')').toString());
		}
	}

	/**
	 * Shifts packed right and then masks it. For example, with shift 4 and mask index 3 (mask
	 * 0xF), packed 0x1234 gives 0x123 & 0xF = 3.
	 */
	public int extractBits(int packed, int unused) {
		try {
			int mask = masks[-97123843 * width - 1342729963 * offset];
			return packed >> 1342729963 * offset & mask;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ku.b(").append(')').toString());
		}
	}

	/**
	 * Clears the field's bits in packed and ORs in bits at the same shift. With shift 4 and mask
	 * 0xF, packed 0x1234 and bits 0xA give 0x1204 | 0xA0 = 0x12A4. A value below 0 or above the
	 * mask throws PanelException carrying sourceName, the value and the mask.
	 */
	public int insertBits(int packed, int bits) throws PanelException {
		int mask = masks[-97123843 * width - 1342729963 * offset];
		if (bits >= 0 && bits <= mask) {
			int shifted = mask << 1342729963 * offset;
			return packed & ~shifted | bits << offset * 1342729963 & shifted;
		} else {
			throw new PanelException(sourceName, bits, mask);
		}
	}

	/**
	 * Same computation and range check as insertBits; a bad mask index surfaces as a plain
	 * ArrayIndexOutOfBoundsException.
	 */
	public int insertBitsSafe(int packed, int bits) throws PanelException {
		int mask = masks[-97123843 * width - 1342729963 * offset];
		if (bits >= 0 && bits <= mask) {
			int shifted = mask << 1342729963 * offset;
			return packed & ~shifted | bits << offset * 1342729963 & shifted;
		} else {
			throw new PanelException(sourceName, bits, mask);
		}
	}

	/**
	 * Same as insertBits, except that runtime failures such as a mask index outside the table are
	 * rethrown through GameThread.wrap.
	 */
	public int insertBitsWithCheck(int packed, int bits, int unused) throws PanelException {
		try {
			int mask = masks[-97123843 * width - 1342729963 * offset];
			if (bits >= 0 && bits <= mask) {
				int shifted = mask << 1342729963 * offset;
				return packed & ~shifted | bits << offset * 1342729963 & shifted;
			} else {
				throw new PanelException(sourceName, bits, mask);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ku.g(").append(')').toString());
		}
	}

	/**
	 * A further copy of insertBits with identical behaviour.
	 */
	public int insertBitsChecked(int packed, int bits) throws PanelException {
		int mask = masks[-97123843 * width - 1342729963 * offset];
		if (bits >= 0 && bits <= mask) {
			int shifted = mask << 1342729963 * offset;
			return packed & ~shifted | bits << offset * 1342729963 & shifted;
		} else {
			throw new PanelException(sourceName, bits, mask);
		}
	}

	/**
	 * Same loop as decode but without its own wrapping. It still dispatches to decodeEntry, so
	 * failures inside an entry arrive wrapped with decodeEntry's label.
	 */
	void load(PacketBuffer buffer, boolean allowMissing) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -102);
			if (0 == opcode) {
				return;
			}
			decodeEntry(buffer, opcode, allowMissing, (byte) 1);
		}
	}

	/**
	 * Follows decodeEntry's reading rules and byte layout, but lets runtime exceptions propagate
	 * unwrapped.
	 */
	void loadEntry(PacketBuffer buffer, int opcode, boolean allowMissing) {
		ConfigRecord record = (ConfigRecord) CacheCodec.find(ConfigLookup.values(927446536), opcode, (byte) -2);
		switch (1014330753 * record.type) {
		case 4: {
			int typeId = buffer.readUnsignedByte((byte) -109);
			ConfigTypes type = (ConfigTypes) CacheCodec.find(DataType.allVariants((byte) -25), typeId, (byte) 47);
			if (type == null) {
				throw new IllegalStateException("");
			}
			int key = buffer.readInt(-552683113);
			ModelRef ref = (ModelRef) owner.entries.get(type);
			if (null != ref) {
				target = ref.resolve(key, 802561109);
			} else if (!allowMissing) {
				throw new IllegalStateException("");
			}
			break;
		}
		case 12:
			offset = buffer.readUnsignedByte((byte) -22) * 1110952387;
			width = buffer.readUnsignedByte((byte) -105) * -337190059;
		}
	}

	/**
	 * Hands SceneNode the whole index range, 0 through strings.length - 1. A null strings array
	 * fails on length before the call, and that failure is rethrown through GameThread.wrap.
	 */
	public static void sortParallel(String[] strings, int[] values, int unused) {
		try {
			SceneNode.sortStringsWithIndex(strings, values, 0, strings.length - 1, (short) -14441);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ku.b(").append(')').toString());
		}
	}

	// Formats an amount with a colour chosen by magnitude and a thousands or millions suffix.
	static String formatQuantity(int amount, Options options, TileDefinition colours, int unused) {
		try {
			// Below 100000 the amount is shown whole. Below 10000000 it is divided by 1000 with
			// truncation, so 2500000 shows as 2500 plus the thousands suffix. From 10000000 up it
			// is divided by 1000000, so 15000000 shows as 15 plus the millions suffix. Each branch
			// takes its colour from a different field of colours, and negative amounts take the
			// first branch.
			return amount < 100000 ? StringFormat.colorTag(colours.spawnDelay * 186807971, 705942517) + amount + ItemDef.closeTag : (amount < 10000000 ? StringFormat.colorTag(1964713073 * colours.minDelay, -656666801) + amount / 1000 + UnitFormat.thousands.get(options, 70361458) + ItemDef.closeTag : RenderConstants.colorTag(colours.maxDelay * -665520761, 118088639) + amount / 1000000 + UnitFormat.millions.get(options, -272758717) + ItemDef.closeTag);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ku.m(").append(')').toString());
		}
	}

	// masks[n] holds the lowest n + 1 bits set.
	static {
		masks = new int[32];
		int power = 2;
		for (int index = 0; index < 32; index++) {
			masks[index] = power - 1;
			// Doubling wraps at the top of the int range: masks[30] is Integer.MAX_VALUE, and
			// masks[31] comes out as -1, with every bit set.
			power += power;
		}
	}
}
