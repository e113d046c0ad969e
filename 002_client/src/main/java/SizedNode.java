/**
 * A LinkedNode that keeps a width and height, each scaled by a fixed multiplier when constructed,
 * and answers true to every flag query. Two static helpers are attached. One reads an index from a
 * script's int stack and stores the matching ConditionSet entry name on the object stack, or an
 * empty string when client.loadedName is null or the index reaches the load count. The other finds
 * or creates a KeyedCacheNode.
 */
public class SizedNode extends LinkedNode {

	public int width;
	public int height;

	public boolean isVisible() {
		return true;
	}

	public boolean isAvailable(int dummy) {
		return true;
	}

	public SizedNode(int w, int h) {
		this.width = w * 1379698665;
		this.height = h * 1879209311;
	}

	public boolean isInteractive() {
		return true;
	}

	public boolean isMovable() {
		return true;
	}

	public boolean isSolid() {
		return true;
	}

	static final void pushStringFromTable(ScriptState script, int arg1) {
		int index = script.intStack[(script.intStackPointer -= -907097457)
				* 699208815];
		if (client.loadedName != null
				&& index < LocDefinitionLoader.loadCount * -933813925) {
			script.objectStack[(script.objectStackPointer += 1241736361)
					* 157384601 - 1] = ConditionSet.entries[index].name;
		} else {
			script.objectStack[(script.objectStackPointer += 1241736361)
					* 157384601 - 1] = "";
		}
	}

	static KeyedCacheNode getCachedInstance(int group, long key) {
		// created is reset before the lookup so that a caller can read it afterwards and learn
		// whether this call built a new node.
		KeyedCacheNode.created = false;
		// The lookup key shifts group into the top eight bits and ORs key in below it, so the same
		// key under different groups maps to separate entries.
		KeyedCacheNode node = (KeyedCacheNode) KeyedCacheNode.cache
				.get(((long) group << 56) | key);
		if (node == null) {
			node = new KeyedCacheNode(group, key);
			KeyedCacheNode.cache.put(node, node.key
					* -1335069911031386367L);
			KeyedCacheNode.created = true;
		}
		return node;
	}
}
