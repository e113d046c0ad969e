package belrebex.memory;

public interface Buffer {
}
