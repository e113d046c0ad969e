/**
 * A DataType that reads -1 for both the ENTRY_4358 and the ENTRY_4507 lookups and the lookup's
 * default value otherwise. It also holds script and layout helpers. updateCachedTargets updates
 * bounds and layout for each child of a parent key at a given offset. It then clamps that child's
 * scroll offsets and, for containers, refreshes with the same array.
 */
final class TargetDataType extends DataType {
   @Override
   Object readRawValueWithFlag(AbstractStreamDecoder node, int flag) {
      return (ComponentLookup.ENTRY_4358 == node.lookup || node.lookup == ComponentLookup.ENTRY_4507) ? -1 : node.lookup.getDefaultValue(957193254);
   }

   TargetDataType(BitMask mask, int id, boolean flagA, boolean flagB) {
      super(mask, id, flagA, flagB, null);
   }

   @Override
   Object readRawValue(AbstractStreamDecoder node) {
      return (ComponentLookup.ENTRY_4358 == node.lookup || node.lookup == ComponentLookup.ENTRY_4507) ? -1 : node.lookup.getDefaultValue(957193254);
   }

   /**
    * Only non-null entries whose parentId matches targetKey are handled. The scroll clamps run
    * after bounds and layout have been updated.
    */
   public static void updateCachedTargets(ObjectDef[] targets, int targetKey, int x, int y, boolean force, int unused) {
      for(int i = 0; i < targets.length; ++i) {
         ObjectDef target = targets[i];
         if(null != target && -758478775 * target.parentId == targetKey) {
            DefinitionLoader.updateComponentBounds(target, x, y, force, -286255793);
            WidgetSlotTask.layoutWidget(target, x, y, -2017306978);
            // keep the scroll offsets inside the dragAreaSet area
            if(target.scrollX * 2033429787 > target.scrollWidth * 1554622895 - 1520272877 * target.layoutWidth) {
               target.scrollX = 1651385085 * target.scrollWidth - 1950675351 * target.layoutWidth;
            }

            // The upper clamp comes first, so when content is smaller than the view its maximum is
            // negative and this lower clamp wins. For example, a scroll width of 50 and a layout
            // width of 80 give a maximum of -30, which is then raised to 0.
            if(target.scrollX * 2033429787 < 0) {
               target.scrollX = 0;
            }

            if(171582871 * target.scrollY > target.scrollHeight * 1634154709 - 1524635299 * target.layoutHeight) {
               target.scrollY = target.scrollHeight * 1596004979 - target.layoutHeight * -781078315;
            }

            if(171582871 * target.scrollY < 0) {
               target.scrollY = 0;
            }

            // Only type-0 entries go on to refreshLocModel with the same array.
            if(0 == -235397643 * target.widgetType) {
               SizedConstant.refreshLocModel(targets, target, force, -1934027646);
            }
         }
      }

   }

   static final void runMoveScript(ScriptState state, int dummy) {
      // While the state is paused, the alternate cursor supplies the object and frame set.
      FrameCursor cursor = state.paused?state.altCursor:state.cursor;
      SpriteSlotDecoder.scriptSetState(cursor.currentObject, cursor.frameSet, state, (byte)61);
   }

   /**
    * Reads two ints from the int stack into positionX and positionY, then passes the widget to
    * SlotTable.markVisibleWidget. The frames argument is not read.
    */
   static final void setPositionFromStack(ObjectDef target, FrameSet frames, ScriptState state, int dummy) {
      state.intStackPointer -= -1814194914;
      target.positionX = -836958599 * state.intStack[state.intStackPointer * 699208815];
      target.positionY = -875125865 * state.intStack[699208815 * state.intStackPointer + 1];
      SlotTable.markVisibleWidget(target, -80184488);
   }
}
