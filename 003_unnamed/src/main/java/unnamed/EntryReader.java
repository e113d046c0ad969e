/**
 * The definition store whose entries the login reply carries for SocialState.instance; nothing in
 * the tree sets it.
 */
public class EntryReader {
	static DefinitionStore reader;
}
