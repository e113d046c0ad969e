/**
 * The entries with params that QueuedInputListener.pushVarValue reads (001 ActionDispatcher calls
 * it ColorPalette.colorPalette.getParamGroup). Not in the tree: what the entries are and who loads
 * them; lookup throws.
 */
public class ColorPalette2 {
	static ColorPalette2 palette;

	ParamGroup lookup(int entryId, int dummy) {
		throw new IllegalStateException("ColorPalette2.lookup: the param entries are not in the tree");
	}
}
