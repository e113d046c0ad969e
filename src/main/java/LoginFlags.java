/**
 * Flags that the packet handlers set before a world hop or a logout with a reason: whether the
 * new world is a members world and whether the client should retry. Nothing in the tree reads them.
 */
public class LoginFlags {
	static boolean retry;
	static boolean membersWorld;
}
