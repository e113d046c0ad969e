/**
 * Resolves loc definitions by id, keeps them in a cache, and turns them into icon sprites that are
 * cached under a composite key. The render methods first try the sprite cache through the shared
 * lookupKey. On a miss they load the definition through loadLocDefinition, which falls back to
 * reading and decoding archive bytes and recursively loads linked slot definitions. They then pick
 * a stack variant, render pixels, wrap them in a sprite and store it under a new key. Each of the
 * three caches is locked on its own object, one lock at a time, and changing members mode or level
 * clears the caches whose contents depend on it. Static helpers read script stack values and
 * rebuild the client render context, retrying with a stored fallback mode when creation fails.
 */
public class Dispatcher implements CacheApi {

   public static DualDefinitionCache dualCache;
   /**
    * Definitions keyed by loc id, capacity 64; every read and write locks on this object.
    */
   LinkedCache definitionCache;
   ArchiveCache spriteArchive;
   /**
    * Set once in the constructor from the archive layout, or 0 when no loc archive is given.
    */
   public int definitionCount;
   /**
    * Template option arrays that are cloned into each decoded definition; non-members dynamic
    * definitions share these arrays instead of copies.
    */
   String[] options;
   /**
    * Capacity 50; the shown code only resets or expires it, on level changes, full clears and
    * removals.
    */
   LinkedCache levelCache;
   /**
    * Rendered sprites, capacity 250, keyed by a HashKey built from context, loc, quantity, size,
    * zoom and model presence.
    */
   public RenderCache renderCache;
   int currentLevel;
   Language archiveManager;
   boolean membersMode;
   /**
    * One key object reused by the getCachedSprite variants; each lookup overwrites all its fields,
    * so it is not a stable key to store.
    */
   HashKey lookupKey;
   SceneListener sceneListener;
   Product gameVariant;
   ArchiveCache locArchive;
   String[] extraOptions;
   static int sharedCounter;

   public Dispatcher(Product gameVariant, Language archiveManager, boolean membersMode, SceneListener sceneListener, ArchiveCache locArchive, ArchiveCache spriteArchive) {
      this.definitionCache = new LinkedCache(64);
      this.levelCache = new LinkedCache(50);
      this.renderCache = new RenderCache(250);
      this.lookupKey = new HashKey();
      this.gameVariant = gameVariant;
      this.archiveManager = archiveManager;
      this.membersMode = membersMode;
      this.sceneListener = sceneListener;
      this.locArchive = locArchive;
      this.spriteArchive = spriteArchive;
      if(this.locArchive != null) {
         // The last group id minus one is the index of the final group, which may be partly
         // filled.
         int lastGroup = this.locArchive.getLastGroupId((byte)49) - 1;
         // Counts every group before the last as holding getValueCount entries and adds the real
         // file count of the last group. For example, 256 entries per group, lastGroup 3 and 10
         // files in group 3 give 778 before the scaling multiply.
         this.definitionCount = -856652567 * (BitFormat.locFormat.getValueCount(-2144611517) * lastGroup + this.locArchive.getFileCountInGroup(lastGroup, -1978314784));
      } else {
         this.definitionCount = 0;
      }

      // Both variants build six-slot option arrays with slot 2 filled; only the extended variant
      // also fills slot 5.
      if(gameVariant == GameVariant.EXTENDED_VARIANT) {
         this.options = new String[]{null, null, ErrorFormatter.primaryFormatter.format(archiveManager, 642182607), null, null, ErrorFormatter.secondaryFormatter.format(archiveManager, -671509584)};
      } else {
         this.options = new String[]{null, null, ErrorFormatter.primaryFormatter.format(archiveManager, 1656348890), null, null, null};
      }

      // Five slots with only the last one filled; like options, it is cloned into each new
      // definition.
      this.extraOptions = new String[]{null, null, null, null, ErrorFormatter.tertiaryFormatter.format(archiveManager, 842117863)};
   }

   /**
    * Empties all three caches, taking and releasing each lock in turn so that no two locks are
    * held together; unlike clearCaches, the sprite cache is flushed rather than cleared.
    */
   public void clearCachesB() {
      synchronized(this.definitionCache) {
         this.definitionCache.reset(-171186602);
      }

      synchronized(this.levelCache) {
         this.levelCache.reset(1569712895);
      }

      synchronized(this.renderCache) {
         this.renderCache.flush();
      }
   }

   /**
    * Does the same work as clearCachesB; the int argument is not read.
    */
   public void softClearCaches(int opaque) {
      synchronized(this.definitionCache) {
         this.definitionCache.reset(-1664661394);
      }

      synchronized(this.levelCache) {
         this.levelCache.reset(1049711010);
      }

      synchronized(this.renderCache) {
         this.renderCache.flush();
      }
   }

   /**
    * Returns the cached definition when present. Otherwise it builds one from archive bytes, links
    * its slot definitions, applies the non-members restriction and caches it, so a missing archive
    * entry still yields a default definition rather than null.
    */
   public ModelDefinition getLocDefinition(int id) {
      ModelDefinition definition = null;
      synchronized(this.definitionCache) {
         definition = (ModelDefinition)this.definitionCache.get(id);
      }

      if(definition != null) {
         return definition;
      } else {
         byte[] data = null;
         // The archive has its own lock. The id is split by locFormat into a group (high bits) and
         // a file (low bits), and these select the entry to read.
         synchronized(this.locArchive) {
            data = this.locArchive.readFile(BitFormat.locFormat.extractHighBits(id, -989304554), BitFormat.locFormat.extractLowBits(id, (byte)8), (byte)1);
         }

         definition = new ModelDefinition();
         definition.dispatcher = this;
         definition.id = id * -1883108521;
         // Clones so that decoding can change a definition's options without touching the shared
         // templates.
         definition.options = (String[])this.options.clone();
         definition.extraOptions = (String[])this.extraOptions.clone();
         // When no data exists the decode is skipped, but postDecode, linking and caching still
         // run on the default object.
         if(data != null) {
            definition.decode(new PacketBuffer(data), -2047024998);
         }

         definition.postDecode(1382105118);
         // A slot id of -1 means no link. Otherwise the main and alternate definitions are loaded
         // through loadLocDefinition, which may itself recurse into further linked definitions
         // before this one is cached.
         if(380491053 * definition.slot1Id != -1) {
            definition.linkSlotOne(this.loadLocDefinition(definition.slot1Id * 380491053, (byte)-75), this.loadLocDefinition(-1247034425 * definition.slot1Alt, (byte)-37), 1116303911);
         }

         if(definition.slot2Id * -243904887 != -1) {
            definition.linkSlotTwo(this.loadLocDefinition(definition.slot2Id * -243904887, (byte)-49), this.loadLocDefinition(definition.slot2Alt * 800949205, (byte)-76), 1020688571);
         }

         if(definition.slot3Id * -2015194811 != -1) {
            definition.linkSlotThree(this.loadLocDefinition(definition.slot3Id * -2015194811, (byte)-69), this.loadLocDefinition(definition.slot3Alt * -1672541897, (byte)-92), (byte)72);
         }

         if(-1 != definition.slot4Id * -1126274563) {
            definition.linkSlotFour(this.loadLocDefinition(definition.slot4Id * -1126274563, (byte)-88), this.loadLocDefinition(definition.slot4Alt * 1147709477, (byte)-118), 13779731);
         }

         // In non-members mode a dynamic definition is reset. Its state becomes 0, it takes the
         // shared option templates, it is marked not ready and its cached array is dropped. Then
         // its linked list is filtered.
         if(!this.membersMode && definition.dynamic) {
            definition.state = 0;
            definition.options = this.options;
            definition.extraOptions = this.extraOptions;
            definition.ready = false;
            definition.cachedArray = null;
            if(definition.linkedList != null) {
               boolean keptAny = false;

               // Each node's key selects a slot from the scene listener. Removable slots are
               // unlinked, and keptAny records whether any node survives.
               for(LinkedNode node = definition.linkedList.getFirst(-952652392); node != null; node = definition.linkedList.getNext(842779453)) {
                  DefinitionSlot slot = this.sceneListener.getSlot((int)(-1335069911031386367L * node.key), -1120634351);
                  if(slot.removable) {
                     node.unlink((byte)17);
                  } else {
                     keptAny = true;
                  }
               }

               // An emptied list is replaced by null, so later code sees no list rather than an
               // empty one.
               if(!keptAny) {
                  definition.linkedList = null;
               }
            }
         }

         // The entry is stored and returned under the cache lock. Reading and decoding above run
         // without this lock held.
         synchronized(this.definitionCache) {
            this.definitionCache.put(definition, id);
            return definition;
         }
      }
   }

   /**
    * Passes the id to expireBefore on both linked caches and removes the matching sprite entry,
    * each under its own lock.
    */
   public void removeCached(int id) {
      synchronized(this.definitionCache) {
         this.definitionCache.expireBefore(id, 252334762);
      }

      synchronized(this.levelCache) {
         this.levelCache.expireBefore(id, -591370565);
      }

      synchronized(this.renderCache) {
         this.renderCache.remove(id);
      }
   }

   /**
    * Fills the shared lookupKey with the scaled arguments and returns the cached sprite, or null
    * on a miss. The opaque argument is not read, and the model builder only matters as present or
    * absent.
    */
   public SpriteRenderer getCachedSprite(RenderContext2 context, int locIndex, int quantity, int widthOverride, int heightOverride, int maxZoomPlaneDelta, ModelBuilder modelAssembler, int opaque) {
      this.lookupKey.hashD = context.contextId * -416164879;
      this.lookupKey.hashB = locIndex * -1264637279;
      this.lookupKey.hashC = quantity * 904119767;
      this.lookupKey.hashE = widthOverride * -312820907;
      this.lookupKey.hashA = heightOverride * 983235461;
      this.lookupKey.hashF = maxZoomPlaneDelta * 12276085;
      this.lookupKey.hasModel = modelAssembler != null;
      SpriteRenderer sprite = (SpriteRenderer)this.renderCache.get(this.lookupKey);
      return sprite;
   }

   /**
    * Clears the sprite cache only; definitions and the level cache are kept. The int argument is
    * not read.
    */
   public void flushSpriteCache(int opaque) {
      synchronized(this.renderCache) {
         this.renderCache.clear();
      }
   }

   public void clearSpriteCache() {
      synchronized(this.renderCache) {
         this.renderCache.clear();
      }
   }

   public void clearSpriteCacheB() {
      synchronized(this.renderCache) {
         this.renderCache.clear();
      }
   }

   /**
    * Same lookup as getCachedSprite, through the same shared lookupKey.
    */
   public SpriteRenderer getCachedSpriteB(RenderContext2 context, int locIndex, int quantity, int widthOverride, int heightOverride, int maxZoomPlaneDelta, ModelBuilder modelAssembler) {
      this.lookupKey.hashD = context.contextId * -416164879;
      this.lookupKey.hashB = locIndex * -1264637279;
      this.lookupKey.hashC = quantity * 904119767;
      this.lookupKey.hashE = widthOverride * -312820907;
      this.lookupKey.hashA = heightOverride * 983235461;
      this.lookupKey.hashF = maxZoomPlaneDelta * 12276085;
      this.lookupKey.hasModel = modelAssembler != null;
      SpriteRenderer sprite = (SpriteRenderer)this.renderCache.get(this.lookupKey);
      return sprite;
   }

   /**
    * Same lookup as getCachedSprite, through the same shared lookupKey.
    */
   public SpriteRenderer getCachedSpriteC(RenderContext2 context, int locIndex, int quantity, int widthOverride, int heightOverride, int maxZoomPlaneDelta, ModelBuilder modelAssembler) {
      this.lookupKey.hashD = context.contextId * -416164879;
      this.lookupKey.hashB = locIndex * -1264637279;
      this.lookupKey.hashC = quantity * 904119767;
      this.lookupKey.hashE = widthOverride * -312820907;
      this.lookupKey.hashA = heightOverride * 983235461;
      this.lookupKey.hashF = maxZoomPlaneDelta * 12276085;
      this.lookupKey.hasModel = modelAssembler != null;
      SpriteRenderer sprite = (SpriteRenderer)this.renderCache.get(this.lookupKey);
      return sprite;
   }

   /**
    * Caches are cleared only when the mode actually changes. Definitions cached under the old mode
    * were stripped, or left unstripped, by the members check in the loaders and would be stale
    * otherwise.
    */
   public void setMembersMode(boolean members, int opaque) {
      if(members != this.membersMode) {
         this.membersMode = members;
         this.clearCaches((byte)-126);
      }

   }

   public void setMembersModeB(boolean members) {
      if(members != this.membersMode) {
         this.membersMode = members;
         this.clearCaches((byte)-55);
      }

   }

   /**
    * Resets both linked caches and clears the sprite cache, in the same order as clearCaches.
    */
   public void clearCachesC() {
      synchronized(this.definitionCache) {
         this.definitionCache.reset(1873171846);
      }

      synchronized(this.levelCache) {
         this.levelCache.reset(1873171846);
      }

      synchronized(this.renderCache) {
         this.renderCache.clear();
      }
   }

   /**
    * Same flow as getLocDefinition: cache, archive read, PacketBuffer decode, slot linking,
    * non-members filtering, then caching.
    */
   public ModelDefinition loadLocDefinitionB(int id) {
      ModelDefinition definition = null;
      synchronized(this.definitionCache) {
         definition = (ModelDefinition)this.definitionCache.get(id);
      }

      if(definition != null) {
         return definition;
      } else {
         byte[] data = null;
         synchronized(this.locArchive) {
            data = this.locArchive.readFile(BitFormat.locFormat.extractHighBits(id, -1364363921), BitFormat.locFormat.extractLowBits(id, (byte)8), (byte)1);
         }

         definition = new ModelDefinition();
         definition.dispatcher = this;
         definition.id = id * -1883108521;
         definition.options = (String[])this.options.clone();
         definition.extraOptions = (String[])this.extraOptions.clone();
         if(data != null) {
            definition.decode(new PacketBuffer(data), -769070294);
         }

         definition.postDecode(1461619287);
         // Linked ids go through loadLocDefinition, so they share its cache and can recurse.
         if(380491053 * definition.slot1Id != -1) {
            definition.linkSlotOne(this.loadLocDefinition(definition.slot1Id * 380491053, (byte)-19), this.loadLocDefinition(definition.slot1Alt * -1247034425, (byte)-22), 1116303911);
         }

         if(definition.slot2Id * -243904887 != -1) {
            definition.linkSlotTwo(this.loadLocDefinition(definition.slot2Id * -243904887, (byte)-119), this.loadLocDefinition(definition.slot2Alt * 800949205, (byte)-127), -646058977);
         }

         if(definition.slot3Id * -2015194811 != -1) {
            definition.linkSlotThree(this.loadLocDefinition(definition.slot3Id * -2015194811, (byte)-95), this.loadLocDefinition(definition.slot3Alt * -1672541897, (byte)-22), (byte)-72);
         }

         if(-1 != definition.slot4Id * -1126274563) {
            definition.linkSlotFour(this.loadLocDefinition(definition.slot4Id * -1126274563, (byte)-124), this.loadLocDefinition(definition.slot4Alt * 1147709477, (byte)-71), 1523678528);
         }

         // The same non-members reset and removable-slot filtering as in getLocDefinition.
         if(!this.membersMode && definition.dynamic) {
            definition.state = 0;
            definition.options = this.options;
            definition.extraOptions = this.extraOptions;
            definition.ready = false;
            definition.cachedArray = null;
            if(definition.linkedList != null) {
               boolean keptAny = false;

               for(LinkedNode node = definition.linkedList.getFirst(-1412899531); node != null; node = definition.linkedList.getNext(-13092466)) {
                  DefinitionSlot slot = this.sceneListener.getSlot((int)(-1335069911031386367L * node.key), -1120634351);
                  if(slot.removable) {
                     node.unlink((byte)55);
                  } else {
                     keptAny = true;
                  }
               }

               if(!keptAny) {
                  definition.linkedList = null;
               }
            }
         }

         synchronized(this.definitionCache) {
            this.definitionCache.put(definition, id);
            return definition;
         }
      }
   }

   /**
    * Same removal as removeCached; the extra int argument is not read.
    */
   public void removeCachedWith(int id, int opaque) {
      synchronized(this.definitionCache) {
         this.definitionCache.expireBefore(id, 183039071);
      }

      synchronized(this.levelCache) {
         this.levelCache.expireBefore(id, -443050844);
      }

      synchronized(this.renderCache) {
         this.renderCache.remove(id);
      }
   }

   /**
    * The loader that the render methods and slot linking call. It matches getLocDefinition except
    * that the bytes are decoded through a ByteNode rather than a PacketBuffer.
    */
   public ModelDefinition loadLocDefinition(int id, byte opaque) {
      ModelDefinition definition = null;
      synchronized(this.definitionCache) {
         definition = (ModelDefinition)this.definitionCache.get(id);
      }

      if(definition != null) {
         return definition;
      } else {
         byte[] data = null;
         synchronized(this.locArchive) {
            data = this.locArchive.readFile(BitFormat.locFormat.extractHighBits(id, -1311729065), BitFormat.locFormat.extractLowBits(id, (byte)8), (byte)1);
         }

         definition = new ModelDefinition();
         definition.dispatcher = this;
         // The stored id is the argument times a constant, so code that reads it back must undo
         // that multiply.
         definition.id = id * -1883108521;
         definition.options = (String[])this.options.clone();
         definition.extraOptions = (String[])this.extraOptions.clone();
         if(data != null) {
            definition.decode(new ByteNode(data), -1976112918);
         }

         definition.postDecode(940324668);
         // Each linked pair is loaded, and may be decoded, before this definition enters the
         // cache. A definition whose slots point back to it would therefore recurse again.
         if(380491053 * definition.slot1Id != -1) {
            definition.linkSlotOne(this.loadLocDefinition(definition.slot1Id * 380491053, (byte)-76), this.loadLocDefinition(definition.slot1Alt * -1247034425, (byte)-124), 1116303911);
         }

         if(definition.slot2Id * -243904887 != -1) {
            definition.linkSlotTwo(this.loadLocDefinition(definition.slot2Id * -243904887, (byte)-51), this.loadLocDefinition(definition.slot2Alt * 800949205, (byte)-73), 400988148);
         }

         if(definition.slot3Id * -2015194811 != -1) {
            definition.linkSlotThree(this.loadLocDefinition(definition.slot3Id * -2015194811, (byte)-85), this.loadLocDefinition(definition.slot3Alt * -1672541897, (byte)-42), (byte)23);
         }

         if(-1 != definition.slot4Id * -1126274563) {
            definition.linkSlotFour(this.loadLocDefinition(definition.slot4Id * -1126274563, (byte)-29), this.loadLocDefinition(definition.slot4Alt * 1147709477, (byte)-34), 271201811);
         }

         // Non-members dynamic definitions lose their cloned options in favour of the shared
         // templates and drop non-removable-filtered links.
         if(!this.membersMode && definition.dynamic) {
            definition.state = 0;
            definition.options = this.options;
            definition.extraOptions = this.extraOptions;
            definition.ready = false;
            definition.cachedArray = null;
            if(definition.linkedList != null) {
               boolean keptAny = false;

               for(LinkedNode node = definition.linkedList.getFirst(-518333138); node != null; node = definition.linkedList.getNext(-625003382)) {
                  DefinitionSlot slot = this.sceneListener.getSlot((int)(-1335069911031386367L * node.key), -1120634351);
                  if(slot.removable) {
                     node.unlink((byte)26);
                  } else {
                     keptAny = true;
                  }
               }

               if(!keptAny) {
                  definition.linkedList = null;
               }
            }
         }

         // A definition put here is handed out unchanged by later cache hits until a reset or
         // expire removes it.
         synchronized(this.definitionCache) {
            this.definitionCache.put(definition, id);
            return definition;
         }
      }
   }

   /**
    * Stores the scaled level and resets only the level cache; definitions and sprites are kept.
    */
   public void setLevel(int level) {
      this.currentLevel = -241847681 * level;
      synchronized(this.levelCache) {
         this.levelCache.reset(1873171846);
      }
   }

   /**
    * Same as setLevel.
    */
   public void setLevelB(int level) {
      this.currentLevel = -241847681 * level;
      synchronized(this.levelCache) {
         this.levelCache.reset(1873171846);
      }
   }

   /**
    * Same as setLevel.
    */
   public void setLevelC(int level) {
      this.currentLevel = -241847681 * level;
      synchronized(this.levelCache) {
         this.levelCache.reset(1873171846);
      }
   }

   /**
    * Full clear, same as clearCaches.
    */
   public void clearCachesD() {
      synchronized(this.definitionCache) {
         this.definitionCache.reset(1873171846);
      }

      synchronized(this.levelCache) {
         this.levelCache.reset(1873171846);
      }

      synchronized(this.renderCache) {
         this.renderCache.clear();
      }
   }

   /**
    * Full clear, same as clearCaches.
    */
   public void clearCachesE() {
      synchronized(this.definitionCache) {
         this.definitionCache.reset(1873171846);
      }

      synchronized(this.levelCache) {
         this.levelCache.reset(1873171846);
      }

      synchronized(this.renderCache) {
         this.renderCache.clear();
      }
   }

   /**
    * Resets only the level cache, without changing currentLevel.
    */
   public void clearModelCache() {
      synchronized(this.levelCache) {
         this.levelCache.reset(1873171846);
      }
   }

   /**
    * Same as clearModelCache.
    */
   public void clearModelCacheB() {
      synchronized(this.levelCache) {
         this.levelCache.reset(1873171846);
      }
   }

   /**
    * Same as clearModelCache; the byte argument is not read.
    */
   public void clearModelCacheC(byte opaque) {
      synchronized(this.levelCache) {
         this.levelCache.reset(1873171846);
      }
   }

   /**
    * Same as setMembersMode: clear only on an actual change.
    */
   public void setMembersModeC(boolean members) {
      if(members != this.membersMode) {
         this.membersMode = members;
         this.clearCaches((byte)-29);
      }

   }

   /**
    * Same as setMembersMode.
    */
   public void setMembersModeD(boolean members) {
      if(members != this.membersMode) {
         this.membersMode = members;
         this.clearCaches((byte)-37);
      }

   }

   /**
    * Same as setMembersMode.
    */
   public void setMembersModeE(boolean members) {
      if(members != this.membersMode) {
         this.membersMode = members;
         this.clearCaches((byte)-95);
      }

   }

   /**
    * Same as setLevel; the second argument is not read.
    */
   public void resetLevel(int level, int opaque) {
      this.currentLevel = -241847681 * level;
      synchronized(this.levelCache) {
         this.levelCache.reset(1873171846);
      }
   }

   /**
    * Resets both linked caches and clears the sprite cache, so every later definition is decoded
    * again under the current members mode.
    */
   public void clearCaches(byte opaque) {
      synchronized(this.definitionCache) {
         this.definitionCache.reset(1873171846);
      }

      synchronized(this.levelCache) {
         this.levelCache.reset(1873171846);
      }

      synchronized(this.renderCache) {
         this.renderCache.clear();
      }
   }

   /**
    * Produces the icon sprite for a loc and quantity. Unless ignoreCache is set, it returns a
    * cached sprite keyed on viewportContext. Otherwise it renders the stack variant's pixels and,
    * when caching, stores the new sprite. It returns null when rendering yields no pixels, and
    * nothing is cached then. The packed argument is not read.
    */
   public SpriteRenderer renderIcon(RenderContext2 context, RenderContext2 viewportContext, int locIndex, int quantity, int widthOverride, int heightOverride, boolean renderLabels, boolean ignoreCache, int maxZoomPlaneDelta, FontRenderer fontRenderer, ModelBuilder modelAssembler, LocDefinition locDefinition, short packed) {
      if(!ignoreCache) {
         SpriteRenderer sprite = this.getCachedSprite(viewportContext, locIndex, quantity, widthOverride,
                 heightOverride, maxZoomPlaneDelta, modelAssembler, 186360492);
         if(sprite != null)
         {
            return sprite;
         }
      }

      ModelDefinition definition = this.loadLocDefinition(locIndex, (byte)-94);
      // use the stack variant whose threshold the quantity reaches
      if(quantity > 1 && definition.stackIds != null) {
         int id = -1;

         // All ten thresholds are scanned and the last match wins, while zero thresholds are
         // skipped. With thresholds {2, 5, 10, 0, …} a quantity of 7 picks stackIds[1] and a
         // quantity of 12 picks stackIds[2]. A quantity of 1 never enters this block.
         for(int iter = 0; iter < 10; ++iter) {
            if(quantity >= definition.stackThresholds[iter] && definition.stackThresholds[iter] != 0) {
               id = definition.stackIds[iter];
            }
         }

         if(-1 != id) {
            // The variant replaces the base definition but is not itself checked for further stack
            // variants.
            definition = this.loadLocDefinition(id, (byte)-6);
         }
      }

      int[] rendered = definition.renderPixels(context, viewportContext, quantity, widthOverride, heightOverride, renderLabels, maxZoomPlaneDelta, fontRenderer, modelAssembler, locDefinition, 1081202051);
      if(rendered == null) {
         return null;
      } else {
         SpriteRenderer sprite;
         // When bypassing the cache the sprite is built on context; otherwise it is built on
         // viewportContext, the same context the cache key names.
         if(ignoreCache) {
            sprite = context.createSprite(rendered, 0, 36, 36, 32, -1573076575);
         } else {
            sprite = viewportContext.createSprite(rendered, 0, 36, 36, 32, -1573076575);
         }

         if(!ignoreCache) {
            // A fresh key is built instead of using lookupKey, because later lookups overwrite
            // lookupKey's fields. Its fields are scaled exactly as in getCachedSprite, so a later
            // lookup with the same arguments finds this sprite.
            HashKey key = new HashKey();
            key.hashD = -416164879 * viewportContext.contextId;
            key.hashB = -1264637279 * locIndex;
            key.hashC = quantity * 904119767;
            key.hashE = -312820907 * widthOverride;
            key.hashA = heightOverride * 983235461;
            key.hashF = 12276085 * maxZoomPlaneDelta;
            key.hasModel = modelAssembler != null;
            this.renderCache.put(sprite, key);
         }

         return sprite;
      }
   }

   /**
    * Same flow as renderIcon: cache check, load, stack variant, render, wrap, then store unless
    * ignoreCache.
    */
   public SpriteRenderer renderIconB(RenderContext2 context, RenderContext2 viewportContext, int locIndex, int quantity, int widthOverride, int heightOverride, boolean renderLabels, boolean ignoreCache, int maxZoomPlaneDelta, FontRenderer fontRenderer, ModelBuilder modelAssembler, LocDefinition locDefinition) {
      if(!ignoreCache) {
         SpriteRenderer sprite = this.getCachedSprite(viewportContext, locIndex, quantity, widthOverride,
                 heightOverride, maxZoomPlaneDelta, modelAssembler, 974553040);
         if(sprite != null) {
            return sprite;
         }
      }

      ModelDefinition definition = this.loadLocDefinition(locIndex, (byte)-128);
      if(quantity > 1 && definition.stackIds != null) {
         int id = -1;

         // The last non-zero threshold at or below the quantity selects the variant id.
         for(int iter = 0; iter < 10; ++iter) {
            if(quantity >= definition.stackThresholds[iter] && definition.stackThresholds[iter] != 0) {
               id = definition.stackIds[iter];
            }
         }

         if(-1 != id) {
            definition = this.loadLocDefinition(id, (byte)-1);
         }
      }

      int[] rendered = definition.renderPixels(context, viewportContext, quantity, widthOverride, heightOverride, renderLabels, maxZoomPlaneDelta, fontRenderer, modelAssembler, locDefinition, -1008202670);
      if(rendered == null) {
         return null;
      } else {
         SpriteRenderer sprite;
         if(ignoreCache) {
            sprite = context.createSprite(rendered, 0, 36, 36, 32, -1573076575);
         } else {
            sprite = viewportContext.createSprite(rendered, 0, 36, 36, 32, -1573076575);
         }

         // The stored key mirrors getCachedSprite's scaling, so a change to one must be matched in
         // the other.
         if(!ignoreCache) {
            HashKey key = new HashKey();
            key.hashD = -416164879 * viewportContext.contextId;
            key.hashB = -1264637279 * locIndex;
            key.hashC = quantity * 904119767;
            key.hashE = -312820907 * widthOverride;
            key.hashA = heightOverride * 983235461;
            key.hashF = 12276085 * maxZoomPlaneDelta;
            key.hasModel = modelAssembler != null;
            this.renderCache.put(sprite, key);
         }

         return sprite;
      }
   }

   /**
    * Same flow as renderIcon.
    */
   public SpriteRenderer renderIconC(RenderContext2 context, RenderContext2 viewportContext, int locIndex, int quantity, int widthOverride, int heightOverride, boolean renderLabels, boolean ignoreCache, int maxZoomPlaneDelta, FontRenderer fontRenderer, ModelBuilder modelAssembler, LocDefinition locDefinition) {
      if(!ignoreCache) {
         SpriteRenderer sprite = this.getCachedSprite(viewportContext, locIndex, quantity, widthOverride,
                 heightOverride, maxZoomPlaneDelta, modelAssembler, 2062720237);
         if(sprite != null) {
            return sprite;
         }
      }

      ModelDefinition definition = this.loadLocDefinition(locIndex, (byte)-36);
      if(quantity > 1 && definition.stackIds != null) {
         int id = -1;

         // Same threshold scan: later matches override earlier ones, and zero entries are ignored.
         for(int iter = 0; iter < 10; ++iter) {
            if(quantity >= definition.stackThresholds[iter] && definition.stackThresholds[iter] != 0) {
               id = definition.stackIds[iter];
            }
         }

         if(-1 != id) {
            definition = this.loadLocDefinition(id, (byte)-84);
         }
      }

      int[] rendered = definition.renderPixels(context, viewportContext, quantity, widthOverride, heightOverride, renderLabels, maxZoomPlaneDelta, fontRenderer, modelAssembler, locDefinition, -89541941);
      if(rendered == null) {
         return null;
      } else {
         SpriteRenderer sprite;
         if(ignoreCache) {
            sprite = context.createSprite(rendered, 0, 36, 36, 32, -1573076575);
         } else {
            sprite = viewportContext.createSprite(rendered, 0, 36, 36, 32, -1573076575);
         }

         // Only sprites built on viewportContext are cached, which matches the context id used in
         // the key.
         if(!ignoreCache) {
            HashKey key = new HashKey();
            key.hashD = -416164879 * viewportContext.contextId;
            key.hashB = -1264637279 * locIndex;
            key.hashC = quantity * 904119767;
            key.hashE = -312820907 * widthOverride;
            key.hashA = heightOverride * 983235461;
            key.hashF = 12276085 * maxZoomPlaneDelta;
            key.hasModel = modelAssembler != null;
            this.renderCache.put(sprite, key);
         }

         return sprite;
      }
   }

   /**
    * Same flow as renderIcon.
    */
   public SpriteRenderer renderIconD(RenderContext2 context, RenderContext2 viewportContext, int locIndex, int quantity, int widthOverride, int heightOverride, boolean renderLabels, boolean ignoreCache, int maxZoomPlaneDelta, FontRenderer fontRenderer, ModelBuilder modelAssembler, LocDefinition locDefinition) {
      if(!ignoreCache) {
         SpriteRenderer sprite = this.getCachedSprite(viewportContext, locIndex, quantity, widthOverride,
                 heightOverride, maxZoomPlaneDelta, modelAssembler, -918428206);
         if(sprite != null) {
            return sprite;
         }
      }

      ModelDefinition definition = this.loadLocDefinition(locIndex, (byte)-114);
      if(quantity > 1 && definition.stackIds != null) {
         int id = -1;

         // Same threshold scan; a result of -1 keeps the base definition.
         for(int iter = 0; iter < 10; ++iter) {
            if(quantity >= definition.stackThresholds[iter] && definition.stackThresholds[iter] != 0) {
               id = definition.stackIds[iter];
            }
         }

         if(-1 != id) {
            definition = this.loadLocDefinition(id, (byte)-76);
         }
      }

      // A null pixel result ends the call with null and leaves the cache unchanged.
      int[] rendered = definition.renderPixels(context, viewportContext, quantity, widthOverride, heightOverride, renderLabels, maxZoomPlaneDelta, fontRenderer, modelAssembler, locDefinition, -806939948);
      if(rendered == null) {
         return null;
      } else {
         SpriteRenderer sprite;
         if(ignoreCache) {
            sprite = context.createSprite(rendered, 0, 36, 36, 32, -1573076575);
         } else {
            sprite = viewportContext.createSprite(rendered, 0, 36, 36, 32, -1573076575);
         }

         if(!ignoreCache) {
            HashKey key = new HashKey();
            key.hashD = -416164879 * viewportContext.contextId;
            key.hashB = -1264637279 * locIndex;
            key.hashC = quantity * 904119767;
            key.hashE = -312820907 * widthOverride;
            key.hashA = heightOverride * 983235461;
            key.hashF = 12276085 * maxZoomPlaneDelta;
            key.hasModel = modelAssembler != null;
            this.renderCache.put(sprite, key);
         }

         return sprite;
      }
   }

   /**
    * Writes 1 to the int stack slot chosen by the adjusted pointer when a pending archive exists.
    * It then makes that archive active and records its lookup result under resolveKey. Without a
    * pending archive it writes 0 and leaves the active archive unchanged.
    */
   static final void pushOptionalValue(ScriptState state, int opaque) {
      if(RenderFactory.pendingArchive != null) {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
         state.activeArchive = RenderFactory.pendingArchive;
         state.optionalValues.put(ResolveMode.resolveKey, CacheManager.lookup(state.activeArchive, -1979642939));
      } else {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
      }

   }

   /**
    * Takes the object stack entry at the adjusted pointer as the definition's name. The cast
    * throws ClassCastException if the entry is not a String.
    */
   static final void popStringIntoField(ObjectDefinition definition, ScriptContext context, ScriptState state, int opaque) {
      definition.name = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
   }

   /**
    * Rebuilds the client render context for viewportMode and optionally draws loadingText, then
    * reapplies settings and resets client systems. A non-zero mode first draws the text on a
    * temporary mode-0 context. It then creates the real context inside a try block, and on failure
    * falls back to the stored mode by calling itself. Mode 0 creates the context directly and
    * draws on it.
    */
   public static void loadGameWorld(int viewportMode, String loadingText, boolean toPush, int opaque) {
      if(viewportMode != 0) {
         RenderContext2 context = null;
         if(loadingText != null) {
            // A temporary mode-0 viewport used only to show the loading text while the requested
            // mode is built; it is closed right after drawing.
            context = RequirementCondition.createViewport(0, ArchiveCache.canvas, ScreenConstants.screenSize,
                    TileFilter.filter, VectorPhysics.archive, 0, -1513963388);
            context.clear(1, 0);
            FontMetrics2 metrics = SpanTable.loadFile(Location.descriptorArchive, HintConfig.p12Config * -1414627977, 0, (byte)82);
            FontRenderer font = context.createFontRenderer(metrics, (SpriteData[]) SpriteLoader.loadSpriteArray(IndexMode.spriteArchive, -1414627977 * HintConfig.p12Config, 0), true);
            ActionHandler.paintBorders((byte)-72);
            ScriptCommands.drawTooltip(loadingText, true, context, font, metrics, 9945660);

            try {
               context.close(-1268928138);
               // It is cleared only if close succeeds, so the later cleanup blocks retry closing
               // only a context whose close threw.
               context = null;
            }
            catch (Throwable ignored) {}
         }

         try {
            try {
               // Client state is reset and a collection is requested before the new context is
               // created.
               ScriptOpHandlers.resetClientState(-2115007932);
               System.gc();
               Canvas2.renderContext = RequirementCondition.createViewport(viewportMode, ArchiveCache.canvas,
                       ScreenConstants.screenSize, TileFilter.filter, VectorPhysics.physicsArchive,
                       ClientState.settings.dataHolderA.getValue(2061727108) * 2, -99104046);
               if(Canvas2.renderContext.isValid()) {
                  boolean largeBuffer = true;

                  try {
                     // Picks the larger of two buffer sizes when the count exceeds 256. If reading
                     // the count throws, largeBuffer keeps its default true.
                     largeBuffer = -1297559227 * NewsLoader.newsNode.count > 256;
                  } catch (Throwable ignored) {
                  }

                  NativeHeapNode buffer;
                  if(largeBuffer){
                     buffer = Canvas2.renderContext.createBuffer(146800640);
                  }
                  else{
                     buffer = Canvas2.renderContext.createBuffer(104857600);
                  }

                  Canvas2.renderContext.setBuffer(buffer);
               }
            } catch (Throwable failure) {
               // Only modes 1 and 3 report an error before falling back.
               switch(viewportMode) {
               case 1:
                  ActorUtils.reportError(Variant.variantOne, (byte)-66);
                  break;
               case 3:
                  ActorUtils.reportError(Variant.variantTwo, (byte)-14);
               }

               // A context creation failure also zeroes two stored settings before the retry.
               if(failure instanceof ContextCreationException) {
                  ClientState.settings.dataHolderB.setValue(0, (byte)90);
                  ClientState.settings.dataHolderA.setValue(0, (byte)88);
               }

               // retry with the previously stored mode
               int fallbackMode = ClientState.settings.dataHolderC.getState((byte)61);
               // The fallback mode is read before this restore sets the stored mode to 0, so the
               // retry uses the earlier value.
               ClientState.settings.restore(ClientState.settings.dataHolderC, 0);
               if(context != null) {
                  try {
                     context.close(-1268928138);
                     context = null;
                  } catch (Throwable ignored) {
                  }
               }

               ScriptOpHandlers.resetClientState(1750370384);
               System.gc();
               // The recursive call completes the settings and client resets itself; this call
               // then returns, so those tail steps are not run twice.
               loadGameWorld(fallbackMode, loadingText, toPush, -1276618082);
               if(context != null) {
                  try {
                     context.close(-1268928138);
                  } catch (Throwable ignored) {
                  }
               }

               return;
            }

            if(context != null) {
               try {
                  context.close(-1268928138);
               } catch (Throwable ignored) {
               }
            }

         } catch (Exception error) {
            if(context != null) {
               try {
                  context.close(-1268928138);
               } catch (Throwable ignored) {
               }
            }

            // Any other exception is rethrown after the temporary context is closed.
            throw error;
         }
      }
      else {
         // Mode 0 skips the temporary context: the real context is created directly, with no
         // fallback, and the loading text is drawn on it.
         Canvas2.renderContext =
                 RequirementCondition.createViewport(0, ArchiveCache.canvas, ScreenConstants.screenSize,
                         TileFilter.filter, VectorPhysics.physicsArchive,
                         ClientState.settings.dataHolderA.getValue(1641553700) * 2, 1578978106);
         if(loadingText != null) {
            Canvas2.renderContext.clear(1, 0);
            FontMetrics2 metrics = SpanTable.loadFile(Location.descriptorArchive, -1414627977 * HintConfig.p12Config, 0, (byte)75);
            FontRenderer font = Canvas2.renderContext.createFontRenderer(metrics, (SpriteData[])SpriteLoader.loadSpriteArray(IndexMode.spriteArchive, HintConfig.p12Config * -1414627977, 0), true);
            ActionHandler.paintBorders((byte)45);
            CameraControl.drawString(loadingText, true, Canvas2.renderContext, font, metrics, 1802219882);
         }
      }

      // When toPush is set the flag is cleared before the mode is restored; otherwise it is set
      // after the restore. In both cases the flag ends as the negation of toPush.
      if(toPush) {
         ClientState.settings.setFlag(ClientState.settings.dataHolderC, !toPush, -1842742427);
      }

      ClientState.settings.restore(ClientState.settings.dataHolderC, viewportMode);
      if(!toPush) {
         ClientState.settings.setFlag(ClientState.settings.dataHolderC, !toPush, -451348048);
      }

      // Once the context exists, static caches are cleared, context limits are applied and the
      // world map is flushed.
      StaticCache.clearStaticCache(-1672436231);
      Canvas2.renderContext.setTimeout(20000);
      Canvas2.renderContext.setBufferSize(32);
      client.worldMap.flush(806165251);
      // The display mode setting is applied only when the new context reports ready.
      if(Canvas2.renderContext.isReady()) {
         HintConfig.setDisplayMode(ClientState.settings.dataHolderD.getMode((byte)-6) == 1, -1471536081);
      }

      // The command queue is reset and its active entry executed, then stores are flushed. The
      // load flags are then flipped so the client counts as ready.
      client.commandQueue.reset((byte)0);
      client.commandQueue.getActiveEntry(-1413511593).execute((byte)37);
      AbstractStore.flushStores(605076422);
      client.loading = false;
      client.ready = true;
      GraphicsPresetUtil.presetArray = null;
      Canvas2.renderContext.setZoomRange(0.0F, 1.0F);
   }

}
