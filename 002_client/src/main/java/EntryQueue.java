/**
 * Keeps TimelineEntry nodes in a NodeDeque in key order, walking it from takeFirst with
 * nextCursor. Inserting a key that is already present updates that entry in place. Otherwise the
 * new entry goes after the last entry whose key is at or below it, or at the front when none is.
 * Capacity is read from Settings.queueConfig.maxEntries. Polling discards entries that a later
 * entry has superseded by the given position. It returns the current one while its key plus span
 * plus a term from config.opacity still lies past that position.
 */
public class EntryQueue extends LinkNode {

    /**
     * Holds the entries; insertions keep them in ascending key order as long as they started that
     * way.
     */
    NodeDeque entries;
    /**
     * Source of the opacity term that pollEntry adds to each entry's end.
     */
    public SpriteSlotDecoder config;

    public EntryQueue(SpriteSlotDecoder config) {
        entries = new NodeDeque();
        this.config = config;
    }

    /**
     * The walk counts every entry and never breaks early, so previous ends as the last entry with
     * key at or below startPos. Example: with keys 10, 20 and 30, inserting 25 lands after 20, and
     * inserting 20 updates that entry instead.
     */
    public void insertEntry(int startPos, int sizeX, int sizeY, int animationId, byte b) {
        TimelineEntry previous = null;
        int entryCount = 0;

        for (TimelineEntry current = (TimelineEntry) entries.takeFirst(74859048);
             current != null;
             current = (TimelineEntry) entries.nextCursor(1910525835)) {
            entryCount++;
            // An equal key reuses the node, so the count stays the same and no capacity check
            // runs.
            if (current.key * 684624429 == startPos) {
                current.setBoundsWithExtra(startPos, sizeX, sizeY, animationId, -1646496100);
                return;
            }
            if (684624429 * current.key <= startPos)
                previous = current;
        }
        if (null == previous) {
            // When nothing is at or below startPos and the queue is full, the new entry is dropped
            // rather than made the head.
            if (entryCount < 309839589 * Settings.queueConfig.maxEntries)
                entries.insertFirst(new TimelineEntry(startPos, sizeX, sizeY, animationId), -1744507013);
        } else {
            // The new node is linked in first; it can still be the node removed just below if it
            // is the head.
            NodeUtil.insertAfter(new TimelineEntry(startPos, sizeX, sizeY, animationId), previous, (short) -10447);
            // Over capacity: drop the oldest entry
            if (entryCount >= Settings.queueConfig.maxEntries * 309839589)
                entries.takeFirst(74859048).unlinkAlt((byte) 100);
        }
    }

    public TimelineEntry pollEntry(int position, byte i) {
        TimelineEntry firstEntry = (TimelineEntry) entries.takeFirst(74859048);
        // A null head or a head starting after position yields null without changing the queue.
        if (null != firstEntry && firstEntry.key * 684624429 <= position) {
            // Each following entry that has already started makes the one before it obsolete.
            // Example: at position 25 with keys 10, 20 and 30, entry 10 is unlinked and the loop
            // stops at 30.
            for (TimelineEntry nextEntry = (TimelineEntry) entries.nextCursor(2055659553);
                 nextEntry != null && nextEntry.key * 684624429 <= position;
                 nextEntry = (TimelineEntry) entries.nextCursor(1924918501)) {
                firstEntry.unlinkAlt((byte) 100);
                firstEntry = nextEntry;
            }
            // The surviving entry is returned only while position is before its key plus span plus
            // the opacity term; otherwise it has ended and is removed.
            if ((-970080265 * config.opacity
                    + (684624429 * firstEntry.key + 167927547 * firstEntry.span)) > position)
                return firstEntry;
            firstEntry.unlinkAlt((byte) 100);
        }
        return null;
    }

    /**
     * Returns the deque's isEmpty result directly.
     */
    public boolean hasEntries(int i) {
        return entries.isEmpty(1400256434);
    }

    /**
     * Runs the same steps as insertEntry.
     */
    public void insertEntryAlt(int startPos, int sizeX, int sizeY, int animationId) {
        TimelineEntry previous = null;
        int entryCount = 0;

        for (TimelineEntry current = (TimelineEntry) entries.takeFirst(74859048);
             current != null;
             current = (TimelineEntry) entries.nextCursor(1682636957)) {
            entryCount++;
            if (current.key * 684624429 == startPos) {
                current.setBoundsWithExtra(startPos, sizeX, sizeY, animationId, -1946338896);
                return;
            }
            if (684624429 * current.key <= startPos)
                previous = current;
        }
        if (null == previous) {
            if (entryCount < 309839589 * Settings.queueConfig.maxEntries)
                entries.insertFirst(new TimelineEntry(startPos, sizeX, sizeY, animationId), 768720122);
        } else {
            NodeUtil.insertAfter(new TimelineEntry(startPos, sizeX, sizeY, animationId), previous, (short) -26015);
            if (entryCount >= Settings.queueConfig.maxEntries * 309839589)
                entries.takeFirst(74859048).unlinkAlt((byte) 100);
        }
    }

    /**
     * Runs the same steps as pollEntry.
     */
    public TimelineEntry pollEntryAlt(int position) {
        TimelineEntry firstEntry = (TimelineEntry) entries.takeFirst(74859048);
        if (null != firstEntry && firstEntry.key * 684624429 <= position) {
            for (TimelineEntry nextEntry = (TimelineEntry) entries.nextCursor(1879538012);
                 nextEntry != null && nextEntry.key * 684624429 <= position;
                 nextEntry = (TimelineEntry) entries.nextCursor(2028421690)) {
                firstEntry.unlinkAlt((byte) 100);
                firstEntry = nextEntry;
            }
            if ((-970080265 * config.opacity
                    + (684624429 * firstEntry.key + 167927547 * firstEntry.span)) > position)
                return firstEntry;
            firstEntry.unlinkAlt((byte) 100);
            return null;
        }
        return null;
    }

    /**
     * Returns the same value as hasEntries.
     */
    public boolean hasEntriesAlt() {
        return entries.isEmpty(1680725576);
    }

}
