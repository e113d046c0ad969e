/*
 * Holds five shared DialogState instances alongside script and input helpers that do not use them.
 * The script handlers pop arguments from a ScriptState's int stack, then read or change a widget
 * or friend entry. They push results or call SlotTable.markVisibleWidget. getElevationAngle turns
 * a rotation into an elevation angle, and closeDialog ends widget targeting mode.
 */
import java.awt.Component;

public class DialogState {
	public static DialogState FIRST = new DialogState();
	public static DialogState SECOND = new DialogState();
	public static DialogState THIRD = new DialogState();
	public static DialogState FOURTH = new DialogState();
	// The state every LoadProgressSource reports (getDialogState/getState); nothing reads it yet.
	public static DialogState DEFAULT = new DialogState();
	static int selectedIndex;

	static final void pushFriendNames(ScriptState state, short dummy) {
		int id = state.intStack[((state.intStackPointer -= -907097457)
				* 699208815)];
		// Friend data is read only when friendListState is 2 and id is below the friend count;
		// every path pushes exactly two strings, name then previous name, with "" where either is
		// unavailable.
		if (2 == -1521046053 * client.friendListState
				&& id < -1754808429 * client.friendCount) {
			FriendListEntry opcodes = client.friends[id];
			state.objectStack[((state.objectStackPointer += 1241736361)
					* 157384601 - 1)] = opcodes.name;
			if (null != opcodes.previousName)
				state.objectStack[((state.objectStackPointer += 1241736361)
						* 157384601 - 1)] = opcodes.previousName;
			else
				state.objectStack[((state.objectStackPointer += 1241736361)
						* 157384601 - 1)] = "";
		} else {
			state.objectStack[((state.objectStackPointer += 1241736361)
					* 157384601 - 1)] = "";
			state.objectStack[((state.objectStackPointer += 1241736361)
					* 157384601 - 1)] = "";
		}
	}

	static final void setAnimationFrame(ObjectDef widget, ScriptState state,
			int dummy2) {
		int frame = state.intStack[((state.intStackPointer -= -907097457)
				* 699208815)];
		// Arguments come off the stack in reverse: the frame is popped first, then a 1-based slot,
		// so a script slot of 1 becomes index 0.
		int slot = (state.intStack[((state.intStackPointer -= -907097457)
				* 699208815)]) - 1;
		int mappedSlot = slot;
		if (((2090878241 * widget.modelType) != 6)
				&& (2090878241 * widget.modelType != 2))
			throw new RuntimeException("");
		Widget modelDefinition = (AnimationLoader.npcTypes
				.get((widget.modelId * -284821247), (byte) -123));
		if (null == widget.sceneModel)
			widget.sceneModel = new SceneModelData(modelDefinition,
					((2090878241 * widget.modelType) == 6));
		// A fresh uid hash is assigned on every call, even before the slot is validated.
		widget.sceneModel.hash = ValueStreamDecoder.nextUid((byte) 8)
				* -2390901465806505421L;
		// When slotsB exists it remaps the slot, and an out-of-range slot throws; the mapped slot
		// must then lie within retextureTo, or the call throws.
		if (null != modelDefinition.slotsB) {
			if (slot < 0 || slot >= (modelDefinition.slotsB).length)
				throw new RuntimeException("");
			mappedSlot = modelDefinition.slotsB[slot];
		}
		if ((null != modelDefinition.retextureTo)
				&& ((mappedSlot) >= 0)
				&& (mappedSlot < (modelDefinition.retextureTo).length))
			widget.sceneModel.faceTextures[mappedSlot] = (short) frame;
		else
			throw new RuntimeException("");
		SlotTable.markVisibleWidget(widget, 487348027);
	}

	DialogState() {
	}

	public static float getElevationAngle(Quaternion quaternion, int i) {
		Vector3 direction = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
		direction.rotateByQuaternion(quaternion);
		// For a unit direction this equals asin(y): a level forward vector gives 0 and one
		// pointing straight up gives π/2.
		double d = 1.5707963267948966 - Math.acos(direction.y);
		direction.recycle();
		return (float) d;
	}

	public static void closeDialog(int dummy) {
		// Outside targeting mode this does nothing.
		if (!client.targetingMode)
			return;
		ObjectDef widget = (ComponentLookup.getWidgetChild(
				(1316084265 * ClientTimer.sharedCount),
				(-1748971109 * client.targetingChildIndex), (byte) 74));
		if (null != widget && null != widget.targetLeaveHandler) {
			ComponentSlot event = new ComponentSlot();
			event.owner = widget;
			event.slots = widget.targetLeaveHandler;
			// The leave handler runs before the targeting fields are cleared.
			LabelBounds.flushRequests(event, 1390685352);
		}
		client.widgetCursor = -1799841715;
		client.targetingModelNumber = 1808466237;
		client.targetingMode = false;
		if (widget != null)
			SlotTable.markVisibleWidget(widget, -49385942);
	}

	public static InputDevice createSoundPlayer(Component component, boolean record, int dummy) {
		return new MouseInputDevice(component, record);
	}

	static final void setMenuOption(ObjectDef widget, FrameSet modelLoader, ScriptState state,
			byte dummy) {
		int option = state.intStack[((state.intStackPointer -= -907097457)
				* 699208815)];
		widget.modelNumber = 1823936585;
		if (option != (widget.unusedO * -2031440399)) {
			widget.unusedO = -1236622575 * option;
			SlotTable.markVisibleWidget(widget, 1159474431);
		}
		// resetQueueEntry runs only for a widget with no child index and only when the loader's
		// flag is false.
		if (-1 == -851493573 * widget.childIndex && !modelLoader.flag)
			VectorPhysics2.resetQueueEntry(766496395 * widget.id, (byte) -90);
	}
}
