/*
 * Loads sequence definitions by id and caches them. Each getDefinition variant first checks the
 * shared 64-entry LruCache. On a miss it fetches the file for the id from the archive, decodes
 * opcode/payload pairs until opcode 0, and caches the result. This still happens when no data came
 * back, in which case the constructor defaults remain. The archive must be set through one of the
 * setters before any lookup. The remaining static methods are script and network helpers: they
 * push values from the current object, invoke the local player's callback, or handle one server
 * packet and turn its failures into a disconnect, connection-lost handling or a crash report.
 */
import java.io.IOException;

public class SequenceDefinition {

   public int fileId;
   public int startFrame;
   public int endFrame;
   public int priority;
   public boolean flagSix;
   public boolean flagSeven;
   public int weight;
   /**
    * Shared by every lookup method and created with capacity 64 in the static initializer.
    */
   static LruCache cache;
   /**
    * Each of the four setters writes this same field. A lookup that misses the cache before it is
    * set throws NullPointerException.
    */
   static IndexedArchive archive;
   static final int FIRST_ENTRY = 0x0;

   void readAttribute(PacketBuffer buffer, int opcode, int id, int dummy) {
      // Opcode 1 reads the file id. When the value read equals 65535, fileId is reset to the same
      // value the constructor assigns.
      if(1 == opcode) {
         this.fileId = buffer.readUnsignedShort(-1203837431) * 1419367969;
         if(65535 == this.fileId * 1464282593) {
            this.fileId = -1419367969;
         }
      } else if(opcode == 2) {
         // Both frames are stored as the value read plus one; for example, reading 0 and 9 gives 1
         // and 10 before the multiplication.
         this.startFrame = (buffer.readUnsignedShort(-939529208) + 1) * -2138482871;
         this.endFrame = (buffer.readUnsignedShort(-1047787537) + 1) * -111221351;
      } else if(3 == opcode) {
         // The string is read and thrown away so that the buffer stays aligned on the next opcode.
         buffer.readStringBytes(1968060984);
      } else if(4 == opcode) {
         this.weight = buffer.readUnsignedByte((byte) -62) * -2032141181;
      } else if(5 == opcode) {
         this.priority = buffer.readUnsignedByte((byte) -37) * -1456804311;
      } else if(opcode == 6) {
         // Opcodes 6 and 7 carry no payload. An opcode outside 1 to 7 reads nothing, so the byte
         // after it is taken as the next opcode.
         this.flagSix = true;
      } else if(opcode == 7) {
         this.flagSeven = true;
      }

   }

   void readAttributes(PacketBuffer buffer, int id, short dummy) {
      while(true) {
         // Each pass reads one opcode byte and then lets readAttribute take that opcode's payload;
         // opcode 0 ends the definition.
         int opcode = buffer.readUnsignedByte((byte) -39);
         if(opcode == 0) {
            return;
         }

         this.readAttribute(buffer, opcode, id, 487818973);
      }
   }

   public static void setArchive(IndexedArchive loader) {
      archive = loader;
   }

   SequenceDefinition() {
      // These defaults remain for any attribute whose opcode does not appear in the data, and for
      // every attribute when the archive returned no file.
      this.fileId = -1419367969;
      this.startFrame = 576049728;
      this.endFrame = 1471768128;
      this.priority = -1456804311;
      this.flagSix = false;
      this.flagSeven = false;
      this.weight = 230684934;
   }

   public static SequenceDefinition getDefinition(int id) {
      // On a cache hit the entry is returned without reading the archive.
      SequenceDefinition definition = (SequenceDefinition) cache.getEntry(id);
      if(definition != null) {
         return definition;
      }

      // The file is looked up in group 0 with the definition id as the file id.
      byte[] data = archive.getFile(0, id, (byte) 1);
      definition = new SequenceDefinition();
      if(data != null) {
         definition.readAttributes(new PacketBuffer(data), id, (short) 7101);
      }

      // The definition is cached even when the data was null, so later calls for this id are
      // served from the cache while the entry stays there.
      cache.putEntry(definition, id);
      return definition;
   }

   public static void setArchiveSource(IndexedArchive archive) {
      SequenceDefinition.archive = archive;
   }

   public static void setArchiveLoader(IndexedArchive archive) {
      SequenceDefinition.archive = archive;
   }

   public static void setArchiveProvider(IndexedArchive archive) {
      SequenceDefinition.archive = archive;
   }

   /**
    * Follows the same steps as getDefinition; only the value passed to readAttributes differs.
    */
   public static SequenceDefinition getDefinitionAlt(int id) {
      SequenceDefinition definition = (SequenceDefinition) cache.getEntry(id);
      if(definition != null) {
         return definition;
      }

      byte[] data = archive.getFile(0, id, (byte) 1);
      definition = new SequenceDefinition();
      if(data != null) {
         definition.readAttributes(new PacketBuffer(data), id, (short) 21110);
      }

      cache.putEntry(definition, id);
      return definition;
   }

   public static SequenceDefinition getDefinitionAltTwo(int id) {
      SequenceDefinition definition = (SequenceDefinition) cache.getEntry(id);
      if(definition != null) {
         return definition;
      }

      byte[] data = archive.getFile(0, id, (byte) 1);
      definition = new SequenceDefinition();
      if(data != null) {
         definition.readAttributes(new PacketBuffer(data), id, (short) 13306);
      }

      cache.putEntry(definition, id);
      return definition;
   }

   public static SequenceDefinition getDefinitionAltThree(int id) {
      SequenceDefinition definition = (SequenceDefinition) cache.getEntry(id);
      if(definition != null) {
         return definition;
      }

      byte[] data = archive.getFile(0, id, (byte) 1);
      definition = new SequenceDefinition();
      if(data != null) {
         definition.readAttributes(new PacketBuffer(data), id, (short) 3291);
      }

      cache.putEntry(definition, id);
      return definition;
   }

   /**
    * Runs the same opcode loop as readAttributes and stops on opcode 0.
    */
   void readAttributesLoop(PacketBuffer buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -38);
         if(opcode == 0) {
            return;
         }

         this.readAttribute(buffer, opcode, id, 1594712103);
      }
   }

   void readAttributesLoopAlt(PacketBuffer buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -70);
         if(opcode == 0) {
            return;
         }

         this.readAttribute(buffer, opcode, id, 1571478349);
      }
   }

   /**
    * Decodes the same opcodes and payloads as readAttribute, but has no id parameter.
    */
   void readAttributeAlt(PacketBuffer buffer, int opcode, int dummy) {
      if(1 == opcode) {
         this.fileId = buffer.readUnsignedShort(-1462609523) * 1419367969;
         if(65535 == this.fileId * 1464282593) {
            this.fileId = -1419367969;
         }
      } else if(opcode == 2) {
         this.startFrame = (buffer.readUnsignedShort(-1318417112) + 1) * -2138482871;
         this.endFrame = (buffer.readUnsignedShort(-1166822803) + 1) * -111221351;
      } else if(3 == opcode) {
         buffer.readStringBytes(1492891713);
      } else if(4 == opcode) {
         this.weight = buffer.readUnsignedByte((byte) -107) * -2032141181;
      } else if(5 == opcode) {
         this.priority = buffer.readUnsignedByte((byte) -26) * -1456804311;
      } else if(opcode == 6) {
         this.flagSix = true;
      } else if(opcode == 7) {
         this.flagSeven = true;
      }
   }

   void readAttributeAltTwo(PacketBuffer buffer, int opcode, int dummy) {
      if(1 == opcode) {
         this.fileId = buffer.readUnsignedShort(-1306940022) * 1419367969;
         if(65535 == this.fileId * 1464282593) {
            this.fileId = -1419367969;
         }
      } else if(opcode == 2) {
         this.startFrame = (buffer.readUnsignedShort(-929662500) + 1) * -2138482871;
         this.endFrame = (buffer.readUnsignedShort(-866050780) + 1) * -111221351;
      } else if(3 == opcode) {
         buffer.readStringBytes(1261968264);
      } else if(4 == opcode) {
         this.weight = buffer.readUnsignedByte((byte) -1) * -2032141181;
      } else if(5 == opcode) {
         this.priority = buffer.readUnsignedByte((byte) -127) * -1456804311;
      } else if(opcode == 6) {
         this.flagSix = true;
      } else if(opcode == 7) {
         this.flagSeven = true;
      }

   }

   public static int getCycle(byte dummy) {
      // Returns PathCollisionChecker.instanceCount multiplied by a constant.
      return PathCollisionChecker.instanceCount * -332035367;
   }

   static final void invokeCallback(ScriptState script, int dummy) {
      // The pointer is moved once for both values: lower is read at the adjusted slot and upper at
      // the slot after it.
      script.intStackPointer -= -1814194914;
      int lower = script.intStack[699208815 * script.intStackPointer];
      int upper = script.intStack[script.intStackPointer * 699208815 + 1];

      // When the local player has no callback the two values are still consumed from the stack,
      // but nothing is invoked.
      if(ComponentLoader.localPlayer.callback != null) {
         ComponentLoader.localPlayer.callback.invoke(lower, upper, (byte) 5);
      }

   }

   static final void pushCurrentPlane(ScriptState active, int dummy) {
      // When the script is paused the object comes from altCursor, otherwise from cursor.
      FrameCursor frame = active.paused ? active.altCursor : active.cursor;
      ObjectDefinition location = frame.currentObject;
      active.intStack[(active.intStackPointer -= 907097457) * 699208815 - 1] = location.resizeX * 1554622895;
   }

   static final void pushOptionalValue(ScriptState active, int dummy) {
      FrameCursor frame = active.paused ? active.altCursor : active.cursor;
      ObjectDefinition location = frame.currentObject;
      // Pushes a value derived from infoCount only when the value derived from hashB is not -1;
      // otherwise it pushes 0.
      if(location.hashB * 1717968391 != -1) {
         active.intStack[(active.intStackPointer -= 907097457) * 699208815 - 1] = location.infoCount * -1907424893;
      } else {
         active.intStack[(active.intStackPointer -= 907097457) * 699208815 - 1] = 0;
      }
   }

   static final boolean tryLogin(OutgoingPacketQueue connection, int dummy) {
      try {
         // On success the method returns whatever handleServerPacket returned.
         boolean bHandlePacket = PackedLocation.handleServerPacket(connection, 38415868);
         return bHandlePacket;
      } catch (IOException ioException) {
         // An IOException in game state 9 disconnects and returns false; in any other state it is
         // passed to onConnectionLost and the method returns true.
         if(-990390625 * client.gameState == 9) {
            connection.disconnect(-749174821);
            return false;
         } else {
            ConnectionMonitor.onConnectionLost(-1537711248);
            return true;
         }
      } catch (Exception exception) {
         // Crash report: recent packet opcodes, packet size, player position and the first packet bytes
         PackedLocation packedLocation = client.regionManager.getBaseLocation((byte) -44);
         // A packet that was never received shows as -1. Each position is the base location's
         // local coordinate plus the first entry of the local player's path.
         String string = "" + (connection.lastPacket != null?-373578897 * connection.lastPacket.opcode:-1) + MarkupText.separator + (connection.secondLastPacket != null?-373578897 * connection.secondLastPacket.opcode:-1) + MarkupText.separator + ( connection.thirdLastPacket != null?-373578897 * connection.thirdLastPacket.opcode:-1) + " " + 686997343 * connection.pendingOffset + MarkupText.separator + (1288271395 * packedLocation.localX + ComponentLoader.localPlayer.pathX[0]) + MarkupText.separator + (-1358567155 * packedLocation.localY + ComponentLoader.localPlayer.pathY[0]) + " ";

         // Appends at most the first 50 payload bytes, fewer when the pending count is smaller,
         // and puts a separator after each one.
         for(int exceptionDetails = 0; exceptionDetails < 686997343 * connection.pendingOffset && exceptionDetails < 50; ++exceptionDetails) {
            string = string + connection.inBuffer.payload[exceptionDetails] + MarkupText.separator;
         }

         DefinitionCache3.reportCrash(string, exception);
         // After the report is sent, every session is logged out and the method returns true so
         // that the caller carries on.
         ClientReset.logoutAll(false, 324615102);
         return true;
      }
   }

   static {
      // Runs once when the class loads, so the cache already exists before any lookup.
      cache = new LruCache(64);
   }
}
