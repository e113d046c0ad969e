import java.applet.Applet;

public class Toggle implements Identifiable {
    /**
     * FIRST is built with 0, and 0 times any multiplier stays 0, so its getters return 0.
     */
    public static Toggle FIRST = new Toggle(0);
    public static Toggle SECOND = new Toggle(1);

    // stored scrambled by a multiplier; the getters multiply it back
    int index;

    /**
     * Ignores the byte argument and returns the same product as getIndex and getSlot.
     */
    @Override
    public int getId(byte dummy) {
        return this.index * 2047745749;
    }

    public int getIndex() {
        return this.index * 2047745749;
    }

    public int getSlot() {
        return this.index * 2047745749;
    }

    Toggle(int i) {
        // Int multiplication wraps modulo 2^32, so the stored field may be negative.
        this.index = i * -1143199107;
    }

    /**
     * Builds a new array on each call, ordered unlike the constant names' numbering; the byte is
     * unused.
     */
    public static ValueType[] getCategories(byte dummy) {
        return new ValueType[] {
            ValueType.VALUE_4,
            ValueType.VALUE_2,
            ValueType.VALUE_11,
            ValueType.VALUE_1,
            ValueType.VALUE_5,
            ValueType.VALUE_6,
            ValueType.VALUE_7,
            ValueType.VALUE_8,
            ValueType.VALUE_9,
            ValueType.VALUE_10,
            ValueType.VALUE_3,
        };
    }

    public static Applet applet;
}
