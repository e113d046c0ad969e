/*
 * Keeps one archive slot's file bytes plus an optional list of PacketBuffers held in a shared
 * LinkedCache under the slot's key. The constructor leaves state PENDING. The requestData and
 * fetchData variants read the slot's first file from the ArchiveCache, store it in data, switch to
 * LOADED and report the length to the listener. Buffer lists are found or created under the cache
 * lock by getOrCreateList, grown by the appendBuffer variants, and re-inserted by storeList with
 * the running byte total as their size. If that total exceeds the cache capacity, the entry is
 * dropped and enabled is cleared for good, so every later list lookup returns null.
 */
import java.util.ArrayList;
import java.util.List;

public class ArchiveSlotResource implements Target {

    @Override
    public boolean refreshLoaded() {
        // With no cache this returns false and leaves loaded as it is. Otherwise a missing or
        // empty list forces loaded to false. The method never sets it to true, so the flag can
        // only stay true while at least one buffer is cached.
        if (null == cache) {
            return false;
        }
        // Even as a query this can insert a new empty list into the cache, because getOrCreateList
        // creates one when the key is absent.
        List<PacketBuffer> buffers = getOrCreateList((byte) 73);
        if (null == buffers || buffers.size() <= 0) {
            loaded = false;
        }
        return loaded;
    }

    @Override
    public void requestData(int unused) {
        try {
            // Only a PENDING slot reads its file, so once LOADED, repeated calls do nothing. A
            // null read leaves the state PENDING, so a later call tries again.
            if (Effect.PENDING == state) {
                byte[] fileData = archive.readFirstFile(-1172752911 * slot, -1870601267);
                if (null != fileData) {
                    // data is assigned and state becomes LOADED before the listener runs, so the
                    // listener already sees the loaded bytes through getBytes or dataLength.
                    data = fileData;
                    reset((byte) 102);
                    state = Effect.LOADED;
                    if (listener != null) {
                        // The listener is optional. It gets the byte count and the decoded slot
                        // number, for example 2048 for a 2048-byte file.
                        listener.onDataReady(this, fileData.length, slot * -1172752911, false, -1251227512);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException is replaced by what GameThread.wrap returns for it together
            // with a label string; most methods here end with the same pattern.
            throw GameThread.wrap(e, "tb.y()");
        }
    }

    @Override
    public Mover newMover(int unused) {
        try {
            // Each call builds a fresh Mover from the shared OpManager and attaches this resource;
            // no Mover is kept or reused.
            Mover mover = new Mover(pool);
            mover.attachTarget(this, -715858274);
            return mover;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.c()");
        }
    }

    @Override
    public Effect getStateChecked(byte unused) {
        try {
            return state;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.b()");
        }
    }

    @Override
    public boolean isBusy(int unused) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.g()");
        }
    }

    public ArchiveSlotResource(ArchiveCache archiveArg, int slotArg, OpManager movePool,
                  TargetListener listenerArg, LinkedCache cacheArg) {
        try {
            // state is CREATED only while the constructor runs and PENDING once it finishes, so
            // the first fetch call performs the read.
            state = Effect.CREATED;
            archive = archiveArg;
            // The slot is stored with the encoding multiplier, and every read multiplies by
            // -1172752911 to get slotArg back. The two constants must change together, or every
            // cache key and listener report goes wrong.
            slot = slotArg * -422372591;
            pool = movePool;
            listener = listenerArg;
            cache = cacheArg;
            // enabled starts true only when a cache is given. Only storeList and storeListAt clear
            // it, and nothing sets it true again.
            enabled = null != cache;
            state = Effect.PENDING;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.<init>()");
        }
    }

    void reset(byte unused) {
        try {
            return;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.d()");
        }
    }

    @Override
    public byte[] getBytes(int unused, int unused2) {
        try {
            // Every read notifies the listener before returning. data stays null until a fetch
            // succeeds, and the array is returned directly, not copied here.
            if (null != listener) {
                listener.notifyAccess(this, -1625175446);
            }
            return data;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.i()");
        }
    }

    @Override
    public boolean refreshLoadedAlt() {
        if (null == cache) {
            return false;
        }
        List<PacketBuffer> buffers = getOrCreateList((byte) 6);
        if (null == buffers || buffers.size() <= 0) {
            loaded = false;
        }
        return loaded;
    }

    @Override
    public int getSlotChecked(byte unused) {
        try {
            return slot * -1172752911;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.p()");
        }
    }

    /**
     * This returns 0 without a cache or after the slot is disabled, because the list is then null.
     * Counting may insert an empty list as a side effect.
     */
    @Override
    public int countEntries() {
        if (null == cache) {
            return 0;
        }
        int count = 0;
        // getOrCreateList locks the same cache object again; Java monitors are reentrant, so the
        // nested lock does not deadlock.
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 49);
            if (null != buffers) {
                count = buffers.size();
            }
        }
        return count;
    }

    @Override
    public boolean isEnabled() {
        // Both conditions are needed: a slot built without a cache is never enabled, and an
        // oversize store disables a cached slot.
        return null != cache && enabled;
    }

    @Override
    public boolean isSlotFilled(int index, int unused) {
        try {
            if (cache == null) {
                return false;
            }
            boolean filled = false;
            synchronized (cache) {
                List<PacketBuffer> buffers = getOrCreateList((byte) 27);
                // An index at or beyond the list size counts as not filled. A negative index
                // passes this test, and get then throws IndexOutOfBoundsException, which is
                // wrapped below.
                if (buffers != null && buffers.size() > index) {
                    filled = buffers.get(index) != null;
                }
            }
            return filled;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.s()");
        }
    }

    @Override
    public boolean isReadyFlag(int unused) {
        try {
            return (null != cache && enabled);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.q()");
        }
    }

    @Override
    public int countChecked(int unused) {
        try {
            if (null == cache) {
                return 0;
            }
            int count = 0;
            synchronized (cache) {
                List<PacketBuffer> buffers = getOrCreateList((byte) 98);
                if (null != buffers) {
                    count = buffers.size();
                }
            }
            return count;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.m()");
        }
    }

    @Override
    public int getSlotIndex() {
        return slot * -1172752911;
    }

    @Override
    public boolean refreshLoadedByte(byte unused) {
        try {
            if (null == cache) {
                return false;
            }
            List<PacketBuffer> buffers = getOrCreateList((byte) 96);
            if (null == buffers || buffers.size() <= 0) {
                loaded = false;
            }
            return loaded;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.t()");
        }
    }

    @Override
    public void appendBuffer(PacketBuffer buffer) {
        if (null == cache) {
            return;
        }
        if (listener != null) {
            listener.notifyAccess(this, -1985073449);
        }
        // An append is refused while loaded is true; the caller must first clear it with a
        // setLoaded variant, or a RuntimeException with an empty message is thrown.
        if (loaded) {
            throw new RuntimeException("");
        }
        // The add, the byte-total update and the re-insert all happen under one lock, so the
        // stored size always matches the list contents.
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 96);
            if (buffers != null) {
                buffers.add(buffer);
                // Adding the length times 48619103 to the encoded field raises the decoded total
                // by exactly that length. For example, appends of 100 and then 50 bytes give
                // storeList sizes of 100 and then 150.
                byteCount += buffer.data.length * 48619103;
                // The decoded running total becomes the entry's size; if it exceeds capacity,
                // storeList drops the list and disables the slot.
                storeList(buffers, -1628832353 * byteCount, 794778070);
            }
        }
    }

    List<PacketBuffer> getOrCreateList(byte unused) {
        try {
            // This returns null without a cache or once the slot is disabled, which turns every
            // append, count and lookup into a no-op or an empty result.
            if (null == cache || !enabled) {
                return null;
            }
            List<PacketBuffer> buffers = null;
            // The lookup and the creation share one lock, so two threads cannot both insert a
            // fresh list for the same key.
            synchronized (cache) {
                buffers = (List<PacketBuffer>) cache.get(-1172752911 * slot);
                if (buffers == null && enabled) {
                    buffers = new ArrayList<PacketBuffer>();
                    // A new list is inserted with size 0 and keeps that size until an append
                    // re-stores it with the real byte total.
                    cache.insert(buffers, slot * -1172752911, 0, (byte) 79);
                }
            }
            return buffers;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.u()");
        }
    }

    @Override
    public void fetchData() {
        // This follows the same read-once sequence as requestData but without the exception
        // wrapping; a null read leaves the state PENDING.
        if (Effect.PENDING == state) {
            byte[] fileData = archive.readFirstFile(-1172752911 * slot, -1356971623);
            if (null != fileData) {
                data = fileData;
                reset((byte) 9);
                state = Effect.LOADED;
                if (listener != null) {
                    listener.onDataReady(this, fileData.length, slot * -1172752911, false, -1891578675);
                }
            }
        }
    }

    @Override
    public void fetchDataAlt() {
        if (Effect.PENDING == state) {
            byte[] fileData = archive.readFirstFile(-1172752911 * slot, -1505939620);
            if (null != fileData) {
                data = fileData;
                reset((byte) -38);
                state = Effect.LOADED;
                if (listener != null) {
                    listener.onDataReady(this, fileData.length, slot * -1172752911, false, -1920422523);
                }
            }
        }
    }

    @Override
    public Mover createMoverDefault() {
        // This does the same as newMover, returning a new Mover on every call.
        Mover newMover = new Mover(pool);
        newMover.attachTarget(this, -715858274);
        return newMover;
    }

    @Override
    public Mover createMoverAlt() {
        Mover newMover = new Mover(pool);
        newMover.attachTarget(this, -715858274);
        return newMover;
    }

    /**
     * storeList re-stores the list under the slot key. A negative size, for example a byte total
     * that overflowed int, skips everything and leaves the old entry as it was.
     */
    void storeList(List<PacketBuffer> buffers, int size, int unused) {
        try {
            if (cache == null || buffers == null) {
                return;
            }
            if (size >= 0) {
                synchronized (cache) {
                    // The existing entry is removed first, so in the oversize branch the slot ends
                    // up with no cached list at all.
                    cache.removeEntryChecked(slot * -1172752911);
                    // The size is compared with the capacity reported by capacityOf. Equal to the
                    // capacity still fits; one byte more triggers the disable branch.
                    if (size <= cache.capacityOf(655073110)) {
                        cache.insert(buffers, -1172752911 * slot, size, (byte) -97);
                    } else {
                        // Once disabled, getOrCreateList returns null, so the buffers already
                        // appended are lost to this resource and later appends only notify the
                        // listener.
                        enabled = false;
                        loaded = false;
                        // The total is reset so that byteCount and the empty cache agree.
                        byteCount = 0;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.z()");
        }
    }

    @Override
    public Effect getState() {
        return state;
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean refreshLoadedC() {
        if (null == cache) {
            return false;
        }
        List<PacketBuffer> buffers = getOrCreateList((byte) 8);
        if (null == buffers || buffers.size() <= 0) {
            loaded = false;
        }
        return loaded;
    }

    @Override
    public PolicyKind getKind(byte unused) {
        try {
            return PolicyKind.DEFAULT;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.k()");
        }
    }

    void doNothingA() {
    }

    @Override
    public PacketBuffer getBuffer(int index) {
        if (null == cache) {
            return null;
        }
        PacketBuffer buffer = null;
        if (listener != null) {
            listener.notifyAccess(this, -1726454652);
        }
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 107);
            if (buffers != null && buffers.size() > index) {
                buffer = buffers.get(index);
            }
        }
        return buffer;
    }

    void doNothingB() {
    }

    /**
     * The body matches getOrCreateList: it returns null when there is no cache or the slot is
     * disabled, and otherwise finds or inserts an empty list under the cache lock.
     */
    List<PacketBuffer> fetchList() {
        if (null == cache || !enabled) {
            return null;
        }
        List<PacketBuffer> buffers = null;
        synchronized (cache) {
            buffers = (List<PacketBuffer>) cache.get(-1172752911 * slot);
            if (buffers == null && enabled) {
                buffers = new ArrayList<PacketBuffer>();
                cache.insert(buffers, slot * -1172752911, 0, (byte) 1);
            }
        }
        return buffers;
    }

    @Override
    public PacketBuffer getBufferAt(int index, byte unused) {
        try {
            if (null == cache) {
                return null;
            }
            PacketBuffer buffer = null;
            if (listener != null) {
                listener.notifyAccess(this, -1918130523);
            }
            synchronized (cache) {
                List<PacketBuffer> buffers = getOrCreateList((byte) 57);
                if (buffers != null && buffers.size() > index) {
                    buffer = buffers.get(index);
                }
            }
            return buffer;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.l()");
        }
    }

    @Override
    public int dataLength() {
        // The result is 0 until a fetch has stored data, so 0 alone cannot tell a missing file
        // from one that is not yet read.
        return (null != data ? data.length : 0);
    }

    @Override
    public int dataLengthChecked() {
        return (null != data ? data.length : 0);
    }

    @Override
    public int dataLengthAlt() {
        return (null != data ? data.length : 0);
    }

    @Override
    public Effect getStateAlt() {
        return state;
    }

    @Override
    public int getSlotAlt() {
        return slot * -1172752911;
    }

    @Override
    public boolean hasEntryChecked(int index) {
        if (cache == null) {
            return false;
        }
        boolean filled = false;
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 14);
            if (buffers != null && buffers.size() > index) {
                filled = buffers.get(index) != null;
            }
        }
        return filled;
    }

    @Override
    public void appendBufferB(PacketBuffer buffer) {
        if (null == cache) {
            return;
        }
        if (listener != null) {
            listener.notifyAccess(this, -1993668343);
        }
        if (loaded) {
            throw new RuntimeException("");
        }
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 22);
            if (buffers != null) {
                buffers.add(buffer);
                byteCount += buffer.data.length * 48619103;
                storeList(buffers, -1628832353 * byteCount, 794778070);
            }
        }
    }

    @Override
    public void appendBufferC(PacketBuffer buffer) {
        if (null == cache) {
            return;
        }
        if (listener != null) {
            listener.notifyAccess(this, -1964842772);
        }
        if (loaded) {
            throw new RuntimeException("");
        }
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 57);
            if (buffers != null) {
                buffers.add(buffer);
                byteCount += buffer.data.length * 48619103;
                storeList(buffers, -1628832353 * byteCount, 794778070);
            }
        }
    }

    @Override
    public void appendBufferD(PacketBuffer buffer) {
        if (null == cache) {
            return;
        }
        if (listener != null) {
            listener.notifyAccess(this, -1511102379);
        }
        if (loaded) {
            throw new RuntimeException("");
        }
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 62);
            if (buffers != null) {
                buffers.add(buffer);
                byteCount += buffer.data.length * 48619103;
                storeList(buffers, -1628832353 * byteCount, 794778070);
            }
        }
    }

    @Override
    public PacketBuffer getBufferB(int index) {
        if (null == cache) {
            return null;
        }
        PacketBuffer buffer = null;
        if (listener != null) {
            listener.notifyAccess(this, -1794558994);
        }
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 70);
            if (buffers != null && buffers.size() > index) {
                buffer = buffers.get(index);
            }
        }
        return buffer;
    }

    @Override
    public PacketBuffer getBufferC(int index) {
        if (null == cache) {
            return null;
        }
        PacketBuffer buffer = null;
        if (listener != null) {
            listener.notifyAccess(this, -2010549220);
        }
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 101);
            if (buffers != null && buffers.size() > index) {
                buffer = buffers.get(index);
            }
        }
        return buffer;
    }

    @Override
    public void setLoaded(boolean loadedFlag) {
        if (null != listener) {
            listener.notifyAccess(this, -1712368132);
        }
        loaded = loadedFlag;
    }

    @Override
    public boolean hasEntryAlt(int index) {
        if (cache == null) {
            return false;
        }
        boolean filled = false;
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 27);
            if (buffers != null && buffers.size() > index) {
                filled = buffers.get(index) != null;
            }
        }
        return filled;
    }

    @Override
    public boolean hasEntryB(int index) {
        if (cache == null) {
            return false;
        }
        boolean filled = false;
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 68);
            if (buffers != null && buffers.size() > index) {
                filled = buffers.get(index) != null;
            }
        }
        return filled;
    }

    @Override
    public int dataLengthE() {
        return (null != data ? data.length : 0);
    }

    void doNothingC() {
    }

    @Override
    public boolean isEnabledB() {
        return null != cache && enabled;
    }

    @Override
    public boolean isEnabledC() {
        return null != cache && enabled;
    }

    @Override
    public int getLengthAt(int unused) {
        try {
            return data != null ? data.length : 0;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.n()");
        }
    }

    @Override
    public byte[] getDataAlt(int unused) {
        if (null != listener) {
            listener.notifyAccess(this, -1340989539);
        }
        return data;
    }

    @Override
    public int countAlt() {
        if (null == cache) {
            return 0;
        }
        int count = 0;
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 55);
            if (null != buffers) {
                count = buffers.size();
            }
        }
        return count;
    }

    @Override
    public void setLoadedAlt(boolean loadedFlag) {
        if (null != listener) {
            listener.notifyAccess(this, -1860867187);
        }
        loaded = loadedFlag;
    }

    /**
     * This is the same append sequence as appendBuffer, including the loaded refusal and the
     * disable-on-overflow path, with the exception wrapping added.
     */
    @Override
    public void appendBufferE(PacketBuffer buffer, int unused) {
        try {
            if (null == cache) {
                return;
            }
            if (listener != null) {
                listener.notifyAccess(this, -1538895076);
            }
            if (loaded) {
                throw new RuntimeException("");
            } else {
                synchronized (cache) {
                    List<PacketBuffer> buffers = getOrCreateList((byte) 12);
                    if (buffers != null) {
                        buffers.add(buffer);
                        byteCount += buffer.data.length * 48619103;
                        storeList(buffers, -1628832353 * byteCount, 794778070);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.x()");
        }
    }

    @Override
    public boolean refreshLoadedD() {
        if (null == cache) {
            return false;
        }
        List<PacketBuffer> buffers = getOrCreateList((byte) 14);
        if (null == buffers || buffers.size() <= 0) {
            loaded = false;
        }
        return loaded;
    }

    void doNothingD() {
    }

    @Override
    public void setLoadedFlag(boolean loadedFlag, int unused) {
        try {
            if (null != listener) {
                listener.notifyAccess(this, -1470178867);
            }
            loaded = loadedFlag;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.f()");
        }
    }

    @Override
    public boolean refreshLoadedE() {
        if (null == cache) {
            return false;
        }
        List<PacketBuffer> buffers = getOrCreateList((byte) 110);
        if (null == buffers || buffers.size() <= 0) {
            loaded = false;
        }
        return loaded;
    }

    @Override
    public boolean hasEntryC(int index) {
        if (cache == null) {
            return false;
        }
        boolean filled = false;
        synchronized (cache) {
            List<PacketBuffer> buffers = getOrCreateList((byte) 100);
            if (buffers != null && buffers.size() > index) {
                filled = buffers.get(index) != null;
            }
        }
        return filled;
    }

    /**
     * This is the same replace-or-disable sequence as storeList, checked against capacityOf called
     * with a different argument.
     */
    void storeListAt(List<PacketBuffer> buffers, int size) {
        if (cache == null || buffers == null) {
            return;
        }
        if (size >= 0) {
            synchronized (cache) {
                cache.removeEntryChecked(slot * -1172752911);
                if (size <= cache.capacityOf(15985997)) {
                    cache.insert(buffers, -1172752911 * slot, size, (byte) -43);
                } else {
                    enabled = false;
                    loaded = false;
                    byteCount = 0;
                }
            }
        }
    }

    List<PacketBuffer> loadList() {
        if (null == cache || !enabled) {
            return null;
        }
        List<PacketBuffer> buffers = null;
        synchronized (cache) {
            buffers = (List<PacketBuffer>) cache.get(-1172752911 * slot);
            if (buffers == null && enabled) {
                buffers = new ArrayList<PacketBuffer>();
                cache.insert(buffers, -1172752911 * slot, 0, (byte) -114);
            }
        }
        return buffers;
    }

    void doNothingE() {
    }

    @Override
    public PolicyKind getPolicyA() {
        return PolicyKind.DEFAULT;
    }

    @Override
    public PolicyKind getPolicyB() {
        return PolicyKind.DEFAULT;
    }

    TargetListener listener;
    byte[] data;
    Effect state;
    // stored multiplied; the real value is slot * -1172752911
    int slot;
    ArchiveCache archive;
    OpManager pool;
    LinkedCache cache;
    // stored multiplied; the real value is byteCount * -1628832353
    int byteCount;
    boolean enabled;
    boolean loaded;

    /**
     * The secondary descriptor is used when useSecondary is set, otherwise the cursor; its two
     * fields and the frame go to Pivot.dispatch.
     */
    static final void dispatchScript(ScriptFrame frame, byte unused) {
        try {
            ScriptDescriptor descriptor;
            if (frame.useSecondary == true)
                descriptor = frame.secondary;
            else
                descriptor = frame.cursor;
            Pivot.dispatch(descriptor.first, descriptor.second, frame, 1153986674);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.nw()");
        }
    }

    static void updateLayoutForCount(int players, String info, boolean withLogout, int unused) {
        try {
            // This resets lookup, script, config, menu and view caches around a world change made
            // by ObjectModelCache.changeWorld with the given arguments, then reloads data banks
            // and records.
            EntityLookup.reset((byte) 15);
            ClientScriptOps.clearClientCaches(-44996645);
            Config.reset(1620403357);
            ObjectModelCache.changeWorld(players, info, withLogout, -951530104);
            LayoutState.current.clear(-1850998563);
            LayoutState.current.setFont(client.font, 1601514445);
            // Both loaders read LinkList.dataFile, and Registry2 also takes Effect.secondaryFile.
            ActionKind.loadDataBanks(LinkList.dataFile, (byte) 66);
            Registry2.load(LinkList.dataFile, Effect.secondaryFile, -542327650);
            ChatEntry.clearMenuCache(1548083878);
            LayerLevel.setRecords(RecordSet.active, 2034184790);
            ViewState.refresh((byte) -23);
            LocRenderable.applyConfigFlags((byte) -43);
            // The follow-on state depends on the decoded gameState: 11 goes to 13, 2 to 18, 9 to
            // 10, 6 to 19 and 15 to 5. 17 or 1 show the default view, 19 applies DrawLayer, and
            // any other value leaves the state as it is.
            if (11 == -990390625 * client.gameState)
                ConnectionBase.setGameState(13, -505022627);
            else if (client.gameState * -990390625 == 2)
                ConnectionBase.setGameState(18, -1038042351);
            else if (9 == client.gameState * -990390625)
                ConnectionBase.setGameState(10, 1996087992);
            else if (client.gameState * -990390625 == 6)
                ConnectionBase.setGameState(19, 990803696);
            else if (17 == client.gameState * -990390625 || -990390625 * client.gameState == 1)
                DefaultView.show((short) 9757);
            else if (-990390625 * client.gameState == 15)
                ConnectionBase.setGameState(5, 1263862779);
            else if (-990390625 * client.gameState == 19)
                DrawLayer.apply(false, 1730709928);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.fd()");
        }
    }

    static final void invokeWithStrings(ScriptFrame frame, int unused) {
        try {
            // Subtracting -569758213 lowers the decoded object pointer by three, because a single
            // push adds 1241736361 and three of those wrap to -569758213. The three strings are
            // read from the new pointer upward.
            frame.objectStackPointer -= -569758213;
            // The strings go in stack order. The popped int counts as true only when it equals 1,
            // and a fixed true follows it.
            ClientActions.submit((String) frame.objectStack[frame.objectStackPointer * 157384601],
                    (String) frame.objectStack[frame.objectStackPointer * 157384601 + 1],
                    (String) frame.objectStack[frame.objectStackPointer * 157384601 + 2],
                    frame.intStack[699208815 * (frame.intStackSize -= -907097457)] == 1, true, -1199430641);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tb.air()");
        }
    }
}
