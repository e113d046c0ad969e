/*
 * Opens a URL with fixed timeouts and wraps the result in a FetchedResource tied to a fetcher and
 * request entry; call and openStream take the same steps. On a failed connect, the stream passed
 * on is null and the fetcher's lastRequestTime is updated instead of an exception escaping. A
 * script operation pops a name, trims a prefix and pushes whether it is a valid URL. A shared
 * queue of reflection checks can be tested for a pending entry.
 */
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

public class UrlStreamTask implements Callable {
	ResourceFetcher fetcher;
	HttpGroupRequest entry;
	URL url;
	public static ArchiveCache archive;
	/** Pending reflection checks (ReflectionInfo), queued as the server asks and answered in order. */
	public static LinkedNodeList reflectionChecks = new LinkedNodeList();

	UrlStreamTask(ResourceFetcher fetcher, URL url,
			HttpGroupRequest entry) {
		this.fetcher = fetcher;
		this.url = url;
		this.entry = entry;
	}

	@Override
	public Object call() throws Exception {
		URLConnection connection = url.openConnection();
		// Timeouts are in milliseconds: 10 seconds to connect, 60 seconds per read.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);
		boolean connected = true;
		try {
			connection.connect();
		} catch (IOException e) {
			// The failure is recorded on the shared fetcher, so later requests see the updated
			// time.
			fetcher.lastRequestTime = Clock.currentTimeAdjustedCopy()
					* 6111989735936581805L;
			connected = false;
		}
		return (new FetchedResource(fetcher, connected ? connection
				.getInputStream() : null, entry, url));
	}

	public Object openStream() throws Exception {
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(60000);
		boolean connected = true;
		try {
			connection.connect();
		} catch (IOException e) {
			fetcher.lastRequestTime = Clock.currentTimeAdjustedCopy()
					* 6111989735936581805L;
			connected = false;
		}
		return new FetchedResource(fetcher, connected ? connection
				.getInputStream() : null, entry, url);
	}

	static final void checkServerAddress(ScriptState state, int unused) {
		String name = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		// A name beginning with either tag loses its first seven characters before the check.
		if (name.startsWith(SpriteUpdateEncoder.formatImageTag(0, 1354910052))
				|| name.startsWith(SpriteUpdateEncoder.formatImageTag(1,
						1354910052)))
			name = name.substring(7);
		// Pushes 1 when isValidUrl accepts the name, otherwise 0.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (ItemIterator
				.isValidUrl(name, 1241736361) ? 1 : 0);
	}

	public static boolean hasPendingEntry(byte unused) {
		ReflectionInfo pending = (ReflectionInfo) reflectionChecks.getPrevious(-739597389);
		// A null from getPrevious means no check is waiting.
		if (pending == null)
			return false;
		return true;
	}
}
