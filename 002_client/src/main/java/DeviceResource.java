/**
 * A Direct3D object that D3DToolkit keeps in its resource list (registerResource /
 * unregisterResource): textures (BaseTexture), buffers, surfaces, render targets, the canvas swap
 * chain and the shader passes. Before a device reset the toolkit has each one release its device
 * object.
 */
public interface DeviceResource {
    void release();
}
