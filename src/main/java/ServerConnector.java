/*
 * Holds a target host and port for opening sockets. forServer always builds a ProxyConnection with
 * them, and connectDirect opens a plain socket to that host and port.
 */
import java.io.IOException;
import java.net.Socket;

public abstract class ServerConnector {
	String serverIP;
	int serverPort;

	public abstract Socket openSocket() throws IOException;
	public abstract Socket openSecureSocket() throws IOException;
	public abstract Socket openTunnelSocket() throws IOException;

	public static ServerConnector forServer(String host, int port) {
		ProxyConnection proxy = new ProxyConnection();
		proxy.serverIP = host;
		proxy.serverPort = port;
		return proxy;
	}

	ServerConnector() {
	}

	Socket connectDirect() throws IOException {
		return new Socket(serverIP, serverPort);
	}
}
