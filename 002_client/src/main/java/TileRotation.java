/**
 * Maps a coordinate through one of four quarter-turn cases chosen by the low two bits of a
 * rotation value. It works over an 8-cell range, with results built from 7, and over a 4096-unit
 * range, with results built from 4095. Bounded variants also shift the result by an object's width
 * and height. Several methods compute identical mappings under different names. It also holds two
 * script-stack handlers and a cache reset.
 */
public class TileRotation {

 /**
  * Writes LoadStatus.loadCount times a fixed factor into the int stack when a pending target name
  * exists, and 0 when it is null.
  */
 static final void pushTargetValue(ScriptState state, byte dummy) {
        if (null != client.pendingTargetName)
            state.intStack[(state.intStackPointer -= 907097457)
                    * 699208815 - 1] = LoadStatus.loadCount * -933813925;
        else
            state.intStack[(state.intStackPointer -= 907097457)
                    * 699208815 - 1] = 0;
 }

 /**
  * Empties the SharedCache map, list and queue and zeroes its counter in one call.
  */
 public static void resetCaches(byte dummy) {
        SharedCache.cacheMap.clear();
        SharedCache.cacheList.clear(-2109693004);
        SharedCache.cacheQueue.clear((byte) 1);
        SharedCache.counter = 0;
 }

 static final void dispatchByIndex(ScriptState state, int dummy) {
        // The full packed value drives the widget lookup, not only its high part; an id below zero
        // shifts to a negative index and the array read throws.
        int packedId = (state.intStack[(state.intStackPointer -= -907097457
                ) * 699208815]);
        // the upper 16 bits of the packed id select the entry
        WidgetScriptRunner.run
                (WidgetLookup.getWidgetByPacked(packedId, 16627187),
                        EntryTable.entries[packedId >> 16], state,
                        -1634397665);
 }

 public static int rotateX8(int x, int y, int rot) {
        // rot & 3 keeps only the quarter-turn, so 5 acts as 1 and -1 acts as 3. Example with x=1,
        // y=3: rot 0 gives 3, 1 gives 6, 2 gives 4, 3 gives 1; inputs in 0..7 stay in 0..7.
        int wrap = rot & 3;
        return wrap == 0 ? y : wrap == 1 ? 7 - x : wrap == 2 ? 7 - y : x;
 }

 public static int rotateY8(int x, int y, int rot) {
        // rot 0 gives x, 1 gives y, 2 gives 7-x, 3 gives 7-y; with x=1, y=3, rot 2 gives 6.
        int wrap = rot & 3;
        return wrap == 0 ? x : wrap == 1 ? y : wrap == 2 ? 7 - x : 7 - y;
 }

 public static int rotateXMirror8(int x, int y, int rot) {
        // Same mapping as rotateX8 in all four cases.
        int wrap = rot & 3;
        return wrap == 0 ? y : wrap == 1 ? 7 - x : wrap == 2 ? 7 - y : x;
 }

 public static int rotateY4095(int x, int y, int rot) {
        // Same quarter-turn scheme over 0..4095: rot 2 with x=100 gives 3995.
        rot &= 3;
        if (0 == rot)
            return x;
        if (1 == rot)
            return y;
        if (2 == rot)
            return 4095 - x;
        return 4095 - y;
 }

 public static int rotateXWithBounds(int x, int y, int rot, int w, int h,
            int flags) {
        // Flag bit 0 swaps width and height before any offset is applied, so the footprint turns
        // with the object.
        if (1 == (flags & 1)) {
            int swap = w;
            w = h;
            h = swap;
        }
        rot &= 3;
        if (0 == rot)
            return y;
        // Subtracting w-1 mirrors the object's last column instead of its first: x=2, w=2 gives
        // 7-2-1=4, the mirror of column 3.
        if (1 == rot)
            return 7 - x - (w - 1);
        if (rot == 2)
            return 7 - y - (h - 1);
        return x;
 }

 TileRotation() throws Throwable {
        // Every construction throws, so the class is used only through its static methods.
        throw new Error();
 }

 public static int rotateXAlt4095(int x, int y, int rot) {
        // Same four cases as rotateY4095; rotateYAlt4095 below is identical too.
        int wrap = rot & 3;
        return wrap == 0 ? x : wrap == 1 ? y : wrap == 2 ? 4095 - x : 4095 - y;
 }

 public static int rotateYAlt4095(int x, int y, int rot) {
        int wrap = rot & 3;
        return wrap == 0 ? x : wrap == 1 ? y : wrap == 2 ? 4095 - x : 4095 - y;
 }

 public static int rotateXMirror4095(int x, int y, int rot) {
        int wrap = rot & 3;
        // With x=100, y=200: rot 0 gives 200, 1 gives 3995, 2 gives 3895, 3 gives 100;
        // rotateYMirror4095 uses the same mapping.
        return wrap == 0 ? y : wrap == 1 ? 4095 - x : wrap == 2 ? 4095 - y : x;
 }

 public static int rotateYMirror4095(int x, int y, int rot) {
        int wrap = rot & 3;
        return wrap == 0 ? y : wrap == 1 ? 4095 - x : wrap == 2 ? 4095 - y : x;
 }

 public static int rotateYWithBounds(int x, int y, int rot, int w, int h,
            int flags) {
        if (1 == (flags & 1)) {
            int swap = w;
            w = h;
            h = swap;
        }
        rot &= 3;
        if (0 == rot)
            return x;
        if (1 == rot)
            return y;
        // Here the bounded offsets fall on rot 2 and 3: x=2, w=2 at rot 2 gives 4.
        if (rot == 2)
            return 7 - x - (w - 1);
        return 7 - y - (h - 1);
 }

 public static int rotateXCw8(int x, int y, int rot) {
        int wrap = rot & 3;
        // Same mapping as rotateX8.
        return wrap == 0 ? y : wrap == 1 ? 7 - x : wrap == 2 ? 7 - y : x;
 }

 public static int rotateXWithBoundsAlt(int x, int y, int rot, int w, int h,
            int flags) {
        // Same body as rotateXWithBounds, including the flag-driven swap of width and height.
        if (1 == (flags & 1)) {
            int swap = w;
            w = h;
            h = swap;
        }
        rot &= 3;
        if (0 == rot)
            return y;
        if (rot == 1)
            return 7 - x - (w - 1);
        if (rot == 2)
            return 7 - y - (h - 1);
        return x;
 }
    
}
