/**
 * LinkedNode with x and y coordinates, which the constructor stores multiplied by constants; each
 * boolean query returns true. The static helpers push a chat entry's display name onto a script
 * object stack and fetch or create a KindEntry cached under a combined key.
 */
public class LinkedNodeWithPosition extends LinkedNode {

	public int x;
	public int y;

	public boolean isEnabled() {
		return true;
	}

	public boolean isRemovable(int dummy) {
		return true;
	}

	public LinkedNodeWithPosition(int x, int y) {
		this.x = x * 1379698665;
		this.y = y * 1879209311;
	}

	public boolean isActive() {
		return true;
	}

	public boolean isSelectable() {
		return true;
	}

	public boolean isDeletable() {
		return true;
	}

	static final void pushNameById(ScriptState scriptState, int dummy) {
		int id = scriptState.intStack[((scriptState.intStackPointer -= -907097457) * 699208815)];
		// Both branches push exactly one value, so the object stack depth is the same whether or
		// not a name is found.
		if (client.friendChatOwner != null && id < -933813925*LocDefinitionLoader.loadCount)
			scriptState.objectStack[((scriptState.objectStackPointer += 1241736361) * 157384601) - 1] = ConditionSet.chatEntries[id].displayName;
		else
			scriptState.objectStack[((scriptState.objectStackPointer += 1241736361) * 157384601) - 1] = "";
	}

	/**
	 * The lookup key puts type in the top 8 bits above key, so a key wider than 56 bits would mix
	 * with type. KindEntry.created tells the caller whether a new entry was made and stored.
	 */
	static KindEntry getOrCreateCached(int type, long key) {
		KindEntry.created = false;
		KindEntry cachedLinkedNode = (KindEntry) KindEntry.entries
		.takeByKey((long) type << 56 | key);
		if (cachedLinkedNode == null) {
			cachedLinkedNode = new KindEntry(type, key);
			KindEntry.entries.putNode(cachedLinkedNode, cachedLinkedNode.key * -1335069911031386367L);
			KindEntry.created = true;
		}
		return cachedLinkedNode;
	}
}
