/**
 * Builds an effect that carries a string and an unsigned-short label index. Each of its three
 * actions writes that text into the label of the current scene's interface. loadMapRegion is a
 * staged world-map loader: each call looks at the stored stage and runs the matching branch. The
 * branches wait for the region's resources, compute the map bounds and the starting view, rebuild,
 * load the static elements, and finally fill a 3x4 grid of text renderers and fonts before
 * requesting garbage collection. requestMapLoad points the login manager at the game connection
 * and applies login credentials that depend on the session key.
 */
public class InterfaceTextEffect extends ClientEffect {

	int labelIndex;
	String labelText;
	
	@Override
	public void onActionC(int i) {
		// When the current scene id reads -1, nothing is written.
		if (client.currentSceneId * 1065175653 != -1)
			ClientState.setInterfaceText(1065175653 * client.currentSceneId, labelText, labelIndex * -2088611603, 1245028009);
	}
	
	@Override
	public void onActionA() {
		if (client.currentSceneId * 1065175653 != -1)
			ClientState.setInterfaceText(1065175653 * client.currentSceneId, labelText, labelIndex * -2088611603, 1392134661);
	}
	
	/**
	 * The string is read before the unsigned short, after the superclass fields.
	 */
	InterfaceTextEffect(PacketBuffer buffer) {
		super(buffer);
		labelText = buffer.readStringBytes(-217825197);
		labelIndex = buffer.readUnsignedShort(-1632537570) * -1352889115;
	}


	@Override
	public void onActionB() {
		if (client.currentSceneId * 1065175653 != -1)
			ClientState.setInterfaceText(1065175653 * client.currentSceneId, labelText, labelIndex * -2088611603, 1582056551);
	}



	// Advances the map loading process by one stage per call
	static final void loadMapRegion(RenderToolkit renderContext,
			ConfigCache configCache, byte i) {
		// Nothing happens once the stage reads 100, or while no region is active.
		if (100 != 2059861179 * MinimapController.loadStage
				&& CameraOffsetHolder.activeRegion != null) {
			Clock.currentTimeAdjusted();
			Clock.currentTimeAdjusted();
			// While the stage is below 10, every call runs the per-cell file checks on both
			// archives before it tests whether the region's named group has loaded.
			if (MinimapController.loadStage * 2059861179 < 10) {
				for (int row = 0; row < MinimapController.textRendererGrid.length; row++) {
					for (int col = 0; col < MinimapController.textRendererGrid[row].length; col++) {
						ArchiveSlots.models
								.hasFileStrict(
										MinimapController.regionTable.table[row][col],
										1836070590);
						Location.indexedArchive
								.hasFileStrict(
										MinimapController.regionTable.table[row][col],
										1486400649);
					}
				}
				// While the group is still loading, the stage is set from the store's named-file
				// count divided by 10, and the call returns. This integer division turns a count
				// of 45 into 4 before the stored factor is applied.
				if (!CameraOffsetHolder.resourceStore
						.isNamedGroupLoaded(
								CameraOffsetHolder.activeRegion.name,
								-1475992009)) {
					MinimapController.loadStage = (CameraOffsetHolder.resourceStore.getNamedFileCount(
							CameraOffsetHolder.activeRegion.name, (byte) 1)
							/ 10 * 1393158259);
					return;
				}
				MinimapController.loadStage = 1046680702;
			}
			if (2059861179 * MinimapController.loadStage == 10) {
				// Bounds are rounded down to multiples of 64 with >>6<<6, and the width and height
				// add one 64-unit block beyond the rounded maximum. For example, minX 130 gives
				// originX 128, and maxX 250 rounds to 192, so mapWidth = 64 + 192 - 128 = 128.
				CameraOffsetHolder.originX = (CameraOffsetHolder.activeRegion.minX
						* -874872073 >> 6 << 6);
				CameraOffsetHolder.originY = (CameraOffsetHolder.activeRegion.minY
						* 922966291 >> 6 << 6);
				CameraOffsetHolder.mapWidth = (64 + (CameraOffsetHolder.activeRegion.maxX
						* 1665315579 >> 6 << 6) - CameraOffsetHolder.originX);
				CameraOffsetHolder.mapHeight = (64 + (CameraOffsetHolder.activeRegion.maxY
						* 19093567 >> 6 << 6) - CameraOffsetHolder.originY);
				int[] is = new int[3];
				int mapX = -1;
				int mapY = -1;
				Vector3 position = (ComponentLoader.localPlayer
						.getTransform().translation);
				TileCoord base = (client.worldMap
						.getPosition((byte) -13));
				// The player's world x and z are shifted right by 9 and added to the map base to
				// give a tile. For example, an x of 3072 gives 6. When the region resolves that
				// tile, is[1] and is[2] become offsets from the origin.
				if (CameraOffsetHolder.activeRegion.tryPaintHit3Alt(
						ComponentLoader.localPlayer.level,
						(base.localX * 1288271395
								+ ((int) (position.x) >> 9)),
						((int) (position.z) >> 9) + base.localY * -1358567155,
						is, (byte) 19)) {
					mapX = is[1] - CameraOffsetHolder.originX;
					mapY = is[2] - CameraOffsetHolder.originY;
				}
				// The starting view is chosen in this order. The first choice is the player's tile
				// moved by a random -5..4 on each axis, used when the view is not locked and the
				// tile is inside the map. Next comes the pending object and target pair, after
				// which both are reset and the lock is released. Otherwise the view uses a point
				// unpacked from sizeX: bits 14 and up give one coordinate and the low 14 bits give
				// the other.
				if (!MinimapController.targetLocked && mapX >= 0
						&& mapX < CameraOffsetHolder.mapWidth && mapY >= 0
						&& mapY < CameraOffsetHolder.mapHeight) {
					mapX += (int) (Math.random() * 10.0) - 5;
					mapY += (int) (Math.random() * 10.0) - 5;
					RsaHandshakeReader.loadStatus = mapX * 2134321423;
					RequirementCondition.sharedCounter = (mapY * -1234812757);
				} else if (MinimapController.pendingObjectId * 1209100671 != -1
						&& (-1 != (MinimapController.pendingTargetIndex
								* -449649657))) {
					CameraOffsetHolder.activeRegion.tryPaintHit2Alt(
							(MinimapController.pendingObjectId * 1209100671),
							(MinimapController.pendingTargetIndex * -449649657), is,
							(byte) -30);
					if (null != is) {
						RsaHandshakeReader.loadStatus = ((is[1] - CameraOffsetHolder.originX) * 2134321423);
						RequirementCondition.sharedCounter = ((is[2] - CameraOffsetHolder.originY) * -1234812757);
					}
					MinimapController.pendingTargetIndex = -23022007;
					MinimapController.pendingObjectId = 669755777;
					MinimapController.targetLocked = false;
				} else {
					CameraOffsetHolder.activeRegion
							.tryPaintHit2Alt(((CameraOffsetHolder.activeRegion.sizeX
									* -1481975547) >> 14) & 0x3fff,
									(CameraOffsetHolder.activeRegion.sizeX
											* -1481975547 & 0x3fff),
									is, (byte) -36);
					RsaHandshakeReader.loadStatus = (is[1] - CameraOffsetHolder.originX)
							* 2134321423;
					RequirementCondition.sharedCounter = ((is[2] - CameraOffsetHolder.originY) * -1234812757);
				}
				// The overlay type picks the zoom: 37 gives 3, 50 gives 4, 75 gives 6, 100 gives
				// 8, 200 gives 16, and any other value gives 8. The target zoom and the current
				// zoom get the same value.
				if ((CameraOffsetHolder.activeRegion.overlayType
						* -1171283675) == 37) {
					CameraOffsetHolder.targetZoomFactor = 3.0F;
					CameraOffsetHolder.zoomFactor = 3.0F;
				} else if (50 == (CameraOffsetHolder.activeRegion.overlayType
						* -1171283675)) {
					CameraOffsetHolder.targetZoomFactor = 4.0F;
					CameraOffsetHolder.zoomFactor = 4.0F;
				} else if ((CameraOffsetHolder.activeRegion.overlayType
						* -1171283675) == 75) {
					CameraOffsetHolder.targetZoomFactor = 6.0F;
					CameraOffsetHolder.zoomFactor = 6.0F;
				} else if ((CameraOffsetHolder.activeRegion.overlayType
						* -1171283675) == 100) {
					CameraOffsetHolder.targetZoomFactor = 8.0F;
					CameraOffsetHolder.zoomFactor = 8.0F;
				} else if ((CameraOffsetHolder.activeRegion.overlayType
						* -1171283675) == 200) {
					CameraOffsetHolder.targetZoomFactor = 16.0F;
					CameraOffsetHolder.zoomFactor = 16.0F;
				} else {
					CameraOffsetHolder.targetZoomFactor = 8.0F;
					CameraOffsetHolder.zoomFactor = 8.0F;
				}
				// tileRadius is half of the integer zoom, so a zoom of 6 gives 3 and a zoom of 3
				// gives 1. The dither patterns are then built for that radius.
				CameraOffsetHolder.tileRadius = ((int) (CameraOffsetHolder.zoomFactor) >> 1);
				CameraOffsetHolder.ditherPatterns = (DitherTables
						.buildDitherPatterns(CameraOffsetHolder.tileRadius,
								76399841));
				ModelWidget.clampScroll((byte) -5);
				MinimapController.initMapData();
				MinimapController.labelBoxes = new LinkedNodeList();
				// On each pass the jitter drifts by a random -2..2 and is clamped to ±8
				// horizontally and ±16 vertically. The offset passed on is jitterX>>2<<10 and
				// jitterY>>1, so a jitterX of 7 gives 1024 and a jitterY of -5 gives -3.
				CameraOffsetHolder.jitterX += ((int) (Math.random() * 5.0)) - 2;
				if (CameraOffsetHolder.jitterX < -8)
					CameraOffsetHolder.jitterX = -8;
				if (CameraOffsetHolder.jitterX > 8)
					CameraOffsetHolder.jitterX = 8;
				CameraOffsetHolder.jitterY += ((int) (Math.random() * 5.0)) - 2;
				if (CameraOffsetHolder.jitterY < -16)
					CameraOffsetHolder.jitterY = -16;
				if (CameraOffsetHolder.jitterY > 16)
					CameraOffsetHolder.jitterY = 16;
				MinimapController.setCameraOffset(
						configCache,
						(CameraOffsetHolder.jitterX >> 2 << 10),
						CameraOffsetHolder.jitterY >> 1);
				// These caches are resized only on the pass that sets up the map bounds and view.
				CameraOffsetHolder.objectDefinitions.resizeCachesAndTag(1024, 256,
						-1187962282);
				MinimapController.sceneGraph.resizeCachesWithFlag(256, 256,
						-912155801);
				MinimapController.sceneGrid.resizeDefinitionCacheE(
						4096, (short) -32307);
				SortOrder.regionObject.replaceCache(256,
						1254764791);
				MinimapController.loadStage = 2093361404;
			} else if (2059861179 * MinimapController.loadStage == 20) {
				// When needsRebuild is set, the stage changes only if processRebuild returns true,
				// so the rebuild can span several calls. Otherwise the rebuild runs once between
				// two component refreshes, its result is ignored, and the texture slot caches are
				// cleared.
				if (CameraOffsetHolder.needsRebuild) {
					if (MinimapController.processRebuild(renderContext,
							CameraOffsetHolder.jitterX,
							CameraOffsetHolder.jitterY, CameraOffsetHolder.needsRebuild))
						MinimapController.loadStage = 1985116916;
				} else {
					OutgoingPacketType.refreshComponents(true, 1396329810);
					MinimapController.processRebuild(renderContext,
							CameraOffsetHolder.jitterX,
							CameraOffsetHolder.jitterY, CameraOffsetHolder.needsRebuild);
					MinimapController.loadStage = 1985116916;
					OutgoingPacketType.refreshComponents(true, -1800341187);
					TextureSlotDefinition.clearCaches((short) 173);
				}
			} else if (60 == MinimapController.loadStage * 2059861179) {
				// The region's _staticelements group is optional. When it is absent, the elements
				// become an empty SpanTable(0). When it is present but not yet loaded, the call
				// returns and the check repeats on the next call.
				if (CameraOffsetHolder.resourceStore.hasNamedFile(
						CameraOffsetHolder.activeRegion.name
								+ "_staticelements", 2131806188)) {
					if (!CameraOffsetHolder.resourceStore.isNamedGroupLoaded(
							CameraOffsetHolder.activeRegion.name
									+ "_staticelements", -1365449115))
						return;
					CameraOffsetHolder.staticElements = (CacheFileHolder
							.loadSpriteGroup(
									CameraOffsetHolder.resourceStore, ((CameraOffsetHolder.activeRegion).name
											+ "_staticelements"), client.worldMembers, (byte) -73));
				} else
					CameraOffsetHolder.staticElements = new SpanTable(0);
				MinimapController.loadStaticElements();
				MinimapController.loadStage = -1263169678;
				OutgoingPacketType.refreshComponents(true, -666825202);
				TextureSlotDefinition.clearCaches((short) 173);
			} else if (2059861179 * MinimapController.loadStage >= 70) {
				// Only cells where the text renderer or the font is missing are loaded. A cell
				// that still fails makes the call return, so it is retried on the next call, and
				// each cell that loads adjusts the stage.
				for (int row = 0; row < 3; row++) {
					for (int col = 0; col < 4; col++) {
						if (MinimapController.textRendererGrid[row][col] == null
								|| null == (MinimapController.bitmapFontGrid[row][col])) {
							MinimapController.textRendererGrid[row][col] = ((MarkupTextRenderer) ScriptHandlers.audioMixerState
									.getObject(client.font,
											MinimapController.regionTable.table[row][col], true,
											true, (byte) 1));
							MinimapController.bitmapFontGrid[row][col] = (TextRenderer
									.loadFont(Location.indexedArchive,
											(MinimapController.regionTable.table[row][col]),
											128449728));
							if (MinimapController.textRendererGrid[row][col] == null
									|| null == (MinimapController.bitmapFontGrid[row][col]))
								return;
							MinimapController.loadStage -= 1508650778;
						}
					}
				}
				// This runs only after every cell in the grid holds both a renderer and a font.
				MinimapController.loadStage = 1876872428;
				System.gc();
			}
		}
	}

	static boolean requestMapLoad(byte i) {
		// The connection mode and the connection are set before the credentials are applied. The
		// first argument is true only when the session key reads -1, the key itself is also passed
		// on, and both text arguments are empty.
		LoginManager.connectionMode = -945632519;
		LoginManager.activeConnection = client.gameConnection;
		return (TimeConstants.applyLoginCredentials(
				(-1L == 7657550758800113679L * LoginManager.sessionKey), true,
				"", "", 7657550758800113679L * LoginManager.sessionKey));
	}



}
