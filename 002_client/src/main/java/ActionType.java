/**
 * Holds two fixed ActionType instances, built when the class initializes, and looks them up by
 * code. The class also carries unrelated static helpers. Most of them are script handlers that pop
 * arguments from a ScriptState's int stack and push results onto its int or object stack, so each
 * one must move a stack pointer by exactly the slots it reads or writes. notifyAllSceneObjects
 * instead walks a scene grid and calls update on updatable entities.
 */
public class ActionType {
	static ActionType actionZero;
	static ActionType actionOne;
	int code;
	public static int typeCounter;

	ActionType(int i) {
		code = 334498041 * i;
	}

	public static ActionType fromCode(int i) {
		// The argument is compared with code multiplied by 343816521, not with the stored field
		// itself. An argument that matches neither instance yields null, so callers must handle
		// null.
		if (i == 343816521 * actionZero.code)
			return actionZero;
		if (343816521 * actionOne.code == i)
			return actionOne;
		return null;
	}

	/**
	 * Uses the same comparison as fromCode, including the null result for an unmatched argument.
	 */
	public static ActionType fromCodeStrict(int i) {
		if (i == 343816521 * actionZero.code)
			return actionZero;
		if (343816521 * actionOne.code == i)
			return actionOne;
		return null;
	}

	static {
		// Both instances are built in the static initializer because the lookups dereference them
		// without a null check.
		actionZero = new ActionType(0);
		actionOne = new ActionType(1);
	}

	/**
	 * Visits each non-null node of the three-dimensional grid in level, x, z order. Each inner
	 * length is read separately, so rows may differ in length.
	 */
	static void notifyAllSceneObjects(SceneNode[][][] nodes, int dummy) {
		for (int i = 0; i < nodes.length; i++) {
			SceneNode[][] heightNodes = nodes[i];
			for (int x = 0; x < heightNodes.length; x++) {
				for (int z = 0; z < heightNodes[x].length; z++) {
					SceneNode node = heightNodes[x][z];
					if (null != node) {
						if (node.groundEntity instanceof SceneUpdatable)
							((SceneUpdatable) node.groundEntity).update(-1651411488);
						if (node.boundaryEntity instanceof SceneUpdatable)
							((SceneUpdatable) node.boundaryEntity).update(-993123073);
						if (node.secondaryBoundaryEntity instanceof SceneUpdatable)
							((SceneUpdatable) node.secondaryBoundaryEntity).update(-211560730);
						if (node.decorEntity instanceof SceneUpdatable)
							((SceneUpdatable) node.decorEntity).update(-82120287);
						if (node.secondaryDecorEntity instanceof SceneUpdatable)
							((SceneUpdatable) node.secondaryDecorEntity).update(188386661);
						// Interactive entities form a singly linked list of pooled nodes. Entities
						// that are not updatable are skipped without ending the walk.
						for (PooledNode entry = node.interactiveNodes; entry != null; entry = entry.next) {
							InteractiveEntity entity = entry.payload;
							if (entity instanceof SceneUpdatable)
								((SceneUpdatable) entity).update(545549637);
						}
					}
				}
			}
		}
	}

	static final void openWidgetDialog(ScriptState state, int i) {
		// Pops one packed widget id. Its upper 16 bits select the frame set, so 0x00050003 uses
		// frameSets[5].
		int packedId = state.intStack[699208815 * (state.intStackPointer -= -907097457)];
		ItemSlotConfig.handleSlotUpdate(AbstractInterfaceOverlay.getWidgetForId(packedId, 1553037139),
				FrameSetStore.frameSets[packedId >> 16], state, (byte) 8);
	}

	static final void configureSoundEmitter(ScriptState state, byte i) throws ScriptStateException {
		// The pointer is moved back past all four arguments first, then they are read at offsets 0
		// to 3 from it. The deepest slot is the first argument and the top slot is the duration.
		state.intStackPointer -= 666577468;
		int firstArg = state.intStack[699208815 * state.intStackPointer];
		int secondArg = state.intStack[1 + 699208815 * state.intStackPointer];
		int thirdArg = state.intStack[2 + 699208815 * state.intStackPointer];
		int durationMillis = state.intStack[699208815 * state.intStackPointer + 3];
		Vector3 vector = Vector3.obtainFromComponents(firstArg, secondArg, thirdArg);
		// -1 means no limit
		if (-1.0F == vector.firstLimit)
			vector.firstLimit = Float.POSITIVE_INFINITY;
		if (-1.0F == vector.secondLimit)
			vector.secondLimit = Float.POSITIVE_INFINITY;
		if (-1.0F == vector.thirdLimit)
			vector.thirdLimit = Float.POSITIVE_INFINITY;
		GameFlags.controller.setTarget(vector, 622076993);
		// The duration arrives in milliseconds and is converted to seconds, so 2500 becomes 2.5F.
		GameFlags.controller.setDuration((float) durationMillis / 1000.0F, -1957848666);
		// commit runs only after both the target and the duration are set on the controller.
		vector.commit();
	}

	static final void lookupNameById(ScriptState state, int i) {
		int id = state.intStack[699208815 * (state.intStackPointer -= -907097457)];
		// Pushes the lookup result, so the popped id is replaced on the int stack by its mapped
		// value.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = TimingUtils.lookupTable
				.lookup(id, 778452842);
	}

	static void sendRequestPacket(int i) {
		// Opens the preferences file named "2" for the current game name and queues it on the
		// sender. The int argument is unused.
		AccessFile request = CacheFileHolder.openPreferencesFile("2", client.game.name, false);
		LocationDefinition.sender.enqueue(request, (byte) 2);
	}

	static final void pushFriendNames(ScriptState state, byte i) {
		int index = state.intStack[699208815 * (state.intStackPointer -= -907097457)];
		// Every path pushes exactly two strings, the display name and then the alt name. Empty
		// strings are pushed instead when the list status is zero or the index is not below the
		// scaled count.
		if (0 != -1521046053 * client.listStatus
				&& index < client.idleTicks * -1191209937) {
			PlayerEntry entry = client.playerEntries[index];
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = entry.displayName;
			// A null alt name becomes an empty string, so the second slot never holds null.
			if (null != entry.altName)
				state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = entry.altName;
			else
				state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ("");
		} else {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ("");
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ("");
		}
	}
}
