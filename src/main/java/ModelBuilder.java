public class ModelBuilder {

	/**
	 * Held in a scaled form: code reads it as sourceId * 1156260587 and writes it as desired *
	 * -871533117, so any new read or write must use the same factors. A read value of -1 means no
	 * animation set is looked up.
	 */
	int sourceId;
	/**
	 * Per-slot transform data, indexed by slot index in the build loops, so when non-null it needs
	 * at least slots.length entries; null entries leave that slot untransformed.
	 */
	FrameTransform[] frameData;
	/**
	 * Read at indices 0 to 9 by the hash and by every recolour pass, so it needs at least 10
	 * entries; entry g picks the column of recolorTable[g][key] to use.
	 */
	public int[] textureIndices;
	/**
	 * Chooses which arrays of each FrameTransform feed the hash (values when true, keys when
	 * false) and is passed to every slot model lookup, so flipping it changes both the key and the
	 * shapes built.
	 */
	public boolean alternate;
	/**
	 * Also stored scaled; the build methods read it as -1812611881 * overrideId and, when that is
	 * not -1, hand the whole build to the AnimationLoader entry with that id instead of using
	 * slots.
	 */
	public int overrideId = -253032167;
	/**
	 * Stored in scaled form; every build uses hash * 7003171687706116413L as its cache key, so the
	 * hash must be recomputed after any change to the state it covers.
	 */
	long hash;
	/**
	 * Remembers the key of the model this builder last stored in modelCache, written as cacheHash
	 * * -4095819408789799007L and read as 2025256392279893089L * alternateHash, for use as a
	 * fallback while slot data is still loading.
	 */
	long alternateHash;
	/**
	 * Each entry is 0 (empty), modelId | modelFlag or entryId | textureFlag; the low 30 bits carry
	 * the id, so for example model id 5 is stored as 1073741829 and entry id 17 as -2147483631.
	 */
	int[] slots;
	/**
	 * Maps the slot number given to the texture setters onto an index into slots, e.g. slot 2 to
	 * index 4 and slot 1 to index 11, so slots needs at least 12 entries and slot numbers outside
	 * 0 to 7 throw.
	 */
	static int[] slotMap = {8, 11, 4, 6, 9, 7, 10, 0};
	/**
	 * Shared by every builder and only touched inside synchronized (modelCache); filled by the
	 * animated builds when alternateReuse is true.
	 */
	static LinkedCache modelCache = new LinkedCache(260);
	/**
	 * Shared by every builder and only touched inside synchronized (simpleCache); the hash-keyed
	 * builds and the three-index builds store into it side by side.
	 */
	static LinkedCache simpleCache = new LinkedCache(5);
	/**
	 * Low 30 bits, (1 << 30) - 1, which strip both tag bits and leave the id.
	 */
	static final int valueMask = 1073741823;
	/**
	 * Bit 30; a slot with this bit is resolved through ObjectModelCache, and the build loops test
	 * it before textureFlag.
	 */
	public static final int modelFlag = 1073741824;
	/**
	 * Bit 31 (the sign bit); a slot with this bit and without modelFlag is resolved through
	 * IndexedCache.
	 */
	public static final int textureFlag = -2147483648;
	/**
	 * Indexed as [group][key][textureIndices[group]]. The group index runs 0 to 9 to match
	 * ColourTables.recolourSources.
	 */
	public static short[][][] recolorTable;
	public static int counter;

	// Recomputes the cache key from the source id, slots, frame data, texture indices and alternate flag.
	void rehashAll() {
		long[] crcTable = PacketBuffer.crc64Table;
		// Every recompute starts from this fixed seed, so the same state always gives the same key
		// regardless of earlier values.
		hash = -6905603452088622613L;
		// Each step multiplies the hash by 7003171687706116413L, shifts it right 8 bits without
		// sign, XORs in the crc64Table entry chosen by the low 8 bits of that product XOR the fed
		// value, then multiplies by 6905603452088622613L; here the fed value is the read source id
		// shifted right 8, and the next line feeds its low byte.
		hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (sourceId * 1156260587) >> 8) & 255L)]);
		hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (1156260587 * sourceId)) & 255L)]);

		// Each slot feeds four bytes, high to low; for 1073741829 (model id 5) the fed low bytes
		// are 0x40, 0x00, 0x00 and 0x05, so the tag bits count toward the key as well as the id.
		for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (slots[slotIndex] >> 24)) & 255L)]);
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (slots[slotIndex] >> 16)) & 255L)]);
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (slots[slotIndex] >> 8)) & 255L)]);
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) slots[slotIndex]) & 255L)]);
		}

		int[] indicesA;
		short[] shorts;
		if (null != frameData) {
			for (int frameIndex = 0; frameIndex < frameData.length; ++frameIndex) {
				if (frameData[frameIndex] != null) {
					int[] indicesB;
					// Only the pair of arrays matching the current alternate flag is hashed, so
					// changes to the other pair leave the key unchanged.
					if (alternate) {
						indicesA = frameData[frameIndex].primaryValues;
						indicesB = frameData[frameIndex].secondaryValues;
					} else {
						indicesA = frameData[frameIndex].primaryKeys;
						indicesB = frameData[frameIndex].secondaryKeys;
					}

					if (null != indicesA) {
						for (int i = 0; i < indicesA.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (indicesA[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) indicesA[i]) & 255L)]);
						}
					}

					if (null != indicesB) {
						for (int i = 0; i < indicesB.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (indicesB[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) indicesB[i]) & 255L)]);
						}
					}

					// Only the low 16 bits of each recolour and retexture entry reach the key,
					// high byte first and then low byte.
					if (null != frameData[frameIndex].recolorTable) {
						shorts = frameData[frameIndex].recolorTable;

						for (int i = 0; i < shorts.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (shorts[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) shorts[i]) & 255L)]);
						}
					}

					if (null != frameData[frameIndex].retextureTable) {
						shorts = frameData[frameIndex].retextureTable;

						for (int i = 0; i < shorts.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (shorts[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) shorts[i]) & 255L)]);
						}
					}
				}
			}
		}

		// Only the low 8 bits of each of the 10 texture indices reach the key, so indices 3 and
		// 259 give the same hash.
		for (int textureIndex = 0; textureIndex < 10; ++textureIndex) {
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) textureIndices[textureIndex]) & 255L)]);
		}

		int alternateBit;
		if (alternate) {
			alternateBit = 1;
		} else {
			alternateBit = 0;
		}

		// The flag goes in last as 1 or 0, which separates the two states even when both array
		// pairs are null.
		hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) alternateBit) & 255L)]);
	}

	/**
	 * Stores the array references as given, so a caller that later writes into slots, frameData or
	 * textureIndices changes the build input without the hash being recomputed.
	 */
	public void setState(int desiredSourceId, int[] slots, FrameTransform[] frameData, int[] textureIndices, boolean alternate, int overrideId, int unused) {
		// The scaled field is only rewritten when its read form differs from desiredSourceId.
		if (desiredSourceId != sourceId * 1156260587) {
			sourceId = desiredSourceId * -871533117;
		}

		this.slots = slots;
		this.frameData = frameData;
		this.textureIndices = textureIndices;
		this.alternate = alternate;
		// Written with 253032167 so the build methods' -1812611881 factor reads it back; passing
		// -1 keeps the slot-based build path.
		this.overrideId = 253032167 * overrideId;
		rehash(-1566146315);
	}

	/**
	 * Any slot from 0 to 9 is folded into the key, but only its low 8 bits change the hash.
	 */
	public void setShadeIndex(int textureSlot, int desiredShadeIndex, byte unused) {
		textureIndices[textureSlot] = desiredShadeIndex;
		rehash(-1727996237);
	}

	public void setAlternate(boolean alternate, int unused) {
		this.alternate = alternate;
		rehash(-1207751823);
	}

	/**
	 * Passing -1 empties the slot; any other id is stored only when ObjectModelCache has a
	 * definition for it, and otherwise the method returns with slots and hash unchanged.
	 */
	public void setModelSlot(int modelSlot, int modelId, ObjectModelCache modelCacheSource, int unused) {
		if (-1 == modelId) {
			slots[modelSlot] = 0;
			rehash(-1116558613);
		} else {
			// For model id 5 this gives 1073741829; ids above valueMask would spill into the tag
			// bits and be cut off by the 30-bit mask when read.
			int desiredValue = modelId | modelFlag;
			if (modelCacheSource.getItemDefinition(modelId, (byte) -47) == null) {
				return;
			}

			slots[modelSlot] = desiredValue;
			rehash(-1116558613);
		}
	}

	// Recomputes the cache key from the source id, slots, frame data, texture indices and alternate flag.
	void rehash(int unused) {
		long[] crcTable = PacketBuffer.crc64Table;
		// Same seed and step order as the other two recompute methods, so all three produce
		// identical keys for the same state.
		hash = -6905603452088622613L;
		hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (sourceId * 1156260587) >> 8) & 255L)]);
		hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (1156260587 * sourceId)) & 255L)]);

		// Slot order matters: swapping the contents of two slots changes the key even though the
		// set of ids is the same.
		for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (slots[slotIndex] >> 24)) & 255L)]);
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (slots[slotIndex] >> 16)) & 255L)]);
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (slots[slotIndex] >> 8)) & 255L)]);
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) slots[slotIndex]) & 255L)]);
		}

		int[] indicesA;
		short[] shorts;
		// A null frameData, or null entries within it, add nothing to the key; an empty array is
		// treated the same as null.
		if (null != frameData) {
			for (int frameIndex = 0; frameIndex < frameData.length; ++frameIndex) {
				if (frameData[frameIndex] != null) {
					int[] indicesB;
					if (alternate) {
						indicesA = frameData[frameIndex].primaryValues;
						indicesB = frameData[frameIndex].secondaryValues;
					} else {
						indicesA = frameData[frameIndex].primaryKeys;
						indicesB = frameData[frameIndex].secondaryKeys;
					}

					if (null != indicesA) {
						for (int i = 0; i < indicesA.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (indicesA[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) indicesA[i]) & 255L)]);
						}
					}

					if (null != indicesB) {
						for (int i = 0; i < indicesB.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (indicesB[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) indicesB[i]) & 255L)]);
						}
					}

					if (null != frameData[frameIndex].recolorTable) {
						shorts = frameData[frameIndex].recolorTable;

						for (int i = 0; i < shorts.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (shorts[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) shorts[i]) & 255L)]);
						}
					}

					if (null != frameData[frameIndex].retextureTable) {
						shorts = frameData[frameIndex].retextureTable;

						for (int i = 0; i < shorts.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (shorts[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) shorts[i]) & 255L)]);
						}
					}
				}
			}
		}

		// Throws if textureIndices has fewer than 10 entries, which every setter relies on because
		// they all end here.
		for (int textureIndex = 0; textureIndex < 10; ++textureIndex) {
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) textureIndices[textureIndex]) & 255L)]);
		}

		int alternateBit;
		if (alternate) {
			alternateBit = 1;
		} else {
			alternateBit = 0;
		}

		// The last fold; the result stays in hash until the next setter call.
		hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) alternateBit) & 255L)]);
	}

	/**
	 * Builds the full model for this builder's slots, reusing modelCache when possible, then
	 * applies animation frames, sprite layers and per-group rotations to a copy; returns null when
	 * slot data isn't loaded and no fallback model fits.
	 */
	public Model buildAnimatedModel(RenderToolkit context, int flags, ActorAnimationSetLoader defLoader, IndexedCache cache, AnimationLoader animLoader, ObjectModelCache objModelCache, ConfigSource overlaySource, ValueReader animSource, AnimationFrame facadeDef, AnimationFrame seamDef, AnimationFrame[] spriteAnims, int[] rotations, int objectRotation, boolean alternateReuse, ConfigDefinition configLoader, byte unused) {
		// With an override set, none of this builder's slots, hash or caches are used.
		if (-1812611881 * overrideId != -1) {
			return animLoader.get(-1812611881 * overrideId, (byte) -110).buildModel(context, flags, defLoader, overlaySource, animSource, facadeDef, seamDef, spriteAnims, rotations, objectRotation, null, -1065600282);
		} else {
			Model model = null;
			int modelFlags = flags;
			// The read form of the stored hash; it is XORed below when facade offsets replace
			// slots, so those variants get their own cache entries.
			long cacheHash = hash * 7003171687706116413L;
			// Starts as the shared array; it is replaced by a local copy before any slot is
			// changed, so the builder's own slots and hash are never touched here.
			int[] slots = this.slots;
			boolean facadeHasSequenceOffsets = false;
			boolean seamHasSequenceOffsets = false;
			int groupIndex;
			ModelDefinition sequenceOffsets;
			int[] copiedSlots;
			if (facadeDef != null) {
				sequenceOffsets = facadeDef.getSequenceAlt(-1282652303);
				// A span read as negative means no override for that half; the copy is made when
				// at least one of the two spans is zero or more.
				if (sequenceOffsets != null && (sequenceOffsets.heightSpan * 700099735 >= 0 || 21593369 * sequenceOffsets.depthSpan >= 0)) {
					copiedSlots = new int[this.slots.length];

					for (int copyIndex = 0; copyIndex < copiedSlots.length; ++copyIndex) {
						copiedSlots[copyIndex] = this.slots[copyIndex];
					}

					slots = copiedSlots;
					// The height override needs both a non-negative span and a config heightOffset
					// other than -1; only then does facadeHasSequenceOffsets become true.
					if (sequenceOffsets.heightSpan * 700099735 >= 0 && -1 != configLoader.heightOffset * 1534130447) {
						facadeHasSequenceOffsets = true;
						// A span of 65535 empties the target slot instead of naming a model, and
						// XORs the whole high word so the key differs from every named-model case,
						// whose high word is at most 0x7fffffff.
						if (65535 == sequenceOffsets.heightSpan * 700099735) {
							copiedSlots[1534130447 * configLoader.heightOffset] = 0;

							for (groupIndex = 0; groupIndex < configLoader.indices.length; ++groupIndex) {
								copiedSlots[configLoader.indices[groupIndex]] = 0;
							}

							cacheHash ^= 0xffffffff00000000L;
						} else {
							// The slot is set before the indices loop clears the listed slots, so
							// an index listed in both ends up 0.
							copiedSlots[1534130447 * configLoader.heightOffset] = 700099735 * sequenceOffsets.heightSpan | modelFlag;

							for (groupIndex = 0; groupIndex < configLoader.indices.length; ++groupIndex) {
								copiedSlots[configLoader.indices[groupIndex]] = 0;
							}

							// Example: span 1234 gives the slot value 1073743058, and that value
							// lands in the upper 32 bits of the key; being non-negative it leaves
							// the lower 32 bits alone.
							cacheHash ^= (long) copiedSlots[1534130447 * configLoader.heightOffset] << 32;
						}
					}

					// The same steps for the depth half, keyed on config priority and auxValues,
					// and it changes only the lower 32 bits of the key.
					if (sequenceOffsets.depthSpan * 21593369 >= 0 && -1 != -644698961 * configLoader.priority) {
						seamHasSequenceOffsets = true;
						if (65535 == sequenceOffsets.depthSpan * 21593369) {
							copiedSlots[configLoader.priority * -644698961] = 0;

							for (groupIndex = 0; groupIndex < configLoader.auxValues.length; ++groupIndex) {
								copiedSlots[configLoader.auxValues[groupIndex]] = 0;
							}

							// XORs the whole low word, which no named-model case can produce,
							// since those values stay below 0x80000000.
							cacheHash ^= 4294967295L;
						} else {
							copiedSlots[-644698961 * configLoader.priority] = sequenceOffsets.depthSpan * 21593369 | modelFlag;

							for (groupIndex = 0; groupIndex < configLoader.auxValues.length; ++groupIndex) {
								copiedSlots[configLoader.auxValues[groupIndex]] = 0;
							}

							// Example: span 300 gives 1073742124; the int is non-negative, so
							// widening it to long leaves the high word of the key as set above.
							cacheHash ^= (long) copiedSlots[configLoader.priority * -644698961];
						}
					}
				}
			}

			boolean hasFacadeDef = false;
			// Any non-null sprite animation, facade or seam frame ORs its layer mask into the
			// flags and sets hasFacadeDef, which later forces the animated path on the copy.
			int spriteCount = null != spriteAnims ? spriteAnims.length : 0;

			for (int spriteIndex = 0; spriteIndex < spriteCount; ++spriteIndex) {
				if (null != spriteAnims[spriteIndex]) {
					modelFlags |= spriteAnims[spriteIndex].getLayerMask((byte) 0);
					hasFacadeDef = true;
				}
			}

			if (facadeDef != null) {
				modelFlags |= facadeDef.getLayerMask((byte) 0);
				hasFacadeDef = true;
			}

			if (null != seamDef) {
				modelFlags |= seamDef.getLayerMask((byte) 0);
				hasFacadeDef = true;
			}

			boolean needsRotationTransform = false;
			// Any rotation other than -1 sets flag bit 32 and needsRotationTransform; an array
			// that is all -1 leaves both unchanged.
			if (null != rotations) {
				for (int rotationIndex = 0; rotationIndex < rotations.length; ++rotationIndex) {
					if (rotations[rotationIndex] != -1) {
						modelFlags |= 32;
						needsRotationTransform = true;
					}
				}
			}

			// The lookup uses the possibly XORed key, so a facade override never returns the plain
			// model.
			synchronized (modelCache) {
				model = (Model) modelCache.get(cacheHash);
			}

			ActorAnimationSet animationDefinition = null;
			// The animation set is looked up before the rebuild check because both the per-shape
			// offsets and the transform matrices come from it.
			if (-1 != 1156260587 * sourceId) {
				animationDefinition = defLoader.getDefinition(1156260587 * sourceId, 166385132);
			}

			// A cached model is reused only when compareFlags returns 0 for its flags and the
			// requested ones; otherwise it is rebuilt.
			if (null == model || context.compareFlags(model.getFlags(), modelFlags) != 0) {
				if (null != model) {
					// Merging in the old model's flags makes the rebuilt entry cover both the
					// earlier and the current request.
					modelFlags = context.mergeFlags(modelFlags, model.getFlags());
				}

				int buildFlags = modelFlags;
				boolean slotsNotAllLoaded = false;

				// A first pass only checks readiness, so no shape is built unless every slot can
				// be built.
				for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
					int slotValue = slots[slotIndex];
					FrameTransform transformedData = null;
					boolean slotDoModelSwapPrim = false;
					// Slots that a facade or seam override emptied or replaced are marked here, so
					// their frame transforms are not applied to the replacement model.
					if (facadeHasSequenceOffsets) {
						if (slotIndex != 1534130447 * configLoader.heightOffset) {
							for (int memberIndex = 0; memberIndex < configLoader.indices.length; ++memberIndex) {
								if (configLoader.indices[memberIndex] == slotIndex) {
									slotDoModelSwapPrim = true;
									break;
								}
							}
						} else {
							slotDoModelSwapPrim = true;
						}
					}

					boolean slotDoModelSwapAlt = false;
					if (seamHasSequenceOffsets) {
						if (-644698961 * configLoader.priority != slotIndex) {
							for (int memberIndex = 0; memberIndex < configLoader.auxValues.length; ++memberIndex) {
								if (configLoader.auxValues[memberIndex] == slotIndex) {
									slotDoModelSwapAlt = true;
									break;
								}
							}
						} else {
							slotDoModelSwapAlt = true;
						}
					}

					if (0 != (slotValue & modelFlag)) {
						if (!slotDoModelSwapPrim && !slotDoModelSwapAlt && null != frameData && frameData[slotIndex] != null) {
							transformedData = frameData[slotIndex];
						}

						// The readiness check receives the same frame data the build pass would
						// use, so a slot whose transformed data is still loading counts as not
						// ready.
						if (!objModelCache.getItemDefinition(slotValue & 1073741823, (byte) -58).isModelReady(alternate, transformedData, -178544782)) {
							slotsNotAllLoaded = true;
						}
					} else if (0 != (slotValue & textureFlag) && !cache.getEntry(slotValue & 1073741823, (byte) -61).modelsLoadedFor(-1364790028)) {
						slotsNotAllLoaded = true;
					}
				}

				if (slotsNotAllLoaded) {
					// With parts missing, the model this builder last stored is tried instead;
					// when the read fallback key is -1 that lookup is skipped.
					if (-1L != 2025256392279893089L * alternateHash) {
						synchronized (modelCache) {
							model = (Model) modelCache.get(2025256392279893089L * alternateHash);
						}
					}

					// The fallback is used only if it exists and its flags match exactly;
					// otherwise the caller gets null and must retry on a later call.
					if (model == null || context.compareFlags(model.getFlags(), modelFlags) != 0) {
						return null;
					}
				} else {
					// Shapes are stored at their slot index, leaving nulls for empty slots, which
					// lets transformParams rows line up with slot numbers.
					ModelData[] shapeData = new ModelData[slots.length];

					for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
						int slotValue = slots[slotIndex];
						FrameTransform transformedData = null;
						// In this pass the frame data is dropped only for slot 5 under a facade
						// override and for slot 3 under a seam override.
						boolean slotDoModelSwap = slotIndex == 5 && facadeHasSequenceOffsets || slotIndex == 3 && seamHasSequenceOffsets;
						if (0 != (slotValue & modelFlag)) {
							if (!slotDoModelSwap && null != frameData && frameData[slotIndex] != null) {
								transformedData = frameData[slotIndex];
							}

							ModelData modelData = objModelCache.getItemDefinition(slotValue & 1073741823, (byte) -45).getModelData(alternate, transformedData, 1466934882);
							if (modelData != null) {
								shapeData[slotIndex] = modelData;
							}
						} else if (0 != (slotValue & textureFlag)) {
							ModelData modelData = cache.getEntry(slotValue & 1073741823, (byte) -58).buildModelWithFilter(1059576086);
							if (modelData != null) {
								shapeData[slotIndex] = modelData;
							}
						}
					}

					int[][] offsets;
					// Each row of transformParams applies to the shape at the same index, so the
					// rows can't outnumber slots; a null row or a missing shape skips that index.
					if (animationDefinition != null && animationDefinition.transformParams != null) {
						offsets = animationDefinition.transformParams;

						int[] offsetRow;
						for (int shapeIndex = 0; shapeIndex < offsets.length; ++shapeIndex) {
							if (shapeData[shapeIndex] != null) {
								int translateX = 0;
								int translateY = 0;
								int translateZ = 0;
								int rotateX = 0;
								int rotateY = 0;
								int rotateZ = 0;
								if (null != offsets[shapeIndex]) {
									offsetRow = offsets[shapeIndex];
									translateX = offsetRow[0];
									translateY = offsetRow[1];
									translateZ = offsetRow[2];
									// The rotation parts are shifted left 3 (multiplied by 8): the
									// row {10, 0, -4, 16, 0, 0} rotates X by 128 and then moves
									// the shape by (10, 0, -4).
									rotateX = offsetRow[3] << 3;
									rotateY = offsetRow[4] << 3;
									rotateZ = offsetRow[5] << 3;
								}

								// Rotation runs before translation, so an offset row turns each
								// part about its own origin before moving it.
								if (rotateX != 0 || rotateY != 0 || 0 != rotateZ) {
									shapeData[shapeIndex].rotateB(rotateX, rotateY, rotateZ);
								}

								if (0 != translateX || translateY != 0 || 0 != translateZ) {
									shapeData[shapeIndex].translateB(translateX, translateY, translateZ);
								}
							}
						}
					}

					// Bit 16384 is always added to the requested flags at creation; the null
					// entries in shapeData are passed along with the full length.
					model = context.createModel(new ModelData(shapeData, shapeData.length), buildFlags | 16384, 1935820147 * LocalEntityRegistry.unusedSeed, 64, 850);

					// Group g uses textureIndices[g] as the column; a pair whose row is too short
					// for that column is skipped rather than failing.
					for (int group = 0; group < 10; ++group) {
						for (int key = 0; key < ColourTables.recolourSources[group].length; ++key) {
							if (textureIndices[group] < recolorTable[group][key].length) {
								model.recolor(ColourTables.recolourSources[group][key], recolorTable[group][key][textureIndices[group]]);
							}
						}
					}

					// Finished before it is cached or copied, so every later copy starts from the
					// finished form.
					model.finish();
					// Only with alternateReuse is the model flagged, cached and remembered as the
					// fallback; otherwise it lives only for this call and the copy below.
					if (alternateReuse) {
						model.setFlags(modelFlags);
						synchronized (modelCache) {
							modelCache.put(model, cacheHash);
						}

						// Records the key just stored, XORed variants included, so a later call
						// with missing parts can fall back to this model.
						alternateHash = cacheHash * -4095819408789799007L;
					}
				}
			}

			// The caller always receives a copy, so the animations and rotations below never
			// change the cached model.
			model = model.copy((byte) 4, modelFlags, true);
			// With no frames, sprites or rotations the copy is returned untouched.
			if (!hasFacadeDef && !needsRotationTransform) {
				return model;
			} else {
				Matrix[] matrices = null;
				if (animationDefinition != null) {
					// Fetched even when only sprites or facades are present; the matrices are
					// applied only if some rotation is set.
					matrices = animationDefinition.getTransformsWithShort((short) 255);
				}

				// The matrices are applied with the true flag before the rotations and again with
				// false after them, each one to the vertex group selected by 1 << index; matrices
				// needs at least rotations.length entries.
				if (needsRotationTransform) {
					if (null != matrices) {
						for (int matrixIndex = 0; matrixIndex < rotations.length; ++matrixIndex) {
							if (matrices[matrixIndex] != null) {
								model.applyTransform(matrices[matrixIndex], 1 << matrixIndex, true);
							}
						}
					}
				}

				// Sprite animation i draws into the group selected by 1 << i, before the rotations
				// are applied.
				for (int spriteIndex = 0; spriteIndex < spriteCount; ++spriteIndex) {
					if (null != spriteAnims[spriteIndex]) {
						spriteAnims[spriteIndex].drawSprites(model, 0, 1 << spriteIndex, 2003151894);
					}
				}

				if (needsRotationTransform) {
					for (int rotationIndex = 0; rotationIndex < rotations.length; ++rotationIndex) {
						if (rotations[rotationIndex] != -1) {
							// The angle is kept in 0 to 16383: rotation 100 with objectRotation
							// 200 gives -100 & 16383 = 16284, a turn about the Y axis only.
							int angle = rotations[rotationIndex] - objectRotation & 16383;
							Matrix matrix = new Matrix();
							matrix.setAxisAngle(0.0F, 1.0F, 0.0F, AngleMath.angleToRadiansWrapped(angle));
							model.applyTransform(matrix, 1 << rotationIndex, false);
						}
					}
				}

				if (needsRotationTransform) {
					if (null != matrices) {
						for (int matrixIndex = 0; matrixIndex < rotations.length; ++matrixIndex) {
							if (matrices[matrixIndex] != null) {
								model.applyTransform(matrices[matrixIndex], 1 << matrixIndex, false);
							}
						}
					}
				}

				// Facade and seam are drawn together through drawSeamPair when both are present;
				// otherwise whichever one is non-null is drawn alone.
				if (null != facadeDef && null != seamDef) {
					RenderableBase.drawSeamPair(model, facadeDef, seamDef, 733200569);
				} else if (facadeDef != null) {
					facadeDef.drawAt(model, 0, 1070996691);
				} else if (seamDef != null) {
					seamDef.drawAt(model, 0, 1070996691);
				}

				return model;
			}
		}
	}

	/**
	 * Builds a simpler model keyed by the same hash but stored in simpleCache; unlike the animated
	 * build it has no fallback and always caches what it builds.
	 */
	public Model buildModel(RenderToolkit context, int flags, IndexedCache cache, AnimationLoader animLoader, ObjectModelCache objModelCache, ConfigSource overlaySource, ValueReader animationSource, AnimationFrame frame, int unused) {
		// With an override set, the AnimationLoader entry builds the model instead.
		if (-1812611881 * overrideId != -1) {
			return animLoader.get(-1812611881 * overrideId, (byte) -103).buildSimpleModel(context, flags, overlaySource, animationSource, frame, null, -1713418563);
		} else {
			Model model = null;
			int modelFlags = flags;
			if (frame != null) {
				// A frame's layer mask joins the flags before the cache check, so a model cached
				// without it is rebuilt with the merged flags.
				modelFlags = flags | frame.getLayerMask((byte) 0);
			}

			// The same read hash as the animated build, but held in simpleCache, so the two builds
			// never return each other's models.
			long cacheHash = hash * 7003171687706116413L;
			synchronized (simpleCache) {
				model = (Model) simpleCache.get(cacheHash);
			}

			if (null == model || context.compareFlags(model.getFlags(), modelFlags) != 0) {
				if (null != model) {
					modelFlags = context.mergeFlags(modelFlags, model.getFlags());
				}

				int buildFlags = modelFlags;
				int[] slots = this.slots;
				boolean slotsNotAllLoaded = false;

				for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
					int slotValue = slots[slotIndex];
					FrameTransform transformedData = null;
					if (0 != (slotValue & modelFlag)) {
						if (frameData != null && null != frameData[slotIndex]) {
							transformedData = frameData[slotIndex];
						}

						// Uses isLoadedFor and, for entry slots, isHeadModelsLoaded rather than
						// the checks used by the animated build, so the two can differ on
						// readiness.
						if (!objModelCache.getItemDefinition(slotValue & 1073741823, (byte) -109).isLoadedFor(alternate, transformedData, 699208815)) {
							slotsNotAllLoaded = true;
						}
					} else if (0 != (slotValue & textureFlag) && !cache.getEntry(slotValue & 1073741823, (byte) -46).isHeadModelsLoaded(65280)) {
						slotsNotAllLoaded = true;
					}
				}

				// Nothing is built or cached while any slot is still loading; the caller gets null
				// and has to ask again.
				if (slotsNotAllLoaded) {
					return null;
				}

				// Here shapes are packed at the front with shapeCount as their number, so empty
				// slots leave no gaps.
				ModelData[] shapeData = new ModelData[slots.length];
				int shapeCount = 0;

				for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
					int slotValue = slots[slotIndex];
					FrameTransform transformedData = null;
					if (0 != (slotValue & modelFlag)) {
						if (frameData != null && null != frameData[slotIndex]) {
							transformedData = frameData[slotIndex];
						}

						ModelData modelData = objModelCache.getItemDefinition(slotValue & 1073741823, (byte) -117).loadModelDataFor(alternate, transformedData, 954954540);
						if (modelData != null) {
							shapeData[shapeCount++] = modelData;
						}
					} else if (0 != (slotValue & textureFlag)) {
						ModelData modelData = cache.getEntry(slotValue & 1073741823, (byte) -15).buildHeadModel(-1243185983);
						if (null != modelData) {
							shapeData[shapeCount++] = modelData;
						}
					}
				}

				// Created from only the first shapeCount shapes, with no per-shape offsets and no
				// finish call.
				model = context.createModel(new ModelData(shapeData, shapeCount), buildFlags | 16384, 1935820147 * LocalEntityRegistry.unusedSeed, 64, 768);

				for (int group = 0; group < 10; ++group) {
					for (int key = 0; key < ColourTables.recolourSources[group].length; ++key) {
						if (textureIndices[group] < recolorTable[group][key].length) {
							model.recolor(ColourTables.recolourSources[group][key], recolorTable[group][key][textureIndices[group]]);
						}
					}
				}

				// The flags are stored on the model before caching, so the next lookup's
				// compareFlags sees them.
				model.setFlags(modelFlags);
				synchronized (simpleCache) {
					simpleCache.put(model, cacheHash);
				}
			}

			// Without a frame the cached instance itself is returned, so a caller that changes it
			// changes the cache entry too; with a frame a copy is animated instead.
			if (null == frame) {
				return model;
			} else {
				model = model.copy((byte) 4, modelFlags, true);
				frame.drawAt(model, 0, 1070996691);
				return model;
			}
		}
	}

	/**
	 * Takes each cache's lock in turn rather than both together; no method here holds both locks
	 * at once.
	 */
	public static void clearCaches() {
		synchronized (modelCache) {
			modelCache.reset(1873171846);
		}

		synchronized (simpleCache) {
			simpleCache.reset(1873171846);
		}

	}

	// Recomputes the cache key from the source id, slots, frame data, texture indices and alternate flag.
	void recomputeHash() {
		long[] crcTable = PacketBuffer.crc64Table;
		// Same computation again; the key depends only on the fields, never on the previous hash.
		hash = -6905603452088622613L;
		hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (sourceId * 1156260587) >> 8) & 255L)]);
		hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (1156260587 * sourceId)) & 255L)]);

		// Loops over slots.length, so the key also changes when a slot array of a different length
		// is set.
		for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (slots[slotIndex] >> 24)) & 255L)]);
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (slots[slotIndex] >> 16)) & 255L)]);
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (slots[slotIndex] >> 8)) & 255L)]);
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) slots[slotIndex]) & 255L)]);
		}

		int[] indicesA;
		short[] shorts;
		if (null != frameData) {
			for (int frameIndex = 0; frameIndex < frameData.length; ++frameIndex) {
				if (frameData[frameIndex] != null) {
					int[] indicesB;
					if (alternate) {
						indicesA = frameData[frameIndex].primaryValues;
						indicesB = frameData[frameIndex].secondaryValues;
					} else {
						indicesA = frameData[frameIndex].primaryKeys;
						indicesB = frameData[frameIndex].secondaryKeys;
					}

					if (null != indicesA) {
						for (int i = 0; i < indicesA.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (indicesA[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) indicesA[i]) & 255L)]);
						}
					}

					if (null != indicesB) {
						for (int i = 0; i < indicesB.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (indicesB[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) indicesB[i]) & 255L)]);
						}
					}

					if (null != frameData[frameIndex].recolorTable) {
						shorts = frameData[frameIndex].recolorTable;

						for (int i = 0; i < shorts.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (shorts[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) shorts[i]) & 255L)]);
						}
					}

					if (null != frameData[frameIndex].retextureTable) {
						shorts = frameData[frameIndex].retextureTable;

						for (int i = 0; i < shorts.length; ++i) {
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) (shorts[i] >> 8)) & 255L)]);
							hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) shorts[i]) & 255L)]);
						}
					}
				}
			}
		}

		// Like the other two, this reads exactly 10 texture indices.
		for (int textureIndex = 0; textureIndex < 10; ++textureIndex) {
			hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) textureIndices[textureIndex]) & 255L)]);
		}

		int alternateBit;
		if (alternate) {
			alternateBit = 1;
		} else {
			alternateBit = 0;
		}

		hash = 6905603452088622613L * (hash * 7003171687706116413L >>> 8 ^ crcTable[(int) ((hash * 7003171687706116413L ^ (long) alternateBit) & 255L)]);
	}

	/**
	 * Builds a model from three IndexedCache entries, keyed by the three indices alone rather than
	 * by hash, and recoloured with this builder's textureIndices; returns null until all three
	 * entries are loaded.
	 */
	public Model buildSimpleModel(RenderToolkit context, int flags, IndexedCache indexedCache, CacheLoader cacheLoader, AnimationFrame frame, int shapeIndex1, int shapeIndex2, int shapeIndex3) {
		Model model = null;
		int modelFlags = flags;
		if (frame != null) {
			modelFlags = flags | frame.getLayerMask((byte) 0);
		}

		// Example: indices 1, 2 and 3 give 1 | 131072 | 12884901888 = 12885032961, with the third
		// index in the upper 32 bits.
		long cacheHash = 0L | (long) shapeIndex1 | shapeIndex2 << 16 | (long) shapeIndex3 << 32;
		synchronized (simpleCache) {
			model = (Model) simpleCache.get(cacheHash);
		}

		if (model == null || context.compareFlags(model.getFlags(), modelFlags) != 0) {
			if (null != model) {
				modelFlags = context.mergeFlags(modelFlags, model.getFlags());
			}

			int buildFlags = modelFlags;
			ModelData[] shapeData = new ModelData[3];
			int shapeCount = 0;
			// All three entries have to pass isHeadModelsLoaded before any is built, so a partial
			// model is never cached.
			if (!indexedCache.getEntry(shapeIndex1, (byte) -65).isHeadModelsLoaded(65280) || !indexedCache.getEntry(shapeIndex2, (byte) -47).isHeadModelsLoaded(65280) || !indexedCache.getEntry(shapeIndex3, (byte) -3).isHeadModelsLoaded(65280)) {
				return null;
			}

			// A null shape is left out and the rest move up, so the model may have fewer than
			// three parts.
			ModelData shape1Data = indexedCache.getEntry(shapeIndex1, (byte) -76).buildHeadModel(1626480202);
			if (null != shape1Data) {
				shapeData[shapeCount++] = shape1Data;
			}

			ModelData shape2Data = indexedCache.getEntry(shapeIndex2, (byte) -72).buildHeadModel(306570248);
			if (shape2Data != null) {
				shapeData[shapeCount++] = shape2Data;
			}

			ModelData shape3Data = indexedCache.getEntry(shapeIndex3, (byte) -36).buildHeadModel(-435727394);
			if (shape3Data != null) {
				shapeData[shapeCount++] = shape3Data;
			}

			model = context.createModel(new ModelData(shapeData, shapeCount), buildFlags | 16384, 1935820147 * LocalEntityRegistry.unusedSeed, 64, 768);

			// The recolouring comes from this builder's textureIndices, which are not part of the
			// three-index key.
			for (int group = 0; group < 10; ++group) {
				for (int key = 0; key < ColourTables.recolourSources[group].length; ++key) {
					if (textureIndices[group] < recolorTable[group][key].length) {
						model.recolor(ColourTables.recolourSources[group][key], recolorTable[group][key][textureIndices[group]]);
					}
				}
			}

			// Flags are set and the model cached on every rebuild, with no alternateReuse option.
			model.setFlags(modelFlags);
			synchronized (simpleCache) {
				simpleCache.put(model, cacheHash);
			}
		}

		// As in buildModel, the frame-less result is the cached instance itself.
		if (frame == null) {
			return model;
		} else {
			model = model.copy((byte) 4, modelFlags, true);
			frame.drawAt(model, 0, 1070996691);
			return model;
		}
	}

	/**
	 * Same effect as setShadeIndex: one texture index changes and the key is recomputed.
	 */
	public void setShadeIndexAt(int slotIndex, int modelIndex) {
		textureIndices[slotIndex] = modelIndex;
		rehash(-1924353362);
	}

	/**
	 * The key is recomputed even when the flag already had this value.
	 */
	public void setAlternateFlag(boolean flag) {
		alternate = flag;
		rehash(-1485512254);
	}

	public void setAlternateFlagOnly(boolean flag) {
		alternate = flag;
		rehash(-1339479362);
	}

	/**
	 * Same checks as setModelSlot: -1 clears the slot, and an id without a definition leaves the
	 * state as it was.
	 */
	public void setModelSlotNoFlag(int modelSlot, int modelId, ObjectModelCache modelCacheSource) {
		if (-1 == modelId) {
			slots[modelSlot] = 0;
			rehash(-1948986013);
		} else {
			int desiredValue = modelId | modelFlag;
			if (modelCacheSource.getItemDefinition(modelId, (byte) -6) == null) {
				return;
			}

			slots[modelSlot] = desiredValue;
			rehash(-1948986013);
		}
	}

	/**
	 * An entry id is stored only when IndexedCache returns an entry for it; otherwise nothing
	 * changes and no rehash happens.
	 */
	public void setSlotTexture(int slot, int desiredValue, IndexedCache entryCache) {
		// The slot number is mapped before the existence check, so a slot outside 0 to 7 throws
		// even when the entry exists.
		int desiredSlot = slotMap[slot];
		if (entryCache.getEntry(desiredValue, (byte) -124) == null) {
			return;
		}

		// Entry id 17 becomes -2147483631; the build loops strip the sign bit again with the
		// 30-bit mask.
		desiredValue |= textureFlag;
		slots[desiredSlot] = desiredValue;
		rehash(-1078196580);
	}

	/**
	 * Resets both shared caches, so every builder's next build misses and rebuilds.
	 */
	public static void clearCachesAll() {
		synchronized (modelCache) {
			modelCache.reset(1873171846);
		}

		synchronized (simpleCache) {
			simpleCache.reset(1873171846);
		}

	}

	/**
	 * Follows the same steps as buildSimpleModel, sharing its simpleCache keys, so either method
	 * may return a model the other cached.
	 */
	public Model buildSimpleModelFull(RenderToolkit context, int flags, IndexedCache indexedCache, CacheLoader cacheLoader, AnimationFrame frame, int shapeIndex1, int shapeIndex2, int shapeIndex3, byte unused) {
		Model model = null;
		int modelFlags = flags;
		if (frame != null) {
			modelFlags = flags | frame.getLayerMask((byte) 0);
		}

		// Example: indices 7, 0 and 1 give 7 | 0 | 4294967296 = 4294967303.
		long cacheHash = 0L | (long) shapeIndex1 | shapeIndex2 << 16 | (long) shapeIndex3 << 32;
		synchronized (simpleCache) {
			model = (Model) simpleCache.get(cacheHash);
		}

		if (model == null || context.compareFlags(model.getFlags(), modelFlags) != 0) {
			if (null != model) {
				modelFlags = context.mergeFlags(modelFlags, model.getFlags());
			}

			int buildFlags = modelFlags;
			ModelData[] shapeData = new ModelData[3];
			int shapeCount = 0;
			// Any one entry still loading makes the whole call return null.
			if (!indexedCache.getEntry(shapeIndex1, (byte) -110).isHeadModelsLoaded(65280) || !indexedCache.getEntry(shapeIndex2, (byte) -23).isHeadModelsLoaded(65280) || !indexedCache.getEntry(shapeIndex3, (byte) -59).isHeadModelsLoaded(65280)) {
				return null;
			}

			ModelData shape1Data = indexedCache.getEntry(shapeIndex1, (byte) -87).buildHeadModel(1859042355);
			if (null != shape1Data) {
				shapeData[shapeCount++] = shape1Data;
			}

			ModelData shape2Data = indexedCache.getEntry(shapeIndex2, (byte) -36).buildHeadModel(840168799);
			if (shape2Data != null) {
				shapeData[shapeCount++] = shape2Data;
			}

			ModelData shape3Data = indexedCache.getEntry(shapeIndex3, (byte) -32).buildHeadModel(770518695);
			if (shape3Data != null) {
				shapeData[shapeCount++] = shape3Data;
			}

			model = context.createModel(new ModelData(shapeData, shapeCount), buildFlags | 16384, 1935820147 * LocalEntityRegistry.unusedSeed, 64, 768);

			for (int group = 0; group < 10; ++group) {
				for (int key = 0; key < ColourTables.recolourSources[group].length; ++key) {
					if (textureIndices[group] < recolorTable[group][key].length) {
						model.recolor(ColourTables.recolourSources[group][key], recolorTable[group][key][textureIndices[group]]);
					}
				}
			}

			model.setFlags(modelFlags);
			synchronized (simpleCache) {
				simpleCache.put(model, cacheHash);
			}
		}

		if (frame == null) {
			return model;
		} else {
			model = model.copy((byte) 4, modelFlags, true);
			frame.drawAt(model, 0, 1070996691);
			return model;
		}
	}

	/**
	 * Follows the same steps as buildAnimatedModel, including the override hand-off, the facade
	 * slot overrides, the fallback to the last stored model and the transform order on the copy.
	 */
	public Model buildAnimatedModelFull(RenderToolkit context, int flags, ActorAnimationSetLoader defLoader, IndexedCache cache, AnimationLoader animLoader, ObjectModelCache objModelCache, ConfigSource overlaySource, ValueReader animSource, AnimationFrame facadeDef, AnimationFrame seamDef, AnimationFrame[] spriteAnims, int[] rotations, int objectRotation, boolean alternateReuse, ConfigDefinition configLoader) {
		if (-1812611881 * overrideId != -1) {
			return animLoader.get(-1812611881 * overrideId, (byte) -40).buildModel(context, flags, defLoader, overlaySource, animSource, facadeDef, seamDef, spriteAnims, rotations, objectRotation, null, 1665907024);
		} else {
			Model model = null;
			int modelFlags = flags;
			long cacheHash = hash * 7003171687706116413L;
			int[] slots = this.slots;
			boolean facadeHasSequenceOffsets = false;
			boolean seamHasSequenceOffsets = false;
			int groupIndex;
			ModelDefinition sequenceOffsets;
			int[] copiedSlots;
			if (facadeDef != null) {
				sequenceOffsets = facadeDef.getSequenceAlt(-510805555);
				if (sequenceOffsets != null && (sequenceOffsets.heightSpan * 700099735 >= 0 || 21593369 * sequenceOffsets.depthSpan >= 0)) {
					copiedSlots = new int[this.slots.length];

					for (int copyIndex = 0; copyIndex < copiedSlots.length; ++copyIndex) {
						copiedSlots[copyIndex] = this.slots[copyIndex];
					}

					slots = copiedSlots;
					if (sequenceOffsets.heightSpan * 700099735 >= 0 && -1 != configLoader.heightOffset * 1534130447) {
						facadeHasSequenceOffsets = true;
						if (65535 == sequenceOffsets.heightSpan * 700099735) {
							copiedSlots[1534130447 * configLoader.heightOffset] = 0;

							for (groupIndex = 0; groupIndex < configLoader.indices.length; ++groupIndex) {
								copiedSlots[configLoader.indices[groupIndex]] = 0;
							}

							// Flipping all 32 high bits marks the emptied-slot case apart from any
							// named replacement model.
							cacheHash ^= 0xffffffff00000000L;
						} else {
							copiedSlots[1534130447 * configLoader.heightOffset] = 700099735 * sequenceOffsets.heightSpan | modelFlag;

							for (groupIndex = 0; groupIndex < configLoader.indices.length; ++groupIndex) {
								copiedSlots[configLoader.indices[groupIndex]] = 0;
							}

							// Example: span 40 gives 1073741864, XORed into the upper 32 bits of
							// the key.
							cacheHash ^= (long) copiedSlots[1534130447 * configLoader.heightOffset] << 32;
						}
					}

					if (sequenceOffsets.depthSpan * 21593369 >= 0 && -1 != -644698961 * configLoader.priority) {
						seamHasSequenceOffsets = true;
						if (65535 == sequenceOffsets.depthSpan * 21593369) {
							copiedSlots[configLoader.priority * -644698961] = 0;

							for (groupIndex = 0; groupIndex < configLoader.auxValues.length; ++groupIndex) {
								copiedSlots[configLoader.auxValues[groupIndex]] = 0;
							}

							cacheHash ^= 4294967295L;
						} else {
							copiedSlots[-644698961 * configLoader.priority] = sequenceOffsets.depthSpan * 21593369 | modelFlag;

							for (groupIndex = 0; groupIndex < configLoader.auxValues.length; ++groupIndex) {
								copiedSlots[configLoader.auxValues[groupIndex]] = 0;
							}

							// Example: span 7 gives 1073741831, XORed into the lower 32 bits.
							cacheHash ^= (long) copiedSlots[configLoader.priority * -644698961];
						}
					}
				}
			}

			boolean hasFacadeDef = false;
			int spriteCount = null != spriteAnims ? spriteAnims.length : 0;

			for (int spriteIndex = 0; spriteIndex < spriteCount; ++spriteIndex) {
				if (null != spriteAnims[spriteIndex]) {
					modelFlags |= spriteAnims[spriteIndex].getLayerMask((byte) 0);
					hasFacadeDef = true;
				}
			}

			if (facadeDef != null) {
				modelFlags |= facadeDef.getLayerMask((byte) 0);
				hasFacadeDef = true;
			}

			if (null != seamDef) {
				modelFlags |= seamDef.getLayerMask((byte) 0);
				hasFacadeDef = true;
			}

			boolean needsRotationTransform = false;
			if (null != rotations) {
				for (int rotationIndex = 0; rotationIndex < rotations.length; ++rotationIndex) {
					if (rotations[rotationIndex] != -1) {
						modelFlags |= 32;
						needsRotationTransform = true;
					}
				}
			}

			synchronized (modelCache) {
				model = (Model) modelCache.get(cacheHash);
			}

			ActorAnimationSet animationDefinition = null;
			if (-1 != 1156260587 * sourceId) {
				animationDefinition = defLoader.getDefinition(1156260587 * sourceId, -800856502);
			}

			if (null == model || context.compareFlags(model.getFlags(), modelFlags) != 0) {
				if (null != model) {
					modelFlags = context.mergeFlags(modelFlags, model.getFlags());
				}

				int buildFlags = modelFlags;
				boolean slotsNotAllLoaded = false;

				for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
					int slotValue = slots[slotIndex];
					FrameTransform transformedData = null;
					boolean slotDoModelSwapPrim = false;
					if (facadeHasSequenceOffsets) {
						if (slotIndex != 1534130447 * configLoader.heightOffset) {
							for (int memberIndex = 0; memberIndex < configLoader.indices.length; ++memberIndex) {
								if (configLoader.indices[memberIndex] == slotIndex) {
									slotDoModelSwapPrim = true;
									break;
								}
							}
						} else {
							slotDoModelSwapPrim = true;
						}
					}

					boolean slotDoModelSwapAlt = false;
					if (seamHasSequenceOffsets) {
						if (-644698961 * configLoader.priority != slotIndex) {
							for (int memberIndex = 0; memberIndex < configLoader.auxValues.length; ++memberIndex) {
								if (configLoader.auxValues[memberIndex] == slotIndex) {
									slotDoModelSwapAlt = true;
									break;
								}
							}
						} else {
							slotDoModelSwapAlt = true;
						}
					}

					if (0 != (slotValue & modelFlag)) {
						if (!slotDoModelSwapPrim && !slotDoModelSwapAlt && null != frameData && frameData[slotIndex] != null) {
							transformedData = frameData[slotIndex];
						}

						if (!objModelCache.getItemDefinition(slotValue & 1073741823, (byte) -86).isModelReady(alternate, transformedData, 1821523401)) {
							slotsNotAllLoaded = true;
						}
					} else if (0 != (slotValue & textureFlag) && !cache.getEntry(slotValue & 1073741823, (byte) -11).modelsLoadedFor(-1364790028)) {
						slotsNotAllLoaded = true;
					}
				}

				if (slotsNotAllLoaded) {
					// The fallback is only as fresh as the last call that ran with alternateReuse
					// true.
					if (-1L != 2025256392279893089L * alternateHash) {
						synchronized (modelCache) {
							model = (Model) modelCache.get(2025256392279893089L * alternateHash);
						}
					}

					if (model == null || context.compareFlags(model.getFlags(), modelFlags) != 0) {
						return null;
					}
				} else {
					ModelData[] shapeData = new ModelData[slots.length];

					for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
						int slotValue = slots[slotIndex];
						FrameTransform transformedData = null;
						// Slot 5 (facade) and slot 3 (seam) are the only slots whose frame data is
						// dropped in this pass.
						boolean slotDoModelSwap = slotIndex == 5 && facadeHasSequenceOffsets || slotIndex == 3 && seamHasSequenceOffsets;
						if (0 != (slotValue & modelFlag)) {
							if (!slotDoModelSwap && null != frameData && frameData[slotIndex] != null) {
								transformedData = frameData[slotIndex];
							}

							ModelData modelData = objModelCache.getItemDefinition(slotValue & 1073741823, (byte) -73).getModelData(alternate, transformedData, 825535576);
							if (modelData != null) {
								shapeData[slotIndex] = modelData;
							}
						} else if (0 != (slotValue & textureFlag)) {
							ModelData modelData = cache.getEntry(slotValue & 1073741823, (byte) -92).buildModelWithFilter(2126693534);
							if (modelData != null) {
								shapeData[slotIndex] = modelData;
							}
						}
					}

					int[][] offsets;
					if (animationDefinition != null && animationDefinition.transformParams != null) {
						offsets = animationDefinition.transformParams;

						int[] offsetRow;
						for (int shapeIndex = 0; shapeIndex < offsets.length; ++shapeIndex) {
							if (shapeData[shapeIndex] != null) {
								int translateX = 0;
								int translateY = 0;
								int translateZ = 0;
								int rotateX = 0;
								int rotateY = 0;
								int rotateZ = 0;
								if (null != offsets[shapeIndex]) {
									offsetRow = offsets[shapeIndex];
									translateX = offsetRow[0];
									translateY = offsetRow[1];
									translateZ = offsetRow[2];
									rotateX = offsetRow[3] << 3;
									rotateY = offsetRow[4] << 3;
									rotateZ = offsetRow[5] << 3;
								}

								if (rotateX != 0 || rotateY != 0 || 0 != rotateZ) {
									shapeData[shapeIndex].rotateB(rotateX, rotateY, rotateZ);
								}

								if (0 != translateX || translateY != 0 || 0 != translateZ) {
									shapeData[shapeIndex].translateB(translateX, translateY, translateZ);
								}
							}
						}
					}

					// Full-length array with gaps, unlike the packed array of the simple builds.
					model = context.createModel(new ModelData(shapeData, shapeData.length), buildFlags | 16384, 1935820147 * LocalEntityRegistry.unusedSeed, 64, 850);

					for (int group = 0; group < 10; ++group) {
						for (int key = 0; key < ColourTables.recolourSources[group].length; ++key) {
							if (textureIndices[group] < recolorTable[group][key].length) {
								model.recolor(ColourTables.recolourSources[group][key], recolorTable[group][key][textureIndices[group]]);
							}
						}
					}

					model.finish();
					// Without alternateReuse the rebuilt model is neither cached nor remembered,
					// so the next call rebuilds it again.
					if (alternateReuse) {
						model.setFlags(modelFlags);
						synchronized (modelCache) {
							modelCache.put(model, cacheHash);
						}

						alternateHash = cacheHash * -4095819408789799007L;
					}
				}
			}

			// Copied with the merged flags so the cached entry stays as it was built.
			model = model.copy((byte) 4, modelFlags, true);
			if (!hasFacadeDef && !needsRotationTransform) {
				return model;
			} else {
				Matrix[] matrices = null;
				if (animationDefinition != null) {
					matrices = animationDefinition.getTransformsWithShort((short) 255);
				}

				if (needsRotationTransform) {
					if (null != matrices) {
						for (int matrixIndex = 0; matrixIndex < rotations.length; ++matrixIndex) {
							if (matrices[matrixIndex] != null) {
								model.applyTransform(matrices[matrixIndex], 1 << matrixIndex, true);
							}
						}
					}
				}

				for (int spriteIndex = 0; spriteIndex < spriteCount; ++spriteIndex) {
					if (null != spriteAnims[spriteIndex]) {
						spriteAnims[spriteIndex].drawSprites(model, 0, 1 << spriteIndex, 2077440321);
					}
				}

				if (needsRotationTransform) {
					for (int rotationIndex = 0; rotationIndex < rotations.length; ++rotationIndex) {
						if (rotations[rotationIndex] != -1) {
							// Example: rotation 5000 with objectRotation 1000 gives 4000.
							int angle = rotations[rotationIndex] - objectRotation & 16383;
							Matrix matrix = new Matrix();
							matrix.setAxisAngle(0.0F, 1.0F, 0.0F, AngleMath.angleToRadiansWrapped(angle));
							model.applyTransform(matrix, 1 << rotationIndex, false);
						}
					}
				}

				if (needsRotationTransform) {
					if (null != matrices) {
						for (int matrixIndex = 0; matrixIndex < rotations.length; ++matrixIndex) {
							if (matrices[matrixIndex] != null) {
								model.applyTransform(matrices[matrixIndex], 1 << matrixIndex, false);
							}
						}
					}
				}

				if (null != facadeDef && null != seamDef) {
					RenderableBase.drawSeamPair(model, facadeDef, seamDef, 733200569);
				} else if (facadeDef != null) {
					facadeDef.drawAt(model, 0, 1070996691);
				} else if (seamDef != null) {
					seamDef.drawAt(model, 0, 1070996691);
				}

				return model;
			}
		}
	}

	/**
	 * Follows the same steps as buildModel: override hand-off, simpleCache lookup, null while
	 * loading, then packed shapes and recolouring.
	 */
	public Model buildModelFull(RenderToolkit context, int flags, IndexedCache cache, AnimationLoader animLoader, ObjectModelCache objModelCache, ConfigSource overlaySource, ValueReader animationSource, AnimationFrame frame) {
		if (-1812611881 * overrideId != -1) {
			return animLoader.get(-1812611881 * overrideId, (byte) -64).buildSimpleModel(context, flags, overlaySource, animationSource, frame, null, -1685892411);
		} else {
			Model model = null;
			int modelFlags = flags;
			if (frame != null) {
				modelFlags = flags | frame.getLayerMask((byte) 0);
			}

			long cacheHash = hash * 7003171687706116413L;
			synchronized (simpleCache) {
				model = (Model) simpleCache.get(cacheHash);
			}

			if (null == model || context.compareFlags(model.getFlags(), modelFlags) != 0) {
				if (null != model) {
					modelFlags = context.mergeFlags(modelFlags, model.getFlags());
				}

				int buildFlags = modelFlags;
				int[] slots = this.slots;
				boolean slotsNotAllLoaded = false;

				for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
					int slotValue = slots[slotIndex];
					FrameTransform transformedData = null;
					if (0 != (slotValue & modelFlag)) {
						if (frameData != null && null != frameData[slotIndex]) {
							transformedData = frameData[slotIndex];
						}

						if (!objModelCache.getItemDefinition(slotValue & 1073741823, (byte) -89).isLoadedFor(alternate, transformedData, 699208815)) {
							slotsNotAllLoaded = true;
						}
					} else if (0 != (slotValue & textureFlag) && !cache.getEntry(slotValue & 1073741823, (byte) -53).isHeadModelsLoaded(65280)) {
						slotsNotAllLoaded = true;
					}
				}

				// No fallback here; loading state alone decides between a model and null.
				if (slotsNotAllLoaded) {
					return null;
				}

				ModelData[] shapeData = new ModelData[slots.length];
				int shapeCount = 0;

				for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
					int slotValue = slots[slotIndex];
					FrameTransform transformedData = null;
					if (0 != (slotValue & modelFlag)) {
						if (frameData != null && null != frameData[slotIndex]) {
							transformedData = frameData[slotIndex];
						}

						ModelData modelData = objModelCache.getItemDefinition(slotValue & 1073741823, (byte) -77).loadModelDataFor(alternate, transformedData, 954954540);
						if (modelData != null) {
							shapeData[shapeCount++] = modelData;
						}
					} else if (0 != (slotValue & textureFlag)) {
						ModelData modelData = cache.getEntry(slotValue & 1073741823, (byte) -110).buildHeadModel(-1740660108);
						if (null != modelData) {
							shapeData[shapeCount++] = modelData;
						}
					}
				}

				model = context.createModel(new ModelData(shapeData, shapeCount), buildFlags | 16384, 1935820147 * LocalEntityRegistry.unusedSeed, 64, 768);

				for (int group = 0; group < 10; ++group) {
					for (int key = 0; key < ColourTables.recolourSources[group].length; ++key) {
						if (textureIndices[group] < recolorTable[group][key].length) {
							model.recolor(ColourTables.recolourSources[group][key], recolorTable[group][key][textureIndices[group]]);
						}
					}
				}

				model.setFlags(modelFlags);
				synchronized (simpleCache) {
					simpleCache.put(model, cacheHash);
				}
			}

			// The frame is drawn onto a copy, leaving the cached model as built.
			if (null == frame) {
				return model;
			} else {
				model = model.copy((byte) 4, modelFlags, true);
				frame.drawAt(model, 0, 1070996691);
				return model;
			}
		}
	}

	/**
	 * Counts only modelCache entries; simpleCache isn't included.
	 */
	public static int getCacheSize() {
		synchronized (modelCache) {
			return modelCache.countNonEmpty(-2010690008);
		}
	}

	public static int getCacheCount() {
		synchronized (modelCache) {
			return modelCache.countNonEmpty(-2010690008);
		}
	}

	public static int getCacheLength() {
		synchronized (modelCache) {
			return modelCache.countNonEmpty(-2010690008);
		}
	}

	public static int getCacheTotal() {
		synchronized (modelCache) {
			return modelCache.countNonEmpty(-2010690008);
		}
	}

	/**
	 * Besides emptying both caches, stores a new scaled seed that every later createModel call
	 * reads as 1935820147 * unusedSeed.
	 */
	public static void resetCaches(int seed) {
		LocalEntityRegistry.unusedSeed = seed * 1008887739;
		synchronized (simpleCache) {
			simpleCache.reset(1873171846);
		}

		synchronized (modelCache) {
			modelCache.reset(1873171846);
		}

	}

	public static void clearCachesSafe() {
		synchronized (modelCache) {
			modelCache.reset(1873171846);
		}

		synchronized (simpleCache) {
			simpleCache.reset(1873171846);
		}

	}

	/**
	 * Same steps as setSlotTexture: map the slot, check the entry exists, tag the id with bit 31,
	 * store and rehash.
	 */
	public void setSlotTextureIndexed(int slot, int desiredValue, IndexedCache entryCache, int unused) {
		int desiredSlot = slotMap[slot];
		if (entryCache.getEntry(desiredValue, (byte) -79) == null) {
			return;
		}

		desiredValue |= textureFlag;
		slots[desiredSlot] = desiredValue;
		rehash(-1050776824);
	}

	/**
	 * Same steps as setModelSlot.
	 */
	public void setModelSlotIndexed(int modelSlot, int modelId, ObjectModelCache modelCacheSource) {
		if (-1 == modelId) {
			slots[modelSlot] = 0;
			rehash(-1227090386);
		} else {
			int desiredValue = modelId | modelFlag;
			if (modelCacheSource.getItemDefinition(modelId, (byte) -46) == null) {
				return;
			}

			slots[modelSlot] = desiredValue;
			rehash(-1227090386);
		}
	}

	/**
	 * Passes the same limit to both caches; what expireBefore removes is decided by LinkedCache.
	 */
	public static void trimCaches(int maxItems) {
		synchronized (modelCache) {
			modelCache.expireBefore(maxItems, -766131850);
		}

		synchronized (simpleCache) {
			simpleCache.expireBefore(maxItems, -1685658010);
		}

	}

	public static void trimCachesTo(int maxItems) {
		synchronized (modelCache) {
			modelCache.expireBefore(maxItems, -824288371);
		}

		synchronized (simpleCache) {
			simpleCache.expireBefore(maxItems, -281433705);
		}

	}

	/**
	 * Releases flagged entries in modelCache first, then in simpleCache, each under its own lock.
	 */
	public static void flushCaches() {
		synchronized (modelCache) {
			modelCache.releaseFlagged(379256048);
		}

		synchronized (simpleCache) {
			simpleCache.releaseFlagged(-1890191758);
		}

	}

	/**
	 * The int taken from the stack packs a context index in its upper 16 bits: packedId 327683
	 * (0x00050003) selects scriptContexts[5], and the full id is passed on for the widget lookup.
	 */
	static final void loadComponentTextOp(ScriptState current, int unused) {
		int packedId = current.intStack[(current.intStackPointer -= -907097457) * 699208815];
		VectorPhysics2.loadComponentText(AbstractInterfaceOverlay.getWidgetForId(packedId, 2140132810), PackedBitsChange.scriptContexts[packedId >> 16], current, 13989900);
	}

	/**
	 * The id packs two 14-bit fields: uid 163860 splits into (uid >> 14) & 16383 = 10 and uid &
	 * 16383 = 20, which are passed to findRegionAt.
	 */
	static final void pushObjectId(ScriptState current, int unused) {
		int uid = current.intStack[(current.intStackPointer -= -907097457) * 699208815];
		GroundOverlay objectDefinition = MinimapController.findRegionAt(uid >> 14 & 16383, uid & 16383);
		// With nothing found at those coordinates, -1 is written where the result goes, so the
		// script always receives a value.
		if (null == objectDefinition) {
			current.intStack[(current.intStackPointer -= 907097457) * 699208815 - 1] = -1;
		} else {
			current.intStack[(current.intStackPointer -= 907097457) * 699208815 - 1] = 1122889695 * objectDefinition.width;
		}

	}

	static final void sendPacketOp(ScriptState current, int unused) {
		// The object stack entry is cast to PackedCoord, so any other type there throws
		// ClassCastException.
		PackedCoord request = (PackedCoord) current.objectStack[(current.objectStackPointer -= 1241736361) * 157384601];
		ScreenMode2 expectedMode = SceneLoader.renderer.getRendererType((short) -24829);
		// Throws when the camera target kind is not the point one. The coordinate is then dropped, and
		// cameraDirty is not set.
		if (expectedMode != ScreenMode2.HARDWARE) {
			throw new RuntimeException();
		} else {
			// The renderer-type check above is what makes this cast hold.
			PointCameraTarget componentRepository = (PointCameraTarget) SceneLoader.renderer.getRenderer(-736752409);
			componentRepository.setTarget(request, (byte) 117);
			// Set only after the target has been handed to the camera.
			client.cameraDirty = true;
		}
	}

	// Maps a char to its Windows-1252 byte, or '?' when it has none.
	public static byte toCp1252Byte(char c, int unused) {
		byte result;
		// Char 0 falls outside both ranges and maps to '?'; chars 160 to 255 map to the same byte
		// as a signed value, e.g. 233 gives -23.
		if (c > 0 && c < 128 || c >= 160 && c <= 255) {
			result = (byte) c;
		} else if (c == 8364) {
			// U+20AC, the euro sign, maps to 0x80.
			result = -128;
		} else if (c == 8218) {
			result = -126;
		} else if (c == 402) {
			result = -125;
		} else if (c == 8222) {
			result = -124;
		} else if (c == 8230) {
			result = -123;
		} else if (c == 8224) {
			result = -122;
		} else if (c == 8225) {
			result = -121;
		} else if (c == 710) {
			result = -120;
		} else if (c == 8240) {
			result = -119;
		} else if (c == 352) {
			result = -118;
		} else if (c == 8249) {
			result = -117;
		} else if (c == 338) {
			result = -116;
		} else if (c == 381) {
			result = -114;
		} else if (c == 8216) {
			result = -111;
		} else if (c == 8217) {
			result = -110;
		} else if (c == 8220) {
			result = -109;
		} else if (c == 8221) {
			result = -108;
		} else if (c == 8226) {
			result = -107;
		} else if (c == 8211) {
			result = -106;
		} else if (c == 8212) {
			result = -105;
		} else if (c == 732) {
			result = -104;
		} else if (c == 8482) {
			result = -103;
		} else if (c == 353) {
			result = -102;
		} else if (c == 8250) {
			result = -101;
		} else if (c == 339) {
			result = -100;
		} else if (c == 382) {
			result = -98;
		} else if (c == 376) {
			result = -97;
		} else {
			// The bytes -127, -115, -113, -112 and -99 are never returned, because no char is
			// mapped to them.
			result = 63;
		}

		return result;
	}

	static final void applySettings(ScriptState current, byte unused) {
		// The three settings are then read from consecutive stack entries: pointer, pointer + 1
		// and pointer + 2 in read form.
		current.intStackPointer -= 1573674925;
		client.chatMode = current.intStack[current.intStackPointer * 699208815] * 1433085459;
		PlayerVarStore.codeEnum = CacheLoader.findTypeById(current.intStack[699208815 * current.intStackPointer + 1], (byte) 6);
		// An unknown id falls back to the default lookup, so codeEnum is never null when its id is
		// written below.
		if (null == PlayerVarStore.codeEnum) {
			PlayerVarStore.codeEnum = LookupEnum.defaultLookup;
		}

		client.markerValue = 554288259 * current.intStack[699208815 * current.intStackPointer + 2];
		OutgoingPacketQueue outgoingPacketQueue = SceneMarkers.getActiveInterfaceSet(574392403);
		// A new type122 packet using the active queue's cipher; the three writes that follow set
		// its field order.
		OutgoingPacket segment = RenderTarget.createPacket(OutgoingPacketType.type122, outgoingPacketQueue.cipher, 1800836494);
		// chatMode, the lookup id and markerValue are written in that order, each in the read form
		// of its scaled field.
		segment.buffer.writeInt(client.chatMode * -74410981, (byte) -18);
		segment.buffer.writeInt(PlayerVarStore.codeEnum.id * -1006109453, (byte) -52);
		segment.buffer.writeInt(958376491 * client.markerValue, (byte) -52);
		outgoingPacketQueue.pushSegment(segment, 1025218908);
	}

	/**
	 * Walks spotAnimationCache from firstNode with nextNode; a node with skipTick set is spared
	 * once and has the flag cleared, so it is removed on the next call unless something sets the
	 * flag again.
	 */
	public static void processQueuedRemovals(int unused) {
		CacheEntryNode event = (CacheEntryNode) SpotAnimationManager.spotAnimationCache.firstNode(-1142281326);

		while (event != null) {
			if (!event.skipTick) {
				// The node's read timestamp, not the node itself, picks what removeEntry removes.
				TextRenderer.removeEntry(event.timeStamp * 635547959, -677188737);
			} else {
				event.skipTick = false;
			}

			event = (CacheEntryNode) SpotAnimationManager.spotAnimationCache.nextNode(-1536087522);
		}

	}

	static final void getItemCountOp(ScriptState current, byte unused) {
		int itemId = current.intStack[(current.intStackPointer -= -907097457) * 699208815];
		// While the data file isn't ready, a fixed 3 is pushed instead of asking the ignore list.
		if (!LinkList.dataFile.isReady()) {
			current.intStack[(current.intStackPointer -= 907097457) * 699208815 - 1] = 3;
		} else {
			current.intStack[(current.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.ignores.checkPermission(itemId, (short) 758);
		}

	}

	static final void runSoundOp(ScriptState current, int unused) {
		// The value taken from the stack goes straight to GroupCache.setCurrentIndex with no range
		// check here.
		int soundIndex = current.intStack[(current.intStackPointer -= -907097457) * 699208815];
		GroupCache.setCurrentIndex(soundIndex, (byte) -33);
	}

	boolean crowdable;
}
