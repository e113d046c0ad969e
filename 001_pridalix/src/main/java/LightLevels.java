/*
 * Supplies red, green, blue and alpha light levels as 0 to 1 fractions of the current brightness
 * setting, and holds unrelated static helpers: one reads a file prefix into a buffer, one clears
 * shared scene and shade state, one draws a fitted world map overview with a view box and markers,
 * and one decodes location data from an archive. The light getters read GameSettings.current on
 * every call. The static helpers keep no state of their own and only read or reset fields of other
 * classes.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class LightLevels implements LightLevelSource {

	EffectManager2 effectManager;

	@Override
	public float getLightAlpha(int dummy) {
		// Each getter divides a 0 to 255 brightness value by 255, so 255 gives 1.0 and 0 gives
		// 0.0. The argument is ignored.
		return (float) GameSettings.current.brightness.getValue((byte) 74) / 255.0F;
	}

	@Override
	public float getLightRed() {

		return (float) GameSettings.current.brightness.getValue((byte) 31) / 255.0F;
	}

	LightLevels(EffectManager2 effectManager) {
		this.effectManager = effectManager;
	}

	@Override
	public float getLightBlue() {
		return (float) GameSettings.current.brightness.getValue((byte) 61) / 255.0F;
	}

	@Override
	public float getLightGreen() {
		return (float) GameSettings.current.brightness.getValue((byte) 20) / 255.0F;
	}

	/**
	 * The parameter named offset is the byte count. readFully fills data from index 0 with exactly
	 * that many bytes, so data must hold at least offset bytes.
	 */
	static void readFile(File file, byte[] data, int offset, byte dummy) throws IOException {
		DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			stream.readFully(data, 0, offset);
		} catch (EOFException eofexception) {
			// a shorter file leaves the rest of the buffer untouched
		} finally {
			// Closing in finally releases the file even when a read throws something other than
			// EOFException, which still propagates to the caller.
			stream.close();
		}
	}

	/**
	 * Nulls the shared tables and handlers and clears both caches, so the code that uses them must
	 * rebuild them before their next use.
	 */
	public static void resetGameState(byte dummy) {
		TriangleShadeTables2.entryCache.clear(989129398);
		TriangleShadeTables2.entryList.clear(159155876);
		ActorStep.steps = null;
		TriangleShadeTables2.tables = null;
		ScriptOps2.handlers = null;
		TriangleShadeTables2.shades = null;
		SceneCache.entries = null;
		TriangleShadeTables2.loadedVersion = -1581714803;
		TriangleShadeTables2.viewWidthSum = 0;
		TriangleShadeTables2.viewHeightSum = 0;
		ModelFactory.current = null;
		ScenePreloader.requestedId = 431164367;
		ScenePreloader.viewTimer = -2051708015;
		if (TriangleShadeTables2.viewportOverridden) {
			client.zoomMinimum = RenderHelper.defaultZoomMinimum;
			client.zoomMaximum = ResolveMode.defaultZoomMaximum;
			client.fovMinimum = LightingConfig.defaultFovMinimum;
			client.fovMaximum = ClientReset.defaultFovMaximum;
			// Clearing the flag makes a second reset leave the zoom and field of view limits as
			// they are.
			TriangleShadeTables2.viewportOverridden = false;
		}
	}

		static final void drawMinimap(RenderContext2 ctx, int x, int y, int width, int height, byte dummy) {
			ctx.setClip(x, y, x + width, y + height);
			ctx.fillRectangle(x, y, width, height, 0xff000000, -163043173);
			// Below the load threshold the box stays cleared to the solid fill.
			if (WorldMap.loadState * 2059861179 >= 100) {
				// keep the map's aspect ratio inside the given box
				float aspect = (float) WorldMap.mapHeight / (float) WorldMap.mapWidth;
				int viewWidth = width;
				int viewHeight = height;
				if (aspect < 1.0F) {
					// Example: a 100 by 100 box and a 400 by 200 map give aspect 0.5, so
					// viewHeight is 50, and y then moves down by 25 to centre it.
					viewHeight = (int) ((float) width * aspect);
				} else {
					viewWidth = (int) ((float) height / aspect);
				}

				x += (width - viewWidth) / 2;
				y += (height - viewHeight) / 2;
				// The rendered map is cached as a sprite and is redrawn only when the fitted size
				// changes.
				if (WorldMapOverview.sprite == null || WorldMapOverview.sprite.getWidth() != viewWidth
						|| WorldMapOverview.sprite.getHeight() != viewHeight) {
					WorldMap.activeCache = WorldMap.cache;
					// Top and bottom are swapped (originY plus mapHeight first), so map y grows
					// upward on screen.
					WorldMap.setView(WorldMap.originX, WorldMap.originY + WorldMap.mapHeight,
							WorldMap.originX + WorldMap.mapWidth, WorldMap.originY, x, y, viewWidth + x,
							y + viewHeight);
					WorldMap.render(ctx, false, false, client.worldMapDetail, true);
					ctx.flush();
					WorldMapOverview.sprite = ctx.createSprite(x, y, viewWidth, viewHeight, true);
				}

				WorldMapOverview.sprite.draw(x, y);
				int boxWidth = viewWidth * (1457980303 * InterfaceTextRenderer.pendingCount) / MinimapController.mapWidth;
				int boxHeight = viewHeight * (415667185 * TextureFormat.viewportHeight) / WorldMap.mapHeight;
				int boxX = viewWidth * (-1231522941 * Dispatcher.sharedCounter) / WorldMap.mapWidth + x;
				// The box is measured from the bottom edge of the view to match the flipped
				// vertical axis.
				int boxY = y + viewHeight - viewHeight * (-1287192101 * BufferWriter.viewportY) / MinimapController.mapHeight - boxHeight;
				int boxColor = -1996554240;
				if (client.activeScene == GameVariant.ALTERNATE) {
					boxColor = -1996488705;
				}

				ctx.fillRect(boxX, boxY, boxWidth, boxHeight, boxColor, 1);
				ctx.drawRect(boxX, boxY, boxWidth, boxHeight, boxColor, 0);

				for (SeededNode marker = (SeededNode) WorldMap.markers
						.head(-739597389); marker != null; marker = (SeededNode) WorldMap.markers
								.next(-1170750273)) {
					ObjectDefinition5 definition = WorldMap.definitions.get(-1984453913 * marker.seed,
							-960675604);
					if (CodeEnum.isEligibleForDisplay(definition, -1729231965)) {
						// A style set for this marker's own seed takes priority over the style for
						// its definition's type, and markers with neither are skipped.
						ScriptOpHandlers handler = (ScriptOpHandlers) WorldMap.markerStylesById.get(marker.seed * -1984453913);
						if (handler == null) {
							handler = (ScriptOpHandlers) WorldMap.markerStylesByType.get(1900923869 * definition.ambientVolume);
						}

						if (handler != null) {
							int alpha;
							// The alpha is worked out in two ways, depending on whether the
							// style's height is above half the zoom level.
							if (713488763 * handler.cachedHeight > -863379623 * MinimapController.zoomLevel / 2) {
								alpha = (-1118471769 * WorldMap.markerMaxTicks - 1551008133 * handler.cachedHeight)
										/ (-863379623 * WorldMap.markerMaxTicks);
							} else {
								alpha = 1551008133 * handler.cachedHeight / (WorldMap.markerMaxTicks * -863379623);
							}

							int markerX = -1059101637 * marker.columnCount * viewWidth / WorldMap.mapWidth + x;
							int markerY = y + (WorldMap.mapHeight - marker.scale * -1788275357) * viewHeight
									/ WorldMap.mapHeight;
							int markerColor = 16776960;
							// Each marker is a 4 by 4 square centred on its scaled map position,
							// with the alpha in the top byte of the colour.
							ctx.fillRectangle(markerX - 2, markerY - 2, 4, 4, markerColor | alpha << 24, -1688611266);
						}
					}
				}

				// Runs after every drawn frame that gets past the load check, not only when the
				// sprite is rebuilt.
				WorldMap.cache.removeExpired(5, -1833437781);
			}
		}

	
	static LocationData loadLocationData(IndexedArchive cacheIndex, int id, int xteaKey, byte dummy) {
		PacketBuffer buffer = new PacketBuffer(cacheIndex.method4327(id, xteaKey, (byte) 1));

		// Fields are read in a fixed stream order, and Java evaluates these arguments from left to
		// right, so their order must match the encoding. A flag byte counts as true only when it
		// equals 1.
		LocationData data = new LocationData(xteaKey, buffer.readString(), buffer.readString(),
				buffer.readInt(496379828), buffer.readInt(518776209), buffer.readUnsignedByte((byte) -117) == 1,
				buffer.readUnsignedByte((byte) -49), buffer.readUnsignedByte((byte) -94));

		// The entry count is one unsigned byte, so there are at most 255 entries. Each entry is
		// one byte followed by eight unsigned shorts.
		int count = buffer.readUnsignedByte((byte) -15);

		for (int index = 0; index < count; index++) {
			data.entries.addLast(
					new LocationEntry(buffer.readUnsignedByte((byte) -68), buffer.readUnsignedShort(-2048282431), buffer.readUnsignedShort(-936895167),
							buffer.readUnsignedShort(-1392952692), buffer.readUnsignedShort(-1501433369), buffer.readUnsignedShort(-1908785969),
							buffer.readUnsignedShort(-1580164656), buffer.readUnsignedShort(-2005913735), buffer.readUnsignedShort(-1577526204)),
					-2076503024);
		}

		// Bounds are worked out once, after all entries are added.
		data.recalculateBoundsIndexed(-1230922933);
		return data;
	}
}
