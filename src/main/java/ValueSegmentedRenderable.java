/**
 * Supplies the per-step distance for SegmentedRenderable from three floats per segment: a start
 * value, an end value and a duration. Each sample interpolates linearly from start to end by how
 * far along the current spline progress is, then scales the result by spline length over duration.
 * valueIndex follows segmentIndex because the base walk calls onSegmentEnd each time it moves to a
 * new segment, and readSegments resets valueIndex to 0 when a new path is read.
 */
public class ValueSegmentedRenderable
extends SegmentedRenderable
{
	float[] startValues;
	float[] endValues;
	float[] durations;
	/**
	 * Index into the three value arrays; it is 0 after readSegments and goes up by one on each
	 * onSegmentEnd or advanceValue call.
	 */
	int valueIndex;
	
	@Override
	void advanceValue() {
		this.valueIndex++;
	}

	@Override
	void onSegmentEnd(byte unused) {
		this.valueIndex++;
	}

	/**
	 * Computes (splineDistance / duration) * lerp(start, end, t), where t is progress /
	 * splineDistance clamped to [0, 1]; currentValue and delta are not read. Example: length 10,
	 * duration 2, start 1, end 3 and progress 5 give t 0.5, lerp 2 and a result of 10, which the
	 * base walk adds to progress and clamps back to 10.
	 */
	@Override
	float sampleValue(float splineDistance, float currentValue, float delta)
	{
		float progress = this.progress / splineDistance;
		if (progress < 0.f) progress = 0.f;
		if (progress > 1.f) progress = 1.f;
		
		return (splineDistance / this.durations[this.valueIndex]) * (this.startValues[this.valueIndex] + ((this.endValues[this.valueIndex] - this.startValues[this.valueIndex]) * progress));
	}
	
	/**
	 * Same formula; this is the overload that setBrightness and setScale call.
	 */
	@Override
	float sampleValue(float splineDistance, float currentValue, float delta, byte unused)
	{
		float progress = this.progress / splineDistance;
		if (progress < 0.f) progress = 0.f;
		if (progress > 1.f) progress = 1.f;
		
		return (splineDistance / this.durations[this.valueIndex]) * (this.startValues[this.valueIndex] + ((this.endValues[this.valueIndex] - this.startValues[this.valueIndex]) * progress));
	}
	
	/**
	 * Same formula as sampleValue.
	 */
	@Override
	float sampleValue2(float splineDistance, float currentValue, float delta)
	{
		float progress = this.progress / splineDistance;
		if (progress < 0.f) progress = 0.f;
		if (progress > 1.f) progress = 1.f;
		
		return (splineDistance / this.durations[this.valueIndex]) * (this.startValues[this.valueIndex] + ((this.endValues[this.valueIndex] - this.startValues[this.valueIndex]) * progress));
	}
	
	/**
	 * Same formula as sampleValue.
	 */
	@Override
	float sampleValue4(float splineDistance, float currentValue, float delta)
	{
		float progress = this.progress / splineDistance;
		if (progress < 0.f) progress = 0.f;
		if (progress > 1.f) progress = 1.f;
		
		return (splineDistance / this.durations[this.valueIndex]) * (this.startValues[this.valueIndex] + ((this.endValues[this.valueIndex] - this.startValues[this.valueIndex]) * progress));
	}

	/**
	 * Same formula as sampleValue.
	 */
	@Override
	float sampleValue3(float splineDistance, float currentValue, float delta)
	{
		float progress = this.progress / splineDistance;
		if (progress < 0.f) progress = 0.f;
		if (progress > 1.f) progress = 1.f;
		
		return (splineDistance / this.durations[this.valueIndex]) * (this.startValues[this.valueIndex] + ((this.endValues[this.valueIndex] - this.startValues[this.valueIndex]) * progress));
	}

	/**
	 * Reads start, end and duration for each segment, in that order, straight after the base
	 * class's splines. The arrays are replaced and valueIndex is reset, so a new path starts from
	 * its first values.
	 */
	@Override
	void readSegments(PacketBuffer buffer, int segmentCount, int Dummy)
	{
		this.startValues = new float[segmentCount];
		this.endValues = new float[segmentCount];
		this.durations = new float[segmentCount];
		this.valueIndex = 0;
		
		for (int iSegment = 0; iSegment < segmentCount; iSegment++)
		{
			this.startValues[iSegment] = buffer.readFloat((short)-9988);
			this.endValues[iSegment] = buffer.readFloat((short)-29857);
			this.durations[iSegment] = buffer.readFloat((short)-9930);
		}
	}
	
	public ValueSegmentedRenderable(CameraBase camera_base)
	{
		super(camera_base);
	}

	/**
	 * Same layout and reset as the three-argument overload.
	 */
	@Override
	void readSegments(PacketBuffer buffer, int segmentCount)
	{
		this.startValues = new float[segmentCount];
		this.endValues = new float[segmentCount];
		this.durations = new float[segmentCount];
		this.valueIndex = 0;
		
		for (int iSegment = 0; iSegment < segmentCount; iSegment++)
		{
			this.startValues[iSegment] = buffer.readFloat((short)-29784);
			this.endValues[iSegment] = buffer.readFloat((short)-520);
			this.durations[iSegment] = buffer.readFloat((short)-19276);
		}
	}
	
}
