/**
 * Builds a flat, shaded disc of three concentric rings (radii 64, 96 and 128) and places it under
 * the horizontal footprint of a source model. The untransformed disc is cached in the shared
 * modelCache, keyed by size class, two light values and two colours. The two build methods differ
 * only in the byte passed to collectSprites. Each looks up the key and reuses the cached disc when
 * its flags compare equal; otherwise it merges flags, rebuilds the disc and stores it. It then
 * copies the disc, centres the copy on the source's X/Z bounds and applies an optional yaw, pitch
 * and height offset. The remaining static methods clear or expire that cache under its lock, take
 * records from a pool, or mask a script stack value.
 */
public class ModelBuilder2 {
   /**
    * Every method in this class holds this object's monitor around each access, so lookups,
    * inserts and evictions from different threads never interleave.
    */
   static LinkedCache modelCache = new LinkedCache(32);
   /**
    * Multiplied by a constant and passed to createModel for each rebuilt disc; no method in this
    * class writes it.
    */
   static int modelLightSeed = 0;

   /**
    * Holds the same lock that buildModel takes around get and put, so the release cannot overlap a
    * lookup or an insert; clearCache does the same call with a different second argument.
    */
   static void flushModelCache() {
      synchronized(modelCache) {
         modelCache.releaseFlagged(921221185);
      }
   }

   /**
    * Any attempt to construct this class throws, so it is used only through its static members.
    */
   ModelBuilder2() throws Throwable {
      throw new Error();
   }

   public static Model buildModel(RenderContext2 renderContext, int unusedParam, int yaw, int pitch, int yOffset, int sizeClass, Model source, int colorA, int colorB, int lightA, int lightB, AnimationFrame frame) {
      if(source == null) {
         return null;
      } else {
         // The base flags get the frame's layer mask OR'd in; "& -513" then clears bit 9 (value
         // 512), so that bit is never requested when a frame is given.
         int flags = 2055;
         if(frame != null) {
            flags = (flags | frame.getLayerMask((byte)0)) & -513;
         }

         // the low fields are summed as int before the long-shifted colours are added
         long key = sizeClass + (lightA << 16) + (lightB << 24) + ((long)colorA << 32) + ((long)colorB << 48);
         Model cached;
         synchronized(modelCache) {
            cached = (Model)modelCache.get(key);
         }

         // A cached disc is reused only when compareFlags returns 0 for its flags against the
         // requested ones; a null entry or any other result leads to a rebuild.
         if(null != cached && renderContext.compareFlags(cached.getFlags(), flags) == 0) {
            ;
         } else {
            if(cached != null) {
               // The old entry's flags are merged into the request, so the rebuilt disc is created
               // with both sets and stored under the same key.
               flags = renderContext.mergeFlags(flags, cached.getFlags());
            }

            int segments;
            // The size class sets the number of segments per ring: 1→9, 2→12, 3→15, 4→18, and any
            // other value, including 0 or negative, →21.
            if(sizeClass == 1) {
               segments = 9;
            } else if(sizeClass == 2) {
               segments = 12;
            } else if(sizeClass == 3) {
               segments = 15;
            } else if(4 == sizeClass) {
               segments = 18;
            } else {
               segments = 21;
            }

            int rings = 3;
            int[] ringRadii = new int[]{64, 96, 128};
            // Capacities follow from the mesh: one centre vertex plus segments per ring, and
            // segments faces for the inner ring plus 2*segments for each outer ring. For segments
            // 12 that gives 37 vertices and 2*36-12 = 60 faces.
            ModelData modelData = new ModelData(segments * rings + 1, 2 * (segments * rings) - segments, 0);
            int centerVertex = modelData.addVertex(0, 0, 0);
            int[][] ringVertices = new int[rings][segments];

            for(int ring = 0; ring < rings; ++ring) {
               int radiusX = ringRadii[ring];
               int radiusZ = ringRadii[ring];

               for(int seg = 0; seg < segments; ++seg) {
                  // The segment index is spread evenly over 0..16383 to index the trig tables; for
                  // segments 12, seg 3 gives 49152/12 = 4096. The products are shifted right 14
                  // bits, and every vertex lies at y = 0.
                  int angle = (seg << 14) / segments;
                  int x = radiusX * AngleMath.sinTable[angle] >> 14;
                  int z = AngleMath.cosTable[angle] * radiusZ >> 14;
                  ringVertices[ring][seg] = modelData.addVertex(x, 0, z);
               }
            }

            for(int ring = 0; ring < rings; ++ring) {
               // t is the blend weight toward lightB/colorB, taken at the middle of each ring.
               // Rings 0, 1 and 2 give t = 42, 128 and 213, and u = 214, 128 and 43, so the inner
               // ring is mostly A and the outer ring mostly B.
               int t = (256 * ring + 128) / rings;
               int u = 256 - t;
               byte shade = (byte)(t * lightB + lightA * u >> 8);
               // The colour is blended field by field (bits 10-15, bits 7-9, bits 0-6). Each
               // weighted sum is masked to its own field shifted up 8 bits before the final >>8,
               // so a carry from one field cannot spill into the next.
               short colour = (short)((u * (colorA & 0xFC00) + t * (colorB & 0xFC00) & 0xFC0000) + ((colorB & 896) * t + (colorA & 896) * u & 229376) + (t * (colorB & 127) + u * (colorA & 127) & 32512) >> 8);

               for(int seg = 0; seg < segments; ++seg) {
                  if(ring == 0) {
                     // The inner ring is a fan from the centre vertex, and each outer ring joins
                     // to the previous ring with two triangles per segment. The (seg + 1) %
                     // segments index closes each ring by joining the last segment to segment 0.
                     modelData.addFace(centerVertex, ringVertices[0][(seg + 1) % segments], ringVertices[0][seg], (byte)1, (byte)-1, colour, shade, (short)-1);
                  } else {
                     modelData.addFace(ringVertices[ring - 1][seg], ringVertices[ring - 1][(1 + seg) % segments], ringVertices[ring][(1 + seg) % segments], (byte)1, (byte)-1, colour, shade, (short)-1);
                     modelData.addFace(ringVertices[ring - 1][seg], ringVertices[ring][(1 + seg) % segments], ringVertices[ring][seg], (byte)1, (byte)-1, colour, shade, (short)-1);
                  }
               }
            }

            cached = renderContext.createModel(modelData, flags, modelLightSeed * 1248211929, 64, 768);
            synchronized(modelCache) {
               modelCache.put(cached, key);
            }
         }

         int minX = source.getMinX();
         int maxX = source.getMaxX();
         int minZ = source.getMinZ();
         int maxZ = source.getMaxZ();
         Model model;
         // Both branches copy the cached disc and place it identically: translateLocal by half the
         // source's X and Z extents and 128 in Y, then translate to the centre of its X/Z bounds.
         // Only a non-null frame then gets collectSprites.
         if(frame != null) {
            model = cached.copy((byte)3, flags, true);
            model.translateLocal(maxX - minX >> 1, 128, maxZ - minZ >> 1);
            model.translate(maxX + minX >> 1, 0, minZ + maxZ >> 1);
            frame.collectSprites(model, (byte)-9);
         } else {
            model = cached.copy((byte)3, flags, true);
            model.translateLocal(maxX - minX >> 1, 128, maxZ - minZ >> 1);
            model.translate(maxX + minX >> 1, 0, minZ + maxZ >> 1);
         }

         // Yaw is applied before pitch and the height offset is applied last; a zero argument
         // skips its step entirely.
         if(0 != yaw) {
            model.rotateY(yaw);
         }

         if(pitch != 0) {
            model.rotateX(pitch);
         }

         if(yOffset != 0) {
            model.translate(0, yOffset, 0);
         }

         return model;
      }
   }

   /**
    * Same steps, cache and key as buildModel; only the byte passed to collectSprites differs.
    */
   public static Model buildModelAlt(RenderContext2 renderContext, int unusedParam, int yaw, int pitch, int yOffset, int sizeClass, Model source, int colorA, int colorB, int lightA, int lightB, AnimationFrame frame) {
      if(source == null) {
         return null;
      } else {
         int flags = 2055;
         if(frame != null) {
            flags = (flags | frame.getLayerMask((byte)0)) & -513;
         }

         // the low fields are summed as int before the long-shifted colours are added
         long key = sizeClass + (lightA << 16) + (lightB << 24) + ((long)colorA << 32) + ((long)colorB << 48);
         Model cached;
         synchronized(modelCache) {
            cached = (Model)modelCache.get(key);
         }

         if(null != cached && renderContext.compareFlags(cached.getFlags(), flags) == 0) {
            ;
         } else {
            if(cached != null) {
               flags = renderContext.mergeFlags(flags, cached.getFlags());
            }

            int segments;
            if(sizeClass == 1) {
               segments = 9;
            } else if(sizeClass == 2) {
               segments = 12;
            } else if(sizeClass == 3) {
               segments = 15;
            } else if(4 == sizeClass) {
               segments = 18;
            } else {
               segments = 21;
            }

            int rings = 3;
            int[] ringRadii = new int[]{64, 96, 128};
            ModelData modelData = new ModelData(segments * rings + 1, 2 * (segments * rings) - segments, 0);
            int centerVertex = modelData.addVertex(0, 0, 0);
            int[][] ringVertices = new int[rings][segments];

            for(int ring = 0; ring < rings; ++ring) {
               int radiusX = ringRadii[ring];
               int radiusZ = ringRadii[ring];

               for(int seg = 0; seg < segments; ++seg) {
                  int angle = (seg << 14) / segments;
                  int x = radiusX * AngleMath.sinTable[angle] >> 14;
                  int z = AngleMath.cosTable[angle] * radiusZ >> 14;
                  ringVertices[ring][seg] = modelData.addVertex(x, 0, z);
               }
            }

            for(int ring = 0; ring < rings; ++ring) {
               int t = (256 * ring + 128) / rings;
               int u = 256 - t;
               byte shade = (byte)(t * lightB + lightA * u >> 8);
               short colour = (short)((u * (colorA & 0xFC00) + t * (colorB & 0xFC00) & 0xFC0000) + ((colorB & 896) * t + (colorA & 896) * u & 229376) + (t * (colorB & 127) + u * (colorA & 127) & 32512) >> 8);

               for(int seg = 0; seg < segments; ++seg) {
                  if(ring == 0) {
                     modelData.addFace(centerVertex, ringVertices[0][(seg + 1) % segments], ringVertices[0][seg], (byte)1, (byte)-1, colour, shade, (short)-1);
                  } else {
                     modelData.addFace(ringVertices[ring - 1][seg], ringVertices[ring - 1][(1 + seg) % segments], ringVertices[ring][(1 + seg) % segments], (byte)1, (byte)-1, colour, shade, (short)-1);
                     modelData.addFace(ringVertices[ring - 1][seg], ringVertices[ring][(1 + seg) % segments], ringVertices[ring][seg], (byte)1, (byte)-1, colour, shade, (short)-1);
                  }
               }
            }

            cached = renderContext.createModel(modelData, flags, modelLightSeed * 1248211929, 64, 768);
            synchronized(modelCache) {
               modelCache.put(cached, key);
            }
         }

         int minX = source.getMinX();
         int maxX = source.getMaxX();
         int minZ = source.getMinZ();
         int maxZ = source.getMaxZ();
         Model model;
         if(frame != null) {
            model = cached.copy((byte)3, flags, true);
            model.translateLocal(maxX - minX >> 1, 128, maxZ - minZ >> 1);
            model.translate(maxX + minX >> 1, 0, minZ + maxZ >> 1);
            frame.collectSprites(model, (byte)-60);
         } else {
            model = cached.copy((byte)3, flags, true);
            model.translateLocal(maxX - minX >> 1, 128, maxZ - minZ >> 1);
            model.translate(maxX + minX >> 1, 0, minZ + maxZ >> 1);
         }

         if(0 != yaw) {
            model.rotateY(yaw);
         }

         if(pitch != 0) {
            model.rotateX(pitch);
         }

         if(yOffset != 0) {
            model.translate(0, yOffset, 0);
         }

         return model;
      }
   }

   /**
    * Identical to resetModelCache: both call reset with the same argument under the cache lock.
    */
   public static void clearModelCache() {
      synchronized(modelCache) {
         modelCache.reset(1873171846);
      }
   }

   public static void resetModelCache() {
      synchronized(modelCache) {
         modelCache.reset(1873171846);
      }
   }

   /**
    * Same call as removeModelEntry apart from the second argument; id is passed to expireBefore
    * while holding the cache lock.
    */
   static void evictModel(int id) {
      synchronized(modelCache) {
         modelCache.expireBefore(id, -1074960284);
      }
   }

   static void removeModelEntry(int id) {
      synchronized(modelCache) {
         modelCache.expireBefore(id, 132478251);
      }
   }

   static void clearCache() {
      synchronized(modelCache) {
         modelCache.releaseFlagged(1926813659);
      }
   }

   // reuses an instance from the pool when one is free, else allocates a new one
   public static PooledRecord takePooledObject(PooledRecord sub, int unusedParam) {
      // The pool is used as a stack under its own lock. When the count reads zero a new record
      // wrapping sub is returned and the pool is left unchanged. Otherwise the count is
      // decremented, and the entry at the new top is reinitialised with sub and returned.
      synchronized(PooledRecord.pool) {
         if(0 == -189165983 * PackedCoord.poolSize) {
            return new PooledRecord(sub);
         } else {
            PooledRecord.pool[(PackedCoord.poolSize -= 1473222049) * -189165983].reinitialize(sub, 252105607);
            return PooledRecord.pool[PackedCoord.poolSize * -189165983];
         }
      }
   }

   static final void popStackInt(ScriptState scriptState, int unusedParam) {
      // The two pointer adjustments are negatives of each other, so the stack pointer ends where
      // it began. The value read is written back masked to its low 14 bits (0 to 16383).
      int value = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
      scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = value & 16383;
   }
}
