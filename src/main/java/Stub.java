/**
 * The lookup script op LocalEntityRegistry.pushLookupResult pushes the result of. NOT IN THE TREE:
 * what is looked up; lookupById throws.
 */
public class Stub {

	static Object lookupById(int id, int dummy) {
		throw new IllegalStateException("Stub.lookupById: the lookup of LocalEntityRegistry.pushLookupResult is not in the tree");
	}
}
