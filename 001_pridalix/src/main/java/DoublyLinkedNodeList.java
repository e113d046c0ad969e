/*
 * Keeps LinkedNode objects in a circular chain around a sentinel node and exposes the chain as a
 * raw Collection, next to several static game-client helpers. Insertion happens on the sentinel's
 * next side, so the oldest node sits at sentinel.previous. Counting, array copies, front removal
 * and forward iteration all walk previous links from there, while back iteration walks next links
 * from the newest node. All iteration methods share one cursor field, so a start call must come
 * before its matching advance calls and only one walk can run at a time. The static helpers
 * project scene points, send a player action by name, push a stance flag onto a script stack and
 * time model drawing.
 */
import java.awt.Dimension;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public class DoublyLinkedNodeList implements Iterable, Collection {
	// Sentinel node; an empty list links it to itself in both directions.
	public LinkedNode sentinel = new LinkedNode();
	// Next node handed out by the iteration methods.
	LinkedNode cursor;

	/**
	 * Advances along next links, so it pairs with iterateBackFrom and its wrappers. It returns
	 * null and clears the cursor once the walk reaches the sentinel; call it only after a start
	 * call has set the cursor.
	 */
	public LinkedNode cursorPrevious() {
		LinkedNode node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public boolean retainAllUnsupported(Collection collection) {
		throw new RuntimeException();
	}

	public Iterator nodeIterator() {
		return new ChainIterator(this);
	}

	/**
	 * Removes and returns the oldest node, the one at sentinel.previous, or returns null when the
	 * list is empty; unlink is left to detach it from its neighbours.
	 */
	public LinkedNode removeFirst(int dummy) {
		LinkedNode node = this.sentinel.previous;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlink((byte) 48);
			return node;
		}
	}

	// Cuts the chain at the given node and splices the cut part onto the target list.
	void moveNodesTo(DoublyLinkedNodeList target, LinkedNode first, int dummy) {
		// last is the newest node and becomes the newest end of the moved chain. Relinking
		// sentinel.next to first.next cuts first and every newer node out of this list. When first
		// is the oldest node, first.next is the sentinel, so this list ends up empty.
		LinkedNode last = this.sentinel.next;
		this.sentinel.next = first.next;
		first.next.previous = this.sentinel;
		// If first were the sentinel the cut took nothing, so the target is left unchanged.
		// Otherwise the cut chain is spliced in on the target's newest side with its order kept.
		// For example, if the target holds A and this list holds B then C, the target afterwards
		// iterates A, B, C.
		if (this.sentinel != first) {
			first.next = target.sentinel.next;
			first.next.previous = first;
			last.previous = target.sentinel;
			target.sentinel.next = last;
		}
	}

	public void moveAllTo(DoublyLinkedNodeList target, byte dummy) {
		// The empty check skips the splice because an empty list has no real first node to pass.
		if (this.sentinel != this.sentinel.previous) {
			this.moveNodesTo(target, this.sentinel.previous, 910568241);
		}

	}

	/**
	 * Starts a forward walk at start, or at the oldest node when start is null. The cursor is left
	 * on the next newer node for nextFromCursor, cursorNext or advanceCursor. If the list is empty
	 * it returns null.
	 */
	LinkedNode iterateFrom(LinkedNode start, int dummy) {
		LinkedNode node = null == start ? this.sentinel.previous : start;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	/**
	 * Mirror of iterateFrom: starts at the newest node when start is null and leaves the cursor
	 * one step older, for previousFromCursor or cursorPrevious.
	 */
	LinkedNode iterateBackFrom(LinkedNode start, int dummy) {
		LinkedNode node = null == start ? this.sentinel.next : start;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	boolean addNode(LinkedNode node) {
		this.addLast(node, -2098203793);
		return true;
	}

	/**
	 * Same insertion as addLast: a node whose next link is set is taken to be in some chain and is
	 * unlinked first, so one node is never linked into two chains.
	 */
	public void append(LinkedNode node) {
		if (node.next != null) {
			node.unlink((byte) 8);
		}

		node.next = this.sentinel.next;
		node.previous = this.sentinel;
		node.next.previous = node;
		node.previous.next = node;
	}

	/**
	 * Returns the cursor node and moves the cursor one step newer. It gives null, and clears the
	 * cursor, when the walk comes back round to the sentinel.
	 */
	public LinkedNode nextFromCursor(int dummy) {
		LinkedNode node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	public LinkedNode previousFromCursor(int dummy) {
		LinkedNode node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Walks the whole ring on every call, so the cost grows with the list length; size, getSize,
	 * countNodes and length all count the same way.
	 */
	public int count(int dummy) {
		int total = 0;
		LinkedNode node = this.sentinel.previous;

		while (node != this.sentinel) {
			++total;
			node = node.previous;
		}

		return total;
	}

	public boolean removeElement(Object object) {
		throw new RuntimeException();
	}

	/**
	 * Sizes the array with count and then fills it oldest first, so index 0 holds
	 * sentinel.previous.
	 */
	LinkedNode[] toNodeArray(int dummy) {
		LinkedNode[] nodes = new LinkedNode[this.count(1281117123)];
		int index = 0;
		LinkedNode node = this.sentinel.previous;

		while (this.sentinel != node) {
			nodes[index++] = node;
			node = node.previous;
		}

		return nodes;
	}

	@Override
	public Iterator iterator() {
		return new ChainIterator(this);
	}

	@Override
	public int size() {
		return this.count(588920873);
	}

	@Override
	public boolean isEmpty() {
		// A list is empty when the sentinel's previous link points back to the sentinel itself, as
		// set by the constructor.
		return this.empty((short) 78);
	}

	@Override
	public boolean contains(Object object) {
		throw new RuntimeException();
	}

	@Override
	public Object[] toArray() {
		// The returned array has runtime type LinkedNode[], so storing any other type into it
		// throws ArrayStoreException.
		return this.toNodeArray(46787682);
	}

	/**
	 * Links the node directly after the sentinel, making it the newest node; forward walks reach
	 * it last and removeFirst reaches it only after every older node.
	 */
	public void addLast(LinkedNode node, int dummy) {
		if (node.next != null) {
			node.unlink((byte) 43);
		}

		node.next = this.sentinel.next;
		node.previous = this.sentinel;
		node.next.previous = node;
		node.previous.next = node;
	}

	/**
	 * Always returns true, because insertion cannot fail. addNode, appendNode, insertNode and
	 * pushNode wrap addLast the same way.
	 */
	boolean offerNode(LinkedNode node, byte dummy) {
		this.addLast(node, -1568468711);
		return true;
	}

	@Override
	public boolean remove(Object object) {
		throw new RuntimeException();
	}

	@Override
	public boolean containsAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean addAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean removeAll(Collection collection) {
		throw new RuntimeException();
	}

	public boolean removeAllUnsupported(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public void clear() {
		this.clearNodes(-1737758238);
	}

	@Override
	public boolean add(Object object) {
		// The cast throws ClassCastException for anything that is not a LinkedNode, so only nodes
		// can be added through the Collection interface.
		return this.offerNode((LinkedNode) object, (byte) 19);
	}

	/**
	 * Same as moveAllTo and transferAllTo: it empties this list onto the target's newest side.
	 */
	public void appendAllTo(DoublyLinkedNodeList target) {
		if (this.sentinel != this.sentinel.previous) {
			this.moveNodesTo(target, this.sentinel.previous, 910568241);
		}

	}

	public LinkedNode first(int dummy) {
		return this.iterateFrom(null, 1544325464);
	}

	public LinkedNode firstNode() {
		return this.iterateFrom(null, 1554608577);
	}

	@Override
	public boolean equals(Object object) {
		return super.equals(object);
	}

	public boolean removeChecked(Object object) {
		throw new RuntimeException();
	}

	@Override
	public boolean retainAll(Collection collection) {
		throw new RuntimeException();
	}

	public LinkedNode removeFirstNode() {
		LinkedNode node = this.sentinel.previous;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlink((byte) 80);
			return node;
		}
	}

	public boolean containsElement(Object object) {
		throw new RuntimeException();
	}

	public LinkedNode getFirst() {
		return this.iterateFrom(null, -294468889);
	}

	public LinkedNode cursorNext() {
		LinkedNode node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	public Object[] toArrayNodes() {
		return this.toNodeArray(122105023);
	}

	public LinkedNode advanceCursor() {
		LinkedNode node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	public Iterator chainIterator() {
		return new ChainIterator(this);
	}

	public LinkedNode headNode() {
		return this.iterateFrom(null, -1905506423);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Inserts node right after anchor in whatever chain anchor belongs to, detaching node from its
	 * current chain first. The anchor must already be linked, because anchor.next is dereferenced.
	 */
	public static void linkAfter(LinkedNode node, LinkedNode anchor) {
		if (node.next != null) {
			node.unlink((byte) -19);
		}

		node.next = anchor.next;
		node.previous = anchor;
		node.next.previous = node;
		node.previous.next = node;
	}

	public LinkedNode getLast() {
		return this.iterateBackFrom(null, -158198940);
	}

	public boolean containsChecked(Object object) {
		throw new RuntimeException();
	}

	/**
	 * Pointing both links of the sentinel at itself makes the empty ring that every loop here
	 * stops on.
	 */
	public DoublyLinkedNodeList() {
		this.sentinel.previous = this.sentinel;
		this.sentinel.next = this.sentinel;
	}

	public boolean empty(short dummy) {
		if (this.sentinel.previous == this.sentinel) {
			return true;
		}
		return false;
	}

	public void transferAllTo(DoublyLinkedNodeList target) {
		if (this.sentinel != this.sentinel.previous) {
			this.moveNodesTo(target, this.sentinel.previous, 910568241);
		}

	}

	/**
	 * Unlinks the oldest node again and again until the ring closes. Each pass relies on unlink
	 * updating the sentinel's previous link; otherwise the loop would not end.
	 */
	public void clearNodes(int dummy) {
		while (this.sentinel != this.sentinel.previous) {
			this.sentinel.previous.unlink((byte) -13);
		}

	}

	public LinkedNode beginIteration() {
		return this.iterateFrom(null, -1192610176);
	}

	public LinkedNode lastNode(int dummy) {
		return this.iterateBackFrom(null, -302102578);
	}

	public LinkedNode startIteration() {
		return this.iterateFrom(null, -989539184);
	}

	public void clearAll() {
		this.clearNodes(-1540277959);
	}

	public LinkedNode pollFirst() {
		LinkedNode node = this.sentinel.previous;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlink((byte) 63);
			return node;
		}
	}

	public LinkedNode tailNode() {
		return this.iterateBackFrom(null, -394991964);
	}

	LinkedNode iterateBackFromNode(LinkedNode start) {
		LinkedNode node = null == start ? this.sentinel.next : start;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public Object[] toObjectArray() {
		return this.toNodeArray(701685100);
	}

	public int getSize() {
		return this.count(1544432982);
	}

	@Override
	public Object[] toArray(Object[] array) {
		int size = this.countNodes();
		if (array.length < size) {
			array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
		}
		int index = 0;
		LinkedNode node = this.sentinel.previous;

		while (this.sentinel != node) {
			array[index++] = node;
			node = node.previous;
		}

		return array;
	}

	public int countNodes() {
		int total = 0;
		LinkedNode node = this.sentinel.previous;

		while (node != this.sentinel) {
			++total;
			node = node.previous;
		}

		return total;
	}

	public int length() {
		int total = 0;
		LinkedNode node = this.sentinel.previous;

		while (node != this.sentinel) {
			++total;
			node = node.previous;
		}

		return total;
	}

	public boolean hasNoNodes() {
		if (this.sentinel.previous == this.sentinel) {
			return true;
		}
		return false;
	}

	public boolean isEmptyList() {
		if (this.sentinel.previous == this.sentinel) {
			return true;
		}
		return false;
	}

	LinkedNode[] nodes() {
		LinkedNode[] nodes = new LinkedNode[this.count(1779884672)];
		int index = 0;
		LinkedNode node = this.sentinel.previous;

		while (this.sentinel != node) {
			nodes[index++] = node;
			node = node.previous;
		}

		return nodes;
	}

	LinkedNode[] nodeArray() {
		LinkedNode[] nodes = new LinkedNode[this.count(1726884471)];
		int index = 0;
		LinkedNode node = this.sentinel.previous;

		while (this.sentinel != node) {
			nodes[index++] = node;
			node = node.previous;
		}

		return nodes;
	}

	public boolean checkEmpty() {
		return this.empty((short) -3343);
	}

	/**
	 * Copies the nodes oldest first without any size check, so the caller must pass an array at
	 * least as long as the list or an ArrayIndexOutOfBoundsException is thrown; fillArray behaves
	 * the same way.
	 */
	public Object[] copyInto(Object[] array) {
		int index = 0;
		LinkedNode node = this.sentinel.previous;

		while (this.sentinel != node) {
			array[index++] = node;
			node = node.previous;
		}

		return array;
	}

	public Object[] fillArray(Object[] array) {
		int index = 0;
		LinkedNode node = this.sentinel.previous;

		while (this.sentinel != node) {
			array[index++] = node;
			node = node.previous;
		}

		return array;
	}

	public int identityHash() {
		return super.hashCode();
	}

	boolean appendNode(LinkedNode node) {
		this.addLast(node, -2003304655);
		return true;
	}

	boolean insertNode(LinkedNode node) {
		this.addLast(node, -1701431018);
		return true;
	}

	public boolean identityEquals(Object object) {
		return super.equals(object);
	}

	public boolean addAllUnsupported(Collection collection) {
		throw new RuntimeException();
	}

	public boolean containsObject(Object object) {
		throw new RuntimeException();
	}

	public boolean containsAllUnsupported(Collection collection) {
		throw new RuntimeException();
	}

	public boolean retainAllChecked(Collection collection) {
		throw new RuntimeException();
	}

	boolean pushNode(LinkedNode node) {
		this.addLast(node, -1731559862);
		return true;
	}

	public boolean removeAllChecked(Collection collection) {
		throw new RuntimeException();
	}

	public boolean addAllChecked(Collection collection) {
		throw new RuntimeException();
	}

	public boolean containsAllChecked(Collection collection) {
		throw new RuntimeException();
	}

	public LinkedNode takeFirst() {
		LinkedNode node = this.sentinel.previous;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlink((byte) 37);
			return node;
		}
	}

	public void reset() {
		this.clearNodes(-12186676);
	}

	public boolean addObject(Object object) {
		return this.offerNode((LinkedNode) object, (byte) 19);
	}

	// Projects a scene point to screen coordinates; writes -1, -1 when it lies outside the scene.
	static final void clampSceneCoordinates(int plane, int x, int z, int offset, int heightOffset, boolean ignoreBounds, boolean absolute, int dummy) {
		// Unless ignoreBounds is set, points within one 512-unit tile of the scene edge are
		// rejected. For example, with a width of 104 units, x is accepted only from 512 to 102 *
		// 512 = 52224.
		if (!ignoreBounds && (x < 512 || z < 512 || x > (client.sceneBounds.getWidthUnits((byte) 50) - 2) * 512 || z > (client.sceneBounds.getHeightUnits(568596826) - 2) * 512)) {
			client.projectionOutput[0] = (float) -1;
			client.projectionOutput[1] = (float) -1;
		} else {
			// Height comes from the scene at this plane and tile position, lowered by
			// heightOffset.
			int y = WeatherType.sceneY(x, z, plane, -1978179975) - heightOffset;

			// The camera matrix is moved along x by offset only for this one projection and then
			// moved back, so later drawing uses the same matrix as before the call.
			client.cameraMatrix.loadMatrix(Canvas2.renderContext.getMatrix());
			client.cameraMatrix.translate(offset, 0.0F, 0.0F);
			Canvas2.renderContext.setMatrix(client.cameraMatrix);
			if (ignoreBounds) {
				Canvas2.renderContext.projectWorld(x, y, z, client.projectionOutput);
			} else {
				Canvas2.renderContext.projectWorldAlt(x, y, z, client.projectionOutput);
			}

			client.cameraMatrix.translate(-offset, 0.0F, 0.0F);
			Canvas2.renderContext.setMatrix(client.cameraMatrix);
			// When absolute is false, the viewport offsets are taken away so the result is
			// relative to the viewport and not to the whole canvas.
			if (!absolute) {
				client.projectionOutput[0] -= (float) (client.viewportOffsetX * -1888957189);
				client.projectionOutput[1] -= (float) (202436507 * client.viewportOffsetY);
			}
		}
	}

	public static void performPlayerAction(int action, String name, int dummy) {
		// Searches only the entries listed in the shared index array, skipping the local entity
		// and matching names without regard to case.
		int count = MobSyncDecoder.highPriorityCount * -1022106177;

		int[] indices = ActiveNpcList.indices;
		boolean found = false;

		for (int i = 0; i < count; ++i) {
			NpcEntity entity = client.players[indices[i]];
			if (entity != null && ComponentLoader.localNpc != entity && entity.name != null && entity.name.equalsIgnoreCase(name)) {
				PacketSizeType type = null;
				// Only the action codes 1, 4, 5, 6, 7 and 9 map to a packet type. Any other code
				// still counts as a match and stops the search, but nothing is sent.
				if (action == 1) {
					type = PacketSizeType.TYPE_1;
				} else if (4 == action) {
					type = PacketSizeType.TYPE_4;
				} else if (5 == action) {
					type = PacketSizeType.TYPE_5;
				} else if (action == 6) {
					type = PacketSizeType.TYPE_6;
				} else if (action == 7) {
					type = PacketSizeType.TYPE_7;
				} else if (action == 9) {
					type = PacketSizeType.TYPE_9;
				}

				if (type != null) {
					ChannelRequest request = ChannelFactory.createChannel(type, client.connection.sessionInfo, 459334681);
					// The packet carries the matched entry's slot from the index array, followed
					// by a zero flag.
					request.payload.setSlot(indices[i], 1050505223);
					request.payload.setFlag(0, (byte) 0);
					client.connection.enqueue(request, 736830016);
				}

				found = true;
				break;
			}
		}

		// If no name matched, a formatted message followed by the name is shown instead of sending
		// anything.
		if (!found) {
			Clock2.showMessage(4, ErrorFormatter.FORMAT_PRIMARY.format(TextUtil.language, 567426969) + name, (byte) 63);
		}

	}

	static final void pushInRangeFlag(ScriptState state, int dummy) {
		// Treats stance values from 5 to 9 inclusive as in range and writes 1, otherwise 0, into
		// the int stack slot computed from the adjusted stack pointer.
		if (1727410467 * client.stance >= 5 && client.stance * 1727410467 <= 9) {
			state.intStack[699208815 * (state.intStackPointer -= 907097457) - 1] = 1;
		} else {
			state.intStack[699208815 * (state.intStackPointer -= 907097457) - 1] = 0;
		}

	}

	// Draws a grid of the test model for up to the given time and returns the models drawn per second.
	public static int measureFrameRate(int mode, int duration, int dummy) {
		// Returns 1 straight away when no test model id is set. It returns -1 when the requested
		// mode cannot be switched to, or when any step below throws.
		if (-2101309283 * ModelRequest.model.modelId == -1) {
			return 1;
		}
		if (mode != StateNode.state.modeSetting.getMode((byte) -11)) {
			CachedResource.resetSession(mode, ErrorFormatter.FORMAT_SECONDARY.format(TextUtil.language, -388704153), true, -1491177410);
			if (StateNode.state.modeSetting.getMode((byte) -18) != mode) {
				return -1;
			}
		}
		try {
			Dimension size = ArchiveCache.canvas.getSize();
			CameraControl.drawLoadingMessage(ErrorFormatter.FORMAT_SECONDARY.format(TextUtil.language, -1454624893), true, Canvas2.renderContext, ModeSettingSub.buffer, FontHolder.config, -378271630);
			ModelData modelFile = ModelData.load(Connection.keyBuffer, ModelRequest.model.modelId * -2101309283, 0);
			long start = Clock.currentTimeAdjustedCopy();
			Canvas2.renderContext.reset();
			client.cameraMatrix.setTranslation(0.0F, 256.0F, 0.0F);
			Canvas2.renderContext.setMatrix(client.cameraMatrix);
			Matrix42 projection = Canvas2.renderContext.getProjection();
			projection.setScreenMatrix(size.width / 2, size.height / 2, 512.0F, 512.0F, client.sceneBounds.getNearClip((byte) -1), client.sceneBounds.getFarClip((byte) -9), size.width, size.height);
			Canvas2.renderContext.setProjection(projection);
			Canvas2.renderContext.setAmbient(1.0F);
			Canvas2.renderContext.setLight(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
			Model model = Canvas2.renderContext.createModel(modelFile, 2048, 64, 64, 768);
			int drawn = 0;

			measure:
			for (int pass = 0; pass < 500; ++pass) {
				Canvas2.renderContext.setFlag(3, 0);

				for (int row = 15; row >= 0; --row) {
					for (int column = 0; column <= row; ++column) {
						// Centres each row on x. In row 15, z is 8192 and x runs from -3840 to
						// 3840 in steps of 512.
						client.cameraMatrixAlt.setTranslation((int) (512.0F * (column - row / 2.0F)), 0.0F, (row + 1) * 512);
						model.draw(client.cameraMatrixAlt, null, 0);
						++drawn;
						if (Clock.currentTimeAdjustedCopy() - start >= duration) {
							break measure;
						}
					}
				}
			}

			Canvas2.renderContext.flush();
			// Converts the count to draws per second; for example, 340 draws in 2000 ms gives 170.
			// If no milliseconds have passed, the long division throws ArithmeticException, which
			// the catch below turns into -1.
			long rate = 1000 * drawn / (Clock.currentTimeAdjustedCopy() - start);
			Canvas2.renderContext.setFlag(3, 0);
			return (int) rate;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return -1;
		}
	}

	static int charToIndex(char character, int dummy) {
		// Returns -1 for characters beyond the table's length instead of indexing past its end.
		return character >= 0 && character < CharTable.values.length ? CharTable.values[character] : -1;
	}
}
