/**
 * A spline movement that tracks progress along the current one of its segments, with a start and
 * end value per segment. The readSegment methods read count float pairs from a packet and reset
 * the segment index. The advance methods add a delta to progress and clamp it at the segment's
 * total length. The point getters turn progress into a position through pointAtDistance, and the
 * evaluate methods blend the segment's start and end values by the fraction of its length covered.
 */
public class TangentCurve extends SplineMovement {
	/**
	 * Indexed by segment and filled in pairs with startValues; both must cover every segment index
	 * the evaluate methods reach.
	 */
	float[] endValues;

	float[] startValues;

	/**
	 * Stored scaled: every use multiplies by 1717070471, and resets write 0 directly, which reads
	 * back as 0.
	 */
	int segment;

	@Override
	public Vector3 getWallTable() {
		// Fills a Vector3 from Vector3.obtainZero with the point at the current progress,
		// narrowing each double coordinate to float.
		Vector3 point = Vector3.obtainZero();
		double[] coords = this.segments[1717070471 * this.segment].pointAtDistance(this.segmentProgress);
		point.x = (float)coords[0];
		point.y = (float)coords[1];
		point.z = (float)coords[2];
		return point;
	}

	@Override
	void readSegmentKeys(PacketBuffer buffer, int count, byte dummy) {
		try {
			// Values are read interleaved, start then end per index, so count 2 consumes four
			// floats: s0, e0, s1, e1; count 0 leaves empty arrays.
			this.startValues = new float[count];
			this.endValues = new float[count];
			// Resetting to 0 restarts at the first segment whenever new values are read.
			this.segment = 0;

			for (int i = 0; i < count; ++i) {
				this.startValues[i] = buffer.readFloat((short)-26524);
				this.endValues[i] = buffer.readFloat((short)-2177);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.ah(").append(')').toString());
		}

	}

	@Override
	public float getCurrentValue() {
		return this.segmentProgress;
	}

	// Advances along the current segment, stopping at its end.
	@Override
	void advanceTime(float delta, float rate, int check) {
		try {
			this.segmentProgress += delta;
			// Only the upper end is clamped, so a negative delta can take progress below zero;
			// with length 10, progress 8 and delta 5 the result is 10.
			if (this.segmentProgress > this.segments[this.segment * 1717070471].getTotalLength()) {
				this.segmentProgress = this.segments[1717070471 * this.segment].getTotalLength();
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.a(").append(')').toString());
		}

	}

	@Override
	public Vector3 getTileTable(int check) {
		try {
			Vector3 point = Vector3.obtainZero();
			double[] coords = this.segments[this.segment * 1717070471].pointAtDistance(this.segmentProgress);
			point.x = (float)coords[0];
			point.y = (float)coords[1];
			point.z = (float)coords[2];
			return point;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.b(").append(')').toString());
		}
	}

	@Override
	public double[] getVertexColors(short dummy) {
		try {
			// Returns the raw coordinate array from pointAtDistance without copying it into a
			// Vector3.
			return this.segments[this.segment * 1717070471].pointAtDistance(this.segmentProgress);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.g(").append(')').toString());
		}
	}

	/**
	 * Returns progress, the same value as getCurrentValue and getCurrentSlopeAlt, not the segment length.
	 */
	@Override
	public float getCurrentSlope(byte dummy) {
		try {
			return this.segmentProgress;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.e(").append(')').toString());
		}
	}

	@Override
	public float getHeightAt(int check) {
		try {
			// Passes progress through the current segment's mapDistanceToLength; getFogDepth
			// returns the same value.
			return this.segments[1717070471 * this.segment].mapDistanceToLength(this.segmentProgress);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.i(").append(')').toString());
		}
	}

	@Override
	public float getFogDepth() {
		return this.segments[this.segment * 1717070471].mapDistanceToLength(this.segmentProgress);
	}

	@Override
	void onSegmentAdvance(short dummy) {
		try {
			// Changes the stored index by a fixed amount, as onReset and onRewind also do;
			// segmentProgress is left as it is, so the new segment starts from the old progress.
			this.segment -= 1561576649;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.h(").append(')').toString());
		}
	}

	// Linear blend between the segment's start and end values by the fraction of the segment covered.
	@Override
	float evaluateEaseIn(float first, float second, float third) {
		// Example: length 20, progress 5, start 1, end 3 gives 1 + 0.25 * 2 = 1.5; a zero-length
		// segment makes the float division give NaN or infinity instead of throwing.
		float fraction = this.segmentProgress / this.segments[this.segment * 1717070471].getTotalLength();
		return this.startValues[1717070471 * this.segment] + fraction * (this.endValues[this.segment * 1717070471] - this.startValues[this.segment * 1717070471]);
	}

	@Override
	float evaluateEaseOut(float first, float second, float third) {
		float fraction = this.segmentProgress / this.segments[this.segment * 1717070471].getTotalLength();
		return this.startValues[1717070471 * this.segment] + fraction * (this.endValues[this.segment * 1717070471] - this.startValues[this.segment * 1717070471]);
	}

	public TangentCurve(CameraBase context) {
		super(context);
		try {
			// startValues and endValues stay null until a readSegment method runs, so evaluating
			// before that throws NullPointerException.
			this.segment = 0;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.<init>(").append(')').toString());
		}
	}

	@Override
	float evaluateEaseOutAlt(float first, float second, float third) {
		float fraction = this.segmentProgress / this.segments[this.segment * 1717070471].getTotalLength();
		return this.startValues[1717070471 * this.segment] + fraction * (this.endValues[this.segment * 1717070471] - this.startValues[this.segment * 1717070471]);
	}

	@Override
	void readSegmentValues(PacketBuffer buffer, int count) {
		// Same reading as readSegmentKeys, without wrapping runtime exceptions.
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.segment = 0;

		for (int i = 0; i < count; ++i) {
			this.startValues[i] = buffer.readFloat((short)1885);
			this.endValues[i] = buffer.readFloat((short)580);
		}

	}

	@Override
	float evaluateSegment(float first, float second, float third, int check) {
		try {
			float fraction = this.segmentProgress / this.segments[this.segment * 1717070471].getTotalLength();
			return this.startValues[1717070471 * this.segment] + fraction * (this.endValues[this.segment * 1717070471] - this.startValues[this.segment * 1717070471]);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.r(").append(')').toString());
		}
	}

	@Override
	public Vector3 getTileData() {
		Vector3 point = Vector3.obtainZero();
		double[] coords = this.segments[1717070471 * this.segment].pointAtDistance(this.segmentProgress);
		point.x = (float)coords[0];
		point.y = (float)coords[1];
		point.z = (float)coords[2];
		return point;
	}

	@Override
	void onReset() {
		this.segment -= 1561576649;
	}

	@Override
	public double[] getNormals() {
		return this.segments[this.segment * 1717070471].pointAtDistance(this.segmentProgress);
	}

	@Override
	public double[] getMatrixValues() {
		return this.segments[1717070471 * this.segment].pointAtDistance(this.segmentProgress);
	}

	@Override
	void onRewind() {
		this.segment -= 1561576649;
	}

	@Override
	void advanceClamped(float delta, float rate) {
		// Identical to advanceTime: add the delta, then clamp at the current segment's total
		// length; the same holds for the B and C variants.
		this.segmentProgress += delta;
		if (this.segmentProgress > this.segments[this.segment * 1717070471].getTotalLength()) {
			this.segmentProgress = this.segments[1717070471 * this.segment].getTotalLength();
		}

	}

	@Override
	void advanceClampedB(float delta, float rate) {
		this.segmentProgress += delta;
		if (this.segmentProgress > this.segments[this.segment * 1717070471].getTotalLength()) {
			this.segmentProgress = this.segments[1717070471 * this.segment].getTotalLength();
		}

	}

	@Override
	void advanceClampedC(float delta, float rate) {
		this.segmentProgress += delta;
		if (this.segmentProgress > this.segments[this.segment * 1717070471].getTotalLength()) {
			this.segmentProgress = this.segments[1717070471 * this.segment].getTotalLength();
		}

	}

	@Override
	public double[] getVertexData() {
		return this.segments[1717070471 * this.segment].pointAtDistance(this.segmentProgress);
	}

	@Override
	public float getCurrentSlopeAlt() {
		return this.segmentProgress;
	}
}
