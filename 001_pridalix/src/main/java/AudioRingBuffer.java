/**
 * Copies audio bytes into a fixed-size byte ring two at a time. Each pair moves a write position
 * that wraps at the end of the array and adjusts a running availability counter. The four write
 * methods run the same loop over that shared state, and the two getters report the counter.
 * Alongside sit static script handlers that read from and write to a ScriptState's stacks: the day
 * count, two options, a packed location, and a minimap marker drawn from a sprite table.
 */
public class AudioRingBuffer {
    byte[] tempBuffer;
    float scale;
    SoundMixer mixer;
    byte[] buffer;
    int channelCount;
    int writePos;
    int readCount;
    int underrunCount;
    AudioOutput owner;
    int frameBits;
    int available;

    AudioRingBuffer(AudioOutput owner, SoundMixer mixer, int bufferSize, float scale, int sampleSizeInBits, int channels, boolean signed, boolean bigEndian) {
        this.owner = owner;
        this.mixer = mixer;
        this.buffer = new byte[bufferSize];
        // Holds one sample, so for 16-bit samples 16 / 8 gives 2 bytes.
        this.tempBuffer = new byte[sampleSizeInBits / 8];
        this.available = buffer.length * -1036518849;
        this.scale = scale;
        this.frameBits = sampleSizeInBits * 614481423;
        this.channelCount = -1915110819 * channels;
        this.writePos = 0;
        this.readCount = 0;
        this.underrunCount = 0;
    }

    void writeSamples(byte[] src, int offset, int length) {
        int end = offset + length;
        // Bytes are taken in pairs, so length is expected to be even; with an odd length the last
        // pair reads src[end].
        for (int i = offset; i < end; i += 2) {
            this.buffer[-2051667477 * this.writePos] = src[i];
            this.buffer[1 + this.writePos * -2051667477] = src[i + 1];
            this.writePos -= 28725882;
            // The modulo by buffer.length wraps the position back to the start of the array once
            // it passes the end, so old bytes are overwritten in order.
            this.writePos = -2051667477 * this.writePos % this.buffer.length * 2133120707;
            this.available -= -2073037698;
        }
    }

    /**
     * Same loop as writeSamples; the fourth argument is not read.
     */
    void writeSamplesAt(byte[] src, int offset, int length, int ignored) {
        int end = offset + length;
        for (int i = offset; i < end; i += 2) {
            this.buffer[-2051667477 * this.writePos] = src[i];
            this.buffer[1 + this.writePos * -2051667477] = src[i + 1];
            this.writePos -= 28725882;
            this.writePos = -2051667477 * this.writePos % this.buffer.length * 2133120707;
            this.available -= -2073037698;
        }
    }

    int getAvailableAt(int ignored) {
        return this.available * -1631390273;
    }

    void writeSamplesFrom(byte[] src, int offset, int length) {
        int end = offset + length;
        for (int i = offset; i < end; i += 2) {
            this.buffer[-2051667477 * this.writePos] = src[i];
            this.buffer[1 + this.writePos * -2051667477] = src[i + 1];
            this.writePos -= 28725882;
            this.writePos = -2051667477 * this.writePos % this.buffer.length * 2133120707;
            this.available -= -2073037698;
        }
    }

    void writeSamplesTo(byte[] src, int offset, int length) {
        int end = offset + length;
        for (int i = offset; i < end; i += 2) {
            this.buffer[-2051667477 * this.writePos] = src[i];
            this.buffer[1 + this.writePos * -2051667477] = src[i + 1];
            this.writePos -= 28725882;
            this.writePos = -2051667477 * this.writePos % this.buffer.length * 2133120707;
            this.available -= -2073037698;
        }
    }

    int getAvailable() {
        return this.available * -1631390273;
    }


    static final void pushDaysSinceEpoch(ScriptState state, int ignored) {
        long timestamp = Clock.currentTimeAdjustedCopy();
        // Gives whole days since the epoch of the adjusted clock, less a fixed offset; dividing
        // the millisecond time by 86400000 drops the time of day.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (timestamp / 86400000L) - 11745;
    }

    static final void setSoundPlayback(ScriptState state, int ignored) {
        state.intStackPointer -= -1814194914;
        int skillIndex = state.intStack[699208815 * state.intStackPointer];
        boolean isEnable = state.intStack[1 + 699208815 * state.intStackPointer] == 1;

        // The first value read goes to the primary option; the secondary option is cleared to 0
        // only when the second value is not 1, and otherwise keeps its value.
        ClientState.settings.setOption(ClientState.settings.primaryOption, skillIndex);
        if (!isEnable) {
            ClientState.settings.setOption(ClientState.settings.secondaryOption, 0);
        }
        // Runs only after both options are set, and the dirty flag is cleared after it.
        IntHashTable.writeCacheFile((byte) 69);
        client.settingsDirty = false;
    }

    static final void drawMinimapFlags(int left, int top, int width, int height, int ignored) {
        int x = -1161383927 * client.markerX;
        int y = 697617469 * client.markerY;
        SpriteRenderer sprite;
        if (1 == -801289015 * client.markerType) {
            // The cooldown divided by 100 picks the frame, so a scaled value of 250 uses frame 2
            // here and frame 6 for type 2, whose frames start four slots on.
            sprite = SpriteCache.markerSprites[client.clickCooldown * -2055014495 / 100];
            sprite.drawSpriteDefault(x - 8, y - 8);
        }

        if (client.markerType * -801289015 == 2) {
            sprite = SpriteCache.markerSprites[4 + client.clickCooldown * -2055014495 / 100];
            sprite.drawSpriteDefault(x - 8, y - 8);
        }

    }

    static final void pushDecodedValue(ScriptState state, int ignored) {
        PackedLocation location = new PackedLocation();

        // Takes the location node from the object stack and copies its position into a fresh
        // PackedLocation; the packed int is then written to the int stack.
        location.setFromPosition((LocationNode) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601], (byte) 45);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = location.pack(699208815);
    }
}
