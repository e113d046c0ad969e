/**
 * Walks a curve one segment at a time; progress is the distance along the current segment, and
 * startValues and endValues hold one pair per segment.
 */
public class TangentCurve extends CurveAnimation {
	float[] endValues;

	float[] startValues;

	int segment;

	@Override
	public Vector3 currentPointMk() {
		Vector3 point = Vector3.obtainZero();
		// Samples the current segment at the current progress; the doubles are narrowed to float.
		double[] coords = this.segments[1717070471 * this.segment].positionAt(this.progress);
		point.x = (float)coords[0];
		point.y = (float)coords[1];
		point.z = (float)coords[2];
		return point;
	}

	@Override
	void readCurveData(PacketBuffer buffer, int count, byte check) {
		try {
			// Arrays are replaced and the segment reset, so a second read discards earlier values;
			// count 0 leaves them empty and a negative count throws.
			this.startValues = new float[count];
			this.endValues = new float[count];
			this.segment = 0;

			for (int i = 0; i < count; ++i) {
				// Start and end are read in pairs per index; reordering the reads changes how the
				// stream is consumed.
				this.startValues[i] = buffer.readFloat((short)-26524);
				this.endValues[i] = buffer.readFloat((short)-2177);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.ah(").append(')').toString());
		}

	}

	@Override
	public float getProgress() {
		return this.progress;
	}

	// Advances along the current segment, stopping at its end.
	@Override
	void advanceA(float delta, float rate, int check) {
		try {
			this.progress += delta;
			// Progress is clamped to the segment's length and never spills into the next segment;
			// a negative delta is not clamped at zero, and rate is not read.
			if (this.progress > this.segments[this.segment * 1717070471].length()) {
				this.progress = this.segments[1717070471 * this.segment].length();
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.a(").append(')').toString());
		}

	}

	@Override
	public Vector3 pointAt(int check) {
		try {
			Vector3 point = Vector3.obtainZero();
			double[] coords = this.segments[this.segment * 1717070471].positionAt(this.progress);
			point.x = (float)coords[0];
			point.y = (float)coords[1];
			point.z = (float)coords[2];
			return point;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.b(").append(')').toString());
		}
	}

	@Override
	public double[] sampleCoords(short check) {
		try {
			return this.segments[this.segment * 1717070471].positionAt(this.progress);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.g(").append(')').toString());
		}
	}

	/**
	 * Returns progress, the same value as getProgress and getPosition, not the segment length.
	 */
	@Override
	public float getLength(byte check) {
		try {
			return this.progress;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.e(").append(')').toString());
		}
	}

	@Override
	public float sampleValue(int check) {
		try {
			return this.segments[1717070471 * this.segment].valueAt(this.progress);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.i(").append(')').toString());
		}
	}

	@Override
	public float sampleCurrent() {
		return this.segments[this.segment * 1717070471].valueAt(this.progress);
	}

	@Override
	void stepBack(short check) {
		try {
			// Moves to the previous segment and leaves progress unchanged.
			this.segment -= 1561576649;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.h(").append(')').toString());
		}
	}

	// Linear blend between the segment's start and end values by the fraction of the segment covered.
	@Override
	float interpolateAd(float first, float second, float third) {
		// Fraction is progress over segment length; e.g. 2.5 on length 10 with start 4 and end 8
		// gives 4 + 0.25 * 4 = 5. A zero length gives NaN or infinity; the arguments are not read.
		float fraction = this.progress / this.segments[this.segment * 1717070471].length();
		return this.startValues[1717070471 * this.segment] + fraction * (this.endValues[this.segment * 1717070471] - this.startValues[this.segment * 1717070471]);
	}

	@Override
	float interpolateAj(float first, float second, float third) {
		float fraction = this.progress / this.segments[this.segment * 1717070471].length();
		return this.startValues[1717070471 * this.segment] + fraction * (this.endValues[this.segment * 1717070471] - this.startValues[this.segment * 1717070471]);
	}

	public TangentCurve(EntityContext context) {
		super(context);
		try {
			this.segment = 0;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.<init>(").append(')').toString());
		}
	}

	@Override
	float interpolateAp(float first, float second, float third) {
		float fraction = this.progress / this.segments[this.segment * 1717070471].length();
		return this.startValues[1717070471 * this.segment] + fraction * (this.endValues[this.segment * 1717070471] - this.startValues[this.segment * 1717070471]);
	}

	@Override
	void readCurveDataAz(PacketBuffer buffer, int count) {
		// Same as readCurveData without the error wrapping.
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.segment = 0;

		for (int i = 0; i < count; ++i) {
			this.startValues[i] = buffer.readFloat((short)1885);
			this.endValues[i] = buffer.readFloat((short)580);
		}

	}

	@Override
	float interpolateR(float first, float second, float third, int check) {
		try {
			float fraction = this.progress / this.segments[this.segment * 1717070471].length();
			return this.startValues[1717070471 * this.segment] + fraction * (this.endValues[this.segment * 1717070471] - this.startValues[this.segment * 1717070471]);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("aks.r(").append(')').toString());
		}
	}

	@Override
	public Vector3 currentPointS() {
		Vector3 point = Vector3.obtainZero();
		double[] coords = this.segments[1717070471 * this.segment].positionAt(this.progress);
		point.x = (float)coords[0];
		point.y = (float)coords[1];
		point.z = (float)coords[2];
		return point;
	}

	@Override
	void stepBackAs() {
		this.segment -= 1561576649;
	}

	@Override
	public double[] sampleV() {
		return this.segments[this.segment * 1717070471].positionAt(this.progress);
	}

	@Override
	public double[] sampleO() {
		return this.segments[1717070471 * this.segment].positionAt(this.progress);
	}

	@Override
	void stepBackAt() {
		this.segment -= 1561576649;
	}

	@Override
	void advanceAc(float delta, float rate) {
		this.progress += delta;
		if (this.progress > this.segments[this.segment * 1717070471].length()) {
			this.progress = this.segments[1717070471 * this.segment].length();
		}

	}

	@Override
	void advanceAa(float delta, float rate) {
		this.progress += delta;
		if (this.progress > this.segments[this.segment * 1717070471].length()) {
			this.progress = this.segments[1717070471 * this.segment].length();
		}

	}

	@Override
	void advanceAi(float delta, float rate) {
		this.progress += delta;
		if (this.progress > this.segments[this.segment * 1717070471].length()) {
			this.progress = this.segments[1717070471 * this.segment].length();
		}

	}

	@Override
	public double[] sampleW() {
		return this.segments[1717070471 * this.segment].positionAt(this.progress);
	}

	@Override
	public float getPosition() {
		return this.progress;
	}
}
