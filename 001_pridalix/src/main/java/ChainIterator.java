/*
 * Walks a circular NodeList2 chain whose head node is a sentinel: the cursor starts at head.next,
 * follows next links and stops when it comes back to head. lastReturned keeps the node last handed
 * out so it can be unlinked once. The take, rewind, reset and remove variants repeat these same
 * steps. Static helpers also serve script stacks and widgets, and pick a login path.
 */
import java.util.Iterator;

public class ChainIterator implements Iterator
{
	LinkedNode nextNode;
	LinkedNode lastReturned = null;
	NodeList2 list;

	public ChainIterator(NodeList2 chain) {
		list = chain;
		nextNode = list.head.next;
		lastReturned = null;
	}

	public LinkedNode takeNextChainNode(byte i)
	{
		// Rewinding first makes this return the first node after head, or null when head.next is
		// head itself.
		rewind((byte) 40);
		return (LinkedNode) next();
	}

	public void removeLastReturned()
	{
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			// The cursor already sits past this node, so unlinking it leaves the walk intact;
			// clearing lastReturned makes a second removal throw.
			lastReturned.unlink((byte) -116);
			lastReturned = null;
		}
	}

	public LinkedNode takeNextChainNodeAlt()
	{
		rewind((byte) -60);
		return (LinkedNode) next();
	}

	@Override
	public Object next()
	{
		LinkedNode node = nextNode;
		// Landing on the sentinel yields null and clears the cursor instead of starting a second
		// lap.
		if (node == list.head) {
			node = null;
			nextNode = null;
		} else {
			nextNode = node.next;
		}
		lastReturned = node;
		return node;
	}

	@Override
	public boolean hasNext()
	{
		if (list.head != nextNode) {
			return true;
		}
		return false;
	}

	@Override
	public void remove()
	{
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.unlink((byte) -29);
			lastReturned = null;
		}
	}

	public Object takeNextNode()
	{
		LinkedNode node = nextNode;
		if (node == list.head) {
			node = null;
			nextNode = null;
		} else {
			nextNode = node.next;
		}
		lastReturned = node;
		return node;
	}

	public boolean hasMoreNodes()
	{
		if (list.head != nextNode) {
			return true;
		}
		return false;
	}

	void rewind(byte i)
	{
		nextNode = list.head.next;
		lastReturned = null;
	}

	public void resetList(NodeList2 chain)
	{
		// Switching chains restarts at the new chain's first node and forgets lastReturned, so a
		// remove call right after this throws.
		list = chain;
		nextNode = list.head.next;
		lastReturned = null;
	}

	public Object takeNextNodeAlt()
	{
		LinkedNode node = nextNode;
		if (node == list.head) {
			node = null;
			nextNode = null;
		} else {
			nextNode = node.next;
		}
		lastReturned = node;
		return node;
	}

	public Object takeNextNodeCopy()
	{
		LinkedNode node = nextNode;
		if (node == list.head) {
			node = null;
			nextNode = null;
		} else {
			nextNode = node.next;
		}
		lastReturned = node;
		return node;
	}

	public void removeLastReturnedAlt()
	{
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.unlink((byte) 0);
			lastReturned = null;
		}
	}

	public boolean hasMoreNodesAlt()
	{
		if (list.head != nextNode) {
			return true;
		}
		return false;
	}

	public void removeLastReturnedCopy()
	{
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.unlink((byte) -60);
			lastReturned = null;
		}
	}

	public void removeLastReturnedAgain()
	{
		if (lastReturned == null) {
			throw new IllegalStateException();
		} else {
			lastReturned.unlink((byte) 77);
			lastReturned = null;
		}
	}

	public Object takeNextNodeAgain()
	{
		LinkedNode node = nextNode;
		if (node == list.head) {
			node = null;
			nextNode = null;
		} else {
			nextNode = node.next;
		}
		lastReturned = node;
		return node;
	}

	public void resetListAlt(NodeList2 chain)
	{
		list = chain;
		nextNode = list.head.next;
		lastReturned = null;
	}

	void rewindAlt()
	{
		nextNode = list.head.next;
		lastReturned = null;
	}

	void rewindCopy()
	{
		nextNode = list.head.next;
		lastReturned = null;
	}

	void rewindAgain()
	{
		nextNode = list.head.next;
		lastReturned = null;
	}

	public void resetListCopy(NodeList2 chain, byte i)
	{
		list = chain;
		nextNode = list.head.next;
		lastReturned = null;
	}

	static void pushScriptArrayLength(ScriptState state, byte i) {
		// The two pointer adjustments are equal and opposite, so the pointer ends where it
		// started. The result is written to the slot one below the restored pointer's index: the
		// set's values length, or 0 when values is null.
		WidgetDefinition requirements = (ConfigHolder.requirementLoader
				.getRequirementSet(state.intStack[((state.intStackPointer -= -907097457)
						* 699208815)], (byte) 93));
		(state.intStack[((state.intStackPointer -= 907097457) * 699208815)
				- 1]) = (requirements.values == null ? 0
				: requirements.values.length);
	}

	static final void markIndexUnset(Widget widget, int i,
			ScriptState state, byte dummy) {
		// A widget without byteEntries has nothing to mark, so the call fails with
		// RuntimeException.
		if (widget.byteEntries == null)
			throw new RuntimeException();
		// The array is created only once, with byteEntries' length, so later calls keep earlier
		// marks; an i outside that range throws ArrayIndexOutOfBoundsException.
		if (widget.entryMarks == null)
			widget.entryMarks = (new int[widget.byteEntries.length]);
		widget.entryMarks[i] = Integer.MAX_VALUE;
	}

	static final void invokeOnComponent(ScriptState state, int i) {
		FrameCursor frame = (state.paused ? state.altCursor
				: state.cursor);
		Widget widget = frame.currentObject;
		ScriptContext context = frame.frameSet;
		KeyEntry.applyToComponent(widget, context, state, 424678855);
	}

	static boolean canStartLogin(int i) {
		// token login first, then user id login, then name and password
		if (client.loginToken != null)
			return LocationHelper.loginWithToken((byte) 13);
		// This test is reached only when there is no token. Whichever path runs, its result is
		// returned without trying the later ones.
		if (-890240939 * LoginManager.loginIndex != -1)
			return UserIdLogin.login((byte) 1);
		return PasswordLogin.login(ActionHandler.loginName,
				ActionHandler.loginPassword, (byte) 76);
	}
}
