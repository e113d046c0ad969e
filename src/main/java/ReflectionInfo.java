/*
 * A LinkedNode that holds reflected Field and Method arrays together with int arrays, byte arrays
 * and counts.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionInfo extends LinkedNode {
    byte[][][] byteData;
    int[] intData;
    Field[] fields;
    int[] fieldOffsets;
    int fieldCount;
    int[] methodIndices;
    int methodCount;
    Method[] methods;

    ReflectionInfo() {
    }
}
