/**
 * Decodes a slot index, kind byte, unsigned short value and label from a PacketBuffer, then writes
 * them into the Attribute already held at that slot of an AttributeList. The four decode overrides
 * read one layout and the four apply overrides perform one in-place update, so which of them a
 * caller uses does not change the result. A static helper pops a widget id from the script stack
 * and dispatches an indexed operation on that widget.
 */
public class SetEntryDelta extends EntryDelta {

  byte kind;
  int slotIndex;
  int valueInt;
  String label;
  DimensionsLoader dimensionsLoader;

  @Override
  void applyNewEntry(AttributeList sub) {
    // No Attribute is created: a null entry in the slot throws NullPointerException and an index
    // past the array throws ArrayIndexOutOfBoundsException.
    Attribute entry = sub.attributes[slotIndex * 83855149];
    entry.type = kind;
    entry.count = valueInt * 1479101983;
    entry.name = label;
  }

  @Override
  void decodeWithIndex(PacketBuffer sub, int i) {
    // The leading byte, the smart between value and label and the trailing byte are read and
    // dropped so the position lands after the entry.
    sub.readUnsignedByte((byte) -107);
    slotIndex = sub.readUnsignedShort(-929704135) * -1993252699;
    kind = sub.readByte(-1183307837);
    valueInt = sub.readUnsignedShort(-2056114399) * 1655502269;
    sub.readSmart((byte) -96);
    label = sub.readStringBytes(-217825197);
    sub.readUnsignedByte((byte) -74);
  }

  @Override
  void applyToPlayerEntries(AttributeList sub, int i) {
    Attribute entry = sub.attributes[slotIndex * 83855149];
    entry.type = kind;
    entry.count = valueInt * 1479101983;
    entry.name = label;
  }

  SetEntryDelta(DimensionsLoader loader) {
    dimensionsLoader = loader;
    slotIndex = 1993252699;
  }

  @Override
  void decodeBaseEntry(PacketBuffer sub) {
    sub.readUnsignedByte((byte) -27);
    slotIndex = sub.readUnsignedShort(-1079518184) * -1993252699;
    kind = sub.readByte(-474221958);
    valueInt = sub.readUnsignedShort(-1716490143) * 1655502269;
    sub.readSmart((byte) -15);
    label = sub.readStringBytes(-217825197);
    sub.readUnsignedByte((byte) -73);
  }

  @Override
  void decodeAltEntry(PacketBuffer sub) {
    sub.readUnsignedByte((byte) -125);
    slotIndex = sub.readUnsignedShort(-940268609) * -1993252699;
    kind = sub.readByte(1352809418);
    valueInt = sub.readUnsignedShort(-1491582611) * 1655502269;
    sub.readSmart((byte) -68);
    label = sub.readStringBytes(-217825197);
    sub.readUnsignedByte((byte) -62);
  }

  @Override
  void applyEntry(AttributeList sub) {
    Attribute entry = sub.attributes[slotIndex * 83855149];
    entry.type = kind;
    entry.count = valueInt * 1479101983;
    entry.name = label;
  }

  @Override
  void applyAddEntry(AttributeList sub) {
    Attribute entry = sub.attributes[slotIndex * 83855149];
    entry.type = kind;
    entry.count = valueInt * 1479101983;
    entry.name = label;
  }

  @Override
  void decodeEntry(PacketBuffer sub) {
    sub.readUnsignedByte((byte) -113);
    slotIndex = sub.readUnsignedShort(-1259495805) * -1993252699;
    kind = sub.readByte(-1613387900);
    valueInt = sub.readUnsignedShort(-1868741655) * 1655502269;
    sub.readSmart((byte) -3);
    label = sub.readStringBytes(-217825197);
    sub.readUnsignedByte((byte) -21);
  }

  /**
   * The top of the int stack is consumed as a widget id, and the widget found for it is handed to
   * the dispatcher with the same script state.
   */
  static final void pushEntryFromStack(ScriptState state, byte b) {
    DefinitionLoader5.dispatchIndexedOp(
        AbstractInterfaceOverlay.getWidgetForId(
            state.intStack[(state.intStackPointer -= -907097457) * 699208815], 166854388),
        state,
        (byte) -1);
  }
}
