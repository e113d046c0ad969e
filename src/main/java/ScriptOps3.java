/**
 * Static script operations, plus a priority-ordered item list for each level and x,y position. The
 * script ops pop arguments from and push results onto ScriptState.intStack, or pass control to
 * other classes to run a widget script or spawn an effect. addToSpriteQueue files a CounterNode
 * into client.locCache under a key built from level and coordinates. Three shared instances are
 * created when the class loads.
 */
public class ScriptOps3 {
   // Dropped by 001 SessionUtil.resetSession when the menu closes; nothing reads or sets it, so its type is not shown.
   static Object pendingWorldEntry;

   static ScriptOps3 first = new ScriptOps3();
   public static ScriptOps3 second = new ScriptOps3();
   static ScriptOps3 third = new ScriptOps3();
   static SpriteRenderer[] rasterizers;

   ScriptOps3() {}

   static boolean isInteractionOpcode(int opcode, int unused) {
      // True only for opcodes 25, 30, 57, 58 and 1007.
      return 57 == opcode?true:(58 == opcode?true:(1007 == opcode?true:(25 == opcode?true:30 == opcode)));
   }

   static final void pushClientTime(ScriptState state, int unused) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = LoginManager.extraValue * 710581129;
   }

   static final void runScriptOp(ScriptState state, int unused) {
      ParticleDefinition.scriptSpawnEffect(state, ComponentLoader.localPlayer, 1240292829);
   }

   static final void popAndRun(ScriptState state, int unused) {
      // Pops a packed widget id; its high 16 bits also select the context set passed along with
      // the widget.
      int packedId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      WidgetScripts.runWidgetScript(AbstractInterfaceOverlay.getWidgetForId(packedId, 2031776478), PackedBitsChange.scriptContexts[packedId >> 16], state, 1276129836);
   }

   static void addToSpriteQueue(int level, int x, int y, CounterNode entry, byte unused) {
      // Level takes bits 28 and up, y bits 14 to 27 and x bits 0 to 13. For the key to be unique
      // and non-negative, x and y must stay below 16384 and level below 8. Level 1, x 3, y 2 gives
      // 268468227. The shifts happen in int before widening to long.
      long key = (long)(level << 28 | y << 14 | x);
      ItemPile bucket = (ItemPile)client.locCache.takeByKey(key);
      if(bucket == null) {
         // A new bucket is stored and the entry becomes its only item, with no priority computed.
         bucket = new ItemPile();
         client.locCache.putNode(bucket, key);
         bucket.items.linkLast(entry, -2008078250);
      } else {
         ItemDef definition = ArchiveCache.sharedPool.getItemDefinition(entry.count * -1566533603, (byte)-40);
         // The effective priority is the item value, multiplied by delay + 1 when it is stackable.
         int priority = definition.value * 858981707;
         if(definition.stackable * -429286691 == 1) {
            // A stackable item with value 100 and delay 4 ranks at 500, while a non-stackable item
            // with value 100 ranks at 100.
            priority *= entry.delay * -1736246973 + 1;
         }

         // keep the list ordered: insert before the first entry with a lower priority
         for(CounterNode other = (CounterNode)bucket.items.getPrevious(-739597389); other != null; other = (CounterNode)bucket.items.advanceCursorPrev(-2134621084)) {
            ItemDef otherDefinition = ArchiveCache.sharedPool.getItemDefinition(other.count * -1566533603, (byte)-79);
            int otherPriority = 858981707 * otherDefinition.value;
            if(otherDefinition.stackable * -429286691 == 1) {
               otherPriority *= other.delay * -1736246973 + 1;
            }

            if(priority > otherPriority) {
               LinkedNodeList.linkNodes(entry, other);
               return;
            }
         }

         // Reached when no existing entry has a strictly lower priority, so the entry goes at the
         // end of the list.
         bucket.items.linkLast(entry, -1624185030);
      }
   }

   public static ClientMode getCurrentMode(int unused) {
      // Falls back to ClientMode.DEFAULT while ModeSettings.currentMode is unset.
      return ModeSettings.currentMode == null?ClientMode.DEFAULT:ModeSettings.currentMode;
   }
}
