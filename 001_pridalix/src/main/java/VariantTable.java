/*
 * Parses a variant table from file 0 of an archive and hands out a list of tile coordinates per
 * slot, optionally shuffled. The constructor reads a version byte and a list of category codes. If
 * the version is below 4 or the codes differ from Toggle.getCategories, the table gets no slots
 * and defaultVariant is set to 202166537. Otherwise it reads a default coordinate and per-slot
 * coordinate lists, and fills any slot the file omits with a single-entry list. The shuffle
 * methods permute a copy of a slot's list and keep the default coordinate first when one is set.
 */
import java.util.Random;

public class VariantTable {

	IndexedArchive archive;
	static final int defaultIndex = 0;
	static FlaggedEntry[] entryCache;
	/**
	 * After a successful parse, holds one entry for each slot 0..maxIndex, and the fill loop
	 * leaves every one non-null.
	 */
	VariantEntry[] variants;
	/**
	 * Stored multiplied by a constant; every reader multiplies by 532148935 and treats -1 as "no
	 * default coordinate".
	 */
	int defaultVariant;

	/**
	 * Decides from defaultVariant alone; index is not consulted.
	 */
	public boolean hasVariants(int index) {
		if (-1 != 532148935 * defaultVariant) {
			return true;
		}
		return false;
	}

	/**
	 * With no default, returns an empty, unshuffled list; otherwise a one-element list holding the
	 * default at (y, z). The constructor uses it to fill slots the file omits, and the shuffle
	 * methods use it for out-of-range indices.
	 */
	VariantEntry createSingleEntry(int y, int z, byte dummy) {
		if (532148935 * defaultVariant == -1) {
			return new VariantEntry(false, new TileCoord[0]);
		} else {
			TileCoord coord = new TileCoord(defaultVariant * 532148935, y, z);
			return new VariantEntry(false, new TileCoord[]{coord});
		}
	}

	public ComponentDecoder loadDefinition(int index, short unused) {
		// Reads file (index, 0) from the archive and decodes it into a new ComponentDecoder on
		// each call.
		byte[] data = archive.getFile(index, 0, (byte) 1);
		ComponentDecoder decoder = new ComponentDecoder();
		decoder.readComponents(new PacketBuffer(data), (byte) -63);
		return decoder;
	}

	public VariantTable(GameVariant variant, ArchiveManager archiveManager,
			IndexedArchive archive) {
		this.archive = archive;
		PacketBuffer buffer = new PacketBuffer(this.archive.getFile(0, 0,
				(byte) 1));
		// An absent or empty file yields version -1, which takes the empty-table branch instead of
		// reading past the data.
		int version = buffer.data != null && buffer.data.length >= 1 ? buffer
				.readUnsignedByte((byte) -122) : -1;
		if (version < 4) {
			variants = new VariantEntry[0];
			defaultVariant = 202166537;
		} else {
			int typeCount = buffer.readUnsignedByte((byte) -51);
			ValueType[] types = Toggle.getCategories((byte) 80);
			boolean match = true;
			// The file's category count must equal the local list's length, and each code byte
			// must equal the local code times a constant, in the same order. A single mismatch
			// stops reading and leaves the table empty.
			if (typeCount == types.length) {
				for (int idx = 0; idx < types.length; idx++) {
					int code = buffer.readUnsignedByte((byte) -54);
					if (code != types[idx].code * -590413573) {
						match = false;
						break;
					}
				}
			} else {
				match = false;
			}
			if (!match) {
				variants = new VariantEntry[0];
				defaultVariant = 202166537;
			} else {
				// entryCount is the number of slot records that follow; maxIndex sets the array
				// size, so a slot byte above maxIndex would overflow the array.
				int entryCount = buffer.readUnsignedByte((byte) -124);
				int maxIndex = buffer.readUnsignedByte((byte) -128);
				int originY;
				int originZ;
				if (version > 2) {
					// defaultVariant, originY and originZ describe the coordinate placed first in
					// every list when a default is set.
					defaultVariant = buffer.readShortSignedE(-398189042)
							* -202166537;
					originY = buffer.readInt(1996294214);
					originZ = buffer.readUnsignedShort(-1470424261);
				} else {
					defaultVariant = 202166537;
					originY = 0;
					originZ = 0;
				}
				variants = new VariantEntry[maxIndex + 1];
				for (int entry = 0; entry < entryCount; entry++) {
					int slot = buffer.readUnsignedByte((byte) -111);
					// Only a byte of exactly 1 marks the slot as shuffled.
					boolean shuffled = buffer.readUnsignedByte((byte) -51) == 1;
					int count = buffer.readUnsignedShort(-1778541136);
					TileCoord[] coords;
					// With no default, the list holds exactly count coordinates. Otherwise index 0
					// is the default at the origin, followed by the file's coordinates, so a
					// record with count 2 yields three entries.
					if (-1 == 532148935 * defaultVariant) {
						coords = new TileCoord[count];
						for (int j = 0; j < count; j++) {
							int x = buffer.readUnsignedShort(-1986976466);
							int y = buffer.readInt(-625198621);
							int z = buffer.readUnsignedShort(-1151157294);
							coords[j] = new TileCoord(x, y, z);
						}
						variants[slot] = new VariantEntry(shuffled, coords);
					} else {
						coords = new TileCoord[1 + count];
						coords[0] = new TileCoord(defaultVariant
								* 532148935, originY, originZ);
						for (int j = 0; j < count; j++) {
							int x = buffer.readUnsignedShort(-1278169239);
							int y = buffer.readInt(290372771);
							int z = buffer.readUnsignedShort(-1948770180);
							coords[j + 1] = new TileCoord(x, y, z);
						}
					}
					// If a slot is named twice, the later record wins.
					variants[slot] = new VariantEntry(shuffled, coords);
				}
				// Slots that no record named get createSingleEntry(originY, originZ), so every
				// index 0..maxIndex ends up non-null.
				for (int k = 0; k < 1 + maxIndex; k++) {
					if (variants[k] == null) {
						variants[k] = createSingleEntry(originY, originZ,
								(byte) 37);
					}
				}
			}
		}
	}

	// With a default variant set, the first entry keeps its place.
	public TileCoord[] getShuffledEntries(int index) {
		// An out-of-range index returns the list for (0, 0) instead of throwing; that list is
		// empty when no default is set.
		if (index < 0 || index >= variants.length) {
			return (createSingleEntry(0, 0, (byte) 37).entries);
		}
		VariantEntry entry = variants[index];
		// Unshuffled or single-entry lists are returned as the stored array itself, so a caller
		// that edits the result changes the table.
		if (!entry.shuffled || entry.entries.length <= 1) {
			return entry.entries;
		}
		// start is 1 when a default is set, which leaves copy[0] untouched.
		int start = -1 == defaultVariant * 532148935 ? 0 : 1;
		// An unseeded Random gives a different order on each call.
		Random random = new Random();
		TileCoord[] copy = new TileCoord[entry.entries.length];
		// Shuffling a copy keeps the stored order intact for later calls.
		System.arraycopy(entry.entries, 0, copy, 0, copy.length);
		for (int j = start; j < copy.length; j++) {
			// The swap target is offset by start. With 4 entries and a default, the bound is 4 - 1
			// = 3 and 1 is added, so swaps stay among indices 1..3 when the result lies below the
			// bound.
			int swap = TileFlags.randomBelow(random,
					copy.length - start, -545026819)
					+ start;
			TileCoord tmp = copy[j];
			copy[j] = copy[swap];
			copy[swap] = tmp;
		}
		return copy;
	}

	/**
	 * Gives the same result as createSingleEntry for the same y and z.
	 */
	VariantEntry createSingleEntryAlt(int y, int z) {
		if (532148935 * defaultVariant == -1) {
			return new VariantEntry(false, new TileCoord[0]);
		} else {
			TileCoord coord = new TileCoord(defaultVariant * 532148935, y, z);
			return new VariantEntry(false, new TileCoord[]{coord});
		}
	}

	/**
	 * Same as loadDefinition apart from the byte passed to readComponents.
	 */
	public ComponentDecoder loadDefinitionAlt(int index) {
		byte[] data = archive.getFile(index, 0, (byte) 1);
		ComponentDecoder decoder = new ComponentDecoder();
		decoder.readComponents(new PacketBuffer(data), (byte) 9);
		return decoder;
	}

	/**
	 * Same as loadDefinition apart from the byte passed to readComponents.
	 */
	public ComponentDecoder loadDefinitionAlt2(int index) {
		byte[] data = archive.getFile(index, 0, (byte) 1);
		ComponentDecoder decoder = new ComponentDecoder();
		decoder.readComponents(new PacketBuffer(data), (byte) -52);
		return decoder;
	}

	/**
	 * Same steps as getShuffledEntries: the range fallback, the shared array for unshuffled lists,
	 * and otherwise a shuffled copy with any default kept first.
	 */
	public TileCoord[] getShuffledEntriesCopy(int index) {
		if (index < 0 || index >= variants.length) {
			return (createSingleEntry(0, 0, (byte) 37).entries);
		}
		VariantEntry entry = variants[index];
		if (!entry.shuffled || entry.entries.length <= 1) {
			return entry.entries;
		}
		int start = -1 == defaultVariant * 532148935 ? 0 : 1;
		Random random = new Random();
		TileCoord[] copy = new TileCoord[entry.entries.length];
		System.arraycopy(entry.entries, 0, copy, 0, copy.length);
		for (int j = start; j < copy.length; j++) {
			int swap = TileFlags.randomBelow(random,
					copy.length - start, -545026819)
					+ start;
			TileCoord tmp = copy[j];
			copy[j] = copy[swap];
			copy[swap] = tmp;
		}
		return copy;
	}

	/**
	 * Same test as hasVariants.
	 */
	public boolean hasVariantsCheck() {
		if (-1 != 532148935 * defaultVariant) {
			return true;
		}
		return false;
	}

	/**
	 * Same steps and results as getShuffledEntries.
	 */
	public TileCoord[] getShuffledEntriesAlt(int index) {
		if (index < 0 || index >= variants.length) {
			return (createSingleEntry(0, 0, (byte) 37).entries);
		}
		VariantEntry entry = variants[index];
		if (!entry.shuffled || entry.entries.length <= 1) {
			return entry.entries;
		}
		int start = -1 == defaultVariant * 532148935 ? 0 : 1;
		Random random = new Random();
		TileCoord[] copy = new TileCoord[entry.entries.length];
		System.arraycopy(entry.entries, 0, copy, 0, copy.length);
		for (int j = start; j < copy.length; j++) {
			int swap = TileFlags.randomBelow(random,
					copy.length - start, -545026819)
					+ start;
			TileCoord tmp = copy[j];
			copy[j] = copy[swap];
			copy[swap] = tmp;
		}
		return copy;
	}

	/**
	 * Same test as hasVariants.
	 */
	public boolean hasVariantsFlag() {
		if (-1 != 532148935 * defaultVariant) {
			return true;
		}
		return false;
	}

	/**
	 * Same steps and results as getShuffledEntries.
	 */
	public TileCoord[] getShuffledEntriesAlt2(int index, int unused) {
		if (index < 0 || index >= variants.length) {
			return (createSingleEntry(0, 0, (byte) 37).entries);
		}
		VariantEntry entry = variants[index];
		if (!entry.shuffled || entry.entries.length <= 1) {
			return entry.entries;
		}
		int start = -1 == defaultVariant * 532148935 ? 0 : 1;
		Random random = new Random();
		TileCoord[] copy = new TileCoord[entry.entries.length];
		System.arraycopy(entry.entries, 0, copy, 0, copy.length);
		for (int j = start; j < copy.length; j++) {
			int swap = TileFlags.randomBelow(random,
					copy.length - start, -545026819)
					+ start;
			TileCoord tmp = copy[j];
			copy[j] = copy[swap];
			copy[swap] = tmp;
		}
		return copy;
	}

	static final void runActionIfType5(ObjectDefinition def,
			ServerContext context, ScriptState state, int unused) {
		// Runs the action only when the definition's type field times a constant equals 5; any
		// other type does nothing.
		if (def.defType * -235397643 == 5) {
			ScriptOps5.runAction(def, context, state, (byte) -75);
		}
	}

	static final void pushCharAt(ScriptState state, byte dummy) {
		// Reads a string id and a character index from two adjacent stack slots, fetches that
		// string from the table, and writes its character at index to the stack as an int. An
		// index outside the chars array throws.
		state.intStackPointer -= -1814194914;
		int text = state.intStack[699208815 * state.intStackPointer];
		int index = state.intStack[699208815 * state.intStackPointer + 1];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = StringTableHolder.stringTable
				.getString(text, -1737837609).chars[index];
	}
}
