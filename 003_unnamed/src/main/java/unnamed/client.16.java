import java.awt.Rectangle;
import java.util.Map;

public final class client extends AppletBase {

	static int chatEventCount;
	static int cameraStartTick;
	static int screenOffsetX;
	static int screenOffsetY;
	static Matrix cameraMatrix;
	static boolean skipDampingX;
	static boolean easeDone;
	static boolean[] keyPressed;
	static Rectangle[] clipRects;
	static int angleBase;
	static float cameraVelocityX;
	static float cameraPitch;
	static int cameraTargetY;
	static int minCameraHeight;
	static int cameraDriftX;
	static int cameraDriftY;
	static int cachedIndex;
	public static int frameCounter;
	public static int cameraOffsetX;
	public static int cameraPanLimit;
	public static int drawFlags;
	public static float cameraHeight;
	public static float cameraOrbit;
	public static boolean cameraDirty;
	public static float[] screenPos;
	public static HashTable locCache;
	public static RegionLoader worldMap;
	static boolean debugFlag;
	static Map imageCache;
	static int layerCount;
	static int[] slotLevels;

	// Eases the camera position toward the focus point and turns it to look at the target.
	static final void updateCamera2() {
		int length = 256 + (-1115262464 * FocusTracker.focusX);
		int width = 256 + ((-1240858112) * FocusTracker2.focusY);
		int height = BufferHolder.sampleHeight(length, width, (Config.currentPlane) * -571219077, -1238504769) - (UnitFormat.baseOffset * (-880430523));
		// At a smoothing rate of 100 or more, the camera position is set straight to the focus
		// point with no easing.
		if ((CameraSmoothing.rate) * -2020907897 >= 100) {
			ByteUtil.displayFlags = (-1743624448 + (FocusTracker.focusX * 1696325120));
			ScriptHandler.counter = (-554475008 * FocusTracker2.focusY - 318459648);
			Bounds.cameraY = (BufferHolder.sampleHeight((ByteUtil.displayFlags) * 1939794263, (ScriptHandler.counter) * -2054503343, (Config.currentPlane) * -571219077, -1857089000) - (UnitFormat.baseOffset * (-880430523))) * 1136654461;
		} else {
			// Each axis moves rate/1000 of the remaining distance plus smoothingBoost, then is
			// clamped so it never passes the target. After the clamp, the opposite test on the
			// same axis finds them equal and does nothing.
			if ((ByteUtil.displayFlags) * 1939794263 < length) {
				ByteUtil.displayFlags += 1972900455 * (((length - (ByteUtil.displayFlags) * 1939794263) * ((CameraSmoothing.rate) * (-2020907897))) / 1000 + (EntryTable2.smoothingBoost * 24517429));
				if ((ByteUtil.displayFlags) * 1939794263 > length) {
					ByteUtil.displayFlags = length * 1972900455;
				}
			}
			if ((ByteUtil.displayFlags) * 1939794263 > length) {
				ByteUtil.displayFlags -= 1972900455 * (((CameraSmoothing.rate) * (-2020907897) * ((ByteUtil.displayFlags) * 1939794263 - length)) / 1000 + (EntryTable2.smoothingBoost * 24517429));
				if ((ByteUtil.displayFlags) * 1939794263 < length) {
					ByteUtil.displayFlags = length * 1972900455;
				}
			}
			if ((Bounds.cameraY) * 2138259669 < height) {
				Bounds.cameraY += 1136654461 * (((height - (Bounds.cameraY) * 2138259669) * ((CameraSmoothing.rate) * (-2020907897))) / 1000 + (EntryTable2.smoothingBoost * 24517429));
				if ((Bounds.cameraY) * 2138259669 > height) {
					Bounds.cameraY = height * 1136654461;
				}
			}
			if ((Bounds.cameraY) * 2138259669 > height) {
				Bounds.cameraY -= 1136654461 * (EntryTable2.smoothingBoost * 24517429 + (CameraSmoothing.rate) * (-2020907897) * ((Bounds.cameraY) * 2138259669 - height) / 1000);
				if ((Bounds.cameraY) * 2138259669 < height) {
					Bounds.cameraY = height * 1136654461;
				}
			}
			if ((ScriptHandler.counter) * (-2054503343) < width) {
				ScriptHandler.counter += 1911358641 * (((CameraSmoothing.rate) * (-2020907897) * (width - (ScriptHandler.counter) * -2054503343)) / 1000 + (EntryTable2.smoothingBoost * 24517429));
				if ((ScriptHandler.counter) * (-2054503343) > width) {
					ScriptHandler.counter = width * 1911358641;
				}
			}
			if ((ScriptHandler.counter) * (-2054503343) > width) {
				ScriptHandler.counter -= 1911358641
						* ((CameraSmoothing.rate) * (-2020907897) * ((ScriptHandler.counter) * -2054503343 - width) / 1000 + EntryTable2.smoothingBoost * 24517429);
				if ((ScriptHandler.counter) * (-2054503343) < width) {
					ScriptHandler.counter = width * 1911358641;
				}
			}
		}
		int e = 256 + (-2037837312 * Escaper.baseX);
		int excessState = 256 + (ListNode.baseY * (-1948560896));
		int y = BufferHolder.sampleHeight(e, excessState, (-571219077) * (Config.currentPlane), -1563605430) - (PacketType.heightBias) * 153895051;
		int g = e - ((ByteUtil.displayFlags) * 1939794263);
		int h = y - (Bounds.cameraY) * 2138259669;
		int i = excessState - (ScriptHandler.counter) * -2054503343;
		// 2607.5945876176133 is 16384 / (2π), turning radians into the 16384-unit circle that the
		// 0x3fff mask keeps. Pitch comes from the height difference over the horizontal distance.
		int current = 0x3fff & (int) (Math.atan2(h, (int) Math.sqrt(g * g + i * i)) * 2607.5945876176133);
		int targetYaw = 0x3fff & (int) (2607.5945876176133 * (-Math.atan2(g, i)));
		// Pitch is held between 1024 and 3072, which is 22.5 to 67.5 degrees on the 16384-unit
		// circle.
		if (current < 1024)
			current = 1024;
		if (current > 3072)
			current = 3072;
		// The whole sum is shifted left 3, so pitch moves in multiples of 8. The clamp after each
		// move stops it passing the target.
		if (1470492405 * ScrollState.yawAngle < current) {
			ScrollState.yawAngle += -1876505251
					* (TurnHelper.turnBase * (-1077096665) + ModeType.turnStep * (-604848205) * (current - (ScrollState.yawAngle * 1470492405) >> 3) / 1000 << 3);
			if (ScrollState.yawAngle * 1470492405 > current)
				ScrollState.yawAngle = current * -1876505251;
		}
		if (1470492405 * ScrollState.yawAngle > current) {
			ScrollState.yawAngle -= -1876505251
					* (TurnHelper.turnBase * (-1077096665) + (ModeType.turnStep) * (-604848205) * ((ScrollState.yawAngle) * 1470492405 - current >> 3) / 1000 << 3);
			if (1470492405 * ScrollState.yawAngle < current)
				ScrollState.yawAngle = current * -1876505251;
		}
		// Shortest signed turn toward the target, in a 16384-unit circle
		int delta = targetYaw - 1738804155 * CameraOffsets.yawOffset;
		if (delta > 8192)
			delta -= 16384;
		if (delta < -8192)
			delta += 16384;
		// The shift rounds toward minus infinity, so a delta of 1..7 gives step 0 and no turn,
		// while -1..-7 gives step -1.
		int step = delta >> 3;
		if (step > 0) {
			CameraOffsets.yawOffset += 2014904691
					* (TurnHelper.turnBase * (-1077096665) + (ModeType.turnStep) * (-604848205) * step / 1000 << 3);
			// Masking with 16383 wraps the yaw back into 0..16383 after the add or subtract.
			CameraOffsets.yawOffset = (1738804155 * CameraOffsets.yawOffset & 16383) * 2014904691;
		}
		if (step < 0) {
			CameraOffsets.yawOffset -= 2014904691
					* (TurnHelper.turnBase * (-1077096665) + ModeType.turnStep * (-604848205) * -step / 1000 << 3);
			CameraOffsets.yawOffset = (16383 & 1738804155 * CameraOffsets.yawOffset) * 2014904691;
		}
		int remaining = targetYaw - (1738804155 * CameraOffsets.yawOffset);
		if (remaining > 8192)
			remaining -= 16384;
		if (remaining < -8192)
			remaining += 16384;
		// Snap to the target when the turn overshot it
		if (remaining < 0 && step > 0 || remaining > 0 && step < 0)
			CameraOffsets.yawOffset = targetYaw * 2014904691;
		ScrollCounter.counter = 0;
	}

	// Eases the camera from its current pose toward the base pose over 100 ticks.
	static final void interpolateCamera(int frames) {
		int start = frameCounter - -1046997881 * cameraStartTick;
		// From 100 ticks after cameraStartTick the transition is over, and only the
		// end-of-transition fields are set.
		if (start >= 100) {
			Settings.settleTimer = 1913993785 * ParamSource.getParam(481238921);
			TileScene.sharedIndex = -1319426379;
			ConditionalWaitTask.triggerCount = -1347098327;
		} else {
			// This is a cubic ease over 100 ticks. Start 0 gives 0, start 50 gives 1 -
			// 125000/1000000 = 0.875, and start 100 would give 1. Each blend below is pivot +
			// (value - pivot) * tfrac, so tfrac 0 yields the pivot.
			float tfrac = 1.0F - ((100 - start) * (100 - start) * (100 - start)) / 1000000.0F;
			int fr;
			if (ParamSource.getParam(1445444284) == 6) {
				PackedCoord focusCoord = GameContext.engine.getFocusEntity(765278332).getPackedPosition(0xff00ff);
				TileCoord tilecoord = worldMap.getPosition((byte) -68);
				ScrollState.yawAngle = (0x3fff & (int) (2607.5945876176133 * GameContext.engine.getYawRadians(2096776495))) * -1876505251;
				CameraOffsets.yawOffset = (0x3fff & (int) (-2607.5945876176133 * GameContext.engine.getPitchRadians((byte) 21))) * 2014904691;
				ScrollCounter.counter = 0;
				float fov = GameContext.engine.getFovRadians((short) 24329);
				// A 90-degree fov gives tan 45° = 1, so the result is a quarter of the scaled
				// cameraPanLimit.
				int angle = (int) (cameraPanLimit * 989759179 / (4.0 * Math.tan(fov / 2.0F)));
				cameraTargetY = (int) ((1446288757 * UnitFormat.baseAngle) + ((angle - (1446288757 * UnitFormat.baseAngle)) * tfrac)) * 581925015;
				ByteUtil.displayFlags = (int) (((-1737228039) * focusCoord.coordX - tilecoord.localX * (-1830009344) - ModelData.pivotZ * (-957737193)) * tfrac
						+ -957737193 * ModelData.pivotZ) * 1972900455;
				Bounds.cameraY = (int) ((-(-1085373881 * focusCoord.coordY) - -382512747 * PivotState.pivotX) * tfrac + -382512747 * PivotState.pivotX) * 1136654461;
				ScriptHandler.counter = (int) ((-871806723 * focusCoord.coordZ - tilecoord.localY * 198318592 - PivotState2.pivotY * (-1246719433)) * tfrac
						+ -1246719433 * PivotState2.pivotY) * 1911358641;
				// fr is wrapped into -8192..8192 so the yaw blend takes the shorter way round. The
				// result is masked back into 0..16383 after blending.
				fr = -(1738804155 * CameraOffsets.yawOffset) - ObjectGroup.baseYaw * -2133118831 & 0x3fff;
				if (fr > 8192)
					fr -= 16384;
				else if (fr < -8192)
					fr += 16384;
			} else {
				int height = (int) cameraHeight;
				// Camera height is raised to at least minCameraHeight >> 8, and to slotLevels[4] +
				// 128 while keyPressed[4] is set.
				if ((minCameraHeight * -583717465 >> 8) > height)
					height = minCameraHeight * -583717465 >> 8;
				if (keyPressed[4] && 128 + slotLevels[4] > height)
					height = slotLevels[4] + 128;
				int yaw = 0x3fff & angleBase * 1066945673 + (int) cameraOrbit;

				Position pos = ConstantNames.localPlayer.getPositionState().position;
				// The distance argument is (600 + 3 * (height >> 3)) << 2, since + binds tighter
				// than <<. For example, height 800 gives (600 + 300) << 2 = 3600.
				CameraHelper.applyCamera(EventQueue2.smoothX * 20800543,
						-353081995 * cameraOffsetX
								+ BufferHolder.sampleHeight((int) pos.posX, (int) pos.posZ, (Config.currentPlane) * -571219077, -2065735885),
						-1615391893 * SmoothState.smoothY, height, yaw, 600 + (height >> 3) * 3 << 2, frames, -1892347679);

				ByteUtil.displayFlags = (int) ((ByteUtil.displayFlags * 1939794263 - -957737193 * ModelData.pivotZ) * tfrac + -957737193 * ModelData.pivotZ)
						* 1972900455;
				Bounds.cameraY = (int) ((Bounds.cameraY * 2138259669 - -382512747 * PivotState.pivotX) * tfrac + -382512747 * PivotState.pivotX) * 1136654461;
				ScriptHandler.counter = (int) ((-2054503343 * ScriptHandler.counter - -1246719433 * PivotState2.pivotY) * tfrac + -1246719433 * PivotState2.pivotY) * 1911358641;
				ScrollState.yawAngle = (int) ((ScrollState.yawAngle * 1470492405 - -1434057165 * PitchState.restPitch) * tfrac + -1434057165 * PitchState.restPitch) * -1876505251;
				fr = (int) (CameraOffsets.yawOffset * 1738804155 - -2133118831 * ObjectGroup.baseYaw);
				if (fr > 8192)
					fr -= 16384;
				else if (fr < -8192)
					fr += 16384;
			}
			CameraOffsets.yawOffset = (int) ((fr * tfrac + ObjectGroup.baseYaw * -2133118831)) * 2014904691;
			CameraOffsets.yawOffset = (CameraOffsets.yawOffset * 1738804155 & 16383) * 2014904691;
			cameraTargetY = (int) ((cameraTargetY * 1465616167 - UnitFormat.baseAngle * 1446288757) * tfrac + UnitFormat.baseAngle * 1446288757) * 581925015;
		}
	}

	/**
	 * Same transition as interpolateCamera; only the argument values passed on differ.
	 */
	static final void interpolateCameraAlt(int frames) {
		int start = frameCounter - -1046997881 * cameraStartTick;
		if (start >= 100) {
			Settings.settleTimer = 1913993785 * ParamSource.getParam(1051960935);
			TileScene.sharedIndex = -1319426379;
			ConditionalWaitTask.triggerCount = -1347098327;
		} else {
			float tfrac = 1.0F - ((100 - start) * (100 - start) * (100 - start)) / 1000000.0F;
			int fr;
			if (ParamSource.getParam(498366235) == 6) {
				PackedCoord focusCoord = GameContext.engine.getFocusEntity(765278332).getPackedPosition(0xff00ff);
				TileCoord tilecoord = worldMap.getPosition((byte) -95);
				ScrollState.yawAngle = (0x3fff & (int) (2607.5945876176133 * GameContext.engine.getYawRadians(525877026))) * -1876505251;
				CameraOffsets.yawOffset = (0x3fff & (int) (-2607.5945876176133 * GameContext.engine.getPitchRadians((byte) 46))) * 2014904691;
				ScrollCounter.counter = 0;
				float fov = GameContext.engine.getFovRadians((short) 14044);
				int angle = (int) (cameraPanLimit * 989759179 / (4.0 * Math.tan(fov / 2.0F)));
				cameraTargetY = (int) (1446288757 * UnitFormat.baseAngle + (angle - 1446288757 * UnitFormat.baseAngle) * tfrac) * 581925015;
				ByteUtil.displayFlags = (int) ((-1737228039 * focusCoord.coordX - tilecoord.localX * -1830009344 - -957737193 * ModelData.pivotZ) * tfrac
						+ -957737193 * ModelData.pivotZ) * 1972900455;
				Bounds.cameraY = (int) ((-(-1085373881 * focusCoord.coordY) - -382512747 * PivotState.pivotX) * tfrac + -382512747 * PivotState.pivotX) * 1136654461;
				ScriptHandler.counter = (int) ((-871806723 * focusCoord.coordZ - tilecoord.localY * 198318592 - PivotState2.pivotY * (-1246719433)) * tfrac
						+ -1246719433 * PivotState2.pivotY) * 1911358641;
				fr = -(1738804155 * CameraOffsets.yawOffset) - ObjectGroup.baseYaw * -2133118831 & 0x3fff;
				if (fr > 8192)
					fr -= 16384;
				else if (fr < -8192)
					fr += 16384;
			} else {
				int height = (int) cameraHeight;
				if ((minCameraHeight * -583717465 >> 8) > height)
					height = minCameraHeight * -583717465 >> 8;
				if (keyPressed[4] && 128 + slotLevels[4] > height)
					height = slotLevels[4] + 128;
				int yaw = 0x3fff & angleBase * 1066945673 + (int) cameraOrbit;

				Position pos = ConstantNames.localPlayer.getPositionState().position;
				CameraHelper.applyCamera(EventQueue2.smoothX * 20800543,
						-353081995 * cameraOffsetX
								+ BufferHolder.sampleHeight((int) pos.posX, (int) pos.posZ, (Config.currentPlane) * -571219077, -1990228074),
						-1615391893 * SmoothState.smoothY, height, yaw, 600 + (height >> 3) * 3 << 2, frames, -1763258964);

				ByteUtil.displayFlags = (int) ((ByteUtil.displayFlags * 1939794263 - -957737193 * ModelData.pivotZ) * tfrac + -957737193 * ModelData.pivotZ)
						* 1972900455;
				Bounds.cameraY = (int) ((Bounds.cameraY * 2138259669 - -382512747 * PivotState.pivotX) * tfrac + -382512747 * PivotState.pivotX) * 1136654461;
				ScriptHandler.counter = (int) ((-2054503343 * ScriptHandler.counter - -1246719433 * PivotState2.pivotY) * tfrac + -1246719433 * PivotState2.pivotY) * 1911358641;
				ScrollState.yawAngle = (int) ((ScrollState.yawAngle * 1470492405 - -1434057165 * PitchState.restPitch) * tfrac + -1434057165 * PitchState.restPitch) * -1876505251;
				fr = (int) (CameraOffsets.yawOffset * 1738804155 - -2133118831 * ObjectGroup.baseYaw);
				if (fr > 8192)
					fr -= 16384;
				else if (fr < -8192)
					fr += 16384;
			}
			CameraOffsets.yawOffset = (int) ((fr * tfrac + ObjectGroup.baseYaw * -2133118831)) * 2014904691;
			CameraOffsets.yawOffset = (CameraOffsets.yawOffset * 1738804155 & 16383) * 2014904691;
			cameraTargetY = (int) ((cameraTargetY * 1465616167 - UnitFormat.baseAngle * 1446288757) * tfrac + UnitFormat.baseAngle * 1446288757) * 581925015;
		}
	}

	// Returns the actor on the given tile whose footprint covers the largest area from that tile.
	static ActorBase findObjectAt(int plane, int tileX, int tileY) {

		ArraySorter mapCell = worldMap.getRenderer((byte) -1).cells[plane][tileX][tileY];
		if (null == mapCell)
			return null;
		ActorBase worldObject = null;
		int bestArea = -1;
		for (LinkNode node = mapCell.head; node != null; node = node.next) {
			AbstractModel obj = node.value;
			if (obj instanceof ActorBase) {
				ActorBase worldObject2 = (ActorBase) obj;
				// A size-1 footprint gives 252, just under half a 512-unit tile, and each extra
				// size unit adds 256. The >> 9 below turns units into tile indices.
				int halfSize = (worldObject2.getFootprintSizeB((byte) 64) - 1) * 256 + 252;
				Position position = worldObject2.getPositionState().position;
				int minX = (int) position.posX - halfSize >> 9;
				int minY = (int) position.posZ - halfSize >> 9;
				int maxX = (int) position.posX + halfSize >> 9;
				int maxY = (int) position.posZ + halfSize >> 9;
				if (minX <= tileX && minY <= tileY && maxX >= tileX && maxY >= tileY) {
					// The area counts only from tileX/tileY to the far corner, so footprints
					// reaching further in +x and +y win. On a tie, the earlier node is kept. The
					// result is null for an empty cell or one with no ActorBase.
					int area = (1 + maxX - tileX) * (1 + maxY - tileY);
					if (area > bestArea) {
						bestArea = area;
						worldObject = worldObject2;
					}
				}
			}
		}
		return worldObject;
	}

	/**
	 * Eases the smoothed camera point toward the local player plus drift, scaled by elapsed time,
	 * then advances orbit and height.
	 */
	static final void moveCameraTowardTarget(long elapsedMs) {
		Position pos = ConstantNames.localPlayer.getPositionState().position;

		int targetX = (int) pos.posX + (-1632336959 * cameraDriftX);
		int targetY = (int) pos.posZ + 1033801169 * cameraDriftY;
		// Jump straight to the target when it is too far away
		if (EventQueue2.smoothX * 20800543 - targetX < -2000 || EventQueue2.smoothX * 20800543 - targetX > 2000
				|| (-1615391893 * SmoothState.smoothY - targetY < -2000 || (-1615391893 * SmoothState.smoothY - targetY > 2000))) {
			EventQueue2.smoothX = targetX * 1335433183;
			SmoothState.smoothY = 925335875 * targetY;
		}
		if (targetX != 20800543 * EventQueue2.smoothX) {
			int xDiff = targetX - (20800543 * EventQueue2.smoothX);
			// The step is diff * elapsedMs / 320; for example, a diff of 640 over 20 ms moves 40.
			// From 320 ms on, the target is reached in one call. The step is clamped to the diff
			// and is at least 1 unit, so the point always arrives and never overshoots.
			int step = (int) (xDiff * elapsedMs / 320L);
			if (xDiff > 0) {
				if (0 == step)
					step = 1;
				else if (step > xDiff)
					step = xDiff;
			} else if (0 == step)
				step = -1;
			else if (step < xDiff)
				step = xDiff;
			EventQueue2.smoothX += 1335433183 * step;

		}
		if (SmoothState.smoothY * -1615391893 != targetY) {
			int yDiff = targetY - SmoothState.smoothY * -1615391893;
			int step = (int) (elapsedMs * yDiff / 320L);
			if (yDiff > 0) {
				if (step == 0)
					step = 1;
				else if (step > yDiff)
					step = yDiff;
			} else if (0 == step)
				step = -1;
			else if (step < yDiff)
				step = yDiff;
			SmoothState.smoothY += step * 925335875;
		}
		// cameraPitch and cameraVelocityX are rates per 6 ms of elapsed time.
		cameraOrbit += cameraPitch * elapsedMs / 6.0F;
		cameraHeight += elapsedMs * cameraVelocityX / 6.0F;
		Scheduler.runPending(1102920816);
	}

	static final void projectToScreen(int plane, int sceneX, int sceneY, int yaw, int objectHeight, boolean local, boolean refresh) {
		// Unless local is set, only points at least one tile in from every map edge are projected.
		// Anything else gets -1 for both screen coordinates.
		if (local || (sceneX >= 512 && sceneY >= 512 && sceneX <= (worldMap.getMapWidth((byte) 41) - 2) * 512
				&& sceneY <= (worldMap.getMapHeight(442038480) - 2) * 512)) {
			int height = BufferHolder.sampleHeight(sceneX, sceneY, plane, -1336024741) - objectHeight;
			cameraMatrix.set(ProjectionData.projector.getTransform());
			// The yaw translation is reversed right after projecting, so the projector keeps its
			// earlier transform.
			cameraMatrix.translate(yaw, 0.0F, 0.0F);
			ProjectionData.projector.setTransform(cameraMatrix);
			// Results go into the shared screenPos array, so callers must read them before the
			// next call.
			if (local)
				ProjectionData.projector.projectPoint(sceneX, height, sceneY, client.screenPos);
			else
				ProjectionData.projector.projectPointOrtho(sceneX, height, sceneY, client.screenPos);

			cameraMatrix.translate(-yaw, 0.0F, 0.0F);
			ProjectionData.projector.setTransform(cameraMatrix);
			if (!refresh) {
				client.screenPos[0] -= screenOffsetX * -1888957189;
				client.screenPos[1] -= 202436507 * screenOffsetY;
			}
		} else {
			client.screenPos[0] = client.screenPos[1] = -1.0F;
		}
	}

	// Inserts the item into the tile's list, kept sorted by descending stack weight.
	static void addLocEntry(int level, int x, int y, ItemStack item) {
		// The key is built in int and then widened. x and y must stay below 16384 so they don't
		// overlap, and only the low four bits of level survive the shift by 28.
		long key = level << 28 | y << 14 | x;
		ItemGroup list = (ItemGroup) locCache.get(key);
		if (list == null) {
			list = new ItemGroup();
			locCache.put(list, key);
			list.items.addItem(item, -1773720075);

		} else {
			ItemDef itemDefinition = ArchiveCache.sharedPool.getItemDef(item.itemId * -1566533603, (byte) -62);
			// Weight is stackWeight, multiplied by count + 1 when stackType is 1; for example,
			// weight 5 with count 3 gives 20.
			int weight = 858981707 * itemDefinition.stackWeight;
			if (-429286691 * itemDefinition.stackType == 1)
				weight *= 1 + -1736246973 * item.count;
			for (ItemStack other = (ItemStack) list.items.getHead(-739597389); other != null; other = (ItemStack) list.items.getNext(-501621161)) {
				ItemDef otherDefinition = ArchiveCache.sharedPool.getItemDef(other.itemId * -1566533603, (byte) -100);
				int otherWeight = 858981707 * otherDefinition.stackWeight;
				if (-429286691 * otherDefinition.stackType == 1)
					otherWeight *= 1 + -1736246973 * other.count;
				// The item goes before the first entry of strictly lower weight, so equal weights
				// keep arrival order. If no entry is lower, the item is appended.
				if (weight > otherWeight) {
					ChainUtil.insertBefore(item, other, 1381753533);
					return;
				}
			}
			list.items.addItem(item, -1925915970);
		}
	}

	public static final void beginZoomOut() {
		if (skipDampingX) {
		} else {
			// Moves cameraVelocityX halfway toward -12; for example, 0 becomes -6. This happens
			// only once while skipDampingX stays set. cameraVelocityX drives cameraHeight in
			// moveCameraTowardTarget.
			cameraVelocityX += (-12.0F - cameraVelocityX) / 2.0F;
			cameraDirty = true;
			skipDampingX = true;
		}
	}

	/**
	 * Same as beginZoomOut.
	 */
	public static final void beginZoomOutAgain() {
		if (skipDampingX) {
		} else {
			cameraVelocityX += (-12.0F - cameraVelocityX) / 2.0F;
			cameraDirty = true;
			skipDampingX = true;
		}
	}

	public static final void beginZoomIn() {
		if (easeDone) {
		} else {
			// Moves cameraPitch halfway toward 24; for example, 0 becomes 12. This happens only
			// once while easeDone stays set. cameraPitch drives cameraOrbit in
			// moveCameraTowardTarget.
			cameraPitch += (24.0F - cameraPitch) / 2.0F;
			cameraDirty = true;
			easeDone = true;
		}
	}
}
