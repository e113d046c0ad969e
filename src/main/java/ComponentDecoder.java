/*
 * Decodes a list of typed components from a packet buffer into components, choosing a reader for
 * each value type. readComponents reads a count byte, then for each entry a type-index byte into
 * the array from Toggle.getCategories, and decodes the payload with decodeComponentVersion. Two
 * static helpers write three values to an outgoing packet and pop a script value to look up a
 * widget and a script context.
 */
import java.awt.EventQueue;

public class ComponentDecoder {
    public static ClientEffect[] effects;

    public ChannelSource[] components;
    public static byte[][] data;

    static int sequence;
    static int selectedY;
    static EventQueue eventQueue;

    ComponentDecoder() {
    }

    /**
     * Compares kind by reference with each value type and delegates to that type's reader; any
     * other kind, including null, gives null.
     */
    ChannelSource decodeComponent(PacketBuffer buffer, ValueType kind) {
        if (ValueType.VALUE_1 == kind)
            return IntParser.decodeA(buffer);
        if (ValueType.VALUE_2 == kind)
            return ActionMode.readTransform(buffer, (byte) 31);
        if (kind == ValueType.VALUE_5)
            return ObjectDef.readSpawnInfo(buffer, (byte) -24);
        if (ValueType.VALUE_7 == kind)
            return LoginState.decodeConfigEntry(buffer, -1389700954);
        if (kind == ValueType.VALUE_6)
            return SceneObjectCache.readDecodedRecord(buffer, (byte) 1);
        if (ValueType.VALUE_3 == kind)
            return DitherTables.readEntry(buffer, 877625778);
        if (kind == ValueType.VALUE_4)
            return DispatchVariant.readLocDefinition(buffer, (byte) -60);
        if (ValueType.VALUE_8 == kind)
            return NamedNode.readDescriptor(buffer, 2058300744);
        if (ValueType.VALUE_9 == kind)
            return PacketType.readValue(buffer, (byte) 24);
        if (ValueType.VALUE_10 == kind)
            return BitMask.copyWithLevel(buffer, 1738388609);
        if (ValueType.VALUE_11 == kind)
            return FrameSet.decodeEntry(buffer, 1845569271);
        return null;
    }

    /**
     * Same dispatch as decodeComponent except VALUE_1, which uses IntParser.decodeB; the int
     * argument is ignored.
     */
    ChannelSource decodeComponentVersion(PacketBuffer buffer, ValueType kind, int unused) {
        if (ValueType.VALUE_1 == kind)
            return IntParser.decodeB(buffer);
        if (ValueType.VALUE_2 == kind)
            return ActionMode.readTransform(buffer, (byte) -47);
        if (kind == ValueType.VALUE_5)
            return ObjectDef.readSpawnInfo(buffer, (byte) -82);
        if (ValueType.VALUE_7 == kind)
            return LoginState.decodeConfigEntry(buffer, -1042789354);
        if (kind == ValueType.VALUE_6)
            return SceneObjectCache.readDecodedRecord(buffer, (byte) 1);
        if (ValueType.VALUE_3 == kind)
            return DitherTables.readEntry(buffer, 1450104145);
        if (kind == ValueType.VALUE_4)
            return DispatchVariant.readLocDefinition(buffer, (byte) -97);
        if (ValueType.VALUE_8 == kind)
            return NamedNode.readDescriptor(buffer, 1138396858);
        if (ValueType.VALUE_9 == kind)
            return PacketType.readValue(buffer, (byte) 24);
        if (ValueType.VALUE_10 == kind)
            return BitMask.copyWithLevel(buffer, 1738388609);
        if (ValueType.VALUE_11 == kind)
            return FrameSet.decodeEntry(buffer, 2048609281);
        return null;
    }

    void readComponents(PacketBuffer buffer, byte unused) {
        // The count is a single unsigned byte, so at most 255 components; a count of 0 leaves an
        // empty array.
        components = new ChannelSource[buffer.readUnsignedByte((byte) -60)];
        ValueType[] kinds = Toggle.getCategories((byte) 52);
        for (int i = 0; i < components.length; i++)
            components[i]
                    = decodeComponentVersion(buffer, kinds[buffer.readUnsignedByte((byte) -22)],
                            -1951163125);
    }

    /**
     * Writes a as an int, then c as a short, then b as a byte, so the bytes are written in a
     * different order from the parameters.
     */
    static void writeBuffer(OutgoingPacket writer, int a, int b, int c, byte unused) {
        writer.buffer.writeInt(a, (byte) -796973471);
        writer.buffer.writeShort(c, -1520272070);
        writer.buffer.writeByte(b, (byte) 0);
    }

    static final void executeInstruction(ScriptState scriptState, int unused) {
        // Pops the top int by moving intStackPointer by a scaled step and indexing the stack with
        // the scaled result.
        int value = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        ObjectDef object = AbstractInterfaceOverlay.getWidgetForId(value, 1616182935);
        // The upper 16 bits of the value select the script context, so 0x00030005 picks entry 3,
        // while the full value goes to getWidgetForId.
        FrameSet context = PackedBitsChange.scriptContexts[value >> 16];
        TypeConstant.restoreState(object, context, scriptState, 790773021);
    }
}
