/*
 * Holds one mutable 4x4 float transform in the public sixteen-element values array and changes it
 * in place: identity, diagonal scale, z-rotation, orthographic, frustum and screen projections,
 * products, transpose and inverse, point and direction transforms, normalized clipping planes and
 * packing of elements into caller-supplied arrays. Points are row vectors multiplied on the left,
 * so element (row r, column c) sits at r*4+c, rows 0 to 2 are the images of the axes and column 3
 * yields w. Products and inverses gather every result in locals before writing, so an argument may
 * be the receiver itself. Many methods share identical bodies under suffixed names.
 */
import java.util.Arrays;

public final class Matrix4x4 {
	
	
	// 4x4 elements, rows of four; translation lives in 12..14
	public float[] values = new float[16];
	/**
	 * Created by the no-argument constructor, so it starts as the identity. The field is not final
	 * and its values array is public, so anything written into it, by assignment or by calling a
	 * setter on it, is seen by every reader of IDENTITY.
	 */
	public static Matrix4x4 IDENTITY = new Matrix4x4();
	
	  /**
	   * Copies elements 0, 1, 4, 5, 8, 9, 12 and 13, the first two columns read row by row, into
	   * data[0..7], which must hold at least eight floats. With those eight numbers x' = X*data[0]
	   * + Y*data[2] + Z*data[4] + data[6] and y' = X*data[1] + Y*data[3] + Z*data[5] + data[7],
	   * matching transformPoint. Returns data itself.
	   */
	  public float[] getTwoColumns(float[] data) {
		  data[0] = this.values[0];
		  data[1] = this.values[1];
		  data[2] = this.values[4];
		  data[3] = this.values[5];
		  data[4] = this.values[8];
		  data[5] = this.values[9];
		  data[6] = this.values[12];
		  data[7] = this.values[13];
		  return data;
	  }
	  
	/**
	 * The values field initializer runs before this body, so copyFrom fills the new object's own
	 * array and later changes to matrix do not reach the copy. A null matrix throws
	 * NullPointerException.
	 */
	public Matrix4x4(Matrix4x4 matrix) {
		copyFrom(matrix);
	}

	/**
	 * Keeps only the upper-left 3x3 block of other (elements 0, 1, 2, 4, 5, 6, 8, 9, 10) and turns
	 * the rest into identity, dropping both translation and the projection column. Example: other
	 * holding a rotation plus translation (5, 6, 7) yields the same rotation with translation (0,
	 * 0, 0) and values[15] = 1.
	 */
	public void setAffine(Matrix4x4 other) {
		// A length of 11 copies indices 0 to 10; indices 3 and 7 come along but are reset below.
		// System.arraycopy copies correctly even when other is this.
		System.arraycopy(other.values, 0, values, 0, 11);

		values[3] = 0.0f;
		values[7] = 0.0f;
		values[11] = 0.0f;
		values[12] = 0.0f;
		values[13] = 0.0f;
		values[14] = 0.0f;
		values[15] = 1.0f;
	}

	/**
	 * Sets the receiver to matrix1 times matrix2. Because points are row vectors, transforming by
	 * the result equals transforming by matrix1 and then by matrix2. Example: matrix1 translating
	 * by (1, 0, 0), matrix2 scaling by 2: the origin goes to (1, 0, 0) then (2, 0, 0), and the
	 * product's row 3 is (2, 0, 0, 1).
	 */
	public void multiplyOf(Matrix4x4 matrix1, Matrix4x4 matrix2) {
		// Each valueN, with N = row*4 + column, is that row of matrix1 dotted with that column of
		// matrix2 (elements column, column+4, column+8, column+12).
		float value0 = (matrix1.values[0] * matrix2.values[0] + matrix1.values[1] * matrix2.values[4] + matrix1.values[2] * matrix2.values[8] + matrix1.values[3]
				* matrix2.values[12]);
		float value1 = (matrix1.values[0] * matrix2.values[1] + matrix1.values[1] * matrix2.values[5] + matrix1.values[2] * matrix2.values[9] + matrix1.values[3]
				* matrix2.values[13]);
		float value2 = (matrix1.values[0] * matrix2.values[2] + matrix1.values[1] * matrix2.values[6] + matrix1.values[2] * matrix2.values[10] + matrix1.values[3]
				* matrix2.values[14]);
		float value3 = (matrix1.values[0] * matrix2.values[3] + matrix1.values[1] * matrix2.values[7] + matrix1.values[2] * matrix2.values[11] + matrix1.values[3]
				* matrix2.values[15]);
		float value4 = (matrix1.values[4] * matrix2.values[0] + matrix1.values[5] * matrix2.values[4] + matrix1.values[6] * matrix2.values[8] + matrix1.values[7]
				* matrix2.values[12]);
		float value5 = (matrix1.values[4] * matrix2.values[1] + matrix1.values[5] * matrix2.values[5] + matrix1.values[6] * matrix2.values[9] + matrix1.values[7]
				* matrix2.values[13]);
		float value6 = (matrix1.values[4] * matrix2.values[2] + matrix1.values[5] * matrix2.values[6] + matrix1.values[6] * matrix2.values[10] + matrix1.values[7]
				* matrix2.values[14]);
		float value7 = (matrix1.values[4] * matrix2.values[3] + matrix1.values[5] * matrix2.values[7] + matrix1.values[6] * matrix2.values[11] + matrix1.values[7]
				* matrix2.values[15]);
		float value8 = (matrix1.values[8] * matrix2.values[0] + matrix1.values[9] * matrix2.values[4] + matrix1.values[10] * matrix2.values[8] + matrix1.values[11]
				* matrix2.values[12]);
		float value9 = (matrix1.values[8] * matrix2.values[1] + matrix1.values[9] * matrix2.values[5] + matrix1.values[10] * matrix2.values[9] + matrix1.values[11]
				* matrix2.values[13]);
		float value10 = (matrix1.values[8] * matrix2.values[2] + matrix1.values[9] * matrix2.values[6] + matrix1.values[10] * matrix2.values[10] + matrix1.values[11]
				* matrix2.values[14]);
		float value11 = (matrix1.values[8] * matrix2.values[3] + matrix1.values[9] * matrix2.values[7] + matrix1.values[10] * matrix2.values[11] + matrix1.values[11]
				* matrix2.values[15]);
		float value12 = (matrix1.values[12] * matrix2.values[0] + matrix1.values[13] * matrix2.values[4] + matrix1.values[14] * matrix2.values[8] + matrix1.values[15]
				* matrix2.values[12]);
		float value13 = (matrix1.values[12] * matrix2.values[1] + matrix1.values[13] * matrix2.values[5] + matrix1.values[14] * matrix2.values[9] + matrix1.values[15]
				* matrix2.values[13]);
		float value14 = (matrix1.values[12] * matrix2.values[2] + matrix1.values[13] * matrix2.values[6] + matrix1.values[14] * matrix2.values[10] + matrix1.values[15]
				* matrix2.values[14]);
		float value15 = (matrix1.values[12] * matrix2.values[3] + matrix1.values[13] * matrix2.values[7] + matrix1.values[14] * matrix2.values[11] + matrix1.values[15]
				* matrix2.values[15]);
		// All sixteen sums are already in locals, so writing into values here cannot corrupt an
		// operand even when matrix1 or matrix2 is this.
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		values[8] = value8;
		values[9] = value9;
		values[10] = value10;
		values[11] = value11;
		values[12] = value12;
		values[13] = value13;
		values[14] = value14;
		values[15] = value15;
	}

	/**
	 * Same steps as setAffine: the 3x3 block of matrix is kept, translation and column 3 are reset
	 * to identity. Calling it with this strips the receiver's own translation.
	 */
	public void copyAffine(Matrix4x4 matrix) {
		System.arraycopy(matrix.values, 0, values, 0, 11);
		values[3] = 0.0f;
		values[7] = 0.0f;
		values[11] = 0.0f;
		values[12] = 0.0f;
		values[13] = 0.0f;
		values[14] = 0.0f;
		values[15] = 1.0f;
	}

	/**
	 * Same selection as getTwoColumns: params[0..7] gets (values[0], values[1]), (values[4],
	 * values[5]), (values[8], values[9]), (values[12], values[13]), the x and y outputs of each
	 * row. params must have length at least 8 and is returned.
	 */
	public float[] packColumnsXY(float[] params) {
		params[0] = this.values[0];
		params[1] = this.values[1];
		params[2] = this.values[4];
		params[3] = this.values[5];
		params[4] = this.values[8];
		params[5] = this.values[9];
		params[6] = this.values[12];
		params[7] = this.values[13];
		return params;
	}

	/**
	 * Replaces the receiver with receiver times matrix, so the receiver's transform applies first
	 * and matrix's second. Example: receiver scales by 2, matrix translates by (1, 0, 0); point
	 * (1, 0, 0) becomes (2, 0, 0) then (3, 0, 0), and indeed the new values[0] = 2 and values[12]
	 * = 1.
	 */
	public void multiply(Matrix4x4 matrix) {
		float value1 = (this.values[0] * matrix.values[0] + this.values[1] * matrix.values[4] + this.values[2] * matrix.values[8] + this.values[3]
				* matrix.values[12]);
		float value2 = (this.values[0] * matrix.values[1] + this.values[1] * matrix.values[5] + this.values[2] * matrix.values[9] + this.values[3]
				* matrix.values[13]);
		float value3 = (this.values[0] * matrix.values[2] + this.values[1] * matrix.values[6] + this.values[2] * matrix.values[10] + this.values[3]
				* matrix.values[14]);
		float value4 = (this.values[0] * matrix.values[3] + this.values[1] * matrix.values[7] + this.values[2] * matrix.values[11] + this.values[3]
				* matrix.values[15]);
		float value5 = (this.values[4] * matrix.values[0] + this.values[5] * matrix.values[4] + this.values[6] * matrix.values[8] + this.values[7]
				* matrix.values[12]);
		float value6 = (this.values[4] * matrix.values[1] + this.values[5] * matrix.values[5] + this.values[6] * matrix.values[9] + this.values[7]
				* matrix.values[13]);
		float value7 = (this.values[4] * matrix.values[2] + this.values[5] * matrix.values[6] + this.values[6] * matrix.values[10] + this.values[7]
				* matrix.values[14]);
		float value8 = (this.values[4] * matrix.values[3] + this.values[5] * matrix.values[7] + this.values[6] * matrix.values[11] + this.values[7]
				* matrix.values[15]);
		float value9 = (this.values[8] * matrix.values[0] + this.values[9] * matrix.values[4] + this.values[10] * matrix.values[8] + this.values[11]
				* matrix.values[12]);
		float value10 = (this.values[8] * matrix.values[1] + this.values[9] * matrix.values[5] + this.values[10] * matrix.values[9] + this.values[11]
				* matrix.values[13]);
		float value11 = (this.values[8] * matrix.values[2] + this.values[9] * matrix.values[6] + this.values[10] * matrix.values[10] + this.values[11]
				* matrix.values[14]);
		float value12 = (this.values[8] * matrix.values[3] + this.values[9] * matrix.values[7] + this.values[10] * matrix.values[11] + this.values[11]
				* matrix.values[15]);
		float value13 = (this.values[12] * matrix.values[0] + this.values[13] * matrix.values[4] + this.values[14] * matrix.values[8] + this.values[15]
				* matrix.values[12]);
		float value14 = (this.values[12] * matrix.values[1] + this.values[13] * matrix.values[5] + this.values[14] * matrix.values[9] + this.values[15]
				* matrix.values[13]);
		float value15 = (this.values[12] * matrix.values[2] + this.values[13] * matrix.values[6] + this.values[14] * matrix.values[10] + this.values[15]
				* matrix.values[14]);
		float value16 = (this.values[12] * matrix.values[3] + this.values[13] * matrix.values[7] + this.values[14] * matrix.values[11] + this.values[15]
				* matrix.values[15]);
		// Only after all sixteen sums exist are they stored, because each row of the receiver is
		// read four times above; passing this as matrix therefore squares the matrix correctly.
		this.values[0] = value1;
		this.values[1] = value2;
		this.values[2] = value3;
		this.values[3] = value4;

		this.values[4] = value5;
		this.values[5] = value6;
		this.values[6] = value7;
		this.values[7] = value8;

		this.values[8] = value9;
		this.values[9] = value10;
		this.values[10] = value11;
		this.values[11] = value12;

		this.values[12] = value13;
		this.values[13] = value14;
		this.values[14] = value15;
		this.values[15] = value16;
	}

	/**
	 * Copies a Matrix whose fields follow the same layout: row i receives mi0, mi1, mi2 and row 3
	 * receives tx, ty, tz. Column 3 is forced to (0, 0, 0, 1), so the result carries no
	 * projection.
	 */
	public void setFromAffine(Matrix matrix) {
		values[0] = matrix.m00;
		values[1] = matrix.m01;
		values[2] = matrix.m02;
		values[3] = 0.0f;
		values[4] = matrix.m10;
		values[5] = matrix.m11;
		values[6] = matrix.m12;
		values[7] = 0.0f;
		values[8] = matrix.m20;
		values[9] = matrix.m21;
		values[10] = matrix.m22;
		values[11] = 0.0f;
		values[12] = matrix.tx;
		values[13] = matrix.ty;
		values[14] = matrix.tz;
		values[15] = 1.0f;
	}

	/**
	 * Overwrites every element, so no earlier content survives; isIdentity on the result returns
	 * true.
	 */
	public void setIdentity() {
		values[0] = 1.0f;
		values[1] = 0.0f;
		values[2] = 0.0f;
		values[3] = 0.0f;
		values[4] = 0.0f;
		values[5] = 1.0f;
		values[6] = 0.0f;
		values[7] = 0.0f;
		values[8] = 0.0f;
		values[9] = 0.0f;
		values[10] = 1.0f;
		values[11] = 0.0f;
		values[12] = 0.0f;
		values[13] = 0.0f;
		values[14] = 0.0f;
		values[15] = 1.0f;
	}

	/**
	 * Full expansion over the 24 permutations of the four columns, each term a product of one
	 * element from every row, signed by the permutation's parity. Identity gives 1; setDiagonal(2,
	 * 4, 1, 1) gives 8. The invert methods divide by this value.
	 */
	float determinant() {
		return this.values[0] * this.values[5] * this.values[10] * this.values[15] - this.values[0] * this.values[5] * this.values[11] * this.values[14]
				- this.values[0] * this.values[6] * this.values[9] * this.values[15] + this.values[0] * this.values[6] * this.values[11] * this.values[13]
				+ this.values[0] * this.values[7] * this.values[9] * this.values[14] - this.values[0] * this.values[7] * this.values[10] * this.values[13]
				- this.values[1] * this.values[4] * this.values[10] * this.values[15] + this.values[1] * this.values[4] * this.values[11] * this.values[14]
				+ this.values[1] * this.values[6] * this.values[8] * this.values[15] - this.values[1] * this.values[6] * this.values[11] * this.values[12]
				- this.values[1] * this.values[7] * this.values[8] * this.values[14] + this.values[1] * this.values[7] * this.values[10] * this.values[12]
				+ this.values[2] * this.values[4] * this.values[9] * this.values[15] - this.values[2] * this.values[4] * this.values[11] * this.values[13]
				- this.values[2] * this.values[5] * this.values[8] * this.values[15] + this.values[2] * this.values[5] * this.values[11] * this.values[12]
				+ this.values[2] * this.values[7] * this.values[8] * this.values[13] - this.values[2] * this.values[7] * this.values[9] * this.values[12]
				- this.values[3] * this.values[4] * this.values[9] * this.values[14] + this.values[3] * this.values[4] * this.values[10] * this.values[13]
				+ this.values[3] * this.values[5] * this.values[8] * this.values[14] - this.values[3] * this.values[5] * this.values[10] * this.values[12]
				- this.values[3] * this.values[6] * this.values[8] * this.values[13] + this.values[3] * this.values[6] * this.values[9] * this.values[12];
	}

	/**
	 * Computes matrix1 times matrix2 exactly like multiplyOf, row of matrix1 against column of
	 * matrix2, and stores it only after every entry is known, so either argument may be the
	 * receiver.
	 */
	public void setProduct(Matrix4x4 matrix1, Matrix4x4 matrix2) {
		float value0 = (matrix1.values[0] * matrix2.values[0] + matrix1.values[1] * matrix2.values[4] + matrix1.values[2] * matrix2.values[8] + matrix1.values[3]
				* matrix2.values[12]);
		float value1 = (matrix1.values[0] * matrix2.values[1] + matrix1.values[1] * matrix2.values[5] + matrix1.values[2] * matrix2.values[9] + matrix1.values[3]
				* matrix2.values[13]);
		float value2 = (matrix1.values[0] * matrix2.values[2] + matrix1.values[1] * matrix2.values[6] + matrix1.values[2] * matrix2.values[10] + matrix1.values[3]
				* matrix2.values[14]);
		float value3 = (matrix1.values[0] * matrix2.values[3] + matrix1.values[1] * matrix2.values[7] + matrix1.values[2] * matrix2.values[11] + matrix1.values[3]
				* matrix2.values[15]);
		float value4 = (matrix1.values[4] * matrix2.values[0] + matrix1.values[5] * matrix2.values[4] + matrix1.values[6] * matrix2.values[8] + matrix1.values[7]
				* matrix2.values[12]);
		float value5 = (matrix1.values[4] * matrix2.values[1] + matrix1.values[5] * matrix2.values[5] + matrix1.values[6] * matrix2.values[9] + matrix1.values[7]
				* matrix2.values[13]);
		float value6 = (matrix1.values[4] * matrix2.values[2] + matrix1.values[5] * matrix2.values[6] + matrix1.values[6] * matrix2.values[10] + matrix1.values[7]
				* matrix2.values[14]);
		float value7 = (matrix1.values[4] * matrix2.values[3] + matrix1.values[5] * matrix2.values[7] + matrix1.values[6] * matrix2.values[11] + matrix1.values[7]
				* matrix2.values[15]);
		float value8 = (matrix1.values[8] * matrix2.values[0] + matrix1.values[9] * matrix2.values[4] + matrix1.values[10] * matrix2.values[8] + matrix1.values[11]
				* matrix2.values[12]);
		float value9 = (matrix1.values[8] * matrix2.values[1] + matrix1.values[9] * matrix2.values[5] + matrix1.values[10] * matrix2.values[9] + matrix1.values[11]
				* matrix2.values[13]);
		float value10 = (matrix1.values[8] * matrix2.values[2] + matrix1.values[9] * matrix2.values[6] + matrix1.values[10] * matrix2.values[10] + matrix1.values[11]
				* matrix2.values[14]);
		float value11 = (matrix1.values[8] * matrix2.values[3] + matrix1.values[9] * matrix2.values[7] + matrix1.values[10] * matrix2.values[11] + matrix1.values[11]
				* matrix2.values[15]);
		float value12 = (matrix1.values[12] * matrix2.values[0] + matrix1.values[13] * matrix2.values[4] + matrix1.values[14] * matrix2.values[8] + matrix1.values[15]
				* matrix2.values[12]);
		float value13 = (matrix1.values[12] * matrix2.values[1] + matrix1.values[13] * matrix2.values[5] + matrix1.values[14] * matrix2.values[9] + matrix1.values[15]
				* matrix2.values[13]);
		float value14 = (matrix1.values[12] * matrix2.values[2] + matrix1.values[13] * matrix2.values[6] + matrix1.values[14] * matrix2.values[10] + matrix1.values[15]
				* matrix2.values[14]);
		float value15 = (matrix1.values[12] * matrix2.values[3] + matrix1.values[13] * matrix2.values[7] + matrix1.values[14] * matrix2.values[11] + matrix1.values[15]
				* matrix2.values[15]);
		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		values[8] = value8;
		values[9] = value9;
		values[10] = value10;
		values[11] = value11;
		values[12] = value12;
		values[13] = value13;
		values[14] = value14;
		values[15] = value15;
	}

	/**
	 * Compares with exact float equality, row by row, leaving at the first mismatch. -0.0f counts
	 * as 0.0f because == treats them alike, while a NaN anywhere or a rounding residue such as
	 * 0.99999994f on the diagonal makes the result false.
	 */
	public boolean isIdentity() {
		if (values[0] != 1.0F || values[1] != 0.0F || values[2] != 0.0F || values[3] != 0.0F) {
			return false;
		}
		if (values[4] != 0.0F || values[5] != 1.0F || values[6] != 0.0F || values[7] != 0.0F) {
			return false;
		}
		if (values[8] != 0.0F || values[9] != 0.0F || values[10] != 1.0F || values[11] != 0.0F) {
			return false;
		}
		if (values[12] != 0.0F || values[13] != 0.0F || values[14] != 0.0F || values[15] != 1.0F) {
			return false;
		}
		return true;
	}

	/**
	 * Transforms a 3-element point as the row vector (x, y, z, 1): translation is added but column
	 * 3 is ignored, so no w is produced or divided out. Example: translation (5, 0, 0) sends (1,
	 * 2, 3) to (6, 2, 3).
	 */
	public void transformPoint(float[] point) {
		// The inputs are read into locals first because point is both input and output; otherwise
		// point[0] would be overwritten before the next two rows use it.
		float x = point[0];
		float y = point[1];
		float z = point[2];
		point[0] = x * values[0] + y * values[4] + z * values[8] + values[12];
		point[1] = x * values[1] + y * values[5] + z * values[9] + values[13];
		point[2] = x * values[2] + y * values[6] + z * values[10] + values[14];
	}

	/**
	 * Divides (values[14] - values[15]) by (values[11] - values[10]). For setFrustum(..., near 1,
	 * far 100), values[10] = 101/99 and values[14] = -200/99, so the result is (-200/99) / (-2/99)
	 * = 100, the far argument; setOrtho with the same near and far also gives 100. Identity gives
	 * (0 - 1) / (0 - 1) = 1.
	 */
	public float getNearRatio() {
		return (values[14] - values[15]) / (values[11] - values[10]);
	}

	/**
	 * Transforms (x, y, z) as a direction with fourth component 0, so translation is not added.
	 * result needs at least three slots; a fourth slot, when present, receives the column-3 sum,
	 * which is 0 for any matrix with values[3], values[7] and values[11] all zero.
	 */
	public void transformDirection(float x, float y, float z, float[] result) {
		result[0] = x * values[0] + y * values[4] + z * values[8];
		result[1] = x * values[1] + y * values[5] + z * values[9];
		result[2] = x * values[2] + y * values[6] + z * values[10];
		if (result.length > 3) {
			result[3] = x * values[3] + y * values[7] + z * values[11];
		}
	}

	/**
	 * Builds an orthographic projection mapping left..right and bottom..top to -1..1, near to -1
	 * and far to +1, with w staying 1. Example: left 0, right 800 gives values[0] = 0.0025 and
	 * values[12] = -1, so x = 400 lands on 0. Equal bounds on any axis divide by zero and leave
	 * infinities or NaN.
	 */
	public void setOrtho(float left, float right, float bottom, float top, float near, float far) {
		values[0] = 2.0f / (right - left);
		values[1] = 0.0f;
		values[2] = 0.0f;
		values[3] = 0.0f;
		values[4] = 0.0f;
		values[5] = 2.0f / (top - bottom);
		values[6] = 0.0f;
		values[7] = 0.0f;
		values[8] = 0.0f;
		values[9] = 0.0f;
		// The positive 2/(far - near) with offset -(far + near)/(far - near) keeps depth
		// increasing with z: z = near gives -1 and z = far gives +1.
		values[10] = 2.0f / (far - near);
		values[11] = 0.0f;
		values[12] = -(right + left) / (right - left);
		values[13] = -(top + bottom) / (top - bottom);
		values[14] = -(far + near) / (far - near);
		values[15] = 1.0f;
	}

	/**
	 * Derives the half-extent right = tan(fovY / 2) * near, the angle in radians as Math.tan takes
	 * it, computes top the same way from aspectRatio, and hands the symmetric bounds to
	 * setFrustum, so values[8] and values[9] come out 0. Example: fovY = π/2 and near = 1 give
	 * right = 1 and values[0] = 2 * 1 / 2 = 1.
	 */
	public void setPerspective(float near, float far, float fovY, float aspectRatio) {
		float right = (float) (Math.tan(fovY / 2.0F) * near);
		float top = (float) (Math.tan(aspectRatio / 2.0F) * near);
		this.setFrustum(-right, right, -top, top, near, far);
	}

	/**
	 * Orthographic box centered on the origin with half-width and half-height 10000 / scaleFactor.
	 * Example: scaleFactor 4 gives bounds ±2500 and values[0] = 2 / 5000 = 0.0004. A scaleFactor
	 * of 0 gives infinite bounds, which turns values[0] into 0 and the x and y offsets into NaN.
	 */
	public void setOrthoScaled(float near, float far, float scaleFactor) {
		setOrtho(-10000.0F / scaleFactor, 10000.0F / scaleFactor, -10000.0F / scaleFactor, 10000.0F / scaleFactor, near, far);
	}

	/**
	 * Same formulas as setOrtho. Example with near 0 and far 100: values[10] = 0.02 and values[14]
	 * = -1, so z = 50 maps to 0 and z = 100 to +1.
	 */
	public void setOrthoBounds(float left, float right, float bottom, float top, float near, float far) {
		values[0] = 2.0f / (right - left);
		values[1] = 0.0f;
		values[2] = 0.0f;
		values[3] = 0.0f;
		values[4] = 0.0f;
		values[5] = 2.0f / (top - bottom);
		values[6] = 0.0f;
		values[7] = 0.0f;
		values[8] = 0.0f;
		values[9] = 0.0f;
		values[10] = 2.0f / (far - near);
		values[11] = 0.0f;
		values[12] = -(right + left) / (right - left);
		values[13] = -(top + bottom) / (top - bottom);
		values[14] = -(far + near) / (far - near);
		values[15] = 1.0f;
	}

	/**
	 * Builds a perspective matrix directly in screen terms. Column 3 is (0, 0, 1, 0), so w equals
	 * the input z, and the later divide by w gives x_ndc = (width * X / Z) * 2 / screenWidth - 1 +
	 * 2 * x / screenWidth, that is, x + width * X / Z on a 0..screenWidth scale; y works the same
	 * with height and screenHeight. So x and y act as the projection center in screen units, and
	 * width and height as the scale per unit of X/Z and Y/Z.
	 */
	public void setScreenMatrix(float x, float y, float width, float height, float zoom, float depth, float screenWidth, float screenHeight) {
		values[0] = 2 * width / screenWidth;
		values[1] = 0.0f;
		values[2] = 0.0f;
		values[3] = 0.0f;
		values[4] = 0.0f;
		values[5] = 2 * height / screenHeight;
		values[6] = 0.0f;
		values[7] = 0.0f;
		// The offsets sit in row 2, so they are multiplied by z and become constant shifts after
		// division by w = z. Example: x = 400 and screenWidth = 800 give values[8] = 0, a centered
		// projection.
		values[8] = -1 + 2 * x / screenWidth;
		values[9] = -1 + 2 * y / screenHeight;
		// Depth maps zoom to -1 and depth to +1: at z = zoom the row sums give -zoom with w =
		// zoom, and at z = depth they give depth with w = depth. zoom equal to depth divides by
		// zero.
		values[10] = (depth + zoom) / (depth - zoom);
		values[11] = 1.0f;
		values[12] = 0;
		values[13] = 0;
		values[14] = 2 * depth * zoom / (zoom - depth);
		values[15] = 0.0f;
	}

	/**
	 * Passes an orthographic box to setOrtho: horizontally from -x * scale / width to (bottom - x)
	 * * scale / width, vertically from -y * scale / height to (top - y) * scale / height. Example:
	 * x = 100, width = 200, bottom = 500, scale = 1 gives left -0.5 and right 2. A width or height
	 * of 0 yields infinite or NaN bounds.
	 */
	public void setOrthoSubregion(float x, float y, float width, float height, float near, float far, float bottom, float top, float scale) {
		setOrtho(-(x * scale) / width, (scale * (bottom - x)) / width, -(y * scale) / height, (scale * (top - y)) / height, near, far);
	}

	/**
	 * Computes -(values[15] + values[14]) / (values[11] + values[10]). For setFrustum(..., near 1,
	 * far 100) this is (200/99) / (200/99) = 1, the near argument; for setOrtho with near 1 and
	 * far 100 it is (2/99) / (2/99) = 1 as well.
	 */
	public float getFrustumFar() {
		return -(values[15] + values[14]) / (values[11] + values[10]);
	}

	/**
	 * Same result as setAffine and copyAffine: the 3x3 block of matrix with translation cleared
	 * and values[15] = 1.
	 */
	public void assignAffine(Matrix4x4 matrix) {
		System.arraycopy(matrix.values, 0, values, 0, 11);
		values[3] = 0.0f;
		values[7] = 0.0f;
		values[11] = 0.0f;
		values[12] = 0.0f;
		values[13] = 0.0f;
		values[14] = 0.0f;
		values[15] = 1.0f;
	}

	// Frustum planes below are returned as normalized (a, b, c, d)
	public float[] getLeftPlane(float[] plane) {
		// Left clipping plane, taken as column 3 plus column 0 and divided by the length of its
		// first three entries. A point p is inside when plane[0]*p.x + plane[1]*p.y + plane[2]*p.z
		// + plane[3] >= 0. Identity gives (1, 0, 0, 1), that is x >= -1. A zero-length normal
		// divides by 0 and leaves infinities or NaN in plane.
		float xComponent = this.values[3] + this.values[0];
		float yComponent = this.values[7] + this.values[4];
		float zComponent = this.values[11] + this.values[8];
		// The squares are summed in float and only then widened to double, so entries above
		// roughly 1e19 make the sum infinite and every plane entry 0.
		double length = Math.sqrt((double) (xComponent * xComponent + yComponent * yComponent + zComponent * zComponent));
		plane[0] = (float) ((double) xComponent / length);
		plane[1] = (float) ((double) yComponent / length);
		plane[2] = (float) ((double) zComponent / length);
		plane[3] = (float) ((double) (this.values[15] + this.values[12]) / length);
		return plane;
	}

	/**
	 * Right plane, column 3 minus column 0, normalized the same way. Example: after setOrtho(0,
	 * 800, ...), column 0 is (0.0025, 0, 0, -1) and column 3 is (0, 0, 0, 1), so the raw plane
	 * (-0.0025, 0, 0, 2) normalizes to (-1, 0, 0, 800), meaning x <= 800.
	 */
	public float[] getRightPlane(float[] plane) {
		float xComponent = this.values[3] - this.values[0];
		float yComponent = this.values[7] - this.values[4];
		float zComponent = this.values[11] - this.values[8];
		double d = Math.sqrt((double) (xComponent * xComponent + yComponent * yComponent + zComponent * zComponent));
		plane[0] = (float) ((double) xComponent / d);
		plane[1] = (float) ((double) yComponent / d);
		plane[2] = (float) ((double) zComponent / d);
		plane[3] = (float) ((double) (this.values[15] - this.values[12]) / d);
		return plane;
	}

	/**
	 * Bottom plane, column 3 plus column 1; identity yields (0, 1, 0, 1), the half-space y >= -1.
	 */
	public float[] getBottomPlane(float[] plane) {
		float xComponent = this.values[3] + this.values[1];
		float yComponent = this.values[7] + this.values[5];
		float zComponent = this.values[11] + this.values[9];
		double d = Math.sqrt((double) (xComponent * xComponent + yComponent * yComponent + zComponent * zComponent));
		plane[0] = (float) ((double) xComponent / d);
		plane[1] = (float) ((double) yComponent / d);
		plane[2] = (float) ((double) zComponent / d);
		plane[3] = (float) ((double) (this.values[15] + this.values[13]) / d);
		return plane;
	}

	/**
	 * Top plane, column 3 minus column 1; for identity the result is (0, -1, 0, 1), so points with
	 * y <= 1 pass.
	 */
	public float[] getTopPlane(float[] plane) {
		float xComponent = this.values[3] - this.values[1];
		float yComponent = this.values[7] - this.values[5];
		float zComponent = this.values[11] - this.values[9];
		double magnitude = Math.sqrt((double) (xComponent * xComponent + yComponent * yComponent + zComponent * zComponent));
		plane[0] = (float) ((double) xComponent / magnitude);
		plane[1] = (float) ((double) yComponent / magnitude);
		plane[2] = (float) ((double) zComponent / magnitude);
		plane[3] = (float) ((double) (this.values[15] - this.values[13]) / magnitude);
		return plane;
	}

	/**
	 * Near plane, column 3 plus column 2. After setFrustum with near 1 and far 100, column 2 is
	 * (0, 0, 101/99, -200/99) and column 3 is (0, 0, 1, 0), giving (0, 0, 200/99, -200/99),
	 * normalized to (0, 0, 1, -1): z >= 1.
	 */
	public float[] getNearPlane(float[] plane) {
		float xComponent = this.values[3] + this.values[2];
		float yComponent = this.values[7] + this.values[6];
		float zComponent = this.values[11] + this.values[10];
		double length = Math.sqrt((double) (xComponent * xComponent + yComponent * yComponent + zComponent * zComponent));
		plane[0] = (float) ((double) xComponent / length);
		plane[1] = (float) ((double) yComponent / length);
		plane[2] = (float) ((double) zComponent / length);
		plane[3] = (float) ((double) (this.values[15] + this.values[14]) / length);
		return plane;
	}

	/**
	 * Far plane, column 3 minus column 2. With the same frustum the raw plane is (0, 0, -2/99,
	 * 200/99), normalized to (0, 0, -1, 100): z <= 100.
	 */
	public float[] getFarPlane(float[] plane) {
		float xComponent = this.values[3] - this.values[2];
		float yComponent = this.values[7] - this.values[6];
		float zComponent = this.values[11] - this.values[10];

		// The float sum is passed straight to Math.sqrt, which widens it to double, so the result
		// matches the other plane getters.
		double magnitude = Math.sqrt((xComponent * xComponent) + (yComponent * yComponent) + (zComponent * zComponent));

		plane[0] = (float) (xComponent / magnitude);
		plane[1] = (float) (yComponent / magnitude);
		plane[2] = (float) (zComponent / magnitude);
		plane[3] = (float) ((this.values[15] - this.values[14]) / magnitude);

		return plane;
	}

	/**
	 * Transposes in place. All sixteen elements are saved to locals before any write, since each
	 * write would otherwise destroy an element still needed for its mirror position. The
	 * translation in 12..14 moves into column 3 (indices 3, 7, 11), turning a row-vector transform
	 * into its column-vector form.
	 */
	public void transpose() {
		float _00 = values[0];
		float _10 = values[4];
		float _20 = values[8];
		float _30 = values[12];
		float _01 = values[1];
		float _11 = values[5];
		float _21 = values[9];
		float _31 = values[13];
		float _02 = values[2];
		float _12 = values[6];
		float _22 = values[10];
		float _32 = values[14];
		float _03 = values[3];
		float _13 = values[7];
		float _23 = values[11];
		float _33 = values[15];

		values[0] = _00;
		values[1] = _10;
		values[2] = _20;
		values[3] = _30;
		values[4] = _01;
		values[5] = _11;
		values[6] = _21;
		values[7] = _31;
		values[8] = _02;
		values[9] = _12;
		values[10] = _22;
		values[11] = _32;
		values[12] = _03;
		values[13] = _13;
		values[14] = _23;
		values[15] = _33;
	}

	/**
	 * Copies all sixteen elements in storage order into array, which must hold at least 16 floats,
	 * and returns it; the receiver keeps its own values.
	 */
	public float[] toArray(float[] array) {
		System.arraycopy(values, 0, array, 0, 16);
		return array;
	}

	/**
	 * Copies all sixteen elements and then, in the copy only, zeroes column 3 and the translation
	 * row and sets [15] to 1, so array gets just the receiver's 3x3 block embedded in identity.
	 */
	public float[] toAffineArray(float[] array) {
		System.arraycopy(values, 0, array, 0, 16);
		array[3] = 0;
		array[7] = 0;
		array[11] = 0;
		array[12] = 0;
		array[13] = 0;
		array[14] = 0;
		array[15] = 1;
		return array;
	}

	/**
	 * Receiver times matrix, same as multiply: the receiver's own transform applies first. The
	 * locals hold each result entry until all sixteen are computed, so matrix may be this.
	 */
	public void multiplyRight(Matrix4x4 matrix) {
		float _00 = values[0] * matrix.values[0] + values[1] * matrix.values[4] + values[2] * matrix.values[8] + values[3] * matrix.values[12];
		float _01 = values[0] * matrix.values[1] + values[1] * matrix.values[5] + values[2] * matrix.values[9] + values[3] * matrix.values[13];
		float _02 = values[0] * matrix.values[2] + values[1] * matrix.values[6] + values[2] * matrix.values[10] + values[3] * matrix.values[14];
		float _03 = values[0] * matrix.values[3] + values[1] * matrix.values[7] + values[2] * matrix.values[11] + values[3] * matrix.values[15];
		float _10 = values[4] * matrix.values[0] + values[5] * matrix.values[4] + values[6] * matrix.values[8] + values[7] * matrix.values[12];
		float _11 = values[4] * matrix.values[1] + values[5] * matrix.values[5] + values[6] * matrix.values[9] + values[7] * matrix.values[13];
		float _12 = values[4] * matrix.values[2] + values[5] * matrix.values[6] + values[6] * matrix.values[10] + values[7] * matrix.values[14];
		float _13 = values[4] * matrix.values[3] + values[5] * matrix.values[7] + values[6] * matrix.values[11] + values[7] * matrix.values[15];
		float _20 = values[8] * matrix.values[0] + values[9] * matrix.values[4] + values[10] * matrix.values[8] + values[11] * matrix.values[12];
		float _21 = values[8] * matrix.values[1] + values[9] * matrix.values[5] + values[10] * matrix.values[9] + values[11] * matrix.values[13];
		float _22 = values[8] * matrix.values[2] + values[9] * matrix.values[6] + values[10] * matrix.values[10] + values[11] * matrix.values[14];
		float _23 = values[8] * matrix.values[3] + values[9] * matrix.values[7] + values[10] * matrix.values[11] + values[11] * matrix.values[15];
		float _30 = values[12] * matrix.values[0] + values[13] * matrix.values[4] + values[14] * matrix.values[8] + values[15] * matrix.values[12];
		float _31 = values[12] * matrix.values[1] + values[13] * matrix.values[5] + values[14] * matrix.values[9] + values[15] * matrix.values[13];
		float _32 = values[12] * matrix.values[2] + values[13] * matrix.values[6] + values[14] * matrix.values[10] + values[15] * matrix.values[14];
		float _33 = values[12] * matrix.values[3] + values[13] * matrix.values[7] + values[14] * matrix.values[11] + values[15] * matrix.values[15];

		values[0] = _00;
		values[1] = _01;
		values[2] = _02;
		values[3] = _03;
		values[4] = _10;
		values[5] = _11;
		values[6] = _12;
		values[7] = _13;
		values[8] = _20;
		values[9] = _21;
		values[10] = _22;
		values[11] = _23;
		values[12] = _30;
		values[13] = _31;
		values[14] = _32;
		values[15] = _33;
	}

	/**
	 * Writes the transpose into transposed without touching the receiver: output index r*4+c takes
	 * values[c*4+r], so the translation lands at 3, 7 and 11. transposed must not be the
	 * receiver's own values array, because entries would be overwritten before they are read.
	 */
	public float[] toTransposedArray(float[] transposed) {
		transposed[0] = values[0];
		transposed[1] = values[4];
		transposed[2] = values[8];
		transposed[3] = values[12];

		transposed[4] = values[1];
		transposed[5] = values[5];
		transposed[6] = values[9];
		transposed[7] = values[13];

		transposed[8] = values[2];
		transposed[9] = values[6];
		transposed[10] = values[10];
		transposed[11] = values[14];

		transposed[12] = values[3];
		transposed[13] = values[7];
		transposed[14] = values[11];
		transposed[15] = values[15];

		return transposed;
	}

	/**
	 * Starts as identity; setIdentity is needed because a fresh float array is all zeros.
	 */
	public Matrix4x4() {
		setIdentity();
	}

	/**
	 * data[0..3] receives column 0 (values[0], [4], [8], [12]) and data[4..7] column 1, so x' is
	 * (X, Y, Z, 1) dotted with data[0..3] and y' the same with data[4..7]. Unlike getTwoColumns
	 * the two columns are not interleaved.
	 */
	public float[] packRowsXY(float[] data) {
		data[0] = this.values[0];
		data[1] = this.values[4];
		data[2] = this.values[8];
		data[3] = this.values[12];
		data[4] = this.values[1];
		data[5] = this.values[5];
		data[6] = this.values[9];
		data[7] = this.values[13];
		return data;
	}

	/**
	 * Fills a 16-element array with row 0 = (values[0], values[1], 0, 0), row 1 = (values[4],
	 * values[5], 0, 0), row 2 = (values[12], values[13], values[14], 0) and row 3 = (0, 0, 0, 1).
	 * The receiver's translation moves into row 2 and its own row 2 is dropped, so under the
	 * row-vector rule an input (u, v, 1, w) yields x = u*values[0] + v*values[4] + values[12].
	 */
	public float[] packProjectionXY(float[] data) {
		data[0] = this.values[0];
		data[1] = this.values[1];
		data[2] = 0;
		data[3] = 0;
		data[4] = this.values[4];
		data[5] = this.values[5];
		data[6] = 0;
		data[7] = 0;
		data[8] = this.values[12];
		data[9] = this.values[13];
		data[10] = this.values[14];
		data[11] = 0;
		data[12] = 0;
		data[13] = 0;
		data[14] = 0;
		data[15] = 1;
		return data;
	}

	/**
	 * Same formula as getNearRatio. Example: setOrtho with near 0 and far 100 leaves values[10] =
	 * 0.02, values[14] = -1, values[11] = 0, values[15] = 1, so the result is (-1 - 1) / (0 -
	 * 0.02) = 100.
	 */
	public float getDepthRatio() {
		return (values[14] - values[15]) / (values[11] - values[10]);
	}

	/**
	 * Prints four lines, one per storage row, with tabs between elements and a newline after every
	 * line including the last. Identity prints 1.0, 0.0, 0.0, 0.0 on its first line, and any
	 * translation appears on the fourth.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		int i, j;
		for (i = 0; i < 4; i++) {

			for (j = 0; j < 4; j++) {
				if (j > 0) {
					sb.append("\t");
				}
				sb.append(values[i * 4 + j]);
			}
			sb.append("\n");
		}

		return sb.toString();
	}

	/**
	 * 31 + the Arrays.hashCode formula over the current sixteen values, with -0.0f counted as
	 * 0.0f to agree with equals. Mutating a matrix while it is a key in a
	 * hash-based map or set changes its hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		int valuesHash = 1;
		for (float value : values) {
			// Float.floatToIntBits maps every NaN to one bit pattern, so matrices whose NaNs
			// differ only in payload hash alike.
			valuesHash = prime * valuesHash + Float.floatToIntBits(value + 0.0f);
		}
		result = prime * result + valuesHash;
		return result;
	}

	@Override
	public boolean equals(Object object) {
		// A null argument fails the instanceof test and returns false.
		if (!(object instanceof Matrix4x4)) {
			return false;
		} 
		Matrix4x4 matrix = (Matrix4x4) object;
		int i;
		// Compares all sixteen elements with ==, so -0.0f equals 0.0f and an element holding NaN
		// makes the comparison fail, even against the same matrix.
		for (i = 0; i < 16; i++) {
			if (values[i] != matrix.values[i]) {
				return false;
			}
		}

		return true;
	}

	// Rotation by a table angle, rows scaled by b and c, then translated to (x, y, z)
	public void setTrigRotation(int a, int b, int c, float x, float y, float z) {
		// The angle a is masked to its low 14 bits before both table lookups, so the index is
		// 0..16383; -1 becomes 16383 and 16385 becomes 1. Row 0 becomes (cosine * b, sine * b, 0)
		// and row 1 becomes (-sine * c, cosine * c, 0), a turn in the x-y plane with each row
		// scaled, while row 2 stays (0, 0, 1).
		float cosine, sine;
		if (a != 0) {
			cosine = TrigTable.COS_TABLE[a & 0x3fff];
			sine = TrigTable.SIN_TABLE[a & 0x3fff];
			values[0] = cosine * b;
			values[5] = cosine * c;
			values[1] = sine * b;
			values[4] = -sine * c;
			values[10] = 1.0F;
			values[9] = values[8] = values[6] = values[2] = 0.0F;
		} else {
			// With a equal to 0 no table is read and the block is the pure scale diag(b, c, 1). A
			// nonzero multiple of 16384 takes the other branch and reads index 0.
			values[0] = b;
			values[5] = c;
			values[10] = 1.0F;
			values[9] = values[8] = values[6] = values[4] = values[2] = values[1] = 0.0F;
		}
		// Both branches end with column 3 at (0, 0, 0, 1), so the result is affine, with the
		// translation then set to (x, y, z).
		values[11] = values[7] = values[3] = 0.0F;
		values[15] = 1.0F;
		values[12] = x;
		values[13] = y;
		values[14] = z;
	}

	public boolean matches(Object object) {
		if (!(object instanceof Matrix4x4)) {
			return false;
		}
		Matrix4x4 matrix = (Matrix4x4) object;
		int i;
		for (i = 0; i < 16; i++) {
			if (values[i] != matrix.values[i]) {
				return false;
			}
		}
		return true;

	}

	/**
	 * Same output as toString: four tab-separated lines in storage order.
	 */
	public String formatMatrix() {
		StringBuilder sb = new StringBuilder();
		int i, j;
		for (i = 0; i < 4; i++) {

			for (j = 0; j < 4; j++) {
				if (j > 0) {
					sb.append("\t");
				}
				sb.append(values[i * 4 + j]);
			}
			sb.append("\n");
		}

		return sb.toString();
	}

	/**
	 * Same result as getBottomPlane: column 3 plus column 1, normalized. Example: setOrtho(0, 800,
	 * 0, 600, ...) has column 1 = (0, 1/300, 0, -1), giving raw (0, 1/300, 0, 0) and normalized
	 * (0, 1, 0, 0), that is y >= 0.
	 */
	public float[] getBottomPlaneCopy(float[] plane) {
		float xComponent = this.values[3] + this.values[1];
		float yComponent = this.values[7] + this.values[5];
		float zComponent = this.values[11] + this.values[9];
		double magnitude = Math.sqrt(((xComponent * xComponent) + (yComponent * yComponent) + (zComponent * zComponent)));
		plane[0] = (float) (xComponent / magnitude);
		plane[1] = (float) (yComponent / magnitude);
		plane[2] = (float) (zComponent / magnitude);
		plane[3] = (float) ((this.values[15] + this.values[13]) / magnitude);
		return plane;
	}

	/**
	 * Builds the same four-line, tab-separated text as toString, walking row then col.
	 */
	public String formatMatrixCopy() {
		StringBuilder sb = new StringBuilder();
		int row, col;
		for (row = 0; row < 4; row++) {
			for (col = 0; col < 4; col++) {
				if (col > 0) {
					sb.append("\t");
				}
				sb.append(values[row * 4 + col]);
			}
			sb.append("\n");
		}

		return sb.toString();
	}

	/**
	 * Builds a perspective projection. Column 3 is (0, 0, 1, 0), so w equals the input z and
	 * larger z lies farther away. Example with near 1 and far 100: values[10] = 101/99 and
	 * values[14] = -200/99, so z = 1 gives -1/1 = -1 and z = 100 gives 100/100 = +1 after the
	 * divide by w. near equal to far, left equal to right or bottom equal to top divides by zero.
	 */
	void setFrustum(float left, float right, float bottom, float top, float near, float far) {
		values[0] = (2.0F * near / (right - left));
		values[1] = (0.0F);
		values[2] = (0.0F);
		values[3] = (0.0F);

		values[4] = (0.0F);
		values[5] = (2.0F * near / (top - bottom));
		values[6] = (0.0F);
		values[7] = (0.0F);

		// The off-center terms sit in row 2, so after division by w = z they become constant
		// shifts; symmetric bounds make both 0.
		values[8] = ((right + left) / (right - left));
		values[9] = ((top + bottom) / (top - bottom));
		values[10] = ((far + near) / (far - near));
		values[11] = (1.0F);

		values[12] = (0.0F);
		values[13] = (0.0F);
		values[14] = (-(2.0F * far * near / (far - near)));
		values[15] = (0.0F);
	}

	/**
	 * Same assignments as setIdentity.
	 */
	public void reset() {
		values[0] = 1.0F;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;

		values[4] = 0.0F;
		values[5] = 1.0F;
		values[6] = 0.0F;
		values[7] = 0.0F;

		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = 1.0F;
		values[11] = 0.0F;

		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = 1.0F;
	}

	/**
	 * Copies all sixteen elements of matrix into the receiver's own array; the two matrices stay
	 * independent afterwards.
	 */
	public void set(Matrix4x4 matrix) {
		System.arraycopy(matrix.values, 0, values, 0, 16);
	}

	/**
	 * Same text as toString and formatMatrix.
	 */
	public String formatMatrixAlt() {
		StringBuilder sb = new StringBuilder();
		int i, j;
		for (i = 0; i < 4; i++) {
			for (j = 0; j < 4; j++) {
				if (j > 0) {
					sb.append("\t");
				}
				sb.append(values[i * 4 + j]);
			}
			sb.append("\n");
		}

		return sb.toString();
	}

	/**
	 * Same body as setTrigRotation. Example: a = 0, b = 2, c = 3, translation (1, 1, 0):
	 * transformPoint sends (1, 1, 0) to (1*2 + 1, 1*3 + 1, 0) = (3, 4, 0).
	 */
	public void setTrigRotationAlt(int a, int b, int c, float x, float y, float z) {
		float cosine, sine;
		if (a != 0) {
			cosine = TrigTable.COS_TABLE[a & 0x3fff];
			sine = TrigTable.SIN_TABLE[a & 0x3fff];
			values[0] = cosine * b;
			values[5] = cosine * c;
			values[1] = sine * b;
			values[4] = -sine * c;
			values[10] = 1.0F;
			values[9] = values[8] = values[6] = values[2] = 0.0F;
		} else {
			values[0] = b;
			values[5] = c;
			values[10] = 1.0F;
			values[9] = values[8] = values[6] = values[4] = values[2] = values[1] = 0.0F;
		}
		values[11] = values[7] = values[3] = 0.0F;
		values[15] = 1.0F;
		values[12] = x;
		values[13] = y;
		values[14] = z;
	}

	/**
	 * Same as copyAffine: keeps the 3x3 block of matrix and resets translation and column 3 to
	 * identity.
	 */
	public void copyAffineAlt(Matrix4x4 matrix) {
		System.arraycopy(matrix.values, 0, values, 0, 11);
		values[3] = 0.0f;
		values[7] = 0.0f;
		values[11] = 0.0f;
		values[12] = 0.0f;
		values[13] = 0.0f;
		values[14] = 0.0f;
		values[15] = 1.0f;
	}

	/**
	 * Full homogeneous transform of the row vector (z, y, x, 1) with the arguments in the order
	 * given: the first is weighted by row 0, the second by row 1, the third by row 2, and row 3 is
	 * added. A fourth slot in result receives w, which a caller divides by for a projection.
	 * Example with translation (5, 0, 0): arguments (1, 2, 3) give (6, 2, 3, 1).
	 */
	public void transformPointInto(float z, float y, float x, float[] result) {
		result[0] = z * values[0] + y * values[4] + x * values[8] + values[12];
		result[1] = z * values[1] + y * values[5] + x * values[9] + values[13];
		result[2] = z * values[2] + y * values[6] + x * values[10] + values[14];
		if (result.length > 3) {
			result[3] = z * values[3] + y * values[7] + x * values[11] + values[15];
		}
	}

	/**
	 * Matrix times other, the same arithmetic as multiplyOf and setProduct; results wait in locals
	 * until complete, so either argument may be the receiver.
	 */
	public void productOf(Matrix4x4 matrix, Matrix4x4 other) {
		float _00 = (matrix.values[0] * other.values[0] + matrix.values[1] * other.values[4] + matrix.values[2] * other.values[8] + matrix.values[3] * other.values[12]);
		float _01 = (matrix.values[0] * other.values[1] + matrix.values[1] * other.values[5] + matrix.values[2] * other.values[9] + matrix.values[3] * other.values[13]);
		float _02 = (matrix.values[0] * other.values[2] + matrix.values[1] * other.values[6] + matrix.values[2] * other.values[10] + matrix.values[3] * other.values[14]);
		float _03 = (matrix.values[0] * other.values[3] + matrix.values[1] * other.values[7] + matrix.values[2] * other.values[11] + matrix.values[3] * other.values[15]);
		float _10 = (matrix.values[4] * other.values[0] + matrix.values[5] * other.values[4] + matrix.values[6] * other.values[8] + matrix.values[7] * other.values[12]);
		float _11 = (matrix.values[4] * other.values[1] + matrix.values[5] * other.values[5] + matrix.values[6] * other.values[9] + matrix.values[7] * other.values[13]);
		float _12 = (matrix.values[4] * other.values[2] + matrix.values[5] * other.values[6] + matrix.values[6] * other.values[10] + matrix.values[7] * other.values[14]);
		float _13 = (matrix.values[4] * other.values[3] + matrix.values[5] * other.values[7] + matrix.values[6] * other.values[11] + matrix.values[7] * other.values[15]);
		float _20 = (matrix.values[8] * other.values[0] + matrix.values[9] * other.values[4] + matrix.values[10] * other.values[8] + matrix.values[11] * other.values[12]);
		float _21 = (matrix.values[8] * other.values[1] + matrix.values[9] * other.values[5] + matrix.values[10] * other.values[9] + matrix.values[11] * other.values[13]);
		float _22 = (matrix.values[8] * other.values[2] + matrix.values[9] * other.values[6] + matrix.values[10] * other.values[10] + matrix.values[11] * other.values[14]);
		float _23 = (matrix.values[8] * other.values[3] + matrix.values[9] * other.values[7] + matrix.values[10] * other.values[11] + matrix.values[11] * other.values[15]);
		float _30 = (matrix.values[12] * other.values[0] + matrix.values[13] * other.values[4] + matrix.values[14] * other.values[8] + matrix.values[15] * other.values[12]);
		float _31 = (matrix.values[12] * other.values[1] + matrix.values[13] * other.values[5] + matrix.values[14] * other.values[9] + matrix.values[15] * other.values[13]);
		float _32 = (matrix.values[12] * other.values[2] + matrix.values[13] * other.values[6] + matrix.values[14] * other.values[10] + matrix.values[15] * other.values[14]);
		float _33 = (matrix.values[12] * other.values[3] + matrix.values[13] * other.values[7] + matrix.values[14] * other.values[11] + matrix.values[15] * other.values[15]);
		values[0] = _00;
		values[1] = _01;
		values[2] = _02;
		values[3] = _03;
		values[4] = _10;
		values[5] = _11;
		values[6] = _12;
		values[7] = _13;
		values[8] = _20;
		values[9] = _21;
		values[10] = _22;
		values[11] = _23;
		values[12] = _30;
		values[13] = _31;
		values[14] = _32;
		values[15] = _33;
	}

	/**
	 * Replaces the receiver with its inverse: each local is a cofactor of the current elements,
	 * already transposed into place, multiplied by 1 / determinant. Example: setDiagonal(2, 4, 1,
	 * 1) has determinant 8, and _00 = (4 * 1 * 1) / 8 = 0.5, _11 = (2 * 1 * 1) / 8 = 0.25, the
	 * reciprocal scales.
	 */
	public void invert() {
		// A determinant of 0 makes detInv infinite; no exception is thrown and the entries become
		// infinities or NaN. Very small determinants produce very large entries the same way.
		float detInv = 1.0F / determinant();
		float _00 = detInv * (values[5] * values[10] * values[15] - values[5] * values[11] * values[14] - values[6] * values[9] * values[15] + values[6] * values[11]
				* values[13] + values[7] * values[9] * values[14] - values[7] * values[10] * values[13]);
		float _01 = detInv * (-values[1] * values[10] * values[15] + values[1] * values[11] * values[14] + values[2] * values[9] * values[15] - values[2] * values[11]
				* values[13] - values[3] * values[9] * values[14] + values[3] * values[10] * values[13]);
		float _02 = detInv * (values[1] * values[6] * values[15] - values[1] * values[7] * values[14] - values[2] * values[5] * values[15] + values[2] * values[7]
				* values[13] + values[3] * values[5] * values[14] - values[3] * values[6] * values[13]);
		float _03 = detInv * (-values[1] * values[6] * values[11] + values[1] * values[7] * values[10] + values[2] * values[5] * values[11] - values[2] * values[7]
				* values[9] - values[3] * values[5] * values[10] + values[3] * values[6] * values[9]);
		float _10 = detInv * (-values[4] * values[10] * values[15] + values[4] * values[11] * values[14] + values[6] * values[8] * values[15] - values[6] * values[11]
				* values[12] - values[7] * values[8] * values[14] + values[7] * values[10] * values[12]);
		float _11 = detInv * (values[0] * values[10] * values[15] - values[0] * values[11] * values[14] - values[2] * values[8] * values[15] + values[2] * values[11]
				* values[12] + values[3] * values[8] * values[14] - values[3] * values[10] * values[12]);
		float _12 = detInv * (-values[0] * values[6] * values[15] + values[0] * values[7] * values[14] + values[2] * values[4] * values[15] - values[2] * values[7]
				* values[12] - values[3] * values[4] * values[14] + values[3] * values[6] * values[12]);
		float _13 = detInv * (values[0] * values[6] * values[11] - values[0] * values[7] * values[10] - values[2] * values[4] * values[11] + values[2] * values[7]
				* values[8] + values[3] * values[4] * values[10] - values[3] * values[6] * values[8]);
		float _20 = detInv * (values[4] * values[9] * values[15] - values[4] * values[11] * values[13] - values[5] * values[8] * values[15] + values[5] * values[11]
				* values[12] + values[7] * values[8] * values[13] - values[7] * values[9] * values[12]);
		float _21 = detInv * (-values[0] * values[9] * values[15] + values[0] * values[11] * values[13] + values[1] * values[8] * values[15] - values[1] * values[11]
				* values[12] - values[3] * values[8] * values[13] + values[3] * values[9] * values[12]);
		float _22 = detInv * (values[0] * values[5] * values[15] - values[0] * values[7] * values[13] - values[1] * values[4] * values[15] + values[1] * values[7]
				* values[12] + values[3] * values[4] * values[13] - values[3] * values[5] * values[12]);
		float _23 = detInv * (-values[0] * values[5] * values[11] + values[0] * values[7] * values[9] + values[1] * values[4] * values[11] - values[1] * values[7]
				* values[8] - values[3] * values[4] * values[9] + values[3] * values[5] * values[8]);
		float _30 = detInv * (-values[4] * values[9] * values[14] + values[4] * values[10] * values[13] + values[5] * values[8] * values[14] - values[5] * values[10]
				* values[12] - values[6] * values[8] * values[13] + values[6] * values[9] * values[12]);
		float _31 = detInv * (values[0] * values[9] * values[14] - values[0] * values[10] * values[13] - values[1] * values[8] * values[14] + values[1] * values[10]
				* values[12] + values[2] * values[8] * values[13] - values[2] * values[9] * values[12]);
		float _32 = detInv * (-values[0] * values[5] * values[14] + values[0] * values[6] * values[13] + values[1] * values[4] * values[14] - values[1] * values[6]
				* values[12] - values[2] * values[4] * values[13] + values[2] * values[5] * values[12]);
		float _33 = detInv * (values[0] * values[5] * values[10] - values[0] * values[6] * values[9] - values[1] * values[4] * values[10] + values[1] * values[6]
				* values[8] + values[2] * values[4] * values[9] - values[2] * values[5] * values[8]);
		// The writes come last because every cofactor above reads the original elements.
		values[0] = _00;
		values[1] = _01;
		values[2] = _02;
		values[3] = _03;
		values[4] = _10;
		values[5] = _11;
		values[6] = _12;
		values[7] = _13;
		values[8] = _20;
		values[9] = _21;
		values[10] = _22;
		values[11] = _23;
		values[12] = _30;
		values[13] = _31;
		values[14] = _32;
		values[15] = _33;
	}

	/**
	 * Same product as multiply and multiplyRight, receiver first then matrix. Example: a receiver
	 * translating by (0, 2, 0) and a matrix scaling by 3 give values[13] = 6, so the origin maps
	 * to (0, 6, 0).
	 */
	public void multiplyAlt(Matrix4x4 matrix) {
		float _00 = values[0] * matrix.values[0] + values[1] * matrix.values[4] + values[2] * matrix.values[8] + values[3] * matrix.values[12];
		float _01 = values[0] * matrix.values[1] + values[1] * matrix.values[5] + values[2] * matrix.values[9] + values[3] * matrix.values[13];
		float _02 = values[0] * matrix.values[2] + values[1] * matrix.values[6] + values[2] * matrix.values[10] + values[3] * matrix.values[14];
		float _03 = values[0] * matrix.values[3] + values[1] * matrix.values[7] + values[2] * matrix.values[11] + values[3] * matrix.values[15];
		float _10 = values[4] * matrix.values[0] + values[5] * matrix.values[4] + values[6] * matrix.values[8] + values[7] * matrix.values[12];
		float _11 = values[4] * matrix.values[1] + values[5] * matrix.values[5] + values[6] * matrix.values[9] + values[7] * matrix.values[13];
		float _12 = values[4] * matrix.values[2] + values[5] * matrix.values[6] + values[6] * matrix.values[10] + values[7] * matrix.values[14];
		float _13 = values[4] * matrix.values[3] + values[5] * matrix.values[7] + values[6] * matrix.values[11] + values[7] * matrix.values[15];
		float _20 = values[8] * matrix.values[0] + values[9] * matrix.values[4] + values[10] * matrix.values[8] + values[11] * matrix.values[12];
		float _21 = values[8] * matrix.values[1] + values[9] * matrix.values[5] + values[10] * matrix.values[9] + values[11] * matrix.values[13];
		float _22 = values[8] * matrix.values[2] + values[9] * matrix.values[6] + values[10] * matrix.values[10] + values[11] * matrix.values[14];
		float _23 = values[8] * matrix.values[3] + values[9] * matrix.values[7] + values[10] * matrix.values[11] + values[11] * matrix.values[15];
		float _30 = values[12] * matrix.values[0] + values[13] * matrix.values[4] + values[14] * matrix.values[8] + values[15] * matrix.values[12];
		float _31 = values[12] * matrix.values[1] + values[13] * matrix.values[5] + values[14] * matrix.values[9] + values[15] * matrix.values[13];
		float _32 = values[12] * matrix.values[2] + values[13] * matrix.values[6] + values[14] * matrix.values[10] + values[15] * matrix.values[14];
		float _33 = values[12] * matrix.values[3] + values[13] * matrix.values[7] + values[14] * matrix.values[11] + values[15] * matrix.values[15];

		values[0] = _00;
		values[1] = _01;
		values[2] = _02;
		values[3] = _03;
		values[4] = _10;
		values[5] = _11;
		values[6] = _12;
		values[7] = _13;
		values[8] = _20;
		values[9] = _21;
		values[10] = _22;
		values[11] = _23;
		values[12] = _30;
		values[13] = _31;
		values[14] = _32;
		values[15] = _33;
	}

	/**
	 * Same copy from Matrix as setFromAffine: rows 0 to 2 from m00..m22, row 3 from tx, ty, tz,
	 * column 3 forced to (0, 0, 0, 1).
	 */
	public void setFromAffineAlt(Matrix matrix) {
		values[0] = matrix.m00;
		values[1] = matrix.m01;
		values[2] = matrix.m02;
		values[3] = 0.0f;
		values[4] = matrix.m10;
		values[5] = matrix.m11;
		values[6] = matrix.m12;
		values[7] = 0.0f;
		values[8] = matrix.m20;
		values[9] = matrix.m21;
		values[10] = matrix.m22;
		values[11] = 0.0f;
		values[12] = matrix.tx;
		values[13] = matrix.ty;
		values[14] = matrix.tz;
		values[15] = 1.0f;
	}

	/**
	 * Identical to setFromAffine; every element is overwritten, so earlier content does not
	 * matter.
	 */
	public void setFromAffineCopy(Matrix matrix) {
		values[0] = matrix.m00;
		values[1] = matrix.m01;
		values[2] = matrix.m02;
		values[3] = 0.0f;
		values[4] = matrix.m10;
		values[5] = matrix.m11;
		values[6] = matrix.m12;
		values[7] = 0.0f;
		values[8] = matrix.m20;
		values[9] = matrix.m21;
		values[10] = matrix.m22;
		values[11] = 0.0f;
		values[12] = matrix.tx;
		values[13] = matrix.ty;
		values[14] = matrix.tz;
		values[15] = 1.0f;
	}

	/**
	 * Same arithmetic as setTrigRotation. Example: a = 0, b = c = 1 and translation (4, 5, 6)
	 * produce a pure translation, which isIdentity rejects only because of elements 12 to 14.
	 */
	public void setTrigRotationB(int a, int b, int c, float x, float y, float z) {
		float cosine, sine;
		if (a != 0) {
			cosine = TrigTable.COS_TABLE[a & 0x3fff];
			sine = TrigTable.SIN_TABLE[a & 0x3fff];
			values[0] = cosine * b;
			values[5] = cosine * c;
			values[1] = sine * b;
			values[4] = -sine * c;
			values[10] = 1.0F;
			values[9] = values[8] = values[6] = values[2] = 0.0F;
		} else {
			values[0] = b;
			values[5] = c;
			values[10] = 1.0F;
			values[9] = values[8] = values[6] = values[4] = values[2] = values[1] = 0.0F;
		}
		values[11] = values[7] = values[3] = 0.0F;
		values[15] = 1.0F;
		values[12] = x;
		values[13] = y;
		values[14] = z;
	}

	/**
	 * Overwrites the receiver with its inverse by the same cofactor formulas as invert. Example:
	 * identity with translation (3, 0, 0) has determinant 1, and _30 reduces to -values[5] *
	 * values[10] * values[12] = -3, the opposite translation.
	 */
	public void invertInto() {
		float detInv = 1.0F / determinant();
		float _00 = (detInv * (+values[5] * values[10] * values[15] - values[5] * values[11] * values[14] - values[6] * values[9] * values[15] + values[6] * values[11]
				* values[13] + values[7] * values[9] * values[14] - values[7] * values[10] * values[13]));
		float _01 = (detInv * (-values[1] * values[10] * values[15] + values[1] * values[11] * values[14] + values[2] * values[9] * values[15] - values[2] * values[11]
				* values[13] - values[3] * values[9] * values[14] + values[3] * values[10] * values[13]));
		float _02 = (detInv * (+values[1] * values[6] * values[15] - values[1] * values[7] * values[14] - values[2] * values[5] * values[15] + values[2] * values[7]
				* values[13] + values[3] * values[5] * values[14] - values[3] * values[6] * values[13]));
		float _03 = (detInv * (-values[1] * values[6] * values[11] + values[1] * values[7] * values[10] + values[2] * values[5] * values[11] - values[2] * values[7]
				* values[9] - values[3] * values[5] * values[10] + values[3] * values[6] * values[9]));
		float _10 = (detInv * (-values[4] * values[10] * values[15] + values[4] * values[11] * values[14] + values[6] * values[8] * values[15] - values[6] * values[11]
				* values[12] - values[7] * values[8] * values[14] + values[7] * values[10] * values[12]));
		float _11 = (detInv * (+values[0] * values[10] * values[15] - values[0] * values[11] * values[14] - values[2] * values[8] * values[15] + values[2] * values[11]
				* values[12] + values[3] * values[8] * values[14] - values[3] * values[10] * values[12]));
		float _12 = (detInv * (-values[0] * values[6] * values[15] + values[0] * values[7] * values[14] + values[2] * values[4] * values[15] - values[2] * values[7]
				* values[12] - values[3] * values[4] * values[14] + values[3] * values[6] * values[12]));
		float _13 = (detInv * (+values[0] * values[6] * values[11] - values[0] * values[7] * values[10] - values[2] * values[4] * values[11] + values[2] * values[7]
				* values[8] + values[3] * values[4] * values[10] - values[3] * values[6] * values[8]));
		float _20 = (detInv * (+values[4] * values[9] * values[15] - values[4] * values[11] * values[13] - values[5] * values[8] * values[15] + values[5] * values[11]
				* values[12] + values[7] * values[8] * values[13] - values[7] * values[9] * values[12]));
		float _21 = (detInv * (-values[0] * values[9] * values[15] + values[0] * values[11] * values[13] + values[1] * values[8] * values[15] - values[1] * values[11]
				* values[12] - values[3] * values[8] * values[13] + values[3] * values[9] * values[12]));
		float _22 = (detInv * (+values[0] * values[5] * values[15] - values[0] * values[7] * values[13] - values[1] * values[4] * values[15] + values[1] * values[7]
				* values[12] + values[3] * values[4] * values[13] - values[3] * values[5] * values[12]));
		float _23 = (detInv * (-values[0] * values[5] * values[11] + values[0] * values[7] * values[9] + values[1] * values[4] * values[11] - values[1] * values[7]
				* values[8] - values[3] * values[4] * values[9] + values[3] * values[5] * values[8]));
		float _30 = (detInv * (-values[4] * values[9] * values[14] + values[4] * values[10] * values[13] + values[5] * values[8] * values[14] - values[5] * values[10]
				* values[12] - values[6] * values[8] * values[13] + values[6] * values[9] * values[12]));
		float _31 = (detInv * (+values[0] * values[9] * values[14] - values[0] * values[10] * values[13] - values[1] * values[8] * values[14] + values[1] * values[10]
				* values[12] + values[2] * values[8] * values[13] - values[2] * values[9] * values[12]));
		float _32 = (detInv * (-values[0] * values[5] * values[14] + values[0] * values[6] * values[13] + values[1] * values[4] * values[14] - values[1] * values[6]
				* values[12] - values[2] * values[4] * values[13] + values[2] * values[5] * values[12]));
		float _33 = (detInv * (+values[0] * values[5] * values[10] - values[0] * values[6] * values[9] - values[1] * values[4] * values[10] + values[1] * values[6]
				* values[8] + values[2] * values[4] * values[9] - values[2] * values[5] * values[8]));
		values[0] = _00;
		values[1] = _01;
		values[2] = _02;
		values[3] = _03;
		values[4] = _10;
		values[5] = _11;
		values[6] = _12;
		values[7] = _13;
		values[8] = _20;
		values[9] = _21;
		values[10] = _22;
		values[11] = _23;
		values[12] = _30;
		values[13] = _31;
		values[14] = _32;
		values[15] = _33;
	}

	/**
	 * Same cofactor inverse, computed from the receiver and stored back into it. For a matrix
	 * whose 3x3 block has orthonormal rows and whose translation and column 3 are identity, the
	 * determinant is ±1 and the result equals the transpose.
	 */
	public void invertCopy() {
		float detInv = 1.0F / determinant();
		float _00 = (detInv * (+values[5] * values[10] * values[15] - values[5] * values[11] * values[14] - values[6] * values[9] * values[15] + values[6] * values[11]
				* values[13] + values[7] * values[9] * values[14] - values[7] * values[10] * values[13]));
		float _01 = (detInv * (-values[1] * values[10] * values[15] + values[1] * values[11] * values[14] + values[2] * values[9] * values[15] - values[2] * values[11]
				* values[13] - values[3] * values[9] * values[14] + values[3] * values[10] * values[13]));
		float _02 = (detInv * (+values[1] * values[6] * values[15] - values[1] * values[7] * values[14] - values[2] * values[5] * values[15] + values[2] * values[7]
				* values[13] + values[3] * values[5] * values[14] - values[3] * values[6] * values[13]));
		float _03 = (detInv * (-values[1] * values[6] * values[11] + values[1] * values[7] * values[10] + values[2] * values[5] * values[11] - values[2] * values[7]
				* values[9] - values[3] * values[5] * values[10] + values[3] * values[6] * values[9]));
		float _10 = (detInv * (-values[4] * values[10] * values[15] + values[4] * values[11] * values[14] + values[6] * values[8] * values[15] - values[6] * values[11]
				* values[12] - values[7] * values[8] * values[14] + values[7] * values[10] * values[12]));
		float _11 = (detInv * (+values[0] * values[10] * values[15] - values[0] * values[11] * values[14] - values[2] * values[8] * values[15] + values[2] * values[11]
				* values[12] + values[3] * values[8] * values[14] - values[3] * values[10] * values[12]));
		float _12 = (detInv * (-values[0] * values[6] * values[15] + values[0] * values[7] * values[14] + values[2] * values[4] * values[15] - values[2] * values[7]
				* values[12] - values[3] * values[4] * values[14] + values[3] * values[6] * values[12]));
		float _13 = (detInv * (+values[0] * values[6] * values[11] - values[0] * values[7] * values[10] - values[2] * values[4] * values[11] + values[2] * values[7]
				* values[8] + values[3] * values[4] * values[10] - values[3] * values[6] * values[8]));
		float _20 = (detInv * (+values[4] * values[9] * values[15] - values[4] * values[11] * values[13] - values[5] * values[8] * values[15] + values[5] * values[11]
				* values[12] + values[7] * values[8] * values[13] - values[7] * values[9] * values[12]));
		float _21 = (detInv * (-values[0] * values[9] * values[15] + values[0] * values[11] * values[13] + values[1] * values[8] * values[15] - values[1] * values[11]
				* values[12] - values[3] * values[8] * values[13] + values[3] * values[9] * values[12]));
		float _22 = (detInv * (+values[0] * values[5] * values[15] - values[0] * values[7] * values[13] - values[1] * values[4] * values[15] + values[1] * values[7]
				* values[12] + values[3] * values[4] * values[13] - values[3] * values[5] * values[12]));
		float _23 = (detInv * (-values[0] * values[5] * values[11] + values[0] * values[7] * values[9] + values[1] * values[4] * values[11] - values[1] * values[7]
				* values[8] - values[3] * values[4] * values[9] + values[3] * values[5] * values[8]));
		float _30 = (detInv * (-values[4] * values[9] * values[14] + values[4] * values[10] * values[13] + values[5] * values[8] * values[14] - values[5] * values[10]
				* values[12] - values[6] * values[8] * values[13] + values[6] * values[9] * values[12]));
		float _31 = (detInv * (+values[0] * values[9] * values[14] - values[0] * values[10] * values[13] - values[1] * values[8] * values[14] + values[1] * values[10]
				* values[12] + values[2] * values[8] * values[13] - values[2] * values[9] * values[12]));
		float _32 = (detInv * (-values[0] * values[5] * values[14] + values[0] * values[6] * values[13] + values[1] * values[4] * values[14] - values[1] * values[6]
				* values[12] - values[2] * values[4] * values[13] + values[2] * values[5] * values[12]));
		float _33 = (detInv * (+values[0] * values[5] * values[10] - values[0] * values[6] * values[9] - values[1] * values[4] * values[10] + values[1] * values[6]
				* values[8] + values[2] * values[4] * values[9] - values[2] * values[5] * values[8]));
		values[0] = _00;
		values[1] = _01;
		values[2] = _02;
		values[3] = _03;
		values[4] = _10;
		values[5] = _11;
		values[6] = _12;
		values[7] = _13;
		values[8] = _20;
		values[9] = _21;
		values[10] = _22;
		values[11] = _23;
		values[12] = _30;
		values[13] = _31;
		values[14] = _32;
		values[15] = _33;
	}

	/**
	 * Diagonal matrix with _00, _11 and _22 scaling x, y and z and _33 scaling w; every
	 * off-diagonal element is cleared, including translation. setDiagonal(2, 2, 2, 1) makes
	 * transformPoint double each coordinate.
	 */
	public void setDiagonal(float _00, float _11, float _22, float _33) {
		values[0] = _00;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;

		values[4] = 0.0F;
		values[5] = _11;
		values[6] = 0.0F;
		values[7] = 0.0F;

		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = _22;
		values[11] = 0.0F;

		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = _33;
	}

	/**
	 * Same as setDiagonal. Example: setDiagonalB(1, -1, 1, 1) mirrors y, and its determinant is
	 * -1.
	 */
	public void setDiagonalB(float _00, float _11, float _22, float _33) {
		values[0] = _00;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;

		values[4] = 0.0F;
		values[5] = _11;
		values[6] = 0.0F;
		values[7] = 0.0F;

		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = _22;
		values[11] = 0.0F;

		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = _33;
	}

	/**
	 * Same as setDiagonal; a zero argument makes the matrix singular, so a later invert fills it
	 * with infinities or NaN.
	 */
	public void setDiagonalC(float _00, float _11, float _22, float _33) {
		values[0] = _00;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;

		values[4] = 0.0F;
		values[5] = _11;
		values[6] = 0.0F;
		values[7] = 0.0F;

		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = _22;
		values[11] = 0.0F;

		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = _33;
	}

	/**
	 * Full copy of the sixteen elements from matrix, which the copy constructor relies on. Passing
	 * this copies onto itself with no change.
	 */
	public void copyFrom(Matrix4x4 matrix) {
		System.arraycopy(matrix.values, 0, values, 0, 16);
	}

	// Sets the translation (elements 12 to 14) from translation[0..2] (002 ShaderTerrainLayer).
	public void setTranslation(float[] translation) {
		// The 3x3 block, column 3 and values[15] keep whatever they held, so a rotation set
		// earlier survives; translation must hold at least three floats.
		values[12] = translation[0];
		values[13] = translation[1];
		values[14] = translation[2];
	}

	/**
	 * Same homogeneous transform as transformPointInto; with values[15] = 1 and column 3 otherwise
	 * zero, result[3] comes out 1.
	 */
	public void transformPointAlt(float z, float y, float x, float[] result) {
		result[0] = z * values[0] + y * values[4] + x * values[8] + values[12];
		result[1] = z * values[1] + y * values[5] + x * values[9] + values[13];
		result[2] = z * values[2] + y * values[6] + x * values[10] + values[14];
		if (result.length > 3) {
			result[3] = z * values[3] + y * values[7] + x * values[11] + values[15];
		}
	}

	/**
	 * Same copy from Matrix as setFromAffine; the source's translation fields land in row 3.
	 */
	public void setFromAffineB(Matrix matrix) {
		values[0] = matrix.m00;
		values[1] = matrix.m01;
		values[2] = matrix.m02;
		values[3] = 0.0f;
		values[4] = matrix.m10;
		values[5] = matrix.m11;
		values[6] = matrix.m12;
		values[7] = 0.0f;
		values[8] = matrix.m20;
		values[9] = matrix.m21;
		values[10] = matrix.m22;
		values[11] = 0.0f;
		values[12] = matrix.tx;
		values[13] = matrix.ty;
		values[14] = matrix.tz;
		values[15] = 1.0f;
	}

	/**
	 * Same as transformPointInto. Example: the setFrustum matrix with near 1 and far 100 sends
	 * arguments (0, 0, 100) to result[2] = 100 and result[3] = 100, which divide to depth 1.
	 */
	public void transformPointAltB(float z, float y, float x, float[] result) {
		result[0] = z * values[0] + y * values[4] + x * values[8] + values[12];
		result[1] = z * values[1] + y * values[5] + x * values[9] + values[13];
		result[2] = z * values[2] + y * values[6] + x * values[10] + values[14];
		if (result.length > 3) {
			result[3] = z * values[3] + y * values[7] + x * values[11] + values[15];
		}
	}

	/**
	 * Same as transformPoint: the array's first three entries are replaced by the transformed
	 * point, with w taken as 1 and not written.
	 */
	public void transformPointInPlace(float[] point) {
		float x = point[0];
		float y = point[1];
		float z = point[2];
		point[0] = x * values[0] + y * values[4] + z * values[8] + values[12];
		point[1] = x * values[1] + y * values[5] + z * values[9] + values[13];
		point[2] = x * values[2] + y * values[6] + z * values[10] + values[14];
	}

	/**
	 * Same frustum as setFrustum; values[14] is written as -(2 * far * near) / (far - near), the
	 * same value. Example: left -1, right 1, near 1 gives values[0] = 2 * 1 / 2 = 1.
	 */
	void setFrustumB(float left, float right, float bottom, float top, float near, float far) {
		values[0] = 2.0F * near / (right - left);
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;

		values[4] = 0.0F;
		values[5] = 2.0F * near / (top - bottom);
		values[6] = 0.0F;
		values[7] = 0.0F;

		values[8] = (right + left) / (right - left);
		values[9] = (top + bottom) / (top - bottom);
		values[10] = (far + near) / (far - near);
		values[11] = 1.0F;

		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = -(2.0F * far * near) / (far - near);
		values[15] = 0.0F;
	}

	/**
	 * Same as transformPoint. Example: setDiagonal(2, 3, 4, 1) sends (1, 1, 1) to (2, 3, 4).
	 */
	public void transformPointCopy(float[] point) {
		float x = point[0];
		float y = point[1];
		float z = point[2];
		point[0] = x * values[0] + y * values[4] + z * values[8] + values[12];
		point[1] = x * values[1] + y * values[5] + z * values[9] + values[13];
		point[2] = x * values[2] + y * values[6] + z * values[10] + values[14];
	}

	/**
	 * Direction transform with fourth input 0, arguments weighted by rows 0, 1 and 2 in the order
	 * given. Example: a translation-only matrix leaves the direction unchanged, and result[3], if
	 * present, is 0.
	 */
	public void transformVector(float z, float y, float x, float[] result) {
		result[0] = z * values[0] + y * values[4] + x * values[8];
		result[1] = z * values[1] + y * values[5] + x * values[9];
		result[2] = z * values[2] + y * values[6] + x * values[10];
		if (result.length > 3) {
			result[3] = z * values[3] + y * values[7] + x * values[11];
		}
	}

	/**
	 * Same as transformVector. Example: setDiagonal(2, 2, 2, 1) scales the arguments (1, 0, 0) to
	 * (2, 0, 0).
	 */
	public void transformVectorB(float z, float y, float x, float[] result) {
		result[0] = z * values[0] + y * values[4] + x * values[8];
		result[1] = z * values[1] + y * values[5] + x * values[9];
		result[2] = z * values[2] + y * values[6] + x * values[10];
		if (result.length > 3) {
			result[3] = z * values[3] + y * values[7] + x * values[11];
		}
	}

	/**
	 * Same as transformVector; result must have at least three slots, and a fourth, when present,
	 * gets the column-3 sum of the arguments.
	 */
	public void transformVectorC(float z, float y, float x, float[] result) {
		result[0] = z * values[0] + y * values[4] + x * values[8];
		result[1] = z * values[1] + y * values[5] + x * values[9];
		result[2] = z * values[2] + y * values[6] + x * values[10];
		if (result.length > 3) {
			result[3] = z * values[3] + y * values[7] + x * values[11];
		}
	}

	/**
	 * Same as setFromAffine. A null matrix throws NullPointerException on the first field read.
	 */
	public void setFromAffineC(Matrix matrix) {
		values[0] = matrix.m00;
		values[1] = matrix.m01;
		values[2] = matrix.m02;
		values[3] = 0.0f;
		values[4] = matrix.m10;
		values[5] = matrix.m11;
		values[6] = matrix.m12;
		values[7] = 0.0f;
		values[8] = matrix.m20;
		values[9] = matrix.m21;
		values[10] = matrix.m22;
		values[11] = 0.0f;
		values[12] = matrix.tx;
		values[13] = matrix.ty;
		values[14] = matrix.tz;
		values[15] = 1.0f;
	}


	/**
	 * Same orthographic build as setOrtho. Example: left -1, right 1, bottom -1, top 1, near -1,
	 * far 1 reproduces the identity, with -0.0f in values[12] to values[14], which isIdentity
	 * accepts.
	 */
	public void setOrthoB(float left, float right, float bottom, float top, float near, float far) {
		values[0] = 2.0f / (right - left);
		values[1] = 0.0f;
		values[2] = 0.0f;
		values[3] = 0.0f;

		values[4] = 0.0f;
		values[5] = 2.0f / (top - bottom);
		values[6] = 0.0f;
		values[7] = 0.0f;

		values[8] = 0.0f;
		values[9] = 0.0f;
		values[10] = 2.0f / (far - near);
		values[11] = 0.0f;

		values[12] = -(right + left) / (right - left);
		values[13] = -(top + bottom) / (top - bottom);
		values[14] = -(far + near) / (far - near);
		values[15] = 1.0f;
	}

	/**
	 * Same frustum as setFrustum. Example: left -2, right 2, bottom -1, top 1, near 1 give
	 * values[0] = 0.5 and values[5] = 1, so x is squeezed twice as much as y.
	 */
	void setFrustumC(float left, float right, float bottom, float top, float near, float far) {
		values[0] = (2.0F * near / (right - left));
		values[1] = (0.0F);
		values[2] = (0.0F);
		values[3] = (0.0F);

		values[4] = (0.0F);
		values[5] = (2.0F * near / (top - bottom));
		values[6] = (0.0F);
		values[7] = (0.0F);

		values[8] = ((right + left) / (right - left));
		values[9] = ((top + bottom) / (top - bottom));
		values[10] = ((far + near) / (far - near));
		values[11] = (1.0F);

		values[12] = (0.0F);
		values[13] = (0.0F);
		values[14] = (-(2.0F * far * near / (far - near)));
		values[15] = (0.0F);
	}

	/**
	 * Same as setOrthoScaled: symmetric ±10000 / scaleFactor bounds. Example: scaleFactor 10000
	 * yields bounds ±1 and an x scale of 1.
	 */
	public void setOrthoScaledB(float near, float far, float scaleFactor) {
		setOrtho(-10000.0F / scaleFactor, 10000.0F / scaleFactor, -10000.0F / scaleFactor, 10000.0F / scaleFactor, near, far);
	}

	/**
	 * Same as setOrthoScaled; a negative scaleFactor swaps left with right and bottom with top,
	 * which flips the signs of values[0] and values[5].
	 */
	public void setOrthoScaledC(float near, float far, float scaleFactor) {
		setOrtho(-10000.0F / scaleFactor, 10000.0F / scaleFactor, -10000.0F / scaleFactor, 10000.0F / scaleFactor, near, far);
	}

	/**
	 * Same value as hashCode, except when an element is -0.0f.
	 */
	public int computeHash() {
		// Adds 31 to Arrays.hashCode, which hashes each element through Float.floatToIntBits.
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(values);
		return result;
	}

	/**
	 * Same frustum as setFrustum; with near 0 the x and y scales and values[14] become 0, so every
	 * nonzero depth maps to +1 after the divide.
	 */
	void setFrustumD(float left, float right, float bottom, float top, float near, float far) {
		values[0] = 2.0F * near / (right - left);
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;

		values[4] = 0.0F;
		values[5] = 2.0F * near / (top - bottom);
		values[6] = 0.0F;
		values[7] = 0.0F;

		values[8] = (right + left) / (right - left);
		values[9] = (top + bottom) / (top - bottom);
		values[10] = (far + near) / (far - near);
		values[11] = 1.0F;

		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = -(2.0F * far * near) / (far - near);
		values[15] = 0.0F;
	}

	/**
	 * Same as transformPointInto. Example: a setScreenMatrix result with x = 0, screenWidth = 2
	 * and width = 1 sends arguments (1, 0, 1) to result[0] = 1 - 1 = 0 and result[3] = 1.
	 */
	public void transformPointD(float z, float y, float x, float[] result) {
		result[0] = z * values[0] + y * values[4] + x * values[8] + values[12];
		result[1] = z * values[1] + y * values[5] + x * values[9] + values[13];
		result[2] = z * values[2] + y * values[6] + x * values[10] + values[14];
		if (result.length > 3) {
			result[3] = z * values[3] + y * values[7] + x * values[11] + values[15];
		}
	}

	/**
	 * Same as setDiagonal; setDiagonalD(1, 1, 1, 1) gives the identity.
	 */
	public void setDiagonalD(float _00, float _11, float _22, float _33) {
		values[0] = _00;
		values[1] = 0.0F;
		values[2] = 0.0F;
		values[3] = 0.0F;

		values[4] = 0.0F;
		values[5] = _11;
		values[6] = 0.0F;
		values[7] = 0.0F;

		values[8] = 0.0F;
		values[9] = 0.0F;
		values[10] = _22;
		values[11] = 0.0F;

		values[12] = 0.0F;
		values[13] = 0.0F;
		values[14] = 0.0F;
		values[15] = _33;
	}

	/**
	 * Same bounds as setOrthoSubregion. Example: x = 0, y = 0, width = height = scale = 1 and
	 * bottom = top = 2 give the box 0..2 on both axes.
	 */
	public void setOrthoSubregionB(float x, float y, float width, float height, float near, float far, float bottom, float top, float scale) {
		setOrtho(-(x * scale) / width, (scale * (bottom - x)) / width, -(y * scale) / height, (scale * (top - y)) / height, near, far);
	}

	/**
	 * Same as setOrthoSubregion; a bottom argument of 0 makes left and right equal, and setOrtho
	 * then divides by zero.
	 */
	public void setOrthoSubregionC(float x, float y, float width, float height, float near, float far, float bottom, float top, float scale) {
		setOrtho(-(x * scale) / width, (scale * (bottom - x)) / width, -(y * scale) / height, (scale * (top - y)) / height, near, far);
	}

	/**
	 * Same formula as getNearRatio; for a setFrustum or setOrtho matrix it returns the far
	 * argument.
	 */
	public float getNearPlaneB() {
		return (values[14] - values[15]) / (values[11] - values[10]);
	}

	/**
	 * Same as setPerspective. Example: fovY = π/2 with near = 2 gives half-width 2 and values[0] =
	 * 2 * 2 / 4 = 1.
	 */
	public void setPerspectiveB(float near, float far, float fovY, float aspectRatio) {
		float x = (float) (Math.tan(fovY / 2.0F) * near);
		float y = (float) (Math.tan(aspectRatio / 2.0F) * near);
		this.setFrustum(-x, x, -y, y, near, far);
	}

	/**
	 * Same formula as getNearRatio. Identity gives 1, and a matrix whose values[11] equals
	 * values[10] divides by zero.
	 */
	public float getNearPlaneC() {
		return (values[14] - values[15]) / (values[11] - values[10]);
	}

	/**
	 * Same computation as getRightPlane. Example: identity gives (-1, 0, 0, 1), the half-space x
	 * <= 1.
	 */
	public float[] getRightPlaneB(float[] plane) {
		float xComponent = this.values[3] - this.values[0];
		float yComponent = this.values[7] - this.values[4];
		float zComponent = this.values[11] - this.values[8];
		double d = Math.sqrt((double) (xComponent * xComponent + yComponent * yComponent + zComponent * zComponent));
		plane[0] = (float) ((double) xComponent / d);
		plane[1] = (float) ((double) yComponent / d);
		plane[2] = (float) ((double) zComponent / d);
		plane[3] = (float) ((double) (this.values[15] - this.values[12]) / d);
		return plane;
	}

	/**
	 * Same as getRightPlane; plane needs four slots and is returned.
	 */
	public float[] getRightPlaneC(float[] plane) {
		float xComponent = this.values[3] - this.values[0];
		float yComponent = this.values[7] - this.values[4];
		float zComponent = this.values[11] - this.values[8];
		double d = Math.sqrt((double) (xComponent * xComponent + yComponent * yComponent + zComponent * zComponent));
		plane[0] = (float) ((double) xComponent / d);
		plane[1] = (float) ((double) yComponent / d);
		plane[2] = (float) ((double) zComponent / d);
		plane[3] = (float) ((double) (this.values[15] - this.values[12]) / d);
		return plane;
	}

	/**
	 * Same as getBottomPlane: column 3 plus column 1, normalized over the first three entries.
	 */
	public float[] getBottomPlaneB(float[] plane) {
		float xComponent = this.values[3] + this.values[1];
		float yComponent = this.values[7] + this.values[5];
		float zComponent = this.values[11] + this.values[9];
		double d = Math.sqrt((double) (xComponent * xComponent + yComponent * yComponent + zComponent * zComponent));
		plane[0] = (float) ((double) xComponent / d);
		plane[1] = (float) ((double) yComponent / d);
		plane[2] = (float) ((double) zComponent / d);
		plane[3] = (float) ((double) (this.values[15] + this.values[13]) / d);
		return plane;
	}

	/**
	 * Same as getBottomPlane. A setTrigRotation matrix with zero translation has column 3 = (0, 0,
	 * 0, 1), so the plane is (values[1], values[5], values[9], 1) divided by the length of its
	 * first three entries.
	 */
	public float[] getBottomPlaneC(float[] plane) {
		float xComponent = this.values[3] + this.values[1];
		float yComponent = this.values[7] + this.values[5];
		float zComponent = this.values[11] + this.values[9];
		double d = Math.sqrt((double) (xComponent * xComponent + yComponent * yComponent + zComponent * zComponent));
		plane[0] = (float) ((double) xComponent / d);
		plane[1] = (float) ((double) yComponent / d);
		plane[2] = (float) ((double) zComponent / d);
		plane[3] = (float) ((double) (this.values[15] + this.values[13]) / d);
		return plane;
	}

	/**
	 * Same as setOrthoScaled; near and far pass through unchanged, so depth still maps near to -1
	 * and far to +1.
	 */
	public void setOrthoScaledD(float near, float far, float scaleFactor) {
		setOrtho(-10000.0F / scaleFactor, 10000.0F / scaleFactor, -10000.0F / scaleFactor, 10000.0F / scaleFactor, near, far);
	}

	/**
	 * Same assignments as setIdentity and reset.
	 */
	public void setIdentityB() {
		values[0] = 1.0f;
		values[1] = 0.0f;
		values[2] = 0.0f;
		values[3] = 0.0f;
		values[4] = 0.0f;
		values[5] = 1.0f;
		values[6] = 0.0f;
		values[7] = 0.0f;
		values[8] = 0.0f;
		values[9] = 0.0f;
		values[10] = 1.0f;
		values[11] = 0.0f;
		values[12] = 0.0f;
		values[13] = 0.0f;
		values[14] = 0.0f;
		values[15] = 1.0f;
	}

	/**
	 * Same as getTopPlane: column 3 minus column 1. After setOrtho(0, 800, 0, 600, ...) it yields
	 * (0, -1, 0, 600), the half-space y <= 600.
	 */
	public float[] getTopPlaneB(float[] plane) {
		float xComponent = this.values[3] - this.values[1];
		float yComponent = this.values[7] - this.values[5];
		float zComponent = this.values[11] - this.values[9];
		double magnitude = Math.sqrt(((xComponent * xComponent) + (yComponent * yComponent) + (zComponent * zComponent)));
		plane[0] = (float) (xComponent / magnitude);
		plane[1] = (float) (yComponent / magnitude);
		plane[2] = (float) (zComponent / magnitude);
		plane[3] = (float) ((this.values[15] - this.values[13]) / magnitude);
		return plane;
	}

	/**
	 * Same as getNearPlane: column 3 plus column 2. For setOrtho with near 0 and far 100, column 2
	 * is (0, 0, 0.02, -1), giving (0, 0, 0.02, 0) and normalized (0, 0, 1, 0): z >= 0.
	 */
	public float[] getNearPlaneD(float[] plane) {
		float xComponent = this.values[3] + this.values[2];
		float yComponent = this.values[7] + this.values[6];
		float zComponent = this.values[11] + this.values[10];
		double length = Math.sqrt(xComponent * xComponent + yComponent * yComponent + zComponent * zComponent);
		plane[0] = (float) ((double) xComponent / length);
		plane[1] = (float) ((double) yComponent / length);
		plane[2] = (float) ((double) zComponent / length);
		plane[3] = (float) ((double) (this.values[15] + this.values[14]) / length);
		return plane;
	}

	/**
	 * Same eight elements as getTwoColumns, the x and y outputs of rows 0 to 3 interleaved.
	 */
	public float[] packColumnsXYB(float[] data) {
		data[0] = this.values[0];
		data[1] = this.values[1];
		data[2] = this.values[4];
		data[3] = this.values[5];
		data[4] = this.values[8];
		data[5] = this.values[9];
		data[6] = this.values[12];
		data[7] = this.values[13];
		return data;
	}

	/**
	 * Same full sixteen-element copy as toArray.
	 */
	public float[] toArrayB(float[] array) {
		System.arraycopy(values, 0, array, 0, 16);
		return array;
	}

	/**
	 * Same as toAffineArray: the copy's translation and column 3 are reset while the receiver is
	 * untouched.
	 */
	public float[] toAffineArrayB(float[] array) {
		System.arraycopy(values, 0, array, 0, 16);
		array[3] = 0;
		array[7] = 0;
		array[11] = 0;
		array[12] = 0;
		array[13] = 0;
		array[14] = 0;
		array[15] = 1;
		return array;
	}

	/**
	 * Same as toAffineArray; array must hold 16 floats, since the copy writes all of them before
	 * the resets.
	 */
	public float[] toAffineArrayC(float[] array) {
		System.arraycopy(values, 0, array, 0, 16);
		array[3] = 0;
		array[7] = 0;
		array[11] = 0;
		array[12] = 0;
		array[13] = 0;
		array[14] = 0;
		array[15] = 1;
		return array;
	}

	/**
	 * Same as toTransposedArray: output index r*4+c takes values[c*4+r].
	 */
	public float[] toTransposedArrayB(float[] transposed) {
		transposed[0] = values[0];
		transposed[1] = values[4];
		transposed[2] = values[8];
		transposed[3] = values[12];

		transposed[4] = values[1];
		transposed[5] = values[5];
		transposed[6] = values[9];
		transposed[7] = values[13];

		transposed[8] = values[2];
		transposed[9] = values[6];
		transposed[10] = values[10];
		transposed[11] = values[14];

		transposed[12] = values[3];
		transposed[13] = values[7];
		transposed[14] = values[11];
		transposed[15] = values[15];

		return transposed;
	}

	/**
	 * Same as toTransposedArray; the receiver's own values array must not be passed as transposed.
	 */
	public float[] toTransposedArrayC(float[] transposed) {
		transposed[0] = values[0];
		transposed[1] = values[4];
		transposed[2] = values[8];
		transposed[3] = values[12];

		transposed[4] = values[1];
		transposed[5] = values[5];
		transposed[6] = values[9];
		transposed[7] = values[13];

		transposed[8] = values[2];
		transposed[9] = values[6];
		transposed[10] = values[10];
		transposed[11] = values[14];

		transposed[12] = values[3];
		transposed[13] = values[7];
		transposed[14] = values[11];
		transposed[15] = values[15];

		return transposed;
	}

	/**
	 * Same layout as packColumnsXY; data[6] and data[7] carry the x and y translation.
	 */
	public float[] packColumnsXYC(float[] data) {
		data[0] = values[0];
		data[1] = values[1];
		data[2] = values[4];
		data[3] = values[5];
		data[4] = values[8];
		data[5] = values[9];
		data[6] = values[12];
		data[7] = values[13];
		return data;
	}

	/**
	 * Same as packColumnsXY; for identity data becomes (1, 0, 0, 1, 0, 0, 0, 0).
	 */
	public float[] packColumnsXYD(float[] data) {
		data[0] = values[0];
		data[1] = values[1];
		data[2] = values[4];
		data[3] = values[5];
		data[4] = values[8];
		data[5] = values[9];
		data[6] = values[12];
		data[7] = values[13];
		return data;
	}

	/**
	 * Copies the upper-left 3x3 block row by row into result[0..8], leaving out column 3 and the
	 * translation; result needs nine slots.
	 */
	public float[] packMatrix3x3(float[] result) {
		result[0] = values[0];
		result[1] = values[1];
		result[2] = values[2];
		result[3] = values[4];
		result[4] = values[5];
		result[5] = values[6];
		result[6] = values[8];
		result[7] = values[9];
		result[8] = values[10];
		return result;
	}

	/**
	 * Same as transformPointInto; the arguments are plain values, so result can be any array of
	 * three or four floats.
	 */
	public void transformPointE(float z, float y, float x, float[] result) {
		result[0] = z * values[0] + y * values[4] + x * values[8] + values[12];
		result[1] = z * values[1] + y * values[5] + x * values[9] + values[13];
		result[2] = z * values[2] + y * values[6] + x * values[10] + values[14];
		if (result.length > 3) {
			result[3] = z * values[3] + y * values[7] + x * values[11] + values[15];
		}
	}

	/**
	 * Same as packColumnsXY; entries beyond data[7] are left as they were.
	 */
	public float[] packColumnsXYE(float[] data) {
		data[0] = values[0];
		data[1] = values[1];
		data[2] = values[4];
		data[3] = values[5];
		data[4] = values[8];
		data[5] = values[9];
		data[6] = values[12];
		data[7] = values[13];
		return data;
	}

	/**
	 * Same layout as packProjectionXY; for identity the only nonzero outputs are data[0], data[5]
	 * and data[15], all 1, since values[10] is not copied.
	 */
	public float[] packProjectionXYB(float[] data) {
		data[0] = this.values[0];
		data[1] = this.values[1];
		data[2] = 0;
		data[3] = 0;
		data[4] = this.values[4];
		data[5] = this.values[5];
		data[6] = 0;
		data[7] = 0;
		data[8] = this.values[12];
		data[9] = this.values[13];
		data[10] = this.values[14];
		data[11] = 0;
		data[12] = 0;
		data[13] = 0;
		data[14] = 0;
		data[15] = 1;
		return data;
	}

	/**
	 * Same as packProjectionXY: translation lands in data[8], data[9] and data[10], and the
	 * receiver's row 2 is left out.
	 */
	public float[] packProjectionXYC(float[] data) {
		data[0] = this.values[0];
		data[1] = this.values[1];
		data[2] = 0;
		data[3] = 0;
		data[4] = this.values[4];
		data[5] = this.values[5];
		data[6] = 0;
		data[7] = 0;
		data[8] = this.values[12];
		data[9] = this.values[13];
		data[10] = this.values[14];
		data[11] = 0;
		data[12] = 0;
		data[13] = 0;
		data[14] = 0;
		data[15] = 1;
		return data;
	}

	/**
	 * Same as transformPoint: overwrites point[0..2] from locals, with w fixed at 1 and never
	 * written.
	 */
	public void transformPointF(float[] point) {
		float x = point[0];
		float y = point[1];
		float z = point[2];
		point[0] = x * values[0] + y * values[4] + z * values[8] + values[12];
		point[1] = x * values[1] + y * values[5] + z * values[9] + values[13];
		point[2] = x * values[2] + y * values[6] + z * values[10] + values[14];
	}

	/**
	 * Same as getBottomPlane; when column 3 plus column 1 has a zero-length normal, the divisions
	 * give NaN or infinities.
	 */
	public float[] getBottomPlaneD(float[] plane) {
		float xComponent = this.values[3] + this.values[1];
		float yComponent = this.values[7] + this.values[5];
		float zComponent = this.values[11] + this.values[9];
		double d = Math.sqrt((double) (xComponent * xComponent + yComponent * yComponent + zComponent * zComponent));
		plane[0] = (float) ((double) xComponent / d);
		plane[1] = (float) ((double) yComponent / d);
		plane[2] = (float) ((double) zComponent / d);
		plane[3] = (float) ((double) (this.values[15] + this.values[13]) / d);
		return plane;
	}

	/**
	 * Same as setTrigRotation; b or c of 0 collapses that row and makes the matrix singular.
	 */
	public void setTrigRotationC(int a, int b, int c, float x, float y, float z) {
		float cosine, sine;
		if (a != 0) {
			cosine = TrigTable.COS_TABLE[a & 0x3fff];
			sine = TrigTable.SIN_TABLE[a & 0x3fff];
			values[0] = cosine * b;
			values[5] = cosine * c;
			values[1] = sine * b;
			values[4] = -sine * c;
			values[10] = 1.0F;
			values[9] = values[8] = values[6] = values[2] = 0.0F;
		} else {
			values[0] = b;
			values[5] = c;
			values[10] = 1.0F;
			values[9] = values[8] = values[6] = values[4] = values[2] = values[1] = 0.0F;
		}
		values[11] = values[7] = values[3] = 0.0F;
		values[15] = 1.0F;
		values[12] = x;
		values[13] = y;
		values[14] = z;
	}

	/**
	 * Same as getNearPlane. For setFrustum with near 1 it gives (0, 0, 1, -1), so points with z
	 * below 1 fall outside.
	 */
	public float[] getNearPlaneE(float[] plane) {
		float xComponent = this.values[3] + this.values[2];
		float yComponent = this.values[7] + this.values[6];
		float zComponent = this.values[11] + this.values[10];
		double length = Math.sqrt(xComponent * xComponent + yComponent * yComponent + zComponent * zComponent);
		plane[0] = (float) ((double) xComponent / length);
		plane[1] = (float) ((double) yComponent / length);
		plane[2] = (float) ((double) zComponent / length);
		plane[3] = (float) ((double) (this.values[15] + this.values[14]) / length);
		return plane;
	}
	
}
