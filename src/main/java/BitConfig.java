/**
 * Describes one bit field inside a packed int. A start bit and an end bit are read from a config
 * stream, and the field is then read or replaced in place. The masks table is shared by every
 * field and indexed by end minus start, so a field from bit 2 to bit 4 uses masks[2] = 7, which is
 * three bits wide.
 */
public class BitConfig implements Decodable {

	String name;
	BitConfigCache owner;

	public AbstractStreamDecoder node;
	int bitShift;
	int bitWidth;

	static int[] masks = new int[32];

	public int value;
	// masks[n] has the lowest n + 1 bits set
	static {
		int accumulator = 2;
		// The accumulator doubles on each pass. At index 31 it has overflowed to 0, so masks[31]
		// is -1, with all 32 bits set.
		for (int index = 0; index < 32; index++) {
			masks[index] = accumulator - 1;
			accumulator += accumulator;
		}
	}

	/**
	 * Rejects values outside 0 to the field maximum with PanelException, which carries the name,
	 * the value and the maximum. Otherwise it clears the field in target and ORs in the shifted
	 * value. Example: target 0xFF, start 2, end 4 gives mask 0x1C, and value 5 gives (0xFF &
	 * ~0x1C) | 0x14 = 0xF7.
	 */
	public int insertBits(int target, int bitValue) throws PanelException {
		int maxBitValue = masks[-97123843 * bitWidth - 1342729963 * bitShift];
		if (bitValue >= 0 && bitValue <= maxBitValue) {
			int mask = maxBitValue << 1342729963 * bitShift;
			return (0xFFFFFFFF & (target) & ~mask | (bitValue << bitShift * 1342729963 & mask));
		}
		throw new PanelException(name, bitValue, maxBitValue);
	}

	/**
	 * Reads opcode bytes until a 0 byte. Each nonzero opcode is passed to applyConfigOp, so the
	 * block must end with a 0.
	 */
	void readConfigBlock(PacketBuffer buffer, boolean forceConfig, int index) {
		for (;;) {
			int type = buffer.readUnsignedByte((byte) -61);
			if (0 == type) {
				break;
			}
			applyConfigOp(buffer, type, forceConfig, (byte) 1);
		}
	}

	/**
	 * The opcode is first mapped to an operation. Operation 4 reads a type byte and an int id and
	 * loads the node from the owner's store for that type. Operation 12 reads the start and end
	 * bytes. Any other operation reads nothing further.
	 */
	void applyConfigOp(PacketBuffer buffer, int opCode, boolean forceConfig, byte outputHandle) {
		switch (1014330753
				* ((CharMapper) RectRegion.findById(MotionState.copyDirections(-51986400), opCode, (byte) 49)).operation) {
		case 4: {
			int value = buffer.readUnsignedByte((byte) -123);
			DataType dataType = (DataType) RectRegion
					.findById(DataType.allVariants((byte) 64), value, (byte) 36);
			if (dataType == null) {
				throw new IllegalStateException("");
			}
			int stringId = buffer.readInt(747328403);
			DefinitionStore existingVar = (DefinitionStore) owner.map.get(dataType);
			// If the owner has no store for the type, the node is left unset when forceConfig is
			// true. When forceConfig is false, the missing store throws instead.
			if (null != existingVar) {
				this.node = existingVar.loadEntry(stringId, 802561109);

			} else if (!forceConfig) {
				throw new IllegalStateException("");
			}

			break;
		}
		case 12:
			bitShift = buffer.readUnsignedByte((byte) -114) * 1110952387;
			bitWidth = buffer.readUnsignedByte((byte) -99) * -337190059;
			break;

		}
	}

	/**
	 * The value is shifted right by the start bit and then masked, so sign bits are dropped unless
	 * the mask is all ones. Example: 0xF7 with start 2 and end 4 gives (0xF7 >> 2) & 7 = 5.
	 */
	public int extractBits(int inputValue, int index) {
		int maxValue = masks[-97123843 * bitWidth - 1342729963 * bitShift];
		return inputValue >> bitShift * 1342729963 & maxValue;
	}

	BitConfig() {
	}

	void readConfigBlockAlt(PacketBuffer buffer, boolean forceConfig) {
		for (;;) {
			int type = buffer.readUnsignedByte((byte) -102);
			if (0 == type) {
				break;
			}
			applyConfigOp(buffer, type, forceConfig, (byte) 1);
		}
	}

	void applyConfigOpTwo(PacketBuffer buffer, int opCode, boolean forceConfig) {
		switch (1014330753 * ((CharMapper) RectRegion
				.findById(MotionState.copyDirections(927446536), opCode, (byte) -2)).operation) {
		case 4: {
			int localTypeId = buffer.readUnsignedByte((byte) -109);
			DataType dataType = (DataType) RectRegion
					.findById(DataType.allVariants((byte) -25), localTypeId, (byte) 47);
			if (dataType == null) {
				throw new IllegalStateException("");
			}
			int stringId = buffer.readInt(-552683113);
			DefinitionStore existingVar = (DefinitionStore) owner.map.get(dataType);
			if (null != existingVar) {
				this.node = existingVar.loadEntry(stringId, 802561109);

			} else if (!forceConfig) {
				throw new IllegalStateException("");
			}

			break;
		}
		case 12:
			bitShift = buffer.readUnsignedByte((byte) -22) * 1110952387;
			bitWidth = buffer.readUnsignedByte((byte) -105) * -337190059;
			break;

		}
	}

	public int insertBitsAlt(int inputValue, int maskValue) throws PanelException {
		int maxMaskValue = masks[-97123843 * bitWidth - 1342729963 * bitShift];
		if (maskValue >= 0 && maskValue <= maxMaskValue) {
			int shiftedMax = maxMaskValue << 1342729963 * bitShift;
			return (0xFFFFFFFF & (inputValue) & ~shiftedMax | (maskValue << bitShift * 1342729963 & shiftedMax));
		}
		throw new PanelException(name, maskValue, maxMaskValue);
	}

	public int insertBitsChecked(int value, int bitmask, int index) throws PanelException {
		int maxBitmask = masks[-97123843 * bitWidth - 1342729963 * bitShift];
		if (bitmask >= 0 && bitmask <= maxBitmask) {
			int sizeBitmask = maxBitmask << 1342729963 * bitShift;
			return (0xFFFFFFFF & (value) & ~sizeBitmask | (bitmask << bitShift * 1342729963 & sizeBitmask));
		}
		throw new PanelException(name, bitmask, maxBitmask);
	}

	public int insertBitsAltTwo(int inputValue, int maskValue) throws PanelException {
		int maxMaskValue = masks[-97123843 * bitWidth - 1342729963 * bitShift];
		if (maskValue >= 0 && maskValue <= maxMaskValue) {
			int shiftedMax = maxMaskValue << 1342729963 * bitShift;
			return (0xFFFFFFFF & (inputValue) & ~shiftedMax | (maskValue << bitShift * 1342729963 & shiftedMax));
		}
		throw new PanelException(name, maskValue, maxMaskValue);
	}

	/**
	 * Passes the whole array, from 0 to length - 1, along with the parallel index array.
	 */
	public static void sortStrings(String[] names, int[] indices, int index) {
		SceneNode.sortStringsWithIndex(names, indices, 0, names.length - 1, (short) -14441);
	}

	/**
	 * Picks a colour and a scale by size. Amounts below 100000 are shown in full. Amounts below
	 * 10000000 are divided by 1000 and given the thousands unit. Larger amounts are divided by
	 * 1000000 and given the millions unit. Division truncates, so 2500000 shows 2500 thousands and
	 * 12345678 shows 12 millions.
	 */
	static String formatCount(int amount, Language clientLanguage, TileDefinition terrainDefinition, int index) {
		if (amount < 100000) {
			return (RenderConstants.colorTag(186807971 * terrainDefinition.spawnDelay, 705942517) + amount
					+ MarkupText.colorClose);
		}
		if (amount < 10000000) {
			return (RenderConstants.colorTag(terrainDefinition.minDelay * 1964713073, -656666801) + amount
					/ 1000 + LocalizedText.THOUSANDS_UNIT.get(clientLanguage, 70361458)
					+ MarkupText.colorClose);
		}
		return (RenderConstants.colorTag(terrainDefinition.maxDelay * -665520761, 118088639) + amount / 1000000
				+ LocalizedText.MILLIONS_UNIT.get(clientLanguage, -272758717)
				+ MarkupText.colorClose);
	}
}
