/**
 * Resolves sizes for config and priority entries from the shared ScenePreloader cache, and asks a
 * fallback sizer whenever the cache has no node. It also holds static helpers that pop arguments
 * from a ScriptState's int or object stack and either push a result or write into an ObjectDef.
 * updateRoute reads the current level's collision flags and picks a target tile based on the
 * camera mode. It then flood-fills the route grid from a tile flagged 0x4, or walks a straight
 * tile line from the source tile towards the target until it meets one. Many of these methods read
 * and write shared client and settings fields.
 */
final class CameraUpdater implements ConfigSizer {

	/**
	 * Config lookups key the cache by the scaled config value with bit 32 ORed in. On a miss, the
	 * answer comes from the fallback's getSize3, not from a default value.
	 */
	@Override
	public int getSize1(BitConfig config) {
		LinkedNodeWithPosition node = (LinkedNodeWithPosition) ScenePreloader.cache.get(0x100000000L | config.value * 590926871);

		if (node == null)
			return TimingUtils.fallback.getSize3(config, (byte) 92);

		return -1305247723 * node.size;
	}

	@Override
	public int getSize2(BitConfig config) {
		LinkedNodeWithPosition node = (LinkedNodeWithPosition) ScenePreloader.cache.get(0x100000000L | config.value * 590926871);

		if (node == null)
			return TimingUtils.fallback.getSize3(config, (byte) 37);

		return -1305247723 * node.size;
	}

	@Override
	public int getSize3(BitConfig config, byte dummy) {
		LinkedNodeWithPosition node = (LinkedNodeWithPosition) ScenePreloader.cache.get(0x100000000L | config.value * 590926871);

		if (node == null)
			return TimingUtils.fallback.getSize3(config, (byte) 101);

		return -1305247723 * node.size;
	}

	/**
	 * Priority lookups key the cache by the scaled priority alone, with no bit 32 added, and fall
	 * back to getSize8 on a miss.
	 */
	@Override
	public int getSize7(PriorityEntry entry) {
		LinkedNodeWithPosition node = (LinkedNodeWithPosition) ScenePreloader.cache.get(entry.priority * 449577531);

		if (node == null)
			return TimingUtils.fallback.getSize8(entry, 1192095391);

		return node.size * -1305247723;
	}

	@Override
	public int getSize8(PriorityEntry entry, int dummy) {
		LinkedNodeWithPosition node = (LinkedNodeWithPosition) ScenePreloader.cache.get(entry.priority * 449577531);

		if (node == null)
			return TimingUtils.fallback.getSize8(entry, -947408767);

		return node.size * -1305247723;
	}

	/**
	 * getSize4, getSize5 and getSize6 repeat the config path of getSize1 exactly; only the byte
	 * passed to the fallback differs.
	 */
	@Override
	public int getSize4(BitConfig config) {
		LinkedNodeWithPosition node = (LinkedNodeWithPosition) ScenePreloader.cache.get(0x100000000L | config.value * 590926871);

		if (node == null)
			return TimingUtils.fallback.getSize3(config, (byte) 86);

		return -1305247723 * node.size;
	}

	@Override
	public int getSize5(BitConfig config) {
		LinkedNodeWithPosition node = (LinkedNodeWithPosition) ScenePreloader.cache.get(0x100000000L | config.value * 590926871);

		if (node == null)
			return TimingUtils.fallback.getSize3(config, (byte) 62);

		return -1305247723 * node.size;
	}

	@Override
	public int getSize6(BitConfig config) {
		LinkedNodeWithPosition node = (LinkedNodeWithPosition) ScenePreloader.cache.get(0x100000000L | config.value * 590926871);

		if (node == null)
			return TimingUtils.fallback.getSize3(config, (byte) 91);

		return -1305247723 * node.size;
	}

	/**
	 * Same priority-keyed lookup as getSize7 and getSize8.
	 */
	@Override
	public int getSize9(PriorityEntry entry) {
		LinkedNodeWithPosition node = (LinkedNodeWithPosition) ScenePreloader.cache.get(entry.priority * 449577531);

		if (node == null)
			return TimingUtils.fallback.getSize8(entry, -28743939);

		return node.size * -1305247723;
	}

	/**
	 * Pops one string and passes it to Counter.popIntArgs. When that returns non-null, the
	 * string's last character is dropped before it is parsed into the definition's params. Setting
	 * dirty marks the definition as changed.
	 */
	static final void setStringParam(ObjectDef objectDef, ScriptContext paramContext, ScriptState scriptState, byte dummy) {
		String value = (String) scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361) * 157384601];
		String resolved = Counter.popIntArgs(value, scriptState, (byte) 85);

		if (resolved != null) {
			value = value.substring(0, value.length() - 1);
		}
		objectDef.params = ScriptArgParser.PopScriptArgs(value, scriptState);
		objectDef.dirty = true;
	}

	/**
	 * Pops an interface id, looks up its widget and pushes the widget's scaled spriteValue. The
	 * pop and the push move the pointer by opposite amounts, so the stack depth is unchanged
	 * overall.
	 */
	static final void pushRotationY(ScriptState state, byte dummy) {
		int interfaceId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(interfaceId, -735393347);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 139596189 * definition.spriteValue;
	}

	/**
	 * Same pop-then-push pattern: one int goes in, and the fallback's value for it comes out.
	 */
	static final void pushFallbackValue(ScriptState script, byte dummy) {
		int value = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = TimingUtils.fallback.getFallbackValue(value, (byte) -46);
	}

	/**
	 * Runs only while optionTwo reads 2. It first overwrites one column of flags on all four
	 * planes. Then, unless currentLevel is 3, it resets both slots of the five route bound arrays
	 * before choosing a target.
	 */
	static final void updateRoute(int dummy) {
		if (ClientState.settings.optionTwo.getValue(-469623286) == 2) {
			byte[][][] flags = client.level.getFlags(740514912);
			// Both the byte and the column come from the scaled plane. The byte is that value
			// minus 4, masked to 0..255, and the column is that value modulo the level width.
			byte flag = (byte) (-703818175 * client.plane - 4 & 0xFF);
			int column = -703818175 * client.plane % client.level.getSizeX((byte) 82);

			for (int plane = 0; plane < 4; ++plane) {
				for (int row = 0; row < client.level.getSizeY(1296099275); ++row) {
					flags[plane][column][row] = flag;
				}
			}

			if (3 != -571219077 * client.currentLevel) {
				for (int i = 0; i < 2; ++i) {
					client.routeBoundA[i] = -1000000;
					client.routeBoundB[i] = 1000000;
					client.routeBoundC[i] = 0;
					client.routeBoundD[i] = 1000000;
					client.routeBoundE[i] = 0;
				}

				Vector3 cameraPos = ComponentLoader.cameraHolder.getCamera().position;
				CollisionMap2 collisionData = client.level.getTileFlags(-515165142);
				SceneData sceneTile = client.level.getSceneData((byte) -1);

				int clientX;
				int clientY;
				// Outside camera modes 2 and 6, and with no target tile set (targetX of -1), only
				// the camera's own tile is considered.
				if (2 != 1415091209 * client.cameraModeSetting
						&& 6 != client.cameraModeSetting * 1415091209
						&& -1 == -1682162457 * TargetTile.targetX) {
					clientX = CharFilter.computeCost(
							client.cameraPosX * 1939794263,
							-2054503343 * ScriptHandler.counter, -571219077 * client.currentLevel, -1979191368);

					// A fill with value 1 starts from the camera tile only when the cost minus
					// nextId is below 3200 and the tile carries flag 0x4. Either way, the method
					// returns here.
					if (clientX - 2138259669 * RegionBounds.nextId < 3200
							&& (collisionData.tileFlags[-571219077 * client.currentLevel][1939794263 * client.cameraPosX >> 9][ScriptHandler.counter * -2054503343 >> 9]
									& 0x4) != 0) {
						AmbientColorSource.floodFillTileMap(sceneTile.routeGrid, 1,
								1939794263 * client.cameraPosX >> 9,
								ScriptHandler.counter * -2054503343 >> 9, false, (byte) 8);
					}

					return;
				}

				RegionLocation location = client.level.getLocation((byte) -93);
				int targetX;
				int targetY;

				// Mode 6 takes the provider's target and subtracts the region origin shifted left
				// by 9. A NaN x, or a point outside the level's tile array, ends the method.
				if (1415091209 * client.cameraModeSetting == 6) {
					Vector3 loc = DisplayModes.targetProvider.getTarget(-1091279158).getTargetPosition(-38006549);
					if (Float.isNaN(loc.x)) {
						return;
					}

					targetX = (int) loc.x - (1288271395 * location.localX << 9);
					targetY = (int) loc.z - (location.localY * -1358567155 << 9);

					if (targetX < 0 || targetY < 0
							|| targetX >> 9 >= collisionData.tileFlags[-571219077 * client.currentLevel].length
							|| targetY >> 9 >= collisionData.tileFlags[-571219077 * client.currentLevel][targetX >> 9].length) {
						return;
					}
				} else if (2 == 1415091209 * client.cameraModeSetting) {
					targetX = (int) cameraPos.x;
					targetY = (int) cameraPos.z;
				} else {
					targetX = -1682162457 * TargetTile.targetX;
					targetY = 863823971 * SceneRegion.sceneLevel;
				}

				// Shifting right by 9 turns fine units into tile indices; for example, 1536 >> 9
				// is tile 3. A flagged target tile is filled with 0, the only place 0 is used, and
				// the method returns.
				if ((collisionData.tileFlags[-571219077 * client.currentLevel][targetX >> 9][targetY >> 9] & 0x4) != 0) {
					AmbientColorSource.floodFillTileMap(sceneTile.routeGrid, 0, targetX >> 9,
							targetY >> 9, false, (byte) 8);
					return;
				}

				// In mode 6, the source tile is the target node's tile minus the region origin,
				// bounds-checked like the target. Otherwise it is the camera's own tile.
				if (client.cameraModeSetting * 1415091209 == 6) {
					Vector3 loc = DisplayModes.targetProvider.getTargetNode(765278332).getNodePosition(-1261310256);
					clientX = ((int) loc.x >> 9) - location.localX * 1288271395;
					clientY = ((int) loc.z >> 9) - -1358567155 * location.localY;
					if (clientX < 0 || clientY < 0
							|| clientX >= collisionData.tileFlags[-571219077 * client.currentLevel].length
							|| clientY >= collisionData.tileFlags[-571219077 * client.currentLevel][clientX].length) {
						return;
					}
				} else {
					clientX = client.cameraPosX * 1939794263 >> 9;
					clientY = -2054503343 * ScriptHandler.counter >> 9;
				}

				final int dstX = targetX >> 9;
				final int dstY = targetY >> 9;

				// On an elevated source tile, the cost is recomputed for level 3, and the fill
				// starts there only when nextId has reached that cost.
				if (collisionData.isElevatedTile(clientX, clientY, (byte) 59)) {
					int height = CharFilter.computeCost(
							client.cameraPosX * 1939794263,
							ScriptHandler.counter * -2054503343, 3, -2024207311);

					if (2138259669 * RegionBounds.nextId >= height) {
						AmbientColorSource.floodFillTileMap(sceneTile.routeGrid, 1, clientX,
								clientY, false, (byte) 8);
					}

					return;
				}

				// The walk runs only below a camera pitch of 2560. dx and dy are absolute tile
				// distances, and a source equal to the target drops to the report branch below.
				if (client.cameraPitchAngle * 1470492405 < 2560) {
					int dx;
					if (dstX > clientX) {
						dx = dstX - clientX;
					} else {
						dx = clientX - dstX;
					}

					int dy;
					if (dstY > clientY) {
						dy = dstY - clientY;
					} else {
						dy = clientY - dstY;
					}

					if (!(dx == 0 && dy == 0)
							&& dx > -client.level.getSizeX((byte) 64)
							&& dx < client.level.getSizeX((byte) -16)
							&& dy > -client.level.getSizeY(1035774422)
							&& dy < client.level.getSizeY(-861560932)) {
						// Walk tile by tile towards the target along the major axis, checking neighbouring tiles
						if (dx > dy) {
							// The walk uses 16.16 fixed point. step is the minor-axis slope and
							// error starts at one half, so the minor axis moves each time error
							// reaches 65536. For dx 4 and dy 1, step is 16384 and error goes 49152
							// then 65536, so the one minor step comes on the second major step.
							int step = 65536 * dy / dx;
							int error = 32768;

							while (clientX != dstX) {
								if (clientX < dstX) {
									++clientX;
								} else if (clientX > dstX) {
									--clientX;
								}

								// Each major step checks the new tile and both of its neighbours
								// across the minor axis for flag 0x4. The first hit starts a fill
								// with value 1 from that tile and ends the walk.
								if ((collisionData.tileFlags[-571219077 * client.currentLevel][clientX][clientY] & 0x4) != 0) {
									AmbientColorSource.floodFillTileMap(sceneTile.routeGrid, 1, clientX,
											clientY, false, (byte) 8);
									break;
								}

								// Neighbour reads are guarded by the array length here and by
								// clientY > 0 below, so a tile in row 0 has its lower neighbour
								// skipped.
								if (1 + clientY < collisionData.tileFlags[-571219077 * client.currentLevel][clientX].length
										&& (collisionData.tileFlags[-571219077 * client.currentLevel][clientX][1 + clientY]
												& 0x4) != 0) {
									AmbientColorSource.floodFillTileMap(sceneTile.routeGrid, 1, clientX,
											1 + clientY, false, (byte) 8);
									break;
								}

								if (clientY > 0
										&& (collisionData.tileFlags[-571219077 * client.currentLevel][clientX][clientY - 1]
												& 0x4) != 0) {
									AmbientColorSource.floodFillTileMap(sceneTile.routeGrid, 1, clientX,
											clientY - 1, false, (byte) 8);
									break;
								}

								error += step;
								if (error >= 65536) {
									error -= 65536;
									// After a minor step, only the neighbour further along the
									// direction of travel is checked.
									if (clientY < dstY) {
										++clientY;
										if (1 + clientY < collisionData.tileFlags[-571219077 * client.currentLevel][clientX].length
												&& (collisionData.tileFlags[-571219077 * client.currentLevel][clientX][1 + clientY]
														& 0x4) != 0) {
											AmbientColorSource.floodFillTileMap(sceneTile.routeGrid,
													1, clientX, 1 + clientY, false,
													(byte) 8);
											break;
										}
									} else if (clientY > dstY) {
										--clientY;
										if (clientY > 0 && (collisionData.tileFlags[-571219077 * client.currentLevel][clientX][clientY - 1] & 0x4) != 0) {
											AmbientColorSource.floodFillTileMap(sceneTile.routeGrid, 1,
													clientX, clientY - 1, false, (byte) 8);
											break;
										}
									}
								}
							}
						} else {
							// Mirrors the branch above, with y as the major axis and the x
							// neighbours checked instead.
							int step = dx * 65536 / dy;
							int error = 32768;

							while (clientY != dstY) {
								if (clientY < dstY) {
									++clientY;
								} else if (clientY > dstY) {
									--clientY;
								}

								if ((collisionData.tileFlags[-571219077 * client.currentLevel][clientX][clientY] & 0x4) != 0) {
									AmbientColorSource.floodFillTileMap(sceneTile.routeGrid, 1, clientX,
											clientY, false, (byte) 8);
									break;
								}

								if (1 + clientX < collisionData.tileFlags[-571219077 * client.currentLevel].length
										&& (collisionData.tileFlags[-571219077 * client.currentLevel][clientX + 1][clientY] & 0x4) != 0) {
									AmbientColorSource.floodFillTileMap(sceneTile.routeGrid, 1,
											clientX + 1, clientY, false, (byte) 8);
									break;
								}

								if (clientX > 0
										&& (collisionData.tileFlags[-571219077 * client.currentLevel][clientX - 1][clientY]
												& 0x4) != 0) {
									AmbientColorSource.floodFillTileMap(sceneTile.routeGrid, 1,
											clientX - 1, clientY, false, (byte) 8);
									break;
								}

								error += step;
								if (error >= 65536) {
									error -= 65536;
									if (clientX < dstX) {
										++clientX;
										if (1 + clientX < collisionData.tileFlags[-571219077 * client.currentLevel].length
												&& (collisionData.tileFlags[-571219077 * client.currentLevel][1 + clientX][clientY] & 0x4) != 0) {
											AmbientColorSource.floodFillTileMap(sceneTile.routeGrid, 1, clientX + 1, clientY, false, (byte) 8);
											break;
										}
									} else if (clientX > dstX) {
										--clientX;
										if (clientX > 0 && (collisionData.tileFlags[-571219077 * client.currentLevel][clientX - 1][clientY] & 0x4) != 0) {
											AmbientColorSource.floodFillTileMap(
													sceneTile.routeGrid, 1, clientX - 1,
													clientY, false, (byte) 8);
											break;
										}
									}
								}
							}
						}
					} else {
						// Identical or out-of-range tiles end the method. Outside mode 6, the
						// source, the destination and the region origin are reported first,
						// together with a new exception.
						if (6 != client.cameraModeSetting * 1415091209) {
							DefinitionCache3.reportCrash(
									clientX + CameraReset.separator + clientY + " " + dstX
											+ CameraReset.separator + dstY + " "
											+ location.localX * 1288271395
											+ CameraReset.separator
											+ location.localY * -1358567155,
									new RuntimeException());
						}

						return;
					}
				}
			}
		}
	}

	/**
	 * Builds a new twelve-element array on each call, in slot order A to L, so a caller can change
	 * it without affecting later calls.
	 */
	static LoginSlot[] getLoginSlots(int dummy) {
		return new LoginSlot[]{LoginSlot.SLOT_A, LoginSlot.SLOT_B, LoginSlot.SLOT_C, LoginSlot.SLOT_D, LoginSlot.SLOT_E, LoginSlot.SLOT_F, LoginSlot.SLOT_G, LoginSlot.SLOT_H, LoginSlot.SLOT_I, LoginSlot.SLOT_J, LoginSlot.SLOT_K, LoginSlot.SLOT_L};
	}

	/**
	 * Stores the new size in scaled form and clears the model cache, which drops every entry
	 * cached so far.
	 */
	static void setModelCacheSize(int size, int dummy) {
		ModelNode.modelCacheSize = size * -2119610611;
		ModelNode.modelCache.clear(1873171846);
	}

	/**
	 * Pushes the constant 1, growing the stack by one.
	 */
	static final void pushOne(ScriptState state, int dummy) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
	}

	// Decodes a base-37 encoded name
	static String decodeName(long encoded) {
		// Zero, negatives and values at or above the upper limit give null. So does any value
		// whose lowest base-37 digit is 0.
		if (encoded > 0L && encoded < 6582952005840035281L) {
			if (encoded % 37L == 0L) {
				return null;
			} else {
				int length = 0;
				// This loop only counts digits to size the builder; for example, 1370 is 1, 0, 1
				// in base 37, so its length is 3.
				for (long remaining = encoded; 0L != remaining; remaining /= 37L) {
					++length;
				}

				StringBuilder builder = new StringBuilder(length);
				// Digits come out least significant first, so the text is built backwards and
				// reversed at the end.
				while (0L != encoded) {
					long previous = encoded;
					encoded /= 37L;
					char c = ResourceCache4.charTable[(int) (previous - 37L * encoded)];
					// A '_' digit becomes a non-breaking space and upper-cases the character
					// appended just before it. After the reversal, that is the character following
					// the space.
					if ('_' == c) {
						int last = builder.length() - 1;
						builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
						c = 0xa0;
					}

					builder.append(c);
				}

				builder.reverse();
				// The first character of the result is always upper-cased.
				builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
				return builder.toString();
			}
		} else {
			return null;
		}
	}
}
