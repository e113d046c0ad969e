/**
 * Decodes a packed archive index into per-group metadata: a version, group ids, optional name
 * hashes, versions, optional 64-byte digests, CRCs, and per-group file ids with optional file name
 * hashes. The constructor first checks the raw bytes against an expected CRC and, when one is
 * given, an expected 64-byte digest, and only then calls decodeIndexC. decodeIndexA, decodeIndexB
 * and decodeIndexD run the same parse on the bytes they are given. Each decoder reads one
 * sequential Buffer, so its sections must be consumed in exactly the order they are written.
 * Group-indexed arrays are sized by the largest group id plus one, not by the group count, so ids
 * missing from the index keep default or -1 values. Small static helpers for a script int stack, a
 * cache entry and a node table sit alongside.
 */
public class ArchiveIndex {
	/**
	 * Set by each decoder to the int that follows the protocol byte for protocols 6 and 7, or to 0
	 * for protocol 5.
	 */
	int version;
	/**
	 * CRC over the whole raw index, computed in the constructor before the expected value is
	 * checked.
	 */
	int crc;
	/**
	 * For each group id, the largest file id in that group plus one; 0 for an empty group or for
	 * an id not in the index.
	 */
	int[] fileCapacities;
	int[] groupCrcs;
	/**
	 * Built only when the names flag is set, with one entry per group id made over that group's
	 * fileIds row.
	 */
	DisplayRefresher[] fileNameTables;
	int[] groupVersions;
	int[] groupNameHashes;
	DisplayRefresher groupNameTable;
	/**
	 * Each row holds the ints read from the file-names section, placed at the slot of their file
	 * id, with -1 in slots that no file occupies.
	 */
	int[][] fileIds;
	int[] fileCounts;
	byte[][] groupDigests;
	/**
	 * Group ids in stream order, rebuilt from running sums of deltas; every group-indexed array is
	 * addressed through these values.
	 */
	int[] groupIds;
	boolean hasNames;
	/**
	 * For each group, the file ids in stream order, or null when they are exactly 0..count-1, so
	 * that a position in the list is the id itself.
	 */
	int[][] sparseFileIds;
	/**
	 * Matches the upper protocol bound, though the decoders test the literal 7.
	 */
	static final int maxProtocol = 7;
	int groupCapacity;
	int groupCount;
	/**
	 * Digest the constructor computes over the raw data when an expected digest is supplied;
	 * otherwise it stays null.
	 */
	byte[] digest;

	/**
	 * Taken from bit 1 of the flags byte; when it is false, groupDigests is not allocated.
	 */
	boolean hasDigests;

	// Group and file ids are stored as deltas; int fields are kept multiplied by paired constants.
	void decodeIndexA(byte[] archivedata) {
		// Unpacks the data, then reads in fixed order: protocol, version, flags, group count,
		// group id deltas, optional name hashes, versions, optional digests, CRCs, all file
		// counts, per-group file id deltas, and optional file name hashes. Reordering any step
		// misaligns every later read.
		Buffer stream = new Buffer(Decompressor.unpackResource(archivedata, -510065259));
		// Only protocols 5 to 7 are accepted; any other value throws before any field is assigned.
		int protocol = stream.readUnsignedByte((byte) -103);
		if (protocol < 5 || protocol > 7) {
			throw new RuntimeException();
		}
		if (protocol >= 6) {
			version = stream.readInt(1526065058) * -695237439;
		} else {
			version = 0;
		}
		// Bit 0 turns on both name-hash sections and bit 1 the digest section; other bits are
		// ignored.
		int caps = stream.readUnsignedByte((byte) -14);
		hasNames = (caps & 0x1) != 0;
		hasDigests = (caps & 0x2) != 0;
		if (protocol >= 7) {
			// Protocol 7 reads counts and id deltas with readBigSmart, and protocols 5 and 6 use
			// readUnsignedShort for all of them.
			groupCount = stream.readBigSmart(-90291196) * 513342887;
		} else {
			groupCount = stream.readUnsignedShort(-1289067504) * 513342887;
		}
		int idiff = 0;
		int max = -1;
		groupIds = new int[groupCount * -1479026153];
		// Each id is the previous id plus the value read, so deltas 0, 2, 3 give ids 0, 2, 5 and
		// max 5.
		if (protocol >= 7) {
			for (int i = 0; i < groupCount * -1479026153; i++) {
				groupIds[i] = idiff += stream.readBigSmart(-90291196);
				if (groupIds[i] > max) {
					max = groupIds[i];
				}
			}
		} else {
			for (int i = 0; i < groupCount * -1479026153; i++) {
				groupIds[i] = idiff += stream.readUnsignedShort(-1668831222);
				if (groupIds[i] > max) {
					max = groupIds[i];
				}
			}
		}
		// Capacity is max + 1 so the largest id fits: ids 0, 2, 5 give 6, and with no groups max
		// stays -1 and every array has length 0.
		groupCapacity = -495309891 * (max + 1);
		groupVersions = new int[groupCapacity * -546183275];
		if (hasDigests) {
			groupDigests = new byte[groupCapacity * -546183275][];
		}
		groupCrcs = new int[groupCapacity * -546183275];
		fileCounts = new int[groupCapacity * -546183275];
		sparseFileIds = new int[-546183275 * groupCapacity][];
		fileCapacities = new int[groupCapacity * -546183275];
		if (hasNames) {
			// Prefilled with -1 so that group ids missing from the index read -1 rather than 0.
			groupNameHashes = new int[groupCapacity * -546183275];
			for (int i = 0; i < groupCapacity * -546183275; i++) {
				groupNameHashes[i] = -1;
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				// Values are stored at the group id, not at the loop position i; the same holds
				// for versions, digests and CRCs below.
				groupNameHashes[groupIds[i]] = stream.readInt(1244898656);
			}
			groupNameTable = new DisplayRefresher(groupNameHashes);
		}
		for (int i = 0; i < -1479026153 * groupCount; i++) {
			groupVersions[groupIds[i]] = stream.readInt(463849332);
		}
		if (hasDigests) {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				// A fresh array is made for each group because groupDigests keeps the reference.
				byte[] digest = new byte[64];
				stream.readBytes(digest, 0, 64, (byte) -46);
				groupDigests[groupIds[i]] = digest;
			}
		}
		for (int i = 0; i < -1479026153 * groupCount; i++) {
			groupCrcs[groupIds[i]] = stream.readInt(903000237);
		}
		if (protocol >= 7) {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				// All file counts are read before any file ids, so the counts section comes whole
				// before the id section rather than interleaved per group.
				fileCounts[groupIds[i]] = stream.readBigSmart(-90291196);
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				// The running sum restarts for each group because file id deltas are relative
				// within one group.
				idiff = 0;
				int fileMax = -1;
				sparseFileIds[group] = new int[fc];
				for (int it = 0; it < fc; it++) {
					sparseFileIds[group][it] = idiff += stream.readBigSmart(-90291196);
					if (sparseFileIds[group][it] > fileMax) {
						fileMax = sparseFileIds[group][it];
					}
				}
				// Ids 0, 1, 2 with a count of 3 give fileMax 2, and 2 + 1 == 3, so the list is
				// dropped as dense; ids 0, 4 give capacity 5 and keep it. An empty group gives
				// capacity 0 and also drops it.
				fileCapacities[group] = fileMax + 1;
				if (fileMax + 1 == fc) {
					sparseFileIds[group] = null;
				}
			}
		} else {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				fileCounts[groupIds[i]] = stream.readUnsignedShort(-1197471128);
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				idiff = 0;
				int fileMax = -1;
				sparseFileIds[group] = new int[fc];
				for (int it = 0; it < fc; it++) {
					sparseFileIds[group][it] = idiff += stream.readUnsignedShort(-880712775);
					if (sparseFileIds[group][it] > fileMax) {
						fileMax = sparseFileIds[group][it];
					}
				}
				fileCapacities[group] = fileMax + 1;
				if (fileMax + 1 == fc) {
					sparseFileIds[group] = null;
				}
			}
		}
		if (hasNames) {
			// Sized max + 1, the same as the group capacity, so rows are indexed by group id.
			fileIds = new int[max + 1][];
			fileNameTables = new DisplayRefresher[max + 1];
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				// Rows span the file capacity so that sparse ids index directly; the -1 fill marks
				// gaps, such as slots 1 to 3 for ids 0 and 4.
				fileIds[group] = new int[fileCapacities[group]];
				for (int it = 0; it < fileCapacities[group]; it++) {
					fileIds[group][it] = -1;
				}
				for (int it = 0; it < fc; it++) {
					int it2;
					// With a sparse list, the k-th value read belongs at the list's k-th id; in a
					// dense group it belongs at slot k.
					if (sparseFileIds[group] != null) {
						it2 = sparseFileIds[group][it];
					} else {
						it2 = it;
					}
					fileIds[group][it2] = stream.readInt(1077443581);
				}
				fileNameTables[group] = new DisplayRefresher(fileIds[group]);
			}
		}
	}

	/**
	 * Checks before parsing: the CRC over all of data must equal i, and a non-null digest must be
	 * 64 bytes long and match the computed digest exactly. Each failure throws RuntimeException.
	 * With a null digest, only the CRC is checked.
	 */
	ArchiveIndex(byte[] data, int i, byte[] digest) {
		// The CRC covers the bytes as received, before decodeIndexC unpacks them.
		crc = CrcUtil.calculateCrc(data, data.length, 1021601825) * -174300081;
		if (i != crc * 1770009263) {
			throw new RuntimeException();
		}
		if (digest != null) {
			if (64 != digest.length) {
				throw new RuntimeException();
			}
			// The computed digest is kept in this.digest and compared byte by byte; the first
			// mismatch throws.
			this.digest = ByteDecryptor.computeDigest(data, 0, data.length, (byte) -84);
			for (int j = 0; j < 64; j++) {
				if (digest[j] != this.digest[j]) {
					throw new RuntimeException();
				}
			}
		}
		// Runs only after both checks pass, so fields are never filled from data that failed them.
		decodeIndexC(data, 610062504);
	}

	void decodeIndexB(byte[] data) {
		// Parses the same layout as decodeIndexA and assigns the same fields; only the constant
		// arguments passed to the Buffer and Decompressor calls differ.
		Buffer stream = new Buffer(Decompressor.unpackResource(data, -1287966611));
		int protocol = stream.readUnsignedByte((byte) -127);
		if (protocol < 5 || protocol > 7) {
			throw new RuntimeException();
		}
		if (protocol >= 6) {
			version = stream.readInt(643962640) * -695237439;
		} else {
			version = 0;
		}
		int caps = stream.readUnsignedByte((byte) -11);
		hasNames = (caps & 0x1) != 0;
		hasDigests = (caps & 0x2) != 0;
		if (protocol >= 7) {
			groupCount = stream.readBigSmart(-90291196) * 513342887;
		} else {
			groupCount = stream.readUnsignedShort(-1239436106) * 513342887;
		}
		// idiff is reused for the file id loops below and is reset there for each group.
		int idiff = 0;
		int max = -1;
		groupIds = new int[groupCount * -1479026153];
		if (protocol >= 7) {
			for (int i = 0; i < groupCount * -1479026153; i++) {
				groupIds[i] = idiff += stream.readBigSmart(-90291196);
				if (groupIds[i] > max) {
					max = groupIds[i];
				}
			}
		} else {
			for (int i = 0; i < groupCount * -1479026153; i++) {
				groupIds[i] = idiff += stream.readUnsignedShort(-2114682059);
				if (groupIds[i] > max) {
					max = groupIds[i];
				}
			}
		}
		groupCapacity = -495309891 * (max + 1);
		groupVersions = new int[groupCapacity * -546183275];
		// groupDigests exists only when the flag is set, so readers must check hasDigests before
		// indexing it.
		if (hasDigests) {
			groupDigests = new byte[groupCapacity * -546183275][];
		}
		groupCrcs = new int[groupCapacity * -546183275];
		fileCounts = new int[groupCapacity * -546183275];
		sparseFileIds = new int[-546183275 * groupCapacity][];
		fileCapacities = new int[groupCapacity * -546183275];
		if (hasNames) {
			groupNameHashes = new int[groupCapacity * -546183275];
			for (int i = 0; i < groupCapacity * -546183275; i++) {
				groupNameHashes[i] = -1;
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				groupNameHashes[groupIds[i]] = stream.readInt(242984940);
			}
			groupNameTable = new DisplayRefresher(groupNameHashes);
		}
		for (int i = 0; i < -1479026153 * groupCount; i++) {
			groupVersions[groupIds[i]] = stream.readInt(732276149);
		}
		if (hasDigests) {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				byte[] digest = new byte[64];
				stream.readBytes(digest, 0, 64, (byte) -30);
				groupDigests[groupIds[i]] = digest;
			}
		}
		for (int i = 0; i < -1479026153 * groupCount; i++) {
			groupCrcs[groupIds[i]] = stream.readInt(1787572351);
		}
		if (protocol >= 7) {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				fileCounts[groupIds[i]] = stream.readBigSmart(-90291196);
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				idiff = 0;
				int fileMax = -1;
				sparseFileIds[group] = new int[fc];
				for (int it = 0; it < fc; it++) {
					sparseFileIds[group][it] = idiff += stream.readBigSmart(-90291196);
					if (sparseFileIds[group][it] > fileMax) {
						fileMax = sparseFileIds[group][it];
					}
				}
				fileCapacities[group] = fileMax + 1;
				// A group whose ids are not exactly 0..count-1 keeps its list, and the names loop
				// uses that list to place each value.
				if (fileMax + 1 == fc) {
					sparseFileIds[group] = null;
				}
			}
		} else {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				fileCounts[groupIds[i]] = stream.readUnsignedShort(-1572201021);
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				idiff = 0;
				int fileMax = -1;
				sparseFileIds[group] = new int[fc];
				for (int it = 0; it < fc; it++) {
					sparseFileIds[group][it] = idiff += stream.readUnsignedShort(-1958119943);
					if (sparseFileIds[group][it] > fileMax) {
						fileMax = sparseFileIds[group][it];
					}
				}
				fileCapacities[group] = fileMax + 1;
				if (fileMax + 1 == fc) {
					sparseFileIds[group] = null;
				}
			}
		}
		if (hasNames) {
			// fileIds and fileNameTables are assigned only when names are present; otherwise they
			// keep whatever an earlier decode left in them.
			fileIds = new int[max + 1][];
			fileNameTables = new DisplayRefresher[max + 1];
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				fileIds[group] = new int[fileCapacities[group]];
				for (int it = 0; it < fileCapacities[group]; it++) {
					fileIds[group][it] = -1;
				}
				for (int it = 0; it < fc; it++) {
					int it2;
					if (sparseFileIds[group] != null) {
						it2 = sparseFileIds[group][it];
					} else {
						it2 = it;
					}
					fileIds[group][it2] = stream.readInt(1210900381);
				}
				fileNameTables[group] = new DisplayRefresher(fileIds[group]);
			}
		}
	}

	void decodeIndexC(byte[] data, int rev458) {
		// This is the decoder the constructor calls, and it parses the same layout as
		// decodeIndexA.
		Buffer stream = new Buffer(Decompressor.unpackResource(data, -264537374));
		int protocol = stream.readUnsignedByte((byte) -84);
		if (protocol < 5 || protocol > 7) {
			throw new RuntimeException();
		}
		if (protocol >= 6) {
			version = stream.readInt(1371679859) * -695237439;
		} else {
			version = 0;
		}
		int caps = stream.readUnsignedByte((byte) -37);
		hasNames = (caps & 0x1) != 0;
		hasDigests = (caps & 0x2) != 0;
		if (protocol >= 7) {
			groupCount = stream.readBigSmart(-90291196) * 513342887;
		} else {
			groupCount = stream.readUnsignedShort(-1023357899) * 513342887;
		}
		int idiff = 0;
		int max = -1;
		// With a group count of 0, no ids are read, max stays -1 and every group-indexed array is
		// made with length 0.
		groupIds = new int[groupCount * -1479026153];
		if (protocol >= 7) {
			for (int i = 0; i < groupCount * -1479026153; i++) {
				groupIds[i] = idiff += stream.readBigSmart(-90291196);
				if (groupIds[i] > max) {
					max = groupIds[i];
				}
			}
		} else {
			for (int i = 0; i < groupCount * -1479026153; i++) {
				groupIds[i] = idiff += stream.readUnsignedShort(-983217200);
				if (groupIds[i] > max) {
					max = groupIds[i];
				}
			}
		}
		groupCapacity = -495309891 * (max + 1);
		groupVersions = new int[groupCapacity * -546183275];
		if (hasDigests) {
			groupDigests = new byte[groupCapacity * -546183275][];
		}
		groupCrcs = new int[groupCapacity * -546183275];
		fileCounts = new int[groupCapacity * -546183275];
		sparseFileIds = new int[-546183275 * groupCapacity][];
		fileCapacities = new int[groupCapacity * -546183275];
		if (hasNames) {
			groupNameHashes = new int[groupCapacity * -546183275];
			// -1 is the marker for a group id with no name hash.
			for (int i = 0; i < groupCapacity * -546183275; i++) {
				groupNameHashes[i] = -1;
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				groupNameHashes[groupIds[i]] = stream.readInt(830616784);
			}
			groupNameTable = new DisplayRefresher(groupNameHashes);
		}
		for (int i = 0; i < -1479026153 * groupCount; i++) {
			groupVersions[groupIds[i]] = stream.readInt(1620315755);
		}
		if (hasDigests) {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				byte[] digest = new byte[64];
				stream.readBytes(digest, 0, 64, (byte) -1);
				groupDigests[groupIds[i]] = digest;
			}
		}
		for (int i = 0; i < -1479026153 * groupCount; i++) {
			groupCrcs[groupIds[i]] = stream.readInt(1198590020);
		}
		if (protocol >= 7) {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				fileCounts[groupIds[i]] = stream.readBigSmart(-90291196);
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				idiff = 0;
				int fileMax = -1;
				sparseFileIds[group] = new int[fc];
				for (int it = 0; it < fc; it++) {
					sparseFileIds[group][it] = idiff += stream.readBigSmart(-90291196);
					if (sparseFileIds[group][it] > fileMax) {
						fileMax = sparseFileIds[group][it];
					}
				}
				fileCapacities[group] = fileMax + 1;
				// An empty group has fileMax -1 and count 0, so it is treated as dense with
				// capacity 0.
				if (fileMax + 1 == fc) {
					sparseFileIds[group] = null;
				}
			}
		} else {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				fileCounts[groupIds[i]] = stream.readUnsignedShort(-1402794784);
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				idiff = 0;
				int fileMax = -1;
				sparseFileIds[group] = new int[fc];
				for (int it = 0; it < fc; it++) {
					sparseFileIds[group][it] = idiff += stream.readUnsignedShort(-1734748164);
					if (sparseFileIds[group][it] > fileMax) {
						fileMax = sparseFileIds[group][it];
					}
				}
				fileCapacities[group] = fileMax + 1;
				if (fileMax + 1 == fc) {
					sparseFileIds[group] = null;
				}
			}
		}
		if (hasNames) {
			fileIds = new int[max + 1][];
			fileNameTables = new DisplayRefresher[max + 1];
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				// For capacity 0 the row is empty and the name loop reads nothing for this group.
				fileIds[group] = new int[fileCapacities[group]];
				for (int it = 0; it < fileCapacities[group]; it++) {
					fileIds[group][it] = -1;
				}
				for (int it = 0; it < fc; it++) {
					int it2;
					if (sparseFileIds[group] != null) {
						it2 = sparseFileIds[group][it];
					} else {
						it2 = it;
					}
					fileIds[group][it2] = stream.readInt(1325361986);
				}
				fileNameTables[group] = new DisplayRefresher(fileIds[group]);
			}
		}
	}

	void decodeIndexD(byte[] data) {
		// Same layout and field assignments as decodeIndexA, applied to the bytes passed in.
		Buffer stream = new Buffer(Decompressor.unpackResource(data, -476865649));
		int protocol = stream.readUnsignedByte((byte) -51);
		if (protocol < 5 || protocol > 7) {
			throw new RuntimeException();
		}
		if (protocol >= 6) {
			version = stream.readInt(611858546) * -695237439;
		} else {
			version = 0;
		}
		int caps = stream.readUnsignedByte((byte) -48);
		hasNames = (caps & 0x1) != 0;
		hasDigests = (caps & 0x2) != 0;
		if (protocol >= 7) {
			groupCount = stream.readBigSmart(-90291196) * 513342887;
		} else {
			groupCount = stream.readUnsignedShort(-891014130) * 513342887;
		}
		int idiff = 0;
		int max = -1;
		groupIds = new int[groupCount * -1479026153];
		if (protocol >= 7) {
			for (int i = 0; i < groupCount * -1479026153; i++) {
				// Each id is the running sum of deltas, so ids come out in the order the stream
				// lists them.
				groupIds[i] = idiff += stream.readBigSmart(-90291196);
				if (groupIds[i] > max) {
					max = groupIds[i];
				}
			}
		} else {
			for (int i = 0; i < groupCount * -1479026153; i++) {
				groupIds[i] = idiff += stream.readUnsignedShort(-1449683237);
				if (groupIds[i] > max) {
					max = groupIds[i];
				}
			}
		}
		groupCapacity = -495309891 * (max + 1);
		groupVersions = new int[groupCapacity * -546183275];
		if (hasDigests) {
			groupDigests = new byte[groupCapacity * -546183275][];
		}
		groupCrcs = new int[groupCapacity * -546183275];
		fileCounts = new int[groupCapacity * -546183275];
		sparseFileIds = new int[-546183275 * groupCapacity][];
		fileCapacities = new int[groupCapacity * -546183275];
		if (hasNames) {
			groupNameHashes = new int[groupCapacity * -546183275];
			for (int i = 0; i < groupCapacity * -546183275; i++) {
				groupNameHashes[i] = -1;
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				groupNameHashes[groupIds[i]] = stream.readInt(1324579154);
			}
			groupNameTable = new DisplayRefresher(groupNameHashes);
		}
		for (int i = 0; i < -1479026153 * groupCount; i++) {
			groupVersions[groupIds[i]] = stream.readInt(1074446419);
		}
		if (hasDigests) {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				byte[] digest = new byte[64];
				stream.readBytes(digest, 0, 64, (byte) 67);
				groupDigests[groupIds[i]] = digest;
			}
		}
		for (int i = 0; i < -1479026153 * groupCount; i++) {
			groupCrcs[groupIds[i]] = stream.readInt(1950006446);
		}
		if (protocol >= 7) {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				// One count is read per group in groupIds order; the id loop that follows relies
				// on the same order.
				fileCounts[groupIds[i]] = stream.readBigSmart(-90291196);
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				idiff = 0;
				int fileMax = -1;
				sparseFileIds[group] = new int[fc];
				for (int it = 0; it < fc; it++) {
					sparseFileIds[group][it] = idiff += stream.readBigSmart(-90291196);
					if (sparseFileIds[group][it] > fileMax) {
						fileMax = sparseFileIds[group][it];
					}
				}
				fileCapacities[group] = fileMax + 1;
				if (fileMax + 1 == fc) {
					sparseFileIds[group] = null;
				}
			}
		} else {
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				fileCounts[groupIds[i]] = stream.readUnsignedShort(-1278275350);
			}
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				idiff = 0;
				int fileMax = -1;
				sparseFileIds[group] = new int[fc];
				for (int it = 0; it < fc; it++) {
					sparseFileIds[group][it] = idiff += stream.readUnsignedShort(-2087906913);
					if (sparseFileIds[group][it] > fileMax) {
						fileMax = sparseFileIds[group][it];
					}
				}
				fileCapacities[group] = fileMax + 1;
				if (fileMax + 1 == fc) {
					sparseFileIds[group] = null;
				}
			}
		}
		if (hasNames) {
			fileIds = new int[max + 1][];
			fileNameTables = new DisplayRefresher[max + 1];
			for (int i = 0; i < -1479026153 * groupCount; i++) {
				int group = groupIds[i];
				int fc = fileCounts[group];
				fileIds[group] = new int[fileCapacities[group]];
				for (int it = 0; it < fileCapacities[group]; it++) {
					fileIds[group][it] = -1;
				}
				for (int it = 0; it < fc; it++) {
					int it2;
					if (sparseFileIds[group] != null) {
						it2 = sparseFileIds[group][it];
					} else {
						it2 = it;
					}
					// One int is read per file in stream order, and the sparse list decides which
					// slot receives it.
					fileIds[group][it2] = stream.readInt(342428445);
				}
				fileNameTables[group] = new DisplayRefresher(fileIds[group]);
			}
		}
	}

	/**
	 * Adjusts stackPointer, then writes the toggle setting as 1 if enabled or 0 otherwise into the
	 * intStack slot one below the adjusted pointer.
	 */
	static final void pushPlayerSettingFlag(ScriptState state, int i) {
		state.intStack[(state.stackPointer -= 907097457) * 699208815
				- 1] = ClientState.settings.toggleSetting.isEnabled(1701304830) ? 1 : 0;
	}

	/**
	 * Returns true only for type 2 or 9; every other value, negatives included, gives false.
	 */
	static boolean isSpecialType(int type, byte i) {
		if (type != 2 && 9 != type) {
			return false;
		}
		return true;
	}

	public static void refreshWidget(int interfaceId, int flag) {
		// Fetches the cache entry for interfaceId under category 13, creating it if absent, then
		// schedules its expiry.
		CacheEntry widget = CacheRegistry.getOrCreateCached(13, interfaceId);

		widget.scheduleExpiry(1332605142);
	}

	/**
	 * Ensures that table holds a node for key. A key of -1 is skipped, an existing node is left
	 * untouched, and only a missing key gets a new empty LinkedNode, so repeated calls add at most
	 * one node per key.
	 */
	static final void ensureNodeEntry(int key, NodeTable table, int thinclient) {
		if (key == -1) {
			return;
		}
		if (table.findNode(key) == null) {
			LinkedNode loop = new LinkedNode();
			table.putNode(loop, key);
		}
	}
}
