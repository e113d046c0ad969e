public class InterfaceTextEffect extends ClientEffect {

	int labelIndex;
	String labelText;
	
	@Override
	public void onActionC(int i) {
		// -1 means no interface is open, and then the text is not applied.
		if (client.actionCode * 1065175653 != -1)
			ClientState.setInterfaceText(1065175653 * client.actionCode, labelText, labelIndex * -2088611603, 1245028009);
	}
	
	@Override
	public void onActionA() {
		if (client.actionCode * 1065175653 != -1)
			ClientState.setInterfaceText(1065175653 * client.actionCode, labelText, labelIndex * -2088611603, 1392134661);
	}
	
	InterfaceTextEffect(Buffer buffer) {
		super(buffer);
		// labelText is read before labelIndex, matching the encoded order.
		labelText = buffer.readString(-217825197);
		labelIndex = buffer.readUnsignedByte(-1632537570) * -1352889115;
	}


	@Override
	public void onActionB() {
		if (client.actionCode * 1065175653 != -1)
			ClientState.setInterfaceText(1065175653 * client.actionCode, labelText, labelIndex * -2088611603, 1582056551);
	}



	// Advances the map loading process by one stage per call
	static final void loadMapRegion(RenderContext2 renderContext,
			ConfigCache configCache, byte i) {
		// Stage 100 means loading has finished; without a current area there is nothing to load.
		if (100 != 2059861179 * MinimapController.loadStage
				&& WorldMap.currentArea != null) {
			Clock.update(797784268);
			Clock.update(797784268);
			if (MinimapController.loadStage * 2059861179 < 10) {
				// Font files are requested on each call but their results are not checked here;
				// only stage 70 and above waits for them.
				for (int row = 0; row < WorldMap.fonts.length; row++) {
					for (int col = 0; col < (WorldMap.fonts)[row].length; col++) {
						DefaultMenuSprite.spriteArchive
								.isFileReadyAlt(
										(WorldMap.fontConfig.fontIds)[row][col],
										1836070590);
						Location.fontArchive
								.isFileReadyAlt(
										(WorldMap.fontConfig.fontIds)[row][col],
										1486400649);
					}
				}
				if (!WorldMap.mapArchive
						.isGroupNamedReady(
								WorldMap.currentArea.name,
								-1475992009)) {
					// While the map group downloads, the stage tracks completion divided by 10, so
					// it stays below 10: a completion of 45 gives stage 4.
					MinimapController.loadStage = (ArchiveRegistry.worldMapArchive.getNamedCompletion(
							WorldMap.currentArea.name, (byte) 1)
							/ 10 * 1393158259);
					return;
				}
				WorldMap.loadStage = 1046680702;
			}
			if (2059861179 * MinimapController.loadStage == 10) {
				// The origin is rounded down to a multiple of 64, and the size reaches the end of
				// the block holding the maximum: minX 3210 and maxX 3300 give originX 3200 and
				// width 128.
				WorldMap.originX = (WorldMap.currentArea.minX
						* -874872073 >> 6 << 6);
				WorldMap.originY = (WorldMap.currentArea.minY
						* 922966291 >> 6 << 6);
				WorldMap.width = (64 + (WorldMap.currentArea.maxX
						* 1665315579 >> 6 << 6) - WorldMap.originX);
				WorldMap.height = (64 + (WorldMap.currentArea.maxY
						* 19093567 >> 6 << 6) - WorldMap.originY);
				int[] is = new int[3];
				int mapX = -1;
				int mapY = -1;
				Vector3 position = (ComponentLoader.localPlayer
						.getTransform().position);
				TileCoord base = (client.world
						.getRegionBase((byte) -13));
				// Shifting right by 9 turns a scene coordinate into a tile: 5120 becomes tile 10.
				if (WorldMap.currentArea.projectToMap(
						ComponentLoader.localPlayer.plane,
						(base.localX * 1288271395
								+ ((int) (position.x) >> 9)),
						((int) (position.z) >> 9) + base.localY * -1358567155,
						is, (byte) 19)) {
					// mapX and mapY stay -1 if projection fails, which then fails the bounds test
					// below.
					mapX = is[1] - WorldMap.originX;
					mapY = is[2] - WorldMap.originY;
				}
				if (!WorldMap.focusRequested && mapX >= 0
						&& mapX < WorldMap.width && mapY >= 0
						&& mapY < WorldMap.height) {
					// The jitter lies in -5 to +4, since the cast yields 0 to 9.
					mapX += (int) (Math.random() * 10.0) - 5;
					mapY += (int) (Math.random() * 10.0) - 5;
					RsaHandshakeReader.loadStatus = mapX * 2134321423;
					RequirementCondition.sharedCounter = (mapY * -1234812757);
				} else if (MinimapController.pendingObjectId * 1209100671 != -1
						&& (-1 != (MinimapController.pendingTargetIndex
								* -449649657))) {
					// A pending object focus is used once, and its fields and focusRequested are
					// reset afterwards.
					WorldMap.currentArea.projectTile(
							(MinimapController.pendingObjectId * 1209100671),
							(MinimapController.pendingTargetIndex * -449649657), is,
							(byte) -30);
					if (null != is) {
						RsaHandshakeReader.loadStatus = ((is[1] - WorldMap.originX) * 2134321423);
						RequirementCondition.sharedCounter = ((is[2] - WorldMap.originY) * -1234812757);
					}
					WorldMap.pendingTargetIndex = -23022007;
					WorldMap.pendingObjectId = 669755777;
					WorldMap.focusRequested = false;
				} else {
					// defaultPosition packs x above bit 14 and y in the low 14 bits, so (3200 <<
					// 14) | 3200 decodes to 3200, 3200.
					WorldMap.currentArea
							.projectTile(((WorldMap.currentArea.defaultPosition
									* -1481975547) >> 14) & 0x3fff,
									(WorldMap.currentArea.defaultPosition
											* -1481975547 & 0x3fff),
									is, (byte) -36);
					RsaHandshakeReader.loadStatus = (is[1] - WorldMap.originX)
							* 2134321423;
					RequirementCondition.sharedCounter = ((is[2] - WorldMap.originY) * -1234812757);
				}
				// zoomPercent 37, 50, 75, 100 and 200 map to zoom 3, 4, 6, 8 and 16; any other
				// value falls back to 8.
				if ((WorldMap.currentArea.zoomPercent
						* -1171283675) == 37) {
					WorldMap.zoomTarget = 3.0F;
					WorldMap.zoom = 3.0F;
				} else if (50 == (WorldMap.currentArea.zoomPercent
						* -1171283675)) {
					WorldMap.zoomTarget = 4.0F;
					WorldMap.zoom = 4.0F;
				} else if ((WorldMap.currentArea.zoomPercent
						* -1171283675) == 75) {
					WorldMap.zoomTarget = 6.0F;
					WorldMap.zoom = 6.0F;
				} else if ((WorldMap.currentArea.zoomPercent
						* -1171283675) == 100) {
					WorldMap.zoomTarget = 8.0F;
					WorldMap.zoom = 8.0F;
				} else if ((WorldMap.currentArea.zoomPercent
						* -1171283675) == 200) {
					WorldMap.zoomTarget = 16.0F;
					WorldMap.zoom = 16.0F;
				} else {
					WorldMap.zoomTarget = 8.0F;
					WorldMap.zoom = 8.0F;
				}
				// The pattern size is half the zoom: 8 gives 4.
				WorldMap.patternSize = ((int) (WorldMap.zoom) >> 1);
				WorldMap.ditherPatterns = (DitherTables
						.buildDitherPatterns(WorldMap.patternSize,
								76399841));
				ModelWidget.clampScroll((byte) -5);
				WorldMap.reset();
				SceneRenderer.nodes = new NodeList2();
				// Hue drifts by -2 to +2 on each load and is held within ±8; lightness gets the
				// same drift held within ±16.
				WorldMap.hueOffset += ((int) (Math.random() * 5.0)) - 2;
				if (WorldMap.hueOffset < -8)
					WorldMap.hueOffset = -8;
				if (WorldMap.hueOffset > 8)
					WorldMap.hueOffset = 8;
				WorldMap.lightnessOffset += ((int) (Math.random() * 5.0)) - 2;
				if (WorldMap.lightnessOffset < -16)
					WorldMap.lightnessOffset = -16;
				if (WorldMap.lightnessOffset > 16)
					WorldMap.lightnessOffset = 16;
				// The hue is quartered and then shifted left by 10: 8 gives 2048 and -8 gives
				// -2048. Lightness is halved, so -16 gives -8.
				WorldMap.buildLayout(
						configCache,
						(WorldMap.hueOffset >> 2 << 10),
						WorldMap.lightnessOffset >> 1);
				WorldMap.textureCache.resizeCache(1024, 256,
						-1187962282);
				WorldMap.spriteCache.resizeCache(256, 256,
						-912155801);
				WorldMap.definitionCache.resizeDefinitionCacheE(
						4096, (short) -32307);
				SortOrder.loader.resizeCache(256,
						1254764791);
				WorldMap.loadStage = 2093361404;
			} else if (2059861179 * MinimapController.loadStage == 20) {
				// In incremental mode the stage advances only once loadRegion reports done;
				// otherwise a single call loads everything between two component refreshes.
				if (WorldMap.incremental) {
					if (WorldMap.loadRegion(renderContext,
							WorldMap.hueOffset,
							WorldMap.lightnessOffset, WorldMap.incremental))
						WorldMap.loadStage = 1985116916;
				} else {
					ComponentType2.refreshComponents(true, 1396329810);
					WorldMap.loadRegion(renderContext,
							WorldMap.hueOffset,
							WorldMap.lightnessOffset, WorldMap.incremental);
					WorldMap.loadStage = 1985116916;
					ComponentType2.refreshComponents(true, -1800341187);
					TextureSlotDefinition.resetStaticBuffers((short) 173);
				}
			} else if (60 == MinimapController.loadStage * 2059861179) {
				// The static elements group is optional. If it is absent an empty table is used;
				// if it is present but not ready, the call returns and retries later.
				if (WorldMap.mapArchive.isGroupNamed(
						WorldMap.currentArea.name
								+ "_staticelements", 2131806188)) {
					if (!WorldMap.mapArchive.isGroupNamedReady(
							WorldMap.currentArea.name
									+ "_staticelements", -1365449115))
						return;
					WorldMap.staticElements = (CacheFileHolder
							.loadSpriteGroup(
									WorldMap.mapArchive, ((WorldMap.currentArea).name
											+ "_staticelements"), client.lowMemory, (byte) -73));
				} else
					WorldMap.staticElements = new SpanTable(0);
				WorldMap.initStaticElements();
				WorldMap.loadStage = -1263169678;
				ComponentType2.refreshComponents(true, -666825202);
				TextureSlotDefinition.resetStaticBuffers((short) 173);
			} else if (2059861179 * MinimapController.loadStage >= 70) {
				// Any font pair already loaded is skipped, and the method returns while a pair is
				// still missing, so later calls resume from there.
				for (int row = 0; row < 3; row++) {
					for (int col = 0; col < 4; col++) {
						if (WorldMap.fonts[row][col] == null
								|| null == (WorldMap.fontMetrics[row][col])) {
							WorldMap.fonts[row][col] = ((TextRenderer2) ScriptHandlers.fontLoader
									.getFontRenderer(client.toolkit,
											WorldMap.fontConfig.fontIds[row][col], true,
											true, (byte) 1));
							WorldMap.fontMetrics[row][col] = (TextRenderer
									.loadFont(Location.fontArchive,
											(WorldMap.fontConfig.fontIds[row][col]),
											128449728));
							if (WorldMap.fonts[row][col] == null
									|| null == (WorldMap.fontMetrics[row][col]))
								return;
							WorldMap.loadStage -= 115492519;
						}
					}
				}
				WorldMap.loadStage = 1876872428;
				// Garbage collection runs only after every font pair is present.
				System.gc();
			}
		}
	}

	static boolean requestMapLoad(byte i) {
		LoginState.unusedCounter = -945632519;
		ImageDecoder.connection = client.gameConnection;
		// The first flag is true exactly when the account id is -1.
		return (TimeConstants.applyLoginCredentials(
				(-1L == 7657550758800113679L * LoginManager.sessionKey), true,
				"", "", 7657550758800113679L * LoginManager.sessionKey));
	}



}
