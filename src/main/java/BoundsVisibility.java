/**
 * Holds an axis-aligned 3D box and tests whether its projection overlaps a screen rectangle. Each
 * test writes the box's eight corners into static scratch arrays shared by every instance and
 * transforms each corner by a 4x4 matrix. Corners that fail the z >= -w test are dropped, and the
 * rest are divided by w to get screen coordinates. The screen bounds of the kept corners are then
 * compared with the rectangle. The four public test methods contain the same code.
 */
public class BoundsVisibility
{

	/**
	 * The six extent fields are read by every test to build the corners, pairing each axis's min
	 * and max.
	 */
	public float minY;

	public float maxX;

	public float minZ;

	public float minX;

	public float maxY;

	public float maxZ;

	/**
	 * Scratch corner arrays, static and so shared by all instances; each test overwrites all eight
	 * entries before reading any of them.
	 */
	static float xs[];

	static float ys[];

	static float zs[];

	static {
		xs = new float[8];
		ys = new float[8];
		zs = new float[8];
	}

	/**
	 * Checks whether this box, projected with the given matrix, overlaps the given rectangle
	 *  
	 * @param oldX the X value of the rectangle's origin
	 * @param oldY the Y value of the rectangle's origin
	 * @param oldWidth the width of the rectangle
	 * @param oldHeight the height of the rectangle
	 * @param matrix The matrix used to project the box corners onto the destination surface 
	 * @param translationX the X offset added to the projected coordinates 
	 * @param translationY the Y offset added to the projected coordinates 
	 * @param projectionWidth the scale applied to the projected X coordinates
	 * @param projectionHeight the scale applied to the projected Y coordinates
	 * @return true when at least one corner was projected and the projected bounds 
	 *  overlap the specified rectangle, otherwise false
	 */
	public boolean isBoxOnScreen(int oldX, int oldY, int oldWidth, int oldHeight,
			Matrix4x4 matrix, float translationX, float translationY,
			float projectionWidth, float projectionHeight) {
		// Stays false unless at least one corner passes the clip test, so a box with no passing
		// corner is reported as not overlapping.
		boolean someBool = false;
		// Starting at the extreme floats lets the first kept corner set both the minimum and the
		// maximum.
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		// Corner index bits pick the extents: bit 0 selects maxX, bit 1 maxY and bit 2 maxZ, so
		// corner 5 (binary 101) is (maxX, minY, maxZ).
		xs[0] = this.minX;
		ys[0] = this.minY;
		zs[0] = this.minZ;
		xs[1] = this.maxX;
		ys[1] = this.minY;
		zs[1] = this.minZ;
		xs[2] = this.minX;
		ys[2] = this.maxY;
		zs[2] = this.minZ;
		xs[3] = this.maxX;
		ys[3] = this.maxY;
		zs[3] = this.minZ;
		xs[4] = this.minX;
		ys[4] = this.minY;
		zs[4] = this.maxZ;
		xs[5] = this.maxX;
		ys[5] = this.minY;
		zs[5] = this.maxZ;
		xs[6] = this.minX;
		ys[6] = this.maxY;
		zs[6] = this.maxZ;
		xs[7] = this.maxX;
		ys[7] = this.maxY;
		zs[7] = this.maxZ;
		// Each corner is transformed on its own, and only minima and maxima are kept, so corner
		// order does not change the result.
		for (int i = 0; i < 8; i++) {
			float x = xs[i];
			float y = ys[i];
			float z = zs[i];
			// The matrix is read as values[row + 4 * column], so values[2], [6], [10] and [14]
			// form the third output row, and [12] to [15] carry the fourth column's contribution.
			float cameraSpaceZ = matrix.values[2] * x
					+ matrix.values[6] * y
					+ matrix.values[10] * z
					+ matrix.values[14];
			float cameraSpaceW = matrix.values[3] * x
					+ matrix.values[7] * y
					+ matrix.values[11] * z
					+ matrix.values[15];
			// W is computed before the test because both the test and the later divide need it;
			// corners with z below -w are skipped entirely.
			if (cameraSpaceZ >= -cameraSpaceW) {
				float clipX = matrix.values[0] * x
						+ matrix.values[4] * y
						+ matrix.values[8] * z
						+ matrix.values[12];
				float clipY = matrix.values[1] * x
						+ matrix.values[5] * y
						+ matrix.values[9] * z
						+ matrix.values[13];
				// The sum is divided by w after scaling: with translationX 400, projectionWidth
				// 400, clipX 0.5 and w 1, screenX is 400 + 400 * 0.5 = 600.
				float screenX = translationX + projectionWidth * clipX
						/ cameraSpaceW;
				float screenY = translationY + projectionHeight * clipY
						/ cameraSpaceW;
				// The four checks are independent rather than else-if, because the first kept
				// corner must set the minimum and the maximum together.
				if (screenX < minX) {
					minX = screenX;
				}
				if (screenX > maxX) {
					maxX = screenX;
				}
				if (screenY < minY) {
					minY = screenY;
				}
				if (screenY > maxY) {
					maxY = screenY;
				}
				someBool = true;
			}
		}
		// Overlap is strict on both axes: a rectangle at oldX 0 with oldWidth 100 overlaps only
		// when minX < 100 and maxX > 0, so bounds that merely touch an edge do not count.
		if (someBool && (oldX + oldWidth) > minX && (oldX < maxX)
				&& oldY + oldHeight > minY && oldY < maxY)
			return true;
		return false;
	}
	
	/**
	 * Same test as isBoxOnScreen, including its use of the shared corner arrays.
	 */
	public boolean isBoxOnScreenAlt(int oldX, int oldY, int oldWidth, int oldHeight,
			Matrix4x4 matrix, float translationX, float translationY,
			float projectionWidth, float projectionHeight) {
		boolean someBool = false;
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		xs[0] = this.minX;
		ys[0] = this.minY;
		zs[0] = this.minZ;
		xs[1] = this.maxX;
		ys[1] = this.minY;
		zs[1] = this.minZ;
		xs[2] = this.minX;
		ys[2] = this.maxY;
		zs[2] = this.minZ;
		xs[3] = this.maxX;
		ys[3] = this.maxY;
		zs[3] = this.minZ;
		xs[4] = this.minX;
		ys[4] = this.minY;
		zs[4] = this.maxZ;
		xs[5] = this.maxX;
		ys[5] = this.minY;
		zs[5] = this.maxZ;
		xs[6] = this.minX;
		ys[6] = this.maxY;
		zs[6] = this.maxZ;
		xs[7] = this.maxX;
		ys[7] = this.maxY;
		zs[7] = this.maxZ;
		for (int i = 0; i < 8; i++) {
			float x = xs[i];
			float y = ys[i];
			float z = zs[i];
			float cameraSpaceZ = matrix.values[2] * x
					+ matrix.values[6] * y
					+ matrix.values[10] * z
					+ matrix.values[14];
			float cameraSpaceW = matrix.values[3] * x
					+ matrix.values[7] * y
					+ matrix.values[11] * z
					+ matrix.values[15];
			if (cameraSpaceZ >= -cameraSpaceW) {
				float clipX = matrix.values[0] * x
						+ matrix.values[4] * y
						+ matrix.values[8] * z
						+ matrix.values[12];
				float clipY = matrix.values[1] * x
						+ matrix.values[5] * y
						+ matrix.values[9] * z
						+ matrix.values[13];
				float screenX = translationX + projectionWidth * clipX
						/ cameraSpaceW;
				float screenY = translationY + projectionHeight * clipY
						/ cameraSpaceW;
				if (screenX < minX) {
					minX = screenX;
				}
				if (screenX > maxX) {
					maxX = screenX;
				}
				if (screenY < minY) {
					minY = screenY;
				}
				if (screenY > maxY) {
					maxY = screenY;
				}
				someBool = true;
			}
		}
		if (someBool && (oldX + oldWidth) > minX && (oldX < maxX)
				&& oldY + oldHeight > minY && oldY < maxY)
			return true;
		return false;
	}

	/**
	 * Same test as isBoxOnScreen, including its use of the shared corner arrays.
	 */
	public boolean isBoxOnScreenAlt2(int oldX, int oldY, int oldWidth, int oldHeight,
			Matrix4x4 matrix, float translationX, float translationY,
			float projectionWidth, float projectionHeight) {
		boolean someBool = false;
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		xs[0] = this.minX;
		ys[0] = this.minY;
		zs[0] = this.minZ;
		xs[1] = this.maxX;
		ys[1] = this.minY;
		zs[1] = this.minZ;
		xs[2] = this.minX;
		ys[2] = this.maxY;
		zs[2] = this.minZ;
		xs[3] = this.maxX;
		ys[3] = this.maxY;
		zs[3] = this.minZ;
		xs[4] = this.minX;
		ys[4] = this.minY;
		zs[4] = this.maxZ;
		xs[5] = this.maxX;
		ys[5] = this.minY;
		zs[5] = this.maxZ;
		xs[6] = this.minX;
		ys[6] = this.maxY;
		zs[6] = this.maxZ;
		xs[7] = this.maxX;
		ys[7] = this.maxY;
		zs[7] = this.maxZ;
		for (int i = 0; i < 8; i++) {
			float x = xs[i];
			float y = ys[i];
			float z = zs[i];
			float cameraSpaceZ = matrix.values[2] * x
					+ matrix.values[6] * y
					+ matrix.values[10] * z
					+ matrix.values[14];
			float cameraSpaceW = matrix.values[3] * x
					+ matrix.values[7] * y
					+ matrix.values[11] * z
					+ matrix.values[15];
			if (cameraSpaceZ >= -cameraSpaceW) {
				float clipX = matrix.values[0] * x
						+ matrix.values[4] * y
						+ matrix.values[8] * z
						+ matrix.values[12];
				float clipY = matrix.values[1] * x
						+ matrix.values[5] * y
						+ matrix.values[9] * z
						+ matrix.values[13];
				float screenX = translationX + projectionWidth * clipX
						/ cameraSpaceW;
				float screenY = translationY + projectionHeight * clipY
						/ cameraSpaceW;
				if (screenX < minX) {
					minX = screenX;
				}
				if (screenX > maxX) {
					maxX = screenX;
				}
				if (screenY < minY) {
					minY = screenY;
				}
				if (screenY > maxY) {
					maxY = screenY;
				}
				someBool = true;
			}
		}
		if (someBool && (oldX + oldWidth) > minX && (oldX < maxX)
				&& oldY + oldHeight > minY && oldY < maxY)
			return true;
		return false;
	}
	
	/**
	 * Same test as isBoxOnScreen, including its use of the shared corner arrays.
	 */
	public boolean isBoxOnScreenAlt3(int oldX, int oldY, int oldWidth, int oldHeight,
			Matrix4x4 matrix, float translationX, float translationY,
			float projectionWidth, float projectionHeight) {
		boolean someBool = false;
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		xs[0] = this.minX;
		ys[0] = this.minY;
		zs[0] = this.minZ;
		xs[1] = this.maxX;
		ys[1] = this.minY;
		zs[1] = this.minZ;
		xs[2] = this.minX;
		ys[2] = this.maxY;
		zs[2] = this.minZ;
		xs[3] = this.maxX;
		ys[3] = this.maxY;
		zs[3] = this.minZ;
		xs[4] = this.minX;
		ys[4] = this.minY;
		zs[4] = this.maxZ;
		xs[5] = this.maxX;
		ys[5] = this.minY;
		zs[5] = this.maxZ;
		xs[6] = this.minX;
		ys[6] = this.maxY;
		zs[6] = this.maxZ;
		xs[7] = this.maxX;
		ys[7] = this.maxY;
		zs[7] = this.maxZ;
		for (int i = 0; i < 8; i++) {
			float x = xs[i];
			float y = ys[i];
			float z = zs[i];
			float cameraSpaceZ = matrix.values[2] * x
					+ matrix.values[6] * y
					+ matrix.values[10] * z
					+ matrix.values[14];
			float cameraSpaceW = matrix.values[3] * x
					+ matrix.values[7] * y
					+ matrix.values[11] * z
					+ matrix.values[15];
			if (cameraSpaceZ >= -cameraSpaceW) {
				float clipX = matrix.values[0] * x
						+ matrix.values[4] * y
						+ matrix.values[8] * z
						+ matrix.values[12];
				float clipY = matrix.values[1] * x
						+ matrix.values[5] * y
						+ matrix.values[9] * z
						+ matrix.values[13];
				float screenX = translationX + projectionWidth * clipX
						/ cameraSpaceW;
				float screenY = translationY + projectionHeight * clipY
						/ cameraSpaceW;
				if (screenX < minX) {
					minX = screenX;
				}
				if (screenX > maxX) {
					maxX = screenX;
				}
				if (screenY < minY) {
					minY = screenY;
				}
				if (screenY > maxY) {
					maxY = screenY;
				}
				someBool = true;
			}
		}
		if (someBool && (oldX + oldWidth) > minX && (oldX < maxX)
				&& oldY + oldHeight > minY && oldY < maxY)
			return true;
		return false;
	}

}
