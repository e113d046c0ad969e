/*
 * Wraps one NativeHeap built from the constructor's int; all four other methods just call
 * heap.b().
 */
import belrebex.memory.heap.NativeHeap;

public class NativeHeapHolder extends NativeHeapNode {

	void resetHeap() {
		heap.b();
	}

	void flushHeap() {
		heap.b();
	}

	NativeHeapHolder(int i) {
		super();
		heap = new NativeHeap(i);
	}

	void disposeHeap() {
		heap.b();
	}

	void closeHeap() {
		heap.b();
	}

	NativeHeap heap;
}
