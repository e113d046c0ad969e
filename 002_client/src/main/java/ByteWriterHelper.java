/**
 * Holds a shared HuffmanCodec and uses it to write compressed strings into a PacketBuffer, and
 * reads strings back through StatusCode. It also hosts several script ops that push ints onto, or
 * pop them from, a ScriptState's int stack. The codec is a static field set by either setter, so
 * one setter must run before any write call, or compressWithOffset is invoked on null. The three
 * write methods have identical bodies.
 */
public class ByteWriterHelper {
    static HuffmanCodec codec;

    public static void setByteWriter(HuffmanCodec value) {
        ByteWriterHelper.codec = value;
    }
    /**
     * Passes 32767 to StatusCode.readStringFromBuffer as the bound; readStringBounded makes the
     * same call.
     */
    public static String readString(PacketBuffer buf) {
        return StatusCode.readStringFromBuffer(buf, 32767, -1722846146);
    }

    public static int writeString(PacketBuffer dst, String value) {
        // Records the position before writing, so the return value is how far the position moved
        // during the call.
        int start = dst.position * -1122588973;
        byte[] raw = StringEncoder.encode(value, -782497096);
        // Reserves room for the raw encoded length; compressWithOffset then writes at the current
        // position, and its result is added to writePos.
        dst.reserve(raw.length, (byte) 0);
        dst.writePos += codec.compressWithOffset(raw, 0, raw.length, dst.data, dst.position * -1122588973, -322373059) * 416850267;
        return dst.position * -1122588973 - start;
    }


    /**
     * Throws on every construction, so the class is used only through its static members.
     */
    ByteWriterHelper() throws Throwable {
        throw new Error();
    }

    public static int writeStringBytes(PacketBuffer buffer, String text) {
        int start = buffer.position * -1122588973;
        byte[] raw = StringEncoder.encode(text, -782497096);
        buffer.reserve(raw.length, (byte) 0);
        buffer.writePos += codec.compressWithOffset(raw, 0, raw.length, buffer.data, buffer.position * -1122588973, -322373059) * 416850267;
        return buffer.position * -1122588973 - start;
    }

    /**
     * Same body as writeString and writeStringBytes.
     */
    public static int writeStringChecked(PacketBuffer buffer, String text) {
        int start = buffer.position * -1122588973;
        byte[] raw = StringEncoder.encode(text, -782497096);
        buffer.reserve(raw.length, (byte) 0);
        buffer.writePos += codec.compressWithOffset(raw, 0, raw.length, buffer.data, buffer.position * -1122588973, -322373059) * 416850267;
        return buffer.position * -1122588973 - start;
    }


    public static String readStringBounded(PacketBuffer buf) {
        return StatusCode.readStringFromBuffer(buf, 32767, -14976593);
    }

    public static void setWriterTarget(HuffmanCodec value) {
        ByteWriterHelper.codec = value;
    }

    static final void pushLocalNpcId(ScriptState state, int dummy) {
        // Reads from firstCursor's object when useFirstCursor is set, and from secondCursor's
        // otherwise.
        ObjectDef def = state.useFirstCursor ? state.firstCursor.object : state.secondCursor.object;
        // This is the push form: the pointer is updated first and the value goes to the slot just
        // below it. Pop ops such as executeLookup subtract the negated step and read at the
        // pointer itself.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = def.modelSource * 830757257;
    }

    static final void pushBooleanFlag(ScriptState state, int dummy) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.flagEnabled ? 1 : 0;
    }

    static final void pushGetCount(ScriptState state, int dummy) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.bufferPool.stats.getCount(226056553);
    }

    static final void executeLookup(ScriptState state, byte dummy) {
        // Pops a widget id, resolves it to a widget, and passes that widget with the state to
        // setVolumeEnabled.
        Signlink.setVolumeEnabled(AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -2049206202), state, 1269995633);
    }

    static final void pushTimestamp(ScriptState state, int dummy) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ResourceLoader.loaderCount * 707871999;
    }
}
