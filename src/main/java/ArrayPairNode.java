/**
 * Node carrying an int array and a byte array side by side.
 */
public class ArrayPairNode extends LinkedNode {

    int[] intValues;
    byte[] byteValues;

    ArrayPairNode(int[] intValues, byte[] byteValues) {
        this.intValues = intValues;
        this.byteValues = byteValues;
    }
}
