/**
 * What debug command 28 (DebugCommand.runDebugCommand; 003 ModeType2 and 001 LanguageFlag copies)
 * re-applies after it flips client.forceOverlay. NOT IN THE TREE: what is re-applied; apply throws.
 */
public class DisplayOption {

	static void apply(int dummy) {
		throw new IllegalStateException("DisplayOption.apply: what debug command 28 re-applies is not in the tree");
	}
}
