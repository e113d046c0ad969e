/**
 * One entry of TableRegistry: its text, which VectorPhysics2.pushTableString pushes.
 */
public class TableEntry {
	String text;
}
