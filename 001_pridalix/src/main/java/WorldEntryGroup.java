/**
 * Keeps a named group of TimeRange entries in a NodeList, plus a timer that the add and update
 * paths move by the same constant in opposite directions. addEntry inserts an entry before the
 * first existing entry for which RenderFactory.compareLevels holds on the two scaled offsets, or
 * appends it at the end. updateEntry unlinks an entry and then either tears the group down, when
 * 1956491411 times timer becomes zero, or reports whether the head id changed.
 */
public class WorldEntryGroup extends QueueNode {

	boolean updateEntryTimed
			(TimeRange entry, int i) {
		// The head id is taken before the entry is unlinked, so the comparison below can detect
		// that the removed entry was the head.
		int headBefore = getHeadIdChecked((byte) -123);
		entry.unlinkSecondary(-576916661);
		timer -= -159715941;
		// On teardown the group unlinks itself from both lists, lowers client.menuGroupCount and
		// files itself in CacheManager.groupTable keyed from entry.endTicks, then returns false.
		if (1956491411 * timer == 0) {
			unlink((byte) 62);
			unlinkSecondary(738520770);
			client.menuGroupCount -= -61786465;
			CacheManager.groupTable.put(this,
							      ((entry.endTicks)
							       * -6206983926156095341L));
			return false;
		}
		if (headBefore != getHeadIdChecked((byte) -31))
			return true;
		return false;
	}

	/**
	 * Returns -1 for an empty list, where the head sentinel links to itself; otherwise returns the
	 * first entry's offset times 90863237.
	 */
	int getHeadId() {
		if (entries.head.nextNode
		    != entries.head)
			return (90863237
				* (((TimeRange)
				    entries.head
					.nextNode)
				       .offset));
		return -1;
	}

	int getHeadIdCopy() {
		if (entries.head.nextNode
		    != entries.head)
			return (90863237
				* (((TimeRange)
				    entries.head
					.nextNode)
				       .offset));
		return -1;
	}

	int getHeadIdChecked(byte i) {
		if (entries.head.nextNode
		    != entries.head)
			return (90863237
				* (((TimeRange)
				    entries.head
					.nextNode)
				       .offset));
		return -1;
	}

	boolean addEntry(TimeRange entry, int i) {
		boolean bool = true;
		entry.unlinkSecondary(1357018937);
		TimeRange current
			= ((TimeRange)
			   entries.nextNodeAt(-282877425));
		// The walk stops at the first entry for which compareLevels returns true, and the new
		// entry goes directly before it.
		for (/**/; current != null;
		     current
			 = ((TimeRange)
			    entries.advanceCursor(689126186))) {
			if (RenderFactory.compareLevels
			    ((entry.offset * 90863237),
			     (current.offset) * 90863237,
			     1745642941)) {
				IntCodeEnum.insertNode(entry,
						       current,
						       -1664803112);
				timer -= 159715941;
				return !bool;
			}
			bool = false;
		}
		entries.insertLast(entry, -434435942);
		timer -= 159715941;
		return bool;
	}

	WorldEntryGroup(String string) {
		name = string;
		entries = new NodeList();
	}

	int getHeadIdAlt() {
		if (entries.head.nextNode
		    != entries.head)
			return (90863237
				* (((TimeRange)
				    entries.head
					.nextNode)
				       .offset));
		return -1;
	}

	int getHeadIdBackup() {
		if (entries.head.nextNode
		    != entries.head)
			return (90863237
				* (((TimeRange)
				    entries.head
					.nextNode)
				       .offset));
		return -1;
	}

	/**
	 * Same steps and results as updateEntryTimed.
	 */
	boolean updateEntry(TimeRange entry) {
		int i = getHeadIdChecked((byte) -31);
		entry.unlinkSecondary(-661453505);
		timer -= -159715941;
		if (1956491411 * timer == 0) {
			unlink((byte) -48);
			unlinkSecondary(-1112004919);
			client.menuGroupCount -= -61786465;
			CacheManager.groupTable.put(this,
							      ((entry.endTicks)
							       * -6206983926156095341L));
			return false;
		}
		if (i != getHeadIdChecked((byte) -7))
			return true;
		return false;
	}

	int timer;
	String name;
	NodeList entries;
}
