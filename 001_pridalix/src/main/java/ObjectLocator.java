/**
 * Finds the scene object at a stored tile by subtracting the player's position to get a local
 * offset. It returns null when the offset falls outside the scene size or there is no active
 * layer; otherwise client.shapeModes at the slot index picks a top, wall, game (filtered by
 * client.objectFilter) or decor object, and any other mode gives null. The matching getters return
 * that object only when its id equals expectedId. computeWeightedCount sums computeCount over a
 * cached entry's in-range ids, multiplied by weight when useWeight is true: counts 2 and 3 with
 * weights 4 and 1 give 11, or 5 unweighted. A missing entry gives 0.
 */
public class ObjectLocator
{

	int expectedId;
	TileCoord location;
	int slotIndex;

	public ObjectLocator(TileCoord location, int slotIndex, int reserved,int expectedId) {
		this.location = location;
		this.slotIndex = slotIndex * -1912547219;
		this.expectedId = expectedId * 121842573;
	}

	int getShapeMode(int opaque) {
		return client.shapeModes[this.slotIndex * 1243410789];
	}

	public SceneObject getMatchingObject(int opaque) {
		SceneObject object = this.findObject(-1855081122);
		if (object == null) {
			return null;
		} else {
			return object.getId((byte) 6) != -2034757819 * this.expectedId ? null : object;
		}
	}

	SceneObject findObjectPrimary() {
		int plane = this.location.plane * 1794674549;
		TileCoord player = client.scene.getPlayerLocation((byte) -103);
		int dx = this.location.localX * 1288271395 - player.localX * 1288271395;
		int dy = this.location.localY * -1358567155 - player.localY * -1358567155;
		if (dx >= 0 && dy >= 0 && dx < client.scene.getSizeX((byte) -7) && dy < client.scene.getSizeY(-1370551961) && client.scene.getActiveLayer((byte)-1) != null) {
			switch(this.getShapeMode(774052768)) {
			case 0:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getTopObject(plane, dx, dy, -2010688641);
			case 1:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getWallObject(plane, dx, dy, -1096806327);
			case 2:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getGameObject(plane, dx, dy, client.objectFilter, -1743114992);
			case 3:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getDecorObject(plane, dx, dy, 1460073284);
			default:
				return null;
			}
		} else {
			return null;
		}
	}

	int getRotationMode() {
		return client.shapeModes[this.slotIndex * 1243410789];
	}

	public SceneObject getMatchingObjectHere() {
		SceneObject object =  findObject(485155704);
		if (object == null) {
			return null;
		} else {
			return object.getId((byte) 6) != -2034757819 * this.expectedId ? null : object;
		}
	}

	// looks up the object of the slot's shape at this location, relative to the player's region
	SceneObject findObject(int opaque) {
		int plane = this.location.plane * 1794674549;
		TileCoord player = client.scene.getPlayerLocation((byte) -58);
		int dx = this.location.localX * 1288271395 - player.localX * 1288271395;
		int dy = this.location.localY * -1358567155 - player.localY * -1358567155;
		if (dx >= 0 && dy >= 0 && dx < client.scene.getSizeX((byte) 12) && dy < client.scene.getSizeY(1625785358) && client.scene.getActiveLayer((byte)-1) != null) {
			switch(this.getShapeMode(1717106579)) {
			case 0:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getTopObject(plane, dx, dy, -172649104);
			case 1:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getWallObject(plane, dx, dy, 1535262942);
			case 2:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getGameObject(plane, dx, dy, client.objectFilter, -1743114992);
			case 3:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getDecorObject(plane, dx, dy, 160190150);
			default:
				return null;
			}
		} else {
			return null;
		}
	}

	SceneObject findObjectSecondary() {
		int plane = this.location.plane * 1794674549;
		TileCoord player = client.scene.getPlayerLocation((byte) -109);
		int dx = this.location.localX * 1288271395 - player.localX * 1288271395;
		int dy = this.location.localY * -1358567155 - player.localY * -1358567155;
		if (dx >= 0 && dy >= 0 && dx < client.scene.getSizeX((byte) 30) && dy < client.scene.getSizeY(-779157724) && client.scene.getActiveLayer((byte)-1) != null) {
			switch(this.getShapeMode(660285797)) {
			case 0:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getTopObject(plane, dx, dy, -1533304958);
			case 1:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getWallObject(plane, dx, dy, 1326341738);
			case 2:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getGameObject(plane, dx, dy, client.objectFilter, -1743114992);
			case 3:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getDecorObject(plane, dx, dy, -258833776);
			default:
				return null;
			}
		} else {
			return null;
		}
	}

	SceneObject findObjectTertiary() {
		int plane = this.location.plane * 1794674549;
		TileCoord player = client.scene.getPlayerLocation((byte) -4);
		int dx = this.location.localX * 1288271395 - player.localX * 1288271395;
		int dy = this.location.localY * -1358567155 - player.localY * -1358567155;
		if (dx >= 0 && dy >= 0 && dx < client.scene.getSizeX((byte) -16) && dy < client.scene.getSizeY(538570971) && client.scene.getActiveLayer((byte)-1) != null) {
			switch(this.getShapeMode(1749488096)) {
			case 0:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getTopObject(plane, dx, dy, 1945929126);
			case 1:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getWallObject(plane, dx, dy, -1386275902);
			case 2:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getGameObject(plane, dx, dy, client.objectFilter, -1743114992);
			case 3:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getDecorObject(plane, dx, dy, 889904264);
			default:
				return null;
			}
		} else {
			return null;
		}
	}

	SceneObject findObjectQuaternary() {
		int plane = this.location.plane * 1794674549;
		TileCoord player = client.scene.getPlayerLocation((byte) -82);
		int dx = this.location.localX * 1288271395 - player.localX * 1288271395;
		int dy = this.location.localY * -1358567155 - player.localY * -1358567155;
		if (dx >= 0 && dy >= 0 && dx < client.scene.getSizeX((byte) -92) && dy < client.scene.getSizeY(-853470212) && client.scene.getActiveLayer((byte)-1) != null) {
			switch(this.getShapeMode(1281110978)) {
			case 0:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getTopObject(plane, dx, dy, -1927780367);
			case 1:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getWallObject(plane, dx, dy, 2090128998);
			case 2:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getGameObject(plane, dx, dy, client.objectFilter, -1743114992);
			case 3:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getDecorObject(plane, dx, dy, 1163270025);
			default:
				return null;
			}
		} else {
			return null;
		}
	}

	SceneObject findObjectQuinary() {
		int plane = this.location.plane * 1794674549;
		TileCoord player = client.scene.getPlayerLocation((byte) -27);
		int dx = this.location.localX * 1288271395 - player.localX * 1288271395;
		int dy = this.location.localY * -1358567155 - player.localY * -1358567155;
		if (dx >= 0 && dy >= 0 && dx < client.scene.getSizeX((byte) 24) && dy < client.scene.getSizeY(-1252932431) && client.scene.getActiveLayer((byte)-1) != null) {
			switch(this.getShapeMode(607587676)) {
			case 0:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getTopObject(plane, dx, dy, 765409742);
			case 1:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getWallObject(plane, dx, dy, -1226553420);
			case 2:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getGameObject(plane, dx, dy, client.objectFilter, -1743114992);
			case 3:
				return (SceneObject)client.scene.getActiveLayer((byte)-1).getDecorObject(plane, dx, dy, 24454093);
			default:
				return null;
			}
		} else {
			return null;
		}
	}

	static final void openInterfaceForTile(ScriptState state, int opaque) {
		int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(widgetId, -1627960251);
		ScriptContext context = ContextRegistry.contexts[widgetId >> 16];
		TextRenderer2.popStringAndSetResult(definition, context, state, -315071301);
	}

	public static int computeWeightedCount(int id, int level, boolean useWeight, boolean countMode, byte opaque) {
		CacheEntry entry = TooltipRenderer.getCachedEntry(id, countMode, -1025875949);
		if (entry == null) {
			return 0;
		} else {
			int totalWeight = 0;
			for(int index = 0; index < entry.ids.length; ++index) {
				if (entry.ids[index] >= 0 && entry.ids[index] < 965776217 * Archive.itemStore.size) {
					ItemDefinition3 item = Archive.itemStore.getItemDefinition(entry.ids[index], (byte)-46);
					int count = item.computeCount(level, ScenePreloader.scaleTable.getScale(level, -1120634351).scale * 365918219, 1810469564);
					if (useWeight) {
						totalWeight += entry.weights[index] * count;
					} else {
						totalWeight += count;
					}
				}
			}

			return totalWeight;
		}
	}
}
