/**
 * A file of an archive that is loaded on request and read as a stream of buffers. ResourceRequest
 * serves it from an archive already held; BufferedResource fetches it.
 */
public interface ResourceHandle {
   /**
    * Every member is abstract, so each call does whatever the implementing class does; the
    * interface itself keeps no state and fixes no order of calls.
    */
   int getPosition();

   PacketBuffer readBuffer(int length, byte unused);

   PacketBuffer nextBuffer(int unused);

   PacketBuffer pollBuffer(int unused);

   boolean isWaiting(int length);

   StateKind requestPriority(byte unused);

   boolean isQueued(int unused);

   int getLength(int unused);

   boolean isCancelled(int unused);

   /**
    * This is the first of five methods that take a PacketBuffer and return nothing (with
    * discardBuffer, releaseBuffer, writeBuffer and appendBuffer).
    */
   void pushBuffer(PacketBuffer response);

   void discardBuffer(PacketBuffer response);

   /**
    * The data comes back as a byte array sized by the argument, as with getData.
    */
   byte[] readData(int size, int unused);

   void setRetain(boolean flag);

   boolean isRemote();

   boolean isUrgent(int unused);

   boolean isIdle(byte unused);

   boolean hasRange(int unused, int optional);

   int getBytesRead();

   int getPriorityLevel();

   int getArchiveFileId();

   int getId(byte unused);

   StateKind getPriority();

   StateKind currentPriority();

   /**
    * This is the first of three methods that report an IndexMode (with getStatus and
    * currentState).
    */
   IndexMode getState(byte unused);

   int getRetries();

   void setCacheable(boolean flag, int unused);

   boolean isMuted();

   void markReadyAndNotify(int unused);

   /**
    * This is the first of three methods that return a Mover (with openChannel and newChannel).
    */
   Mover createChannel(int unused);

   void releaseBuffer(PacketBuffer response);

   void markReadyNotifyAlt2();

   PacketBuffer peekBuffer(int unused);

   int getProgress();

   boolean isPaused();

   int getFileId();

   int getOffset(int unused);

   byte[] getData(int size);

   void markReadyNotifyAlt();

   IndexMode getStatus();

   IndexMode currentState();

   boolean isComplete(int unused);

   void writeBuffer(PacketBuffer response, int unused);

   int getFlags();

   boolean isLoaded();

   Mover openChannel();

   Mover newChannel();

   boolean isStopped();

   void appendBuffer(PacketBuffer response);

   boolean isCompressed();

   boolean isFailed(int unused);

   boolean isEncrypted();

   void setBlocking(boolean flag);

   boolean isPartial();

   boolean isDiscarded();
}
