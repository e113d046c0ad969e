/**
 * Defines a fixed set of shared Pivot constants, each pairing a kind with a level, and gathers
 * several unrelated static client routines. Some routines are script ops that read from and write
 * back to a ScriptState's int or object stack. Others store connection settings in one shared
 * endpoint, queue an outgoing chat packet, or rebuild the pointer-event pool. Apart from dispatch,
 * each routine catches a RuntimeException and rethrows it through GameThread.wrap with a short
 * label attached.
 */
public class Pivot {

	/**
	 * A widget script op's handler (001 CachedResource.runLayerAction, 003 ArchiveSlotResource; twin
	 * 002 BufferedResource names it TextureFormat.apply). Not in the tree.
	 */
	static void dispatch(ObjectDef definition, FrameSet context, ScriptState state, int dummy) {
		throw new IllegalStateException("Pivot.dispatch: what this script op does is not in the tree");
	}
	public static final Pivot TOP;

	public static final Pivot BOTTOM;

	/**
	 * Holds the constructor's kind multiplied by a fixed constant, not the raw value; new Pivot(0,
	 * 4) stores 0 here, but any nonzero kind is stored scaled.
	 */
	public final int kind;

	public static final Pivot LEFT;

	/**
	 * Scaled like kind but with its own multiplier, so two pivots built with equal raw levels
	 * still hold equal values here.
	 */
	public final int level;

	/**
	 * Its field initializer runs before the static block below, so DEFAULT exists before the other
	 * constants are assigned.
	 */
	public static final Pivot DEFAULT = new Pivot(9, 3);

	static final Pivot CENTER;

	public static final Pivot STRETCH;

	public static final Pivot FILL;

	public static final Pivot MIDDLE;

	public static final Pivot RIGHT;

	static final Pivot NONE;

	static int[] scratch;

    public static int counter = 0;

	/**
	 * Package-private, so new pivots can be made only inside this package; the try block only tags
	 * a failure with this constructor's label.
	 */
	Pivot(int kind, int level) {
		try {
			this.kind = kind * 435857797;
			this.level = level * -855941257;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cj.<init>(" + ')');
		}
	}

	static {
		// Together these nine constants use each kind from 0 to 8 once; DEFAULT adds kind 9.
		TOP = new Pivot(0, 4);
		BOTTOM = new Pivot(7, 1);
		MIDDLE = new Pivot(6, 1);
		LEFT = new Pivot(1, 2);
		RIGHT = new Pivot(8, 1);
		CENTER = new Pivot(5, 3);
		NONE = new Pivot(2, 4);
		FILL = new Pivot(3, 1);
		STRETCH = new Pivot(4, 1);
	}

	static final void pushClientSetting(ScriptState state, int dummy) {
		try {
			// Adjusts intStackPointer first, then writes client.markerValue, scaled by a constant,
			// into the slot just below the new pointer; the index depends on that update inside
			// the same expression.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 958376491 * client.markerValue;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cj.adz(" + ')');
		}
	}

	/**
	 * One shared ConnectionEndpoint is made on first use and reused, so each call overwrites the host and
	 * ports of the previous request.
	 */
	public static void storeRequest(String text, int offset, int dummy) {
		try {
			if (null == VectorPhysics2.socketConnection)
				VectorPhysics2.socketConnection = new ConnectionEndpoint();
			VectorPhysics2.socketConnection.host = text;
			// worldId comes from offset plus 1099, and both ports below are computed from the
			// stored worldId, so it must be assigned before them.
			VectorPhysics2.socketConnection.worldId = 1896193219 * (1099 + offset);
			VectorPhysics2.socketConnection.secondaryPort = -2034982080 + VectorPhysics2.socketConnection.worldId * 1509940959;
			VectorPhysics2.socketConnection.primaryPort = -1938136131 * VectorPhysics2.socketConnection.worldId + 2043916848;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cj.b(" + ')');
		}
	}

	static final void applyStringOperand(ObjectDef widget, FrameSet context, ScriptState state, int dummy) {
		try {
			// Lowers objectStackPointer before indexing, so the popped string is the one at the
			// new position.
			String string = ((String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601]);
			// When popIntArgs returns non-null, the last character is dropped; a popped "abc"
			// becomes "ab" before the handler is built.
			if (Counter.popIntArgs(string, state, (byte) 50) != null)
				string = string.substring(0, string.length() - 1);
			widget.cameraPathEndHandler = ClientStateController.buildScriptArgs(string, state, -510773058);
			// Set only after the handler is assigned, so an exception from buildScriptArgs leaves
			// the flag unchanged.
			widget.hasEventHandlers = true;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cj.nt(" + ')');
		}
	}

	public static final void sendChatMessage(String name, String message, short dummy) {
		try {
			OutgoingPacketQueue stream = client.currentConnection();
			OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type2, stream.cipher, 667920873);
			// Messages over 30 characters keep only their first 30; a 40-character message loses
			// its last 10 before its length is measured.
			if (message.length() > 30) {
				message = message.substring(0, 30);
			}

			// The leading byte is the sum of both encoded lengths, computed after truncation, so
			// it counts the shortened message.
			request.buffer.writeByte(QueuedInputListener.encodedStringLength(name, (byte) 68) + QueuedInputListener.encodedStringLength(message, (byte) -44), (byte) -40);
			// The message is written before the name, the reverse of the parameter order.
			request.buffer.writeCString(message, (byte) 16);
			request.buffer.writeCString(name, (byte) 16);
			stream.pushSegment(request, 1339174617);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cj.ma(" + ')');
		}
	}

	static final void applyIntOperation(ScriptState state, byte dummy) {
		try {
			// Reads the key from the int stack; the next statement readjusts the pointer and
			// writes checkPermission's result one slot below it.
			int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.lodges.checkPermission(value, (short) 758);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cj.atv(" + ')');
		}
	}

	public static void resetArrays(int size, byte dummy) {
		try {
			// poolLimit is set before the new array is made, so a negative size changes poolLimit
			// and then throws NegativeArraySizeException, which gets wrapped.
			PooledPointerEvent.poolLimit = size * -505421205;
			// The new array replaces the old pool, discarding any events it held.
			PooledPointerEvent.pool = new PooledPointerEvent[size];
			// callbackCounter is reset to zero together with the pool.
			CallbackQueue.callbackCounter = 0;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cj.ac(" + ')');
		}
	}
}
