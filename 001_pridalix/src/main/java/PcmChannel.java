/**
 * Adds writing of sample regions and setters for int and float sources to the channel contract.
 */
public abstract class PcmChannel extends AbstractSoundChannel {
    protected static final int channelLimit = 4;
    public static ArchiveCache channelArchive;

    public abstract void writeSamples(int foreOffset, int foreRow, int backOffset, int backRow, int height, int width, boolean intEnabled, boolean floatEnabled);

    public abstract boolean isPlaying();

    public abstract void setFloatsA(FloatSource floats);

    public abstract void setIntsA(int channel, IntSource ints);

    public abstract void writeSamplesAlt(int foreOffset, int foreRow, int backOffset, int backRow, int height, int width, boolean intEnabled, boolean floatEnabled);

    public abstract void setIntsB(int channel, IntSource ints);

    public abstract void setIntsC(int channel, IntSource ints);

    public abstract void setFloatsB(FloatSource floats);

    public abstract boolean isLooping();

    PcmChannel() {
    }

    public abstract boolean isMuted();

    public abstract void writeSamplesRange(int foreOffset, int foreRow, int backOffset, int backRow, int height, int width, boolean intEnabled, boolean floatEnabled);

    public abstract boolean isPaused();

    /**
     * The cipher passed in as buffer is handed to the new buffer's setCipher. dummy is not read.
     */
    public static OutgoingPacket createChannel(ComponentType2 sizeType, StreamCipher buffer, int dummy) {
        OutgoingPacket ret = OutgoingPacket.takeFromPool();
        ret.descriptor = sizeType;
        ret.type = sizeType.typeValue * 916408005;
        // The buffer capacity depends on the size of the type
        if (ret.type * 1931536215 == -1) {
            // Types -1 and -2 are checked before the range tests. Without that, both would fall
            // into the smallest bucket.
            ret.buffer = new CipheredBitBuffer(260);
        } else if (-2 == ret.type * 1931536215) {
            ret.buffer = new CipheredBitBuffer(10000);
        } else if (1931536215 * ret.type <= 18) {
            ret.buffer = new CipheredBitBuffer(20);
        } else if (1931536215 * ret.type <= 98) {
            ret.buffer = new CipheredBitBuffer(100);
        } else {
            ret.buffer = new CipheredBitBuffer(260);
        }

        // setCipher and writeCipheredByte run after the buffer exists, so neither can see a stale buffer from an
        // earlier use of the slot.
        ret.buffer.setCipher(buffer, 624525174);
        ret.buffer.writeCipheredByte(ret.descriptor.typeId * 1904253997, (byte) 10);
        // position is set on every call, so the returned slot always starts at 0.
        ret.position = 0;
        return ret;
    }
}
