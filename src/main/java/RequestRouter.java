/*
 * Routes resource handles between collections held by the owning manager. notifyLoaded and the
 * queueRequest methods first add the handle to the owner's getExpiredEffects collection, then
 * either put it into getCacheD with its index or insert it into getCacheA with its index and
 * offset. The remove methods and notifyAccess skip null handles and otherwise remove a getCacheA
 * entry by the handle's id. Static helpers return a shared cache directory, send a string from a
 * script's object stack as a packet, and subtract two entries on a script's int stack.
 */
import java.io.File;

/**
 * Each queue method first records the request in the pending set, then sends it to queue A by
 * index, or to queue B with both index and slot.
 */
class RequestRouter implements ResourceListener {
    /**
     * Every collection this class touches is reached through owner, which the constructor sets.
     */
    SoundEmitterManager owner;
    static public Object fileHolder;
    
    RequestRouter(final SoundEmitterManager owner) {
        this.owner = owner;
    }
    
    @Override
    public void notifyLoaded(final ResourceHandle request, final int n, final int index, final boolean b, final int dummy) {
        owner.getExpiredEffects(-169765236).add(request);
        if (b) {
            owner.getCacheD((byte)(-98)).put(request, index);
        }
        else {
            owner.getCacheA().insert(request, index, request.getOffset(1890260585), (byte)91);
        }
    }
    
    /**
     * This works the same way as notifyLoaded and ignores n; only the byte arguments passed to
     * getCacheD and insert differ, and queueRequestFast and queueRequestLow differ from it in the
     * same way.
     */
    public void queueRequestAlt(final ResourceHandle request, final int n, final int index, final boolean b) {
        owner.getExpiredEffects(-169765236).add(request);
        if (b) {
            owner.getCacheD((byte)(-128)).put(request, index);
        }
        else {
            owner.getCacheA().insert(request, index, request.getOffset(1890260585), (byte)0);
        }
    }
    
    public void queueRequestFast(final ResourceHandle request, final int n, final int index, final boolean b) {
        owner.getExpiredEffects(-169765236).add(request);
        if (b) {
            owner.getCacheD((byte)(-118)).put(request, index);
        }
        else {
            owner.getCacheA().insert(request, index, request.getOffset(1890260585), (byte)88);
        }
    }
    
    public void queueRequestLow(final ResourceHandle request, final int n, final int index, final boolean b) {
        owner.getExpiredEffects(-169765236).add(request);
        if (b) {
            owner.getCacheD((byte)(-13)).put(request, index);
        }
        else {
            owner.getCacheA().insert(request, index, request.getOffset(1890260585), (byte)54);
        }
    }
    
    public void removeRequest(final ResourceHandle request) {
        // A null request is ignored. Removal touches only queue B, keyed by the request's key, and
        // leaves the pending set as it is.
        if (request == null) {
            return;
        }
        owner.getCacheA().removeEntry(request.getId((byte)19));
    }
    
    /**
     * This has the same null guard and getCacheA removal as removeRequest, and differs only in the
     * byte passed to getId.
     */
    public void removeRequestAlt(final ResourceHandle request) {
        if (request == null) {
            return;
        }
        owner.getCacheA().removeEntry(request.getId((byte)20));
    }
    
    public void removeRequestFast(final ResourceHandle request) {
        if (request == null) {
            return;
        }
        owner.getCacheA().removeEntry(request.getId((byte)33));
    }
    
    public void removeRequestLow(final ResourceHandle request) {
        if (request == null) {
            return;
        }
        owner.getCacheA().removeEntry(request.getId((byte)86));
    }
    
    @Override
    public void notifyAccess(final ResourceHandle request, final int dummy) {
        if (request == null) {
            return;
        }
        owner.getCacheA().removeEntry(request.getId((byte)106));
    }
    
    public void removeRequestLast(final ResourceHandle request) {
        if (request == null) {
            return;
        }
        owner.getCacheA().removeEntry(request.getId((byte)95));
    }

    /**
     * The argument b is ignored, so every call returns the same static field.
     */
    static public File getCacheFile(byte b) {
        return CacheFileHolder.cacheDir;
    }

    static final void sendStringPacket(final ScriptState script, final int n) {
        // If the object stack entry is not a String, the cast throws ClassCastException before any
        // packet is created.
        final String str = (String) script.objectStack[(script.objectStackPointer -= 1241736361) * 157384601];
        final OutgoingPacket pendingNetobjectPacket = RenderTarget.createPacket(OutgoingPacketType.type75, client.gameConnection.cipher, 1595735688);
        // The length byte is the string's character count plus one.
        pendingNetobjectPacket.buffer.writeByte(str.length() + 1, (byte) (-54));
        // For the string "abc", the byte written just before it is 4.
        pendingNetobjectPacket.buffer.writeCString(str, (byte) 16);
        // The packet is pushed only after both the length byte and the string are written.
        client.gameConnection.pushSegment(pendingNetobjectPacket, 1621613911);
    }

    static final void pushSubtract(final ScriptState script, final int dummy) {
        script.intStackPointer -= -1814194914;
        final int lhs = script.intStack[699208815 * script.intStackPointer];
        // rhs is read from the slot directly above lhs, and both are read before the pointer moves
        // again for the write.
        final int rhs = script.intStack[1 + script.intStackPointer * 699208815];
        // The result is the value at the lower index minus the value above it, so the operand
        // order matters.
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = lhs - rhs;
    }

}
