/**
 * Pairs a rotation quaternion with a translation vector and updates both in place. Four methods
 * copy another transform over this one, two fold another transform in, three replace it with its
 * inverse, and four format it as [rotation|translation].
 */
public class Transform {
    @Override
    public String toString() {
        return "[" + rotation.toString() + '|' + translation.toString() + ']';
    }

    public String describe() {
        return "[" + this.rotation.toString() + '|' + this.translation.toString() + ']';
    }

    /**
     * Allocates its own rotation and translation before copying, so these fields are never the
     * same objects as those of other.
     */
    public Transform(Transform other) {
        rotation = new Quaternion();
        translation = new Vector3();
        set(other);
    }

    public void set(Transform transform) {
        rotation.copyFrom(transform.rotation);
        this.translation.setFrom(transform.translation);
    }

    /**
     * For a unit rotation this inverts the transform: conjugating inverts the rotation, and the
     * negated translation is then rotated by that inverted rotation, so the conjugate must come
     * first; calling it twice restores the original.
     */
    public final void setIdentity() {
        rotation.conjugate();
        translation.negate();
        this.translation.rotateByQuaternion(rotation);
    }

    /**
     * The current translation is rotated by the other rotation and then the other translation is
     * added, giving other.rotation applied to this.translation plus other.translation.
     */
    public final void multiply(Transform transform) {
        rotation.multiply(transform.rotation);
        this.translation.rotateByQuaternion(transform.rotation);
        this.translation.add(transform.translation);
    }

    public Transform() {
        rotation = new Quaternion();
        translation = new Vector3();
    }

    public String toText() {
        return "[" + rotation.toString() + '|' + translation.toString() + ']';
    }

    public void copyFrom(Transform transform) {
        rotation.copyFrom(transform.rotation);
        this.translation.setFrom(transform.translation);
    }

    public String toDisplayString() {
        return "[" + rotation.toString() + '|' + translation.toString() + ']';
    }

    public void assignFrom(Transform transform) {
        rotation.copyFrom(transform.rotation);
        this.translation.setFrom(transform.translation);
    }

    public void setFrom(Transform transform) {
        rotation.copyFrom(transform.rotation);
        this.translation.setFrom(transform.translation);
    }

    public final void combine(Transform transform) {
        rotation.multiply(transform.rotation);
        this.translation.rotateByQuaternion(transform.rotation);
        this.translation.add(transform.translation);
    }

    public final void reset() {
        rotation.conjugate();
        translation.negate();
        this.translation.rotateByQuaternion(rotation);
    }

    public final void clear() {
        rotation.conjugate();
        translation.negate();
        this.translation.rotateByQuaternion(rotation);
    }

    // Fields
    public Quaternion rotation;
    public Vector3 translation;
}
