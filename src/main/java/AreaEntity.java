/**
 * Represents a scene entity that covers a rectangle of tiles, minX to maxX by minZ to maxZ, on one
 * level, and it can be marked diagonal. Three overrides build the same cached list of at most four
 * lights. While lightsDirty is set, each one gathers distinct lights from the tile grid, trims
 * them for diagonal entities, clears the flag and copies the cache into the caller's array. Two
 * overrides test whether any covered tile is open in the scene grid, and three more pass the whole
 * rectangle to the scene's occlusion tester. All of them read shared state from scene, so its
 * grids must be filled before any call.
 */
public abstract class AreaEntity extends SceneEntityBase
{
	// Stored encoded: the real count is lightCount * -1155020759, and adding 2112902169 raises it by one.
	int lightCount;
	/**
	 * Zero means no diagonal trimming. A value of 1 picks one pair of neighbour tiles in the light
	 * methods, and any other non-zero value picks the mirrored pair.
	 */
	byte diagonal;
	public short maxX;
	public short minX;
	public short maxZ;
	public short minZ;
	public boolean blocking;
	/**
	 * Cache of up to four distinct lights, filled in slot order. The gathering pass sets every
	 * slot past the real count to null.
	 */
	PositionedNode[] lights;
	
	@Override
	int getLights(PositionedNode[] out, byte unused) {
		// The cache is rebuilt only when flagged; otherwise the list from an earlier call is
		// returned unchanged.
		if (lightsDirty) {
			lightCount = 0;
			int x = Math.max(0, minX);
			// Both ranges are clamped to the grid at this level. lastZ takes its limit from the
			// length of the first clamped column.
			int lastX = (Math.min(scene.tileLights[level].length - 1, maxX));
			int z = Math.max(0, minZ);
			int lastZ = (Math
					.min(scene.tileLights[level][x].length - 1, maxZ));
		tiles:
			for (/**/; x <= lastX; x++, z = Math.max(0, minZ)) {
				for (/**/; z <= lastZ; z++) {
					// Each tile packs up to four 16-bit light-entry indices, lowest first, each
					// stored one above its array index. Example: a low field of 3 and a next field
					// of 7 give lightEntries[2] and lightEntries[6], and a zero third field ends
					// that tile.
					long packed = (scene.tileLights[level][x][z]);
					long shift = 0L;
				slots:
					for (/**/; shift <= 48L; shift += 16L) {
						int entryIndex = (int) (packed >>> (int) shift & 65535L);
						if (entryIndex <= 0)
							break;
						LightEntry entry
								= scene.lightEntries[entryIndex - 1];
						// Lights are compared by reference, so a light listed on several tiles is
						// stored once.
						for (int i = 0; i < lightCount * -1155020759; i++) {
							if (entry.light == (lights[i])) {
								continue slots;
							}
						}
						// The encoded count is raised first, so the new real count minus one is
						// the free slot.
						lights
							[(lightCount += 2112902169) * -1155020759 - 1] = entry.light;
						// The cache holds only four lights, so the whole scan stops once it is
						// full.
						if (4 == lightCount * -1155020759)
							break tiles;
					}
				}
			}
			// Clears lights left over from an earlier, longer list.
			for (int i = -1155020759 * lightCount; i < 4; i++)
				lights[i] = null;
			if (diagonal != 0) {
				// Offset of the entity corner from the scene base. It is used only to choose which
				// pair of neighbour tiles to test.
				int offsetX = minX - 912745075 * scene.baseX;
				int offsetZ = minZ - scene.baseZ * 2130938517;
				int firstX;
				int firstZ;
				int secondX;
				int secondZ;
				// Example: with diagonal 1 and offsetZ greater than offsetX, the tiles tested are
				// (minX, minZ-1) and (minX+1, minZ).
				if (diagonal == 1) {
					if (offsetZ > offsetX) {
						firstX = minX;
						firstZ = minZ - 1;
						secondX = minX + 1;
						secondZ = minZ;
					} else {
						firstX = minX;
						firstZ = minZ + 1;
						secondX = minX - 1;
						secondZ = minZ;
					}
				} else if (offsetZ > -offsetX) {
					firstX = minX;
					firstZ = minZ - 1;
					secondX = minX - 1;
					secondZ = minZ;
				} else {
					firstX = minX;
					firstZ = minZ + 1;
					secondX = minX + 1;
					secondZ = minZ;
				}
				// Drop lights that reach neither neighbouring tile of the diagonal
				int lightIndex = 0;
				// A light is kept once it is found in the first neighbour's packed list, or else
				// in the second. When both lists run out, it is removed by shifting the later
				// slots left and lowering the count by one.
				while (lightIndex < -1155020759 * lightCount) {
					long packed = (scene.tileLights
							[level][firstX][firstZ]);
					for (;;) {
						// Unlike the gathering pass, these scans stop only when the remaining
						// packed bits are all zero.
						if (packed == 0L) {
							packed = (scene.tileLights
								[level][secondX][secondZ]);
							for (;;) {
								if (0L == packed) {
									for (int i = lightIndex;
										 i < lightCount * -1155020759 - 1; i++)
										lights[i]
											= (lights
												[i + 1]);
									lightCount -= 2112902169;
									// Cancels the increment below, so the light shifted into this
									// slot is checked next.
									lightIndex--;
									break;
								}
								LightEntry entry
									= (scene.lightEntries[(int) (packed & 65535L) - 1]);
								packed >>>= 16;
								if (entry.light
									== lights[lightIndex])
									break;
							}
						} else {
							LightEntry entry
								= (scene.lightEntries
									[(int) (packed & 65535L) - 1]);
							packed >>>= 16;
							if (entry.light
								!= lights[lightIndex])
								continue;
						}
						lightIndex++;
						break;
					}
				}
			}
			lightsDirty = false;
		}
		// out must have room for the real count, which is at most four.
		for (int i = 0; i < lightCount * -1155020759; i++)
			out[i] = lights[i];
		return -1155020759 * lightCount;
	}
	
	@Override
	int gatherLights(PositionedNode[] out) {
		if (lightsDirty) {
			// Same steps as getLights. The three copies share lights and lightsDirty, so whichever
			// one runs first after the flag is set rebuilds the cache for the others.
			lightCount = 0;
			int x = Math.max(0, minX);
			int lastX = (Math.min(scene.tileLights[level].length - 1, maxX));
			int z = Math.max(0, minZ);
			int lastZ = (Math
					.min(scene.tileLights[level][x].length - 1, maxZ));
		tiles:
			for (/**/; x <= lastX; x++, z = Math.max(0, minZ)) {
				for (/**/; z <= lastZ; z++) {
					long packed = (scene.tileLights[level][x][z]);
					long shift = 0L;
				slots:
					for (/**/; shift <= 48L; shift += 16L) {
						int entryIndex = (int) (packed >>> (int) shift & 65535L);
						if (entryIndex <= 0)
							break;
						LightEntry entry
								= scene.lightEntries[entryIndex - 1];
						for (int i = 0; i < lightCount * -1155020759; i++) {
							if (entry.light == (lights[i])) {
								continue slots;
							}
						}
						lights[(lightCount += 2112902169) * -1155020759 - 1] = entry.light;
						if (4 == lightCount * -1155020759)
							break tiles;
					}
				}
			}
			for (int i = -1155020759 * lightCount; i < 4; i++)
				lights[i] = null;
			if (diagonal != 0) {
				int offsetX = minX - 912745075 * scene.baseX;
				int offsetZ = minZ - scene.baseZ * 2130938517;
				int firstX;
				int firstZ;
				int secondX;
				int secondZ;
				if (diagonal == 1) {
					if (offsetZ > offsetX) {
						firstX = minX;
						firstZ = minZ - 1;
						secondX = minX + 1;
						secondZ = minZ;
					} else {
						firstX = minX;
						firstZ = minZ + 1;
						secondX = minX - 1;
						secondZ = minZ;
					}
				} else if (offsetZ > -offsetX) {
					firstX = minX;
					firstZ = minZ - 1;
					secondX = minX - 1;
					secondZ = minZ;
				} else {
					firstX = minX;
					firstZ = minZ + 1;
					secondX = minX + 1;
					secondZ = minZ;
				}
				int lightIndex = 0;
				while (lightIndex < -1155020759 * lightCount) {
					long packed = (scene.tileLights[level][firstX][firstZ]);
					for (;;) {
						if (packed == 0L) {
							packed = (scene.tileLights[level][secondX][secondZ]);
							for (;;) {
								if (0L == packed) {
									for (int i = lightIndex; i < lightCount * -1155020759 - 1; i++)
										lights[i]
											= lights[i + 1];
									lightCount -= 2112902169;
									lightIndex--;
									break;
								}
								LightEntry entry
									= (scene.lightEntries[(int) (packed & 65535L) - 1]);
								packed >>>= 16;
								if (entry.light
									== lights[lightIndex])
									break;
							}
						} else {
							LightEntry entry
								= (scene.lightEntries[(int) (packed & 65535L) - 1]);
							packed >>>= 16;
							if (entry.light
								!= lights[lightIndex])
								continue;
						}
						lightIndex++;
						break;
					}
				}
			}
			lightsDirty = false;
		}
		for (int i = 0; i < lightCount * -1155020759; i++)
			out[i] = lights[i];
		return -1155020759 * lightCount;
	}
	
	void clearState() {
		/* empty */
	}
	
	AreaEntity(SceneData scene, int level, int renderLevel, int x,
			   int y, int z, int minX, int maxX, int minZ,
			   int maxZ, boolean blocking, byte diagonal) {
		super(scene);
		// A stored value of zero encodes a real count of zero, since zero times any multiplier is
		// zero.
		lightCount = 0;
		lights = new PositionedNode[4];
		// Level and bounds are narrowed to byte and short, so values outside those ranges wrap.
		this.level = (byte) level;
		this.renderLevel = (byte) renderLevel;
		setPosition(new Vector3(x, y, z));
		this.minX = (short) minX;
		this.maxX = (short) maxX;
		this.minZ = (short) minZ;
		this.maxZ = (short) maxZ;
		this.blocking = blocking;
		this.diagonal = diagonal;
		for (int i = 0; i < 4; i++)
			lights[i] = null;
	}
	
	@Override
	boolean isVisible(byte unused) {
		// Returns true at the first covered tile whose open flag is set. Tiles outside the grid
		// are skipped, so a rectangle lying wholly off the grid gives false.
		for (int x = minX; x <= maxX; x++) {
			for (int z = minZ; z <= maxZ;
				 z++) {
				// Moves world tile x into grid space by adding the gridRadius term and subtracting
				// the baseX term. Example: with those terms at 25 and 100, x = 110 maps to 35.
				int gridX = (1049061363 * scene.gridRadius
						   + (x - (scene.baseX
									   * 912745075)));
				if (gridX >= 0
					&& (gridX
						< scene.openTiles.length)) {
					int gridZ
						= (z - (scene.baseZ
									* 2130938517) + (scene.gridRadius
													 * 1049061363));
					// Both axes are checked against the outer array length, so the grid is treated
					// as square.
					if (gridZ >= 0
						&& (gridZ
							< scene.openTiles.length)) {
						if (scene.openTiles[gridX][gridZ])
							return true;
					}
				}
			}
		}
		return false;
	}
	
	void updateState(int value) {
		/* empty */
	}
	
	void resetState() {
		/* empty */
	}
	
	@Override
	int collectLights(PositionedNode[] out) {
		if (lightsDirty) {
			// Same rebuild as getLights and gatherLights. It works on the same cache and the same
			// flag.
			lightCount = 0;
			int x = Math.max(0, minX);
			int lastX = (Math.min(scene.tileLights[level].length - 1, maxX));
			int z = Math.max(0, minZ);
			int lastZ = (Math
					.min(scene.tileLights[level][x].length - 1, maxZ));
		tiles:
			for (/**/; x <= lastX; x++, z = Math.max(0, minZ)) {
				for (/**/; z <= lastZ; z++) {
					long packed = (scene.tileLights[level][x][z]);
					long shift = 0L;
				slots:
					for (/**/; shift <= 48L; shift += 16L) {
						int entryIndex = (int) (packed >>> (int) shift & 65535L);
						if (entryIndex <= 0)
							break;
						LightEntry entry
								= scene.lightEntries[entryIndex - 1];
						for (int i = 0; i < lightCount * -1155020759; i++) {
							if (entry.light == (lights[i])) {
								continue slots;
							}
						}
						lights[(lightCount += 2112902169) * -1155020759 - 1] = entry.light;
						if (4 == lightCount * -1155020759)
							break tiles;
					}
				}
			}
			for (int i = -1155020759 * lightCount; i < 4; i++)
				lights[i] = null;
			if (diagonal != 0) {
				int offsetX = minX - 912745075 * scene.baseX;
				int offsetZ = minZ - scene.baseZ * 2130938517;
				int firstX;
				int firstZ;
				int secondX;
				int secondZ;
				if (diagonal == 1) {
					if (offsetZ > offsetX) {
						firstX = minX;
						firstZ = minZ - 1;
						secondX = minX + 1;
						secondZ = minZ;
					} else {
						firstX = minX;
						firstZ = minZ + 1;
						secondX = minX - 1;
						secondZ = minZ;
					}
				} else if (offsetZ > -offsetX) {
					firstX = minX;
					firstZ = minZ - 1;
					secondX = minX - 1;
					secondZ = minZ;
				} else {
					firstX = minX;
					firstZ = minZ + 1;
					secondX = minX + 1;
					secondZ = minZ;
				}
				int lightIndex = 0;
				while (lightIndex < -1155020759 * lightCount) {
					long packed = (scene.tileLights[level][firstX][firstZ]);
					for (;;) {
						if (packed == 0L) {
							packed = (scene.tileLights[level][secondX][secondZ]);
							for (;;) {
								if (0L == packed) {
									for (int i = lightIndex; i < lightCount * -1155020759 - 1; i++)
										lights[i]
											= lights[i + 1];
									lightCount -= 2112902169;
									lightIndex--;
									break;
								}
								LightEntry entry
									= (scene.lightEntries[(int) (packed & 65535L) - 1]);
								packed >>>= 16;
								if (entry.light == lights[lightIndex])
									break;
							}
						} else {
							LightEntry entry
								= scene.lightEntries[(int) (packed & 65535L) - 1];
							packed >>>= 16;
							if (entry.light != lights[lightIndex])
								continue;
						}
						lightIndex++;
						break;
					}
				}
			}
			lightsDirty = false;
		}
		for (int i = 0; i < lightCount * -1155020759; i++)
			out[i] = lights[i];
		return -1155020759 * lightCount;
	}
	
	@Override
	boolean isOccluded(RenderToolkit renderContext, int unused) {
		// Tests the whole min/max rectangle at renderLevel, using the bounds from
		// getRenderableD.
		return scene.occlusionTester.isRegionVisible(renderLevel, minX, maxX, minZ, maxZ,
				getRenderableD(renderContext, (byte) -99));
	}
	
	@Override
	boolean isHidden(RenderToolkit renderContext) {
		// Same occlusion query as isOccluded; only the byte passed to getRenderableD differs.
		return scene.occlusionTester.isRegionVisible(renderLevel, minX, maxX, minZ, maxZ,
				getRenderableD(renderContext, (byte) -74));
	}
	
	@Override
	boolean isBlockedFromView(RenderToolkit renderContext) {
		// Same query again, with yet another byte argument to getRenderableD.
		return scene.occlusionTester.isRegionVisible(renderLevel, minX, maxX, minZ, maxZ,
				getRenderableD(renderContext, (byte) -40));
	}
	
	@Override
	boolean isInView() {
		// Same tile test as isVisible: the first open tile inside the grid gives true.
		for (int x = minX; x <= maxX; x++) {
			for (int z = minZ; z <= maxZ;
				 z++) {
				int gridX = (1049061363 * scene.gridRadius
						   + (x - (scene.baseX
									   * 912745075)));
				if (gridX >= 0
					&& (gridX
						< scene.openTiles.length)) {
					int gridZ
						= (z - (scene.baseZ
									* 2130938517) + (scene.gridRadius
													 * 1049061363));
					if (gridZ >= 0
						&& (gridZ
							< scene.openTiles.length)) {
						if (scene.openTiles[gridX][gridZ])
							return true;
					}
				}
			}
		}
		return false;
	}
}
