/*
 * Builds and draws the minimap. composeMinimap first checks that every needed tile is ready, then
 * paints terrain and loc decorations block by block into minimapSprite and collects the static map
 * elements near the map into overlayNodes. The drawMinimap methods then rotate and scale that
 * image around the view position on each call. They lay over it the element icons, the marker
 * arrays, cached loc dots, entity and player dots, the destination flag and the centre dot. The
 * methods share static state: minimapSprite, overlayNodes, overlayCount with its parallel marker
 * arrays, selectedMarkerType, mapState and blockedTiles, and initBlockedTiles must allocate
 * blockedTiles before composeMinimap or computeWalkability read it. Helpers draw per-tile wall
 * lines, map scene sprites, polygons, labels and edge arrows with the same camera rotation, and
 * the class also holds script operations, startup argument handling, a byte copy helper and
 * full-screen frame creation.
 */
import java.awt.Frame;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Minimap rendering and related client helpers.
 */
public class MinimapRenderer {

	/** Whether the minimap is composed into a render target instead of a pixel array. */
	static boolean useRenderTarget = false;
	/**
	 * The minimap image of the current scene, built by the method that draws the map squares.
	 */
	static SpriteRenderer minimapSprite;

	/** When true, each composed block is presented and followed by a short pause. */
	static boolean debugOutline = false;

	/** Encoded level the cached minimap image was last built for. */
	static int selectedMarkerType = 803911139;

	/** Minimap state; 2 and 5 disable drawing of the cached map image. */
	static int mapState = 0;

	/** Number of used entries in markerTileX, markerTileY and markerLocIds. */
	static int overlayCount = 0;

	/**
	 * Tile x of each loc marker drawn by the drawMinimap methods; only the first overlayCount
	 * entries are read, at the same index as markerTileY and markerLocIds.
	 */
	static int[] markerTileX = new int[1001];
	/**
	 * Tile y of each loc marker, read at the same index as markerTileX.
	 */
	static int[] markerTileY = new int[1013];
	/**
	 * Loc definition id for each marker; a definition with childIds is resolved through
	 * getVarpChild before drawing.
	 */
	static int[] markerLocIds = new int[1003];

	/** Indices of the map elements shown on the minimap. */
	static LinkedNodeList overlayNodes = new LinkedNodeList();

	/** Chunks in which all levels are drawn on the minimap. */
	static boolean[][] blockedTiles;

	/** Border in pixels around the composed minimap image. */
	static final int MINIMAP_BORDER = 48;

	/**
	 * Destination flag x as stored; the draw methods read it through a multiplier and hide the
	 * flag when the read value is -1, and the reset methods put back this starting value.
	 */
	public static int flagX = 32269325;

	/**
	 * Destination flag y, stored and reset alongside flagX.
	 */
	public static int flagY = -1619147927;
	/**
	 * Chooses the flag sprite: index 1 of MinimapHints.mapFlagModels when true, index 0 when
	 * false.
	 */
	static boolean flagAltSprite = true;

	/** When true, composeMinimap skips collecting map elements. */
	static boolean skipOverlayScan = false;

	/**
	 * Draws the composed minimap image into component obj at baseX/baseY, rotated and scaled for
	 * the current camera, then layers the element icons, loc markers, cached loc dots, entities,
	 * players, hint markers, flag and centre dot on top. It does nothing without a local player
	 * and draws no layers when no image has been composed.
	 */
	static void drawMinimapOverlays(RenderToolkit ctx, ObjectDef obj, int baseX, int baseY) {
		if (null == ComponentLoader.localPlayer) {
			return;
		}

		ctx.resetClip();

		// A component whose widgetType reads 5 draws through the shape mask from getModelData2: a
		// null result ends the draw, and mask data whose id or count differ from the layout width
		// or height throws IllegalStateException.
		DateUtil modelData2 = null;
		ShapeMask iconMask = null;
		if (5 == obj.widgetType * -235397643) {
			modelData2 = obj.getModelData2(ctx, (byte) -105);
			if (null == modelData2) {
				return;
			}

			iconMask = modelData2.shapeMask;
			if (-2046830315 * modelData2.id != obj.layoutWidth * 1520272877 ||
					-1875032185 * modelData2.count != obj.layoutHeight * 1524635299) {
				throw new IllegalStateException("");
			}
		}

		// Every later draw in this method is clipped to the component's rectangle.
		ctx.setClip(baseX, baseY, obj.layoutWidth * 1520272877 + baseX, baseY + obj.layoutHeight * 1524635299);

		// The image and all layers are drawn only when mapState is neither 2 nor 5 and
		// composeMinimap has built an image; otherwise a masked component is filled with a solid
		// colour through its mask and an unmasked one gets nothing.
		if (-1497146763 * mapState != 2 && -1497146763 * mapState != 5 && null != MinimapRenderer.minimapSprite) {
			TileCoord base = client.worldMap.getPosition((byte) -112);

			int viewX;
			int viewY;
			int rotation;
			int scale;
			// Camera mode 5 centres on the camera position with scale 4096 and rotation from the
			// orbit alone; other modes centre on the local player, add the yaw to the angle and
			// shrink the scale by the pitch offset.
			if (1415091209 * client.cameraModeSetting == 5) {
				viewX = -2064018537 * client.cameraX;
				viewY = -1569407453 * client.cameraY;
				// & 0x3fff wraps the angle into 0..16383; it is shifted left by 2 when handed to
				// the sprite, so 16383 becomes 65532.
				rotation = (int) -client.cameraOrbit & 0x3fff;
				scale = 4096;
			} else {
				Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
				viewX = (int) position.x;
				viewY = (int) position.z;

				// Mode 6 takes part of its angle from the scene renderer's yaw instead of the
				// camera orbit.
				if (6 == 1415091209 * client.cameraModeSetting) {
					rotation = (int) -(SceneLoader.renderer.getYaw((byte) 2) * 2607.5945876176133) +
							client.cameraYaw * -910907785 & 0x3fff;
				} else {
					rotation = client.cameraYaw * -910907785 + (int) -client.cameraOrbit & 0x3fff;
				}

				scale = 4096 - client.cameraPitchOffset * 260419504;
			}

			// viewX/128 is in the same units as the marker positions (4 pixels per tile), plus the
			// 48-pixel border. sceneY is flipped because image rows run downward from the top of
			// the map: with height 104 and viewY/128 = 200 it is 48 + 416 - 200 = 264.
			int sceneX = viewX / 128 + 48;
			int sceneY = 48 + client.worldMap.getHeightTiles(1821843553) * 4 - viewY / 128;

			// With a mask the rotated image is clipped to the mask's shape; without one it is
			// drawn as a plain rotated rectangle.
			if (null != iconMask) {
				MinimapRenderer.minimapSprite.drawRotatedTexturedSprite(obj.layoutWidth * 1520272877 / 2.0F + baseX, obj.layoutHeight * 1524635299 / 2.0F + baseY, sceneX, sceneY, scale, rotation << 2, iconMask, baseX, baseY);
			} else {
				MinimapRenderer.minimapSprite.drawRotatedSprite(obj.layoutWidth * 1520272877 / 2.0F + baseX, obj.layoutHeight * 1524635299 / 2.0F + baseY, sceneX, sceneY, scale, rotation << 2, 1, -1, 1);
			}

			SpanTable scene = client.worldMap.getStaticElements((byte) 76);
			// Each node holds an index into the static element table, stored by composeMinimap;
			// the list is walked through getPrevious and advanceCursorPrev.
			for (IntValueNode overlayNode = (IntValueNode) overlayNodes.getPrevious(-739597389); overlayNode != null; overlayNode = (IntValueNode) overlayNodes.advanceCursorPrev(-2074529709)) {
				int idx = overlayNode.storedValue * -1305247723;
				// starts packs x in bits 14-27 and y in bits 0-13; subtracting the map base gives
				// local tiles, and 4 * tile + 2 is the centre of the tile's 4-pixel square, made
				// relative to the view by subtracting viewX/128.
				int tx = (scene.starts[idx] >> 14 & 0x3fff) - base.localX * 1288271395;
				int ty = (scene.starts[idx] & 0x3fff) - base.localY * -1358567155;
				SynthSound.drawMapElement(ctx, iconMask, obj, baseX, baseY, 2 + tx * 4 - viewX / 128, ty * 4 + 2 - viewY / 128, scene.lengths[idx], -1437093053);
			}

			// markerTileX, markerTileY and markerLocIds are parallel arrays. Entries with
			// childIds are resolved first and skipped when that gives null or a
			// minimapRotation of -1.
			for (int idx = 0; idx < overlayCount * -1772687491; idx++) {
				// Same 4-pixels-per-tile placement as the element icons, centred on the tile.
				int mx = 4 * markerTileX[idx] + 2 - viewX / 128;
				int my = 2 + markerTileY[idx] * 4 - viewY / 128;

				LocationDefinition objDef = ArchiveLoader.sharedState.getDefinitionE(markerLocIds[idx], (byte) 1);
				if (null != objDef.childIds) {
					objDef = objDef.getVarpChild(TimingUtils.crypto, TimingUtils.crypto, 40111555);
					if (null == objDef || -1 == objDef.minimapRotation * 922323187) {
						continue;
					}
				}

				SynthSound.drawMapElement(ctx, iconMask, obj, baseX, baseY, mx, my, objDef.minimapRotation * 922323187, -1772996071);
			}

			// The loc cache key, read through its multiplier, packs x in bits 0-13, y in bits
			// 14-27 and a two-bit value in bits 28-29, the reverse x/y order of the static element
			// table; only entries whose two-bit value equals the stored level get a dot.
			for (LinkedNode cacheEntry = client.locCache.firstNode(-781859958); cacheEntry != null; cacheEntry = client.locCache.nextNode(1281094037)) {
				int markerType = (int) (-1335069911031386367L * cacheEntry.key >> 28 & 3L);
				if (selectedMarkerType * -1985624011 == markerType) {
					int mx = (int) (-1335069911031386367L * cacheEntry.key & 0x3fffL) - base.localX * 1288271395;
					int my = (int) (-1335069911031386367L * cacheEntry.key >> 14 & 0x3fffL) - base.localY * -1358567155;
					SlotKey.drawMapMarker(obj, iconMask, baseX, baseY, mx * 4 + 2 - viewX / 128, my * 4 + 2 - viewY / 128, MinimapHints.mapDotModels[0], (byte) 6);
				}
			}

			// Entities, player markers and hint markers come after the map icons, so they are
			// drawn over them.
			SortKeyComparator.drawNearbyEntities(ctx, viewX, viewY, obj, iconMask, baseX, baseY, 1661830561);
			ScriptOps.drawPlayerMarkers(viewX, viewY, obj, iconMask, baseX, baseY, -1437240993);
			ShortGridNode.drawHintMarkers(viewX, viewY, obj, modelData2, baseX, baseY, 1567641689);

			// In camera mode 5 the view follows the camera rather than the player, so neither the
			// flag nor the centre dot is drawn.
			if (5 != 1415091209 * client.cameraModeSetting) {
				if (-1640532677 * flagX != -1) {
					// The flag shifts by (footprint size - 1) * 2 pixels on each axis, half the
					// extra width of a larger footprint: nothing for size 1, 4 pixels for size 3.
					SlotKey.drawMapMarker(obj, iconMask, baseX, baseY, 2 + flagX * 2027803884 - viewX / 128 + (ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1) * 2, 2 + flagY * -1240200036 - viewY / 128 + (ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1) * 2, MinimapHints.mapFlagModels[flagAltSprite ? 1 : 0], (byte) 63);
				}

				if (!ComponentLoader.localPlayer.hidden) {
					// A 3×3 dot centred in the component marks the player's own position unless
					// the player is hidden.
					ctx.fillRectangle(baseX + obj.layoutWidth * 1520272877 / 2 - 1, baseY + obj.layoutHeight * 1524635299 / 2 - 1, 3, 3, -1, 661035376);
				}
			}
		} else if (null != iconMask) {
			ctx.fillMask(-16777216, iconMask, baseX, baseY);
		}
	}

	/**
	 * Builds minimapSprite for the given level and refreshes overlayNodes. It returns false with
	 * nothing rebuilt when the toolkit is not ready or any needed tile fails RectEntry.canPlaceAt,
	 * and true once the image is composed and the element scan is done.
	 */
	static boolean composeMinimap(RenderToolkit ctx, int level) {
		ctx.resetClip();
		Clock.currentTimeAdjusted();

		if (!ctx.isReady(577648529)) {
			return false;
		}

		int width = client.worldMap.getWidthTiles((byte) -28);
		int height = client.worldMap.getHeightTiles(447952902);
		TileFlagMap pathFinder = client.worldMap.getTileFlagMap(628206147);
		SceneData scene = client.worldMap.getRenderer((byte) -1);

		// Drawing normally starts at the requested level. If the local player stands in an 8×8
		// chunk flagged in blockedTiles, it starts at level 0 instead (tile 37 >> 3 is chunk 4).
		// The bounds checks keep a player outside the grid from indexing past it, and blockedTiles
		// must already be allocated.
		int minimapLevel = level;
		if (ComponentLoader.localPlayer != null) {
			int chunkX = ComponentLoader.localPlayer.pathTileX[0] >> 3;
			int chunkY = ComponentLoader.localPlayer.pathTileZ[0] >> 3;
			if (chunkX >= 0 && chunkX < blockedTiles.length && chunkY >= 0 && chunkY < blockedTiles[chunkX].length && blockedTiles[chunkX][chunkY]) {
				minimapLevel = 0;
			}
		}

		boolean allReady = true;

		// chunkSize is the block edge in tiles: half the width when drawing into the pixel array,
		// replaced by the full width in render-target mode.
		int chunkSize = width / 2;
		int regionOffsetX = 0;
		int regionOffsetY = 0;

		for (int col = regionOffsetX; col < regionOffsetX + width; col++) {
			for (int row = regionOffsetY; row < regionOffsetY + height; row++) {
				for (int z = minimapLevel; z <= 3; z++) {
					// Levels below the requested one always pass; the requested level and those
					// above pass only where canReachChecked allows.
					if (z < level || pathFinder.canReachChecked(level, z, col, row, (byte) 113)) {
						int effectiveLevel = z;
						// A bridge tile is checked one level lower; on level 0 that gives -1 and
						// the tile is skipped.
						if (pathFinder.isBridgeTileChecked(col, row, (byte) -14)) {
							effectiveLevel--;
						}
						if (effectiveLevel >= 0) {
							// &= keeps calling canPlaceAt on every tile instead of stopping at the
							// first miss.
							allReady &= RectEntry.canPlaceAt(effectiveLevel, col, row, -2111161847);
						}
					}
				}
			}
		}

		// One tile not ready aborts here, before minimapSprite, the overlay lists or the marker
		// count are touched.
		if (!allReady) {
			return false;
		}

		int padding = MINIMAP_BORDER;
		// Four pixels per tile plus the border on both sides: a 104-tile map gives 48 + 416 + 48 =
		// 512. The image is square and sized from the width alone.
		int imageSize = padding + width * 4 + padding;

		int[] pixels = new int[imageSize * imageSize];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0;
		}

		RenderTarget backupBuffer = null;
		int blockDrawX = 0;
		int blockDrawY = 0;

		// In render-target mode the sprite's texture and a depth buffer of the same size become
		// the bound target, and the whole map is drawn as one block offset by the border.
		if (useRenderTarget) {
			MinimapRenderer.minimapSprite = ctx.createSprite(imageSize, imageSize, false, true);
			backupBuffer = ctx.createFramebuffer();
			backupBuffer.setIntBuffer(0, MinimapRenderer.minimapSprite.getTexture());
			backupBuffer.setFloatBuffer(ctx.createDepthBuffer(imageSize, imageSize));

			ctx.bindRenderTarget(backupBuffer, 812510690);

			chunkSize = width;
			blockDrawX = padding;
			blockDrawY = padding;
			ctx.clear(1, 0);
		} else {
			// In pixel mode the sprite wraps the zeroed array; each block is drawn at the surface
			// origin and copied into the sprite afterwards.
			MinimapRenderer.minimapSprite = ctx.createSprite(pixels, 0, imageSize, imageSize, imageSize, -1573076575);
		}

		// The scene renderer is reset before any block is drawn.
		client.worldMap.getRenderer((byte) -1).reset(706023781);

		// Each channel is 238 + [0,19] - 10, so 228..247, with full alpha; this is the first
		// colour handed to drawLocDecorations.
		int wallColor = 0xff000000 | (238 + (int) (Math.random() * 20.0) - 10 << 16) + (238 + (int) (Math.random() * 20.0) - 10 << 8) + (238 + (int) (Math.random() * 20.0) - 10);
		// + binds tighter than << and << tighter than |, so only the red channel gets the 228..247
		// value and green and blue stay 0.
		int floorColor = 0xff000000 | 238 + (int) (Math.random() * 20.0) - 10 << 16;
		// Each channel is 0..7 with no alpha bits set; it is the colour of the fillRect that
		// closes each block.
		int lineColor = (int) (Math.random() * 8.0) << 16 | (int) (Math.random() * 8.0) << 8 | (int) (Math.random() * 8.0);

		// Reused by every block and level; its size covers mask indices 0..maskSpanX.
		boolean[][] tileMask = new boolean[2 + (chunkSize + 1)][2 + (chunkSize + 1)];
		for (int regionX = regionOffsetX; regionX < regionOffsetX + width; regionX += chunkSize) {
			for (int regionY = regionOffsetY; regionY < regionOffsetY + height; regionY += chunkSize) {
				int pixelX = blockDrawX;
				int pixelY = blockDrawY;
				// Every block except the first column reads one extra tile to its left, and pixelX
				// moves 4 pixels, one tile, to the right.
				int clampedX = regionX;
				if (clampedX > 0) {
					clampedX--;
					pixelX += 4;
				}
				// clampedY also reaches one tile back. endX and endY reach one tile past the block
				// unless it ends at the map edge, and the extra row at endY moves pixelY down 4
				// pixels because rows are drawn bottom-up.
				int clampedY = regionY;
				if (clampedY > 0) {
					clampedY--;
				}
				int endX = chunkSize + regionX;
				if (endX < width) {
					endX++;
				}
				int endY = chunkSize + regionY;
				if (endY < height) {
					endY++;
					pixelY += 4;
				}

				if (debugOutline) {
					ctx.resetClip();
				} else {
					// Drawing is limited to the area up to the block's right and bottom edge;
					// debugOutline removes the limit.
					ctx.setClip(0, 0, pixelX + chunkSize * 4, pixelY + chunkSize * 4);
				}

				ctx.clear(3, -16777216);

				// Caps the mask span at width - 1, which matters when one block spans the whole
				// width.
				int maskSpanX = chunkSize;
				if (maskSpanX > width - 1) {
					maskSpanX = width - 1;
				}

				for (int z = minimapLevel; z <= 3; z++) {
					for (int tx = 0; tx <= maskSpanX; tx++) {
						for (int ty = 0; ty <= maskSpanX; ty++) {
							// The mask follows the same level rule as the readiness pass, offset
							// by the block's clamped origin.
							tileMask[tx][ty] = z < level || pathFinder.canReachChecked(level, z, clampedX + tx, clampedY + ty, (byte) 76);
						}
					}

					// Terrain for level z is drawn relative to clampedX/clampedY at
					// blockDrawX/blockDrawY, not at pixelX/pixelY.
					scene.heights[z].drawTerrain(blockDrawX, blockDrawY, 1024, clampedX, clampedY, endX, endY, tileMask);

					// Decorations are walked from 4 tiles before the block, so locs anchored just
					// outside it are also visited; negative scene coordinates are skipped.
					for (int tx = -4; tx < chunkSize; tx++) {
						for (int ty = -4; ty < chunkSize; ty++) {
							int sx = tx + regionX;
							int sy = ty + regionY;
							if (sx < regionOffsetX || sy < regionOffsetY) {
								continue;
							}
							if (z < level || pathFinder.canReachChecked(level, z, sx, sy, (byte) 127)) {
								int drawHeight = z;
								if (pathFinder.isBridgeTileChecked(sx, sy, (byte) -114)) {
									drawHeight--;
								}
								if (drawHeight >= 0) {
									// Rows are flipped: ty = 0 lands at pixelY + chunkSize * 4 -
									// 4, the bottom row, and ty = chunkSize - 1 at pixelY.
									IntParser.drawLocDecorations(ctx, drawHeight, sx, sy, pixelX + tx * 4, pixelY + (chunkSize - ty) * 4 - 4, wallColor, floorColor, -1645592644);
								}
							}
						}
					}
				}

				ctx.fillRect(pixelX, pixelY, 4 * chunkSize, 4 * chunkSize, lineColor, 2);
				ctx.resetClip();

				if (!useRenderTarget) {
					// The block is copied into the sprite with y flipped again: with width =
					// height = 104 and chunkSize 52, regionY 0 goes to y = 48 + 416 - 0 - 208 =
					// 256 and regionY 52 to y = 48.
					MinimapRenderer.minimapSprite.drawRegion(padding + 4 * (regionX - regionOffsetX), height * 4 + padding - 4 * (regionY - regionOffsetY) - chunkSize * 4, chunkSize * 4, 4 * chunkSize, pixelX, pixelY);
					if (debugOutline) {
						MinimapRenderer.minimapSprite.drawSpriteDefault(256, 0);
						try {
							ctx.swapBuffers(-476686319);
							LinkedNode.emitLongDigits(2000L);
						} catch (Exception ignored) {
						}
					}
				}
			}
		}

		// The render target is unbound only after every block has been drawn into it.
		if (useRenderTarget) {
			ctx.unbindRenderTarget(backupBuffer, (byte) 108);
			if (debugOutline) {
				MinimapRenderer.minimapSprite.drawSpriteDefault(256, 0);
				try {
					ctx.swapBuffers(-762001550);
					LinkedNode.emitLongDigits(2000L);
				} catch (Exception ignored) {
				}
			}
		}

		ctx.resetClip();
		ctx.clear(1, 1);

		LoadState.resetLoadState((byte) -29);

		// Both marker collections restart empty even when skipOverlayScan leaves them unfilled.
		overlayCount = 0;
		overlayNodes.clearAll(-627459856);

		if (!skipOverlayScan) {
			TileFlagMap.markReachableTiles(level, 1830927431);

			SpanTable staticElements = client.worldMap.getStaticElements((byte) -2);
			if (null != staticElements) {
				// The definition caches are widened to 1024 for the scan and set back to 128 after
				// it.
				CameraOffsetHolder.objectDefinitions.resizeCachesAndTag(1024, 64, -1187962282);

				TileCoord base = client.worldMap.getPosition((byte) -66);
				for (int idx = 0; idx < staticElements.count * -709255331; idx++) {
					int packed = staticElements.starts[idx];
					// Bits 28 and up of the packed value hold the level, so only elements on the
					// local player's level are kept. With base 3200,3200, an element packed with x
					// 3205 and y 3210 gives tx 5, ty 10.
					if (ComponentLoader.localPlayer.level == packed >> 28) {
						int tx = (packed >> 14 & 0x3fff) - base.localX * 1288271395;
						int ty = (packed & 0x3fff) - base.localY * -1358567155;

						// An element anchored on the map is always kept.
						if (tx >= 0 && tx < width && ty >= 0 && ty < height) {
							overlayNodes.linkLast(new IntValueNode(idx), -1694624975);
						} else {
							// An element anchored off the map is kept only when its definition has
							// boundsPoints and the box from minX..maxX and minY..maxY around the
							// anchor overlaps the map.
							MapObjectDefinition elementDef = CameraOffsetHolder.objectDefinitions.getMapObjectDefinition(staticElements.lengths[idx], -2125815389);
							if (null != elementDef.boundsPoints && 179447655 * elementDef.maxX + tx >= 0 && -441418775 * elementDef.minX + tx < width && elementDef.maxY * -1577603107 + ty >= 0 && -2014390095 * elementDef.minY + ty < height) {
								overlayNodes.linkLast(new IntValueNode(idx), -2095685586);
							}
						}
					}
				}

				CameraOffsetHolder.objectDefinitions.resizeCachesAndTag(128, 64, -1187962282);
			}
		}

		return true;
	}

	/**
	 * Drops the composed image, so the drawMinimap methods stop drawing layers, and resets the
	 * stored level so the tiles are rebuilt on the next trySelectMarker call.
	 */
	public static void clearCachedImage() {
		MinimapRenderer.minimapSprite = null;
		selectedMarkerType = 803911139;
	}

	/**
	 * Visits every map tile on levels from minZ up to level + 1 (never above 3) that pass the
	 * reach rule. For each tile and level it offers the ground decoration, game object, wall and
	 * wall decoration, in that order, to MotionState.pushScriptState.
	 */
	static void computeWalkability(int level) {
		// The marker count is reset before the scan starts.
		overlayCount = 0;

		int width = client.worldMap.getWidthTiles((byte) 34);
		int height = client.worldMap.getHeightTiles(1080902793);

		TileFlagMap heightMap = client.worldMap.getTileFlagMap(-338675501);
		SceneData collision = client.worldMap.getRenderer((byte) -1);
		LocDefinitionLoader objDefLoader = ArchiveLoader.sharedState;

		// Same starting-level rule as composeMinimap, including its need for an allocated
		// blockedTiles.
		int minZ = level;
		if (ComponentLoader.localPlayer != null) {
			int chunkX = ComponentLoader.localPlayer.pathTileX[0] >> 3;
			int chunkY = ComponentLoader.localPlayer.pathTileZ[0] >> 3;
			if (chunkX >= 0 && chunkX < blockedTiles.length && chunkY >= 0 && chunkY < blockedTiles[chunkX].length && blockedTiles[chunkX][chunkY]) {
				minZ = 0;
			}
		}

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Unlike composeMinimap, levels stop at level + 1 as well as at 3.
				for (int z = minZ; z <= level + 1 && z <= 3; z++) {
					if (z < level || heightMap.canReachChecked(level, z, x, y, (byte) 24)) {
						SceneObject floor = (SceneObject) collision.getGroundDecoration(z, x, y, -1805921763);
						// The first of the four objects for which pushScriptState returns true
						// ends the work for that level of the tile; the others are not offered.
						// The object handed over may be null when the tile has none of that kind.
						if (MotionState.pushScriptState(floor, objDefLoader, x, y, (short) -25060)) {
							continue;
						}

						SceneObject loc = (SceneObject) collision.getGameObject(z, x, y, client.defaultLocFilter, -1743114992);
						if (MotionState.pushScriptState(loc, objDefLoader, x, y, (short) -29148)) {
							continue;
						}

						SceneObject wall = (SceneObject) collision.getWall(z, x, y, 1247529327);
						if (MotionState.pushScriptState(wall, objDefLoader, x, y, (short) -17345)) {
							continue;
						}

						SceneObject decor = (SceneObject) collision.getWallDecoration(z, x, y, 1579140099);
						if (MotionState.pushScriptState(decor, objDefLoader, x, y, (short) -22640)) {
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true when every wall, game object and ground decoration present on the tile passes
	 * SoftwareShapeMask.isUnresolved. A tile with none of them returns true, and one failing
	 * object makes it false.
	 */
	static boolean isTileBlocked(int level, int x, int y) {
		SceneData scene = client.worldMap.getRenderer((byte) -1);
		boolean blocked = true;

		SceneObject wall = (SceneObject) scene.getWall(level, x, y, 1900697257);
		if (wall != null) {
			// &= keeps the result true only while each present object passes.
			blocked &= SoftwareShapeMask.isUnresolved(wall, -1144276168);
		}

		SceneObject loc = (SceneObject) scene.getGameObject(level, x, y, client.defaultLocFilter, -1743114992);
		if (null != loc) {
			blocked &= SoftwareShapeMask.isUnresolved(loc, 165049467);
		}

		SceneObject floor = (SceneObject) scene.getGroundDecoration(level, x, y, 781816998);
		if (null != floor) {
			blocked &= SoftwareShapeMask.isUnresolved(floor, 399901954);
		}

		return blocked;
	}

	/**
	 * Performs the same scan as computeWalkability, over the same levels and with the same order
	 * of object kinds.
	 */
	static void computeWalkabilityAlt(int level) {
		overlayCount = 0;

		int width = client.worldMap.getWidthTiles((byte) 5);
		int height = client.worldMap.getHeightTiles(1551036460);

		TileFlagMap heightMap = client.worldMap.getTileFlagMap(-1761226617);
		SceneData collision = client.worldMap.getRenderer((byte) -1);
		LocDefinitionLoader objDefLoader = ArchiveLoader.sharedState;

		int minZ = level;
		if (ComponentLoader.localPlayer != null) {
			int chunkX = ComponentLoader.localPlayer.pathTileX[0] >> 3;
			int chunkY = ComponentLoader.localPlayer.pathTileZ[0] >> 3;
			if (chunkX >= 0 && chunkX < blockedTiles.length && chunkY >= 0 && chunkY < blockedTiles[chunkX].length && blockedTiles[chunkX][chunkY]) {
				minZ = 0;
			}
		}

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				for (int z = minZ; z <= level + 1 && z <= 3; z++) {
					if (z < level || heightMap.canReachChecked(level, z, x, y, (byte) 40)) {
						SceneObject floor = (SceneObject) collision.getGroundDecoration(z, x, y, -1555466156);
						if (MotionState.pushScriptState(floor, objDefLoader, x, y, (short) -30203)) {
							continue;
						}

						SceneObject loc = (SceneObject) collision.getGameObject(z, x, y, client.defaultLocFilter, -1743114992);
						if (MotionState.pushScriptState(loc, objDefLoader, x, y, (short) -5685)) {
							continue;
						}

						SceneObject wall = (SceneObject) collision.getWall(z, x, y, -699926458);
						if (MotionState.pushScriptState(wall, objDefLoader, x, y, (short) -1053)) {
							continue;
						}

						SceneObject decor = (SceneObject) collision.getWallDecoration(z, x, y, 1218571165);
						if (MotionState.pushScriptState(decor, objDefLoader, x, y, (short) -22787)) {
						}
					}
				}
			}
		}
	}

	/**
	 * Performs the same check as isTileBlocked: true unless a present wall, game object or ground
	 * decoration fails isUnresolved.
	 */
	static boolean isLocHiddenA(int level, int x, int y) {
		SceneData scene = client.worldMap.getRenderer((byte) -1);
		boolean blocked = true;

		SceneObject wall = (SceneObject) scene.getWall(level, x, y, 1096734613);
		if (wall != null) {
			blocked &= SoftwareShapeMask.isUnresolved(wall, 1262134164);
		}

		SceneObject loc = (SceneObject) scene.getGameObject(level, x, y, client.defaultLocFilter, -1743114992);
		if (null != loc) {
			blocked &= SoftwareShapeMask.isUnresolved(loc, 1938469814);
		}

		SceneObject floor = (SceneObject) scene.getGroundDecoration(level, x, y, -1002137644);
		if (null != floor) {
			blocked &= SoftwareShapeMask.isUnresolved(floor, -848021060);
		}

		return blocked;
	}

	/**
	 * Returns true when the loc's definition has no map scene (priority -1) or the map scene has
	 * no sprite (spriteId -1). Otherwise the map scene's isReady decides.
	 */
	static boolean isLocHiddenB(SceneObject loc) {
		LocationDefinition objectDef = ArchiveLoader.sharedState.getDefinitionE(loc.getObjectId((byte) 6), (byte) 1);
		if (-1 == -1333873905 * objectDef.priority) {
			return true;
		}

		LocModelDef objectModelDef = ClientStateController.locModelDefLoader.loadResourceWithShort(-1333873905 * objectDef.priority, (short) -12976);
		if (-1831009693 * objectModelDef.spriteId == -1) {
			return true;
		}

		return objectModelDef.isReady((byte) 119);
	}

	/**
	 * Same test as isLocHiddenB.
	 */
	static boolean isLocHiddenC(SceneObject loc) {
		LocationDefinition objectDef = ArchiveLoader.sharedState.getDefinitionE(loc.getObjectId((byte) 6), (byte) 1);
		if (-1 == -1333873905 * objectDef.priority) {
			return true;
		}

		LocModelDef objectModelDef = ClientStateController.locModelDefLoader.loadResourceWithShort(-1333873905 * objectDef.priority, (short) -4552);
		if (-1831009693 * objectModelDef.spriteId == -1) {
			return true;
		}

		return objectModelDef.isReady((byte) 84);
	}

	/**
	 * Same test as isLocHiddenB.
	 */
	static boolean isLocHiddenD(SceneObject loc) {
		LocationDefinition objectDef = ArchiveLoader.sharedState.getDefinitionE(loc.getObjectId((byte) 6), (byte) 1);
		if (-1 == -1333873905 * objectDef.priority) {
			return true;
		}

		LocModelDef objectModelDef = ClientStateController.locModelDefLoader.loadResourceWithShort(-1333873905 * objectDef.priority, (short) -32525);
		if (-1831009693 * objectModelDef.spriteId == -1) {
			return true;
		}

		return objectModelDef.isReady((byte) 126);
	}

	/**
	 * Draws the map scene sprite named by the definition's priority at drawX/drawY. It returns
	 * early when the scene has no sprite or getCachedSprite gives null.
	 */
	static void drawMapScene(RenderToolkit ctx, LocationDefinition objectDef, int rotation, int drawX, int drawY) {
		LocModelDef mapScene = ClientStateController.locModelDefLoader.loadResourceWithShort(-1333873905 * objectDef.priority, (short) -13290);
		if (mapScene.spriteId * -1831009693 == -1) {
			return;
		}

		int orientation;
		// Orientation is the placed rotation plus the definition's offset, wrapped to 0..3:
		// rotation 3 with an offset of 2 gives 1. Scenes that do not rotate always use 0.
		if (objectDef.rotateMapScene) {
			orientation = rotation + 1905813021 * objectDef.ambientSoundRange & 3;
		} else {
			orientation = 0;
		}

		SpriteRenderer sprite = mapScene.getCachedSprite(ctx, orientation, objectDef.mirrored, -1974899954);
		if (sprite == null) {
			return;
		}

		int sizeX = -1086302661 * objectDef.sizeX;
		int sizeY = -1929245781 * objectDef.sizeY;
		// Odd orientations swap the footprint
		if (1 == (orientation & 1)) {
			sizeX = -1929245781 * objectDef.sizeY;
			sizeY = objectDef.sizeX * -1086302661;
		}

		int spriteWidth = sprite.getWidth();
		int spriteHeight = sprite.getHeight();
		// scaleToFootprint stretches the sprite to 4 pixels per tile: a 3×2 footprint gives 12×8.
		if (mapScene.scaleToFootprint) {
			spriteWidth = sizeX * 4;
			spriteHeight = sizeY * 4;
		}

		// The sprite is anchored so it extends upward from the tile: for sizeY 2 it starts 4
		// pixels above drawY. A non-zero tint draws it scaled with the tint at full alpha;
		// otherwise it is drawn untinted.
		if (0 != -1421002057 * mapScene.tintColour) {
			sprite.drawSpriteScaled(drawX, drawY - 4 * (sizeY - 1), spriteWidth, spriteHeight, 0, 0xff000000 | mapScene.tintColour * -1421002057, 1);
		} else {
			sprite.drawSpriteFast(drawX, drawY - (sizeY - 1) * 4, spriteWidth, spriteHeight);
		}
	}

	/**
	 * Draws a map scene the same way as drawMapScene.
	 */
	static void drawMapSceneAlt(RenderToolkit ctx, LocationDefinition objectDef, int rotation, int drawX, int drawY) {
		LocModelDef mapScene = ClientStateController.locModelDefLoader.loadResourceWithShort(-1333873905 * objectDef.priority, (short) -12295);
		if (mapScene.spriteId * -1831009693 == -1) {
			return;
		}

		int orientation;
		if (objectDef.rotateMapScene) {
			orientation = rotation + 1905813021 * objectDef.ambientSoundRange & 3;
		} else {
			orientation = 0;
		}

		SpriteRenderer sprite = mapScene.getCachedSprite(ctx, orientation, objectDef.mirrored, -1974899954);
		if (sprite == null) {
			return;
		}

		int sizeX = -1086302661 * objectDef.sizeX;
		int sizeY = -1929245781 * objectDef.sizeY;
		// Odd orientations swap the footprint
		if (1 == (orientation & 1)) {
			sizeX = -1929245781 * objectDef.sizeY;
			sizeY = objectDef.sizeX * -1086302661;
		}

		int spriteWidth = sprite.getWidth();
		int spriteHeight = sprite.getHeight();
		if (mapScene.scaleToFootprint) {
			spriteWidth = sizeX * 4;
			spriteHeight = sizeY * 4;
		}

		if (0 != -1421002057 * mapScene.tintColour) {
			sprite.drawSpriteScaled(drawX, drawY - 4 * (sizeY - 1), spriteWidth, spriteHeight, 0, 0xff000000 | mapScene.tintColour * -1421002057, 1);
		} else {
			sprite.drawSpriteFast(drawX, drawY - (sizeY - 1) * 4, spriteWidth, spriteHeight);
		}
	}

	/**
	 * Draws one tile's locs into a 4×4 pixel cell at drawX/drawY. A wall with a map scene draws
	 * that scene, and a wall without one draws edge lines or a corner pixel in color1 (color2 when
	 * it has a map icon). A type 9 game object without a scene draws a diagonal line, and a ground
	 * decoration draws only its scene.
	 */
	static void drawObjectTiles(RenderToolkit ctx, int level, int tileX, int tileY, int drawX, int drawY, int color1, int color2) {
		SceneData scene = client.worldMap.getRenderer((byte) -1);

		SceneObject wall = (SceneObject) scene.getWall(level, tileX, tileY, 282625040);
		if (wall != null) {
			LocationDefinition objectDefinition = ArchiveLoader.sharedState.getDefinitionE(wall.getObjectId((byte) 6), (byte) 1);
			// Rotation is wrapped to 0..3 and picks the edge or corner of the cell.
			int rot = wall.getMaxLevelB((byte) -69) & 3;
			int type = wall.getMinLevelIndex(-2033711138);

			if (-1333873905 * objectDefinition.priority != -1) {
				drawMapScene(ctx, objectDefinition, rot, drawX, drawY);
			} else {
				int lineColor = color1;
				if (-1533557733 * objectDefinition.mapIconId > 0) {
					lineColor = color2;
				}

				// Types 0 and 2 draw one full edge: rotation 0 the left column, 1 the top row, 2
				// the right column (x + 3), 3 the bottom row (y + 3).
				if (type == LocShape.TYPE_0.typeId * -1466713983 || -1466713983 * LocShape.TYPE_2.typeId == type) {
					if (rot == 0) {
						ctx.drawVerticalLine(drawX, drawY, 4, lineColor, -1685504908);
					} else if (1 == rot) {
						ctx.drawHorizontalLine(drawX, drawY, 4, lineColor, (byte) 1);
					} else if (2 == rot) {
						ctx.drawVerticalLine(drawX + 3, drawY, 4, lineColor, -1835176103);
					} else if (rot == 3) {
						ctx.drawHorizontalLine(drawX, 3 + drawY, 4, lineColor, (byte) 1);
					}
				}

				// Type 3 sets one corner pixel: 0 top-left, 1 top-right, 2 bottom-right, 3
				// bottom-left.
				if (-1466713983 * LocShape.TYPE_3.typeId == type) {
					if (rot == 0) {
						ctx.fillRectangle(drawX, drawY, 1, 1, lineColor, -406256063);
					} else if (rot == 1) {
						ctx.fillRectangle(drawX + 3, drawY, 1, 1, lineColor, 949850670);
					} else if (2 == rot) {
						ctx.fillRectangle(drawX + 3, 3 + drawY, 1, 1, lineColor, 420517218);
					} else if (3 == rot) {
						ctx.fillRectangle(drawX, drawY + 3, 1, 1, lineColor, 1382686191);
					}
				}

				// Type 2 also draws the next edge clockwise, making an L: rotation 0 adds the top
				// row, 1 the right column, 2 the bottom row, 3 the left column.
				if (-1466713983 * LocShape.TYPE_2.typeId == type) {
					if (rot == 0) {
						ctx.drawHorizontalLine(drawX, drawY, 4, lineColor, (byte) 1);
					} else if (rot == 1) {
						ctx.drawVerticalLine(3 + drawX, drawY, 4, lineColor, -1733343053);
					} else if (rot == 2) {
						ctx.drawHorizontalLine(drawX, 3 + drawY, 4, lineColor, (byte) 1);
					} else if (3 == rot) {
						ctx.drawVerticalLine(drawX, drawY, 4, lineColor, -2036895906);
					}
				}
			}
		}

		SceneObject loc = (SceneObject) scene.getGameObject(level, tileX, tileY, client.defaultLocFilter, -1743114992);
		if (null != loc) {
			LocationDefinition objectDefinition = ArchiveLoader.sharedState.getDefinitionE(loc.getObjectId((byte) 6), (byte) 1);
			int rot = loc.getMaxLevelB((byte) -16) & 3;
			int type = loc.getMinLevelIndex(-1395182460);

			if (-1 != objectDefinition.priority * -1333873905) {
				drawMapScene(ctx, objectDefinition, rot, drawX, drawY);
			} else if (-1466713983 * LocShape.TYPE_9.typeId == type) {
				int lineColor = -1118482;
				if (objectDefinition.mapIconId * -1533557733 > 0) {
					lineColor = -1179648;
				}

				// Rotations 1 and 3 run the diagonal from top-left to bottom-right; 0 and 2 from
				// bottom-left to top-right.
				if (0 != rot && 2 != rot) {
					ctx.drawLine(drawX, drawY, 3 + drawX, 3 + drawY, lineColor, -403660949);
				} else {
					ctx.drawLine(drawX, 3 + drawY, 3 + drawX, drawY, lineColor, -403660949);
				}
			}
		}

		SceneObject floor = (SceneObject) scene.getGroundDecoration(level, tileX, tileY, -581106947);
		if (floor != null) {
			LocationDefinition objectDefinition = ArchiveLoader.sharedState.getDefinitionE(floor.getObjectId((byte) 6), (byte) 1);
			int rot = floor.getMaxLevelB((byte) -47) & 3;
			if (-1 != -1333873905 * objectDefinition.priority) {
				drawMapScene(ctx, objectDefinition, rot, drawX, drawY);
			}
		}
	}

	/**
	 * Draws a tile the same way as drawObjectTiles, with the same colour and shape rules.
	 */
	static void drawObjectTilesAlt(RenderToolkit ctx, int level, int tileX, int tileY, int drawX, int drawY, int color1, int color2) {
		SceneData scene = client.worldMap.getRenderer((byte) -1);

		SceneObject wall = (SceneObject) scene.getWall(level, tileX, tileY, 1157221193);
		if (wall != null) {
			LocationDefinition objectDefinition = ArchiveLoader.sharedState.getDefinitionE(wall.getObjectId((byte) 6), (byte) 1);
			int rot = wall.getMaxLevelB((byte) 33) & 3;
			int type = wall.getMinLevelIndex(-2034976985);

			if (-1333873905 * objectDefinition.priority != -1) {
				drawMapScene(ctx, objectDefinition, rot, drawX, drawY);
			} else {
				int lineColor = color1;
				if (-1533557733 * objectDefinition.mapIconId > 0) {
					lineColor = color2;
				}

				if (type == LocShape.TYPE_0.typeId * -1466713983 || -1466713983 * LocShape.TYPE_2.typeId == type) {
					if (rot == 0) {
						ctx.drawVerticalLine(drawX, drawY, 4, lineColor, -1432033316);
					} else if (1 == rot) {
						ctx.drawHorizontalLine(drawX, drawY, 4, lineColor, (byte) 1);
					} else if (2 == rot) {
						ctx.drawVerticalLine(drawX + 3, drawY, 4, lineColor, -1327562828);
					} else if (rot == 3) {
						ctx.drawHorizontalLine(drawX, 3 + drawY, 4, lineColor, (byte) 1);
					}
				}

				if (-1466713983 * LocShape.TYPE_3.typeId == type) {
					if (rot == 0) {
						ctx.fillRectangle(drawX, drawY, 1, 1, lineColor, -1299245749);
					} else if (rot == 1) {
						ctx.fillRectangle(drawX + 3, drawY, 1, 1, lineColor, 313744492);
					} else if (2 == rot) {
						ctx.fillRectangle(drawX + 3, 3 + drawY, 1, 1, lineColor, -927502599);
					} else if (3 == rot) {
						ctx.fillRectangle(drawX, drawY + 3, 1, 1, lineColor, -1851761549);
					}
				}

				if (-1466713983 * LocShape.TYPE_2.typeId == type) {
					if (rot == 0) {
						ctx.drawHorizontalLine(drawX, drawY, 4, lineColor, (byte) 1);
					} else if (rot == 1) {
						ctx.drawVerticalLine(3 + drawX, drawY, 4, lineColor, -1529325458);
					} else if (rot == 2) {
						ctx.drawHorizontalLine(drawX, 3 + drawY, 4, lineColor, (byte) 1);
					} else if (3 == rot) {
						ctx.drawVerticalLine(drawX, drawY, 4, lineColor, -1604663553);
					}
				}
			}
		}

		SceneObject loc = (SceneObject) scene.getGameObject(level, tileX, tileY, client.defaultLocFilter, -1743114992);
		if (null != loc) {
			LocationDefinition objectDefinition = ArchiveLoader.sharedState.getDefinitionE(loc.getObjectId((byte) 6), (byte) 1);
			int rot = loc.getMaxLevelB((byte) -89) & 3;
			int type = loc.getMinLevelIndex(695142974);

			if (-1 != objectDefinition.priority * -1333873905) {
				drawMapScene(ctx, objectDefinition, rot, drawX, drawY);
			} else if (-1466713983 * LocShape.TYPE_9.typeId == type) {
				int lineColor = -1118482;
				if (objectDefinition.mapIconId * -1533557733 > 0) {
					lineColor = -1179648;
				}

				if (0 != rot && 2 != rot) {
					ctx.drawLine(drawX, drawY, 3 + drawX, 3 + drawY, lineColor, -403660949);
				} else {
					ctx.drawLine(drawX, 3 + drawY, 3 + drawX, drawY, lineColor, -403660949);
				}
			}
		}

		SceneObject floor = (SceneObject) scene.getGroundDecoration(level, tileX, tileY, -1296527982);
		if (floor != null) {
			LocationDefinition objectDefinition = ArchiveLoader.sharedState.getDefinitionE(floor.getObjectId((byte) 6), (byte) 1);
			int rot = floor.getMaxLevelB((byte) 74) & 3;
			if (-1 != -1333873905 * objectDefinition.priority) {
				drawMapScene(ctx, objectDefinition, rot, drawX, drawY);
			}
		}
	}

	/**
	 * Clears mapState and puts the flag back to its starting values; unlike resetMapStateAlt it
	 * leaves selectedMarkerType as it is.
	 */
	static void resetMapState() {
		mapState = 0;
		flagX = 32269325;
		flagY = -1619147927;
	}

	/**
	 * Clears mapState, the stored level and the flag position together.
	 */
	static void resetMapStateAlt() {
		mapState = 0;
		selectedMarkerType = 803911139;
		flagX = 32269325;
		flagY = -1619147927;
	}

	static void resetMapStateB() {
		mapState = 0;
		selectedMarkerType = 803911139;
		flagX = 32269325;
		flagY = -1619147927;
	}


	/**
	 * Sets the stored level back to its starting value, so trySelectMarker no longer returns early
	 * for the current level.
	 */
	public static void resetSelection() {
		selectedMarkerType = 803911139;
	}

	public static void resetSelectionAlt() {
		selectedMarkerType = 803911139;
	}

	/**
	 * Rebuilds the minimap tiles through CompressionBlockDecoder.renderMinimapTiles when the
	 * stored level differs from the local player's level. On success it stores that level, so
	 * later calls return early until the level changes or the stored value is reset.
	 */
	static void trySelectMarker(RenderToolkit ctx) {
		if (-1985624011 * selectedMarkerType == ComponentLoader.localPlayer.level) {
			return;
		}

		// Without a scene renderer nothing is built and the stored level is kept.
		if (client.worldMap.getRenderer((byte) -1) == null) {
			return;
		}

		Clock.currentTimeAdjusted();

		if (CompressionBlockDecoder.renderMinimapTiles(ctx, ComponentLoader.localPlayer.level, 1656533114)) {
			// The level is stored in the form the comparison at the top reads back, and only after
			// a successful build, so a failed build is retried on the next call.
			selectedMarkerType = -803911139 * ComponentLoader.localPlayer.level;
		}
	}

	/**
	 * Performs the same check and rebuild as trySelectMarker.
	 */
	static void trySelectMarkerAlt(RenderToolkit ctx) {
		if (-1985624011 * selectedMarkerType == ComponentLoader.localPlayer.level) {
			return;
		}

		if (client.worldMap.getRenderer((byte) -1) == null) {
			return;
		}

		Clock.currentTimeAdjusted();

		if (CompressionBlockDecoder.renderMinimapTiles(ctx, ComponentLoader.localPlayer.level, 1473772493)) {
			selectedMarkerType = -803911139 * ComponentLoader.localPlayer.level;
		}
	}

	/**
	 * Performs the same check and rebuild as trySelectMarker.
	 */
	static void trySelectMarkerB(RenderToolkit ctx) {
		if (-1985624011 * selectedMarkerType == ComponentLoader.localPlayer.level) {
			return;
		}

		if (client.worldMap.getRenderer((byte) -1) == null) {
			return;
		}

		Clock.currentTimeAdjusted();

		if (CompressionBlockDecoder.renderMinimapTiles(ctx, ComponentLoader.localPlayer.level, 1767594010)) {
			selectedMarkerType = -803911139 * ComponentLoader.localPlayer.level;
		}
	}

	/**
	 * Performs the same check and rebuild as trySelectMarker.
	 */
	static void trySelectMarkerC(RenderToolkit ctx) {
		if (-1985624011 * selectedMarkerType == ComponentLoader.localPlayer.level) {
			return;
		}

		if (client.worldMap.getRenderer((byte) -1) == null) {
			return;
		}

		Clock.currentTimeAdjusted();

		if (CompressionBlockDecoder.renderMinimapTiles(ctx, ComponentLoader.localPlayer.level, 2131942487)) {
			selectedMarkerType = -803911139 * ComponentLoader.localPlayer.level;
		}
	}

	/**
	 * Same reset as clearCachedImage.
	 */
	public static void clearCachedImageB() {
		MinimapRenderer.minimapSprite = null;
		selectedMarkerType = 803911139;
	}

	/**
	 * Same reset as clearCachedImage.
	 */
	public static void clearCachedImageC() {
		MinimapRenderer.minimapSprite = null;
		selectedMarkerType = 803911139;
	}

	/**
	 * Allocates one flag per 8×8 chunk of the current map, all false: a 104×104 map gives 13×13.
	 * It replaces any earlier array, and it must run before composeMinimap or computeWalkability
	 * read blockedTiles.
	 */
	public static void initBlockedTiles() {
		blockedTiles = new boolean[client.worldMap.getWidthTiles((byte) -46) >> 3][client.worldMap.getHeightTiles(-786322308) >> 3];
	}

	/**
	 * Instantiation always throws; the class is used only through its static members.
	 */
	MinimapRenderer() throws Throwable {
        throw new Error();
    }

	/**
	 * Draws the minimap and its layers exactly as drawMinimapOverlays does, including its mask
	 * check, its mapState and image test and its layer order.
	 */
	static void drawMinimap(RenderToolkit ctx, ObjectDef obj, int baseX, int baseY) {
		if (null == ComponentLoader.localPlayer) {
			return;
		}

		ctx.resetClip();

		DateUtil modelData2 = null;
		ShapeMask iconMask = null;
		if (5 == obj.widgetType * -235397643) {
			modelData2 = obj.getModelData2(ctx, (byte) -103);
			if (null == modelData2) {
				return;
			}

			iconMask = modelData2.shapeMask;
			if (-2046830315 * modelData2.id != obj.layoutWidth * 1520272877 ||
					-1875032185 * modelData2.count != obj.layoutHeight * 1524635299) {
				throw new IllegalStateException("");
			}
		}

		ctx.setClip(baseX, baseY, obj.layoutWidth * 1520272877 + baseX, baseY + obj.layoutHeight * 1524635299);

		if (-1497146763 * mapState != 2 && -1497146763 * mapState != 5 && null != MinimapRenderer.minimapSprite) {
			TileCoord base = client.worldMap.getPosition((byte) -23);

			int viewX;
			int viewY;
			int rotation;
			int scale;
			if (1415091209 * client.cameraModeSetting == 5) {
				viewX = -2064018537 * client.cameraX;
				viewY = -1569407453 * client.cameraY;
				rotation = (int) -client.cameraOrbit & 0x3fff;
				scale = 4096;
			} else {
				Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
				viewX = (int) position.x;
				viewY = (int) position.z;

				if (6 == 1415091209 * client.cameraModeSetting) {
					rotation = (int) -(SceneLoader.renderer.getYaw((byte) 78) * 2607.5945876176133) +
							client.cameraYaw * -910907785 & 0x3fff;
				} else {
					rotation = client.cameraYaw * -910907785 + (int) -client.cameraOrbit & 0x3fff;
				}

				scale = 4096 - client.cameraPitchOffset * 260419504;
			}

			int sceneX = viewX / 128 + 48;
			int sceneY = 48 + client.worldMap.getHeightTiles(-745025654) * 4 - viewY / 128;

			if (null != iconMask) {
				MinimapRenderer.minimapSprite.drawRotatedTexturedSprite(obj.layoutWidth * 1520272877 / 2.0F + baseX, obj.layoutHeight * 1524635299 / 2.0F + baseY, sceneX, sceneY, scale, rotation << 2, iconMask, baseX, baseY);
			} else {
				MinimapRenderer.minimapSprite.drawRotatedSprite(obj.layoutWidth * 1520272877 / 2.0F + baseX, obj.layoutHeight * 1524635299 / 2.0F + baseY, sceneX, sceneY, scale, rotation << 2, 1, -1, 1);
			}

			SpanTable scene = client.worldMap.getStaticElements((byte) 9);
			for (IntValueNode overlayNode = (IntValueNode) overlayNodes.getPrevious(-739597389); overlayNode != null; overlayNode = (IntValueNode) overlayNodes.advanceCursorPrev(-438988372)) {
				int idx = overlayNode.storedValue * -1305247723;
				int tx = (scene.starts[idx] >> 14 & 0x3fff) - base.localX * 1288271395;
				int ty = (scene.starts[idx] & 0x3fff) - base.localY * -1358567155;
				SynthSound.drawMapElement(ctx, iconMask, obj, baseX, baseY, 2 + tx * 4 - viewX / 128, ty * 4 + 2 - viewY / 128, scene.lengths[idx], -785664696);
			}

			// Loc markers are drawn from the first overlayCount slots of the parallel arrays, 4 *
			// tile + 2 relative to the view.
			for (int idx = 0; idx < overlayCount * -1772687491; idx++) {
				int mx = 4 * markerTileX[idx] + 2 - viewX / 128;
				int my = 2 + markerTileY[idx] * 4 - viewY / 128;

				LocationDefinition objDef = ArchiveLoader.sharedState.getDefinitionE(markerLocIds[idx], (byte) 1);
				if (null != objDef.childIds) {
					objDef = objDef.getVarpChild(TimingUtils.crypto, TimingUtils.crypto, -234206900);
					if (null == objDef || -1 == objDef.minimapRotation * 922323187) {
						continue;
					}
				}

				SynthSound.drawMapElement(ctx, iconMask, obj, baseX, baseY, mx, my, objDef.minimapRotation * 922323187, -1475381767);
			}

			// Cached locs get a dot only when their key's two-bit field matches the stored level.
			for (LinkedNode cacheEntry = client.locCache.firstNode(-537984425); cacheEntry != null; cacheEntry = client.locCache.nextNode(-1201344378)) {
				int markerType = (int) (-1335069911031386367L * cacheEntry.key >> 28 & 3L);
				if (selectedMarkerType * -1985624011 == markerType) {
					int mx = (int) (-1335069911031386367L * cacheEntry.key & 0x3fffL) - base.localX * 1288271395;
					int my = (int) (-1335069911031386367L * cacheEntry.key >> 14 & 0x3fffL) - base.localY * -1358567155;
					SlotKey.drawMapMarker(obj, iconMask, baseX, baseY, mx * 4 + 2 - viewX / 128, my * 4 + 2 - viewY / 128, MinimapHints.mapDotModels[0], (byte) 39);
				}
			}

			SortKeyComparator.drawNearbyEntities(ctx, viewX, viewY, obj, iconMask, baseX, baseY, 1661830561);
			ScriptOps.drawPlayerMarkers(viewX, viewY, obj, iconMask, baseX, baseY, 1434224181);
			ShortGridNode.drawHintMarkers(viewX, viewY, obj, modelData2, baseX, baseY, -908257862);

			if (5 != 1415091209 * client.cameraModeSetting) {
				if (-1640532677 * flagX != -1) {
					SlotKey.drawMapMarker(obj, iconMask, baseX, baseY, 2 + flagX * 2027803884 - viewX / 128 + (ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1) * 2, 2 + flagY * -1240200036 - viewY / 128 + (ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1) * 2, MinimapHints.mapFlagModels[flagAltSprite ? 1 : 0], (byte) 109);
				}

				if (!ComponentLoader.localPlayer.hidden) {
					ctx.fillRectangle(baseX + obj.layoutWidth * 1520272877 / 2 - 1, baseY + obj.layoutHeight * 1524635299 / 2 - 1, 3, 3, -1, 413223309);
				}
			}
		} else if (null != iconMask) {
			ctx.fillMask(-16777216, iconMask, baseX, baseY);
		}
	}

	public static void clearCachedImageAlt() {
		MinimapRenderer.minimapSprite = null;
		selectedMarkerType = 803911139;
	}

	/**
	 * Draws the minimap and its layers exactly as drawMinimapOverlays does.
	 */
	static void drawMinimapB(RenderToolkit ctx, ObjectDef obj, int baseX, int baseY) {
		if (null == ComponentLoader.localPlayer) {
			return;
		}

		ctx.resetClip();

		DateUtil modelData2 = null;
		ShapeMask iconMask = null;
		if (5 == obj.widgetType * -235397643) {
			modelData2 = obj.getModelData2(ctx, (byte) -43);
			if (null == modelData2) {
				return;
			}

			iconMask = modelData2.shapeMask;
			if (-2046830315 * modelData2.id != obj.layoutWidth * 1520272877 ||
					-1875032185 * modelData2.count != obj.layoutHeight * 1524635299) {
				throw new IllegalStateException("");
			}
		}

		ctx.setClip(baseX, baseY, obj.layoutWidth * 1520272877 + baseX, baseY + obj.layoutHeight * 1524635299);

		if (-1497146763 * mapState != 2 && -1497146763 * mapState != 5 && null != MinimapRenderer.minimapSprite) {
			TileCoord base = client.worldMap.getPosition((byte) -121);

			int viewX;
			int viewY;
			int rotation;
			int scale;
			if (1415091209 * client.cameraModeSetting == 5) {
				viewX = -2064018537 * client.cameraX;
				viewY = -1569407453 * client.cameraY;
				rotation = (int) -client.cameraOrbit & 0x3fff;
				scale = 4096;
			} else {
				Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
				viewX = (int) position.x;
				viewY = (int) position.z;

				if (6 == 1415091209 * client.cameraModeSetting) {
					rotation = (int) -(SceneLoader.renderer.getYaw((byte) 113) * 2607.5945876176133) +
							client.cameraYaw * -910907785 & 0x3fff;
				} else {
					rotation = client.cameraYaw * -910907785 + (int) -client.cameraOrbit & 0x3fff;
				}

				scale = 4096 - client.cameraPitchOffset * 260419504;
			}

			int sceneX = viewX / 128 + 48;
			int sceneY = 48 + client.worldMap.getHeightTiles(-1177686603) * 4 - viewY / 128;

			if (null != iconMask) {
				MinimapRenderer.minimapSprite.drawRotatedTexturedSprite(obj.layoutWidth * 1520272877 / 2.0F + baseX, obj.layoutHeight * 1524635299 / 2.0F + baseY, sceneX, sceneY, scale, rotation << 2, iconMask, baseX, baseY);
			} else {
				MinimapRenderer.minimapSprite.drawRotatedSprite(obj.layoutWidth * 1520272877 / 2.0F + baseX, obj.layoutHeight * 1524635299 / 2.0F + baseY, sceneX, sceneY, scale, rotation << 2, 1, -1, 1);
			}

			SpanTable scene = client.worldMap.getStaticElements((byte) -2);
			for (IntValueNode overlayNode = (IntValueNode) overlayNodes.getPrevious(-739597389); overlayNode != null; overlayNode = (IntValueNode) overlayNodes.advanceCursorPrev(-948398493)) {
				int idx = overlayNode.storedValue * -1305247723;
				int tx = (scene.starts[idx] >> 14 & 0x3fff) - base.localX * 1288271395;
				int ty = (scene.starts[idx] & 0x3fff) - base.localY * -1358567155;
				SynthSound.drawMapElement(ctx, iconMask, obj, baseX, baseY, 2 + tx * 4 - viewX / 128, ty * 4 + 2 - viewY / 128, scene.lengths[idx], -1382871902);
			}

			for (int idx = 0; idx < overlayCount * -1772687491; idx++) {
				int mx = 4 * markerTileX[idx] + 2 - viewX / 128;
				int my = 2 + markerTileY[idx] * 4 - viewY / 128;

				LocationDefinition objDef = ArchiveLoader.sharedState.getDefinitionE(markerLocIds[idx], (byte) 1);
				if (null != objDef.childIds) {
					objDef = objDef.getVarpChild(TimingUtils.crypto, TimingUtils.crypto, 373195730);
					if (null == objDef || -1 == objDef.minimapRotation * 922323187) {
						continue;
					}
				}

				SynthSound.drawMapElement(ctx, iconMask, obj, baseX, baseY, mx, my, objDef.minimapRotation * 922323187, -2082633985);
			}

			for (LinkedNode cacheEntry = client.locCache.firstNode(-90133068); cacheEntry != null; cacheEntry = client.locCache.nextNode(552128531)) {
				int markerType = (int) (-1335069911031386367L * cacheEntry.key >> 28 & 3L);
				if (selectedMarkerType * -1985624011 == markerType) {
					int mx = (int) (-1335069911031386367L * cacheEntry.key & 0x3fffL) - base.localX * 1288271395;
					int my = (int) (-1335069911031386367L * cacheEntry.key >> 14 & 0x3fffL) - base.localY * -1358567155;
					SlotKey.drawMapMarker(obj, iconMask, baseX, baseY, mx * 4 + 2 - viewX / 128, my * 4 + 2 - viewY / 128, MinimapHints.mapDotModels[0], (byte) 70);
				}
			}

			SortKeyComparator.drawNearbyEntities(ctx, viewX, viewY, obj, iconMask, baseX, baseY, 1661830561);
			ScriptOps.drawPlayerMarkers(viewX, viewY, obj, iconMask, baseX, baseY, -1775248629);
			ShortGridNode.drawHintMarkers(viewX, viewY, obj, modelData2, baseX, baseY, -580860382);

			if (5 != 1415091209 * client.cameraModeSetting) {
				if (-1640532677 * flagX != -1) {
					SlotKey.drawMapMarker(obj, iconMask, baseX, baseY, 2 + flagX * 2027803884 - viewX / 128 + (ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1) * 2, 2 + flagY * -1240200036 - viewY / 128 + (ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1) * 2, MinimapHints.mapFlagModels[flagAltSprite ? 1 : 0], (byte) 103);
				}

				if (!ComponentLoader.localPlayer.hidden) {
					ctx.fillRectangle(baseX + obj.layoutWidth * 1520272877 / 2 - 1, baseY + obj.layoutHeight * 1524635299 / 2 - 1, 3, 3, -1, 1434368883);
				}
			}
		} else if (null != iconMask) {
			ctx.fillMask(-16777216, iconMask, baseX, baseY);
		}
	}

	/**
	 * Draws the world map element with the given id at offset drawX/drawY from the component
	 * centre. For a shown element whose conditions match, it draws its polygon fill and outline,
	 * then its icon sprite, then its name label. A missing definition draws nothing.
	 */
	static void drawMapPolygons(RenderToolkit ctx, ShapeMask mask, ObjectDef obj, int baseX, int baseY, int drawX, int drawY, int id) {
		MapObjectDefinition def = CameraOffsetHolder.objectDefinitions.getMapObjectDefinition(id, 1099173874);

		if (def == null) {
			return;
		}

		if (def.shownOnWorldMap && def.matchesConditionsAlt(TimingUtils.crypto, TimingUtils.crypto, (short) -154)) {
			if (def.boundsPoints != null) {
				// Holds screen x/y pairs for each bounds vertex, so it is as long as boundsPoints.
				int[] scratch = new int[def.boundsPoints.length];

				// The angle does not depend on the vertex, but it is recomputed for each one.
				for (int idx = 0; idx < scratch.length / 2; idx++) {
					int rotation;
					if (6 == client.cameraModeSetting * 1415091209) {
						rotation = (int) (SceneLoader.renderer.getYaw((byte) 109) * 2607.5945876176133) +
								-910907785 * client.cameraYaw & 0x3fff;
					} else if (1415091209 * client.cameraModeSetting == 5) {
						rotation = (int) client.cameraOrbit & 0x3fff;
					} else {
						rotation = client.cameraYaw * -910907785 + (int) client.cameraOrbit & 0x3fff;
					}

					int sin = AngleMath.sinTable[rotation];
					int cos = AngleMath.cosTable[rotation];
					if (5 != 1415091209 * client.cameraModeSetting) {
						// Outside camera mode 5, sin and cos are scaled by 256 / (256 + pitch
						// offset): an offset reading 0 leaves them unchanged and 64 scales them by
						// 0.8.
						sin = sin * 256 / (-252159237 * client.cameraPitchOffset + 256);
						cos = 256 * cos / (256 + client.cameraPitchOffset * -252159237);
					}

					// Each vertex is placed at 4 pixels per unit from the element origin, rotated
					// by the camera angle, shifted right 14 bits, and added to the component
					// centre. Screen y subtracts because y grows downward.
					scratch[2 * idx] = 1520272877 * obj.layoutWidth / 2 + baseX + ((drawY + 4 * def.boundsPoints[1 + idx * 2]) * sin + (4 * def.boundsPoints[2 * idx] + drawX) * cos >> 14);
					scratch[idx * 2 + 1] = baseY + 1524635299 * obj.layoutHeight / 2 - (cos * (4 * def.boundsPoints[2 * idx + 1] + drawY) - (drawX + 4 * def.boundsPoints[2 * idx]) * sin >> 14);
				}

				// The fill is drawn only when the component has mask data from getModelData2,
				// using that data's lengths and starts.
				DateUtil dateUtil = obj.getModelData2(ctx, (byte) -42);
				if (null != dateUtil) {
					PolygonRasterizer.drawPolygonB(ctx, scratch, 663640703 * def.polygonFillColour, dateUtil.lengths, dateUtil.starts);
				}

				// A positive dash length draws dashed edges; otherwise the edges are solid lines,
				// masked when a mask is given.
				if (-2102785457 * def.dashLength > 0) {
					for (int idx = 0; idx < scratch.length / 2 - 1; idx++) {
						int startX = scratch[idx * 2];
						int startY = scratch[2 * idx + 1];
						int endX = scratch[(1 + idx) * 2];
						int endY = scratch[2 * (1 + idx) + 1];
						// Each edge's endpoints are ordered by x, or by y when x is equal, so a
						// dash pattern starts from the same end whichever way round the vertices
						// are listed.
						if (endX < startX) {
							int swapX = startX;
							int swapY = startY;
							startX = endX;
							startY = endY;
							endX = swapX;
							endY = swapY;
						} else if (startX == endX && endY < startY) {
							int swapY = startY;
							startY = endY;
							endY = swapY;
						}

						if (null != mask) {
							// Edge idx takes its colour from lineColours at the index held in
							// lineColourIndices[idx], read as an unsigned byte.
							ctx.drawDashedLineMasked(startX, startY, endX, endY, def.lineColours[def.lineColourIndices[idx] & 0xff], 1, mask, baseX, baseY, -2102785457 * def.dashLength, def.dashGap * 663933011, -1713766803 * def.dashOffset);
						} else {
							ctx.drawDashedLine(startX, startY, endX, endY, def.lineColours[def.lineColourIndices[idx] & 0xff], 1, -2102785457 * def.dashLength, 663933011 * def.dashGap, -1713766803 * def.dashOffset);
						}
					}

					// The closing edge from the last vertex back to the first is ordered the same
					// way and takes the last entry of lineColourIndices for its colour.
					int x2 = scratch[scratch.length - 2];
					int y2 = scratch[scratch.length - 1];
					int x1 = scratch[0];
					int y1 = scratch[1];
					if (x1 < x2) {
						int swapX = x2;
						int swapY = y2;
						x2 = x1;
						y2 = y1;
						x1 = swapX;
						y1 = swapY;
					} else if (x1 == x2 && y1 < y2) {
						int swapY = y2;
						y2 = y1;
						y1 = swapY;
					}

					if (mask != null) {
						ctx.drawDashedLineMasked(x2, y2, x1, y1, def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 0xff], 1, mask, baseX, baseY, -2102785457 * def.dashLength, def.dashGap * 663933011, -1713766803 * def.dashOffset);
					} else {
						ctx.drawDashedLine(x2, y2, x1, y1, def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 0xff], 1, -2102785457 * def.dashLength, 663933011 * def.dashGap, def.dashOffset * -1713766803);
					}
				} else if (null != mask) {
					for (int idx = 0; idx < scratch.length / 2 - 1; idx++) {
						ctx.drawLineMasked(scratch[idx * 2], scratch[idx * 2 + 1], scratch[(1 + idx) * 2], scratch[(idx + 1) * 2 + 1], def.lineColours[def.lineColourIndices[idx] & 0xff], 1, mask, baseX, baseY);
					}
					ctx.drawLineMasked(scratch[scratch.length - 2], scratch[scratch.length - 1], scratch[0], scratch[1], def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 0xff], 1, mask, baseX, baseY);
				} else {
					for (int idx = 0; idx < scratch.length / 2 - 1; idx++) {
						ctx.drawPlainLine(scratch[2 * idx], scratch[1 + 2 * idx], scratch[2 * (1 + idx)], scratch[1 + 2 * (idx + 1)], def.lineColours[def.lineColourIndices[idx] & 0xff], 1);
					}
					ctx.drawPlainLine(scratch[scratch.length - 2], scratch[scratch.length - 1], scratch[0], scratch[1], def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 0xff], 1);
				}
			}

			// The icon is drawn only when normalSpriteId is not -1 and getNormalOrHoverSprite
			// returns a sprite.
			SpriteRenderer sprite = null;
			if (81280579 * def.normalSpriteId != -1) {
				sprite = def.getNormalOrHoverSprite(ctx, false, 843330854);

				if (sprite != null) {
					SlotKey.drawMapMarker(obj, mask, baseX, baseY, drawX, drawY, sprite, (byte) 28);
				}
			}

			if (null != def.name) {
				int offsetX = 0;
				if (sprite != null) {
					// The sprite's origin x is passed to drawLabel as an offset; it stays 0
					// without an icon.
					offsetX = sprite.getOriginX();
				}

				MarkupTextRenderer text = MinimapHints.p11Font;
				BitmapFont font = MinimapHints.p11Metrics;
				// fontSize 1 selects the p12 font, 2 the b12 font, and any other value keeps p11.
				if (def.fontSize * 674992195 == 1) {
					text = MinimapHints.p12Font;
					font = MinimapHints.p12Metrics;
				}

				if (674992195 * def.fontSize == 2) {
					text = MinimapHints.b12Font;
					font = MinimapHints.b12Metrics;
				}

				MapLabelDrawer.drawLabel(obj, mask, baseX, baseY, drawX, drawY, offsetX, def.name, text, font, def.labelColour * -954263919, 2068323401);
			}
		}
	}

	/**
	 * Draws a map element the same way as drawMapPolygons, with the same polygon, dash, icon and
	 * label rules.
	 */
	static void drawMapPolygonsAlt(RenderToolkit ctx, ShapeMask mask, ObjectDef obj, int baseX, int baseY, int drawX, int drawY, int id) {
		MapObjectDefinition def = CameraOffsetHolder.objectDefinitions.getMapObjectDefinition(id, -1705284673);

		if (def == null) {
			return;
		}

		if (def.shownOnWorldMap && def.matchesConditionsAlt(TimingUtils.crypto, TimingUtils.crypto, (short) 9222)) {
			if (def.boundsPoints != null) {
				int[] scratch = new int[def.boundsPoints.length];

				for (int idx = 0; idx < scratch.length / 2; idx++) {
					int rotation;
					if (6 == client.cameraModeSetting * 1415091209) {
						rotation = (int) (SceneLoader.renderer.getYaw((byte) 59) * 2607.5945876176133) +
								-910907785 * client.cameraYaw & 0x3fff;
					} else if (1415091209 * client.cameraModeSetting == 5) {
						rotation = (int) client.cameraOrbit & 0x3fff;
					} else {
						rotation = client.cameraYaw * -910907785 + (int) client.cameraOrbit & 0x3fff;
					}

					int sin = AngleMath.sinTable[rotation];
					int cos = AngleMath.cosTable[rotation];
					if (5 != 1415091209 * client.cameraModeSetting) {
						sin = sin * 256 / (-252159237 * client.cameraPitchOffset + 256);
						cos = 256 * cos / (256 + client.cameraPitchOffset * -252159237);
					}

					scratch[2 * idx] = 1520272877 * obj.layoutWidth / 2 + baseX + ((drawY + 4 * def.boundsPoints[1 + idx * 2]) * sin + (4 * def.boundsPoints[2 * idx] + drawX) * cos >> 14);
					scratch[idx * 2 + 1] = baseY + 1524635299 * obj.layoutHeight / 2 - (cos * (4 * def.boundsPoints[2 * idx + 1] + drawY) - (drawX + 4 * def.boundsPoints[2 * idx]) * sin >> 14);
				}

				DateUtil dateUtil = obj.getModelData2(ctx, (byte) -65);
				if (null != dateUtil) {
					PolygonRasterizer.drawPolygonB(ctx, scratch, 663640703 * def.polygonFillColour, dateUtil.lengths, dateUtil.starts);
				}

				if (-2102785457 * def.dashLength > 0) {
					for (int idx = 0; idx < scratch.length / 2 - 1; idx++) {
						int startX = scratch[idx * 2];
						int startY = scratch[2 * idx + 1];
						int endX = scratch[(1 + idx) * 2];
						int endY = scratch[2 * (1 + idx) + 1];
						if (endX < startX) {
							int swapX = startX;
							int swapY = startY;
							startX = endX;
							startY = endY;
							endX = swapX;
							endY = swapY;
						} else if (startX == endX && endY < startY) {
							int swapY = startY;
							startY = endY;
							endY = swapY;
						}

						if (null != mask) {
							ctx.drawDashedLineMasked(startX, startY, endX, endY, def.lineColours[def.lineColourIndices[idx] & 0xff], 1, mask, baseX, baseY, -2102785457 * def.dashLength, def.dashGap * 663933011, -1713766803 * def.dashOffset);
						} else {
							ctx.drawDashedLine(startX, startY, endX, endY, def.lineColours[def.lineColourIndices[idx] & 0xff], 1, -2102785457 * def.dashLength, 663933011 * def.dashGap, -1713766803 * def.dashOffset);
						}
					}

					int x2 = scratch[scratch.length - 2];
					int y2 = scratch[scratch.length - 1];
					int x1 = scratch[0];
					int y1 = scratch[1];
					if (x1 < x2) {
						int swapX = x2;
						int swapY = y2;
						x2 = x1;
						y2 = y1;
						x1 = swapX;
						y1 = swapY;
					} else if (x1 == x2 && y1 < y2) {
						int swapY = y2;
						y2 = y1;
						y1 = swapY;
					}

					if (mask != null) {
						ctx.drawDashedLineMasked(x2, y2, x1, y1, def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 0xff], 1, mask, baseX, baseY, -2102785457 * def.dashLength, def.dashGap * 663933011, -1713766803 * def.dashOffset);
					} else {
						ctx.drawDashedLine(x2, y2, x1, y1, def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 0xff], 1, -2102785457 * def.dashLength, 663933011 * def.dashGap, def.dashOffset * -1713766803);
					}
				} else if (null != mask) {
					for (int idx = 0; idx < scratch.length / 2 - 1; idx++) {
						ctx.drawLineMasked(scratch[idx * 2], scratch[idx * 2 + 1], scratch[(1 + idx) * 2], scratch[(idx + 1) * 2 + 1], def.lineColours[def.lineColourIndices[idx] & 0xff], 1, mask, baseX, baseY);
					}
					ctx.drawLineMasked(scratch[scratch.length - 2], scratch[scratch.length - 1], scratch[0], scratch[1], def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 0xff], 1, mask, baseX, baseY);
				} else {
					for (int idx = 0; idx < scratch.length / 2 - 1; idx++) {
						ctx.drawPlainLine(scratch[2 * idx], scratch[1 + 2 * idx], scratch[2 * (1 + idx)], scratch[1 + 2 * (idx + 1)], def.lineColours[def.lineColourIndices[idx] & 0xff], 1);
					}
					ctx.drawPlainLine(scratch[scratch.length - 2], scratch[scratch.length - 1], scratch[0], scratch[1], def.lineColours[def.lineColourIndices[def.lineColourIndices.length - 1] & 0xff], 1);
				}
			}

			SpriteRenderer sprite = null;
			if (81280579 * def.normalSpriteId != -1) {
				sprite = def.getNormalOrHoverSprite(ctx, false, -702228741);

				if (sprite != null) {
					SlotKey.drawMapMarker(obj, mask, baseX, baseY, drawX, drawY, sprite, (byte) 49);
				}
			}

			if (null != def.name) {
				int offsetX = 0;
				if (sprite != null) {
					offsetX = sprite.getOriginX();
				}

				MarkupTextRenderer text = MinimapHints.p11Font;
				BitmapFont font = MinimapHints.p11Metrics;
				if (def.fontSize * 674992195 == 1) {
					text = MinimapHints.p12Font;
					font = MinimapHints.p12Metrics;
				}

				if (674992195 * def.fontSize == 2) {
					text = MinimapHints.b12Font;
					font = MinimapHints.b12Metrics;
				}

				MapLabelDrawer.drawLabel(obj, mask, baseX, baseY, drawX, drawY, offsetX, def.name, text, font, def.labelColour * -954263919, 2068323401);
			}
		}
	}

	/**
	 * Draws a sprite centred on a point offset drawX/drawY from the component centre, rotated for
	 * the camera, and skips it when the point lies outside the component's reach.
	 */
	static void drawMarkerIcon(ObjectDef obj, ShapeMask mask, int baseX, int baseY, int drawX, int drawY, SpriteRenderer sprite) {
		if (null == sprite) {
			return;
		}

		int angle;
		if (6 == 1415091209 * client.cameraModeSetting) {
			angle = (int) (SceneLoader.renderer.getYaw((byte) 81) * 2607.5945876176133) + client.cameraYaw * -910907785 & 0x3fff;
		} else if (client.cameraModeSetting * 1415091209 == 5) {
			angle = (int) client.cameraOrbit & 0x3fff;
		} else {
			angle = -910907785 * client.cameraYaw + (int) client.cameraOrbit & 0x3fff;
		}

		// The reach is half the larger layout side plus 10: a 150×150 component gives 85, so
		// points with drawX² + drawY² above 7225 are skipped.
		int boundary = Math.max(1520272877 * obj.layoutWidth / 2, 1524635299 * obj.layoutHeight / 2) + 10;
		if (drawY * drawY + drawX * drawX > boundary * boundary) {
			return;
		}

		int sin = AngleMath.sinTable[angle];
		int cos = AngleMath.cosTable[angle];
		if (5 != 1415091209 * client.cameraModeSetting) {
			sin = sin * 256 / (-252159237 * client.cameraPitchOffset + 256);
			cos = 256 * cos / (client.cameraPitchOffset * -252159237 + 256);
		}

		// Same rotation and 14-bit shift as the polygon vertices; rotatedY is subtracted from the
		// centre because screen y grows downward.
		int rotatedX = cos * drawX + drawY * sin >> 14;
		int rotatedY = drawY * cos - drawX * sin >> 14;

		// With a mask the sprite is clipped to it; otherwise it is drawn plainly, centred on the
		// rotated point in both cases.
		if (null != mask) {
			sprite.drawSpriteWithTextureMasked(1520272877 * obj.layoutWidth / 2 + baseX + rotatedX - sprite.getWidth() / 2, 1524635299 * obj.layoutHeight / 2 + baseY - rotatedY - sprite.getHeight() / 2, mask, baseX, baseY);
		} else {
			sprite.drawSpriteDefault(rotatedX + (baseX + 1520272877 * obj.layoutWidth / 2) - sprite.getWidth() / 2, 1524635299 * obj.layoutHeight / 2 + baseY - rotatedY - sprite.getHeight() / 2);
		}
	}

	/**
	 * Draws hint marker index at offset drawX/drawY from the component centre. It returns when the
	 * squared distance is beyond limit. A marker that would leave the map area is replaced by an
	 * edge arrow placed where its direction meets the component's border.
	 */
	static void drawCompassMarker(ObjectDef obj, DateUtil dateUtil, int baseX, int baseY, int drawX, int drawY, int index, long limit) {
		if (drawX * drawX + drawY * drawY > limit) {
			return;
		}

		int angle;
		if (6 == 1415091209 * client.cameraModeSetting) {
			angle = (int) (SceneLoader.renderer.getYaw((byte) 64) * 2607.5945876176133) + -910907785 * client.cameraYaw & 0x3fff;
		} else if (5 == 1415091209 * client.cameraModeSetting) {
			angle = (int) client.cameraOrbit & 0x3fff;
		} else {
			angle = -910907785 * client.cameraYaw + (int) client.cameraOrbit & 0x3fff;
		}

		int sin = AngleMath.sinTable[angle];
		int cos = AngleMath.cosTable[angle];
		if (5 != client.cameraModeSetting * 1415091209) {
			sin = 256 * sin / (256 + -252159237 * client.cameraPitchOffset);
			cos = 256 * cos / (256 + client.cameraPitchOffset * -252159237);
		}

		// Same camera rotation and pitch scaling as drawMarkerIcon.
		int rotatedX = sin * drawY + cos * drawX >> 14;
		int rotatedY = drawY * cos - sin * drawX >> 14;

		SpriteRenderer sprite = MinimapHints.mapMarkerModels[index];
		// getPixelFormat supplies the width and getOriginX the height used to box the sprite.
		int spriteWidth = sprite.getPixelFormat();
		int spriteHeight = sprite.getOriginX();

		// The box is centred horizontally on the rotated point and sits with its bottom edge on
		// it.
		int x1 = 1520272877 * obj.layoutWidth / 2 + rotatedX - spriteWidth / 2;
		int x2 = spriteWidth + x1;
		int y1 = -rotatedY + 1524635299 * obj.layoutHeight / 2 - spriteHeight;
		int y2 = y1 + spriteHeight;

		int offscreen;
		// With mask data the marker counts as off the map when any box corner falls outside its
		// spans.
		if (dateUtil != null) {
			boolean outside = !dateUtil.isInSpan(x1, y1, 1786084577) || !dateUtil.isInSpan(x2, y1, -2144707039) || !dateUtil.isInSpan(x1, y2, -342304675) || !dateUtil.isInSpan(x2, y2, 911599957);
			offscreen = outside ? 1 : 0;
		} else {
			// Without mask data the box may overhang the left and right sides by half its width
			// and the top by up to its height; anything further counts as off the map.
			int minY = spriteHeight;
			int halfWidth = spriteWidth / 2;
			boolean outside = !(y1 > -minY) || !(y2 < obj.layoutHeight * 1524635299) || !(x1 > -halfWidth) || !(x2 < 1520272877 * obj.layoutWidth + halfWidth);
			offscreen = outside ? 1 : 0;
		}

		if (0 != offscreen) {
			// Place an edge arrow where the direction to the target leaves the map area
			double targetAngle = Math.atan2(rotatedX, rotatedY);
			// If the target's direction is steeper than the corner diagonal it meets the top or
			// bottom edge, otherwise a side edge. Example for a 100×60 component: straight up
			// gives edgeAngle with sine 1 and distance 30 (top edge); straight right gives
			// distance 50 (right edge).
			double absAngle = Math.atan2(Math.abs(rotatedX), Math.abs(rotatedY));
			double cornerAngle = Math.atan2(1520272877 * obj.layoutWidth / 2, 1524635299 * obj.layoutHeight / 2);

			double edgeAngle;
			int halfExtent;
			if (absAngle < cornerAngle) {
				edgeAngle = 1.5707963267948966 - targetAngle;
				halfExtent = 1524635299 * obj.layoutHeight / 2;
			} else {
				edgeAngle = targetAngle;
				halfExtent = obj.layoutWidth * 1520272877 / 2;
			}

			// distance is the half extent divided by the sine of edgeAngle, taken as a positive
			// value.
			int distance = Math.abs((int) -(halfExtent * Math.sin(1.5707963267948966) / Math.sin(edgeAngle)));

			SpriteRenderer spriteB = MinimapHints.mapEdgeModels[index];
			// The edge sprite is drawn around the component centre, pushed out by distance and
			// turned by the negated target angle converted to the sprite's rotation units.
			spriteB.drawSpriteRotated(baseX + 1520272877 * obj.layoutWidth / 2.0F + 0.0F, obj.layoutHeight * 1524635299 / 2.0F + baseY - 0.0F, MinimapHints.mapEdgeModels[index].getWidth() / 2.0F, distance, 4096, (int) (65535.0 * (-targetAngle / 6.283185307179586)));
		} else if (dateUtil != null) {
			sprite.drawSpriteWithTextureMasked(baseX + x1, y1 + baseY, dateUtil.shapeMask, baseX, baseY);
		} else {
			sprite.drawSpriteDefault(baseX + x1, y1 + baseY);
		}
	}

	/**
	 * Draws text centred over a point offset drawX/drawY from the component centre. The point is
	 * rotated for the camera, and the text sits offsetY pixels plus its own height above it.
	 * Points beyond half the larger side plus 10 are skipped.
	 */
	static void drawLabelA(ObjectDef obj, ShapeMask mask, int baseX, int baseY, int drawX, int drawY, int offsetY, String text, MarkupTextRenderer renderer, BitmapFont font, int color) {
		int angle;
		if (client.cameraModeSetting * 1415091209 == 6) {
			angle = (int) (SceneLoader.renderer.getYaw((byte) 77) * 2607.5945876176133) + -910907785 * client.cameraYaw & 0x3fff;
		} else if (client.cameraModeSetting * 1415091209 == 5) {
			angle = (int) client.cameraOrbit & 0x3fff;
		} else {
			angle = -910907785 * client.cameraYaw + (int) client.cameraOrbit & 0x3fff;
		}

		int radius = Math.max(obj.layoutWidth * 1520272877 / 2, obj.layoutHeight * 1524635299 / 2) + 10;
		int distanceSq = drawY * drawY + drawX * drawX;
		if (distanceSq > radius * radius) {
			return;
		}

		int sin = AngleMath.sinTable[angle];
		int cos = AngleMath.cosTable[angle];
		if (1415091209 * client.cameraModeSetting != 5) {
			sin = sin * 256 / (256 + -252159237 * client.cameraPitchOffset);
			cos = cos * 256 / (256 + -252159237 * client.cameraPitchOffset);
		}

		int rotatedX = drawY * sin + drawX * cos >> 14;
		int rotatedY = drawY * cos - sin * drawX >> 14;

		// Width and height are measured with a wrap width of 100, matching the layout used for
		// drawing.
		int textWidth = font.measureMaxLineWidth(text, 100, null, (byte) 0);
		int textHeight = font.getTextHeightAlt(text, 100, 0, null, (byte) 60);

		int textX = rotatedX - textWidth / 2;
		// The text is drawn only when its left edge lies within one full component width of the
		// centre and the point within one full height; otherwise nothing is drawn.
		if (textX >= -(obj.layoutWidth * 1520272877) && textX <= 1520272877 * obj.layoutWidth) {
			if (rotatedY >= -(1524635299 * obj.layoutHeight) && rotatedY <= obj.layoutHeight * 1524635299) {
				renderer.drawWrappedTextDefault(text, 1520272877 * obj.layoutWidth / 2 + (baseX + textX), obj.layoutHeight * 1524635299 / 2 + baseY - rotatedY - offsetY - textHeight, textWidth, 50, color, 0, 1, 0, 0, null, null, mask, baseX, baseY, 1867230032);
			}
		}
	}

	/**
	 * Draws a label exactly as drawLabelA does.
	 */
	static void drawLabelB(ObjectDef obj, ShapeMask mask, int baseX, int baseY, int drawX, int drawY, int offsetY, String text, MarkupTextRenderer renderer, BitmapFont font, int color) {
		int angle;
		if (client.cameraModeSetting * 1415091209 == 6) {
			angle = (int) (SceneLoader.renderer.getYaw((byte) 57) * 2607.5945876176133) + -910907785 * client.cameraYaw & 0x3fff;
		} else if (client.cameraModeSetting * 1415091209 == 5) {
			angle = (int) client.cameraOrbit & 0x3fff;
		} else {
			angle = -910907785 * client.cameraYaw + (int) client.cameraOrbit & 0x3fff;
		}

		int radius = Math.max(obj.layoutWidth * 1520272877 / 2, obj.layoutHeight * 1524635299 / 2) + 10;
		int distanceSq = drawY * drawY + drawX * drawX;
		if (distanceSq > radius * radius) {
			return;
		}

		int sin = AngleMath.sinTable[angle];
		int cos = AngleMath.cosTable[angle];
		if (1415091209 * client.cameraModeSetting != 5) {
			sin = sin * 256 / (256 + -252159237 * client.cameraPitchOffset);
			cos = cos * 256 / (256 + -252159237 * client.cameraPitchOffset);
		}

		int rotatedX = drawY * sin + drawX * cos >> 14;
		int rotatedY = drawY * cos - sin * drawX >> 14;

		int textWidth = font.measureMaxLineWidth(text, 100, null, (byte) 0);
		int textHeight = font.getTextHeightAlt(text, 100, 0, null, (byte) 37);

		int textX = rotatedX - textWidth / 2;
		if (textX >= -(obj.layoutWidth * 1520272877) && textX <= 1520272877 * obj.layoutWidth) {
			if (rotatedY >= -(1524635299 * obj.layoutHeight) && rotatedY <= obj.layoutHeight * 1524635299) {
				renderer.drawWrappedTextDefault(text, 1520272877 * obj.layoutWidth / 2 + (baseX + textX), obj.layoutHeight * 1524635299 / 2 + baseY - rotatedY - offsetY - textHeight, textWidth, 50, color, 0, 1, 0, 0, null, null, mask, baseX, baseY, -189258576);
			}
		}
	}

	/**
	 * Draws the blinking hint markers from client.effects. Here baseX/baseY are the view position
	 * and drawX/drawY the component origin, and they are handed to drawCompassMarker in that
	 * order.
	 */
	static void drawHintArrows(int baseX, int baseY, ObjectDef obj, DateUtil dateUtil, int drawX, int drawY) {
		ModelCache[] entries = client.effects;
		for (int idx = 0; idx < entries.length; idx++) {
			ModelCache entry = entries[idx];
			// Null entries and those whose kind reads 0 are skipped, and all entries are skipped
			// when frameCounter % 20 is 10..19, so markers show for 10 frames out of every 20.
			if (null == entry || 757792979 * entry.originY == 0 || client.frameCounter % 20 >= 10) {
				continue;
			}

			// Kind 1 follows an npc looked up by key in npcList; the limit of 360000 is a distance
			// of 600 in the same units.
			if (757792979 * entry.originY == 1) {
				ObjectNode player = (ObjectNode) client.npcList.takeByKey(entry.width * -713420169);
				if (null != player) {
					Vector3 position = ((PlayerNpc) player.value).getTransform().translation;
					drawCompassMarker(obj, dateUtil, drawX, drawY, (int) position.x / 128 - baseX / 128, (int) position.z / 128 - baseY / 128, 187651275 * entry.offsetY, 360000L);
				}
			}

			if (entry.originY * 757792979 == 2) {
				int cx = -855342625 * entry.targetX / 128 - baseX / 128;
				int cy = 1787909613 * entry.targetY / 128 - baseY / 128;
				// Kind 2 marks a fixed spot, with a limit of its range times 128, squared: a range
				// of 10 gives 1280² = 1638400.
				long dimension = 406043811 * entry.range << 7;
				drawCompassMarker(obj, dateUtil, drawX, drawY, cx, cy, entry.offsetY * 187651275, dimension * dimension);
			}

			// Kind 10 follows a player by index, checked against the players array bounds first.
			if (entry.originY * 757792979 == 10 && entry.width * -713420169 >= 0 && entry.width * -713420169 < client.players.length) {
				Player target = client.players[entry.width * -713420169];
				if (null != target) {
					Vector3 position = target.getTransform().translation;
					drawCompassMarker(obj, dateUtil, drawX, drawY, (int) position.x / 128 - baseX / 128, (int) position.z / 128 - baseY / 128, 187651275 * entry.offsetY, 360000L);
				}
			}
		}
	}

	/**
	 * Draws a dot for each player in the high-priority index list, skipping null or modelless
	 * players, hidden ones, the local player and players on another level. The dot style comes
	 * from the first rule that matches.
	 */
	static void drawNpcIcons(int baseX, int baseY, ObjectDef obj, ShapeMask mask, int drawX, int drawY) {
		int count = -1022106177 * MobSyncDecoder.highPriorityCount;
		int[] indices = MobSyncDecoder.highPriorityIndices;
		for (int idx = 0; idx < count; idx++) {
			Player current = client.players[indices[idx]];
			if (null == current || !current.hasModelInt(-1711866494) || current.hidden || ComponentLoader.localPlayer == current || ComponentLoader.localPlayer.level != current.level) {
				continue;
			}

			Vector3 position = current.getTransform().translation;
			// Offsets are world position / 128 minus view / 128, each divided separately.
			int dx = (int) position.x / 128 - baseX / 128;
			int dy = (int) position.z / 128 - baseY / 128;

			int isFriend = 0;
			for (int f = 0; f < -1754808429 * client.friendCount; f++) {
				FriendListEntry friend = client.friends[f];
				// A name match counts only when the friend's world (pendingTimeout) is not zero.
				if (current.name.equals(friend.name) && 0 != friend.pendingTimeout * 1655686121) {
					isFriend = 1;
					break;
				}
			}

			int inClan = 0;
			for (int m = 0; m < -933813925 * LocDefinitionLoader.loadCount; m++) {
				if (current.name.equals(ConditionSet.chatEntries[m].name)) {
					inClan = 1;
					break;
				}
			}

			int sameTeam = 0;
			// A team counts only when both team ids are non-zero and equal.
			if (ComponentLoader.localPlayer.teamId * -1577670539 != 0 && 0 != current.teamId * -1577670539) {
				if (-1577670539 * ComponentLoader.localPlayer.teamId == -1577670539 * current.teamId) {
					sameTeam = 1;
				}
			}

			// Order of precedence: an override npc type that is hittable (dot 1), highlighted (dot
			// 6), same team (dot 4), flagged (dot 7), friend (dot 3), chat list match (dot 5),
			// else dot 2.
			if (current.appearance.overrideId * -1812611881 != -1 && AnimationLoader.npcTypes.get(current.appearance.overrideId * -1812611881, (byte) -16).isHittable) {
				SlotKey.drawMapMarker(obj, mask, drawX, drawY, dx, dy, MinimapHints.mapDotModels[1], (byte) 49);
			} else if (current.highlightedDot) {
				SlotKey.drawMapMarker(obj, mask, drawX, drawY, dx, dy, MinimapHints.mapDotModels[6], (byte) 65);
			} else if (sameTeam != 0) {
				SlotKey.drawMapMarker(obj, mask, drawX, drawY, dx, dy, MinimapHints.mapDotModels[4], (byte) 73);
			} else if (current.flagged) {
				SlotKey.drawMapMarker(obj, mask, drawX, drawY, dx, dy, MinimapHints.mapDotModels[7], (byte) 39);
			} else if (isFriend != 0) {
				SlotKey.drawMapMarker(obj, mask, drawX, drawY, dx, dy, MinimapHints.mapDotModels[3], (byte) 120);
			} else if (inClan != 0) {
				SlotKey.drawMapMarker(obj, mask, drawX, drawY, dx, dy, MinimapHints.mapDotModels[5], (byte) 68);
			} else {
				SlotKey.drawMapMarker(obj, mask, drawX, drawY, dx, dy, MinimapHints.mapDotModels[2], (byte) 105);
			}
		}
	}

	/**
	 * Draws a marker for each npc in the index list that is visible, on the local player's level,
	 * drawn on the minimap and hittable. It uses its map element when one is set and dot 1
	 * otherwise.
	 */
	static void drawPlayerIcons(RenderToolkit ctx, int baseX, int baseY, ObjectDef obj, ShapeMask mask, int drawX, int drawY) {
		for (int idx = 0; idx < client.npcIndexCount * -640536251; idx++) {
			ObjectNode player = (ObjectNode) client.npcList.takeByKey(client.npcIndices[idx]);
			if (null != player) {
				PlayerNpc target = (PlayerNpc) player.value;
				if (target.isVisible((byte) 1) && target.level == ComponentLoader.localPlayer.level) {
					Widget modelDef = target.definition;
					// A definition with multiLocIds is replaced by its resolved variant, which may
					// be null, and a null variant draws nothing.
					if (null != modelDef && null != modelDef.multiLocIds) {
						modelDef = modelDef.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
					}

					if (null != modelDef && modelDef.drawnOnMinimap && modelDef.isHittable) {
						Vector3 position = target.getTransform().translation;
						int dx = (int) position.x / 128 - baseX / 128;
						int dy = (int) position.z / 128 - baseY / 128;

						if (-602413103 * modelDef.mapElementId != -1) {
							SynthSound.drawMapElement(ctx, mask, obj, drawX, drawY, dx, dy, modelDef.mapElementId * -602413103, -1293268013);
						} else {
							SlotKey.drawMapMarker(obj, mask, drawX, drawY, dx, dy, MinimapHints.mapDotModels[1], (byte) 88);
						}
					}
				}
			}
		}
	}

	/**
	 * Draws npc markers the same way as drawPlayerIcons.
	 */
	static void drawPlayerIconsAlt(RenderToolkit ctx, int baseX, int baseY, ObjectDef obj, ShapeMask mask, int drawX, int drawY) {
		for (int idx = 0; idx < client.npcIndexCount * -640536251; idx++) {
			ObjectNode player = (ObjectNode) client.npcList.takeByKey(client.npcIndices[idx]);
			if (null != player) {
				PlayerNpc target = (PlayerNpc) player.value;
				if (target.isVisible((byte) 1) && target.level == ComponentLoader.localPlayer.level) {
					Widget modelDef = target.definition;
					if (null != modelDef && null != modelDef.multiLocIds) {
						modelDef = modelDef.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
					}

					if (null != modelDef && modelDef.drawnOnMinimap && modelDef.isHittable) {
						Vector3 position = target.getTransform().translation;
						int dx = (int) position.x / 128 - baseX / 128;
						int dy = (int) position.z / 128 - baseY / 128;

						if (-602413103 * modelDef.mapElementId != -1) {
							SynthSound.drawMapElement(ctx, mask, obj, drawX, drawY, dx, dy, modelDef.mapElementId * -602413103, -1852568586);
						} else {
							SlotKey.drawMapMarker(obj, mask, drawX, drawY, dx, dy, MinimapHints.mapDotModels[1], (byte) 119);
						}
					}
				}
			}
		}
	}

	/**
	 * Draws text exactly as drawLabelA does.
	 */
	static void drawOverheadText(ObjectDef obj, ShapeMask mask, int baseX, int baseY, int drawX, int drawY, int offsetY, String text, MarkupTextRenderer renderer, BitmapFont font, int color) {
		int angle;
		if (client.cameraModeSetting * 1415091209 == 6) {
			angle = (int) (SceneLoader.renderer.getYaw((byte) 54) * 2607.5945876176133) + -910907785 * client.cameraYaw & 0x3fff;
		} else if (client.cameraModeSetting * 1415091209 == 5) {
			angle = (int) client.cameraOrbit & 0x3fff;
		} else {
			angle = -910907785 * client.cameraYaw + (int) client.cameraOrbit & 0x3fff;
		}

		int radius = Math.max(obj.layoutWidth * 1520272877 / 2, obj.layoutHeight * 1524635299 / 2) + 10;
		int distanceSq = drawY * drawY + drawX * drawX;
		if (distanceSq > radius * radius) {
			return;
		}

		int sin = AngleMath.sinTable[angle];
		int cos = AngleMath.cosTable[angle];
		if (1415091209 * client.cameraModeSetting != 5) {
			sin = sin * 256 / (256 + -252159237 * client.cameraPitchOffset);
			cos = cos * 256 / (256 + -252159237 * client.cameraPitchOffset);
		}

		int rotatedX = drawY * sin + drawX * cos >> 14;
		int rotatedY = drawY * cos - sin * drawX >> 14;

		int textWidth = font.measureMaxLineWidth(text, 100, null, (byte) 0);
		int textHeight = font.getTextHeightAlt(text, 100, 0, null, (byte) 3);

		int textX = rotatedX - textWidth / 2;
		if (textX >= -(obj.layoutWidth * 1520272877) && textX <= 1520272877 * obj.layoutWidth) {
			if (rotatedY >= -(1524635299 * obj.layoutHeight) && rotatedY <= obj.layoutHeight * 1524635299) {
				renderer.drawWrappedTextDefault(text, 1520272877 * obj.layoutWidth / 2 + (baseX + textX), obj.layoutHeight * 1524635299 / 2 + baseY - rotatedY - offsetY - textHeight, textWidth, 50, color, 0, 1, 0, 0, null, null, mask, baseX, baseY, -1030581829);
			}
		}
	}

	/**
	 * Copies length bytes starting at offset from a byte[] or ByteBuffer. It returns null for null
	 * and throws IllegalArgumentException for any other type.
	 */
	public static byte[] asByteArray(Object o, int offset, int length, int unused) {
		if (o == null) {
			return null;
		}

		if (o instanceof byte[]) {
			byte[] bytes = (byte[]) o;
			// Arrays.copyOfRange pads with zeros if offset + length runs past the array, and
			// throws if offset is negative or beyond the array's length.
			return Arrays.copyOfRange(bytes, offset, offset + length);
		} else if (o instanceof ByteBuffer) {
			ByteBuffer buffer = (ByteBuffer) o;
			byte[] bytes = new byte[length];
			// The buffer's position is moved to offset and ends at offset + length, so the
			// caller's buffer is left at that position.
			buffer.position(offset);
			buffer.get(bytes, 0, length);
			return bytes;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * The directory is assigned before the existence check, so a failing call still leaves it set.
	 * CacheFiles.ready is set only once the check passes.
	 */
	static void setCacheDirectory(File directory, int ignored) {
		CacheFiles.cacheDirectory = directory;
		if (!CacheFiles.cacheDirectory.exists()) {
			throw new RuntimeException("");
		}
		CacheFiles.ready = true;
	}

	/**
	 * Pops the top int from the script stack; when it is zero, script.priority advances by the
	 * operand stored at the current priority index.
	 */
	static final void branchIfZero(ScriptState script, int ignored) {
		if (script.intStack[(script.intStackPointer -= -907097457) * 699208815] == 0) {
			script.priority += script.intOperands[script.priority * -630397633] * -829191489;
		}
	}

	/**
	 * Resets frame state through QueueIterator; the script argument is not read.
	 */
	static final void resetScriptOutput(ScriptState script, int ignored) {
		QueueIterator.resetFrameState((byte) 2);
	}

	/**
	 * Pops a param id and reads that param from the current object, taken from altCursor when the
	 * script is paused. A string param pushes its value, or the param's default string, onto the
	 * object stack; any other pushes an int onto the int stack.
	 */
	static final void pushFieldValue(ScriptState script, byte ignored) {
		ObjectDef objDef = (script.paused ? script.altCursor : script.cursor).currentObject;
		int paramId = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
		ParamEntry paramEntry = ClientStateController.paramEntryLoader.getParamDefinition(paramId, -1120634351);
		if (paramEntry.isString((byte) 45)) {
			script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = objDef.getParamString(paramId, paramEntry.defaultString, (byte) 76);
		} else {
			script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = objDef.getParamInt2(paramId, 365918219 * paramEntry.defaultValue, 699208815);
		}
	}

	/**
	 * Pops one int from the script stack into the object's mouseOverCursor.
	 */
	static final void popIntToField(ObjectDef objType, FrameSet skinList, ScriptState script, int ignored) {
		objType.mouseOverCursor = script.intStack[(script.intStackPointer -= -907097457) * 699208815] * -1495468623;
	}

	/**
	 * Pops a string, drops its last character when Counter.popIntArgs returns non-null for it,
	 * builds the object's keyHandler from the result, and marks the object as having event
	 * handlers.
	 */
	static final void popStringToField(ObjectDef objType, FrameSet skinList, ScriptState script, int ignored) {
		String value = (String) script.objectStack[(script.objectStackPointer -= 1241736361) * 157384601];
		if (Counter.popIntArgs(value, script, (byte) 61) != null) {
			value = value.substring(0, value.length() - 1);
		}

		objType.keyHandler = ClientStateController.buildScriptArgs(value, script, -601324827);
		objType.hasEventHandlers = true;
	}

	/**
	 * Pushes the raw value from the client's settings variables onto the int stack.
	 */
	static final void pushCurrentStat(ScriptState script, byte ignored) {
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.variables.getRawValue((byte) 27);
	}

	/**
	 * Feeds startup arguments to the console. With more than one argument, each is run as a
	 * console command in turn until one starts with pause. A single argument is only appended to
	 * the input text, and an empty array fails on args[0].
	 */
	static void handleStartupArgs(String[] args, int ignored) {
		if (args.length > 1) {
			for (int idx = 0; idx < args.length; idx++) {
				// The pause length is read after the first 6 characters: "pause 3" gives 3.
				// Anything that does not parse, including a bare "pause", keeps 5.
				if (args[idx].startsWith("pause")) {
					int time = 5;

					try {
						time = Integer.parseInt(args[idx].substring(6));
					} catch (Exception ignored2) {
					}

					LocationDefinition.addChatLogLine("Pausing for " + time + " seconds...", -2031312435);
					ConsoleState.scriptLines = args;
					// The arguments and the index after the pause are recorded. pauseUntil is set
					// to the clock plus 1000 times the seconds, and the remaining arguments are
					// not run here.
					ConsoleState.scriptIndex = -1394545953 * (1 + idx);

					ConsoleState.pauseUntil = (Clock.currentTimeAdjusted() + 1000 * time) * -3603235387694079527L;
					return;
				}

				ConsoleState.inputText = args[idx];
				ConsoleCommands.executeInput(false, -1738008104);
			}
		} else {
			// The caret moves by the appended length, so it stays at the end of the input.
			ConsoleState.inputText = ConsoleState.inputText + args[0];
			ConsoleState.caretPos += args[0].length() * -1781712185;
		}
	}

	/**
	 * Creates an undecorated-size, non-resizable frame and hands it to the controller for
	 * full-screen use. A refresh rate of 0 first picks the highest rate among the controller's
	 * modes that match mode and width, and bitDepth too unless it is 0. It returns null when the
	 * mode list is null or nothing matches.
	 */
	public static Frame createFullScreenFrame(FullScreenController controller, int mode, int width, int refreshRate, int bitDepth, byte ignored) {
		if (0 == refreshRate) {
			CoordBox[] modes = EntityMatcher.decodeEntries(controller, (byte) 53);
			if (modes == null) {
				return null;
			}

			int best = 0;
			for (int idx = 0; idx < modes.length; idx++) {
				if (-923075615 * modes[idx].originZ == mode && width == -2038264259 * modes[idx].originX && (0 == bitDepth || -823527423 * modes[idx].index == bitDepth)) {
					// The first match is taken whatever its rate; later matches replace it only
					// with a higher rate.
					if (best == 0 || 1869280135 * modes[idx].originY > refreshRate) {
						refreshRate = 1869280135 * modes[idx].originY;
						best = 1;
					}
				}
			}

			if (best == 0) {
				return null;
			}
		}

		Frame frame = new Frame("Acme Full Screen");
		frame.setResizable(false);
		controller.enterFullScreen(frame, mode, width, refreshRate, bitDepth, 448578273);
		return frame;
	}
}
