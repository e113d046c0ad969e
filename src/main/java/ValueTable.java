/**
 * Holds per-instance arrays of values, offsets and timestamps with a parent script and a seed set
 * at construction. It also has two static script handlers that work on the ScriptState stacks. One
 * handler joins a string with a signed number, and the other stores a popped int on a widget, then
 * marks it.
 */
public class ValueTable {

   Object[] values;
   ClientScript parent;
   int seed;
   int[] offsets;
   long[] timestamps;
   static TimeRange sharedRegistry;


   ValueTable() {
      try {
         this.seed = 1541160365;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("uf.<init>(").append(')').toString());
      }
   }

   /**
    * Pops a string from the object stack and an int from the int stack. It pushes the string
    * followed by ClientReset.toStringSigned(value, true), so the object depth is unchanged and the
    * int depth drops by one.
    */
   final static void appendValue(ScriptState state, int unused) {
      try {
         String prefix = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
         int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = prefix + ClientReset.toStringSigned(value, true);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("uf.abv(").append(')').toString());
      }
   }

   /**
    * Pops one int, stores it scaled into widget.maxLines, then passes the widget to
    * SlotTable.markVisibleWidget. The marking runs only after the new value is in place.
    */
   final static void applyFrameUpdate(ObjectDef widget, FrameSet context, ScriptState state, int unused) {
      try {
         widget.maxLines = 1848845951 * state.intStack[(state.intStackPointer -= -907097457) * 699208815];
         SlotTable.markVisibleWidget(widget, 966766769);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("uf.fz(").append(')').toString());
      }
   }

   // On the start path (every game tick once loading is done): what it updates is not in the tree, so it does
   // nothing.
   static void update(int dummy) {
   }

   static void tick(int dummy) {
		throw new IllegalStateException("ValueTable.tick: what it does is not in the tree");
   }
}
