/**
 * Decodes an opcode-tagged byte stream into terrain fields. The constructor loads the first file
 * of the TERRAIN archive group, wraps it in a Buffer and runs readDefinition on it. Each opcode
 * sets one or a few fields, and any field that no opcode touches keeps its initializer. A zero
 * opcode ends the stream and fills default tile ids and offsets if no tile list was read. The
 * static script-op helpers act only on ScriptState and registries, never on the definition's
 * fields.
 */
public class TerrainDefinition {
   /**
    * Parallel to tileIds; the two are always allocated together here, so their lengths match.
    */
   public int[] tileOffsets = null;
   /**
    * Opcode 3 sets this value, and the tile arrays are then sized from it times 1725228319.
    */
   public int tileCountHint = -944678020;
   public int textureId = 1605770164;
   public int overlayId = -1801714924;
   public int shadowLevel = 1860913965;
   public int spawnRate = -2049602997;
   public int lightLevel = 1306564631;
   public int heightScale = -1266044373;
   /**
    * This flag and the receiveShadows and occludes flags default to true, and opcodes 4, 8 and 10
    * respectively can only clear them.
    */
   public boolean smooth = true;
   public short variantShort = -1;
   public byte variantByte = 0;
   public boolean receiveShadows = true;
   public int mapRegionSize = -1217602586;
   public boolean occludes = true;
   public int cacheIndex = 1729255423;
   public int offsetX = -1428821603;
   public int rotationDelta = 990927937;
   public int widthScale = 2048062720;
   public int fogDistance = -518266001;
   public int fogDensity = -1260985216;
   public boolean hasWater;
   public int[] tileIds = null;
   /**
    * Allocated only by opcode 7 as 10 rows of 4 entries and null otherwise; slotValues shares that
    * shape, with a variable-length list in each cell.
    */
   public short[][] slotIds;
   public short[][][] slotValues;
   static final int SLOT_COUNT_A = 4;
   static final int SLOT_COUNT_B = 4;
   static final int SLOT_COUNT_C = 4;
   static final int MAX_SLOTS = 7;

   void readDefinition(Buffer bit, int i) {
      // Only opcode 1 sets this flag. Arrays sized by opcode 3 alone still receive the default
      // fill at the terminator.
      boolean tilesRead = false;

      // reads opcodes until a zero terminator
      while(true) {
         int opcode = bit.readUnsignedByte((byte)-63);
         if(0 == opcode) {
            if(!tilesRead) {
               // With no opcode 1 or 3 this yields ids {0,0,0,0} and offsets {0,20,40,60}. After
               // opcode 3 with count n, there are n entries, and offset i is i*20.
               if(this.tileIds == null) {
                  this.tileCountHint = -944678020;
                  this.tileIds = new int[4];
                  this.tileOffsets = new int[4];
               }

               for(int index = 0; index < this.tileIds.length; ++index) {
                  this.tileIds[index] = 0;
                  this.tileOffsets[index] = index * 20;
               }
            }

            return;
         }

         // Opcodes outside 1–20 match no branch and consume no payload, so the next byte is read
         // as the next opcode.
         if(opcode == 1) {
            if(this.tileIds == null) {
               this.tileCountHint = -944678020;
               this.tileIds = new int[4];
               this.tileOffsets = new int[4];
            }

            // The count comes from an earlier opcode 3, or 4 by default. If opcode 3 arrives after
            // opcode 1, it reallocates zeroed arrays, and because tilesRead is already true they
            // stay zero.
            for(int index = 0; index < this.tileIds.length; ++index) {
               this.tileIds[index] = bit.readSmart(-398189042);
               this.tileOffsets[index] = bit.readSmart(-398189042);
            }

            tilesRead = true;
         } else if(2 == opcode) {
            this.spawnRate = bit.readMedium(-562335171) * 2049602997;
         } else if(opcode == 3) {
            this.tileCountHint = bit.readUnsignedByte((byte)-120) * 1911314143;
            this.tileIds = new int[this.tileCountHint * 1725228319];
            this.tileOffsets = new int[this.tileCountHint * 1725228319];
         } else if(opcode == 4) {
            this.smooth = false;
         } else if(5 == opcode) {
            this.lightLevel = bit.readInt(1828502646) * -1306564631;
         } else if(6 == opcode) {
            this.heightScale = bit.readInt(841695944) * 1266044373;
         } else if(opcode == 7) {
            // In each cell, an id is read (65535 becomes -1), then a count, then that many
            // entries, again with 65535 mapped to -1. A count of 0 gives an empty array, and other
            // reads above 32767 turn negative in the short cast; for example, 40000 becomes
            // -25536.
            this.slotIds = new short[10][4];
            this.slotValues = new short[10][4][];

            for(int row = 0; row < 10; ++row) {
               for(int column = 0; column < 4; ++column) {
                  int value = bit.readUnsignedShort(-1571752836);
                  if(65535 == value) {
                     value = -1;
                  }

                  this.slotIds[row][column] = (short)value;
                  value = bit.readUnsignedShort(-1226168435);
                  this.slotValues[row][column] = new short[value];

                  for(int entry = 0; entry < value; ++entry) {
                     int entryValue = bit.readUnsignedShort(-1476699252);
                     if(entryValue == 65535) {
                        entryValue = -1;
                     }

                     this.slotValues[row][column][entry] = (short)entryValue;
                  }
               }
            }
         } else if(8 == opcode) {
            this.receiveShadows = false;
         } else if(9 == opcode) {
            this.mapRegionSize = bit.readUnsignedByte((byte)-86) * 1538682355;
         } else if(10 == opcode) {
            this.occludes = false;
         } else if(opcode == 11) {
            this.cacheIndex = bit.readUnsignedByte((byte)-73) * -855237291;
         } else if(12 == opcode) {
            this.offsetX = bit.readUnsignedShort(-2069745730) * 1428821603;
            this.rotationDelta = bit.readUnsignedShort(-1824855307) * -990927937;
         } else if(13 == opcode) {
            this.overlayId = bit.readUnsignedByte((byte)-115) * -450428731;
         } else if(opcode == 14) {
            this.textureId = bit.readUnsignedByte((byte)-43) * -1746041107;
         } else if(opcode == 15) {
            this.shadowLevel = bit.readUnsignedByte((byte)-6) * -961288661;
         } else if(16 == opcode) {
            this.hasWater = true;
         } else if(17 == opcode) {
            // Opcodes 17 to 19 use signed reads, unlike the unsigned byte and short reads of the
            // other opcodes.
            this.widthScale = bit.readShort(193013514) * -1232016117;
         } else if(18 == opcode) {
            this.fogDistance = bit.readShort(865891875) * -1344004975;
         } else if(opcode == 19) {
            this.fogDensity = bit.readShort(1496458907) * -1407795145;
         } else if(opcode == 20) {
            // The narrowing casts wrap; for example, a byte read of 200 is stored as -56.
            this.variantShort = (short)bit.readUnsignedShort(-1849600001);
            this.variantByte = (byte)bit.readUnsignedByte((byte)-61);
         }
      }
   }

   /**
    * Matches readDefinition step for step, so a change to the format must be made in both.
    */
   void readDefinitionCompact(Buffer bit) {
      boolean tilesRead = false;

      while(true) {
         int opcode = bit.readUnsignedByte((byte)-11);
         if(0 == opcode) {
            if(!tilesRead) {
               if(this.tileIds == null) {
                  this.tileCountHint = -944678020;
                  this.tileIds = new int[4];
                  this.tileOffsets = new int[4];
               }

               for(int index = 0; index < this.tileIds.length; ++index) {
                  this.tileIds[index] = 0;
                  this.tileOffsets[index] = index * 20;
               }
            }

            return;
         }

         if(opcode == 1) {
            if(this.tileIds == null) {
               this.tileCountHint = -944678020;
               this.tileIds = new int[4];
               this.tileOffsets = new int[4];
            }

            for(int index = 0; index < this.tileIds.length; ++index) {
               this.tileIds[index] = bit.readSmart(-398189042);
               this.tileOffsets[index] = bit.readSmart(-398189042);
            }

            tilesRead = true;
         } else if(2 == opcode) {
            this.spawnRate = bit.readMedium(-348320158) * 2049602997;
         } else if(opcode == 3) {
            this.tileCountHint = bit.readUnsignedByte((byte)-65) * 1911314143;
            this.tileIds = new int[this.tileCountHint * 1725228319];
            this.tileOffsets = new int[this.tileCountHint * 1725228319];
         } else if(opcode == 4) {
            this.smooth = false;
         } else if(5 == opcode) {
            this.lightLevel = bit.readInt(-648765614) * -1306564631;
         } else if(6 == opcode) {
            this.heightScale = bit.readInt(623042089) * 1266044373;
         } else if(opcode == 7) {
            this.slotIds = new short[10][4];
            this.slotValues = new short[10][4][];

            for(int row = 0; row < 10; ++row) {
               for(int column = 0; column < 4; ++column) {
                  int value = bit.readUnsignedShort(-2034496608);
                  if(65535 == value) {
                     value = -1;
                  }

                  this.slotIds[row][column] = (short)value;
                  value = bit.readUnsignedShort(-1399887539);
                  this.slotValues[row][column] = new short[value];

                  for(int entry = 0; entry < value; ++entry) {
                     int entryValue = bit.readUnsignedShort(-2082746821);
                     if(entryValue == 65535) {
                        entryValue = -1;
                     }

                     this.slotValues[row][column][entry] = (short)entryValue;
                  }
               }
            }
         } else if(8 == opcode) {
            this.receiveShadows = false;
         } else if(9 == opcode) {
            this.mapRegionSize = bit.readUnsignedByte((byte)-101) * 1538682355;
         } else if(10 == opcode) {
            this.occludes = false;
         } else if(opcode == 11) {
            this.cacheIndex = bit.readUnsignedByte((byte)-83) * -855237291;
         } else if(12 == opcode) {
            this.offsetX = bit.readUnsignedShort(-1618117802) * 1428821603;
            this.rotationDelta = bit.readUnsignedShort(-1908233418) * -990927937;
         } else if(13 == opcode) {
            this.overlayId = bit.readUnsignedByte((byte)-96) * -450428731;
         } else if(opcode == 14) {
            this.textureId = bit.readUnsignedByte((byte)-122) * -1746041107;
         } else if(opcode == 15) {
            this.shadowLevel = bit.readUnsignedByte((byte)-60) * -961288661;
         } else if(16 == opcode) {
            this.hasWater = true;
         } else if(17 == opcode) {
            this.widthScale = bit.readShort(1145415762) * -1232016117;
         } else if(18 == opcode) {
            this.fogDistance = bit.readShort(1589424014) * -1344004975;
         } else if(opcode == 19) {
            this.fogDensity = bit.readShort(1005018048) * -1407795145;
         } else if(opcode == 20) {
            this.variantShort = (short)bit.readUnsignedShort(-1377989857);
            this.variantByte = (byte)bit.readUnsignedByte((byte)-83);
         }
      }
   }

   public TerrainDefinition(ArchiveCache indexedarchive) {
      // Only the first file of the group is decoded, through readDefinition.
      byte[] data = indexedarchive.readFirstFile(ArchiveGroup.TERRAIN.id * 205991091, -1779491374);
      Buffer bit = new Buffer(data);
      this.readDefinition(bit, 1329630382);
   }

   static final void runMoveOp(ScriptState scriptstate, int i) {
      // usePrimaryTarget picks which target's widget and scene go to the effect handler.
      ScriptTarget target = scriptstate.usePrimaryTarget ? scriptstate.primaryTarget : scriptstate.secondaryTarget;
      EffectOpHandler.executeEffectOp(target.widget, target.scene, scriptstate, (byte)-47);
   }

   /**
    * Uses the same target choice as runMoveOp, but hands off to the stop handler.
    */
   static final void runStopOp(ScriptState scriptstate, int i) {
      ScriptTarget target = scriptstate.usePrimaryTarget ? scriptstate.primaryTarget : scriptstate.secondaryTarget;
      StopOpHandler.executeStopOp(target.widget, target.scene, scriptstate, (byte)12);
   }

   static final void setTrackedEntry(ScriptState scriptstate, byte b) {
      // Pops a key and a flag in one step; the flag counts as enabled only when it equals 1
      // exactly.
      scriptstate.intStackPointer -= -1814194914;
      int key = scriptstate.intStack[699208815 * scriptstate.intStackPointer];
      boolean enabled = 1 == scriptstate.intStack[1 + 699208815 * scriptstate.intStackPointer];
      // When the registry is null the pair is still popped, and nothing else changes.
      if(null != TrackedEntryRegistry.entries) {
         LinkedNode node = TrackedEntryRegistry.entries.get(key);
         // Only two cases act: removing a present entry that is being disabled, and adding an
         // absent one that is being enabled. Requests that match the current state do nothing.
         if(node != null && !enabled) {
            node.unlink((byte)35);
         } else if(null == node && enabled) {
            node = new LinkedNode();
            TrackedEntryRegistry.entries.put(node, key);
         }

      }
   }

   public static void dispatchWindowCommand(StreamedNode node, int i) {
      // Looks up a cached instance by kind 2 and the node's unscaled priority, then dispatches it.
      IndexSA sa = CachedNode.getCachedInstance(2, 449577531 * node.priority);
      sa.dispatch(1385929177);
   }
}
