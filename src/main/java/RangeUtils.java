public class RangeUtils {

    static SpriteBase sprite;
    public static int rangeMin;
    public static int rangeMax;

    public static boolean isInRange(int version, int ignored) {
        // Both bounds are inclusive, so versions equal to TYPE_18 or TYPE_21 pass.
        if (version >= LocShape.TYPE_18.typeId * -1466713983 && version <= LocShape.TYPE_21.typeId * -1466713983) {
            return true;
        } else {
            return false;
        }
    }

    RangeUtils() throws Throwable {
        throw new Error();
    }
}
