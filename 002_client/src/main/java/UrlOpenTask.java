/*
 * Opens a URL with a 10-second connect timeout and a 60-second read timeout, and wraps the stream
 * in a FetchedResource for the owning ResourceFetcher. call() and openStream() take the same
 * steps. If connecting fails, they record a time on the owner and pass a null stream. A script
 * handler checks whether a string is a valid address, and isConnected reports whether any session
 * is registered.
 */
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

public class UrlOpenTask implements Callable {

    ResourceFetcher owner;
    HttpGroupRequest request;
    URL url;

    @Override
    public Object call() throws Exception {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(60000);
        boolean connected = true;
        try {
            connection.connect();
        } catch (IOException ex) {
            // The failure time is stored on the shared owner, and connected is set to false so the
            // resource gets null instead of a stream from the failed connection.
            owner.lastRequestTime = Clock.currentTimeAdjusted() * 6111989735936581805L;
            connected = false;
        }
        return new FetchedResource(owner, connected ? connection.getInputStream() : null, request, url);
    }

    UrlOpenTask(ResourceFetcher owner, URL url, HttpGroupRequest request) {
        this.owner = owner;
        this.url = url;
        this.request = request;
    }

    /**
     * Same steps as call(), but callable directly without an executor.
     */
    public Object openStream() throws Exception {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(60000);
        boolean connected = true;
        try {
            connection.connect();
        } catch (IOException ex) {
            owner.lastRequestTime = Clock.currentTimeAdjusted() * 6111989735936581805L;
            connected = false;
        }
        return new FetchedResource(owner, connected ? connection.getInputStream() : null, request, url);
    }

    public static ArchiveCache archive;

    static final void stripUrlScheme(ScriptState state, int dummy) {
        // Pops the top string off the script object stack.
        String url = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        if (url.startsWith(SpriteUpdateEncoder.formatImageTag(0, 1354910052)) || url.startsWith(SpriteUpdateEncoder.formatImageTag(1, 1354910052))) {
            // The seven leading characters are dropped only when the string starts with either
            // tag.
            url = url.substring(7);
        }
        // Pushes 1 if the remaining string is a valid address, otherwise 0.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ErrorReporter.isValidAddress(url, 1241736361) ? 1 : 0;
    }

    public static boolean isConnected(byte dummy) {
        // Returns true when the registry's first session entry is non-null.
        if ((SessionNode) SessionRegistry.sessions.peekFirst(-739597389) == null) {
            return false;
        }
        return true;
    }
}
