/**
 * Holds what RecordDefinition.clearResource clears when the toolkit or the session changes. NOT IN
 * THE TREE: what is cleared and where it is created (nothing sets resource). clear is on the start
 * path (LoadStage.CONNECT creates the first toolkit through ObjectModelCache.changeWorld), so it is
 * static and does nothing: the call through the unset field then goes on as its callers need.
 */
public class ResourceHolder {
	static ResourceHolder resource;

	static void clear(int dummy) {
	}
}
