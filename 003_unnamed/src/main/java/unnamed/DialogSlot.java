/*
 * Static script-opcode handlers and small helpers grouped with four shared DialogSlot instances.
 * The handlers pop operands from a ScriptState's encoded int stack, push strings onto its object
 * stack, or update an ObjectDef widget and then pass it to SlotTable.markVisibleWidget. Other
 * helpers compute an elevation angle from a quaternion, clear the current map selection after
 * flushing a close handler, and create a MouseInputDevice.
 */
import java.awt.Component;

public class DialogSlot {

	public static final DialogSlot SHARED = new DialogSlot();
	public static final DialogSlot SECONDARY = new DialogSlot();
	public static final DialogSlot TERTIARY = new DialogSlot();
	public static final DialogSlot QUATERNARY = new DialogSlot();
	static int lastRequestId;

	// Pops a friend index and pushes that friend's display name and previous name.
	static final void pushPlayerNames(ScriptState state, short unused) {
		try {
			int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			// Real names are pushed only when friendListState decodes to 2 and the index is below
			// the decoded friend count. Otherwise two empty strings are pushed, so callers can
			// always pop exactly two values.
			if (2 == -1521046053 * client.friendListState && index < -1754808429 * client.friendCount) {
				FriendListEntry friend = client.friends[index];
				state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = friend.name;
				if (null != friend.previousName) {
					state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = friend.previousName;
				} else {
					state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
				}
			} else {
				state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
				state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
			}

		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yb.xb(" + ')');
		}
	}

	static final void setWidgetShort(ObjectDef widget, ScriptState state, int unused) {
		try {
			int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			int slot = state.intStack[(state.intStackPointer -= -907097457) * 699208815] - 1;
			int textureIndex = slot;
			// Only model types 6 and 2 are accepted, and anything else throws. Type 6 also sets
			// the boolean passed to SceneModelData.
			if (widget.modelType * 2090878241 != 6 && 2090878241 * widget.modelType != 2) {
				throw new RuntimeException("");
			} else {
				Widget definition = AnimationLoader.npcTypes.get(widget.modelId * -284821247, (byte) -123);
				if (null == widget.sceneModel) {
					widget.sceneModel = new SceneModelData(definition, 6 == widget.modelType * 2090878241);
				}

				widget.sceneModel.hash = ValueStreamDecoder.nextUid((byte) 8) * -2390901465806505421L;
				// The popped slot is 1-based, hence the -1. When slotsB exists, the slot must lie
				// within it and is mapped through it; otherwise the slot itself is the texture
				// index.
				if (null != definition.slotsB) {
					if (slot < 0 || slot >= definition.slotsB.length) {
						throw new RuntimeException("");
					}

					textureIndex = definition.slotsB[slot];
				}

				// An index outside retextureTo throws instead of writing, so faceTextures is
				// changed only for valid indices.
				if (null != definition.retextureTo && textureIndex >= 0 && textureIndex < definition.retextureTo.length) {
					widget.sceneModel.faceTextures[textureIndex] = (short) value;
					SlotTable.markVisibleWidget(widget, 487348027);
				} else {
					throw new RuntimeException("");
				}
			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yb.rp(" + ')');
		}
	}

	DialogSlot() {
		try {
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yb.<init>(" + ')');
		}
	}

	public static float angleFromVector(Quaternion matrix, int unused) {
		try {
			Vector3 direction = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
			direction.rotateByQuaternion(matrix);
			// Rotating the unit Z vector and taking π/2 − acos(y) gives its angle above the
			// horizontal plane: y = 1 yields π/2 and y = 0 yields 0.
			double angle = 1.5707963267948966 - Math.acos(direction.y);
			direction.recycle();
			return (float) angle;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yb.y(" + ')');
		}
	}

	public static void clearSelection(int unused) {
		try {
			if (!client.mapLoaded) {
				return;
			}

			// The close handler is flushed before mapLoaded and the related ids are reset, so it
			// runs while the selection still exists.
			ObjectDef widget = ComponentLookup.getWidgetChild(ClientTimer.sharedCount * 1316084265, client.actionTargetId * -1748971109, (byte) 74);
			if (null != widget && null != widget.closeHandler) {
				ComponentSlot slot = new ComponentSlot();
				slot.owner = widget;
				slot.slots = widget.closeHandler;
				LabelBounds.flushRequests(slot, 1390685352);
			}

			client.fallbackPlane = -1799841715;
			client.lastMapId = 1808466237;
			client.mapLoaded = false;
			if (widget != null) {
				SlotTable.markVisibleWidget(widget, -49385942);
			}

		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yb.ke(" + ')');
		}
	}

	public static InputDevice createRenderer(Component component, boolean enabled, int unused) {
		try {
			return new MouseInputDevice(component, enabled);
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yb.y(" + ')');
		}
	}

	static final void updateWidgetIndex(ObjectDef widget, FrameSet context, ScriptState state, byte unused) {
		try {
			int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			widget.modelNumber = 1823936585;
			// The widget is marked only when the decoded stored index actually changes.
			if (index != widget.unusedO * -2031440399) {
				widget.unusedO = -1236622575 * index;
				SlotTable.markVisibleWidget(widget, 1159474431);
			}

			// The queue entry is reset only for a decoded keySeed of -1 when the context flag is
			// false.
			if (-1 == -851493573 * widget.keySeed && !context.flag) {
				VectorPhysics2.resetQueueEntry(widget.id * 766496395, (byte) -90);
			}

		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yb.gi(" + ')');
		}
	}
}
