public final class client extends AppletBase {
	public static int gameState2;
	static boolean bulkMode;
	public static HashTable npcList;
	public static int npcCount2;
	public static int[] npcIndices;
	public static RegionLoader worldMap;
	public static volatile boolean isPaused;
	public static Object lockObject;
	public static Player[] npcs;
	public static int cycleCounter;

	/**
	 * Updates the occlusion flag of every actor on the given plane and adds the
	 * visible ones to the scene.
	 *
	 * @param plane The 'plane' to refresh visibility for
	 */
	static final void refreshVisibility(int plane) {
		int localCount = ActorState.count * -1022106177;
		int[] indices = ActorState.indices;
		int[][] ownerGrid = worldMap.getOwnerGrid((byte) -32);
		int[][] occupancyGrid = worldMap.getOccupancyGrid((short) 641);
		int max;
		// In state 3 the entity array is walked instead, and the plane, index and tile-ownership
		// checks are skipped.
		if (gameState2 * -940094867 == 3) {
			max = EntityArray.entries.length;
		} else if (bulkMode) {
			max = localCount;
		} else {
			max = localCount + npcCount2 * -640536251;
		}
		for (int i = 0; i < max; i++) {
			ActorBase player;
			if (3 == gameState2 * -940094867) {
				LocRenderable entity = EntityArray.entries[i];
				if (!entity.active) {
					continue;
				}

				player = entity.getActor((short) -10830);
			} else {
				if (i < localCount) {
					player = npcs[indices[i]];
				} else {
					// Positions past localCount index npcIndices offset by localCount.
					player = (ActorBase) ((LinkedNode) npcList.get(npcIndices[i - localCount])).value;
				}

				if (plane != player.plane) {
					continue;
				}

				// A negative index clears occlusion and skips the actor without adding it.
				if (-829931879 * player.index < 0) {
					player.occluded = false;
					continue;
				}
			}

			player.cycleOffset = 0;
			int size = player.getSize((byte) 64);
			Position position = player.getTransform().position;
			// Actors must stand centred on their tiles (odd sizes) or on tile corners (even sizes)
			if ((size & 1) == 0) {
				if (0 != ((int) position.x & 511) || ((int) position.z & 511) != 0) {
					player.occluded = false;
					continue;
				}
			} else if (256 != ((int) position.x & 511) || ((int) position.z & 511) != 256) {
				player.occluded = false;
				continue;
			}

			if (gameState2 * -940094867 != 3) {
				if (1 == size) {
					int tileX = (int) position.x >> 9;
					int tileZ = (int) position.z >> 9;
					if (player.index * -829931879 != ownerGrid[tileX][tileZ]) {
						player.occluded = true;
						continue;
					}

					// A shared tile's count drops by one for each actor skipped here. The actor is
					// added only once the count is at most 1.
					if (occupancyGrid[tileX][tileZ] > 1) {
						--occupancyGrid[tileX][tileZ];
						player.occluded = true;
						continue;
					}
				} else {
					// The extent reaches 252 units rather than a full half tile past the outer
					// tile centres, so edges stay inside the footprint. Size 2 at x=1024 gives
					// 508, then tiles 1 to 2.
					int halfExtent = (size - 1) * 256 + 252;
					int minX = (int) position.x - halfExtent >> 9;
					int minZ = (int) position.z - halfExtent >> 9;
					int maxX = (int) position.x + halfExtent >> 9;
					int maxZ = (int) position.z + halfExtent >> 9;
					if (!BoundsUtil.isAreaOwned(ownerGrid, occupancyGrid, -829931879 * player.index, minX, minZ, maxX, maxZ, 946395556)) {
						// When the area check fails, this clears one occupancy count from every
						// tile in the footprint that this actor owns.
						for (int x = minX; x <= maxX; ++x) {
							for (int y = minZ; y <= maxZ; ++y) {
								if (ownerGrid[x][y] == -829931879 * player.index) {
									--occupancyGrid[x][y];
								}
							}
						}

						player.occluded = true;
						continue;
					}
				}
			}

			player.occluded = false;
			player.setPosition(position.x, BufferHolder.getTileHeight((int) position.x, (int) position.z, player.plane, -2067298638), position.z);
			worldMap.getScene((byte) -1).addEntity(player, true, 2059213842);
		}
	}

	/**
	 * Formats an amount with thousands separators and a colour tag, abbreviating
	 * large values.
	 *
	 * @param amount The wealth amount to format
	 */
	static final String formatWealth(int amount) {
		String addCommas = Integer.toString(amount);
		for (int split = addCommas.length() - 3; split > 0; split -= 3) {
			addCommas = addCommas.substring(0, split) + TextFormat.separator + addCommas.substring(split);
		}

		// More than 9 characters means 10,000,000 or more. For example, "12,345,678" becomes "12"
		// followed by the millions unit.
		if (addCommas.length() > 9) {
			return " " + Config.colorTag(65408, 1523090617) + addCommas.substring(0, addCommas.length() - 8) + UnitFormat.millions.getText(ScriptArgs.language, -1506585377) + " (" + addCommas + ")" + TextFormat.colorEnd;
		}

		// For example, "150,000" becomes "150" followed by the thousands unit.
		if (addCommas.length() > 6) {
			return " " + Config.colorTag(16777215, -884335194) + addCommas.substring(0, addCommas.length() - 4) + UnitFormat.thousands.getText(ScriptArgs.language, 394466996) + " (" + addCommas + ")" + TextFormat.colorEnd;
		}

		return " " + Config.colorTag(16776960, -169432220) + addCommas + TextFormat.colorEnd;
	}

	/**
	 * Re-adds to the scene every actor that does not stand aligned on its tiles.
	 */
	static final void refreshPositions() {
		int localCount = ActorState.count * -1022106177;
		int[] indices = ActorState.indices;
		int max;
		if (-940094867 * gameState2 == 3) {
			max = EntityArray.entries.length;
		} else if (bulkMode) {
			max = localCount;
		} else {
			max = localCount + -640536251 * npcCount2;
		}

		for (int i = 0; i < max; i++) {
			ActorBase user;
			if (3 == -940094867 * gameState2) {
				LocRenderable obj = EntityArray.entries[i];
				if (!obj.active) {
					continue;
				}

				user = obj.getActor((short) -23976);
			} else {
				if (i < localCount) {
					user = npcs[indices[i]];
				} else {
					user = (ActorBase) ((LinkedNode) npcList.get(npcIndices[i - localCount])).value;
				}

				if (-829931879 * user.index < 0) {
					continue;
				}
			}

			// Only misaligned actors are re-added here, and no plane filter applies.
			int size = user.getSize((byte) 64);
			Position position = user.getTransform().position;
			if ((size & 1) == 0) {
				if (((int) position.x & 511) != 0 || ((int) position.z & 511) != 0) {
					user.setPosition(position.x, BufferHolder.getTileHeight((int) position.x, (int) position.z, user.plane, -1414633172), position.z);
					worldMap.getScene((byte) -1).addEntity(user, true, 1333520047);
				}
			} else if (((int) position.x & 511) != 256 || ((int) position.z & 511) != 256) {
				user.setPosition(position.x, BufferHolder.getTileHeight((int) position.x, (int) position.z, user.plane, -1414633172), position.z);
				worldMap.getScene((byte) -1).addEntity(user, true, 1333520047);
			}
		}
	}
}
