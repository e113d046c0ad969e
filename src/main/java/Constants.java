/**
 * Groups named int constants into families such as flags, orders, types, kinds, modes, levels,
 * option bits, codes, stages, channels and filters, plus a few defaults, with no state and no
 * methods. Every field is a static final int set from a literal, so each is a compile-time
 * constant that Java inlines into the classes using it; changing a value here does not reach those
 * classes until they are recompiled.
 */
public class Constants {
    
    /**
     * FLAG_NONE is zero and the other three flags are distinct single bits, so they can be OR-ed
     * together and tested with a mask; FLAG_16 | FLAG_64 gives 80, and 80 & FLAG_32 is 0.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    /**
     * Unlike its neighbours this field has package access, so only classes in the same package can
     * read it.
     */
    static final int DEFAULT_OPTION = 1;
    /**
     * Values repeat across families: ORDER_1, TYPE_1, KIND_1, MODE_1, LEVEL_1, STATE_1 and others
     * all equal 1, so an int alone cannot show which family it came from, and the compiler will
     * not flag one family's constant used where another's is expected.
     */
    public static final int ORDER_1 = 1;
    public static final int ORDER_0 = 0;
    public static final int ORDER_2 = 2;
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_24 = 24;
    public static final int TYPE_26 = 26;
    public static final int TYPE_27 = 27;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_4 = 4;
    public static final int KIND_7 = 7;
    public static final int KIND_10 = 10;
    public static final int KIND_26 = 26;
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_16 = 16;
    public static final int MODE_32 = 32;
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_256 = 256;
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    /**
     * Each OPTION_BIT value is a distinct power of two (1, 2, 8, 16, 512, 1024, 8192), so they sit
     * in separate bits and combine with | without overlap; all seven together give 9755.
     */
    public static final int OPTION_BIT_1 = 1;
    public static final int OPTION_BIT_2 = 2;
    public static final int OPTION_BIT_512 = 512;
    public static final int OPTION_BIT_16 = 16;
    public static final int OPTION_BIT_8192 = 8192;
    public static final int OPTION_BIT_1024 = 1024;
    public static final int OPTION_BIT_8 = 8;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_27 = 27;
    public static final int CODE_28 = 28;
    public static final int CODE_34 = 34;
    public static final int CODE_35 = 35;
    public static final int CODE_36 = 36;
    public static final int CODE_37 = 37;
    public static final int CODE_38 = 38;
    public static final int CODE_60 = 60;
    public static final int CODE_137 = 137;
    public static final int CODE_145 = 145;
    public static final int CODE_147 = 147;
    public static final int CODE_154 = 154;
    public static final int CODE_161 = 161;
    public static final int CODE_168 = 168;
    public static final int CODE_174 = 174;
    public static final int CODE_181 = 181;
    public static final int CODE_206 = 206;
    public static final int CODE_207 = 207;
    public static final int CODE_208 = 208;
    public static final int DEFAULT_SIZE = 2;
    public static final int DEFAULT_STEP = 1;
    public static final int STAGE_1 = 1;
    public static final int STAGE_2 = 2;
    public static final int STAGE_3 = 3;
    public static final int STAGE_4 = 4;
    public static final int STAGE_5 = 5;
    public static final int STAGE_6 = 6;
    public static final int SLOT_4 = 4;
    public static final int SLOT_5 = 5;
    public static final int CHANNEL_1 = 1;
    public static final int CHANNEL_2 = 2;
    public static final int CHANNEL_5 = 5;
    public static final int CHANNEL_6 = 6;
    public static final int CHANNEL_7 = 7;
    public static final int LAYER_0 = 0;
    public static final int LAYER_1 = 1;
    public static final int LAYER_2 = 2;
    public static final int DEFAULT_COUNT = 2;
    public static final int FORMAT_2 = 2;
    public static final int FORMAT_3 = 3;
    public static final int FILTER_1 = 1;
    public static final int FILTER_2 = 2;
    public static final int FILTER_5 = 5;
    public static final int FILTER_6 = 6;
    public static final int FILTER_9 = 9;
    public static final int TARGET_1 = 1;
    public static final int TARGET_3 = 3;
    public static final int SOURCE_1 = 1;
    public static final int SOURCE_3 = 3;
    public static final int DEFAULT_INDEX = 3;
    public static final int SIDE_1 = 1;
    public static final int SIDE_3 = 3;
    public static final int SIDE_4 = 4;

    /**
     * The constructor is private and throws Error, so no instance can be made: outside code cannot
     * call it, and a reflective call that bypasses access still fails, with the Error wrapped in
     * an InvocationTargetException.
     */
    private Constants() throws Throwable {
        throw new Error();
    }
}
