/**
 * Defines fourteen fixed instances numbered 0 to 13, each storing its number multiplied by a
 * constant. Three accessors all compute the same product back. The class also carries static
 * script helpers that take values from a ScriptState and write a result back to its int stack. It
 * also has a setter for three shared references held by other classes and a login request routine.
 */
public class Variant implements Identifiable {

	static Variant VARIANT_6;
	static Variant VARIANT_1;
	static Variant VARIANT_2;
	public static Variant VARIANT_3;
	public static Variant VARIANT_4;
	static Variant VARIANT_5;
	public static Variant VARIANT_10;
	static Variant VARIANT_7;
	public static Variant VARIANT_9;
	/**
	 * Made in its own initializer before the static block runs, so it exists first.
	 */
	static Variant VARIANT_0 = new Variant(0);
	public static Variant VARIANT_13;
	public static Variant VARIANT_12;
	static Variant VARIANT_11;
	public static Variant VARIANT_8;
	int value;

    Variant(int value) {
		this.value = value * 1935463747;
	}

	@Override
	public int getId(byte dummy) {
		// getId, getValue and getCode all return this same product.
		return value * 507862891;
	}

	public int getValue() {
		return value * 507862891;
	}

	public int getCode() {
		return value * 507862891;
	}

	static {
		VARIANT_1 = new Variant(1);
		VARIANT_2 = new Variant(2);
		VARIANT_3 = new Variant(3);
		VARIANT_4 = new Variant(4);
		VARIANT_5 = new Variant(5);
		VARIANT_6 = new Variant(6);
		VARIANT_7 = new Variant(7);
		VARIANT_8 = new Variant(8);
		VARIANT_9 = new Variant(9);
		VARIANT_10 = new Variant(10);
		VARIANT_11 = new Variant(11);
		VARIANT_12 = new Variant(12);
		VARIANT_13 = new Variant(13);
	}

	public static void setGlobalRefs(ArchiveCache statusIconsSheetContext, ConfigCache emuturbo, TextureProvider glFont16b_statusIcons, int flag) {
		RequirementCondition.archive = statusIconsSheetContext;
		NamedItemTable.configCache = emuturbo;
		ConditionPair.handler = glFont16b_statusIcons;
	}

	static final void pushStringLookup(ScriptState state, int flag) {
		// Takes the string at the lowered object-stack pointer.
		String string = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		long localID = Clock2.getLocalId(-1337024331);
		// A local id of 0 pushes the fixed result 5 instead of looking the string up.
		if(localID == 0L) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 5;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = NameLookup.lookup(localID, string, (byte) 98);
		}
	}

	public static void requestLogin(String username, String password, int flag) {
		// The request is ignored when the username is longer than 320 characters or when the state
		// check fails.
		if(username.length() <= 320 && NamedItemTable.isRestrictedState(1197490453)) {
			client.connection.closeRequest(-1077096665);
			AnimatedFloat.resetClock(-1567910171);
			LoginManager.username = username;
			LoginManager.password = password;
			// Runs last, after the connection request is closed, the clock reset and the
			// credentials stored.
			ConnectionBase.setGameState(3, 1105831781);
		}
	}

	static final void pushEntryLength(ScriptState state, int flag) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// An empty slot pushes 0 rather than a frame count; an id outside the array throws.
		if(PackedBitsChange.scriptContexts[id] == null) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = PackedBitsChange.scriptContexts[id].frames.length;
		}
	}
}
