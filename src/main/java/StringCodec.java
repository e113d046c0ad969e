/**
 * Static string helpers. byteEncoder must be set through setByteEncoder before any write.
 */
public class StringCodec {

   /**
    * Shared by the three write methods and left null until setByteEncoder or setByteEncoderCopy
    * runs, so a write before then fails when encodeBytes is called on it.
    */
   static HuffmanCodec byteEncoder;

   /**
    * Reads are capped at 32767.
    */
   public static String readUtf8String(PacketBuffer buffer) {
            return StatusCode.readStringFromBuffer(buffer, 32767, -1722846146);
   }

   public static int writeUtf8String(PacketBuffer buffer, String string) {
      // start is taken before the length prefix is written, so the returned count covers whatever
      // writeSmart adds as well as the encoded bytes.
      int start = buffer.position * -1122588973;
            // The prefix below is this array's length, which is the encoded byte count rather than
            // the string's char count.
            byte[] encoded = NamedHash.encodeCp1252(string, -782497096);
                  buffer.writeSmart(encoded.length, (byte)0);
                  // The length goes first, as a smart. position then advances by what
                  // encodeBitsRange reports, and the method returns that advance measured from
                  // start.
                  buffer.position += byteEncoder.encodeBytes(encoded, 0, encoded.length, buffer.data, buffer.position * -1122588973, -322373059) * 416850267;
      return buffer.position * -1122588973 - start;
   }

   /**
    * Same sequence as writeUtf8String: the encoder writes straight into buffer.data from the
    * current position, after the smart length.
    */
   public static int writeUtf8StringB(PacketBuffer buffer, String string) {
      int start = buffer.position * -1122588973;
      byte[] encoded = NamedHash.encodeCp1252(string, -782497096);
      buffer.writeSmart(encoded.length, (byte)0);
                  buffer.position += byteEncoder.encodeBytes(encoded, 0, encoded.length, buffer.data, buffer.position * -1122588973, -322373059) * 416850267;
      return buffer.position * -1122588973 - start;
   }

   /**
    * A third copy of the same write sequence, so a change to the written format has to be made in
    * all three.
    */
   public static int writeUtf8StringC(PacketBuffer buffer, String string) {
      int start = buffer.position * -1122588973;
      byte[] encoded = NamedHash.encodeCp1252(string, -782497096);
      buffer.writeSmart(encoded.length, (byte)0);
                  buffer.position += byteEncoder.encodeBytes(encoded, 0, encoded.length, buffer.data, buffer.position * -1122588973, -322373059) * 416850267;
      return buffer.position * -1122588973 - start;
   }

   /**
    * Uses the same 32767 cap as readUtf8String, and only the trailing argument differs.
    */
   public static String readUtf8StringB(PacketBuffer buffer) {
            return StatusCode.readStringFromBuffer(buffer, 32767, -14976593);
   }

   public static void setByteEncoder(HuffmanCodec encoder) {
      byteEncoder = encoder;
   }

   /**
    * Does the same assignment as setByteEncoder, and either call replaces the encoder for every
    * later write.
    */
   public static void setByteEncoderCopy(HuffmanCodec encoder) {
      byteEncoder = encoder;
   }

   /**
    * Throws on construction, so the class is reached only through its static members.
    */
   StringCodec() throws Throwable {
      throw new Error();
   }

   static final void pushActiveWidgetId(ScriptState state, int unused) {
      // While the state is paused, the alternate cursor's current object is read instead of the
      // main cursor's.
      FrameCursor target = state.paused ? state.altCursor : state.cursor;
      ObjectDef widget = target.currentObject;
      // Grows the stack by one and writes into the new top slot.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = widget.spriteId * 830757257;
   }

   static final void pushFeatureEnabled(ScriptState state, int unused) {
      // The boolean goes onto the int stack as 1 or 0.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.featureEnabled ? 1 : 0;
   }

   static final void pushOptionValue(ScriptState state, int unused) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.bank.getValue(226056553);
   }

   static final void runForWidgetId(ScriptState state, byte unused) {
      // Pops the widget id that the widget script will run against.
      int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The lookup result is handed to runForWidget without any check.
      ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId, -2049206202);
      WidgetScripts.runForWidget(widget, state, 1269995633);
   }

   static final void pushClientStatus(ScriptState state, int unused) {
      // Pushes the loaderCount field, read through its multiplier, as the status value.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ResourceLoader.loaderCount * 707871999;
   }
}
