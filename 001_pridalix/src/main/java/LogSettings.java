/**
 * Holds the log state that RemoveEntryChange.resetClientDefaults puts back to LogState.DEFAULT with the
 * other session states. No file in the tree reads it or sets another value.
 */
public class LogSettings {
	static LogState logState;
}
