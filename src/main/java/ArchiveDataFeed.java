/*
 * Streams one logical file stored as many archive files: an index file named by fileId lists
 * two-byte block ids, and the block contents are copied in order into caller buffers. readSource,
 * readBytes and readData share identical logic and state: blockIds is parsed lazily on first call,
 * blocks holds a window of up to ten prefetched block contents starting at blockIndex, and
 * blockBuffer keeps a partly read block between calls. Each read prefetches, then drains
 * blocks[0], shifting the window whenever a block is used up. Calls return 0 while the index is
 * unavailable, -1 once every block is used, otherwise the bytes filled.
 */
import java.io.IOException;

public class ArchiveDataFeed extends MenuCache {
    int fileId;
    /**
     * Slot i holds the contents for blockIds[blockIndex + i], or null if the archive does not have
     * it yet; slot 0 is the block being read.
     */
    byte[][] blocks = new byte[10][];
    ArchiveCache archive;
    /**
     * Block ids in stream order, parsed from the index file; null until the first read.
     */
    int[] blockIds;
    static final int BLOCKS_PER_WINDOW = 10;
    /**
     * Position in blockIds that blocks[0] maps to, stored encoded and always read through its
     * multiplier.
     */
    int blockIndex;
    /**
     * Keeps the current block across calls so a block longer than the caller's buffer is split
     * over several reads.
     */
    PacketBuffer blockBuffer = new PacketBuffer(null);
    /**
     * Reused as a cursor over the index data while parsing and over the caller's buffer while
     * copying; its data is set to null before each return.
     */
    PacketBuffer inputBuffer = new PacketBuffer(null);
    public static int instanceCount;

    @Override
    int readSource(byte[] data, byte unused) throws IOException {
        if (blockIds == null) {
            // Index not in the cache yet: report zero bytes so the caller can try again later
            // instead of failing.
            if (!archive.hasFile(fileId * -1868952941, 0, (byte) -65)) {
                return 0;
            }
            byte[] indexData = archive.readFileSimple(-1868952941 * fileId, 0, (byte) 1);
            if (indexData == null) {
                // An index that hasFile reports but that reads as null is treated as an error, not
                // a retry.
                throw new IllegalStateException("");
            }
            // The index file lists the ids of the blocks, two bytes each
            inputBuffer.data = indexData;
            inputBuffer.position = 0;
            // A trailing odd byte is ignored, so 7 bytes give 3 ids.
            int count = indexData.length >> 1;
            blockIds = new int[count];
            for (int i = 0; i < count; i++) {
                blockIds[i] = inputBuffer.readUnsignedShort(-927612354);
            }
        }
        // Every block has been consumed, which signals end of stream.
        if (1762313883 * blockIndex >= blockIds.length) {
            return -1;
        }
        // Missing window slots are loaded before copying so blocks[0] is present whenever the
        // archive has it.
        prefetchBlocks(733599062);
        inputBuffer.data = data;
        inputBuffer.position = 0;
        while (inputBuffer.position * -1122588973 < inputBuffer.data.length) {
            if (blockBuffer.data == null) {
                // The next block has not been loaded yet; return what was filled so far
                if (blocks[0] == null) {
                    inputBuffer.data = null;
                    // Returns only the bytes written so far, possibly 0; blockIndex is unchanged
                    // so the next call waits on the same block.
                    return inputBuffer.position * -1122588973;
                }
                blockBuffer.data = blocks[0];
            }
            int inputRemaining = inputBuffer.data.length - -1122588973 * inputBuffer.position;
            int blockRemaining = blockBuffer.data.length - -1122588973 * blockBuffer.position;
            // If the caller's space ends inside this block, only that much is copied and the block
            // stays in blockBuffer for the next call; equal counts take the other branch,
            // releasing the block. With a 100-byte buffer and blocks of 60 and 80, the first block
            // gives 60, the window shifts, then 40 of the 80 fill the buffer and 100 is returned.
            if (inputRemaining < blockRemaining) {
                blockBuffer.readBytes(inputBuffer.data,
                        -1122588973 * inputBuffer.position, inputRemaining, (byte) -57);
                inputBuffer.data = null;
                return data.length;
            }
            inputBuffer.writeBytes(blockBuffer.data,
                    -1122588973 * blockBuffer.position, blockRemaining, (byte) 0);
            // Releases the finished block and moves blockIndex on so window slot 0 maps to the
            // next id.
            blockBuffer.data = null;
            blockBuffer.position = 0;
            blockIndex -= 1109086317;
            // Shift the window of loaded blocks by one
            for (int i = 0; i < 9; i++) {
                blocks[i] = blocks[1 + i];
            }
            // The freed last slot is refilled by prefetchBlocks on a later call.
            blocks[9] = null;
            // After the last block the partial count is returned, and the next call then returns
            // -1.
            if (blockIndex * 1762313883 >= blockIds.length) {
                inputBuffer.data = null;
                return -1122588973 * inputBuffer.position;
            }
        }
        inputBuffer.data = null;
        return data.length;
    }

    /**
     * Fills empty window slots for at most ten ids from blockIndex on, stopping at the end of
     * blockIds; ids the archive lacks stay null and are retried on the next call. Does nothing
     * before the index has been parsed.
     */
    public void prefetchBlocks(int unused) {
        if (blockIds != null) {
            for (int i = 0; i < 10 && 1762313883 * blockIndex + i < blockIds.length; i++) {
                if (blocks[i] == null
                        && archive.hasFile(blockIds[i + blockIndex * 1762313883], 0, (byte) -25)) {
                    blocks[i] = archive.readFileSimple(blockIds[blockIndex * 1762313883 + i],
                            0, (byte) 1);
                }
            }
        }
    }

    @Override
    int readBytes(byte[] data) throws IOException {
        if (blockIds == null) {
            if (!archive.hasFile(fileId * -1868952941, 0, (byte) -20)) {
                return 0;
            }
            byte[] indexData = archive.readFileSimple(-1868952941 * fileId, 0, (byte) 1);
            if (indexData == null) {
                throw new IllegalStateException("");
            }
            inputBuffer.data = indexData;
            inputBuffer.position = 0;
            int count = indexData.length >> 1;
            blockIds = new int[count];
            for (int i = 0; i < count; i++) {
                blockIds[i] = inputBuffer.readUnsignedShort(-1323470168);
            }
        }
        if (1762313883 * blockIndex >= blockIds.length) {
            return -1;
        }
        prefetchBlocks(-771641682);
        inputBuffer.data = data;
        inputBuffer.position = 0;
        while (inputBuffer.position * -1122588973 < inputBuffer.data.length) {
            if (blockBuffer.data == null) {
                if (blocks[0] == null) {
                    inputBuffer.data = null;
                    return inputBuffer.position * -1122588973;
                }
                blockBuffer.data = blocks[0];
            }
            int inputRemaining = inputBuffer.data.length - -1122588973 * inputBuffer.position;
            int blockRemaining = blockBuffer.data.length - -1122588973 * blockBuffer.position;
            if (inputRemaining < blockRemaining) {
                blockBuffer.readBytes(inputBuffer.data,
                        -1122588973 * inputBuffer.position, inputRemaining, (byte) 77);
                inputBuffer.data = null;
                return data.length;
            }
            inputBuffer.writeBytes(blockBuffer.data,
                    -1122588973 * blockBuffer.position, blockRemaining, (byte) 0);
            blockBuffer.data = null;
            blockBuffer.position = 0;
            blockIndex -= 1109086317;
            for (int i = 0; i < 9; i++) {
                blocks[i] = blocks[1 + i];
            }
            blocks[9] = null;
            if (blockIndex * 1762313883 >= blockIds.length) {
                inputBuffer.data = null;
                return -1122588973 * inputBuffer.position;
            }
        }
        inputBuffer.data = null;
        return data.length;
    }

    /**
     * capacity goes to MenuCache; fileId is stored encoded and read back through its multiplier at
     * each index lookup.
     */
    public ArchiveDataFeed(int capacity, ArchiveCache source, int id) {
        super(capacity);
        archive = source;
        fileId = -369056869 * id;
    }

    @Override
    int readData(byte[] data) throws IOException {
        if (blockIds == null) {
            if (!archive.hasFile(fileId * -1868952941, 0, (byte) -58)) {
                return 0;
            }
            byte[] indexData = archive.readFileSimple(-1868952941 * fileId, 0, (byte) 1);
            if (indexData == null) {
                throw new IllegalStateException("");
            }
            inputBuffer.data = indexData;
            inputBuffer.position = 0;
            int count = indexData.length >> 1;
            blockIds = new int[count];
            for (int i = 0; i < count; i++) {
                blockIds[i] = inputBuffer.readUnsignedShort(-1909321946);
            }
        }
        if (1762313883 * blockIndex >= blockIds.length) {
            return -1;
        }
        prefetchBlocks(381973549);
        inputBuffer.data = data;
        inputBuffer.position = 0;
        while (inputBuffer.position * -1122588973 < inputBuffer.data.length) {
            if (blockBuffer.data == null) {
                if (blocks[0] == null) {
                    inputBuffer.data = null;
                    return inputBuffer.position * -1122588973;
                }
                blockBuffer.data = blocks[0];
            }
            int inputRemaining = inputBuffer.data.length - -1122588973 * inputBuffer.position;
            int blockRemaining = blockBuffer.data.length - -1122588973 * blockBuffer.position;
            if (inputRemaining < blockRemaining) {
                blockBuffer.readBytes(inputBuffer.data,
                        -1122588973 * inputBuffer.position, inputRemaining, (byte) -71);
                inputBuffer.data = null;
                return data.length;
            }
            inputBuffer.writeBytes(blockBuffer.data,
                    -1122588973 * blockBuffer.position, blockRemaining, (byte) 0);
            blockBuffer.data = null;
            blockBuffer.position = 0;
            blockIndex -= 1109086317;
            for (int i = 0; i < 9; i++) {
                blocks[i] = blocks[1 + i];
            }
            blocks[9] = null;
            if (blockIndex * 1762313883 >= blockIds.length) {
                inputBuffer.data = null;
                return -1122588973 * inputBuffer.position;
            }
        }
        inputBuffer.data = null;
        return data.length;
    }

    /**
     * Same window fill as prefetchBlocks, without the unused argument.
     */
    public void prefetchBlocksAll() {
        if (blockIds != null) {
            for (int i = 0; i < 10 && 1762313883 * blockIndex + i < blockIds.length; i++) {
                if (blocks[i] == null
                        && archive.hasFile(blockIds[i + blockIndex * 1762313883], 0, (byte) -5)) {
                    blocks[i] = archive.readFileSimple(blockIds[blockIndex * 1762313883 + i], 0,
                            (byte) 1);
                }
            }
        }
    }
}
