/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface ObjectLookup {
	Object lookup(int index, int key);
}
