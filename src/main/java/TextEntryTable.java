/**
 * The text definitions script op 1127 (CameraRefresher.pushLocalizedText) pushes the text of, held
 * in ScriptHandler.textTable. NOT IN THE TREE: which definitions, their loader, what sets the table
 * and how an entry gives its text; lookup and getText throw.
 */
public class TextEntryTable {

	TextEntryTable lookup(int id, byte dummy) {
		throw new IllegalStateException("TextEntryTable.lookup: the text definitions of script op 1127 are not in the tree");
	}

	String getText(byte dummy) {
		throw new IllegalStateException("TextEntryTable.getText: how an entry gives its text is not in the tree");
	}
}
