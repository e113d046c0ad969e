/**
 * The cache archives, one constant per archive id (the update server's archive numbers; the index
 * files main_file_cache.idxN). Which archive each id is: the login fingerprint
 * (LoginManager.writeClientFingerprint) writes one entry per id in id order (ids 4, 6, 11 and 15
 * absent; the object-archive pair 32/33 shares one entry; 38 and 39, which no stage opens, are the
 * two fixed zeros), and CacheFlag.channelWeights is indexed by id (14 and 40 are the pair the
 * low-memory mode skips). 38 and 39 keep their numbered names.
 */
public class UpdateFlag {
   /**
    * Each constant passes an id, an empty name and three booleans, but the constructor keeps only
    * the id and the last boolean, so the name and the two middle flags have no effect on any flag.
    */
   public static final UpdateFlag OBJS = new UpdateFlag(33, "", true, false, false);
   /**
    * MASK_38, EFFECTS and MASK_39 are left unassigned here and set in the static block at the end,
    * which runs after every field initializer above it in text order.
    */
   static final UpdateFlag MASK_38;
   public static final UpdateFlag CONFIG = new UpdateFlag(2, "", true, false, false);
   public static final UpdateFlag HINTS = new UpdateFlag(3, "", true, false, false);
   public static final UpdateFlag SPRITES = new UpdateFlag(5, "", false, false, false);
   public static final UpdateFlag DEF_LOADER = new UpdateFlag(21, "", true, false, false);
   public static final UpdateFlag RESOURCE_GROUP = new UpdateFlag(22, "", true, false, false);
   public static final UpdateFlag PROVIDER_DATA = new UpdateFlag(9, "", false, false, false);
   public static final UpdateFlag COMMON = new UpdateFlag(7, "", false, false, false);
   public static final UpdateFlag EFFECTS;
   public static final UpdateFlag PROVIDER_INDEX = new UpdateFlag(8, "", false, false, false);
   public static final UpdateFlag ANIMATIONS = new UpdateFlag(14, "", false, false, false);
   public static final UpdateFlag SPARE = new UpdateFlag(12, "", true, false, false);
   public static final UpdateFlag OBJECT_DEFS = new UpdateFlag(17, "", true, false, false);
   public static final UpdateFlag ANIMATION_DEFS = new UpdateFlag(18, "", true, false, false);
   public static final UpdateFlag MODEL_CACHE = new UpdateFlag(19, "", true, false, false);
   public static final UpdateFlag CACHE_MAIN = new UpdateFlag(20, "", true, false, false);
   public static final UpdateFlag CACHE_AUX = new UpdateFlag(1, "", false, false, false);
   public static final UpdateFlag GAME_STATE = new UpdateFlag(27, "", false, false, false);
   public static final UpdateFlag OFFSETS = new UpdateFlag(23, "", true, false, false);
   public static final UpdateFlag RESOURCES = new UpdateFlag(24, "", true, false, false);
   public static final UpdateFlag RESOURCE_INDEX = new UpdateFlag(25, "", true, false, false);
   public static final UpdateFlag CONFIG_CACHE = new UpdateFlag(26, "", false, false, false);
   /**
    * Held in scaled form: the constructor multiplies its argument by -783071183, and getId,
    * getScaledId, getRawId and getMaxId each multiply by 498012369 before using it, so code that
    * reads the field directly must apply the same factor.
    */
   final int id;
   public static final UpdateFlag LISTENERS = new UpdateFlag(30, "", false, false, false);
   public static final UpdateFlag OBJS_ALT = new UpdateFlag(32, "", false, false, false);
   public static final UpdateFlag SETTINGS = new UpdateFlag(28, "", false, false, false);
   public static final UpdateFlag SCRIPTS = new UpdateFlag(31, "", false, false, false);
   public static final UpdateFlag LOCATIONS = new UpdateFlag(13, "", false, false, false);
   public static final UpdateFlag LOC_DEFS = new UpdateFlag(16, "", true, false, false);
   public static final UpdateFlag LOCS = new UpdateFlag(34, "", false, false, false);
   public static final UpdateFlag DRAWABLES = new UpdateFlag(35, "", true, false, false);
   public static final UpdateFlag MODELS = new UpdateFlag(36, "", false, false, false);
   public static final UpdateFlag CACHE_EXTRA = new UpdateFlag(0, "", false, false, false);
   public static final UpdateFlag BINARY = new UpdateFlag(10, "", false, false, false);
   static final UpdateFlag MASK_39;
   /**
    * PALETTES is the only flag created with trailing set; isEnabled, isActive and isFlagged all
    * return that field.
    */
   public static final UpdateFlag PALETTES = new UpdateFlag(40, "", false, false, true);
   public static final UpdateFlag CANVAS = new UpdateFlag(29, "", false, false, false);
   // The two caches the debug command 17 reports (002 DebugCommand); nothing in the tree sets them.
   static LinkedCache cache;
   static LinkedCache auxiliaryCache;
   final boolean trailing;
   /**
    * Cached result of getMaxId, kept in its own scaled form; the static block seeds it, and
    * getMaxId scans only while the scaled value reads -1, so after the first scan later calls
    * reuse it.
    */
   static int maxId;

   /**
    * Returns the stored id times 498012369, the factor every reader applies to the scaled field.
    */
   public int getId() {
      return 498012369 * this.id;
   }

   /**
    * Gives the same result as getId; the int argument is never read, and the try only tags a
    * RuntimeException with a locator string through GameThread.wrap before rethrowing.
    */
   public int getScaledId(int opaque) {
      try {
         return 498012369 * this.id;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fd.c(" + ')');
      }
   }

   /**
    * The argument is ignored; the result is the same trailing field that isActive and isFlagged
    * return.
    */
   public boolean isEnabled(int opaque) {
      try {
         return this.trailing;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fd.b(" + ')');
      }
   }

   /**
    * Builds a new array on each call, so a caller may reorder or overwrite it without affecting
    * other callers; it holds all 37 declared flags in a fixed order that is neither id order nor
    * declaration order.
    */
   static UpdateFlag[] values() {
      return new UpdateFlag[]{SPRITES, MODELS, ANIMATIONS, LOCS, SCRIPTS, OBJS_ALT, MASK_39, SPARE, MASK_38, MODEL_CACHE, CANVAS, RESOURCE_GROUP, BINARY, CACHE_EXTRA, LOC_DEFS, OBJS, COMMON, HINTS, CACHE_MAIN, OFFSETS, DRAWABLES, PALETTES, DEF_LOADER, RESOURCES, GAME_STATE, RESOURCE_INDEX, SETTINGS, PROVIDER_DATA, CONFIG, PROVIDER_INDEX, OBJECT_DEFS, EFFECTS, CACHE_AUX, LISTENERS, LOCATIONS, CONFIG_CACHE, ANIMATION_DEFS};
   }

   /**
    * Identical to getId; it has no argument and no wrapping try.
    */
   public int getRawId() {
      return 498012369 * this.id;
   }

   public boolean isActive() {
      return this.trailing;
   }

   /**
    * Only id and trailing are stored; name, primary and secondary are accepted and dropped. A
    * RuntimeException thrown here is rethrown wrapped with a constructor tag.
    */
   UpdateFlag(int id, String name, boolean primary, boolean secondary, boolean trailing) {
      try {
         this.id = id * -783071183;
         this.trailing = trailing;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fd.<init>(" + ')');
      }
   }

   /**
    * Same contents and order as values, again as a fresh array per call.
    */
   static UpdateFlag[] valuesCopy() {
      return new UpdateFlag[]{SPRITES, MODELS, ANIMATIONS, LOCS, SCRIPTS, OBJS_ALT, MASK_39, SPARE, MASK_38, MODEL_CACHE, CANVAS, RESOURCE_GROUP, BINARY, CACHE_EXTRA, LOC_DEFS, OBJS, COMMON, HINTS, CACHE_MAIN, OFFSETS, DRAWABLES, PALETTES, DEF_LOADER, RESOURCES, GAME_STATE, RESOURCE_INDEX, SETTINGS, PROVIDER_DATA, CONFIG, PROVIDER_INDEX, OBJECT_DEFS, EFFECTS, CACHE_AUX, LISTENERS, LOCATIONS, CONFIG_CACHE, ANIMATION_DEFS};
   }

   public boolean isFlagged() {
      return this.trailing;
   }

   // Lazily computes the largest id among all flags.
   public static int getMaxId() {
      // The cache test works on the scaled value: the seed stored by the static block makes this
      // true on the first call, and the scan below overwrites maxId, so the scan runs once unless
      // maxId is reset.
      if (-1 == 568926655 * maxId) {
         UpdateFlag[] flags = values();

         for(int i = 0; i < flags.length; ++i) {
            UpdateFlag flag = flags[i];
            // Both sides are compared in their scaled-back form, and the winner is written back
            // with the cache's own factor; among the ids declared here the largest is 40,
            // PALETTES.
            if (498012369 * flag.id > maxId * 568926655) {
               maxId = flag.id * -1122741905;
            }
         }

         maxId -= 305672641;
      }

      return maxId * 568926655;
   }

   /**
    * Same body as getMaxId and the same static maxId, so whichever of the two runs first fills the
    * cache and the other then returns it without scanning.
    */
   public static int getMaxIdChecked() {
      if (-1 == 568926655 * maxId) {
         UpdateFlag[] flags = values();

         for(int i = 0; i < flags.length; ++i) {
            UpdateFlag flag = flags[i];
            if (498012369 * flag.id > maxId * 568926655) {
               maxId = flag.id * -1122741905;
            }
         }

         maxId -= 305672641;
      }

      return maxId * 568926655;
   }

   /**
    * The byte argument is never read. The stack pointer is moved by its scaled step first, and the
    * height from the script's location is then stored in the slot just below the new pointer; a
    * location that is not an ActorBase throws ClassCastException, which the catch wraps like any
    * other RuntimeException.
    */
   static final void pushNextValue(ScriptState state, byte dummy) {
      try {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ((ActorBase) state.location).getHeightAt(1231565250);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fd.aux(" + ')');
      }
   }

   /**
    * Converts absolute coordinates to tiles relative to the world map origin, clamps them, and
    * points the camera at the centre of that tile. The third argument is never read.
    */
   public static final void updateMapRegion(int x, int y, int opaque) {
      try {
         TileCoord origin = client.worldMap.getPosition((byte)-119);
         int localX = x - 1288271395 * origin.localX;
         // A negative offset becomes 0, and an offset at or past the map width is set to the width
         // itself, so the result lies between 0 and the width inclusive.
         if (localX < 0) {
            localX = 0;
         } else if (localX >= client.worldMap.getWidthTiles((byte)-34)) {
            localX = client.worldMap.getWidthTiles((byte)13);
         }

         int localY = y - -1358567155 * origin.localY;
         if (localY < 0) {
            localY = 0;
         } else if (localY >= client.worldMap.getHeightTiles(-241249926)) {
            localY = client.worldMap.getHeightTiles(-748473377);
         }

         // The camera reset runs before cameraPosX is copied into cameraFocusX, so the copy takes
         // whatever position the reset leaves.
         ArchiveCache.resetCameraPosition((short)4417);
         client.cameraFocusX = 1281561545 * client.cameraPosX;
         RangeUtils.rangeMax = 798306867 * ScriptHandler.counter;
         // Each tile is 512 units wide (shift by 9), and the added 256 aims at the tile centre:
         // localX 3 gives 1536 + 256 = 1792 before scaling.
         client.cameraX = -1080419289 * (256 + (localX << 9));
         client.cameraY = ((localY << 9) + 256) * 1249960331;
         client.cameraModeSetting = 980034333;
         SceneRegion.sceneLevel = -1319426379;
         SceneRegion.targetX = -1347098327;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fd.hm(" + ')');
      }
   }

   /**
    * Walks every index in client.entityIndices and decodes that NPC's update block from the game
    * connection's input buffer. The blocks are read in the fixed order of the tests below, with no
    * lengths between them, so the code order must match the order the bytes arrive in; moving one
    * test would misread every later field.
    */
   static final void readPlayerUpdates(int opaque) {
      try {
         PacketBuffer buffer = client.gameConnection.inBuffer;

         // Every index listed must be present in npcList, or the lookup and cast fail and the
         // whole read is wrapped and rethrown.
         for(int index = 0; index < client.entityCount * -1187457363; ++index) {
            int npcIndex = client.entityIndices[index];
            PlayerNpc npc = (PlayerNpc)((ObjectNode)client.npcList.takeByKey(npcIndex)).value;
            buffer.readUnsignedShort(-2105249492);
            // The mask grows one byte at a time. For example, a first byte of 33 has bit 32 set,
            // so a second byte is read; if that byte is 64 the mask becomes 33 + (64 << 8) =
            // 16417, which has bit 16384 set, so a third byte follows. Adding equals OR here
            // because each new byte fills only higher bits.
            int mask = buffer.readUnsignedByte((byte)-25);
            // further mask bytes follow when their marker bits are set
            if ((mask & 32) != 0) {
               mask += buffer.readUnsignedByte((byte)-21) << 8;
            }

            if (0 != (mask & 16384)) {
               mask += buffer.readUnsignedByte((byte)-65) << 16;
            }

            if (0 != (mask & 262144)) {
               mask += buffer.readUnsignedByte((byte)-105) << 24;
            }

            if (0 != (mask & 33554432)) {
               npc.tintHue = buffer.readByte((byte)77);
               npc.tintSaturation = buffer.readByte((byte)15);
               npc.tintLuminance = buffer.readByte(1638433986);
               npc.moveFlag = (byte)buffer.readUnsignedByteFlip(152770614);
               npc.lastAnimTimer = (client.frameCounter + buffer.readShortA2((byte)1)) * -1415900447;
               npc.animSetId = (client.frameCounter + buffer.readUnsignedShortLE((byte)1)) * -1696802061;
            }

            // Five blocks (bits 67108864, 64, 8192, 134217728 and 16777216) share this layout with
            // different read methods, each passing its own index 0 to 4 as the sixth argument of
            // updateSlotSimple. A sequence of 65535 becomes -1.
            if (0 != (mask & 67108864)) {
               int sequenceId = buffer.readUnsignedShort(-1877344000);
               int delay = buffer.readUnsignedMedium(-1756915047);
               if (65535 == sequenceId) {
                  sequenceId = -1;
               }

               // Packed byte: low 3 bits are the type, bits 3 to 6 the slot, with 15 meaning -1,
               // and bit 7 the boolean. For 154: type 154 & 7 = 2, slot (154 >> 3) & 15 = 3, flag
               // (154 >> 7) & 1 = 1.
               int packed = buffer.readUnsignedByteFlip(-1878632659);
               int type = packed & 7;
               int slot = packed >> 3 & 15;
               if (15 == slot) {
                  slot = -1;
               }

               boolean flag = 1 == (packed >> 7 & 1);
               npc.updateSlotSimple(sequenceId, delay, type, slot, flag, 4, (byte)87);
            }

            if ((mask & 64) != 0) {
               int sequenceId = buffer.readShortA2((byte)1);
               int delay = buffer.readIntMixedD(1716654218);
               if (sequenceId == 65535) {
                  sequenceId = -1;
               }

               int packed = buffer.readUnsignedByte((byte)-39);
               int type = packed & 7;
               int slot = packed >> 3 & 15;
               if (15 == slot) {
                  slot = -1;
               }

               boolean flag = 1 == (packed >> 7 & 1);
               npc.updateSlotSimple(sequenceId, delay, type, slot, flag, 0, (byte)55);
            }

            if ((mask & 16) != 0) {
               int[] values = new int[4];

               for(int i = 0; i < 4; ++i) {
                  values[i] = buffer.readInt(802363820);
               }

               // Four ints are read first, then one more byte as the third argument, in that order
               // on the wire.
               client.setAnimation(npc, values, buffer.readUnsignedByteSub((byte)-51), true);
            }

            // Entries here are added to npc.variableStore without clearing it, unlike bit 2097152
            // further down, which clears the store and then reads the same entry layout.
            if ((mask & 8388608) != 0) {
               buffer.position += 833700534;
               int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 255;

               for(int i = 0; i < count; ++i) {
                  int entryId = buffer.readUnsignedByteNeg((byte)51);
                  // Each entry id picks a CameraRefresher type, and that type tells the shared
                  // decoder how to read the value that follows; the value is then stored under the
                  // slot of the decoded entry.
                  CameraRefresher entryType = (CameraRefresher)RectRegion.findById(CameraRefresher.getValuesFor(516774476), entryId, (byte)-87);
                  SlotKey entry = AnimationFrameSet.decoder.readTypedValue(buffer, entryType, 16711680);
                  npc.variableStore.putObject(1338230141 * entry.slot, entry.key, -1652060178);
               }
            }

            if ((mask & 1048576) != 0) {
               // No counts are sent for these arrays: their lengths come from the NPC's current
               // definition (alternate models, recolors, retextures, with a null recolor or
               // retexture array counting as 0), so both ends must agree on the definition or the
               // reads drift.
               int modelCount = npc.definition.altModelIds.length;
               int recolorCount = 0;
               if (null != npc.definition.recolorFrom) {
                  recolorCount = npc.definition.recolorFrom.length;
               }

               int retextureCount = 0;
               if (npc.definition.retextureFrom != null) {
                  retextureCount = npc.definition.retextureFrom.length;
               }

               int flags = buffer.readUnsignedByteFlip(132401107);
               // When bit 1 of the flags byte is set, nothing further is read for this block;
               // otherwise bits 2, 4 and 8 select models, colors and textures independently.
               if (1 != (flags & 1)) {
                  buffer.position += 833700534;
                  int[] models = null;
                  if ((flags & 2) == 2) {
                     models = new int[modelCount];

                     for(int i = 0; i < modelCount; ++i) {
                        models[i] = buffer.readInt(-1109992492);
                     }
                  }

                  short[] colors = null;
                  if (4 == (flags & 4)) {
                     colors = new short[recolorCount];

                     for(int i = 0; i < recolorCount; ++i) {
                        colors[i] = (short)buffer.readShortA2((byte)1);
                     }
                  }

                  short[] textures = null;
                  if (8 == (flags & 8)) {
                     textures = new short[retextureCount];

                     for(int i = 0; i < retextureCount; ++i) {
                        textures[i] = (short)buffer.readShortA2((byte)1);
                     }
                  }

                  long key = (PlayerNpc.HASH_B += 793893805) * -1019199451 - 1;
                  new SceneModelData(key, models, null, (int[][])null, (int[][])null, colors, textures);
               }
            }

            if (0 != (mask & 4)) {
               // Each hit starts with a smart type. 32767 marks an extended hit with a new type,
               // an amount and two extra values; 32766 gives type -1 with a single-byte amount;
               // any other type is followed by a smart amount. A smart delay then ends every hit.
               int count = buffer.readUnsignedByteNeg((byte)36);
               if (count > 0) {
                  for(int i = 0; i < count; ++i) {
                     int extraType = -1;
                     int reserved = -1;
                     int extraValue = -1;
                     int type = buffer.readSmartUnsignedC(63826582);
                     int amount;
                     if (32767 == type) {
                        type = buffer.readSmartUnsignedC(-1671442408);
                        amount = buffer.readSmartUnsignedC(220605134);
                        extraType = buffer.readSmartUnsignedC(-298311921);
                        extraValue = buffer.readSmartUnsignedC(-187350182);
                     } else if (32766 != type) {
                        amount = buffer.readSmartUnsignedC(573109379);
                     } else {
                        type = -1;
                        amount = buffer.readUnsignedByte((byte)-122);
                     }

                     int delay = buffer.readSmartUnsignedC(-920458544);
                     npc.insertSlotEntry(type, amount, extraType, extraValue, client.frameCounter, delay, (byte)121);
                  }
               }

               // A second count follows for spot animations, read even when the hit count was 0.
               int spotCount = buffer.readUnsignedByte((byte)0);
               if (spotCount > 0) {
                  for(int i = 0; i < spotCount; ++i) {
                     int spotId = buffer.readSmartUnsignedC(-2116113169);
                     int duration = buffer.readSmartUnsignedC(-121974432);
                     // A duration of 32767 removes the spot animation and reads nothing more;
                     // otherwise delay and start follow, and an end byte is sent only when the
                     // duration is positive, so a zero duration uses start as end.
                     if (duration != 32767) {
                        int delay = buffer.readSmartUnsignedC(-2066851824);
                        int start = buffer.readUnsignedByte((byte)-91);
                        int end;
                        if (duration > 0) {
                           end = buffer.readUnsignedByteNeg((byte)10);
                        } else {
                           end = start;
                        }

                        npc.queueSpotAnim(spotId, client.frameCounter, duration, delay, start, end, (short)9056);
                     } else {
                        npc.removeSpotAnim(spotId, 1293121808);
                     }
                  }
               }
            }

            if (0 != (mask & 65536)) {
               int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 255;

               for(int i = 0; i < count; ++i) {
                  npc.setSlot(buffer.readUnsignedByteNeg((byte)36), buffer.readShortSignedSub((byte)75), buffer.readIntMixedE(-496347849), 886441088);
               }
            }

            // A target of 65535 is not stored as read; the field is set to a fixed constant
            // instead.
            if (0 != (mask & 128)) {
               npc.interactTargetIndex = buffer.readShortA2((byte)1) * 712942059;
               if (npc.interactTargetIndex * 441155267 == 65535) {
                  npc.interactTargetIndex = -712942059;
               }
            }

            if (0 != (mask & 2097152)) {
               npc.variableStore.clear(1885692963);
               buffer.position += 833700534;
               int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 255;

               for(int i = 0; i < count; ++i) {
                  int entryId = buffer.readUnsignedByte((byte)-39);
                  CameraRefresher entryType = (CameraRefresher)RectRegion.findById(CameraRefresher.getValuesFor(350862833), entryId, (byte)53);
                  SlotKey entry = AnimationFrameSet.decoder.readTypedValue(buffer, entryType, 16711680);
                  npc.variableStore.putObject(1338230141 * entry.slot, entry.key, -1652060178);
               }
            }

            // The first byte marks which of 8 slots are sent. For 5 (bits 0 and 2) only slots 0
            // and 2 read an int and a short, and the other six get -1 for both.
            if (0 != (mask & 131072)) {
               int present = buffer.readUnsignedByte((byte)-80);
               int[] ids = new int[8];
               short[] values = new short[8];

               for(int i = 0; i < 8; ++i) {
                  if ((present & 1 << i) != 0) {
                     ids[i] = buffer.readInt(-547231016);
                     values[i] = (short)buffer.readShortSigned(-1084175265);
                  } else {
                     ids[i] = -1;
                     values[i] = -1;
                  }
               }

               npc.overlay = new SlotTable(ids, values);
            }

            // A combat level of 65535 falls back to the definition's level. Whether this bit is
            // set is also passed to the definition change under bit 2, which runs later in the
            // same update.
            if ((mask & 4194304) != 0) {
               npc.combatLevel = buffer.readShortA2((byte)1) * -1179611287;
               if (65535 == -1018892071 * npc.combatLevel) {
                  npc.combatLevel = npc.definition.combatLevel * 1643193051;
               }
            }

            // The count byte sizes three parallel arrays, and each entry reads an int, a byte and
            // a little-endian short in that order.
            if (0 != (mask & 32768)) {
               int count = buffer.readUnsignedByteFlip(-2132831703);
               int[] ids = new int[count];
               int[] values = new int[count];
               int[] delays = new int[count];

               for(int i = 0; i < count; ++i) {
                  ids[i] = buffer.readInt(-1415086656);
                  values[i] = buffer.readUnsignedByte((byte)-101);
                  delays[i] = buffer.readUnsignedShortLE((byte)1);
               }

               ConnectionPacketQueue.applyEffects(npc, ids, values, delays, (byte)0);
            }

            if (0 != (mask & 8192)) {
               int sequenceId = buffer.readShortA2((byte)1);
               int delay = buffer.readIntMixedD(925002711);
               if (65535 == sequenceId) {
                  sequenceId = -1;
               }

               int packed = buffer.readUnsignedByteNeg((byte)11);
               int type = packed & 7;
               int slot = packed >> 3 & 15;
               if (slot == 15) {
                  slot = -1;
               }

               boolean flag = (packed >> 7 & 1) == 1;
               npc.updateSlotSimple(sequenceId, delay, type, slot, flag, 1, (byte)78);
            }

            // An empty name, or one equal to the definition's name, is replaced by the
            // definition's name.
            if ((mask & 524288) != 0) {
               npc.displayName = buffer.readStringBytes(-217825197);
               if ("".equals(npc.displayName) || npc.displayName.equals(npc.definition.name)) {
                  npc.displayName = npc.definition.name;
               }
            }

            // Like bit 1048576 but sized by the definition's main model list, and here a set bit 1
            // clears npc.modelFlags to null instead of leaving it unchanged.
            if ((mask & 1024) != 0) {
               int modelCount = npc.definition.modelIds.length;
               int recolorCount = 0;
               if (null != npc.definition.recolorFrom) {
                  recolorCount = npc.definition.recolorFrom.length;
               }

               int retextureCount = 0;
               if (npc.definition.retextureFrom != null) {
                  retextureCount = npc.definition.retextureFrom.length;
               }

               int flags = buffer.readUnsignedByteFlip(681367739);
               if (1 == (flags & 1)) {
                  npc.modelFlags = null;
               } else {
                  buffer.position += 833700534;
                  int[] models = null;
                  float[] scales = null;
                  int[][] offsets = (int[][])null;
                  int[][] rotations = (int[][])null;
                  // Bit 16 takes effect only together with bit 2, since the scale, offset and
                  // rotation arrays are created only inside this branch; even then, a model id of
                  // -1 reads no transform and leaves its entries at zero.
                  if ((flags & 2) == 2) {
                     models = new int[modelCount];
                     if (16 == (flags & 16)) {
                        scales = new float[modelCount];
                        offsets = new int[modelCount][3];
                        rotations = new int[modelCount][3];
                     }

                     for(int i = 0; i < modelCount; ++i) {
                        models[i] = buffer.readInt(30318455);
                        if ((flags & 16) == 16 && models[i] != -1) {
                           scales[i] = buffer.readFloat((short)-18350);

                           for(int j = 0; j < 3; ++j) {
                              offsets[i][j] = buffer.readShortSignedE(-398189042);
                           }

                           for(int j = 0; j < 3; ++j) {
                              rotations[i][j] = buffer.readShortSignedA(1593083868);
                           }
                        }
                     }
                  }

                  short[] colors = null;
                  if ((flags & 4) == 4) {
                     colors = new short[recolorCount];

                     for(int i = 0; i < recolorCount; ++i) {
                        colors[i] = (short)buffer.readUnsignedShortLE((byte)1);
                     }
                  }

                  short[] textures = null;
                  if (8 == (flags & 8)) {
                     textures = new short[retextureCount];

                     for(int i = 0; i < retextureCount; ++i) {
                        textures[i] = (short)buffer.readShortSubA(-407203243);
                     }
                  }

                  long key = (PlayerNpc.HASH_A -= 1510687581) * 900060939 - 1;
                  // The result replaces npc.modelFlags, so a later update without bit 1024 keeps
                  // this model set.
                  npc.modelFlags = new SceneModelData(key, models, scales, offsets, rotations, colors, textures);
               }
            }

            if ((mask & 2048) != 0) {
               // The four byte values are offsets, added further down to pathTileX[0] and
               // pathTileZ[0]. The two shorts are relative to client.frameCounter.
               npc.forceMoveStartX = buffer.readByteSub128(-252082651) * 1835919165;
               npc.forceMoveStartY = buffer.readByteSub128B((short) 14357) * 1602302103;
               npc.forceMoveEndX = buffer.readByteSub128(-252082651) * 451914809;
               npc.forceMoveEndY = buffer.readByte((byte)77) * -1111583507;
               npc.startCycle = (buffer.readUnsignedShort(-896128508) + client.frameCounter) * 980825455;
               npc.endCycle = (buffer.readShortA2((byte)1) + client.frameCounter) * -1963941257;
               npc.forceMoveDirection = buffer.readUnsignedShort(-1479463246) * 1138142599;
               // Adding the first path tile turns each received offset into an absolute tile, in
               // the fields' scaled form: offset -2 with pathTileX[0] at 50 gives 48.
               npc.forceMoveStartX += 1835919165 * npc.pathTileX[0];
               npc.forceMoveStartY += 1602302103 * npc.pathTileZ[0];
               npc.forceMoveEndX += npc.pathTileX[0] * 451914809;
               npc.forceMoveEndY += -1111583507 * npc.pathTileZ[0];
               // Starting the forced move resets the path length to a fixed value and zeroes
               // animStartPathLength.
               npc.pathLength = -1172375253;
               npc.animStartPathLength = 0;
            }

            // Each part sends a short id and a value; the count byte sizes both arrays.
            if ((mask & 512) != 0) {
               int count = buffer.readUnsignedByteNeg((byte)67);
               int[] partIds = new int[count];
               int[] partValues = new int[count];

               for(int i = 0; i < count; ++i) {
                  int head = buffer.readShortA2((byte)1);
                  // both top bits set: the id continues in a second short
                  if ((head & '\uc000') == '\uc000') {
                     partIds[i] = head << 16 | buffer.readUnsignedShort(-1685830414);
                  } else {
                     partIds[i] = head;
                  }

                  partValues[i] = buffer.readShortSubA(-407203243);
               }

               npc.setPartOverrides(partIds, partValues, -1022159091);
            }

            if (0 != (mask & 8)) {
               npc.sayAt(buffer.readStringBytes(-217825197), 0, 0, 1964464342);
            }

            if ((mask & 134217728) != 0) {
               int sequenceId = buffer.readUnsignedShortLE((byte)1);
               int delay = buffer.readIntMixedD(1483114821);
               if (65535 == sequenceId) {
                  sequenceId = -1;
               }

               int packed = buffer.readUnsignedByte((byte)-41);
               int type = packed & 7;
               int slot = packed >> 3 & 15;
               if (slot == 15) {
                  slot = -1;
               }

               boolean flag = 1 == (packed >> 7 & 1);
               npc.updateSlotSimple(sequenceId, delay, type, slot, flag, 3, (byte)32);
            }

            // An override of 65535 is not stored as read; the field is set to a fixed constant
            // instead.
            if (0 != (mask & 256)) {
               npc.animationSetOverride = buffer.readUnsignedShort(-1576430557) * 1252338945;
               if (npc.animationSetOverride * -901524735 == 65535) {
                  npc.animationSetOverride = -1252338945;
               }
            }

            if ((mask & 16777216) != 0) {
               int sequenceId = buffer.readUnsignedShort(-1362442969);
               int delay = buffer.readUnsignedMedium(1053417607);
               if (65535 == sequenceId) {
                  sequenceId = -1;
               }

               int packed = buffer.readUnsignedByte((byte)-46);
               int type = packed & 7;
               int slot = packed >> 3 & 15;
               if (15 == slot) {
                  slot = -1;
               }

               boolean flag = 1 == (packed >> 7 & 1);
               npc.updateSlotSimple(sequenceId, delay, type, slot, flag, 2, (byte)124);
            }

            if ((mask & 2) != 0) {
               // This check sees the definition before the swap and the one at the end of the
               // block sees the new definition, so the old type's entry is unlinked before the
               // change and the new type's is spawned after it.
               if (npc.definition.hasCollision((short)237)) {
                  ClientResetTask.unlinkMatching(npc, 2126466981);
               }

               // The two booleans are true when bits 524288 and 4194304 are absent from this
               // update, which tells applyDefinitionD whether the name and combat level were
               // already set above.
               npc.applyDefinitionD(AnimationLoader.npcTypes.get(buffer.readInt(-804328848), (byte)-102), 0 == (mask & 524288), (mask & 4194304) == 0, true, -2026337313);
               npc.setFootprint(-1021167853 * npc.definition.size, -1564617623);
               // The turn speed is the definition's rotation speed times 8: 32 gives 256 before
               // scaling.
               npc.yawTurnSpeed = (npc.definition.rotationSpeed * -358323841 << 3) * 1162514241;
               if (npc.definition.hasCollision((short)237)) {
                  DefinitionCache.spawnEffect(npc.level, npc.pathTileX[0], npc.pathTileZ[0], 0, null, npc, null, 1648489274);
               }
            }

            // The face target's X and Z are read with two different short formats, in that order.
            if ((mask & 1) != 0) {
               npc.faceTargetX = buffer.readUnsignedShort(-1955911572) * 962613141;
               npc.faceTargetZ = buffer.readShortSubA(-407203243) * -224755049;
            }
         }

      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fd.kc(" + ')');
      }
   }

   /**
    * Can be set only once: a second call throws IllegalStateException, which the catch wraps
    * through GameThread.wrap like any other RuntimeException, leaving the first loader in place.
    */
   public static void setSink(NativeLibraryLoader sink, int opaque) {
      try {
         if (NativeLibraryLoader.instance != null) {
            throw new IllegalStateException("");
         } else {
            NativeLibraryLoader.instance = sink;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fd.y(" + ')');
      }
   }

   /**
    * Finds the cached entry for this id and flag and unlinks it; when nothing is cached the call
    * does nothing.
    */
   static void closeWidget(int id, boolean flag, int opaque) {
      try {
         ItemContainer data = TooltipRenderer.getCachedEntry(id, flag, -1025875949);
         if (data == null) {
            return;
         }

         data.unlink((byte)-9);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fd.x(" + ')');
      }
   }

   static {
      // These three run after every field initializer above; maxId is seeded here with the value
      // that makes the first getMaxId or getMaxIdChecked call scan the flags.
      MASK_38 = new UpdateFlag(38, "", false, false, false);
      EFFECTS = new UpdateFlag(37, "", false, false, false);
      MASK_39 = new UpdateFlag(39, "", false, false, false);
      maxId = 305672641;
   }
}
