/**
 * Groups named int codes with two helpers: a check that accepts only modes 0, 1 and 2, and a reset
 * that closes the menu and restores the session view.
 */
public class CodeConstants {
	public static final int CODE_41 = 41;

	public static final int CODE_1 = 1;

	public static final int CODE_2 = 2;

	public static final int CODE_3 = 3;

	public static final int CODE_45 = 45;

	public static final int CODE_5 = 5;

	public static final int CODE_17 = 17;

	public static final int CODE_7 = 7;

	public static final int CODE_19 = 19;

	public static final int CODE_43 = 43;

	public static final int CODE_18 = 18;

	public static final int CODE_0 = 0;

	public static final int CODE_20 = 20;

	public static final int CODE_9 = 9;

	public static final int CODE_42 = 42;

	public static final int CODE_4 = 4;

	public static final int CODE_44 = 44;

	public static final int CODE_6 = 6;

	public static final int CODE_46 = 46;

	public static final int CODE_98 = 98;

	public static final int CODE_99 = 99;

	/**
	 * Throwing Error makes any instantiation fail, so the class is used only through its static
	 * members.
	 */
	CodeConstants() throws Throwable {
		throw new Error();
	}

	public static boolean isValidMode(int code, byte unused) {
		return code == 0 || code == 1 || code == 2;
	}

	/**
	 * Clears pending tile coordinates, closes the menu, sets the viewport from the menu fields,
	 * and drops both cached nodes.
	 */
	public static void resetSession(int unused) {
		TileCoord.clearPending(1303227466);
		client.menuOpen = false;
		Display.setViewport(client.menuX * -1091243625, client.menuY * -2052796851, EntryCache.sequence * 1706343663, ScriptUtil3.counter * -954992319, (byte) -95);
		CacheEntry.cachedNode = null;
		ActiveTarget.cachedNode = null;
	}
}
