/*
 * Holds one definition decoded from an opcode stream and turns up to four sprite ids into
 * renderers through a shared cache. The read loops pull opcode bytes until a zero, and readOpcode
 * stores each payload in a field after multiplying it by a fixed constant. The getters and
 * loadModels multiply the id fields by another constant before they compare or use them. Each
 * model getter returns null for a negative id; otherwise it looks the id up in cache.softCache,
 * and on a miss it calls loadModels, which fills every missing sprite from cache.archive, then
 * looks again. formatText fills "%1" placeholders in the text, and the static methods reset timing
 * tables or write results into a script state's int stack.
 */
import java.lang.management.GarbageCollectorMXBean;

public class TextureSlotDefinition {
   /**
    * Starts false and becomes true only when opcode 2 is read; nothing in this class sets it back
    * to false.
    */
   public boolean hasSecondary = false;
   public static final int NONE = -1;
   /**
    * Supplies both softCache and archive to every getter and to loadModels, so it must be set
    * before any of them is called.
    */
   DualDefinitionCache cache;
   public static final int STATE_ON = 1;
   public static final int STATE_OFF = 0;
   static final int DEFAULT_HEIGHT = 70;
   public int priority;
   /**
    * The sprite id fields hold a scaled value; readers multiply it by a second constant, and a
    * negative product means there is no sprite in that slot.
    */
   int primaryId;
   public int secondaryId;
   public int weight;
   /**
    * Set by opcode 8 and starts empty; formatText and formatTextWithValue substitute into it
    * without changing it.
    */
   String text;
   int tertiaryId;
   int quaternaryId;
   int quinaryId;
   public int lightLevel;
   public int shadowLevel;
   public int ambientLevel;
   public int modelId;
   public int sizeLevel;
   static final int RGB_MASK = 16777215;
   static GarbageCollectorMXBean gcBean;

   /**
    * Returns null when the scaled quinary id is negative. Otherwise it reads the soft cache, and
    * on a miss it runs loadModels once and reads again. The result can still be null when
    * hasFileStrict reports the file absent, because loadModels then skips this slot.
    */
   public SpriteRenderer getQuinaryModel(RenderToolkit renderContext) {
      if (this.quinaryId * -1124865243 < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(this.quinaryId * -1124865243);
         if (renderer == null) {
            // loadModels fills all four sprite slots, not only this one, so one miss here also
            // fills the entries the other getters would look up.
            this.loadModels(renderContext, 1844051377);
            renderer = (SpriteRenderer)this.cache.softCache.get(-1124865243 * this.quinaryId);
         }

         return renderer;
      }
   }

   // Reads opcodes until a zero terminator.
   void readAll(PacketBuffer reader, byte unused) {
      // Opcodes outside 1 to 14 match no branch in readOpcode and read no payload, so the byte
      // after them is taken as the next opcode.
      do {
         int freeint = reader.readUnsignedByte((byte) -117);
         if (freeint == 0) {
            break;
         }

         this.readOpcode(reader, freeint, 1619044595);
      } while (true);
   }

   /**
    * Sends one opcode to the field it sets and reads the payload with the matching reader:
    * big-smart ids for 1, 3, 4, 5 and 6, an int for 2, signed shorts for 7, 10 and 13, a string
    * for 8, unsigned shorts for 9 and 14 and an unsigned byte for 12. A repeated opcode overwrites
    * the value set earlier.
    */
   void readOpcode(PacketBuffer reader, int opcode, int extra) {
      if (opcode == 1) {
         this.modelId = reader.readBigSmart(-666575388) * -924630439;
      } else if (opcode == 2) {
         this.secondaryId = reader.readInt(1270474331) * 1713090625;
         this.hasSecondary = true;
      } else if (3 == opcode) {
         this.primaryId = reader.readBigSmart(-1162138451) * -1604663375;
      } else if (opcode == 4) {
         this.quaternaryId = reader.readBigSmart(-1306042653) * -149129543;
      } else if (5 == opcode) {
         this.tertiaryId = reader.readBigSmart(129008556) * -1914669599;
      } else if (6 == opcode) {
         this.quinaryId = reader.readBigSmart(701580814) * 1689401517;
      } else if (7 == opcode) {
         this.lightLevel = reader.readShortSignedE(-398189042) * -394372879;
      } else if (8 == opcode) {
         this.text = reader.readStringBytes((byte) -90);
      } else if (9 == opcode) {
         this.weight = reader.readUnsignedShort(-1585720716) * -1961965821;
      } else if (opcode == 10) {
         this.shadowLevel = reader.readShortSignedE(-398189042) * 319051461;
      } else if (opcode == 11) {
         // Opcode 11 carries no payload. Opcode 14 also sets ambientLevel, so when both appear in
         // one stream, whichever comes last decides the value.
         this.ambientLevel = 0;
      } else if (12 == opcode) {
         this.priority = reader.readUnsignedByte((byte) -36) * 108127261;
      } else if (opcode == 13) {
         this.sizeLevel = reader.readShortSignedE(-398189042) * -859825743;
      } else if (opcode == 14) {
         this.ambientLevel = reader.readUnsignedShort(-1747450597) * 1480249959;
      }

   }

   /**
    * Replaces each "%1" in text with the string ClientReset.toStringSigned returns for value,
    * searching from the start again after each replacement. For example, "a%1b%1" becomes a, the
    * value string, b, the value string. Text with no "%1", including empty text, is returned as it
    * is.
    */
   public String formatText(int value, int extra) {
      String string = this.text;

      do {
         int index = string.indexOf("%1");
         if (index < 0) {
            return string;
         }

         // index + 2 skips both characters of the placeholder, so only the "%1" itself is removed
         // before the value string is spliced in.
         string = string.substring(0, index) + ClientReset.toStringSigned(value, false) + string.substring(index + 2);
      } while (true);
   }

   /**
    * Same substitution as formatText. Only the argument passed through to ClientReset.toStringSigned
    * differs.
    */
   public String formatTextWithValue(int value) {
      String string = this.text;

      do {
         int index = string.indexOf("%1");
         if (index < 0) {
            return string;
         }

         string = string.substring(0, index) + ClientReset.toStringSigned(value, false) + string.substring(index + 2);
      } while (true);
   }

   /**
    * Same lookup as the quinary getter, keyed by the primary id scaled by 324608337;
    * getPrimaryModelAlt and getPrimaryModelAltTwo repeat these steps.
    */
   public SpriteRenderer getPrimaryModel(RenderToolkit renderContext) {
      if (324608337 * this.primaryId < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(324608337 * this.primaryId);
         if (renderer == null) {
            this.loadModels(renderContext, -443050774);
            renderer = (SpriteRenderer)this.cache.softCache.get(324608337 * this.primaryId);
         }

         return renderer;
      }
   }

   /**
    * Quaternary lookup keyed by the id scaled by -1552109687; the short argument plays no part in
    * the result.
    */
   public SpriteRenderer getQuaternaryModel(RenderToolkit renderContext, short unused) {
      if (-1552109687 * this.quaternaryId < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(-1552109687 * this.quaternaryId);
         if (renderer == null) {
            this.loadModels(renderContext, -1642906519);
            renderer = (SpriteRenderer)this.cache.softCache.get(this.quaternaryId * -1552109687);
         }

         return renderer;
      }
   }

   /**
    * Same quaternary lookup and null rules as getQuaternaryModel, without the extra argument.
    */
   public SpriteRenderer getQuaternaryModelAlt(RenderToolkit renderContext) {
      if (-1552109687 * this.quaternaryId < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(-1552109687 * this.quaternaryId);
         if (renderer == null) {
            this.loadModels(renderContext, -492270378);
            renderer = (SpriteRenderer)this.cache.softCache.get(this.quaternaryId * -1552109687);
         }

         return renderer;
      }
   }

   /**
    * The id, weight, priority and ambient fields start at fixed constants that the readers scale
    * later. Text starts empty and the light, shadow and size levels start at 0. A stream holding
    * only the zero terminator leaves all of these values in place.
    */
   TextureSlotDefinition() {
      this.modelId = 924630439;
      this.secondaryId = -622571585;
      this.weight = 101346002;
      this.primaryId = 1604663375;
      this.tertiaryId = 1914669599;
      this.quaternaryId = 149129543;
      this.quinaryId = -1689401517;
      this.lightLevel = 0;
      this.shadowLevel = 0;
      this.ambientLevel = -1480249959;
      this.text = "";
      this.priority = -108127261;
      this.sizeLevel = 0;
   }

   /**
    * Same zero-terminated loop as readAll. It stops with the reader just past the zero byte, so
    * the next definition's bytes can follow.
    */
   void readLoop(PacketBuffer reader) {
      do {
         int freeint = reader.readUnsignedByte((byte) -46);
         if (freeint == 0) {
            break;
         }

         this.readOpcode(reader, freeint, 1163867390);
      } while (true);

   }

   /**
    * Quinary lookup as in getQuinaryModel; the int argument plays no part in the result.
    */
   public SpriteRenderer getQuinaryModelAlt(RenderToolkit renderContext, int unused) {
      if (-1124865243 * this.quinaryId < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(this.quinaryId * -1124865243);
         if (renderer == null) {
            this.loadModels(renderContext, 533701458);
            renderer = (SpriteRenderer)this.cache.softCache.get(-1124865243 * this.quinaryId);
         }

         return renderer;
      }
   }

   // Loads each referenced sprite that is available but not yet cached.
   void loadModels(RenderToolkit renderContext, int unused) {
      // Each block below runs only if three things hold: the scaled id is not negative, no entry
      // is cached under it, and hasFileStrict reports the file present. If any of them fails, the
      // slot is skipped and its getter later returns null.
      ArchiveCache archive = this.cache.archive;
      if (324608337 * this.primaryId >= 0 && this.cache.softCache.get(this.primaryId * 324608337) == null && archive.hasFileStrict(324608337 * this.primaryId, -543010189)) {
         SpriteBase sprite = SpriteLoader.loadSpriteById(archive, 324608337 * this.primaryId);
         // The sprite is put under the same scaled id that getPrimaryModel reads, so the second
         // get in the getter finds it.
         this.cache.softCache.put(renderContext.createSprite(sprite, true), this.primaryId * 324608337);
      }

      if (1315868193 * this.tertiaryId >= 0 && this.cache.softCache.get(1315868193 * this.tertiaryId) == null && archive.hasFileStrict(this.tertiaryId * 1315868193, 2040022601)) {
         SpriteBase sprite = SpriteLoader.loadSpriteById(archive, this.tertiaryId * 1315868193);
         this.cache.softCache.put(renderContext.createSprite(sprite, true), 1315868193 * this.tertiaryId);
      }

      if (-1552109687 * this.quaternaryId >= 0 && this.cache.softCache.get(this.quaternaryId * -1552109687) == null && archive.hasFileStrict(this.quaternaryId * -1552109687, -497961621)) {
         SpriteBase sprite = SpriteLoader.loadSpriteById(archive, -1552109687 * this.quaternaryId);
         this.cache.softCache.put(renderContext.createSprite(sprite, true), this.quaternaryId * -1552109687);
      }

      if (-1124865243 * this.quinaryId >= 0 && this.cache.softCache.get(-1124865243 * this.quinaryId) == null && archive.hasFileStrict(this.quinaryId * -1124865243, 1302134591)) {
         SpriteBase sprite = SpriteLoader.loadSpriteById(archive, -1124865243 * this.quinaryId);
         this.cache.softCache.put(renderContext.createSprite(sprite, true), -1124865243 * this.quinaryId);
      }

   }

   /**
    * Uses the same opcode table, payload readers and field scaling as readOpcode, and takes no
    * extra argument.
    */
   void readOpcodeAlt(PacketBuffer reader, int opcode) {
      if (opcode == 1) {
         this.modelId = reader.readBigSmart(-508074388) * -924630439;
      } else if (opcode == 2) {
         this.secondaryId = reader.readInt(580165300) * 1713090625;
         this.hasSecondary = true;
      } else if (3 == opcode) {
         this.primaryId = reader.readBigSmart(365149572) * -1604663375;
      } else if (opcode == 4) {
         this.quaternaryId = reader.readBigSmart(-1513560203) * -149129543;
      } else if (5 == opcode) {
         this.tertiaryId = reader.readBigSmart(565705619) * -1914669599;
      } else if (6 == opcode) {
         this.quinaryId = reader.readBigSmart(-1910409461) * 1689401517;
      } else if (7 == opcode) {
         this.lightLevel = reader.readShortSignedE(-398189042) * -394372879;
      } else if (8 == opcode) {
         this.text = reader.readStringBytes((byte) -102);
      } else if (9 == opcode) {
         this.weight = reader.readUnsignedShort(-1141961387) * -1961965821;
      } else if (opcode == 10) {
         this.shadowLevel = reader.readShortSignedE(-398189042) * 319051461;
      } else if (opcode == 11) {
         this.ambientLevel = 0;
      } else if (12 == opcode) {
         this.priority = reader.readUnsignedByte((byte) -112) * 108127261;
      } else if (opcode == 13) {
         this.sizeLevel = reader.readShortSignedE(-398189042) * -859825743;
      } else if (opcode == 14) {
         this.ambientLevel = reader.readUnsignedShort(-1948767893) * 1480249959;
      }

   }

   /**
    * Another copy of the zero-terminated loop; it sends each opcode to readOpcode.
    */
   void readLoopAlt(PacketBuffer reader) {
      do {
         int freeint = reader.readUnsignedByte((byte) -100);
         if (freeint == 0) {
            break;
         }

         this.readOpcode(reader, freeint, 803449674);
      } while (true);

   }

   /**
    * Primary lookup again; the byte argument plays no part in the result.
    */
   public SpriteRenderer getPrimaryModelAlt(RenderToolkit renderContext, byte unused) {
      if (324608337 * this.primaryId < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(324608337 * this.primaryId);
         if (renderer == null) {
            this.loadModels(renderContext, -879189386);
            renderer = (SpriteRenderer)this.cache.softCache.get(324608337 * this.primaryId);
         }

         return renderer;
      }
   }

   public SpriteRenderer getPrimaryModelAltTwo(RenderToolkit renderContext) {
      if (324608337 * this.primaryId < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(324608337 * this.primaryId);
         if (renderer == null) {
            this.loadModels(renderContext, -259624484);
            renderer = (SpriteRenderer)this.cache.softCache.get(324608337 * this.primaryId);
         }

         return renderer;
      }
   }

   /**
    * Tertiary lookup keyed by the id scaled by 1315868193; the two Alt versions below repeat it
    * step for step.
    */
   public SpriteRenderer getTertiaryModel(RenderToolkit renderContext) {
      if (this.tertiaryId * 1315868193 < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(this.tertiaryId * 1315868193);
         if (renderer == null) {
            this.loadModels(renderContext, 1894013962);
            renderer = (SpriteRenderer)this.cache.softCache.get(1315868193 * this.tertiaryId);
         }

         return renderer;
      }
   }

   public SpriteRenderer getTertiaryModelAlt(RenderToolkit renderContext) {
      if (this.tertiaryId * 1315868193 < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(this.tertiaryId * 1315868193);
         if (renderer == null) {
            this.loadModels(renderContext, -1608595114);
            renderer = (SpriteRenderer)this.cache.softCache.get(1315868193 * this.tertiaryId);
         }

         return renderer;
      }
   }

   public SpriteRenderer getTertiaryModelAltTwo(RenderToolkit renderContext, byte unused) {
      if (this.tertiaryId * 1315868193 < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(this.tertiaryId * 1315868193);
         if (renderer == null) {
            this.loadModels(renderContext, -1627039164);
            renderer = (SpriteRenderer)this.cache.softCache.get(1315868193 * this.tertiaryId);
         }

         return renderer;
      }
   }

   /**
    * Third copy of the zero-terminated loop, also sending each opcode to readOpcode.
    */
   void readLoopAltTwo(PacketBuffer reader) {
      do {
         int freeint = reader.readUnsignedByte((byte) -66);
         if (freeint == 0) {
            break;
         }

         this.readOpcode(reader, freeint, 938306312);
      } while (true);

   }

   /**
    * Quinary lookup as in getQuinaryModel; getQuinaryModelAltThree below is identical.
    */
   public SpriteRenderer getQuinaryModelAltTwo(RenderToolkit renderContext) {
      if (this.quinaryId * -1124865243 < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(this.quinaryId * -1124865243);
         if (renderer == null) {
            this.loadModels(renderContext, -512424038);
            renderer = (SpriteRenderer)this.cache.softCache.get(-1124865243 * this.quinaryId);
         }

         return renderer;
      }
   }

   public SpriteRenderer getQuinaryModelAltThree(RenderToolkit renderContext) {
      if (this.quinaryId * -1124865243 < 0) {
         return null;
      } else {
         SpriteRenderer renderer = (SpriteRenderer)this.cache.softCache.get(this.quinaryId * -1124865243);
         if (renderer == null) {
            this.loadModels(renderContext, -2118836690);
            renderer = (SpriteRenderer)this.cache.softCache.get(-1124865243 * this.quinaryId);
         }

         return renderer;
      }
   }

   /**
    * Resets CacheFileHolder's map state and sets its tick count to zero, and zeroes the first 32
    * slots of both frameTimes and cycleTimes. Both arrays must hold at least 32 entries, or the
    * loops throw.
    */
   public static final void clearCaches(short unused) {
      CacheFileHolder.mapState.reset((byte)0);

      int index;
      for (index = 0; index < 32; ++index) {
         CacheFileHolder.frameTimes[index] = 0L;
      }

      for (index = 0; index < 32; ++index) {
         CacheFileHolder.cycleTimes[index] = 0L;
      }

      CacheFileHolder.tickCount = 0;
   }

   /**
    * Moves the script's int stack pointer by a constant. In the slot one below the scaled pointer,
    * it writes 1 when the scaled cameraModeSetting equals 6 and 0 otherwise.
    */
   static final void pushWorldCheck(ScriptState state, int unused) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 6 == 1415091209 * client.cameraModeSetting ? 1 : 0;
   }

   static final void pushLookup(ScriptState state, int unused) {
      // The first move subtracts -907097457 and the second subtracts 907097457, so the pointer
      // ends where it started. The value read at the moved pointer is passed to checkPermission,
      // and the result lands one below the original scaled pointer.
      int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.seasons.checkPermission(value, (short) 758);
   }
}
