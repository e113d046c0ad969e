/**
 * Every location lookup goes to the DefinitionStore for its type in Drawable.renderers. Every metric
 * lookup reads SortOrder.regionObject by id. Variants of the same kind therefore return the same
 * entries.
 */
final class SpriteResolver implements ConfigSource {
   /**
    * The value found for the type is cast to DefinitionStore, so a value of any other class throws
    * ClassCastException.
    */
   @Override
   public AbstractStreamDecoder getNode(DataType type, int id) {
      return ((DefinitionStore)Drawable.renderers.get(type)).loadEntry(id, 802561109);
   }

   @Override
   public AbstractStreamDecoder getNodeWithSub(DataType type, int id, int dummy) {
      return ((DefinitionStore)Drawable.renderers.get(type)).loadEntry(id, 802561109);
   }

   @Override
   public BitConfig getConfigA(int id) {
      return SortOrder.regionObject.getOrLoadEntry(id, 201865707);
   }

   @Override
   public BitConfig getConfigB(int id, byte dummy) {
      return SortOrder.regionObject.getOrLoadEntry(id, 201865707);
   }

   @Override
   public BitConfig getConfigC(int id) {
      return SortOrder.regionObject.getOrLoadEntry(id, 201865707);
   }

   @Override
   public BitConfig getConfigD(int id) {
      return SortOrder.regionObject.getOrLoadEntry(id, 201865707);
   }

   @Override
   public BitConfig getConfigE(int id) {
      return SortOrder.regionObject.getOrLoadEntry(id, 201865707);
   }

   @Override
   public BitConfig getConfigF(int id) {
      return SortOrder.regionObject.getOrLoadEntry(id, 201865707);
   }

   /**
    * There is no range check. Coordinates outside the blockedTiles grid throw
    * ArrayIndexOutOfBoundsException.
    */
   static void setVisibilityFlag(int x, int y, boolean visible, int dummy) {
      MinimapRenderer.blockedTiles[x][y] = visible;
   }

   /**
    * Pops a packed id. The whole id finds the widget, while its high 16 bits index scriptContexts;
    * e.g. 0x00050003 uses context 5. A negative id gives a negative index, since >> keeps the
    * sign, and the lookup throws.
    */
   static final void executeScriptCallback(ScriptState state, int dummy) {
      int packedId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      GraphicsConstants.applyDrawParams(AbstractInterfaceOverlay.getWidgetForId(packedId, -1166979177), PackedBitsChange.scriptContexts[packedId >> 16], state, -735288292);
   }

   /**
    * The table id is read at the moved pointer and the index from the slot after it, so the index
    * is the value pushed last. The element found is then written back to the stack, and an index
    * outside values throws ArrayIndexOutOfBoundsException.
    */
   static final void pushArrayElement(ScriptState state, int dummy) {
      state.intStackPointer -= -1814194914;
      int tableId = state.intStack[699208815 * state.intStackPointer];
      int index = state.intStack[state.intStackPointer * 699208815 + 1];
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ScriptHandler.spriteTable.lookup(tableId, (byte)33).values[index];
   }

   /**
    * Pops a value and passes it to setFrame with the location's current sequence. The alt cursor
    * is used when the state is paused, otherwise the main cursor, and the result is pushed as 1
    * for true and 0 for false. The location must be an ActorBase, or the cast throws.
    */
   static final void pushPermissionCheck(ScriptState state, byte dummy) {
      int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      FrameCursor cursor;
      if(state.paused) {
         cursor = state.altCursor;
      } else {
         cursor = state.cursor;
      }

      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = cursor.setFrame(((ActorBase) state.location).currentSequence, value, -1, (byte)41)?1:0;
   }

   /**
    * Reads the entry id two slots below the int pointer and the array index one slot below it,
    * before the pointer moves. The string found is pushed onto the object stack, and only then are
    * the two ints dropped.
    */
   static void pushStringArrayEntry(ScriptState state, int dummy) {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = PacketQueueSub.methodRegistry.getEntry(state.intStack[state.intStackPointer * 699208815 - 2], (byte)13).stringArray[state.intStack[699208815 * state.intStackPointer - 1]];
      state.intStackPointer -= -1814194914;
   }
}
