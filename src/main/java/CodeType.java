/**
 * Defines a fixed set of CodeType constants, each keeping a numeric string as its parameter,
 * alongside several unrelated static helpers. Two methods hand out every constant in one fixed,
 * non-numeric order, one maps an int to a ToggleState, one script step fades an overlay, and
 * queueLoad either sends an option or queues a subtitle-tagged cache request for an id.
 */
public class CodeType {

    static CodeType CODE_10 = new CodeType("10", "10");
    static CodeType CODE_8 = new CodeType("8", "8");
    static CodeType CODE_35 = new CodeType("35", "35");
    static CodeType CODE_16 = new CodeType("16", "16");
    static CodeType CODE_42 = new CodeType("42", "42");
    static CodeType CODE_17 = new CodeType("17", "17");
    static CodeType CODE_14 = new CodeType("14", "14");
    static CodeType CODE_34 = new CodeType("34", "34");
    static CodeType CODE_11 = new CodeType("11", "11");
    static CodeType CODE_24 = new CodeType("24", "24");
    static CodeType CODE_20 = new CodeType("20", "20");
    static CodeType CODE_15 = new CodeType("15", "15");
    static CodeType CODE_9 = new CodeType("9", "9");
    static CodeType CODE_7 = new CodeType("7", "7");
    static CodeType CODE_6 = new CodeType("6", "6");
    static CodeType CODE_38 = new CodeType("38", "38");
    static CodeType CODE_36 = new CodeType("36", "36");
    static CodeType CODE_32 = new CodeType("32", "32");
    static CodeType CODE_18 = new CodeType("18", "18");
    static CodeType CODE_12 = new CodeType("12", "12");
    static CodeType CODE_5 = new CodeType("5", "5");
    public static CodeType CODE_3 = new CodeType("3", "3");
    static CodeType CODE_21 = new CodeType("21", "21");
    static CodeType CODE_37 = new CodeType("37", "37");
    static CodeType CODE_2 = new CodeType("2", "2");
    static CodeType CODE_40 = new CodeType("40", "40");
    static CodeType CODE_4 = new CodeType("4", "4");
    static CodeType CODE_25 = new CodeType("25", "25");
    static CodeType CODE_41 = new CodeType("41", "41");
    static CodeType CODE_31 = new CodeType("31", "31");
    static CodeType CODE_29 = new CodeType("29", "29");
    public static CodeType CODE_23 = new CodeType("23", "23");
    static CodeType CODE_33 = new CodeType("33", "33");
    static CodeType CODE_39 = new CodeType("39", "39");
    static CodeType CODE_22 = new CodeType("22", "22");
    static CodeType CODE_26 = new CodeType("26", "26");
    static CodeType CODE_13 = new CodeType("13", "13");
    static CodeType CODE_28 = new CodeType("28", "28");
    static CodeType CODE_30 = new CodeType("30", "30");
    static CodeType CODE_1 = new CodeType("1", "1");
    static CodeType CODE_27 = new CodeType("27", "27");

    public String parameter;

    /**
     * A new array is built on each call, so a caller changing it does not alter the constants or
     * what other callers receive; it holds each constant exactly once.
     */
    public static CodeType[] getAllValues() {
        return new CodeType[]{CODE_14, CODE_39, CODE_29, CODE_28, CODE_35, CODE_42, CODE_10, CODE_27, CODE_8, CODE_12, CODE_18, CODE_15, CODE_31, CODE_16, CODE_32, CODE_33, CODE_41, CODE_40, CODE_30, CODE_5, CODE_6, CODE_7, CODE_25, CODE_1, CODE_37, CODE_22, CODE_36, CODE_3, CODE_11, CODE_17, CODE_38, CODE_2, CODE_23, CODE_34, CODE_9, CODE_26, CODE_21, CODE_24, CODE_4, CODE_20, CODE_13};
    }

    CodeType(String name, String parameter) {
        this.parameter = parameter;
    }

    /**
     * Yields the same order as getAllValues, also in a freshly built array.
     */
    public static CodeType[] getValues() {
        return new CodeType[]{CODE_14, CODE_39, CODE_29, CODE_28, CODE_35, CODE_42, CODE_10, CODE_27, CODE_8, CODE_12, CODE_18, CODE_15, CODE_31, CODE_16, CODE_32, CODE_33, CODE_41, CODE_40, CODE_30, CODE_5, CODE_6, CODE_7, CODE_25, CODE_1, CODE_37, CODE_22, CODE_36, CODE_3, CODE_11, CODE_17, CODE_38, CODE_2, CODE_23, CODE_34, CODE_9, CODE_26, CODE_21, CODE_24, CODE_4, CODE_20, CODE_13};
    }

    static ToggleState findByValue(int value, int unused) {
        // OFF is checked first; both states are compared against their value scaled by the
        // same factor.
        if (value == ToggleState.OFF.value * -490615323) {
            return ToggleState.OFF;
        }
        // A value matching neither scaled value returns null; because OFF is tested first, it wins
        // if both scaled values coincide.
        return ToggleState.ON.value * -490615323 == value ? ToggleState.ON : null;
    }

    static final void clearSession(ScriptState state, int unused) {
        BitmapFont.fadeOutOverlay(-1847281677);
    }

    public static void queueLoad(int id, int mode, boolean force, int unused) {
        // Work happens only when takeByKey finds nothing for id; otherwise the call returns
        // without sending or queueing.
        if (SpotAnimationManager.spotAnimationCache.takeByKey(id) == null) {
            // Without theoraLoaded on the client instance, the id goes out through sendOption and
            // no cache node is created.
            if (!HuffmanCodec.clientInstance.theoraLoaded) {
                HostNameResolver.sendOption(id, force, 83754427);
            } else {
                // The request carries id, mode and force, and reads through a data feed of size
                // 4096 over TileEffect.source for the same id.
                CacheEntryNode request = new CacheEntryNode(id, new ArchiveDataFeed(4096, TileEffect.source, id), mode, force);
                // The subtitle track of the language is chosen before the request is put into the queue, so it is never
                // visible without one.
                request.parentCache.selectSubtitle(TextUtil.language.getTag(-2135210261), (byte) -1);
                // The node is stored under id, the same key the check above looks up.
                SpotAnimationManager.spotAnimationCache.putNode(request, id);
            }
        }
    }
}
