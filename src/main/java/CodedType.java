/**
 * The coded type table that MarkupText.forId scans by id (read x444598437). No file declares its
 * constants or sets the id, so values throws.
 */
public class CodedType {
	int id;

	static CodedType[] values(int dummy) {
		throw new IllegalStateException("CodedType.values: the constants of the coded type table are not in the tree");
	}
}
