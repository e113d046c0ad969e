/**
 * What debug command 9 (DebugCommand.runDebugCommand) toggles through SortedEntryList.debugList. NOT IN
 * THE TREE: what it is and who sets it; toggle throws.
 */
public class DebugToggle {

	void toggle(int dummy) {
		throw new IllegalStateException("DebugToggle.toggle: what debug command 9 toggles is not in the tree");
	}
}
