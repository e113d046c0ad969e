/**
 * Holds a three-dimensional position, a size, an index and a float weight, with many overloads and
 * aliases that read or write the same four values. Size and index are kept multiplied by a
 * constant and recovered by a second multiply. Weight is stored as given, and coordinates come
 * back cast to int. Parameters named unused are never read.
 */
public class PositionedNode extends LinkedNode {
    // Integer fields are stored multiplied by a constant and decoded with its modular inverse on read.
    int index;
    /**
     * Held as size times 804454169; multiplying by 1201925417 wraps back, so size 1 is stored as
     * 804454169 and read as 1.
     */
    int size;
    /**
     * Assigned only in the constructor; setPosition and its variants call set on this same object
     * rather than replacing it.
     */
    public Vector3 position;
    float weight;

    public final int getIndex() {
        // 240974151 undoes the constructor's 1460068471 modulo 2^32, so index 1 is stored as
        // 1460068471 and returned as 1.
        return 240974151 * index;
    }

    public final int getX(byte unused) {
        // The cast drops any fractional part of the stored coordinate.
        return (int) position.x;
    }

    PositionedNode(int x, int y, int z, int size, int index, float weight) {
        // Allocated before set is called, because every coordinate getter and setter dereferences
        // it.
        this.position = new Vector3();
        this.position.set(x, y, z);
        this.size = 804454169 * size;
        this.index = index * 1460068471;
        this.weight = weight;
    }

    public final int getX() {
        return (int) position.x;
    }

    public final int getSize(byte unused) {
        return size * 1201925417;
    }

    public final int getIndex(int unused) {
        return 240974151 * index;
    }

    public final float getWeight(int unused) {
        return weight;
    }

    public void setWeight(float weight, byte unused) {
        this.weight = weight;
    }

    public final int getY() {
        return (int) position.y;
    }

    public final int getXAlt() {
        return (int) position.x;
    }

    public final int getXAlt2() {
        return (int) position.x;
    }

    public final int getYAlt() {
        return (int) position.y;
    }

    public final int getZ() {
        return (int) position.z;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public final int getZAlt() {
        return (int) position.z;
    }

    public final int getZAlt2() {
        return (int) position.z;
    }

    public void setPosition(int x, int y, int z) {
        this.position.set(x, y, z);
    }

    public final int getSize() {
        return size * 1201925417;
    }

    public final int getSizeAlt() {
        return size * 1201925417;
    }

    public final int getIndexAlt() {
        return 240974151 * index;
    }

    public final int getIndexAlt2() {
        return 240974151 * index;
    }

    public void setPosition(int x, int y, int z, int unused) {
        this.position.set(x, y, z);
    }

    public final int getIndexAlt3() {
        return 240974151 * index;
    }

    public final int getIndexAlt4() {
        return 240974151 * index;
    }

    public final float getWeight() {
        return weight;
    }

    public final float getWeightAlt() {
        return weight;
    }

    public final float getWeightAlt2() {
        return weight;
    }

    public final int getYAlt2(int unused) {
        return (int) position.y;
    }

    public void setPositionAlt(int x, int y, int z) {
        this.position.set(x, y, z);
    }

    public final int getZAlt3(int unused) {
        return (int) position.z;
    }

    /**
     * Returns a fresh array on each call, FIRST through FOURTH and then DEFAULT; the argument is
     * ignored.
     */
    public static DialogState[] getModes(int unused) {
        return new DialogState[]{DialogState.FIRST, DialogState.SECOND, DialogState.THIRD, DialogState.FOURTH, DialogState.DEFAULT};
    }
}
