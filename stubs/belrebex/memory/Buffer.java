// Stand-in for belrebex.memory.Buffer, the Java side of the "belrebex" native library: a block of native memory written from Java.
package belrebex.memory;

public interface Buffer {

    int getSize();

    long getAddress();

    void write(byte[] array, int offset, int position, int length);
}
