/**
 * Pools nodes that each carry one AreaEntity and hosts several script stack handlers. obtain pops
 * a node from a shared free list, or creates one when the list is empty, and attaches the payload.
 * release and recycle clear the payload and push the node back, but only while the scaled
 * pooledCount is below 500. The static handlers read and write the ScriptState int or object
 * stacks through scaled pointers.
 */
public class PooledNode {
   public AreaEntity payload;
   public PooledNode next;
   static int pooledCount = 0;
   /**
    * Head of a singly linked free list chained through next and shared by every caller;
    * pooledCount follows its size in scaled form.
    */
   static PooledNode pool;

   static PooledNode obtain(AreaEntity value) {
      PooledNode result;
      if(pool == null) {
         result = new PooledNode();
      } else {
         result = pool;
         pool = pool.next;
         // The popped node is unlinked so that it drops its reference to the rest of the list.
         result.next = null;
         pooledCount -= 1768456267;
      }

      result.payload = value;
      return result;
   }

   PooledNode() {
   }

   void release(int unused) {
      // At the cap the node is not pooled and keeps its payload; below it, the payload is cleared
      // so the pool holds no entities.
      if(-1721546397 * pooledCount < 500) {
         this.payload = null;
         this.next = pool;
         pool = this;
         pooledCount += 1768456267;
      }

   }

   void recycle() {
      // Does the same thing as release.
      if(-1721546397 * pooledCount < 500) {
         this.payload = null;
         this.next = pool;
         pool = this;
         pooledCount += 1768456267;
      }

   }

   static final void jumpIfLess(ScriptState state, int unused) {
      state.intStackPointer -= -1814194914;
      if(state.intStack[state.intStackPointer * 699208815] < state.intStack[699208815 * state.intStackPointer + 1]) {
         // If the first popped value is less than the second, the current instruction's int
         // operand is added to priority; otherwise priority is unchanged.
         state.priority += -829191489 * state.intOperands[-630397633 * state.priority];
      }

   }

   static final void pushDefinitionField(ScriptState state, int unused) {
      int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The popped value selects a languageConfigs entry, and its definitionValue, scaled, is
      // written back to the int stack.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(value, (byte) -101).definitionValue * -540288379;
   }

   static final void pushParamValue(ScriptState state, byte unused) {
      state.intStackPointer -= -1814194914;
      int definitionMask = state.intStack[state.intStackPointer * 699208815];
      int paramKey = state.intStack[1 + 699208815 * state.intStackPointer];
      ParamEntry definitionSlot = ClientStateController.paramEntryLoader.getParamDefinition(paramKey, -1120634351);
      // The param definition chooses the result stack: string params go to the object stack with
      // defaultString as the fallback, and others go to the int stack with the scaled
      // defaultValue.
      if(definitionSlot.isString((byte) -12)) {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(definitionMask, (byte) -91).getStringParam(paramKey, definitionSlot.defaultString, 1676906581);
      } else {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(definitionMask, (byte) -1).getIntParamWithDefault(paramKey, definitionSlot.defaultValue * 365918219, 2040114600);
      }

   }

   static final void discardTop(ScriptState state, int unused) {
      // Only the pointer moves, and the slot's contents stay in place.
      state.intStackPointer -= -907097457;
   }

   static final void invokeWidgetMessage(ScriptState state, int unused) {
      state.intStackPointer -= 1573674925;
      int compId = state.intStack[699208815 * state.intStackPointer];
      int widgetId = state.intStack[1 + state.intStackPointer * 699208815];
      int componentId = state.intStack[699208815 * state.intStackPointer + 2];
      // Packs compId and widgetId the same way as invokeWidgetAction, but sends action 5 through
      // ViewportEffect.
      ViewportEffect.handleComponentAction(5, compId << 16 | widgetId, componentId, "", 734455997);
   }

   static final void runComponentAction(ScriptState state, byte unused) {
      // paused decides which cursor supplies the definition and frame set.
      FrameCursor frame = state.paused ? state.altCursor : state.cursor;
      ObjectDef definition = frame.currentObject;
      FrameSet context = frame.frameSet;
      TypedValueTable.executeStringCommand(definition, context, state, 2137897234);
   }
}
