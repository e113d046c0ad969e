/**
 * Moves through one of the inherited paths by time and interpolates a scalar linearly between
 * per-segment start and end values read from a packet. readKeyframes or loadKeyframes must run
 * before any compute method, because they allocate startValues and endValues. The step methods add
 * to the inherited pathTime and clamp it at the current path's duration, the compute methods turn
 * pathTime into a fraction of that duration, and the position and speed getters query the same
 * path at pathTime. Each lookup indexes by segmentIndex multiplied by a constant.
 */
public class LinearPathRenderer extends PathSceneRenderer {
	float[] startValues;
	float[] endValues;
	/**
	 * Each array access multiplies this by a constant before indexing, and the three
	 * segment-moving methods subtract another constant from it.
	 */
	int segmentIndex = 0;

	public LinearPathRenderer(PathRenderer cameraBase) {
		super(cameraBase);
	}

	@Override
	void stepOnward(float amount, float unused) {
		pathTime += amount;
		// Only the upper bound is clamped: with duration 2 and pathTime 1.5, a step of 1 gives
		// 2.5, cut back to 2, so the interpolation fraction never passes 1.
		if (pathTime > paths[segmentIndex * 1717070471].getDuration())
			pathTime = paths[1717070471 * segmentIndex].getDuration();
	}

	@Override
	void rewind() {
		// pathTime is left as it is when the segment index changes.
		segmentIndex -= 1561576649;
	}

	@Override
	void reverseSegment() {
		segmentIndex -= 1561576649;
	}

	@Override
	void previousSegment(short unused) {
		segmentIndex -= 1561576649;
	}

	@Override
	void stepForward(float amount, float unused) {
		pathTime += amount;
		if (pathTime > paths[segmentIndex * 1717070471].getDuration())
			pathTime = paths[1717070471 * segmentIndex].getDuration();
	}

	@Override
	void stepAhead(float amount, float unused) {
		pathTime += amount;
		if (pathTime > paths[segmentIndex * 1717070471].getDuration())
			pathTime = paths[1717070471 * segmentIndex].getDuration();
	}

	/**
	 * target, speed and delta are ignored; the result depends only on pathTime and the current
	 * segment.
	 */
	@Override
	float computeValue(float target, float speed, float delta) {
		// linear interpolation between the segment's start and end values
		float value = (pathTime / paths[segmentIndex * 1717070471].getDuration());
		// With start 10, end 30, duration 4 and pathTime 1 the fraction is 0.25, giving 10 + 0.25
		// * 20 = 15; a zero duration makes the float division yield NaN or infinity.
		return (startValues[1717070471 * segmentIndex]
				+ (value
						* (endValues[1717070471 * segmentIndex] - startValues[segmentIndex * 1717070471])));
	}

	@Override
	void advance(float amount, float unused, int unused2) {
		pathTime += amount;
		if (pathTime > paths[segmentIndex * 1717070471].getDuration())
			pathTime = paths[1717070471 * segmentIndex].getDuration();
	}

	@Override
	float computeOffset(float target, float speed, float delta) {
		// linear interpolation between the segment's start and end values
		float value = (pathTime / paths[segmentIndex * 1717070471].getDuration());
		return (startValues[1717070471 * segmentIndex]
				+ (value
						* (endValues[1717070471 * segmentIndex] - startValues[segmentIndex * 1717070471])));
	}

	@Override
	float computeSpeed(float target, float speed, float delta, int unused) {
		// linear interpolation between the segment's start and end values
		float value = (pathTime / paths[segmentIndex * 1717070471].getDuration());
		return (startValues[1717070471 * segmentIndex]
				+ (value
						* (endValues[1717070471 * segmentIndex] - startValues[segmentIndex * 1717070471])));
	}

	@Override
	float computeRate(float target, float speed, float delta) {
		// linear interpolation between the segment's start and end values
		float value = (pathTime / paths[segmentIndex * 1717070471].getDuration());
		return (startValues[1717070471 * segmentIndex]
				+ (value
						* (endValues[1717070471 * segmentIndex] - startValues[segmentIndex * 1717070471])));
	}

	@Override
	void readKeyframes(Packet packet, int count) {
		// Both arrays are replaced, dropping earlier keyframes; the packet must hold count start
		// and end pairs, start read first.
		startValues = new float[count];
		endValues = new float[count];
		// Zero indexes element 0 whatever the multiplier.
		segmentIndex = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = packet.readFloat((short) 1885);
			endValues[index] = packet.readFloat((short) 580);
		}
	}

	/**
	 * Same interleaved layout as readKeyframes; only the argument passed to readFloat differs.
	 */
	@Override
	void loadKeyframes(Packet packet, int count, byte b) {
		startValues = new float[count];
		endValues = new float[count];
		segmentIndex = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = packet.readFloat((short) -26524);
			endValues[index] = packet.readFloat((short) -2177);
		}
	}

	/**
	 * The float getters return raw pathTime, not the fraction used for interpolation.
	 */
	@Override
	public float getPhase(byte i) {
		return pathTime;
	}

	@Override
	public float getElapsed() {
		return pathTime;
	}

	@Override
	public float getProgress() {
		return pathTime;
	}

	@Override
	public double[] getCoordinatesFor(short s) {
		return (paths[segmentIndex * 1717070471]
				.positionAt(pathTime));
	}

	@Override
	public double[] getCoordinatesNow() {
		return (paths[segmentIndex * 1717070471]
				.positionAt(pathTime));
	}

	@Override
	public double[] getCoordinates() {
		return (paths[segmentIndex * 1717070471]
				.positionAt(pathTime));
	}

	@Override
	public double[] getCoordinateArray() {
		return (paths[segmentIndex * 1717070471]
				.positionAt(pathTime));
	}

	/**
	 * Narrows the path's double coordinates into a new Vector3, taking elements 0, 1 and 2 as x, y
	 * and z.
	 */
	@Override
	public Vector3 getPositionAt(int i) {
		Vector3 result = Vector3.create();
		double[] coords = (paths[segmentIndex * 1717070471]
				.positionAt(pathTime));
		result.x = (float) coords[0];
		result.y = (float) coords[1];
		result.z = (float) coords[2];
		return result;
	}

	@Override
	public Vector3 getCurrentPosition() {
		Vector3 result = Vector3.create();
		double[] coords = (paths[segmentIndex * 1717070471]
				.positionAt(pathTime));
		result.x = (float) coords[0];
		result.y = (float) coords[1];
		result.z = (float) coords[2];
		return result;
	}

	@Override
	public Vector3 getPosition() {
		Vector3 result = Vector3.create();
		double[] coords = (paths[segmentIndex * 1717070471]
				.positionAt(pathTime));
		result.x = (float) coords[0];
		result.y = (float) coords[1];
		result.z = (float) coords[2];
		return result;
	}

	@Override
	public float getSpeedAt(int i) {
		return (paths[segmentIndex * 1717070471]
				.speedAt(pathTime));
	}

	@Override
	public float getSpeed() {
		return (paths[segmentIndex * 1717070471]
				.speedAt(pathTime));
	}
}
