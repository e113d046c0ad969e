/**
 * The provider of the name script op 123 (LabelBounds.pushPlatformName) pushes; 002 StringSizer names
 * the same provider ConditionSet.nameProvider. NOT IN THE TREE: the provider and who sets it (while it
 * is null the op pushes ""); getName throws.
 */
public class PlatformInfo {
	static PlatformInfo provider;

	String getName(int dummy) {
		throw new IllegalStateException("PlatformInfo.getName: the name provider is not in the tree");
	}
}
