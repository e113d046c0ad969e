/**
 * Holds the context mode that RemoveEntryChange.resetClientDefaults puts back to ContextMode.DEFAULT with
 * the other session states. No file in the tree reads it or sets another value.
 */
public class ContextSettings {
	static ContextMode contextMode;
}
