import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;

/** The connection the update server and the login open: ServerConnector.forServer, then openSocket. */
public class ServerConnectorTest {

    @Test
    public void opensAConnectionToTheServerAndFailsWhenNothingListens() throws Exception {
        int port;
        try (ServerSocket server = new ServerSocket(0)) {
            port = server.getLocalPort();
            try (Socket client = ServerConnector.forServer("localhost", port).openSocket();
                    Socket accepted = server.accept()) {
                client.getOutputStream().write(15);
                assertEquals(15, accepted.getInputStream().read());
            }
        }

        try {
            ServerConnector.forServer("localhost", port).openSocket().close();
            throw new AssertionError("connected although the server is closed");
        } catch (IOException expected) {
            // A refused connection reaches the caller as an IOException.
        }
    }
}
