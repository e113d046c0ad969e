/*
 * Writes 3000 bytes at offset 520 through a buffered random-access file and reads them back
 * through the same object. It then flushes and reads them again through a second object opened on
 * the same path.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** The cache files (main_file_cache.dat2 and the indexes) as the shell opens them: buffered, random access. */
public class BufferedFileTest {

    @Test
    public void writtenBytesReadBackAcrossTheBuffersAndAfterReopening() throws Exception {
        File path = Files.createTempFile("main_file_cache", ".dat2").toFile();
        path.deleteOnExit();
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            // Multiplying by 7 and wrapping to a byte makes the pattern repeat only every 256
            // bytes, so a read at a shifted offset would not match.
            data[i] = (byte) (i * 7);
        }
        BufferedFile file = new BufferedFile(new AccessFile(path, "rw", 1048576L), 5200, 0);
        file.seek(520);
        file.write(data, 0, data.length);
        // The length is the end of the last write: 520 + 3000 = 3520.
        assertEquals(3520L, file.getLength());

        byte[] back = new byte[data.length];
        file.seek(520);
        file.read(back, 0, back.length);
        assertArrayEquals(data, back);
        // The flush comes before the second object opens the same path, and that object can see
        // only what has reached the file.
        file.flush();

        BufferedFile reopened = new BufferedFile(new AccessFile(path, "rw", 1048576L), 5200, 0);
        byte[] again = new byte[data.length];
        reopened.seek(520);
        reopened.read(again, 0, again.length);
        assertArrayEquals(data, again);
    }
}
