/*
 * Keeps one resource identified by an integer id: a byte array fetched once from an archive, plus
 * a list of PacketBuffer chunks held in a shared weighted cache under that id. The load methods
 * move the state from PENDING to LOADED once the archive returns data, and report the load to the
 * listener. The addSub methods append chunks and re-store the list with its byte total as the
 * cache weight. Once that weight exceeds the cache limit, caching is switched off for this object.
 * After that every list reader sees nothing. The class also carries three static helpers for
 * script execution and world switching.
 */
import java.util.ArrayList;
import java.util.List;

public class BufferedResource implements Resource {
    /**
     * Shared store for the chunk list; every list access locks on this object, so it is also the
     * lock between threads. Null means the object works without chunks at all.
     */
    ResourceCache cache;
    /**
     * PENDING from construction until a load call gets non-null data from the archive, then
     * LOADED; nothing in this class moves it back.
     */
    DefaultMenuSprite state = DefaultMenuSprite.IDLE;
    // Stored multiplied; read back as id * -1172752911.
    int id;
    /**
     * Source of the single byte array fetched by the load methods through getFirstFile with this
     * resource's id.
     */
    IndexedArchive archive;
    /**
     * Optional observer; when present it gets onLoaded after a successful load and onAccess on
     * most reads, writes and completion changes.
     */
    ResourceListener listener;
    /**
     * Null until a load succeeds; getLength and its variants report 0 while it is null.
     */
    byte[] data;
    /**
     * Set by setComplete; while true, every addSub variant throws, and the isFullyLoaded variants
     * clear it whenever the chunk list is missing or empty.
     */
    boolean complete;
    /**
     * Handed to each AudioChannel created by newRequest.
     */
    CalendarSync calendarSync;
    // Stored multiplied; read back as totalSize * -1628832353.
    int totalSize;
    /**
     * True only when a cache was given and storeList has not yet found the list too heavy; once
     * false, getList returns null for good.
     */
    boolean cacheEnabled;

    @Override
    public boolean isFullyLoaded3() {
        if (null == cache)
            return false;
        java.util.List list = this.getList((byte) 73);
        // getList may create and store an empty list here, so with no chunks yet this yields false
        // even after setComplete(true). If caching is disabled, getList returns null and the flag
        // is cleared the same way.
        if (null == list || list.size() <= 0)
            complete = false;
        return complete;
    }

    @Override
    public void load(int i) {
        // Only a PENDING resource fetches; after a success the state is LOADED, so repeat calls do
        // nothing and the archive is not read twice.
        if (DefaultMenuSprite.PENDING == state) {
            byte[] data = archive.getFirstFile(-1172752911 * id, -1870601267);
            // A null result leaves the state PENDING, so a later load call simply tries the
            // archive again.
            if (null != data) {
                this.data = data;
                clearData((byte) 102);
                state = DefaultMenuSprite.LOADED;
                if (listener != null)
                    listener.onLoaded(this, data.length, id * -1172752911, false, -1251227512);
            }
        }
    }

    @Override
    public AudioChannel newRequest(int i) {
        // Each call builds a new channel bound to the shared calendarSync and starts it with this
        // resource as its source; channels are not reused.
        AudioChannel autosync = new AudioChannel(calendarSync);
        autosync.beginWithSource(this, -715858274);
        return autosync;
    }

    @Override
    public DefaultMenuSprite getState(byte i) {
        return state;
    }

    @Override
    public boolean isPending(int i) {
        // Always false, whatever the load state; callers must check getState for PENDING.
        return false;
    }

    void clearData(byte i) {
        /* empty */
    }

    @Override
    public byte[] getData(int i, int unused) {
        // The access is reported even when data is still null before a load.
        if (null != listener)
            listener.onAccess(this, -1625175446);
        return data;
    }

    public BufferedResource(IndexedArchive fileArchive, int i, CalendarSync
            clock_sync, ResourceListener resourceListener,
                            ResourceCache resource_cache) {
        archive = fileArchive;
        this.id = i * -422372591;
        calendarSync = clock_sync;
        listener = resourceListener;
        cache = resource_cache;
        // Caching starts enabled exactly when a cache is supplied; storeList is the only place
        // that turns it off.
        cacheEnabled = cache != null;
        // Overrides the IDLE field default, so a newly built resource is already waiting for load.
        state = DefaultMenuSprite.PENDING;
    }

    @Override
    public boolean isFullyLoaded5() {
        if (null == cache)
            return false;
        java.util.List list = this.getList((byte) 6);
        if (null == list || list.size() <= 0)
            complete = false;
        return complete;
    }

    @Override
    public int getId(byte i) {
        return id * -1172752911;
    }

    @Override
    public int count() {
        if (null == cache)
            return 0;
        int size = 0;
        // The size is read under the cache lock so a concurrent addSub cannot change the list
        // mid-read. The result is 0 both with no cache and after caching was disabled, because
        // getList returns null then.
        synchronized (cache) {
            java.util.List list = this.getList((byte) 49);
            if (null != list)
                size = list.size();
        }
        return size;
    }

    @Override
    public boolean isReady3() {
        // Becomes false permanently once storeList has disabled caching, even though cache itself
        // stays non-null.
        return null != cache && cacheEnabled;
    }

    @Override
    public boolean hasSub(int i, int unused) {
        if (cache == null)
            return false;
        boolean bool = false;
        synchronized (cache) {
            java.util.List list = this.getList((byte) 27);
            // The index must be below the list size; a slot that is in range but holds null still
            // counts as absent.
            if (list != null && list.size() > i)
                bool = list.get(i) != null;
        }
        return bool;
    }

    @Override
    public boolean isReady(int i) {
        return null != cache && cacheEnabled;
    }

    @Override
    public int count(int i) {
        if (null == cache)
            return 0;
        int size = 0;
        synchronized (cache) {
            java.util.List list = this.getList((byte) 98);
            if (null != list)
                size = list.size();
        }
        return size;
    }

    @Override
    public int getId2() {
        return id * -1172752911;
    }

    @Override
    public boolean isFullyLoaded(byte i) {
        if (null == cache)
            return false;
        java.util.List list = this.getList((byte) 96);
        if (null == list || list.size() <= 0)
            complete = false;
        return complete;
    }

    @Override
    public void addSub(PacketBuffer buffer) {
        if (null == cache)
            return;
        if (listener != null)
            listener.onAccess(this, -1985073449);
        // Chunks may only be appended before completion; after setComplete(true) an append fails
        // with an unchecked exception instead of being ignored.
        if (complete)
            throw new RuntimeException("");
        synchronized (cache) {
            java.util.List list = this.getList((byte) 96);
            // A null list means caching is off: the chunk is dropped silently and totalSize stays
            // unchanged.
            if (list != null) {
                list.add(buffer);
                // The buffer's byte length is added in the field's stored form, and the read-back
                // form is then passed to storeList as the list's new cache weight.
                totalSize += 48619103 * (buffer.bytes.length);
                storeList(list, -1628832353 * totalSize, 794778070);
            }
        }
    }

    // Returns the cached chunk list for this resource, creating an empty one if absent.
    java.util.List getList(byte i) {
        // Both conditions are checked before locking, and cacheEnabled again inside the lock. If
        // another thread disabled caching in between, no new list is inserted and null is
        // returned.
        if (null != cache && cacheEnabled) {
            java.util.List list = null;
            synchronized (cache) {
                java.util.List cached
                        = (java.util.List) cache.getAndRequeue(-1172752911
                        * id);
                if (cached == null && cacheEnabled) {
                    // A missing entry is replaced by a new empty list with weight 0. If the cache
                    // has dropped the old entry, the earlier chunks can no longer be reached
                    // through this object.
                    list = new ArrayList();
                    cache.putWeighted(list, id * -1172752911, 0,
                            (byte) 79);
                } else
                    list = cached;
            }
            return list;
        }
        return null;
    }

    @Override
    public void load() {
        if (DefaultMenuSprite.PENDING == state) {
            byte[] data = archive.getFirstFile(-1172752911 * id, -1356971623);
            if (null != data) {
                this.data = data;
                clearData((byte) 9);
                state = DefaultMenuSprite.LOADED;
                if (listener != null)
                    listener.onLoaded(this, data.length, id * -1172752911, false, -1891578675);
            }
        }
    }

    @Override
    public void load2() {
        if (DefaultMenuSprite.PENDING == state) {
            byte[] data = archive.getFirstFile(-1172752911 * id, -1505939620);
            if (null != data) {
                this.data = data;
                clearData((byte) -38);
                state = DefaultMenuSprite.LOADED;
                if (listener != null)
                    listener.onLoaded(this, data.length, id * -1172752911, false, -1920422523);
            }
        }
    }

    @Override
    public AudioChannel newRequest() {
        AudioChannel autosync = new AudioChannel(calendarSync);
        autosync.beginWithSource(this, -715858274);
        return autosync;
    }

    @Override
    public AudioChannel newRequest2() {
        AudioChannel autosync = new AudioChannel(calendarSync);
        autosync.beginWithSource(this, -715858274);
        return autosync;
    }

    // Re-stores the list with its weight, or disables caching when it exceeds the cache limit.
    void storeList(java.util.List list, int i, int unused) {
        // A negative weight leaves the cache untouched, as does a missing cache or list.
        if (cache != null && list != null && i >= 0) {
            synchronized (cache) {
                // The old entry is removed first so its weight is not counted twice; if the size
                // check then fails, the list stays out of the cache.
                cache.dropByKey(id * -1172752911);
                // Example: with a limit of 1000, a list weighing 1200 is not re-added; caching is
                // disabled and completion and total size are reset, so later addSub calls drop
                // their chunks.
                if (i <= cache.getMaxSize(655073110))
                    cache.putWeighted(list, -1172752911 * id, i,
                            (byte) -97);
                else {
                    cacheEnabled = false;
                    complete = false;
                    totalSize = 0;
                }
            }
        }
    }

    @Override
    public DefaultMenuSprite getState2() {
        return state;
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public boolean isFullyLoaded2() {
        if (null == cache)
            return false;
        java.util.List list = this.getList((byte) 8);
        if (null == list || list.size() <= 0)
            complete = false;
        return complete;
    }

    @Override
    public Priority getPriority(byte i) {
        // Every resource of this class reports the same priority, whatever its state or size.
        return Priority.DEFAULT;
    }

    void clearEntries() {
        /* empty */
    }

    @Override
    public PacketBuffer getSub3(int i) {
        if (null == cache)
            return null;
        PacketBuffer buffer = null;
        // The access is reported before the lookup, so it happens even when the index is out of
        // range and null is returned.
        if (listener != null)
            listener.onAccess(this, -1726454652);
        synchronized (cache) {
            java.util.List list = this.getList((byte) 107);
            // Returns null when the index is past the end, when there is no list, or when that
            // slot itself holds null.
            if (list != null && list.size() > i)
                buffer = (PacketBuffer) list.get(i);
        }
        return buffer;
    }

    void resetCache() {
        /* empty */
    }

    /**
     * Same lookup-or-create as getList(byte), sharing the same cache key, so all of them return
     * the same list while it stays cached.
     */
    java.util.List getList() {
        if (null != cache && cacheEnabled) {
            java.util.List list = null;
            synchronized (cache) {
                java.util.List cached
                        = (java.util.List) cache.getAndRequeue(-1172752911
                        * id);
                if (cached == null && cacheEnabled) {
                    list = new ArrayList();
                    cache.putWeighted(list, id * -1172752911, 0,
                            (byte) 1);
                } else
                    list = cached;
            }
            return list;
        }
        return null;
    }

    @Override
    public PacketBuffer getSub(int i, byte unused) {
        if (null == cache)
            return null;
        PacketBuffer buffer = null;
        if (listener != null)
            listener.onAccess(this, -1918130523);
        synchronized (cache) {
            java.util.List list = this.getList((byte) 57);
            if (list != null && list.size() > i)
                buffer = (PacketBuffer) list.get(i);
        }
        return buffer;
    }

    @Override
    public int getLength4() {
        // Reports only the archive data's length, never the chunk total; 0 before a successful
        // load.
        if (null != data)
            return data.length;
        return 0;
    }

    @Override
    public int getLength() {
        if (null != data)
            return data.length;
        return 0;
    }

    @Override
    public int getLength2() {
        if (null != data)
            return data.length;
        return 0;
    }

    @Override
    public DefaultMenuSprite getState() {
        return state;
    }

    @Override
    public int getId3() {
        return id * -1172752911;
    }

    @Override
    public boolean hasSub3(int i) {
        if (cache == null)
            return false;
        boolean bool = false;
        synchronized (cache) {
            java.util.List list = this.getList((byte) 14);
            if (list != null && list.size() > i)
                bool = list.get(i) != null;
        }
        return bool;
    }

    @Override
    public void addSub2(PacketBuffer buffer) {
        if (null == cache)
            return;
        if (listener != null)
            listener.onAccess(this, -1993668343);
        // Same rule as addSub: an append after completion throws.
        if (complete)
            throw new RuntimeException("");
        synchronized (cache) {
            java.util.List list = this.getList((byte) 22);
            if (list != null) {
                list.add(buffer);
                totalSize += 48619103 * (buffer.bytes.length);
                storeList(list, -1628832353 * totalSize, 794778070);
            }
        }
    }

    @Override
    public void addSub3(PacketBuffer buffer) {
        if (null == cache)
            return;
        if (listener != null)
            listener.onAccess(this, -1964842772);
        if (complete)
            throw new RuntimeException("");
        synchronized (cache) {
            java.util.List list = this.getList((byte) 57);
            if (list != null) {
                list.add(buffer);
                totalSize += 48619103 * (buffer.bytes.length);
                storeList(list, -1628832353 * totalSize, 794778070);
            }
        }
    }

    @Override
    public void addSub4(PacketBuffer buffer) {
        if (null == cache)
            return;
        if (listener != null)
            listener.onAccess(this, -1511102379);
        if (complete)
            throw new RuntimeException("");
        synchronized (cache) {
            java.util.List list = this.getList((byte) 62);
            if (list != null) {
                list.add(buffer);
                totalSize += 48619103 * (buffer.bytes.length);
                storeList(list, -1628832353 * totalSize, 794778070);
            }
        }
    }

    @Override
    public PacketBuffer getSub(int i) {
        if (null == cache)
            return null;
        PacketBuffer buffer = null;
        if (listener != null)
            listener.onAccess(this, -1794558994);
        synchronized (cache) {
            java.util.List list = this.getList((byte) 70);
            if (list != null && list.size() > i)
                buffer = (PacketBuffer) list.get(i);
        }
        return buffer;
    }

    @Override
    public PacketBuffer getSub2(int i) {
        if (null == cache)
            return null;
        PacketBuffer buffer = null;
        if (listener != null)
            listener.onAccess(this, -2010549220);
        synchronized (cache) {
            java.util.List list = this.getList((byte) 101);
            if (list != null && list.size() > i)
                buffer = (PacketBuffer) list.get(i);
        }
        return buffer;
    }

    @Override
    public void setComplete2(boolean bool) {
        if (null != listener)
            listener.onAccess(this, -1712368132);
        // No check on the chunk list here; an isFullyLoaded call may clear this flag again if the
        // list is empty.
        complete = bool;
    }

    @Override
    public boolean hasSub(int i) {
        if (cache == null)
            return false;
        boolean bool = false;
        synchronized (cache) {
            java.util.List list = this.getList((byte) 27);
            if (list != null && list.size() > i)
                bool = list.get(i) != null;
        }
        return bool;
    }

    @Override
    public boolean hasSub4(int i) {
        if (cache == null)
            return false;
        boolean bool = false;
        synchronized (cache) {
            java.util.List list = this.getList((byte) 68);
            if (list != null && list.size() > i)
                bool = list.get(i) != null;
        }
        return bool;
    }

    @Override
    public int getLength3() {
        if (null != data)
            return data.length;
        return 0;
    }

    void clearHandles() {
        /* empty */
    }

    @Override
    public boolean isReady2() {
        return null != cache && cacheEnabled;
    }

    @Override
    public boolean isReady() {
        return null != cache && cacheEnabled;
    }

    @Override
    public int getLength(int i) {
        if (null != data)
            return data.length;
        return 0;
    }

    @Override
    public byte[] getData(int i) {
        if (null != listener)
            listener.onAccess(this, -1340989539);
        return data;
    }

    @Override
    public int count2() {
        if (null == cache)
            return 0;
        int i = 0;
        synchronized (cache) {
            java.util.List list = this.getList((byte) 55);
            if (null != list)
                i = list.size();
        }
        return i;
    }

    @Override
    public void setComplete(boolean bool) {
        if (null != listener)
            listener.onAccess(this, -1860867187);
        complete = bool;
    }

    @Override
    public void addSub(PacketBuffer buffer, int i) {
        if (null == cache)
            return;
        if (listener != null)
            listener.onAccess(this, -1538895076);
        // Like the other append variants, this reports the access before the completion check, so
        // the listener is told even when the append then throws.
        if (complete)
            throw new RuntimeException("");
        synchronized (cache) {
            java.util.List list = this.getList((byte) 12);
            if (list != null) {
                list.add(buffer);
                totalSize += 48619103 * (buffer.bytes.length);
                storeList(list, -1628832353 * totalSize, 794778070);
            }
        }
    }

    @Override
    public boolean isFullyLoaded() {
        if (null == cache)
            return false;
        java.util.List list = this.getList((byte) 14);
        // Reading completion has a side effect: it writes false into complete when no chunks are
        // cached.
        if (null == list || list.size() <= 0)
            complete = false;
        return complete;
    }

    void clearEntriesAgain() {
        /* empty */
    }

    @Override
    public void setComplete(boolean bool, int i) {
        if (null != listener)
            listener.onAccess(this, -1470178867);
        complete = bool;
    }

    @Override
    public boolean isFullyLoaded4() {
        if (null == cache)
            return false;
        java.util.List list = this.getList((byte) 110);
        if (null == list || list.size() <= 0)
            complete = false;
        return complete;
    }

    @Override
    public boolean hasSub2(int i) {
        if (cache == null)
            return false;
        boolean bool = false;
        synchronized (cache) {
            java.util.List list = this.getList((byte) 100);
            if (list != null && list.size() > i)
                bool = list.get(i) != null;
        }
        return bool;
    }

    void storeList(java.util.List list, int i) {
        // Same re-store and overflow rule as the three-argument storeList.
        if (cache != null && list != null && i >= 0) {
            synchronized (cache) {
                cache.dropByKey(id * -1172752911);
                if (i <= cache.getMaxSize(15985997))
                    cache.putWeighted(list, -1172752911 * id, i,
                            (byte) -43);
                else {
                    cacheEnabled = false;
                    complete = false;
                    totalSize = 0;
                }
            }
        }
    }

    java.util.List getList2() {
        if (null != cache && cacheEnabled) {
            java.util.List list = null;
            synchronized (cache) {
                java.util.List cached
                        = (java.util.List) cache.getAndRequeue(-1172752911
                        * id);
                // As in getList, the second cacheEnabled check prevents inserting a new empty list
                // after caching has been switched off.
                if (cached == null && cacheEnabled) {
                    list = new ArrayList();
                    cache.putWeighted(list, id * -1172752911, 0,
                            (byte) -114);
                } else
                    list = cached;
            }
            return list;
        }
        return null;
    }

    void clearMarks() {
        /* empty */
    }

    @Override
    public Priority getPriority() {
        return Priority.DEFAULT;
    }

    @Override
    public Priority getPriority2() {
        return Priority.DEFAULT;
    }

    static final void runOnActiveCursor(ScriptState script, byte i) {
        // While the script is paused, its alternate cursor is used; otherwise its main cursor is
        // used. The chosen cursor's current object and frame set are applied together with the
        // script.
        FrameCursor cursor = script.paused ? script.altCursor : script.cursor;
        TextureFormat.apply(cursor.currentObject, cursor.frameSet, script, 1153986674);
    }

    static void switchWorld(int gameworld, String string, boolean flush, int i) {
        // Pending events are flushed and client and colour caches cleared before the world
        // changes, so nothing from the old world is handled afterwards.
        EventDispatcher.flush((byte) 15);
        ClientScriptOps.clearClientCaches(-44996645);
        ColorFormatter.clearCache(1620403357);
        ObjectModelCache.changeWorld(gameworld, string, flush, -951530104);
        // The handler registry is emptied and then bound again to the client toolkit. After that
        // the data banks, sprite models and sprite arrays are reloaded, and load state and
        // settings are reset.
        ScriptHandlers.registry.clear(-1850998563);
        ScriptHandlers.registry.bind(client.toolkit, 1601514445);
        ActionKind.loadDataBanks(Canvas2.renderContext, (byte) 66);
        LruCache.loadSpriteModels(Canvas2.renderContext, DefaultMenuSprite.spriteArchive, -542327650);
        ChatEntry.clearCachedArrays(1548083878);
        QualityLevel.setSpriteArray(ColorPalette.rasterizers, 2034184790);
        LoadState.reset((byte) -23);
        SpotAnimation.refreshSettings((byte) -43);
        // The follow-up depends on the decoded game state, which is checked only after all
        // reloading. 11 goes to 13, 2 to 18, 9 to 10, 6 to 19 and 15 to 5. States 17 and 1 only
        // notify listeners, 19 clears every overlay sprite, and any other state changes nothing.
        if ((11 == -990390625 * client.gameState))
            ConnectionBase.setGameState(13, -505022627);
        else if (client.gameState * -990390625 == 2)
            ConnectionBase.setGameState(18, -1038042351);
        else if ((9 == client.gameState * -990390625))
            ConnectionBase.setGameState(10, 1996087992);
        else if ((client.gameState * -990390625 == 6))
            ConnectionBase.setGameState(19, 990803696);
        else if ((17 == client.gameState * -990390625) || (-990390625 * client.gameState == 1))
            StateNotifier.notifyListeners((short) 9757);
        else if (-990390625 * client.gameState == 15)
            ConnectionBase.setGameState(5, 1263862779);
        else if (-990390625 * client.gameState == 19)
            OverlayElement.clearAllSprites(false, 1730709928);
    }

    static final void sendStringArgs(ScriptState script, int i) {
        // The object stack pointer is moved down first; the three strings are then read at the new
        // position and the two slots above it, in the order they sit on the stack.
        script.objectStackPointer -= -569758213;
        // The int stack pointer is lowered inside the index expression, and the popped value is
        // passed as true only when it equals exactly 1; the next argument is always true.
        ChatEntry.sendStringPacket((String) script.objectStack[script.objectStackPointer * 157384601],
                (String) script.objectStack[(1 + script.objectStackPointer * 157384601)],
                (String) script.objectStack[(2 + script.objectStackPointer * 157384601)],
                script.intStack[(script.intStackPointer -= -907097457) * 699208815] == 1, true,
                -1199430641);
    }
}
