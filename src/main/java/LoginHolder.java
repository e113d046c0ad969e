/**
 * The mode ConditionPair.setLoginName resets to Mode.defaultMode when a login name is stored;
 * nothing in the tree reads it.
 */
public class LoginHolder {
	static Mode mode;
}
