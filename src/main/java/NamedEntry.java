/**
 * A name with an int value. ClientEventSync.createNamedEntry builds one (value stored
 * value * -416535463); IdentityKit's name op reads name.
 */
public class NamedEntry {
	String name;
	int value;
}
