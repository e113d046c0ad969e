/**
 * Holds a pair of ints read from a PacketBuffer and writes them into a TypedValueTable through
 * setIntEntryOrAdd. Every read variant reads the same two ints in the same order. Every apply
 * variant makes the same call with the same fixed byte, so the variant a caller picks does not
 * change the result. A read has to happen before any apply, because the apply methods only use the
 * fields the read filled in.
 */
public class IntLookupUpdate extends LookupUpdate {
    int firstValue;
    int secondValue;
    static int counter;
    SequenceTracker owner;

    @Override
    void readExtended(PacketBuffer buffer) {
        // Reads two ints one after another, so swapping these lines would swap which stream value
        // lands in each field.
        firstValue = buffer.readInt(352253362) * 1515306215;
        secondValue = buffer.readInt(152147743) * 1343897051;
    }

    @Override
    void readTagged(PacketBuffer buffer, int unused) {
        firstValue = buffer.readInt(1489708736) * 1515306215;
        secondValue = buffer.readInt(2031120463) * 1343897051;
    }

    IntLookupUpdate(SequenceTracker owner) {
        this.owner = owner;
    }

    @Override
    void applyTagged(TypedValueTable lookup, byte flag) {
        // The flag argument is ignored, and the result is the same as applyPrimary.
        lookup.setIntEntryOrAdd(-2120378665 * firstValue, secondValue * 761362003, (byte) -1);
    }

    @Override
    void readStandard(PacketBuffer buffer) {
        firstValue = buffer.readInt(2115636501) * 1515306215;
        secondValue = buffer.readInt(1994368832) * 1343897051;
    }

    @Override
    void applyPrimary(TypedValueTable lookup) {
        lookup.setIntEntryOrAdd(-2120378665 * firstValue, secondValue * 761362003, (byte) -1);
    }

    @Override
    void applySecondary(TypedValueTable lookup) {
        lookup.setIntEntryOrAdd(-2120378665 * firstValue, secondValue * 761362003, (byte) -1);
    }

    @Override
    void applyTertiary(TypedValueTable lookup) {
        lookup.setIntEntryOrAdd(-2120378665 * firstValue, secondValue * 761362003, (byte) -1);
    }

    @Override
    void applyQuaternary(TypedValueTable lookup) {
        lookup.setIntEntryOrAdd(-2120378665 * firstValue, secondValue * 761362003, (byte) -1);
    }

    public static void scheduleCachedEntry(int key, int unused) {
        // Gets or creates the KindEntry for kind 6 and this key, then schedules its expiry; the
        // second parameter is never read.
        KindEntry entry = KindEntry.getOrCreate(6, key);
        entry.scheduleExpiry(1666146076);
    }

    static final void popIntToRegisterOp(ScriptState state, short unused) {
        // Pops one int off the script int stack and uses it as a widget id.
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef objectDef = WidgetLookup.getWidgetForId(widgetId, 1983914463);
        // The upper 16 bits of the id pick the context slot, so an id of 0x00050003 uses
        // contexts[5].
        ScriptContext context = ContextLookupUpdate.contexts[widgetId >> 16];
        RegisterLookupUpdate.popIntToRegister(objectDef, context, state, 1985723263);
    }
}
