/**
 * The selected server.
 */
public class ServerList {
	static ConnectionEndpoint selected;
}
