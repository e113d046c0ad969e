/*
 * Owns one native vertex buffer handle for D3DToolkit. The constructor registers the object with
 * the device but allocates nothing; the first resize call creates the buffer. Resizing only grows
 * the native buffer, with capacity holding the count it was created for, while vertexCount and
 * streamNumber hold the latest request. Data goes in through a lock/unlock pair or a single
 * upload, and both pass flags chosen by the dynamic mode. Release and its same-bodied variants
 * free the handle at once and unregister, while releaseIfAllocated and its callers, finalize among
 * them, pass the handle to the device queue and keep the registration.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVertexBuffer;
import jagdx.IUnknown;

public class D3DVertexBuffer implements VertexBufferResource, DeviceResource {
    /**
     * Set once in the constructor; it selects the pool, the usage bits and the lock and upload
     * flags.
     */
    boolean dynamic;
    byte streamNumber;
    int vertexCount;
    /**
     * The count the current native buffer was created with, or zero when there is none; a request
     * at or below it reuses the buffer.
     */
    int capacity;
    D3DToolkit device;
    /**
     * 0L means no native buffer, and every release path tests for it before freeing.
     */
    long handle = 0L;

    /**
     * Resets both counts and unregisters even when no handle exists, so the device's resource list
     * no longer holds this object, though a later resize can still allocate.
     */
    public void releaseAndDetach() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.capacity = 0;
        this.vertexCount = 0;
        this.device.unregisterResource(this);
    }

    /**
     * Same grow-only steps as resize.
     */
    public boolean resizeAgain(int count, int stream) {
        this.vertexCount = count;
        this.streamNumber = (byte) stream;
        if (this.vertexCount > this.capacity) {
            // write-only usage, plus dynamic usage in the default pool; static buffers go to the managed pool
            int usage = 8;
            boolean dynamicUsage;
            int pool;
            if (this.dynamic) {
                pool = 0;
                dynamicUsage = true;
            } else {
                dynamicUsage = false;
                pool = 1;
            }

            usage = 0 | usage | (dynamicUsage ? 512 : 0);
            if (this.handle != 0L) {
                IUnknown.Release(this.handle);
            }

            this.handle = IDirect3DDevice.CreateVertexBuffer(this.device.device, this.vertexCount, usage, 0, pool);
            this.capacity = this.vertexCount;
        }

        return this.handle != 0L;
    }

    /**
     * Widens the stored byte with its sign, so a stream stored as -56 comes back as -56.
     */
    int getStreamNumber() {
        return this.streamNumber;
    }

    /**
     * Same steps as resize.
     */
    public boolean resizeLater(int count, int stream) {
        this.vertexCount = count;
        this.streamNumber = (byte) stream;
        if (this.vertexCount > this.capacity) {
            int usage = 8;
            boolean dynamicUsage;
            int pool;
            if (this.dynamic) {
                pool = 0;
                dynamicUsage = true;
            } else {
                dynamicUsage = false;
                pool = 1;
            }

            usage = 0 | usage | (dynamicUsage ? 512 : 0);
            if (this.handle != 0L) {
                IUnknown.Release(this.handle);
            }

            this.handle = IDirect3DDevice.CreateVertexBuffer(this.device.device, this.vertexCount, usage, 0, pool);
            this.capacity = this.vertexCount;
        }

        return this.handle != 0L;
    }

    @Override
    public long lock(int offset, int length) {
        // Returns the long from the native Lock, passing flag 8192 for dynamic buffers and 0 for
        // static ones; pair it with unlock.
        return IDirect3DVertexBuffer.Lock(this.handle, offset, length, this.dynamic ? 8192 : 0);
    }

    @Override
    public void unlock() {
        IDirect3DVertexBuffer.Unlock(this.handle);
    }

    public boolean uploadAlt(int offset, int length, long source) {
        // Same call and flag choice as upload.
        return IntSigns.isNonNegative(IDirect3DVertexBuffer.Upload(this.handle, offset, length, this.dynamic ? 8192 : 0, source));
    }

    @Override
    public int getSize() {
        // Returns the last requested count, not capacity, so it can be smaller than the native
        // buffer.
        return this.vertexCount;
    }

    void releaseNow() {
        this.releaseIfAllocated();
    }

    @Override
    public void finalize() {
        this.releaseIfAllocated();
    }

    public long lockAlt(int offset, int length) {
        return IDirect3DVertexBuffer.Lock(this.handle, offset, length, this.dynamic ? 8192 : 0);
    }

    /**
     * Same body as release.
     */
    public void releaseAndUnregisterNow() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.capacity = 0;
        this.vertexCount = 0;
        this.device.unregisterResource(this);
    }

    @Override
    public void release() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.capacity = 0;
        this.vertexCount = 0;
        this.device.unregisterResource(this);
    }

    /**
     * Registers at once although no native buffer exists yet; handle stays 0L until a resize.
     */
    D3DVertexBuffer(D3DToolkit device, boolean dynamic) {
        this.device = device;
        this.dynamic = dynamic;
        this.device.registerResource(this);
    }

    void releaseLater() {
        this.releaseIfAllocated();
    }

    /**
     * Same steps as resize.
     */
    public boolean resizeNow(int count, int stream) {
        this.vertexCount = count;
        this.streamNumber = (byte) stream;
        if (this.vertexCount > this.capacity) {
            int usage = 8;
            boolean dynamicUsage;
            int pool;
            if (this.dynamic) {
                pool = 0;
                dynamicUsage = true;
            } else {
                dynamicUsage = false;
                pool = 1;
            }

            usage = 0 | usage | (dynamicUsage ? 512 : 0);
            if (this.handle != 0L) {
                IUnknown.Release(this.handle);
            }

            this.handle = IDirect3DDevice.CreateVertexBuffer(this.device.device, this.vertexCount, usage, 0, pool);
            this.capacity = this.vertexCount;
        }

        return this.handle != 0L;
    }

    public long lockNow(int offset, int length) {
        return IDirect3DVertexBuffer.Lock(this.handle, offset, length, this.dynamic ? 8192 : 0);
    }

    /**
     * Records the request, then recreates the native buffer only when count exceeds capacity. From
     * capacity 0, resize(100, 0) creates a buffer of 100; resize(60, 0) keeps it and getSize gives
     * 60; resize(150, 0) releases it and creates one of 150.
     */
    @Override
    public boolean resize(int count, int stream) {
        this.vertexCount = count;
        // The cast keeps only the low byte, so a stream of 200 is stored as -56.
        this.streamNumber = (byte) stream;
        if (this.vertexCount > this.capacity) {
            int usage = 8;
            boolean dynamicUsage;
            int pool;
            if (this.dynamic) {
                pool = 0;
                dynamicUsage = true;
            } else {
                dynamicUsage = false;
                pool = 1;
            }

            // This gives 8 for a static buffer and 520 for a dynamic one.
            usage = 0 | usage | (dynamicUsage ? 512 : 0);
            // The old handle is released before the new one is made, so nothing in it carries over
            // to the larger buffer.
            if (this.handle != 0L) {
                IUnknown.Release(this.handle);
            }

            this.handle = IDirect3DDevice.CreateVertexBuffer(this.device.device, this.vertexCount, usage, 0, pool);
            this.capacity = this.vertexCount;
        }

        // False means CreateVertexBuffer returned 0L.
        return this.handle != 0L;
    }

    /**
     * Same body as release.
     */
    public void releaseAndUnregister() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.capacity = 0;
        this.vertexCount = 0;
        this.device.unregisterResource(this);
    }

    /**
     * Same steps as resize.
     */
    public boolean resizeFresh(int count, int stream) {
        this.vertexCount = count;
        this.streamNumber = (byte) stream;
        if (this.vertexCount > this.capacity) {
            int usage = 8;
            boolean dynamicUsage;
            int pool;
            if (this.dynamic) {
                pool = 0;
                dynamicUsage = true;
            } else {
                dynamicUsage = false;
                pool = 1;
            }

            usage = 0 | usage | (dynamicUsage ? 512 : 0);
            if (this.handle != 0L) {
                IUnknown.Release(this.handle);
            }

            this.handle = IDirect3DDevice.CreateVertexBuffer(this.device.device, this.vertexCount, usage, 0, pool);
            this.capacity = this.vertexCount;
        }

        return this.handle != 0L;
    }

    /**
     * Same steps as resize.
     */
    public boolean resizeAlt(int count, int stream) {
        this.vertexCount = count;
        this.streamNumber = (byte) stream;
        if (this.vertexCount > this.capacity) {
            int usage = 8;
            boolean dynamicUsage;
            int pool;
            if (this.dynamic) {
                pool = 0;
                dynamicUsage = true;
            } else {
                dynamicUsage = false;
                pool = 1;
            }

            usage = 0 | usage | (dynamicUsage ? 512 : 0);
            if (this.handle != 0L) {
                IUnknown.Release(this.handle);
            }

            this.handle = IDirect3DDevice.CreateVertexBuffer(this.device.device, this.vertexCount, usage, 0, pool);
            this.capacity = this.vertexCount;
        }

        return this.handle != 0L;
    }

    /**
     * Same as getSize.
     */
    public int getSizeAlt() {
        return this.vertexCount;
    }

    @Override
    public boolean upload(int offset, int length, long source) {
        // Writes from the native address source in one call with the same flag choice as lock, and
        // turns the native status into a boolean through IntSigns.isNonNegative.
        return IntSigns.isNonNegative(IDirect3DVertexBuffer.Upload(this.handle, offset, length, this.dynamic ? 8192 : 0, source));
    }

    /**
     * Same as upload.
     */
    public boolean uploadNow(int offset, int length, long source) {
        return IntSigns.isNonNegative(IDirect3DVertexBuffer.Upload(this.handle, offset, length, this.dynamic ? 8192 : 0, source));
    }

    /**
     * Acts only when a handle exists, and resets the counts only in that case; unlike release, the
     * object stays registered with the device.
     */
    void releaseIfAllocated() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
            this.capacity = 0;
            this.vertexCount = 0;
        }

    }

    /**
     * The unlock variants all call the same native Unlock on the current handle.
     */
    public void unlockAlt() {
        IDirect3DVertexBuffer.Unlock(this.handle);
    }

    public long lockLater(int offset, int length) {
        return IDirect3DVertexBuffer.Lock(this.handle, offset, length, this.dynamic ? 8192 : 0);
    }

    /**
     * The lock variants behave exactly like lock.
     */
    public long lockCopy(int offset, int length) {
        return IDirect3DVertexBuffer.Lock(this.handle, offset, length, this.dynamic ? 8192 : 0);
    }

    /**
     * Same steps as resize.
     */
    public boolean resizeCopy(int count, int stream) {
        this.vertexCount = count;
        this.streamNumber = (byte) stream;
        if (this.vertexCount > this.capacity) {
            int usage = 8;
            boolean dynamicUsage;
            int pool;
            if (this.dynamic) {
                pool = 0;
                dynamicUsage = true;
            } else {
                dynamicUsage = false;
                pool = 1;
            }

            usage = 0 | usage | (dynamicUsage ? 512 : 0);
            if (this.handle != 0L) {
                IUnknown.Release(this.handle);
            }

            this.handle = IDirect3DDevice.CreateVertexBuffer(this.device.device, this.vertexCount, usage, 0, pool);
            this.capacity = this.vertexCount;
        }

        return this.handle != 0L;
    }

    public void unlockNow() {
        IDirect3DVertexBuffer.Unlock(this.handle);
    }

    public void unlockLater() {
        IDirect3DVertexBuffer.Unlock(this.handle);
    }

    /**
     * Same as getStreamNumber.
     */
    int getStreamNumberAlt() {
        return this.streamNumber;
    }
}
