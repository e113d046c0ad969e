/**
 * Chains cubic Bezier curves read from a PacketBuffer into one path, and maps between distance
 * along the curves, a global parameter and a per-node float. A global parameter is the segment
 * index plus the local curve parameter, so 1.25 means segment 1 at local 0.25. Distance lookups
 * walk the running sum of curve lengths to find a segment, then ask that segment for its local
 * parameter. nodeDistances always holds one more entry than segments, since each append adds one
 * of each. Several public methods duplicate others exactly and give the same results.
 */
public class SplinePath {
   BezierCurve[] segments = new BezierCurve[1];
   /**
    * One float per node, read from the buffer. interpolateLength blends between the entries on
    * either side of a global parameter.
    */
   float[] nodeDistances = new float[2];

   /**
    * Converts the distance to a global parameter, then blends node values at that parameter. A
    * distance past the path's end therefore returns the last node value.
    */
   public float mapDistanceToLength(float distance) {
      float parameter = this.distanceToParameter(distance);
      return this.interpolateLength(parameter);
   }

   public int getSegmentCount() {
      return this.segments.length;
   }

   /**
    * Sums getCurveLength over all segments. This total is the distance at which the distance
    * lookups stop finding a segment.
    */
   public float getTotalLength() {
      float total = 0.0F;

      for (BezierCurve element : this.segments) {
         total += element.getCurveLength();
      }
      return total;
   }

   public double[] pointAtDistance(float distance) {
      float segmentStart = 0.0F;
      float segmentEnd = 0.0F;

      for (int index = 0; index < this.segments.length; index++) {
         segmentEnd += this.segments[index].getCurveLength();
         // The test is a strict less-than. A distance exactly on a joint goes to the following
         // segment at local length 0, and a distance at or past the total falls through to the
         // path's end point.
         if (distance < segmentEnd) {
            float t = this.segments[index].getParameterAtLength(distance - segmentStart);
            return this.segments[index].computePoint(t);
         }

         segmentStart = segmentEnd;
      }

      return this.segments[this.segments.length - 1].computePoint(1.0F);
   }

   /**
    * Example with curve lengths 10 and 5: distance 12 fails 12 < 10, then passes 12 < 15 on
    * segment 1, so the result is 1 plus the local parameter for length 2. A negative distance
    * lands on segment 0 with a negative local length.
    */
   public float distanceToParameter(float distance) {
      float segmentStart = 0.0F;
      float segmentEnd = 0.0F;

      for (int index = 0; index < this.segments.length; index++) {
         segmentEnd += this.segments[index].getCurveLength();
         if (distance < segmentEnd) {
            return this.segments[index].getParameterAtLength(distance - segmentStart) + index;
         }

         segmentStart = segmentEnd;
      }

      // Past the end the result is the segment count, which interpolateLength treats as the last
      // node.
      return (float) this.segments.length;
   }

   public double[] pointAtParameter(float parameter) {
      // The cast truncates toward zero, so a parameter of -0.5 gives index 0 and a local value of
      // -0.5.
      int index = (int) parameter;
      if (index < this.segments.length) {
         return this.segments[index].computePoint(parameter - index);
      } else {
         // Parameters at or beyond the segment count clamp to the end of the last curve.
         return this.segments[this.segments.length - 1].computePoint(1.0F);
      }
   }

   public int getPathSize() {
      return this.segments.length;
   }

   /**
    * Example with nodeDistances {0, 4, 10}: parameter 1.25 gives index 1 and fraction 0.25, so the
    * result is 0.75 * 4 + 0.25 * 10 = 5.5.
    */
   public float interpolateLength(float parameter) {
      int index = (int) parameter;
      if (index + 1 < this.nodeDistances.length) {
         float from = this.nodeDistances[index];
         float to = this.nodeDistances[index + 1];
         float fraction = parameter - index;
         return (1.0F - fraction) * from + fraction * to;
      } else {
         // Reached for parameters of segments.length or more.
         return this.nodeDistances[this.nodeDistances.length - 1];
      }
   }

   /**
    * Reads in a fixed order: the node count, control points 0 and 1 of the first segment, node
    * value 0, an end point and a handle, and node value 1. After that it reads a point, a handle
    * and a node value for each further node. The first block is read whatever the count, so a
    * count of 2 or less yields one segment, and the loop appends count minus 2 more.
    */
   public SplinePath(PacketBuffer buffer) {
      int nodeCount = buffer.readInt(1247226402);
      this.segments[0] = new BezierCurve();
      this.segments[0].setControlPoint(0, Vector3.obtainFromBufferAlt(buffer));
      this.segments[0].setControlPoint(1, Vector3.obtainFromBufferAlt(buffer));
      this.nodeDistances[0] = buffer.readFloat((short) -17252);
      Vector3 endPoint = Vector3.obtainFromBufferAlt(buffer);
      Vector3 handle = Vector3.obtainFromBufferAlt(buffer);
      // Control point 2 comes from Vector3.difference(endPoint, handle) with endPoint added, not
      // from the read handle itself. The read handle is recycled here and not used afterwards.
      Vector3 reflected = Vector3.difference(endPoint, handle);
      handle.recycle();
      handle = reflected;
      handle.add(endPoint);
      this.segments[0].setControlPoint(3, endPoint);
      this.segments[0].setControlPoint(2, handle);
      this.nodeDistances[1] = buffer.readFloat((short) -14264);

      for (int node = 2; node < nodeCount; node++) {
         Vector3 nodePoint = Vector3.obtainFromBufferAlt(buffer);
         Vector3 nodeHandle = Vector3.obtainFromBufferAlt(buffer);
         // Each further node's handle goes through the same derivation as the first segment's
         // before appendSegmentAlt stores it.
         Vector3 nodeReflected = Vector3.difference(nodePoint, nodeHandle);
         nodeHandle.recycle();
         handle = nodeReflected;
         handle.add(nodePoint);
         float nodeDistance = buffer.readFloat((short) -21222);
         this.appendSegmentAlt(nodePoint, handle, nodeDistance);
      }

   }

   public double[] pointAtSegmentParameter(float parameter) {
      int index = (int) parameter;
      if (index < this.segments.length) {
         return this.segments[index].computePoint(parameter - index);
      } else {
         return this.segments[this.segments.length - 1].computePoint(1.0F);
      }
   }

   /**
    * Copies both arrays into new ones a single entry longer, so each append costs time in
    * proportion to the current segment count.
    */
   void appendSegment(Vector3 endPoint, Vector3 handle, float distance) {
      BezierCurve[] grown = new BezierCurve[this.segments.length + 1];
      System.arraycopy(this.segments, 0, grown, 0, this.segments.length);
      BezierCurve segment = new BezierCurve();
      BezierCurve previous = this.segments[this.segments.length - 1];
      // The new curve starts at the previous curve's control point 3. Its control point 1 is
      // derived from that curve's points 3 and 2, so the shape at the joint depends on the
      // previous segment's last two points.
      segment.setControlPoint(0, previous.fetchControlPoint(3));
      Vector3 offset = Vector3.difference(previous.fetchControlPoint(3), previous.fetchControlPoint(2));
      segment.setControlPoint(1, Vector3.sumOf(previous.fetchControlPoint(3), offset));
      segment.setControlPoint(3, endPoint);
      segment.setControlPoint(2, handle);
      grown[grown.length - 1] = segment;
      // Between this line and the nodeDistances assignment the two arrays have equal length. The
      // usual one-entry gap returns once the new node value is appended.
      this.segments = grown;
      float[] distances = new float[this.nodeDistances.length + 1];
      System.arraycopy(this.nodeDistances, 0, distances, 0, this.nodeDistances.length);
      distances[distances.length - 1] = distance;
      this.nodeDistances = distances;
   }

   /**
    * Returns the segment count, the same value as getSegmentCount and getPathSize, which is one
    * less than the number of node values.
    */
   public int getNodeCount() {
      return this.segments.length;
   }

   public float computeTotalLength() {
      float total = 0.0F;

      for (BezierCurve element : this.segments) {
         total += element.getCurveLength();
      }
      return total;
   }

   /**
    * Same walk and result as distanceToParameter.
    */
   public float toParameterFromDistance(float distance) {
      float segmentStart = 0.0F;
      float segmentEnd = 0.0F;

      for (int index = 0; index < this.segments.length; index++) {
         segmentEnd += this.segments[index].getCurveLength();
         if (distance < segmentEnd) {
            return this.segments[index].getParameterAtLength(distance - segmentStart) + index;
         }

         segmentStart = segmentEnd;
      }

      return (float) this.segments.length;
   }

   /**
    * Same walk and result as pointAtDistance.
    */
   public double[] pointAtDistanceAlt(float distance) {
      float segmentStart = 0.0F;
      float segmentEnd = 0.0F;

      for (int index = 0; index < this.segments.length; index++) {
         segmentEnd += this.segments[index].getCurveLength();
         if (distance < segmentEnd) {
            float t = this.segments[index].getParameterAtLength(distance - segmentStart);
            return this.segments[index].computePoint(t);
         }

         segmentStart = segmentEnd;
      }

      return this.segments[this.segments.length - 1].computePoint(1.0F);
   }

   /**
    * Same steps as appendSegment; the constructor calls this one.
    */
   void appendSegmentAlt(Vector3 endPoint, Vector3 handle, float distance) {
      BezierCurve[] grown = new BezierCurve[this.segments.length + 1];
      System.arraycopy(this.segments, 0, grown, 0, this.segments.length);
      BezierCurve segment = new BezierCurve();
      BezierCurve previous = this.segments[this.segments.length - 1];
      segment.setControlPoint(0, previous.fetchControlPoint(3));
      Vector3 offset = Vector3.difference(previous.fetchControlPoint(3), previous.fetchControlPoint(2));
      segment.setControlPoint(1, Vector3.sumOf(previous.fetchControlPoint(3), offset));
      segment.setControlPoint(3, endPoint);
      segment.setControlPoint(2, handle);
      grown[grown.length - 1] = segment;
      this.segments = grown;
      float[] distances = new float[this.nodeDistances.length + 1];
      System.arraycopy(this.nodeDistances, 0, distances, 0, this.nodeDistances.length);
      distances[distances.length - 1] = distance;
      this.nodeDistances = distances;
   }

   /**
    * Gives the same total as getTotalLength and computeTotalLength, recomputed from the curves on
    * every call.
    */
   public float sumSegmentLengths() {
      float total = 0.0F;

      for (BezierCurve element : this.segments) {
         total += element.getCurveLength();
      }
      return total;
   }

   /**
    * Same lookup and clamping as pointAtParameter.
    */
   public double[] pointAtCurveParameter(float parameter) {
      int index = (int) parameter;
      if (index < this.segments.length) {
         return this.segments[index].computePoint(parameter - index);
      } else {
         return this.segments[this.segments.length - 1].computePoint(1.0F);
      }
   }

   public double[] pointAtCurveParam(float parameter) {
      int index = (int) parameter;
      if (index < this.segments.length) {
         return this.segments[index].computePoint(parameter - index);
      } else {
         return this.segments[this.segments.length - 1].computePoint(1.0F);
      }
   }

   /**
    * Same mapping as mapDistanceToLength; both go through distanceToParameter.
    */
   public float mapDistanceToLengthAlt(float distance) {
      float parameter = this.distanceToParameter(distance);
      return this.interpolateLength(parameter);
   }

   public float toParameterFromDistanceAlt(float distance) {
      float segmentStart = 0.0F;
      float segmentEnd = 0.0F;

      for (int index = 0; index < this.segments.length; index++) {
         segmentEnd += this.segments[index].getCurveLength();
         if (distance < segmentEnd) {
            return this.segments[index].getParameterAtLength(distance - segmentStart) + index;
         }

         segmentStart = segmentEnd;
      }

      return (float) this.segments.length;
   }

   /**
    * Same blend as interpolateLength, including returning the last node value once the parameter
    * reaches the final index.
    */
   public float interpolateLengthAlt(float parameter) {
      int index = (int) parameter;
      if (index + 1 < this.nodeDistances.length) {
         float from = this.nodeDistances[index];
         float to = this.nodeDistances[index + 1];
         float fraction = parameter - index;
         return (1.0F - fraction) * from + fraction * to;
      } else {
         return this.nodeDistances[this.nodeDistances.length - 1];
      }
   }
}
