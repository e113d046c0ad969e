/**
 * Assembles a composite model from one part per slot and caches it in two static caches shared by
 * all instances, keyed by a 64-bit hash of every input that shapes the model. Each slot value is 0
 * when empty, carries bit 30 when its low 30 bits are an id resolved through Dispatcher, or bit 31
 * when they are an id fetched through SpriteDrawer. Every setter that changes an input then calls
 * rehash, so the stored hash keeps up with the slots, frame transforms, ten frame values and
 * alternate flag. The slot-list getters use that hash as their cache key and build only on a miss
 * or a flag mismatch. The animated getters always return a copy, and the plain ones return a copy
 * only when a modifier must be applied; when a decoded override id other than -1 is set, the
 * getters hand the whole request to SequenceLoader. Static script handlers, a Windows-1252 byte
 * mapping and a pending-removal drain also live here and leave the model state alone.
 */
public class ModelAssembler {

    /**
     * Tag bit 30 (1073741824): a slot value carrying it holds, in its low 30 bits, a definition id
     * resolved through Dispatcher.loadLocDefinition.
     */
    public static final int FLAG_TYPE_A = 1 << 30;
    /**
     * Clears both tag bits and leaves the 30-bit id, the same value as the literal 1073741823
     * applied when a tagged slot is resolved.
     */
    static final int FLAG_ID_MASK = 0x3FFFFFFF;
    /**
     * Recolour targets indexed as [group][source][frameValue]. For each of the ten groups the
     * frame value picks one replacement per source colour, and a frame value at or past a row's
     * length leaves that source colour as it is.
     */
    public static short[][][] recolourTargets;
    /**
     * Tag bit 31 (-2147483648 as an int): a slot value carrying it is resolved through
     * SpriteDrawer.get instead. Because this is the sign bit, such slot values are negative.
     */
    public static final int FLAG_TYPE_B = 1 << 31;
    /**
     * Kept in scaled form: setDefinition stores the id times -871533117 and every read multiplies
     * by 1156260587, so any new access has to use the same factors. A decoded -1 makes the
     * animated getters skip the per-slot definition, along with its offsets and matrices.
     */
    int modelId;
    /**
     * Per-slot transforms, indexed in step with slotValues. A null array or a null entry means
     * that slot is built without one. Their model, recolour and retexture arrays all feed the
     * hash.
     */
    FrameTransform[] frameTransforms;
    /**
     * Ten frame values, each one choosing a recolour target for its group. Every hash and build
     * pass reads indices 0 to 9, so the array needs at least ten entries.
     */
    public int[] frameValues;
    /**
     * Selects the alternate model arrays of each frame transform when hashing, and the alternate
     * body or basic model when parts are loaded. It is hashed last, as 0 or 1.
     */
    public boolean alternate;
    /**
     * Scaled like modelId: setDefinition stores 253032167 times the id and the getters decode it
     * with -1812611881. The initial value is 253032167 times -1, the same value setDefinition
     * writes for an id of -1. Whenever the decoded value is not -1, each getter that checks it
     * hands the request to SequenceLoader.
     */
    public int overrideId = -253032167;
    /**
     * Stored multiplied by 6905603452088622613. Every reader multiplies by 7003171687706116413
     * before using it as a cache key or feeding it into the next hash step.
     */
    long hash;
    /**
     * Key of the last animated model put in the cache, stored times -4095819408789799007 and read
     * times 2025256392279893089. The animated getters fall back to that model while the parts of a
     * new one are still loading.
     */
    long lastHash;
    /**
     * One tagged value per slot. Its length sets the size of the parts array and the number of
     * slots hashed. Setters write into this array in place, so it has to be non-null once a
     * definition is set.
     */
    int[] slotValues;
    /**
     * Turns the slot argument of setSlotSpot and setSlotSpotIndexed into the slot that is actually
     * written. It is filled by the static initialiser.
     */
    static int[] slotIndexMap;
    /**
     * Shared by every instance and thread. Each get, put, clear, remove and reset runs under a
     * lock on the cache object itself, and the lock is held only for that call.
     */
    static Cache animatedCache;
    /**
     * Holds models from the plain getters, keyed either by an instance hash or by the packed ids
     * of getSlotModel, so both kinds of key live in one cache.
     */
    static Cache plainCache;
    public static int sharedCounter;

    // Table-driven hash over everything that shapes the assembled model; the result is the cache key.
    void updateHash() {
        // Every step below is one byte of a table hash. The decoded state is shifted right 8 bits
        // and XORed with the table entry chosen by the low byte of (state XOR input), and the
        // result is then scaled again for storage. Wider inputs are fed high byte first. The
        // result matches rehash and recomputeHash, which repeat these steps.
        long[] table = Buffer.crc64Table;
        // -6905603452088622613 is the storage factor times -1, so the state starts in the same
        // scaled form that every later step writes.
        this.hash = -6905603452088622613L;
        // modelId adds two bytes: bits 8 to 15 here, then the low byte. Any higher bits never
        // reach the hash.
        this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (1156260587 * this.modelId) >> 8) & 255L)]);
        this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (1156260587 * this.modelId)) & 255L)]);

        int i;
        // Each slot adds all four bytes, so the tag bits in the top byte separate an item from a
        // spot with the same low bits. For example, item 1234, stored as 1073743058, feeds the
        // bytes 64, 0, 4 and 210.
        for (i = 0; i < this.slotValues.length; ++i) {
            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.slotValues[i] >> 24)) & 255L)]);
            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.slotValues[i] >> 16)) & 255L)]);
            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.slotValues[i] >> 8)) & 255L)]);
            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) this.slotValues[i]) & 255L)]);
        }

        // Each transform entry adds only its low two bytes. For models, only the pair matching the
        // current alternate flag is hashed.
        if (this.frameTransforms != null) {
            for (i = 0; i < this.frameTransforms.length; ++i) {
                // Null entries add nothing, so a null transform hashes the same as a missing
                // transform array.
                if (this.frameTransforms[i] != null) {
                    int[] primary;
                    int[] secondary;
                    if (this.alternate) {
                        primary = this.frameTransforms[i].alternateModels;
                        secondary = this.frameTransforms[i].alternateSecondaryModels;
                    } else {
                        primary = this.frameTransforms[i].models;
                        secondary = this.frameTransforms[i].secondaryModels;
                    }

                    int j;
                    if (primary != null) {
                        for (j = 0; j < primary.length; ++j) {
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (primary[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) primary[j]) & 255L)]);
                        }
                    }

                    if (secondary != null) {
                        for (j = 0; j < secondary.length; ++j) {
                            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (secondary[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((7003171687706116413L * this.hash ^ (long) secondary[j]) & 255L)]);
                        }
                    }

                    if (this.frameTransforms[i].recolours != null) {
                        for (j = 0; j < this.frameTransforms[i].recolours.length; ++j) {
                            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.frameTransforms[i].recolours[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) this.frameTransforms[i].recolours[j]) & 255L)]);
                        }
                    }

                    if (this.frameTransforms[i].retextures != null) {
                        for (j = 0; j < this.frameTransforms[i].retextures.length; ++j) {
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.frameTransforms[i].retextures[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((7003171687706116413L * this.hash ^ (long) this.frameTransforms[i].retextures[j]) & 255L)]);
                        }
                    }
                }
            }
        }

        // Only the low byte of each of the ten frame values reaches the hash. For example, 3 and
        // 259 feed the same byte.
        for (i = 0; i < 10; ++i) {
            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) this.frameValues[i]) & 255L)]);
        }

        // The alternate flag goes in last, as the byte 0 or 1.
        this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.alternate ? 1 : 0)) & 255L)]);
    }

    /**
     * Replaces every hashed input at once and then rehashes. The three arrays are kept by
     * reference, so later changes made directly to them leave hash out of date until some setter
     * runs rehash. The last argument is never read.
     */
    public void setDefinition(int id, int[] slots, FrameTransform[] transforms, int[] values, boolean alternate, int overrideId, int unused) {
        // The comparison is made on the decoded value, and the scaled id is written only when it
        // changes.
        if (id != 1156260587 * this.modelId) {
            this.modelId = -871533117 * id;
        }

        this.slotValues = slots;
        this.frameTransforms = transforms;
        this.frameValues = values;
        this.alternate = alternate;
        // Passing -1 stores -253032167, the field's initial value.
        this.overrideId = 253032167 * overrideId;
        // Has to come after all the assignments because it reads every one of them.
        this.rehash(-1566146315);
    }

    /**
     * Changes one frame value and rehashes, which moves later lookups to a different cache key.
     * Indices 10 and above are stored but never read by the hash or by the recolour passes.
     */
    public void setAnimFrame(int index, int value, byte unused) {
        this.frameValues[index] = value;
        this.rehash(-1727996237);
    }

    /**
     * Switching alternate changes which model arrays are hashed and loaded, so rehash follows
     * straight away.
     */
    public void setAlternate(boolean alternate, int unused) {
        this.alternate = alternate;
        this.rehash(-1207751823);
    }

    /**
     * -1 empties the slot. Any other id is stored tagged with bit 30, but only when Dispatcher
     * resolves it; an unresolved id leaves both the slot and the hash unchanged. For example, id
     * 1234 is stored as 1073743058. The last argument is never read.
     */
    public void setSlotItem(int slot, int itemId, Dispatcher dispatcher, int unused) {
        if (-1 == itemId) {
            this.slotValues[slot] = 0;
            this.rehash(-1116558613);
        } else if (dispatcher.loadLocDefinition(itemId, (byte) -47) != null) {
            this.slotValues[slot] = itemId | 1073741824;
            this.rehash(-1116558613);
        }

    }

    /**
     * The hash that every setter refreshes, with the same steps and result as updateHash. It reads
     * modelId, slotValues, frameTransforms, the first ten frameValues and alternate, so slotValues
     * and frameValues have to be non-null. The argument is never read.
     */
    void rehash(int unused) {
        long[] table = Buffer.crc64Table;
        this.hash = -6905603452088622613L;
        // Bits 8 to 15 of the decoded modelId, then its low byte.
        this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (1156260587 * this.modelId) >> 8) & 255L)]);
        this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (1156260587 * this.modelId)) & 255L)]);

        int i;
        for (i = 0; i < this.slotValues.length; ++i) {
            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.slotValues[i] >> 24)) & 255L)]);
            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.slotValues[i] >> 16)) & 255L)]);
            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.slotValues[i] >> 8)) & 255L)]);
            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((7003171687706116413L * this.hash ^ (long) this.slotValues[i]) & 255L)]);
        }

        // Null transform entries add nothing, and the alternate flag decides which model pair is
        // fed.
        if (this.frameTransforms != null) {
            for (i = 0; i < this.frameTransforms.length; ++i) {
                if (this.frameTransforms[i] != null) {
                    int[] primary;
                    int[] secondary;
                    if (this.alternate) {
                        primary = this.frameTransforms[i].alternateModels;
                        secondary = this.frameTransforms[i].alternateSecondaryModels;
                    } else {
                        primary = this.frameTransforms[i].models;
                        secondary = this.frameTransforms[i].secondaryModels;
                    }

                    int j;
                    if (primary != null) {
                        for (j = 0; j < primary.length; ++j) {
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (primary[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((7003171687706116413L * this.hash ^ (long) primary[j]) & 255L)]);
                        }
                    }

                    if (secondary != null) {
                        for (j = 0; j < secondary.length; ++j) {
                            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (secondary[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((7003171687706116413L * this.hash ^ (long) secondary[j]) & 255L)]);
                        }
                    }

                    if (this.frameTransforms[i].recolours != null) {
                        for (j = 0; j < this.frameTransforms[i].recolours.length; ++j) {
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.frameTransforms[i].recolours[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) this.frameTransforms[i].recolours[j]) & 255L)]);
                        }
                    }

                    if (this.frameTransforms[i].retextures != null) {
                        for (j = 0; j < this.frameTransforms[i].retextures.length; ++j) {
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.frameTransforms[i].retextures[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((7003171687706116413L * this.hash ^ (long) this.frameTransforms[i].retextures[j]) & 255L)]);
                        }
                    }
                }
            }
        }

        // Low byte only for each frame value, as in updateHash.
        for (i = 0; i < 10; ++i) {
            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((7003171687706116413L * this.hash ^ (long) this.frameValues[i]) & 255L)]);
        }

        this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.alternate ? 1 : 0)) & 255L)]);
    }

    /**
     * Returns a new copy of the assembled body model with the part transforms and modifiers
     * applied. It returns null when parts are still loading and no compatible earlier model is
     * cached. The cache key is the decoded hash, changed by XOR when the primary modifier supplies
     * replacement ids. The build leaves gaps so that part i stays at index i, which the per-slot
     * offsets, matrices and bit masks rely on. The last argument is never read.
     */
    public Model getAnimatedModel(RenderContext2 context, int flags, ConfigContext configContext, SpriteDrawer spriteDrawer, SequenceLoader sequenceLoader, Dispatcher dispatcher, StateProvider stateProvider, ValueProvider valueProvider, ModelModifier primaryModifier, ModelModifier secondaryModifier, ModelModifier[] partModifiers, int[] partAngles, int baseAngle, boolean cacheResult, ConfigDefinition config, byte unused) {
        // A decoded override id other than -1 sends the whole request to the SequenceLoader entry
        // and ignores the slots.
        if (-1812611881 * this.overrideId != -1) {
            return sequenceLoader.get(-1812611881 * this.overrideId, (byte) -110).getAnimatedModel(context, flags, configContext, stateProvider, valueProvider, primaryModifier, secondaryModifier, partModifiers, partAngles, baseAngle, null, -1065600282);
        } else {
            // Begins with the caller's flags and adds every flag the modifiers and rotation need.
            // A cached model is reused only when compareFlags returns 0 for these flags.
            int requiredFlags = flags;
            long key = this.hash * 7003171687706116413L;
            // Points at the instance array until an override needs changes. The copy below is made
            // before any write, so the stored slots and hash are never altered here.
            int[] slots = this.slotValues;
            boolean primaryOverridden = false;
            boolean secondaryOverridden = false;
            if (primaryModifier != null) {
                ObjectDefinition7 override = primaryModifier.getObjectDefinition(-1282652303);
                // A replacement counts only when its decoded value is non-negative. When both
                // values are negative, slots and key stay as they are.
                if (override != null && (700099735 * override.minimapWidth >= 0 || 21593369 * override.minimapHeight >= 0)) {
                    slots = new int[this.slotValues.length];

                    for (int i = 0; i < slots.length; ++i) {
                        slots[i] = this.slotValues[i];
                    }

                    // The primary replacement needs a non-negative value and a decoded
                    // config.heightOffset other than -1; that index names the slot being replaced.
                    if (override.minimapWidth * 700099735 >= 0 && -1 != config.heightOffset * 1534130447) {
                        primaryOverridden = true;
                        // The value 65535 empties the named slot and every slot listed in
                        // primaryHiddenSlots, and flips all upper 32 bits of the key so that it
                        // differs from the key of the unchanged slots.
                        if (65535 == override.minimapWidth * 700099735) {
                            slots[1534130447 * config.heightOffset] = 0;

                            // The slots listed by the config are cleared in both branches. Only
                            // the named slot differs between them.
                            for (int i = 0; i < config.primaryHiddenSlots.length; ++i) {
                                slots[config.primaryHiddenSlots[i]] = 0;
                            }

                            key ^= -4294967296L;
                        } else {
                            // Any other value becomes an item in the named slot. For example, 100
                            // is stored as 1073741924, and that value is XORed into the upper half
                            // of the key.
                            slots[1534130447 * config.heightOffset] = 700099735 * override.minimapWidth | 1073741824;

                            for (int i = 0; i < config.primaryHiddenSlots.length; ++i) {
                                slots[config.primaryHiddenSlots[i]] = 0;
                            }

                            key ^= (long) slots[config.heightOffset * 1534130447] << 32;
                        }
                    }

                    // The secondary replacement works the same way, using the slot named by
                    // config.priority and secondaryHiddenSlots, but it changes the lower 32 bits
                    // of the key. Both halves can change in one call.
                    if (override.minimapHeight * 21593369 >= 0 && -1 != -644698961 * config.priority) {
                        secondaryOverridden = true;
                        if (65535 == override.minimapHeight * 21593369) {
                            slots[config.priority * -644698961] = 0;

                            for (int i = 0; i < config.secondaryHiddenSlots.length; ++i) {
                                slots[config.secondaryHiddenSlots[i]] = 0;
                            }

                            key ^= 4294967295L;
                        } else {
                            slots[-644698961 * config.priority] = override.minimapHeight * 21593369 | 1073741824;

                            for (int i = 0; i < config.secondaryHiddenSlots.length; ++i) {
                                slots[config.secondaryHiddenSlots[i]] = 0;
                            }

                            // The stored value is non-negative, since it is a non-negative value
                            // with bit 30 set, so widening it to long leaves the upper half of the
                            // key alone.
                            key ^= (long) slots[config.priority * -644698961];
                        }
                    }
                }
            }

            // modified and rotated decide whether the returned copy needs any post-processing at
            // all.
            boolean modified = false;
            int partCount = partModifiers != null ? partModifiers.length : 0;

            int i;
            // Each present part modifier adds its required flags and marks the result as modified.
            // partCount is 0 when the array is null.
            for (i = 0; i < partCount; ++i) {
                if (partModifiers[i] != null) {
                    requiredFlags |= partModifiers[i].getRequiredFlags((byte) 0);
                    modified = true;
                }
            }

            if (primaryModifier != null) {
                requiredFlags |= primaryModifier.getRequiredFlags((byte) 0);
                modified = true;
            }

            if (secondaryModifier != null) {
                requiredFlags |= secondaryModifier.getRequiredFlags((byte) 0);
                modified = true;
            }

            boolean rotated = false;
            // Any angle other than -1 marks the result as rotated and adds flag 32. An angle of -1
            // leaves that part in its built orientation.
            if (partAngles != null) {
                for (i = 0; i < partAngles.length; ++i) {
                    if (partAngles[i] != -1) {
                        requiredFlags |= 32;
                        rotated = true;
                    }
                }
            }

            Model model;
            // The lock covers only the lookup. The build below runs without it, so two threads
            // that miss on the same key can both build.
            synchronized(animatedCache) {
                model = (Model) animatedCache.get(key);
            }

            ObjectDefinition6 definition = null;
            // The per-slot definition supplies the offsets and matrices used below. A decoded
            // modelId of -1 leaves it null, and both of those steps are then skipped.
            if (-1 != 1156260587 * this.modelId) {
                definition = configContext.getDefinition(1156260587 * this.modelId, 166385132);
            }

            // Rebuilds on a miss, or when the cached model lacks required flags. mergeFlags then
            // widens the request with the cached model's flags, so the new model also meets the
            // needs of the earlier callers.
            if (model == null || context.compareFlags(model.getFlags(), requiredFlags) != 0) {
                if (model != null) {
                    requiredFlags = context.mergeFlags(requiredFlags, model.getFlags());
                }

                int buildFlags = requiredFlags;
                boolean notReady = false;

                // This first pass only checks that every part is ready, so a model is never built
                // from a partial set of parts.
                for (int slot = 0; slot < slots.length; ++slot) {
                    int value = slots[slot];
                    FrameTransform transform = null;
                    boolean hidden = false;
                    // A slot that an override replaces or hides loses its frame transform for this
                    // check.
                    if (primaryOverridden) {
                        if (slot != 1534130447 * config.heightOffset) {
                            for (int j = 0; j < config.primaryHiddenSlots.length; ++j) {
                                if (config.primaryHiddenSlots[j] == slot) {
                                    hidden = true;
                                    break;
                                }
                            }
                        } else {
                            hidden = true;
                        }
                    }

                    if (secondaryOverridden) {
                        if (-644698961 * config.priority != slot) {
                            for (int j = 0; j < config.secondaryHiddenSlots.length; ++j) {
                                if (config.secondaryHiddenSlots[j] == slot) {
                                    hidden = true;
                                    break;
                                }
                            }
                        } else {
                            hidden = true;
                        }
                    }

                    // Bit 30 items are checked with the alternate flag and the transform, bit 31
                    // entries by id alone, and a value of 0 is skipped.
                    if ((value & 1073741824) != 0) {
                        if (!hidden && this.frameTransforms != null && this.frameTransforms[slot] != null) {
                            transform = this.frameTransforms[slot];
                        }

                        // The id passed on is the slot value with both tag bits masked off.
                        if (!dispatcher.loadLocDefinition(value & 1073741823, (byte) -58).isBodyModelReady(this.alternate, transform, -178544782)) {
                            notReady = true;
                        }
                    } else if ((value & -2147483648) != 0 && !spriteDrawer.get(value & 1073741823, (byte) -61).isBodyModelReady(-1364790028)) {
                        notReady = true;
                    }
                }

                if (notReady) {
                    // Fall back to the last model built, if it is still cached and compatible.
                    if (-1L != 2025256392279893089L * this.lastHash) {
                        synchronized(animatedCache) {
                            model = (Model) animatedCache.get(2025256392279893089L * this.lastHash);
                        }
                    }

                    if (model == null || context.compareFlags(model.getFlags(), requiredFlags) != 0) {
                        return null;
                    }
                } else {
                    // Each part stays at its slot index, with nulls for empty slots, so
                    // slotOffsets, the matrices and the 1 << i masks all line up with the slots.
                    ArchiveFile[] parts = new ArchiveFile[slots.length];

                    for (i = 0; i < slots.length; ++i) {
                        int value = slots[i];
                        FrameTransform transform = null;
                        // In this pass the transform is dropped only for slot 5 under a primary
                        // override and for slot 3 under a secondary override.
                        boolean skipTransform = i == 5 && primaryOverridden || i == 3 && secondaryOverridden;
                        if ((value & 1073741824) != 0) {
                            if (!skipTransform && this.frameTransforms != null && this.frameTransforms[i] != null) {
                                transform = this.frameTransforms[i];
                            }

                            ArchiveFile part = dispatcher.loadLocDefinition(value & 1073741823, (byte) -45).getBodyModel(this.alternate, transform, 1466934882);
                            if (part != null) {
                                parts[i] = part;
                            }
                        } else if ((value & -2147483648) != 0) {
                            ArchiveFile part = spriteDrawer.get(value & 1073741823, (byte) -58).getBodyModel(1059576086);
                            if (part != null) {
                                parts[i] = part;
                            }
                        }
                    }

                    // Each slotOffsets row holds rotation x, y and z and then offsets x, y and z.
                    // parts is indexed with the same i, so there can be no more rows than slots.
                    if (definition != null && definition.slotOffsets != null) {
                        for (i = 0; i < definition.slotOffsets.length; ++i) {
                            if (parts[i] != null) {
                                int rotateX = 0;
                                int rotateY = 0;
                                int rotateZ = 0;
                                int offsetX = 0;
                                int offsetY = 0;
                                int offsetZ = 0;
                                if (definition.slotOffsets[i] != null) {
                                    rotateX = definition.slotOffsets[i][0];
                                    rotateY = definition.slotOffsets[i][1];
                                    rotateZ = definition.slotOffsets[i][2];
                                    // The shift multiplies each offset by 8. For example, a stored
                                    // 5 moves the part 40 units.
                                    offsetX = definition.slotOffsets[i][3] << 3;
                                    offsetY = definition.slotOffsets[i][4] << 3;
                                    offsetZ = definition.slotOffsets[i][5] << 3;
                                }

                                // Translation comes before rotation, and all-zero triples skip the
                                // call.
                                if (offsetX != 0 || offsetY != 0 || offsetZ != 0) {
                                    parts[i].translate(offsetX, offsetY, offsetZ);
                                }

                                if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                                    parts[i].rotate(rotateX, rotateY, rotateZ);
                                }
                            }
                        }
                    }

                    // Passes the full length, gaps included, whereas the plain path packs its
                    // parts first.
                    ArchiveFile merged = new ArchiveFile(parts, parts.length);
                    // Bit 14 (16384) is added only for creation. The flags recorded on a cached
                    // model are requiredFlags without it.
                    buildFlags |= 16384;
                    model = context.createModel(merged, buildFlags, 1935820147 * CacheRegistry.tickCounter, 64, 850);

                    // Recolours all ten groups. For example, with frameValues[2] = 3, source j of
                    // group 2 becomes recolourTargets[2][j][3] when that row has more than three
                    // entries, and is left unchanged otherwise.
                    for (int group = 0; group < 10; ++group) {
                        for (int j = 0; j < ColourTables.recolourSources[group].length; ++j) {
                            if (this.frameValues[group] < recolourTargets[group][j].length) {
                                model.recolour(ColourTables.recolourSources[group][j], recolourTargets[group][j][this.frameValues[group]]);
                            }
                        }
                    }

                    // finish runs on every model built here, whether it is cached or not.
                    model.finish();
                    // When cacheResult is false, the model is used once and neither the cache nor
                    // lastHash changes.
                    if (cacheResult) {
                        model.setFlags(requiredFlags);
                        synchronized(animatedCache) {
                            animatedCache.put(model, key);
                        }

                        // Keeps the key in scaled form for the not-ready fallback above.
                        this.lastHash = key * -4095819408789799007L;
                    }
                }
            }

            // Always a copy, so the cached model itself is never handed out or transformed.
            Model result = model.copy((byte) 4, requiredFlags, true);
            if (!modified && !rotated) {
                return result;
            } else {
                Matrix[] matrices = null;
                if (definition != null) {
                    matrices = definition.getSlotMatrices((short) 255);
                }

                // Order for each part: its slot matrix applied with true, then the part modifiers,
                // then a turn about the y axis by the relative angle, then the slot matrix again
                // with false. Every call receives the mask 1 << i for part i. The matrices array
                // must be at least as long as partAngles.
                if (rotated && matrices != null) {
                    for (i = 0; i < partAngles.length; ++i) {
                        if (matrices[i] != null) {
                            result.applyTransform(matrices[i], 1 << i, true);
                        }
                    }
                }

                i = 0;

                // mask follows 1 << i for part i, and it still advances past null modifiers.
                for (int mask = 1; i < partCount; ++i) {
                    if (partModifiers[i] != null) {
                        partModifiers[i].applyMasked(result, 0, mask, 2003151894);
                    }

                    mask <<= 1;
                }

                if (rotated) {
                    for (i = 0; i < partAngles.length; ++i) {
                        if (partAngles[i] != -1) {
                            // The difference is wrapped into 0 to 16383. For example, a part angle
                            // of 100 with a base of 300 gives -200 & 16383 = 16184.
                            int angle = partAngles[i] - baseAngle;
                            angle &= 16383;
                            Matrix rotation = new Matrix();
                            rotation.setRotation(0.0F, 1.0F, 0.0F, AngleMath.angleToRadiansWrapped(angle));
                            result.applyTransform(rotation, 1 << i, false);
                        }
                    }
                }

                if (rotated && matrices != null) {
                    for (i = 0; i < partAngles.length; ++i) {
                        if (matrices[i] != null) {
                            result.applyTransform(matrices[i], 1 << i, false);
                        }
                    }
                }

                // When both modifiers are present they are applied together through
                // drawBlendedPair; otherwise whichever one exists is applied alone.
                if (primaryModifier != null && secondaryModifier != null) {
                    AbstractRenderer.drawBlendedPair(result, primaryModifier, secondaryModifier, 733200569);
                } else if (primaryModifier != null) {
                    primaryModifier.apply(result, 0, 1070996691);
                } else if (secondaryModifier != null) {
                    secondaryModifier.apply(result, 0, 1070996691);
                }

                return result;
            }
        }
    }

    /**
     * Builds or fetches the basic model for the current slots under the decoded hash in
     * plainCache. Unlike the animated path, it has no fallback, packs parts without gaps, applies
     * no offsets or matrices, and caches every model it builds. The last argument is never read.
     */
    public Model getPlainModel(RenderContext2 context, int flags, SpriteDrawer spriteDrawer, SequenceLoader sequenceLoader, Dispatcher dispatcher, StateProvider stateProvider, ValueProvider valueProvider, ModelModifier modifier, int unused) {
        if (this.overrideId * -1812611881 != -1) {
            return sequenceLoader.get(this.overrideId * -1812611881, (byte) -103).getPlainModel(context, flags, stateProvider, valueProvider, modifier, null, -1713418563);
        } else {
            // The modifier's flags are part of the request from the start, so a cached model built
            // without them gets rebuilt.
            int requiredFlags = modifier != null ? flags | modifier.getRequiredFlags((byte) 0) : flags;
            Model model;
            synchronized(plainCache) {
                model = (Model) plainCache.get(this.hash * 7003171687706116413L);
            }

            int i;
            if (model == null || context.compareFlags(model.getFlags(), requiredFlags) != 0) {
                if (model != null) {
                    requiredFlags = context.mergeFlags(requiredFlags, model.getFlags());
                }

                int buildFlags = requiredFlags;
                boolean notReady = false;

                // Every tagged part has to be ready before any is loaded. A single part that is
                // not ready makes the method return null.
                for (i = 0; i < this.slotValues.length; ++i) {
                    int value = this.slotValues[i];
                    FrameTransform transform = null;
                    if ((value & 1073741824) != 0) {
                        if (this.frameTransforms != null && this.frameTransforms[i] != null) {
                            transform = this.frameTransforms[i];
                        }

                        if (!dispatcher.loadLocDefinition(value & 1073741823, (byte) -109).isBasicModelReady(this.alternate, transform, 699208815)) {
                            notReady = true;
                        }
                    } else if ((value & -2147483648) != 0) {
                        if (!spriteDrawer.get(value & 1073741823, (byte) -46).isBasicModelReady(65280)) {
                            notReady = true;
                        }
                    }
                }

                if (notReady) {
                    return null;
                } else {
                    ArchiveFile[] parts = new ArchiveFile[this.slotValues.length];
                    int count = 0;

                    for (i = 0; i < this.slotValues.length; ++i) {
                        int value = this.slotValues[i];
                        FrameTransform transform = null;
                        if ((value & 1073741824) != 0) {
                            if (this.frameTransforms != null && this.frameTransforms[i] != null) {
                                transform = this.frameTransforms[i];
                            }

                            ArchiveFile part = dispatcher.loadLocDefinition(value & 1073741823, (byte) -117).getBasicModel(this.alternate, transform, 954954540);
                            if (part != null) {
                                // Parts are packed: count advances only when a part loads, so
                                // array positions no longer match slot numbers.
                                parts[count++] = part;
                            }
                        } else if ((value & -2147483648) != 0) {
                            ArchiveFile part = spriteDrawer.get(value & 1073741823, (byte) -15).getBasicModel(-1243185983);
                            if (part != null) {
                                parts[count++] = part;
                            }
                        }
                    }

                    ArchiveFile merged = new ArchiveFile(parts, count);
                    buildFlags |= 16384;
                    // Uses 768 where the animated build uses 850. The other arguments are the
                    // same.
                    model = context.createModel(merged, buildFlags, CacheRegistry.tickCounter * 1935820147, 64, 768);

                    for (int group = 0; group < 10; ++group) {
                        for (int j = 0; j < ColourTables.recolourSources[group].length; ++j) {
                            if (this.frameValues[group] < recolourTargets[group][j].length) {
                                model.recolour(ColourTables.recolourSources[group][j], recolourTargets[group][j][this.frameValues[group]]);
                            }
                        }
                    }

                    model.setFlags(requiredFlags);
                    synchronized(plainCache) {
                        plainCache.put(model, this.hash * 7003171687706116413L);
                    }
                }
            }

            // With no modifier, the cached instance itself is returned and is shared with every
            // later caller that hits this key.
            if (modifier == null) {
                return model;
            } else {
                model = model.copy((byte) 4, requiredFlags, true);
                modifier.apply(model, 0, 1070996691);
                return model;
            }
        }
    }

    /**
     * Empties both caches, animated first. Each clear holds only that cache's own lock.
     */
    public static void flushModelCaches() {
        synchronized(animatedCache) {
            animatedCache.clear(1873171846);
        }

        synchronized(plainCache) {
            plainCache.clear(1873171846);
        }
    }

    /**
     * Same steps and result as rehash.
     */
    void recomputeHash() {
        long[] table = Buffer.crc64Table;
        // Same start value and byte order as updateHash.
        this.hash = -6905603452088622613L;
        this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (1156260587 * this.modelId) >> 8) & 255L)]);
        this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (1156260587 * this.modelId)) & 255L)]);

        int i;
        for (i = 0; i < this.slotValues.length; ++i) {
            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.slotValues[i] >> 24)) & 255L)]);
            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.slotValues[i] >> 16)) & 255L)]);
            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.slotValues[i] >> 8)) & 255L)]);
            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) this.slotValues[i]) & 255L)]);
        }

        if (this.frameTransforms != null) {
            for (i = 0; i < this.frameTransforms.length; ++i) {
                if (this.frameTransforms[i] != null) {
                    int[] primary;
                    int[] secondary;
                    if (this.alternate) {
                        primary = this.frameTransforms[i].alternateModels;
                        secondary = this.frameTransforms[i].alternateSecondaryModels;
                    } else {
                        primary = this.frameTransforms[i].models;
                        secondary = this.frameTransforms[i].secondaryModels;
                    }

                    int j;
                    if (primary != null) {
                        for (j = 0; j < primary.length; ++j) {
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (primary[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) primary[j]) & 255L)]);
                        }
                    }

                    if (secondary != null) {
                        for (j = 0; j < secondary.length; ++j) {
                            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (secondary[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((7003171687706116413L * this.hash ^ (long) secondary[j]) & 255L)]);
                        }
                    }

                    if (this.frameTransforms[i].recolours != null) {
                        for (j = 0; j < this.frameTransforms[i].recolours.length; ++j) {
                            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.frameTransforms[i].recolours[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) this.frameTransforms[i].recolours[j]) & 255L)]);
                        }
                    }

                    if (this.frameTransforms[i].retextures != null) {
                        for (j = 0; j < this.frameTransforms[i].retextures.length; ++j) {
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.frameTransforms[i].retextures[j] >> 8)) & 255L)]);
                            this.hash = 6905603452088622613L * (this.hash * 7003171687706116413L >>> 8 ^ table[(int) ((7003171687706116413L * this.hash ^ (long) this.frameTransforms[i].retextures[j]) & 255L)]);
                        }
                    }
                }
            }
        }

        for (i = 0; i < 10; ++i) {
            this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) this.frameValues[i]) & 255L)]);
        }

        this.hash = 6905603452088622613L * (7003171687706116413L * this.hash >>> 8 ^ table[(int) ((this.hash * 7003171687706116413L ^ (long) (this.alternate ? 1 : 0)) & 255L)]);
    }

    /**
     * Builds a model from three ids fetched through SpriteDrawer rather than from slotValues, and
     * caches it in plainCache under a key packed from those ids. It returns null until all three
     * are ready. The recolour pass still reads this instance's frameValues. definitionIndex is
     * never read.
     */
    public Model getSlotModel(RenderContext2 context, int flags, SpriteDrawer spriteDrawer, DefinitionIndex definitionIndex, ModelModifier modifier, int firstId, int secondId, int thirdId) {
        int requiredFlags = modifier != null ? flags | modifier.getRequiredFlags((byte) 0) : flags;
        // The three part ids together form the cache key.
        long key = (long) thirdId << 32 | (long) (secondId << 16) | (long) firstId;
        // The shifts run on ints before widening. Ids 5, 3 and 2 give 2 << 32 | 3 << 16 | 5 =
        // 8590131205. The three fields stay separate only while firstId fits in 16 bits and no id
        // is negative.
        Model model;
        synchronized(plainCache) {
            model = (Model) plainCache.get(key);
        }

        if (model == null || context.compareFlags(model.getFlags(), requiredFlags) != 0) {
            if (model != null) {
                requiredFlags = context.mergeFlags(requiredFlags, model.getFlags());
            }

            int buildFlags = requiredFlags;
            ArchiveFile[] parts = new ArchiveFile[3];
            int count = 0;
            // All three ids have to be ready before any part is loaded; otherwise the result is
            // null and nothing is cached.
            if (spriteDrawer.get(firstId, (byte) -65).isBasicModelReady(65280) && spriteDrawer.get(secondId, (byte) -47).isBasicModelReady(65280) && spriteDrawer.get(thirdId, (byte) -3).isBasicModelReady(65280)) {
                ArchiveFile part = spriteDrawer.get(firstId, (byte) -76).getBasicModel(1626480202);
                if (part != null) {
                    parts[count++] = part;
                }

                part = spriteDrawer.get(secondId, (byte) -72).getBasicModel(306570248);
                if (part != null) {
                    parts[count++] = part;
                }

                part = spriteDrawer.get(thirdId, (byte) -36).getBasicModel(-435727394);
                if (part != null) {
                    parts[count++] = part;
                }

                // count ends between 0 and 3, because parts that come back null are left out.
                ArchiveFile merged = new ArchiveFile(parts, count);
                buildFlags |= 16384;
                model = context.createModel(merged, buildFlags, CacheRegistry.tickCounter * 1935820147, 64, 768);

                for (int group = 0; group < 10; ++group) {
                    for (int j = 0; j < ColourTables.recolourSources[group].length; ++j) {
                        if (this.frameValues[group] < recolourTargets[group][j].length) {
                            model.recolour(ColourTables.recolourSources[group][j], recolourTargets[group][j][this.frameValues[group]]);
                        }
                    }
                }

                model.setFlags(requiredFlags);
                synchronized(plainCache) {
                    plainCache.put(model, key);
                }
            } else {
                model = null;
            }
        }

        if (model == null) {
            return null;
        } else if (modifier == null) {
            return model;
        } else {
            model = model.copy((byte) 4, requiredFlags, true);
            modifier.apply(model, 0, 1070996691);
            return model;
        }
    }

    /**
     * Same effect as setAnimFrame: stores the value and then rehashes, so later lookups use a new
     * key.
     */
    public void setFrameValue(int index, int value) {
        this.frameValues[index] = value;
        this.rehash(-1924353362);
    }

    /**
     * Same effect as setAlternate.
     */
    public void setAlternateFlag(boolean alternate) {
        this.alternate = alternate;
        this.rehash(-1485512254);
    }

    /**
     * Same effect as setAlternate.
     */
    public void setAlternateMode(boolean alternate) {
        this.alternate = alternate;
        this.rehash(-1339479362);
    }

    /**
     * Same rules as setSlotItem: -1 clears the slot, and an id that Dispatcher cannot resolve
     * changes nothing.
     */
    public void setSlotItemSimple(int slot, int itemId, Dispatcher dispatcher) {
        if (-1 == itemId) {
            this.slotValues[slot] = 0;
            this.rehash(-1948986013);
        } else if (dispatcher.loadLocDefinition(itemId, (byte) -6) != null) {
            this.slotValues[slot] = itemId | 1073741824;
            this.rehash(-1948986013);
        }

    }

    /**
     * Stores a bit-31 tagged id in the slot chosen by slotIndexMap, not in the slot passed in. For
     * example, argument 0 writes slot 8, and argument 7 writes slot 0 through the map's unassigned
     * entry. Only ids for which SpriteDrawer returns an object are stored, and spot 55 becomes
     * -2147483593.
     */
    public void setSlotSpot(int slot, int spotId, SpriteDrawer drawer) {
        slot = slotIndexMap[slot];
        if (drawer.get(spotId, (byte) -124) != null) {
            this.slotValues[slot] = spotId | -2147483648;
            this.rehash(-1078196580);
        }

    }

    /**
     * Same as flushModelCaches.
     */
    public static void flushAllCaches() {
        synchronized(animatedCache) {
            animatedCache.clear(1873171846);
        }

        synchronized(plainCache) {
            plainCache.clear(1873171846);
        }
    }

    /**
     * Same steps as getSlotModel. The trailing byte is never read.
     */
    public Model getSlotModelFlagged(RenderContext2 context, int flags, SpriteDrawer spriteDrawer, DefinitionIndex definitionIndex, ModelModifier modifier, int firstId, int secondId, int thirdId, byte unused) {
        int requiredFlags = modifier != null ? flags | modifier.getRequiredFlags((byte) 0) : flags;
        // Same packing as getSlotModel, so both methods read and write the same entries.
        long key = (long) thirdId << 32 | (long) (secondId << 16) | (long) firstId;
        Model model;
        synchronized(plainCache) {
            model = (Model) plainCache.get(key);
        }

        if (model == null || context.compareFlags(model.getFlags(), requiredFlags) != 0) {
            if (model != null) {
                requiredFlags = context.mergeFlags(requiredFlags, model.getFlags());
            }

            int buildFlags = requiredFlags;
            ArchiveFile[] parts = new ArchiveFile[3];
            int count = 0;
            // Not ready leaves model null, and the method returns null further down.
            if (spriteDrawer.get(firstId, (byte) -110).isBasicModelReady(65280) && spriteDrawer.get(secondId, (byte) -23).isBasicModelReady(65280) && spriteDrawer.get(thirdId, (byte) -59).isBasicModelReady(65280)) {
                ArchiveFile part = spriteDrawer.get(firstId, (byte) -87).getBasicModel(1859042355);
                if (part != null) {
                    parts[count++] = part;
                }

                part = spriteDrawer.get(secondId, (byte) -36).getBasicModel(840168799);
                if (part != null) {
                    parts[count++] = part;
                }

                part = spriteDrawer.get(thirdId, (byte) -32).getBasicModel(770518695);
                if (part != null) {
                    parts[count++] = part;
                }

                ArchiveFile merged = new ArchiveFile(parts, count);
                buildFlags |= 16384;
                model = context.createModel(merged, buildFlags, CacheRegistry.tickCounter * 1935820147, 64, 768);

                for (int group = 0; group < 10; ++group) {
                    for (int j = 0; j < ColourTables.recolourSources[group].length; ++j) {
                        if (this.frameValues[group] < recolourTargets[group][j].length) {
                            model.recolour(ColourTables.recolourSources[group][j], recolourTargets[group][j][this.frameValues[group]]);
                        }
                    }
                }

                model.setFlags(requiredFlags);
                synchronized(plainCache) {
                    plainCache.put(model, key);
                }
            } else {
                model = null;
            }
        }

        // A null here means one of the three parts was not ready.
        if (model == null) {
            return null;
        } else if (modifier == null) {
            return model;
        } else {
            model = model.copy((byte) 4, requiredFlags, true);
            modifier.apply(model, 0, 1070996691);
            return model;
        }
    }

    /**
     * Same steps, keys and results as getAnimatedModel, without the trailing unused byte.
     */
    public Model getAnimatedModelUnflagged(RenderContext2 context, int flags, ConfigContext configContext, SpriteDrawer spriteDrawer, SequenceLoader sequenceLoader, Dispatcher dispatcher, StateProvider stateProvider, ValueProvider valueProvider, ModelModifier primaryModifier, ModelModifier secondaryModifier, ModelModifier[] partModifiers, int[] partAngles, int baseAngle, boolean cacheResult, ConfigDefinition config) {
        if (-1812611881 * this.overrideId != -1) {
            return sequenceLoader.get(-1812611881 * this.overrideId, (byte) -40).getAnimatedModel(context, flags, configContext, stateProvider, valueProvider, primaryModifier, secondaryModifier, partModifiers, partAngles, baseAngle, null, 1665907024);
        } else {
            int requiredFlags = flags;
            // Decoded hash, before any override XOR.
            long key = this.hash * 7003171687706116413L;
            int[] slots = this.slotValues;
            boolean primaryOverridden = false;
            boolean secondaryOverridden = false;
            if (primaryModifier != null) {
                ObjectDefinition7 override = primaryModifier.getObjectDefinition(-510805555);
                // As in getAnimatedModel, the slots are copied only when an override really
                // applies.
                if (override != null && (700099735 * override.minimapWidth >= 0 || 21593369 * override.minimapHeight >= 0)) {
                    slots = new int[this.slotValues.length];

                    for (int i = 0; i < slots.length; ++i) {
                        slots[i] = this.slotValues[i];
                    }

                    if (override.minimapWidth * 700099735 >= 0 && -1 != config.heightOffset * 1534130447) {
                        primaryOverridden = true;
                        if (65535 == override.minimapWidth * 700099735) {
                            slots[1534130447 * config.heightOffset] = 0;

                            for (int i = 0; i < config.primaryHiddenSlots.length; ++i) {
                                slots[config.primaryHiddenSlots[i]] = 0;
                            }

                            // Flips the upper 32 bits for an emptied primary slot.
                            key ^= -4294967296L;
                        } else {
                            slots[1534130447 * config.heightOffset] = 700099735 * override.minimapWidth | 1073741824;

                            for (int i = 0; i < config.primaryHiddenSlots.length; ++i) {
                                slots[config.primaryHiddenSlots[i]] = 0;
                            }

                            key ^= (long) slots[config.heightOffset * 1534130447] << 32;
                        }
                    }

                    if (override.minimapHeight * 21593369 >= 0 && -1 != -644698961 * config.priority) {
                        secondaryOverridden = true;
                        if (65535 == override.minimapHeight * 21593369) {
                            slots[config.priority * -644698961] = 0;

                            for (int i = 0; i < config.secondaryHiddenSlots.length; ++i) {
                                slots[config.secondaryHiddenSlots[i]] = 0;
                            }

                            key ^= 4294967295L;
                        } else {
                            slots[-644698961 * config.priority] = override.minimapHeight * 21593369 | 1073741824;

                            for (int i = 0; i < config.secondaryHiddenSlots.length; ++i) {
                                slots[config.secondaryHiddenSlots[i]] = 0;
                            }

                            key ^= (long) slots[config.priority * -644698961];
                        }
                    }
                }
            }

            boolean modified = false;
            int partCount = partModifiers != null ? partModifiers.length : 0;

            int i;
            for (i = 0; i < partCount; ++i) {
                if (partModifiers[i] != null) {
                    requiredFlags |= partModifiers[i].getRequiredFlags((byte) 0);
                    modified = true;
                }
            }

            if (primaryModifier != null) {
                requiredFlags |= primaryModifier.getRequiredFlags((byte) 0);
                modified = true;
            }

            if (secondaryModifier != null) {
                requiredFlags |= secondaryModifier.getRequiredFlags((byte) 0);
                modified = true;
            }

            boolean rotated = false;
            if (partAngles != null) {
                for (i = 0; i < partAngles.length; ++i) {
                    if (partAngles[i] != -1) {
                        requiredFlags |= 32;
                        rotated = true;
                    }
                }
            }

            Model model;
            synchronized(animatedCache) {
                model = (Model) animatedCache.get(key);
            }

            ObjectDefinition6 definition = null;
            if (-1 != 1156260587 * this.modelId) {
                definition = configContext.getDefinition(1156260587 * this.modelId, -800856502);
            }

            // A rebuild merges in the cached model's flags, so the cache entry only ever gains
            // flags.
            if (model == null || context.compareFlags(model.getFlags(), requiredFlags) != 0) {
                if (model != null) {
                    requiredFlags = context.mergeFlags(requiredFlags, model.getFlags());
                }

                int buildFlags = requiredFlags;
                boolean notReady = false;

                for (int slot = 0; slot < slots.length; ++slot) {
                    int value = slots[slot];
                    FrameTransform transform = null;
                    boolean hidden = false;
                    if (primaryOverridden) {
                        if (slot != 1534130447 * config.heightOffset) {
                            for (int j = 0; j < config.primaryHiddenSlots.length; ++j) {
                                if (config.primaryHiddenSlots[j] == slot) {
                                    hidden = true;
                                    break;
                                }
                            }
                        } else {
                            hidden = true;
                        }
                    }

                    if (secondaryOverridden) {
                        if (-644698961 * config.priority != slot) {
                            for (int j = 0; j < config.secondaryHiddenSlots.length; ++j) {
                                if (config.secondaryHiddenSlots[j] == slot) {
                                    hidden = true;
                                    break;
                                }
                            }
                        } else {
                            hidden = true;
                        }
                    }

                    if ((value & 1073741824) != 0) {
                        if (!hidden && this.frameTransforms != null && this.frameTransforms[slot] != null) {
                            transform = this.frameTransforms[slot];
                        }

                        if (!dispatcher.loadLocDefinition(value & 1073741823, (byte) -86).isBodyModelReady(this.alternate, transform, 1821523401)) {
                            notReady = true;
                        }
                    } else if ((value & -2147483648) != 0 && !spriteDrawer.get(value & 1073741823, (byte) -11).isBodyModelReady(-1364790028)) {
                        notReady = true;
                    }
                }

                // Not ready: the last cached build is used if its flags fit, otherwise the method
                // returns null.
                if (notReady) {
                    if (-1L != 2025256392279893089L * this.lastHash) {
                        synchronized(animatedCache) {
                            model = (Model) animatedCache.get(2025256392279893089L * this.lastHash);
                        }
                    }

                    if (model == null || context.compareFlags(model.getFlags(), requiredFlags) != 0) {
                        return null;
                    }
                } else {
                    ArchiveFile[] parts = new ArchiveFile[slots.length];

                    for (i = 0; i < slots.length; ++i) {
                        int value = slots[i];
                        FrameTransform transform = null;
                        // Fixed slots 5 and 3 lose their transform under the matching override.
                        boolean skipTransform = i == 5 && primaryOverridden || i == 3 && secondaryOverridden;
                        if ((value & 1073741824) != 0) {
                            if (!skipTransform && this.frameTransforms != null && this.frameTransforms[i] != null) {
                                transform = this.frameTransforms[i];
                            }

                            ArchiveFile part = dispatcher.loadLocDefinition(value & 1073741823, (byte) -73).getBodyModel(this.alternate, transform, 825535576);
                            if (part != null) {
                                parts[i] = part;
                            }
                        } else if ((value & -2147483648) != 0) {
                            ArchiveFile part = spriteDrawer.get(value & 1073741823, (byte) -92).getBodyModel(2126693534);
                            if (part != null) {
                                parts[i] = part;
                            }
                        }
                    }

                    if (definition != null && definition.slotOffsets != null) {
                        for (i = 0; i < definition.slotOffsets.length; ++i) {
                            if (parts[i] != null) {
                                int rotateX = 0;
                                int rotateY = 0;
                                int rotateZ = 0;
                                int offsetX = 0;
                                int offsetY = 0;
                                int offsetZ = 0;
                                if (definition.slotOffsets[i] != null) {
                                    rotateX = definition.slotOffsets[i][0];
                                    rotateY = definition.slotOffsets[i][1];
                                    rotateZ = definition.slotOffsets[i][2];
                                    offsetX = definition.slotOffsets[i][3] << 3;
                                    offsetY = definition.slotOffsets[i][4] << 3;
                                    offsetZ = definition.slotOffsets[i][5] << 3;
                                }

                                if (offsetX != 0 || offsetY != 0 || offsetZ != 0) {
                                    parts[i].translate(offsetX, offsetY, offsetZ);
                                }

                                if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                                    parts[i].rotate(rotateX, rotateY, rotateZ);
                                }
                            }
                        }
                    }

                    // Keeps the gaps, so parts stay at their slot index.
                    ArchiveFile merged = new ArchiveFile(parts, parts.length);
                    buildFlags |= 16384;
                    model = context.createModel(merged, buildFlags, 1935820147 * CacheRegistry.tickCounter, 64, 850);

                    for (int group = 0; group < 10; ++group) {
                        for (int j = 0; j < ColourTables.recolourSources[group].length; ++j) {
                            if (this.frameValues[group] < recolourTargets[group][j].length) {
                                model.recolour(ColourTables.recolourSources[group][j], recolourTargets[group][j][this.frameValues[group]]);
                            }
                        }
                    }

                    model.finish();
                    // Only cached builds update lastHash.
                    if (cacheResult) {
                        model.setFlags(requiredFlags);
                        synchronized(animatedCache) {
                            animatedCache.put(model, key);
                        }

                        this.lastHash = key * -4095819408789799007L;
                    }
                }
            }

            // The cached model is never returned directly.
            Model result = model.copy((byte) 4, requiredFlags, true);
            if (!modified && !rotated) {
                return result;
            } else {
                Matrix[] matrices = null;
                if (definition != null) {
                    matrices = definition.getSlotMatrices((short) 255);
                }

                if (rotated && matrices != null) {
                    for (i = 0; i < partAngles.length; ++i) {
                        if (matrices[i] != null) {
                            result.applyTransform(matrices[i], 1 << i, true);
                        }
                    }
                }

                i = 0;

                for (int mask = 1; i < partCount; ++i) {
                    if (partModifiers[i] != null) {
                        partModifiers[i].applyMasked(result, 0, mask, 2077440321);
                    }

                    mask <<= 1;
                }

                // Wrapped angle differences, as in getAnimatedModel.
                if (rotated) {
                    for (i = 0; i < partAngles.length; ++i) {
                        if (partAngles[i] != -1) {
                            int angle = partAngles[i] - baseAngle;
                            angle &= 16383;
                            Matrix rotation = new Matrix();
                            rotation.setRotation(0.0F, 1.0F, 0.0F, AngleMath.angleToRadiansWrapped(angle));
                            result.applyTransform(rotation, 1 << i, false);
                        }
                    }
                }

                if (rotated && matrices != null) {
                    for (i = 0; i < partAngles.length; ++i) {
                        if (matrices[i] != null) {
                            result.applyTransform(matrices[i], 1 << i, false);
                        }
                    }
                }

                // Same modifier handling as getAnimatedModel.
                if (primaryModifier != null && secondaryModifier != null) {
                    AbstractRenderer.drawBlendedPair(result, primaryModifier, secondaryModifier, 733200569);
                } else if (primaryModifier != null) {
                    primaryModifier.apply(result, 0, 1070996691);
                } else if (secondaryModifier != null) {
                    secondaryModifier.apply(result, 0, 1070996691);
                }

                return result;
            }
        }
    }

    /**
     * Same as getPlainModel, without the unused argument.
     */
    public Model getPlainModelNoIndex(RenderContext2 context, int flags, SpriteDrawer spriteDrawer, SequenceLoader sequenceLoader, Dispatcher dispatcher, StateProvider stateProvider, ValueProvider valueProvider, ModelModifier modifier) {
        if (this.overrideId * -1812611881 != -1) {
            return sequenceLoader.get(this.overrideId * -1812611881, (byte) -64).getPlainModel(context, flags, stateProvider, valueProvider, modifier, null, -1685892411);
        } else {
            // Includes the modifier's flags from the start.
            int requiredFlags = modifier != null ? flags | modifier.getRequiredFlags((byte) 0) : flags;
            Model model;
            synchronized(plainCache) {
                model = (Model) plainCache.get(this.hash * 7003171687706116413L);
            }

            if (model == null || context.compareFlags(model.getFlags(), requiredFlags) != 0) {
                if (model != null) {
                    requiredFlags = context.mergeFlags(requiredFlags, model.getFlags());
                }

                int buildFlags = requiredFlags;
                boolean notReady = false;

                int i;
                for (i = 0; i < this.slotValues.length; ++i) {
                    int value = this.slotValues[i];
                    FrameTransform transform = null;
                    if ((value & 1073741824) != 0) {
                        if (this.frameTransforms != null && this.frameTransforms[i] != null) {
                            transform = this.frameTransforms[i];
                        }

                        if (!dispatcher.loadLocDefinition(value & 1073741823, (byte) -89).isBasicModelReady(this.alternate, transform, 699208815)) {
                            notReady = true;
                        }
                    } else if ((value & -2147483648) != 0 && !spriteDrawer.get(value & 1073741823, (byte) -53).isBasicModelReady(65280)) {
                        notReady = true;
                    }
                }

                // Returns null without any fallback when a part is not ready.
                if (notReady) {
                    return null;
                } else {
                    ArchiveFile[] parts = new ArchiveFile[this.slotValues.length];
                    int count = 0;

                    for (i = 0; i < this.slotValues.length; ++i) {
                        int value = this.slotValues[i];
                        FrameTransform transform = null;
                        if ((value & 1073741824) != 0) {
                            if (this.frameTransforms != null && this.frameTransforms[i] != null) {
                                transform = this.frameTransforms[i];
                            }

                            ArchiveFile part = dispatcher.loadLocDefinition(value & 1073741823, (byte) -77).getBasicModel(this.alternate, transform, 954954540);
                            if (part != null) {
                                parts[count++] = part;
                            }
                        } else if ((value & -2147483648) != 0) {
                            ArchiveFile part = spriteDrawer.get(value & 1073741823, (byte) -110).getBasicModel(-1740660108);
                            if (part != null) {
                                parts[count++] = part;
                            }
                        }
                    }

                    // Packed parts only; count can be 0 when every slot is empty.
                    ArchiveFile merged = new ArchiveFile(parts, count);
                    buildFlags |= 16384;
                    model = context.createModel(merged, buildFlags, CacheRegistry.tickCounter * 1935820147, 64, 768);

                    for (int group = 0; group < 10; ++group) {
                        for (int j = 0; j < ColourTables.recolourSources[group].length; ++j) {
                            if (this.frameValues[group] < recolourTargets[group][j].length) {
                                model.recolour(ColourTables.recolourSources[group][j], recolourTargets[group][j][this.frameValues[group]]);
                            }
                        }
                    }

                    model.setFlags(requiredFlags);
                    synchronized(plainCache) {
                        plainCache.put(model, this.hash * 7003171687706116413L);
                    }
                }
            }

            if (modifier == null) {
                return model;
            } else {
                model = model.copy((byte) 4, requiredFlags, true);
                modifier.apply(model, 0, 1070996691);
                return model;
            }
        }
    }

    /**
     * The value reported by size on the animated cache only; plainCache is not counted.
     */
    public static int getCacheSize() {
        synchronized(animatedCache) {
            return animatedCache.size(-2010690008);
        }
    }

    /**
     * Returns the same value as getCacheSize.
     */
    public static int getCacheCapacity() {
        synchronized(animatedCache) {
            return animatedCache.size(-2010690008);
        }
    }

    /**
     * Returns the same value as getCacheSize.
     */
    public static int getCacheUsage() {
        synchronized(animatedCache) {
            return animatedCache.size(-2010690008);
        }
    }

    /**
     * Returns the same value as getCacheSize.
     */
    public static int getCacheCount() {
        synchronized(animatedCache) {
            return animatedCache.size(-2010690008);
        }
    }

    /**
     * Sets the counter passed to every createModel call, stored times 1008887739 and read times
     * 1935820147, and then empties both caches, plain first, so models built under the old value
     * are dropped.
     */
    public static void setRenderVersion(int version) {
        CacheRegistry.tickCounter = 1008887739 * version;
        synchronized(plainCache) {
            plainCache.clear(1873171846);
        }

        synchronized(animatedCache) {
            animatedCache.clear(1873171846);
        }
    }

    /**
     * Same as flushModelCaches.
     */
    public static void clearModelCaches() {
        synchronized(animatedCache) {
            animatedCache.clear(1873171846);
        }

        synchronized(plainCache) {
            plainCache.clear(1873171846);
        }
    }

    /**
     * Same as setSlotSpot, with the mapped index kept in its own variable. The last argument is
     * never read.
     */
    public void setSlotSpotIndexed(int slot, int spotId, SpriteDrawer drawer, int ignored) {
        int mapped = slotIndexMap[slot];
        if (drawer.get(spotId, (byte) -79) != null) {
            slotValues[mapped] = spotId | 0x80000000;
            rehash(-1050776824);
        }
    }

    /**
     * Same rules as setSlotItem, with the tag written as 0x40000000.
     */
    public void setSlotItemDirect(int slot, int itemId, Dispatcher dispatcher) {
        if (-1 == itemId) {
            slotValues[slot] = 0;
            rehash(-1227090386);
        } else if (dispatcher.loadLocDefinition(itemId, (byte) -46) != null) {
            slotValues[slot] = itemId | 0x40000000;
            rehash(-1227090386);
        }
    }

    /**
     * Drops the given key from both caches, animated first, each under its own lock.
     */
    public static void removeCachedEntry(int key) {
        synchronized(animatedCache) {
            animatedCache.remove(key, -766131850);
        }

        synchronized(plainCache) {
            plainCache.remove(key, -1685658010);
        }
    }

    /**
     * Same as removeCachedEntry.
     */
    public static void removeCachedEntryPair(int key) {
        synchronized(animatedCache) {
            animatedCache.remove(key, -824288371);
        }

        synchronized(plainCache) {
            plainCache.remove(key, -281433705);
        }
    }

    /**
     * Resets both caches, animated first, each under its own lock.
     */
    public static void resetCaches() {
        synchronized(animatedCache) {
            animatedCache.reset(379256048);
        }

        synchronized(plainCache) {
            plainCache.reset(-1890191758);
        }
    }

    static {
        // Index 7 is never assigned, so it maps to slot 0 through Java's zero default.
        int[] indices = new int[8];
        indices[0] = 8;
        indices[1] = 11;
        indices[2] = 4;
        indices[3] = 6;
        indices[4] = 9;
        indices[5] = 7;
        indices[6] = 10;
        slotIndexMap = indices;
        // Created with sizes 260 and 5, and shared by every instance.
        animatedCache = new Cache(260);
        plainCache = new Cache(5);
    }

    /**
     * Pops one int id from the script stack, looks up the widget for it and the context at index
     * id >> 16, and passes both to loadComponentText along with the script state. For example, id
     * 327683 (0x50003) uses contexts[5].
     */
    static final void scriptLoadModel(ScriptState state, int unused) {
        // The pointer field is scaled: the adjustment is made to the stored value, and the element
        // is read at the decoded index.
        int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDefinition widget = AbstractInterfaceOverlay.getWidgetForId(id, 2140132810);
        ScriptContext context = InterfaceRegistry.contexts[id >> 16];
        VectorPhysics2.loadComponentText(widget, context, state, 13989900);
    }

    /**
     * Pops a packed position and pushes -1 when getNodeAt finds nothing there, or the decoded node
     * index otherwise. Bits 14 to 27 and bits 0 to 13 are the two 14-bit coordinates. For example,
     * 49159 unpacks to (3, 7).
     */
    static final void scriptGetObjectId(ScriptState state, int unused) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        LinkedNode node = ClientState3.getNodeAt(packed >> 14 & 16383, packed & 16383);
        if (node == null) {
            // The second adjustment undoes the first, leaving the stored pointer as it was, and
            // the result lands one below the decoded pointer.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = node.index * 1122889695;
        }

    }

    /**
     * Pops a target from the object stack, installs it on the current renderer and sets
     * client.targetUpdated. When the display state is not ACTIVE it throws a RuntimeException, and
     * by then the pop has already moved the object stack pointer.
     */
    static final void scriptSendAction(ScriptState state, int unused) {
        TargetData target = (TargetData) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        if (DisplayModes.current.getState((short) -24829) != ConnectionState2.ACTIVE) {
            throw new RuntimeException();
        } else {
            TargetRenderer renderer = (TargetRenderer) DisplayModes.current.getRenderer(-736752409);
            renderer.setTarget(target, (byte) 117);
            client.targetUpdated = true;
        }
    }

    /**
     * Encodes one char as a Windows-1252 byte. Chars 1 to 127 and 160 to 255 pass through
     * unchanged. The 27 characters that code page places at 0x80 to 0x9F map to those bytes, which
     * are negative as Java bytes. Everything else, including 0 and 128 to 159, becomes 63, '?'.
     * For example, 233 gives -23 and 8364 gives -128.
     */
    public static byte toCp1252Byte(char c, int unused) {
        byte result;
        if (c > 0 && c < 128 || c >= 160 && c <= 255) {
            result = (byte)c;
        } else if (8364 == c) {
            result = -128;
        } else if (8218 == c) {
            result = -126;
        } else if (402 == c) {
            result = -125;
        } else if (8222 == c) {
            result = -124;
        } else if (c == 8230) {
            result = -123;
        } else if (c == 8224) {
            result = -122;
        } else if (c == 8225) {
            result = -121;
        } else if (c == 710) {
            result = -120;
        } else if (8240 == c) {
            result = -119;
        } else if (352 == c) {
            result = -118;
        } else if (8249 == c) {
            result = -117;
        } else if (c == 338) {
            result = -116;
        } else if (c == 381) {
            result = -114;
        } else if (c == 8216) {
            result = -111;
        } else if (8217 == c) {
            result = -110;
        } else if (c == 8220) {
            result = -109;
        } else if (8221 == c) {
            result = -108;
        } else if (8226 == c) {
            result = -107;
        } else if (c == 8211) {
            result = -106;
        } else if (c == 8212) {
            result = -105;
        } else if (732 == c) {
            result = -104;
        } else if (c == 8482) {
            result = -103;
        } else if (353 == c) {
            result = -102;
        } else if (8250 == c) {
            result = -101;
        } else if (c == 339) {
            result = -100;
        } else if (c == 382) {
            result = -98;
        } else if (376 == c) {
            result = -97;
        } else {
            result = 63;
        }

        return result;
    }

    /**
     * Moves the stack pointer once and reads three ints from consecutive entries at the decoded
     * pointer: a public mode, a code looked up through DefinitionIndex (CodeEnum.DEFAULT when the
     * lookup returns null), and a marker value. Each is stored in scaled form and then written,
     * decoded, in that order into a CHAT_SETTINGS packet queued on the active chatbox connection.
     */
    static final void scriptSendMessage(ScriptState state, byte unused) {
        state.intStackPointer -= 1573674925;
        client.publicChatMode = state.intStack[state.intStackPointer * 699208815] * 1433085459;
        PlayerVarStore.privateChatMode = DefinitionIndex.lookup(state.intStack[699208815 * state.intStackPointer + 1], (byte) 6);
        if (PlayerVarStore.privateChatMode == null) {
            PlayerVarStore.privateChatMode = CodeEnum.DEFAULT;
        }

        client.markerValue = 554288259 * state.intStack[699208815 * state.intStackPointer + 2];
        Connection connection = PendingDrawQueue.getActiveChatbox(574392403);
        OutgoingPacket packet = PacketFactory.createChannel(PacketSizeType.CHAT_SETTINGS, connection.cipher, 1800836494);
        packet.buffer.write(client.publicChatMode * -74410981, (byte) -18);
        packet.buffer.write(PlayerVarStore.privateChatMode.code * -1006109453, (byte) -52);
        packet.buffer.write(958376491 * client.markerValue, (byte) -52);
        connection.queuePacket(packet, 1025218908);
    }

    /**
     * Walks PendingQueue.entries once. Entries that are not retained are passed to
     * EntryRemover.remove by their decoded id. Retained entries only have the flag cleared, so
     * unless it is set again they are removed on the next drain.
     */
    public static void drainPendingRemovals(int unused) {
        for (PendingRemoval entry = (PendingRemoval) PendingQueue.entries.first(-1142281326);
             entry != null; entry = (PendingRemoval) PendingQueue.entries.next(-1536087522)) {
            if (!entry.retained) {
                EntryRemover.remove(entry.id * 635547959, -677188737);
            } else {
                entry.retained = false;
            }
        }

    }

    /**
     * Pops an id and pushes 3 when the render context is not available, or the setting value for
     * that id otherwise. The pop and push use the same cancelling adjustments as
     * scriptGetObjectId.
     */
    static final void scriptGetStatus(ScriptState state, byte unused) {
        int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        if (!Canvas2.renderContext.isAvailable()) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 3;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.setting.getValue(id, (short) 758);
        }

    }

    /**
     * Pops one int and passes it to DefinitionCache2.setClientState.
     */
    static final void scriptSetState(ScriptState state, int unused) {
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        DefinitionCache2.setClientState(value, (byte) -33);
    }
}
