/*
 * Wraps a Direct3D volume texture. The constructor creates a single-level texture sized from its
 * dimensions and format, copies the voxel bytes into the device's shared scratch buffer, and
 * uploads them in one call through that buffer's native address. Bind requests go to the device's
 * bindVolumeTexture, and the release and lifecycle overrides delegate to BaseTexture.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVolumeTexture;

import java.nio.ByteBuffer;

public class VolumeTexture extends BaseTexture implements VolumeTextureResource {

	VolumeTexture(D3DToolkit contextObject, Pivot textureFormat, int width, int height, int depth, boolean hint, byte[] volumeData) {
		// The base class receives the total voxel count, width × height × depth, as its size
		// argument.
		super(contextObject, textureFormat, PacketType.UNSIGNED_BYTE, false, width * height * depth);

		this.width = width;
		this.height = height;
		this.depth = depth;

		handle = IDirect3DDevice.CreateVolumeTexture(device.device, width, height, depth, 1, 0, D3DToolkit.toFormatCode(textureFormat, type), 1);

		ByteBuffer buf = device.scratchBuffer;
		// The scratch buffer is shared by the device, so clear resets its position first; put
		// throws BufferOverflowException if volumeData exceeds the buffer's capacity.
		buf.clear();
		buf.put(volumeData);
		// The uploaded region spans the whole volume at level 0, with a row pitch of width times a
		// per-format factor.
		IDirect3DVolumeTexture.Upload(handle, 0, 0, 0, 0, this.width, this.height, this.depth, this.width * (textureFormat.level * -1709626809), 0, device.scratchBufferAddress);
	}

	int width;
	int height;
	int depth;

	@Override
	public void release() {
		super.releaseAndUnregister();
	}

	@Override
	public void bind() {
		device.bindVolumeTexture(this);
	}

	public void enqueueUnload() {
		device.bindVolumeTexture(this);
	}

	public void enqueueReload() {
		device.bindVolumeTexture(this);
	}

	@Override
	public void releaseAndDetach() {
		super.releaseAndUnregister();
	}

	@Override
	public void releaseAndUnregister() {
		super.releaseAndUnregister();
	}

	@Override
	long getHandle() {
		return this.handle;
	}

	@Override
	long getHandleCopy() {
		return this.handle;
	}

	@Override
	long getHandleAlt() {
		return this.handle;
	}

	@Override
	public void releaseAndUnregisterNow() {
		super.releaseAndUnregister();
	}

	@Override
	public void onBind(final Singletons singletons) {
		super.onBind(singletons);
	}

	@Override
	public void onRefresh(final Singletons singletons) {
		super.onBind(singletons);
	}

	@Override
	public void onUnbind(final Singletons singletons) {
		super.onBind(singletons);
	}

	@Override
	public void onRelease(final Singletons singletons) {
		super.onBind(singletons);
	}

}
