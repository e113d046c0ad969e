/*
 * Mode has seven fixed instances, values 0 to 6, each keeping its number multiplied by a constant
 * in value. Its four mask methods give -1 for THREE and otherwise that value multiplied again with
 * bit 24 set. Static helpers send a message string as an enciphered packet, read a file into a
 * byte array, and test for space, no-break space, underscore or hyphen. Script handlers rewrite
 * the wardrobe or hints settings and pass the current frame to SceneObjectCache.
 */
import java.io.File;
import java.io.IOException;

public class Mode {

   static final void scriptOp159(ScriptState state, byte dummy) {
      throw new IllegalStateException("Mode.scriptOp159: script op 159 is not in the tree");
   }

   static final void scriptOp1053(ScriptState state, byte dummy) {
      throw new IllegalStateException("Mode.scriptOp1053: script op 1053 is not in the tree");
   }

   /**
    * THREE is matched by identity, not by value. mask, flagMask and groupMask compute the same
    * result without the exception wrapper.
    */
   int bitmask(int unused) {
      try {
         if(THREE == this) {
            return -1;
         } else {
            return 0x1000000 | this.value * -522358707;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("et.y(").append(')').toString());
      }
   }

   /**
    * The message is sent only while the client.gameState product is 15; otherwise the call returns
    * without sending anything.
    */
   public static void sendMessage(String message, byte unused) {
      try {
         if(-990390625 * client.gameState != 15) {
            return;
         }

         OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type95, client.connection.cipher, 1935722846);
         // The zero short reserves room for the length, which writeShortAt fills in once the
         // enciphered size is known.
         request.buffer.writeShort(0, -909914232);
         // start is read after the zero short, so it lies outside the encrypted range and
         // the length written below excludes it.
         int start = request.buffer.position * -1122588973;
         request.buffer.writeCString(message, (byte) 16);
         // position is moved back before enciphering, and encipher covers start up to that moved
         // position with LoginController.xteaKeys.
         request.buffer.position -= 1377015427;
         request.buffer.encipher(LoginController.xteaKeys, start, -1122588973 * request.buffer.position);
         // The length written is the byte count from start to the current position.
         request.buffer.writeShortAt(request.buffer.position * -1122588973 - start, (byte) 0);
         client.connection.pushSegment(request, 1327008826);
         // authState becomes ABORT only after the packet has been handed to client.connection.
         LoginController.authState = RunStatus.ABORT;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("et.g(").append(')').toString());
      }
   }

   int mask() {
      return THREE == this?-1:0x1000000 | this.value * -522358707;
   }

   int flagMask() {
      return THREE == this?-1:0x1000000 | this.value * -522358707;
   }

   int groupMask() {
      return THREE == this?-1:0x1000000 | this.value * -522358707;
   }

   /**
    * An IOException while reading yields null rather than a partly filled array. A negative length
    * throws NegativeArraySizeException, which is wrapped.
    */
   static byte[] readFileBytes(File file, int length, int unused) {
      try {
         try {
            byte[] data = new byte[length];
            MinimapRenderer2.readFileInto(file, data, length, (byte) 22);
            return data;
         } catch (IOException e) {
            return null;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("et.c(").append(')').toString());
      }
   }

   /**
    * Char 160 is the same no-break space that decodeBase37Name writes in place of underscores.
    */
   static final boolean isSeparator(char ch, int unused) {
      try {
         return ch == 160 || ch == 32 || ch == 95 || 45 == ch;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("et.b(").append(')').toString());
      }
   }

   /**
    * value stores the given number times -497334139, not the number itself, and the mask methods
    * multiply it again.
    */
   Mode(int value) {
      try {
         this.value = value * -497334139;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("et.<init>(").append(')').toString());
      }
   }

   /**
    * An int of exactly 1 selects 2, and anything else selects 1. Both wardrobe and wardrobeCopy
    * get that value, so they stay equal, and 2 matches the raw value walkToTarget checks wardrobe
    * for.
    */
   static final void resetSession(ScriptState state, int unused) {
      try {
         boolean enabled = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
         ClientState.settings.readPacketData(ClientState.settings.wardrobeCopy, enabled?2:1, (byte) 14);
         ClientState.settings.readPacketData(ClientState.settings.wardrobe, enabled?2:1, (byte) 14);
         NamedItemTable.updateViewMode(147650003);
         // The cache file is written before settingsDirty is cleared, so the flag stays set if the
         // write throws.
         IntHashTable.writeCacheFile((byte) 58);
         client.settingsDirty = false;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("et.amo(").append(')').toString());
      }
   }

   static final void resetPanel(ScriptState state, int unused) {
      try {
         // The hints setting is set to 0, followed by the same cache-file write and dirty-flag
         // clearing as resetSession.
         ClientState.settings.readPacketData(ClientState.settings.hints, 0, (byte) 14);
         IntHashTable.writeCacheFile((byte) 99);
         client.settingsDirty = false;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("et.asz(").append(')').toString());
      }
   }

   static final void runScript(ScriptState state, int unused) {
      try {
         // A paused state runs from altCursor instead of cursor.
         FrameCursor call = state.paused ? state.altCursor : state.cursor;
         SceneObjectCache.setInterfaceValue(call.currentObject, call.frameSet, state, (byte) 12);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("et.jq(").append(')').toString());
      }
   }

   final int value;
   static final Mode TWO;
   static final Mode ONE;
   static final Mode FOUR;
   static final Mode FIVE;
   /**
    * THREE and defaultMode are built in their declarations, which run before the static block that
    * builds the other five.
    */
   static final Mode THREE = new Mode(3);
   // The mode ConditionPair.setLoginName resets to (and 002 ContactSolver falls back to as Mode.DEFAULT); no file ties it to one of the six values, so it takes the next free value.
   static final Mode defaultMode = new Mode(6);
   static final Mode ZERO;
   static ArchiveCache sharedCache;
   static {
      TWO = new Mode(2);
      ZERO = new Mode(0);
      FOUR = new Mode(4);
      ONE = new Mode(1);
      FIVE = new Mode(5);
   }

   public static ArchiveCache fileManager;

}
