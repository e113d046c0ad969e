/*
 * Implements a java.util Collection of LinkedNode as an intrusive doubly linked ring, with a
 * cursor that lets callers walk it one node per call. Adding, polling, splicing and clearing all
 * rewrite the next and previous links on the nodes themselves, so inserting a node first unlinks
 * it from wherever it was. Many members behave exactly like other members, and the search, removal
 * and bulk Collection operations throw RuntimeException. The static methods at the end are
 * separate helpers: a world-to-screen projection into client.screenPos, a player option sent by
 * name, a script op, a model-drawing benchmark and a character table lookup.
 */
import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;

/**
 * Circular list around the sentinel head. The list is empty exactly when head.previous is head. Nodes
 * are added right after head and read from head.previous backwards, so polling and arrays return nodes
 * in the order they were added.
 */
public class LinkedNodeList implements Iterable, Collection {
    /**
     * The sentinel holds no data. Every walk and poll stops when it reaches head, so no getter
     * returns it.
     */
    public LinkedNode head = new LinkedNode();
    /**
     * The walk position. previousFrom and nextFrom set it to the node after the one they return,
     * the advance methods move it, and it becomes null once a walk reaches head.
     */
    LinkedNode cursor;

    /**
     * Continues a walk in the next direction, from newest toward oldest, and returns the node the
     * cursor was on. A walk must have been started first: with a null cursor the head test fails
     * and reading cursor.next throws NullPointerException.
     */
    public LinkedNode advanceNext() {
        LinkedNode result = this.cursor;
        if (this.head == this.cursor) {
            this.cursor = null;
            return null;
        }
        this.cursor = this.cursor.next;
        return result;
    }

    /**
     * Throws a plain RuntimeException with no message, like the other bulk and search operations
     * in this class.
     */
    public boolean unsupportedBulkAdd(Collection collection) {
        throw new RuntimeException();
    }

    public Iterator newIterator() {
        return new LinkedNodeListIterator(this);
    }

    /**
     * Takes the oldest node, the one at head.previous. Returns null on an empty list without touching
     * head.
     */
    public LinkedNode pollHead(int dummy) {
        LinkedNode node = this.head.previous;
        if (node == this.head) {
            return null;
        } else {
            node.unlink((byte) 48);
            return node;
        }
    }

    /**
     * Moves the run from head.next through node, in order, to sit right after target.head. The
     * moved nodes follow target's existing nodes in traversal order. With node equal to head.previous
     * this list ends empty, and the nodes are relinked rather than copied.
     */
    void spliceInto(LinkedNodeList target, LinkedNode node, int dummy) {
        // Trace with this list holding n3 (head.next), n2 and n1 (head.previous), and node n1.
        // head.next becomes n1.next, which is head, and head.previous becomes head, so this list
        // is now empty. n1 then links to target's old first node and n3 becomes target.head.next.
        LinkedNode oldNext = this.head.next;
        this.head.next = node.next;
        node.next.previous = this.head;
        // When node is head, the two lines above rewrite head.next and head.next.previous to the
        // values they already had, so nothing moves.
        if (this.head != node) {
            node.next = target.head.next;
            node.next.previous = node;
            oldNext.previous = target.head;
            target.head.next = oldNext;
        }

    }

    /**
     * An empty list skips the splice; transferHeadTo and transferAllTo do exactly the same.
     */
    public void moveAllTo(LinkedNodeList target, byte dummy) {
        if (this.head != this.head.previous) {
            this.spliceInto(target, this.head.previous, 910568241);
        }

    }

    /**
     * A null start begins at head.previous, the oldest node, and leaves the cursor one step further
     * along prev.
     */
    LinkedNode previousFrom(LinkedNode start, int dummy) {
        LinkedNode result = start == null ? this.head.previous : start;
        // A start equal to head also counts as the end of the walk and clears the cursor.
        if (this.head == result) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = result.previous;
            return result;
        }
    }

    LinkedNode nextFrom(LinkedNode start, int dummy) {
        // Starts from head.next, the newest node, and leaves the cursor on result.next, so
        // advanceCursorNext continues toward older nodes.
        LinkedNode result = start == null ? this.head.next : start;
        if (result == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = result.next;
            return result;
        }
    }

    /**
     * Always returns true, as Collection.add expects when the collection changes. appendLink, add
     * and the other add twins behave the same way.
     */
    boolean appendNode(LinkedNode node) {
        this.linkLast(node, -2098203793);
        return true;
    }

    public void insertAtHead(LinkedNode node) {
        // A node with a non-null next is treated as linked somewhere and is unlinked first. A
        // fresh node needs next to be null, otherwise unlink runs on it.
        if (null != node.next) {
            node.unlink((byte) 8);
        }

        // The node's own links are set before its neighbours point at it, so node.previous.next
        // here is head. Setting the neighbours first would lose the old first node.
        node.next = this.head.next;
        node.previous = this.head;
        node.next.previous = node;
        node.previous.next = node;
    }

    /**
     * Continues a previousFrom walk: the oldest node first, then each newer one, then null at
     * head. Like advanceNext, it needs a cursor set by a walk start.
     */
    public LinkedNode advanceCursorPrev(int dummy) {
        LinkedNode result = this.cursor;
        if (this.head == this.cursor) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = this.cursor.previous;
            return result;
        }
    }

    public LinkedNode advanceCursorNext(int dummy) {
        LinkedNode result = this.cursor;
        if (this.head == this.cursor) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = this.cursor.next;
            return result;
        }
    }

    /**
     * Walks the whole ring on each call, so size() costs one full pass. The update clause counts
     * each step: with two nodes the body moves n1 to n2 (count 1), then n2 to head (count 2), and
     * the loop ends.
     */
    public int countNodes(int dummy) {
        int count = 0;

        for(LinkedNode node = this.head.previous; node != this.head; ++count) {
            node = node.previous;
        }

        return count;
    }

    public boolean containsUnsupported(Object o) {
        throw new RuntimeException();
    }

    LinkedNode[] toNodeArray(int dummy) {
        // Counts first and then fills the array in a second pass, with the oldest node at index 0.
        // An empty list gives a zero-length array.
        LinkedNode[] nodes = new LinkedNode[this.countNodes(1281117123)];
        int index = 0;

        for(LinkedNode node = this.head.previous; node != this.head; node = node.previous) {
            nodes[index++] = node;
        }

        return nodes;
    }

    @Override
    public Iterator iterator() {
        return new LinkedNodeListIterator(this);
    }

    @Override
    public int size() {
        return this.countNodes(588920873);
    }

    @Override
    public boolean isEmpty() {
        return this.isEmptyFlag((short) 78);
    }

    @Override
    public boolean contains(Object o) {
        throw new RuntimeException();
    }

    @Override
    public Object[] toArray() {
        // The returned array's runtime type is LinkedNode[], so storing a non-node object into it
        // throws ArrayStoreException.
        return this.toNodeArray(46787682);
    }

    /**
     * Places the node directly after head, the same as insertAtHead. Because reading starts from
     * head.previous, this node is the last one returned.
     */
    public void linkLast(LinkedNode node, int dummy) {
        if (null != node.next) {
            node.unlink((byte) 43);
        }

        node.next = this.head.next;
        node.previous = this.head;
        node.next.previous = node;
        node.previous.next = node;
    }

    boolean appendLink(LinkedNode node, byte dummy) {
        this.linkLast(node, -1568468711);
        return true;
    }

    @Override
    public boolean remove(Object o) {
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

    public boolean unsupportedContainsAny(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public void clear() {
        // Unlinks the nodes one by one, so each node is detached, not only dropped from this list.
        this.clearAll(-1737758238);
    }

    @Override
    public boolean add(Object o) {
        // The cast makes any argument that is not a LinkedNode throw ClassCastException before the
        // list is touched.
        return this.appendLink((LinkedNode) o, (byte) 19);
    }

    public void transferHeadTo(LinkedNodeList target) {
        if (this.head != this.head.previous) {
            this.spliceInto(target, this.head.previous, 910568241);
        }

    }

    /**
     * Starts an oldest-first walk and returns head.previous, or null when the list is empty.
     * getPreviousNode, getPreviousEntry, getPreviousCursor, getPreviousTail and getPreviousLast do
     * the same.
     */
    public LinkedNode getPrevious(int dummy) {
        return this.previousFrom(null, 1544325464);
    }

    public LinkedNode getPreviousNode() {
        return this.previousFrom(null, 1554608577);
    }

    @Override
    public boolean equals(Object o) {
        // Uses Object identity, so two lists holding the same nodes are not equal. hashCode stays
        // consistent with this by also using Object's version.
        return super.equals(o);
    }

    public boolean containsElement(Object o) {
        throw new RuntimeException();
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new RuntimeException();
    }

    public LinkedNode pollFirstNode() {
        // Same as pollHead: removes and returns the oldest node, or null when the list is empty.
        // pollFirstCopy and pollHeadNode do the same.
        LinkedNode node = this.head.previous;
        if (node == this.head) {
            return null;
        } else {
            node.unlink((byte) 80);
            return node;
        }
    }

    public boolean removeElement(Object o) {
        throw new RuntimeException();
    }

    public LinkedNode getPreviousEntry() {
        return this.previousFrom(null, -294468889);
    }

    public LinkedNode advanceCursorBack() {
        LinkedNode result = this.cursor;
        if (this.head == this.cursor) {
            this.cursor = null;
            return null;
        } else {
            // Same step as advanceCursorPrev.
            this.cursor = this.cursor.previous;
            return result;
        }
    }

    public Object[] toNodeArrayCopy() {
        return this.toNodeArray(122105023);
    }

    public LinkedNode advanceCursorForward() {
        LinkedNode result = this.cursor;
        if (this.head == this.cursor) {
            this.cursor = null;
            return null;
        } else {
            // Despite its name it steps along previous, in the same direction as
            // advanceCursorBack.
            this.cursor = this.cursor.previous;
            return result;
        }
    }

    public Iterator newNodeIterator() {
        return new LinkedNodeListIterator(this);
    }

    public LinkedNode getPreviousCursor() {
        return this.previousFrom(null, -1905506423);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static void linkNodes(LinkedNode node, LinkedNode anchor) {
        // Inserts node right after anchor, which may be any linked node or a list's head. With a
        // list head as anchor the result is the same as linkLast on that list.
        if (node.next != null) {
            node.unlink((byte) -19);
        }

        node.next = anchor.next;
        node.previous = anchor;
        node.next.previous = node;
        node.previous.next = node;
    }

    public LinkedNode getNextNode() {
        return this.nextFrom(null, -158198940);
    }

    public boolean containsItem(Object o) {
        throw new RuntimeException();
    }

    public LinkedNodeList() {
        // Linking the head to itself is what makes the empty checks true and makes every walk stop
        // at once on a new list. Without it, head.previous is null and the first read throws
        // NullPointerException.
        this.head.previous = this.head;
        this.head.next = this.head;
    }

    public boolean isEmptyFlag(short dummy) {
        return this.head.previous == this.head;
    }

    public void transferAllTo(LinkedNodeList target) {
        if (this.head != this.head.previous) {
            this.spliceInto(target, this.head.previous, 910568241);
        }

    }

    /**
     * Each node goes through unlink. The loop ends only when head.previous returns to head, so unlink
     * must actually detach the node from this list.
     */
    public void clearAll(int dummy) {
        while(this.head != this.head.previous) {
            this.head.previous.unlink((byte) -13);
        }

    }

    public LinkedNode getPreviousTail() {
        return this.previousFrom(null, -1192610176);
    }

    public LinkedNode getNextFrom(int dummy) {
        // Starts a newest-first walk; getNextNode and getNextEntry do the same.
        return this.nextFrom(null, -302102578);
    }

    public LinkedNode getPreviousLast() {
        return this.previousFrom(null, -989539184);
    }

    public void clearAllNodes() {
        this.clearAll(-1540277959);
    }

    public LinkedNode pollFirstCopy() {
        LinkedNode node = this.head.previous;
        if (node == this.head) {
            return null;
        } else {
            node.unlink((byte) 63);
            return node;
        }
    }

    public LinkedNode getNextEntry() {
        return this.nextFrom(null, -394991964);
    }

    LinkedNode previousFromNode(LinkedNode start) {
        // Despite its name it starts from head.next and steps along next, exactly as nextFrom
        // does.
        LinkedNode result = start == null ? this.head.next : start;
        if (result == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = result.next;
            return result;
        }
    }

    public Object[] toNodeArrayAlt() {
        return this.toNodeArray(701685100);
    }

    public int countAll() {
        return this.countNodes(1544432982);
    }

    /**
     * An array shorter than size() is replaced by a new one of the same component type. Slots past
     * the last node keep their old contents.
     */
    @Override
    public Object[] toArray(Object[] array) {
        // The count is taken before allocating, so a replacement array has exactly size() slots.
        int size = this.countNodes(588920873);
        if (array.length < size) {
            array = (Object[]) java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), size);
        }
        int index = 0;

        for(LinkedNode node = this.head.previous; this.head != node; node = node.previous) {
            array[index++] = node;
        }

        return array;
    }

    public int countNodesLoop() {
        int count = 0;

        // Gives the same result as countNodes; countNodesAlt below increments in the body instead
        // of the update clause.
        for(LinkedNode node = this.head.previous; node != this.head; ++count) {
            node = node.previous;
        }

        return count;
    }

    public int countNodesAlt() {
        int count = 0;

        LinkedNode node;
        for(node = this.head.previous; node != this.head; node = node.previous) {
            ++count;
        }

        return count;
    }

    public boolean isEmptyList() {
        return this.head.previous == this.head;
    }

    public boolean isEmptyCheck() {
        return this.head.previous == this.head;
    }

    LinkedNode[] toNodeArrayOne() {
        LinkedNode[] nodes = new LinkedNode[this.countNodes(1779884672)];
        int index = 0;

        for(LinkedNode node = this.head.previous; this.head != node; node = node.previous) {
            nodes[index++] = node;
        }

        return nodes;
    }

    LinkedNode[] toNodeArrayTwo() {
        LinkedNode[] nodes = new LinkedNode[this.countNodes(1726884471)];
        int index = 0;

        for(LinkedNode node = this.head.previous; this.head != node; node = node.previous) {
            nodes[index++] = node;
        }

        return nodes;
    }

    public boolean isEmptyDefault() {
        return this.isEmptyFlag((short) -3343);
    }

    public Object[] fillNodeArray(Object[] array) {
        // Unlike toArray(Object[]), there is no length check. An array shorter than the node count
        // throws ArrayIndexOutOfBoundsException partway through, after the earlier slots have been
        // filled.
        int index = 0;

        for(LinkedNode node = this.head.previous; this.head != node; node = node.previous) {
            array[index++] = node;
        }

        return array;
    }

    public Object[] fillNodeArrayAlt(Object[] array) {
        int index = 0;

        for(LinkedNode node = this.head.previous; this.head != node; node = node.previous) {
            array[index++] = node;
        }

        return array;
    }

    public int hashCodeSuper() {
        return super.hashCode();
    }

    boolean addNodeAtEnd(LinkedNode node) {
        this.linkLast(node, -2003304655);
        return true;
    }

    boolean addNodeLast(LinkedNode node) {
        this.linkLast(node, -1701431018);
        return true;
    }

    public boolean equalsSuper(Object o) {
        return super.equals(o);
    }

    public boolean retainAllOf(Collection collection) {
        throw new RuntimeException();
    }

    public boolean containsOther(Object o) {
        throw new RuntimeException();
    }

    public boolean removeAllOf(Collection collection) {
        throw new RuntimeException();
    }

    public boolean containsAllOf(Collection collection) {
        throw new RuntimeException();
    }

    boolean addNodeTail(LinkedNode node) {
        this.linkLast(node, -1731559862);
        return true;
    }

    public boolean addAllOf(Collection collection) {
        throw new RuntimeException();
    }

    public boolean removeAllAlt(Collection collection) {
        throw new RuntimeException();
    }

    public boolean retainAllAlt(Collection collection) {
        throw new RuntimeException();
    }

    public LinkedNode pollHeadNode() {
        LinkedNode node = this.head.previous;
        if (node == this.head) {
            return null;
        } else {
            node.unlink((byte) 37);
            return node;
        }
    }

    public void clearList() {
        this.clearAll(-12186676);
    }

    public boolean addItem(Object o) {
        return this.appendLink((LinkedNode) o, (byte) 19);
    }

    /**
     * The pair client.screenPos[0] and client.screenPos[1] is the result. Both are set to -1 when the
     * point is off the usable scene.
     */
    static final void applyPositionOffset(int level, int x, int y, int size, int negHeight, boolean snapToPlayer, boolean skipServerOffset, int move) {
        // Bounds are in units of 512 per tile. With a map 104 tiles wide, x must lie in
        // 512..51,200, which is (104 - 2) * 512. snapToPlayer skips this check and also selects
        // the unclamped projection below.
        if (!snapToPlayer && (x < 512 || y < 512 || x > (client.worldMap.getWidthTiles((byte) 50) - 2) * 512 || y > (client.worldMap.getHeightTiles(568596826) - 2) * 512)) {
            client.screenPos[1] = client.screenPos[0] = -1.0F;
        } else {
            // Despite its name this holds the point's height: the ground height at x, y on level,
            // minus negHeight.
            int collisionFlags = client.getTileHeight(x, y, level) - negHeight;
            // The camera is shifted by size along x only for this projection. Copying the
            // toolkit's current camera first means the shift applies to whichever camera is
            // active.
            client.cameraMatrix.copyFrom(LinkList.dataFile.getCameraMatrix());
            client.cameraMatrix.translate(size, 0.0F, 0.0F);
            LinkList.dataFile.setCameraMatrix(client.cameraMatrix);
            if (snapToPlayer) {
                LinkList.dataFile.projectPointUnclamped(x, collisionFlags, y, client.screenPos);
            } else {
                LinkList.dataFile.project(x, collisionFlags, y, client.screenPos);
            }

            // Shifting back by -size and setting the matrix again returns the toolkit's camera to
            // where it was before this call.
            client.cameraMatrix.translate(-size, 0.0F, 0.0F);
            LinkList.dataFile.setCameraMatrix(client.cameraMatrix);
            if (!skipServerOffset) {
                // Subtracts the viewport offset from both coordinates, unless skipServerOffset
                // asks for the raw projected values.
                client.screenPos[0] -= (float) (client.viewportOffsetX * -1888957189);
                client.screenPos[1] -= (float) (client.viewportOffsetY * 202436507);
            }

        }
    }

    public static void handleNamedPlayerAction(int option, String name, int dummy) {
        // Only players in the high-priority index list are searched, and the local player is
        // skipped. The first case-insensitive name match ends the search.
        int count = MobSyncDecoder.highPriorityCount * -1022106177;
        int[] indices = MobSyncDecoder.highPriorityIndices;
        boolean found = false;

        for(int i = 0; i < count; ++i) {
            Player player = client.players[indices[i]];
            if (player != null && ComponentLoader.localPlayer != player) {
                if (player.name != null && player.name.equalsIgnoreCase(name)) {
                    OutgoingPacketType type = null;
                    // Options 1, 4, 5, 6, 7 and 9 each select a packet type. Any other option
                    // still finds the player and sets found, so neither a packet nor the not-found
                    // message is sent.
                    if (option == 1) {
                        type = OutgoingPacketType.type47;
                    } else if (4 == option) {
                        type = OutgoingPacketType.type60;
                    } else if (5 == option) {
                        type = OutgoingPacketType.type65;
                    } else if (option == 6) {
                        type = OutgoingPacketType.type80;
                    } else if (option == 7) {
                        type = OutgoingPacketType.type91;
                    } else if (option == 9) {
                        type = OutgoingPacketType.type100;
                    }

                    if (null != type) {
                        OutgoingPacket message = RenderTarget.createPacket(type, client.gameConnection.cipher, 459334681);
                        // The packet carries the player's index from the list as a short, followed
                        // by one zero byte.
                        message.buffer.writeShort(indices[i], 1050505223);
                        message.buffer.writeByte(0, (byte) 0);
                        client.gameConnection.pushSegment(message, 736830016);
                    }

                    found = true;
                    break;
                }
            }
        }

        if (!found) {
            // The message is the localized not-found text with the typed name appended directly
            // after it.
            SceneObjectCache.sendTaggedMessage(4, LocalizedText.PLAYER_NOT_FOUND.get(TextUtil.language, 567426969) + name);
        }

    }

    static final void pushLevelInRange(ScriptState state, int dummy) {
        // Pushes 1 for a tier from 5 to 9 inclusive and 0 otherwise, so a tier of 9 pushes 1 and a
        // tier of 10 pushes 0.
        if (client.secondaryTier * 1727410467 >= 5 && client.secondaryTier * 1727410467 <= 9) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }

    }

    public static int runRenderBenchmark(int resourceId, int timeMs, int flag) {
        // A duration of -1 returns 1 at once, without drawing anything.
        if (-2101309283 * FlagSettings.terrain.duration == -1) {
            return 1;
        } else {
            // When the requested resource is not the current one, the session is reset to it. If
            // the setting still differs afterwards, -1 is returned without drawing.
            if (resourceId != ClientState.settings.variablesCopy.getRawValue((byte) -11)) {
                CachedResource.resetSession(resourceId, LocalizedText.LOADING_TEXT.get(TextUtil.language, -388704153), true, -1491177410);
                if (ClientState.settings.variablesCopy.getRawValue((byte) -18) != resourceId) {
                    return -1;
                }
            }
            try {
                Dimension size = ClientDisplay.canvas.getSize();
                ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, -1454624893), true, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, -378271630);
                ModelData modelData = ModelData.loadB(OutgoingPacketQueue.indexedArchive, FlagSettings.terrain.duration * -2101309283, 0);
                long startTime = Clock.currentTimeAdjusted();
                LinkList.dataFile.beginFrame();
                client.cameraMatrix.setTranslation(0.0F, 256.0F, 0.0F);
                LinkList.dataFile.setCameraMatrix(client.cameraMatrix);
                Matrix4x4 projectionMatrix = LinkList.dataFile.getProjection();
                projectionMatrix.setScreenMatrix(size.width / 2, size.height / 2, 512.0F, 512.0F, client.worldMap.getFrameCount((byte) -1), client.worldMap.getZoomLevel((byte) -9), size.width, size.height);
                LinkList.dataFile.setProjection(projectionMatrix);
                LinkList.dataFile.setAmbientIntensity(1.0F);
                LinkList.dataFile.setLight(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
                Model model = LinkList.dataFile.createModel(modelData, 2048, 64, 64, 768);
                int drawn = 0;
                // Runs at most 500 frames of 136 draws each (rows of 16 copies down to 1). The
                // time check after every draw can end the run earlier.
                for(int frame = 0; frame < 500; ++frame) {
                    LinkList.dataFile.clear(3, 0);

                    // Draws a triangle of model copies, rows growing towards the back.
                    for(int row = 15; row >= 0; --row) {
                        for(int column = 0; column <= row; ++column) {
                            // Centres each row on x = 0 and places later rows farther back. Row 15
                            // spans x from -3840 to 3840 at z = 8192, and row 0 sits at x = 0, z =
                            // 512.
                            client.modelMatrix.setTranslation((int) (512.0F * (column - row / 2.0F)), 0.0F, (row + 1) * 512);
                            model.draw(client.modelMatrix, null, 0);
                            ++drawn;
                            if (Clock.currentTimeAdjusted() - startTime >= timeMs) {
                                LinkList.dataFile.flush();
                                // The rate is 1000 * drawn / elapsed clock time, so 6800 draws
                                // over 2000 units gives 3400. An elapsed time of 0 makes the long
                                // division throw ArithmeticException, which the catch below turns
                                // into -1.
                                long rate = 1000 * drawn / (Clock.currentTimeAdjusted() - startTime);
                                LinkList.dataFile.clear(3, 0);
                                return (int) rate;
                            }
                        }
                    }
                }

                LinkList.dataFile.flush();
                long rate = 1000 * drawn / (Clock.currentTimeAdjusted() - startTime);
                LinkList.dataFile.clear(3, 0);
                return (int) rate;
            } catch (Throwable e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    static int getCharCode(char c, int units) {
        // Characters at or past the table's length give -1; any other character returns whatever
        // the table holds for it. The c >= 0 test is always true for a char.
        return c >= 0 && c < Base64Alphabet.charToIndex.length ? Base64Alphabet.charToIndex[c] : -1;
    }
}
