/**
 * Keeps named entries in two synchronised indexes: an array addressed by slot number and a
 * CacheTable keyed by a hash of each entry's name. Name lookups walk every node stored under the
 * hash and compare names, so hash collisions are resolved there. The three insert methods reject a
 * name already held at a different slot, empty the target slot, grow both indexes to a doubled
 * capacity when needed, and then record the entry in both. The static methods are independent
 * helpers for script stack operations, a pending name-resolution queue, view mode switching and an
 * HSV colour table.
 */
public class NamedEntryTable {

   /**
    * Hash side of the table; it is replaced by a larger one whenever the slot array grows.
    */
   CacheTable nodeTable;
   /**
    * Slot array whose length is a power of two times the starting capacity; empty slots hold null.
    */
   FlaggedEntry[] entries;
   NameHasher hasher;
   static RenderConfig2 renderConfig;


   public FlaggedEntry findByName(String name) {
      long hash = this.hasher.hash(name, (short) -11070);

      // takeByKey starts at the first node stored under this hash and takeNextByKey continues
      // through the rest, so entries whose names hash alike are compared one by one.
      for(FlaggedEntry entry = (FlaggedEntry)this.nodeTable.takeByKey(hash); entry != null; entry = (FlaggedEntry)this.nodeTable.takeNextByKey(-787225397)) {
         if(entry.name.equals(name)) {
            return entry;
         }
      }

      return null;
   }

   /**
    * Only the upper bound is checked, so a slot past the end gives null rather than an exception.
    */
   public FlaggedEntry getByIndex(int index, int unused) {
      return index >= this.entries.length?null:this.entries[index];
   }

   public FlaggedEntry lookupByName(String name, byte unused) {
      long hash = this.hasher.hash(name, (short) 5117);

      for(FlaggedEntry entry = (FlaggedEntry)this.nodeTable.takeByKey(hash); entry != null; entry = (FlaggedEntry)this.nodeTable.takeNextByKey(701903828)) {
         if(entry.name.equals(name)) {
            return entry;
         }
      }

      return null;
   }

   /**
    * Detaches the entry from the hash table and clears its array slot, using the slot number
    * recovered from the entry's own index field.
    */
   void clearSlot(int index, byte unused) {
      FlaggedEntry entry = this.getByIndex(index, 509298990);
      if(entry != null) {
         entry.unlink((byte) -55);
         this.entries[entry.index * 42395217] = null;
      }

   }

   /**
    * Storing a name again at the slot it already holds is allowed and replaces that entry; the
    * same name at another slot throws IllegalArgumentException with the name as its message.
    */
   public void storeNamed(int index, String name, FlaggedEntry entry, int unused) {
      FlaggedEntry existing = this.lookupByName(name, (byte) 109);
      if(existing != null && index != existing.index * 42395217) {
         throw new IllegalArgumentException(name);
      } else {
         // Any previous occupant of the slot is unlinked first so the hash table never keeps a
         // node the array no longer holds.
         this.clearSlot(index, (byte) 115);
         int capacity;
         if(index >= this.entries.length) {
            // double the capacity until the index fits
            for(capacity = this.entries.length; index >= capacity; capacity += capacity) {
               ;
            }

            // The hash table is rebuilt before the new entry is added, so that entry lands in the
            // new table and not the discarded one.
            this.nodeTable = new CacheTable(capacity);

            int slot;
            for(slot = 0; slot < this.entries.length; ++slot) {
               FlaggedEntry current = this.entries[slot];
               if(current != null) {
                  // Existing entries are re-inserted under a value derived from their key field
                  // rather than by hashing their names again.
                  this.nodeTable.putNode(current, -1335069911031386367L * current.key);
               }
            }

            // For example, with 8 slots and index 20 the capacity grows 8, 16, 32, and the first 8
            // slots are copied into the 32-slot array.
            FlaggedEntry[] grown = new FlaggedEntry[capacity];

            for(slot = 0; slot < this.entries.length; ++slot) {
               grown[slot] = this.entries[slot];
            }

            this.entries = grown;
         }

         // The slot is stored in a scaled form; every read multiplies it by 42395217 to get the
         // slot back, as the duplicate check and clearSlot do.
         entry.index = index * 1457791665;
         entry.name = name;
         this.nodeTable.putNode(entry, this.hasher.hash(name, (short) 3510));
         this.entries[index] = entry;
      }
   }

   /**
    * Same bounds rule as getByIndex: null past the end.
    */
   public FlaggedEntry peekEntry(int index) {
      return index >= this.entries.length?null:this.entries[index];
   }

   public FlaggedEntry fetchEntry(int index) {
      return index >= this.entries.length?null:this.entries[index];
   }

   public FlaggedEntry searchByName(String name) {
      long hash = this.hasher.hash(name, (short) -22273);

      for(FlaggedEntry entry = (FlaggedEntry)this.nodeTable.takeByKey(hash); entry != null; entry = (FlaggedEntry)this.nodeTable.takeNextByKey(-697884245)) {
         if(entry.name.equals(name)) {
            return entry;
         }
      }

      return null;
   }

   /**
    * Same steps as storeNamed, with the name hashed using a different argument.
    */
   public void addNamed(int index, String name, FlaggedEntry entry) {
      FlaggedEntry existing = this.lookupByName(name, (byte) 88);
      if(existing != null && index != existing.index * 42395217) {
         throw new IllegalArgumentException(name);
      } else {
         this.clearSlot(index, (byte) 119);
         int capacity;
         if(index >= this.entries.length) {
            for(capacity = this.entries.length; index >= capacity; capacity += capacity) {
               ;
            }

            this.nodeTable = new CacheTable(capacity);

            int slot;
            for(slot = 0; slot < this.entries.length; ++slot) {
               FlaggedEntry current = this.entries[slot];
               if(current != null) {
                  this.nodeTable.putNode(current, -1335069911031386367L * current.key);
               }
            }

            FlaggedEntry[] grown = new FlaggedEntry[capacity];

            for(slot = 0; slot < this.entries.length; ++slot) {
               grown[slot] = this.entries[slot];
            }

            this.entries = grown;
         }

         entry.index = index * 1457791665;
         entry.name = name;
         this.nodeTable.putNode(entry, this.hasher.hash(name, (short) -14406));
         this.entries[index] = entry;
      }
   }

   /**
    * Same unlink-then-clear steps as clearSlot.
    */
   void removeSlot(int index) {
      FlaggedEntry entry = this.getByIndex(index, 992740386);
      if(entry != null) {
         entry.unlink((byte) 77);
         this.entries[entry.index * 42395217] = null;
      }

   }

   /**
    * Rounds the requested size up to a power of two, at least 1; a size of 5 gives 1, 2, 4, 8 and
    * so 8 slots.
    */
   public NamedEntryTable(int size, NameHasher hasher) {
      int capacity;
      for(capacity = 1; capacity < size; capacity += capacity) {
         ;
      }

      this.nodeTable = new CacheTable(capacity);
      this.entries = new FlaggedEntry[capacity];
      this.hasher = hasher;
   }

   void deleteSlot(int index) {
      FlaggedEntry entry = this.getByIndex(index, -1165594028);
      if(entry != null) {
         entry.unlink((byte) -4);
         this.entries[entry.index * 42395217] = null;
      }

   }

   /**
    * Same steps as storeNamed, with the name hashed using another argument.
    */
   public void insertNamed(int index, String name, FlaggedEntry entry) {
      FlaggedEntry existing = this.lookupByName(name, (byte) 86);
      if(existing != null && index != existing.index * 42395217) {
         throw new IllegalArgumentException(name);
      } else {
         this.clearSlot(index, (byte) 104);
         int capacity;
         if(index >= this.entries.length) {
            for(capacity = this.entries.length; index >= capacity; capacity += capacity) {
               ;
            }

            this.nodeTable = new CacheTable(capacity);

            int slot;
            for(slot = 0; slot < this.entries.length; ++slot) {
               FlaggedEntry current = this.entries[slot];
               if(current != null) {
                  this.nodeTable.putNode(current, -1335069911031386367L * current.key);
               }
            }

            FlaggedEntry[] grown = new FlaggedEntry[capacity];

            for(slot = 0; slot < this.entries.length; ++slot) {
               grown[slot] = this.entries[slot];
            }

            this.entries = grown;
         }

         entry.index = index * 1457791665;
         entry.name = name;
         this.nodeTable.putNode(entry, this.hasher.hash(name, (short) 7875));
         this.entries[index] = entry;
      }
   }

   /**
    * Returns the three constants in the order third, second, first.
    */
   public static EffectConfigA[] getLevels(int unused) {
      return new EffectConfigA[]{EffectConfigA.third, EffectConfigA.second, EffectConfigA.first};
   }

   // Fills the 65536-entry HSV colour table, using a slightly randomised gamma.
   static void buildColorTable(int unused) {
      if(ColorPalette.colors == null) {
         ColorPalette.colors = new int[65536];
         double gamma = 0.7D + (Math.random() * 0.03D - 0.015D);
         int offset = 0;

         // 512 hue and saturation pairs times 128 values fill exactly 65536 slots; a colour's slot
         // is hueIndex * 128 + valueIndex.
         for(int hueIndex = 0; hueIndex < 512; ++hueIndex) {
            // The upper six bits pick one of 64 hues, centred in their band; hueIndex 0 gives (0 +
            // 0.0078125) * 360 = 2.8125 degrees.
            float hue = ((float)(hueIndex >> 3) / 64.0F + 0.0078125F) * 360.0F;
            // The low three bits pick one of 8 saturations from 0.0625 to 0.9375.
            float saturation = 0.0625F + (float)(hueIndex & 7) / 8.0F;

            for(int valueIndex = 0; valueIndex < 128; ++valueIndex) {
               float value = (float)valueIndex / 128.0F;
               float red = 0.0F;
               float green = 0.0F;
               float blue = 0.0F;
               // Standard HSV to RGB: the 60-degree sector chooses which channel is full, which is
               // p, and which ramps through q or t.
               float sector = hue / 60.0F;
               int sectorIndex = (int)sector;
               int sextant = sectorIndex % 6;
               float fraction = sector - (float)sectorIndex;
               float p = (1.0F - saturation) * value;
               float q = value * (1.0F - saturation * fraction);
               float t = value * (1.0F - (1.0F - fraction) * saturation);
               if(sextant == 0) {
                  red = value;
                  green = t;
                  blue = p;
               } else if(1 == sextant) {
                  red = q;
                  green = value;
                  blue = p;
               } else if(sextant == 2) {
                  red = p;
                  green = value;
                  blue = t;
               } else if(sextant == 3) {
                  red = p;
                  green = q;
                  blue = value;
               } else if(sextant == 4) {
                  red = t;
                  green = p;
                  blue = value;
               } else if(5 == sextant) {
                  red = value;
                  green = p;
                  blue = q;
               }

               // The gamma lies between 0.685 and 0.715, so each build gives slightly different
               // brightness.
               red = (float)Math.pow((double)red, gamma);
               green = (float)Math.pow((double)green, gamma);
               blue = (float)Math.pow((double)blue, gamma);
               int redByte = (int)(red * 256.0F);
               int greenByte = (int)(green * 256.0F);
               int blueByte = (int)(blue * 256.0F);
               // Adding -16777216 sets the alpha byte to 0xFF, making every colour opaque.
               int color = (redByte << 16) + (greenByte << 8) + blueByte + -16777216;
               ColorPalette.colors[offset++] = color;
            }
         }

      }
   }

   /**
    * Moves the stack pointer and writes the scaled client weight into the slot just below its new
    * position.
    */
   static final void pushClientField(ScriptState state, int unused) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1227337321 * client.weight;
   }

   /**
    * Takes two operands from the integer stack: the lower is the variable slot and the one above
    * it is the value to store there.
    */
   static final void storeScriptArrayValue(ScriptState state, int unused) {
      state.intStackPointer -= -1814194914;
      int slot = state.intStack[state.intStackPointer * 699208815];
      int value = state.intStack[state.intStackPointer * 699208815 + 1];
      state.variables.values[slot] = value;
   }

   /**
    * Writes the local player's scaled hit cycle into the slot below the updated stack pointer.
    */
   static final void pushPlayerState(ScriptState state, byte unused) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ComponentLoader.localPlayer.hitCycle * -1338638973;
   }

   /**
    * Resolves default levels for queued entries one at a time, keeping at most one resolver
    * request alive in ListSorter.request between calls.
    */
   public static void processPendingQueue(int unused) {
      if(ListSorter.enabled) {
         // Scanning never starts below the base index, so entries before it are skipped.
         if(ListSorter.pendingIndex * 622816125 < -177554265 * CameraState.baseIndex) {
            ListSorter.pendingIndex = CameraState.baseIndex * -773678605;
         }

         while(622816125 * ListSorter.pendingIndex < 653803707 * EntryCounter.count) {
            QueuedEntry entry = ItemLookup.getEntry(622816125 * ListSorter.pendingIndex, (byte) -1);
            // Only entries still marked -1 need a lookup; null or already resolved entries are
            // stepped over.
            if(null != entry && -1 == entry.defaultLevel * -744001881) {
               // A request is made only once per entry; later calls reuse it until it has a
               // result.
               if(ListSorter.request == null) {
                  ListSorter.request = client.nameResolver.resolve(entry.name, (byte) -97);
               }

               int result = 129970989 * ListSorter.request.result;
               // the lookup has not finished yet; resume on a later call
               if(-1 == result) {
                  return;
               }

               // The result is stored, the cursor moves on and the request is cleared so the next
               // entry starts its own lookup.
               entry.defaultLevel = result * 1245403415;
               ListSorter.pendingIndex -= 349919787;
               ListSorter.request = null;
            } else {
               ListSorter.pendingIndex -= 349919787;
            }
         }

      }
   }

   /**
    * Mode 0 clears the scene target, mode 1 fills region tiles and counts visible tiles only when
    * a target exists, and any other mode fills tiles from a value derived from the current plane.
    */
   public static final void handleStateChange(int unused) {
      int mode = ClientState.settings.sceneSetting.selectedValue(-817851459);
      if(mode == 0) {
         client.scene.setTarget(null, -2024107567);
         ViewManager.setMode(0, (byte) 80);
      } else if(1 == mode) {
         ObjectDefinition6.fillRegionTiles((byte) 0, 1613582628);
         ViewManager.setMode(512, (byte) 76);
         if(client.scene.getTarget((byte) -1) != null) {
            CacheIndex2.countVisibleTiles(-1956858295);
         }
      } else {
         // Masking with 255 keeps the derived plane value within one unsigned byte before it is
         // cast.
         ObjectDefinition6.fillRegionTiles((byte)(client.plane * -703818175 - 4 & 255), 122303068);
         ViewManager.setMode(2, (byte) 50);
      }

      // The timestamp is recorded after every branch, whichever mode was chosen.
      client.modeTimestamp = 623757483 * TimeSource.current;
   }

   /**
    * True only when the game state reads as 11 and neither a script context is busy nor a native
    * load is running.
    */
   static boolean canProceed(int unused) {
      if(11 != client.gameState * -990390625) {
         return false;
      } else if(!ScriptContext.isBusy((byte) -47) && !NativeLoader.isLoading(-1945878389)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Takes the flag option value from the integer stack, sets it, writes the cache file after the
    * option has changed, then clears the pending flag.
    */
   static final void runCloseScriptOp(ScriptState state, byte unused) {
      ClientState.settings.setOption(ClientState.settings.flagSetting, state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
      IntHashTable.writeCacheFile((byte) 2);
      client.pendingFlag = false;
   }
}
