package belrebex.memory;

public interface Source {
}
