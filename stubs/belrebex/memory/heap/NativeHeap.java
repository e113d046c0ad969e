package belrebex.memory.heap;

public class NativeHeap {
}
