/**
 * The archive that ScriptRuntime.setFileSource stores. Nothing in the tree reads it.
 */
public class Definition2 {
	static ArchiveCache loader;
}
