/**
 * Keeps a named list of TimeRange entries in the order set by RenderFactory.compareLevels,
 * together with a timer that adding and removing entries move by the same step in opposite
 * directions. addOrMerge places an entry at its sorted position, while tickAndCheck removes one
 * and reports whether the head rank changed. When the timer check reaches zero on removal, the
 * queue detaches itself, decrements client.menuGroupCount and stores itself in
 * MenuRenderer.groupCache. The head readers return -1 when the head sentinel points back at
 * itself, meaning the list is empty.
 */
public class NamedQueue extends QueueNode {
   int timer;
   String name;
   NodeList queue;

   boolean tickAndCheck(TimeRange entry, int unused) {
      // Read before the unlink so the comparison below can detect a change of head.
      int headBefore = this.getHeadKey((byte) -123);
      entry.unlink(-576916661);
      this.timer -= -159715941;
      if(0 == 1956491411 * this.timer) {
         this.unlink((byte) 62);
         this.unlink(738520770);
         client.menuGroupCount -= -61786465;
         // The cache key comes from the removed entry's endTicks.
         MenuRenderer.groupCache.put(this, entry.endTicks * -6206983926156095341L);
         return false;
      } else {
         // True only when removing the entry changed which rank sits at the head.
         return headBefore != this.getHeadKey((byte) -31);
      }
   }

   /**
    * Same result as getHeadKey.
    */
   int peekHeadKey() {
      return this.queue.head.previousDual != this.queue.head?90863237 * ((TimeRange)this.queue.head.previousDual).offset:-1;
   }

   int readHeadKey() {
      return this.queue.head.previousDual != this.queue.head?90863237 * ((TimeRange)this.queue.head.previousDual).offset:-1;
   }

   // Rank of the entry at the head of the queue, or -1 when the queue is empty.
   int getHeadKey(byte unused) {
      return this.queue.head.previousDual != this.queue.head?90863237 * ((TimeRange)this.queue.head.previousDual).offset:-1;
   }

   /**
    * Returns true when appending to an empty queue or inserting before a later element, and false
    * otherwise: a 2-element queue with the entry fitting before the second gives true, fitting
    * before the first or after both gives false.
    */
   boolean addOrMerge(TimeRange entry, int unused) {
      boolean atHead = true;
      // Detaching first lets an entry already in this or another list be moved; unlink does
      // nothing if it is unlinked.
      entry.unlink(1357018937);
      // The entry goes before the first element for which compareSortKeys holds; if none does, it
      // goes at the end.
      TimeRange current = (TimeRange)this.queue.nextNodeAt(-282877425);

      while(current != null) {
         if(RenderFactory.compareLevels(entry.offset * 90863237, 90863237 * current.offset, 1745642941)) {
            OpcodeType.insertAfter(entry, current, -1664803112);
            this.timer -= 159715941;
            // False when placed before the first element, true when placed before a later one.
            return !atHead;
         }

         current = (TimeRange)this.queue.advanceCursor(689126186);
         atHead = false;
      }

      this.queue.insertLast(entry, -434435942);
      this.timer -= 159715941;
      return atHead;
   }

   /**
    * Starts with an empty list and timer 0.
    */
   NamedQueue(String name) {
      this.name = name;
      this.queue = new NodeList();
   }

   int fetchHeadKey() {
      return this.queue.head.previousDual != this.queue.head?90863237 * ((TimeRange)this.queue.head.previousDual).offset:-1;
   }

   int lookupHeadKey() {
      return this.queue.head.previousDual != this.queue.head?90863237 * ((TimeRange)this.queue.head.previousDual).offset:-1;
   }

   /**
    * Same steps and result as tickAndCheck.
    */
   boolean tickAndCheckAlt(TimeRange entry) {
      int headBefore = this.getHeadKey((byte) -31);
      entry.unlink(-661453505);
      this.timer -= -159715941;
      if(0 == 1956491411 * this.timer) {
         this.unlink((byte) -48);
         this.unlink(-1112004919);
         client.menuGroupCount -= -61786465;
         MenuRenderer.groupCache.put(this, entry.endTicks * -6206983926156095341L);
         return false;
      } else {
         return headBefore != this.getHeadKey((byte) -7);
      }
   }
}
