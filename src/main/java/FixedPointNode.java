/**
 * Base link node holding 12-bit fixed-point constants (SCALE = 1 << SHIFT = 4096, MASK = SCALE -
 * 1), plus inRange, an inclusive test between two LocShape type ids.
 */
public abstract class FixedPointNode extends LinkNode {

    public static final float SCALE_F = 4096.0F;

    public static boolean inRange(int value, int dummy) {
        return value >= LocShape.TYPE_18.typeId * -1466713983 && value <= LocShape.TYPE_21.typeId * -1466713983;
    }

    protected static final int MASK = 4095;

    protected static final int SHIFT = 12;

    protected static final int HALF_SCALE = 2048;

    protected static final int SCALE = 4096;

    protected static final int DOUBLE_SCALE = 8192;

    FixedPointNode(int arg, boolean flag) {
    }
}
