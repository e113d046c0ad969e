/*
 * Loads object definitions by id from group 0 of a static archive and keeps them in a shared
 * 64-entry cache. Each definition is decoded from a stream of opcodes that ends at a 0 byte; every
 * opcode sets one field or is skipped. All four getters share the same cache and decoding path, so
 * whichever one misses first decides the cached instance. The archive must be assigned through one
 * of the identical setters before any lookup misses the cache. The rest of the file holds script
 * operations that set the local player's target marker and push widget item values, plus packet
 * handling that recovers from IO failures and reports other errors.
 */
import java.io.IOException;

public class SimpleObjectDefinition {

   public int modelId;
   /**
    * All four getters share this cache, keyed by object id.
    */
   static LinkedCache cache = new LinkedCache(64);
   /**
    * Every setter writes this one field, so the last call wins. The getters dereference it on a
    * cache miss, so it must be set before then.
    */
   static ArchiveCache archive;
   public int width;
   public int height;
   public int ambient;
   public int shadow;
   public boolean blocksPath;
   public boolean interactive;
   static final int NONE = 0;


   /**
    * These defaults remain for any opcode absent from the data, and for ids whose file is missing.
    */
   SimpleObjectDefinition() {
      try {
         this.modelId = -1419367969;
         this.width = 576049728;
         this.height = 1471768128;
         this.ambient = 230684934;
         this.shadow = -1456804311;
         this.blocksPath = false;
         this.interactive = false;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kf.<init>(" + ')');
      }
   }

   public static void setArchive(ArchiveCache source) {
      archive = source;
   }

   /**
    * On a cache hit, returns the shared instance. On a miss, decodes the file if one exists, then
    * caches the definition even when the data is null, so a missing id yields a default definition
    * and is not read again.
    */
   public static SimpleObjectDefinition getObjectDef(int id) {
      SimpleObjectDefinition def = (SimpleObjectDefinition)cache.get(id);
      if(def != null) {
         return def;
      } else {
         byte[] data = archive.readFileSimple(0, id, (byte)1);
         def = new SimpleObjectDefinition();
         if(null != data) {
            def.readOpcodes(new PacketBuffer(data), id, (short)7101);
         }

         cache.put(def, id);
         return def;
      }
   }

   /**
    * Follows the same flow as getObjectDef and shares its cache; only the last argument passed to
    * readOpcodes differs.
    */
   public static SimpleObjectDefinition getObjectDefAlt(int id) {
      SimpleObjectDefinition def = (SimpleObjectDefinition)cache.get(id);
      if(def != null) {
         return def;
      } else {
         byte[] data = archive.readFileSimple(0, id, (byte)1);
         def = new SimpleObjectDefinition();
         if(null != data) {
            def.readOpcodes(new PacketBuffer(data), id, (short)21110);
         }

         cache.put(def, id);
         return def;
      }
   }

   /**
    * Follows the same flow as getObjectDef and shares its cache and the definitions it produced.
    */
   public static SimpleObjectDefinition getObjectDefRaw(int id) {
      SimpleObjectDefinition def = (SimpleObjectDefinition)cache.get(id);
      if(def != null) {
         return def;
      } else {
         byte[] data = archive.readFileSimple(0, id, (byte)1);
         def = new SimpleObjectDefinition();
         if(null != data) {
            def.readOpcodes(new PacketBuffer(data), id, (short)13306);
         }

         cache.put(def, id);
         return def;
      }
   }

   /**
    * Follows the same flow as getObjectDef; a definition already cached by another getter is
    * returned unchanged.
    */
   public static SimpleObjectDefinition getObjectDefLite(int id) {
      SimpleObjectDefinition def = (SimpleObjectDefinition)cache.get(id);
      if(def != null) {
         return def;
      } else {
         byte[] data = archive.readFileSimple(0, id, (byte)1);
         def = new SimpleObjectDefinition();
         if(null != data) {
            def.readOpcodes(new PacketBuffer(data), id, (short)3291);
         }

         cache.put(def, id);
         return def;
      }
   }

   /**
    * Reads one unsigned byte at a time until a 0 opcode. For example, bytes 6, 7, 0 set blocksPath
    * and interactive and then stop. An unknown opcode consumes no payload, so the byte after it is
    * read as the next opcode.
    */
   void readOpcodes(PacketBuffer buffer, int id, short dummy) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte((byte) -39);
            if(0 == opcode) {
               return;
            }

            this.decodeOpcode(buffer, opcode, id, 487818973);
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kf.b(" + ')');
      }
   }

   /**
    * Runs the same terminator loop as readOpcodes without wrapping exceptions.
    */
   void readLoop(PacketBuffer buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -38);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, id, 1594712103);
      }
   }

   void readLoopAlt(PacketBuffer buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -70);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, id, 1571478349);
      }
   }

   /**
    * Uses the same opcode-to-field mapping as decodeOpcode but does not wrap exceptions.
    */
   void decodeField(PacketBuffer buffer, int opcode, int id) {
      if(1 == opcode) {
         this.modelId = buffer.readUnsignedShort(-1462609523) * 1419367969;
         if(65535 == 1464282593 * this.modelId) {
            this.modelId = -1419367969;
         }
      } else if(opcode == 2) {
         this.width = (buffer.readUnsignedShort(-1318417112) + 1) * -2138482871;
         this.height = (buffer.readUnsignedShort(-1166822803) + 1) * -111221351;
      } else if(3 == opcode) {
         buffer.skipValue(1492891713);
      } else if(4 == opcode) {
         this.ambient = buffer.readUnsignedByte((byte) -107) * -2032141181;
      } else if(5 == opcode) {
         this.shadow = buffer.readUnsignedByte((byte) -26) * -1456804311;
      } else if(opcode == 6) {
         this.blocksPath = true;
      } else if(opcode == 7) {
         this.interactive = true;
      }

   }

   void decodeFieldAlt(PacketBuffer buffer, int opcode, int id) {
      if(1 == opcode) {
         this.modelId = buffer.readUnsignedShort(-1306940022) * 1419367969;
         if(65535 == 1464282593 * this.modelId) {
            this.modelId = -1419367969;
         }
      } else if(opcode == 2) {
         this.width = (buffer.readUnsignedShort(-929662500) + 1) * -2138482871;
         this.height = (buffer.readUnsignedShort(-866050780) + 1) * -111221351;
      } else if(3 == opcode) {
         buffer.skipValue(1261968264);
      } else if(4 == opcode) {
         this.ambient = buffer.readUnsignedByte((byte) -1) * -2032141181;
      } else if(5 == opcode) {
         this.shadow = buffer.readUnsignedByte((byte) -127) * -1456804311;
      } else if(opcode == 6) {
         this.blocksPath = true;
      } else if(opcode == 7) {
         this.interactive = true;
      }

   }

   /**
    * Opcodes 1 to 5 read a payload. Opcode 1 reads a short model id, opcode 2 reads two shorts,
    * opcode 3 skips one value, and opcodes 4 and 5 read one byte each. Opcodes 6 and 7 are bare
    * flags, and any other opcode reads nothing.
    */
   void decodeOpcode(PacketBuffer buffer, int opcode, int id, int dummy) {
      try {
         if(1 == opcode) {
            this.modelId = buffer.readUnsignedShort(-1203837431) * 1419367969;
            // A raw model id of 65535 resets the field to its constructor default instead of
            // storing it.
            if(65535 == 1464282593 * this.modelId) {
               this.modelId = -1419367969;
            }
         } else if(opcode == 2) {
            // Adds 1 to each raw size, so 0 decodes as 1 and the range is 1 to 65536.
            this.width = (buffer.readUnsignedShort(-939529208) + 1) * -2138482871;
            this.height = (buffer.readUnsignedShort(-1047787537) + 1) * -111221351;
         } else if(3 == opcode) {
            buffer.skipValue(1968060984);
         } else if(4 == opcode) {
            this.ambient = buffer.readUnsignedByte((byte) -62) * -2032141181;
         } else if(5 == opcode) {
            this.shadow = buffer.readUnsignedByte((byte) -37) * -1456804311;
         } else if(opcode == 6) {
            this.blocksPath = true;
         } else if(opcode == 7) {
            this.interactive = true;
         }

      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kf.g(" + ')');
      }
   }

   public static void setSource(ArchiveCache source) {
      archive = source;
   }

   public static void setIndex(ArchiveCache source) {
      archive = source;
   }

   public static void setStore(ArchiveCache source) {
      archive = source;
   }

   /**
    * Returns a value derived from PathCollisionChecker.instanceCount and reads nothing from this
    * class.
    */
   public static int getRevision(byte dummy) {
      try {
         return -332035367 * PathCollisionChecker.instanceCount;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kf.q(" + ')');
      }
   }

   static final void opSetTarget(ScriptState state, int dummy) {
      try {
         // Both values are taken off the stack before the marker check, so they are consumed even
         // when there is no target marker to update.
         state.intStackPointer -= -1814194914;
         int first = state.intStack[state.intStackPointer * 699208815];
         int second = state.intStack[state.intStackPointer * 699208815 + 1];
         if(ComponentLoader.localPlayer.targetMarker == null) {
            return;
         }

         ComponentLoader.localPlayer.targetMarker.setPosition(first, second, (byte)5);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kf.br(" + ')');
      }
   }

   static final void opPushItemValue(ScriptState state, int dummy) {
      try {
         // While the state is paused, the widget comes from altCursor; otherwise it comes from
         // cursor.
         Widget widget = (state.paused ? state.altCursor : state.cursor).widget;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1554622895 * widget.itemValue;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kf.pz(" + ')');
      }
   }

   static final void opPushItemFlag(ScriptState state, int dummy) {
      try {
         Widget widget = (state.paused ? state.altCursor : state.cursor).widget;
         // Always pushes exactly one value: the item flag when linkedId is not -1, and 0
         // otherwise.
         if(widget.linkedId * 1717968391 != -1) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1907424893 * widget.itemFlag;
         } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
         }

      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kf.qu(" + ')');
      }
   }

   /**
    * Returns the result of TileCoord.handlePacket. On an IOException in game state 9, resets the
    * output and returns false; in any other state it reports a lost connection and returns true.
    */
   static final boolean handleSendError(StreamWriter writer, int dummy) {
      try {
         try {
            return TileCoord.handlePacket(writer, 38415868);
         } catch (IOException e) {
            if(client.gameState * -990390625 == 9) {
               writer.resetOutput(-749174821);
               return false;
            } else {
               ConnectionMonitor.onConnectionLost(-1537711248);
               return true;
            }
         } catch (Exception e) {
            TileCoord coord = client.worldMap.getBaseCoord((byte) -44);
            // Builds a diagnostic string from the last three packet ids, using -1 for an empty
            // slot, then the packet length and the local player's world position, which is the
            // base coordinate plus the first path step.
            String message = (null != writer.lastPacket?writer.lastPacket.id * -373578897:-1) + TextConstants.separator + (null != writer.previousPacket?writer.previousPacket.id * -373578897:-1) + TextConstants.separator + (null != writer.olderPacket?-373578897 * writer.olderPacket.id:-1) + " " + 686997343 * writer.packetLength + TextConstants.separator + (1288271395 * coord.localX + ComponentLoader.localPlayer.pathX[0]) + TextConstants.separator + (ComponentLoader.localPlayer.pathY[0] + -1358567155 * coord.localY) + " ";

            // append at most the first 50 bytes of the pending packet
            for(int i = 0; i < 686997343 * writer.packetLength && i < 50; ++i) {
               message = message + writer.outgoing.payload[i] + TextConstants.separator;
            }

            // Reports first and then resets the screen state; returning true marks this failure as
            // handled, just like a lost connection.
            ErrorReporter.report(message, e, 280572272);
            ScreenState.reset(false, 324615102);
            return true;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "kf.jp(" + ')');
      }
   }
}
