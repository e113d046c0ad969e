/**
 * Receives the boolean of script op 237 (002 ClientUtils2.applyBooleanState); no class in the tree
 * implements it.
 */
public interface SettingHandler {
	void onSettingChanged(boolean value, int dummy);
}
