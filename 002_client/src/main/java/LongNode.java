/**
 * Holds a long key that is scaled when stored, plus static handlers that read their arguments from
 * a ScriptState int stack or from client tables. unsupported always throws.
 */
public class LongNode extends LinkedNode {

   public long key;


   public LongNode(long value) {
      this.key = value * 8928171011463069821L;
   }

   static final void enqueueAction(ScriptState state, byte ignored) {
      state.intStackPointer -= 1573674925;
      // The first two stack values are packed as high and low 16 bits, with the third passed
      // alongside and an empty string.
      WidgetEvents.queueWidgetEvent(6, state.intStack[699208815 * state.intStackPointer] << 16 | state.intStack[1 + state.intStackPointer * 699208815], state.intStack[state.intStackPointer * 699208815 + 2], "", 638643220);
   }

   static final void setFlagAndRefresh(ObjectDef def, FrameSet frameSet, ScriptState state, int ignored) {
      // The flag is true only when the popped value is exactly 1, and refresh runs after it is
      // set.
      def.flag = 1 == state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDefRefresher.refresh(def, 2006894184);
   }

   static final void removeAllPlayers(byte ignored) {
      // Players are looked up by index, and indices with no table entry are skipped.
      for(int i = 0; i < -640536251 * client.npcCount2; ++i) {
         int index = client.playerIndices[i];
         ObjectNode node = (ObjectNode)client.playerTable.get(index);
         if(node != null) {
            EntityPlacement.clampEntityToRegion((Player)node.value, false, (byte)53);
         }
      }

   }

   static final void openMenu(ScriptState state, int ignored) {
      FrameCursor cursor = state.useFirstCursor?state.firstCursor:state.secondCursor;
      ConfigCache.openMenu(cursor.objectDef, cursor.frameSet, state, 733200569);
   }

   static final void unsupported(ScriptState state, int ignored) {
      throw new RuntimeException("");
   }
}
