/**
 * Holds the table whose entry texts the script op VectorPhysics2.pushTableString pushes. Nothing
 * in the tree creates it.
 */
public class TableRegistryHolder {
	static TableRegistry tableRegistry;
}
