/*
 * Holds the state a script run works on: int, object and long stacks of 1000 slots each with their
 * pointers, local arrays, a 50-entry frame stack, two var maps and two frame cursors. The stack
 * pointers are kept scaled, so the helpers in the other files move and read them by multiplying
 * rather than by plain steps. The static methods are separate client steps: passing the
 * connection's world id and host to BoundingBox.setPendingRequest, laying out the root interface
 * at the pointer position, setting one of three key flags by key code, and resetting the local
 * entity registry before handing an archive to two loaders.
 */
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ScriptState {
	int intStackPointer = 0;
	Object[] objectLocals;
	SceneEntityBase location;
	int[] intArgs = new int[5];
	int[][] localIntStacks = new int[5][5000];
	int[] intStack = new int[1000];
	AttributeList currentNode;
	ClientScript currentScript;

	Object[] objectStack = new Object[1000];
	int[] intLocals;
	int objectStackPointer = 0;
	long[] longStack = new long[1000];
	int stackDepth = 0;

	int switchDepth = 0;
	long[] longLocals;
	ActionEntity activeScript;
	ValueTable[] frameStack = new ValueTable[50];
	/** The two var-store maps (DataType -> ValueAccess) a var operand picks by intOperands[pc] (0: primaryMap); which domain each
	 * holds, and who fills them, is not in the tree. */
	Map primaryMap = new HashMap();
	int callDepth = 0;
	int returnIndex;
	Record record;
	int[] intReturns;
	int[] intOperands;
	FileChooserTask fileChooser;
	int priority = 829191489;
	InstructionOpcode[] opcodes;
	PendingAction pendingAction;
	FrameCursor altCursor = new FrameCursor();
	FrameCursor cursor = new FrameCursor();
	ContextEntity activeContext;
	boolean paused;
	Map secondaryMap = new HashMap();
	TypedValueTable typedValues;

	ScriptState() {
	}

	public static void handlePendingAction(int i) {
		// A world id that reads -1 skips the request.
		if (-1 != FadeInterpolator.socketConnection.worldId * 319091691)
			BoundingBox.setPendingRequest(FadeInterpolator.socketConnection.worldId * 319091691, FadeInterpolator.socketConnection.host, (byte) 23);
	}

	static final void updateMapView(int i) {
		// With no root interface set, nothing is laid out.
		if (client.rootInterfaceId * 560603547 == -1)
			return;
		int viewportGetWidth = ClientStateSync.sessionHandle.getState((byte) -15);
		int viewportGetHeight =  ClientStateSync.sessionHandle.getCode(960417395);
		// When the drag queue yields an event, its x and y replace the session handle's values;
		// the same pair goes to openWidget and to updateViewport.
		PointerEvent viewportSettings = (PointerEvent) client.dragQueue.getPrevious(-739597389);
		if (viewportSettings != null) {
			viewportGetWidth = viewportSettings.getXAt(-934034603);
			viewportGetHeight = viewportSettings.getYAt(-1615875197);
		}
		// During a drag whose area widget is objectDef, the drag area becomes the whole canvas
		// from 0,0.
		if (null != client.dragSourceWidget && AbstractRegionObject.objectDef == client.dragAreaWidget) {
			client.dragAreaSet = true;
			client.dragAreaX = 0;
			client.dragAreaY = 0;
			client.dragAreaWidth = -1430771015 * CacheFileHolder.canvasPreferredWidth;
			client.dragAreaHeight = 1625133623 * CacheFileHolder.canvasHeight;
		}
		client.openWidget(null, client.rootInterfaceId * 560603547, 0, 0, 390643331 * CacheFileHolder.canvasPreferredWidth, CacheFileHolder.canvasHeight * 1311449751, 0, 0, viewportGetWidth, viewportGetHeight);
		if (null != CameraOffsetHolder.activeRegion)
			ColorProgressOverlay.updateViewport(viewportGetWidth, viewportGetHeight, (short) -13985);
	}
	public static boolean setFlagById(int id, boolean value, byte b) {
		// Codes are checked third, first, second, so if two codes read the same, only the first
		// match is set; an id with no match changes nothing and returns false.
		if (id == MinimapController.keyCodeThird * -102363169)
			MinimapController.keyStateThird = value;
		else if (id == MinimapController.keyCodeFirst * -1064278653)
			MinimapController.keyStateFirst = value;
		else if (id == -2142033643 * MinimapController.keyCodeSecond)
			MinimapController.keyStateSecond = value;
		else
			return false;
		return true;
	}
	public static void initGameState(ArchiveCache archive , int libArchiveFile ) {
		LocalEntityRegistry.sequenceCounter = 0;
		LocalEntityRegistry.activeCount = 0;
		LocalEntityRegistry.entityList = new LinkedList<>();
		LocalEntityRegistry.entryArray = new Particle[1024];
		// The array has one slot more than the mask picked by indexBitsSeed, so every value from 0
		// to the mask is a valid index; e.g. a mask of 2047 gives 2048 slots.
		MapRegionUtil.entityTrackers = new EntityTracker[CipheredBitBuffer.bitMasks[LocalEntityRegistry.indexBitsSeed * -1220097127] + 1];
		LocalEntityRegistry.resetCount = 0;
		LocalEntityRegistry.writeIndex = 0;
		ConfigLoader2.setArchive(archive, -193343869);
		ParticleDefinition.setArchive(archive);

	}

}
