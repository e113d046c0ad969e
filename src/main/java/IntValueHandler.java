/**
 * The handler IndexedCache.instance that script op 533 (ConfigReloader.scriptOpPopInt) hands one
 * popped int (001 twin: ScriptRuntime.handler.handle). NOT IN THE TREE: what the handler does and
 * what sets it; setValue throws.
 */
public class IntValueHandler {

	void setValue(int value, byte dummy) {
		throw new IllegalStateException("IntValueHandler.setValue: what the handler does with the value is not in the tree");
	}
}
