/**
 * The table whose value the NPC definition's opcode 128 reads by id (Widget; the value is
 * discarded). NOT IN THE TREE: the table's entries; values throws.
 */
public class BaseObject {
	static Identifiable[] values(int dummy) {
		throw new IllegalStateException("BaseObject.values: the table that NPC opcode 128 reads is not in the tree");
	}
}
