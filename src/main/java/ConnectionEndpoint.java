/*
 * Opens sockets to a server endpoint, choosing between two stored ports and between a direct
 * java.net.Socket and one obtained from ServerConnector.forServer. The flags usePrimaryPort and
 * useProxy select the port and the route. The mode-cycling methods step those flags through a
 * fixed cycle, and every socket and port method reads them when called, so cycling between
 * attempts changes the next port and route. Endpoints compare equal by world id and host only. Two
 * static script helpers also live here.
 */
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Holds a host, a world id and two encoded ports, plus the two flags that choose which port is
 * used and whether the connection goes through ServerConnector.forServer.
 */
public class ConnectionEndpoint {
    boolean useProxy;
   public int worldId;
   /**
    * Holds a stored value, not a port number: every reader multiplies it by 1176954997, and
    * primaryPort by 1476910279, to get the port handed to the socket.
    * RunLevel.updateAnchorPositions overwrites both fields from worldId.
    */
   public int secondaryPort = 479414242;
   public int primaryPort = 726005613;
   boolean usePrimaryPort = true;
   public String host;
   static int pendingCount;
    static int lastIndex;

    // Cycles: primary port, secondary port, primary port via proxy.
    public void rotateConnectionMode(int second) {
	// From the constructor's state (primary, direct), one call gives (secondary, direct), the next
	// (primary, proxy), then (primary, direct) again. Any state with usePrimaryPort false goes
	// straight to (primary, proxy), whatever useProxy held.
	if (!usePrimaryPort) {
	    usePrimaryPort = true;
	    useProxy = true;
	} else if (useProxy)
	    useProxy = false;
	else
	    usePrimaryPort = false;
    }
    
    /**
     * The host is resolved on each call with InetAddress.getByName, which throws
     * UnknownHostException, an IOException, when it cannot be resolved. The proxy path hands the
     * host string to ServerConnector unresolved.
     */
    public Socket openSocket(int second) throws IOException {
	if (!useProxy)
	    return new Socket(InetAddress.getByName(host), usePrimaryPort ? primaryPort * 1476910279 : secondaryPort * 1176954997);
	return (ServerConnector.forServer(host, usePrimaryPort ? primaryPort * 1476910279 : secondaryPort * 1176954997).openSocket());
    }
    
    public void cycleConnectionMode() {
	if (!usePrimaryPort) {
	    usePrimaryPort = true;
	    useProxy = true;
	} else if (useProxy)
	    useProxy = false;
	else
	    usePrimaryPort = false;
    }
    
    // Port fields are stored multiplied by an encoding constant.
    public int getPort() {
	if (usePrimaryPort) {
	    return primaryPort * 1476910279;
	}
	return secondaryPort * 1176954997;
    }
    
    public ConnectionEndpoint() {
	useProxy = false;
    }

    public Socket connectSocket() throws IOException {
	if (!useProxy)
	    return new Socket(InetAddress.getByName(host), usePrimaryPort ? primaryPort * 1476910279 : secondaryPort * 1176954997);
	return (ServerConnector.forServer(host, usePrimaryPort ? primaryPort * 1476910279 : secondaryPort * 1176954997).openSocket());
    }

    public Socket createSocket() throws IOException {
	if (!useProxy)
	    return new Socket(InetAddress.getByName(host), usePrimaryPort ? primaryPort * 1476910279 : secondaryPort * 1176954997);
	return (ServerConnector.forServer(host, usePrimaryPort ? primaryPort * 1476910279 : secondaryPort * 1176954997).openSocket());
    }

    public Socket establishSocket() throws IOException {
	if (!useProxy)
	    return new Socket(InetAddress.getByName(host), usePrimaryPort ? primaryPort * 1476910279 : secondaryPort * 1176954997);
	return (ServerConnector.forServer(host, usePrimaryPort ? primaryPort * 1476910279 : secondaryPort * 1176954997).openSocket());
    }

    public int getPortForIndex(int index) {
	if (usePrimaryPort) {
	    return primaryPort * 1476910279;
	}
	return secondaryPort * 1176954997;
    }

    public boolean isSameEndpointWithFlag(ConnectionEndpoint connectionEndpoint, byte second) {
	if (null == connectionEndpoint) {
	    return false;
	}
	// Both worldIds are multiplied by the same odd constant, and multiplying by an odd number is
	// one-to-one on 32-bit ints, so the products match exactly when the worldIds do. Ports and
	// flags are not compared, and a null host on this side throws NullPointerException.
	return 319091691 * connectionEndpoint.worldId == worldId * 319091691 && host.equals(connectionEndpoint.host);
    }

    public void toggleConnectionMode() {
	if (!usePrimaryPort) {
	    usePrimaryPort = true;
	    useProxy = true;
	} else if (useProxy)
	    useProxy = false;
	else
	    usePrimaryPort = false;
    }


    public int getPortCurrent() {
	if (usePrimaryPort) {
	    return primaryPort * 1476910279;
	}
	return secondaryPort * 1176954997;
    }

    public boolean isSameEndpoint(ConnectionEndpoint other) {
	if (null == other) {
	    return false;
	}
	return 319091691 * other.worldId == worldId * 319091691 && host.equals(other.host);
    }

    static void sendStringPacket(int header, String content, int second) {
	// The entry is marked as changed before its text is set.
	KindEntry packet = KindEntry.getOrCreate(3, header);
	packet.markDirty();
	packet.text = content;
    }

    static final void popTrimmedString(ObjectDef objectDef, FrameSet frameSet, ScriptState state, int second) {
	String string = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
	if (Counter.popIntArgs(string, state, (byte) 116) != null)
	    string = string.substring(0, string.length() - 1);
	objectDef.dataObjects28 = ClientStateController.buildScriptArgs(string, state, -81599862);
	objectDef.hasEventHandlers = true;
    }
}
