/**
 * Holds the switch that makes EntryDelta.describeModel return no icon tags. No file in the tree sets it.
 */
public class DisplaySettings {
	static boolean iconsDisabled;
}
