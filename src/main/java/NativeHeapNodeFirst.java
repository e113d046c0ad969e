/*
 * Holds a NativeHeap created with the given size in the constructor. free, clear, reset and
 * dispose all forward to the same method948 call on it.
 */
import belrebex.memory.heap.NativeHeap;

public class NativeHeapNodeFirst extends NativeHeapNode {

	NativeHeap nativeHeap;

    NativeHeapNodeFirst(int size) {
        this.nativeHeap = new NativeHeap(size);
    }

    void free() {
        this.nativeHeap.method948();
    }

    void clear() {
        this.nativeHeap.method948();
    }

    void reset() {
        this.nativeHeap.method948();
    }

    void dispose() {
        this.nativeHeap.method948();
    }
}
