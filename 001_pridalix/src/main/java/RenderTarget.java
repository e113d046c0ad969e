/*
 * Wraps a native Direct3D render target surface created through the jagdx binding, and keeps its
 * size, texture format and layer type alongside the handle. The constructor creates the surface on
 * the owning device and then registers the wrapper with it. The release methods follow two
 * patterns: one hands the handle to the device's releaseNative and keeps the registration, and the
 * other calls IUnknown.Release directly and then unregisters the wrapper from the device. Every
 * release path sets the handle to 0 afterwards, so a repeated call never releases the same native
 * surface twice.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class RenderTarget implements RenderTargetApi {

    TextureFormat textureFormat;
    int width;
    /**
     * A value of 0 means this wrapper holds no live surface. Each release method tests for 0
     * before releasing and writes 0 afterwards, and the getters return whatever value is current.
     */
    long nativeHandle;
    int height;
    RenderDevice device;
    LayerType layerType;

    RenderTarget(RenderDevice device, TextureFormat textureFormat, LayerType layerType, int width,
            int height, int multisampleType) {
        this.device = device;
        this.width = width;
        this.height = height;
        this.textureFormat = textureFormat;
        this.layerType = layerType;
        // The format passed to the native call comes from both the texture format and the layer
        // type through RenderDevice.toD3dFormat, so the same texture format can produce different
        // surfaces on different layers.
        this.nativeHandle = IDirect3DDevice.CreateRenderTarget(this.device.deviceHandle, this.width, this.height,
                RenderDevice.toD3dFormat(this.textureFormat, this.layerType), 0 + multisampleType, 0, false);
        // Registration happens only after nativeHandle has been assigned, so the device never
        // holds this wrapper before its surface has been requested.
        this.device.registerTarget(this);
    }

    @Override
    public void releaseTarget() {
        if (this.nativeHandle != 0L) {
            this.device.releaseNative(this.nativeHandle);
            this.nativeHandle = 0L;
        }

    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void releaseTargetSurface() {
        if (this.nativeHandle != 0L) {
            this.device.releaseNative(this.nativeHandle);
            this.nativeHandle = 0L;
        }

    }

    @Override
    public void releaseAndUnregisterAlt() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }

        // This call sits outside the handle check, so calling the method on a target that is
        // already released still removes the target from the device.
        this.device.unregisterTarget(this);
    }

    void releaseNativeFirst() {
        this.freeNativeTarget();
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void finalize() {
        this.freeNativeTarget();
    }

    @Override
    public int getWidthCopy() {
        return this.width;
    }

    @Override
    public int getHeightCopy() {
        return this.height;
    }

    @Override
    public void releaseAndUnregisterSafe() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }

        this.device.unregisterTarget(this);
    }

    @Override
    public int getHeightAlt() {
        return this.height;
    }

    @Override
    public long getHandle() {
        return this.nativeHandle;
    }

    @Override
    public void releaseAndUnregisterCopy() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }

        this.device.unregisterTarget(this);
    }

    // Releases the surface directly and drops this target from the device.
    @Override
    public void releaseAndUnregister() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }

        this.device.unregisterTarget(this);
    }

    void releaseNativeSecond() {
        this.freeNativeTarget();
    }

    @Override
    public void releaseTargetDevice() {
        if (this.nativeHandle != 0L) {
            this.device.releaseNative(this.nativeHandle);
            this.nativeHandle = 0L;
        }

    }

    // Hands the surface back to the device for release.
    @Override
    public void freeNativeTarget() {
        if (this.nativeHandle != 0L) {
            this.device.releaseNative(this.nativeHandle);
            this.nativeHandle = 0L;
        }

    }

    @Override
    public int getHeightAlt2() {
        return this.height;
    }

    @Override
    public long getNativeHandle() {
        return this.nativeHandle;
    }
}
