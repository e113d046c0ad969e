/*
 * Wraps a native Direct3D index buffer handle that registers with its D3DToolkit on construction.
 * resize and grow set the byte size from element size times count and recreate the native buffer
 * only when it exceeds capacity, so shrinking keeps the larger buffer. The lock and upload methods
 * pass offset and length through, adding flag 8192 for dynamic buffers. release, free, dispose and
 * clear free the handle at once and unregister, while freeBuffer and its variants hand it to
 * device.queueRelease and stay registered.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DIndexBuffer;
import jagdx.IUnknown;

public class IndexBuffer implements IndexBufferResource, DeviceResource {
    /**
     * Byte size of the native buffer currently allocated; size stays at or below it after resize.
     */
    int capacity;
    int size;
    /**
     * Zero means no native buffer exists; every release path checks this before freeing.
     */
    long handle = 0L;
    boolean dynamic;
    PacketType bufferType;
    D3DToolkit device;

    IndexBuffer(D3DToolkit device, PacketType bufferType, boolean dynamic) {
        this.device = device;
        this.bufferType = bufferType;
        this.dynamic = dynamic;
        // Registered for the object's lifetime; only the immediate release paths unregister it.
        this.device.registerResource(this);
    }

    @Override
    public void unlock() {
        IDirect3DIndexBuffer.Unlock(handle);
    }

    @Override
    public PacketType getFormat() {
        return bufferType;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public long lock(int offset, int length) {
        int flags = 0;
        // Only dynamic buffers add 8192 to the lock flags; static ones lock with 0.
        if (dynamic) {
            flags |= 8192;
        }
        return IDirect3DIndexBuffer.Lock(handle, offset, length, flags);
    }

    @Override
    public boolean upload(int offset, int length, long data) {
        int flags = 0;
        if (dynamic) {
            flags |= 8192;
        }
        // The native call returns an int status, and any non-negative value counts as success.
        return IntSigns.isNotNegative(IDirect3DIndexBuffer.Upload(handle,offset, length, flags, data));
    }

    public boolean uploadData(int offset, int length, long data) {
        int flags = 0;
        if (dynamic) {
            flags |= 8192;
        }
        return IntSigns.isNotNegative(IDirect3DIndexBuffer.Upload(handle,offset, length, flags, data));
    }

    @Override
    public void release() {
        if (0L != handle) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
        device.unregisterResource(this);
    }

    /**
     * Hands the handle to the device for later release rather than releasing it here, and leaves
     * the buffer registered.
     */
    void freeBuffer() {
        if (0L != handle) {
            device.queueRelease(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
    }

    @Override
    public void finalize() {
        freeBuffer();
    }

    public void free() {
        if (0L != handle) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
        device.unregisterResource(this);
    }

    public void dispose() {
        if (0L != handle) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
        device.unregisterResource(this);
    }

    public void clear() {
        if (0L != handle) {
            IUnknown.Release(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
        device.unregisterResource(this);
    }

    public boolean uploadChunk(int offset, int length, long data) {
        int flags = 0;
        if (dynamic) {
            flags |= 8192;
        }
        return IntSigns.isNotNegative(IDirect3DIndexBuffer.Upload(handle, offset, length, flags, data));
    }

    public long lockRegion(int offset, int length) {
        int flags = 0;
        if (dynamic) {
            flags |= 8192;
        }
        return IDirect3DIndexBuffer.Lock(handle, offset, length, flags);
    }

    public int getSizeValue() {
        return size;
    }

    void freeBufferA() {
        freeBuffer();
    }

    @Override
    public void resize(int count) {
        // With an element size of 2 bytes and 300 indices, size is 600. If capacity is 1024
        // nothing is recreated; if it is 512, the old handle is released and a 600-byte buffer is
        // created.
        size = bufferType.size * -1603840939 * count;
        if (size > capacity) {
            if (0L != handle) {
                IUnknown.Release(handle);
            }
            // Flag 8 is always set. Dynamic buffers add 0x200 and use pool 0, static ones use pool
            // 1.
            int flags = 8;
            int pool;
            if (dynamic) {
                pool = 0;
                flags |= 0x200;
            } else {
                pool = 1;
            }
            // 101 and 102 select the 16-bit and 32-bit index formats
            handle = IDirect3DDevice.CreateIndexBuffer(device.device, size, flags, bufferType == PacketType.UNSIGNED_SHORT ? 101 : 102, pool);
            // capacity grows only here, so later smaller resizes reuse this allocation.
            capacity = size;
        }
    }

    public long lockSection(int offset, int length) {
        int flags = 0;
        if (dynamic) {
            flags |= 8192;
        }
        return IDirect3DIndexBuffer.Lock(handle, offset, length, flags);
    }

    void freeBufferB() {
        freeBuffer();
    }

    public long lockBytes(int offset, int length) {
        int flags = 0;
        if (dynamic) {
            flags |= 8192;
        }
        return IDirect3DIndexBuffer.Lock(handle, offset, length, flags);
    }

    public long lockPart(int offset, int length) {
        int flags = 0;
        if (dynamic) {
            flags |= 8192;
        }
        return IDirect3DIndexBuffer.Lock(handle, offset, length, flags);
    }

    public void endWrite() {
        IDirect3DIndexBuffer.Unlock(handle);
    }

    public void unlockData() {
        IDirect3DIndexBuffer.Unlock(this.handle);
    }

    public void finishLock() {
        IDirect3DIndexBuffer.Unlock(this.handle);
    }

    public PacketType getType() {
        return bufferType;
    }

    public PacketType getBufferTypeValue() {
        return bufferType;
    }

    /**
     * Does the same as resize.
     */
    public void grow(int count) {
        size = bufferType.size * -1603840939 * count;
        if (size > capacity) {
            if (0L != handle) {
                IUnknown.Release(handle);
            }
            int flags = 8;
            int pool;
            if (dynamic) {
                pool = 0;
                flags |= 0x200;
            } else {
                pool = 1;
            }
            // 101 and 102 select the 16-bit and 32-bit index formats
            handle = IDirect3DDevice.CreateIndexBuffer(device.device, size, flags, bufferType == PacketType.UNSIGNED_SHORT ? 101 : 102, pool);
            capacity = size;
        }
    }

    /**
     * Same as freeBuffer: deferred release, with no unregister.
     */
    void freeBufferC() {
        if (0L != handle) {
            device.queueRelease(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
    }

    void freeBufferD() {
        if (0L != handle) {
            device.queueRelease(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
    }

    void freeBufferE() {
        if (0L != handle) {
            device.queueRelease(handle);
            handle = 0L;
        }
        capacity = 0;
        size = 0;
    }
}
