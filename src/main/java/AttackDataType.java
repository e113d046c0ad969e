/**
 * A DataType whose two read methods give -1 when the decoder's lookup is
 * ComponentLookup.ENTRY_4507 and that lookup's default value otherwise. The class also holds a
 * script handler and a login-state check.
 */
final class AttackDataType extends DataType {
   public static String text;

   @Override
   Object readRawValueWithFlag(AbstractStreamDecoder node, int flag) {
      return (node.lookup == ComponentLookup.ENTRY_4507)?-1:node.lookup.getDefaultValue(957193254);
   }

   AttackDataType(BitMask mask, int id, boolean flagA, boolean flagB) {
      super(mask, id, flagA, flagB, null);
   }

   @Override
   Object readRawValue(AbstractStreamDecoder node) {
      return (node.lookup == ComponentLookup.ENTRY_4507)?-1:node.lookup.getDefaultValue(957193254);
   }

   static final void runAttackScript(ScriptState state, byte b) {
      // While the script state is paused, the alternate cursor supplies the object and frame set.
      FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
      ViewportController.applyComponentValue(cursor.currentObject, cursor.frameSet, state, 1045601151);
   }

   public static void checkLoginState(int i) {
      // Acts only when the game-state product equals 2. It then switches to state 9 only if the
      // game state is inactive and the cache is not loaded.
      if(client.gameState * -990390625 != 2) {
         return;
      } else {
         if(!FrameSet.isGameStateActive((byte)-71) && !CacheState.isCacheLoaded(-1431232741)) {
            ConnectionBase.setGameState(9, -1323081330);
            return;
         }

      }
   }
}
