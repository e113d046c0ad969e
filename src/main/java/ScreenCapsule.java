/**
 * Screen-space capsule built by projecting the vertical centre axis of a box,
 * used for hit-testing screen points.
 */
public class ScreenCapsule {
    /**
     * Endpoint 1 comes from box.minY and endpoint 2 from box.maxY, both in screen units. They
     * are only meaningful while visible is true.
     */
    public int screenY1;
    /**
     * Horizontal screen position of endpoint 1. It is set by a projectBox call from the direct
     * projection when endpoint 1 passes the front test, or from the interpolated point when only
     * endpoint 1 fails it.
     */
    public int screenX1;
    /**
     * Screen-space half-thickness of the capsule. The containsPoint methods compare squared
     * distances against radius * radius, so the sign of radius does not change their result. It
     * keeps its previous value when a projection ends with visible false.
     */
    public int radius;
    public int screenX2;
    public int screenY2;
    /**
     * Starts false, so every containsPoint method returns false until a projectBox call succeeds.
     * Each projectBox call sets it true first and clears it only when both endpoints fail the
     * front test.
     */
    public boolean visible = false;

    /**
     * Projects the box's top and bottom centre points through viewMatrix and cuts the segment
     * where one end fails z >= -w. It then derives a screen radius from the box's horizontal
     * diagonal. centerX and centerY are added after scaling by scaleX and scaleY, so they act as
     * the screen origin.
     */
    public void projectBox(BoundsVisibility box, Matrix4x4 projMatrix, Matrix4x4 viewMatrix,
                           float centerX, float centerY, float scaleX, float scaleY) {
        // Set when at least one endpoint fails the front test, so the clipping step below only
        // runs in that case.
        boolean behind = false;
        visible = true;

        // The float sum is truncated to int before the shift, and >> 1 rounds toward negative
        // infinity. For example, minX 1.5 and maxX 4.0 give 5.5, then 5, then 2; a sum of -3 gives
        // -2.
        int midX = (int) (box.minX + box.maxX) >> 1;
        int midZ = (int) (box.minZ + box.maxZ) >> 1;

        // Point 1 (top)
        int pointX = midX;
        int pointY = (int) box.minY;
        int pointZ = midZ;
        // values is read as row + 4 * column, so x1, y1, z1 and w1 are the four rows of viewMatrix
        // applied to (pointX, pointY, pointZ, 1). Indices 12 to 15 supply the translation.
        float x1 = viewMatrix.values[0] * pointX + viewMatrix.values[4] * pointY
                 + viewMatrix.values[8] * pointZ + viewMatrix.values[12];
        float y1 = viewMatrix.values[1] * pointX + viewMatrix.values[5] * pointY
                 + viewMatrix.values[9] * pointZ + viewMatrix.values[13];
        float z1 = viewMatrix.values[2] * pointX + viewMatrix.values[6] * pointY
                 + viewMatrix.values[10] * pointZ + viewMatrix.values[14];
        float w1 = viewMatrix.values[3] * pointX + viewMatrix.values[7] * pointY
                 + viewMatrix.values[11] * pointZ + viewMatrix.values[15];

        // The perspective divide is done only for a point with z >= -w. When the test fails,
        // screenX1 and screenY1 are left untouched here and are rewritten by the clipping step,
        // unless both ends fail.
        if (z1 >= -w1) {
            screenX1 = (int) (centerX + scaleX * x1 / w1);
            screenY1 = (int) (centerY + scaleY * y1 / w1);
        } else {
            behind = true;
        }

        // Point 2 (bottom)
        pointX = midX;
        // Endpoint 2 shares the x and z centre and differs only in height, so the segment runs
        // along the box's vertical axis.
        pointY = (int) box.maxY;
        pointZ = midZ;
        float x2 = viewMatrix.values[0] * pointX + viewMatrix.values[4] * pointY
                 + viewMatrix.values[8] * pointZ + viewMatrix.values[12];
        float y2 = viewMatrix.values[1] * pointX + viewMatrix.values[5] * pointY
                 + viewMatrix.values[9] * pointZ + viewMatrix.values[13];
        float z2 = viewMatrix.values[2] * pointX + viewMatrix.values[6] * pointY
                 + viewMatrix.values[10] * pointZ + viewMatrix.values[14];
        float w2 = viewMatrix.values[3] * pointX + viewMatrix.values[7] * pointY
                 + viewMatrix.values[11] * pointZ + viewMatrix.values[15];

        // Same front test as endpoint 1; a failure here is handled by the last clipping branch.
        if (z2 >= -w2) {
            screenX2 = (int) (centerX + scaleX * x2 / w2);
            screenY2 = (int) (centerY + scaleY * y2 / w2);
        } else {
            behind = true;
        }

        // Handle points clipped by the near plane
        if (behind) {
            // When both ends fail, nothing else is written, so the screen fields and radius keep
            // the values of an earlier call while visible is false.
            if (z1 < -w1 && z2 < -w2) {
                visible = false;
            } else if (z1 < -w1) {
                // The clipped endpoint is replaced by a point on the line through both endpoints,
                // interpolated in x, y and w by factor t. z is not needed for the screen position.
                // The divisor is below zero here, since z1 + w1 is negative and z2 + w2 is not,
                // so t lies between 0 and 1.
                float t = (z1 + w1) / ((z1 + w1) - (z2 + w2));
                // Worked case: z1 + w1 = -2 and z2 + w2 = 6 give t = -2 / -8 = 0.25. The new
                // endpoint 1 sits a quarter of the way toward endpoint 2, where z + w is zero.
                float xInt = x1 + t * (x2 - x1);
                float yInt = y1 + t * (y2 - y1);
                float wInt = w1 + t * (w2 - w1);
                screenX1 = (int) (centerX + scaleX * xInt / wInt);
                screenY1 = (int) (centerY + scaleY * yInt / wInt);
            } else if (z2 < -w2) {
                // Mirror of the branch above with t measured from endpoint 2 toward endpoint 1, so
                // screenX1 and screenY1 stay as projected directly. Here z2 + w2 is negative and
                // z1 + w1 is not.
                float t = (z2 + w2) / ((z2 + w2) - (z1 + w1));
                float xInt = x2 + t * (x1 - x2);
                float yInt = y2 + t * (y1 - y2);
                float wInt = w2 + t * (w1 - w2);
                screenX2 = (int) (centerX + scaleX * xInt / wInt);
                screenY2 = (int) (centerY + scaleY * yInt / wInt);
            }
        }

        // Calculate radius
        if (visible) {
            // Half of the diagonal of the box's X-Z footprint. For example, a width of 6 and a
            // depth of 8 give sqrt(36 + 64) = 10, so halfWidth is 5.
            float halfWidth = (float) Math.sqrt(Math.pow(box.maxX - box.minX, 2.0)
                    + Math.pow(box.maxZ - box.minZ, 2.0)) / 2.0f;

            // Picks the endpoint with the larger z / w, taken from the unprojected values computed
            // before any clipping. A tie goes to endpoint 2.
            if (z1 / w1 > z2 / w2) {
                // Only the x and w rows are shifted: halfWidth times projMatrix column 0 plus its
                // translation column. radius is therefore the screen x of that shifted point,
                // centerX + scaleX * edgeX / edgeW, minus the chosen endpoint's screenX.
                float edgeX = x1 + projMatrix.values[0] * halfWidth + projMatrix.values[12];
                float edgeW = w1 + projMatrix.values[3] * halfWidth + projMatrix.values[15];
                radius = (int) (centerX - screenX1 + scaleX * edgeX / edgeW);
            } else {
                // Same radius construction built on endpoint 2's x2 and w2, measured against
                // screenX2.
                float edgeX = x2 + projMatrix.values[0] * halfWidth + projMatrix.values[12];
                float edgeW = w2 + projMatrix.values[3] * halfWidth + projMatrix.values[15];
                radius = (int) (centerX - screenX2 + scaleX * edgeX / edgeW);
            }
            visible = true;
        }
    }

    /**
     * Returns true when (x, y) lies strictly within radius of the segment from (screenX1,
     * screenY1) to (screenX2, screenY2). It reads only the fields written by a projectBox call, so
     * one of those must run first for a meaningful answer.
     */
    public boolean containsPoint(int x, int y) {
        if (!visible)
            return false;

        // ax and bx hold the segment vector and c its squared length. A zero-length segment gives
        // c = 0, but then k is also 0 and the first branch returns before any division by c.
        int ax = screenX2 - screenX1;
        int bx = screenY2 - screenY1;
        int c = ax * ax + bx * bx;

        // k is the dot product of (x - screenX1, y - screenY1) with the segment vector. It
        // measures how far along the segment the point falls, in units of c.
        int k = ((x * ax + y * bx) - (screenX1 * ax + screenY1 * bx));

        // A point at or before endpoint 1 along the segment is tested against the circle around
        // endpoint 1. For endpoints (0,0) and (10,0), the point (-2,1) gives k = -20 and a squared
        // distance of 5.
        if (k <= 0) {
            ax = screenX1 - x;
            bx = screenY1 - y;

            if (ax * ax + bx * bx < radius * radius)
                return true;

            return false;
        }

        // A point past endpoint 2 is tested against the circle around endpoint 2. For the same
        // segment, (13,0) gives k = 130 > 100 and a squared distance of 9, which fails against
        // radius 3 because the test is strict.
        if (k > c) {
            ax = screenX2 - x;
            bx = screenY2 - y;

            if (ax * ax + bx * bx < radius * radius)
                return true;

            return false;
        }

        // Here 0 < k <= c, and t = k / c is formed in fixed point. With 10 fractional bits, k must
        // fit in 21 bits (2097151 is 2^21 - 1) so that k << 10 stays below 2^31. Larger k uses 5
        // bits instead, giving up precision for headroom.
        int scale = 10;
        if (k != (k & 2097151))
            scale = 5;

        // Worked case: endpoints (0,0) and (10,0) and the point (5,2) give c = 100 and k = 50.
        // Then 50 << 10 = 51200 and 51200 / 100 = 512, which is 0.5 with 10 fractional bits.
        k <<= scale;
        k /= c;

        // ax and bx still hold the segment vector, because the branches that overwrote them have
        // returned. Scaling by k and shifting back gives the nearest point on the segment, which
        // is (5,0) in the example, minus (x, y); that leaves (0,-2).
        ax = (screenX1 + ((ax * k) >> scale)) - x;
        bx = (screenY1 + ((bx * k) >> scale)) - y;

        // A point exactly radius away counts as outside. In the example, the squared distance 4 <
        // 9 is a hit for radius 3.
        if (ax * ax + bx * bx < radius * radius)
            return true;
        else
            return false;
    }

    /**
     * Runs the same steps as projectBox. Here w1, h1, d1 and w03 are the four rows of viewMatrix
     * applied to endpoint 1, and w2, h2, d2 and w04 the same rows for endpoint 2.
     */
    public void projectBox2(BoundsVisibility box, Matrix4x4 projMatrix, Matrix4x4 viewMatrix,
            float centerX, float centerY, float scaleX, float scaleY) {
        boolean behind = false;
        visible = true;

        // The int cast applies to the float sum before the shift, as in projectBox.
        int midX = (int) (box.minX + box.maxX) >> 1;
        int midZ = (int) (box.minZ + box.maxZ) >> 1;

        int pointX = midX;
        int pointY = (int) box.minY;
        int pointZ = midZ;
        float w1 = viewMatrix.values[0] * pointX + viewMatrix.values[4] * pointY
                + viewMatrix.values[8] * pointZ + viewMatrix.values[12];
        float h1 = viewMatrix.values[1] * pointX + viewMatrix.values[5] * pointY
                + viewMatrix.values[9] * pointZ + viewMatrix.values[13];
        float d1 = viewMatrix.values[2] * pointX + viewMatrix.values[6] * pointY
                + viewMatrix.values[10] * pointZ + viewMatrix.values[14];
        float w03 = viewMatrix.values[3] * pointX + viewMatrix.values[7] * pointY
                + viewMatrix.values[11] * pointZ + viewMatrix.values[15];

        // d1 >= -w03 is the front test, and w03 is the perspective divisor for endpoint 1.
        if (d1 >= -w03) {
            screenX1 = (int) (centerX + scaleX * w1 / w03);
            screenY1 = (int) (centerY + scaleY * h1 / w03);
        } else {
            behind = true;
        }

        pointX = midX;
        pointY = (int) box.maxY;
        pointZ = midZ;
        float w2 = viewMatrix.values[0] * pointX + viewMatrix.values[4] * pointY
                + viewMatrix.values[8] * pointZ + viewMatrix.values[12];
        float h2 = viewMatrix.values[1] * pointX + viewMatrix.values[5] * pointY
                + viewMatrix.values[9] * pointZ + viewMatrix.values[13];
        float d2 = viewMatrix.values[2] * pointX + viewMatrix.values[6] * pointY
                + viewMatrix.values[10] * pointZ + viewMatrix.values[14];
        float w04 = viewMatrix.values[3] * pointX + viewMatrix.values[7] * pointY
                + viewMatrix.values[11] * pointZ + viewMatrix.values[15];

        // Same front test for endpoint 2, with w04 as its divisor.
        if (d2 >= -w04) {
            screenX2 = (int) (centerX + scaleX * w2 / w04);
            screenY2 = (int) (centerY + scaleY * h2 / w04);
        } else {
            behind = true;
        }

        if (behind) {
            // Both ends failing leaves every field except visible untouched.
            if (d1 < -w03 && d2 < -w04) {
                visible = false;
            } else if (d1 < -w03) {
                // alpha is built the way t is in projectBox. For example, d1 + w03 = -1 and d2 +
                // w04 = 3 give alpha = -1 / -4 = 0.25.
                float alpha = (d1 + w03) / ((d1 + w03) - (d2 + w04));
                float newW1 = w1 + alpha * (w2 - w1);
                float newH1 = h1 + alpha * (h2 - h1);
                float newW03 = w03 + alpha * (w04 - w03);
                screenX1 = (int) (centerX + scaleX * newW1 / newW03);
                screenY1 = (int) (centerY + scaleY * newH1 / newW03);
            } else if (d2 < -w04) {
                // Measured from endpoint 2 toward endpoint 1, so only screenX2 and screenY2 are
                // replaced.
                float alpha = (d2 + w04) / ((d2 + w04) - (d1 + w03));
                float newW2 = w2 + alpha * (w1 - w2);
                float newH2 = h2 + alpha * (h1 - h2);
                float newW04 = w04 + alpha * (w03 - w04);
                screenX2 = (int) (centerX + scaleX * newW2 / newW04);
                screenY2 = (int) (centerY + scaleY * newH2 / newW04);
            }
        }

        if (visible) {
            // halfWidth is half the X-Z diagonal of the box, as in projectBox.
            float halfWidth = (float) Math.sqrt(Math.pow(box.maxX - box.minX, 2.0)
                    + Math.pow(box.maxZ - box.minZ, 2.0)) / 2.0f;

            // The endpoint with the larger d / w ratio sets the radius; a tie goes to endpoint 2.
            if ((d1 / w03) > (d2 / w04)) {
                float relative_w = w1 + projMatrix.values[0] * halfWidth + projMatrix.values[12];
                float relative_w0 = w03 + projMatrix.values[3] * halfWidth + projMatrix.values[15];
                radius = (int) (centerX - screenX1 + scaleX * relative_w / relative_w0);
            } else {
                float relative_w = w2 + projMatrix.values[0] * halfWidth + projMatrix.values[12];
                float relative_w0 = w04 + projMatrix.values[3] * halfWidth + projMatrix.values[15];
                radius = (int) (centerX - screenX2 + scaleX * relative_w / relative_w0);
            }
            visible = true;
        }
    }

    /**
     * Same capsule test as containsPoint on the same fields, so with equal state both return the
     * same result.
     */
    public boolean containsPoint2(int x, int y) {
        if (!visible)
            return false;

        int ax = screenX2 - screenX1;
        int bx = screenY2 - screenY1;
        // If both endpoints coincide, c is 0 and k is 0, so the endpoint-1 circle test handles it.
        int c = ax * ax + bx * bx;

        int k = ((x * ax + y * bx) - (screenX1 * ax + screenY1 * bx));

        if (k <= 0) {
            ax = screenX1 - x;
            bx = screenY1 - y;

            if (ax * ax + bx * bx < radius * radius)
                return true;

            return false;
        }

        if (k > c) {
            ax = screenX2 - x;
            bx = screenY2 - y;

            if (ax * ax + bx * bx < radius * radius)
                return true;

            return false;
        }

        int scale = 10;
        // The mask keeps the low 21 bits, so this check only picks 10 fractional bits when k << 10
        // fits in an int.
        if (k != (k & 2097151))
            scale = 5;

        k <<= scale;
        k /= c;

        ax = (screenX1 + ((ax * k) >> scale)) - x;
        bx = (screenY1 + ((bx * k) >> scale)) - y;

        if (ax * ax + bx * bx < radius * radius)
            return true;
        else
            return false;
    }

    /**
     * Same capsule test as containsPoint, reading the fields set by any projectBox variant.
     */
    public boolean containsPoint3(int x, int y) {
        if (!visible)
            return false;

        int ax = screenX2 - screenX1;
        int bx = screenY2 - screenY1;
        int c = ax * ax + bx * bx;

        // The subtraction shifts the dot product so that it is measured from endpoint 1 rather
        // than from the screen origin.
        int k = ((x * ax + y * bx) - (screenX1 * ax + screenY1 * bx));

        if (k <= 0) {
            ax = screenX1 - x;
            bx = screenY1 - y;

            if (ax * ax + bx * bx < radius * radius)
                return true;

            return false;
        }

        if (k > c) {
            ax = screenX2 - x;
            bx = screenY2 - y;

            if (ax * ax + bx * bx < radius * radius)
                return true;

            return false;
        }

        int scale = 10;
        if (k != (k & 2097151))
            scale = 5;

        // k becomes t = k / c in fixed point with scale fractional bits. Integer division
        // truncates, so t is rounded down toward endpoint 1.
        k <<= scale;
        k /= c;

        // The product is shifted back by the same scale, so the nearest point is rounded to whole
        // screen units before the distance is taken.
        ax = (screenX1 + ((ax * k) >> scale)) - x;
        bx = (screenY1 + ((bx * k) >> scale)) - y;

        if (ax * ax + bx * bx < radius * radius)
            return true;
        else
            return false;
    }

    /**
     * Same capsule test as containsPoint; visible false rejects every point before any field is
     * read.
     */
    public boolean containsPoint4(int x, int y) {
        if (!visible)
            return false;

        int ax = screenX2 - screenX1;
        int bx = screenY2 - screenY1;
        int c = ax * ax + bx * bx;

        int k = ((x * ax + y * bx) - (screenX1 * ax + screenY1 * bx));

        if (k <= 0) {
            ax = screenX1 - x;
            bx = screenY1 - y;

            if (ax * ax + bx * bx < radius * radius)
                return true;

            return false;
        }

        // Equality k == c falls through to the middle case, where t works out to exactly one and
        // the nearest point is endpoint 2.
        if (k > c) {
            ax = screenX2 - x;
            bx = screenY2 - y;

            if (ax * ax + bx * bx < radius * radius)
                return true;

            return false;
        }

        int scale = 10;
        if (k != (k & 2097151))
            scale = 5;

        k <<= scale;
        k /= c;

        ax = (screenX1 + ((ax * k) >> scale)) - x;
        bx = (screenY1 + ((bx * k) >> scale)) - y;

        // The squared distance is compared with radius squared, which avoids a square root.
        if (ax * ax + bx * bx < radius * radius)
            return true;
        else
            return false;
    }

    /**
     * Same capsule test as containsPoint, with the same fixed-point steps and strict comparison.
     */
    public boolean containsPoint5(int x, int y) {
        if (!visible)
            return false;

        int ax = screenX2 - screenX1;
        int bx = screenY2 - screenY1;
        int c = ax * ax + bx * bx;

        int k = ((x * ax + y * bx) - (screenX1 * ax + screenY1 * bx));

        // k == 0 means the point lies on the line through endpoint 1 perpendicular to the segment,
        // so the endpoint-1 circle gives the answer.
        if (k <= 0) {
            ax = screenX1 - x;
            bx = screenY1 - y;

            if (ax * ax + bx * bx < radius * radius)
                return true;

            return false;
        }

        if (k > c) {
            ax = screenX2 - x;
            bx = screenY2 - y;

            if (ax * ax + bx * bx < radius * radius)
                return true;

            return false;
        }

        // The scale chosen here must match the shift applied below, since t and the product share
        // those fractional bits.
        int scale = 10;
        if (k != (k & 2097151))
            scale = 5;

        k <<= scale;
        k /= c;

        ax = (screenX1 + ((ax * k) >> scale)) - x;
        bx = (screenY1 + ((bx * k) >> scale)) - y;

        if (ax * ax + bx * bx < radius * radius)
            return true;
        else
            return false;
    }

    /**
     * Runs the same projection, clipping and radius steps as projectBox2, writing the same fields.
     */
    public void projectBox3(BoundsVisibility box, Matrix4x4 projMatrix, Matrix4x4 viewMatrix,
            float centerX, float centerY, float scaleX, float scaleY) {
        boolean behind = false;
        visible = true;

        int midX = (int) (box.minX + box.maxX) >> 1;
        int midZ = (int) (box.minZ + box.maxZ) >> 1;

        int pointX = midX;
        int pointY = (int) box.minY;
        int pointZ = midZ;
        float w1 = viewMatrix.values[0] * pointX + viewMatrix.values[4] * pointY
                + viewMatrix.values[8] * pointZ + viewMatrix.values[12];
        float h1 = viewMatrix.values[1] * pointX + viewMatrix.values[5] * pointY
                + viewMatrix.values[9] * pointZ + viewMatrix.values[13];
        float d1 = viewMatrix.values[2] * pointX + viewMatrix.values[6] * pointY
                + viewMatrix.values[10] * pointZ + viewMatrix.values[14];
        float w03 = viewMatrix.values[3] * pointX + viewMatrix.values[7] * pointY
                + viewMatrix.values[11] * pointZ + viewMatrix.values[15];

        // Front test for endpoint 1; the divide by w03 happens only on success.
        if (d1 >= -w03) {
            screenX1 = (int) (centerX + scaleX * w1 / w03);
            screenY1 = (int) (centerY + scaleY * h1 / w03);
        } else {
            behind = true;
        }

        pointX = midX;
        pointY = (int) box.maxY;
        pointZ = midZ;
        float w2 = viewMatrix.values[0] * pointX + viewMatrix.values[4] * pointY
                + viewMatrix.values[8] * pointZ + viewMatrix.values[12];
        float h2 = viewMatrix.values[1] * pointX + viewMatrix.values[5] * pointY
                + viewMatrix.values[9] * pointZ + viewMatrix.values[13];
        float d2 = viewMatrix.values[2] * pointX + viewMatrix.values[6] * pointY
                + viewMatrix.values[10] * pointZ + viewMatrix.values[14];
        float w04 = viewMatrix.values[3] * pointX + viewMatrix.values[7] * pointY
                + viewMatrix.values[11] * pointZ + viewMatrix.values[15];

        if (d2 >= -w04) {
            screenX2 = (int) (centerX + scaleX * w2 / w04);
            screenY2 = (int) (centerY + scaleY * h2 / w04);
        } else {
            behind = true;
        }

        // Clipping runs only if at least one endpoint failed its front test.
        if (behind) {
            if (d1 < -w03 && d2 < -w04) {
                visible = false;
            } else if (d1 < -w03) {
                // alpha lies between 0 and 1 here, because d1 + w03 is negative and d2 + w04 is
                // not.
                float alpha = (d1 + w03) / ((d1 + w03) - (d2 + w04));
                float newW1 = w1 + alpha * (w2 - w1);
                float newH1 = h1 + alpha * (h2 - h1);
                float newW03 = w03 + alpha * (w04 - w03);
                screenX1 = (int) (centerX + scaleX * newW1 / newW03);
                screenY1 = (int) (centerY + scaleY * newH1 / newW03);
            } else if (d2 < -w04) {
                float alpha = (d2 + w04) / ((d2 + w04) - (d1 + w03));
                float newW2 = w2 + alpha * (w1 - w2);
                float newH2 = h2 + alpha * (h1 - h2);
                float newW04 = w04 + alpha * (w03 - w04);
                screenX2 = (int) (centerX + scaleX * newW2 / newW04);
                screenY2 = (int) (centerY + scaleY * newH2 / newW04);
            }
        }

        if (visible) {
            float halfWidth = (float) Math.sqrt(Math.pow(box.maxX - box.minX, 2.0)
                    + Math.pow(box.maxZ - box.minZ, 2.0)) / 2.0f;

            // The ratios use the unclipped d and w values from the projection above.
            if ((d1 / w03) > (d2 / w04)) {
                float relative_w = w1 + projMatrix.values[0] * halfWidth + projMatrix.values[12];
                float relative_w0 = w03 + projMatrix.values[3] * halfWidth + projMatrix.values[15];
                radius = (int) (centerX - screenX1 + scaleX * relative_w / relative_w0);
            } else {
                float relative_w = w2 + projMatrix.values[0] * halfWidth + projMatrix.values[12];
                float relative_w0 = w04 + projMatrix.values[3] * halfWidth + projMatrix.values[15];
                radius = (int) (centerX - screenX2 + scaleX * relative_w / relative_w0);
            }
            visible = true;
        }
    }

    /**
     * Runs the same projection, clipping and radius steps as projectBox2 on the same fields.
     */
    public void projectBox4(BoundsVisibility box, Matrix4x4 projMatrix, Matrix4x4 viewMatrix,
            float centerX, float centerY, float scaleX, float scaleY) {
        boolean behind = false;
        visible = true;

        int midX = (int) (box.minX + box.maxX) >> 1;
        int midZ = (int) (box.minZ + box.maxZ) >> 1;

        int pointX = midX;
        int pointY = (int) box.minY;
        int pointZ = midZ;
        float w1 = viewMatrix.values[0] * pointX + viewMatrix.values[4] * pointY
                + viewMatrix.values[8] * pointZ + viewMatrix.values[12];
        float h1 = viewMatrix.values[1] * pointX + viewMatrix.values[5] * pointY
                + viewMatrix.values[9] * pointZ + viewMatrix.values[13];
        float d1 = viewMatrix.values[2] * pointX + viewMatrix.values[6] * pointY
                + viewMatrix.values[10] * pointZ + viewMatrix.values[14];
        float w03 = viewMatrix.values[3] * pointX + viewMatrix.values[7] * pointY
                + viewMatrix.values[11] * pointZ + viewMatrix.values[15];

        // When this fails, screenX1 and screenY1 are written only by the clipping branch below.
        if (d1 >= -w03) {
            screenX1 = (int) (centerX + scaleX * w1 / w03);
            screenY1 = (int) (centerY + scaleY * h1 / w03);
        } else {
            behind = true;
        }

        pointX = midX;
        pointY = (int) box.maxY;
        pointZ = midZ;
        float w2 = viewMatrix.values[0] * pointX + viewMatrix.values[4] * pointY
                + viewMatrix.values[8] * pointZ + viewMatrix.values[12];
        float h2 = viewMatrix.values[1] * pointX + viewMatrix.values[5] * pointY
                + viewMatrix.values[9] * pointZ + viewMatrix.values[13];
        float d2 = viewMatrix.values[2] * pointX + viewMatrix.values[6] * pointY
                + viewMatrix.values[10] * pointZ + viewMatrix.values[14];
        float w04 = viewMatrix.values[3] * pointX + viewMatrix.values[7] * pointY
                + viewMatrix.values[11] * pointZ + viewMatrix.values[15];

        if (d2 >= -w04) {
            screenX2 = (int) (centerX + scaleX * w2 / w04);
            screenY2 = (int) (centerY + scaleY * h2 / w04);
        } else {
            behind = true;
        }

        if (behind) {
            if (d1 < -w03 && d2 < -w04) {
                visible = false;
            } else if (d1 < -w03) {
                // Interpolating x, y and w by the same alpha keeps the new point on the projected
                // line between the two endpoints.
                float alpha = (d1 + w03) / ((d1 + w03) - (d2 + w04));
                float newW1 = w1 + alpha * (w2 - w1);
                float newH1 = h1 + alpha * (h2 - h1);
                float newW03 = w03 + alpha * (w04 - w03);
                screenX1 = (int) (centerX + scaleX * newW1 / newW03);
                screenY1 = (int) (centerY + scaleY * newH1 / newW03);
            } else if (d2 < -w04) {
                float alpha = (d2 + w04) / ((d2 + w04) - (d1 + w03));
                float newW2 = w2 + alpha * (w1 - w2);
                float newH2 = h2 + alpha * (h1 - h2);
                float newW04 = w04 + alpha * (w03 - w04);
                screenX2 = (int) (centerX + scaleX * newW2 / newW04);
                screenY2 = (int) (centerY + scaleY * newH2 / newW04);
            }
        }

        if (visible) {
            float halfWidth = (float) Math.sqrt(Math.pow(box.maxX - box.minX, 2.0)
                    + Math.pow(box.maxZ - box.minZ, 2.0)) / 2.0f;

            // The larger d / w endpoint anchors the radius measurement.
            if ((d1 / w03) > (d2 / w04)) {
                float relative_w = w1 + projMatrix.values[0] * halfWidth + projMatrix.values[12];
                float relative_w0 = w03 + projMatrix.values[3] * halfWidth + projMatrix.values[15];
                radius = (int) (centerX - screenX1 + scaleX * relative_w / relative_w0);
            } else {
                float relative_w = w2 + projMatrix.values[0] * halfWidth + projMatrix.values[12];
                float relative_w0 = w04 + projMatrix.values[3] * halfWidth + projMatrix.values[15];
                radius = (int) (centerX - screenX2 + scaleX * relative_w / relative_w0);
            }
            visible = true;
        }
    }

    /**
     * Runs the same projection, clipping and radius steps as projectBox2; the containsPoint
     * methods read its results.
     */
    public void projectBox5(BoundsVisibility box, Matrix4x4 projMatrix, Matrix4x4 viewMatrix,
            float centerX, float centerY, float scaleX, float scaleY) {
        boolean behind = false;
        visible = true;

        int midX = (int) (box.minX + box.maxX) >> 1;
        int midZ = (int) (box.minZ + box.maxZ) >> 1;

        int pointX = midX;
        int pointY = (int) box.minY;
        int pointZ = midZ;
        float w1 = viewMatrix.values[0] * pointX + viewMatrix.values[4] * pointY
                + viewMatrix.values[8] * pointZ + viewMatrix.values[12];
        float h1 = viewMatrix.values[1] * pointX + viewMatrix.values[5] * pointY
                + viewMatrix.values[9] * pointZ + viewMatrix.values[13];
        float d1 = viewMatrix.values[2] * pointX + viewMatrix.values[6] * pointY
                + viewMatrix.values[10] * pointZ + viewMatrix.values[14];
        float w03 = viewMatrix.values[3] * pointX + viewMatrix.values[7] * pointY
                + viewMatrix.values[11] * pointZ + viewMatrix.values[15];

        if (d1 >= -w03) {
            screenX1 = (int) (centerX + scaleX * w1 / w03);
            screenY1 = (int) (centerY + scaleY * h1 / w03);
        } else {
            behind = true;
        }

        pointX = midX;
        pointY = (int) box.maxY;
        pointZ = midZ;
        float w2 = viewMatrix.values[0] * pointX + viewMatrix.values[4] * pointY
                + viewMatrix.values[8] * pointZ + viewMatrix.values[12];
        float h2 = viewMatrix.values[1] * pointX + viewMatrix.values[5] * pointY
                + viewMatrix.values[9] * pointZ + viewMatrix.values[13];
        float d2 = viewMatrix.values[2] * pointX + viewMatrix.values[6] * pointY
                + viewMatrix.values[10] * pointZ + viewMatrix.values[14];
        float w04 = viewMatrix.values[3] * pointX + viewMatrix.values[7] * pointY
                + viewMatrix.values[11] * pointZ + viewMatrix.values[15];

        // Front test for endpoint 2, with w04 as its divisor.
        if (d2 >= -w04) {
            screenX2 = (int) (centerX + scaleX * w2 / w04);
            screenY2 = (int) (centerY + scaleY * h2 / w04);
        } else {
            behind = true;
        }

        if (behind) {
            if (d1 < -w03 && d2 < -w04) {
                visible = false;
            } else if (d1 < -w03) {
                float alpha = (d1 + w03) / ((d1 + w03) - (d2 + w04));
                float newW1 = w1 + alpha * (w2 - w1);
                float newH1 = h1 + alpha * (h2 - h1);
                float newW03 = w03 + alpha * (w04 - w03);
                screenX1 = (int) (centerX + scaleX * newW1 / newW03);
                screenY1 = (int) (centerY + scaleY * newH1 / newW03);
            } else if (d2 < -w04) {
                // Here d2 + w04 is negative and d1 + w03 is not, so alpha lies between 0 and 1
                // measured from endpoint 2.
                float alpha = (d2 + w04) / ((d2 + w04) - (d1 + w03));
                float newW2 = w2 + alpha * (w1 - w2);
                float newH2 = h2 + alpha * (h1 - h2);
                float newW04 = w04 + alpha * (w03 - w04);
                screenX2 = (int) (centerX + scaleX * newW2 / newW04);
                screenY2 = (int) (centerY + scaleY * newH2 / newW04);
            }
        }

        if (visible) {
            float halfWidth = (float) Math.sqrt(Math.pow(box.maxX - box.minX, 2.0)
                    + Math.pow(box.maxZ - box.minZ, 2.0)) / 2.0f;

            if ((d1 / w03) > (d2 / w04)) {
                float relative_w = w1 + projMatrix.values[0] * halfWidth + projMatrix.values[12];
                float relative_w0 = w03 + projMatrix.values[3] * halfWidth + projMatrix.values[15];
                // The radius is the screen x of the offset point minus screenX1. That screenX1 may
                // be the clipped value written above.
                radius = (int) (centerX - screenX1 + scaleX * relative_w / relative_w0);
            } else {
                float relative_w = w2 + projMatrix.values[0] * halfWidth + projMatrix.values[12];
                float relative_w0 = w04 + projMatrix.values[3] * halfWidth + projMatrix.values[15];
                radius = (int) (centerX - screenX2 + scaleX * relative_w / relative_w0);
            }
            visible = true;
        }
    }
}
