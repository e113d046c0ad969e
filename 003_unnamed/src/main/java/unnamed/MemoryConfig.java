/*
 * Downloads news over HTTP from the active server's news.ws endpoint and groups every three
 * response lines into a NewsItem held in newsItems. startLoad and startLoadChecked start one
 * background thread that runs run(), which downloads and then sets the volatile loaded flag.
 * Callers keep calling those methods until they return true. The getters hand out items by index
 * and return null until a parse has filled the array. Two static helpers serve script frames: one
 * passes a frame's cursor to DialogUi, the other writes an int into a widget's model override.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class MemoryConfig implements Runnable {

	/**
	 * Null until a response whose line count is divisible by three has been parsed; each such
	 * parse assigns a fresh array and fills it.
	 */
	NewsItem[] newsItems;

	/**
	 * Volatile because run() sets it on the worker thread while startLoad reads it on the caller's
	 * thread.
	 */
	volatile boolean loaded;
	Thread worker;

	static int pollCount;
	public static DataSource dataSource;

	MemoryConfig() {
		try {
			return;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "he.<init>(" + ')');
		}
	}

	public void refreshNews() {
		try {
			// Port 80 when Environment.current equals ConditionPair.flagEnum; otherwise 7000 plus
			// the scaled world id of the active server.
			int port = Environment.current == ConditionPair.flagEnum ? 80 : 7000 + ServerConfig.active.worldId * 319091691;
			// The query carries the scaled id of the selected world; the reader is closed in
			// finally, even when readLine throws.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + ServerConfig.active.host + ":" + port + "/news.ws?game=" + client.worldSelection.id * -630495941).openStream())));

			ArrayList lines = new ArrayList();
			try {
				String line = reader.readLine();
				while (null != line) {
					lines.add(line);
					line = reader.readLine();
				}
			} finally {
				reader.close();
			}

			String[] ls = new String[lines.size()];
			lines.toArray(ls);
			// A line count that is not a multiple of three returns here before loaded is set, so
			// newsItems and loaded keep their values; 7 lines leave remainder 1.
			if (ls.length % 3 != 0) {
				return;
			}

			newsItems = new NewsItem[ls.length / 3];
			for (int i = 0; i < ls.length; i += 3) {
				newsItems[i / 3] = new NewsItem(ls[i], ls[i + 1], ls[i + 2]);
			}
		} catch (IOException e) {
		}
		// An IOException is swallowed and still reaches this line, so loaded becomes true while
		// newsItems may still be null.
		loaded = true;
	}

	/**
	 * Returns true at once when loaded; otherwise it starts the worker on the first call and
	 * returns the current flag.
	 */
	boolean startLoad() {
		while (true) {
			if (loaded) return true;

			if (worker == null) {
				worker = new Thread(this);
				worker.start();
			}

			return loaded;
		}
	}

	/**
	 * Performs the same download as refreshNews on the worker thread; a RuntimeException is
	 * wrapped by GameThread.wrap with the tag he.run.
	 */
	@Override
	public void run(){
		try {
			try {
				int port = Environment.current == ConditionPair.flagEnum ? 80 : 7000 + ServerConfig.active.worldId * 319091691;
				BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + ServerConfig.active.host + ":" + port + "/news.ws?game=" + client.worldSelection.id * -630495941).openStream())));

				ArrayList lines = new ArrayList();
				try {
					String line = reader.readLine();
					while (null != line) {
						lines.add(line);
						line = reader.readLine();
					}
				} finally {
					reader.close();
				}

				// every news item takes three lines of the response
				String[] ls = new String[lines.size()];
				lines.toArray(ls);
				if (ls.length % 3 != 0) {
					return;
				}

				newsItems = new NewsItem[ls.length / 3];
				for (int i = 0; i < ls.length; i += 3) {
					newsItems[i / 3] = new NewsItem(ls[i], ls[i + 1], ls[i + 2]);
				}
			} catch (IOException e) {
			}
			loaded = true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "he.run(" + ')');
		}
	}

	/**
	 * Same logic as startLoad, with RuntimeException wrapped under the tag he.c; the short
	 * argument is not read.
	 */
	boolean startLoadChecked(short s) {
		while (true) {
			try {
				if (loaded) return true;

				if (worker == null) {
					worker = new Thread(this);
					worker.start();
				}

				return loaded;
			} catch (RuntimeException e) {
				throw GameThread.wrap(e, "he.c(" + ')');
			}
		}
	}

	/**
	 * Null for a negative or too-large index and before any parse; with 3 items, index 3 yields
	 * null.
	 */
	NewsItem getNewsItem(int index) {
		if (null != newsItems && index >= 0 && index < newsItems.length) {
			return newsItems[index];
		} else return null;
	}

	NewsItem getNewsItemAt(int index) {
		if (null != newsItems && index >= 0 && index < newsItems.length) {
			return newsItems[index];
		} else return null;
	}

	NewsItem getNewsItemChecked(int index, byte b) {
		while (true) {
			try {
				if (null != newsItems && index >= 0 && index < newsItems.length) {
					return newsItems[index];
				} else return null;
			} catch (RuntimeException e) {
				throw GameThread.wrap(e, "he.y(" + ')');
			}
		}
	}

	/**
	 * Same download and parse as refreshNews on the calling thread, which blocks until the server
	 * answers or fails.
	 */
	public void reloadNews() {
		try {
			int port = Environment.current == ConditionPair.flagEnum ? 80 : 7000 + ServerConfig.active.worldId * 319091691;
			BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + ServerConfig.active.host + ":" + port + "/news.ws?game=" + client.worldSelection.id * -630495941).openStream())));

			ArrayList lines = new ArrayList();
			try {
				String line = reader.readLine();
				while (null != line) {
					lines.add(line);
					line = reader.readLine();
				}
			} finally {
				reader.close();
			}

			String[] ls = new String[lines.size()];
			lines.toArray(ls);
			if (ls.length % 3 != 0) {
				return;
			}

			newsItems = new NewsItem[ls.length / 3];
			for (int i = 0; i < ls.length; i += 3) {
				newsItems[i / 3] = new NewsItem(ls[i], ls[i + 1], ls[i + 2]);
			}
		} catch (IOException e) {
		}
		loaded = true;
	}

	public void fetchNews() {
		try {
			int port = Environment.current == ConditionPair.flagEnum ? 80 : 7000 + ServerConfig.active.worldId * 319091691;
			BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + ServerConfig.active.host + ":" + port + "/news.ws?game=" + client.worldSelection.id * -630495941).openStream())));

			ArrayList lines = new ArrayList();
			try {
				String line = reader.readLine();
				while (null != line) {
					lines.add(line);
					line = reader.readLine();
				}
			} finally {
				reader.close();
			}

			String[] ls = new String[lines.size()];
			lines.toArray(ls);
			if (ls.length % 3 != 0) {
				return;
			}

			newsItems = new NewsItem[ls.length / 3];
			for (int i = 0; i < ls.length; i += 3) {
				newsItems[i / 3] = new NewsItem(ls[i], ls[i + 1], ls[i + 2]);
			}
		} catch (IOException e) {
		}
		loaded = true;
	}

	public void downloadNews() {
		try {
			int port = Environment.current == ConditionPair.flagEnum ? 80 : 7000 + ServerConfig.active.worldId * 319091691;
			BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + ServerConfig.active.host + ":" + port + "/news.ws?game=" + client.worldSelection.id * -630495941).openStream())));

			ArrayList lines = new ArrayList();
			try {
				String line = reader.readLine();
				while (null != line) {
					lines.add(line);
					line = reader.readLine();
				}
			} finally {
				reader.close();
			}

			String[] ls = new String[lines.size()];
			lines.toArray(ls);
			if (ls.length % 3 != 0) {
				return;
			}

			newsItems = new NewsItem[ls.length / 3];
			for (int i = 0; i < ls.length; i += 3) {
				newsItems[i / 3] = new NewsItem(ls[i], ls[i + 1], ls[i + 2]);
			}
		} catch (IOException e) {
		}
		loaded = true;
	}

	/**
	 * Uses altCursor while the frame is paused and cursor otherwise.
	 */
	static final void updateWidget(ScriptState frame, byte mode) {
		while (true) {
			try {
				FrameCursor ct = frame.paused ? frame.altCursor : frame.cursor;
				DialogUi.invoke(ct.currentObject, ct.frameSet, frame, (short) 17060);
				return;
			} catch (RuntimeException e) {
				throw GameThread.wrap(e, "he.ls(" + ')');
			}
		}
	}

	/**
	 * Stores an int from the frame's stack into one slot of the widget's model override, creating
	 * the override from the object definition on first use.
	 */
	static final void storeStackInt(ObjectDef widget, ScriptState frame, int value) {
		while (true) {
			try {
				// Two reads from intStack, each after adjusting intStackPointer: the first gives
				// the value, the second minus one the slot, so a second read of 3 selects slot 2.
				int vdef = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
				int col = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815] - 1;
				// Only model type 6 is accepted; any other type throws with an empty message.
				if (6 == widget.modelType * 2090878241) {
					SceneObjectDef def = Definitions.objectLoader.load(widget.modelId * -284821247, (byte) -90);
					if (null == widget.modelOverride) {
						widget.modelOverride = new ModelOverride(def, true);
					}

					// The timestamp is refreshed before the index check, so it changes even when
					// the index is rejected.
					widget.modelOverride.timestamp = ScriptInstruction.currentTime((byte) 8) * -2390901465806505421L;
					// An index outside the definition's modelIds length throws with the index as
					// its message.
					if (col >= 0 && col < def.modelIds.length) {
						widget.modelOverride.overrides[col] = vdef;
						SlotTable.markVisibleWidget(widget, -1090345730);
						return;
					} else {
						throw new RuntimeException("" + col);
					}
				} else {
					throw new RuntimeException("");
				}
			} catch (RuntimeException e) {
				throw GameThread.wrap(e, "he.qb(" + ')');
			}
		}
	}

}
