/**
 * Holds a four-component float vector with public fields; its operations change this instance
 * rather than return a new one. Values arrive through set or a copy method, from a packed ARGB int
 * scaled to 0..1, or from a 4x4 matrix product, and the vector can also be negated, scaled or
 * zeroed, and printed as x,y,z,w.
 */
public class Vector4 {

    public float x;
    public float y;
    public float z;
    public float w;

    /**
     * Replaces the vector with the matrix times the vector, reading values column-major (row r,
     * column c is values[c * 4 + r]), so values[12..14] add a translation when w is 1. Example:
     * identity in values[0], [5], [10], [15] with values[12] = 3 turns (1, 2, 0, 1) into (4, 2, 0,
     * 1).
     */
    public final void transformBy(Matrix4x4 other) {
        // The inputs are copied into locals first because every output reads all four; assigning
        // this.x before computing this.y would make y use the new x.
        float x = this.x;
        float y = this.y;
        float z = this.z;
        float w = this.w;
        this.x = other.values[0] * x + other.values[4] * y + other.values[8] * z + other.values[12] * w;
        this.y = other.values[1] * x + other.values[5] * y + other.values[9] * z + other.values[13] * w;
        this.z = other.values[2] * x + other.values[6] * y + other.values[10] * z + other.values[14] * w;
        this.w = other.values[3] * x + other.values[7] * y + other.values[11] * z + other.values[15] * w;
    }

    public Vector4(float x, float y, float z, float w) {
        set(x, y, z, w);
    }

    public void set(float newX, float newY, float newZ, float newW) {
        this.x = newX;
        this.y = newY;
        this.z = newZ;
        this.w = newW;
    }

    public void copyFrom(Vector4 other) {
        set(other.x, other.y, other.z, other.w);
    }

    // Unpacks an ARGB colour into RGBA components scaled to 0..1.
    public void setFromArgb(int argb) {
        set(
            (float)(argb >> 16 & 255) * 0.003921569F,
            (float)(argb >> 8 & 255) * 0.003921569F,
            (float)(argb >> 0 & 255) * 0.003921569F,
            (float)(argb >> 24 & 255) * 0.003921569F
        );
    }

    final void setZero() {
        w = 0.0F;
        z = 0.0F;
        y = 0.0F;
        x = 0.0F;
    }

    final void clear() {
        w = 0.0F;
        z = 0.0F;
        y = 0.0F;
        x = 0.0F;
    }

    /**
     * Same column-major product as transformBy, including the local copies that keep the update
     * correct.
     */
    public final void transformByMatrix(Matrix4x4 other) {
        float x = this.x;
        float y = this.y;
        float z = this.z;
        float w = this.w;
        this.x = other.values[0] * x + other.values[4] * y + other.values[8] * z + other.values[12] * w;
        this.y = other.values[1] * x + other.values[5] * y + other.values[9] * z + other.values[13] * w;
        this.z = other.values[2] * x + other.values[6] * y + other.values[10] * z + other.values[14] * w;
        this.w = other.values[3] * x + other.values[7] * y + other.values[11] * z + other.values[15] * w;
    }

    public final void transformByMatrixInPlace(Matrix4x4 other) {
        float x = this.x;
        float y = this.y;
        float z = this.z;
        float w = this.w;
        this.x = other.values[0] * x + other.values[4] * y + other.values[8] * z + other.values[12] * w;
        this.y = other.values[1] * x + other.values[5] * y + other.values[9] * z + other.values[13] * w;
        this.z = other.values[2] * x + other.values[6] * y + other.values[10] * z + other.values[14] * w;
        this.w = other.values[3] * x + other.values[7] * y + other.values[11] * z + other.values[15] * w;
    }

    @Override
    public String toString() {
        // Joins the components with commas and no spaces, for example 1.0,2.0,3.0,4.0.
        return x + "," + y + "," + z + "," + w;
    }

    public final void negate() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
        this.w = -this.w;
    }

    final void reset() {
        w = 0.0F;
        z = 0.0F;
        y = 0.0F;
        x = 0.0F;
    }

    public String describe() {
        return x + "," + y + "," + z + "," + w;
    }

    public void setComponents(float newX, float newY, float newZ, float newW) {
        x = newX;
        y = newY;
        z = newZ;
        w = newW;
    }

    /**
     * Multiplies w along with x, y and z, so a homogeneous point with w of 1 no longer has w of 1
     * afterwards unless the scalar is 1.
     */
    public final void scale(float scalar) {
        x *= scalar;
        y *= scalar;
        z *= scalar;
        w *= scalar;
    }
    
    public void assignFrom(Vector4 other) {
        set(other.x, other.y, other.z, other.w);
    }
    
    public void assignFromCopy(Vector4 other) {
        set(other.x, other.y, other.z, other.w);
    }
    
    public void setFrom(Vector4 other) {
        set(other.x, other.y, other.z, other.w);
    }
    
    public void setFromVector(Vector4 other) {
        set(other.x, other.y, other.z, other.w);
    }
    
    /**
     * The fields already default to zero, so reset leaves the same all-zero vector.
     */
    public Vector4() {
        reset();
    }
    
    public void replaceWith(Vector4 other) {
        set(other.x, other.y, other.z, other.w);
    }
    
    public String toText() {
        return x + "," + y + "," + z + "," + w;
    }
    
    public final void multiplyBy(float scalar) {
        x *= scalar;
        y *= scalar;
        z *= scalar;
        w *= scalar;
    }
    
    public final void scaleBy(float scalar) {
        x *= scalar;
        y *= scalar;
        z *= scalar;
        w *= scalar;
    }
    
    public String toDisplayString() {
        return x + "," + y + "," + z + "," + w;
    }
    
    public final void transformByMatrixAlt(Matrix4x4 other) {
        float x = this.x;
        float y = this.y;
        float z = this.z;
        float w = this.w;
        this.x = other.values[0] * x + other.values[4] * y + other.values[8] * z + other.values[12] * w;
        this.y = other.values[1] * x + other.values[5] * y + other.values[9] * z + other.values[13] * w;
        this.z = other.values[2] * x + other.values[6] * y + other.values[10] * z + other.values[14] * w;
        this.w = other.values[3] * x + other.values[7] * y + other.values[11] * z + other.values[15] * w;
    }
    
    /**
     * Same unpacking as setFromArgb: red from bits 16-23, green 8-15, blue 0-7, alpha 24-31, each
     * times about 1/255. Example: 0x80FF0000 gives (about 1.0, 0.0, 0.0, about 0.502); the & 255
     * drops the sign bits that >> copies in for a negative argb, so alpha stays 128.
     */
    public void setFromArgbAlt(int argb) {
        set(
            (float)(argb >> 16 & 255) * 0.003921569F,
            (float)(argb >> 8 & 255) * 0.003921569F,
            (float)(argb >> 0 & 255) * 0.003921569F,
            (float)(argb >> 24 & 255) * 0.003921569F
        );
    }
}
