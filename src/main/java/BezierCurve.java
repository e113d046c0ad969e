/**
 * Models a three-dimensional cubic curve from four control points. It evaluates positions from a
 * parameter between 0 and 1 and converts distance along the curve back into that parameter.
 * Positions come from expanding the control points into power-basis coefficients per axis.
 * Distance lookups depend on a lazily built table of per-slice chord lengths plus a cached total;
 * both are discarded by the invalidating methods whenever a control point is set, and -1 in the
 * length field marks that no table exists. Several methods repeat the same body under different
 * names, so a change to one behaviour has to be made in each copy.
 */
public class BezierCurve
{

	/**
	 * Always holds the four vectors created in the constructor; setControlPoint writes into these
	 * instances rather than replacing them.
	 */
	Vector3 controlPoints[]=new Vector3[4];
	/**
	 * Cached arc length, or -1 when the table must be rebuilt before any length or distance query.
	 */
	float length;
	/**
	 * Length of each parameter slice, entry k covering parameters k/n to (k+1)/n for n entries;
	 * null while length is -1, and at least 20 entries once built.
	 */
	float lengthTable[];

	/**
	 * Returns the stored instance itself, so changing its fields moves the curve without calling
	 * reset(), and any cached length stays as it was until an invalidating method runs.
	 */
	Vector3 getControlPoint(int index)
	{
		return controlPoints[index];
	}
	/**
	 * Computes the point at parameter time with a*t^3 + b*t^2 + c*t + P0 per axis; t=0 yields P0
	 * and t=1 yields P3, and values outside 0 to 1 are not clamped.
	 */
	double[] evaluate(float time)
	{
		double result[]=new double[3];
		float t2 = time * time;
		float t3 = t2 * time;

		// Worked x example: with P0 to P3 at 0, 1, 2, 3, c is 3, b is 3-3 = 0 and a is 3-0-3-0 =
		// 0, so x is 3t, a straight line.
		double cx = 3.0f * (controlPoints[1].x - controlPoints[0].x);
		double bx = 3.0f * (controlPoints[2].x - controlPoints[1].x) - cx;
		double ax = controlPoints[3].x - controlPoints[0].x - cx - bx;
		result[0] = ax * t3 + bx * t2 + cx * time + controlPoints[0].x;

		double cy = 3.0f * (controlPoints[1].y - controlPoints[0].y);
		double by = 3.0f * (controlPoints[2].y - controlPoints[1].y) - cy;
		double ay = controlPoints[3].y - controlPoints[0].y - cy - by;
		result[1] = ay * t3 + by * t2 + cy * time + controlPoints[0].y;

		double cz = 3.0f * (controlPoints[1].z - controlPoints[0].z);
		double bz = 3.0f * (controlPoints[2].z - controlPoints[1].z) - cz;
		double az = controlPoints[3].z - controlPoints[0].z - cz - bz;
		result[2] = az * t3 + bz * t2 + cz * time + controlPoints[0].z;

		return result;

	}
	/**
	 * An index outside 0 to 3 throws before reset() runs. The point is applied through setFrom and
	 * then reset() clears the cache, so the next length or distance query rebuilds the table from
	 * the new shape.
	 */
	void setControlPoint(int index,Vector3 point)
	{
		controlPoints[index].setFrom(point);
		reset();
	}
	Vector3 fetchControlPoint(int index)
	{
		return controlPoints[index];
	}
	/**
	 * Builds the table on first use; later calls return the cache until an invalidating method
	 * sets length back to -1.
	 */
	float getLength()
	{
		if(length==-1)
		{
			buildLengthTable();
		}
		return length;
	}
	/**
	 * Allocates all four control points before reset(), so the evaluation methods never meet a
	 * null entry; the no-argument Vector3 constructor decides the starting shape.
	 */
	BezierCurve()
	{

		for(int i=0;i<4;++i)
		{
			controlPoints[i]=new Vector3();
		}
		reset();
	}
	/**
	 * Returns the parameter at which the distance travelled from P0 reaches targetLength,
	 * interpolating linearly inside one table slice.
	 */
	float getParameterAtLength(float targetLength)
	{
		if(length==-1)
			buildLengthTable();

		// Distances at or below zero map to the start and those at or past the total map to the
		// end, so a curve of zero length returns 1 for any positive distance.
		if(targetLength<=0)
			return 0;

		if(targetLength>=length)
			return 1;

		// These two values bracket the running distance at the start and end of slice i-1; the
		// table has at least 20 entries, so index 0 always exists.
		float cumulativeLength=0;
		float nextCumulativeLength=lengthTable[0];

		for(int i=1;i<lengthTable.length;++i)
		{
			// Worked example: with 20 slices of 5 each (total 100) and a target of 12, the loop
			// passes slices 0 and 1 and stops at i=3 with bounds 10 and 15. That gives t = 0.4
			// between parameters 0.10 and 0.15, so the result is 0.12.
			if(targetLength<nextCumulativeLength)
			{
				float segmentLength=nextCumulativeLength-cumulativeLength;
				float t=(targetLength-cumulativeLength)/segmentLength;
				// Dividing by the table length matches the i/tableSize spacing used when the table
				// was filled.
				float prevParam=(float)(i-1)/(float)(lengthTable.length);
				float nextParam=(float)(i)/(float)(lengthTable.length);
				return prevParam+(nextParam-prevParam)*t;
			}
			cumulativeLength=nextCumulativeLength;
			nextCumulativeLength+=lengthTable[i];

		}
		// If we reach here, we're very close to the end
		float segmentLength=nextCumulativeLength-cumulativeLength;
		// Reached only when the target falls in the final slice, which the loop never tests
		// because it stops before i equals the table length; this interpolates from (n-1)/n up to
		// 1.
		float t=(targetLength-cumulativeLength)/segmentLength;
		float prevParam=(float)(lengthTable.length-1)/(float)(lengthTable.length);
		float nextParam=1;
		return prevParam+(nextParam-prevParam)*t;

	}

	/**
	 * Fills lengthTable and length by sampling the curve twice through computePoint. A coarse pass
	 * of 20 chords estimates the total to size the table, then a second pass at that resolution
	 * records each chord and sums them. The stored total comes from the second pass, so it equals
	 * the sum of the table entries added in the same order the lookups use.
	 */
	void buildLengthTable()
	{
		final int NUM_SEGMENTS = 20;  // More segments = more accurate but slower
		double[] prevPos = this.computePoint(0);
		float totalLength = 0.0f;
		
		// Create a temporary vector for calculations
		Vector3 diff = Vector3.obtainZero();
		
		for (int i = 1; i <= NUM_SEGMENTS; ++i)
		{
			double t = (double)i / NUM_SEGMENTS;
			double[] currentPos = this.computePoint((float)t);
			
			diff.x = (float)(currentPos[0] - prevPos[0]);
			diff.y = (float)(currentPos[1] - prevPos[1]);
			diff.z = (float)(currentPos[2] - prevPos[2]);
			
			// The value lengthAltOne gives for each difference is summed as the chord length; this
			// first total is used only for sizing.
			totalLength += diff.lengthAltOne();
			prevPos = currentPos;
		}
		
		// Initialize the length table with reasonable size
		int tableSize = (int)(totalLength / NUM_SEGMENTS);
		// One entry per 20 units of estimated length with a floor of 20: an estimate of 1000 gives
		// 50 entries, while 100 gives 5, which is raised to 20.
		tableSize = tableSize < NUM_SEGMENTS ? NUM_SEGMENTS : tableSize;
		this.lengthTable = new float[tableSize];

		// Reset for second pass
		prevPos = this.computePoint(0);
		// Restarts from P0 so the second pass measures the same curve at the new spacing.
		float cumulativeLength = 0.0f;

		// Second pass: Build the length table
		for (int i = 1; i <= tableSize; ++i)
		{
			// Samples at i/tableSize, so entry i-1 spans parameters (i-1)/tableSize to
			// i/tableSize, the spacing the lookup methods assume.
			double t = (double)i / tableSize;
			double[] currentPos = this.computePoint((float)t);
			
			diff.x = (float)(currentPos[0] - prevPos[0]);
			diff.y = (float)(currentPos[1] - prevPos[1]);
			diff.z = (float)(currentPos[2] - prevPos[2]);
			
			float segmentLength = diff.lengthAltOne();
			cumulativeLength += segmentLength;
			
			// Store the length of this segment
			this.lengthTable[i - 1] = segmentLength;
			
			prevPos = currentPos;
		}

		this.length = cumulativeLength;
	}
	/**
	 * Same effect as reset(): marks the cache empty so the next length or distance call rebuilds
	 * it.
	 */
	void invalidate()
	{
		// Reset the length table to force rebuild
		this.length = -1;
		this.lengthTable = null;
	}
	/**
	 * Identical in effect to reset().
	 */
	void clearCache()
	{
		// Reset the length table to force rebuild
		this.length = -1;
		this.lengthTable = null;
	}
	/**
	 * Identical in effect to reset().
	 */
	void resetLengthTable()
	{
		// Clear the length table and total length
		this.length = -1;
		this.lengthTable = null;
	}
	/**
	 * Same as getControlPoint: it returns the live instance, with the same caution about the
	 * cached length.
	 */
	Vector3 lookupControlPoint(int index)
	{
		// Return the control point at the specified index (0-3)
		return this.controlPoints[index];
	}
	/**
	 * Same lazy build-then-return as getLength.
	 */
	float getArcLength()
	{
		if(this.length==-1)
		{
			this.buildLengthTable();
		}
		return this.length;
	}
	/**
	 * Same algorithm as getParameterAtLength, with the final-slice case written as prevParam plus
	 * (1 - prevParam) times t.
	 */
	float findParameterAt(float targetLength)
	{
		if(this.length==-1)
		{
			this.buildLengthTable();
		}
		if(targetLength<=0)
		{
			return 0;
		}
		if(targetLength>=this.length)
		{
			return 1;
		}
		float cumulativeLength=0;
		float nextCumulativeLength=this.lengthTable[0];
		for(int i=1;i<this.lengthTable.length;++i)
		{
			if(targetLength<nextCumulativeLength)
			{
				float segmentLength=nextCumulativeLength-cumulativeLength;
				float t=(targetLength-cumulativeLength)/segmentLength;
				float prevParam=(float)(i-1)/(float)(this.lengthTable.length);
				float nextParam=(float)(i)/(float)(this.lengthTable.length);
				return prevParam+(nextParam-prevParam)*t;
			}
			cumulativeLength=nextCumulativeLength;
			nextCumulativeLength+=this.lengthTable[i];
		}
		// If we reach here, it means we're very close to the end
		float segmentLength=nextCumulativeLength-cumulativeLength;
		float t=(targetLength-cumulativeLength)/segmentLength;
		float prevParam=(float)(this.lengthTable.length-1)/(float)(this.lengthTable.length);
		return prevParam+(1-prevParam)*t;

	}
	/**
	 * Same as getLength.
	 */
	float getCurveLength()
	{
		// If the length table hasn't been calculated, build it now
		if (this.length == -1)
		{
			this.buildLengthTable();
		}

		return this.length;
	}
	/**
	 * Same computation as evaluate.
	 */
	double[] evaluateAt(float time)
	{
		double[] result = new double[3];
		float t2 = time * time;
		float t3 = t2 * time;

		double cx = 3.0f * (controlPoints[1].x - controlPoints[0].x);
		double bx = 3.0f * (controlPoints[2].x - controlPoints[1].x) - cx;
		double ax = controlPoints[3].x - controlPoints[0].x - cx - bx;
		result[0] = ax * t3 + bx * t2 + cx * time + controlPoints[0].x;

		double cy = 3.0f * (controlPoints[1].y - controlPoints[0].y);
		double by = 3.0f * (controlPoints[2].y - controlPoints[1].y) - cy;
		double ay = controlPoints[3].y - controlPoints[0].y - cy - by;
		result[1] = ay * t3 + by * t2 + cy * time + controlPoints[0].y;

		double cz = 3.0f * (controlPoints[1].z - controlPoints[0].z);
		double bz = 3.0f * (controlPoints[2].z - controlPoints[1].z) - cz;
		double az = controlPoints[3].z - controlPoints[0].z - cz - bz;
		result[2] = az * t3 + bz * t2 + cz * time + controlPoints[0].z;

		return result;
	}
	/**
	 * Same as getLength.
	 */
	float getTotalLength()
	{
		if(this.length==-1)
		{
			this.buildLengthTable();
		}
		return this.length;
	}
	/**
	 * Clears only the cached length and table, leaving the control points untouched; the
	 * constructor and setControlPoint rely on it.
	 */
	void reset()
	{
		// Reset the length table to force rebuild on next use
		this.length = -1;
		this.lengthTable = null;
	}
	/**
	 * Same computation as evaluate.
	 */
	double[] samplePoint(float time)
	{
		double[] result = new double[3];
		float t2 = time * time;
		float t3 = t2 * time;

		double cx = 3.0f * (controlPoints[1].x - controlPoints[0].x);
		double bx = 3.0f * (controlPoints[2].x - controlPoints[1].x) - cx;
		double ax = controlPoints[3].x - controlPoints[0].x - cx - bx;
		result[0] = ax * t3 + bx * t2 + cx * time + controlPoints[0].x;

		double cy = 3.0f * (controlPoints[1].y - controlPoints[0].y);
		double by = 3.0f * (controlPoints[2].y - controlPoints[1].y) - cy;
		double ay = controlPoints[3].y - controlPoints[0].y - cy - by;
		result[1] = ay * t3 + by * t2 + cy * time + controlPoints[0].y;

		double cz = 3.0f * (controlPoints[1].z - controlPoints[0].z);
		double bz = 3.0f * (controlPoints[2].z - controlPoints[1].z) - cz;
		double az = controlPoints[3].z - controlPoints[0].z - cz - bz;
		result[2] = az * t3 + bz * t2 + cz * time + controlPoints[0].z;

		return result;
	}
	/**
	 * Same lookup as findParameterAt, with the distance parameter named differently.
	 */
	float mapLengthToParameter(float distance)
	{
		if(this.length==-1)
		{
			this.buildLengthTable();
		}
		if(distance<=0)
		{
			return 0;
		}
		if(distance>=this.length)
		{
			return 1;
		}
		float cumulativeLength=0;
		float nextCumulativeLength=this.lengthTable[0];
		for(int i=1;i<this.lengthTable.length;++i)
		{
			if(distance<nextCumulativeLength)
			{
				float segmentLength=nextCumulativeLength-cumulativeLength;
				float t=(distance-cumulativeLength)/segmentLength;
				float prevParam=(float)(i-1)/(float)(this.lengthTable.length);
				float nextParam=(float)(i)/(float)(this.lengthTable.length);
				return prevParam+(nextParam-prevParam)*t;
			}
			cumulativeLength=nextCumulativeLength;
			nextCumulativeLength+=this.lengthTable[i];
		}
		// If we reach here, it means we're very close to the end
		float segmentLength=nextCumulativeLength-cumulativeLength;
		float t=(distance-cumulativeLength)/segmentLength;
		float prevParam=(float)(this.lengthTable.length-1)/(float)(this.lengthTable.length);
		return prevParam+(1-prevParam)*t;

	}
	/**
	 * Same lookup as findParameterAt.
	 */
	float lengthToParameter(float targetLength)
	{
		if(this.length==-1)
		{
			this.buildLengthTable();
		}
		if(targetLength<=0)
		{
			return 0;
		}
		if(targetLength>=this.length)
		{
			return 1;
		}
		float cumulativeLength=0;
		float nextCumulativeLength=this.lengthTable[0];
		for(int i=1;i<this.lengthTable.length;++i)
		{
			if(targetLength<nextCumulativeLength)
			{
				float segmentLength=nextCumulativeLength-cumulativeLength;
				float t=(targetLength-cumulativeLength)/segmentLength;
				float prevParam=(float)(i-1)/(float)(this.lengthTable.length);
				float nextParam=(float)(i)/(float)(this.lengthTable.length);
				return prevParam+(nextParam-prevParam)*t;
			}
			cumulativeLength=nextCumulativeLength;
			nextCumulativeLength+=this.lengthTable[i];
		}
		// If we reach here, it means we're very close to the end
		float segmentLength=nextCumulativeLength-cumulativeLength;
		float t=(targetLength-cumulativeLength)/segmentLength;
		float prevParam=(float)(this.lengthTable.length-1)/(float)(this.lengthTable.length);
		return prevParam+(1-prevParam)*t;

	}
	/**
	 * Same lookup as findParameterAt.
	 */
	float arcLengthToParameter(float distance)
	{
		if(this.length==-1)
		{
			this.buildLengthTable();
		}
		if(distance<=0)
		{
			return 0;
		}
		if(distance>=this.length)
		{
			return 1;
		}
		float cumulativeLength=0;
		float nextCumulativeLength=this.lengthTable[0];
		for(int i=1;i<this.lengthTable.length;++i)
		{
			if(distance<nextCumulativeLength)
			{
				float segmentLength=nextCumulativeLength-cumulativeLength;
				float t=(distance-cumulativeLength)/segmentLength;
				float prevParam=(float)(i-1)/(float)(this.lengthTable.length);
				float nextParam=(float)(i)/(float)(this.lengthTable.length);
				return prevParam+(nextParam-prevParam)*t;
			}
			cumulativeLength=nextCumulativeLength;
			nextCumulativeLength+=this.lengthTable[i];
		}
		// If we reach here, it means we're very close to the end
		float segmentLength=nextCumulativeLength-cumulativeLength;
		float t=(distance-cumulativeLength)/segmentLength;
		float prevParam=(float)(this.lengthTable.length-1)/(float)(this.lengthTable.length);
		return prevParam+(1-prevParam)*t;

	}
	/**
	 * Same computation as evaluate; the table builders sample the curve through this copy.
	 */
	double[] computePoint(float time)
	{
		double result[]=new double[3];

		float t2 = time * time;
		float t3 = t2 * time;

		double cx = 3.0f * (controlPoints[1].x - controlPoints[0].x);
		double bx = 3.0f * (controlPoints[2].x - controlPoints[1].x) - cx;
		double ax = controlPoints[3].x - controlPoints[0].x - cx - bx;
		result[0] = ax * t3 + bx * t2 + cx * time + controlPoints[0].x;

		double cy = 3.0f * (controlPoints[1].y - controlPoints[0].y);
		double by = 3.0f * (controlPoints[2].y - controlPoints[1].y) - cy;
		double ay = controlPoints[3].y - controlPoints[0].y - cy - by;
		result[1] = ay * t3 + by * t2 + cy * time + controlPoints[0].y;

		double cz = 3.0f * (controlPoints[1].z - controlPoints[0].z);
		double bz = 3.0f * (controlPoints[2].z - controlPoints[1].z) - cz;
		double az = controlPoints[3].z - controlPoints[0].z - cz - bz;
		result[2] = az * t3 + bz * t2 + cz * time + controlPoints[0].z;

		return result;
	}
	/**
	 * Same two-pass build as buildLengthTable, writing the same two fields.
	 */
	void rebuildLengthTable()
	{
		final int NUM_SEGMENTS=20;  // More segments = more accurate but slower
		double[] prevPos=this.computePoint(0);
		float totalLength=0.0f;

		// Create a temporary vector for calculations
		Vector3 diff=Vector3.obtainZero();
		for(int i=1;i<=NUM_SEGMENTS;++i)
		{
			double t=(double)i/(double)(NUM_SEGMENTS);
			double[] currentPos=this.computePoint((float)(t));
			diff.x=(float)(currentPos[0]-prevPos[0]);
			diff.y=(float)(currentPos[1]-prevPos[1]);
			diff.z=(float)(currentPos[2]-prevPos[2]);
			totalLength+=diff.lengthAltOne();
			prevPos=currentPos;
		}

		// Initialize the length table with reasonable size
		int tableSize=(int)(totalLength/(float)(NUM_SEGMENTS));
		tableSize=tableSize<NUM_SEGMENTS?NUM_SEGMENTS:tableSize;
		this.lengthTable=new float[tableSize];


		// Reset for second pass
		prevPos=this.computePoint(0);
		float cumulativeLength=0.0f;

		// Second pass: Build the length table
		for(int i=1;i<=tableSize;++i)
		{
			double t=(double)i/(double)(tableSize);
			double[] currentPos=this.computePoint((float)(t));
			diff.x=(float)(currentPos[0]-prevPos[0]);
			diff.y=(float)(currentPos[1]-prevPos[1]);
			diff.z=(float)(currentPos[2]-prevPos[2]);
			float segmentLength=diff.lengthAltOne();
			cumulativeLength+=segmentLength;
			
			// Store the length of this segment
			this.lengthTable[i-1]=segmentLength;
			prevPos=currentPos;
		}
		this.length=cumulativeLength;
	}
	/**
	 * Same two-pass build as buildLengthTable.
	 */
	void computeLengthTable()
	{
		final int NUM_SEGMENTS=20;  
		double[] prevPos=this.computePoint(0);
		float totalLength=0.0f;
		Vector3 diff=Vector3.obtainZero();
		for(int i=1;i<=NUM_SEGMENTS;++i)
		{
			double t=(double)i/(double)(NUM_SEGMENTS);
			double[] currentPos=this.computePoint((float)(t));
			diff.x=(float)(currentPos[0]-prevPos[0]);
			diff.y=(float)(currentPos[1]-prevPos[1]);
			diff.z=(float)(currentPos[2]-prevPos[2]);
			totalLength+=diff.lengthAltOne();
			prevPos=currentPos;
		}
		// Initialize the length table with reasonable size
		int tableSize=(int)(totalLength/NUM_SEGMENTS);
		tableSize=tableSize<NUM_SEGMENTS?NUM_SEGMENTS:tableSize;
		this.lengthTable=new float[tableSize];
		// Reset for second pass
		prevPos=this.computePoint(0);

		float cumulativeLength=0.0f;

		// Second pass: Build the length table
		for(int i=1;i<=tableSize;++i)
		{
			double t=(double)i/tableSize;
			double[] currentPos=this.computePoint((float)(t));
			diff.x=(float)(currentPos[0]-prevPos[0]);
			diff.y=(float)(currentPos[1]-prevPos[1]);
			diff.z=(float)(currentPos[2]-prevPos[2]);
			float segmentLength=diff.lengthAltOne();
			cumulativeLength+=segmentLength;
			// Store the length of this segment
			this.lengthTable[i - 1] = segmentLength;
			prevPos = currentPos;
		}

		this.length = cumulativeLength;
	}
}
