/*
 * Wraps one native depth-stencil surface. The constructor creates it from the given size, depth
 * type and multisample value, then registers it with D3DToolkit. Getters expose the size and the
 * raw handle. Release and its same-bodied variants free the handle at once and unregister.
 * DeleteSurface and its variants pass a live handle to device.queueRelease and keep the
 * registration, and finalize takes this second route.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class DepthStencilSurface implements DepthBufferResource, DeviceResource {
    D3DToolkit device;
    PacketType type;
    int width;
    int height;
    long handle;

    @Override
    public void release() {
        // Unregisters even when the handle is already 0L, so a repeated call still reaches the
        // device.
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.device.unregisterResource(this);
    }

    public int getSurfaceHeightCopy() {
        return this.height;
    }

    DepthStencilSurface(D3DToolkit device, PacketType type, int width, int height, int multisample) {
        this.device = device;
        this.width = width;
        this.height = height;
        this.type = type;
        // The format code comes from D3DToolkit.depthFormatCode for the packet type. Creation runs
        // before registerResource, so the surface is registered even if the handle comes back 0L.
        this.handle = IDirect3DDevice.CreateDepthStencilSurface(this.device.device, this.width, this.height, D3DToolkit.depthFormatCode(this.type), 0 + multisample, 0, false);
        this.device.registerResource(this);
    }

    /**
     * Returns 0L after any release or delete.
     */
    public long getSurfaceHandle() {
        return this.handle;
    }

    public void releaseAndUnregister() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.device.unregisterResource(this);
    }

    public void deleteSurface() {
        // A zero handle is skipped, so repeated calls queue the handle at most once.
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }

    }

    @Override
    public void finalize() {
        this.deleteSurface();
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getSurfaceHeightNow() {
        return this.height;
    }

    void disposeSurface() {
        this.deleteSurface();
    }

    public void releaseAndDetach() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.device.unregisterResource(this);
    }

    public int getSurfaceHeightAlt() {
        return this.height;
    }

    public int getWidthAlt() {
        return this.width;
    }

    void disposeSurfaceNow() {
        this.deleteSurface();
    }

    public void releaseAndUnregisterNow() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.device.unregisterResource(this);
    }

    public void deleteSurfaceNow() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }

    }

    public void deleteSurfaceAlt() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }

    }

    public void deleteSurfaceLater() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }

    }

    public long getSurfaceHandleAlt() {
        return this.handle;
    }
}
