/**
 * Builds a path from cubic segments joined end to end, with one float knot at each segment
 * boundary that can be blended along the path. The constructor reads the first segment and the
 * remaining end points from a Packet. Each later segment is added through an append method that
 * starts it where the previous segment ended. Distance queries walk the segments, summing lengths
 * until the running total passes the requested distance. They turn that distance into a parameter
 * whose integer part is the segment index and whose fraction is the local t. That parameter then
 * selects either a point on a segment or a linear blend of the two knots around it.
 */
public class Spline 
{

	/**
	 * Segments in path order; every appended segment's point 0 is the previous segment's point 3.
	 */
	CubicSegment[] segments;

	/**
	 * Holds segments.length + 1 values, because the constructor starts with one segment and two
	 * knots and each append adds one of each, so knots[i] and knots[i + 1] bracket segment i.
	 */
	float[] knots;

	/**
	 * Converts a distance into a segment parameter first, then blends the knots around that
	 * parameter.
	 */
	public float getInterpolatedValue(float f) {
		return interpolateKnotValue(getParameterAtDistance(f));
	}

	public int getSegmentCount() {
		return segments.length;
	}

	/**
	 * Sums segment lengths on every call; nothing is cached, so the cost grows with the segment
	 * count.
	 */
	public float getTotalLength() {
		float f = 0.0F;
		for (int i = 0; i < segments.length; i++)
			f += segments[i].getLength();
		return f;
	}

	/**
	 * segmentStart is the distance at the start of segment i, so f - segmentStart is the distance
	 * inside that segment. Distances at or past the total length fall through to the end of the
	 * last segment.
	 */
	public double[] getPointAtDistance(float f) {
		float segmentStart = 0.0F;
		float segmentEnd = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			segmentEnd += segments[i].getLength();
			if (f < segmentEnd) {
				float t = segments[i].getTForLength(f - segmentStart);
				return segments[i].computePoint(t);
			}
			segmentStart = segmentEnd;
		}
		return segments[segments.length - 1].computePoint(1.0F);
	}

	/**
	 * Returns segment index plus local t. With lengths 10 and 20 and f = 15, segment 0 ends at 10
	 * and segment 1 at 30, giving 1 + getTForLength(5); f of 30 or more returns 2, the segment
	 * count.
	 */
	public float getParameterAtDistance(float f) {
		float segmentStart = 0.0F;
		float segmentEnd = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			segmentEnd += segments[i].getLength();
			if (f < segmentEnd)
				return segments[i].getTForLength(f - segmentStart) + i;
			segmentStart = segmentEnd;
		}
		return segments.length;
	}

	/**
	 * The integer part of f selects the segment and the fraction is the local t, so 1.3 evaluates
	 * segment 1 near t = 0.3. Values at or past the segment count clamp to the last segment's end.
	 * f must be above -1, since (int) truncates toward zero and -1.5 gives index -1.
	 */
	public double[] getPointAtParameter(float f) {
		int index = (int) f;
		if (index < segments.length)
			return segments[index].computePoint(f - index);
		return segments[segments.length - 1].computePoint(1.0F);
	}

	public int getSegmentCountAlt() {
		return segments.length;
	}

	/**
	 * With knots {0, 4, 10} and f = 1.25 the result is 0.75 * 4 + 0.25 * 10 = 5.5, and f of 2 or
	 * more returns 10. A negative f between -1 and 0 truncates to index 0 and extrapolates with a
	 * negative fraction.
	 */
	public float interpolateKnotValue(float f) {
		int index = (int) f;
		if (index + 1 < knots.length) {
			float from = knots[index];
			float to = knots[index + 1];
			float fraction = f - index;
			return (1.0F - fraction) * from + fraction * to;
		}
		return knots[knots.length - 1];
	}

	/**
	 * Reads the count, the first segment's points 0 and 1, a knot, an end point with a second
	 * vector that point 2 is built from, then the second knot. Each loop pass adds one segment and
	 * one knot, so a count of 2 or more yields count - 1 segments and count knots.
	 */
	public Spline(Packet buffer) {
		segments = new CubicSegment[1];
		knots = new float[2];
		int count = buffer.readInt(1247226402);
		segments[0] = new CubicSegment();
		segments[0].setPoint(0, Vector3.read(buffer));
		segments[0].setPoint(1, Vector3.read(buffer));
		knots[0] = buffer.readFloat((short) -17252);
		Vector3 end = Vector3.read(buffer);
		Vector3 direction = Vector3.read(buffer);
		Vector3 difference = Vector3.difference(end, direction);
		direction.normalize();
		// control refers to the same Vector3 object as difference, so whatever add does to it is
		// also seen through difference.
		Vector3 control = difference;
		control.add(end);
		segments[0].setPoint(3, end);
		segments[0].setPoint(2, control);
		knots[1] = buffer.readFloat((short) -14264);
		// Each pass reads an end point, a second vector and a knot, in that order, and the Packet
		// must supply them in that order.
		for (int i = 2; i < count; i++) {
			Vector3 nextEnd = Vector3.read(buffer);
			Vector3 nextDirection = Vector3.read(buffer);
			Vector3 nextDifference = Vector3.difference(nextEnd,
					nextDirection);
			nextDirection.normalize();
			Vector3 nextControl = nextDifference;
			nextControl.add(nextEnd);
			// Appends through appendSegmentAlt; appendSegment performs the same steps.
			appendSegmentAlt(nextEnd, nextControl,
					buffer.readFloat((short) -21222));
		}
	}
	
	/**
	 * Same computation as getPointAtParameter.
	 */
	public double[] getPointAtParameterAlt(float f) {
		int index = (int) f;
		if (index < segments.length)
			return segments[index].computePoint(f - index);
		return segments[segments.length - 1].computePoint(1.0F);
	}

	/**
	 * Both arrays grow by one with a full copy, so each call costs time proportional to the
	 * current size. Point 0 is the previous segment's point 3, which keeps the path connected.
	 * Point 1 is derived from the previous segment's points 3 and 2, so the new segment follows on
	 * from the old one's end. f becomes the last knot, keeping one more knot than segments.
	 */
	void appendSegment(Vector3 end, Vector3 control, float f) {
		CubicSegment[] newSegments = new CubicSegment[segments.length + 1];
		System.arraycopy(segments, 0, newSegments, 0, segments.length);
		CubicSegment segment = new CubicSegment();
		CubicSegment last = segments[segments.length - 1];
		segment.setPoint(0, last.getPointAt(3));
		Vector3 delta = Vector3.difference(last.getPointAt(3),
				last.getPointAt(2));
		segment.setPoint(1, Vector3.sumOf(
				last.getPointAt(3), delta));
		segment.setPoint(3, end);
		segment.setPoint(2, control);
		newSegments[newSegments.length - 1] = segment;
		segments = newSegments;
		float[] fs = new float[knots.length + 1];
		System.arraycopy(knots, 0, fs, 0, knots.length);
		fs[fs.length - 1] = f;
		knots = fs;
	}
	
	public int getSegmentCountAlt2() {
		return segments.length;
	}

	/**
	 * Same sum as getTotalLength.
	 */
	public float getTotalLengthAlt() {
		float f = 0.0F;
		for (int i = 0; i < segments.length; i++)
			f += segments[i].getLength();
		return f;
	}


	/**
	 * Same search as getParameterAtDistance.
	 */
	public float getParameterAtDistanceAlt(float f) {
		float segmentStart = 0.0F;
		float segmentEnd = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			segmentEnd += segments[i].getLength();
			if (f < segmentEnd)
				return segments[i].getTForLength(f - segmentStart) + i;
			segmentStart = segmentEnd;
		}
		return segments.length;
	}

	/**
	 * Same search as getPointAtDistance.
	 */
	public double[] getPointAtDistanceAlt(float f) {
		float segmentStart = 0.0F;
		float segmentEnd = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			segmentEnd += segments[i].getLength();
			if (f < segmentEnd) {
				float t = segments[i].getTForLength(f - segmentStart);
				return segments[i].computePoint(t);
			}
			segmentStart = segmentEnd;
		}
		return segments[segments.length - 1].computePoint(1.0F);
	}

	/**
	 * Same steps as appendSegment; the constructor calls this one.
	 */
	void appendSegmentAlt(Vector3 end, Vector3 control, float f) {
		CubicSegment[] newSegments = new CubicSegment[segments.length + 1];
		System.arraycopy(segments, 0, newSegments, 0, segments.length);
		CubicSegment segment = new CubicSegment();
		CubicSegment last = segments[segments.length - 1];
		segment.setPoint(0, last.getPointAt(3));
		Vector3 delta = Vector3.difference(last.getPointAt(3),
				last.getPointAt(2));
		segment.setPoint(1, Vector3.sumOf(
				last.getPointAt(3), delta));
		segment.setPoint(3, end);
		segment.setPoint(2, control);
		newSegments[newSegments.length - 1] = segment;
		segments = newSegments;
		float[] fs = new float[knots.length + 1];
		System.arraycopy(knots, 0, fs, 0, knots.length);
		fs[fs.length - 1] = f;
		knots = fs;
	}
	
	public float getTotalLengthAlt2() {
		float f = 0.0F;
		for (int i = 0; i < segments.length; i++)
			f += segments[i].getLength();
		return f;
	}
	/**
	 * Same lookup as getPointAtParameter.
	 */
	public double[] getPointAtParameterAlt2(float f) {
		int index = (int) f;
		if (index < segments.length)
			return segments[index].computePoint(f - index);
		return segments[segments.length - 1].computePoint(1.0F);
	}
	public double[] getPointAtParameterAlt3(float f) {
		int index = (int) f;
		if (index < segments.length)
			return segments[index].computePoint(f - index);
		return segments[segments.length - 1].computePoint(1.0F);
	}
	
	/**
	 * Same as getInterpolatedValue.
	 */
	public float getInterpolatedValueAlt(float f) {
		return interpolateKnotValue(getParameterAtDistance(f));
	}
	
	public float getParameterAtDistanceAlt2(float f) {
		float segmentStart = 0.0F;
		float segmentEnd = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			segmentEnd += segments[i].getLength();
			if (f < segmentEnd)
				return segments[i].getTForLength(f - segmentStart) + i;
			segmentStart = segmentEnd;
		}
		return segments.length;
	}
	
	/**
	 * Same blend as interpolateKnotValue, including the clamp at the last knot.
	 */
	public float interpolateKnotValueAlt(float f) {
		int index = (int) f;
		if (index + 1 < knots.length) {
			float from = knots[index];
			float to = knots[index + 1];
			float fraction = f - index;
			return (1.0F - fraction) * from + fraction * to;
		}
		return knots[knots.length - 1];
	}

}
