/**
 * Keeps TimelineEntry nodes sorted by ascending key in a bounded deque. insert and put add or
 * update an entry by key, while find and lookup advance to a key and discard entries already
 * passed. The capacity comes from FlagSettings.terrain.groupId, and each entry's coverage extends
 * past its span by a term taken from decoder.opacity.
 */
public class TimelineList extends LinkNode {

    NodeDeque nodes;
    public SpriteSlotDecoder decoder;

    /**
     * Walks and counts every entry. A matching key is updated in place; otherwise the new entry
     * goes after the last entry with a smaller key. At capacity, adding after a predecessor drops
     * the first entry, and a key below all entries is not added. Example with capacity 3 and keys
     * 10, 20, 30: inserting 25 gives 10, 20, 25, 30 and then 20, 25, 30, while inserting 5 adds
     * nothing.
     */
    public void insert(int key, int valueA, int valueB, int valueC, byte flags) {
        TimelineEntry predecessor = null;
        int count = 0;
        for (TimelineEntry current = (TimelineEntry) nodes.takeFirst(74859048); null != current; current = (TimelineEntry) nodes.nextCursor(1910525835)) {
            count++;
            if (current.key * 684624429 == key) {
                current.update(key, valueA, valueB, valueC, -1646496100);
                return;
            }
            // Because keys ascend, this ends on the last entry whose key is smaller than the new
            // one.
            if (current.key * 684624429 <= key)
                predecessor = current;
        }
        if (predecessor == null) {
            if (count < FlagSettings.terrain.groupId * 309839589)
                nodes.insertFirst(new TimelineEntry(key, valueA, valueB, valueC), -1744507013);
        } else {
            SpotAnimTypeLoader.linkAfter(new TimelineEntry(key, valueA, valueB, valueC), predecessor, (short) -10447);
            if (count >= FlagSettings.terrain.groupId * 309839589)
                nodes.takeFirst(74859048).unlinkAlt((byte) 100);
        }
    }

    // Drops entries passed by the key and returns the one still covering it, if any.
    public TimelineEntry find(int key, byte flags) {
        TimelineEntry head = (TimelineEntry) nodes.takeFirst(74859048);
        // If the first key is already above key, nothing is removed and null is returned.
        if (head != null && 684624429 * head.key <= key) {
            // Each step unlinks the previous head, which leaves head on the last entry with a key
            // at or below the target.
            for (TimelineEntry node = (TimelineEntry) nodes.nextCursor(2055659553); node != null && 684624429 * node.key <= key; node = (TimelineEntry) nodes.nextCursor(1924918501)) {
                head.unlinkAlt((byte) 100);
                head = node;
            }
            // The head still covers key while key is below the head's key plus span plus the
            // opacity term. Example with entries at 10 and 20, each with span 5, and an opacity
            // term of 0: key 22 unlinks 10 and returns 20, while key 26 also unlinks 20 and
            // returns null.
            if (684624429 * head.key + 167927547 * head.span + -970080265 * decoder.opacity > key)
                return head;
            head.unlinkAlt((byte) 100);
        }
        return null;
    }

    /**
     * The answer depends only on whether the deque is empty.
     */
    public boolean isClear(int key) {
        return nodes.isEmpty(1400256434);
    }

    /**
     * Same steps as insert.
     */
    public void put(int key, int valueA, int valueB, int valueC) {
        TimelineEntry predecessor = null;
        int count = 0;
        for (TimelineEntry current = (TimelineEntry) nodes.takeFirst(74859048); null != current; current = (TimelineEntry) nodes.nextCursor(1682636957)) {
            count++;
            if (current.key * 684624429 == key) {
                current.update(key, valueA, valueB, valueC, -1946338896);
                return;
            }
            if (current.key * 684624429 <= key)
                predecessor = current;
        }
        if (predecessor == null) {
            if (count < FlagSettings.terrain.groupId * 309839589)
                nodes.insertFirst(new TimelineEntry(key, valueA, valueB, valueC), 768720122);
        } else {
            SpotAnimTypeLoader.linkAfter(new TimelineEntry(key, valueA, valueB, valueC), predecessor, (short) -26015);
            if (count >= FlagSettings.terrain.groupId * 309839589)
                nodes.takeFirst(74859048).unlinkAlt((byte) 100);
        }
    }

    /**
     * Same steps as find, including the removals.
     */
    public TimelineEntry lookup(int key) {
        TimelineEntry head = (TimelineEntry) nodes.takeFirst(74859048);
        if (head != null && 684624429 * head.key <= key) {
            for (TimelineEntry node = (TimelineEntry) nodes.nextCursor(1879538012); node != null && 684624429 * node.key <= key; node = (TimelineEntry) nodes.nextCursor(2028421690)) {
                head.unlinkAlt((byte) 100);
                head = node;
            }
            if (684624429 * head.key + 167927547 * head.span + -970080265 * decoder.opacity > key)
                return head;
            head.unlinkAlt((byte) 100);
        }
        return null;
    }

    public boolean hasNoEntries() {
        return nodes.isEmpty(1680725576);
    }

    /**
     * The decoder is kept for the opacity term that extends each entry's coverage in find and
     * lookup.
     */
    public TimelineList(SpriteSlotDecoder decoder) {
        nodes = new NodeDeque();
        this.decoder = decoder;
    }
}
