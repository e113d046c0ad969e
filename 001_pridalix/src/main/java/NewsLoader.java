/*
 * Fetches a plain-text news feed over HTTP and stores it as an array of three-line items. isLoaded
 * starts one loader thread on its first call and afterwards only polls the volatile loaded flag.
 * run, and the fetch methods that repeat its body on the caller's thread, read every line, build
 * newsItems and then set loaded. The getters return null until newsItems exists, or for an index
 * outside it. Two static helpers run script operations that read widgets and integers from a
 * ScriptState.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class NewsLoader implements Runnable {

    /**
     * Created and started at most once, by the first isLoaded or isLoadedFlagged call that finds
     * it null; later calls never start a second fetch.
     */
    Thread loaderThread;
    /**
     * Null until a fetch parses a complete feed; each entry holds three consecutive response
     * lines, in order.
     */
    StringTriple[] newsItems;
    /**
     * Volatile so a polling thread sees the loader's write. Because newsItems is assigned before
     * loaded is set, a reader that sees true also sees the finished array.
     */
    volatile boolean loaded;
    public static LinkedNode sharedNode;
    static int loadCount;

    /**
     * Does not block: the first call that sees loaded false starts the loader thread and returns
     * whatever loaded holds at that instant, which is false unless the thread has already
     * finished, so callers keep polling.
     */
    boolean isLoaded() {
        if (loaded) {
            return true;
        } else {
            if (null == loaderThread) {
                loaderThread = new Thread(this);
                loaderThread.start();
            }

            return loaded;
        }
    }

    /**
     * Runs on loaderThread. An IOException while connecting or reading is swallowed and still ends
     * with loaded set to true and newsItems left null, so callers see a finished load with no
     * items; other runtime exceptions escape and leave loaded false.
     */
    public void run() {
        try {
            // Port 80 is used only when ConditionPair.flagEnum is exactly FlagEnum.VALUE_4; any
            // other value, null included, selects 443.
            int port = 80;
            if (FlagEnum.VALUE_4 != ConditionPair.flagEnum) {
                port = 443;
            }

            // The host comes from SortedEntryList.currentTarget, and the game query value is
            // client.activeScene.id times a fixed multiplier, so both must be set before the fetch
            // starts.
            String url = "http://" + SortedEntryList.currentTarget.host + ":" + port + "/news.ws?game=" + client.activeScene.id * -630495941;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL(url).openStream())));
            ArrayList lines = new ArrayList();
            try {
                // Lines are collected until readLine returns null at end of stream; the finally
                // block closes the reader even when a read throws.
                String line = reader.readLine();
                while (null != line) {
                    lines.add(line);
                    line = reader.readLine();
                }
            } finally {
                reader.close();
            }

            String[] newsLines = new String[lines.size()];
            lines.toArray(newsLines);
            // each news item spans three lines
            if (0 != newsLines.length % 3) {
                // With a line count that is not a multiple of three, e.g. 7 lines where 7 % 3 = 1,
                // the method returns before loaded is set, so isLoaded keeps returning false and
                // newsItems is left as it was.
                return;
            }

            newsItems = new StringTriple[newsLines.length / 3];
            for (int i = 0; i < newsLines.length; i += 3) {
                newsItems[i / 3] = new StringTriple(newsLines[i], newsLines[i + 1], newsLines[i + 2]);
            }
        } catch (IOException e) {
            ;
        }

        loaded = true;
    }

    /**
     * Same lazy start-and-poll as isLoaded; the short argument is not read.
     */
    boolean isLoadedFlagged(short dummy) {
        if (loaded) {
            return true;
        } else {
            if (null == loaderThread) {
                loaderThread = new Thread(this);
                loaderThread.start();
            }

            return loaded;
        }
    }

    /**
     * Returns null instead of throwing when nothing is loaded, or when index is negative or not
     * below the item count.
     */
    StringTriple getNewsItem(int index) {
        return null != newsItems && index >= 0 && index < newsItems.length ? newsItems[index] : null;
    }

    NewsLoader() {
    }

    /**
     * Same fetch, parse and flag steps as run, but on the calling thread, so it blocks until the
     * whole response is read; loaderThread is not touched.
     */
    public void fetchNews() {
        try {
            int port = 80;
            if (FlagEnum.VALUE_4 != ConditionPair.flagEnum) {
                port = 443;
            }

            String url = "http://" + SortedEntryList.currentTarget.host + ":" + port + "/news.ws?game=" + client.activeScene.id * -630495941;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL(url).openStream())));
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

            String[] newsLines = new String[lines.size()];
            lines.toArray(newsLines);
            if (0 != newsLines.length % 3) {
                return;
            }

            newsItems = new StringTriple[newsLines.length / 3];

            for (int i = 0; i < newsLines.length; i += 3) {
                newsItems[i / 3] = new StringTriple(newsLines[i], newsLines[i + 1], newsLines[i + 2]);
            }
        } catch (IOException e) {
            ;
        }

        loaded = true;
    }

    /**
     * Same blocking fetch as fetchNews, replacing newsItems and setting loaded on the caller's
     * thread.
     */
    public void fetchNewsAgain() {
        try {
            int port = 80;
            if (FlagEnum.VALUE_4 != ConditionPair.flagEnum) {
                port = 443;
            }

            String url = "http://" + SortedEntryList.currentTarget.host + ":" + port + "/news.ws?game=" + client.activeScene.id * -630495941;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL(url).openStream())));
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

            String[] newsLines = new String[lines.size()];
            lines.toArray(newsLines);
            if (0 != newsLines.length % 3) {
                return;
            }

            newsItems = new StringTriple[newsLines.length / 3];

            for (int i = 0; i < newsLines.length; i += 3) {
                newsItems[i / 3] = new StringTriple(newsLines[i], newsLines[i + 1], newsLines[i + 2]);
            }
        } catch (IOException e) {
            ;
        }

        loaded = true;
    }

    /**
     * Same blocking fetch as fetchNews, replacing newsItems and setting loaded on the caller's
     * thread.
     */
    public void fetchNewsRetry() {
        try {
            int port = 80;
            if (FlagEnum.VALUE_4 != ConditionPair.flagEnum) {
                port = 443;
            }

            String url = "http://" + SortedEntryList.currentTarget.host + ":" + port + "/news.ws?game=" + client.activeScene.id * -630495941;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL(url).openStream())));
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

            String[] newsLines = new String[lines.size()];
            lines.toArray(newsLines);
            if (0 != newsLines.length % 3) {
                return;
            }

            newsItems = new StringTriple[newsLines.length / 3];

            for (int i = 0; i < newsLines.length; i += 3) {
                newsItems[i / 3] = new StringTriple(newsLines[i], newsLines[i + 1], newsLines[i + 2]);
            }
        } catch (IOException e) {
            ;
        }

        loaded = true;
    }

    /**
     * Same bounds-checked lookup as getNewsItem.
     */
    StringTriple getNewsItemAlt(int index) {
        return null != newsItems && index >= 0 && index < newsItems.length ? newsItems[index] : null;
    }

    /**
     * Same bounds-checked lookup as getNewsItem; the byte argument is not read.
     */
    StringTriple getNewsItemAt(int index, byte dummy) {
        return null != newsItems && index >= 0 && index < newsItems.length ? newsItems[index] : null;
    }

    /**
     * Same blocking fetch as fetchNews, replacing newsItems and setting loaded on the caller's
     * thread.
     */
    public void fetchNewsOnce() {
        try {
            int port = 80;
            if (FlagEnum.VALUE_4 != ConditionPair.flagEnum) {
                port = 443;
            }

            String url = "http://" + SortedEntryList.currentTarget.host + ":" + port + "/news.ws?game=" + client.activeScene.id * -630495941;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL(url).openStream())));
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

            String[] newsLines = new String[lines.size()];
            lines.toArray(newsLines);
            if (0 != newsLines.length % 3) {
                return;
            }

            newsItems = new StringTriple[newsLines.length / 3];

            for (int i = 0; i < newsLines.length; i += 3) {
                newsItems[i / 3] = new StringTriple(newsLines[i], newsLines[i + 1], newsLines[i + 2]);
            }
        } catch (IOException e) {
            ;
        }

        loaded = true;
    }

    /**
     * Passes the chosen frame's current object and frame set, together with the state, to
     * ConnectionBase.popStringOperand.
     */
    static final void runWidgetScript(ScriptState state, byte dummy) {
        // paused selects which of the two cursors supplies the widget and frame set.
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        ObjectDef widget = frame.currentObject;
        FrameSet context = frame.frameSet;
        ConnectionBase.popStringOperand(widget, context, state, (short) 17060);
    }

    /**
     * Stores one script integer into the widget's scene model labels. The product of modelType and
     * its multiplier must equal 6, or the call throws.
     */
    static final void storeScriptArrayElement(ObjectDef widget, ScriptState state, int dummy) {
        // pops the value, then the one-based slot index
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815] - 1;
        // Both operands are already popped when this check throws, so a rejected call still leaves
        // the int stack two entries shorter.
        if (6 != widget.modelType * 2090878241) {
            throw new RuntimeException("");
        } else {
            // The slot looked up by the widget's modelId supplies both the initial scene model and
            // the bound for index.
            Widget slot = AnimationLoader.npcTypes.get(-284821247 * widget.modelId, (byte) -90);
            // The scene model is created only on the first store, from the slot with true; later
            // stores reuse the existing one.
            if (null == widget.sceneModel) {
                widget.sceneModel = new SceneModelData(slot, true);
            }

            // Stamped before the range check, so a store that throws still updates id.
            widget.sceneModel.hash = -2390901465806505421L * ValueStreamDecoder.nextUid((byte) 8);
            // The stack holds a one-based index, so a script value of 1 stores into vertexLabels[0]. The
            // range is checked against slot.modelIds, and an out-of-range index throws with the index
            // as the message.
            if (index >= 0 && index < slot.modelIds.length) {
                widget.sceneModel.vertexLabels[index] = value;
                // Only a successful store reaches SlotTable.markVisibleWidget; an out-of-range
                // index throws before it.
                SlotTable.markVisibleWidget(widget, -1090345730);
            } else {
                throw new RuntimeException("" + index);
            }
        }
    }
}
