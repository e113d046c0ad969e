/*
 * Wraps a NativeHeap allocated with the given size. release, unload, close and shutdown each make
 * the same method948 call on that heap.
 */
import belrebex.memory.heap.NativeHeap;

public class NativeHeapNodeSecond extends NativeHeapNode {

	NativeHeap nativeHeap;

    void release() {
        this.nativeHeap.method948();
    }

    void unload() {
        this.nativeHeap.method948();
    }

    NativeHeapNodeSecond(int size) {
        this.nativeHeap = new NativeHeap(size);
    }

    void close() {
        this.nativeHeap.method948();
    }

    void shutdown() {
        this.nativeHeap.method948();
    }
}
