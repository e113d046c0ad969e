/*
 * Stores one byte of bit flags per plane and tile in a planes × sizeX × sizeY array and answers
 * questions about it. Three clear methods zero every byte. The plane queries combine bit 2 on
 * planes 0 and 1 with bits 16 and 8 of the queried plane to decide which plane a tile resolves to.
 * The bounded checks test bit 2 on plane 1 or 3 and return false outside the grid.
 * refreshTileOverlays walks the world map's grid and runs its collision map through canReachTo
 * before testing scene objects, alongside static helpers for a tick rate, renderer resources, a
 * script stack push and bounded random numbers.
 */
import java.util.Random;

public class TileFlags {
	static final int FLAG_BLOCKED_SOUTH = 2;
	/**
	 * Indexed [plane][x][y]; the clear loops take the x and y extents from plane 0 and its first
	 * column, which matches the uniform shape the constructor builds.
	 */
	public byte[][][] flags;
	public static final int FLAG_BLOCKED_WEST = 8;
	static final int FLAG_NO_WALK = 16;
	public static final int MAX_PLANES = 4;
	public static final int FLAG_BRIDGE = 2;
	static final int FLAG_BRIDGE_PLANE = 2;
	
	public void clearTileFlags() {
		for (int plane = 0; plane < this.flags.length; plane++) {
			for (int x = 0; x < this.flags[0].length; x++) {
				for (int y = 0; y < this.flags[0][0].length; y++) this.flags[plane][x][y] = 0;
			}
		}
	}

	public TileFlags(int planes, int sizeX, int sizeY) {
		this.flags = new byte[planes][sizeX][sizeY];
	}

	/**
	 * Bit 2 on plane 0 returns true before anything else, then bit 16 on the given plane returns
	 * false; otherwise the tile's resolved plane must equal expectedPlane. Example: with the plane
	 * 0 and plane 2 bytes zero and the plane 1 byte equal to 2, canReachTo(1, 2, x, y, b) passes
	 * both tests and getEffectivePlane gives 1, so it returns true. Coordinates are not
	 * range-checked, so an out-of-grid x or y throws.
	 */
	public boolean canReachTo(int expectedPlane, int plane, int x, int y, byte b) {
		if ((this.flags[0][x][y] & FLAG_BRIDGE) != 0) return true;
		if ((this.flags[plane][x][y] & FLAG_NO_WALK) != 0) return false;
		if (this.getEffectivePlane(plane, x, y, -2109114396) == expectedPlane) return true;
		return false;
	}

	/**
	 * Bit 8 on the queried plane pins the tile to plane 0; otherwise bit 2 on plane 1 lowers any
	 * plane above 0 by one, so plane 3 over such a tile resolves to 2. The last argument is not
	 * read.
	 */
	int getEffectivePlane(int plane, int x, int y, int b) {
		if ((this.flags[plane][x][y] & FLAG_BLOCKED_WEST) != 0) return 0;
		if (plane > 0 && (this.flags[1][x][y] & FLAG_BRIDGE) != 0) return plane - 1;
		return plane;
	}

	public boolean isBridgeTileOnPlane1(int x, int y, byte b) {
		// Out-of-range coordinates give false instead of an exception, but the array still needs
		// at least two planes because flags[1] is read inside the bounds test.
		if (x >= 0 && y >= 0 && x < this.flags[1].length && y < this.flags[1][x].length) {
			if ((this.flags[1][x][y] & FLAG_BRIDGE) != 0) return true;
			return false;
		}
		return false;
	}

	public boolean isBridgeTileOnPlane3Checked(int x, int y) {
		// Needs at least four planes, because flags[3] is read inside the bounds test itself.
		if (x >= 0 && y >= 0 && x < this.flags[3].length && y < this.flags[3][x].length) {
			if ((this.flags[3][x][y] & FLAG_BRIDGE) != 0) return true;
			return false;
		}
		return false;
	}

	public void resetFlags() {
		for (int plane = 0; plane < this.flags.length; plane++) {
			for (int x = 0; x < this.flags[0].length; x++) {
				for (int y = 0; y < this.flags[0][0].length; y++) this.flags[plane][x][y] = 0;
			}
		}
	}

	/**
	 * Same rule and order as getEffectivePlane, without the trailing argument.
	 */
	int getLogicalPlane(int plane, int x, int y) {
		if ((this.flags[plane][x][y] & FLAG_BLOCKED_WEST) != 0) return 0;
		if (plane > 0 && (this.flags[1][x][y] & FLAG_BRIDGE) != 0) return plane - 1;
		return plane;
	}

	public boolean isBridgeTileOnPlane3Bounded(int x, int y) {
		if (x >= 0 && y >= 0 && x < this.flags[3].length && y < this.flags[3][x].length) {
			if ((this.flags[3][x][y] & FLAG_BRIDGE) != 0) return true;
			return false;
		}
		return false;
	}

	public boolean isBridgeTileOnPlane1Bounded(int x, int y) {
		if (x >= 0 && y >= 0 && x < this.flags[1].length && y < this.flags[1][x].length) {
			if ((this.flags[1][x][y] & FLAG_BRIDGE) != 0) return true;
			return false;
		}
		return false;
	}

	/**
	 * Same checks in the same order as canReachTo.
	 */
	public boolean isReachableFromPlane(int expectedPlane, int plane, int x, int y) {
		if ((this.flags[0][x][y] & FLAG_BRIDGE) != 0) return true;
		if ((this.flags[plane][x][y] & FLAG_NO_WALK) != 0) return false;
		if (this.getEffectivePlane(plane, x, y, -2119025464) == expectedPlane) return true;
		return false;
	}

	public void clearFlags(int a) {
		for (int plane = 0; plane < this.flags.length; plane++) {
			for (int x = 0; x < this.flags[0].length; x++) {
				for (int y = 0; y < this.flags[0][0].length; y++) this.flags[plane][x][y] = 0;
			}
		}
	}

	public boolean isBridgeTileOnPlane1Alt(int x, int y) {
		if (x >= 0 && y >= 0 && x < this.flags[1].length && y < this.flags[1][x].length) {
			if ((this.flags[1][x][y] & FLAG_BRIDGE) != 0) return true;
			return false;
		}
		return false;
	}

	public boolean isBridgeTileOnPlane3(int x, int y, byte b) {
		if (x >= 0 && y >= 0 && x < this.flags[3].length && y < this.flags[3][x].length) {
			if ((this.flags[3][x][y] & FLAG_BRIDGE) != 0) return true;
			return false;
		}
		return false;
	}

	public boolean canReachFromPlane(int expectedPlane, int plane, int x, int y) {
		if ((this.flags[0][x][y] & FLAG_BRIDGE) != 0) return true;
		if ((this.flags[plane][x][y] & FLAG_NO_WALK) != 0) return false;
		if (this.getEffectivePlane(plane, x, y, -2081917239) == expectedPlane) return true;
		return false;
	}

	int getLogicalPlaneAlt(int plane, int x, int y) {
		if ((this.flags[plane][x][y] & FLAG_BLOCKED_WEST) != 0) return 0;
		if (plane > 0 && (this.flags[1][x][y] & FLAG_BRIDGE) != 0) return plane - 1;
		return plane;
	}

	/**
	 * Divides one billion by the product of CacheFileHolder.targetFrameNanos and a fixed
	 * multiplier in long arithmetic, then narrows the result to int. A zero product throws
	 * ArithmeticException, and the argument is not read.
	 */
	public static final int getTickMillis(int a) {
		return (int) (1000000000L / (CacheFileHolder.targetFrameNanos * 1289001860452101193L));
	}

	public static ResourceHandle createRenderer(ArchiveCache archive, int definitionIndex, MaterialProvider material, boolean debug, BoundedCache cache, byte b) {
		// Returns null while RendererFacade.rendererDevice is unset; otherwise debug selects a
		// CacheLoadTask, and the non-debug path builds a CachedResource that also receives the
		// BoundedCache.
		return RendererFacade.rendererDevice != null ? (debug ? new CacheLoadTask(archive, definitionIndex, RendererFacade.rendererDevice, material) : new CachedResource(archive, definitionIndex, RendererFacade.rendererDevice, material, cache)) : null;
	}

	static final void pushCounterValue(ScriptState state, int a) {
		// The stack pointer field is moved first, and the counter setting's value goes into the
		// slot just below the position computed from the new field value.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.counterSetting.getValue((byte) 57);
	}

	/**
	 * Generates a random number inclusively in the range [0, bound).
	 */
	public static int randomBelow(Random random, int bound, int ignored) {
		// A null Random falls back to the shared RandomSource instance, which is created lazily.
		// The second null test inside the lock keeps two threads from each installing a different
		// Random.
		if (random == null) {
			/* Fast path */
			random = RandomSource.shared;
			if (random == null) {
				/* Slow path */
				synchronized (RandomSource.lock) {
					if (RandomSource.shared == null) RandomSource.shared = new Random();
					random = RandomSource.shared;
				}
			}
		}

		// Zero or negative bounds are refused before any number is drawn, though the shared source
		// may already have been created by then.
		if (bound <= 0) throw new IllegalArgumentException();
		// Masking with 4294967295L reads the int as an unsigned value below 2^32, and multiplying
		// by bound then shifting right 32 keeps the top bits. Example: bound 8 with an unsigned
		// draw of 3758096384 gives 8 × 3758096384 = 30064771072, and 30064771072 >> 32 = 7.
		if (PlayerVarStore.isPowerOfTwo(bound, (byte) 0)) {
			/*
			 * If the bound is a power of two then we can do this entirely through
			 * bitwise operations on a random long.
			 */
			return (int) ((bound * (random.nextInt() & 4294967295L)) >> 32);
		} else {
			/*
			 * Otherwise values from the uneven top part of the int range are
			 * rejected so that every result stays equally likely.
			 */
			int upperBound = Integer.MIN_VALUE - (int) (4294967296L % bound);
			int result;
			// Example with bound 3: 4294967296 % 3 is 1, so upperBound is Integer.MIN_VALUE - 1,
			// which wraps to 2147483647. Only that single draw is rejected, leaving 4294967295
			// accepted values, a multiple of 3.
			do {
				result = random.nextInt();
			} while (result >= upperBound);

			/*
			 * Bring the result back in to the range we require.
			 */
			return ObjectDef.wrapIndex(result, bound, 1103411618);
		}
	}

	static void refreshTileOverlays(int plane, int a) {
		// The marker count is reset before the map is scanned.
		MinimapRenderer.markerCount = 0;
		int sizeX = client.worldMap.getWidthTiles((byte) 33);
		int sizeY = client.worldMap.getHeightTiles(435846553);
		TileFlags projectileBlockedFlags = client.worldMap.getCollisionMap(-926237044);
		Scene renderFlags = client.worldMap.getScene((byte) -1);
		LocDefinitionLoader tileDefLoader = client.worldMap.getDefinitionLoader(856946424);
		int plane1 = plane;
		if (ComponentLoader.localPlayer != null) {
			// Path coordinates are shifted right by 3 before indexing showAllPlanes; a position
			// outside that array leaves the start plane unchanged.
			int x = ComponentLoader.localPlayer.pathX[0] >> 3;
			int y = ComponentLoader.localPlayer.pathY[0] >> 3;
			if (x >= 0 && x < MinimapRenderer.showAllPlanes.length && y >= 0 && y < MinimapRenderer.showAllPlanes[x].length && MinimapRenderer.showAllPlanes[x][y]) plane1 = 0;
		}
		for (int x = 0; x < sizeX; x++) {
			for (int z = 0; z < sizeY; z++) {
				// Planes run from the start plane up to plane + 1 and never past 3. For example,
				// plane 2 with the flag unset visits planes 2 and 3, and with it set visits 0 to
				// 3.
				for (int p = plane1; p <= plane + 1 && p <= 3; p++) {
					// Only planes at or above the requested one must pass canReachTo against
					// plane; lower planes added through showAllPlanes skip this test.
					if (p >= plane && !projectileBlockedFlags.canReachTo(plane, p, x, z, (byte) 96)) continue;
					// The && chain stops at the first object that TileBlockCheck.isBlocking
					// reports as blocking. The ground decoration is checked only when the wall,
					// interactive object and wall decoration are all reported as not blocking.
					if (!TileBlockCheck.isBlocking((SceneEntityBase) renderFlags.getWallObject(p, x, z, 1164604984), tileDefLoader, x, z, (short) -1378) && !TileBlockCheck.isBlocking((SceneEntityBase) renderFlags.getInteractiveObject(p, x, z, client.entityFilter, -1743114992), tileDefLoader, x, z, (short) -8695) && !TileBlockCheck.isBlocking((SceneEntityBase) renderFlags.getWallDecoration(p, x, z, -1280554383), tileDefLoader, x, z, (short) -17647)) {
						TileBlockCheck.isBlocking((SceneEntityBase) renderFlags.getGroundDecoration(p, x, z, -814468246), tileDefLoader, x, z, (short) -25149);
					}
				}
			}
		}
	}
}
