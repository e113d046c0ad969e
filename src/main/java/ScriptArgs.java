/**
 * The fixed-point number formatter client's debug overlay calls (a value in hundredths with 2 decimals). Not in the tree:
 * how it formats and what its flag selects; it throws.
 */
public class ScriptArgs {
	/** The argument client's console key handler formats (ClientGlobals.format.apply) before NetSession.dispatch; no file sets it. */
	static Object scriptArg;

	static String format(int value, int decimals, boolean flag, Language language, int dummy) {
		throw new IllegalStateException("ScriptArgs.format: the number formatting is not in the tree");
	}
}
