/**
 * A Direct3D object that D3DToolkit keeps in its resource list (registerResource /
 * unregisterResource): textures (BaseTexture), buffers, surfaces, render targets, the canvas swap
 * chain and the shader passes. Before a device reset the toolkit has each one release its device
 * object.
 */
public interface DeviceResource {
    void release();

    /**
     * Rebuilds the device object after a device reset (D3DToolkit.restoreResources). How a
     * resource other than the canvas swap chain does it is not in the tree.
     */
    default void createResources() {
        throw new IllegalStateException("DeviceResource.createResources: how this resource rebuilds its device object is not in the tree");
    }

    /**
     * Binds the rebuilt resource again when it is the current target. How a resource other than
     * the canvas swap chain does it is not in the tree.
     */
    default void makeCurrent() {
        throw new IllegalStateException("DeviceResource.makeCurrent: how this resource is bound again is not in the tree");
    }
}
