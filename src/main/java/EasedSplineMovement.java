/**
 * Spline motion whose speed is interpolated linearly per segment between a start and an end value,
 * scaled by segment length over span.
 */
public class EasedSplineMovement extends SplineMovement {
    /**
     * Parallel per-segment key arrays, each holding one entry per segment. Every access indexes
     * them through the same product of currentIndex, so new code must use that same product.
     */
    float[] segmentStarts;
    float[] segmentEnds;
    float[] segmentSpans;
    int currentIndex = 0;

    @Override
    void readSegmentKeys(PacketBuffer buffer, int count, byte flags) {
        // Each read replaces all three arrays at the given count and resets currentIndex, so
        // evaluation restarts at the first segment's keys.
        this.segmentStarts = new float[count];
        this.segmentEnds = new float[count];
        this.segmentSpans = new float[count];
        this.currentIndex = 0;
        for (int i = 0; i < count; i++) {
            // The wire order for each segment is start, end and then span. These reads must stay
            // in this order to match the stream.
            this.segmentStarts[i] = buffer.readFloat((short) -24864);
            this.segmentEnds[i] = buffer.readFloat((short) -19165);
            this.segmentSpans[i] = buffer.readFloat((short) -29018);
        }
    }

    @Override
    void onSegmentAdvance(short flags) {
        // The base draw methods call this after advancing segmentIndex and before progress
        // restarts, which moves currentIndex on with the same fixed step used by onReset and
        // onRewind.
        this.currentIndex -= 1047666473;
    }

    @Override
    float evaluateSegment(float length, float progress, float step, int flags) {
        // fraction of the segment covered so far, clamped to [0, 1]
        float t = this.segmentProgress / length;
        if (t < 0.0F) {
            t = 0.0F;
        }
        if (t > 1.0F) {
            t = 1.0F;
        }
        // Speed is the start-to-end value at fraction t, scaled by length over span. For example,
        // start 2, end 4, span 5, length 10 and segmentProgress 5 give t 0.5 and a value of 3, so
        // the result is 10 / 5 * 3 = 6.
        return length / this.segmentSpans[-439545113 * this.currentIndex] * ((this.segmentEnds[this.currentIndex * -439545113] - this.segmentStarts[this.currentIndex * -439545113]) * t + this.segmentStarts[-439545113 * this.currentIndex]);
    }

    @Override
    float evaluateEaseIn(float duration, float start, float end) {
        float t = this.segmentProgress / duration;
        if (t < 0.0F) {
            t = 0.0F;
        }
        if (t > 1.0F) {
            t = 1.0F;
        }
        // Uses the same formula as evaluateSegment, with duration in place of length.
        return duration / this.segmentSpans[-439545113 * this.currentIndex] * ((this.segmentEnds[this.currentIndex * -439545113] - this.segmentStarts[this.currentIndex * -439545113]) * t + this.segmentStarts[-439545113 * this.currentIndex]);
    }

    @Override
    void readSegmentValues(PacketBuffer buffer, int count) {
        this.segmentStarts = new float[count];
        this.segmentEnds = new float[count];
        this.segmentSpans = new float[count];
        this.currentIndex = 0;
        for (int i = 0; i < count; i++) {
            // Uses the same start, end and span layout as readSegmentKeys, but with a separate
            // entry point.
            this.segmentStarts[i] = buffer.readFloat((short) -14973);
            this.segmentEnds[i] = buffer.readFloat((short) -28467);
            this.segmentSpans[i] = buffer.readFloat((short) -8286);
        }
    }

    @Override
    float evaluateEaseOut(float duration, float start, float end) {
        float t = this.segmentProgress / duration;
        if (t < 0.0F) {
            t = 0.0F;
        }
        if (t > 1.0F) {
            t = 1.0F;
        }
        return duration / this.segmentSpans[-439545113 * this.currentIndex] * ((this.segmentEnds[this.currentIndex * -439545113] - this.segmentStarts[this.currentIndex * -439545113]) * t + this.segmentStarts[-439545113 * this.currentIndex]);
    }

    public EasedSplineMovement(CameraBase cameraController) {
        super(cameraController);
    }

    @Override
    void onReset() {
        this.currentIndex -= 1047666473;
    }

    @Override
    void onRewind() {
        this.currentIndex -= 1047666473;
    }

    @Override
    float evaluateEaseOutAlt(float duration, float start, float end) {
        float t = this.segmentProgress / duration;
        if (t < 0.0F) {
            t = 0.0F;
        }
        if (t > 1.0F) {
            t = 1.0F;
        }
        return duration / this.segmentSpans[-439545113 * this.currentIndex] * ((this.segmentEnds[this.currentIndex * -439545113] - this.segmentStarts[this.currentIndex * -439545113]) * t + this.segmentStarts[-439545113 * this.currentIndex]);
    }

    public static Record readTrack(PacketBuffer buffer, int index) {
        // Reads the track index from the buffer and loads the matching resource from the track
        // cache.
        Record mapping = new Record();
        // The key is stored multiplied and is multiplied again before the definition lookup.
        mapping.key = buffer.readInt(-1285136513) * -235743285;
        mapping.entry = ClientStateController.definitionLoader.getDefinition(-1727719965 * mapping.key, (byte) 98);
        return mapping;
    }
}
