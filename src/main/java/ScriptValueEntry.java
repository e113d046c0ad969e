/**
 * An entry of ScriptValueTable. storedValue is read as storedValue * -1332482787; a writer stores
 * value * -1285538507.
 */
public class ScriptValueEntry {
	int storedValue;
}
