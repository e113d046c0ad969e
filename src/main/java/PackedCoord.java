/**
 * Holds a level and x, y, z coordinates, each stored multiplied by a per-field constant. Every
 * reader multiplies by a second per-field constant to get the value back out. Instances come from
 * a four-int constructor, a packed int or a copy. The static factories reuse an entry from the
 * shared pool, under a lock on that array, when poolSize is non-zero, and otherwise allocate a new
 * instance. Serialization writes level as a byte and then x, y and z as ints, and decode and
 * readData read back in the same order.
 */
public class PackedCoord extends LinkedNode implements Encodable {
	
	public int level;
	
	public int coordX;
	
	public int coordZ;
	
	/**
	 * Count of usable pool entries, kept in scaled form. Every factory tests it for zero while
	 * holding the pool's lock before indexing pool.
	 */
	static int poolSize;
	
	// Recycled instances handed out by the static factories.
	static PackedCoord[] pool = new PackedCoord[0];
	
	public int coordY;
	
	/**
	 * Takes the pool entry at the updated poolSize index, re-initializes it from the packed value
	 * and returns it. The second array read uses the already-updated poolSize, so both reads point
	 * at the same slot.
	 */
	public static PackedCoord ofPacked(int packed, boolean adjust) {
		synchronized (pool) {
			if (0 == poolSize * -189165983) {
				return new PackedCoord(packed, adjust);
			} else {
				pool[(poolSize -= 1473222049) * -189165983].setPackedAt(packed, adjust, (byte) 79);
				return pool[-189165983 * poolSize];
			}
		}
	}
	
	/**
	 * obtainAt, obtainIn, obtainOf and obtainEx follow this same pool-or-allocate path and differ
	 * only in the unused int passed to initPooled.
	 */
	public static PackedCoord obtain(int level, int x, int y, int z) {
		synchronized (pool) {
			if (0 == -189165983 * poolSize) {
				return new PackedCoord(level, x, y, z);
			} else {
				pool[(poolSize -= 1473222049) * -189165983].initPooled(level, x, y, z, 1020594467);
				return pool[-189165983 * poolSize];
			}
		}
	}
	
	/**
	 * Copies the stored, already-scaled fields straight across. Because both objects store values
	 * in the same form, no rescaling is needed, and multiplying by 1 leaves each value unchanged.
	 */
	PackedCoord(PackedCoord other) {
		try {
			this.level = 1 * other.level;
			this.coordX = 1 * other.coordX;
			this.coordY = 1 * other.coordY;
			this.coordZ = 1 * other.coordZ;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agd.<init>(" + ')');
		}
	}
	
	// Packed layout: level in bits 28-29, x in bits 14-27, z in bits 0-13.
	PackedCoord(int packed, boolean adjust) {
		// A packed value of -1 sets only level, so x, y and z keep their zero defaults here.
		if (-1 == packed) {
			this.level = -1172995259;
		} else {
			this.level = 1172995259 * (packed >> 28 & 3);
			// Each field is masked to 14 bits and shifted left by 9. For example, packed
			// (1<<28)|(5<<14)|7 gives level field 1, x 2560 and z 3584 with y 0, before the
			// per-field multipliers are applied.
			this.coordX = 1605419337 * ((packed >> 14 & 16383) << 9);
			this.coordY = 0;
			this.coordZ = 826479701 * ((packed & 16383) << 9);
			// The adjust offsets are added to the values after scaling, not to the raw
			// coordinates.
			if (adjust) {
				this.coordX -= 1329510144;
				this.coordZ += 1125405952;
			}
		}
		
	}
	
	void initPooled(int level, int x, int y, int z, int dummy) {
		this.level = level * 1172995259;
		this.coordX = 1605419337 * x;
		this.coordY = 2126677879 * y;
		this.coordZ = 826479701 * z;
	}
	
	/**
	 * describe, describeFull, describeAlt and toString build identical text. The "Coord Split"
	 * part prints x>>15, z>>15, (x>>9)&63, (z>>9)&63, x&511 and z&511 in that order, so x 2560
	 * with z 3584 prints 0,0,5,7,0,0.
	 */
	public String describe() {
		return "Level: " + 1578788979 * this.level + " Coord: " + -1737228039 * this.coordX + "," + -1085373881 * this.coordY + "," + -871806723 * this.coordZ + " Coord Split: " + (-1737228039 * this.coordX >> 15) + "," + (-871806723 * this.coordZ >> 15) + "," + (-1737228039 * this.coordX >> 9 & 63) + "," + (-871806723 * this.coordZ >> 9 & 63) + "," + (-1737228039 * this.coordX & 511) + "," + (-871806723 * this.coordZ & 511);
	}
	
	/**
	 * Writes level as a byte followed by x, y and z as ints. This order must match decode and
	 * readData, or a read back will misplace fields. writeCompact writes the same sequence.
	 */
	void writeTo(PacketBuffer buffer, short dummy) {
		try {
			buffer.writeByte(1578788979 * this.level, (byte) -36);
			buffer.writeInt(-1737228039 * this.coordX, (byte) 68);
			buffer.writeInt(this.coordY * -1085373881, (byte) -12);
			buffer.writeInt(this.coordZ * -871806723, (byte) 28);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agd.o(" + ')');
		}
	}
	
	public Vector3 toPoint(byte dummy) {
		try {
			return new Vector3(-1737228039 * this.coordX, -1085373881 * this.coordY, -871806723 * this.coordZ);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agd.v(" + ')');
		}
	}
	
	/**
	 * Reads in the order writeTo writes, scaling each value back into stored form.
	 */
	@Override
	public void decode(PacketBuffer buffer, byte dummy) {
		try {
			this.level = 1172995259 * buffer.readByte((byte) -36);
			this.coordX = buffer.readInt(798817339) * 1605419337;
			this.coordY = 2126677879 * buffer.readInt(186021533);
			this.coordZ = buffer.readInt(256890558) * 826479701;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agd.b(" + ')');
		}
	}
	
	@Override
	public String toString() {
		try {
			return "Level: " + 1578788979 * this.level + " Coord: " + -1737228039 * this.coordX + "," + -1085373881 * this.coordY + "," + -871806723 * this.coordZ + " Coord Split: " + (-1737228039 * this.coordX >> 15) + "," + (-871806723 * this.coordZ >> 15) + "," + (-1737228039 * this.coordX >> 9 & 63) + "," + (-871806723 * this.coordZ >> 9 & 63) + "," + (-1737228039 * this.coordX & 511) + "," + (-871806723 * this.coordZ & 511);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agd.toString(" + ')');
		}
	}
	
	/**
	 * Returns SlotTable.getDefaultType rather than a figure worked out from this object's fields;
	 * getDefault does the same.
	 */
	@Override
	public int getEncodedSize(int dummy) {
		try {
			return SlotTable.getDefaultType(-1203780260);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agd.y(" + ')');
		}
	}
	
	@Override
	public void encode(PacketBuffer buffer, int dummy) {
		try {
			this.writeTo(buffer, (short) -10236);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agd.c(" + ')');
		}
	}
	
	public static PackedCoord obtainAt(int level, int x, int y, int z) {
		synchronized (pool) {
			if (0 == -189165983 * poolSize) {
				return new PackedCoord(level, x, y, z);
			} else {
				pool[(poolSize -= 1473222049) * -189165983].initPooled(level, x, y, z, 559969473);
				return pool[-189165983 * poolSize];
			}
		}
	}
	
	public PackedCoord(int level, int x, int y, int z) {
		this.level = 1172995259 * level;
		this.coordX = 1605419337 * x;
		this.coordY = 2126677879 * y;
		this.coordZ = z * 826479701;
	}
	
	/**
	 * Copies other's fields into this object. copyInto, copyCoords, copyPos and copyValues do the
	 * same in that direction, whatever their names suggest.
	 */
	void copyFrom(PackedCoord other, int dummy) {
		try {
			this.level = 1 * other.level;
			this.coordX = 1 * other.coordX;
			this.coordY = 1 * other.coordY;
			this.coordZ = 1 * other.coordZ;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agd.s(" + ')');
		}
	}
	
	void copyInto(PackedCoord other) {
		this.level = 1 * other.level;
		this.coordX = 1 * other.coordX;
		this.coordY = 1 * other.coordY;
		this.coordZ = 1 * other.coordZ;
	}
	
	public static PackedCoord obtainIn(int level, int x, int y, int z) {
		synchronized (pool) {
			if (0 == -189165983 * poolSize) {
				return new PackedCoord(level, x, y, z);
			} else {
				pool[(poolSize -= 1473222049) * -189165983].initPooled(level, x, y, z, 384182171);
				return pool[-189165983 * poolSize];
			}
		}
	}
	
	public static PackedCoord obtainOf(int level, int x, int y, int z) {
		synchronized (pool) {
			if (0 == -189165983 * poolSize) {
				return new PackedCoord(level, x, y, z);
			} else {
				pool[(poolSize -= 1473222049) * -189165983].initPooled(level, x, y, z, 32928997);
				return pool[-189165983 * poolSize];
			}
		}
	}
	
	/**
	 * Level gets the same stored value that the packed -1 case sets, and x, y and z stay zero.
	 */
	public PackedCoord() {
		this.level = -1172995259;
	}
	
	/**
	 * Decodes in the same way as the packed constructor but on an existing object. With -1, only
	 * level changes, and x, y and z keep whatever values the object held before.
	 */
	void setPacked(int packed, boolean adjust) {
		if (packed == -1) {
			this.level = -1172995259;
		} else {
			this.level = 1172995259 * (packed >> 28 & 3);
			this.coordX = ((packed >> 14 & 16383) << 9) * 1605419337;
			this.coordY = 0;
			this.coordZ = 826479701 * ((packed & 16383) << 9);
			if (adjust) {
				this.coordX -= 1329510144;
				this.coordZ += 1125405952;
			}
		}
		
	}
	
	public static PackedCoord obtainEx(int level, int x, int y, int z) {
		synchronized (pool) {
			if (0 == -189165983 * poolSize) {
				return new PackedCoord(level, x, y, z);
			} else {
				pool[(poolSize -= 1473222049) * -189165983].initPooled(level, x, y, z, 1440648154);
				return pool[-189165983 * poolSize];
			}
		}
	}
	
	/**
	 * Pooled counterpart of the copy constructor; duplicate below is identical.
	 */
	public static PackedCoord copyOf(PackedCoord value) {
		synchronized (pool) {
			if (0 == -189165983 * poolSize) {
				return new PackedCoord(value);
			} else {
				pool[(poolSize -= 1473222049) * -189165983].copyFrom(value, 1043435830);
				return pool[poolSize * -189165983];
			}
		}
	}
	
	public static PackedCoord duplicate(PackedCoord value) {
		synchronized (pool) {
			if (0 == -189165983 * poolSize) {
				return new PackedCoord(value);
			} else {
				pool[(poolSize -= 1473222049) * -189165983].copyFrom(value, 909992649);
				return pool[poolSize * -189165983];
			}
		}
	}
	
	/**
	 * Same decoding as setPacked, with failures wrapped. ofPacked and ofPackedZ use it when they
	 * re-initialize pooled entries, so a -1 leaves that entry's old coordinates in place.
	 */
	void setPackedAt(int packed, boolean adjust, byte dummy) {
		try {
			if (packed == -1) {
				this.level = -1172995259;
			} else {
				this.level = 1172995259 * (packed >> 28 & 3);
				this.coordX = ((packed >> 14 & 16383) << 9) * 1605419337;
				this.coordY = 0;
				this.coordZ = 826479701 * ((packed & 16383) << 9);
				if (adjust) {
					this.coordX -= 1329510144;
					this.coordZ += 1125405952;
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agd.q(" + ')');
		}
	}
	
	public String describeFull() {
		return "Level: " + 1578788979 * this.level + " Coord: " + -1737228039 * this.coordX + "," + -1085373881 * this.coordY + "," + -871806723 * this.coordZ + " Coord Split: " + (-1737228039 * this.coordX >> 15) + "," + (-871806723 * this.coordZ >> 15) + "," + (-1737228039 * this.coordX >> 9 & 63) + "," + (-871806723 * this.coordZ >> 9 & 63) + "," + (-1737228039 * this.coordX & 511) + "," + (-871806723 * this.coordZ & 511);
	}
	
	public static PackedCoord ofPackedZ(int packed, boolean adjust) {
		synchronized (pool) {
			if (0 == poolSize * -189165983) {
				return new PackedCoord(packed, adjust);
			} else {
				pool[(poolSize -= 1473222049) * -189165983].setPackedAt(packed, adjust, (byte) 95);
				return pool[-189165983 * poolSize];
			}
		}
	}
	
	public Vector3 toPointAlt() {
		return new Vector3(-1737228039 * this.coordX, -1085373881 * this.coordY, -871806723 * this.coordZ);
	}
	
	/**
	 * assign, reassign, overwrite, update and initPooled all store the same scaled values as the
	 * four-int constructor.
	 */
	void assign(int level, int x, int y, int z) {
		this.level = 1172995259 * level;
		this.coordX = 1605419337 * x;
		this.coordY = 2126677879 * y;
		this.coordZ = 826479701 * z;
	}
	
	void reassign(int level, int x, int y, int z) {
		this.level = 1172995259 * level;
		this.coordX = 1605419337 * x;
		this.coordY = 2126677879 * y;
		this.coordZ = 826479701 * z;
	}
	
	void overwrite(int level, int x, int y, int z) {
		this.level = 1172995259 * level;
		this.coordX = 1605419337 * x;
		this.coordY = 2126677879 * y;
		this.coordZ = 826479701 * z;
	}
	
	public String describeAlt() {
		return "Level: " + 1578788979 * this.level + " Coord: " + -1737228039 * this.coordX + "," + -1085373881 * this.coordY + "," + -871806723 * this.coordZ + " Coord Split: " + (-1737228039 * this.coordX >> 15) + "," + (-871806723 * this.coordZ >> 15) + "," + (-1737228039 * this.coordX >> 9 & 63) + "," + (-871806723 * this.coordZ >> 9 & 63) + "," + (-1737228039 * this.coordX & 511) + "," + (-871806723 * this.coordZ & 511);
	}
	
	void copyCoords(PackedCoord other) {
		this.level = 1 * other.level;
		this.coordX = 1 * other.coordX;
		this.coordY = 1 * other.coordY;
		this.coordZ = 1 * other.coordZ;
	}
	
	void copyPos(PackedCoord other) {
		this.level = 1 * other.level;
		this.coordX = 1 * other.coordX;
		this.coordY = 1 * other.coordY;
		this.coordZ = 1 * other.coordZ;
	}
	
	public void writeData(PacketBuffer buffer) {
		this.writeTo(buffer, (short) -24153);
	}
	
	void copyValues(PackedCoord other) {
		this.level = 1 * other.level;
		this.coordX = 1 * other.coordX;
		this.coordY = 1 * other.coordY;
		this.coordZ = 1 * other.coordZ;
	}
	
	void writeCompact(PacketBuffer buffer) {
		buffer.writeByte(1578788979 * this.level, (byte) -75);
		buffer.writeInt(-1737228039 * this.coordX, (byte) 51);
		buffer.writeInt(this.coordY * -1085373881, (byte) -5);
		buffer.writeInt(this.coordZ * -871806723, (byte) 3);
	}
	
	/**
	 * Same read sequence as decode, without the exception wrapping.
	 */
	public void readData(PacketBuffer buffer) {
		this.level = 1172995259 * buffer.readByte((byte) -68);
		this.coordX = buffer.readInt(1313328327) * 1605419337;
		this.coordY = buffer.readInt(321624286) * 2126677879;
		this.coordZ = buffer.readInt(1917260702) * 826479701;
	}
	
	public int getDefault() {
		return SlotTable.getDefaultType(-647477484);
	}
	
	public void writeCoords(PacketBuffer buffer) {
		this.writeTo(buffer, (short) -18636);
	}
	
	void update(int level, int x, int y, int z) {
		this.level = 1172995259 * level;
		this.coordX = 1605419337 * x;
		this.coordY = 2126677879 * y;
		this.coordZ = 826479701 * z;
	}
	
}
