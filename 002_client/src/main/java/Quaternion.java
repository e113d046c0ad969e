/**
 * Holds a quaternion as four public floats and supplies rotation math on it: Hamilton products,
 * axis-angle and yaw-pitch-roll setup, conjugation, sign flips, scaling, normalization and
 * normalized linear interpolation, with many methods repeating the same code under other names. A
 * static stack of spare instances, locked on the pool array, backs the factories. Obtain-style
 * methods pop and reinitialize a spare, or allocate one when none is left. Release-style methods
 * push an instance back if there is room. Until initPool or resizePool sets a capacity, nothing is
 * ever pooled.
 */
public final class Quaternion {
	public float x;
	public float y;
	public float z;
	public float w;
	/**
	 * Release limit: an instance is pushed back only while poolCount is below poolCapacity - 1, so
	 * a capacity of 4 keeps at most 3 spares.
	 */
	static int poolCapacity;
	/**
	 * Number of spares on the stack; the obtain-style methods pre-decrement it, so the new value
	 * is the index of the popped slot.
	 */
	static int poolCount;
	// Reusable instances; obtain* methods take from it, release* methods give back.
	static Quaternion[] pool = new Quaternion[0];

	static {
		new Quaternion();
	}

	/**
	 * Same product as multiply, so this becomes other * this. All four results are computed from
	 * the old values as arguments to set before any field is written, so other may even be this.
	 */
	public final void multiplyWith(Quaternion other) {
		this.set(other.w * this.x + other.x * this.w + other.y * this.z - other.z * this.y,
				other.w * this.y - other.x * this.z + other.y * this.w + other.z * this.x,
				other.w * this.z + other.x * this.y - other.y * this.x + other.z * this.w,
				other.w * this.w - other.x * this.x - other.y * this.y - other.z * this.z);
	}

	/**
	 * Half-angle form for a rotation of angle radians about the axis, and the result is unit
	 * length only if the axis is. For example, axis (0,1,0) with angle pi gives about (0,1,0,0).
	 */
	public void fromAxisAngle(float axisX, float axisY, float axisZ, float angle) {
		float sin = (float)Math.sin((double)(angle * 0.5F));
		float cos = (float)Math.cos((double)(angle * 0.5F));
		this.x = axisX * sin;
		this.y = axisY * sin;
		this.z = axisZ * sin;
		this.w = cos;
	}

	static final float dot(Quaternion first, Quaternion second) {
		return first.innerProduct(second);
	}

	/**
	 * Pops a spare and copies source into it, or allocates a copy when none is left; the caller
	 * owns the result and may release it.
	 */
	public static Quaternion obtainCopy(Quaternion source) {
		synchronized(pool) {
			if(poolCount == 0) {
				return new Quaternion(source);
			} else {
				pool[--poolCount].copyFrom(source);
				return pool[poolCount];
			}
		}
	}

	public static Quaternion create() {
		synchronized(pool) {
			if(poolCount == 0) {
				return new Quaternion();
			} else {
				pool[--poolCount].resetIdentity();
				return pool[poolCount];
			}
		}
	}

	public Quaternion() {
		this.resetIdentity();
	}

	public Quaternion(float x, float y, float z, float w) {
		this.set(x, y, z, w);
	}

	static final float magnitude(Quaternion quaternion) {
		return (float)Math.sqrt((double)dot(quaternion, quaternion));
	}

	public Quaternion(float yaw, float pitch, float roll) {
		this.setEulerAngles(yaw, pitch, roll);
	}

	final void accumulate(Quaternion other) {
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
		this.w += other.w;
	}

	void set(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public void setAxisAngle(float axisX, float axisY, float axisZ, float angle) {
		float sin = (float)Math.sin((double)(angle * 0.5F));
		float cos = (float)Math.cos((double)(angle * 0.5F));
		this.x = axisX * sin;
		this.y = axisY * sin;
		this.z = axisZ * sin;
		this.w = cos;
	}

	public void setFromVector(Vector3 axis, float angle) {
		this.setAxisAngle(axis.x, axis.y, axis.z, angle);
	}

	/**
	 * Same product as multiply: this becomes other * this.
	 */
	public final void multiplyInPlace(Quaternion other) {
		this.set(other.w * this.x + other.x * this.w + other.y * this.z - other.z * this.y,
				other.w * this.y - other.x * this.z + other.y * this.w + other.z * this.x,
				other.w * this.z + other.x * this.y - other.y * this.x + other.z * this.w,
				other.w * this.w - other.x * this.x - other.y * this.y - other.z * this.z);
	}

	/**
	 * Starts from yaw about Y, then left-multiplies by pitch about X and then by roll about Z,
	 * giving Z(roll) * X(pitch) * Y(yaw).
	 */
	public void setEulerAngles(float yaw, float pitch, float roll) {
		this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		// Pooled scratch, reset to identity and then overwritten by each setAxisAngle; it is
		// released at the end.
		Quaternion temp = obtain();
		temp.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		this.multiply(temp);
		temp.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		this.multiply(temp);
		temp.release();
	}

	/**
	 * Pooled copy of source with x, y and z negated; source is unchanged.
	 */
	public static final Quaternion conjugateOf(Quaternion source) {
		Quaternion result = obtainCopy(source);
		result.conjugate();
		return result;
	}

	/**
	 * Flips all four signs; q and -q are the same rotation, which nlerp relies on.
	 */
	final void negate() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
		this.w = -this.w;
	}

	public static Quaternion obtain() {
		synchronized(pool) {
			if(poolCount == 0) {
				return new Quaternion();
			} else {
				pool[--poolCount].resetIdentity();
				return pool[poolCount];
			}
		}
	}

	final void add(Quaternion other) {
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
		this.w += other.w;
	}

	/**
	 * Multiplies by the reciprocal of length(this). A zero quaternion gives a reciprocal of
	 * Infinity and NaN components, since 0 * Infinity is NaN in float arithmetic.
	 */
	public final void normalize() {
		float inverseLength = 1.0F / length(this);
		this.x *= inverseLength;
		this.y *= inverseLength;
		this.z *= inverseLength;
		this.w *= inverseLength;
	}

	final void negateAll() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
		this.w = -this.w;
	}

	/**
	 * Four-component dot product; nlerp uses its sign to tell whether two quaternions point into
	 * opposite hemispheres.
	 */
	final float innerProduct(Quaternion other) {
		return this.x * other.x + this.y * other.y + this.z * other.z + this.w * other.w;
	}

	/**
	 * Pooled copy of first left-multiplied by second, so product(a, b) returns b * a; neither
	 * argument changes.
	 */
	static final Quaternion product(Quaternion first, Quaternion second) {
		Quaternion result = obtainCopy(first);
		result.multiply(second);
		return result;
	}

	/**
	 * Square root of the dot product with itself, taken in double and cast back; magnitude and
	 * norm compute the same.
	 */
	static final float length(Quaternion quaternion) {
		return (float)Math.sqrt((double)dot(quaternion, quaternion));
	}

	// Replaces this with other * this.
	public final void multiply(Quaternion other) {
		this.set(other.w * this.x + other.x * this.w + other.y * this.z - other.z * this.y,
				other.w * this.y - other.x * this.z + other.y * this.w + other.z * this.x,
				other.w * this.z + other.x * this.y - other.y * this.x + other.z * this.w,
				other.w * this.w - other.x * this.x - other.y * this.y - other.z * this.z);
	}

	public static final Quaternion conjugated(Quaternion source) {
		Quaternion result = obtainCopy(source);
		result.conjugate();
		return result;
	}

	final void scale(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
		this.w *= factor;
	}

	static final Quaternion scaled(Quaternion source, float factor) {
		Quaternion result = obtainCopy(source);
		result.scale(factor);
		return result;
	}

	// Normalized linear interpolation towards target, taking the shorter path.
	public final void nlerp(Quaternion target, float t) {
		// A negative dot means opposite hemispheres; flipping this keeps its rotation but makes
		// the blend take the shorter arc. With this = (0,0,0,1) and target = (0,0,0,-1), the flip
		// gives (0,0,0,-1) and every t keeps it. Without the flip, t = 0.5 would sum to zero and
		// normalize would produce NaN.
		if(this.innerProduct(target) < 0.0F) {
			this.negate();
		}
		// Blend (1 - t) * this + t * target: t = 0 keeps this and t = 1 gives target, both
		// normalized afterwards.
		this.scale(1.0F - t);
		Quaternion part = scaled(target, t);
		this.add(part);
		// The scaled copy came from the pool and goes back here; target is never modified.
		part.release();
		this.normalize();
	}

	/**
	 * Joins x, y, z and w with commas and no spaces, so identity gives 0.0,0.0,0.0,1.0; asString,
	 * toCsv and format return the same text.
	 */
	public String toString() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}

	final void flipSign() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
		this.w = -this.w;
	}

	public String asString() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}

	public String toCsv() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}

	public String format() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}

	/**
	 * Swaps in an empty array of the given size; spares held before are dropped and poolCount
	 * restarts at 0.
	 */
	public static void initPool(int poolCapacity) {
		Quaternion.poolCapacity = poolCapacity;
		pool = new Quaternion[poolCapacity];
		poolCount = 0;
	}

	public static Quaternion acquire() {
		synchronized(pool) {
			if(poolCount == 0) {
				return new Quaternion();
			} else {
				pool[--poolCount].resetIdentity();
				return pool[poolCount];
			}
		}
	}

	public static Quaternion newIdentity() {
		synchronized(pool) {
			if(poolCount == 0) {
				return new Quaternion();
			} else {
				pool[--poolCount].resetIdentity();
				return pool[poolCount];
			}
		}
	}

	public static Quaternion copyOf(Quaternion source) {
		synchronized(pool) {
			if(poolCount == 0) {
				return new Quaternion(source);
			} else {
				pool[--poolCount].copyFrom(source);
				return pool[poolCount];
			}
		}
	}

	static Quaternion obtainWith(float x, float y, float z, float w) {
		synchronized(pool) {
			if(poolCount == 0) {
				return new Quaternion(x, y, z, w);
			} else {
				pool[--poolCount].set(x, y, z, w);
				return pool[poolCount];
			}
		}
	}

	public void setFromAxisAngle(float axisX, float axisY, float axisZ, float angle) {
		float sin = (float)Math.sin((double)(angle * 0.5F));
		float cos = (float)Math.cos((double)(angle * 0.5F));
		this.x = axisX * sin;
		this.y = axisY * sin;
		this.z = axisZ * sin;
		this.w = cos;
	}

	public static Quaternion pooledCopy(Quaternion source) {
		synchronized(pool) {
			if(poolCount == 0) {
				return new Quaternion(source);
			} else {
				pool[--poolCount].copyFrom(source);
				return pool[poolCount];
			}
		}
	}

	public void recycle() {
		synchronized(pool) {
			if(poolCount < poolCapacity - 1) {
				pool[poolCount++] = this;
			}
		}
	}

	public void free() {
		synchronized(pool) {
			if(poolCount < poolCapacity - 1) {
				pool[poolCount++] = this;
			}
		}
	}

	void setComponents(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	void setValues(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public void setFrom(Quaternion source) {
		this.x = source.x;
		this.y = source.y;
		this.z = source.z;
		this.w = source.w;
	}

	public final void toUnitLength() {
		float inverseLength = 1.0F / length(this);
		this.x *= inverseLength;
		this.y *= inverseLength;
		this.z *= inverseLength;
		this.w *= inverseLength;
	}

	public void assign(Quaternion source) {
		this.x = source.x;
		this.y = source.y;
		this.z = source.z;
		this.w = source.w;
	}

	public void fromAxisVector(Vector3 axis, float angle) {
		this.setAxisAngle(axis.x, axis.y, axis.z, angle);
	}

	public final void combine(Quaternion other) {
		this.set(other.w * this.x + other.x * this.w + other.y * this.z - other.z * this.y,
				other.w * this.y - other.x * this.z + other.y * this.w + other.z * this.x,
				other.w * this.z + other.x * this.y - other.y * this.x + other.z * this.w,
				other.w * this.w - other.x * this.x - other.y * this.y - other.z * this.z);
	}

	/**
	 * Negates only the vector part; for a unit quaternion that is the inverse rotation.
	 */
	public final void conjugate() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	public void setYawPitchRoll(float yaw, float pitch, float roll) {
		this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		Quaternion temp = obtain();
		temp.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		this.multiply(temp);
		temp.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		this.multiply(temp);
		temp.release();
	}

	public void fromEulerAngles(float yaw, float pitch, float roll) {
		this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		Quaternion temp = obtain();
		temp.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		this.multiply(temp);
		temp.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		this.multiply(temp);
		temp.release();
	}

	static final Quaternion multiplied(Quaternion first, Quaternion second) {
		Quaternion result = obtainCopy(first);
		result.multiply(second);
		return result;
	}

	public Quaternion(Quaternion source) {
		this.copyFrom(source);
	}

	/**
	 * Reads four floats in x, y, z, w order, so the stream must hold them in that order.
	 */
	public void decode(Buffer buffer) {
		this.x = buffer.readFloat((short) -24306);
		this.y = buffer.readFloat((short) -6641);
		this.z = buffer.readFloat((short) -23330);
		this.w = buffer.readFloat((short) -24244);
	}

	/**
	 * Identity rotation (0,0,0,1); loadIdentity and resetIdentity are identical.
	 */
	final void setIdentity() {
		this.z = 0.0F;
		this.y = 0.0F;
		this.x = 0.0F;
		this.w = 1.0F;
	}

	final void invertSign() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
		this.w = -this.w;
	}

	public final void conjugateInPlace() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	public final void invertAxis() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	public void copyValues(Quaternion source) {
		this.x = source.x;
		this.y = source.y;
		this.z = source.z;
		this.w = source.w;
	}

	public static final Quaternion conjugateCopy(Quaternion source) {
		Quaternion result = obtainCopy(source);
		result.conjugate();
		return result;
	}

	/**
	 * Pooled factory that stores the components as given, without normalizing.
	 */
	static Quaternion fromComponents(float x, float y, float z, float w) {
		synchronized(pool) {
			if(poolCount == 0) {
				return new Quaternion(x, y, z, w);
			} else {
				pool[--poolCount].set(x, y, z, w);
				return pool[poolCount];
			}
		}
	}

	final void loadIdentity() {
		this.z = 0.0F;
		this.y = 0.0F;
		this.x = 0.0F;
		this.w = 1.0F;
	}

	final float innerProductWith(Quaternion other) {
		return this.x * other.x + this.y * other.y + this.z * other.z + this.w * other.w;
	}

	static final float dotProduct(Quaternion first, Quaternion second) {
		return first.innerProduct(second);
	}

	static final float norm(Quaternion quaternion) {
		return (float)Math.sqrt((double)dot(quaternion, quaternion));
	}

	/**
	 * The caller must stop using this afterwards, because a later obtain may hand the same object
	 * to other code and reset it.
	 */
	public void release() {
		synchronized(pool) {
			// When the stack is full, or the capacity is still 0, the instance is not stored and
			// is left to the garbage collector.
			if(poolCount < poolCapacity - 1) {
				pool[poolCount++] = this;
			}
		}
	}

	public static void resizePool(int poolCapacity) {
		Quaternion.poolCapacity = poolCapacity;
		pool = new Quaternion[poolCapacity];
		poolCount = 0;
	}

	/**
	 * Copies all four components; the copy constructor and the pooled copy factories use it.
	 */
	public void copyFrom(Quaternion source) {
		this.x = source.x;
		this.y = source.y;
		this.z = source.z;
		this.w = source.w;
	}

	public void returnToPool() {
		synchronized(pool) {
			if(poolCount < poolCapacity - 1) {
				pool[poolCount++] = this;
			}
		}
	}

	final void resetIdentity() {
		this.z = 0.0F;
		this.y = 0.0F;
		this.x = 0.0F;
		this.w = 1.0F;
	}

	/**
	 * Multiplies every component by factor, like scale, scaleBy and mulScalar.
	 */
	final void multiplyScalar(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
		this.w *= factor;
	}

	final void scaleBy(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
		this.w *= factor;
	}

	final void mulScalar(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
		this.w *= factor;
	}

	/**
	 * Pooled copy of source times factor, the same result that scaled, timesScalar and scaleOf
	 * return.
	 */
	static final Quaternion scaledCopy(Quaternion source, float factor) {
		Quaternion result = obtainCopy(source);
		result.scale(factor);
		return result;
	}

	static final Quaternion timesScalar(Quaternion source, float factor) {
		Quaternion result = obtainCopy(source);
		result.scale(factor);
		return result;
	}

	static final Quaternion scaleOf(Quaternion source, float factor) {
		Quaternion result = obtainCopy(source);
		result.scale(factor);
		return result;
	}

	/**
	 * Same blend as nlerp: a shorter-path mix toward target by t, then normalized.
	 */
	public final void interpolate(Quaternion target, float t) {
		if(this.innerProduct(target) < 0.0F) {
			this.negate();
		}
		this.scale(1.0F - t);
		Quaternion part = scaled(target, t);
		this.add(part);
		part.release();
		this.normalize();
	}
}
