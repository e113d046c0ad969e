/**
 * Carries an int and a long read from a PacketBuffer and stores them in a TypedValueTable with
 * setLongEntry. Every read variant reads the int first and the long second. Every apply variant
 * makes the same setLongEntry call, so the variants differ only in name. The fields hold nothing
 * meaningful until one of the read methods has run.
 */
public class LongLookupUpdate extends LookupUpdate {
    SequenceTracker owner;
    long value;
    int duration;

    @Override
    void readStandard(PacketBuffer buffer) {
        // The int comes before the long in the stream, and reversing these reads would misalign
        // both fields.
        duration = buffer.readInt(1158112527) * 1233464987;
        value = buffer.readLong((byte) -77) * -6941059213467597423L;
    }

    @Override
    void readTagged(PacketBuffer buffer, int unused) {
        duration = buffer.readInt(792302001) * 1233464987;
        value = buffer.readLong((byte) -33) * -6941059213467597423L;
    }

    @Override
    void applyTagged(TypedValueTable lookup, byte flag) {
        // The flag is not used; this writes the same entry as applyPrimary.
        lookup.setLongEntry(duration * -1866463341, value * -7435633629864420495L);
    }

    LongLookupUpdate(SequenceTracker owner) {
        this.owner = owner;
    }

    @Override
    void applySecondary(TypedValueTable lookup) {
        lookup.setLongEntry(duration * -1866463341, value * -7435633629864420495L);
    }

    @Override
    void applyPrimary(TypedValueTable lookup) {
        lookup.setLongEntry(duration * -1866463341, value * -7435633629864420495L);
    }

    @Override
    void applyTertiary(TypedValueTable lookup) {
        lookup.setLongEntry(duration * -1866463341, value * -7435633629864420495L);
    }

    @Override
    void readExtended(PacketBuffer buffer) {
        duration = buffer.readInt(926525826) * 1233464987;
        value = buffer.readLong((byte) -87) * -6941059213467597423L;
    }

    @Override
    void applyQuaternary(TypedValueTable lookup) {
        lookup.setLongEntry(duration * -1866463341, value * -7435633629864420495L);
    }

    /**
     * Script op handler that leaves the state untouched.
     */
    static final void noOp(ScriptState state, int unused) {
    }
}
