/**
 * The entries with params that QueuedInputListener.pushVarValue reads (001 ActionDispatcher calls
 * it ColorPalette.colorPalette.getParamGroup). Not in the tree: what the entries are and who loads
 * them; lookup throws.
 */
public class ParamGroupLookup {
	static ParamGroupLookup palette;

	ParamGroup lookup(int entryId, int dummy) {
		throw new IllegalStateException("ParamGroupLookup.lookup: the param entries are not in the tree");
	}
}
