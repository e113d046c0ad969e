/**
 * The table of rows ChatEntry's script op reads a column of (string or int by the column's
 * ParamEntry type). NOT IN THE TREE: the table and its rows; dbTable stays unset and the lookups throw.
 */
public class AnimationLookup {
	static AnimationLookup dbTable;

	AnimationLookup getRow(int rowId, byte dummy) {
		throw new IllegalStateException("AnimationLookup.getRow: the table is not in the tree");
	}

	String getStringValue(int columnId, String defaultValue, int dummy) {
		throw new IllegalStateException("AnimationLookup.getStringValue: the table rows are not in the tree");
	}

	int getIntValue(int columnId, int defaultValue, byte dummy) {
		throw new IllegalStateException("AnimationLookup.getIntValue: the table rows are not in the tree");
	}
}
