/**
 * A table script ops 345 and 1097 read a char from by index.
 */
public class CharTable {
	char[] chars;
}
