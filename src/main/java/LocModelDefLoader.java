/**
 * Loads LocModelDef records by id from one file group of archive, checking primaryCache first and
 * caching every definition it builds. Every cache access is synchronized on that cache object and
 * every archive read on the archive, and no method holds two of those locks at once. The other
 * methods maintain primaryCache and secondaryCache in step: they replace both with new empty
 * caches, reset them, expire entries by age, or release flagged entries, and many differ only in
 * the int they pass on.
 */
public class LocModelDefLoader {

    // The sprites HuffmanCodec.loadCachedSprite caches by id; the CLEANUP load stage resets it. Its size is not
    // in the tree: it takes this class's primaryCapacity.
    static LinkedCache cache = new LinkedCache(LocModelDefLoader.primaryCapacity);
    // Dropped by 001 SessionUtil.resetSession when the menu closes; nothing reads or sets it, so its type is not shown.
    static Object cachedWorldEntry;

    /**
     * Decoded definitions by id; while an entry stays cached, every caller gets the same instance,
     * so changes made to a returned definition are seen by later loads.
     */
    LinkedCache primaryCache;
    ArchiveCache secondaryArchive;
    public static final int primaryCapacity = 64;
    ArchiveCache archive;
    public static final int secondaryCapacity = 64;
    LinkedCache secondaryCache;

    /**
     * Swapping in new caches drops every cached definition at once, so the next load of each id
     * reads and decodes the archive again.
     */
    public void resizeCaches(int primarySize, int secondarySize) {

        primaryCache = new LinkedCache(primarySize);
        secondaryCache = new LinkedCache(secondarySize);

    }

    /**
     * Resets primary then secondary, releasing one lock before taking the next.
     */
    public void clearCaches() {
        synchronized (primaryCache) {
            primaryCache.reset(1873171846);
        }
        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }
    }

    public void resizeCachesWithFlag(int primarySize, int secondarySize, int dummy) {

        primaryCache = new LinkedCache(primarySize);
        secondaryCache = new LinkedCache(secondarySize);

    }

    public void clearCachesWithFlag(int dummy) {

        synchronized (primaryCache) {
            primaryCache.reset(1873171846);
        }

        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }

    }

    /**
     * age goes straight to expireBefore on both caches; which entries count as older is decided
     * inside LinkedCache.
     */
    public void shrinkCaches(int age, int dummy) {

        synchronized (primaryCache) {
            primaryCache.expireBefore(age, -2064940833);
        }

        synchronized (secondaryCache) {
            secondaryCache.expireBefore(age, -258262972);
        }

    }

    /**
     * Runs releaseFlagged on each cache under its own lock; which entries are flagged is up to
     * LinkedCache.
     */
    public void purgeCaches(byte dummy) {

        synchronized (primaryCache) {
            primaryCache.releaseFlagged(1645374681);
        }

        synchronized (secondaryCache) {
            secondaryCache.releaseFlagged(1930422392);
        }

    }

    /**
     * A miss reads file id from the group given by MASK_24's value times -2054386671; if the read
     * returns null, the definition stays undecoded but is still cached, so later calls get it
     * without asking the archive again.
     */
    public LocModelDef loadResource(int id) {

        LocModelDef cached;

        synchronized (primaryCache) {
            cached = (LocModelDef) primaryCache.get(id);
        }

        if (null != cached) {
            return cached;
        }

        byte[] data;
        synchronized (archive) {
            data = archive.readFileSimple(-2054386671 * BitMask.MASK_24.value, id, (byte) 1);
        }

        LocModelDef definition = new LocModelDef();
        // Set before decoding and caching, so the definition has its loader before any other
        // caller can get it.
        definition.loader = this;
        if (data != null) {
            definition.readAllOpcodes(new PacketBuffer(data), -1725974435);
        }

        synchronized (primaryCache) {
            primaryCache.put(definition, id);
        }

        return definition;

    }

    /**
     * Same path as loadResource; only the int handed to readAllOpcodes differs.
     */
    public LocModelDef loadResourceAlt(int id) {

        LocModelDef cached;

        synchronized (primaryCache) {
            cached = (LocModelDef) primaryCache.get(id);
        }

        if (null != cached) {
            return cached;
        }

        byte[] data;
        synchronized (archive) {
            data = archive.readFileSimple(-2054386671 * BitMask.MASK_24.value, id, (byte) 1);
        }

        LocModelDef definition = new LocModelDef();
        definition.loader = this;
        if (data != null) {
            definition.readAllOpcodes(new PacketBuffer(data), -1788304889);
        }

        synchronized (primaryCache) {
            primaryCache.put(definition, id);
        }

        return definition;

    }

    public void setCacheSizes(int primarySize, int secondarySize) {

        primaryCache = new LinkedCache(primarySize);
        secondaryCache = new LinkedCache(secondarySize);

    }

    /**
     * Both caches start at 64 entries; product and language are taken but not stored.
     */
    public LocModelDefLoader(Product product, Language language, ArchiveCache archive, ArchiveCache secondaryArchive) {
        primaryCache = new LinkedCache(primaryCapacity);
        secondaryCache = new LinkedCache(secondaryCapacity);

        this.archive = archive;
        this.secondaryArchive = secondaryArchive;

        this.archive.getFileCountInGroup(-2054386671 * BitMask.MASK_24.value, -1340157343);

        Math.random();
        Math.random();
        Math.random();
        Math.random();

    }

    public void resetCaches() {

        synchronized (primaryCache) {
            primaryCache.reset(1873171846);
        }

        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }

    }

    /**
     * Same as loadResource; the short argument is not used.
     */
    public LocModelDef loadResourceWithShort(int id, short dummy) {

        LocModelDef cached;

        synchronized (primaryCache) {
            cached = (LocModelDef) primaryCache.get(id);
        }

        if (null != cached) {
            return cached;
        }

        byte[] data;
        synchronized (archive) {
            data = archive.readFileSimple(-2054386671 * BitMask.MASK_24.value, id, (byte) 1);
        }

        LocModelDef definition = new LocModelDef();

        definition.loader = this;

        if (data != null) {
            definition.readAllOpcodes(new PacketBuffer(data), -1564785064);
        }
        synchronized (primaryCache) {
            primaryCache.put(definition, id);
        }

        return definition;

    }

    public void flushCachesA() {

        synchronized (primaryCache) {
            primaryCache.reset(1873171846);
        }

        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }

    }

    public void flushCachesB() {

        synchronized (primaryCache) {
            primaryCache.reset(1873171846);
        }

        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }

    }

    /**
     * Same as shrinkCaches, with different ints passed to expireBefore.
     */
    public void trimCaches(int age) {

        synchronized (primaryCache) {
            primaryCache.expireBefore(age, -341466580);
        }

        synchronized (secondaryCache) {
            secondaryCache.expireBefore(age, -1833554918);
        }

    }

    public void trimCachesSoft(int age) {

        synchronized (primaryCache) {
            primaryCache.expireBefore(age, -2109933983);
        }

        synchronized (secondaryCache) {
            secondaryCache.expireBefore(age, -1566348556);
        }

    }

    public void trimCachesHard(int age) {

        synchronized (primaryCache) {
            primaryCache.expireBefore(age, -1503577037);
        }

        synchronized (secondaryCache) {
            secondaryCache.expireBefore(age, 53538772);
        }

    }

    public void emptyCaches() {

        synchronized (primaryCache) {
            primaryCache.releaseFlagged(-811038172);
        }

        synchronized (secondaryCache) {
            secondaryCache.releaseFlagged(2022110399);
        }

    }

    /**
     * Pops an index, then pushes the offsetX of client.trackedSlots at that index, read back
     * through -1032606651; an index outside the array throws ArrayIndexOutOfBoundsException and a
     * null slot throws NullPointerException.
     */
    static final void pushWidgetChildId(ScriptState state, int dummy) {

        int widgetIndex = state.intStack[(state.intStackPointer -= -907097457) * 699208815];

        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.trackedSlots[widgetIndex].offsetX * -1032606651;

    }

}
