/**
 * A static-only holder whose constructor always throws. Its four decode methods share one logic:
 * read an unsigned byte, map it to a SortOrder through RsaHandshakeReader.findEntryById, then pass
 * the buffer to the reader chosen by that entry. Any other entry gives null. It also keeps the
 * local player reference and two script handlers.
 */
public class ComponentLoader {

   public static Player localPlayer;

   ComponentLoader() throws Throwable {
      throw new Error();
   }

   public static Condition decodeFirstType(PacketBuffer buffer) {
      SortOrder protocolMode = RsaHandshakeReader.findEntryById(buffer.readUnsignedByte((byte) -75), 653505662);
      // sortTypeZero reads a block table, sortTypeOne reads coordinates and sortTypeTwo reads an
      // int array. For an unmatched entry, only the type byte is consumed.
      return protocolMode == SortOrder.sortTypeZero?MenuCache.readBlockTable(buffer, (byte) 122):(SortOrder.sortTypeOne == protocolMode?PayloadDecoderB.readCoordinates(buffer, 1867208323):(SortOrder.sortTypeTwo == protocolMode?SpotAnimation.readIntArray(buffer, (byte)1):null));
   }

   public static Condition decodeSecondType(PacketBuffer buffer) {
      SortOrder protocolMode = RsaHandshakeReader.findEntryById(buffer.readUnsignedByte((byte) -46), -460471371);
      return protocolMode == SortOrder.sortTypeZero?MenuCache.readBlockTable(buffer, (byte) 113):(SortOrder.sortTypeOne == protocolMode?PayloadDecoderB.readCoordinates(buffer, 2129029683):(SortOrder.sortTypeTwo == protocolMode?SpotAnimation.readIntArray(buffer, (byte)1):null));
   }

   public static Condition decodeThirdType(PacketBuffer buffer) {
      SortOrder protocolMode = RsaHandshakeReader.findEntryById(buffer.readUnsignedByte((byte) -59), -1744638222);
      return protocolMode == SortOrder.sortTypeZero?MenuCache.readBlockTable(buffer, (byte) 45):(SortOrder.sortTypeOne == protocolMode?PayloadDecoderB.readCoordinates(buffer, 1531628756):(SortOrder.sortTypeTwo == protocolMode?SpotAnimation.readIntArray(buffer, (byte)1):null));
   }

   public static Condition decodeFourthType(PacketBuffer buffer) {
      SortOrder protocolMode = RsaHandshakeReader.findEntryById(buffer.readUnsignedByte((byte) -119), -415497552);
      return protocolMode == SortOrder.sortTypeZero?MenuCache.readBlockTable(buffer, (byte) 14):(SortOrder.sortTypeOne == protocolMode?PayloadDecoderB.readCoordinates(buffer, 1568022693):(SortOrder.sortTypeTwo == protocolMode?SpotAnimation.readIntArray(buffer, (byte)1):null));
   }

   static final void openWidgetAt(ScriptState scriptState, int mode) {
      // The upper 16 bits of the widget id select the script context; for example, 0x00050003 uses
      // context 5.
      int widgetId = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
      ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(widgetId, 1739359260);
      FrameSet scriptContext = PackedBitsChange.scriptContexts[widgetId >> 16];
      ConfigDefinition.applyStringArgument(def, scriptContext, scriptState, -409098363);
   }

   static final void resetUiState(ScriptState scriptState, byte mode) {
      // Both arguments are ignored, and only the client state check runs.
      ArchiveLoader.checkClientState(-540691197);
   }
}
