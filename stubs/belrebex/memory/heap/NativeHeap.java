// Stand-in for belrebex.memory.heap.NativeHeap, the Java side of the "belrebex" native library: a heap of native memory.
package belrebex.memory.heap;

public class NativeHeap {

    public NativeHeap(int size) {
        this.init(size);
    }

    private native void init(int size);

    public native NativeHeapBuffer method947(int size, boolean clear);

    public native void copy(long destination, long source, int length);

    public native void b();

    public native void method948();
}
