/*
 * Checks that the news loader fetches news.ws for the selected game from the selected world's host
 * and splits the reply into entries of three lines. The world's host is played by a loopback
 * socket. The setup points the client's global world, environment and game at that socket, and the
 * teardown puts the saved values back. Each test must call startLoadingIfNeeded before answer,
 * because answer blocks in accept until the loader's thread connects.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * News on the login screen: NewsFetcher asks the selected world's host for news.ws of the running game
 * and keeps the reply as entries of three lines.
 */
public class NewsFetcherTest {
    /**
     * These hold the global values as they were before the test, so restore can put them back for
     * the tests that follow.
     */
    private FlagEnum environment;
    private ConnectionEndpoint target;
    private Product game;
    private ServerSocket server;

    @Before
    public void pointTheClientAtALocalWorld() throws Exception {
        environment = ConditionPair.flagEnum;
        target = SortedEntryList.currentTarget;
        game = client.currentProduct;
        // Port 0 lets the system choose a free port, and binding to loopback keeps the connection
        // on this machine.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Outside the live environment the news port is 7000 plus the world id, so the world picks the port.
        ConditionPair.flagEnum = FlagEnum.VALUE_0;
        // The world id is the port minus 7000, so 7000 plus the id leads back to the port: port
        // 50123 gives id 43123, and 7000 + 43123 = 50123.
        BoundingBox.setPendingRequest(server.getLocalPort() - 7000, MarkupText.localHost, (byte) 0);
        // Game id 3 shows up as game=3 in the request line that the first test checks.
        client.currentProduct = Product.getById(3);
    }

    @After
    public void restore() throws Exception {
        server.close();
        ConditionPair.flagEnum = environment;
        SortedEntryList.currentTarget = target;
        client.currentProduct = game;
    }

    @Test
    public void loadsTheEntriesOfTheRunningGame() throws Exception {
        NewsFetcher news = new NewsFetcher();
        // This call starts the load and returns false because nothing has loaded yet; once the
        // thread has parsed the reply, the same call returns true.
        assertFalse(news.startLoadingIfNeeded());
        String request = answer("First title\n1 Jan\nFirst text\nSecond title\n2 Jan\nSecond text\n");
        // The join is bounded, so a loader that hangs fails the assertions below instead of
        // blocking the run.
        news.thread.join(5000);

        assertEquals("GET /news.ws?game=3 HTTP/1.1", request);
        assertTrue(news.startLoadingIfNeeded());
        // Six lines make two entries, so index 1 is the second entry and index 2 lies past the
        // end.
        assertEquals("Second title", news.getNewsEntry(1).first);
        assertEquals("2 Jan", news.getNewsEntry(1).second);
        assertEquals("Second text", news.getNewsEntry(1).third);
        assertNull(news.getNewsEntry(2));
    }

    @Test
    public void aReplyThatIsNotWholeEntriesLoadsNothing() throws Exception {
        NewsFetcher news = new NewsFetcher();
        news.startLoadingIfNeeded();
        // Two lines are not a whole entry of three.
        answer("Title\nDate\n");
        news.thread.join(5000);

        // The thread has finished, so the false below comes from the rejected reply and not from a
        // load still running.
        assertFalse(news.thread.isAlive());
        assertFalse(news.startLoadingIfNeeded());
        assertNull(news.getNewsEntry(0));
    }

    /** Serves one HTTP request with the given body and returns its request line. */
    private String answer(String body) throws Exception {
        // If the loader never connects, accept fails with a timeout after 5000 ms.
        server.setSoTimeout(5000);
        try (Socket connection = server.accept()) {
            // ISO-8859-1 maps each byte to exactly one character.
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            // The headers end at the first empty line; the null check stops the loop if the peer
            // closes the stream early.
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                // the headers are not checked
            }
            OutputStream out = connection.getOutputStream();
            // The reply has no Content-Length, so the body ends when the try block closes the
            // socket.
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            return requestLine;
        }
    }
}
