/**
 * Static handlers run by the script interpreter. Each one pops its arguments from the ScriptState
 * int stack through the scaled pointer and pushes any result back the same way. Subtracting
 * 907097457 from the pointer opens one new top slot, and subtracting -907097457 pops one, so every
 * handler must keep its pushes and pops matched. None of these handlers reads the instance fields.
 */
public class ScriptHandlers2 {
   int index;
   String label;
   public static ArchiveCache archive;

   ScriptHandlers2() {
   }

   /**
    * Always pushes exactly one value, 1 or 0, chosen by the keyboard check.
    */
   static final void pushBooleanCheck(ScriptState state, int dummy) {
      if(InputHandler.keyboard.isPressedWith(82, 1627283416)) {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
      } else {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
      }

   }

   static final void closeInterface(ScriptState state, int dummy) {
      // Pops one int and passes it to the settings together with the spells field. The cache file
      // is written before the dirty flag is cleared, so the flag stays set if the write throws.
      ClientState.settings.readPacketData(ClientState.settings.spells, state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)14);
      IntHashTable.writeCacheFile((byte)57);
      client.settingsDirty = false;
   }

   static final void pushLinearInterpolation(ScriptState state, int dummy) {
      // Drops the pointer by five slots at once. The five values are read in push order, start
      // value first and position last, and the result then reclaims one slot.
      state.intStackPointer -= -240519989;
      int startValue = state.intStack[699208815 * state.intStackPointer];
      int endValue = state.intStack[state.intStackPointer * 699208815 + 1];
      int startPos = state.intStack[699208815 * state.intStackPointer + 2];
      int endPos = state.intStack[699208815 * state.intStackPointer + 3];
      int position = state.intStack[699208815 * state.intStackPointer + 4];
      // Uses integer arithmetic with truncation toward zero. Start 0, end 100, positions 10 to 20,
      // position 15 gives 50. Equal positions throw ArithmeticException.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = startValue + (endValue - startValue) * (position - startPos) / (endPos - startPos);
   }

   static final void applyWidgetSelection(ObjectDef objectDef, FrameSet frameSet, ScriptState state, int dummy) {
      // Pops one int as the new font id and stores it scaled before the widget is marked visible.
      objectDef.fontId = state.intStack[(state.intStackPointer -= -907097457) * 699208815] * -696142833;
      SlotTable.markVisibleWidget(objectDef, -904625956);
      // Queues only when no selection index is set (-1) and the frame set is hidden.
      if(-1 == objectDef.childIndex * -851493573 && !frameSet.flag) {
         DispatchVariant.queueMessage(766496395 * objectDef.id, -1947206842);
      }

   }

   static final void invokeScriptById(ScriptState state, int dummy) {
      int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The high 16 bits of the packed id pick the frame set.
      LookupTable.setTextCommand(AbstractInterfaceOverlay.getWidgetForId(packed, 1194043117), PackedBitsChange.scriptContexts[packed >> 16], state, -1422858738);
   }

   public static Matrix createRandomRotation(int dummy) {
      // A new matrix is built on each call, so the caller holds the only reference.
      Matrix matrix = new Matrix();
      // Yaw is uniform in [0, 2π). The x offset (0.5 + 0.5r) * 256 - 128 always falls in [0, 128).
      matrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
      matrix.setTranslation((float)(0.5D + 0.5D * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
      // A second, independent random angle about the same y axis is applied after the translation.
      matrix.rotateAboutAxisA(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
      return matrix;
   }
}
