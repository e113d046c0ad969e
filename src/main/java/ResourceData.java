/**
 * The gzip-compressed resource that ValueStore.tryLoadResource unpacks. Nothing in the tree sets it.
 */
public class ResourceData {
	static byte[] compressed;
}
