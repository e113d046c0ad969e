public final class client extends AppletBase {
	static int minCameraHeight;
	static int[] minX;
	public static RegionLoader worldMap;
	public static float cameraHeight;
	public static float cameraOrbit;
	static boolean easeDone;
	public static boolean cameraDirty;
	static boolean paused;
	static int[] maxY;
	public static int plane2;
	static int[] maxHeight;
	static int[] maxX;
	static int[] minY;
	static float cameraPitch;
	public static String lastMessage;
	public static ClientHandle activeScene = null;
	static int[] keyBufferCodes;
	static int labelCount;
	static int filterCount;

	/**
	 * Moves the camera toward the view origin set by setCameraView, then turns it to face the tile
	 * given by Escaper.columnOffset and ListNode.rowOffset. Angles are in units of 16384 per full
	 * turn.
	 */
	static final void updateCameraTargets() {
		int targetX = 256 + ViewOriginX.value * -1115262464;
		int targetY = -1240858112 * ViewOriginY.value + 256;
		int targetHeight = BufferHolder.sampleHeight(targetX, targetY, Config.plane * -571219077, -997585676) - UnitFormat.heightOffset * -880430523;
		// At a speed of 100 or more the camera jumps to the target, otherwise it eases toward it
		if (ZoomState.zoom * -2020907897 >= 100) {
			ByteUtil.displayFlags = -1743624448 + ViewOriginX.value * 1696325120;
			ScriptHandler.counter = -554475008 * ViewOriginY.value - 318459648;
			Bounds.cameraY = (BufferHolder.sampleHeight(1939794263 * ByteUtil.displayFlags, -2054503343 * ScriptHandler.counter, Config.plane * -571219077, -1134962304) - UnitFormat.heightOffset * -880430523) * 1136654461;
		} else {
			if (1939794263 * ByteUtil.displayFlags < targetX) {
				// Each easing step is distance * zoom / 1000 plus the fixed EntryTable2.delta, and
				// the clamp below stops it overshooting. With distance 2000, zoom 50 and delta 10,
				// the step is 2000*50/1000 + 10 = 110.
				ByteUtil.displayFlags += 1972900455 * ((targetX - 1939794263 * ByteUtil.displayFlags) * (-2020907897 * ZoomState.zoom) / 1000 + 24517429 * EntryTable2.delta);
				if (1939794263 * ByteUtil.displayFlags > targetX) {
					ByteUtil.displayFlags = targetX * 1972900455;
				}
			}
			if (1939794263 * ByteUtil.displayFlags > targetX) {
				ByteUtil.displayFlags -= 1972900455 * (-2020907897 * ZoomState.zoom * (1939794263 * ByteUtil.displayFlags - targetX) / 1000 + 24517429 * EntryTable2.delta);
				if (1939794263 * ByteUtil.displayFlags < targetX) {
					ByteUtil.displayFlags = targetX * 1972900455;
				}
			}
			if (2138259669 * Bounds.cameraY < targetHeight) {
				Bounds.cameraY += 1136654461 * ((targetHeight - 2138259669 * Bounds.cameraY) * (-2020907897 * ZoomState.zoom) / 1000 + 24517429 * EntryTable2.delta);
				if (2138259669 * Bounds.cameraY > targetHeight) {
					Bounds.cameraY = targetHeight * 1136654461;
				}
			}
			if (2138259669 * Bounds.cameraY > targetHeight) {
				Bounds.cameraY -= 1136654461 * (24517429 * EntryTable2.delta + -2020907897 * ZoomState.zoom * (2138259669 * Bounds.cameraY - targetHeight) / 1000);
				if (2138259669 * Bounds.cameraY < targetHeight) {
					Bounds.cameraY = targetHeight * 1136654461;
				}
			}
			if (-2054503343 * ScriptHandler.counter < targetY) {
				ScriptHandler.counter += 1911358641 * ((-2020907897 * ZoomState.zoom * (targetY - -2054503343 * ScriptHandler.counter) / 1000 + 24517429 * EntryTable2.delta));
				if (-2054503343 * ScriptHandler.counter > targetY) {
					ScriptHandler.counter = targetY * 1911358641;
				}
			}
			if (-2054503343 * ScriptHandler.counter > targetY) {
				ScriptHandler.counter -= 1911358641 * (-2020907897 * ZoomState.zoom * (-2054503343 * ScriptHandler.counter - targetY) / 1000 + 24517429 * EntryTable2.delta);
				if (-2054503343 * ScriptHandler.counter < targetY) {
					ScriptHandler.counter = targetY * 1911358641;
				}
			}
		}
		int ownX = 256 + -2037837312 * Escaper.columnOffset;
		int ownY = 256 + ListNode.rowOffset * -1948560896;
		int ownHeight = BufferHolder.sampleHeight(ownX, ownY, -571219077 * Config.plane, -731406911) - PacketType.rowPad * 153895051;
		int dx = ownX - 1939794263 * ByteUtil.displayFlags;
		int dz = ownHeight - 2138259669 * Bounds.cameraY;
		int dy = ownY - -2054503343 * ScriptHandler.counter;
		// 2607.59... is 16384 / 2π, which turns radians into turn units. The & 0x3fff mask folds
		// negative results into 0..16383.
		int pitch = (int) (Math.atan2(dz, (int) Math.sqrt(dx * dx + dy * dy)) * 2607.5945876176133d) & 0x3fff;
		int yaw = (int) (Math.atan2(dx, dy) * -2607.5945876176133d) & 0x3fff;
		// Pitch is held between 1024 and 3072, a sixteenth to three sixteenths of a turn.
		if (pitch < 1024) {
			pitch = 1024;
		}
		if (pitch > 3072) {
			pitch = 3072;
		}
		if (1470492405 * ScrollState.angle < pitch) {
			// Subtraction binds before >> 3, so the gap is divided by 8, scaled, and shifted back.
			// Pitch therefore always moves in multiples of 8 units.
			ScrollState.angle += -1876505251 * (((-604848205 * ModeType.speedFactor * (pitch - 1470492405 * ScrollState.angle >> 3) / 1000 + -1077096665 * SpeedState.baseSpeed) << 3));
			if (ScrollState.angle * 1470492405 > pitch) {
				ScrollState.angle = pitch * -1876505251;
			}
		}
		if (ScrollState.angle * 1470492405 > pitch) {
			ScrollState.angle -= -1876505251 * (((ScrollState.angle * 1470492405 - pitch >> 3) * (-604848205 * ModeType.speedFactor) / 1000 + -1077096665 * SpeedState.baseSpeed) << 3);
			if (ScrollState.angle * 1470492405 < pitch) {
				ScrollState.angle = pitch * -1876505251;
			}
		}
		// The gap is wrapped into -8192..8192 so the camera turns the short way round. Target 100
		// with current 16000 gives -15900, then +16384 = 484.
		int yawDelta = yaw - 1738804155 * CameraOffsets.offsetYaw;
		if (yawDelta > 8192) {
			yawDelta -= 16384;
		}
		if (yawDelta < -8192) {
			yawDelta += 16384;
		}
		int yawStep = yawDelta >> 3;
		if (yawStep > 0) {
			// The result is masked back into 0..16383 after each step, because adding can pass a
			// full turn.
			CameraOffsets.offsetYaw += (((-1077096665 * SpeedState.baseSpeed + -604848205 * ModeType.speedFactor * yawStep / 1000) << 3)) * 2014904691;
			CameraOffsets.offsetYaw = (1738804155 * CameraOffsets.offsetYaw & 0x3fff) * 2014904691;
		}
		if (yawStep < 0) {
			CameraOffsets.offsetYaw -= 2014904691 * (((-1077096665 * SpeedState.baseSpeed + -604848205 * ModeType.speedFactor * -yawStep / 1000) << 3));
			CameraOffsets.offsetYaw = (1738804155 * CameraOffsets.offsetYaw & 0x3fff) * 2014904691;
		}
		int yawAfter = yaw - 1738804155 * CameraOffsets.offsetYaw;
		if (yawAfter > 8192) {
			yawAfter -= 16384;
		}
		if (yawAfter < -8192) {
			yawAfter += 16384;
		}
		// Overshot the target yaw: snap onto it
		if ((yawAfter < 0 && yawStep > 0) || (yawAfter > 0 && yawStep < 0)) {
			CameraOffsets.offsetYaw = yaw * 2014904691;
		}
		// Roll is cleared on every call here, including any roll set by applyCameraAngles.
		ScrollCounter.scrollPending = 0;
	}

	/**
	 * Moves cameraPitch half the way to -24 one time only. Once easeDone is set, later calls
	 * change nothing until something else clears it.
	 */
	public static final void resetPitchEase() {
		if (easeDone)
			return;
		cameraPitch += (-24.0F - cameraPitch) / 2.0F;
		cameraDirty = true;
		easeDone = true;
	}

	public static void updateLayout(int kind, boolean visible) {
		ResourceGroup.updateLayoutForCount(kind, UnitFormat.labels.lookupLabel(ScriptArgs.labelKey, 906913588), visible, 379514359);
	}

	public static boolean isCategory(int kind) {
		// True only for kinds 2, 9, 10 and 18.
		return 2 == kind || 18 == kind || kind == 9 || 10 == kind;
	}

	/**
	 * Arguments are multiplied by 8 (<< 3) to get turn units of 16384 per turn. The second
	 * argument sets the rotation about the vertical axis in mode 6 and is stored in cameraOrbit
	 * otherwise.
	 */
	public static void applyCameraAngles(int yawUnits, int pitchUnits, int rollUnits) {
		int yaw = yawUnits << 3;
		int pitch = pitchUnits << 3;
		int roll = rollUnits << 3;
		if (6 == 1415091209 * Settings.mode) {
			if (GameContext.context.getSceneTypeId(157384601) == StateMarkerA.markerValue) {
				Camera camera = (Camera) GameContext.context.getActiveCamera(765278332);
				Matrix4 rotation = new Matrix4();
				Matrix4 delta = new Matrix4();
				// The angle is π minus the second argument converted to radians (2π * units /
				// 16384).
				rotation.setAxisAngle(0.0F, 1.0F, 0.0F, 3.1415927F - (float) (3.141592653589793d * pitch * 2.0D / 16384.0D));
				Position axis = new Position(1.0F, 0.0F, 0.0F);
				axis.transform(rotation);
				axis.normalize();
				// The X axis is rotated first so that the first angle tilts about the
				// already-turned side axis.
				delta.setRotation(axis, (float) (2.0D * (yaw * 3.141592653589793d)) / 16384.0F);
				rotation.multiply(delta);
				camera.orientation.copyFrom(rotation);
			}
		} else {
			cameraHeight = yaw;
			cameraOrbit = pitch;
			if (1 == Settings.mode * 1415091209) {
				ScrollState.angle = -1876505251 * yaw;
				CameraOffsets.offsetYaw = pitch * 2014904691;
				ScrollCounter.scrollPending = 1425216235 * roll;
			}
			Scheduler.flushQueue(1546570451);
		}
		cameraDirty = true;
	}

	/**
	 * Works only when the loader state is 2. It fills one map column with a marker byte on all
	 * four levels, then may set a path toward a tile that has flag 0x4. Returns early on plane 3.
	 */
	static final void pathToTarget() {
		if (ClientRoot.config.loader.getState(-1745283312) != 2) {
			return;
		}
		byte[][][] settings = worldMap.getTileSettingsAt(-522850813);
		byte fillValue = (byte) (-703818175 * plane2 - 4 & 0xFF);
		int fillColumn = -703818175 * plane2 % worldMap.getMapWidth((byte) -34);
		for (int level = 0; level < 4; level++) {
			for (int index = 0; index < worldMap.getMapHeight(2059958568); index++) {
				settings[level][fillColumn][index] = fillValue;
			}
		}
		if (3 == -571219077 * Config.plane) {
			return;
		}
		for (int i = 0; i < 2; i++) {
			// These sentinels make the first real sample replace every bound.
			maxHeight[i] = -1000000;
			minX[i] = 1000000;
			maxX[i] = 0;
			minY[i] = 1000000;
			maxY[i] = 0;
		}
		Position localPos = ConstantNames.localPlayer.getPlayer().position;
		CollisionMap collision = worldMap.getCollisionMap(1745830056);
		CollisionFlags flags = worldMap.getRenderer((byte) -1);
		// Outside modes 2 and 6, and with triggerCount at -1, only the camera's own tile is
		// tested. That test runs only when the ground height minus cameraY is under 3200.
		if (2 != 1415091209 * Settings.mode && 6 != Settings.mode * 1415091209 && -1 == -1682162457 * ConditionalWaitTask.triggerCount) {
			if (BufferHolder.sampleHeight(1939794263 * ByteUtil.displayFlags, -2054503343 * ScriptHandler.counter, Config.plane * -571219077, -2044341004) - 2138259669 * Bounds.cameraY < 3200
					&& (collision.flags[Config.plane * -571219077][1939794263 * ByteUtil.displayFlags >> 9][ScriptHandler.counter * -2054503343 >> 9] & 0x4) != 0) {
				Pathfinder.setPath(flags.actorId, 1, 1939794263 * ByteUtil.displayFlags >> 9, ScriptHandler.counter * -2054503343 >> 9, false, (byte) 8);
			}
		} else {
			TileCoord origin = worldMap.getPosition((byte) -26);
			int tx, ty;
			if (1415091209 * Settings.mode == 6) {
				Position target = GameContext.context.getTargetPosition(531909346).getPosition(-38006549);
				// A NaN target means there is no position, so nothing is pathed.
				if (Float.isNaN(target.x)) {
					return;
				}
				tx = (int) target.x - (1288271395 * origin.localX << 9);
				ty = (int) target.z - (origin.localY * -1358567155 << 9);
				// Coordinates are made relative to the region origin, at 512 units per tile (>>
				// 9). Anything outside the collision grid is ignored.
				if (tx < 0 || ty < 0 || tx >> 9 >= (collision.flags[Config.plane * -571219077]).length || ty >> 9 >= (collision.flags[-571219077 * Config.plane][tx >> 9]).length) {
					return;
				}
			} else if (2 == 1415091209 * Settings.mode) {
				tx = (int) localPos.x;
				ty = (int) localPos.z;
			} else {
				tx = -1682162457 * ConditionalWaitTask.triggerCount;
				ty = 863823971 * TileScene.sharedIndex;
			}
			// If the target tile itself has flag 0x4, it is used directly with path type 0.
			if ((collision.flags[-571219077 * Config.plane][tx >> 9][ty >> 9] & 0x4) != 0) {
				Pathfinder.setPath(flags.actorId, 0, tx >> 9, ty >> 9, false, (byte) 8);
				return;
			}
			int sx, sy;
			if (Settings.mode * 1415091209 == 6) {
				Position target = GameContext.context.getActiveCamera(765278332).getLookArray(-1523139349);
				sx = ((int) target.x >> 9) - (origin.localX) * 1288271395;
				sy = ((int) target.z >> 9) - (-1358567155 * origin.localY);
				if (sx < 0 || sy < 0 || sx >= (collision.flags[Config.plane * -571219077]).length || sy >= (collision.flags[-571219077 * Config.plane][sx]).length) {
					return;
				}
			} else {
				sx = 1939794263 * ByteUtil.displayFlags >> 9;
				sy = -2054503343 * ScriptHandler.counter >> 9;
			}
			int tileX = tx >> 9;
			int tileY = ty >> 9;
			if (collision.isWalkable(sx, sy, (byte) 77)) {
				// This samples plane 3 rather than the current plane.
				int height = BufferHolder.sampleHeight(1939794263 * ByteUtil.displayFlags, -2054503343 * ScriptHandler.counter, 3, -312342576);
				if (2138259669 * Bounds.cameraY >= height) {
					Pathfinder.setPath(flags.actorId, 1, sx, sy, false, (byte) 8);
				}
			} else if (ScrollState.angle * 1470492405 < 2560) {
				int adx = tileX > sx ? tileX - sx : sx - tileX;
				int ady = tileY > sy ? tileY - sy : sy - tileY;
				// When both gaps are zero, this branch also keeps the divisions below from
				// dividing by zero, since the larger of adx and ady is then at least 1. In mode 6
				// the case is dropped silently.
				if (adx == 0 && ady == 0 || adx <= -worldMap.getMapWidth((byte) 60) || adx >= worldMap.getMapWidth((byte) 5) || ady <= -worldMap.getMapHeight(1736700743) || ady >= worldMap.getMapHeight(109454625)) {
					if (6 != Settings.mode * 1415091209) {
						ErrorReporter.report(sx + TextConstants.separator + sy + " " + tileX + TextConstants.separator + tileY + " " + (origin.localX * 1288271395) + TextConstants.separator + (-1358567155 * origin.localY), new RuntimeException(), -1960693642);
					}
				} else if (adx > ady) {
					// Walk along the line toward the target tile, stopping at the first tile with bit 4 set
					int step = 65536 * ady / adx;
					int acc = 32768;
					while (sx != tileX) {
						if (sx < tileX) {
							sx++;
						} else if (sx > tileX) {
							sx--;
						}
						if ((collision.flags[Config.plane * -571219077][sx][sy] & 0x4) != 0) {
							Pathfinder.setPath(flags.actorId, 1, sx, sy, false, (byte) 8);
							return;
						}
						// Both neighbours across the line are also tested, so a flagged tile
						// beside a diagonal is not skipped. The bounds checks keep the index
						// inside the grid.
						if (1 + sy < (collision.flags[Config.plane * -571219077][sx]).length && (collision.flags[Config.plane * -571219077][sx][sy + 1] & 0x4) != 0) {
							Pathfinder.setPath(flags.actorId, 1, sx, sy + 1, false, (byte) 8);
							return;
						}
						if (sy > 0 && 0 != (collision.flags[Config.plane * -571219077][sx][sy - 1] & 0x4)) {
							Pathfinder.setPath(flags.actorId, 1, sx, sy - 1, false, (byte) 8);
							return;
						}
						acc += step;
						if (acc >= 65536) {
							acc -= 65536;
							if (sy < tileY) {
								sy++;
								if (1 + sy < collision.flags[Config.plane * -571219077][sx].length && (collision.flags[Config.plane * -571219077][sx][1 + sy] & 0x4) != 0) {
									Pathfinder.setPath(flags.actorId, 1, sx, sy + 1, false, (byte) 8);
									return;
								}
							} else if (sy > tileY) {
								sy--;
								if (sy > 0 && (collision.flags[-571219077 * Config.plane][sx][sy - 1] & 0x4) != 0) {
									Pathfinder.setPath(flags.actorId, 1, sx, sy - 1, false, (byte) 8);
									return;
								}
							}
						}
					}
				} else {
					// Mirror of the branch above with x and y swapped, used when the line is
					// steeper than 45 degrees.
					int step = 65536 * adx / ady;
					int acc = 32768;
					while (sy != tileY) {
						if (sy < tileY) {
							sy++;
						} else if (sy > tileY) {
							sy--;
						}
						if (0 != (collision.flags[-571219077 * Config.plane][sx][sy] & 0x4)) {
							Pathfinder.setPath(flags.actorId, 1, sx, sy, false, (byte) 8);
							return;
						}
						if (sx + 1 < (collision.flags[Config.plane * -571219077]).length && (collision.flags[-571219077 * Config.plane][sx + 1][sy] & 0x4) != 0) {
							Pathfinder.setPath(flags.actorId, 1, sx + 1, sy, false, (byte) 8);
							return;
						}
						if (sx > 0 && (collision.flags[-571219077 * Config.plane][sx - 1][sy] & 0x4) != 0) {
							Pathfinder.setPath(flags.actorId, 1, sx - 1, sy, false, (byte) 8);
							return;
						}
						acc += step;
						if (acc >= 65536) {
							acc -= 65536;
							if (sx < tileX) {
								sx++;
								if (1 + sx < (collision.flags[Config.plane * -571219077]).length && (collision.flags[-571219077 * Config.plane][1 + sx][sy] & 0x4) != 0) {
									Pathfinder.setPath(flags.actorId, 1, sx + 1, sy, false, (byte) 8);
									return;
								}
							} else if (sx > tileX) {
								sx--;
								if (sx > 0 && 0 != (collision.flags[-571219077 * Config.plane][sx - 1][sy] & 0x4)) {
									Pathfinder.setPath(flags.actorId, 1, sx - 1, sy, false, (byte) 8);
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same result as isPausedAlt.
	 */
	static boolean isPaused() {
		return paused;
	}

	static boolean isPausedAlt() {
		return paused;
	}

	/**
	 * activeScene starts out null and must be set before this is called.
	 */
	public static void sendAccountTicket() {
		Escaper encoded = StringEncoder.encode("2", activeScene.name, true, -731235374);
		ScriptRunner.runner.submit(encoded, 1546668250);
	}

	static void setPaused(boolean paused) {
		client.paused = paused;
	}

	/**
	 * Clamps cameraHeight to 1031..3042 and wraps cameraOrbit into 0..16384. It then eases
	 * minCameraHeight toward a value based on how far the ground around the cursor lies below the
	 * cursor height.
	 */
	static final void adjustCameraHeight() {
		if (cameraHeight < 1031.0F) {
			cameraHeight = 1031.0F;
		}
		if (cameraHeight > 3042.0F) {
			cameraHeight = 3042.0F;
		}
		while (cameraOrbit >= 16384.0F) {
			cameraOrbit -= 16384.0F;
		}
		while (cameraOrbit < 0.0F) {
			cameraOrbit += 16384.0F;
		}
		CollisionMap collision = worldMap.getCollisionMap(-757714965);
		CollisionFlags flags = worldMap.getRenderer((byte) -1);
		int tileX = 20800543 * EventQueue2.cursorX >> 9;
		int tileY = CursorState.cursorY * -1615391893 >> 9;
		int height = BufferHolder.sampleHeight(20800543 * EventQueue2.cursorX, -1615391893 * CursorState.cursorY, -571219077 * Config.plane, -356641778);
		int maxDelta = 0;
		// Find the largest height difference in the 9x9 tiles around the point
		if (tileX > 3 && tileY > 3 && tileX < worldMap.getMapWidth((byte) 81) - 4 && tileY < worldMap.getMapHeight(-1535147456) - 4) {
			for (int dx = tileX - 4; dx <= 4 + tileX; dx++) {
				for (int dy = tileY - 4; dy <= tileY + 4; dy++) {
					int plane = -571219077 * Config.plane;
					// On a bridge tile the plane above is sampled.
					if (plane < 3 && collision.isBridge(dx, dy, (byte) -89)) {
						plane++;
					}
					int baseHeight = 0;
					byte[][] tiles = worldMap.getTextureData(plane, (byte) 2);
					if (null != tiles) {
						// The byte is multiplied by 32 (* 8 << 2), so 10 gives 320.
						baseHeight = (tiles[dx][dy] & 0xFF) * 8 << 2;
					}
					if (null != flags.heightMaps && flags.heightMaps[plane] != null) {
						int diff = height - (flags.heightMaps[plane].getHeightAt(dx, dy, -1148301924) - baseHeight);
						if (diff > maxDelta) {
							maxDelta = diff;
						}
					}
				}
			}
		}
		// maxDelta 400 gives 100 * 1536 = 153600, which the lower clamp raises to 262144.
		int target = 1536 * (maxDelta >> 2);
		if (target > 786432) {
			target = 786432;
		}
		if (target < 262144) {
			target = 262144;
		}
		if (target > -583717465 * minCameraHeight) {
			// The value rises at 1/24 of the gap per call but falls at only 1/80. Integer division
			// means gaps under 24 or 80 produce no step, so it can stop short of the target.
			minCameraHeight += -1109874153 * ((target - -583717465 * minCameraHeight) / 24);
		} else if (target < minCameraHeight * -583717465) {
			minCameraHeight += -1109874153 * ((target - minCameraHeight * -583717465) / 80);
		}
	}

	/**
	 * Same steps as adjustCameraHeight.
	 */
	static final void adjustCameraHeightAlt() {
		if (cameraHeight < 1031.0F) {
			cameraHeight = 1031.0F;
		}
		if (cameraHeight > 3042.0F) {
			cameraHeight = 3042.0F;
		}
		while (cameraOrbit >= 16384.0F) {
			cameraOrbit -= 16384.0F;
		}
		while (cameraOrbit < 0.0F) {
			cameraOrbit += 16384.0F;
		}
		CollisionMap collision = worldMap.getCollisionMap(1267010736);
		CollisionFlags flags = worldMap.getRenderer((byte) -1);
		int tileX = 20800543 * EventQueue2.cursorX >> 9;
		int tileY = CursorState.cursorY * -1615391893 >> 9;
		int height = BufferHolder.sampleHeight(20800543 * EventQueue2.cursorX, -1615391893 * CursorState.cursorY, -571219077 * Config.plane, -1470929850);
		int maxDelta = 0;
		if (tileX > 3 && tileY > 3 && tileX < worldMap.getMapWidth((byte) -42) - 4 && tileY < worldMap.getMapHeight(371536084) - 4) {
			for (int dx = tileX - 4; dx <= 4 + tileX; dx++) {
				for (int dy = tileY - 4; dy <= tileY + 4; dy++) {
					int plane = -571219077 * Config.plane;
					if (plane < 3 && collision.isBridge(dx, dy, (byte) -114)) {
						plane++;
					}
					int baseHeight = 0;
					byte[][] tiles = worldMap.getTextureData(plane, (byte) 2);
					if (null != tiles) {
						baseHeight = (tiles[dx][dy] & 0xFF) * 8 << 2;
					}
					if (null != flags.heightMaps && flags.heightMaps[plane] != null) {
						int diff = height - (flags.heightMaps[plane].getHeightAt(dx, dy, -882313813) - baseHeight);
						if (diff > maxDelta) {
							maxDelta = diff;
						}
					}
				}
			}
		}
		int target = 1536 * (maxDelta >> 2);
		if (target > 786432) {
			target = 786432;
		}
		if (target < 262144) {
			target = 262144;
		}
		if (target > -583717465 * minCameraHeight) {
			minCameraHeight += -1109874153 * ((target - -583717465 * minCameraHeight) / 24);
		} else if (target < minCameraHeight * -583717465) {
			minCameraHeight += -1109874153 * ((target - minCameraHeight * -583717465) / 80);
		}
	}

	/**
	 * Stores the target view for updateCameraTargets. With animate set and zoom at 100 or more, it
	 * places the camera there at once instead of easing.
	 */
	public static final void setCameraView(int sceneX, int sceneY, int height, int orbit, int zoom, boolean animate) {
		ViewOriginX.value = sceneX * 789920521;
		ViewOriginY.value = -54658303 * sceneY;
		UnitFormat.heightOffset = height * 52334733;
		EntryTable2.delta = orbit * -839540963;
		ZoomState.zoom = zoom * 740827447;
		// This reads the mode from before the call, because the mode is overwritten at the end.
		if (Settings.mode * 1415091209 == 6) {
			ArchiveCache.resetCameraPosition((short) 7575);
		}
		if (animate && -2020907897 * ZoomState.zoom >= 100) {
			ByteUtil.displayFlags = 1696325120 * ViewOriginX.value - 1743624448;
			ScriptHandler.counter = -318459648 + ViewOriginY.value * -554475008;
			Bounds.cameraY = (BufferHolder.sampleHeight(ByteUtil.displayFlags * 1939794263, -2054503343 * ScriptHandler.counter, -571219077 * Config.plane, -588672950) - UnitFormat.heightOffset * -880430523) * 1136654461;
		}
		// Every call ends by setting the mode, shared index and trigger count to fixed values,
		// whatever they were before.
		Settings.mode = 1913993785;
		TileScene.sharedIndex = -1319426379;
		ConditionalWaitTask.triggerCount = -1347098327;
	}

	/**
	 * Same steps as setCameraView; only the value passed to resetCameraPosition differs.
	 */
	public static final void setCameraViewAlt(int sceneX, int sceneY, int height, int orbit, int zoom, boolean animate) {
		ViewOriginX.value = sceneX * 789920521;
		ViewOriginY.value = -54658303 * sceneY;
		UnitFormat.heightOffset = height * 52334733;
		EntryTable2.delta = orbit * -839540963;
		ZoomState.zoom = zoom * 740827447;
		if (Settings.mode * 1415091209 == 6) {
			ArchiveCache.resetCameraPosition((short) 13765);
		}
		if (animate && -2020907897 * ZoomState.zoom >= 100) {
			ByteUtil.displayFlags = 1696325120 * ViewOriginX.value - 1743624448;
			ScriptHandler.counter = -318459648 + ViewOriginY.value * -554475008;
			Bounds.cameraY = (BufferHolder.sampleHeight(ByteUtil.displayFlags * 1939794263, -2054503343 * ScriptHandler.counter, -571219077 * Config.plane, -438265746) - UnitFormat.heightOffset * -880430523) * 1136654461;
		}
		Settings.mode = 1913993785;
		TileScene.sharedIndex = -1319426379;
		ConditionalWaitTask.triggerCount = -1347098327;
	}

	/**
	 * Same steps as setCameraView; only the value passed to resetCameraPosition differs.
	 */
	public static final void setCameraViewB(int sceneX, int sceneY, int height, int orbit, int zoom, boolean animate) {
		ViewOriginX.value = sceneX * 789920521;
		ViewOriginY.value = -54658303 * sceneY;
		UnitFormat.heightOffset = height * 52334733;
		EntryTable2.delta = orbit * -839540963;
		ZoomState.zoom = zoom * 740827447;
		if (Settings.mode * 1415091209 == 6) {
			ArchiveCache.resetCameraPosition((short) 18565);
		}
		if (animate && -2020907897 * ZoomState.zoom >= 100) {
			ByteUtil.displayFlags = 1696325120 * ViewOriginX.value - 1743624448;
			ScriptHandler.counter = -318459648 + ViewOriginY.value * -554475008;
			Bounds.cameraY = (BufferHolder.sampleHeight(ByteUtil.displayFlags * 1939794263, -2054503343 * ScriptHandler.counter, -571219077 * Config.plane, -1002043170) - UnitFormat.heightOffset * -880430523) * 1136654461;
		}
		Settings.mode = 1913993785;
		TileScene.sharedIndex = -1319426379;
		ConditionalWaitTask.triggerCount = -1347098327;
	}
}
