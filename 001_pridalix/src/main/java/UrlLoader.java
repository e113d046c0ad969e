/*
 * Holds a URL together with a loaded flag and byte data that plain getters return. It also has
 * static helpers that drain the shared callback queue, store the server host on a SocketConnection
 * created on first use, and read one element of a definition's int array for a script.
 */
import java.net.URL;

public class UrlLoader {

  /**
   * loaded and data are volatile, so a thread polling the getters sees values written by another
   * thread.
   */
  volatile boolean loaded;

  URL url;

  volatile byte[] data;

  static String serverHost;

  public static int retryCount;

  boolean isLoaded() {
    return loaded;
  }

  boolean isLoaded(int dummy) {
    return loaded;
  }

  byte[] getData(int dummy) {
    return data;
  }

  byte[] getData() {
    return data;
  }

  boolean isLoadedChecked() {
    return loaded;
  }

  byte[] getDataChecked() {
    return data;
  }

  UrlLoader(URL url) {
    this.url = url;
  }

  public static void flushCallbacks(byte dummy) {
    // The queue's monitor is held for the whole drain, so other code synchronizing on it waits
    // until every polled callback has been recycled.
    synchronized(ClientEventSync.queue) {
      while(true) {
        QueuedCallback callback = (QueuedCallback)ClientEventSync.queue.poll();
        if(callback == null) {
          return;
        }
        callback.recycleAt(1910180970);
      }
    }
  }

  public static void setServerHost(String serverHost, int unusedInt, byte unusedByte) {
    // Creates the connection on first use, so the host can be stored before any connection exists.
    if(SortedEntryList.currentTarget == null) {
      SortedEntryList.currentTarget = new SocketConnection();
    }

    SortedEntryList.currentTarget.serverIP = serverHost;
  }

  static final void pushIntArrayElement(ScriptState state, short dummy) {
    state.intStackPointer -= -240519989;
    int archive = state.intStack[699208815 * state.intStackPointer];
    int group = state.intStack[699208815 * state.intStackPointer + 1];
    int file = state.intStack[state.intStackPointer * 699208815 + 2];
    int key = state.intStack[699208815 * state.intStackPointer + 3];
    int index = state.intStack[699208815 * state.intStackPointer + 4];
    // Five ints come from the script stack. A file of -1, a definition whose group or archive type
    // differs from the given ones, a null value array, or an index outside that array each throw
    // RuntimeException instead of pushing a value.
    if(file == -1) {
      throw new RuntimeException();
    } else {
      ClientFlags2 flags = DefinitionRegistry.definitions.get(file, -570185595);
      if(group != flags.groupType) {
        throw new RuntimeException();
      } else if(flags.archiveType != archive) {
        throw new RuntimeException();
      } else {
        int[] configData = flags.getValues(key, 1633677567);
        if(index >= 0 && configData != null && configData.length > index) {
          state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = configData[index];
        } else {
          throw new RuntimeException();
        }
      }
    }
  }
}
