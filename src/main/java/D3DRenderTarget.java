/*
 * Wraps a native Direct3D render target surface. The constructor creates the surface on the
 * toolkit's device with the given size, format code and multisample value, then registers the
 * wrapper with the toolkit. A handle of 0 marks a released surface. The releaseTarget methods hand
 * the handle to the toolkit's release queue. release and the releaseAndUnregister methods call
 * IUnknown.Release at once and also unregister from the toolkit.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class D3DRenderTarget implements RenderTargetResource, DeviceResource {
    int height;
    PacketType usage;
    Pivot format;
    int width;
    D3DToolkit renderContext;
    /**
     * Native surface pointer, set to 0 by any release, so later calls to any release method leave
     * the handle alone.
     */
    long nativeHandle;

    public void releaseTargetA() {
        if (this.nativeHandle != 0L) {
            renderContext.queueRelease(this.nativeHandle);
            // Zeroing after queueing keeps the same handle from being queued twice.
            this.nativeHandle = 0L;
        }

    }

    @Override
    public int getWidth() {
        return width;
    }

    public void releaseTargetB() {
        if (this.nativeHandle != 0L) {
            renderContext.queueRelease(this.nativeHandle);
            this.nativeHandle = 0L;
        }

    }

    @Override
    public void release() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }

        // Unregistering happens even when the handle was already 0.
        renderContext.unregisterResource(this);
    }

    void disposeAgain() {
        this.releaseTarget();
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void finalize() {
        // Finalization goes through the toolkit's queue rather than calling IUnknown.Release
        // directly.
        this.releaseTarget();
    }

    public int getWidthCached() {
        return this.width;
    }

    public int getHeightCached() {
        return this.height;
    }

    public void releaseAndUnregisterB() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }

        renderContext.unregisterResource(this);
    }

    public int getHeightAlt() {
        return this.height;
    }

    public long getNativeHandle() {
        return this.nativeHandle;
    }

    public void releaseAndUnregisterC() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }

        renderContext.unregisterResource(this);
    }

    public void releaseAndUnregisterD() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }

        renderContext.unregisterResource(this);
    }

    D3DRenderTarget(D3DToolkit renderContext, Pivot format, PacketType usage, int width, int height, int multiSample) {
        this.renderContext = renderContext;
        this.width = width;
        this.height = height;
        this.format = format;
        this.usage = usage;

        // The format code is derived from both the format and the usage.
        this.nativeHandle = IDirect3DDevice.CreateRenderTarget(this.renderContext.device, width, height, D3DToolkit.toFormatCode(this.format, this.usage), 0 + multiSample, 0, false);

        // Registration follows handle creation.
        this.renderContext.registerResource(this);
    }

    void disposeAlt() {
        this.releaseTarget();
    }

    public void releaseTargetC() {
        if (this.nativeHandle != 0L) {
            renderContext.queueRelease(this.nativeHandle);
            this.nativeHandle = 0L;
        }

    }

    public void releaseTarget() {
        if (this.nativeHandle != 0L) {
            renderContext.queueRelease(this.nativeHandle);
            this.nativeHandle = 0L;
        }

    }

    public int getHeightChecked() {
        return this.height;
    }

    public long getNativeHandleAlt() {
        return this.nativeHandle;
    }

}
