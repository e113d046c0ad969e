/**
 * Parses a versioned archive from bytes into a name and three arrays: objects and tiles of
 * ScriptInstruction, and sprites of ShaderDefinition. The constructor runs the parse through
 * readArchiveChecked. The static handlers alongside it fill the CameraState tables from a
 * PacketBuffer and mark them loaded, write settings through ClientState.settings, and push a flag
 * onto a ScriptState stack. Others write a day-number cookie into the hosting page or move the
 * game state on.
 */
public class ArchiveLoader {

   ShaderDefinition[] sprites;
   /**
    * Equals the version literal that both read methods check.
    */
   static final int VERSION = 4;
   static final int BYTE_RANGE = 256;
   ScriptInstruction[] tiles;
   String name;
   ScriptInstruction[] objects;
   static final int LAYER_COUNT = 2;
   public static LocDefinitionLoader sharedState;

   void readArchive(byte[] data) throws ConfigFileException {
      // Stream layout: an unsigned short version, a nullable name, the three counts, then all
      // objects, all tiles and all sprites.
      LittleEndianReader buffer = new LittleEndianReader(data);
      int version = buffer.readUnsignedShortValue(-731318551);
      // Any version other than 4 throws ConfigFileException before a field is assigned, so name
      // and the arrays keep their prior values.
      if(4 != version) {
         throw new ConfigFileException(this, version, 4);
      } else {
         this.name = buffer.readNullableString(-2047898210);
         // All three counts are read before any element, so each array is allocated whole first; a
         // count of 0 gives an empty array and skips that loop.
         this.objects = new ScriptInstruction[buffer.readUnsignedShortValue(-731318551)];
         this.tiles = new ScriptInstruction[buffer.readUnsignedShortValue(-731318551)];
         this.sprites = new ShaderDefinition[buffer.readUnsignedShortValue(-731318551)];

         int index;
         for(index = 0; index < this.objects.length; ++index) {
            // Each element reads its own bytes from the shared buffer and must consume exactly its
            // share, or the next element starts at the wrong offset.
            this.objects[index] = new ScriptInstruction();
            this.objects[index].readFrom(buffer, -1940276754);
         }

         for(index = 0; index < this.tiles.length; ++index) {
            this.tiles[index] = new ScriptInstruction();
            this.tiles[index].readFrom(buffer, -1247093571);
         }

         for(index = 0; index < this.sprites.length; ++index) {
            this.sprites[index] = new ShaderDefinition();
            this.sprites[index].read(buffer, 1879023890);
         }

      }
   }

   /**
    * Same layout and version check as readArchive, with any RuntimeException wrapped through
    * GameThread.wrap.
    */
   void readArchiveChecked(byte[] data, byte dummy) throws ConfigFileException {
      try {
         LittleEndianReader buffer = new LittleEndianReader(data);
         int version = buffer.readUnsignedShortValue(-731318551);
         if(4 != version) {
            throw new ConfigFileException(this, version, 4);
         } else {
            this.name = buffer.readNullableString(-1405536202);
            this.objects = new ScriptInstruction[buffer.readUnsignedShortValue(-731318551)];
            this.tiles = new ScriptInstruction[buffer.readUnsignedShortValue(-731318551)];
            this.sprites = new ShaderDefinition[buffer.readUnsignedShortValue(-731318551)];

            int index;
            for(index = 0; index < this.objects.length; ++index) {
               this.objects[index] = new ScriptInstruction();
               this.objects[index].readFrom(buffer, -160740169);
            }

            for(index = 0; index < this.tiles.length; ++index) {
               this.tiles[index] = new ScriptInstruction();
               this.tiles[index].readFrom(buffer, 777306944);
            }

            for(index = 0; index < this.sprites.length; ++index) {
               this.sprites[index] = new ShaderDefinition();
               this.sprites[index].read(buffer, 1295431090);
            }

         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fu.y(" + ')');
      }
   }

   public ArchiveLoader(byte[] data) throws ConfigFileException {
      try {
         this.readArchiveChecked(data, (byte)10);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fu.<init>(" + ')');
      }
   }

   static void loadWorldData(PacketBuffer buffer, byte dummy) {
      try {
         // The handler list comes first: a count, then for each handler an unsigned short index
         // and a string label.
         int count = buffer.readUnsignedShort(-523634294);
         CameraState.handlers = new ScriptHandlers2[count];

         FlaggedEntryOverride zone;
         for(int index = 0; index < count; ++index) {
            CameraState.handlers[index] = new ScriptHandlers2();
            CameraState.handlers[index].index = buffer.readUnsignedShort(1999471656) * 754920167;
            CameraState.handlers[index].label = buffer.readStringBytes((byte)103);
         }

         CameraState.baseIndex = buffer.readUnsignedShort(26860268) * -1767953641;
         CameraState.maxIndex = buffer.readUnsignedShort(1759111755) * -1662516109;
         SlotTable.entryCount = buffer.readUnsignedShort(52348340) * -403669297;
         // The entries table gets one slot more than the difference of the two bounds just read,
         // and slots whose id never appears below stay null.
         CameraState.entries = new FlaggedEntryOverride[1 + (CameraState.maxIndex * 653803707 - CameraState.baseIndex * -177554265)];

         for(int zoneIndex = 0; zoneIndex < 1703528495 * SlotTable.entryCount; ++zoneIndex) {
            int zoneId = buffer.readUnsignedShort(-1596859998);
            // The id read from the stream is used directly as the array index.
            zone = CameraState.entries[zoneId] = new FlaggedEntryOverride();
            zone.typeIndex = buffer.readSmart((byte)-36) * 56365615;
            zone.flags = buffer.readInt(285022998) * 767817911;
            zone.overrideValue = buffer.readUnsignedShort(1164969216) * -1315374391;
            // The cached name appears in the stream only when overrideValue is nonzero; reading it
            // in any other case would shift every later field.
            if(0 != 606748537 * zone.overrideValue) {
               zone.cachedName = buffer.readStringBytes((byte)20);
            }

            // sizeValue is derived from baseIndex plus the id rather than read.
            zone.sizeValue = (-177554265 * CameraState.baseIndex + zoneId) * -2078384819;
            zone.displayName = buffer.readStringBytes((byte)-16);
            zone.altName = buffer.readStringBytes((byte)-100);
         }

         SpotAnimTypeLoader.instanceCount = buffer.readInt(200670053) * -1065124751;
         // Set only after every field is read, so a read that throws partway leaves loaded
         // unchanged.
         CameraState.loaded = true;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fu.b(" + ')');
      }
   }

   static final void pushFlagSetting(ScriptState state, byte dummy) {
      try {
         // Pushes 1 when the music setting is enabled and 0 otherwise.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.music.isEnabled(1651329911)?1:0;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fu.ase(" + ')');
      }
   }

   static void sendDisplayMode(byte dummy) {
      try {
         // More than one processor writes 4 to the achievements setting; a single one writes 2.
         if(CacheFileHolder.processorCount * 623007607 > 1) {
            ClientState.settings.readPacketData(ClientState.settings.achievements, 4, (byte)14);
         } else {
            ClientState.settings.readPacketData(ClientState.settings.achievements, 2, (byte)14);
         }

      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fu.l(" + ')');
      }
   }

   // Writes the current day number into a cookie of the hosting page.
   public static void setUsageCookie(int dummy) {
      try {
         // No cookie is written when the default settings equal WindowMode.instanceC.
         if(RegionBounds.getDefaultSettings(-1884995297) == WindowMode.instanceC) {
            return;
         }

         // Any Throwable here, from reading the applet parameter to evaluating the script, is
         // swallowed, so the caller carries on either way.
         try {
            String domain = CameraState.applet.getParameter(CodeType.CODE_23.parameter);
            // Same day count as CalendarUtil.toDayNumber, taken from the adjusted clock.
            int dayNumber = (int)(Clock.currentTimeAdjusted() / 86400000L) - 11745;
            String cookie = "usrdob=" + dayNumber + "; version=1; path=/; domain=" + domain;
            AppletBridge.evaluateScript(CameraState.applet, "document.cookie=\"" + cookie + "\"", -153024967);
         } catch (Throwable ignored) {
            ;
         }

      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fu.nq(" + ')');
      }
   }

   public static void checkClientState(int dummy) {
      try {
         // Acts only while gameState is 11. It moves to state 12 only if the game state is not
         // active and the cache is not loaded; otherwise nothing changes.
         if(11 != -990390625 * client.gameState) {
            return;
         }

         if(!FrameSet.isGameStateActive((byte)2) && !CacheState.isCacheLoaded(694950182)) {
            ConnectionBase.setGameState(12, -613656774);
            return;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fu.y(" + ')');
      }
   }

   static final void sendOpcodeFromStack(ScriptState state, int dummy) {
      try {
         // The popped stack value becomes the stats setting, and the cache file is written right
         // after.
         ClientState.settings.readPacketData(ClientState.settings.stats, state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)14);
         IntHashTable.writeCacheFile((byte)83);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fu.ann(" + ')');
      }
   }
}
