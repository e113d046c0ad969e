/**
 * Holds one size value, stored multiplied by a constant, and provides a script routine that pops
 * an interface id, looks up its definition, and pushes that definition's x multiplied by a
 * constant.
 */
public class SizeNode extends LinkNode {
	public int size = 0;

	public SizeNode(int i) {
		size = i * 1768181565;
	}

	static final void pushDefinitionSize(ScriptState state, int i) {
		int iface = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef intface = AbstractInterfaceOverlay
				.getWidgetForId(iface, -530142942);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = intface.x
				* -511601167;
	}
}
