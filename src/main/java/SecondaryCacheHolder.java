/**
 * Holds one of the references ViewportController.resetSessionState drops. No file in the tree
 * reads or sets it, so its type is not shown.
 */
public class SecondaryCacheHolder {
	static Object cache;
}
