/**
 * The used and total amounts debug command 17 prints (MemoryStore.memory). NOT IN THE TREE: what is
 * counted; both getters throw.
 */
public class MemoryPool {

	int getUsed() {
		throw new IllegalStateException("MemoryPool.getUsed: the memory counted by debug command 17 is not in the tree");
	}

	int getTotal() {
		throw new IllegalStateException("MemoryPool.getTotal: the memory counted by debug command 17 is not in the tree");
	}
}
