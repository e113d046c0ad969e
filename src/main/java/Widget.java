/*
 * Holds a config definition decoded from an opcode stream, works out which other definition it
 * currently stands for, and builds renderable models from it. The read loops pass each opcode to
 * decodeFieldChecked to fill the fields, and the ensureDefaults methods replace the two unset
 * markers, a null modelIds and a lodLevel of -1. When multiLocIds is set, every builder and
 * visibility test first turns a varbit or varp value into an index and then works on the
 * definition the loader returns for that index. Built models are shared through the loader's
 * modelCache and simpleModelCache, keyed on cacheKey, the toolkit's context id and any override
 * hash, and each caller gets back a copy or an instance with its flags reset. The static
 * finishLoad stands apart: it runs two decode passes over one bit buffer and checks where that
 * buffer stops.
 */
import java.util.Arrays;

/**
 * A decoded config definition built from an opcode stream. It can stand for one of several other
 * definitions chosen by a varbit or varp through multiLocIds, and it builds models through the
 * loader's shared caches.
 */
public class Widget {
   /**
    * Starts false. Only opcode 99 sets it, and no opcode clears it again.
    */
   public boolean flagOne;
   public static final int OPTION_COUNT = 8;
   /**
    * 256 entries, so any recolorIndices byte masked with 255 is in range.
    */
   public static short[] recolorPalette = new short[256];
   /**
    * Starts false. Only opcode 141 sets it.
    */
   public boolean flagTwo;
   /**
    * Every builder multiplies this by -910026323 to form the low bits of its cache key. Two
    * definitions that give the same product therefore share cache entries for the same context and
    * override.
    */
   public int cacheKey;
   /**
    * Model ids from opcode 60, used by buildSimpleModel and its copies. While this is null, those
    * builders return null unless the override brings its own vertexLabels list.
    */
   public int[] altModelIds;
   /**
    * Filled together with altIds by opcode 102. A clear mask bit puts -1 in both arrays at that
    * index.
    */
   public short[] altTextureIds;
   /**
    * Opcode 249 entries keyed by their 3-byte id: ObjectNode for strings, IntValueNode for ints.
    * While this is null, each param getter returns its default without doing a lookup.
    */
   CacheTable params;
   /**
    * Starts false. Opcode 143 sets it.
    */
   public boolean isInteractive;
   /**
    * Model ids from opcode 1, in stream order. The full builders skip -1 entries. Opcode 121 sizes
    * modelOffsets from this array's length, so opcode 1 has to come before it.
    */
   public int[] modelIds;
   /**
    * Read as 15763605 * animationSetId, where -1 means none. The full builders look this set up
    * when they are told to use the definition's own animation.
    */
   public int animationSetId;
   /**
    * Starts at Facing.FACING_0. Opcode 125 replaces it with the Facing that RectRegion.findById
    * matches to one signed byte.
    */
   public Facing renderMode;
   /**
    * tintR, tintG and tintB are signed bytes from opcode 155 and are passed unchanged to
    * Model.tint.
    */
   byte tintR;
   /**
    * Signed bytes from opcode 42. For each index i below this array's length, the palette entry
    * takes the place of recolorTo[i] as the colour source.
    */
   byte[] recolorIndices;
   /**
    * Source texture ids from opcode 41, paired by index with retextureTo. When non-null, the
    * builders add 32768 to the build flags and run the retexture pass.
    */
   short[] retextureFrom;
   /**
    * Target texture ids. They are read in the same loop as retextureFrom, so after decoding both
    * arrays have the same length.
    */
   public short[] retextureTo;
   /**
    * Built from the opcode 44 mask. If bit i is set, entry i is the number of set bits below i;
    * otherwise it is -1. For example, mask 6 gives [-1, 0, 1].
    */
   public byte[] slotsA;
   /**
    * Same layout as slotsA, built from the opcode 45 mask.
    */
   public byte[] slotsB;
   /**
    * Opcode 2 replaces the "null" text that the constructor sets.
    */
   public String name;
   byte tintG;
   byte tintB;
   /**
    * Read as -2042339247 * varbitId. When that value is not -1, the variant lookups take their
    * selector from this varbit and never look at varpId.
    */
   int varbitId;
   byte tintAmount;
   /**
    * Starts true. Opcode 169 clears it.
    */
   public boolean receivesLight;
   /**
    * Opcode 12 fills it from one unsigned byte.
    */
   public int size;
   /**
    * Starts true. Opcode 93 clears it.
    */
   public boolean drawnOnMinimap;
   /**
    * Opcode 95 fills it from an unsigned short.
    */
   public int combatLevel;
   /**
    * Read as -1342024803 * scaleX and set from an unsigned short by opcode 97. The full builders
    * compare the read value with 128 when deciding on flags and on the final resize.
    */
   int scaleX;
   /**
    * Read as 1137544301 * scaleZ and set by opcode 98. It is the middle argument of the full
    * builders' final resize.
    */
   int scaleZ;
   /**
    * Read as -1202543533 * varpId. It is consulted only when varbitId reads as -1.
    */
   int varpId;
   /**
    * Source colours from opcode 40, paired by index with recolorTo. When non-null, the builders
    * add 16384 to the build flags and run the recolor pass.
    */
   short[] recolorFrom;
   /**
    * Ids from opcode 102, one for each mask position up to the highest set bit, with -1 where the
    * bit is clear.
    */
   public int[] altIds;
   /**
    * Signed byte from opcode 100. The full builders pass 64 plus its read value (-39953767 *
    * offsetX) to createModel.
    */
   int offsetX;
   /**
    * Signed byte from opcode 101. Its read value is added to 850 in the full builders' last
    * createModel argument.
    */
   int offsetZ;
   /**
    * Option strings. Opcodes 30-34 and 150-154 write slots 0-4, and a later opcode overwrites an
    * earlier one for the same slot.
    */
   public String[] actions;
   /**
    * Starts true. Opcode 109 clears it.
    */
   public boolean blocksRay;
   /**
    * Opcode 138 fills it from a big smart.
    */
   public int lightAmbient;
   /**
    * Opcode 103 fills it from an unsigned short.
    */
   public int rotationSpeed;
   /**
    * Null when this definition has no variants. Otherwise it holds the ids chosen by the selector,
    * with the fallback in the last slot and -1 for none.
    */
   public int[] multiLocIds;
   /**
    * Supplies variant definitions through get, the model archive, both model caches,
    * lightingLevel, mode and actionsEnabled. The builders lock its caches and its archive, so all
    * definitions that share one loader also share those locks.
    */
   AnimationLoader loader;
   /**
    * First of four unsigned shorts in opcode 134, where 65535 is swapped for the constructor's
    * default. The hasCollision family tests this field, walkSoundId and runSoundId, but not
    * crawlSoundId.
    */
   public int idleSoundId;
   static final int LAYER_COUNT = 6;
   /**
    * Second value of opcode 181: an unsigned byte cast to byte.
    */
   public byte shadowModelAlpha;
   /**
    * Starts true. Opcode 111 clears it.
    */
   public boolean hasShadow;
   /**
    * Opcode 113 sets the start and end colours from two unsigned shorts cast to short, so 65535 is
    * stored as -1.
    */
   public short shadowStartColour;
   public short shadowEndColour;
   /**
    * Opcode 114 sets the start and end alpha from two signed bytes, replacing the defaults -96 and
    * -16.
    */
   public byte shadowStartAlpha;
   public byte shadowEndAlpha;
   /**
    * Starts at -1. Opcode 181 sets it from an unsigned short cast to short.
    */
   public short shadowModelId;
   /**
    * Opcode 140 sets it from one unsigned byte.
    */
   public int soundVolume;
   /**
    * Opcode 119 sets it from one signed byte.
    */
   public byte translucency;
   public static final int FLAG_BLOCKING = 1;
   public static final int FLAG_INTERACTIVE = 2;
   /**
    * Opcode 137 sets it from one unsigned short.
    */
   public int brightness;
   /**
    * Second of the opcode 134 ids, under the same 65535 rule as the others.
    */
   public int crawlSoundId;
   public int walkSoundId;
   public int runSoundId;
   /**
    * Last byte of the opcode 134 payload.
    */
   public int soundRange;
   /**
    * Opcode 168 sets it from one unsigned byte.
    */
   public int soundRadius;
   /**
    * Opcode 142 sets it from one unsigned short.
    */
   public int mapElementId;
   /**
    * Starts true. Opcode 107 clears it.
    */
   public boolean isHittable;
   // The NPC option mode ActorRenderer tests (0: every option is listed; 1: the two priority options are listed apart). Not decoded anywhere in the tree.
   public byte optionMode;
   // Whether the NPC walks with the smooth step (AmbientSoundAction.stepAlongPath). Not decoded anywhere in the tree.
   public boolean walksSmoothly;
   /**
    * Opcode 123 sets it from one unsigned short.
    */
   public int ambientSpeed;
   /**
    * Target colours from opcode 40. The builders read entry i here only when recolorIndices does
    * not cover i.
    */
   public short[] recolorTo;
   /**
    * Six slots from opcodes 170-175, with -1 where unset.
    */
   int[] slotOverrides;
   /**
    * Opcode 160 sets it: an unsigned byte count, then that many unsigned shorts, each kept as
    * read.
    */
   public int[] soundIds;
   /**
    * -1 means unset until ensureDefaults resolves it.
    */
   public byte lodLevel;
   /**
    * Opcode 163 sets it from one unsigned byte.
    */
   public int renderPriority;
   /**
    * Null until opcode 179, which creates a new bounds object each time it appears.
    */
   public BoundsVisibility mapBounds;
   /**
    * Opcode 164 sets the min and max scale from two unsigned shorts, in that order.
    */
   public int soundMinScale;
   public int soundMaxScale;
   /**
    * Opcode 165 sets it from one unsigned byte.
    */
   public int rotation;
   /**
    * Rows are indexed like modelIds; a null row means no offset for that model.
    */
   int[][] modelOffsets;
   /**
    * Opcode 180 sets it from one unsigned byte.
    */
   public int fadeDuration;
   /**
    * Starts false. Opcode 182 sets it.
    */
   public boolean isFlat;
   // Read by PlayerNpc before tinting its models; which opcode sets it is not in the tree.
   public boolean useWobble;

   /**
    * A null table and a missing key both give defaultValue. The entry under id must be a string
    * entry from opcode 249.
    */
   public String getStringParamIndexed(int id, String defaultValue, int unused) {
      try {
         // A definition that decoded no opcode 249 returns defaultValue for every id.
         if(this.params == null) {
            return defaultValue;
         } else {
            // The cast happens before the null test. A missing key gives null, which casts without
            // error, and the check below then returns defaultValue. An int entry under id throws
            // ClassCastException here, and the handler below wraps it.
            ObjectNode node = (ObjectNode)this.params.takeByKey(id);
            return node == null?defaultValue:(String)node.value;
         }
      } catch (RuntimeException ex) {
         // Rethrows with a tag naming this method, so the origin of the failure survives in the
         // wrapped exception.
         throw GameThread.wrap(ex, new StringBuilder().append("xs.p(").append(')').toString());
      }
   }

   /**
    * Same lookup as getStringParamIndexed, without the exception wrapping.
    */
   public String getStringParam(int id, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         // Same cast rule as getStringParamIndexed, but a ClassCastException from an int entry
         // leaves this method unwrapped.
         ObjectNode node = (ObjectNode)this.params.takeByKey(id);
         return node == null?defaultValue:(String)node.value;
      }
   }

   /**
    * Picks the definition this one currently stands for, using the varbit or varp value as an
    * index into multiLocIds. Requires multiLocIds to be non-null. Returns null when the chosen
    * entry is -1.
    */
   public final Widget resolveVariant(ConfigSource archive, ValueReader reader) {
      // Example: opcode 118 with count 2 and fallback 20 might give [10, 11, -1, 20]. Selector 1
      // returns loader.get(11), selector 2 returns null, and selector 5 returns loader.get(20)
      // through the fallback.
      int index = -1;
      // The selector comes from the varbit when one is set, else from the varp. With neither, or
      // with a null lookup result, index stays -1 and the fallback slot decides.
      if(this.varbitId * -2042339247 != -1) {
         BitConfig bitField = archive.getConfigB(this.varbitId * -2042339247, (byte)102);
         if(bitField != null) {
            // The value that reader returns for the varbit is the raw selector. It is checked
            // against the range of multiLocIds below and is never clamped.
            index = reader.readFrameLength(bitField, (byte)71);
         }
      } else if(this.varpId * -1202543533 != -1) {
         AbstractStreamDecoder target = archive.getNodeWithSub(DataType.dataType1, this.varpId * -1202543533, 1562148423);
         if(target != null) {
            // For a varp, reader.readSlot supplies the selector instead.
            index = reader.readSlot(target, -1505010280);
         }
      }

      // the last entry is the fallback variant
      if(index >= 0 && index < this.multiLocIds.length - 1) {
         // An in-range entry of -1 yields null at once; the fallback is not tried.
         if(this.multiLocIds[index] == -1) {
            return null;
         } else {
            // The returned definition may have multiLocIds of its own. This method hands it back
            // without resolving any further.
            return this.loader.get(this.multiLocIds[index], (byte)-110);
         }
      } else {
         // Negative or too-large selectors land here. With four entries, index 3 and index 7 both
         // read entry 3.
         int fallbackId = this.multiLocIds[this.multiLocIds.length - 1];
         if(fallbackId != -1) {
            return this.loader.get(fallbackId, (byte)-119);
         } else {
            return null;
         }
      }
   }

   /**
    * Runs after decoding. When opcode 1 is absent, modelIds becomes an empty array so the builders
    * can iterate it. lodLevel -1 is the constructor's unset marker. Opcodes 158 and 159 set it
    * explicitly; otherwise the loader's mode decides, giving 1 in Product.DEFAULT and 0
    * elsewhere.
    */
   void ensureDefaults(int unused) {
      try {
         if(this.modelIds == null) {
            // An empty array lets the full builders run with zero parts rather than fail on a null
            // list. A definition that did decode opcode 1 keeps its array.
            this.modelIds = new int[0];
         }

         if(-1 == this.lodLevel) {
            // loader.mode is compared with Product.DEFAULT by reference, so only that exact
            // constant selects 1.
            if(Product.DEFAULT == this.loader.mode) {
               this.lodLevel = 1;
            } else {
               this.lodLevel = 0;
            }
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.b(").append(')').toString());
      }
   }

   /**
    * Builds with the definition's own animation. The explicit-animation path is skipped because
    * useDefaultAnimation is true.
    */
   public final Model buildModel(RenderToolkit context, int flags, ActorAnimationSetLoader animations, ConfigSource archive, ValueReader reader, AnimationFrame primary, AnimationFrame secondary, AnimationFrame[] layers, int[] layerAngles, int baseAngle, SceneModelData override, int unused) {
      try {
         // The animation argument is computed from animationSetId. With useDefaultAnimation true,
         // buildModelInternal ignores it and reads animationSetId itself, so both paths pick the
         // same set.
         return this.buildModelInternal(context, flags, animations, archive, reader, primary, secondary, layers, layerAngles, baseAngle, override, 15763605 * this.animationSetId, true, -1878438584);
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.g(").append(')').toString());
      }
   }

   /**
    * Builds the model for this definition, first delegating to the current variant when
    * multiLocIds is set. Returns null when the variant resolves to nothing or when a model file is
    * not ready yet. On success the result is always a fresh copy of a cached instance.
    */
   public final Model buildModelInternal(RenderToolkit context, int flags, ActorAnimationSetLoader animations, ConfigSource archive, ValueReader reader, AnimationFrame primary, AnimationFrame secondary, AnimationFrame[] layers, int[] layerAngles, int baseAngle, SceneModelData override, int animation, boolean useDefaultAnimation, int unused) {
      try {
         if(null != this.multiLocIds) {
            // The variant receives every argument unchanged, including override and animation. It
            // checks its own multiLocIds in turn, so resolution continues until it reaches a
            // definition with no variants.
            Widget variant = this.getVariantBase(archive, reader, -1208145936);
            return variant == null?null:variant.buildModelInternal(context, flags, animations, archive, reader, primary, secondary, layers, layerAngles, baseAngle, override, animation, useDefaultAnimation, -2004766889);
         }

         // Starts as the caller's flags. Each capability that a later step needs is ORed in, and
         // the result decides both whether the cached model can be reused and what the copy
         // carries.
         int requiredFlags = flags;
         // 128 is the unscaled size. Whenever the resize at the end will run, the copy must carry
         // bit 2 for a changed scaleZ and bits 5 for a changed scaleX.
         if(128 != 1137544301 * this.scaleZ) {
            requiredFlags |= 2;
         }

         if(this.scaleX * -1342024803 != 128) {
            requiredFlags |= 5;
         }

         // Records whether any controller will touch the copy. With none and no angles set, the
         // plain copy is returned early.
         boolean hasControllers = false;
         // A null layers array counts as zero layers. Null entries inside it are skipped but still
         // use up their mask bit.
         int layerCount = null != layers?layers.length:0;

         for(int i = 0; i < layerCount; ++i) {
            if(null != layers[i]) {
               // Each present layer adds the bits its getLayerMask reports, so the copy supports
               // every layer that will be drawn on it.
               requiredFlags |= layers[i].getLayerMask((byte)0);
               hasControllers = true;
            }
         }

         if(null != primary) {
            requiredFlags |= primary.getLayerMask((byte)0);
            hasControllers = true;
         }

         if(secondary != null) {
            requiredFlags |= secondary.getLayerMask((byte)0);
            hasControllers = true;
         }

         // The cache key ORs together three parts: cacheKey in the low bits, the context id
         // shifted left by 16 and, with an override, the override key shifted left by 24. The
         // first two are combined in int arithmetic and sign-extended to long before the override
         // bits are added.
         long key = -910026323 * this.cacheKey | context.contextId * 2136987825 << 16;
         if(null != override) {
            key |= 2286399315121475835L * override.hash << 24;
         }

         Model cached;
         // Only the lookup is locked. The build below runs outside the lock and the put takes it
         // again.
         synchronized(this.loader.modelCache) {
            cached = (Model)this.loader.modelCache.get(key);
         }

         // The frame set is resolved even when the cache hits, because the frame transforms
         // applied to the copy further down come from this same set.
         ActorAnimationSet frameSet = null;
         // The animation argument is used only when useDefaultAnimation is false and it is not -1.
         // Otherwise the definition's own animationId, if any, is used.
         if(!useDefaultAnimation && -1 != animation) {
            frameSet = animations.getDefinition(animation, -778308717);
         } else if(15763605 * this.animationSetId != -1) {
            frameSet = animations.getDefinition(this.animationSetId * 15763605, -850350831);
         }

         // A cached instance is reused only when it already carries every required flag. Otherwise
         // it is rebuilt, and the old flags are ORed in so the replacement still serves the
         // callers the old entry served.
         if(null == cached || (cached.getFlags() & requiredFlags) != requiredFlags) {
            if(cached != null) {
               requiredFlags |= cached.getFlags();
            }

            // The recolor, retexture and tint bits go only to createModel. setFlags below stores
            // requiredFlags without them, so the reuse check above compares only caller-requested
            // flags.
            int buildFlags = requiredFlags;
            if(this.recolorFrom != null) {
               buildFlags |= 16384;
            }

            if(null != this.retextureFrom) {
               buildFlags |= 32768;
            }

            if(0 != this.tintAmount) {
               buildFlags |= 524288;
            }

            // When the override has vertexLabels, that list replaces modelIds completely;
            // otherwise the definition's own list is used. With an empty list the build carries on
            // with no parts.
            int[] ids = null != override && null != override.vertexLabels?override.vertexLabels:this.modelIds;
            boolean missing = false;
            // Every listed model must be ready before any is loaded. One missing file returns null
            // with nothing cached, so a later call can try again. Entries of -1 are empty slots
            // and are skipped.
            synchronized(this.loader.modelArchive) {
               for(int i = 0; i < ids.length; ++i) {
                  if(ids[i] != -1 && !this.loader.modelArchive.hasFile(ids[i], 0, (byte)-97)) {
                     missing = true;
                  }
               }
            }

            if(missing) {
               return null;
            }

            // parts keeps the index of ids, so an empty slot leaves a null part at its position
            // and the per-part arrays below stay aligned with it.
            ModelData[] parts = new ModelData[ids.length];

            for(int i = 0; i < ids.length; ++i) {
               if(-1 != ids[i]) {
                  synchronized(this.loader.modelArchive) {
                     // The archive lock is held for one load at a time and released between ids.
                     parts[i] = ModelData.load(this.loader.modelArchive, ids[i], 0);
                  }

                  // A null load leaves its slot null. Every later step tests for null before it
                  // touches a part.
                  if(parts[i] != null) {
                     // Model data older than version 13 is upgraded before any transform touches
                     // it.
                     if(parts[i].modelVersion < 13) {
                        parts[i].leftShiftPositions(2);
                     }

                     // modelOffsets is indexed like modelIds. When an override supplies its own
                     // modelIds, the offsets are still applied by position.
                     if(this.modelOffsets != null && null != this.modelOffsets[i]) {
                        parts[i].translate(this.modelOffsets[i][0], this.modelOffsets[i][1], this.modelOffsets[i][2]);
                     }
                  }
               }
            }

            // Override transforms run on each present part in the order scale, rotate, translate,
            // and after the definition's own offsets. A scale of 0 means no scaling. Each non-null
            // override array must have an entry for every part index.
            if(override != null) {
               for(int i = 0; i < parts.length; ++i) {
                  if(parts[i] != null) {
                     if(override.vertexWeights != null && override.vertexWeights[i] != 0.0F) {
                        parts[i].scale(override.vertexWeights[i]);
                     }

                     if(null != override.faceLabels) {
                        parts[i].rotate(override.faceLabels[i][0], override.faceLabels[i][1], override.faceLabels[i][2]);
                     }

                     if(null != override.faceIndices) {
                        parts[i].translate(override.faceIndices[i][0], override.faceIndices[i][1], override.faceIndices[i][2]);
                     }
                  }
               }
            }

            // Each frame offset row holds six values: translation x, y, z, then rotation x, y, z.
            // Rotations are shifted left by 3, so a stored 2 becomes 16. Rows beyond parts.length,
            // and rows for null parts, are ignored.
            if(null != frameSet && null != frameSet.transformParams) {
               // The loop walks transformParams rather than parts. Parts beyond the last row get
               // no frame offset, and extra rows are dropped.
               for(int i = 0; i < frameSet.transformParams.length; ++i) {
                  if(i < parts.length && null != parts[i]) {
                     int translateX = 0;
                     int translateY = 0;
                     int translateZ = 0;
                     int rotateX = 0;
                     int rotateY = 0;
                     int rotateZ = 0;
                     // A null row leaves all six values at 0, so both tests below skip the part.
                     if(null != frameSet.transformParams[i]) {
                        translateX = frameSet.transformParams[i][0];
                        translateY = frameSet.transformParams[i][1];
                        translateZ = frameSet.transformParams[i][2];
                        rotateX = frameSet.transformParams[i][3] << 3;
                        rotateY = frameSet.transformParams[i][4] << 3;
                        rotateZ = frameSet.transformParams[i][5] << 3;
                     }

                     // Rotation is applied before translation. Reversing the two changes the
                     // result whenever both are non-zero.
                     if(0 != rotateX || rotateY != 0 || 0 != rotateZ) {
                        parts[i].rotate(rotateX, rotateY, rotateZ);
                     }

                     if(translateX != 0 || translateY != 0 || translateZ != 0) {
                        parts[i].translate(translateX, translateY, translateZ);
                     }
                  }
               }
            }

            ModelData model;
            // A single part is used directly; several are merged into one ModelData.
            if(1 == parts.length) {
               model = parts[0];
            } else {
               // The merge constructor runs for zero parts as well as for several; only a count of
               // exactly one bypasses it.
               model = new ModelData(parts, parts.length);
            }

            // The last two arguments are 64 and 850, shifted by the definition's offsetX and
            // offsetZ. The simple builders pass a fixed 64 and 768 instead.
            cached = context.createModel(model, buildFlags, -1025333663 * this.loader.lightingLevel, 64 + -39953767 * this.offsetX, -1333711133 * this.offsetZ + 850);
            if(this.recolorFrom != null) {
               short[] colors;
               // An override's recolorTo replaces the definition's own; either must have at least
               // recolorFrom.length entries for the entries not covered by the palette.
               if(null != override && null != override.faceColors) {
                  colors = override.faceColors;
               } else {
                  colors = this.recolorTo;
               }

               // Entry i takes a palette colour when recolorIndices covers i, else colors[i];
               // recolorIndices may be shorter than recolorFrom. The & 255 turns a stored byte
               // into 0..255, so -1 selects entry 255, which the 256-entry palette always holds.
               for(int i = 0; i < this.recolorFrom.length; ++i) {
                  if(null != this.recolorIndices && i < this.recolorIndices.length) {
                     cached.recolor(this.recolorFrom[i], recolorPalette[this.recolorIndices[i] & 255]);
                  } else {
                     cached.recolor(this.recolorFrom[i], colors[i]);
                  }
               }
            }

            if(null != this.retextureFrom) {
               short[] textures;
               // When the override has faceTextures, that array replaces retextureTo for every
               // index, not only for some of them.
               if(null != override && override.faceTextures != null) {
                  textures = override.faceTextures;
               } else {
                  textures = this.retextureTo;
               }

               // textures must have at least as many entries as retextureFrom.
               for(int i = 0; i < this.retextureFrom.length; ++i) {
                  cached.retexture(this.retextureFrom[i], textures[i]);
               }
            }

            if(0 != this.tintAmount) {
               // tintAmount is a signed byte, and & 255 hands it on as 0..255, so -128 becomes
               // 128.
               cached.tint(this.tintR, this.tintG, this.tintB, this.tintAmount & 255);
            }

            // finish runs only in the full builders, once per build, before the instance is
            // shared through the cache.
            cached.finish();
            cached.setFlags(requiredFlags);
            synchronized(this.loader.modelCache) {
               this.loader.modelCache.put(cached, key);
            }
         }

         // All steps below work on this copy, so per-call transforms never alter the shared cached
         // instance.
         Model result = cached.copy((byte)4, requiredFlags, true);
         boolean hasAngles = false;
         // layerAngles must hold at least 12 entries. An angle of -1 leaves that group alone, and
         // group i is addressed by mask 1 << i.
         if(null != layerAngles) {
            // Only indices 0-11 are read, so entries past 11 never take effect.
            for(int i = 0; i < 12; ++i) {
               if(layerAngles[i] != -1) {
                  hasAngles = true;
               }
            }
         }

         if(!hasControllers && !hasAngles) {
            return result;
         }

         Matrix[] transforms = null;
         if(null != frameSet) {
            // The returned array must hold at least 12 entries, because both bracketing loops read
            // indices 0 to 11. Null entries are skipped.
            transforms = frameSet.getTransformsWithShort((short)255);
         }

         // The frame transforms bracket the layer and angle steps: they are applied with true here
         // and again with false after the angles. This happens only when some angle is set.
         if(hasAngles && transforms != null) {
            for(int i = 0; i < 12; ++i) {
               if(transforms[i] != null) {
                  result.applyTransform(transforms[i], 1 << i, true);
               }
            }
         }

         int layer = 0;

         // Layer k gets mask 1 << k, so layer 0 gets 1 and layer 2 gets 4.
         for(int mask = 1; layer < layerCount; mask <<= 1) {
            if(null != layers[layer]) {
               layers[layer].drawSprites(result, 0, mask, 1871246902);
            }

            ++layer;
         }

         if(hasAngles) {
            for(int i = 0; i < 12; ++i) {
               if(layerAngles[i] != -1) {
                  // The angle is taken relative to baseAngle and wrapped into 0..16383. For
                  // example, 100 - 200 gives -100, which becomes 16284.
                  int angle = layerAngles[i] - baseAngle & 16383;
                  Matrix matrix = new Matrix();
                  // The wrapped angle is converted to radians and applied as a rotation about the
                  // y axis (0, 1, 0), only to the group that mask 1 << i selects.
                  matrix.setRotationAxisAngle(0.0F, 1.0F, 0.0F, AngleMath.angleToRadians(angle));
                  result.applyTransform(matrix, 1 << i, false);
               }
            }
         }

         if(hasAngles && transforms != null) {
            for(int i = 0; i < 12; ++i) {
               if(transforms[i] != null) {
                  result.applyTransform(transforms[i], 1 << i, false);
               }
            }
         }

         // With both controllers present they are merged in one step rather than applied one after
         // the other.
         if(primary != null && null != secondary) {
            AnimationFrame.drawPair(result, primary, secondary);
         } else if(null != primary) {
            primary.drawAt(result, 0, 1070996691);
         } else if(secondary != null) {
            secondary.drawAt(result, 0, 1070996691);
         }

         // scaleX is passed as both the first and the third size argument, and scaleZ as the
         // second. Nothing is resized when both are 128.
         if(128 != this.scaleX * -1342024803 || 1137544301 * this.scaleZ != 128) {
            result.scale(this.scaleX * -1342024803, 1137544301 * this.scaleZ, -1342024803 * this.scaleX);
         }

         // The copy is handed back with the caller's flags, not the wider set used for the cache.
         result.setFlags(flags);
         return result;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.d(").append(')').toString());
      }
   }

   /**
    * Builds from altModelIds, or from an override's modelIds, using simpleModelCache. Returns null
    * when neither list exists, when the variant resolves to nothing, or when a file is not ready.
    * Unlike the full builder it applies no offsets, animation, override transforms or scale, and
    * it does not call prepare.
    */
   public final Model buildSimpleModel(RenderToolkit context, int flags, ConfigSource archive, ValueReader reader, AnimationFrame controller, SceneModelData override, int unused) {
      try {
         if(null != this.multiLocIds) {
            Widget variant = this.getVariantBase(archive, reader, -1208145936);
            return null == variant?null:variant.buildSimpleModel(context, flags, archive, reader, controller, override, -659741313);
         } else if(this.altModelIds == null && (null == override || override.vertexLabels == null)) {
            return null;
         } else {
            int requiredFlags = flags;
            if(null != controller) {
               // Only the single controller can add flags here, since this builder has no layer,
               // angle or scale step.
               requiredFlags = flags | controller.getLayerMask((byte)0);
            }

            // Same key layout as the full builder, but kept in a separate cache, so the two kinds
            // of model never replace each other.
            long key = this.cacheKey * -910026323 | 2136987825 * context.contextId << 16;
            if(null != override) {
               key |= 2286399315121475835L * override.hash << 24;
            }

            Model cached;
            synchronized(this.loader.simpleModelCache) {
               cached = (Model)this.loader.simpleModelCache.get(key);
            }

            // Same reuse rule as the full builder: rebuild unless every required flag is present,
            // and keep the old flags on rebuild.
            if(null == cached || (cached.getFlags() & requiredFlags) != requiredFlags) {
               if(null != cached) {
                  requiredFlags |= cached.getFlags();
               }

               int buildFlags = requiredFlags;
               if(null != this.recolorFrom) {
                  buildFlags |= 16384;
               }

               if(null != this.retextureFrom) {
                  buildFlags |= 32768;
               }

               if(0 != this.tintAmount) {
                  buildFlags |= 524288;
               }

               // When the override has vertexLabels, that list replaces altModelIds entirely, as
               // it replaces modelIds in the full builder.
               int[] ids = override != null && override.vertexLabels != null?override.vertexLabels:this.altModelIds;
               boolean missing = false;
               synchronized(this.loader.modelArchive) {
                  // Unlike the full builder, no id in this list is skipped.
                  for(int i = 0; i < ids.length; ++i) {
                     if(!this.loader.modelArchive.hasFile(ids[i], 0, (byte)71)) {
                        missing = true;
                     }
                  }
               }

               if(missing) {
                  return null;
               }

               ModelData[] parts = new ModelData[ids.length];
               synchronized(this.loader.modelArchive) {
                  for(int i = 0; i < ids.length; ++i) {
                     // All parts load during a single hold of the archive lock, unlike the full
                     // builder, which locks once per id.
                     parts[i] = ModelData.load(this.loader.modelArchive, ids[i], 0);
                  }
               }

               for(int i = 0; i < ids.length; ++i) {
                  // The version upgrade is a separate pass that runs after every part has loaded,
                  // skipping null parts.
                  if(parts[i] != null && parts[i].modelVersion < 13) {
                     parts[i].leftShiftPositions(2);
                  }
               }

               ModelData model;
               if(1 == parts.length) {
                  model = parts[0];
               } else {
                  // The parts are merged with no offset, override transform or frame transform
                  // applied first.
                  model = new ModelData(parts, parts.length);
               }

               // Fixed 64 and 768, unaffected by offsetX and offsetZ.
               cached = context.createModel(model, buildFlags, this.loader.lightingLevel * -1025333663, 64, 768);
               if(this.recolorFrom != null) {
                  short[] colors;
                  if(null != override && null != override.faceColors) {
                     colors = override.faceColors;
                  } else {
                     colors = this.recolorTo;
                  }

                  for(int i = 0; i < this.recolorFrom.length; ++i) {
                     if(null != this.recolorIndices && i < this.recolorIndices.length) {
                        cached.recolor(this.recolorFrom[i], recolorPalette[this.recolorIndices[i] & 255]);
                     } else {
                        cached.recolor(this.recolorFrom[i], colors[i]);
                     }
                  }
               }

               if(null != this.retextureFrom) {
                  short[] textures;
                  if(null != override && null != override.faceTextures) {
                     textures = override.faceTextures;
                  } else {
                     textures = this.retextureTo;
                  }

                  for(int i = 0; i < this.retextureFrom.length; ++i) {
                     cached.retexture(this.retextureFrom[i], textures[i]);
                  }
               }

               if(this.tintAmount != 0) {
                  cached.tint(this.tintR, this.tintG, this.tintB, this.tintAmount & 255);
               }

               cached.setFlags(requiredFlags);
               synchronized(this.loader.simpleModelCache) {
                  this.loader.simpleModelCache.put(cached, key);
               }
            }

            // A copy is made only when there is a controller. Without one, the cached instance
            // itself is returned with its flags set to the caller's.
            if(controller != null) {
               // The copy carries requiredFlags so that drawAt may change it. The cached instance
               // stays unanimated for later callers.
               cached = cached.copy((byte)1, requiredFlags, true);
               controller.drawAt(cached, 0, 1070996691);
            }

            cached.setFlags(flags);
            return cached;
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.i(").append(')').toString());
      }
   }

   /**
    * slot must be 0..5. When none of opcodes 170-175 was decoded, every slot reads -1.
    */
   public int getSlotOverride(int slot, int unused) {
      try {
         // When the array exists, a slot outside 0..5 throws ArrayIndexOutOfBoundsException, which
         // the handler wraps. When there is no array, any slot, even an invalid one, gives -1.
         return null == this.slotOverrides?-1:this.slotOverrides[slot];
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.q(").append(')').toString());
      }
   }

   /**
    * A null table and a missing key both give defaultValue. A present key is read as an int entry
    * from opcode 249.
    */
   public int getIntParam(int id, int defaultValue, byte unused) {
      try {
         if(this.params == null) {
            return defaultValue;
         } else {
            // A string entry under id fails this cast with ClassCastException, which is wrapped
            // below.
            IntValueNode node = (IntValueNode)this.params.takeByKey(id);
            // The stored int is multiplied by -1305247723 before it is returned. defaultValue
            // comes back exactly as it was passed in.
            return node == null?defaultValue:-1305247723 * node.storedValue;
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.k(").append(')').toString());
      }
   }

   /**
    * Same defaults as ensureDefaults.
    */
   void ensureDefaultsAlt() {
      if(this.modelIds == null) {
         this.modelIds = new int[0];
      }

      if(-1 == this.lodLevel) {
         if(Product.DEFAULT == this.loader.mode) {
            this.lodLevel = 1;
         } else {
            this.lodLevel = 0;
         }
      }

   }

   /**
    * Same selection rule as resolveVariant, and the one the builders use. A change to the rule has
    * to be made here, in resolveVariant and in the isVisible family, or visibility and the built
    * model disagree.
    */
   public final Widget getVariantBase(ConfigSource archive, ValueReader reader, int unused) {
      try {
         int index = -1;
         // A set varbit wins outright. Even when its lookup gives null, the varp is not tried and
         // index stays -1.
         if(this.varbitId * -2042339247 != -1) {
            BitConfig bitField = archive.getConfigB(this.varbitId * -2042339247, (byte)24);
            if(bitField != null) {
               index = reader.readFrameLength(bitField, (byte)13);
            }
         } else if(this.varpId * -1202543533 != -1) {
            AbstractStreamDecoder target = archive.getNodeWithSub(DataType.dataType1, this.varpId * -1202543533, 1759438553);
            if(target != null) {
               index = reader.readSlot(target, -192111318);
            }
         }

         // Example: opcode 106 with count 0 gives [id0, -1]. Selector 0 returns loader.get(id0),
         // and every other selector returns null through the -1 fallback.
         if(index >= 0 && index < this.multiLocIds.length - 1) {
            if(this.multiLocIds[index] == -1) {
               return null;
            } else {
               return this.loader.get(this.multiLocIds[index], (byte)-90);
            }
         } else {
            int fallbackId = this.multiLocIds[this.multiLocIds.length - 1];
            if(fallbackId != -1) {
               return this.loader.get(fallbackId, (byte)-17);
            } else {
               return null;
            }
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.x(").append(')').toString());
      }
   }

   /**
    * Same lookup as getStringParamIndexed, without the exception wrapping.
    */
   public String getStringParamDefault(int id, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         // Opcode 249 stores only 3-byte keys, 0..16777215, so decoded entries never sit under an
         // id outside that range.
         ObjectNode node = (ObjectNode)this.params.takeByKey(id);
         return node == null?defaultValue:(String)node.value;
      }
   }

   /**
    * Decodes each opcode through decodeFieldChecked. Every opcode must consume exactly its own
    * payload, because a misread length shifts every later field in the stream.
    */
   void readOpcodes(PacketBuffer buffer, byte unused) {
      try {
         // an opcode of 0 ends the definition
         while(true) {
            // An opcode is one unsigned byte. A 0 is caught here first, so only 1-255 ever reach
            // the decoder.
            int opcode = buffer.readUnsignedByte((byte)-72);
            if(opcode == 0) {
               return;
            }

            // Each call leaves the buffer just past one opcode's payload, so the next read lands
            // on the next opcode byte.
            this.decodeFieldChecked(buffer, opcode, 49937378);
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.y(").append(')').toString());
      }
   }

   /**
    * Sets every default that decoding may override. name defaults to the text "null", not a null
    * reference. lodLevel -1 marks it unset until ensureDefaults runs. Fields not set here, such as
    * multiLocIds and the recolor arrays, stay null until their opcode appears.
    */
   Widget() {
      try {
         this.name = "null";
         // The numeric defaults here are stored words that each read site multiplies by that
         // field's constant. Change a default together with its constant, or the reads stop
         // matching.
         this.size = 869018395;
         this.animationSetId = -1869742781;
         this.tintAmount = 0;
         this.brightness = -1756440561;
         // Booleans that an opcode can only clear start true: drawnOnMinimap, isHittable,
         // blocksRay, hasShadow and receivesLight.
         this.drawnOnMinimap = true;
         this.combatLevel = -1540435979;
         this.scaleX = 1256544896;
         this.scaleZ = 2049880704;
         // flagOne, isInteractive, flagTwo and isFlat start false, and opcodes can only set them.
         this.flagOne = false;
         this.isInteractive = false;
         this.flagTwo = false;
         this.offsetX = 0;
         this.offsetZ = 0;
         this.altIds = null;
         this.altTextureIds = null;
         this.lightAmbient = -301973151;
         this.rotationSpeed = -1876242464;
         // The decoders write this same value back when the stream holds 65535, so a varbit given
         // as 65535 reads the same as one never given.
         this.varbitId = -275835057;
         // The same pairing holds for varpId: the decoders restore this exact value for 65535.
         this.varpId = 32555045;
         this.isHittable = true;
         this.blocksRay = true;
         this.hasShadow = true;
         this.shadowStartColour = 0;
         this.shadowEndColour = 0;
         // As unsigned bytes these defaults are 160 and 240. Opcode 114 replaces both together.
         this.shadowStartAlpha = -96;
         this.shadowEndAlpha = -16;
         // Matches the value opcode 181 stores, after the cast to short, when the stream holds
         // 65535.
         this.shadowModelId = -1;
         this.shadowModelAlpha = 0;
         this.translucency = 0;
         // The four sound ids start at the same values that opcode 134 restores for a 65535 edge,
         // so an edge given as 65535 reads the same as a definition without opcode 134.
         this.idleSoundId = -2035815725;
         this.crawlSoundId = 2073562273;
         this.walkSoundId = -1737503689;
         this.runSoundId = 1900511223;
         this.soundRange = 0;
         this.soundRadius = 0;
         this.soundVolume = -455614299;
         this.ambientSpeed = -1262525939;
         // renderMode starts non-null, and opcode 125 replaces it with whatever findById returns.
         this.renderMode = Facing.FACING_0;
         this.mapElementId = 1908682447;
         this.lodLevel = -1;
         this.renderPriority = 1923736809;
         this.soundMinScale = 1203703040;
         this.soundMaxScale = -553087232;
         this.rotation = 0;
         this.receivesLight = true;
         this.fadeDuration = 0;
         this.isFlat = false;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.<init>(").append(')').toString());
      }
   }

   /**
    * Same steps as buildModelInternal, without the exception wrapping. A variant is still built
    * through buildModelInternal. It reads and fills loader.modelCache like the other full
    * builders.
    */
   public final Model buildModelNoCache(RenderToolkit context, int flags, ActorAnimationSetLoader animations, ConfigSource archive, ValueReader reader, AnimationFrame primary, AnimationFrame secondary, AnimationFrame[] layers, int[] layerAngles, int baseAngle, SceneModelData override, int animation, boolean useDefaultAnimation) {
      if(null != this.multiLocIds) {
         // Failures inside the variant's build are wrapped with buildModelInternal's tag. Failures
         // in this method's own steps propagate unwrapped.
         Widget variant = this.getVariantBase(archive, reader, -1208145936);
         return variant == null?null:variant.buildModelInternal(context, flags, animations, archive, reader, primary, secondary, layers, layerAngles, baseAngle, override, animation, useDefaultAnimation, -2050850906);
      }

      int requiredFlags = flags;
      if(128 != 1137544301 * this.scaleZ) {
         requiredFlags |= 2;
      }

      if(this.scaleX * -1342024803 != 128) {
         requiredFlags |= 5;
      }

      boolean hasControllers = false;
      int layerCount = null != layers?layers.length:0;

      for(int i = 0; i < layerCount; ++i) {
         if(null != layers[i]) {
            requiredFlags |= layers[i].getLayerMask((byte)0);
            hasControllers = true;
         }
      }

      if(null != primary) {
         requiredFlags |= primary.getLayerMask((byte)0);
         hasControllers = true;
      }

      if(secondary != null) {
         requiredFlags |= secondary.getLayerMask((byte)0);
         hasControllers = true;
      }

      // Same key formula and same cache as buildModelInternal, so the two methods read and replace
      // each other's entries.
      long key = -910026323 * this.cacheKey | context.contextId * 2136987825 << 16;
      if(null != override) {
         key |= 2286399315121475835L * override.hash << 24;
      }

      Model cached;
      synchronized(this.loader.modelCache) {
         cached = (Model)this.loader.modelCache.get(key);
      }

      ActorAnimationSet frameSet = null;
      if(!useDefaultAnimation && -1 != animation) {
         frameSet = animations.getDefinition(animation, 481005449);
      } else if(15763605 * this.animationSetId != -1) {
         frameSet = animations.getDefinition(this.animationSetId * 15763605, -1692968045);
      }

      // Example: a cached entry with flags 3 fails a required set of 5, since 3 & 5 is 1. The
      // rebuild then uses 3 | 5 = 7.
      if(null == cached || (cached.getFlags() & requiredFlags) != requiredFlags) {
         if(cached != null) {
            requiredFlags |= cached.getFlags();
         }

         int buildFlags = requiredFlags;
         if(this.recolorFrom != null) {
            buildFlags |= 16384;
         }

         if(null != this.retextureFrom) {
            buildFlags |= 32768;
         }

         if(0 != this.tintAmount) {
            buildFlags |= 524288;
         }

         int[] ids = null != override && null != override.vertexLabels?override.vertexLabels:this.modelIds;
         boolean missing = false;
         synchronized(this.loader.modelArchive) {
            for(int i = 0; i < ids.length; ++i) {
               if(ids[i] != -1 && !this.loader.modelArchive.hasFile(ids[i], 0, (byte)-87)) {
                  missing = true;
               }
            }
         }

         if(missing) {
            return null;
         }

         ModelData[] parts = new ModelData[ids.length];

         for(int i = 0; i < ids.length; ++i) {
            if(-1 != ids[i]) {
               synchronized(this.loader.modelArchive) {
                  parts[i] = ModelData.load(this.loader.modelArchive, ids[i], 0);
               }

               if(parts[i] != null) {
                  if(parts[i].modelVersion < 13) {
                     parts[i].leftShiftPositions(2);
                  }

                  if(this.modelOffsets != null && null != this.modelOffsets[i]) {
                     parts[i].translate(this.modelOffsets[i][0], this.modelOffsets[i][1], this.modelOffsets[i][2]);
                  }
               }
            }
         }

         if(override != null) {
            for(int i = 0; i < parts.length; ++i) {
               if(parts[i] != null) {
                  if(override.vertexWeights != null && override.vertexWeights[i] != 0.0F) {
                     parts[i].scale(override.vertexWeights[i]);
                  }

                  if(null != override.faceLabels) {
                     parts[i].rotate(override.faceLabels[i][0], override.faceLabels[i][1], override.faceLabels[i][2]);
                  }

                  if(null != override.faceIndices) {
                     parts[i].translate(override.faceIndices[i][0], override.faceIndices[i][1], override.faceIndices[i][2]);
                  }
               }
            }
         }

         if(null != frameSet && null != frameSet.transformParams) {
            for(int i = 0; i < frameSet.transformParams.length; ++i) {
               if(i < parts.length && null != parts[i]) {
                  int translateX = 0;
                  int translateY = 0;
                  int translateZ = 0;
                  int rotateX = 0;
                  int rotateY = 0;
                  int rotateZ = 0;
                  if(null != frameSet.transformParams[i]) {
                     translateX = frameSet.transformParams[i][0];
                     translateY = frameSet.transformParams[i][1];
                     translateZ = frameSet.transformParams[i][2];
                     rotateX = frameSet.transformParams[i][3] << 3;
                     rotateY = frameSet.transformParams[i][4] << 3;
                     rotateZ = frameSet.transformParams[i][5] << 3;
                  }

                  if(0 != rotateX || rotateY != 0 || 0 != rotateZ) {
                     parts[i].rotate(rotateX, rotateY, rotateZ);
                  }

                  if(translateX != 0 || translateY != 0 || translateZ != 0) {
                     parts[i].translate(translateX, translateY, translateZ);
                  }
               }
            }
         }

         ModelData model;
         if(1 == parts.length) {
            model = parts[0];
         } else {
            model = new ModelData(parts, parts.length);
         }

         cached = context.createModel(model, buildFlags, -1025333663 * this.loader.lightingLevel, 64 + -39953767 * this.offsetX, -1333711133 * this.offsetZ + 850);
         if(this.recolorFrom != null) {
            short[] colors;
            if(null != override && null != override.faceColors) {
               colors = override.faceColors;
            } else {
               colors = this.recolorTo;
            }

            for(int i = 0; i < this.recolorFrom.length; ++i) {
               if(null != this.recolorIndices && i < this.recolorIndices.length) {
                  cached.recolor(this.recolorFrom[i], recolorPalette[this.recolorIndices[i] & 255]);
               } else {
                  cached.recolor(this.recolorFrom[i], colors[i]);
               }
            }
         }

         if(null != this.retextureFrom) {
            short[] textures;
            if(null != override && override.faceTextures != null) {
               textures = override.faceTextures;
            } else {
               textures = this.retextureTo;
            }

            for(int i = 0; i < this.retextureFrom.length; ++i) {
               cached.retexture(this.retextureFrom[i], textures[i]);
            }
         }

         if(0 != this.tintAmount) {
            cached.tint(this.tintR, this.tintG, this.tintB, this.tintAmount & 255);
         }

         // Called on the new instance before setFlags and the put, so the cache entry is finished
         // before it is shared.
         cached.finish();
         cached.setFlags(requiredFlags);
         synchronized(this.loader.modelCache) {
            this.loader.modelCache.put(cached, key);
         }
      }

      // The copy gets the widened flags so that every later step may change it. The cached
      // instance stays as it was built.
      Model result = cached.copy((byte)4, requiredFlags, true);
      boolean hasAngles = false;
      if(null != layerAngles) {
         for(int i = 0; i < 12; ++i) {
            if(layerAngles[i] != -1) {
               hasAngles = true;
            }
         }
      }

      if(!hasControllers && !hasAngles) {
         return result;
      }

      // The steps below run in this order: frame transforms with true, layer controllers,
      // per-group angles, frame transforms again with false, then primary and secondary, then the
      // resize.
      Matrix[] transforms = null;
      if(null != frameSet) {
         transforms = frameSet.getTransformsWithShort((short)255);
      }

      if(hasAngles && transforms != null) {
         for(int i = 0; i < 12; ++i) {
            if(transforms[i] != null) {
               result.applyTransform(transforms[i], 1 << i, true);
            }
         }
      }

      int layer = 0;

      for(int mask = 1; layer < layerCount; mask <<= 1) {
         if(null != layers[layer]) {
            layers[layer].drawSprites(result, 0, mask, 1968623110);
         }

         ++layer;
      }

      if(hasAngles) {
         for(int i = 0; i < 12; ++i) {
            if(layerAngles[i] != -1) {
               // Example: angle 300 with baseAngle 16000 gives -15700, and -15700 & 16383 is 684.
               int angle = layerAngles[i] - baseAngle & 16383;
               Matrix matrix = new Matrix();
               matrix.setRotationAxisAngle(0.0F, 1.0F, 0.0F, AngleMath.angleToRadians(angle));
               result.applyTransform(matrix, 1 << i, false);
            }
         }
      }

      if(hasAngles && transforms != null) {
         for(int i = 0; i < 12; ++i) {
            if(transforms[i] != null) {
               result.applyTransform(transforms[i], 1 << i, false);
            }
         }
      }

      if(primary != null && null != secondary) {
         AnimationFrame.drawPair(result, primary, secondary);
      } else if(null != primary) {
         primary.drawAt(result, 0, 1070996691);
      } else if(secondary != null) {
         secondary.drawAt(result, 0, 1070996691);
      }

      if(128 != this.scaleX * -1342024803 || 1137544301 * this.scaleZ != 128) {
         result.scale(this.scaleX * -1342024803, 1137544301 * this.scaleZ, -1342024803 * this.scaleX);
      }

      // Callers see only their own flags, even though the copy was made with more.
      result.setFlags(flags);
      return result;
   }

   /**
    * True when there are no variants. Otherwise it reports whether the entry the current selector
    * picks is not -1, by the same rule as getVariantBase.
    */
   public boolean isVisible(ConfigSource archive, ValueReader reader) {
      // A definition without variants always counts as visible, whatever the varbit or varp holds.
      if(this.multiLocIds == null) {
         return true;
      } else {
         int index = -1;
         if(-1 != this.varbitId * -2042339247) {
            BitConfig bitField = archive.getConfigB(this.varbitId * -2042339247, (byte)103);
            if(null != bitField) {
               index = reader.readFrameLength(bitField, (byte)91);
            }
         } else if(this.varpId * -1202543533 != -1) {
            AbstractStreamDecoder target = archive.getNodeWithSub(DataType.dataType1, this.varpId * -1202543533, 1975408235);
            if(null != target) {
               index = reader.readSlot(target, -193483217);
            }
         }

         // Example: opcode 118 with count 1 and fallback 9 gives [-1, 7, 9]. Selector 0 gives
         // false, selector 1 gives true, and -1 or 5 give true through the fallback.
         if(index >= 0 && index < this.multiLocIds.length - 1) {
            return -1 != this.multiLocIds[index];
         } else {
            return -1 != this.multiLocIds[this.multiLocIds.length - 1];
         }
      }
   }

   /**
    * Decodes one opcode's payload into this definition. The other decodeField methods handle the
    * same opcodes in the same way. An opcode not listed here reads nothing. A repeated opcode
    * overwrites the earlier value, except 249, which adds to the existing table, and 170-175,
    * which each fill a single slot.
    */
   void decodeField(PacketBuffer buffer, int opcode) {
      if(1 == opcode) {
         // The count is one unsigned byte, so at most 255 models.
         int count = buffer.readUnsignedByte((byte)-23);
         // A later opcode 1 replaces this array, but a modelOffsets table built by an earlier 121
         // keeps its old row count.
         this.modelIds = new int[count];

         for(int i = 0; i < count; ++i) {
            this.modelIds[i] = buffer.readBigSmart(-172777819);
         }
      } else if(opcode == 2) {
         // Replaces the "null" text the constructor sets.
         this.name = buffer.readStringBytes(-217825197);
      } else if(12 == opcode) {
         this.size = buffer.readUnsignedByte((byte)-108) * 869018395;
      } else if(opcode >= 30 && opcode < 35) {
         // Opcodes 30-34 fill actions 0-4. actions must already hold at least five entries,
         // because decoding never allocates it.
         this.actions[opcode - 30] = buffer.readStringBytes(-217825197);
      } else if(40 == opcode) {
         int count = buffer.readUnsignedByte((byte)-44);
         // Both arrays share one count and are read as interleaved pairs. Values are read unsigned
         // and then cast, so 40000 is stored as -25536.
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int i = 0; i < count; ++i) {
            // The pairs are interleaved: from, to, from, to. With count 2 the stream holds one
            // count byte and then four shorts in that order.
            this.recolorFrom[i] = (short)buffer.readUnsignedShort(-1057445610);
            this.recolorTo[i] = (short)buffer.readUnsignedShort(-1422583054);
         }
      } else if(41 == opcode) {
         int count = buffer.readUnsignedByte((byte)-75);
         this.retextureFrom = new short[count];
         this.retextureTo = new short[count];

         for(int i = 0; i < count; ++i) {
            this.retextureFrom[i] = (short)buffer.readUnsignedShort(-1540375185);
            this.retextureTo[i] = (short)buffer.readUnsignedShort(-1607371719);
         }
      } else if(42 == opcode) {
         int count = buffer.readUnsignedByte((byte)-116);
         // Palette indices that the builders use instead of recolorTo for the first
         // recolorIndices.length entries.
         this.recolorIndices = new byte[count];

         for(int i = 0; i < count; ++i) {
            this.recolorIndices[i] = buffer.readByte(-1873277569);
         }
      } else if(opcode == 44) {
         int mask = buffer.readUnsignedShort(-1261311075);
         int length = 0;

         // Counts positions up to the highest set bit, so mask 11 gives length 4 and mask 0 gives
         // an empty array.
         for(int bits = mask; bits > 0; bits >>= 1) {
            ++length;
         }

         // each set bit gets the next running index, unset bits get -1
         this.slotsA = new byte[length];
         // For mask 11 (binary 1011) the slots become [0, 1, -1, 2].
         byte next = 0;

         for(int i = 0; i < length; ++i) {
            // mask is at most 65535 and i stays below 16, so the masked value is never negative
            // and the > 0 test is exact.
            if((mask & 1 << i) > 0) {
               this.slotsA[i] = next;
               ++next;
            } else {
               this.slotsA[i] = -1;
            }
         }
      } else if(45 == opcode) {
         // Same layout as opcode 44, stored in slotsB.
         int mask = buffer.readUnsignedShort(-1252041723);
         int length = 0;

         for(int bits = mask; bits > 0; bits >>= 1) {
            ++length;
         }

         this.slotsB = new byte[length];
         byte next = 0;

         for(int i = 0; i < length; ++i) {
            if((mask & 1 << i) > 0) {
               this.slotsB[i] = next;
               ++next;
            } else {
               this.slotsB[i] = -1;
            }
         }
      } else if(60 == opcode) {
         int count = buffer.readUnsignedByte((byte)-63);
         // altModelIds feed only the simple builders.
         this.altModelIds = new int[count];

         for(int i = 0; i < count; ++i) {
            this.altModelIds[i] = buffer.readBigSmart(93251944);
         }
      } else if(93 == opcode) {
         this.drawnOnMinimap = false;
      } else if(opcode == 95) {
         this.combatLevel = buffer.readUnsignedShort(-1068462977) * 1540435979;
      } else if(97 == opcode) {
         // An unsigned short, 0..65535. The full builders treat 128 as no resize.
         this.scaleX = buffer.readUnsignedShort(-1206493019) * -426390859;
      } else if(98 == opcode) {
         this.scaleZ = buffer.readUnsignedShort(-941118929) * 754212197;
      } else if(99 == opcode) {
         this.flagOne = true;
      } else if(opcode == 100) {
         // A signed byte, so the createModel argument 64 + offsetX spans -64..191.
         this.offsetX = buffer.readByte(782022275) * -1508943447;
      } else if(opcode == 101) {
         // For a signed byte, 850 + offsetZ spans 722..977.
         this.offsetZ = buffer.readByte(1245109117) * 1725276663;
      } else if(opcode == 102) {
         // One mask byte. Each set bit is followed in the stream by a big-smart id and a signed
         // short. Each clear bit stores -1 in both arrays without reading anything. For mask 5
         // (binary 101), two pairs are read and index 1 holds -1.
         int mask = buffer.readUnsignedByte((byte)-124);
         int length = 0;

         // mask is an unsigned byte, so there are at most eight positions. Mask 255 reads eight
         // id-and-short pairs.
         for(int bits = mask; bits != 0; bits >>= 1) {
            ++length;
         }

         this.altIds = new int[length];
         this.altTextureIds = new short[length];

         for(int i = 0; i < length; ++i) {
            if(0 == (mask & 1 << i)) {
               this.altIds[i] = -1;
               this.altTextureIds[i] = -1;
            } else {
               this.altIds[i] = buffer.readBigSmart(-2023229579);
               this.altTextureIds[i] = (short)buffer.readShortSignedE(-784233167);
            }
         }
      } else if(opcode == 103) {
         this.rotationSpeed = buffer.readUnsignedShort(-1165396467) * -863938945;
      } else if(opcode != 106 && 118 != opcode) {
         if(opcode == 107) {
            this.isHittable = false;
         } else if(109 == opcode) {
            this.blocksRay = false;
         } else if(opcode == 111) {
            this.hasShadow = false;
         } else if(113 == opcode) {
            this.shadowStartColour = (short)buffer.readUnsignedShort(-1249177158);
            this.shadowEndColour = (short)buffer.readUnsignedShort(-1479326131);
         } else if(114 == opcode) {
            this.shadowStartAlpha = buffer.readByte(1310651675);
            this.shadowEndAlpha = buffer.readByte(-1567409474);
         } else if(119 == opcode) {
            this.translucency = buffer.readByte(1819659200);
         } else if(121 == opcode) {
            // Sized from modelIds, so opcode 1 must come earlier in the same stream, and each
            // index read below must be less than its count. Ids without an entry keep a null row
            // and get no offset. A second 121 discards all earlier rows.
            this.modelOffsets = new int[this.modelIds.length][];
            int count = buffer.readUnsignedByte((byte)-118);

            for(int i = 0; i < count; ++i) {
               int index = buffer.readUnsignedByte((byte)0);
               int[] offsets = this.modelOffsets[index] = new int[3];
               // Three signed bytes, so each offset lies in -128..127.
               offsets[0] = buffer.readByte(964221778);
               offsets[1] = buffer.readByte(-1704784780);
               offsets[2] = buffer.readByte(-1264520013);
            }
         } else if(opcode == 123) {
            this.ambientSpeed = buffer.readUnsignedShort(-1592353856) * 1262525939;
         } else if(125 == opcode) {
            // RectRegion.findById matches the signed byte against the Facing directions, and the
            // result is cast to Facing.
            this.renderMode = (Facing)RectRegion.findById(LittleEndianReader.getDirections(520293974), buffer.readByte(-1619055285), (byte)18);
         } else if(opcode == 127) {
            // Stored with no 65535 substitution, unlike the opcode 134 sound ids.
            this.animationSetId = buffer.readUnsignedShort(-1304416943) * 1869742781;
         } else if(opcode == 128) {
            // The looked-up value is discarded; the byte is read to keep the stream aligned.
            RectRegion.findById(BaseObject.values(1709947204), buffer.readUnsignedByte((byte)-87), (byte)16);
         } else if(opcode == 134) {
            this.idleSoundId = buffer.readUnsignedShort(-926919635) * 2035815725;
            // 65535 means no value and is replaced by the constructor's default for this field.
            // The same holds for the next three edges.
            if(-330300763 * this.idleSoundId == 65535) {
               this.idleSoundId = -2035815725;
            }

            this.crawlSoundId = buffer.readUnsignedShort(-1885349458) * -2073562273;
            if(65535 == 1144465567 * this.crawlSoundId) {
               this.crawlSoundId = 2073562273;
            }

            this.walkSoundId = buffer.readUnsignedShort(-1943139122) * 1737503689;
            if(this.walkSoundId * -991799687 == 65535) {
               this.walkSoundId = -1737503689;
            }

            this.runSoundId = buffer.readUnsignedShort(-1391792566) * -1900511223;
            if(1733496377 * this.runSoundId == 65535) {
               this.runSoundId = 1900511223;
            }

            // soundRange is part of the opcode 134 payload and always follows the four edges.
            this.soundRange = buffer.readUnsignedByte((byte)-100) * -375793121;
         } else if(opcode != 135 && opcode != 136) {
            if(137 == opcode) {
               this.brightness = buffer.readUnsignedShort(-2133185498) * 1756440561;
            } else if(opcode == 138) {
               // A big smart, not a fixed-width short like its neighbours.
               this.lightAmbient = buffer.readBigSmart(76252830) * 301973151;
            } else if(opcode == 140) {
               this.soundVolume = buffer.readUnsignedByte((byte)-46) * -1113425317;
            } else if(141 == opcode) {
               this.flagTwo = true;
            } else if(142 == opcode) {
               this.mapElementId = buffer.readUnsignedShort(-1615213812) * -1908682447;
            } else if(143 == opcode) {
               this.isInteractive = true;
            } else if(opcode >= 150 && opcode < 155) {
               // The string is always read so the stream stays aligned, then dropped when the
               // loader has actions disabled. These opcodes overwrite the same slots as 30-34.
               this.actions[opcode - 150] = buffer.readStringBytes(-217825197);
               if(!this.loader.actionsEnabled) {
                  this.actions[opcode - 150] = null;
               }
            } else if(opcode == 155) {
               this.tintR = buffer.readByte(-1802063024);
               this.tintG = buffer.readByte(678549624);
               this.tintB = buffer.readByte(-1517621467);
               // Any non-zero tintAmount turns tinting on in every builder.
               this.tintAmount = buffer.readByte(149515616);
            } else if(158 == opcode) {
               // A value set here survives ensureDefaults, which replaces only -1.
               this.lodLevel = 1;
            } else if(159 == opcode) {
               this.lodLevel = 0;
            } else if(160 == opcode) {
               int count = buffer.readUnsignedByte((byte)-101);
               // Each id is kept as read, with no 65535 substitution, and a later 160 replaces the
               // whole array.
               this.soundIds = new int[count];

               for(int i = 0; i < count; ++i) {
                  this.soundIds[i] = buffer.readUnsignedShort(-1500794586);
               }
            } else if(opcode != 162) {
               // Reached for every opcode except 162, which has no payload.
               if(opcode == 163) {
                  this.renderPriority = buffer.readUnsignedByte((byte)-35) * -1923736809;
               } else if(164 == opcode) {
                  this.soundMinScale = buffer.readUnsignedShort(-856782463) * 1581760269;
                  this.soundMaxScale = buffer.readUnsignedShort(-1079182026) * -841021297;
               } else if(opcode == 165) {
                  this.rotation = buffer.readUnsignedByte((byte)-92) * -1171521395;
               } else if(168 == opcode) {
                  this.soundRadius = buffer.readUnsignedByte((byte)-42) * -531515927;
               } else if(opcode == 169) {
                  this.receivesLight = false;
               } else if(opcode >= 170 && opcode < 176) {
                  // Created on first use with all six slots set to -1, so an unset slot reads the
                  // same as a missing array.
                  if(null == this.slotOverrides) {
                     this.slotOverrides = new int[6];
                     Arrays.fill(this.slotOverrides, -1);
                  }

                  int value = buffer.readUnsignedShort(-1117140510);
                  // 65535 in the stream also means -1.
                  if(65535 == value) {
                     value = -1;
                  }

                  // opcode - 170 maps 170 to slot 0 and 175 to slot 5. For example, opcode 172
                  // carrying 65535 stores -1 in slot 2.
                  this.slotOverrides[opcode - 170] = value;
               } else if(opcode != 178) {
                  // Reached for every opcode except 178, which has no payload.
                  if(179 == opcode) {
                     // Six values, in order: min x, y, z, then max x, y, z.
                     this.mapBounds = new BoundsVisibility();
                     this.mapBounds.minX = buffer.readFloat((byte)-38);
                     this.mapBounds.minY = buffer.readFloat((byte)-26);
                     this.mapBounds.minZ = buffer.readFloat((byte)46);
                     this.mapBounds.maxX = buffer.readFloat((byte)-47);
                     this.mapBounds.maxY = buffer.readFloat((byte)46);
                     this.mapBounds.maxZ = buffer.readFloat((byte)5);
                  } else if(180 == opcode) {
                     // The & 255 leaves an unsigned byte unchanged, so fadeDuration is set from a
                     // value in 0..255.
                     this.fadeDuration = (buffer.readUnsignedByte((byte)-20) & 255) * -1936758409;
                  } else if(181 == opcode) {
                     // Read unsigned and then cast, so 65535 becomes -1, and a lightLevel of 200
                     // becomes -56.
                     this.shadowModelId = (short)buffer.readUnsignedShort(-1805607235);
                     this.shadowModelAlpha = (byte)buffer.readUnsignedByte((byte)-88);
                  } else if(182 == opcode) {
                     this.isFlat = true;
                  } else if(249 == opcode) {
                     int count = buffer.readUnsignedByte((byte)-47);
                     // The table is sized only on the first 249. A later one adds into the
                     // existing table.
                     if(null == this.params) {
                        int capacity = ModelDecoder.nextPowerOfTwo(count, -1942165649);
                        this.params = new CacheTable(capacity);
                     }

                     for(int i = 0; i < count; ++i) {
                        // Each entry is a type byte (1 for a string, anything else for an int),
                        // then a 3-byte key, then the value.
                        boolean isString = buffer.readUnsignedByte((byte)-4) == 1;
                        // Keys are unsigned 3-byte values, 0..16777215.
                        int key = buffer.readUnsignedMedium(-141396073);
                        LinkedNode node;
                        if(isString) {
                           node = new ObjectNode(buffer.readStringBytes(-217825197));
                        } else {
                           node = new IntValueNode(buffer.readInt(2125809987));
                        }

                        this.params.putNode(node, key);
                     }
                  }
               }
            }
         } else {
            // Opcodes 135 and 136 carry a byte and a short that are read and dropped.
            buffer.readUnsignedByte((byte)-36);
            buffer.readUnsignedShort(-1995299732);
         }
      } else {
         // opcodes 106 and 118 list the variants chosen by a varbit or varp
         this.varbitId = buffer.readUnsignedShort(-880245210) * 275835057;
         // 65535 in the stream means no varbit. It is replaced by the constructor's default for
         // this field, so a missing varbit reads the same as one never set.
         if(65535 == -2042339247 * this.varbitId) {
            this.varbitId = -275835057;
         }

         // Same rule for the varp. When a varbit is set it takes precedence over the varp in every
         // variant lookup.
         this.varpId = buffer.readUnsignedShort(-1930004715) * -32555045;
         if(65535 == this.varpId * -1202543533) {
            this.varpId = 32555045;
         }

         // Only opcode 118 carries an explicit fallback id, and it sits in the stream before the
         // count. For 106 the fallback stays -1, so a selector outside the range resolves to
         // nothing.
         int fallbackId = -1;
         if(opcode == 118) {
            // An unsigned short; 65535 becomes -1 so the fallback slot reads as empty.
            fallbackId = buffer.readUnsignedShort(-1393980378);
            if(fallbackId == 65535) {
               fallbackId = -1;
            }
         }

         int count = buffer.readUnsignedByte((byte)-46);
         // The array holds count + 2 entries: the count + 1 ids read below, then the fallback in
         // the last slot. With count 2 the layout is [id0, id1, id2, fallback].
         this.multiLocIds = new int[count + 2];

         // The loop runs count + 1 times, with i from 0 to count, so count 0 still reads one id.
         for(int i = 0; i <= count; ++i) {
            this.multiLocIds[i] = buffer.readUnsignedShort(-1965324163);
            // 65535 marks an empty variant slot, stored as -1; selecting such a slot yields no
            // definition.
            if(this.multiLocIds[i] == 65535) {
               this.multiLocIds[i] = -1;
            }
         }

         this.multiLocIds[count + 1] = fallbackId;
      }

   }

   /**
    * Same opcode handling as decodeField.
    */
   void decodeFieldLate(PacketBuffer buffer, int opcode) {
      // Its branches read the same bytes in the same order as decodeField's, so a stream decodes
      // to the same fields through either method.
      if(1 == opcode) {
         int count = buffer.readUnsignedByte((byte)-56);
         this.modelIds = new int[count];

         for(int i = 0; i < count; ++i) {
            this.modelIds[i] = buffer.readBigSmart(-1938604593);
         }
      } else if(opcode == 2) {
         this.name = buffer.readStringBytes(-217825197);
      } else if(12 == opcode) {
         this.size = buffer.readUnsignedByte((byte)-116) * 869018395;
      } else if(opcode >= 30 && opcode < 35) {
         // The slot index is opcode - 30, so opcode 32 writes actions[2].
         this.actions[opcode - 30] = buffer.readStringBytes(-217825197);
      } else if(40 == opcode) {
         int count = buffer.readUnsignedByte((byte)-113);
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int i = 0; i < count; ++i) {
            // Read unsigned and then cast, so 65535 is stored as -1 and 32768 as -32768.
            this.recolorFrom[i] = (short)buffer.readUnsignedShort(-2114985439);
            this.recolorTo[i] = (short)buffer.readUnsignedShort(-903323837);
         }
      } else if(41 == opcode) {
         int count = buffer.readUnsignedByte((byte)-76);
         this.retextureFrom = new short[count];
         this.retextureTo = new short[count];

         for(int i = 0; i < count; ++i) {
            this.retextureFrom[i] = (short)buffer.readUnsignedShort(-1615798513);
            this.retextureTo[i] = (short)buffer.readUnsignedShort(-1309195829);
         }
      } else if(42 == opcode) {
         int count = buffer.readUnsignedByte((byte)-87);
         this.recolorIndices = new byte[count];

         for(int i = 0; i < count; ++i) {
            this.recolorIndices[i] = buffer.readByte(1591917382);
         }
      } else if(opcode == 44) {
         int mask = buffer.readUnsignedShort(-1854260369);
         int length = 0;

         for(int bits = mask; bits > 0; bits >>= 1) {
            ++length;
         }

         this.slotsA = new byte[length];
         byte next = 0;

         for(int i = 0; i < length; ++i) {
            // Example: mask 5 gives length 3 and slotsA [0, -1, 1].
            if((mask & 1 << i) > 0) {
               this.slotsA[i] = next;
               ++next;
            } else {
               this.slotsA[i] = -1;
            }
         }
      } else if(45 == opcode) {
         int mask = buffer.readUnsignedShort(-1126962176);
         int length = 0;

         for(int bits = mask; bits > 0; bits >>= 1) {
            ++length;
         }

         this.slotsB = new byte[length];
         byte next = 0;

         for(int i = 0; i < length; ++i) {
            if((mask & 1 << i) > 0) {
               this.slotsB[i] = next;
               ++next;
            } else {
               this.slotsB[i] = -1;
            }
         }
      } else if(60 == opcode) {
         int count = buffer.readUnsignedByte((byte)-40);
         this.altModelIds = new int[count];

         for(int i = 0; i < count; ++i) {
            this.altModelIds[i] = buffer.readBigSmart(-1948756932);
         }
      } else if(93 == opcode) {
         this.drawnOnMinimap = false;
      } else if(opcode == 95) {
         this.combatLevel = buffer.readUnsignedShort(-1192751528) * 1540435979;
      } else if(97 == opcode) {
         this.scaleX = buffer.readUnsignedShort(-1081480509) * -426390859;
      } else if(98 == opcode) {
         this.scaleZ = buffer.readUnsignedShort(-2088647678) * 754212197;
      } else if(99 == opcode) {
         this.flagOne = true;
      } else if(opcode == 100) {
         this.offsetX = buffer.readByte(347046569) * -1508943447;
      } else if(opcode == 101) {
         this.offsetZ = buffer.readByte(-1078632850) * 1725276663;
      } else if(opcode == 102) {
         int mask = buffer.readUnsignedByte((byte)-123);
         int length = 0;

         for(int bits = mask; bits != 0; bits >>= 1) {
            ++length;
         }

         this.altIds = new int[length];
         this.altTextureIds = new short[length];

         for(int i = 0; i < length; ++i) {
            // Example: mask 6 reads pairs for indices 1 and 2 and leaves -1 at index 0 of both
            // arrays.
            if(0 == (mask & 1 << i)) {
               this.altIds[i] = -1;
               this.altTextureIds[i] = -1;
            } else {
               this.altIds[i] = buffer.readBigSmart(-1047498213);
               this.altTextureIds[i] = (short)buffer.readShortSignedE(-1580228164);
            }
         }
      } else if(opcode == 103) {
         this.rotationSpeed = buffer.readUnsignedShort(-917517907) * -863938945;
      } else if(opcode != 106 && 118 != opcode) {
         if(opcode == 107) {
            this.isHittable = false;
         } else if(109 == opcode) {
            this.blocksRay = false;
         } else if(opcode == 111) {
            this.hasShadow = false;
         } else if(113 == opcode) {
            this.shadowStartColour = (short)buffer.readUnsignedShort(-1831081024);
            this.shadowEndColour = (short)buffer.readUnsignedShort(-1711761441);
         } else if(114 == opcode) {
            this.shadowStartAlpha = buffer.readByte(-251037364);
            this.shadowEndAlpha = buffer.readByte(1529300117);
         } else if(119 == opcode) {
            this.translucency = buffer.readByte(-1988808545);
         } else if(121 == opcode) {
            // Example: with three model ids, an index byte of 3 falls outside the table and throws
            // ArrayIndexOutOfBoundsException, which this method does not wrap.
            this.modelOffsets = new int[this.modelIds.length][];
            int count = buffer.readUnsignedByte((byte)-46);

            for(int i = 0; i < count; ++i) {
               int index = buffer.readUnsignedByte((byte)-63);
               int[] offsets = this.modelOffsets[index] = new int[3];
               offsets[0] = buffer.readByte(1591245174);
               offsets[1] = buffer.readByte(969075564);
               offsets[2] = buffer.readByte(7748652);
            }
         } else if(opcode == 123) {
            this.ambientSpeed = buffer.readUnsignedShort(-1528527798) * 1262525939;
         } else if(125 == opcode) {
            this.renderMode = (Facing)RectRegion.findById(LittleEndianReader.getDirections(801936858), buffer.readByte(76445180), (byte)-59);
         } else if(opcode == 127) {
            this.animationSetId = buffer.readUnsignedShort(-1775621069) * 1869742781;
         } else if(opcode == 128) {
            RectRegion.findById(BaseObject.values(1009958023), buffer.readUnsignedByte((byte)-65), (byte)-50);
         } else if(opcode == 134) {
            // An idle id of 65535 is swapped for the constructor's value, so it reads the same as
            // when opcode 134 never appears.
            this.idleSoundId = buffer.readUnsignedShort(-1248530315) * 2035815725;
            if(-330300763 * this.idleSoundId == 65535) {
               this.idleSoundId = -2035815725;
            }

            this.crawlSoundId = buffer.readUnsignedShort(-1034791831) * -2073562273;
            if(65535 == 1144465567 * this.crawlSoundId) {
               this.crawlSoundId = 2073562273;
            }

            this.walkSoundId = buffer.readUnsignedShort(-2012324500) * 1737503689;
            if(this.walkSoundId * -991799687 == 65535) {
               this.walkSoundId = -1737503689;
            }

            this.runSoundId = buffer.readUnsignedShort(-1740376708) * -1900511223;
            if(1733496377 * this.runSoundId == 65535) {
               this.runSoundId = 1900511223;
            }

            this.soundRange = buffer.readUnsignedByte((byte)-92) * -375793121;
         } else if(opcode != 135 && opcode != 136) {
            if(137 == opcode) {
               this.brightness = buffer.readUnsignedShort(-1119109266) * 1756440561;
            } else if(opcode == 138) {
               this.lightAmbient = buffer.readBigSmart(-571395157) * 301973151;
            } else if(opcode == 140) {
               this.soundVolume = buffer.readUnsignedByte((byte)-1) * -1113425317;
            } else if(141 == opcode) {
               this.flagTwo = true;
            } else if(142 == opcode) {
               this.mapElementId = buffer.readUnsignedShort(-1435300678) * -1908682447;
            } else if(143 == opcode) {
               this.isInteractive = true;
            } else if(opcode >= 150 && opcode < 155) {
               // With actionsEnabled false the string is still consumed, so the next opcode byte
               // stays where the loop expects it.
               this.actions[opcode - 150] = buffer.readStringBytes(-217825197);
               if(!this.loader.actionsEnabled) {
                  this.actions[opcode - 150] = null;
               }
            } else if(opcode == 155) {
               this.tintR = buffer.readByte(384318390);
               this.tintG = buffer.readByte(556440875);
               this.tintB = buffer.readByte(1753943181);
               this.tintAmount = buffer.readByte(-1338833290);
            } else if(158 == opcode) {
               this.lodLevel = 1;
            } else if(159 == opcode) {
               this.lodLevel = 0;
            } else if(160 == opcode) {
               int count = buffer.readUnsignedByte((byte)-74);
               this.soundIds = new int[count];

               for(int i = 0; i < count; ++i) {
                  this.soundIds[i] = buffer.readUnsignedShort(-835947911);
               }
            } else if(opcode != 162) {
               if(opcode == 163) {
                  this.renderPriority = buffer.readUnsignedByte((byte)-29) * -1923736809;
               } else if(164 == opcode) {
                  this.soundMinScale = buffer.readUnsignedShort(-1536438062) * 1581760269;
                  this.soundMaxScale = buffer.readUnsignedShort(-1318326082) * -841021297;
               } else if(opcode == 165) {
                  this.rotation = buffer.readUnsignedByte((byte)-108) * -1171521395;
               } else if(168 == opcode) {
                  this.soundRadius = buffer.readUnsignedByte((byte)-127) * -531515927;
               } else if(opcode == 169) {
                  this.receivesLight = false;
               } else if(opcode >= 170 && opcode < 176) {
                  if(null == this.slotOverrides) {
                     this.slotOverrides = new int[6];
                     Arrays.fill(this.slotOverrides, -1);
                  }

                  int value = buffer.readUnsignedShort(-1449967083);
                  if(65535 == value) {
                     value = -1;
                  }

                  this.slotOverrides[opcode - 170] = value;
               } else if(opcode != 178) {
                  if(179 == opcode) {
                     this.mapBounds = new BoundsVisibility();
                     this.mapBounds.minX = buffer.readFloat((byte)23);
                     this.mapBounds.minY = buffer.readFloat((byte)56);
                     this.mapBounds.minZ = buffer.readFloat((byte)-28);
                     this.mapBounds.maxX = buffer.readFloat((byte)3);
                     this.mapBounds.maxY = buffer.readFloat((byte)-57);
                     this.mapBounds.maxZ = buffer.readFloat((byte)46);
                  } else if(180 == opcode) {
                     this.fadeDuration = (buffer.readUnsignedByte((byte)-73) & 255) * -1936758409;
                  } else if(181 == opcode) {
                     this.shadowModelId = (short)buffer.readUnsignedShort(-832323736);
                     this.shadowModelAlpha = (byte)buffer.readUnsignedByte((byte)-117);
                  } else if(182 == opcode) {
                     this.isFlat = true;
                  } else if(249 == opcode) {
                     int count = buffer.readUnsignedByte((byte)-4);
                     // Example: a second 249 with count 3 adds three nodes into the table that the
                     // first 249 sized.
                     if(null == this.params) {
                        int capacity = ModelDecoder.nextPowerOfTwo(count, -330693794);
                        this.params = new CacheTable(capacity);
                     }

                     for(int i = 0; i < count; ++i) {
                        // A type byte of 1 means a string node. Any other value, such as 0 or 2,
                        // means a 4-byte int node.
                        boolean isString = buffer.readUnsignedByte((byte)-39) == 1;
                        int key = buffer.readUnsignedMedium(-430056940);
                        LinkedNode node;
                        if(isString) {
                           node = new ObjectNode(buffer.readStringBytes(-217825197));
                        } else {
                           node = new IntValueNode(buffer.readInt(1360313272));
                        }

                        this.params.putNode(node, key);
                     }
                  }
               }
            }
         } else {
            buffer.readUnsignedByte((byte)-92);
            buffer.readUnsignedShort(-1927986048);
         }
      } else {
         this.varbitId = buffer.readUnsignedShort(-2026106690) * 275835057;
         if(65535 == -2042339247 * this.varbitId) {
            this.varbitId = -275835057;
         }

         this.varpId = buffer.readUnsignedShort(-1675634460) * -32555045;
         if(65535 == this.varpId * -1202543533) {
            this.varpId = 32555045;
         }

         int fallbackId = -1;
         // Opcode 106 has no fallback short in the stream, so its payload is two bytes shorter
         // than that of 118.
         if(opcode == 118) {
            fallbackId = buffer.readUnsignedShort(-1036655235);
            if(fallbackId == 65535) {
               fallbackId = -1;
            }
         }

         int count = buffer.readUnsignedByte((byte)-65);
         // Example: count 3 allocates five slots, reads four ids into slots 0-3, and puts the
         // fallback in slot 4.
         this.multiLocIds = new int[count + 2];

         for(int i = 0; i <= count; ++i) {
            this.multiLocIds[i] = buffer.readUnsignedShort(-978743755);
            if(this.multiLocIds[i] == 65535) {
               this.multiLocIds[i] = -1;
            }
         }

         this.multiLocIds[count + 1] = fallbackId;
      }

   }

   /**
    * Same opcode handling as decodeField, with failures wrapped. This is the decoder readOpcodes
    * and readUntilEnd use.
    */
   void decodeFieldChecked(PacketBuffer buffer, int opcode, int unused) {
      try {
         // The read loops call this decoder. Any RuntimeException in a branch, such as an actions
         // or modelOffsets index out of range, is wrapped with this method's tag.
         if(1 == opcode) {
            int count = buffer.readUnsignedByte((byte)-104);
            this.modelIds = new int[count];

            for(int i = 0; i < count; ++i) {
               this.modelIds[i] = buffer.readBigSmart(-2103026845);
            }
         } else if(opcode == 2) {
            this.name = buffer.readStringBytes(-217825197);
         } else if(12 == opcode) {
            this.size = buffer.readUnsignedByte((byte)-1) * 869018395;
         } else if(opcode >= 30 && opcode < 35) {
            // Opcode 34 writes actions[4], the highest slot these opcodes reach.
            this.actions[opcode - 30] = buffer.readStringBytes(-217825197);
         } else if(40 == opcode) {
            int count = buffer.readUnsignedByte((byte)-119);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for(int i = 0; i < count; ++i) {
               this.recolorFrom[i] = (short)buffer.readUnsignedShort(-1783897808);
               this.recolorTo[i] = (short)buffer.readUnsignedShort(-2006108696);
            }
         } else if(41 == opcode) {
            int count = buffer.readUnsignedByte((byte)-111);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for(int i = 0; i < count; ++i) {
               this.retextureFrom[i] = (short)buffer.readUnsignedShort(-2056049412);
               this.retextureTo[i] = (short)buffer.readUnsignedShort(-856651319);
            }
         } else if(42 == opcode) {
            int count = buffer.readUnsignedByte((byte)-128);
            this.recolorIndices = new byte[count];

            for(int i = 0; i < count; ++i) {
               this.recolorIndices[i] = buffer.readByte(399905008);
            }
         } else if(opcode == 44) {
            // Mask 0 gives a zero-length slotsA, because the counting loop never runs.
            int mask = buffer.readUnsignedShort(-1723773533);
            int length = 0;

            for(int bits = mask; bits > 0; bits >>= 1) {
               ++length;
            }

            this.slotsA = new byte[length];
            byte next = 0;

            for(int i = 0; i < length; ++i) {
               if((mask & 1 << i) > 0) {
                  this.slotsA[i] = next;
                  ++next;
               } else {
                  this.slotsA[i] = -1;
               }
            }
         } else if(45 == opcode) {
            int mask = buffer.readUnsignedShort(-1526144092);
            int length = 0;

            for(int bits = mask; bits > 0; bits >>= 1) {
               ++length;
            }

            this.slotsB = new byte[length];
            byte next = 0;

            for(int i = 0; i < length; ++i) {
               if((mask & 1 << i) > 0) {
                  this.slotsB[i] = next;
                  ++next;
               } else {
                  this.slotsB[i] = -1;
               }
            }
         } else if(60 == opcode) {
            int count = buffer.readUnsignedByte((byte)-75);
            this.altModelIds = new int[count];

            for(int i = 0; i < count; ++i) {
               this.altModelIds[i] = buffer.readBigSmart(-335150467);
            }
         } else if(93 == opcode) {
            this.drawnOnMinimap = false;
         } else if(opcode == 95) {
            this.combatLevel = buffer.readUnsignedShort(-911341401) * 1540435979;
         } else if(97 == opcode) {
            this.scaleX = buffer.readUnsignedShort(-1949723629) * -426390859;
         } else if(98 == opcode) {
            this.scaleZ = buffer.readUnsignedShort(-1032935910) * 754212197;
         } else if(99 == opcode) {
            this.flagOne = true;
         } else if(opcode == 100) {
            this.offsetX = buffer.readByte(744437161) * -1508943447;
         } else if(opcode == 101) {
            this.offsetZ = buffer.readByte(-278721362) * 1725276663;
         } else if(opcode == 102) {
            int mask = buffer.readUnsignedByte((byte)-18);
            int length = 0;

            // Mask 1 gives length 1 and reads one pair. Mask 128 gives length 8, with only index 7
            // read.
            for(int bits = mask; bits != 0; bits >>= 1) {
               ++length;
            }

            this.altIds = new int[length];
            this.altTextureIds = new short[length];

            for(int i = 0; i < length; ++i) {
               if(0 == (mask & 1 << i)) {
                  this.altIds[i] = -1;
                  this.altTextureIds[i] = -1;
               } else {
                  this.altIds[i] = buffer.readBigSmart(-166188325);
                  this.altTextureIds[i] = (short)buffer.readShortSignedE(321928786);
               }
            }
         } else if(opcode == 103) {
            this.rotationSpeed = buffer.readUnsignedShort(-1404568292) * -863938945;
         } else if(opcode != 106 && 118 != opcode) {
            if(opcode == 107) {
               this.isHittable = false;
            } else if(109 == opcode) {
               this.blocksRay = false;
            } else if(opcode == 111) {
               this.hasShadow = false;
            } else if(113 == opcode) {
               this.shadowStartColour = (short)buffer.readUnsignedShort(-1198782632);
               this.shadowEndColour = (short)buffer.readUnsignedShort(-1293085608);
            } else if(114 == opcode) {
               this.shadowStartAlpha = buffer.readByte(351960561);
               this.shadowEndAlpha = buffer.readByte(1245840359);
            } else if(119 == opcode) {
               this.translucency = buffer.readByte(-1159981534);
            } else if(121 == opcode) {
               // Each 121 builds a new table, with rows only for the indices it lists.
               this.modelOffsets = new int[this.modelIds.length][];
               int count = buffer.readUnsignedByte((byte)-125);

               for(int i = 0; i < count; ++i) {
                  int index = buffer.readUnsignedByte((byte)-76);
                  int[] offsets = this.modelOffsets[index] = new int[3];
                  offsets[0] = buffer.readByte(713637628);
                  offsets[1] = buffer.readByte(-1781432864);
                  offsets[2] = buffer.readByte(-213614375);
               }
            } else if(opcode == 123) {
               this.ambientSpeed = buffer.readUnsignedShort(-1064311820) * 1262525939;
            } else if(125 == opcode) {
               this.renderMode = (Facing)RectRegion.findById(LittleEndianReader.getDirections(1903150816), buffer.readByte(-1065299710), (byte)-8);
            } else if(opcode == 127) {
               this.animationSetId = buffer.readUnsignedShort(-2084933102) * 1869742781;
            } else if(opcode == 128) {
               RectRegion.findById(BaseObject.values(1879096351), buffer.readUnsignedByte((byte)-19), (byte)25);
            } else if(opcode == 134) {
               // The payload is four unsigned shorts followed by one soundRange byte, nine bytes
               // in all.
               this.idleSoundId = buffer.readUnsignedShort(-1487841863) * 2035815725;
               if(-330300763 * this.idleSoundId == 65535) {
                  this.idleSoundId = -2035815725;
               }

               this.crawlSoundId = buffer.readUnsignedShort(-1333982317) * -2073562273;
               if(65535 == 1144465567 * this.crawlSoundId) {
                  this.crawlSoundId = 2073562273;
               }

               this.walkSoundId = buffer.readUnsignedShort(-1880012450) * 1737503689;
               if(this.walkSoundId * -991799687 == 65535) {
                  this.walkSoundId = -1737503689;
               }

               this.runSoundId = buffer.readUnsignedShort(-894113156) * -1900511223;
               if(1733496377 * this.runSoundId == 65535) {
                  this.runSoundId = 1900511223;
               }

               this.soundRange = buffer.readUnsignedByte((byte)-36) * -375793121;
            } else if(opcode != 135 && opcode != 136) {
               if(137 == opcode) {
                  this.brightness = buffer.readUnsignedShort(-1628621404) * 1756440561;
               } else if(opcode == 138) {
                  this.lightAmbient = buffer.readBigSmart(-1129806763) * 301973151;
               } else if(opcode == 140) {
                  this.soundVolume = buffer.readUnsignedByte((byte)-119) * -1113425317;
               } else if(141 == opcode) {
                  this.flagTwo = true;
               } else if(142 == opcode) {
                  this.mapElementId = buffer.readUnsignedShort(-1270858703) * -1908682447;
               } else if(143 == opcode) {
                  this.isInteractive = true;
               } else if(opcode >= 150 && opcode < 155) {
                  // Opcodes 150-154 map to slots 0-4, just as 30-34 do, so whichever appears later
                  // in the stream wins.
                  this.actions[opcode - 150] = buffer.readStringBytes(-217825197);
                  if(!this.loader.actionsEnabled) {
                     this.actions[opcode - 150] = null;
                  }
               } else if(opcode == 155) {
                  this.tintR = buffer.readByte(1322354303);
                  this.tintG = buffer.readByte(659863962);
                  this.tintB = buffer.readByte(-1424298083);
                  // tintAmount is read last of the four bytes. A zero here leaves tinting off even
                  // when the colour bytes are non-zero.
                  this.tintAmount = buffer.readByte(1069249299);
               } else if(158 == opcode) {
                  this.lodLevel = 1;
               } else if(159 == opcode) {
                  this.lodLevel = 0;
               } else if(160 == opcode) {
                  int count = buffer.readUnsignedByte((byte)-52);
                  this.soundIds = new int[count];

                  for(int i = 0; i < count; ++i) {
                     this.soundIds[i] = buffer.readUnsignedShort(-905822457);
                  }
               } else if(opcode != 162) {
                  if(opcode == 163) {
                     this.renderPriority = buffer.readUnsignedByte((byte)-62) * -1923736809;
                  } else if(164 == opcode) {
                     this.soundMinScale = buffer.readUnsignedShort(-1102008124) * 1581760269;
                     this.soundMaxScale = buffer.readUnsignedShort(-1963523522) * -841021297;
                  } else if(opcode == 165) {
                     this.rotation = buffer.readUnsignedByte((byte)-44) * -1171521395;
                  } else if(168 == opcode) {
                     this.soundRadius = buffer.readUnsignedByte((byte)-83) * -531515927;
                  } else if(opcode == 169) {
                     this.receivesLight = false;
                  } else if(opcode >= 170 && opcode < 176) {
                     if(null == this.slotOverrides) {
                        this.slotOverrides = new int[6];
                        Arrays.fill(this.slotOverrides, -1);
                     }

                     int value = buffer.readUnsignedShort(-2112877252);
                     if(65535 == value) {
                        value = -1;
                     }

                     this.slotOverrides[opcode - 170] = value;
                  } else if(opcode != 178) {
                     if(179 == opcode) {
                        this.mapBounds = new BoundsVisibility();
                        this.mapBounds.minX = buffer.readFloat((byte)-20);
                        this.mapBounds.minY = buffer.readFloat((byte)-65);
                        this.mapBounds.minZ = buffer.readFloat((byte)44);
                        this.mapBounds.maxX = buffer.readFloat((byte)-58);
                        this.mapBounds.maxY = buffer.readFloat((byte)28);
                        this.mapBounds.maxZ = buffer.readFloat((byte)61);
                     } else if(180 == opcode) {
                        this.fadeDuration = (buffer.readUnsignedByte((byte)-21) & 255) * -1936758409;
                     } else if(181 == opcode) {
                        this.shadowModelId = (short)buffer.readUnsignedShort(-894138243);
                        this.shadowModelAlpha = (byte)buffer.readUnsignedByte((byte)-91);
                     } else if(182 == opcode) {
                        this.isFlat = true;
                     } else if(249 == opcode) {
                        // At most 255 entries per opcode, since the count is an unsigned byte.
                        int count = buffer.readUnsignedByte((byte)-113);
                        if(null == this.params) {
                           int capacity = ModelDecoder.nextPowerOfTwo(count, 810323540);
                           this.params = new CacheTable(capacity);
                        }

                        for(int i = 0; i < count; ++i) {
                           boolean isString = buffer.readUnsignedByte((byte)-14) == 1;
                           int key = buffer.readUnsignedMedium(925588761);
                           LinkedNode node;
                           if(isString) {
                              node = new ObjectNode(buffer.readStringBytes(-217825197));
                           } else {
                              node = new IntValueNode(buffer.readInt(282024066));
                           }

                           this.params.putNode(node, key);
                        }
                     }
                  }
               }
            } else {
               // Opcodes 135 and 136 consume three bytes in total.
               buffer.readUnsignedByte((byte)-116);
               buffer.readUnsignedShort(-1772774086);
            }
         } else {
            // Runs for opcodes 106 and 118. Each one overwrites varbitId, varpId and multiLocIds
            // from any earlier variant opcode.
            this.varbitId = buffer.readUnsignedShort(-987487689) * 275835057;
            if(65535 == -2042339247 * this.varbitId) {
               this.varbitId = -275835057;
            }

            this.varpId = buffer.readUnsignedShort(-1926710441) * -32555045;
            if(65535 == this.varpId * -1202543533) {
               this.varpId = 32555045;
            }

            int fallbackId = -1;
            if(opcode == 118) {
               fallbackId = buffer.readUnsignedShort(-2006550742);
               if(fallbackId == 65535) {
                  fallbackId = -1;
               }
            }

            int count = buffer.readUnsignedByte((byte)-79);
            this.multiLocIds = new int[count + 2];

            for(int i = 0; i <= count; ++i) {
               this.multiLocIds[i] = buffer.readUnsignedShort(-1110117186);
               if(this.multiLocIds[i] == 65535) {
                  this.multiLocIds[i] = -1;
               }
            }

            this.multiLocIds[count + 1] = fallbackId;
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.c(").append(')').toString());
      }
   }

   /**
    * Same as buildModel, without the exception wrapping.
    */
   public final Model buildModelWithLevel(RenderToolkit context, int flags, ActorAnimationSetLoader animations, ConfigSource archive, ValueReader reader, AnimationFrame primary, AnimationFrame secondary, AnimationFrame[] layers, int[] layerAngles, int baseAngle, SceneModelData override) {
      // Nothing is wrapped here, but buildModelInternal wraps its own failures, so exceptions
      // still carry that method's tag.
      return this.buildModelInternal(context, flags, animations, archive, reader, primary, secondary, layers, layerAngles, baseAngle, override, 15763605 * this.animationSetId, true, -1932946754);
   }

   /**
    * Same as buildSimpleModel, without the exception wrapping. A variant is built through
    * buildSimpleModel.
    */
   public final Model buildLowDetailModel(RenderToolkit context, int flags, ConfigSource archive, ValueReader reader, AnimationFrame controller, SceneModelData override) {
      if(null != this.multiLocIds) {
         Widget variant = this.getVariantBase(archive, reader, -1208145936);
         // The variant is built through buildSimpleModel, so failures there carry that method's
         // wrapped tag.
         return null == variant?null:variant.buildSimpleModel(context, flags, archive, reader, controller, override, -555159764);
      } else if(this.altModelIds == null && (null == override || override.vertexLabels == null)) {
         return null;
      } else {
         int requiredFlags = flags;
         if(null != controller) {
            requiredFlags = flags | controller.getLayerMask((byte)0);
         }

         // Same key and same simpleModelCache as buildSimpleModel, so all four simple builders
         // share cache entries.
         long key = this.cacheKey * -910026323 | 2136987825 * context.contextId << 16;
         if(null != override) {
            key |= 2286399315121475835L * override.hash << 24;
         }

         Model cached;
         synchronized(this.loader.simpleModelCache) {
            cached = (Model)this.loader.simpleModelCache.get(key);
         }

         // Example: a required set of 6 fails against a cached set of 2, since 2 & 6 is 2. The
         // rebuild then stores 2 | 6 = 6.
         if(null == cached || (cached.getFlags() & requiredFlags) != requiredFlags) {
            if(null != cached) {
               requiredFlags |= cached.getFlags();
            }

            int buildFlags = requiredFlags;
            if(null != this.recolorFrom) {
               buildFlags |= 16384;
            }

            if(null != this.retextureFrom) {
               buildFlags |= 32768;
            }

            if(0 != this.tintAmount) {
               buildFlags |= 524288;
            }

            int[] ids = override != null && override.vertexLabels != null?override.vertexLabels:this.altModelIds;
            boolean missing = false;
            synchronized(this.loader.modelArchive) {
               for(int i = 0; i < ids.length; ++i) {
                  // Every id is checked before any load, so one missing file returns null with
                  // nothing cached.
                  if(!this.loader.modelArchive.hasFile(ids[i], 0, (byte)-40)) {
                     missing = true;
                  }
               }
            }

            if(missing) {
               return null;
            }

            ModelData[] parts = new ModelData[ids.length];
            synchronized(this.loader.modelArchive) {
               for(int i = 0; i < ids.length; ++i) {
                  parts[i] = ModelData.load(this.loader.modelArchive, ids[i], 0);
               }
            }

            for(int i = 0; i < ids.length; ++i) {
               if(parts[i] != null && parts[i].modelVersion < 13) {
                  parts[i].leftShiftPositions(2);
               }
            }

            ModelData model;
            if(1 == parts.length) {
               model = parts[0];
            } else {
               model = new ModelData(parts, parts.length);
            }

            cached = context.createModel(model, buildFlags, this.loader.lightingLevel * -1025333663, 64, 768);
            if(this.recolorFrom != null) {
               short[] colors;
               if(null != override && null != override.faceColors) {
                  colors = override.faceColors;
               } else {
                  colors = this.recolorTo;
               }

               for(int i = 0; i < this.recolorFrom.length; ++i) {
                  if(null != this.recolorIndices && i < this.recolorIndices.length) {
                     cached.recolor(this.recolorFrom[i], recolorPalette[this.recolorIndices[i] & 255]);
                  } else {
                     cached.recolor(this.recolorFrom[i], colors[i]);
                  }
               }
            }

            if(null != this.retextureFrom) {
               short[] textures;
               if(null != override && null != override.faceTextures) {
                  textures = override.faceTextures;
               } else {
                  textures = this.retextureTo;
               }

               for(int i = 0; i < this.retextureFrom.length; ++i) {
                  cached.retexture(this.retextureFrom[i], textures[i]);
               }
            }

            if(this.tintAmount != 0) {
               cached.tint(this.tintR, this.tintG, this.tintB, this.tintAmount & 255);
            }

            // No finish call runs before the put here.
            cached.setFlags(requiredFlags);
            synchronized(this.loader.simpleModelCache) {
               this.loader.simpleModelCache.put(cached, key);
            }
         }

         if(controller != null) {
            cached = cached.copy((byte)1, requiredFlags, true);
            controller.drawAt(cached, 0, 1070996691);
         }

         // The returned model carries the caller's own flags.
         cached.setFlags(flags);
         return cached;
      }
   }

   /**
    * Same as buildSimpleModel, without the exception wrapping. A variant is built through
    * buildSimpleModel.
    */
   public final Model buildLowDetailModelAlt(RenderToolkit context, int flags, ConfigSource archive, ValueReader reader, AnimationFrame controller, SceneModelData override) {
      if(null != this.multiLocIds) {
         Widget variant = this.getVariantBase(archive, reader, -1208145936);
         // A variant recurses into buildSimpleModel, not into this method.
         return null == variant?null:variant.buildSimpleModel(context, flags, archive, reader, controller, override, -1697348804);
      } else if(this.altModelIds == null && (null == override || override.vertexLabels == null)) {
         return null;
      } else {
         int requiredFlags = flags;
         if(null != controller) {
            requiredFlags = flags | controller.getLayerMask((byte)0);
         }

         long key = this.cacheKey * -910026323 | 2136987825 * context.contextId << 16;
         if(null != override) {
            key |= 2286399315121475835L * override.hash << 24;
         }

         Model cached;
         synchronized(this.loader.simpleModelCache) {
            cached = (Model)this.loader.simpleModelCache.get(key);
         }

         // Reuse needs every required bit in the cached flags. Extra cached bits do not matter.
         if(null == cached || (cached.getFlags() & requiredFlags) != requiredFlags) {
            if(null != cached) {
               requiredFlags |= cached.getFlags();
            }

            int buildFlags = requiredFlags;
            if(null != this.recolorFrom) {
               buildFlags |= 16384;
            }

            if(null != this.retextureFrom) {
               buildFlags |= 32768;
            }

            if(0 != this.tintAmount) {
               buildFlags |= 524288;
            }

            int[] ids = override != null && override.vertexLabels != null?override.vertexLabels:this.altModelIds;
            boolean missing = false;
            synchronized(this.loader.modelArchive) {
               for(int i = 0; i < ids.length; ++i) {
                  if(!this.loader.modelArchive.hasFile(ids[i], 0, (byte)115)) {
                     missing = true;
                  }
               }
            }

            if(missing) {
               return null;
            }

            ModelData[] parts = new ModelData[ids.length];
            synchronized(this.loader.modelArchive) {
               for(int i = 0; i < ids.length; ++i) {
                  parts[i] = ModelData.load(this.loader.modelArchive, ids[i], 0);
               }
            }

            for(int i = 0; i < ids.length; ++i) {
               if(parts[i] != null && parts[i].modelVersion < 13) {
                  parts[i].leftShiftPositions(2);
               }
            }

            ModelData model;
            if(1 == parts.length) {
               model = parts[0];
            } else {
               model = new ModelData(parts, parts.length);
            }

            cached = context.createModel(model, buildFlags, this.loader.lightingLevel * -1025333663, 64, 768);
            if(this.recolorFrom != null) {
               short[] colors;
               if(null != override && null != override.faceColors) {
                  colors = override.faceColors;
               } else {
                  colors = this.recolorTo;
               }

               for(int i = 0; i < this.recolorFrom.length; ++i) {
                  if(null != this.recolorIndices && i < this.recolorIndices.length) {
                     cached.recolor(this.recolorFrom[i], recolorPalette[this.recolorIndices[i] & 255]);
                  } else {
                     cached.recolor(this.recolorFrom[i], colors[i]);
                  }
               }
            }

            if(null != this.retextureFrom) {
               short[] textures;
               if(null != override && null != override.faceTextures) {
                  textures = override.faceTextures;
               } else {
                  textures = this.retextureTo;
               }

               for(int i = 0; i < this.retextureFrom.length; ++i) {
                  cached.retexture(this.retextureFrom[i], textures[i]);
               }
            }

            if(this.tintAmount != 0) {
               cached.tint(this.tintR, this.tintG, this.tintB, this.tintAmount & 255);
            }

            cached.setFlags(requiredFlags);
            synchronized(this.loader.simpleModelCache) {
               this.loader.simpleModelCache.put(cached, key);
            }
         }

         if(controller != null) {
            // With a controller, the caller gets a private copy that drawAt animates, while the
            // cache keeps the unanimated instance.
            cached = cached.copy((byte)1, requiredFlags, true);
            controller.drawAt(cached, 0, 1070996691);
         }

         cached.setFlags(flags);
         return cached;
      }
   }

   /**
    * Without variants, it tests this definition's own edges. With variants, it is true if any
    * listed entry other than -1 has an edge set, including the fallback slot. loader.get must
    * return a definition for each listed id. clipBottom is not part of the test.
    */
   public boolean hasCollision(short unused) {
      try {
         if(null == this.multiLocIds) {
            // True when clipLeft, clipRight or clipTop reads as anything other than -1.
            return this.idleSoundId * -330300763 != -1 || -991799687 * this.walkSoundId != -1 || -1 != this.runSoundId * 1733496377;
         } else {
            // Scans every slot, the fallback included, and returns at the first variant with one
            // of the three ids set. Slots holding -1 are skipped without a loader call.
            for(int i = 0; i < this.multiLocIds.length; ++i) {
               if(this.multiLocIds[i] != -1) {
                  Widget variant = this.loader.get(this.multiLocIds[i], (byte)-54);
                  if(-330300763 * variant.idleSoundId != -1 || -991799687 * variant.walkSoundId != -1 || -1 != variant.runSoundId * 1733496377) {
                     return true;
                  }
               }
            }

            return false;
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.s(").append(')').toString());
      }
   }

   /**
    * Same as buildSimpleModel, without the exception wrapping. A variant is built through
    * buildSimpleModel.
    */
   public final Model buildLowDetailModelB(RenderToolkit context, int flags, ConfigSource archive, ValueReader reader, AnimationFrame controller, SceneModelData override) {
      if(null != this.multiLocIds) {
         Widget variant = this.getVariantBase(archive, reader, -1208145936);
         // A -1 entry chosen by getVariantBase yields null before any cache work starts.
         return null == variant?null:variant.buildSimpleModel(context, flags, archive, reader, controller, override, -484075910);
      } else if(this.altModelIds == null && (null == override || override.vertexLabels == null)) {
         return null;
      } else {
         int requiredFlags = flags;
         if(null != controller) {
            requiredFlags = flags | controller.getLayerMask((byte)0);
         }

         long key = this.cacheKey * -910026323 | 2136987825 * context.contextId << 16;
         if(null != override) {
            key |= 2286399315121475835L * override.hash << 24;
         }

         Model cached;
         synchronized(this.loader.simpleModelCache) {
            cached = (Model)this.loader.simpleModelCache.get(key);
         }

         if(null == cached || (cached.getFlags() & requiredFlags) != requiredFlags) {
            if(null != cached) {
               requiredFlags |= cached.getFlags();
            }

            int buildFlags = requiredFlags;
            if(null != this.recolorFrom) {
               buildFlags |= 16384;
            }

            if(null != this.retextureFrom) {
               buildFlags |= 32768;
            }

            if(0 != this.tintAmount) {
               buildFlags |= 524288;
            }

            int[] ids = override != null && override.vertexLabels != null?override.vertexLabels:this.altModelIds;
            boolean missing = false;
            synchronized(this.loader.modelArchive) {
               for(int i = 0; i < ids.length; ++i) {
                  if(!this.loader.modelArchive.hasFile(ids[i], 0, (byte)66)) {
                     missing = true;
                  }
               }
            }

            if(missing) {
               return null;
            }

            ModelData[] parts = new ModelData[ids.length];
            synchronized(this.loader.modelArchive) {
               for(int i = 0; i < ids.length; ++i) {
                  parts[i] = ModelData.load(this.loader.modelArchive, ids[i], 0);
               }
            }

            for(int i = 0; i < ids.length; ++i) {
               if(parts[i] != null && parts[i].modelVersion < 13) {
                  parts[i].leftShiftPositions(2);
               }
            }

            ModelData model;
            if(1 == parts.length) {
               model = parts[0];
            } else {
               model = new ModelData(parts, parts.length);
            }

            cached = context.createModel(model, buildFlags, this.loader.lightingLevel * -1025333663, 64, 768);
            if(this.recolorFrom != null) {
               short[] colors;
               if(null != override && null != override.faceColors) {
                  colors = override.faceColors;
               } else {
                  colors = this.recolorTo;
               }

               for(int i = 0; i < this.recolorFrom.length; ++i) {
                  if(null != this.recolorIndices && i < this.recolorIndices.length) {
                     cached.recolor(this.recolorFrom[i], recolorPalette[this.recolorIndices[i] & 255]);
                  } else {
                     cached.recolor(this.recolorFrom[i], colors[i]);
                  }
               }
            }

            if(null != this.retextureFrom) {
               short[] textures;
               if(null != override && null != override.faceTextures) {
                  textures = override.faceTextures;
               } else {
                  textures = this.retextureTo;
               }

               for(int i = 0; i < this.retextureFrom.length; ++i) {
                  cached.retexture(this.retextureFrom[i], textures[i]);
               }
            }

            if(this.tintAmount != 0) {
               cached.tint(this.tintR, this.tintG, this.tintB, this.tintAmount & 255);
            }

            cached.setFlags(requiredFlags);
            synchronized(this.loader.simpleModelCache) {
               this.loader.simpleModelCache.put(cached, key);
            }
         }

         if(controller != null) {
            cached = cached.copy((byte)1, requiredFlags, true);
            controller.drawAt(cached, 0, 1070996691);
         }

         cached.setFlags(flags);
         return cached;
      }
   }

   /**
    * Same loop as readOpcodes, without the exception wrapping.
    */
   void readUntilEnd(PacketBuffer buffer) {
      while(true) {
         // A zero byte ends the stream. Nothing is wrapped here, so failures carry only
         // decodeFieldChecked's tag.
         int opcode = buffer.readUnsignedByte((byte)-2);
         if(opcode == 0) {
            return;
         }

         this.decodeFieldChecked(buffer, opcode, -93766682);
      }
   }

   /**
    * Same opcode handling as decodeField.
    */
   void decodeFieldCopy(PacketBuffer buffer, int opcode) {
      // Each opcode's byte layout is the same as in decodeField, and there is none of
      // decodeFieldChecked's exception wrapping.
      if(1 == opcode) {
         int count = buffer.readUnsignedByte((byte)-60);
         this.modelIds = new int[count];

         for(int i = 0; i < count; ++i) {
            this.modelIds[i] = buffer.readBigSmart(-515344419);
         }
      } else if(opcode == 2) {
         this.name = buffer.readStringBytes(-217825197);
      } else if(12 == opcode) {
         this.size = buffer.readUnsignedByte((byte)-128) * 869018395;
      } else if(opcode >= 30 && opcode < 35) {
         this.actions[opcode - 30] = buffer.readStringBytes(-217825197);
      } else if(40 == opcode) {
         int count = buffer.readUnsignedByte((byte)-46);
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int i = 0; i < count; ++i) {
            this.recolorFrom[i] = (short)buffer.readUnsignedShort(-1340534561);
            this.recolorTo[i] = (short)buffer.readUnsignedShort(-1092873682);
         }
      } else if(41 == opcode) {
         int count = buffer.readUnsignedByte((byte)-18);
         this.retextureFrom = new short[count];
         this.retextureTo = new short[count];

         for(int i = 0; i < count; ++i) {
            this.retextureFrom[i] = (short)buffer.readUnsignedShort(-1824233436);
            this.retextureTo[i] = (short)buffer.readUnsignedShort(-990620158);
         }
      } else if(42 == opcode) {
         int count = buffer.readUnsignedByte((byte)-116);
         this.recolorIndices = new byte[count];

         for(int i = 0; i < count; ++i) {
            // Each palette index is one signed byte, so count 3 consumes four bytes including the
            // count.
            this.recolorIndices[i] = buffer.readByte(1049567255);
         }
      } else if(opcode == 44) {
         int mask = buffer.readUnsignedShort(-2021449293);
         int length = 0;

         // Example: mask 8 gives length 4 and slotsA [-1, -1, -1, 0].
         for(int bits = mask; bits > 0; bits >>= 1) {
            ++length;
         }

         this.slotsA = new byte[length];
         byte next = 0;

         for(int i = 0; i < length; ++i) {
            if((mask & 1 << i) > 0) {
               this.slotsA[i] = next;
               ++next;
            } else {
               this.slotsA[i] = -1;
            }
         }
      } else if(45 == opcode) {
         int mask = buffer.readUnsignedShort(-1241479010);
         int length = 0;

         for(int bits = mask; bits > 0; bits >>= 1) {
            ++length;
         }

         this.slotsB = new byte[length];
         byte next = 0;

         for(int i = 0; i < length; ++i) {
            if((mask & 1 << i) > 0) {
               this.slotsB[i] = next;
               ++next;
            } else {
               this.slotsB[i] = -1;
            }
         }
      } else if(60 == opcode) {
         int count = buffer.readUnsignedByte((byte)-33);
         this.altModelIds = new int[count];

         for(int i = 0; i < count; ++i) {
            this.altModelIds[i] = buffer.readBigSmart(-697762671);
         }
      } else if(93 == opcode) {
         this.drawnOnMinimap = false;
      } else if(opcode == 95) {
         this.combatLevel = buffer.readUnsignedShort(-1430284633) * 1540435979;
      } else if(97 == opcode) {
         this.scaleX = buffer.readUnsignedShort(-1065429558) * -426390859;
      } else if(98 == opcode) {
         this.scaleZ = buffer.readUnsignedShort(-2062956004) * 754212197;
      } else if(99 == opcode) {
         this.flagOne = true;
      } else if(opcode == 100) {
         this.offsetX = buffer.readByte(-1942426060) * -1508943447;
      } else if(opcode == 101) {
         this.offsetZ = buffer.readByte(-1359369572) * 1725276663;
      } else if(opcode == 102) {
         int mask = buffer.readUnsignedByte((byte)-89);
         int length = 0;

         for(int bits = mask; bits != 0; bits >>= 1) {
            ++length;
         }

         this.altIds = new int[length];
         this.altTextureIds = new short[length];

         for(int i = 0; i < length; ++i) {
            if(0 == (mask & 1 << i)) {
               this.altIds[i] = -1;
               this.altTextureIds[i] = -1;
            } else {
               this.altIds[i] = buffer.readBigSmart(691125478);
               this.altTextureIds[i] = (short)buffer.readShortSignedE(-1548734082);
            }
         }
      } else if(opcode == 103) {
         this.rotationSpeed = buffer.readUnsignedShort(-1484149738) * -863938945;
      } else if(opcode != 106 && 118 != opcode) {
         if(opcode == 107) {
            this.isHittable = false;
         } else if(109 == opcode) {
            this.blocksRay = false;
         } else if(opcode == 111) {
            this.hasShadow = false;
         } else if(113 == opcode) {
            this.shadowStartColour = (short)buffer.readUnsignedShort(-1291506593);
            this.shadowEndColour = (short)buffer.readUnsignedShort(-1020301668);
         } else if(114 == opcode) {
            this.shadowStartAlpha = buffer.readByte(-1078122955);
            this.shadowEndAlpha = buffer.readByte(356439091);
         } else if(119 == opcode) {
            this.translucency = buffer.readByte(783333073);
         } else if(121 == opcode) {
            this.modelOffsets = new int[this.modelIds.length][];
            int count = buffer.readUnsignedByte((byte)-104);

            for(int i = 0; i < count; ++i) {
               int index = buffer.readUnsignedByte((byte)-36);
               int[] offsets = this.modelOffsets[index] = new int[3];
               offsets[0] = buffer.readByte(1600241870);
               offsets[1] = buffer.readByte(926597971);
               offsets[2] = buffer.readByte(-1237919531);
            }
         } else if(opcode == 123) {
            this.ambientSpeed = buffer.readUnsignedShort(-1083865318) * 1262525939;
         } else if(125 == opcode) {
            this.renderMode = (Facing)RectRegion.findById(LittleEndianReader.getDirections(571875283), buffer.readByte(1164197542), (byte)-20);
         } else if(opcode == 127) {
            this.animationSetId = buffer.readUnsignedShort(-1046523183) * 1869742781;
         } else if(opcode == 128) {
            RectRegion.findById(BaseObject.values(1118890894), buffer.readUnsignedByte((byte)-106), (byte)-12);
         } else if(opcode == 134) {
            this.idleSoundId = buffer.readUnsignedShort(-1154843209) * 2035815725;
            if(-330300763 * this.idleSoundId == 65535) {
               this.idleSoundId = -2035815725;
            }

            this.crawlSoundId = buffer.readUnsignedShort(-968280307) * -2073562273;
            if(65535 == 1144465567 * this.crawlSoundId) {
               this.crawlSoundId = 2073562273;
            }

            this.walkSoundId = buffer.readUnsignedShort(-1392136341) * 1737503689;
            if(this.walkSoundId * -991799687 == 65535) {
               this.walkSoundId = -1737503689;
            }

            this.runSoundId = buffer.readUnsignedShort(-947839833) * -1900511223;
            if(1733496377 * this.runSoundId == 65535) {
               this.runSoundId = 1900511223;
            }

            this.soundRange = buffer.readUnsignedByte((byte)-64) * -375793121;
         } else if(opcode != 135 && opcode != 136) {
            if(137 == opcode) {
               this.brightness = buffer.readUnsignedShort(-934129678) * 1756440561;
            } else if(opcode == 138) {
               this.lightAmbient = buffer.readBigSmart(-282152448) * 301973151;
            } else if(opcode == 140) {
               this.soundVolume = buffer.readUnsignedByte((byte)-83) * -1113425317;
            } else if(141 == opcode) {
               this.flagTwo = true;
            } else if(142 == opcode) {
               this.mapElementId = buffer.readUnsignedShort(-1271249497) * -1908682447;
            } else if(143 == opcode) {
               this.isInteractive = true;
            } else if(opcode >= 150 && opcode < 155) {
               this.actions[opcode - 150] = buffer.readStringBytes(-217825197);
               if(!this.loader.actionsEnabled) {
                  this.actions[opcode - 150] = null;
               }
            } else if(opcode == 155) {
               this.tintR = buffer.readByte(-693307460);
               this.tintG = buffer.readByte(65905768);
               this.tintB = buffer.readByte(414249869);
               this.tintAmount = buffer.readByte(686633719);
            } else if(158 == opcode) {
               this.lodLevel = 1;
            } else if(159 == opcode) {
               this.lodLevel = 0;
            } else if(160 == opcode) {
               int count = buffer.readUnsignedByte((byte)-76);
               this.soundIds = new int[count];

               for(int i = 0; i < count; ++i) {
                  this.soundIds[i] = buffer.readUnsignedShort(-1602472314);
               }
            } else if(opcode != 162) {
               if(opcode == 163) {
                  this.renderPriority = buffer.readUnsignedByte((byte)-58) * -1923736809;
               } else if(164 == opcode) {
                  this.soundMinScale = buffer.readUnsignedShort(-1152503131) * 1581760269;
                  this.soundMaxScale = buffer.readUnsignedShort(-1634413166) * -841021297;
               } else if(opcode == 165) {
                  this.rotation = buffer.readUnsignedByte((byte)-89) * -1171521395;
               } else if(168 == opcode) {
                  this.soundRadius = buffer.readUnsignedByte((byte)-118) * -531515927;
               } else if(opcode == 169) {
                  this.receivesLight = false;
               } else if(opcode >= 170 && opcode < 176) {
                  // Example: opcode 171 on its own writes slot 1 and leaves slots 0 and 2-5 at -1.
                  if(null == this.slotOverrides) {
                     this.slotOverrides = new int[6];
                     Arrays.fill(this.slotOverrides, -1);
                  }

                  int value = buffer.readUnsignedShort(-1180069868);
                  if(65535 == value) {
                     value = -1;
                  }

                  this.slotOverrides[opcode - 170] = value;
               } else if(opcode != 178) {
                  if(179 == opcode) {
                     this.mapBounds = new BoundsVisibility();
                     this.mapBounds.minX = buffer.readFloat((byte)53);
                     this.mapBounds.minY = buffer.readFloat((byte)27);
                     this.mapBounds.minZ = buffer.readFloat((byte)-77);
                     this.mapBounds.maxX = buffer.readFloat((byte)67);
                     this.mapBounds.maxY = buffer.readFloat((byte)2);
                     this.mapBounds.maxZ = buffer.readFloat((byte)-69);
                  } else if(180 == opcode) {
                     this.fadeDuration = (buffer.readUnsignedByte((byte)-114) & 255) * -1936758409;
                  } else if(181 == opcode) {
                     this.shadowModelId = (short)buffer.readUnsignedShort(-1129707208);
                     this.shadowModelAlpha = (byte)buffer.readUnsignedByte((byte)-106);
                  } else if(182 == opcode) {
                     this.isFlat = true;
                  } else if(249 == opcode) {
                     int count = buffer.readUnsignedByte((byte)-91);
                     if(null == this.params) {
                        int capacity = ModelDecoder.nextPowerOfTwo(count, 840364780);
                        this.params = new CacheTable(capacity);
                     }

                     for(int i = 0; i < count; ++i) {
                        boolean isString = buffer.readUnsignedByte((byte)-8) == 1;
                        int key = buffer.readUnsignedMedium(1509509955);
                        LinkedNode node;
                        if(isString) {
                           node = new ObjectNode(buffer.readStringBytes(-217825197));
                        } else {
                           node = new IntValueNode(buffer.readInt(212287833));
                        }

                        this.params.putNode(node, key);
                     }
                  }
               }
            }
         } else {
            buffer.readUnsignedByte((byte)-43);
            buffer.readUnsignedShort(-1412790063);
         }
      } else {
         // Example: opcode 118 with varbit 65535, varp 12, fallback 65535, count 0 and id0 leaves
         // varbitId at its default, makes varpId read as 12, and sets multiLocIds to [id0, -1].
         this.varbitId = buffer.readUnsignedShort(-1867089553) * 275835057;
         if(65535 == -2042339247 * this.varbitId) {
            this.varbitId = -275835057;
         }

         this.varpId = buffer.readUnsignedShort(-1276397849) * -32555045;
         if(65535 == this.varpId * -1202543533) {
            this.varpId = 32555045;
         }

         int fallbackId = -1;
         if(opcode == 118) {
            fallbackId = buffer.readUnsignedShort(-1979016802);
            if(fallbackId == 65535) {
               fallbackId = -1;
            }
         }

         int count = buffer.readUnsignedByte((byte)-61);
         this.multiLocIds = new int[count + 2];

         for(int i = 0; i <= count; ++i) {
            this.multiLocIds[i] = buffer.readUnsignedShort(-996801421);
            if(this.multiLocIds[i] == 65535) {
               this.multiLocIds[i] = -1;
            }
         }

         this.multiLocIds[count + 1] = fallbackId;
      }

   }

   /**
    * Same test as isVisible.
    */
   public boolean isVisibleAlt(ConfigSource archive, ValueReader reader) {
      if(this.multiLocIds == null) {
         return true;
      } else {
         int index = -1;
         // A varbit whose lookup gives null leaves index at -1, so the fallback slot gives the
         // answer.
         if(-1 != this.varbitId * -2042339247) {
            BitConfig bitField = archive.getConfigB(this.varbitId * -2042339247, (byte)67);
            if(null != bitField) {
               index = reader.readFrameLength(bitField, (byte)125);
            }
         } else if(this.varpId * -1202543533 != -1) {
            AbstractStreamDecoder target = archive.getNodeWithSub(DataType.dataType1, this.varpId * -1202543533, 1696410491);
            if(null != target) {
               index = reader.readSlot(target, 745726295);
            }
         }

         if(index >= 0 && index < this.multiLocIds.length - 1) {
            return -1 != this.multiLocIds[index];
         } else {
            return -1 != this.multiLocIds[this.multiLocIds.length - 1];
         }
      }
   }

   /**
    * Same defaults as ensureDefaults.
    */
   void ensureDefaultsPost() {
      if(this.modelIds == null) {
         this.modelIds = new int[0];
      }

      if(-1 == this.lodLevel) {
         if(Product.DEFAULT == this.loader.mode) {
            this.lodLevel = 1;
         } else {
            this.lodLevel = 0;
         }
      }

   }

   /**
    * Same test as isVisible, with failures wrapped.
    */
   public boolean isVisibleChecked(ConfigSource archive, ValueReader reader, int unused) {
      try {
         if(this.multiLocIds == null) {
            return true;
         } else {
            int index = -1;
            // Wrapped form of the same test. A null multiLocIds returns before any lookup.
            if(-1 != this.varbitId * -2042339247) {
               BitConfig bitField = archive.getConfigB(this.varbitId * -2042339247, (byte)6);
               if(null != bitField) {
                  index = reader.readFrameLength(bitField, (byte)80);
               }
            } else if(this.varpId * -1202543533 != -1) {
               AbstractStreamDecoder target = archive.getNodeWithSub(DataType.dataType1, this.varpId * -1202543533, 1179050083);
               if(null != target) {
                  index = reader.readSlot(target, -994683084);
               }
            }

            // Example: opcode 106 with count 0 and id 4 gives [4, -1], so selector 0 gives true
            // and any other selector gives false.
            if(index >= 0 && index < this.multiLocIds.length - 1) {
               return -1 != this.multiLocIds[index];
            } else {
               return -1 != this.multiLocIds[this.multiLocIds.length - 1];
            }
         }
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.l(").append(')').toString());
      }
   }

   /**
    * A null modelIds counts as ready. Every id is checked without stopping at the first file that
    * is not ready.
    */
   public final boolean modelsReady(int unused) {
      try {
         // A definition with neither opcode 1 nor an ensureDefaults call reports ready. After
         // ensureDefaults, the empty array also gives true.
         if(this.modelIds == null) {
            return true;
         }

         boolean ready = true;
         int[] ids = this.modelIds;

         // Only modelIds is checked, not altModelIds or an override list, so the answer covers the
         // full builders only.
         for(int i = 0; i < ids.length; ++i) {
            int id = ids[i];
            // No lock on modelArchive is taken here, unlike the builders' readiness checks.
            if(!this.loader.modelArchive.hasFile(id, 0, (byte)7)) {
               ready = false;
            }
         }

         return ready;
      } catch (RuntimeException ex) {
         throw GameThread.wrap(ex, new StringBuilder().append("xs.n(").append(')').toString());
      }
   }

   /**
    * Same defaults as ensureDefaults.
    */
   void ensureDefaultsLate() {
      if(this.modelIds == null) {
         this.modelIds = new int[0];
      }

      if(-1 == this.lodLevel) {
         if(Product.DEFAULT == this.loader.mode) {
            this.lodLevel = 1;
         } else {
            this.lodLevel = 0;
         }
      }

   }

   /**
    * Same test as isVisible.
    */
   public boolean isVariantVisible(ConfigSource archive, ValueReader reader) {
      if(this.multiLocIds == null) {
         return true;
      } else {
         int index = -1;
         if(-1 != this.varbitId * -2042339247) {
            BitConfig bitField = archive.getConfigB(this.varbitId * -2042339247, (byte)92);
            if(null != bitField) {
               index = reader.readFrameLength(bitField, (byte)29);
            }
         } else if(this.varpId * -1202543533 != -1) {
            AbstractStreamDecoder target = archive.getNodeWithSub(DataType.dataType1, this.varpId * -1202543533, 1670662525);
            if(null != target) {
               index = reader.readSlot(target, -513768433);
            }
         }

         // Same selector and range rule as getVariantBase, so true means getVariantBase would ask
         // the loader for a definition rather than return null.
         if(index >= 0 && index < this.multiLocIds.length - 1) {
            return -1 != this.multiLocIds[index];
         } else {
            return -1 != this.multiLocIds[this.multiLocIds.length - 1];
         }
      }
   }

   /**
    * Same test as isVisible.
    */
   public boolean hasVisibleVariant(ConfigSource archive, ValueReader reader) {
      if(this.multiLocIds == null) {
         return true;
      } else {
         int index = -1;
         if(-1 != this.varbitId * -2042339247) {
            BitConfig bitField = archive.getConfigB(this.varbitId * -2042339247, (byte)111);
            if(null != bitField) {
               index = reader.readFrameLength(bitField, (byte)5);
            }
         } else if(this.varpId * -1202543533 != -1) {
            AbstractStreamDecoder target = archive.getNodeWithSub(DataType.dataType1, this.varpId * -1202543533, 1878064251);
            if(null != target) {
               index = reader.readSlot(target, -1915011055);
            }
         }

         // False exactly when getVariantBase would return null without calling the loader.
         if(index >= 0 && index < this.multiLocIds.length - 1) {
            return -1 != this.multiLocIds[index];
         } else {
            return -1 != this.multiLocIds[this.multiLocIds.length - 1];
         }
      }
   }

   /**
    * Same test as hasCollision.
    */
   public boolean hasClipEdges() {
      if(null == this.multiLocIds) {
         return this.idleSoundId * -330300763 != -1 || -991799687 * this.walkSoundId != -1 || -1 != this.runSoundId * 1733496377;
      } else {
         // Unlike isVisible, this ignores the selector and checks every listed id.
         for(int i = 0; i < this.multiLocIds.length; ++i) {
            if(this.multiLocIds[i] != -1) {
               Widget variant = this.loader.get(this.multiLocIds[i], (byte)-105);
               if(-330300763 * variant.idleSoundId != -1 || -991799687 * variant.walkSoundId != -1 || -1 != variant.runSoundId * 1733496377) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Same test as hasCollision.
    */
   public boolean hasClipArea() {
      if(null == this.multiLocIds) {
         return this.idleSoundId * -330300763 != -1 || -991799687 * this.walkSoundId != -1 || -1 != this.runSoundId * 1733496377;
      } else {
         // A definition whose listed ids, fallback included, are all -1 gives false without any
         // loader call.
         for(int i = 0; i < this.multiLocIds.length; ++i) {
            if(this.multiLocIds[i] != -1) {
               Widget variant = this.loader.get(this.multiLocIds[i], (byte)-111);
               if(-330300763 * variant.idleSoundId != -1 || -991799687 * variant.walkSoundId != -1 || -1 != variant.runSoundId * 1733496377) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Same test as hasCollision.
    */
   public boolean hasClipRegion() {
      if(null == this.multiLocIds) {
         return this.idleSoundId * -330300763 != -1 || -991799687 * this.walkSoundId != -1 || -1 != this.runSoundId * 1733496377;
      } else {
         // Each listed id costs one loader.get, and the lookups are repeated on every call.
         for(int i = 0; i < this.multiLocIds.length; ++i) {
            if(this.multiLocIds[i] != -1) {
               Widget variant = this.loader.get(this.multiLocIds[i], (byte)-14);
               if(-330300763 * variant.idleSoundId != -1 || -991799687 * variant.walkSoundId != -1 || -1 != variant.runSoundId * 1733496377) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Same test as hasCollision.
    */
   public boolean hasClipValues() {
      if(null == this.multiLocIds) {
         // Without variants, the answer depends only on this definition's three ids.
         return this.idleSoundId * -330300763 != -1 || -991799687 * this.walkSoundId != -1 || -1 != this.runSoundId * 1733496377;
      } else {
         for(int i = 0; i < this.multiLocIds.length; ++i) {
            if(this.multiLocIds[i] != -1) {
               Widget variant = this.loader.get(this.multiLocIds[i], (byte)-65);
               if(-330300763 * variant.idleSoundId != -1 || -991799687 * variant.walkSoundId != -1 || -1 != variant.runSoundId * 1733496377) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Same as getSlotOverride.
    */
   public int getSlotOverrideB(int slot) {
      // When the array exists, an index outside 0..5 throws ArrayIndexOutOfBoundsException here,
      // unwrapped.
      return null == this.slotOverrides?-1:this.slotOverrides[slot];
   }

   /**
    * Same as getSlotOverride.
    */
   public int getSlotOverrideA(int slot) {
      // Opcode 170 fills slot 0 and 175 fills slot 5. A slot whose opcode never appeared reads -1.
      return null == this.slotOverrides?-1:this.slotOverrides[slot];
   }

   /**
    * Same as getSlotOverride.
    */
   public int getSlotOverrideC(int slot) {
      // A null array, which means none of 170-175 was decoded, gives -1 for any slot.
      return null == this.slotOverrides?-1:this.slotOverrides[slot];
   }

   /**
    * Resets MobSyncDecoder.pendingIndexCount, then decodes the loc bits before the player updates, since both
    * read in turn from the same buffer. The buffer must then stand exactly at expectedOffset; a
    * mismatch throws with the actual and expected offsets in the message.
    */
   static final void finishLoad(CipheredBitBuffer buffer, int expectedOffset, int unused) {
      try {
         // Cleared before either decode pass runs.
         MobSyncDecoder.pendingIndexCount = 0;
         TemporaryLoc.decodeLocBits(buffer, (byte)-84);
         SceneLoader.readPlayerUpdates(buffer, -2086495864);
         // position is read through -1122588973. The message puts the actual offset first, so
         // stopping at 90 when 100 was expected gives "90 100".
         if(expectedOffset != -1122588973 * buffer.position) {
            throw new RuntimeException(-1122588973 * buffer.position + " " + expectedOffset);
         }
      } catch (RuntimeException ex) {
         // The mismatch exception is raised inside the try, so it too is caught here and rethrown
         // through GameThread.wrap with this tag.
         throw GameThread.wrap(ex, new StringBuilder().append("xs.c(").append(')').toString());
      }
   }

   byte behaviour;
   boolean clickable;
   boolean alwaysOnTop;
   boolean lowPriority;
}
