/**
 * Holder of the two character lists name validation accepts besides letters and digits
 * (IndexedCache.isValidChar; 003 ModelCache2.isAllowedChar reads them as StringUtil.allowedSymbols and
 * allowedPunctuation), and of three script ops whose bodies no file holds (002 QueueIterator ops that
 * the 001 copy calls Class600.method13067/13068, AudioMixerState.runLookupOp).
 * NOT IN THE TREE: the two lists (nothing sets them) and what the three ops do; the ops throw.
 */
public class AppearanceUtil {
	static char[] allowedPunctuation;
	static char[] allowedSymbols;

	static void applyLookup(ObjectDef definition, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("AppearanceUtil.applyLookup: what this script op does to the component is not in the tree");
	}

	static void scriptOp107(ScriptState state, short dummy) {
		throw new IllegalStateException("AppearanceUtil.scriptOp107: this script op is not in the tree");
	}

	static void scriptOp826(ScriptState state, int dummy) {
		throw new IllegalStateException("AppearanceUtil.scriptOp826: this script op is not in the tree");
	}
}
