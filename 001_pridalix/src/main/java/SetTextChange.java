/**
 * Reads a C-style string and a trailing int from a PacketBuffer, and each of the five apply
 * methods copies the string into the table's text field. Two static helpers set a timer counter
 * and then clear the model cache, or pop an int from a script stack into an object's ambient
 * light.
 */
public class SetTextChange extends LookupUpdate {
    SequenceTracker owner;
    String text;

    @Override
    void applyPrimary(TypedValueTable class337) {
	class337.text = text;
    }

    @Override
    void readTagged(PacketBuffer class587_sub4, int i) {
	text = class587_sub4.readCString();
	// The int's value is dropped, but the read still advances the buffer past it.
	class587_sub4.readInt(260334411);
    }

    @Override
    void applyTagged(TypedValueTable class337, byte i) {
	class337.text = text;
    }

    @Override
    void readStandard(PacketBuffer class587_sub4) {
	text = class587_sub4.readCString();
	class587_sub4.readInt(2055071882);
    }

    @Override
    void applySecondary(TypedValueTable class337) {
	class337.text = text;
    }

    @Override
    void applyTertiary(TypedValueTable class337) {
	class337.text = text;
    }

    @Override
    void applyQuaternary(TypedValueTable class337) {
	class337.text = text;
    }

    @Override
    void readExtended(PacketBuffer class587_sub4) {
	text = class587_sub4.readCString();
	class587_sub4.readInt(1752437733);
    }

    SetTextChange(SequenceTracker class312) {
	owner = class312;
    }

    static void setTimeValue(int time, int unused) {
	TimerState.counter = time * -738833127;
	ModelCache.cache.clearCache();
    }

    static final void popIntToRegister(ObjectDef objectDef, FrameSet ctx, ScriptState state, int unused) {
	// The pointer is updated first, and the new pointer times a factor indexes intStack, so the
	// read uses the moved pointer.
	objectDef.ambientLight = state.intStack[(state.intStackPointer -= -907097457) * 699208815] * 1685846455;
    }
}
