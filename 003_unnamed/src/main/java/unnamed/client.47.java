public final class client extends ClientBase {
	public static RegionLoader worldMap;
	static int chatEventCount = 0;
	public static int localPlayerIndex;
	public static int plane2 = 0;
	public static int frameCounter = 0;
	public static HashTable npcList;
	public static GameStateHolder effects2;
	public static CacheStore3 effectQueue;
	public static LocFilter defaultLocFilter;
	static final int maxTicks = 400;
	static final int maskFlags = 5373952;
	static int lastFilterKey;
	static boolean busy2 = false;
	static boolean clampEnabled = false;
	static boolean easeDone = false;
	public static boolean cameraDirty = false;
	static float cameraPitch = 0.0F;
	static boolean filterMembersOnly;
	public static Player[] npcs;
	static int searchBase;
	static int[] maxHeight;
	static int[] minX;
	static int[] maxX;
	static int[] minY;
	static int[] maxY;
	public static void searchNames(String filter, boolean includeMembers) {
	    filter = filter.toLowerCase();
	    ListState.cachedValue = 0;
	    // Skip the rebuild when the key, the members flag and the filter all match the previous
	    // call. cachedValue is still reset above.
	    if(lastFilterKey * -1152722559 == -1911430143 * searchBase && filterMembersOnly == includeMembers && filter.equals(FilterState.label)) {
			return;
	    }
	    FilterState.label = filter;
	    lastFilterKey = searchBase * -906278271;
	    filterMembersOnly = includeMembers;
	    short[] matchBuffer = new short[16];
	    int matchCount = 0;
	    // Members entries start at index 32768. The other entries start at 0.
	    int start = includeMembers ? 32768 : 0;
	    int count = includeMembers ? SharedState.sceneHandle.filteredCount * -1803961319 : SharedState.sceneHandle.totalCount * -821874549;
	    int end = start + count;
	    for(int i = start; i < end; i++) {
		ScriptEntry entry = SharedState.sceneHandle.getEntry(i, (byte) 8);
		if(entry.searchable) {
		    String name = entry.getName((byte) 14).toLowerCase();
		    if(name.indexOf(filter) != -1) {
			// A 51st match abandons the search: the results are cleared rather than truncated.
			if(matchCount >= 50) {
			    SearchState.count = 919645755;
			    ConfigLimits.searchIndices = null;
			    return;
			}
			// The buffer starts at 16 and doubles. With the 50-match cap it grows at most to 64.
			if(matchCount >= matchBuffer.length) {
			    short[] newBuffer = new short[matchBuffer.length * 2];
			    for(int j = 0; j < matchCount; j++) {
				newBuffer[j] = matchBuffer[j];
			    }
			    matchBuffer = newBuffer;
			}
			matchBuffer[matchCount++] = (short) i;
		    }
		}
	    }
	    ConfigLimits.searchIndices = matchBuffer;
	    SearchState.count = matchCount * -919645755;
	    String[] names = new String[SearchState.count * 738198797];
	    for(int i = 0; i < SearchState.count * 738198797; i++) {
		names[i] = SharedState.sceneHandle.getEntry(matchBuffer[i], (byte) 57).getName((byte) 42);
	    }
	    // Names and indices are passed as parallel arrays in match order.
	    DrawContext.populateList(names, ConfigLimits.searchIndices, 1873382239);
	}
	public static final void easeCameraPitch() {
	    if(easeDone) {
			return;
	    }
	    // Moves pitch halfway toward -24 in one step, for example from 0 to -12. It runs only
	    // while easeDone is false.
	    cameraPitch += (-24.0F - cameraPitch) / 2.0F;
	    cameraDirty = true;
	    easeDone = true;
	}
	static void layoutWidget(Widget interf, int areaWidth, int areaHeight) {
		// horizontal placement by the widget's position mode
		if (interf.xPositionMode == 0) {
			// Mode 0 uses the raw offset directly. Mode 1 centres and then offsets. Mode 2
			// measures the offset from the right edge.
			interf.x = -1770611863 * interf.rawX;
		} else if (interf.xPositionMode == 1) {
			interf.x = 1706998545 * (1191537369 * interf.rawX + (areaWidth - 1520272877 * interf.width) / 2);
		} else if (interf.xPositionMode == 2) {
			interf.x = 1706998545 * (areaWidth - 1520272877 * interf.width - interf.rawX * 1191537369);
		} else if (3 == interf.xPositionMode) {
			// Modes 3-5 treat the raw value as a fraction in 1/16384 units. With 8192 and an
			// 800-wide area this gives 400.
			interf.x = 1706998545 * (areaWidth * (1191537369 * interf.rawX) >> 14);
		} else if (4 == interf.xPositionMode) {
			interf.x = ((1191537369 * interf.rawX * areaWidth >> 14) + (areaWidth - 1520272877 * interf.width) / 2) * 1706998545;
		} else {
			interf.x = (areaWidth - 1520272877 * interf.width - (areaWidth * (interf.rawX * 1191537369) >> 14)) * 1706998545;
		}
		// vertical placement by the widget's position mode
		if (0 == interf.yPositionMode) {
			interf.y = interf.rawY * 657442481;
		} else if (interf.yPositionMode == 1) {
			interf.y = (1782109831 * interf.rawY + (areaHeight - 1524635299 * interf.height) / 2) * 1886392071;
		} else if (interf.yPositionMode == 2) {
			interf.y = 1886392071 * (areaHeight - 1524635299 * interf.height - interf.rawY * 1782109831);
		} else if (3 == interf.yPositionMode) {
			interf.y = (interf.rawY * 1782109831 * areaHeight >> 14) * 1886392071;
		} else if (4 == interf.yPositionMode) {
			interf.y = ((areaHeight - interf.height * 1524635299) / 2 + (areaHeight * (interf.rawY * 1782109831) >> 14)) * 1886392071;
		} else {
			interf.y = (areaHeight - interf.height * 1524635299 - (areaHeight * (interf.rawY * 1782109831) >> 14)) * 1886392071;
		}
		// keep the widget inside its area
		if (clampEnabled && (getWidgetSettings(interf).flags * 808248393 != 0 || 0 == interf.contentType * -235397643)) {
			if (interf.x * -511601167 < 0) {
				interf.x = 0;
			} else if (-511601167 * interf.x + 1520272877 * interf.width > areaWidth) {
				interf.x = (areaWidth - 1520272877 * interf.width) * 1706998545;
			}
			if (2059284151 * interf.y < 0) {
				interf.y = 0;
			} else if (interf.height * 1524635299 + 2059284151 * interf.y > areaHeight) {
				interf.y = 1886392071 * (areaHeight - interf.height * 1524635299);
			}
		}
	}
	// returns the actor whose footprint covers the tile the most
	static ActorBase findTileOverlay(int z, int x, int y) {
		ArraySorter tile = worldMap.getRenderer((byte) -1).tiles[z][x][y];
		if (null == tile) {
			return null;
		}

		ActorBase best = null;
		int bestScore = -1;
		for (LinkNode node = tile.head; node != null; node = node.next) {
			AbstractModel entity = node.entity;
			if (entity instanceof ActorBase) {
				ActorBase actor = (ActorBase) entity;
				// Half the footprint in 512-unit world space, minus a small margin. Size 1 gives
				// 252, size 2 gives 508. At x=1280, size 1 covers tiles (1028>>9)..(1532>>9),
				// which is only tile 2.
				int halfRange = (actor.getFootprintSizeB((byte) 64) - 1) * 256 + 252;
				Position pos = actor.getMovement().current;
				int minX = ((int) pos.x - halfRange) >> 9;
				int minY = ((int) pos.y - halfRange) >> 9;
				int maxX = ((int) pos.x + halfRange) >> 9;
				int maxY = ((int) pos.y + halfRange) >> 9;
				if (minX <= x && minY <= y && maxX >= x && maxY >= y) {
					// The score counts tiles from (x,y) to the footprint's far corner. An actor
					// extending furthest past the tile wins. Ties keep the earlier node because
					// the test is strict.
					int score = (maxY + 1 - y) * (maxX + 1 - x);
					if (score > bestScore) {
						bestScore = score;
						best = actor;
					}
				}
			}
		}

		return best;
	}
	static final void pathfindToTarget() {
		// Runs only in display mode 2.
		int displayMode = ClientPrefs.config.provider.getMode(-997659054);
		if (displayMode != 2) {
			return;
		}

		byte[][][] tileSettings = worldMap.getTileSettingsAt(-164833938);
		// Every plane of one map column is overwritten with this flag before any pathing. This
		// happens even when the method returns early on plane 3.
		byte flag = (byte) (-703818175 * plane2 - 4 & 0xff);
		int col = -703818175 * plane2 % worldMap.getMapWidth((byte) -22);

		for (int i = 0; i < 4; i++) {
			for (int y = 0; y < worldMap.getMapHeight(1404142079); y++) {
			    tileSettings[i][col][y] = flag;
			}
		}

		if (3 == -571219077 * ConstantNames.plane) {
			return;
		}

		{
			// Reset the two bounds slots to inverted extremes, so any later min/max update
			// replaces them.
			for (int i = 0; i < 2; i++) {
			    maxHeight[i] = -1000000;
			    minX[i] = 1000000;
			    maxX[i] = 0;
			    minY[i] = 1000000;
			    maxY[i] = 0;
			}

			Position pos = Players.localPlayer.getMovement().current;
			CollisionMap treeMap = worldMap.getCollisionMap(-656599767);
			ActorRegistry registry = worldMap.getRenderer((byte) -1);
			if (2 != 1415091209 * Settings.mode && 6 != Settings.mode * 1415091209 && -1 == -1682162457 * ConditionalWaitTask.triggerCount) {
				{
					int height = Bounds.distance(1939794263 * ViewState.displayFlags, SharedState.targetY * -2054503343, ConstantNames.plane * -571219077, -885053315);
					// Outside modes 2 and 6, with no trigger, only the target tile itself is
					// marked. This needs bit 4 on it and the camera within 3200 of the ground
					// height there.
					if (height - 2138259669 * AppletState.cameraY < 3200 && 0 != (4 & treeMap.flags[ConstantNames.plane * -571219077][1939794263 * ViewState.displayFlags >> 9][SharedState.targetY * -2054503343 >> 9])) {
						Pathfinder.setPath(registry.tiles, 1, 1939794263 * ViewState.displayFlags >> 9, SharedState.targetY * -2054503343 >> 9, false, (byte) 8);
					}
					return;
				}
			} else {
				TileCoord coord = worldMap.getPosition((byte) -27);
				int x1;
				int y1;
				if (1415091209 * Settings.mode == 6) {
					Position dest = GameContext.current.getSource(-947724249).getPosition(-38006549);
					// A NaN x means the destination has no position, so nothing is marked.
					if (Float.isNaN(dest.x)) {
						return;
					}

					// In mode 6 the destination is made region-local by subtracting the region
					// base tile shifted into 512-unit coordinates. Points outside the flags grid
					// are ignored.
					x1 = (int) dest.x - (1288271395 * coord.localX << 9);
					y1 = (int) dest.y - (coord.localY * -1358567155 << 9);
					if (x1 < 0 || y1 < 0 || x1 >> 9 >= treeMap.flags[ConstantNames.plane * -571219077].length || y1 >> 9 >= treeMap.flags[-571219077 * ConstantNames.plane][x1 >> 9].length) {
						return;
					}
				} else if (2 == 1415091209 * Settings.mode) {
					x1 = (int) pos.x;
					y1 = (int) pos.y;
				} else {
					x1 = -1682162457 * ConditionalWaitTask.triggerCount;
					y1 = 863823971 * TileScene.destinationY;
				}

				// If the tile under x1/y1 already has bit 4, it is marked with type 0 and no line
				// walk is done.
				if (0 != (treeMap.flags[ConstantNames.plane * -571219077][x1 >> 9][y1 >> 9] & 4)) {
					Pathfinder.setPath(registry.tiles, 0, x1 >> 9, y1 >> 9, false, (byte) 8);
					return;
				}

				x1 >>= 9;
				y1 >>= 9;
				int x0;
				int y0;
				if (Settings.mode * 1415091209 == 6) {
					Position dest = GameContext.current.getTarget(765278332).getPoint(-245379922);
					x0 = ((int) dest.x >> 9) - coord.localX * 1288271395;
					y0 = ((int) dest.y >> 9) - -1358567155 * coord.localY;
					if (x0 < 0 || y0 < 0 || x0 >= treeMap.flags[ConstantNames.plane * -571219077].length || y0 >= treeMap.flags[-571219077 * ConstantNames.plane][x0].length) {
						return;
					}
				} else {
					x0 = ViewState.displayFlags * 1939794263 >> 9;
					y0 = -2054503343 * SharedState.targetY >> 9;
				}

				// A blocked start tile is marked only when the camera is at or above the height at
				// that spot on plane 3. No line walk follows.
				if (treeMap.isBlockedAt(x0, y0, (byte) 35)) {
					int height = Bounds.distance(1939794263 * ViewState.displayFlags, SharedState.targetY * -2054503343, 3, -382250385);
					if (2138259669 * AppletState.cameraY >= height) {
						Pathfinder.setPath(registry.tiles, 1, x0, y0, false, (byte) 8);
					}

					return;
				}

				// The line walk runs only while ScrollState.distance is below 2560. Otherwise
				// nothing is marked.
				if (ScrollState.distance * 1470492405 < 2560) {
					int dx;
					if (x1 > x0) {
					    dx = x1 - x0;
					} else {
					    dx = x0 - x1;
					}

					int dy;
					if (y1 > y0) {
					    dy = y1 - y0;
					} else {
					    dy = y0 - y1;
					}

					// A zero-length line has nothing to walk. This is reported with the three
					// coordinate pairs, except in mode 6, and then skipped.
					if (dx == 0 && dy == 0 || dx <= -worldMap.getMapWidth((byte) 60) || dx >= worldMap.getMapWidth((byte) 45) || dy <= -worldMap.getMapHeight(877658846) || dy >= worldMap.getMapHeight(533576111)) {
						if (6 != Settings.mode * 1415091209) {
							ErrorLog.report(x0 + TextConstants.separator + y0 + " " + x1 + TextConstants.separator + y1 + " " + coord.localX * 1288271395 + TextConstants.separator + -1358567155 * coord.localY, new RuntimeException(), -1659191681);
						}

						return;
					}

					// step along the line between the two tiles and mark the first flagged tile next to it
					if (dx > dy) {
						// Fixed-point line walk with 16 fractional bits. The accumulator starts at
						// half a step (32768) so the minor axis moves on rounding. For dx=4, dy=1
						// the step is 16384, so y moves on the second x step.
						int step = 65536 * dy / dx;
						int accumulator = 32768;
						while (x0 != x1) {
							if (x0 < x1) {
								x0++;
							} else if (x0 > x1) {
								x0--;
							}

							// Each x step checks the line tile first, then the tiles just above
							// and below it. The first tile with bit 4 set becomes the path target
							// and the walk stops.
							if (0 != (treeMap.flags[ConstantNames.plane * -571219077][x0][y0] & 4)) {
								Pathfinder.setPath(registry.tiles, 1, x0, y0, false, (byte) 8);
								break;
							}

							// The bounds checks on y0+1 and y0-1 keep the neighbour lookups inside
							// the flags grid at its edges.
							if (1 + y0 < treeMap.flags[-571219077 * ConstantNames.plane][x0].length && 0 != (treeMap.flags[ConstantNames.plane * -571219077][x0][y0 + 1] & 4)) {
								Pathfinder.setPath(registry.tiles, 1, x0, y0 + 1, false, (byte) 8);
								break;
							}

							if (y0 > 0 && 0 != (treeMap.flags[ConstantNames.plane * -571219077][x0][y0 - 1] & 4)) {
								Pathfinder.setPath(registry.tiles, 1, x0, y0 - 1, false, (byte) 8);
								break;
							}

							// When the accumulator wraps, y moves toward y1 and only the tile
							// beyond the new y0 is checked again.
							accumulator += step;
							if (accumulator >= 65536) {
								accumulator -= 65536;
								if (y0 < y1) {
									y0++;
									if (1 + y0 < treeMap.flags[ConstantNames.plane * -571219077][x0].length && 0 != (treeMap.flags[ConstantNames.plane * -571219077][x0][1 + y0] & 4)) {
										Pathfinder.setPath(registry.tiles, 1, x0, y0 + 1, false, (byte) 8);
										break;
									}
								} else if (y0 > y1) {
									y0--;
									if (y0 > 0 && 0 != (treeMap.flags[-571219077 * ConstantNames.plane][x0][y0 - 1] & 4)) {
										Pathfinder.setPath(registry.tiles, 1, x0, y0 - 1, false, (byte) 8);
										break;
									}
								}
							}
						}
					}		 else {
						// Same walk with the axes swapped, used when dy >= dx so the loop always
						// steps along the longer axis.
						int step = 65536 * dx / dy;
						int accumulator = 32768;
						while (y0 != y1) {
							if (y0 < y1) {
								y0++;
							} else if (y0 > y1) {
								y0--;
							}

							if (0 != (treeMap.flags[-571219077 * ConstantNames.plane][x0][y0] & 4)) {
								Pathfinder.setPath(registry.tiles, 1, x0, y0, false, (byte) 8);
								break;
							}

							if (x0 + 1 < treeMap.flags[ConstantNames.plane * -571219077].length && 0 != (treeMap.flags[-571219077 * ConstantNames.plane][x0 + 1][y0] & 4)) {
								Pathfinder.setPath(registry.tiles, 1, x0 + 1, y0, false, (byte) 8);
								break;
							}

							if (x0 > 0 && 0 != (treeMap.flags[-571219077 * ConstantNames.plane][x0 - 1][y0] & 4)) {
								Pathfinder.setPath(registry.tiles, 1, x0 - 1, y0, false, (byte) 8);
								break;
							}

							accumulator += step;
							if (accumulator >= 65536) {
								accumulator -= 65536;
								if (x0 < x1) {
									x0++;
									if (1 + x0 < treeMap.flags[ConstantNames.plane * -571219077].length && 0 != (treeMap.flags[-571219077 * ConstantNames.plane][1 + x0][y0] & 4)) {
										Pathfinder.setPath(registry.tiles, 1, x0 + 1, y0, false, (byte) 8);
										break;
									}
								} else if (x0 > x1) {
									x0--;
									if (x0 > 0 && 0 != (treeMap.flags[-571219077 * ConstantNames.plane][x0 - 1][y0] & 4)) {
										Pathfinder.setPath(registry.tiles, 1, x0 - 1, y0, false, (byte) 8);
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	}
	public static final void sendInteractPacket(int param1) {
	    if(null == SessionHolder.state) {
			return;
	    }

	    // Out-of-range indices and entries with a linkedId send nothing.
	    if(param1 >= 0 && param1 < SessionHolder.state.size * -1299484335) {
	    	Angles entry = SessionHolder.state.entries[param1];
			if(entry.linkedId != -1) {
				return;
			}

			StreamWriter writer = SessionFactory.createSession(734646213);
			NetRequest request = PacketFactory.create(PacketType.INTERACT, writer.outbound, 1160729802);
			// The length byte goes first, ahead of the int index and the name.
			request.payload.writeByte(2 + ByteUtil.size(entry.name, (byte) -80), (byte) 21);
			request.payload.writeInt(param1, -414378712);
			request.payload.writeShort(entry.name, (byte) 16);
			writer.enqueueThird(request, 791946649);
	    }
	}
	public static void sendMessage(int type, int source, int player, int value1, int delay, int flags, String text) {
	    ChatMessage message = new ChatMessage();
	    message.type = type * 264127917;
	    message.sourceId = source * 426567615;
	    message.priority = -1721487303 * player;
	    // Delay is in frames, added to the current frameCounter.
	    message.timestamp = 498504407 * (frameCounter + delay);
	    message.color = -1710551283 * value1;
	    message.text = text;
	    message.flags = -1789627953 * flags;
	    effects2.add(message, 1390641175);
	}
	public static void applyTileObjects(int zIndex, int x, int y, int id, int value, int data, int index, int count) {
		// The last row and column are excluded, as are negative coordinates.
		if (x < 0 || y < 0 || x >= worldMap.getMapWidth((byte) 58) - 1 || y >= worldMap.getMapHeight(390265512) - 1) {
			return;
		}

		if (worldMap.getRenderer((byte) -1) == null) {
			return;
		}

		SceneObject mouseHoverX1;
		if (id == 0) {
			mouseHoverX1 = (SceneObject) worldMap.getRenderer((byte) -1).getPrimaryWall(zIndex, x, y, -1067216913);
			SceneObject mouseHoverY1 = (SceneObject) worldMap.getRenderer((byte) -1).getSecondaryWall(zIndex, x, y, 1699029448);
			// The primary wall is skipped for value 2. The secondary wall is always handled.
			if (null != mouseHoverX1 && 2 != value) {
				if (mouseHoverX1 instanceof WallObject) {
					((WallObject) mouseHoverX1).renderer.applyClick(index, count, 278647918);
				} else {
					Logger.log(zIndex, id, x, y, mouseHoverX1.getInfo((byte) 6), data, value, index, count, (byte) -24);
				}
			}

			if (null != mouseHoverY1) {
				if (mouseHoverY1 instanceof WallObject) {
					((WallObject) mouseHoverY1).renderer.applyClick(index, count, -1709112619);
				} else {
					Logger.log(zIndex, id, x, y, mouseHoverY1.getInfo((byte) 6), data, value, index, count, (byte) -98);
				}
			}
		} else if (1 == id) {
			mouseHoverX1 = (SceneObject) worldMap.getRenderer((byte) -1).getDecoration(zIndex, x, y, 1689478807);
			if (mouseHoverX1 != null) {
				if (mouseHoverX1 instanceof DecorObject) {
					((DecorObject) mouseHoverX1).renderer.applyClick(index, count, -1139220763);
				} else {
					int mouseHoverY1 = mouseHoverX1.getInfo((byte) 6);
					// Values 4 and 5 log data unchanged. Value 6 adds 4. Value 7 uses the opposite
					// direction plus 4, so data 3 gives 5. Value 8 logs both. Other values log
					// nothing.
					if (4 != value && value != 5) {
						if (6 == value) {
							Logger.log(zIndex, id, x, y, mouseHoverY1, 4 + data, 4, index, count, (byte) -120);
						} else if (7 == value) {
							Logger.log(zIndex, id, x, y, mouseHoverY1, 4 + (data + 2 & 3), 4, index, count, (byte) -2);
						} else if (8 == value) {
							Logger.log(zIndex, id, x, y, mouseHoverY1, 4 + data, 4, index, count, (byte) -43);
							Logger.log(zIndex, id, x, y, mouseHoverY1, 4 + (2 + data & 3), 4, index, count, (byte) -45);
						}
					} else {
						Logger.log(zIndex, id, x, y, mouseHoverY1, data, 4, index, count, (byte) -103);
					}
				}
			}
		} else if (2 == id) {
			mouseHoverX1 = (SceneObject) worldMap.getRenderer((byte) -1).getGroundObject(zIndex, x, y, defaultLocFilter, -1743114992);
			if (null != mouseHoverX1) {
				// Value 11 is handled as 10 for ground objects.
				if (value == 11) {
					value = 10;
				}

				if (mouseHoverX1 instanceof GroundObject) {
					((GroundObject) mouseHoverX1).renderer.applyClick(index, count, -1502735597);
				} else {
					Logger.log(zIndex, id, x, y, mouseHoverX1.getInfo((byte) 6), data, value, index, count, (byte) -120);
				}
			}
		} else if (3 == id) {
			mouseHoverX1 = (SceneObject) worldMap.getRenderer((byte) -1).getScenicObject(zIndex, x, y, 1617584251);
			if (mouseHoverX1 != null) {
				if (mouseHoverX1 instanceof ScenicObject) {
					((ScenicObject) mouseHoverX1).renderer.applyClick(index, count, -73862919);
				} else {
					Logger.log(zIndex, id, x, y, mouseHoverX1.getInfo((byte) 6), data, value, index, count, (byte) -83);
				}
			}
		}
	}

	public static int getDisplayMode() {
		return PackedTile.instance.enabled ? 6 : 2;
	}

	static void spawnProjectile(int targetId, int sourceId, int startX, int startY, int endX, int endY, int startZ, int endZ, int slope, int delay, int duration, int param14, int param15, int param16, boolean isNpcTarget, int layer) {
		if (sourceId != 0 && startY != -1) {
			ActorBase source = null;
			// Negative ids index the player array: -1 is slot 0. The local player's slot resolves
			// to the local player object.
			if (sourceId < 0) {
				int index = -sourceId - 1;
				if (index != 377978797 * localPlayerIndex) {
					source = npcs[index];
				} else {
					source = Players.localPlayer;
				}
			} else {
				// Positive ids are looked up in npcList under id - 1. Id 0 or startY -1 skips the
				// offset adjustment.
				LinkedNode node = (LinkedNode) npcList.get(sourceId - 1);
				if (null != node) {
					source = (ActorBase) node.target;
				}
			}

			if (null != source) {

				AnimationFrameSet definition = source.getDefinition((byte) 8);
				if (definition.xOffsets != null && definition.xOffsets[startY] != null) {
					endX -= definition.xOffsets[startY][1];
				}

				if (null != definition.yOffsets && definition.yOffsets[startY] != null) {
					endX -= definition.yOffsets[startY][1];
				}
			}
		}

		// Duration and param14 are relative to the current frame.
		PetActor projectile = new PetActor(worldMap.getRenderer((byte) -1), targetId, -1222282237 * Camera.sharedCounter, -1222282237 * Camera.sharedCounter, startZ, endZ, endX, duration + frameCounter, param14 + frameCounter, param15, param16, sourceId, startX, endY, isNpcTarget, startY, layer);
		projectile.setPosition(slope, delay, Bounds.distance(slope, delay, -1222282237 * Camera.sharedCounter, -1046780240) - endY, frameCounter + duration, 1890485237);
		effectQueue.add(new Session(projectile), -1887589544);
	}
	static final void playAreaSound(int soundId, int delay) {
		// Unavailable sound ids are ignored.
		if(!EntityLookup.isAvailable(soundId, null, (byte) -58)) {
			return;
		} else {
			Sound.play(OpTable.entries[soundId].soundId, delay, 1206627390);
		}
	}
	public static void setDobCookie() {
		// Does nothing once the applet is READY.
		if(AppletState.getState(-859855210) == AppletStates.READY) {
			return;
		}
		// Any failure while building or running the script is ignored.
		try {
			String domain = ComponentTypes.applet.getParameter(ShapeType.domain.key);
			// Dividing by 86400000 turns a millisecond clock into whole days, offset by 11745.
			int days = (int) (Clock.now(797784268) / 86400000L) - 11745;
			String cookie = "usrdob=" + days + "; version=1; path=/; domain=" + domain;
			ScriptBridge.execute(ComponentTypes.applet, "document.cookie=\"" + cookie + "\"", -1254228390);
		} catch (Throwable e) {
			;
		}

	}
	static void resetSession() {
		// Close only when the connection is not already in the disconnected state.
		if(ActionCondition.bufferCache == ConnectionState.disconnected) {
			return;
		}

		ConnectionManager.connection.close(-1222282237);
	}
}
