/*
 * Base for definition stores that also read, write and size slot values, each a slot id plus a key
 * that is an Integer, Long, String or Encodable. Readers take a var-int slot from a PacketBuffer
 * and then decode the key by the type declared in that slot's definition (found through loadEntry
 * and lookup.getCategory4), or by a type the caller supplies. Writers emit the slot and then the
 * key chosen by its runtime type, and the size methods add a fixed 2 to the key's byte count.
 * Subclasses supply the three abstract loaders, and only loadEntry is called here. Static helpers
 * index stores by data type, push a font id for scripts and set a global flag.
 */
import java.util.HashMap;
import java.util.Map;

public abstract class DefinitionStore extends AbstractRegionObject implements ObjectLookup {
	/**
	 * Key used by indexByConfigType; subclasses also derive their archive group from it.
	 */
	protected DataType dataType;
	/** The table script op 951 (CodeEnum2.pushLookupValue) reads a value from (001 twin: Archive.definitionLoader); set by no file. */
	static CodeValueTable loader;

	/**
	 * The slot's definition sets the key type; if it is not ready this throws before any key bytes
	 * are read, leaving the buffer just past the slot.
	 */
	public SlotKey readValue(PacketBuffer buffer) {
		int slot = buffer.readVarInt(-1033016223);
		AbstractStreamDecoder definition = this.loadEntry(slot, 802561109);
		if (!definition.isReadyFor(1022664731)) {
			throw new IllegalStateException("");
		} else {
			SlotKey result = new SlotKey(slot);
			// Checked in order Integer, Long, String, then any type assignable to Encodable; any
			// other type throws.
			Class type = definition.lookup.getCategory4((byte) 1).type;
			if (type == Integer.class) {
				result.key = buffer.readInt(844980106);
			} else if (Long.class == type) {
				result.key = buffer.readLong((byte) -53);
			} else if (String.class == type) {
				result.key = buffer.readStringBytes((byte) 22);
			} else {
				if (!Encodable.class.isAssignableFrom(type)) {
					throw new IllegalStateException();
				}

				try {
					// newInstance needs an accessible no-argument constructor; if it fails, both
					// exceptions are ignored, the key is left unset and the slot is still
					// returned.
					Encodable encodable = (Encodable) type.newInstance();
					encodable.decode(buffer, (byte) -125);
					result.key = encodable;
				} catch (InstantiationException e) {
				} catch (IllegalAccessException e) {
				}
			}

			return result;
		}
	}

	/**
	 * Size is 2 plus the key's bytes: an Integer gives 6, a Long 10, a String 2 plus its measured
	 * width, an Encodable 2 plus its own size; any other key throws.
	 */
	public int getValueSize(SlotKey entry, byte dummy) {
		int size = 2;
		if (entry.key instanceof Integer) {
			size += 4;
		} else if (entry.key instanceof Long) {
			size += 8;
		} else if (entry.key instanceof String) {
			size += StringSizer.measureStringWidth((String) entry.key, 1871449462);
		} else {
			if (!(entry.key instanceof Encodable)) {
				throw new IllegalStateException();
			}

			size += ((Encodable) entry.key).getEncodedSize(54901602);
		}

		return size;
	}

	/**
	 * Same regionId-derived value as getLength, getTotal and getEntryCount.
	 */
	public int getSize(byte dummy) {
		return this.regionId * -849307187;
	}

	@Override
	public Object lookupValue(int id, int dummy) {
		AbstractStreamDecoder definition = this.loadEntry(id, 802561109);
		// Unlike the slot readers, this returns null instead of throwing when the definition is
		// missing or not ready.
		return null != definition && definition.isReadyFor(221541373) ? definition.resolveValue(-1463008549) : null;
	}

	/**
	 * The count is passed on to the base class; the subclasses in this program pass their archive
	 * group's file count.
	 */
	DefinitionStore(Product config, DataType dataType, Language settings, int count) {
		super(config, settings, count);
		this.dataType = dataType;
	}

	/**
	 * Writes the slot and then the key by its runtime type, the order the readers use; a key whose
	 * type differs from the definition's declared type would be read back with the wrong decoder.
	 */
	public void writeValue(PacketBuffer buffer, SlotKey entry, int dummy) {
		buffer.writeSmartInternal(entry.slot * 1338230141, -2140424495);
		if (entry.key instanceof Integer) {
			buffer.writeInt((Integer) entry.key, (byte) -77);
		} else if (entry.key instanceof Long) {
			buffer.writeLong((Long) entry.key);
		} else if (entry.key instanceof String) {
			buffer.writeStringB((String) entry.key, (short) -19620);
		} else {
			if (!(entry.key instanceof Encodable)) {
				throw new IllegalStateException();
			}

			((Encodable) entry.key).encode(buffer, 809188390);
		}

	}

	public abstract AbstractStreamDecoder loadEntry(int id, int dummy);

	/**
	 * The key is decoded by expectedType before the definition is checked, so its bytes are
	 * consumed even when null is returned and the caller can go on to the next value.
	 */
	public SlotKey readTypedValue(PacketBuffer buffer, CameraRefresher expectedType, int dummy) {
		int slot = buffer.readVarInt(-1198384574);
		SlotKey result = new SlotKey(slot);
		Class type = expectedType.type;
		if (Integer.class == type) {
			result.key = buffer.readInt(1899895594);
		} else if (type == Long.class) {
			result.key = buffer.readLong((byte) -106);
		} else if (type == String.class) {
			result.key = buffer.readStringBytes((byte) 4);
		} else {
			if (!Encodable.class.isAssignableFrom(type)) {
				throw new IllegalStateException();
			}

			try {
				Encodable encodable = (Encodable) type.newInstance();
				encodable.decode(buffer, (byte) -41);
				result.key = encodable;
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			}
		}

		AbstractStreamDecoder definition = this.loadEntry(slot, 802561109);
		// Returns null when the definition is not ready or its category is a different object from
		// expectedType (compared by reference).
		return !definition.isReadyFor(-672944562) || definition.lookup.getCategory4((byte) 1) != expectedType ? null : result;
	}

	/**
	 * Same encoding as writeValue and writeItem.
	 */
	public void writeEntry(PacketBuffer buffer, SlotKey entry) {
		buffer.writeSmartInternal(entry.slot * 1338230141, -522251884);
		if (entry.key instanceof Integer) {
			buffer.writeInt((Integer) entry.key, (byte) -22);
		} else if (entry.key instanceof Long) {
			buffer.writeLong((Long) entry.key);
		} else if (entry.key instanceof String) {
			buffer.writeStringB((String) entry.key, (short) -25303);
		} else {
			if (!(entry.key instanceof Encodable)) {
				throw new IllegalStateException();
			}

			((Encodable) entry.key).encode(buffer, 1835212122);
		}

	}

	public abstract AbstractStreamDecoder loadDefinition(int id);

	public int getLength() {
		return this.regionId * -849307187;
	}

	public int getTotal() {
		return this.regionId * -849307187;
	}

	public int getEntryCount() {
		return this.regionId * -849307187;
	}

	public abstract AbstractStreamDecoder loadDefinitionById(int id);

	/**
	 * Same rule as getValueSize, e.g. a Long key gives 10.
	 */
	public int getEncodedSize(SlotKey entry) {
		int size = 2;
		if (entry.key instanceof Integer) {
			size += 4;
		} else if (entry.key instanceof Long) {
			size += 8;
		} else if (entry.key instanceof String) {
			size += StringSizer.measureStringWidth((String) entry.key, -2077815910);
		} else {
			if (!(entry.key instanceof Encodable)) {
				throw new IllegalStateException();
			}

			size += ((Encodable) entry.key).getEncodedSize(-1018764198);
		}

		return size;
	}

	/**
	 * Same rule as getValueSize.
	 */
	public int getSerializedSize(SlotKey entry) {
		int size = 2;
		if (entry.key instanceof Integer) {
			size += 4;
		} else if (entry.key instanceof Long) {
			size += 8;
		} else if (entry.key instanceof String) {
			size += StringSizer.measureStringWidth((String) entry.key, 2036724808);
		} else {
			if (!(entry.key instanceof Encodable)) {
				throw new IllegalStateException();
			}

			size += ((Encodable) entry.key).getEncodedSize(351538578);
		}

		return size;
	}

	/**
	 * Same rule as getValueSize.
	 */
	public int getByteLength(SlotKey entry) {
		int size = 2;
		if (entry.key instanceof Integer) {
			size += 4;
		} else if (entry.key instanceof Long) {
			size += 8;
		} else if (entry.key instanceof String) {
			size += StringSizer.measureStringWidth((String) entry.key, -1750206887);
		} else {
			if (!(entry.key instanceof Encodable)) {
				throw new IllegalStateException();
			}

			size += ((Encodable) entry.key).getEncodedSize(270363254);
		}

		return size;
	}

	/**
	 * Same encoding as writeValue.
	 */
	public void writeItem(PacketBuffer buffer, SlotKey entry) {
		buffer.writeSmartInternal(entry.slot * 1338230141, -1268685595);
		if (entry.key instanceof Integer) {
			buffer.writeInt((Integer) entry.key, (byte) -66);
		} else if (entry.key instanceof Long) {
			buffer.writeLong((Long) entry.key);
		} else if (entry.key instanceof String) {
			buffer.writeStringB((String) entry.key, (short) -6153);
		} else {
			if (!(entry.key instanceof Encodable)) {
				throw new IllegalStateException();
			}

			((Encodable) entry.key).encode(buffer, -412934355);
		}

	}

	/**
	 * Same steps and failure cases as readValue.
	 */
	public SlotKey readStoredValue(PacketBuffer buffer) {
		int slot = buffer.readVarInt(-1611197201);
		AbstractStreamDecoder definition = this.loadEntry(slot, 802561109);
		if (!definition.isReadyFor(-361278868)) {
			throw new IllegalStateException("");
		} else {
			SlotKey result = new SlotKey(slot);
			Class type = definition.lookup.getCategory4((byte) 1).type;
			if (type == Integer.class) {
				result.key = buffer.readInt(419239408);
			} else if (Long.class == type) {
				result.key = buffer.readLong((byte) -94);
			} else if (String.class == type) {
				result.key = buffer.readStringBytes((byte) 27);
			} else {
				if (!Encodable.class.isAssignableFrom(type)) {
					throw new IllegalStateException();
				}

				try {
					Encodable encodable = (Encodable) type.newInstance();
					encodable.decode(buffer, (byte) -66);
					result.key = encodable;
				} catch (InstantiationException e) {
				} catch (IllegalAccessException e) {
				}
			}

			return result;
		}
	}

	/**
	 * A null or empty array gives null, not an empty map; stores sharing a dataType keep only the
	 * last one.
	 */
	public static Map indexByConfigType(DefinitionStore[] stores) {
		if (null == stores || stores.length == 0) {
			return null;
		} else {
			HashMap map = new HashMap();
			DefinitionStore[] array = stores;

			for (int i = 0; i < array.length; ++i) {
				DefinitionStore store = array[i];
				map.put(store.dataType, store);
			}

			return map;
		}
	}

	/**
	 * Same steps and failure cases as readValue.
	 */
	public SlotKey readDefaultValue(PacketBuffer buffer) {
		int slot = buffer.readVarInt(-1252835220);
		AbstractStreamDecoder definition = this.loadEntry(slot, 802561109);
		if (!definition.isReadyFor(1053559497)) {
			throw new IllegalStateException("");
		} else {
			SlotKey result = new SlotKey(slot);
			Class type = definition.lookup.getCategory4((byte) 1).type;
			if (type == Integer.class) {
				result.key = buffer.readInt(917792849);
			} else if (Long.class == type) {
				result.key = buffer.readLong((byte) -95);
			} else if (String.class == type) {
				result.key = buffer.readStringBytes((byte) 4);
			} else {
				if (!Encodable.class.isAssignableFrom(type)) {
					throw new IllegalStateException();
				}

				try {
					Encodable encodable = (Encodable) type.newInstance();
					encodable.decode(buffer, (byte) -122);
					result.key = encodable;
				} catch (InstantiationException e) {
				} catch (IllegalAccessException e) {
				}
			}

			return result;
		}
	}

	/**
	 * Same steps and failure cases as readValue.
	 */
	public SlotKey readIndexedValue(PacketBuffer buffer, int dummy) {
		int slot = buffer.readVarInt(-1923111804);
		AbstractStreamDecoder definition = this.loadEntry(slot, 802561109);
		if (!definition.isReadyFor(-2026390402)) {
			throw new IllegalStateException("");
		} else {
			SlotKey result = new SlotKey(slot);
			Class type = definition.lookup.getCategory4((byte) 1).type;
			if (type == Integer.class) {
				result.key = buffer.readInt(56476559);
			} else if (Long.class == type) {
				result.key = buffer.readLong((byte) -72);
			} else if (String.class == type) {
				result.key = buffer.readStringBytes((byte) 36);
			} else {
				if (!Encodable.class.isAssignableFrom(type)) {
					throw new IllegalStateException();
				}

				try {
					Encodable encodable = (Encodable) type.newInstance();
					encodable.decode(buffer, (byte) -39);
					result.key = encodable;
				} catch (InstantiationException e) {
				} catch (IllegalAccessException e) {
				}
			}

			return result;
		}
	}

	/**
	 * Same as readTypedValue: key bytes are always consumed, and null is returned on a type
	 * mismatch or a definition that is not ready.
	 */
	public SlotKey readMatchingValue(PacketBuffer buffer, CameraRefresher expectedType) {
		int slot = buffer.readVarInt(-1873874752);
		SlotKey result = new SlotKey(slot);
		Class type = expectedType.type;
		if (Integer.class == type) {
			result.key = buffer.readInt(1675703305);
		} else if (type == Long.class) {
			result.key = buffer.readLong((byte) -29);
		} else if (type == String.class) {
			result.key = buffer.readStringBytes((byte) 14);
		} else {
			if (!Encodable.class.isAssignableFrom(type)) {
				throw new IllegalStateException();
			}

			try {
				Encodable encodable = (Encodable) type.newInstance();
				encodable.decode(buffer, (byte) -99);
				result.key = encodable;
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			}
		}

		AbstractStreamDecoder definition = this.loadEntry(slot, 802561109);
		return !definition.isReadyFor(577681613) || definition.lookup.getCategory4((byte) 1) != expectedType ? null : result;
	}

	/**
	 * Pushes the current object's fontId-derived value onto the script's int stack.
	 */
	static final void pushStackInt(ScriptState state, int dummy) {
		ObjectDef definition;
		// A paused script reads its object from altCursor instead of cursor.
		if (state.paused) {
			definition = state.altCursor.currentObject;
		} else {
			definition = state.cursor.currentObject;
		}

		// Advances the (encoded) stack pointer by one, then stores the id in the new top slot.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.fontId * -1869956369;
	}

	public static void setGlobalFlag(boolean enabled, int dummy) {
		// Static and shared: every reader of CacheSettings.enabled sees the change.
		CacheSettings.enabled = enabled;
	}
}
