/**
 * Places renderable entities and animates the camera between a rest pose and a target.
 * renderEntity reduces an entity to one world point and hands it, with the entity's plane, to
 * PositionUtil.applyPositionOffset. For multi-tile area entities that point is the middle of the
 * tile footprint; otherwise it is the transform position. updateCamera blends pitch, yaw, position
 * and pitch offset with one easing factor while fewer than 100 cycles have passed since
 * cameraStartTick, following either the active camera object or the local player. The two push
 * helpers each write one int to a script's int stack.
 */
public class CameraUtil {
	static final int MAX_STEP = 3;
	static RequestNode activeRequest;

	CameraUtil() throws Throwable {
		throw new Error();
	}

	static final void renderEntity(SceneEntityBase renderableEntity, int i,
			boolean primaryFlag, boolean secondaryFlag, int dummy) {
		int centerX;
		int centerZ;
		if ((renderableEntity instanceof AreaEntity)
				&& (renderableEntity instanceof MultiTileEntity)) {
			AreaEntity areaEntity = (AreaEntity) renderableEntity;
			// Tiles are 512 units (shift by 9) and the addition binds before the shift: minX 10 to
			// maxX 11 spans 2 tiles, 1024 units, so centerX = 512 + 5120 = 5632.
			int width = (1 + (areaEntity.maxX - areaEntity.minX) << 9);
			int depth = (1 + (areaEntity.maxZ - areaEntity.minZ) << 9);
			centerX = width / 2 + (areaEntity.minX << 9);
			centerZ = (areaEntity.minZ << 9) + depth / 2;
		} else {
			Vector3 position = renderableEntity.getTransform().position;
			centerX = (int) position.x;
			centerZ = (int) position.z;
		}
		PositionUtil.applyPositionOffset(renderableEntity.plane, centerX, centerZ, 0,
				i, primaryFlag, secondaryFlag, 825654753);
	}

	static final void updateCamera(int dx, int dy) {
		int elapsedTime = (client.loopCycle
				- client.cameraStartTick * -1046997881);
		// At 50 elapsed cycles the factor is 1 - 50³/1e6 = 0.875, so most of the motion comes
		// early; at 0 cycles it is 0 and every blended value sits at its start.
		if (elapsedTime < 100) {
			// eases from 0 to 1 over 100 cycles
			float interpolationFactor = 1.0F
					- (100 - elapsedTime) * ((100 - elapsedTime) * (100 - elapsedTime)) / 1E06F;
			int diff;
			// Padding size 6 selects following the active camera object; any other size follows
			// the local player.
			if (WidgetLayout.getPaddingSize(1599072346) == 6) {
				SceneLoader camera = CameraSystem.activeCamera;
				PackedCoord target = camera.getTarget(765278332).getPosition(16711935);
				RegionOrigin origin = client.mapRegion
						.getOrigin((byte) -120);
				// radians to 16384-unit angles
				client.cameraPitchAngle = (-1876505251
						* ((int) ((camera.getPitch(375328233)) * 2607.5945876176133) & 16383));
				client.cameraYawAngle = (2014904691
						* ((int) ((camera.getYaw((byte) 71)) * -2607.5945876176133) & 16383));
				RollState.rollAngle = 0;
				// A narrower field of view shrinks the tan term and raises the target offset,
				// which is then blended from cameraCenterX.
				client.cameraPitchOffset = (int) (1446288757 * client.cameraCenterX
						+ ((int) (client.cameraPanLimit * 989759179
								/ (4.0 * Math.tan(camera.getFieldOfView((short) 26433) / 2.0F)))
								- 1446288757 * client.cameraCenterX) * interpolationFactor) * 581925015;
				client.cameraPosX = (int) (interpolationFactor
						* (-1737228039 * target.x - origin.tileX * -1830009344
								- -957737193 * BinaryState.defaultStateId)
						+ -957737193 * BinaryState.defaultStateId) * 1972900455;
				RegionBounds.cachedValue = (int) (interpolationFactor
						* (-(-1085373881 * target.y) - -382512747 * FetchedResource.activeLoads)
						+ FetchedResource.activeLoads * -382512747) * 1136654461;
				ScriptHandler.counter = 1911358641 * (int) (interpolationFactor
						* (-871806723 * target.z - origin.tileY * 198318592
								- client.cameraPivotY * -1246719433)
						+ client.cameraPivotY * -1246719433);
				// Masking and folding into -8192..8192 makes the blend take the short way round:
				// yaw 100 against rest 16000 gives 484, not -15900.
				diff = 1738804155 * client.cameraYawAngle
						- client.cameraRestYaw * -2133118831 & 16383;
				if (diff > 8192)
					diff -= 16384;
				else if (diff < -8192)
					diff += 16384;
			} else {
				int pitch = (int) client.cameraPitchTarget;
				if (client.minCameraHeight * -583717465 >> 8 > pitch)
					pitch = client.minCameraHeight * -583717465 >> 8;
				if (client.cameraOverrides[4] && pitch < (128
						+ client.cameraOverrideValues[4]))
					pitch = 128 + client.cameraOverrideValues[4];
				int yaw = (16383
						& (int) client.cameraYawTarget
								+ client.angleBase * 1066945673);
				Vector3 position = ComponentLoader.localPlayer.getTransform().position;
				// The sixth argument grows with pitch: pitch 256 gives 4 × (600 + 96) = 2784.
				CameraMath.applyCameraShake(client.cameraFocusX * 20800543,
						(((Terrain.getCollisionFlags(
								(int) position.x,
								(int) position.z, (client.currentLevel
										* -571219077), -1603374821))
								- client.cameraOffsetX * 353081995)),
						-1615391893 * RangeUtils.rangeMax, pitch, yaw,
						4 * (600 + 3 * (pitch >> 3)), dx, -2072431057);
				// Each blend is base + factor × (current - base), so factor 0 gives the base and
				// factor 1 the current value.
				client.cameraPosX = (int) (-957737193 * BinaryState.defaultStateId
						+ interpolationFactor * (1939794263 * client.cameraPosX
								- -957737193 * BinaryState.defaultStateId)) * 1972900455;
				RegionBounds.cachedValue = (int) (interpolationFactor
						* (2138259669 * RegionBounds.cachedValue - -382512747 * FetchedResource.activeLoads)
						+ -382512747 * FetchedResource.activeLoads) * 1136654461;
				ScriptHandler.counter = (int) (-1246719433 * client.cameraPivotY
						+ interpolationFactor * (ScriptHandler.counter * -2054503343
								- client.cameraPivotY * -1246719433)) * 1911358641;
				client.cameraPitchAngle = (int) ((client.cameraPitchAngle * 1470492405
						- client.cameraRestPitch * -1434057165) * interpolationFactor
						+ -1434057165 * client.cameraRestPitch) * -1876505251;
				// Unmasked here, the difference ranges over -16383..16383; one fold still
				// suffices, turning 15900 into -484.
				diff = 1738804155 * client.cameraYawAngle
						- client.cameraRestYaw * -2133118831;
				if (diff > 8192)
					diff -= 16384;
				else if (diff < -8192)
					diff += 16384;
			}
			client.cameraYawAngle = (int) (diff * interpolationFactor
					+ client.cameraRestYaw * -2133118831) * 2014904691;
			client.cameraYawAngle = (2014904691
					* (1738804155 * client.cameraYawAngle & 16383));
			client.cameraPitchOffset = 581925015
					* (int) (interpolationFactor
							* (client.cameraTargetY * 1465616167 - 1446288757 * client.cameraCenterX)
							+ client.cameraCenterX * 1446288757);
		} else {
			// After 100 cycles nothing is blended; the mode setting is stored and two scene fields
			// are reset.
			client.cameraModeSetting = WidgetLayout.getPaddingSize(854976689) * 1913993785;
			SceneRegion.sceneLevel = -1319426379;
			SceneRegion.targetX = -1347098327;
		}
	}

	static final void pushFrameTimer(ScriptState state, byte dummy) {
		state.intStack[((state.intStackPointer -= 907097457)
				* 699208815 - 1)] = ((ClientState.settings.frameTimer)
						.getValue((byte) -27));
	}

	static final void pushTimestamp(ScriptState state, int dummy) {
		long timestamp = (Clock.currentTimeAdjusted());
		int value = TimeUtil.toScriptTime(timestamp);
		state.intStack[((state.intStackPointer -= 907097457)
				* 699208815 - 1)] = value;
	}
}
