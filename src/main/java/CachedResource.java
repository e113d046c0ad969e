/*
 * Loads the archive file for its index once, keeps the bytes in data, and manages a list of
 * PacketBuffer entries stored in the cache under the same key. List reads and appends lock on the
 * cache object and go through getEntryList, which creates an empty list on a miss. Appends then
 * call writeEntries, which either re-stores the list with its new total size or turns list caching
 * off. The complete flag blocks appends, and the status checks clear it whenever the list is empty
 * or gone. The listener hears of loads, data reads, buffer reads by position, appends and flag
 * changes. Three static helpers for scripts and session reset close the class.
 */
import java.util.ArrayList;
import java.util.List;

/**
 * Resource backed by one archive file plus an optional list of PacketBuffer objects. The list is
 * kept in a shared LinkedCache under this resource's index. Without a cache every list call is a
 * no-op or gives false, 0 or null. Caching stops for good once the list outgrows the cache
 * capacity.
 */
public class CachedResource implements ResourceHandle {

    /**
     * Empty hook that each markReady method runs after storing data and before switching the state
     * to modeTwo.
     */
    void onLoaded(byte dummy) {
    }

    @Override
    public boolean isStopped() {
        // With no cache there is no list, so false is returned without reading the flag.
        if (this.cache == null) {
            return false;
        } else {
            // getEntryList inserts an empty list on a miss, so this check can add a list to the
            // cache. It returns null once writeEntries has turned caching off.
            List list = this.getEntryList((byte)73);
            // An empty or missing list cannot count as complete. Clearing the flag here also lets
            // the append methods work again.
            if (list == null || list.size() <= 0) {
                this.complete = false;
            }

            return this.complete;
        }
    }

    @Override
    public void markReadyAndNotify(int dummy) {
        // Only a handle in modeOne loads, so once modeTwo is reached further calls do nothing. If
        // the archive gives null, the state stays modeOne and a later call tries again.
        if (IndexMode.modeOne == this.state) {
            byte[] bytes = this.archive.readFirstFile(-1172752911 * this.index, -1870601267);
            if (bytes != null) {
                this.data = bytes;
                this.onLoaded((byte)102);
                // The state moves to modeTwo only after data is stored and onLoaded has run, so
                // the listener notified next already sees the bytes in place.
                this.state = IndexMode.modeTwo;
                if (this.listener != null) {
                    // The listener receives the byte count and the unscrambled index of the file
                    // just loaded.
                    this.listener.notifyLoaded(this, bytes.length, -1172752911 * this.index, false, -1251227512);
                }

            }
        }
    }

    @Override
    public Mover createChannel(int dummy) {
        // Each call builds a fresh Mover on cacheIndex and attaches this handle to it. openChannel
        // and newChannel do exactly the same.
        Mover controller = new Mover(this.cacheIndex);
        controller.attachTarget(this, -715858274);
        return controller;
    }

    @Override
    public IndexMode getState(byte dummy) {
        return this.state;
    }

    @Override
    public boolean isComplete(int dummy) {
        // Reports false regardless of the list or the complete flag.
        return false;
    }

    @Override
    public byte[] readData(int unused, int dummy) {
        // The listener is told of every data read before the bytes are returned. data is null
        // until a markReady method has loaded it.
        if (this.listener != null) {
            this.listener.notifyAccess(this, -1625175446);
        }

        return this.data;
    }

    public CachedResource(ArchiveCache archive, int index, CalendarSync cacheIndex, ResourceListener listener, LinkedCache cache) {
        // The state passes through modeZero and ends at modeOne, the only state from which the
        // markReady methods load.
        this.state = IndexMode.modeZero;
        this.archive = archive;
        this.index = index * -422372591;
        this.cacheIndex = cacheIndex;
        this.listener = listener;
        this.cache = cache;
        // Caching starts enabled only when a cache is given. writeEntries and writeEntriesAt are
        // the only places that clear this flag, and nothing in this class sets it back.
        this.enabled = this.cache != null;
        this.state = IndexMode.modeOne;
    }

    @Override
    public boolean isPaused() {
        // Same check as isStopped, including the reset of the flag.
        if (this.cache == null) {
            return false;
        } else {
            List list = this.getEntryList((byte)6);
            if (list == null || list.size() <= 0) {
                this.complete = false;
            }

            return this.complete;
        }
    }

    @Override
    public int getId(byte dummy) {
        // Gives the real index read back from the field. getArchiveFileId and getFileId return the
        // same value.
        return -1172752911 * this.index;
    }

    @Override
    public int getRetries() {
        // Returns the list length, or 0 with no cache or when caching is off. getPriorityLevel and
        // getLength count the same way.
        byte fallback = 0;
        if (this.cache == null) {
            return fallback;
        } else {
            LinkedCache lock = this.cache;
            // getEntryList takes the same cache lock again inside this block. Java monitors are
            // re-entrant, so the nested lock does not block.
            synchronized(lock) {
                List list = this.getEntryList((byte)49);
                if (list != null) {
                    return list.size();
                } else {
                    return fallback;
                }
            }
        }
    }

    @Override
    public boolean isCompressed() {
        // True while list caching is active: a cache was given and no append has pushed the list
        // past capacity. isWaiting, isLoaded and isRemote give the same answer.
        return this.cache != null && this.enabled;
    }

    @Override
    public boolean hasRange(int position, int dummy) {
        byte fallback = 0;
        if (this.cache == null) {
            return fallback != 0;
        } else {
            LinkedCache lock = this.cache;
            synchronized(lock) {
                List list = this.getEntryList((byte)27);
                // True only when position is below the list size and that slot holds a non-null
                // entry, so with 3 entries position 3 gives false. A negative position passes the
                // size test, and List.get then throws IndexOutOfBoundsException. isQueued,
                // isCancelled, isUrgent and isFailed run the same test.
                return list != null && list.size() > position ? list.get(position) != null : fallback != 0;
            }
        }
    }

    @Override
    public boolean isWaiting(int dummy) {
        return this.cache != null && this.enabled;
    }

    @Override
    public int getLength(int dummy) {
        byte fallback = 0;
        if (this.cache == null) {
            return fallback;
        } else {
            LinkedCache lock = this.cache;
            synchronized(lock) {
                List list = this.getEntryList((byte)98);
                // A null list means caching is off, which is reported as 0 entries.
                return list != null ? list.size() : fallback;
            }
        }
    }

    @Override
    public int getArchiveFileId() {
        return -1172752911 * this.index;
    }

    @Override
    public boolean isIdle(byte dummy) {
        // Same check as isStopped, including clearing the flag on an empty list. isPartial,
        // isEncrypted and isDiscarded do the same.
        if (this.cache == null) {
            return false;
        } else {
            List list = this.getEntryList((byte)96);
            if (list == null || list.size() <= 0) {
                this.complete = false;
            }

            return this.complete;
        }
    }

    @Override
    public void pushBuffer(PacketBuffer entry) {
        if (this.cache != null) {
            if (this.listener != null) {
                // The listener is notified before the complete check, so it also hears of calls
                // that then throw.
                this.listener.notifyAccess(this, -1985073449);
            }

            // Appending after the list was marked complete throws. Passing false to setRetain,
            // or an empty-list check, reopens it.
            if (this.complete) {
                throw new RuntimeException("");
            } else {
                LinkedCache lock = this.cache;
                synchronized(lock) {
                    // Once caching is off, getEntryList returns null and the entry is dropped
                    // without error.
                    List list = this.getEntryList((byte)96);
                    if (list != null) {
                        // A null entry is added to the list before entry.data throws
                        // NullPointerException, which leaves it stored but not counted.
                        list.add(entry);
                        // Adds this entry's data length to pendingBytes, which is kept in scaled
                        // form like index. writeEntries receives the total read back from it.
                        this.pendingBytes += entry.data.length * 48619103;
                        // Each append re-stores the whole list with its total size so the cache
                        // can compare it with capacity. Example: with capacity 100 and earlier
                        // entries totalling 60, adding a 50-byte entry gives 110, so caching is
                        // turned off and the list is dropped.
                        this.writeEntries(list, this.pendingBytes * -1628832353, 794778070);
                    }
                }
            }
        }
    }

    /**
     * Looks the list up under the real index while holding the cache lock. On a miss, such as
     * first use or the cache no longer holding it, an empty ArrayList is inserted with size 0 and
     * returned. Returns null with no cache or when caching is off, and callers here treat that as
     * an empty list that takes no appends.
     */
    List getEntryList(byte dummy) {
        if (this.cache != null && this.enabled) {
            List list = null;
            LinkedCache lock = this.cache;
            synchronized(lock) {
                list = (List)this.cache.get(-1172752911 * this.index);
                // enabled is read again under the lock, where writeEntries also clears it, so no
                // new list is inserted once caching is off.
                if (list == null && this.enabled) {
                    list = new ArrayList();
                    this.cache.insert(list, this.index * -1172752911, 0, (byte) 79);
                }

                return list;
            }
        } else {
            return null;
        }
    }

    @Override
    public void markReadyNotifyAlt2() {
        // Same one-time load and notification as markReadyAndNotify.
        if (IndexMode.modeOne == this.state) {
            byte[] bytes = this.archive.readFirstFile(-1172752911 * this.index, -1356971623);
            if (bytes != null) {
                this.data = bytes;
                this.onLoaded((byte)9);
                this.state = IndexMode.modeTwo;
                if (this.listener != null) {
                    this.listener.notifyLoaded(this, bytes.length, this.index * -1172752911, false, -1891578675);
                }

            }
        }
    }

    @Override
    public void markReadyNotifyAlt() {
        // Same one-time load and notification as markReadyAndNotify.
        if (IndexMode.modeOne == this.state) {
            byte[] bytes = this.archive.readFirstFile(-1172752911 * this.index, -1505939620);
            if (bytes != null) {
                this.data = bytes;
                this.onLoaded((byte)-38);
                this.state = IndexMode.modeTwo;
                if (this.listener != null) {
                    this.listener.notifyLoaded(this, bytes.length, -1172752911 * this.index, false, -1920422523);
                }

            }
        }
    }

    @Override
    public Mover openChannel() {
        Mover controller = new Mover(this.cacheIndex);
        controller.attachTarget(this, -715858274);
        return controller;
    }

    @Override
    public Mover newChannel() {
        Mover controller = new Mover(this.cacheIndex);
        controller.attachTarget(this, -715858274);
        return controller;
    }

    /**
     * Replaces the cached list with one recorded at the given size, or turns caching off when size
     * exceeds the cache capacity. A missing cache, a null list or a negative size changes nothing.
     */
    void writeEntries(List list, int size, int dummy) {
        if (this.cache != null && list != null && size >= 0) {
            LinkedCache lock = this.cache;
            synchronized(lock) {
                // The old entry is removed in both branches, so after an overflow the list is no
                // longer held by the cache at all.
                this.cache.removeEntry(this.index * -1172752911);
                // A size equal to the capacity still fits.
                if (size <= this.cache.capacityOf(655073110)) {
                    this.cache.insert(list, -1172752911 * this.index, size, (byte) -97);
                } else {
                    // From here on getEntryList returns null, so appends are dropped and list
                    // reads give null, false or 0. complete and pendingBytes go back to their
                    // starting values.
                    this.enabled = false;
                    this.complete = false;
                    this.pendingBytes = 0;
                }

            }
        }
    }

    @Override
    public IndexMode getStatus() {
        // Same value as getState and currentState.
        return this.state;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isPartial() {
        if (this.cache == null) {
            return false;
        } else {
            List list = this.getEntryList((byte)8);
            if (list == null || list.size() <= 0) {
                this.complete = false;
            }

            return this.complete;
        }
    }

    @Override
    public StateKind requestPriority(byte dummy) {
        // Reports KIND_1 regardless of state, as do getPriority and currentPriority.
        return StateKind.KIND_1;
    }

    void onClose() {
    }

    @Override
    public PacketBuffer nextBuffer(int position) {
        // Returns the entry at position without removing it, or null when there is no cache,
        // caching is off or position is past the end. readBuffer, pollBuffer and peekBuffer behave
        // the same way, and a negative position makes List.get throw.
        if (this.cache == null) {
            return null;
        } else {
            PacketBuffer entry = null;
            // The listener is notified even when the lookup then yields null.
            if (this.listener != null) {
                this.listener.notifyAccess(this, -1726454652);
            }

            LinkedCache lock = this.cache;
            synchronized(lock) {
                List list = this.getEntryList((byte)107);
                if (list != null && list.size() > position) {
                    entry = (PacketBuffer)list.get(position);
                }

                return entry;
            }
        }
    }

    void onFlush() {
    }

    /**
     * Same lookup-or-create as getEntryList, which also makes no listener call.
     */
    List getEntryListNoNotify() {
        if (this.cache != null && this.enabled) {
            List list = null;
            LinkedCache lock = this.cache;
            synchronized(lock) {
                list = (List)this.cache.get(-1172752911 * this.index);
                if (list == null && this.enabled) {
                    list = new ArrayList();
                    this.cache.insert(list, this.index * -1172752911, 0, (byte) 1);
                }

                return list;
            }
        } else {
            return null;
        }
    }

    @Override
    public PacketBuffer readBuffer(int position, byte dummy) {
        if (this.cache == null) {
            return null;
        } else {
            PacketBuffer entry = null;
            if (this.listener != null) {
                this.listener.notifyAccess(this, -1918130523);
            }

            LinkedCache lock = this.cache;
            synchronized(lock) {
                List list = this.getEntryList((byte)57);
                if (list != null && list.size() > position) {
                    entry = (PacketBuffer)list.get(position);
                }

                return entry;
            }
        }
    }

    @Override
    public int getBytesRead() {
        // Length of the loaded bytes, or 0 before the first successful load. getPosition,
        // getProgress, getFlags and getOffset return the same value.
        return this.data != null ? this.data.length : 0;
    }

    @Override
    public int getPosition() {
        return this.data != null ? this.data.length : 0;
    }

    @Override
    public int getProgress() {
        return this.data != null ? this.data.length : 0;
    }

    @Override
    public IndexMode currentState() {
        return this.state;
    }

    @Override
    public int getFileId() {
        return -1172752911 * this.index;
    }

    @Override
    public boolean isQueued(int position) {
        byte fallback = 0;
        if (this.cache == null) {
            return fallback != 0;
        } else {
            LinkedCache lock = this.cache;
            synchronized(lock) {
                List list = this.getEntryList((byte)14);
                return list != null && list.size() > position ? list.get(position) != null : fallback != 0;
            }
        }
    }

    @Override
    public void discardBuffer(PacketBuffer entry) {
        // Same append rules as pushBuffer.
        if (this.cache != null) {
            if (this.listener != null) {
                this.listener.notifyAccess(this, -1993668343);
            }

            if (this.complete) {
                throw new RuntimeException("");
            } else {
                LinkedCache lock = this.cache;
                synchronized(lock) {
                    List list = this.getEntryList((byte)22);
                    if (list != null) {
                        list.add(entry);
                        this.pendingBytes += entry.data.length * 48619103;
                        this.writeEntries(list, this.pendingBytes * -1628832353, 794778070);
                    }
                }
            }
        }
    }

    @Override
    public void releaseBuffer(PacketBuffer entry) {
        // Same append rules as pushBuffer.
        if (this.cache != null) {
            if (this.listener != null) {
                this.listener.notifyAccess(this, -1964842772);
            }

            if (this.complete) {
                throw new RuntimeException("");
            } else {
                LinkedCache lock = this.cache;
                synchronized(lock) {
                    List list = this.getEntryList((byte)57);
                    if (list != null) {
                        list.add(entry);
                        this.pendingBytes += entry.data.length * 48619103;
                        this.writeEntries(list, this.pendingBytes * -1628832353, 794778070);
                    }
                }
            }
        }
    }

    @Override
    public void appendBuffer(PacketBuffer entry) {
        // Same append rules as pushBuffer.
        if (this.cache != null) {
            if (this.listener != null) {
                this.listener.notifyAccess(this, -1511102379);
            }

            if (this.complete) {
                throw new RuntimeException("");
            } else {
                LinkedCache lock = this.cache;
                synchronized(lock) {
                    List list = this.getEntryList((byte)62);
                    if (list != null) {
                        list.add(entry);
                        this.pendingBytes += entry.data.length * 48619103;
                        this.writeEntries(list, this.pendingBytes * -1628832353, 794778070);
                    }
                }
            }
        }
    }

    @Override
    public PacketBuffer pollBuffer(int position) {
        if (this.cache == null) {
            return null;
        } else {
            PacketBuffer entry = null;
            if (this.listener != null) {
                this.listener.notifyAccess(this, -1794558994);
            }

            LinkedCache lock = this.cache;
            synchronized(lock) {
                List list = this.getEntryList((byte)70);
                if (list != null && list.size() > position) {
                    entry = (PacketBuffer)list.get(position);
                }

                return entry;
            }
        }
    }

    @Override
    public PacketBuffer peekBuffer(int position) {
        if (this.cache == null) {
            return null;
        } else {
            PacketBuffer entry = null;
            if (this.listener != null) {
                this.listener.notifyAccess(this, -2010549220);
            }

            LinkedCache lock = this.cache;
            synchronized(lock) {
                List list = this.getEntryList((byte)101);
                if (list != null && list.size() > position) {
                    entry = (PacketBuffer)list.get(position);
                }

                return entry;
            }
        }
    }

    @Override
    public void setRetain(boolean complete) {
        // Only sets the flag. While it is true the append methods throw, and the isStopped-style
        // checks clear it when the list is empty.
        if (this.listener != null) {
            this.listener.notifyAccess(this, -1712368132);
        }

        this.complete = complete;
    }

    @Override
    public boolean isCancelled(int position) {
        byte fallback = 0;
        if (this.cache == null) {
            return fallback != 0;
        } else {
            LinkedCache lock = this.cache;
            synchronized(lock) {
                List list = this.getEntryList((byte)27);
                return list != null && list.size() > position ? list.get(position) != null : fallback != 0;
            }
        }
    }

    @Override
    public boolean isUrgent(int position) {
        byte fallback = 0;
        if (this.cache == null) {
            return fallback != 0;
        } else {
            LinkedCache lock = this.cache;
            synchronized(lock) {
                List list = this.getEntryList((byte)68);
                return list != null && list.size() > position ? list.get(position) != null : fallback != 0;
            }
        }
    }

    @Override
    public int getFlags() {
        return this.data != null ? this.data.length : 0;
    }

    void onRelease() {
    }

    @Override
    public boolean isLoaded() {
        return this.cache != null && this.enabled;
    }

    @Override
    public boolean isRemote() {
        return this.cache != null && this.enabled;
    }

    @Override
    public int getOffset(int dummy) {
        return this.data != null ? this.data.length : 0;
    }

    /**
     * Same as readData: the listener is notified first, then data is returned as is.
     */
    @Override
    public byte[] getData(int dummy) {
        if (this.listener != null) {
            this.listener.notifyAccess(this, -1340989539);
        }

        return this.data;
    }

    @Override
    public int getPriorityLevel() {
        byte fallback = 0;
        if (this.cache == null) {
            return fallback;
        } else {
            LinkedCache lock = this.cache;
            synchronized(lock) {
                List list = this.getEntryList((byte)55);
                if (list != null) {
                    return list.size();
                } else {
                    return fallback;
                }
            }
        }
    }

    @Override
    public void setBlocking(boolean complete) {
        // Same as setRetain: the listener is notified and then the flag is overwritten.
        if (this.listener != null) {
            this.listener.notifyAccess(this, -1860867187);
        }

        this.complete = complete;
    }

    @Override
    public void writeBuffer(PacketBuffer entry, int dummy) {
        // Same append rules as pushBuffer.
        if (this.cache != null) {
            if (this.listener != null) {
                this.listener.notifyAccess(this, -1538895076);
            }

            if (this.complete) {
                throw new RuntimeException("");
            } else {
                LinkedCache lock = this.cache;
                synchronized(lock) {
                    List list = this.getEntryList((byte)12);
                    if (list != null) {
                        list.add(entry);
                        this.pendingBytes += entry.data.length * 48619103;
                        this.writeEntries(list, this.pendingBytes * -1628832353, 794778070);
                    }
                }
            }
        }
    }

    @Override
    public boolean isEncrypted() {
        if (this.cache == null) {
            return false;
        } else {
            List list = this.getEntryList((byte)14);
            if (list == null || list.size() <= 0) {
                this.complete = false;
            }

            return this.complete;
        }
    }

    void onDispose() {
    }

    @Override
    public void setCacheable(boolean complete, int dummy) {
        // Same as setRetain: the listener is notified and then the flag is overwritten.
        if (this.listener != null) {
            this.listener.notifyAccess(this, -1470178867);
        }

        this.complete = complete;
    }

    @Override
    public boolean isDiscarded() {
        if (this.cache == null) {
            return false;
        } else {
            List list = this.getEntryList((byte)110);
            if (list == null || list.size() <= 0) {
                this.complete = false;
            }

            return this.complete;
        }
    }

    @Override
    public boolean isFailed(int position) {
        byte fallback = 0;
        if (this.cache == null) {
            return fallback != 0;
        } else {
            LinkedCache lock = this.cache;
            synchronized(lock) {
                List list = this.getEntryList((byte)100);
                return list != null && list.size() > position ? list.get(position) != null : fallback != 0;
            }
        }
    }

    /**
     * Same replace-or-disable step as writeEntries.
     */
    void writeEntriesAt(List list, int size) {
        if (this.cache != null && list != null && size >= 0) {
            LinkedCache lock = this.cache;
            synchronized(lock) {
                this.cache.removeEntry(this.index * -1172752911);
                if (size <= this.cache.capacityOf(15985997)) {
                    this.cache.insert(list, -1172752911 * this.index, size, (byte) -43);
                } else {
                    this.enabled = false;
                    this.complete = false;
                    this.pendingBytes = 0;
                }

            }
        }
    }

    /**
     * Same lookup-or-create as getEntryList.
     */
    List getEntryListAlt() {
        if (this.cache != null && this.enabled) {
            List list = null;
            LinkedCache lock = this.cache;
            synchronized(lock) {
                list = (List)this.cache.get(-1172752911 * this.index);
                if (list == null && this.enabled) {
                    list = new ArrayList();
                    this.cache.insert(list, this.index * -1172752911, 0, (byte) -114);
                }

                return list;
            }
        } else {
            return null;
        }
    }

    void onReset() {
    }

    @Override
    public StateKind getPriority() {
        return StateKind.KIND_1;
    }

    @Override
    public StateKind currentPriority() {
        return StateKind.KIND_1;
    }

    /**
     * While true, the append methods throw. setRetain, setBlocking and setCacheable set it, and it
     * is cleared by an empty-list status check or when caching is turned off.
     */
    boolean complete;
    CalendarSync cacheIndex;
    ArchiveCache archive;
    /**
     * Running total of appended data lengths in scaled form, reset to 0 when the list overflows.
     */
    int pendingBytes;
    // stored scrambled; multiply by -1172752911 to read the real value
    int index;
    ResourceListener listener;
    /**
     * Bytes read from the archive; null until the first successful load.
     */
    byte[] data;
    /**
     * Shared store for the entry list and the object every list operation locks on. Null turns all
     * list features off.
     */
    LinkedCache cache;
    boolean enabled;
    /**
     * Moves from modeZero to modeOne in the constructor and to modeTwo after a successful load.
     */
    IndexMode state;

    static final void runLayerAction(ScriptState state, byte dummy) {
        // The alternate cursor is used while state.paused is set, otherwise the main cursor. Its
        // current object and frame set go to Pivot.dispatch together with the state.
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        ObjectDef config = frame.currentObject;
        FrameSet context = frame.frameSet;
        Pivot.dispatch(config, context, state, 1153986674);
    }

    static void resetSession(int id, String name, boolean flag, int dummy) {
        // The load thread is stopped and client state and caches are reset before the world for id
        // and name is loaded. gameState is then moved on from its decoded value.
        EventDispatcher.waitForCacheThreads((byte)15);
        ClientScriptOps.clearClientCaches(-44996645);
        Config.refresh(1620403357);
        ObjectModelCache.changeWorld(id, name, flag, -951530104);
        // The mixer cache is cleared before it is refilled with client.font on the next line.
        ScriptHandlers.audioMixerState.clearCache(-1850998563);
        ScriptHandlers.audioMixerState.fillEntries(client.font, 1601514445);
        ActionKind.loadDataBanks(LinkList.dataFile, (byte)66);
        BoundedCache.loadIconSprites(LinkList.dataFile, ArchiveSlots.models, -542327650);
        ChatEntry.clearMenuCache(1548083878);
        QualityLevel.setSpriteArray(MinimapHints.nameIconModels, 2034184790);
        LoadState.reset((byte)-23);
        SpotAnimation.refreshSettings((byte)-43);
        // Maps the decoded gameState as follows: 11 to 13, 2 to 18, 9 to 10, 6 to 19 and 15 to 5.
        // For 19, draw-layer entries are released without a state change, and 17 or 1 resets the
        // login screen. Any other value is left as it is.
        if (11 == -990390625 * client.gameState) {
            ConnectionBase.setGameState(13, -505022627);
        } else if (client.gameState * -990390625 == 2) {
            ConnectionBase.setGameState(18, -1038042351);
        } else if (9 == client.gameState * -990390625) {
            ConnectionBase.setGameState(10, 1996087992);
        } else if (client.gameState * -990390625 == 6) {
            ConnectionBase.setGameState(19, 990803696);
        } else if (17 != client.gameState * -990390625 && -990390625 * client.gameState != 1) {
            if (-990390625 * client.gameState == 15) {
                ConnectionBase.setGameState(5, 1263862779);
            } else if (-990390625 * client.gameState == 19) {
                DrawLayer.releaseEntries(false, 1730709928);
            }
        } else {
            LoginScreen.reset((short)9757);
        }

    }

    static final void invokeStringCommand(ScriptState state, int dummy) {
        state.objectStackPointer -= -569758213;
        // After the object stack pointer is lowered, the string at it and the next two slots are
        // the first three arguments in order. One int is popped, and only the value 1 passes true.
        ChatEntry.sendChatPacket((String)state.objectStack[state.objectStackPointer * 157384601], (String)state.objectStack[state.objectStackPointer * 157384601 + 1], (String)state.objectStack[state.objectStackPointer * 157384601 + 2], state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1, true, -1199430641);
    }
}
