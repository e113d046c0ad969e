/**
 * Checks a compressed index blob against an expected checksum and an optional 64-byte Whirlpool
 * digest, then decompresses it and parses it into per-group tables indexed by group id. The
 * constructor runs the checks first and only then calls decodeIndexWithFlags. That method's body
 * matches decodeIndex, decodeIndexCopy and decodeIndexAlt. Each decoder reads the buffer strictly
 * in order and reassigns the index fields, so a later call replaces the earlier result. Group ids
 * and file ids arrive as delta-coded running sums, and arrays are sized by the largest id plus
 * one, so unused ids keep defaults. The static methods touch none of the index fields.
 */
public class IndexArchive {

    /**
     * Takes an interaction entry off the menu (ObjectDefinitionLoader.removeExpiredEntries; 001
     * FlagDefinitionLoader calls it PendingDrawQueue.release). Not in the tree: the removal, so it throws.
     */
    static void handleAction(TimeRange entry, byte dummy) {
        throw new IllegalStateException("IndexArchive.handleAction: removing a menu entry is not in the tree");
    }

    /**
     * Read as an int right after the protocol byte for protocol 6 and up, and set to 0 for
     * protocol 5; the stored value is the read int times a constant.
     */
    int startOffset;
    /**
     * Set by the constructor from PacketBuffer.hashBytes over the still-compressed data, times a
     * constant; the constructor multiplies it by a second constant before comparing it with the
     * expected checksum.
     */
    int checksum;
    /**
     * Per group id, the largest file id plus one; it sizes that group's fileLookupValues row and
     * is 0 for a group with no files.
     */
    int[] slotCounts;
    /**
     * Per group id, the int read for each group after the optional digest section and before the
     * file counts.
     */
    int[] crcs;
    /**
     * Built only when hasNames is set; entry g wraps fileLookupValues[g], and ids that no group
     * uses stay null.
     */
    IntHashTable[] fileLookupTables;
    /**
     * Group ids in stream order, each the running sum of the deltas read so far; its length is the
     * decoded group count, not the largest id.
     */
    int[] groupIds;
    /**
     * Indexed by group id and filled with -1 first, so an id that no group uses keeps -1; each
     * used id gets the int read in the optional group name section.
     */
    int[] groupLookupValues;
    /**
     * IntHashTable built from groupLookupValues when hasNames is set; when the flag is clear it is
     * not assigned and keeps whatever an earlier decode left.
     */
    IntHashTable groupLookup;
    /**
     * Per group id, one int per file slot, with -1 for slots no file uses; allocated only when
     * hasNames is set.
     */
    int[][] fileLookupValues;
    /**
     * Per group id, the int read for every group right after the optional name section; it is read
     * whether or not any flag bit is set.
     */
    int[] nameHashes;
    /**
     * Per group id, a 64-byte array read from the stream; allocated only when flag bit 1 is set,
     * otherwise left as before.
     */
    byte[][] digests;
    /**
     * Per group id, how many files the group lists; this can be smaller than slotCounts when the
     * file ids have gaps.
     */
    int[] fileCounts;
    /**
     * Flag bit 0; it gates the group and file name sections and both lookup structures.
     */
    boolean hasNames;
    /**
     * Per group id, the file ids in stream order, or null when they are exactly 0 to count minus
     * 1, in which case file index and file id coincide.
     */
    int[][] fileIds;
    /**
     * Newest index format accepted; at this protocol counts and deltas use readBigSmart instead of
     * readUnsignedShort.
     */
    static final int PROTOCOL_LATEST = 7;
    /**
     * Largest group id plus one, stored times a constant; every per-group array is sized from it
     * through a second constant.
     */
    int groupSlots;
    /**
     * Number of groups listed, stored times a constant; each loop bound and array size multiplies
     * it by the same second constant, and any new use must do the same.
     */
    int groupCount;
    /**
     * Whirlpool digest of the raw data, set by the constructor only when an expected digest is
     * passed.
     */
    byte[] digest;
    /**
     * Flag bit 1; when set, each group carries a 64-byte digest that is read after nameHashes and
     * before crcs.
     */
    boolean hasDigests;

    /**
     * Parses the decompressed index in one forward pass, so the sections must stay in exactly this
     * order, because each loop consumes bytes the next one expects. It throws RuntimeException for
     * a protocol byte outside 5 to 7, and it builds the name and digest structures only when their
     * flag bit is set.
     */
    void decodeIndex(byte[] data) {
        // Decompression through ResourceLoadTask.decompress happens before any field is read; the
        // checksum and digest are checked on the compressed form in the constructor, not here.
        PacketBuffer buffer = new PacketBuffer(ResourceLoadTask.decompress(data, -510065259));
        int protocol = buffer.readUnsignedByte((byte) -103);
        if (protocol < 5 || protocol > PROTOCOL_LATEST)
            throw new RuntimeException();
        if (protocol >= 6) {
            startOffset = buffer.readInt(1526065058) * -695237439;
        } else {
            startOffset = 0;
        }
        // Only bits 0 and 1 of the flags byte are used; other bits are ignored.
        int flags = buffer.readUnsignedByte((byte) -14);
        hasNames = (flags & 1) != 0;
        hasDigests = 0 != (flags & 2);
        if (protocol >= PROTOCOL_LATEST) {
            groupCount = buffer.readBigSmart(-90291196) * 513342887;
        } else {
            groupCount = buffer.readUnsignedShort(-1289067504) * 513342887;
        }
        // Group ids are stored as deltas from the previous id
        int groupIdAccum = 0;
        // Starting at -1 makes an empty index give groupSlots of 0 and zero-length per-group
        // arrays.
        int maxGroupId = -1;
        groupIds = new int[-1479026153 * groupCount];
        if (protocol >= PROTOCOL_LATEST) {
            for (int g = 0; g < groupCount * -1479026153; g++) {
                // Example: deltas 0, 2, 1 give ids 0, 2, 3 and maxGroupId 3, so the per-group
                // arrays get four slots and slot 1 is never filled.
                groupIds[g] = groupIdAccum += buffer.readBigSmart(-90291196);
                if (groupIds[g] > maxGroupId) {
                    maxGroupId = groupIds[g];
                }
            }
        } else {
            for (int g = 0; g < groupCount * -1479026153; g++) {
                groupIds[g] = groupIdAccum += buffer.readUnsignedShort(-1668831222);
                if (groupIds[g] > maxGroupId) {
                    maxGroupId = groupIds[g];
                }
            }
        }
        // Per-group arrays are indexed by group id, not by position in groupIds, which is why they
        // are sized by the largest id plus one.
        groupSlots = -495309891 * (1 + maxGroupId);
        nameHashes = new int[groupSlots * -546183275];
        if (hasDigests) {
            digests = new byte[-546183275 * groupSlots][];
        }
        crcs = new int[-546183275 * groupSlots];
        fileCounts = new int[-546183275 * groupSlots];
        fileIds = new int[-546183275 * groupSlots][];
        slotCounts = new int[groupSlots * -546183275];
        // When the name bit is set, one int per group is read here, before the ints stored in
        // nameHashes.
        if (hasNames) {
            groupLookupValues = new int[groupSlots * -546183275];
            for (int g = 0; g < -546183275 * groupSlots; g++) {
                groupLookupValues[g] = -1;
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                // If two listed groups share an id through a zero delta, the later read overwrites
                // the earlier one here and in every other per-group array.
                groupLookupValues[groupIds[g]] = buffer.readInt(1244898656);
            }
            groupLookup = new IntHashTable(groupLookupValues);
        }
        for (int g = 0; g < -1479026153 * groupCount; g++) {
            nameHashes[groupIds[g]] = buffer.readInt(463849332);
        }
        if (hasDigests) {
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                // A fresh array per group, because each slot keeps its own reference.
                byte[] digest = new byte[64];
                buffer.readBytes(digest, 0, 64, (byte)-46);
                digests[groupIds[g]] = digest;
            }
        }
        for (int g = 0; g < groupCount * -1479026153; g++) {
            crcs[groupIds[g]] = buffer.readInt(903000237);
        }
        // File counts for all groups come first, then each group's file id deltas, group by group
        // in groupIds order.
        if (protocol >= PROTOCOL_LATEST) {
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                fileCounts[groupIds[g]] = buffer.readBigSmart(-90291196);
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                // File id deltas restart from 0 in each group.
                int fileIdAccum = 0;
                int maxFileId = -1;
                fileIds[group] = new int[fileCount];
                for (int f = 0; f < fileCount; f++) {
                    int[] groupFileIds = fileIds[group];
                    int fileId = fileIdAccum + buffer.readBigSmart(-90291196);
                    fileIdAccum = fileId;
                    groupFileIds[f] = fileId;
                    int candidate = fileId;
                    if (candidate > maxFileId) {
                        maxFileId = candidate;
                    }
                }
                {
                    // Example: file deltas 0, 2, 3 give ids 0, 2, 5, so slotCounts is 6 while
                    // fileCounts is 3, and the id table is kept.
                    slotCounts[group] = 1 + maxFileId;
                }
                // Contiguous file ids need no explicit id table
                if (maxFileId + 1 == fileCount) {
                    // Readers must treat a null entry as file index equals file id; a group with
                    // no files also ends up null, since -1 plus 1 equals its count of 0.
                    fileIds[group] = null;
                }
            }
        } else {
            // Older protocols read the same layout with unsigned shorts in place of readBigSmart.
            for (int g = 0; g < groupCount * -1479026153; g++) {
                fileCounts[groupIds[g]] = buffer.readUnsignedShort(-1197471128);
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                int fileIdAccum = 0;
                int maxFileId = -1;
                fileIds[group] = new int[fileCount];
                for (int f = 0; f < fileCount; f++) {
                    int[] groupFileIds = fileIds[group];
                    int fileId = fileIdAccum + buffer.readUnsignedShort(-880712775);
                    fileIdAccum = fileId;
                    groupFileIds[f] = fileId;
                    int candidate = fileId;
                    if (candidate > maxFileId) {
                        maxFileId = candidate;
                    }
                }
                {
                    slotCounts[group] = maxFileId + 1;
                }
                if (maxFileId + 1 == fileCount) {
                    fileIds[group] = null;
                }
            }
        }
        // The file name section comes last: for each group in groupIds order, one int per listed
        // file.
        if (hasNames) {
            // Sized directly by the largest id plus one, while the other per-group arrays go
            // through groupSlots; both give the same length.
            fileLookupValues = new int[1 + maxGroupId][];
            fileLookupTables = new IntHashTable[1 + maxGroupId];
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                // Slots that no file uses keep -1; with ids 0, 2, 5 the row is [n0, -1, n2, -1,
                // -1, n5].
                fileLookupValues[group] = new int[slotCounts[group]];
                for (int j = 0; j < slotCounts[group]; j++) {
                    fileLookupValues[group][j] = -1;
                }
                for (int j = 0; j < fileCount; j++) {
                    int slot;
                    if (fileIds[group] != null) {
                        // The j-th name belongs to the j-th listed file, so it is stored at that
                        // file's id, not at j.
                        slot = fileIds[group][j];
                    } else {
                        slot = j;
                    }
                    fileLookupValues[group][slot] = buffer.readInt(1077443581);
                }
                fileLookupTables[group] = new IntHashTable(fileLookupValues[group]);
            }
        }
    }

    /**
     * Checks the compressed bytes before decoding them. A checksum mismatch, a digest of the wrong
     * length or any differing digest byte throws RuntimeException, and decoding runs only after
     * all checks pass. A null expectedDigest skips the digest check and leaves the digest field
     * unset.
     */
    IndexArchive(byte[] data, int expectedChecksum, byte[] expectedDigest) {
        // data must be non-null, because its length is read here.
        checksum = PacketBuffer.hashBytes(data, data.length) * -174300081;
        if (expectedChecksum != checksum * 1770009263)
            throw new RuntimeException();
        // When a digest is supplied, the 64-byte digest of the data must match it
        if (null != expectedDigest) {
            if (64 != expectedDigest.length)
                throw new RuntimeException();
            digest = Whirlpool.digest(data, 0, data.length, (byte)-84);
            // All 64 bytes are compared in order; the first differing byte throws.
            for (int k = 0; k < 64; k++) {
                if (expectedDigest[k] != digest[k])
                    throw new RuntimeException();
            }
        }
        // decodeIndexWithFlags never reads its int argument; its parse matches decodeIndex.
        decodeIndexWithFlags(data, 610062504);
    }

    /**
     * Same parse as decodeIndex, step for step; a change to the index format has to be made in all
     * four decoders, or they will disagree on the same data.
     */
    void decodeIndexCopy(byte[] data) {
        PacketBuffer buffer = new PacketBuffer(ResourceLoadTask.decompress(data, -1287966611));
        int protocol = buffer.readUnsignedByte((byte)-127);
        if (protocol < 5 || protocol > PROTOCOL_LATEST)
            throw new RuntimeException();
        if (protocol >= 6) {
            startOffset = buffer.readInt(643962640) * -695237439;
        } else {
            startOffset = 0;
        }
        int flags = buffer.readUnsignedByte((byte)-11);
        hasNames = (flags & 1) != 0;
        hasDigests = 0 != (flags & 2);
        if (protocol >= PROTOCOL_LATEST) {
            groupCount = buffer.readBigSmart(-90291196) * 513342887;
        } else {
            groupCount = buffer.readUnsignedShort(-1239436106) * 513342887;
        }
        // The accumulator and the maximum are locals, so nothing from an earlier decode carries
        // into the new group ids.
        int groupIdAccum = 0;
        int maxGroupId = -1;
        groupIds = new int[-1479026153 * groupCount];
        if (protocol >= PROTOCOL_LATEST) {
            for (int g = 0; g < groupCount * -1479026153; g++) {
                groupIds[g] = groupIdAccum += buffer.readBigSmart(-90291196);
                if (groupIds[g] > maxGroupId) {
                    maxGroupId = groupIds[g];
                }
            }
        } else {
            for (int g = 0; g < groupCount * -1479026153; g++) {
                groupIds[g] = groupIdAccum += buffer.readUnsignedShort(-2114682059);
                if (groupIds[g] > maxGroupId) {
                    maxGroupId = groupIds[g];
                }
            }
        }
        // With groupCount 0 the loops above never run, maxGroupId stays -1, and every per-group
        // array has length 0.
        groupSlots = -495309891 * (maxGroupId + 1);
        nameHashes = new int[groupSlots * -546183275];
        if (hasDigests) {
            digests = new byte[-546183275 * groupSlots][];
        }
        crcs = new int[-546183275 * groupSlots];
        fileCounts = new int[-546183275 * groupSlots];
        fileIds = new int[-546183275 * groupSlots][];
        slotCounts = new int[groupSlots * -546183275];
        if (hasNames) {
            groupLookupValues = new int[groupSlots * -546183275];
            for (int g = 0; g < -546183275 * groupSlots; g++) {
                groupLookupValues[g] = -1;
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                groupLookupValues[groupIds[g]] = buffer.readInt(242984940);
            }
            groupLookup = new IntHashTable(groupLookupValues);
        }
        for (int g = 0; g < -1479026153 * groupCount; g++) {
            nameHashes[groupIds[g]] = buffer.readInt(732276149);
        }
        if (hasDigests) {
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                byte[] digest = new byte[64];
                buffer.readBytes(digest, 0, 64, (byte)-30);
                digests[groupIds[g]] = digest;
            }
        }
        for (int g = 0; g < groupCount * -1479026153; g++) {
            crcs[groupIds[g]] = buffer.readInt(1787572351);
        }
        if (protocol >= PROTOCOL_LATEST) {
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                fileCounts[groupIds[g]] = buffer.readBigSmart(-90291196);
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                int fileIdAccum = 0;
                int maxFileId = -1;
                fileIds[group] = new int[fileCount];
                for (int f = 0; f < fileCount; f++) {
                    int[] groupFileIds = fileIds[group];
                    int fileId = fileIdAccum + buffer.readBigSmart(-90291196);
                    fileIdAccum = fileId;
                    groupFileIds[f] = fileId;
                    int candidate = fileId;
                    if (candidate > maxFileId) {
                        maxFileId = candidate;
                    }
                }
                {
                    slotCounts[group] = 1 + maxFileId;
                }
                // A group listing files 0, 1, 2 (deltas 0, 1, 1) has slotCounts 3, equal to its
                // count, so its id table is dropped.
                if (1 + maxFileId == fileCount) {
                    fileIds[group] = null;
                }
            }
        } else {
            for (int g = 0; g < groupCount * -1479026153; g++) {
                fileCounts[groupIds[g]] = buffer.readUnsignedShort(-1572201021);
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                int fileIdAccum = 0;
                int maxFileId = -1;
                fileIds[group] = new int[fileCount];
                for (int f = 0; f < fileCount; f++) {
                    int[] groupFileIds = fileIds[group];
                    int fileId = fileIdAccum + buffer.readUnsignedShort(-1958119943);
                    fileIdAccum = fileId;
                    groupFileIds[f] = fileId;
                    int candidate = fileId;
                    if (candidate > maxFileId) {
                        maxFileId = candidate;
                    }
                }
                {
                    slotCounts[group] = maxFileId + 1;
                }
                if (1 + maxFileId == fileCount) {
                    fileIds[group] = null;
                }
            }
        }
        if (hasNames) {
            fileLookupValues = new int[1 + maxGroupId][];
            fileLookupTables = new IntHashTable[1 + maxGroupId];
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                fileLookupValues[group] = new int[slotCounts[group]];
                for (int j = 0; j < slotCounts[group]; j++) {
                    fileLookupValues[group][j] = -1;
                }
                for (int j = 0; j < fileCount; j++) {
                    int slot;
                    if (fileIds[group] != null) {
                        slot = fileIds[group][j];
                    } else {
                        // When fileIds is null, file index j and file id j are the same, so j
                        // serves as the slot.
                        slot = j;
                    }
                    fileLookupValues[group][slot] = buffer.readInt(1210900381);
                }
                fileLookupTables[group] = new IntHashTable(fileLookupValues[group]);
            }
        }
    }

    /**
     * The decoder the constructor uses; the int parameter is never read and the parse matches
     * decodeIndex.
     */
    void decodeIndexWithFlags(byte[] data, int unused) {
        PacketBuffer buffer = new PacketBuffer(ResourceLoadTask.decompress(data, -264537374));
        int protocol = buffer.readUnsignedByte((byte) -84);
        if (protocol < 5 || protocol > PROTOCOL_LATEST)
            throw new RuntimeException();
        if (protocol >= 6) {
            startOffset = buffer.readInt(1371679859) * -695237439;
        } else {
            startOffset = 0;
        }
        int flags = buffer.readUnsignedByte((byte) -37);
        hasNames = (flags & 1) != 0;
        hasDigests = 0 != (flags & 2);
        if (protocol >= PROTOCOL_LATEST) {
            groupCount = buffer.readBigSmart(-90291196) * 513342887;
        } else {
            groupCount = buffer.readUnsignedShort(-1023357899) * 513342887;
        }
        int groupIdAccum = 0;
        int maxGroupId = -1;
        groupIds = new int[-1479026153 * groupCount];
        if (protocol >= PROTOCOL_LATEST) {
            for (int g = 0; g < groupCount * -1479026153; g++) {
                groupIds[g] = groupIdAccum += buffer.readBigSmart(-90291196);
                if (groupIds[g] > maxGroupId) {
                    maxGroupId = groupIds[g];
                }
            }
        } else {
            for (int g = 0; g < groupCount * -1479026153; g++) {
                groupIds[g] = groupIdAccum += buffer.readUnsignedShort(-983217200);
                if (groupIds[g] > maxGroupId) {
                    maxGroupId = groupIds[g];
                }
            }
        }
        groupSlots = -495309891 * (1 + maxGroupId);
        nameHashes = new int[groupSlots * -546183275];
        if (hasDigests) {
            digests = new byte[-546183275 * groupSlots][];
        }
        crcs = new int[-546183275 * groupSlots];
        fileCounts = new int[-546183275 * groupSlots];
        fileIds = new int[-546183275 * groupSlots][];
        slotCounts = new int[groupSlots * -546183275];
        // groupLookup is rebuilt only under the name bit; with the bit clear it keeps whatever the
        // previous decode left.
        if (hasNames) {
            groupLookupValues = new int[groupSlots * -546183275];
            for (int g = 0; g < -546183275 * groupSlots; g++) {
                groupLookupValues[g] = -1;
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                groupLookupValues[groupIds[g]] = buffer.readInt(830616784);
            }
            groupLookup = new IntHashTable(groupLookupValues);
        }
        for (int g = 0; g < -1479026153 * groupCount; g++) {
            nameHashes[groupIds[g]] = buffer.readInt(1620315755);
        }
        if (hasDigests) {
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                byte[] digest = new byte[64];
                buffer.readBytes(digest, 0, 64, (byte)-1);
                digests[groupIds[g]] = digest;
            }
        }
        for (int g = 0; g < groupCount * -1479026153; g++) {
            crcs[groupIds[g]] = buffer.readInt(1198590020);
        }
        if (protocol >= PROTOCOL_LATEST) {
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                fileCounts[groupIds[g]] = buffer.readBigSmart(-90291196);
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                int fileIdAccum = 0;
                int maxFileId = -1;
                fileIds[group] = new int[fileCount];
                for (int f = 0; f < fileCount; f++) {
                    int[] groupFileIds = fileIds[group];
                    int fileId = fileIdAccum + buffer.readBigSmart(-90291196);
                    fileIdAccum = fileId;
                    groupFileIds[f] = fileId;
                    int candidate = fileId;
                    if (candidate > maxFileId) {
                        maxFileId = candidate;
                    }
                }
                {
                    slotCounts[group] = 1 + maxFileId;
                }
                // The test compares against this group's own count, so one group can keep its id
                // table while another drops it.
                if (maxFileId + 1 == fileCount) {
                    fileIds[group] = null;
                }
            }
        } else {
            for (int g = 0; g < groupCount * -1479026153; g++) {
                fileCounts[groupIds[g]] = buffer.readUnsignedShort(-1402794784);
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                int fileIdAccum = 0;
                int maxFileId = -1;
                fileIds[group] = new int[fileCount];
                for (int f = 0; f < fileCount; f++) {
                    int[] groupFileIds = fileIds[group];
                    int fileId = fileIdAccum + buffer.readUnsignedShort(-1734748164);
                    fileIdAccum = fileId;
                    groupFileIds[f] = fileId;
                    int candidate = fileId;
                    if (candidate > maxFileId) {
                        maxFileId = candidate;
                    }
                }
                {
                    slotCounts[group] = maxFileId + 1;
                }
                if (maxFileId + 1 == fileCount) {
                    fileIds[group] = null;
                }
            }
        }
        // fileLookupValues and fileLookupTables are replaced as whole arrays, so ids not listed in
        // this index are null in both.
        if (hasNames) {
            fileLookupValues = new int[1 + maxGroupId][];
            fileLookupTables = new IntHashTable[1 + maxGroupId];
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                fileLookupValues[group] = new int[slotCounts[group]];
                for (int j = 0; j < slotCounts[group]; j++) {
                    fileLookupValues[group][j] = -1;
                }
                for (int j = 0; j < fileCount; j++) {
                    int slot;
                    if (fileIds[group] != null) {
                        slot = fileIds[group][j];
                    } else {
                        slot = j;
                    }
                    fileLookupValues[group][slot] = buffer.readInt(1325361986);
                }
                fileLookupTables[group] = new IntHashTable(fileLookupValues[group]);
            }
        }
    }

    /**
     * Another copy of the decodeIndex parse, taking only the data.
     */
    void decodeIndexAlt(byte[] data) {
        PacketBuffer buffer = new PacketBuffer(ResourceLoadTask.decompress(data, -476865649));
        int protocol = buffer.readUnsignedByte((byte) -51);
        // A protocol byte such as 4 or 8 fails here before any field changes; if anything later
        // throws, the fields assigned before that point keep their new values.
        if (protocol < 5 || protocol > PROTOCOL_LATEST)
            throw new RuntimeException();
        if (protocol >= 6) {
            startOffset = buffer.readInt(611858546) * -695237439;
        } else {
            startOffset = 0;
        }
        int flags = buffer.readUnsignedByte((byte) -48);
        hasNames = (flags & 1) != 0;
        hasDigests = 0 != (flags & 2);
        if (protocol >= PROTOCOL_LATEST) {
            groupCount = buffer.readBigSmart(-90291196) * 513342887;
        } else {
            groupCount = buffer.readUnsignedShort(-891014130) * 513342887;
        }
        int groupIdAccum = 0;
        int maxGroupId = -1;
        groupIds = new int[-1479026153 * groupCount];
        if (protocol >= PROTOCOL_LATEST) {
            for (int g = 0; g < groupCount * -1479026153; g++) {
                groupIds[g] = groupIdAccum += buffer.readBigSmart(-90291196);
                if (groupIds[g] > maxGroupId) {
                    maxGroupId = groupIds[g];
                }
            }
        } else {
            for (int g = 0; g < groupCount * -1479026153; g++) {
                groupIds[g] = groupIdAccum += buffer.readUnsignedShort(-1449683237);
                if (groupIds[g] > maxGroupId) {
                    maxGroupId = groupIds[g];
                }
            }
        }
        // The result goes through the same constant as in the other decoders, so all four leave
        // groupSlots in the same form.
        groupSlots = -495309891 * (1 + maxGroupId);
        nameHashes = new int[groupSlots * -546183275];
        if (hasDigests) {
            digests = new byte[-546183275 * groupSlots][];
        }
        crcs = new int[-546183275 * groupSlots];
        fileCounts = new int[-546183275 * groupSlots];
        fileIds = new int[-546183275 * groupSlots][];
        slotCounts = new int[groupSlots * -546183275];
        if (hasNames) {
            groupLookupValues = new int[groupSlots * -546183275];
            for (int g = 0; g < -546183275 * groupSlots; g++) {
                groupLookupValues[g] = -1;
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                groupLookupValues[groupIds[g]] = buffer.readInt(1324579154);
            }
            groupLookup = new IntHashTable(groupLookupValues);
        }
        for (int g = 0; g < -1479026153 * groupCount; g++) {
            nameHashes[groupIds[g]] = buffer.readInt(1074446419);
        }
        if (hasDigests) {
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                byte[] digest = new byte[64];
                buffer.readBytes(digest, 0, 64, (byte)67);
                digests[groupIds[g]] = digest;
            }
        }
        for (int g = 0; g < groupCount * -1479026153; g++) {
            crcs[groupIds[g]] = buffer.readInt(1950006446);
        }
        if (protocol >= PROTOCOL_LATEST) {
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                fileCounts[groupIds[g]] = buffer.readBigSmart(-90291196);
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                int fileIdAccum = 0;
                int maxFileId = -1;
                fileIds[group] = new int[fileCount];
                for (int f = 0; f < fileCount; f++) {
                    int[] groupFileIds = fileIds[group];
                    int fileId = fileIdAccum + buffer.readBigSmart(-90291196);
                    fileIdAccum = fileId;
                    groupFileIds[f] = fileId;
                    int candidate = fileId;
                    if (candidate > maxFileId) {
                        maxFileId = candidate;
                    }
                }
                {
                    slotCounts[group] = 1 + maxFileId;
                }
                if (1 + maxFileId == fileCount) {
                    fileIds[group] = null;
                }
            }
        } else {
            for (int g = 0; g < groupCount * -1479026153; g++) {
                fileCounts[groupIds[g]] = buffer.readUnsignedShort(-1278275350);
            }
            for (int g = 0; g < groupCount * -1479026153; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                int fileIdAccum = 0;
                int maxFileId = -1;
                fileIds[group] = new int[fileCount];
                for (int f = 0; f < fileCount; f++) {
                    int[] groupFileIds = fileIds[group];
                    int fileId = fileIdAccum + buffer.readUnsignedShort(-2087906913);
                    fileIdAccum = fileId;
                    groupFileIds[f] = fileId;
                    int candidate = fileId;
                    if (candidate > maxFileId) {
                        maxFileId = candidate;
                    }
                }
                {
                    // Example: a single file with delta 3 gives id 3, so slotCounts is 4 with a
                    // count of 1, and the table {3} is kept.
                    slotCounts[group] = maxFileId + 1;
                }
                if (1 + maxFileId == fileCount) {
                    fileIds[group] = null;
                }
            }
        }
        if (hasNames) {
            fileLookupValues = new int[1 + maxGroupId][];
            fileLookupTables = new IntHashTable[1 + maxGroupId];
            for (int g = 0; g < -1479026153 * groupCount; g++) {
                int group = groupIds[g];
                int fileCount = fileCounts[group];
                fileLookupValues[group] = new int[slotCounts[group]];
                for (int j = 0; j < slotCounts[group]; j++) {
                    fileLookupValues[group][j] = -1;
                }
                for (int j = 0; j < fileCount; j++) {
                    int slot;
                    if (fileIds[group] != null) {
                        slot = fileIds[group][j];
                    } else {
                        slot = j;
                    }
                    // One int is consumed per listed file, even for groups whose slots have gaps,
                    // so the stream stays aligned for the next group.
                    fileLookupValues[group][slot] = buffer.readInt(342428445);
                }
                fileLookupTables[group] = new IntHashTable(fileLookupValues[group]);
            }
        }
    }

    static final void pushBooleanOp(ScriptState state, int unused) {
        // Stores 1 when ClientState.settings.seasons.isEnabled returns true and 0 otherwise;
        // intStackPointer is adjusted first, and the slot index is the adjusted pointer times a
        // constant, minus 1.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.seasons.isEnabled(1701304830) ? 1 : 0;
    }

    /**
     * True only for 2 and 9; the byte parameter is never read.
     */
    static boolean isSpecialType(int type, byte unused) {
        return type == 2 || 9 == type;
    }

    /**
     * Schedules the expiry of the entry that getOrCreate returns for kind 13 and this id.
     */
    public static void notifyWidgetChanged(int id, int unused) {
        KindEntry.getOrCreate(13, id).scheduleExpiry(1332605142);
    }

    /**
     * Does nothing for key -1 or when takeByKey returns a node for key; otherwise it stores a new
     * LinkedNode under key through putNode.
     */
    static final void ensureSlotFilled(int key, CacheTable cache, int unused) {
        if (key == -1)
            return;
        if (cache.takeByKey(key) != null)
            return;
        cache.putNode(new LinkedNode(), key);
    }

}
