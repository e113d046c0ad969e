/**
 * What the debug commands 24 and 8 (DebugCommand.runDebugCommand) switch to a slow and a fast mode
 * (001 LanguageFlag calls them clear and flush on FileCacheHolder.fileCache, 003 ModeType2 on
 * Logger.instance). Not in the tree: what it is, so both methods throw.
 */
public class DebugScheduler {
	void useSlowMode(int dummy) {
		throw new IllegalStateException("DebugScheduler.useSlowMode: debug command 24 is not in the tree");
	}

	void useFastMode(byte dummy) {
		throw new IllegalStateException("DebugScheduler.useFastMode: debug command 8 is not in the tree");
	}
}
