/*
 * Holds a list of named Attribute entries, decoded from a PacketBuffer header and kept in a
 * growable array. The element count is kept in an encoded field. Every add or remove updates that
 * count, reshapes the array and clears the cached sorted index array. Lookups by name are linear
 * and case-insensitive, and getSortedIndices builds an index order on demand and caches it.
 */
import java.util.BitSet;

public class AttributeList extends LinkedNode {

	// Stored multiplied by -1295353935; the real value is count * -1299484335.
	public int count;
	/**
	 * Starts true, and decodeFrom can only set it, never clear it.
	 */
	boolean hasNames = true;
	public Attribute[] attributes;
	public byte type;
	/**
	 * Cache for getSortedIndices; null means it must be rebuilt.
	 */
	int[] sortedIndices;
	boolean hasLongs;
	public String name;
	public byte flags;
	long longValue;

	static {
		new BitSet(65536);
	}

	void removeAt(int index, byte garbage) {
		count -= -1295353935;
		// When the count reaches zero the array is dropped, so the next add allocates a fresh
		// array of length 5.
		if (-1299484335 * count == 0) {
			attributes = null;
		} else {
			// Shifts the entries after index down by one place; index must be below the old count.
			System.arraycopy(attributes, index + 1, attributes, index, -1299484335 * count - index);
		}

		sortedIndices = null;
	}

	public AttributeList(PacketBuffer buffer) {
		count = 0;
		name = null;
		decodeFrom(buffer, (byte) -24);
	}

	void decodeFrom(PacketBuffer data, byte garbage) {
		// This local flags byte only selects decode options. The flags field is set from a later
		// byte.
		int flags = data.readUnsignedByte((byte) -89);
		if ((flags & 1) != 0) {
			hasLongs = true;
		}

		if ((flags & 2) != 0) {
			hasNames = true;
		}

		// Without bit 4 the version is 2, so the extra per-attribute byte, read only when the
		// version is 3 or more, is not read.
		int version = 2;
		if ((flags & 4) != 0) {
			version = data.readUnsignedByte((byte) -11);
		}

		key = 3274707754001338625L * data.readLong((byte) -73);
		longValue = 5983469280955157969L * data.readLong((byte) -8);
		name = data.readCString();
		// This byte is read and discarded.
		data.readUnsignedByte((byte) -89);
		type = data.readByte(265451728);
		this.flags = data.readByte(1503056753);
		count = data.readUnsignedShort(-2005795983) * -1295353935;
		// With a count of 0, attributes is left as it was.
		if (count * -1299484335 > 0) {
			attributes = new Attribute[-1299484335 * count];
			for (int i = 0; i < count * -1299484335; i++) {
				Attribute attribute = new Attribute();
				if (hasLongs) {
					// The per-attribute long is read only to move past it in the stream.
					data.readLong((byte) -16);
				}

				if (hasNames) {
					attribute.name = data.readCString();
				}

				attribute.type = data.readByte(-903875805);
				attribute.count = -115976221 * data.readUnsignedShort(-1242394663);
				if (version >= 3) {
					data.readUnsignedByte((byte) -111);
				}

				attributes[i] = attribute;
			}
		}
	}

	void add(Attribute attribute, int garbage) {
		// When the array is full or unallocated, it grows to 5 slots past the current count: a
		// count of 5 in a length-5 array gives length 10.
		if (attributes == null || -1299484335 * count >= attributes.length) {
			resize(5 + count * -1299484335, 1910133853);
		}

		// Subtracting this constant raises the decoded count by one, and the new last slot
		// receives the entry.
		attributes[(count -= 1295353935) * -1299484335 - 1] = attribute;
		sortedIndices = null;
	}

	void resize(int size, int garbage) {
		if (attributes != null) {
			Attribute[] temp = attributes;
			attributes = new Attribute[size];
			// Only the first count entries are copied, so size must be at least count.
			System.arraycopy(temp, 0, attributes, 0, count * -1299484335);
		} else {
			attributes = new Attribute[size];
		}
	}

	public int indexOfName(String name, int garbage) {
		for (int i = 0; i < count * -1299484335; i++) {
			// The first match wins. An entry whose name is null makes equalsIgnoreCase throw.
			if (attributes[i].name.equalsIgnoreCase(name)) {
				return i;
			}
		}

		return -1;
	}

	void growTo(int n) {
		if (attributes != null) {
			Attribute[] temp = attributes;
			attributes = new Attribute[n];
			System.arraycopy(temp, 0, attributes, 0, count * -1299484335);
		} else {
			attributes = new Attribute[n];
		}
	}

	void append(Attribute attribute) {
		if (attributes == null || count * -1299484335 >= attributes.length) {
			resize(5 + count * -1299484335, 1520998610);
		}
		attributes[(count -= 1295353935) * -1299484335 - 1] = attribute;
		sortedIndices = null;
	}

	public int[] getSortedIndices(int garbage) {
		if (sortedIndices == null) {
			// Builds names and indices side by side, index i for entry i, then passes both to
			// ArraySorter.sortStringsWithInts.
			String[] names = new String[-1299484335 * count];
			sortedIndices = new int[-1299484335 * count];
			for (int i = 0; i < count * -1299484335; i++) {
				names[i] = attributes[i].name;
				sortedIndices[i] = i;
			}

			ArraySorter.sortStringsWithInts(names, sortedIndices);
		}

		// Returns the cached array itself, so changing it changes what later callers see until the
		// list is next modified.
		return sortedIndices;
	}

	void reserve(int n) {
		if (attributes != null) {
			Attribute[] temp = attributes;
			attributes = new Attribute[n];
			System.arraycopy(temp, 0, attributes, 0, count * -1299484335);
		} else {
			attributes = new Attribute[n];
		}
	}

	void push(Attribute attribute) {
		if (attributes == null || -1299484335 * count >= attributes.length) {
			resize(5 + count * -1299484335, 1110222619);
		}

		attributes[(count -= 1295353935) * -1299484335 - 1] = attribute;
		sortedIndices = null;
	}

	void removeEntryAt(int index) {
		// Performs the same removal as removeAt.
		count -= -1295353935;
		if (count * -1299484335 == 0) {
			attributes = null;
		} else {
			System.arraycopy(attributes, index + 1, attributes, index, -1299484335 * count - index);
		}

		sortedIndices = null;
	}

	void removeIndex(int index) {
		count -= -1295353935;
		if (count * -1299484335 == 0) {
			attributes = null;
		} else {
			System.arraycopy(attributes, index + 1, attributes, index, -1299484335 * count - index);
		}

		sortedIndices = null;
	}

	public int findIndex(String name) {
		for (int i = 0; i < count * -1299484335; i++) {
			if (attributes[i].name.equalsIgnoreCase(name)) {
				return i;
			}
		}

		return -1;
	}

	public int findIndexByName(String name) {
		for (int i = 0; i < -1299484335 * count; i++) {
			if (attributes[i].name.equalsIgnoreCase(name)) {
				return i;
			}
		}

		return -1;
	}

}
