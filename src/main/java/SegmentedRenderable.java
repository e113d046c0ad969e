/**
 * Moves a point along a chain of spline segments and aims a view matrix from the camera at that
 * point. Segments are built in one of two ways: attachEntity and addEntity read splines and
 * per-segment waits from a packet and then pass the rest of the stream to the subclass's
 * readSegments, while the add, append and push methods add one segment at a time. setBrightness
 * and setScale each spend a time budget. They first drain the current segment's remaining wait,
 * then take steps whose length comes from the subclass's sampleValue, calling onSegmentEnd when
 * they switch to the next segment. The draw methods and model getters read the point at progress
 * on segments[segmentIndex], so segments must be set before they run.
 */
public abstract class SegmentedRenderable
extends RenderableBase
{
	/**
	 * Indexed by segmentIndex; the add methods grow segments, segmentTags and segmentDurations
	 * together by one slot so the three stay the same length.
	 */
	SplinePath[] segments;
	int[] segmentTags;
	/**
	 * Wait still to elapse on each segment before motion along it starts; setBrightness and
	 * setScale count these down to zero in place, so the stored values are used up rather than
	 * kept.
	 */
	float[] segmentDurations;
	/**
	 * Distance travelled along the current segment, held within [0, segment length] by
	 * advanceProgress and reset to 0 on each segment change.
	 */
	float progress = 0.f;
	int segmentIndex = 0;
	/**
	 * Last step returned by sampleValue; the walk adds this same value to progress.
	 */
	float currentValue = 0.f;
	
	
	/**
	 * Subclass hook that the packet readers call after the splines and waits, with the same count,
	 * to read its own per-segment data from the rest of the buffer.
	 */
	abstract void readSegments(PacketBuffer buffer, int segmentCount);
	abstract void readSegments(PacketBuffer buffer, int segmentCount, int dummy);
	/**
	 * Returns the distance to move along the spline for one step; the caller adds the result to
	 * progress.
	 */
	abstract float sampleValue(float splineDistance, float currentValue, float delta);
	abstract float sampleValue(float splineDistance, float currentValue, float delta, byte unused);
	abstract float sampleValue2(float splineDistance, float currentValue, float delta);
	abstract float sampleValue3(float splineDistance, float currentValue, float delta);
	abstract float sampleValue4(float splineDistance, float currentValue, float delta);
	
	/**
	 * Appends one segment after the existing ones and creates the arrays on the first call. Each
	 * call copies all three arrays into new ones that are one slot longer, so adding n segments
	 * costs O(n^2) element copies. progress and segmentIndex are left as they are.
	 */
	public void addSegment(SplinePath spline, int tag, float duration, byte unused)
	{
		if (null == this.segments)
		{
			this.segments = new SplinePath[] { spline };
			this.segmentDurations = new float[] { duration };
			this.segmentTags = new int[] { tag };
		}
		else
		{
			SplinePath[] newSegments = new SplinePath[this.segments.length + 1];
			float[] newDurations = new float[this.segments.length + 1];
			int[] newTags = new int[this.segments.length + 1];
			// Only the old length is copied; the new last slot is filled after the arrays are
			// swapped in.
			System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
			System.arraycopy(this.segmentDurations, 0, newDurations, 0, this.segments.length);
			System.arraycopy(this.segmentTags, 0, newTags, 0, this.segments.length);
			
			this.segments = newSegments;
			this.segmentDurations = newDurations;
			this.segmentTags = newTags;
			
			this.segments[this.segments.length - 1] = spline;
			this.segmentDurations[this.segmentDurations.length - 1] = duration;
			this.segmentTags[this.segmentTags.length - 1] = tag;
		}
	}
	
	/**
	 * Same growth as the four-argument addSegment: the arrays are copied into new ones one slot
	 * longer and the new entry is written last.
	 */
	public void addSegment(SplinePath spline, int tag, float duration)
	{
		if (null == this.segments)
		{
			this.segments = new SplinePath[] { spline };
			this.segmentDurations = new float[] { duration };
			this.segmentTags = new int[] { tag };
		}
		else
		{
			SplinePath[] newSegments = new SplinePath[this.segments.length + 1];
			float[] newDurations = new float[this.segments.length + 1];
			int[] newTags = new int[this.segments.length + 1];
			System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
			System.arraycopy(this.segmentDurations, 0, newDurations, 0, this.segments.length);
			System.arraycopy(this.segmentTags, 0, newTags, 0, this.segments.length);
			
			this.segments = newSegments;
			this.segmentDurations = newDurations;
			this.segmentTags = newTags;
			
			this.segments[this.segments.length - 1] = spline;
			this.segmentDurations[this.segmentDurations.length - 1] = duration;
			this.segmentTags[this.segmentTags.length - 1] = tag;
		}
	}
	
	/**
	 * Same append as addSegment.
	 */
	public void appendSegment(SplinePath spline, int tag, float duration)
	{
		if (null == this.segments)
		{
			this.segments = new SplinePath[] { spline };
			this.segmentDurations = new float[] { duration };
			this.segmentTags = new int[] { tag };
		}
		else
		{
			SplinePath[] newSegments = new SplinePath[this.segments.length + 1];
			float[] newDurations = new float[this.segments.length + 1];
			int[] newTags = new int[this.segments.length + 1];
			System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
			System.arraycopy(this.segmentDurations, 0, newDurations, 0, this.segments.length);
			System.arraycopy(this.segmentTags, 0, newTags, 0, this.segments.length);
			
			this.segments = newSegments;
			this.segmentDurations = newDurations;
			this.segmentTags = newTags;
			
			this.segments[this.segments.length - 1] = spline;
			this.segmentDurations[this.segmentDurations.length - 1] = duration;
			this.segmentTags[this.segmentTags.length - 1] = tag;
		}
	}
	
	/**
	 * Same append as addSegment.
	 */
	public void pushSegment(SplinePath spline, int tag, float duration)
	{
		if (null == this.segments)
		{
			this.segments = new SplinePath[] { spline };
			this.segmentDurations = new float[] { duration };
			this.segmentTags = new int[] { tag };
		}
		else
		{
			SplinePath[] newSegments = new SplinePath[this.segments.length + 1];
			float[] newDurations = new float[this.segments.length + 1];
			int[] newTags = new int[this.segments.length + 1];
			System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
			System.arraycopy(this.segmentDurations, 0, newDurations, 0, this.segments.length);
			System.arraycopy(this.segmentTags, 0, newTags, 0, this.segments.length);
			
			this.segments = newSegments;
			this.segmentDurations = newDurations;
			this.segmentTags = newTags;
			
			this.segments[this.segments.length - 1] = spline;
			this.segmentDurations[this.segmentDurations.length - 1] = duration;
			this.segmentTags[this.segmentTags.length - 1] = tag;
		}
	}
	
	abstract void advanceValue();
	
	/**
	 * Adds the step and clamps it so progress never passes the segment end; progress 8, step 5 and
	 * length 10 give 10, which the callers treat as the end of the segment.
	 */
	void advanceProgress(float delta_progress, float spline_distance)
	{
		this.progress += delta_progress;
		
		if (this.progress > spline_distance)
			this.progress = spline_distance;
	}
	
	/**
	 * Same clamped add as the two-argument overload; the walk in setBrightness and setScale calls
	 * this one.
	 */
	void advanceProgress(float delta_progress, float spline_distance, int dummy)
	{
		this.progress += delta_progress;
		
		if (this.progress > spline_distance)
			this.progress = spline_distance;
	}
	
	/**
	 * Spends light_level as elapsed time. The current segment's wait is drained first, and if it
	 * covers the whole budget the call ends there. Otherwise the rest is spent in steps of dt:
	 * each step calls sampleValue and adds the result to progress. At a segment end, the next
	 * segment's wait is drained before the walk switches to it. Example: wait 0.5, budget 2 and dt
	 * 0.25 leave 1.5 after the wait, which is six steps if the segment is long enough.
	 */
	@Override
	public void setBrightness(float light_level, int frame_offset)
	{
		SplinePath spline = this.segments[this.segmentIndex];
		float duration = this.segmentDurations[this.segmentIndex];
		if (duration > 0.f)
		{
			if (this.segmentDurations[this.segmentIndex] >= light_level)
			{
				this.segmentDurations[this.segmentIndex] -= light_level;
				return;
			}
			
			light_level -= this.segmentDurations[this.segmentIndex];
			this.segmentDurations[this.segmentIndex] = 0.f;
		}
		
		// Fixed step taken from the frame delay; the final step passes Math.min(light_level, dt)
		// to sampleValue, so a partial step is reported as shorter.
		float dt = 1.f / TileFlagMap.getFrameDelay(-681332774);
		
		while (light_level > 0.f)
		{
			float spline_length = spline.getTotalLength();
			
			if (this.progress >= spline_length)
			{
				// Try to advance to next segment
				if (this.segmentIndex + 1 == this.segments.length)
				{
					// If none exist, terminate
					return;
				}
				
				// If the next segment's wait is at least what is left, only that wait is reduced
				// and segmentIndex does not change, so the next call resumes here and keeps
				// draining it.
				if (this.segmentDurations[this.segmentIndex + 1] >= light_level)
				{
					this.segmentDurations[this.segmentIndex + 1] -= light_level;
					return;
				}
				
				// The index moves first so that onSegmentEnd and the resets below apply to the new
				// segment; progress must go back to 0 or the inner loop would treat the new spline
				// as already finished.
				this.segmentIndex++;
				light_level -= this.segmentDurations[this.segmentIndex];
				this.segmentDurations[this.segmentIndex] = 0.f;
				this.onSegmentEnd((byte)-109);
				this.progress = 0.f;
				this.currentValue = 0.f;
				spline = this.segments[this.segmentIndex];
				spline_length = spline.getTotalLength();
			}
						
			while (light_level > 0.f)
			{
				if (this.progress < spline_length)
				{
					this.currentValue = this.sampleValue(spline_length, this.currentValue, Math.min(light_level, dt), (byte)-86);
					// The full dt is subtracted even when a shorter step was passed, so the budget
					// can go below zero, which ends both loops.
					light_level -= dt;
					// Clamping at spline_length sends the next pass into the else branch, which
					// breaks out so the outer loop can look for a next segment.
					this.advanceProgress(this.currentValue, spline_length, 1641703410);
				}
				else
				{
					break;
				}
			}
		}
	}
	
	/**
	 * Same time-budget walk as setBrightness, with scale as the budget.
	 */
	@Override
	public void setScale(float scale)
	{
		SplinePath spline = this.segments[this.segmentIndex];
		float duration = this.segmentDurations[this.segmentIndex];
		if (duration > 0.f)
		{
			if (this.segmentDurations[this.segmentIndex] >= scale)
			{
				this.segmentDurations[this.segmentIndex] -= scale;
				return;
			}
			
			scale -= this.segmentDurations[this.segmentIndex];
			this.segmentDurations[this.segmentIndex] = 0.f;
		}
		
		float dt = 1.f / TileFlagMap.getFrameDelay(-1280826911);
		
		while (scale > 0.f)
		{
			float spline_length = spline.getTotalLength();
			
			if (this.progress >= spline_length)
			{
				// Try to advance to next segment
				if (this.segmentIndex + 1 == this.segments.length)
				{
					// If none exist, terminate
					return;
				}
				
				// As in setBrightness, a next-segment wait that covers the remaining budget is
				// reduced in place and the index stays put.
				if (this.segmentDurations[this.segmentIndex + 1] >= scale)
				{
					this.segmentDurations[this.segmentIndex + 1] -= scale;
					return;
				}
								
				this.segmentIndex++;
				scale -= this.segmentDurations[this.segmentIndex];
				this.segmentDurations[this.segmentIndex] = 0.f;
				this.onSegmentEnd((byte)149);
				this.progress = 0.f;
				this.currentValue = 0.f;
				spline = this.segments[this.segmentIndex];
				spline_length = spline.getTotalLength();
			}
						
			while (scale > 0.f)
			{
				if (this.progress < spline_length)
				{
					this.currentValue = this.sampleValue(spline_length, this.currentValue, Math.min(scale, dt), (byte)-34);
					scale -= dt;
					this.advanceProgress(this.currentValue, spline_length, 1641703410);
				}
				else
				{
					break;
				}
			}
		}
	}
	
	abstract void onSegmentEnd(byte unused);

	/**
	 * Builds a look-at view from the camera's model angles (src) toward the current path point
	 * (dst). Both points are shifted by -scene_x and -scene_z and have y negated. The up vector
	 * comes from dir and (0,1,0) through two crossOfAlt calls, then is rotated by the quaternion
	 * built from dir and screen_y. base and culling are not read.
	 */
	@Override
	public void drawModel(Coordinate base, Matrix matrix, int scene_x, int scene_z, float screen_y, int culling)
	{
		double[] src = this.camera.getModelAngles(2088063640);
		src[0] -= scene_x;
		src[2] -= scene_z;
		double[] dst = this.getCurrentPoint(-1338059625);
		dst[0] -= scene_x;
		dst[2] -= scene_z;
		// Y is negated on both points after the horizontal shift, so src and dst stay in the same
		// frame when dir is taken as their difference.
		src[1] *= -1;
		dst[1] *= -1;
		
		Vector3 dir = Vector3.obtainZero();
		dir.x = (float)(dst[0] - src[0]);
		dir.y = (float)(dst[1] - src[1]);
		dir.z = (float)(dst[2] - src[2]);
		dir.normalize();
		
		Quaternion rotation = new Quaternion();
		rotation.setRotationFromVector(dir, screen_y);
		Vector3 source_axis = Vector3.obtainFromComponents(0.f, 1.f, 0.f);
		Vector3 axis = Vector3.crossOfAlt(Vector3.crossOfAlt(dir, source_axis), dir);
		axis.rotateByQuaternion(rotation);
		
		matrix.setLookAt(src[0], src[1], src[2], dst[0], dst[1], dst[2], axis.x, axis.y, axis.z);
		
		axis.recycle();
	}
	
	/**
	 * Same look-at construction as drawModel, with no culling argument.
	 */
	@Override
	public void drawOutline(Coordinate base, Matrix matrix, int scene_x, int scene_z, float screen_y) {
		double[] src = this.camera.getModelAngles(2049536243);
		src[0] -= scene_x;
		src[2] -= scene_z;
		double[] dst = this.getCurrentPoint(1383017636);
		dst[0] -= scene_x;
		dst[2] -= scene_z;
		src[1] *= -1;
		dst[1] *= -1;
		
		Vector3 dir = Vector3.obtainZero();
		dir.x = (float)(dst[0] - src[0]);
		dir.y = (float)(dst[1] - src[1]);
		dir.z = (float)(dst[2] - src[2]);
		dir.normalize();
		
		Quaternion qd = new Quaternion();
		qd.setRotationFromVector(dir, screen_y);
		Vector3 source_axis = Vector3.obtainFromComponents(0.f, 1.f, 0.f);
		Vector3 axis = Vector3.crossOfAlt(Vector3.crossOfAlt(dir, source_axis), dir);
		axis.rotateByQuaternion(qd);
		
		matrix.setLookAt(src[0], src[1], src[2], dst[0], dst[1], dst[2], axis.x, axis.y, axis.z);
		
		axis.recycle();
	}
	
	/**
	 * Same look-at construction as drawModel.
	 */
	@Override
	public void drawOverlay(Coordinate base, Matrix matrix, int scene_x, int scene_z, float screen_y) {
		double[] src = this.camera.getModelAngles(2128262849);
		src[0] -= scene_x;
		src[2] -= scene_z;
		double[] dst = this.getCurrentPoint(906511798);
		dst[0] -= scene_x;
		dst[2] -= scene_z;
		src[1] *= -1;
		dst[1] *= -1;
		
		Vector3 dir = Vector3.obtainZero();
		dir.x = (float)(dst[0] - src[0]);
		dir.y = (float)(dst[1] - src[1]);
		dir.z = (float)(dst[2] - src[2]);
		dir.normalize();
		
		Quaternion qd = new Quaternion();
		qd.setRotationFromVector(dir, screen_y);
		Vector3 source_axis = Vector3.obtainFromComponents(0.f, 1.f, 0.f);
		Vector3 axis = Vector3.crossOfAlt(Vector3.crossOfAlt(dir, source_axis), dir);
		axis.rotateByQuaternion(qd);
		
		matrix.setLookAt(src[0], src[1], src[2], dst[0], dst[1], dst[2], axis.x, axis.y, axis.z);
		
		axis.recycle();
	}
	
	/**
	 * Same look-at construction as drawModel.
	 */
	@Override
	public void drawShadow(Coordinate base, Matrix matrix, int scene_x, int scene_z, float screen_y) {
		double[] src = this.camera.getModelAngles(2037840526);
		src[0] -= scene_x;
		src[2] -= scene_z;
		double[] dst = this.getCurrentPoint(1004445444);
		dst[0] -= scene_x;
		dst[2] -= scene_z;
		src[1] *= -1;
		dst[1] *= -1;
		
		Vector3 dir = Vector3.obtainZero();
		dir.x = (float)(dst[0] - src[0]);
		dir.y = (float)(dst[1] - src[1]);
		dir.z = (float)(dst[2] - src[2]);
		dir.normalize();
		
		Quaternion qd = new Quaternion();
		qd.setRotationFromVector(dir, screen_y);
		Vector3 source_axis = Vector3.obtainFromComponents(0.f, 1.f, 0.f);
		Vector3 axis = Vector3.crossOfAlt(Vector3.crossOfAlt(dir, source_axis), dir);
		axis.rotateByQuaternion(qd);
		
		matrix.setLookAt(src[0], src[1], src[2], dst[0], dst[1], dst[2], axis.x, axis.y, axis.z);
		
		axis.recycle();
	}
	
	/**
	 * Same look-at construction as drawModel.
	 */
	@Override
	public void drawHighlight(Coordinate base, Matrix matrix, int scene_x, int scene_z, float screen_y) {
		double[] src = this.camera.getModelAngles(2106696228);
		src[0] -= scene_x;
		src[2] -= scene_z;
		double[] dst = this.getCurrentPoint(36625076);
		dst[0] -= scene_x;
		dst[2] -= scene_z;
		src[1] *= -1;
		dst[1] *= -1;
		
		Vector3 dir = Vector3.obtainZero();
		dir.x = (float)(dst[0] - src[0]);
		dir.y = (float)(dst[1] - src[1]);
		dir.z = (float)(dst[2] - src[2]);
		dir.normalize();
		
		Quaternion qd = new Quaternion();
		qd.setRotationFromVector(dir, screen_y);
		Vector3 source_axis = Vector3.obtainFromComponents(0.f, 1.f, 0.f);
		Vector3 axis = Vector3.crossOfAlt(Vector3.crossOfAlt(dir, source_axis), dir);
		axis.rotateByQuaternion(qd);
		
		matrix.setLookAt(src[0], src[1], src[2], dst[0], dst[1], dst[2], axis.x, axis.y, axis.z);
		
		axis.recycle();
	}
	
	/**
	 * Delegates to getCachedModel, so it returns the current path point like the other getters.
	 */
	@Override
	public Vector3 getModel(int dummy) {
		return this.getCachedModel((byte)10);
	}
	
	/**
	 * Returns a Vector3 from Vector3.obtainZero that holds the point at progress on the current
	 * segment, narrowed from double to float.
	 */
	@Override
	public Vector3 getPrimaryModel() {
		Vector3 ret = Vector3.obtainZero();
		double[] current = this.segments[this.segmentIndex].pointAtDistance(this.progress);
		ret.x = (float)current[0];
		ret.y = (float)current[1];
		ret.z = (float)current[2];
		return ret;
	}
	
	/**
	 * Same point as getPrimaryModel.
	 */
	@Override
	public Vector3 getSecondaryModel() {
		Vector3 ret = Vector3.obtainZero();
		double[] current = this.segments[this.segmentIndex].pointAtDistance(this.progress);
		ret.x = (float)current[0];
		ret.y = (float)current[1];
		ret.z = (float)current[2];
		return ret;
	}
	
	@Override
	public Vector3 getTertiaryModel() {
		return this.getCachedModel((byte)108);
	}
	
	/**
	 * Same point as getPrimaryModel, computed fresh on each call; the byte argument is not read.
	 */
	@Override
	public Vector3 getCachedModel(byte unused)
	{
		Vector3 ret = Vector3.obtainZero();
		double[] current = this.segments[this.segmentIndex].pointAtDistance(this.progress);
		ret.x = (float)current[0];
		ret.y = (float)current[1];
		ret.z = (float)current[2];
		return ret;
	}
	
	/**
	 * Reads segments[segmentIndex] with no check, so segments must already be set and segmentIndex
	 * must be in range.
	 */
	double[] getCurrentPoint(int dummy)
	{
		return this.segments[this.segmentIndex].pointAtDistance(this.progress);
	}
	
	double[] getCurrentPoint()
	{
		return this.segments[this.segmentIndex].pointAtDistance(this.progress);
	}
	
	/**
	 * True as soon as segments exists, whether it came from a packet or an add call; durations and
	 * subclass data are not checked.
	 */
	@Override
	public boolean isReady() {
		return null != this.segments;
	}
	
	@Override
	public boolean isLoaded(int dummy) {
		return null != this.segments;
	}

	/**
	 * Replaces the whole path from the buffer. It resets the walk, reads an unsigned byte count (0
	 * to 255), then reads a SplinePath and its float wait for each segment, and finally lets the
	 * subclass read its data. The reads are positional, so their order must match how the buffer
	 * was written.
	 */
	@Override
	public void attachEntity(PacketBuffer buffer, int dummy)
	{
		this.progress = 0.f;
		this.currentValue = 0.f;
		this.segmentIndex = 0;
		
		int segmentCount = buffer.readUnsignedByte((byte)-122);
		this.segments = new SplinePath[segmentCount];
		this.segmentDurations = new float[segmentCount];
		
		for (int iSpline = 0; iSpline < segmentCount; iSpline++)
		{
			this.segments[iSpline] = new SplinePath(buffer);
			this.segmentDurations[iSpline] = buffer.readFloat((short)-18839);
		}
		
		this.readSegments(buffer, segmentCount, 1059346792);
	}

	/**
	 * Same read sequence and resets as attachEntity.
	 */
	@Override
	public void addEntity(PacketBuffer buffer)
	{
		this.progress = 0.f;
		this.currentValue = 0.f;
		this.segmentIndex = 0;
				
		int segmentCount = buffer.readUnsignedByte((byte)-44);
		this.segments = new SplinePath[segmentCount];
		this.segmentDurations = new float[segmentCount];
		
		for (int iSpline = 0; iSpline < segmentCount; iSpline++)
		{
			this.segments[iSpline] = new SplinePath(buffer);
			this.segmentDurations[iSpline] = buffer.readFloat((short)-4851);
		}
		
		this.readSegments(buffer, segmentCount, 574424408);
	}

	/**
	 * Passes the camera to RenderableBase; the draw methods read it back through this.camera.
	 */
	SegmentedRenderable(CameraBase camera_base)
	{
		super(camera_base);
	}
}
