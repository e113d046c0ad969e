/**
 * Background worker that serves queued read and write requests against cache indices.
 * Integer and long fields are stored scaled by multiplier constants and decoded on access.
 */
public class AsyncStoreWorker implements Runnable {

    /**
     * Holds the requests waiting for the worker and also serves as the lock for them. Every
     * access, including the cursor walk in the readOrFindPending methods, happens inside
     * synchronized(queue), and each enqueue calls notifyAll on it to wake a waiting loop.
     */
    CircularNodeList queue;
    /**
     * Set by shutdown. Each worker loop checks it at the top of every pass, and run() also checks
     * it again after finding the queue empty.
     */
    boolean stopped;
    /**
     * The thread that runs this object's run(). It is started in the constructor and set to null
     * once shutdown's join returns.
     */
    Thread thread;
    /**
     * Encoded count of queued requests. Each enqueue adds 1820634229 and each pop subtracts the
     * same amount, so the stored value is back to zero when the queue drains. The getters multiply
     * it by -562904099 to decode it.
     */
    int pendingCount;
    public static SharedHandler sharedHandler;

    /**
     * The request holds the caller's array by reference, so changes made to that array before the
     * worker handles the request change what is processed. Returns at once; the caller watches
     * pending.
     */
    AsyncRequest submitWrite(int fileId, byte[] fileData, CacheIndex2 index) {
        AsyncRequest request = new AsyncRequest();
        request.operation = -113264050;
        // The key is stored encoded with this constant, and the matching checks decode it by
        // multiplying by -7168970252436522529L.
        request.keyDual = (long)fileId * 7407915222659580447L;
        request.data = fileData;
        request.index = index;
        request.synchronous = false;
        this.enqueueWithPriority(request, (byte)-76);
        return request;
    }

    /**
     * Never enqueues its own request. The result comes either from a queued request for the same
     * file or from a blocking read on the calling thread.
     */
    AsyncRequest readOrFindPending(int fileId, CacheIndex2 index, int unused) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 2090851623;
        // The lock must be held for the whole walk because firstNode and advanceCursor move a
        // cursor stored inside the shared queue.
        synchronized(queue) {
            // A queued write for the same file supplies the data without touching the index
            for(AsyncRequest pending = (AsyncRequest)queue.firstNode(895436546); pending != null; pending = (AsyncRequest)queue.advanceCursor(689126186)) {
                // A match needs the same decoded file id, the same index instance by reference,
                // and an operation that decodes to 2. The first match in walk order wins.
                if(-7168970252436522529L * pending.keyDual == (long)fileId && pending.index == index && 2 == pending.operation * -216284521) {
                    // Shares the queued request's array rather than copying it.
                    request.data = pending.data;
                    request.pending = false;
                    AsyncRequest result = request;
                    return result;
                }
            }
        }

        // This fallback runs outside the lock on the caller's thread and blocks until readFileData
        // returns. Setting synchronous to true marks that this path was taken.
        request.data = index.readFileData(fileId, (byte)27);
        request.pending = false;
        request.synchronous = true;
        return request;
    }

    /**
     * The enqueue variants share this body and differ only in the int passed to appendNodeAt. The
     * request becomes visible to the worker only after the lock is released.
     */
    void enqueue(AsyncRequest request) {
        synchronized(queue) {
            queue.appendNodeAt(request, -1071655247);
            pendingCount += 1820634229;
            queue.notifyAll();
        }
    }

    /**
     * Leaves data unset. Such a request therefore depends on the worker taking the operation-3
     * branch, which assigns data; the operation-2 branch reads data.length.
     */
    AsyncRequest submitRead(int fileId, CacheIndex2 index, int unused) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)fileId * 7407915222659580447L;
        request.index = index;
        request.synchronous = false;
        this.enqueueWithPriority(request, (byte)-21);
        return request;
    }

    /**
     * Appends the request under the lock, adds the encoded step to the count, and wakes any loop
     * blocked in queue.wait().
     */
    void enqueueWithPriority(AsyncRequest request, byte priority) {
        synchronized(queue) {
            queue.appendNodeAt(request, 1019997315);
            pendingCount += 1820634229;
            queue.notifyAll();
        }
    }

    @Override
    public void run() {
        // If stopped becomes true while requests remain, the loop exits and those requests stay in
        // the queue unprocessed.
        while(!stopped) {
            AsyncRequest request;
            synchronized(queue) {
                // Removes one request per pass while the lock is held, so only one thread takes
                // any given request.
                request = (AsyncRequest)queue.popFirst(1910549598);
                if(request == null) {
                    // Checked again here so that shutdown's notifyAll ends the loop at once
                    // instead of returning to the while test.
                    if(stopped) {
                        break;
                    }
                    try {
                        // Releases the lock while waiting. An interrupt is swallowed, and continue
                        // simply retries the pop.
                        queue.wait();
                    } catch (InterruptedException e) {
                        ;
                    }
                    continue;
                }

                // The pop is undone in the encoded count while still inside the lock, so the
                // getters never see a count that disagrees with the queue.
                pendingCount -= 1820634229;
            }

            try {
                // The I/O runs outside the lock so enqueues and lookups are not blocked meanwhile.
                // Any other decoded operation does nothing.
                if(request.operation * -216284521 == 2) {
                    // Passes the request's own buffer and its full length to readFileInto.
                    request.index.readFileInto((int)(-7168970252436522529L * request.keyDual), request.data, request.data.length, (byte)-18);
                } else if(request.operation * -216284521 == 3) {
                    // Replaces data with a freshly returned array. On failure data keeps its old
                    // value.
                    request.data = request.index.readFileData((int)(-7168970252436522529L * request.keyDual), (byte)27);
                }
            } catch (Exception exception) {
                // Failures are reported with a null first argument and do not stop the loop.
                DefinitionCache3.reportCrash(null, exception);
            }

            // Cleared even when the handler threw, so a failed request looks finished to anyone
            // polling pending.
            request.pending = false;
        }

    }

    /**
     * Same steps as run() except that it does not recheck stopped after an empty pop. After
     * shutdown's notifyAll it continues back to the while test and exits there.
     */
    public void runWorkerLoop() {
        while(!stopped) {
            AsyncRequest request;
            synchronized(queue) {
                request = (AsyncRequest)queue.popFirst(1989706958);
                if(request == null) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        ;
                    }
                    continue;
                }

                pendingCount -= 1820634229;
            }

            try {
                if(request.operation * -216284521 == 2) {
                    request.index.readFileInto((int)(-7168970252436522529L * request.keyDual), request.data, request.data.length, (byte)50);
                } else if(request.operation * -216284521 == 3) {
                    request.data = request.index.readFileData((int)(-7168970252436522529L * request.keyDual), (byte)27);
                }
            } catch (Exception exception) {
                DefinitionCache3.reportCrash(null, exception);
            }

            request.pending = false;
        }

    }

    AsyncRequest submitWriteWithFlag(int fileId, byte[] fileData, CacheIndex2 index, byte flag) {
        AsyncRequest request = new AsyncRequest();
        request.operation = -113264050;
        request.keyDual = (long)fileId * 7407915222659580447L;
        request.data = fileData;
        request.index = index;
        request.synchronous = false;
        this.enqueueWithPriority(request, (byte)-40);
        return request;
    }

    /**
     * Same loop as runWorkerLoop, differing only in the int passed to popFirst and the byte passed
     * to readFileInto.
     */
    public void runWorkerLoopB() {
        while(!stopped) {
            AsyncRequest request;
            synchronized(queue) {
                request = (AsyncRequest)queue.popFirst(2085222023);
                if(request == null) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        ;
                    }
                    continue;
                }

                pendingCount -= 1820634229;
            }

            try {
                if(request.operation * -216284521 == 2) {
                    request.index.readFileInto((int)(-7168970252436522529L * request.keyDual), request.data, request.data.length, (byte)-66);
                } else if(request.operation * -216284521 == 3) {
                    request.data = request.index.readFileData((int)(-7168970252436522529L * request.keyDual), (byte)27);
                }
            } catch (Exception exception) {
                DefinitionCache3.reportCrash(null, exception);
            }

            request.pending = false;
        }

    }

    /**
     * Another copy of the worker loop with its own popFirst and readFileInto arguments.
     */
    public void runWorkerLoopC() {
        while(!stopped) {
            AsyncRequest request;
            synchronized(queue) {
                request = (AsyncRequest)queue.popFirst(2005958024);
                if(request == null) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        ;
                    }
                    continue;
                }

                pendingCount -= 1820634229;
            }

            try {
                if(request.operation * -216284521 == 2) {
                    request.index.readFileInto((int)(-7168970252436522529L * request.keyDual), request.data, request.data.length, (byte)29);
                } else if(request.operation * -216284521 == 3) {
                    request.data = request.index.readFileData((int)(-7168970252436522529L * request.keyDual), (byte)27);
                }
            } catch (Exception exception) {
                DefinitionCache3.reportCrash(null, exception);
            }

            request.pending = false;
        }

    }

    /**
     * Another copy of the worker loop with its own popFirst and readFileInto arguments.
     */
    public void runWorkerLoopD() {
        while(!stopped) {
            AsyncRequest request;
            synchronized(queue) {
                request = (AsyncRequest)queue.popFirst(1422422443);
                if(request == null) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        ;
                    }
                    continue;
                }

                pendingCount -= 1820634229;
            }

            try {
                if(request.operation * -216284521 == 2) {
                    request.index.readFileInto((int)(-7168970252436522529L * request.keyDual), request.data, request.data.length, (byte)20);
                } else if(request.operation * -216284521 == 3) {
                    request.data = request.index.readFileData((int)(-7168970252436522529L * request.keyDual), (byte)27);
                }
            } catch (Exception exception) {
                DefinitionCache3.reportCrash(null, exception);
            }

            request.pending = false;
        }

    }

    /**
     * Decodes under the lock so the value matches the queue at one instant.
     */
    public int getPendingCount() {
        synchronized(queue) {
            return pendingCount * -562904099;
        }
    }

    /**
     * Same lookup-then-fallback as readOrFindPending, starting the walk with a different firstNode
     * argument.
     */
    AsyncRequest readOrFindPendingB(int fileId, CacheIndex2 index) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 2090851623;
        synchronized(queue) {
            for(AsyncRequest pending = (AsyncRequest)queue.firstNode(-686712581); pending != null; pending = (AsyncRequest)queue.advanceCursor(689126186)) {
                if(-7168970252436522529L * pending.keyDual == (long)fileId && pending.index == index && 2 == pending.operation * -216284521) {
                    request.data = pending.data;
                    request.pending = false;
                    AsyncRequest result = request;
                    return result;
                }
            }
        }

        request.data = index.readFileData(fileId, (byte)27);
        request.pending = false;
        request.synchronous = true;
        return request;
    }

    /**
     * Same lookup-then-fallback as readOrFindPending, starting the walk with a different firstNode
     * argument.
     */
    AsyncRequest readOrFindPendingC(int fileId, CacheIndex2 index) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 2090851623;
        synchronized(queue) {
            for(AsyncRequest pending = (AsyncRequest)queue.firstNode(99490766); pending != null; pending = (AsyncRequest)queue.advanceCursor(689126186)) {
                if(-7168970252436522529L * pending.keyDual == (long)fileId && pending.index == index && 2 == pending.operation * -216284521) {
                    request.data = pending.data;
                    request.pending = false;
                    AsyncRequest result = request;
                    return result;
                }
            }
        }

        request.data = index.readFileData(fileId, (byte)27);
        request.pending = false;
        request.synchronous = true;
        return request;
    }

    /**
     * Same as submitRead apart from the byte handed to enqueueWithPriority.
     */
    AsyncRequest submitReadB(int fileId, CacheIndex2 index) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)fileId * 7407915222659580447L;
        request.index = index;
        request.synchronous = false;
        this.enqueueWithPriority(request, (byte)-14);
        return request;
    }

    AsyncRequest submitReadC(int fileId, CacheIndex2 index) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)fileId * 7407915222659580447L;
        request.index = index;
        request.synchronous = false;
        this.enqueueWithPriority(request, (byte)-68);
        return request;
    }

    AsyncRequest submitReadD(int fileId, CacheIndex2 index) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)fileId * 7407915222659580447L;
        request.index = index;
        request.synchronous = false;
        this.enqueueWithPriority(request, (byte)-24);
        return request;
    }

    AsyncRequest submitReadE(int fileId, CacheIndex2 index) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)fileId * 7407915222659580447L;
        request.index = index;
        request.synchronous = false;
        this.enqueueWithPriority(request, (byte)-32);
        return request;
    }

    /**
     * Same as submitRead apart from the byte handed to enqueueWithPriority.
     */
    AsyncRequest submitReadF(int fileId, CacheIndex2 index) {
        AsyncRequest request = new AsyncRequest();
        request.operation = 1977587573;
        request.keyDual = (long)fileId * 7407915222659580447L;
        request.index = index;
        request.synchronous = false;
        this.enqueueWithPriority(request, (byte)-102);
        return request;
    }

    /**
     * Identical to getPendingCount; the int argument is ignored.
     */
    public int getPendingCountB(int unused) {
        synchronized(queue) {
            return pendingCount * -562904099;
        }
    }

    void enqueueAgain(AsyncRequest request) {
        synchronized(queue) {
            queue.appendNodeAt(request, 1518092857);
            pendingCount += 1820634229;
            queue.notifyAll();
        }
    }

    /**
     * Same sequence as shutdown; the argument is ignored.
     */
    public void shutdownWithArg(int unused) {
        stopped = true;

        synchronized(queue) {
            queue.notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException e) {
            ;
        }

        thread = null;
    }

    void enqueueLater(AsyncRequest request) {
        synchronized(queue) {
            queue.appendNodeAt(request, -2072659423);
            pendingCount += 1820634229;
            queue.notifyAll();
        }
    }

    void enqueueLast(AsyncRequest request) {
        synchronized(queue) {
            queue.appendNodeAt(request, -904004377);
            pendingCount += 1820634229;
            queue.notifyAll();
        }
    }

    void enqueueFirst(AsyncRequest request) {
        synchronized(queue) {
            queue.appendNodeAt(request, 679460007);
            pendingCount += 1820634229;
            queue.notifyAll();
        }
    }

    public int getPendingCountC() {
        synchronized(queue) {
            return pendingCount * -562904099;
        }
    }

    /**
     * The fields are set before start so the new thread sees an empty queue and a cleared stop
     * flag.
     */
    public AsyncStoreWorker() {
        queue = new CircularNodeList();
        pendingCount = 0;
        stopped = false;
        thread = new Thread(this);
        // As a daemon, the thread does not keep the JVM alive after other threads end.
        thread.setDaemon(true);
        thread.start();
        // Priority 1 is Thread.MIN_PRIORITY. It is applied after start, so the thread may briefly
        // run at its inherited priority.
        thread.setPriority(1);
    }

    /**
     * Blocks until the worker loop returns. It is meant to be called once, since thread is null
     * afterwards.
     */
    public void shutdown() {
        stopped = true;

        // Wakes a loop parked in queue.wait() so it can see stopped.
        synchronized(queue) {
            queue.notifyAll();
        }

        try {
            // An interrupt during the join is swallowed, so the method can return before the
            // worker has ended.
            thread.join();
        } catch (InterruptedException e) {
            ;
        }

        thread = null;
    }

    /**
     * Runs ArraySorter.invokeScriptOp with the frame's current object and frame set, passing true
     * and 1.
     */
    static final void runInterfaceOp(ScriptState state, int unused) {
        // When the state is paused, the alternate cursor supplies the frame instead of the main
        // one.
        FrameCursor frame = state.paused?state.altCursor:state.cursor;
        ObjectDefinition definition = frame.currentObject;
        ScriptContext context = frame.frameSet;
        ArraySorter.invokeScriptOp(definition, context, true, 1, state, (byte)-25);
    }

    static final void runOpenInterfaceOp(ScriptState state, byte unused) {
        // Applies the opposite of pushZeroOp's pointer step and reads the slot at the new pointer,
        // which pops one int.
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDefinition definition = AbstractInterfaceOverlay.getWidgetForId(widgetId, -1007452571);
        // The upper 16 bits of the id select the context. For example, 10747907 >> 16 = 164.
        ScriptContext context = ScriptContextRegistry.contexts[widgetId >> 16];
        ProxyConnection.openInterface(definition, context, state, -550380206);
    }

    static final void packCoordOp(ScriptState state, int unused) {
        // Moves the pointer back over the arguments, which are then read from the new decoded
        // pointer and the three slots after it.
        state.intStackPointer -= 666577468;
        int packed = state.intStack[state.intStackPointer * 699208815];
        int x = state.intStack[1 + state.intStackPointer * 699208815];
        int plane = state.intStack[2 + state.intStackPointer * 699208815];
        int y = state.intStack[3 + state.intStackPointer * 699208815];
        // The first popped value is a base that the parts are added to. For example, base 0, x
        // 3200, plane 1, y 3200 gives 52428800 + 268435456 + 3200 = 320867456.
        packed += x << 14;
        packed += plane << 28;
        packed += y;
        // Pushes the result: the pointer step is applied, then the slot just below the new decoded
        // pointer is written.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = packed;
    }

    /**
     * Pushes a single 0 using the same step-then-write-below pattern.
     */
    static final void pushZeroOp(ScriptState state, byte unused) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
    }

    static final void runHighlightRegionOp(ScriptState state, int unused) {
        // Pops one packed coordinate. Unpacking 320867456 gives plane 1, x 3200 and y 3200.
        int coord = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // If no shared region is available, the op consumes its argument and does nothing else.
        RegionNode region = FileCache.getSharedObject(667703332);
        if(region != null) {
            // Coordinate is packed as plane (bits 28-29), x (bits 14-27) and y (bits 0-13)
            boolean applied = region.applyToVolume(coord >> 28 & 3, coord >> 14 & 16383, coord & 16383, ClientTimer2.highlightBounds, (byte)-57);
            if(applied) {
                // Only entries 1 and 2 of the bounds filled by applyToVolume are used, and only
                // when it returns true.
                RenderableFactory.setOffsets(ClientTimer2.highlightBounds[1], ClientTimer2.highlightBounds[2], 1460093885);
            }

        }
    }

    /**
     * Pops one string from the object stack.
     */
    static final void setTextOp(ObjectDefinition definition, ScriptContext context, ScriptState state, int unused) {
        String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        // When popIntArgs returns non-null, the last character of the text is dropped. In that
        // case the text must be non-empty, or substring throws.
        if(Counter.popIntArgs(text, state, (byte)3) != null) {
            text = text.substring(0, text.length() - 1);
        }

        // The argument list is built from the possibly trimmed text and the current state.
        definition.scriptArguments = ClientStateController.buildScriptArgs(text, state, -227637675);
        // Marks the definition as having script arguments assigned.
        definition.argumentsSet = true;
    }

}
