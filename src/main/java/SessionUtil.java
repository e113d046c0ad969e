/**
 * Holds integer opcode constants whose values equal the numbers in their names, a mode check and a
 * session reset, all static and used without an instance.
 */
public class SessionUtil {
	public static final int OPCODE_41 = 41;
	public static final int OPCODE_1 = 1;
	public static final int OPCODE_2 = 2;
	public static final int OPCODE_3 = 3;
	public static final int OPCODE_45 = 45;
	public static final int OPCODE_5 = 5;
	public static final int OPCODE_17 = 17;
	public static final int OPCODE_7 = 7;
	public static final int OPCODE_19 = 19;
	public static final int OPCODE_43 = 43;
	public static final int OPCODE_18 = 18;
	public static final int OPCODE_0 = 0;
	public static final int OPCODE_20 = 20;
	public static final int OPCODE_9 = 9;
	public static final int OPCODE_42 = 42;
	public static final int OPCODE_4 = 4;
	public static final int OPCODE_44 = 44;
	public static final int OPCODE_6 = 6;
	public static final int OPCODE_46 = 46;
	public static final int OPCODE_98 = 98;
	public static final int OPCODE_99 = 99;
	
	/**
	 * Throws on any construction, so the class is only reached through its static members.
	 */
	SessionUtil() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Accepts exactly the modes 0, 1 and 2; for example 3 or -1 returns false.
	 */
	public static boolean isValidMode(int mode, byte unused) {
		if (mode != 0 && mode != 1 && mode != 2) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Clears pending tile state, closes the menu, marks the area given by the stored menu position
	 * and two further stored values (each multiplied by a fixed factor), then drops both cached
	 * world entries.
	 */
	public static void resetSession(int unused) {
		TileCoord.clearPending(1303227466);
		client.menuOpen = false;
		client.markOverlappingRectangles(client.menuX * -1091243625, client.menuY * -2052796851, EntryCache.sequence * 1706343663,
				ScriptUtil3.counter * -954992319);
		ScriptOps3.pendingWorldEntry = null;
		LocModelDefLoader.cachedWorldEntry = null;
	}
}
