/**
 * A set of params by param id, as the param script ops read it (an entry of ParamGroupLookup.palette,
 * a domain of ParamDomains.resolver): a string or an int, or the given default. Not in the tree:
 * where the values come from, so both methods throw.
 */
public class ParamGroup {
	String getString(int paramId, String defaultValue, int dummy) {
		throw new IllegalStateException("ParamGroup.getString: the param values are not in the tree");
	}

	int getInt(int paramId, int defaultValue, int dummy) {
		throw new IllegalStateException("ParamGroup.getInt: the param values are not in the tree");
	}
}
