// Stand-in for belrebex.memory.Source, the Java side of the "belrebex" native library: the second view of a native memory block.
package belrebex.memory;

public interface Source {

    int getLimit();

    long getPointer();

    void writeRange(byte[] array, int offset, int position, int length);

    void writeSegment(byte[] array, int offset, int position, int length);
}
