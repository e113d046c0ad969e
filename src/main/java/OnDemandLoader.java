/*
 * Loads one archive's index and its groups on demand, from a local disk-backed pool, a remote
 * fetcher or the packet store, and checks each group against the index's CRC32, optional Whirlpool
 * digest and two-byte version trailer before handing it out or writing it back to the local pool.
 * The index comes first: the getHandle family polls a request held in current, parses it into
 * index, and then allocates slotStates, where each group is 0 (untried), 1 (loaded) or -1
 * (failed). loadEntry and its copies read index and slotStates, so callers must wait until a
 * handle call returns non-null. The tick routines (processPrefetch and its twins) walk the index
 * with scanCursor, first reading every group from the local pool, then re-fetching failed ones
 * once a verify is requested, and once a second they age finished entries in the entries table.
 * The version setters drop the index whenever key, revision or digest change, which restarts the
 * whole cycle.
 */
import java.util.Stack;
import java.util.zip.CRC32;

public class OnDemandLoader extends DataStore {

    /**
     * Set once by the constructor; when true, each tick routine runs the once-a-second aging pass
     * over entries.
     */
    boolean prefetchEnabled;
    /**
     * Source of network requests: the index is asked for under 255 and the archive id, and groups
     * under the archive id and the file id; it is also used for groups when no remote fetcher is
     * attached.
     */
    PacketQueue store;
    /**
     * When non-null, normal and urgent group loads go through it instead of the store, and the
     * verify methods do nothing.
     */
    ResourceFetcher remote;
    /**
     * Local pool that serves cached reads and takes bytes to write back; its pendingCount pauses
     * the prefetch scan at MAX_QUEUE.
     */
    AsyncRequestQueue pool;
    static final int NONE = 0;
    /**
     * Written once in the constructor with one multiplier and always read back as 1617306887 *
     * archiveId; keep the two constants paired if either changes.
     */
    int archiveId;
    /**
     * The in-flight index request; null when none is pending, when the store's backlog was full,
     * and after the index has loaded.
     */
    GroupRequest current;
    /**
     * Passed to IndexArchive when parsing and compared by the version checks; written with
     * -1689364597 and read with -1092675549.
     */
    int storedKey;
    /**
     * Expected index digest; handed to IndexArchive and compared byte by byte in the version
     * checks.
     */
    byte[] digest;
    /**
     * Compared against index.startOffset after a pool-served index load, so a locally cached index
     * from another revision is refused.
     */
    int storedRevision;
    /**
     * The prefetch scan stops for the current tick once the pool reports this many or more pending
     * requests.
     */
    static final int MAX_QUEUE = 250;
    static final byte STATE_IDLE = 0;
    static final byte STATE_LOADED = 1;
    static final byte STATE_FAILED = -1;
    /**
     * One byte per group slot, sized from index.groupSlots and reset to all zero on each index
     * load; it is only allocated when primaryKeyRef is set. The prefetch code compares it with
     * NONE and MODE_PREFETCH because those share the values 0 and 1.
     */
    byte[] slotStates;
    /**
     * Changed by a fixed step each time a slot first becomes 1, reset to zero with each new
     * slotStates, and read through -1467655659 by the three dirty getters.
     */
    int dirtyCount;
    /**
     * Live group requests keyed by file id; urgent results stay here after completion, others are
     * unlinked once loadEntry is done with them.
     */
    CacheTable entries;
    /**
     * Raised by the verify methods; once the prefetch phase has ended, the tick routines keep
     * re-fetching every slot not yet at 1 until a full pass succeeds.
     */
    boolean refreshPending;
    /**
     * Set true by the verify methods and only read by the ready getters; nothing in this class
     * clears it.
     */
    boolean readyFlag;
    /**
     * True from construction when a primary cache exists; cleared when a scan finds no slot left
     * at 0.
     */
    boolean prefetchMode;
    /**
     * Scan position into index.fileCounts, kept across ticks so a paused scan resumes where it
     * stopped; stored multiplied, stepped by subtracting 1895011771 and read through -2145970035.
     */
    int scanCursor;
    /**
     * Parsed index; null until a handle call succeeds and again after any version change.
     */
    IndexArchive index;
    /**
     * File ids queued through setMarker, setIntAt or clearMarker; processRequests and its twins
     * drain it.
     */
    LinkedNodeList requestQueue;
    static final int MODE_CHECK = 2;
    /**
     * Shared by every instance; each use resets it before updating, so no checksum carries over
     * between calls.
     */
    static CRC32 crc;
    /**
     * Ids a scan could not finish, retried first on the next tick; a null list means no prefetch
     * or verify pass is running, and it is nulled when both phases are done.
     */
    LinkedNodeList prefetchQueue;
    /**
     * Local cache slot for the index itself: the constructor tries to take the index from here,
     * and a good store-loaded index is written back here.
     */
    DiskCacheIndex secondaryKeyRef;
    /**
     * Local cache for groups; without it there is no slotStates, no prefetch, no verify and no
     * request queue.
     */
    DiskCacheIndex primaryKeyRef;
    /**
     * Aging interval: a finished entry is marked stale on one pass and unlinked on the next, so it
     * lives between one and two periods.
     */
    static final int REFRESH_PERIOD_MS = 1000;
    static final int MODE_PREFETCH = 1;
    /**
     * Next aging deadline in milliseconds, stored multiplied; zero at construction, so the first
     * tick with prefetchEnabled ages at once.
     */
    long lastRefreshTime;

    /**
     * Group count of the loaded index, or 0 while none is loaded; it never starts a load.
     */
    public int indexSize() {
        if (index == null) {
            return 0;
        }
        return index.groupCount * -1479026153;
    }

    /**
     * No-op when the version already matches; otherwise stores the new key, digest and revision,
     * discards the index and any in-flight request, and asks the store for a fresh index.
     */
    void updateVersion(int key, byte[] digest, int revision, int extra, int token) {
        try {
            if (isSameVersion(key, digest, revision, extra, (short) -31238)) {
                return;
            }
            storedKey = key * -1689364597;
            this.digest = digest;
            storedRevision = revision * -453653449;
            index = null;
            current = null;
            // With a full backlog current stays null, and the next handle call issues the request
            // instead.
            if (!store.isBacklogFull(713916238)) {
                current = store.createRequestWithPriority(255, 1617306887 * archiveId, (byte) 0, true, -1700190490);
            }
            return;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.z(").append(')').toString());
        }
    }

    /**
     * True only when key and revision match and every byte of the stored digest equals the passed
     * one; extra and guard are not used. The loop runs over the stored digest's length, so the
     * passed array must be at least that long.
     */
    boolean isSameVersion(int key, byte[] digest, int revision, int extra, short guard) {
        try {
            if (storedKey * -1092675549 == key && -143152761 * storedRevision == revision) {
                int same = 1;

                for (int pos = 0; pos < this.digest.length; pos++) {
                    if (this.digest[pos] != digest[pos]) {
                        same = 0;
                        break;
                    }
                }

                if (same != 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.u(").append(')').toString());
        }
    }

    /**
     * Starts a verify pass for a loader that reads only from the local pool; loaders with a remote
     * fetcher or without a primary cache ignore it. The queue is recreated because a finished pass
     * nulls it; while prefetchMode is still set the refresh waits, since the tick routines check
     * that phase first.
     */
    public void enablePrefetch() {
        if (remote != null) {
            return;
        }
        if (primaryKeyRef == null) {
            return;
        }
        refreshPending = true;
        readyFlag = true;
        if (null == prefetchQueue) {
            prefetchQueue = new LinkedNodeList();
        }
    }


    /**
     * Polls the index load and returns null until it is parsed; repeated calls drive the request
     * forward. On success current is cleared and slotStates is rebuilt all zero, so every group is
     * untried again under the new index.
     */
    @Override
    IndexArchive getHandle(byte token) {
        try {
            if (index != null) {
                return index;
            }
            // First call, or a retry after a full backlog: start a priority request for the index,
            // unless the store's backlog is full.
            if (current == null) {
                if (store.isBacklogFull(1690044386)) {
                    return null;
                }

                current = store.createRequestWithPriority(255, archiveId * 1617306887, (byte) 0, true, -1776015954);
            }
            // Still downloading; the caller must call again later.
            if (current.pending) {
                return null;
            }
            byte[] data = current.getData((byte) 0);
            // A pool-served index must also carry the expected revision in startOffset; any
            // mismatch or parse failure drops it and asks the store instead.
            if (current instanceof AsyncRequest) {
                try {
                    if (null == data) {
                        throw new RuntimeException();
                    }
                    index = new IndexArchive(data, storedKey * -1092675549, digest);
                    // Example: stored revision 12 but parsed startOffset 11 means a stale local
                    // copy, so this throws into the retry path below.
                    if (storedRevision * -143152761 != index.startOffset * 2056981313) {
                        throw new RuntimeException();
                    }
                } catch (RuntimeException e) {
                    index = null;
                    if (store.isBacklogFull(1552088681)) {
                        current = null;
                    } else {
                        current = store.createRequestWithPriority(255, 1617306887 * archiveId, (byte) 0, true, -1742459703);
                    }
                    return null;
                }
            } else {
                try {
                    if (data == null) {
                        throw new RuntimeException();
                    }
                    index = new IndexArchive(data, -1092675549 * storedKey, digest);
                } catch (RuntimeException e) {
                    // Before retrying, the store is told of the bad response for this index
                    // through processBatch.
                    store.processBatch(255, 1617306887 * archiveId, (byte) -9);
                    index = null;
                    if (store.isBacklogFull(-46768970)) {
                        current = null;
                    } else {
                        current = store.createRequestWithPriority(255, archiveId * 1617306887, (byte) 0, true, -2009335683);
                    }

                    return null;
                }
                // A good network copy is written to the index's local slot so later constructions
                // can start from it.
                if (null != secondaryKeyRef) {
                    pool.enqueueWithDataB(1617306887 * archiveId, data, secondaryKeyRef, (byte) 0);
                }
            }
            // The request is no longer needed once the index is parsed; clearing it lets the
            // progress methods report 100.
            current = null;
            if (primaryKeyRef != null) {
                // Every slot starts at 0, which makes the prefetch scan revisit all groups of this
                // index.
                slotStates = new byte[index.groupSlots * -546183275];
                dirtyCount = 0;
            }
            return index;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.y(").append(')').toString());
        }
    }


    /**
     * Normal-mode load of one group: null while it is not ready, else its bytes, after unlinking
     * the entry so the next call starts a fresh load. The token is unused.
     */
    @Override
    byte[] getBytesRange(int id, int token) {
        try {
            GroupRequest entry = loadEntry(id, 0, 483026322);
            if (entry == null) {
                return null;
            }
            byte[] data = entry.getData((byte) 0);
            entry.unlink((byte) -85);
            return data;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.c(").append(')').toString());
        }
    }

    /**
     * Download progress of a group request held in entries, or 0 when none is held; it never
     * starts a load.
     */
    @Override
    int getIntAt(int id) {
        GroupRequest entry = (GroupRequest) entries.takeByKey(id);
        if (entry != null) {
            return entry.getProgress((byte) 0);
        }
        return 0;
    }

    /**
     * Works through explicitly requested ids while a prefetch or verify pass is active and the
     * index has loaded. Each node stays queued until its slot reaches 1, so ids still pending are
     * retried on later calls.
     */
    void processRequests(int token) {
        try {
            if (prefetchQueue == null) {
                return;
            }
            if (getHandle((byte) -104) == null) {
                return;
            }

            for (LinkedNode node = requestQueue.getPrevious(-739597389); null != node; node = requestQueue.advanceCursorPrev(-1703236204)) {
                // Node keys are always written through a multiplier and read back through
                // -1335069911031386367L, which yields the file id.
                int fileId = (int) (node.key * -1335069911031386367L);
                // Ids outside the slot range or naming an empty group are dropped, so the
                // slotStates reads below stay in bounds.
                if (fileId < 0 || fileId >= -546183275 * index.groupSlots || index.fileCounts[fileId] == NONE) {
                    node.unlink((byte) -73);
                    continue;
                }

                // An untried slot is read from the local pool first; if that read fails
                // verification in this same call the slot becomes -1 and the next check re-fetches
                // it at once.
                if (slotStates[fileId] == 0) {
                    loadEntry(fileId, MODE_PREFETCH, -798997780);
                }

                if (slotStates[fileId] == -1) {
                    loadEntry(fileId, MODE_CHECK, -1189947097);
                }

                // Only a loaded slot removes the node; a failed or still pending one keeps it.
                if (MODE_PREFETCH == slotStates[fileId]) {
                    node.unlink((byte) 42);
                }
            }
            return;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.w(").append(')').toString());
        }
    }

    /**
     * One tick of background loading, run in two phases. While prefetchMode holds, each group is
     * read from the local pool; a slot counts as handled once it is non-zero, so failures are left
     * for later. Once a verify is requested and the first phase is over, every slot not at 1 is
     * re-fetched from the store. When neither phase remains the queue is dropped, and finished
     * entries are then aged if enabled.
     */
    void processPrefetch(byte token) {
        try {
            if (prefetchQueue != null) {
                if (getHandle((byte) 54) == null) {
                    return;
                }
                // Example: fileCounts [3, 0, 5] with an empty pool: slot 0 is requested and still
                // pending, so it is queued; slot 1 is skipped as empty; slot 2 is queued; the pass
                // is incomplete, and the next tick retries both from the queue.
                if (prefetchMode) {
                    boolean complete = true;

                    LinkedNode node;
                    for (node = prefetchQueue.getPrevious(-739597389); null != node; node = prefetchQueue.advanceCursorPrev(-1194829363)) {
                        int fileId = (int) (node.key * -1335069911031386367L);
                        if (NONE == slotStates[fileId]) {
                            loadEntry(fileId, MODE_PREFETCH, 1127278602);
                        }

                        // A -1 slot also leaves the queue here: this phase only needs each group
                        // tried once, and failures go to the refresh phase.
                        if (NONE != slotStates[fileId]) {
                            node.unlink((byte) 97);
                        } else {
                            complete = false;
                        }
                    }

                    // The cursor is kept across ticks, so a scan paused by back-pressure resumes
                    // at the same group.
                    while (-2145970035 * scanCursor < index.fileCounts.length) {
                        if (NONE == index.fileCounts[scanCursor * -2145970035]) {
                            scanCursor -= 1895011771;
                            continue;
                        }

                        // Back-pressure: once the pool holds MAX_QUEUE pending requests, the scan
                        // waits for a later tick.
                        if (-562904099 * pool.pendingCount >= MAX_QUEUE) {
                            complete = false;
                            break;
                        }

                        if (NONE == slotStates[-2145970035 * scanCursor]) {
                            loadEntry(-2145970035 * scanCursor, MODE_PREFETCH, 1851561344);
                        }

                        // A slot still at 0 was not served synchronously, so it is queued and
                        // retried first on later ticks.
                        if (NONE == slotStates[scanCursor * -2145970035]) {
                            node = new LinkedNode();
                            node.key = -1218812698896501363L * scanCursor;
                            prefetchQueue.linkLast(node, -1828518345);
                            complete = false;
                        }

                        scanCursor -= 1895011771;
                    }

                    // Done only when the queue drained and the scan reached the end without
                    // pausing; the cursor is reset for the refresh phase.
                    if (complete) {
                        prefetchMode = false;
                        scanCursor = 0;
                    }
                } else if (refreshPending) {
                    boolean complete = true;

                    LinkedNode node;
                    for (node = prefetchQueue.getPrevious(-739597389); null != node; node = prefetchQueue.advanceCursorPrev(-159166030)) {
                        int fileId = (int) (node.key * -1335069911031386367L);
                        // Re-fetches go through MODE_CHECK, which throws unless the slot is -1 or
                        // an entry for the id is already in entries.
                        if (slotStates[fileId] != MODE_PREFETCH) {
                            loadEntry(fileId, MODE_CHECK, 1183866695);
                        }

                        if (slotStates[fileId] == MODE_PREFETCH) {
                            node.unlink((byte) -28);
                        } else {
                            complete = false;
                        }
                    }

                    while (scanCursor * -2145970035 < index.fileCounts.length) {
                        if (NONE == index.fileCounts[-2145970035 * scanCursor]) {
                            scanCursor -= 1895011771;
                            continue;
                        }

                        // New network work is issued only while the store reports no active
                        // requests, so the refresh proceeds slowly as a background task.
                        if (store.hasActiveRequests(-1805173914)) {
                            complete = false;
                            break;
                        }

                        if (MODE_PREFETCH != slotStates[scanCursor * -2145970035]) {
                            loadEntry(scanCursor * -2145970035, MODE_CHECK, 201788547);
                        }

                        if (slotStates[-2145970035 * scanCursor] != MODE_PREFETCH) {
                            node = new LinkedNode();
                            node.key = scanCursor * -1218812698896501363L;
                            prefetchQueue.linkLast(node, -1977760315);
                            complete = false;
                        }
                        scanCursor -= 1895011771;
                    }

                    // A full clean pass ends the verify; a later verify request starts again from
                    // slot 0.
                    if (complete) {
                        refreshPending = false;
                        scanCursor = 0;
                    }
                } else {
                    // Neither phase remains, so the queue is dropped, which also turns
                    // processRequests into a no-op.
                    prefetchQueue = null;
                }
            }

            // Aging runs at most once per REFRESH_PERIOD_MS; in-flight entries are left alone.
            if (prefetchEnabled && Clock.currentTimeAdjusted() >= lastRefreshTime * -754022603642246427L) {
                for (GroupRequest entry = (GroupRequest) entries.firstNode(-1389387215); null != entry; entry = (GroupRequest) entries.nextNode(-534849884)) {
                    if (!entry.pending) {
                        if (entry.stale) {
                            // Non-urgent entries are unlinked by loadEntry when they finish, so
                            // finding one here finished and stale throws.
                            if (!entry.urgent) {
                                throw new RuntimeException();
                            }
                            entry.unlink((byte) 3);
                        } else {
                            entry.stale = true;
                        }
                    }
                }

                // Example: at time 5000 the next aging pass is due at 6000; the value is stored
                // multiplied.
                lastRefreshTime = 7665652318826709741L * (Clock.currentTimeAdjusted() + REFRESH_PERIOD_MS);
            }
            return;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.j(").append(')').toString());
        }
    }

    /**
     * Same result as indexSize, with failures wrapped by GameThread.
     */
    public int getIndexSize(int token) {
        try {
            if (index == null) {
                return 0;
            }
            return index.groupCount * -1479026153;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.a(").append(')').toString());
        }
    }

    /**
     * Reads dirtyCount through its read multiplier; the token is unused.
     */
    public int getDirtyCount(byte token) {
        try {
            return dirtyCount * -1467655659;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.r(").append(')').toString());
        }
    }

    /**
     * Progress marker for the prefetch phase: 0 without an index, the index's group count once
     * that phase has ended, otherwise the first id the queue yields (0 if the queue is empty).
     */
    public int getPrefetchPosition(int token) {
        try {
            if (null == index) {
                return 0;
            }

            if (!prefetchMode) {
                return -1479026153 * index.groupCount;
            }

            LinkedNode node = prefetchQueue.getPrevious(-739597389);
            if (node == null) {
                return 0;
            }

            return (int) (-1335069911031386367L * node.key);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.h(").append(')').toString());
        }
    }

    /**
     * Queues one file id for processRequests, ignoring ids already queued, after a linear scan of
     * the queue. Example: calling it twice with 7 leaves a single node for 7. Without a primary
     * cache nothing is queued.
     */
    @Override
    void setMarker(int fileId) {
        if (null == primaryKeyRef) {
            return;
        }
        for (LinkedNode node = requestQueue.getPrevious(-739597389); null != node; node = requestQueue.advanceCursorPrev(-339417402)) {
            if (-1335069911031386367L * node.key == fileId) {
                return;
            }
        }
        LinkedNode node = new LinkedNode();
        node.key = 3274707754001338625L * fileId;
        requestQueue.linkLast(node, -1548698624);
    }

    /**
     * Same queueing as setMarker with GroupRequest failures wrapped; the token is unused.
     */
    @Override
    void setIntAt(int fileId, int token) {
        try {
            if (null == primaryKeyRef) {
                return;
            }
            for (LinkedNode node = requestQueue.getPrevious(-739597389); null != node; node = requestQueue.advanceCursorPrev(-1786564707)) {
                if (-1335069911031386367L * node.key == fileId) {
                    return;
                }
            }
            LinkedNode node = new LinkedNode();
            node.key = 3274707754001338625L * fileId;
            requestQueue.linkLast(node, -1725234173);
            return;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.b(").append(')').toString());
        }
    }

    /**
     * Same effect as enablePrefetch, with failures wrapped.
     */
    public void requestVerify(int token) {
        try {
            if (remote != null) {
                return;
            }
            if (primaryKeyRef == null) {
                return;
            }
            refreshPending = true;
            readyFlag = true;
            if (null == prefetchQueue) {
                prefetchQueue = new LinkedNodeList();
            }
            return;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.e(").append(')').toString());
        }
    }

    /**
     * Returns the flag that the verify methods set; it is not tied to the index having loaded.
     */
    public boolean isReady(int token) {
        try {
            return readyFlag;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.ah(").append(')').toString());
        }
    }

    /**
     * Forwards to the remote fetcher; with no fetcher attached the call throws a
     * NullPointerException, which is then wrapped.
     */
    void setRemoteActive(boolean active, byte token) {
        try {
            remote.setEnabled(active, 2122203672);
            return;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.ap(").append(')').toString());
        }
    }

    /**
     * True when a remote fetcher was given to the constructor.
     */
    boolean hasRemote(int token) {
        try {
            return remote != null;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.ad(").append(')').toString());
        }
    }

    /**
     * Same as indexSize.
     */
    public int indexCount() {
        if (index == null) {
            return 0;
        }
        return index.groupCount * -1479026153;
    }

    /**
     * Same lookup as getIntAt, wrapped; the token is unused.
     */
    @Override
    int getPairAt(int id, int token) {
        try {
            GroupRequest entry = (GroupRequest) entries.takeByKey(id);
            if (entry != null) {
                return entry.getProgress((byte) 0);
            }
            return 0;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.g(").append(')').toString());
        }
    }


    /**
     * Same polling load as getHandle, without exception wrapping.
     */
    @Override
    IndexArchive getPrimaryHandle() {
        if (index != null) {
            return index;
        }

        if (current == null) {
            if (store.isBacklogFull(-616147037)) {
                return null;
            }
            current = store.createRequestWithPriority(255, archiveId * 1617306887, (byte) 0, true, -1772241193);
        }

        if (current.pending) {
            return null;
        }

        byte[] data = current.getData((byte) 0);
        if (current instanceof AsyncRequest) {
            try {
                if (null == data) {
                    throw new RuntimeException();
                }
                index = new IndexArchive(data, storedKey * -1092675549, digest);
                if (storedRevision * -143152761 != index.startOffset * 2056981313) {
                    throw new RuntimeException();
                }
            } catch (RuntimeException e) {
                index = null;
                if (store.isBacklogFull(192331567)) {
                    current = null;
                } else {
                    current = store.createRequestWithPriority(255, 1617306887 * archiveId, (byte) 0, true, -1919658003);
                }
                return null;
            }
        } else {
            try {
                if (data == null) {
                    throw new RuntimeException();
                }
                index = new IndexArchive(data, -1092675549 * storedKey, digest);
            } catch (RuntimeException e) {
                store.processBatch(255, 1617306887 * archiveId, (byte) -55);
                index = null;
                if (store.isBacklogFull(-623407274)) {
                    current = null;
                } else {
                    current = store.createRequestWithPriority(255, archiveId * 1617306887, (byte) 0, true, -2052883517);
                }
                return null;
            }
            if (null != secondaryKeyRef) {
                pool.enqueueWithDataB(1617306887 * archiveId, data, secondaryKeyRef, (byte) 0);
            }
        }
        current = null;
        if (primaryKeyRef != null) {
            slotStates = new byte[index.groupSlots * -546183275];
            dirtyCount = 0;
        }
        return index;
    }

    /**
     * Same comparison as isSameVersion, without the guard argument.
     */
    boolean matchesVersion(int key, byte[] digest, int revision, int extra) {
        if (storedKey * -1092675549 == key && -143152761 * storedRevision == revision) {
            int same = 1;

            for (int pos = 0; pos < this.digest.length; pos++) {
                if (this.digest[pos] != digest[pos]) {
                    same = 0;
                    break;
                }
            }

            if (same != 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Same polling load as getHandle, without exception wrapping.
     */
    @Override
    IndexArchive getSecondaryHandle() {
        if (index != null) {
            return index;
        }
        if (current == null) {
            if (store.isBacklogFull(148914443)) {
                return null;
            }
            current = store.createRequestWithPriority(255, archiveId * 1617306887, (byte) 0, true, -1851984343);
        }
        if (current.pending) {
            return null;
        }

        byte[] data = current.getData((byte) 0);
        if (current instanceof AsyncRequest) {
            try {
                if (null == data) {
                    throw new RuntimeException();
                }
                index = new IndexArchive(data, storedKey * -1092675549, digest);
                if (storedRevision * -143152761 != index.startOffset * 2056981313) {
                    throw new RuntimeException();
                }
            } catch (RuntimeException e) {
                index = null;
                if (store.isBacklogFull(2104744695)) {
                    current = null;
                } else {
                    current = store.createRequestWithPriority(255, 1617306887 * archiveId, (byte) 0, true, -1637099406);
                }
                return null;
            }
        } else {
            try {
                if (data == null) {
                    throw new RuntimeException();
                }
                index = new IndexArchive(data, -1092675549 * storedKey, digest);
            } catch (RuntimeException e) {
                store.processBatch(255, 1617306887 * archiveId, (byte) -70);
                index = null;
                if (store.isBacklogFull(73467920)) {
                    current = null;
                } else {
                    current = store.createRequestWithPriority(255, archiveId * 1617306887, (byte) 0, true, -2085673588);
                }
                return null;
            }
            if (null != secondaryKeyRef) {
                pool.enqueueWithDataB(1617306887 * archiveId, data, secondaryKeyRef, (byte) 0);
            }
        }
        current = null;
        if (primaryKeyRef != null) {
            slotStates = new byte[index.groupSlots * -546183275];
            dirtyCount = 0;
        }
        return index;
    }

    /**
     * Same as getBytesRange: a normal-mode load that unlinks the entry after taking its bytes.
     */
    @Override
    byte[] getBytesAt(int id) {
        GroupRequest entry = loadEntry(id, 0, 968719321);
        if (entry == null) {
            return null;
        }
        byte[] data = entry.getData((byte) 0);
        entry.unlink((byte) 44);
        return data;

    }

    /**
     * Same as updateVersion: on a change it drops the index and requests a new one.
     */
    void setVersion(int key, byte[] digest, int revision, int extra) {
        if (isSameVersion(key, digest, revision, extra, (short) -6178)) {
            return;
        }

        storedKey = key * -1689364597;
        this.digest = digest;
        storedRevision = revision * -453653449;
        index = null;
        current = null;
        if (!store.isBacklogFull(1865312587)) {
            current = store.createRequestWithPriority(255, 1617306887 * archiveId, (byte) 0, true, -2039000939);
        }

    }

    /**
     * Despite its name it queues the id exactly as setMarker does.
     */
    @Override
    void clearMarker(int fileId) {
        if (null == primaryKeyRef) {
            return;
        }
        for (LinkedNode node = requestQueue.getPrevious(-739597389); null != node; node = requestQueue.advanceCursorPrev(-1790026055)) {
            if (-1335069911031386367L * node.key == fileId) {
                return;
            }
        }
        LinkedNode node = new LinkedNode();
        node.key = 3274707754001338625L * fileId;
        requestQueue.linkLast(node, -1867514968);

    }

    /**
     * Same two-phase tick as processPrefetch, without wrapping.
     */
    void runPrefetch() {
        if (prefetchQueue != null) {
            if (getHandle((byte) 7) == null) {
                return;
            }
            if (prefetchMode) {
                boolean complete = true;

                LinkedNode node;
                for (node = prefetchQueue.getPrevious(-739597389); null != node; node = prefetchQueue.advanceCursorPrev(-271172817)) {
                    int fileId = (int) (node.key * -1335069911031386367L);
                    if (NONE == slotStates[fileId]) {
                        loadEntry(fileId, MODE_PREFETCH, 172291150);
                    }

                    if (NONE != slotStates[fileId]) {
                        node.unlink((byte) -1);
                    } else {
                        complete = false;
                    }
                }

                while (-2145970035 * scanCursor < index.fileCounts.length) {
                    if (NONE == index.fileCounts[scanCursor * -2145970035]) {
                        scanCursor -= 1895011771;
                        continue;
                    }

                    if (-562904099 * pool.pendingCount >= MAX_QUEUE) {
                        complete = false;
                        break;
                    }

                    if (NONE == slotStates[-2145970035 * scanCursor]) {
                        loadEntry(-2145970035 * scanCursor, MODE_PREFETCH, 1444260656);
                    }

                    if (NONE == slotStates[scanCursor * -2145970035]) {
                        node = new LinkedNode();
                        node.key = -1218812698896501363L * scanCursor;
                        prefetchQueue.linkLast(node, -1794869453);
                        complete = false;
                    }

                    scanCursor -= 1895011771;
                }

                if (complete) {
                    prefetchMode = false;
                    scanCursor = 0;
                }
            } else if (refreshPending) {
                boolean complete = true;

                LinkedNode node;
                for (node = prefetchQueue.getPrevious(-739597389); null != node; node = prefetchQueue.advanceCursorPrev(-34605662)) {
                    int fileId = (int) (node.key * -1335069911031386367L);
                    if (slotStates[fileId] != MODE_PREFETCH) {
                        loadEntry(fileId, MODE_CHECK, 1015414965);
                    }

                    if (slotStates[fileId] == MODE_PREFETCH) {
                        node.unlink((byte) -32);
                    } else {
                        complete = false;
                    }
                }

                while (scanCursor * -2145970035 < index.fileCounts.length) {
                    if (NONE == index.fileCounts[-2145970035 * scanCursor]) {
                        scanCursor -= 1895011771;
                        continue;
                    }

                    if (store.hasActiveRequests(-2113423374)) {
                        complete = false;
                        break;
                    }

                    if (MODE_PREFETCH != slotStates[scanCursor * -2145970035]) {
                        loadEntry(scanCursor * -2145970035, MODE_CHECK, 122313466);
                    }

                    if (slotStates[-2145970035 * scanCursor] != MODE_PREFETCH) {
                        node = new LinkedNode();
                        node.key = scanCursor * -1218812698896501363L;
                        prefetchQueue.linkLast(node, -1711682799);
                        complete = false;
                    }
                    scanCursor -= 1895011771;
                }

                if (complete) {
                    refreshPending = false;
                    scanCursor = 0;
                }
            } else {
                prefetchQueue = null;
            }
        }

        if (prefetchEnabled && Clock.currentTimeAdjusted() >= lastRefreshTime * -754022603642246427L) {
            for (GroupRequest entry = (GroupRequest) entries.firstNode(-871724755); null != entry; entry = (GroupRequest) entries.nextNode(1857146028)) {
                if (!entry.pending) {
                    if (entry.stale) {
                        if (!entry.urgent) {
                            throw new RuntimeException();
                        }
                        entry.unlink((byte) 94);
                    } else {
                        entry.stale = true;
                    }
                }
            }

            lastRefreshTime = 7665652318826709741L * (Clock.currentTimeAdjusted() + REFRESH_PERIOD_MS);
        }
    }

    /**
     * Same as updateVersion.
     */
    void applyVersion(int key, byte[] digest, int revision, int extra) {
        if (isSameVersion(key, digest, revision, extra, (short) -11877)) {
            return;
        }

        storedKey = key * -1689364597;
        this.digest = digest;
        storedRevision = revision * -453653449;
        index = null;
        current = null;
        if (!store.isBacklogFull(1824916303)) {
            current = store.createRequestWithPriority(255, 1617306887 * archiveId, (byte) 0, true, -1918625091);
        }

    }

    /**
     * Same lookup as getIntAt.
     */
    @Override
    int getIntOffset(int id) {
        GroupRequest entry = (GroupRequest) entries.takeByKey(id);
        if (entry != null) {
            return entry.getProgress((byte) 0);
        }
        return 0;
    }

    /**
     * Same lookup as getIntAt.
     */
    @Override
    int getSizeAt(int id) {
        GroupRequest entry = (GroupRequest) entries.takeByKey(id);
        if (entry != null) {
            return entry.getProgress((byte) 0);
        }
        return 0;
    }

    /**
     * Same lookup as getIntAt.
     */
    @Override
    int getCountAt(int id) {
        GroupRequest entry = (GroupRequest) entries.takeByKey(id);
        if (entry != null) {
            return entry.getProgress((byte) 0);
        }
        return 0;
    }


    /**
     * Wires the collaborators and stores the expected index version; no load starts here beyond
     * taking a locally cached index.
     */
    OnDemandLoader(int id, DiskCacheIndex primaryKeyRef, DiskCacheIndex secondaryKeyRef, PacketQueue store, ResourceFetcher remote, AsyncRequestQueue pool, int key, byte[] digest, int revision, boolean prefetchEnabled, int token) {
        try {
            dirtyCount = 0;
            entries = new CacheTable(16);
            scanCursor = 0;
            requestQueue = new LinkedNodeList();
            lastRefreshTime = 0L;
            archiveId = -477218633 * id;
            this.primaryKeyRef = primaryKeyRef;
            // Without a primary cache there is nothing to prefetch into, so the prefetch phase and
            // its queue exist only when the cache is given.
            if (null == this.primaryKeyRef) {
                prefetchMode = false;
            } else {
                prefetchMode = true;
                prefetchQueue = new LinkedNodeList();
            }
            this.secondaryKeyRef = secondaryKeyRef;
            this.store = store;
            this.remote = remote;
            this.pool = pool;
            storedKey = -1689364597 * key;
            this.digest = digest;
            storedRevision = revision * -453653449;
            this.prefetchEnabled = prefetchEnabled;
            // Starts from the local copy of the index when one exists; getHandle still checks its
            // revision. Otherwise current stays null and the first handle call asks the store.
            if (null != this.secondaryKeyRef) {
                current = this.pool.takeCachedRequest(1617306887 * archiveId, this.secondaryKeyRef, -1592571791);
            }
            return;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.<init>(").append(')').toString());
        }
    }

    /**
     * Same as updateVersion.
     */
    void changeVersion(int key, byte[] digest, int revision, int extra) {
        if (isSameVersion(key, digest, revision, extra, (short) -30755)) {
            return;
        }

        storedKey = key * -1689364597;
        this.digest = digest;
        storedRevision = revision * -453653449;
        index = null;
        current = null;
        if (!store.isBacklogFull(-423570184)) {
            current = store.createRequestWithPriority(255, 1617306887 * archiveId, (byte) 0, true, -1797259502);
        }

    }

    /**
     * True when group loads go through a remote fetcher.
     */
    boolean isRemote() {
        return remote != null;
    }

    /**
     * Same comparison as isSameVersion.
     */
    boolean hasVersion(int key, byte[] digest, int revision, int extra) {
        if (storedKey * -1092675549 == key && -143152761 * storedRevision == revision) {
            int same = 1;

            for (int pos = 0; pos < this.digest.length; pos++) {
                if (this.digest[pos] != digest[pos]) {
                    same = 0;
                    break;
                }
            }

            if (same != 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same as enablePrefetch.
     */
    public void beginVerify() {
        if (remote != null) {
            return;
        }
        if (primaryKeyRef == null) {
            return;
        }
        refreshPending = true;
        readyFlag = true;
        if (null == prefetchQueue) {
            prefetchQueue = new LinkedNodeList();
        }

    }

    // mode 0: normal load, 1: read from the local pool, 2: re-fetch a slot that failed
    GroupRequest loadEntry(int fileId, int mode, int token) {
        // Returns a verified group request, or null while it is pending or after a failure;
        // callers poll. Mode 0 picks its source in order: local pool unless the slot failed, then
        // the remote fetcher, then the store. Mode 2 requires a primary cache and a slot at -1,
        // and declines while a remote exists or the store is busy. Any mode other than 0, 1 or 2
        // throws.
        try {
            GroupRequest entry = (GroupRequest) entries.takeByKey(fileId);
            // A normal load does not wait on a pending non-urgent request, such as a background
            // pool read; it unlinks it and starts its own.
            if (null != entry && NONE == mode && !entry.urgent && entry.pending) {
                entry.unlink((byte) -31);
                entry = null;
            }
            if (null == entry) {
                if (NONE == mode) {
                    // A slot already marked failed skips the local pool, which would return the
                    // same bad bytes.
                    if (null != primaryKeyRef && -1 != slotStates[fileId]) {
                        entry = pool.takeCachedRequest(fileId, primaryKeyRef, -1592571791);
                    } else if (null != remote) {
                        entry = remote.requestFile(1617306887 * archiveId, fileId, (byte) 2, true, index.nameHashes[fileId], index.crcs[fileId], (byte) 1);
                        if (entry == null) {
                            return null;
                        }
                    } else {
                        // With a full backlog no request is made and the caller retries later.
                        if (store.isBacklogFull(2145703294)) {
                            return null;
                        }
                        entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, true, -1678536780);
                    }
                } else if (MODE_PREFETCH == mode) {
                    if (null == primaryKeyRef) {
                        throw new RuntimeException();
                    }
                    entry = pool.requestLoadA(fileId, primaryKeyRef, -400411191);
                } else {
                    if (MODE_CHECK != mode) {
                        throw new RuntimeException();
                    }
                    if (primaryKeyRef == null) {
                        throw new RuntimeException();
                    }
                    if (slotStates[fileId] != -1) {
                        throw new RuntimeException();
                    }
                    if (null != remote) {
                        return null;
                    }
                    if (store.hasActiveRequests(-1957558209)) {
                        return null;
                    }
                    entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, false, -2100643146);
                }
                // Registering the new request lets later calls find it and poll it instead of
                // issuing a duplicate.
                entries.putNode(entry, fileId);
            }
            if (entry.pending) {
                return null;
            }
            byte[] data = entry.getData((byte) 0);
            // Pool-served bytes end in a two-byte big-endian version. The CRC32 and optional
            // 64-byte Whirlpool digest cover all but those two bytes, and the trailer must equal
            // the low 16 bits of index.crcs; for example, bytes 0x01 0x2C give 300, which must
            // match.
            if (entry instanceof AsyncRequest) {
                try {
                    // At least three bytes are needed: some payload plus the two-byte trailer.
                    if (data == null || data.length <= 2) {
                        throw new RuntimeException();
                    }
                    crc.reset();
                    crc.update(data, NONE, data.length + -2);
                    int checksum = (int) crc.getValue();
                    if (index.nameHashes[fileId] != checksum) {
                        throw new RuntimeException();
                    }
                    if (index.digests != null && null != index.digests[fileId]) {
                        byte[] expected = index.digests[fileId];
                        byte[] actual = Whirlpool.digest(data, NONE, data.length + -2, (byte) -25);

                        for (int pos = 0; pos < 64; pos++) {
                            if (actual[pos] != expected[pos]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    // the last two bytes carry the file version
                    if ((data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8) != (index.crcs[fileId] & 0xffff)) {
                        throw new RuntimeException();
                    }

                    // The first success for a slot moves dirtyCount by one step; later successes
                    // only keep the slot at 1.
                    if (slotStates[fileId] != MODE_PREFETCH) {
                        if (NONE == slotStates[fileId]) {}
                        dirtyCount -= 1392335555;
                        slotStates[fileId] = MODE_PREFETCH;
                    }
                    // Urgent entries stay cached in entries for the aging pass; others are
                    // unlinked, and the caller still receives the entry.
                    if (!entry.urgent) {
                        entry.unlink((byte) -17);
                    }
                    return entry;
                } catch (Exception e) {
                    // Any failure here, including an out-of-range index, marks the slot failed and
                    // drops the entry. Urgent requests are reissued at once, to the remote fetcher
                    // if it has capacity, else to the store if its backlog allows.
                    slotStates[fileId] = -1;
                    entry.unlink((byte) 1);
                    if (entry.urgent) {
                        if (remote != null) {
                            if (!remote.isAtCapacityWithArg(-2025200353)) {
                                entry = remote.requestFile(archiveId * 1617306887, fileId, (byte) 2, true, index.nameHashes[fileId], index.crcs[fileId], (byte) 1);
                                if (null != entry) {
                                    entries.putNode(entry, fileId);
                                }
                            }
                        } else if (!store.isBacklogFull(114474902)) {
                            entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, true, -1834865450);
                            entries.putNode(entry, fileId);
                        }
                    }
                    return null;
                }
            }

            // Network-served bytes carry no trustworthy trailer, so only the CRC and digest are
            // checked here; the trailer is written below.
            try {
                if (data == null || data.length <= 2) {
                    // A short response from a remote fetcher is dropped without marking the slot
                    // failed, so the next normal load asks again.
                    if (remote != null) {
                        entry.unlink((byte) -61);
                        return null;
                    }
                    throw new RuntimeException();
                }

                crc.reset();
                crc.update(data, 0, data.length - 2);
                int checksum = (int) crc.getValue();
                if (index.nameHashes[fileId] != checksum) {
                    throw new RuntimeException();
                }

                if (index.digests != null && null != index.digests[fileId]) {
                    byte[] expected = index.digests[fileId];
                    byte[] actual = Whirlpool.digest(data, 0, data.length + -2, (byte) -111);

                    for (int pos = 0; pos < 64; pos++) {
                        if (expected[pos] != actual[pos]) {
                            throw new RuntimeException();
                        }
                    }
                }
                // After a good remote response the store's two counters are reset.
                if (remote != null) {
                    store.volatileCountA = 0;
                    store.volatileCountB = 0;
                }
            } catch (RuntimeException e) {
                // The store is told of the bad response through processBatch before any urgent
                // reissue.
                store.processBatch(1617306887 * archiveId, fileId, (byte) -22);
                entry.unlink((byte) -24);
                if (entry.urgent) {
                    if (null != remote) {
                        if (!remote.isAtCapacityWithArg(-1120897574)) {
                            entry = remote.requestFile(1617306887 * archiveId, fileId, (byte) 2, true, index.nameHashes[fileId], index.crcs[fileId], (byte) 1);
                            if (entry != null) {
                                entries.putNode(entry, fileId);
                            }
                        }
                    } else if (!store.isBacklogFull(2107342299)) {
                        entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, true, -2053780084);
                        entries.putNode(entry, fileId);
                    }
                }
                return null;
            }
            // Stamps the version into the trailer, high byte then low: index.crcs 300 gives 0x01
            // 0x2C, which the pool branch above reads back as 300.
            data[data.length - 2] = (byte) (index.crcs[fileId] >>> 8);
            data[data.length + -1] = (byte) index.crcs[fileId];
            // Writes the verified bytes to the local pool and marks the slot loaded, so the
            // prefetch scan does not read it again.
            if (null != primaryKeyRef) {
                pool.enqueueWithDataB(fileId, data, primaryKeyRef, (byte) 0);
                if (slotStates[fileId] != 1) {
                    dirtyCount -= 1392335555;
                    slotStates[fileId] = MODE_PREFETCH;
                }
            }
            if (!entry.urgent) {
                entry.unlink((byte) 0);
            }
            return entry;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.o(").append(')').toString());
        }
    }

    /**
     * Same comparison as isSameVersion.
     */
    boolean isVersion(int key, byte[] digest, int revision, int extra) {
        if (storedKey * -1092675549 == key && -143152761 * storedRevision == revision) {
            int same = 1;

            for (int pos = 0; pos < this.digest.length; pos++) {
                if (this.digest[pos] != digest[pos]) {
                    same = 0;
                    break;
                }
            }

            if (same != 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Also drives the index load: 100 once loaded, otherwise the pending request's progress, or 0
     * when no request could be made.
     */
    public int indexProgress() {
        if (getHandle((byte) -73) == null) {
            if (null == current) {
                return 0;
            }
            return current.getProgress((byte) 0);
        }

        return 100;
    }


    /**
     * Same polling load as getHandle, without exception wrapping.
     */
    @Override
    IndexArchive getTertiaryHandle() {
        if (index != null) {
            return index;
        }

        if (current == null) {
            if (store.isBacklogFull(883503429)) {
                return null;
            }
            current = store.createRequestWithPriority(255, archiveId * 1617306887, (byte) 0, true, -1981360998);
        }
        if (current.pending) {
            return null;
        }

        byte[] data = current.getData((byte) 0);
        if (current instanceof AsyncRequest) {
            try {
                if (null == data) {
                    throw new RuntimeException();
                }

                index = new IndexArchive(data, storedKey * -1092675549, digest);
                if (storedRevision * -143152761 != index.startOffset * 2056981313) {
                    throw new RuntimeException();
                }
            } catch (RuntimeException e) {
                index = null;
                if (store.isBacklogFull(1058982721)) {
                    current = null;
                } else {
                    current = store.createRequestWithPriority(255, 1617306887 * archiveId, (byte) 0, true, -1664924258);
                }

                return null;
            }
        } else {
            try {
                if (data == null) {
                    throw new RuntimeException();
                }
                index = new IndexArchive(data, -1092675549 * storedKey, digest);
            } catch (RuntimeException e) {
                store.processBatch(255, 1617306887 * archiveId, (byte) -108);
                index = null;
                if (store.isBacklogFull(-52516281)) {
                    current = null;
                } else {
                    current = store.createRequestWithPriority(255, archiveId * 1617306887, (byte) 0, true, -1659520076);
                }
                return null;
            }
            if (null != secondaryKeyRef) {
                pool.enqueueWithDataB(1617306887 * archiveId, data, secondaryKeyRef, (byte) 0);
            }

        }
        current = null;
        if (primaryKeyRef != null) {
            slotStates = new byte[index.groupSlots * -546183275];
            dirtyCount = 0;
        }

        return index;
    }

    /**
     * Same loading and verification as loadEntry, without wrapping exceptions.
     */
    GroupRequest loadEntryAlt(int fileId, int mode) {
        GroupRequest entry = (GroupRequest) entries.takeByKey(fileId);
        if (null != entry && NONE == mode && !entry.urgent && entry.pending) {
            entry.unlink((byte) 47);
            entry = null;
        }
        if (null == entry) {
            if (NONE == mode) {
                if (null != primaryKeyRef && -1 != slotStates[fileId]) {
                    entry = pool.takeCachedRequest(fileId, primaryKeyRef, -1592571791);
                } else if (null != remote) {
                    entry = remote.requestFile(1617306887 * archiveId, fileId, (byte) 2, true, index.nameHashes[fileId], index.crcs[fileId], (byte) 1);
                    if (entry == null) {
                        return null;
                    }
                } else {
                    if (store.isBacklogFull(1539004644)) {
                        return null;
                    }
                    entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, true, -1961449158);
                }
            } else if (MODE_PREFETCH == mode) {
                if (null == primaryKeyRef) {
                    throw new RuntimeException();
                }
                entry = pool.requestLoadA(fileId, primaryKeyRef, -400411191);
            } else {
                if (MODE_CHECK != mode) {
                    throw new RuntimeException();
                }
                if (primaryKeyRef == null) {
                    throw new RuntimeException();
                }
                if (slotStates[fileId] != -1) {
                    throw new RuntimeException();
                }
                if (null != remote) {
                    return null;
                }
                if (store.hasActiveRequests(-1836394909)) {
                    return null;
                }
                entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, false, -1709686390);
            }
            entries.putNode(entry, fileId);
        }
        if (entry.pending) {
            return null;
        }
        byte[] data = entry.getData((byte) 0);
        if (entry instanceof AsyncRequest) {
            try {
                if (data == null || data.length <= 2) {
                    throw new RuntimeException();
                }
                crc.reset();
                crc.update(data, NONE, data.length + -2);
                int checksum = (int) crc.getValue();
                if (index.nameHashes[fileId] != checksum) {
                    throw new RuntimeException();
                }
                if (index.digests != null && null != index.digests[fileId]) {
                    byte[] expected = index.digests[fileId];
                    byte[] actual = Whirlpool.digest(data, NONE, data.length + -2, (byte) -120);

                    for (int pos = 0; pos < 64; pos++) {
                        if (actual[pos] != expected[pos]) {
                            throw new RuntimeException();
                        }
                    }
                }

                if ((data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8) != (index.crcs[fileId] & 0xffff)) {
                    throw new RuntimeException();
                }

                if (slotStates[fileId] != MODE_PREFETCH) {
                    if (NONE == slotStates[fileId]) {}
                    dirtyCount -= 1392335555;
                    slotStates[fileId] = MODE_PREFETCH;
                }
                if (!entry.urgent) {
                    entry.unlink((byte) 43);
                }
                return entry;
            } catch (Exception e) {
                slotStates[fileId] = -1;
                entry.unlink((byte) 13);
                if (entry.urgent) {
                    if (remote != null) {
                        if (!remote.isAtCapacityWithArg(-1085378931)) {
                            entry = remote.requestFile(archiveId * 1617306887, fileId, (byte) 2, true, index.nameHashes[fileId], index.crcs[fileId], (byte) 1);
                            if (null != entry) {
                                entries.putNode(entry, fileId);
                            }
                        }
                    } else if (!store.isBacklogFull(2015735405)) {
                        entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, true, -1771894640);
                        entries.putNode(entry, fileId);
                    }
                }
                return null;
            }
        }

        try {
            if (data == null || data.length <= 2) {
                if (remote != null) {
                    entry.unlink((byte) 5);
                    return null;
                }
                throw new RuntimeException();
            }

            crc.reset();
            crc.update(data, 0, data.length - 2);
            int checksum = (int) crc.getValue();
            if (index.nameHashes[fileId] != checksum) {
                throw new RuntimeException();
            }

            if (index.digests != null && null != index.digests[fileId]) {
                byte[] expected = index.digests[fileId];
                byte[] actual = Whirlpool.digest(data, 0, data.length + -2, (byte) -48);

                for (int pos = 0; pos < 64; pos++) {
                    if (expected[pos] != actual[pos]) {
                        throw new RuntimeException();
                    }
                }
            }
            if (remote != null) {
                store.volatileCountA = 0;
                store.volatileCountB = 0;
            }
        } catch (RuntimeException e) {
            store.processBatch(1617306887 * archiveId, fileId, (byte) -103);
            entry.unlink((byte) 77);
            if (entry.urgent) {
                if (null != remote) {
                    if (!remote.isAtCapacityWithArg(-267556100)) {
                        entry = remote.requestFile(1617306887 * archiveId, fileId, (byte) 2, true, index.nameHashes[fileId], index.crcs[fileId], (byte) 1);
                        if (entry != null) {
                            entries.putNode(entry, fileId);
                        }
                    }
                } else if (!store.isBacklogFull(43517707)) {
                    entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, true, -1678553021);
                    entries.putNode(entry, fileId);
                }
            }
            return null;
        }
        data[data.length - 2] = (byte) (index.crcs[fileId] >>> 8);
        data[data.length + -1] = (byte) index.crcs[fileId];
        if (null != primaryKeyRef) {
            pool.enqueueWithDataB(fileId, data, primaryKeyRef, (byte) 0);
            if (slotStates[fileId] != 1) {
                dirtyCount -= 1392335555;
                slotStates[fileId] = MODE_PREFETCH;
            }
        }
        if (!entry.urgent) {
            entry.unlink((byte) -45);
        }
        return entry;
    }

    /**
     * Same loading and verification as loadEntry, without wrapping exceptions.
     */
    GroupRequest loadEntryCopy(int fileId, int mode) {
        GroupRequest entry = (GroupRequest) entries.takeByKey(fileId);
        if (null != entry && NONE == mode && !entry.urgent && entry.pending) {
            entry.unlink((byte) -19);
            entry = null;
        }
        if (null == entry) {
            if (NONE == mode) {
                if (null != primaryKeyRef && -1 != slotStates[fileId]) {
                    entry = pool.takeCachedRequest(fileId, primaryKeyRef, -1592571791);
                } else if (null != remote) {
                    entry = remote.requestFile(1617306887 * archiveId, fileId, (byte) 2, true, index.nameHashes[fileId], index.crcs[fileId], (byte) 1);
                    if (entry == null) {
                        return null;
                    }
                } else {
                    if (store.isBacklogFull(420195245)) {
                        return null;
                    }
                    entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, true, -1720336753);
                }
            } else if (MODE_PREFETCH == mode) {
                if (null == primaryKeyRef) {
                    throw new RuntimeException();
                }
                entry = pool.requestLoadA(fileId, primaryKeyRef, -400411191);
            } else {
                if (MODE_CHECK != mode) {
                    throw new RuntimeException();
                }
                if (primaryKeyRef == null) {
                    throw new RuntimeException();
                }
                if (slotStates[fileId] != -1) {
                    throw new RuntimeException();
                }
                if (null != remote) {
                    return null;
                }
                if (store.hasActiveRequests(-1947478839)) {
                    return null;
                }
                entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, false, -1857133182);
            }
            entries.putNode(entry, fileId);
        }
        if (entry.pending) {
            return null;
        }
        byte[] data = entry.getData((byte) 0);
        if (entry instanceof AsyncRequest) {
            try {
                if (data == null || data.length <= 2) {
                    throw new RuntimeException();
                }
                crc.reset();
                crc.update(data, NONE, data.length + -2);
                int checksum = (int) crc.getValue();
                if (index.nameHashes[fileId] != checksum) {
                    throw new RuntimeException();
                }
                if (index.digests != null && null != index.digests[fileId]) {
                    byte[] expected = index.digests[fileId];
                    byte[] actual = Whirlpool.digest(data, NONE, data.length + -2, (byte) -49);

                    for (int pos = 0; pos < 64; pos++) {
                        if (actual[pos] != expected[pos]) {
                            throw new RuntimeException();
                        }
                    }
                }

                if ((data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8) != (index.crcs[fileId] & 0xffff)) {
                    throw new RuntimeException();
                }

                if (slotStates[fileId] != MODE_PREFETCH) {
                    if (NONE == slotStates[fileId]) {}
                    dirtyCount -= 1392335555;
                    slotStates[fileId] = MODE_PREFETCH;
                }
                if (!entry.urgent) {
                    entry.unlink((byte) -62);
                }
                return entry;
            } catch (Exception e) {
                slotStates[fileId] = -1;
                entry.unlink((byte) 92);
                if (entry.urgent) {
                    if (remote != null) {
                        if (!remote.isAtCapacityWithArg(-171584704)) {
                            entry = remote.requestFile(archiveId * 1617306887, fileId, (byte) 2, true, index.nameHashes[fileId], index.crcs[fileId], (byte) 1);
                            if (null != entry) {
                                entries.putNode(entry, fileId);
                            }
                        }
                    } else if (!store.isBacklogFull(269153253)) {
                        entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, true, -1922230542);
                        entries.putNode(entry, fileId);
                    }
                }
                return null;
            }
        }

        try {
            if (data == null || data.length <= 2) {
                if (remote != null) {
                    entry.unlink((byte) 30);
                    return null;
                }
                throw new RuntimeException();
            }

            crc.reset();
            crc.update(data, 0, data.length - 2);
            int checksum = (int) crc.getValue();
            if (index.nameHashes[fileId] != checksum) {
                throw new RuntimeException();
            }

            if (index.digests != null && null != index.digests[fileId]) {
                byte[] expected = index.digests[fileId];
                byte[] actual = Whirlpool.digest(data, 0, data.length + -2, (byte) -6);

                for (int pos = 0; pos < 64; pos++) {
                    if (expected[pos] != actual[pos]) {
                        throw new RuntimeException();
                    }
                }
            }
            if (remote != null) {
                store.volatileCountA = 0;
                store.volatileCountB = 0;
            }
        } catch (RuntimeException e) {
            store.processBatch(1617306887 * archiveId, fileId, (byte) -105);
            entry.unlink((byte) -97);
            if (entry.urgent) {
                if (null != remote) {
                    if (!remote.isAtCapacityWithArg(-1146100126)) {
                        entry = remote.requestFile(1617306887 * archiveId, fileId, (byte) 2, true, index.nameHashes[fileId], index.crcs[fileId], (byte) 1);
                        if (entry != null) {
                            entries.putNode(entry, fileId);
                        }
                    }
                } else if (!store.isBacklogFull(157228318)) {
                    entry = store.createRequestWithPriority(1617306887 * archiveId, fileId, (byte) 2, true, -1804539133);
                    entries.putNode(entry, fileId);
                }
            }
            return null;
        }
        data[data.length - 2] = (byte) (index.crcs[fileId] >>> 8);
        data[data.length + -1] = (byte) index.crcs[fileId];
        if (null != primaryKeyRef) {
            pool.enqueueWithDataB(fileId, data, primaryKeyRef, (byte) 0);
            if (slotStates[fileId] != 1) {
                dirtyCount -= 1392335555;
                slotStates[fileId] = MODE_PREFETCH;
            }
        }
        if (!entry.urgent) {
            entry.unlink((byte) 27);
        }
        return entry;

    }

    /**
     * Same draining of requestQueue as processRequests, without wrapping.
     */
    void serviceRequests() {
        if (prefetchQueue == null) {
            return;
        }
        if (getHandle((byte) 60) == null) {
            return;
        }
        for (LinkedNode node = requestQueue.getPrevious(-739597389); null != node; node = requestQueue.advanceCursorPrev(-79994008)) {
            int fileId = (int) (node.key * -1335069911031386367L);
            if (fileId < 0 || fileId >= -546183275 * index.groupSlots || index.fileCounts[fileId] == NONE) {
                node.unlink((byte) 92);
                continue;
            }

            if (slotStates[fileId] == 0) {
                loadEntry(fileId, MODE_PREFETCH, 297968352);
            }

            if (slotStates[fileId] == -1) {
                loadEntry(fileId, MODE_CHECK, 477844167);
            }

            if (MODE_PREFETCH == slotStates[fileId]) {
                node.unlink((byte) -6);
            }
        }
    }

    /**
     * Same draining of requestQueue as processRequests, without wrapping.
     */
    void handleRequests() {
        if (prefetchQueue == null) {
            return;
        }
        if (getHandle((byte) -39) == null) {
            return;
        }
        for (LinkedNode node = requestQueue.getPrevious(-739597389); null != node; node = requestQueue.advanceCursorPrev(-2060443443)) {
            int fileId = (int) (node.key * -1335069911031386367L);
            if (fileId < 0 || fileId >= -546183275 * index.groupSlots || index.fileCounts[fileId] == NONE) {
                node.unlink((byte) 27);
                continue;
            }

            if (slotStates[fileId] == 0) {
                loadEntry(fileId, MODE_PREFETCH, -1537187593);
            }

            if (slotStates[fileId] == -1) {
                loadEntry(fileId, MODE_CHECK, 775916702);
            }

            if (MODE_PREFETCH == slotStates[fileId]) {
                node.unlink((byte) 38);
            }
        }
    }

    /**
     * Same two-phase tick as processPrefetch, without wrapping.
     */
    void updatePrefetch() {
        if (prefetchQueue != null) {
            if (getHandle((byte) 25) == null) {
                return;
            }
            if (prefetchMode) {
                boolean complete = true;

                LinkedNode node;
                for (node = prefetchQueue.getPrevious(-739597389); null != node; node = prefetchQueue.advanceCursorPrev(-192275458)) {
                    int fileId = (int) (node.key * -1335069911031386367L);
                    if (NONE == slotStates[fileId]) {
                        loadEntry(fileId, MODE_PREFETCH, 1407305921);
                    }

                    if (NONE != slotStates[fileId]) {
                        node.unlink((byte) 15);
                    } else {
                        complete = false;
                    }
                }

                while (-2145970035 * scanCursor < index.fileCounts.length) {
                    if (NONE == index.fileCounts[scanCursor * -2145970035]) {
                        scanCursor -= 1895011771;
                        continue;
                    }

                    if (-562904099 * pool.pendingCount >= MAX_QUEUE) {
                        complete = false;
                        break;
                    }

                    if (NONE == slotStates[-2145970035 * scanCursor]) {
                        loadEntry(-2145970035 * scanCursor, MODE_PREFETCH, 473216879);
                    }

                    if (NONE == slotStates[scanCursor * -2145970035]) {
                        node = new LinkedNode();
                        node.key = -1218812698896501363L * scanCursor;
                        prefetchQueue.linkLast(node, -2072584440);
                        complete = false;
                    }

                    scanCursor -= 1895011771;
                }

                if (complete) {
                    prefetchMode = false;
                    scanCursor = 0;
                }
            } else if (refreshPending) {
                boolean complete = true;

                LinkedNode node;
                for (node = prefetchQueue.getPrevious(-739597389); null != node; node = prefetchQueue.advanceCursorPrev(-930101190)) {
                    int fileId = (int) (node.key * -1335069911031386367L);
                    if (slotStates[fileId] != MODE_PREFETCH) {
                        loadEntry(fileId, MODE_CHECK, 2014194297);
                    }

                    if (slotStates[fileId] == MODE_PREFETCH) {
                        node.unlink((byte) -16);
                    } else {
                        complete = false;
                    }
                }

                while (scanCursor * -2145970035 < index.fileCounts.length) {
                    if (NONE == index.fileCounts[-2145970035 * scanCursor]) {
                        scanCursor -= 1895011771;
                        continue;
                    }

                    if (store.hasActiveRequests(-1973017098)) {
                        complete = false;
                        break;
                    }

                    if (MODE_PREFETCH != slotStates[scanCursor * -2145970035]) {
                        loadEntry(scanCursor * -2145970035, MODE_CHECK, -1479340216);
                    }

                    if (slotStates[-2145970035 * scanCursor] != MODE_PREFETCH) {
                        node = new LinkedNode();
                        node.key = scanCursor * -1218812698896501363L;
                        prefetchQueue.linkLast(node, -1967279572);
                        complete = false;
                    }
                    scanCursor -= 1895011771;
                }

                if (complete) {
                    refreshPending = false;
                    scanCursor = 0;
                }
            } else {
                prefetchQueue = null;
            }
        }

        if (prefetchEnabled && Clock.currentTimeAdjusted() >= lastRefreshTime * -754022603642246427L) {
            for (GroupRequest entry = (GroupRequest) entries.firstNode(-1130856355); null != entry; entry = (GroupRequest) entries.nextNode(768783428)) {
                if (!entry.pending) {
                    if (entry.stale) {
                        if (!entry.urgent) {
                            throw new RuntimeException();
                        }
                        entry.unlink((byte) -48);
                    } else {
                        entry.stale = true;
                    }
                }
            }

            lastRefreshTime = 7665652318826709741L * (Clock.currentTimeAdjusted() + REFRESH_PERIOD_MS);
        }

    }

    /**
     * Same two-phase tick as processPrefetch, without wrapping.
     */
    void tickPrefetch() {
        if (prefetchQueue != null) {
            if (getHandle((byte) 20) == null) {
                return;
            }
            if (prefetchMode) {
                boolean complete = true;

                LinkedNode node;
                for (node = prefetchQueue.getPrevious(-739597389); null != node; node = prefetchQueue.advanceCursorPrev(-1099252387)) {
                    int fileId = (int) (node.key * -1335069911031386367L);
                    if (NONE == slotStates[fileId]) {
                        loadEntry(fileId, MODE_PREFETCH, -2045463421);
                    }

                    if (NONE != slotStates[fileId]) {
                        node.unlink((byte) -78);
                    } else {
                        complete = false;
                    }
                }

                while (-2145970035 * scanCursor < index.fileCounts.length) {
                    if (NONE == index.fileCounts[scanCursor * -2145970035]) {
                        scanCursor -= 1895011771;
                        continue;
                    }

                    if (-562904099 * pool.pendingCount >= MAX_QUEUE) {
                        complete = false;
                        break;
                    }

                    if (NONE == slotStates[-2145970035 * scanCursor]) {
                        loadEntry(-2145970035 * scanCursor, MODE_PREFETCH, -734361335);
                    }

                    if (NONE == slotStates[scanCursor * -2145970035]) {
                        node = new LinkedNode();
                        node.key = -1218812698896501363L * scanCursor;
                        prefetchQueue.linkLast(node, -1920642416);
                        complete = false;
                    }

                    scanCursor -= 1895011771;
                }

                if (complete) {
                    prefetchMode = false;
                    scanCursor = 0;
                }
            } else if (refreshPending) {
                boolean complete = true;

                LinkedNode node;
                for (node = prefetchQueue.getPrevious(-739597389); null != node; node = prefetchQueue.advanceCursorPrev(180861605)) {
                    int fileId = (int) (node.key * -1335069911031386367L);
                    if (slotStates[fileId] != MODE_PREFETCH) {
                        loadEntry(fileId, MODE_CHECK, -1333293827);
                    }

                    if (slotStates[fileId] == MODE_PREFETCH) {
                        node.unlink((byte) -4);
                    } else {
                        complete = false;
                    }
                }

                while (scanCursor * -2145970035 < index.fileCounts.length) {
                    if (NONE == index.fileCounts[-2145970035 * scanCursor]) {
                        scanCursor -= 1895011771;
                        continue;
                    }

                    if (store.hasActiveRequests(-1923907814)) {
                        complete = false;
                        break;
                    }

                    if (MODE_PREFETCH != slotStates[scanCursor * -2145970035]) {
                        loadEntry(scanCursor * -2145970035, MODE_CHECK, 691007088);
                    }

                    if (slotStates[-2145970035 * scanCursor] != MODE_PREFETCH) {
                        node = new LinkedNode();
                        node.key = scanCursor * -1218812698896501363L;
                        prefetchQueue.linkLast(node, -1760293923);
                        complete = false;
                    }
                    scanCursor -= 1895011771;
                }

                if (complete) {
                    refreshPending = false;
                    scanCursor = 0;
                }
            } else {
                prefetchQueue = null;
            }
        }

        if (prefetchEnabled && Clock.currentTimeAdjusted() >= lastRefreshTime * -754022603642246427L) {
            for (GroupRequest entry = (GroupRequest) entries.firstNode(-1083020013); null != entry; entry = (GroupRequest) entries.nextNode(-811892320)) {
                if (!entry.pending) {
                    if (entry.stale) {
                        if (!entry.urgent) {
                            throw new RuntimeException();
                        }
                        entry.unlink((byte) 97);
                    } else {
                        entry.stale = true;
                    }
                }
            }

            lastRefreshTime = 7665652318826709741L * (Clock.currentTimeAdjusted() + REFRESH_PERIOD_MS);
        }
    }

    /**
     * Same comparison as isSameVersion.
     */
    boolean versionEquals(int key, byte[] digest, int revision, int extra) {
        if (storedKey * -1092675549 == key && -143152761 * storedRevision == revision) {
            int same = 1;

            for (int pos = 0; pos < this.digest.length; pos++) {
                if (this.digest[pos] != digest[pos]) {
                    same = 0;
                    break;
                }
            }

            if (same != 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same as isRemote.
     */
    boolean usesRemote() {
        return remote != null;
    }

    /**
     * Same as indexProgress.
     */
    public int indexLoadProgress() {
        if (getHandle((byte) 25) == null) {
            if (null == current) {
                return 0;
            }
            return current.getProgress((byte) 0);
        }

        return 100;
    }

    /**
     * Same value as getDirtyCount.
     */
    public int dirtyEntries() {
        return dirtyCount * -1467655659;
    }


    /**
     * Same value as getDirtyCount.
     */
    public int dirtyTotal() {
        return dirtyCount * -1467655659;
    }

    /**
     * Same as getPrefetchPosition, without wrapping.
     */
    public int prefetchPosition() {
        if (null == index) {
            return 0;
        }
        if (!prefetchMode) {
            return -1479026153 * index.groupCount;
        }
        LinkedNode node = prefetchQueue.getPrevious(-739597389);
        if (node == null) {
            return 0;
        }
        return (int) (-1335069911031386367L * node.key);

    }

    /**
     * Same as enablePrefetch.
     */
    public void scheduleVerify() {
        if (remote != null) {
            return;
        }
        if (primaryKeyRef == null) {
            return;
        }
        refreshPending = true;
        readyFlag = true;
        if (null == prefetchQueue) {
            prefetchQueue = new LinkedNodeList();
        }

    }

    /**
     * Same as indexProgress, with failures wrapped.
     */
    public int getIndexProgress(int token) {
        try {
            if (getHandle((byte) -41) == null) {
                if (null == current) {
                    return 0;
                }
                return current.getProgress((byte) 0);
            }

            return 100;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.v(").append(')').toString());
        }
    }

    /**
     * Same as enablePrefetch.
     */
    public void markForVerify() {
        if (remote != null) {
            return;
        }
        if (primaryKeyRef == null) {
            return;
        }
        refreshPending = true;
        readyFlag = true;
        if (null == prefetchQueue) {
            prefetchQueue = new LinkedNodeList();
        }

    }

    /**
     * Same flag as isReady.
     */
    public boolean ready() {
        return readyFlag;
    }

    /**
     * Same flag as isReady.
     */
    public boolean readyState() {
        return readyFlag;
    }


    /**
     * Same flag as isReady.
     */
    public boolean isReadyFlag() {
        return readyFlag;
    }

    /**
     * Same as setRemoteActive without wrapping; it requires a remote fetcher.
     */
    void setRemoteEnabled(boolean active) {
        remote.setEnabled(active, 2104896638);
    }


    /**
     * Same polling load as getHandle, without exception wrapping.
     */
    @Override
    IndexArchive getQuaternaryHandle() {

        if (index != null) {
            return index;
        }
        if (current == null) {
            if (store.isBacklogFull(1944733262)) {
                return null;
            }
            current = store.createRequestWithPriority(255, archiveId * 1617306887, (byte) 0, true, -2011827874);
        }
        if (current.pending) {
            return null;
        }

        byte[] data = current.getData((byte) 0);
        if (current instanceof AsyncRequest) {
            try {
                if (null == data) {
                    throw new RuntimeException();
                }
                index = new IndexArchive(data, storedKey * -1092675549, digest);
                if (storedRevision * -143152761 != index.startOffset * 2056981313) {
                    throw new RuntimeException();
                }
            } catch (RuntimeException e) {
                index = null;
                if (store.isBacklogFull(591839289)) {
                    current = null;
                } else {
                    current = store.createRequestWithPriority(255, 1617306887 * archiveId, (byte) 0, true, -1774368367);
                }
                return null;
            }
        } else {
            try {
                if (data == null) {
                    throw new RuntimeException();
                }
                index = new IndexArchive(data, -1092675549 * storedKey, digest);
            } catch (RuntimeException e) {
                store.processBatch(255, 1617306887 * archiveId, (byte) -107);
                index = null;
                if (store.isBacklogFull(459320702)) {
                    current = null;
                } else {
                    current = store.createRequestWithPriority(255, archiveId * 1617306887, (byte) 0, true, -2072858524);
                }
                return null;
            }
            if (null != secondaryKeyRef) {
                pool.enqueueWithDataB(1617306887 * archiveId, data, secondaryKeyRef, (byte) 0);
            }

        }
        current = null;
        if (primaryKeyRef != null) {
            slotStates = new byte[index.groupSlots * -546183275];
            dirtyCount = 0;
        }

        return index;
    }

    /**
     * Same as getBytesRange: a normal-mode load that unlinks the entry after taking its bytes.
     */
    @Override
    byte[] getBytes(int id) {
        GroupRequest entry = loadEntry(id, 0, 1563233181);
        if (entry == null) {
            return null;
        }
        byte[] data = entry.getData((byte) 0);
        entry.unlink((byte) -51);
        return data;
    }

    /**
     * Same as isRemote.
     */
    boolean remoteAttached() {
        return remote != null;
    }

    /**
     * Replaces the shared stack with an empty one while holding the old stack's monitor; code that
     * synchronizes on the field afterwards locks the new stack.
     */
    public static void clearStacks(byte token) {
        try {
            synchronized (PathCollisionChecker.pool) {
                PathCollisionChecker.pool = new Stack<>();
            }
            return;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.b(").append(')').toString());
        }
    }

    /**
     * Script operation: it moves the script state's int stack pointer, reads the value there, and
     * subtracts one to get a slot. Example: a popped 1 gives slot 0 and a popped 10 gives slot 9,
     * both passed to setCacheEntry with the two byte arrays; 0 or 11 gives a slot outside 0..9 and
     * throws.
     */
    static final void runScriptOp(ObjectDef component, byte[] first, byte[] second, ScriptState state, int token) {
        try {
            final int slot = state.intStack[(state.intStackPointer -= -907097457) * 699208815] - 1;
            if (slot >= 0 && slot <= 9) {
                ClientUtilities.setCacheEntry(component, slot, first, second, state, (byte) 6);
                return;
            }
            throw new RuntimeException();
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("aec.kl(").append(')').toString());
        }
    }

    static {
        // One checksum object for the whole class, created when the class loads.
        crc = new CRC32();
    }

	static void remote(byte dummy) {
		// What it releases is not in the tree. Start path (client.dispatchLoadStage ->
		// ClientScriptOps.clearClientCaches while loading): does nothing.
	}
}
