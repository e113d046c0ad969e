import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

/**
 * Music (and the sound effects, which come the same way): VorbisDecoder turns Ogg Vorbis pages into
 * 16-bit PCM. The stream is built here: one channel, 256-sample blocks, a flat floor and a residue
 * that sets one frequency bin, so every block is one windowed cosine.
 */
public class VorbisDecoderTest {
    private static final int BIN = 4;
    private static final int BLOCKS = 4;

    @Test
    public void decodesAStreamIntoTheOverlappedBlocksOfItsSpectrum() {
        VorbisDecoder decoder = decoded(stream(BLOCKS, -1));

        // Each block after the first completes 128 samples.
        int frames = (BLOCKS - 1) * 128;
        assertEquals(frames, decoder.getBufferedSamples());
        PacketBuffer pcm = decoder.readSamples(frames * 2);
        assertEquals(frames * 4, pcm.position * -1122588973);
        for (int i = 0; i < frames; i++) {
            int left = (short) (pcm.data[4 * i] & 255 | pcm.data[4 * i + 1] << 8);
            int right = (short) (pcm.data[4 * i + 2] & 255 | pcm.data[4 * i + 3] << 8);
            int expected = (int) (32767 * overlapped(i % 128));
            assertEquals("sample " + i, expected, left, 2);
            assertEquals("sample " + i, left, right);
        }
    }

    /** A page's segment count is one unsigned byte: 130 packets on one page are all decoded. */
    @Test
    public void aPageOfMoreThan127PacketsIsDecodedWhole() {
        assertEquals(129 * 128, decoded(stream(130, -1)).getBufferedSamples());
    }

    /** A silent block between audible ones: the block before it still fades out over its first half. */
    @Test
    public void theBlockBeforeASilentOneKeepsItsTail() {
        VorbisDecoder decoder = decoded(stream(BLOCKS, 2));
        PacketBuffer pcm = decoder.readSamples((BLOCKS - 1) * 128 * 2);
        // frames 128..255 overlap block 1's tail with the silent block 2
        for (int i = 0; i < 128; i++) {
            int left = (short) (pcm.data[4 * (128 + i)] & 255 | pcm.data[4 * (128 + i) + 1] << 8);
            assertEquals("sample " + i, (int) (32767 * windowed(128 + i)), left, 2);
        }
    }

    /** A one-submap setup read after a two-submap one on the same decoder puts its channel in submap 0. */
    @Test
    public void aOneSubmapSetupAfterATwoSubmapOneDecodesItsChannel() {
        VorbisDecoder decoder = decoded(stream(0, -1, 2));
        decoder.stop();
        PacketBuffer pages = new PacketBuffer(stream(BLOCKS, -1, 1));
        pages.position = pages.data.length * 416850267;
        decoder.submitPacket(pages);
        decoder.play();
        assertEquals((BLOCKS - 1) * 128, decoder.getBufferedSamples());
    }

    private static VorbisDecoder decoded(byte[] stream) {
        VorbisDecoder decoder = new VorbisDecoder(2.0F);
        // As ThreadedSoundSystem sets up each channel's decoder: signed 16-bit, at least two channels.
        decoder.setOutputFormat(0, SizedConstant.PCM_SIGNED_16, ScriptUtil.LITTLE_ENDIAN, 2);
        decoder.setListener(new Unloadable() {
            public void onRefresh() {
            }

            public void onReset() {
            }

            public void onDataNeeded(int unused) {
            }
        });
        PacketBuffer pages = new PacketBuffer(stream);
        pages.position = stream.length * 416850267;
        decoder.submitPacket(pages);
        decoder.play();
        return decoder;
    }

    /** Second half of one windowed block plus the first half of the next, by the Vorbis inverse MDCT. */
    private static double overlapped(int i) {
        return windowed(128 + i) + windowed(i);
    }

    private static double windowed(int n) {
        double window = Math.sin(Math.PI / 2 * Math.pow(Math.sin(Math.PI * (n + 0.5) / 256), 2));
        return window * Math.cos(2 * Math.PI / 256 * (n + 0.5 + 64) * (BIN + 0.5));
    }

    /** blocks audio packets on one page; the packet at index silent (if any) has an unused floor. */
    private static byte[] stream(int blocks, int silent) {
        return stream(blocks, silent, 1);
    }

    private static byte[] stream(int blocks, int silent, int submaps) {
        Bits id = new Bits().header(1)
            .put(0, 32).put(1, 8).put(22050, 32).put(0, 32).put(0, 32).put(0, 32)
            .put(8, 4).put(8, 4).put(1, 1);
        Bits comment = new Bits().header(3).put(0, 32).put(0, 32).put(1, 1);
        Bits setup = new Bits().header(5).put(1, 8);
        // book 0 picks the residue class: two entries of one bit, no values
        setup.put(0x564342, 24).put(1, 16).put(2, 24).put(0, 1).put(0, 1).put(0, 5).put(0, 5).put(0, 4);
        // book 1 gives the residue values: entry 0 is 0.0, entry 1 is 1.0 (minimum 0, step 1)
        setup.put(0x564342, 24).put(1, 16).put(2, 24).put(0, 1).put(0, 1).put(0, 5).put(0, 5).put(1, 4)
            .put(0, 32).put(788 << 21 | 1, 32).put(0, 4).put(0, 1).put(0, 1).put(1, 1);
        setup.put(0, 6).put(0, 16);
        // floor 1 without partitions: one line between two posts at x 0 and 128
        setup.put(0, 6).put(1, 16).put(0, 5).put(0, 2).put(7, 4);
        // residue 1 over bins 0..127, one partition of one class whose first pass uses book 1
        setup.put(0, 6).put(1, 16).put(0, 24).put(128, 24).put(127, 24).put(0, 6).put(0, 8).put(1, 3).put(0, 1).put(1, 8);
        // mapping 0: one submap with floor 0 and residue 0, no coupling
        setup.put(0, 6).put(0, 16);
        if (submaps == 1) {
            setup.put(0, 1).put(0, 1).put(0, 2).put(0, 8).put(0, 8).put(0, 8);
        } else {
            // or two such submaps, the channel in submap 1
            setup.put(1, 1).put(1, 4).put(0, 1).put(0, 2).put(1, 4).put(0, 24).put(0, 24);
        }
        // mode 0: short blocks, mapping 0; then the framing bit
        setup.put(0, 6).put(0, 1).put(0, 16).put(0, 16).put(0, 8).put(1, 1);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        page(out, 2, 0, id.done());
        page(out, 0, 0, comment.done(), setup.done());
        byte[][] audio = new byte[blocks][];
        for (int b = 0; b < blocks; b++) {
            // audio packet, floor posts at 255 (gain 1.0), class 0, then one bit per bin
            Bits packet = new Bits().put(0, 1).put(b == silent ? 0 : 1, 1);
            if (b != silent) {
                packet.put(255, 8).put(255, 8).put(0, 1);
                for (int bin = 0; bin < 128; bin++) {
                    packet.put(bin == BIN ? 1 : 0, 1);
                }
            }
            audio[b] = packet.done();
        }
        page(out, 4, (blocks - 1) * 128, audio);
        return out.toByteArray();
    }

    /** An Ogg page holding whole packets of fewer than 255 bytes (the decoder does not check the CRC). */
    private static void page(ByteArrayOutputStream out, int type, int granule, byte[]... packets) {
        out.write('O');
        out.write('g');
        out.write('g');
        out.write('S');
        out.write(0);
        out.write(type);
        for (int i = 0; i < 8; i++) {
            out.write(i < 4 ? granule >> 8 * i : 0);
        }
        out.write(new byte[12], 0, 12);
        out.write(packets.length);
        for (byte[] packet : packets) {
            out.write(packet.length);
        }
        for (byte[] packet : packets) {
            out.write(packet, 0, packet.length);
        }
    }

    /** Writes values least significant bit first, as Vorbis packs them. */
    private static final class Bits {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int current;
        private int used;

        Bits header(int type) {
            put(type, 8);
            for (char c : "vorbis".toCharArray()) {
                put(c, 8);
            }
            return this;
        }

        Bits put(int value, int count) {
            for (int i = 0; i < count; i++) {
                current |= (value >>> i & 1) << used;
                if (++used == 8) {
                    bytes.write(current);
                    current = 0;
                    used = 0;
                }
            }
            return this;
        }

        byte[] done() {
            if (used > 0) {
                bytes.write(current);
                current = 0;
                used = 0;
            }
            return bytes.toByteArray();
        }
    }
}
