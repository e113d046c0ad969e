/**
 * Serves files out of a grouped archive. A lazily fetched index from a DataStore describes the
 * groups and their file slots. Group bytes are fetched into groupData, and decodeGroup decrypts
 * them when keys are given, decompresses them and splits them into per-slot entries in
 * cachedFiles. Callers reach files either by numeric ids or by lowercased names, which are hashed
 * through StringHasher and resolved in the index's name tables. Readiness and progress queries
 * report whether group bytes are held, fetching them on demand. The constructor's mode decides
 * whether decoded entries are unpacked, kept as bytes, or limited to the requested file, and what
 * a take releases.
 */
public final class IndexedArchive {

    /**
     * One codec shared by every instance of this class; decompressGroup locks on it around
     * decodeInto, so decodes routed through it run one at a time.
     */
    static Codec codec;
    /**
     * Supplies the index handle (getHandle), a group's bytes (getBytesRange) and a group's
     * progress figure (getPairAt), and receives group ids through setIntAt.
     */
    DataStore dataStore;
    /**
     * When true, requestGroup keeps the fetched bytes as they are, and decodeGroup drops
     * groupData[groupId] once it has decompressed them. When false, the bytes go through
     * DataPacker.unpack first and stay in groupData after decoding.
     */
    boolean storeRaw;
    /**
     * For each group, an array with one entry per slot, sized by slotCounts, holding decoded
     * files. A null inner array or a null entry means the file is not decoded yet or was released
     * by a take.
     */
    Object[][] cachedFiles;
    /**
     * Stored as the constructor argument times a constant and read only as its product with a
     * second constant. The code compares that product with 0, 1 and 2, so any new read must use
     * the same product.
     */
    int compressionMode;
    /**
     * For each group, the fetched group payload. A non-null entry is what isFileReady,
     * isGroupReady and getGroupCompletion treat as ready, and what decodeGroup needs before it can
     * run.
     */
    Object[] groupData;
    public static final int MODE_ONE = 1;
    static final int MODE_NONE_A = 0;
    public static final int MODE_TWO = 2;
    /**
     * Stays null until ensureIndexLoaded obtains a handle. groupData and cachedFiles are allocated
     * at that same moment, so while this is null they are null too.
     */
    IndexArchive index = null;
    static Listener listener;
    public static ObjectModelCache modelCache;
    static final int MODE_ONE_FLAG = 1;
    static final int MODE_NONE_B = 0;
    /**
     * When set, out-of-range group or file ids throw IllegalArgumentException carrying the ids,
     * instead of making the check return false.
     */
    static boolean strictChecks;
    /**
     * Upper limit on the sizes accepted by decompressGroup, read through a multiplier there; the
     * static block starts it at zero.
     */
    static int maxDecodedSize;

    static {
        // Runs once per class load, so the codec, the strict flag and the size limit are shared by
        // all archives.
        codec = new Codec();
        strictChecks = false;
        maxDecodedSize = 0;
    }

    /**
     * Returns one file's bytes, decoding its group first if needed and fetching the group once
     * from the store when decoding can't start. It returns null for an invalid id, for a group
     * that still can't be decoded, or when decoding leaves the slot empty, for example a mode-2
     * group in which the requested file had zero size. Under mode 1 or 2 the entry is released
     * after reading, so a second call for the same file has to decode again.
     */
    public synchronized byte[] takeFile(int groupId, int fileId, int[] decodeKeys) {
        if (!this.isValidFile(groupId, fileId, 320290334)) {
            return null;
        }

        byte[] result = null;
        // cachedFiles is non-null here because isValidFile only passes once ensureIndexLoaded has
        // allocated it.
        if (this.cachedFiles[groupId] == null || null == this.cachedFiles[groupId][fileId]) {
            if (!this.decodeGroup(groupId, fileId, decodeKeys, -451260974)) {
                // decodeGroup returns false when groupData has nothing for the group. This
                // synchronous fetch fills that entry so the second attempt can run.
                this.requestGroup(groupId, (byte) 125);
                if (!this.decodeGroup(groupId, fileId, decodeKeys, -451260974)) {
                    return null;
                }
            }
        }

        // A successful decode creates the inner array, so finding none at this point is treated as
        // a broken state rather than a miss.
        if (this.cachedFiles[groupId] == null) {
            throw new RuntimeException("");
        }
        if (null != this.cachedFiles[groupId][fileId]) {
            result = ScriptUtil3.toByteArray(this.cachedFiles[groupId][fileId], false, 1462335342);
            if (result == null) {
                throw new RuntimeException("");
            }
        }

        // Mode 1 releases the taken file, mode 2 releases the whole group.
        if (null != result) {
            // Example: under mode 1 with slotCounts 1 for the group, taking file 0 clears the slot
            // and then the group's whole array. With 3 slots, only the taken slot is cleared. Mode
            // 0 keeps everything cached.
            if (this.compressionMode * -1051849181 == 1) {
                this.cachedFiles[groupId][fileId] = null;
                if (1 == this.index.slotCounts[groupId]) {
                    this.cachedFiles[groupId] = null;
                }
            } else if (2 == this.compressionMode * -1051849181) {
                this.cachedFiles[groupId] = null;
            }
        }

        return result;
    }

    /**
     * Fetches the index handle on first use. If the store has none yet, it returns false and
     * leaves index null, so the next call tries again. On success it sizes groupData and
     * cachedFiles from groupSlots read through its multiplier. Both arrays are indexed by group id
     * elsewhere, so that size must cover every group id used with slotCounts and fileCounts.
     */
    synchronized boolean ensureIndexLoaded(int dummy) {
        if (null == this.index) {
            this.index = this.dataStore.getHandle((byte) 22);
            if (this.index == null) {
                return false;
            }

            this.groupData = new Object[this.index.groupSlots * -546183275];
            this.cachedFiles = new Object[this.index.groupSlots * -546183275][];
        }

        return true;
    }

    /**
     * Returns the index's checksum field read through its multiplier. Unlike most accessors, it
     * throws IllegalStateException instead of returning a sentinel when no index is available yet.
     */
    public int getTotalFileCount(int dummy) {
        if (!this.ensureIndexLoaded(-438426633)) {
            throw new IllegalStateException("");
        }

        return this.index.checksum * 1770009263;
    }

    /**
     * Resolves a name hash to a group id through groupNameIndex. A miss gives a negative id and a
     * group with zero slots is rejected; both give -1, or an exception from isGroupLoaded when
     * strictChecks is set.
     */
    public int findGroupByHash(int hash, int dummy) {
        if (!this.ensureIndexLoaded(-194252810)) {
            return -1;
        }

        int groupId = this.index.groupNameIndex.lookup(hash, 96421367);
        if (!this.isGroupLoaded(groupId, (byte) -3)) {
            return -1;
        }

        return groupId;
    }

    /**
     * A pair of ids is valid when both are non-negative, the group id is within slotCounts and the
     * file id is below that group's slot count. Example: slotCounts {4, 0} accepts (0, 3) but
     * rejects (0, 4) and any (1, x).
     */
    public synchronized boolean isValidFile(int groupId, int fileId, int dummy) {
        if (!this.ensureIndexLoaded(-1336796621)) {
            return false;
        }

        if (groupId >= 0 && fileId >= 0 && groupId < this.index.slotCounts.length && fileId < this.index.slotCounts[groupId]) {
            return true;
        } else if (strictChecks) {
            throw new IllegalArgumentException(groupId + " " + fileId);
        } else {
            return false;
        }
    }

    /**
     * Returns the same value as getTotalFileCount and fails the same way when the index is
     * unavailable.
     */
    public int getFileCapacity() {
        if (!this.ensureIndexLoaded(-782173157)) {
            throw new IllegalStateException("");
        }

        return this.index.checksum * 1770009263;
    }

    /**
     * Forwards only the group id to dataStore.setIntAt; it neither loads the index nor touches the
     * local arrays.
     */
    public void requestGroupWithKey(int groupId, int maxSize) {
        dataStore.setIntAt(groupId, 1672098802);
    }

    /**
     * Averages getGroupCompletion over the groups that have at least one file, giving each a
     * weight of 100. Example: three such groups at 100, 50 and 20 give 170 * 100 / 300 = 56 after
     * integer division. With no such groups it reports 100, and with no index it reports 0.
     */
    public synchronized int getCompletionPercent() {
        if (!this.ensureIndexLoaded(-530826222)) {
            return 0;
        }

        int totalWeight = 0;
        int weightedProgress = 0;

        // The loop runs up to groupData.length while reading fileCounts, so fileCounts must be at
        // least as long as the allocated group arrays.
        for (int groupId = 0; groupId < groupData.length; ++groupId) {
            if (this.index.fileCounts[groupId] > 0) {
                totalWeight += 100;
                weightedProgress += this.getGroupCompletion(groupId, 1978825691);
            }
        }

        if (totalWeight == 0) {
            return 100;
        }
        return weightedProgress * 100 / totalWeight;
    }

    /**
     * Follows the same flow as takeFile: validate the ids, decode with the given keys, fetch once
     * and retry, then read the slot and release it according to the mode. A null keys array makes
     * decodeGroup skip decryption.
     */
    public synchronized byte[] takeFileWithKeys(int groupId, int fileId, int[] keys, byte dummy) {
        if (!this.isValidFile(groupId, fileId, 467229269)) {
            return null;
        }

        byte[] data = null;
        if (this.cachedFiles[groupId] == null || null == this.cachedFiles[groupId][fileId]) {
            if (!this.decodeGroup(groupId, fileId, keys, -451260974)) {
                this.requestGroup(groupId, (byte) 79);
                if (!this.decodeGroup(groupId, fileId, keys, -451260974)) {
                    return null;
                }
            }
        }

        if (this.cachedFiles[groupId] == null) {
            throw new RuntimeException("");
        }
        if (null != this.cachedFiles[groupId][fileId]) {
            data = ScriptUtil3.toByteArray(this.cachedFiles[groupId][fileId], false, -2005997581);
            if (data == null) {
                throw new RuntimeException("");
            }
        }

        if (null != data) {
            if (this.compressionMode * -1051849181 == 1) {
                this.cachedFiles[groupId][fileId] = null;
                if (1 == this.index.slotCounts[groupId]) {
                    this.cachedFiles[groupId] = null;
                }
            } else if (2 == this.compressionMode * -1051849181) {
                this.cachedFiles[groupId] = null;
            }
        }

        return data;
    }

    /**
     * Reports true when the file is already decoded or its group's bytes are held. Otherwise it
     * asks the store synchronously through requestGroup and checks again. It does not decode, so a
     * true result only means a take can start decoding; the take may still return null.
     */
    public synchronized boolean isFileReady(int groupId, int fileId, byte dummy) {
        if (!this.isValidFile(groupId, fileId, 1673111835)) {
            return false;
        }

        if (null != this.cachedFiles[groupId] && this.cachedFiles[groupId][fileId] != null) {
            return true;
        }

        if (null != this.groupData[groupId]) {
            return true;
        }

        this.requestGroup(groupId, (byte) 35);
        if (null != this.groupData[groupId]) {
            return true;
        }

        return false;
    }

    /**
     * Passes the group id to dataStore.setIntAt without loading the index or reading any local
     * state.
     */
    public void requestGroupOnly(int groupId) {
        this.dataStore.setIntAt(groupId, 1672098802);
    }

    /**
     * Works like isFileReady at group level. An invalid or empty group gives false; otherwise held
     * bytes, or bytes fetched now by requestGroup, give true.
     */
    public synchronized boolean isGroupReady(int groupId, int dummy) {
        if (!this.isGroupLoaded(groupId, (byte) -29)) {
            return false;
        }

        if (null != this.groupData[groupId]) {
            return true;
        }

        this.requestGroup(groupId, (byte) 111);
        if (null != this.groupData[groupId]) {
            return true;
        }

        return false;
    }

    /**
     * Walks the index's groupIds, fetching any group whose bytes are missing. It keeps going after
     * a failure, so every missing group gets one fetch attempt per call. It returns false if any
     * group is still empty.
     */
    public synchronized boolean isAllGroupsReady(short dummy) {
        if (!this.ensureIndexLoaded(-888357489)) {
            return false;
        }

        boolean allReady = true;

        for (int i = 0; i < this.index.groupIds.length; ++i) {
            int id = this.index.groupIds[i];
            if (this.groupData[id] == null) {
                this.requestGroup(id, (byte) 11);
                if (this.groupData[id] == null) {
                    allReady = false;
                }
            }
        }

        return allReady;
    }

    /**
     * Takes a file without decryption keys. Under mode 1 or 2 this also releases the cached entry.
     */
    public byte[] getFile(int groupId, int fileId, byte dummy) {
        return this.takeFileWithKeys(groupId, fileId, null, (byte) 54);
    }

    /**
     * Returns the number of group ids the index covers, or -1 when the index isn't available yet.
     */
    public int getGroupCount() {
        if (!this.ensureIndexLoaded(-1827613263)) {
            return -1;
        }

        return this.index.slotCounts.length;
    }

    /**
     * Treats id in two ways. In an archive of exactly one group, it is a file id in group 0.
     * Otherwise it is a group id whose group must hold exactly one slot, and slot 0 is returned.
     * An invalid group gives null, while a group with several slots throws RuntimeException, so
     * callers must know the archive's layout.
     */
    public synchronized byte[] getFirstFile(int id, int dummy) {
        if (!this.ensureIndexLoaded(-1751812889)) {
            return null;
        }

        if (1 == this.index.slotCounts.length) {
            return this.getFile(0, id, (byte) 1);
        } else if (!this.isGroupLoaded(id, (byte) -57)) {
            return null;
        } else if (this.index.slotCounts[id] == 1) {
            return this.getFile(id, 0, (byte) 1);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Returns the group's file id list from the index, or the ids 0 to fileCount - 1 when the
     * index has none. When a list exists, the index's own array is handed out, so callers must not
     * write to it.
     */
    public synchronized int[] getFileIds(int idx, int dummy) {
        if (!this.isGroupLoaded(idx, (byte) 45)) {
            return null;
        }

        int[] ids = this.index.fileIds[idx];
        if (null == ids) {
            ids = new int[this.index.fileCounts[idx]];

            for (int i = 0; i < ids.length; ++i) {
                ids[i] = i;
            }
        }

        return ids;
    }

    /**
     * Applies the same id rule as getFirstFile but answers with isValidFile instead of reading the
     * file; a group with several slots throws RuntimeException.
     */
    public boolean isFileValidInGroup(int idx, int dummy) {
        if (!this.ensureIndexLoaded(-2094705702)) {
            return false;
        }
        
        if (this.index.slotCounts.length == 1) {
            return this.isValidFile(0, idx, 1369827317);
        }

        if (!this.isGroupLoaded(idx, (byte) -59)) {
            return false;
        }

        if (1 == this.index.slotCounts[idx]) {
            return this.isValidFile(idx, 0, 1714596136);
        }

        throw new RuntimeException();
    }

    /**
     * Returns the slot count, which is the size decodeGroup gives the group's cache array, not
     * fileCounts. An invalid group gives 0.
     */
    public int getFileCountInGroup(int idx, int dummy) {
        if (!this.isGroupLoaded(idx, (byte) -12)) {
            return 0;
        }
        
        return this.index.slotCounts[idx];
    }

    /**
     * Performs the same check as isFileValidInGroup: a file id in a single-group archive,
     * otherwise a single-slot group id.
     */
    public boolean isFileLoaded(int idx) {
        if (!this.ensureIndexLoaded(-917449705)) {
            return false;
        }
        
        if (this.index.slotCounts.length == 1) {
            return this.isValidFile(0, idx, 1487717290);
        }
        
        if (!this.isGroupLoaded(idx, (byte) 81)) {
            return false;
        }

        if (1 == this.index.slotCounts[idx]) {
            return this.isValidFile(idx, 0, 1549652216);
        }

        throw new RuntimeException();
    }
    
    /**
     * Applies the getFirstFile id rule to isFileReady, so asking may fetch the group as a side
     * effect.
     */
    public synchronized boolean isFileReadyInGroup(int idx) {
        if (!this.ensureIndexLoaded(-1496775385)) {
            return false;
        }

        if (this.index.slotCounts.length == 1) {
            return this.isFileReady(0, idx, (byte) 14);
        }

        if (!this.isGroupLoaded(idx, (byte) -1)) {
            return false;
        }

        if (1 == this.index.slotCounts[idx]) {
            return this.isFileReady(idx, 0, (byte) -42);
        }

        throw new RuntimeException();
    }

    /**
     * Rejects modes outside 0 to 2 before storing anything. The index isn't fetched here; the
     * first accessor fetches it through ensureIndexLoaded.
     */
    public IndexedArchive(DataStore dataStore, boolean storeRaw, int compressionMode) {
        if (compressionMode < 0 || compressionMode > 2) {
            throw new IllegalArgumentException("");
        }

        this.dataStore = dataStore;
        this.storeRaw = storeRaw;
        this.compressionMode = -713420405 * compressionMode;
    }

    /**
     * Drops every decoded entry of a valid group but leaves groupData alone. The next take
     * re-decodes from the bytes still held when storeRaw is false, or fetches again when raw mode
     * released them.
     */
    public synchronized void clearGroupCache(int idx) {
        if (!this.isGroupLoaded(idx, (byte) 73)) {
            return;
        }

        if (this.cachedFiles != null) {
            this.cachedFiles[idx] = null;
        }
    }

    /**
     * Applies the same test as isGroupLoaded: an id inside slotCounts whose group has a non-zero
     * slot count.
     */
    synchronized boolean isGroupValid(int idx) {
        if (!this.ensureIndexLoaded(-2000621308)) {
            return false;
        }

        if (idx >= 0 && idx < this.index.slotCounts.length && this.index.slotCounts[idx] != 0) {
            return true;
        }
        
        if (strictChecks) {
            throw new IllegalArgumentException(Integer.toString(idx));
        }
        
        return false;
    }

    /**
     * Frees the index's name tables. The name-based methods here dereference groupNameIndex and
     * fileNameIndexes without a null check, so once a table is cleared, the methods that use it
     * must not be called.
     */
    public void clearCachesA(boolean clearGroupNames, boolean clearFileNames, int dummy) {
        if (!this.ensureIndexLoaded(-163988390)) {
            return;
        }

        if (clearGroupNames) {
            this.index.groupNameHashes = null;
            this.index.groupNameIndex = null;
        }

        if (clearFileNames) {
            this.index.fileHashes = (int[][]) null;
            this.index.fileNameIndexes = null;
        }
    }

    /**
     * Lowercases the name before hashing, so lookups ignore case. A non-negative lookup result
     * means the name is in the table, whether or not the group has slots.
     */
    public boolean isGroupNamed(String name, int dummy) {
        if (!this.ensureIndexLoaded(-447604454)) {
            return false;
        }
        
        name = name.toLowerCase();
        int hash = StringHasher.hashString(name, (byte) -124);
        return this.index.groupNameIndex.lookup(hash, -1071968713) >= 0;
    }

    /**
     * Resolves the group first and stops on a miss, because fileNameIndexes is indexed by that
     * group id; the file name is then looked up only within that group.
     */
    public boolean isFileNamed(String groupName, String fileName, int dummy) {
        if (!this.ensureIndexLoaded(-1422128121)) {
            return false;
        }
        
        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
        int groupHash = StringHasher.hashString(groupName, (byte)-16);
        int groupId = this.index.groupNameIndex.lookup(groupHash, -705873497);
        
        if (groupId < 0) {
            return false;
        }
        
        int fileHash = StringHasher.hashString(fileName, (byte)-82);
        
        return this.index.fileNameIndexes[groupId].lookup(fileHash, -577889348) >= 0;
    }

    /**
     * Resolves both names to ids and takes the file without keys. An unknown file name gives a
     * negative id, which isValidFile rejects, so the result is null, or an exception under
     * strictChecks. Under mode 1 or 2 the entry is released as with getFile.
     */
    public synchronized byte[] getFileByName(String groupName, String fileName, byte dummy) {
        if (!this.ensureIndexLoaded(-739268569)) {
            return null;
        }
        
        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
        
        int groupHash = StringHasher.hashString(groupName, (byte)-13);
        int groupId = this.index.groupNameIndex.lookup(groupHash, -1938546518);
        
        if (!this.isGroupLoaded(groupId, (byte) 49)) {
            return null;
        }

        int fileHash = StringHasher.hashString(fileName, (byte)-81);
        int fileId = this.index.fileNameIndexes[groupId].lookup(fileHash, 123439848);
        
        return this.getFile(groupId, fileId, (byte) 1);
    }

    /**
     * Reports 100 once the group's bytes are held locally; otherwise it reports the store's
     * progress figure for that group from getPairAt. Invalid groups give 0.
     */
    synchronized int getGroupCompletion(int groupId, int dummy) {
        if (!this.isGroupLoaded(groupId, (byte) -33)) {
            return 0;
        }
        
        if (this.groupData[groupId] != null) {
            return 100;
        } else {
            return this.dataStore.getPairAt(groupId, 2059610096);
        }
    }

    /**
     * If a group resolves from the empty name, name is looked up as a file inside that group.
     * Otherwise name is taken as a group name with an empty file name. In both cases the answer
     * comes from isNamedFileReady.
     */
    public boolean isNamedGroupReady(String name, int dummy) {
        if (this.findGroupByName("", -1174235947) != -1) {
            return this.isNamedFileReady("", name, (byte) 26);
        } else {
            return this.isNamedFileReady(name, "", (byte) 108);
        }
    }

    /**
     * Behaves the same as isFileReadyInGroup, including the possible fetch and the exception for
     * groups with several slots.
     */
    public synchronized boolean isFileReadyAlt(int id, int dummy) {
        if (!this.ensureIndexLoaded(-1875762042)) {
            return false;
        }
        
        if (this.index.slotCounts.length == 1) {
            return this.isFileReady(0, id, (byte) -38);
        }
        
        if (!this.isGroupLoaded(id, (byte) -6)) {
            return false;
        }
        
        if (1 == this.index.slotCounts[id]) {
            return this.isFileReady(id, 0, (byte) -7);
        }

        throw new RuntimeException();
    }

    /**
     * Lowercases and hashes the name, then reports getGroupCompletion for it. An unknown name
     * gives a negative id and therefore 0.
     */
    public int getNamedCompletion(String name, byte dummy) {
        if (!this.ensureIndexLoaded(-938979163)) {
            return 0;
        }
        
        name = name.toLowerCase();
        int groupId = this.index.groupNameIndex.lookup(StringHasher.hashString(name, (byte)-43), -323462305);
        return this.getGroupCompletion(groupId, 1191636016);
    }

    /**
     * Performs the same lazy load as ensureIndexLoaded on the same fields. Whichever runs first
     * sets index, and the others then see it non-null and return true.
     */
    synchronized boolean ensureIndexLoadedAlt() {
        if (null == this.index) {
            this.index = this.dataStore.getHandle((byte)-30);
            if (this.index == null) {
                return false;
            }

            this.groupData = new Object[this.index.groupSlots * -546183275];
            this.cachedFiles = new Object[this.index.groupSlots * -546183275][];
        }

        return true;
    }

    /**
     * Performs the same lazy load again, with the same fields, sizing and retry-on-null behaviour.
     */
    synchronized boolean ensureIndexLoadedAlt2() {
        if (null == this.index) {
            this.index = this.dataStore.getHandle((byte)-83);
            if (this.index == null) {
                return false;
            }

            this.groupData = new Object[this.index.groupSlots * -546183275];
            this.cachedFiles = new Object[this.index.groupSlots * -546183275][];
        }

        return true;
    }

    /**
     * Behaves the same as takeFile: decode, one fetch and retry, then release according to mode 1
     * or 2.
     */
    public synchronized byte[] takeFileAlt(int groupId, int fileId, int[] decodeKeys) {
        if (!this.isValidFile(groupId, fileId, 578413610)) {
            return null;
        }

        byte[] result = null;
        if (this.cachedFiles[groupId] == null || null == this.cachedFiles[groupId][fileId]) {
            if (!this.decodeGroup(groupId, fileId, decodeKeys, -451260974)) {
                this.requestGroup(groupId, (byte) 91);
                if (!this.decodeGroup(groupId, fileId, decodeKeys, -451260974)) {
                    return null;
                }
            }
        }

        if (this.cachedFiles[groupId] == null) {
            throw new RuntimeException("");
        }
        if (null != this.cachedFiles[groupId][fileId]) {
            result = ScriptUtil3.toByteArray(this.cachedFiles[groupId][fileId], false, -302907108);
            if (result == null) {
                throw new RuntimeException("");
            }
        }

        if (null != result) {
            if (this.compressionMode * -1051849181 == 1) {
                this.cachedFiles[groupId][fileId] = null;
                if (1 == this.index.slotCounts[groupId]) {
                    this.cachedFiles[groupId] = null;
                }
            } else if (2 == this.compressionMode * -1051849181) {
                this.cachedFiles[groupId] = null;
            }
        }

        return result;
    }

    /**
     * Returns the group count, or -1 without an index.
     */
    public int getGroupCountAlt(byte dummy) {
        if (!this.ensureIndexLoaded(-1058027993)) {
            return -1;
        }
        
        return this.index.slotCounts.length;
    }

    /**
     * Behaves the same as getFileByName, including null for an unknown group or file name.
     */
    public synchronized byte[] getFileByNameAlt(String groupName, String fileName) {
        if (!this.ensureIndexLoaded(-1013718277)) {
            return null;
        }

        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();

        int groupHash = StringHasher.hashString(groupName, (byte)-26);
        int groupId = this.index.groupNameIndex.lookup(groupHash, 961895309);

        if (!this.isGroupLoaded(groupId, (byte) 47)) {
            return null;
        }

        int fileHash = StringHasher.hashString(fileName, (byte)-54);
        int fileId = this.index.fileNameIndexes[groupId].lookup(fileHash, -1477865671);

        return this.getFile(groupId, fileId, (byte) 1);
    }

    /**
     * Returns the same result as getGroupCompletion: 100 when bytes are held, the store's figure
     * otherwise, and 0 for an invalid group.
     */
    synchronized int getGroupCompletionAlt(int groupId) {
        if (!this.isGroupLoaded(groupId, (byte) 110)) {
            return 0;
        }
        
        if (this.groupData[groupId] != null) {
            return 100;
        } else {
            int completion = this.dataStore.getPairAt(groupId, 2059610096);
            return completion;
        }
    }

    /**
     * Applies the same group-id test as isGroupLoaded, including the strictChecks exception.
     */
    synchronized boolean isFileIndexValid(int groupId) {
        if (!this.ensureIndexLoaded(-1976988487)) {
            return false;
        }

        if (groupId >= 0 && groupId < this.index.slotCounts.length && this.index.slotCounts[groupId] != 0) {
            return true;
        }

        if (strictChecks) {
            throw new IllegalArgumentException(Integer.toString(groupId));
        }

        return false;
    }

    /**
     * Applies the same rule as isValidFile: both ids non-negative and inside slotCounts.
     */
    public synchronized boolean isValidFileAlt(int groupId, int fileId) {
        if (!this.ensureIndexLoaded(-90056878)) {
            return false;
        }

        if (groupId >= 0 && fileId >= 0 && groupId < this.index.slotCounts.length && fileId < this.index.slotCounts[groupId]) {
            return true;
        }
        if (strictChecks) {
            throw new IllegalArgumentException(groupId + " " + fileId);
        }
        
        return false;
    }

    /**
     * Applies the same rule as isValidFile.
     */
    public synchronized boolean isFileIndexValidAlt(int groupId, int fileId) {
        if (!this.ensureIndexLoaded(-206934858)) {
            return false;
        }

        if (groupId >= 0 && fileId >= 0 && groupId < this.index.slotCounts.length && fileId < this.index.slotCounts[groupId]) {
            return true;
        }

        if (strictChecks) {
            throw new IllegalArgumentException(groupId + " " + fileId);
        }

        return false;
    }

    /**
     * Applies the same rule as isValidFile.
     */
    public synchronized boolean isFileIndexValidAlt2(int groupId, int fileId) {
        if (!this.ensureIndexLoaded(-914570346)) {
            return false;
        }

        if (groupId >= 0 && fileId >= 0 && groupId < this.index.slotCounts.length && fileId < this.index.slotCounts[groupId]) {
            return true;
        }

        if (strictChecks) {
            throw new IllegalArgumentException(groupId + " " + fileId);
        }

        return false;
    }

    /**
     * Fetches the group's bytes into groupData, unpacked first unless storeRaw, exactly as
     * requestGroup does. It overwrites any bytes already held and leaves cachedFiles as it is.
     */
    synchronized void loadGroupRaw(int groupId) {
        if (this.storeRaw) {
            this.groupData[groupId] = this.dataStore.getBytesRange(groupId, -2090891004);
        } else {
            this.groupData[groupId] = DataPacker.unpack(this.dataStore.getBytesRange(groupId, -2036826802), false, (byte) -26);
        }
    }

    /**
     * Performs the same fetch as requestGroup.
     */
    synchronized void loadGroupRawAlt(int groupId) {
        if (this.storeRaw) {
            this.groupData[groupId] = this.dataStore.getBytesRange(groupId, -1850183791);
        } else {
            this.groupData[groupId] = DataPacker.unpack(this.dataStore.getBytesRange(groupId, -2139643834), false, (byte) 104);
        }

    }

    /**
     * Behaves the same as clearGroupCache: the decoded entries go, and the group bytes stay.
     */
    public synchronized void clearGroupCacheAlt(int idx, int dummy) {
        if (!this.isGroupLoaded(idx, (byte) 38)) {
            return;
        }

        if (this.cachedFiles != null) {
            this.cachedFiles[idx] = null;
        }
    }

    /**
     * Behaves the same as isFileNamed: the group is resolved first, then the file within it.
     */
    public boolean isFileNamedAlt(String groupName, String fileName) {
        if (!this.ensureIndexLoaded(-492462676)) {
            return false;
        }

        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
        int groupHash = StringHasher.hashString(groupName, (byte)-5);
        int groupId = this.index.groupNameIndex.lookup(groupHash, -1614338110);

        if (groupId < 0) {
            return false;
        }

        int fileHash = StringHasher.hashString(fileName, (byte)-49);
        return this.index.fileNameIndexes[groupId].lookup(fileHash, -588852109) >= 0;
    }

    /**
     * Behaves the same as getFile: no keys, and the entry is released under modes 1 and 2.
     */
    public byte[] takeFileSimple(int groupId, int fileId) {
        return takeFileWithKeys(groupId, fileId, null, (byte) 101);
    }

    /**
     * Behaves the same as takeFile.
     */
    public synchronized byte[] takeFileAlt2(int groupId, int fileId, int[] decodeKeys) {
        if (!this.isValidFile(groupId, fileId, 33306138)) {
            return null;
        }

        byte[] result = null;
        if (this.cachedFiles[groupId] == null || null == this.cachedFiles[groupId][fileId]) {
            if (!this.decodeGroup(groupId, fileId, decodeKeys, -451260974)) {
                this.requestGroup(groupId, (byte) 10);
                if (!this.decodeGroup(groupId, fileId, decodeKeys, -451260974)) {
                    return null;
                }
            }
        }

        if (this.cachedFiles[groupId] == null) {
            throw new RuntimeException("");
        }
        if (null != this.cachedFiles[groupId][fileId]) {
            result = ScriptUtil3.toByteArray(this.cachedFiles[groupId][fileId], false, -1849131147);
            if (result == null) {
                throw new RuntimeException("");
            }
        }

        if (null != result) {
            if (this.compressionMode * -1051849181 == 1) {
                this.cachedFiles[groupId][fileId] = null;
                if (1 == this.index.slotCounts[groupId]) {
                    this.cachedFiles[groupId] = null;
                }
            } else if (2 == this.compressionMode * -1051849181) {
                this.cachedFiles[groupId] = null;
            }
        }

        return result;
    }

    /**
     * Behaves the same as isFileNamed.
     */
    public boolean isFileNamedAlt2(String groupName, String fileName) {
        if (!this.ensureIndexLoaded(-592505523)) {
            return false;
        }

        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
        int groupHash = StringHasher.hashString(groupName, (byte)-66);
        int groupId = this.index.groupNameIndex.lookup(groupHash, -2021626818);

        if (groupId < 0) {
            return false;
        }

        int fileHash = StringHasher.hashString(fileName, (byte)-61);
        return this.index.fileNameIndexes[groupId].lookup(fileHash, -2064844565) >= 0;
    }

    /**
     * Behaves the same as takeFile.
     */
    public synchronized byte[] takeFileAlt3(int groupId, int fileId, int[] decodeKeys) {
        if (!this.isValidFile(groupId, fileId, 1545825885)) {
            return null;
        }

        byte[] result = null;
        if (this.cachedFiles[groupId] == null || null == this.cachedFiles[groupId][fileId]) {
            if (!this.decodeGroup(groupId, fileId, decodeKeys, -451260974)) {
                this.requestGroup(groupId, (byte) 88);
                if (!this.decodeGroup(groupId, fileId, decodeKeys, -451260974)) {
                    return null;
                }
            }
        }

        if (this.cachedFiles[groupId] == null) {
            throw new RuntimeException("");
        }
        if (null != this.cachedFiles[groupId][fileId]) {
            result = ScriptUtil3.toByteArray(this.cachedFiles[groupId][fileId], false, 1978092517);
            if (result == null) {
                throw new RuntimeException("");
            }
        }

        if (null != result) {
            if (this.compressionMode * -1051849181 == 1) {
                this.cachedFiles[groupId][fileId] = null;
                if (1 == this.index.slotCounts[groupId]) {
                    this.cachedFiles[groupId] = null;
                }
            } else if (2 == this.compressionMode * -1051849181) {
                this.cachedFiles[groupId] = null;
            }
        }

        return result;
    }

    /**
     * Forwards only the group id to dataStore.setIntAt.
     */
    public void requestGroupAlt(int groupId) {
        this.dataStore.setIntAt(groupId, 1672098802);
    }

    /**
     * Behaves the same as isFileReady: true for a decoded file or held group bytes, after one
     * synchronous fetch if needed.
     */
    public synchronized boolean isFileReadyAlt2(int groupId, int fileId) {
        if (!this.isValidFile(groupId, fileId, 739897106)) {
            return false;
        }

        if (null != this.cachedFiles[groupId] && this.cachedFiles[groupId][fileId] != null) {
            return true;
        }

        if (null != this.groupData[groupId]) {
            return true;
        }

        this.requestGroup(groupId, (byte) 98);
        if (null != this.groupData[groupId]) {
            return true;
        }

        return false;
    }

    /**
     * Returns the same value as getTotalFileCount and throws the same way without an index.
     */
    public int getFileCapacityAlt() {
        if (!this.ensureIndexLoaded(-436925638)) {
            throw new IllegalStateException("");
        }

        return this.index.checksum * 1770009263;
    }

    /**
     * Resolves the name and asks isGroupReady, which may fetch the group. An unknown name gives a
     * negative id and therefore false.
     */
    public boolean isGroupNamedReady(String name, int dummy) {
        if (!this.ensureIndexLoaded(-541083989)) {
            return false;
        }

        name = name.toLowerCase();
        int hash = StringHasher.hashString(name, (byte) -62);
        return this.isGroupReady(this.index.groupNameIndex.lookup(hash, -1805926847), 2088053421);
    }

    /**
     * Behaves the same as isAllGroupsReady: each missing group gets one fetch attempt.
     */
    public synchronized boolean isAllGroupsReadyAlt() {
        if (!this.ensureIndexLoaded(-702705349)) {
            return false;
        }

        boolean allReady = true;

        for (int i = 0; i < this.index.groupIds.length; ++i) {
            int id = this.index.groupIds[i];
            if (this.groupData[id] == null) {
                this.requestGroup(id, (byte) 75);
                if (this.groupData[id] == null) {
                    allReady = false;
                }
            }
        }

        return allReady;
    }

    /**
     * Behaves the same as findGroupByHash.
     */
    public int findGroupByHashAlt(int hash) {
        if (!this.ensureIndexLoaded(-32344909)) {
            return -1;
        }
        
        int groupId = this.index.groupNameIndex.lookup(hash, -1195720787);
        
        if (!this.isGroupLoaded(groupId, (byte) 18)) {
            return -1;
        }

        return groupId;
    }

    /**
     * Returns the same weighted average as getCompletionPercent.
     */
    public synchronized int getCompletionPercentAlt() {
        if (!this.ensureIndexLoaded(-46073861)) {
            return 0;
        }

        int totalWeight = 0;
        int weightedProgress = 0;

        for (int groupId = 0; groupId < groupData.length; ++groupId) {
            if (this.index.fileCounts[groupId] > 0) {
                totalWeight += 100;
                weightedProgress += this.getGroupCompletion(groupId, 2118176123);
            }
        }

        if (totalWeight == 0) {
            return 100;
        }
        
        return weightedProgress * 100 / totalWeight;
    }

    /**
     * Follows the same empty-name rule as isNamedGroupReady.
     */
    public boolean isNamedGroupPresent(String name) {
        if (this.findGroupByName("", -895094058) != -1) {
            return this.isNamedFileReady("", name, (byte) 47);
        } else {
            return this.isNamedFileReady(name, "", (byte) 52);
        }
    }

    /**
     * Applies the same id rule and results as getFirstFile.
     */
    public synchronized byte[] getFileSimpleA(int id) {
        if (!this.ensureIndexLoaded(-1921126731)) {
            return null;
        }

        if (1 == this.index.slotCounts.length) {
            return this.getFile(0, id, (byte) 1);
        } else if (!this.isGroupLoaded(id, (byte) -57)) {
            return null;
        } else if (this.index.slotCounts[id] == 1) {
            return this.getFile(id, 0, (byte) 1);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Applies the same id rule and results as getFirstFile.
     */
    public synchronized byte[] getFileSimpleB(int id) {
        if (!this.ensureIndexLoaded(-2114390326)) {
            return null;
        }

        if (1 == this.index.slotCounts.length) {
            return this.getFile(0, id, (byte) 1);
        }
            
        if (!this.isGroupLoaded(id, (byte) 30)) {
            return null;
        }
            
        if (this.index.slotCounts[id] == 1) {
            return this.getFile(id, 0, (byte) 1);
        }
            
        throw new RuntimeException();
    }

    /**
     * Behaves the same as getFileIds, including handing out the index's own array.
     */
    public synchronized int[] getFileIdsAlt(int idx) {
        if (!this.isGroupLoaded(idx, (byte) -59)) {
            return null;
        }

        int[] ids = this.index.fileIds[idx];
        if (null == ids) {
            ids = new int[this.index.fileCounts[idx]];

            for (int i = 0; i < ids.length; ++i) {
                ids[i] = i;
            }
        }

        return ids;
    }

    /**
     * Fills cachedFiles[groupId] from groupData: it decrypts when keys are given, decompresses,
     * then splits the result into files. It returns false only when the group is invalid or its
     * bytes aren't held. True means decoding ran or was not needed, not that fileId now has an
     * entry. A malformed size table or a failed decompression throws instead.
     */
    synchronized boolean decodeGroup(int groupId, int fileId, int[] decodeKeys, int dummy) {
        if (!this.isGroupLoaded(groupId, (byte) 87)) {
            return false;
        }
        
        if (null == this.groupData[groupId]) {
            return false;
        }
        
        // fileCount is how many files the group stores. When fileIds is present, it maps the i-th
        // stored file to its slot; otherwise file i sits in slot i.
        int fileCount = this.index.fileCounts[groupId];
        int[] fileIds = this.index.fileIds[groupId];
        
        if (null == this.cachedFiles[groupId]) {
            // The array is sized by slot count so that any slot named by fileIds fits. It persists
            // between calls, so later decodes fill the same array.
            this.cachedFiles[groupId] = new Object[this.index.slotCounts[groupId]];
        }
        
        Object[] cached = this.cachedFiles[groupId];
        boolean isComplete = true;

        // If every stored file's slot already has an entry, there is nothing to decode and
        // groupData is left as it is. Under mode 2 one decode fills a single slot, so for a group
        // of several files this check passes only once each of them has been decoded.
        for (int i = 0; i < fileCount; ++i) {
            int slot;
            if (fileIds == null) {
                slot = i;
            } else {
                slot = fileIds[i];
            }

            if (cached[slot] == null) {
                isComplete = false;
                break;
            }
        }

        if (isComplete) {
            return true;
        }
        
        byte[] groupBytes;
        // Decryption runs only for a non-null key array whose first four entries are not all zero,
        // and the array must then hold at least four entries. The header is one type byte and a
        // four-byte length, plus four more bytes when the type isn't 0. The range handed to
        // decrypt therefore starts at byte 5 and ends at the payload's end. Example: type 2 with a
        // length of 100 gives 100 + 9 = 109.
        if (decodeKeys != null && (decodeKeys[0] != 0 || decodeKeys[1] != 0 || decodeKeys[2] != 0 || 0 != decodeKeys[3])) {
            groupBytes = ScriptUtil3.toByteArray(this.groupData[groupId], true, 2085178295);
            DataBuffer buf = new DataBuffer(groupBytes);
            int compression = buf.readUnsignedByte((byte) -79);
            int encryptedSize = buf.readInt(273096975);
            int encryptedStartOffset = 0 == compression ? 5 : 9;
            buf.decrypt(decodeKeys, 5, encryptedSize + encryptedStartOffset, (byte) 27);
        } else {
            groupBytes = ScriptUtil3.toByteArray(this.groupData[groupId], false, -810130615);
        }

        byte[] decompressed;
        try {
            decompressed = EffectSub21.decompressResource(groupBytes, 487536664);
        } catch (RuntimeException e) {
            // The wrapped message records whether keys were passed, the group id, the byte count,
            // two ints read from the group bytes at offsets taken from its length, the index's
            // expected size for the group and the checksum, so that a failure names the group and
            // its inputs.
            throw GameThread.wrap(e, (decodeKeys != null) + " " + groupId + " " + groupBytes.length + " " + EffectSub8.readIntFromBytes(groupBytes, groupBytes.length, 86617836) + " " + EffectSub8.readIntFromBytes(groupBytes, groupBytes.length - 2, 816191370) + " " + this.index.groupSizes[groupId] + " " + 1770009263 * this.index.checksum);
        }

        // In raw mode the fetched bytes are released once decompressed, so decoding this group
        // again needs requestGroup first. Otherwise groupData keeps the bytes for later decodes.
        if (this.storeRaw) {
            this.groupData[groupId] = null;
        }
        
        // The last byte holds the chunk count; the chunk size table sits right before it.
        if (fileCount > 1) {
            // Modes 0 and 1 split every file of the group into its slot; mode 2, below, extracts
            // fileId alone.
            if (this.compressionMode * -1051849181 != 2) {
                int totalSize = decompressed.length;
                int chunkCount = decompressed[--totalSize] & 255;
                // Example: 2 files in 1 chunk with 8 data bytes make a 17-byte buffer. totalSize
                // becomes 16 after the decrement, and the size table of 2 * 1 * 4 = 8 bytes starts
                // at 16 - 8 = 8, which is also where the data ends.
                int sizeTableOffset = totalSize - fileCount * chunkCount * 4;
                
                DataBuffer dataBuf = new DataBuffer(decompressed);
                int[] fileSizes = new int[fileCount];
                dataBuf.position = sizeTableOffset * 416850267;

                int pos;
                long dataSize = 0L;
                // The first pass sums each file's size over all chunks. Within a chunk the table
                // holds deltas: chunkSize resets to 0 and each int is added to it, so deltas 3 and
                // 2 give file 0 three bytes and file 1 five. dataSize is the running total of the
                // space these pieces take. A negative piece, or a total past the start of the
                // table, throws before anything is allocated.
                for (pos = 0; pos < chunkCount; ++pos) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(1195983249);
                        dataSize += chunkSize;
                        if (chunkSize < 0 || dataSize > sizeTableOffset) {
                            throw new RuntimeException();
                        }
                        fileSizes[i] += chunkSize;
                    }
                }

                byte[][] fileDataList = new byte[fileCount][];

                // Each file is allocated at its full size, then fileSizes is zeroed so it can
                // serve as each file's write offset during the copy pass.
                for (pos = 0; pos < fileCount; ++pos) {
                    fileDataList[pos] = new byte[fileSizes[pos]];
                    fileSizes[pos] = 0;
                }

                // Sets the reader back to the position used before the first pass, so the size
                // table is read a second time.
                dataBuf.position = sizeTableOffset * 416850267;
                pos = 0;

                // The second pass copies pieces in storage order: for each chunk, file 0's piece,
                // then file 1's, and so on. pos walks the data area from byte 0, while
                // fileSizes[i] tracks where each file's next piece goes.
                for (int chunk = 0; chunk < chunkCount; ++chunk) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(1677202379);
                        System.arraycopy(decompressed, pos, fileDataList[i], fileSizes[i], chunkSize);
                        fileSizes[i] += chunkSize;
                        pos += chunkSize;
                    }
                }

                for (int i = 0; i < fileCount; ++i) {
                    int slot;
                    if (fileIds == null) {
                        slot = i;
                    } else {
                        slot = fileIds[i];
                    }

                    // Mode 0 stores the DataPacker.unpack result and mode 1 stores the raw byte
                    // array. Slots not named by fileIds stay null.
                    if (0 == -1051849181 * this.compressionMode) {
                        cached[slot] = DataPacker.unpack(fileDataList[i], false, (byte) 49);
                    } else {
                        cached[slot] = fileDataList[i];
                    }
                }
            } else {
                // Mode 2 reads the same layout, but only pieces whose slot equals fileId are
                // measured and copied, so a single file is built and the others are skipped.
                int totalSize = decompressed.length;
                int chunkCount = decompressed[--totalSize] & 255;
                int sizeTableOffset = totalSize - fileCount * chunkCount * 4;

                DataBuffer dataBuf = new DataBuffer(decompressed);
                int targetFileSize = 0;
                int targetSlot = 0;

                dataBuf.position = 416850267 * sizeTableOffset;
                long dataSize = 0L;

                for (int chunk = 0; chunk < chunkCount; ++chunk) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(75543909);
                        dataSize += chunkSize;
                        // The same bounds check as the full split guards the table before any copy
                        // is made.
                        if (chunkSize < 0 || dataSize > sizeTableOffset) {
                            throw new RuntimeException();
                        }
                        int slot;
                        if (fileIds == null) {
                            slot = i;
                        } else {
                            slot = fileIds[i];
                        }

                        // targetSlot ends up as fileId whenever a piece matches. If none does, or
                        // the matching pieces total 0 bytes, nothing is cached and the early
                        // return below still reports success, which leaves the caller's slot null.
                        if (slot == fileId) {
                            targetFileSize += chunkSize;
                            targetSlot = slot;
                        }
                    }
                }

                if (0 == targetFileSize) {
                    return true;
                }

                byte[] targetData = new byte[targetFileSize];
                int outputOffset = 0;

                // Sets the reader back to the start of the size table for the copy pass.
                dataBuf.position = sizeTableOffset * 416850267;
                int pos = 0;

                for (int chunk = 0; chunk < chunkCount; ++chunk) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(2018220907);
                        int slot;
                        if (fileIds == null) {
                            slot = i;
                        } else {
                            slot = fileIds[i];
                        }

                        // Every piece advances pos, whether it matches or not, so the offsets of
                        // later pieces stay correct.
                        if (fileId == slot) {
                            System.arraycopy(decompressed, pos, targetData, outputOffset, chunkSize);
                            outputOffset += chunkSize;
                        }
                        pos += chunkSize;
                    }
                }

                // The extracted file is stored as raw bytes; this path does not unpack.
                cached[targetSlot] = targetData;
            }
        } else {
            // This branch is reached with exactly one file, because a group with none passes the
            // completeness check above. That file is the whole decompressed buffer, with no chunk
            // trailer, and goes into fileIds[0] or slot 0.
            int slot;
            if (null == fileIds) {
                slot = 0;
            } else {
                slot = fileIds[0];
            }

            // As in the multi-file path, mode 0 unpacks; here mode 2 behaves like mode 1 and keeps
            // the raw bytes.
            if (0 == this.compressionMode * -1051849181) {
                cached[slot] = DataPacker.unpack(decompressed, false, (byte) 26);
            } else {
                cached[slot] = decompressed;
            }
        }

        return true;
    }

    /**
     * Behaves the same as isFileValidInGroup: a file id in a single-group archive, a single-slot
     * group id otherwise, and an exception for groups with several slots.
     */
    public boolean isFileValidAlt(int groupId) {
        if (!this.ensureIndexLoaded(-78201825)) {
            return false;
        }
            
        if (this.index.slotCounts.length == 1) {
            return this.isValidFile(0, groupId, 1357669702);
        }
            
        if (!this.isGroupLoaded(groupId, (byte) 36)) {
            return false;
        }
            
        if (1 == this.index.slotCounts[groupId]) {
            return this.isValidFile(groupId, 0, 1546284919);
        }
            
        throw new RuntimeException();
    }

    /**
     * Returns the same weighted average as getCompletionPercent: 100 with no weighted groups and 0
     * without an index.
     */
    public synchronized int getCompletionPercentAlt2(int dummy) {
        if (!this.ensureIndexLoaded(-939886814)) {
            return 0;
        }

        int totalWeight = 0;
        int weightedProgress = 0;

        for (int groupId = 0; groupId < groupData.length; ++groupId) {
            if (this.index.fileCounts[groupId] > 0) {
                totalWeight += 100;
                weightedProgress += this.getGroupCompletion(groupId, 2061231443);
            }
        }

        if (totalWeight == 0) {
            return 100;
        }
        
        return weightedProgress * 100 / totalWeight;
    }

    /**
     * Hashes the lowercased name and resolves it to a group id. It returns -1 without an index,
     * for an unknown name, or for a group with no slots, and throws from isGroupLoaded under
     * strictChecks.
     */
    public int findGroupByName(String name, int dummy) {
        if (!this.ensureIndexLoaded(-1377235603)) {
            return -1;
        }
        
        name = name.toLowerCase();
        int hash = StringHasher.hashString(name, (byte) -91);
        int groupId = this.index.groupNameIndex.lookup(hash, -1080142618);
        
        if (!this.isGroupLoaded(groupId, (byte) -5)) {
            return -1;
        }
        
        return groupId;
    }

    /**
     * Returns the group count, or -1 without an index.
     */
    public int getGroupCountB() {
        if (!this.ensureIndexLoaded(-921851597)) {
            return -1;
        }
        
        return this.index.slotCounts.length;
    }

    /**
     * Returns the group count, or -1 without an index.
     */
    public int getGroupCountC() {
        if (!this.ensureIndexLoaded(-1176595884)) {
            return -1;
        }
        
        return this.index.slotCounts.length;
    }

    /**
     * Behaves the same as clearGroupCache.
     */
    public synchronized void clearGroupCacheB(int idx) {
        if (!this.isGroupLoaded(idx, (byte) -81)) {
            return;
        }

        if (this.cachedFiles != null) {
            this.cachedFiles[idx] = null;
        }
    }

    /**
     * Behaves the same as clearGroupCache.
     */
    public synchronized void clearGroupCacheC(int idx) {
        if (!this.isGroupLoaded(idx, (byte) 72)) {
            return;
        }

        if (this.cachedFiles != null) {
            this.cachedFiles[idx] = null;
        }
    }

    /**
     * Returns the same value as getTotalFileCount and throws IllegalStateException without an
     * index.
     */
    public int getTotalFileCountAlt() {
        if (!this.ensureIndexLoaded(-1667084442)) {
            throw new IllegalStateException("");
        }
        
        return this.index.checksum * 1770009263;
    }

    /**
     * Behaves the same as clearCachesA; the matching name-based methods must not be called after a
     * table is cleared.
     */
    public void clearCachesB(boolean clearGroupNames, boolean clearFileNames) {
        if (!this.ensureIndexLoaded(-147357616)) {
            return;
        }

        if (clearGroupNames) {
            this.index.groupNameHashes = null;
            this.index.groupNameIndex = null;
        }

        if (clearFileNames) {
            this.index.fileHashes = (int[][]) null;
            this.index.fileNameIndexes = null;
        }
    }

    /**
     * Behaves the same as clearCachesA.
     */
    public void clearCachesC(boolean clearGroupNames, boolean clearFileNames) {
        if (!this.ensureIndexLoaded(-1276286839)) {
            return;
        }

        if (clearGroupNames) {
            this.index.groupNameHashes = null;
            this.index.groupNameIndex = null;
        }

        if (clearFileNames) {
            this.index.fileHashes = (int[][]) null;
            this.index.fileNameIndexes = null;
        }
    }

    /**
     * Behaves the same as clearCachesA.
     */
    public void clearCachesD(boolean clearGroupNames, boolean clearFileNames) {
        if (!this.ensureIndexLoaded(-1179651578)) {
            return;
        }

        if (clearGroupNames) {
            this.index.groupNameHashes = null;
            this.index.groupNameIndex = null;
        }

        if (clearFileNames) {
            this.index.fileHashes = (int[][]) null;
            this.index.fileNameIndexes = null;
        }
    }

    /**
     * Behaves the same as clearCachesA.
     */
    public void clearCachesE(boolean clearGroupNames, boolean clearFileNames) {
        if (!this.ensureIndexLoaded(-1627239853)) {
            return;
        }

        if (clearGroupNames) {
            this.index.groupNameHashes = null;
            this.index.groupNameIndex = null;
        }

        if (clearFileNames) {
            this.index.fileHashes = (int[][]) null;
            this.index.fileNameIndexes = null;
        }
    }

    /**
     * Applies the same decryption, decompression and splitting as decodeGroup, with the same
     * return rules: false only when the group is invalid or its bytes are absent.
     */
    synchronized boolean decodeGroupAlt(int groupId, int fileId, int[] decodeKeys) {
        if (!this.isGroupLoaded(groupId, (byte) 37)) {
            return false;
        }
        
        if (null == this.groupData[groupId]) {
            return false;
        }
        
        int fileCount = this.index.fileCounts[groupId];
        int[] fileIds = this.index.fileIds[groupId];
        
        if (null == this.cachedFiles[groupId]) {
            this.cachedFiles[groupId] = new Object[this.index.slotCounts[groupId]];
        }
        
        Object[] cached = this.cachedFiles[groupId];
        boolean isComplete = true;

        // Decoding is skipped once every stored file's slot is filled.
        for (int i = 0; i < fileCount; ++i) {
            int slot;
            if (fileIds == null) {
                slot = i;
            } else {
                slot = fileIds[i];
            }

            if (cached[slot] == null) {
                isComplete = false;
                break;
            }
        }

        if (isComplete) {
            return true;
        }
        
        byte[] groupBytes;
        // Keys apply only when the array is non-null and one of its first four entries is nonzero.
        // The header is 5 bytes for type 0 and 9 otherwise, and that length sets the end of the
        // decrypted range.
        if (decodeKeys != null && (decodeKeys[0] != 0 || decodeKeys[1] != 0 || decodeKeys[2] != 0 || 0 != decodeKeys[3])) {
            groupBytes = ScriptUtil3.toByteArray(this.groupData[groupId], true, 1039043323);
            DataBuffer buf = new DataBuffer(groupBytes);
            int compression = buf.readUnsignedByte((byte) -72);
            int encryptedSize = buf.readInt(243393126);
            int encryptedStartOffset = 0 == compression ? 5 : 9;
            buf.decrypt(decodeKeys, 5, encryptedSize + encryptedStartOffset, (byte) -53);
        } else {
            groupBytes = ScriptUtil3.toByteArray(this.groupData[groupId], false, 1361242995);
        }

        byte[] decompressed;
        try {
            decompressed = EffectSub21.decompressResource(groupBytes, 48443769);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, (decodeKeys != null) + " " + groupId + " " + groupBytes.length + " " + EffectSub8.readIntFromBytes(groupBytes, groupBytes.length, 969113761) + " " + EffectSub8.readIntFromBytes(groupBytes, groupBytes.length - 2, 118862342) + " " + this.index.groupSizes[groupId] + " " + 1770009263 * this.index.checksum);
        }

        // Raw-mode bytes are released here too, so a later decode needs a fresh fetch.
        if (this.storeRaw) {
            this.groupData[groupId] = null;
        }
        
        if (fileCount > 1) {
            // Modes other than 2 fill every slot; mode 2 extracts fileId alone.
            if (this.compressionMode * -1051849181 != 2) {
                int totalSize = decompressed.length;
                int chunkCount = decompressed[--totalSize] & 255;
                // The last byte is the chunk count, and the table of fileCount * chunkCount
                // four-byte deltas sits just before it.
                int sizeTableOffset = totalSize - fileCount * chunkCount * 4;
                
                DataBuffer dataBuf = new DataBuffer(decompressed);
                int[] fileSizes = new int[fileCount];
                dataBuf.position = sizeTableOffset * 416850267;

                int pos;
                long dataSize = 0L;
                // Deltas accumulate within a chunk and reset per chunk. The sum of all pieces may
                // not pass the table's start.
                for (pos = 0; pos < chunkCount; ++pos) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(948837705);
                        dataSize += chunkSize;
                        if (chunkSize < 0 || dataSize > sizeTableOffset) {
                            throw new RuntimeException();
                        }
                        fileSizes[i] += chunkSize;
                    }
                }

                byte[][] fileDataList = new byte[fileCount][];

                for (pos = 0; pos < fileCount; ++pos) {
                    fileDataList[pos] = new byte[fileSizes[pos]];
                    fileSizes[pos] = 0;
                }

                dataBuf.position = sizeTableOffset * 416850267;
                pos = 0;

                // The copy walks the data area in chunk-then-file order, appending each piece to
                // its file.
                for (int chunk = 0; chunk < chunkCount; ++chunk) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(1802398610);
                        System.arraycopy(decompressed, pos, fileDataList[i], fileSizes[i], chunkSize);
                        fileSizes[i] += chunkSize;
                        pos += chunkSize;
                    }
                }

                for (int i = 0; i < fileCount; ++i) {
                    int slot;
                    if (fileIds == null) {
                        slot = i;
                    } else {
                        slot = fileIds[i];
                    }

                    if (0 == -1051849181 * this.compressionMode) {
                        cached[slot] = DataPacker.unpack(fileDataList[i], false, (byte) -21);
                    } else {
                        cached[slot] = fileDataList[i];
                    }
                }
            } else {
                int totalSize = decompressed.length;
                int chunkCount = decompressed[--totalSize] & 255;
                int sizeTableOffset = totalSize - fileCount * chunkCount * 4;

                DataBuffer dataBuf = new DataBuffer(decompressed);
                int targetFileSize = 0;
                int targetSlot = 0;

                dataBuf.position = 416850267 * sizeTableOffset;
                long dataSize = 0L;

                // Only pieces belonging to fileId are counted; a zero total returns success with
                // nothing cached.
                for (int chunk = 0; chunk < chunkCount; ++chunk) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(22585620);
                        dataSize += chunkSize;
                        if (chunkSize < 0 || dataSize > sizeTableOffset) {
                            throw new RuntimeException();
                        }
                        int slot;
                        if (fileIds == null) {
                            slot = i;
                        } else {
                            slot = fileIds[i];
                        }

                        if (slot == fileId) {
                            targetFileSize += chunkSize;
                            targetSlot = slot;
                        }
                    }
                }

                if (0 == targetFileSize) {
                    return true;
                }

                byte[] targetData = new byte[targetFileSize];
                int outputOffset = 0;

                dataBuf.position = sizeTableOffset * 416850267;
                int pos = 0;

                for (int chunk = 0; chunk < chunkCount; ++chunk) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(1045916068);
                        int slot;
                        if (fileIds == null) {
                            slot = i;
                        } else {
                            slot = fileIds[i];
                        }

                        // Non-matching pieces still advance pos.
                        if (fileId == slot) {
                            System.arraycopy(decompressed, pos, targetData, outputOffset, chunkSize);
                            outputOffset += chunkSize;
                        }
                        pos += chunkSize;
                    }
                }

                cached[targetSlot] = targetData;
            }
        } else {
            // With a single file, the whole buffer is that file.
            int slot;
            if (null == fileIds) {
                slot = 0;
            } else {
                slot = fileIds[0];
            }

            if (0 == this.compressionMode * -1051849181) {
                cached[slot] = DataPacker.unpack(decompressed, false, (byte) 50);
            } else {
                cached[slot] = decompressed;
            }
        }

        return true;
    }

    /**
     * Applies the same decryption, decompression and splitting as decodeGroup, with the same
     * return rules and the same table checks.
     */
    synchronized boolean decodeGroupAlt2(int groupId, int fileId, int[] decodeKeys) {
        if (!this.isGroupLoaded(groupId, (byte) -30)) {
            return false;
        }
        
        if (null == this.groupData[groupId]) {
            return false;
        }
        
        int fileCount = this.index.fileCounts[groupId];
        int[] fileIds = this.index.fileIds[groupId];
        
        if (null == this.cachedFiles[groupId]) {
            this.cachedFiles[groupId] = new Object[this.index.slotCounts[groupId]];
        }
        
        Object[] cached = this.cachedFiles[groupId];
        boolean isComplete = true;

        for (int i = 0; i < fileCount; ++i) {
            int slot;
            if (fileIds == null) {
                slot = i;
            } else {
                slot = fileIds[i];
            }

            if (cached[slot] == null) {
                isComplete = false;
                break;
            }
        }

        if (isComplete) {
            return true;
        }
        
        byte[] groupBytes;
        // Key and header rules are as in decodeGroup: nonzero keys only, and a 5- or 9-byte header
        // before the decrypted payload.
        if (decodeKeys != null && (decodeKeys[0] != 0 || decodeKeys[1] != 0 || decodeKeys[2] != 0 || 0 != decodeKeys[3])) {
            groupBytes = ScriptUtil3.toByteArray(this.groupData[groupId], true, 405663768);
            DataBuffer buf = new DataBuffer(groupBytes);
            int compression = buf.readUnsignedByte((byte) -124);
            int encryptedSize = buf.readInt(1841940296);
            int encryptedStartOffset = 0 == compression ? 5 : 9;
            buf.decrypt(decodeKeys, 5, encryptedSize + encryptedStartOffset, (byte) -18);
        } else {
            groupBytes = ScriptUtil3.toByteArray(this.groupData[groupId], false, -218328759);
        }

        byte[] decompressed;
        try {
            decompressed = EffectSub21.decompressResource(groupBytes, 336634752);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, (decodeKeys != null) + " " + groupId + " " + groupBytes.length + " " + EffectSub8.readIntFromBytes(groupBytes, groupBytes.length, 9227290) + " " + EffectSub8.readIntFromBytes(groupBytes, groupBytes.length - 2, 1579691075) + " " + this.index.groupSizes[groupId] + " " + 1770009263 * this.index.checksum);
        }

        // Raw-mode bytes are released after decompression.
        if (this.storeRaw) {
            this.groupData[groupId] = null;
        }
        
        if (fileCount > 1) {
            if (this.compressionMode * -1051849181 != 2) {
                int totalSize = decompressed.length;
                int chunkCount = decompressed[--totalSize] & 255;
                // The chunk count comes from the last byte, and the delta table starts fileCount *
                // chunkCount * 4 bytes before it.
                int sizeTableOffset = totalSize - fileCount * chunkCount * 4;
                
                DataBuffer dataBuf = new DataBuffer(decompressed);
                int[] fileSizes = new int[fileCount];
                dataBuf.position = sizeTableOffset * 416850267;

                int pos;
                long dataSize = 0L;
                for (pos = 0; pos < chunkCount; ++pos) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(1804031558);
                        dataSize += chunkSize;
                        if (chunkSize < 0 || dataSize > sizeTableOffset) {
                            throw new RuntimeException();
                        }
                        fileSizes[i] += chunkSize;
                    }
                }

                byte[][] fileDataList = new byte[fileCount][];

                for (pos = 0; pos < fileCount; ++pos) {
                    fileDataList[pos] = new byte[fileSizes[pos]];
                    fileSizes[pos] = 0;
                }

                dataBuf.position = sizeTableOffset * 416850267;
                pos = 0;

                // Pieces are copied in chunk-then-file order into each file's buffer.
                for (int chunk = 0; chunk < chunkCount; ++chunk) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(816985676);
                        System.arraycopy(decompressed, pos, fileDataList[i], fileSizes[i], chunkSize);
                        fileSizes[i] += chunkSize;
                        pos += chunkSize;
                    }
                }

                for (int i = 0; i < fileCount; ++i) {
                    int slot;
                    if (fileIds == null) {
                        slot = i;
                    } else {
                        slot = fileIds[i];
                    }

                    if (0 == -1051849181 * this.compressionMode) {
                        cached[slot] = DataPacker.unpack(fileDataList[i], false, (byte) 8);
                    } else {
                        cached[slot] = fileDataList[i];
                    }
                }
            } else {
                int totalSize = decompressed.length;
                int chunkCount = decompressed[--totalSize] & 255;
                int sizeTableOffset = totalSize - fileCount * chunkCount * 4;

                DataBuffer dataBuf = new DataBuffer(decompressed);
                int targetFileSize = 0;
                int targetSlot = 0;

                dataBuf.position = 416850267 * sizeTableOffset;
                long dataSize = 0L;

                for (int chunk = 0; chunk < chunkCount; ++chunk) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(1413054111);
                        dataSize += chunkSize;
                        if (chunkSize < 0 || dataSize > sizeTableOffset) {
                            throw new RuntimeException();
                        }
                        int slot;
                        if (fileIds == null) {
                            slot = i;
                        } else {
                            slot = fileIds[i];
                        }

                        // Only fileId's pieces are sized and later copied.
                        if (slot == fileId) {
                            targetFileSize += chunkSize;
                            targetSlot = slot;
                        }
                    }
                }

                if (0 == targetFileSize) {
                    return true;
                }

                byte[] targetData = new byte[targetFileSize];
                int outputOffset = 0;

                dataBuf.position = sizeTableOffset * 416850267;
                int pos = 0;

                for (int chunk = 0; chunk < chunkCount; ++chunk) {
                    int chunkSize = 0;
                    for (int i = 0; i < fileCount; ++i) {
                        chunkSize += dataBuf.readInt(716807899);
                        int slot;
                        if (fileIds == null) {
                            slot = i;
                        } else {
                            slot = fileIds[i];
                        }

                        if (fileId == slot) {
                            System.arraycopy(decompressed, pos, targetData, outputOffset, chunkSize);
                            outputOffset += chunkSize;
                        }
                        pos += chunkSize;
                    }
                }

                cached[targetSlot] = targetData;
            }
        } else {
            // A single-file group stores the whole decompressed buffer in its one slot.
            int slot;
            if (null == fileIds) {
                slot = 0;
            } else {
                slot = fileIds[0];
            }

            if (0 == this.compressionMode * -1051849181) {
                cached[slot] = DataPacker.unpack(decompressed, false, (byte) 29);
            } else {
                cached[slot] = decompressed;
            }
        }

        return true;
    }

    /**
     * Behaves the same as findGroupByName.
     */
    public int findGroupByNameA(String name) {
        if (!this.ensureIndexLoaded(-123617846)) {
            return -1;
        }
        
        name = name.toLowerCase();
        int hash = StringHasher.hashString(name, (byte) -57);
        int groupId = this.index.groupNameIndex.lookup(hash, 1895057441);
        
        if (!this.isGroupLoaded(groupId, (byte) 38)) {
            return -1;
        }
        
        return groupId;
    }

    /**
     * Behaves the same as findGroupByName.
     */
    public int findGroupByNameB(String name) {
        if (!this.ensureIndexLoaded(-1727976714)) {
            return -1;
        }
        
        name = name.toLowerCase();
        int hash = StringHasher.hashString(name, (byte) -113);
        int groupId = this.index.groupNameIndex.lookup(hash, -1283825628);
        
        if (!this.isGroupLoaded(groupId, (byte) -7)) {
            return -1;
        }
        
        return groupId;
    }

    /**
     * Behaves the same as findGroupByName.
     */
    public int findGroupByNameC(String name) {
        if (!this.ensureIndexLoaded(-1390801142)) {
            return -1;
        }
        
        name = name.toLowerCase();
        int hash = StringHasher.hashString(name, (byte) -49);
        int groupId = this.index.groupNameIndex.lookup(hash, 2023526923);
        
        if (!this.isGroupLoaded(groupId, (byte) -21)) {
            return -1;
        }
        
        return groupId;
    }

    /**
     * Behaves the same as isFileValidInGroup.
     */
    public boolean isFileLoadedAlt(int idx) {
        if (!this.ensureIndexLoaded(-1278610615)) {
            return false;
        }

        if (this.index.slotCounts.length == 1) {
            return this.isValidFile(0, idx, 1912707827);
        }
        
        if (!this.isGroupLoaded(idx, (byte) -44)) {
            return false;
        }

        if (1 == this.index.slotCounts[idx]) {
            return this.isValidFile(idx, 0, 1401741118);
        }

        throw new RuntimeException();
    }

    /**
     * Resolves the group and then the file from lowercased name hashes, and asks isFileReady,
     * which may fetch the group. An unknown group gives false. An unknown file gives a negative
     * id, which isValidFile rejects.
     */
    boolean isNamedFileReady(String groupName, String fileName, byte dummy) {
        if (!this.ensureIndexLoaded(-1011003143)) {
            return false;
        }
        
        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
        int groupHash = StringHasher.hashString(groupName, (byte)-8);
        int groupId = this.index.groupNameIndex.lookup(groupHash, 2146038632);
        
        if (!this.isGroupLoaded(groupId, (byte) 6)) {
            return false;
        }
        
        int fileHash = StringHasher.hashString(fileName, (byte)-72);
        int fileId = this.index.fileNameIndexes[groupId].lookup(fileHash, 1227904060);
        
        return this.isFileReady(groupId, fileId, (byte) 0);
    }

    /**
     * Behaves the same as findGroupByHash.
     */
    public int findGroupByHashB(int hash) {
        if (!this.ensureIndexLoaded(-1561206084)) {
            return -1;
        }
        
        int groupId = this.index.groupNameIndex.lookup(hash, 732426401);
        
        if (!this.isGroupLoaded(groupId, (byte) 81)) {
            return -1;
        }
        
        return groupId;
    }
    
    /**
     * Behaves the same as isFileReadyInGroup.
     */
    public synchronized boolean isFileReadyAlt3(int idx) {
        if (!this.ensureIndexLoaded(-1924713658)) {
            return false;
        }
            
        if (this.index.slotCounts.length == 1) {
            return this.isFileReady(0, idx, (byte) -17);
        }
            
        if (!this.isGroupLoaded(idx, (byte) -30)) {
            return false;
        }
            
        if (1 == this.index.slotCounts[idx]) {
            return this.isFileReady(idx, 0, (byte) 60);
        }
            
        throw new RuntimeException();
    }

    /**
     * Behaves the same as isFileNamed.
     */
    public boolean isFileNamedAlt3(String groupName, String fileName) {
        if (!this.ensureIndexLoaded(-490848651)) {
            return false;
        }
            
        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
        int groupHash = StringHasher.hashString(groupName, (byte)-66);
        int groupId = this.index.groupNameIndex.lookup(groupHash, -1749171609);
            
        if (groupId < 0) {
            return false;
        }
            
        int fileHash = StringHasher.hashString(fileName, (byte)-7);
        return this.index.fileNameIndexes[groupId].lookup(fileHash, -1687102640) >= 0;
    }

    /**
     * Behaves the same as getFileByName.
     */
    public synchronized byte[] getFileByNameAlt2(String groupName, String fileName) {
        if (!this.ensureIndexLoaded(-780610086)) {
            return null;
        }
            
        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
            
        int groupHash = StringHasher.hashString(groupName, (byte)-71);
        int groupId = this.index.groupNameIndex.lookup(groupHash, -1256932377);
            
        if (!this.isGroupLoaded(groupId, (byte) -31)) {
            return null;
        }
            
        int fileHash = StringHasher.hashString(fileName, (byte)-13);
        int fileId = this.index.fileNameIndexes[groupId].lookup(fileHash, -202197650);
            
        return this.getFile(groupId, fileId, (byte) 1);
    }

    /**
     * Checks only that the id indexes slotCounts and that the group has at least one slot; whether
     * its bytes are held is tracked separately in groupData. A negative id from a failed name
     * lookup lands here and gives false, or throws under strictChecks.
     */
    synchronized boolean isGroupLoaded(int idx, byte dummy) {
        if (!this.ensureIndexLoaded(-1918732338)) {
            return false;
        }
            
        if (idx >= 0 && idx < this.index.slotCounts.length && this.index.slotCounts[idx] != 0) {
            return true;
        }
        
        if (strictChecks) {
            throw new IllegalArgumentException(Integer.toString(idx));
        }
        
        return false;
    }

    /**
     * Behaves the same as getFileByName.
     */
    public synchronized byte[] getFileByNameAlt3(String groupName, String fileName) {
        if (!this.ensureIndexLoaded(-1944718470)) {
            return null;
        }
        
        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
            
        int groupHash = StringHasher.hashString(groupName, (byte)-7);
        int groupId = this.index.groupNameIndex.lookup(groupHash, 1164507204);
            
        if (!this.isGroupLoaded(groupId, (byte) -9)) {
            return null;
        }
            
        int fileHash = StringHasher.hashString(fileName, (byte)-112);
        int fileId = this.index.fileNameIndexes[groupId].lookup(fileHash, -399161308);
            
        return this.getFile(groupId, fileId, (byte) 1);
    }

    /**
     * Behaves the same as getFileByName.
     */
    public synchronized byte[] getFileByNameAlt4(String groupName, String fileName) {
        if (!this.ensureIndexLoaded(-343093040)) {
            return null;
        }
            
        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
            
        int groupHash = StringHasher.hashString(groupName, (byte)-126);
        int groupId = this.index.groupNameIndex.lookup(groupHash, -65883733);
            
        if (!this.isGroupLoaded(groupId, (byte) 73)) {
            return null;
        }
            
        int fileHash = StringHasher.hashString(fileName, (byte)-103);
        int fileId = this.index.fileNameIndexes[groupId].lookup(fileHash, -532678086);

        return this.getFile(groupId, fileId, (byte) 1);
    }

    /**
     * Behaves the same as isNamedFileReady, and may likewise fetch the group.
     */
    boolean isFileReadyByName(String groupName, String fileName) {
        if (!this.ensureIndexLoaded(-1948399518)) {
            return false;
        }
        
        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
        int groupHash = StringHasher.hashString(groupName, (byte)-40);
        int groupId = this.index.groupNameIndex.lookup(groupHash, 913418782);
        
        if (!this.isGroupLoaded(groupId, (byte) 28)) {
            return false;
        }
        
        int fileHash = StringHasher.hashString(fileName, (byte)-76);
        int fileId = this.index.fileNameIndexes[groupId].lookup(fileHash, -609457489);
        
        return this.isFileReady(groupId, fileId, (byte) -79);
    }

    /**
     * Behaves the same as isNamedFileReady.
     */
    boolean isFileReadyByNameAlt(String groupName, String fileName) {
        if (!this.ensureIndexLoaded(-396183722)) {
            return false;
        }
        
        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
        int groupHash = StringHasher.hashString(groupName, (byte)-13);
        int groupId = this.index.groupNameIndex.lookup(groupHash, 1056100813);
        
        if (!this.isGroupLoaded(groupId, (byte) 13)) {
            return false;
        }
        
        int fileHash = StringHasher.hashString(fileName, (byte)-45);
        int fileId = this.index.fileNameIndexes[groupId].lookup(fileHash, -881790095);
        
        return this.isFileReady(groupId, fileId, (byte) 40);
    }

    /**
     * Behaves the same as isNamedFileReady.
     */
    boolean isFileReadyByNameAlt2(String groupName, String fileName) {
        if (!this.ensureIndexLoaded(-1876113148)) {
            return false;
        }
        
        groupName = groupName.toLowerCase();
        fileName = fileName.toLowerCase();
        int groupHash = StringHasher.hashString(groupName, (byte)-80);
        int groupId = this.index.groupNameIndex.lookup(groupHash, 1283085001);
        
        if (!this.isGroupLoaded(groupId, (byte) 37)) {
            return false;
        }
        
        int fileHash = StringHasher.hashString(fileName, (byte)-39);
        int fileId = this.index.fileNameIndexes[groupId].lookup(fileHash, 772634038);
        
        return this.isFileReady(groupId, fileId, (byte) 43);
    }

    /**
     * Follows the same empty-name rule as isNamedGroupReady.
     */
    public boolean isNamedGroupPresentAlt(String name) {
        if (this.findGroupByName("", 215757536) != -1) {
            return this.isNamedFileReady("", name, (byte)71);
        } else {
            return this.isNamedFileReady(name, "", (byte) 80);
        }
    }

    /**
     * Fetches the group's bytes synchronously from the store into groupData, unpacking them unless
     * storeRaw is set. It returns nothing, so callers judge success by reading groupData[groupId]
     * again afterwards.
     */
    synchronized void requestGroup(int groupId, byte dummy) {
        if (this.storeRaw) {
            this.groupData[groupId] = this.dataStore.getBytesRange(groupId, -1918387646);
        } else {
            this.groupData[groupId] = DataPacker.unpack(this.dataStore.getBytesRange(groupId, -2110882598), false, (byte) 20);
        }
    }

    /**
     * Follows the same empty-name rule as isNamedGroupReady.
     */
    public boolean isNamedGroupPresentAlt2(String name) {
        if (this.findGroupByName("", -290081914) != -1) {
            return this.isNamedFileReady("", name, (byte)88);
        } else {
            return this.isNamedFileReady(name, "", (byte) 18);
        }
    }

    /**
     * Resolves the name and asks isGroupReady, which may fetch the group. An unknown name gives
     * false.
     */
    public boolean isFileLoadedByName(String name) {
        if (!this.ensureIndexLoaded(-2091328049)) {
            return false;
        }
        
        name = name.toLowerCase();
        int hash = StringHasher.hashString(name, (byte) -83);
        return this.isGroupReady(this.index.groupNameIndex.lookup(hash, 301837842), 1223775534);
    }

    /**
     * Behaves the same as isFileLoadedByName.
     */
    public boolean isFileLoadedByNameAlt(String name) {
        if (!this.ensureIndexLoaded(-2027064520)) {
            return false;
        }

        name = name.toLowerCase();
        int hash = StringHasher.hashString(name, (byte) -113);
        return this.isGroupReady(this.index.groupNameIndex.lookup(hash, 551806351), 615421214);
    }

    /**
     * Behaves the same as isFileLoadedByName.
     */
    public boolean isFileLoadedByNameAlt2(String name) {
        if (!this.ensureIndexLoaded(-1018970928)) {
            return false;
        }

        name = name.toLowerCase();
        int hash = StringHasher.hashString(name, (byte) -12);
        return this.isGroupReady(this.index.groupNameIndex.lookup(hash, -414672469), -1202640683);
    }

    /**
     * Reads a group header, one type byte and a four-byte length, and returns the payload. Type 0
     * is copied as it is, type 1 is decompressed with Bzip2Decompressor, and other types go
     * through the shared codec. Both sizes must be non-negative and within the limit, or it
     * throws.
     */
    static final byte[] decompressGroup(byte[] data) {
        DataBuffer buffer = new DataBuffer(data);
        int compressionType = buffer.readUnsignedByte((byte) -98);
        int compressedSize = buffer.readInt(1741265317);
        // A limit of zero means no size limit.
        if (compressedSize < 0 || 0 != -1830368579 * maxDecodedSize && compressedSize > maxDecodedSize * -1830368579) {
            throw new RuntimeException();
        } else if (compressionType == 0) {
            // Example: type 0 with length 3 means bytes 5 to 7 of data are the result.
            byte[] output = new byte[compressedSize];
            buffer.readBytes(output, 0, compressedSize, (byte) -30);
            return output;
        } else {
            // Compressed types carry the output size after the compressed length, so their payload
            // starts at byte 9; this size must pass the same limit.
            int decompressedSize = buffer.readInt(553258869);
            if (decompressedSize >= 0 && (0 == -1830368579 * maxDecodedSize || decompressedSize <= -1830368579 * maxDecodedSize)) {
                byte[] decompressedData = new byte[decompressedSize];
                if (1 == compressionType) {
                    Bzip2Decompressor.decodeBuffer(decompressedData, decompressedSize, data, compressedSize, 9);
                } else {
                    // codec is static and shared, so the lock keeps the decodeInto calls made here
                    // from overlapping.
                    synchronized (codec) {
                        codec.decodeInto(buffer, decompressedData, (byte) 99);
                    }
                }

                return decompressedData;
            } else {
                throw new RuntimeException();
            }
        }
    }

    /**
     * Copies the camera's position and angles into shared static fields, storing each through a
     * multiplier. X and Z are made relative by subtracting the world position's localX and localY,
     * each shifted left by 9, that is times 512. Example: a localX of 3 removes 1536 from x. Y is
     * negated, and TextCodec.counterA is reset to 0.
     */
    static final void resetPlayerPosition(short s) {
        PackedLocation worldPosition = client.positionSource.getWorldPosition((byte) -91);
        Position3 position = DebugFlags.cameraController.getPosition(32852);

        EffectSub21.lastSpawn = 1972900455 * ((int) position.x - (worldPosition.localX * 1288271395 << 9));
        CollisionMap_Sub1.sequence = -((int) position.y) * 1136654461;
        ScriptHandler.counter = 1911358641 * ((int) position.z - (worldPosition.localY * -1358567155 << 9));
        // The & 0x3fff mask wraps the scaled angle into 0 to 16383, so -1 becomes 16383; pitch
        // below is masked the same way.
        int yaw = (int) ((double) DebugFlags.cameraController.getYawAngle(1861263793) * 2607.5945876176133) & 0x3fff;
        CameraPitch.pitch = -1876505251 * yaw;
        int pitch = (int) ((double) DebugFlags.cameraController.getPitchAngle((byte) 23) * 2607.5945876176133) & 0x3fff;
        DrawableSub2.sharedCount = 2014904691 * pitch;
        TextCodec.counterA = 0;
    }

    /**
     * Takes the int at the decremented stack pointer as a widget id, fetches that widget, and runs
     * ApproximateRouteStrategy_Sub1.execute on it with the script entries chosen by the id's upper
     * 16 bits.
     */
    static final void pushAux(ScriptState state, byte dummy) {
        int gridId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];

        // gridId >> 16 keeps the high half, so an id of 0x00050003 selects entry 5.
        ApproximateRouteStrategy_Sub1.execute(AbstractInterfaceOverlay.getWidgetForId(gridId, 2038125519), ScriptFunctions.scriptEntries[gridId >> 16], false, 1, state, (byte) -74);
    }

    /**
     * Consumes opcode records until it reads 255. Opcode 0 carries two shorts, which are stored
     * into ScenePreloader's view sums through multipliers.
     */
    static void readConfigRecords(DataBuffer buffer, byte dummy) {

        // Opcode 255 ends the records; unknown opcodes are skipped.
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -118);
            if (opcode == 255) {
                return;
            }

            if (opcode == 0) {
                // The two shorts are read in this order, so swapping the reads would assign each
                // value to the other field.
                int divisorValue = buffer.readShort(-1971608492);
                ScenePreloader.viewWidthSum = divisorValue * 1040478635;
                int dividendValue = buffer.readShort(-1136776565);
                ScenePreloader.viewHeightSum = dividendValue * 1579646669;
            }
        }
    }
}
