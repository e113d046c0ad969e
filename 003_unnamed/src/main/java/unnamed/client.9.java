import java.awt.Color;
import java.awt.Dimension;

public final class client extends GameShell {
	public static int gameState;
	static String partnerId;
	public static boolean connectionLost;
	static int[] minX;
	public static WorldMap worldMap;
	static int[] maxY;
	public static int plane;
	static int[] maxHeight;
	static int[] maxX;
	static int[] minY;
	public static int chatIndex;
	public static int canvasTag;
	public static ActorCollection actorList;
	public static Connection gameConnection;
	public static GameFont font;
	public static int keyboardIdleTicks;
	public static boolean loading;

	/**
	 * Marks at most one flagged tile between the camera source and its target, returning as soon
	 * as one is found.
	 */
	static final void pathToDestination() {
		// Only roof mode 2 does anything; every other mode leaves the scene untouched.
		if (ConfigHolder.current.roofMode.currentValue(-839654984) != 2) {
			return;
		}

		byte[][][] settings = worldMap.tileSettings(-1605270639);
		byte fillValue = (byte) (-703818175 * plane - 4 & 255);
		int row = -703818175 * plane % worldMap.sizeX((byte) -20);

		// One row of tile settings is filled on all four planes before the level 3 check, so it
		// happens even when the rest is skipped.
		for (int plane = 0; plane < 4; ++plane) {
			for (int col = 0; col < worldMap.sizeY(770278812); ++col) {
				settings[plane][row][col] = fillValue;
			}
		}

		if (3 == -571219077 * Config.level) {
			return;
		}

		for (int index = 0; index < 2; ++index) {
			// Bounds start at opposite extremes so the first compared value replaces them.
			maxHeight[index] = -1000000;
			minX[index] = 1000000;
			maxX[index] = 0;
			minY[index] = 1000000;
			maxY[index] = 0;
		}

		Position pos = PlayerRegistry.localPlayer.getEntity().position;
		TileFlags collisionMap = worldMap.getCollisionMap(-1175444565);
		SceneRegistry registry = worldMap.getRegistry((byte) -1);
		if (2 != 1415091209 * CameraSettings.mode && 6 != CameraSettings.mode * 1415091209 && -1 == -1682162457 * WalkTarget.targetX) {
			// Only the tile under the camera is checked in this mode
			if (Terrain.heightAt(ByteUtil.displayFlags * 1939794263, -2054503343 * ScriptHandler.counter, Config.level * -571219077, -1624176185) - 2138259669 * Bounds.cameraY < 3200 && (collisionMap.flags[Config.level * -571219077][1939794263 * ByteUtil.displayFlags >> 9][ScriptHandler.counter * -2054503343 >> 9] & 4) != 0) {
				TileMarker.mark(registry.scene, 1, 1939794263 * ByteUtil.displayFlags >> 9, ScriptHandler.counter * -2054503343 >> 9, false, (byte) 8);
			}
		} else {
			MapBase tile = worldMap.getMapBase((byte) -120);
			int targetPixelX;
			int targetPixelY;
			if (1415091209 * CameraSettings.mode == 6) {
				Position target = CameraState.instance.getTarget(870746826).getPosition(-38006549);
				// A NaN target means the camera has no usable target this frame.
				if (Float.isNaN(target.x)) {
					return;
				}

				targetPixelX = (int) target.x - (1288271395 * tile.baseX << 9);
				targetPixelY = (int) target.y - (-1358567155 * tile.baseY << 9);
				// Pixel offsets are checked against the flag array before any >> 9 indexing, so
				// out-of-region targets return early.
				if (targetPixelX < 0 || targetPixelY < 0 || targetPixelX >> 9 >= collisionMap.flags[Config.level * -571219077].length || targetPixelY >> 9 >= collisionMap.flags[-571219077 * Config.level][targetPixelX >> 9].length) {
					return;
				}
			} else if (2 == 1415091209 * CameraSettings.mode) {
				targetPixelX = (int) pos.x;
				targetPixelY = (int) pos.y;
			} else {
				targetPixelX = -1682162457 * WalkTarget.targetX;
				targetPixelY = 863823971 * PathState.targetY;
			}

			// Bit 4 of a tile's flags is the condition that marks a tile throughout this method.
			if ((collisionMap.flags[-571219077 * Config.level][targetPixelX >> 9][targetPixelY >> 9] & 4) != 0) {
				TileMarker.mark(registry.scene, 0, targetPixelX >> 9, targetPixelY >> 9, false, (byte) 8);
				return;
			}

			int startTileX;
			int startTileY;
			if (CameraSettings.mode * 1415091209 == 6) {
				Position start = CameraState.instance.getSource(765278332).getLocation(-1534399488);
				startTileX = ((int) start.x >> 9) - tile.baseX * 1288271395;
				startTileY = ((int) start.y >> 9) - -1358567155 * tile.baseY;
				if (startTileX < 0 || startTileY < 0 || startTileX >= collisionMap.flags[Config.level * -571219077].length || startTileY >= collisionMap.flags[-571219077 * Config.level][startTileX].length) {
					return;
				}
			} else {
				startTileX = ByteUtil.displayFlags * 1939794263 >> 9;
				startTileY = -2054503343 * ScriptHandler.counter >> 9;
			}

			int targetTileX = targetPixelX >> 9;
			int targetTileY = targetPixelY >> 9;
			// A covered start tile is marked only while the camera sits at or above the terrain
			// height for level 3 there.
			if (collisionMap.isCovered(startTileX, startTileY, (byte) 92)) {
				int limit = Terrain.heightAt(ByteUtil.displayFlags * 1939794263, ScriptHandler.counter * -2054503343, 3, -294664326);
				if (2138259669 * Bounds.cameraY >= limit) {
					TileMarker.mark(registry.scene, 1, startTileX, startTileY, false, (byte) 8);
				}

				return;
			}

			// Line walking only runs below pitch 2560; at steeper pitches nothing is marked.
			if (ScrollState.cameraPitch * 1470492405 < 2560) {
				int dx;
				if (targetTileX > startTileX) {
					dx = targetTileX - startTileX;
				} else {
					dx = startTileX - targetTileX;
				}

				int dy;
				if (targetTileY > startTileY) {
					dy = targetTileY - startTileY;
				} else {
					dy = startTileY - targetTileY;
				}

				// A start tile equal to the target tile is reported and nothing is marked; mode 6
				// returns without reporting.
				if (dx == 0 && dy == 0 || dx <= -worldMap.sizeX((byte) -87) || dx >= worldMap.sizeX((byte) 22) || dy <= -worldMap.sizeY(457246063) || dy >= worldMap.sizeY(369514983)) {
					if (6 != CameraSettings.mode * 1415091209) {
						ErrorReporter.report(startTileX + TextUtil.separator + startTileY + " " + targetTileX + TextUtil.separator + targetTileY + " " + tile.baseX * 1288271395 + TextUtil.separator + -1358567155 * tile.baseY, new RuntimeException(), -1932789688);
					}

					return;
				}

				// Step along the line from the start tile towards the target and mark the first flagged tile next to it
				if (dx > dy) {
					// stepA is the 16.16 fixed-point slope; starting the accumulator at 32768 (one
					// half) rounds the minor axis, so dx 4, dy 1 gives 16384 per step and Y moves
					// on the second step.
					int stepA = 65536 * dy / dx;
					int accum = 32768;
					while (startTileX != targetTileX) {
						if (startTileX < targetTileX) {
							++startTileX;
						} else if (startTileX > targetTileX) {
							--startTileX;
						}

						if ((collisionMap.flags[-571219077 * Config.level][startTileX][startTileY] & 4) != 0) {
							TileMarker.mark(registry.scene, 1, startTileX, startTileY, false, (byte) 8);
							return;
						}

						// Neighbour checks stay inside the row bounds, so edge tiles only test the
						// side that exists.
						if (startTileY + 1 < collisionMap.flags[-571219077 * Config.level][startTileX].length && (collisionMap.flags[-571219077 * Config.level][startTileX][startTileY + 1] & 4) != 0) {
							TileMarker.mark(registry.scene, 1, startTileX, startTileY + 1, false, (byte) 8);
							return;
						}

						if (startTileY > 0 && 0 != (collisionMap.flags[-571219077 * Config.level][startTileX][startTileY - 1] & 4)) {
							TileMarker.mark(registry.scene, 1, startTileX, startTileY - 1, false, (byte) 8);
							return;
						}

						accum += stepA;
						if (accum >= 65536) {
							accum -= 65536;
							if (startTileY < targetTileY) {
								++startTileY;
								if (startTileY + 1 < collisionMap.flags[-571219077 * Config.level][startTileX].length && (collisionMap.flags[-571219077 * Config.level][startTileX][startTileY + 1] & 4) != 0) {
									TileMarker.mark(registry.scene, 1, startTileX, startTileY + 1, false, (byte) 8);
									return;
								}
							} else if (startTileY > targetTileY) {
								--startTileY;
								if (startTileY > 0 && (collisionMap.flags[-571219077 * Config.level][startTileX][startTileY - 1] & 4) != 0) {
									TileMarker.mark(registry.scene, 1, startTileX, startTileY - 1, false, (byte) 8);
									return;
								}
							}
						}
					}

					return;
				}

				// Same walk with Y as the major axis; this branch also handles dx == dy.
				int stepB = 65536 * dx / dy;
				int accum = 32768;
				while (startTileY != targetTileY) {
					if (startTileY < targetTileY) {
						++startTileY;
					} else if (startTileY > targetTileY) {
						--startTileY;
					}

					if (0 != (collisionMap.flags[-571219077 * Config.level][startTileX][startTileY] & 4)) {
						TileMarker.mark(registry.scene, 1, startTileX, startTileY, false, (byte) 8);
						return;
					}

					if (startTileX + 1 < collisionMap.flags[-571219077 * Config.level].length && (collisionMap.flags[-571219077 * Config.level][startTileX + 1][startTileY] & 4) != 0) {
						TileMarker.mark(registry.scene, 1, startTileX + 1, startTileY, false, (byte) 8);
						return;
					}

					if (startTileX > 0 && (collisionMap.flags[-571219077 * Config.level][startTileX - 1][startTileY] & 4) != 0) {
						TileMarker.mark(registry.scene, 1, startTileX - 1, startTileY, false, (byte) 8);
						return;
					}

					accum += stepB;
					if (accum >= 65536) {
						accum -= 65536;
						if (startTileX < targetTileX) {
							++startTileX;
							if (startTileX + 1 < collisionMap.flags[-571219077 * Config.level].length && (collisionMap.flags[-571219077 * Config.level][startTileX + 1][startTileY] & 4) != 0) {
								TileMarker.mark(registry.scene, 1, startTileX + 1, startTileY, false, (byte) 8);
								return;
							}
						} else if (startTileX > targetTileX) {
							--startTileX;
							if (startTileX > 0 && 0 != (collisionMap.flags[-571219077 * Config.level][startTileX - 1][startTileY] & 4)) {
								TileMarker.mark(registry.scene, 1, startTileX - 1, startTileY, false, (byte) 8);
								return;
							}
						}
					}
				}

				return;
			}
		}
	}

	public static void redrawPanel(UiContext context, Panel panel) {
		Panel resolved = PanelResolver.resolve(context, panel, 979878138);
		int x;
		int y;
		// With no resolved panel, layout falls back to the default origin.
		if (null == resolved) {
			x = defaultPanelX * 390643331;
			y = 1311449751 * defaultPanelY;
		} else {
			x = 1520272877 * resolved.originX;
			y = resolved.originY * 1524635299;
		}

		WidgetUpdater.layout(panel, x, y, false, 90486214);
		ChildLayout.apply(panel, x, y, 1353505671);
	}

	static void dispatchLoadStage(int stage, String name, boolean flag) {
		// Caches and fonts are rebuilt before the state switch so the next state starts with fresh
		// resources.
		SceneCache.clear((byte) -38);
		Hashing.reset(1777453552);
		Config.refresh(-494546734);
		SessionRecovery.restart(stage, name, flag, -1295892099);
		FontCache.instance.clear(-1850998563);
		FontCache.instance.add(font, 1990637977);
		SceneSetup.init(LinkList.dataFile, (byte) 13);
		Registry2.bind(LinkList.dataFile, ValueCompare.store, 311839319);
		Interfaces.reload(1548083878);
		LayerType.apply(LayerDefaults.value, -1556473360);
		Layout.revalidate((byte) -16);
		LocRenderable.reset((byte) -86);
		// Maps the current state to the next one: 11 to 13, 2 to 18, 9 to 10, 6 to 19, 15 to 5; 17
		// and 1 reset the login screen, 19 reloads the draw layer, and any other state is left as
		// it is.
		if (11 == -990390625 * gameState) {
			GameStates.setState(13, -666623565);
		} else if (gameState * -990390625 == 2) {
			GameStates.setState(18, 211786216);
		} else if (9 == gameState * -990390625) {
			GameStates.setState(10, 468776457);
		} else if (gameState * -990390625 == 6) {
			GameStates.setState(19, 1246232832);
		} else if (17 != gameState * -990390625 && -990390625 * gameState != 1) {
			if (-990390625 * gameState == 15) {
				GameStates.setState(5, -395142822);
			} else if (-990390625 * gameState == 19) {
				DrawLayer.reload(false, 380256517);
			}
		} else {
			LoginScreen.reset((short) -18790);
		}

	}

	/**
	 * World 0 builds the data file directly; any other world may fail, and then the session
	 * restarts with the earlier renderer value and nothing past the catch runs.
	 */
	public static void loadWorld(int world, String name, boolean flag) {
		if (world != 0) {
			DrawContext drawContext = null;
			if (null != name) {
				drawContext = FrameHeader.create(0, LoaderConfig.canvas, EventQueue2.queue, ActionCondition.displayRequest, LoadPriority.priority, 0, 1254766111);
				drawContext.setViewport(1, 0);
				LocationLink locationLink = LocationFactory.create(PlacementDef.defaults, Settings4.index * -1414627977, 0, (byte) 66);
				Palette palette = drawContext.createPalette(locationLink, (ModelArray[])(ModelArray[])ModelCache.load(ValueCompare.store, -1414627977 * Settings4.index, 0), true);
				ClientUtils.prepare((byte) -32);
				ScriptOpcodes.drawLabelBox(name, true, drawContext, palette, locationLink, -405184179);

				// The temporary context only shows the name label while the real one is built; it
				// is nulled after disposal so the finally block does not dispose it twice.
				try {
					drawContext.dispose(-1268928138);
					drawContext = null;
				} catch (Throwable ignored) {
					;
				}
			}

			try {
				Hashing.reset(831321595);
				System.gc();
				LinkList.dataFile = FrameHeader.create(world, LoaderConfig.canvas, EventQueue2.queue, ActionCondition.displayRequest, LoadPriority.priority, ConfigHolder.current.antiAliasing.getValue(1285796060) * 2, -732205847);
				if (LinkList.dataFile.hasBuffer()) {
					// The flag starts true, so if the memory reading throws the larger buffer is
					// still chosen.
					boolean lowMemory = true;

					try {
						lowMemory = -1297559227 * HeapInfo.current.maxMemory > 256;
					} catch (Throwable ignored) {
						;
					}

					ArchiveBuffer archive;
					// The larger buffer is used only when maxMemory reads above 256 or the reading
					// fails.
					if (lowMemory) {
						archive = LinkList.dataFile.allocateBuffer(146800640);
					} else {
						archive = LinkList.dataFile.allocateBuffer(104857600);
					}

					LinkList.dataFile.setBuffer(archive);
				}
			} catch (Throwable error) {
				// Only worlds 1 and 3 log a failure; other values fall through silently.
				switch(world) {
				case 1:
					Logger.log(LogLevel.primaryFailure, (byte) -68);
					break;
				case 3:
					Logger.log(LogLevel.secondaryFailure, (byte) -101);
				}

				// After running out of memory, detail and anti-aliasing drop to 0 so the restart
				// asks for less.
				if (error instanceof OutOfMemoryWrapper) {
					ConfigHolder.current.detailLevel.set(0, (byte) 37);
					ConfigHolder.current.antiAliasing.set(0, (byte) 81);
				}

				// The renderer setting is read before being reset to 0, so the restart gets the
				// value that was active before.
				int recoveredWorld = ConfigHolder.current.rendererType.get((byte) 10);
				ConfigHolder.current.update(ConfigHolder.current.rendererType, 0, (byte) 14);
				if (null != drawContext) {
					try {
						drawContext.dispose(-1268928138);
						drawContext = null;
					} catch (Throwable ignored) {
						;
					}
				}

				Hashing.reset(135047298);
				System.gc();
				SessionRecovery.restart(recoveredWorld, name, flag, -712602519);
				return;
			} finally {
				if (null != drawContext) {
					try {
						drawContext.dispose(-1268928138);
					} catch (Throwable ignored) {
						;
					}
				}

			}
		} else {
			LinkList.dataFile = FrameHeader.create(0, LoaderConfig.canvas, EventQueue2.queue, ActionCondition.displayRequest, LoadPriority.priority, ConfigHolder.current.antiAliasing.getValue(734839624) * 2, 1271827735);
			if (name != null) {
				LinkList.dataFile.setViewport(1, 0);
				LocationLink locationLink = LocationFactory.create(PlacementDef.defaults, -1414627977 * Settings4.index, 0, (byte) 47);
				Palette palette = LinkList.dataFile.createPalette(locationLink, (ModelArray[])(ModelArray[])ModelCache.load(ValueCompare.store, Settings4.index * -1414627977, 0), true);
				ClientUtils.prepare((byte) -17);
				ScriptOpcodes.drawLabelBox(name, true, LinkList.dataFile, palette, locationLink, -1949794531);
			}
		}

		// With flag set, setSaved receives false before the renderer setting changes; otherwise it
		// receives true after the change.
		if (flag) {
			ConfigHolder.current.setSaved(ConfigHolder.current.rendererType, !flag, 236005066);
		}

		ConfigHolder.current.update(ConfigHolder.current.rendererType, world, (byte) 14);
		if (!flag) {
			ConfigHolder.current.setSaved(ConfigHolder.current.rendererType, !flag, 858305576);
		}

		CacheEntry.flush(-954766046);
		LinkList.dataFile.setCacheSize(20000);
		LinkList.dataFile.setPoolSize(32);
		worldMap.rebuild(-1965641520);
		if (LinkList.dataFile.isHardware()) {
			Settings4.applySync(ConfigHolder.current.frameSync.get((byte) -35) == 1, -496275597);
		}

		worldMap.refresh((byte) 0);
		worldMap.getView(-1348799748).invalidate((byte) 76);
		GameLogic.reset(605076422);
		loading = false;
		connectionLost = true;
		ClientStateSync.cachedEntries = null;
		LinkList.dataFile.setDepthRange(0.0F, 1.0F);
	}

	static final void updateCamera() {
		// Adding 256, half of the 512 units per tile implied by the >> 9 shifts, puts the focus
		// point in the middle of the tile.
		int focusX = 256 + SceneFocus.tileX * -1115262464;
		int focusY = -1240858112 * SceneSetup.focusTileY + 256;
		int focusHeight = Terrain.heightAt(focusX, focusY, Config.level * -571219077, -2006044796) - CameraHeights.focusOffset * -880430523;
		// At speed 100 or more the camera jumps straight to the focus point instead of easing
		// towards it.
		if (CameraMotion.speed * -2020907897 >= 100) {
			ByteUtil.displayFlags = -1743624448 + SceneFocus.tileX * 1696325120;
			ScriptHandler.counter = -554475008 * SceneSetup.focusTileY - 318459648;
			Bounds.cameraY = (Terrain.heightAt(ByteUtil.displayFlags * 1939794263, ScriptHandler.counter * -2054503343, Config.level * -571219077, -555660545) - CameraHeights.focusOffset * -880430523) * 1136654461;
		} else {
			// Each axis moves by distance * speed / 1000 plus a minimum step, then is clamped so
			// it never passes the focus; distance 1000, speed 50, minimum 2 moves 52.
			if (ByteUtil.displayFlags * 1939794263 < focusX) {
				ByteUtil.displayFlags += 1972900455 * ((focusX - ByteUtil.displayFlags * 1939794263) * (-2020907897 * CameraMotion.speed) / 1000 + 24517429 * CameraDrift.minStep);
				if (1939794263 * ByteUtil.displayFlags > focusX) {
					ByteUtil.displayFlags = focusX * 1972900455;
				}
			}

			if (ByteUtil.displayFlags * 1939794263 > focusX) {
				ByteUtil.displayFlags -= 1972900455 * (-2020907897 * CameraMotion.speed * (1939794263 * ByteUtil.displayFlags - focusX) / 1000 + 24517429 * CameraDrift.minStep);
				if (ByteUtil.displayFlags * 1939794263 < focusX) {
					ByteUtil.displayFlags = focusX * 1972900455;
				}
			}

			if (Bounds.cameraY * 2138259669 < focusHeight) {
				Bounds.cameraY += ((focusHeight - 2138259669 * Bounds.cameraY) * (CameraMotion.speed * -2020907897) / 1000 + CameraDrift.minStep * 24517429) * 1136654461;
				if (2138259669 * Bounds.cameraY > focusHeight) {
					Bounds.cameraY = focusHeight * 1136654461;
				}
			}

			if (2138259669 * Bounds.cameraY > focusHeight) {
				Bounds.cameraY -= 1136654461 * (CameraDrift.minStep * 24517429 + -2020907897 * CameraMotion.speed * (2138259669 * Bounds.cameraY - focusHeight) / 1000);
				if (2138259669 * Bounds.cameraY < focusHeight) {
					Bounds.cameraY = 1136654461 * focusHeight;
				}
			}

			if (ScriptHandler.counter * -2054503343 < focusY) {
				ScriptHandler.counter += (-2020907897 * CameraMotion.speed * (focusY - -2054503343 * ScriptHandler.counter) / 1000 + 24517429 * CameraDrift.minStep) * 1911358641;
				if (-2054503343 * ScriptHandler.counter > focusY) {
					ScriptHandler.counter = focusY * 1911358641;
				}
			}

			if (-2054503343 * ScriptHandler.counter > focusY) {
				ScriptHandler.counter -= (-2020907897 * CameraMotion.speed * (-2054503343 * ScriptHandler.counter - focusY) / 1000 + 24517429 * CameraDrift.minStep) * 1911358641;
				if (-2054503343 * ScriptHandler.counter < focusY) {
					ScriptHandler.counter = focusY * 1911358641;
				}
			}
		}

		int anchorX = 256 + -2037837312 * LookTarget.tileX;
		int anchorY = 256 + LookTargetState.tileY * -1948560896;
		int anchorHeight = Terrain.heightAt(anchorX, anchorY, -571219077 * Config.level, -552256942) - CameraAnchor.heightOffset * 153895051;
		int dx = anchorX - 1939794263 * ByteUtil.displayFlags;
		int dh = anchorHeight - 2138259669 * Bounds.cameraY;
		int dz = anchorY - -2054503343 * ScriptHandler.counter;
		// Angles use 16384 units per turn: 16384 / (2 * PI) = 2607.594..., and & 16383 wraps any
		// result into 0..16383.
		int pitch = (int) (Math.atan2(dh, (int) Math.sqrt(dx * dx + dz * dz)) * 2607.5945876176133) & 16383;
		int yaw = (int) (Math.atan2(dx, dz) * -2607.5945876176133) & 16383;
		// Pitch is held between 1024 and 3072, an eighth of a turn either side of a quarter turn.
		if (pitch < 1024) {
			pitch = 1024;
		}

		if (pitch > 3072) {
			pitch = 3072;
		}

		if (1470492405 * ScrollState.cameraPitch < pitch) {
			ScrollState.cameraPitch += -1876505251 * (ModeType.turnRate * -604848205 * (pitch - 1470492405 * ScrollState.cameraPitch >> 3) / 1000 + EntryTable2.minTurn * -1077096665 << 3);
			if (ScrollState.cameraPitch * 1470492405 > pitch) {
				ScrollState.cameraPitch = pitch * -1876505251;
			}
		}

		if (ScrollState.cameraPitch * 1470492405 > pitch) {
			ScrollState.cameraPitch -= -1876505251 * ((ScrollState.cameraPitch * 1470492405 - pitch >> 3) * (-604848205 * ModeType.turnRate) / 1000 + EntryTable2.minTurn * -1077096665 << 3);
			if (ScrollState.cameraPitch * 1470492405 < pitch) {
				ScrollState.cameraPitch = pitch * -1876505251;
			}
		}

		int yawDelta = yaw - 1738804155 * CameraOffsets.cameraYaw;
		// Wrapping the difference into -8192..8192 turns the short way round; target 100 with
		// current 16000 gives -15900, then 484.
		if (yawDelta > 8192) {
			yawDelta -= 16384;
		}

		if (yawDelta < -8192) {
			yawDelta += 16384;
		}

		// Each frame closes about an eighth of the remaining yaw gap, plus the minimum turn.
		int yawStep = yawDelta >> 3;
		if (yawStep > 0) {
			CameraOffsets.cameraYaw += (-1077096665 * EntryTable2.minTurn + -604848205 * ModeType.turnRate * yawStep / 1000 << 3) * 2014904691;
			CameraOffsets.cameraYaw = (1738804155 * CameraOffsets.cameraYaw & 16383) * 2014904691;
		}

		if (yawStep < 0) {
			CameraOffsets.cameraYaw -= 2014904691 * (ModeType.turnRate * -604848205 * -yawStep / 1000 + EntryTable2.minTurn * -1077096665 << 3);
			CameraOffsets.cameraYaw = (1738804155 * CameraOffsets.cameraYaw & 16383) * 2014904691;
		}

		// The error is measured again after the step so a step that crossed the target can be
		// detected below.
		int yawError = yaw - CameraOffsets.cameraYaw * 1738804155;
		if (yawError > 8192) {
			yawError -= 16384;
		}

		if (yawError < -8192) {
			yawError += 16384;
		}

		// Snap to the target yaw once the step has overshot it
		if (yawError < 0 && yawStep > 0 || yawError > 0 && yawStep < 0) {
			CameraOffsets.cameraYaw = yaw * 2014904691;
		}

		CameraFlags.moved = 0;
	}

	static void storeSettingsCookie(String settings) {
		client.partnerId = settings;
		// The id is kept in memory in every mode; only non-standalone hosts also write the cookie.
		if (Bounds.getHostMode(-2130618999) == HostMode.standalone) {
			return;
		}

		try {
			String prefix = ComponentTypes.applet.getParameter(ShapeType.cookiePrefix.key);
			String domain = ComponentTypes.applet.getParameter(ShapeType.cookieDomain.key);
			String cookie = prefix + "settings=" + settings + "; version=1; path=/; domain=" + domain;
			String cookieValue;
			// An empty value deletes the cookie by giving it an expiry in the past and Max-Age 0.
			if (settings.length() == 0) {
				cookieValue = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
			} else {
				// 94608000 seconds is 1095 days; the Expires date adds the same span in
				// milliseconds to the current time.
				cookieValue = cookie + "; Expires=" + TimeScale.formatDate(Clock.now(797784268) + 94608000000L) + "; Max-Age=" + 94608000L;
			}

			BrowserScript.eval(ComponentTypes.applet, "document.cookie=\"" + cookieValue + "\"", -795625648);
		} catch (Throwable ignored) {
			;
		}

	}

	static void drawBlendedQuad(QuadRenderer target, boolean flag, float left, float top, float right, float bottom, int tint, int alpha) {
		int zoom = worldMap.zoomLevel((byte) -113);
		target.drawQuad(left, top, right, bottom, worldMap.blendMode((byte) -1), zoom, tint, alpha);
	}

	static void drawPlainQuad(QuadRenderer target, boolean flag, float left, float top, float right, float bottom, int tint, int alpha) {
		int zoom = worldMap.zoomLevel((byte) -57);
		target.drawQuad(left, top, right, bottom, worldMap.blendMode((byte) -1), zoom, tint, alpha);
	}

	public static int getScreenMode() {
		return PackedTile.hashTable.enabled ? 6 : 2;
	}

	static final void startLoginFlow() {
		if (!CalendarDate.matches(-990390625 * gameState, (byte) -53) && !StateCheck.isActive(gameState * -990390625, 1080250574)) {
			// The result is polled before the connection is closed so it is not lost.
			LoginResult.value = gameConnection.poll((byte) 24);
			gameConnection.close(-739694229);
			GameStates.setState(16, -927620875);
		} else {
			EnvironmentInfo.proceed(false, 2021224128);
		}

	}

	static void initCanvasWidgets() {
		// The old listener and session handle are removed first so the canvas never carries two of
		// each.
		InputHandlers.listener.detach(-2133390976);
		ClientStateSync.sessionHandle.remove(-1910897345);
		FocusTracker.instance.stop(2083476255);
		LoaderConfig.canvas.setBackground(Color.black);
		canvasTag = 1455345751;
		InputHandlers.listener = RenderFactory.create(LoaderConfig.canvas, 731504671);
		ClientStateSync.sessionHandle = ClientActions.createRenderer(LoaderConfig.canvas, true, 912921047);
	}

	static void redrawGameFrame() {
		// A reattachable data file is detached, resized to the canvas's current size and
		// reattached; otherwise it is recreated with the current renderer type.
		if (LinkList.dataFile.canReattach()) {
			LinkList.dataFile.detach(LoaderConfig.canvas, (byte) 54);
			Config.refresh(812600019);
			Dimension size = LoaderConfig.canvas.getSize();
			LinkList.dataFile.resize(LoaderConfig.canvas, size.width, size.height, (byte) -1);
			LinkList.dataFile.attach(LoaderConfig.canvas, 2130531543);
		} else {
			BoundsUtil.recreate(ConfigHolder.current.rendererType.get((byte) 20), false, -841335746);
		}

		Layout.revalidate((byte) -104);
	}
}
