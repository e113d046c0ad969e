/**
 * Statics that the client and several script ops read under this name: a listing switch, a config
 * value holder, a script table and two action handlers.
 * NOT IN THE TREE: what sets them, and what the two script ops scriptOp20 and scriptOp638 and the
 * holders' methods do; those methods throw.
 */
public class GameContext {
	static boolean listingEnabled;
	static ConfigManager configManager;
	static ScriptTable scriptTable;
	static ActionHandler activeHandler;
	/** The handler script op 446 (CacheKey.invokeThreeArgs) hands three popped ints (left-out twin PositionKey names it). */
	static Dispatcher handler;

	static final void scriptOp20(ScriptState state, byte dummy) {
		throw new IllegalStateException("GameContext.scriptOp20: what this script op does is not in the tree");
	}

	static final void scriptOp638(ScriptState state, short dummy) {
		throw new IllegalStateException("GameContext.scriptOp638: what this script op does is not in the tree");
	}

	/** The holder whose config values the script op WidgetDefinition.pushConstant reads. */
	static class ConfigManager {
		ConfigValues configs;
	}

	static class ConfigValues {
		int get(byte dummy) {
			throw new IllegalStateException("GameContext.ConfigValues.get: which config value is read is not in the tree");
		}
	}

	/** The scripts that the script op SlotKind.callStackValue runs by id. */
	static class ScriptTable {
		void invokeScript(int id, byte dummy) {
			throw new IllegalStateException("GameContext.ScriptTable.invokeScript: running a script by id from this table is not in the tree");
		}
	}

	/** The handler that the script op KeyedSlotRef.opDispatchPair hands a type and a parameter. */
	static class ActionHandler {
		void apply(int type, int param, int dummy) {
			throw new IllegalStateException("GameContext.ActionHandler.apply: what the handler does is not in the tree");
		}
	}

	/** The handler of GameContext.handler. */
	static class Dispatcher {
		void dispatch(int first, int second, int third, int dummy) {
			throw new IllegalStateException("GameContext.Dispatcher.dispatch: what the handler does with three ints is not in the tree");
		}
	}
}
