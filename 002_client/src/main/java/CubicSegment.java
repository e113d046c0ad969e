/**
 * Represents one cubic Bézier curve in 3D, built from four control points. It answers two kinds of
 * query: the position at a parameter t in 0..1, and the t at which a given distance along the
 * curve is reached. Positions come from the expanded polynomial form of the curve. Distance
 * queries walk a cached table of chord lengths. The table is built lazily on first use and
 * discarded whenever totalLength is set back to -1, which the constructor and setPoint both do.
 */
public class CubicSegment {
    /**
     * Arc length as the sum of all table chords, or -1 when the table is missing. Every length
     * getter and lookup tests for exactly -1 before using the table.
     */
    float totalLength;
    /**
     * Entry k holds the straight-line distance between the curve points at t = k/n and t =
     * (k+1)/n, where n is the array length and is at least 20. It is null whenever totalLength is
     * -1.
     */
    float[] segmentLengths;
    /**
     * P0 is where the curve starts (t = 0) and P3 where it ends (t = 1). P1 and P2 shape the curve
     * without lying on it. The four instances are created once in the constructor and then mutated
     * in place.
     */
    Vector3[] controlPoints = new Vector3[4];

    /**
     * Returns the stored instance itself, so changing its coordinates directly leaves the length
     * table stale until invalidate is called. arg must be 0 to 3.
     */
    Vector3 getPointAtIndex(int arg) {
        return this.controlPoints[arg];
    }

    /**
     * Computes the same cubic as evaluate and allocates a new result array on each call.
     */
    double[] computePoint(float t) {
        double[] target = new double[3];
        float t2 = t * t;
        float t3 = t2 * t;

        double sx = 3 * (controlPoints[1].x - controlPoints[0].x);
        double bx = 3 * (controlPoints[2].x - controlPoints[1].x) - sx;
        target[0] = (controlPoints[3].x - controlPoints[0].x - sx - bx) * t3 + bx * t2 + sx * t + controlPoints[0].x;

        double sy = 3 * (controlPoints[1].y - controlPoints[0].y);
        double by = 3 * (controlPoints[2].y - controlPoints[1].y) - sy;
        target[1] = (controlPoints[3].y - controlPoints[0].y - sy - by) * t3 + by * t2 + sy * t + controlPoints[0].y;

        double sz = 3 * (controlPoints[1].z - controlPoints[0].z);
        double bz = 3 * (controlPoints[2].z - controlPoints[1].z) - sz;
        target[2] = (controlPoints[3].z - controlPoints[0].z - sz - bz) * t3 + bz * t2 + sz * t + controlPoints[0].z;

        return target;
    }

    /**
     * Writes into the existing control point rather than replacing it, then drops the cached
     * lengths so the next length query rebuilds them from the new shape.
     */
    void setPoint(int arg, Vector3 arg2) {
        this.controlPoints[arg].setFrom(arg2);
        invalidate();
    }

    Vector3 getPointAt(int arg) {
        return this.controlPoints[arg];
    }

    /**
     * Builds the table on the first call after an invalidation; later calls return the cached sum.
     */
    float getLength() {
        if (this.totalLength == -1.0F)
            computeLengthTable();
        return this.totalLength;
    }

    /**
     * Fills all four slots before invalidate so that evaluate never meets a null point, and starts
     * with the length table absent.
     */
    CubicSegment() {
        for (int i = 0; i < 4; i++) {
            this.controlPoints[i] = new Vector3();
        }
        invalidate();
    }

    /**
     * Maps a distance along the curve to a t by finding the table entry that contains the distance
     * and interpolating linearly inside it. Example with n = 20 entries of length 5 (total 100)
     * and arg = 12: the loop passes cumulative ends 5 and 10 and stops at 15 when i = 3. Then
     * ratio = (12 - 10) / 5 = 0.4, and t = 0.10 + (0.15 - 0.10) * 0.4 = 0.12.
     */
    float getTForLength(float arg) {
        if (this.totalLength == -1.0F) {
            computeLengthTable();
        }
        // Distances outside 0..totalLength clamp to the curve ends. On a zero-length curve every
        // arg hits one of these two returns before any division.
        if (arg <= 0.0F) {
            return 0.0F;
        }
        if (arg >= this.totalLength) {
            return 1.0F;
        }
        // accum is the cumulative length before the entry under test and prev the cumulative
        // length at its end. Since earlier tests failed, arg >= accum, so a passing test means
        // prev > accum and the ratio never divides by zero.
        float accum = 0.0F;
        float prev = this.segmentLengths[0];
        for (int i = 1; i < this.segmentLengths.length; i++) {
            if (arg < prev) {
                float ratio = (arg - accum) / (prev - accum);
                float lowerT = (float) (i - 1) / this.segmentLengths.length;
                float upperT = (float) i / this.segmentLengths.length;
                return lowerT + (upperT - lowerT) * ratio;
            }
            accum = prev;
            prev += this.segmentLengths[i];
        }
        // Reached only when arg falls in the last entry. prev now equals totalLength exactly,
        // because both sums add the same floats in the same order, so the ratio stays below 1.
        float ratio = (arg - accum) / (prev - accum);
        float lowerT = (float) (this.segmentLengths.length - 1) / this.segmentLengths.length;
        return lowerT + (1.0F - lowerT) * ratio;
    }

    // Estimates the curve length, then samples it into a per-step length table.
    void computeLengthTable() {
        // The first pass takes 20 equal steps in t to get a coarse length estimate, which is used
        // only to size the table.
        int segs = 20;

        double[] prev = evaluate(0.0F);
        float total = 0.0F;
        Vector3 diff = Vector3.obtainZero();
        for (int i = 1; i <= segs; i++) {
            double[] curr = evaluate((float) i / segs);
            diff.x = (float) (curr[0] - prev[0]);
            diff.y = (float) (curr[1] - prev[1]);
            diff.z = (float) (curr[2] - prev[2]);
            total += diff.length();
            prev = curr;
        }

        // One table entry per 20 units of estimated length, never fewer than 20. An estimate of
        // 1000 gives 50 entries; 300 gives 15, which is raised to 20.
        int samplesPerSeg = (int) (total / 20.0F);
        if (samplesPerSeg < segs) {
            samplesPerSeg = segs;
        }
        this.segmentLengths = new float[samplesPerSeg];

        // The second pass recomputes the length from the finer steps and stores each chord so that
        // lookups can walk them.
        double[] point = evaluate(0.0F);
        total = 0.0F;
        for (int i = 1; i <= samplesPerSeg; i++) {
            double[] next = evaluate((float) i / samplesPerSeg);
            diff.x = (float) (next[0] - point[0]);
            diff.y = (float) (next[1] - point[1]);
            diff.z = (float) (next[2] - point[2]);
            float segLen = diff.length();
            total += segLen;
            this.segmentLengths[i - 1] = segLen;
            point = next;
        }
        // Set last, after the table is filled, because a value other than -1 is what tells lookups
        // the table is ready.
        this.totalLength = total;
    }

    /**
     * Same effect as invalidate.
     */
    void invalidateLength() {
        this.totalLength = -1.0F;
        this.segmentLengths = null;
    }

    void invalidateCache() {
        this.totalLength = -1.0F;
        this.segmentLengths = null;
    }

    void reset() {
        this.totalLength = -1.0F;
        this.segmentLengths = null;
    }

    Vector3 getPointOf(int arg) {
        return this.controlPoints[arg];
    }

    /**
     * Same lazy getter as getLength.
     */
    float getTotalLength() {
        if (this.totalLength == -1.0F)
            computeLengthTable();
        return this.totalLength;
    }

    /**
     * Same lookup as getTForLength, including the clamps and the last-entry case.
     */
    float getParamAtLength(float arg) {
        if (this.totalLength == -1.0F)
            computeLengthTable();
        if (arg <= 0.0F)
            return 0.0F;
        if (arg >= this.totalLength)
            return 1.0F;
        float accum = 0.0F;
        float prev = this.segmentLengths[0];
        for (int i = 1; i < this.segmentLengths.length; i++) {
            if (arg < prev) {
                float ratio = (arg - accum) / (prev - accum);
                float f = (float) (i - 1) / this.segmentLengths.length;
                float f2 = (float) i / this.segmentLengths.length;
                return f + (f2 - f) * ratio;
            }
            accum = prev;
            prev += this.segmentLengths[i];
        }
        float ratio = (arg - accum) / (prev - accum);
        float f = (float) (this.segmentLengths.length - 1) / this.segmentLengths.length;
        return f + (1.0F - f) * ratio;
    }

    float getArcLength() {
        if (this.totalLength == -1.0F)
            computeLengthTable();
        return this.totalLength;
    }

    /**
     * Same cubic as evaluate.
     */
    double[] evaluatePoint(float t) {
        double[] target = new double[3];
        float t2 = t * t;
        float t3 = t2 * t;

        double sx = 3 * (controlPoints[1].x - controlPoints[0].x);
        double bx = 3 * (controlPoints[2].x - controlPoints[1].x) - sx;
        target[0] = (controlPoints[3].x - controlPoints[0].x - sx - bx) * t3 + bx * t2 + sx * t + controlPoints[0].x;

        double sy = 3 * (controlPoints[1].y - controlPoints[0].y);
        double by = 3 * (controlPoints[2].y - controlPoints[1].y) - sy;
        target[1] = (controlPoints[3].y - controlPoints[0].y - sy - by) * t3 + by * t2 + sy * t + controlPoints[0].y;

        double sz = 3 * (controlPoints[1].z - controlPoints[0].z);
        double bz = 3 * (controlPoints[2].z - controlPoints[1].z) - sz;
        target[2] = (controlPoints[3].z - controlPoints[0].z - sz - bz) * t3 + bz * t2 + sz * t + controlPoints[0].z;

        return target;
    }

    float getLengthValue() {
        if (this.totalLength == -1.0F)
            computeLengthTable();
        return this.totalLength;
    }

    /**
     * Both fields are reset together, because lookups index segmentLengths whenever totalLength is
     * not -1.
     */
    void invalidate() {
        this.totalLength = -1.0F;
        this.segmentLengths = null;
    }

    double[] sample(float t) {
        double[] target = new double[3];
        float t2 = t * t;
        float t3 = t2 * t;

        double sx = 3 * (controlPoints[1].x - controlPoints[0].x);
        double bx = 3 * (controlPoints[2].x - controlPoints[1].x) - sx;
        target[0] = (controlPoints[3].x - controlPoints[0].x - sx - bx) * t3 + bx * t2 + sx * t + controlPoints[0].x;

        double sy = 3 * (controlPoints[1].y - controlPoints[0].y);
        double by = 3 * (controlPoints[2].y - controlPoints[1].y) - sy;
        target[1] = (controlPoints[3].y - controlPoints[0].y - sy - by) * t3 + by * t2 + sy * t + controlPoints[0].y;

        double sz = 3 * (controlPoints[1].z - controlPoints[0].z);
        double bz = 3 * (controlPoints[2].z - controlPoints[1].z) - sz;
        target[2] = (controlPoints[3].z - controlPoints[0].z - sz - bz) * t3 + bz * t2 + sz * t + controlPoints[0].z;

        return target;
    }

    /**
     * Same lookup as getTForLength.
     */
    float lengthToParameter(float arg) {
        if (this.totalLength == -1.0F)
            computeLengthTable();
        if (arg <= 0.0F)
            return 0.0F;
        if (arg >= this.totalLength)
            return 1.0F;
        float accum = 0.0F;
        float prev = this.segmentLengths[0];
        for (int i = 1; i < this.segmentLengths.length; i++) {
            if (arg < prev) {
                float ratio = (arg - accum) / (prev - accum);
                float f = (float) (i - 1) / this.segmentLengths.length;
                float f2 = (float) i / this.segmentLengths.length;
                return f + (f2 - f) * ratio;
            }
            accum = prev;
            prev += this.segmentLengths[i];
        }
        float ratio = (arg - accum) / (prev - accum);
        float f = (float) (this.segmentLengths.length - 1) / this.segmentLengths.length;
        return f + (1.0F - f) * ratio;
    }

    float lengthToT(float arg) {
        if (this.totalLength == -1.0F)
            computeLengthTable();
        if (arg <= 0.0F)
            return 0.0F;
        if (arg >= this.totalLength)
            return 1.0F;
        float accum = 0.0F;
        float prev = this.segmentLengths[0];
        for (int i = 1; i < this.segmentLengths.length; i++) {
            if (arg < prev) {
                float ratio = (arg - accum) / (prev - accum);
                float f = (float) (i - 1) / this.segmentLengths.length;
                float f2 = (float) i / this.segmentLengths.length;
                return f + (f2 - f) * ratio;
            }
            accum = prev;
            prev += this.segmentLengths[i];
        }
        float ratio = (arg - accum) / (prev - accum);
        float f = (float) (this.segmentLengths.length - 1) / this.segmentLengths.length;
        return f + (1.0F - f) * ratio;
    }

    float arcToParam(float arg) {
        if (this.totalLength == -1.0F)
            computeLengthTable();
        if (arg <= 0.0F)
            return 0.0F;
        if (arg >= this.totalLength)
            return 1.0F;
        float accum = 0.0F;
        float prev = this.segmentLengths[0];
        for (int i = 1; i < this.segmentLengths.length; i++) {
            if (arg < prev) {
                float ratio = (arg - accum) / (prev - accum);
                float f = (float) (i - 1) / this.segmentLengths.length;
                float f2 = (float) i / this.segmentLengths.length;
                return f + (f2 - f) * ratio;
            }
            accum = prev;
            prev += this.segmentLengths[i];
        }
        float ratio = (arg - accum) / (prev - accum);
        float f = (float) (this.segmentLengths.length - 1) / this.segmentLengths.length;
        return f + (1.0F - f) * ratio;
    }

    // Evaluates the cubic curve defined by the four control points at parameter t.
    double[] evaluate(float t) {
        // Returns a new array on each call, so computeLengthTable can keep the previous point
        // while evaluating the next.
        double[] target = new double[3];
        float t2 = t * t;
        float t3 = t2 * t;

        // Uses the power form of the cubic Bézier. With c = 3(P1 - P0), b = 3(P2 - P1) - c and a =
        // P3 - P0 - c - b, the point is a t^3 + b t^2 + c t + P0, which equals P0 at t = 0 and P3
        // at t = 1. Example on x with P0..P3 at 0, 1, 2, 3: c = 3, b = 0 and a = 0, so x = 3t.
        double sx = 3 * (controlPoints[1].x - controlPoints[0].x);
        double bx = 3 * (controlPoints[2].x - controlPoints[1].x) - sx;
        target[0] = (controlPoints[3].x - controlPoints[0].x - sx - bx) * t3 + bx * t2 + sx * t + controlPoints[0].x;

        double sy = 3 * (controlPoints[1].y - controlPoints[0].y);
        double by = 3 * (controlPoints[2].y - controlPoints[1].y) - sy;
        target[1] = (controlPoints[3].y - controlPoints[0].y - sy - by) * t3 + by * t2 + sy * t + controlPoints[0].y;

        double sz = 3 * (controlPoints[1].z - controlPoints[0].z);
        double bz = 3 * (controlPoints[2].z - controlPoints[1].z) - sz;
        target[2] = (controlPoints[3].z - controlPoints[0].z - sz - bz) * t3 + bz * t2 + sz * t + controlPoints[0].z;

        return target;
    }

    /**
     * Same two-pass build as computeLengthTable: it replaces segmentLengths with a new array and
     * sets totalLength from its sum.
     */
    void buildLengthTable() {
        int segs = 20;

        double[] prev = evaluate(0.0F);
        float total = 0.0F;
        Vector3 diff = Vector3.obtainZero();
        for (int i = 1; i <= segs; i++) {
            double[] curr = evaluate((float) i / segs);
            diff.x = (float) (curr[0] - prev[0]);
            diff.y = (float) (curr[1] - prev[1]);
            diff.z = (float) (curr[2] - prev[2]);
            total += diff.length();
            prev = curr;
        }

        int samplesPerSeg = (int) (total / 20.0F);
        if (samplesPerSeg < segs) {
            samplesPerSeg = segs;
        }
        this.segmentLengths = new float[samplesPerSeg];

        double[] point = evaluate(0.0F);
        total = 0.0F;
        for (int i = 1; i <= samplesPerSeg; i++) {
            double[] next = evaluate((float) i / samplesPerSeg);
            diff.x = (float) (next[0] - point[0]);
            diff.y = (float) (next[1] - point[1]);
            diff.z = (float) (next[2] - point[2]);
            float segLen = diff.length();
            total += segLen;
            this.segmentLengths[i - 1] = segLen;
            point = next;
        }
        this.totalLength = total;
    }

    void rebuildLengthTable() {
        int segs = 20;

        double[] prev = evaluate(0.0F);
        float total = 0.0F;
        Vector3 diff = Vector3.obtainZero();
        for (int i = 1; i <= segs; i++) {
            double[] curr = evaluate((float) i / segs);
            diff.x = (float) (curr[0] - prev[0]);
            diff.y = (float) (curr[1] - prev[1]);
            diff.z = (float) (curr[2] - prev[2]);
            total += diff.length();
            prev = curr;
        }

        int samplesPerSeg = (int) (total / 20.0F);
        if (samplesPerSeg < segs) {
            samplesPerSeg = segs;
        }
        this.segmentLengths = new float[samplesPerSeg];

        double[] point = evaluate(0.0F);
        total = 0.0F;
        for (int i = 1; i <= samplesPerSeg; i++) {
            double[] next = evaluate((float) i / samplesPerSeg);
            diff.x = (float) (next[0] - point[0]);
            diff.y = (float) (next[1] - point[1]);
            diff.z = (float) (next[2] - point[2]);
            float segLen = diff.length();
            total += segLen;
            this.segmentLengths[i - 1] = segLen;
            point = next;
        }
        this.totalLength = total;
    }
}
