/**
 * Three shared Alignment instances place an item of a given size inside a span, which is the
 * larger of the canvas preferred width and the caller's available width. The three offset methods
 * compute the same result. The three array getters each build a fresh array in LEFT, CENTER, RIGHT
 * order. The class also holds static handlers that read from and write to a ScriptState's stacks
 * and frames.
 */
public class Alignment {
   static Alignment LEFT = new Alignment();
   static Alignment CENTER = new Alignment();
   static Alignment RIGHT = new Alignment();
   static String label;

   public static Alignment[] getValues() {
      return new Alignment[]{LEFT, CENTER, RIGHT};
   }

   public int getOffset(int size, int available, byte variant) {
      // Example: with a canvas width of 800 and an available width of 500, span is 800. A 200-wide
      // item then gets 600 for RIGHT and 300 for CENTER. An item wider than span yields a negative
      // offset for RIGHT and CENTER.
      int span = CacheFileHolder.canvasPreferredWidth * 390643331 > available ? 390643331 * CacheFileHolder.canvasPreferredWidth : available;
      if (LEFT == this) {
         return 0;
      } else if (this == RIGHT) {
         return span - size;
      } else {
         return CENTER == this ? (span - size) / 2 : 0;
      }
   }

   public static Alignment[] getAllValues() {
      return new Alignment[]{LEFT, CENTER, RIGHT};
   }

   public static Alignment[] getValueArray() {
      return new Alignment[]{LEFT, CENTER, RIGHT};
   }

   Alignment() {
   }

   public int getOffsetWithin(int size, int available) {
      int span = CacheFileHolder.canvasPreferredWidth * 390643331 > available ? 390643331 * CacheFileHolder.canvasPreferredWidth : available;
      if (LEFT == this) {
         return 0;
      } else if (this == RIGHT) {
         return span - size;
      } else {
         return CENTER == this ? (span - size) / 2 : 0;
      }
   }

   public int getOffsetFor(int size, int available) {
      int span = CacheFileHolder.canvasPreferredWidth * 390643331 > available ? 390643331 * CacheFileHolder.canvasPreferredWidth : available;
      if (LEFT == this) {
         return 0;
      } else if (this == RIGHT) {
         return span - size;
      } else {
         return CENTER == this ? (span - size) / 2 : 0;
      }
   }

   static final void pushBooleanResult(ScriptState state, byte dummy) {
      state.intStackPointer -= -1814194914;
      // Two ints are read at the lowered pointer. The first is the lookup key, and the flag is
      // true only when the second is exactly 1, so any other value reads as false.
      int i = state.intStack[state.intStackPointer * 699208815];
      boolean flag = 1 == state.intStack[state.intStackPointer * 699208815 + 1];
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = CollisionMap.lookupString(i, flag, -1450481989);
   }

   static final void pushStringLookup(ScriptState state, int dummy) {
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = state.scriptInfo.stringArray[index];
   }

   static void queueSizeEvent(int x, int y, byte dummy) {
      QueuedEvent event = EventPool.getCachedInstance(14, 0L);
      event.resetState(1089706237);
      event.positionX = 704441463 * x;
      event.positionY = -833062867 * y;
   }

   static final void switchFrame(ScriptState state, byte dummy) {
      // With no saved frame the call changes nothing. Otherwise it drops to the previous frame and
      // restores that script along with the frame's priority and argument arrays.
      if (-193343869 * state.switchDepth != 0) {
         ScriptFrame frame = state.frames[(state.switchDepth -= 792424491) * -193343869];
         // currentScript must be assigned first, because the next two lines read handlers and
         // intLocals from it.
         state.currentScript = frame.script;
         state.handlers = state.currentScript.handlers;
         state.intLocals = state.currentScript.intLocals;
         state.priority = frame.cachedCount * 1751949413;
         state.intArgs = frame.intArgs;
         state.objectLocals = frame.objectArgs;
         state.longLocals = frame.longArgs;
      }
   }
}
