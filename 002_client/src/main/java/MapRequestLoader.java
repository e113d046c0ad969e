/*
 * Builds HTTP map-tile requests against a configurable host and port, submits each one to a
 * two-thread pool and returns a handle the caller can watch. A shared in-flight counter, an
 * enabled flag and a time window after lastRequestTime decide whether a request goes out; a
 * refused request returns null rather than throwing. The counter is raised when a task is
 * submitted and lowered through the decrementInFlight methods, so submitted work must call one of
 * them before isBusy can turn false again. Static helpers for script stacks, entity recolouring
 * and location markers sit alongside.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Integer fields are stored scrambled by constant multipliers.
public class MapRequestLoader {

    static final int THREAD_COUNT = 2;
    /**
     * Kept multiplied like the other scrambled ints; requestTile decodes it with a second
     * multiplier when building the URL, so every write must use the same encoding as the setters.
     */
    int port;
    int mapRevision;
    static final int MAX_IN_FLIGHT = 10;
    /**
     * Volatile so isBusy on a caller thread sees changes made from pool threads; it is compared
     * against the limit only after decoding.
     */
    volatile int inFlightCount = 0;
    static final int RETRY_DELAY = 10000;
    /**
     * Tasks beyond the two workers wait in the pool's queue; isBusy caps how many are submitted.
     */
    ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);
    long lastRequestTime;
    String host;
    static final int READ_TIMEOUT = 10000;
    static final int IDLE_TIMEOUT = 60000;
    /**
     * Starts false, so only the (255,255) request can go out until setEnabled(true) is called.
     */
    boolean enabled = false;

    public void setHostAndPort(String host, int port, byte padding) {
        this.host = host;
        this.port = port * 1801860947;
    }

    public MapRequestLoader(String host, int port, int mapRevision) {
        this.host = host;
        this.port = port * 1801860947;
        this.mapRevision = mapRevision * -1665020439;
    }

    /**
     * The padding argument is ignored; each decrement variant undoes exactly one increment made by
     * a requestTile call.
     */
    void decrementInFlight(int padding) {
        inFlightCount -= 2088442761;
    }

    public void shutdownExecutor(int padding) {
        // After shutdown the pool rejects further submissions, so requestTile should not be
        // reached afterwards; tasks already queued still run.
        executor.shutdown();
    }

    /**
     * Checks run in a fixed order: negative coordinates throw, then busy, then disabled, then the
     * time window, each of the last three returning null. Example: x=3, y=7, checksum=12,
     * version=2 gives the path "/ms?m=<decoded revision>&a=3&g=7&c=12&v=2".
     */
    HttpGroupRequest requestTile(int x, int y, byte priority, boolean authoritative, int checksum, int version, byte padding) {
        if (x >= 0 && y >= 0) {
            if (isBusy(-390063112)) {
                return null;
            } else {
                // Tile (255,255) is the one request allowed while disabled, and it sends a
                // time-based value instead of checksum and version, so successive such requests
                // differ in their query.
                boolean skipLocalGen = 255 == x && y == 255;
                if (!enabled && !skipLocalGen) {
                    return null;
                } else if (lastRequestTime * 5676720405960917797L + 10000L >= Clock.currentTimeAdjusted()) {
                    return null;
                } else {
                    Object query = null;
                    if (skipLocalGen) {
                        query = "&cb=" + Clock.currentTimeAdjusted();
                    } else {
                        query = "&c=" + checksum + "&v=" + version;
                    }
                    URL url;
                    try {
                        url = new URL("http", host, port * 188556507, "/ms?m=" + mapRevision * -307242407 + "&a=" + x + "&g=" + y + (String)query);
                    } catch (MalformedURLException e) {
                        return null;
                    }
                    HttpGroupRequest req = new HttpGroupRequest(priority);
                    req.urgent = authoritative;
                    // Raised before submit so a concurrent isBusy already counts this request even
                    // if its task has not started.
                    inFlightCount += 2088442761;
                    req.setFuture(executor.submit(new UrlOpenTask(this, url, req)), 65536);
                    return req;
                }
            }
        } else {
            throw new RuntimeException(x + "," + y);
        }
    }

    /**
     * Shortcut for the (255,255) request with priority 0, marked urgent, with zero checksum and
     * version.
     */
    HttpGroupRequest requestTileDefault(byte padding) {
        return requestTile(255, 255, (byte) 0, true, 0, 0, (byte) 1);
    }

    /**
     * Decodes the counter and reports busy once MAX_IN_FLIGHT (10) requests are outstanding.
     */
    boolean isBusy() {
        return 2115488441 * inFlightCount >= 10;
    }

    void setEnabled(boolean enabled, int padding) {
        this.enabled = enabled;
    }

    public void setHostAndPort2(String host, int port) {
        this.host = host;
        this.port = port * 1801860947;
    }

    void decrementInFlight() {
        inFlightCount -= 2088442761;
    }

    public void setHostAndPort3(String host, int port) {
        this.host = host;
        this.port = port * 1801860947;
    }

    boolean isBusy(int padding) {
        return 2115488441 * inFlightCount >= 10;
    }

    boolean isBusy2() {
        return 2115488441 * inFlightCount >= 10;
    }

    boolean isBusy3() {
        return 2115488441 * inFlightCount >= 10;
    }

    HttpGroupRequest requestTileDefault() {
        return requestTile(255, 255, (byte) 0, true, 0, 0, (byte) 1);
    }

    HttpGroupRequest requestTile(int x, int y, byte priority, boolean authoritative, int checksum, int version) {
        if (x >= 0 && y >= 0) {
            if (isBusy(-668398307)) {
                return null;
            } else {
                boolean skipLocalGen = 255 == x && y == 255;
                if (!enabled && !skipLocalGen) {
                    return null;
                } else if (this.lastRequestTime * 5676720405960917797L + 10000L >= Clock.currentTimeAdjusted()) {
                    return null;
                } else {
                    Object query = null;
                    if (skipLocalGen) {
                        query = "&cb=" + Clock.currentTimeAdjusted();
                    } else {
                        query = "&c=" + checksum + "&v=" + version;
                    }
                    URL url;
                    try {
                        url = new URL("http", host, port * 188556507, "/ms?m=" + mapRevision * -307242407 + "&a=" + x + "&g=" + y + (String)query);
                    } catch (MalformedURLException e) {
                        return null;
                    }
                    HttpGroupRequest req = new HttpGroupRequest(priority);
                    req.urgent = authoritative;
                    inFlightCount += 2088442761;
                    req.setFuture(executor.submit(new UrlOpenTask(this, url, req)), 65536);
                    return req;
                }
            }
        } else {
            throw new RuntimeException(x + "," + y);
        }
    }

    /**
     * Same checks, query layout and counter handling as requestTile.
     */
    HttpGroupRequest requestTile2(int x, int y, byte priority, boolean authoritative, int checksum, int version) {
        if (x >= 0 && y >= 0) {
            if (isBusy(-531296219)) {
                return null;
            } else {
                boolean skipLocalGen = 255 == x && y == 255;
                if (!enabled && !skipLocalGen) {
                    return null;
                } else if (this.lastRequestTime * 5676720405960917797L + 10000L >= Clock.currentTimeAdjusted()) {
                    return null;
                } else {
                    Object query = null;
                    if (skipLocalGen) {
                        query = "&cb=" + Clock.currentTimeAdjusted();
                    } else {
                        query = "&c=" + checksum + "&v=" + version;
                    }
                    URL url;
                    try {
                        url = new URL("http", host, port * 188556507, "/ms?m=" + mapRevision * -307242407 + "&a=" + x + "&g=" + y + (String)query);
                    } catch (MalformedURLException e) {
                        return null;
                    }
                    HttpGroupRequest req = new HttpGroupRequest(priority);
                    req.urgent = authoritative;
                    inFlightCount += 2088442761;
                    req.setFuture(executor.submit(new UrlOpenTask(this, url, req)), 65536);
                    return req;
                }
            }
        } else {
            throw new RuntimeException(x + "," + y);
        }
    }

    public void setHostAndPort4(String host, int port) {
        this.host = host;
        this.port = port * 1801860947;
    }

    public void shutdownExecutor() {
        executor.shutdown();
    }

    void decrementInFlight2() {
        inFlightCount -= 2088442761;
    }

    void decrementInFlight3() {
        inFlightCount -= 2088442761;
    }

    void decrementInFlight4() {
        inFlightCount -= 2088442761;
    }

    void decrementInFlight5() {
        inFlightCount -= 2088442761;
    }

    public void shutdownExecutor2() {
        executor.shutdown();
    }

    HttpGroupRequest requestTile3(int x, int y, byte priority, boolean authoritative, int checksum, int version) {
        if (x >= 0 && y >= 0) {
            if (isBusy(-1084808390)) {
                return null;
            } else {
                boolean skipLocalGen = 255 == x && y == 255;
                if (!enabled && !skipLocalGen) {
                    return null;
                } else if (this.lastRequestTime * 5676720405960917797L + 10000L >= Clock.currentTimeAdjusted()) {
                    return null;
                } else {
                    Object query = null;
                    if (skipLocalGen) {
                        query = "&cb=" + Clock.currentTimeAdjusted();
                    } else {
                        query = "&c=" + checksum + "&v=" + version;
                    }
                    URL url;
                    try {
                        url = new URL("http", host, port * 188556507, "/ms?m=" + mapRevision * -307242407 + "&a=" + x + "&g=" + y + (String)query);
                    } catch (MalformedURLException e) {
                        return null;
                    }
                    HttpGroupRequest req = new HttpGroupRequest(priority);
                    req.urgent = authoritative;
                    inFlightCount += 2088442761;
                    req.setFuture(executor.submit(new UrlOpenTask(this, url, req)), 65536);
                    return req;
                }
            }
        } else {
            throw new RuntimeException(x + "," + y);
        }
    }

    public void shutdownExecutor3() {
        executor.shutdown();
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setEnabled2(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Moves the scrambled stack pointer first, then writes 0 into the slot just below its decoded
     * value.
     */
    static final void pushZero(ScriptState state, int padding) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
    }

    /**
     * All four colour slots get the same colour before the recolour is applied.
     */
    public static void fillColorBlock(ColoredSceneEntity block, int color, int z, int padding) {
        int[] colors = new int[4];
        Arrays.fill(colors, 0, colors.length, color);
        EntityRecolor.apply(block, colors, z, false, (byte) -82);
    }

    /**
     * Reuses an existing marker for the same plane, tile and type, or creates one; either way the
     * marker takes the new values and is marked dirty.
     */
    public static void updateLocationMarker(int plane, int tileX, int tileY, int type, int owner, int health, int team, int padding) {
        LocationChange marker = null;
        // Walks dynamicEffects from its previous end, so if several entries match, the one met
        // first in that direction is updated.
        for (LocationChange entry = (LocationChange) LocationChange.dynamicEffects.getPrevious(-739597389); entry != null; entry = (LocationChange) LocationChange.dynamicEffects.advanceCursorPrev(-188234955)) {
            if (entry.plane * -301775349 == plane && tileX == -2064093633 * entry.tileX && tileY == entry.tileY * 829451813 && entry.type * 1271074141 == type) {
                marker = entry;
                break;
            }
        }
        if (null == marker) {
            marker = new LocationChange();
            marker.plane = plane * 1513264547;
            marker.type = -179589387 * type;
            marker.tileX = tileX * -823623233;
            marker.tileY = 235929005 * tileY;
            // Sprite info is refreshed only for tiles inside the world map's size; out-of-range
            // markers are still appended to the list.
            if (tileX >= 0 && tileY >= 0 && tileX < client.worldMap.getSizeX((byte) -14) && tileY < client.worldMap.getSizeY(1746022398)) {
                OffsetPlacement.refreshSpriteInfo(marker, (byte) 57);
            }
            LocationChange.dynamicEffects.linkLast(marker, -1690298460);
        }
        // owner, health and team are stored in destX, destY and delay, encoded like the other
        // fields.
        marker.destX = 154883209 * owner;
        marker.destY = 1946671981 * health;
        marker.delay = team * -487948135;
        marker.dirty = true;
        // Clearing removed revives a marker that had been flagged removed but was still in the
        // list.
        marker.removed = false;
    }
}
