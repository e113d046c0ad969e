/*
 * Holds a route read from a PacketBuffer: a point count, two base coordinates, then one offset
 * pair per point. Placing it in a SceneData walks tile by tile between consecutive points. Each
 * stepped tile inside the region gets a RoutePathEntity marker. The markers are added to the scene
 * and the route is flagged as added. Removal later finds those same markers by position and
 * matcher, so markers must be built before removal does anything. The model comes from the indexed
 * archive and uses one static flag value shared by every instance.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class RoutePath {

	/**
	 * Read from an unsigned byte, so a route has at most 255 points. It sizes both coordinate
	 * arrays.
	 */
	int pointCount;
	int modelId;
	public Model model;
	/**
	 * Static, so setModelFlags changes the flags for every later model load on any route.
	 */
	static int modelFlags = 0;
	/**
	 * Absolute coordinates: the base value read from the buffer plus each point's signed offset.
	 */
	int[] pointX;
	int[] pointY;
	/**
	 * Null until markers are first built, and replaced by a new list on each build.
	 */
	LinkedList markers;
	boolean addedToScene;

	/**
	 * Both conditions must hold or nothing happens. A one-point route builds an empty marker list
	 * but is still flagged as added. Each call builds fresh markers, so calling twice adds a
	 * second set.
	 */
	public void addToScene(SceneData region, int i) {
		if (null != region && pointCount * 1533603875 > 0) {
			buildMarkers(region, (byte) -128);
			Iterator iterator = (markers.iterator());
			while (iterator.hasNext()) {
				RoutePathEntity marker
						= (RoutePathEntity) iterator.next();
				region.addEntity
						(marker, false, 1634117995);
			}
			addedToScene = true;
		}
	}

	/**
	 * Fields are read in a fixed order: point count, base X, base Y, then an X and Y offset per
	 * point. The model stays null if the archive has no data for the id.
	 */
	public RoutePath(RenderToolkit context, PacketBuffer buffer, int i) {
		modelId = i * 1588281897;
		pointCount = buffer.readUnsignedByte((byte) -20) * -1045479541;
		pointX = new int[1533603875 * pointCount];
		pointY = new int[pointCount * 1533603875];
		int baseX = buffer.readInt(-1093321161);
		int baseY = buffer.readInt(-868067308);

		for (int index = 0; index < pointCount * 1533603875; index++) {
			pointX[index] = baseX + buffer.readShortSignedE(1874192611);
			pointY[index] = baseY + buffer.readShortSignedE(-2002699171);
		}
		model = loadModel(context, 1499188369);
	}

	/**
	 * Does nothing before markers exist. The list is kept afterwards, so repeating the call
	 * searches for the same markers again.
	 */
	public void removeFromScene(SceneData region) {
		if (null != region && markers != null) {
			Iterator iterator = markers.iterator();
			while (iterator.hasNext()) {
				RoutePathEntity marker
						= (RoutePathEntity) iterator.next();
				region.removeMatching(marker.level,
						marker.minX,
						marker.minZ,
						new EntityMatcher(marker), (byte) -63);
			}
		}
	}

	/**
	 * Same removal as the overload above.
	 */
	public void removeFromScene(SceneData region, byte i) {
		if (null != region && markers != null) {
			Iterator iterator = markers.iterator();
			while (iterator.hasNext()) {
				RoutePathEntity marker
						= (RoutePathEntity) iterator.next();
				region.removeMatching(marker.level,
						marker.minX,
						marker.minZ,
						new EntityMatcher(marker), (byte) -77);
			}
		}
	}

	/**
	 * Marker positions are measured from the world map's current position. The walk starts at the
	 * first point, and that starting tile gets no marker.
	 */
	void buildMarkers(SceneData region, byte i) {
		markers = new LinkedList();
		TileFlagMap collisionMap
				= client.worldMap.getTileFlagMap(-1071481644);
		TileCoord base
				= client.worldMap.getPosition((byte) -37);
		TileCoord current
				= new TileCoord(client.currentLevel * -571219077,
						pointX[0], pointY[0]);
		// Each pass draws the segment from the previous point to point index. Indices start at 1,
		// so fewer than two points produce no markers.
		for (int index = 1; index < pointCount * 1533603875; index++) {
			TileCoord target
					= (new TileCoord
					   (client.currentLevel * -571219077,
					    pointX[index], pointY[index]));
			// Step one tile at a time towards the next point, adding a marker on each tile inside the region
			while (target.localX * 1288271395
				   != current.localX * 1288271395
				   || -1358567155 * current.localY
				      != target.localY * -1358567155) {
				if (1288271395 * current.localX
				    < target.localX * 1288271395)
					current.localX += 1635641739;
				else if (1288271395 * current.localX
					 > target.localX * 1288271395)
					current.localX -= 1635641739;
				if (current.localY * -1358567155
				    < -1358567155 * target.localY)
					current.localY -= 829026875;
				else if (-1358567155 * current.localY
					 > -1358567155 * target.localY)
					current.localY -= -829026875;
				// level starts at the current plane and rises by one on tiles the collision map
				// reports as bridge tiles. The plane argument passed to RoutePathEntity stays the
				// current plane.
				int level = client.currentLevel * -571219077;
				// Offsets from the map base that are negative or at least the region size fall
				// outside the region; those tiles are stepped through but get no marker.
				int localX = (current.localX * 1288271395
					    - base.localX * 1288271395);
				int localY = (-1358567155 * current.localY
					    - (-1358567155 * base.localY));
				if (localX >= 0 && localX < -449433489 * region.sizeX
				    && localY >= 0 && localY < 76669577 * region.sizeY) {
					// Places the marker at the tile centre in scene units. Example: local tile 3
					// gives 256 + 3 × 512 = 1792.
					int sceneX = 256 + (localX << 9);
					int sceneY = 256 + (localY << 9);
					if ((collisionMap.isBridgeTileChecked
					     (localX, localY, (byte) -83)))
						level++;
					// Height is sampled at the marker's scene position on the current plane.
					markers.add
						(new RoutePathEntity
						 (region, this,
						  (-571219077
						   * client.currentLevel),
						  level, sceneX,
						  (client.getTileHeight(sceneX, sceneY,
						    -571219077 * client.currentLevel)),
						  sceneY));
				}
			}
			// The next segment starts from this target; the coordinate arrays are not touched by
			// the stepping.
			current = target;
		}
	}

	/**
	 * Returns null when the archive has no data for modelId. Older data, version below 13, has its
	 * positions shifted left by 2 before the toolkit builds the model with the shared flags.
	 */
	Model loadModel(RenderToolkit context, int i) {
		ModelData modelData = ModelData.loadB
			(OutgoingPacketQueue.indexedArchive, -2086176231 * modelId, 0);
		if (null == modelData)
			return null;
		if (modelData.modelVersion < 13)
			modelData.leftShiftPositions(2);
		return context.createModel((modelData), 2048,
					   modelFlags * 1328290437, 64, 768);
	}

	/**
	 * Same loading steps as the overload above.
	 */
	Model loadModel(RenderToolkit context) {
		ModelData modelData = ModelData.loadB
			(OutgoingPacketQueue.indexedArchive, -2086176231 * modelId, 0);
		if (null == modelData)
			return null;
		if (modelData.modelVersion < 13)
			modelData.leftShiftPositions(2);
		return context.createModel((modelData), 2048,
					   modelFlags * 1328290437, 64, 768);
	}

	/**
	 * Overwrites model even when loading fails, so a failed reload leaves model null; the result
	 * reports success.
	 */
	public boolean refreshModel(RenderToolkit context, int i) {
		model = loadModel(context, -1555790087);
		return null != model;
	}

	/**
	 * Affects only models loaded after this call.
	 */
	public static void setModelFlags(int i) {
		modelFlags = i * -295580083;
	}

	/**
	 * Same loading steps as loadModel.
	 */
	Model createModel(RenderToolkit context) {
		ModelData modelData = ModelData.loadB
			(OutgoingPacketQueue.indexedArchive, -2086176231 * modelId, 0);
		if (null == modelData)
			return null;
		if (modelData.modelVersion < 13)
			modelData.leftShiftPositions(2);
		return context.createModel((modelData), 2048,
					   modelFlags * 1328290437, 64, 768);
	}

	/**
	 * Clears only the flag and the model; scene markers are left in place, so remove them first if
	 * they should go.
	 */
	public void reset(int i) {
		addedToScene = false;
		model = null;
	}

	/**
	 * Same steps as the other addToScene overload.
	 */
	public void addToScene(SceneData region) {
		if (null != region && pointCount * 1533603875 > 0) {
			buildMarkers(region, (byte) -14);
			Iterator iterator = (markers.iterator());
			while (iterator.hasNext()) {
				RoutePathEntity marker
						= (RoutePathEntity) iterator.next();
				region.addEntity
						(marker, false, 1628710329);
			}
			addedToScene = true;
		}
	}

	/**
	 * Same steps as addToScene.
	 */
	public void placeInScene(SceneData region) {
		if (null != region && pointCount * 1533603875 > 0) {
			buildMarkers(region, (byte) -80);
			Iterator iterator = (markers.iterator());
			while (iterator.hasNext()) {
				RoutePathEntity marker
						= (RoutePathEntity) iterator.next();
				region.addEntity
						(marker, false, 1274450529);
			}
			addedToScene = true;
		}
	}

	public boolean refreshModel(RenderToolkit context) {
		model = loadModel(context, -817518515);
		return null != model;
	}

	/**
	 * Same tile walk and marker rules as the other buildMarkers overload.
	 */
	void buildMarkers(SceneData region) {
		markers = new LinkedList();
		TileFlagMap collisionMap
				= client.worldMap.getTileFlagMap(-1163516936);
		TileCoord base
				= client.worldMap.getPosition((byte) -39);
		TileCoord current = new TileCoord(-571219077 * client.currentLevel,
				pointX[0], pointY[0]);
		for (int i = 1; i < pointCount * 1533603875; i++) {
			TileCoord target
					= (new TileCoord
					   (client.currentLevel * -571219077,
					    pointX[i], pointY[i]));
			while (target.localX * 1288271395
				   != current.localX * 1288271395
				   || -1358567155 * current.localY
				      != target.localY * -1358567155) {
				if (1288271395 * current.localX
				    < target.localX * 1288271395)
					current.localX += 1635641739;
				else if (1288271395 * current.localX
					 > target.localX * 1288271395)
					current.localX -= 1635641739;
				if (current.localY * -1358567155
				    < -1358567155 * target.localY)
					current.localY -= 829026875;
				else if (-1358567155 * current.localY
					 > -1358567155 * target.localY)
					current.localY -= -829026875;
				int level = client.currentLevel * -571219077;
				int localX = (current.localX * 1288271395
					     - base.localX * 1288271395);
				int localY = (-1358567155 * current.localY
					     - (-1358567155 * base.localY));
				if (localX >= 0 && localX < -449433489 * region.sizeX
				    && localY >= 0 && localY < 76669577 * region.sizeY) {
					int sceneX = 256 + (localX << 9);
					int sceneY = 256 + (localY << 9);
					if ((collisionMap.isBridgeTileChecked
					     (localX, localY, (byte) -64)))
						level++;
					markers.add
						(new RoutePathEntity
						 (region, this,
						  (-571219077
						   * client.currentLevel),
						  level, sceneX,
						  (client.getTileHeight(sceneX, sceneY,
						    -571219077 * client.currentLevel)),
						  sceneY));
				}
			}
			current = target;
		}
	}

	/**
	 * Builds the same markers as buildMarkers.
	 */
	void createMarkers(SceneData region) {
		markers = new LinkedList();
		TileFlagMap collisionMap
				= client.worldMap.getTileFlagMap(1387058873);
		TileCoord base
				= client.worldMap.getPosition((byte) -52);
		TileCoord current = new TileCoord(-571219077 * client.currentLevel,
				pointX[0], pointY[0]);
		for (int i = 1; i < pointCount * 1533603875; i++) {
			TileCoord target
					= (new TileCoord
					   (client.currentLevel * -571219077,
					    pointX[i], pointY[i]));
			while (target.localX * 1288271395
				   != current.localX * 1288271395
				   || -1358567155 * current.localY
				      != target.localY * -1358567155) {
				if (1288271395 * current.localX
				    < target.localX * 1288271395)
					current.localX += 1635641739;
				else if (1288271395 * current.localX
					 > target.localX * 1288271395)
					current.localX -= 1635641739;
				if (current.localY * -1358567155
				    < -1358567155 * target.localY)
					current.localY -= 829026875;
				else if (-1358567155 * current.localY
					 > -1358567155 * target.localY)
					current.localY -= -829026875;
				int level = client.currentLevel * -571219077;
				int localX = (current.localX * 1288271395
					     - base.localX * 1288271395);
				int localY = (-1358567155 * current.localY
					     - (-1358567155 * base.localY));
				if (localX >= 0 && localX < -449433489 * region.sizeX
				    && localY >= 0 && localY < 76669577 * region.sizeY) {
					int sceneX = 256 + (localX << 9);
					int sceneY = 256 + (localY << 9);
					if ((collisionMap.isBridgeTileChecked
					     (localX, localY, (byte) -47)))
						level++;
					markers.add
						(new RoutePathEntity
						 (region, this,
						  (-571219077
						   * client.currentLevel),
						  level, sceneX,
						  (client.getTileHeight(sceneX, sceneY,
						    -571219077 * client.currentLevel)),
						  sceneY));
				}
			}
			current = target;
		}
	}

	/**
	 * Builds the same markers as buildMarkers.
	 */
	void computeMarkers(SceneData region) {
		markers = new LinkedList();
		TileFlagMap collisionMap
				= client.worldMap.getTileFlagMap(-1396305237);
		TileCoord base
				= client.worldMap.getPosition((byte) -104);
		TileCoord current = new TileCoord(-571219077 * client.currentLevel,
				pointX[0], pointY[0]);
		for (int i = 1; i < pointCount * 1533603875; i++) {
			TileCoord target
					= (new TileCoord
					   (client.currentLevel * -571219077,
					    pointX[i], pointY[i]));
			while (target.localX * 1288271395
				   != current.localX * 1288271395
				   || -1358567155 * current.localY
				      != target.localY * -1358567155) {
				if (1288271395 * current.localX
				    < target.localX * 1288271395)
					current.localX += 1635641739;
				else if (1288271395 * current.localX
					 > target.localX * 1288271395)
					current.localX -= 1635641739;
				if (current.localY * -1358567155
				    < -1358567155 * target.localY)
					current.localY -= 829026875;
				else if (-1358567155 * current.localY
					 > -1358567155 * target.localY)
					current.localY -= -829026875;
				int level = client.currentLevel * -571219077;
				int localX = (current.localX * 1288271395
					     - base.localX * 1288271395);
				int localY = (-1358567155 * current.localY
					     - (-1358567155 * base.localY));
				if (localX >= 0 && localX < -449433489 * region.sizeX
				    && localY >= 0 && localY < 76669577 * region.sizeY) {
					int sceneX = 256 + (localX << 9);
					int sceneY = 256 + (localY << 9);
					if ((collisionMap.isBridgeTileChecked
					     (localX, localY, (byte) -59)))
						level++;
					markers.add
						(new RoutePathEntity
						 (region, this,
						  (-571219077
						   * client.currentLevel),
						  level, sceneX,
						  (client.getTileHeight(sceneX, sceneY,
						    -571219077 * client.currentLevel)),
						  sceneY));
				}
			}
			current = target;
		}
	}

	/**
	 * All three flag getters return the value set by the placement methods and cleared by reset.
	 */
	public boolean isAddedToScene(int i) {
		return addedToScene;
	}

	public boolean isAddedToScene() {
		return addedToScene;
	}

	public boolean isPlaced() {
		return addedToScene;
	}

	public void reset() {
		addedToScene = false;
		model = null;
	}

	/**
	 * The three methods here behave like refreshModel, replacing model and reporting whether it
	 * loaded.
	 */
	public boolean reloadModel(RenderToolkit context) {
		model = loadModel(context, 1549573366);
		return null != model;
	}

	public boolean updateModel(RenderToolkit context) {
		model = loadModel(context, -15363029);
		return null != model;
	}

	public boolean prepareModel(RenderToolkit context) {
		model = loadModel(context, -1550530624);
		return null != model;
	}

	/**
	 * The widget string is trimmed only when Counter.popIntArgs gives a non-null result. The
	 * handler built from it is stored as the widget's scroll wheel handler, and the widget is
	 * marked as having event handlers.
	 */
	static final void setWidgetListener(ObjectDef widget, FrameSet widgetGroup, ScriptState state, byte i) {
		String string = ((String)
				 (state.objectStack
				  [(state.objectStackPointer -= 1241736361)
				   * 157384601]));
		// Drop the trailing type marker before parsing the arguments
		if (Counter.popIntArgs(string, state, (byte) 75) != null)
			string = string.substring(0, string.length() - 1);
		widget.scrollWheelHandler = ClientStateController.buildScriptArgs(string, state, -558181915);
		widget.hasEventHandlers = true;
	}

	/**
	 * Takes an int from the stack and stores the result of the settings permission check back into
	 * a stack slot.
	 */
	static final void pushOptionValue(ScriptState state, int i) {
		int value = state.intStack
			[(state.intStackPointer -= -907097457) * 699208815];
		state.intStack
			[(state.intStackPointer -= 907097457) * 699208815 - 1]
			= ClientState.settings.notes.checkPermission(value, (short) 758);
	}
}
