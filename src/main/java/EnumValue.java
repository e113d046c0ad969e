/**
 * Wraps one int, with five shared instances holding 0 through 4; the package-private constructor
 * lets only this package create more.
 */
public class EnumValue {
    public static EnumValue ONE = new EnumValue(1);
    public static EnumValue TWO = new EnumValue(2);
    public static EnumValue THREE = new EnumValue(3);
    public static EnumValue FOUR = new EnumValue(4);
    public static EnumValue ZERO = new EnumValue(0);
    public int value;

    EnumValue(int value) {
        this.value = value;
    }
}
