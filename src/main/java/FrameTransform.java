/**
 * Holds three primary and two secondary key/value slots plus recolor and retexture tables, seeded
 * from an ItemDef and then patched from a packet. The decoders read a flag byte whose bits 1, 2, 4
 * and 8 select which groups follow, in that order. Slots after the first in each group are read
 * only when the source item defines them, so reader and writer must use the same ItemDef or the
 * stream falls out of step. A colour-packing helper and a keyed container store sit alongside.
 */
public class FrameTransform {
	static final int FLAG_PRIMARY = 1;

	static final int FLAG_SECONDARY = 2;

	static final int FLAG_RECOLOR = 4;

	static final int FLAG_RETEXTURE = 8;

	public int[] primaryKeys = new int[3];

	public int[] primaryValues = new int[3];

	public int[] secondaryKeys;

	public int[] secondaryValues;

	/**
	 * Stays null when the source has no recolors, so a recolor group in the stream needs a source
	 * that has them; retextureTable follows the same rule.
	 */
	public short[] recolorTable;

	public short[] retextureTable;

	/**
	 * Copies each scalar default from source, each multiplied by its own constant, and copies the
	 * two short arrays into new arrays that the decoders then patch.
	 */
	FrameTransform(ItemDef source) {
		secondaryKeys = new int[2];
		secondaryValues = new int[2];
		primaryKeys[0] = source.primaryKey0 * 59007483;
		primaryKeys[1] = source.primaryKey1 * 1666760117;
		primaryKeys[2] = 282573189 * source.primaryKey2;
		primaryValues[0] = source.primaryValue0 * -1831199427;
		primaryValues[1] = source.primaryValue1 * -1834249013;
		primaryValues[2] = 1868337655 * source.primaryValue2;
		secondaryKeys[0] = 1873569873 * source.secondaryKey0;
		secondaryKeys[1] = source.secondaryKey1 * -1584019379;
		secondaryValues[0] = 2105339231 * source.secondaryValue0;
		secondaryValues[1] = 997718969 * source.secondaryValue1;
		if (source.recolors != null) {
			recolorTable = new short[source.recolors.length];
			System.arraycopy(source.recolors, 0, recolorTable, 0,
					recolorTable.length);
		}
		if (source.retextures != null) {
			retextureTable = new short[source.retextures.length];
			System.arraycopy(source.retextures, 0, retextureTable, 0,
					retextureTable.length);
		}
	}

	/**
	 * Starts from the source defaults and overwrites only the groups the flags select, e.g. flags
	 * 5 reads the primary group and then the recolor group.
	 */
	public static FrameTransform decodeTransform(ItemDef source,
			PacketBuffer buffer) {
		FrameTransform transform = new FrameTransform(source);
		int flags = buffer.readUnsignedByte((byte) -51);
		boolean hasPrimary = (flags & 1) != 0;
		boolean hasSecondary = (flags & 2) != 0;
		boolean hasRecolor = (flags & 4) != 0;
		boolean hasRetexture = (flags & 8) != 0;
		if (hasPrimary) {
			transform.primaryKeys[0] = buffer.readBigSmart(-460929538);
			transform.primaryValues[0] = buffer.readBigSmart(-1652325902);
			// Slot 1 is in the stream only when the source's slot 1 key or value is not -1; the
			// same test guards primary slot 2 and secondary slot 1.
			if (-1 != 1666760117 * source.primaryKey1
					|| -1 != source.primaryValue1 * -1834249013) {
				transform.primaryKeys[1] = buffer.readBigSmart(-711250633);
				transform.primaryValues[1] = buffer.readBigSmart(-824603915);
			}
			if (-1 != source.primaryKey2 * 282573189
					|| 1868337655 * source.primaryValue2 != -1) {
				transform.primaryKeys[2] = buffer.readBigSmart(-292983052);
				transform.primaryValues[2] = buffer.readBigSmart(363778987);
			}
		}
		if (hasSecondary) {
			transform.secondaryKeys[0] = buffer.readBigSmart(128586100);
			transform.secondaryValues[0] = buffer.readBigSmart(-454170088);
			if (-1 != source.secondaryKey1 * -1584019379
					|| 997718969 * source.secondaryValue1 != -1) {
				transform.secondaryKeys[1] = buffer.readBigSmart(-2130558469);
				transform.secondaryValues[1] = buffer.readBigSmart(-1514634435);
			}
		}
		if (hasRecolor) {
			// Each 4-bit nibble selects a slot to replace; 15 means no slot.
			int packed = buffer.readUnsignedShort(-1794654757);
			int[] indices = new int[4];
			indices[0] = packed & 0xf;
			indices[1] = packed >> 4 & 0xf;
			indices[2] = packed >> 8 & 0xf;
			indices[3] = packed >> 12 & 0xf;
			// Shorts follow in nibble order, low nibble first, e.g. packed 0xFF21 replaces
			// recolorTable[1] then [2] and reads two shorts. Each index must be below the table
			// length.
			for (int k = 0; k < 4; k++) {
				if (indices[k] != 15) {
					transform.recolorTable[indices[k]] = (short) buffer
							.readUnsignedShort(-1383473899);
				}
			}
		}
		if (hasRetexture) {
			// One byte holds two nibbles under the same skip-on-15 rule, e.g. 0x3F skips the low
			// slot and replaces retextureTable[3].
			int packed = buffer.readUnsignedByte((byte) -59);
			int[] indices = new int[2];
			indices[0] = packed & 0xf;
			indices[1] = packed >> 4 & 0xf;
			for (int k = 0; k < 2; k++) {
				if (15 != indices[k]) {
					transform.retextureTable[indices[k]] = (short) buffer
							.readUnsignedShort(-1057413548);
				}
			}
			return transform;
		}
		return transform;
	}

	/**
	 * Reads the same stream layout as decodeTransform.
	 */
	public static FrameTransform decodeTransformVariant(ItemDef source,
			PacketBuffer buffer) {
		FrameTransform transform = new FrameTransform(source);
		int flags = buffer.readUnsignedByte((byte) -112);
		boolean hasPrimary = (flags & 1) != 0;
		boolean hasSecondary = (flags & 2) != 0;
		boolean hasRecolor = (flags & 4) != 0;
		boolean hasRetexture = (flags & 8) != 0;
		if (hasPrimary) {
			transform.primaryKeys[0] = buffer.readBigSmart(-1156379468);
			transform.primaryValues[0] = buffer.readBigSmart(535631571);
			if (-1 != 1666760117 * source.primaryKey1
					|| -1 != source.primaryValue1 * -1834249013) {
				transform.primaryKeys[1] = buffer.readBigSmart(-925937253);
				transform.primaryValues[1] = buffer.readBigSmart(462560774);
			}
			if (-1 != source.primaryKey2 * 282573189
					|| 1868337655 * source.primaryValue2 != -1) {
				transform.primaryKeys[2] = buffer.readBigSmart(-1795224759);
				transform.primaryValues[2] = buffer.readBigSmart(434135699);
			}
		}
		if (hasSecondary) {
			transform.secondaryKeys[0] = buffer.readBigSmart(-839149195);
			transform.secondaryValues[0] = buffer.readBigSmart(-845460433);
			if (-1 != source.secondaryKey1 * -1584019379
					|| 997718969 * source.secondaryValue1 != -1) {
				transform.secondaryKeys[1] = buffer.readBigSmart(135944875);
				transform.secondaryValues[1] = buffer.readBigSmart(-2029946056);
			}
		}
		if (hasRecolor) {
			int packed = buffer.readUnsignedShort(-2103437446);
			int[] indices = new int[4];
			indices[0] = packed & 0xf;
			indices[1] = packed >> 4 & 0xf;
			indices[2] = packed >> 8 & 0xf;
			indices[3] = packed >> 12 & 0xf;
			for (int k = 0; k < 4; k++) {
				if (indices[k] != 15) {
					transform.recolorTable[indices[k]] = (short) buffer
							.readUnsignedShort(-991025040);
				}
			}
		}
		if (hasRetexture) {
			int packed = buffer.readUnsignedByte((byte) -113);
			int[] indices = new int[2];
			indices[0] = packed & 0xf;
			indices[1] = packed >> 4 & 0xf;
			for (int k = 0; k < 2; k++) {
				if (15 != indices[k]) {
					transform.retextureTable[indices[k]] = (short) buffer
							.readUnsignedShort(-1761166148);
				}
			}
			return transform;
		}
		return transform;
	}

	/**
	 * Splits value into bits 10-15, bits 7-9 (as 0x10 to 0x70) and bits 0-6, scales the middle
	 * part by the low part or by 127 minus it, then repacks. E.g. fields 10, 64 and 32 give 64 *
	 * 32 >> 7 = 16, range 48, ratio 4096 / 48 = 85, result 10 << 10 | 5 << 7 | 48 = 10928.
	 */
	public static short packColor(int value, byte unused) {
		int hue = value >> 10 & 0x3f;
		int saturation = value >> 3 & 0x70;
		int lightness = value & 0x7f;
		saturation = lightness <= 64 ? lightness * saturation >> 7
				: saturation * (127 - lightness) >> 7;
		int range = lightness + saturation;
		int ratio;
		if (range != 0) {
			ratio = (saturation << 8) / range;
		} else {
			ratio = saturation << 1;
		}
		int packedValue = range;
		return (short) (hue << 10 | ratio >> 4 << 7 | packedValue);
	}

	static void storeIndexedValue(int id, int index, int value, int extra,
			boolean flagHigh, int unused) {
		// Setting flagHigh ORs in Integer.MIN_VALUE, so the same id maps to a second container.
		long key = id | (flagHigh ? Integer.MIN_VALUE : 0);
		ItemContainer entry = (ItemContainer) ItemContainer.containers
				.takeByKey(key);
		if (entry == null) {
			entry = new ItemContainer();
			ItemContainer.containers.putNode(entry, key);
		}
		// Grows both arrays to index + 1, keeping old entries and filling gaps with id -1 and
		// count 0, e.g. length 2 and index 4 give five slots with slots 2 and 3 as gaps.
		if (entry.itemIds.length <= index) {
			int[] values = new int[index + 1];
			int[] extras = new int[index + 1];
			for (int j = 0; j < entry.itemIds.length; j++) {
				values[j] = entry.itemIds[j];
				extras[j] = entry.itemCounts[j];
			}
			for (int k = entry.itemIds.length; k < index; k++) {
				values[k] = -1;
				extras[k] = 0;
			}
			entry.itemIds = values;
			entry.itemCounts = extras;
		}
		entry.itemIds[index] = value;
		entry.itemCounts[index] = extra;
	}
}
