/**
 * Points at one ObjectDef inside a FrameSet and keeps the two together. Each setter resolves the
 * object first and stores both fields only on success, clearing both on failure. The object comes
 * either from ComponentLookup.getWidgetChild, with the set taken from
 * PackedBitsChange.scriptContexts, or from a given set through getFrame. The getters look the
 * object up again through the stored set, so they need a successful setter call first.
 */
public class FrameCursor {
   FrameSet frameSet;
   ObjectDef currentObject;
   public static int frameCount;
   public static int position;

   FrameCursor() {}

   void reset() {
      this.frameSet = null;
      this.currentObject = null;
   }

   ObjectDef getCurrentFrame(byte unused) {
      // Resolves by the stored object's id instead of returning currentObject, so it reads what
      // the set's frames array holds now. After a reset or a failed set, frameSet is null and this
      // throws NullPointerException.
      return this.frameSet.getFrame(this.currentObject.id * 766496395, 1299795163);
   }

   boolean setFromLocation(int packedId, int index) {
      ObjectDef child = ComponentLookup.getWidgetChild(packedId, index, (byte)122);
      if(null != child) {
         // The high 16 bits of packedId pick the context set that owns the child, the same part of
         // the id that FrameSet.getFrame checks.
         this.frameSet = PackedBitsChange.scriptContexts[packedId >> 16];
         this.currentObject = child;
         return true;
      } else {
         this.clearFrame(1699936499);
         return false;
      }
   }

   boolean setFrame(FrameSet set, int packedId, int index, byte unused) {
      if(null != set) {
         // Only packedId decides the lookup and index is not used. getFrame throws
         // IllegalArgumentException when the id belongs to another set.
         ObjectDef frame = set.getFrame(packedId, 1203309341);
         if(frame != null) {
            this.frameSet = set;
            this.currentObject = frame;
            return true;
         }
      }

      this.clearFrame(-484470465);
      return false;
   }

   void clearFrame(int unused) {
      this.frameSet = null;
      this.currentObject = null;
   }

   ObjectDef getCurrentFrameB() {
      return this.frameSet.getFrame(this.currentObject.id * 766496395, 1581689021);
   }

   boolean setFrameB(FrameSet set, int packedId, int index) {
      if(null != set) {
         ObjectDef frame = set.getFrame(packedId, 1075800027);
         if(frame != null) {
            this.frameSet = set;
            this.currentObject = frame;
            return true;
         }
      }

      this.clearFrame(-1513462578);
      return false;
   }

   boolean setFromLocationB(int packedId, int index) {
      ObjectDef child = ComponentLookup.getWidgetChild(packedId, index, (byte)83);
      if(null != child) {
         this.frameSet = PackedBitsChange.scriptContexts[packedId >> 16];
         this.currentObject = child;
         return true;
      } else {
         this.clearFrame(1520758153);
         return false;
      }
   }

   boolean setFromLocationC(int packedId, int index, int unused) {
      ObjectDef child = ComponentLookup.getWidgetChild(packedId, index, (byte)71);
      if(null != child) {
         this.frameSet = PackedBitsChange.scriptContexts[packedId >> 16];
         this.currentObject = child;
         return true;
      } else {
         this.clearFrame(236201255);
         return false;
      }
   }

   void resetB() {
      this.frameSet = null;
      this.currentObject = null;
   }

   static boolean isSpecialOp(int opcode, int unused) {
      // True for opcodes 17 through 22 and 1004, false for every other value.
      return 18 != opcode && 19 != opcode && 20 != opcode && 21 != opcode && 22 != opcode && 1004 != opcode?(17 == opcode?true:false):true;
   }
}
