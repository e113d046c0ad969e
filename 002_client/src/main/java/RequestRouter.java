import java.io.File;

/**
 * Each queue method first records the request in the pending set, then sends it to queue A by
 * index, or to queue B with both index and slot.
 */
class RequestRouter implements RequestQueue {
    CurveOwner owner;
    static public StoredVarMapHolder fileHolder;
    
    RequestRouter(final CurveOwner owner) {
        this.owner = owner;
    }
    
    @Override
    public void queueRequest(final QueuedRequest request, final int n, final int index, final boolean b, final int dummy) {
        owner.getPendingSet(-169765236).add(request);
        if (b) {
            owner.getQueueA((byte)(-98)).enqueue(request, index);
        }
        else {
            owner.getQueueB((byte)(-79)).enqueueWithSlot(request, index, request.getSlot(1890260585), (byte)91);
        }
    }
    
    @Override
    public void queueRequestAlt(final QueuedRequest request, final int n, final int index, final boolean b) {
        owner.getPendingSet(-169765236).add(request);
        if (b) {
            owner.getQueueA((byte)(-128)).enqueue(request, index);
        }
        else {
            owner.getQueueB((byte)(-98)).enqueueWithSlot(request, index, request.getSlot(1890260585), (byte)0);
        }
    }
    
    @Override
    public void queueRequestFast(final QueuedRequest request, final int n, final int index, final boolean b) {
        owner.getPendingSet(-169765236).add(request);
        if (b) {
            owner.getQueueA((byte)(-118)).enqueue(request, index);
        }
        else {
            owner.getQueueB((byte)(-43)).enqueueWithSlot(request, index, request.getSlot(1890260585), (byte)88);
        }
    }
    
    @Override
    public void queueRequestLow(final QueuedRequest request, final int n, final int index, final boolean b) {
        owner.getPendingSet(-169765236).add(request);
        if (b) {
            owner.getQueueA((byte)(-13)).enqueue(request, index);
        }
        else {
            owner.getQueueB((byte)(-75)).enqueueWithSlot(request, index, request.getSlot(1890260585), (byte)54);
        }
    }
    
    @Override
    public void removeRequest(final QueuedRequest request) {
        // A null request is ignored. Removal touches only queue B, keyed by the request's key, and
        // leaves the pending set as it is.
        if (request == null) {
            return;
        }
        owner.getQueueB((byte)(-48)).remove(request.getKey((byte)19));
    }
    
    @Override
    public void removeRequestAlt(final QueuedRequest request) {
        if (request == null) {
            return;
        }
        owner.getQueueB((byte)(-32)).remove(request.getKey((byte)20));
    }
    
    @Override
    public void removeRequestFast(final QueuedRequest request) {
        if (request == null) {
            return;
        }
        owner.getQueueB((byte)(-113)).remove(request.getKey((byte)33));
    }
    
    @Override
    public void removeRequestLow(final QueuedRequest request) {
        if (request == null) {
            return;
        }
        owner.getQueueB((byte)(-110)).remove(request.getKey((byte)86));
    }
    
    @Override
    public void removeRequestWithFlag(final QueuedRequest request, final int dummy) {
        if (request == null) {
            return;
        }
        owner.getQueueB((byte)(-105)).remove(request.getKey((byte)106));
    }
    
    @Override
    public void removeRequestLast(final QueuedRequest request) {
        if (request == null) {
            return;
        }
        owner.getQueueB((byte)(-17)).remove(request.getKey((byte)95));
    }

    static public File getCacheFile(byte b) {
        return CacheFiles.cacheFile;
    }

    static final void sendStringPacket(final ScriptState script, final int n) {
        final String str = (String) script.objectStack[(script.objectStackPointer -= 1241736361) * 157384601];
        final ServerPacket pendingNetobjectPacket = Drawable.createFromDescriptor(ComponentType2.chatType, client.altSession.encoder, 1595735688);
        // Reserves one byte more than the string's character count before writing.
        pendingNetobjectPacket.buffer.ensureCapacity(str.length() + 1, (byte) (-54));
        pendingNetobjectPacket.buffer.writeString(str, (byte) 16);
        client.altSession.sendPacket(pendingNetobjectPacket, 1621613911);
    }

    static final void pushSubtract(final ScriptState script, final int n) {
        script.intStackPointer -= -1814194914;
        final int n2 = script.intStack[699208815 * script.intStackPointer];
        final int n3 = script.intStack[1 + script.intStackPointer * 699208815];
        // The result is the value at the lower index minus the value above it, so the operand
        // order matters.
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = n2 - n3;
    }

}
