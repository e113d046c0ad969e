/**
 * Represents a level plus an x, y, z position, with a shared static pool that the obtain and
 * create factories draw from while locked on the pool array. When the pool reads non-empty, a
 * factory takes the last pooled instance and overwrites it; otherwise it constructs a new one.
 * Fields are stored multiplied by per-field constants, and every read in the class applies a
 * second per-field multiplier (level is written with 1172995259 and read with 1578788979), so new
 * code must use the same pairs. Positions come from explicit values, another instance, a packed
 * int or a buffer. They are written as one byte and three ints.
 */
public class PooledCoordinate extends LinkedNode implements BufferCodable {
    /**
     * A raw value of -1172995259, which is 1172995259 * -1, marks an unset position. It is set by
     * the no-argument constructor and when decoding packed -1.
     */
    public int level;
    /**
     * Count of free instances, read as poolSize * -189165983. A read of 0 makes every factory
     * build a fresh object instead of indexing the pool.
     */
    static int  poolSize;
    public int x;
    public int z;
    /**
     * Starts as a zero-length array; factories index into it only when poolSize reads nonzero.
     */
    static PooledCoordinate[] pool = new PooledCoordinate[0];
    public int y;

    /**
     * Decodes packed into the top pooled instance, or into a new one when the pool reads empty.
     * For packed -1 only level is reset, so a reused instance keeps its old x, y and z.
     * createFromPackedFlag is an identical copy.
     */
    public static PooledCoordinate createFromPacked(int packed, boolean flag) {
        synchronized (pool) {
            // reuse a pooled instance when one is available
            if (poolSize * -189165983 == 0) {
                PooledCoordinate coords = new PooledCoordinate(packed, flag);
                return coords;
            }
            // The count is decremented before indexing, so the slot reused is the last occupied
            // one, and the next line returns that same slot.
            pool[(poolSize -= 1473222049) * -189165983]
                .decodePackedInto(packed, flag, (byte) 79);
            PooledCoordinate coords = pool[poolSize * -189165983];
            return coords;
        }
    }
    
    /**
     * Same pool-or-new rule with explicit components. obtainAt, obtainPacked, obtainRaw and
     * obtainSplit are identical apart from the ignored constant.
     */
    public static PooledCoordinate obtainCoords(int level, int x, int y, int z) {
        synchronized (pool) {
            if (poolSize * -189165983 == 0) {
                PooledCoordinate coords = new PooledCoordinate(level, x, y, z);
                return coords;
            }
            pool[(poolSize -= 1473222049) * -189165983]
                .setCoords(level, x, y, z, 1020594467);
            PooledCoordinate coords = pool[poolSize * -189165983];
            return coords;
        }
    }
    
    /**
     * Copies the stored, already-scaled fields directly, because multiplying by 1 leaves them
     * unchanged, so no multiplier round-trip is needed.
     */
    PooledCoordinate(PooledCoordinate coords) {
        this.level = coords.level * 1;
        this.x = coords.x * 1;
        this.y = coords.y * 1;
        this.z = coords.z * 1;
    }
    
    // packed layout: level in bits 28-29, x in bits 14-27, z in bits 0-13
    PooledCoordinate(int packed, boolean flag) {
        // Packed -1 means no position: only level is set, to the unset marker, and x, y and z stay
        // at their default 0.
        if (-1 == packed)
            this.level = -1172995259;
        else {
            this.level = 1172995259 * (packed >> 28 & 0x3);
            // x and z are 14-bit fields shifted left by 9, so each packed unit is 512 in
            // coordinate space. For example, a packed x field of 3 gives x = 1536.
            this.x = 1605419337 * ((packed >> 14 & 0x3fff) << 9);
            this.y = 0;
            this.z = 826479701 * ((packed & 0x3fff) << 9);
            // With flag set, fixed constants are added to the stored, already-multiplied x and z,
            // so the shift applies after scaling.
            if (flag) {
                this.x -= 1329510144;
                this.z += 1125405952;
            }
        }
    }
    
    /**
     * Overwrites all four fields; the int argument is ignored. setCoordsA through setCoordsD do
     * the same.
     */
    void setCoords(int level, int x, int y, int z, int unused) {
        this.level = 1172995259 * level;
        this.x = x * 1605419337;
        this.y = y * 2126677879;
        this.z = 826479701 * z;
    }
    
    /**
     * Prints the plain components, then a split of x and z into value >> 15, bits 9-14 (>> 9 &
     * 0x3f) and the low 9 bits (& 0x1ff). For example, x = 33280 splits into 1, 1, 0. toString,
     * describeLong and describeFull build the same text.
     */
    public String describe() {
        return new StringBuilder().append("Level: ").append(level * 1578788979)
                   .append(" Coord: ")
                   .append(x * -1737228039).append(",")
                   .append(y * -1085373881).append(",")
                   .append(z * -871806723).append(" Coord Split: ")
                   .append(x * -1737228039 >> 15).append(",")
                   .append(z * -871806723 >> 15).append(",")
                   .append(x * -1737228039 >> 9 & 0x3f).append(",")
                   .append(z * -871806723 >> 9 & 0x3f).append(",")
                   .append(x * -1737228039 & 0x1ff).append(",")
                   .append(z * -871806723 & 0x1ff).toString();
    }
    
    /**
     * Writes level as one byte, then x, y and z as ints. readFrom and readFromStream read this
     * layout in the same order, so the writers and readers must change together.
     */
    void writeCoords(Buffer buffer, short unused) {
        buffer.writeByte(level * 1578788979, (byte) -36);
        buffer.writeInt(x * -1737228039, (byte) 68);
        buffer.writeInt(y * -1085373881, (byte) -12);
        buffer.writeInt(z * -871806723, (byte) 28);
    }
    
    /**
     * Builds a new Vector3 from the plain components on every call. toCoordCopy does the same.
     */
    public Vector3 toCoord(byte unused) {
        return new Vector3(x * -1737228039, y * -1085373881,
                           z * -871806723);
    }
    
    @Override
    public void readFrom(Buffer stream, byte unused) {
        this.level = stream.readUnsignedByte((byte) -36) * 1172995259;
        this.x = stream.readInt(798817339) * 1605419337;
        this.y = stream.readInt(186021533) * 2126677879;
        this.z = stream.readInt(256890558) * 826479701;
    }
    
    @Override
    public String toString() {
        return new StringBuilder().append("Level: ").append(level * 1578788979)
                   .append(" Coord: ")
                   .append(x * -1737228039).append(",")
                   .append(y * -1085373881).append(",")
                   .append(z * -871806723).append(" Coord Split: ")
                   .append(x * -1737228039 >> 15).append(",")
                   .append(z * -871806723 >> 15).append(",")
                   .append(x * -1737228039 >> 9 & 0x3f).append(",")
                   .append(z * -871806723 >> 9 & 0x3f).append(",")
                   .append(x * -1737228039 & 0x1ff).append(",")
                   .append(z * -871806723 & 0x1ff).toString();
    }
    
    /**
     * The kind comes from SlotTable's default, not from this instance's fields. getVariant returns
     * the same value.
     */
    @Override
    public int getKind(int i) {
        return SlotTable.getDefaultType(-1203780260);
    }
    
    /**
     * writeDefault, writeCompact and writeSimple all delegate to writeCoords, so they share one
     * byte layout.
     */
    @Override
    public void writeDefault(Buffer buffer, int i) {
        writeCoords(buffer, (short) -10236);
    }
    
    public static PooledCoordinate obtainAt(int level, int x, int y, int z) {
        synchronized (pool) {
            if (poolSize * -189165983 == 0) {
                PooledCoordinate coords = new PooledCoordinate(level, x, y, z);
                return coords;
            }
            pool[(poolSize -= 1473222049) * -189165983]
                .setCoords(level, x, y, z, 559969473);
            PooledCoordinate coords = pool[poolSize * -189165983];
            return coords;
        }
    }
    
    public PooledCoordinate(int level, int x, int y, int z) {
        this.level = level * 1172995259;
        this.x = x * 1605419337;
        this.y = y * 2126677879;
        this.z = z * 826479701;
    }
    
    /**
     * Copies the other instance's stored fields as they are. setFrom, assignFrom, loadFrom and
     * overwriteFrom are identical.
     */
    void copyFrom(PooledCoordinate coords, int unused) {
        this.level = 1 * coords.level;
        this.x = 1 * coords.x;
        this.y = coords.y * 1;
        this.z = 1 * coords.z;
    }
    
    void setFrom(PooledCoordinate coords) {
        this.level = 1 * coords.level;
        this.x = 1 * coords.x;
        this.y = coords.y * 1;
        this.z = 1 * coords.z;
    }
    
    public static PooledCoordinate obtainPacked(int level, int x, int y, int z) {
        synchronized (pool) {
            if (poolSize * -189165983 == 0) {
                PooledCoordinate coords = new PooledCoordinate(level, x, y, z);
                return coords;
            }
            pool[(poolSize -= 1473222049) * -189165983]
                .setCoords(level, x, y, z, 384182171);
            PooledCoordinate coords = pool[poolSize * -189165983];
            return coords;
        }
    }
    
    public static PooledCoordinate obtainRaw(int level, int x, int y, int z) {
        synchronized (pool) {
            if (poolSize * -189165983 == 0) {
                PooledCoordinate coords = new PooledCoordinate(level, x, y, z);
                return coords;
            }
            pool[(poolSize -= 1473222049) * -189165983]
                .setCoords(level, x, y, z, 32928997);
            PooledCoordinate coords = pool[poolSize * -189165983];
            return coords;
        }
    }
    
    /**
     * Starts with level at the unset marker and x, y and z at 0.
     */
    public PooledCoordinate() {
        this.level = -1172995259;
    }
    
    /**
     * Same decoding as the packed constructor, but applied to an existing instance. For -1 only
     * level changes, so the old x, y and z remain. decodePackedInto is identical.
     */
    void decodePacked(int packed, boolean flag) {
        if (packed == -1)
            this.level = -1172995259;
        else {
            this.level = 1172995259 * (packed >> 28 & 0x3);
            this.x = 1605419337 * ((packed >> 14 & 0x3fff) << 9);
            this.y = 0;
            this.z = 826479701 * ((packed & 0x3fff) << 9);
            if (flag) {
                this.x -= 1329510144;
                this.z += 1125405952;
            }
        }
    }
    
    public static PooledCoordinate obtainSplit(int level, int x, int y, int z) {
        synchronized (pool) {
            if (poolSize * -189165983 == 0) {
                PooledCoordinate coords = new PooledCoordinate(level, x, y, z);
                return coords;
            }
            pool[(poolSize -= 1473222049) * -189165983]
                .setCoords(level, x, y, z, 1440648154);
            PooledCoordinate coords = pool[poolSize * -189165983];
            return coords;
        }
    }
    
    /**
     * Pool-or-new copy of another instance's four fields. obtainDuplicate matches it.
     */
    public static PooledCoordinate obtainClone(PooledCoordinate coords) {
        synchronized (pool) {
            if (poolSize * -189165983 == 0) {
                PooledCoordinate copy = new PooledCoordinate(coords);
                return copy;
            }
            pool[(poolSize -= 1473222049) * -189165983]
                .copyFrom(coords, 1043435830);
            PooledCoordinate reused = pool[poolSize * -189165983];
            return reused;
        }
    }
    
    public static PooledCoordinate obtainDuplicate(PooledCoordinate coords) {
        synchronized (pool) {
            if (poolSize * -189165983 == 0) {
                PooledCoordinate copy = new PooledCoordinate(coords);
                return copy;
            }
            pool[(poolSize -= 1473222049) * -189165983]
                .copyFrom(coords, 909992649);
            PooledCoordinate reused = pool[poolSize * -189165983];
            return reused;
        }
    }
    
    void decodePackedInto(int packed, boolean flag, byte unused) {
        if (packed == -1)
            this.level = -1172995259;
        else {
            this.level = 1172995259 * (packed >> 28 & 0x3);
            this.x = 1605419337 * ((packed >> 14 & 0x3fff) << 9);
            this.y = 0;
            this.z = 826479701 * ((packed & 0x3fff) << 9);
            if (flag) {
                this.x -= 1329510144;
                this.z += 1125405952;
            }
        }
    }
    
    public String describeLong() {
        return new StringBuilder().append("Level: ").append(level * 1578788979)
                   .append(" Coord: ")
                   .append(x * -1737228039).append(",")
                   .append(y * -1085373881).append(",")
                   .append(z * -871806723).append(" Coord Split: ")
                   .append(x * -1737228039 >> 15).append(",")
                   .append(z * -871806723 >> 15).append(",")
                   .append(x * -1737228039 >> 9 & 0x3f).append(",")
                   .append(z * -871806723 >> 9 & 0x3f).append(",")
                   .append(x * -1737228039 & 0x1ff).append(",")
                   .append(z * -871806723 & 0x1ff).toString();
    }
    
    public static PooledCoordinate
    createFromPackedFlag(int packed, boolean flag) {
        synchronized (pool) {
            if (poolSize * -189165983 == 0) {
                PooledCoordinate coords = new PooledCoordinate(packed, flag);
                return coords;
            }
            pool[(poolSize -= 1473222049) * -189165983]
                .decodePackedInto(packed, flag, (byte) 95);
            PooledCoordinate coords = pool[poolSize * -189165983];
            return coords;
        }
    }
    
    public Vector3 toCoordCopy() {
        return new Vector3(x * -1737228039, y * -1085373881,
                           z * -871806723);
    }
    
    void setCoordsA(int level, int x, int y, int z) {
        this.level = 1172995259 * level;
        this.x = x * 1605419337;
        this.y = y * 2126677879;
        this.z = 826479701 * z;
    }
    
    void setCoordsB(int level, int x, int y, int z) {
        this.level = 1172995259 * level;
        this.x = x * 1605419337;
        this.y = y * 2126677879;
        this.z = 826479701 * z;
    }
    
    void setCoordsC(int level, int x, int y, int z) {
        this.level = 1172995259 * level;
        this.x = x * 1605419337;
        this.y = y * 2126677879;
        this.z = 826479701 * z;
    }
    
    public String describeFull() {
        return new StringBuilder().append("Level: ").append(level * 1578788979)
                   .append(" Coord: ")
                   .append(x * -1737228039).append(",")
                   .append(y * -1085373881).append(",")
                   .append(z * -871806723).append(" Coord Split: ")
                   .append(x * -1737228039 >> 15).append(",")
                   .append(z * -871806723 >> 15).append(",")
                   .append(x * -1737228039 >> 9 & 0x3f).append(",")
                   .append(z * -871806723 >> 9 & 0x3f).append(",")
                   .append(x * -1737228039 & 0x1ff).append(",")
                   .append(z * -871806723 & 0x1ff).toString();
    }
    
    void assignFrom(PooledCoordinate coords) {
        this.level = 1 * coords.level;
        this.x = 1 * coords.x;
        this.y = coords.y * 1;
        this.z = 1 * coords.z;
    }
    
    void loadFrom(PooledCoordinate coords) {
        this.level = 1 * coords.level;
        this.x = 1 * coords.x;
        this.y = coords.y * 1;
        this.z = 1 * coords.z;
    }
    
    @Override
    public void writeCompact(Buffer buffer) {
        writeCoords(buffer, (short) -24153);
    }
    
    void overwriteFrom(PooledCoordinate coords) {
        this.level = 1 * coords.level;
        this.x = 1 * coords.x;
        this.y = coords.y * 1;
        this.z = 1 * coords.z;
    }
    
    /**
     * Same layout as writeCoords: one byte for level, then three ints for x, y and z.
     */
    void writeTo(Buffer buffer) {
        buffer.writeByte(level * 1578788979, (byte) -75);
        buffer.writeInt(x * -1737228039, (byte) 51);
        buffer.writeInt(y * -1085373881, (byte) -5);
        buffer.writeInt(z * -871806723, (byte) 3);
    }
    
    /**
     * Reads the layout writeCoords produces: an unsigned level byte, then the x, y and z ints,
     * each multiplied by its store constant.
     */
    @Override
    public void readFromStream(Buffer stream) {
        this.level = stream.readUnsignedByte((byte) -68) * 1172995259;
        this.x = stream.readInt(1313328327) * 1605419337;
        this.y = stream.readInt(321624286) * 2126677879;
        this.z = stream.readInt(1917260702) * 826479701;
    }
    
    @Override
    public int getVariant() {
        return SlotTable.getDefaultType(-647477484);
    }
    
    @Override
    public void writeSimple(Buffer buffer) {
        writeCoords(buffer, (short) -18636);
    }
    
    void setCoordsD(int level, int x, int y, int z) {
        this.level = 1172995259 * level;
        this.x = x * 1605419337;
        this.y = y * 2126677879;
        this.z = 826479701 * z;
    }
}
