/*
 * Runnable that keeps pinging one resolved host and stores the result in the volatile latency
 * field. setHost or setHostAddress resolves a name and resets latency, and the run and loop
 * methods call a ping method until stop clears running. latency holds each result multiplied by
 * one constant, and the getters read it back multiplied by another. pingOnce and setHost lock the
 * object, so a result for a replaced host is dropped. The class also holds static script and scene
 * helpers that use it in no way.
 */
import belrebex.ping.Ping;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Pinger implements Runnable {
	volatile InetAddress address;
	String host;
	/**
	 * Holds the same constant that setHost and setHostAddress restore when the host changes.
	 */
	volatile long latency = -7784945460298571373L;
	/**
	 * Volatile so that stop, called from another thread, ends whichever loop is running.
	 */
	volatile boolean running = true;
	public static int instanceCount;
	
	long getLatency() {
		return -6177590191281939611L * latency;
	}
	
	/**
	 * Synchronized with pingOnce's block, so a ping already running for the old address cannot
	 * store its result after this reset. A name that fails to resolve leaves address null, and
	 * later pings are skipped.
	 */
	synchronized void setHost(String name, byte unused) {
		host = name;
		address = null;
		latency = -7784945460298571373L;
		if(host != null) {
			try {
				address = InetAddress.getByName(host);
			}
			catch(UnknownHostException unknownhostexception) {
			}
		}
	}
	public void pingLoop() {
		while(running) {
			pingOnce((byte)10);
		}
	}
	
	Pinger() {
	}

	@Override
	public void run() {
		while(running) {
			pingOnce((byte)90);
		}
	}

	void pingOnce(byte unused) {
		// Snapshots the volatile field so the identity check below compares against the address
		// that was pinged.
		InetAddress target = this.address;
		if(target != null) {
			try {
				// Only the first four address bytes are passed, as for an IPv4 address, with
				// 10000L as the timeout argument. A failed ping lands in the empty catch and
				// leaves the previous latency. A result for a host replaced meanwhile is dropped.
				byte[] address = target.getAddress();
				long result = Ping.method936(address[0], address[1], address[2], address[3], 10000L) * 7784945460298571373L;
				synchronized(this) {
					if(target == this.address)
						latency = result;
				}
			}
			catch(Throwable throwable) {
			}
		}
		// Runs after every attempt, including when no address is set, so the loop never spins
		// without making this call.
		LinkedNode.queueLongValue(1000L);
	}


	/**
	 * Same reset and resolution as setHost, without taking the object lock.
	 */
	void setHostAddress(String name) {
		host = name;
		address = null;
		latency = -7784945460298571373L;
		if(host != null) {
			try {
				address = InetAddress.getByName(host);
			} catch (UnknownHostException unknownhostexception) {
			}
		}
	}

	/**
	 * Same computation as getLatency.
	 */
	long getLatencyValue() {
		return latency * -6177590191281939611L;
	}

	long getLatencyMillis() {
		return latency * -6177590191281939611L;
	}

	long getLatencyAt(int unused) {
		return latency * -6177590191281939611L;
	}

	/**
	 * The loops see the flag only between calls, so a ping in progress finishes first.
	 */
	void stop(int unused) {
		running = false;
	}

	public void pollLoop() {
		while(running) {
			pingOnce((byte)-82);
		}
	}

	public void pollLoop2() {
		while(running) {
			pingOnce((byte)89);
		}
	}

	public void pollLoop3() {
		while(running) {
			pingOnce((byte)-6);
		}
	}

	/**
	 * Reads this.address directly and stores latency without pingOnce's host-change check. If the
	 * field turns null between the test and getAddress, the exception is swallowed by the catch.
	 */
	void pingOnce2() {
		if(address != null) {
			try {
				byte[] address = this.address.getAddress();
				latency = Ping.method936(address[0], address[1], address[2], address[3], 10000L) * 7784945460298571373L;
			}
			catch(Throwable throwable) {
			}
		}
		LinkedNode.queueLongValue(1000L);
	}

	void pingOnce3() {
		if(address != null) {
			try {
				byte[] address = this.address.getAddress();
				latency = Ping.method936(address[0], address[1], address[2], address[3], 10000L) * 7784945460298571373L;
			}
			catch(Throwable throwable) {
			}
		}
		LinkedNode.queueLongValue(1000L);
	}

	/**
	 * Clears four ObjectDef caches in turn, so entries are rebuilt on next access.
	 */
	public static void resetCaches(int unused) {
		ObjectDef.primaryCache.clear(1873171846);
		ObjectDef.secondaryCache.clear(1873171846);
		ObjectDef.tertiaryCache.clear(1873171846);
		ObjectDef.auxiliaryCache.clear(1873171846);
	}
	
	/**
	 * Reads two ints, a 1-based index and a value. The index must map to 0 to 9, otherwise the
	 * call throws.
	 */
	static final void executeSceneOp(ObjectDef objectDefinition, ScriptState scriptState, byte unused) {
		scriptState.intStackPointer -= -1814194914;
		int i = scriptState.intStack[scriptState.intStackPointer * 699208815] - 1;
		int param = scriptState.intStack[1 + scriptState.intStackPointer * 699208815];
		if(i >= 0 && i <= 9) {
			EntryStore.setEntry(objectDefinition, i, param, scriptState, -1209544786);
		}
		else {
			throw new RuntimeException();
		}
	}
	
	/**
	 * Requires the camera in its default mode and state, otherwise it throws. It takes the vector
	 * from the target origin to the camera position, gets an angle from its x and z parts, and
	 * masks the scaled angle with 16383, so the pushed value is in 0 to 16383.
	 */
	static final void pushAngleBetween(ScriptState scriptState, int unused) {
		if(DisplayModes.camera.getMode(157384601) == ChannelMode2.defaultMode && DisplayModes.camera.getState((short)-7699) == ConnectionState2.defaultState) {
			Vector3 position = ((PositionSource)DisplayModes.camera.getPositionSource(765278332)).getPosition((byte) 82);
			Vector3 origin = ((TargetSource)DisplayModes.camera.getTargetSource(36334566)).getOrigin(-2092374396);
			Vector3 delta = Vector3.obtainCopy(position);
			delta.subtract(origin);
			float f = SourceListDefinition.angleOf(delta.x, delta.z, 2092940018);
			scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = (int)(f * 2607.5945876176133) & 16383;
		}
		else {
			throw new RuntimeException();
		}
	}

	/**
	 * rotation & 3 picks one of four entries; for example, rotation 5 gives index 1. The alternate
	 * table is used only for the primary and secondary object types.
	 */
	static int getOrientationOffset(int type, int rotation, int unused) {
		if(type != -1466713983 * ObjectType.primaryType.value && -1466713983 * ObjectType.secondaryType.value != type) {
			return SceneEntityBase.rotationOffsets[rotation & 3];
		}
		return SceneEntityBase.alternateRotationOffsets[rotation & 3];
	}

	/**
	 * Tile coordinates are shifted left by 9 before comparing with the node's start position; for
	 * example, x 3 becomes 1536. Only the first match is removed, and its sound emitter is faded
	 * and detached before the node is unlinked.
	 */
	public static void removeMatchingObject(int plane, int x, int y, LocationDefinition definition, int unused) {
		for(SceneObjectNode node = (SceneObjectNode) SceneObjectNode.activeNodes.peekFirst(-739597389); node != null; node = (SceneObjectNode) SceneObjectNode.activeNodes.peekNext(-668565586)) {
			if(plane == node.plane * 1598079981 && x << 9 == 418867299 * node.startX && node.startY * 1030630493 == y << 9 && node.definition.modelCacheKey * 1843835829 == 1843835829 * definition.definitionId) {
				if(null != node.soundEmitter) {
					node.soundEmitter.fadeOut(100, -1516325787);
					SpriteDrawer.mixer.detach(node.soundEmitter, (byte) 77);
					node.soundEmitter = null;
				}
				node.unlink((byte) 16);
				break;
			}
		}
	}
}
