/**
 * Runs a background daemon worker that carries out keyed disk requests against a DiskCacheIndex,
 * and also holds a few static script-stack helpers. Producers build an AsyncRequest, append it to
 * the shared queue under the queue's monitor and call notifyAll. The worker (run, or one of the
 * processQueue loops) takes the head under the same lock, does the I/O outside it, then clears
 * pending to mark the request done. The lookup methods scan the queue for a queued request with
 * the same key and index whose buffer can be reused, and fall back to a direct read on the
 * caller's thread. stop and shutdown set the stop flag, wake the worker and join it.
 */
public class AsyncRequestQueue implements Runnable {
    /**
     * Worker thread created and started by the constructor; stop and shutdown join it and then set
     * this field to null.
     */
    Thread thread;
    boolean stopRequested;
    /**
     * Holds requests in arrival order and is also the monitor for wait and notifyAll; every read
     * or change of it and of pendingCount happens inside synchronized(queue).
     */
    NodeList queue = new NodeList();
    /**
     * Moves by the same fixed step on each append and by the opposite step on each take. It is
     * read only through the getPendingCount methods, which multiply it by a constant before
     * returning, so it counts requests appended but not yet taken, not ones being processed.
     */
    int pendingCount = 0;
    public static ConfigSource handler;

    /**
     * Attaches the caller's buffer and index, appends the request for the worker and returns at
     * once; the caller keeps the handle and watches pending. keyDual is never read raw: every
     * reader multiplies it by another constant before comparing it with a plain key or passing it
     * on.
     */
    AsyncRequest enqueueWithData(int key, byte[] data, DiskCacheIndex handler) {
        AsyncRequest request = new AsyncRequest();
        request.operation = -113264050;
        request.keyDual = 7407915222659580447L * (long)key;
        request.data = data;
        request.index = handler;
        request.synchronous = false;
        this.scheduleRequest(request, (byte)-76);
        return request;
    }

    // Serves data from a queued write for the same key if one exists, otherwise reads it directly.
    AsyncRequest takeCachedRequest(int key, DiskCacheIndex handler, int salt) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 2090851623;
        // The scan runs under the queue lock, so the worker cannot take a matching request
        // mid-walk. A hit copies the queued request's array reference, not its bytes, and returns
        // with pending already false.
        synchronized(this.queue) {
            for(AsyncRequest queued = (AsyncRequest)this.queue.nextNodeAt(895436546); queued != null; queued = (AsyncRequest)this.queue.advanceCursor(689126186)) {
                // A match needs all three: keyDual times the reading constant equals key, the
                // index is the very same object (reference equality), and the operation product
                // equals 2.
                if (-7168970252436522529L * queued.keyDual == key && queued.index == handler && 2 == -216284521 * queued.operation) {
                    request.data = queued.data;
                    request.pending = false;
                    return request;
                }
            }
        }
        // This fallback runs outside the lock on the caller's thread and blocks until readFileData
        // returns. synchronous is set only on this path, so a caller can tell a direct read from a
        // queued hit.
        request.data = handler.readFileData(key, (byte)27);
        request.pending = false;
        request.synchronous = true;
        return request;
    }

    /**
     * Appends a request the caller already built; like scheduleRequest, it counts the request and
     * wakes any thread waiting on the queue.
     */
    void requeueSubmission(AsyncRequest request) {
        synchronized(this.queue) {
            this.queue.insertLast(request, -1071655247);
            this.pendingCount += 1820634229;
            this.queue.notifyAll();
        }
    }

    /**
     * Queues a keyed request with no buffer attached. data holds only what the worker assigns, so
     * read it once pending is false.
     */
    AsyncRequest requestLoadA(int key, DiskCacheIndex handler, int salt) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)key * 7407915222659580447L;
        request.index = handler;
        request.synchronous = false;
        this.scheduleRequest(request, (byte)-21);
        return request;
    }

    /**
     * Single append point for the requestLoad and enqueueWithData builders. notifyAll is issued
     * while the lock is held, as wait/notify requires, and wakes a worker blocked on an empty
     * queue.
     */
    void scheduleRequest(AsyncRequest request, byte flags) {
        synchronized(this.queue) {
            this.queue.insertLast(request, 1019997315);
            this.pendingCount += 1820634229;
            this.queue.notifyAll();
        }
    }

    // Worker loop: type 2 writes the request's data, type 3 reads it.
    public void run() {
        while(!this.stopRequested) {
            AsyncRequest request;
            synchronized(this.queue) {
                // Taking and counting happen together under the lock, so pendingCount stays in
                // step with the queue length.
                request = (AsyncRequest)this.queue.takeFirst(1910549598);
                if (null == request) {
                    // With an empty queue, the stop flag is checked before waiting, so the
                    // notifyAll from shutdown ends the loop instead of putting it back to sleep.
                    if (this.stopRequested) {
                        break;
                    }
                    try {
                        // wait releases the lock so producers can append. An interrupt is
                        // swallowed, and continue re-tests the loop condition and tries to take
                        // again.
                        this.queue.wait();
                    } catch (InterruptedException ignored) {
                    }
                    continue;
                }
                this.pendingCount -= 1820634229;
            }

            // The disk work runs outside the lock, so producers and the lookup scans are not
            // blocked during I/O. Only operation products 2 and 3 do anything; any other value
            // goes straight to completion.
            try {
                if (request.operation * -216284521 == 2) {
                    // Passes the request's own buffer and its full length to the index; a null
                    // data array throws here and is caught below.
                    request.index.readFileInto((int)(-7168970252436522529L * request.keyDual), request.data, request.data.length, (byte)-18);
                } else if (request.operation * -216284521 == 3) {
                    // Replaces data with the array the index returns rather than filling an
                    // existing buffer.
                    request.data = request.index.readFileData((int)(-7168970252436522529L * request.keyDual), (byte)27);
                }
            } catch (Exception e) {
                // A failure is logged with a null message and does not leave the loop, so one bad
                // request does not end the worker.
                DefinitionCache2.reportError((String)null, e, -1217937917);
            }

            // Cleared whether the operation succeeded or failed, so a caller polling pending sees
            // completion either way; after a failure, data is left as it was.
            request.pending = false;
        }

    }

    /**
     * Same take, process and complete cycle as run, for a thread that calls it directly. The
     * difference is that an empty queue always leads to wait, with no stop check before it.
     */
    public void processQueueA() {
        while(!this.stopRequested) {
            AsyncRequest request;
            synchronized(this.queue) {
                request = (AsyncRequest)this.queue.takeFirst(1989706958);
                if (null == request) {
                    try {
                        this.queue.wait();
                    } catch (InterruptedException ignored) {
                    }
                    continue;
                }
                this.pendingCount -= 1820634229;
            }

            try {
                if (request.operation * -216284521 == 2) {
                    request.index.readFileInto((int)(-7168970252436522529L * request.keyDual), request.data, request.data.length, (byte)50);
                } else if (request.operation * -216284521 == 3) {
                    request.data = request.index.readFileData((int)(-7168970252436522529L * request.keyDual), (byte)27);
                }
            } catch (Exception e) {
                DefinitionCache2.reportError((String)null, e, 147206405);
            }

            request.pending = false;
        }

    }

    /**
     * Builds the same kind of request as enqueueWithData and appends it through scheduleRequest.
     */
    AsyncRequest enqueueWithDataB(int key, byte[] data, DiskCacheIndex handler, byte flag) {
        AsyncRequest request = new AsyncRequest();
        request.operation = -113264050;
        request.keyDual = 7407915222659580447L * (long)key;
        request.data = data;
        request.index = handler;
        request.synchronous = false;
        this.scheduleRequest(request, (byte)-40);
        return request;
    }

    /**
     * Another copy of the processQueueA loop; only the constant arguments passed to readFileInto
     * and reportError differ.
     */
    public void processQueueB() {
        while(!this.stopRequested) {
            AsyncRequest request;
            synchronized(this.queue) {
                request = (AsyncRequest)this.queue.takeFirst(2085222023);
                if (null == request) {
                    try {
                        this.queue.wait();
                    } catch (InterruptedException ignored) {
                    }
                    continue;
                }
                this.pendingCount -= 1820634229;
            }

            try {
                if (request.operation * -216284521 == 2) {
                    request.index.readFileInto((int)(-7168970252436522529L * request.keyDual), request.data, request.data.length, (byte)-66);
                } else if (request.operation * -216284521 == 3) {
                    request.data = request.index.readFileData((int)(-7168970252436522529L * request.keyDual), (byte)27);
                }
            } catch (Exception e) {
                DefinitionCache2.reportError((String)null, e, 2108494247);
            }

            request.pending = false;
        }

    }

    /**
     * Another copy of the processQueueA loop with different constant arguments.
     */
    public void processQueueC() {
        while(!this.stopRequested) {
            AsyncRequest request;
            synchronized(this.queue) {
                request = (AsyncRequest)this.queue.takeFirst(2005958024);
                if (null == request) {
                    try {
                        this.queue.wait();
                    } catch (InterruptedException ignored) {
                    }
                    continue;
                }
                this.pendingCount -= 1820634229;
            }

            try {
                if (request.operation * -216284521 == 2) {
                    request.index.readFileInto((int)(-7168970252436522529L * request.keyDual), request.data, request.data.length, (byte)29);
                } else if (request.operation * -216284521 == 3) {
                    request.data = request.index.readFileData((int)(-7168970252436522529L * request.keyDual), (byte)27);
                }
            } catch (Exception e) {
                DefinitionCache2.reportError((String)null, e, -902049050);
            }

            request.pending = false;
        }

    }

    /**
     * Another copy of the processQueueA loop with different constant arguments.
     */
    public void processQueueD() {
        while(!this.stopRequested) {
            AsyncRequest request;
            synchronized(this.queue) {
                request = (AsyncRequest)this.queue.takeFirst(1422422443);
                if (null == request) {
                    try {
                        this.queue.wait();
                    } catch (InterruptedException ignored) {
                    }
                    continue;
                }
                this.pendingCount -= 1820634229;
            }

            try {
                if (request.operation * -216284521 == 2) {
                    request.index.readFileInto((int)(-7168970252436522529L * request.keyDual), request.data, request.data.length, (byte)20);
                } else if (request.operation * -216284521 == 3) {
                    request.data = request.index.readFileData((int)(-7168970252436522529L * request.keyDual), (byte)27);
                }
            } catch (Exception e) {
                DefinitionCache2.reportError((String)null, e, 818197237);
            }

            request.pending = false;
        }

    }

    /**
     * Returns how many requests are appended but not yet taken; the lock keeps the read consistent
     * with concurrent appends and takes.
     */
    public int getPendingCountA() {
        synchronized(this.queue) {
            return -562904099 * this.pendingCount;
        }
    }

    /**
     * Same lookup as takeCachedRequest: a queued request with a matching key, the same index
     * object and operation product 2 supplies its buffer; otherwise the data is read on the
     * caller's thread.
     */
    AsyncRequest findCachedA(int key, DiskCacheIndex handler) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 2090851623;
        synchronized(this.queue) {
            for(AsyncRequest queued = (AsyncRequest)this.queue.nextNodeAt(-686712581); queued != null; queued = (AsyncRequest)this.queue.advanceCursor(689126186)) {
                if (-7168970252436522529L * queued.keyDual == (long)key && queued.index == handler && 2 == -216284521 * queued.operation) {
                    request.data = queued.data;
                    request.pending = false;
                    return request;
                }
            }
        }
        request.data = handler.readFileData(key, (byte)27);
        request.pending = false;
        request.synchronous = true;
        return request;
    }

    /**
     * Same lookup as findCachedA apart from the cursor argument passed to nextNodeAt.
     */
    AsyncRequest findCachedB(int key, DiskCacheIndex handler) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 2090851623;
        synchronized(this.queue) {
            for(AsyncRequest queued = (AsyncRequest)this.queue.nextNodeAt(99490766); queued != null; queued = (AsyncRequest)this.queue.advanceCursor(689126186)) {
                if (-7168970252436522529L * queued.keyDual == (long)key && queued.index == handler && 2 == -216284521 * queued.operation) {
                    request.data = queued.data;
                    request.pending = false;
                    return request;
                }
            }
        }

        request.data = handler.readFileData(key, (byte)27);
        request.pending = false;
        request.synchronous = true;
        return request;
    }

    /**
     * Same construction as requestLoadA; the copies differ only in the byte passed to
     * scheduleRequest.
     */
    AsyncRequest requestLoadB(int key, DiskCacheIndex handler) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)key * 7407915222659580447L;
        request.index = handler;
        request.synchronous = false;
        this.scheduleRequest(request, (byte)-14);
        return request;
    }

    AsyncRequest requestLoadC(int key, DiskCacheIndex handler) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)key * 7407915222659580447L;
        request.index = handler;
        request.synchronous = false;
        this.scheduleRequest(request, (byte)-68);
        return request;
    }

    AsyncRequest requestLoadD(int key, DiskCacheIndex handler) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)key * 7407915222659580447L;
        request.index = handler;
        request.synchronous = false;
        this.scheduleRequest(request, (byte)-24);
        return request;
    }

    AsyncRequest requestLoadE(int key, DiskCacheIndex handler) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)key * 7407915222659580447L;
        request.index = handler;
        request.synchronous = false;
        this.scheduleRequest(request, (byte)-32);
        return request;
    }

    AsyncRequest requestLoadF(int key, DiskCacheIndex handler) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)key * 7407915222659580447L;
        request.index = handler;
        request.synchronous = false;
        this.scheduleRequest(request, (byte)-102);
        return request;
    }

    /**
     * Returns the same value as getPendingCountA.
     */
    public int getPendingCountB(int flags) {
        synchronized(this.queue) {
            return -562904099 * this.pendingCount;
        }
    }

    /**
     * Appends a prebuilt request exactly as requeueSubmission does; queueRequestB to D repeat it
     * with different constant arguments.
     */
    void queueRequestA(AsyncRequest request) {
        synchronized(this.queue) {
            this.queue.insertLast(request, 1518092857);
            this.pendingCount += 1820634229;
            this.queue.notifyAll();
        }
    }

    /**
     * The flag is set before notifyAll so that a worker woken on an empty queue sees it and leaves
     * run. join then blocks until that worker thread ends. Requests still in the queue at that
     * point are left there unprocessed.
     */
    public void stop(int key) {
        this.stopRequested = true;
        synchronized(this.queue) {
            this.queue.notifyAll();
        }

        try {
            this.thread.join();
        } catch (InterruptedException ignored) {
        }

        this.thread = null;
    }

    void queueRequestB(AsyncRequest request) {
        synchronized(this.queue) {
            this.queue.insertLast(request, -2072659423);
            this.pendingCount += 1820634229;
            this.queue.notifyAll();
        }
    }

    void queueRequestC(AsyncRequest request) {
        synchronized(this.queue) {
            this.queue.insertLast(request, -904004377);
            this.pendingCount += 1820634229;
            this.queue.notifyAll();
        }
    }

    void queueRequestD(AsyncRequest request) {
        synchronized(this.queue) {
            this.queue.insertLast(request, 679460007);
            this.pendingCount += 1820634229;
            this.queue.notifyAll();
        }
    }

    public int getPendingCountC() {
        synchronized(this.queue) {
            return -562904099 * this.pendingCount;
        }
    }

    /**
     * Starts the worker inside the constructor, so the queue is live as soon as it exists; the
     * daemon flag keeps the thread from holding the JVM open at exit.
     */
    public AsyncRequestQueue() {
        this.stopRequested = false;
        this.thread = new Thread(this);
        this.thread.setDaemon(true);
        this.thread.start();
        this.thread.setPriority(1);
    }

    /**
     * Same stop sequence as stop: set the flag, wake waiters, join, drop the thread reference.
     */
    public void shutdown() {
        this.stopRequested = true;
        synchronized(this.queue) {
            this.queue.notifyAll();
        }

        try {
            this.thread.join();
        } catch (InterruptedException ignored) {
        }

        this.thread = null;
    }

    /**
     * Runs the current object of whichever cursor is active: altCursor while the state is paused,
     * cursor otherwise.
     */
    static final void openInterfaceFromSlot(ScriptState state, int key) {
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        WidgetScripts.execute(frame.currentObject, frame.frameSet, true, 1, state, (byte)-25);
    }

    static final void openWidgetFromStack(ScriptState state, byte flags) {
        // The popped value is used twice: whole, to look up the widget, and its upper 16 bits
        // (value >> 16) as the scriptContexts index. For example, 0x00050003 uses entry 5.
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        WidgetScriptOps.runForWidget(AbstractInterfaceOverlay.getWidgetForId(value, -1007452571), PackedBitsChange.scriptContexts[value >> 16], state, -550380206);
    }

    // Pops four values and pushes their packed sum.
    static final void packLocation(ScriptState state, int key) {
        // The four operands are read from consecutive slots starting at the moved pointer.
        state.intStackPointer -= 666577468;
        // The first value goes in the low bits, the second is shifted left 14, the third left 28,
        // and the fourth is added unshifted. For example, 5, 3, 1 and 0 give 5 + (3 << 14) + (1 <<
        // 28) = 268484613. The parts are added, not masked, so a value wider than its slot spills
        // into the next field.
        int packed = state.intStack[state.intStackPointer * 699208815] + (state.intStack[(state.intStackPointer) * 699208815 + 1] << 14)
                + (state.intStack[state.intStackPointer * 699208815 + 2] << 28) + state.intStack[state.intStackPointer * 699208815 + 3];
        // The packed result is written back as a single stack entry.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = packed;
    }

    static final void pushZero(ScriptState state, byte flags) {
        state.intStack[((state.intStackPointer -= 907097457) * 699208815 - 1)] = 0;
    }

    static final void highlightTile(ScriptState state, int key) {
        // Unpacks with the same layout packLocation builds: bits 28 to 29, bits 14 to 27, and the
        // low 14 bits. For 268484613 this gives 1, 3 and 5.
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        GroundOverlay view = CacheFiles.getSharedInstance(667703332);
        // Offsets change only when a shared instance exists and the hit test returns true. Entries
        // 1 and 2 of the shared projectedPoint array, which is passed to the test, then become the
        // offsets.
        if (null != view && view.tryPaintHit3Alt(packed >> 28 & 3, packed >> 14 & 16383, packed & 16383, FadeInterpolator.projectedPoint, (byte)-57)) {
            RenderableFactory.setOffsets(FadeInterpolator.projectedPoint[1], FadeInterpolator.projectedPoint[2], 1460093885);
        }
    }

    static final void popStringArg(ObjectDef object, FrameSet frameSet, ScriptState state, int key) {
        String string = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        // When popIntArgs returns non-null, the last character of the string is dropped before the
        // handler is built from it.
        if (Counter.popIntArgs(string, state, (byte)3) != null) {
            string = string.substring(0, string.length() - 1);
        }

        object.mouseHeldHandler = ClientStateController.buildScriptArgs(string, state, -1430008280);
        // Set unconditionally, including when buildScriptArgs returns null.
        object.hasEventHandlers = true;
    }
}
