/*
 * A DataType that reads -1 for the ENTRY_4507 lookup and the lookup's default value for any other,
 * and holds a shared FileOutputStream field. Its static walk visits every component of a parent id
 * and handles each component's subtree depth first. For container entries it removes the matching
 * sub-interface and refreshes that sub-interface's group. Type-6 entries with an animation get
 * their frame advanced.
 */
import java.io.FileOutputStream;

final class FileDataType extends DataType {
   static FileOutputStream outputStream;

   FileDataType(BitMask mask, int id, boolean flagA, boolean flagB) {
      super(mask, id, flagA, flagB, null);
   }

   @Override
   Object readRawValueWithFlag(AbstractStreamDecoder node, int flag) {
      return (ComponentLookup.ENTRY_4507 == node.lookup)?-1:node.lookup.getDefaultValue(957193254);
   }

   @Override
   Object readRawValue(AbstractStreamDecoder node) {
      return (ComponentLookup.ENTRY_4507 == node.lookup)?-1:node.lookup.getDefaultValue(957193254);
   }

   /**
    * Entries for which client.isModelVisible returns true are skipped together with their subtree.
    * For type-0 entries, the same array is searched first and then target.children, both keyed by
    * target's id.
    */
   static final void releaseLinkedTargets(ObjectDef[] targets, int id, int unused) {
      for(int index = 0; index < targets.length; ++index) {
         ObjectDef target = targets[index];
         if(null != target && target.parentId * -758478775 == id && !client.isModelVisible(target)) {
            if(0 == -235397643 * target.widgetType) {
               releaseLinkedTargets(targets, target.id * 766496395, -1822309918);
               if(null != target.children) {
                  releaseLinkedTargets(target.children, target.id * 766496395, -428903642);
               }

               // Removes the sub-interface keyed by this component's id. The group named by
               // linked.x is refreshed only if such a sub-interface existed.
               LinkedNodeWithPosition linked = (LinkedNodeWithPosition)client.subInterfaces.takeByKey(target.id * 766496395);
               if(linked != null) {
                  CacheFlag.refreshComponentGroup(-1927888807 * linked.x, (byte)-71);
               }
            }

            if(6 == target.widgetType * -235397643 && 1785447105 * target.animationId != -1) {
               // The frame is created and its sequence started only on the first visit. Later
               // visits find it non-null and only advance it.
               if(null == target.animationFrame) {
                  target.animationFrame = new UnboundAnimationFrame();
                  target.animationFrame.startSequence(target.animationId * 1785447105, -616361948);
               }

               // The sequence is reset only when advancing by client.cameraDecay ticks returns
               // true and the frame also reports finished.
               if(target.animationFrame.advanceTicks(-797688947 * client.cameraDecay, 296801779) && target.animationFrame.isFinishedAlt((byte)-102)) {
                  target.animationFrame.resetSequence(670434613);
               }
            }
         }
      }

   }
}
