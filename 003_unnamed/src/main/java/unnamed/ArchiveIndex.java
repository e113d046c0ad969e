/**
 * Holds the decoded contents table of one archive index. For each archive id it keeps an int in
 * revisions, an optional 64-byte digest, an int in hashes, a file count and file ids, and, when
 * names are flagged, name hashes with an IndexSorter over them. The constructor checks the raw
 * bytes against an expected CRC and, if one is given, an expected digest, then decodes them with
 * parseIndexChecked. The four parse methods read one compressed layout in one order and fill the
 * same fields, and every per-archive array is indexed by archive id. The static helpers at the end
 * touch no instance state.
 */
public class ArchiveIndex
{

	/**
	 * Per archive id, the highest file id plus one, or 0 for an archive with no files; this sizes
	 * that archive's subTables row.
	 */
	int[] entryCounts;
	/**
	 * Per archive id, the int read after the digest section; slots for unlisted ids stay 0.
	 */
	int[] hashes;
	/**
	 * Per archive id, an IndexSorter over that archive's file name hashes; built only when
	 * hasNames is set.
	 */
	IndexSorter[] lookups;
	/**
	 * Archive ids in the order they appear in the data. Every later per-archive section is read in
	 * this same order.
	 */
	int[] ids;
	/**
	 * Per archive id, its name hash, or -1 for ids the index does not list; allocated only when
	 * hasNames is set.
	 */
	int[] subIds;
	IndexSorter subIdLookup;
	/**
	 * Per archive id, the name hash of each file id, with -1 where no file has that id.
	 */
	int[][] subTables;
	int[] revisions;
	/**
	 * Per archive id, the 64-byte digest read from the data; the array is left unset when
	 * hasDigests is clear.
	 */
	byte[][] digests;
	/**
	 * Per archive id, the number of files as stored. This can be smaller than entryCounts when
	 * file ids have gaps.
	 */
	int[] fileCounts;
	boolean hasNames;
	/**
	 * Per archive id, the file id of each file in stored order. It is null when the highest file
	 * id plus one equals the file count, and readers then take each file's position as its id.
	 */
	int[][] fileOffsets;

	/**
	 * Largest archive id plus one, which is the length of the per-id arrays.
	 */
	int idRange;
	int idCount;
	/**
	 * Digest the constructor computes over the raw bytes; it is set only when an expected digest
	 * is supplied.
	 */
	byte[] digest;
	boolean hasDigests;
	int revision;
	int crc;

	/**
	 * Highest accepted format. At this version, counts and id deltas are read with readBigSmart
	 * instead of as unsigned shorts.
	 */
	static final int VERSION_MAX = 7;

	/**
	 * Parses a raw archive index of format 5 to 7: delta-coded ids and file ids,
	 * optional name hashes and optional 64-byte digests.
	 */
	void parseIndex(final byte[] data)
	{
		// The whole input is decompressed up front, and every later read advances this one buffer,
		// so the sections below must be read in exactly this order.
		final PacketBuffer buffer = new PacketBuffer(ByteUtil.decompress(data, -510065259));
		final int HashLength = 0x40;
		final int version = buffer.readUnsignedByte((byte) -103);

        // Only formats 5 to 7 are accepted; any other version throws before a field is written.
        if (version < 5 || version > VERSION_MAX)
		{
			throw new RuntimeException();
		}

		// The header revision exists only from format 6 on; format 5 leaves it at 0.
		if (version >= 6)
		{
			this.revision = buffer.readInt(1526065058) * -695237439;
		}
		else
		{
			this.revision = 0;
		}

		// Bit 0 of the flags byte enables name hashes and bit 1 enables per-archive digests; other
		// bits are ignored.
		final int flags = buffer.readUnsignedByte((byte) -0xe);
		this.hasNames = (flags & 0x1) != 0;
		this.hasDigests = 0 != (flags & 0x2);

		if (version >= VERSION_MAX)
		{
			this.idCount = buffer.readBigSmart(-90291196) * 513342887;
        }
		else
		{
			this.idCount = buffer.readUnsignedShort(-1289067504) * 513342887;
		}

		// Archive ids are stored as deltas from the previous id, starting at 0. Example: deltas 3,
		// 1, 4 give ids 3, 4, 8, so largestId is 8. Because largestId starts at -1, an index with
		// no archives yields an id range of 0.
		int accumulatedId = 0;
		int largestId = -1;

		this.ids = new int[this.idCount * -1479026153];

		if (version >= VERSION_MAX)
		{
			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				accumulatedId += buffer.readBigSmart(-90291196);
				this.ids[i] = accumulatedId;

				if (this.ids[i] > largestId)
				{
					largestId = this.ids[i];
				}
			}
		}
		else
		{
			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				accumulatedId += buffer.readUnsignedShort(-1668831222);
				this.ids[i] = accumulatedId;

				if (this.ids[i] > largestId)
				{
					largestId = this.ids[i];
				}
			}
		}

		// The per-id arrays get largestId + 1 slots and are indexed by archive id, so unlisted ids
		// keep 0 or null. With ids 3, 4, 8 each array has 9 slots.
		this.idRange = (largestId + 1) * -495309891;
		this.revisions = new int[this.idRange * -546183275];

		if (this.hasDigests)
		{
			this.digests = new byte[this.idRange * -546183275][];
		}

		this.hashes = new int[this.idRange * -546183275];
		this.fileCounts = new int[this.idRange * -546183275];
		this.fileOffsets = new int[this.idRange * -546183275][];
		this.entryCounts = new int[this.idRange * -546183275];

		if (this.hasNames)
		{
			this.subIds = new int[this.idRange * -546183275];

			// Unlisted ids are marked -1 first; one name hash per listed id is then read in ids
			// order.
			for (int i = 0; i < this.idRange * -546183275; ++i)
			{
				this.subIds[i] = -1;
            }

			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				this.subIds[this.ids[i]] = buffer.readInt(1244898656);
            }

			// The sorter is given the full per-id array, -1 slots included.
			this.subIdLookup = new IndexSorter(this.subIds);
		}

		for (int i = 0; i < this.idCount * -1479026153; ++i)
		{
			this.revisions[this.ids[i]] = buffer.readInt(463849332);
		}

		if (this.hasDigests)
		{
			// Each digest is read as exactly 64 bytes, with no length prefix.
			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				byte[] digest = new byte[HashLength];
				buffer.readBytes(digest, 0, HashLength, (byte) -46);
				this.digests[this.ids[i]] = digest;
			}
		}

		for (int i = 0; i < this.idCount * -1479026153; ++i)
		{
			this.hashes[this.ids[i]] = buffer.readInt(903000237);
        }

		int id;
		int count;
		int index;
		if (version >= VERSION_MAX)
		{
			// All file counts come before any file id list, so counts are read in one pass and
			// file ids in a second.
			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				this.fileCounts[this.ids[i]] = buffer.readBigSmart(-90291196);
			}

			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				id = this.ids[i];
				count = this.fileCounts[id];
				// File id deltas restart from 0 for each archive instead of continuing the archive
				// id deltas.
				accumulatedId = 0;
				int maxIndex = -1;
				this.fileOffsets[id] = new int[count];

				for (index = 0; index < count; ++index)
				{
					this.fileOffsets[id][index] = accumulatedId += buffer.readBigSmart(-90291196);

					if (accumulatedId > maxIndex)
					{
						maxIndex = accumulatedId;
					}
				}

				// Example: deltas 0, 2, 3 give file ids 0, 2, 5, so entryCounts is 6 while
				// fileCounts is 3. With no files, maxIndex stays -1 and entryCounts becomes 0.
				this.entryCounts[id] = maxIndex + 1;

				// Example: deltas 0, 1, 1 give ids 0, 1, 2 with a count of 3, so the offsets array
				// is dropped and later steps use each position as the file id. An empty archive
				// also ends up null, because 0 equals 0.
				if (maxIndex + 1 == count)
				{
					this.fileOffsets[id] = null;
				}
			}
		}
		else
		{
			// Formats 5 and 6 use the same two passes, with unsigned 16-bit counts and deltas.
			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				this.fileCounts[this.ids[i]] = buffer.readUnsignedShort(-1197471128);
            }

			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				id = this.ids[i];
				count = this.fileCounts[id];
				accumulatedId = 0;
				int maxIndex = -1;
				this.fileOffsets[id] = new int[count];

				for (index = 0; index < count; ++index)
				{
					this.fileOffsets[id][index] = accumulatedId += buffer.readUnsignedShort(-880712775);
					if (accumulatedId > maxIndex)
					{
						maxIndex = accumulatedId;
					}
				}

				this.entryCounts[id] = maxIndex + 1;

				if (maxIndex + 1 == count)
				{
					this.fileOffsets[id] = null;
				}
			}
		}

		if (this.hasNames)
		{
			// Per-file name hashes are the last section, read one archive at a time in ids order.
			this.subTables = new int[largestId + 1][];
			this.lookups = new IndexSorter[largestId + 1];

			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				id = this.ids[i];
				count = this.fileCounts[id];
				// Rows are sized by entryCounts rather than fileCounts, so the highest file id has
				// a slot and file ids in gaps remain -1.
				this.subTables[id] = new int[this.entryCounts[id]];

				for (index = 0; index < this.entryCounts[id]; ++index)
				{
					this.subTables[id][index] = -1;
				}

				for (index = 0; index < count; ++index)
				{
					int subIndex;
					// A null offsets row means the file's position is its id.
					if (this.fileOffsets[id] != null)
					{
						subIndex = this.fileOffsets[id][index];
					}
					else
					{
						subIndex = index;
					}
					this.subTables[id][subIndex] = buffer.readInt(1077443581);
				}

				this.lookups[id] = new IndexSorter(this.subTables[id]);
			}
		}
	}


	/**
	 * Checks the raw, still-compressed bytes before decoding. Their CRC-32 must equal expectedCrc,
	 * and a non-null expectedDigest must be 64 bytes long and match the digest computed over the
	 * same bytes byte for byte. Any mismatch throws, and every RuntimeException, including one
	 * from decoding, is rethrown through GameThread.wrap.
	 */
	ArchiveIndex(byte[] data, int expectedCrc, byte[] expectedDigest)
	{
		try
		{
			this.crc = Checksum.crc32(data, data.length, 1021601825) * -174300081;
			if (expectedCrc != this.crc * 1770009263)
			{
				throw new RuntimeException();
			}
			if (null != expectedDigest)
			{
				if (64 != expectedDigest.length)
				{
					throw new RuntimeException();
				}
				// The computed digest is kept on the instance; without an expected digest this
				// field stays null.
				this.digest = Handler.computeDigest(data, 0, data.length, (byte) -0x54);
				for (int i = 0; i < 64; ++i)
				{
					if (expectedDigest[i] != this.digest[i])
					{
						throw new RuntimeException();
					}
				}
			}

			// Decoding runs only after both checks pass.
			this.parseIndexChecked(data, 610062504);
		}
		catch (RuntimeException exception)
		{
			throw GameThread.wrap(exception, "mm.<init>(" + ')');
		}
	}


	/**
	 * Decodes the same layout in the same order as parseIndex and fills the same fields; a bad
	 * version throws an unwrapped RuntimeException.
	 */
	void parseLegacyIndex(final byte[] data)
	{
		final PacketBuffer buffer = new PacketBuffer(ByteUtil.decompress(data, -1287966611));
		final int HashLength = 0x40;
		final int version = buffer.readUnsignedByte((byte) -127);

        if (version < 5 || version > VERSION_MAX)
		{
			throw new RuntimeException();
		}

		if (version >= 6)
		{
			// As in parseIndex, format 5 has no header revision and leaves it at 0.
			this.revision = buffer.readInt(643962640) * -695237439;
		}
		else
		{
			this.revision = 0;
		}

		final int flags = buffer.readUnsignedByte((byte) -0xb);
		this.hasNames = (flags & 0x1) != 0;
		this.hasDigests = 0 != (flags & 0x2);

		if (version >= VERSION_MAX)
		{
			this.idCount = buffer.readBigSmart(-90291196) * 513342887;
		}
		else
		{
			this.idCount = buffer.readUnsignedShort(-1239436106) * 513342887;
		}

		// Archive id deltas accumulate from 0, and largestId starting at -1 gives an empty index
		// zero-length arrays.
		int accumulatedId = 0;
		int largestId = -1;

		this.ids = new int[this.idCount * -1479026153];

		if (version >= VERSION_MAX)
		{
			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				accumulatedId += buffer.readBigSmart(-90291196);
				this.ids[i] = accumulatedId;

				if (this.ids[i] > largestId)
				{
					largestId = this.ids[i];
				}
			}
		}
		else
		{
			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				accumulatedId += buffer.readUnsignedShort(-2114682059);
                this.ids[i] = accumulatedId;

				if (this.ids[i] > largestId)
				{
					largestId = this.ids[i];
				}
			}
		}

		this.idRange = (largestId + 1) * -495309891;
		this.revisions = new int[this.idRange * -546183275];

		if (this.hasDigests)
		{
			this.digests = new byte[this.idRange * -546183275][];
		}

		this.hashes = new int[this.idRange * -546183275];
		this.fileCounts = new int[this.idRange * -546183275];
		this.fileOffsets = new int[this.idRange * -546183275][];
		this.entryCounts = new int[this.idRange * -546183275];

		// Name hashes: -1 for every unlisted id, then one int per listed id.
		if (this.hasNames)
		{
			this.subIds = new int[this.idRange * -546183275];

			for (int i = 0; i < this.idRange * -546183275; ++i)
			{
				this.subIds[i] = -1;
			}

			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				this.subIds[this.ids[i]] = buffer.readInt(242984940);
            }

			this.subIdLookup = new IndexSorter(this.subIds);
		}

		for (int i = 0; i < this.idCount * -1479026153; ++i)
		{
			this.revisions[this.ids[i]] = buffer.readInt(732276149);
		}

		if (this.hasDigests)
		{
			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				byte[] digest = new byte[HashLength];
				buffer.readBytes(digest, 0, HashLength, (byte) -0x1e);
				this.digests[this.ids[i]] = digest;
			}
		}

		for (int i = 0; i < this.idCount * -1479026153; ++i)
		{
			this.hashes[this.ids[i]] = buffer.readInt(1787572351);
		}

		int id;
		int count;
		int index;
		if (version >= VERSION_MAX)
		{
			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				this.fileCounts[this.ids[i]] = buffer.readBigSmart(-90291196);
			}

			// File id deltas restart at 0 for each archive; the offsets row is dropped when the
			// highest id plus one equals the count.
			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				id = this.ids[i];
				count = this.fileCounts[id];
				accumulatedId = 0;
				int maxIndex = -1;
				this.fileOffsets[id] = new int[count];

				for (index = 0; index < count; ++index)
				{
					this.fileOffsets[id][index] = accumulatedId += buffer.readBigSmart(-90291196);

					if (accumulatedId > maxIndex)
					{
						maxIndex = accumulatedId;
					}
				}

				this.entryCounts[id] = maxIndex + 1;

				if (maxIndex + 1 == count)
				{
					this.fileOffsets[id] = null;
				}
			}
		}
		else
		{
			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				this.fileCounts[this.ids[i]] = buffer.readUnsignedShort(-1572201021);
            }

			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				id = this.ids[i];
				count = this.fileCounts[id];
				accumulatedId = 0;
				int maxIndex = -1;
				this.fileOffsets[id] = new int[count];

				for (index = 0; index < count; ++index)
				{
					this.fileOffsets[id][index] = accumulatedId += buffer.readUnsignedShort(-1958119943);
					if (accumulatedId > maxIndex)
					{
						maxIndex = accumulatedId;
					}
				}

				this.entryCounts[id] = maxIndex + 1;

				if (maxIndex + 1 == count)
				{
					this.fileOffsets[id] = null;
				}
			}
		}

		// The final section fills each archive's file name row, sized by entryCounts and
		// defaulting to -1.
		if (this.hasNames)
		{
			this.subTables = new int[largestId + 1][];
			this.lookups = new IndexSorter[largestId + 1];

			for (int i = 0; i < this.idCount * -1479026153; ++i)
			{
				id = this.ids[i];
				count = this.fileCounts[id];
				this.subTables[id] = new int[this.entryCounts[id]];

				for (index = 0; index < this.entryCounts[id]; ++index)
				{
					this.subTables[id][index] = -1;
				}

				for (index = 0; index < count; ++index)
				{
					int subIndex;
					if (this.fileOffsets[id] != null)
					{
						subIndex = this.fileOffsets[id][index];
					}
					else
					{
						subIndex = index;
					}
					this.subTables[id][subIndex] = buffer.readInt(1210900381);
				}

				this.lookups[id] = new IndexSorter(this.subTables[id]);
			}
		}
	}





	/**
	 * Same decoding as parseIndex, and the one the constructor calls. Any RuntimeException,
	 * including the version rejection, is rethrown through GameThread.wrap with this method's
	 * label.
	 */
	void parseIndexChecked(final byte[] data, final int dummy)
	{
		try
		{
			PacketBuffer buffer = new PacketBuffer(ByteUtil.decompress(data, -264537374));
			int version = buffer.readUnsignedByte((byte) -84);
			int flags;
			int index;
			// The version test is the reverse of parseIndex's: decoding runs inside the if, and
			// the else branch throws.
			if (version >= 5 && version <= VERSION_MAX) {
				if (version >= 6) {
					this.revision = buffer.readInt(1371679859) * -695237439;
				} else {
					this.revision = 0;
				}

				flags = buffer.readUnsignedByte((byte) -37);
				this.hasNames = (flags & 1) != 0;
				this.hasDigests = (2 & flags) != 0;

				int accumulatedId;
				int largestId;
				if (version >= VERSION_MAX) {
					this.idCount = buffer.readBigSmart(-90291196) * 513342887;
				} else {
					this.idCount = buffer.readUnsignedShort(-1023357899) * 513342887;
				}

				accumulatedId = 0;
				largestId = -1;
				this.ids = new int[this.idCount * -1479026153];
				int i;
				if (version >= VERSION_MAX) {
					for (i = 0; i < this.idCount * -1479026153; ++i) {
						accumulatedId += buffer.readBigSmart(-90291196);
						this.ids[i] = accumulatedId;
						if (this.ids[i] > largestId) {
							largestId = this.ids[i];
						}
					}
				} else {
					for (i = 0; i < this.idCount * -1479026153; ++i) {
						accumulatedId += buffer.readUnsignedShort(-983217200);
						this.ids[i] = accumulatedId;
						if (this.ids[i] > largestId) {
							largestId = this.ids[i];
						}
					}
				}

				// Per-id arrays again span largestId + 1 slots, indexed by archive id.
				this.idRange = -495309891 * (largestId + 1);
				this.revisions = new int[this.idRange * -546183275];
				if (this.hasDigests) {
					this.digests = new byte[this.idRange * -546183275][];
				}

				this.hashes = new int[this.idRange * -546183275];
				this.fileCounts = new int[this.idRange * -546183275];
				this.fileOffsets = new int[this.idRange * -546183275][];
				this.entryCounts = new int[this.idRange * -546183275];
				if (this.hasNames) {
					this.subIds = new int[this.idRange * -546183275];

					for (i = 0; i < this.idRange * -546183275; ++i) {
						this.subIds[i] = -1;
					}

					for (i = 0; i < this.idCount * -1479026153; ++i) {
						this.subIds[this.ids[i]] = buffer.readInt(830616784);
					}

					this.subIdLookup = new IndexSorter(this.subIds);
				}

				for (i = 0; i < this.idCount * -1479026153; ++i) {
					this.revisions[this.ids[i]] = buffer.readInt(1620315755);
				}

				if (this.hasDigests) {
					for (i = 0; i < this.idCount * -1479026153; ++i) {
						byte[] digest = new byte[64];
						buffer.readBytes(digest, 0, 64, (byte) -1);
						this.digests[this.ids[i]] = digest;
					}
				}

				for (i = 0; i < this.idCount * -1479026153; ++i) {
					this.hashes[this.ids[i]] = buffer.readInt(1198590020);
				}

				int count;
				int id;
				if (version >= VERSION_MAX) {
					for (i = 0; i < this.idCount * -1479026153; ++i) {
						this.fileCounts[this.ids[i]] = buffer.readBigSmart(-90291196);
					}

					for (i = 0; i < this.idCount * -1479026153; ++i) {
						id = this.ids[i];
						count = this.fileCounts[id];
						accumulatedId = 0;
						int maxIndex = -1;
						this.fileOffsets[id] = new int[count];

						for (index = 0; index < count; ++index) {
							this.fileOffsets[id][index] = accumulatedId += buffer.readBigSmart(-90291196);
							if (accumulatedId > maxIndex) {
								maxIndex = accumulatedId;
							}
						}

						// entryCounts holds the highest file id plus one, for example 6 for file
						// ids 0, 2, 5.
						this.entryCounts[id] = maxIndex + 1;
						if (maxIndex + 1 == count) {
							this.fileOffsets[id] = null;
						}
					}
				} else {
					for (i = 0; i < this.idCount * -1479026153; ++i) {
						this.fileCounts[this.ids[i]] = buffer.readUnsignedShort(-1402794784);
					}

					for (i = 0; i < this.idCount * -1479026153; ++i) {
						id = this.ids[i];
						count = this.fileCounts[id];
						accumulatedId = 0;
						int maxIndex = -1;
						this.fileOffsets[id] = new int[count];

						for (index = 0; index < count; ++index) {
							this.fileOffsets[id][index] = accumulatedId += buffer.readUnsignedShort(-1734748164);
							if (accumulatedId > maxIndex) {
								maxIndex = accumulatedId;
							}
						}

						this.entryCounts[id] = maxIndex + 1;
						if (maxIndex + 1 == count) {
							this.fileOffsets[id] = null;
						}
					}
				}

				if (this.hasNames) {
					// Per-file name rows are only built when the flags byte set bit 0.
					this.subTables = new int[largestId + 1][];
					this.lookups = new IndexSorter[largestId + 1];

					for (i = 0; i < this.idCount * -1479026153; ++i) {
						id = this.ids[i];
						count = this.fileCounts[id];
						this.subTables[id] = new int[this.entryCounts[id]];

						for (index = 0; index < this.entryCounts[id]; ++index) {
							this.subTables[id][index] = -1;
						}

						for (index = 0; index < count; ++index) {
							int subIndex;
							if (this.fileOffsets[id] != null) {
								subIndex = this.fileOffsets[id][index];
							} else {
								subIndex = index;
							}

							this.subTables[id][subIndex] = buffer.readInt(1325361986);
						}

						this.lookups[id] = new IndexSorter(this.subTables[id]);
					}
				}

			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "mm.y(" + ')');
		}
	}


	/**
	 * Same decoding as parseIndexChecked but without the wrapping try block, so failures propagate
	 * exactly as thrown.
	 */
	void parseIndexUnchecked(final byte[] data) {
		final PacketBuffer buffer = new PacketBuffer(ByteUtil.decompress(data, -476865649));
		final int version = buffer.readUnsignedByte((byte) -51);
		int flags;
		int index;
		if (version >= 5 && version <= VERSION_MAX) {
			if (version >= 6) {
				this.revision = buffer.readInt(611858546) * -695237439;
			} else {
				this.revision = 0;
			}

			flags = buffer.readUnsignedByte((byte) 0xffffffd0);
			this.hasNames = (flags & 1) != 0;
			this.hasDigests = (2 & flags) != 0;

			int accumulatedId;
			int largestId;
			if (version >= VERSION_MAX) {
				this.idCount = buffer.readBigSmart(-90291196) * 513342887;
			} else {
				this.idCount = buffer.readUnsignedShort(-891014130) * 513342887;
			}

			accumulatedId = 0;
			largestId = -1;
			this.ids = new int[this.idCount * -1479026153];
			int i;
			if (version >= VERSION_MAX) {
				for (i = 0; i < this.idCount * -1479026153; ++i) {
					accumulatedId += buffer.readBigSmart(-90291196);
					this.ids[i] = accumulatedId;
					if (this.ids[i] > largestId) {
						largestId = this.ids[i];
					}
				}
			} else {
				for (i = 0; i < this.idCount * -1479026153; ++i) {
					accumulatedId += buffer.readUnsignedShort(-1449683237);
					this.ids[i] = accumulatedId;
					if (this.ids[i] > largestId) {
						largestId = this.ids[i];
					}
				}
			}

			this.idRange = -495309891 * (largestId + 1);
			this.revisions = new int[this.idRange * -546183275];
			if (this.hasDigests) {
				this.digests = new byte[this.idRange * -546183275][];
			}

			this.hashes = new int[this.idRange * -546183275];
			this.fileCounts = new int[this.idRange * -546183275];
			this.fileOffsets = new int[this.idRange * -546183275][];
			this.entryCounts = new int[this.idRange * -546183275];
			if (this.hasNames) {
				this.subIds = new int[this.idRange * -546183275];

				for (i = 0; i < this.idRange * -546183275; ++i) {
					this.subIds[i] = -1;
				}

				for (i = 0; i < this.idCount * -1479026153; ++i) {
					this.subIds[this.ids[i]] = buffer.readInt(1324579154);
				}

				this.subIdLookup = new IndexSorter(this.subIds);
			}

			for (i = 0; i < this.idCount * -1479026153; ++i) {
				this.revisions[this.ids[i]] = buffer.readInt(1074446419);
			}

			if (this.hasDigests) {
				for (i = 0; i < this.idCount * -1479026153; ++i) {
					byte[] digest = new byte[64];
					buffer.readBytes(digest, 0, 64, (byte) 67);
					this.digests[this.ids[i]] = digest;
				}
			}

			for (i = 0; i < this.idCount * -1479026153; ++i) {
				this.hashes[this.ids[i]] = buffer.readInt(1950006446);
			}

			int count;
			int id;
			if (version >= VERSION_MAX) {
				for (i = 0; i < this.idCount * -1479026153; ++i) {
					this.fileCounts[this.ids[i]] = buffer.readBigSmart(-90291196);
				}

				for (i = 0; i < this.idCount * -1479026153; ++i) {
					id = this.ids[i];
					count = this.fileCounts[id];
					accumulatedId = 0;
					int maxIndex = -1;
					this.fileOffsets[id] = new int[count];

					for (index = 0; index < count; ++index) {
						this.fileOffsets[id][index] = accumulatedId += buffer.readBigSmart(-90291196);
						if (accumulatedId > maxIndex) {
							maxIndex = accumulatedId;
						}
					}

					this.entryCounts[id] = maxIndex + 1;
					if (maxIndex + 1 == count) {
						this.fileOffsets[id] = null;
					}
				}
			} else {
				for (i = 0; i < this.idCount * -1479026153; ++i) {
					this.fileCounts[this.ids[i]] = buffer.readUnsignedShort(-1278275350);
				}

				for (i = 0; i < this.idCount * -1479026153; ++i) {
					id = this.ids[i];
					count = this.fileCounts[id];
					accumulatedId = 0;
					int maxIndex = -1;
					this.fileOffsets[id] = new int[count];

					for (index = 0; index < count; ++index) {
						this.fileOffsets[id][index] = accumulatedId += buffer.readUnsignedShort(-2087906913);
						if (accumulatedId > maxIndex) {
							maxIndex = accumulatedId;
						}
					}

					this.entryCounts[id] = maxIndex + 1;
					if (maxIndex + 1 == count) {
						this.fileOffsets[id] = null;
					}
				}
			}

			if (this.hasNames) {
				this.subTables = new int[largestId + 1][];
				this.lookups = new IndexSorter[largestId + 1];

				for (i = 0; i < this.idCount * -1479026153; ++i) {
					id = this.ids[i];
					count = this.fileCounts[id];
					this.subTables[id] = new int[this.entryCounts[id]];

					for (index = 0; index < this.entryCounts[id]; ++index) {
						this.subTables[id][index] = -1;
					}

					for (index = 0; index < count; ++index) {
						int subIndex;
						if (this.fileOffsets[id] != null) {
							subIndex = this.fileOffsets[id][index];
						} else {
							subIndex = index;
						}

						this.subTables[id][subIndex] = buffer.readInt(342428445);
					}

					this.lookups[id] = new IndexSorter(this.subTables[id]);
				}
			}

		} else {
			throw new RuntimeException();
		}
	}




	static final void pushBoolean(ScriptFrame frame, int dummy)
	{
		try
		{
			// Writes 1 when the settings flag reports enabled and 0 otherwise into the int-stack
			// slot just below the adjusted stack size.
			frame.intStack[(frame.intStackSize -= 907097457) * 699208815 - 1] = ClientState.settings.settings.isEnabled(1701304830) ? 1 : 0;
		}
		catch (RuntimeException exception)
		{
			throw GameThread.wrap(exception, "mm.atr(" + ')');
		}
	}

	/**
	 * True only for types 2 and 9.
	 */
	static boolean isEligibleType(int type, byte dummy)
	{
		try
		{
			return type == 2 || 9 == type;
		}
		catch (RuntimeException exception)
		{
			throw GameThread.wrap(exception, "mm.fg(" + ')');
		}
	}

	public static void refreshInterface(int interfaceId, int dummy)
	{
		try
		{
			// Builds a message of type 13 carrying the interface id and sends it at once.
			MessageFactory.create(13, interfaceId).send(1332605142);
		}
		catch (RuntimeException exception)
		{
			throw GameThread.wrap(exception, "mm.j(" + ')');
		}
	}

	/**
	 * Adds an empty BaseObject under id unless id is -1 or the table already holds an entry for
	 * it, so repeated calls add at most one node per id.
	 */
	static final void openIfAbsent(int id, HashTable table, int dummy)
	{
		try
		{
			if (id != -1)
			{
				if (table.get(id) != null)
				{
					return;
				}
				BaseObject node = new BaseObject();
				table.put(node, id);
			}
		}
		catch (RuntimeException exception)
		{
			throw GameThread.wrap(exception, "mm.n(" + ')');
		}
	}
}
