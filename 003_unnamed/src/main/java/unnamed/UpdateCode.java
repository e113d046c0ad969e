/**
 * Defines fifteen fixed UpdateCode instances, one for each slot from 0 to 14, carrying codes 100
 * to 114, and reports the code through three interchangeable Valued getters. The class also hosts
 * static handlers that work on a ScriptState's int and object stacks. The largest is
 * processUpdates, which first drains the input-event queue and then each queued OutgoingMessage.
 * It applies each message to a widget or to SessionState according to its type, and marks a widget
 * through SlotTable.markVisibleWidget when its visible state changed. Every handler rethrows a
 * RuntimeException through GameThread.wrap with its own tag.
 */
public class UpdateCode implements Valued {

	static final UpdateCode KIND_3;
	static final UpdateCode KIND_14;
	static final UpdateCode KIND_5;
	static final UpdateCode KIND_9;
	/**
	 * This one is set by its own initializer, which runs before the static block below; the other
	 * fourteen are assigned inside that block.
	 */
	static final UpdateCode KIND_6 = new UpdateCode(6, 100);
	static final UpdateCode KIND_4;
	static final UpdateCode KIND_8;
	final int slot;
	static final UpdateCode KIND_0;
	static final UpdateCode KIND_10;
	static final UpdateCode KIND_13;
	static final UpdateCode KIND_1;
	static final UpdateCode KIND_12;
	static final UpdateCode KIND_7;
	static final UpdateCode KIND_11;
	static final UpdateCode KIND_2;
	final int code;

	static {
		KIND_14 = new UpdateCode(14, 101);
		KIND_5 = new UpdateCode(5, 102);
		KIND_9 = new UpdateCode(9, 103);
		KIND_4 = new UpdateCode(4, 104);
		KIND_3 = new UpdateCode(3, 105);
		KIND_11 = new UpdateCode(11, 106);
		KIND_2 = new UpdateCode(2, 107);
		KIND_0 = new UpdateCode(0, 108);
		KIND_10 = new UpdateCode(10, 109);
		KIND_13 = new UpdateCode(13, 110);
		KIND_1 = new UpdateCode(1, 111);
		KIND_12 = new UpdateCode(12, 112);
		KIND_7 = new UpdateCode(7, 113);
		KIND_8 = new UpdateCode(8, 114);
	}

	/**
	 * Builds a new array on each call, in a fixed order that does not follow slot numbers. Index 0
	 * is KIND_1 and the last entry is KIND_9.
	 */
	static UpdateCode[] values() {
		return new UpdateCode[]{KIND_1, KIND_13, KIND_5, KIND_10, KIND_14, KIND_8, KIND_11, KIND_0, KIND_3, KIND_12, KIND_7, KIND_4, KIND_6, KIND_2, KIND_9};
	}

	UpdateCode(int slot, int code) {
		try {
			// Both fields hold the argument multiplied by a constant, so nothing should read them
			// raw; the code getters multiply code by a second constant before returning it.
			this.slot = slot * -1849176429;
			this.code = code * -950941947;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yc.<init>(" + ')');
		}
	}

	@Override
	public int getCode() {
		return -2139820595 * this.code;
	}

	@Override
	public int getCodeFor(byte unused) {
		try {
			return -2139820595 * this.code;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yc.c(" + ')');
		}
	}

	@Override
	public int getCodeAlt() {
		return -2139820595 * this.code;
	}

	static final void pushSceneValue(ScriptState state, int unused) {
		try {
			// The int taken from the stack indexes ConditionSet.chatEntries. The rank is used only
			// when a friend-chat owner is set and the index is below the chat entry count;
			// otherwise 0 is written back.
			int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			if (client.friendChatOwner != null && index < client.chatEntryCount * -933813925) {
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ConditionSet.chatEntries[index].rank;
			} else {
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
			}

		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yc.xz(" + ')');
		}
	}

	// Drains the pending input events, then applies each queued widget update by its type.
	static final void processUpdates(int unused) {
		try {
			// The first poll passes true and each later poll passes false. The loop ends when the
			// queue returns -1.
			int eventId = InputEvents.handler.queue.poll(true, (byte) 49);

			int primaryValue;
			int secondaryValue;
			for (; eventId != -1; eventId = InputEvents.handler.queue.poll(false, (byte) 49)) {
				WidgetRefresh.refresh(eventId, 1686586070);
				// Each event id is also stored in a 32-slot ring; masking with 31 wraps the index,
				// so the newest entries overwrite the oldest ones.
				client.scriptRecordE[(client.scriptEventCount -= 1709696913) * 501499535 - 1 & 31] = eventId;
			}

			OutgoingMessage message;
			for (message = Bucket.poll((byte) -68); null != message; message = Bucket.poll((byte) -25)) {
				int type = message.getType((short) 28256);
				long key = message.getKey(-1719244290);
				AbstractStreamDecoder ref;
				ObjectDefinition widget;
				if (1 == type) {
					ref = Registries.targets.get((int) key, 802561109);
					TargetUpdates.instance.setValue(ref, 1122151751 * message.first, (short) -17337);
					// Type 1 and type 2 both look up a target by the low 32 bits of the key. Each
					// records that key in its own 32-slot ring, menuKeyFlags for type 1 and
					// scriptBuffer for type 2.
					client.menuKeyFlags[(client.leftClickCount += 1772137565) * -1303476235 - 1 & 31] = (int) key;
				} else if (type == 2) {
					ref = Registries.targets.get((int) key, 802561109);
					TargetUpdates.instance.setText(ref, message.text, (byte) 1);
					client.scriptBuffer[(client.rightClickCount += 250267913) * 29332793 - 1 & 31] = (int) key;
				} else if (3 == type) {
					widget = IntMath.getWidget((int) key, -638836333);
					// The widget is renamed and marked only when the text differs, so an unchanged
					// name causes no redraw mark.
					if (!message.text.equals(widget.name)) {
						widget.name = message.text;
						SlotTable.markVisibleWidget(widget, -1055045811);
					}
				} else if (23 == type) {
					widget = IntMath.getWidget((int) key, 1098718399);
					if (1122151751 * message.first == 1 != widget.toggled) {
						widget.toggled = 1 == 1122151751 * message.first;
						SlotTable.markVisibleWidget(widget, 157089748);
					}
				} else if (type == 4) {
					widget = IntMath.getWidget((int) key, 1602480474);
					primaryValue = message.first * 1122151751;
					secondaryValue = -1854367835 * message.second;
					int thirdValue = 362936213 * message.third;
					if (2090878241 * widget.modelType != primaryValue || secondaryValue != widget.archiveRef * -284821247 || widget.modelParam * 713872325 != thirdValue) {
						widget.modelType = primaryValue * 1417510625;
						widget.archiveRef = 338364161 * secondaryValue;
						widget.modelVariant = thirdValue * -610979059;
						widget.modelOverride = null;
						SlotTable.markVisibleWidget(widget, 1888309320);
					}
				} else if (5 == type) {
					widget = IntMath.getWidget((int) key, -2074821816);
					if (1122151751 * message.first != widget.modelFlags * 1785447105) {
						// A value of -1 removes the animation. Any other value reuses the existing
						// WidgetAnimation or creates one, then starts it with that value.
						if (message.first * 1122151751 == -1) {
							widget.animation = null;
						} else {
							if (widget.animation == null) {
								widget.animation = new WidgetAnimation();
							}

							widget.animation.start(message.first * 1122151751, 1795808443);
						}

						widget.modelFlags = 1410914823 * message.first;
						SlotTable.markVisibleWidget(widget, 1034456199);
					}
				} else if (type == 6) {
					// Expands a 15-bit RGB colour to 24 bits.
					int packedColor = message.first * 1122151751;
					// Each 5-bit channel moves to the top of its 8-bit byte. For example, 0x7FFF
					// gives red 31<<19 = 0xF80000, green 31<<11 = 0xF800 and blue 31<<3 = 0xF8, so
					// rgb is 0xF8F8F8; the low three bits of each byte stay 0.
					secondaryValue = (packedColor >> 10 & 31) << 19;
					primaryValue = ((packedColor >> 5 & 31) << 11) + secondaryValue;
					int rgb = ((packedColor & 31) << 3) + primaryValue;
					ObjectDefinition target = IntMath.getWidget((int) key, -762863925);
					if (rgb != target.scaleX * 1599304125) {
						target.color = rgb * 895111573;
						SlotTable.markVisibleWidget(target, -943299937);
					}
				} else if (type == 7) {
					widget = IntMath.getWidget((int) key, 295819080);
					boolean hidden = 1122151751 * message.first == 1;
					if (hidden != widget.hidden) {
						widget.hidden = hidden;
						SlotTable.markVisibleWidget(widget, 1637089423);
					}
				} else if (8 == type) {
					widget = IntMath.getWidget((int) key, 1924256514);
					if (1122151751 * message.first != -1472128793 * widget.modelAngleX || -1854367835 * message.second != widget.headIconY * -691135603 || 362936213 * message.third != widget.resetCountB * 460771659) {
						widget.modelAngleX = 1881758881 * message.first;
						widget.modelAngleY = 1599494777 * message.second;
						widget.modelZoom = message.third * 1973399199;
						// resetCountB is recomputed only when hashB is not -1. It divides the
						// scaled modelZoom by headIconX if that is positive, otherwise by
						// brightness if that is positive. When neither is positive, resetCountB
						// keeps its old value and no division by zero can occur.
						if (-1 != 1717968391 * widget.hashB) {
							if (widget.headIconX * 1810260433 > 0) {
								widget.resetCountB = -888328093 * (widget.modelZoom * 1859791200 / (widget.headIconX * 1810260433));
							} else if (widget.brightness * -42221043 > 0) {
								widget.resetCountB = widget.modelZoom * 1859791200 / (widget.brightness * -42221043) * -888328093;
							}
						}

						SlotTable.markVisibleWidget(widget, -601636917);
					}
				} else if (type == 9) {
					widget = IntMath.getWidget((int) key, 817567819);
					if (1717968391 * widget.hashB != message.first * 1122151751 || message.second * -1854367835 != -1907424893 * widget.infoCount) {
						widget.itemId = -255383871 * message.first;
						widget.infoCount = -1736506953 * message.second;
						SlotTable.markVisibleWidget(widget, 1184820748);
					}
				} else if (10 == type) {
					widget = IntMath.getWidget((int) key, -626085408);
					if (message.first * 1122151751 != -1668211695 * widget.modelOffsetX || widget.headY * 1497640929 != -1854367835 * message.second || 362936213 * message.third != -1676320941 * widget.offsetA) {
						widget.modelOffsetX = 1991863255 * message.first;
						widget.headY = message.second * -1966231483;
						widget.offsetA = message.third * -181028745;
						SlotTable.markVisibleWidget(widget, -1132370980);
					}
				} else if (11 == type) {
					widget = IntMath.getWidget((int) key, -1568986874);
					// Type 11 has no change check: both position modes are set to 0, the size
					// fields are set from the message, and the widget is always marked.
					widget.xPositionMode = 0;
					widget.sequenceId = (widget.sizeWidth = message.first * -75987681) * -1770611863;
					widget.yPositionMode = 0;
					widget.y = (widget.sizeHeight = -1376567437 * message.second) * 657442481;
					SlotTable.markVisibleWidget(widget, -1207886494);
				} else if (12 == type) {
					widget = IntMath.getWidget((int) key, -1479586543);
					primaryValue = message.first * 1122151751;
					// Type 12 applies only to a non-null widget whose defType is 0. The value is
					// clamped to the range 0 to resizeY minus colorB. For example, with a limit of
					// 40, a value of 55 becomes 40 and -5 becomes 0. If the limit itself is
					// negative, the second check lifts the value to 0.
					if (widget != null && widget.defType * -235397643 == 0) {
						if (primaryValue > 1634154709 * widget.resizeY - 1524635299 * widget.colorB) {
							primaryValue = 1634154709 * widget.resizeY - 1524635299 * widget.colorB;
						}

						if (primaryValue < 0) {
							primaryValue = 0;
						}

						if (171582871 * widget.offsetY != primaryValue) {
							widget.scrollY = primaryValue * -553473497;
							SlotTable.markVisibleWidget(widget, -990353325);
						}
					}
				} else if (13 == type) {
					// Types 13, 15, 16, 21 and 22 set a single field without comparing it or
					// marking the widget.
					IntMath.getWidget((int) key, -793173786).spriteIndex = message.first * 101428303;
				} else if (type == 14) {
					// Type 14 does not use the key; it only sets the session flag and its two
					// values.
					SessionState.hasUpdate = true;
					SessionState.primaryValue = 173635429 * message.first;
					SessionState.secondaryValue = -210362797 * message.second;
				} else if (15 == type) {
					IntMath.getWidget((int) key, 2089584678).fontId = message.first * -135982295;
				} else if (21 == type) {
					IntMath.getWidget((int) key, -1187776863).clickable = 1 == message.first * 1122151751;
				} else if (22 == type) {
					IntMath.getWidget((int) key, -1013795424).draggable = 1 == message.first * 1122151751;
				} else if (16 == type) {
					IntMath.getWidget((int) key, -2022143033).index = message.first * 1441248951;
				} else if (17 == type) {
					// For types 17 and 20, the low 32 bits of the key select the widget and the
					// high 32 bits are passed as the first argument. Both colour or texture values
					// are narrowed to short.
					IntMath.getWidget((int) key, 1636824322).replaceColor((int) (key >> 32), (short) (message.first * 1122151751), (short) (message.second * -1854367835), 1465459449);
				} else if (20 == type) {
					IntMath.getWidget((int) key, 405987664).replaceTexture((int) (key >> 32), (short) (message.first * 1122151751), (short) (message.second * -1854367835), (byte) -96);
				}
			}

		} catch (RuntimeException exception) {
			// A failure on one message ends the whole call, so messages still queued wait for the
			// next run.
			throw GameThread.wrap(exception, "yc.gz(" + ')');
		}
	}

	static final void pushCurrentX(ScriptState state, byte unused) {
		try {
			// Pushes the text of the state's active entry onto the object stack.
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = state.activeEntry.text;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yc.zz(" + ')');
		}
	}

	static final void clearWidgetSlot(ScriptState state, int unused) {
		try {
			// While the state is paused, the alternate cursor is used.
			EventTarget target = state.paused ? state.altCursor : state.cursor;
			// A child index of -1 means there is no slot to clear. Both branches throw a
			// RuntimeException with an empty message, which the catch below wraps.
			if (-1 == -851493573 * target.widget.childIndex) {
				if (state.paused) {
					throw new RuntimeException("");
				} else {
					throw new RuntimeException("");
				}
			} else {
				ObjectDefinition owner = target.resolve((byte) 120);
				// The owner resolved from the cursor loses that child entry and is then marked so
				// the change is shown.
				owner.children[target.widget.childIndex * -851493573] = null;
				SlotTable.markVisibleWidget(owner, -622241454);
			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "yc.ba(" + ')');
		}
	}
}
