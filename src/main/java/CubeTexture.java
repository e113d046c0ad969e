/*
 * Creates a six-face cube texture on the D3DToolkit device and fills each face from an int array
 * at construction. Binding goes through the device's bindBaseTexture, and the four release methods
 * all call super.releaseAndUnregister.
 */
import jagdx.IDirect3DCubeTexture;
import jagdx.IDirect3DDevice;

import java.nio.ByteBuffer;

public class CubeTexture extends BaseTexture implements CubeTextureResource {
    int size;

    @Override
    public void releaseAndUnregisterNow() {
        super.releaseAndUnregister();
    }

    @Override
    public void bind() {
        this.device.bindBaseTexture(this);
    }

    CubeTexture(D3DToolkit device, int size, boolean allowDynamic, int[][] faces) {
        // The texture is dynamic only when the caller allows it and the device supports cube
        // mipmaps; the last argument is size*size*6, e.g. 24576 for size 64.
        super(device, Pivot.TOP, PacketType.UNSIGNED_BYTE, allowDynamic && device.cubeMipmapsSupported, size * size * 6);
        this.size = size;
        if (this.dynamic) {
            this.handle = IDirect3DDevice.CreateCubeTexture(this.device.device, this.size, 0, 1024, 21, 1);
        } else {
            this.handle = IDirect3DDevice.CreateCubeTexture(this.device.device, this.size, 1, 0, 21, 1);
        }

        ByteBuffer buffer = this.device.scratchBuffer;

        for (int face = 0; face < 6; ++face) {
            // Clearing restarts the shared scratch buffer at zero, so each face overwrites the
            // previous one; each face array must fit in the buffer or put throws.
            buffer.clear();
            buffer.asIntBuffer().put(faces[face]);
            // The pitch size*4 matches one row of size ints at four bytes each, e.g. 256 for size
            // 64.
            IDirect3DCubeTexture.Upload(this.handle, face, 0, 0, 0, this.size, this.size, this.size * 4, 0, this.device.scratchBufferAddress);
        }

    }

    @Override
    public void onBind(Singletons singletons) {
        super.onBind(singletons);
    }

    @Override
    public void onRefresh(Singletons singletons) {
        super.onBind(singletons);
    }

    public void refreshCube() {
        this.device.bindBaseTexture(this);
    }

    @Override
    public void release() {
        super.releaseAndUnregister();
    }

    public void refreshCubeLater() {
        this.device.bindBaseTexture(this);
    }

    @Override
    public void releaseAndUnregister() {
        super.releaseAndUnregister();
    }

    @Override
    public void releaseAndDetach() {
        super.releaseAndUnregister();
    }

    @Override
    public void onRelease(Singletons singletons) {
        super.onBind(singletons);
    }

    @Override
    public void onUnbind(Singletons singletons) {
        super.onBind(singletons);
    }
}
