/*
 * Checks a signed table of key entries read from a packet, then keeps the entries as an array of
 * KeyEntry; a few static helpers for script execution sit alongside. The constructor jumps over
 * the entry table to reach the trailing signature and may transform it with modPow. It then
 * compares the result with a digest of the table bytes, and only after that passes does it go back
 * to parse each entry. The script helpers read the active frame cursor or the integer stack of a
 * ScriptState and pass the work to other classes.
 */
import java.math.BigInteger;

public class SignedDataReader {
   KeyEntry[] keys;
   static int instanceCount;
   public static int continueVarInt;
   public static ArchiveCache archive;

   SignedDataReader(PacketBuffer packet, BigInteger exponent, BigInteger modulus) {
      packet.position = 2084251335;
      // The count byte also sets how far the position jumps forward, and every byte after that
      // jump is taken as the signature.
      int count = packet.readUnsignedByte((byte)-100);
      packet.position += count * -1011717008;
      byte[] signature = new byte[packet.data.length - packet.position * -1122588973];
      packet.readBytes(signature, 0, signature.length, (byte)26);
      byte[] decrypted;
      // When either key part is null, the signature bytes are used unchanged, so the length check
      // below still applies to them.
      if (exponent != null && modulus != null) {
         BigInteger value = new BigInteger(signature);
         value = value.modPow(exponent, modulus);
         decrypted = value.toByteArray();
      } else {
         decrypted = signature;
      }

      if (decrypted.length != 65) {
         throw new RuntimeException();
      } else {
         // The signed block must match the digest of the entry table
         byte[] expected = ByteDecryptor.digest(packet.data, 5, packet.position * -1122588973 - signature.length - 5, (byte)-75);

         // The first of the 65 bytes is not compared; only the next 64 must equal the digest, and
         // any mismatch throws before keys is assigned.
         for(int index = 0; index < 64; ++index) {
            if (decrypted[index + 1] != expected[index]) {
               throw new RuntimeException();
            }
         }

         this.keys = new KeyEntry[count];

         for(int entry = 0; entry < count; ++entry) {
            // Each entry is read from a fixed start plus a per-entry stride, so its reads do not
            // depend on where the previous entry ended.
            packet.position = -1793865694 + entry * -1011717008;
            int checksum = packet.readInt(2097648587);
            int version = packet.readInt(1756553757);
            int fileCount = packet.readInt(828725101);
            int length = packet.readInt(862256549);
            byte[] digestBytes = new byte[64];
            packet.readBytes(digestBytes, 0, 64, (byte)29);
            this.keys[entry] = new KeyEntry(checksum, fileCount, version, length, digestBytes);
         }

      }
   }

   static ProtocolMode findDefinitionById(int id, int guard) {
      ProtocolMode[] modes = ModelDefinition.getModeTypes(1278289808);

      // Returns the first mode whose value matches id, or null when none does.
      for(int index = 0; index < modes.length; ++index) {
         ProtocolMode mode = modes[index];
         if(id == -838058063 * mode.value) {
            return mode;
         }
      }

      return null;
   }

   static final void runFrameCommand(ScriptState state, int guard) {
      // A paused state works on altCursor instead of cursor.
      FrameCursor frame = state.paused?state.altCursor:state.cursor;
      ObjectDef definition = frame.currentObject;
      ByteBufferPool.pushLocationPoint(definition, state, -1683769359);
   }

   static final void pushWidgetValue(ScriptState state, byte guard) {
      int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(widgetId, 351118686);
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 171582871 * definition.shapeFlagA;
   }

   public static void runScriptWith(ToggleState3 action, int first, int second, ActorBase actor, int actorIndex, byte guard) {
      ScriptState state = FileChooserTask.allocateState(-1050516592);
      state.activeActor = actor;
      state.activeActorIndex = -1521626913 * actorIndex;
      ScriptRunner.run(action, first, second, state, -2086008470);
      // Clearing the actor fields after the run stops the state from pointing at this actor once
      // the script has finished.
      state.activeActor = null;
      state.activeActorIndex = 1521626913;
   }
}
