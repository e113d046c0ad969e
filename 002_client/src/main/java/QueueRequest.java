/**
 * A group request sent over the update-server connection (PacketQueue). The reply is read into
 * buffer; padding is the number of bytes left free at its end.
 */
public class QueueRequest extends GroupRequest {
   byte padding;
   PacketBuffer buffer;

   @Override
   byte[] getData(byte unused) {
      return this.buffer.data;
   }

   @Override
   int getProgress(byte unused) {
      if(this.buffer == null) {
         return 0;
      } else {
         return this.buffer.position * -1122588973 * 100 / (this.buffer.data.length - this.padding);
      }
   }
}
