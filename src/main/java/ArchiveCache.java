/**
 * Caches a grouped archive read from a DataStore: the index comes lazily from source.getHandle,
 * loadFileC fetches raw group bytes into loadedData, and decodeGroup splits them into per-file
 * entries in chunks. Reads check group and file against the index and decode on demand. If the raw
 * bytes are absent they fetch them and retry the decode once. They then release cached entries by
 * mode: 0 keeps them, 1 drops each file after it is read, 2 drops the whole group and decodes only
 * the requested file. Name-based methods lowercase and hash a name, then resolve it through the
 * index's group table and per-group entry tables. Static helpers for decompression, camera
 * placement, a widget script op and config records sit alongside.
 */
public final class ArchiveCache {
    // Script-op holders named here by their callers (EntityMatcher, ItemType, DebugCommand); nothing in the
    // tree sets them.
    static ScriptFlagTable flagTable;
    static ScriptValueTable lookupTable;
    static MemoryStore store;

    /**
     * Decoded entries, indexed by group and then by slot. decodeGroup creates a group's row with
     * index.slotCounts[group] cells. clearGroup and the release rules in the read methods drop it
     * again.
     */
    Object[][] chunks;

    /**
     * Raw, still-compressed bytes for each group as fetched by loadFileC. A non-null cell is what
     * hasFile, isGroupLoaded and getLoadProgress count as loaded, and decodeGroup needs it present
     * before it can decode.
     */
    Object[] loadedData;

    /**
     * Null until ensureIndexLoaded obtains it from source. The constructor sets it to null, so the
     * first call that needs the index triggers that load.
     */
    IndexArchive index;

    /**
     * One decompressor shared by every instance. decompressBytes both locks on it and inflates
     * through it, so concurrent callers take turns.
     */
    static GzipDecompressor decompressLock = new GzipDecompressor();

    static final int LOAD_NONE = 0;

    static final int LOAD_ZERO = 0;

    /**
     * Equals the mode value under which each read drops the file it has just returned.
     */
    public static final int LOAD_PER_FILE = 1;

    /**
     * Equals the mode value under which a read drops the group's whole row and decodeGroup
     * extracts only the requested file.
     */
    public static final int LOAD_PER_GROUP = 2;

    /**
     * When true, raw bytes are stored as read and dropped after each decode. When false, they pass
     * through ByteBufferUtils.wrapBytes and are kept.
     */
    boolean discardSource;

    /**
     * Supplies the index handle, raw group bytes and load progress, and receives load requests.
     * Every fetch in this class goes through it.
     */
    DataStore source;

    /**
     * When true, an out-of-range group or file throws IllegalArgumentException instead of making
     * the check report failure. Callers would otherwise turn that failure into false, -1, 0 or
     * null.
     */
    static boolean strictChecks = false;

    /**
     * Upper bound on the sizes decompressBytes accepts, read through a constant multiplier. A
     * value that reads as 0 turns the bound off.
     */
    static int maxSize = 0;

    /**
     * Holds the constructor's 0, 1 or 2 multiplied by a constant. Every read multiplies it by a
     * different constant before comparing with 0, 1 or 2, so set it only through the constructor.
     */
    int mode;

    static final int FLAG_SET = 1;

    static ClientState instance;

    public static ObjectModelCache sharedPool;
    // The index script op 1031 (002 ScriptOpHandlers.pushFieldValue) looks a record id up in; nothing in the tree sets it.
    static RecordIndex recordIndex;

    /**
     * Returns one file's bytes, decoding its group on demand. If decodeGroup fails, loadFileC
     * fetches the raw bytes and the decode is tried once more; a second failure returns null.
     * After a successful read, the mode decides what stays cached. Being synchronized keeps the
     * check, decode and release steps on one consistent chunks table.
     */
    public synchronized byte[] readChunk(int group, int file, int[] keys) {
        // Rejects out-of-range indices before chunks is touched. This call also loads the index,
        // which allocates chunks and loadedData.
        if (!isValidSlot(group, file, 320290334)) {
            return null;
        }
        byte[] data = null;
        // A cached entry is used as it is, whatever keys are passed now. Keys matter only when
        // decodeGroup actually runs.
        if (chunks[group] == null || null == chunks[group][file]) {
            if (!decodeGroup(group, file, keys, -451260974)) {
                // For a valid group, decodeGroup returns false only when loadedData[group] is
                // null, so fetching here is what lets the retry succeed. If source still has
                // nothing, the retry fails and null is returned.
                loadFileC(group, (byte) 125);
                if (!decodeGroup(group, file, keys, -451260974)) {
                    return null;
                }
            }
        }
        // decodeGroup creates this row before returning true, so its absence here is treated as an
        // error rather than a miss.
        if (chunks[group] == null) {
            throw new RuntimeException("");
        }
        // The entry can still be null after a successful decode. In mode 2 a file with no bytes is
        // never stored, and a slot that no entry of index.fileIds maps to is never filled. In both
        // cases the method returns null.
        if (null != chunks[group][file]) {
            data = ScriptUtil3.toByteArray(
                chunks[group][file],
                false,
                1462335342
            );
            // A null from toByteArray for a non-null entry is treated as an error rather than a
            // miss.
            if (data == null) {
                throw new RuntimeException("");
            }
        }
        if (null != data) {
            // Mode 1 releases only what was read: the file's cell, plus the whole row when the
            // group has a single slot. Example: in a 3-slot group the row stays with one cell
            // cleared. A later read of another file there finds a gap and decodes the whole group
            // again.
            if (-1051849181 * mode == 1) {
                chunks[group][file] = null;
                if (1 == index.slotCounts[group]) {
                    chunks[group] = null;
                }
            } else if (2 == mode * -1051849181) {
                chunks[group] = null;
            }
        }
        return data;
    }

    /**
     * Loads the index on first use and sizes both per-group tables from its group slot count, read
     * through a constant multiplier. It returns false while source has no index yet, leaving index
     * null so the next call tries again. Once the index is loaded, the tables are not reallocated
     * here.
     */
    synchronized boolean ensureIndexLoaded(int hint) {
        try {
            if (null == index) {
                index =
                        source.getHandle(
                                (byte) 22
                        );
                if (index == null) {
                    return false;
                }
                loadedData =
                        new Object[-546183275 * index.groupSlots];
                chunks =
                        new Object[-546183275 * index.groupSlots][];
            }
            return true;
        } catch (RuntimeException exception) {
            // Runtime failures are rethrown through GameThread.wrap with a short tag added, the
            // pattern each wrapped method in this class follows.
            throw GameThread.wrap(exception, "nv.y(" + ')');
        }
    }

    /**
     * Returns index.checksum read through a constant multiplier. While the index is unavailable it
     * throws IllegalStateException, wrapped.
     */
    public int getFileCount(int hint) {
        try {
            if (!ensureIndexLoaded(-438426633)) {
                throw new IllegalStateException("");
            }
            return 1770009263 * index.checksum;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.c(" + ')');
        }
    }

    /**
     * Maps a group id to its slot through index.groupLookup. It returns -1 when the index is
     * unavailable, or when the result is out of range or has a zero slot count.
     */
    public int resolveSlot(int group, int file) {
        try {
            if (!ensureIndexLoaded(-194252810)) {
                return -1;
            }
            int slot = index.groupLookup.findValueWithFlag(group, 96421367);
            if (!isSlotPresent(slot, (byte) -3)) {
                return -1;
            }
            return slot;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.r(" + ')');
        }
    }

    /**
     * Checks group and file against the index bounds only; it never looks at what is cached or
     * loaded. Example: with slotCounts {4, 0}, (0, 3) passes while (0, 4), (1, 0) and (2, 0) fail,
     * throwing instead when strictChecks is set.
     */
    public synchronized boolean isValidSlot(int group, int file, int hint) {
        try {
            if (!ensureIndexLoaded(-1336796621)) {
                return false;
            }
            if (
                    group < 0
                            || file < 0
                            || group >= index.slotCounts.length
                            || file >= index.slotCounts[group]
            ) {
                if (strictChecks) {
                    throw new IllegalArgumentException(group + " " + file);
                } else {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.g(" + ')');
        }
    }

    /**
     * Gives the same result as getFileCount, with the IllegalStateException left unwrapped.
     */
    public int getFileCountStrict() {
        if (!ensureIndexLoaded(-782173157)) {
            throw new IllegalStateException("");
        }
        return 1770009263 * index.checksum;
    }

    /**
     * Forwards the group to source.setIntAt and does not load or consult the index first.
     */
    public void requestLoad(int group, int file) {
        try {
            source.setIntAt(group, 1672098802);
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.i(" + ')');
        }
    }

    /**
     * Averages per-group progress over the groups that contain files, each weighted 100. Example:
     * three such groups at 100, 50 and 0 give 150 * 100 / 300 = 50. With no such group it reports
     * 100 rather than dividing by zero.
     */
    public synchronized int getLoadPercent() {
        if (!ensureIndexLoaded(-530826222)) {
            return 0;
        }
        int total = 0;
        int loaded = 0;
        // The loop runs over loadedData's length, so index.fileCounts needs an entry for every
        // allocated group slot.
        for (int g = 0; g < loadedData.length; g++) {
            if (index.fileCounts[g] > 0) {
                total += 100;
                loaded += getLoadProgress(g, 1978825691);
            }
        }
        if (total == 0) {
            return 100;
        }
        return loaded * 100 / total;
    }

    /**
     * Performs the same decode-on-demand read as readChunk, with failures wrapped by
     * GameThread.wrap. When any of the four keys is nonzero, decodeGroup deciphers the group
     * before decompressing it.
     */
    public synchronized byte[] readFile(
        int group, int file,
        int[] keys,
        byte salt
    ) {
        try {
            if (!isValidSlot(group, file, 467229269)) {
                return null;
            }
            byte[] data = null;
            // An entry already decoded is returned without deciphering again, so the keys passed
            // on a later call only matter once the entry has been released.
            if (
                    chunks[group] == null || null == chunks[group][file]
            ) {
                if (
                        !decodeGroup(group, file, keys, -451260974)
                ) {
                    loadFileC(group, (byte) 79);
                    if (
                            !decodeGroup(group, file, keys, -451260974)
                    ) {
                        return null;
                    }
                }
            }
            // This is the same guard as in readChunk: decodeGroup creates the row before it
            // reports success.
            if (chunks[group] == null) {
                throw new RuntimeException("");
            }
            if (null != chunks[group][file]) {
                data =
                        ScriptUtil3.toByteArray(
                                chunks[group][file],
                                false,
                                -2005997581
                        );
                if (data == null) {
                    throw new RuntimeException("");
                }
            }
            if (null != data) {
                // Release follows the same rules as readChunk. Mode 1 clears the file, and also
                // the row when the group has one slot; mode 2 clears the row; mode 0 keeps
                // everything.
                if (-1051849181 * mode == 1) {
                    chunks[group][file] = null;
                    if (1 == index.slotCounts[group]) {
                        chunks[group] = null;
                    }
                } else if (2 == mode * -1051849181) {
                    chunks[group] = null;
                }
            }
            return data;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.k(" + ')');
        }
    }

    /**
     * Reports whether a file can be read without waiting. That holds when its decoded entry is
     * cached or the group's raw bytes are held. Otherwise it asks loadFileC to fetch the raw bytes
     * and reports whether that worked, so a call can start or finish a load as a side effect.
     */
    public synchronized boolean hasFile(
        int group, int file,
        byte dummy
    ) {
        try {
            if (!isValidSlot(group, file, 1673111835)) {
                return false;
            }
            if (
                    null != chunks[group]
                            && chunks[group][file] != null
            ) {
                return true;
            }
            // Raw bytes are enough, because readFile can decode them without another fetch.
            if (null != loadedData[group]) {
                return true;
            }
            // The fetch writes source's current result into loadedData[group]. A null result
            // leaves the group counted as not loaded.
            loadFileC(group, (byte) 35);
            if (null != loadedData[group]) {
                return true;
            }
            return false;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.p(" + ')');
        }
    }

    /**
     * Forwards the value to source.setIntAt in the same way requestLoad does.
     */
    public void requestGroup(int file) {
        source.setIntAt(file, 1672098802);
    }

    /**
     * This is the group-level counterpart of hasFile. It is true when the raw bytes are held;
     * otherwise it tries one fetch through loadFileC. Invalid or empty groups, including -1 from a
     * failed name lookup, return false before loadedData is indexed.
     */
    public synchronized boolean isGroupLoaded(int group, int dummy) {
        try {
            if (!isSlotPresent(group, (byte) -29)) {
                return false;
            }
            if (null != loadedData[group]) {
                return true;
            }
            loadFileC(group, (byte) 111);
            if (null != loadedData[group]) {
                return true;
            }
            return false;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.l(" + ')');
        }
    }

    /**
     * Walks every group id the index lists and tries to fetch each one still missing. It keeps
     * going after the first miss, so every absent group gets a fetch attempt in one pass, and then
     * reports whether all are now held.
     */
    public synchronized boolean isFullyLoaded(short dummy) {
        try {
            if (!ensureIndexLoaded(-888357489)) {
                return false;
            }
            boolean ok = true;
            for (int i = 0; i < index.groupIds.length; i++) {
                int group = index.groupIds[i];
                if (loadedData[group] == null) {
                    loadFileC(group, (byte) 11);
                    if (loadedData[group] == null) {
                        ok = false;
                    }
                }
            }
            return ok;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.s(" + ')');
        }
    }

    /**
     * Reads without keys, so decodeGroup never deciphers on this path.
     */
    public byte[] readFileSimple(int group, int file, byte dummy) {
        try {
            return readFile(group, file, null, (byte) 54);
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.n(" + ')');
        }
    }

    /**
     * Returns the number of group slots in the index, or -1 while the index is unavailable.
     */
    public int getGroupCount() {
        if (!ensureIndexLoaded(-1827613263)) {
            return -1;
        }
        return index.slotCounts.length;
    }

    /**
     * Reads a file named by a single number. When the index has one group, the number is a file in
     * group 0. Otherwise it is a group that must have exactly one slot, and its file 0 is read.
     * Example: with slotCounts {1, 1, 5}, 1 reads group 1 file 0 and 2 throws; with slotCounts
     * {7}, 2 reads group 0 file 2.
     */
    public synchronized byte[] readFirstFile(int group, int dummy) {
        try {
            if (!ensureIndexLoaded(-1751812889)) {
                return null;
            }
            if (1 == index.slotCounts.length) {
                return readFileSimple(0, group, (byte) 1);
            }
            if (!isSlotPresent(group, (byte) -57)) {
                return null;
            }
            if (index.slotCounts[group] == 1) {
                return readFileSimple(group, 0, (byte) 1);
            }
            // A group with several slots cannot be named by one number, so this case is an error
            // rather than a null result.
            throw new RuntimeException();
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.f(" + ')');
        }
    }

    /**
     * Returns the slot ids of a group's files in storage order. Without an id table in the index
     * the ids are 0 to fileCounts minus 1. With one, the index's own array is returned, so callers
     * must not modify it.
     */
    public synchronized int[] getFileIds(int group, int dummy) {
        try {
            if (!isSlotPresent(group, (byte) 45)) {
                return null;
            }
            int[] ids = index.fileIds[group];
            if (null == ids) {
                // These identity ids are built fresh on each call and are not stored back into the
                // index.
                ids = new int[index.fileCounts[group]];
                for (int i = 0; i < ids.length; ++i) {
                    ids[i] = i;
                }
            }
            return ids;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.t(" + ')');
        }
    }

    /**
     * Uses readFirstFile's single-number dispatch but only bounds-checks the resolved group and
     * file through isValidSlot. Nothing is fetched or decoded.
     */
    public boolean isFilePresent(int group, int file) {
        try {
            if (!ensureIndexLoaded(-2094705702)) {
                return false;
            }
            if (index.slotCounts.length == 1) {
                return isValidSlot(0, group, 1369827317);
            }
            if (!isSlotPresent(group, (byte) -59)) {
                return false;
            }
            if (1 == index.slotCounts[group]) {
                return isValidSlot(group, 0, 1714596136);
            }
            throw new RuntimeException();
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.z(" + ')');
        }
    }

    /**
     * Returns the group's slot count, which is the size decodeGroup gives the row, not
     * index.fileCounts. Invalid groups give 0.
     */
    public int getFileCountInGroup(int group, int dummy) {
        try {
            if (!isSlotPresent(group, (byte) -12)) {
                return 0;
            }
            return index.slotCounts[group];
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.u(" + ')');
        }
    }

    /**
     * Runs the same dispatch and checks as isFilePresent, without the wrapping.
     */
    public boolean hasEntry(int group) {
        if (!ensureIndexLoaded(-917449705)) {
            return false;
        }
        if (index.slotCounts.length == 1) {
            return isValidSlot(0, group, 1487717290);
        }
        if (!isSlotPresent(group, (byte) 81)) {
            return false;
        }
        if (1 == index.slotCounts[group]) {
            return isValidSlot(group, 0, 1549652216);
        }
        throw new RuntimeException();
    }

    /**
     * Applies readFirstFile's single-number dispatch to hasFile, so it can start a fetch of the
     * group it resolves to.
     */
    public synchronized boolean hasFileAlt(int group) {
        if (!ensureIndexLoaded(-1496775385)) {
            return false;
        }
        if (index.slotCounts.length == 1) {
            return hasFile(0, group, (byte) 14);
        }
        if (!isSlotPresent(group, (byte) -1)) {
            return false;
        }
        if (1 == index.slotCounts[group]) {
            return hasFile(group, 0, (byte) -42);
        }
        throw new RuntimeException();
    }

    /**
     * Accepts only modes 0, 1 and 2; anything else throws IllegalArgumentException, wrapped.
     * Nothing is loaded here, because the index and tables appear on the first call that needs
     * them.
     */
    public ArchiveCache(
        DataStore source, boolean discardSource,
        int mode
    ) {
        try {
            index = null;
            if (mode < 0 || mode > 2) {
                throw new IllegalArgumentException("");
            }
            this.source = source;
            this.discardSource = discardSource;
            this.mode = -713420405 * mode;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.<init>(" + ')');
        }
    }

    /**
     * Drops the group's decoded entries but keeps its raw bytes. With discardSource false, the
     * next read decodes again without fetching. With discardSource true, the raw bytes were
     * already released after decoding, so the next read fetches them again.
     */
    public synchronized void clearGroup(int group) {
        if (!isSlotPresent(group, (byte) 73)) {
            return;
        }
        if (chunks != null) {
            chunks[group] = null;
        }
    }

    /**
     * Performs the same check as isSlotPresent without the wrapping: the group must be in range
     * and have a nonzero slot count.
     */
    synchronized boolean isSlotLoadedAlt(int group) {
        if (!ensureIndexLoaded(-2000621308)) {
            return false;
        }
        if (
                group < 0
                        || group >= index.slotCounts.length
                        || index.slotCounts[group] == 0
        ) {
            if (strictChecks) {
                throw new IllegalArgumentException(
                        Integer.toString(group)
                );
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Frees the index's name lookup structures: clearIds removes the group table and clearTables
     * the per-group entry tables. The name-based methods, resolveSlot and findSlot read these
     * fields without a null check. Clear them only once those lookups are no longer needed.
     */
    public void clearCaches(
        boolean clearIds, boolean clearTables,
        int hint
    ) {
        try {
            if (!ensureIndexLoaded(-163988390)) {
                return;
            }
            if (clearIds) {
                index.groupLookupValues = null;
                index.groupLookup = null;
            }
            if (clearTables) {
                index.fileLookupValues = (int[][]) null;
                index.fileLookupTables = null;
            }
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.w(" + ')');
        }
    }

    public boolean hasNamedFile(String name, int hint) {
        try {
            if (!ensureIndexLoaded(-447604454)) {
                return false;
            }
            // Lowercasing before hashing makes the lookup ignore case.
            String lower = name.toLowerCase();
            int slot =
                    index.groupLookup.findValueWithFlag(
                            UpdateThread.hashString(
                                    lower,
                                    (byte) -124
                            ),
                            -1071968713
                    );
            // Only the sign of the slot is checked here. Unlike findNamedFile, this method does
            // not require the slot to be in range or to hold files.
            if (slot < 0) {
                return false;
            }
            return true;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.h(" + ')');
        }
    }

    /**
     * Resolves the group name, then the entry name in that group's lookup table. Both results must
     * be non-negative for it to return true, and nothing is loaded.
     */
    public boolean hasNamedEntry(
        String name, String displayName,
        int hint
    ) {
        try {
            if (!ensureIndexLoaded(-1422128121)) {
                return false;
            }
            String lower = name.toLowerCase();
            String lowerEntry = displayName.toLowerCase();
            int slot =
                    this.index.groupLookup.findValueWithFlag(
                            UpdateThread.hashString(
                                    lower,
                                    (byte) -16
                            ),
                            -705873497
                    );
            if (slot < 0) {
                return false;
            }
            if (
                    this.index.fileLookupTables[slot].findValueWithFlag(
                            UpdateThread.hashString(
                                    lowerEntry,
                                    (byte) -82
                            ),
                            -577889348
                    ) < 0
            ) {
                return false;
            }
            return true;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.e(" + ')');
        }
    }

    /**
     * Reads an entry by group name and entry name. The entry lookup result goes straight to
     * readFileSimple as the file, so a negative miss is rejected by isValidSlot. That gives null,
     * or throws when strictChecks is set.
     */
    public synchronized byte[] readNamedEntry(
        String name, String displayName,
        byte dummy
    ) {
        try {
            if (!ensureIndexLoaded(-739268569)) {
                return null;
            }
            String lower = name.toLowerCase();
            String lowerEntry = displayName.toLowerCase();
            int slot =
                    this.index.groupLookup.findValueWithFlag(
                            UpdateThread.hashString(
                                    lower,
                                    (byte) -13
                            ),
                            -1938546518
                    );
            // isSlotPresent turns a miss on the group name into null before fileLookupTables is
            // indexed with it.
            if (!isSlotPresent(slot, (byte) 49)) {
                return null;
            }
            return readFileSimple(
                    slot,
                    this.index.fileLookupTables[slot].findValueWithFlag(
                            UpdateThread.hashString(
                                    lowerEntry,
                                    (byte) -81
                            ),
                            123439848
                    ),
                    (byte) 1
            );
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.ah(" + ')');
        }
    }

    /**
     * Returns 0 for an invalid group and 100 once raw bytes are held. Otherwise it returns
     * whatever source reports for the group through getPairAt. The load-percentage methods average
     * these values.
     */
    synchronized int getLoadProgress(int group, int hint) {
        try {
            if (!isSlotPresent(group, (byte) -33)) {
                return 0;
            }
            if (loadedData[group] != null) {
                return 100;
            }
            return source.getPairAt(group, 2059610096);
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.q(" + ')');
        }
    }

    public boolean hasNamedFileAd(String name, int hint) {
        try {
            // Chooses how to split the name. If findNamedFile resolves the fixed literal argument
            // to a group, the name is tried as an entry in that group. Otherwise the name is
            // treated as the group and the literal as the entry. Either way hasNamedFileImpl may
            // start a fetch.
            if (findNamedFile("", -1174235947) != -1) {
                return hasNamedFileImpl("", name, (byte) 26);
            }
            return hasNamedFileImpl(name, "", (byte) 108);
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.ad(" + ')');
        }
    }

    /**
     * Applies readFirstFile's single-number dispatch to hasFile, as hasFileAlt does, with failures
     * wrapped.
     */
    public synchronized boolean hasFileStrict(int group, int dummy) {
        try {
            if (!ensureIndexLoaded(-1875762042)) {
                return false;
            }
            if (index.slotCounts.length == 1) {
                return hasFile(0, group, (byte) -38);
            }
            if (!isSlotPresent(group, (byte) -6)) {
                return false;
            }
            if (1 == index.slotCounts[group]) {
                return hasFile(group, 0, (byte) -7);
            }
            throw new RuntimeException();
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.x(" + ')');
        }
    }

    /**
     * Returns getLoadProgress of the named group. That is 0 when the name resolves to nothing
     * valid, 100 when its raw bytes are held, and otherwise the progress source reports.
     */
    public int getNamedFileCount(String name, byte salt) {
        try {
            if (!ensureIndexLoaded(-938979163)) {
                return 0;
            }
            String lower = name.toLowerCase();
            int slot =
                    index.groupLookup.findValueWithFlag(
                            UpdateThread.hashString(
                                    lower,
                                    (byte) -43
                            ),
                            -323462305
                    );
            // A miss yields a negative slot, which getLoadProgress turns into 0, or an exception
            // when strictChecks is set.
            return getLoadProgress(slot, 1191636016);
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.as(" + ')');
        }
    }

    /**
     * Performs the same lazy index load and table allocation as ensureIndexLoaded, without the
     * exception wrapping.
     */
    synchronized boolean ensureIndexAlt() {
        if (null == index) {
            index =
                    source.getHandle(
                            (byte) -30
                    );
            if (index == null) {
                return false;
            }
            loadedData =
                    new Object[-546183275 * index.groupSlots];
            chunks =
                    new Object[-546183275 * index.groupSlots][];
        }
        return true;
    }

    /**
     * Performs the same lazy index load and table allocation as ensureIndexLoaded, without the
     * exception wrapping.
     */
    synchronized boolean ensureIndexB() {
        if (null == index) {
            index =
                    source.getHandle(
                            (byte) -83
                    );
            if (index == null) {
                return false;
            }
            loadedData =
                    new Object[-546183275 * index.groupSlots];
            chunks =
                    new Object[-546183275 * index.groupSlots][];
        }
        return true;
    }

    /**
     * Behaves the same as readChunk: validate, decode with one fetch-and-retry, then release by
     * mode.
     */
    public synchronized byte[] readChunkA(
        int group, int file,
        int[] keys
    ) {
        if (!isValidSlot(group, file, 578413610)) {
            return null;
        }
        byte[] data = null;
        // A cached entry is returned as it is; the keys only take effect when a decode runs.
        if (chunks[group] == null || null == chunks[group][file]) {
            if (!decodeGroup(group, file, keys, -451260974)) {
                loadFileC(group, (byte) 91);
                if (!decodeGroup(group, file, keys, -451260974)) {
                    return null;
                }
            }
        }
        if (chunks[group] == null) {
            throw new RuntimeException("");
        }
        if (null != chunks[group][file]) {
            data =
                    ScriptUtil3.toByteArray(
                            chunks[group][file],
                            false,
                            -302907108
                    );
            if (data == null) {
                throw new RuntimeException("");
            }
        }
        if (null != data) {
            if (-1051849181 * mode == 1) {
                chunks[group][file] = null;
                if (1 == index.slotCounts[group]) {
                    chunks[group] = null;
                }
            } else if (2 == mode * -1051849181) {
                chunks[group] = null;
            }
        }
        return data;
    }

    /**
     * Returns the group slot count, or -1 while the index is unavailable, with failures wrapped.
     */
    public int getGroupCountAlt(byte dummy) {
        try {
            if (!ensureIndexLoaded(-1058027993)) {
                return -1;
            }
            return index.slotCounts.length;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.v(" + ')');
        }
    }

    /**
     * Performs the same name-based read as readNamedEntry without the wrapping. An entry miss ends
     * as null through isValidSlot, or throws under strictChecks.
     */
    public synchronized byte[] readNamedEntryA(
        String name, String displayName
    ) {
        if (!ensureIndexLoaded(-1013718277)) {
            return null;
        }
        String lower = name.toLowerCase();
        String lowerEntry = displayName.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -26
                        ),
                        961895309
                );
        if (!isSlotPresent(slot, (byte) 47)) {
            return null;
        }
        return readFileSimple(
                slot,
                this.index.fileLookupTables[slot].findValueWithFlag(
                        UpdateThread.hashString(
                                lowerEntry,
                                (byte) -54
                        ),
                        -1477865671
                ),
                (byte) 1
        );
    }

    /**
     * Gives the same result as getLoadProgress without the wrapping: 0 when invalid, 100 when
     * held, otherwise source's value.
     */
    synchronized int getGroupProgress(int group) {
        if (!isSlotPresent(group, (byte) 110)) {
            return 0;
        }
        if (loadedData[group] != null) {
            return 100;
        }
        return source.getPairAt(group, 2059610096);
    }

    /**
     * Performs the same check as isSlotPresent, without the wrapping.
     */
    synchronized boolean isGroupValid(int group) {
        if (!ensureIndexLoaded(-1976988487)) {
            return false;
        }
        if (
                group < 0
                        || group >= index.slotCounts.length
                        || index.slotCounts[group] == 0
        ) {
            if (strictChecks) {
                throw new IllegalArgumentException(
                        Integer.toString(group)
                );
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Performs the same bounds-only check as isValidSlot, without the wrapping.
     */
    public synchronized boolean isSlotLoaded(int group, int file) {
        if (!ensureIndexLoaded(-90056878)) {
            return false;
        }
        if (
                group < 0
                        || file < 0
                        || group >= index.slotCounts.length
                        || file >= index.slotCounts[group]
        ) {
            if (strictChecks) {
                throw new IllegalArgumentException(group + " " + file);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Performs the same bounds-only check as isValidSlot, without the wrapping.
     */
    public synchronized boolean isSlotLoadedB(int group, int file) {
        if (!ensureIndexLoaded(-206934858)) {
            return false;
        }
        if (
                group < 0
                        || file < 0
                        || group >= index.slotCounts.length
                        || file >= index.slotCounts[group]
        ) {
            if (strictChecks) {
                throw new IllegalArgumentException(group + " " + file);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Performs the same bounds-only check as isValidSlot, without the wrapping.
     */
    public synchronized boolean isSlotLoadedC(int group, int file) {
        if (!ensureIndexLoaded(-914570346)) {
            return false;
        }
        if (
                group < 0
                        || file < 0
                        || group >= index.slotCounts.length
                        || file >= index.slotCounts[group]
        ) {
            if (strictChecks) {
                throw new IllegalArgumentException(group + " " + file);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores whatever source.getBytesRange returns for the group, passed through
     * ByteBufferUtils.wrapBytes unless discardSource is set. Callers read a null left in
     * loadedData as not yet available.
     */
    synchronized void loadFileA(int file) {
        if (discardSource) {
            loadedData[file] =
                    source.getBytesRange(
                            file,
                            -2090891004
                    );
        } else {
            loadedData[file] =
                    ByteBufferUtils.wrapBytes(
                            source.getBytesRange(file, -2036826802),
                            false);
        }
    }

    /**
     * Follows the same fetch and storage rule as loadFileA.
     */
    synchronized void readFileRawB(int file) {
        if (discardSource) {
            loadedData[file] =
                    source.getBytesRange(
                            file,
                            -1850183791
                    );
        } else {
            loadedData[file] =
                    ByteBufferUtils.wrapBytes(
                            source.getBytesRange(file, -2139643834),
                            false);
        }
    }

    /**
     * Clears the group's whole decoded row, as clearGroup does, whichever file is passed.
     */
    public synchronized void clearSlot(int group, int file) {
        try {
            if (!isSlotPresent(group, (byte) 38)) {
                return;
            }
            if (chunks != null) {
                chunks[group] = null;
            }
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.o(" + ')');
        }
    }

    /**
     * Runs the same two-step name check as hasNamedEntry, without the wrapping; nothing is loaded.
     */
    public boolean hasNamedEntryA(
        String name, String displayName
    ) {
        if (!ensureIndexLoaded(-492462676)) {
            return false;
        }
        String lower = name.toLowerCase();
        String lowerEntry = displayName.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -5
                        ),
                        -1614338110
                );
        if (slot < 0) {
            return false;
        }
        if (
                this.index.fileLookupTables[slot].findValueWithFlag(
                        UpdateThread.hashString(
                                lowerEntry,
                                (byte) -49
                        ),
                        -588852109
                ) < 0
        ) {
            return false;
        }
        return true;
    }

    /**
     * Gives the same keyless read as readFileSimple, without an extra wrapping layer.
     */
    public byte[] readFileRaw(int group, int file) {
        return readFile(group, file, null, (byte) 101);
    }

    /**
     * Behaves the same as readChunk: validate, decode with one fetch-and-retry, then release by
     * mode.
     */
    public synchronized byte[] readChunkB(
        int group, int file,
        int[] keys
    ) {
        if (!isValidSlot(group, file, 33306138)) {
            return null;
        }
        byte[] data = null;
        if (chunks[group] == null || null == chunks[group][file]) {
            if (!decodeGroup(group, file, keys, -451260974)) {
                loadFileC(group, (byte) 10);
                if (!decodeGroup(group, file, keys, -451260974)) {
                    return null;
                }
            }
        }
        if (chunks[group] == null) {
            throw new RuntimeException("");
        }
        if (null != chunks[group][file]) {
            data =
                    ScriptUtil3.toByteArray(
                            chunks[group][file],
                            false,
                            -1849131147
                    );
            if (data == null) {
                throw new RuntimeException("");
            }
        }
        if (null != data) {
            if (mode * -1051849181 == 1) {
                chunks[group][file] = null;
                if (1 == index.slotCounts[group]) {
                    chunks[group] = null;
                }
            } else if (2 == mode * -1051849181) {
                chunks[group] = null;
            }
        }
        return data;
    }

    /**
     * Runs the same two-step name check as hasNamedEntry, without the wrapping.
     */
    public boolean hasNamedEntryB(
        String name, String displayName
    ) {
        if (!ensureIndexLoaded(-592505523)) {
            return false;
        }
        String lower = name.toLowerCase();
        String lowerEntry = displayName.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -66
                        ),
                        -2021626818
                );
        if (slot < 0) {
            return false;
        }
        if (
                this.index.fileLookupTables[slot].findValueWithFlag(
                        UpdateThread.hashString(
                                lowerEntry,
                                (byte) -61
                        ),
                        -2064844565
                ) < 0
        ) {
            return false;
        }
        return true;
    }

    /**
     * Behaves the same as readChunk: validate, decode with one fetch-and-retry, then release by
     * mode.
     */
    public synchronized byte[] readChunkC(
        int group, int file,
        int[] keys
    ) {
        if (!isValidSlot(group, file, 1545825885)) {
            return null;
        }
        byte[] data = null;
        if (chunks[group] == null || null == chunks[group][file]) {
            if (!decodeGroup(group, file, keys, -451260974)) {
                loadFileC(group, (byte) 88);
                if (!decodeGroup(group, file, keys, -451260974)) {
                    return null;
                }
            }
        }
        if (chunks[group] == null) {
            throw new RuntimeException("");
        }
        if (null != chunks[group][file]) {
            data =
                    ScriptUtil3.toByteArray(
                            chunks[group][file],
                            false,
                            1978092517
                    );
            if (data == null) {
                throw new RuntimeException("");
            }
        }
        if (null != data) {
            if (mode * -1051849181 == 1) {
                chunks[group][file] = null;
                if (1 == index.slotCounts[group]) {
                    chunks[group] = null;
                }
            } else if (2 == mode * -1051849181) {
                chunks[group] = null;
            }
        }
        return data;
    }

    /**
     * Forwards the value to source.setIntAt in the same way requestGroup does.
     */
    public void requestGroupAlt(int file) {
        source.setIntAt(file, 1672098802);
    }

    /**
     * Follows the same rule as hasFile: true when the entry is cached or the raw bytes are held,
     * otherwise it tries one fetch.
     */
    public synchronized boolean hasSlotLoaded(int group, int file) {
        if (!isValidSlot(group, file, 739897106)) {
            return false;
        }
        if (
                null != chunks[group]
                        && chunks[group][file] != null
        ) {
            return true;
        }
        if (null != loadedData[group]) {
            return true;
        }
        loadFileC(group, (byte) 98);
        if (null != loadedData[group]) {
            return true;
        }
        return false;
    }

    /**
     * Returns index.checksum through its constant, and throws IllegalStateException unwrapped
     * while the index is unavailable.
     */
    public int getFileCountChecked() {
        if (!ensureIndexLoaded(-436925638)) {
            throw new IllegalStateException("");
        }
        return 1770009263 * index.checksum;
    }

    /**
     * Hashes the lowercased name to a slot and hands it to isGroupLoaded, which returns false for
     * a miss and otherwise may fetch the group.
     */
    public boolean isNamedGroupLoaded(String name, int dummy) {
        try {
            if (!ensureIndexLoaded(-541083989)) {
                return false;
            }
            String lower = name.toLowerCase();
            return isGroupLoaded(
                    index.groupLookup.findValueWithFlag(
                            UpdateThread.hashString(
                                    lower,
                                    (byte) -62
                            ),
                            -1805926847
                    ),
                    2088053421
            );
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.aj(" + ')');
        }
    }

    /**
     * Performs the same fetch-everything pass as isFullyLoaded, without the wrapping. Each missing
     * group gets one attempt before the result is reported.
     */
    public synchronized boolean isFullyLoadedAlt() {
        if (!ensureIndexLoaded(-702705349)) {
            return false;
        }
        boolean ok = true;
        for (int i = 0; i < index.groupIds.length; i++) {
            int group = index.groupIds[i];
            if (loadedData[group] == null) {
                loadFileC(group, (byte) 75);
                if (loadedData[group] == null) {
                    ok = false;
                }
            }
        }
        return ok;
    }

    /**
     * Performs the same id-to-slot lookup as resolveSlot, returning -1 for any miss, without the
     * wrapping.
     */
    public int findSlot(int group) {
        if (!ensureIndexLoaded(-32344909)) {
            return -1;
        }
        int slot = this.index.groupLookup.findValueWithFlag(group, -1195720787);
        if (!isSlotPresent(slot, (byte) 18)) {
            return -1;
        }
        return slot;
    }

    /**
     * Computes the same weighted load percentage as getLoadPercent, including the 100 returned
     * when no group has files.
     */
    public synchronized int getGroupCountAlt2() {
        if (!ensureIndexLoaded(-46073861)) {
            return 0;
        }
        int total = 0;
        int loaded = 0;
        for (int g = 0; g < loadedData.length; g++) {
            if (index.fileCounts[g] > 0) {
                total += 100;
                loaded += getLoadProgress(g, 2118176123);
            }
        }
        if (total == 0) {
            return 100;
        }
        return loaded * 100 / total;
    }

    /**
     * Uses the same name-splitting choice as hasNamedFileAd, without the wrapping.
     */
    public boolean hasNamedFileC(String name) {
        if (findNamedFile("", -895094058) != -1) {
            return hasNamedFileImpl("", name, (byte) 47);
        }
        return hasNamedFileImpl(name, "", (byte) 52);
    }

    /**
     * Uses the same single-number dispatch as readFirstFile, without the wrapping.
     */
    public synchronized byte[] readGroupFirst(int group) {
        if (!ensureIndexLoaded(-1921126731)) {
            return null;
        }
        if (1 == index.slotCounts.length) {
            return readFileSimple(0, group, (byte) 1);
        }
        if (!isSlotPresent(group, (byte) -57)) {
            return null;
        }
        if (index.slotCounts[group] == 1) {
            return readFileSimple(group, 0, (byte) 1);
        }
        throw new RuntimeException();
    }

    /**
     * Uses the same single-number dispatch as readFirstFile, without the wrapping.
     */
    public synchronized byte[] readGroupFirstAlt(int group) {
        if (!ensureIndexLoaded(-2114390326)) {
            return null;
        }
        if (1 == index.slotCounts.length) {
            return readFileSimple(0, group, (byte) 1);
        }
        if (!isSlotPresent(group, (byte) 30)) {
            return null;
        }
        if (index.slotCounts[group] == 1) {
            return readFileSimple(group, 0, (byte) 1);
        }
        throw new RuntimeException();
    }

    /**
     * Returns the same file ids as getFileIds, including the index's own array when there is one,
     * without the wrapping.
     */
    public synchronized int[] getFileIdsOf(int group) {
        if (!isSlotPresent(group, (byte) -59)) {
            return null;
        }
        int[] ids = index.fileIds[group];
        if (null == ids) {
            ids = new int[index.fileCounts[group]];
            for (int i = 0; i < ids.length; ++i) {
                ids[i] = i;
            }
        }
        return ids;
    }

    /**
     * Splits a group's raw bytes into per-file entries in chunks[group]. It returns false only for
     * an invalid group or missing raw bytes, which callers answer by fetching and retrying. If
     * every file already has an entry, it returns at once. Otherwise it deciphers when keys are
     * given, decompresses, and stores the files according to mode.
     */
    synchronized boolean decodeGroup(
        int group, int file,
        int[] keys,
        int dummy
    ) {
        try {
            if (!isSlotPresent(group, (byte) 87)) {
                return false;
            }
            if (null == loadedData[group]) {
                return false;
            }
            // The fileCount files live in a row of slotCounts[group] cells. fileIds maps each file
            // position to a slot, and a null table means positions and slots are the same.
            // Example: fileIds {0, 3, 7} fills cells 0, 3 and 7 of the row.
            int fileCount = index.fileCounts[group];
            int[] fileIds = index.fileIds[group];
            if (null == chunks[group]) {
                chunks[group] = new Object[index.slotCounts[group]];
            }
            Object[] objects = chunks[group];
            // One missing entry is enough to decode the whole group again. Entries that already
            // exist are then overwritten with fresh ones.
            boolean complete = true;
            for (int i = 0; i < fileCount; ++i) {
                int slot;
                if (fileIds == null) {
                    slot = i;
                } else {
                    slot = fileIds[i];
                }
                if (objects[slot] == null) {
                    complete = false;
                    break;
                }
            }
            if (complete) {
                return true;
            }
            byte[] raw;
            // Deciphering runs only when keys is non-null and holds at least one nonzero value.
            // Otherwise the stored bytes are decompressed as they are.
            if (
                    keys != null
                            && (
                            keys[0] != 0
                                    || keys[1] != 0
                                    || keys[2] != 0
                                    || 0 != keys[3]
                    )
            ) {
                // Work on a copy and decipher the payload after the container header
                raw =
                        ScriptUtil3.toByteArray(
                                loadedData[group],
                                true,
                                2085178295
                        );
                PacketBuffer buf = new PacketBuffer(raw);
                // The range starts at 5, just past the type byte and the 4-byte length read next.
                // Its end adds 5 to that length when the type byte is 0 and 9 otherwise, which
                // matches the extra 4-byte size decompressBytes reads for compressed data.
                // Example: type 1 with length 100 gives an end of 109.
                int header = buf.readUnsignedByte((byte) -79);
                buf.decipherRange(
                        keys,
                        5,
                        buf.readInt(
                                273096975
                        ) + (header == 0 ? 5 : 9),
                        (byte) 27
                );
            } else {
                raw =
                        ScriptUtil3.toByteArray(
                                loadedData[group],
                                false,
                                -810130615
                        );
            }

            byte[] plain;
            try {
                plain = ResourceLoadTask.decompress(raw, 487536664);
            } catch (RuntimeException exception) {
                // The message carries the key flag, the group, the length, and hashes of the whole
                // buffer and of all but its last two bytes. It also carries the group's name hash
                // and the index checksum, so a bad group can be identified from the error alone.
                throw GameThread.wrap(exception,
                        (keys != null)
                                + " "
                                + group
                                + " "
                                + raw.length
                                + " "
                                + PacketBuffer.hashBytes(
                                        raw,
                                raw.length)
                                + " "
                                + PacketBuffer.hashBytes(
                                        raw,
                                raw.length - 2)
                                + " "
                                + index.nameHashes[group]
                                + " "
                                + 1770009263 * index.checksum);
            }
            // The raw bytes are released only after decompression succeeds, so a failed decode
            // keeps them for another attempt.
            if (discardSource) {
                loadedData[group] = null;
            }
            // Example of a multi-file table: 2 files in 1 chunk with size ints 10 and 5 give sizes
            // 10 and 15, because each int adds to a running sum. plain then holds 25 data bytes, 8
            // table bytes and the count byte, so length is 33 and pos is 33 - 8 = 25.
            if (fileCount > 1) {
                // The last byte holds the chunk count; delta-coded sizes precede it
                if (-1051849181 * mode != 2) {
                    int length = plain.length;
                    length--;
                    int chunkCount = plain[length] & 255;
                    // pos is where the size table starts, directly after the last data byte. The
                    // buffer is moved there through its scaled position field.
                    int pos = length - chunkCount * fileCount * 4;
                    PacketBuffer buf = new PacketBuffer(plain);
                    int[] sizes = new int[fileCount];
                    buf.position = pos * 416850267;
                    // The first pass adds up each file's size over all chunks, so each output
                    // array is allocated once at its full length.
                    for (int c = 0; c < chunkCount; c++) {
                        int acc = 0;
                        for (int f = 0; f < fileCount; f++) {
                            acc +=
                                    buf.readInt(
                                            1195983249
                                    );
                            sizes[f] += acc;
                        }
                    }
                    byte[][] parts = new byte[fileCount][];
                    for (int c = 0; c < fileCount; c++) {
                        parts[c] = new byte[sizes[c]];
                        // sizes is reused as each file's write offset during the second pass.
                        sizes[c] = 0;
                    }
                    buf.position = pos * 416850267;
                    int off = 0;
                    // The second pass rereads the same table and copies data in chunk order, file
                    // by file, advancing one shared read offset through plain.
                    for (int c = 0; c < chunkCount; c++) {
                        int step = 0;
                        for (int f = 0; f < fileCount; f++) {
                            step +=
                                    buf.readInt(
                                            1677202379
                                    );
                            System.arraycopy(
                                    plain,
                                    off,
                                    parts[f],
                                    sizes[f],
                                    step
                            );
                            sizes[f] += step;
                            off += step;
                        }
                    }
                    // Each finished file goes to the slot fileIds maps it to, or to its own
                    // position when there is no id table.
                    for (int c = 0; c < fileCount; c++) {
                        int slot;
                        if (fileIds == null) {
                            slot = c;
                        } else {
                            slot = fileIds[c];
                        }
                        // Mode 0 stores files through ByteBufferUtils.wrapBytes. Modes 1 and 2 store
                        // the plain byte arrays.
                        if (0 == -1051849181 * mode) {
                            objects[slot] =
                                    ByteBufferUtils.wrapBytes(
                                            parts[c],
                                            false);
                        } else {
                            objects[slot] = parts[c];
                        }
                    }
                } else {
                    // Mode 2 keeps only the requested file. One pass totals its bytes across
                    // chunks, and a second pass copies just those bytes.
                    int length = plain.length;
                    length--;
                    int chunkCount = plain[length] & 255;
                    int pos = length - chunkCount * fileCount * 4;
                    PacketBuffer buf = new PacketBuffer(plain);
                    int total = 0;
                    int lastId = 0;
                    buf.position = 416850267 * pos;
                    for (int c = 0; c < chunkCount; c++) {
                        int step = 0;
                        for (int f = 0; f < fileCount; f++) {
                            step +=
                                    buf.readInt(
                                            75543909
                                    );
                            int slot;
                            if (fileIds == null) {
                                slot = f;
                            } else {
                                slot = fileIds[f];
                            }
                            // file is compared with the mapped slot id, so a file that no entry of
                            // fileIds maps to matches nothing and total stays 0.
                            if (slot == file) {
                                total += step;
                                lastId = slot;
                            }
                        }
                    }
                    // With zero bytes nothing is stored, yet true is still returned, so the reader
                    // finds a null entry and returns null.
                    if (0 == total) {
                        return true;
                    }
                    byte[] parts = new byte[total];
                    int w = 0;
                    buf.position = pos * 416850267;
                    int off = 0;
                    for (int c = 0; c < chunkCount; c++) {
                        int step = 0;
                        for (int f = 0; f < fileCount; f++) {
                            step +=
                                    buf.readInt(
                                            2018220907
                                    );
                            int slot;
                            if (fileIds == null) {
                                slot = f;
                            } else {
                                slot = fileIds[f];
                            }
                            if (file == slot) {
                                System.arraycopy(
                                        plain,
                                        off,
                                        parts,
                                        w,
                                        step
                                );
                                w += step;
                            }
                            off += step;
                        }
                    }
                    // lastId equals file whenever total is nonzero, so the bytes land in the
                    // requested cell.
                    objects[lastId] = parts;
                }
            } else {
                // In a single-file group the whole decompressed buffer is that file, with no chunk
                // table to strip.
                int slot;
                if (null == fileIds) {
                    slot = 0;
                } else {
                    slot = fileIds[0];
                }
                if (0 == mode * -1051849181) {
                    objects[slot] =
                            ByteBufferUtils.wrapBytes(
                                    plain,
                                    false);
                } else {
                    objects[slot] = plain;
                }
            }
            return true;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.j(" + ')');
        }
    }

    /**
     * Runs the same dispatch and bounds-only checks as isFilePresent, without the wrapping.
     */
    public boolean hasEntryB(int group) {
        if (!ensureIndexLoaded(-78201825)) {
            return false;
        }
        if (index.slotCounts.length == 1) {
            return isValidSlot(0, group, 1357669702);
        }
        if (!isSlotPresent(group, (byte) 36)) {
            return false;
        }
        if (1 == index.slotCounts[group]) {
            return isValidSlot(group, 0, 1546284919);
        }
        throw new RuntimeException();
    }

    /**
     * Computes the same weighted load percentage as getLoadPercent, with failures wrapped.
     */
    public synchronized int getLoadPercentScaled(int hint) {
        try {
            if (!ensureIndexLoaded(-939886814)) {
                return 0;
            }
            int total = 0;
            int loaded = 0;
            for (int g = 0; g < loadedData.length; g++) {
                if (index.fileCounts[g] > 0) {
                    total += 100;
                    loaded += getLoadProgress(g, 2061231443);
                }
            }
            if (total == 0) {
                return 100;
            }
            return loaded * 100 / total;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(
                    exception,
                    "nv.m(" + ')'
            );
        }
    }

    /**
     * Resolves a group name to its slot. It returns -1 when the index is unavailable or the name
     * maps to no group with a nonzero slot count.
     */
    public int findNamedFile(String name, int dummy) {
        try {
            if (!ensureIndexLoaded(-1377235603)) {
                return -1;
            }
            String lower = name.toLowerCase();
            int slot =
                    this.index.groupLookup.findValueWithFlag(
                            UpdateThread.hashString(
                                    lower,
                                    (byte) -91
                            ),
                            -1080142618
                    );
            if (!isSlotPresent(slot, (byte) -5)) {
                return -1;
            }
            return slot;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.a(" + ')');
        }
    }

    /**
     * Returns the group slot count, or -1 while the index is unavailable.
     */
    public int getGroupCountChecked() {
        if (!ensureIndexLoaded(-921851597)) {
            return -1;
        }
        return index.slotCounts.length;
    }

    /**
     * Returns the group slot count, or -1 while the index is unavailable.
     */
    public int getGroupCountAlt2Plain() {
        if (!ensureIndexLoaded(-1176595884)) {
            return -1;
        }
        return index.slotCounts.length;
    }

    /**
     * Drops the group's decoded row and keeps its raw bytes, as clearGroup does.
     */
    public synchronized void clearGroupB(int group) {
        if (!isSlotPresent(group, (byte) -81)) {
            return;
        }
        if (chunks != null) {
            chunks[group] = null;
        }
    }

    /**
     * Drops the group's decoded row and keeps its raw bytes, as clearGroup does.
     */
    public synchronized void clearGroupC(int group) {
        if (!isSlotPresent(group, (byte) 72)) {
            return;
        }
        if (chunks != null) {
            chunks[group] = null;
        }
    }

    /**
     * Returns index.checksum through its constant and throws IllegalStateException while the index
     * is unavailable.
     */
    public int getFileCountUnchecked() {
        if (!ensureIndexLoaded(-1667084442)) {
            throw new IllegalStateException("");
        }
        return 1770009263 * index.checksum;
    }

    /**
     * Frees the same lookup structures as clearCaches. Later name lookups read them without a null
     * check, so clear them only when those lookups are done.
     */
    public void clearCachesE(
        boolean clearIds, boolean clearTables
    ) {
        if (!ensureIndexLoaded(-147357616)) {
            return;
        }
        if (clearIds) {
            index.groupLookupValues = null;
            index.groupLookup = null;
        }
        if (clearTables) {
            index.fileLookupValues = (int[][]) null;
            index.fileLookupTables = null;
        }
    }

    /**
     * Frees the same lookup structures as clearCaches, under the same rule about later name
     * lookups.
     */
    public void clearCachesC(
        boolean clearIds, boolean clearTables
    ) {
        if (!ensureIndexLoaded(-1276286839)) {
            return;
        }
        if (clearIds) {
            index.groupLookupValues = null;
            index.groupLookup = null;
        }
        if (clearTables) {
            index.fileLookupValues = (int[][]) null;
            index.fileLookupTables = null;
        }
    }

    /**
     * Frees the same lookup structures as clearCaches, under the same rule about later name
     * lookups.
     */
    public void clearCachesD(
        boolean clearIds, boolean clearTables
    ) {
        if (!ensureIndexLoaded(-1179651578)) {
            return;
        }
        if (clearIds) {
            index.groupLookupValues = null;
            index.groupLookup = null;
        }
        if (clearTables) {
            index.fileLookupValues = (int[][]) null;
            index.fileLookupTables = null;
        }
    }

    /**
     * Frees the same lookup structures as clearCaches, under the same rule about later name
     * lookups.
     */
    public void clearCachesB(
        boolean clearIds, boolean clearTables
    ) {
        if (!ensureIndexLoaded(-1627239853)) {
            return;
        }
        if (clearIds) {
            index.groupLookupValues = null;
            index.groupLookup = null;
        }
        if (clearTables) {
            index.fileLookupValues = (int[][]) null;
            index.fileLookupTables = null;
        }
    }

    /**
     * Decodes in the same way as decodeGroup and follows the same return rules. Only decompression
     * failures are wrapped with diagnostics; other failures propagate as they are.
     */
    synchronized boolean decodeGroupB(
        int group, int file,
        int[] keys
    ) {
        if (!isSlotPresent(group, (byte) 37)) {
            return false;
        }
        if (null == loadedData[group]) {
            return false;
        }
        int fileCount = index.fileCounts[group];
        int[] fileIds = index.fileIds[group];
        if (null == chunks[group]) {
            chunks[group] = new Object[index.slotCounts[group]];
        }
        Object[] objects = chunks[group];
        // As in decodeGroup, a single missing entry makes the whole group decode again.
        boolean complete = true;
        for (int i = 0; i < fileCount; ++i) {
            int slot;
            if (fileIds == null) {
                slot = i;
            } else {
                slot = fileIds[i];
            }
            if (objects[slot] == null) {
                complete = false;
                break;
            }
        }
        if (complete) {
            return true;
        }
        byte[] raw;
        // Deciphers only for non-null keys with at least one nonzero value, using the same range
        // rule as decodeGroup.
        if (
                keys != null
                        && (
                        keys[0] != 0
                                || keys[1] != 0
                                || keys[2] != 0
                                || 0 != keys[3]
                )
        ) {
            raw =
                    ScriptUtil3.toByteArray(
                            loadedData[group],
                            true,
                            1039043323
                    );
            PacketBuffer buf = new PacketBuffer(raw);
            int header = buf.readUnsignedByte((byte) -72);
            buf.decipherRange(
                    keys,
                    5,
                    buf.readInt(
                            243393126
                    ) + (header == 0 ? 5 : 9),
                    (byte) -53
            );
        } else {
            raw =
                    ScriptUtil3.toByteArray(
                            loadedData[group],
                            false,
                            1361242995
                    );
        }

        byte[] plain;
        try {
            plain = ResourceLoadTask.decompress(raw, 48443769);
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception,
                    (keys != null)
                            + " "
                            + group
                            + " "
                            + raw.length
                            + " "
                            + PacketBuffer.hashBytes(
                                    raw,
                            raw.length)
                            + " "
                            + PacketBuffer.hashBytes(
                                    raw,
                            raw.length - 2)
                            + " "
                            + index.nameHashes[group]
                            + " "
                            + 1770009263 * index.checksum);
        }
        // Raw bytes are dropped only after decompression succeeds, so a failure keeps them for a
        // retry.
        if (discardSource) {
            loadedData[group] = null;
        }
        // Multi-file groups end with a chunk count byte preceded by delta-coded sizes. Modes 0 and
        // 1 rebuild every file, while mode 2 rebuilds only the requested one.
        if (fileCount > 1) {
            if (mode * -1051849181 != 2) {
                int length = plain.length;
                length--;
                int chunkCount = plain[length] & 255;
                int pos = length - chunkCount * fileCount * 4;
                PacketBuffer buf = new PacketBuffer(plain);
                int[] sizes = new int[fileCount];
                buf.position = pos * 416850267;
                for (int c = 0; c < chunkCount; c++) {
                    int acc = 0;
                    for (int f = 0; f < fileCount; f++) {
                        acc +=
                                buf.readInt(
                                        948837705
                                );
                        sizes[f] += acc;
                    }
                }
                byte[][] parts = new byte[fileCount][];
                for (int c = 0; c < fileCount; c++) {
                    parts[c] = new byte[sizes[c]];
                    sizes[c] = 0;
                }
                buf.position = pos * 416850267;
                int off = 0;
                for (int c = 0; c < chunkCount; c++) {
                    int step = 0;
                    for (int f = 0; f < fileCount; f++) {
                        step +=
                                buf.readInt(
                                        1802398610
                                );
                        System.arraycopy(
                                plain,
                                off,
                                parts[f],
                                sizes[f],
                                step
                        );
                        sizes[f] += step;
                        off += step;
                    }
                }
                for (int c = 0; c < fileCount; c++) {
                    int slot;
                    if (fileIds == null) {
                        slot = c;
                    } else {
                        slot = fileIds[c];
                    }
                    if (0 == -1051849181 * mode) {
                        objects[slot] =
                                ByteBufferUtils.wrapBytes(
                                        parts[c],
                                        false);
                    } else {
                        objects[slot] = parts[c];
                    }
                }
            } else {
                // Mode 2 totals the requested file's bytes across chunks, then copies only those.
                int length = plain.length;
                length--;
                int chunkCount = plain[length] & 255;
                int pos = length - chunkCount * fileCount * 4;
                PacketBuffer buf = new PacketBuffer(plain);
                int total = 0;
                int lastId = 0;
                buf.position = 416850267 * pos;
                for (int c = 0; c < chunkCount; c++) {
                    int step = 0;
                    for (int f = 0; f < fileCount; f++) {
                        step +=
                                buf.readInt(
                                        22585620
                                );
                        int slot;
                        if (fileIds == null) {
                            slot = f;
                        } else {
                            slot = fileIds[f];
                        }
                        if (slot == file) {
                            total += step;
                            lastId = slot;
                        }
                    }
                }
                // A file with no bytes is not stored, and true is still returned.
                if (0 == total) {
                    return true;
                }
                byte[] parts = new byte[total];
                int w = 0;
                buf.position = pos * 416850267;
                int off = 0;
                for (int c = 0; c < chunkCount; c++) {
                    int step = 0;
                    for (int f = 0; f < fileCount; f++) {
                        step +=
                                buf.readInt(
                                        1045916068
                                );
                        int slot;
                        if (fileIds == null) {
                            slot = f;
                        } else {
                            slot = fileIds[f];
                        }
                        if (file == slot) {
                            System.arraycopy(
                                    plain,
                                    off,
                                    parts,
                                    w,
                                    step
                            );
                            w += step;
                        }
                        off += step;
                    }
                }
                objects[lastId] = parts;
            }
        } else {
            // A single-file group takes the whole decompressed buffer as its one file.
            int slot;
            if (null == fileIds) {
                slot = 0;
            } else {
                slot = fileIds[0];
            }
            if (0 == mode * -1051849181) {
                objects[slot] =
                        ByteBufferUtils.wrapBytes(
                                plain,
                                false);
            } else {
                objects[slot] = plain;
            }
        }
        return true;
    }

    /**
     * Decodes in the same way as decodeGroup and follows the same return rules, wrapping only
     * decompression failures.
     */
    synchronized boolean decodeGroupC(
        int group, int file,
        int[] keys
    ) {
        if (!isSlotPresent(group, (byte) -30)) {
            return false;
        }
        if (null == loadedData[group]) {
            return false;
        }
        int fileCount = index.fileCounts[group];
        int[] fileIds = index.fileIds[group];
        if (null == chunks[group]) {
            chunks[group] = new Object[index.slotCounts[group]];
        }
        Object[] objects = chunks[group];
        // One missing entry forces a full decode that overwrites the existing entries.
        boolean complete = true;
        for (int i = 0; i < fileCount; ++i) {
            int slot;
            if (fileIds == null) {
                slot = i;
            } else {
                slot = fileIds[i];
            }
            if (objects[slot] == null) {
                complete = false;
                break;
            }
        }
        if (complete) {
            return true;
        }
        byte[] raw;
        // Deciphering applies only to non-null keys with a nonzero value.
        if (
                keys != null
                        && (
                        keys[0] != 0
                                || keys[1] != 0
                                || keys[2] != 0
                                || 0 != keys[3]
                )
        ) {
            raw =
                    ScriptUtil3.toByteArray(
                            loadedData[group],
                            true,
                            405663768
                    );
            PacketBuffer buf = new PacketBuffer(raw);
            int header = buf.readUnsignedByte((byte) -124);
            buf.decipherRange(
                    keys,
                    5,
                    buf.readInt(
                            1841940296
                    ) + (header == 0 ? 5 : 9),
                    (byte) -18
            );
        } else {
            raw =
                    ScriptUtil3.toByteArray(
                            loadedData[group],
                            false,
                            -218328759
                    );
        }

        byte[] plain;
        try {
            plain = ResourceLoadTask.decompress(raw, 336634752);
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception,
                    (keys != null)
                            + " "
                            + group
                            + " "
                            + raw.length
                            + " "
                            + PacketBuffer.hashBytes(
                                    raw,
                            raw.length)
                            + " "
                            + PacketBuffer.hashBytes(
                                    raw,
                            raw.length - 2)
                            + " "
                            + index.nameHashes[group]
                            + " "
                            + 1770009263 * index.checksum);
        }
        // Releasing the raw bytes waits until decompression has succeeded.
        if (discardSource) {
            loadedData[group] = null;
        }
        // Multi-file groups carry a chunk table at the end; mode 2 decides whether every file or
        // only the requested one is rebuilt.
        if (fileCount > 1) {
            if (mode * -1051849181 != 2) {
                int length = plain.length;
                length--;
                int chunkCount = plain[length] & 255;
                int pos = length - chunkCount * fileCount * 4;
                PacketBuffer buf = new PacketBuffer(plain);
                int[] sizes = new int[fileCount];
                buf.position = pos * 416850267;
                for (int c = 0; c < chunkCount; c++) {
                    int acc = 0;
                    for (int f = 0; f < fileCount; f++) {
                        acc +=
                                buf.readInt(
                                        1804031558
                                );
                        sizes[f] += acc;
                    }
                }
                byte[][] parts = new byte[fileCount][];
                for (int c = 0; c < fileCount; c++) {
                    parts[c] = new byte[sizes[c]];
                    sizes[c] = 0;
                }
                buf.position = pos * 416850267;
                int off = 0;
                for (int c = 0; c < chunkCount; c++) {
                    int step = 0;
                    for (int f = 0; f < fileCount; f++) {
                        step +=
                                buf.readInt(
                                        816985676
                                );
                        System.arraycopy(
                                plain,
                                off,
                                parts[f],
                                sizes[f],
                                step
                        );
                        sizes[f] += step;
                        off += step;
                    }
                }
                for (int c = 0; c < fileCount; c++) {
                    int slot;
                    if (fileIds == null) {
                        slot = c;
                    } else {
                        slot = fileIds[c];
                    }
                    if (0 == -1051849181 * mode) {
                        objects[slot] =
                                ByteBufferUtils.wrapBytes(
                                        parts[c],
                                        false);
                    } else {
                        objects[slot] = parts[c];
                    }
                }
            } else {
                // Mode 2 extracts only the requested file, in two passes over the same size table.
                int length = plain.length;
                length--;
                int chunkCount = plain[length] & 255;
                int pos = length - chunkCount * fileCount * 4;
                PacketBuffer buf = new PacketBuffer(plain);
                int total = 0;
                int lastId = 0;
                buf.position = 416850267 * pos;
                for (int c = 0; c < chunkCount; c++) {
                    int step = 0;
                    for (int f = 0; f < fileCount; f++) {
                        step +=
                                buf.readInt(
                                        1413054111
                                );
                        int slot;
                        if (fileIds == null) {
                            slot = f;
                        } else {
                            slot = fileIds[f];
                        }
                        if (slot == file) {
                            total += step;
                            lastId = slot;
                        }
                    }
                }
                // With zero bytes for the file nothing is stored, and the reader later sees a null
                // entry.
                if (0 == total) {
                    return true;
                }
                byte[] parts = new byte[total];
                int w = 0;
                buf.position = pos * 416850267;
                int off = 0;
                for (int c = 0; c < chunkCount; c++) {
                    int step = 0;
                    for (int f = 0; f < fileCount; f++) {
                        step +=
                                buf.readInt(
                                        716807899
                                );
                        int slot;
                        if (fileIds == null) {
                            slot = f;
                        } else {
                            slot = fileIds[f];
                        }
                        if (file == slot) {
                            System.arraycopy(
                                    plain,
                                    off,
                                    parts,
                                    w,
                                    step
                            );
                            w += step;
                        }
                        off += step;
                    }
                }
                objects[lastId] = parts;
            }
        } else {
            // A single-file group maps its only file to slot 0, or to fileIds[0] when there is an
            // id table.
            int slot;
            if (null == fileIds) {
                slot = 0;
            } else {
                slot = fileIds[0];
            }
            if (0 == mode * -1051849181) {
                objects[slot] =
                        ByteBufferUtils.wrapBytes(
                                plain,
                                false);
            } else {
                objects[slot] = plain;
            }
        }
        return true;
    }

    /**
     * Resolves a group name to its slot as findNamedFile does, returning -1 for any miss, without
     * the wrapping.
     */
    public int findNamedSlot(String name) {
        if (!ensureIndexLoaded(-123617846)) {
            return -1;
        }
        String lower = name.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -57
                        ),
                        1895057441
                );
        if (!isSlotPresent(slot, (byte) 38)) {
            return -1;
        }
        return slot;
    }

    /**
     * Resolves a group name to its slot as findNamedFile does, returning -1 for any miss.
     */
    public int findNamedSlotB(String name) {
        if (!ensureIndexLoaded(-1727976714)) {
            return -1;
        }
        String lower = name.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -113
                        ),
                        -1283825628
                );
        if (!isSlotPresent(slot, (byte) -7)) {
            return -1;
        }
        return slot;
    }

    /**
     * Resolves a group name to its slot as findNamedFile does, returning -1 for any miss.
     */
    public int findNamedSlotC(String name) {
        if (!ensureIndexLoaded(-1390801142)) {
            return -1;
        }
        String lower = name.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -49
                        ),
                        2023526923
                );
        if (!isSlotPresent(slot, (byte) -21)) {
            return -1;
        }
        return slot;
    }

    /**
     * Applies readFirstFile's single-number dispatch and checks bounds only, through isValidSlot.
     * No data is fetched or decoded.
     */
    public boolean isGroupLoadedAlt(int group) {
        if (!ensureIndexLoaded(-1278610615)) {
            return false;
        }
        if (index.slotCounts.length == 1) {
            return isValidSlot(0, group, 1912707827);
        }
        if (!isSlotPresent(group, (byte) -44)) {
            return false;
        }
        if (1 == index.slotCounts[group]) {
            return isValidSlot(group, 0, 1401741118);
        }
        throw new RuntimeException();
    }

    /**
     * Resolves the group and then the entry by name, and asks hasFile about the result, so a
     * resolvable name can start a fetch of its group. An entry miss reaches hasFile as a negative
     * file, where isValidSlot rejects it.
     */
    boolean hasNamedFileImpl(
        String name, String displayName,
        byte dummy
    ) {
        try {
            if (!ensureIndexLoaded(-1011003143)) {
                return false;
            }
            String lower = name.toLowerCase();
            String lowerEntry = displayName.toLowerCase();
            int slot =
                    this.index.groupLookup.findValueWithFlag(
                            UpdateThread.hashString(
                                    lower,
                                    (byte) -8
                            ),
                            2146038632
                    );
            // A group-name miss stops here, before fileLookupTables is indexed with a negative
            // slot.
            if (!isSlotPresent(slot, (byte) 6)) {
                return false;
            }
            return hasFile(
                    slot,
                    this.index.fileLookupTables[slot].findValueWithFlag(
                            UpdateThread.hashString(
                                    lowerEntry,
                                    (byte) -72
                            ),
                            1227904060
                    ),
                    (byte) 0
            );
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.ap(" + ')');
        }
    }

    /**
     * Performs the same id-to-slot lookup as resolveSlot, returning -1 for any miss.
     */
    public int findSlotB(int group) {
        if (!ensureIndexLoaded(-1561206084)) {
            return -1;
        }
        int slot = this.index.groupLookup.findValueWithFlag(group, 732426401);
        if (!isSlotPresent(slot, (byte) 81)) {
            return -1;
        }
        return slot;
    }

    /**
     * Applies readFirstFile's single-number dispatch to hasFile, as hasFileAlt does, so it may
     * start a fetch.
     */
    public synchronized boolean hasFileAltB(int group) {
        if (!ensureIndexLoaded(-1924713658)) {
            return false;
        }
        if (index.slotCounts.length == 1) {
            return hasFile(0, group, (byte) -17);
        }
        if (!isSlotPresent(group, (byte) -30)) {
            return false;
        }
        if (1 == index.slotCounts[group]) {
            return hasFile(group, 0, (byte) 60);
        }
        throw new RuntimeException();
    }

    /**
     * Runs the same two-step name check as hasNamedEntry; both lookups must be non-negative, and
     * nothing is loaded.
     */
    public boolean hasNamedEntryC(
        String name, String displayName
    ) {
        if (!ensureIndexLoaded(-490848651)) {
            return false;
        }
        String lower = name.toLowerCase();
        String lowerEntry = displayName.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -66
                        ),
                        -1749171609
                );
        if (slot < 0) {
            return false;
        }
        if (
                this.index.fileLookupTables[slot].findValueWithFlag(
                        UpdateThread.hashString(
                                lowerEntry,
                                (byte) -7
                        ),
                        -1687102640
                ) < 0
        ) {
            return false;
        }
        return true;
    }

    /**
     * Performs the same name-based read as readNamedEntry, where an entry miss becomes null
     * through isValidSlot.
     */
    public synchronized byte[] readNamedEntryB(
        String name, String displayName
    ) {
        if (!ensureIndexLoaded(-780610086)) {
            return null;
        }
        String lower = name.toLowerCase();
        String lowerEntry = displayName.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -71
                        ),
                        -1256932377
                );
        if (!isSlotPresent(slot, (byte) -31)) {
            return null;
        }
        return readFileSimple(
                slot,
                this.index.fileLookupTables[slot].findValueWithFlag(
                        UpdateThread.hashString(
                                lowerEntry,
                                (byte) -13
                        ),
                        -202197650
                ),
                (byte) 1
        );
    }

    /**
     * This is the gate that most group-level methods pass through. It loads the index if needed,
     * then requires the group to be in range with a nonzero slot count. Example: with slotCounts
     * {2, 0}, group 0 passes while groups 1 and -1 fail, by throwing when strictChecks is set.
     */
    synchronized boolean isSlotPresent(
        int group,
        byte salt
    ) {
        try {
            if (!ensureIndexLoaded(-1918732338)) {
                return false;
            }
            if (
                    group < 0
                            || group >= index.slotCounts.length
                            || index.slotCounts[group] == 0
            ) {
                if (strictChecks) {
                    throw new IllegalArgumentException(
                            Integer.toString(group)
                    );
                } else {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.b(" + ')');
        }
    }

    /**
     * Performs the same name-based read as readNamedEntry, where an entry miss becomes null
     * through isValidSlot.
     */
    public synchronized byte[] readNamedEntryC(
        String name, String displayName
    ) {
        if (!ensureIndexLoaded(-1944718470)) {
            return null;
        }
        String lower = name.toLowerCase();
        String lowerEntry = displayName.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -7
                        ),
                        1164507204
                );
        if (!isSlotPresent(slot, (byte) -9)) {
            return null;
        }
        return readFileSimple(
                slot,
                this.index.fileLookupTables[slot].findValueWithFlag(
                        UpdateThread.hashString(
                                lowerEntry,
                                (byte) -112
                        ),
                        -399161308
                ),
                (byte) 1
        );
    }

    /**
     * Performs the same name-based read as readNamedEntry, where an entry miss becomes null
     * through isValidSlot.
     */
    public synchronized byte[] readNamedEntryD(
        String name, String displayName
    ) {
        if (!ensureIndexLoaded(-343093040)) {
            return null;
        }
        String lower = name.toLowerCase();
        String lowerEntry = displayName.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -126
                        ),
                        -65883733
                );
        if (!isSlotPresent(slot, (byte) 73)) {
            return null;
        }
        return readFileSimple(
                slot,
                this.index.fileLookupTables[slot].findValueWithFlag(
                        UpdateThread.hashString(
                                lowerEntry,
                                (byte) -103
                        ),
                        -532678086
                ),
                (byte) 1
        );
    }

    /**
     * Runs the same group-then-entry lookup as hasNamedFileImpl, ending in hasFile, so it may
     * start a fetch; it adds no wrapping.
     */
    boolean isNamedEntryLoaded(
        String name, String displayName
    ) {
        if (!ensureIndexLoaded(-1948399518)) {
            return false;
        }
        String lower = name.toLowerCase();
        String lowerEntry = displayName.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -40
                        ),
                        913418782
                );
        if (!isSlotPresent(slot, (byte) 28)) {
            return false;
        }
        return hasFile(
                slot,
                this.index.fileLookupTables[slot].findValueWithFlag(
                        UpdateThread.hashString(
                                lowerEntry,
                                (byte) -76
                        ),
                        -609457489
                ),
                (byte) -79
        );
    }

    /**
     * Runs the same group-then-entry lookup as hasNamedFileImpl, ending in hasFile, so it may
     * start a fetch.
     */
    boolean isNamedEntryLoadedB(
        String name, String displayName
    ) {
        if (!ensureIndexLoaded(-396183722)) {
            return false;
        }
        String lower = name.toLowerCase();
        String lowerEntry = displayName.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -13
                        ),
                        1056100813
                );
        if (!isSlotPresent(slot, (byte) 13)) {
            return false;
        }
        return hasFile(
                slot,
                this.index.fileLookupTables[slot].findValueWithFlag(
                        UpdateThread.hashString(
                                lowerEntry,
                                (byte) -45
                        ),
                        -881790095
                ),
                (byte) 40
        );
    }

    /**
     * Runs the same group-then-entry lookup as hasNamedFileImpl, ending in hasFile, so it may
     * start a fetch.
     */
    boolean isNamedEntryLoadedC(
        String name, String displayName
    ) {
        if (!ensureIndexLoaded(-1876113148)) {
            return false;
        }
        String lower = name.toLowerCase();
        String lowerEntry = displayName.toLowerCase();
        int slot =
                this.index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -80
                        ),
                        1283085001
                );
        if (!isSlotPresent(slot, (byte) 37)) {
            return false;
        }
        return hasFile(
                slot,
                this.index.fileLookupTables[slot].findValueWithFlag(
                        UpdateThread.hashString(
                                lowerEntry,
                                (byte) -39
                        ),
                        772634038
                ),
                (byte) 43
        );
    }

    /**
     * Uses the same name-splitting choice as hasNamedFileAd: entry in the group found for the
     * literal, else the name as the group.
     */
    public boolean hasNamedFileD(String name) {
        if (findNamedFile("", 215757536) != -1) {
            return hasNamedFileImpl("", name, (byte) 71);
        }
        return hasNamedFileImpl(name, "", (byte) 80);
    }

    /**
     * This is the fetch that the read and check paths use. It follows the same storage rule as
     * loadFileA, with failures wrapped. Callers check loadedData[file] afterwards to see whether
     * source had the bytes.
     */
    synchronized void loadFileC(
        int file,
        byte dummy
    ) {
        try {
            if (discardSource) {
                loadedData[file] =
                        source.getBytesRange(
                                file,
                                -1918387646
                        );
            } else {
                loadedData[file] =
                        ByteBufferUtils.wrapBytes(
                                source.getBytesRange(file, -2110882598),
                                false);
            }
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.d(" + ')');
        }
    }

    /**
     * Uses the same name-splitting choice as hasNamedFileAd: entry in the group found for the
     * literal, else the name as the group.
     */
    public boolean hasNamedFileE(String name) {
        if (findNamedFile("", -290081914) != -1) {
            return hasNamedFileImpl("", name, (byte) 88);
        }
        return hasNamedFileImpl(name, "", (byte) 18);
    }

    /**
     * Hashes the lowercased name to a slot and asks isGroupLoaded, which may fetch the group and
     * returns false for a miss.
     */
    public boolean isNamedEntryLoadedD(String name) {
        if (!ensureIndexLoaded(-2091328049)) {
            return false;
        }
        String lower = name.toLowerCase();
        return isGroupLoaded(
                index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -83
                        ),
                        301837842
                ),
                1223775534
        );
    }

    /**
     * Hashes the lowercased name to a slot and asks isGroupLoaded, which may fetch the group and
     * returns false for a miss.
     */
    public boolean isNamedFileLoadedB(String name) {
        if (!ensureIndexLoaded(-2027064520)) {
            return false;
        }
        String lower = name.toLowerCase();
        return isGroupLoaded(
                index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -113
                        ),
                        551806351
                ),
                615421214
        );
    }

    /**
     * Hashes the lowercased name to a slot and asks isGroupLoaded, which may fetch the group and
     * returns false for a miss.
     */
    public boolean isNamedFileLoadedC(String name) {
        if (!ensureIndexLoaded(-1018970928)) {
            return false;
        }
        String lower = name.toLowerCase();
        return isGroupLoaded(
                index.groupLookup.findValueWithFlag(
                        UpdateThread.hashString(
                                lower,
                                (byte) -12
                        ),
                        -414672469
                ),
                -1202640683
        );
    }

    // Header: compression type byte, then sizes; type 0 is stored, 1 and others are decompressed
    static final byte[] decompressBytes(byte[] input) {
        PacketBuffer buf = new PacketBuffer(input);
        int mark = buf.readUnsignedByte((byte) -98);
        // For type 0 this first int is both the stored length and the output length. For other
        // types it is the length handed to the bzip2 decoder.
        int size = buf.readInt(1741265317);
        // Negative sizes are always rejected. The upper bound applies only when maxSize reads as
        // nonzero. Example: with a bound of 1000, 1001 is rejected while 0 and 1000 are accepted.
        if (size < 0 || 0 != maxSize * -1830368579 && size > maxSize * -1830368579) {
            throw new RuntimeException();
        }
        // Type 0 copies the stored bytes straight out, without any decompression.
        if (mark == 0) {
            byte[] plain = new byte[size];
            buf.readBytes(
                    plain,
                    0,
                    size,
                    (byte) -30
            );
            return plain;
        }
        // For compressed types a second int gives the output size, checked the same way, and it
        // sizes the result array.
        int packedSize = buf.readInt(553258869);
        if (packedSize < 0 || maxSize * -1830368579 != 0 && packedSize > maxSize * -1830368579) {
            throw new RuntimeException();
        }
        byte[] plain = new byte[packedSize];
        // Type 1 hands the whole input array and the first length to Bzip2Decoder, which writes
        // packedSize bytes into plain.
        if (1 == mark) {
            Bzip2Decoder.decompressChunk(
                    plain,
                    packedSize,
                    input,
                    size,
                    9
            );
        } else {
            // Any other type inflates from the buffer's current position, just past both ints. It
            // uses the one shared GzipDecompressor and holds that object's lock, because every
            // caller shares it.
            synchronized (decompressLock) {
                decompressLock.inflateInto(buf, plain, (byte) 99);
            }
        }
        return plain;
    }

    /**
     * Derives the camera's stored position and angles from the renderer's model position and the
     * world map tile. x and z are taken relative to the tile, scaled by 512 per tile through the
     * shift by 9. y is negated, and pitch and yaw are converted from radians. Example: x 70000
     * with tile x 100 gives 70000 - 51200 = 18800, before the field's constant multiplier is
     * applied.
     */
    static final void resetCameraPosition(short unused) {
        try {
            TileCoord tile = client.worldMap.getPosition((byte) -91);
            Vector3 pos =
                    SceneLoader.renderer.getModelPosition(32852);
            client.cameraPosX =
                    1972900455 * ((int) pos.x
                            - (1288271395 * tile.localX << 9));
            // Height is stored negated, so a model y of 300 is kept as -300 before its multiplier.
            RegionBounds.cachedValue = 1136654461 * -(int) pos.y;
            ScriptHandler.counter =
                    1911358641 * ((int) pos.z
                            - (tile.localY * -1358567155 << 9));
            // Angles in radians scaled to the 0..16383 range
            client.cameraPitchAngle =
                    ((int) (2607.5945876176133
                            * SceneLoader.renderer.getPitch(
                            1861263793
                    )) & 16383) * -1876505251;
            // The mask wraps negative angles into range. Example: -0.5 rad gives (int)(-1303.8) =
            // -1303, and -1303 & 16383 = 15081; +0.5 rad gives 1303.
            client.cameraYawAngle =
                    ((int) (2607.5945876176133
                            * SceneLoader.renderer.getYaw(
                            (byte) 23
                    )) & 16383) * 2014904691;
            // Roll is set to zero on every call, so no earlier roll carries over.
            client.cameraRoll = 0;
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.hf(" + ')');
        }
    }

    /**
     * Pops one int from the script's int stack and runs the widget scripts for it. The whole value
     * selects the widget through getWidgetForId, and its top 16 bits index
     * PackedBitsChange.scriptContexts. Example: 327683, which is 5 << 16 | 3, uses context 5.
     */
    static final void runScriptOp(
        ScriptState frame,
        byte dummy
    ) {
        try {
            // The stack pointer is moved back by one through its constant multiplier before the
            // popped slot is read.
            int op =
                    frame.intStack[(frame.intStackPointer -= -907097457)
                            * 699208815];
            WidgetScripts.execute(
                    AbstractInterfaceOverlay.getWidgetForId(
                            op,
                            2038125519
                    ),
                    PackedBitsChange.scriptContexts[op >> 16],
                    false,
                    1,
                    frame,
                    (byte) -74
            );
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.hv(" + ')');
        }
    }

    /**
     * Reads tagged records until a 255 terminator. Tag 0 is followed by two unsigned shorts,
     * stored in ScenePreloader's view sums through their constant multipliers. Any other tag
     * consumes only its own byte, and a later tag 0 overwrites earlier values.
     */
    static void readConfigRecords(
        PacketBuffer buf,
        byte dummy
    ) {
        try {
            while (true) {
                int mode =
                        buf.readUnsignedByte(
                                (byte) -118
                        );
                if (mode == 0) {
                    ScenePreloader.viewWidthSum =
                            buf.readUnsignedShort(
                                    -1971608492
                            ) * 1040478635;
                    ScenePreloader.viewHeightSum = buf.readUnsignedShort(
                            -1136776565
                    ) * 1579646669;
                } else if (mode == 255) {
                    return;
                }
            }
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, "nv.c(" + ')');
        }
    }
}
