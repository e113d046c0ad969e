/**
 * Holds a music track, a packet buffer and two timers, with reset methods that release the buffer
 * unless flag is set and put both timers back to the constructor's values. Its static helpers
 * serve the client in other ways. One clamps a 7-bit value. One reads a session key from cached
 * data before opening an interface. Two act on a scene tile: one applies an action to whatever is
 * found there, the other clears the tile and places an object on it. Three move values between a
 * script's int stack and object, argument or library data.
 */
public class ActorUtils {

	MusicTrack soundTrack;

	PacketBuffer buffer;

	int timerA;

	boolean flag;

	int timerB;

	static int instanceCount;

	void resetState() {
		// When flag is true the buffer is kept, and only the timers are reset.
		if (buffer != null && !flag) {
			buffer.release(1510934155);
		}
		// These are the same values the constructor assigns, so a reset returns the timers to
		// their starting state.
		timerA = 237913565;
		timerB = 1026588475;
	}

	void resetStateWithFlag(int unused) {
		if (buffer != null && !flag) {
			buffer.release(1762945814);
		}
		timerA = 237913565;
		timerB = 1026588475;
	}

	ActorUtils(MusicTrack st, PacketBuffer b, boolean f) {
		this.soundTrack = st;
		this.buffer = b;
		this.flag = f;
		timerA = 237913565;
		timerB = 1026588475;
	}

	// keeps the high bits and scales the low 7 bits, clamped to 2..126
	public static int computeScaledValue(int input, int odds, byte b) {
		// Example: input 453 has low bits 69, and odds 64 gives 69*64>>7 = 34, so the result is
		// 384 + 34 = 418. The mask 0xFF80 keeps only bits 7 to 15 of input.
		odds = (input & 0x7F) * odds >> 7;
		// Because the scaled part stays within 2..126, adding it never carries into bit 7.
		if (odds < 2) {
			odds = 2;
		} else if (odds > 126) {
			odds = 126;
		}

		return (input & 0xFF80) + odds;
	}

	static boolean loadCacheState(byte b) {
		CacheStatus.cacheRevision = -945632519;
		ImageDecoder.activeCache = client.cacheStore;
		// Without cached data no key is read, and the check below uses whatever value LoginManager
		// already holds.
		if (client.cacheData != null) {
			PacketBuffer stream = new PacketBuffer(client.cacheData);
			LoginManager.sessionKey = stream.readLong((byte) -107) * -4619491366376231185L;
			LoginManager.sessionKeyHigh = stream.readLong((byte) -84) * 2393606332861834889L;
		}
		// A negative key reports error 35 and returns false without opening anything.
		if (LoginManager.sessionKey * 7657550758800113679L < 0L) {
			ErrorReporter.report(35, (short) -26116);
			return false;
		} else {
			return InterfaceOpener.open(false, true, "", "", LoginManager.sessionKey * 7657550758800113679L);
		}
	}

	static final void applyInteractionAt(int axis, int index, int x, int y, Action action, byte unused) {
		// The tile must sit at least one step in from every edge, so with a width of 104, x may
		// run only from 1 to 102, and a scene must be active.
		if (x >= 1 && y >= 1 && x <= client.interfaceHandler.getWidth((byte) 22) - 2 && y <= client.interfaceHandler.getHeight(730235528) - 2 && client.interfaceHandler.getActiveScene((byte) -1) != null) {
			Interactable target = client.interfaceHandler.getSceneRenderer((byte) 70).findInteractable(axis, index, x, y, (short) -26822);
			if (target != null) {
				// Only the first matching type is handled, and an Interactable of any other type
				// is ignored.
				if (target instanceof OverlayInteractable) {
					((OverlayInteractable) target).applyOverlay(action, 1858905028);
				} else if (target instanceof ActionTarget) {
					((ActionTarget) target).applyAction(action, (byte) 16);
				} else if (target instanceof ClientStateTarget) {
					((ClientStateTarget) target).pushClientStateWithFlags(action, 277969359);
				} else if (target instanceof TargetObject) {
					((TargetObject) target).applyTargetAction(action, -2136924508);
				}
			}
		}
	}

	public static void drawObjectTree(ScriptContext context, ObjectDef object, boolean doBackground, byte unused) {
		SizedConstant.refreshLocModel(context.objects, object, doBackground, -2109014167);
	}

	public static void enqueueVariant(Variant variant, byte unused) {
		ActionQueue.enqueueAction(new ActionWrapper(variant), 1403354087);
	}

	static final void applyPlacement(int layer, int axis, int x, int y, int width, int height, int highlightColor, int crossId,
									 int shadowColor, byte b) {
		if (x >= 1 && y >= 1 && x <= client.interfaceHandler.getWidth((byte) -44) - 2 && y <= client.interfaceHandler.getHeight(419677567) - 2) {
			int plane = layer;
			// A bridge tile raises the placement plane by one on layers below 3, while the clear
			// below still uses the original layer.
			if (layer < 3 && client.interfaceHandler.getTileFlags(18120445).isBridgeTileOnPlane1(x, y, (byte) -64)) {
				plane = layer + 1;
			}

			if (client.interfaceHandler.getActiveScene((byte) -1) != null) {
				client.interfaceHandler.getSceneRenderer((byte) 65).clearTile(Canvas2.renderContext, layer, axis, x, y, -1151969266);
				// A negative width skips placement, so the call only clears the tile and refreshes
				// overlays.
				if (width >= 0) {
					// temporarily force the cursor index to 1 while placing, then restore it
					int previousCursor = ClientState.sceneState.pending.getCursorIndex(2135280462);
					ClientState.sceneState.setCursor(ClientState.sceneState.pending, 1);
					client.interfaceHandler.getSceneRenderer((byte) 89).placeObject(Canvas2.renderContext, plane, layer, x, y, width, height, highlightColor, crossId, shadowColor, (byte) 16);
					ClientState.sceneState.setCursor(ClientState.sceneState.pending, previousCursor);
				}

				TileFlags.refreshTileOverlays(ComponentLoader.sceneRoot.plane, 1603311151);
			}

		}
	}

	static final void pushObjectOffset(ScriptState script, byte unused) {
		// Reads an id from the script's int stack, then writes that widget's offsetD back to the
		// stack.
		int index = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
		ObjectDef object = InterfaceLookup.getWidgetForId(index, 312271080);
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = -1472128793 * object.offsetD;
	}

	static final void pushCounterArgument(ScriptState script, int unused) {
		// Writes the int argument chosen by the script's priority onto the int stack.
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = script.intArgs[-630397633 * script.priority];
	}
}
