/*
 * Resolves the host name of one IPv4 address built from a packed int, either on the calling thread
 * or through run() on another thread, and publishes the result through a volatile field. Static
 * helpers beside it work on a ScriptState int stack, the renderer, the client connection, a cache
 * and strings.
 */
import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostNameResolver implements Runnable {

	InetAddress address;

	/**
	 * Volatile so that a name written by run() on another thread is visible to getHostName; it
	 * stays null until a resolve call finishes.
	 */
	volatile String hostName;


	public void resolveHostName() {
		this.hostName = this.address.getHostName();
	}

	public String getHostName(int dummy) {
		return this.hostName;
	}

	HostNameResolver(int i) throws UnknownHostException {
		this.address = InetAddress.getByAddress(new byte[]{
				(byte) (i >> 24 & 0xFF),
				(byte) (i >> 16 & 0xFF),
				(byte) (i >> 8 & 0xFF),
				(byte) (i & 0xFF)
		});
	}

	@Override
	public void run() {
		this.hostName = this.address.getHostName();
	}

	public void refreshHostName() {
		this.hostName = this.address.getHostName();
	}

	public void reloadHostName() {
		this.hostName = this.address.getHostName();
	}

	public void updateHostName() {
		this.hostName = this.address.getHostName();
	}

	static final void runBooleanCheck(ScriptState state, int dummy) {
		state.intStackPointer -= -1814194914;
		// Reads two ints at the lowered stack pointer: an id, and a flag that is true only when
		// the second int is 1. A false result from setFlagById is raised as an exception.
		if (!ScriptState.setFlagById(state.intStack[699208815 * state.intStackPointer], 1 == state.intStack[state.intStackPointer * 699208815 + 1], (byte) -20)) {
			throw new RuntimeException();
		}
	}


	static final void setFloatOption(ScriptState state, int dummy) {
		state.intStackPointer -= -1814194914;
		int id = state.intStack[699208815 * state.intStackPointer];
		float value = AngleMath.angleToRadiansWrapped(state.intStack[1 + state.intStackPointer * 699208815]);
		TransformEffect sub = SceneLoader.renderer.getEffectB(id, (byte) 12);
		if (sub == null) {
			throw new RuntimeException("");
		} else if (!(sub instanceof RotationEffect)) {
			throw new RuntimeException("");
		} else {
			((RotationEffect) sub).setAlphaWithFlag(value, -534855628);
		}
	}

	static void sendOption(int i, boolean sendToServer, int dummy) {
		// When true, i is written into a type108 packet made with the connection's cipher and
		// queued on the connection; when false, i is dispatched as a local control event instead.
		if (sendToServer) {
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type108, client.connection.cipher, 1306705909);
			packet.buffer.writeIntAlt(i, -431732171);
			client.connection.pushSegment(packet, 79102999);
		} else {
			EventDispatcher.dispatchControlEvent(ControlEvent.controlEvent, i, -1, 1976745509);
		}
	}


	public static void toggleState(int i, int dummy) {
		CacheEntryNode entry = (CacheEntryNode) SpotAnimationManager.spotAnimationCache.takeByKey(i);
		if (null != entry) {
			entry.paused = !entry.paused;
			entry.parentCache.togglePauseAndNotify(entry.paused, -1187426761);
		}
	}


	static final void pushCoordinates(ScriptState state, int i) {
		if (SceneLoader.renderer.getSceneType(157384601) != CameraControllerType.routeMode) {
			throw new RuntimeException();
		} else {
			PathRenderer sub = (PathRenderer) SceneLoader.renderer.getControllerAlt(765278332);
			// Each value is stored only after the pointer moves, and & 0x3fff keeps the scaled
			// value in 0..16383 even when the product is negative.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (sub.getHeadingRadians(65280) * 2607.5945876176133) & 0x3fff;
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (sub.getYaw((short) 16383) * 2607.5945876176133) & 0x3fff;
		}
	}


	static final String replaceAll(String text, String search, String replacement, int dummy) {
		int index = text.indexOf(search);
		while (-1 != index) {
			// The search resumes after the inserted text, so a replacement is never rescanned:
			// "aXbX" with X replaced by YY gives "aYYbYY".
			text = text.substring(0, index) + replacement + text.substring(search.length() + index);
			index = text.indexOf(search, index + replacement.length());
		}
		return text;
	}
}
