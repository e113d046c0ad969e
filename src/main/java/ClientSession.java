/**
 * The session object EntityDefinition.sendStringPacket tests before sending (no packet while it is
 * null). NOT IN THE TREE: its type and who sets it; the field stays unset.
 */
public class ClientSession {
	static Object requirements;
}
