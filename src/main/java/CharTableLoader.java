/**
 * The loader of the tables script ops 345 and 1097 read a char from (001 copies: StringTableHolder,
 * StringHolder). NOT IN THE TREE: which tables these are and how they are loaded; getTable throws.
 */
public class CharTableLoader {

	CharTable getTable(int id, int dummy) {
		throw new IllegalStateException("CharTableLoader.getTable: the char tables of script ops 345 and 1097 are not in the tree");
	}
}
