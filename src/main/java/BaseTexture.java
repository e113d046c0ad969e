/*
 * Base for the Direct3D textures: it keeps one native object handle, registers itself with its
 * D3DToolkit when built, and frees the handle in one of two ways. The immediate methods call
 * IUnknown.Release at once and unregister from the device. The deferred methods, and finalize,
 * hand the handle to the device's release queue and stay registered. The empty onBind, onRefresh,
 * onUnbind and onRelease hooks are for subclasses to fill in.
 */
import jagdx.IUnknown;

public abstract class BaseTexture implements TextureResource, DeviceResource {
    boolean dynamic;
    Pivot format;
    PacketType type;
    D3DToolkit device;
    /**
     * 0 means no native object is held. Every release method sets it back to 0, so a second
     * release call does nothing.
     */
    long handle = 0L;

    /**
     * Goes through the deferred path, so the collector thread only passes the handle to the
     * device's release queue and never calls Release itself.
     */
    @Override
    public void finalize() {
        this.releaseHandle();
    }

    BaseTexture(D3DToolkit device, Pivot format, PacketType type, boolean dynamic, int pixelCount) {
        this.device = device;
        this.format = format;
        this.type = type;
        this.dynamic = dynamic;
        // Registration is undone only by the immediate methods (releaseAndUnregister,
        // releaseAndUnregisterNow, releaseAndDetach, release). The deferred ones leave this
        // texture in the device's list.
        this.device.registerResource(this);
    }

    public void onBind(Singletons singletons) {
    }

    /** Texture.setFilterMode for the Direct3D textures: onBind is its copy here (AbstractTexture's four filter setters). */
    public void setFilterMode(Singletons filter) {
        this.onBind(filter);
    }

    /**
     * Immediate release: the native object is released on the calling thread, and the device
     * forgets this texture even when the handle was already 0.
     */
    public void releaseAndUnregister() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.device.unregisterResource(this);
    }

    /**
     * Deferred release: the device queues the handle and later frees it. This object is not
     * unregistered.
     */
    void releaseHandle() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }

    }

    void releaseNow() {
        this.releaseHandle();
    }

    long getHandle() {
        return this.handle;
    }

    public void releaseAndUnregisterNow() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.device.unregisterResource(this);
    }

    public void releaseAndDetach() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.device.unregisterResource(this);
    }

    void releaseLater() {
        this.releaseHandle();
    }

    long getHandleAlt() {
        return this.handle;
    }

    public void onRefresh(Singletons singletons) {
    }

    @Override
    public void release() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }

        this.device.unregisterResource(this);
    }

    public void onUnbind(Singletons singletons) {
    }

    long getHandleCopy() {
        return this.handle;
    }

    public void onRelease(Singletons singletons) {
    }

    void deleteHandle() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }

    }

    void deleteHandleLater() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }

    }

    void deleteHandleNow() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }

    }
}
