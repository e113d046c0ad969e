/**
 * Static camera helpers and two script ops. centerOnEntity reduces an entity to a world x and z
 * and passes them, with the entity's level, to applyPositionOffset. updateCameraSmoothing eases
 * the client's camera fields from rest values towards their targets over 100 frames counted from
 * cameraStartTick. Once that time is up, it sets cameraModeSetting and two SceneRegion fields
 * instead. The constructor throws, so only the static members are used.
 */
public class CameraFocusHelper {
	
	static final int mode = 3;
	static FrameCursor target;

	CameraFocusHelper() throws Throwable {
		throw new Error();
	}
	
	static final void centerOnEntity(SceneEntityBase entity, int value, boolean flag, boolean otherFlag, int dummy) {
		int x;
		int z;
		if(entity instanceof AreaEntity && entity instanceof WorldObject) {
			AreaEntity bounded = (AreaEntity)entity;
			// For an entity that is both an AreaEntity and a WorldObject, x and z are the centre
			// of its tile footprint at 512 units per tile. Because + binds tighter than <<, minX
			// 10 and maxX 12 give width 3 << 9 = 1536, so x = 768 + 5120 = 5888, the middle of
			// tile 11.
			int width = 1 + (bounded.maxX - bounded.minX) << 9;
			int length = 1 + (bounded.maxZ - bounded.minZ) << 9;
			x = width / 2 + (bounded.minX << 9);
			z = (bounded.minZ << 9) + length / 2;
		} else {
			Vector3 position = entity.getTransform().translation;
			x = (int)position.x;
			z = (int)position.z;
		}

		LinkedNodeList.applyPositionOffset(entity.level, x, z, 0, value, flag, otherFlag, 825654753);
	}
	
	static final void updateCameraSmoothing(int value, int dummy) {
		// Frames since the camera move began; from 100 on the easing is over.
		int elapsed = client.frameCounter - client.cameraStartTick * -1046997881;
		if (elapsed >= 100) {
			client.cameraModeSetting = ColorProgressOverlay.getPaddingSize(854976689) * 1913993785;
			SceneRegion.sceneLevel = -1319426379;
			SceneRegion.targetX = -1347098327;
		} else {
			// Cubic ease-out: elapsed 0 gives 0, elapsed 50 gives 1 - 125000 / 1000000 = 0.875 and
			// elapsed 90 gives 0.999, so most of the movement happens early.
			float delta = 1.0F - (float)((100 - elapsed) * (100 - elapsed) * (100 - elapsed)) / 1000000.0F;
			int angleDelta;
			// Mode 6 takes its target from the renderer's controller and sets pitch and yaw from
			// the renderer directly. Each position field moves from its rest value towards that
			// target by delta.
			if (ColorProgressOverlay.getPaddingSize(1599072346) == 6) {
				PackedCoord targetor = SceneLoader.renderer.getControllerAlt(765278332).getLightAt(16711935);
				TileCoord location = client.worldMap.getPosition((byte) -120);
				client.cameraPitchAngle = ((int)(SceneLoader.renderer.getPitch(375328233) * 2607.5945876176133D) & 16383) * -1876505251;
				client.cameraYawAngle = ((int)(SceneLoader.renderer.getYaw((byte)71) * -2607.5945876176133D) & 16383) * 2014904691;
				client.cameraRoll = 0;
				client.cameraTargetY = (int)((float)(1446288757 * client.cameraCenterX) + (float)(((int)((double)(client.cameraPanLimit * 989759179) / (4.0D * Math.tan((double)(SceneLoader.renderer.getPitchMin((short)26433) / 2.0F)))) - 1446288757 * client.cameraCenterX)) * delta) * 581925015;
				client.cameraPosX = (int)(delta * (float)(-1737228039 * targetor.coordX - location.localX * -1830009344 - -957737193 * ToggleMode.globalValue) + (float)(-957737193 * ToggleMode.globalValue)) * 1972900455;
				RegionBounds.cachedValue = (int)(delta * (float)(-(-1085373881 * targetor.coordY) - -382512747 * FetchedResource.activeLoads) + (float)(FetchedResource.activeLoads * -382512747)) * 1136654461;
				ScriptHandler.counter = 1911358641 * (int)(delta * (float)(-871806723 * targetor.coordZ - location.localY * 198318592 - client.cameraPivotY * -1246719433) + (float)(client.cameraPivotY * -1246719433));
				// The difference is masked to 0..16383 before folding, so only the above-8192 case
				// can apply here. Folding keeps the yaw easing the short way round.
				angleDelta = 1738804155 * client.cameraYawAngle - client.cameraRestYaw * -2133118831 & 16383;
				if(angleDelta > 8192) {
					angleDelta -= 16384;
				} else if(angleDelta < -8192) {
					angleDelta += 16384;
				}
			} else {
				int distance = (int)client.cameraHeight;
				// The distance is raised to at least zoomLevel >> 8. When shakeActive[4] is set,
				// it is also raised to at least 128 + shakeAmplitude[4].
				if(client.minCameraHeight * -583717465 >> 8 > distance) {
					distance = client.minCameraHeight * -583717465 >> 8;
				}

				if(client.shakeActive[4] && 128 + client.shakeAmplitude[4] > distance) {
					distance = 128 + client.shakeAmplitude[4];
				}

				int yaw = (int)client.cameraOrbit + 1066945673 * client.angleBase & 16383;
				Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
				
				// The last distance argument is ((distance >> 3) * 3 + 600) << 2, so a distance of
				// 800 gives 3600.
				RenderHelper.setCameraFocus(20800543 * client.cameraFocusX,
						client.getTileHeight((int)position.x, (int)position.z,
						-571219077 * client.currentLevel) - client.cameraOffsetX * 353081995,
						-1615391893 * RangeUtils.rangeMax, distance, yaw, (distance >> 3) * 3 + 600 << 2, value, -2072431057);
				// Eases each field from its rest value towards what it holds now, by delta.
				client.cameraPosX = (int)((float)(-957737193 * ToggleMode.globalValue) + (client.cameraPosX * 1939794263 - -957737193 * ToggleMode.globalValue) * delta) * 1972900455;
				RegionBounds.cachedValue = (int)((float)(-382512747 * FetchedResource.activeLoads) + (RegionBounds.cachedValue * 2138259669 - -382512747 * FetchedResource.activeLoads) * delta) * 1136654461;
				ScriptHandler.counter = (int)((float)(client.cameraPivotY * -1246719433) + (float)(ScriptHandler.counter * -2054503343 - client.cameraPivotY * -1246719433) * delta) * 1911358641;
				client.cameraPitchAngle = (int)((float)(-1434057165 * client.cameraRestPitch) + (client.cameraPitchAngle * 1470492405 - client.cameraRestPitch * -1434057165) * delta) * -1876505251;
				// The difference is not masked here, so both folds can apply: yaw 100 against rest
				// 16300 gives -16200, which is raised to 184.
				angleDelta = 1738804155 * client.cameraYawAngle - client.cameraRestYaw * -2133118831;
				if(angleDelta > 8192) {
					angleDelta -= 16384;
				} else if(angleDelta < -8192) {
					angleDelta += 16384;
				}
			}

			// Both branches end here: yaw is rest plus the folded difference scaled by delta, then
			// wrapped back into 0..16383.
			client.cameraYawAngle = (int)((float)(-2133118831 * client.cameraRestYaw) + (float)(angleDelta) * delta) * 2014904691;
			client.cameraYawAngle = (client.cameraYawAngle * 1738804155 & 16383) * 2014904691;
			client.cameraTargetY = 581925015 * (int)((float)(client.cameraCenterX * 1446288757) + (float)(client.cameraTargetY * 1465616167 - 1446288757 * client.cameraCenterX) * delta);
		}

	}

	   /**
	    * Script op: pushes the value of the settings' stats entry.
	    */
	   static final void pushSomeCount(ScriptState scriptState, byte dummy) {
		   scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.stats.getValue((byte)-27);
		      }
		   
		   /**
		    * Script op: pushes the day index of the adjusted current time.
		    */
		   static final void pushTimestamp(ScriptState state, int dummy) {
		      long time = Clock.currentTimeAdjustedCopy();
		      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = DateUtil.toDayIndex(time);
		   }

	
}
