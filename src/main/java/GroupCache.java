/**
 * Caches decoded MapObjectDefinition instances by id, loading them from the archive on a miss. Only
 * primaryCache is filled here; clear, flush and trim also act on secondaryCache.
 */
public class GroupCache {
    /**
     * Created with SECONDARY_CACHE_SIZE in the constructor and replaced by every resize method; it
     * is always locked separately from primaryCache.
     */
    LinkedCache secondaryCache;

    public static final int CACHE_SIZE = 128;
    public static final int SECONDARY_CACHE_SIZE = 64;

    /**
     * Field initializers run before the constructor body, so this cache starts with CACHE_SIZE
     * entries while the constructor builds only secondaryCache.
     */
    LinkedCache primaryCache = new LinkedCache(CACHE_SIZE);

    ArchiveCache secondaryArchive;

    /**
     * Swaps in new, empty caches of the given sizes, dropping every cached definition;
     * resizeCachesAndTag, resizeCachesAlt and resizeCachesBasic do the same.
     */
    public void resizeCaches(int primarySize, int secondarySize) {
        primaryCache = new LinkedCache(primarySize);
        secondaryCache = new LinkedCache(secondarySize);
    }

    ArchiveCache archive;

    public MapObjectDefinition getMapObjectDefinition(int id, int i) {
        MapObjectDefinition objectDefinition;
        // First, check primaryCache under its own lock. Only on a miss is the archive read, under
        // the archive's lock, and primaryCache is locked again just for the put. No lock is held
        // while decoding.
        synchronized (primaryCache) {
            objectDefinition = (MapObjectDefinition) primaryCache.get(id);
        }
        if (null != objectDefinition) {
            return objectDefinition;
        }
        byte[] data;
        synchronized (archive) {
            data = archive.readFileSimple(BitMask.MASK_23.value * -2054386671, id, (byte) 1);
        }
        objectDefinition = new MapObjectDefinition();
        // The stored id is the raw id times a constant, while the cache key stays the raw id.
        objectDefinition.id = id * 505705017;
        objectDefinition.groupCache = this;
        // A missing file still yields a definition with default values, which is bounded and
        // cached like any other.
        if (data != null) {
            objectDefinition.readValues(new PacketBuffer(data), -1336756176);
        }
        objectDefinition.updateBounds(197505251);
        synchronized (primaryCache) {
            primaryCache.put(objectDefinition, id);
        }
        return objectDefinition;
    }

    public void resizeCachesAndTag(int primarySize, int secondarySize, int i) {
        primaryCache = new LinkedCache(primarySize);
        secondaryCache = new LinkedCache(secondarySize);
    }

    /**
     * Resets the two caches one after the other, each under its own lock, so another thread may
     * see one cleared and the other not yet.
     */
    public void clearCaches(int i) {
        synchronized (primaryCache) {
            primaryCache.reset(1873171846);
        }
        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }
    }

    /**
     * Only secondaryCache is built here. mainArchive must be non-null, because a method is called
     * on it at once and every lookup synchronizes on it.
     */
    public GroupCache(Product product, Language language, ArchiveCache mainArchive, ArchiveCache cacheArchive) {
        secondaryCache = new LinkedCache(SECONDARY_CACHE_SIZE);

        this.archive = mainArchive;
        this.secondaryArchive = cacheArchive;

        this.archive.getFileCountInGroup(BitMask.MASK_23.value * -2054386671, 253751569);
    }

    public void resizeCachesAlt(int primarySize, int secondarySize) {
        primaryCache = new LinkedCache(primarySize);
        secondaryCache = new LinkedCache(secondarySize);
    }

    /**
     * Runs releaseFlagged on each cache in turn, each under its own lock; flushCachesNow does the
     * same.
     */
    public void flushCaches(int i) {
        synchronized (primaryCache) {
            primaryCache.releaseFlagged(635366737);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseFlagged(15681058);
        }
    }

    /**
     * Same load-or-cache path as getMapObjectDefinition.
     */
    public MapObjectDefinition fetchGroup(int id) {
        MapObjectDefinition objectDefinition;
        synchronized (primaryCache) {
            objectDefinition = (MapObjectDefinition) primaryCache.get(id);
        }
        if (null != objectDefinition) {
            return objectDefinition;
        }
        byte[] data;
        synchronized (archive) {
            data = archive.readFileSimple(BitMask.MASK_23.value * -2054386671, id, (byte) 1);
        }
        objectDefinition = new MapObjectDefinition();
        objectDefinition.id = id * 505705017;
        objectDefinition.groupCache = this;

        if (data != null) {
            objectDefinition.readValues(new PacketBuffer(data), 938964555);
        }

        objectDefinition.updateBounds(1636449119);
        synchronized (primaryCache) {
            primaryCache.put(objectDefinition, id);
        }

        return objectDefinition;
    }

    /**
     * Same load-or-cache path as getMapObjectDefinition.
     */
    public MapObjectDefinition fetchGroupCached(int id) {
        MapObjectDefinition objectDefinition;
        synchronized (primaryCache) {
            objectDefinition = (MapObjectDefinition) primaryCache.get(id);
        }
        if (null != objectDefinition) {
            return objectDefinition;
        }
        byte[] data;
        synchronized (archive) {
            data = archive.readFileSimple(BitMask.MASK_23.value * -2054386671, id, (byte) 1);
        }
        objectDefinition = new MapObjectDefinition();
        objectDefinition.id = id * 505705017;
        objectDefinition.groupCache = this;

        if (data != null) {
            objectDefinition.readValues(new PacketBuffer(data), 39465188);
        }

        objectDefinition.updateBounds(1181779161);
        synchronized (primaryCache) {
            primaryCache.put(objectDefinition, id);
        }

        return objectDefinition;
    }

    public void resizeCachesBasic(int primarySize, int secondarySize) {
        primaryCache = new LinkedCache(primarySize);
        secondaryCache = new LinkedCache(secondarySize);
    }

    /**
     * Passes threshold to expireBefore on both caches, one lock at a time; trimCachesTo does the
     * same.
     */
    public void trimCaches(int threshold, int i) {
        synchronized (primaryCache) {
            primaryCache.expireBefore(threshold, 91742801);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireBefore(threshold, -1848847148);
        }
    }

    /**
     * Same as clearCaches, with no int argument.
     */
    public void clearCachesNow() {
        synchronized (primaryCache) {
            primaryCache.reset(1873171846);
        }
        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }
    }

    public void trimCachesTo(int threshold) {
        synchronized (primaryCache) {
            primaryCache.expireBefore(threshold, -95919906);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireBefore(threshold, -356985994);
        }
    }

    public void flushCachesNow() {
        synchronized (primaryCache) {
            primaryCache.releaseFlagged(-1926936146);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseFlagged(-724672410);
        }
    }

    /**
     * Reads a key from the int stack and stores the filter's checkPermission result. The two
     * pointer changes first add and then subtract 907097457, so they cancel and the pointer ends
     * where it started.
     */
    static final void pushLookupInt(ScriptState script, int i) {
        int key = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.filter
                .checkPermission(key, (short) 758);
    }

    /**
     * Returns the negated minimum of the smaller level and of every per-position sum of the two
     * rows over the span both entries share.
     */
    static int computeOverlapScore(byte[][] rowsA, byte[][] rowsB, int[] starts, byte[] levels, int[] lengths, int indexA, int indexB, int i) {
        int startA = starts[indexA];
        int lengthA = lengths[indexA];
        int endA = startA + lengthA;
        int startB = starts[indexB];
        int lengthB = lengths[indexB];
        int endB = startB + lengthB;
        // The shared span runs from the later start to the earlier end. For example, A starting at
        // 2 with length 4 and B starting at 4 with length 5 share positions 4 and 5. With no
        // overlap the loop never runs and the result is minus the smaller level.
        int startLap = startA;
        if (startB > startA)
            startLap = startB;
        int endLap = endA;
        if (endB < endA)
            endLap = endB;
        // Levels are masked to 0..255, while the row bytes stay signed, so a sum ranges from -256
        // to 254 and can fall below either level.
        int levelA = levels[indexA] & 0xff;
        int levelB = levels[indexB] & 0xff;
        int bestScore = levelA;
        if (levelB < levelA)
            bestScore = levelB;
        // The row for indexB comes from rowsA and the row for indexA from rowsB.
        byte[] rowB = rowsA[indexB];
        byte[] rowA = rowsB[indexA];
        // The offsets turn the shared start into an index inside each row. In the example, offsetA
        // is 2 and offsetB is 0, so levels 10 and 7 with sums 4 and 11 give -4.
        int offsetA = -startA + startLap;
        int offsetB = -startB + startLap;
        for (int position = startLap; position < endLap; position++) {
            int sum = rowA[offsetA++] + rowB[offsetB++];
            if (sum < bestScore)
                bestScore = sum;
        }
        return -bestScore;
    }

    public static void setCurrentIndex(int index, byte b) {
        // Nothing happens unless isRestrictedState returns true.
        if (!NamedItemTable.isRestrictedState(1507032646))
            return;
        // When loginIndex times a constant differs from index, sessionKey is set to a fixed value.
        // The new index is then stored scaled and the game state moves to 4.
        if (-890240939 * LoginManager.loginIndex != index)
            LoginManager.sessionKey = 4619491366376231185L;
        LoginManager.loginIndex = index * -91423491;
        ConnectionBase.setGameState(4, 1836885605);
    }

    /**
     * Walks the groups depth first and skips null entries. For a group whose widgetType product is
     * 0, its drawOrder groups are handled first, and a sub-interface taken by its id is refreshed
     * with the same actionType. Then action 0 queues the open handler and action 1 the close
     * handler. Each handler is wrapped in a new ComponentSlot and passed to flushRequests; any
     * other action runs no handler.
     */
    static final void dispatchWidgetScripts(ObjectDef[] customWidgetGroups, int actionType, int i) {
        for (int index = 0; index < customWidgetGroups.length; index++) {
            ObjectDef customWidgetGroup = customWidgetGroups[index];
            if (customWidgetGroup != null) {
                if (0 == -235397643 * customWidgetGroup.widgetType) {
                    if (null != customWidgetGroup.drawOrder)
                        dispatchWidgetScripts(customWidgetGroup.drawOrder, actionType, 1472826203);
                    LinkedNodeWithPosition customWidget = ((LinkedNodeWithPosition) client.subInterfaces.takeByKey(customWidgetGroup.id * 766496395));
                    if (null != customWidget)
                        DefinitionLoader5.refreshInterface(customWidget.x * -1927888807, actionType, (byte) 120);
                }
                if (0 == actionType && null != customWidgetGroup.openHandler) {
                    ComponentSlot eventRecord = new ComponentSlot();
                    eventRecord.owner = customWidgetGroup;
                    eventRecord.slots = customWidgetGroup.openHandler;
                    LabelBounds.flushRequests(eventRecord, -538774227);
                }
                if (1 == actionType && null != customWidgetGroup.closeHandler) {
                    // A close handler for a group with a non-negative child index runs only if the
                    // parent exists and still holds this very group at that index; otherwise
                    // continue skips the group.
                    if (customWidgetGroup.childIndex * -851493573 >= 0) {
                        ObjectDef customWidgetGroupParent = (AbstractInterfaceOverlay.getWidgetForId
                                (customWidgetGroup.id * 766496395, 1110280797));
                        if (customWidgetGroupParent == null || customWidgetGroupParent.children == null
                                || (customWidgetGroup.childIndex * -851493573 >= customWidgetGroupParent.children.length)
                                || customWidgetGroup != (customWidgetGroupParent.children
                                [-851493573 * customWidgetGroup.childIndex])) {
                            continue;
                        }
                    }
                    ComponentSlot eventRecord = new ComponentSlot();
                    eventRecord.owner = customWidgetGroup;
                    eventRecord.slots = customWidgetGroup.closeHandler;
                    LabelBounds.flushRequests(eventRecord, -1032446417);
                }
            }
        }
    }
}
