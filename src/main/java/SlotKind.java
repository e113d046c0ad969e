/*
 * Defines ten fixed SlotKind instances with indexes 0 to 9, each giving a mask that is bit 25
 * combined with its scaled index. The class also holds separate static helpers. Some are
 * script-stack operations on ScriptState and one is a rotation of a coordinate within 0 to 7.
 * Others build fresh Alignment and ValueType arrays, refresh the minimap on a level change, and
 * size the viewport. The viewport routine picks a fullscreen frame, window insets or container
 * size, places the canvas, and then marks the interface for redraw.
 */
import java.awt.Container;
import java.awt.Insets;

public class SlotKind {
	public static final SlotKind KIND_FOUR = new SlotKind(4);
	public static final SlotKind KIND_THREE = new SlotKind(3);
	static final SlotKind KIND_SEVEN;
	static final SlotKind KIND_ONE;
	static final SlotKind KIND_SIX;
	static final SlotKind KIND_EIGHT;
	static final SlotKind KIND_ZERO;
	static final SlotKind KIND_FIVE;
	/**
	 * Kept in scaled form; getMask multiplies it back before use.
	 */
	final int index;
	static final SlotKind KIND_TWO;
	static final SlotKind KIND_NINE;

	static {
		// The other eight constants are built here, each with the index its name shows.
		KIND_SEVEN = new SlotKind(7);
		KIND_ONE = new SlotKind(1);
		KIND_SIX = new SlotKind(6);
		KIND_EIGHT = new SlotKind(8);
		KIND_ZERO = new SlotKind(0);
		KIND_FIVE = new SlotKind(5);
		KIND_TWO = new SlotKind(2);
		KIND_NINE = new SlotKind(9);
	}

	/**
	 * Sets bit 25 (33554432) over the index read back through its multiplier; getMaskChecked and
	 * getMaskAlt compute the same value.
	 */
	public int getMask() {
		return 33554432 | index * 453579897;
	}

	/**
	 * The value is stored scaled, and getMask undoes the scaling when reading it.
	 */
	SlotKind(int value) {
		try {
			index = value * -1434905143;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ez.<init>(" + ')');
		}
	}

	public int getMaskChecked(int unused) {
		try {
			return 33554432 | index * 453579897;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ez.y(" + ')');
		}
	}

	public int getMaskAlt() {
		return 33554432 | index * 453579897;
	}

	static final void addStackTop(ScriptState frame, int unused) {
		try {
			// Moves the pointer by a double step so the two operand slots can be read at the
			// pointer and one above it.
			frame.intStackPointer -= -1814194914;
			int first = frame.intStack[frame.intStackPointer * 699208815];
			int second = frame.intStack[frame.intStackPointer * 699208815 + 1];
			// Moves the pointer again and writes the sum into the slot below it, so the two
			// operands are replaced by one result.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = second + first;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ez.aac(" + ')');
		}
	}

	static final void callStackValue(ScriptState frame, int unused) {
		try {
			// The slot read after moving the pointer holds the id of the script to run.
			int id = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			GameContext.scriptTable.invokeScript(id, (byte) -114);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ez.akj(" + ')');
		}
	}

	public static int transformIndex(int x, int y, int rotation, int unused) {
		try {
			// Only the low two bits count, so a rotation of 5 acts as 1 and a rotation of -1 acts
			// as 3.
			int turn = rotation & 3;
			if (0 == turn) {
				return y;
			} else if (turn == 1) {
				// A quarter turn mirrors x, so x = 2 gives 5; turn 3 returns x unchanged.
				return 7 - x;
			} else {
				return turn == 2 ? 7 - y : x;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ez.c(" + ')');
		}
	}

	public static Alignment[] alignmentValues(int unused) {
		try {
			// A new array is built on each call, so callers may change it without affecting one
			// another.
			return new Alignment[]{Alignment.NONE, Alignment.HALF, Alignment.FULL};
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ez.y(" + ')');
		}
	}

	public static ValueType[] valueTypes(byte unused) {
		try {
			// A new array on each call as well.
			return new ValueType[]{ValueType.VALUE_1, ValueType.VALUE_2, ValueType.VALUE_3, ValueType.VALUE_4,
					ValueType.VALUE_5, ValueType.VALUE_6};
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ez.y(" + ')');
		}
	}

	/*
	 * This method will handle negotiation of how large the window will be
	 * Will take into account fullscreen dimensions
	 */
	static void applyViewportSize(int reserved, int mode, //the viewport mode, 1 = default size, 3 = full screen
												int width, int height, //the width and height used in full screen mode
												boolean useLayout, //apply the layout instead of resizing the canvas directly
												int unused) {
		try {
			// An open fullscreen frame is closed whenever the new mode is not 3 or the requested
			// size differs from the stored fullscreen size, so the next step can reopen it at the
			// new size.
			if (CacheFileHolder.fullScreenSupported && LocModel.frame != null && (mode != 3 || client.fullscreenWidth * 1507809647 != width || 326339899 * client.fullscreenHeight != height)) {
				LanguageConfigList.closeFrame(CacheFileHolder.fullScreenController, LocModel.frame, (short) 14398);
				LocModel.frame = null;
			}

			if (CacheFileHolder.fullScreenSupported && 3 == mode && null == LocModel.frame) {
				LocModel.frame = MinimapRenderer.createFullScreenFrame(CacheFileHolder.fullScreenController, width, height, 0, 0, (byte) 27);
				// The size is stored, and writeCacheFile called, only when the frame was created.
				if (null != LocModel.frame) {
					client.fullscreenWidth = 2024809871 * width;
					client.fullscreenHeight = -160971789 * height;
					IntHashTable.writeCacheFile((byte) 76);
				}
			}

			// When fullscreen was asked for but is unsupported or could not be opened, the routine
			// calls itself with the mode saved in settings, sizes of -1 and layout on.
			if (3 == mode && (!CacheFileHolder.fullScreenSupported || null == LocModel.frame)) {
				applyViewportSize(reserved, ClientState.settings.magic.getTriStateByFlag((byte) 127), -1, -1, true, -269344836);
			} else {
				// The container is also needed further down to tell whether placing the canvas
				// must add the frame insets.
				Container container = CacheFileHolder.getActiveContainer(); //get current parent container
				// In a fullscreen frame the canvas takes the requested size directly.
				if (null != LocModel.frame) {
					CacheFileHolder.canvasWidth = width * 2085919209;
					ScriptHandler.lastIndex = height * -2120236055;
				} else if (null != CacheFileHolder.frame) { //size of the frame minus its insets
					Insets insets = CacheFileHolder.frame.getInsets();
					CacheFileHolder.canvasWidth = (CacheFileHolder.frame.getSize().width - (insets.right + insets.left)) * 2085919209;
					ScriptHandler.lastIndex = (CacheFileHolder.frame.getSize().height - (insets.top + insets.bottom)) * -2120236055;
				} else {
					CacheFileHolder.canvasWidth = container.getSize().width * 2085919209;
					ScriptHandler.lastIndex = container.getSize().height * -2120236055;
				}

				// A non-positive width or height is replaced by the stored form of 1, so later
				// sizing never works from zero.
				if (968216153 * CacheFileHolder.canvasWidth <= 0) {
					CacheFileHolder.canvasWidth = 2085919209;
				}

				if (-1204599719 * ScriptHandler.lastIndex <= 0) {
					ScriptHandler.lastIndex = -2120236055;
				}

				// Mode 1 keeps the base size centred: with a canvas 1000 wide and a base of 765,
				// canvasX is 235 / 2 = 117, and canvasY stays 0.
				if (1 != mode) { //if not default size
					CacheFileHolder.resizeCanvas(-513350694);
				} else { //if default size use the base size, centered horizontally
					CacheFileHolder.canvasPreferredWidth = client.baseWidth * -337743389;
					CacheFileHolder.canvasX = 986660447 * ((CacheFileHolder.canvasWidth * 968216153 - 942850345 * client.baseWidth) / 2);
					CacheFileHolder.canvasHeight = -1755443207 * client.baseHeight;
					CacheFileHolder.canvasY = 0;
				}

				if (ConditionPair.flagEnum != FlagEnum.VALUE_4 && 390643331 * CacheFileHolder.canvasPreferredWidth < 1024 && 1311449751 * CacheFileHolder.canvasHeight < 768) {
				}
				// With layout off, the canvas is sized and placed here, and the frame insets are
				// added only when the container is the frame itself.
				if (!useLayout) { //resize and place the canvas directly
					ClientDisplay.canvas.setSize(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight);
					LinkList.dataFile.setViewportSize(ClientDisplay.canvas, 390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, (byte) -68);
					if (CacheFileHolder.frame == container) {
						Insets insets = CacheFileHolder.frame.getInsets();
						ClientDisplay.canvas.setLocation(insets.left + -1929863777 * CacheFileHolder.canvasX, insets.top + -19777067 * CacheFileHolder.canvasY);
					} else {
						ClientDisplay.canvas.setLocation(-1929863777 * CacheFileHolder.canvasX, -19777067 * CacheFileHolder.canvasY);
					}
				} else {
					Layout.apply((byte) 95);
				}

				// Modes 2 and above both count as fullscreen.
				if (mode >= 2) {
					client.fullscreen = true;
				} else {
					client.fullscreen = false;
				}

				Appearance.refresh(-1922023222);
				// Runs only when a root interface is open, since -1 means none.
				if (560603547 * client.rootInterfaceId != -1) {
					ResourceLoadTask.updateViewport(true, 1795556864);
				}
				if (null != SceneMarkers.getActiveInterfaceSet(-632206924).getRequest((byte) 54) && (ListenerAdapter.isSpecialType(-990390625 * client.gameState, (byte) -69) || LocEntry.isWallShape(-990390625 * client.gameState, (byte) 91))) {
					ConfigReloader.queueWindowPacket(SceneMarkers.getActiveInterfaceSet(508981133), (byte) 15);
				}

				// Marks all 112 entries dirty so each is redrawn at the new size.
				for (int i = 0; i < 112; ++i) {
					client.dirtyFlags[i] = true;
				}

				CacheFileHolder.redrawRequested = true;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ez.fp(" + ')');
		}

	}

	static void refreshSelection(RenderToolkit context, byte unused) {
		try {
			// Works only when the player's level differs from the one recorded and the world map
			// has a renderer.
			if (-1985624011 * MinimapRenderer.selectedMarkerType != ComponentLoader.localPlayer.level && null != client.worldMap.getRenderer((byte) -1)) {
				Clock.currentTimeAdjusted();
				// The level is recorded only when drawing succeeds, so a failed draw is retried on
				// the next call.
				if (CompressionBlockDecoder.renderMinimapTiles(context, ComponentLoader.localPlayer.level, 1348106167)) {
					MinimapRenderer.selectedMarkerType = -803911139 * ComponentLoader.localPlayer.level;
				}

			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ez.i(" + ')');
		}
	}

	static final void pushBoolResult(ScriptState frame, byte unused) {
		try {
			// Pushes 1 when the tutorial setting's getAngle value is 1 and 0 otherwise, into the
			// slot below the moved pointer.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.tutorial.getAngle(1636931431) == 1 ? 1 : 0;
			// retrieve settings
			// read some setting and push on stack
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ez.aod(" + ')');
		}
	}
}
