/**
 * Holds the login name ConditionPair.setLoginName stores.
 */
public class LoginDetails {
	static String loginName;
}
