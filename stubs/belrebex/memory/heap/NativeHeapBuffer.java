package belrebex.memory.heap;

public class NativeHeapBuffer {
}
