import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VorbisDecoder implements ChunkProvider {

    FloatBlock blockA;
    AudioChunk pendingPacket;
    List activeList = new ArrayList();
    FloatBlock blockB;
    int skipCount;
    int granuleOffset;
    int lastEnd;
    int shortBlockSize;
    int longBlockSize;
    int[] windowShapes;
    boolean[] windowFlags;
    boolean flagA;
    FloatBlock blockC;
    FloatBlock[] blockArray1;
    int previousBlockSize;
    int previousOverlap;
    boolean[] boolArrayB;
    FloatBlock[] blockArray2;
    FloatBlock blockD;
    FloatBlock blockE;
    boolean flagB;
    FloatBlock blockF;
    int[] intArrayA;
    int[] intArrayB;
    boolean flagC;
    List pendingList = new ArrayList();
    static LruCache blockPool;
    int pendingBytes;
    int carryBytes;
    int packetCount;
    boolean flagD;
    int sampleCursor;
    int firstIndex;
    int firstEnd;
    int currentIndex;
    boolean flagE;
    int bytePosition;
    int endGranule;
    int loopCount;
    int blockEndLimit;
    int cumulativeSamples;
    List readyList;
    FloatBlock[] blockArray3;
    int blockLength;
    byte[] byteBuffer;
    int bitIndex;

    @Override
    public AudioChunk getEntry(int i) {
        AudioChunk chunk = drainReadyBuffersCopy(i);
        return chunk;
    }

    /**
     * Takes a free block from the pool, preferring one of exactly the requested length and
     * otherwise the smallest larger one; allocates and registers a new block if none is free.
     */
    FloatBlock claimBuffer(int i) {
        FloatBlock result;
        synchronized (blockPool) {
            result = null;
            FloatBlock candidate = (FloatBlock) blockPool.first(-2053517885);
            FloatBlock bestFit = null;
            int bestLength = i;
            for (/**/; candidate != null; candidate = (FloatBlock) blockPool.next((byte) 85)) {
                // Only strictly longer free blocks count, keeping the shortest seen, so the least
                // excess length is used.
                if ((candidate.samples.length > i) && (!candidate.inUse) && ((bestFit == null) || (candidate.samples.length < bestLength))) {
                    bestFit = candidate;
                    bestLength = bestFit.samples.length;
                }
                // A free block of exactly the requested length ends the search at once, so
                // candidate stays non-null and wins over any larger best fit.
                if ((candidate.samples.length == i) && (!candidate.inUse)) {
                    break;
                }
            }
            // candidate is null only when no exact match stopped the loop.
            if (candidate == null) {
                candidate = bestFit;
            }
            if (candidate != null) {
                // Zeroes the whole array, not just the first i entries, since a larger reused
                // block may hold old samples past the new length.
                for (int j = 0; j < candidate.samples.length; j++)
                    candidate.samples[j] = 0.0F;
                // length records the requested size; samples may be longer when a larger block was
                // reused.
                candidate.length = i;
            } else {
                candidate = new FloatBlock(this);
                int key = 0;
                boolean found = false;
                // find the first unused pool key below 1000
                while (!found && key < 1000) {
                    if (blockPool.get(key) != null)
                        key++;
                    else
                        found = true;
                }
                candidate.key = key;
                float[] fs = new float[i];
                candidate.samples = fs;
                candidate.inUse = true;
                candidate.length = i;
                blockPool.trim(-1939791039);
                // The pool charges four bytes per float sample.
                blockPool.put(candidate, candidate.key, 4 * fs.length, (byte) -53);
            }
            candidate.inUse = true;
            result = candidate;
        }
        return result;
    }

    /**
     * With bool true, block sizes, window data, buffers and the ready list are kept; only packet
     * and cursor state is cleared.
     */
    synchronized void reset2(boolean bool) {
        if (!bool) {
            shortBlockSize = 0;
            longBlockSize = 0;
            windowFlags = null;
            windowShapes = null;
            releaseBuffers(blockArray3);
            blockArray3 = null;
            releaseBuffers(blockArray1);
            blockArray1 = null;
            previousBlockSize = 0;
            previousOverlap = 0;
            boolArrayB = null;
            releaseBuffers(blockArray2);
            blockArray2 = null;
            releaseBuffer(blockD);
            releaseBuffer(blockA);
            releaseBuffer(blockE);
            releaseBuffer(blockB);
            releaseBuffer(blockF);
            releaseBuffer(blockC);
            blockD = null;
            blockA = null;
            blockE = null;
            blockB = null;
            blockF = null;
            blockC = null;
            intArrayA = null;
            intArrayB = null;
        }
        cumulativeSamples = 0;
        Iterator iterator = pendingList.iterator();
        while (iterator.hasNext()) {
            AudioChunk chunk = (AudioChunk) iterator.next();
            chunk.release(-1644875774);
        }
        pendingList.clear();
        flagC = false;
        if (pendingPacket != null) {
            // Locks the chunk before releasing it so the release and clearing the reference happen
            // under its monitor.
            synchronized (pendingPacket) {
                pendingPacket.release(164851120);
                pendingPacket = null;
            }
        }
        pendingBytes = 0;
        carryBytes = 0;
        if (!bool) {
            synchronized (readyList) {
                Iterator readyIterator = readyList.iterator();
                while (readyIterator.hasNext()) {
                    AudioChunk chunk = (AudioChunk) readyIterator.next();
                    chunk.release(-281211413);
                }
                readyList.clear();
            }
            blockLength = 0;
        }
        synchronized (activeList) {
            Iterator activeIterator = activeList.iterator();
            while (activeIterator.hasNext()) {
                AudioChunk chunk = (AudioChunk) activeIterator.next();
                chunk.release(379143177);
            }
            activeList.clear();
        }
        flagD = false;
        sampleCursor = 0;
        currentIndex = -1;
        packetCount = -1;
        if (!bool) {
            setFinished(false);
            flagB = false;
            granuleOffset = -1;
            lastEnd = -1;
            loopCount = 0;
            blockEndLimit = 0;
            firstIndex = -1;
            firstEnd = -1;
            skipCount = -1;
            endGranule = -1;
            flagE = false;
            flagA = false;
        } else {
            // A partial reset advances blockEndLimit and sets flagE rather than clearing them.
            blockEndLimit++;
            flagE = true;
        }
    }

    /** Reads the next bit of the byte buffer, least significant bit first. */
    int readBit2() {
        // Reads bits least significant first. bitIndex stays in 0..7: after the increment, 8 >> 3
        // moves to the next byte and & 7 wraps the index to 0 (7 -> 8 -> byte + 1, bit 0).
        // bytePosition must be inside byteBuffer.
        int i = byteBuffer[bytePosition] >> bitIndex & 0x1;
        bitIndex++;
        bytePosition += bitIndex >> 3;
        bitIndex &= 0x7;
        return i;
    }
}
