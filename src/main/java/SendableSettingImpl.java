/**
 * Reports a setting over the game connection whenever a sound event fires. onStart, onSample and
 * onRelease each build a type101 packet under the connection's cipher, write the inherited fields
 * in one fixed order and encoding, and queue the packet. The constructor caps three values before
 * they reach the superclass. A static script op looks up a character in a char table.
 */
public class SendableSettingImpl extends SendableSetting implements SoundListener {

    @Override
    public void onStart() {
        OutgoingPacket status = RenderTarget.createPacket(OutgoingPacketType.type101,
                client.gameConnection.cipher, -77996948);
        // All three handlers write identical field sequences, so a change to one has to be made in
        // all three or the packets will differ by event.
        status.buffer.writeByte(mode * 702108085, (byte) -91);
        status.buffer.writeNeg(scale * -1647989671, (byte) 0);
        status.buffer.writeInt(key * 2114711373, (byte) 34);
        status.buffer.writeIntLE(-1092948129 * rate, (byte) 101);
        status.buffer.writeByteFlipped128(duration * 867369081, -1311826346);
        status.buffer.writeShortLEB(-392389055 * limit, -582933245);
        status.buffer.writeNeg(weight * 1036424119, (byte) 0);
        // The last byte packs flagA into bit 0 and flagB into bit 1, so both set gives 3 and only
        // flagB gives 2.
        int val = flagB ? 2 : 0;
        int flags = flagA ? 1 : 0;
        status.buffer.writeByte(val | flags, (byte) 25);
        client.gameConnection.pushSegment(status, 1408475789);
    }

    @Override
    public void onSample(int arg) {
        OutgoingPacket status = RenderTarget.createPacket(OutgoingPacketType.type101,
                client.gameConnection.cipher, 20569841);
        status.buffer.writeByte(mode * 702108085, (byte) 7);
        status.buffer.writeNeg(scale * -1647989671, (byte) 0);
        status.buffer.writeInt(key * 2114711373, (byte) 40);
        status.buffer.writeIntLE(-1092948129 * rate, (byte) 27);
        status.buffer.writeByteFlipped128(duration * 867369081, -757596067);
        status.buffer.writeShortLEB(-392389055 * limit, -582933245);
        status.buffer.writeNeg(weight * 1036424119, (byte) 0);
        int val = flagB ? 2 : 0;
        int flags = flagA ? 1 : 0;
        status.buffer.writeByte(val | flags, (byte) -62);
        client.gameConnection.pushSegment(status, 1381844972);
    }

    @Override
    public void onRelease() {
        OutgoingPacket status = RenderTarget.createPacket(OutgoingPacketType.type101,
                client.gameConnection.cipher, 1504570089);
        status.buffer.writeByte(mode * 702108085, (byte) -14);
        status.buffer.writeNeg(scale * -1647989671, (byte) 0);
        status.buffer.writeInt(key * 2114711373, (byte) 90);
        status.buffer.writeIntLE(-1092948129 * rate, (byte) 21);
        status.buffer.writeByteFlipped128(duration * 867369081, 1904898190);
        status.buffer.writeShortLEB(-392389055 * limit, -582933245);
        status.buffer.writeNeg(weight * 1036424119, (byte) 0);
        int val = flagB ? 2 : 0;
        int flags = flagA ? 1 : 0;
        status.buffer.writeByte(val | flags, (byte) -32);
        client.gameConnection.pushSegment(status, 482902553);
    }

    SendableSettingImpl(int key, int rate, int limit, int mode, int weight, int scale, boolean flagA, boolean flagB, int duration) {
        // Values are capped only from above: limit 70000 becomes 65535, weight or duration 300
        // becomes 255, and negative values pass unchanged.
        super(key, rate, limit > 65535 ? 65535 : limit,
                mode, weight > 255 ? 255 : weight, scale, flagA, flagB,
                duration > 255 ? 255 : duration);
    }

    /**
     * Takes a char-table id and a character from the top two stack slots and leaves one value. That
     * value is -1 when the character is -1, otherwise the table's primary value for the character.
     */
    static final void stackFontCharWidth(ScriptState state, int dummy) {
        // fontId comes from the lower of the two slots and ch from the slot above it.
        int fontId = state.intStack[(state.intStackPointer -= -1814194914) * 699208815];
        int ch = state.intStack[1 + 699208815 * state.intStackPointer];
        if (ch == -1) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
        } else {
            // The table entry is loaded by fontId on every call, and only for a real character.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientStateController.charCodeTableLoader.loadEntryWithFlag(fontId, -1737837609).lookupCodeAlt((char) ch, (byte) -20);
        }
    }
}
