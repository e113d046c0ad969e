/**
 * Supplies four float channels by reading bytes from the slotsB settings table and dividing them
 * by 255. It also holds static script handlers that pop int arguments from a ScriptState stack,
 * call renderer, camera or cache code, and push results back. The largest routine,
 * floodFillTileMap, runs a breadth-first fill over the current level's tiles. It uses a ring queue
 * in client.queueX/queueY, writes visit marks into a per-level byte map, and widens the per-index
 * bounds arrays on client. updateCameraSmoothing steps the camera focus toward its target by an
 * amount scaled to elapsed time.
 */
class AmbientColorSource implements FloatSource {

		@Override
		public float getValueA() {
			// Dividing by 255.0f maps the stored byte onto 0.0 to 1.0, so a stored 255 gives 1.0
			// and 128 gives about 0.502.
			return ClientState.settings.slotsB.getValue((byte) 31) / 255.0f;
		}

		AmbientColorSource(SoundEmitterManager curveOwner) {
			owner = curveOwner;
		}

		@Override
		public float getValueB() {
			return ClientState.settings.slotsB.getValue((byte) 65) / 255.0f;
		}

		@Override
		public float getValueC() {
			return ClientState.settings.slotsB.getValue((byte) 111) / 255.0f;
		}

		@Override
		public float getValueD(int pad) {
			// Reads the same slot as getValueB, so both return the same value; the int argument is
			// not used.
			return ClientState.settings.slotsB.getValue((byte) 65) / 255.0f;
		}

		/**
		 * Set by the constructor; no method in this class reads it.
		 */
		SoundEmitterManager owner;

		/**
		 * Pops one int as an interface id and asks the renderer to create a controller for the
		 * mode type found for it. It then sets needsRedraw so the change is drawn.
		 */
		static final void openInterfaceFromStack(ScriptState state, int pad) throws EmptyException {
			int interfaceId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			SceneLoader.renderer.createController(InstructionOpcode.findModeType(interfaceId, 313438158), true,
					-2134630339);
			client.needsRedraw = true;
		}

		static final void applyPendingMove(ScriptState state, byte pad) {
			ScreenMode2 preferences = SceneLoader.renderer.getRendererType((short) -26610);
			// The renderer type must report ready; otherwise a bare RuntimeException is thrown
			// before any segment is added.
			if (!preferences.isReady((byte) -123)) {
				throw new RuntimeException();
			} else {
				// The cast requires the current renderer to be a SegmentedRenderable, or a
				// ClassCastException follows.
				SegmentedRenderable animationOverride = (SegmentedRenderable) SceneLoader.renderer
						.getRenderer(-1615748136);
				animationOverride.addSegment(FetchedResource.splinePath, -1, 0.0F, (byte) -99);
				client.needsRedraw = true;
			}
		}

		static final void pushSettingValue(ScriptState currentScriptState, int pad) {
			// The pointer is moved first and the slotsB value at slot 119 is written one position
			// below the new pointer.
			currentScriptState.intStack[(currentScriptState.intStackPointer -= 907097457) * 699208815
					- 1] = ClientState.settings.slotsB.getValue((byte) 119);
		}

		static final void copyStackSlice(ScriptState state, int pad) {
			// Pops one int and passes it to getDateParts. The first three ints of the returned
			// array are then copied onto the stack at the popped position, so that array must hold
			// at least three entries.
			int[] ints = ActionMode.getDateParts(
					state.intStack[(state.intStackPointer -= -907097457) * 699208815],
					(byte) 45);
			ArrayCopy.copyIntRange(ints, 0, state.intStack, 699208815 * state.intStackPointer, 3);
			// Advances the pointer past the copied values so they stay on the stack as results.
			state.intStackPointer += 1573674925;
		}

		/**
		 * Each axis moves toward its target by delta*deltaMs/320, clamped so it never overshoots
		 * and never stalls at zero. With a delta of 100 and 16 ms the step is 1600/320 = 5. With a
		 * delta of 10 and 16 ms it is 0 and is forced to 1. With a delta of 100 and 640 ms it is
		 * 200 and is cut to 100.
		 */
		static final void updateCameraSmoothing(long deltaMs) {
			int targetX = client.cameraX * -2064018537;
			int targetY = client.cameraY * -1569407453;
			int deltaX;
			int maxShift;
			if (20800543 * client.cameraFocusX != targetX) {
				deltaX = targetX - client.cameraFocusX * 20800543;
				// The product is formed as a long because deltaMs is long, so a large delta times
				// a long frame time cannot overflow before the division.
				maxShift = (int) (deltaX * deltaMs / 320L);
				if (deltaX > 0) {
					if (0 == maxShift) {
						maxShift = 1;
					} else if (maxShift > deltaX) {
						maxShift = deltaX;
					}
				} else if (0 == maxShift) {
					// For a negative delta the step is forced to -1 when it rounds to zero, and is
					// clamped to the delta when it would overshoot below it.
					maxShift = -1;
				} else if (maxShift < deltaX) {
					maxShift = deltaX;
				}
				client.cameraFocusX += maxShift * 1335433183;
			}
			int deltaY;
			// The Y focus is kept in RangeUtils.rangeMax and follows the same rule as X.
			if (RangeUtils.rangeMax * -1615391893 != targetY) {
				deltaY = targetY - RangeUtils.rangeMax * -1615391893;
				maxShift = (int) (deltaMs * deltaY / 320L);
				if (deltaY > 0) {
					if (0 == maxShift) {
						maxShift = 1;
					} else if (maxShift > deltaY) {
						maxShift = deltaY;
					}
				} else if (0 == maxShift) {
					maxShift = -1;
				} else if (maxShift < deltaY) {
					maxShift = deltaY;
				}
				RangeUtils.rangeMax += 925335875 * maxShift;
			}
			// Orbit and height advance by speed times 8 per 40 ms, so a speed of 1 over 40 ms adds 8.
			client.cameraOrbit += 8.0F * (deltaMs * client.cameraPitch / 40.0F);
			// Height uses the same scaling as orbit, driven by cameraVelocityX instead of
			// cameraPitch.
			client.cameraHeight += deltaMs * client.cameraVelocityX / 40.0F * 8.0F;
			// Zoom is adjusted only after orbit and height have been advanced for this frame.
			CameraRefresher.adjustCameraZoom(1662220665);
		}

		/**
		 * Returns false without filling if the start tile already carries the fill mark or lacks
		 * collision bit 4. Otherwise it fills, updates the bounds at boundsIndex and returns true.
		 */
		static final boolean floodFillTileMap(SceneTile[][][] tiles, int boundsIndex, int x, int y,
				boolean useDefaultMark, byte pad) {
			byte[][][] floodMap = client.worldMap.getTileSettingsAt(1351911312);
			byte fillMark;
			if (useDefaultMark) {
				fillMark = 1;
			} else {
				// The mark is the low 8 bits of the draw cycle, so marks written in an earlier
				// cycle with a different value count as unvisited without clearing the map.
				fillMark = (byte) (client.drawCycle * -703818175 & 255);
			}

			if (fillMark == floodMap[client.currentLevel
					* -571219077][x][y])
				return false;
			else {
				TileFlagMap collisionMap = client.worldMap.getTileFlagMap(1108085690);
				int ptr;
				if (0 == (collisionMap.tileFlags[-571219077
						* client.currentLevel][x][y] & 4))
					return false;
				ptr = 0;
				int prevPtr = 0;
				// The start tile is queued with no slot masks and marked at once, so no neighbour
				// can queue it again.
				client.queueX[ptr] = x;
				client.queueY[ptr++] = y;
				floodMap[client.currentLevel
						* -571219077][x][y] = fillMark;

				while (ptr != prevPtr) {
					// queue entries keep the tile coordinate in the low 16 bits and slot masks in the upper bytes
					int currentX = client.queueX[prevPtr] & 65535;
					int currentMask1 = client.queueX[prevPtr] >> 16 & 255;
					int currentMask2 = client.queueX[prevPtr] >> 24 & 255;
					int currentY = client.queueY[prevPtr] & 65535;
					int currentMask3 = client.queueY[prevPtr] >> 16 & 255;
					// Both indices wrap with & 4095, making the queue a 4096-entry ring.
					prevPtr = prevPtr + 1 & 4095;
					// A tile without bit 4 is still checked against the levels above, but its
					// neighbours are not expanded.
					int shouldCache = 0;
					if (0 == (collisionMap.tileFlags[-571219077
							* client.currentLevel][currentX][currentY] & 4)) {
						shouldCache = 1;
					}

					int filledAbove = 0;
					if (tiles != null) {
						// Scans each level above the current one up to level 3, skipping null
						// levels and tiles whose flag has bit 8 set.
						levels: for (int level = 1 + -571219077 * client.currentLevel; level <= 3; level++) {
							if (tiles[level] != null && 0 == (collisionMap.tileFlags[level][currentX][currentY] & 8)) {
								int otherType;
								if (shouldCache != 0 && null != tiles[level][currentX][currentY]) {
									int slotType;
									if (null != tiles[level][currentX][currentY].wall) {
										// If the wall's cost, or the secondary wall's cost, equals
										// a decoded queued mask, the plain continue moves on to
										// the next level without marking it.
										slotType = ScriptOpHandlers.decodeSlotMask(currentMask1, -1182473381);
										if (tiles[level][currentX][currentY].wall.cost == slotType
												|| null != tiles[level][currentX][currentY].secondaryWall
												&& slotType == tiles[level][currentX][currentY].secondaryWall.cost) {
											continue;
										}

										if (currentMask2 != 0) {
											otherType = ScriptOpHandlers.decodeSlotMask(currentMask2, -1656966569);
											if (tiles[level][currentX][currentY].wall.cost == otherType
													|| null != tiles[level][currentX][currentY].secondaryWall
													&& tiles[level][currentX][currentY].secondaryWall.cost == otherType) {
												continue;
											}
										}

										if (0 != currentMask3) {
											otherType = ScriptOpHandlers.decodeSlotMask(currentMask3, -1257374779);
											if (otherType == tiles[level][currentX][currentY].wall.cost
													|| null != tiles[level][currentX][currentY].secondaryWall
													&& otherType == tiles[level][currentX][currentY].secondaryWall.cost) {
												continue;
											}
										}
									}

									SceneTile sceneNode = tiles[level][currentX][currentY];
									int slotMask;
									if (sceneNode.firstNode != null) {
										for (PooledNode node = sceneNode.firstNode; node != null; node = node.next) {
											AreaEntity loc = node.payload;
											if (loc instanceof WorldObject) {
												WorldObject worldObject = (WorldObject) loc;
												slotType = worldObject.getMinLevelIndex(-1901129682);
												int slotIndex = worldObject.getMaxLevelB((byte) -40);
												// Type 21 is treated as 19 before packing. slotMask
												// keeps the type in the low 6 bits and the index
												// above them, so type 19 with index 2 gives 19 | 128
												// = 147.
												if (21 == slotType) {
													slotType = 19;
												}

												slotMask = slotType | slotIndex << 6;
												if (slotMask == currentMask1 || 0 != currentMask2
														&& currentMask2 == slotMask || currentMask3 != 0
														&& slotMask == currentMask3) {
													// A matching object skips this level entirely
													// through the labelled continue.
													continue levels;
												}
											}
										}
									}
								}

								if (null != tiles[level][currentX][currentY]
										&& null != tiles[level][currentX][currentY].firstNode) {
									for (PooledNode node = tiles[level][currentX][currentY].firstNode; node != null; node = node.next) {
										AreaEntity loc = node.payload;
										// An entity spanning more than one tile marks its whole
										// rectangle on that level, with each corner clamped into
										// the map's bounds.
										if (loc.maxX != loc.minX || loc.maxZ != loc.minZ) {
											short minX = loc.minX;
											short maxX = loc.maxX;
											short minY = loc.minZ;
											short maxY = loc.maxZ;
											int minXx = Math.max(0, Math.min(minX, floodMap[level].length - 1));
											int minYy = Math.max(0, Math.min(minY, floodMap[level][0].length - 1));
											int maxXx = Math.max(0, Math.min(maxX, floodMap[level].length - 1));
											int maxYy = Math.max(0, Math.min(maxY, floodMap[level][0].length - 1));

											for (int fillX = minXx; fillX <= maxXx; ++fillX) {
												for (int fillY = minYy; fillY <= maxYy; ++fillY) {
													floodMap[level][fillX][fillY] = fillMark;
												}
											}
										}
									}
								}

								floodMap[level][currentX][currentY] = fillMark;
								filledAbove = 1;
							}
						}
					}

					int cost;
					int mapX;
					int mapY;
					// Only tiles that marked a level above widen the bounds. Height comes from the
					// next level's height map, and tile coordinates are shifted left by 9, so tile
					// 3 becomes 1536.
					if (filledAbove != 0) {
						cost = client.worldMap.getRenderer((byte) -1).heights[1
								+ -571219077 * client.currentLevel].getTileHeight(currentX, currentY, 85292556);
						if (client.maxHeight[boundsIndex] < cost) {
							client.maxHeight[boundsIndex] = cost;
						}

						mapX = currentX << 9;
						mapY = currentY << 9;
						if (client.minX[boundsIndex] > mapX) {
							client.minX[boundsIndex] = mapX;
						} else if (client.maxX[boundsIndex] < mapX) {
							client.maxX[boundsIndex] = mapX;
						}

						if (client.minY[boundsIndex] > mapY) {
							client.minY[boundsIndex] = mapY;
						} else if (client.maxY[boundsIndex] < mapY) {
							client.maxY[boundsIndex] = mapY;
						}
					}

					// Only tiles with bit 4 set spread the fill. The neighbour order is west, the
					// three tiles in the row above, east, then the three tiles in the row below.
					// Each neighbour is marked when queued, so it enters the queue at most once.
					if (shouldCache == 0) {
						if (currentX >= 1 && fillMark != floodMap[-571219077 *
								client.currentLevel][currentX - 1][currentY]) {
							client.queueX[ptr] = currentX - 1 | 1179648 | -754974720;
							client.queueY[ptr] = currentY | 1245184;
							ptr = 1 + ptr & 4095;
							floodMap[client.currentLevel
									* -571219077][currentX - 1][currentY] = fillMark;
						}

						// currentY is stepped up for the row above and then back down twice, so it
						// returns to the original row for east and ends on the row below.
						++currentY;
						if (currentY < client.worldMap.getHeightTiles(-1067349359)) {
							// A diagonal is queued only if both the current tile and the side tile
							// next to the diagonal lack bit 4.
							if (currentX - 1 >= 0 && floodMap[-571219077
									* client.currentLevel][currentX - 1][currentY] != fillMark && 0 == (collisionMap.tileFlags[-571219077
											* client.currentLevel][currentX][currentY] & 4)
									&& 0 == (collisionMap.tileFlags[client.currentLevel
											* -571219077][currentX - 1][currentY - 1] & 4)) {
								client.queueX[ptr] = currentX - 1 | 1179648 | 1375731712;
								client.queueY[ptr] = currentY | 1245184;
								ptr = ptr + 1 & 4095;
								floodMap[-571219077
										* client.currentLevel][currentX - 1][currentY] = fillMark;
							}

							if (fillMark != floodMap[-571219077 * client.currentLevel][currentX][currentY]) {
								client.queueX[ptr] = currentX | 5373952 | 318767104;
								client.queueY[ptr] = currentY | 5439488;
								ptr = 1 + ptr & 4095;
								floodMap[client.currentLevel
										* -571219077][currentX][currentY] = fillMark;
							}

							if (currentX + 1 < client.worldMap.getWidthTiles((byte) 12) && floodMap[
									client.currentLevel * -571219077][1 + currentX][currentY] != fillMark
									&& 0 == (collisionMap.tileFlags[client.currentLevel
											* -571219077][currentX][currentY] & 4)
									&& 0 == (collisionMap.tileFlags[-571219077
											* client.currentLevel][currentX + 1][currentY - 1] & 4)) {
								client.queueX[ptr] = currentX + 1 | 5373952 | -1845493760;
								client.queueY[ptr] = currentY | 5439488;
								ptr = 1 + ptr & 4095;
								floodMap[-571219077
										* client.currentLevel][currentX + 1][currentY] = fillMark;
							}
						}

						--currentY;
						if (currentX + 1 < client.worldMap.getWidthTiles((byte) -15) && fillMark != floodMap[
								client.currentLevel
										* -571219077][1 + currentX][currentY]) {
							client.queueX[ptr] = 1 + currentX | 9568256 | 1392508928;
							client.queueY[ptr] = currentY | 9633792;
							ptr = 1 + ptr & 4095;
							floodMap[-571219077 * client.currentLevel][currentX + 1][currentY] = fillMark;
						}

						--currentY;
						if (currentY >= 0) {
							if (currentX - 1 >= 0 && fillMark != floodMap[-571219077
									* client.currentLevel][currentX - 1][currentY]
									&& (collisionMap.tileFlags[client.currentLevel
											* -571219077][currentX][currentY] & 4) == 0
									&& 0 == (collisionMap.tileFlags[client.currentLevel
											* -571219077][currentX - 1][currentY + 1] & 4)) {
								client.queueX[ptr] = currentX - 1 | 13762560 | 301989888;
								client.queueY[ptr] = currentY | 13828096;
								ptr = ptr + 1 & 4095;
								floodMap[client.currentLevel
										* -571219077][currentX - 1][currentY] = fillMark;
							}

							if (fillMark != floodMap[client.currentLevel * -571219077][currentX][currentY]) {
								client.queueX[ptr] = currentX | 13762560 | -1828716544;
								client.queueY[ptr] = currentY | 13828096;
								ptr = 1 + ptr & 4095;
								floodMap[-571219077
										* client.currentLevel][currentX][currentY] = fillMark;
							}

							if (1 + currentX < client.worldMap.getWidthTiles((byte) -56)
									&& floodMap[-571219077 * client.currentLevel][currentX
											+ 1][currentY] != fillMark
									&& 0 == (collisionMap.tileFlags[-571219077
											* client.currentLevel][currentX][currentY] & 4)
									&& (collisionMap.tileFlags[-571219077
											* client.currentLevel][currentX + 1][1 + currentY] & 4) == 0) {
								client.queueX[ptr] = 1 + currentX | 9568256 | -771751936;
								client.queueY[ptr] = currentY | 9633792;
								ptr = 1 + ptr & 4095;
								floodMap[-571219077
										* client.currentLevel][currentX + 1][currentY] = fillMark;
							}
						}
					}
				}

				// A maxHeight of -1000000 leaves the bounds as they are. Any other value is raised
				// by 40, and the x/y bounds are widened by 512 on each side, which is one tile at
				// the << 9 scale.
				if (-1000000 != client.maxHeight[boundsIndex]) {
					client.maxHeight[boundsIndex] += 40;
					client.minX[boundsIndex] -= 512;
					client.maxX[boundsIndex] += 512;
					client.maxY[boundsIndex] += 512;
					client.minY[boundsIndex] -= 512;
				}

				return true;
			}
		}

		static final void pushComponentValue(ScriptState state, int pad) {
			// Pops two ints, a set index and a slot index. It pushes 0 when no script context
			// exists for the set, and otherwise pushes the eventMask of that frame.
			state.intStackPointer -= -1814194914;
			int setIndex = state.intStack[state.intStackPointer * 699208815];
			int slotIndex = state.intStack[state.intStackPointer * 699208815 + 1];
			if (PackedBitsChange.scriptContexts[setIndex] == null) {
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
			} else {
				state.intStack[(state.intStackPointer -= 907097457) * 699208815
						- 1] = 689992919 * PackedBitsChange.scriptContexts[setIndex].frames[slotIndex].eventMask;
			}

		}

		static final void pushTickCounter(ScriptState state, int pad) {
			// Pushes the scaled LoginManager.flagValue as a single int result.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815
					- 1] = -674336203 * LoginManager.flagValue;
		}

		public static String getDisplayName(PacketBuffer buffer, int pad) {
			// Delegates to readStringFromBuffer with 32767 as the second argument; pad is unused.
			return StatusCode.readStringFromBuffer(buffer, 32767, -1185211907);
		}

	}
