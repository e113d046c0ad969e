/**
 * A name with an int value. ClientEventSync.createNamedEntry builds one (value stored
 * value * -416535463, read value * 1279810537); IdentityKit's name op reads name.
 */
public class NamedEntry {
	String name;
	int value;
}
