/*
 * Collects outgoing requests and writes them in batches to an output. Each enqueue variant records
 * a request's written length, rewinds that request's buffer, adds the request to pending and
 * raises pendingBytes. Each flush variant runs only when an output is set and bytes are pending.
 * It takes requests one at a time, copies them into a 1700-byte batch buffer until none remain or
 * the next would not fit, releases each copied request, and issues one write. The open and close
 * variants set or clear the output and pass a target string, or null, to a worker running on its
 * own thread. The tick methods take statistics snapshots every 50th frame.
 */
import java.io.IOException;

public class StreamWriter {

   /**
    * Sizes the scratch buffer created in the constructor.
    */
   static final int BUFFER_LIMIT = 15000;
   DialogUi output;
   CacheStore3 pending;
   // Integer fields are stored multiplied by fixed constants.
   public int pendingBytes;
   /**
    * Batch buffer reused by every flush; its position is reset to 0 before each batch is
    * assembled.
    */
   PacketBuffer buffer;
   BufferRef scratch;
   ServerPacket current;
   int mode;
   boolean active;
   int delay;
   public int counter;
   public boolean ready;
   Registry3 worker;
   /**
    * Bytes written since the last 50-frame snapshot; it is copied into lastWritten and then
    * zeroed.
    */
   int written;
   int pendingTicks;
   int lastWritten;
   int lastTicks;
   PacketQueue pendingQueue;
   ServerPacket queued;
   ServerPacket spare;
   ServerPacket last;
   public PacketQueue outQueue;
   public static ArchiveCache archive;

   /**
    * Starts the worker thread at once, so every writer owns a running worker from construction on.
    */
   StreamWriter() {
      try {
         this.pending = new CacheStore3();
         this.pendingBytes = 0;
         this.buffer = new PacketBuffer(1700);
         this.scratch = new BufferRef(BUFFER_LIMIT);
         this.current = null;
         this.mode = 0;
         this.active = true;
         this.delay = 0;
         this.counter = 0;
         this.ready = false;
         this.worker = new Registry3();
         Thread thread = new Thread(this.worker);
         // As a daemon thread, the worker does not keep the JVM alive; priority 1 is
         // Thread.MIN_PRIORITY.
         thread.setDaemon(true);
         thread.setPriority(1);
         thread.start();
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.<init>(" + ')');
      }
   }

   /**
    * Drops every queued request without writing it. pendingBytes is zeroed with it, so later
    * flushes do nothing until something new is queued.
    */
   final void clearPending(int flag) {
      try {
         this.pending.clear(-179021825);
         this.pendingBytes = 0;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.y(" + ')');
      }
   }

   void close() {
      // Only drops the reference; unlike closeOutput and closeQuietly, abort is not called on the
      // output.
      this.output = null;
      this.worker.setTarget(null, (byte) -91);
   }

   /**
    * The length must be read from the buffer position before the position is rewound to 0, or the
    * request's size would be lost. The rewind lets later reads of the request start at its first
    * byte.
    */
   public final void enqueue(NetRequest request) {
      this.pending.add(request, -1572425459);
      request.length = request.buffer.position * 540683253;
      request.buffer.position = 0;
      this.pendingBytes += request.length * 1915077463;
   }

   void closeAndReset() {
      this.output = null;
      this.worker.setTarget(null, (byte) -108);
   }

   void open(DialogUi output, String target) {
      this.output = output;
      this.worker.setTarget(target, (byte) -41);
   }

   /**
    * An existing output is aborted before it is dropped. The worker's target is cleared in every
    * case, even when no output was set.
    */
   void closeOutput(int flag) {
      try {
         if(this.output != null) {
            this.output.abort(-332207635);
            this.output = null;
         }

         this.worker.setTarget(null, (byte) -38);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.i(" + ')');
      }
   }

   void resetOutput(int flag) {
      try {
         this.output = null;
         this.worker.setTarget(null, (byte) -119);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.n(" + ')');
      }
   }

   public DialogUi getOutput(byte flag) {
      try {
         return this.output;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.k(" + ')');
      }
   }

   /**
    * Does nothing without an output or with no bytes pending. Copying stops at the first null poll
    * or at a request longer than the space left in the batch buffer.
    */
   public final void flushPending(byte flag) throws IOException {
      try {
        if(null != this.output && this.pendingBytes * -1018844879 > 0) {
            this.buffer.position = 0;
             NetRequest request;
             do {
               request = (NetRequest)this.pending.poll(-739597389);
               if(null == request) {
                  break;
               }

               if(-1298017625 * request.length > this.buffer.data.length - this.buffer.position * -1122588973) {
                  break;
               }

               // Each request's bytes are copied before it is reset, released and disposed, and
               // pendingBytes drops only for requests that were copied.
               this.buffer.appendBytes(request.buffer.data, 0, request.length * -1298017625, (byte) 0);
               this.pendingBytes -= request.length * 1915077463;
               request.reset((byte) 50);
               request.buffer.release(1112849610);
               request.dispose(1608940308);
            } while(true);

            // All copied requests go out in a single write. The written total feeds the tick
            // snapshot, and counter returns to 0.
            this.output.write(this.buffer.data, 0, -1122588973 * this.buffer.position, 1863022078);
            this.written += this.buffer.position * 1006294365;
            this.counter = 0;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.c(" + ')');
      }
   }

   /**
    * Follows the same steps as flushPending, with no exception wrapping.
    */
   public final void flushBuffered() throws IOException {
      if(null != this.output && this.pendingBytes * -1018844879 > 0) {
         this.buffer.position = 0;

         NetRequest request;
         do {
            request = (NetRequest)this.pending.poll(-739597389);
            if(null == request) {
               break;
            }

            if(-1298017625 * request.length > this.buffer.data.length - this.buffer.position * -1122588973) {
               break;
            }

            this.buffer.appendBytes(request.buffer.data, 0, request.length * -1298017625, (byte) 0);
            this.pendingBytes -= request.length * 1915077463;
            request.reset((byte) -18);
            request.buffer.release(-686737032);
            request.dispose(2096674561);
         } while(true);

         this.output.write(this.buffer.data, 0, -1122588973 * this.buffer.position, 1704833795);
         this.written += this.buffer.position * 1006294365;
         this.counter = 0;
      }
   }

   /**
    * Follows the same steps as flushBuffered.
    */
   public final void flushOutput() throws IOException {
      if(null != this.output && this.pendingBytes * -1018844879 > 0) {
         this.buffer.position = 0;

         NetRequest request;
         do {
            request = (NetRequest)this.pending.poll(-739597389);
            if(null == request) {
               break;
            }

            if(-1298017625 * request.length > this.buffer.data.length - this.buffer.position * -1122588973) {
               break;
            }

            this.buffer.appendBytes(request.buffer.data, 0, request.length * -1298017625, (byte) 0);
            this.pendingBytes -= request.length * 1915077463;
            request.reset((byte) 46);
            request.buffer.release(2002377125);
            request.dispose(890127428);
         } while(true);

         this.output.write(this.buffer.data, 0, -1122588973 * this.buffer.position, -121393276);
         this.written += this.buffer.position * 1006294365;
         this.counter = 0;
      }
   }

   /**
    * Acts on frames that are multiples of 50, for example 100 but not 101, moving written and
    * pendingTicks into lastWritten and lastTicks and zeroing both.
    */
   void tickA() {
      if(0 == client.frameCounter % 50) {
         this.lastWritten = this.written * -1598739701;
         this.written = 0;
         this.lastTicks = this.pendingTicks * 1090700025;
         this.pendingTicks = 0;
      }

   }

   /**
    * Same as enqueue: the length is recorded before the buffer is rewound.
    */
   public final void enqueueSecond(NetRequest request) {
      this.pending.add(request, -1604564639);
      request.length = request.buffer.position * 540683253;
      request.buffer.position = 0;
      this.pendingBytes += request.length * 1915077463;
   }

   void tickB() {
      if(0 == client.frameCounter % 50) {
         this.lastWritten = this.written * -1598739701;
         this.written = 0;
         this.lastTicks = this.pendingTicks * 1090700025;
         this.pendingTicks = 0;
      }

   }

   /**
    * Aborts and drops any output, then clears the worker target.
    */
   void closeQuietly() {
      if(this.output != null) {
         this.output.abort(-712276625);
         this.output = null;
      }

      this.worker.setTarget(null, (byte) -115);
   }

   void tickC() {
      if(0 == client.frameCounter % 50) {
         this.lastWritten = this.written * -1598739701;
         this.written = 0;
         this.lastTicks = this.pendingTicks * 1090700025;
         this.pendingTicks = 0;
      }

   }

   /**
    * Replaces the output without aborting the previous one.
    */
   void reopen(DialogUi output, String target) {
      this.output = output;
      this.worker.setTarget(target, (byte) -14);
   }

   /**
    * Same effect as clearPending.
    */
   final void clearBuffer() {
      this.pending.clear(248110653);
      this.pendingBytes = 0;
   }

   void openAlternate(DialogUi output, String target) {
      this.output = output;
      this.worker.setTarget(target, (byte) -38);
   }

   /**
    * Sets the output and passes the target to the worker in the same way as open; flag is not read
    * here.
    */
   void openWithTimeout(DialogUi output, String target, int flag) {
      try {
         this.output = output;
         this.worker.setTarget(target, (byte) -23);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.d(" + ')');
      }
   }

   /**
    * Same 50-frame snapshot as tickA, with runtime exceptions wrapped.
    */
   void tickD(int flag) {
      try {
         if(0 == client.frameCounter % 50) {
            this.lastWritten = this.written * -1598739701;
            this.written = 0;
            this.lastTicks = this.pendingTicks * 1090700025;
            this.pendingTicks = 0;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.g(" + ')');
      }
   }

   /**
    * Same steps as enqueue, with runtime exceptions wrapped.
    */
   public final void enqueueThird(NetRequest request, int flag) {
      try {
         this.pending.add(request, -1908689716);
         request.length = request.buffer.position * 540683253;
         request.buffer.position = 0;
         this.pendingBytes += request.length * 1915077463;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.b(" + ')');
      }
   }

   public DialogUi currentOutput() {
      return this.output;
   }

   static final void executeCall(ScriptState state, byte flag) {
      try {
         // A paused state runs the script from altCursor; otherwise the script from cursor runs.
         EventTarget target = state.paused ? state.altCursor : state.cursor;
         ScriptRunner.execute(target.scriptId, target.argsRef, true, 0, state, (byte) -89);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.hw(" + ')');
      }
   }

   static final void applyTypeOp(ScriptState state, int flag) {
      try {
         // Takes one int from the stack and puts the settings' apply result for it back on the int
         // stack.
         int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.settings.apply(value, (short) 758);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.atk(" + ')');
      }
   }

   public static void setWorldFlag(int id, int unused) {
      try {
         // After the cursor index is stored, the root widget is invalidated; unused is never read.
         CursorLoader.cursorIndex = id * -1578099769;
         Widget.rootWidget.invalidate(1873171846);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aq.u(" + ')');
      }
   }
}
