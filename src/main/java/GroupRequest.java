/**
 * A request for one group of an archive, queued on the update-server connection, fetched over HTTP
 * or read from the local cache. pending stays true until the data has arrived; urgent requests are
 * the ones a caller waits for, the others are prefetches. 003/CursorBuffer and 003/DataBuffer call
 * this base AbstractBuffer.
 */
public abstract class GroupRequest extends QueueNode {
   volatile boolean pending = true;
   boolean urgent;
   boolean stale;

   abstract byte[] getData(byte unused);

   abstract int getProgress(byte unused);
}
