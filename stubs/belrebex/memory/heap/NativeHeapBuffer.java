// Stand-in for belrebex.memory.heap.NativeHeapBuffer, the Java side of the "belrebex" native library: a block taken from a NativeHeap.
package belrebex.memory.heap;

import belrebex.memory.NativeBuffer;

public class NativeHeapBuffer extends NativeBuffer {

    public NativeHeap aNativeHeap868;

    public native void method1687();
}
