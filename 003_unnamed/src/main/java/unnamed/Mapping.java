/**
 * The two location shapes of the shape remap in the location packet; which shapes they are is not in the tree.
 */
public class Mapping {
	static ComponentType3 primary;
	static ComponentType3 secondary;
}
