/**
 * Holds a chat entry's type, sort key, names, world and rank, and groups static helpers: one
 * queues an outgoing packet of three strings and two packed flags, and the rest are script
 * handlers that read a ScriptState stack and push a result or apply a widget operation.
 */
public class ChatEntry {

    public int messageType;

    String sortKey;

    public String name;

    public String displayName;

    public String worldName;

    public byte rank;

    ChatEntry() {
    }

    public static void clearMenuCache(int unused) {
        SceneMarkers.clearStaticCaches(-572090318);
        IntConstants.rasterizers = null;
    }

    static void sendChatPacket(String part1, String part2, String part3, boolean flag1, boolean flag2, int unused) {
        OutgoingPacketQueue connection = SceneMarkers.getActiveInterfaceSet(-1792380775);
        // With no current request on the connection, nothing is built or queued and the caller is
        // not told.
        if (connection.getCurrentRequest() != null) {
            OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type32, connection.cipher, 1477342875);
            // The size byte is the three encoded string lengths plus one for the flag byte written
            // last, so encoded lengths of 5, 3 and 1 give 10.
            packet.buffer.writeByte(QueuedInputListener.encodedStringLength(part1, (byte) 3) + QueuedInputListener.encodedStringLength(part2, (byte) 25) + QueuedInputListener.encodedStringLength(part3, (byte) 72) + 1, (byte) -56);
            packet.buffer.writeCString(part1, (byte) 16);
            packet.buffer.writeCString(part2, (byte) 16);
            packet.buffer.writeCString(part3, (byte) 16);
            // Bit 0 carries flag1 and bit 1 carries flag2, so both set gives 3 and only flag2
            // gives 2.
            int packedFlags = 0;
            if (flag1) {
                packedFlags |= 1;
            }

            if (flag2) {
                packedFlags |= 2;
            }

            packet.buffer.writeByte(packedFlags, (byte) -17);
            connection.pushSegment(packet, 402521040);
        }

    }

    static final void pushDbValue(ScriptState state, int unused) {
        state.intStackPointer -= -1814194914;
        // The row id and column id sit in two adjacent stack slots at the lowered pointer, row
        // first.
        int rowId = state.intStack[699208815 * state.intStackPointer];
        int columnId = state.intStack[state.intStackPointer * 699208815 + 1];
        ParamEntry slot = ClientStateController.paramEntryLoader.getParamDefinition(columnId, -1120634351);
        // The column's param definition picks the stack: string params push onto the object stack
        // and others onto the int stack, each with the param's default passed as the fallback.
        if (slot.isString((byte) 73)) {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = AnimationLookup.dbTable.getRow(rowId, (byte) -37).getStringValue(columnId, slot.defaultString, -1109765295);
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = AnimationLookup.dbTable.getRow(rowId, (byte) -61).getIntValue(columnId, slot.defaultValue * 365918219, (byte) 0);
        }

    }

    static final void pushMembershipFlag(ScriptState state, int unused) {
        // Pushes 1 only when isMember returns exactly 1; any other value pushes 0.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.session.membership.isMember(1216985031) == 1 ? 1 : 0;
    }

    static final void pushWidgetIndex(ScriptState state, byte unused) {
        FrameCursor frame;
        if (state.paused) {
            frame = state.altCursor;
        } else {
            frame = state.cursor;
        }

        ObjectDef definition = frame.currentObject;
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.scrollX * 2033429787;
    }

    static final void runWidgetOpE(ScriptState state, int unused) {
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId, -167868060);
        // The top 16 bits of the widget id choose the script context, so id 0x00050003 uses
        // scriptContexts[5].
        FrameSet context = PackedBitsChange.scriptContexts[widgetId >> 16];
        Opcode.refreshWidget(widget, context, state, (short)19235);
    }

}
