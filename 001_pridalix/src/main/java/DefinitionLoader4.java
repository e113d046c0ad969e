/**
 * Loads location definitions by id from an indexed archive and keeps them in a definition cache,
 * alongside model, texture and sprite caches. Each cache is accessed only inside a block
 * synchronized on that cache object, and archive reads synchronize on the archive. A lookup checks
 * the cache, reads the file, decodes it, adjusts the result for the members-world flag, then
 * caches it. Changing that flag resets all four caches, because cached definitions were trimmed
 * according to the flag in force when they were loaded. The class also holds static script
 * handlers that pop values from a ScriptState's stacks and act on them.
 */
public class DefinitionLoader4 {
    /**
     * Decides whether members-only definitions keep their names and int array when loaded;
     * changing it through the setters clears every cache so stale trimmed or untrimmed entries are
     * not served.
     */
    boolean membersWorld;
    ObjectPair modelLoadResult;
    LinkedCache textureCache;
    IndexedArchive definitionArchive;
    IndexedArchive secondaryArchive;
    /**
     * Same value the constructor passes as the initial definition cache size, though the
     * constructor uses the literal rather than this constant.
     */
    public static final int CACHE_CAPACITY = 256;
    LinkedCache definitionCache;
    Product variant;
    LinkedCache modelCache;
    LinkedCache spriteCache;
    int cycle;
    String[] defaultNames;
    /**
     * Four-slot array that resetCaches replaces with a new empty one together with
     * modelLoadResult.
     */
    ModelData[] archiveFiles;
    Language archiveManager;
    public static int nextIndex;
    public static short[] shortArray;

    /**
     * Loading happens outside the cache lock, so the cache is locked twice: once for the lookup
     * and once for the insert, with the archive lock held only while reading the bytes.
     */
    public LocationDefinition getDefinition(final int id) {
        LocationDefinition definition;
        synchronized (definitionCache) {
            definition = (LocationDefinition) definitionCache.get(id);
        }
        if (definition != null) {
            return definition;
        }
        byte[] data;
        synchronized (definitionArchive) {
            // The id is split into a group and a file within it by the two BitFormat helpers, and
            // the file is read from that group.
            data = definitionArchive.getFile(
                    BitFormat.bitFormat.extractHighBits(id, -1049091964),
                    BitFormat.bitFormat.extractLowBits(id, (byte) 8), (byte) 1);
        }
        // When the archive returns null the definition is still created, post-decoded with
        // defaults and cached, so a missing file yields a non-null definition and is not read
        // again while it stays cached.
        definition = new LocationDefinition();
        definition.definitionId = 2049368733 * id;
        definition.loader = this;
        // Each definition gets its own shallow copy of the six-slot template, so decoding into the
        // copy does not change defaultNames for later loads.
        definition.defaultNames = (String[]) defaultNames.clone();
        if (data != null) {
            definition.decodeOpcodes(new ByteBuffer(data), 157881476);
        }
        definition.postDecode((byte) 12);
        // A flagged definition has its block type forced to 0 after post-decode, overriding any
        // value the opcodes set.
        if (definition.flagged) {
            definition.blockType = 0;
        }
        // On a non-members world a members-only definition loses its names and int array before it
        // is cached; the same object stays cached until a reset, which is why the members setters
        // reset the caches.
        if (!membersWorld && definition.membersOnly) {
            definition.defaultNames = null;
            definition.intArray = null;
        }
        synchronized (definitionCache) {
            definitionCache.put(definition, id);
        }
        return definition;
    }
    
    /**
     * Stores n multiplied by a fixed constant, then resets the model, texture and sprite caches;
     * the definition cache is left intact.
     */
    public void setCycle(final int n) {
        cycle = n * 1324633959;
        synchronized (modelCache) {
            modelCache.reset(1873171846);
        }
        synchronized (textureCache) {
            textureCache.reset(1873171846);
        }
        synchronized (spriteCache) {
            spriteCache.reset(1873171846);
        }
    }
    
    /**
     * Caches are reset only on an actual change, so passing the current value costs nothing.
     */
    public void setMembersWorld(final boolean membersWorld, final int unused) {
        if (membersWorld != this.membersWorld) {
            this.membersWorld = membersWorld;
            resetCaches(2128709168);
        }
    }
    
    public void setCycleB(final int n, final int unused) {
        cycle = n * 1324633959;
        synchronized (modelCache) {
            modelCache.reset(1873171846);
        }
        synchronized (textureCache) {
            textureCache.reset(1873171846);
        }
        synchronized (spriteCache) {
            spriteCache.reset(1873171846);
        }
    }
    
    /**
     * Cache sizes are fixed here: 256 definitions, 500 models, 30 textures and 50 sprites.
     */
    public DefinitionLoader4(final Product gameVariant, final Language archiveManager, final boolean membersWorld, final IndexedArchive definitionArchive, final IndexedArchive secondaryArchive) {
        definitionCache = new LinkedCache(256);
        modelCache = new LinkedCache(500);
        textureCache = new LinkedCache(30);
        spriteCache = new LinkedCache(50);
        archiveFiles = new ModelData[4];
        modelLoadResult = new ObjectPair(null, null);
        variant = gameVariant;
        this.archiveManager = archiveManager;
        this.membersWorld = membersWorld;
        this.definitionArchive = definitionArchive;
        this.secondaryArchive = secondaryArchive;
        // The archive may be null; the count lookup runs only when one was supplied, and n is the
        // index of its last file.
        if (this.definitionArchive != null) {
            // Reset the last entry of the definition archive
            final int n = this.definitionArchive.getFileCount((byte) 73) - 1;
            BitFormat.bitFormat.getValueCount(-2144611517);
            this.definitionArchive.getFileCountInGroup(n, 1165148784);
        }
        // For the standard variant the template holds five nulls and one formatted string in the
        // last slot; any other variant gets six null slots.
        if (variant == GameVariant.STANDARD) {
            this.defaultNames = new String[] { null, null, null, null, null, ErrorFormatter.INSTANCE.format(archiveManager, 1853886588) };
        } else {
            this.defaultNames = new String[6];
        }
    }
    
    /**
     * Calls releaseFlagged on the four caches in the order definitions, models, textures, sprites,
     * taking each cache's lock separately rather than all at once.
     */
    public void clearAll() {
        synchronized (definitionCache) {
            definitionCache.releaseFlagged(-262644318);
        }
        synchronized (modelCache) {
            modelCache.releaseFlagged(883511177);
        }
        synchronized (textureCache) {
            textureCache.releaseFlagged(533667688);
        }
        synchronized (spriteCache) {
            spriteCache.releaseFlagged(2021746726);
        }
    }
    
    /**
     * Applies expireBefore with the same n to all four caches, each under its own lock.
     */
    public void trimAll(final int n, final int unused) {
        synchronized (definitionCache) {
            definitionCache.expireBefore(n, -1765879487);
        }
        synchronized (modelCache) {
            modelCache.expireBefore(n, -152789662);
        }
        synchronized (textureCache) {
            textureCache.expireBefore(n, -1206419897);
        }
        synchronized (spriteCache) {
            spriteCache.expireBefore(n, -85676067);
        }
    }
    
    /**
     * Makes the same releaseFlagged calls on the same four caches as clearAll; n is not read.
     */
    public void clearAllCaches(final int n) {
        synchronized (definitionCache) {
            definitionCache.releaseFlagged(425299118);
        }
        synchronized (modelCache) {
            modelCache.releaseFlagged(996104086);
        }
        synchronized (textureCache) {
            textureCache.releaseFlagged(-682528555);
        }
        synchronized (spriteCache) {
            spriteCache.releaseFlagged(-881666286);
        }
    }
    
    /**
     * Same load path as getDefinition: cached entry first, otherwise read, decode, post-decode,
     * members trim, then insert.
     */
    public LocationDefinition getDefinitionB(final int id) {
        LocationDefinition definition;
        synchronized (definitionCache) {
            definition = (LocationDefinition) definitionCache.get(id);
        }
        if (definition != null) {
            return definition;
        }
        byte[] data;
        synchronized (definitionArchive) {
            data = definitionArchive.getFile(
                    BitFormat.bitFormat.extractHighBits(id, -1813006696),
                    BitFormat.bitFormat.extractLowBits(id, (byte) 8), (byte) 1);
        }
        definition = new LocationDefinition();
        definition.definitionId = 2049368733 * id;
        definition.loader = this;
        definition.defaultNames = (String[]) defaultNames.clone();
        if (data != null) {
            definition.decodeOpcodes(new ByteBuffer(data), -664853494);
        }
        definition.postDecode((byte) 12);
        if (definition.flagged) {
            definition.blockType = 0;
        }
        if (!membersWorld && definition.membersOnly) {
            definition.defaultNames = null;
            definition.intArray = null;
        }
        synchronized (definitionCache) {
            definitionCache.put(definition, id);
        }
        return definition;
    }
    
    /**
     * Same flag check and cache reset as setMembersWorld, without the extra parameter.
     */
    public void setMembersWorldB(final boolean membersWorld) {
        if (membersWorld != this.membersWorld) {
            this.membersWorld = membersWorld;
            resetCaches(2141221579);
        }
    }
    
    /**
     * Replaces the definition cache with an empty one of capacity n, so every previously cached
     * definition is dropped and will be reloaded from the archive on next request.
     */
    public void resizeDefinitionCache(final int n) {
        definitionCache = new LinkedCache(n);
    }
    
    /**
     * Resets all four caches, including definitions, unlike setCycle; it also swaps in a new
     * archiveFiles array and a new empty modelLoadResult pair.
     */
    public void resetCaches(final int n) {
        synchronized (definitionCache) {
            definitionCache.reset(1873171846);
        }
        synchronized (modelCache) {
            modelCache.reset(1873171846);
        }
        synchronized (textureCache) {
            textureCache.reset(1873171846);
        }
        synchronized (spriteCache) {
            spriteCache.reset(1873171846);
        }
        archiveFiles = new ModelData[4];
        modelLoadResult = new ObjectPair(null, null);
    }
    
    /**
     * Same load path as getDefinition, differing only in the constants passed to the helper calls.
     */
    public LocationDefinition getDefinitionC(final int id) {
        LocationDefinition definition;
        synchronized (definitionCache) {
            definition = (LocationDefinition) definitionCache.get(id);
        }
        if (definition != null) {
            return definition;
        }
        byte[] data;
        synchronized (definitionArchive) {
            data = definitionArchive.getFile(
                    BitFormat.bitFormat.extractHighBits(id, -1210399528),
                    BitFormat.bitFormat.extractLowBits(id, (byte) 8), (byte) 1);
        }
        definition = new LocationDefinition();
        definition.definitionId = 2049368733 * id;
        definition.loader = this;
        definition.defaultNames = (String[]) defaultNames.clone();
        if (data != null) {
            definition.decodeOpcodes(new ByteBuffer(data), 2105975443);
        }
        definition.postDecode((byte) 12);
        if (definition.flagged) {
            definition.blockType = 0;
        }
        if (!membersWorld && definition.membersOnly) {
            definition.defaultNames = null;
            definition.intArray = null;
        }
        synchronized (definitionCache) {
            definitionCache.put(definition, id);
        }
        return definition;
    }
    
    /**
     * Same behavior as setMembersWorldB.
     */
    public void setMembersWorldC(final boolean membersWorld) {
        if (membersWorld != this.membersWorld) {
            this.membersWorld = membersWorld;
            resetCaches(2062324388);
        }
    }
    
    /**
     * Same load path as getDefinition; a cache hit returns the shared cached instance, so callers
     * should not modify it.
     */
    public LocationDefinition getDefinitionD(final int id) {
        LocationDefinition definition;
        synchronized (definitionCache) {
            definition = (LocationDefinition) definitionCache.get(id);
        }
        if (definition != null) {
            return definition;
        }
        byte[] data;
        synchronized (definitionArchive) {
            data = definitionArchive.getFile(
                    BitFormat.bitFormat.extractHighBits(id, -1314459110),
                    BitFormat.bitFormat.extractLowBits(id, (byte) 8), (byte) 1);
        }
        definition = new LocationDefinition();
        definition.definitionId = 2049368733 * id;
        definition.loader = this;
        definition.defaultNames = (String[]) defaultNames.clone();
        if (data != null) {
            definition.decodeOpcodes(new ByteBuffer(data), -804525558);
        }
        definition.postDecode((byte) 12);
        if (definition.flagged) {
            definition.blockType = 0;
        }
        if (!membersWorld && definition.membersOnly) {
            definition.defaultNames = null;
            definition.intArray = null;
        }
        synchronized (definitionCache) {
            definitionCache.put(definition, id);
        }
        return definition;
    }
    
    /**
     * Same as setCycle: scales n into cycle and resets the model, texture and sprite caches only.
     */
    public void setCycleC(final int n) {
        cycle = n * 1324633959;
        synchronized (modelCache) {
            modelCache.reset(1873171846);
        }
        synchronized (textureCache) {
            textureCache.reset(1873171846);
        }
        synchronized (spriteCache) {
            spriteCache.reset(1873171846);
        }
    }
    
    /**
     * Each resize variant builds a fresh cache of capacity n, discarding all cached definitions.
     */
    public void resizeDefinitionCacheB(final int n) {
        definitionCache = new LinkedCache(n);
    }
    
    public void resizeDefinitionCacheC(final int n) {
        definitionCache = new LinkedCache(n);
    }
    
    public void resizeDefinitionCacheD(final int n) {
        definitionCache = new LinkedCache(n);
    }
    
    public void resizeDefinitionCacheE(final int n, final short unused) {
        definitionCache = new LinkedCache(n);
    }
    
    /**
     * Same steps as resetCaches with no parameter; the definition cache is reset too, so
     * definitions are reloaded afterwards.
     */
    public void resetCachesB() {
        synchronized (definitionCache) {
            definitionCache.reset(1873171846);
        }
        synchronized (modelCache) {
            modelCache.reset(1873171846);
        }
        synchronized (textureCache) {
            textureCache.reset(1873171846);
        }
        synchronized (spriteCache) {
            spriteCache.reset(1873171846);
        }
        archiveFiles = new ModelData[4];
        modelLoadResult = new ObjectPair(null, null);
    }
    
    /**
     * Same expireBefore sweep over the four caches as trimAll.
     */
    public void trimAllB(final int n) {
        synchronized (definitionCache) {
            definitionCache.expireBefore(n, -450117751);
        }
        synchronized (modelCache) {
            modelCache.expireBefore(n, -671842887);
        }
        synchronized (textureCache) {
            textureCache.expireBefore(n, -1057047231);
        }
        synchronized (spriteCache) {
            spriteCache.expireBefore(n, -1983502718);
        }
    }
    
    public void trimAllC(final int n) {
        synchronized (definitionCache) {
            definitionCache.expireBefore(n, -578827331);
        }
        synchronized (modelCache) {
            modelCache.expireBefore(n, -2034359493);
        }
        synchronized (textureCache) {
            textureCache.expireBefore(n, -614688414);
        }
        synchronized (spriteCache) {
            spriteCache.expireBefore(n, -328445571);
        }
    }
    
    /**
     * Same load path as getDefinition; the byte parameter is not read.
     */
    public LocationDefinition getDefinitionE(final int id, final byte b) {
        LocationDefinition definition;
        synchronized (definitionCache) {
            definition = (LocationDefinition) definitionCache.get(id);
        }
        if (definition != null) {
            return definition;
        }
        byte[] data;
        synchronized (definitionArchive) {
            data = definitionArchive.getFile(
                    BitFormat.bitFormat.extractHighBits(id, -913190430),
                    BitFormat.bitFormat.extractLowBits(id, (byte) 8), (byte) 1);
        }
        definition = new LocationDefinition();
        definition.definitionId = 2049368733 * id;
        definition.loader = this;
        definition.defaultNames = (String[]) defaultNames.clone();
        if (data != null) {
            definition.decodeOpcodes(new ByteBuffer(data), -50634191);
        }
        definition.postDecode((byte) 12);
        if (definition.flagged) {
            definition.blockType = 0;
        }
        if (!membersWorld && definition.membersOnly) {
            definition.defaultNames = null;
            definition.intArray = null;
        }
        synchronized (definitionCache) {
            definitionCache.put(definition, id);
        }
        return definition;
    }
    
    /**
     * Same releaseFlagged sweep as clearAll.
     */
    public void clearAllB() {
        synchronized (definitionCache) {
            definitionCache.releaseFlagged(-245157218);
        }
        synchronized (modelCache) {
            modelCache.releaseFlagged(981625281);
        }
        synchronized (textureCache) {
            textureCache.releaseFlagged(1891867335);
        }
        synchronized (spriteCache) {
            spriteCache.releaseFlagged(1990841551);
        }
    }
    
    /**
     * The object stack pointer is decremented, and every stack index is computed by multiplying
     * the stored pointer by a fixed constant.
     */
    static final void executeStringCommand(final ObjectDefinition definition, final ScriptContext context, final ScriptState scriptState, final byte b) {
        // Pop the top string from the object stack
        String s = (String) scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361) * 157384601];
        // A non-null result means integer arguments were taken from the int stack for this string.
        final int[] arguments = Counter.popIntArgs(s, scriptState, (byte)10);
        if (arguments != null) {
            // In that case the last character of the string is dropped before the string is used
            // to build the script arguments.
            s = s.substring(0, s.length() - 1);
        }
        // Setting argumentsEnabled last marks the definition as carrying the string-derived values
        // and the int arguments stored just before.
        definition.argumentValues = ClientStateController.buildScriptArgs(s, scriptState, -227637675);
        definition.intArguments = arguments;
        definition.argumentsEnabled = true;
    }
    
    /**
     * The two compared values are at the new depth and the slot above it, so the deeper value is
     * compared against the one pushed after it.
     */
    static final void executeLongCompareJump(final ScriptState scriptState, final int n) {
        // Pop two longs and jump by the current offset if the first is greater
        scriptState.stackDepth -= -227525038;
        if (scriptState.longStack[1624042777 * scriptState.stackDepth] > scriptState.longStack[scriptState.stackDepth * 1624042777 + 1]) {
            // The jump distance comes from jumpOffsets indexed by the current priority, and is
            // added back to priority; when the comparison fails, priority is left unchanged.
            scriptState.priority += -829191489 * scriptState.jumpOffsets[scriptState.priority * -630397633];
        }
    }
    
    /**
     * The five values are read upward from the new pointer, so firstArg is the deepest of the five
     * and fifthArg the one pushed last.
     */
    static final void executeDrawSprite(final ScriptState scriptState, final int n) {
        // Pop five ints from the int stack
        scriptState.intStackPointer -= -240519989;
        final int firstArg = scriptState.intStack[699208815 * scriptState.intStackPointer];
        final int secondArg = scriptState.intStack[scriptState.intStackPointer * 699208815 + 1];
        final int thirdArg = scriptState.intStack[2 + 699208815 * scriptState.intStackPointer];
        final int fourthArg = scriptState.intStack[3 + scriptState.intStackPointer * 699208815];
        final int fifthArg = scriptState.intStack[699208815 * scriptState.intStackPointer + 4];
        // The stack order differs from the parameter order: first, second and fourth go in the
        // leading slots, while fifth and third are passed near the end, just before the trailing
        // constant.
        IndexedCache.curveOwner.spawnEffectAt(EffectKind.GLOBAL, firstArg, secondArg, fourthArg, ColorSet.colorSet.get(1860207300), TargetMode.NONE, 0.0f, 0.0f, null, 0, fifthArg, thirdArg, 885995795);
    }
    
    /**
     * Sets the static image held by ImageHolder and the static font held by Counter to null; the
     * byte parameter is not read.
     */
    public static final void clearStaticCaches(final byte b) {
        ImageHolder.image = null;
        Counter.font = null;
    }
}
