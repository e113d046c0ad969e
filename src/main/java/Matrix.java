/**
 * Affine transform held as a 3x3 part plus a translation. Points are row vectors: transformPoint
 * computes p * M + t, so the row (m00, m01, m02) is where the x axis goes. Composition follows the
 * same order: after multiply(B), points go through the old matrix first, then B.
 */
public class Matrix {

   /**
    * Replaces all twelve fields, because setFromQuaternion also zeroes the translation.
    */
   public void setRotation(Quaternion q) {
      setFromQuaternion(q.x, q.y, q.z, q.w);
   }

   /**
    * copyFrom writes all twelve fields, so the new matrix does not depend on any default state.
    */
   public Matrix(Matrix other) {
      copyFrom(other);
   }

   /**
    * Passing this is harmless, because each field is read and written once with its own value.
    */
   public void copyFrom(Matrix other) {
      m00 = other.m00;
      m10 = other.m10;
      m20 = other.m20;
      tx = other.tx;
      m01 = other.m01;
      m11 = other.m11;
      m21 = other.m21;
      ty = other.ty;
      m02 = other.m02;
      m12 = other.m12;
      m22 = other.m22;
      tz = other.tz;
   }

   /**
    * Sets this matrix from a Transform's rotation and translation.
    */
   public void setTransform(Transform transform) {
      // Order matters. setRotation zeroes the translation, so translateVec must come second; the
      // translation then ends up equal to transform.translation.
      setRotation(transform.rotation);
      translateVec(transform.translation);
   }

   /**
    * Sets the matrix from a transform. Writes all fields directly including tx, ty, tz.
    */
   public void setFromTransform(Transform transform) {
      // Homogeneous form: the diagonal uses ww + xx - yy - zz instead of 1 - 2(yy + zz). Both
      // agree for a unit quaternion. For a non-unit one this form scales the basis by |q|²: q =
      // (0, 0, 0, 2) gives m00 = 4, where setFromQuaternion gives 1.
      float ww = transform.rotation.w * transform.rotation.w;
      float wx = transform.rotation.w * transform.rotation.x;
      float wy = transform.rotation.w * transform.rotation.y;
      float wz = transform.rotation.w * transform.rotation.z;
      float xx = transform.rotation.x * transform.rotation.x;
      float xy = transform.rotation.x * transform.rotation.y;
      float xz = transform.rotation.x * transform.rotation.z;
      float yy = transform.rotation.y * transform.rotation.y;
      float yz = transform.rotation.y * transform.rotation.z;
      float zz = transform.rotation.z * transform.rotation.z;
      m00 = xx + ww - zz - yy;
      m01 = xy + wz + xy + wz;
      m02 = xz - wy - wy + xz;
      m10 = xy - wz - wz + xy;
      m11 = yy + ww - xx - zz;
      m12 = yz + wx + yz + wx;
      m20 = xz + wy + xz + wy;
      m21 = yz - wx - wx + yz;
      m22 = zz + ww - yy - xx;
      // Translation is assigned, not added, so the previous translation never carries over.
      tx = transform.translation.x;
      ty = transform.translation.y;
      tz = transform.translation.z;
   }

   /**
    * Alternative copy that performs explicit field-by-field assignment.
    */
   public void copyFromAlt(Matrix other) {
      m00 = other.m00;
      m10 = other.m10;
      m20 = other.m20;
      tx = other.tx;
      m01 = other.m01;
      m11 = other.m11;
      m21 = other.m21;
      ty = other.ty;
      m02 = other.m02;
      m12 = other.m12;
      m22 = other.m22;
      tz = other.tz;
   }

   /**
    * Sets this matrix to a pure translation matrix (identity rotation).
    * Clears all outer fields and sets tx, ty, tz.
    */
   public void setTranslation(float nx, float ny, float nz) {
      // Overwrites all twelve fields. Unlike translate, the previous translation is discarded.
      m00 = 1.0f;
      m11 = 1.0f;
      m22 = 1.0f;
      m01 = 0.0f;
      m02 = 0.0f;
      m10 = 0.0f;
      m12 = 0.0f;
      m20 = 0.0f;
      m21 = 0.0f;
      tx = nx;
      ty = ny;
      tz = nz;
   }

   /**
    * Sets up a 2D scale/rotation transform using trig table lookups.
    * Uses the angle (index) to compute scaled sin/cos for the 2D basis,
    * then sets translation from the grid position and depth.
    */
   public void setSpriteTransform(int index, int gx, int gy, float ox, float oy, float oz) {
      // Index 0 skips the table lookup. Other indices are masked to 14 bits, so the tables need
      // 16384 entries. -1 reads entry 16383, and 16384 reads entry 0 through the lookup branch.
      if (index != 0) {
         float sin = TrigTable.SIN_TABLE[index & 0x3fff];
         float cos = TrigTable.COS_TABLE[index & 0x3fff];
         m22 = 1.0f;
         m21 = 0.0f;
         m20 = 0.0f;
         m12 = 0.0f;
         m02 = 0.0f;
         // gx scales the first row and gy the second. The float factor on the left keeps these
         // products in float.
         m00 = (2.0f * sin) * gx;
         m11 = (2.0f * sin) * gy;
         m01 = (2.0f * cos) * gx;
         m10 = (-2.0f * cos) * gy;
         // 2 * gx is int arithmetic before the float multiply, so it wraps for |gx| above 2^30.
         // The expression reduces to gx * (cos - sin) + ox.
         tx = (2 * gx) * ((0.5f * cos) - (0.5f * sin)) + ox;
         ty = (2 * gy) * ((-0.5f * cos) - (0.5f * sin)) + oy;
         tz = oz;
      } else {
         m21 = 0.0f;
         m20 = 0.0f;
         m12 = 0.0f;
         m10 = 0.0f;
         m02 = 0.0f;
         m01 = 0.0f;
         // Unrotated case: x in [0, 1] maps to [ox - gx, ox + gx], centred on ox. With gx = 4 and
         // ox = 10, x = 0 gives 6, 0.5 gives 10 and 1 gives 14. y behaves the same with gy and oy,
         // and z is shifted by oz.
         m00 = 2 * gx;
         m11 = 2 * gy;
         m22 = 1.0f;
         tx = ox - gx;
         ty = oy - gy;
         tz = oz;
      }
   }

   /**
    * Sets the upper-left 3x3 explicitly. Translation is set to zero.
    */
   public void setAll(float v00, float v01, float v02, float v10, float v11, float v12, float v20, float v21, float v22) {
      // Arguments are row-major, so v01 is row 0, column 1. toString prints the same values
      // grouped by column.
      m00 = v00;
      m10 = v10;
      m20 = v20;
      tx = 0.0f;
      m01 = v01;
      m11 = v11;
      m21 = v21;
      ty = 0.0f;
      m02 = v02;
      m12 = v12;
      m22 = v22;
      tz = 0.0f;
   }

   /**
    * Inverts the source matrix and stores the result in this matrix.
    * For orthonormal matrices (rotation + translation only), the inverse translation
    * is computed as: -(x, y, z) dot each basis vector.
    */
   public void invertFrom(Matrix src) {
      // Aliasing guard. The copy below writes m10 from src.m01 before src.m10 is read, so
      // inverting in place needs the swap-based invert().
      if (src == this) { invert(); return; }
      // Transposing the 3x3 inverts it only when it is orthonormal (pure rotation). With scale or
      // shear the result is not the inverse.
      m00 = src.m00; m10 = src.m01; m20 = src.m02;
      m01 = src.m10; m11 = src.m11; m21 = src.m12;
      m02 = src.m20; m12 = src.m21; m22 = src.m22;
      // Translation is -t * R^T, built from the already-transposed fields. Example: identity
      // rotation with t = (3, 0, 0) gives (-3, 0, 0).
      tx  = -(src.tx * m00 + src.ty * m10 + src.tz * m20);
      ty  = -(src.tx * m01 + src.ty * m11 + src.tz * m21);
      tz  = -(src.tx * m02 + src.ty * m12 + src.tz * m22);
   }

   /**
    * In-place inversion of this matrix. Transposes the 3x3 part and
    * recomputes translation as the negative of the old translation
    * transformed by the transposed 3x3 part.
    */
   public void invert() {
      // The old translation is saved because tx is overwritten before ty and tz, which still need
      // it.
      float old_tx = tx, old_ty = ty, old_tz = tz;
      float t;
      t = m10; m10 = m01; m01 = t;
      t = m20; m20 = m02; m02 = t;
      t = m21; m21 = m12; m12 = t;
      // These read the already-swapped fields, so each line is a dot product with a column of the
      // original 3x3.
      tx = -(old_tx * m00 + old_ty * m10 + old_tz * m20);
      ty = -(old_tx * m01 + old_ty * m11 + old_tz * m21);
      tz = -(old_tx * m02 + old_ty * m12 + old_tz * m22);
   }

   /**
    * Sets the rotation part of the matrix from an axis-angle representation.
    * Uses Rodrigues' rotation formula to construct the 3x3 rotation matrix,
    * then zeroes out the translation.
    *
    * @param ax  axis x component
    * @param ay  axis y component
    * @param az  axis z component
    * @param angle rotation angle in radians
    */
   public void setAxisAngle(float ax, float ay, float az, float angle) {
      // The axis must be unit length, or the 3x3 carries scale and shear. Example: axis (0, 0, 1)
      // with angle π/2 gives m01 ≈ 1 and m10 ≈ -1, and transformPoint maps (1, 0, 0) to about (0,
      // 1, 0).
      float c = (float) Math.cos(angle);
      float s = (float) Math.sin(angle);
      // Rodrigues' rotation formula:
      // R = c*I + s*[axis]_x + (1-c)*outer(axis, axis)
      m00 = c + ax * ax * (1.0f - c);
      // Signs are the transpose of the column-vector Rodrigues matrix, matching the row-vector
      // convention of transformPoint.
      m01 = az * s + ay * ax * (1.0f - c);
      m02 = -ay * s + az * ax * (1.0f - c);
      m10 = -az * s + ax * ay * (1.0f - c);
      m11 = c + ay * ay * (1.0f - c);
      m12 = ax * s + az * ay * (1.0f - c);
      m20 = ay * s + ax * az * (1.0f - c);
      m21 = -ax * s + ay * az * (1.0f - c);
      m22 = c + az * az * (1.0f - c);
      // Zero out translation
      tx = 0.0f;
      ty = 0.0f;
      tz = 0.0f;
   }

   /**
    * Rotates a vector in-place using only the 3x3 rotation part of the matrix.
    */
   public void rotateVector(float[] v) {
      // Components are saved first because v[0] is overwritten before v[1] and v[2] are computed.
      // This multiplies by the transpose of what transformPoint uses. With the π/2 z rotation from
      // setAxisAngle, (1, 0, 0) becomes (0, -1, 0), so for a pure rotation it undoes
      // transformPoint's rotation. v needs at least three elements.
      float vx = v[0], vy = v[1], vz = v[2];
      v[0] = m00 * vx + m01 * vy + m02 * vz;
      v[1] = m10 * vx + m11 * vy + m12 * vz;
      v[2] = m20 * vx + m21 * vy + m22 * vz;
   }

   /**
    * Sets the rotation part of the matrix from a quaternion and zeroes the translation.
    */
   void setFromQuaternion(float qx, float qy, float qz, float qw) {
      // Assumes a unit quaternion. The diagonal uses 1 - 2(...), which equals ww + xx - yy - zz
      // only when the norm is 1. q = (0, 0, 0, 1) yields the identity 3x3.
      float x2 = qx * qx, xy = qx * qy, xz = qx * qz, xw = qx * qw;
      float y2 = qy * qy, yz = qy * qz, yw = qy * qw;
      float z2 = qz * qz, zw = qz * qw;
      m00 = 1.0f - 2.0f * (y2 + z2);
      m10 = 2.0f * (xy - zw);
      m20 = 2.0f * (xz + yw);
      m01 = 2.0f * (xy + zw);
      m11 = 1.0f - 2.0f * (x2 + z2);
      m21 = 2.0f * (yz - xw);
      m02 = 2.0f * (xz - yw);
      m12 = 2.0f * (yz + xw);
      m22 = 1.0f - 2.0f * (x2 + y2);
      tx = 0.0f;
      ty = 0.0f;
      tz = 0.0f;
   }

   /**
    * Rotates the matrix in-place about an arbitrary axis by the given angle.
    * Computes the Rodrigues rotation matrix and multiplies the current
    * matrix by it. Also transforms the translation vector.
    */
   public void rotateAboutAxis(float ax, float ay, float az, float angle) {
      // Rodrigues rotation matrix (same as setAxisAngle)
      float c = (float) Math.cos(angle);
      float s = (float) Math.sin(angle);
      // Same unit-axis requirement as setAxisAngle; the angle is in radians.
      float r00 = c + ax * ax * (1.0f - c);
      float r01 = az * s + ay * ax * (1.0f - c);
      float r02 = -ay * s + az * ax * (1.0f - c);
      float r10 = -az * s + ax * ay * (1.0f - c);
      float r11 = c + ay * ay * (1.0f - c);
      float r12 = ax * s + az * ay * (1.0f - c);
      float r20 = ay * s + ax * az * (1.0f - c);
      float r21 = -ax * s + ay * az * (1.0f - c);
      float r22 = c + az * az * (1.0f - c);

      // Save original values before modifying
      float a00 = m00, a01 = m01, a02 = m02;
      float a10 = m10, a11 = m11, a12 = m12;
      float a20 = m20, a21 = m21, a22 = m22;
      float otx = tx, oty = ty, oz = tz;

      // Each row (m*0, m*1, m*2) is multiplied by the rotation matrix
      m00 = a00 * r00 + a01 * r10 + a02 * r20;
      m01 = a00 * r01 + a01 * r11 + a02 * r21;
      m02 = a00 * r02 + a01 * r12 + a02 * r22;
      m10 = a10 * r00 + a11 * r10 + a12 * r20;
      m11 = a10 * r01 + a11 * r11 + a12 * r21;
      m12 = a10 * r02 + a11 * r12 + a12 * r22;
      m20 = a20 * r00 + a21 * r10 + a22 * r20;
      m21 = a20 * r01 + a21 * r11 + a22 * r21;
      m22 = a20 * r02 + a21 * r12 + a22 * r22;
      // Translation is multiplied by the rotation matrix the same way
      tx = otx * r00 + oty * r10 + oz * r20;
      ty = otx * r01 + oty * r11 + oz * r21;
      tz = otx * r02 + oty * r12 + oz * r22;
   }

   /**
    * Sets this matrix to a scale matrix with the given diagonal and zero translation.
    */
   public void setScale(float sx, float sy, float sz) {
      m00 = sx; m10 = 0; m20 = 0; tx = 0;
      m01 = 0; m11 = sy; m21 = 0; ty = 0;
      m02 = 0; m12 = 0; m22 = sz; tz = 0;
   }

   /**
    * Inverts the source matrix and stores the result in this matrix.
    * Same as invertFrom - recomputes translation as -(x,y,z)*R^T.
    */
   public void invertFromAlt(Matrix src) {
      if (src == this) { invert(); return; }
      m00 = src.m00; m10 = src.m01; m20 = src.m02;
      m01 = src.m10; m11 = src.m11; m21 = src.m12;
      m02 = src.m20; m12 = src.m21; m22 = src.m22;
      tx  = -(src.tx * m00 + src.ty * m10 + src.tz * m20);
      ty  = -(src.tx * m01 + src.ty * m11 + src.tz * m21);
      tz  = -(src.tx * m02 + src.ty * m12 + src.tz * m22);
   }

   /**
    * Gets the translation vector from the matrix. Reads the translation field directly.
    */
   public float[] getTranslation(float[] out) {
      // Returns out itself so calls can be chained; out needs at least three elements.
      out[0] = tx;
      out[1] = ty;
      out[2] = tz;
      return out;
   }

   /**
    * Translate by a vector.
    */
   public void translateVec(Vector3 vec) {
      translate(vec.x, vec.y, vec.z);
   }

   /**
    * Translate (adds to tx/ty/tz directly).
    */
   public void translate(float dx, float dy, float dz) {
      // Adds in output space. The offset is not rotated or scaled by the 3x3, since transformPoint
      // adds t after the multiply.
      tx += dx;
      ty += dy;
      tz += dz;
   }

   /**
    * Full matrix multiplication: this = this * other.
    */
   public void multiply(Matrix other) {
      // Local copies of this matrix's values
      float a00 = m00, a01 = m01, a02 = m02;
      float a10 = m10, a11 = m11, a12 = m12;
      float a20 = m20, a21 = m21, a22 = m22;
      float atx = tx, aty = ty, atz = tz;
      // Result row 0
      m00 = a00 * other.m00 + a01 * other.m10 + a02 * other.m20;
      m01 = a00 * other.m01 + a01 * other.m11 + a02 * other.m21;
      m02 = a00 * other.m02 + a01 * other.m12 + a02 * other.m22;
      // Result row 1
      m10 = a10 * other.m00 + a11 * other.m10 + a12 * other.m20;
      m11 = a10 * other.m01 + a11 * other.m11 + a12 * other.m21;
      m12 = a10 * other.m02 + a11 * other.m12 + a12 * other.m22;
      // Result row 2
      m20 = a20 * other.m00 + a21 * other.m10 + a22 * other.m20;
      m21 = a20 * other.m01 + a21 * other.m11 + a22 * other.m21;
      m22 = a20 * other.m02 + a21 * other.m12 + a22 * other.m22;
      // Translation: this_origtrans * other.3x3 + other.translation
      tx = atx * other.m00 + aty * other.m10 + atz * other.m20 + other.tx;
      ty = atx * other.m01 + aty * other.m11 + atz * other.m21 + other.ty;
      tz = atx * other.m02 + aty * other.m12 + atz * other.m22 + other.tz;
   }

   /**
    * Sets this matrix from the product of two matrices: this = a * b.
    */
   public void setProduct(Matrix a, Matrix b) {
      // Row 0
      m00 = a.m00 * b.m00 + a.m01 * b.m10 + a.m02 * b.m20;
      // Neither a nor b may be this. Fields are written row by row while later rows still read a's
      // and b's fields, so an alias mixes old and new values.
      m01 = a.m00 * b.m01 + a.m01 * b.m11 + a.m02 * b.m21;
      m02 = a.m00 * b.m02 + a.m01 * b.m12 + a.m02 * b.m22;
      // Row 1
      m10 = a.m10 * b.m00 + a.m11 * b.m10 + a.m12 * b.m20;
      m11 = a.m10 * b.m01 + a.m11 * b.m11 + a.m12 * b.m21;
      m12 = a.m10 * b.m02 + a.m11 * b.m12 + a.m12 * b.m22;
      // Row 2
      m20 = a.m20 * b.m00 + a.m21 * b.m10 + a.m22 * b.m20;
      m21 = a.m20 * b.m01 + a.m21 * b.m11 + a.m22 * b.m21;
      m22 = a.m20 * b.m02 + a.m21 * b.m12 + a.m22 * b.m22;
      // Translation: a.translation * b.3x3 + b.translation
      tx = a.tx * b.m00 + a.ty * b.m10 + a.tz * b.m20 + b.tx;
      ty = a.tx * b.m01 + a.ty * b.m11 + a.tz * b.m21 + b.ty;
      tz = a.tx * b.m02 + a.ty * b.m12 + a.tz * b.m22 + b.tz;
   }

   /**
    * Transforms a point by the matrix (rotation + translation).
    */
   public void transformPoint(float x, float y, float z, float[] out) {
      // Row-vector form p * M + t. x, y and z are passed by value, so out may be the array they
      // were read from.
      out[0] = m00 * x + m10 * y + m20 * z + tx;
      out[1] = m01 * x + m11 * y + m21 * z + ty;
      out[2] = m02 * x + m12 * y + m22 * z + tz;
   }

   /**
    * Sets the rotation part of the matrix from a quaternion.
    */
   public void setRotationCopy(Quaternion q) {
      setFromQuaternion(q.x, q.y, q.z, q.w);
   }

   /**
    * Inverse-transforms a point by the matrix's transpose (relative to translation).
    * Result is truncated to int.
    */
   public void inverseTransformPoint(float[] v) {
      // These locals shadow the translation fields, so this.tx reads the matrix value. Subtracting
      // the translation and then multiplying by the transpose inverts transformPoint when the 3x3
      // is orthonormal.
      float tx = v[0] - this.tx;
      float ty = v[1] - this.ty;
      float tz = v[2] - this.tz;
      // The int cast truncates toward zero, so 2.7 and -2.7 give 2 and -2. It clamps values beyond
      // the int range and turns NaN into 0. The result is stored back as a float.
      v[0] = (int)(m00 * tx + m01 * ty + m02 * tz);
      v[1] = (int)(m10 * tx + m11 * ty + m12 * tz);
      v[2] = (int)(m20 * tx + m21 * ty + m22 * tz);
   }

   /**
    * Rotates a vector by the rotation part of the matrix in-place (no translation).
    */
   public void rotateVectorInPlace(float[] v) {
      // Same transpose multiply as rotateVector.
      float vx = v[0], vy = v[1], vz = v[2];
      v[0] = m00 * vx + m01 * vy + m02 * vz;
      v[1] = m10 * vx + m11 * vy + m12 * vz;
      v[2] = m20 * vx + m21 * vy + m22 * vz;
   }

   /**
    * Fills an array with the translation vector and returns it.
    */
   public float[] fillTranslation(float[] out) {
      out[0] = tx;
      out[1] = ty;
      out[2] = tz;
      return out;
   }

   /**
    * Returns string representation.
    */
   @Override
   public String toString() {
      // Prints the 3x3 by column, each column followed by its translation component. The identity
      // prints 1.0,0.0,0.0,0.0 - 0.0,1.0,0.0,0.0 - 0.0,0.0,1.0,0.0.
      return m00 + "," + m10 + "," + m20 + "," + tx
            + " - " + m01 + "," + m11 + "," + m21 + "," + ty
            + " - " + m02 + "," + m12 + "," + m22 + "," + tz;
   }

   /**
    * Scales each output axis after the existing transform, translation included; this equals this
    * * diag(nsx, nsy, nsz). Example: t = (1, 2, 3) scaled by (2, 2, 2) becomes (2, 4, 6).
    */
   public void scale(float nsx, float nsy, float nsz) {
      // Scale axes
      m00 *= nsx;
      m10 *= nsx;
      m20 *= nsx;
      tx *= nsx;
      m01 *= nsy;
      m11 *= nsy;
      m21 *= nsy;
      ty *= nsy;
      m02 *= nsz;
      m12 *= nsz;
      m22 *= nsz;
      tz *= nsz;
   }

   /** Returns a formatted string of the matrix. */
   public String format() {
      return m00 + "," + m10 + "," + m20 + "," + tx
            + " - " + m01 + "," + m11 + "," + m21 + "," + ty
            + " - " + m02 + "," + m12 + "," + m22 + "," + tz;
   }

   /**
    * Inverse-transforms a point and stores it as integers to the output array.
    */
   public void inverseTransformPointToInt(float wx, float wy, float wz, float[] out) {
      // Same inverse and truncation as inverseTransformPoint, but the input point is left
      // untouched.
      float dx = wx - tx;
      float dy = wy - ty;
      float dz = wz - tz;
      out[0] = (int)(m00 * dx + m01 * dy + m02 * dz);
      out[1] = (int)(m10 * dx + m11 * dy + m12 * dz);
      out[2] = (int)(m20 * dx + m21 * dy + m22 * dz);
   }

   /**
    * Sets up a 2D scale/rotation transform; same algorithm as setSpriteTransform.
    */
   public void setSpriteMatrix(int index, int gx, int gy, float ox, float oy, float oz) {
      // Same masking and int-overflow rules as setSpriteTransform.
      if (index != 0) {
         float sin = TrigTable.SIN_TABLE[index & 0x3fff];
         float cos = TrigTable.COS_TABLE[index & 0x3fff];
         m22 = 1.0f;
         m21 = 0.0f;
         m20 = 0.0f;
         m12 = 0.0f;
         m02 = 0.0f;
         m00 = (2.0f * sin) * gx;
         m11 = (2.0f * sin) * gy;
         m01 = (2.0f * cos) * gx;
         m10 = (-2.0f * cos) * gy;
         tx = (2 * gx) * ((0.5f * cos) - (0.5f * sin)) + ox;
         ty = (2 * gy) * ((-0.5f * cos) - (0.5f * sin)) + oy;
         tz = oz;
      } else {
         m21 = 0.0f;
         m20 = 0.0f;
         m12 = 0.0f;
         m10 = 0.0f;
         m02 = 0.0f;
         m01 = 0.0f;
         m00 = 2 * gx;
         m11 = 2 * gy;
         m22 = 1.0f;
         tx = ox - gx;
         ty = oy - gy;
         tz = oz;
      }
   }

   /**
    * Copies all 12 fields (identical to copyFrom; explicitly lists the 12 writes).
    */
   public void copyFromB(Matrix other) {
      m00 = other.m00;
      m10 = other.m10;
      m20 = other.m20;
      tx = other.tx;
      m01 = other.m01;
      m11 = other.m11;
      m21 = other.m21;
      ty = other.ty;
      m02 = other.m02;
      m12 = other.m12;
      m22 = other.m22;
      tz = other.tz;
   }

   /**
    * Copies all 12 fields; identical to copyFromB.
    */
   public void copyFromC(Matrix other) {
      m00 = other.m00;
      m10 = other.m10;
      m20 = other.m20;
      tx = other.tx;
      m01 = other.m01;
      m11 = other.m11;
      m21 = other.m21;
      ty = other.ty;
      m02 = other.m02;
      m12 = other.m12;
      m22 = other.m22;
      tz = other.tz;
   }

   /**
    * Scales the matrix by the given factors (same as scale).
    */
   public void scaleBy(float sx, float sy, float sz) {
      m00 *= sx; m10 *= sx; m20 *= sx; tx *= sx;
      m01 *= sy; m11 *= sy; m21 *= sy; ty *= sy;
      m02 *= sz; m12 *= sz; m22 *= sz; tz *= sz;
   }

   /**
    * Sets the matrix to a look-at view matrix.
    * The basis vectors are computed using cross products and normalized.
    */
   public void setLookAt(double eyeX, double eyeY, double eyeZ,
                         double targetX, double targetY, double targetZ,
                         float upX, float upY, float upZ) {
      // The eye-to-target difference is taken in double before the float cast. eye must differ
      // from target, and up must not be parallel to that direction. A zero length makes the
      // reciprocal infinite and fills the basis with NaN.
      float dx = (float)(targetX - eyeX);
      float dy = (float)(targetY - eyeY);
      float dz = (float)(targetZ - eyeZ);
      // Right vector: cross(up, forward)
      float rx = upY * dz - upZ * dy;
      float ry = upZ * dx - upX * dz;
      float rz = upX * dy - upY * dx;
      float rlen = (float)(1.0 / Math.sqrt(rx * rx + ry * ry + rz * rz));
      float fwdLen = (float)(1.0 / Math.sqrt(dx * dx + dy * dy + dz * dz));
      // Columns become right, up and forward, so the view maps right to +x, up to +y and towards
      // the target to +z. Example: eye at the origin, target (0, 0, 5) and up (0, 1, 0) give the
      // identity 3x3 and zero translation.
      m00 = rx * rlen;
      m10 = ry * rlen;
      m20 = rz * rlen;
      m02 = dx * fwdLen;
      m12 = dy * fwdLen;
      m22 = dz * fwdLen;
      // Up vector: cross(forward, right), re-orthogonalized
      m01 = m12 * m20 - m22 * m10;
      m11 = m22 * m00 - m02 * m20;
      m21 = m02 * m10 - m12 * m00;
      // eyeX * m00 is evaluated in double. The translation is -(eye · each column), so the eye
      // maps to the origin.
      tx = -(float)(eyeX * m00 + eyeY * m10 + eyeZ * m20);
      ty = -(float)(eyeX * m01 + eyeY * m11 + eyeZ * m21);
      tz = -(float)(eyeX * m02 + eyeY * m12 + eyeZ * m22);
   }

   /**
    * Sets the matrix from a transform; same computation as setFromTransform.
    */
   public void setTransformAlt(Transform t) {
      // Same homogeneous formula as setFromTransform, so it differs from setFromQuaternion for
      // non-unit quaternions.
      float ww = t.rotation.w * t.rotation.w;
      float wx = t.rotation.w * t.rotation.x;
      float wy = t.rotation.w * t.rotation.y;
      float wz = t.rotation.w * t.rotation.z;
      float xx = t.rotation.x * t.rotation.x;
      float xy = t.rotation.x * t.rotation.y;
      float xz = t.rotation.x * t.rotation.z;
      float yy = t.rotation.y * t.rotation.y;
      float yz = t.rotation.y * t.rotation.z;
      float zz = t.rotation.z * t.rotation.z;

      m00 = xx + ww - zz - yy;
      m01 = xy + wz + xy + wz;
      m02 = xz - wy - wy + xz;
      m10 = xy - wz - wz + xy;
      m11 = yy + ww - xx - zz;
      m12 = yz + wx + yz + wx;
      m20 = xz + wy + xz + wy;
      m21 = yz - wx - wx + yz;
      m22 = zz + ww - yy - xx;

      tx = t.translation.x;
      ty = t.translation.y;
      tz = t.translation.z;
   }

   /**
    * Sets the matrix to identity (all fields cleared, 1.0 on diagonal).
    */
   public void setIdentity() {
      m00 = 1.0f;
      m11 = 1.0f;
      m22 = 1.0f;
      m01 = 0.0f;
      m02 = 0.0f;
      m10 = 0.0f;
      m12 = 0.0f;
      m20 = 0.0f;
      m21 = 0.0f;
      tx = 0.0f;
      ty = 0.0f;
      tz = 0.0f;
   }

   /**
    * Returns a formatted string, comma-separated, for debugging.
    */
   public String describeValues() {
      return m00 + "," + m10 + "," + m20 + "," + tx
            + " - " + m01 + "," + m11 + "," + m21 + "," + ty
            + " - " + m02 + "," + m12 + "," + m22 + "," + tz;
   }

   /**
    * Sets up a 2D scale/rotation transform.
    * Same algorithm as setSpriteTransform: computes 2D scale matrix from trig lookup,
    * then sets position from grid coords + origins.
    */
   public void setSpriteOrigin(int index, int gx, int gy, float ox, float oy, float oz) {
      // Same masking and overflow rules as setSpriteTransform. 2.0f * sin * gx evaluates left to
      // right, so it equals the parenthesized form.
      if (index != 0) {
         float sin = TrigTable.SIN_TABLE[index & 0x3fff];
         float cos = TrigTable.COS_TABLE[index & 0x3fff];
         m22 = 1.0f;
         m21 = 0.0f;
         m20 = 0.0f;
         m12 = 0.0f;
         m02 = 0.0f;
         m00 = 2.0f * sin * gx;
         m11 = 2.0f * sin * gy;
         m01 = 2.0f * cos * gx;
         m10 = -2.0f * cos * gy;
         tx = (2 * gx) * ((0.5f * cos) - (0.5f * sin)) + ox;
         ty = (2 * gy) * ((-0.5f * cos) - (0.5f * sin)) + oy;
         tz = oz;
      } else {
         m21 = 0.0f;
         m20 = 0.0f;
         m12 = 0.0f;
         m10 = 0.0f;
         m02 = 0.0f;
         m01 = 0.0f;
         m00 = 2 * gx;
         m11 = 2 * gy;
         m22 = 1.0f;
         tx = ox - gx;
         ty = oy - gy;
         tz = oz;
      }
   }

   /**
    * Inverse-transforms a point in-place, storing the result back into the array.
    * Result is truncated to int.
    */
   public void inverseTransformPointInPlace(float[] v) {
      // Same shadowing and truncation as inverseTransformPoint.
      float tx = v[0] - this.tx;
      float ty = v[1] - this.ty;
      float tz = v[2] - this.tz;
      v[0] = (int)(m00 * tx + m01 * ty + m02 * tz);
      v[1] = (int)(m10 * tx + m11 * ty + m12 * tz);
      v[2] = (int)(m20 * tx + m21 * ty + m22 * tz);
   }

   /**
    * Alternative transform point; same as transformPoint.
    */
   public void transformPointAlt(float x, float y, float z, float[] out) {
      out[0] = m00 * x + m10 * y + m20 * z + tx;
      out[1] = m01 * x + m11 * y + m21 * z + ty;
      out[2] = m02 * x + m12 * y + m22 * z + tz;
   }

   /**
    * Scales (m00, m10, m20, tx) by sx, (m01, m11, m21, ty) by sy
    * and (m02, m12, m22, tz) by sz, translation included.
    */
   public void scaleAxes(float sx, float sy, float sz) {
      m00 *= sx; m10 *= sx; m20 *= sx; tx *= sx;
      m01 *= sy; m11 *= sy; m21 *= sy; ty *= sy;
      m02 *= sz; m12 *= sz; m22 *= sz; tz *= sz;
   }

   /**
    * Same as invertFrom.
    */
   public void invertFromB(Matrix src) {
      if (src == this) { invert(); return; }
      m00 = src.m00; m10 = src.m01; m20 = src.m02;
      m01 = src.m10; m11 = src.m11; m21 = src.m12;
      m02 = src.m20; m12 = src.m21; m22 = src.m22;
      tx = -(src.tx * m00 + src.ty * m10 + src.tz * m20);
      ty = -(src.tx * m01 + src.ty * m11 + src.tz * m21);
      tz = -(src.tx * m02 + src.ty * m12 + src.tz * m22);
   }

   /**
    * Resets the matrix to identity (same as setIdentity).
    */
   public void resetIdentity() {
      m00 = 1.0f;
      m11 = 1.0f;
      m22 = 1.0f;
      m01 = 0.0f;
      m02 = 0.0f;
      m10 = 0.0f;
      m12 = 0.0f;
      m20 = 0.0f;
      m21 = 0.0f;
      tx = 0.0f;
      ty = 0.0f;
      tz = 0.0f;
   }

   /**
    * Sets the rotation part from an axis-angle. Identical to setAxisAngle().
    */
   public void setRotationAxisAngle(float ax, float ay, float az, float angle) {
      // Same unit-axis requirement as setAxisAngle.
      float c = (float) Math.cos(angle);
      float s = (float) Math.sin(angle);
      m00 = c + ax * ax * (1.0f - c);
      m01 = az * s + ay * ax * (1.0f - c);
      m02 = -ay * s + az * ax * (1.0f - c);
      m10 = -az * s + ax * ay * (1.0f - c);
      m11 = c + ay * ay * (1.0f - c);
      m12 = ax * s + az * ay * (1.0f - c);
      m20 = ay * s + ax * az * (1.0f - c);
      m21 = -ax * s + ay * az * (1.0f - c);
      m22 = c + az * az * (1.0f - c);
      tx = 0.0f;
      ty = 0.0f;
      tz = 0.0f;
   }

   /**
    * Wrapper for quaternion rotation.
    */
   public void setRotationFromQuat(Quaternion q) {
      setFromQuaternion(q.x, q.y, q.z, q.w);
   }

   /**
    * Alt-named copy of setRotationFromQuat.
    */
   public void setRotationFromQuatAlt(Quaternion q) {
      setFromQuaternion(q.x, q.y, q.z, q.w);
   }

   /**
    * Returns a string representation of all 12 values.
    */
   public String describeFull() {
      return "" + m00 + "," + m10 + "," + m20 + "," + tx
            + " - " + m01 + "," + m11 + "," + m21 + "," + ty
            + " - " + m02 + "," + m12 + "," + m22 + "," + tz;
   }

   /**
    * Package-private quaternion-to-matrix conversion. Identical math to setFromQuaternion.
    */
   void setQuaternionFields(float qx, float qy, float qz, float qw) {
      // Assumes a unit quaternion, like setFromQuaternion.
      float x2 = qx * qx, xy = qx * qy, xz = qx * qz, xw = qx * qw;
      float y2 = qy * qy, yz = qy * qz, yw = qy * qw;
      float z2 = qz * qz, zw = qz * qw;
      m00 = 1.0f - 2.0f * (y2 + z2);
      m10 = 2.0f * (xy - zw);
      m20 = 2.0f * (xz + yw);
      m01 = 2.0f * (xy + zw);
      m11 = 1.0f - 2.0f * (x2 + z2);
      m21 = 2.0f * (yz - xw);
      m02 = 2.0f * (xz - yw);
      m12 = 2.0f * (yz + xw);
      m22 = 1.0f - 2.0f * (x2 + y2);
      tx = 0.0f;
      ty = 0.0f;
      tz = 0.0f;
   }

   /**
    * Rotate about arbitrary axis. Identical math to rotateAboutAxis.
    */
   public void rotateAboutAxisA(float ax, float ay, float az, float angle) {
      float c = (float) Math.cos(angle);
      float s = (float) Math.sin(angle);
      // Same unit-axis requirement and this * R order as rotateAboutAxis.
      float r00 = c + ax * ax * (1.0f - c);
      float r01 = az * s + ay * ax * (1.0f - c);
      float r02 = -ay * s + az * ax * (1.0f - c);
      float r10 = -az * s + ax * ay * (1.0f - c);
      float r11 = c + ay * ay * (1.0f - c);
      float r12 = ax * s + az * ay * (1.0f - c);
      float r20 = ay * s + ax * az * (1.0f - c);
      float r21 = -ax * s + ay * az * (1.0f - c);
      float r22 = c + az * az * (1.0f - c);
      // Original values saved before modifying
      float a00 = m00, a01 = m01, a02 = m02;
      float a10 = m10, a11 = m11, a12 = m12;
      float a20 = m20, a21 = m21, a22 = m22;
      float otx = tx, oty = ty, oz = tz;
      m00 = a00 * r00 + a01 * r10 + a02 * r20;
      m01 = a00 * r01 + a01 * r11 + a02 * r21;
      m02 = a00 * r02 + a01 * r12 + a02 * r22;
      m10 = a10 * r00 + a11 * r10 + a12 * r20;
      m11 = a10 * r01 + a11 * r11 + a12 * r21;
      m12 = a10 * r02 + a11 * r12 + a12 * r22;
      m20 = a20 * r00 + a21 * r10 + a22 * r20;
      m21 = a20 * r01 + a21 * r11 + a22 * r21;
      m22 = a20 * r02 + a21 * r12 + a22 * r22;
      tx = otx * r00 + oty * r10 + oz * r20;
      ty = otx * r01 + oty * r11 + oz * r21;
      tz = otx * r02 + oty * r12 + oz * r22;
   }

   /**
    * Rotate about arbitrary axis (alternate copy). Identical math.
    */
   public void rotateAboutAxisB(float ax, float ay, float az, float angle) {
      float c = (float) Math.cos(angle);
      float s = (float) Math.sin(angle);
      // Same unit-axis requirement and this * R order as rotateAboutAxis.
      float r00 = c + ax * ax * (1.0f - c);
      float r01 = az * s + ay * ax * (1.0f - c);
      float r02 = -ay * s + az * ax * (1.0f - c);
      float r10 = -az * s + ax * ay * (1.0f - c);
      float r11 = c + ay * ay * (1.0f - c);
      float r12 = ax * s + az * ay * (1.0f - c);
      float r20 = ay * s + ax * az * (1.0f - c);
      float r21 = -ax * s + ay * az * (1.0f - c);
      float r22 = c + az * az * (1.0f - c);

      float a00 = m00, a01 = m01, a02 = m02;
      float a10 = m10, a11 = m11, a12 = m12;
      float a20 = m20, a21 = m21, a22 = m22;
      float otx = tx, oty = ty, oz = tz;
      m00 = a00 * r00 + a01 * r10 + a02 * r20;
      m01 = a00 * r01 + a01 * r11 + a02 * r21;
      m02 = a00 * r02 + a01 * r12 + a02 * r22;
      m10 = a10 * r00 + a11 * r10 + a12 * r20;
      m11 = a10 * r01 + a11 * r11 + a12 * r21;
      m12 = a10 * r02 + a11 * r12 + a12 * r22;
      m20 = a20 * r00 + a21 * r10 + a22 * r20;
      m21 = a20 * r01 + a21 * r11 + a22 * r21;
      m22 = a20 * r02 + a21 * r12 + a22 * r22;
      tx = otx * r00 + oty * r10 + oz * r20;
      ty = otx * r01 + oty * r11 + oz * r21;
      tz = otx * r02 + oty * r12 + oz * r22;
   }

   /**
    * Rotate about arbitrary axis (C copy). Identical math.
    */
   public void rotateAboutAxisC(float ax, float ay, float az, float angle) {
      float c = (float) Math.cos(angle);
      float s = (float) Math.sin(angle);
      // Same unit-axis requirement and this * R order as rotateAboutAxis.
      float r00 = c + ax * ax * (1.0f - c);
      float r01 = az * s + ay * ax * (1.0f - c);
      float r02 = -ay * s + az * ax * (1.0f - c);
      float r10 = -az * s + ax * ay * (1.0f - c);
      float r11 = c + ay * ay * (1.0f - c);
      float r12 = ax * s + az * ay * (1.0f - c);
      float r20 = ay * s + ax * az * (1.0f - c);
      float r21 = -ax * s + ay * az * (1.0f - c);
      float r22 = c + az * az * (1.0f - c);

      float a00 = m00, a01 = m01, a02 = m02;
      float a10 = m10, a11 = m11, a12 = m12;
      float a20 = m20, a21 = m21, a22 = m22;
      float otx = tx, oty = ty, oz = tz;
      m00 = a00 * r00 + a01 * r10 + a02 * r20;
      m01 = a00 * r01 + a01 * r11 + a02 * r21;
      m02 = a00 * r02 + a01 * r12 + a02 * r22;
      m10 = a10 * r00 + a11 * r10 + a12 * r20;
      m11 = a10 * r01 + a11 * r11 + a12 * r21;
      m12 = a10 * r02 + a11 * r12 + a12 * r22;
      m20 = a20 * r00 + a21 * r10 + a22 * r20;
      m21 = a20 * r01 + a21 * r11 + a22 * r21;
      m22 = a20 * r02 + a21 * r12 + a22 * r22;
      tx = otx * r00 + oty * r10 + oz * r20;
      ty = otx * r01 + oty * r11 + oz * r21;
      tz = otx * r02 + oty * r12 + oz * r22;
   }

   // Groups as printed by toString:
   // (m00, m10, m20, tx) - (m01, m11, m21, ty) - (m02, m12, m22, tz)
   float m00;
   float m11;
   float m22;
   float m21;
   float m20;
   float m02;
   float m10;
   float m01;
   float m12;
   float tz;
   float tx;
   float ty;

   static public Matrix IDENTITY = new Matrix();

   /**
    * Default constructor — creates an identity transform.
    */
   public Matrix() {
      // Without this the fields default to zero, which maps every point to the origin.
      resetIdentity();
   }

   /**
    * Sets this matrix to the given translation with identity rotation.
    */
   public void setTranslationIdentity(float vx, float vy, float vz) {
      // Identity rotation
      m00 = 1.0f;
      m01 = 0.0f;
      m02 = 0.0f;
      m10 = 0.0f;
      m20 = 0.0f;
      m11 = 1.0f;
      m12 = 0.0f;
      m21 = 0.0f;
      m22 = 1.0f;
      // Translation
      tx = vx;
      ty = vy;
      tz = vz;
   }

   /**
    * Scales (m00, m10, m20, tx) by sx, (m01, m11, m21, ty) by sy
    * and (m02, m12, m22, tz) by sz, translation included.
    */
   public void scaleComponents(float sx, float sy, float sz) {
      m00 *= sx;
      m10 *= sx;
      m20 *= sx;
      tx *= sx;
      m01 *= sy;
      m11 *= sy;
      m21 *= sy;
      ty *= sy;
      m02 *= sz;
      m12 *= sz;
      m22 *= sz;
      tz *= sz;
   }

   /**
    * Same as scaleComponents().
    */
   public void scaleComponentsAlt(float sx, float sy, float sz) {
      m00 *= sx;
      m10 *= sx;
      m20 *= sx;
      tx *= sx;
      m01 *= sy;
      m11 *= sy;
      m21 *= sy;
      ty *= sy;
      m02 *= sz;
      m12 *= sz;
      m22 *= sz;
      tz *= sz;
   }

   /**
    * Translates the matrix by the given vector.
    */
   public void translateBy(float x, float y, float z) {
      tx += x;
      ty += y;
      tz += z;
   }

   /**
    * Sets this matrix to a pure translation with identity rotation.
    */
   public void setTranslationAlt(float x, float y, float z) {
      // The chained assignments set all six off-diagonals to 0 and the diagonal to 1, so no
      // earlier rotation or scale survives.
      m21 = m20 = m12 = m10 = m02 = m01 = 0.0f;
      m11 = m00 = m22 = 1.0f;
      tx = x;
      ty = y;
      tz = z;
   }

   /**
    * Adds to the existing translation, like translateVec.
    */
   public void translateVec2(Vector3 v) {
      translate(v.x, v.y, v.z);
   }

   /**
    * Sets the rotation part from an axis-angle. Identical to setAxisAngle().
    */
   public void setRotationAxisAngle2(float ax, float ay, float az, float angle) {
      // Same unit-axis requirement as setAxisAngle.
      float c = (float) Math.cos(angle);
      float s = (float) Math.sin(angle);
      m00 = c + ax * ax * (1.0f - c);
      m01 = az * s + ay * ax * (1.0f - c);
      m02 = -ay * s + az * ax * (1.0f - c);
      m10 = -az * s + ax * ay * (1.0f - c);
      m11 = c + ay * ay * (1.0f - c);
      m12 = ax * s + az * ay * (1.0f - c);
      m20 = ay * s + ax * az * (1.0f - c);
      m21 = -ax * s + ay * az * (1.0f - c);
      m22 = c + az * az * (1.0f - c);
      tx = 0.0f;
      ty = 0.0f;
      tz = 0.0f;
   }

   /**
    * Sets the 3x3 part of the matrix from explicit float values.
    * Translation is set to zero.
    */
   public void setAllFields(float m00, float m01, float m02,
         float m10, float m11, float m12,
         float m20, float m21, float m22) {
      // Parameters shadow the fields, so this. is required on the left. Unqualified tx, ty and tz
      // are the fields, because no parameter uses those names.
      this.m00 = m00;
      this.m10 = m10;
      this.m20 = m20;
      tx = 0.0f;
      this.m01 = m01;
      this.m11 = m11;
      this.m21 = m21;
      ty = 0.0f;
      this.m02 = m02;
      this.m12 = m12;
      this.m22 = m22;
      tz = 0.0f;
   }

   /**
    * Adds the given vector to the translation.
    */
   public void translateBy2(float x, float y, float z) {
      tx += x;
      ty += y;
      tz += z;
   }

   /**
    * Sets the matrix to a look-at (viewing) transform; same as setLookAt.
    * The basis vectors are computed: right = cross(up, forward),
    * up = cross(forward, right).
    */
   public void setLookAtAlt(double eyeX, double eyeY, double eyeZ,
         double targetX, double targetY, double targetZ,
         float upX, float upY, float upZ) {
      // Forward vector: target - eye
      float fx = (float)(targetX - eyeX);
      // Same preconditions as setLookAt: eye distinct from target, and up not parallel to the view
      // direction.
      float fy = (float)(targetY - eyeY);
      float fz = (float)(targetZ - eyeZ);
      // Right vector: cross(up, forward)
      float rx = upY * fz - upZ * fy;
      float ry = upZ * fx - upX * fz;
      float rz = upX * fy - upY * fx;
      // Reciprocal length of the right vector
      float rlen = (float)(1.0 / Math.sqrt(rx * rx + ry * ry + rz * rz));
      // Reciprocal length of the forward vector
      float flen = (float)(1.0 / Math.sqrt(fx * fx + fy * fy + fz * fz));
      // Right (normalized)
      m00 = rx * rlen;
      m10 = ry * rlen;
      m20 = rz * rlen;
      // Forward (normalized)
      m02 = fx * flen;
      m12 = fy * flen;
      m22 = fz * flen;
      // Up = cross(forward, right)
      m01 = m12 * m20 - m22 * m10; // up_x = fwd_y * right_z - fwd_z * right_y
      m11 = m22 * m00 - m02 * m20; // up_y = fwd_z * right_x - fwd_x * right_z
      m21 = m02 * m10 - m12 * m00; // up_z = fwd_x * right_y - fwd_y * right_x
      // Translation: -(matrix_row_dot_eye)
      tx = -(float)(eyeX * m00 + eyeY * m10 + eyeZ * m20);
      ty = -(float)(eyeX * m01 + eyeY * m11 + eyeZ * m21);
      tz = -(float)(eyeX * m02 + eyeY * m12 + eyeZ * m22);
   }

   /**
    * Multiplies two matrices and stores the result in this matrix.
    * This is a row-major matrix multiply: result = lhs * rhs.
    */
   public void setProductAlt(Matrix lhs, Matrix rhs) {
      // Neither lhs nor rhs may be this, for the same reason as setProduct.
      m00 = lhs.m00 * rhs.m00 + lhs.m01 * rhs.m10 + lhs.m02 * rhs.m20;
      m01 = lhs.m00 * rhs.m01 + lhs.m01 * rhs.m11 + lhs.m02 * rhs.m21;
      m02 = lhs.m00 * rhs.m02 + lhs.m01 * rhs.m12 + lhs.m02 * rhs.m22;

      m10 = lhs.m10 * rhs.m00 + lhs.m11 * rhs.m10 + lhs.m12 * rhs.m20;
      m11 = lhs.m10 * rhs.m01 + lhs.m11 * rhs.m11 + lhs.m12 * rhs.m21;
      m12 = lhs.m10 * rhs.m02 + lhs.m11 * rhs.m12 + lhs.m12 * rhs.m22;

      m20 = lhs.m20 * rhs.m00 + lhs.m21 * rhs.m10 + lhs.m22 * rhs.m20;
      m21 = lhs.m20 * rhs.m01 + lhs.m21 * rhs.m11 + lhs.m22 * rhs.m21;
      m22 = lhs.m20 * rhs.m02 + lhs.m21 * rhs.m12 + lhs.m22 * rhs.m22;

      tx = lhs.tx * rhs.m00 + lhs.ty * rhs.m10 + lhs.tz * rhs.m20 + rhs.tx;
      ty = lhs.tx * rhs.m01 + lhs.ty * rhs.m11 + lhs.tz * rhs.m21 + rhs.ty;
      tz = lhs.tx * rhs.m02 + lhs.ty * rhs.m12 + lhs.tz * rhs.m22 + rhs.tz;
   }

   /**
    * Multiplies this matrix by another (in-place); same as multiply.
    */
   public void multiplyBy(Matrix rhs) {
      // rhs must not be this, because rhs.m00 is read for m10 after this.m00 has been replaced.
      float lhs1_00 = this.m00, lhs1_01 = this.m01, lhs1_02 = this.m02;
      float lhs1_10 = this.m10, lhs1_11 = this.m11, lhs1_12 = this.m12;
      float lhs1_20 = this.m20, lhs1_21 = this.m21, lhs1_22 = this.m22;
      float lhs1_tx = this.tx, lhs1_ty = this.ty, lhs1_tz = this.tz;

      this.m00 = lhs1_00 * rhs.m00 + lhs1_01 * rhs.m10 + lhs1_02 * rhs.m20;
      this.m01 = lhs1_00 * rhs.m01 + lhs1_01 * rhs.m11 + lhs1_02 * rhs.m21;
      this.m02 = lhs1_00 * rhs.m02 + lhs1_01 * rhs.m12 + lhs1_02 * rhs.m22;

      this.m10 = lhs1_10 * rhs.m00 + lhs1_11 * rhs.m10 + lhs1_12 * rhs.m20;
      this.m11 = lhs1_10 * rhs.m01 + lhs1_11 * rhs.m11 + lhs1_12 * rhs.m21;
      this.m12 = lhs1_10 * rhs.m02 + lhs1_11 * rhs.m12 + lhs1_12 * rhs.m22;

      this.m20 = lhs1_20 * rhs.m00 + lhs1_21 * rhs.m10 + lhs1_22 * rhs.m20;
      this.m21 = lhs1_20 * rhs.m01 + lhs1_21 * rhs.m11 + lhs1_22 * rhs.m21;
      this.m22 = lhs1_20 * rhs.m02 + lhs1_21 * rhs.m12 + lhs1_22 * rhs.m22;

      this.tx = lhs1_tx * rhs.m00 + lhs1_ty * rhs.m10 + lhs1_tz * rhs.m20 + rhs.tx;
      this.ty = lhs1_tx * rhs.m01 + lhs1_ty * rhs.m11 + lhs1_tz * rhs.m21 + rhs.ty;
      this.tz = lhs1_tx * rhs.m02 + lhs1_ty * rhs.m12 + lhs1_tz * rhs.m22 + rhs.tz;
   }

   /**
    * Transforms a point by the matrix.
    */
   public void transformPointFloat(float x, float y, float z, float[] out) {
      out[0] = m00 * x + m10 * y + m20 * z + tx;
      out[1] = m01 * x + m11 * y + m21 * z + ty;
      out[2] = m02 * x + m12 * y + m22 * z + tz;
   }

   /**
    * Transforms a point by the matrix.
    */
   public void transformPointAlt2(float x, float y, float z, float[] out) {
      out[0] = m00 * x + m10 * y + m20 * z + tx;
      out[1] = m01 * x + m11 * y + m21 * z + ty;
      out[2] = m02 * x + m12 * y + m22 * z + tz;
   }

   /**
    * Inverse-transforms a point using the transposed matrix, truncating to int.
    */
   public void inverseTransformToInt(float nx, float ny, float nz, float[] result) {
      // Locals shadow the fields. The int cast truncates toward zero, and the results are stored
      // as floats.
      float tx = nx - this.tx;
      float ty = ny - this.ty;
      float tz = nz - this.tz;
      result[0] = (int)(m00 * tx + m01 * ty + m02 * tz);
      result[1] = (int)(m10 * tx + m11 * ty + m12 * tz);
      result[2] = (int)(m20 * tx + m21 * ty + m22 * tz);
   }

   /**
    * Inverse-transforms a point using the transposed matrix.
    */
   public void inverseTransformToInt2(float nx, float ny, float nz, float[] result) {
      // Also truncates toward zero, like inverseTransformToInt.
      float tx = nx - this.tx;
      float ty = ny - this.ty;
      float tz = nz - this.tz;
      result[0] = (int)(m00 * tx + m01 * ty + m02 * tz);
      result[1] = (int)(m10 * tx + m11 * ty + m12 * tz);
      result[2] = (int)(m20 * tx + m21 * ty + m22 * tz);
   }

   /**
    * In-place version of inverseTransformToInt.
    */
   public void inverseTransformInPlaceInt(float[] v) {
      // All three differences are taken before v is written, so overwriting v[0] does not affect
      // v[1] or v[2].
      float tx = v[0] - this.tx;
      float ty = v[1] - this.ty;
      float tz = v[2] - this.tz;
      v[0] = (int)(m00 * tx + m01 * ty + m02 * tz);
      v[1] = (int)(m10 * tx + m11 * ty + m12 * tz);
      v[2] = (int)(m20 * tx + m21 * ty + m22 * tz);
   }

   /**
    * Adds the given vector to the translation; same as translate.
    */
   public void translateBy3(float x, float y, float z) {
      tx += x;
      ty += y;
      tz += z;
   }

   /**
    * In-place inverse transform with integer truncation.
    */
   public void inverseTransformTruncated(float[] v) {
      float tx = v[0] - this.tx;
      float ty = v[1] - this.ty;
      float tz = v[2] - this.tz;
      v[0] = (int)(m00 * tx + m01 * ty + m02 * tz);
      v[1] = (int)(m10 * tx + m11 * ty + m12 * tz);
      v[2] = (int)(m20 * tx + m21 * ty + m22 * tz);
   }

   /**
    * Same as rotateVector.
    */
   public void rotateVectorCopy(float[] v) {
      float vx = v[0], vy = v[1], vz = v[2];
      v[0] = m00 * vx + m01 * vy + m02 * vz;
      v[1] = m10 * vx + m11 * vy + m12 * vz;
      v[2] = m20 * vx + m21 * vy + m22 * vz;
   }

   /**
    * Another copy of copyFrom.
    */
   public void copyFromD(Matrix other) {
      m00 = other.m00;
      m10 = other.m10;
      m20 = other.m20;
      tx = other.tx;
      m01 = other.m01;
      m11 = other.m11;
      m21 = other.m21;
      ty = other.ty;
      m02 = other.m02;
      m12 = other.m12;
      m22 = other.m22;
      tz = other.tz;
   }

   /**
    * Same as setTransform(Transform).
    */
   public void setTransformB(Transform transform) {
      // Same order requirement as setTransform: rotation first, because it zeroes the translation.
      setRotation(transform.rotation);
      translateVec(transform.translation);
   }
}
