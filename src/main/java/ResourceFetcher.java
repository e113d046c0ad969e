/*
 * Sends HTTP requests for archive groups on a two-thread pool and tracks how many are in flight.
 * Each request method first checks the ids, then returns null in three cases: the in-flight count
 * has reached ten, the fetcher is disabled and this is not the 255/255 index request, or the clock
 * has not yet passed lastRequestTime by more than 10000. Otherwise it builds an /ms query URL,
 * raises the count and submits a UrlStreamTask that is given this fetcher and the returned
 * HttpGroupRequest. Each decrement method lowers the count by the same step a submit adds, so one
 * such call balances one started request.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ResourceFetcher {
   int mode;
   long lastRequestTime;
   int port;
   static final int CONNECT_TIMEOUT_MS = 10000;
   ExecutorService executorService;
   static final int MAX_ACTIVE_REQUESTS = 10;
   String serverIP;
   /**
    * The number of requests submitted and not yet released; every request method compares it with
    * MAX_ACTIVE_REQUESTS before doing anything else.
    */
   volatile int activeRequests;
   static final int IDLE_TIMEOUT_MS = 60000;
   static final int REQUEST_COOLDOWN_MS = 10000;
   /**
    * While this is false, only the 255/255 index request can be sent.
    */
   boolean enabled;
   static final int THREAD_POOL_SIZE = 2;

   /**
    * setServer, setHost, setServerAddress and setServerEndpoint all replace the host and port used
    * by later request URLs; requests already submitted keep the URL they were built with.
    */
   public void setServer(String serverIP, int port) {
      this.serverIP = serverIP;
      this.port = port * 1801860947;
   }

   /**
    * The mode given here becomes the m parameter of every request URL.
    */
   public ResourceFetcher(String serverIP, int port, int mode) {
      this.enabled = false;
      this.executorService = Executors.newFixedThreadPool(2);
      this.activeRequests = 0;
      this.serverIP = serverIP;
      this.port = port * 1801860947;
      this.mode = mode * -1665020439;
   }

   public void close() {
      this.executorService.shutdown();
   }

   public void setHost(String serverIP, int port) {
      this.serverIP = serverIP;
      this.port = 1801860947 * port;
   }

   void decrementCount() {
      this.activeRequests -= 2088442761;
   }

   /**
    * Negative ids throw, with both ids in the message. Every refusal for load, enabled state or
    * timing returns null instead, and then nothing was sent and the counter is unchanged.
    */
   HttpGroupRequest requestFile(int archiveId, int groupId, byte padding, boolean urgent, int checksum, int version, byte guard) {
      if (archiveId >= 0 && groupId >= 0) {
         if (this.isAtCapacityWithArg(-390063112)) {
            return null;
         } else {
            // 255/255 is the index request: it skips the enabled check and carries a cb timestamp,
            // so repeated index URLs differ as the clock moves. Other groups send their checksum
            // and version instead.
            boolean isIndexRequest = 255 == archiveId && groupId == 255;
            if (!this.enabled && !isIndexRequest) {
               return null;
            } else if (this.lastRequestTime * 5676720405960917797L + 10000L >= Clock.currentTimeAdjustedCopy()) {
               return null;
            } else {
               URL url = null;
               String query;
               if (isIndexRequest) {
                  query = "&cb=" + Clock.currentTimeAdjustedCopy();
               } else {
                  query = "&c=" + checksum + "&v=" + version;
               }

               try {
                  url = new URL("http", this.serverIP, this.port * 188556507, "/ms?m=" + this.mode * -307242407 + "&a=" + archiveId + "&g=" + groupId + query);
               } catch (MalformedURLException e) {
                  // A URL that cannot be built returns null before the counter is raised, so no
                  // slot is taken.
                  return null;
               }

               HttpGroupRequest request = new HttpGroupRequest(padding);
               request.urgent = urgent;
               // The count rises before the task is submitted, so the capacity check sees this
               // request at once.
               this.activeRequests += 2088442761;
               Future future = this.executorService.submit(new UrlStreamTask(this, url, request));
               // The Future is stored on the returned request, tying the caller's handle to the
               // running task.
               request.setFuture(future, 65536);
               return request;
            }
         }
      } else {
         throw new RuntimeException(archiveId + "," + groupId);
      }
   }

   void releaseSlotAfterTask() {
      this.activeRequests -= 2088442761;
   }

   void decrementActive() {
      this.activeRequests -= 2088442761;
   }

   public void setServerAddress(String serverIP, int port) {
      this.serverIP = serverIP;
      this.port = 1801860947 * port;
   }

   /**
    * setEnabled, setEnabledFlag and setAvailable each only assign enabled; the change applies from
    * the next request call.
    */
   void setEnabled(boolean enabled, int guard) {
      this.enabled = enabled;
   }

   void completeRequest() {
      this.activeRequests -= 2088442761;
   }

   /**
    * Uses the same checks, URL layout and submission as requestFile; requestPageSized and
    * requestPageAlt repeat them too.
    */
   HttpGroupRequest requestPageBasic(int archiveId, int groupId, byte padding, boolean urgent, int checksum, int version) {
      if (archiveId >= 0 && groupId >= 0) {
         if (this.isAtCapacityWithArg(-668398307)) {
            return null;
         } else {
            boolean isIndexRequest = 255 == archiveId && groupId == 255;
            if (!this.enabled && !isIndexRequest) {
               return null;
            } else if (this.lastRequestTime * 5676720405960917797L + 10000L >= Clock.currentTimeAdjustedCopy()) {
               return null;
            } else {
               URL url = null;
               String query;
               if (isIndexRequest) {
                  query = "&cb=" + Clock.currentTimeAdjustedCopy();
               } else {
                  query = "&c=" + checksum + "&v=" + version;
               }

               try {
                  url = new URL("http", this.serverIP, this.port * 188556507, "/ms?m=" + this.mode * -307242407 + "&a=" + archiveId + "&g=" + groupId + query);
               } catch (MalformedURLException e) {
                  return null;
               }

               HttpGroupRequest request = new HttpGroupRequest(padding);
               request.urgent = urgent;
               this.activeRequests += 2088442761;
               Future future = this.executorService.submit(new UrlStreamTask(this, url, request));
               request.setFuture(future, 65536);
               return request;
            }
         }
      } else {
         throw new RuntimeException(archiveId + "," + groupId);
      }
   }

   /**
    * close, stop, shutdown and shutdownExecutor all call shutdown on the pool: tasks already
    * submitted still run, but later submits from the request methods are rejected.
    */
   public void stop() {
      this.executorService.shutdown();
   }

   public void shutdown() {
      this.executorService.shutdown();
   }

   /**
    * isSaturated, isAtCapacity, isAtCapacityWithArg and hasNoFreeSlots give the same answer: true
    * once ten or more requests are counted.
    */
   boolean isSaturated() {
      return this.activeRequests * 2115488441 >= MAX_ACTIVE_REQUESTS;
   }

   public void shutdownExecutor(int guard) {
      this.executorService.shutdown();
   }

   public void setServerEndpoint(String serverIP, int port) {
      this.serverIP = serverIP;
      this.port = 1801860947 * port;
   }

   HttpGroupRequest requestPageSized(int archiveId, int groupId, byte padding, boolean urgent, int checksum, int version) {
      if (archiveId >= 0 && groupId >= 0) {
         if (this.isAtCapacityWithArg(-531296219)) {
            return null;
         } else {
            boolean isIndexRequest = 255 == archiveId && groupId == 255;
            if (!this.enabled && !isIndexRequest) {
               return null;
            } else if (this.lastRequestTime * 5676720405960917797L + 10000L >= Clock.currentTimeAdjustedCopy()) {
               return null;
            } else {
               URL url = null;
               String query;
               if (isIndexRequest) {
                  query = "&cb=" + Clock.currentTimeAdjustedCopy();
               } else {
                  query = "&c=" + checksum + "&v=" + version;
               }

               try {
                  url = new URL("http", this.serverIP, this.port * 188556507, "/ms?m=" + this.mode * -307242407 + "&a=" + archiveId + "&g=" + groupId + query);
               } catch (MalformedURLException e) {
                  return null;
               }

               HttpGroupRequest request = new HttpGroupRequest(padding);
               request.urgent = urgent;
               this.activeRequests += 2088442761;
               Future future = this.executorService.submit(new UrlStreamTask(this, url, request));
               request.setFuture(future, 65536);
               return request;
            }
         }
      } else {
         throw new RuntimeException(archiveId + "," + groupId);
      }
   }

   void releaseSlot(int guard) {
      this.activeRequests -= 2088442761;
   }

   void setEnabledFlag(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * Asks for the 255/255 index group as urgent. The zero checksum and version never reach the
    * URL, because index requests send cb instead.
    */
   HttpGroupRequest requestDefault(byte guard) {
      return this.requestFile(255, 255, (byte)0, true, 0, 0, (byte)1);
   }

   void setAvailable(boolean enabled) {
      this.enabled = enabled;
   }

   void onRequestDone() {
      this.activeRequests -= 2088442761;
   }

   HttpGroupRequest requestDefaultFile() {
      return this.requestFile(255, 255, (byte)0, true, 0, 0, (byte)1);
   }

   boolean isAtCapacity() {
      return this.activeRequests * 2115488441 >= MAX_ACTIVE_REQUESTS;
   }

   HttpGroupRequest requestPageAlt(int archiveId, int groupId, byte padding, boolean urgent, int checksum, int version) {
      if (archiveId >= 0 && groupId >= 0) {
         if (this.isAtCapacityWithArg(-1084808390)) {
            return null;
         } else {
            boolean isIndexRequest = 255 == archiveId && groupId == 255;
            if (!this.enabled && !isIndexRequest) {
               return null;
            } else if (this.lastRequestTime * 5676720405960917797L + 10000L >= Clock.currentTimeAdjustedCopy()) {
               return null;
            } else {
               URL url = null;
               String query;
               if (isIndexRequest) {
                  query = "&cb=" + Clock.currentTimeAdjustedCopy();
               } else {
                  query = "&c=" + checksum + "&v=" + version;
               }

               try {
                  url = new URL("http", this.serverIP, this.port * 188556507, "/ms?m=" + this.mode * -307242407 + "&a=" + archiveId + "&g=" + groupId + query);
               } catch (MalformedURLException e) {
                  return null;
               }

               HttpGroupRequest request = new HttpGroupRequest(padding);
               request.urgent = urgent;
               this.activeRequests += 2088442761;
               Future future = this.executorService.submit(new UrlStreamTask(this, url, request));
               request.setFuture(future, 65536);
               return request;
            }
         }
      } else {
         throw new RuntimeException(archiveId + "," + groupId);
      }
   }

   boolean isAtCapacityWithArg(int guard) {
      return this.activeRequests * 2115488441 >= MAX_ACTIVE_REQUESTS;
   }

   boolean hasNoFreeSlots() {
      return this.activeRequests * 2115488441 >= MAX_ACTIVE_REQUESTS;
   }

   static final void pushZero(ScriptState state, int guard) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
   }

   /**
    * The same tint fills all four entries of the array passed to client.setAnimation.
    */
   public static void setActorTint(ActorBase actor, int tint, int duration, int guard) {
      int[] tints = new int[4];
      Arrays.fill(tints, 0, tints.length, tint);
      client.setAnimation(actor, tints, duration, false);
   }

   /**
    * Plane, x, y and kind identify a marker, and the last three values are applied to whichever
    * marker is found or created.
    */
   public static void setTileMarker(int plane, int x, int y, int kind, int primaryValue, int secondaryValue, int tertiaryValue, int guard) {
      TemporaryLoc marker = null;

      // Reuse an existing marker with the same plane, position and kind
      for(TemporaryLoc candidate = (TemporaryLoc)TemporaryLoc.temporaryLocs.getPrevious(-739597389); candidate != null; candidate = (TemporaryLoc)TemporaryLoc.temporaryLocs.advanceCursorPrev(-188234955)) {
         if (candidate.plane * -301775349 == plane && x == -2064093633 * candidate.x && y == candidate.y * 829451813 && candidate.type * 1271074141 == kind) {
            marker = candidate;
            break;
         }
      }

      // A new marker calls refreshSpriteInfo only when x and y lie inside the world map's tile
      // size, but it is linked into temporaryLocs either way.
      if (marker == null) {
         marker = new TemporaryLoc();
         marker.plane = plane * 1513264547;
         marker.type = -179589387 * kind;
         marker.x = x * -823623233;
         marker.y = 235929005 * y;
         if (x >= 0 && y >= 0 && x < client.worldMap.getWidthTiles((byte)-14) && y < client.worldMap.getHeightTiles(1746022398)) {
            OffsetPlacement.refreshSpriteInfo(marker, (byte)57);
         }

         TemporaryLoc.temporaryLocs.linkLast(marker, -1690298460);
      }

      // These fields are overwritten on both paths. Setting dirty while clearing removed also
      // brings back a marker that had been flagged as removed.
      marker.rotation = 154883209 * primaryValue;
      marker.shape = 1946671981 * secondaryValue;
      marker.newPlane = tertiaryValue * -487948135;
      marker.dirty = true;
      marker.removed = false;
   }
}
