import jagdx.IDirect3DDevice;
import jagdx.IDirect3DIndexBuffer;
import jagdx.IUnknown;

/**
 * Wraps a native index buffer. A handle of 0 means nothing is allocated, and the buffer registers
 * itself with the device on creation.
 */
public class IndexBuffer implements GpuBuffer {
    int capacity;
    int size;
    long handle = 0L;
    boolean dynamic;
    PacketType type;
    D3DRenderer device;

    IndexBuffer(D3DRenderer device, PacketType type,
		boolean dynamic) {
	this.device = device;
	this.type = type;
	this.dynamic = dynamic;
	this.device.registerBuffer(this);
    }

    @Override
    public void unlockA() {
	IDirect3DIndexBuffer.Unlock(handle);
    }

    @Override
    public PacketType getTypeA() {
	return type;
    }

    @Override
    public int getSizeA() {
	return size;
    }

    @Override
    public long lockA(int offset, int length) {
	// Dynamic buffers lock and upload with flag 8192; static ones pass 0.
	return IDirect3DIndexBuffer.Lock(handle, offset, length,
					 dynamic ? 8192 : 0);
    }

    @Override
    public boolean uploadA(int offset, int length, long data) {
	// Success means the native result is non-negative.
	return (D3DUtil.isNonNegative
		(IDirect3DIndexBuffer.Upload(handle, offset, length,
					     dynamic ? 8192 : 0, data)));
    }

    @Override
    public boolean uploadB(int offset, int length, long data) {
	return (D3DUtil.isNonNegative
		(IDirect3DIndexBuffer.Upload(handle, offset, length,
					     dynamic ? 8192 : 0, data)));
    }

    @Override
    public void releaseA() {
	// This release frees the handle directly and unregisters from the device. releaseBuffer
	// instead hands the handle to the device and stays registered.
	if (handle != 0L) {
	    IUnknown.Release(handle);
	    handle = 0L;
	}
	capacity = 0;
	size = 0;
	device.unregister(this);
    }

    void releaseBuffer() {
	if (handle != 0L) {
	    device.releaseHandle(handle);
	    handle = 0L;
	}
	capacity = 0;
	size = 0;
    }

    @Override
    public void finalize() {
	// Finalization goes through releaseBuffer, so it never unregisters.
	releaseBuffer();
    }

    @Override
    public void releaseB() {
	if (handle != 0L) {
	    IUnknown.Release(handle);
	    handle = 0L;
	}
	capacity = 0;
	size = 0;
	device.unregister(this);
    }

    @Override
    public void releaseC() {
	if (handle != 0L) {
	    IUnknown.Release(handle);
	    handle = 0L;
	}
	capacity = 0;
	size = 0;
	device.unregister(this);
    }

    @Override
    public void releaseD() {
	if (handle != 0L) {
	    IUnknown.Release(handle);
	    handle = 0L;
	}
	capacity = 0;
	size = 0;
	device.unregister(this);
    }

    @Override
    public boolean uploadC(int offset, int length, long data) {
	return (D3DUtil.isNonNegative
		(IDirect3DIndexBuffer.Upload(handle, offset, length,
					     dynamic ? 8192 : 0, data)));
    }

    @Override
    public long lockB(int offset, int length) {
	return IDirect3DIndexBuffer.Lock(handle, offset, length,
					 dynamic ? 8192 : 0);
    }

    @Override
    public int getSizeB() {
	return size;
    }

    void releaseBufferA() {
	releaseBuffer();
    }

    @Override
    public void resizeA(int count) {
	// size is in bytes: element size times count. The buffer only grows; a request no larger than
	// capacity reuses the current handle.
	size = -1603840939 * type.size * count;
	if (size > capacity) {
	    // The old buffer is freed before the larger one is created, so its contents are not kept.
	    if (handle != 0L)
		IUnknown.Release(handle);
	    int usage = 8;
	    int pool;
	    // Dynamic buffers use pool 0 plus usage flag 512; static ones use pool 1.
	    if (dynamic) {
		pool = 0;
		usage |= 512;
	    } else
		pool = 1;
	    handle = (IDirect3DDevice.CreateIndexBuffer
		      (device.deviceHandle, size, usage,
		       type == PacketType.DYNAMIC ? 101 : 102, pool));
	    // Recording the new size as capacity lets later smaller resizes skip reallocation.
	    capacity = size;
	}
    }

    @Override
    public long lockC(int offset, int length) {
	return IDirect3DIndexBuffer.Lock(handle, offset, length,
					 dynamic ? 8192 : 0);
    }

    void releaseBufferB() {
	releaseBuffer();
    }

    @Override
    public long lockD(int offset, int length) {
	return IDirect3DIndexBuffer.Lock(handle, offset, length,
					 dynamic ? 8192 : 0);
    }

    @Override
    public long lockE(int offset, int length) {
	return IDirect3DIndexBuffer.Lock(handle, offset, length,
					 dynamic ? 8192 : 0);
    }

    @Override
    public void unlockB() {
	IDirect3DIndexBuffer.Unlock(handle);
    }

    @Override
    public void unlockC() {
	IDirect3DIndexBuffer.Unlock(handle);
    }

    @Override
    public void unlockD() {
	IDirect3DIndexBuffer.Unlock(handle);
    }

    @Override
    public PacketType getTypeB() {
	return type;
    }

    @Override
    public PacketType getTypeC() {
	return type;
    }

    @Override
    public void resizeB(int count) {
	size = -1603840939 * type.size * count;
	if (size > capacity) {
	    if (handle != 0L)
		IUnknown.Release(handle);
	    int usage = 8;
	    int pool;
	    if (dynamic) {
		pool = 0;
		usage |= 512;
	    } else
		pool = 1;
	    handle = (IDirect3DDevice.CreateIndexBuffer
		      (device.deviceHandle, size, usage,
		       type == PacketType.DYNAMIC ? 101 : 102, pool));
	    capacity = size;
	}
    }

    void releaseBufferC() {
	if (handle != 0L) {
	    device.releaseHandle(handle);
	    handle = 0L;
	}
	capacity = 0;
	size = 0;
    }

    void releaseBufferD() {
	if (handle != 0L) {
	    device.releaseHandle(handle);
	    handle = 0L;
	}
	capacity = 0;
	size = 0;
    }

    void releaseBufferE() {
	if (handle != 0L) {
	    device.releaseHandle(handle);
	    handle = 0L;
	}
	capacity = 0;
	size = 0;
    }
}
