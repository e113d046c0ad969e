/*
 * Defines three fixed action kinds built from the values 0, 1 and 2, each read back through one
 * shared multiplier, alongside static helpers. The helpers include script opcode handlers that
 * move values between the int and object stacks or pass the current cursor on, and a routine that
 * writes a 24-byte identifier from a random data file into a packet. A counter reset and a loader
 * for three fonts with their metrics complete the set.
 */
import java.io.IOException;

public class ActionKind implements Identifiable {

    public static ActionKind kindTwo;
    static ActionKind kindZero = new ActionKind(0);
    static ActionKind kindOne = new ActionKind(1);
    int typeValue;
    public static int sceneX;
    public static int sharedTick;

    static {
        // kindTwo is assigned here, after the field initializers for kindZero and kindOne have
        // run.
        kindTwo = new ActionKind(2);
    }

    ActionKind(int typeValue) {
        this.typeValue = 76787517 * typeValue;
    }

    @Override
    public int getId(byte b) {
        return -778625003 * typeValue;
    }

    /**
     * getId, getCode and getOrder compute the same expression, so any of them identifies the kind.
     */
    public int getCode() {
        return -778625003 * typeValue;
    }

    /**
     * A new array is built on each call, in the order two, one, zero, so callers may change it
     * without touching the shared instances.
     */
    static ActionKind[] getAllValues() {
        return new ActionKind[]{kindTwo, kindOne, kindZero};
    }

    public int getOrder() {
        return -778625003 * typeValue;
    }

    static ActionKind[] getAllValuesCopy() {
        return new ActionKind[]{kindTwo, kindOne, kindZero};
    }

    static final void openTargetWidget(ScriptState state, int i) {
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        GraphicsConstants.applyDrawParams(cursor.currentObject, cursor.frameSet, state, -1568846316);
    }

    static final void compareIntPair(ScriptState state, int i) {
        // Reads two adjacent slots, id below index, and pushes one result in their place.
        state.intStackPointer -= -1814194914;
        int id = state.intStack[state.intStackPointer * 699208815];
        int index = state.intStack[state.intStackPointer * 699208815 + 1];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = IntConstants.getSubValue(id, index, true, 1250448154);
    }

    static final void pushIntAsString(ScriptState state, int i) {
        // The int read at the updated pointer becomes its decimal text, so 42 is written to the
        // object stack as "42".
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = Integer.toString(value);
    }

    public static void readHardwareIdentifier(PacketBuffer packet, int i) {
        byte[] identifier = new byte[24];
        try {
            // Reading starts at offset 0 on each call, so the identifier comes from the file's
            // first 24 bytes.
            CacheFileHolder.randomDat.seek(0L);
            CacheFileHolder.randomDat.readFully(identifier, 1687268220);
            int index;
            for (index = 0; index < 24 && 0 == identifier[index]; index++) {
                // skip leading zero bytes
            }
            // an all-zero identifier counts as missing
            if (index >= 24) {
                throw new IOException();
            }
        } catch (Exception exception) {
            // Any caught failure, including the deliberate all-zero case, discards whatever was
            // read and fills all 24 bytes with -1, so the packet still receives 24 bytes.
            for (int j = 0; j < 24; j++) {
                identifier[j] = (byte) -1;
            }
        }
        packet.writeBytes(identifier, 0, 24, (byte) 0);
    }

    public static void resetCounters(int i) {
        CacheState.primaryCount = 0;
        CacheState.secondaryCount = 0;
    }

    public static void loadDataBanks(RenderToolkit renderer, byte b) {
        // Each of the three fonts pairs a getObject result cast to MarkupTextRenderer with metrics
        // loaded from client.font under the same id.
        MinimapHints.p11Font = ((MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, (MinimapHints.planeIdA * -292869445), true, true, (byte) 1));
        MinimapHints.p11Metrics = ScriptHandlers.audioMixerState.loadFontMetrics(client.font, (MinimapHints.planeIdA * -292869445), (byte) 108);
        MinimapHints.p12Font = ((MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, (MinimapHints.planeIdB * -1414627977), true, true, (byte) 1));
        MinimapHints.p12Metrics = ScriptHandlers.audioMixerState.loadFontMetrics(client.font, (MinimapHints.planeIdB * -1414627977), (byte) 121);
        MinimapHints.b12Font = ((MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, (MinimapHints.planeIdC * 2114814687), true, true, (byte) 1));
        MinimapHints.b12Metrics = ScriptHandlers.audioMixerState.loadFontMetrics(client.font, (MinimapHints.planeIdC * 2114814687), (byte) 98);
    }
}
