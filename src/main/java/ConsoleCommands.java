/**
 * Static helpers that the callers reach through one holder (001 names it ColourFormatter, 002
 * ColorFormatter, a 003 copy ConsoleCommands): running the console input line and two script ops.
 * (The refresh these callers also reach through it is Config.refresh, as client names it.)
 * Not in the tree: the body of each of them, so each throws.
 */
public class ConsoleCommands {

	// Zeroed by 003 RegionLoader with the local player's level when it builds a static region; nothing reads it.
	static int regionLevel;

	/**
	 * Runs ConsoleState.inputText as a console command; the flag is the one the key handler passes
	 * (false on enter and for script lines, true for key code 80).
	 */
	static void executeInput(boolean flag, int dummy) {
		throw new IllegalStateException("ConsoleCommands.executeInput: how the console input line is run is not in the tree");
	}

	static final void scriptOp39(ScriptState state, int dummy) {
		throw new IllegalStateException("ConsoleCommands.scriptOp39: script op 39 is not in the tree");
	}

	static final void scriptOp157(ScriptState state, int dummy) {
		throw new IllegalStateException("ConsoleCommands.scriptOp157: script op 157 is not in the tree");
	}
}
