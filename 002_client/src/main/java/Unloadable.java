/**
 * ScriptContext.addListener accepts implementations of this interface.
 */
public interface Unloadable {
	void resetModels();

	void reloadAll();

	void setCount(int count);
}
