/**
 * The handler of the script op that runs a callback on the current component. Not in the tree: what it does; the method
 * throws.
 */
public class CallbackRunner {
	static final void execute(ObjectDef widget, ScriptState state, int dummy) {
		throw new IllegalStateException("CallbackRunner.execute: the component op's handler is not in the tree");
	}
}
