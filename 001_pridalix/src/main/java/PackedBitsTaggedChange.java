/**
 * Holds four numbers read from a Buffer and passes them to TypedValueTable.setPackedBitsAt when
 * the change is applied. The numbers are an unsigned short, an int and two unsigned bytes. The
 * three read methods fill the fields in the same order, and the five apply methods pass them on
 * identically, so a read should run before an apply. Two static helpers sit alongside: a check of
 * up to three scene entities on one tile, and a count of the bits a number needs.
 */
public class PackedBitsTaggedChange extends LookupChange {
    int x;
    int y;
    int width;
    int height;
    LookupChangeSet owner;

    /**
     * decode, readFrom and parse share one wire layout: unsigned short x, int y, then one unsigned
     * byte each for width and height.
     */
    @Override
    void decode(Buffer class587_sub4, int i) {
        // Each field keeps the read value times a fixed int factor, wrapping on overflow; the
        // apply methods multiply by a different factor before use.
        x = class587_sub4.readUnsignedShort(-1141922646) * 2127741861;
        y = class587_sub4.readInt(886054629) * -1274086313;
        width = (class587_sub4.readUnsignedByte((byte) -42)
                 * -195250357);
        height = (class587_sub4.readUnsignedByte((byte) -38)
                  * 1102479829);
    }

    PackedBitsTaggedChange(LookupChangeSet class312) {
        owner = class312;
        // The seed equals what a read of -1 would store (-1 times 2127741861), a value no
        // unsigned-short read can produce; y, width and height start at 0.
        x = -2127741861;
    }

    @Override
    void readFrom(Buffer class587_sub4) {
        x = class587_sub4.readUnsignedShort(-1647586515) * 2127741861;
        y = class587_sub4.readInt(2121841990) * -1274086313;
        width = (class587_sub4.readUnsignedByte((byte) -120)
                 * -195250357);
        height = (class587_sub4.readUnsignedByte((byte) -6)
                  * 1102479829);
    }

    @Override
    void parse(Buffer class587_sub4) {
        x = class587_sub4.readUnsignedShort(-1024153643) * 2127741861;
        y = class587_sub4.readInt(90601331) * -1274086313;
        width = (class587_sub4.readUnsignedByte((byte) -4)
                 * -195250357);
        height = (class587_sub4.readUnsignedByte((byte) -40)
                  * 1102479829);
    }

    /**
     * All five apply methods pass x, y, width, height in that order and differ only in the final
     * int argument.
     */
    @Override
    void apply(TypedValueTable class337, byte i) {
        class337.setPackedBitsAt(1285712941 * x, y * -1330663577,
                width * -697918877, height * 1503309693,
                -394085156);
    }

    @Override
    void applyTo(TypedValueTable class337) {
        class337.setPackedBitsAt(1285712941 * x, y * -1330663577,
                width * -697918877, height * 1503309693,
                -998290891);
    }

    @Override
    void perform(TypedValueTable class337) {
        class337.setPackedBitsAt(1285712941 * x, y * -1330663577,
                width * -697918877, height * 1503309693,
                -1252849411);
    }

    @Override
    void execute(TypedValueTable class337) {
        class337.setPackedBitsAt(1285712941 * x, y * -1330663577,
                width * -697918877, height * 1503309693,
                -922590723);
    }

    @Override
    void commit(TypedValueTable class337) {
        class337.setPackedBitsAt(1285712941 * x, y * -1330663577,
                width * -697918877, height * 1503309693,
                -940662009);
    }

    static boolean isAreaClear(int plane, int x, int y, int extraRadius) {
	SceneData sceneData = client.sceneManager.getSceneData((byte) -1);

	boolean clear = true;

	// clear starts true and each entity found is and-ed in, so any blocked entity gives false,
	// while a tile with none of the three gives true.
	SceneEntityBase entity = (SceneEntityBase) sceneData.getPrimaryEntity(plane, x, y, -1712628189);
	if (entity != null)
	    clear &= EntityChecks.isClear(entity, -1056863505);

	entity = (SceneEntityBase) sceneData.getFilteredEntity(plane, x, y, client.entityFilter, -1743114992);
	if (entity != null)
	    clear &= EntityChecks.isClear(entity, -1265288011);

	entity = (SceneEntityBase) sceneData.getSecondaryEntity(plane, x, y, -454127820);
	if (entity != null)
	    clear &= EntityChecks.isClear(entity, 1583074470);

	return clear;
    }

    // Number of bits needed to represent the value; negative values count as 32.
    public static int bitLength(int value, int unused) {
	// Halves the range step by step. For value 5, only the >=4 step (value 1, result 2) and the
	// >=1 step (value 0, result 3) fire, giving 3. A negative value such as -1 passes every step
	// and returns 32, and 0 returns 0.
	int result = 0;
	if (value < 0 || value >= 65536) {
	    value >>>= 16;
	    result += 16;
	}
	if (value >= 256) {
	    value >>>= 8;
	    result += 8;
	}
	if (value >= 16) {
	    value >>>= 4;
	    result += 4;
	}
	if (value >= 4) {
	    value >>>= 2;
	    result += 2;
	}
	if (value >= 1) {
	    value >>>= 1;
	    result++;
	}
	// value is 0 or 1 here, covering the top bit the last step left; 3 ends with value 1 and
	// result 1, giving 2.
	return result + value;
    }
}
