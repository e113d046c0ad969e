/**
 * The source PathRoute.toggleFromStack compares the script state's currentSource with (true picks
 * DebugCommand.entryList, false the own clan channel). Which source it is, is not in the tree.
 */
public class FlagDefinition {
	static Object expectedSource;
}
