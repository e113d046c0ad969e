/**
 * Holds a mutable rotation quaternion (x, y, z, w) and changes it in place through axis-angle and
 * yaw/pitch/roll setters, Hamilton products, conjugation, scaling, normalization and a normalized
 * linear blend. A shared static stack of spare instances backs the static factory helpers: the
 * acquire and borrow methods pop from it or allocate when it is empty, and the release, recycle
 * and returnToPool methods push onto it. Capacity is zero until initPool or setPoolSize runs, so
 * until then nothing is kept and every request allocates. Pooled objects carry no ownership
 * marker, so a caller that returns an instance must stop using it.
 */
public final class Quaternion {

    public float x;

    /**
     * Limit used by the release methods, which store only while poolCount is below poolCapacity -
     * 1. With a capacity of 4, at most 3 instances are kept.
     */
    static int poolCapacity;

    /**
     * Number of live entries in the stack. Slots pool[0] to pool[poolCount - 1] hold spare
     * instances, and the top one is pool[poolCount - 1].
     */
    static int poolCount;

    public float y;

    // Recycled instances; returned objects are reused by the acquire/borrow methods.
    static Quaternion[] pool = new Quaternion[0];

    public float z;

    public float w;

    static {
        new Quaternion();
    }

    /**
     * Stores other * this, exactly as multiplyBy does. All four arguments are computed from the
     * old components before set runs, so the result stays correct when other is this.
     */
    public final void preMultiply(Quaternion other) {
        set(other.w * x + other.x * w + other.y * z - other.z * y, other.w * y - other.x * z + other.y * w + other.z * x, other.w * z + other.x * y - other.y * x + other.z * w, other.w * w - other.x * x - other.y * y - other.z * z);
    }

    /**
     * Sets this quaternion to a rotation around an axis.
     *
     * @param axisX axis X component
     * @param axisY axis Y component
     * @param axisZ axis Z component
     * @param angle Angle in radians
     */
    public void setAxisAngle(float axisX, float axisY, float axisZ, float angle) {
        // The axis is used as given and is not normalized, so the result is a unit quaternion only
        // for a unit axis. Example: axis (0,1,0) with angle PI gives halfSin 1 and halfCos near 0,
        // so the result is about (0,1,0,0).
        float halfSin = (float) Math.sin(angle * 0.5f);
        float halfCos = (float) Math.cos(angle * 0.5f);

        x = axisX * halfSin;
        y = axisY * halfSin;
        z = axisZ * halfSin;
        w = halfCos;
    }

    static final float dot(Quaternion a, Quaternion b) {
        return a.dotProduct(b);
    }

    /**
     * Pops the most recently returned instance and overwrites all four components with source.
     * When the stack is empty it allocates instead, so the call always yields a usable object.
     */
    public static Quaternion acquireCopy(Quaternion source) {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion(source);
            }
            // Pre-decrement turns the count into the index of the top entry and shrinks the stack
            // in one step. The slot keeps its reference, but it is overwritten on the next push.
            Quaternion result = pool[--poolCount];
            result.copyFromOther(source);
            return result;
        }
    }

    /**
     * A popped instance is reset to identity, so no values leak from its previous user.
     */
    public static Quaternion acquire() {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion();
            }
            Quaternion result = pool[--poolCount];
            result.setToIdentity();
            return result;
        }
    }

    /**
     * A new instance starts as the identity (0,0,0,1), not all zeros.
     */
    public Quaternion() {
        setToIdentity();
    }

    public Quaternion(float x, float y, float z, float w) {
        set(x, y, z, w);
    }

    static final float length(Quaternion q) {
        return (float) Math.sqrt(dot(q, q));
    }

    /**
     * Angles are in radians, with the same order as setEuler.
     */
    public Quaternion(float yaw, float pitch, float roll) {
        setEuler(yaw, pitch, roll);
    }

    final void add(Quaternion other) {
        x += other.x;
        z += other.z;
        y += other.y;
        w += other.w;
    }

    /**
     * Writes the components in order x, z, y, w. No component is read here, so the order has no
     * effect.
     */
    void set(float x, float y, float z, float w) {
        this.x = x;
        this.z = z;
        this.y = y;
        this.w = w;
    }

    /**
     * Sets this quaternion to a rotation around an axis.
     *
     * @param axisX axis X component
     * @param axisY axis Y component
     * @param axisZ axis Z component
     * @param angle Angle in radians
     */
    public void setRotation(float axisX, float axisY, float axisZ, float angle) {
        // Same math as setAxisAngle. Example: axis (1,0,0) with angle PI/2 gives halfSin = halfCos
        // = about 0.7071, so the result is about (0.7071, 0, 0, 0.7071).
        float halfSin = (float) Math.sin(angle * 0.5f);
        float halfCos = (float) Math.cos(angle * 0.5f);

        x = axisX * halfSin;
        y = axisY * halfSin;
        z = axisZ * halfSin;
        w = halfCos;
    }

    public void setRotationFromVector(Vector3 axis, float angle) {
        setRotation(axis.x, axis.y, axis.z, angle);
    }

    /**
     * Also computes other * this, not this * other. With identity as other the value is unchanged.
     */
    public final void multiply(Quaternion other) {
        set(other.w * x + other.x * w + other.y * z - other.z * y, other.w * y - other.x * z + other.y * w + other.z * x, other.w * z + other.x * y - other.y * x + other.z * w, other.w * w - other.x * x - other.y * y - other.z * z);
    }

    /**
     * Angles are in radians. Builds yaw about Y, then multiplies in pitch about X and roll about
     * Z through multiplyBy, which puts its argument on the left: this = Rz(roll) * Rx(pitch) *
     * Ry(yaw), so yaw is applied first.
     */
    public void setEuler(float yaw, float pitch, float roll) {
        setRotation(0f, 1f, 0f, yaw);
        // The temporary comes from the pool, and both pitch and roll reuse it before it goes back.
        Quaternion temp = Quaternion.acquireNew();
        temp.setRotation(1f, 0f, 0f, pitch);
        multiplyBy(temp);
        temp.setRotation(0f, 0f, 1f, roll);
        multiplyBy(temp);
        // The temporary is returned only after the last multiplyBy has read it, so the pool cannot
        // hand it out while it is still in use.
        temp.returnToPool();
    }

    /**
     * Returns a pooled copy with x, y and z negated. It is the inverse only when source has unit
     * length, because no division by the squared length is done.
     */
    public static final Quaternion inverseCopy(Quaternion source) {
        Quaternion result = acquireCopy(source);
        result.conjugate();
        return result;
    }

    final void negate() {
        x = -x;
        z = -z;
        y = -y;
        w = -w;
    }

    public static Quaternion acquireNew() {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion();
            }
            Quaternion result = pool[--poolCount];
            result.setToIdentity();
            return result;
        }
    }

    final void accumulate(Quaternion other) {
        x += other.x;
        z += other.z;
        y += other.y;
        w += other.w;
    }

    public final void normalize() {
        // A zero quaternion has magnitude 0, so scale becomes Infinity and every component becomes
        // NaN under float rules.
        float scale = 1f / magnitude(this);
        x *= scale;
        z *= scale;
        y *= scale;
        w *= scale;
    }

    final void negateInPlace() {
        x = -x;
        z = -z;
        y = -y;
        w = -w;
    }

    final float dotProduct(Quaternion other) {
        return (x * other.x + y * other.y + z * other.z + w * other.w);
    }

    static final Quaternion multiplyCopy(Quaternion source, Quaternion other) {
        Quaternion result = acquireCopy(source);
        result.multiplyBy(other);
        return result;
    }

    /**
     * Square root of the dot product with itself. For (1,1,1,1) this is sqrt(4) = 2.
     */
    static final float magnitude(Quaternion q) {
        return (float) Math.sqrt(dot(q, q));
    }

    /**
     * This is the product used by setEuler and slerp. The new value is other * this, and it is
     * assembled from the old components before set runs.
     */
    public final void multiplyBy(Quaternion other) {
        set(other.w * x + other.x * w + other.y * z - other.z * y, other.w * y - other.x * z + other.y * w + other.z * x, other.w * z + other.x * y - other.y * x + other.z * w, other.w * w - other.x * x - other.y * y - other.z * z);
    }

    public static final Quaternion inverseOf(Quaternion source) {
        Quaternion result = acquireCopy(source);
        result.conjugate();
        return result;
    }

    final void scale(float factor) {
        x *= factor;
        z *= factor;
        y *= factor;
        w *= factor;
    }

    static final Quaternion scaledCopy(Quaternion source, float factor) {
        // Copies source into a pooled instance, so the argument itself is never scaled. The caller
        // owns the result and should return it to the pool.
        Quaternion result = acquireCopy(source);
        result.scale(factor);
        return result;
    }

    // Weighted blend toward other, renormalized afterwards.
    public final void slerp(Quaternion other, float t) {
        // q and -q encode the same rotation. Flipping this when the dot product is negative keeps
        // the blend on the shorter arc. Note that this flip changes this even when t is 1.
        if (dotProduct(other) < 0f) {
            negate();
        }

        // The blend is (1 - t) * this + t * other. Example: t = 0.25 keeps 75% of this and adds
        // 25% of other.
        scale(1f - t);
        // The scaled copy keeps other unchanged. It is returned to the pool right after accumulate
        // reads it.
        Quaternion scaled = scaledCopy(other, t);
        accumulate(scaled);
        scaled.returnToPool();
        // Normalizing after the linear sum gives a unit quaternion. The rotation speed is not
        // constant in t, unlike a true spherical interpolation.
        normalize();
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z + "," + w;
    }


    final void flipSign() {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    public String toCsv() {
        return x + "," + y + "," + z + "," + w;
    }

    public String toDisplayString() {
        return x + "," + y + "," + z + "," + w;
    }

    public String toDebugString() {
        return x + "," + y + "," + z + "," + w;
    }

    /**
     * Swaps in a new empty array and sets the count to zero. Any instances pooled before the call
     * are dropped, and a size of 0 or 1 means releases never store anything.
     */
    public static void initPool(int size) {
        poolCapacity = size;
        pool = new Quaternion[size];
        poolCount = 0;
    }

    public static Quaternion borrowIdentity() {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion();
            }
            Quaternion result = pool[--poolCount];
            result.setToIdentity();
            return result;
        }
    }

    public static Quaternion borrowFromPool() {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion();
            }
            Quaternion result = pool[--poolCount];
            result.setToIdentity();
            return result;
        }
    }

    public static Quaternion borrowCopy(Quaternion source) {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion(source);
            }
            Quaternion result = pool[--poolCount];
            result.copyFromOther(source);
            return result;
        }
    }

    static Quaternion borrowWith(float x, float y, float z, float w) {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion(x, y, z, w);
            }
            Quaternion result = pool[--poolCount];
            result.set(x, y, z, w);
            return result;
        }
    }

    public void setRotationRadians(float axisX, float axisY, float axisZ, float angle) {
        float halfSin = (float) Math.sin(angle * 0.5f);
        float halfCos = (float) Math.cos(angle * 0.5f);

        x = axisX * halfSin;
        y = axisY * halfSin;
        z = axisZ * halfSin;
        w = halfCos;
    }

    public static Quaternion borrowDuplicate(Quaternion source) {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion(source);
            }
            Quaternion result = pool[--poolCount];
            result.copyFromOther(source);
            return result;
        }
    }

    public void release() {
        synchronized (pool) {
            // When the stack is already at poolCapacity - 1 entries, this instance is not stored
            // and is left for the garbage collector. Releasing the same object twice stores it
            // twice.
            if (poolCount < poolCapacity - 1) {
                pool[poolCount++] = this;
            }
        }
    }

    public void releaseSelf() {
        synchronized (pool) {
            if (poolCount < poolCapacity - 1) {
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

    void assign(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public void copyFrom(Quaternion other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.w = other.w;
    }

    public final void normalizeInPlace() {
        float scale = 1f / magnitude(this);
        x *= scale;
        y *= scale;
        z *= scale;
        w *= scale;
    }

    public void copyValuesFrom(Quaternion other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.w = other.w;
    }

    public void setAxisFrom(Vector3 axis, float angle) {
        setRotation(axis.x, axis.y, axis.z, angle);
    }

    public final void multiplyWith(Quaternion other) {
        set(other.w * x + other.x * w + other.y * z - other.z * y, other.w * y - other.x * z + other.y * w + other.z * x, other.w * z + other.x * y - other.y * x + other.z * w, other.w * w - other.x * x - other.y * y - other.z * z);
    }

    /**
     * Negates only the vector part and leaves w as it is. For a unit quaternion this gives the
     * inverse rotation.
     */
    public final void conjugate() {
        x = -x;
        y = -y;
        z = -z;
    }

    public void setEulerAngles(float yaw, float pitch, float roll) {
        setRotation(0f, 1f, 0f, yaw);
        Quaternion temp = Quaternion.acquireNew();
        temp.setRotation(1f, 0f, 0f, pitch);
        multiplyBy(temp);
        temp.setRotation(0f, 0f, 1f, roll);
        multiplyBy(temp);
        temp.returnToPool();
    }

    public void applyEuler(float yaw, float pitch, float roll) {
        setRotation(0f, 1f, 0f, yaw);
        Quaternion temp = Quaternion.acquireNew();
        temp.setRotation(1f, 0f, 0f, pitch);
        multiplyBy(temp);
        temp.setRotation(0f, 0f, 1f, roll);
        multiplyBy(temp);
        temp.returnToPool();
    }

    static final Quaternion productOf(Quaternion a, Quaternion b) {
        Quaternion result = acquireCopy(a);
        result.multiplyBy(b);
        return result;
    }

    public Quaternion(Quaternion source) {
        copyFromOther(source);
    }

    /**
     * Reads four floats in the order x, y, z, w. Each read passes its own short argument to
     * PacketBuffer, so the sender must write the values in the same order.
     */
    public void readFrom(PacketBuffer buffer) {
        x = buffer.readFloat((short) -24306);
        y = buffer.readFloat((short) -6641);
        z = buffer.readFloat((short) -23330);
        w = buffer.readFloat((short) -24244);
    }

    final void setIdentity() {
        // The chained assignment sets x, y and z to 0, and w is set to 1 to make the identity.
        y = z = x = 0.0F;
        w = 1.0F;
    }

    final void negateAll() {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    public final void invertXyz() {
        x = -x;
        y = -y;
        z = -z;
    }

    public final void invertVector() {
        x = -x;
        y = -y;
        z = -z;
    }

    public void setFrom(Quaternion other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.w = other.w;
    }

    public static final Quaternion conjugatedCopy(Quaternion source) {
        Quaternion result = acquireCopy(source);
        result.conjugate();
        return result;
    }

    static Quaternion borrowNew(float x, float y, float z, float w) {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Quaternion(x, y, z, w);
            }
            Quaternion result = pool[--poolCount];
            result.set(x, y, z, w);
            return result;
        }
    }

    final void resetIdentity() {
        y = z = x = 0.0F;
        w = 1.0F;
    }

    final float dotWith(Quaternion other) {
        return (x * other.x + y * other.y + z * other.z + w * other.w);
    }

    static final float dotOf(Quaternion a, Quaternion b) {
        return a.dotProduct(b);
    }

    static final float lengthOf(Quaternion q) {
        return (float) Math.sqrt(dot(q, q));
    }

    /**
     * Same push rule as release. Callers of the pooled helpers use this method to hand back
     * temporaries.
     */
    public void returnToPool() {
        synchronized (pool) {
            if (poolCount < poolCapacity - 1) {
                pool[poolCount++] = this;
            }
        }
    }

    /**
     * Does the same as initPool: it replaces the array, resets the count and drops any stored
     * instances.
     */
    public static void setPoolSize(int size) {
        poolCapacity = size;
        pool = new Quaternion[size];
        poolCount = 0;
    }

    public void copyFromOther(Quaternion other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.w = other.w;
    }

    /**
     * Pushes this onto the shared stack under the same poolCapacity - 1 limit as release.
     */
    public void recycle() {
        synchronized (pool) {
            if (poolCount < poolCapacity - 1) {
                pool[poolCount++] = this;
            }
        }
    }

    final void setToIdentity() {
        y = z = x = 0.0F;
        w = 1.0F;
    }

    final void scaleInPlace(float factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        w *= factor;
    }

    final void multiplyScalar(float factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        w *= factor;
    }

    final void timesScalar(float factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        w *= factor;
    }

    static final Quaternion scaledOf(Quaternion source, float factor) {
        Quaternion result = acquireCopy(source);
        result.scale(factor);
        return result;
    }

    static final Quaternion scaledBy(Quaternion source, float factor) {
        Quaternion result = acquireCopy(source);
        result.scale(factor);
        return result;
    }

    static final Quaternion scaledNew(Quaternion source, float factor) {
        Quaternion result = acquireCopy(source);
        result.scale(factor);
        return result;
    }

    /**
     * Blends this quaternion toward another and normalizes the result.
     * <p>
     * When the dot product of the two is negative, this quaternion is
     * negated first so that the blend follows the shorter arc.
     *
     * @param other the target quaternion to interpolate towards
     * @param t     interpolation parameter in [0, 1]
     *              (0 → this quaternion, 1 → other quaternion)
     */
    final public void interpolate(Quaternion other, float t) {
        // Dot product below zero means the two are more than a half-turn apart in 4D, so this is
        // negated first.
        if (dotProduct(other) < 0f) {
            negate();
        }

        // Example: with t = 0.5, this = (0,0,0,1) and other = (0,1,0,0), the sum is (0,0.5,0,0.5).
        // Normalizing gives about (0,0.7071,0,0.7071).
        scale(1f - t);
        Quaternion scaled = scaledCopy(other, t);
        accumulate(scaled);
        // The temporary goes back to the pool before normalize, which does not read it.
        scaled.returnToPool();
        normalize();
    }
}
