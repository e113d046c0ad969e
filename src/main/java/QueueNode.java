public class QueueNode extends LinkedNode {
   public long keyDual;
   public QueueNode previousDual;
   public QueueNode nextDual;
   public static SpriteRenderer rasterizer;

   // Detaches this node from its queue; nothing happens when it is not linked.
   public void unlink(int unused) {
      // A null nextDual marks a detached node, so calling unlink twice does nothing the second time.
      if(this.nextDual != null) {
         this.nextDual.previousDual = this.previousDual;
         this.previousDual.nextDual = this.nextDual;
         // Both links are cleared so the null check above treats this node as detached.
         this.previousDual = null;
         this.nextDual = null;
      }

   }

   /**
    * Same detach as unlink(int), without the ignored argument.
    */
   public void unlinkNoArg() {
      if(this.nextDual != null) {
         this.nextDual.previousDual = this.previousDual;
         this.previousDual.nextDual = this.nextDual;
         this.previousDual = null;
         this.nextDual = null;
      }

   }

   // Pops a value from the script's int stack into the object.
   static final void advanceSequence(ObjectDef object, FrameSet frames, ScriptState state, byte unused) {
      object.modelType = 1417510625;
      object.modelId = state.intStack[(state.intStackPointer -= -907097457) * 699208815] * 338364161;
      SlotTable.markVisibleWidget(object, -731713319);
      // The stat entry is looked up only when the object's link id reads -1 and frames is not
      // silent.
      if(-851493573 * object.childIndex == -1 && !frames.flag) {
         StringPair.getStatEntry(766496395 * object.id, -336215054);
      }

   }
}
