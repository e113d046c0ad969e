/**
 * Names fifteen update kinds, each holding an id from 100 to 114 and a separate index code, and
 * hosts static script and update handlers. getId, getValue and getValue2 all return the same
 * stored id. processUpdates is the main routine: it first drains changed variables, then drains
 * pooled pending updates. It applies each update to a widget, a stream node or the map flag
 * according to the update's key type. Most widget kinds call SlotTable.markVisibleWidget only when
 * a value actually changed. The remaining handlers pop and push entries on a ScriptState's stacks.
 */
public class UpdateType implements Identifiable {
	int value;
	int code;
	static UpdateType UPDATE_100 = new UpdateType(6, 100);
	static UpdateType UPDATE_101 = new UpdateType(14, 101);
	static UpdateType UPDATE_102 = new UpdateType(5, 102);
	static UpdateType UPDATE_103 = new UpdateType(9, 103);
	static UpdateType UPDATE_104 = new UpdateType(4, 104);
	static UpdateType UPDATE_105 = new UpdateType(3, 105);
	static UpdateType UPDATE_106 = new UpdateType(11, 106);
	static UpdateType UPDATE_107 = new UpdateType(2, 107);
	static UpdateType UPDATE_108 = new UpdateType(0, 108);
	static UpdateType UPDATE_109 = new UpdateType(10, 109);
	static UpdateType UPDATE_110 = new UpdateType(13, 110);
	static UpdateType UPDATE_111 = new UpdateType(1, 111);
	static UpdateType UPDATE_112 = new UpdateType(12, 112);
	static UpdateType UPDATE_113 = new UpdateType(7, 113);
	static UpdateType UPDATE_114 = new UpdateType(8, 114);

	/**
	 * The order here follows neither id nor index, so code that indexes the returned array by
	 * either value cannot rely on position.
	 */
	static UpdateType[] values() {
		return (new UpdateType[] { UPDATE_111, UPDATE_110, UPDATE_102,
				UPDATE_109, UPDATE_101, UPDATE_114, UPDATE_106, UPDATE_108,
				UPDATE_105, UPDATE_112, UPDATE_113, UPDATE_104, UPDATE_100,
				UPDATE_107, UPDATE_103 });
	}

	/**
	 * The index goes to code and the id to value; only value is read back by the getters.
	 */
	UpdateType(int index, int id) {
		code = index * -1849176429;
		value = id * -950941947;
	}

	public int getValue2() {
		return value * -2139820595;
	}

	@Override
	public int getId(byte i) {
		return value * -2139820595;
	}

	public int getValue() {
		return value * -2139820595;
	}

	static final void pushEntryRank(ScriptState state, int dummy) {
		// Pops an index and pushes the entry's rank only when listOwnerName is set and the index
		// is below the loaded entry count; otherwise it pushes 0, so one int always replaces the
		// popped one.
		int i = state.intStack[((state.intStackPointer -= -907097457)
				* 699208815)];
		if (null != client.listOwnerName
				&& i < LocDefinitionLoader.loadCount * -933813925)
			state.intStack[((state.intStackPointer -= 907097457)
					* 699208815 - 1)] = (LookupTable.entries[i].rank);
		else
			state.intStack[((state.intStackPointer -= 907097457)
					* 699208815 - 1)] = 0;
	}

	static final void processUpdates(int dummy) {
		// nextChanged(true) starts a fresh pass over changed variables and nextChanged(false)
		// continues it until -1 marks the end.
		for (int i = ClientData.variables.changeTracker.nextChanged(true,
				(byte) 49); i != -1; i = (ClientData.variables.changeTracker
				.nextChanged(false, (byte) 49))) {
			VariableHandler.onChanged(i, 1686586070);
			// The & 0x1f keeps the slot within 0..31, so this is a 32-entry ring: the 33rd change
			// in a burst overwrites the first.
			client.changedVariables[((client.scriptEventCount -= 1709696913)
					* 501499535 - 1) & 0x1f] = i;
		}
		for (PendingUpdate updateNode = (GameClient
				.pollPooledNode((byte) -68));
				null != updateNode; updateNode = (GameClient
						.pollPooledNode((byte) -25))) {
			// The key type chooses the handler; the low 32 bits of the key address the node or
			// widget, and for types 17 and 20 the high 32 bits carry the recolour or retexture
			// slot.
			int updateType = updateNode.getKeyType((short) 28256);
			long updateKey = updateNode.getKeyValue(-1719244290);
			if (1 == updateType) {
				AbstractStreamDecoder node = (StreamCaches.nodeCache
						.lookup((int) updateKey, 802561109));
				NodeListeners.listener.onIntUpdate(node,
						(updateNode.positionX * 1122151751), (short) -17337);
				// As with changed variables, int and string update keys are recorded in separate
				// 32-slot rings.
				client.intUpdateKeys[((client.leftClickCount += 1772137565)
						* -1303476235 - 1) & 0x1f] = (int) updateKey;
			} else if (updateType == 2) {
				AbstractStreamDecoder node = (StreamCaches.nodeCache
						.lookup((int) updateKey, 802561109));
				NodeListeners.listener.onStringUpdate(node,
						updateNode.text, (byte) 1);
				client.stringUpdateKeys[((client.rightClickCount += 250267913)
						* 29332793 - 1) & 0x1f] = (int) updateKey;
			} else if (3 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						-638836333));
				// Most widget cases compare before writing and call markVisibleWidget only on a
				// real change, so repeated identical updates cause no extra marking.
				if (!updateNode.text.equals(widget.text)) {
					widget.text = updateNode.text;
					SlotTable.markVisibleWidget(widget, -1055045811);
				}
			} else if (23 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						1098718399));
				if (updateNode.positionX * 1122151751 == 1 != widget.toggled) {
					widget.toggled = 1 == 1122151751 * updateNode.positionX;
					SlotTable.markVisibleWidget(widget, 157089748);
				}
			} else if (updateType == 4) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						1602480474));
				int value = updateNode.positionX * 1122151751;
				int modelId = -1854367835 * updateNode.positionY;
				int modelParam = 362936213 * updateNode.positionZ;
				if (2090878241 * widget.modelType != value
						|| modelId != widget.modelId * -284821247
						|| widget.sizeScaleA * 713872325 != modelParam) {
					widget.modelType = value * 1417510625;
					widget.modelId = 338364161 * modelId;
					widget.sizeScaleA = modelParam * -610979059;
					// Clearing sceneModel makes setAnimationFrame build a new SceneModelData from
					// the new model settings on its next call.
					widget.sceneModel = null;
					SlotTable.markVisibleWidget(widget, 1888309320);
				}
			} else if (5 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						-2074821816));
				if ((updateNode.positionX * 1122151751 != (widget.secondaryId
						* 1785447105))) {
					// An id of -1 removes the sequence player; any other id reuses the existing
					// player or creates one before starting the sequence.
					if ((updateNode.positionX * 1122151751 != -1)) {
						if (widget.sequencePlayer == null)
							widget.sequencePlayer = (new SequencePlayer());
						widget.sequencePlayer.startSequence(
								(updateNode.positionX * 1122151751),
								1795808443);
					} else
						widget.sequencePlayer = null;
					widget.sequenceId = 1410914823 * updateNode.positionX;
					SlotTable.markVisibleWidget(widget, 1034456199);
				}
			} else if (updateType == 6) {
				int value = updateNode.positionX * 1122151751;
				// expand a 15-bit colour into 24-bit RGB
				int rgb = (((value >> 10 & 31) << 19)
						+ ((value >> 5 & 31) << 11) + ((value & 31) << 3));
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						-762863925));
				// A value of 0x7FFF, every channel 31, becomes 0xF8F8F8, because each 5-bit
				// channel is shifted left by 3 within its byte; the result is kept in soundId.
				if (rgb != widget.soundId * 1599304125) {
					widget.soundId = rgb * 895111573;
					SlotTable.markVisibleWidget(widget, -943299937);
				}
			} else if (updateType == 7) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						295819080));
				boolean bool = (updateNode.positionX * 1122151751 == 1);
				if (bool != widget.mirrored) {
					widget.mirrored = bool;
					SlotTable.markVisibleWidget(widget, 1637089423);
				}
			} else if (8 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						1924256514));
				if ((updateNode.positionX * 1122151751 != (widget.ambientOffset
						* -1472128793))
						|| (updateNode.positionY * -1854367835 != (widget.ambientScale
								* -691135603))
						|| (updateNode.positionZ * 362936213 != (widget.spawnHint2
								* 460771659))) {
					widget.rotationX = 1881758881 * updateNode.positionX;
					widget.rotationY = 1599494777 * updateNode.positionY;
					widget.zoom = updateNode.positionZ * 1973399199;
					// spawnHint2 is recomputed only when modelNumber is not -1, dividing by
					// shadowA if positive, else by offsetY if positive; with neither positive it
					// keeps its old value and no division by zero occurs.
					if (-1 != widget.modelNumber * 1717968391) {
						if (widget.shadowA * 1810260433 > 0)
							widget.spawnHint2 = (-888328093
									* (widget.zoom * 1859791200 / (widget.shadowA * 1810260433)));
						else if (widget.offsetY * -42221043 > 0)
							widget.spawnHint2 = (widget.zoom * 1859791200
									/ (widget.offsetY * -42221043) * -888328093);
					}
					SlotTable.markVisibleWidget(widget, -601636917);
				}
			} else if (updateType == 9) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						817567819));
				if ((widget.modelNumber * 1717968391 != (updateNode.positionX
						* 1122151751))
						|| (updateNode.positionY * -1854367835 != (-1907424893
								* widget.offsetY))) {
					widget.itemId = -255383871 * updateNode.positionX;
					widget.itemAmount = -1736506953 * updateNode.positionY;
					SlotTable.markVisibleWidget(widget, 1184820748);
				}
			} else if (10 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						-626085408));
				if ((updateNode.positionX * 1122151751 != (-1668211695
						* widget.translateX))
						|| (widget.translateY * 1497640929 != (-1854367835
								* updateNode.positionY))
						|| (updateNode.positionZ * 362936213 != (-1676320941
								* widget.offsetZ))) {
					widget.offsetX = 1991863255 * updateNode.positionX;
					widget.offsetY = updateNode.positionY * -1966231483;
					widget.offsetZ = updateNode.positionZ * -181028745;
					SlotTable.markVisibleWidget(widget, -1132370980);
				}
			} else if (11 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						-1568986874));
				widget.xMode = (byte) 0;
				// Position updates set both the base and the current coordinate, reset both mode
				// bytes to 0, and mark the widget even when the position is unchanged.
				widget.x = ((widget.baseX = updateNode.positionX
						* -75987681) * -1770611863);
				widget.yMode = (byte) 0;
				widget.y = ((widget.baseY = (-1376567437
						* updateNode.positionY)) * 657442481);
				SlotTable.markVisibleWidget(widget, -1207886494);
			} else if (12 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						-1479586543));
				int scroll = 1122151751 * updateNode.positionX;
				// Scroll is clamped to 0..(spawnHint - height): with spawnHint 300 and height 100,
				// 250 becomes 200 and -5 becomes 0; if height exceeds spawnHint the upper bound
				// goes negative and the lower clamp then gives 0.
				if (widget != null && widget.opcodeState * -235397643 == 0) {
					if (scroll > 1634154709 * widget.spawnHint - (1524635299
							* widget.height))
						scroll = (1634154709 * widget.spawnHint - (1524635299
								* widget.height));
					if (scroll < 0)
						scroll = 0;
					if (171582871 * widget.scrollY != scroll) {
						widget.scrollY = scroll * -553473497;
						SlotTable.markVisibleWidget(widget, -990353325);
					}
				}
			} else if (13 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						-793173786));
				widget.transparency = updateNode.positionX * 101428303;
			} else if (updateType == 14) {
				// This kind looks up no widget and sets the map flag position directly.
				MapFlag.flagSet = true;
				MapFlag.flagX = updateNode.positionX * 173635429;
				MapFlag.flagY = updateNode.positionY * -210362797;
			} else if (15 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						2089584678));
				widget.fontId = updateNode.positionX * -135982295;
			} else if (21 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						-1187776863));
				widget.ignoreClicks = 1 == 1122151751 * updateNode.positionX;
			} else if (22 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						-1013795424));
				widget.shadowed = (1 == 1122151751 * updateNode.positionX);
			} else if (16 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						-2022143033));
				widget.spriteId = updateNode.positionX * 1441248951;
			} else if (17 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						1636824322));
				widget.setRecolor((int) (updateKey >> 32),
						(short) (updateNode.positionX * 1122151751),
						(short) (updateNode.positionY * -1854367835),
						1465459449);
			} else if (20 == updateType) {
				ObjectDef widget = (Widgets.getWidgetByPacked((int) updateKey,
						405987664));
				widget.setRetexture((int) (updateKey >> 32),
						(short) (updateNode.positionX * 1122151751),
						(short) (updateNode.positionY * -1854367835), (byte) -96);
			}
		}
	}

	static final void pushScriptName(ScriptState state, byte dummy) {
		// Pushes the running script's name onto the object stack.
		state.objectStack[((state.objectStackPointer += 1241736361)
				* 157384601 - 1)] = state.scriptNode.name;
	}

	static final void removeCurrentChild(ScriptState state, int dummy) {
		// While paused, the child is taken from altCursor instead of cursor.
		FrameCursor componentModelCursor = (state.paused ? (state.altCursor)
				: state.cursor);
		// A childIndex of -1 means there is no current child, and both paths then throw a
		// RuntimeException with an empty message.
		if ((-851493573
				* componentModelCursor.currentObject.childIndex == -1)) {
			if (state.paused)
				throw new RuntimeException("");
			throw new RuntimeException("");
		}
		ObjectDef widget = componentModelCursor.getCurrentFrame((byte) 120);
		// Only the reference in the parent's children array is cleared; the array keeps its
		// length.
		widget.children[(-851493573
				* componentModelCursor.currentObject.childIndex)] = null;
		SlotTable.markVisibleWidget(widget, -622241454);
	}
}
