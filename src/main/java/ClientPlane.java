/*
 * Pings a host in the background. A host name is resolved to an InetAddress, and a loop thread
 * repeatedly pings the first four address octets with a 10000 timeout, storing the encoded result
 * in pingResult for the getters. Setting a host clears the address and the result. pingOnce stores
 * its result only if the address has not changed meanwhile, and it checks this under the object
 * lock it shares with setHost. The loops run until stop clears running. The class also holds
 * static helpers for scripts, cache flushing and removing ambient sounds.
 */
import belrebex.ping.Ping;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ClientPlane implements Runnable {
    /**
     * Volatile because the ping thread reads it while setHost or setHostName replace it.
     */
    volatile InetAddress address;
    String hostName;
    /* Stored multiplied by an encoding constant; the getters decode it. */
    volatile long pingResult = -7784945460298571373L;
    /**
     * Volatile so that a stop call made on another thread ends the loop thread's while condition.
     */
    volatile boolean running = true;
    public static int counter = 0;

    long getPingValue() {
	return -6177590191281939611L * pingResult;
    }

    /**
     * Synchronized with the store in pingOnce, so a ping begun for the previous address cannot
     * overwrite the reset result. If resolution fails, address stays null and pings are skipped.
     */
    synchronized void setHost(String host, byte i) {
	hostName = host;
	address = null;
	pingResult = -7784945460298571373L;
	if (null != hostName) {
	    try {
		address = InetAddress.getByName(hostName);
	    } catch (UnknownHostException e) {
		/* empty */
	    }
	}
    }

    public void runLoopA() {
	while (running)
	    pingOnce((byte) 10);
    }

    ClientPlane() {
	/* empty */
    }

    @Override
    public void run() {
	while (running)
	    pingOnce((byte) 90);
    }

    void pingOnce(byte i) {
	// Reads the field once, so the null check, the ping and the later comparison all use the same
	// address even if it is replaced meanwhile.
	InetAddress target = address;
	if (target != null) {
	    try {
		byte[] octets = target.getAddress();
		long result = Ping.method936(octets[0], octets[1], octets[2], octets[3],
				   10000L) * 7784945460298571373L;
		synchronized (this) {
		    // Discards the result when the host was switched while the ping was running.
		    if (target == address)
			pingResult = result;
		}
	    } catch (Throwable throwable) {
		/* empty */
	    }
	}
	// Reached whether or not a ping ran, so every loop pass calls emitLongDigits(1000L).
	LinkedNode.emitLongDigits(1000L);
    }

    /**
     * Does the same reset as setHost but without the lock, so a ping already in flight may still
     * store a result for the old address.
     */
    void setHostName(String host) {
	hostName = host;
	address = null;
	pingResult = -7784945460298571373L;
	if (null != hostName) {
	    try {
		address = InetAddress.getByName(hostName);
	    } catch (UnknownHostException e) {
		/* empty */
	    }
	}
    }

    long getPingValueA() {
	return -6177590191281939611L * pingResult;
    }

    long getPingValueB() {
	return -6177590191281939611L * pingResult;
    }

    long getPingValueC(int i) {
	return -6177590191281939611L * pingResult;
    }

    void stop(int i) {
	running = false;
    }

    public void runLoopB() {
	while (running)
	    pingOnce((byte) -82);
    }

    public void runLoopC() {
	while (running)
	    pingOnce((byte) 89);
    }

    public void runLoopD() {
	while (running)
	    pingOnce((byte) -6);
    }

    /**
     * Unlike pingOnce, this reads the address field twice and stores the result without the lock
     * or the same-address check.
     */
    void pingOnceB() {
	if (address != null) {
	    try {
		byte[] octets = address.getAddress();
		pingResult = Ping.method936(octets[0], octets[1], octets[2], octets[3],
				   10000L) * 7784945460298571373L;
	    } catch (Throwable throwable) {
		/* empty */
	    }
	}
	LinkedNode.emitLongDigits(1000L);
    }

    void pingOnceC() {
	if (address != null) {
	    try {
		byte[] octets = address.getAddress();
		pingResult = Ping.method936(octets[0], octets[1], octets[2], octets[3],
				   10000L) * 7784945460298571373L;
	    } catch (Throwable throwable) {
		/* empty */
	    }
	}
	LinkedNode.emitLongDigits(1000L);
    }

    public static void flushCaches(int i) {
	ObjectDef.rasterCache.reset(1873171846);
	ObjectDef.modelCache.reset(1873171846);
	ObjectDef.frameCache.reset(1873171846);
	ObjectDef.modelInstanceCache.reset(1873171846);
    }

    static final void runObjectOp(ObjectDef context,
				  ScriptState state, byte i) {
	// Moves the pointer to take two adjacent operands: a one-based index and a value.
	state.intStackPointer -= -1814194914;
	int index
	    = (state.intStack
	       [(state.intStackPointer * 699208815)]) - 1;
	int value
	    = (state.intStack
	       [(state.intStackPointer * 699208815 + 1)]);
	// Only one-based indices 1 to 10 are accepted, and anything else throws. For example, an
	// operand of 3 becomes index 2.
	if (index >= 0 && index <= 9)
	    setObjectOp(context, index, value, state,
				       -1209544786);
	else
	    throw new RuntimeException();
    }

    /**
     * Sets op slot index (0 to 9 from runObjectOp, 10 from LocationAnimation.scriptSetLocationType)
     * of the definition to value. Not in the tree: what the slot is on the definition.
     */
    static final void setObjectOp(ObjectDef definition, int index, int value, ScriptState state, int dummy) {
	throw new IllegalStateException("ClientPlane.setObjectOp: which field of the definition the op slot sets is not in the tree");
    }

    static final void pushScreenAngle(ScriptState state, int i) {
	// Throws unless the scene type is routeMode and the renderer type is BORDERLESS, which are the
	// cases where the casts below are made.
	if (SceneLoader.renderer.getSceneType(157384601) != CameraControllerType.routeMode
	    || SceneLoader.renderer.getRendererType((short) -7699) != ScreenMode2.BORDERLESS)
	    throw new RuntimeException();
	PathRenderer positioner = ((PathRenderer)
				       SceneLoader.renderer.getControllerAlt(765278332));
	Vector3 position = positioner.getCurrentPosition((byte) 82);
	AnimationCameraFocus transform
	    = ((AnimationCameraFocus)
	       SceneLoader.renderer.getRenderer(36334566));
	Vector3 base
	    = transform.getBaseTransform(-2092374396);
	Vector3 sum = Vector3.obtainCopy(position);
	sum.subtract(base);
	// The angle is taken from the x and z components of position minus base.
	float f
	    = SourceListDefinition.angleOf(sum.x, sum.z,
				    2092940018);
	/* Radians to angle units in the range 0..16383. */
	state.intStack[((state.intStackPointer -= 907097457)
			   * 699208815) - 1]
	    = (int) (f * 2607.5945876176133) & 16383;
    }

    static int selectOffset(int i, int index, int unused) {
	// TYPE_1 and TYPE_3 read cornerBitsB and every other value reads cornerBitsA. index & 3 keeps
	// the index in 0..3, so index 5 selects entry 1.
	if (i == -1466713983 * LocShape.TYPE_1.typeId
	    || (-1466713983 * LocShape.TYPE_3.typeId
		== i))
	    return AnimatedLocationEntity.cornerBitsB[index & 3];
	return AnimatedLocationEntity.cornerBitsA[index & 3];
    }

    public static void removeObjectModel(int plane, int x, int y,
					 LocationDefinition definition, int unused) {
	// Walks locList with the previous-direction cursor and removes only the first node that
	// matches plane, position and definition.
	for (AmbientSound node
		 = (AmbientSound
		    ) (AmbientSound.locList.getPrevious(-739597389));
	     null != node;
	     node
		 = (AmbientSound
		    ) (AmbientSound.locList.advanceCursorPrev(-668565586))) {
	    // The node's start coordinates are compared with x and y shifted left by 9, so a step of 1
	    // in x equals 512 in startX.
	    if (plane == node.plane * 1598079981
		&& x << 9 == 418867299 * node.startX
		&& 1030630493 * node.startY == y << 9
		&& (node.locDefinition.definitionId * 1843835829
		    == 1843835829 * definition.definitionId)) {
		if (node.primaryChannel != null) {
		    // The sound channel is faded and released before its reference is dropped.
		    node.primaryChannel.beginMove(100, -1516325787);
		    IndexedCache.curveOwner.registerSprite(node.primaryChannel, (byte) 77);
		    node.primaryChannel = null;
		}
		// The loop ends at the first match, so any later matching entries stay in the list.
		node.unlink((byte) 16);
		break;
	    }
	}
    }
}
