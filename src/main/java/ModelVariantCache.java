/**
 * Builds a flat disc model of three concentric rings (radii 64, 96 and 128) around a centre
 * vertex, shades each ring by blending the given colours, caches it by shape and colour, then fits
 * it to another model's X/Z bounds. The two builders have the same body and share one LinkedCache,
 * and every cache access locks on that cache object. A cached model whose flags don't match is
 * rebuilt with merged flags and stored again under its key. The other static methods reset, expire
 * or release cache entries, hand out pooled PackedCoord copies, or mask the top of a script's int
 * stack. The constructor throws, so the class is used only through its static members.
 */
public class ModelVariantCache {

	/**
	 * Previously generated models, keyed by segment count and colours.
	 */
	static LinkedCache cache = new LinkedCache(32);
	/**
	 * Passed to createModel through a multiplier; no line in this class changes it.
	 */
	static int cacheVersion = 0;

	static void clearCache() {
		synchronized (cache) {
			cache.releaseFlagged(921221185);
		}
	}

	/**
	 * Throws on purpose, so no instance can be made.
	 */
	ModelVariantCache() throws Throwable {
		throw new Error();
	}

	public static Model buildTintedModel(RenderToolkit gfxEngine, int pitch, int xOffset, int yOffset, int scaleX, int model,
			Model modelToCopy, int colorTop, int colorMid, int colorBot, int hemisphereValue, AnimationFrame modifier) {
		// A null model to fit against yields null before the cache is touched.
		if (modelToCopy == null)
			return null;

		int flags = 2055;
		if (modifier != null) {
			// A modifier adds its layer mask, and the next line clears bit 512 (-513 is ~512).
			flags |= modifier.getLayerMask((byte) 0);
			flags &= -513;
		}

		// Packs the segment code, colorBot, hemisphereValue, colorTop and colorMid into one key,
		// shifted by 0, 16, 24, 32 and 48; for example, model 2 with colorBot 1 and the others 0
		// gives 65538.
		long key = model + (colorBot << 16) + (hemisphereValue << 24) + ((long) colorTop << 32) + ((long) colorMid << 48);

		Model result;
		synchronized (cache) {
			result = (Model) cache.get(key);
		}

		// A hit is reused only if compareFlags reports 0; otherwise the rebuilt model takes the
		// union from mergeFlags, so it serves both flag sets.
		if (result == null || gfxEngine.compareFlags(result.getFlags(), flags) != 0) {
			if (result != null) {
				flags = gfxEngine.mergeFlags(flags, result.getFlags());
			}

			int verticesPerLevel;
			// Codes 1 to 4 give 9, 12, 15 or 18 segments per ring; any other code, including 0 or
			// 5, gives 21.
			if (model == 1) {
				verticesPerLevel = 9;
			} else if (model == 2) {
				verticesPerLevel = 12;
			} else if (model == 3) {
				verticesPerLevel = 15;
			} else if (4 == model) {
				verticesPerLevel = 18;
			} else {
				verticesPerLevel = 21;
			}

			int numLevels = 3;
			int[] verticesPerFaceByLevel = new int[] {64, 96, 128};
			// Sizes the data as one centre vertex plus 3n ring vertices, with 5n faces: n in the
			// centre fan and 2n in each of the two outer bands. For n = 9 that is 28 vertices and
			// 45 faces.
			ModelData modelData = new ModelData(verticesPerLevel * numLevels + 1, 2 * (numLevels * verticesPerLevel) - verticesPerLevel, 0);
			int vertexIndex = modelData.addVertex(0, 0, 0);
			int[][] ringVertices = new int[numLevels][verticesPerLevel];
			for (int levelIndex = 0; levelIndex < numLevels; levelIndex++) {
				int levelRadiusX = verticesPerFaceByLevel[levelIndex];
				int levelRadiusZ = verticesPerFaceByLevel[levelIndex];
				for (int vertexInLevelIndex = 0; vertexInLevelIndex < verticesPerLevel; vertexInLevelIndex++) {
					// Spreads the n vertices evenly over the index range 0..16383 of the sine and
					// cosine tables; the products are then shifted right by 14 to scale them to
					// the ring radius.
					int angle = (vertexInLevelIndex << 14) / verticesPerLevel;
					int vertexX = AngleMath.sinTable[angle] * levelRadiusX >> 14;
					int vertexZ = levelRadiusZ * AngleMath.cosTable[angle] >> 14;
					ringVertices[levelIndex][vertexInLevelIndex] = modelData.addVertex(vertexX, 0, vertexZ);
				}
			}

			for (int levelIndex = 0; levelIndex < numLevels; levelIndex++) {
				// Weights for rings 0, 1 and 2 are 42, 128 and 213 of 256, so the inner ring stays
				// closest to colorTop and colorBot.
				int alpha = (256 * levelIndex + 128) / numLevels;
				int gammaTop = 256 - alpha;

				byte saturation = (byte) (alpha * hemisphereValue + colorBot * gammaTop >> 8);
				// Blends colorTop toward colorMid one bit field at a time (masks 0xfc00, 0x380,
				// 0x7f). In ring 1, low fields 100 and 20 give (128*20 + 128*100) >> 8 = 60.
				short lightness = (short) ((gammaTop * (colorTop & 0xfc00) + alpha * (colorMid & 0xfc00) & 0xfc0000)
						+ ((colorMid & 0x380) * alpha + (colorTop & 0x380) * gammaTop & 0x38000)
						+ (alpha * (colorMid & 0x7f) + gammaTop * (colorTop & 0x7f) & 0x7f00) >> 8);
				for (int segment = 0; segment < verticesPerLevel; segment++) {
					// Ring 0 forms a fan from the centre vertex; the modulo joins the last segment
					// back to vertex 0.
					if (levelIndex == 0) {
						modelData.addFace(vertexIndex, ringVertices[0][(segment + 1) % verticesPerLevel], ringVertices[0][segment], (byte) 1,
								(byte) -1, lightness, saturation, (short) -1);
					} else {
						// Each segment between two rings is split into two triangles that share
						// the edge from the inner current vertex to the outer next vertex.
						modelData.addFace(ringVertices[levelIndex - 1][segment], ringVertices[levelIndex - 1][(segment + 1) % verticesPerLevel],
								ringVertices[levelIndex][(segment + 1) % verticesPerLevel], (byte) 1, (byte) -1, lightness, saturation,
								(short) -1);
						modelData.addFace(ringVertices[levelIndex - 1][segment], ringVertices[levelIndex][(segment + 1) % verticesPerLevel],
								ringVertices[levelIndex][segment], (byte) 1, (byte) -1, lightness, saturation, (short) -1);
					}
				}
			}
			// Stores the new model under the same key, replacing any entry that had mismatched
			// flags.
			result = gfxEngine.createModel(modelData, flags, 1248211929 * cacheVersion, 64, 768);

			synchronized (cache) {
				cache.put(result, key);
			}
		}

		int minX = modelToCopy.getMinX();
		int maxX = modelToCopy.getMaxX();
		// The model's Z extent is used here as the disc's second horizontal axis.
		int minY = modelToCopy.getMinZ();
		int maxY = modelToCopy.getMaxZ();

		if (modifier != null) {
			result = result.copy((byte) 3, flags, true);
			// Scales by half of each extent and centres on the midpoint; for minX -100 and maxX
			// 300 that is a scale of 200 and a shift of 100.
			result.scale((maxX - minX) >> 1, 128, (maxY - minY) >> 1);
			result.translate((maxX + minX) >> 1, 0, (maxY + minY) >> 1);
			modifier.collectSprites(result, (byte) -9);
		} else {
			result = result.copy((byte) 3, flags, true);
			result.scale((maxX - minX) >> 1, 128, (maxY - minY) >> 1);
			result.translate((maxX + minX) >> 1, 0, (maxY + minY) >> 1);
		}

		// Rotations and the vertical shift run only for nonzero arguments, after the disc has been
		// fitted.
		if (xOffset != 0) {
			result.rotateX(xOffset);
		}

		if (yOffset != 0) {
			result.rotateY(yOffset);
		}

		if (scaleX != 0) {
			result.translate(0, scaleX, 0);
		}

		return result;
	}

	/**
	 * Matches buildTintedModel except for the collectSprites argument. Both use the same key
	 * layout and cache, so equal arguments return each other's cached model.
	 */
	public static Model buildScaledModel(RenderToolkit gfxEngine, int pitch, int xOffset, int yOffset, int zOffset, int modelId, Model modelToCopy,
			int colorTop, int colorMid, int colorBot, int colorTop2, AnimationFrame modifier) {
		if (modelToCopy == null)
			return null;

		int flags = 2055;
		if (modifier != null) {
			flags |= modifier.getLayerMask((byte) 0);
			flags &= -513;
		}

		long key = modelId + (colorBot << 16) + (colorTop2 << 24) + ((long) colorTop << 32) + ((long) colorMid << 48);

		Model result;
		synchronized (cache) {
			result = (Model) cache.get(key);
		}

		if (result == null || gfxEngine.compareFlags(result.getFlags(), flags) != 0) {
			if (result != null) {
				flags = gfxEngine.mergeFlags(flags, result.getFlags());
			}

			int verticesPerLevel;
			if (modelId == 1) {
				verticesPerLevel = 9;
			} else if (modelId == 2) {
				verticesPerLevel = 12;
			} else if (modelId == 3) {
				verticesPerLevel = 15;
			} else if (4 == modelId) {
				verticesPerLevel = 18;
			} else {
				verticesPerLevel = 21;
			}

			int numLevels = 3;
			int[] verticesPerFaceByLevel = new int[] {64, 96, 128};
			ModelData modelData = new ModelData(verticesPerLevel * numLevels + 1, 2 * (numLevels * verticesPerLevel) - verticesPerLevel, 0);
			int vertexIndex = modelData.addVertex(0, 0, 0);
			int[][] ringVertices = new int[numLevels][verticesPerLevel];

			for (int levelIndex = 0; levelIndex < numLevels; levelIndex++) {
				int levelRadiusX = verticesPerFaceByLevel[levelIndex];
				int levelRadiusZ = verticesPerFaceByLevel[levelIndex];
				for (int vertexInLevelIndex = 0; vertexInLevelIndex < verticesPerLevel; vertexInLevelIndex++) {
					int angle = (vertexInLevelIndex << 14) / verticesPerLevel;
					int vertexX = AngleMath.sinTable[angle] * levelRadiusX >> 14;
					int vertexZ = levelRadiusZ * AngleMath.cosTable[angle] >> 14;
					ringVertices[levelIndex][vertexInLevelIndex] = modelData.addVertex(vertexX, 0, vertexZ);
				}
			}

			for (int levelIndex = 0; levelIndex < numLevels; levelIndex++) {
				int heightLerp = (256 * levelIndex + 128) / numLevels;
				int heightIndex = 256 - heightLerp;
				byte saturation = (byte) (heightLerp * colorTop2 + colorBot * heightIndex >> 8);
				short lightness = (short) ((heightIndex * (colorTop & 0xfc00) + heightLerp * (colorMid & 0xfc00) & 0xfc0000)
						+ ((colorMid & 0x380) * heightLerp + (colorTop & 0x380) * heightIndex & 0x38000)
						+ (heightLerp * (colorMid & 0x7f) + heightIndex * (colorTop & 0x7f) & 0x7f00) >> 8);

				for (int segment = 0; segment < verticesPerLevel; segment++) {
					if (levelIndex == 0) {
						modelData.addFace(vertexIndex, ringVertices[0][(segment + 1) % verticesPerLevel], ringVertices[0][segment], (byte) 1,
								(byte) -1, lightness, saturation, (short) -1);
					} else {
						modelData.addFace(ringVertices[levelIndex - 1][segment], ringVertices[levelIndex - 1][(segment + 1) % verticesPerLevel],
								ringVertices[levelIndex][(segment + 1) % verticesPerLevel], (byte) 1, (byte) -1, lightness, saturation,
								(short) -1);
						modelData.addFace(ringVertices[levelIndex - 1][segment], ringVertices[levelIndex][(segment + 1) % verticesPerLevel],
								ringVertices[levelIndex][segment], (byte) 1, (byte) -1, lightness, saturation, (short) -1);
					}
				}
			}

			result = gfxEngine.createModel(modelData, flags, 1248211929 * cacheVersion, 64, 768);

			synchronized (cache) {
				cache.put(result, key);
			}
		}

		int minX = modelToCopy.getMinX();
		int maxX = modelToCopy.getMaxX();
		int minY = modelToCopy.getMinZ();
		int maxY = modelToCopy.getMaxZ();

		if (modifier != null) {
			result = result.copy((byte) 3, flags, true);
			result.scale((maxX - minX) >> 1, 128, (maxY - minY) >> 1);
			result.translate((maxX + minX) >> 1, 0, (maxY + minY) >> 1);
			modifier.collectSprites(result, (byte) -60);
		} else {
			result = result.copy((byte) 3, flags, true);
			result.scale((maxX - minX) >> 1, 128, (maxY - minY) >> 1);
			result.translate((maxX + minX) >> 1, 0, (maxY + minY) >> 1);
		}
		if (xOffset != 0) {
			result.rotateX(xOffset);
		}

		if (yOffset != 0) {
			result.rotateY(yOffset);
		}

		if (zOffset != 0) {
			result.translate(0, zOffset, 0);
		}

		return result;
	}

	/**
	 * flushCache and trimCache make the same reset call.
	 */
	public static void flushCache() {
		synchronized (cache) {
			cache.reset(1873171846);
		}

	}

	public static void trimCache() {
		synchronized (cache) {
			cache.reset(1873171846);
		}

	}

	/**
	 * Hands the age to expireBefore while holding the cache lock.
	 */
	static void removeExpiredEntries(int age) {
		synchronized (cache) {
			cache.expireBefore(age, -1074960284);
		}

	}

	static void removeExpiredModels(int age) {
		synchronized (cache) {
			cache.expireBefore(age, 132478251);
		}

	}

	static void clearEntries() {
		synchronized (cache) {
			cache.releaseFlagged(1926813659);
		}

	}

	/**
	 * Retrieves a copy of the given {@code PackedCoord} while making use of the
	 * {@code pool} of reusable objects.
	 *
	 * @param from The message queue to copy.
	 * @return A copy of the given {@code PackedCoord}.
	 * @see PackedCoord#PackedCoord(PackedCoord)
	 * @see PackedCoord#copyFrom(PackedCoord, int)
	 */
	public static PackedCoord obtainFromPool(PackedCoord from, int dummy) {
		synchronized (PackedCoord.pool) {
			// An empty pool builds a new copy through the copy constructor.
			if (PackedCoord.poolSize * -189165983 == 0) {
				return new PackedCoord(from);
			}
			// Shrinks poolSize, fills the object at the new top slot from from, and returns it.
			// That object stays in the array until the pool grows past that slot again.
			PackedCoord.pool[(PackedCoord.poolSize -= 1473222049) * -189165983].copyFrom(from, 252105607);
			PackedCoord result = PackedCoord.pool[PackedCoord.poolSize * -189165983];

			return result;
		}
	}

	/**
	 * Masks a value on the integer operand stack to the interval
	 * <code>[0, 16383]</code>.
	 * <p>
	 * The conversion uses a bitwise <code>AND</code> rather than conditional
	 * checks, so values outside of the interval wrap around. For example, the
	 * value <code>65536</code> becomes <code>0</code> and <code>-1</code> becomes
	 * <code>16383</code>.
	 * </p>
	 *
	 * @param state The current state of the script which is currently executing
	 *              operations.
	 * @param index The index of the script op being executed. This value is ignored
	 *              and does not affect the outcome of the operation.
	 */
	static final void popStackShort(ScriptState state, int index) {
		int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// Writes the masked value back to the stack; for example, 20000 becomes 20000 - 16384 =
		// 3616.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = value & 0x3fff;
	}

}
