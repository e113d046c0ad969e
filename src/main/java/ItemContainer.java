/**
 * Stores item containers as parallel arrays of item ids and counts. The containers live in a
 * static keyed table, where the key is the container id with the sign bit set when the alternate
 * flag is on. The setters create a container on first use and grow its arrays to reach the
 * requested slot. The static readers fetch containers through TooltipRenderer.getCachedEntry and
 * fall back to 0, -1 or a declared inventory size when nothing is cached, while the aggregate
 * queries walk every slot and sum counts, item parameters or per-slot sub-values. The buildModel
 * methods turn the slot item ids into one combined mesh, apply per-part transforms and
 * recolouring, and cache the result in modelCache under a CRC-64 of their inputs; when an animator
 * is given, it only ever receives a copy.
 */
public class ItemContainer extends LinkedNode {
   /**
    * Item id per slot, with -1 marking an empty slot; a new container starts with exactly one
    * empty slot. This array must stay the same length as itemCounts, which the setters guarantee
    * by replacing both arrays together.
    */
   int[] itemIds = new int[] {-1};
   /**
    * Shared cache of built models keyed by computeKey. Every model-cache clear method and both
    * size setters reset it. The builders still test it for null before each lookup and store.
    */
   static LinkedCache modelCache = new LinkedCache(11);
   /**
    * Value handed, scaled, to createModel for every model built. It is only ever written together
    * with a reset of modelCache, so models built under an earlier value are not served afterwards.
    */
   static int modelCacheSize;
   /**
    * Containers keyed by containerId, with the sign bit set when the alternate flag is on, so one
    * id can hold two independent containers.
    */
   static CacheTable containers = new CacheTable(32);
   /**
    * Count for the item at the same index of itemIds; empty slots hold 0.
    */
   int[] itemCounts = new int[1];

   /**
    * Creates the container on first use, grows both arrays when the slot lies past the end, then
    * writes the id and count. The arrays only grow and never shrink. For example, a fresh
    * container of length 1 given slot 3 becomes length 4: slot 0 is kept, slots 1 and 2 are filled
    * with -1 and 0, and the new values go into slot 3. The slot must be non-negative, because a
    * negative slot skips growth and the array write then throws ArrayIndexOutOfBoundsException.
    */
   static void setSlot(int containerId, int slot, int itemId, int count, boolean alternate) {
      // the alternate flag sets the sign bit of the key, sign-extended into the long
      long key = containerId | (alternate?Integer.MIN_VALUE:0);
      ItemContainer container = (ItemContainer)containers.takeByKey(key);
      // A missing container is created and registered under the same key, so setting a slot never
      // needs a separate create call first.
      if(container == null) {
         container = new ItemContainer();
         containers.putNode(container, key);
      }

      // The new length is exactly slot + 1 with no spare capacity, so writing ascending slots one
      // at a time reallocates on every call.
      if(container.itemIds.length <= slot) {
         int newLength = slot + 1;
         int[] newIds = new int[newLength];
         int[] newCounts = new int[newLength];

         int index;
         // Existing values are copied first so that earlier slots survive the growth.
         for(index = 0; index < container.itemIds.length; ++index) {
            newIds[index] = container.itemIds[index];
            newCounts[index] = container.itemCounts[index];
         }

         // The loop stops one short of the new end because the final slot is written just below;
         // every slot in between becomes an empty entry.
         for(index = container.itemIds.length; index < newLength - 1; ++index) {
            newIds[index] = -1;
            newCounts[index] = 0;
         }

         container.itemIds = newIds;
         container.itemCounts = newCounts;
      }

      // This write happens after growth, so for non-negative input the slot is always in range
      // here.
      container.itemIds[slot] = itemId;
      container.itemCounts[slot] = count;
   }

   /**
    * Unlinks the cached container for this id and flag, and does nothing when none is cached.
    * Unlike clearSlots, this drops the container's arrays instead of emptying them.
    */
   static void resetContainer(int containerId, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container != null) {
         container.unlink((byte)-20);
      }

   }

   /**
    * Empties every slot in place but keeps the array length, so later slot reads stay in range and
    * return -1 and 0. Does nothing when the container is not cached.
    */
   static void clearSlots(int containerId, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container != null) {
         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            container.itemIds[slot] = -1;
            container.itemCounts[slot] = 0;
         }

      }
   }

   /**
    * Builds the combined model for this container's items, or fetches it from modelCache, and
    * returns it; it returns null when any part's model data is not ready yet. The flow is: pick
    * the item ids, add the animator's mask to the flags, hash the inputs, and reuse a cached model
    * whose flags compare equal; otherwise merge the meshes, transform, recolour and cache. With an
    * animator the result is a fresh copy. Without one it is the cached instance itself, so any
    * change to it changes the cache entry.
    */
   final Model buildModelFirst(RenderToolkit renderer, int baseFlags, AnimationFrame animator, int objectId, boolean alternate, ModelBuilder variant) {
      Model model = null;
      int flags = baseFlags;
      ActorAnimationSet definition = null;
      // An objectId of -1 means no definition: items are used in their slot order and no
      // transforms apply.
      if(-1 != objectId) {
         definition = ClientStateController.actorAnimationSetLoader.getDefinition(objectId, -878667968);
      }

      int[] ids = this.itemIds;
      // The definition's partSlots maps each part to a container slot, and a slot outside the
      // container becomes empty. For example, partSlots {2, 0, 7} on a three-slot container gives
      // ids {itemIds[2], itemIds[0], -1}.
      if(definition != null && definition.partSlots != null) {
         ids = new int[definition.partSlots.length];

         for(int index = 0; index < definition.partSlots.length; ++index) {
            int sourceSlot = definition.partSlots[index];
            if(sourceSlot >= 0 && sourceSlot < this.itemIds.length) {
               ids[index] = this.itemIds[sourceSlot];
            } else {
               ids[index] = -1;
            }
         }
      }

      if(animator != null) {
         // The animator's mask joins the requested flags before the cache check, so a cached model
         // that lacks those bits is rebuilt.
         flags |= animator.getLayerMask((byte)0);
      }

      // The key covers the ids, objectId, the variant indices and the alternate flag, but not the
      // flags; those are checked against the cached model separately below.
      long key = this.computeKey(ids, objectId, variant != null?variant.textureIndices:null, alternate, 70428052);
      if(modelCache != null) {
         model = (Model)modelCache.lookup(key);
      }

      // The model is rebuilt when nothing is cached or when the cached model's flags do not
      // compare equal to this request. A cache hit skips the readiness checks and goes straight to
      // the return.
      if(model == null || renderer.compareFlags(model.getFlags(), flags) != 0) {
         if(model != null) {
            // A stale entry's flags are merged in, so the rebuilt model is created with both its
            // old flags and the new request.
            flags = renderer.mergeFlags(flags, model.getFlags());
         }

         int buildFlags = flags;
         boolean notReady = false;

         // Every non-empty part is checked before any mesh is loaded, so the build either has all
         // its parts or does not start.
         for(int index = 0; index < ids.length; ++index) {
            if(ids[index] != -1 && !ArchiveCache.sharedPool.getItemDefinition(ids[index], (byte)-13).isModelReady(alternate, null, 1062059577)) {
               notReady = true;
            }
         }

         if(notReady) {
            // Nothing is cached on this path, so the next call repeats the check; callers must
            // handle a null result.
            return null;
         }

         // There is one entry per id. Empty ids leave null entries, which are passed to the
         // ModelData constructor as they are.
         ModelData[] meshes = new ModelData[ids.length];

         int index;
         for(int slot = 0; slot < ids.length; ++slot) {
            if(ids[slot] != -1) {
               meshes[slot] = ArchiveCache.sharedPool.getItemDefinition(ids[slot], (byte)-77).getModelData(alternate, null, 852336136);
            }
         }

         // Each transformParams entry is read as six ints: translation x, y, z, then rotation x, y, z.
         // The array must be no longer than the mesh array. Null entries and empty slots are
         // skipped.
         if(definition != null && definition.transformParams != null) {
            for(index = 0; index < definition.transformParams.length; ++index) {
               int translateX;
               int translateY;
               if(definition.transformParams[index] != null && meshes[index] != null) {
                  translateX = definition.transformParams[index][0];
                  translateY = definition.transformParams[index][1];
                  int translateZ = definition.transformParams[index][2];
                  int rotateX = definition.transformParams[index][3];
                  int rotateY = definition.transformParams[index][4];
                  int rotateZ = definition.transformParams[index][5];
                  if(rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                     meshes[index].rotate(rotateX, rotateY, rotateZ);
                  }

                  if(translateX != 0 || translateY != 0 || translateZ != 0) {
                     meshes[index].translate(translateX, translateY, translateZ);
                  }
               }
            }
         }

         // Merges the part meshes into one mesh, in id order.
         ModelData combined = new ModelData(meshes, meshes.length);
         if(variant != null) {
            // The 16384 bit is added only to the flags used for building, not to the flags stored
            // on the cached model below.
            buildFlags |= 16384;
         }

         model = renderer.createModel(combined, buildFlags, modelCacheSize * 101455813, 65, 850);
         if(variant != null) {
            // There are ten recolour groups. For each one, the variant's index in that group picks
            // the target colour for every source colour of the group.
            for(index = 0; index < 10; ++index) {
               for(int colour = 0; colour < ColourTables.recolourSources[index].length; ++colour) {
                  // An index past the end of a row's table leaves that source colour unchanged
                  // instead of throwing.
                  if(variant.textureIndices[index] < ModelBuilder.recolorTable[index][colour].length) {
                     model.recolor(ColourTables.recolourSources[index][colour], ModelBuilder.recolorTable[index][colour][variant.textureIndices[index]]);
                  }
               }
            }
         }

         if(modelCache != null) {
            // The stored flags are the requested or merged flags, which is the value later lookups
            // compare against.
            model.setFlags(flags);
            modelCache.put(model, key);
         }
      }

      if(animator == null) {
         return model;
      } else {
         // The animator draws on a copy made with the current flags, so the cached model is never
         // passed to it.
         Model animated = model.copy((byte)1, flags, true);
         animator.drawAt(animated, 0, 1070996691);
         return animated;
      }
   }

   ItemContainer() {
   }

   /**
    * Returns the count at the slot, or 0 when the container is missing or the slot is out of
    * range. An empty slot also yields 0, so the result cannot tell these cases apart.
    */
   public static int getSlotCount(int containerId, int slot, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      return container == null?0:(slot >= 0 && slot < container.itemCounts.length?container.itemCounts[slot]:0);
   }

   /**
    * Sums the counts over all slots that hold itemId. An itemId of -1 returns 0 up front, so empty
    * slots are never summed. For example, slots (5, 10), (7, 1) and (5, 3) with itemId 5 give 13.
    * The int sum wraps on overflow.
    */
   public static int getTotalCount(int containerId, int itemId, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container == null) {
         return 0;
      } else if(-1 == itemId) {
         return 0;
      } else {
         int total = 0;

         // Bounded by itemCounts.length, which is valid because the setters keep both arrays the
         // same length.
         for(int slot = 0; slot < container.itemCounts.length; ++slot) {
            if(container.itemIds[slot] == itemId) {
               total += container.itemCounts[slot];
            }
         }

         return total;
      }
   }

   /**
    * Same computation as getTotalCount: the sum of counts in slots whose id equals itemId, or 0
    * for a missing container or an itemId of -1.
    */
   public static int getItemTotal(int containerId, int itemId, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container == null) {
         return 0;
      } else if(-1 == itemId) {
         return 0;
      } else {
         int total = 0;

         for(int slot = 0; slot < container.itemCounts.length; ++slot) {
            if(container.itemIds[slot] == itemId) {
               total += container.itemCounts[slot];
            }
         }

         return total;
      }
   }

   /**
    * Drops every cached model so that the next build call recreates it; container contents are
    * untouched.
    */
   static void clearModelCache() {
      modelCache.reset(1873171846);
   }

   /**
    * Sums IntConstants.getSubValue for each slot whose item's category matches. Slots with
    * negative ids are skipped before any definition lookup, and a missing container returns 0.
    */
   public static int countInCategory(int containerId, int category, boolean alternate) {
      int total = 0;
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container == null) {
         return 0;
      } else {
         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            if(container.itemIds[slot] >= 0) {
               ItemDef item = ArchiveCache.sharedPool.getItemDefinition(container.itemIds[slot], (byte)-35);
               // The stored category field is multiplied by the same constant at every read in
               // this class before it is compared.
               if(item.category * 2114040579 == category) {
                  // The value added comes from IntConstants.getSubValue for this container and
                  // slot, not from itemCounts.
                  total += IntConstants.getSubValue(containerId, slot, alternate, -1293323558);
               }
            }
         }

         return total;
      }
   }

   /**
    * Same computation as countInCategory.
    */
   public static int countInCategoryAlt(int containerId, int category, boolean alternate) {
      int total = 0;
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container == null) {
         return 0;
      } else {
         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            if(container.itemIds[slot] >= 0) {
               ItemDef item = ArchiveCache.sharedPool.getItemDefinition(container.itemIds[slot], (byte)-69);
               if(item.category * 2114040579 == category) {
                  total += IntConstants.getSubValue(containerId, slot, alternate, 1411408438);
               }
            }
         }

         return total;
      }
   }

   /**
    * Sums one item parameter over the container's valid slots. getParam receives the parameter
    * definition's default as its fallback argument, and the value is multiplied by the slot count
    * when multiplyByCount is true. For example, two slots with value 5 and counts 3 and 2 give 25
    * when multiplied and 10 otherwise. A missing container returns 0.
    */
   public static int getWeightedTotal(int containerId, int paramId, boolean multiplyByCount, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container == null) {
         return 0;
      } else {
         int total = 0;

         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            // Ids must be non-negative and below the pool's data size, so getItemDefinition is
            // only called for ids inside that range.
            if(container.itemIds[slot] >= 0 && container.itemIds[slot] < 965776217 * ArchiveCache.sharedPool.dataSize) {
               ItemDef item = ArchiveCache.sharedPool.getItemDefinition(container.itemIds[slot], (byte)-25);
               int value = item.getParam(paramId, ClientStateController.paramEntryLoader.getParamDefinition(paramId, -1120634351).defaultValue * 365918219, 2111429387);
               if(multiplyByCount) {
                  // Both the product and the running sum are int and wrap on overflow.
                  total += value * container.itemCounts[slot];
               } else {
                  total += value;
               }
            }
         }

         return total;
      }
   }

   /**
    * Same computation as getWeightedTotal.
    */
   public static int getWeightedTotalAlt(int containerId, int paramId, boolean multiplyByCount, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container == null) {
         return 0;
      } else {
         int total = 0;

         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            if(container.itemIds[slot] >= 0 && container.itemIds[slot] < 965776217 * ArchiveCache.sharedPool.dataSize) {
               ItemDef item = ArchiveCache.sharedPool.getItemDefinition(container.itemIds[slot], (byte)-31);
               int value = item.getParam(paramId, ClientStateController.paramEntryLoader.getParamDefinition(paramId, -1120634351).defaultValue * 365918219, 1798026055);
               if(multiplyByCount) {
                  total += value * container.itemCounts[slot];
               } else {
                  total += value;
               }
            }
         }

         return total;
      }
   }

   /**
    * Same computation as getWeightedTotal.
    */
   public static int getWeightedTotalB(int containerId, int paramId, boolean multiplyByCount, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container == null) {
         return 0;
      } else {
         int total = 0;

         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            if(container.itemIds[slot] >= 0 && container.itemIds[slot] < 965776217 * ArchiveCache.sharedPool.dataSize) {
               ItemDef item = ArchiveCache.sharedPool.getItemDefinition(container.itemIds[slot], (byte)-94);
               int value = item.getParam(paramId, ClientStateController.paramEntryLoader.getParamDefinition(paramId, -1120634351).defaultValue * 365918219, 1960016085);
               if(multiplyByCount) {
                  total += value * container.itemCounts[slot];
               } else {
                  total += value;
               }
            }
         }

         return total;
      }
   }

   /**
    * Same computation as getWeightedTotal.
    */
   public static int getWeightedTotalC(int containerId, int paramId, boolean multiplyByCount, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container == null) {
         return 0;
      } else {
         int total = 0;

         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            if(container.itemIds[slot] >= 0 && container.itemIds[slot] < 965776217 * ArchiveCache.sharedPool.dataSize) {
               ItemDef item = ArchiveCache.sharedPool.getItemDefinition(container.itemIds[slot], (byte)-117);
               int value = item.getParam(paramId, ClientStateController.paramEntryLoader.getParamDefinition(paramId, -1120634351).defaultValue * 365918219, 2091005934);
               if(multiplyByCount) {
                  total += value * container.itemCounts[slot];
               } else {
                  total += value;
               }
            }
         }

         return total;
      }
   }

   /**
    * Same result as getSlotCount.
    */
   public static int getCountAtSlot(int containerId, int slot, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      return container == null?0:(slot >= 0 && slot < container.itemCounts.length?container.itemCounts[slot]:0);
   }

   /**
    * Counts free slots against the inventory type's declared size. The alternate flag always gives
    * 0, and a missing container counts as entirely free, giving the declared size. Otherwise the
    * empty slots in the array are added to the slots past the array's end. For example, a size of
    * 28 with a five-slot array holding two -1 entries gives 2 + (28 - 5) = 25.
    */
   public static int countEmptySlots(int containerId, boolean alternate) {
      if(alternate) {
         return 0;
      } else {
         ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
         if(container == null) {
            return ScriptStrings.inventoryTypes.getEntry(containerId, (byte)56).size * -1180325257;
         } else {
            int empty = 0;

            for(int slot = 0; slot < container.itemIds.length; ++slot) {
               if(container.itemIds[slot] == -1) {
                  ++empty;
               }
            }

            // If the array has grown past the declared size, this term is negative and lowers the
            // result.
            empty += ScriptStrings.inventoryTypes.getEntry(containerId, (byte)20).size * -1180325257 - container.itemIds.length;
            return empty;
         }
      }
   }

   /**
    * Same steps, caching and null-on-not-ready result as buildModelFirst.
    */
   final Model buildModelSecond(RenderToolkit renderer, int baseFlags, AnimationFrame animator, int objectId, boolean alternate, ModelBuilder variant) {
      Model model = null;
      int flags = baseFlags;
      ActorAnimationSet definition = null;
      if(-1 != objectId) {
         definition = ClientStateController.actorAnimationSetLoader.getDefinition(objectId, -1370441433);
      }

      int[] ids = this.itemIds;
      if(definition != null && definition.partSlots != null) {
         ids = new int[definition.partSlots.length];

         for(int index = 0; index < definition.partSlots.length; ++index) {
            int sourceSlot = definition.partSlots[index];
            if(sourceSlot >= 0 && sourceSlot < this.itemIds.length) {
               ids[index] = this.itemIds[sourceSlot];
            } else {
               ids[index] = -1;
            }
         }
      }

      if(animator != null) {
         flags |= animator.getLayerMask((byte)0);
      }

      long key = this.computeKey(ids, objectId, variant != null?variant.textureIndices:null, alternate, 1977355882);
      if(modelCache != null) {
         model = (Model)modelCache.lookup(key);
      }

      if(model == null || renderer.compareFlags(model.getFlags(), flags) != 0) {
         if(model != null) {
            flags = renderer.mergeFlags(flags, model.getFlags());
         }

         int buildFlags = flags;
         boolean notReady = false;

         for(int index = 0; index < ids.length; ++index) {
            if(ids[index] != -1 && !ArchiveCache.sharedPool.getItemDefinition(ids[index], (byte)-17).isModelReady(alternate, null, -299693836)) {
               notReady = true;
            }
         }

         if(notReady) {
            return null;
         }

         ModelData[] meshes = new ModelData[ids.length];

         int index;
         for(int slot = 0; slot < ids.length; ++slot) {
            if(ids[slot] != -1) {
               meshes[slot] = ArchiveCache.sharedPool.getItemDefinition(ids[slot], (byte)-80).getModelData(alternate, null, 741200457);
            }
         }

         // Rotation runs before translation, and a triple that is all zeros skips its call
         // entirely.
         if(definition != null && definition.transformParams != null) {
            for(index = 0; index < definition.transformParams.length; ++index) {
               int translateX;
               int translateY;
               if(definition.transformParams[index] != null && meshes[index] != null) {
                  translateX = definition.transformParams[index][0];
                  translateY = definition.transformParams[index][1];
                  int translateZ = definition.transformParams[index][2];
                  int rotateX = definition.transformParams[index][3];
                  int rotateY = definition.transformParams[index][4];
                  int rotateZ = definition.transformParams[index][5];
                  if(rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                     meshes[index].rotate(rotateX, rotateY, rotateZ);
                  }

                  if(translateX != 0 || translateY != 0 || translateZ != 0) {
                     meshes[index].translate(translateX, translateY, translateZ);
                  }
               }
            }
         }

         ModelData combined = new ModelData(meshes, meshes.length);
         if(variant != null) {
            buildFlags |= 16384;
         }

         model = renderer.createModel(combined, buildFlags, modelCacheSize * 101455813, 65, 850);
         if(variant != null) {
            // Recolouring happens after createModel, on the built model rather than on the part
            // meshes, and before the model is cached.
            for(index = 0; index < 10; ++index) {
               for(int colour = 0; colour < ColourTables.recolourSources[index].length; ++colour) {
                  if(variant.textureIndices[index] < ModelBuilder.recolorTable[index][colour].length) {
                     model.recolor(ColourTables.recolourSources[index][colour], ModelBuilder.recolorTable[index][colour][variant.textureIndices[index]]);
                  }
               }
            }
         }

         if(modelCache != null) {
            model.setFlags(flags);
            modelCache.put(model, key);
         }
      }

      // Without an animator the cached instance itself is returned.
      if(animator == null) {
         return model;
      } else {
         Model animated = model.copy((byte)1, flags, true);
         animator.drawAt(animated, 0, 1070996691);
         return animated;
      }
   }

   /**
    * Builds the same key as setSlot but only looks it up; returns null instead of creating a
    * container.
    */
   static ItemContainer getContainer(int containerId, boolean alternate) {
      long key = containerId | (alternate?Integer.MIN_VALUE:0);
      return (ItemContainer)containers.takeByKey(key);
   }

   /**
    * Same steps, caching and null-on-not-ready result as buildModelFirst.
    */
   final Model buildModelThird(RenderToolkit renderer, int baseFlags, AnimationFrame animator, int objectId, boolean alternate, ModelBuilder variant) {
      Model model = null;
      int flags = baseFlags;
      ActorAnimationSet definition = null;
      if(-1 != objectId) {
         definition = ClientStateController.actorAnimationSetLoader.getDefinition(objectId, -5313584);
      }

      // Without a definition, ids refers to this.itemIds itself, so both the key and the mesh
      // order follow the live slot order.
      int[] ids = this.itemIds;
      if(definition != null && definition.partSlots != null) {
         ids = new int[definition.partSlots.length];

         for(int index = 0; index < definition.partSlots.length; ++index) {
            int sourceSlot = definition.partSlots[index];
            if(sourceSlot >= 0 && sourceSlot < this.itemIds.length) {
               ids[index] = this.itemIds[sourceSlot];
            } else {
               ids[index] = -1;
            }
         }
      }

      if(animator != null) {
         flags |= animator.getLayerMask((byte)0);
      }

      long key = this.computeKey(ids, objectId, variant != null?variant.textureIndices:null, alternate, 1894260422);
      if(modelCache != null) {
         model = (Model)modelCache.lookup(key);
      }

      if(model == null || renderer.compareFlags(model.getFlags(), flags) != 0) {
         if(model != null) {
            flags = renderer.mergeFlags(flags, model.getFlags());
         }

         int buildFlags = flags;
         boolean notReady = false;

         // A single part that is not ready makes the whole call return null.
         for(int index = 0; index < ids.length; ++index) {
            if(ids[index] != -1 && !ArchiveCache.sharedPool.getItemDefinition(ids[index], (byte)-94).isModelReady(alternate, null, 2074695279)) {
               notReady = true;
            }
         }

         if(notReady) {
            return null;
         }

         ModelData[] meshes = new ModelData[ids.length];

         int index;
         for(int slot = 0; slot < ids.length; ++slot) {
            if(ids[slot] != -1) {
               meshes[slot] = ArchiveCache.sharedPool.getItemDefinition(ids[slot], (byte)-57).getModelData(alternate, null, 865929943);
            }
         }

         if(definition != null && definition.transformParams != null) {
            for(index = 0; index < definition.transformParams.length; ++index) {
               int translateX;
               int translateY;
               if(definition.transformParams[index] != null && meshes[index] != null) {
                  translateX = definition.transformParams[index][0];
                  translateY = definition.transformParams[index][1];
                  int translateZ = definition.transformParams[index][2];
                  int rotateX = definition.transformParams[index][3];
                  int rotateY = definition.transformParams[index][4];
                  int rotateZ = definition.transformParams[index][5];
                  if(rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                     meshes[index].rotate(rotateX, rotateY, rotateZ);
                  }

                  if(translateX != 0 || translateY != 0 || translateZ != 0) {
                     meshes[index].translate(translateX, translateY, translateZ);
                  }
               }
            }
         }

         ModelData combined = new ModelData(meshes, meshes.length);
         if(variant != null) {
            buildFlags |= 16384;
         }

         model = renderer.createModel(combined, buildFlags, modelCacheSize * 101455813, 65, 850);
         if(variant != null) {
            for(index = 0; index < 10; ++index) {
               for(int colour = 0; colour < ColourTables.recolourSources[index].length; ++colour) {
                  if(variant.textureIndices[index] < ModelBuilder.recolorTable[index][colour].length) {
                     model.recolor(ColourTables.recolourSources[index][colour], ModelBuilder.recolorTable[index][colour][variant.textureIndices[index]]);
                  }
               }
            }
         }

         if(modelCache != null) {
            model.setFlags(flags);
            modelCache.put(model, key);
         }
      }

      if(animator == null) {
         return model;
      } else {
         // The copy keeps the cached model unchanged by the animator.
         Model animated = model.copy((byte)1, flags, true);
         animator.drawAt(animated, 0, 1070996691);
         return animated;
      }
   }

   /**
    * Same behaviour as setSlot: create on demand, grow to slot + 1 with an empty fill, then write
    * the id and count.
    */
   static void setSlotEntry(int containerId, int slot, int itemId, int count, boolean alternate) {
      long key = containerId | (alternate?Integer.MIN_VALUE:0);
      ItemContainer container = (ItemContainer)containers.takeByKey(key);
      if(container == null) {
         container = new ItemContainer();
         containers.putNode(container, key);
      }

      if(container.itemIds.length <= slot) {
         int newLength = slot + 1;
         int[] newIds = new int[newLength];
         int[] newCounts = new int[newLength];

         int index;
         for(index = 0; index < container.itemIds.length; ++index) {
            newIds[index] = container.itemIds[index];
            newCounts[index] = container.itemCounts[index];
         }

         // The fill stops before the last new slot, which receives the written values below.
         for(index = container.itemIds.length; index < newLength - 1; ++index) {
            newIds[index] = -1;
            newCounts[index] = 0;
         }

         container.itemIds = newIds;
         container.itemCounts = newCounts;
      }

      container.itemIds[slot] = itemId;
      container.itemCounts[slot] = count;
   }

   /**
    * Same computation as countEmptySlots.
    */
   public static int countEmptySlotsAlt(int containerId, boolean alternate) {
      if(alternate) {
         return 0;
      } else {
         ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
         if(container == null) {
            return ScriptStrings.inventoryTypes.getEntry(containerId, (byte)3).size * -1180325257;
         } else {
            int empty = 0;

            for(int slot = 0; slot < container.itemIds.length; ++slot) {
               if(container.itemIds[slot] == -1) {
                  ++empty;
               }
            }

            empty += ScriptStrings.inventoryTypes.getEntry(containerId, (byte)5).size * -1180325257 - container.itemIds.length;
            return empty;
         }
      }
   }

   /**
    * Same in-place emptying as clearSlots.
    */
   static void clearSlotsAlt(int containerId, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container != null) {
         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            container.itemIds[slot] = -1;
            container.itemCounts[slot] = 0;
         }

      }
   }

   /**
    * Same steps, caching and null-on-not-ready result as buildModelFirst.
    */
   final Model buildModelFourth(RenderToolkit renderer, int baseFlags, AnimationFrame animator, int objectId, boolean alternate, ModelBuilder variant, int reserved) {
      Model model = null;
      int flags = baseFlags;
      ActorAnimationSet definition = null;
      if(-1 != objectId) {
         definition = ClientStateController.actorAnimationSetLoader.getDefinition(objectId, -1259664923);
      }

      int[] ids = this.itemIds;
      if(definition != null && definition.partSlots != null) {
         ids = new int[definition.partSlots.length];

         for(int index = 0; index < definition.partSlots.length; ++index) {
            int sourceSlot = definition.partSlots[index];
            if(sourceSlot >= 0 && sourceSlot < this.itemIds.length) {
               ids[index] = this.itemIds[sourceSlot];
            } else {
               ids[index] = -1;
            }
         }
      }

      if(animator != null) {
         flags |= animator.getLayerMask((byte)0);
      }

      // computeKey does not read its trailing argument, so equal inputs give the same key in every
      // builder and all the builders share cache entries.
      long key = this.computeKey(ids, objectId, variant != null?variant.textureIndices:null, alternate, 230821264);
      if(modelCache != null) {
         model = (Model)modelCache.lookup(key);
      }

      if(model == null || renderer.compareFlags(model.getFlags(), flags) != 0) {
         if(model != null) {
            flags = renderer.mergeFlags(flags, model.getFlags());
         }

         int buildFlags = flags;
         boolean notReady = false;

         for(int index = 0; index < ids.length; ++index) {
            if(ids[index] != -1 && !ArchiveCache.sharedPool.getItemDefinition(ids[index], (byte)-92).isModelReady(alternate, null, 1586897445)) {
               notReady = true;
            }
         }

         if(notReady) {
            return null;
         }

         ModelData[] meshes = new ModelData[ids.length];

         int index;
         for(int slot = 0; slot < ids.length; ++slot) {
            if(ids[slot] != -1) {
               meshes[slot] = ArchiveCache.sharedPool.getItemDefinition(ids[slot], (byte)-95).getModelData(alternate, null, 1703428525);
            }
         }

         if(definition != null && definition.transformParams != null) {
            for(index = 0; index < definition.transformParams.length; ++index) {
               int translateX;
               int translateY;
               if(definition.transformParams[index] != null && meshes[index] != null) {
                  translateX = definition.transformParams[index][0];
                  translateY = definition.transformParams[index][1];
                  int translateZ = definition.transformParams[index][2];
                  int rotateX = definition.transformParams[index][3];
                  int rotateY = definition.transformParams[index][4];
                  int rotateZ = definition.transformParams[index][5];
                  if(rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                     meshes[index].rotate(rotateX, rotateY, rotateZ);
                  }

                  if(translateX != 0 || translateY != 0 || translateZ != 0) {
                     meshes[index].translate(translateX, translateY, translateZ);
                  }
               }
            }
         }

         ModelData combined = new ModelData(meshes, meshes.length);
         if(variant != null) {
            buildFlags |= 16384;
         }

         // Every builder passes the same modelCacheSize-derived value and fixed arguments to
         // createModel.
         model = renderer.createModel(combined, buildFlags, modelCacheSize * 101455813, 65, 850);
         if(variant != null) {
            for(index = 0; index < 10; ++index) {
               for(int colour = 0; colour < ColourTables.recolourSources[index].length; ++colour) {
                  if(variant.textureIndices[index] < ModelBuilder.recolorTable[index][colour].length) {
                     model.recolor(ColourTables.recolourSources[index][colour], ModelBuilder.recolorTable[index][colour][variant.textureIndices[index]]);
                  }
               }
            }
         }

         if(modelCache != null) {
            model.setFlags(flags);
            modelCache.put(model, key);
         }
      }

      if(animator == null) {
         return model;
      } else {
         Model animated = model.copy((byte)1, flags, true);
         animator.drawAt(animated, 0, 1070996691);
         return animated;
      }
   }

   /**
    * Same in-place emptying as clearSlots.
    */
   static void clearSlotsB(int containerId, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container != null) {
         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            container.itemIds[slot] = -1;
            container.itemCounts[slot] = 0;
         }

      }
   }

   // CRC-64 over the object id, the item ids, the colour variant indices and the alternate flag
   long computeKey(int[] ids, int objectId, int[] variantIndices, boolean alternate, int reserved) {
      // Each step is a table-driven update: shift the crc right one byte, then xor the table entry
      // chosen by the low byte of the crc xor the input byte.
      long[] table = PacketBuffer.crc64Table;
      // Starts from all ones, and the result is returned without a final inversion.
      long crc = -1L;
      // Only the low 16 bits of objectId enter the hash, high byte first, so ids that differ by a
      // multiple of 65536 hash alike at this step. For example, -1 feeds 0xFF twice.
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(objectId >> 8)) & 255L)];
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)objectId) & 255L)];

      int index;
      for(index = 0; index < ids.length; ++index) {
         // Four bytes per id, most significant first. The arithmetic shift sign-extends, but the &
         // 255 keeps a single byte, so -1 feeds four 0xFF bytes.
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[index] >> 24)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[index] >> 16)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[index] >> 8)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)ids[index]) & 255L)];
      }

      // Only the first five variant indices are hashed, one low byte each, so the array must hold
      // at least five entries. A null array skips this step, which gives a different key than any
      // variant would.
      if(variantIndices != null) {
         for(index = 0; index < 5; ++index) {
            crc = crc >>> 8 ^ table[(int)((crc ^ (long)variantIndices[index]) & 255L)];
         }
      }

      // The alternate flag is hashed last as a single byte, 1 or 0, so the same items hash
      // differently for each flag.
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(alternate?1:0)) & 255L)];
      return crc;
   }

   /**
    * Same lookup as getContainer: returns null when absent and never creates a container.
    */
   static ItemContainer getContainerOrNull(int containerId, boolean alternate) {
      long key = containerId | (alternate?Integer.MIN_VALUE:0);
      return (ItemContainer)containers.takeByKey(key);
   }

   /**
    * Empties the containers table that setSlot and getContainer use.
    */
   static void clearContainers() {
      containers.emptyCache(-218255533);
   }

   /**
    * Produces the same hash as computeKey for the same inputs.
    */
   long computeKeyAlt(int[] ids, int objectId, int[] variantIndices, boolean alternate) {
      long[] table = PacketBuffer.crc64Table;
      long crc = -1L;
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(objectId >> 8)) & 255L)];
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)objectId) & 255L)];

      int index;
      for(index = 0; index < ids.length; ++index) {
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[index] >> 24)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[index] >> 16)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[index] >> 8)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)ids[index]) & 255L)];
      }

      if(variantIndices != null) {
         for(index = 0; index < 5; ++index) {
            crc = crc >>> 8 ^ table[(int)((crc ^ (long)variantIndices[index]) & 255L)];
         }
      }

      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(alternate?1:0)) & 255L)];
      return crc;
   }

   /**
    * Same steps, caching and null-on-not-ready result as buildModelFirst.
    */
   final Model buildModelFifth(RenderToolkit renderer, int baseFlags, AnimationFrame animator, int objectId, boolean alternate, ModelBuilder variant) {
      Model model = null;
      int flags = baseFlags;
      ActorAnimationSet definition = null;
      if(-1 != objectId) {
         definition = ClientStateController.actorAnimationSetLoader.getDefinition(objectId, 473019110);
      }

      int[] ids = this.itemIds;
      if(definition != null && definition.partSlots != null) {
         ids = new int[definition.partSlots.length];

         for(int index = 0; index < definition.partSlots.length; ++index) {
            int sourceSlot = definition.partSlots[index];
            if(sourceSlot >= 0 && sourceSlot < this.itemIds.length) {
               ids[index] = this.itemIds[sourceSlot];
            } else {
               ids[index] = -1;
            }
         }
      }

      if(animator != null) {
         flags |= animator.getLayerMask((byte)0);
      }

      // The key is the same one the other builders compute for these inputs.
      long key = this.computeKey(ids, objectId, variant != null?variant.textureIndices:null, alternate, 1329102014);
      if(modelCache != null) {
         model = (Model)modelCache.lookup(key);
      }

      if(model == null || renderer.compareFlags(model.getFlags(), flags) != 0) {
         if(model != null) {
            flags = renderer.mergeFlags(flags, model.getFlags());
         }

         int buildFlags = flags;
         boolean notReady = false;

         for(int index = 0; index < ids.length; ++index) {
            if(ids[index] != -1 && !ArchiveCache.sharedPool.getItemDefinition(ids[index], (byte)-51).isModelReady(alternate, null, 1150838961)) {
               notReady = true;
            }
         }

         if(notReady) {
            return null;
         }

         ModelData[] meshes = new ModelData[ids.length];

         int index;
         for(int slot = 0; slot < ids.length; ++slot) {
            if(ids[slot] != -1) {
               meshes[slot] = ArchiveCache.sharedPool.getItemDefinition(ids[slot], (byte)-21).getModelData(alternate, null, 952336574);
            }
         }

         if(definition != null && definition.transformParams != null) {
            for(index = 0; index < definition.transformParams.length; ++index) {
               int translateX;
               int translateY;
               if(definition.transformParams[index] != null && meshes[index] != null) {
                  translateX = definition.transformParams[index][0];
                  translateY = definition.transformParams[index][1];
                  int translateZ = definition.transformParams[index][2];
                  int rotateX = definition.transformParams[index][3];
                  int rotateY = definition.transformParams[index][4];
                  int rotateZ = definition.transformParams[index][5];
                  if(rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                     meshes[index].rotate(rotateX, rotateY, rotateZ);
                  }

                  if(translateX != 0 || translateY != 0 || translateZ != 0) {
                     meshes[index].translate(translateX, translateY, translateZ);
                  }
               }
            }
         }

         ModelData combined = new ModelData(meshes, meshes.length);
         if(variant != null) {
            buildFlags |= 16384;
         }

         model = renderer.createModel(combined, buildFlags, modelCacheSize * 101455813, 65, 850);
         if(variant != null) {
            for(index = 0; index < 10; ++index) {
               for(int colour = 0; colour < ColourTables.recolourSources[index].length; ++colour) {
                  if(variant.textureIndices[index] < ModelBuilder.recolorTable[index][colour].length) {
                     model.recolor(ColourTables.recolourSources[index][colour], ModelBuilder.recolorTable[index][colour][variant.textureIndices[index]]);
                  }
               }
            }
         }

         if(modelCache != null) {
            model.setFlags(flags);
            modelCache.put(model, key);
         }
      }

      if(animator == null) {
         return model;
      } else {
         Model animated = model.copy((byte)1, flags, true);
         animator.drawAt(animated, 0, 1070996691);
         return animated;
      }
   }

   /**
    * Same computation as countInCategory.
    */
   public static int countInCategoryB(int containerId, int category, boolean alternate) {
      int total = 0;
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container == null) {
         return 0;
      } else {
         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            if(container.itemIds[slot] >= 0) {
               ItemDef item = ArchiveCache.sharedPool.getItemDefinition(container.itemIds[slot], (byte)-124);
               if(item.category * 2114040579 == category) {
                  total += IntConstants.getSubValue(containerId, slot, alternate, -698000597);
               }
            }
         }

         return total;
      }
   }

   /**
    * Same in-place emptying as clearSlots.
    */
   static void clearSlotsC(int containerId, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container != null) {
         for(int slot = 0; slot < container.itemIds.length; ++slot) {
            container.itemIds[slot] = -1;
            container.itemCounts[slot] = 0;
         }

      }
   }

   /**
    * Returns the item id at the slot, or -1 when the container is missing or the slot is out of
    * range, which is the same value an empty slot holds.
    */
   public static int getItemIdAt(int containerId, int slot, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      return container == null?-1:(slot >= 0 && slot < container.itemIds.length?container.itemIds[slot]:-1);
   }

   /**
    * Same steps, caching and null-on-not-ready result as buildModelFirst.
    */
   final Model buildModelSixth(RenderToolkit renderer, int baseFlags, AnimationFrame animator, int objectId, boolean alternate, ModelBuilder variant) {
      Model model = null;
      int flags = baseFlags;
      ActorAnimationSet definition = null;
      if(-1 != objectId) {
         definition = ClientStateController.actorAnimationSetLoader.getDefinition(objectId, -4375770);
      }

      int[] ids = this.itemIds;
      if(definition != null && definition.partSlots != null) {
         ids = new int[definition.partSlots.length];

         for(int index = 0; index < definition.partSlots.length; ++index) {
            int sourceSlot = definition.partSlots[index];
            if(sourceSlot >= 0 && sourceSlot < this.itemIds.length) {
               ids[index] = this.itemIds[sourceSlot];
            } else {
               ids[index] = -1;
            }
         }
      }

      if(animator != null) {
         flags |= animator.getLayerMask((byte)0);
      }

      long key = this.computeKey(ids, objectId, variant != null?variant.textureIndices:null, alternate, 1458468224);
      if(modelCache != null) {
         model = (Model)modelCache.lookup(key);
      }

      if(model == null || renderer.compareFlags(model.getFlags(), flags) != 0) {
         if(model != null) {
            flags = renderer.mergeFlags(flags, model.getFlags());
         }

         int buildFlags = flags;
         boolean notReady = false;

         for(int index = 0; index < ids.length; ++index) {
            if(ids[index] != -1 && !ArchiveCache.sharedPool.getItemDefinition(ids[index], (byte)-114).isModelReady(alternate, null, -1183471844)) {
               notReady = true;
            }
         }

         // Returning here leaves modelCache untouched for these inputs.
         if(notReady) {
            return null;
         }

         ModelData[] meshes = new ModelData[ids.length];

         int index;
         for(int slot = 0; slot < ids.length; ++slot) {
            if(ids[slot] != -1) {
               meshes[slot] = ArchiveCache.sharedPool.getItemDefinition(ids[slot], (byte)-81).getModelData(alternate, null, 777034453);
            }
         }

         if(definition != null && definition.transformParams != null) {
            for(index = 0; index < definition.transformParams.length; ++index) {
               int translateX;
               int translateY;
               if(definition.transformParams[index] != null && meshes[index] != null) {
                  translateX = definition.transformParams[index][0];
                  translateY = definition.transformParams[index][1];
                  int translateZ = definition.transformParams[index][2];
                  int rotateX = definition.transformParams[index][3];
                  int rotateY = definition.transformParams[index][4];
                  int rotateZ = definition.transformParams[index][5];
                  if(rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                     meshes[index].rotate(rotateX, rotateY, rotateZ);
                  }

                  if(translateX != 0 || translateY != 0 || translateZ != 0) {
                     meshes[index].translate(translateX, translateY, translateZ);
                  }
               }
            }
         }

         ModelData combined = new ModelData(meshes, meshes.length);
         if(variant != null) {
            buildFlags |= 16384;
         }

         model = renderer.createModel(combined, buildFlags, modelCacheSize * 101455813, 65, 850);
         if(variant != null) {
            for(index = 0; index < 10; ++index) {
               for(int colour = 0; colour < ColourTables.recolourSources[index].length; ++colour) {
                  if(variant.textureIndices[index] < ModelBuilder.recolorTable[index][colour].length) {
                     model.recolor(ColourTables.recolourSources[index][colour], ModelBuilder.recolorTable[index][colour][variant.textureIndices[index]]);
                  }
               }
            }
         }

         if(modelCache != null) {
            model.setFlags(flags);
            modelCache.put(model, key);
         }
      }

      if(animator == null) {
         return model;
      } else {
         Model animated = model.copy((byte)1, flags, true);
         animator.drawAt(animated, 0, 1070996691);
         return animated;
      }
   }

   /**
    * Stores the new size in its scaled form and resets modelCache, so no model built with the old
    * size is served afterwards.
    */
   static void setModelCacheSizeAndClear(int size) {
      modelCacheSize = size * -2119610611;
      modelCache.reset(1873171846);
   }

   /**
    * Same as setModelCacheSizeAndClear: stores the scaled size and resets modelCache.
    */
   static void setModelCacheSizeAlt(int size) {
      modelCacheSize = size * -2119610611;
      modelCache.reset(1873171846);
   }

   /**
    * Same as clearModelCache.
    */
   static void clearModelCacheAlt() {
      modelCache.reset(1873171846);
   }

   /**
    * Same as resetContainer: unlinks the cached container and does nothing when none is cached.
    */
   static void resetContainerAlt(int containerId, boolean alternate) {
      ItemContainer container = TooltipRenderer.getCachedEntry(containerId, alternate, -1025875949);
      if(container != null) {
         container.unlink((byte)89);
      }

   }

   /**
    * Same as clearModelCache.
    */
   static void clearModelCacheB() {
      modelCache.reset(1873171846);
   }
}
