/**
 * Five fixed instances, each with a code from 0 to 4 and a size.
 * The scene sizes (RegionLoader.setMapRegionStep): 003 TimedSlot's levels LOWEST, MEDIUM, HIGH and
 * HIGHEST are MODE_0..MODE_3 (104, 120, 136, 168 tiles), MODE_0 also its default.
 */
public class ModeType {

    static ModeType MODE_3;
    static ModeType MODE_1;
    static ModeType MODE_2;
    /**
     * Its initializer runs before the static block below, so MODE_0 exists before the other four.
     */
    public static ModeType MODE_0 = new ModeType(0, 104);
    static ModeType MODE_4;
    public int size;
    public int code;
    static int sharedCounter;

    static {
        MODE_1 = new ModeType(1, 120);
        MODE_2 = new ModeType(2, 136);
        MODE_3 = new ModeType(3, 168);
        // Its size of 72 is not among the scene sizes listed above.
        MODE_4 = new ModeType(4, 72);
    }

    ModeType(int code, int size) {
        this.code = code * -1600700189;
        this.size = size * 858646445;
    }

    /**
     * Compares code against each entry of the array from LocType.getSpawnTypes and returns the
     * first match, or null when none matches.
     */
    public static ModeType findByCode(int code) {
        ModeType[] types = LocType.getSpawnTypes((byte) -65);
        for (int i = 0; i < types.length; i++) {
            ModeType type = types[i];
            if (type.code * -1299970869 == code) {
                return type;
            }
        }
        return null;
    }

    static ModeType[] values() {
        // Returns a new array on each call, ordered 3, 1, 4, 2, 0 rather than by code, so an index
        // is not a code.
        return new ModeType[]{MODE_3, MODE_1, MODE_4, MODE_2, MODE_0};
    }

    static ModeType[] valuesAlt() {
        return new ModeType[]{MODE_3, MODE_1, MODE_4, MODE_2, MODE_0};
    }

    public static CodeEnum2[] getPriorityOrder(int unused) {
        return new CodeEnum2[]{CodeEnum2.four, CodeEnum2.three, CodeEnum2.eight, CodeEnum2.minusThree, CodeEnum2.six, CodeEnum2.seven, CodeEnum2.two, CodeEnum2.minusTwo, CodeEnum2.five};
    }

    // integer noise for a grid position, in the range 0..255
    static final int hashNoise(int pos, int index, int l) {
        // Mixes both coordinates into one int. The arithmetic is done in int and wraps, and the
        // result is then widened to long, masked to non-negative and reduced to bits 19 to 26.
        int n = pos + index * 57;
        n = n << 13 ^ n;
        long noise = (789221 + 15731 * (n * n)) * n + 1376312589;
        return ((int) (noise & 2147483647)) >> 19 & 255;
    }

    static void applyLookupOp(ScriptState state, int unused) {
        // Replaces the top stack slot in place with the line spacing of the config entry it names,
        // so the stack depth is unchanged.
        state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 1], (byte) 96).lineSpacing * -855194539;
    }
}
