/*
 * Streams a run of archive files into arrays supplied by the caller, as one continuous byte
 * stream. On first use it reads an index file from the archive and turns each pair of bytes into a
 * block file id in blockOffsets. It then serves the blocks in order, keeping up to ten upcoming
 * ones in blockCache and copying from them into the caller's array through readBuffer. A block
 * that is only partly used stays in pendingBlock, so the next read resumes inside it. The three
 * read overrides share one body, and loadBlocks and prefetch fill the same window.
 */
import java.io.IOException;

public class ChunkedStreamReader extends OggMediaDecoder {

	/**
	 * Stored scaled by -369056869 in the constructor and read back through the multiplier
	 * -1868952941 as the archive file id of the block index.
	 */
	final int archiveId;
	/**
	 * Look-ahead window: slot 0 is the block at blockIndex and slot k is the block k places later.
	 * A null slot means that block is not loaded yet.
	 */
	final byte[][] blockCache;
	final ArchiveCache archive;
	/**
	 * Null until the index file has been parsed; each entry is the archive file id of one block,
	 * in stream order.
	 */
	int[] blockOffsets;
	final static int WINDOW_SIZE = 10;
	/**
	 * Always read through the multiplier 1762313883 wherever it is compared or used to index
	 * blockOffsets.
	 */
	int blockIndex;
	/**
	 * Holds the block being drained, with its own position, so a block larger than the caller's
	 * array can span several reads.
	 */
	final PacketBuffer pendingBlock;
	/**
	 * Reused first to parse the index bytes and then to wrap the caller's array; each return after
	 * the wrap clears its data.
	 */
	final PacketBuffer readBuffer;
	public static int sharedValue;

	@Override
	int readInput(byte[] input, byte flag) throws IOException {
		try {
			if (blockOffsets == null) {
				// Without the index nothing can be served, so zero bytes are reported and a later
				// call retries.
				if (!archive.hasFile(archiveId * -1868952941, 0, (byte) -65)) {
					return 0;
				}
				byte[] bytes = archive.readFileSimple(-1868952941 * archiveId, 0, (byte) 1);
				if (null == bytes) {
					// hasFile reported the index present, so a null read is treated as a hard
					// error.
					throw new IllegalStateException("");
				}
				readBuffer.data = bytes;
				readBuffer.position = 0;
				// Each entry takes two bytes, so a 7-byte index gives 3 entries.
				int half = bytes.length >> 1;
				blockOffsets = new int[half];
				for (int idx = 0; idx < half; idx++) {
					blockOffsets[idx] = readBuffer.readUnsignedShort(-927612354);
				}
			}
			if (1762313883 * blockIndex >= blockOffsets.length) {
				return -1;
			}
			// Tops up the window first, so slot 0 gets filled if its file has arrived since the
			// last call.
			loadBlocks(733599062);
			readBuffer.data = input;
			readBuffer.position = 0;
			while (readBuffer.position * -1122588973 < readBuffer.data.length) {
				if (pendingBlock.data == null) {
					// The next block is still missing, so the method returns what was copied so
					// far, possibly 0, without advancing. A later call resumes here.
					if (blockCache[0] == null) {
						readBuffer.data = null;
						return readBuffer.position * -1122588973;
					}
					pendingBlock.data = blockCache[0];
				}
				int inLen = readBuffer.data.length - -1122588973 * readBuffer.position;
				int pendLen = pendingBlock.data.length - -1122588973 * pendingBlock.position;
				// Less room is left than the rest of the block, so input is filled completely and
				// the block stays in pendingBlock for the next call.
				if (inLen < pendLen) {
					pendingBlock.readBytes(readBuffer.data, -1122588973 * readBuffer.position, inLen, (byte) -57);
					readBuffer.data = null;
					return input.length;
				}
				// The whole rest of the block fits, so it is copied, pendingBlock is cleared and
				// the stream moves to the next block.
				readBuffer.writeBytes(pendingBlock.data, -1122588973 * pendingBlock.position, pendLen, (byte) 0);
				pendingBlock.data = null;
				pendingBlock.position = 0;
				// Changed together with the one-slot shift of blockCache below.
				blockIndex -= 1109086317;
				for (int shift = 0; shift < 9; shift++) {
					blockCache[shift] = blockCache[1 + shift];
				}
				// The freed last slot is refilled by a later loadBlocks call.
				blockCache[9] = null;
				// That was the last block, so the method returns the bytes copied, which can be
				// fewer than input.length.
				if (blockIndex * 1762313883 >= blockOffsets.length) {
					readBuffer.data = null;
					return -1122588973 * readBuffer.position;
				}
			}
			readBuffer.data = null;
			return input.length;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ahp.y(" + ')');
		}
	}

	/**
	 * Loads each missing block among the ten starting at blockIndex, stopping at the end of
	 * blockOffsets. Files the archive does not report yet stay null and are retried on the next
	 * call. Does nothing before the index is parsed.
	 */
	public void loadBlocks(int token) {
		try {
			if (blockOffsets == null) {
				return;
			}
			for (int slot = 0; slot < 10 && 1762313883 * blockIndex + slot < blockOffsets.length; slot++) {
				if (blockCache[slot] == null && archive.hasFile(blockOffsets[slot + blockIndex * 1762313883], 0, (byte) -25)) {
					blockCache[slot] = archive.readFileSimple(blockOffsets[blockIndex * 1762313883 + slot], 0, (byte) 1);
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ahp.bo(" + ')');
		}
	}

	@Override
	int readChunk(byte[] input) throws IOException {
		if (blockOffsets == null) {
			if (!archive.hasFile(archiveId * -1868952941, 0, (byte) -20)) {
				return 0;
			}
			byte[] bytes = archive.readFileSimple(-1868952941 * archiveId, 0, (byte) 1);
			if (null == bytes) {
				throw new IllegalStateException("");
			}
			readBuffer.data = bytes;
			readBuffer.position = 0;
			int half = bytes.length >> 1;
			blockOffsets = new int[half];
			for (int idx = 0; idx < half; idx++) {
				blockOffsets[idx] = readBuffer.readUnsignedShort(-1323470168);
			}
		}
		if (1762313883 * blockIndex >= blockOffsets.length) {
			return -1;
		}
		loadBlocks(-771641682);
		readBuffer.data = input;
		readBuffer.position = 0;
		while (readBuffer.position * -1122588973 < readBuffer.data.length) {
			if (pendingBlock.data == null) {
				if (blockCache[0] == null) {
					readBuffer.data = null;
					return readBuffer.position * -1122588973;
				}
				pendingBlock.data = blockCache[0];
			}
			int inLen = readBuffer.data.length - -1122588973 * readBuffer.position;
			int pendLen = pendingBlock.data.length - -1122588973 * pendingBlock.position;
			if (inLen < pendLen) {
				pendingBlock.readBytes(readBuffer.data, -1122588973 * readBuffer.position, inLen, (byte) 77);
				readBuffer.data = null;
				return input.length;
			}
			readBuffer.writeBytes(pendingBlock.data, -1122588973 * pendingBlock.position, pendLen, (byte) 0);
			pendingBlock.data = null;
			pendingBlock.position = 0;
			blockIndex -= 1109086317;
			for (int shift = 0; shift < 9; shift++) {
				blockCache[shift] = blockCache[1 + shift];
			}
			blockCache[9] = null;
			if (blockIndex * 1762313883 >= blockOffsets.length) {
				readBuffer.data = null;
				return -1122588973 * readBuffer.position;
			}
		}
		readBuffer.data = null;
		return input.length;
	}

	/**
	 * Starts with an empty window and two empty buffers; the first read call parses the index.
	 */
	public ChunkedStreamReader(int bufferSize, ArchiveCache archive, int id) {
		super(bufferSize);
		try {
			this.blockCache = new byte[10][];
			this.pendingBlock = new PacketBuffer(null);
			this.readBuffer = new PacketBuffer(null);
			this.archive = archive;
			archiveId = -369056869 * id;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ahp.<init>(" + ')');
		}
	}

	@Override
	int readBlock(byte[] input) throws IOException {
		if (blockOffsets == null) {
			if (!archive.hasFile(archiveId * -1868952941, 0, (byte) -58)) {
				return 0;
			}
			byte[] bytes = archive.readFileSimple(-1868952941 * archiveId, 0, (byte) 1);
			if (null == bytes) {
				throw new IllegalStateException("");
			}
			readBuffer.data = bytes;
			readBuffer.position = 0;
			int half = bytes.length >> 1;
			blockOffsets = new int[half];
			for (int idx = 0; idx < half; idx++) {
				blockOffsets[idx] = readBuffer.readUnsignedShort(-1909321946);
			}
		}
		if (1762313883 * blockIndex >= blockOffsets.length) {
			return -1;
		}
		loadBlocks(381973549);
		readBuffer.data = input;
		readBuffer.position = 0;
		while (readBuffer.position * -1122588973 < readBuffer.data.length) {
			if (pendingBlock.data == null) {
				if (blockCache[0] == null) {
					readBuffer.data = null;
					return readBuffer.position * -1122588973;
				}
				pendingBlock.data = blockCache[0];
			}
			int inLen = readBuffer.data.length - -1122588973 * readBuffer.position;
			int pendLen = pendingBlock.data.length - -1122588973 * pendingBlock.position;
			if (inLen < pendLen) {
				pendingBlock.readBytes(readBuffer.data, -1122588973 * readBuffer.position, inLen, (byte) -71);
				readBuffer.data = null;
				return input.length;
			}
			readBuffer.writeBytes(pendingBlock.data, -1122588973 * pendingBlock.position, pendLen, (byte) 0);
			pendingBlock.data = null;
			pendingBlock.position = 0;
			blockIndex -= 1109086317;
			for (int shift = 0; shift < 9; shift++) {
				blockCache[shift] = blockCache[1 + shift];
			}
			blockCache[9] = null;
			if (blockIndex * 1762313883 >= blockOffsets.length) {
				readBuffer.data = null;
				return -1122588973 * readBuffer.position;
			}
		}
		readBuffer.data = null;
		return input.length;
	}

	/**
	 * Same window fill as loadBlocks, without the exception wrapping.
	 */
	public void prefetch() {
		if (blockOffsets == null) {
			return;
		}
		for (int slot = 0; slot < 10 && 1762313883 * blockIndex + slot < blockOffsets.length; slot++) {
			if (blockCache[slot] == null && archive.hasFile(blockOffsets[slot + blockIndex * 1762313883], 0, (byte) -5)) {
				blockCache[slot] = archive.readFileSimple(blockOffsets[blockIndex * 1762313883 + slot], 0, (byte) 1);
			}
		}
	}

}
