/**
 * The active entity array cleared when the world changes.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class EntityArray {
	static EntityArray active;

	void clear(int dummy) {
		throw new IllegalStateException("EntityArray.clear: what it does is not in the tree");
	}
}
