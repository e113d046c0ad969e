import java.util.concurrent.Future;

/**
 * A group request fetched over HTTP (MapRequestLoader). The task's StreamLoader holds the bytes;
 * padding (stored as padding * -1938159397) zero bytes are added after them.
 */
public class HttpGroupRequest extends GroupRequest {
   int padding;
   Future future;

   HttpGroupRequest(byte padding) {
      this.padding = padding * -1938159397;
   }

   void setFuture(Future future, int unused) {
      this.future = future;
   }

   @Override
   byte[] getData(byte unused) {
      try {
         return ((FetchedResource)this.future.get()).getData();
      } catch(Exception exception) {
         return null;
      }
   }

   @Override
   int getProgress(byte unused) {
      return this.pending ? 0 : 100;
   }
}
