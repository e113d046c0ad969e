/**
 * Builds and caches one cube-map texture for the texture definition at index, using the owner
 * toolkit's texture source and frame callback. Each of getModel, getModelY and getModelB runs the
 * same steps: read the definition's six face ids, require each face texture to be loaded at the
 * definition's square size, fetch each face's pixels, then ask the owner to create the cube map.
 * Any missing piece returns null without caching, so a later call tries again; once built, the
 * model is returned as is. Face ids and pixel arrays pass through static arrays that every
 * instance shares.
 */
public class CubeMapLoader extends CubeMapSource {
	/**
	 * Definition index passed to getTextureInfo on every build attempt.
	 */
	final int index;

	final NativeToolkit owner;

	/**
	 * Null until a build succeeds; after that each getter returns it without reading the
	 * definition again.
	 */
	CubeTextureResource model;

	/**
	 * Scratch for the six face ids, overwritten at the start of every build attempt by any
	 * instance.
	 */
	static final int[] levelCounts;

	/**
	 * Scratch for the six faces' pixel arrays, handed to createCubeMap as one array.
	 */
	static final int[][] levelData;

	static {
		levelCounts = new int[6];
		levelData = new int[6][];
	}

	// Builds the cube map once, when all six face textures are loaded and square.
	@Override
	CubeTextureResource getModel() {
		if (this.model == null) {
			// The owner's frame callback is cast to TextureProvider, so it must implement that
			// type or the cast throws ClassCastException.
			TextureProvider state = (TextureProvider) this.owner.frameCallback;
			TextureInfo definition = this.owner.textureSource.getTextureInfo(this.index, -34633120);
			if (definition == null) {
				return null;
			} else if (definition.cubeFaceIds == null) {
				return null;
			} else {
				// Indices 0 to 5 are read directly, so cubeFaceIds needs at least six entries.
				levelCounts[0] = definition.cubeFaceIds[0];
				levelCounts[1] = definition.cubeFaceIds[1];
				levelCounts[2] = definition.cubeFaceIds[2];
				levelCounts[3] = definition.cubeFaceIds[3];
				levelCounts[4] = definition.cubeFaceIds[4];
				levelCounts[5] = definition.cubeFaceIds[5];

				int face;
				for (face = 0; face < 6; ++face) {
					// A negative face id stops the build with null.
					if (levelCounts[face] < 0) {
						return null;
					}

					// All six faces are checked before any pixels are fetched; width and height
					// are both the definition size (defaultSize times the constant), so each face
					// must be square.
					if (!state.isLoaded(levelCounts[face], MessageMode.NONE, 1.0F, definition.defaultSize * 586341521, definition.defaultSize * 586341521, false, (byte)-8)) {
						return null;
					}
				}

				for (face = 0; face < 6; ++face) {
					levelData[face] = state.getPrimaryPixels(levelCounts[face], 1.0F, definition.defaultSize * 586341521, definition.defaultSize * 586341521, false, (byte)24);
					// Each face must hold exactly size*size pixels; for a size of 128 that is
					// 16384 ints, and any other length or a null array aborts with null.
					if (levelData[face] == null || levelData[face].length != definition.defaultSize * 586341521 * (definition.defaultSize * 586341521)) {
						return null;
					}
				}

				// The flag is true when blendMode is nonzero; the shared levelData array is passed
				// as it stands.
				this.model = this.owner.createCubeMap(definition.defaultSize * 586341521, definition.blendMode != 0, levelData);
				return this.model;
			}
		} else {
			return this.model;
		}
	}

	@Override
	CubeTextureResource getModelY() {
		// Same build as getModel; only the byte passed to isLoaded differs.
		if (this.model == null) {
			TextureProvider state = (TextureProvider) this.owner.frameCallback;
			TextureInfo definition = this.owner.textureSource.getTextureInfo(this.index, -34633120);
			if (definition == null) {
				return null;
			} else if (definition.cubeFaceIds == null) {
				return null;
			} else {
				levelCounts[0] = definition.cubeFaceIds[0];
				levelCounts[1] = definition.cubeFaceIds[1];
				levelCounts[2] = definition.cubeFaceIds[2];
				levelCounts[3] = definition.cubeFaceIds[3];
				levelCounts[4] = definition.cubeFaceIds[4];
				levelCounts[5] = definition.cubeFaceIds[5];

				int face;
				for (face = 0; face < 6; ++face) {
					if (levelCounts[face] < 0) {
						return null;
					}

					if (!state.isLoaded(levelCounts[face], MessageMode.NONE, 1.0F, definition.defaultSize * 586341521, definition.defaultSize * 586341521, false, (byte)-71)) {
						return null;
					}
				}

				for (face = 0; face < 6; ++face) {
					levelData[face] = state.getPrimaryPixels(levelCounts[face], 1.0F, definition.defaultSize * 586341521, definition.defaultSize * 586341521, false, (byte)24);
					if (levelData[face] == null || levelData[face].length != definition.defaultSize * 586341521 * (definition.defaultSize * 586341521)) {
						return null;
					}
				}

				this.model = this.owner.createCubeMap(definition.defaultSize * 586341521, definition.blendMode != 0, levelData);
				return this.model;
			}
		} else {
			return this.model;
		}
	}

	/**
	 * Stores owner and index only; no lookup runs until a getter is called.
	 */
	CubeMapLoader(NativeToolkit owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	CubeTextureResource getModelB() {
		// Same build as getModel; only the byte passed to isLoaded differs.
		if (this.model == null) {
			TextureProvider state = (TextureProvider) this.owner.frameCallback;
			TextureInfo definition = this.owner.textureSource.getTextureInfo(this.index, -34633120);
			if (definition == null) {
				return null;
			} else if (definition.cubeFaceIds == null) {
				return null;
			} else {
				levelCounts[0] = definition.cubeFaceIds[0];
				levelCounts[1] = definition.cubeFaceIds[1];
				levelCounts[2] = definition.cubeFaceIds[2];
				levelCounts[3] = definition.cubeFaceIds[3];
				levelCounts[4] = definition.cubeFaceIds[4];
				levelCounts[5] = definition.cubeFaceIds[5];

				int face;
				for (face = 0; face < 6; ++face) {
					if (levelCounts[face] < 0) {
						return null;
					}

					if (!state.isLoaded(levelCounts[face], MessageMode.NONE, 1.0F, definition.defaultSize * 586341521, definition.defaultSize * 586341521, false, (byte)-89)) {
						return null;
					}
				}

				for (face = 0; face < 6; ++face) {
					levelData[face] = state.getPrimaryPixels(levelCounts[face], 1.0F, definition.defaultSize * 586341521, definition.defaultSize * 586341521, false, (byte)24);
					if (levelData[face] == null || levelData[face].length != definition.defaultSize * 586341521 * (definition.defaultSize * 586341521)) {
						return null;
					}
				}

				this.model = this.owner.createCubeMap(definition.defaultSize * 586341521, definition.blendMode != 0, levelData);
				return this.model;
			}
		} else {
			return this.model;
		}
	}
}
