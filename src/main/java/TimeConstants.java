/**
 * Holds a three-year span in seconds along with unrelated static helpers. Script handlers push a
 * settings value, pop a string into an object's text, or replace an item id with its category; the
 * remaining helpers set up login credentials and test type membership.
 */
public class TimeConstants {
	public static final long SECONDS_IN_THREE_YEARS = 94608000L;

	TimeConstants() throws Throwable {
		throw new Error();
	}

	static final void pushCurrentValue(ScriptState state, int unused) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] =
				ClientState.settings.filter.getValue(2091255230);
	}

	static final void setStringFromStack(ObjectDef objectDef, FrameSet frameSet,
		ScriptState state, int unused) {
		objectDef.text =
			(String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
	}

	static final void pushStateValue(ScriptState state, int unused) {
		// Pops the item id and pushes back its category, so the stack depth is unchanged.
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ItemDef entry = ArchiveCache.sharedPool.getItemDefinition(id,
			(byte) -24);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] =
			2114040579 * entry.category;
	}

	static boolean applyLoginCredentials(boolean isOTPLogin, boolean accountless, String username, String password, long epoch) {
		LoginManager.reconnecting = isOTPLogin;
		if (!accountless) {
			LoginManager.loginIndex = 91423491;
		}

		LoginManager.anonymous = accountless;
		LoginManager.username = username;
		LoginManager.password = password;
		LoginManager.sessionKey = -4619491366376231185L * epoch;
		// An empty username or password fails only for non-anonymous logins: it triggers entry 3,
		// runs a login-state check and returns false before any connection state is touched.
		if (!LoginManager.anonymous && (LoginManager.username.equals("") || LoginManager.password.equals(""))) {
			DisabledSetting.triggerEntry(3, (short) -601);
			VarpCache.checkLoginState(1680842785);
			return false;
		}

		if (117 != -1851175135 * LoginManager.connectionMode) {
			LoginManager.lastStatus = 0;
			LoginManager.priorityLevel = 1501309619;
			LoginManager.pendingParamB = -1295698905;
		}

		LoginManager.activeConnection.busy = false;
		DisabledSetting.triggerEntry(-3, (short) -17156);
		LoginManager.loginState = 774748158;
		LoginManager.timeoutTicks = 0;
		LoginManager.retryCount = 0;
		return true;
	}

	/**
	 * True for exactly six types: 3, 4, 5, 11, 12 and 15.
	 */
	static boolean isSpecialType(int type, int unused) {
		return 11 == type || type == 3 || type == 4 || type == 15
				|| 12 == type || 5 == type;
	}
}
