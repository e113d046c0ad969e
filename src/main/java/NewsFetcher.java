/*
 * Fetches a news feed over HTTP from the current target host and splits its lines into
 * StringTriple entries, three lines per entry. run does this on a background thread that
 * startLoadingIfNeeded or isLoadedAfterStart creates on first call; callers then poll the volatile
 * loaded flag until it turns true. The loadNews methods repeat the same fetch on the calling
 * thread. The getters return an entry by index or null, so they can be called before or after
 * loading ends.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class NewsFetcher implements Runnable {
    /**
     * Once this is non-null the start methods never create another thread.
     */
    Thread thread;
    /**
     * Stays null until a response with a line count divisible by three has been parsed.
     */
    StringTriple[] newsEntries;
    /**
     * Volatile so that a polling thread sees the value written at the end of run.
     */
    volatile boolean loaded;
    public static QueueNode cachedNode;
    static int instanceCount;

    /**
     * Non-blocking poll: starts the fetch thread on the first call and returns whether loading has
     * finished.
     */
    boolean startLoadingIfNeeded() {
        if(loaded) {
            return true;
        } else {
            if(thread == null) {
                thread = new Thread(this);
                thread.start();
            }
            return loaded;
        }
    }

    @Override
    public void run() {
        try {
            // Port 80 when the flag enum is VALUE_4, else 7000 plus the target world id; the
            // request goes to the current target host with the product id as the game parameter.
            int port = FlagEnum.VALUE_4 == ConditionPair.flagEnum ? 80 : 7000 + SortedEntryList.currentTarget.worldId * 319091691;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + SortedEntryList.currentTarget.host + ":" + port + "/news.ws?game=" + client.currentProduct.id * -630495941).openStream())));

            ArrayList lines = new ArrayList();
            try {
                String line = reader.readLine();

                // Reads every line up to the end of the stream; the finally block closes the
                // reader even when a read fails.
                for(; null != line; line = reader.readLine()) {
                    lines.add(line);
                }
            } finally {
                reader.close();
            }

            String[] parts = new String[lines.size()];
            lines.toArray(parts);
            // every entry is made of three consecutive lines
            if(parts.length % 3 != 0) {
                // Returns before loaded is set, so loaded stays false and the polling methods keep
                // reporting that loading has not finished.
                return;
            }

            newsEntries = new StringTriple[parts.length / 3];

            for(int i = 0; i < parts.length; i += 3) {
                newsEntries[i / 3] = new StringTriple(parts[i], parts[1 + i], parts[i + 2]);
            }
        } catch (IOException e) {
            ;
        }

        loaded = true;
    }

    /**
     * Same start-and-poll steps as startLoadingIfNeeded.
     */
    boolean isLoadedAfterStart(short unused) {
        if(loaded) {
            return true;
        } else {
            if(thread == null) {
                thread = new Thread(this);
                thread.start();
            }

            return loaded;
        }
    }

    /**
     * Returns null when nothing is loaded or the index is outside 0 to length - 1, instead of
     * throwing.
     */
    StringTriple getNewsEntry(int index) {
        if(null != newsEntries && index >= 0 && index < newsEntries.length) {
            return newsEntries[index];
        } else {
            return null;
        }
    }

    NewsFetcher() {
    }

    /**
     * Runs the same fetch and parse as run, but on the calling thread, blocking until the whole
     * response has been read.
     */
    public void loadNewsFeed() {
        try {
            int port = FlagEnum.VALUE_4 == ConditionPair.flagEnum ? 80 : 7000 + SortedEntryList.currentTarget.worldId * 319091691;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + SortedEntryList.currentTarget.host + ":" + port + "/news.ws?game=" + client.currentProduct.id * -630495941).openStream())));

            ArrayList lines = new ArrayList();
            try {
                String line = reader.readLine();

                for(; null != line; line = reader.readLine()) {
                    lines.add(line);
                }
            } finally {
                reader.close();
            }

            String[] parts = new String[lines.size()];
            lines.toArray(parts);
            if(parts.length % 3 != 0) {
                return;
            }

            newsEntries = new StringTriple[parts.length / 3];

            for(int i = 0; i < parts.length; i += 3) {
                newsEntries[i / 3] = new StringTriple(parts[i], parts[1 + i], parts[i + 2]);
            }
        } catch (IOException e) {
            ;
        }

        loaded = true;
    }

    /**
     * Same blocking fetch as loadNewsFeed.
     */
    public void loadNewsList() {
        try {
            int port = FlagEnum.VALUE_4 == ConditionPair.flagEnum ? 80 : 7000 + SortedEntryList.currentTarget.worldId * 319091691;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + SortedEntryList.currentTarget.host + ":" + port + "/news.ws?game=" + client.currentProduct.id * -630495941).openStream())));

            ArrayList lines = new ArrayList();
            try {
                String line = reader.readLine();

                for(; null != line; line = reader.readLine()) {
                    lines.add(line);
                }
            } finally {
                reader.close();
            }

            String[] parts = new String[lines.size()];
            lines.toArray(parts);
            if(parts.length % 3 != 0) {
                return;
            }

            newsEntries = new StringTriple[parts.length / 3];

            for(int i = 0; i < parts.length; i += 3) {
                newsEntries[i / 3] = new StringTriple(parts[i], parts[1 + i], parts[i + 2]);
            }
        } catch (IOException e) {
            ;
        }

        loaded = true;
    }

    /**
     * Same blocking fetch as loadNewsFeed.
     */
    public void loadNewsData() {
        try {
            int port = FlagEnum.VALUE_4 == ConditionPair.flagEnum ? 80 : 7000 + SortedEntryList.currentTarget.worldId * 319091691;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + SortedEntryList.currentTarget.host + ":" + port + "/news.ws?game=" + client.currentProduct.id * -630495941).openStream())));

            ArrayList lines = new ArrayList();
            try {
                String line = reader.readLine();

                for(; null != line; line = reader.readLine()) {
                    lines.add(line);
                }
            } finally {
                reader.close();
            }

            String[] parts = new String[lines.size()];
            lines.toArray(parts);
            if(parts.length % 3 != 0) {
                return;
            }

            newsEntries = new StringTriple[parts.length / 3];

            for(int i = 0; i < parts.length; i += 3) {
                newsEntries[i / 3] = new StringTriple(parts[i], parts[1 + i], parts[i + 2]);
            }
        } catch (IOException e) {
            ;
        }

        loaded = true;
    }

    /**
     * Same bounds-checked lookup as getNewsEntry.
     */
    StringTriple getNewsEntryAt(int index) {
        if(null != newsEntries && index >= 0 && index < newsEntries.length) {
            return newsEntries[index];
        } else {
            return null;
        }
    }

    /**
     * Same bounds-checked lookup as getNewsEntry.
     */
    StringTriple getNewsEntryChecked(int index, byte unused) {
        if(null != newsEntries && index >= 0 && index < newsEntries.length) {
            return newsEntries[index];
        } else {
            return null;
        }
    }

    /**
     * Same blocking fetch as loadNewsFeed.
     */
    public void loadNewsBatch() {
        try {
            int port = FlagEnum.VALUE_4 == ConditionPair.flagEnum ? 80 : 7000 + SortedEntryList.currentTarget.worldId * 319091691;
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + SortedEntryList.currentTarget.host + ":" + port + "/news.ws?game=" + client.currentProduct.id * -630495941).openStream())));

            ArrayList lines = new ArrayList();
            try {
                String line = reader.readLine();

                for(; null != line; line = reader.readLine()) {
                    lines.add(line);
                }
            } finally {
                reader.close();
            }

            String[] parts = new String[lines.size()];
            lines.toArray(parts);
            if(parts.length % 3 != 0) {
                return;
            }

            newsEntries = new StringTriple[parts.length / 3];

            for(int i = 0; i < parts.length; i += 3) {
                newsEntries[i / 3] = new StringTriple(parts[i], parts[1 + i], parts[i + 2]);
            }
        } catch (IOException e) {
            ;
        }

        loaded = true;
    }

    static final void dispatchScriptCommand(ScriptState state, byte unused) {
        // A paused state reads from altCursor, otherwise from cursor; the chosen cursor's current
        // object and frame set go to popStringOperand with the state.
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        ConnectionBase.popStringOperand(cursor.currentObject, cursor.frameSet, state, (short)17060);
    }

    static final void setWidgetIntArray(ObjectDef widget, ScriptState state, int unused) {
        // Pops the value first and then the index, so the script must push the index before the
        // value; the index is one-based, e.g. 3 addresses slot 2.
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815] - 1;
        // Only widgets of model type 6 are accepted; any other type throws with an empty message
        // after both values have been popped.
        if(6 != widget.modelType * 2090878241) {
            throw new RuntimeException("");
        } else {
            Widget definition = AnimationLoader.npcTypes.get(-284821247 * widget.modelId, (byte)-90);
            // The scene model is created once from the definition and reused by later calls.
            if(null == widget.sceneModel) {
                widget.sceneModel = new SceneModelData(definition, true);
            }

            // A new uid goes into hash before the bounds check, so it changes even when the index
            // is rejected.
            widget.sceneModel.hash = ValueStreamDecoder.nextUid((byte)8) * -2390901465806505421L;
            // Bounds come from the definition's modelIds length; an out-of-range index throws with
            // the index as message, and an in-range write also passes the widget to
            // markVisibleWidget.
            if(index >= 0 && index < definition.modelIds.length) {
                widget.sceneModel.vertexLabels[index] = value;
                SlotTable.markVisibleWidget(widget, -1090345730);
            } else {
                throw new RuntimeException("" + index);
            }
        }
    }
}
