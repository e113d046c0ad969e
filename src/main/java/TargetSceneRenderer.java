/*
 * Keeps a current position, a target position and a velocity for a camera movement, plus static
 * helpers for map hint markers, a script stack value and cache files. The target is read from a
 * packet buffer by removeModel, bindModel or addModel, or set from a packed coordinate by
 * applyUpdate, and the three draw methods hand all three vectors to the inherited camera
 * controller's applyCameraAlt. isVisible and isReady stay false until currentPosition.x is a
 * number, and the getters expose the current position as vectors, double arrays, packed
 * coordinates or base-relative offsets.
 */
import java.io.File;
import java.io.RandomAccessFile;

public class TargetSceneRenderer extends Movement {
	/**
	 * Stored multiplied by one constant in applyUpdate and multiplied by another when packed into
	 * the results of getLightAt and getLightSource.
	 */
	int sequenceId;
	Vector3 velocity;
	Vector3 targetPosition;
	/**
	 * NaN marks that no position exists yet; the readiness checks and applyUpdate test only the x
	 * component.
	 */
	Vector3 currentPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);

	public TargetSceneRenderer(CameraBase cameraBase) {
		super(cameraBase);
		targetPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		velocity = new Vector3();
	}

	@Override
	public void removeModel(PacketBuffer entity) {
		// Reading a target does not set currentPosition; within this class only applyUpdate writes
		// it directly.
		targetPosition.readFrom(entity);
	}

	public void applyUpdate(PackedCoord update, byte dummy) {
		// Each packed component is multiplied by its own constant before being stored as a float.
		targetPosition.x = -1737228039 * update.coordX;
		targetPosition.y = update.coordY * -1085373881;
		targetPosition.z = update.coordZ * -871806723;
		// The first update snaps the current position onto the target and clears velocity, so
		// motion starts from rest rather than from NaN.
		if (Float.isNaN(currentPosition.x)) {
			currentPosition.setFrom(targetPosition);
			velocity.setZero();
		}
		sequenceId = update.level * -1712756589;
	}

	@Override
	public void drawTerrain(float scale, int[][][] tileData,
			TileFlagMap collisionmap, int x, int y, byte dummy) {
		// The fields themselves are passed, so any change the controller makes to them stays in
		// this object.
		cameraController.applyCameraAlt(true, scale, currentPosition,
				cameraController.getOrientation(-108097058), targetPosition, velocity,
				(byte) -108);
	}

	@Override
	public boolean isVisible(byte dummy) {
		return !Float.isNaN(currentPosition.x);
	}

	@Override
	public Vector3 getTileTable(int dummy) {
		return Vector3.obtainCopy(currentPosition);
	}

	@Override
	public void placeLocation(Coordinate point, int baseX, int baseZ) {
		// Coordinates are truncated to int, made relative to the base and scaled: x 105.7 with
		// baseX 100 gives 105 - 100 = 5 before the multiplier; y is negated instead of offset.
		point.coordX = ((int) currentPosition.x - baseX) * -803389817;
		point.coordY = (int) -currentPosition.y * -1833923109;
		point.coordZ = ((int) currentPosition.z - baseZ) * -614486767;
	}

	@Override
	public PackedCoord getLightAt(int dummy) {
		// The int casts truncate toward zero, so 12.9 becomes 12 and -12.9 becomes -12.
		return new PackedCoord(sequenceId * 975981729,
				(int) currentPosition.x,
				(int) currentPosition.y,
				(int) currentPosition.z);
	}

	@Override
	public float getHeightAt(int dummy) {
		return 0.0F;
	}

	@Override
	public void drawOverlay(float scale, int[][][] tileData, TileFlagMap collisionmap,
			int x, int y) {
		cameraController.applyCameraAlt(true, scale, currentPosition,
				cameraController.getOrientation(-1981242527), targetPosition, velocity,
				(byte) -88);
	}

	@Override
	public PackedCoord getLightSource() {
		return new PackedCoord(sequenceId * 975981729,
				(int) currentPosition.x,
				(int) currentPosition.y,
				(int) currentPosition.z);
	}

	@Override
	public void applyLocation(Coordinate point, int baseX, int baseZ, int unused) {
		point.coordX = ((int) currentPosition.x - baseX) * -803389817;
		point.coordY = (int) -currentPosition.y * -1833923109;
		point.coordZ = ((int) currentPosition.z - baseZ) * -614486767;
	}

	@Override
	public void drawFloor(float scale, int[][][] tileData, TileFlagMap collisionmap,
			int x, int y) {
		cameraController.applyCameraAlt(true, scale, currentPosition,
				cameraController.getOrientation(-1120620955), targetPosition, velocity,
				(byte) -119);
	}

	@Override
	public Vector3 getTileData() {
		return Vector3.obtainCopy(currentPosition);
	}

	@Override
	public double[] getVertexColors(short dummy) {
		double[] coords = new double[3];
		Vector3 position = getTileTable(1507621906);
		coords[0] = position.x;
		coords[1] = position.y;
		coords[2] = position.z;
		return coords;
	}

	@Override
	public float getFogDepth() {
		return 0.0F;
	}

	@Override
	public void bindModel(PacketBuffer entity, int dummy) {
		targetPosition.readFrom(entity);
	}

	@Override
	public void addModel(PacketBuffer entity) {
		targetPosition.readFrom(entity);
	}

	@Override
	public boolean isReady() {
		return !Float.isNaN(currentPosition.x);
	}

	@Override
	public Vector3 getWallTable() {
		return Vector3.obtainCopy(currentPosition);
	}

	@Override
	public double[] getVertexData() {
		double[] coords = new double[3];
		Vector3 position = getTileTable(1677659432);
		coords[0] = position.x;
		coords[1] = position.y;
		coords[2] = position.z;
		return coords;
	}

	@Override
	public double[] getMatrixValues() {
		double[] coords = new double[3];
		Vector3 position = getTileTable(-650937317);
		coords[0] = position.x;
		coords[1] = position.y;
		coords[2] = position.z;
		return coords;
	}

	@Override
	public double[] getNormals() {
		double[] coords = new double[3];
		Vector3 position = getTileTable(300577423);
		coords[0] = position.x;
		coords[1] = position.y;
		coords[2] = position.z;
		return coords;
	}

	static void updateEntities(RenderToolkit renderContext,
			LinkedNodeList entityList, int renderX, int renderY,
			int plane) {
		// Labels are cleared before the hide check, so earlier labels are removed even when map
		// objects are hidden.
		MinimapController.labelBoxes
				.clearAll(-389073432);
		if (MinimapController.hideMapObjects)
			return;
		// Starts from getPrevious and steps with advanceCursorPrev until null; each node's seed,
		// multiplied by a constant, selects its object definition.
		for (SeededNode entityInfo = ((SeededNode) entityList
				.getPrevious(-739597389)); null != entityInfo; entityInfo
				= ((SeededNode) entityList
						.advanceCursorPrev(-1409623624))) {
			MapObjectDefinition objectDef = (MinimapController.objectDefinitions
					.getMapObjectDefinition(-1984453913 * entityInfo.seed, -2052911533));
			// The marker is drawn only if both checks pass; when isAvailable fails,
			// drawEntityOverlay is not called.
			if (LookupEnum.isAvailable(objectDef, -1939710693)
					&& LocationFlags.drawEntityOverlay(renderContext, entityInfo,
							objectDef, renderX, renderY, (byte) 7))
				ScheduledTaskRunner.drawHintMarker(renderContext, entityInfo,
						objectDef, 2069916374);
		}
	}

	/**
	 * Moves intStackPointer by a constant, then writes 1 or 0, from the hints setting, into the
	 * slot at the scaled pointer minus one.
	 */
	static final void pushCacheReady(ScriptState state, short dummy) {
		state.intStack[(state.intStackPointer -= 907097457)
				* 699208815 - 1]
				= ((ClientState.settings.hints)
						.isEnabled()) ? 1 : 0;
	}

	/**
	 * Returns the cached File for name if present; otherwise opens it read-write in the cache
	 * directory and rewrites its first byte in place, so an unwritable file fails here before it
	 * is cached. On an empty file read returns -1 and write keeps its low eight bits, so one 0xFF
	 * byte is written.
	 */
	public static File openWritableFile(String name, int dummy) {
		if (!CacheFiles.ready)
			throw new RuntimeException("");
		File file = (File) CacheFiles.cache.get(name);
		if (file != null)
			return file;
		file = new File(CacheFiles.cacheDirectory, name);
		RandomAccessFile randomaccessfile = null;
		try {
			File parent = new File(file.getParent());
			// A missing parent directory is not created; the throw is caught below and replaced.
			if (!parent.exists())
				throw new RuntimeException("");
			randomaccessfile = new RandomAccessFile(file, "rw");
			int value = randomaccessfile.read();
			randomaccessfile.seek(0L);
			randomaccessfile.write(value);
			randomaccessfile.seek(0L);
			randomaccessfile.close();
			CacheFiles.cache.put(name, file);
			return file;
		} catch (Exception exception) {
			try {
				if (randomaccessfile != null) {
					randomaccessfile.close();
					randomaccessfile = null;
				}
			} catch (Exception ignored) {
				/* empty */
			}
			// Any failure closes the file if open and rethrows without a cause, leaving nothing
			// cached.
			throw new RuntimeException();
		}
	}
}
