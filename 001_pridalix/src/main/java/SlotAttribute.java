/**
 * Decodes an update to one existing AttributeSet entry and writes it into that slot. Each reader
 * is framed by a leading and a trailing unsigned byte, both discarded. Between them it reads the
 * slot as an unsigned short, the type as a byte, the amount as an unsigned short, a discarded int,
 * then the text from readCString. The apply overrides overwrite the type, count and text of the
 * entry at the decoded slot, so a read must come before an apply. The static dispatchWidgetOp pops
 * a widget id from a script's int stack, looks up the widget and passes it with the state to
 * DefinitionLoader5.dispatchIndexedOp.
 */
public class SlotAttribute extends AttributeUpdate {
    byte type;
    int slotIndex;
    int amount;
    String text;
    SceneCache sceneCache;

    @Override
    void applyTo2(AttributeSet set) {
        // The index and count pass through fixed multipliers that pair with those used when
        // reading. Nothing checks the slot, so an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        Attribute attribute = set.attributes[83855149 * slotIndex];
        attribute.type = type;
        attribute.count = amount * 1479101983;
        attribute.text = text;
    }

    @Override
    void readFrom(PacketBuffer buffer, int i) {
        // This leading byte and the one after the string are read only to keep the stream position
        // right for the fields that follow.
        buffer.readUnsignedByte((byte) -107);
        slotIndex = buffer.readUnsignedShort(-929704135) * -1993252699;
        type = buffer.readByte(-1183307837);
        amount = buffer.readUnsignedShort(-2056114399) * 1655502269;
        buffer.readInt((byte) -96);
        // The text comes from readCString here, not from readString as in IndexedAttribute, so the
        // two byte layouts differ.
        text = buffer.readCString();
        buffer.readUnsignedByte((byte) -74);
    }

    @Override
    void applyTo(AttributeSet set, int i) {
        Attribute attribute = set.attributes[83855149 * slotIndex];
        attribute.type = type;
        attribute.count = amount * 1479101983;
        attribute.text = text;
    }

    SlotAttribute(SceneCache sceneCache) {
        this.sceneCache = sceneCache;
        // Until a reader runs, slotIndex holds this constant instead of a decoded slot.
        slotIndex = 1993252699;
    }

    @Override
    void readFrom3(PacketBuffer buffer) {
        buffer.readUnsignedByte((byte) -27);
        slotIndex = buffer.readUnsignedShort(-1079518184) * -1993252699;
        type = buffer.readByte(-474221958);
        amount = buffer.readUnsignedShort(-1716490143) * 1655502269;
        buffer.readInt((byte) -15);
        text = buffer.readCString();
        buffer.readUnsignedByte((byte) -73);
    }

    @Override
    void readFrom2(PacketBuffer buffer) {
        buffer.readUnsignedByte((byte) -125);
        slotIndex = buffer.readUnsignedShort(-940268609) * -1993252699;
        type = buffer.readByte(1352809418);
        amount = buffer.readUnsignedShort(-1491582611) * 1655502269;
        buffer.readInt((byte) -68);
        text = buffer.readCString();
        buffer.readUnsignedByte((byte) -62);
    }

    @Override
    void applyTo3(AttributeSet set) {
        Attribute attribute = set.attributes[83855149 * slotIndex];
        attribute.type = type;
        attribute.count = amount * 1479101983;
        attribute.text = text;
    }

    @Override
    void applyTo(AttributeSet set) {
        Attribute attribute = set.attributes[83855149 * slotIndex];
        attribute.type = type;
        attribute.count = amount * 1479101983;
        attribute.text = text;
    }

    @Override
    void readFrom(PacketBuffer buffer) {
        buffer.readUnsignedByte((byte) -113);
        slotIndex = buffer.readUnsignedShort(-1259495805) * -1993252699;
        type = buffer.readByte(-1613387900);
        amount = buffer.readUnsignedShort(-1868741655) * 1655502269;
        buffer.readInt((byte) -3);
        text = buffer.readCString();
        buffer.readUnsignedByte((byte) -21);
    }

    static final void dispatchWidgetOp(ScriptState state, byte i) {
        // pops the widget id from the script's int stack
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDefinition widget = AbstractInterfaceOverlay.getWidgetForId(widgetId, 166854388);
        // All further handling of the widget, and of anything else left on the state's stacks, is
        // left to dispatchIndexedOp.
        DefinitionLoader5.dispatchIndexedOp(widget, state, (byte) -1);
    }
}
