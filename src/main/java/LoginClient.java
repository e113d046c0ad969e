/**
 * Holder of the component op ClientConfigBlock.queueMessage stores two popped bytes with (under slot 10).
 * NOT IN THE TREE: where the bytes go; setCachedBytes throws.
 */
public class LoginClient {

	static void setCachedBytes(ObjectDef component, int slot, byte[] first, byte[] second, ScriptState state, byte dummy) {
		throw new IllegalStateException("LoginClient.setCachedBytes: where this script op stores its bytes is not in the tree");
	}
}
