/*
 * Keeps the numbered files of one cache index in two files. The index file holds a fixed 6-byte
 * entry per file giving its length and first sector. The data file holds 520-byte sectors chained
 * through a next-sector number in each header. Readers look up the entry at 6 × fileId and follow
 * the chain, checking that every header names the same file, the expected chunk number and this
 * index before copying its payload. Writers put the entry down first, then either walk and
 * overwrite the file's existing chain or append sectors at the end of the data file. Every read
 * and write locks the dataFile object and uses the static sectorBuffer as scratch space.
 */
import java.io.EOFException;
import java.io.IOException;

public final class DiskCacheIndex {

    /**
     * Stored multiplied by a constant in the constructor; its product with 857058315 is the
     * largest file length accepted by the reads and by the two storing entry points.
     */
    int maxSectors;
    /**
     * Holds the 520-byte sectors; sector n starts at byte 520 × n, and this object is also the
     * lock taken by every read and write here.
     */
    BufferedFile dataFile;
    /**
     * One 6-byte entry per file id at byte offset 6 × fileId: three big-endian bytes of length,
     * then three big-endian bytes of first sector number.
     */
    BufferedFile indexFile;
    /**
     * One sector's worth of scratch space, static and so shared by every instance; each method
     * overwrites it from offset 0 for index entries and headers, and on reads for the payload too.
     */
    static byte[] sectorBuffer = new byte[520];
    /**
     * Set from the constructor's id times a constant; headers and the id strings use it multiplied
     * by 1531832311, and the low byte of that product is what each sector header carries.
     */
    int indexId;

    /**
     * Stores data as fileId's content rather than reading it. The first writeFile call reuses the
     * sector chain the index already names; if that gives false (no entry, a start sector out of
     * range, a foreign header or an IOException), the second writes the whole file into new
     * sectors appended to the data file.
     */
    public boolean readFileInto(int fileId, byte[] data, int length, byte ignored) {
        boolean result;
        synchronized (dataFile) {
            // Rejects a negative length, or one above the limit derived from maxSectors, before
            // either pass runs, so no oversized entry is ever written through this path.
            if (length < 0 || length > 857058315 * maxSectors) throw new IllegalArgumentException("" + 1531832311 * indexId + ',' + fileId + ',' + length);
            boolean found = writeFile(fileId, data, length, true, -783767143);
            if (!found) found = writeFile(fileId, data, length, false, -1257725564);
            result = found;
        }
        return result;
    }

    // Index entries are 6 bytes (3-byte length, 3-byte first sector); data sectors are 520 bytes
    // with an 8-byte header, or a 10-byte header for file ids above 65535.
    public byte[] readFileData(int fileId, byte ignored) {
        // Returns the file's bytes or null. Null covers a missing entry, a length or sector out of
        // range, a chain that ends early, a header that does not match and any IOException, so a
        // caller cannot tell these cases apart.
        synchronized (dataFile) {
            try {
                // The entry for fileId occupies bytes 6 × fileId up to 6 × fileId + 5, so the
                // index must be at least 6 × fileId + 6 bytes long; for fileId 10 that is 66
                // bytes.
                if (indexFile.getLength(-1852135921) < 6 + fileId * 6) return null;
                indexFile.seek(6 * fileId);
                indexFile.readFully(sectorBuffer, 0, 6, (byte) -104);
                // Example: entry bytes 00 04 10 give length 0x000410 = 1040.
                int length = (sectorBuffer[0] & 0xff) << 16
                        | (sectorBuffer[1] & 0xff) << 8
                        | (sectorBuffer[2] & 0xff);
                int sector = (sectorBuffer[3] & 0xff) << 16
                        | (sectorBuffer[4] & 0xff) << 8
                        | (sectorBuffer[5] & 0xff);
                if (length < 0 || length > 857058315 * maxSectors) return null;
                // Sector 0 is never a valid start, and a sector number is accepted only up to the
                // data file length divided by 520.
                if (sector <= 0 || sector > dataFile.getLength(1628915653) / 520L) return null;
                byte[] result = new byte[length];
                int offset = 0;
                int chunk = 0;
                // Each pass reads one sector and copies its payload. With small ids, 1040 bytes
                // take three sectors, chunks 0, 1 and 2, carrying 512, 512 and 16 bytes.
                while (offset < length) {
                    // A next-sector value of 0 marks the end of a chain, so reaching it while
                    // bytes are still owed means the chain is shorter than the recorded length.
                    if (sector == 0) return null;
                    dataFile.seek(520L * sector);
                    int chunkLength = length - offset;
                    int headerSize;
                    int fileIdRead;
                    int chunkRead;
                    int nextSector;
                    int readIndexId;
                    // Ids above 65535 need four bytes in the header. The header therefore grows to
                    // 10 bytes, leaving 510 payload bytes per sector instead of 512.
                    if (fileId > 65535) {
                        if (chunkLength > 510) chunkLength = 510;
                        headerSize = 10;
                        // Only the header plus the bytes still needed are read, so a file's last
                        // sector may stop short of 520 bytes in the data file without failing.
                        dataFile.readFully(sectorBuffer, 0, chunkLength + headerSize, (byte) -86);
                        fileIdRead = (sectorBuffer[0] & 0xff) << 24
                                | (sectorBuffer[1] & 0xff) << 16
                                | (sectorBuffer[2] & 0xff) << 8
                                | (sectorBuffer[3] & 0xff);
                        chunkRead = (sectorBuffer[4] & 0xff) << 8
                                | (sectorBuffer[5] & 0xff);
                        nextSector = (sectorBuffer[6] & 0xff) << 16
                                | (sectorBuffer[7] & 0xff) << 8
                                | (sectorBuffer[8] & 0xff);
                        readIndexId = sectorBuffer[9] & 0xff;
                    } else {
                        if (chunkLength > 512) chunkLength = 512;
                        headerSize = 8;
                        dataFile.readFully(sectorBuffer, 0, headerSize + chunkLength, (byte) -20);
                        fileIdRead = (sectorBuffer[0] & 0xff) << 8
                                | (sectorBuffer[1] & 0xff);
                        chunkRead = (sectorBuffer[2] & 0xff) << 8
                                | (sectorBuffer[3] & 0xff);
                        nextSector = (sectorBuffer[4] & 0xff) << 16
                                | (sectorBuffer[5] & 0xff) << 8
                                | (sectorBuffer[6] & 0xff);
                        readIndexId = sectorBuffer[7] & 0xff;
                    }
                    // Every header must echo the file id, the running chunk number and this
                    // index's id. Any mismatch means the sector belongs to another file or chain
                    // position, and the whole read gives null.
                    if (fileId != fileIdRead || chunkRead != chunk || readIndexId != indexId * 1531832311) return null;
                    // The next pointer gets the same upper bound as the first sector; a 0 here is
                    // accepted and ends the loop cleanly only when offset has already reached
                    // length.
                    if (nextSector < 0 || nextSector > dataFile.getLength(-1923824750) / 520L) return null;
                    int end = chunkLength + headerSize;
                    // The payload starts right after the header in sectorBuffer and is appended to
                    // result at the running offset.
                    for (int k = headerSize; k < end; k++) result[offset++] = sectorBuffer[k];
                    sector = nextSector;
                    chunk++;
                }
                return result;
            } catch (IOException ioException) {
                return null;
            }
        }
    }

    /**
     * Writes the file with the same steps, checks and return values as writeFile. It returns true
     * once the loop has written every chunk, and false on a bad entry, a header mismatch or an
     * IOException.
     */
    boolean writeChunks(int fileId, byte[] data, int length, boolean existing) {
        synchronized (dataFile) {
            try {
                int sector;
                // In reuse mode the current entry must exist and point at a sector within the data
                // file. Only its sector part is read, because the length is about to be replaced.
                if (existing) {
                    if (indexFile.getLength(-1946347469) < 6 * fileId + 6) return false;
                    indexFile.seek(6 * fileId);
                    indexFile.readFully(sectorBuffer, 0, 6, (byte) -95);
                    sector = (sectorBuffer[3] & 0xff) << 16
                            | (sectorBuffer[4] & 0xff) << 8
                            | (sectorBuffer[5] & 0xff);
                    if (sector <= 0 || sector > dataFile.getLength(1600812352) / 520L) return false;
                } else {
                    // In append mode the first sector is the one just past the data file's end,
                    // rounded up. A 1041-byte data file gives (1041 + 519) / 520 = 3, so the
                    // partly written sector 2 is skipped; an empty data file gives 0, which is
                    // bumped to 1 because sector 0 is never used.
                    sector = (int) ((dataFile.getLength(-1131492590) + 519L) / 520L);
                    if (sector == 0) sector = 1;
                }
                // The index entry is written before any sector, with the new length and the chosen
                // first sector, so it already names the chain that is about to be written.
                sectorBuffer[0] = (byte) (length >> 16);
                sectorBuffer[1] = (byte) (length >> 8);
                sectorBuffer[2] = (byte) length;
                sectorBuffer[3] = (byte) (sector >> 16);
                sectorBuffer[4] = (byte) (sector >> 8);
                sectorBuffer[5] = (byte) sector;
                indexFile.seek(fileId * 6);
                indexFile.write(sectorBuffer, 0, 6, -1335071668);
                int offset = 0;
                int chunk = 0;
                while (offset < length) {
                    int nextSector = 0;
                    // While reusing, the old header of the current sector is read first, to learn
                    // where the old chain went next and to check that the sector still belongs to
                    // this file at this chunk.
                    if (existing) {
                        dataFile.seek(520L * sector);
                        int readFileId;
                        int readChunk;
                        int readIndexId;
                        if (fileId > 65535) {
                            try {
                                dataFile.readFully(sectorBuffer, 0, 10, (byte) -103);
                            } catch (EOFException eof) {
                                return true;
                            }
                            readFileId = (sectorBuffer[0] & 0xff) << 24
                                    | (sectorBuffer[1] & 0xff) << 16
                                    | (sectorBuffer[2] & 0xff) << 8
                                    | (sectorBuffer[3] & 0xff);
                            readChunk = (sectorBuffer[4] & 0xff) << 8
                                    | (sectorBuffer[5] & 0xff);
                            nextSector = (sectorBuffer[6] & 0xff) << 16
                                    | (sectorBuffer[7] & 0xff) << 8
                                    | (sectorBuffer[8] & 0xff);
                            readIndexId = sectorBuffer[9] & 0xff;
                        } else {
                            try {
                                dataFile.readFully(sectorBuffer, 0, 8, (byte) -8);
                            } catch (EOFException eof) {
                                return true;
                            }
                            readFileId = (sectorBuffer[0] & 0xff) << 8
                                    | (sectorBuffer[1] & 0xff);
                            readChunk = (sectorBuffer[2] & 0xff) << 8
                                    | (sectorBuffer[3] & 0xff);
                            nextSector = (sectorBuffer[4] & 0xff) << 16
                                    | (sectorBuffer[5] & 0xff) << 8
                                    | (sectorBuffer[6] & 0xff);
                            readIndexId = sectorBuffer[7] & 0xff;
                        }
                        // A header naming another file, chunk or index stops the reuse with false;
                        // by then the index entry has already been rewritten.
                        if (readFileId != fileId || chunk != readChunk || readIndexId != indexId * 1531832311) return false;
                        if (nextSector < 0 || nextSector > dataFile.getLength(970608765) / 520L) return false;
                    }
                    // When the old chain has no next sector, or reuse was never on, a fresh sector
                    // at the end is taken. Reuse is switched off for all later chunks, since
                    // sectors past the end have no old headers to follow.
                    if (nextSector == 0) {
                        existing = false;
                        nextSector = (int) ((dataFile.getLength(680562622) + 519L) / 520L);
                        if (nextSector == 0) nextSector++;
                        // The current sector may itself be the not-yet-written end of the data
                        // file, so the computed end sector can equal it; taking the one after
                        // keeps the chain from pointing at itself. Example: with an empty data
                        // file, sector is 1 and the computed next is also 1, so next becomes 2.
                        if (nextSector == sector) nextSector++;
                    }
                    if (fileId > 65535) {
                        // When the rest fits in this sector, the next pointer is cleared to 0,
                        // which marks the chain's end for readers; any fresh sector picked above
                        // then stays unused.
                        if (length - offset <= 510) nextSector = 0;
                        sectorBuffer[0] = (byte) (fileId >> 24);
                        sectorBuffer[1] = (byte) (fileId >> 16);
                        sectorBuffer[2] = (byte) (fileId >> 8);
                        sectorBuffer[3] = (byte) fileId;
                        sectorBuffer[4] = (byte) (chunk >> 8);
                        sectorBuffer[5] = (byte) chunk;
                        sectorBuffer[6] = (byte) (nextSector >> 16);
                        sectorBuffer[7] = (byte) (nextSector >> 8);
                        sectorBuffer[8] = (byte) nextSector;
                        sectorBuffer[9] = (byte) (indexId * 1531832311);
                        // The header goes at the start of the sector and the payload straight
                        // after it, so the two writes fill 10 bytes plus up to 510.
                        dataFile.seek(sector * 520L);
                        dataFile.write(sectorBuffer, 0, 10, 1164585377);
                        int chunkLen = length - offset;
                        if (chunkLen > 510) chunkLen = 510;
                        dataFile.write(data, offset, chunkLen, 803075752);
                        offset += chunkLen;
                    } else {
                        // Same rule for the 8-byte header: 512 payload bytes per sector, and a
                        // remainder of 512 or fewer ends the chain.
                        if (length - offset <= 512) nextSector = 0;
                        sectorBuffer[0] = (byte) (fileId >> 8);
                        sectorBuffer[1] = (byte) fileId;
                        sectorBuffer[2] = (byte) (chunk >> 8);
                        sectorBuffer[3] = (byte) chunk;
                        sectorBuffer[4] = (byte) (nextSector >> 16);
                        sectorBuffer[5] = (byte) (nextSector >> 8);
                        sectorBuffer[6] = (byte) nextSector;
                        sectorBuffer[7] = (byte) (indexId * 1531832311);
                        dataFile.seek(sector * 520L);
                        dataFile.write(sectorBuffer, 0, 8, 724227573);
                        int chunkLen = length - offset;
                        if (chunkLen > 512) chunkLen = 512;
                        dataFile.write(data, offset, chunkLen, -1361880058);
                        offset += chunkLen;
                    }
                    // Moving to the pointer just written keeps the chunk order on disk the same as
                    // the order the reader follows.
                    sector = nextSector;
                    chunk++;
                }
                return true;
            } catch (IOException ioException) {
                return false;
            }
        }
    }

    public String getIdString() {
        // The index id as decimal text: indexId times 1531832311, the same product the sector
        // headers are compared against.
        return "" + indexId * 1531832311;
    }

    @Override
    public String toString() {
        // Prints as the same decimal id text that getIdString gives.
        return "" + indexId * 1531832311;
    }

    public String getIdLabel() {
        // Gives the same text as getIdString and toString.
        return "" + indexId * 1531832311;
    }

    public DiskCacheIndex(int id, BufferedFile dataFile, BufferedFile indexFile, int maxSectorsValue) {
        // This constant is overwritten four lines later, so only maxSectorsValue times -657555549
        // remains in maxSectors.
        maxSectors = -1891122504;
        // indexId is kept as id times -2000746041; the reads, writes and id strings all multiply
        // it by 1531832311 before use.
        indexId = -2000746041 * id;
        // The two files are only stored here; nothing is read or written until a read or write
        // call.
        this.dataFile = dataFile;
        this.indexFile = indexFile;
        maxSectors = maxSectorsValue * -657555549;
    }

    /**
     * Another copy of writeFile's steps. It gives the same result and leaves the same bytes on
     * disk as writeFile for the same arguments.
     */
    boolean writeChunkSequence(int fileId, byte[] data, int length, boolean existing) {
        synchronized (dataFile) {
            try {
                int sector;
                if (existing) {
                    if (indexFile.getLength(-1250795216) < 6 * fileId + 6) return false;
                    indexFile.seek(6 * fileId);
                    indexFile.readFully(sectorBuffer, 0, 6, (byte) -60);
                    sector = (sectorBuffer[3] & 0xff) << 16
                            | (sectorBuffer[4] & 0xff) << 8
                            | (sectorBuffer[5] & 0xff);
                    // As in writeFile, the old start must lie within the data file, or reuse is
                    // refused before the index entry is touched.
                    if (sector <= 0 || sector > dataFile.getLength(-537867180) / 520L) return false;
                } else {
                    // Append mode starts at the first whole sector past the data file's end, never
                    // at sector 0.
                    sector = (int) ((dataFile.getLength(939895116) + 519L) / 520L);
                    if (sector == 0) sector = 1;
                }
                sectorBuffer[0] = (byte) (length >> 16);
                sectorBuffer[1] = (byte) (length >> 8);
                sectorBuffer[2] = (byte) length;
                sectorBuffer[3] = (byte) (sector >> 16);
                sectorBuffer[4] = (byte) (sector >> 8);
                sectorBuffer[5] = (byte) sector;
                // The entry is rewritten first, so even a later false return leaves the new length
                // recorded against this start sector.
                indexFile.seek(fileId * 6);
                indexFile.write(sectorBuffer, 0, 6, -352751437);
                int offset = 0;
                int chunk = 0;
                while (offset < length) {
                    int nextSector = 0;
                    // Headers of the old chain are read only while reuse is still on; after the
                    // first fresh sector they are never consulted again.
                    if (existing) {
                        dataFile.seek(520L * sector);
                        int readFileId;
                        int readChunk;
                        int readIndexId;
                        if (fileId > 65535) {
                            try {
                                dataFile.readFully(sectorBuffer, 0, 10, (byte) -114);
                            } catch (EOFException eof) {
                                return true;
                            }
                            readFileId = (sectorBuffer[0] & 0xff) << 24
                                    | (sectorBuffer[1] & 0xff) << 16
                                    | (sectorBuffer[2] & 0xff) << 8
                                    | (sectorBuffer[3] & 0xff);
                            readChunk = (sectorBuffer[4] & 0xff) << 8
                                    | (sectorBuffer[5] & 0xff);
                            nextSector = (sectorBuffer[6] & 0xff) << 16
                                    | (sectorBuffer[7] & 0xff) << 8
                                    | (sectorBuffer[8] & 0xff);
                            readIndexId = sectorBuffer[9] & 0xff;
                        } else {
                            try {
                                dataFile.readFully(sectorBuffer, 0, 8, (byte) -56);
                            } catch (EOFException eof) {
                                return true;
                            }
                            readFileId = (sectorBuffer[0] & 0xff) << 8
                                    | (sectorBuffer[1] & 0xff);
                            readChunk = (sectorBuffer[2] & 0xff) << 8
                                    | (sectorBuffer[3] & 0xff);
                            nextSector = (sectorBuffer[4] & 0xff) << 16
                                    | (sectorBuffer[5] & 0xff) << 8
                                    | (sectorBuffer[6] & 0xff);
                            readIndexId = sectorBuffer[7] & 0xff;
                        }
                        if (readFileId != fileId || chunk != readChunk || readIndexId != indexId * 1531832311) return false;
                        if (nextSector < 0 || nextSector > dataFile.getLength(1259125231) / 520L) return false;
                    }
                    // End of the old chain, or append mode: the next sector comes from the data
                    // file's current end.
                    if (nextSector == 0) {
                        existing = false;
                        nextSector = (int) ((dataFile.getLength(-1007053175) + 519L) / 520L);
                        if (nextSector == 0) nextSector++;
                        // Skips the current sector when it is itself the data file's end, so no
                        // sector points to itself.
                        if (nextSector == sector) nextSector++;
                    }
                    if (fileId > 65535) {
                        // A remainder of 510 bytes or fewer is the last chunk for a large id, so
                        // its pointer is written as 0.
                        if (length - offset <= 510) nextSector = 0;
                        sectorBuffer[0] = (byte) (fileId >> 24);
                        sectorBuffer[1] = (byte) (fileId >> 16);
                        sectorBuffer[2] = (byte) (fileId >> 8);
                        sectorBuffer[3] = (byte) fileId;
                        sectorBuffer[4] = (byte) (chunk >> 8);
                        sectorBuffer[5] = (byte) chunk;
                        sectorBuffer[6] = (byte) (nextSector >> 16);
                        sectorBuffer[7] = (byte) (nextSector >> 8);
                        sectorBuffer[8] = (byte) nextSector;
                        sectorBuffer[9] = (byte) (indexId * 1531832311);
                        dataFile.seek(sector * 520L);
                        dataFile.write(sectorBuffer, 0, 10, -2069445837);
                        int chunkLen = length - offset;
                        if (chunkLen > 510) chunkLen = 510;
                        dataFile.write(data, offset, chunkLen, 230772486);
                        offset += chunkLen;
                    } else {
                        // A remainder of 512 bytes or fewer is the last chunk for a small id, so
                        // its pointer is written as 0.
                        if (length - offset <= 512) nextSector = 0;
                        sectorBuffer[0] = (byte) (fileId >> 8);
                        sectorBuffer[1] = (byte) fileId;
                        sectorBuffer[2] = (byte) (chunk >> 8);
                        sectorBuffer[3] = (byte) chunk;
                        sectorBuffer[4] = (byte) (nextSector >> 16);
                        sectorBuffer[5] = (byte) (nextSector >> 8);
                        sectorBuffer[6] = (byte) nextSector;
                        sectorBuffer[7] = (byte) (indexId * 1531832311);
                        dataFile.seek(sector * 520L);
                        dataFile.write(sectorBuffer, 0, 8, 271433827);
                        int chunkLen = length - offset;
                        if (chunkLen > 512) chunkLen = 512;
                        dataFile.write(data, offset, chunkLen, 1109596653);
                        offset += chunkLen;
                    }
                    sector = nextSector;
                    chunk++;
                }
                return true;
            } catch (IOException ioException) {
                return false;
            }
        }
    }

    /**
     * Performs the same lookup and chain walk as readFileData, without the extra byte argument,
     * and gives null in the same cases.
     */
    public byte[] readFileChunks(int fileId) {
        synchronized (dataFile) {
            try {
                if (indexFile.getLength(-1004672671) < 6 + fileId * 6) return null;
                indexFile.seek(6 * fileId);
                indexFile.readFully(sectorBuffer, 0, 6, (byte) -59);
                int length = (sectorBuffer[0] & 0xff) << 16
                        | (sectorBuffer[1] & 0xff) << 8
                        | (sectorBuffer[2] & 0xff);
                int sector = (sectorBuffer[3] & 0xff) << 16
                        | (sectorBuffer[4] & 0xff) << 8
                        | (sectorBuffer[5] & 0xff);
                // A 3-byte length can reach 16777215, so the maxSectors limit is what bounds the
                // array allocated below.
                if (length < 0 || length > 857058315 * maxSectors) return null;
                if (sector <= 0 || sector > dataFile.getLength(928472627) / 520L) return null;
                byte[] result = new byte[length];
                int offset = 0;
                int chunk = 0;
                while (offset < length) {
                    // A chain that ends before length bytes are collected yields null rather than
                    // a short array.
                    if (sector == 0) return null;
                    dataFile.seek(520L * sector);
                    int chunkLength = length - offset;
                    int headerSize;
                    int fileIdRead;
                    int chunkRead;
                    int nextSector;
                    int readIndexId;
                    if (fileId > 65535) {
                        // With a 10-byte header a full sector carries 510 bytes, so 1040 bytes
                        // take chunks of 510, 510 and 20.
                        if (chunkLength > 510) chunkLength = 510;
                        headerSize = 10;
                        dataFile.readFully(sectorBuffer, 0, chunkLength + headerSize, (byte) -11);
                        fileIdRead = (sectorBuffer[0] & 0xff) << 24
                                | (sectorBuffer[1] & 0xff) << 16
                                | (sectorBuffer[2] & 0xff) << 8
                                | (sectorBuffer[3] & 0xff);
                        chunkRead = (sectorBuffer[4] & 0xff) << 8
                                | (sectorBuffer[5] & 0xff);
                        nextSector = (sectorBuffer[6] & 0xff) << 16
                                | (sectorBuffer[7] & 0xff) << 8
                                | (sectorBuffer[8] & 0xff);
                        readIndexId = sectorBuffer[9] & 0xff;
                    } else {
                        // With an 8-byte header a full sector carries 512 bytes.
                        if (chunkLength > 512) chunkLength = 512;
                        headerSize = 8;
                        dataFile.readFully(sectorBuffer, 0, headerSize + chunkLength, (byte) -92);
                        fileIdRead = (sectorBuffer[0] & 0xff) << 8
                                | (sectorBuffer[1] & 0xff);
                        chunkRead = (sectorBuffer[2] & 0xff) << 8
                                | (sectorBuffer[3] & 0xff);
                        nextSector = (sectorBuffer[4] & 0xff) << 16
                                | (sectorBuffer[5] & 0xff) << 8
                                | (sectorBuffer[6] & 0xff);
                        readIndexId = sectorBuffer[7] & 0xff;
                    }
                    // The chunk number in each header must equal the count of sectors already
                    // read, so a loop or a jump inside the chain is caught.
                    if (fileId != fileIdRead || chunkRead != chunk || readIndexId != indexId * 1531832311) return null;
                    if (nextSector < 0 || nextSector > dataFile.getLength(-674416897) / 520L) return null;
                    int end = chunkLength + headerSize;
                    // The header bytes are skipped; only the payload is copied into result.
                    for (int k = headerSize; k < end; k++) result[offset++] = sectorBuffer[k];
                    sector = nextSector;
                    chunk++;
                }
                return result;
            } catch (IOException ioException) {
                return null;
            }
        }
    }

    /**
     * Same as readFileInto without the extra byte argument: a reuse pass through writeFile first,
     * then an append pass if the first returns false.
     */
    public boolean readFileIntoSafe(int fileId, byte[] data, int length) {
        boolean result;
        synchronized (dataFile) {
            if (length < 0 || length > 857058315 * maxSectors) throw new IllegalArgumentException("" + 1531832311 * indexId + ',' + fileId + ',' + length);
            boolean found = writeFile(fileId, data, length, true, -1062421329);
            if (!found) found = writeFile(fileId, data, length, false, -1592113394);
            result = found;
        }
        return result;
    }

    public String getIdText() {
        // Returns the same decimal id text as getIdString.
        return "" + indexId * 1531832311;
    }

    // Writes the file as a chain of sectors; with existing set it first tries to reuse the file's current sectors.
    boolean writeFile(int fileId, byte[] data, int length, boolean existing, int ignored) {
        // Returns true once all length bytes are on disk. A false return after the entry write
        // leaves that entry already rewritten, because the entry is written before the chain.
        synchronized (dataFile) {
            try {
                int sector;
                if (existing) {
                    // The index must already reach this file's entry for reuse; a file never
                    // stored gives false here, which sends readFileInto and readFileIntoSafe on to
                    // their append pass.
                    if (indexFile.getLength(-2063613031) < 6 * fileId + 6) return false;
                    indexFile.seek(6 * fileId);
                    indexFile.readFully(sectorBuffer, 0, 6, (byte) -77);
                    sector = (sectorBuffer[3] & 0xff) << 16
                            | (sectorBuffer[4] & 0xff) << 8
                            | (sectorBuffer[5] & 0xff);
                    if (sector <= 0 || sector > dataFile.getLength(804142734) / 520L) return false;
                } else {
                    // Rounding up, (length + 519) / 520, keeps a new chain from starting inside a
                    // partly filled last sector.
                    sector = (int) ((dataFile.getLength(1055009549) + 519L) / 520L);
                    if (sector == 0) sector = 1;
                }
                sectorBuffer[0] = (byte) (length >> 16);
                sectorBuffer[1] = (byte) (length >> 8);
                sectorBuffer[2] = (byte) length;
                sectorBuffer[3] = (byte) (sector >> 16);
                sectorBuffer[4] = (byte) (sector >> 8);
                sectorBuffer[5] = (byte) sector;
                // The entry must be written at 6 × fileId, the same offset the reads seek to.
                indexFile.seek(fileId * 6);
                indexFile.write(sectorBuffer, 0, 6, -125595073);
                int offset = 0;
                int chunk = 0;
                while (offset < length) {
                    int nextSector = 0;
                    // Only in reuse mode does each step first read the old header at this sector
                    // before overwriting it.
                    if (existing) {
                        dataFile.seek(520L * sector);
                        int readFileId;
                        int readChunk;
                        int readIndexId;
                        if (fileId > 65535) {
                            try {
                                dataFile.readFully(sectorBuffer, 0, 10, (byte) -80);
                            } catch (EOFException eof) {
                                return true;
                            }
                            readFileId = (sectorBuffer[0] & 0xff) << 24
                                    | (sectorBuffer[1] & 0xff) << 16
                                    | (sectorBuffer[2] & 0xff) << 8
                                    | (sectorBuffer[3] & 0xff);
                            readChunk = (sectorBuffer[4] & 0xff) << 8
                                    | (sectorBuffer[5] & 0xff);
                            nextSector = (sectorBuffer[6] & 0xff) << 16
                                    | (sectorBuffer[7] & 0xff) << 8
                                    | (sectorBuffer[8] & 0xff);
                            readIndexId = sectorBuffer[9] & 0xff;
                        } else {
                            try {
                                dataFile.readFully(sectorBuffer, 0, 8, (byte) -23);
                            } catch (EOFException eof) {
                                return true;
                            }
                            readFileId = (sectorBuffer[0] & 0xff) << 8
                                    | (sectorBuffer[1] & 0xff);
                            readChunk = (sectorBuffer[2] & 0xff) << 8
                                    | (sectorBuffer[3] & 0xff);
                            nextSector = (sectorBuffer[4] & 0xff) << 16
                                    | (sectorBuffer[5] & 0xff) << 8
                                    | (sectorBuffer[6] & 0xff);
                            readIndexId = sectorBuffer[7] & 0xff;
                        }
                        // A false return here is what makes readFileInto and readFileIntoSafe
                        // retry with reuse off, rewriting the entry to point at fresh sectors.
                        if (readFileId != fileId || chunk != readChunk || readIndexId != indexId * 1531832311) return false;
                        if (nextSector < 0 || nextSector > dataFile.getLength(-124353562) / 520L) return false;
                    }
                    // Once a fresh sector is taken, existing stays false, so every later sector is
                    // also appended at the end.
                    if (nextSector == 0) {
                        existing = false;
                        nextSector = (int) ((dataFile.getLength(1022429309) + 519L) / 520L);
                        if (nextSector == 0) nextSector++;
                        if (nextSector == sector) nextSector++;
                    }
                    if (fileId > 65535) {
                        // For a 1040-byte file with a large id, chunks 0 and 1 carry 510 bytes
                        // each with real pointers, and chunk 2 carries 20 bytes with pointer 0.
                        if (length - offset <= 510) nextSector = 0;
                        sectorBuffer[0] = (byte) (fileId >> 24);
                        sectorBuffer[1] = (byte) (fileId >> 16);
                        sectorBuffer[2] = (byte) (fileId >> 8);
                        sectorBuffer[3] = (byte) fileId;
                        sectorBuffer[4] = (byte) (chunk >> 8);
                        sectorBuffer[5] = (byte) chunk;
                        sectorBuffer[6] = (byte) (nextSector >> 16);
                        sectorBuffer[7] = (byte) (nextSector >> 8);
                        sectorBuffer[8] = (byte) nextSector;
                        sectorBuffer[9] = (byte) (indexId * 1531832311);
                        dataFile.seek(sector * 520L);
                        dataFile.write(sectorBuffer, 0, 10, 642993522);
                        int chunkLen = length - offset;
                        if (chunkLen > 510) chunkLen = 510;
                        dataFile.write(data, offset, chunkLen, -483045017);
                        offset += chunkLen;
                    } else {
                        // For a 1040-byte file with a small id, chunks 0 and 1 carry 512 bytes
                        // each, and chunk 2 carries 16 bytes with pointer 0.
                        if (length - offset <= 512) nextSector = 0;
                        sectorBuffer[0] = (byte) (fileId >> 8);
                        sectorBuffer[1] = (byte) fileId;
                        sectorBuffer[2] = (byte) (chunk >> 8);
                        sectorBuffer[3] = (byte) chunk;
                        sectorBuffer[4] = (byte) (nextSector >> 16);
                        sectorBuffer[5] = (byte) (nextSector >> 8);
                        sectorBuffer[6] = (byte) nextSector;
                        sectorBuffer[7] = (byte) (indexId * 1531832311);
                        dataFile.seek(sector * 520L);
                        dataFile.write(sectorBuffer, 0, 8, -94152358);
                        int chunkLen = length - offset;
                        if (chunkLen > 512) chunkLen = 512;
                        dataFile.write(data, offset, chunkLen, -1161729973);
                        offset += chunkLen;
                    }
                    // chunk counts sectors written, and each header stores it so that readers can
                    // check the order.
                    sector = nextSector;
                    chunk++;
                }
                // A zero length skips the loop, so only the index entry is written.
                return true;
            } catch (IOException ioException) {
                return false;
            }
        }
    }

   /**
    * Walks the world map's tiles column by column, calling floodFillTileMap on the renderer's
    * tiles with the current count, and counts the calls that return true. It stops once 512 are
    * counted; the count itself is discarded, so the method's only effect is what those calls
    * change.
    */
   static final void countVisibleTiles(int unused)
   {
      int count = 0;
      SceneData sceneData = client.worldMap.getRenderer((byte)-1);
      for (int x = 0; x < client.worldMap.getWidthTiles((byte)100); x++)
      {
         for (int y = 0; y < client.worldMap.getHeightTiles(-1274458244); y++)
         {
            if (AmbientColorSource.floodFillTileMap(sceneData.tiles, count, x, y, true, (byte)8))
            {
               count++;
            }
            // Checked after every tile, so at most 512 calls return true before the loops end
            // early.
            if (count >= 512)
            {
               return;
            }
         }
      }
   }

    /**
     * Returns MapRegionUtil.codeEnum when it is set and CodeEnum2.fallbackEntry otherwise, so a
     * non-null codeEnum always takes precedence.
     */
    public static CodeEnum2 getDefaultEntry(int unused) {
        return MapRegionUtil.codeEnum == null ? CodeEnum2.fallbackEntry : MapRegionUtil.codeEnum;
    }
}
