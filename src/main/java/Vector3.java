/**
 * Holds a mutable three-component float vector and its arithmetic. Most operations change this
 * instance in place, while the static helpers build their result by calling obtainCopy on the
 * first operand and then applying the matching in-place method, so their inputs stay untouched.
 * Instances can come from a shared stack-like pool: the obtain methods pop a vector and reset or
 * fill it, and recycle pushes it back. The pool starts as a zero-length array with capacity 0, so
 * initPool must run with a capacity before recycle stores anything. Rotation, matrix transforms
 * and buffer reads tie the vector to Quaternion, Matrix and PacketBuffer.
 */
public class Vector3 {

	/**
	 * Components are public and changed directly by most methods. A pooled vector's values are
	 * overwritten when an obtain method hands it out again.
	 */
	public float x;
	public float y;
	public float z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Reads x, y, then z as three consecutive floats from the buffer. obtainFromBuffer uses this
	 * constructor only when the pool is empty; its pooled path calls readFrom, which passes
	 * different short values to readFloat.
	 */
	Vector3(PacketBuffer buffer) {
		x = buffer.readFloat((short) -26840);
		y = buffer.readFloat((short) -25694);
		z = buffer.readFloat((short) -18782);
	}

	/**
	 * Copies the three components; obtainCopy uses this when the pool has nothing to reuse.
	 */
	public Vector3(Vector3 vector) {
		this.x = vector.x;
		this.y = vector.y;
		this.z = vector.z;
	}

	/**
	 * Euclidean length: for (3, 4, 0) the squares sum to 25 and the result is 5. The squares are
	 * computed in float, so very large components can overflow to Infinity before the square root.
	 */
	public final float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}
	
	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Vector3() {
	}

	public final void setZero() {
		// The chained assignment sets all three components to 0; obtainZero relies on it to clear
		// a reused vector's old values.
		x = y = z = 0;
	}

	/**
	 * Uses exact float equality, so 0.0 and -0.0 match, while a NaN component never matches, even
	 * when a vector is compared with itself. A null argument throws NullPointerException.
	 */
	public boolean isEqualTo(Vector3 other) {
		if ((x == other.x && (y == other.y && z == other.z))) {
			return true;
		}

		return false;
	}
	public final void negate()
    {
        x = -x;
        y = -y;
        z = -z;
    }

	/**
	 * Subtracts in place; difference builds on this after copying the first operand.
	 */
	public final void subtract(Vector3 other) {
	    x -= other.x;
	    y -= other.y;
	    z -= other.z;
	}
	
	public final float dot(Vector3 other) {
		return x * other.x + y * other.y + z * other.z;
	}
	public final float magnitude() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}
	public final void  subtractAlt(Vector3 other) {
		x -= other.x;
		y -= other.y;
		z -= other.z;
	}

	public final void subtractAltTwo(Vector3 other) {
		x -= other.x;
		y -= other.y;
		z -= other.z;
	}

	public final void subtractAltThree(Vector3 other) {
		x -= other.x;
		y -= other.y;
		z -= other.z;
	}
	
	public final float  dotAlt(Vector3 other) {
		return x * other.x + y * other.y + z * other.z;
	}

	public final float dotAltTwo(Vector3 other) {
		return x * other.x + y * other.y + z * other.z;
	}

	public final float dotAltThree(Vector3 other) {
		return x * other.x + y * other.y + z * other.z;
	}

	public final float dotAltFour(Vector3 other) {
		return x * other.x + y * other.y + z * other.z;
	}
	
	/**
	 * Delegates to the instance dot product of left; neither argument is modified.
	 */
	public final static float  dotOf(Vector3 left,Vector3 right) {
		return left.dotAlt(right);
	}

	public final static float dotOfAlt(Vector3 left, Vector3 right) {
		return left.dotAlt(right);
	}

	public final static float dotOfAltTwo(Vector3 left, Vector3 right) {
		return left.dotAlt(right);
	}

	public final static float dotOfAltThree(Vector3 left, Vector3 right) {
		return left.dotAlt(right);
	}

	/**
	 * Divides the dot product by the product of the lengths and takes acos, giving radians in 0 to
	 * pi. Example: (1, 0, 0) and (0, 1, 0) have dot 0, so the angle is acos(0), about 1.5708. If
	 * either vector has length 0, the ratio is 0/0 and the result is NaN.
	 */
	public static float angleBetween(Vector3 left, Vector3 right) {
		return (float) Math.acos(left.dot(right) / (left.length() * right.length()));
	}
	
	/**
	 * All three new components go into locals before set runs, because each formula reads two of
	 * the old components. Example: (1, 0, 0) crossed with (0, 1, 0) gives (0, 0, 1); swapping the
	 * operands gives (0, 0, -1).
	 */
	final void  cross(Vector3 vector) {
		float newX = y * vector.z - (z * vector.y);
		float newY = z * vector.x - (x * vector.z);
		float newZ = x * vector.y - y * vector.x;
		set(newX, newY, newZ);
	}
	
	/**
	 * Crosses a pooled copy of vector1 with vector2, so vector1 keeps its value and the argument
	 * order decides the sign.
	 */
	public final static Vector3  crossOf(Vector3 vector1,Vector3 vector2) {
		Vector3 vector = Vector3.obtainCopy(vector1);
		vector.cross(vector2);
		return vector;
	}
	
	public final float lengthAltOne() { return (float) Math.sqrt(x * x + y * y + z * z);}

	public final float lengthAltTwo() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public final float lengthAltThree() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}
	
	public void setAlt(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Dividing by 0 does not throw: nonzero components become infinite and zero components become
	 * NaN.
	 */
	public final void divide(float f) {
		x /= f;
		y /= f;
		z /= f;
	}
	
	final void divideComponentsAlt(Vector3 divisor)
    {
        x /= divisor.x;
        y /= divisor.y;
        z /= divisor.z;
    }
	
	/**
	 * The result comes from obtainCopy, so it may be a reused pooled instance rather than a fresh
	 * allocation.
	 */
	public final static Vector3 scaled(Vector3 value, float scale)
    {
        Vector3 scaledVector = obtainCopy(value);
        scaledVector.scale(scale);
        return scaledVector;
    }
	
	/**
	 * Multiplies component by component, not a dot or cross product: (1, 2, 3) and (4, 5, 6) give
	 * (4, 10, 18).
	 */
	public final static Vector3 multiplied(Vector3 value1, Vector3 value2)
    {
        Vector3 multipliedVector = obtainCopy(value1);
        multipliedVector.multiplyComponentsAlt(value2);
        return multipliedVector;
    }

	public final static Vector3 multipliedAlt(Vector3 value1, Vector3 value2) {
		Vector3 multipliedVector = obtainCopy(value1);
		multipliedVector.multiplyComponentsAlt(value2);
		return multipliedVector;
	}

	public final static Vector3 multipliedAltTwo(Vector3 value1, Vector3 value2) {
		Vector3 multipliedVector = obtainCopy(value1);
		multipliedVector.multiplyComponentsAlt(value2);
		return multipliedVector;
	}

	public final static Vector3 multipliedAltThree(Vector3 value1, Vector3 value2) {
		Vector3 multipliedVector = obtainCopy(value1);
		multipliedVector.multiplyComponentsAlt(value2);
		return multipliedVector;
	}

	public final static Vector3 multipliedAltFour(Vector3 value1, Vector3 value2) {
		Vector3 multipliedVector = obtainCopy(value1);
		multipliedVector.multiplyComponentsAlt(value2);
		return multipliedVector;
	}

	/**
	 * Each component reads only its own counterpart, so the y, x, z order gives the same result as
	 * any other order.
	 */
	final void multiplyComponents(Vector3 vector) {
		y *= vector.y;
		x *= vector.x;
		z *= vector.z;
	}

	public final void scale(float f) {
		x *= f;
		y *= f;
		z *= f;
	}
	
	final void divideComponents(Vector3 vector) {
		x /= vector.x;
		y /= vector.y;
		z /= vector.z;
	}
	
	/**
	 * The parameter result is the divisor here. The returned vector is a pooled copy of value with
	 * each component divided by the matching component of result.
	 */
	public static final Vector3 dividedComponents(Vector3 value,
			Vector3 result) {
		Vector3 newVector = Vector3.obtainCopy(value);
		newVector.divideComponents(result);
		return newVector;
	}
	
	public final void divideAlt(float divisor)
    {
        x /= divisor;
        y /= divisor;
        z /= divisor;
    }

	public final void divideAltTwo(float divisor) {
		x /= divisor;
		y /= divisor;
		z /= divisor;
	}

	public final void divideAltThree(float divisor) {
		x /= divisor;
		y /= divisor;
		z /= divisor;
	}

	public final void scaleAlt(float factor)
    {
        x *= factor;
        y *= factor;
        z *= factor;
    }
	  public static final Vector3 crossOfAlt(Vector3 value1, Vector3 value2)
      {
          Vector3 crossVector = Vector3.obtainCopy(value1);
          crossVector.cross(value2);
          return crossVector;
      }

	public static final Vector3 crossOfAltTwo(Vector3 value1, Vector3 value2) {
		Vector3 crossVector = Vector3.obtainCopy(value1);
		crossVector.cross(value2);
		return crossVector;
	}

	public static final Vector3 crossOfAltThree(Vector3 value1, Vector3 value2) {
		Vector3 crossVector = Vector3.obtainCopy(value1);
		crossVector.cross(value2);
		return crossVector;
	}

	public static final Vector3 crossOfAltFour(Vector3 value1, Vector3 value2) {
		Vector3 crossVector = Vector3.obtainCopy(value1);
		crossVector.cross(value2);
		return crossVector;
	}

	/**
	 * Every multiplied helper uses this on its pooled copy; it changes this vector in place.
	 */
	final void multiplyComponentsAlt(Vector3 other)
    {
        x *= other.x;
        y *= other.y;
        z *= other.z;
    }

	public final void transformDirection(Matrix matrix) {
		// x and y are copied first because they are overwritten before the y and z rows read them.
		// z needs no copy, since its own row is the last to assign it. Only the upper 3x3 is used,
		// so any translation in tx, ty, tz is ignored.
		float px = x, py = y;
		x = matrix.m00 * px + matrix.m01 * py + matrix.m02 * z;
		y = matrix.m10 * px + matrix.m11 * py + matrix.m12 * z;
		z = matrix.m20 * px + matrix.m21 * py + matrix.m22 * z;
	}

	/**
	 * Blends toward nexVector by scaling this vector by 1 - amount and then adding a scaled copy
	 * of nexVector. Example: this = (2, 0, 0), nexVector = (4, 0, 0), amount = 0.25 gives 1.5 +
	 * 1.0 = 2.5. An amount of 0 keeps this vector and 1 gives nexVector; values outside 0 to 1
	 * extrapolate.
	 */
	public final void  lerp(Vector3 nexVector, float amount) {
		scale(1 - amount);
		add(Vector3.scaled(nexVector, amount));
	}

	
	   public final void lerpAlt(Vector3 end, float amount)
	    {
	        scale(1 - amount);
	        add(Vector3.scaled(end, amount));
	    }

	/**
	 * Returns a pooled copy of value1 plus value2; both inputs stay unchanged.
	 */
	public static final Vector3 sumOf(Vector3 value1, Vector3 value2) {
		Vector3 result = obtainCopy(value1);
		result.add(value2);
		return result;
	}

	public static final Vector3 sumOfAlt(Vector3 value1, Vector3 value2) {
		Vector3 result = obtainCopy(value1);
		result.add(value2);
		return result;
	}

	public final void add(Vector3 vector) {
		x += vector.x;
		y += vector.y;
		z += vector.z;
	}

	    public final void addAlt(Vector3 other)
	    {
	        x += other.x;
	        y += other.y;
	        z += other.z;
	    }
	    

	/**
	 * Adds vector times f without allocating: this = (1, 1, 1), vector = (2, 0, 0), f = 0.5 gives
	 * (2, 1, 1).
	 */
	public final void addScaled(Vector3 vector, float f) {
		x += vector.x * f;
		y += vector.y * f;
		z += vector.z * f;
	}
	    public final void addScaledAlt(Vector3 vector, float factor)
	    {
	        x += vector.x * factor;
	        y += vector.y * factor;
	        z += vector.z * factor;
	    }

	public final void addScaledAltTwo(Vector3 vector, float factor) {
		x += vector.x * factor;
		y += vector.y * factor;
		z += vector.z * factor;
	}

	public final void addScaledAltThree(Vector3 vector, float factor) {
		x += vector.x * factor;
		y += vector.y * factor;
		z += vector.z * factor;
	}

	public final static Vector3 difference(Vector3 value1, Vector3 value2) {
		Vector3 result = obtainCopy(value1);
		result.subtract(value2);
		return result;
	}
	
	  public final static Vector3 differenceAlt(Vector3 value1, Vector3 value2)
      {
          Vector3 result = Vector3.obtainCopy(value1);
          result.subtract(value2);
          return result;
      }

	public final static Vector3 differenceAltTwo(Vector3 value1, Vector3 value2) {
		Vector3 result = Vector3.obtainCopy(value1);
		result.subtract(value2);
		return result;
	}

	/**
	 * Rotates this vector by the given quaternion (q^-1 * v * q).
	 */
	public final void rotateByQuaternion(Quaternion quaternion) {
		// Wraps the vector as a pooled quaternion with a fourth component of 0 so it can be
		// multiplied with the rotation.
		Quaternion tempQuat = Quaternion.borrowNew(x, y, z, 0.0F);
		Quaternion tempQuatTwo = Quaternion.inverseCopy(quaternion);
		Quaternion result = Quaternion.multiplyCopy(tempQuatTwo, tempQuat);
		// Completes the product in place on result, whose x, y and z then hold the rotated vector.
		result.multiplyBy(quaternion);
		set(result.x, result.y, result.z);
		// The three temporaries go back to the quaternion pool only after set has read result, so
		// the copy happens before they are released.
		tempQuat.returnToPool();
		tempQuatTwo.returnToPool();
		result.returnToPool();

	}

	/**
	 * Same upper 3x3 product as transformDirection, with x and y saved first for the same reason.
	 */
	public final void  transformDirectionAlt(Matrix matrix) {
		float px = x, py = y;
		x = matrix.m00 * px + matrix.m01 * py + matrix.m02 * z;
		y = matrix.m10 * px + matrix.m11 * py + matrix.m12 * z;
		z = matrix.m20 * px + matrix.m21 * py + matrix.m22 * z;
	}


	
	public final void scaleAltTwo(float factor)
    {
        x *= factor;
        y *= factor;
        z *= factor;
    }

	public final void scaleAltThree(float factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}

	public final void scaleAltFour(float factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}

	public final void scaleAltFive(float factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}

	/**
	 * Copies another vector's components through set; obtainCopy uses this to fill a reused pooled
	 * vector.
	 */
	public void setFrom(Vector3 vector) {
		set(vector.x, vector.y, vector.z);
	}

	
    public void setAltTwo(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
	public boolean isEqualToAlt(Vector3 other) {
		if ((x == other.x && (y == other.y && z == other.z))) {
			return true;
		}

		return false;
	}
	
	  public boolean isEqualToAltTwo(Vector3 other)
      {
          if ((x == other.x && (y == other.y && z == other.z)))
          {
              return true;
          }
          else
          {
              return false;
          }
      }
	
	  public boolean isEqualToAltThree(Vector3 other)
      {
          if ((x == other.x && (y == other.y && z == other.z)))
          {
              return true;
          }
          else
          {
              return false;
          }
      }

    public final void negateAlt()
    {
        x = -x;
        y = -y;
        z = -z;
    }

	public final void negateAltTwo() {
		x = -x;
		y = -y;
		z = -z;
	}

	/**
	 * Flips only components below zero. -0.0 is not less than 0, so it stays -0.0, and NaN is left
	 * unchanged.
	 */
	public final void absolute() {
		if (x < 0.0F) {
			x *= -1.0F;
		}
		if (y < 0.0F) {
			y *= -1.0F;
		}
		if (z < 0.0F) {
			z *= -1.0F;
		}
	}

	public final void absoluteAlt() {
		if (x < 0.0F) {
			x *= -1.0F;
		}
		if (y < 0.0F) {
			y *= -1.0F;
		}
		if (z < 0.0F) {
			z *= -1.0F;
		}
	}

	public final void  lerpAltTwo(Vector3 nexVector, float amount) {
		scale(1 - amount);
		add(Vector3.scaled(nexVector, amount));
	}
	
	public final void  lerpAltThree(Vector3 end, float amount){
        scale(1 - amount);
        add(Vector3.scaled(end, amount));
    }

	public final void lerpAltFour(Vector3 end, float amount) {
		scale(1 - amount);
		add(Vector3.scaled(end, amount));
	}
	
	/**
	 * Multiplies by the reciprocal of the length: (3, 0, 4) has length 5 and factor 0.2, giving
	 * (0.6, 0, 0.8). A zero vector gives a factor of Infinity, and 0 times Infinity makes every
	 * component NaN.
	 */
	public final void  normalize() {
		float factor = 1.0F / lengthAltOne();
		x *= factor;
		y *= factor;
		z *= factor;
	}
	
	public final void  normalizeAltOne(){
        float factor = 1.0F / lengthAltOne();
        x *= factor;
        y *= factor;
        z *= factor;
    }
	
	public final void  normalizeAltTwo(){
        float factor = 1.0F / lengthAltOne();
        x *= factor;
        y *= factor;
        z *= factor;
    }

	@Override
	public String toString() {
		// Prints the components separated by a comma and a space, for example 1.0, 2.0, 3.0, with
		// no brackets.
		return x + ", " + y + ", " + z;
	}
	
	public String describe() {
		return x + ", " + y + ", " + z;
	}
	
	public String describeAlt() {
		return x + ", " + y + ", " + z;
	}

	public String describeAltTwo() {
		return x + ", " + y + ", " + z;
	}

	/**
	 * Overwrites x, y and z from the next three floats in the buffer; obtainFromBuffer calls this
	 * on a reused vector.
	 */
	public void readFrom(PacketBuffer buffer) {
		x = buffer.readFloat((short) -2410);
		y = buffer.readFloat((short) -17810);
		z = buffer.readFloat((short) -13854);
	}
	public void readFromAlt(PacketBuffer buffer) {
		x = buffer.readFloat((short) -4647);
		y = buffer.readFloat((short) -8935);
		z = buffer.readFloat((short) -11106);
	}

	// Shared pool of reusable vectors; guarded by synchronizing on the array.
	static Vector3[] pool = new Vector3[0];
	/**
	 * Number of vectors currently stacked in pool. Entries below this index are available, and the
	 * obtain methods pop from the top.
	 */
	static int poolCount = 0;

	static {
		new Vector3(0, 0, 0);
	}

	/**
	 * Pops the most recently recycled vector and clears it, or allocates a new zero vector when
	 * the pool is empty. The lock keeps poolCount and the array consistent across threads.
	 */
	public static Vector3 obtainZero() {
		Vector3 returnValue;
		synchronized (pool) {
			if (poolCount == 0) {
				returnValue = new Vector3();
			} else {
				// The pre-decrement reads the top entry: with poolCount 3, pool[2] is returned and
				// the count becomes 2.
				returnValue = pool[--poolCount];
				returnValue.setZero();
			}
			return returnValue;
		}
	}
	public static Vector3 obtainZeroAlt() {
		Vector3 returnValue;
		synchronized (pool) {
			if (poolCount == 0) {
				returnValue = new Vector3();
			} else {
				returnValue = pool[--poolCount];
				returnValue.setZero();
			}
			return returnValue;
		}
	}
	public static Vector3 obtainZeroAltTwo() {
		Vector3 returnValue;
		synchronized (pool) {
			if (poolCount == 0) {
				returnValue = new Vector3();
			} else {
				returnValue = pool[--poolCount];
				returnValue.setZero();
			}
			return returnValue;
		}
	}
	
	
	public static Vector3 obtainZeroAltThree() {
		Vector3 returnValue;
		synchronized (pool) {
			if (poolCount == 0) {
				returnValue = new Vector3();
			} else {
				returnValue = pool[--poolCount];
				returnValue.setZero();
			}
			return returnValue;
		}
	}


	/**
	 * Same pop-or-allocate pattern, filling the vector from source. Every static helper that
	 * returns a new vector gets it here.
	 */
	public static Vector3 obtainCopy(Vector3 source) {
		Vector3 returnValue;
		synchronized (pool) {
			if (poolCount == 0) {
				returnValue = new Vector3(source);
			} else {
				returnValue = pool[--poolCount];
				returnValue.setFrom(source);
			}
			return returnValue;
		}
	}
	
	public static Vector3 obtainCopyAlt(Vector3 source) {
		Vector3 returnValue;
		synchronized (pool) {
			if (poolCount == 0) {
				returnValue = new Vector3(source);
			} else {
				returnValue = pool[--poolCount];
				returnValue.setFrom(source);
			}
			return returnValue;
		}
	}
	
	public static Vector3 obtainCopyAltTwo(Vector3 source) {
		Vector3 returnValue;
		synchronized (pool) {
			if (poolCount == 0) {
				returnValue = new Vector3(source);
			} else {
				returnValue = pool[--poolCount];
				returnValue.setFrom(source);
			}
			return returnValue;
		}
	}

	/**
	 * Pop-or-allocate like obtainCopy, but the two branches read differently: a new vector uses
	 * the buffer constructor and a reused one uses readFrom.
	 */
	public static Vector3 obtainFromBuffer(PacketBuffer buffer) {
		Vector3 returnValue;
		synchronized (pool) {
			if (poolCount == 0) {
				returnValue = new Vector3(buffer);
			} else {
				returnValue = pool[--poolCount];
				returnValue.readFrom(buffer);
			}
			return returnValue;
		}
	}
	
	public static Vector3 obtainFromBufferAlt(PacketBuffer buffer) {
		Vector3 returnValue;
		synchronized (pool) {
			if (poolCount == 0) {
				returnValue = new Vector3(buffer);
			} else {
				returnValue = pool[--poolCount];
				returnValue.readFrom(buffer);
			}
			return returnValue;
		}
	}

	/**
	 * Builds or reuses a vector that holds exactly the given components.
	 */
	public static Vector3 obtainFromComponents(float x, float y, float z) {
		Vector3 v;
		synchronized (pool) {
			if (poolCount == 0) {
				v = new Vector3(x, y, z);
			} else {
				v = pool[--poolCount];
				v.set(x, y, z);
			}
			return v;
		}
	}
	
	public static Vector3 obtainFromComponentsAlt(float x, float y, float z) {
		Vector3 v;
		synchronized (pool) {
			if (poolCount == 0) {
				v = new Vector3(x, y, z);
			} else {
				v = pool[--poolCount];
				v.set(x, y, z);
			}
			return v;
		}
	}

	/**
	 * Replaces the pool with an empty array of the given size and resets poolCount, so vectors
	 * held by the old array are dropped. A negative size throws NegativeArraySizeException.
	 */
	public static void initPool(int maxCapacity) {
		poolCapacity = maxCapacity;
		pool = new Vector3[maxCapacity];
		poolCount = 0;
	}
	
	public static void initPoolAlt(int maxCapacity) {
		poolCapacity = maxCapacity;
		pool = new Vector3[maxCapacity];
		poolCount = 0;
	}
	
	public static void initPoolAltTwo(int maxCapacity) {
		poolCapacity = maxCapacity;
		pool = new Vector3[maxCapacity];
		poolCount = 0;
	}

	/**
	 * The upper bound checked by recycle; only the initPool methods set it.
	 */
	static int poolCapacity = 0;

	// Returns this vector to the pool if there is still room.
	public void recycle() {
		synchronized (pool) {
			// Keeps at most poolCapacity - 1 vectors. With capacity 4, recycling is accepted while
			// poolCount is 0, 1 or 2, and a call at count 3 is ignored. The caller must stop using
			// a vector once it is recycled, since the next obtain call can hand it out and
			// overwrite it.
			if (poolCount < poolCapacity - 1) {
				pool[poolCount++] = this;
			}
		}
	}
	
	public void recycleAlt() {
		synchronized (pool) {
			if (poolCount < poolCapacity - 1) {
				pool[poolCount++] = this;
			}
		}
	}

	/**
	 * Same steps as rotateByQuaternion: wrap the vector as a quaternion, multiply by the inverse
	 * and then by quaternion, copy out x, y and z, and only then return the three temporaries.
	 */
	public final void rotateWithQuaternion(Quaternion quaternion) {
		Quaternion tempQuat = Quaternion.borrowNew(x, y, z, 0.0F);
		Quaternion tempQuatTwo = Quaternion.inverseCopy(quaternion);
		Quaternion result = Quaternion.multiplyCopy(tempQuatTwo, tempQuat);
		result.multiplyBy(quaternion);
		set(result.x, result.y, result.z);
		tempQuat.returnToPool();
		tempQuatTwo.returnToPool();
		result.returnToPool();
	}

	/**
	 * Unlike transformDirection, this adds the translation tx, ty, tz and treats the vector
	 * as a point. With tx = 5 and an identity 3x3, (1,0,0) becomes (6,0,0). x and y are copied
	 * first for the same reason as in transformDirection.
	 */
	public final void transform(Matrix matrix) {
		float px = x, py = y;
		x = matrix.m00 * px + matrix.m01 * py + matrix.m02 * z + matrix.tx;
		y = matrix.m10 * px + matrix.m11 * py + matrix.m12 * z + matrix.ty;
		z = matrix.m20 * px + matrix.m21 * py + matrix.m22 * z + matrix.tz;

	}
	
	/**
	 * Same point transform as transform, translation included.
	 */
	public final void transformAlt(Matrix matrix) {
		float px = x, py = y;
		x = matrix.m00 * px + matrix.m01 * py + matrix.m02 * z + matrix.tx;
		y = matrix.m10 * px + matrix.m11 * py + matrix.m12 * z + matrix.ty;
		z = matrix.m20 * px + matrix.m21 * py + matrix.m22 * z + matrix.tz;

	}
	    public final void transformAltTwo(Matrix matrix)
	    {
	        float px = x;
	        float py = y;
	        x = matrix.m00 * px + matrix.m01 * py + matrix.m02 * z + matrix.tx;
	        y = matrix.m10 * px + matrix.m11 * py + matrix.m12 * z + matrix.ty;
	        z = matrix.m20 * px + matrix.m21 * py + matrix.m22 * z + matrix.tz;
	    }
	

}
