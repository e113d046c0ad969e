/**
 * Walks a series of path segments and, for each one, interpolates a float linearly from that
 * segment's start value to its end value as progress moves along it. readSegments fills
 * startValues and endValues from the stream, one pair per segment, and resets the active index to
 * the first segment. advanceProgress moves progress forward but never past the active segment's
 * length, while advanceValue and onSegmentEnd change the active index. The position getters all
 * evaluate the active segment at the current progress, returning either the raw double array or a
 * float Vector3.
 */
public class InterpolatedPathCameraTarget extends SegmentedRenderable {

	/**
	 * Every lookup uses activeSegmentIndex multiplied by -1019134379, never the raw field. readSegments
	 * sets it to 0, so the first lookup lands on segment 0.
	 */
	int activeSegmentIndex = 0;

	@Override
	void advanceValue() {
		// advanceValue and onSegmentEnd apply the same change to the stored index, so either one
		// switches segments. Progress is not reset here.
		activeSegmentIndex -= 1712730371;
	}

	@Override
	void onSegmentEnd(byte dummy) {
		activeSegmentIndex -= 1712730371;
	}

	// Linearly interpolates between the current segment's start and end values by the progress along it.
	@Override
	float sampleValue(float length, float speed, float delta, byte dummy) {
		// v is the fraction of the segment already covered, and advanceProgress keeps it at most
		// 1. For example, progress 3 on a segment of length 12 gives 0.25, so a start of 2 and an
		// end of 10 yield 2+0.25·8=4. A segment of length zero makes v NaN or infinite.
		float v = progress / segments[-1019134379 * activeSegmentIndex].getTotalLength();
		return (startValues[-1019134379 * activeSegmentIndex]) + v * (endValues[activeSegmentIndex
				* -1019134379] - startValues[-1019134379 * activeSegmentIndex]);
	}

	@Override
	double[] getCurrentPoint(int dummy) {
		// Index 0 to 2 of the returned point are read as x, y and z by the Vector3 getters below.
		return segments[activeSegmentIndex * -1019134379].pointAtDistance(progress);
	}

	@Override
	double[] getCurrentPoint() {
		return segments[activeSegmentIndex * -1019134379].pointAtDistance(progress);
	}

	@Override
	public Vector3 getSecondaryModel() {
		// Narrows the double coordinates to float. getPrimaryModel and getCachedModel build the
		// same vector.
		Vector3 v = Vector3.obtainZero();
		double[] point = segments[activeSegmentIndex * -1019134379].pointAtDistance(progress);
		v.x = (float) point[0];
		v.y = (float) point[1];
		v.z = (float) point[2];
		return v;
	}

	@Override
	public Vector3 getPrimaryModel() {
		Vector3 v = Vector3.obtainZero();
		double[] point = segments[activeSegmentIndex * -1019134379].pointAtDistance(progress);
		v.x = (float) point[0];
		v.y = (float) point[1];
		v.z = (float) point[2];
		return v;
	}

	@Override
	public Vector3 getModel(int dummy) {
		// getModel and getTertiaryModel both delegate to getCachedModel, which ignores its byte
		// argument.
		return getCachedModel((byte) 65);
	}

	@Override
	public Vector3 getTertiaryModel() {
		return getCachedModel((byte) 52);
	}

	@Override
	void advanceProgress(float step, float delta, int dummy) {
		// The cap keeps sampling from going past endValues. Any overshoot from step is dropped
		// rather than carried into the next segment, and delta is unused.
		progress += step;
		if (progress > segments[activeSegmentIndex * -1019134379].getTotalLength())
			progress = segments[activeSegmentIndex * -1019134379].getTotalLength();
	}

	@Override
	void advanceProgress(float step, float delta) {
		progress += step;
		if (progress > segments[activeSegmentIndex * -1019134379].getTotalLength())
			progress = segments[activeSegmentIndex * -1019134379].getTotalLength();
	}

	@Override
	void readSegments(PacketBuffer stream, int count) {
		// Both arrays are replaced and sized to count. The stream holds start and end interleaved
		// per segment, and a count of zero leaves empty arrays.
		startValues = new float[count];
		endValues = new float[count];
		// Resetting the index makes sampling restart on the first segment with the fresh values.
		activeSegmentIndex = 0;
		for (int i = 0; i < count; i++) {
			startValues[i] = stream.readFloat((short) -1910);
			endValues[i] = stream.readFloat((short) -12974);
		}
	}

	@Override
	float sampleValue(float length, float speed, float delta) {
		float v = progress / segments[-1019134379 * activeSegmentIndex].getTotalLength();
		return (startValues[-1019134379 * activeSegmentIndex]) + v * (endValues[activeSegmentIndex
				* -1019134379] - startValues[-1019134379 * activeSegmentIndex]);
	}

	@Override
	void readSegments(PacketBuffer stream, int count, int dummy) {
		// Reads the stream the same way as the two-argument overload.
		startValues = new float[count];
		endValues = new float[count];
		activeSegmentIndex = 0;
		for (int i = 0; i < count; i++) {
			startValues[i] = stream.readFloat((short) -32608);
			endValues[i] = stream.readFloat((short) -14249);
		}
	}

	@Override
	float sampleValue3(float length, float speed, float delta) {
		float v = progress / segments[-1019134379 * activeSegmentIndex].getTotalLength();
		return (startValues[-1019134379 * activeSegmentIndex]) + v * (endValues[activeSegmentIndex
				* -1019134379] - startValues[-1019134379 * activeSegmentIndex]);
	}

	@Override
	float sampleValue4(float length, float speed, float delta) {
		float v = progress / segments[-1019134379 * activeSegmentIndex].getTotalLength();
		return (startValues[-1019134379 * activeSegmentIndex]) + v * (endValues[activeSegmentIndex
				* -1019134379] - startValues[-1019134379 * activeSegmentIndex]);
	}

	@Override
	float sampleValue2(float length, float speed, float delta) {
		float v = progress / segments[-1019134379 * activeSegmentIndex].getTotalLength();
		return (startValues[-1019134379 * activeSegmentIndex]) + v * (endValues[activeSegmentIndex
				* -1019134379] - startValues[-1019134379 * activeSegmentIndex]);
	}

	@Override
	public Vector3 getCachedModel(byte dummy) {
		Vector3 v = Vector3.obtainZero();
		double[] point = segments[activeSegmentIndex * -1019134379].pointAtDistance(progress);
		v.x = (float) point[0];
		v.y = (float) point[1];
		v.z = (float) point[2];
		return v;
	}

	/**
	 * Both arrays are indexed by segment and stay null until readSegments runs.
	 */
	float[] startValues;
	float[] endValues;

	public InterpolatedPathCameraTarget(CameraBase camera) {
		super(camera);
	}
}
