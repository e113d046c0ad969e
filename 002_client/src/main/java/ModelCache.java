/**
 * Keeps a static cache of base models keyed by model id, and hands out transformed results built
 * from them. It also has wrappers that reset, expire or release entries of that same cache. On a
 * miss, each load method reads the model data from the model archive, builds a model through the
 * given renderer and stores it before any transform is applied. createModel reads
 * RenderSettings.sharedCounter, so setCacheVersion changes that counter and resets the cache in
 * one step. The class also holds two script-stack operations and a byte-array copy helper.
 */
public class ModelCache {
	int frameCounter;
	public int cacheHits;
	public int cacheMisses;
	public int cacheLimit;
	public int cacheGeneration;

	int pendingSlotC;
	public int pendingSlotD;
	int pendingSlotA;
	int pendingSlotB;

	/**
	 * Every load, reset, expire and release method here works on this one shared instance.
	 */
	static ResourceCache resourceCache = new ResourceCache(4);

	public int hashSeed = 195093317;

	static SpriteBase spriteBase;

	/**
	 * Loads a model by id, caching the base model, and applies transformations on it.
	 * 
	 * @return A model derived from the cached one with the transformations applied.
	 */
	public static Model loadTransformedModel(RenderContext2 renderer, int xRot, int yRot, int zRot, int scale, int id) {
		// The int id is widened to a long key, so the same id maps to the same entry in all four
		// load methods.
		long cacheKey = id;
		Model model = (Model) resourceCache.getAndRequeue(cacheKey);
		if (null == model) {
			ModelData modelData = ModelData.loadB(OutgoingPacketQueue.modelArchive, id, 0);
			if (modelData == null) {
				return null;
			}
			// Data older than version 13 gets leftShiftPositions(2) before the model is built. The
			// cached model therefore already holds the adjusted positions, and a cache hit skips
			// this step.
			if (modelData.modelVersion < 13) {
				modelData.leftShiftPositions(2);
			}
			// The model is cached untransformed; the rotations and translate below go to the
			// result of derive, not to the cached reference.
			model = renderer.createModel(modelData, 2055, -750207191 * RenderSettings.sharedCounter, 64, 768);
			resourceCache.put(model, cacheKey);
		}
		Model retModel = model.derive((byte) 6, 2055, true);
		// A zero angle or offset skips its call. Rotations run in X, Y, Z order, and scale is then
		// passed as the Y offset to translate; for example, scale 10 with all angles 0 runs only
		// translate(0, 10, 0).
		if (0 != xRot) {
			retModel.rotateX(xRot);
		}
		if (0 != yRot) {
			retModel.rotateY(yRot);
		}
		if (0 != zRot) {
			retModel.rotateZ(zRot);
		}
		if (0 != scale) {
			retModel.translate(0, scale, 0);
		}
		return retModel;
	}

	/**
	 * Same steps as loadTransformedModel, on the same cache.
	 */
	public static Model loadTransformedModelAlt(RenderContext2 renderer, int xRot, int yRot, int zRot, int scale, int id) {
		long cacheKey = id;
		Model model = (Model) resourceCache.getAndRequeue(cacheKey);
		if (null == model) {
			ModelData modelData = ModelData.loadB(OutgoingPacketQueue.modelArchive, id, 0);
			if (modelData == null) {
				return null;
			}
			if (modelData.modelVersion < 13) {
				modelData.leftShiftPositions(2);
			}
			model = renderer.createModel(modelData, 2055, -750207191 * RenderSettings.sharedCounter, 64, 768);
			resourceCache.put(model, cacheKey);
		}
		Model retModel = model.derive((byte) 6, 2055, true);
		if (0 != xRot) {
			retModel.rotateX(xRot);
		}
		if (0 != yRot) {
			retModel.rotateY(yRot);
		}
		if (0 != zRot) {
			retModel.rotateZ(zRot);
		}
		if (0 != scale) {
			retModel.translate(0, scale, 0);
		}
		return retModel;
	}

	/**
	 * Same steps as loadTransformedModel, on the same cache.
	 */
	public static Model loadTransformedModelSecond(RenderContext2 renderer, int xRot, int yRot, int zRot, int scale, int id) {
		long cacheKey = id;
		Model model = (Model) resourceCache.getAndRequeue(cacheKey);
		if (null == model) {
			ModelData modelData = ModelData.loadB(OutgoingPacketQueue.modelArchive, id, 0);
			if (modelData == null) {
				return null;
			}
			if (modelData.modelVersion < 13) {
				modelData.leftShiftPositions(2);
			}
			model = renderer.createModel(modelData, 2055, -750207191 * RenderSettings.sharedCounter, 64, 768);
			resourceCache.put(model, cacheKey);
		}
		Model retModel = model.derive((byte) 6, 2055, true);
		if (0 != xRot) {
			retModel.rotateX(xRot);
		}
		if (0 != yRot) {
			retModel.rotateY(yRot);
		}
		if (0 != zRot) {
			retModel.rotateZ(zRot);
		}
		if (0 != scale) {
			retModel.translate(0, scale, 0);
		}
		return retModel;
	}

	static void clearModelCache() {
		resourceCache.reset(1873171846);
	}

	/**
	 * Same steps as loadTransformedModel, on the same cache.
	 */
	public static Model loadTransformedModelThird(RenderContext2 renderer, int xRot, int yRot, int zRot, int scale, int id) {
		long cacheKey = id;
		Model model = (Model) resourceCache.getAndRequeue(cacheKey);
		if (null == model) {
			ModelData modelData = ModelData.loadB(OutgoingPacketQueue.modelArchive, id, 0);
			if (modelData == null) {
				return null;
			}
			if (modelData.modelVersion < 13) {
				modelData.leftShiftPositions(2);
			}
			model = renderer.createModel(modelData, 2055, -750207191 * RenderSettings.sharedCounter, 64, 768);
			resourceCache.put(model, cacheKey);
		}
		Model retModel = model.derive((byte) 6, 2055, true);
		if (0 != xRot) {
			retModel.rotateX(xRot);
		}
		if (0 != yRot) {
			retModel.rotateY(yRot);
		}
		if (0 != zRot) {
			retModel.rotateZ(zRot);
		}
		if (0 != scale) {
			retModel.translate(0, scale, 0);
		}
		return retModel;
	}

	/**
	 * createModel reads sharedCounter on every cache miss, so the new counter is in place before
	 * the reset and each later miss builds with it.
	 */
	static void setCacheVersion(int version) {
		RenderSettings.sharedCounter = version * -738833127;
		resourceCache.reset(1873171846);
	}

	/**
	 * Passes the id to expireOlder; the three removal wrappers differ only in the second argument.
	 */
	static void removeCacheEntry(int id) {
		resourceCache.expireOlder(id, -221239282);
	}

	static void flushCache() {
		resourceCache.reset(1873171846);
	}

	static void resetCache() {
		resourceCache.reset(1873171846);
	}

	static void removeCacheEntryByKey(int key) {
		resourceCache.expireOlder(key, 156264407);
	}

	static void removeCacheEntryById(int id) {
		resourceCache.expireOlder(id, -2026939307);
	}

	static void clearCacheEntries() {
		resourceCache.reset(1873171846);
	}

	ModelCache() {
	}

	/**
	 * The three trim methods all call releaseMarked and differ only in the argument passed.
	 */
	static void trimCache() {
		resourceCache.releaseMarked(1534910282);
	}

	static void trimCacheSoft() {
		resourceCache.releaseMarked(366524000);
	}

	static void trimCacheHard() {
		resourceCache.releaseMarked(271015707);
	}

	/**
	 * Takes a packed widget value from the int stack. It looks the widget up by the whole value
	 * and picks the interface by its upper bits, e.g. 0x00050003 >> 16 selects interfaces[5].
	 */
	static final void executeScriptOp(ScriptState interfaceData, int bool) {
		int dataId = interfaceData.intStack[(interfaceData.intStackPointer -= -907097457) * 699208815];
		WidgetScriptHandler.applyWidgetOp(WidgetLookup.getWidgetByPacked(dataId, -1997238362),
				InterfaceStore.interfaces[dataId >> 16], interfaceData, (short) 32767);
	}

	/**
	 * Returns null for null input and a new array of the same length otherwise, so an empty array
	 * gives a new empty array. The copy is byte for byte, and later writes to either array do not
	 * change the other.
	 */
	public static byte[] copyBytes(byte[] arr, int bool) {
		if (null == arr) {
			return null;
		}
		byte[] newArr = new byte[arr.length];
		System.arraycopy(arr, 0, newArr, 0, arr.length);
		return newArr;
	}

	/**
	 * Moves the int stack pointer twice and writes -1 into the slot just below where the second
	 * move leaves it.
	 */
	static final void pushMinusOne(ScriptState interfaceData, int bool) {
		interfaceData.intStackPointer -= -907097457;
		interfaceData.intStack[((interfaceData.intStackPointer -= 907097457) * 699208815 - 1)] = -1;
	}
}
