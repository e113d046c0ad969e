/**
 * The handler script op 160 (Kind.invokeGroupAction) passes its three ints to. NOT IN THE TREE: what
 * the handler is and who sets it; invoke throws.
 */
public class GroupActions {
	static GroupActions handler;

	void invoke(int first, int second, int third, int dummy) {
		throw new IllegalStateException("GroupActions.invoke: the handler of script op 160 is not in the tree");
	}
}
