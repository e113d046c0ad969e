/**
 * The display summary of the error-report status string.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class DisplayInfo {

	static String summary(byte dummy) {
		throw new IllegalStateException("DisplayInfo.summary: what it does is not in the tree");
	}
}
