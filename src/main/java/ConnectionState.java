/**
 * The component command of script op 613 (002 DataType.executeEnumCommand; the 001 interpreter names
 * the op Class212.openComponent).
 * NOT IN THE TREE: what the command does; execute throws.
 */
public class ConnectionState {

	static void execute(ObjectDef component, ScriptState state, short dummy) {
		throw new IllegalStateException("ConnectionState.execute: what script op 613 does to the component is not in the tree");
	}
}
