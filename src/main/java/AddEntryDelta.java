/**
 * Decodes one entry from a PacketBuffer and appends it to an AttributeList as a new Attribute. The
 * four decode overrides read one layout: a lone 255 byte or a discarded smart, a nullable label,
 * an unsigned short value, a signed kind byte and a trailing smart. The four apply overrides build
 * the same Attribute from those fields, so a decode must run before an apply. Two static script
 * helpers send a record packet and read an element of a local int array.
 */
public class AddEntryDelta extends EntryDelta {

  int valueInt;
  DimensionsLoader dimensionsLoader;
  byte kind;
  String label;
  static int counter;

  @Override
  void applyAddEntry(AttributeList list) {
    // A fresh Attribute is made on each call, so applying the same delta twice adds two separate
    // entries that share one label string.
    Attribute entry = new Attribute();
    entry.name = label;
    entry.count = valueInt * -1817239405;
    entry.type = kind;
    list.add(entry, 1928546115);
  }

  @Override
  void decodeWithIndex(PacketBuffer buffer, int i) {
    // unless the byte was the 255 marker, step back over it
    int marker = buffer.readUnsignedByte((byte) -56);
    if (marker != 255) buffer.position -= 416850267;
    if (marker != 255) buffer.readSmart((byte) -111);
    // The label may come back null, and that null is copied into the Attribute name by every apply
    // method here.
    label = buffer.readNullableString(419684);
    valueInt = buffer.readUnsignedShort(-1718227295) * 1002999153;
    kind = buffer.readByte(1395489533);
    buffer.readSmart((byte) -53);
  }

  @Override
  void applyToPlayerEntries(AttributeList list, int i) {
    Attribute entry = new Attribute();
    entry.name = label;
    entry.count = valueInt * -1817239405;
    entry.type = kind;
    list.add(entry, 1814021619);
  }

  @Override
  void decodeEntry(PacketBuffer buffer) {
    int marker = buffer.readUnsignedByte((byte) -39);
    if (marker != 255) buffer.position -= 416850267;
    if (marker != 255) buffer.readSmart((byte) -94);
    label = buffer.readNullableString(419684);
    valueInt = buffer.readUnsignedShort(-1921656842) * 1002999153;
    kind = buffer.readByte(187989438);
    buffer.readSmart((byte) -109);
  }

  @Override
  void decodeBaseEntry(PacketBuffer buffer) {
    int marker = buffer.readUnsignedByte((byte) -34);
    if (marker != 255) buffer.position -= 416850267;
    if (marker != 255) buffer.readSmart((byte) -19);
    label = buffer.readNullableString(419684);
    valueInt = buffer.readUnsignedShort(-1261750750) * 1002999153;
    kind = buffer.readByte(1158590512);
    buffer.readSmart((byte) -106);
  }

  AddEntryDelta(DimensionsLoader loader) {
    dimensionsLoader = loader;
    // Until a decode method runs, label is null and valueInt and kind are zero, so an early apply
    // adds an entry with no name and zero values.
    label = null;
  }

  @Override
  void applyNewEntry(AttributeList list) {
    Attribute entry = new Attribute();
    entry.name = label;
    entry.count = valueInt * -1817239405;
    entry.type = kind;
    list.add(entry, 788956150);
  }

  @Override
  void decodeAltEntry(PacketBuffer buffer) {
    int marker = buffer.readUnsignedByte((byte) -24);
    if (marker != 255) buffer.position -= 416850267;
    if (marker != 255) buffer.readSmart((byte) -8);
    label = buffer.readNullableString(419684);
    valueInt = buffer.readUnsignedShort(-1505970264) * 1002999153;
    kind = buffer.readByte(1774051969);
    buffer.readSmart((byte) -28);
  }

  @Override
  void applyEntry(AttributeList list) {
    Attribute entry = new Attribute();
    entry.name = label;
    entry.count = valueInt * -1817239405;
    entry.type = kind;
    list.add(entry, 966565734);
  }

  static final void sendRecordRequest(ScriptState state, int i) {
    OutgoingPacketQueue outgoing = SceneMarkers.getActiveInterfaceSet(-1774326899);
    OutgoingPacket segment =
        RenderTarget.createPacket(OutgoingPacketType.type6, outgoing.cipher, 1743452747);
    segment.buffer.writeByte(0, (byte) 0);
    // The start offset is taken after the zero placeholder byte, so the length written back later
    // covers only what follows it: the marker byte, the key and the values.
    int start = -1122588973 * segment.buffer.position;
    segment.buffer.writeByte(1, (byte) -11);
    segment.buffer.writeShort(state.record.key * -1727719965, -976605583);
    // The record's entry serializes its own values, so the payload size is known only after this
    // call returns.
    state.record.entry.writeValues(
        segment.buffer, state.record.values, (short) 20147);
    // write the payload length measured from the recorded start offset
    segment.buffer.writeByteAt(
        segment.buffer.position * -1122588973 - start, 661319052);
    outgoing.pushSegment(segment, 1329932451);
  }

  static final void pushArrayElement(ScriptState state, int i) {
    int index = state.intOperands[state.priority * -630397633];
    int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
    // The popped value is an element index checked against the bound stored in intArgs; with a
    // bound of 4, index 3 is read and index 4 throws a RuntimeException.
    if (value >= 0 && value < state.intArgs[index])
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] =
          state.localIntStacks[index][value];
    else throw new RuntimeException();
  }
}
