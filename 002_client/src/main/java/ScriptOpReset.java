/**
 * Supplies four float readings of intensitySetting, each divided by 255.0F, and holds static
 * helpers for script stack operations, a one-time camera pitch ease and the main scene draw.
 * drawScene first decides whether the world can be shown; if not, it fills the given rectangle
 * with a fixed colour. Otherwise it sets up the camera from the current camera mode and adds a
 * temporary shake to shared client camera fields. It then sets viewport, clip and matrices, draws
 * a skybox or clears to the fog colour, and draws the world. Last, it puts back the camera fields
 * it saved before the shake and draws the loading overlay.
 */
class ScriptOpReset implements FloatSource
{
	/**
	 * Each getter reads intensitySetting with its own byte argument and divides by 255.0F, so the
	 * result is a float fraction of that reading.
	 */
	@Override
	public float getValueA() {
		return (ClientState.settings.intensitySetting.getValue((byte) 95) / 255.0F);
	}

	@Override
	public float getValueD(int check) {
		return (ClientState.settings.intensitySetting.getValue((byte) 116) / 255.0F);
	}

	@Override
	public float getValueB() {
		return (ClientState.settings.intensitySetting.getValue((byte) 101) / 255.0F);
	}

	@Override
	public float getValueC() {
		return (ClientState.settings.intensitySetting.getValue((byte) 113) / 255.0F);
	}

	public static int counter;
	EffectManager2 owner;

	ScriptOpReset(EffectManager2 owner) {
		this.owner = owner;
	}

	/**
	 * Uses the int stack entry at the adjusted pointer as an index into scriptData.intTable and
	 * stores the looked-up entry in the int stack. The two pointer adjustments use the same
	 * constant with opposite signs, so they cancel and the pointer ends where it began. An index
	 * outside intTable throws ArrayIndexOutOfBoundsException.
	 */
	static final void pushIntArrayValue(ScriptState script, int check) {
		int idx = (script.intStack[(script.intStackPointer -= -907097457) * 699208815]);
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = ((script.scriptData.intTable)[idx]);

	}

	/**
	 * Stores 0 in the int stack slot just below the adjusted pointer; unlike pushIntArrayValue,
	 * the pointer change here is not undone.
	 */
	static final void pushZero(ScriptState script, int check) {
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 0;
	}

	/**
	 * Moves cameraPitch halfway toward 24 once, for example 16 becomes 20. The easeDone guard
	 * stops repeated calls from halving the gap again.
	 */
	public static final void smoothCameraZoom(int check) {
		if (client.easeDone) {
			return;
		}
		client.cameraPitch += (24.0F - client.cameraPitch) / 2.0F;
		client.cameraDirty = true;
		client.easeDone = true;
	}

	static final void drawScene(int x, int y, int width, int height, boolean transition, byte check) {
		// Starts as true, so any path that does not clear it explicitly ends in the fallback fill
		// below.
		boolean mapLoadError = true;
		// Without a renderer nothing can be drawn, so the whole rectangle is filled and the method
		// does nothing else.
		if (client.worldMap.getRenderer((byte) -1) == null) {
			LinkList.dataFile.fillRectangle(x, y, width, height, -16777216, -190352493);
		} else {
			Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
			// When gameState2 does not read as 1, only sceneReady can clear the error. Otherwise
			// the player must stand inside the map: a map 8 tiles wide spans 8 * 512 = 4096 units,
			// so x = 4095 counts as inside and x = 4096 does not.
			if (-940094867 * client.gameState2 != 1) {
				if (client.sceneReady) {
					mapLoadError = false;
				}
			} else {
				// The player has to stand inside the loaded map area
				if (((int) position.x) >= 0 && ((int) position.x) < (client.worldMap.getWidthTiles((byte) 75)) * 512 && ((int) position.z) >= 0 && ((int) position.z) < client.worldMap.getHeightTiles(-953744679) * 512) {
					mapLoadError = false;
				}
				// In camera mode 6 the scene renderer must also report ready, even when the player
				// is inside the map.
				if (6 == 1415091209 * client.cameraModeSetting && !SceneLoader.renderer.isReady(56782300)) {
					mapLoadError = true;
				}
				// The renderer reset and the client flag change happen only when all four hold:
				// the error is still set, the player is outside the map, camera mode is 6, and
				// isClientReady returns true.
				if (mapLoadError && (((int) position.x) < 0 || ((int) position.x) >= client.worldMap.getWidthTiles((byte) -85) * 512 || ((int) position.z) < 0 || ((int) position.z) >= client.worldMap.getHeightTiles(-682097550) * 512) && client.cameraModeSetting * 1415091209 == 6 && EntryCache.isClientReady(540706389)) {
					SceneLoader.renderer.reset(true, (byte) -99);
					ScreenMessages.setClientFlag(false, (byte) -91);
				}
			}
			if (mapLoadError) {
				LinkList.dataFile.fillRectangle(x, y, width, height, -16777216, -1047495372);
			} else {
				client.frameCounter += 1509849537;
				// Finds the player's tile by subtracting half the footprint beyond one tile and
				// shifting right by 9, which divides by 512. For example, with footprint 2 and x =
				// 1300, (1300 - 256) >> 9 = 2. When both tile coordinates match the minimap flag,
				// the flag fields and a timer are reset.
				if ((ComponentLoader.localPlayer != null) && ((((int) position.x - ((ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1) * 256) >> 9 == -1640532677 * MinimapRenderer.flagX)) && ((((int) position.z - ((ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1) * 256)) >> 9) == MinimapRenderer.flagY * 1837433639))) {
					MinimapRenderer.flagX = 32269325;
					MinimapRenderer.flagY = -1619147927;
					Timers.resetTimer(10132940);
				}
				SceneUtil.resetScene(-1457163754);
				// Tracked NPCs are not updated while transition is true.
				if (!transition) {
					NpcTracker.updateTrackedNpcs(-1652225727);
				}
				LocationFlags.processPendingActions((short) 769);
				// A slot is added to the scene only after refreshModel returns true. A slot whose
				// refresh fails is checked again on the next call.
				for (int overlayIndex = 0; (overlayIndex < client.effectSlots.length); overlayIndex++) {
					if (client.effectSlots[overlayIndex] != null && (!client.effectSlots[overlayIndex].isAddedToScene(963210544)) && client.effectSlots[overlayIndex].refreshModel(LinkList.dataFile, -1650895119)) {
						client.effectSlots[overlayIndex].addToScene(client.worldMap.getRenderer((byte) -1), 597163273);
					}
				}
				ViewportDrawer.prepare(x, y, width, height, true, (byte) 0);
				int viewportX = -1888957189 * client.viewportOffsetX;
				int viewportY = 202436507 * client.viewportOffsetY;
				int viewportWidth = 989759179 * client.cameraPanLimit;
				int viewportHeight = 342808167 * client.viewportY;
				CursorState.setOrigin(viewportX, viewportY, (byte) 119);
				// In mode 2 the zoom is raised to at least minCameraHeight >> 8. While shake axis
				// 4 is active, it is also raised to at least 128 plus that axis's amplitude. Yaw
				// adds angleBase to cameraOrbit and masks to 14 bits, giving 0 to 16383. The
				// distance argument for zoom 256 is ((256 >> 3) * 3 + 600) << 2 = 2784.
				if (client.cameraModeSetting * 1415091209 == 2) {
					int zoomLevel = (int) client.cameraPitchOffset;
					if ((-583717465 * client.minCameraHeight >> 8) > zoomLevel) {
						zoomLevel = (-583717465 * client.minCameraHeight >> 8);
					}
					if (client.shakeActive[4] && (128 + client.shakeAmplitude[4]) > zoomLevel) {
						zoomLevel = 128 + client.shakeAmplitude[4];
					}
					int cameraYaw = (1066945673 * client.angleBase + ((int) client.cameraOrbit)) & 0x3fff;
					RenderHelper.setCameraFocus(client.cameraFocusX * 20800543, MapRegionUtil.getCollisionFlags((int) position.x, (int) position.z, -571219077 * client.currentLevel, -732738084) - 353081995 * client.cameraOffsetX, RangeUtils.rangeMax * -1615391893, zoomLevel, cameraYaw, ((zoomLevel >> 3) * 3 + 600) << 2, viewportHeight, -1615176960);
				} else if (5 == client.cameraModeSetting * 1415091209) {
					int zoomLevel = (int) client.cameraPitchOffset;
					if ((-583717465 * client.minCameraHeight >> 8) > zoomLevel) {
						zoomLevel = (client.minCameraHeight * -583717465 >> 8);
					}
					if (client.shakeActive[4] && (client.shakeAmplitude[4] + 128) > zoomLevel) {
						zoomLevel = 128 + client.shakeAmplitude[4];
					}
					int cameraYaw = (int) client.cameraOrbit & 0x3fff;
					RenderHelper.setCameraFocus(20800543 * client.cameraFocusX, ((MapRegionUtil.getCollisionFlags(-2064018537 * client.cameraX, -1569407453 * client.cameraY, -571219077 * client.currentLevel, -1177613530) - 353081995 * client.cameraOffsetX)), -1615391893 * RangeUtils.rangeMax, zoomLevel, cameraYaw, 600 + ((zoomLevel >> 3) * 3) << 2, viewportHeight, -1466157106);
				} else if (1415091209 * client.cameraModeSetting == 4) {
					CameraFocusHelper.updateCameraSmoothing(viewportHeight, -1491784697);
				}
				// Keeps the unshaken camera values so they can be written back after the world is
				// drawn. Roll is not saved, because no shake axis changes it.
				int previousSceneX = 1939794263 * client.cameraPosX;
				int previousSceneY = 2138259669 * RegionBounds.cachedValue;
				int previousSceneZ = -2054503343 * ScriptHandler.counter;
				int previousHeight = client.cameraPitchAngle * 1470492405;
				int previousScale = 1738804155 * client.cameraYawAngle;
				// Random jitter plus a sine wave on each enabled shake axis
				for (int axis = 0; axis < 5; axis++) {
					if (client.shakeActive[axis]) {
						// Combines a random value from about -intensity up to intensity + 1 with
						// sin(offset * speed / 100) * amplitude, then truncates toward zero. Axes
						// 0 to 2 move the position fields by dist << 2, which is dist * 4. Axis 3
						// wraps yaw to 14 bits. Axis 4 changes pitch, and a pitch reading below
						// 1024 or above 3072 is overwritten with a fixed constant.
						int dist = ((int) (Math.random() * (2 * client.shakeIntensity[axis] + 1) - client.shakeIntensity[axis] + Math.sin(client.shakeOffsets[axis] * ((client.shakeSpeed[axis]) / 100.0)) * (client.shakeAmplitude[axis])));
						if (axis == 0) {
							client.cameraPosX += 1972900455 * (dist << 2);
						}
						if (1 == axis) {
							RegionBounds.cachedValue += ((dist << 2) * 1136654461);
						}
						if (2 == axis) {
							ScriptHandler.counter += (1911358641 * (dist << 2));
						}
						if (axis == 3) {
							client.cameraYawAngle = ((dist + client.cameraYawAngle * 1738804155) & 0x3fff) * 2014904691;
						}
						if (axis == 4) {
							client.cameraPitchAngle += (-1876505251 * dist);
							if (client.cameraPitchAngle * 1470492405 < 1024) {
								client.cameraPitchAngle = -1690995712;
							} else if (client.cameraPitchAngle * 1470492405 > 3072) {
								client.cameraPitchAngle = -778019840;
							}
						}
					}
				}
				// Clamps camera X to 0 through (sizeX << 9) - 1, and the value held in
				// ScriptHandler.counter likewise by sizeY; for example, a renderer 64 tiles wide
				// gives an upper limit of 32767. RegionBounds.cachedValue is not clamped.
				if (1939794263 * client.cameraPosX < 0) {
					client.cameraPosX = 0;
				}
				if (client.cameraPosX * 1939794263 > ((client.worldMap.getRenderer((byte) -1).sizeX) * (-449433489) << 9) - 1) {
					client.cameraPosX = (((client.worldMap.getRenderer((byte) -1).sizeX) * (-449433489) << 9) - 1) * 1972900455;
				}
				if (ScriptHandler.counter * -2054503343 < 0) {
					ScriptHandler.counter = 0;
				}
				if (-2054503343 * ScriptHandler.counter > ((client.worldMap.getRenderer((byte) -1).sizeY) * 76669577 << 9) - 1) {
					ScriptHandler.counter = (((client.worldMap.getRenderer((byte) -1).sizeY) * 76669577 << 9) - 1) * 1911358641;
				}
				ItemLookup.walkToTarget(2080218577);
				// Viewport, scene rendering and clip are all set to the same viewport rectangle
				// before any scene drawing.
				LinkList.dataFile.setViewport(viewportX, viewportY, viewportWidth, viewportHeight);
				LinkList.dataFile.setSceneRendering(true);
				LinkList.dataFile.setClip(viewportX, viewportY, viewportX + viewportWidth, viewportY + viewportHeight);
				FrameState frameState = client.world.getEnvironment(-1548361872).getFrameState((byte) 64);
				int renderColor = frameState.getFogColour(-1084203008);
				Coordinate coord = new Coordinate();
				TileCoord worldPosition = client.worldMap.getPosition((byte) -21);
				// There are three camera sources. The cutscene camera and the mode-6 renderer both
				// fill coord, which the world draw reads later. In any other mode the matrix is
				// built by translating by the negated camera position, then rotating by yaw, pitch
				// and roll, each negated and masked to 14 bits.
				if (CutsceneState.isActive(1814254825)) {
					CameraDefaults.defaultCamera.apply(coord, client.cameraMatrix, client.projection, 1288271395 * worldPosition.localX << 9, worldPosition.localY * -1358567155 << 9, (byte) 2);
				} else if (6 == client.cameraModeSetting * 1415091209) {
					SceneLoader.renderer.render(coord, client.cameraMatrix, client.projection, worldPosition.localX * 1288271395 << 9, worldPosition.localY * -1358567155 << 9, (byte) 2);
				} else {
					client.cameraMatrix.setTranslation(-(1939794263 * client.cameraPosX), -(2138259669 * RegionBounds.cachedValue), -(-2054503343 * ScriptHandler.counter));
					client.cameraMatrix.rotateAboutAxis(0.0F, -1.0F, 0.0F, AngleMath.angleToRadiansWrapped(-(1738804155 * client.cameraYawAngle) & 0x3fff));
					client.cameraMatrix.rotateAboutAxis(-1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(-(1470492405 * client.cameraPitchAngle) & 0x3fff));
					client.cameraMatrix.rotateAboutAxis(0.0F, 0.0F, -1.0F, AngleMath.angleToRadiansWrapped(-(-1611790909 * client.cameraRoll) & 0x3fff));
					OffsetPlacement.drawQuad(client.projection, true, viewportWidth / 2, viewportHeight / 2, client.cameraTargetY * 1465616167 << 1, client.cameraTargetY * 1465616167 << 1, viewportWidth, viewportHeight, (byte) 7);
				}
				LinkList.dataFile.setCameraMatrix(client.cameraMatrix);
				LinkList.dataFile.setProjection(client.projection);
				// With an overlay present, lighting is set for the skybox draw and restored
				// afterwards. In mode 6 the skybox angles come from the scene renderer, scaled by
				// a fixed factor. Without an overlay, the buffer is cleared to the fog colour.
				if (frameState.getOverlayAt(2064166174) != null) {
					LinkList.dataFile.setAmbientIntensity(1.0F);
					LinkList.dataFile.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
					if (1415091209 * client.cameraModeSetting == 6) {
						int pitch = ((int) (SceneLoader.renderer.getPitch(378851441) * 2607.5945876176133));
						int yaw = ((int) (SceneLoader.renderer.getYaw((byte) 53) * 2607.5945876176133));
						frameState.getOverlayAt(1975605502).drawSkybox(LinkList.dataFile, TextRenderer2.sharedCounter * 1974993157 << 3, viewportX, viewportY, viewportWidth, viewportHeight, pitch, yaw, 0, renderColor, true, false, -2039056499);
					} else {
						frameState.getOverlayAt(1944035958).drawSkybox(LinkList.dataFile, TextRenderer2.sharedCounter * 1974993157 << 3, viewportX, viewportY, viewportWidth, viewportHeight, client.cameraPitchAngle * 1470492405, client.cameraYawAngle * 1738804155, client.cameraRoll * -1611790909, renderColor, true, false, -1868178543);
					}
					LinkList.dataFile.restoreLighting();
				} else {
					LinkList.dataFile.clear(3, renderColor);
				}
				LinkList.dataFile.setSceneRendering(false);
				SoundMixer.setCameraState(client.cameraMatrix, client.projection, viewportWidth, viewportHeight, (byte) 0);
				client.world.getEnvironment(-1689555486).update(client.world, (byte) -119);
				byte bool;
				// The plane value is passed only in render mode 2; every other mode passes 1.
				if ((ClientState.settings.renderModeSetting.getRenderMode(-466916773)) == 2) {
					bool = (byte) (-703818175 * client.plane);
				} else {
					bool = (byte) 1;
				}
				// Uses the coord filled earlier when a cutscene or mode 6 is active, since only
				// those branches write it. Otherwise it uses the shaken camera fields.
				if (CutsceneState.isActive(835260874) || 6 == client.cameraModeSetting * 1415091209) {
					client.worldMap.getRenderer((byte) -1).draw(client.drawCycle, coord.coordX * 1149708087, -1070422445 * coord.coordY, coord.coordZ * 1022944241, client.world.getRenderOptions(-315354039), (client.drawListXs), (client.drawListYs), (client.drawListZs), (client.drawListIds), (client.drawListFlags), (1 + ComponentLoader.localPlayer.level), bool, (int) position.x >> 9, (int) position.z >> 9, (ClientState.settings.detailSetting.getDetailLevel(1098028862) == 0), true, 0, true);
				} else {
					client.worldMap.getRenderer((byte) -1).draw(client.drawCycle, client.cameraPosX * 1939794263, 2138259669 * RegionBounds.cachedValue, -2054503343 * ScriptHandler.counter, client.world.getRenderOptions(1691818324), (client.drawListXs), (client.drawListYs), (client.drawListZs), (client.drawListIds), (client.drawListFlags), (ComponentLoader.localPlayer.level + 1), bool, (int) position.x >> 9, (int) position.z >> 9, (ClientState.settings.detailSetting.getDetailLevel(1098028862) == 0), true, 0, true);
				}
				client.pendingDraws -= 592622105;
				// Regions are refreshed only when drawing is not deferred and gameState reads as
				// 6.
				if (!LinkList.dataFile.isDeferred()) {
					if (-990390625 * client.gameState == 6) {
						MapUtil.refreshRegions(viewportX, viewportY, viewportWidth, viewportHeight, (byte) 4);
					}
				}
				client.worldMap.getRenderer((byte) -1).finishDraw(-650534120);
				// Undo the shake so it does not accumulate between frames
				client.cameraPosX = previousSceneX * 1972900455;
				RegionBounds.cachedValue = 1136654461 * previousSceneY;
				ScriptHandler.counter = 1911358641 * previousSceneZ;
				client.cameraPitchAngle = -1876505251 * previousHeight;
				client.cameraYawAngle = previousScale * 2014904691;
				// The loading message clears once loadTracker reports no pending entries. Until
				// then, the viewport is covered and the loading text is drawn over the scene.
				if (((client.showLoadingMessage) && ((ResourceLoader.loadTracker.getPendingCount((byte) 1)) == 0))) {
					client.showLoadingMessage = false;
				}
				if (client.showLoadingMessage) {
					LinkList.dataFile.fillRectangle(viewportX, viewportY, viewportWidth, viewportHeight, -16777216, -124119675);
					ScreenMessages.drawTooltip(TextEntry.loadingText.forLanguage(LanguageState.currentLanguage, 995071430), false, LinkList.dataFile, IntensitySetting.tooltipFont, FontHolder.fontMetrics, 1761425558);
				}
				// Unlike the earlier call, this one offsets the centre by the viewport origin. The
				// projection is then applied again and removed from the render queue.
				OffsetPlacement.drawQuad(client.projection, false, viewportWidth / 2 + viewportX, viewportY + viewportHeight / 2, client.cameraTargetY * 1465616167 << 1, 1465616167 * client.cameraTargetY << 1, viewportWidth, viewportHeight, (byte) 7);
				LinkList.dataFile.setProjection(client.projection);
				RenderQueue.removeFromQueue(client.projection, (byte) 7);
			}
		}
	}

}
