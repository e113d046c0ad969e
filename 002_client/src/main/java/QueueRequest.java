/**
 * A group request sent over the update-server connection (PacketQueue). The reply is read into
 * buffer; padding is the number of bytes left free at its end. The bytes are handed out only once
 * the whole reply has arrived. 003/CursorBuffer holds the same class.
 */
public class QueueRequest extends GroupRequest {
   byte padding;
   PacketBuffer buffer;

   @Override
   byte[] getData(byte unused) {
      if(!this.pending && this.buffer.position * -1122588973 >= this.buffer.data.length - this.padding) {
         return this.buffer.data;
      } else {
         throw new RuntimeException();
      }
   }

   @Override
   int getProgress(byte unused) {
      if(this.buffer == null) {
         return 0;
      } else {
         return this.buffer.position * -589747604 / (this.buffer.data.length - this.padding);
      }
   }
}
