/**
 * The page the client opens for ParamEntryLoader.showCurrentPage (the www host while pageUrl is null)
 * and the script op that shows a message string. Not in the tree: who sets pageUrl, and how the
 * message is shown (showMessage throws).
 */
public class PageState {
	static String pageUrl;

	static void showMessage(String message, byte dummy) {
		throw new IllegalStateException("PageState.showMessage: how the message is shown is not in the tree");
	}
}
