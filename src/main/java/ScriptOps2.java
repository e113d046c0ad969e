/**
 * Static helpers; the class cannot be instantiated. Several script operations write values into a
 * ScriptState int stack. queueCallback queues a widget's resize handler with a depth guard.
 * buildCylinderModel builds, or reuses from ModelVariantCache, a flat three-ring disc and fits it
 * to another model's X/Z bounds. setGraphicsQuality picks a preset from a benchmark score and
 * updates the settings.
 */
public class ScriptOps2 {
	static PlacedEntity[] screenRegions;
	public static final int SIZE = 5;
	public static int counter;

	ScriptOps2() throws Throwable {
		// Always throws, so no instance can be created.
		throw new Error();
	}

	static boolean isNotBlocked(byte b) {
		// Returns false exactly when isSpecialType accepts the current game state.
		if (SpawnDefinition2.isSpecialType(client.gameState * -990390625, (byte) 4))
			return false;
		return true;
	}

	static final void queueCallback(ObjectDef objectdefinition, ScriptState state, short i) {
		// Refuses to nest deeper once the scaled call depth reaches 10, which bounds recursion
		// through handlers.
		if (465515691 * state.callDepth >= 10)
			throw new RuntimeException();
		// A widget without a resize handler queues nothing.
		if (objectdefinition.resizeHandler != null) {
			ComponentSlot event = new ComponentSlot();
			event.owner = objectdefinition;
			event.slots = objectdefinition.resizeHandler;
			event.index = -914105003 * state.callDepth + 2054501887;
			client.eventQueue.linkLast(event, -1926678420);
		}
	}

	static final void pushFrameCounter(ScriptState state, int i) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1365367143 * client.cycleTimer;
	}

	static final void pushIsLoaded(ScriptState state, int i) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (ClientState.settings.variables.isAlwaysTrue(-1781413779) ? 1 : 0);
	}

	static final void pushStatus(ScriptState state, int i) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = SpotAnimationManager.getCursorOrDefault(-2138694859).getId((byte) 16);
	}

	/**
	 * Writes 1 if takeByKey returns a node for the id. It writes 0 when there is none, or when the
	 * container table is null.
	 */
	static final void pushHasItem(ScriptState state, int i) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		if (ItemContainer.containers != null) {
			LinkedNode inventoryitem = ItemContainer.containers.takeByKey(id);
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = inventoryitem != null ? 1 : 0;
		} else
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
	}

	public static Model buildCylinderModel(RenderToolkit rendercontext, int i, int rotationY, int rotationX, int offsetY, int detail, Model model, int startColour, int endColour, int startTransparency, int endTransparency, AnimationFrame modelmodifier, byte b) {
		// Without a model there are no bounds to fit the disc to, so the method returns null.
		if (model == null)
			return null;
		int flags = 2055;
		if (modelmodifier != null) {
			flags |= modelmodifier.getLayerMask((byte) 0);
			// -513 is ~512, so bit 512 is cleared even if the layer mask set it.
			flags &= -513;
		}
		// Cache key packs the detail level, transparency range and colour range
		long key = (detail + (startTransparency << 16) + (endTransparency << 24) + ((long) startColour << 32) + ((long) endColour << 48));
		Model cylinder;
		synchronized (ModelVariantCache.cache) {
			cylinder = (Model) ModelVariantCache.cache.get(key);
		}
		// Rebuilds when nothing is cached or compareFlags reports a difference. The new flags
		// merge in the cached model's flags.
		if (cylinder == null || rendercontext.compareFlags(cylinder.getFlags(), flags) != 0) {
			if (cylinder != null)
				flags = rendercontext.mergeFlags(flags, cylinder.getFlags());
			int segments;
			// Detail 1 to 4 gives 9, 12, 15 or 18 segments; any other value, including 0, gives
			// 21.
			if (detail == 1)
				segments = 9;
			else if (detail == 2)
				segments = 12;
			else if (detail == 3)
				segments = 15;
			else if (4 == detail)
				segments = 18;
			else
				segments = 21;
			int rings = 3;
			int[] radii = new int[] { 64, 96, 128 };
			// Vertices are one per ring segment plus the centre. Faces are one per segment for the
			// inner fan plus two per segment for each outer ring. With 9 segments that is 28
			// vertices and 45 faces.
			ModelData archivefile = new ModelData(segments * rings + 1, 2 * (segments * rings) - segments, 0);
			int centre = archivefile.addVertex(0, 0, 0);
			int[][] vertices = new int[rings][segments];
			for (int ring = 0; ring < rings; ring++) {
				int radiusX = radii[ring];
				int radiusZ = radii[ring];
				for (int segment = 0; segment < segments; segment++) {
					// The angle is segment*16384/segments. For example, segment 3 of 12 gives
					// 4096.
					int angle = segment << 14;
					angle /= segments;
					int x = AngleMath.sinTable[angle];
					// The table value times the radius is shifted right by 14 to get a coordinate.
					x = radiusX * x >> 14;
					int z = AngleMath.cosTable[angle];
					z = radiusZ * z >> 14;
					vertices[ring][segment] = archivefile.addVertex(x, 0, z);
				}
			}
			for (int ring = 0; ring < rings; ring++) {
				// With 3 rings the weights are 42, 128 and 213. With transparency 0 to 255, ring 1
				// gets 128*255>>8 = 127.
				int weight = (256 * ring + 128) / rings;
				int inverse = 256 - weight;
				byte transparency = (byte) (weight * endTransparency + startTransparency * inverse >> 8);
				// Blend the start and end HSL colours component by component
				int colour = ((inverse * (startColour & 0xfc00) + weight * (endColour & 0xfc00) & 0xfc0000)
						+ (weight * (endColour & 0x380) + inverse * (startColour & 0x380) & 0x38000)
						+ (weight * (endColour & 0x7f) + inverse * (startColour & 0x7f) & 0x7f00)) >> 8;
				// Ring 0 fans triangles to the centre. The outer rings join to the previous ring
				// with two triangles per segment, and the modulo wraps the last segment to the
				// first.
				for (int segment = 0; segment < segments; segment++)
					if (ring == 0)
						archivefile.addFace(centre, vertices[0][(segment + 1) % segments], vertices[0][segment], (byte) 1, (byte) -1, (short) colour, transparency, (short) -1);
					else {
						archivefile.addFace(vertices[ring - 1][segment], vertices[ring - 1][(1 + segment) % segments], vertices[ring][(1 + segment) % segments], (byte) 1, (byte) -1, (short) colour, transparency, (short) -1);
						archivefile.addFace(vertices[ring - 1][segment], vertices[ring][(1 + segment) % segments], vertices[ring][segment], (byte) 1, (byte) -1, (short) colour, transparency, (short) -1);
					}
			}
			cylinder = (rendercontext.createModel(archivefile, flags, 1248211929 * ModelVariantCache.cacheVersion, 64, 768));
			synchronized (ModelVariantCache.cache) {
				// The key from above stores the rebuilt model for later calls with the same
				// parameters.
				ModelVariantCache.cache.put(cylinder, key);
			}
		}
		int minX = model.getMinX();
		int maxX = model.getMaxX();
		int minZ = model.getMinZ();
		int maxZ = model.getMaxZ();
		if (modelmodifier != null) {
			cylinder = cylinder.copy((byte) 3, flags, true);
			// Half the X and Z extents become the scale, and the midpoint becomes the offset. For
			// example, minX -64 and maxX 192 give a scale of 128 and a centre of 64.
			cylinder.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
			cylinder.translate(maxX + minX >> 1, 0, minZ + maxZ >> 1);
			modelmodifier.collectSprites(cylinder, (byte) -7);
		} else {
			cylinder = cylinder.copy((byte) 3, flags, true);
			cylinder.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
			cylinder.translate(maxX + minX >> 1, 0, minZ + maxZ >> 1);
		}
		if (rotationY != 0)
			cylinder.rotateY(rotationY);
		if (rotationX != 0)
			cylinder.rotateX(rotationX);
		if (offsetY != 0)
			cylinder.translate(0, offsetY, 0);
		return cylinder;
	}

	public static FrameSet getWidgetGroup(int i, byte b) {
		// The upper 16 bits of i select the context. For example, 0x00050003 gives index 5.
		return PackedBitsChange.scriptContexts[i >> 16];
	}

	static void setGraphicsQuality(ComponentSync progress, int i, int score, int dummy) {
		progress.setPosition(i, 975340298);
		int phase;
		// For example, a score of 60000 passes only the 50000 test, so it applies the default
		// layout and phase 3.
		if (score > 100000) {
			ClientStateSync.applyPresetFour();
			phase = 4;
		} else if (score > 50000) {
			ClientStateSync.applyDefaultLayout();
			phase = 3;
		} else if (score > 10000) {
			ClientStateSync.applyPresetThree();
			phase = 2;
		} else {
			ClientStateSync.applyPresetOne(true);
			phase = 1;
		}
		// Loads i into the settings and applies the change only when the stored raw value differs.
		// Otherwise the copy is written back as it stands.
		if (ClientState.settings.variablesCopy.getRawValue((byte) 9) != i) {
			ClientState.settings.readPacketData(ClientState.settings.variables, i, (byte) 14);
			ActionMode.applyStateChange(i, false, -548314374);
		} else
			ClientState.settings.updateVariable(ClientState.settings.variablesCopy, true, -1511872527);
		IntHashTable.writeCacheFile((byte) 123);
		// The chosen phase (1 to 4) is reported to the progress component after the cache file is
		// written.
		progress.setHeight(phase, (byte) 65);
	}
}
