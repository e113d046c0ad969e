/*
 * Parses a header file from an archive into per-index arrays of LocEntry variants and hands them
 * out, shuffled when a variant allows it. The constructor reads file 0: a revision byte, then a
 * channel list that must match Toggle.getCategories, then variant records. Each record's index
 * byte picks a slot in an array sized by a stored maximum. An optional base type puts a fixed
 * leading entry in every slot, and that entry keeps its place when shuffling. Other methods decode
 * single archive files into ComponentDecoder objects and run two script steps.
 */
import java.util.Random;

public class LocVariants {
    /**
     * After construction no slot is null: either the array is empty, or every gap has been filled
     * with a default entry.
     */
    TextCodec[] variants;
    ArchiveCache archive;
    static final int defaultIndex = 0;
    /**
     * Stored scaled; every test multiplies it by 532148935 and compares the result with -1 to
     * decide whether a base type is in use.
     */
    int baseType;
    static FlaggedDefinition[] flaggedDefinitions;

    public boolean hasBaseType(int ignored) {
        return -1 != 532148935 * this.baseType;
    }

    TextCodec createDefaultEntry(int id, int orientation, byte cycleDelta) {
        LocEntry defaultEntry;
        // Without a base type the result holds no entries. With one, it holds a single unshuffled
        // entry of the base type with the given id and orientation.
        if (this.baseType * 532148935 == -1) {
            return new TextCodec(false, new LocEntry[0]);
        } else {
            defaultEntry = new LocEntry(this.baseType * 532148935, id, orientation);
            return new TextCodec(false, new LocEntry[]{defaultEntry});
        }
    }

    /**
     * Reads the archive file for this index and decodes all of it into a new ComponentDecoder;
     * loadDefinitionBytes and loadDefinitionRaw do the same and differ only in the last byte
     * argument.
     */
    public ComponentDecoder loadDefinition(int index, short ignored) {
        byte[] data = this.archive.readFileSimple(index, 0, (byte) 1);
        ComponentDecoder definition = new ComponentDecoder();
        definition.readComponents(new PacketBuffer(data), (byte) -63);
        return definition;
    }

    public LocVariants(Product gameProduct, Language language, ArchiveCache archive) {
        this.archive = archive;
        PacketBuffer buffer = new PacketBuffer(this.archive.readFileSimple(0, 0, (byte) 1));
        // A null or empty file gives revision -1, which takes the empty path below.
        int revision = buffer.data != null && buffer.data.length >= 1 ? buffer.readUnsignedByte((byte) -122) : -1;
        if (revision < 4) {
            this.variants = new TextCodec[0];
            this.baseType = 202166537;
        } else {
            // This byte is the stored channel count, which must equal the number of known channels
            // before any channel ids are read.
            int storedRevision = buffer.readUnsignedByte((byte) -51);
            ValueType[] channels = Toggle.getCategories((byte) 80);
            boolean hasChannels = true;
            // The stored channel ids must match the known channels exactly.
            if (storedRevision == channels.length) {
                for (int i = 0; i < channels.length; ++i) {
                    int val = buffer.readUnsignedByte((byte) -54);
                    if (val != channels[i].code * -590413573) {
                        hasChannels = false;
                        break;
                    }
                }
            } else {
                hasChannels = false;
            }

            if (hasChannels) {
                // variantCount is how many records follow, and maxType sizes the array at maxType
                // plus 1, so a record index above maxType throws.
                int variantCount = buffer.readUnsignedByte((byte) -124);
                int maxType = buffer.readUnsignedByte((byte) -128);
                int defaultType = 0;
                int defaultOrientation = 0;
                // Reads the base type with readShortSignedE, then defaultType as an int and
                // defaultOrientation as an unsigned short; these defaults feed both the leading
                // base entries and the gap fillers.
                if (revision > 2) {
                    this.baseType = buffer.readShortSignedE(-398189042) * -202166537;
                    defaultType = buffer.readInt(1996294214);
                    defaultOrientation = buffer.readUnsignedShort(-1470424261);
                } else {
                    this.baseType = 202166537;
                }

                this.variants = new TextCodec[maxType + 1];

                for (int i = 0; i < variantCount; ++i) {
                    // Each record is an index byte, a shuffle flag that is true only for the value
                    // 1, an unsigned short count, and then count triples of type, id and
                    // orientation. A repeated index overwrites the earlier record.
                    int index = buffer.readUnsignedByte((byte) -111);
                    boolean shuffle = buffer.readUnsignedByte((byte) -51) == 1;
                    int count = buffer.readUnsignedShort(-1778541136);
                    LocEntry[] entries;
                    if (-1 == 532148935 * this.baseType) {
                        entries = new LocEntry[count];

                        for (int j = 0; j < count; ++j) {
                            int type = buffer.readUnsignedShort(-1986976466);
                            int id = buffer.readInt(-625198621);
                            int orientation = buffer.readUnsignedShort(-1151157294);
                            entries[j] = new LocEntry(type, id, orientation);
                        }

                        this.variants[index] = new TextCodec(shuffle, entries);
                    } else {
                        entries = new LocEntry[count + 1];
                        // The base entry takes slot 0 and the record's triples move up by one, so
                        // a count of 3 gives 4 entries.
                        entries[0] = new LocEntry(this.baseType * 532148935, defaultType, defaultOrientation);

                        for (int j = 0; j < count; ++j) {
                            int type = buffer.readUnsignedShort(-1278169239);
                            int id = buffer.readInt(290372771);
                            int orientation = buffer.readUnsignedShort(-1948770180);
                            entries[j + 1] = new LocEntry(type, id, orientation);
                        }
                    }

                    this.variants[index] = new TextCodec(shuffle, entries);
                }

                for (int i = 0; i < this.variants.length; ++i) {
                    if (this.variants[i] == null) {
                        // A slot that no record filled gets the entries of createDefaultEntry with
                        // defaultType as the id, which is an empty array when no base type is set.
                        this.variants[i] = this.createDefaultEntry(defaultType, defaultOrientation, (byte) 37);
                    }
                }
            } else {
                this.variants = new TextCodec[0];
                this.baseType = 202166537;
            }
        }
    }

    public LocEntry[] getShuffledVariants(int index) {
        // An index outside the array, which covers every index when the array is empty, returns
        // the entries of createDefaultEntry(0, 0): none without a base type, or one base entry
        // with id 0 and orientation 0.
        if (index >= 0 && index < this.variants.length) {
            TextCodec codec = this.variants[index];
            if (codec.enabled && codec.locEntries.length > 1) {
                // With a base type the first entry keeps its place.
                int offset = -1 == this.baseType * 532148935 ? 0 : 1;
                // A new unseeded Random is made on each call, so two calls can give different
                // orders.
                Random rng = new Random();
                LocEntry[] shuffled = new LocEntry[codec.locEntries.length];
                System.arraycopy(codec.locEntries, 0, shuffled, 0, shuffled.length);

                for (int i = offset; i < shuffled.length; ++i) {
                    // Each position from offset onward is swapped with a drawn position:
                    // nextBoundedInt gets the bound length minus offset, and offset is added to
                    // the result. With 4 entries and a base type, offset is 1 and the bound passed
                    // is 3.
                    int swapIndex = TileFlagMap.nextBoundedInt(rng, shuffled.length - offset, -545026819) + offset;
                    LocEntry temp = shuffled[i];
                    shuffled[i] = shuffled[swapIndex];
                    shuffled[swapIndex] = temp;
                }

                return shuffled;
            } else {
                // A disabled or single-entry variant returns the stored array itself, not a copy,
                // so callers must not modify it.
                return codec.locEntries;
            }
        } else {
            return this.createDefaultEntry(0, 0, (byte) 37).locEntries;
        }
    }

    /**
     * Builds the same result as createDefaultEntry.
     */
    TextCodec createFixedEntry(int id, int orientation) {
        LocEntry defaultEntry;
        if (this.baseType * 532148935 == -1) {
            return new TextCodec(false, new LocEntry[0]);
        } else {
            defaultEntry = new LocEntry(this.baseType * 532148935, id, orientation);
            return new TextCodec(false, new LocEntry[]{defaultEntry});
        }
    }

    public ComponentDecoder loadDefinitionBytes(int index) {
        byte[] data = this.archive.readFileSimple(index, 0, (byte) 1);
        ComponentDecoder definition = new ComponentDecoder();
        definition.readComponents(new PacketBuffer(data), (byte) 9);
        return definition;
    }

    public ComponentDecoder loadDefinitionRaw(int index) {
        byte[] data = this.archive.readFileSimple(index, 0, (byte) 1);
        ComponentDecoder definition = new ComponentDecoder();
        definition.readComponents(new PacketBuffer(data), (byte) -52);
        return definition;
    }

    /**
     * Runs the same steps as getShuffledVariants, as do getShuffledVariantsAlt and
     * getShuffledVariantsOffset.
     */
    public LocEntry[] getShuffledVariantsCopy(int index) {
        if (index >= 0 && index < this.variants.length) {
            TextCodec codec = this.variants[index];
            if (codec.enabled && codec.locEntries.length > 1) {
                int offset = -1 == this.baseType * 532148935 ? 0 : 1;
                Random rng = new Random();
                LocEntry[] shuffled = new LocEntry[codec.locEntries.length];
                System.arraycopy(codec.locEntries, 0, shuffled, 0, shuffled.length);

                for (int i = offset; i < shuffled.length; ++i) {
                    int swapIndex = TileFlagMap.nextBoundedInt(rng, shuffled.length - offset, -545026819) + offset;
                    LocEntry temp = shuffled[i];
                    shuffled[i] = shuffled[swapIndex];
                    shuffled[swapIndex] = temp;
                }

                return shuffled;
            } else {
                return codec.locEntries;
            }
        } else {
            return this.createDefaultEntry(0, 0, (byte) 37).locEntries;
        }
    }

    public boolean hasBaseTypeSet() {
        return -1 != 532148935 * this.baseType;
    }

    public LocEntry[] getShuffledVariantsAlt(int index) {
        if (index >= 0 && index < this.variants.length) {
            TextCodec entry = this.variants[index];
            if (entry.enabled && entry.locEntries.length > 1) {
                int start = -1 == this.baseType * 532148935 ? 0 : 1;
                Random rng = new Random();
                LocEntry[] copy = new LocEntry[entry.locEntries.length];
                System.arraycopy(entry.locEntries, 0, copy, 0, copy.length);

                for (int i = start; i < copy.length; ++i) {
                    int swapIndex = TileFlagMap.nextBoundedInt(rng, copy.length - start, -545026819) + start;
                    LocEntry temp = copy[i];
                    copy[i] = copy[swapIndex];
                    copy[swapIndex] = temp;
                }

                return copy;
            } else {
                return entry.locEntries;
            }
        } else {
            return this.createDefaultEntry(0, 0, (byte) 37).locEntries;
        }
    }

    public boolean hasBaseTypeDefined() {
        return -1 != 532148935 * this.baseType;
    }

    public LocEntry[] getShuffledVariantsOffset(int index, int ignored) {
        if (index >= 0 && index < this.variants.length) {
            TextCodec entry = this.variants[index];
            if (entry.enabled && entry.locEntries.length > 1) {
                int start = -1 == this.baseType * 532148935 ? 0 : 1;
                Random rng = new Random();
                LocEntry[] copy = new LocEntry[entry.locEntries.length];
                System.arraycopy(entry.locEntries, 0, copy, 0, copy.length);

                for (int i = start; i < copy.length; ++i) {
                    int swapIndex = TileFlagMap.nextBoundedInt(rng, copy.length - start, -545026819) + start;
                    LocEntry temp = copy[i];
                    copy[i] = copy[swapIndex];
                    copy[swapIndex] = temp;
                }

                return copy;
            } else {
                return entry.locEntries;
            }
        } else {
            return this.createDefaultEntry(0, 0, (byte) 37).locEntries;
        }
    }

    static final void handleStateFive(ObjectDef def, FrameSet frameSet, ScriptState state, int ignored) {
        // Only definitions whose scaled widgetType equals 5 reach setMenuOption; any other
        // definition returns with no effect.
        if (def.widgetType * -235397643 != 5) {
            return;
        }

        DialogState.setMenuOption(def, frameSet, state, (byte) -75);
    }

    static final void pushCharAt(ScriptState state, byte ignored) {
        state.intStackPointer -= -1814194914;
        int tableId = state.intStack[699208815 * state.intStackPointer];
        int charIndex = state.intStack[699208815 * state.intStackPointer + 1];
        // The table id and char index come from two adjacent slots. The char found is widened to
        // int and stored below the adjusted pointer, and a charIndex past the table's length
        // throws.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = CharTableHolder.charTables.getTable(tableId, -1737837609).chars[charIndex];
    }
}
