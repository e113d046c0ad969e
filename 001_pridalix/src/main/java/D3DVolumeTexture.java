import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVolumeTexture;

import java.nio.ByteBuffer;

/**
 * Volume texture made at the exact requested size with one mip level. It is never padded to powers
 * of two, and release requests go through the renderer's volume-texture path.
 */
public class D3DVolumeTexture extends Texture3 implements
                                            VolumeTexture
{
    int height;
    int depth;
    int width;
    
    @Override
    public void queueRelease() {
	renderer.releaseVolumeTexture(this);
    }
    
    @Override
    public void unloadSecond() {
	super.unload();
    }
    
    @Override
    public void queueDiscard() {
	renderer.releaseVolumeTexture(this);
    }
    
    @Override
    public void setFilterMode(FilterMode filterMode) {
	super.setFilterMode(filterMode);
    }
    
    @Override
    public void setFilterModeThird(FilterMode filterMode) {
	super.setFilterMode(filterMode);
    }
    
    @Override
    public void queueRecycle() {
	renderer.releaseVolumeTexture(this);
    }
    
    @Override
    public void unloadBase() {
	super.unload();
    }
    
    @Override
    public void unloadAlt() {
	super.unload();
    }
    
    @Override
    public void unload() {
	super.unload();
    }
    
    @Override
    long getNativeHandle() {
	return nativeHandle;
    }
    
    D3DVolumeTexture(D3DToolkit directXRenderer, Pivot textureFormat,
		  int volumeWidth, int volumeHeight, int volumeDepth, boolean mipmapped, byte[] data) {
	super(directXRenderer, textureFormat, PacketType.UNSIGNED_BYTE, false,
	      volumeWidth * volumeHeight * volumeDepth);
	width = volumeWidth;
	height = volumeHeight;
	depth = volumeDepth;
	nativeHandle
	    = IDirect3DDevice.CreateVolumeTexture(renderer
						      .devicePointer,
						  volumeWidth, volumeHeight, volumeDepth, 1, 0,
						  D3DToolkit
						      .getD3DFormat
						      (textureFormat,
						       layerType),
						  1);
	// The whole volume passes through the renderer's shared staging buffer, so data must fit its
	// capacity. Otherwise ByteBuffer.put throws BufferOverflowException and nothing is uploaded.
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	buffer.put(data);
	// Writes the full width x height x depth extent starting at corner (0, 0, 0).
	IDirect3DVolumeTexture.Upload(nativeHandle, 0, 0, 0, 0, width, height,
				      depth, width * (textureFormat.level
						      * -1709626809),
				      0, renderer
					     .stagingBufferPointer);
    }
    
    @Override
    public void setFilterModeSecond(FilterMode filterMode) {
	super.setFilterMode(filterMode);
    }
    
    @Override
    public void setFilterModeAlt(FilterMode filterMode) {
	super.setFilterMode(filterMode);
    }
    
    @Override
    long getResourceHandle() {
	return nativeHandle;
    }
    
    @Override
    long getD3DHandle() {
	return nativeHandle;
    }
}
