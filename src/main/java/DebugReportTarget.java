/**
 * What debug command 6 (DebugCommand.runDebugCommand; 003 ModeType2 and 001 LanguageFlag copies) calls
 * through client.debugTarget. NOT IN THE TREE: what it is and who sets client.debugTarget; report throws.
 */
public class DebugReportTarget {

	void report(byte dummy) {
		throw new IllegalStateException("DebugReportTarget.report: what debug command 6 does is not in the tree");
	}
}
