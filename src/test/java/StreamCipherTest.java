import static org.junit.Assert.assertEquals;

import org.bouncycastle.crypto.engines.ISAACEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

/** The packet-opcode cipher the login builds from the session seeds must be ISAAC, as the server's is. */
public class StreamCipherTest {

    @Test
    public void keysAreTheIsaacStreamOfTheSeeds() {
        int[] seeds = {0x12345678, 0x9abcdef0, 0x0badf00d, 0x7fffffff};
        byte[] key = new byte[16];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) (seeds[i / 4] >>> (i % 4) * 8);
        }
        ISAACEngine reference = new ISAACEngine();
        reference.init(true, new KeyParameter(key));
        byte[] stream = new byte[2048];
        reference.processBytes(new byte[stream.length], 0, stream.length, stream, 0);

        StreamCipher cipher = new StreamCipher(seeds);
        // The cipher hands out the block its set-up generated first; the reference skips that one.
        for (int i = 0; i < 256; i++) {
            cipher.nextKey(0);
        }
        for (int block = 0; block < 2; block++) {
            int[] keys = new int[256];
            for (int i = 0; i < 256; i++) {
                keys[i] = cipher.nextKey(0);
            }
            for (int i = 0; i < 256; i++) {
                int at = (block * 256 + i) * 4;
                int expected = (stream[at] & 255) << 24 | (stream[at + 1] & 255) << 16 | (stream[at + 2] & 255) << 8 | stream[at + 3] & 255;
                // Each block is handed out from its last result down.
                assertEquals(expected, keys[255 - i]);
            }
        }
        assertEquals(cipher.peekKey(0), cipher.nextKey(0));
    }
}
