/**
 * Callbacks a cache invokes for entries it evicts, updates or removes.
 */
public interface EntryListener {
	void onEvict(Object value);
	void onUpdate(Object value, int flags);
	void onRemove(Object value);
}
