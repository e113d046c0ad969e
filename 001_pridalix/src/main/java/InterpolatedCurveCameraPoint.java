/**
 * Moves along the current curve segment and blends a scalar linearly from that segment's start
 * value to its end value. readKeys or readKeysIndexed fills paired start and end arrays from the
 * packet and resets the segment index. advance and advanceClamped grow the inherited elapsed
 * value, capped at the segment's length, and the interpolation overrides turn elapsed over that
 * length into the blend. The position getters evaluate the same segment at elapsed and keep its
 * first three coordinates.
 */
public class InterpolatedCurveCameraPoint extends CurveCameraPoint {

    /**
     * One end value per key read, indexed by the same decoded segment index as startValues.
     */
    float[] endValues;
    // Kept in encoded form; the real index is segmentIndex * -1019134379.
    int segmentIndex = 0;
    float[] startValues;

    @Override
    void decrementSegment(byte i) {
        // Changes only the stored form, and every lookup decodes it through the multiplier, so
        // edits must stay in that encoding. Zero is the one value that is the same in both forms.
        segmentIndex -= 1712730371;
    }

    @Override
    void readKeys(PacketBuffer buffer, int count) {
        // Fresh arrays sized to count replace earlier keys. Any decoded index at or past count
        // makes the blend throw.
        startValues = new float[count];
        endValues = new float[count];
        segmentIndex = 0;
        int i = 0;
        for (; count > i; i++) {
            // Each key is a start float followed by an end float, and swapping the two reads
            // reverses the blend.
            startValues[i] = buffer.readFloat((short) -1910);
            endValues[i] = buffer.readFloat((short) -12974);
        }
    }

    @Override
    float interpolateValue(float distance, float speed, float delta, byte i) {
        // Fraction of the current segment covered, for example 0.25 for elapsed 5 on a segment of
        // length 20. The distance, speed and delta arguments play no part.
        float progress = elapsed / segments[-1019134379 * segmentIndex].getLength();
        // Linear blend start + (end - start) * progress. Start 10, end 30 and progress 0.25 give
        // 15.
        float value
                = ((endValues[segmentIndex * -1019134379]
                - startValues[-1019134379 * segmentIndex])
                * progress
                + startValues[-1019134379 * segmentIndex]);
        return value;
    }

    @Override
    void advance(float amount, float speed, int i) {
        // Caps elapsed at the segment length, so a forward step cannot carry progress past 1 or
        // the blend past the end value.
        elapsed += amount;
        if (elapsed > segments[segmentIndex * -1019134379].getLength())
            elapsed = (segments[segmentIndex * -1019134379].getLength());
    }

    @Override
    float interpolateValueAt(float distance, float speed, float delta) {
        float progress = elapsed / segments[-1019134379 * segmentIndex].getLength();
        float value
                = ((endValues[segmentIndex * -1019134379]
                - startValues[-1019134379 * segmentIndex])
                * progress
                + startValues[-1019134379 * segmentIndex]);
        return value;
    }

    @Override
    double[] evaluateSegment(int i) {
        return segments[segmentIndex * -1019134379].evaluate(elapsed);
    }

    @Override
    public Vector3 getPositionAt(int i) {
        // The byte passed is ignored by getPosition.
        return getPosition((byte) 65);
    }

    @Override
    void readKeysIndexed(PacketBuffer buffer, int count, int i) {
        // Same as readKeys, and the extra int is unused.
        startValues = new float[count];
        endValues = new float[count];
        segmentIndex = 0;
        for (int index = 0; count > index; index++) {
            startValues[index] = buffer.readFloat((short) -32608);
            endValues[index] = buffer.readFloat((short) -14249);
        }
    }

    @Override
    double[] evaluateSegmentNow() {
        return segments[segmentIndex * -1019134379].evaluate(elapsed);
    }

    @Override
    float interpolateSegment(float distance, float speed, float delta) {
        float progress = elapsed / segments[-1019134379 * segmentIndex].getLength();
        float value
                = ((endValues[segmentIndex * -1019134379]
                - startValues[-1019134379 * segmentIndex])
                * progress
                + startValues[-1019134379 * segmentIndex]);
        return value;
    }

    @Override
    float interpolateCurrent(float distance, float speed, float delta) {
        float progress = elapsed / segments[-1019134379 * segmentIndex].getLength();
        float value
                = ((endValues[segmentIndex * -1019134379]
                - startValues[-1019134379 * segmentIndex])
                * progress
                + startValues[-1019134379 * segmentIndex]);
        return value;
    }

    @Override
    public Vector3 getPositionNow() {
        return getPosition((byte) 52);
    }

    @Override
    void decrementSegmentIndex() {
        segmentIndex -= 1712730371;
    }

    @Override
    public Vector3 getSegmentPosition() {
        Vector3 vector = Vector3.obtainZero();
        // Only entries 0 to 2 of the curve output are used, narrowed from double to float.
        double[] ds = (segments[segmentIndex * -1019134379].evaluate(elapsed));
        vector.x = (float) ds[0];
        vector.y = (float) ds[1];
        vector.z = (float) ds[2];
        return vector;
    }

    @Override
    float interpolateFrame(float distance, float speed, float delta) {
        float progress = elapsed / segments[-1019134379 * segmentIndex].getLength();
        float value
                = ((endValues[segmentIndex * -1019134379]
                - startValues[-1019134379 * segmentIndex])
                * progress
                + startValues[-1019134379 * segmentIndex]);
        return value;
    }

    @Override
    public Vector3 getCurvePosition() {
        Vector3 vector = Vector3.obtainZero();
        double[] ds = (segments[segmentIndex * -1019134379].evaluate(elapsed));
        vector.x = (float) ds[0];
        vector.y = (float) ds[1];
        vector.z = (float) ds[2];
        return vector;
    }

    public InterpolatedCurveCameraPoint(CameraBase controller) {
        super(controller);
    }

    @Override
    void advanceClamped(float amount, float speed) {
        // Same capped step as advance.
        elapsed += amount;
        if (elapsed > segments[segmentIndex * -1019134379].getLength())
            elapsed = segments[segmentIndex * -1019134379].getLength();
    }

    @Override
    public Vector3 getPosition(byte i) {
        Vector3 vector = Vector3.obtainZero();
        double[] ds = (segments[segmentIndex * -1019134379].evaluate(elapsed));
        vector.x = (float) ds[0];
        vector.y = (float) ds[1];
        vector.z = (float) ds[2];
        return vector;
    }
}
