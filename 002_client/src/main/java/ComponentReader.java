/*
 * Decodes a count-prefixed list of typed entries from a PacketBuffer into the components array,
 * with a kind byte before each entry choosing one of eleven decoders. readInterfaces reads the
 * count and each kind index, looks the kind up in the table from AppletHolder2, and passes the
 * buffer to readInterfaceWithId, which consumes that entry's payload. Two static helpers are also
 * here: one writes a byte, a short and an int to an outgoing message, and one pops a packed id
 * from a script's int stack to restore a widget.
 */
import java.awt.EventQueue;

public class ComponentReader {
   public static ClientEffect[] effects;
   /**
    * Filled by readInterfaces, which replaces the whole array on each call; an entry is null when
    * its kind matched none of the decoders.
    */
   public ChannelSource[] components;
   public static byte[][] byteCache;
   static int sharedCount;
   static EventQueue eventQueue;

   ComponentReader() {
   }

   /**
    * Compares kind against eleven ValueType constants in turn and hands the buffer to the matching
    * decoder, which reads that entry's bytes; any other kind returns null without reading, so the
    * buffer stays at the entry's first payload byte.
    */
   ChannelSource readInterface(PacketBuffer sub, ValueType kind) {
      return ValueType.KIND_4762 == kind ? AnimationLoader.load(sub, 1490041806) : (ValueType.KIND_4760 == kind ? ActionMode.readTransform(sub, (byte)31) : (kind == ValueType.KIND_4763 ? ObjectDef.readSpawnInfo(sub, (byte)-24) : (ValueType.KIND_4765 == kind ? LoginState.decodeConfigEntry(sub, -1389700954) : (kind == ValueType.KIND_4764 ? SceneObjectCache.readDecodedRecord(sub, (byte)1) : (ValueType.KIND_4770 == kind ? DitherTables.readEntry(sub, 877625778) : (kind == ValueType.KIND_4759 ? DispatchVariant.readLocDefinition(sub, (byte)-60) : (ValueType.KIND_4766 == kind ? NamedNode.readDescriptor(sub, 2058300744) : (ValueType.KIND_4767 == kind ? PacketType.readValue(sub, (byte)24) : (ValueType.KIND_4768 == kind ? BitMask.copyWithLevel(sub, 1738388609) : (ValueType.KIND_4761 == kind ? FrameSet.decodeEntry(sub, 1845569271) : null))))))))));
   }

   /**
    * Same dispatch as readInterface but with different trailing arguments to the decoders; this is
    * the variant readInterfaces calls, and the int parameter is never read.
    */
   ChannelSource readInterfaceWithId(PacketBuffer sub, ValueType kind, int unused) {
      return ValueType.KIND_4762 == kind ? AnimationLoader.load(sub, -1908612427) : (ValueType.KIND_4760 == kind ? ActionMode.readTransform(sub, (byte)-47) : (kind == ValueType.KIND_4763 ? ObjectDef.readSpawnInfo(sub, (byte)-82) : (ValueType.KIND_4765 == kind ? LoginState.decodeConfigEntry(sub, -1042789354) : (kind == ValueType.KIND_4764 ? SceneObjectCache.readDecodedRecord(sub, (byte)1) : (ValueType.KIND_4770 == kind ? DitherTables.readEntry(sub, 1450104145) : (kind == ValueType.KIND_4759 ? DispatchVariant.readLocDefinition(sub, (byte)-97) : (ValueType.KIND_4766 == kind ? NamedNode.readDescriptor(sub, 1138396858) : (ValueType.KIND_4767 == kind ? PacketType.readValue(sub, (byte)24) : (ValueType.KIND_4768 == kind ? BitMask.copyWithLevel(sub, 1738388609) : (ValueType.KIND_4761 == kind ? FrameSet.decodeEntry(sub, 2048609281) : null))))))))));
   }

   void readInterfaces(PacketBuffer sub, byte unused) {
      // The first unsigned byte is the entry count, so a list holds at most 255 entries; a count
      // of 0 gives an empty array and nothing more is read.
      this.components = new ChannelSource[sub.readUnsignedByte((byte)-60)];
      ValueType[] kinds = AppletHolder2.getChannelKinds((byte)52);

      for(int i = 0; i < this.components.length; ++i) {
         // Each entry begins with an unsigned byte that indexes the kinds table; an index at or
         // past its length throws ArrayIndexOutOfBoundsException.
         ValueType kind = kinds[sub.readUnsignedByte((byte)-22)];
         this.components[i] = this.readInterfaceWithId(sub, kind, -1951163125);
      }

   }

   /**
    * Writes in the order byte, short, int even though intValue comes before shortValue in the
    * parameters, so the receiving side must read the three values in that written order.
    */
   static void writeTriple(OutgoingMessage message, int byteValue, int intValue, int shortValue, byte unused) {
      message.buffer.writeByte(byteValue, -796973471);
      message.buffer.writeShort(shortValue, -1520272070);
      message.buffer.writeInt(intValue, -809513321);
   }

   static final void invokeFromStack(ScriptState state, int unused) {
      // Pops one value: the compound assignment moves intStackPointer and the product gives the
      // slot that is read.
      int packedId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(packedId, 1616182935);
      // The high 16 bits of the packed id pick the scriptContexts entry, e.g. 327683 >> 16 = 5.
      Buddy.restoreState(widget, PackedBitsChange.scriptContexts[packedId >> 16], state, 790773021);
   }
}
