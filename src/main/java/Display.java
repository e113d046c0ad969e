/**
 * Statics that script ops and the client's input pass read and write under this name: a key table
 * that a script op adds to and removes from, three flags a script op pushes, and the overlay flag
 * the client sets on hover. Nothing in the tree creates the table or sets the three flags.
 */
public class Display {
	static CacheTable objectTable;
	static boolean firstFlag;
	static boolean secondFlag;
	static boolean thirdFlag;
	static boolean overlayVisible;
}
