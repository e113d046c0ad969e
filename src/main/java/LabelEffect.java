/**
 * The cached name ListenerAdapter.getCachedName returns (script op 902 pushes it). Nothing in the
 * tree sets it.
 */
public class LabelEffect {
	static String defaultLabel;
}
