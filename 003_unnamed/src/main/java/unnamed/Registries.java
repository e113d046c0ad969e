/**
 * The var definition store whose entries SyncTracker writes to and reads from the server and the
 * save file (encoded size, encode, decode and the slot's definition). Nothing in the tree sets it.
 */
public class Registries {
	static DefinitionStore vars;
}
