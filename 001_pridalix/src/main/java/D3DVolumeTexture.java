/*
 * Holds a Direct3D volume texture built from one byte array at its exact requested size, with no
 * power-of-two rounding and mipmaps turned off in the base class. The constructor creates the
 * native volume, copies the array into the device's shared scratch buffer and uploads it from that
 * buffer's address. The bind-style methods pass the object to device.bindTexture, and the release
 * and callback methods forward to the base class.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVolumeTexture;

import java.nio.ByteBuffer;

public class D3DVolumeTexture extends BaseTexture implements
                                            VolumeTextureResource
{
    int height;
    int depth;
    int width;
    
    @Override
    public void bind() {
	device.bindTexture(this);
    }
    
    @Override
    public void releaseAndDetach() {
	super.releaseAndUnregister();
    }
    
    public void enqueueUnload() {
	device.bindTexture(this);
    }
    
    @Override
    public void onUnbind(Singletons filterMode) {
	super.onBind(filterMode);
    }
    
    @Override
    public void onBind(Singletons filterMode) {
	super.onBind(filterMode);
    }
    
    public void enqueueReload() {
	device.bindTexture(this);
    }
    
    @Override
    public void releaseAndUnregisterNow() {
	super.releaseAndUnregister();
    }
    
    @Override
    public void releaseAndUnregister() {
	super.releaseAndUnregister();
    }
    
    @Override
    public void release() {
	super.releaseAndUnregister();
    }
    
    @Override
    long getHandleAlt() {
	return handle;
    }
    
    D3DVolumeTexture(D3DToolkit directXRenderer, Pivot textureFormat,
		  int volumeWidth, int volumeHeight, int volumeDepth, boolean mipmapped, byte[] data) {
	super(directXRenderer, textureFormat, PacketType.UNSIGNED_BYTE, false,
	      volumeWidth * volumeHeight * volumeDepth);
	width = volumeWidth;
	height = volumeHeight;
	depth = volumeDepth;
	// The format code comes from toFormatCode with the field type set by the base constructor,
	// unsigned byte here.
	handle
	    = IDirect3DDevice.CreateVolumeTexture(device
						      .device,
						  volumeWidth, volumeHeight, volumeDepth, 1, 0,
						  D3DToolkit
						      .toFormatCode
						      (textureFormat,
						       type),
						  1);
	ByteBuffer buffer
	    = device.scratchBuffer;
	buffer.clear();
	// put copies the whole array, so data.length decides how much of the buffer is filled before
	// upload.
	buffer.put(data);
	// Rows are packed at width times the per-pixel term from level, and all depth slices go up in
	// one call.
	IDirect3DVolumeTexture.Upload(handle, 0, 0, 0, 0, width, height,
				      depth, width * (textureFormat.level
						      * -1709626809),
				      0, device
					     .scratchBufferAddress);
    }
    
    @Override
    public void onRefresh(Singletons filterMode) {
	super.onBind(filterMode);
    }
    
    @Override
    public void onRelease(Singletons filterMode) {
	super.onBind(filterMode);
    }
    
    @Override
    long getHandle() {
	return handle;
    }
    
    @Override
    long getHandleCopy() {
	return handle;
    }
}
