/**
 * An entry of ScriptFlagTable: the flag script op 338 pushes.
 */
public class ScriptFlagEntry {
	boolean value;
}
