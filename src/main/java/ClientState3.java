/**
 * Holder of a value a script op pushes (ConditionSet.pushClientFlag, stored multiplied: read as
 * currentValue * -85327461; 001 RequirementList reads it as ActionHandler.authCode) and of the list
 * lookup by packed coordinates TooltipRenderer.pushContainsChild scans.
 * NOT IN THE TREE: who sets currentValue, and how the list is found; getNodeList throws.
 */
public class ClientState3 {
	static int currentValue;

	static NodeList getNodeList(int x, int y) {
		throw new IllegalStateException("ClientState3.getNodeList: how the list at these coordinates is found is not in the tree");
	}
}
