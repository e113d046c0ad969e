/**
 * Decodes a byte array into a list of entries tied to positions in the TypeTable template. The
 * array holds a version byte, an entry count, one mask byte per entry, and then the values those
 * masks select. A second reader, placed after the masks, reads the values. Each entry with a
 * nonzero mask gets an index, three offsets, a two-bit flag and possibly a link to an earlier
 * type-0 entry, and the types seen set the three booleans. Results build up in static scratch
 * arrays shared by every instance and are then copied into instance arrays sized to the entry
 * count. Any exception leaves count at 0 and the booleans false.
 */
public class MapLocationData {

	static final int typeFirst = 1;
	static short[] xOffsets = new short[500];
	static short[] yOffsets = new short[500];
	static short[] zOffsets = new short[500];
	static short[] links = new short[500];
	static byte[] flags = new byte[500];
	TypeTable template = null;
	int count = 0;
	short[] ids;
	/**
	 * Capacity 500 caps entries per decode: a 501st nonzero mask throws inside the try, so count
	 * ends as 0.
	 */
	static short[] indices = new short[500];
	boolean hasType5 = false;
	short[] zOffsetsCopy;
	short[] xOffsetsCopy;
	static final int typeSecond = 2;
	short[] linksCopy;
	boolean hasType7 = false;
	boolean hasType8to10 = false;
	byte[] flagsCopy;
	static final int typeThird = 2;
	short[] yOffsetsCopy;

	MapLocationData(byte[] data, TypeTable m) {
		template = m;
		try {
			PacketBuffer reader = new PacketBuffer(data);
			PacketBuffer valueReader = new PacketBuffer(data);
			int version = reader.readUnsignedByte((byte) -18);
			reader.position += 833700534;
			int l = reader.readUnsignedShort(-1475647717);
			int written = 0;
			int n = -1;
			int o = -1;
			// values follow the per-entry mask bytes
			valueReader.position = (reader.position * -1122588973 + l) * 416850267;
			for (int c = 0; c < l; c++) {
				int d = template.types[c];
				if (d == 0) {
					n = c;
				}
				int s = reader.readUnsignedByte((byte) -97);
				if (s > 0) {
					if (d == 0) {
						o = c;
					}
					indices[written] = (short) c;
					int defaultValue = 0;
					// Types 3 and 10 default an absent axis to 128, every other type to 0.
					if (d == 3 || d == 10) {
						defaultValue = 128;
					}
					// From version 2 on, type-7 entries carry a second smart value after each
					// present axis, read only to keep valueReader aligned and then dropped.
					if (version >= 2 && d == 7) {
						if ((s & 1) != 0) {
							xOffsets[written] = (short) valueReader.readSmart((byte) 6);
							valueReader.readSmart((byte) 46);
						}
						else {
							xOffsets[written] = (short) defaultValue;
						}
						if ((s & 2) != 0) {
							yOffsets[written] = (short) valueReader.readSmart((byte) 103);
							valueReader.readSmart((byte) -5);
						}
						else {
							yOffsets[written] = (short) defaultValue;
						}
						if ((s & 4) != 0) {
							zOffsets[written] = (short) valueReader.readSmart((byte) -89);
							valueReader.readSmart((byte) -18);
						}
						else {
							zOffsets[written] = (short) defaultValue;
						}
					}
					else {
						if ((s & 1) != 0) {
							xOffsets[written] = (short) valueReader.readSmart((byte) 38);
						}
						else {
							xOffsets[written] = (short) defaultValue;
						}
						if ((s & 2) != 0) {
							yOffsets[written] = (short) valueReader.readSmart((byte) 71);
						}
						else {
							yOffsets[written] = (short) defaultValue;
						}
						if ((s & 4) != 0) {
							zOffsets[written] = (short) valueReader.readSmart((byte) 22);
						}
						else {
							zOffsets[written] = (short) defaultValue;
						}
					}
					// Mask bits 3 and 4 give the flag: s = 27 (binary 11011) reads x and y,
					// defaults z, and stores flag 3.
					flags[written] = (byte) (s >>> 3 & 3);
					if (d == 2 || d == 9) {
						// Types 2 and 9 scale offsets by four within 14 bits: 5000 becomes 20000 &
						// 16383 = 3616.
						xOffsets[written] = (short) (xOffsets[written] << 2 & 16383);
						yOffsets[written] = (short) (yOffsets[written] << 2 & 16383);
						zOffsets[written] = (short) (zOffsets[written] << 2 & 16383);
					}
					links[written] = -1;
					if (d == 1 || d == 2 || d == 3) {
						// Only the first type 1-3 entry after an unmasked type-0 entry links to
						// it, because o = n blocks later ones; a masked type-0 entry sets o
						// itself, so nothing links to it.
						if (n > o) {
							links[written] = (short) n;
							o = n;
						}
					}
					else if (d == 5) {
						hasType5 = true;
					}
					else if (d == 7) {
						hasType7 = true;
					}
					else if (d == 9 || d == 10 || d == 8) {
						hasType8to10 = true;
					}
					written++;
				}
			}
			// The values must end exactly at the array's end, otherwise the thrown exception
			// resets the result.
			if (valueReader.position * -1122588973 != data.length) {
				throw new RuntimeException();
			}
			count = written;
			ids = new short[written];
			xOffsetsCopy = new short[written];
			yOffsetsCopy = new short[written];
			zOffsetsCopy = new short[written];
			linksCopy = new short[written];
			flagsCopy = new byte[written];
			for (int k = 0; k < written; k++) {
				ids[k] = indices[k];
				xOffsetsCopy[k] = xOffsets[k];
				yOffsetsCopy[k] = yOffsets[k];
				zOffsetsCopy[k] = zOffsets[k];
				linksCopy[k] = links[k];
				flagsCopy[k] = flags[k];
			}
		}
		catch (Exception e) {
			count = 0;
			hasType5 = false;
			hasType7 = false;
			hasType8to10 = false;
		}
	}
}
