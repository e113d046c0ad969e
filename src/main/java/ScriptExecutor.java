/*
 * Stores int-keyed values for one TypedList, writing local overrides into a HashMap of SlotKey
 * entries and reading from it before the shared DefinitionStore. The map is created by the first
 * put, and until then every read goes to the fallback while clear, remove and the iterators act on
 * nothing. Each put reuses the SlotKey already held for an index and only replaces its key field,
 * so an index never has two entries. Removing or clearing an index makes its fallback value
 * visible again. getDefaultModes and setSlot are static helpers that use no instance state.
 */
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScriptExecutor implements TypedList {
	/**
	 * Looked up for every index the map does not hold.
	 */
	DefinitionStore fallback;
	/**
	 * Null until the first put; keys are boxed ints and values are SlotKey objects.
	 */
	Map map;

	@Override
	public void putLong2(int i, long l) {
		if (null == map) {
			map = new HashMap();
			map.put(i, new SlotKey(i, l));
		} else {
			// An existing SlotKey is updated in place, so the same object stays in the map and in
			// any values view.
			SlotKey entry = (SlotKey) map.get(i);
			if (null == entry) {
				map.put(i, new SlotKey(i, l));
			} else
				entry.key = l;
		}
	}

	@Override
	public void putObject(int i, Object object) {
		if (null == map) {
			map = new HashMap();
			map.put(i, new SlotKey(i, object));
		} else {
			SlotKey entry = (SlotKey) map.get(i);
			if (null == entry) {
				map.put(i, new SlotKey(i, object));
			} else
				entry.key = object;
		}
	}

	@Override
	public void putInt(int i, int value, int extra) {
		if (null == map) {
			map = new HashMap();
			map.put(i, new SlotKey(i, value));
		} else {
			SlotKey entry = (SlotKey) map.get(i);
			if (entry == null)
				map.put(i, new SlotKey(i, value));
			else
				entry.key = value;
		}
	}

	@Override
	public long getLong(int i, int extra) {
		if (null != map) {
			SlotKey entry = (SlotKey) map.get(i);
			// The held value must be a Long, or the cast throws ClassCastException; a null value
			// throws NullPointerException on unboxing.
			if (entry != null)
				return (Long) entry.key;
		}
		// The fallback's result is cast the same way, so it too must be a non-null Long.
		return (Long) fallback.lookupValue(i, -1798294957);
	}

	@Override
	public void putLong(int i, long l) {
		if (null == map) {
			map = new HashMap();
			map.put(i, new SlotKey(i, l));
		} else {
			SlotKey entry = (SlotKey) map.get(i);
			if (null == entry) {
				map.put(i, new SlotKey(i, l));
			} else
				entry.key = l;
		}
	}

	@Override
	public Object getObject(int i, byte b) {
		if (map != null) {
			SlotKey entry = (SlotKey) map.get(i);
			if (null != entry)
				return entry.key;
		}
		return fallback.lookupValue(i, 250963383);
	}

	@Override
	public void putObject(int i, Object object, int extra) {
		if (map == null) {
			map = new HashMap();
			map.put(i, new SlotKey(i, object));
		} else {
			SlotKey entry = (SlotKey) map.get(i);
			if (null == entry) {
				map.put(i, new SlotKey(i, object));
			} else
				entry.key = object;
		}
	}

	@Override
	public void clear(int i) {
		// The map stays allocated but empty, so all later reads return fallback values.
		if (map != null)
			map.clear();
	}

	public ScriptExecutor(DefinitionStore defaults) {
		fallback = defaults;
	}

	@Override
	public Iterator iterator() {
		if (null == map)
			return Collections.emptyList().iterator();
		return map.values().iterator();
	}

	@Override
	public void remove(int i, byte b) {
		// Removal is a no-op for an absent index and exposes the fallback value on the next read.
		if (map != null)
			map.remove(Integer.valueOf(i));
	}

	public Iterator valueIterator() {
		if (null == map)
			return Collections.emptyList().iterator();
		return map.values().iterator();
	}

	@Override
	public int getInt(int i) {
		if (map != null) {
			SlotKey entry = (SlotKey) map.get(i);
			if (entry != null)
				return (Integer) entry.key;
		}
		// Both the local and the fallback value must be non-null Integers for the cast and
		// unboxing to succeed.
		return (Integer) fallback.lookupValue(i, 624325227);
	}

	@Override
	public Object getValue2(int i) {
		if (map != null) {
			SlotKey entry = (SlotKey) map.get(i);
			if (null != entry)
				return entry.key;
		}
		return fallback.lookupValue(i, 374149386);
	}

	public Iterator nodeIterator() {
		if (null == map)
			return Collections.emptyList().iterator();
		return map.values().iterator();
	}

	@Override
	public long getLong2(int i) {
		if (null != map) {
			SlotKey entry = (SlotKey) map.get(i);
			if (entry != null)
				return (Long) entry.key;
		}
		return (Long) fallback.lookupValue(i, 43723351);
	}

	@Override
	public long getLong(int i) {
		if (null != map) {
			SlotKey entry = (SlotKey) map.get(i);
			if (entry != null)
				return (Long) entry.key;
		}
		return (Long) fallback.lookupValue(i, -1543728550);
	}

	@Override
	public Object getValue(int i) {
		if (map != null) {
			SlotKey entry = (SlotKey) map.get(i);
			if (null != entry)
				return entry.key;
		}
		return fallback.lookupValue(i, -2114388996);
	}

	@Override
	public int getInt(int i, byte b) {
		if (map != null) {
			SlotKey entry = (SlotKey) map.get(i);
			if (entry != null)
				return (Integer) entry.key;
		}
		return (Integer) fallback.lookupValue(i, 62074421);
	}

	@Override
	public Object getValue3(int i) {
		if (map != null) {
			SlotKey entry = (SlotKey) map.get(i);
			if (null != entry)
				return entry.key;
		}
		return fallback.lookupValue(i, -2018031030);
	}

	@Override
	public Object getValue4(int i) {
		if (map != null) {
			SlotKey entry = (SlotKey) map.get(i);
			if (null != entry)
				return entry.key;
		}
		return fallback.lookupValue(i, 352986587);
	}

	@Override
	public void putInt(int i, int value) {
		if (null == map) {
			map = new HashMap();
			map.put(i, new SlotKey(i, value));
		} else {
			SlotKey entry = (SlotKey) map.get(i);
			if (entry == null)
				map.put(i, new SlotKey(i, value));
			else
				entry.key = value;
		}
	}

	@Override
	public void putInt2(int i, int value) {
		if (null == map) {
			map = new HashMap();
			map.put(i, new SlotKey(i, value));
		} else {
			SlotKey entry = (SlotKey) map.get(i);
			if (entry == null)
				map.put(i, new SlotKey(i, value));
			else
				entry.key = value;
		}
	}

	@Override
	public void clear() {
		if (map != null)
			map.clear();
	}

	@Override
	public void remove(int i) {
		if (map != null)
			map.remove(Integer.valueOf(i));
	}

	@Override
	public void remove2(int i) {
		if (map != null)
			map.remove(Integer.valueOf(i));
	}

	@Override
	public void remove3(int i) {
		if (map != null)
			map.remove(Integer.valueOf(i));
	}

	/**
	 * Builds a new ten-element array on each call in this fixed order; the argument does not
	 * change the result.
	 */
	public static OpcodeType[] getDefaultModes(int i) {
		return new OpcodeType[] { OpcodeType.POS_7, OpcodeType.POS_37,
				OpcodeType.NEG_5, OpcodeType.POS_3, OpcodeType.NEG_3,
				OpcodeType.NEG_4, OpcodeType.NEG_2, OpcodeType.POS_2,
				OpcodeType.POS_9, OpcodeType.NEG_1 };
	}

	/**
	 * Writes the same slot in both parallel arrays, so both must be longer than i. Only
	 * opKeyChars is checked for null.
	 */
	static final void setSlot(ObjectDef objectdef, int i, int value, int secondaryValue,
			ScriptState script, byte b) {
		// The exception carries no message and is thrown before either write, so opKeyChars is
		// never left half-updated.
		if (null == objectdef.opKeyChars)
			throw new RuntimeException();
		objectdef.opKeyChars[i] = value;
		// If opKeyRepeatDelays is shorter than opKeyChars, this write throws after opKeyChars[i]
		// has already been set.
		objectdef.opKeyRepeatDelays[i] = secondaryValue;
	}
}
