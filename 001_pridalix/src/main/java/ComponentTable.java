/**
 * Gives static access to the per-index counts of a cached container and forwards a script state's
 * input source to Endianness.handle; the class also carries integer constants and a shared sprite
 * renderer array.
 */
public class ComponentTable {

    static final int value5 = 5;
    static final int value14 = 14;
    static final int value11 = 11;
    static final int value8 = 8;
    static final int value6 = 6;
    static final int value3 = 3;
    static final int value16 = 16;
    static final int value1 = 1;
    static final int value9 = 9;
    static final int value10 = 10;
    static final int value7 = 7;
    static SpriteRenderer[] spriteRenderers;
    static final int value2 = 2;
    static final int value4 = 4;
    static final int value13 = 13;
    static final int value12 = 12;
    static final int value15 = 15;
    static final int value17 = 17;

    /**
     * Construction always throws, so only the static members are usable.
     */
    ComponentTable() throws Throwable {
        throw new Error();
    }

    // Returns 0 when the entry is missing or the index is out of range.
    public static int getIntParam(int id, int index, boolean flag, int unused) {
        ItemContainer entry = TooltipRenderer.getCachedEntry(id, flag, -1025875949);
        if (entry == null) {
            return 0;
        }

        // The bounds test guards negative indices as well as ones past itemCounts, e.g. index 3 on
        // a length-3 array yields 0.
        return index >= 0 && index < entry.itemCounts.length ? entry.itemCounts[index] : 0;
    }

    static final void handleInput(ScriptState state, byte unused) {
        Endianness.handle((ComponentInputSource) state.inputSource, state, (byte) 107);
    }
}
