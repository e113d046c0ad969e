import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Fetch game data, the disk cache (DiskCacheIndex over main_file_cache.dat2 and an .idx file opened
 * as the shell opens them): 6-byte index entries, 520-byte sectors with an 8-byte header, chained.
 */
public class SectorStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File dat2;
    private File idx5;
    private BufferedFile dataFile;

    @Before
    public void open() throws IOException {
        dat2 = folder.newFile("main_file_cache.dat2");
        idx5 = folder.newFile("main_file_cache.idx5");
        dataFile = new BufferedFile(new AccessFile(dat2, "rw", 3221225472L), 5200, 0);
    }

    private DiskCacheIndex index(int id, File file) throws IOException {
        return new DiskCacheIndex(id, dataFile, new BufferedFile(new AccessFile(file, "rw", 1048576L), 6000, 0), 2000000);
    }

    @Test
    public void aGroupWrittenAcrossSectorsReadsBackAndLiesInTheCacheFormat() throws IOException {
        DiskCacheIndex store = index(5, idx5);
        byte[] group = bytes(1300, 3);
        assertTrue(store.readFileInto(300, group, group.length, (byte) 0));
        assertArrayEquals(group, store.readFileData(300, (byte) 0));
        dataFile.flush(0);

        // The group's entry, 6 bytes at 6 * 300: 3-byte length, 3-byte first sector (1, as sector
        // 0 is never used).
        byte[] entry = new byte[6];
        try (RandomAccessFile raw = new RandomAccessFile(idx5, "r")) {
            raw.seek(6 * 300);
            raw.readFully(entry);
        }
        assertArrayEquals(new byte[] {0, 5, 20, 0, 0, 1}, entry);
        // Sector 2: [group 300][chunk 1][next sector 3][index 5], then bytes 512..1023.
        byte[] sector = new byte[520];
        try (RandomAccessFile raw = new RandomAccessFile(dat2, "r")) {
            raw.seek(2 * 520);
            raw.readFully(sector);
        }
        assertArrayEquals(new byte[] {1, 44, 0, 1, 0, 0, 3, 5}, Arrays.copyOf(sector, 8));
        assertArrayEquals(Arrays.copyOfRange(group, 512, 1024), Arrays.copyOfRange(sector, 8, 520));
    }

    @Test
    public void aChainThatLeadsIntoAnotherGroupsSectorsReadsAsMissingAndARewriteLeavesThemAlone() throws IOException {
        DiskCacheIndex store = index(5, idx5);
        byte[] first = bytes(1000, 1);
        byte[] second = bytes(1000, 2);
        store.readFileInto(300, first, first.length, (byte) 0); // sectors 1, 2
        store.readFileInto(301, second, second.length, (byte) 0); // sectors 3, 4

        // Point group 300's entry at sector 3, whose header names group 301.
        store.indexFile.seek(6 * 300);
        store.indexFile.write(new byte[] {0, 3, (byte) 232, 0, 0, 3}, 0, 6, 0);
        assertNull(store.readFileData(300, (byte) 0));

        // A rewrite cannot reuse that chain, so it starts a new one and group 301 stays whole.
        byte[] third = bytes(1000, 9);
        assertTrue(store.readFileInto(300, third, third.length, (byte) 0));
        assertArrayEquals(third, store.readFileData(300, (byte) 0));
        assertArrayEquals(second, store.readFileData(301, (byte) 0));
    }

    private static byte[] bytes(int length, int seed) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (i * seed + i / 256);
        }
        return bytes;
    }
}
