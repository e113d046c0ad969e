import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.util.List;

/**
 * The connector ServerConnector.forServer builds: it connects through each proxy the system's
 * ProxySelector names for the stored host (java.net does the proxy handshake), then directly.
 */
public class ProxyConnection extends ServerConnector {

	ProxyConnection() {
	}

	@Override
	public Socket openSocket() throws IOException {
		ProxySelector selector = ProxySelector.getDefault();
		if (selector != null) {
			List<Proxy> proxies = selector.select(URI.create("socket://" + serverIP + ":" + serverPort));
			for (Proxy proxy : proxies) {
				if (proxy.type() == Proxy.Type.DIRECT) {
					continue;
				}
				try {
					Socket socket = new Socket(proxy);
					socket.connect(new InetSocketAddress(serverIP, serverPort));
					return socket;
				} catch (IOException | IllegalArgumentException ex) {
					// Try the next proxy, then the direct connection.
				}
			}
		}
		return connectDirect();
	}

	/** No caller tells the secure or tunnel connection apart from the plain one. */
	@Override
	public Socket openSecureSocket() throws IOException {
		return openSocket();
	}

	@Override
	public Socket openTunnelSocket() throws IOException {
		return openSocket();
	}
}
