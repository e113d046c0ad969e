/*
 * Reads an input stream to its end into a pooled buffer that grows in 10240-byte steps, appends
 * the request's padding as zero bytes, and keeps an exact-length copy as the loaded data. The
 * pooled arrays go back to ByteBufferPool and the stream is closed. Whether or not a stream was
 * given, the request is marked not pending and the owner's slot is released. Two static helpers
 * serve script opcodes.
 */
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class StreamLoader {

   /**
    * Stays null when the constructor gets no stream.
    */
   byte[] data;
   ResourceFetcher owner;
   public static Spline spline;
   static int pendingCount;


   byte[] getBytes(int unused) {
      return this.getBuffer();
   }

   StreamLoader(ResourceFetcher owner, InputStream stream, HttpGroupRequest request, URL url) {
      this.owner = owner;
      this.data = null;
      if(null != stream) {
         PacketBuffer buffer = new PacketBuffer(10240, true);
         int read = 0;
         byte[] chunk = ByteBufferPool.acquireDefault(1024, -1024771303);

         // Ends when read returns -1 or an IOException is caught; a read of zero bytes loops
         // again.
         while(read >= 0) {
            try {
               read = stream.read(chunk);
            } catch (IOException e) {
               e.printStackTrace();
               read = -1;
            }

            if(read > 0) {
               // Grows before writing when the incoming chunk would reach the end of the array,
               // copying only the bytes written so far.
               if(-1122588973 * buffer.position + read >= buffer.data.length) {
                  byte[] grown = ByteBufferPool.acquire(buffer.data.length + 10240, true, 1744073200);
                  System.arraycopy(buffer.data, 0, grown, 0, -1122588973 * buffer.position);
                  ByteBufferPool.releaseIndexed(buffer.data, -1056856511);
                  buffer.data = grown;
               }

               buffer.writeBytes(chunk, 0, read, (byte)0);
            }
         }

         // Appends request.padding zero bytes after the stream's content.
         for(int i = 0; i < request.padding * -837110957; ++i) {
            buffer.writeByte(0, (byte)0);
         }

         byte[] result = new byte[buffer.position * -1122588973];
         System.arraycopy(buffer.data, 0, result, 0, -1122588973 * buffer.position);
         buffer.release(-1351407856);
         Object clearedBuffer = null;
         ByteBufferPool.releaseIndexed(chunk, -81406053);
         Object clearedChunk = null;
         this.data = result;

         try {
            stream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      // Runs even with a null stream, so the owner's slot is freed in every case.
      request.pending = false;
      owner.releaseSlot(-1824030787);
   }

   byte[] getBuffer() {
      return this.data;
   }

   static final void invokeCallback(ScriptState state, int unused) {
      int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The upper 16 bits of the packed widget id pick the frame set.
      ScriptHandler.executeHandler(WidgetLookup.getWidgetByPacked(packed, -183200430), FrameSetCache.frameSets[packed >> 16], state, -845734789);
   }

   static final void pushPendingCount(ScriptState state, int unused) {
      int count = client.pendingQueue.getCount((byte)100);
      // A pending action other than -1 counts as one more entry.
      if(-1 != 560603547 * client.pendingAction) {
         ++count;
      }

      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = count;
   }
}
