/**
 * Holds the tables script ops 345 and 1097 (LocVariants.pushCharAt, CameraControllerType.getCharFromTable) read a
 * char from. Nothing in the tree sets it.
 */
public class CharTableHolder {
	static CharTableLoader charTables;
}
