/**
 * A mode setting with codes 0 to 4 whose default, maximum and limit share one rule based on the
 * network's getSecondaryFor result. Normalizing accepts any mode from 0 to 4 whatever that limit
 * is, and resets others to the default. Access, permission and resolve checks always return 1. The
 * class also holds a script helper that pops a path index and pushes a packed tile coordinate.
 */
public class WeightLevelSetting extends ModeSetting {

	public static final int MODE_TWO = 2;
	public static final int MODE_ONE = 1;
	public static final int MODE_FOUR = 4;
	public static final int MODE_THREE = 3;
	public static final int MODE_NONE = 0;
	
	@Override
	void assignValue(int mode) {
	   value = mode * -1495547581;
	}

	public WeightLevelSetting(int weightClass, GameStateStore player) {
		super(weightClass, player);
	}
	
	public void normalizeMode(byte level) {
		// A stored 3 is kept even when the limit is 2. A stored 5 or -1 becomes the default, 4 or
		// 2.
		if (2062865259 * value < 0 || 2062865259 * value > 4) 
			value = getDefaultValue((byte) 4) * -1495547581;		
	}

	@Override
	int getDefaultValue(byte useBase) {
		// The default, getMaxValue and getLimit all follow one rule: 4 when the tracker
		// weight is above 1, otherwise 2.
		if (context.getNetwork((byte) -33).getSecondaryFor(309168656)> 1)
		  return 4;
		return 2;
	}

	
	@Override
	int checkPermission(int level, short unused) {
		return 1;
	}
	
	public int getMode() {
		return value * 2062865259;
	}

	public int getModeFor(byte level) {
		return value * 2062865259;
	}
	
	@Override
	int getMaxValue() {
		// Uses the same rule as getDefaultValue and getLimit, so changing one means changing all
		// three.
		if (context.getNetwork((byte) -108).getSecondaryFor(309168656)> 1)
			return 4;
		return 2;
	}

	@Override
	void storeValue(int mode) {
		value = mode * -1495547581;
	}

	@Override
	int getLimit() {
		if (context.getNetwork((byte) -118).getSecondaryFor(309168656)> 1)
		  return 4;
		return 2;
	}

	@Override
	int resolveAccess(int weight) {
		return 1;
	}

	public WeightLevelSetting(GameStateStore player) {
		super(player);
	}
	
	@Override
	void setRawValue(int mode, byte unused) {
		value = mode * -1495547581;
	}	
	
	public void normalizeModeAlt() {
		if (2062865259 * value < 0 || 2062865259 * value > 4) 
			value = getDefaultValue((byte) 4) * -1495547581;		
	}

	public void normalizeModeSecond () {
		if (2062865259 * value < 0 || 2062865259 * value > 4) 
			value = getDefaultValue((byte) 4) * -1495547581;		
	}

	@Override
	int checkAccess(int level) {
		return 1;
	}

	public void normalizeModeThird() {
		if (2062865259 * value < 0 || 2062865259 * value > 4) 
			value = getDefaultValue((byte) 4) * -1495547581;		
	}

	public int getCurrentMode() {
		return value * 2062865259;
	}

	@Override
	void setValue(int mode) {
		value = mode * -1495547581;
	}
	
	static final void pushTileCoordinates(ScriptState scriptState, int dummy) {
		TileCoord worldPosition;
		// Pops the path index from the script int stack; the pointer moves in the opposite
		// direction to a push.
		int index = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		// The index walks the local player's path queue; a negative or too-large index yields the player's
		// current tile instead.
		if (index < ComponentLoader.localPlayer.pathLength * -1338638973 && index >= 0) {
			byte plane = ComponentLoader.localPlayer.level;
			TileCoord base = client.worldMap.getPosition((byte) -98);
			// World x and y are the stored path offsets added to the map base position. The plane
			// comes from the player's current level.
			int x = 1288271395 * base.localX + ComponentLoader.localPlayer.pathTileX[index];
			int y = ComponentLoader.localPlayer.pathTileZ[index] + base.localY * -1358567155;
			worldPosition = new TileCoord(plane, x, y);
		} else
			worldPosition = ComponentLoader.localPlayer.getTileCoordinates();
		// Pushes one packed int, so the helper pops one value and pushes one.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = worldPosition.packValue(699208815);
	}
}
