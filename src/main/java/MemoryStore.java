/**
 * The store whose memory use debug command 17 (DebugCommand.runDebugCommand) prints through
 * ArchiveCache.store. NOT IN THE TREE: what it is and who sets ArchiveCache.store.
 */
public class MemoryStore {
	MemoryPool memory;
}
