public class RangeUtils {

    static SpriteBase sprite;
    public static int rangeMin;
    public static int rangeMax;

    public static boolean isInRange(int version, int ignored) {
        // Both bounds are inclusive, so versions equal to RANGE_START or RANGE_END pass.
        if (version >= ComponentType3.RANGE_START.value * -1466713983 && version <= ComponentType3.RANGE_END.value * -1466713983) {
            return true;
        } else {
            return false;
        }
    }

    RangeUtils() throws Throwable {
        throw new Error();
    }
}
