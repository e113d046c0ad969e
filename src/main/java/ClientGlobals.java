/**
 * Two statics callers read under this name: the string definitions script op 893 (IdentifiableLookup.pushStringLookup)
 * looks up by id, and the formatter client's key handler passes ScriptArgs.scriptArg through before
 * NetSession.dispatch. Not in the tree: which definitions they are, their loader, the formatter and what sets
 * either static; the lookup and the formatter throw.
 */
public class ClientGlobals {
	static ClientGlobals definitionCache;
	static ClientGlobals format;
	String stringValue;

	ClientGlobals getDefinition(int id, byte dummy) {
		throw new IllegalStateException("ClientGlobals.getDefinition: the string definitions are not in the tree");
	}

	Object apply(Object argument, int dummy) {
		throw new IllegalStateException("ClientGlobals.apply: the formatter is not in the tree");
	}
}
