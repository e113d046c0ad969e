import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import javax.sound.sampled.SourceDataLine;
import org.junit.Test;

/**
 * Sound effects: the streams of the playing sounds (ByteRingBuffer) are mixed by SoundMixer into its
 * output ring and written to the line, 16-bit stereo little-endian, on each tick of the sound thread.
 */
public class SoundMixerTest {

    @Test
    public void streamsAtTheMixerRateAreAddedAndClippedAcrossTheOutputRing() {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        SoundMixer mixer = mixerWritingTo(played, 22050.0F, 12);
        ByteRingBuffer effect = stream(mixer, 22050.0F, 12);
        ByteRingBuffer music = stream(mixer, 22050.0F, 12);

        write(effect, 1000, -2000, 30000, -30000);
        write(music, 500, 500, 10000, -10000);
        tick(mixer);
        // The second tick runs past the end of both rings and of the mixer's output ring.
        write(effect, 7, -7, 100, 0);
        write(music, 3, 7, -100, 0);
        tick(mixer);
        tick(mixer);

        assertArrayEquals(pcm(1500, -1500, 32767, -32768, 10, 0, 0, 0), played.toByteArray());
        assertEquals(12, effect.getAvailableBytes(0));
    }

    @Test
    public void aStreamAtHalfTheRateIsInterpolatedBetweenItsFrames() {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        SoundMixer mixer = mixerWritingTo(played, 22050.0F, 64);
        ByteRingBuffer effect = stream(mixer, 11025.0F, 64);

        write(effect, 0, 0, 1000, -1000, 2000, -2000, 3000, -3000);
        tick(mixer);

        byte[] out = played.toByteArray();
        assertEquals(32, out.length);
        byte[] heard = new byte[28];
        System.arraycopy(out, 0, heard, 0, heard.length);
        // Every other output frame lies halfway between two frames of the stream.
        assertArrayEquals(pcm(0, 0, 500, -500, 1000, -1000, 1500, -1500, 2000, -2000, 2500, -2500, 3000, -3000), heard);
        assertEquals(64, effect.getAvailableBytes(0));
    }

    /**
     * A mixer whose line is the test's: the constructor opens a device line when the machine has one;
     * in its place every write is kept, and the line always has room.
     */
    private static SoundMixer mixerWritingTo(ByteArrayOutputStream played, float rate, int size) {
        SoundMixer mixer = new SoundMixer(null, rate, size);
        if (mixer.sourceLine != null) {
            mixer.sourceLine.close();
        }
        mixer.sourceLine = (SourceDataLine) Proxy.newProxyInstance(SoundMixerTest.class.getClassLoader(),
            new Class<?>[] {SourceDataLine.class}, (proxy, method, args) -> {
                if (method.getName().equals("write")) {
                    played.write((byte[]) args[0], (Integer) args[1], (Integer) args[2]);
                    return args[2];
                }
                return method.getName().equals("available") ? 4096 : null;
            });
        // What the constructor keeps once its line is open.
        mixer.outputBuffer = new byte[size];
        mixer.scratchBytes = new byte[2];
        mixer.writePos = 0;
        mixer.open = true;
        return mixer;
    }

    /** A 16-bit stereo stream added to the mixer as ThreadedSoundSystem.createSound adds it. */
    private static ByteRingBuffer stream(SoundMixer mixer, float rate, int size) {
        ByteRingBuffer stream = new ByteRingBuffer(null, mixer, size, rate, 16, 2, true, false);
        mixer.addSource(stream, (byte) 31);
        return stream;
    }

    private static void write(ByteRingBuffer stream, int... samples) {
        byte[] data = pcm(samples);
        stream.writeSamplesWithOffset(data, 0, data.length, 0);
    }

    /** One tick of the sound thread (TickRunnable) for this mixer. */
    private static void tick(SoundMixer mixer) {
        mixer.refreshAvailableIndexed(0);
        mixer.flushPendingAt(0);
    }

    private static byte[] pcm(int... samples) {
        byte[] data = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            data[2 * i] = (byte) samples[i];
            data[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return data;
    }
}
