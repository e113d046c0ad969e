/**
 * A single lookup that returns an Object for an index and key.
 */
public interface ObjectLookup {
	Object lookupValue(int index, int key);
}
